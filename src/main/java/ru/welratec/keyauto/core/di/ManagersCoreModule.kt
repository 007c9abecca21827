/*
 * Declares a Kodein DI module that binds the app's manager classes as singletons, so each one is
 * built once per container on first retrieval and then shared. Every instance() call infers its
 * type from the constructor parameter it fills, so the dependency graph follows the constructor
 * signatures. CameraManager, for example, receives the same PermissionsManager,
 * ActivityResultManager and AppFileManager singletons as any other resolver.
 */
package ru.welratec.keyauto.core.di

import android.content.Context
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.welratec.keyauto.core.util.managers.ActivityResultManager
import ru.welratec.keyauto.core.util.managers.AppFileManager
import ru.welratec.keyauto.core.util.managers.CalendarManager
import ru.welratec.keyauto.core.util.managers.CameraManager
import ru.welratec.keyauto.core.util.managers.ContactsPhoneManager
import ru.welratec.keyauto.core.util.managers.GalleryManager
import ru.welratec.keyauto.core.util.managers.LocationManager
import ru.welratec.keyauto.core.util.managers.PermissionsManager

fun managersCoreDiModule() = DI.Module(name = "managersCoreDiModule") {
    bind<PermissionsManager>() with singleton { PermissionsManager(instance()) }
    // ActivityResultManager takes no dependencies, so building it never triggers other bindings.
    bind<ActivityResultManager>() with singleton { ActivityResultManager() }
    bind<AppFileManager>() with singleton { AppFileManager(instance(), instance()) }
    bind<ContactsPhoneManager>() with singleton { ContactsPhoneManager(instance(), instance()) }
    bind<CameraManager>() with singleton {
        // Dependencies are resolved in this order, then passed as (context, permissions, activity results, files)
        val context: Context = instance()
        val activityResultManager: ActivityResultManager = instance()
        val permissionsManager: PermissionsManager = instance()
        val appFileManager: AppFileManager = instance()
        CameraManager(context, permissionsManager, activityResultManager, appFileManager)
    }
    bind<GalleryManager>() with singleton { GalleryManager(instance(), instance()) }
    bind<LocationManager>() with singleton { LocationManager(instance(), instance(), instance()) }
    bind<CalendarManager>() with singleton { CalendarManager(instance(), instance()) }
}
