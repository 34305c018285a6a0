package profile

/** A user's name as the identity service gives it (ApiName.toName). */
data class Name(val firstName: String, val lastName: String)
