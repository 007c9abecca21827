/*
 * Registers the domain use cases with a Kodein container. The module is a lambda over DI.Builder,
 * and each entry binds one use case class to a provider. A provider builds a new use case on every
 * retrieval, so callers never share one instance. Each constructor argument comes from instance(),
 * which Kodein resolves by the parameter's type when the provider runs. Those types must therefore
 * be bound in some other module by then.
 */
package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import ru.welratec.keyauto.domain.usecases.GetAuthorizedProfileUseCase
import ru.welratec.keyauto.domain.usecases.GetFilterTypesUseCase
import ru.welratec.keyauto.domain.usecases.GetHomeInfoUseCase
import ru.welratec.keyauto.domain.usecases.GetModelsUseCase
import ru.welratec.keyauto.domain.usecases.GetProfileInfoUseCase
import ru.welratec.keyauto.domain.usecases.GetRequestMakingInfoUseCase
import ru.welratec.keyauto.domain.usecases.GetServicesUseCase
import ru.welratec.keyauto.domain.usecases.GetStarRatingsUseCase
import ru.welratec.keyauto.domain.usecases.GetStoriesWithPostsUseCase
import ru.welratec.keyauto.domain.usecases.GetUserInfoUseCase
import ru.welratec.keyauto.domain.usecases.GetVideosUseCase
import ru.welratec.keyauto.domain.usecases.GetWallPostsUseCase
import ru.welratec.keyauto.domain.usecases.LoadDealersUseCase
import ru.welratec.keyauto.domain.usecases.LoadRequestImagesUseCase
import ru.welratec.keyauto.domain.usecases.LoadRequestVideosUseCase
import ru.welratec.keyauto.domain.usecases.LogoutUseCase
import ru.welratec.keyauto.domain.usecases.MakeRequestUseCase

/**
 * This is a plain extension lambda rather than a DI.Module, so it runs inside whatever builder
 * block invokes it. Binding the same use case type twice here would make Kodein reject the
 * container unless overriding is allowed.
 */
internal val useCasesDiModule: DI.Builder.() -> Unit = {
    bind { provider {
        GetUserInfoUseCase(
            instance()
        )
    } }

    bind { provider {
        GetAuthorizedProfileUseCase(
            instance()
        )
    } }

    bind { provider {
        GetWallPostsUseCase(
            instance()
        )
    } }

    bind { provider {
        GetVideosUseCase(
            instance(),
            instance()
        )
    } }
    bind { provider {
        GetHomeInfoUseCase(
            instance(),
            instance()
        )
    } }

    bind { provider {
        GetProfileInfoUseCase(
            instance(),
            instance()
        )
    } }

    bind { provider {
        // Three dependencies are resolved separately here. A missing binding for any of them fails
        // only when this use case is first requested, not when the container is built.
        LogoutUseCase(
            instance(),
            instance(),
            instance()
        )
    } }

    bind { provider {
        GetStoriesWithPostsUseCase(
            instance()
        )
    } }
    bind { provider {
        GetFilterTypesUseCase(
            instance()
        )
    } }
    bind { provider {
        GetModelsUseCase(
            instance(),
            instance()
        )
    } }
    bind { provider {
        LoadDealersUseCase(
            instance()
        )
    } }
    bind { provider {
        GetStarRatingsUseCase(
            instance()
        )
    } }
    bind { provider {
        GetRequestMakingInfoUseCase(
            instance(),
            instance(),
            instance()
        )
    } }
    bind { provider {
        LoadRequestVideosUseCase(
            instance()
        )
    } }
    bind { provider {
        LoadRequestImagesUseCase(
            instance()
        )
    } }
    bind { provider {
        MakeRequestUseCase(
            instance()
        )
    } }
    bind { provider {
        // New use cases follow this same pattern: a bind block whose constructor arguments are all
        // filled by instance().
        GetServicesUseCase(
            instance()
        )
    } }
}
