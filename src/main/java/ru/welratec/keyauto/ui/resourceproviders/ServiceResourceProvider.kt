/*
 * Turns a service type into its label and icon, and a needs-confirmation flag into background
 * colours. Strings and colour lists are resolved through the held context when each method is
 * called, while the icon is returned as a raw drawable id.
 */
package ru.welratec.keyauto.ui.resourceproviders

import android.content.Context
import android.content.res.ColorStateList

import androidx.annotation.DrawableRes

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.ui.delegates.ServiceType

class ServiceResourceProvider(private val context: Context) {

    /**
     * Each of the three types has a fixed string, read through the context, so it follows that
     * context's locale.
     */
    fun getServiceTypeLabel(type: ServiceType): String = when (type) {
        ServiceType.VISIT_REASON -> context.getString(R.string.service_type_visit_reason)
        ServiceType.RECOMMENDATIONS -> context.getString(R.string.service_type_recommend)
        ServiceType.PERSONAL_OFFER -> context.getString(R.string.service_type_for_you)
    }

    @DrawableRes
    fun getServiceTypeIcon(type: ServiceType): Int = when (type) {
        ServiceType.VISIT_REASON -> ru.welratec.keyauto.designsystem.R.drawable.ic_configuration
        ServiceType.RECOMMENDATIONS -> ru.welratec.keyauto.designsystem.R.drawable.ic_wrench
        ServiceType.PERSONAL_OFFER -> ru.welratec.keyauto.designsystem.R.drawable.ic_present
    }

    /**
     * A service needing confirmation gets the red tint; otherwise graphite.
     */
    fun getServiceTypeBackgroundColor(isNeedToConfirm: Boolean): ColorStateList = if (isNeedToConfirm) {
        context.getColorStateList(ru.welratec.keyauto.designsystem.R.color.transparency_red50)
    } else {
        context.getColorStateList(ru.welratec.keyauto.designsystem.R.color.main_graphite)
    }

    /**
     * Uses the same red as the service background when confirmation is needed, so both elements
     * match; only the unconfirmed colour differs.
     */
    fun getLabelBackgroundColor(isNeedToConfirm: Boolean): ColorStateList = if (isNeedToConfirm) {
        context.getColorStateList(ru.welratec.keyauto.designsystem.R.color.transparency_red50)
    } else {
        context.getColorStateList(ru.welratec.keyauto.designsystem.R.color.transparency_white10)
    }
}
