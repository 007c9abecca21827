/*
 * Builds a Kodein module that gives the app one Retrofit-generated implementation of each server
 * API interface. Each binding looks up a Retrofit instance by its own string tag, so each API can
 * carry its own base URL and client setup. The tagged Retrofit instances must be bound in another
 * module of the same container.
 */
package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import retrofit2.Retrofit
import ru.welratec.keyauto.catalog.server.CatalogApi
import ru.welratec.keyauto.common.server.NotificationApiDataSource
import ru.welratec.keyauto.common.server.UserApiDataSource
import ru.welratec.keyauto.data.datasources.ApplicationApiDataSource
import ru.welratec.keyauto.data.datasources.CarApiDataSource
import ru.welratec.keyauto.data.datasources.ContentApiDataSource
import ru.welratec.keyauto.data.datasources.OrderApiDataSource
import ru.welratec.keyauto.data.datasources.ReferenceApiDataSource
import ru.welratec.keyauto.data.datasources.ReviewApiDataSource
import ru.welratec.keyauto.data.datasources.ServiceApiDataSource

/**
 * The module's name must stay unique among the modules imported into one container.
 */
fun apiDiModule() = DI.Module("apiDiModule") {
    // An eager singleton is created once, when the container is built. A missing or misspelled
    // Retrofit tag therefore fails at startup rather than on first use.
    bind<CatalogApi>() with eagerSingleton { instance<Retrofit>("API_CATALOG").create(
        CatalogApi::class.java) }
    bind<UserApiDataSource>() with eagerSingleton { instance<Retrofit>("API_USER").create(
        UserApiDataSource::class.java) }
    bind<ApplicationApiDataSource>() with eagerSingleton { instance<Retrofit>("API_APPLICATION").create(
        ApplicationApiDataSource::class.java) }
    bind<ReferenceApiDataSource>() with eagerSingleton { instance<Retrofit>("API_REFERENCE").create(
        ReferenceApiDataSource::class.java) }
    bind<ServiceApiDataSource>() with eagerSingleton { instance<Retrofit>("API_SERVICE").create(
        ServiceApiDataSource::class.java) }
    bind<CarApiDataSource>() with eagerSingleton { instance<Retrofit>("API_CAR").create(
        CarApiDataSource::class.java) }
    bind<ContentApiDataSource>() with eagerSingleton { instance<Retrofit>("API_CONTENT").create(
        ContentApiDataSource::class.java) }
    bind<ReviewApiDataSource>() with eagerSingleton { instance<Retrofit>("API_REVIEW").create(
        ReviewApiDataSource::class.java) }
    bind<NotificationApiDataSource>() with eagerSingleton { instance<Retrofit>("API_NOTIFICATION").create(
        NotificationApiDataSource::class.java) }
    // Adding an API means one more binding like these, with a matching tagged Retrofit.
    bind<OrderApiDataSource>() with eagerSingleton { instance<Retrofit>("API_ORDER").create(
        OrderApiDataSource::class.java) }
}
