/*
 * Creates a RequestCarInsurancePolicesUseCase inside a Kodein no-argument binding from a single
 * ApplicationRepository resolved out of the binding's direct DI.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.domain.usecases.RequestCarInsurancePolicesUseCase

@Suppress("UNCHECKED_CAST")
internal object RequestCarInsurancePolicesUseCaseFactory :
    (NoArgBindingDI<*>) -> RequestCarInsurancePolicesUseCase {
    /**
     * The repository is looked up by type, with no tag, on every call. The Provider built in
     * RequestCarInsurancePolicesUseCaseProvider invokes this object once per retrieval, and the
     * lookup fails when no ApplicationRepository is bound.
     */
    override fun invoke(diAware: NoArgBindingDI<*>) = RequestCarInsurancePolicesUseCase(
        (diAware as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(RequestCarInsurancePolicesApplicationRepositoryType().superType) as JVMTypeToken<ApplicationRepository>,
                ApplicationRepository::class.java
            )
        )
    )
}
