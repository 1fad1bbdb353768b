/*
 * An abstract image view that forwards interaction events to a listener. Callers set the listener,
 * then call notifyOnClicked or notifyAdLeftApplication. Each call hands the delivery to
 * UiThread.post, and the listener is read only when that runnable runs.
 */
package app.ads.vast;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.verizon.ads.vastcontroller.VASTVideoView;

import app.ads.utils.UiThread;

public abstract class VastImageView extends AppCompatImageView {

    /**
     * Public and assignable directly. The value used is the one present when the posted runnable
     * executes, not when the notify method was called.
     */
    public VASTVideoView.InteractionListener interactionListener;

    public VastImageView(Context context) {
        super(context);
    }

    public void notifyAdLeftApplication() {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                // Reading the field once into a local keeps the null check and the call on the
                // same object, even if the listener is replaced or cleared in between.
                VASTVideoView.InteractionListener listener = interactionListener;
                if (null != listener) listener.onAdLeftApplication();
            }
        });
    }

    public void notifyOnClicked() {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                VASTVideoView.InteractionListener listener = interactionListener;
                if (null != listener) listener.onClicked();
            }
        });
    }

    public void setInteractionListener(VASTVideoView.InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (false) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
