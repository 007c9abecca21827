/*
 * Creates a new CarValuationMapper on each call and reads nothing from the Kodein context it is
 * given.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.welratec.keyauto.data.mappers.CarValuationMapper

internal object CarValuationMapperProvider : (NoArgBindingDI<*>) -> CarValuationMapper {
    override fun invoke(provider: NoArgBindingDI<*>): CarValuationMapper {
        return CarValuationMapper()
    }
}
