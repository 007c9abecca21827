/*
 * Enumerates three navigation targets, with no data or behavior of their own.
 */
package ru.welratec.keyauto.ui.delegates

enum class NavigationDestination {
    VISIT_REASON,
    REVOCABLE_COMPANY,
    RECOMMENDATIONS
}
