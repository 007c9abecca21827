/*
 * Contract for screens that expose their toolbar, its ToolbarBuilder and the title text view.
 */
package ru.welratec.keyauto.common.base

import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar

interface ToolbarOwner {
    fun provideToolbar(): MaterialToolbar
    fun provideToolbarBuilder(): ToolbarBuilder
    fun provideToolbarTitleView(): TextView
}
