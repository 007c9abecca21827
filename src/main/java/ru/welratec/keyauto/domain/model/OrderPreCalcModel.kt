/*
 * Holds an order's price breakdown, turns each amount into display text via
 * CommonUtils.formatPrice and passes it through a Parcel. Every price is nullable, and formatting
 * yields an empty string for null. Parceling writes an int presence flag before each double so the
 * reader knows whether a value follows. The five fields are written and read in one fixed order,
 * and both sides must keep it in step.
 */
package ru.welratec.keyauto.domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import ru.welratec.keyauto.common.util.CommonUtils

data class OrderPreCalcModel(
        val serviceWorkPrice: Double?,
        var recommendationsPrice: Double?,
        var personalOffersPrice: Double?,
        var discountPrice: Double?,
        var totalPrice: Double?,
) : Parcelable {
    fun formatServiceWorksPrice(context: Context): String = serviceWorkPrice?.let {
        CommonUtils.formatPrice(context, it, true)
    } ?: ""

    fun formatRecommendationsPrice(context: Context): String = recommendationsPrice?.let {
        CommonUtils.formatPrice(context, it, true)
    } ?: ""

    fun formatPersonalOffersPrice(context: Context): String = personalOffersPrice?.let {
        CommonUtils.formatPrice(context, it, true)
    } ?: ""

    /**
     * A non-zero discount gets a leading minus on the formatted text, so 150.0 shows as "-" plus
     * the formatted 150, while 0.0 is shown without a sign.
     */
    fun formatDiscountPrice(context: Context): String = discountPrice?.let {
        val formattedPrice = CommonUtils.formatPrice(context, it, true)
        if (it != 0.0) "-$formattedPrice" else formattedPrice
    } ?: ""

    fun formatTotalPrice(context: Context): String = totalPrice?.let {
        CommonUtils.formatPrice(context, it, true)
    } ?: ""

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (serviceWorkPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(serviceWorkPrice)
        }
        // These price fields are vars, so Kotlin can't smart-cast them after the null check, and
        // !! is needed to pass them as Double.
        if (recommendationsPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(recommendationsPrice!!)
        }
        if (personalOffersPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(personalOffersPrice!!)
        }
        if (discountPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(discountPrice!!)
        }
        if (totalPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(totalPrice!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderPreCalcModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Named arguments are evaluated top to bottom, matching the write order. Each flag
            // read decides whether the following double is consumed.
            OrderPreCalcModel(
                    serviceWorkPrice = if (readInt() == 0) null else readDouble(),
                    recommendationsPrice = if (readInt() == 0) null else readDouble(),
                    personalOffersPrice = if (readInt() == 0) null else readDouble(),
                    discountPrice = if (readInt() == 0) null else readDouble(),
                    totalPrice = if (readInt() == 0) null else readDouble(),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OrderPreCalcModel?>(size)
    }
}
