/*
 * Captures IOrderCutMapper as a generic type for the order cut argument of CarMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IOrderCutMapper

internal class CarMapperOrderCutType: TypeReference<IOrderCutMapper>()
