/*
 * Abstract base giving subclasses a public view field, null until assigned.
 */
package app.ui;

import android.view.View;

public abstract class BaseViewHolder {

    public BaseViewHolder() {
    }

    public View view;
}
