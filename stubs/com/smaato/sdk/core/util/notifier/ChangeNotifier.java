// Stand-in for the ad SDK's notifier com.smaato.sdk.core.util.notifier.ChangeNotifier: a value that listeners follow.
package com.smaato.sdk.core.util.notifier;

public interface ChangeNotifier<T> {
    void addListener(Listener<T> listener);

    void removeListener(Listener<T> listener);

    T getValue();

    interface Listener<T> {
        void onNextValue(T value);
    }
}
