/*
 * Builds a Kodein module for the posts container screen, closing over the given router and param.
 * It binds PostsContainerFeature as a singleton per Fragment under CustomFragmentScope, and a
 * factory that creates Bindings from a Lifecycle, resolving its other two dependencies from the
 * container.
 */
package ru.welratec.keyauto.app.stories.container.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.stories.container.PostsContainerFeature
import ru.welratec.keyauto.app.stories.container.PostsContainerView
import ru.welratec.keyauto.app.stories.container.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * [DI Module] Posts container module.
 */
fun postsContainerDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: PostsContainerView.Param
) = DI.Module(
    name = "postsContainerDiModule"
) {

    // [DI Module] Привязываемся к MVI Feature.
    bind {
        // Kodein keeps one feature per Fragment context in this scope, so repeated lookups from
        // the same fragment share it.
        scoped<Fragment>(CustomFragmentScope).singleton {
            // The middle argument comes from another binding, which must exist when this resolves.
            PostsContainerFeature(parentCoordinatorEvent, instance(), param)
        }
    }

    // [DI Module] Привязываемся к MVI Bindings.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(lifecycleOwner, instance(), instance())
    }
}
