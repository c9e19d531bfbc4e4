package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.valdavex.motoriasincronitoolsdemo.app.calcolaDatiMotore;
import org.valdavex.motoriasincronitoolsdemo.app.riempimentoActivity;

/**
 * kind selects both the handler and the cast of target. A target of the wrong activity type throws
 * ClassCastException.
 */
public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;
    public final AppCompatActivity target;

    public LongClickDispatcher(AppCompatActivity activityCallback, int i) {
        this.kind = i;
        this.target = activityCallback;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.kind;
        AppCompatActivity activityCallback = this.target;
        switch (i) {
            case 0:
                ((calcolaDatiMotore) activityCallback).clickcalcsezcava(view);
                // Returning false leaves this long click unconsumed. The dialog branch below
                // consumes it.
                return false;
            default:
                riempimentoActivity riempimentoactivity = (riempimentoActivity) activityCallback;
                riempimentoactivity.showSffDialog();
                return true;
        }
    }
}
