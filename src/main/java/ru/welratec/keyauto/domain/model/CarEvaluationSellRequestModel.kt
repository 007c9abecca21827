/*
 * Immutable request record that @Parcelize lets travel in a Bundle or Intent; the whole tree down
 * to the brand goes into the same parcel, so each nested type is Parcelable too.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import ru.welratec.keyauto.common.data.models.classes.DealershipModel

/**
 * A request to have a car evaluated or sold at a dealership; [requestType] tells which.
 */
@Parcelize
data class CarEvaluationSellRequestModel(
    val id: Long,
    val uuid: String,
    val state: Int,
    val stateDisplay: String,
    val car: Car,
    val dealer: DealershipModel,
    val meetingDatetime: DateTime,
    val requestType: CarEvaluationSellRequestType
) : Parcelable {

    /**
     * The requested car, parcelled inside its request.
     */
    @Parcelize
    data class Car(
        val id: Long,
        val name: String,
        val brand: Brand
    ) : Parcelable {

        /**
         * Parcelled as part of its Car.
         */
        @Parcelize
        data class Brand(
            val id: Long,
            val name: String
        ) : Parcelable
    }
}
