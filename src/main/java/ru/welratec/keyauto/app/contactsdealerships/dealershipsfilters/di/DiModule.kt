/*
 * Builds a Kodein module that supplies the dealership filters feature and its view bindings. The
 * router and screen parameters come from the function arguments, while context, reference
 * repository and result manager are resolved from the enclosing container.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.ContactsDealershipFiltersFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.ContactsDealershipFiltersView
import ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * Даёт всё, что надо чтобы создать фичу фильтров дилерских центров.
 * Требует наличия фрагмента для создания фич.
 * @param parentCoordinatorEvent роутер родительского координатора.
 * @param param параметры экрана фильтров
 */
fun contactsDealershipFiltersDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: ContactsDealershipFiltersView.Param
) = DI.Module("contactsDealershipFiltersDiModule") {

    // The feature is a singleton per fragment in CustomFragmentScope, so resolving it needs a
    // Fragment context, and repeated lookups for one fragment share a single feature.
    bind() from scoped<Fragment>(CustomFragmentScope)
        .singleton {
            ContactsDealershipFiltersFeature(
                coordinatorRouter = parentCoordinatorEvent,
                context = instance(),
                referenceRepository = instance(),
                param = param,
                resultManager = instance()
            )
        }

    // Creates new Bindings on each call for the given Lifecycle, and its feature lookup goes
    // through the fragment-scoped binding above.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            context = instance(),
            feature = instance<ContactsDealershipFiltersFeature>()
        )
    }

}
