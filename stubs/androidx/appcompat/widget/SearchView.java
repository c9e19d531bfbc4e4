// Stand-in for androidx.appcompat.widget.SearchView (AndroidX AppCompat, not on Maven Central):
// only the query-field focus listener K that FocusChangeDispatcher relays to.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    public View.OnFocusChangeListener K;

    public SearchView(Context context) {
        super(context);
    }
}
