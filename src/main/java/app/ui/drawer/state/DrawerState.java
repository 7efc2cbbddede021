package app.ui.drawer.state;

/**
 * Base of the drawer and scan-result messages posted on the EventBus.
 */
public abstract class DrawerState implements AppEvent {
}
