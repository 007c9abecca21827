/*
 * Captures ICarValuationMapper as a generic type, which superType returns when its type token is
 * built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.ICarValuationMapper

internal class CarEvaluationSuccessValuationType : TypeReference<ICarValuationMapper>()
