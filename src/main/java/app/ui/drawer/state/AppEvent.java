package app.ui.drawer.state;

/**
 * What HomeFragment receives from the EventBus.
 */
public interface AppEvent {
}
