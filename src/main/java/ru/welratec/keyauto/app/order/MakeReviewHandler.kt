/*
 * Forwards a review message and grade, unchanged, to the view as one MakeReviewClicked UI event.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.UiEvent

internal class MakeReviewHandler(private val view: OrderView) : (String, Int) -> Unit {
    override fun invoke(message: String, grade: Int) {
        view.sendUiEvent(
            UiEvent.MakeReviewClicked(
                message, grade
            )
        )
    }
}
