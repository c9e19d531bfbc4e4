package compat;

/**
 * Stand-in for AppCompat's AppCompatDelegate night mode: 1 light, 2 dark, -1 follow the system.
 * AppCompatActivity puts the mode into effect on each screen created after it is set.
 */
public final class ThemeManager {
    private static int mode = -1;

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static int getMode() {
        return mode;
    }
}
