/*
 * Unit checks of PhoneValidator, NameValidator and VinFilter. Each is built on its own with an
 * error message, and the tests assert on the ValidationResult or on the filter's returned text.
 */
package ru.welratec.keyauto.core.util.validation

import android.text.SpannableString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The input rules that the sign-in, profile and add-a-car forms rest on. */
@RunWith(RobolectricTestRunner::class)
class ValidationRulesTest {

    @Test
    fun phoneMustBeRussianMobileInInternationalForm() {
        val validator = PhoneValidator("bad phone")
        // Surrounding spaces pass. A leading 8 instead of +7 gives an Error carrying the given
        // message, and a number one digit short fails.
        assertTrue(validator.validate(" +79123456789 ").isOk())
        assertEquals(ValidationResult.Error("bad phone"), validator.validate("89123456789"))
        assertTrue(validator.validate("+7912345678").isError())
    }

    @Test
    fun nameTakesAtMostTwoWordsOfLetters() {
        val validator = NameValidator("bad name")
        assertTrue(validator.validate("Иван Petrov").isOk())
        assertTrue(validator.validate("Иван Иванович Петров").isError())
        assertTrue(validator.validate("Иван2").isError())
    }

    @Test
    fun vinFilterDropsAnInsertionWithAForbiddenLetter() {
        val filter = VinFilter()
        // InputFilter contract: returning the source keeps the insertion, and returning an empty
        // string drops all of it, here because of the letter I.
        assertEquals("WVW1", filter.filter("WVW1", 0, 4, SpannableString(""), 0, 0))
        assertEquals("", filter.filter("WVWI", 0, 4, SpannableString(""), 0, 0))
    }
}
