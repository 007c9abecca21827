/*
 * Builds a Kodein module that tells the container how to construct eight repositories, each from
 * an API data source plus the mappers it needs. Every binding uses provider, so each retrieval
 * runs its block and returns a new repository object. Each constructor argument is resolved with
 * instance() by its parameter type, so the container must also hold bindings for those data
 * sources, mappers and the prefs manager, or retrieval fails at runtime.
 */
package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ContentRepository
import ru.welratec.keyauto.data.repositories.OrderRepository
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.data.repositories.ReviewRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository

/**
 * Each call returns a new module object, which is added to a container through the DI builder's
 * import.
 */
fun repositoriesModule() = DI.Module(name = "repositoriesModule") {

    // instance() picks a binding from each parameter's declared type, so two parameters of one
    // type would receive the same binding.
    bind<CarRepository>() with provider {
        CarRepository(
            carApiDataSource = instance(),
            carInfoForAddMapper = instance(),
            carCutMapper = instance(),
            carInsuranceMapper = instance(),
            ownershipCostMapper = instance(),
            carMapper = instance(),
            buyBackCatalogListMapper = instance(),
            buyBackParametersReqMapper = instance(),
            carEvaluationSuccessMapper = instance(),
            carDraftDetailsMapper = instance(),
            registrationCertificateMapper = instance()
        )
    }

    // carInsuranceMapper is also requested by CarRepository; both resolve the same binding, whose
    // own scope decides whether they share one object.
    bind<ApplicationRepository>() with provider {
        ApplicationRepository(
            applicationApiDataSource = instance(),
            carPolicyRequestMapper = instance(),
            carInsuranceMapper = instance(),
            carEvaluationSellRequestMapper = instance(),
            carSellEvaluationRequestMapper = instance(),
            carTradeinRequestModelMapper = instance(),
            loanReqModelMapper = instance()
        )
    }

    bind<ReferenceRepository>() with provider {
        ReferenceRepository(
            referenceApiDataSource = instance(),
            driveTypeMapper = instance(),
            visitReasonMapper = instance(),
            engineTypeMapper = instance(),
            transmissionTypeMapper = instance(),
            carBrandMapper = instance(),
            carModelMapper = instance(),
            consultantsMapper = instance(),
            consultantsScheduleMapper = instance(),
            dealershipMapper = instance(),
            cityMapper = instance(),
            carTypeMapper = instance()
        )
    }

    // Of the repositories bound here, only this one is given prefsManager alongside its data
    // source and mappers.
    bind<ServiceRepository>() with provider {
        ServiceRepository(
            serviceApiDataSource = instance(),
            prefsManager = instance(),
            orderMapper = instance(),
            orderPreCalcMapper = instance(),
            orderServiceMapper = instance()
        )
    }

    bind<OrderRepository>() with provider {
        OrderRepository(
            orderApiDataSource = instance(),
            bookingCarMapper = instance(),
            bookingCarDetailMapper = instance()
        )
    }

    // NotificationRepository comes from a different package than the others but resolves its
    // arguments the same way.
    bind<NotificationRepository>() with provider {
        NotificationRepository(
            notificationApiDataSource = instance(),
            notificationMapper = instance(),
            notificationSummaryMapper = instance()
        )
    }

    bind<ReviewRepository>() with provider {
        ReviewRepository(
            reviewApiDataSource = instance(),
            reviewResultMapper = instance(),
            makeReviewMapper = instance()
        )
    }

    // As with the other bindings, its arguments are looked up only when a ContentRepository is
    // requested, so a missing mapper binding surfaces then.
    bind<ContentRepository>() with provider {
        ContentRepository(
            contentApiDataSource = instance(),
            newsAndActionsResultMapper = instance(),
            storyMapper = instance(),
            storyPostMapper = instance()
        )
    }
}
