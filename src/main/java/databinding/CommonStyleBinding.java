/*
 * View binding for layout/common_style.xml. inflate builds the layout, and the private constructor
 * looks up the title, the left and right texts and the content container by id under the root
 * LinearLayout. Callers reach those views through the public fields and the root through getRoot.
 * The inflater is never asked to attach; the root is added to the parent afterwards, and only when
 * attachToParent is true.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrania.app.kokoai.R;

/** View binding of layout/common_style.xml. */
public final class CommonStyleBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final ConstraintLayout contentContainer;
    public final TextView tvLeftText;
    public final TextView tvRightText;

    private CommonStyleBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.contentContainer = rootView.findViewById(R.id.content_container);
        this.tvLeftText = rootView.findViewById(R.id.tv_left_text);
        this.tvRightText = rootView.findViewById(R.id.tv_right_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CommonStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still lets it supply the root's layout params.
        // Parent must be non-null when attachToParent is true, or addView throws.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.common_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CommonStyleBinding(root);
    }
}
