/*
 * Reads and writes entries of named SharedPreferences files opened in MODE_PRIVATE. Writes go
 * through a map: every entry is put on one editor and committed together by apply, which updates
 * memory at once and writes to disk in the background without reporting failure.
 */
package com.dalbetor.phonelive.util

import android.content.Context
import android.content.SharedPreferences

object SharePreferenceUtils {

    /**
     * type 0 reads a String ("" when absent), type 1 a Boolean (false when absent).
     */
    fun getAttributeByKey(context: Context, fileName: String, key: String, type: Int): Any {
        val sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        return when (type) {
            // Any type other than 1 reads a String; a key stored as a Boolean and read that way
            // throws ClassCastException.
            1 -> sp.getBoolean(key, false)
            else -> sp.getString(key, "") ?: ""
        }
    }

    fun saveOrUpdateAttributes(context: Context, fileName: String, map: Map<String, Any?>) {
        val editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
        map.forEach { (key, value) -> put(editor, key, value) }
        editor.apply()
    }

    fun saveOrUpdateAttribute(context: Context, fileName: String, key: String, value: Any) {
        saveOrUpdateAttributes(context, fileName, mapOf(key to value))
    }

    private fun put(editor: SharedPreferences.Editor, key: String, value: Any?) {
        // A null value removes the key, and only Booleans keep their type: Int 5 is saved as "5",
        // so it reads back as a string with type 0.
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
    }
}
