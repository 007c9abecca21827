/*
 * Fills a BaseDelegateAdapter builder for the order screen by registering its delegates one after
 * another. Every callback given here wraps a single UiEvent and passes it to view.sendUiEvent, so
 * taps in rows reach the view's event handling instead of being handled inside the delegates.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.UiEvent
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.ui.delegates.OrderTotalDelegate
import ru.welratec.keyauto.ui.delegates.RecommendationsDelegate
import ru.welratec.keyauto.ui.delegates.RecommendationsDelegate2
import ru.welratec.keyauto.ui.delegates.Total2Delegate
import ru.welratec.keyauto.ui.delegates.VisitReason2Delegate
import ru.welratec.keyauto.ui.delegates.WarningDelegate
import ru.welratec.keyauto.ui.delegates.requestStatusDelegate
import ru.welratec.keyauto.common.ui.delegates.TableFieldOrderDelegate
import ru.welratec.keyauto.ui.delegates.carrequest.CarRequestPtoDelegate

internal class OrderViewDelegates(private val view: OrderView) :
    (BaseDelegateAdapter.Builder) -> Unit {
    override fun invoke(builder: BaseDelegateAdapter.Builder) {
        // The service card delegate is taken from the view, unlike the other entries, which are
        // built inside their own lambdas.
        builder.delegate { view.serviceCardDelegate }
        builder.delegate { requestStatusDelegate() }
        builder.delegate { WarningDelegate() }
        // Tags are matched as exact strings, so a field tagged "CONSULTANT" sends
        // ConsultantClicked, while "consultant" matches nothing and sends no event.
        builder.delegate {
            // Table rows are told apart by their tag; untagged or unknown rows do nothing
            TableFieldOrderDelegate { field ->
                when (field.tag) {
                    "NUMBER" -> UiEvent.OrderNumberClicked
                    "VISIT_DATETIME" -> UiEvent.VisitDatetimeClicked
                    "CONSULTANT" -> UiEvent.ConsultantClicked
                    "DEALERSHIP" -> UiEvent.DealershipClicked
                    else -> null
                }?.let(view::sendUiEvent)
            }
        }
        builder.delegate {
            VisitReason2Delegate {
                view.sendUiEvent(UiEvent.RevocableCompanyClicked)
            }
        }
        // Both recommendation delegates send the same RecommendationsClicked event, so the view
        // cannot tell which one raised it.
        builder.delegate {
            RecommendationsDelegate {
                view.sendUiEvent(UiEvent.RecommendationsClicked)
            }
        }
        builder.delegate {
            RecommendationsDelegate2 {
                view.sendUiEvent(UiEvent.RecommendationsClicked)
            }
        }
        // Total2Delegate and OrderTotalDelegate get no callback, so they send no UI events from
        // here.
        builder.delegate {
            Total2Delegate()
        }
        builder.delegate {
            OrderTotalDelegate()
        }
        builder.delegate {
            CarRequestPtoDelegate { view.sendUiEvent(UiEvent.OnPtoInfoClicked) }
        }
    }
}
