/*
 * Turns a failed check on whether a review may be posted into the ReviewNotGranted effect.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.ReviewNotGranted
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразователь результата ошибки проверки возможности публикации обзора
 */
internal object ReviewNotGrantedMapper : (RequestResult.Error) -> Effect {

    /**
     * The error is ignored, so any failure of the check, whatever its cause, gives the same
     * effect.
     */
    override fun invoke(error: RequestResult.Error): Effect = ReviewNotGranted
}
