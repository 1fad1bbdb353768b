// Stand-in for the ad SDK's notifier com.smaato.sdk.core.util.notifier.ChangeSender: a ChangeNotifier that takes new values.
package com.smaato.sdk.core.util.notifier;

public interface ChangeSender<T> extends ChangeNotifier<T> {
    void newValue(T value);
}
