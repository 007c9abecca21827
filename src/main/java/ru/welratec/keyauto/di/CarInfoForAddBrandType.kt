/*
 * Captures ICarBrandMapper as a generic type for the brand argument of CarInfoForAddMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.ICarBrandMapper

internal class CarInfoForAddBrandType: TypeReference<ICarBrandMapper>()
