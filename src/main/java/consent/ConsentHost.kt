package consent

/**
 * Marks the activity that hosts the consent dialog.
 */
interface ConsentHost
