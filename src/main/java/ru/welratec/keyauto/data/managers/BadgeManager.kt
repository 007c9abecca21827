/*
 * Tracks how many active service orders await payment. The count is seeded from UserManager and
 * republished through a relay. syncServicesToPayBadge fetches active orders, counts the matching
 * ones, writes the count back to UserManager, and then pushes it to subscribers of
 * totalServicesToPayCountObservable.
 */
package ru.welratec.keyauto.data.managers

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.ServicesBadgeModel
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.model.OrderStatusFilter

class BadgeManager(
	private val userManager: UserManager,
	private val serviceRepository: ServiceRepository
) {

	var servicesBadge: ServicesBadgeModel = userManager.servicesBadge
		private set

	/**
	 * This must stay after servicesBadge, because property initializers run in declaration order.
	 * The BehaviorRelay replays the latest count to each new subscriber, so the stored value is
	 * visible before any sync.
	 */
	private val totalServicesToPayCountSubject: BehaviorRelay<Int> = BehaviorRelay.createDefault(servicesBadge.count)
	val totalServicesToPayCountObservable: Observable<Int>
		get() = totalServicesToPayCountSubject

	fun syncServicesToPayBadge(): Observable<RequestResult<ServicesBadgeModel>> {
		return serviceRepository
			.getOrders(OrderStatusFilter.ACTIVE, null)
			.mapResult(
				onSuccess = { orders ->
					// orders in the sixth status of their dealership that allows online purchase
					val total = orders.filter { order ->
						order.status.ordinal == 5 && order.dealership.isOnlinePurchase
					}.size

					servicesBadge.count = total
					userManager.servicesBadge = servicesBadge
					RequestResult.Success(ServicesBadgeModel(total))
				},
				onError = { it }
			)
			.doOnNext {
				// Runs for each emitted result. An error result leaves servicesBadge untouched, so
				// the previous count is sent again.
				totalServicesToPayCountSubject.accept(servicesBadge.count)
			}
	}
}
