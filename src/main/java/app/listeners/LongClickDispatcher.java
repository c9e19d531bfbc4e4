/*
 * Routes a long click to one of two activities by kind: kind 0 calls clickcalcsezcava on a
 * calcolaDatiMotore, and any other kind opens showSffDialog on a riempimentoActivity.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.valdavex.motoriasincronitoolsdemo.app.calcolaDatiMotore;
import org.valdavex.motoriasincronitoolsdemo.app.riempimentoActivity;

public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;
    public final AppCompatActivity target;

    public LongClickDispatcher(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                ((calcolaDatiMotore) target).clickcalcsezcava(view);
                // Returning false leaves the long click unconsumed, so further handling can
                // follow.
                return false;
            default:
                ((riempimentoActivity) target).showSffDialog();
                return true;
        }
    }
}
