/*
 * Empty TypeReference subclass capturing UserManager as its type; the suppression lifts Kotlin
 * visibility checks for this file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.common.data.managers.UserManager

internal class UserManagerTypeReference : TypeReference<UserManager>()
