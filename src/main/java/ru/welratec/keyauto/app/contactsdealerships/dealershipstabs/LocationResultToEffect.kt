/*
 * Maps the outcome of a location request onto the feature's location effects. A successful request
 * is unpacked further. Real coordinates become UserPositionDetermined. Missing coordinates or an
 * unresolvable exception become UserSearchingError. Unresolved settings or last-location
 * exceptions count as the user cancelling the search.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import ru.welratec.keyauto.core.util.managers.LocationManager

internal object LocationResultToEffect : (LocationManager.Result) -> DealershipsTabsFeature.Effect {
    override fun invoke(result: LocationManager.Result): DealershipsTabsFeature.Effect = when (result) {
        is LocationManager.Result.Success -> {
            when (val locResult = result.result) {
                is LocationManager.LocResult.Success -> {
                    DealershipsTabsFeature.Effect.UserPositionDetermined(
                        LatLng(
                            locResult.location.latitude,
                            locResult.location.longitude
                        )
                    )
                }
                LocationManager.LocResult.CoordinatesNotAvailable ->
                    DealershipsTabsFeature.Effect.UserSearchingError
                LocationManager.LocResult.CheckLocationSettingsExceptionNotResolved,
                LocationManager.LocResult.LastLocationExceptionNotResolved ->
                    DealershipsTabsFeature.Effect.UserCancelPositionSearching
                is LocationManager.LocResult.UnresolvableException -> {
                    // Only this branch logs, and it attaches the exception before reporting the
                    // same generic search error used for missing coordinates.
                    Log.d(
                        "StartAddressMapFeature",
                        "User location checking error",
                        locResult.ex
                    )
                    DealershipsTabsFeature.Effect.UserSearchingError
                }

            }
        }
        // Permission outcomes sit outside the inner location result, so they never give a
        // position. Instead they map to the settings dialog or the rationale dialog.
        LocationManager.Result.ShouldGoToSettings -> DealershipsTabsFeature.Effect.ShouldShowSettingsDialog
        is LocationManager.Result.ShouldShowRationaleDialog -> DealershipsTabsFeature.Effect.ShouldShowRationaleGeoDialog
    }
}
