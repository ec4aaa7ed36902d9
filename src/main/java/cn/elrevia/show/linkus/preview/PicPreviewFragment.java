/*
 * Builds one preview page as a bare ImageView and fills it from the fragment's arguments. It then
 * wires up the two optional ways to close the host activity. The picture is drawn only when both
 * the "bean" argument and the shared loader in ZoomMediaLoader exist; otherwise the page stays
 * empty. The tap and drag listeners are set up independently, so both can be on at once.
 */
package cn.elrevia.show.linkus.preview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.elrevia.show.linkus.srsc.bean.PicPreviewBean;

/**
 * One page of the picture preview: the picture of its "bean", drawn by ZoomMediaLoader's loader.
 * With "isSingleFling" a tap closes the preview; with "isDrag" dragging the picture a quarter of
 * the screen up or down closes it.
 */
public class PicPreviewFragment extends Fragment {
    /**
     * Raw screen Y of the finger at ACTION_DOWN. Each move sets the translation to the distance
     * from this point, so the picture follows the finger.
     */
    private float downY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Missing arguments become an empty bundle. The reads below then yield null and false, so
        // the page shows nothing and has no close gestures.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        PicPreviewBean bean = args.getParcelable("bean");
        ZoomMediaLoader.Loader loader = ZoomMediaLoader.Holder.INSTANCE.loader;
        if (bean != null && loader != null) {
            loader.displayImage(inflater.getContext(), bean.getUrl(), imageView);
        }
        if (args.getBoolean("isSingleFling")) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requireActivity().finish();
                }
            });
        }
        if (args.getBoolean("isDrag")) {
            // Clickable, so the view keeps getting the moves after the first touch.
            imageView.setClickable(true);
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // Raw coordinates are used because the view itself moves; a
                            // view-relative Y would shift with every translation.
                            downY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            v.setTranslationY(event.getRawY() - downY);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Example: on a 1600 px tall view the limit is 400 px. A release after
                            // 450 px of drag closes the activity; after 300 px the picture snaps
                            // back to 0.
                            float dragged = Math.abs(v.getTranslationY());
                            if (dragged > v.getHeight() / 4f) {
                                requireActivity().finish();
                            } else {
                                v.setTranslationY(0);
                            }
                            // A drag is no tap.
                            return dragged > ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        default:
                            break;
                    }
                    // Down and move fall through to false. This lets the view's own touch handling
                    // see them, which the click listener needs in order to detect a tap.
                    return false;
                }
            });
        }
        return imageView;
    }
}
