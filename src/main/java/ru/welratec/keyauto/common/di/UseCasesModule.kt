/*
 * Builds a Kodein module that binds the use case which authenticates and loads the profile on top
 * of the user repository.
 */
package ru.welratec.keyauto.common.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.with
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.domain.AuthAndGetProfileUseCase

fun usecasesDiModule() = DI.Module("common:usecasesDiModule") {

    // Each retrieval creates a new use case and resolves the repository from the container at that
    // moment.
    bind<AuthAndGetProfileUseCase>() with provider {
        AuthAndGetProfileUseCase(
            instance<UserRepository>()
        )
    }
}
