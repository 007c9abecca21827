/*
 * Creates a new RegistrationCertificateMapperToDto on each call and reads nothing from the Kodein
 * context it receives as its argument.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.welratec.keyauto.data.mappers.RegistrationCertificateMapperToDto

internal object RegistrationCertificateMapperToDtoProvider : (NoArgBindingDI<*>) -> RegistrationCertificateMapperToDto {
    override fun invoke(provider: NoArgBindingDI<*>): RegistrationCertificateMapperToDto {
        return RegistrationCertificateMapperToDto()
    }
}
