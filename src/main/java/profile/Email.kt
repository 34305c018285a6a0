package profile

/** A user's e-mail address as the identity service gives it (ApiEmail.toEmail). */
data class Email(val value: String)
