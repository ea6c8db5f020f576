/*
 * Lays out clickable text tags in rows that wrap at a fixed width, with an arrow that asks the
 * host to expand or collapse. The view is a vertical stack of horizontal rows. setData measures
 * each tag and the tags already in the current row, adding the tag there if the total fits
 * maxWidth and otherwise starting a new row. While hide is true and the tags do not all fit,
 * filling stops on the second row with a down arrow; with hide false, a long list gets an up arrow
 * after its last tag. Tag clicks report the tag text, and arrow clicks report the hide flag.
 */
package com.example.provider.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.provider.R;

import java.util.List;

public class SearchLayout extends LinearLayout {


    /**
     * True limits the layout to two rows ending in a down arrow. setData reads it when it runs, so
     * setHide alone does not change rows already built.
     */
    public  boolean hide = true;

    public OnMoreClickListener moreClickListener;

    public void setOnItemTitleClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    public  void setOnMoreClickListener(OnMoreClickListener listener){
        moreClickListener = listener;
    }

    public interface OnItemClickListener{
        void  onItemClick(String txt);
    }

    public interface OnMoreClickListener{
        void onMoreClick(boolean isHide);
    }

    public OnItemClickListener itemClickListener;

    /**
     * Screen width minus 16 dp; for example, 1080 px at density 3 gives 1080 - 48 = 1032 px. Every
     * row-width test compares against it.
     */
    public final int maxWidth;


    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxWidth = context.getResources().getDisplayMetrics().widthPixels - dpToPx(16);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchLayout);
        boolean textBackground = typedArray.getBoolean(R.styleable.SearchLayout_Sear_background, false);
        boolean textColor = typedArray.getBoolean(R.styleable.SearchLayout_Sear_textColor, false);
        float textSize = typedArray.getDimension(R.styleable.SearchLayout_Sear_textSize, 0);
        typedArray.recycle();
        setOrientation(VERTICAL);
    }

    public int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 16 dp at density 3 gives 48.5,
        // which becomes 48.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds a 20 dp square arrow, vertically centered, with a 5 dp bottom margin; isLST true
     * rotates it 180 degrees. The returned view has no parent yet.
     */
    public ImageView createArrowView(boolean isLST) {
        ImageView arrowView = new ImageView(getContext());
        arrowView.setImageResource(R.drawable.arrow_down);
        if (isLST)
            arrowView.setRotation(180);
        arrowView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_333333));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0, 0, 0, dpToPx(5));
        arrowView.setLayoutParams(layoutParams);
        return arrowView;
    }

    /**
     * setData appends to existing rows, so calling this first replaces the tags instead of
     * extending them.
     */
    public void clearItems() {
        removeAllViews();
    }

    /**
     * Each call appends a new full-width row to this layout and returns it, so getChildCount() on
     * this view counts rows.
     */
    public LinearLayout getLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.addView(linearLayout);
        return linearLayout;
    }

    /**
     * The inflated layout's root has to be a TextView. The 10 dp right and bottom margins separate
     * tags and rows and are included in every width sum.
     */
    public TextView getText() {
        TextView textView = (TextView) View.inflate(getContext(), R.layout.view_text, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, dpToPx(10), dpToPx(10));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    public void setHide(boolean isHide){
        this.hide = isHide;
    }


    public void setData(List<String> texts) {
        // An empty list adds nothing, not even an empty row.
        if (texts.isEmpty()) return;
        // Starts a fresh row even when rows already exist.
        LinearLayout linearLayout = getLinearLayout();
        for (int i = 0; i < texts.size(); i++) {
            String txt = texts.get(i);
            int childCount = linearLayout.getChildCount();
            int width = 0;

            // Width already used in the current row: each tag's measured width plus its left and
            // right margins.
            for (int k = 0; k < childCount; k++) {
                TextView childAt = (TextView) linearLayout.getChildAt(k);
                LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
                int right = layoutParams.leftMargin;
                int left = layoutParams.rightMargin;
                childAt.measure(getMeasuredWidth(), getMeasuredHeight());
                width += childAt.getMeasuredWidth() + right + left;
            }

            TextView textView = getText();
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // txt is captured per tag, so each click reports that tag's own text.
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick(txt);
                    }
                }
            });
            textView.setText(txt);
            textView.measure(getMeasuredWidth(), getMeasuredHeight());
            LayoutParams textParams = (LayoutParams) textView.getLayoutParams();
            int textWidth = textView.getMeasuredWidth() + textParams.leftMargin + textParams.rightMargin;


            if (hide) {
                // With two rows present, this tag is on the second row, and the down arrow has to
                // fit beside it.
                if (getChildCount() == 2) {
                    ImageView arrowView = createArrowView(false);
                    LayoutParams layoutParamsTxt = (LayoutParams) arrowView.getLayoutParams();
                    int right = layoutParamsTxt.leftMargin;
                    int left = layoutParamsTxt.rightMargin;
                    arrowView.measure(getMeasuredWidth(), getMeasuredHeight());
                    int arrowWidth = arrowView.getMeasuredWidth() + arrowView.getPaddingLeft() + arrowView.getPaddingRight() + left + right;
                    // Used width plus this tag plus the arrow; for example, 700 + 200 + 150 = 1050
                    // exceeds 1032, so only the arrow is added, and this tag and all later ones
                    // are left out.
                    int arrowTextWidth = width + textWidth + arrowWidth;
                    if (arrowTextWidth >= maxWidth) {
                        // At exactly maxWidth, both the tag and the arrow fit.
                        if (arrowTextWidth > maxWidth) {
                            arrowView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (moreClickListener!=null){
                                        // Reports hide as it is when clicked, not as it was when
                                        // the arrow was built.
                                        moreClickListener.onMoreClick(hide);
                                    }
                                }
                            });
                            linearLayout.addView(arrowView);
                        } else {
                            arrowView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (moreClickListener!=null){
                                        moreClickListener.onMoreClick(hide);
                                    }
                                }
                            });
                            linearLayout.addView(textView);
                            linearLayout.addView(arrowView);
                        }
                        return;
                    } else {
                        // Room remains for the arrow, so the next tag is measured to decide
                        // whether the arrow can still wait.
                        int next = i + 1;
                        if (next <= texts.size() - 1) {
                            String nextTxt = texts.get(next);
                            TextView nextTextView = getText();
                            nextTextView.setText(nextTxt);
                            nextTextView.measure(getMeasuredWidth(), getMeasuredHeight());
                            LayoutParams nextParams = (LayoutParams) nextTextView.getLayoutParams();
                            int nextTxtWidth = nextTextView.getMeasuredWidth() + nextParams.leftMargin + nextParams.rightMargin;
                            // If the next tag would also fit beside the arrow, this tag is added
                            // and the unused arrow is dropped; the next tag is rebuilt on its own
                            // iteration.
                            if (maxWidth >= arrowTextWidth + nextTxtWidth) {
                                linearLayout.addView(textView);
                                continue;
                            }
                            arrowView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (moreClickListener!=null){
                                        moreClickListener.onMoreClick(hide);
                                    }
                                }
                            });
                            // Otherwise this tag is the last one shown, and the arrow closes the
                            // second row.
                            linearLayout.addView(textView);
                            linearLayout.addView(arrowView);
                            return;
                        }
                    }
                }
            }

            // The up arrow is added only after the last tag, when there are three or more rows, or
            // two rows and the last tag overflows the second.
            if (i == texts.size() - 1 && (getChildCount()>=3||(maxWidth < (width + textWidth) && getChildCount()==2))) {
                ImageView arrowView = createArrowView(true);
                LayoutParams layoutParamsTxt = (LayoutParams) arrowView.getLayoutParams();
                int right = layoutParamsTxt.leftMargin;
                int left = layoutParamsTxt.rightMargin;
                arrowView.measure(getMeasuredWidth(), getMeasuredHeight());
                int arrowWidth = arrowView.getMeasuredWidth() + arrowView.getPaddingLeft() + arrowView.getPaddingRight() + left + right;
                arrowView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (moreClickListener!=null){
                            moreClickListener.onMoreClick(hide);
                        }
                    }
                });
                // Placement falls back in order: tag and arrow in this row, then the tag here with
                // the arrow on a new row, then both on a new row.
                if (maxWidth >= (width + textWidth) + arrowWidth) {
                    linearLayout.addView(textView);
                    linearLayout.addView(arrowView);
                } else {
                    if (maxWidth >= width + textWidth) {
                        linearLayout.addView(textView);
                        LinearLayout linearLayout2 = getLinearLayout();
                        linearLayout2.addView(arrowView);
                    } else {
                        LinearLayout linearLayout2 = getLinearLayout();
                        linearLayout2.addView(textView);
                        linearLayout2.addView(arrowView);
                    }
                }
                return;
            }
            // Normal wrapping: the tag joins the current row if the used width plus its own fits
            // maxWidth; otherwise it opens a new row that later tags fill.
            if (maxWidth >= width + textWidth) {
                linearLayout.addView(textView);
            } else {
                linearLayout = getLinearLayout();
                linearLayout.addView(textView);
            }
        }

    }

}
