/*
 * Converts MarkNotificationAsReadReq to and from JSON with the optional keys read_ids and
 * read_all. fromJson accepts JSON null for either key and records in mask0 which keys appeared. It
 * uses the primary constructor when both keys appeared and the default-argument constructor
 * otherwise. toJson writes both keys, including null values.
 */
package ru.welratec.keyauto.common.server.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarkNotificationAsReadReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MarkNotificationAsReadReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("read_ids", "read_all")

  private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "readIds")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "readAll")

  @Volatile
  private var constructorRef: Constructor<MarkNotificationAsReadReq>? = null

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("MarkNotificationAsReadReq").append(')') }

  override fun fromJson(reader: JsonReader): MarkNotificationAsReadReq {
    var readIds: List<Long>? = null
    var readAll: Boolean? = null
    // Bit 0 is cleared when read_ids is read and bit 1 when read_all is read, even for a JSON
    // null, so an explicit null is told apart from an absent key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          readIds = nullableListOfLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          readAll = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both keys present, -1 and 0xfffffffe and 0xfffffffd gives 0xfffffffc. With
    // only read_all present, bit 0 stays set, so readIds takes its declared default of null.
    if (mask0 == 0xfffffffc.toInt()) {
      return MarkNotificationAsReadReq(
          readIds,
          readAll
      )
    } else {
      // The constructor found by reflection is cached in the volatile field, so later calls skip
      // the lookup.
      val localConstructor = constructorRef ?:
          MarkNotificationAsReadReq::class.java.getDeclaredConstructor(List::class.java,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // mask0 tells the default-argument constructor which parameters to default, and the trailing
      // null fills its marker parameter.
      return localConstructor.newInstance(
          readIds,
          readAll,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MarkNotificationAsReadReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("read_ids")
    nullableListOfLongAdapter.toJson(writer, value_.readIds)
    writer.name("read_all")
    nullableBooleanAdapter.toJson(writer, value_.readAll)
    writer.endObject()
  }
}
