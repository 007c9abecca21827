/*
 * The two prepayment choices, full sum or part sum.
 */
package ru.welratec.keyauto.catalog.ui.delegates

enum class PrepaymentOption {
    ALL_SUM, PART_SUM
}
