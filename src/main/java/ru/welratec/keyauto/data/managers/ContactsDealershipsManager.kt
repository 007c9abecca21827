/*
 * Keeps the dealership list, a loading flag and the map camera position in RxJava
 * BehaviorSubjects, so each new subscriber first gets the latest value and then any later updates.
 * Producers push through the update methods and views subscribe through the matching observable
 * methods. Through Restorable, the list, the map position and the plain userLocation field are
 * written to a Bundle and read back. Restoring feeds the saved values through the same update
 * methods, so current subscribers see them too.
 */
package ru.welratec.keyauto.data.managers

import android.os.Bundle
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.ui.adapters.base.Restorable
import ru.welratec.keyauto.util.Utils

class ContactsDealershipsManager : Restorable {

    /**
     * Created with no initial value, so subscribers get nothing until updateDealerships is first
     * called, and onSaveInstanceState writes no list before then.
     */
    private val dealershipsSubject = BehaviorSubject.create<List<DealershipModel>>()
    /**
     * Starts at false, so a subscriber that arrives before any updateProgress call sees "not
     * loading".
     */
    private val progressSubject = BehaviorSubject.createDefault(false)
    /**
     * Seeded with the default location at zoom 10, the same fallback that onViewStateRestored uses
     * when no position was saved.
     */
    private val locationChangedSubject =
        BehaviorSubject.createDefault(UserPosition(location = Utils.defaultLocation, zoom = 10f))

    /**
     * A plain field, not a subject: changes are not observed, only saved and restored with the
     * Bundle.
     */
    var userLocation: LatLng? = null

    fun updateProgress(isLoading: Boolean) {
        progressSubject.onNext(isLoading)
    }

    fun progressObservable(): Observable<Boolean> = progressSubject

    fun updateDealerships(dealerships: List<DealershipModel>) {
        dealershipsSubject.onNext(dealerships)
    }

    /**
     * doOnError only prints the stack trace and still passes the error down; it does not recover
     * from it.
     */
    fun dealershipsObservable(): Observable<List<DealershipModel>> =
        dealershipsSubject.doOnError { it.printStackTrace() }

    fun updateMapPosition(location: UserPosition) {
        locationChangedSubject.onNext(location)
    }

    fun mapPositionObservable(): Observable<UserPosition> =
        locationChangedSubject.doOnError { it.printStackTrace() }

    override fun onSaveInstanceState(outState: Bundle) {
        // The list is copied into an ArrayList because putParcelableArrayList takes an ArrayList,
        // not any List.
        dealershipsSubject.value?.let { dealerships ->
            outState.putParcelableArrayList(DEALERSHIPS, ArrayList(dealerships))
        }

        locationChangedSubject.value?.let { location ->
            outState.putParcelable(MAP_POSITION, location)
        }

        userLocation?.let { location ->
            outState.putParcelable(USER_LOCATION, location)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // A null bundle means there is no saved state, so the subjects keep their initial values.
        savedInstanceState ?: return

        savedInstanceState.getParcelableArrayList<DealershipModel>(DEALERSHIPS)
            ?.let { dealerships ->
                updateDealerships(dealerships = dealerships)
            }

        // Unlike the list and userLocation, the map position is always pushed on restore, and it
        // falls back to the default location at zoom 10 when the key is missing.
        updateMapPosition(
            location = savedInstanceState.getParcelable(MAP_POSITION)
                ?: UserPosition(location = Utils.defaultLocation, zoom = 10f)
        )

        savedInstanceState.getParcelable<LatLng>(USER_LOCATION)?.let { location ->
            userLocation = location
        }
    }

    companion object {
        private const val DEALERSHIPS = "ContactsDealershipsManager.DEALERSHIPS"
        private const val MAP_POSITION = "ContactsDealershipsManager.MAP_POSITION"
        private const val USER_LOCATION = "ContactsDealershipsManager.USER_LOCATION"
    }

    @Parcelize
    data class UserPosition(
        val location: LatLng,
        val zoom: Float?
    ) : Parcelable
}
