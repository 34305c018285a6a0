package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import Ea.E_2
import Ea.P_2
import Ea.W_2
import Ea.r_2
import Ea.v_2
import Ea.x_2
import Ga.f_2
import app.content2.ApiFallback
import java.lang.reflect.Constructor

internal class ApiBodyJsonAdapter(
  moshi: P_2,
) : r_2<ApiBody>() {
  private val options: v_2 = v_2.a("type", "content")

  private val typeAdapter: r_2<String> = moshi.c(String::class.java, emptySet(),
      "type")

  private val contentAdapter: r_2<List<ApiFallback?>> = moshi.c(W_2.f(List::class.java, ApiFallback::class.java), emptySet(),
      "content")

  /**
   * Volatile so a constructor found by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorCache: Constructor<ApiBody>? = null

  /**
   * 29 is the exact length: 21 for the prefix, 7 for the name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ApiBody").append(')')
    }

  override fun a(reader: x_2): ApiBody {
    var type: String? = null
    var content: List<ApiFallback?>? = null
    // Bit 0 tracks type: while it is set, type was not read and the default "body" applies.
    var mask0 = -1
    reader.d()
    while (reader.i()) {
      when (reader.H(options)) {
        0 -> {
            type = typeAdapter.a(reader) ?: throw f_2.l("type", "type", reader)
            // Clearing bit 0 turns -1 into -2, the value checked after the loop.
            mask0 = mask0 and -2
        }
        // A repeated key overwrites the earlier value; an explicit null throws here.
        1 -> content = contentAdapter.a(reader) ?: throw f_2.l("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.N()
          reader.U()
        }
      }
    }
    reader.g()
    // Equals -2 only when type was read, so no default is needed.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiBody(
          type = type as String,
          content = content ?: throw f_2.f("content", "content", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ApiBody> = this.constructorCache ?:
          ApiBody::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          f_2.c).also { this.constructorCache = it }
      // Arguments must follow the looked-up parameter order; the mask decides which defaults
      // apply.
      return localConstructor.newInstance(
          type,
          content ?: throw f_2.f("content", "content", reader),
          mask0,
          null
      )
    }
  }

  override fun j(writer: E_2, value_: ApiBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    writer.m("type")
    typeAdapter.j(writer, value_.type)
    writer.m("content")
    contentAdapter.j(writer, value_.content)
    writer.j()
  }
}
