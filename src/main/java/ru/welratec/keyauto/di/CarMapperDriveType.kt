/*
 * Captures IDriveTypeMapper as a generic type for the drive argument of CarMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IDriveTypeMapper

internal class CarMapperDriveType: TypeReference<IDriveTypeMapper>()
