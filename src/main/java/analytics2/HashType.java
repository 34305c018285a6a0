/*
 * Three hash choices; the enum holds no values or behaviour of its own.
 */
package analytics2;

public enum HashType {
    MD5, MD5_SHA256, SHA256
}
