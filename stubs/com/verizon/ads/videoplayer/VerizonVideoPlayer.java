// Stand-in for the ad SDK's video player component (the SDK is not on Maven Central): a VideoView that its Factory makes.
package com.verizon.ads.videoplayer;

import android.content.Context;
import android.widget.VideoView;

import com.verizon.ads.Component;
import com.verizon.ads.ComponentFactory;

public class VerizonVideoPlayer implements Component {
    private final VideoView view;

    public VerizonVideoPlayer(Context context) {
        this.view = new VideoView(context);
    }

    @Override
    public void release() {
        view.stopPlayback();
    }

    /** The player's factory. */
    public static class Factory implements ComponentFactory {
        @Override
        public Component newInstance(Context context) {
            return new VerizonVideoPlayer(context);
        }
    }
}
