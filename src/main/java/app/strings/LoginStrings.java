/*
 * Fieldless Gson target for the login group, so its contents are ignored.
 */
package app.strings;

public class LoginStrings {
    public LoginStrings() {

    }
}
