/*
 * Reads a text file from the app's assets into a single string, for example a bundled JSON file.
 */
package com.example.provider.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    /**
     * Lines are joined without their line breaks and decoded with the platform default charset. On
     * an IOException the text read so far is returned, which is "" if the file could not be
     * opened.
     */
    public String readAssetText(Context context, String fileName) {
        StringBuilder str = new StringBuilder();
        BufferedReader buf = null;
        try {
            AssetManager am = context.getAssets();
            buf = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String line = "";
            while ((line = buf.readLine()) != null) {
                str.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str.toString();
    }
}
