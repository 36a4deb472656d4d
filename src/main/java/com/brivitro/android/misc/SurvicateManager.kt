/*
 * Wraps the Survicate survey SDK. It forwards screen enter and leave events and custom events, and
 * maps activities to screen keys. survicateInit sets up the SDK first and then sends the user
 * traits, which need init to have run.
 */
package com.brivitro.android.misc

import android.app.Activity
import android.content.Context
import com.galratra.GalraTraActivity
import com.brivitro.android.activity.startscreen.StartScreenActivity
import com.brivitro.android.brochure.BrochureActivity
import com.brivitro.android.dagger.modules.ApplicationModule
import com.brivitro.android.shoppinglist.ShoppingListActivity
import com.survicate.surveys.Survicate
import com.survicate.surveys.traits.UserTrait
import java.util.Locale

object SurvicateManager {

    @JvmStatic
    fun leaveScreen(screenKey: String) {
        Survicate.leaveScreen(screenKey)
    }

    @JvmStatic
    fun enterScreen(screenKey: String) {
        Survicate.enterScreen(screenKey)
    }

    @JvmStatic
    fun getSurvicateScreenViewKey(activity: Activity): String? {
        // Activities not listed here give null, so callers get no screen key for them.
        return when {
            activity is StartScreenActivity -> "homeScreen"
            activity is GalraTraActivity -> "discoverScreen"
            activity is ShoppingListActivity -> "bookmarksScreen"
            activity is BrochureActivity -> "brochureScreen"
            else -> null
        }
    }

    fun getLanguageFilterValue(context: Context): String {
        val defaultLanguage = ApplicationModule.settings(context)
            .currentLocale
            .getLanguage()
        // A de-AT value is folded into plain de before the lookup.
        val defaultLanguageContract = if (defaultLanguage == "de-AT") "de" else defaultLanguage
        // The language code becomes its English display name, for example de gives German.
        return Locale(defaultLanguageContract).getDisplayLanguage(Locale("en"))
    }

    @JvmStatic
    fun invokeEvent(eventKey: String) {
        Survicate.invokeEvent(eventKey)
    }

    @JvmStatic
    fun survicateInit(context: Context) {
        Survicate.init(context, true)
        setUserTraits(context)
    }

    fun setUserTraits(context: Context) {
        Survicate.setUserTraits(
            listOf(
                UserTrait("Default Language", getLanguageFilterValue(context)),
                UserTrait("Flavor Name", Utils.capitalize("prospecto_hu"))
            )
        )
    }
}
