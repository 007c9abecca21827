/*
 * Gives fragments and ContextAware holders indexable resource getters. Each getter binds a context
 * and a lookup lambda: strings[id] calls getString, colors[id] and drawables[id] resolve through
 * ContextCompat, and formattedStrings[id] returns a FormattedString that formats only when
 * invoked. The context is taken when the getter is built, so a Fragment getter throws through
 * requireContext if the fragment is not attached.
 */
package ru.welratec.keyauto.core.ext

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

/**
 * Resources of one kind read by id through a context: `strings[R.string.x]`, `colors[R.color.x]`.
 */
class ResourceGetter<T>(private val context: Context, private val getter: Context.(Int) -> T) {
    operator fun get(id: Int): T = context.getter(id)
}

/**
 * A string or plurals resource waiting for its format arguments; a plurals resource takes the
 * quantity first: `formattedStrings[R.plurals.x](count, count)`.
 */
class FormattedString(private val context: Context, private val id: Int) {
    operator fun invoke(vararg args: Any?): String =
        if (context.resources.getResourceTypeName(id) == "plurals") {
            // The first argument is cast to Int and picks the plural form, and the rest are the
            // format arguments. For example, (3, 3) picks the form for 3 and formats it with 3. An
            // empty argument list or a non-Int first argument throws here.
            context.resources.getQuantityString(id, args.first() as Int, *args.drop(1).toTypedArray().flat())
        } else {
            context.getString(id, *args.flat())
        }

    /** A single array argument is the argument list itself: `(n, arrayOf(a))` formats like `(n, a)`. */
    @Suppress("UNCHECKED_CAST")
    private fun Array<out Any?>.flat(): Array<out Any?> = (singleOrNull() as? Array<out Any?>) ?: this
}

private fun Context.stringGetter() = ResourceGetter(this) { getString(it) }
private fun Context.formattedStringGetter() = ResourceGetter(this) { FormattedString(this, it) }
private fun Context.colorGetter() = ResourceGetter(this) { ContextCompat.getColor(this, it) }
private fun Context.drawableGetter() = ResourceGetter(this) { ContextCompat.getDrawable(this, it) }
private fun Context.fontGetter() = ResourceGetter(this) { ResourcesCompat.getFont(this, it) }

fun Fragment.getStrings() = requireContext().stringGetter()
fun ContextAware.getStrings() = context.stringGetter()
/**
 * Each read builds a new getter. JvmName keeps the property's JVM getter from clashing with the
 * getStrings function of the same signature.
 */
val Fragment.strings @JvmName("stringsOf") get() = getStrings()
val ContextAware.strings @JvmName("stringsOf") get() = getStrings()

fun Fragment.getFormattedStrings() = requireContext().formattedStringGetter()
fun ContextAware.getFormattedStrings() = context.formattedStringGetter()
val Fragment.formattedStrings @JvmName("formattedStringsOf") get() = getFormattedStrings()
val ContextAware.formattedStrings @JvmName("formattedStringsOf") get() = getFormattedStrings()

fun Fragment.getColors() = requireContext().colorGetter()
fun ContextAware.getColors() = context.colorGetter()
val Fragment.colors @JvmName("colorsOf") get() = getColors()
val ContextAware.colors @JvmName("colorsOf") get() = getColors()

fun Fragment.getDrawables() = requireContext().drawableGetter()
fun ContextAware.getDrawables() = context.drawableGetter()
val Fragment.drawables @JvmName("drawablesOf") get() = getDrawables()
val ContextAware.drawables @JvmName("drawablesOf") get() = getDrawables()

val Fragment.fonts get() = requireContext().fontGetter()
