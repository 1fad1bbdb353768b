// Stand-in for the ad SDK's com.smaato.sdk.core.tracker.VisibilityTrackerCreator: only handed to presenters here.
package com.smaato.sdk.core.tracker;

public class VisibilityTrackerCreator {
}
