/*
 * Captures GetAllOrdersUseCase as the Kodein type reference for the created type of its provider
 * binding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.type.TypeReference

import ru.welratec.keyauto.domain.usecases.GetAllOrdersUseCase

internal class GetAllOrdersUseCaseType : TypeReference<GetAllOrdersUseCase>()
