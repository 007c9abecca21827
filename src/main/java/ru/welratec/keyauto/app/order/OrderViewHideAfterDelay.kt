/*
 * Waits five seconds, then calls gone() on the view; cancelling during the wait skips hiding.
 */
package ru.welratec.keyauto.app.order

import android.view.View
import kotlinx.coroutines.delay
import ru.welratec.keyauto.core.ext.gone

internal suspend fun hideAfterDelay(view: View) {
    delay(5000L)
    view.gone()
}
