package app.dialog;

import com.example.provider.R;

import e.e.a.a.a.d.a;

/**
 * Description:加载更多
 */
public class LoadMoreView extends a {
    /**
     * Each override returns a fixed resource ID, so these values never change at runtime.
     */
    @Override
    public int b() {
        return R.layout.layout_load_more;
    }
    @Override
    public int f() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int d() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int c() {
        return R.id.load_more_load_End_view;
    }
}
