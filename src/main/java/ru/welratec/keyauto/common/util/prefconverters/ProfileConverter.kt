/*
 * JSON converter for a ProfileModel preference that reads stored text with CommonUtils.fromJson
 * and substitutes a fake profile when parsing fails.
 */
package ru.welratec.keyauto.common.util.prefconverters

import android.util.Log
import com.f2prateek.rx.preferences2.Preference
import com.squareup.moshi.JsonDataException
import java.io.IOException
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.util.CommonUtils

class ProfileConverter : Preference.Converter<ProfileModel> {

  override fun deserialize(serialized: String): ProfileModel {
    return try {
      CommonUtils.fromJson<ProfileModel>(serialized, ProfileModel::class.java)
    } catch (e: JsonDataException) {
      Log.d("ProfileConverter", "Json parsing error", e)
      null
    } catch (e: IOException) {
      Log.d("ProfileConverter", "Json parsing error", e)
      null
    } ?: ProfileModel.createFakeInstance()
  }

  /**
   * Writing has no fallback, so any exception from CommonUtils.toJson reaches the preference
   * caller.
   */
  override fun serialize(value: ProfileModel): String {
    return CommonUtils.toJson(value)
  }
}
