package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.ReviewGranted

/**
 * Преобразователь успешного результата проверки возможности публикации обзора
 */
internal object ReviewGrantedMapper : (Unit) -> Effect {

    /**
     * The Unit input carries nothing; every call returns the single ReviewGranted object.
     */
    override fun invoke(data: Unit): Effect = ReviewGranted
}
