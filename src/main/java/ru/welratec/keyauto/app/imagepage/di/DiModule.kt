/*
 * Builds a Kodein module for the image page that captures the parent router and page parameter
 * given by the caller.
 */
package ru.welratec.keyauto.app.imagepage.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.imagepage.ImagePageFeature
import ru.welratec.keyauto.app.imagepage.ImagePageView
import ru.welratec.keyauto.app.imagepage.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun imagePagerDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: ImagePageView.Param
) = DI.Module(name = "imagePagerDiModule") {
    bind<ImagePageFeature> {
        // Cached once per Fragment in CustomFragmentScope, so repeated lookups within one fragment
        // share a single feature.
        scoped<Fragment>(CustomFragmentScope).singleton {
            ImagePageFeature(
                parentCoordinatorEvent,
                instance(),
                param
            )
        }
    }

    // A factory rather than a singleton builds a new Bindings for each Lifecycle passed in, and
    // resolves its two other arguments from the container.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }
}
