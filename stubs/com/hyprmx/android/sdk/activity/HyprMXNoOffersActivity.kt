// Stand-in for the HyprMX SDK's "no offers" screen (the SDK is not on Maven Central): a plain activity.
package com.hyprmx.android.sdk.activity

import android.app.Activity

open class HyprMXNoOffersActivity : Activity()
