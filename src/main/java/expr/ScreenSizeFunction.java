/*
 * Expression function that takes no arguments and reports the default display's size in pixels.
 */
package expr;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import util.Checks;

/**
 * Returns the device screen width and height in pixels, concatenated into one string.
 */
public final class ScreenSizeFunction implements Function {

  private final Context context;
  /**
   * A single metrics object is kept and refilled by getMetrics on every call.
   */
  private final DisplayMetrics metrics;

  public ScreenSizeFunction(Context context) {
    this.context = context;
    this.metrics = new DisplayMetrics();
  }

  @Override public final Value call(EvaluationContext ctx, Value...args) {
    // Requires a non-null, empty argument array.
    Checks.checkArgument(args != null);
    Checks.checkArgument(args.length == 0);

    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(metrics);

    // The empty string forces string concatenation rather than int addition, with no separator: a
    // width of 1080 and height of 2340 give "10802340", not 3420.
    String sizeInfo = metrics.widthPixels + "" + metrics.heightPixels;
    return new StringValue(sizeInfo);
  }
}
