/*
 * Builds a Kodein module that assembles the user repository from the API data source, the token,
 * profile, bonuses and bonuses-info mappers, the preferences manager and the application passed
 * in. All but the application are looked up in the container, so their bindings must be present
 * wherever this module is used.
 */
package ru.welratec.keyauto.common.di

import android.app.Application
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.with
import ru.welratec.keyauto.common.data.managers.PrefsManager
import ru.welratec.keyauto.common.data.mappers.interfaces.IBonusesInfoMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IBonusesMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IProfileMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.ITokenMapper
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.server.UserApiDataSource

fun repositoriesDiModule(app: Application) = DI.Module("common:repositoriesDiModule") {

    // As a provider binding, this builds a new repository on each retrieval, so callers never
    // share one instance.
    bind<UserRepository>() with provider {
        UserRepository(
            instance<UserApiDataSource>(),
            instance<ITokenMapper>(),
            instance<IProfileMapper>(),
            instance<IBonusesMapper>(),
            instance<IBonusesInfoMapper>(),
            instance<PrefsManager>(),
            app
        )
    }
}
