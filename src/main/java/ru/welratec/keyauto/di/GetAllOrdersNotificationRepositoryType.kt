/*
 * Captures NotificationRepository as a Kodein type reference for the second constructor argument
 * of the orders-list factory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference

import ru.welratec.keyauto.common.data.repositories.NotificationRepository

internal class GetAllOrdersNotificationRepositoryType : TypeReference<NotificationRepository>()
