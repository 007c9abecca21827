/*
 * Builds a named Kodein module for the news screen. NewsFeature is created once per fragment
 * within the custom fragment scope and is given the parent router passed to this function. Its
 * repository, user manager and context are resolved from the enclosing DI container.
 */
package ru.welratec.keyauto.app.news.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.news.NewsFeature
import ru.welratec.keyauto.app.news.NewsView
import ru.welratec.keyauto.app.news.mvi.Bindings
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.data.repositories.ContentRepository

fun newsDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: NewsView.Param
) = DI.Module("newsDiModule") {
    bind {
        scoped<Fragment>(CustomFragmentScope).singleton {
            NewsFeature(
                parentCoordinatorEvent,
                instance<ContentRepository>(),
                instance<UserManager>(),
                instance<Context>()
            )
        }
    }
    // Each call with a Lifecycle creates new Bindings, and all Bindings in one fragment scope
    // share that scope's single NewsFeature.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner,
            instance<NewsFeature>()
        )
    }
}
