/*
 * Gives the adapter library's load-more footer this app's layout and the IDs of its loading,
 * load-failed and load-ended child views.
 */
package app.dialog;

import com.example.provider.R;

/**
 * Description:加载更多
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }
    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_End_view;
    }
}
