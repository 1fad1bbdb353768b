// Stand-in for the HyprMX SDK's "no offers" screen (the SDK is not on Maven Central): a plain activity that builds its binding from the UI components ModuleHolder holds.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import android.os.Bundle
import app.activity.ModuleHolder
import app.activity.NoOffersBinding
import app.activity.ViewBinding

open class HyprMXNoOffersActivity : Activity() {
    var binding: NoOffersBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = (ModuleHolder.uiComponents as? ViewBinding)?.let { NoOffersBinding(this, it.activityResultListener, it.uiComponents) }
    }
}
