/*
 * Fixed set of three tag values a catalog car can carry.
 */
package ru.welratec.keyauto.catalog.data.models.enums

enum class CarTag {
    CERTIFICATED,
    PROMO,
    OTHER
}
