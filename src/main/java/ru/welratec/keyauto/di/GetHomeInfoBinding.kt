/*
 * Defines the Kodein provider binding for GetHomeInfoUseCase. Each retrieval calls the lambda,
 * which resolves eight dependencies from the container and passes them by position to the
 * constructor. Besides the repositories and PrefsManager, one dependency is
 * GetCarsRequestsUseCase. This binding therefore relies on that use case being bound as well, for
 * instance by GetCarsRequestsBinding.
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
import ru.welratec.keyauto.common.data.managers.PrefsManager
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ContentRepository
import ru.welratec.keyauto.data.repositories.OrderRepository
import ru.welratec.keyauto.domain.usecases.GetCarsRequestsUseCase
import ru.welratec.keyauto.domain.usecases.GetHomeInfoUseCase

/**
 * Keeps the DI.Builder only to read its contextType, which sets the context the Provider is bound
 * under.
 */
internal class GetHomeInfoBinding(
  private val builder: DI.Builder
) : Function0<DIBinding<*, *, GetHomeInfoUseCase>> {
  override fun invoke(): DIBinding<*, *, GetHomeInfoUseCase> {
    // Built once per invoke. The resulting token is the key under which the provider answers
    // requests for GetHomeInfoUseCase.
    val type = GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<GetHomeInfoUseCase>() {
    }.superType) as JVMTypeToken<GetHomeInfoUseCase>, GetHomeInfoUseCase::class.java)
    // Dependencies are looked up by their full generic type, untagged
    return Provider(builder.contextType, type) {
          // Each of the eight directDI.Instance calls runs anew on every retrieval. If
          // GetCarsRequestsUseCase is also bound as a provider, each GetHomeInfoUseCase receives
          // its own fresh instance of it. The argument order must track the constructor's
          // parameter list, and a missing binding for any of the eight types makes the whole
          // construction fail.
          GetHomeInfoUseCase(directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<CatalogRepository>() {
              }.superType) as JVMTypeToken<CatalogRepository>, CatalogRepository::class.java), null),
              directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<OrderRepository>() {
              }.superType) as JVMTypeToken<OrderRepository>, OrderRepository::class.java), null),
              directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<CarRepository>() {
              }.superType) as JVMTypeToken<CarRepository>, CarRepository::class.java), null),
              directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<ContentRepository>() {
              }.superType) as JVMTypeToken<ContentRepository>, ContentRepository::class.java), null),
              directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<NotificationRepository>() {
              }.superType) as JVMTypeToken<NotificationRepository>, NotificationRepository::class.java), null),
              directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<GetCarsRequestsUseCase>() {
              }.superType) as JVMTypeToken<GetCarsRequestsUseCase>, GetCarsRequestsUseCase::class.java), null),
              directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<UserRepository>() {
              }.superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null),
              directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<PrefsManager>() {
              }.superType) as JVMTypeToken<PrefsManager>, PrefsManager::class.java), null))
        }
  }
}
