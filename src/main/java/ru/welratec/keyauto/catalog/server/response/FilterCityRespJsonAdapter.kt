/*
 * Converts a city entry between JSON and FilterCityResp. fromJson walks the object's names and
 * stores the string key and the dealer list in locals, then builds the result only after both have
 * been seen. toJson writes the same two names back in a fixed order. The dealer list is read and
 * written through Moshi's adapter for a List of FilterDealershipResp, so each nested dealer
 * follows that adapter's rules.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterCityRespJsonAdapter(moshi: Moshi) : JsonAdapter<FilterCityResp>() {
    /**
     * selectName returns the position of a matching name, so 0 means "key", 1 means "dealers", and
     * any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "dealers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val listOfFilterDealershipRespAdapter: JsonAdapter<List<FilterDealershipResp>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            FilterDealershipResp::class.java), emptySet(), "dealers")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FilterCityResp" + ")"

    override fun fromJson(reader: JsonReader): FilterCityResp {
        reader.beginObject()
        var key: String? = null
        var dealers: List<FilterDealershipResp>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name, such as an extra "count" field, is skipped together with
                    // its whole value, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field throws at once; if a name repeats, the later
                // value overwrites the earlier one.
                0 -> key = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("key", "key", reader)
                1 -> dealers = listOfFilterDealershipRespAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("dealers", "dealers", reader)
            }
        }
        reader.endObject()
        // Presence is checked only after the whole object is consumed, so {"dealers": []} is read
        // fully and then fails here as a missing key; an empty dealer list is accepted.
        return FilterCityResp(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                dealers = dealers ?: throw Util.missingProperty("dealers", "dealers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterCityResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("dealers")
        listOfFilterDealershipRespAdapter.toJson(writer, value_.dealers)
        writer.endObject()
    }
}
