/*
 * Moshi adapter that reads and writes ApiDepartmentGroup, matching six keys through one Options
 * table and handing each value to an adapter for its field type. fromJson accepts keys in any
 * order and skips unknown ones. type gets its default when absent, title and tracking may be null,
 * and department, pageReference and content must each be present and non-null. toJson writes all
 * six keys in declaration order, including null values. The adapters are created once in the
 * constructor and reused for every call.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@Suppress(
  "ktlint:standard:no-blank-line-before-rbrace",
  "ktlint:standard:max-line-length",
  "ktlint:standard:max-line-length",
  "ktlint:standard:no-empty-first-line-in-class-body",
  "ktlint:standard:max-line-length",
)
internal class ApiDepartmentGroupJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDepartmentGroup>() {
  /**
   * The position in this table is the index selectName returns, from type as 0 to content as 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "department", "title",
      "pageReference", "tracking", "content")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  private val pageReferenceAdapter: JsonAdapter<ApiReference> =
      moshi.adapter(ApiReference::class.java, emptySet(), "pageReference")

  private val trackingAdapter: JsonAdapter<ApiTracking?> =
      moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

  private val contentAdapter: JsonAdapter<List<ApiFallback>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(), "content")

  public override fun fromJson(reader: JsonReader): ApiDepartmentGroup {
    var type: String? = null
    var department: String? = null
    var title: String? = null
    var pageReference: ApiReference? = null
    var tracking: ApiTracking? = null
    var content: List<ApiFallback>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1; skipping both the name and its value keeps the reader on the next
      // key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // department is read and written through typeAdapter, as both are non-null strings.
        1 -> department = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("department", "department", reader)
        2 -> title = titleAdapter.fromJson(reader)
        // An explicit JSON null for pageReference throws at once; an absent key is only reported
        // after endObject, when the model is built.
        3 -> pageReference = pageReferenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageReference",
            "pageReference", reader)
        4 -> tracking = trackingAdapter.fromJson(reader)
        5 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
      }
    }
    reader.endObject()
    // Only type has a default; each other required field throws missingProperty if its key never
    // appeared.
    return ApiDepartmentGroup(
        type = type ?: "departmentGroup",
        department = department ?: throw Util.missingProperty("department", "department", reader),
        title = title,
        pageReference = pageReference ?: throw Util.missingProperty("pageReference", "pageReference", reader),
        tracking = tracking,
        content = content ?: throw Util.missingProperty("content", "content", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiDepartmentGroup?) {
    // Null input is rejected; wrap the adapter with nullSafe to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("department")
    typeAdapter.toJson(writer, value_.department)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("pageReference")
    pageReferenceAdapter.toJson(writer, value_.pageReference)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value_.tracking)
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiDepartmentGroup").append(')') }
}
