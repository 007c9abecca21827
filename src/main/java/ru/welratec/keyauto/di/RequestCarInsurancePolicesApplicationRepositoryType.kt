/*
 * Captures ApplicationRepository as a Kodein type reference, for the only dependency the
 * insurance-policy request factory resolves.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference

import ru.welratec.keyauto.data.repositories.ApplicationRepository

internal class RequestCarInsurancePolicesApplicationRepositoryType : TypeReference<ApplicationRepository>()
