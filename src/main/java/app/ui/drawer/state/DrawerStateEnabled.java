/*
 * Carries a single on/off value as a DrawerState, fixed at construction.
 */
package app.ui.drawer.state;

public class DrawerStateEnabled extends DrawerState {
    private boolean flag;

    public DrawerStateEnabled(boolean on) {
        flag = on;
    }

    public boolean isEnabled() {
        return flag;
    }
}
