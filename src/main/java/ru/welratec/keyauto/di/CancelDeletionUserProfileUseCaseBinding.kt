/*
 * Turns a Kodein bind builder into a Provider binding for CancelDeletionUserProfileUseCase. invoke
 * reads the builder's context type, builds a type token for the use case, and passes creation to
 * CancelDeletionUserProfileUseCaseProvider, which Kodein calls on every retrieval to produce a new
 * instance.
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

import ru.welratec.keyauto.domain.usecases.CancelDeletionUserProfileUseCase

internal class CancelDeletionUserProfileUseCaseBinding(
	private val receiver: DI.Builder,
) : () -> DIBinding<*, *, CancelDeletionUserProfileUseCase> {
	override fun invoke(): DIBinding<*, *, CancelDeletionUserProfileUseCase> {
		// Throws ClassCastException if the receiver is not a BindBuilder, which is the source of
		// contextType.
		val bindBuilder = receiver as DI.BindBuilder<Any>
		val creator = CancelDeletionUserProfileUseCaseProvider
		return Provider(bindBuilder.contextType, GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<CancelDeletionUserProfileUseCase>() {}.superType) as JVMTypeToken<CancelDeletionUserProfileUseCase>, CancelDeletionUserProfileUseCase::class.java), creator)
	}
}
