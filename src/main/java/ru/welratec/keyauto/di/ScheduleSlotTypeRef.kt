/*
 * Subclasses TypeReference so superType yields ISlotMapper, captured for ScheduleMapperProvider's
 * lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.ISlotMapper

internal class ScheduleSlotTypeRef : TypeReference<ISlotMapper>()
