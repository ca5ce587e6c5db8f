/*
 * A picker widget that shows one WheelView per component (column) as its children, and itself sits
 * inside an outer LinearLayout that callers place through getViewObject. Callers build columns
 * with addComponent or setComponent, then call applyLayout, which puts this view into the
 * container and styles every wheel from the focus skins and the view type. A selection on any
 * wheel reaches onWheelItemSelected, which finds that wheel's child index and passes it to the
 * OnValueSelectedListener. Wheels get this class as their selection listener only when
 * setOnValueSelectedListener runs, so that call must come after the components exist.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;
import java.util.Collection;

import jsbridge.MarginUtil;
import jsbridge.KonyWidget;
import jsbridge.Skin;
import jsbridge.MotionEventListener;

public class KonyPickerView extends LinearLayout implements KonyWidget, WheelView.OnWheelItemSelectedListener {
	
	private Context context;
	private Skin onFocusSkin, offFocusSkin;
	private OnValueSelectedListener valueSelectedListener;
	
	private boolean layoutSuppressed = false;
	private boolean hExpand;
	
	private LayoutParams containerLayoutParams;
	private LayoutParams wheelLayoutParams;
	private LinearLayout container;
	
	/**
	 * Resolved by resource name once, when the class loads; getIdentifier yields 0 if no
	 * "wheel_item" layout exists in the app package.
	 */
	private static final int wheelItemLayoutId = KonyMain.getAppContext().getResources().getIdentifier("wheel_item", "layout", KonyMain.getAppContext().getPackageName());
	public MotionEventListener raiseMotionListener;
	
	// Picker item that also carries a key and its component's width in percent for the callers.
	public static class PickerItem extends WheelView.WheelItem {
		public String itemKey;
		public int widthPercent;
		
		public PickerItem(String key, String text, int widthPercent, String contentDescription) {
			this.itemKey = key;
			this.text = text;
			this.widthPercent = widthPercent;
			this.contentDescription = (contentDescription != null) ? contentDescription.trim() : null;
		}
	}
	
	public static final int VIEW_TYPE_FLAT = 2000;
	public static final int VIEW_TYPE_WHEEL = 2001;
	
	/**
	 * The initial style depends on the API level; setViewType can change it later and restyles the
	 * wheels.
	 */
	private int viewType = (KonyMain.konyAPILevel < 7000) ? VIEW_TYPE_WHEEL : VIEW_TYPE_FLAT;
	
	public KonyPickerView(Context context) {
		super(context);
		this.context = context;
		this.container = new LinearLayout(context);
		this.wheelLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.containerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public void setOnFocusSkin(Skin skin) {
		if (onFocusSkin != skin) {
			this.onFocusSkin = skin;
		}
	}
	
	@Override
	public void setOffFocusSkin(Skin skin) {
		if (offFocusSkin != skin) {
			this.offFocusSkin = skin;
		}
	}
	
	@Override
	public void setMargins(int[] margins) {
		MarginUtil.applyMargins(margins, container, containerLayoutParams);
	}
	
	@Override
	public void setPadding(int[] padding) {
		setPadding(padding[0], padding[1], padding[2], padding[3]);
	}
	
	@Override
	public void applyLayout() {
		// While this flag is set, applyLayout does nothing, so no layout or skin is applied.
		if (layoutSuppressed) {
			return;
		}
		container.setLayoutParams(containerLayoutParams);
		setGravity(Gravity.CENTER);
		// Adding a view that already has a parent throws, so this view is added to the container
		// only on the first call.
		if (container.indexOfChild(this) == -1) {
			container.addView(this, wheelLayoutParams);
		}
		applySkin();
	}
	
	@Override
	public void applySkin() {
		// With no off-focus skin, wheel mode passes null font properties and flat mode uses a
		// fixed default font.
		WheelView.FontProperties fontProperties = null;
		int numChildren = getChildCount();
		Drawable background = null;
		Drawable focusDrawable = null;
		
		if (offFocusSkin != null) {
			fontProperties = new WheelView.FontProperties(offFocusSkin.getTextColor(), offFocusSkin.getTextSize(),
					offFocusSkin.getTextStyle(), offFocusSkin.getFontFamily());
		} else if (viewType == VIEW_TYPE_FLAT) {
			fontProperties = new WheelView.FontProperties(0x7F000000, 18F, Typeface.BOLD, null);
		}
		
		// Every child is cast to WheelView, so only wheels may be added as children.
		for (int i = 0; i < numChildren; i++) {
			WheelView wheel = (WheelView) getChildAt(i);
			background = null;
			focusDrawable = null;
			
			if (offFocusSkin != null) {
				background = offFocusSkin.getBackgroundDrawable();
				// In the flat view type the per-wheel background is made transparent.
				if (viewType == VIEW_TYPE_FLAT) {
					background.setAlpha(0);
				}
			}
			// The on-focus skin supplies the focus background and the selected row's text color;
			// flat mode falls back to black text without it.
			if (onFocusSkin != null) {
				focusDrawable = onFocusSkin.getBackgroundDrawable();
				wheel.setSelectedItemTextColor(onFocusSkin.getTextColor());
			}else if (viewType == VIEW_TYPE_FLAT) {
					wheel.setSelectedItemTextColor(Color.BLACK);
			}
			wheel.setBackgroundDrawables(background, focusDrawable);
			wheel.setFontProperties(fontProperties);
		}
		
		// Wheel mode always draws its own rounded gray gradient frame with 5dp padding, whatever
		// skins are set; flat mode has no padding and uses the off-focus background if there is
		// one.
		if (viewType == VIEW_TYPE_WHEEL) {
			
			background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
	                new int[] {Color.GRAY, Color.BLACK, Color.GRAY});
			((GradientDrawable) background).setCornerRadius(5F);
			((GradientDrawable) background).setStroke(1, Color.BLACK);
			int pad = Skin.dpToPixels(5);
			setPadding(pad, pad, pad, pad);
			setBackgroundDrawable(background);
		} else if (viewType == VIEW_TYPE_FLAT) {
			setPadding(0, 0, 0, 0);
			if (offFocusSkin != null) {
				setBackgroundDrawable(offFocusSkin.getBackgroundDrawable());
			}
		}
		
	}
	
	public void setVisibility(boolean visible) {
		setVisibility(visible ? VISIBLE : GONE);
	}
	
	public void setWidgetVisibility(int visibility) {
		setVisibility(visibility);
	}
	
	/**
	 * Reuses the wheel already at this index, or creates one there, then replaces its layout
	 * params and its rows.
	 */
	public void addComponent(int component, Collection<PickerItem> items, int widthPercent) {
		WheelView itemWheel = (WheelView) getChildAt(component);
		LayoutParams layoutParams = null;
		if (itemWheel == null) {
			itemWheel = new WheelView(context, WheelView.MODE_LIST_SCROLL, viewType) {

				@Override
				public boolean dispatchTouchEvent(MotionEvent ev) {
					// Every touch on the wheel is reported to the raise listener before the wheel
					// handles it, so the listener sees gestures the wheel consumes.
					if ( raiseMotionListener != null ) {
						raiseMotionListener.onMotionEvent(ev);
					}
					return super.dispatchTouchEvent(ev);
				}
			};
			addView(itemWheel, component);
		}
		// Width rule, for example: 40 gives width 0 and weight 0.4, so the row shares space by
		// weight; 100 gives MATCH_PARENT; 0 or a negative value keeps WRAP_CONTENT.
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		//Updating the width of the wheel when weight is set
		if ( widthPercent > 0 && widthPercent != 100) {
			layoutParams.width = 0;
			layoutParams.weight = (widthPercent/100F);			
		} else if(widthPercent == 100){
			layoutParams.width = LayoutParams.MATCH_PARENT;
		}
		layoutParams.gravity = Gravity.CENTER;
		itemWheel.setLayoutParams(layoutParams);
		// The items are copied into a new list, so later changes to the caller's collection do not
		// reach the adapter.
		itemWheel.setAdapter(itemWheel.new WheelAdapter(context, wheelItemLayoutId, new ArrayList<WheelView.WheelItem>(items)));
	}

	/**
	 * Only shrinks: with 5 wheels and a count of 3, the wheels at indexes 3 and 4 are removed. A
	 * larger count adds nothing.
	 */
	public void setNumberOfComponents(int componentsCount) {
		int numChildren = getChildCount();
		if (numChildren > componentsCount) {
			removeViews(componentsCount, numChildren - componentsCount);
		}
	}
	
	/**
	 * Unlike addComponent, this only replaces rows on an existing wheel and keeps its layout
	 * params. An index with no wheel is ignored.
	 */
	public void setComponent(int component, Collection<PickerItem> items) {
		WheelView itemWheel = (WheelView) getChildAt(component);
		
		if (itemWheel != null) {
			itemWheel.setAdapter(itemWheel.new WheelAdapter(context, wheelItemLayoutId,
					new ArrayList<WheelView.WheelItem>(items)));
		}
	}

	@Override
	public View getViewObject() {
		return container;
	}

	public void setHExpand(boolean hExpand) {
		containerLayoutParams.width = hExpand ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
		wheelLayoutParams.width = hExpand ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
		this.hExpand = hExpand;
	}

	public void setVExpand(boolean vExpand) {
	}

	/**
	 * A width of 0 with a weight lets the parent LinearLayout share space among its children by
	 * weight.
	 */
	public void setWeight(float weight) {
		containerLayoutParams.width = 0;
		containerLayoutParams.weight = weight;
	}

	public void setOnValueSelectedListener(OnValueSelectedListener listener) {
		this.valueSelectedListener = listener;
		int childCount = getChildCount();
		WheelView wheel = null;
		// Only wheels present now are hooked up. A listener set to null leaves earlier hookups in
		// place, but onWheelItemSelected then reports nothing.
		for (int i = 0; i < childCount; i++) {
			wheel = (WheelView) getChildAt(i);
			if (listener != null && wheel != null) {
				wheel.setWheelItemSelectedListener(this);
			}
		}
	}
	
	@Override
	public void onWheelItemSelected(WheelView source, WheelView.WheelItem selectedItem) {
		int position = 0;
		int childCount = getChildCount();
		// Finds the index of the wheel that fired. If it is not a child, position ends equal to
		// the child count.
		for (position = 0; position < childCount; position++) {
			if (source == getChildAt(position)) {
				break;
			}
		}
		// A wheel with no rows selects nothing, so there is nothing to report.
		if ( valueSelectedListener != null && selectedItem != null) {
			valueSelectedListener.onItemSelected(position, ((PickerItem) selectedItem));
		}
	}
	/**
	 * Returns null when no wheel exists at that component, or when its wheel has no rows.
	 */
	public PickerItem getSelectedItem(int component) {
		PickerItem item = null;
		int selectedIndex;
		
		WheelView wheel = (WheelView) getChildAt(component);
		
		if (wheel != null) {
			selectedIndex = wheel.getSelectedItemIndex();
			WheelView.WheelAdapter adapter = (WheelView.WheelAdapter) wheel.getAdapter();
			item = (PickerItem) adapter.getItem(selectedIndex);
		}
		
		return item;
	}
	
	public void setSelectedItem(int component, int index) {
		WheelView wheel = (WheelView) getChildAt(component);
		
		wheel.setSelectedItemIndex(index);
	}
	
	/**
	 * Takes this view out of the container, drops all wheels and forgets the motion listener.
	 */
	public void cleanup() {
		container.removeAllViews();
		this.removeAllViews();
		raiseMotionListener = null;
	}
	
	public void clearComponents() {
		// Removes only the wheels. This view stays in the container.
		super.removeAllViews();
	}
	
	public void refreshLayout() {
		container.setLayoutParams(containerLayoutParams);
		applySkin();
	}
	
	/**
	 * The width is split evenly across the wheels, for example 300 across 3 wheels gives 100 each.
	 * Wheels are resized only while a value listener is set, but the container and wheel params
	 * always take the full width.
	 */
	public void setWidth(int width){
		containerLayoutParams.width = width;
		wheelLayoutParams.width = width;
		
		WheelView wheel = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			wheel = (WheelView) getChildAt(i);
			if (valueSelectedListener != null && wheel != null) {
				wheel.setWidth(width/childCount);				
			}
		}
		
		if(wheel != null){
			wheel.requestLayout();
		}
	}
	
	/**
	 * Each wheel gets the full height, not a share. As with setWidth, the wheels change only while
	 * a value listener is set.
	 */
	public void setHeight(int height){
		containerLayoutParams.height = height;
		wheelLayoutParams.height = height;
		
		WheelView wheel = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			wheel = (WheelView) getChildAt(i);
			if (valueSelectedListener != null && wheel != null) {
				wheel.setHeight(height);
				wheel.requestLayout();				
			}
		}
		
		if(wheel != null){
			wheel.requestLayout();
		}
		
	}

	public void setAccessibilityHint(String hint) {
		
		/* Accessibility feature to be enabled only if SDK version is greater than 3
		*/			
		if(KonyMain.mSDKVersion > 3){
					
			if (hint != null) {
				this.setContentDescription(hint);
				
				/* APIs 'setImportantForAccessibility' and 'IMPORTANT_FOR_ACCESSIBILITY_YES' are available only above SDK 15
				 * To avoid NoSuchMethodError on low SDKs, the access to that API has to be protected.
				 */
				if (KonyMain.mSDKVersion >= 16) {
					/* Enabling a view to be rated as important for screen reader */
					this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				}
					
			} else {
				if (KonyMain.mSDKVersion >= 16) {
					/* Disabling a view to be rated as not important for screen reader */
					this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				} else{
					// Below API 16, clearing the description is how the hint is removed.
					this.setContentDescription("");
				}				
			}
		}		
	}
	
	public void setRaiseMotionEventListener(MotionEventListener listener) {
		this.raiseMotionListener = listener;
	}

	/**
	 * The new type goes to every existing wheel before restyling. Wheels added later get it from
	 * the constructor in addComponent.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			((WheelView)getChildAt(i)).setViewType(viewType);
		}
		applySkin();
	}
	
	/**
	 * Receives the index of the wheel that fired and the PickerItem that was selected.
	 */
	public interface OnValueSelectedListener {
		public void onItemSelected(int component, PickerItem item);
	}

	@Override
	public String getKonyWidgetType() {
		return "KonyPickerView";
	}
}
