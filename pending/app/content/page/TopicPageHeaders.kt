package app.content.page

/**
 * apply mutates and returns this same instance; no copy is made.
 */
fun TopicPage.withHeaders(headers: Vo.u_2): TopicPage = apply {
  this.headers = headers
}
