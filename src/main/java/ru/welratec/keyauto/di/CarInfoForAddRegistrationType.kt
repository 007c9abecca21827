/*
 * Captures IRegistrationCertificateMapper as a generic type for the registration certificate
 * argument of CarInfoForAddMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateMapper

internal class CarInfoForAddRegistrationType: TypeReference<IRegistrationCertificateMapper>()
