/*
 * Builds a Kodein module for the image pager screen: a fragment-scoped feature built from the
 * given router and param, plus a factory that creates bindings per Lifecycle.
 */
package ru.welratec.keyauto.app.imagepager.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.imagepager.ImagePagerFeature
import ru.welratec.keyauto.app.imagepager.ImagePagerView
import ru.welratec.keyauto.app.imagepager.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun imagePagerDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: ImagePagerView.Param
) = DI.Module("imagePagerDiModule") {

    bind<ImagePagerFeature> {
        // Singleton within CustomFragmentScope, so each fragment reuses one feature instance; the
        // middle argument comes from the surrounding DI.
        scoped<Fragment>(CustomFragmentScope).singleton {
            ImagePagerFeature(
                parentCoordinatorEvent,
                instance(),
                param
            )
        }
    }

    // Each factory call with a Lifecycle builds a new Bindings, with its other two arguments
    // resolved from DI.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }
}
