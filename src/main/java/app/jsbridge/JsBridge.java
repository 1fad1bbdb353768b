package app.jsbridge;

/**
 * Calls a page's script can make into the app; most carry a JSON string from the page.
 */
public interface JsBridge {
     void adDidComplete();
     void abort(@j.b.a.d_2 String jsonString);
     void closeAd();
     void pageReady();
     void setClosable(boolean closable);
     void startWebtraffic(@j.b.a.d_2 String jsonString);
     void presentDialog(@j.b.a.d_2 String presentDialogJsonString);
     void setTrampoline(@j.b.a.d_2 String trampolineUrl);
     void setRecoveryPostParameters(@j.b.a.d_2 String recoveryPostParametersJsonString);
     void payoutComplete();
     void startOMSession(@j.b.a.d_2 String jsonString);
     void endOMSession();
}
