package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

// Module that provides mappers
fun mappersDiModule() = DI.Module("mappersDiModule") {

    // Common Module
    bind<ru.welratec.keyauto.common.data.mappers.NotificationMapper>() with provider {
        // provider builds a new mapper on every retrieval, so callers never share one.
        ru.welratec.keyauto.common.data.mappers.NotificationMapper(instance())
    }

    // Bound under the interface only, so injecting the concrete class finds no binding.
    bind<ru.welratec.keyauto.common.data.mappers.interfaces.INotificationRelatedObjectMapper>() with provider {
        ru.welratec.keyauto.common.data.mappers.NotificationRelatedObjectMapper()
    }

    // App Module
    bind<ru.welratec.keyauto.data.mappers.LoanReqModelMapper>() with provider {
        ru.welratec.keyauto.data.mappers.LoanReqModelMapper()
    }

    bind<ru.welratec.keyauto.data.mappers.CarInsurancePolicyRequestModelMapper>() with provider {
        ru.welratec.keyauto.data.mappers.CarInsurancePolicyRequestModelMapper(instance())
    }

    bind<ru.welratec.keyauto.data.mappers.CarSellEvaluationRequestModelMapper>() with provider {
        ru.welratec.keyauto.data.mappers.CarSellEvaluationRequestModelMapper(instance())
    }

    bind<ru.welratec.keyauto.data.mappers.CarEvaluationSellRequestModelMapper>() with provider {
        ru.welratec.keyauto.data.mappers.CarEvaluationSellRequestModelMapper(instance())
    }

    bind<ru.welratec.keyauto.data.mappers.CarTradeinRequestModelMapper>() with provider {
        ru.welratec.keyauto.data.mappers.CarTradeinRequestModelMapper(instance())
    }

    bind<ru.welratec.keyauto.data.mappers.CarTypeMapper>() with provider {
        ru.welratec.keyauto.data.mappers.CarTypeMapper()
    }

    // App Module
    bind<ru.welratec.keyauto.data.mappers.interfaces.IActivePrepaidServiceMapper>() with provider {
        ru.welratec.keyauto.data.mappers.ActivePrepaidServiceMapper()
    }

    bind<ru.welratec.keyauto.data.mappers.CarCutMapper>() with provider {
        // Each instance() is resolved by the type of the constructor parameter it fills, so all
        // three types need a binding somewhere in the container. A missing one fails only when
        // this mapper is first requested.
        ru.welratec.keyauto.data.mappers.CarCutMapper(instance(), instance(), instance())
    }

    bind<ru.welratec.keyauto.data.mappers.interfaces.IOrderCutMapper>() with provider {
        ru.welratec.keyauto.data.mappers.OrderCutMapper()
    }

    bind<ru.welratec.keyauto.data.mappers.OrderForPaymentMapper>() with provider {
        ru.welratec.keyauto.data.mappers.OrderForPaymentMapper()
    }
}
