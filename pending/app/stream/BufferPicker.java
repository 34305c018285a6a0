/*
 * Picker that never makes a choice: pick returns Selection.NONE for any arguments, and mode only
 * decides what toString returns.
 */
package app.stream;

import rpc.Picker;
import rpc.Selection;
import text.DescriptionBuilder;

public final class BufferPicker extends Picker {
    public final int mode;

    public BufferPicker(int i) {
        this.mode = i;
    }

    @Override
    public final Selection pick(PickArgs pickArgs) {
        return Selection.NONE;
    }

    @Override
    public final String toString() {
        // Mode 0 builds a description from the simple class name; every other mode returns the
        // fixed label instead.
        switch (this.mode) {
            case 0:
                return new DescriptionBuilder(BufferPicker.class.getSimpleName()).toString();
            default:
                return "BUFFER_PICKER";
        }
    }
}
