package ru.welratec.keyauto.domain.model

/**
 * Which of the two request kinds a [CarEvaluationSellRequestModel] is: an evaluation visit or a
 * sale visit.
 */
enum class CarEvaluationSellRequestType {
    CAR_EVALUATE_MODE, CAR_SELL_MODE
}
