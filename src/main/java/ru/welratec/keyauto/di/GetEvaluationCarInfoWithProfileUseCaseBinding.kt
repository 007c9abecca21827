/*
 * Binds GetEvaluationCarInfoWithProfileUseCase in Kodein as a provider whose inline lambda builds
 * a new instance on every retrieval. The lambda pulls UserRepository and CarRepository from the
 * container with no tag, so both must have untagged bindings there.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Provider
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.usecases.GetEvaluationCarInfoWithProfileUseCase

/** Builds the provider binding for [GetEvaluationCarInfoWithProfileUseCase] in the receiver's context. */
internal class GetEvaluationCarInfoWithProfileUseCaseBinding(private val receiver: DI.Builder) : () -> DIBinding<*, *, GetEvaluationCarInfoWithProfileUseCase> {
    /**
     * Dependencies are resolved inside the lambda at each retrieval. The constructor takes
     * UserRepository and then CarRepository, and a missing binding shows up as a failed lookup at
     * that point.
     */
    override fun invoke(): DIBinding<*, *, GetEvaluationCarInfoWithProfileUseCase> = Provider(receiver.contextType,
        GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<GetEvaluationCarInfoWithProfileUseCase>() {
        }.superType) as JVMTypeToken<GetEvaluationCarInfoWithProfileUseCase>, GetEvaluationCarInfoWithProfileUseCase::class.java),
        { GetEvaluationCarInfoWithProfileUseCase(directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UserRepository>() {}.superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null), directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<CarRepository>() {}.superType) as JVMTypeToken<CarRepository>, CarRepository::class.java), null)) })
}
