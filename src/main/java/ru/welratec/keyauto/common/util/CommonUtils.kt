/*
 * Shared formatting and parsing helpers: Decoro masks for phone, car number, STS series and
 * passport number input, grouped number and price formatting, a rounded colour swatch drawable,
 * and JSON conversion through one configured Moshi instance. The mask-based formatters reuse
 * single mask objects held in fields, so each call clears the mask, inserts the raw text and reads
 * the result back. Server error bodies shaped as a field-to-messages map go through fromJson and
 * come out as a flat list of ServerError entries.
 */
package ru.welratec.keyauto.common.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import androidx.core.content.ContextCompat

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

import kotlin.math.truncate

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.ServerError
import ru.welratec.keyauto.common.util.moshi.JodaDateTimeAdapter
import ru.welratec.keyauto.core.moshi.adapters.BigDecimalJsonAdapter
import ru.welratec.keyauto.core.moshi.adapters.FallbackIntegerEnumJsonAdapter
import ru.welratec.keyauto.core.server.base.IServerError
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.slots.Slot
import ru.tinkoff.decoro.slots.SlotValidators.DigitValidator
import ru.tinkoff.decoro.slots.SlotValidators.LetterValidator

object CommonUtils {
    /**
     * Grouped, always two decimals, comma decimal separator and space grouping: 1234.5 formats as
     * "1 234,50".
     */
    private val decimalFormatter = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.ENGLISH).apply {
        this.decimalSeparator = ','
        this.groupingSeparator = ' '
    })
    /**
     * Two decimals with no grouping: 1234.5 gives "1234,50".
     */
    private val decimalFormatterWS = DecimalFormat("###0.00", DecimalFormatSymbols(Locale.ENGLISH).apply {
        this.decimalSeparator = ','
        this.groupingSeparator = ' '
    })
    /**
     * Grouped, with up to two decimals and trailing zeros dropped: 1234.5 gives "1 234,5" and
     * 1234.0 gives "1 234".
     */
    private val decimalFormatter2 = DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.ENGLISH).apply {
        this.decimalSeparator = ','
        this.groupingSeparator = ' '
    })
    /**
     * Ungrouped, with up to two decimals: 1234.0 gives "1234".
     */
    private val decimalFormatterWS2 = DecimalFormat("###0.##", DecimalFormatSymbols(Locale.ENGLISH).apply {
        this.decimalSeparator = ','
        this.groupingSeparator = ' '
    })

    /**
     * Moshi consults adapters in the order they are added, so the enum, BigDecimal and Joda date
     * adapters take precedence over the reflective Kotlin factory, which has to stay last.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(FallbackIntegerEnumJsonAdapter.ADAPTER_FACTORY)
        .add(BigDecimalJsonAdapter())
        .add(JodaDateTimeAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()
    /**
     * List<String>, reused as the value type of typeClassMap.
     */
    private val typeClassList: ParameterizedType = Types.newParameterizedType(List::class.java, String::class.java)
    /**
     * Map<String, List<String>>, the shape expected for server error bodies.
     */
    private val typeClassMap =
        Types.newParameterizedType(Map::class.java, String::class.java, typeClassList)

    /**
     * The masks in these fields are shared and mutable: every formatter that uses one must clear
     * it before inserting, or text from the previous call would remain.
     */
    private val phoneMask = MaskImpl(PredefinedSlots.RUS_PHONE_NUMBER, true)
    private val carNumberMask = getCarNumberMask()
    private val stsSeriesMask = getStsSeriesMask()

    /**
     * The US locale groups with commas, which separatorRegex then turns into spaces.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.US)
    private val separatorRegex = ",".toRegex()

    val lineSeparator: String = System.getProperty("line.separator")!!

    /** The name the app repositories use for [mapServerErrors]. */
    fun parseError(errorString: String): List<IServerError> = mapServerErrors(errorString)

    /**
     * Each message becomes its own ServerError keyed by its field, so {"email":["a","b"]} yields
     * two entries for "email". A JSON null body or a JsonDataException (wrong shape) gives an
     * empty list. An IOException from malformed JSON is not caught here and reaches the caller.
     */
    fun mapServerErrors(errorString: String): List<IServerError> {
        val errorMap = try {
            fromJson<Map<String, List<String>>>(errorString, typeClassMap) ?: emptyMap()
        } catch (e: JsonDataException) {
            emptyMap()
        }
        val errorList = ArrayList<IServerError>()
        errorMap.entries.forEach {
            it.value.forEach { message ->
                errorList.add(ServerError(it.key, message))
            }
        }
        return errorList
    }

    /**
     * Input beyond the phone mask's slots is dropped because the mask is built terminated.
     */
    fun formatPhone(phone: String): String {
        phoneMask.clear()
        phoneMask.insertFront(phone)
        return phoneMask.toString()
    }

    /**
     * Returns only the user-entered characters: "А123ВС" goes through the mask and comes back as
     * "А123ВС", without the hardcoded spaces.
     */
    fun unformattedCarNumber(carNumber: String): String {
        carNumberMask.clear()
        carNumberMask.insertFront(carNumber)
        return carNumberMask.toUnformattedString()
    }

    /**
     * Example: "А123ВС" becomes "А 123 ВС". Letters outside CarNumberLetterSlot's set, or
     * non-digits where digits are due, are not accepted.
     */
    fun formattedCarNumber(carNumber: String): String {
        carNumberMask.clear()
        carNumberMask.insertFront(carNumber)
        return carNumberMask.toString()
    }

    /**
     * Formats through the shared STS series mask: two characters, a space, then two characters.
     */
    fun formattedStsSeries(stsSeries: String): String {
        stsSeriesMask.clear()
        stsSeriesMask.insertFront(stsSeries)
        return stsSeriesMask.toString()
    }

    /**
     * A terminated mask, so input stops after the fourth input slot; the hardcoded space is placed
     * automatically.
     */
    fun getStsSeriesMask(): MaskImpl {
        return MaskImpl.createTerminated(arrayOf(
            Slot(null, LetterValidator(), DigitValidator()),
            Slot(null, LetterValidator(), DigitValidator()),
            PredefinedSlots.hardcodedSlot(' ').withTags(14779),
            Slot(null, LetterValidator(), DigitValidator()),
            Slot(null, LetterValidator(), DigitValidator()),
        ))
    }

    /**
     * Returns a new mask on each call: four input slots, a hardcoded space, then six input slots.
     */
    fun getPassportNumberMask(): MaskImpl {
        return MaskImpl.createTerminated(arrayOf(
            Slot(null, LetterValidator(), DigitValidator()),
            Slot(null, LetterValidator(), DigitValidator()),
            Slot(null, LetterValidator(), DigitValidator()),
            Slot(null, LetterValidator(), DigitValidator()),
            PredefinedSlots.hardcodedSlot(' ').withTags(14779),
            Slot(null, LetterValidator(), DigitValidator()),
            Slot(null, LetterValidator(), DigitValidator()),
            Slot(null, LetterValidator(), DigitValidator()),
            Slot(null, LetterValidator(), DigitValidator()),
            Slot(null, LetterValidator(), DigitValidator()),
            Slot(null, LetterValidator(), DigitValidator()),
        ))
    }

    /**
     * Covers only the letter, three digits and two letters of a plate: eight slots, two of them
     * hardcoded spaces. The region goes through getRegionMask.
     */
    fun getCarNumberMask(): MaskImpl {
        return MaskImpl.createTerminated(arrayOf(
            Slot(null, CarNumberLetterSlot()),
            PredefinedSlots.hardcodedSlot(' ').withTags(14779),
            Slot(null, DigitValidator()),
            Slot(null, DigitValidator()),
            Slot(null, DigitValidator()),
            PredefinedSlots.hardcodedSlot(' ').withTags(14779),
            Slot(null, CarNumberLetterSlot()),
            Slot(null, CarNumberLetterSlot()),
        ))
    }

    /**
     * Up to three digits, matching the two- or three-digit region in CarNumberValidator.
     */
    fun getRegionMask(): MaskImpl {
        return MaskImpl.createTerminated(arrayOf(
            Slot(null, DigitValidator()),
            Slot(null, DigitValidator()),
            Slot(null, DigitValidator()),
        ))
    }

    /**
     * 1234567 gives "1,234,567" and then "1 234 567".
     */
    fun formatNumber(number: Int): String {
        return numberFormat.format(number).replace(separatorRegex, " ")
    }

    /**
     * Throws NumberFormatException if balance isn't numeric. Fractions keep NumberFormat's default
     * of at most three digits with a dot, so "1234.5678" gives "1 234.568".
     */
    fun formatBalance(balance: String): String {
        return numberFormat.format(balance.toDouble()).replace(separatorRegex, " ")
    }

    /**
     * Picks one of the four decimal formatters from the two flags and optionally wraps the result
     * in the R.string.rub2 format string.
     */
    fun formatPrice(
        context: Context,
        price: Double,
        includeCurrency: Boolean = true,
        withSeparator: Boolean = true,
        includeFractionalPart: Boolean = true
    ): String {
        // Drops the fraction before formatting: 1234.99 becomes 1234.0 and prints "1 234". Without
        // this step, the "#,##0.##" pattern would still print "1 234,99".
        val p = if (!includeFractionalPart) truncate(price) else price
        return if (includeCurrency) context.getFormattedStrings()
            .get(R.string.rub2)(toPrice(p, withSeparator, includeFractionalPart)) else toPrice(
            p, withSeparator, includeFractionalPart
        )
    }

    /**
     * The four combinations of the two flags map one-to-one onto the four formatters declared
     * above.
     */
    private fun toPrice(value: Double, withSeparator: Boolean, includeFractionalPart: Boolean): String {
        return if (withSeparator && includeFractionalPart) {
            decimalFormatter.format(value)
        } else if (!withSeparator && includeFractionalPart) {
            decimalFormatterWS.format(value)
        } else if (withSeparator && !includeFractionalPart) {
            decimalFormatter2.format(value)
        } else if (!withSeparator && !includeFractionalPart) {
            decimalFormatterWS2.format(value)
        } else {
            throw RuntimeException("Wtf")
        }
    }

    /**
     * Builds a new rectangle filled with filterColor on each call.
     */
    fun getDrawableForCarColor(
        context: Context,
        filterColor: Int,
        isChecked: Boolean = false
    ): Drawable {
        val shape = GradientDrawable()
        shape.setColor(filterColor)
        shape.shape = GradientDrawable.RECTANGLE
        // Eight values, an x and a y radius for each of the four corners, all 10 dp.
        shape.cornerRadii = floatArrayOf(
            dpToPx(10).toFloat(),
            dpToPx(10).toFloat(),
            dpToPx(10).toFloat(),
            dpToPx(10).toFloat(),
            dpToPx(10).toFloat(),
            dpToPx(10).toFloat(),
            dpToPx(10).toFloat(),
            dpToPx(10).toFloat()
        )
        // The checked state gets a 2 dp stroke in button_secondary; the unchecked state gets a 1
        // dp main_black stroke.
        shape.setStroke(
            if (isChecked) dpToPx(2) else dpToPx(1),
            ContextCompat.getColor(
                context,
                if (isChecked) ru.welratec.keyauto.designsystem.R.color.button_secondary
                else ru.welratec.keyauto.designsystem.R.color.main_black
            )
        )
        return shape
    }

    /**
     * Returns null when the JSON text is the literal null. Type mismatches raise
     * JsonDataException, and malformed text raises an IOException.
     */
    @Throws(JsonDataException::class, IOException::class)
    fun <T> fromJson(json: String, typeOfT: Type): T? {
        return moshi.adapter<T>(typeOfT).fromJson(json)
    }

    /**
     * Moshi's Object adapter serializes by the value's runtime class, so maps, lists and
     * registered types are written by their own adapters.
     */
    fun toJson(obj: Any): String {
        return moshi.adapter(Any::class.java).toJson(obj)
    }
}
