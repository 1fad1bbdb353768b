package app.ad.module;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import g.k2.v.f0;

//
// Chrome client that forwards console messages to a handler.
//
public final class ConsoleLogChromeClient extends WebChromeClient {
    public final ConsoleLogListener messageListener;

    public ConsoleLogChromeClient(ConsoleLogListener messageListener) {
        super();
        this.messageListener = messageListener;
    }

    /**
     * Passes the console message text to the handler and reports the message as handled.
     */
    @Override
    public boolean onConsoleMessage(@j.b.a.d_2 ConsoleMessage consoleMessage) {
        f0.q(consoleMessage, "consoleMessage");
        ConsoleLogListener listener = messageListener;
        // Only the text is forwarded. Source id, line number and message level are dropped.
        String message = consoleMessage.message();
        f0.h(message, "consoleMessage.message()");
        listener.logMessage(message);
        // Returning true keeps WebView from also logging the message itself.
        return true;
    }
}
