/*
 * Marks up a string resource as clickable text by scanning it for bracket pairs and attaching a
 * span per pair. A TextView passes the clicks on only if it has a LinkMovementMethod.
 */
package com.briberel.android.comm.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.briberel.android.comm.activity.PrivacyActivity;
import com.briberel.android.comm.activity.ProtocolActivity;

/**
 * 视图工具
 */
public class ViewUtils {
    /**
     * 隐私文字：第一个《…》打开用户协议，第二个打开隐私政策，两者都以colorId着色
     */
    public static SpannableString makePrivacySpan(final Context context, int stringId, int colorId) {
        String text = context.getResources().getString(stringId);
        SpannableString span = new SpannableString(text);
        final int color = context.getResources().getColor(colorId);
        Class<?>[] targets = {ProtocolActivity.class, PrivacyActivity.class};
        // With no opening bracket the loop never runs and the text comes back without spans.
        int start = text.indexOf('《');
        // At most two pairs are used, one per target; later pairs stay plain.
        for (int i = 0; i < targets.length && start >= 0; i++) {
            int end = text.indexOf('》', start);
            if (end < 0) {
                break;
            }
            final Class<?> target = targets[i];
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    context.startActivity(new Intent(context, target));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf('《', end);
        }
        return span;
    }
}
