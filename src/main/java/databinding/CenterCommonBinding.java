/*
 * Inflates center_common with no parent and keeps its LinearLayout root and six child views as
 * fields. Each child is looked up by id once, in the constructor, so callers fill them in without
 * further lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrania.app.kokoai.R;

/** View binding of layout/center_common.xml. */
public final class CenterCommonBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvLeftText;
    public final TextView tvRightText;
    public final View partingLine;
    public final View partingLineTextview;

    /**
     * findViewById returns null for an id the layout lacks, so any of these fields can be null.
     */
    private CenterCommonBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.tvLeftText = rootView.findViewById(R.id.tv_left_text);
        this.tvRightText = rootView.findViewById(R.id.tv_right_text);
        this.partingLine = rootView.findViewById(R.id.parting_line);
        this.partingLineTextview = rootView.findViewById(R.id.parting_line_textview);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent given, layout parameters set on the root in XML are not applied; the caller
     * sets them when adding the root to a parent.
     */
    public static CenterCommonBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new CenterCommonBinding((LinearLayout) inflater.inflate(R.layout.center_common, null, false));
    }
}
