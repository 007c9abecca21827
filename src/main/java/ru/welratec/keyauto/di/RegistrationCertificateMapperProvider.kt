/*
 * Creates a new RegistrationCertificateMapper on each call and reads nothing from the Kodein
 * context it receives as its argument.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.welratec.keyauto.data.mappers.RegistrationCertificateMapper

internal object RegistrationCertificateMapperProvider : (NoArgBindingDI<*>) -> RegistrationCertificateMapper {
    override fun invoke(provider: NoArgBindingDI<*>): RegistrationCertificateMapper {
        return RegistrationCertificateMapper()
    }
}
