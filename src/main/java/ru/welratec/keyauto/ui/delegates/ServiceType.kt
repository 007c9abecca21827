/*
 * Three service categories; their declaration order sets each constant's ordinal.
 */
package ru.welratec.keyauto.ui.delegates

enum class ServiceType {

    VISIT_REASON, RECOMMENDATIONS, PERSONAL_OFFER
}
