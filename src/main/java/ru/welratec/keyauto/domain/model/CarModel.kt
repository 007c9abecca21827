/*
 * Holds one car's details as a Parcelable record, derives the plate and region parts of
 * `regNumber`, and builds localized mileage strings. `writeToParcel` and
 * `Creator.createFromParcel` must handle fields in exactly the same order, so adding or moving a
 * field means editing both. Nullable objects and nullable ints are written as a 0/1 presence int
 * followed by the value. Lists are written as a count followed by their items. The companion
 * `CREATOR` is what Android uses to rebuild instances.
 */
package ru.welratec.keyauto.domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import org.joda.time.DateTime
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings

data class CarModel(
    var id: Long,
    var name: String,
    var brand: CarBrandModel,
    var carModel: CarModelModel,
    var engine: EngineTypeModel?,
    var transmission: TransmissionTypeModel?,
    var drive: DriveTypeModel?,
    var vin: String,
    var year: Int,
    var regNumber: String,
    var mileage: Int,
    val registrationCertificate: RegistrationCertificateModel?,
    var order: OrderCutModel?,
    var isValidated: Boolean,
    val personalOffers: List<OrderUnitModel>,
    val advices: List<OrderUnitModel>,
    val revocableCompanies: List<OrderUnitModel>,
    var lastVisitDate: DateTime?,
    var mileageMaintenance: Int?,
    var mileageBeforeMaintenance: Int?,
    var daysMaintenance: Int?,
    var endWarranty: DateTime?,
    val servicesForPayment: List<OrderForPaymentModel>
) : Parcelable {

    val inService: Boolean
        get() = order != null

    /**
     * Takes the first six characters, so "A123BC77" gives "A123BC"; a string shorter than six is
     * returned whole.
     */
    val carNumber: String
        get() = regNumber.take(6)

    /**
     * Returns everything after the first six characters, so "A123BC77" gives "77", and an empty
     * string when `regNumber` has six or fewer characters.
     */
    val regionNumber: String
        get() = regNumber.drop(6)

    /**
     * Looks up the formatter stored under `R.string.km` in the map from `getFormattedStrings` and
     * applies it to the number formatted by `CommonUtils.formatNumber`; `!!` throws if that key is
     * absent.
     */
    fun formatMileage(context: Context) = getFormattedStrings(context)[R.string.km]!!(
        CommonUtils.formatNumber(mileage)
    )

    /**
     * Returns null rather than a string when `mileageMaintenance` is null, so callers must handle
     * a missing value.
     */
    fun formatMileageMaintenance(context: Context) = mileageMaintenance?.let {
        getFormattedStrings(context)[R.string.km]!!(
            CommonUtils.formatNumber(
                it
            )
        )
    }

    fun formatMileageBeforeMaintenance(context: Context) = mileageBeforeMaintenance?.let {
        getFormattedStrings(context)[R.string.km]!!(
            CommonUtils.formatNumber(
                it
            )
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here has a matching read at the same position in `Creator.createFromParcel`; any
     * mismatch shifts all later fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        // `brand` goes through `writeParcelable`, which records its class, so the reader uses
        // `readParcelable` with a class loader. The other nested models are written directly and
        // are read back through their creators.
        parcel.writeParcelable(brand, flags)
        carModel.writeToParcel(parcel, flags)
        // 0 means absent and nothing follows; 1 means the model's own fields follow.
        if (engine == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            engine!!.writeToParcel(parcel, flags)
        }
        if (transmission == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            transmission!!.writeToParcel(parcel, flags)
        }
        if (drive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            drive!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(vin)
        parcel.writeInt(year)
        parcel.writeString(regNumber)
        parcel.writeInt(mileage)
        if (registrationCertificate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            registrationCertificate!!.writeToParcel(parcel, flags)
        }
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            order!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isValidated) 1 else 0)
        // The count lets the reader know how many items to read; an empty list writes just 0.
        parcel.writeInt(personalOffers.size)
        for (model in personalOffers) {
            model.writeToParcel(parcel, flags)
        }
        parcel.writeInt(advices.size)
        for (model in advices) {
            model.writeToParcel(parcel, flags)
        }
        parcel.writeInt(revocableCompanies.size)
        for (model in revocableCompanies) {
            model.writeToParcel(parcel, flags)
        }
        // `writeSerializable` accepts null and `readSerializable` returns it, so no presence flag
        // is written for the dates.
        parcel.writeSerializable(lastVisitDate)
        if (mileageMaintenance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // `!!` is needed because `var` properties are not smart-cast after the null check.
            parcel.writeInt(mileageMaintenance!!)
        }
        if (mileageBeforeMaintenance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mileageBeforeMaintenance!!)
        }
        if (daysMaintenance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(daysMaintenance!!)
        }
        parcel.writeSerializable(endWarranty)
        parcel.writeInt(servicesForPayment.size)
        for (model in servicesForPayment) {
            model.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<CarModel> {
        override fun createFromParcel(parcel: Parcel): CarModel {
            // Kotlin evaluates constructor arguments left to right, so each `readInt()` flag is
            // consumed before the payload it guards, matching the write order.
            return CarModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readParcelable<CarBrandModel>(CarModel::class.java.classLoader)!!,
                parcelableCreator<CarModelModel>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<EngineTypeModel>().createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else TransmissionTypeModel.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else parcelableCreator<DriveTypeModel>().createFromParcel(
                    parcel
                ),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else RegistrationCertificateModel.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else OrderCutModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                mutableListOf<OrderUnitModel>().also { list ->
                    repeat(parcel.readInt()) {
                        // The `repeat` count comes from the size int written before the list, so
                        // exactly that many items are consumed before the next field.
                        list.add(OrderUnitModel.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<OrderUnitModel>().also { list ->
                    repeat(parcel.readInt()) {
                        list.add(OrderUnitModel.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<OrderUnitModel>().also { list ->
                    repeat(parcel.readInt()) {
                        list.add(OrderUnitModel.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readSerializable() as DateTime?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as DateTime?,
                mutableListOf<OrderForPaymentModel>().also { list ->
                    repeat(parcel.readInt()) {
                        // `servicesForPayment` is the last field written, so it is read last.
                        list.add(OrderForPaymentModel.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        /**
         * Android calls this to allocate arrays of this type; the slots start as null.
         */
        override fun newArray(size: Int): Array<CarModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarModel> = Creator()
    }
}
