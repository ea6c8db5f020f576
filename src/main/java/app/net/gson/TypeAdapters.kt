/*
 * Gson type adapters that read numbers and strings from loose JSON through one helper, nextText,
 * which turns null, boolean, string or number tokens into text before parsing it.
 */
package app.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Lenient adapters GsonProvider registers: a number read from null, "" or text that is no number
 * is 0, and a null string is "".
 */
private fun JsonReader.nextText(): String? = when (peek()) {
    // nextNull must consume the token; peeking alone would leave the reader stuck on it.
    JsonToken.NULL -> { nextNull(); null }
    // A boolean becomes the text true or false, so number adapters read it as 0 while
    // StringTypeAdapter keeps the word.
    JsonToken.BOOLEAN -> nextBoolean().toString()
    else -> nextString()
}

class IntTypeAdapter : TypeAdapter<Int>() {
    override fun write(out: JsonWriter, value: Int?) { out.value(value) }
    override fun read(reader: JsonReader): Int = reader.nextText()?.toIntOrNull() ?: 0
}

class LongTypeAdapter : TypeAdapter<Long>() {
    override fun write(out: JsonWriter, value: Long?) { out.value(value) }
    override fun read(reader: JsonReader): Long = reader.nextText()?.toLongOrNull() ?: 0L
}

class DoubleTypeAdapter : TypeAdapter<Double>() {
    override fun write(out: JsonWriter, value: Double?) { out.value(value) }
    override fun read(reader: JsonReader): Double = reader.nextText()?.toDoubleOrNull() ?: 0.0
}

class StringTypeAdapter : TypeAdapter<String>() {
    override fun write(out: JsonWriter, value: String?) { out.value(value) }
    /**
     * Writing a null string emits JSON null, yet reading null gives an empty string, so a round
     * trip changes the value.
     */
    override fun read(reader: JsonReader): String = reader.nextText() ?: ""
}
