/*
 * Builds a GetCarInsurancesUseCase on each resolution of its Provider binding from two
 * repositories held in the container. ApplicationRepository is resolved first, then CarRepository,
 * and they are passed in that order as the first and second constructor arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.usecases.GetCarInsurancesUseCase

internal object GetCarInsurancesUseCaseProvider : (NoArgBindingDI<Any>) -> GetCarInsurancesUseCase {
	override fun invoke(di: NoArgBindingDI<Any>): GetCarInsurancesUseCase {
		// Both lookups are untagged; if either repository is unbound, resolution throws and no use
		// case is built. Swapping the arguments would not match the constructor's types.
		return ru.welratec.keyauto.domain.usecases.GetCarInsurancesUseCase(di.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<ApplicationRepository>() {}.superType) as JVMTypeToken<ApplicationRepository>, ApplicationRepository::class.java), null), di.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<CarRepository>() {}.superType) as JVMTypeToken<CarRepository>, CarRepository::class.java), null))
	}
}
