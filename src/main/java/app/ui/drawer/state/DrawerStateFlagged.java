package app.ui.drawer.state;

/**
 * A DrawerState subclass with no fields of its own.
 */
public class DrawerStateFlagged extends DrawerState {
    // The flag is accepted but not stored.
    public DrawerStateFlagged(boolean on) {
    }
}
