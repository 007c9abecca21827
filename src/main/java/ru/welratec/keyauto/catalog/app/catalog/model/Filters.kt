/*
 * Enum names serve as string tags that identify filter widgets and route their clicks.
 */
package ru.welratec.keyauto.catalog.app.catalog.model

enum class Filters {
    TOTAL_FILTERS,
    PRICE,
    CAR_BRAND,
    CAR_MODEL,
    CITY,
    BODY_TYPE,
    TAG,
}
