/*
 * Creates AdEventListener objects for request specs, using the stored AdOptions unless other
 * options are passed. When the spec is also a ViewEventHandler, rect and id callbacks are
 * installed on the listener. These callbacks hand each event back to the spec by wrapping the call
 * in a Runnable given to the listener's execute, so the listener decides where handling runs.
 * Listener construction goes through a RequestCreator, which the second constructor lets callers
 * replace.
 */
package ads.core;

import android.graphics.Rect;

public class RequestFactory {

    private final AdOptions source;
    private final RequestFactory.RequestCreator creator;

    public RequestFactory(AdOptions source) {
        this(source, new RequestFactory.RequestCreator());
    }

    /**
     * The cast of getSpec() to ViewEventHandler holds only because this is reached after the
     * instanceof check in createRequestWith.
     */
    private void attachIdListener(final AdEventListener listener) {
        listener.setIdCallback(new IdCallback(){

            @Override
            public void onId(final AdContext ctx) {
                listener.execute(new Runnable(){

                    @Override
                    public void run() {
                        ((ViewEventHandler)listener.getSpec()).handleId(ctx);
                    }
                });
            }
        });
    }

    /**
     * The rect and context are captured as final so the deferred Runnable can use them after
     * onRect returns.
     */
    private void attachRectListener(final AdEventListener adEventListener) {
        adEventListener.setRectCallback(new RectCallback(){

            @Override
            public void onRect(final AdContext ctx, final Rect rect) {
                adEventListener.execute(new Runnable(){

                    @Override
                    public void run() {
                        ((ViewEventHandler)adEventListener.getSpec()).handleRect(ctx, rect);
                    }
                });
            }
        });
    }

    public AdEventListener createRequest(RequestSpec spec) {
        return this.createRequestWith(spec, this.source);
    }

    public AdEventListener createRequestWith(RequestSpec spec, AdOptions options) {
        AdEventListener listener = this.creator.createListener(spec, options);
        // Specs that are not ViewEventHandler get a plain listener with no rect or id callbacks
        // set.
        if (spec instanceof ViewEventHandler) {
            this.attachRectListener(listener);
            this.attachIdListener(listener);
        }
        return listener;
    }

    public AdOptions getSource() {
        return this.source;
    }

    public RequestFactory(AdOptions source, RequestFactory.RequestCreator creator) {
        this.source = source;
        this.creator = creator;
    }

    public static class RequestCreator {

        public AdEventListener createListener(RequestSpec spec, AdOptions options) {
            return new AdEventListener(spec, options);
        }
    }

}
