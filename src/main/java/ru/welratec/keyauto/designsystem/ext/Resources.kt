package ru.welratec.keyauto.designsystem.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Resource lookups by id through a context, written as `context.strings[R.string.x]`.
 */
class Strings(private val context: Context) {
    operator fun get(@StringRes id: Int): String = context.getString(id)
}

class FormattedStrings(private val context: Context) {
    operator fun get(id: Int): FormattedString = FormattedString(context.resources, id)
}

class Colors(private val context: Context) {
    operator fun get(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}

class Drawables(private val context: Context) {
    operator fun get(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}

/**
 * A string or plurals resource waiting for its format arguments. A plurals resource takes the
 * quantity first: `formattedStrings[R.plurals.x](count, count)`. A single array argument is taken
 * as the argument list itself, so `(arrayOf(a))` formats like `(a)`.
 */
class FormattedString(private val resources: Resources, private val id: Int) {

    operator fun invoke(vararg formatArgs: Any?): String = resources.getString(id, *formatArgs.flat())

    operator fun invoke(quantity: Int, vararg formatArgs: Any?): String =
        if (resources.getResourceTypeName(id) == "plurals") {
            resources.getQuantityString(id, quantity, *formatArgs.flat())
        } else {
            resources.getString(id, quantity, *formatArgs.flat())
        }

    @Suppress("UNCHECKED_CAST")
    private fun Array<out Any?>.flat(): Array<out Any?> = (singleOrNull() as? Array<out Any?>) ?: this
}

fun Context.getStrings() = Strings(this)

@JvmName("stringsFor")
fun getStrings(context: Context?) = requireNotNull(context).getStrings()

val Context.strings @JvmName("stringsOf") get() = getStrings()

fun Context.getFormattedStrings() = FormattedStrings(this)

@JvmName("formattedStringsFor")
fun getFormattedStrings(context: Context?) = requireNotNull(context).getFormattedStrings()

val Context.formattedStrings @JvmName("formattedStringsOf") get() = getFormattedStrings()

fun getColors(context: Context) = Colors(context)

val Context.colors @JvmName("colorsOf") get() = getColors(this)

fun Context.getDrawables() = Drawables(this)
