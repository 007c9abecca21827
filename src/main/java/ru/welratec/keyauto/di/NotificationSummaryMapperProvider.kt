/*
 * Builds a NotificationSummaryMapper for a Kodein no-argument binding by resolving its one
 * INotificationMapper dependency from the container. The suppression lifts Kotlin visibility
 * checks so the type-token helpers below can be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.welratec.keyauto.common.data.mappers.NotificationSummaryMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.INotificationMapper

internal object NotificationSummaryMapperProvider : (NoArgBindingDI<*>) -> NotificationSummaryMapper {
    override fun invoke(provider: NoArgBindingDI<*>): NotificationSummaryMapper {
        // Asks for the untagged binding (null tag), and Kodein throws if none is registered.
        return NotificationSummaryMapper(
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(NotificationSummaryNotificationType().superType) as JVMTypeToken<INotificationMapper>, INotificationMapper::class.java), null)
        )
    }
}
