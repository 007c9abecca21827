/*
 * Holds a bonus card's balance, optional category and operation list, and copies the whole tree
 * into a Parcel. writeToParcel writes the fields in a fixed order and embeds each operation
 * through that operation's own writeToParcel. CREATOR reads the fields back in the same order and
 * hands each operation to the operation CREATOR.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

import ru.welratec.keyauto.common.data.models.enums.BonusCardType

data class BonusesModel(
        var guid: String = "",
        var bonuses: Int = 0,
        var category: BonusCardType? = null,
        var operations: List<BonusesOperationModel> = emptyList(),
        var stub: Boolean = false // true for fake placeholder instances
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(guid)
            writeInt(bonuses)

            // A presence int comes before the optional category so the reader knows whether a name
            // string follows. For example, a null category writes just 0, and a set category
            // writes 1 followed by its enum name.
            if (category == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(category!!.name)
            }

            // The count is written first so the reader knows how many operation records to read.
            // For example, two operations give 2 followed by two inline records.
            writeInt(operations.size)
            for (operation in operations) {
                operation.writeToParcel(dest, flags)
            }
            writeInt(if (stub) 1 else 0)
        }
    }

    companion object {
        fun createFakeInstance(): BonusesModel {
            return BonusesModel(stub = true)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BonusesModel> = object : Parcelable.Creator<BonusesModel> {
            override fun createFromParcel(source: Parcel): BonusesModel {
                val guid = source.readString()!!
                val bonuses = source.readInt()
                val hasCategory = source.readInt()
                val category = if (hasCategory != 0) {
                    // valueOf throws if the stored name matches no BonusCardType constant.
                    BonusCardType.valueOf(source.readString()!!)
                } else null

                val operationsSize = source.readInt()
                val operations = mutableListOf<BonusesOperationModel>()
                for (i in 0 until operationsSize) {
                    operations.add(BonusesOperationModel.CREATOR.createFromParcel(source))
                }

                val stub = source.readInt() != 0

                return BonusesModel(guid, bonuses, category, operations, stub)
            }

            override fun newArray(size: Int): Array<BonusesModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
