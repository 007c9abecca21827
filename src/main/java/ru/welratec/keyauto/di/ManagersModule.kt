/*
 * Registers the app's managers in a Kodein DI module, each as an eager singleton, so one instance
 * is built when the container starts rather than on first lookup.
 */
package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance

import ru.welratec.keyauto.App
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.common.data.managers.NotificationManager
import ru.welratec.keyauto.common.data.managers.NotificationManagerImpl
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.data.managers.AnalyticsManagerImpl
import ru.welratec.keyauto.data.managers.BadgeManager
import ru.welratec.keyauto.data.managers.ConsultantScheduleManager
import ru.welratec.keyauto.data.managers.EventManager
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ServiceRepository

/**
 * The app argument is captured by the analytics binding, so the module must be built with the live
 * App instance.
 */
fun managersDiModule(app: App) = DI.Module("managersDiModule") {
    bind<InAppNotificationsManager>() with eagerSingleton { InAppNotificationsManager() }
    bind<MainResultManager>() with eagerSingleton { MainResultManager() }
    bind<CommonResultManager>() with eagerSingleton { CommonResultManager() }
    bind<EventManager>() with eagerSingleton { EventManager() }
    bind<ConsultantScheduleManager>() with eagerSingleton { ConsultantScheduleManager() }
    // Both dependencies must be bound in the same container; because the binding is eager, a
    // missing one fails when the container is created.
    bind<BadgeManager>() with eagerSingleton {
        BadgeManager(
            instance<UserManager>(),
            instance<ServiceRepository>()
        )
    }
    bind<NotificationManager>() with eagerSingleton { NotificationManagerImpl() }
    // Lookups must ask for AnalyticsManager, since no binding exists under AnalyticsManagerImpl.
    bind<AnalyticsManager>() with eagerSingleton { AnalyticsManagerImpl(app) }
}
