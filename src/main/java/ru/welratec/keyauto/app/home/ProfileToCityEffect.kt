/*
 * Emits CityUpdated with the profile's city when it is set, and a plain EventSend when the city is
 * null.
 */
package ru.welratec.keyauto.app.home

import ru.welratec.keyauto.common.data.models.classes.ProfileModel

internal val ProfileToCityEffect: (ProfileModel) -> HomeFeature.Effect = { profile ->
    if (profile.city == null) HomeFeature.Effect.EventSend
    else HomeFeature.Effect.CityUpdated(profile.city!!)
}
