/*
 * Creates an UpdateOrdersHistoryUseCase each time Kodein resolves its Provider binding, using the
 * CarRepository supplied by the container's direct DI.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.usecases.UpdateOrdersHistoryUseCase

internal object UpdateOrdersHistoryUseCaseProvider : (NoArgBindingDI<Any>) -> UpdateOrdersHistoryUseCase {
	override fun invoke(di: NoArgBindingDI<Any>): UpdateOrdersHistoryUseCase {
		// The null tag restricts the match to an untagged CarRepository binding, and a missing
		// binding makes resolution throw.
		return ru.welratec.keyauto.domain.usecases.UpdateOrdersHistoryUseCase(di.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<CarRepository>() {}.superType) as JVMTypeToken<CarRepository>, CarRepository::class.java), null))
	}
}
