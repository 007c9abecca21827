/*
 * Builds a BuyBackCatalogListMapper for a Kodein no-argument binding by resolving its one
 * IBuyBackParametersMapper dependency from the container. The suppression lifts Kotlin visibility
 * checks so the type-token helpers below can be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.welratec.keyauto.data.mappers.BuyBackCatalogListMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBuyBackParametersMapper

internal object BuyBackCatalogListMapperProvider : (NoArgBindingDI<*>) -> BuyBackCatalogListMapper {
    override fun invoke(provider: NoArgBindingDI<*>): BuyBackCatalogListMapper {
        // Asks for the untagged binding (null tag), and Kodein throws if none is registered.
        return BuyBackCatalogListMapper(
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(BuyBackCatalogListParametersType().superType) as JVMTypeToken<IBuyBackParametersMapper>, IBuyBackParametersMapper::class.java), null)
        )
    }
}
