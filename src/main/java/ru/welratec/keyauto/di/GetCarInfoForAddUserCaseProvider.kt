/*
 * Constructs a GetCarInfoForAddUserCase whenever Kodein resolves its Provider binding, passing the
 * CarRepository found in the container's direct DI.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.usecases.GetCarInfoForAddUserCase

internal object GetCarInfoForAddUserCaseProvider : (NoArgBindingDI<Any>) -> GetCarInfoForAddUserCase {
	override fun invoke(di: NoArgBindingDI<Any>): GetCarInfoForAddUserCase {
		// The untagged lookup needs a CarRepository bound without a tag, or resolution throws
		// before the constructor runs.
		return ru.welratec.keyauto.domain.usecases.GetCarInfoForAddUserCase(di.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<CarRepository>() {}.superType) as JVMTypeToken<CarRepository>, CarRepository::class.java), null))
	}
}
