/*
 * ScreenBase subclass that adds nothing beyond its no-argument constructor.
 */
package app.screen;

class DefaultScreen extends ScreenBase{
    public DefaultScreen() {
    }
}
