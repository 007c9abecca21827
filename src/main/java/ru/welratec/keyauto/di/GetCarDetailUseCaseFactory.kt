/*
 * Creates a GetCarDetailUseCase inside a Kodein no-argument binding by resolving four dependencies
 * from the binding's direct DI. They come in constructor order: CarRepository,
 * ApplicationRepository, ServiceRepository, then GetCarInsurancesUseCase. Each one comes from its
 * own type-reference class, turned into a JVM type token and paired with its raw class.
 * GetCarDetailUseCaseProvider passes this object to a Kodein Provider, so all four lookups repeat
 * on every retrieval.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.usecases.GetCarDetailUseCase
import ru.welratec.keyauto.domain.usecases.GetCarInsurancesUseCase

@Suppress("UNCHECKED_CAST")
internal object GetCarDetailUseCaseFactory : (NoArgBindingDI<*>) -> GetCarDetailUseCase {
    /**
     * The fourth lookup resolves a use case rather than a repository, so it runs that type's own
     * binding, and that binding's dependencies, inside this call. If any of the four types has no
     * binding, the whole construction fails. The arguments are positional, so their order must
     * follow the constructor.
     */
    override fun invoke(diAware: NoArgBindingDI<*>) = GetCarDetailUseCase(
        (diAware as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(GetCarDetailCarRepositoryType().superType) as JVMTypeToken<CarRepository>,
                CarRepository::class.java
            )
        ),
        (diAware as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(GetCarDetailApplicationRepositoryType().superType) as JVMTypeToken<ApplicationRepository>,
                ApplicationRepository::class.java
            )
        ),
        (diAware as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(GetCarDetailServiceRepositoryType().superType) as JVMTypeToken<ServiceRepository>,
                ServiceRepository::class.java
            )
        ),
        (diAware as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(GetCarDetailGetCarInsurancesUseCaseType().superType) as JVMTypeToken<GetCarInsurancesUseCase>,
                GetCarInsurancesUseCase::class.java
            )
        ),
    )
}
