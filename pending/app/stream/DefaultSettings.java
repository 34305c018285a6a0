/*
 * Settings subclass that adds nothing and keeps all inherited behavior.
 */
package app.stream;

import rpc.Settings;

public final class DefaultSettings extends Settings {
}
