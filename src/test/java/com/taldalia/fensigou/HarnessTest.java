package com.taldalia.fensigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.kotlin.baselibrary.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's harness: the manifest's application is created and aapt's resources inflate. */
@RunWith(RobolectricTestRunner.class)
public class HarnessTest {

    @Test
    public void applicationFromManifestInflatesAppLayout() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, BaseApplication.getInstance());
        View view = View.inflate(app, R.layout.view_text, null);
        assertTrue(view instanceof TextView);
    }
}
