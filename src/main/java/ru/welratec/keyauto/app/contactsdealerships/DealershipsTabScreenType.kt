/*
 * Two navigation modes, back or contact, for a dealerships tab screen.
 */
package ru.welratec.keyauto.app.contactsdealerships

enum class DealershipsTabScreenType {
    BACK_NAVIGATION,
    CONTACT_NAVIGATION,
}
