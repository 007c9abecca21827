/*
 * Wraps GetCarDetailUseCaseFactory in a Kodein Provider binding whose created type is
 * GetCarDetailUseCase and whose context type comes from the given builder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Provider
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.welratec.keyauto.domain.usecases.GetCarDetailUseCase

internal class GetCarDetailUseCaseProvider(
    private val receiver: DI.Builder
) : () -> DIBinding<*, *, GetCarDetailUseCase> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = Provider(
        (receiver as DI.BindBuilder<Any>).contextType,
        GenericJVMTypeTokenDelegate(
            typeToken(GetCarDetailUseCaseType().superType) as JVMTypeToken<GetCarDetailUseCase>,
            GetCarDetailUseCase::class.java
        ),
        GetCarDetailUseCaseFactory
    )
}
