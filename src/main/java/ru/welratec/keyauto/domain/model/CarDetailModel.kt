/*
 * Bundles a car with its insurance policies, current and finished orders, and an optional
 * prepaid-service order and id, and flattens them into a Parcel. Nested models write their fields
 * inline with no type tag, so the constructor reads them back through each class's CREATOR in
 * exactly the write order.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable
import ru.welratec.keyauto.domain.model.order.OrderModel
import ru.welratec.keyauto.domain.model.order.PrepaidServiceOrderModel

class CarDetailModel(
    val carModel: CarModel,
    val carInsurancePoliciesModel: CarInsurancePoliciesModel,
    val carOrders: List<OrderModel>,
    val carFinishedOrders: List<OrderModel>,
    val ptoOrder: PrepaidServiceOrderModel?,
    val ptoId: Long?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        carModel = CarModel.CREATOR.createFromParcel(parcel),
        carInsurancePoliciesModel = CarInsurancePoliciesModel.CREATOR.createFromParcel(parcel),
        carOrders = List(parcel.readInt()) {
            OrderModel.CREATOR.createFromParcel(parcel)
        },
        carFinishedOrders = List(parcel.readInt()) {
            OrderModel.CREATOR.createFromParcel(parcel)
        },
        ptoOrder = if (parcel.readInt() == 0) null else {
            PrepaidServiceOrderModel.CREATOR.createFromParcel(parcel)
        },
        ptoId = if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        carModel.writeToParcel(parcel, flags)
        carInsurancePoliciesModel.writeToParcel(parcel, flags)
        // Each list is prefixed by its size. For two orders this writes 2 and then two order
        // bodies, and List(size) in the constructor calls createFromParcel that many times. An
        // empty list writes only 0.
        parcel.writeInt(carOrders.size)
        carOrders.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(carFinishedOrders.size)
        carFinishedOrders.forEach { it.writeToParcel(parcel, flags) }
        // A 0 flag alone marks a missing order. Otherwise a 1 is followed by the order's own
        // fields.
        if (ptoOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ptoOrder.writeToParcel(parcel, flags)
        }
        // A nullable Long uses the same flag scheme: null writes just 0, and an id of 42 writes 1
        // then 42L.
        if (ptoId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(ptoId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarDetailModel> = object : Parcelable.Creator<CarDetailModel> {
            override fun createFromParcel(parcel: Parcel): CarDetailModel {
                return CarDetailModel(parcel)
            }

            override fun newArray(size: Int): Array<CarDetailModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
