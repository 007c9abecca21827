/*
 * Supplies a new StoryMapper, built with no arguments, whenever Kodein invokes it.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.StoryMapper

object StoryMapperProvider : (NoArgBindingDI<*>) -> StoryMapper
{
  override fun invoke(provider: NoArgBindingDI<*>) = StoryMapper()
}
