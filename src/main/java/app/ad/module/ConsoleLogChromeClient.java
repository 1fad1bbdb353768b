package app.ad.module;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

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
    public boolean onConsoleMessage(@NotNull ConsoleMessage consoleMessage) {
        Intrinsics.checkParameterIsNotNull(consoleMessage, "consoleMessage");
        // Only the text is forwarded. Source id, line number and message level are dropped.
        String message = consoleMessage.message();
        Intrinsics.checkExpressionValueIsNotNull(message, "consoleMessage.message()");
        messageListener.logMessage(message);
        // Returning true keeps WebView from also logging the message itself.
        return true;
    }
}
