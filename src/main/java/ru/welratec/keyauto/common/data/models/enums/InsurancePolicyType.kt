/*
 * Pairs the two insurance policy kinds with integer codes: OSAGO is 1 and KASKO is 0.
 */
package ru.welratec.keyauto.common.data.models.enums

enum class InsurancePolicyType(val int: Int) {
    OSAGO(1),
    KASKO(0)
}
