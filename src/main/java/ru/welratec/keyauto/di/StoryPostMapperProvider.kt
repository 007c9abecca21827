/*
 * Creates a new StoryPostMapper on each call and reads nothing from the Kodein context it is
 * given.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.welratec.keyauto.data.mappers.StoryPostMapper

internal object StoryPostMapperProvider : (NoArgBindingDI<*>) -> StoryPostMapper {
    override fun invoke(provider: NoArgBindingDI<*>): StoryPostMapper {
        return StoryPostMapper()
    }
}
