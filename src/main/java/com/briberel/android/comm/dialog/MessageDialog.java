/*
 * Builds a simple message dialog from named layout, id and style resources resolved through
 * ResUtils, sized to the narrower screen side. Setters are chainable. Content and the positive
 * button are always present, the title appears through setTitleText, and the negative button and
 * its divider start hidden until a negative listener is set. A click on either button runs its
 * stored listener, if any, and then dismisses the dialog.
 */
package com.briberel.android.comm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.briberel.android.comm.utils.ResUtils;

/**
 * 提示对话框
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTv, mContentTv;
    private Button mConfirmBtn, mCancelBtn;
    private View mDividerView;
    /**
     * Null until set; with no listener, the button only dismisses the dialog.
     */
    private DialogInterface.OnClickListener mConfirmClickListener, mCancelClickListener;

    public MessageDialog(Context context) {
        super(context, ResUtils.getStyleId(context, "CommDialog"));
        setContentView(ResUtils.getLayoutId(context, "dialog_msg"));
        matchWidth(context);
        mTitleTv = findViewById(ResUtils.getIdId(context, "dialog_msg_title"));
        mContentTv = findViewById(ResUtils.getIdId(context, "dialog_msg_content"));
        // Lets the content text scroll when it is longer than the space the layout gives it.
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        mCancelBtn = initAction(ResUtils.getIdId(context, "dialog_cancel"));
        mCancelBtn.setVisibility(View.GONE);
        mConfirmBtn = initAction(ResUtils.getIdId(context, "dialog_ok"));
        mDividerView = findViewById(ResUtils.getIdId(context, "divider"));
        mDividerView.setVisibility(View.GONE);
    }

    private void matchWidth(Context context) {
        if (getWindow() == null) {
            return;
        }
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int min = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Leaves 64 dp of margin in total. On a 1080x1920 screen at density 3 the width is 1080 -
        // 3 * 64 = 888 px; using the smaller side keeps that width in both portrait and landscape.
        layoutParams.width = (int) (min - (metrics.density * 16 * 4));
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Registers this dialog as the click handler so onClick can route by view id. The cast is
     * unchecked, so the caller's declared type must match the view in the layout.
     */
    private <T extends View> T initAction(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
        return (T) view;
    }

    public MessageDialog setTitleText(CharSequence text) {
        mTitleTv.setText(text);
        mTitleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setTitleText(CharSequence text, int resId) {
        mTitleTv.setText(text);
        mTitleTv.setVisibility(View.VISIBLE);
        // resId here is a color resource, not a string.
        mTitleTv.setTextColor(getContext().getResources().getColor(resId));
        return this;
    }

    public MessageDialog setContentText(int resId) {
        mContentTv.setText(resId);
        return this;
    }

    public MessageDialog setContentText(CharSequence text) {
        mContentTv.setText(text);
        return this;
    }

    public MessageDialog setOnPositiveClickListener(CharSequence text, DialogInterface.OnClickListener listener) {
        mConfirmBtn.setText(text);
        mConfirmClickListener = listener;
        return this;
    }

    public MessageDialog setOnPositiveClickListener(int textId, DialogInterface.OnClickListener listener) {
        mConfirmBtn.setText(textId);
        mConfirmClickListener = listener;
        return this;
    }

    public MessageDialog setOnNegativeClickListener(int textId, DialogInterface.OnClickListener listener) {
        mCancelBtn.setText(textId);
        mCancelBtn.setVisibility(View.VISIBLE);
        mDividerView.setVisibility(View.VISIBLE);
        mCancelClickListener = listener;
        return this;
    }

    public MessageDialog setOnNegativeClickListener(CharSequence text, DialogInterface.OnClickListener listener) {
        mCancelBtn.setText(text);
        mCancelBtn.setVisibility(View.VISIBLE);
        mDividerView.setVisibility(View.VISIBLE);
        mCancelClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up again by name on every click, so they match the ids resolved in the
        // constructor.
        if (v.getId() == ResUtils.getIdId(getContext(), "dialog_cancel")) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (v.getId() == ResUtils.getIdId(getContext(), "dialog_ok")) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        }
        // Runs after the listener returns, so the listener executes while the dialog is still
        // showing.
        dismiss();
    }
}
