/*
 * Registers DeleteUserProfileUseCase as a Kodein provider binding whose separate factory object
 * builds a fresh instance on each retrieval from the container's UserRepository. The suppressions
 * let the file use library declarations that Kotlin visibility would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.bindings.Provider
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.domain.usecases.DeleteUserProfileUseCase

/**
 * Builds the provider binding for [DeleteUserProfileUseCase] in the receiver's context.
 * Provider binding, so every request for DeleteUserProfileUseCase builds a new instance.
 */
internal class DeleteUserProfileUseCaseBinding(
	private val receiver: DI.Builder,
) : () -> DIBinding<*, *, DeleteUserProfileUseCase> {
	override fun invoke(): DIBinding<*, *, DeleteUserProfileUseCase> {
		// The receiver must be a DI.BindBuilder here, or this cast throws ClassCastException.
		val bindBuilder = receiver as DI.BindBuilder<Any>
		val creator = DeleteUserProfileUseCaseProvider
		// The anonymous TypeReference keeps the full generic type for the token that keys this
		// binding.
		return Provider(bindBuilder.contextType, GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<DeleteUserProfileUseCase>() {}.superType) as JVMTypeToken<DeleteUserProfileUseCase>, DeleteUserProfileUseCase::class.java), creator)
	}
}

internal object DeleteUserProfileUseCaseProvider : (NoArgBindingDI<Any>) -> DeleteUserProfileUseCase {
	/**
	 * The null tag selects the untagged UserRepository binding, so without one, retrieving the use
	 * case fails.
	 */
	override fun invoke(di: NoArgBindingDI<Any>): DeleteUserProfileUseCase =
		DeleteUserProfileUseCase(di.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UserRepository>() {}.superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null))
}
