/*
 * Creates a GetAllOrdersUseCase inside a Kodein no-argument binding. It resolves a
 * ServiceRepository and a NotificationRepository from the binding's direct DI and passes them by
 * position. GetAllOrdersUseCaseProvider hands this object to a Kodein Provider, so the whole
 * resolution runs again on every retrieval.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.usecases.GetAllOrdersUseCase

@Suppress("UNCHECKED_CAST")
internal object GetAllOrdersUseCaseFactory : (NoArgBindingDI<*>) -> GetAllOrdersUseCase {
    /**
     * The argument order must match the constructor: the service repository comes first and the
     * notification repository second. Each lookup goes by type alone with no tag, and both read
     * the same directDI.
     */
    override fun invoke(diAware: NoArgBindingDI<*>) = GetAllOrdersUseCase(
        (diAware as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(GetAllOrdersServiceRepositoryType().superType) as JVMTypeToken<ServiceRepository>,
                ServiceRepository::class.java
            )
        ),
        (diAware as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(GetAllOrdersNotificationRepositoryType().superType) as JVMTypeToken<NotificationRepository>,
                NotificationRepository::class.java
            )
        )
    )
}
