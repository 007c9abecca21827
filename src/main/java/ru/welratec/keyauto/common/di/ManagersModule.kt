/*
 * Binds the manager objects in Kodein: PrefsManager, UserManager and FileManager are eager
 * singletons, so each is built once when the container starts, while DestinationLinkHandler is
 * built anew on every retrieval.
 */
package ru.welratec.keyauto.common.di

import androidx.preference.PreferenceManager
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.provider
import ru.welratec.keyauto.common.data.managers.FileManager
import ru.welratec.keyauto.common.data.managers.PrefsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.navigation.routing.DestinationLinkHandler

fun managersDiModule() =
    DI.Module("common:managersDiModule") {
        bind<PrefsManager>() with eagerSingleton {
            // The inferred instance() here resolves a Context for the default shared preferences,
            // so one must be bound elsewhere in the same container.
            PrefsManager(RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(instance())))
        }

        bind<UserManager>() with eagerSingleton { UserManager(instance()) }
        bind<FileManager>() with eagerSingleton { FileManager(instance(), instance()) }

        bind<DestinationLinkHandler>() with provider { DestinationLinkHandler() }
    }
