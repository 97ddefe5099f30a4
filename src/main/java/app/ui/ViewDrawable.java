/*
 * View-backed surface that exposes its Android View and Drawable alongside the AppIcons contract.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.icons.AppIcons;

public interface ViewDrawable extends AppIcons {
    Drawable getDrawable();

    View getView();
}
