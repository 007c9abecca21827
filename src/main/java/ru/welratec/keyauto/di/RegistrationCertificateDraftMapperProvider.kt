/*
 * Creates a new RegistrationCertificateDraftMapper on each call and reads nothing from the Kodein
 * context it receives as its argument.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.welratec.keyauto.data.mappers.RegistrationCertificateDraftMapper

internal object RegistrationCertificateDraftMapperProvider : (NoArgBindingDI<*>) -> RegistrationCertificateDraftMapper {
    override fun invoke(provider: NoArgBindingDI<*>): RegistrationCertificateDraftMapper {
        return RegistrationCertificateDraftMapper()
    }
}
