/*
 * Translates a location manager outcome into a price feature effect. Permission outcomes map to
 * the settings or rationale dialog effects. A successful request is checked further: unresolved
 * settings or last-location problems count as user cancellation. Missing coordinates and
 * unresolvable exceptions both count as a search error, and a real location becomes the user
 * position as a LatLng.
 */
package ru.welratec.keyauto.catalog.app.catalogcarprice

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import ru.welratec.keyauto.core.util.managers.LocationManager

internal object LocationResultToEffect : (LocationManager.Result) -> CatalogCarPriceFeature.Effect {
    override fun invoke(it: LocationManager.Result): CatalogCarPriceFeature.Effect = when (it) {
        LocationManager.Result.ShouldGoToSettings -> CatalogCarPriceFeature.Effect.ShouldShowSettingsDialog
        is LocationManager.Result.Success -> when (val result = it.result) {
            LocationManager.LocResult.CheckLocationSettingsExceptionNotResolved,
            LocationManager.LocResult.LastLocationExceptionNotResolved -> CatalogCarPriceFeature.Effect.UserCancelPositionSearching
            LocationManager.LocResult.CoordinatesNotAvailable -> CatalogCarPriceFeature.Effect.UserSearchingError
            is LocationManager.LocResult.Success -> CatalogCarPriceFeature.Effect.UserPositionDetermined(
                position = LatLng(
                    result.location.latitude,
                    result.location.longitude
                )
            )
            is LocationManager.LocResult.UnresolvableException -> {
                // Only this branch logs, at debug level with the exception attached, before giving
                // the same search error as missing coordinates.
                Log.d("StartAddressMapFeature", "User location checking error", result.ex)
                CatalogCarPriceFeature.Effect.UserSearchingError
            }
        }
        is LocationManager.Result.ShouldShowRationaleDialog -> CatalogCarPriceFeature.Effect.ShouldShowRationaleGeoDialog
    }
}
