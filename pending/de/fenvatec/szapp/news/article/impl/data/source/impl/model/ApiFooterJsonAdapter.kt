package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import Ea.E_2
import Ea.P_2
import Ea.r_2
import Ea.v_2
import Ea.x_2
import Ga.f_2
import de.fenvatec.szapp.core.shared.data.model.ApiText
import java.lang.reflect.Constructor

internal class ApiFooterJsonAdapter(
  moshi: P_2,
) : r_2<ApiFooter>() {
  private val options: v_2 = v_2.a("type", "copyright")

  private val typeAdapter: r_2<String> = moshi.c(String::class.java, emptySet(),
      "type")

  private val copyrightAdapter: r_2<ApiText?> = moshi.c(ApiText::class.java,
      emptySet(), "copyright")

  @Volatile
  private var constructorCache: Constructor<ApiFooter>? = null

  /**
   * 31 characters: 21 for the prefix, 9 for the name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ApiFooter").append(')')
    }

  override fun a(reader: x_2): ApiFooter {
    var type: String? = null
    var copyright: ApiText? = null
    // Bit 0 stays set until type is read, which selects the default.
    var mask0 = -1
    reader.d()
    while (reader.i()) {
      when (reader.H(options)) {
        0 -> {
            type = typeAdapter.a(reader) ?: throw f_2.l("type", "type", reader)
            mask0 = mask0 and -2
        }
        1 -> copyright = copyrightAdapter.a(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.N()
          reader.U()
        }
      }
    }
    reader.g()
    // With type read the mask is -2, and the reflective path is bypassed.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiFooter(
          type = type as String,
          copyright = copyright
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ApiFooter> = this.constructorCache ?:
          ApiFooter::class.java.getDeclaredConstructor(String::class.java, ApiText::class.java,
          Int::class.javaPrimitiveType, f_2.c).also {
          this.constructorCache = it }
      // Values follow declaration order; the trailing null fills the last declared parameter.
      return localConstructor.newInstance(
          type,
          copyright,
          mask0,
          null
      )
    }
  }

  override fun j(writer: E_2, value_: ApiFooter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // type is always written, even when it came from the default.
    writer.e()
    writer.m("type")
    typeAdapter.j(writer, value_.type)
    writer.m("copyright")
    copyrightAdapter.j(writer, value_.copyright)
    writer.j()
  }
}
