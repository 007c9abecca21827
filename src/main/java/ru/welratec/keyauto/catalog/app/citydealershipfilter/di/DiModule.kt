/*
 * Builds a Kodein module for the city dealership filter screen. It binds one
 * CityDealershipFilterFeature, which takes the caller's router and param plus a context and
 * catalog repository from the container. It also binds a factory that makes Bindings for a given
 * Lifecycle from that same feature.
 */
package ru.welratec.keyauto.catalog.app.citydealershipfilter.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.citydealershipfilter.CityDealershipFilterFeature
import ru.welratec.keyauto.catalog.app.citydealershipfilter.CityDealershipFilterView
import ru.welratec.keyauto.catalog.app.citydealershipfilter.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * создание DI модуля [DI.Module] для экрана выбора дилерского центра
 *
 * @param parentCoordinatorEvent [CoordinatorRouter] для получения событий от родительского координатора
 * @param param [CityDealershipFilterView.Param] параметры для инициализации MVI-контракта
 */
fun cityFilterDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CityDealershipFilterView.Param,
) =
    DI.Module(name = "catalog:cityFilterDiModule") {
        bind<CityDealershipFilterFeature> {
            // Reuses one feature per CustomFragmentScope context, so all Bindings made within that
            // scope share its state.
            scoped(CustomFragmentScope).singleton {
                CityDealershipFilterFeature(
                    coordinatorRouter = parentCoordinatorEvent,
                    context = instance(),
                    param = param,
                    catalogRepository = instance(),
                )
            }
        }

        // Creates a new Bindings on every call with a Lifecycle; nothing is cached here.
        bindFactory { lifecycle: Lifecycle ->
            Bindings(
                lifecycleOwner = lifecycle,
                feature = instance(),
                context = instance()
            )
        }
    }
