/*
 * Subclasses TypeReference so superType yields IWorkUnitMapper, captured for
 * OrderUnitMapperProvider's lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IWorkUnitMapper

internal class OrderUnitWorkUnitTypeRef : TypeReference<IWorkUnitMapper>()
