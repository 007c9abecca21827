/*
 * Models two outcomes, no price or a found CarEvaluationSuccessModel; being sealed, a when over it
 * needs no else.
 */
package ru.welratec.keyauto.domain.model

sealed class EvaluationSuccessModel {
    object EvaluationNotFoundPrice : EvaluationSuccessModel()
    data class EvaluationFoundPrice(val evaluation: CarEvaluationSuccessModel) : EvaluationSuccessModel()
}
