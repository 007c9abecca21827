/*
 * Builds a ScheduleMapper on each call by resolving its ISlotMapper dependency from the
 * surrounding Kodein container. The type is taken from ScheduleSlotTypeRef, made into a JVM type
 * token and wrapped with the raw interface class. It is then looked up under a null tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.welratec.keyauto.data.mappers.ScheduleMapper
import ru.welratec.keyauto.data.mappers.interfaces.ISlotMapper

/**
 * Throws ClassCastException if the context is not DirectDIAware. Fails if no untagged ISlotMapper
 * is bound.
 */
object ScheduleMapperProvider : (NoArgBindingDI<*>) -> ScheduleMapper
{
  // Resolves the dependency by its full generic type captured in the type reference
  @Suppress("UNCHECKED_CAST")
  override fun invoke(provider: NoArgBindingDI<*>) =
      ScheduleMapper((provider as DirectDIAware).directDI.Instance(
          GenericJVMTypeTokenDelegate(typeToken(ScheduleSlotTypeRef().superType) as JVMTypeToken<ISlotMapper>, ISlotMapper::class.java), null))
}
