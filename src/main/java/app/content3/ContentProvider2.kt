package app.content3

interface ContentProvider2<T> {
    /**
     * Implementations supply the response headers of the call that loaded them; nothing here
     * constrains their type.
     */
    var headers: T
}
