/*
 * Sends each click on its view to the activity along with the list it was built with.
 */
package app.activity;

import android.view.View;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;

import java.util.List;

/**
 * Forwards clicks to the activity together with the required information list.
 */
public final class RequiredInfoClickListener implements View.OnClickListener {

    public final HyprMXRequiredInformationActivity activity;
    public final List requiredInformation;

    public RequiredInfoClickListener(HyprMXRequiredInformationActivity activity, List requiredInformation) {
        this.activity = activity;
        this.requiredInformation = requiredInformation;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes along, so the activity can tell which control fired.
        this.activity.onRequiredInformationClick(this.requiredInformation, view);
    }
}
