/*
 * What the screen renders: table rows, spinner flag, days until policy end, and type, null without
 * a policy.
 */
package ru.welratec.keyauto.app.carinsurance.policydetail.mvi

import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem>,
    val renewDays: Int,
    val policyType: InsurancePolicyType?
)
