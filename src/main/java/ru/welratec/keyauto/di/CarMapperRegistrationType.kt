/*
 * Captures IRegistrationCertificateMapper as a generic type for the registration certificate
 * argument of CarMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateMapper

internal class CarMapperRegistrationType: TypeReference<IRegistrationCertificateMapper>()
