/*
 * Lists the calls a page's script can make into the native side: ad completion and closing,
 * closability, dialogs, trampoline URLs, recovery parameters, payout and session start and end.
 * Several of these calls take a JSON string.
 */
package app.jsbridge;

public interface JsBridge {
     void adDidComplete();
     void abort(@org.jetbrains.annotations.NotNull String jsonString);
     void closeAd();
     void pageReady();
     void setClosable(boolean closable);
     void startWebtraffic(@org.jetbrains.annotations.NotNull String jsonString);
     void presentDialog(@org.jetbrains.annotations.NotNull String presentDialogJsonString);
     void setTrampoline(@org.jetbrains.annotations.NotNull String trampolineUrl);
     void setRecoveryPostParameters(@org.jetbrains.annotations.NotNull String recoveryPostParametersJsonString);
     void payoutComplete();
     void startOMSession(@org.jetbrains.annotations.NotNull String jsonString);
     void endOMSession();
}
