/*
 * Creates a GetBasicProfileInfoUseCase on each resolution of its Provider binding, fetching its
 * single UserRepository dependency from the container's direct DI by type token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.domain.usecases.GetBasicProfileInfoUseCase

internal object GetBasicProfileInfoUseCaseProvider : (NoArgBindingDI<Any>) -> GetBasicProfileInfoUseCase {
	override fun invoke(di: NoArgBindingDI<Any>): GetBasicProfileInfoUseCase {
		// The lookup uses no tag, so a UserRepository bound only under a tag is not found and
		// resolution fails.
		return ru.welratec.keyauto.domain.usecases.GetBasicProfileInfoUseCase(di.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UserRepository>() {}.superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null))
	}
}
