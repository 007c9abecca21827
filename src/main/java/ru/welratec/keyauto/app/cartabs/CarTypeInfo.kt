/*
 * Parcelable sealed set of car cases that can be passed between screens, each holding a car id.
 */
package ru.welratec.keyauto.app.cartabs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CarTypeInfo : Parcelable {
    @Parcelize
    data class Service(val carId: Long) : CarTypeInfo()

    @Parcelize
    data class Evaluating(val carId: Long) : CarTypeInfo()

    /**
     * A booking also carries the order id alongside the car.
     */
    @Parcelize
    data class Booking(val carId: Long, val orderId: Long) : CarTypeInfo()
}
