/*
 * Supplies a new VisitReasonMapper, created with no arguments, each time Kodein invokes it.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.VisitReasonMapper

object VisitReasonMapperProvider : (NoArgBindingDI<*>) -> VisitReasonMapper
{
  override fun invoke(provider: NoArgBindingDI<*>) = VisitReasonMapper()
}
