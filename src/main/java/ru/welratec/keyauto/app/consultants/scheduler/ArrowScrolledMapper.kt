/*
 * Wraps a scroll position in an ArrowScrolled effect for the scheduler feature.
 */
package ru.welratec.keyauto.app.consultants.scheduler

internal object ArrowScrolledMapper : (Int) -> ConsultantsSchedulerFeature.Effect {
    override fun invoke(position: Int)= ConsultantsSchedulerFeature.Effect.ArrowScrolled(position)
}
