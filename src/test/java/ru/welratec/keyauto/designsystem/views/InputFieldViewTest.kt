/*
 * Robolectric tests of InputFieldView, built from synthetic attribute sets or inflated from an app
 * layout and placed in an activity so that visibility is real. field turns attribute pairs into an
 * AttributeSet. shown walks the view tree and collects the text of every shown TextView, which is
 * how the helper-text and error checks see what the user would see.
 */
package ru.welratec.keyauto.designsystem.views

import android.app.Activity
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.welratec.keyauto.R

/** What the forms expect of their text fields: label, preset text, length limit, helper text and error. */
@RunWith(RobolectricTestRunner::class)
class InputFieldViewTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Set as the content view so the field is attached, and isShown reflects its own visibility
     * and its parents'.
     */
    private fun field(vararg attrs: Pair<Int, String>) = InputFieldView(activity,
        Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build())
        .also { activity.setContentView(it) }

    /**
     * A hidden view contributes nothing and neither do its children, since isShown is false under
     * any invisible ancestor.
     */
    private fun shown(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun attributesGiveTheLabelThePresetTextAndItsLengthLimit() {
        val f = field(android.R.attr.hint to "Подсказка", R.attr.label to "Номер полиса", android.R.attr.text to "1234567890",
            android.R.attr.maxLength to "6", android.R.attr.inputType to "number", android.R.attr.singleLine to "true")
        assertEquals("the label wins over the hint", "Номер полиса", f.textInputLayout.hint)
        assertEquals("the preset text is cut to the limit", "123456", f.editText.text.toString())
        // Masking compares only the input class and ignores variation and flag bits.
        assertEquals(InputType.TYPE_CLASS_NUMBER, f.editText.inputType and InputType.TYPE_MASK_CLASS)
        // At the 6-character limit an append is rejected. After setText of 2 characters there is
        // room, so the 7 lands.
        f.editText.text.append("7")
        assertEquals("123456", f.editText.text.toString())
        f.editText.setText("98")
        f.editText.text.append("7")
        assertEquals("987", f.editText.text.toString())
        // Without a label, the plain hint is used.
        assertEquals("Подсказка", field(android.R.attr.hint to "Подсказка").textInputLayout.hint)
        val form = LayoutInflater.from(activity).inflate(R.layout.view_add_car_draft, null)
        assertEquals(activity.getString(R.string.car_year), form.findViewById<InputFieldView>(R.id.carYear).textInputLayout.hint)
        // Forty characters stay whole in a field whose layout sets no maxLength.
        assertEquals("no limit without maxLength", 40, form.findViewById<InputFieldView>(R.id.carYear).editText.run { setText("x".repeat(40)); length() })
    }

    @Test
    fun anErrorReplacesTheHelperTextUntilTheFormClearsIt() {
        val f = field(R.attr.helperText to "Как в свидетельстве", R.attr.label to "VIN")
        assertTrue(shown(f).contains("Как в свидетельстве"))
        f.textInputLayout.error = "Неверный формат"
        assertTrue(shown(f).contains("Неверный формат"))
        assertFalse(shown(f).contains("Как в свидетельстве"))
        f.textInputLayout.error = null
        assertFalse(shown(f).contains("Неверный формат"))
        f.setHelperText(null)
        assertFalse(shown(f).contains("Как в свидетельстве"))
    }
}
