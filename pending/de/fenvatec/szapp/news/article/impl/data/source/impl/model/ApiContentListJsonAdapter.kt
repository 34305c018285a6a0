package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import Ea.E_2
import Ea.P_2
import Ea.W_2
import Ea.r_2
import Ea.v_2
import Ea.x_2
import Ga.f_2
import app.content2.ApiFallback

public class ApiContentListJsonAdapter(
  moshi: P_2,
) : r_2<ApiContentList>() {
  private val options: v_2 = v_2.a("content")

  private val contentAdapter: r_2<List<ApiFallback>> = moshi.c(W_2.f(List::class.java, ApiFallback::class.java), emptySet(),
      "content")

  /**
   * 36 characters: 21 for the prefix, 14 for the name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiContentList").append(')')
    }

  /**
   * No field has a default, so no mask or reflective constructor is needed; content must be
   * present.
   */
  override fun a(reader: x_2): ApiContentList {
    var content: List<ApiFallback>? = null
    reader.d()
    while (reader.i()) {
      when (reader.H(options)) {
        // An explicit null throws; a repeated key keeps the last value.
        0 -> content = contentAdapter.a(reader) ?: throw f_2.l("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.N()
          reader.U()
        }
      }
    }
    reader.g()
    return ApiContentList(
        content = content ?: throw f_2.f("content", "content", reader)
    )
  }

  override fun j(writer: E_2, value_: ApiContentList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    writer.m("content")
    contentAdapter.j(writer, value_.content)
    writer.j()
  }
}
