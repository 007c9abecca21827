/*
 * Subclasses TypeReference so superType yields IConsultantMapper, captured for
 * OrderMapperProvider's lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IConsultantMapper

internal class OrderConsultantTypeRef : TypeReference<IConsultantMapper>()
