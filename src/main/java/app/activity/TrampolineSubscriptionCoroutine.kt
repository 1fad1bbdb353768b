package app.activity

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import kotlinx.coroutines.channels.consumeEach

/**
 * Suspends until the channel closes; consumeEach cancels the channel if handleTrampoline throws.
 */
internal suspend fun HyprMXWebTrafficViewController.subscribeToTrampolines() {
    let { viewController ->
        // Hands every trampoline event to the controller until the channel is closed.
        viewController.trampolineChannel.consumeEach { viewController.handleTrampoline(it) }
    }
}
