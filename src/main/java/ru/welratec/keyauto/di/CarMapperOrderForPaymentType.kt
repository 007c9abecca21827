/*
 * Captures IOrderForPaymentMapper as a generic type for the order-for-payment argument of
 * CarMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IOrderForPaymentMapper

internal class CarMapperOrderForPaymentType: TypeReference<IOrderForPaymentMapper>()
