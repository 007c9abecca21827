/*
 * Supplies a new SlotMapper, built with no arguments, whenever Kodein invokes it.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.SlotMapper

object SlotMapperProvider : (NoArgBindingDI<*>) -> SlotMapper
{
  override fun invoke(provider: NoArgBindingDI<*>) = SlotMapper()
}
