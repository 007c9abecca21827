/*
 * Supplies Kodein with a Provider binding for GetBasicProfileInfoUseCase, so each retrieval runs
 * GetBasicProfileInfoUseCaseProvider and yields a fresh instance. invoke works only when the
 * receiver it wraps is a bind builder.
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

import ru.welratec.keyauto.domain.usecases.GetBasicProfileInfoUseCase

internal class GetBasicProfileInfoUseCaseBinding(
	private val receiver: DI.Builder,
) : () -> DIBinding<*, *, GetBasicProfileInfoUseCase> {
	override fun invoke(): DIBinding<*, *, GetBasicProfileInfoUseCase> {
		val bindBuilder = receiver as DI.BindBuilder<Any>
		val creator = GetBasicProfileInfoUseCaseProvider
		// The anonymous TypeReference subclass captures the generic type through superType, and
		// the Class supplies the raw type for the token delegate.
		return Provider(bindBuilder.contextType, GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<GetBasicProfileInfoUseCase>() {}.superType) as JVMTypeToken<GetBasicProfileInfoUseCase>, GetBasicProfileInfoUseCase::class.java), creator)
	}
}
