/*
 * Reformats an EditText's digits as a grouped whole number with an optional currency suffix as the
 * user types, and reads the clean value back. onTextChanged strips everything but digits, regroups
 * them, writes the result back and moves the cursor by the change in separator count. current
 * holds the last text the watcher wrote; it stops the watcher from reacting to its own update and
 * feeds the getters. The listener is detached around setText so the rewrite does not re-enter
 * onTextChanged.
 */
package ru.welratec.keyauto.common.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import java.text.NumberFormat
import java.util.Locale

class NumberTextWatcher(
    private val edView: EditText,
    private val currency: String = "₽",
    private val separator: String = " ",
) : TextWatcher {
    /**
     * The last text this watcher wrote; it stays empty until the first edit.
     */
    private var current = ""
    /**
     * Snapshot taken before each change, used to count the separators present before the edit.
     */
    private var beforeText = ""

    /**
     * The dot is stripped too, so "12.5" is read as 125 and values are always whole.
     */
    private val regex1 = "[$,.]".toRegex()
    /**
     * The currency text is used as a pattern; the default "₽" has no regex metacharacters.
     */
    private val regex2 = currency.toRegex()
    private val regex3 = "\\s+".toRegex()
    private val regex4 = "[A-Za-zА-яа-я]+".toRegex()
    private val regex5 = ",".toRegex()
    private val separatorRegex = separator.toRegex()

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        beforeText = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Text equal to current is this watcher's own output, so it is left alone.
        if (s.toString() != current) {
            edView.removeTextChangedListener(this)
            val cleanString = getClearedString(s.toString())
            var formattedValue = ""

            if (cleanString.isNotEmpty()) {
                val parsed = try {
                    // Digit strings beyond Long range fall back to 0.
                    cleanString.toLong()
                } catch (e: NumberFormatException) {
                    0L
                }

                // 12345 becomes "12,345", then "12,345 ₽", then "12 345 ₽" once the commas are
                // swapped for separator.
                formattedValue = NumberFormat.getNumberInstance(Locale.US).format(parsed)
                formattedValue = when (currency.isNotBlank()) {
                    true -> "$formattedValue $currency"
                    false -> "$formattedValue"
                }

                current = formattedValue.replace(regex5, separator)

                edView.setText(current)

                // сдвигаем курсор на число добавленных или удалённых разделителей
                val selectionIndex =
                    start + count +
                            ((separatorRegex.findAll(current).count() -
                                    separatorRegex.findAll(beforeText).count()) *
                                    separator.length)
                // Clamped to the new text length so a large shift can't put the cursor past the
                // end or below zero.
                edView.setSelection(selectionIndex.coerceIn(
                    minimumValue = 0,
                    maximumValue = formattedValue.length
                ))
            } else {
                // When no digits remain, for example only the currency was left, the field is
                // emptied and current is reset.
                current = ""
                edView.setText("")
                edView.setSelection(0)
            }

            edView.addTextChangedListener(this)

        }
    }

    /**
     * Strips formatting back to bare digits: "12 345 ₽" becomes "12345".
     */
    private fun getClearedString(text: String): String {
        return text
            // очистка от знаков $ , .
            .replace(regex1, "")
            // очистка от специального символа
            .replace(regex2, "")
            // очистка от пробелов
            .replace(regex3, "")
            // финальная очистка, если останутся не только цифры
            .replace(regex4, "")
    }

    /** The same as [getCleanIntValue], for callers that read it as a property. */
    val cleanIntValue: Int? @JvmName("cleanIntValueOf") get() = getCleanIntValue()

    /**
     * Null when current has no digits or exceeds Int range: "3 000 000 000 ₽" gives null.
     */
    fun getCleanIntValue(): Int? {
        val clearedString = getClearedString(current)
        return if (clearedString.isBlank()) {
            null
        } else {
            try {
                clearedString.toInt()
            } catch (e: NumberFormatException) {
                null
            }
        }
    }

    /**
     * Parsed from the same digit-only string, so the result is always a whole number.
     */
    val cleanFloatValue: Float? get() {
        val clearedString = getClearedString(current)
        return if (clearedString.isBlank()) {
            null
        } else {
            try {
                clearedString.toFloat()
            } catch (e: NumberFormatException) {
                null
            }
        }
    }

    /**
     * Rebuilds the display text from current. Unlike onTextChanged, it always appends the currency
     * and parses as Int, and it returns an empty string past Int range.
     */
    val formattedValue: String get() {
        // очищаем от всех лишних символов
        val cleanString = getClearedString(
            current
        )
        return if (cleanString.isNotEmpty()) {
            try {
                var formattedValue = NumberFormat.getNumberInstance(Locale.US)
                    .format(cleanString.toInt())
                formattedValue = "$formattedValue $currency".replace(",", separator)
                formattedValue
            } catch (e: NumberFormatException) {
                ""
            }
        } else {
            ""
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // Nothing to do here
    }
}
