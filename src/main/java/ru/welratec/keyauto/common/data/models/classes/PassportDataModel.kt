/*
 * Holds passport and residence address fields as a parcelable value whose fields all default to
 * empty strings, and joins the non-empty ones into one comma-separated line.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PassportDataModel(
    val fulName: String = "",
    val serialAndNumber: String = "",
    val issuedBy: String = "",
    val issueDate: String = "",
    val residentialAddressCity: String = "",
    val residentialAddressStreet: String = "",
    val residentialAddressHouse: String = "",
    val residentialAddressApartment: String = ""
) : Parcelable {
    override fun toString(): String {
        // The full name seeds the text, and each other non-empty field follows in declared order.
        val stringBuilder = StringBuilder(fulName)
        listOf(
            serialAndNumber,
            issuedBy,
            issueDate,
            residentialAddressCity,
            residentialAddressStreet,
            residentialAddressHouse,
            residentialAddressApartment
        ).forEach {
            if (it.isNotEmpty()) {
                // A separator goes in only after existing text, so an empty name with issuedBy "A"
                // and issueDate "B" gives "A, B", never a leading comma.
                if (stringBuilder.toString().isNotEmpty())
                    stringBuilder.append(", $it")
                else
                    stringBuilder.append(it)
            }
        }
        return stringBuilder.toString()
    }
}
