/*
 * Converts ScheduleResp to and from a JSON object with Moshi. The list of slots is handled by a
 * delegate adapter that Moshi builds for List<SlotResp>, so each element is parsed by whatever
 * adapter Moshi has for SlotResp. fromJson requires both keys and throws if either is absent or
 * null. Unknown keys are skipped.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScheduleRespJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduleResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "slots")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "date")

    /**
     * The parameterized type carries the element type, so Moshi can find the adapter for SlotResp
     * when it decodes each list element.
     */
    private val listOfSlotRespAdapter: JsonAdapter<List<SlotResp>> =
            moshi.adapter<List<SlotResp>>(Types.newParameterizedType(List::class.java,
            SlotResp::class.java), emptySet(), "slots")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ScheduleResp").append(')') }

    override fun fromJson(reader: JsonReader): ScheduleResp {
        var date: String? = null
        var slots: List<SlotResp>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                            reader)
                }
                1 -> {
                    // A JSON null for slots is rejected here; an empty array passes and yields an
                    // empty list.
                    slots = listOfSlotRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slots",
                            "slots", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both required values are checked only after the whole object has been read, so the keys
        // may arrive in either order.
        return ScheduleResp(
                date = date ?: throw Util.missingProperty("date", "date", reader),
                slots = slots ?: throw Util.missingProperty("slots", "slots", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ScheduleResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("slots")
        // Writes the list through the same delegate adapter, so each slot is written by the
        // SlotResp adapter.
        listOfSlotRespAdapter.toJson(writer, value.slots)
        writer.endObject()
    }
}
