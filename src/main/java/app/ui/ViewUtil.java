/*
 * Static helpers for screen size and orientation, for collecting buttons, for image styling and
 * for toasts. isLandscape writes into the shared screenSize point, so that point holds the size
 * from the last call, while getScreenSize returns a new Point each time.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.drawable2.OverlayDrawable;
import app.style.ImageSource;

import androidx.appcompat.content.res.AppCompatResources;

public abstract class ViewUtil {

    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        // Display.getSize reports the app's usable display area in pixels, which can exclude
        // system bars.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    public static boolean isLandscape(FragmentActivity activity) {
        if (activity == null) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (display != null) {
            display.getSize(ViewUtil.screenSize);
            // Only width strictly greater than height counts as landscape, so a square display is
            // reported as portrait.
            return ViewUtil.screenSize.x > ViewUtil.screenSize.y;
        }
        return false;
    }

    public static void collectButtons(ArrayList<View> output, ViewGroup root) {
        final int count = root.getChildCount();
        // The search is depth-first in child order. The Button and ViewGroup checks are
        // independent, so a view matching both is added and then searched.
        for (int i = 0; i < count; i++)	{
            View n = root.getChildAt(i);
            if (n instanceof Button) {
                output.add(n);
            }

            if (n instanceof ViewGroup) {
                ViewUtil.collectButtons(output, (ViewGroup)n);
            }
        }
    }

    public static void applyImageStyle(ImageSource source, ImageView imageView, int padding) {
        imageView.setScaleType(source.scaleType);
        // The same padding goes on all four sides, start and end following layout direction.
        imageView.setPaddingRelative(padding, padding, padding, padding);

        // An OverlayDrawable is built only when both resources are set. Otherwise whichever id is
        // non-zero is used, with the base checked first.
        if (source.baseImageRes != 0 && source.overlayImageRes != 0) {
            Drawable base = AppCompatResources.getDrawable(imageView.getContext(), source.baseImageRes);
            Drawable overlay = AppCompatResources.getDrawable(imageView.getContext(), source.overlayImageRes);
            OverlayDrawable od = new OverlayDrawable(base, overlay, source.overlayStart, source.overlayEnd);
            imageView.setImageDrawable(od);
        }
        else {
            int id = (source.baseImageRes != 0) ? source.baseImageRes : source.overlayImageRes;
            imageView.setImageResource(id);
        }
    }

    public static void showToast(Activity activity, int messageRes, int duration) {
        if (activity == null) {
            return;
        }

        String message = activity.getString(messageRes);
        Toast toast = Toast.makeText(activity.getApplicationContext(), message, duration);
        // Moves the toast to the top center while keeping its default vertical offset.
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, toast.getYOffset());
        toast.show();
    }

    public static final DisplayMetrics displayMetrics = new DisplayMetrics();

    public static final Point screenSize = new Point();

}
