/*
 * Captures IEngineTypeMapper as a generic type for the engine argument of CarMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IEngineTypeMapper

internal class CarMapperEngineType: TypeReference<IEngineTypeMapper>()
