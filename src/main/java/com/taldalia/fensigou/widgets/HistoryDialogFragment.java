/*
 * Bottom sheet listing browsing history from HistoryViewModel. onCreateView inflates the layout
 * and calls initView, which builds the view model and an adapter over the shared history list,
 * then starts observing. Each LiveData emission replaces that list's contents and refreshes the
 * adapter. Tapping a row parses its stored JSON into a GoodsListBean, opens the goods screen
 * through ARouter and closes the sheet. onStart sizes the sheet to a share of screen height and
 * closes the dialog once the sheet is hidden or dragged far enough down.
 */
package com.taldalia.fensigou.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.provider.adapter.AllPowerfulAdapter;
import com.example.provider.adapter.LookHistoryAdapter;
import com.example.provider.room.HistoryViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.kotlin.baselibrary.bean.GoodsListBean;
import com.taldalia.fensigou.R;

import app.animation.DensityUtil;
import app.animation.Logger;
import app.local.entity.HistoryDataBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryDialogFragment extends BottomSheetDialogFragment {

    public LookHistoryAdapter adapter;
    public RecyclerView recyclerView;
    public HistoryViewModel viewModel;
    public BottomSheetBehavior behavior;
    /**
     * Share of screen height used in onStart for both the sheet height and its peek height; it
     * must be set before onStart to take effect.
     */
    public float heightRatio = 0.85f;
    public HistoryDialogFragment(){
        // The style is set in the constructor so it is already in place when the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet);
    }
    /**
     * The adapter is given this list object, so it must be changed in place, never reassigned.
     */
    public List<HistoryDataBean> history = new ArrayList<>();
    public View rootView;
    /**
     * Latest offset from onSlide, read when the drag state is reported.
     */
    public float  slideOffset=0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    private void showHistory(List<HistoryDataBean> it) {
        Logger.d("查询出来的历史数据：" + it.toString());
        // Clear then addAll keeps the same list instance that the adapter holds.
        history.clear();
        history.addAll(it);
        adapter.notifyDataSetChanged();
    }

    public final void observeHistory() {
        // Observation is tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.getHistory().observe(getViewLifecycleOwner(), it -> {
            showHistory(it);
        });
    }

    /**
     * Must run after the layout is inflated, and the adapter must exist before observeHistory,
     * because the observer calls notifyDataSetChanged on it.
     */
    public final void initView(View rootView) {


        viewModel = ViewModelProviders.of(this).get(HistoryViewModel.class);
        recyclerView=rootView.findViewById(R.id.rv_list_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new LookHistoryAdapter(viewModel,history, new AllPowerfulAdapter.ItemClickListener<HistoryDataBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, HistoryDataBean data, int position) {
                // Each history row stores the goods record as JSON text, which is turned back into
                // a GoodsListBean and passed under the "bean" key.
                GoodsListBean goodsListBean = JSON.parseObject(data.getContent(), GoodsListBean.class);
                ARouter.getInstance().build("/main/GoodsActivity").withSerializable("bean", goodsListBean).navigation();
                HistoryDialogFragment.this.dismiss();
            }
        },false);

        recyclerView.setAdapter(adapter);


        observeHistory();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_goods_history, container, false);
        initView(rootView);
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();


        // The sheet's container is reached through the dialog's delegate, since the id belongs to
        // the Material bottom sheet layout, not to this fragment's layout.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet!=null){
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Example: a screen height of 2000 px times 0.85 gives a 1700 px sheet.
            params.height = (int) (DensityUtil.getScreenHeight(getActivity(), true) * heightRatio);
            bottomSheet.setLayoutParams(params);
            behavior = BottomSheetBehavior.from(bottomSheet);
            // The peek height equals the sheet height, so the sheet opens at full height rather
            // than part way.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight((int) (DensityUtil.getScreenHeight(getActivity(), true) * heightRatio));//设置弹出高度
            // Hiding the sheet reaches onStateChanged with STATE_HIDDEN, which then dismisses the
            // dialog.
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HIDDEN);
            });



            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    HistoryDialogFragment.this.slideOffset = slideOffset;
                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    Log.i("slideOffset:", String.valueOf(slideOffset));
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dialog.dismiss();
                    } else if (newState == BottomSheetBehavior.STATE_DRAGGING) { //滑动dialog 通过滑动偏移判断是否为关闭事件
                        // slideOffset runs from 0 when collapsed to -1 when hidden, so -0.7 means
                        // the sheet has moved 70% of the way toward hidden.
                        if (slideOffset <= -0.7) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        }



    }
}
