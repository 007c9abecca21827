/*
 * Maps every date selection result to the EventSend effect and ignores the result's date and
 * consultant.
 */
package ru.welratec.keyauto.app.consultants.scheduler

internal object DateSelectionEventMapper : (ConsultantsScheduleDateSelectionResult) -> ConsultantsSchedulerFeature.Effect {
    override fun invoke(result: ConsultantsScheduleDateSelectionResult) = ConsultantsSchedulerFeature.Effect.EventSend
}
