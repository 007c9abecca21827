/*
 * Wraps every incoming wish, unchanged, in an Execute action for the feature's actor.
 */
package ru.welratec.keyauto.app.consultants.scheduler

internal object ExecuteActionMapper : (ConsultantsSchedulerFeature.Wish) -> ConsultantsSchedulerFeature.Action {
    override fun invoke(wish: ConsultantsSchedulerFeature.Wish) = ConsultantsSchedulerFeature.Action.Execute(wish)
}
