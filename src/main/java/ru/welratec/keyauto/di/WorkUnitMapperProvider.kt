/*
 * Supplies a new WorkUnitMapper, created with no arguments, each time Kodein invokes it.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.WorkUnitMapper

object WorkUnitMapperProvider : (NoArgBindingDI<*>) -> WorkUnitMapper
{
  override fun invoke(provider: NoArgBindingDI<*>) = WorkUnitMapper()
}
