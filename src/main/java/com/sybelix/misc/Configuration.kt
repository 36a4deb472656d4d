/*
 * Global, mutable build settings that stay empty or false until the app assigns them.
 */
package com.sybelix.misc

object Configuration {
    var flavor: String = ""

    var applicationId: String = ""

    var countryCode: String = ""

    var supportedLanguages: List<String> = arrayListOf("")

    var debug: Boolean = false
}
