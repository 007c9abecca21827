/*
 * Binds GetProfileDeletionDescriptionUseCase in Kodein as a provider, so each retrieval builds a
 * separate instance from the untagged UserRepository in the same container.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Provider
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.domain.usecases.GetProfileDeletionDescriptionUseCase

/** Builds the provider binding for [GetProfileDeletionDescriptionUseCase] in the receiver's context. */
internal class GetProfileDeletionDescriptionUseCaseBinding(private val receiver: DI.Builder) : () -> DIBinding<*, *, GetProfileDeletionDescriptionUseCase> {
    /**
     * Because this is a provider and not a singleton, two retrievals give two distinct use case
     * objects, and each one resolves UserRepository again. Whether the repository itself is shared
     * depends on its own binding.
     */
    override fun invoke(): DIBinding<*, *, GetProfileDeletionDescriptionUseCase> = Provider(receiver.contextType,
        GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<GetProfileDeletionDescriptionUseCase>() {
        }.superType) as JVMTypeToken<GetProfileDeletionDescriptionUseCase>, GetProfileDeletionDescriptionUseCase::class.java),
        { GetProfileDeletionDescriptionUseCase(directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UserRepository>() {}.superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null)) })
}
