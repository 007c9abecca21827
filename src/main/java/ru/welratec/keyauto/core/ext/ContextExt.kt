package ru.welratec.keyauto.core.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

private val Context.inputMethodManager get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun Activity.closeKeyboard() {
    inputMethodManager.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
}

fun View.hideKeyboard() {
    context.inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Focuses [view] and shows the keyboard for it; a null view does nothing.
 */
fun Fragment.showSoftKeyboard(view: View?) {
    view ?: return
    view.requestFocus()
    requireContext().inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.browse(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun Context.email(address: String) = startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))

fun Context.openPhone(phone: String) = startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

/**
 * Opens a chat with [phone] in WhatsApp (or its web page when the app is missing); only the
 * digits of the number are used.
 */
fun Context.openWhatsApp(phone: String) = browse("https://wa.me/${phone.filter(Char::isDigit)}")

fun Context.openAppStore() = openAnotherAppStore(packageName)

/**
 * Opens the store page of [packageName] in the store app, or on the store's web site when no
 * store app is installed.
 */
fun Context.openAnotherAppStore(packageName: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        browse("https://play.google.com/store/apps/details?id=$packageName")
    }
}

fun Context.shareApp(text: String) = startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
)
