/*
 * Shows a vertical picker of five stacked TextView rows supplied by the inner adapter, with the
 * middle row as the selection. Drags, flings, snaps and accessibility scrolls go through
 * scrollByDelta or the scrollHandler messages into shiftItems. shiftItems moves a shared pixel
 * displacement, adds one row at the edge being revealed and detaches the opposite row once a full
 * row has passed, keeping that view for reuse. In list mode the adapter pads the data with two
 * blank rows at each end, and scrolling stops at the ends with a rubber-band over-scroll and
 * bounce; in wheel mode positions wrap modulo the item count. When movement settles,
 * updateSelectedIndex maps the window back to a data index and the listener is told.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;

import java.util.ArrayList;

/**
 * Children are kept in adapter order from firstItemIndex to lastItemIndex; there are five at rest
 * and one more while a row is partly scrolled in, so CENTER_INDEX addresses the centered row only
 * at rest.
 */
public class WheelView extends ViewGroup {
    /**
     * Drawable resource looked up by name in setViewType and installed as the background.
     */
    private int backgroundResId;
    /**
     * Layer index that applyBackgroundInsets limits to the center row: 1 for the flat type, 2 for
     * the wheel type.
     */
    private int insetLayerIndex;
    
    /**
     * In wheel mode positions wrap modulo itemCount; in list mode the adapter adds two blank
     * fillers at each end and scrolling stops at the ends. The adapter's getCount switches wheel
     * mode to list mode when there are fewer than five items.
     */
    public final static int MODE_WHEEL_SCROLL	= 1984;
    public final static int MODE_LIST_SCROLL	= 1985;
    private final static int DIRECTION_UP = 0;
    private final static int DIRECTION_DOWN = 1;
    /**
     * Message codes for scrollHandler; each animation step re-posts the same code until its
     * scroller target is reached.
     */
    private final static int MSG_FLING = 1729;
    private final static int MSG_SNAP = 1730;
    public final static int OVER_SCROLL = 1731;
    public final static int BOUNCE_BACK = 1732;
    /**
     * Values of snapDirection; ANIM_TOWARD_UP makes each snap step negate its delta so rows move
     * up.
     */
    private final static int ANIM_TOWARD_UP = 1037;
    private final static int ANIM_TOWARD_DOWN = 1038;
    private final static int INT_MAX = Integer.MAX_VALUE;
    private final static int INT_MIN = Integer.MIN_VALUE;
    /**
     * The index math assumes five rows with the center at 2, so the fillers number CENTER_INDEX at
     * each end.
     */
    private final static int VISIBLE_COUNT = 5;
    private final static int CENTER_INDEX = 2;
    private final static String TAG = "WheelView";
    /**
     * Layer ids inside the background LayerDrawable, resolved by resource name once when the class
     * is loaded; getIdentifier yields 0 when no such id exists. The application context must
     * already be available at that point.
     */
    private final static int backgroundLayerId =
            KonyMain.getAppContext().getResources().getIdentifier(
                    "wheelBkgnd", "id", KonyMain.getAppContext().getPackageName());
    
	private final static int focusLayerId =
            KonyMain.getAppContext().getResources().
            getIdentifier(
                    "wheelFocusDrawable", 
                    "id", 
                    KonyMain.getAppContext().getPackageName());
	
	/**
	 * Notified after a snap or bounce finishes, after a release exactly on a row boundary, and
	 * after a confirmed tap.
	 */
	private OnWheelItemSelectedListener itemSelectedListener;
	/**
	 * Applied to newly inflated rows and, through setFontProperties, to all current rows; its
	 * color is the plain text color restored on each touch down.
	 */
	private FontProperties fontProperties;
	private View measureView;
	private GestureDetector	gestureDetector;
	/**
	 * Set by shiftItems when list mode reaches the top end (scrollingDown) or bottom end
	 * (scrollingUp); while set, drags feed the over-scroll branch of scrollByDelta and a release
	 * or fling runs the bounce, whose last step clears them.
	 */
	private boolean scrollingUp;
	private boolean scrollingDown;
	/**
	 * True while scrollHandler animates; drags are ignored and a new touch down only sets
	 * pendingTouch.
	 */
	private boolean animating;
	/**
	 * Latched true by isVerticallyScrolling once a gesture passes the slop and cleared only on
	 * ACTION_UP; onFling requires it.
	 */
	private boolean isVerticalScroll;
	/**
	 * Set when a finger lands during an animation; the next fling step then stops the fling where
	 * it is.
	 */
	private boolean pendingTouch;
	/**
	 * Reset on every touch down and cleared by onSingleTapUp, so a release that ends a tap leaves
	 * notification to onSingleTapConfirmed.
	 */
	private boolean touchActive = true;
	private Scroller scroller;
	private WheelAdapter adapter;
	private int itemCount;
	/**
	 * True when the next shift may add a new edge row; cleared after that row is added and set
	 * again after a full row has passed and one row was detached, so at most one extra row exists.
	 */
	private boolean itemShifted = true;
	/**
	 * Y of the previous move event; 0 means none yet, so the first move of a drag only records its
	 * position.
	 */
	private float lastTouchY;
	private Integer selectedTextColor;
	/**
	 * The row most recently detached by shiftItems, reused as the convert view for the next edge
	 * row.
	 */
	private View recycledView;
	/**
	 * Adapter positions of the top and bottom rows; in list mode they count the fillers, so a data
	 * index is position minus 2.
	 */
	private int firstItemIndex;
	private int lastItemIndex;
	/*Displacement of the topmost view*/
	public int mDisplacement;
	/**
	 * -1 when idle, otherwise the direction of the last shiftItems call; layoutItems, settleScroll
	 * and the reversal branches of scrollByDelta read it.
	 */
	private int scrollDirection = -1;
	private int snapDirection = -1;
	/**
	 * Height of one row, taken from the first child in onMeasure or from the probe in
	 * measureItemHeight on SDK levels 11 to 13; 0 until then.
	 */
	private int itemHeight;
	private int touchDownY;
	private int touchDownX;
	private int touchSlop;
	/**
	 * Largest over-scroll distance, two rows as set in onMeasure; also the length of the
	 * over-scroll and bounce animations that follow a fling into an end.
	 */
	private int maxDisplacement;
	private int scrollMode	= MODE_LIST_SCROLL;
	public static final int VIEW_TYPE_FLAT = 2000;
    public static final int VIEW_TYPE_WHEEL = 2001;
    private int viewType = VIEW_TYPE_FLAT;
    /**
     * Data index of the centered row as kept by updateSelectedIndex; -1 in list mode with no data.
     */
    private int selectedIndex;
	
	/**
	 * Only created for the flat view type, where onDraw rules lines around the center row with it.
	 */
	private Paint dividerPaint;
	
	/**
	 * Last specs passed to onMeasure, reused when re-measuring rows in layoutItems and the probe
	 * in measureItemHeight.
	 */
	private int measureWidthSpec;
	private int measureHeightSpec;
	
	
	
	public WheelView(Context context, int scrollMode, int viewType) {
        super(context);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        
        gestureDetector = new GestureDetector(context, gestureListener);
        
		/*Disable long press*/
		gestureDetector.setIsLongpressEnabled(false);
        
        // Drives the fling, snap, over-scroll and bounce steps in scrollHandler; only its Y axis
        // is used.
        scroller = new Scroller(context);
        this.scrollMode	= scrollMode;
        
        // setImportantForAccessibility exists from API level 16 on.
        if (KonyMain.mSDKVersion >= 16) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        // Installs the layered background that onMeasure and applyBackgroundInsets cast to
        // LayerDrawable, so it has to run before the first measure.
        setViewType(viewType);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Distance a finger must move before isVerticallyScrolling counts a drag.
        touchSlop = configuration.getScaledTouchSlop();
        
    }
	
	
	/**
	 * Resets the window to positions 0 to 4 and rebuilds the rows; the adapter must not be null.
	 * Reading getCount here switches wheel mode to list mode when there are fewer than five items,
	 * before any row is built.
	 */
	public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        itemCount = this.adapter.getCount();
        firstItemIndex = 0;
        lastItemIndex = firstItemIndex + VISIBLE_COUNT - 1;
        
        removeAllViews();
        
        fillViews();
    }
	
	public Adapter getAdapter() {
        return adapter;
    }
	
	/**
	 * Picks the item whose text has the most characters, not the widest in pixels; ties keep the
	 * earlier item because the comparison is strict. One view is inflated and rebound for every
	 * item, then bound to the winner. Example: texts "ab", "abcd", "wxyz" pick index 1.
	 */
	private View findWidestView() {
        int length			= 0;
        int widestIndex		= 0;
        TextView child		= null;
        
        for (int i = 0; i < itemCount; i++) {
            child = (TextView) adapter.getView(i, child, null);
            int wLength = child.getText().length();
            widestIndex = length < wLength ? i : widestIndex;
            length = length < wLength ? wLength : length;
        }

        return adapter.getView(widestIndex, child, null);	
    }
    
	
	/**
	 * Only stores the mode; rows already added and the window indices are not rebuilt.
	 */
	public void setScrollMode(int mode) {
		scrollMode = mode;
	}
	
	/**
	 * Adds one row for each position of the window, then refreshes the selection and the probe
	 * height; expects no children beforehand.
	 */
	private void fillViews() {
		for (int i = firstItemIndex; i <= lastItemIndex; i++) {
            addView(adapter.getView(i, null, this));
        }
        updateSelectedIndex();
		measureItemHeight();
	}
	
	/**
	 * Only on SDK levels 11 to 13: a probe TextView with the first child's layout params and the
	 * current font is measured against the last specs, and its height becomes itemHeight. Needs at
	 * least one child; on other levels onMeasure sets itemHeight.
	 */
	private void measureItemHeight() {
        if (KonyMain.mSDKVersion >= 11 && KonyMain.mSDKVersion <= 13) {
            TextView tv = new TextView(KonyMain.getActContext());
            tv.setLayoutParams(getChildAt(0).getLayoutParams());
            tv.setText("Default");
            
            applyFontProperties(tv, fontProperties);
            
            LayoutParams lp	= tv.getLayoutParams();
            int widthSpec	= getChildMeasureSpec(measureWidthSpec, 0, lp.width);
            int heightSpec	= getChildMeasureSpec(measureHeightSpec, 0, lp.height);

            tv.measure(widthSpec, heightSpec);
            itemHeight = tv.getMeasuredHeight();
        }
    }
	
	/**
	 * Measures every row against the parent's specs and sets the height to five rows: itemHeight
	 * 60 gives 300. The width comes from super.onMeasure unless the grandparent is a flex layout
	 * and the parent's flexWidth equals the bit pattern of NaN; then the row with the longest text
	 * is measured at match-parent width and its width is used.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records a provisional size, so getMeasuredWidth below has a value.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int childCount;
        ViewGroup.LayoutParams lp;
        int widthSpec;
        int heightSpec;
        
        // Before setAdapter there are no rows, so the size from super stands.
        if (adapter == null) {
            return;
        }
        
        measureWidthSpec = widthMeasureSpec;
        measureHeightSpec = heightMeasureSpec;
        
        childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            lp = child.getLayoutParams();
            
            widthSpec = getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            heightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);

            child.measure(widthSpec, heightSpec);
            // On these levels a row may measure 0 high, so the probe height from measureItemHeight
            // becomes its minimum.
            if (KonyMain.mSDKVersion >= 11 && KonyMain.mSDKVersion <= 13 && child.getMeasuredHeight() == 0) {
                child.setMinimumHeight(itemHeight);
            }
        }
        
        if (KonyMain.mSDKVersion < 11 || KonyMain.mSDKVersion > 13) {
            // itemHeight follows the first child, so every row is treated as being that high.
            itemHeight = getChildAt(0).getMeasuredHeight();
        }
        
        // The background must be a LayerDrawable; setViewType installs one.
        LayerDrawable layer = (LayerDrawable) getBackground();
        applyBackgroundInsets(layer);
        /*When the items wrap around and come back to their original positions*/
        maxDisplacement = 2*itemHeight;
        
        // getParent() and its parent must both exist at this point.
        if (getParent().getParent() instanceof KonyFlexLayout) {
            KonyFlexLayout.LayoutParams param = (KonyFlexLayout.LayoutParams) ((View)getParent()).getLayoutParams();
            if (param.flexWidth == Double.doubleToLongBits(Double.NaN)) {
                measureView = findWidestView();
                measureView.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT), getChildMeasureSpec(heightMeasureSpec, 0, LayoutParams.WRAP_CONTENT));
                setMeasuredDimension(measureView.getMeasuredWidth(), itemHeight * VISIBLE_COUNT);
            } else {
                setMeasuredDimension(getMeasuredWidth(), itemHeight * VISIBLE_COUNT);
            }
        } else {
            setMeasuredDimension(getMeasuredWidth(), itemHeight * VISIBLE_COUNT);
        }
        
	}
	
	/**
	 * Ignores the given bounds; layoutItems re-measures and stacks every row.
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) {
            return;
        }       
        layoutItems();        
	}
	
	/**
     * Re-positions the list items as needed.
     */
    private void layoutItems() {
        int childCount = getChildCount();        
        int item_x = 0;
        int item_y = 0;
        // The top row's offset comes from mDisplacement and scrollDirection. Idle: +mDisplacement.
        // UP with 20 px: -20, so the top row has moved 20 px up. DOWN with itemHeight 60 and 20
        // px: -60 + 20 = -40, so the newly added top row shows its bottom 20 px.
        float diff = mDisplacement;
        
        if (scrollDirection == DIRECTION_DOWN) {
            item_y = mDisplacement != 0? - getChildAt(0).getMeasuredHeight() :  0;                     
        } else if (scrollDirection == DIRECTION_UP) {
            diff = - mDisplacement;
        }
        item_y += diff;
        
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            int itemHeight;
            int itemWidth;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            
            int widthSpec = getChildMeasureSpec(measureWidthSpec, 0, params.width);
            int heightSpec = getChildMeasureSpec(measureHeightSpec, 0, params.height);
            // Re-measured with the stored specs, so each row's height is current before it is
            // stacked.
            child.measure(widthSpec, heightSpec);
            
            itemWidth = child.getMeasuredWidth();
            itemHeight = child.getMeasuredHeight();
            // Every row starts at x 0, so its measured width is also its right edge; the local
            // itemHeight shadows the field.
            child.layout(item_x, item_y, itemWidth, item_y + itemHeight);
            item_y += itemHeight;
          
        }
    }
    
    /**
     * Scrolling counts as vertical when the Y movement exceeds both the
     * X movement and the touch slop.
     */
    public boolean isVerticallyScrolling(MotionEvent m) {
        int cury = (int) m.getY();
        int curx = (int) m.getX();
        // Distances are measured from the point stored at ACTION_DOWN. Example: down at (100,
        // 100), now at (103, 120), slop 16: dy 20 beats dx 3 and the slop, so the result is true.
        int dy = Math.abs(cury - touchDownY);
        int dx = Math.abs(curx - touchDownX);

        // Stored in the field, which onTouchEvent keeps as latched until ACTION_UP.
        isVerticalScroll = dy > dx && dy > touchSlop;

        return isVerticalScroll;
    }

	/**
	 * Returns true once an adapter is set, so this view keeps the whole gesture; the gesture
	 * detector sees every event except a touch down during an animation.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {

            touchActive = true;

            touchDownY = (int) event.getY();
            touchDownX = (int) event.getX();

            ViewParent parent = getParent();

            if (parent != null) {
                // Stops a scrolling ancestor from taking over the vertical drag.
                parent.requestDisallowInterceptTouchEvent(true);
            }

            // The center row returns to the plain font color, or black without font properties;
            // updateSelectedIndex reapplies the selected color once a selection settles.
            if(getChildCount() > 0) {
                int colorToSet = Color.BLACK;
                if(fontProperties != null)
                    colorToSet = fontProperties.color;
                TextView tv = (TextView) getChildAt(CENTER_INDEX);
                tv.setTextColor(colorToSet);
            }
        }

        // A touch during an animation is only noted: a running fling stops at its next step, while
        // snaps and bounces run to completion.
        if (animating && action == MotionEvent.ACTION_DOWN) {

            pendingTouch = true;
            return true;
        }

        boolean verticallyScrolling = 
            isVerticalScroll ? true : isVerticallyScrolling(event);
        // May start a fling through onFling or handle a tap; when it consumes the event, the drag
        // and release handling below are skipped.
        boolean eventConsumed = gestureDetector.onTouchEvent(event);

        if (!eventConsumed && verticallyScrolling
                && action == MotionEvent.ACTION_MOVE) {
            // The delta is previous minus current Y, so moving the finger up gives a positive
            // value that scrolls rows up. Example: 200 then 185 gives scrollByDelta(15).
            float curY = event.getY();

            if (lastTouchY != 0) {
                scrollByDelta(Math.round(lastTouchY - curY));
            }

            lastTouchY = curY;
            return true;
        }

        if (action == MotionEvent.ACTION_UP) {
            isVerticalScroll = false;

            if (!eventConsumed) {
                // At a list end the rows are pulled back by the over-scroll distance through
                // BOUNCE_BACK, whose last step clears the end flags and notifies; mDisplacement is
                // zeroed now because the bounce only offsets views.
                if (scrollingDown || scrollingUp) {
                    if (animating) {
                        return true;
                    }
                    animating = true;

                    scroller.startScroll(0, 0, 0, mDisplacement);
                    scrollHandler.sendEmptyMessage(BOUNCE_BACK);
                    mDisplacement = 0;
                } else if (mDisplacement != 0) {
                    // Released between rows: settleScroll snaps to the nearer row, and its
                    // animation notifies when done.
                    settleScroll();
                    scrollDirection = -1;
                } else {
                	// Released exactly on a row boundary: the selection is refreshed and reported,
                	// unless this release ended a tap.
                	updateSelectedIndex();
                    if(itemSelectedListener != null && touchActive) {
                        itemSelectedListener.onWheelItemSelected(WheelView.this,adapter.getItemAt(selectedIndex));
                    }
                }
            }

            // Clears the previous Y so the next drag starts without a jump.
            lastTouchY = 0;
        }

        return true;
	}

	/**
	 * Snaps a partly scrolled row to the nearer boundary. At or below half a row the move is
	 * reversed: mDisplacement is restated as itemHeight minus itself, so shiftItems sees a nearly
	 * finished step the other way, and its detach removes the row the drag added. Example,
	 * itemHeight 60, moving DOWN: 20 px becomes 40 and the snap runs upward from 40 to 60; 45 px
	 * runs downward from 45 to 60, finishing the step. Does nothing while scrollDirection is -1.
	 */
	private void settleScroll() {
        int settleDisplacement = 0;
        int diff = 0;

        if (scrollDirection == DIRECTION_DOWN) {
            if (mDisplacement <= itemHeight / (double) 2) {
                settleDisplacement = mDisplacement;
                mDisplacement = itemHeight - settleDisplacement;
                snapDirection = ANIM_TOWARD_UP;
            } else {
                snapDirection = ANIM_TOWARD_DOWN;
                settleDisplacement = itemHeight - mDisplacement;
            }
        } else if (scrollDirection == DIRECTION_UP) {
            if (mDisplacement <= itemHeight / (double) 2) {
                settleDisplacement = mDisplacement;
                mDisplacement = itemHeight - settleDisplacement;
                snapDirection = ANIM_TOWARD_DOWN;
            } else {
                snapDirection = ANIM_TOWARD_UP;                
                settleDisplacement = itemHeight - mDisplacement;
            }
        }

        if (scrollDirection == DIRECTION_DOWN
                || scrollDirection == DIRECTION_UP) {
            // The scroller starts at mDisplacement and covers a full row, but MSG_SNAP stops once
            // its Y reaches itemHeight (arg2), so only the remaining distance is animated; arg1 is
            // the scroller's start Y, used as the previous position.
            scroller.startScroll(0, mDisplacement, 0, itemHeight);

            Message hMsg	= Message.obtain();            
            hMsg.what		= MSG_SNAP;            
            hMsg.arg1		= mDisplacement;
            hMsg.arg2		= itemHeight;            

            animating		= true;
            scrollHandler.sendMessage(hMsg);
        }

    }
	
	 /**
     * Shift the items and update the layout.
     * 
     * @param newDisplacement
     *            Pixel offset of the displacement.
     */
    private void shiftItems(int newDisplacement) {

        /*If displacement of 0 cannot manipulate the view*/
        if (newDisplacement == 0) {
            return;
        }
        /*Since we are scrolling up add a item. If it is not the last/the bottom most item*/
        if (newDisplacement < 0) {
            /*If we have to scroll till 0 no need to add a view*/
            if (scrollMode == MODE_LIST_SCROLL
                    && lastItemIndex == itemCount - 1
                    && getChildCount() == VISIBLE_COUNT) {
                // The bottom row is the last filler, so the last data item is centered: 10 items
                // give 14 positions and a window of 9 to 13. Scrolling stops here, and the end
                // flag sends later drags to the over-scroll path.
                mDisplacement		= 0;
                scrollingUp			= true;
                return;
            }
            
            // Negative values move rows up, revealing later positions.
            scrollingUp 		= false;
            scrollDirection		= DIRECTION_UP;

            // Adds the next bottom row once per row step, wrapping modulo itemCount in wheel mode.
            if (itemShifted) {
                itemShifted		= false;
                lastItemIndex	= (lastItemIndex + 1) % itemCount;
                View bottomView;

                if (recycledView == null) {
                    bottomView	= adapter.getView(lastItemIndex, null, this);
                    addView(bottomView);
                } else {
                    bottomView	= adapter.getView(lastItemIndex, recycledView,
                            this);
                            // Reattaching the kept detached view avoids inflating a new row.
                            attachViewToParent(bottomView, getChildCount(), bottomView.getLayoutParams());
                }
            }

            /* Remove last child if required*/
            if (mDisplacement >= itemHeight) {

                // A full row has passed. The remainder is kept only when it still covers another
                // row: with itemHeight 60, 75 px becomes 0, while 130 becomes 70 and is worked off
                // by the check at the end.
                itemShifted		= true;
                mDisplacement	-= itemHeight;

                if (mDisplacement < itemHeight) {
                    mDisplacement = 0;
                }

                /* The top most item becomes second. Update the first item index*/
                firstItemIndex	= (firstItemIndex + 1) % itemCount;

                // The top row leaves and is kept for reuse at the other edge.
                recycledView	= getChildAt(0);
                detachViewFromParent(0);
            }

        }
            /*If first item than no scroll downwards*/
        else {

            // Position 0 on top means the first data item is centered, so the top end has been
            // reached.
            if (scrollMode == MODE_LIST_SCROLL && firstItemIndex == 0
                    && getChildCount() == VISIBLE_COUNT) {
                mDisplacement = 0;
                scrollingDown = true;
                return;
            }

            // Positive values move rows down, revealing earlier positions.
            scrollingDown 	= false;
            scrollDirection	= DIRECTION_DOWN;

            /*Add the new top view*/
            if (itemShifted) {

                itemShifted 	= false;
                // Steps back one position, wrapping from 0 to itemCount - 1 in wheel mode.
                firstItemIndex	= firstItemIndex > 0 ? firstItemIndex - 1
                        : itemCount - 1;
                View topView;

                if (recycledView == null) {
                    topView = adapter.getView(firstItemIndex, null, this);
                    addView(topView, 0);
                } else {
                    topView	= adapter.getView(firstItemIndex, recycledView, this);
                    attachViewToParent(topView, 0, topView.getLayoutParams());
                }

            }

            /*Remove the bottom child once displaced by a full item*/
            if (mDisplacement >= itemHeight) {

                // Same remainder rule as the upward branch; here the bottom row is detached and
                // kept for reuse.
                itemShifted		= true;
                mDisplacement	-= itemHeight;

                if (mDisplacement < itemHeight) {
                    mDisplacement = 0;
                }

                /*The last item of view group is no longer the last view*/
                lastItemIndex	= lastItemIndex > 0 ? lastItemIndex - 1
                        : itemCount - 1;
                int position	= getChildCount() - 1;
                
                recycledView	= getChildAt(position);
                detachViewFromParent(position);
            }
        }

        // Each row is offset by the step; layoutItems below then sets every row's final position
        // from mDisplacement and scrollDirection.
        int count	= getChildCount();
        for (int i = 0; i < count; i++) {
            /*Shift the children*/
            getChildAt(i).offsetTopAndBottom(newDisplacement);
        }

        /*Displacement still covers a full item*/
        if (mDisplacement >= itemHeight) {
            // A jump of more than one row is worked off by shifting again with what is left.
            mDisplacement -= itemHeight;

            if (scrollDirection == DIRECTION_UP) {
                shiftItems(-mDisplacement);
            } else if (scrollDirection == DIRECTION_DOWN) {
                shiftItems( mDisplacement);
            }
        }

        layoutItems();
        invalidate();
    }
    
    
    /**
     * Move child items to give the feeling of scrolling.
     * 
     * @param delta
     *            Pixel offset of the displacement.
     */
    private void offsetItems(int delta) {
        // Moves rows without changing mDisplacement, the window indices or the child list; only
        // the over-scroll and bounce use it.
        int count = getChildCount();
        /*Since the view groups coordinates are not fixed*/
        for (int i = 0; i < count; i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }
    
    
   /**
    * Stored so updateSelectedIndex and setFontProperties reapply it to the center row; it is
    * applied now only when that row exists.
    */
   public void setSelectedItemTextColor(int appliedColor) {
	   selectedTextColor = appliedColor;
	   TextView view = (TextView) getChildAt(CENTER_INDEX);
		
	   if (view != null)
		   view.setTextColor(selectedTextColor);
	}
    
	/**
	 * Null, or the same instance compared by reference, is ignored, so changing fields of the
	 * current object and passing it again has no effect.
	 */
	public void setFontProperties(FontProperties fontProperties) {
    	if(fontProperties == null || this.fontProperties == fontProperties) {
    		return;
    	}
    	
    	this.fontProperties = fontProperties;
    	
    	int childCount = getChildCount();
    	
    	for(int index = 0; index < childCount; index++) {
    		applyFontProperties((TextView)getChildAt(index), fontProperties);
    	}    	
    	// applyFontProperties has just reset every row's color, so the center row gets the
    	// selected color back; a center row must exist when a selected color is set.
    	if(selectedTextColor != null)
    		((TextView)getChildAt(CENTER_INDEX)).setTextColor(selectedTextColor);
    	// On SDK levels 11 to 13 the probe row is measured again with the new font.
    	measureItemHeight();
    }
    
    /**
     * setTextSize(float) takes scaled pixels; a null view or null properties leave the row
     * unchanged.
     */
    private void applyFontProperties(TextView tv, FontProperties fontProperties) {
    	if(tv == null || fontProperties == null) {
    		return;
    	}
    	
    	if(fontProperties != null) {    		
    		tv.setTextSize(fontProperties.textSize);
    		tv.setTextColor(fontProperties.color);
    		tv.setTypeface(fontProperties.typeface, fontProperties.style);
    	}
    }
    
    /**
     * Selects the item at the given index and rebuilds the visible items
     * around it, the selected item in the center.
     * @param index Index of the item to be set selected.
     */
    public void setSelectedItemIndex(int index) {
    	// The index is a data index, checked against the item list itself rather than the padded
    	// count.
    	if(adapter == null || index < 0 || index >= adapter.items.size()) {
    		return;
    	}
    	
    	// Converts to an adapter position past the two leading fillers.
    	if(scrollMode == MODE_LIST_SCROLL)
    		index += 2; // 2 for up & down
    	
        // Puts the position in the center slot, and in wheel mode a negative start wraps. Example,
        // 10 items in wheel mode, index 1: first is -1, wrapped to 9, last is 13 - 10 = 3, and the
        // rows are positions 9, 0, 1, 2, 3.
        firstItemIndex = index - CENTER_INDEX;
        
        if(firstItemIndex < 0) {
        	firstItemIndex = itemCount + firstItemIndex;
        }
        
        lastItemIndex = firstItemIndex + VISIBLE_COUNT - 1;
        if(lastItemIndex >= itemCount)
        	lastItemIndex -= itemCount;
        // Rows are rebuilt from scratch without animation, and the listener is not notified here.
        removeAllViews();
        for (int childIndex = 0; childIndex < VISIBLE_COUNT; childIndex++) {
            View child	= adapter.getView((firstItemIndex + childIndex)%itemCount, null, null);
            addView(child);
        }        
        updateSelectedIndex();
    }
    
    /**
     * Returns the index of the selected item
     */
    public int getSelectedItemIndex() {    	
    	return selectedIndex;
    }
    
    /**
     * The center position is firstItemIndex + 2, and list mode subtracts the two fillers. List
     * mode clamps to the last data item: 10 items give 14 positions and a limit of 14 - 1 - 4 = 9,
     * while no data gives -1. Wheel mode wraps: first 9 with 10 items gives 11 % 10 = 1.
     */
    private void updateSelectedIndex() {
    	selectedIndex = firstItemIndex + CENTER_INDEX;
    	
    	if(scrollMode == MODE_LIST_SCROLL) {
    		selectedIndex -= 2; // 2 for up & down offset
    		
    		// filler items at both ends are never selected
    		if(selectedIndex > itemCount - 1 - (CENTER_INDEX*2)) {
    			selectedIndex = itemCount - 1 - (CENTER_INDEX*2);
    		}
    	} else {
    		if(selectedIndex >= itemCount) {
    			selectedIndex %= itemCount;
    		}
    	}
    	
    	// The center row must exist whenever a selected color is set.
    	if(selectedTextColor != null)
    		((TextView)getChildAt(CENTER_INDEX)).setTextColor(selectedTextColor);
    }
    
    /**
     * Scrolls the current items so that the item at the given index
     * ends up in the center.
     * @param index Index of the item to be set selected.
     */
    public void setSelectedItemIndexOnly(int index) {
    	if(adapter == null || index < 0 || index >= adapter.items.size()) {
    		return;
    	}
    	// As at the start of a touch, the middle row goes back to the normal text color first.
    	((TextView) getChildAt(CENTER_INDEX)).setTextColor(fontProperties != null ? fontProperties.color : Color.BLACK);
    	// The existing children are scrolled by whole items from the current selection, one item
    	// per step, and shiftItems moves the window along. Each item step is itemHeight pixels,
    	// and the sign follows scrollByDelta, where a positive value moves content upward.
        for (int step = selectedIndex; step < index; step++) {
        	scrollByDelta(itemHeight);
        }
        for (int step = selectedIndex; step > index; step--) {
        	scrollByDelta(-itemHeight);
        }
        // Refreshes the selection and the center color; the listener is not notified.
        updateSelectedIndex();
    }
    
    /**
     * Set the Listener that gets notified when an item is selected
     * @param listener
     * */
    public void setWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
    	this.itemSelectedListener = listener;    	
    }
    
    /**
     * Bound to the Looper of the constructing thread, so the wheel must be built on a thread that
     * has one, normally the UI thread. Each step posts the next without delay, so the pace follows
     * the scroller's elapsed time; arg1 carries the previous Y, 0 for the first step.
     */
    private Handler scrollHandler = new Handler(Looper.myLooper()) {

        public void handleMessage(Message msg) {

            // Advances the scroller to the current time before its Y is read.
            scroller.computeScrollOffset();

            if (msg.what == MSG_FLING) {
                int ly = msg.arg1;
                int y = scroller.getCurrY();

                // The fling starts at Y 0 with the finger's velocity, so a downward fling gives
                // positive deltas that move rows down.
                int delta = y - ly;

                mDisplacement += Math.abs(delta);
                shiftItems(delta);

                int finalY = scroller.getFinalY();

                // A touch during the fling stops it here, possibly between rows, without a snap.
                if (pendingTouch) {
                    pendingTouch		= false;
                    animating			= false;
                } else if (finalY == y) {
                    settleScroll();
                } else if (scrollingDown || scrollingUp) {
                    scroller.startScroll(0, 0, 0, maxDisplacement);
                    scrollHandler.sendEmptyMessage(OVER_SCROLL);
                } else {
                    Message hMsg	= Message.obtain();
                    hMsg.what		= MSG_FLING;
                    hMsg.arg1		= y;
                    scrollHandler.sendMessage(hMsg);
                }

            } else if (msg.what == MSG_SNAP) {

                // arg1 is the previous Y and arg2 the stop value, itemHeight.
                int ldy = msg.arg1;
                int endY = msg.arg2;

                int y = scroller.getCurrY();

                int dy = y - ldy;

                mDisplacement += Math.abs(dy);

                // Scroller Y only increases here, so toward-up snaps flip the sign to move rows
                // up.
                if (snapDirection == ANIM_TOWARD_UP) {
                    dy = -dy;
                }

                shiftItems(dy);

                // Repeats until the scroller Y reaches itemHeight; the last step then ends the
                // animation, refreshes the selection and notifies.
                if (y < endY) {
                    Message hMsg	= Message.obtain();
                    hMsg.what		= MSG_SNAP;
                    hMsg.arg1		= y;
                    hMsg.arg2		= endY;
                    scrollHandler.sendMessage(hMsg);
                } else {
                    scrollDirection		= -1;
                    animating			= false;
                    pendingTouch		= false;
                    updateSelectedIndex();
                    
                    if(itemSelectedListener != null) {
                        itemSelectedListener.onWheelItemSelected(WheelView.this,adapter.getItemAt(selectedIndex));
                    }
                }
            } else if (msg.what == OVER_SCROLL) {
                // Moves rows further past the end on each step, down at the top end and up at the
                // bottom end, without touching mDisplacement; after maxDisplacement it hands over
                // to BOUNCE_BACK for the same distance.
                int ldy = msg.arg1;
                int y = scroller.getCurrY();

                int dy = y - ldy;

                if (scrollingDown) {
                    offsetItems(dy);
                } else if (scrollingUp) {
                    offsetItems(-dy);
                }

                int finalY = scroller.getFinalY();

                if (y < finalY) {
                    Message hMsg	= Message.obtain();
                    hMsg.what		= OVER_SCROLL;
                    hMsg.arg1		= y;
                    scrollHandler.sendMessage(hMsg);
                } else {
                    scroller.startScroll(0, 0, 0, maxDisplacement);

                    scrollHandler.sendEmptyMessage(BOUNCE_BACK);
                }
            } else if (msg.what == BOUNCE_BACK) {
                // Undoes the over-scroll by moving rows the opposite way; its last step clears
                // both end flags, ends the animation and notifies the listener.
                int ldy = msg.arg1;
                int y = scroller.getCurrY();

                int dy = y - ldy;

                if (scrollingDown) {
                    offsetItems(-dy);
                } else if (scrollingUp) {
                    offsetItems(dy);
                }

                int finalY = scroller.getFinalY();

                if (y < finalY) {
                    Message hMsg	= Message.obtain();
                    hMsg.what		= BOUNCE_BACK;
                    hMsg.arg1		= y;
                    scrollHandler.sendMessage(hMsg);
                } else {
                    scrollingDown	= false;
                    scrollingUp		= false;
                    animating		= false;
                    pendingTouch	= false;
                    updateSelectedIndex();
                    if(itemSelectedListener != null) {
                        itemSelectedListener.onWheelItemSelected(WheelView.this,adapter.getItemAt(selectedIndex));
                    }
                }

            }
        }
    };
  
    
    /**
     * Replace the background and focus layers of the wheel background.
     * 
     * @param background 
     * 		  Drawable for the background layer.
     * @param focusBackground 
     * 		  Drawable for the focus layer.
     */
    public void setBackgroundDrawables(Drawable background, Drawable focusBackground) {
    	// The background must be the LayerDrawable from setViewType with layers under both ids;
    	// each new drawable takes the bounds of the one it replaces, and a null argument leaves
    	// that layer as is.
    	LayerDrawable layer = (LayerDrawable) getBackground();
        if (background != null){
            background.setBounds(layer.findDrawableByLayerId(backgroundLayerId).getBounds());
            layer.setDrawableByLayerId(backgroundLayerId,background);
        }

        if (focusBackground != null){
            focusBackground.setBounds(layer.findDrawableByLayerId(focusLayerId).getBounds());
        	layer.setDrawableByLayerId(focusLayerId,focusBackground);
        }
        
    	// Reapplies the center-row insets to the configured layer with the current itemHeight.
    	applyBackgroundInsets(layer);
    }
    
    /**
     * Limits the selected layer to the center slot. Example: height 60 gives a top inset of 300/2
     * - 30 = 120 and a bottom inset of 300 - (150 + 30) = 120.
     */
    private void applyBackgroundInsets(LayerDrawable layer){
    	// Skipped while itemHeight is 0, before the first measure; onMeasure applies the insets
    	// again.
    	if (itemHeight > 0) {
    		final int topInset = itemHeight * VISIBLE_COUNT / 2 - itemHeight / 2;
    		final int bottomInset = itemHeight * VISIBLE_COUNT - (itemHeight * VISIBLE_COUNT / 2 + itemHeight / 2);
        	layer.setLayerInset(insetLayerIndex, 0, topInset, 0, bottomInset);
        }
    }
    
    
    /**
     * Moves rows by a drag distance, where positive moves them up. It takes one of four paths:
     * ignore during animation, adjust the over-scroll at a list end, reverse a partly done row
     * step, or continue the current step. Always returns true.
     */
    private boolean scrollByDelta(float delta) {

        if (animating) {
            return true;
        }

        // At a list end only offsetItems is used, and mDisplacement holds the over-scroll
        // distance.
        if (scrollingDown || scrollingUp) {
            // Dragging back toward rest shrinks the over-scroll, never below 0. Example: 30 px
            // over with delta 50: only 30 px is applied and mDisplacement becomes 0.
            if (scrollingDown && delta >= 0) {
                int tempDispl = mDisplacement - (int) delta;

                if (tempDispl < 0) {
                    delta = mDisplacement;
                    tempDispl = 0;
                }

                mDisplacement = tempDispl;

                offsetItems((int) -delta);
            } else if (scrollingUp && delta <= 0) {
                delta = Math.abs(delta);

                int tempDispl = mDisplacement - (int) delta;

                if (tempDispl < 0) {
                    delta = mDisplacement;
                    tempDispl = 0;
                }

                mDisplacement = tempDispl;

                offsetItems((int) delta);
            }
            /*Moving further into the over-scroll, limited to maxDisplacement*/
            else {
                // Dragging further past the end grows the over-scroll up to maxDisplacement.
                // Example: max 120, at 100, delta 50: mDisplacement becomes 120 and only 20 px is
                // applied; at the limit nothing moves.
                delta = Math.abs(delta);

                int tempDispl	= mDisplacement + (int) delta;

                if (tempDispl > maxDisplacement) {
                    tempDispl		= maxDisplacement;
                    delta			= maxDisplacement - mDisplacement;
                }

                mDisplacement	= tempDispl;

                if (delta == 0) {
                    return true;
                }

                if (scrollingDown) {
                    offsetItems((int) delta);
                } else {
                    offsetItems((int) -delta);
                }
            }

        } else if (scrollDirection == DIRECTION_UP && delta < 0) {

            // The direction reversed mid-row, so the distance is restated from the other boundary
            // as itemHeight minus mDisplacement, then the new delta is added. Example: itemHeight
            // 60, 20 px up, delta -10: mDisplacement becomes 40 + 10 = 50, and layoutItems puts
            // the top row at -60 + 50 = -10, the earlier -20 moved down by 10.
            delta = Math.abs(delta);
            int currDelta = (int) delta;

            mDisplacement = itemHeight - mDisplacement;
            mDisplacement += currDelta;
            shiftItems(currDelta);

        } else if (scrollDirection == DIRECTION_DOWN && delta > 0) {

            // Mirror case: a downward step reversed by an upward drag.
            delta = Math.abs(delta);
            int currDelta = (int) delta;

            mDisplacement = itemHeight - mDisplacement;
            mDisplacement += currDelta;

            shiftItems(-currDelta);
        } else {

            // Same direction or idle: the distance is added and rows move against the sign of
            // delta. Example: delta 15 adds 15 and calls shiftItems(-15).
            mDisplacement += Math.abs(delta);

            shiftItems((int) -delta);
        }

        return true;
    }
    
    /**
     * Handles taps and flings; drags are handled in onTouchEvent.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public static final int NO_POSITION = -1;

        private Rect hitRect;
        private View pressedView;
        private int pressedIndex;

        // Records the touched row's index at touch down; returning true lets the detector follow
        // the rest of the gesture.
        public boolean onDown(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            pressedIndex	= indexAt(x, y);
            return true;
        }

        // Runs only when no second tap followed. A tap on a data row rebuilds the window around it
        // without animation; otherwise the selected color, cleared at touch down, goes back on the
        // center row.
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if(pressedIndex >= 0)
                setSelectedItemIndex(pressedIndex);
            else
            {
                if(selectedTextColor != null)
                    ((TextView)getChildAt(CENTER_INDEX)).setTextColor(selectedTextColor);
            }
            // In list mode, the index check keeps notifications to positions at or below the last
            // real item.
            if(itemSelectedListener != null && (scrollMode != MODE_LIST_SCROLL || selectedIndex <= itemCount - 1 - (CENTER_INDEX*2))) {
            	if (pressedIndex != NO_POSITION)
                    itemSelectedListener.onWheelItemSelected(WheelView.this,
                            adapter.getItemAt(selectedIndex));
            }
            return true;
        }

        // Runs on the release of a tap, before onTouchEvent reaches its release handling, and
        // clears touchActive so that handling does not report the same tap.
        public boolean onSingleTapUp(MotionEvent e) {
            touchActive = false;
            return true;
        }

        // Returns a data index. In list mode the two leading fillers are subtracted, so tapping a
        // filler gives a negative value, which the tap handler ignores. In wheel mode it wraps.
        public int indexAt(int x, int y) {
            if (hitRect == null) {
                hitRect			= new Rect();
            }

            // Searches the last child first; hit rects are in this view's coordinates, the same as
            // the event's.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child		= getChildAt(i);
                
                if (child.getVisibility() == View.VISIBLE) {
                    child.getHitRect(hitRect);

                    if (hitRect.contains(x, y)) {
                        // Example: list mode with firstItemIndex 3 and child 2 gives 3; wheel mode
                        // with firstItemIndex 8, child 4 and itemCount 10 gives 2.
                        return scrollMode == MODE_LIST_SCROLL ?
                                firstItemIndex + i - 2
                                : (firstItemIndex + i) % itemCount;
                    }
                }
            }

            return NO_POSITION;
        }

        // Starts a fling only after a vertical drag and away from a list end. The scroller starts
        // at Y 0 with 75% of the finger's velocity and no bounds, so 2000 px/s becomes 1500;
        // returning true makes onTouchEvent skip its release handling.
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            if (isVerticalScroll && !scrollingDown && !scrollingUp) {
                animating = true;
                scroller.fling(0, 0, 0, (int) (velocityY * .75), 0, 0, INT_MIN,
                        INT_MAX);
                scrollHandler.sendEmptyMessage(MSG_FLING);
                return true;
            }

            return false;
        }
    };
    
    /**
     * Set the height of the wheel
     * 
     * @param height
     * 		  Pixel height of the wheel 
     */
    public void setHeight(int height) {
    	// Splits the height evenly over the current rows by integer division: 300 over 5 rows
    	// gives 60 each. TextView.setHeight fixes each row at exactly that many pixels; with no
    	// rows nothing changes.
    	final int viewCount = this.getChildCount();
        for(int i = 0; i < viewCount; i++) {
           ((TextView) getChildAt(i)).setHeight(height/viewCount);
        }
    }
    
    /**
     * Set the width of each item of the wheel
     * 
     * @param width
     * 		  Pixel width of the wheel
     */
    public void setWidth(int width) {
    	// Every current row gets the full width; rows inflated later are not affected.
    	final int viewCount = this.getChildCount();
        for(int i = 0; i < viewCount; i++) {
           ((TextView) getChildAt(i)).setWidth(width);
        }
    }
    
    /**
	 * Interface for a listener that gets notified every time an item is scrolled
	 * into the selection window 
	 */
	public interface OnWheelItemSelectedListener {
		/**
		 * Called on the view's thread with the wheel and the selected item, which is null when
		 * there is no data.
		 */
		void	onWheelItemSelected(WheelView wheel, WheelItem item);
	}
	
	
	/**
     * The data structure used to represent a wheel item
     */
    public static class WheelItem {
    	
    	/**
    	 * text is shown on the row; contentDescription is read by accessibility services.
    	 */
    	public String				text;
    	public String				contentDescription;
    }
	
	/**
     * Adapter supplying the text views shown as wheel items.
     */
    public class WheelAdapter extends BaseAdapter {
    	
    	/**
    	 * The data list without fillers. The adapter keeps the caller's list object, so later
    	 * changes show in getView but not in the wheel's stored itemCount.
    	 */
    	private ArrayList<WheelItem>	items;
    	private int						itemLayoutId;
    	private LayoutInflater			inflater;
        
    	
    	/**
    	 * As an inner class the adapter reads and may change the wheel's scrollMode and
    	 * fontProperties, and it is created through a wheel instance.
    	 */
    	public WheelAdapter(Context context, int itemLayoutId, ArrayList<WheelItem> items) {
            inflater			= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            this.itemLayoutId	= itemLayoutId;
            this.items			= items;
        }

    	/**
    	 * Number of data items, without fillers.
    	 */
    	public int getItemCount() {
    		return items.size();
    	}
    	
    	/**
    	 * Besides counting, this switches wheel mode to list mode when fewer than five items
    	 * exist, so wheel mode always has at least five positions to wrap through. List mode adds
    	 * four fillers: 3 items give 7 positions.
    	 */
    	@Override
		public int getCount() {
            if (items == null) {
                return 0;
            }

            int size	= items.size();
            
            if (scrollMode == MODE_WHEEL_SCROLL && size < VISIBLE_COUNT) {
                scrollMode = MODE_LIST_SCROLL;
            }

            return scrollMode == MODE_WHEEL_SCROLL ? size
                    : size + (VISIBLE_COUNT - 1);
    	}
    	
    	/**
    	 * Treats the argument as a data index, not an adapter position.
    	 */
    	@Override
		public Object getItem(int location) {
            return getItemAt(location);
        }
    	@Override
		public long getItemId(int position) {
			return 0;
		}
    	
    	/**
    	 * Binds a row for an adapter position; in wheel mode the position is the data index. In
    	 * list mode positions below 2 or from size + 2 on are blank fillers and the rest show item
    	 * position - 2: with 10 items, 0, 1, 12 and 13 are blank and 5 shows item 3.
    	 */
    	@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
            TextView	tv;
            boolean     isNewViewCreated = false;
            
            if (convertView == null) {
            	isNewViewCreated = true;
                // Inflated with the parent only to resolve layout params, not attached; the width
                // is then forced to match the parent and the height to wrap.
                convertView		= inflater.inflate(this.itemLayoutId, parent, false);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(params);
            }
            
            tv				= (TextView) convertView;
            
            if (scrollMode == MODE_WHEEL_SCROLL) {

            	WheelItem item	= items.get(pos);
            	
                tv.setText(item.text);
                tv.setFocusable(true);
                
                tv.setContentDescription(item.contentDescription);

            } else if (pos < CENTER_INDEX
                    || pos >= CENTER_INDEX + items.size()) {

            	// Both list branches set the accessibility flag, because a reused view can change
            	// between filler and data row.
            	if (KonyMain.mSDKVersion >= 16) {
                    convertView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                tv.setText("");                
                tv.setFocusable(false);

            } else {

            	WheelItem item	= items.get(pos - CENTER_INDEX);
            	
                tv.setText(item.text);
                tv.setFocusable(true);
                
                tv.setContentDescription(item.contentDescription);
                
                if (KonyMain.mSDKVersion >= 16) {
                    tv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            }
            
            // The font is applied only to new views; reused rows keep theirs, and
            // setFontProperties updates the rows already attached.
            if(isNewViewCreated == true) {
                applyFontProperties((TextView)convertView, fontProperties);
            }
                        
            return convertView;
        }

		// A wheel with no rows has no item to give (its selected index is then -1).
		public WheelItem getItemAt(int position) {
	        return items.isEmpty() ? null : items.get(position);
		}
    }
    
    /**
     * Text color, size in scaled pixels, typeface style and typeface for the rows.
     */
    public static class FontProperties {
    	public int color;
    	public float textSize;
    	public int style;
    	public Typeface typeface;
    	
    	private static FontProperties defaultInstance;
    	
    	/**
    	 * Created on first use and then shared by every caller: black, 24, bold, default typeface.
    	 */
    	public static FontProperties getDefault() {
    		if(defaultInstance == null) {
    			defaultInstance	= new FontProperties(Color.BLACK,
    	                24F,
    	                Typeface.BOLD,
    	                Typeface.DEFAULT);
    		}
    		
    		return defaultInstance;
    	}
    	
    	public FontProperties(int color, float textSize, int style, Typeface typeface) {
    		this.color		= color;
    		this.textSize	= textSize;
    		this.style		= style;
    		this.typeface	= typeface;
    	}
    }


	/**
	 * Type of the last accessibility event a row or this view asked to send; scroll actions only
	 * work while it is TYPE_VIEW_ACCESSIBILITY_FOCUSED.
	 */
	private int accessibilityEventType = -1;
	
	
	
	/**
	 * Handles forward and backward scroll actions the superclass did not take. The end flags are
	 * cleared so scrollByDelta takes its normal path, then it is asked for five row heights, 300
	 * px with itemHeight 60. This move neither snaps nor notifies the listener.
	 */
	@Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {

        if (super.performAccessibilityAction(action, arguments)) {
            return true;
        }

        if (!isEnabled()) {
            return false;
        }

        scrollingUp		= false;
        scrollingDown	= false;

        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                if (accessibilityEventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                	scrollByDelta(VISIBLE_COUNT * itemHeight);
                    return true;
                } else {
                    return false;
                }
            }
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {

                if (accessibilityEventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                	scrollByDelta(-VISIBLE_COUNT * itemHeight);
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }
	
	
	/**
	 * Reports the wheel as a scrollable ScrollView. With accessibility focus, backward is offered
	 * unless position 0 is on top, and forward unless the last position is at the bottom; without
	 * it, forward is offered only at the last position. An adapter must be set while enabled.
	 */
	@Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {

        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(ScrollView.class.getName());
        info.setScrollable(true);
        
        if (isEnabled()) {
            if (accessibilityEventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                if (firstItemIndex > 0) {
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
                }

                if (lastItemIndex < adapter.getCount() - 1) {
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                }
            } else {
                if (lastItemIndex == adapter.getCount() - 1) {
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                }
            }
        }
    }
	
	/**
	 * Events carry the ScrollView class name too, matching the node info.
	 */
	@Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {

        super.onInitializeAccessibilityEvent(event);
        event.setClassName(ScrollView.class.getName());
        event.setScrollable(true);
    }
	
	/**
	 * Records each event type on its way up, before the parent handles it.
	 */
	@Override
    public boolean onRequestSendAccessibilityEvent(View viewFrom,
            AccessibilityEvent event) {

        accessibilityEventType = event.getEventType();
        return super.onRequestSendAccessibilityEvent(viewFrom, event);
    }
	
	/**
	 * Rules lines at the top and bottom of the center row: itemHeight 60 gives y 120 and 180. Only
	 * the flat type has a paint.
	 */
	@Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dividerPaint != null) {
			canvas.drawLine(0, itemHeight * 2, getWidth(), itemHeight * 2, dividerPaint);
			canvas.drawLine(0, itemHeight * 3, getWidth(), itemHeight * 3, dividerPaint);
		}
    }
	
	/**
	 * Flat gets a 1 px black divider paint and inset layer 1; wheel has no divider and inset layer
	 * 2, and any other value keeps the previous resource and layer index. The drawable is mutated
	 * so inset and layer changes stay with this wheel rather than other users of the resource.
	 */
	public void setViewType(int viewType){
        this.viewType = viewType;
        if(this.viewType == VIEW_TYPE_FLAT){
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1);
            dividerPaint.setColor(Color.BLACK);
            insetLayerIndex = 1;
            backgroundResId = KonyMain.getAppContext().getResources().getIdentifier("wheel_bg_2d", "drawable", KonyMain.getAppContext().getPackageName());
        } else if(this.viewType == VIEW_TYPE_WHEEL){
            insetLayerIndex = 2;
            dividerPaint = null;
            backgroundResId = KonyMain.getAppContext().getResources().getIdentifier("wheel_bg_3d", "drawable", KonyMain.getAppContext().getPackageName());
        }
        setBackground(ContextCompat.getDrawable(KonyMain.getAppContext(), backgroundResId).mutate());
    }
}
