package domain

/**
 * A reference to a node of the car's browse tree (auto.AutoReference) that its media id carries.
 */
interface Reference
