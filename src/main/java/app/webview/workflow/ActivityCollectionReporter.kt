/*
 * Answers the collection-params event by adding an "activities" parameter with value 1 to the
 * event result.
 */
package app.webview.workflow

import app.event.EventResult

class ActivityCollectionReporter : NativeEventHandler() {
    override fun onCollectParams(report: EventResult) {
        report.addCollectionParam(collectionParam = CollectionParam(
            name = "activities",
            value = 1
        ))
    }
}
