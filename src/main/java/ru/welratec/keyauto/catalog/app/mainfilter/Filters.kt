/*
 * Lists thirteen filter kinds, from car brand to mileage, and their ordinals follow this declared
 * order.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

internal enum class Filters{
    CAR_BRAND,
    PRICE,
    CAR_MODEL,
    YEAR,
    ENGINE,
    CITY,
    BODY_TYPE,
    ENGINE_VOLUME,
    ENGINE_POWER,
    TAG,
    TRANSMISSION,
    DRIVE,
    MILEAGE
}
