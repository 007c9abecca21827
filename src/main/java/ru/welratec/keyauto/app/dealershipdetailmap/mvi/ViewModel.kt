/*
 * Display-ready screen state built from each feature state. Title, reviews count and address are
 * non-null strings, while position, distance text, phone, rating and schedule are nullable.
 */
package ru.welratec.keyauto.app.dealershipdetailmap.mvi

import com.google.android.gms.maps.model.LatLng
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapView

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val dealershipTitle: String,
    val dealershipPosition: LatLng?,
    val dealershipDistanceTime: String?,
    val dealershipPhone: String?,
    val dealershipRating: Int?,
    val reviewsCount: String,
    val dealershipAddress: String,
    val dealershipSchedule: List<DealershipDetailMapView.DealershipWeekdayUiModel>?,
    val isContentVisible: Boolean
)
