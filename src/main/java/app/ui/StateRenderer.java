/*
 * Contract for rendering a view state. The nested factory builds a renderer from a view and a
 * state, and FACTORY holds ViewStateRenderer's factory as the default.
 */
package app.ui;

import app.state.ViewState;

public interface StateRenderer {
    void render();

    public interface RendererFactory {
        StateRenderer create(ViewDrawable view, ViewState state);

        Holder Companion = Holder.INSTANCE;

        RendererFactory FACTORY = new ViewStateRenderer.Factory();
        final class Holder {
            static final Holder INSTANCE = new Holder();

            private Holder() {
            }
        }
    }
}
