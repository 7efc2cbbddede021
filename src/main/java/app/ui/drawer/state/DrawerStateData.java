/*
 * Carries a ScanResponse together with a visibility flag as a DrawerState; the no-argument
 * constructor leaves the response null and visible false.
 */
package app.ui.drawer.state;

import app.response.ScanResponse;

public class DrawerStateData extends DrawerState {
    private ScanResponse state;
    private boolean visible;

    public DrawerStateData() {
    }

    public DrawerStateData(ScanResponse response, boolean visible) {
        state = response;
        this.visible = visible;
    }

    public ScanResponse getState() {
        return state;
    }

    public boolean isVisible() {
        return visible;
    }
}
