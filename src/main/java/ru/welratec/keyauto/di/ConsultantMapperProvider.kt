/*
 * Supplies a new ConsultantMapper, built with no arguments, each time Kodein calls it.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.ConsultantMapper

object ConsultantMapperProvider : (NoArgBindingDI<*>) -> ConsultantMapper
{
  override fun invoke(provider: NoArgBindingDI<*>) = ConsultantMapper()
}
