// Stand-in for the StartApp (Start.io) SDK's Banner view: an empty FrameLayout, inflatable from XML, that shows no ad.
package com.startapp.sdk.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
