/*
 * Builds a "learn more" label as a RelativeLayout holding one styled TextView. The layout starts
 * invisible and not clickable, so showing it and enabling clicks is left to its users. The
 * ThreadAssert passed in is stored, exposed through a getter, and used once during construction
 * for a main-thread check before the child view is created.
 */
package app.ui.widget;

import app.activity.ScriptRunner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyprmx.android.R;
import com.hyprmx.android.sdk.assert_.ThreadAssert;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class LearnMoreButton extends RelativeLayout {
    @NotNull
    public final ThreadAssert threadAssert;

    public LearnMoreButton(@NotNull Context context, @NotNull ThreadAssert threadAssert) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(threadAssert, "assert");
        this.threadAssert = threadAssert;
        // The simple class name as tag and a fixed id let other code look this view up.
        setTag(LearnMoreButton.class.getSimpleName());
        setId(R.id.hyprmx_learn_more_button);
        // Invisible, not gone: the view keeps its layout space while hidden.
        setVisibility(View.INVISIBLE);
        // Clicks are off at creation and must be enabled separately once the button is shown.
        setClickable(false);
        // The main-thread check runs before any child view is created or added.
        this.threadAssert.runningOnMainThread();
        TextView textView = new TextView(getContext());
        textView.setText(getContext().getString(R.string.hyprmx_learn_more));
        textView.setSingleLine();
        textView.setTextColor(Color.WHITE);
        // In pixels: the size is already converted from 15dp, so it is not scaled twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScriptRunner.ViewUtils.Companion.dpToPx(15, getContext()));
        textView.setGravity(Gravity.CENTER);
        // Horizontal padding is 12dp and vertical padding 8dp, each converted to pixels for the
        // context's density.
        textView.setPadding(ScriptRunner.ViewUtils.Companion.dpToPx(12, getContext()), ScriptRunner.ViewUtils.Companion.dpToPx(8, getContext()), ScriptRunner.ViewUtils.Companion.dpToPx(12, getContext()), ScriptRunner.ViewUtils.Companion.dpToPx(8, getContext()));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The corner radius is in raw pixels, not converted from dp, so its on-screen size varies
        // with density.
        gradientDrawable.setCornerRadius(12.0f);
        gradientDrawable.setColor(Color.BLACK);
        // Alpha 180 of 255 makes the black background about 70% opaque behind white text.
        gradientDrawable.setAlpha(180);
        textView.setBackground(gradientDrawable);
        addView(textView);
    }

    /**
     * Exposes the same ThreadAssert given at construction, for callers needing the same thread
     * checks.
     */
    @NotNull
    public final ThreadAssert getThreadAssert() {
        return this.threadAssert;
    }
}
