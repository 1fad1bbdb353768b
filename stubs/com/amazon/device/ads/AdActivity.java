// Stand-in for the ad SDK's full-screen ad activity (the SDK is not on Maven Central): creates the adapter named in its "adapter" extra and hands it the activity's lifecycle.
package com.amazon.device.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class AdActivity extends Activity {

    /** The adapter an AdActivity hosts; preOnCreate() runs before the activity's own onCreate. */
    public interface AdActivityAdapter {
        void preOnCreate();

        void onWindowFocusChanged();

        boolean onBackPressed();

        void onConfigurationChanged(Configuration configuration);

        void onCreate();

        void onDestroy();

        void onPause();

        void onResume();

        void onStop();

        void setActivity(Activity activity);
    }

    private AdActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("adapter");
        try {
            adapter = (AdActivityAdapter) Class.forName(name).getConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            Log.e("AdActivity", "No adapter could be made from " + name, e);
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        adapter.setActivity(this);
        adapter.preOnCreate();
        super.onCreate(savedInstanceState);
        adapter.onCreate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (adapter != null) adapter.onWindowFocusChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) adapter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (adapter == null || !adapter.onBackPressed()) super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) adapter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) adapter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) adapter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) adapter.onDestroy();
    }
}
