/*
 * Captures IBuyBackParametersMapper as a generic type, which superType returns when its type token
 * is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IBuyBackParametersMapper

internal class BuyBackCatalogListParametersType: TypeReference<IBuyBackParametersMapper>()
