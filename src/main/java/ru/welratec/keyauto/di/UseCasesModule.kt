/*
 * Registers the use-case bindings in a named Kodein module: useCasesDiModule wraps
 * UseCasesDiBindings as the module's init block, and that block declares one provider binding per
 * use-case class. Each provider lambda calls instance() once per constructor parameter, and Kodein
 * infers the requested type from that parameter's declared type. So every repository or use case
 * those constructors take must be bound in the same container. Nothing is resolved while
 * registering, and a missing dependency shows up only when that use case is retrieved.
 */
package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import ru.welratec.keyauto.domain.usecases.CancelDeletionUserProfileUseCase
import ru.welratec.keyauto.domain.usecases.DeleteUserProfileUseCase
import ru.welratec.keyauto.domain.usecases.GetAllInsurancesUseCase
import ru.welratec.keyauto.domain.usecases.GetAllOrdersUseCase
import ru.welratec.keyauto.domain.usecases.GetBasicProfileInfoUseCase
import ru.welratec.keyauto.domain.usecases.GetCarDetailUseCase
import ru.welratec.keyauto.domain.usecases.GetCarInfoForAddUserCase
import ru.welratec.keyauto.domain.usecases.GetCarInfoOrdersUseCase
import ru.welratec.keyauto.domain.usecases.GetCarInsurancesUseCase
import ru.welratec.keyauto.domain.usecases.GetCarWithRevocableCompanyUseCase
import ru.welratec.keyauto.domain.usecases.GetCarsRequestsUseCase
import ru.welratec.keyauto.domain.usecases.GetCatalogWithProfileUseCase
import ru.welratec.keyauto.domain.usecases.GetEvaluationCarInfoWithProfileUseCase
import ru.welratec.keyauto.domain.usecases.GetGarageInfoUseCase
import ru.welratec.keyauto.domain.usecases.GetHomeInfoUseCase
import ru.welratec.keyauto.domain.usecases.GetLoanConfigWithProfileUseCase
import ru.welratec.keyauto.domain.usecases.GetProfileDeletionDescriptionUseCase
import ru.welratec.keyauto.domain.usecases.GetProfileInfoUseCase
import ru.welratec.keyauto.domain.usecases.GetStoriesWithPostsUseCase
import ru.welratec.keyauto.domain.usecases.LogoutUseCase
import ru.welratec.keyauto.domain.usecases.RequestCarInsurancePolicesUseCase
import ru.welratec.keyauto.domain.usecases.UpdateOrdersHistoryUseCase

/**
 * Each call returns a new DI.Module named usecasesDiModule whose init is the shared
 * UseCasesDiBindings object, so every container that imports it gets the same bindings.
 */
fun useCasesDiModule(): DI.Module = DI.Module("usecasesDiModule", init = UseCasesDiBindings)

/**
 * Binds every use case as a provider: each retrieval builds a new one, its dependencies resolved
 * by the types of its constructor parameters.
 */
internal object UseCasesDiBindings : (DI.Builder) -> Unit {
    // with(builder) makes the builder the receiver so that bind, provider and instance act on it.
    // The expression body returns the Unit produced by the last binding.
    override fun invoke(builder: DI.Builder) = with(builder) {
        // Every bind here has no tag, so each use case is found by its type alone; a second
        // untagged binding of the same type in the container would clash with it.
        bind<CancelDeletionUserProfileUseCase>() with provider { CancelDeletionUserProfileUseCase(instance()) }
        bind<DeleteUserProfileUseCase>() with provider { DeleteUserProfileUseCase(instance()) }
        bind<GetAllInsurancesUseCase>() with provider { GetAllInsurancesUseCase(instance()) }
        // The instance() calls fill constructor parameters by position and type. For example,
        // GetAllOrdersUseCase receives a ServiceRepository and then a NotificationRepository, the
        // same two types its factory object asks for.
        bind<GetAllOrdersUseCase>() with provider { GetAllOrdersUseCase(instance(), instance()) }
        bind<GetBasicProfileInfoUseCase>() with provider { GetBasicProfileInfoUseCase(instance()) }
        bind<GetCarDetailUseCase>() with provider {
            // The fourth dependency is GetCarInsurancesUseCase, which is bound by provider further
            // down, so each GetCarDetailUseCase gets its own fresh instance of it. Declaring that
            // binding later does no harm, because lookup happens only at retrieval.
            GetCarDetailUseCase(instance(), instance(), instance(), instance())
        }
        bind<GetCarInfoForAddUserCase>() with provider { GetCarInfoForAddUserCase(instance()) }
        bind<GetCarInfoOrdersUseCase>() with provider { GetCarInfoOrdersUseCase(instance(), instance()) }
        // GetCarDetailUseCase also consumes this use case, so its two dependencies are resolved
        // again inside every GetCarDetailUseCase retrieval.
        bind<GetCarInsurancesUseCase>() with provider { GetCarInsurancesUseCase(instance(), instance()) }
        bind<GetCarWithRevocableCompanyUseCase>() with provider {
            GetCarWithRevocableCompanyUseCase(instance(), instance())
        }
        bind<GetCarsRequestsUseCase>() with provider { GetCarsRequestsUseCase(instance()) }
        bind<GetCatalogWithProfileUseCase>() with provider { GetCatalogWithProfileUseCase(instance(), instance()) }
        bind<GetEvaluationCarInfoWithProfileUseCase>() with provider {
            GetEvaluationCarInfoWithProfileUseCase(instance(), instance())
        }
        bind<GetGarageInfoUseCase>() with provider {
            GetGarageInfoUseCase(instance(), instance(), instance(), instance())
        }
        bind<GetHomeInfoUseCase>() with provider {
            // All eight constructor dependencies are resolved anew on each retrieval, so one
            // GetHomeInfoUseCase costs eight lookups plus any nested providers those lookups
            // trigger.
            GetHomeInfoUseCase(instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance())
        }
        bind<GetLoanConfigWithProfileUseCase>() with provider { GetLoanConfigWithProfileUseCase(instance()) }
        bind<GetProfileDeletionDescriptionUseCase>() with provider { GetProfileDeletionDescriptionUseCase(instance()) }
        bind<GetProfileInfoUseCase>() with provider { GetProfileInfoUseCase(instance(), instance()) }
        bind<GetStoriesWithPostsUseCase>() with provider { GetStoriesWithPostsUseCase(instance()) }
        bind<LogoutUseCase>() with provider { LogoutUseCase(instance(), instance(), instance()) }
        bind<RequestCarInsurancePolicesUseCase>() with provider { RequestCarInsurancePolicesUseCase(instance()) }
        bind<UpdateOrdersHistoryUseCase>() with provider { UpdateOrdersHistoryUseCase(instance()) }
    }
}
