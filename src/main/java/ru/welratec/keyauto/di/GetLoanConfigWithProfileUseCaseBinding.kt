/*
 * Binds GetLoanConfigWithProfileUseCase in Kodein as a provider that builds a new instance on each
 * retrieval from the container's untagged UserRepository.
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
import ru.welratec.keyauto.domain.usecases.GetLoanConfigWithProfileUseCase

/** Builds the provider binding for [GetLoanConfigWithProfileUseCase] in the receiver's context. */
internal class GetLoanConfigWithProfileUseCaseBinding(private val receiver: DI.Builder) : () -> DIBinding<*, *, GetLoanConfigWithProfileUseCase> {
    /**
     * The context type comes from the receiver, and the anonymous TypeReference keeps the use
     * case's full type in the token. The lambda runs only when the use case is requested, so the
     * UserRepository lookup happens then rather than when the binding is created.
     */
    override fun invoke(): DIBinding<*, *, GetLoanConfigWithProfileUseCase> = Provider(receiver.contextType,
        GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<GetLoanConfigWithProfileUseCase>() {
        }.superType) as JVMTypeToken<GetLoanConfigWithProfileUseCase>, GetLoanConfigWithProfileUseCase::class.java),
        { GetLoanConfigWithProfileUseCase(directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UserRepository>() {}.superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null)) })
}
