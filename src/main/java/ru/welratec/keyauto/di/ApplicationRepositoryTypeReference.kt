/*
 * Declares a Kodein TypeReference subclass whose superType carries ApplicationRepository as a full
 * generic type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference

import ru.welratec.keyauto.data.repositories.ApplicationRepository

internal class ApplicationRepositoryTypeReference : TypeReference<ApplicationRepository>()
