/*
 * Captures IOrderUnitMapper as a generic type for the order unit argument of CarMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IOrderUnitMapper

internal class CarMapperOrderUnitType: TypeReference<IOrderUnitMapper>()
