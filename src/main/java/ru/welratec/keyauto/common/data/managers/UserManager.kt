/*
 * Wraps PrefsManager in typed properties so the rest of the app reads and writes the user's data
 * as plain values. Every getter and setter goes straight to shared preferences with no caching.
 * Bonuses and the notification summary keep a stub model in storage in place of null, and this
 * class translates between the two. The observables expose changes to keys for reactive callers.
 * clearUserData resets the per-user keys and leaves the device-level ones in place.
 */
package ru.welratec.keyauto.common.data.managers

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.models.classes.BonusesModel
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.data.models.classes.ServicesBadgeModel

class UserManager(private val prefs: PrefsManager) {

    /**
     * skip(1) drops the value emitted on subscription, so subscribers see only later changes and
     * not the profile already stored.
     */
    val profileObservable: Observable<ProfileModel> = prefs.profile().asObservable().skip(1)
    /**
     * A stub bonuses model counts as 0, matching bonusesCount.
     */
    val bonusesCountObservable: Observable<Int> = prefs.bonuses().asObservable().skip(1)
        .map { if (it.stub) 0 else it.bonuses }

    /**
     * These three do not skip, so each subscriber first receives the value currently stored.
     */
    val pushTokenChangedObservable: Observable<Boolean> = prefs.pushTokenChanged().asObservable()
    val tokenObservable: Observable<String> = prefs.token().asObservable()
    val pushTokenObservable: Observable<String> = prefs.pushToken().asObservable()
    /**
     * Removes the per-user keys so their getters return defaults again. The device ID, push token,
     * login count, build version code and welcome-text flag survive. The last step raises the same
     * flag that token writes raise.
     */
    fun clearUserData() {
        prefs.token().delete()
        prefs.profile().delete()
        prefs.pin().delete()
        prefs.touchIdEnabled().delete()
        prefs.bonuses().delete()
        prefs.notificationSummary().delete()
        prefs.servicesBadge().delete()
        prefs.welcomeTourSeen().delete()
        prefs.storiesRead().delete()
        pushTokenChanged = true
    }

    /**
     * Held in memory only and never persisted. It stays -1 until set and is lost when this
     * instance is recreated.
     */
    var carIdForTradeInSelect: Long = -1

    var token: String
        get() = prefs.token().get()
        set(token) {
            prefs.token().set(token)
            // Every token write raises the flag, even one that writes the same value.
            pushTokenChanged = true
        }

    var logInCount: Int
        get() = prefs.logInCount().get()
        set(count) {
            prefs.logInCount().set(count)
        }

    var buildVersionCode: Int
        get() = prefs.buildVersionCode().get()
        set(count) {
            prefs.buildVersionCode().set(count)
        }

    var welcomeTourSeen: Boolean
        get() = prefs.welcomeTourSeen().get()
        set(count) {
            prefs.welcomeTourSeen().set(count)
        }


    var profile: ProfileModel
        get() = prefs.profile().get()
        set(profile) {
            prefs.profile().set(profile)
        }

    var servicesBadge: ServicesBadgeModel
        get() = prefs.servicesBadge().get()
        /**
         * Only this setter is synchronized, on the UserManager instance. Reads and the other
         * writes take no lock.
         */
        @Synchronized set(value) {
            prefs.servicesBadge().set(value)
        }

    /**
     * Reading this may store a new UUID on first use, as PrefsManager.deviceId does.
     */
    val deviceId: String
        get() = prefs.deviceId().get()

    var isTouchIdEnabled: Boolean
        get() = prefs.touchIdEnabled().get()
        set(isEnabled) {
            prefs.touchIdEnabled().set(isEnabled)
        }

    var pin: String
        get() = prefs.pin().get()
        set(pin) {
            prefs.pin().set(pin)
        }

    var bonuses: BonusesModel?
        get() {
            val bonuses = prefs.bonuses().get()
            // A stored stub is reported as null, and the setter stores a fake instance for null,
            // so null round-trips.
            return if (bonuses.stub) null else bonuses
        }
        set(bonuses) {
            prefs.bonuses().set(bonuses ?: BonusesModel.createFakeInstance())
        }

    /**
     * 0 whenever the getter above yields null.
     */
    val bonusesCount: Int get() = bonuses?.bonuses ?: 0

    var pushToken: String
        get() = prefs.pushToken().get()
        set(pushToken) {
            prefs.pushToken().set(pushToken)
        }

    var pushTokenChanged: Boolean
        get() = prefs.pushTokenChanged().get()
        set(pushTokenChanged) {
            prefs.pushTokenChanged().set(pushTokenChanged)
        }

    var notificationSummary: NotificationSummaryModel?
        get() {
            val summary = prefs.notificationSummary().get()
            // Same stub-to-null mapping as bonuses, with a fake instance stored when null is set.
            return if (summary.stub) null else summary
        }
        set(notificationSummary) {
            prefs.notificationSummary().set(notificationSummary ?: NotificationSummaryModel.createFakeInstance())
        }
}
