/*
 * Maps parameter kinds to numeric ids, with UNKNOWN as the fallback.
 */
package ru.welratec.keyauto.domain.model

enum class BuyBackParametersTypeByLabel(val value: Long) {
    BRAND(110000),
    MODEL(110001),
    MANUFACTURE_YEAR(110002),
    BODY_TYPE(110003),
    NUMBER_OF_DOORS(110004),
    GENERATION(110005),
    MODIFICATION(110009),
    CAR_COLOR(633),
    NUMBER_OF_OWNERS(1167),
    EQUIPMENT(110010),
    UNKNOWN(0);

    companion object {
        /**
         * Linear search by id, for example 633 gives CAR_COLOR and an unlisted id gives UNKNOWN.
         */
        fun getValueByType(id: Long): BuyBackParametersTypeByLabel {
            return values().find { it.value == id } ?: UNKNOWN
        }
    }
}
