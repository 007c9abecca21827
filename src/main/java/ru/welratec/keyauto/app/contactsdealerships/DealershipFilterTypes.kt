/*
 * Names the three filter kinds for dealerships: brand, city, car type.
 */
package ru.welratec.keyauto.app.contactsdealerships

enum class DealershipFilterTypes {
    BRAND,
    CITY,
    CAR_TYPE
}
