/*
 * Groups active, finished and prepaid service orders with an optional notification summary and
 * flattens them into a Parcel. createFromParcel must read each count and its orders in the same
 * order writeToParcel wrote them, or every later read is shifted.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.domain.model.order.OrderModel

data class AllOrdersModel(
        val activeOrders: List<OrderModel>,
        val finishedOrders: List<OrderModel>,
        val prepaidServiceOrders: List<OrderModel>,
        val notificationSummary: NotificationSummaryModel?
) : Parcelable {

    // Each list is written as its size followed by the orders themselves
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(activeOrders.size)
        for (order in activeOrders) {
            // OrderModel writes itself without a class header, which is why reading goes through
            // OrderModel.CREATOR rather than readParcelable.
            order.writeToParcel(parcel, flags)
        }
        parcel.writeInt(finishedOrders.size)
        for (order in finishedOrders) {
            order.writeToParcel(parcel, flags)
        }
        parcel.writeInt(prepaidServiceOrders.size)
        for (order in prepaidServiceOrders) {
            order.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(notificationSummary, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AllOrdersModel> {
        override fun createFromParcel(parcel: Parcel): AllOrdersModel {
            return AllOrdersModel(
                    List(parcel.readInt()) { OrderModel.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) { OrderModel.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) { OrderModel.CREATOR.createFromParcel(parcel) },
                    parcel.readParcelable(AllOrdersModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<AllOrdersModel?> {
            return arrayOfNulls(size)
        }
    }
}
