/*
 * Rx preference converter that stores BonusesModel as JSON through CommonUtils; reads fall back to
 * a fake model instead of failing.
 */
package ru.welratec.keyauto.common.util.prefconverters

import android.util.Log
import com.f2prateek.rx.preferences2.Preference
import com.squareup.moshi.JsonDataException
import java.io.IOException
import ru.welratec.keyauto.common.data.models.classes.BonusesModel
import ru.welratec.keyauto.common.util.CommonUtils

class BonusesConverter : Preference.Converter<BonusesModel> {

  override fun deserialize(serialized: String): BonusesModel {
    // Each catch logs and yields null, so the elvis after the try returns createFakeInstance() on
    // bad JSON or IO errors.
    return try {
      CommonUtils.fromJson<BonusesModel>(serialized, BonusesModel::class.java)
    } catch (e: JsonDataException) {
      Log.d("BonusesConverter", "Json parsing error", e)
      null
    } catch (e: IOException) {
      Log.d("BonusesConverter", "Json parsing error", e)
      null
    } ?: BonusesModel.createFakeInstance()
  }

  override fun serialize(value: BonusesModel): String {
    return CommonUtils.toJson(value)
  }
}
