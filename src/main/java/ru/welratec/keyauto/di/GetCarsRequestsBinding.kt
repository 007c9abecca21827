/*
 * Registers GetCarsRequestsUseCase with Kodein as a provider binding. Each retrieval runs the
 * lambda and builds a fresh instance around an ApplicationRepository looked up from the container.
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
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.domain.usecases.GetCarsRequestsUseCase

internal class GetCarsRequestsBinding(
  private val builder: DI.Builder
) : Function0<DIBinding<*, *, GetCarsRequestsUseCase>> {
  /**
   * Calling invoke only produces the binding, keyed on the builder's context type. Nothing is
   * constructed until the binding is retrieved.
   */
  override fun invoke(): DIBinding<*, *, GetCarsRequestsUseCase> {
    val type = GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<GetCarsRequestsUseCase>() {
    }.superType) as JVMTypeToken<GetCarsRequestsUseCase>, GetCarsRequestsUseCase::class.java)
    // Dependencies are looked up by their full generic type, untagged
    return Provider(builder.contextType, type) {
          // If no ApplicationRepository is bound, this lookup fails at retrieval time, not when
          // invoke runs.
          GetCarsRequestsUseCase(directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object: TypeReference<ApplicationRepository>() {
          }.superType) as JVMTypeToken<ApplicationRepository>, ApplicationRepository::class.java), null))
        }
  }
}
