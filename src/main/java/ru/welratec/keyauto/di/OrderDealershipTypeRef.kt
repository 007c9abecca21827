/*
 * Subclasses TypeReference so superType yields IDealershipMapper, captured for
 * OrderMapperProvider's dealership lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper

internal class OrderDealershipTypeRef : TypeReference<IDealershipMapper>()
