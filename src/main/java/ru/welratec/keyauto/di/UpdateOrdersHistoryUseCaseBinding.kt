/*
 * Wraps a Kodein bind builder so that invoke returns a Provider binding for
 * UpdateOrdersHistoryUseCase, whose every retrieval runs UpdateOrdersHistoryUseCaseProvider and
 * creates a new instance.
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

import ru.welratec.keyauto.domain.usecases.UpdateOrdersHistoryUseCase

internal class UpdateOrdersHistoryUseCaseBinding(
	private val receiver: DI.Builder,
) : () -> DIBinding<*, *, UpdateOrdersHistoryUseCase> {
	override fun invoke(): DIBinding<*, *, UpdateOrdersHistoryUseCase> {
		// The cast fails with ClassCastException if the receiver is not a BindBuilder, whose
		// contextType the binding needs.
		val bindBuilder = receiver as DI.BindBuilder<Any>
		val creator = UpdateOrdersHistoryUseCaseProvider
		// The anonymous TypeReference keeps the full generic type, and the Class gives the raw
		// type.
		return Provider(bindBuilder.contextType, GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UpdateOrdersHistoryUseCase>() {}.superType) as JVMTypeToken<UpdateOrdersHistoryUseCase>, UpdateOrdersHistoryUseCase::class.java), creator)
	}
}
