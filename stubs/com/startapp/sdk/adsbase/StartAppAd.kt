// Stand-in for the StartApp (Start.io) SDK's StartAppAd: showAd shows nothing and says so.
package com.startapp.sdk.adsbase

import android.content.Context

object StartAppAd {
    /** Returns false: no ad was shown. */
    @JvmStatic
    fun showAd(context: Context): Boolean = false
}
