/*
 * Converts ApiNavigation.Section to and from a JSON object with Moshi. fromJson reads each key,
 * hands its value to the adapter for that property's type and keeps the results in locals, while
 * mask0 records whether "type" appeared. After the object closes it builds the Section either with
 * the plain constructor or with a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes all four properties in a fixed order.
 */
package de.fenvatec.szapp.contentmenu.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import navigation.NavigationElement

@Suppress("ClassName",
          "DEPRECATION",
          "JsonAdapterAnnotationOmitted",
          "MayBeConstant",
          "RedundantVisibilityModifier",
          "unused")
public class ApiNavigation_SectionJsonAdapter(moshi: Moshi) : JsonAdapter<ApiNavigation.Section>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the 0 to 3
   * branches in fromJson, and a new property needs both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "label",
      "elements")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val listAdapter: JsonAdapter<List<NavigationElement>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NavigationElement::class.java),
      emptySet(), "elements")

  /**
   * Filled on the first input that lacks "type"; Volatile makes the stored value visible to other
   * threads, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiNavigation.Section>? = null

  public override fun fromJson(reader: JsonReader): ApiNavigation.Section {
    var type: String? = null
    var name: String? = null
    var label: String? = null
    var elements: List<NavigationElement>? = null
    // All bits start set, and a set bit tells the defaults constructor to use the declared default
    // for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here, while a missing key leaves type null so that it
          // takes its default.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Clear the bit of "type": it was present in the JSON
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> label = nullableStringAdapter.fromJson(reader)
        3 -> elements = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elements",
            "elements", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with "type" present, mask0 is -1 and 0xfffffffe, which is -2, so this matches;
    // without it mask0 stays -1 and the reflective branch runs.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiNavigation.Section(
          type = type as String,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          label = label,
          elements = elements ?: throw Util.missingProperty("elements", "elements", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiNavigation.Section> = this.constructorRef
          ?: ApiNavigation.Section::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bit 0 is still set, so the null type is replaced by its default, while name and elements
      // stay required and throw when missing.
      return localConstructor.newInstance(
          type,
          name ?: throw Util.missingProperty("name", "name", reader),
          label,
          elements ?: throw Util.missingProperty("elements", "elements", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ApiNavigation.Section?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    // For a null label, the key only appears if the writer serializes nulls.
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("elements")
    listAdapter.toJson(writer, value_.elements)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiNavigation.Section").append(')')
    }
}
