package ru.welratec.keyauto.core.util.managers

import android.content.Context
import android.content.Intent
import android.location.Location
import android.provider.Settings
import io.reactivex.Observable
import ru.welratec.keyauto.core.util.Utils
import android.location.LocationManager as SystemLocationManager

/**
 * The user's last known position, asking for the location permission and, when location is off,
 * sending the user to the location settings first.
 */
class LocationManager(
    private val context: Context,
    private val permissionsManager: PermissionsManager,
    private val activityResultManager: ActivityResultManager
) {

    sealed class Result {
        data class Success(val result: LocResult) : Result()
        /** The permission was denied for good: only the app settings can grant it. */
        object ShouldGoToSettings : Result()
        data class ShouldShowRationaleDialog(val permissions: List<PermissionsManager.Permission>) : Result()
    }

    sealed class LocResult {
        data class Success(val location: Location) : LocResult()
        /** No provider knows a position yet. */
        object CoordinatesNotAvailable : LocResult()
        /** Location stays off after the user came back from the location settings. */
        object CheckLocationSettingsExceptionNotResolved : LocResult()
        /** Reading the position was refused by the system. */
        object LastLocationExceptionNotResolved : LocResult()
        data class UnresolvableException(val ex: Throwable) : LocResult()
    }

    private val systemLocationManager get() = context.getSystemService(Context.LOCATION_SERVICE) as SystemLocationManager

    val location: Observable<Result> @JvmName("location") get() = getLocation()

    fun getLocation(): Observable<Result> =
        permissionsManager.check(PermissionsManager.LOCATION).flatMap { denied ->
            if (denied.isEmpty()) {
                locate().map { Result.Success(it) }
            } else {
                permissionsManager.request(*denied.toTypedArray()).flatMap { result ->
                    val rationale = result.items.filter { it.shouldShowRequestPermissionRationale }
                    when {
                        result.items.isEmpty() -> locate().map { Result.Success(it) }
                        rationale.isNotEmpty() -> Observable.just(Result.ShouldShowRationaleDialog(rationale))
                        else -> Observable.just(Result.ShouldGoToSettings)
                    }
                }
            }
        }

    private fun isLocationEnabled() = systemLocationManager.getProviders(true).any { it != SystemLocationManager.PASSIVE_PROVIDER }

    /**
     * With location off, opens the location settings and reads the position once the user is back.
     */
    private fun locate(): Observable<LocResult> =
        if (isLocationEnabled()) {
            Observable.fromCallable { lastKnownLocation() }
        } else {
            val requestCode = Utils.generateRequestCode()
            activityResultManager.getOnActivityResultObservable(requestCode)
                .take(1)
                .doOnSubscribe {
                    activityResultManager.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), null, requestCode)
                }
                .map { if (isLocationEnabled()) lastKnownLocation() else LocResult.CheckLocationSettingsExceptionNotResolved }
        }

    /**
     * The most recent position any enabled provider knows.
     */
    @Suppress("MissingPermission")
    private fun lastKnownLocation(): LocResult = try {
        systemLocationManager.getProviders(true)
            .mapNotNull { systemLocationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { LocResult.Success(it) }
            ?: LocResult.CoordinatesNotAvailable
    } catch (e: SecurityException) {
        LocResult.LastLocationExceptionNotResolved
    } catch (e: Exception) {
        LocResult.UnresolvableException(e)
    }
}
