/*
 * Creates a new BuyBackParametersReqMapper on each call and reads nothing from the Kodein context
 * it is given.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.welratec.keyauto.data.mappers.BuyBackParametersReqMapper

internal object BuyBackParametersReqMapperProvider : (NoArgBindingDI<*>) -> BuyBackParametersReqMapper {
    override fun invoke(provider: NoArgBindingDI<*>): BuyBackParametersReqMapper {
        return BuyBackParametersReqMapper()
    }
}
