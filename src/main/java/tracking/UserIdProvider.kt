package tracking

/**
 * The analytics user id of this installation (FirebaseUserIdProvider gives Firebase's app
 * instance id); null while it is not known yet.
 */
interface UserIdProvider {
    fun currentUserId(): String?
}
