/*
 * Maps each order status to a label string, a text style and a background colour for its status
 * chip. The three lookups are meant to be used together on one chip, so text style and background
 * are chosen as matching pairs. Each returns a resource id, and the caller resolves it.
 */
package ru.welratec.keyauto.ui.resourceproviders

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.domain.model.OrderStatus

object OrderResourceProvider {

    @StringRes
    fun getOrderStatusLabel(status: OrderStatus): Int = when (status) {
        OrderStatus.CONFIRMED -> R.string.confirmed_request
        OrderStatus.IN_WORK -> R.string.in_work
        OrderStatus.PRELIMINARY -> R.string.confirm_work
        OrderStatus.PENDING -> R.string.pending
        // This status shows the same label as IN_WORK.
        OrderStatus.RESPONSE_EXPECTED_DELETED -> R.string.in_work
        OrderStatus.COMPLETED -> R.string.work_end
        OrderStatus.PAID -> R.string.paid
        OrderStatus.CLOSED -> R.string.car_info_completed_request
        OrderStatus.CANCELLED -> R.string.car_info_cancelled_request
    }

    @StyleRes
    fun getOrderStatusTextAppearance(status: OrderStatus): Int = when (status) {
        // Black text goes with the green and gray backgrounds below.
        OrderStatus.CONFIRMED,
        OrderStatus.IN_WORK,
        OrderStatus.PENDING,
        OrderStatus.RESPONSE_EXPECTED_DELETED,
        OrderStatus.CLOSED,
        OrderStatus.CANCELLED ->
            ru.welratec.keyauto.designsystem.R.style.Caption1_Reg_Text_Black

        // White text goes with the button_bg2_tap and main_green2 backgrounds; changing either
        // side alone can leave the text unreadable.
        OrderStatus.PRELIMINARY,
        OrderStatus.COMPLETED,
        OrderStatus.PAID ->
            ru.welratec.keyauto.designsystem.R.style.Caption1_Reg_Text_White
    }

    @ColorRes
    fun getOrderStatusBackgroundTintList(status: OrderStatus): Int = when (status) {
        // Same three statuses share the green background, matching their shared black text.
        OrderStatus.CONFIRMED,
        OrderStatus.IN_WORK,
        OrderStatus.RESPONSE_EXPECTED_DELETED ->
            ru.welratec.keyauto.designsystem.R.color.main_green

        OrderStatus.PRELIMINARY ->
            ru.welratec.keyauto.designsystem.R.color.button_button_bg2_tap

        OrderStatus.PENDING,
        OrderStatus.CLOSED,
        OrderStatus.CANCELLED ->
            ru.welratec.keyauto.designsystem.R.color.main_gray4

        OrderStatus.COMPLETED,
        OrderStatus.PAID ->
            ru.welratec.keyauto.designsystem.R.color.main_green2
    }
}
