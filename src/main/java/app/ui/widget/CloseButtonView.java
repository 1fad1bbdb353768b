/*
 * Builds the close-button image view with a fixed id, tag, padding and icon. It optionally adds a
 * dark translucent circular background. The mask argument decides whether showBackground is
 * honoured or treated as its default.
 */
package app.ui.widget;

import app.activity.ScriptRunner;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import androidx.appcompat.widget.AppCompatImageView;

import com.hyprmx.android.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Targets API 16, where View.setBackground, used below, became available.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class CloseButtonView extends AppCompatImageView {
    public CloseButtonView(Context context, boolean showBackground, int mask) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Bit 2 of the mask means showBackground was left at its default (false)
        boolean withBackground = (mask & 2) != 0 ? false : showBackground;
        // A fixed id and the simple class name as tag let other code find this view in a
        // hierarchy.
        setId(R.id.hyprmx_video_controller_close_button);
        setTag(CloseButtonView.class.getSimpleName());
        // Padding is 8dp on every side, converted to pixels for this context's density.
        setPadding(ScriptRunner.ViewUtils.Companion.dpToPx(8, context), ScriptRunner.ViewUtils.Companion.dpToPx(8, context), ScriptRunner.ViewUtils.Companion.dpToPx(8, context), ScriptRunner.ViewUtils.Companion.dpToPx(8, context));
        setScaleType(ScaleType.CENTER_INSIDE);
        setAdjustViewBounds(true);
        setImageResource(R.drawable.hyprmx_close_button);
        if (withBackground) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // An oval, so the background is a circle behind the icon.
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(Color.DKGRAY);
            // Alpha 180 of 255 leaves the circle about 70% opaque.
            gradientDrawable.setAlpha(180);
            setBackground(gradientDrawable);
        }
    }
}
