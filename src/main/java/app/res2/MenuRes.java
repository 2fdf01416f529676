/*
 * Exposes one menu constant, assigned during class initialization, so callers never inline it.
 */
package app.res2;

public final class MenuRes {
    public MenuRes() {
    }

    public static final int filegallery_menu;

    static {
        filegallery_menu = 2131558403;
    }
}
