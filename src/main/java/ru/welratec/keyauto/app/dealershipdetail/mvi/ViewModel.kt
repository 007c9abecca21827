/*
 * Holds one immutable snapshot of the dealership detail screen's state in a single data class:
 * loader and content visibility flags, text fields, map position, schedule and photos.
 */
package ru.welratec.keyauto.app.dealershipdetail.mvi

import com.google.android.gms.maps.model.LatLng
import ru.welratec.keyauto.app.dealershipdetail.DealershipDetailView
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * The nullable fields may be absent, while title, address and reviewsCount are always strings.
 */
data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val dealershipTitle: String,
    val dealershipPosition: LatLng?,
    val dealershipDistanceTime: String?,
    val dealershipPhone: String?,
    val dealershipRating: Int?,
    val dealershipTime: String?,
    val reviewsCount: String,
    val dealershipAddress: String,
    val dealershipSchedule: List<DealershipDetailView.DealershipWeekdayUiModel>?,
    val isContentVisible: Boolean,
    val photos: List<DiffItem>,
    val photo: String?,
)
