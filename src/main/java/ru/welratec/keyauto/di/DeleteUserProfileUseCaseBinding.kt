package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Provider
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.domain.usecases.DeleteUserProfileUseCase

/** Builds the provider binding for [DeleteUserProfileUseCase] in the receiver's context. */
internal class DeleteUserProfileUseCaseBinding(private val receiver: DI.Builder) : () -> DIBinding<*, *, DeleteUserProfileUseCase> {
    /**
     * Bound under receiver.contextType, so the binding is keyed to the builder's context. A new
     * DeleteUserProfileUseCase is built per retrieval, and whether instances share state depends
     * on how UserRepository is bound.
     */
    override fun invoke(): DIBinding<*, *, DeleteUserProfileUseCase> = Provider(receiver.contextType,
        GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<DeleteUserProfileUseCase>() {
        }.superType) as JVMTypeToken<DeleteUserProfileUseCase>, DeleteUserProfileUseCase::class.java),
        { DeleteUserProfileUseCase(directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UserRepository>() {}.superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null)) })
}
