package app.consent;

import android.view.View;

/**
 * The click listeners that R8 merged into one class, chosen by kind. Kind 1 is the consent
 * detainment dialog's "check again": it shows the protocol dialog again.
 */
public final class ConsentClickListener implements View.OnClickListener {
    private final int kind;
    private final Object owner;

    public ConsentClickListener(int kind, UserProtocolHelper owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                ((UserProtocolHelper) owner).showProtocolDialog();
                break;
            default:
                break;
        }
    }
}
