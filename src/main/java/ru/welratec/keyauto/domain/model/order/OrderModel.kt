/*
 * Holds one service order and derives, from its status, unit lists and times, the flags and
 * progress percentages the rest of the app reads, plus display strings for its prices. It also
 * flattens itself into an Android Parcel and rebuilds itself from one. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. Each nullable number or object is
 * preceded by an int flag, where 0 means null, and each list by its size.
 */
package ru.welratec.keyauto.domain.model.order

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.ConsultantModel
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.domain.model.ServiceUnitModel
import ru.welratec.keyauto.domain.model.VisitReasonModel

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the var
 * price fields and needToConfirmRecommendations, which can be changed after construction.
 */
data class OrderModel(
    val id: Long,
    val status: OrderStatus,
    val car: CarCutModel,
    val visitReason: VisitReasonModel,
    val dealership: DealershipModel,
    val consultant: ConsultantModel?,
    val mileage: Int?,
    val comment: String,
    val visitDateTime: DateTime,
    val number: String?,
    val startDateTime: DateTime?,
    val completionDateTime: DateTime?,
    val cancellationDateTime: DateTime?,
    val serviceWorkPrice: Double?,
    val personalOffers: List<OrderUnitModel>,
    val recommendations: List<OrderUnitModel>,
    val advices: List<OrderUnitModel>,
    val revocableCompanies: List<OrderUnitModel>,
    val serviceWorks: ServiceUnitModel?,
    var needToConfirmRecommendations: Boolean,
    var revocableCompaniesPrice: Double?,
    var recommendationsPrice: Double?,
    var personalOffersPrice: Double?,
    var discountPrice: Double?,
    var totalPrice: Double?,
    var serviseRecommendation: String?,
    val prepaidServiceOrder: PrepaidServiceOrderModel?,
) : Parcelable {

    /**
     * PENDING, PRELIMINARY and CONFIRMED are always editable. IN_WORK is editable only while some
     * recommendation is still NEW or ADVICE, so an empty list gives false. Every other status
     * gives false.
     */
    val isRecommendationsEditable: Boolean
        get() = if (status == OrderStatus.PENDING ||
            status == OrderStatus.PRELIMINARY ||
            status == OrderStatus.CONFIRMED
        )
            true
        else if (status == OrderStatus.IN_WORK)
            recommendations.any { it.state == OrderUnitStatus.NEW || it.state == OrderUnitStatus.ADVICE }
            else false


    /**
     * Same rule as isRecommendationsEditable, applied to revocableCompanies instead.
     */
    val isRevocableCompaniesEditable: Boolean
        get() = if (status == OrderStatus.PENDING ||
            status == OrderStatus.PRELIMINARY ||
            status == OrderStatus.CONFIRMED
        )
            true
        else if (status == OrderStatus.IN_WORK)
            revocableCompanies.any { it.state == OrderUnitStatus.NEW || it.state == OrderUnitStatus.ADVICE }
        else false


    /**
     * Unlike the editable check, ADVICE units do not count here, only NEW ones.
     */
    val hasNewRecommendations: Boolean
        get() = status == OrderStatus.IN_WORK && recommendations.any { it.state == OrderUnitStatus.NEW }

    val canEditConsultant: Boolean
        get() = status == OrderStatus.PENDING ||
            status == OrderStatus.PRELIMINARY ||
            status == OrderStatus.CONFIRMED

    /**
     * Uses the same three statuses as canEditConsultant, so the two flags always agree.
     */
    val needWorkWithAdvices: Boolean
        get() = status == OrderStatus.PENDING ||
                status == OrderStatus.PRELIMINARY ||
                status == OrderStatus.CONFIRMED

    /**
     * Null unless both startDateTime and completionDateTime are set. The result is the share of
     * the start-to-completion span already elapsed. For example, start 10:00, completion 12:00 and
     * now 10:30 gives 30 / 120 * 100 = 25.
     */
    val remainedWorkInPercentWithUsingStartTime: Int?
        get() = startDateTime?.let { startDateTime ->
            completionDateTime?.let { completionDateTime ->

                var remainedPercent = 0
                // Before the start time has passed, the result stays 0.
                if (startDateTime.isBeforeNow) {

                    if (completionDateTime.isAfterNow) {

                        val currentMillis = DateTimeUtils.currentTimeMillis()
                        // Converting to Float makes the division below floating point rather than
                        // integer, which would almost always yield 0.
                        val workflowMillis = completionDateTime.millis.toFloat() - startDateTime.millis
                        // toInt truncates toward zero, so 24.9 becomes 24.
                        remainedPercent = ((currentMillis.toFloat() - startDateTime.millis) / workflowMillis * 100).toInt()
                    } else {

                        // Once completion is reached or passed, the value is capped at 100 instead
                        // of growing past it.
                        remainedPercent = 100
                    }
                }
                remainedPercent
            }
        }

    /**
     * Same calculation as the start-time variant, but measured from visitDateTime. Because
     * visitDateTime is never null, only a missing completionDateTime makes the result null.
     */
    val remainedWorkInPercentWithUsingVisitTime: Int?
        get() = completionDateTime?.let { completionDateTime ->

            var remainedPercent = 0
            if (visitDateTime.isBeforeNow) {

                if (completionDateTime.isAfterNow) {

                    val currentMillis = DateTimeUtils.currentTimeMillis()
                    val workflowMillis = completionDateTime.millis.toFloat() - visitDateTime.millis
                    remainedPercent = ((currentMillis.toFloat() - visitDateTime.millis) / workflowMillis * 100).toInt()
                } else {

                    remainedPercent = 100
                }
            }
            remainedPercent
        }

    /**
     * Rebuilds an order in the field order writeToParcel uses; any mismatch shifts every later
     * read. requireNotNull throws IllegalArgumentException if status or comment was written as
     * null, and valueOf throws on a status name with no matching enum constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        OrderStatus.valueOf(requireNotNull(parcel.readString())),
        CarCutModel.CREATOR.createFromParcel(parcel),
        VisitReasonModel.CREATOR.createFromParcel(parcel),
        requireNotNull(parcel.readParcelable(OrderModel::class.java.classLoader)),
        parcel.run { if (readInt() == 0) null else parcelableCreator<ConsultantModel>().createFromParcel(this) },
        parcel.run { if (readInt() == 0) null else readInt() },
        requireNotNull(parcel.readString()),
        parcel.readSerializable() as DateTime,
        parcel.readString(),
        parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime?,
        parcel.run { if (readInt() == 0) null else readDouble() },
        parcel.run {
            // Each list is read as a size followed by that many units; a size of 0 yields an empty
            // list.
            val size = readInt()
            mutableListOf<OrderUnitModel>().apply {
                repeat(size) {
                    add(OrderUnitModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.run {
            val size = readInt()
            mutableListOf<OrderUnitModel>().apply {
                repeat(size) {
                    add(OrderUnitModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.run {
            val size = readInt()
            mutableListOf<OrderUnitModel>().apply {
                repeat(size) {
                    add(OrderUnitModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.run {
            val size = readInt()
            mutableListOf<OrderUnitModel>().apply {
                repeat(size) {
                    add(OrderUnitModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.run { if (readInt() == 0) null else ServiceUnitModel.CREATOR.createFromParcel(this) },
        parcel.run { readInt() != 0 },
        parcel.run { if (readInt() == 0) null else readDouble() },
        parcel.run { if (readInt() == 0) null else readDouble() },
        parcel.run { if (readInt() == 0) null else readDouble() },
        parcel.run { if (readInt() == 0) null else readDouble() },
        parcel.run { if (readInt() == 0) null else readDouble() },
        parcel.readString(),
        parcel.run { if (readInt() == 0) null else PrepaidServiceOrderModel.CREATOR.createFromParcel(this) },
    ) {}

    /**
     * Write order defines the parcel format and must stay in step with the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(status.name)
        car.writeToParcel(this, flags)
        visitReason.writeToParcel(this, flags)
        writeParcelable(dealership, flags)
        // Nullable values get a 0 or 1 flag first, so the reader knows whether a payload follows.
        consultant.let { if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(this, flags)
            }
        }
        mileage.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeInt(it)
            }
        }
        writeString(comment)
        // DateTime values use Java serialization, so the parcel carries the full serialized object
        // rather than just the millis.
        writeSerializable(visitDateTime)
        writeString(number)
        writeSerializable(startDateTime)
        writeSerializable(completionDateTime)
        writeSerializable(cancellationDateTime)
        serviceWorkPrice.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeDouble(it)
            }
        }
        // Sizes are written before items so the reader knows how many units to read for each list.
        writeInt(personalOffers.size)
        personalOffers.forEach { it.writeToParcel(this, flags) }
        writeInt(recommendations.size)
        recommendations.forEach { it.writeToParcel(this, flags) }
        writeInt(advices.size)
        advices.forEach { it.writeToParcel(this, flags) }
        writeInt(revocableCompanies.size)
        revocableCompanies.forEach { it.writeToParcel(this, flags) }
        serviceWorks.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(this, flags)
            }
        }
        writeInt(if (needToConfirmRecommendations) 1 else 0)
        revocableCompaniesPrice.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeDouble(it)
            }
        }
        recommendationsPrice.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeDouble(it)
            }
        }
        personalOffersPrice.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeDouble(it)
            }
        }
        discountPrice.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeDouble(it)
            }
        }
        totalPrice.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeDouble(it)
            }
        }
        // writeString accepts null, so these nullable strings need no presence flag.
        writeString(serviseRecommendation)
        prepaidServiceOrder.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(this, flags)
            }
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderModel> {

            override fun createFromParcel(parcel: Parcel) =
                OrderModel(parcel)

            override fun newArray(size: Int) =
                arrayOfNulls<OrderModel>(size)
        }
    }

    /**
     * Each format function returns an empty string when its price is null, so a missing price
     * displays as blank rather than as zero.
     */
    fun formatServiceWorksPrice(context: Context) =
        serviceWorkPrice?.let { CommonUtils.formatPrice(context, it, true) } ?: ""

    fun formatRevocableCompaniesPrice(context: Context) =
        revocableCompaniesPrice?.let { CommonUtils.formatPrice(context, it, true) } ?: ""

    fun formatRecommendationsPrice(context: Context) =
        recommendationsPrice?.let { CommonUtils.formatPrice(context, it, true) } ?: ""

    fun formatPersonalOffersPrice(context: Context) =
        personalOffersPrice?.let { CommonUtils.formatPrice(context, it, true) } ?: ""

    // A non-zero discount is shown with a leading minus sign
    fun formatDiscountPrice(context: Context) =
        discountPrice?.let { price ->
            CommonUtils.formatPrice(context, price, true).let { if (price != 0.0) "-$it" else it }
        } ?: ""

    /**
     * Unlike formatDiscountPrice, no sign is added to the total.
     */
    fun formatTotalPrice(context: Context) =
        totalPrice?.let { CommonUtils.formatPrice(context, it, true) } ?: ""
}
