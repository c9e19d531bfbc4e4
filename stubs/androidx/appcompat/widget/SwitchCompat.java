// Stand-in for androidx.appcompat.widget.SwitchCompat (AppCompat library, not on Maven Central):
// the platform Switch under the AppCompat name, so layouts can use the AppCompat tag.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchCompat extends Switch {
    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
