/*
 * Supplies Kodein with a provider binding for GetGarageInfoUseCase. invoke builds the type token,
 * and the returned Provider's lambda constructs a new use case on every retrieval. Its four
 * dependencies are the car, order, application and notification repositories, each pulled from the
 * container by its exact generic type.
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
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.OrderRepository
import ru.welratec.keyauto.domain.usecases.GetGarageInfoUseCase

internal class GetGarageInfoBinding(
  private val builder: DI.Builder
) : Function0<DIBinding<*, *, GetGarageInfoUseCase>> {
  override fun invoke(): DIBinding<*, *, GetGarageInfoUseCase> {
    // superType of the anonymous TypeReference carries the generic type. The cast to JVMTypeToken
    // narrows it for the delegate, which also holds the raw class.
    val type = GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<GetGarageInfoUseCase>() {
    }.superType) as JVMTypeToken<GetGarageInfoUseCase>, GetGarageInfoUseCase::class.java)
    // Dependencies are looked up by their full generic type, untagged
    return Provider(builder.contextType, type) {
          // The lookups run in the order the constructor declares its parameters. A missing
          // repository binding surfaces as an error when GetGarageInfoUseCase is requested, and
          // every request repeats all four lookups.
          GetGarageInfoUseCase(directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<CarRepository>() {
              }.superType) as JVMTypeToken<CarRepository>, CarRepository::class.java), null),
              directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<OrderRepository>() {
              }.superType) as JVMTypeToken<OrderRepository>, OrderRepository::class.java), null),
              directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<ApplicationRepository>() {
              }.superType) as JVMTypeToken<ApplicationRepository>, ApplicationRepository::class.java), null),
              directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<NotificationRepository>() {
              }.superType) as JVMTypeToken<NotificationRepository>, NotificationRepository::class.java), null))
        }
  }
}
