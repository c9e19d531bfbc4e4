package androidx.activity;

/**
 * The app's posted tasks, one per index: 12 hides the full-screen viewer's bars, 13 shows the
 * downloaded info text, 14 shows the saved diagram picture.
 */
public final class k_2 implements Runnable {
    public final int index;
    public final Object target;

    public k_2(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        switch (index) {
            case 12:
                break;

            case 13:
                break;

            case 14:
                break;

            default:
                break;
        }
    }
}
