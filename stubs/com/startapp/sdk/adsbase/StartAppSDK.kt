// Stand-in for the StartApp (Start.io) SDK's StartAppSDK: initialising does nothing, no ad is ever served.
package com.startapp.sdk.adsbase

import android.content.Context

object StartAppSDK {
    @JvmStatic
    fun init(context: Context, appId: String, enableReturnAds: Boolean) {}
}
