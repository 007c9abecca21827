/*
 * Declares a Kodein module for the story screen: the router and screen parameter passed in are
 * captured and handed to a feature kept once per CustomFragmentScope, with its remaining
 * constructor arguments resolved from the container.
 */
package ru.welratec.keyauto.app.stories.screen.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.stories.screen.StoryScreenFeature
import ru.welratec.keyauto.app.stories.screen.StoryScreenView
import ru.welratec.keyauto.app.stories.screen.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun storyScreenDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: StoryScreenView.Param,
) = DI.Module("storyScreenDiModule") {
    bind {
        scoped(CustomFragmentScope).singleton {
            StoryScreenFeature(
                parentCoordinatorEvent,
                instance(),
                instance(),
                param,
            )
        }
    }

    // Each call with a Lifecycle builds a new Bindings rather than reusing one; its other two
    // arguments are looked up by type.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance(),
        )
    }
}
