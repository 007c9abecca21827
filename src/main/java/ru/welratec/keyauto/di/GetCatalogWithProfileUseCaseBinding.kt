/*
 * Binds GetCatalogWithProfileUseCase in Kodein as a provider, so each retrieval runs the inline
 * factory lambda and yields a new instance. The lambda resolves UserRepository and
 * CatalogRepository from the same container, both untagged, and passes them to the constructor in
 * that order.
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

import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.domain.usecases.GetCatalogWithProfileUseCase

/** Builds the provider binding for [GetCatalogWithProfileUseCase] in the receiver's context. */
internal class GetCatalogWithProfileUseCaseBinding(private val receiver: DI.Builder) : () -> DIBinding<*, *, GetCatalogWithProfileUseCase> {
    /**
     * The user repository goes first and the catalog repository second. If either type has no
     * untagged binding, the lookup fails when the use case is retrieved, not when this binding is
     * built.
     */
    override fun invoke(): DIBinding<*, *, GetCatalogWithProfileUseCase> = Provider(receiver.contextType,
        GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<GetCatalogWithProfileUseCase>() {
        }.superType) as JVMTypeToken<GetCatalogWithProfileUseCase>, GetCatalogWithProfileUseCase::class.java),
        { GetCatalogWithProfileUseCase(directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UserRepository>() {}.superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null), directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<CatalogRepository>() {}.superType) as JVMTypeToken<CatalogRepository>, CatalogRepository::class.java), null)) })
}
