/*
 * Captures ICarModelMapper as a generic type for the model argument of CarInfoForAddMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.ICarModelMapper

internal class CarInfoForAddModelType: TypeReference<ICarModelMapper>()
