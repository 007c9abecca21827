/*
 * Subclasses TypeReference so superType reports IScheduleMapper with its generic information kept
 * after erasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IScheduleMapper

internal class ConsultantsScheduleScheduleTypeRef : TypeReference<IScheduleMapper>()
