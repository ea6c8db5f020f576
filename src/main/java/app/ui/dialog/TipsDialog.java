/*
 * Shows a centered, single-button tip dialog with an optional title, message and icon. The
 * chainable setters only store text, listeners and flags in fields. onCreate runs on the first
 * show: it inflates the layout and looks up the views, then applyViews copies the stored values
 * into them and bindClicks attaches the close and confirm handlers. Changes made after that need
 * setSureButton or showMessage, which write to the views directly. show and cancel act only while
 * the context is an Activity that is not finishing, and dismiss catches and prints any exception.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.provider.R;

import app.animation.ViewAnimations;

public class TipsDialog extends Dialog {
    public RelativeLayout closeLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public TextView sureView;
    public View contentView;
    public String sureText;
    public String titleText;
    public String messageText;
    /**
     * -1 means no icon, and applyViews then leaves the icon view as the layout defines it.
     */
    public int iconRes = -1;
    public boolean sureVisible = true;
    public Context context;
    /**
     * Passed to setCanceledOnTouchOutside at the end of onCreate, so it must be set before the
     * first show.
     */
    public Boolean cancelOnOutside = true;

    public ConfirmListener confirmListener;
    public CloseListener closeListener;

    public interface ConfirmListener {
        void onConfirm(TipsDialog dialog);
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * The listener replaces the default cancel on the confirm button. It receives the dialog and
     * has to dismiss it itself if that is wanted.
     */
    public TipsDialog setSureWithCallback (final String sureText, ConfirmListener confirmListener) {
        this.sureText = sureText;
        this.confirmListener = confirmListener;
        return this;
    }

    public TipsDialog setTitleText(final String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TipsDialog setMessage(final String messageText) {
        this.messageText = messageText;
        return this;
    }

    /**
     * Keeps the context so show and cancel can check whether it is a live Activity.
     */
    public TipsDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    /**
     * Called from onCreate after setContentView, so the window wraps the inflated content and sits
     * centered.
     */
    public final void setDialogLayout() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);//定位
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;//宽高
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);//赋值
    }

    @Override
    public void cancel() {
        try {
            // Cancel is skipped while the Activity is finishing, and with a non-Activity context
            // it does nothing at all.
            if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                super.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindClicks() {
        // Without a closeListener, the close area just cancels the dialog; with one, closing is
        // left to that listener.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onClose();
                } else {
                    TipsDialog.this.cancel();
                }
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(TipsDialog.this);
                } else {
                    TipsDialog.this.cancel();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyViews() {
        // Title and message keep their layout state when empty; only non-empty text sets the text
        // and makes the view visible.
        if (!TextUtils.isEmpty(this.titleText)) {
            titleView.setText(this.titleText);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.messageText)) {
            messageView.setText(this.messageText);
            messageView.setVisibility(View.VISIBLE);
        }
        if (iconRes != -1) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        }
        if (sureVisible) {
            sureView.setVisibility(View.VISIBLE);
        } else {
            sureView.setVisibility(View.GONE);
        }
        // An empty sureText keeps the button label from the layout.
        if (!TextUtils.isEmpty(this.sureText)) {
            this.sureView.setText(sureText);
        }
    }

    /**
     * Works only after onCreate has found the views; before that, the exception is caught and
     * printed. The new listener replaces the one from bindClicks, so confirmListener is no longer
     * called.
     */
    public void setSureButton(String msg, View.OnClickListener listener) {
        try {
            sureView.setText(msg);
            sureView.setVisibility(View.VISIBLE);
            this.sureView.setVisibility(View.VISIBLE);
            sureView.setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like setSureButton, this needs the views that onCreate looks up.
     */
    public void showMessage(String msg) {
        try {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TipsDialog setCancelOnOutside(Boolean cancelOnOutside) {
        this.cancelOnOutside = cancelOnOutside;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation and view lookups must come before applyViews and bindClicks, which use these
        // fields.
        contentView = View.inflate(getContext(), R.layout.dialog_btn_sin, null);
        setContentView(contentView);
        new ViewAnimations().scaleIn(contentView);

        closeLayout = (RelativeLayout) this.findViewById(R.id.rulediag_rl_close);
        iconView = (ImageView) this.findViewById(R.id.tips_iv_icon);
        titleView = (TextView) this.findViewById(R.id.tips_tv_title);
        messageView = (TextView) this.findViewById(R.id.tips_tv_msg);
        // Lets long messages scroll inside the text view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        sureView = (TextView) this.findViewById(R.id.dialog_tv_sure);

        applyViews();
        bindClicks();
        setDialogLayout();
        setCanceledOnTouchOutside(cancelOnOutside);
    }

    @Override
    public void show() {
        try {
            // With a non-Activity context the dialog is never shown, and the show is also skipped
            // while the Activity is finishing.
            if (context != null && context instanceof Activity && !((Activity)context).isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
