/*
 * Declares the Kodein bindings that let the catalog data layer obtain its mappers by interface,
 * each backed by one concrete implementation. Every binding is a provider, so each retrieval
 * builds a new mapper and resolves that mapper's own dependencies through instance() at that
 * moment, not when the module is loaded. Because lookup is deferred this way, the order of the
 * bind lines does not matter, and a binding may depend on one declared further down.
 */
package ru.welratec.keyauto.catalog.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import ru.welratec.keyauto.catalog.data.mappers.CarAdditionalMapper
import ru.welratec.keyauto.catalog.data.mappers.CarPaymentAvailabilityMapper
import ru.welratec.keyauto.catalog.data.mappers.CatalogCarCutMapper
import ru.welratec.keyauto.catalog.data.mappers.CatalogCarMapper
import ru.welratec.keyauto.catalog.data.mappers.CatalogQueryMapper
import ru.welratec.keyauto.catalog.data.mappers.CatalogRecommendationMapper
import ru.welratec.keyauto.catalog.data.mappers.FilterBodyTypeMapper
import ru.welratec.keyauto.catalog.data.mappers.FilterCatalogMapper
import ru.welratec.keyauto.catalog.data.mappers.FilterCityMapper
import ru.welratec.keyauto.catalog.data.mappers.FilterDealershipMapper
import ru.welratec.keyauto.catalog.data.mappers.FilterKeyEnginePowerMapper
import ru.welratec.keyauto.catalog.data.mappers.FilterKeyEngineVolumeMapper
import ru.welratec.keyauto.catalog.data.mappers.FilterKeyMapper
import ru.welratec.keyauto.catalog.data.mappers.FilterKeyNameMapper
import ru.welratec.keyauto.catalog.data.mappers.FiltersMapper
import ru.welratec.keyauto.catalog.data.mappers.OrderCatalogCarMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICarAdditionalMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICarPaymentAvailabilityMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogCarCutMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogCarMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogQueryMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogRecommendationMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterBodyTypeMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterCatalogMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterCityMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterDealershipMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyEnginePowerMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyEngineVolumeMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyNameMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFiltersMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IOrderCatalogCarMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper

/**
 * The name identifies this module to Kodein when it is imported. Setting allowSilentOverride to
 * false makes any second binding for one of these interfaces fail unless that binding explicitly
 * asks to override.
 */
fun mappersDiModule() = DI.Module(
    name = "catalog:mappersDiModule",
    allowSilentOverride = false
) {
    // Implementations with no constructor arguments, like this one, are built directly. Those that
    // take other mappers fetch them from the same container.
    bind<ICatalogCarCutMapper>() with provider { CatalogCarCutMapper() }
    // IDealershipMapper has no binding in this module, so building this mapper succeeds only when
    // the container also includes a module that binds it. Otherwise the lookup throws at retrieval
    // time.
    bind<ICatalogCarMapper>() with provider {
        CatalogCarMapper(
            instance<ICarAdditionalMapper>(),
            instance<IDealershipMapper>()
        )
    }
    bind<IFilterKeyEnginePowerMapper>() with provider { FilterKeyEnginePowerMapper() }
    bind<IFilterKeyEngineVolumeMapper>() with provider { FilterKeyEngineVolumeMapper() }
    bind<IFilterKeyMapper>() with provider { FilterKeyMapper() }
    // Because IFilterKeyMapper is bound with a provider, this mapper and FiltersMapper each
    // receive their own IFilterKeyMapper instance rather than sharing one.
    bind<IFilterCatalogMapper>() with provider { FilterCatalogMapper(instance<IFilterKeyMapper>()) }
    // Retrieving IFiltersMapper resolves seven mappers, and the catalog and city mappers each pull
    // in one more (a key mapper and a dealership mapper). A single call therefore constructs nine
    // new dependency objects plus the FiltersMapper itself.
    bind<IFiltersMapper>() with provider {
        FiltersMapper(
            instance<IFilterCatalogMapper>(),
            instance<IFilterCityMapper>(),
            instance<IFilterBodyTypeMapper>(),
            instance<IFilterKeyNameMapper>(),
            instance<IFilterKeyMapper>(),
            instance<IFilterKeyEnginePowerMapper>(),
            instance<IFilterKeyEngineVolumeMapper>()
        )
    }
    bind<IFilterDealershipMapper>() with provider { FilterDealershipMapper() }
    // FiltersMapper requests this binding above its declaration, which works because the lookup
    // happens only when the provider runs.
    bind<IFilterCityMapper>() with provider { FilterCityMapper(instance<IFilterDealershipMapper>()) }
    bind<ICarAdditionalMapper>() with provider { CarAdditionalMapper() }
    bind<IFilterKeyNameMapper>() with provider { FilterKeyNameMapper() }
    bind<IFilterBodyTypeMapper>() with provider { FilterBodyTypeMapper() }
    // ICatalogQueryMapper is bound on the next line and resolved only when this provider runs, so
    // it gets a fresh query mapper each time.
    bind<ICatalogRecommendationMapper>() with provider { CatalogRecommendationMapper(instance<ICatalogQueryMapper>()) }
    bind<ICatalogQueryMapper>() with provider { CatalogQueryMapper() }
    bind<IOrderCatalogCarMapper>() with provider { OrderCatalogCarMapper() }
    bind<ICarPaymentAvailabilityMapper>() with provider { CarPaymentAvailabilityMapper() }
}
