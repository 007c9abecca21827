/*
 * Builds a GetAllInsurancesUseCase inside a Kodein no-argument binding by resolving its one
 * CarRepository dependency from the binding's direct DI.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.usecases.GetAllInsurancesUseCase

@Suppress("UNCHECKED_CAST")
internal object GetAllInsurancesUseCaseFactory : (NoArgBindingDI<*>) -> GetAllInsurancesUseCase {
    /**
     * The lookup goes by type token with no tag, so it fails when no untagged CarRepository
     * binding exists. The token comes from the captured superType of the type reference, paired
     * with the raw class.
     */
    override fun invoke(diAware: NoArgBindingDI<*>) = GetAllInsurancesUseCase(
        (diAware as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(GetAllInsurancesCarRepositoryType().superType) as JVMTypeToken<CarRepository>,
                CarRepository::class.java
            )
        )
    )
}
