/*
 * Registers GetCarInfoForAddUserCase with Kodein as a Provider binding. invoke takes the context
 * type from the bind builder and a type token for the use case, and it delegates construction to
 * GetCarInfoForAddUserCaseProvider on every retrieval.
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

import ru.welratec.keyauto.domain.usecases.GetCarInfoForAddUserCase

internal class GetCarInfoForAddUserCaseBinding(
	private val receiver: DI.Builder,
) : () -> DIBinding<*, *, GetCarInfoForAddUserCase> {
	override fun invoke(): DIBinding<*, *, GetCarInfoForAddUserCase> {
		// The cast throws ClassCastException if the receiver is not a BindBuilder; contextType
		// comes from it.
		val bindBuilder = receiver as DI.BindBuilder<Any>
		val creator = GetCarInfoForAddUserCaseProvider
		return Provider(bindBuilder.contextType, GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<GetCarInfoForAddUserCase>() {}.superType) as JVMTypeToken<GetCarInfoForAddUserCase>, GetCarInfoForAddUserCase::class.java), creator)
	}
}
