/*
 * Base for page navigation: subclasses fill a map, and startPage copies each entry into an Intent
 * extra and starts the target activity from the stored Activity.
 */
package e.g.b.e.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转基类：params 中的每一项作为 Intent extra 传给目标页面
 */
public class BaseRouter {
    protected Context context;
    protected Map<String, Object> params;

    public BaseRouter(Activity activity) {
        this.context = activity;
    }

    protected Map<String, Object> createParams() {
        return new HashMap<>();
    }

    protected void startPage(Class<?> cls, Map<String, Object> params) {
        Intent intent = new Intent(context, cls);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Every value must be Serializable, or this cast throws ClassCastException.
            intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
        }
        context.startActivity(intent);
    }
}
