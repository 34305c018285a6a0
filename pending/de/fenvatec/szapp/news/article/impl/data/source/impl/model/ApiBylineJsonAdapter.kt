package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import Ea.E_2
import Ea.P_2
import Ea.r_2
import Ea.v_2
import Ea.x_2
import Ga.f_2
import de.fenvatec.szapp.core.shared.data.model.ApiText
import java.lang.reflect.Constructor

internal class ApiBylineJsonAdapter(
  moshi: P_2,
) : r_2<ApiByline>() {
  private val options: v_2 = v_2.a("type", "plainText",
      "structuredText")

  private val typeAdapter: r_2<String> = moshi.c(String::class.java, emptySet(),
      "type")

  private val structuredTextAdapter: r_2<ApiText?> = moshi.c(ApiText::class.java,
      emptySet(), "structuredText")

  @Volatile
  private var constructorCache: Constructor<ApiByline>? = null

  /**
   * 31 characters: 21 for the prefix, 9 for the name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ApiByline").append(')')
    }

  override fun a(reader: x_2): ApiByline {
    var type: String? = null
    var plainText: String? = null
    var structuredText: ApiText? = null
    // Only type has a default, so only bit 0 is used; -1 means type is not yet read.
    var mask0 = -1
    reader.d()
    while (reader.i()) {
      when (reader.H(options)) {
        0 -> {
            type = typeAdapter.a(reader) ?: throw f_2.l("type", "type", reader)
            mask0 = mask0 and -2
        }
        // plainText reuses the String adapter of type; it has no default, so a null throws here
        // and absence throws after the loop.
        1 -> plainText = typeAdapter.a(reader) ?: throw f_2.l("plainText",
            "plainText", reader)
        // Nullable: a JSON null or a missing key leaves null, with no error.
        2 -> structuredText = structuredTextAdapter.a(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.N()
          reader.U()
        }
      }
    }
    reader.g()
    // -2 means type was read, so the plain constructor receives every value.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiByline(
          type = type as String,
          plainText = plainText ?: throw f_2.f("plainText", "plainText", reader),
          structuredText = structuredText
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ApiByline> = this.constructorCache ?:
          ApiByline::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          ApiText::class.java, Int::class.javaPrimitiveType,
          f_2.c).also { this.constructorCache = it }
      // With bit 0 still set, the constructor uses "byline" for type.
      return localConstructor.newInstance(
          type,
          plainText ?: throw f_2.f("plainText", "plainText", reader),
          structuredText,
          mask0,
          null
      )
    }
  }

  override fun j(writer: E_2, value_: ApiByline?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    writer.m("type")
    typeAdapter.j(writer, value_.type)
    writer.m("plainText")
    typeAdapter.j(writer, value_.plainText)
    writer.m("structuredText")
    structuredTextAdapter.j(writer, value_.structuredText)
    writer.j()
  }
}
