/*
 * Defines a sealed hierarchy of parcelable references to content, each one naming a kind of target
 * through its type string plus the fields needed to open it. Each subclass's writeToParcel writes
 * its fields in a fixed order, and its CREATOR reads them back in exactly that order, so the two
 * must be changed together. Most subclasses pass a fixed type constant to the base constructor,
 * while NativeReference and GenericReference take their type from the caller. WebReference is a
 * nested sealed branch whose two cases share the web type and differ only by class.
 */
package de.fenvatec.szapp.core.shared.domain.entity

import android.os.Parcel
import android.os.Parcelable

import app.content3.IapTracking
import app.content3.ContentItem

/**
 * The private constructor limits subclasses to this file's nested types; type is open so
 * NativeReference and GenericReference can expose their own constructor value, which they also
 * pass to the base.
 */
sealed class ContentReference private constructor(open val type: String) : ContentItem, Parcelable {

    companion object {
        const val REFERENCE_TYPE_BROWSABLE = "browsableReference"
        const val REFERENCE_TYPE_PLAYABLE = "playableReference"
        const val REFERENCE_TYPE_MEDIA = "mediaReference"
        const val REFERENCE_TYPE_MAILTO = "mailToReference"
        const val REFERENCE_TYPE_WEB = "webReference"
        const val REFERENCE_TYPE_UNKNOWN = "unknown"
    }

    /** The id carried by internal web and native references, otherwise null. */
    val contentId: String?
        get() {
            // Only these two cases yield an id, so BrowsableReference("a").contentId is null even
            // though that class carries an id.
            return when (this) {
                is WebReference.InternalReference -> id
                is NativeReference -> id
                else -> null
            }
        }

    data class BrowsableReference(val id: String) :
        ContentReference(REFERENCE_TYPE_BROWSABLE) {
        companion object CREATOR : Parcelable.Creator<BrowsableReference> {
            /**
             * The !! throws NullPointerException if the parcel holds a null string here;
             * writeToParcel always writes the non-null id, so a round trip succeeds.
             */
            override fun createFromParcel(parcel: Parcel) = BrowsableReference(
                parcel.readString()!!
            )

            /**
             * Typed arrays let Parcel build arrays of this class when reading them in bulk.
             */
            override fun newArray(size: Int) = arrayOfNulls<BrowsableReference>(size)
        }

        /**
         * Replaces the data class default string with a short label, e.g. Browsable(id=a).
         */
        override fun toString() = "Browsable(id=$id)"

        override fun describeContents() = 0
        /**
         * with(parcel) returns the Unit from writeString, which matches the override's return
         * type.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(id)
        }
    }

    data class PlayableReference(val id: String) :
        ContentReference(REFERENCE_TYPE_PLAYABLE) {
        companion object CREATOR : Parcelable.Creator<PlayableReference> {
            override fun createFromParcel(parcel: Parcel) = PlayableReference(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<PlayableReference>(size)
        }

        override fun toString() = "Playable(id=$id)"

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(id)
        }
    }

    data class MediaReference(val id: String) :
        ContentReference(REFERENCE_TYPE_MEDIA) {
        companion object CREATOR : Parcelable.Creator<MediaReference> {
            override fun createFromParcel(parcel: Parcel) = MediaReference(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<MediaReference>(size)
        }

        override fun toString() = "Media(id=$id)"

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(id)
        }
    }

    /**
     * Unlike the fixed-type references, type is any caller-supplied string, and both id and
     * fallback may be null.
     */
    data class NativeReference(
        override val type: String,
        val id: String?,
        val fallback: WebReference?
    ) :
        ContentReference(type) {

        companion object CREATOR : Parcelable.Creator<NativeReference> {
            /**
             * Reads type, id and fallback in the order written at 106–108; readParcelable uses
             * this class's loader to resolve the fallback's concrete WebReference class.
             */
            override fun createFromParcel(parcel: Parcel) = NativeReference(
                type = parcel.readString()!!,
                id = parcel.readString(),
                fallback = parcel.readParcelable(NativeReference::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<NativeReference>(size)
        }

        override fun toString() = "Native(type=$type, id=$id, fallback=$fallback)"

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(type)
            writeString(id)
            // writeParcelable records the fallback's class name before its fields, so
            // readParcelable can find the matching CREATOR; a null fallback reads back as null.
            writeParcelable(fallback, flags)
        }
    }

    /**
     * Holds a caller-defined type with a required uri and an optional contentType; only uri and
     * type go through !! when read.
     */
    data class GenericReference(
        override val type: String,
        val contentType: String?,
        val uri: String
    ) : ContentReference(type) {

        companion object CREATOR : Parcelable.Creator<GenericReference> {
            override fun createFromParcel(parcel: Parcel) = GenericReference(
                type = parcel.readString()!!,
                contentType = parcel.readString(),
                uri = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<GenericReference>(size)
        }

        override fun toString() = "Generic(type=$type, contentType=$contentType, uri=$uri)"

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(type)
            writeString(contentType)
            writeString(uri)
        }
    }

    data class MailToReference(val href: String) : ContentReference(REFERENCE_TYPE_MAILTO) {
        companion object CREATOR : Parcelable.Creator<MailToReference> {
            override fun createFromParcel(parcel: Parcel) = MailToReference(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<MailToReference>(size)
        }

        override fun toString() = "MailTo(href=$href)"

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(href)
        }
    }

    /**
     * Both web cases report the web type, so a caller can tell external from internal only by
     * checking the subclass.
     */
    sealed class WebReference : ContentReference(REFERENCE_TYPE_WEB) {
        abstract val href: String

        data class ExternalReference(override val href: String) : WebReference() {
            companion object CREATOR : Parcelable.Creator<ExternalReference> {
                override fun createFromParcel(parcel: Parcel) = ExternalReference(
                    parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<ExternalReference>(size)
            }

            override fun toString() = "External(href=$href)"

            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
                writeString(href)
            }
        }

        /**
         * iapTracking defaults to null, so callers may build an internal reference from href and
         * id alone.
         */
        data class InternalReference(
            override val href: String,
            val id: String?,
            val iapTracking: IapTracking? = null
        ) : WebReference() {

            companion object CREATOR : Parcelable.Creator<InternalReference> {
                /**
                 * An int flag precedes the tracking data: 0 means null, and any other value makes
                 * IapTracking.CREATOR read the payload from the current position.
                 */
                override fun createFromParcel(parcel: Parcel) = InternalReference(
                    parcel.readString()!!, parcel.readString(),
                    if (parcel.readInt() == 0) null else IapTracking.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<InternalReference>(size)
            }

            override fun toString() = "Internal(href=$href, id=$id, iapTracking=$iapTracking)"

            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
                writeString(href)
                writeString(id)
                if (iapTracking == null) writeInt(0) else {
                    writeInt(1); iapTracking.writeToParcel(this, flags)
                }
            }
        }
    }

    /**
     * A singleton with no fields, so parceling carries only a placeholder int and always restores
     * the same instance.
     */
    object UnknownReference : ContentReference(REFERENCE_TYPE_UNKNOWN) {
        @JvmField
        val CREATOR: Parcelable.Creator<UnknownReference> = object : Parcelable.Creator<UnknownReference> {
            override fun createFromParcel(parcel: Parcel): UnknownReference {
                // Consumes the int written at 216 so the parcel position stays aligned for any
                // data that follows.
                parcel.readInt()
                return UnknownReference
            }

            override fun newArray(size: Int) = arrayOfNulls<UnknownReference>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
