/*
 * Creates a new BuyBackParametersMapper on each call and reads nothing from the Kodein context it
 * is given.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.welratec.keyauto.data.mappers.BuyBackParametersMapper

internal object BuyBackParametersMapperProvider : (NoArgBindingDI<*>) -> BuyBackParametersMapper {
    override fun invoke(provider: NoArgBindingDI<*>): BuyBackParametersMapper {
        return BuyBackParametersMapper()
    }
}
