/*
 * Produces a Provider binding for GetCarInsurancesUseCase from a Kodein bind builder, so each
 * request calls GetCarInsurancesUseCaseProvider for a new instance. The receiver must be a bind
 * builder for invoke to succeed.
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

import ru.welratec.keyauto.domain.usecases.GetCarInsurancesUseCase

internal class GetCarInsurancesUseCaseBinding(
	private val receiver: DI.Builder,
) : () -> DIBinding<*, *, GetCarInsurancesUseCase> {
	override fun invoke(): DIBinding<*, *, GetCarInsurancesUseCase> {
		val bindBuilder = receiver as DI.BindBuilder<Any>
		val creator = GetCarInsurancesUseCaseProvider
		// Binds under the builder's context type, with a token that keeps the generic type from
		// TypeReference and the raw Class.
		return Provider(bindBuilder.contextType, GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<GetCarInsurancesUseCase>() {}.superType) as JVMTypeToken<GetCarInsurancesUseCase>, GetCarInsurancesUseCase::class.java), creator)
	}
}
