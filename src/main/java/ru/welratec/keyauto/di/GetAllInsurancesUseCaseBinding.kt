@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Provider
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.welratec.keyauto.domain.usecases.GetAllInsurancesUseCase

/** Builds the provider binding for [GetAllInsurancesUseCase] in the receiver's context. */
internal class GetAllInsurancesUseCaseBinding(private val receiver: DI.Builder) : () -> DIBinding<*, *, GetAllInsurancesUseCase> {
    /**
     * Provider calls GetAllInsurancesUseCaseFactory again on every retrieval. The anonymous TypeReference
     * subclass is there so its superType keeps the full generic type, which a plain class literal
     * loses to erasure.
     */
    override fun invoke(): DIBinding<*, *, GetAllInsurancesUseCase> = Provider(receiver.contextType,
        GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<GetAllInsurancesUseCase>() {
        }.superType) as JVMTypeToken<GetAllInsurancesUseCase>, GetAllInsurancesUseCase::class.java), GetAllInsurancesUseCaseFactory)
}
