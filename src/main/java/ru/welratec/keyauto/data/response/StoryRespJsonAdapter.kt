/*
 * Converts StoryResp to and from a JSON object with the keys id, title, image, link and created.
 * Both directions share two delegate adapters: one for the Long id and one for all four nullable
 * strings. fromJson reads keys in any order into local variables and skips unknown keys. It
 * requires id and lets each string stay null when it is absent. toJson always writes the five keys
 * in one fixed order and rejects a null StoryResp.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Адаптер Moshi для StoryResp. */
class StoryRespJsonAdapter(moshi: Moshi) : JsonAdapter<StoryResp>() {

    /**
     * selectName returns a key's position in this list, from 0 to 4, and the when branches in
     * fromJson depend on that order, so reordering these names without the branches swaps fields.
     */
    private val options = JsonReader.Options.of(
        "id", "title", "image", "link", "created",
    )
    private val longAdapter = moshi.adapter<Long>(
        Long::class.java, emptySet<Annotation>(), "id"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet<Annotation>(), "title"
    )

    override fun toString() = "GeneratedJsonAdapter(StoryResp)"

    override fun fromJson(reader: JsonReader): StoryResp? {
        reader.beginObject()
        var id: Long? = null
        var title: String? = null
        var image: String? = null
        var link: String? = null
        var created: String? = null
        while (reader.hasNext()) {
            // Any key not listed in options gives -1, so an extra key such as "views" is dropped
            // together with its value.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // An explicit JSON null for id fails here with an unexpected-null error,
                    // separately from the missing-key check after the loop.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> image = nullableStringAdapter.fromJson(reader)
                3 -> link = nullableStringAdapter.fromJson(reader)
                4 -> created = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is still null only when the key never appeared, so this reports a missing property;
        // missing string keys just leave their fields null.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        return StoryResp(
            id = id,
            title = title, image = image, link = link, created = created,
        )
    }

    override fun toJson(writer: JsonWriter, value: StoryResp?) {
        // Null input is refused rather than written as JSON null; callers must wrap this adapter
        // with nullSafe() for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            longAdapter.toJson(writer, value.id)
            writer.name("title")
            nullableStringAdapter.toJson(writer, value.title)
            writer.name("image")
            nullableStringAdapter.toJson(writer, value.image)
            writer.name("link")
            nullableStringAdapter.toJson(writer, value.link)
            writer.name("created")
            nullableStringAdapter.toJson(writer, value.created)
            writer.endObject()
        }
    }
}
