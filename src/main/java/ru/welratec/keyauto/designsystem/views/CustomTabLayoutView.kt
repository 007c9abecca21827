package ru.welratec.keyauto.designsystem.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * The tab strip of the catalog car tabs screen; declared in its layout like a TabLayout.
 */
class CustomTabLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs)
