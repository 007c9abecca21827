/*
 * Builds a new CancelDeletionUserProfileUseCase each time Kodein resolves its Provider binding,
 * taking the UserRepository from the container's direct DI. The file-level suppression lets this
 * code use Kodein members that Kotlin visibility would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.domain.usecases.CancelDeletionUserProfileUseCase

internal object CancelDeletionUserProfileUseCaseProvider : (NoArgBindingDI<Any>) -> CancelDeletionUserProfileUseCase {
	override fun invoke(di: NoArgBindingDI<Any>): CancelDeletionUserProfileUseCase {
		// A null tag means only an untagged UserRepository binding matches, and resolution throws
		// if none is bound.
		return ru.welratec.keyauto.domain.usecases.CancelDeletionUserProfileUseCase(di.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UserRepository>() {}.superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null))
	}
}
