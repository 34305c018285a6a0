package app.content2

import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.logging.LoggerProvider

internal class ApiReferenceFallback(
    val type: String,
) : ApiReference() {

    init {
        val message = "Unknown reference type $type. " +
                "Using fallback instead."
        // Tag the warning with the class and the method it was raised from
        val className = ApiReferenceFallback::class.simpleName
        // Frame 0 is where this Throwable was created, the constructor; if the VM records no
        // frames, getOrNull gives null and the tag ends in null.
        val element = Throwable().stackTrace.getOrNull(0)
        LoggerProvider.getLogger().warn(
            message,
            null,
            "$className.${element?.methodName}"
        )
    }

    fun toDomain(): ContentReference {
        return toContent()
    }

    override fun toContent(): ContentReference.UnknownReference {
        return ContentReference.UnknownReference
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ApiReferenceFallback) {
            return false
        }
        if (type != other.type) {
            return false
        }
        return true
    }

    /**
     * Hashes type alone, consistent with equals.
     */
    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "ApiReferenceFallback(type=$type)"
    }
}
