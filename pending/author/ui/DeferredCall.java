/*
 * Defers one click handler for a contact reference until invoke is called with no arguments. The
 * two functions, the reference and the label are stored at construction, and invoke passes all
 * four to the handler that kind selects. Nothing runs when the object is built.
 */
package author.ui;

import Wm.a_2;
import Wm.l;

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference;

public final class DeferredCall implements a_2 {
    public final int kind;
    public final ContentReference entity;
    public final l callback;
    public final String label;
    public final l transform;

    /**
     * The constructor takes transform first and kind last, an order that differs from the field
     * order, so callers must match this signature.
     */
    public DeferredCall(l transform, ContentReference entity, l callback, String label, int kind) {
        this.kind = kind;
        this.transform = transform;
        this.entity = entity;
        this.callback = callback;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        // The reference is cast only inside each branch: kinds 0 to 2 need a WebReference, while
        // any other kind needs a MailToReference. An entity of the other subtype throws
        // ClassCastException at call time.
        switch (this.kind) {
            case 0:
                return ContactReferencesContent.onWebClicked(
                        this.transform, (ContentReference.WebReference)
                                this.entity, this.callback, this.label);
            case 1:
                return ContactReferencesContent.onEmailClicked(
                        this.transform, (ContentReference.WebReference)
                                this.entity, this.callback, this.label);
            case 2:
                return ContactReferencesContent.onPhoneClicked(
                        this.transform, (ContentReference.WebReference)
                                this.entity, this.callback, this.label);
            default:
                return ContactReferencesContent.onAddressClicked(
                        this.transform, (ContentReference.MailToReference)
                                this.entity, this.callback, this.label);
        }
    }
}
