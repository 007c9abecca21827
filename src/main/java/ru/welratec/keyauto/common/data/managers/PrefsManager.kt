/*
 * Maps each stored setting to an RxSharedPreferences Preference, keyed by the name of a PrefKeys
 * constant and given a default value, plus a converter for model objects. Each accessor builds a
 * new Preference on every call. Callers such as UserManager read, write, delete or observe the
 * same underlying key through whichever instance they get.
 */
package ru.welratec.keyauto.common.data.managers

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import java.util.UUID
import ru.welratec.keyauto.common.data.models.classes.BonusesModel
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.data.models.classes.ServicesBadgeModel
import ru.welratec.keyauto.common.util.prefconverters.BonusesConverter
import ru.welratec.keyauto.common.util.prefconverters.NotificationSummaryConverter
import ru.welratec.keyauto.common.util.prefconverters.ProfileConverter
import ru.welratec.keyauto.common.util.prefconverters.ServicesBadgeConverter

class PrefsManager(private val prefs: RxSharedPreferences) {

    /**
     * The stored keys are these constant names. Renaming a constant makes values saved under the
     * old name unreachable, while reordering the constants changes nothing.
     */
    private enum class PrefKeys {
        TOKEN,
        PROFILE,
        PUSH_TOKEN_CHANGED,
        DEVICE_ID,
        PUSH_TOKEN,
        TOUCH_ID_ENABLED,
        PIN,
        BONUSES,
        NOTIFICATION_SUMMARY,
        SERVICES_BADGE,
        STORIES_READ,
        WELCOME_TOUR_SEEN,
        WELCOME_TEXT_VISIBLE,
        LOG_IN_COUNT,
        BUILD_VERSION_CODE
    }

    /**
     * One converter per model type, reused by every getObject call for that key.
     */
    private val profileConverter: ProfileConverter = ProfileConverter()
    private val notificationSummaryConverter: NotificationSummaryConverter = NotificationSummaryConverter()
    private val bonusesConverter: BonusesConverter = BonusesConverter()
    private val servicesBadgeConverter: ServicesBadgeConverter = ServicesBadgeConverter()

    /**
     * A missing key falls back to the given default: an empty string here, or the fake instance
     * for object preferences.
     */
    fun token() = prefs.getString(PrefKeys.TOKEN.name, "")
    fun profile() = prefs.getObject(PrefKeys.PROFILE.name, ProfileModel.createFakeInstance(), profileConverter)
    /**
     * With no explicit default, the library returns an empty set, false or 0 for these keys when
     * nothing is stored.
     */
    fun storiesRead() = prefs.getStringSet(PrefKeys.STORIES_READ.name)
    fun welcomeTourSeen() = prefs.getBoolean(PrefKeys.WELCOME_TOUR_SEEN.name)
    fun logInCount() = prefs.getInteger(PrefKeys.LOG_IN_COUNT.name)
    fun buildVersionCode() = prefs.getInteger(PrefKeys.BUILD_VERSION_CODE.name)
    fun servicesBadge() =
        prefs.getObject(PrefKeys.SERVICES_BADGE.name, ServicesBadgeModel.createFakeInstance(), servicesBadgeConverter)
    fun notificationSummary() =
        prefs.getObject(
            PrefKeys.NOTIFICATION_SUMMARY.name,
            NotificationSummaryModel.createFakeInstance(),
            notificationSummaryConverter
        )

    /**
     * Creates the ID lazily. The first call finds "" stored, writes a new random UUID and returns
     * a Preference that now reads it. Later calls skip the write until the key is removed.
     */
    fun deviceId(): Preference<String> {
        val deviceId = prefs.getString(PrefKeys.DEVICE_ID.name, "").get()
        if (deviceId.isEmpty()) {
            prefs.getString(PrefKeys.DEVICE_ID.name, "").set(UUID.randomUUID().toString())
        }
        return prefs.getString(PrefKeys.DEVICE_ID.name, "")
    }

    fun touchIdEnabled() = prefs.getBoolean(PrefKeys.TOUCH_ID_ENABLED.name, false)

    fun pin() = prefs.getString(PrefKeys.PIN.name, "")

    fun bonuses() = prefs.getObject(PrefKeys.BONUSES.name, BonusesModel.createFakeInstance(), bonusesConverter)

    /**
     * Defaults to false. UserManager raises it on every token write and in clearUserData.
     */
    fun pushTokenChanged() = prefs.getBoolean(PrefKeys.PUSH_TOKEN_CHANGED.name, false)

    fun pushToken() = prefs.getString(PrefKeys.PUSH_TOKEN.name, "")

    fun welcomeTextVisible() = prefs.getBoolean(PrefKeys.WELCOME_TEXT_VISIBLE.name)
}
