package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Action
import ru.welratec.keyauto.app.order.OrderFeature.Action.Execute
import ru.welratec.keyauto.app.order.OrderFeature.Action.LoadData
import ru.welratec.keyauto.app.order.OrderFeature.Wish
import ru.welratec.keyauto.app.order.OrderFeature.Wish.RefreshData
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType

/**
 * Преобразователь намерения [Wish] в внутреннее решение [Action]
 */
internal object WishToActionMapper : (Wish) -> Action {

    /**
     * Преобразование намерения в действие
     * @param wish намерение, требующее преобразования
     * @return решение, принятое при получении намерения
     */
    override fun invoke(wish: Wish): Action = when (wish) {

        is RefreshData -> LoadData(LoadingType.REFRESH)

        // Если преобразование не требуется - выполнить желание
        else -> Execute(wish)
    }
}
