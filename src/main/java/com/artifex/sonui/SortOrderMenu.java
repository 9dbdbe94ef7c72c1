/*
 * Sort menu that slides in from the side and holds four sort-key buttons. A tap on a button
 * selects only that button, toggles that key between ascending and descending, swaps its icon and
 * passes the resulting numeric code to the listener. A tab view takes swipe and tap gestures
 * through SwipeTouchListener and moves the whole view along the X axis. The two pieces of state
 * are sortState and expanded.
 */
package com.artifex.sonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.artifex.sonui.editor.ToolbarButton;
import com.app.resources.ResourceLookup;

public class SortOrderMenu extends LinearLayout {

    private ToolbarButton sortNameButton;
    private ToolbarButton sortDateButton;
    private ToolbarButton sortTypeButton;
    private ToolbarButton sortSizeButton;
    private View sortTab;

    // 1/2 name, 3/4 date, 5/6 type, 7/8 size; the odd value is ascending, the even one descending
    private int sortState = 1;

    /**
     * Set as soon as an animation starts, not when it ends, so it reflects the target position.
     */
    public boolean expanded = false;

    /**
     * Duration in milliseconds used by toggle; collapse can also be called directly with another
     * value, such as 0 to jump.
     */
    public int animationDuration = 300;

    private SortOrderListener sortOrderListener = null;

    public interface SortOrderListener {
        void onSortOrderChanged(int sortOrder);
    }

    public SortOrderMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId("sodk_sort_order_menu"), this);

        sortNameButton = findViewById(ResourceLookup.getViewId("sort_name_button"));
        sortNameButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectButton(sortNameButton);
            }
        });
        int iconColor = ResourceLookup.getColorId("sodk_sort_button_icon_color");
        sortNameButton.setDrawableColor(getResources().getColor(iconColor));

        sortDateButton = findViewById(ResourceLookup.getViewId("sort_date_button"));
        sortDateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectButton(sortDateButton);
            }
        });
        sortDateButton.setDrawableColor(getResources().getColor(iconColor));

        sortTypeButton = findViewById(ResourceLookup.getViewId("sort_type_button"));
        sortTypeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectButton(sortTypeButton);
            }
        });
        sortTypeButton.setDrawableColor(getResources().getColor(iconColor));

        sortSizeButton = findViewById(ResourceLookup.getViewId("sort_size_button"));
        sortSizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectButton(sortSizeButton);
            }
        });
        sortSizeButton.setDrawableColor(getResources().getColor(iconColor));


        sortTab = findViewById(ResourceLookup.getViewId("sort_tab"));
        // A swipe left or a tap opens the menu, and a swipe right closes it; each check keeps a
        // gesture that matches the current state from reversing it.
        sortTab.setOnTouchListener(new SwipeTouchListener(context) {
            @Override
            public void onSwipeLeft() {
                if (!expanded)
                    toggle();
            }

            @Override
            public void onSwipeRight() {
                if (expanded)
                    toggle();
            }

            @Override
            public void onTap() {
                if (!expanded)
                    toggle();
            }
        });

    }

    /**
     * Inner class whose empty hooks are overridden by the anonymous subclass in initViews; onTouch
     * returns whatever the detector reports as handled.
     */
    public class SwipeTouchListener implements OnTouchListener {
        private final GestureDetector gestureDetector;

        public SwipeTouchListener(Context ctx){
            gestureDetector = new GestureDetector(ctx, new SwipeGestureListener());
        }

        public void onSwipeLeft() { }

        public void onSwipeRight() { }

        public void onTap() { }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

            private static final int SWIPE_THRESHOLD = 20;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                // Must return true. Otherwise onTouch reports the down event as unhandled, the
                // later events of the gesture are not delivered, and neither taps nor flings are
                // detected.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                }
                return result;
            }
        }

    }

    /**
     * Selection is exclusive, so only the tapped button ends up selected. The state is then
     * updated and reported, which means the listener always gets the code after the toggle, and
     * nothing is reported when no listener is set.
     */
    private void applySelection(ToolbarButton button) {
        sortNameButton.setSelected(button == sortNameButton);
        sortDateButton.setSelected(button == sortDateButton);
        sortTypeButton.setSelected(button == sortTypeButton);
        sortSizeButton.setSelected(button == sortSizeButton);

        setNewState(button);

        if (sortOrderListener != null)
            sortOrderListener.onSortOrderChanged(sortState);
    }

    /**
     * A repeat tap on the same key toggles between its odd and even code, while a tap on a
     * different key always starts at ascending. Example: state 4 (date descending), tap name gives
     * 1, tap name again gives 2, tap date gives 3.
     */
    private void setNewState(ToolbarButton b) {
        if (b == sortNameButton) {
            if (sortState == 1) {
                sortState = 2;
                sortNameButton.setImageResource(ResourceLookup.getDrawableId("sodk_icon_sort_by_name_desc"));
            } else {
                sortState = 1;
                sortNameButton.setImageResource(ResourceLookup.getDrawableId("sodk_icon_sort_by_name_asc"));
            }
            // The colour is applied again after every image swap, matching the tint set in
            // initViews.
            sortNameButton.setDrawableColor(getResources().getColor(ResourceLookup.getColorId("sodk_sort_button_icon_color")));
        } else if (b == sortDateButton) {
            if (sortState == 3) {
                sortState = 4;
                sortDateButton.setImageResource(ResourceLookup.getDrawableId("sodk_icon_sort_by_date_desc"));
            } else {
                sortState = 3;
                sortDateButton.setImageResource(ResourceLookup.getDrawableId("sodk_icon_sort_by_date_asc"));
            }
            sortDateButton.setDrawableColor(getResources().getColor(ResourceLookup.getColorId("sodk_sort_button_icon_color")));
        } else if (b == sortTypeButton) {
            if (sortState == 5) {
                sortState = 6;
                sortTypeButton.setImageResource(ResourceLookup.getDrawableId("sodk_icon_sort_by_type_desc"));
            } else {
                sortState = 5;
                sortTypeButton.setImageResource(ResourceLookup.getDrawableId("sodk_icon_sort_by_type_asc"));
            }
            sortTypeButton.setDrawableColor(getResources().getColor(ResourceLookup.getColorId("sodk_sort_button_icon_color")));
        } else if (b == sortSizeButton) {
            if (sortState == 7) {
                sortState = 8;
                sortSizeButton.setImageResource(ResourceLookup.getDrawableId("sodk_icon_sort_by_size_desc"));
            } else {
                sortState = 7;
                sortSizeButton.setImageResource(ResourceLookup.getDrawableId("sodk_icon_sort_by_size_asc"));
            }
            sortSizeButton.setDrawableColor(getResources().getColor(ResourceLookup.getColorId("sodk_sort_button_icon_color")));
        }
    }

    private void toggle() {
        if (expanded) {
            collapse(animationDuration);
        } else {
            expand(animationDuration);
        }
    }

    private void expand(int duration) {
        animate().translationX(0).setDuration(duration);
        expanded = true;
    }

    public void collapse(int duration) {
        // Leaves only the tab visible. Example: a 400 px menu with a 40 px tab moves 360 px to the
        // right, and expand returns it to 0.
        animate().translationX(getWidth() - sortTab.getWidth()).setDuration(duration);
        expanded = false;
    }

    private void selectButton(ToolbarButton button) {
        applySelection(button);
    }

    /**
     * Passing null stops notifications, because applySelection checks for null before calling.
     */
    public void setSortOrderListener(SortOrderListener listener) {
        sortOrderListener = listener;
    }
}
