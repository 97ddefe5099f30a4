/*
 * A singleton AppShapes that keeps no state. It forwards the material shape set, the corner shape
 * and the composable bottom-sheet shape to AppShapes.DefaultImpls, passing itself each time.
 * AppStylesImpl reads the medium material shape through the theme's shapes.
 */
package app.theme3;

import app.theme.AppShapes;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.Shapes;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;

import org.jetbrains.annotations.NotNull;

public final class ShapesImpl implements AppShapes {
    public static final ShapesImpl INSTANCE = new ShapesImpl();

    @Override
    public Shapes createMaterialShapes() {
        return AppShapes.DefaultImpls.createDefaultShapes(this);
    }

    @Override
    public RoundedCornerShape createCornerShape() {
        return AppShapes.DefaultImpls.createDefaultCornerShape(this);
    }

    @Override
    @Composable
    @NotNull
    public RoundedCornerShape getBottomSheet(Composer composer, int i) {
        // The composer and change flags pass through unchanged, so the default runs within the
        // caller's composition.
        return AppShapes.DefaultImpls.getBottomSheet(this, composer, i);
    }

    private ShapesImpl() {
    }
}
