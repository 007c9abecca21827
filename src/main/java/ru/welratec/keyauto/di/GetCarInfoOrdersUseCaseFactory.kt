/*
 * Creates a GetCarInfoOrdersUseCase inside a Kodein no-argument binding by resolving a
 * ServiceRepository and then a CarRepository from the binding's direct DI.
 * GetCarInfoOrdersUseCaseProvider gives this object to a Provider binding, so it runs on every
 * retrieval.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.usecases.GetCarInfoOrdersUseCase

@Suppress("UNCHECKED_CAST")
internal object GetCarInfoOrdersUseCaseFactory : (NoArgBindingDI<*>) -> GetCarInfoOrdersUseCase {
    /**
     * Here the service repository comes before the car repository, the reverse of
     * GetCarDetailUseCaseFactory. The order must follow this constructor's own parameter order,
     * and both lookups go by type with no tag.
     */
    override fun invoke(diAware: NoArgBindingDI<*>) = GetCarInfoOrdersUseCase(
        (diAware as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(GetCarInfoOrdersServiceRepositoryType().superType) as JVMTypeToken<ServiceRepository>,
                ServiceRepository::class.java
            )
        ),
        (diAware as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(GetCarInfoOrdersCarRepositoryType().superType) as JVMTypeToken<CarRepository>,
                CarRepository::class.java
            )
        )
    )
}
