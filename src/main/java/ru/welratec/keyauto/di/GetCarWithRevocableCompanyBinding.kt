/*
 * Builds a Kodein provider binding that creates a new GetCarWithRevocableCompanyUseCase on each
 * request, wiring in a CarRepository and a ReferenceRepository taken from the container. The
 * suppression lets this code reach Kodein members that are not public.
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
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.domain.usecases.GetCarWithRevocableCompanyUseCase

internal class GetCarWithRevocableCompanyBinding(
  private val builder: DI.Builder
) : Function0<DIBinding<*, *, GetCarWithRevocableCompanyUseCase>> {
  override fun invoke(): DIBinding<*, *, GetCarWithRevocableCompanyUseCase> {
    // The anonymous TypeReference subclass keeps the full generic type at runtime through
    // superType. The delegate pairs that token with the raw class, so the binding is keyed on this
    // exact type.
    val type = GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<GetCarWithRevocableCompanyUseCase>() {
    }.superType) as JVMTypeToken<GetCarWithRevocableCompanyUseCase>, GetCarWithRevocableCompanyUseCase::class.java)
    // Dependencies are looked up by their full generic type, untagged
    return Provider(builder.contextType, type) {
          // Both lookups run again on every retrieval and follow the constructor's parameter
          // order.
          GetCarWithRevocableCompanyUseCase(directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<CarRepository>() {
              }.superType) as JVMTypeToken<CarRepository>, CarRepository::class.java), null),
              directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<ReferenceRepository>() {
              }.superType) as JVMTypeToken<ReferenceRepository>, ReferenceRepository::class.java), null))
        }
  }
}
