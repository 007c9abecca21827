/*
 * Kotlin extensions for Android screens: hiding and showing the soft keyboard, reading screen
 * width, opening the browser, mail, dialer or share chooser through implicit intents, and a
 * delegate that reads one fragment argument.
 */
package ru.welratec.keyauto.designsystem.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

private val Context.inputMethodManager get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun Activity.closeKeyboard() {
    // With nothing focused, the window's decor view supplies the token, so hiding still works.
    inputMethodManager.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
}

fun Fragment.closeKeyboard() {
    // A fragment with no activity does nothing.
    activity?.closeKeyboard()
}

fun Fragment.showSoftKeyboard(view: View?) {
    view ?: return
    // Focus comes first because the keyboard opens for the focused view.
    view.requestFocus()
    requireContext().inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

val Activity.screenWidth: Int get() = resources.displayMetrics.widthPixels

/**
 * The property getter already compiles to getScreenWidth(Activity), so this function needs another
 * JVM name to avoid a clash.
 */
@JvmName("screenWidthOf")
fun Activity.getScreenWidth(): Int = screenWidth

fun Context.browse(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun Context.email(address: String) = startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))

fun Context.openPhone(phone: String) = startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

/**
 * The chooser opens every time, titled with title, even if one app could handle it.
 */
fun Context.share(text: String, title: String) = startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), title)
)

/**
 * Reads the fragment argument stored under [key] once, on first access.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> argument(key: String = "param"): ReadWriteProperty<Fragment, T> =
    BundleExtractorDelegate { fragment: Fragment -> fragment.arguments?.get(key) as T }
