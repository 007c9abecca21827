/*
 * Builds a Kodein module for the news detail screen. The feature is created once per
 * CustomFragmentScope context, taking the caller's router and parameter directly while other
 * dependencies are resolved by type.
 */
package ru.welratec.keyauto.app.newsdetail.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.newsdetail.NewsDetailFeature
import ru.welratec.keyauto.app.newsdetail.NewsDetailView
import ru.welratec.keyauto.app.newsdetail.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun newsDetailDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: NewsDetailView.Param
) = DI.Module(
    name = "newsDetailDiModule",
) {
    bind<NewsDetailFeature> {
        scoped(CustomFragmentScope).singleton {
            // Arguments are positional, so their order must match the constructor: the router goes
            // third and the parameter seventh.
            NewsDetailFeature(
                instance(),
                instance(),
                parentCoordinatorEvent,
                instance(),
                instance(),
                instance(),
                param,
                instance()
            )
        }
    }
    // Each call with a Lifecycle builds a new Bindings rather than reusing one.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }
}
