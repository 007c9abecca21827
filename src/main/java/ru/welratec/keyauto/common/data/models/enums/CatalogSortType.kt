/*
 * Lists the catalog sort options, each paired with the parameter string it stands for, and turns a
 * localized sort label back into its constant.
 */
package ru.welratec.keyauto.common.data.models.enums

import android.content.Context
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.designsystem.ext.getStrings

enum class CatalogSortType(val paramName: String) {
    PRICE_ASC("price"),
    PRICE_DESC("-price"),
    YEAR_ASC("year"),
    YEAR_DESC("-year"),
    /**
     * Mileage has only one direction, so it has no minus-prefixed counterpart like the descending
     * price and year values.
     */
    MILEAGE("run"),
    ;

    companion object {
        /**
         * Checks the label against each localized string resource in turn; any text matching none
         * of them falls back to PRICE_ASC.
         */
        fun getTypeByName(context: Context, typeStr: String): CatalogSortType {
            return when (typeStr) {
                context.getStrings().get(R.string.price_asc) -> PRICE_ASC
                context.getStrings().get(R.string.price_desc) -> PRICE_DESC
                context.getStrings().get(R.string.year_asc) -> YEAR_ASC
                context.getStrings().get(R.string.year_desc) -> YEAR_DESC
                context.getStrings().get(R.string.mileage4) -> MILEAGE
                else -> PRICE_ASC
            }
        }
    }
}
