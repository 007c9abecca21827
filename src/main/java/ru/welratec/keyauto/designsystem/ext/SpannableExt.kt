package ru.welratec.keyauto.designsystem.ext

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Appends [text] with every span of [spans] and [linkedSpans] (clickable ones, such as
 * TouchableSpan) covering exactly the appended part.
 */
fun SpannableStringBuilder.appendExtended(
    text: CharSequence,
    spans: List<Any> = emptyList(),
    flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
    linkedSpans: List<Any> = emptyList()
): SpannableStringBuilder {
    val start = length
    append(text)
    (spans + linkedSpans).forEach { setSpan(it, start, length, flags) }
    return this
}

fun SpannableStringBuilder.appendExtended(text: CharSequence, span: Any, flags: Int) =
    appendExtended(text, spans = listOf(span), flags = flags)

fun SpannableStringBuilder.appendExtended(text: CharSequence, spanTypes: List<Any>, spanFlag: Int) =
    appendExtended(text, spans = spanTypes, flags = spanFlag)
