package app.listeners;

import android.database.DataSetObservable;

import java.util.ArrayList;

import app.widget.BaseListAdapter;

import org.valdavex.motoriasincronitoolsdemo.app.parallelActivity;

public final class ParallelListAdapter extends BaseListAdapter {
    public final parallelActivity activity;
    public final ArrayList items;

    public ParallelListAdapter(parallelActivity parent) {
        super();
        this.activity = parent;
        new DataSetObservable();
        // items is the parent's icons list itself, so changes made on either side show on both.
        this.items = parent.icons;
    }
}
