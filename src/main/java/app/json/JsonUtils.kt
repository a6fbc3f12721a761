/*
 * Provides helpers for numeric coercion, date formatting, reflective field and constructor access,
 * null-tolerant JSONObject getters, and conversion between Kotlin collections and org.json values.
 * mapToJsonObject and listToJsonArray call each other to descend into nested maps and lists of any
 * depth. The getters treat a missing key and a value whose text is "null" alike.
 */
package app.json

import java.lang.reflect.Constructor
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject

/**
 * A Double is truncated toward zero, so 3.9 gives 3. A String must hold an integer, or
 * NumberFormatException is thrown. Any other type must already be an Int, or ClassCastException
 * follows.
 */
fun toInt(o: Any): Int {
    return when (o) {
        is Long -> o.toInt()
        is Double -> o.toInt()
        is String -> o.toInt()
        else -> o as Int
    }
}

/**
 * Only Int and Double are converted; any other type must already be a Float.
 */
fun toFloat(o: Any): Float {
    return when (o) {
        is Int -> o.toFloat()
        is Double -> o.toFloat()
        else -> o as Float
    }
}

/**
 * A new formatter is built on each call and uses the default time zone, with millisecond
 * precision.
 */
fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date)

/**
 * Any failure in the first attempt falls back to the direct superclass only, including a type
 * mismatch in set. If that also fails, the call returns with no effect.
 */
fun setFieldValue(target: Any, value: Any?, name: String) {
    try {
        val clazz = target::class.java
        val field = clazz.getDeclaredField(name)
        field.isAccessible = true
        field.set(target, value)
    } catch (e: Exception) {
        // the field may be declared on the superclass
        try {
            val clazz = target::class.java
            val superclass = clazz.superclass
            val field = superclass.getDeclaredField(name)
            field.isAccessible = true
            field.set(target, value)
        } catch (e: Exception) {

        }
    }
}

/**
 * Needs an exact match of parameter types in order. Int::class maps to primitive int, so it does
 * not match Integer. If nothing matches, NoSuchMethodException is thrown.
 */
fun findConstructor(kClass: KClass<*>, vararg types: KClass<*>): Constructor<*> {
    val parameterTypes = ArrayList<Class<*>>()
    types.forEach {
        val type = it.java
        parameterTypes.add(type)
    }
    val clazz = kClass.java
    val constructor = clazz.getDeclaredConstructor(*parameterTypes.toTypedArray())
    return constructor
}

fun <T> newInstance(
    constructor: Constructor<T>,
    vararg args: Any?
): T {
    // Made accessible so that private constructors can also be invoked.
    constructor.isAccessible = true
    val instance = constructor.newInstance(*args)
    return instance
}

fun JSONObject.getStringOrNull(key: String): String? {
    // The text check also catches a real string "null", so {"a":"null"} yields null.
    return if (has(key) && get(key).toString() != "null") getString(key)
    else null
}

fun JSONObject.getIntOrNull(key: String): Int? {
    return if (has(key) && get(key).toString() != "null") getInt(key)
    else null
}

fun JSONObject.getLongOrNull(key: String): Long? {
    return if (has(key) && get(key).toString() != "null") getLong(key)
    else null
}


fun JSONObject.getDoubleOrNull(key: String): Double? {
    return if (has(key) && get(key).toString() != "null") getDouble(key)
    else null
}

fun JSONObject.getJsonObjectOrNull(key: String): JSONObject? {
    // A present value that is not an object makes getJSONObject throw JSONException.
    return if (has(key) && get(key).toString() != "null") getJSONObject(key)
    else null
}

fun JSONObject.getJsonArrayOrNull(key: String): JSONArray? {
    return if (has(key) && get(key).toString() != "null") getJSONArray(key)
    else null
}

/**
 * An explicit JSON null reaches action as JSONObject.NULL, not as Kotlin null.
 */
fun JSONObject.forEach(action: (key: String, value: Any) -> Unit) {
    val it = keys()
    while (it.hasNext()) {
        val key = it.next()
        val value = get(key)
        action(key, value)
    }
}

fun mapToJsonObject(map: Map<*, *>): JSONObject {
    val jsonObject = JSONObject()
    for ((key, value) in map) {
        when {
            value is Map<*, *> -> {
                val nested = mapToJsonObject(value)
                // Keys are cast to String, so a non-String key throws ClassCastException.
                jsonObject.put(key as String, nested)
            }

            value is List<*> -> {
                val jsonArray = listToJsonArray(value)
                jsonObject.put(key as String, jsonArray)
            }

            else -> {
                jsonObject.put(key as String, value)
            }
        }
    }
    return jsonObject
}

fun listToJsonArray(list: List<*>): JSONArray {
    val jsonArray = JSONArray()
    for (item in list) {
        val value = when (item) {
            is Map<*, *> -> {
                mapToJsonObject(item)
            }

            is List<*> -> {
                listToJsonArray(item)
            }

            else -> {
                item
            }
        }
        jsonArray.put(value)
    }
    return jsonArray
}

/**
 * Returns null for a null list and an empty array for an empty list; toJsonArray3 behaves the
 * same.
 */
fun <T> List<T>?.toJsonArray(toJson: (T) -> Any?): JSONArray? {
    if (this == null) {
        return null
    }
    val jsonArray = JSONArray()
    for (item in this) {
        val jsonObject = toJson(item)
        jsonArray.put(jsonObject)
    }
    return jsonArray
}

fun <T> List<T>?.toJsonArray3(toJson: (T) -> Any?): JSONArray? {
    if (this == null) {
        return null
    }
    val jsonArray = JSONArray()
    forEach {
        jsonArray.put(toJson(it))
    }
    return jsonArray
}

fun <T> JSONArray?.mapToList(transform: (JSONObject) -> T): ArrayList<T>? {
    if (this == null) {
        return null
    }
    val result = ArrayList<T>()
    // For an empty array the range 0..-1 is empty, so the result is an empty list. Each element
    // must be a JSONObject, or getJSONObject throws.
    for (i in 0..length() - 1) {
        val item = getJSONObject(i)
        val newItem = transform(item)
        result.add(newItem)
    }
    return result
}

/**
 * The value as JSON text: a string is quoted, null gives "null", maps and collections become
 * objects and arrays.
 */
fun toJsonString(o: Any?): String {
    // wrap can yield null, which is also rendered as "null". A String result is quoted with
    // escapes, and any other result uses its own toString.
    return when (val value = JSONObject.wrap(o)) {
        null -> "null"
        is String -> JSONObject.quote(value)
        else -> value.toString()
    }
}
