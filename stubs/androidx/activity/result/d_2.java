package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import contracts.StartForResultContract;

/** Stand-in for AndroidX Activity's ActivityResultLauncher; n1 is launch. */
public final class d_2 {
    private final Activity activity;
    private final StartForResultContract contract;
    private final int requestCode;

    public d_2(Activity activity, StartForResultContract contract, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.requestCode = requestCode;
    }

    public void n1(Intent input) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }
}
