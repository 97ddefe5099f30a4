/*
 * Renders one fixed ViewState onto a ViewDrawable. Content is passed to renderContent and a
 * failure's error to renderError, each time render is called.
 */
package app.ui;

import kotlin.NoWhenBranchMatchedException;

import app.state.Content;
import app.state.Failure;
import app.state.ViewState;

public final class ViewStateRenderer implements StateRenderer {
    private final ViewDrawable view;
    private final ViewState state;

    /**
     * Keeps no state of its own, so each create call returns a new renderer for the given pair.
     */
    public static final class Factory implements StateRenderer.RendererFactory {
        @Override
        public StateRenderer create(ViewDrawable view, ViewState state) {
            return new ViewStateRenderer(view, state);
        }
    }

    public ViewStateRenderer(ViewDrawable view, ViewState state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void render() {
        // Only Content and Failure are handled. Any other state, including null, since instanceof
        // is false for null, throws NoWhenBranchMatchedException on render.
        if (this.state instanceof Content) {
            this.view.renderContent(((Content) this.state).getContent());
        } else {
            if (!(this.state instanceof Failure)) {
                throw new NoWhenBranchMatchedException();
            }
            this.view.renderError(((Failure) this.state).getError());
        }
    }
}
