package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Provider
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.welratec.keyauto.domain.usecases.DeleteUserProfileUseCase

/**
 * Provider binding, so every request for DeleteUserProfileUseCase builds a new instance.
 */
internal class DeleteUserProfileUseCaseBinding(
	private val receiver: DI.Builder,
) : () -> DIBinding<*, *, DeleteUserProfileUseCase> {
	override fun invoke(): DIBinding<*, *, DeleteUserProfileUseCase> {
		// Throws ClassCastException unless the receiver is a bind builder, whose context type
		// scopes this binding.
		val bindBuilder = receiver as DI.BindBuilder<Any>
		val creator = DeleteUserProfileUseCaseProvider
		return Provider(bindBuilder.contextType, GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<DeleteUserProfileUseCase>() {}.superType) as JVMTypeToken<DeleteUserProfileUseCase>, DeleteUserProfileUseCase::class.java), creator)
	}
}
