/*
 * Captures ITransmissionTypeMapper as a generic type for the transmission argument of CarMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.ITransmissionTypeMapper

internal class CarMapperTransmissionType: TypeReference<ITransmissionTypeMapper>()
