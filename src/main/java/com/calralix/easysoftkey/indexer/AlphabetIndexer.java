/*
 * Draws a vertical strip of 28 letters ('#', A to Z, '*') along the right edge, with a hidden
 * square popup centred over the view. init() builds the strip and the popup once, from the
 * constructor. onSizeChanged records the height of one letter cell, and onTouchEvent uses it to
 * turn the touch's y coordinate into a cell index. Each time the finger reaches a new cell, that
 * letter is highlighted, shown in the popup and sent to the listener. Lifting or cancelling the
 * touch hides the popup and clears the highlight. The listener is called without a null check, so
 * it must be set before the user drags.
 */
package com.calralix.easysoftkey.indexer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calralix.easysoftkey.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A custom view with alphabet
 * 
 * 
 */
public class AlphabetIndexer extends RelativeLayout {
	// A LinearLayout that to be fiiled with alphabets
	private LinearLayout letterContainer;
	// A TextView to hold alphabet while user touching
	private TextView popupView;

	// Color for normal state
	private int normalColor;
	// Color for selected state
	private int selectedColor;
	// Size of alphabets
	private float letterTextSize;

	// Letter and its TextView map
	private Map<TextView, Character> letterMap;
	// Currently selected alphabet
	private TextView selectedView;
	// width for this view. The height is match_parent
	private int indexWidth;
	// height for each TextView that holds a alphabet
	private int itemHeight;
	// width and height for popupView
	private int popupSize;
	// size of the popup text
	private float popupTextSize;
	// color for popup text
	private int popupTextColor;
	// background of popupView
	private Drawable popupBackground;
	// callback when a alphabet selected
	private OnLetterSelectedListener listener;

	public AlphabetIndexer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Initialize the components. Include TextViews for '#',
	 * 
	 * A-Z and '*'
	 */
	private void init() {
		// Default setting
		normalColor = Color.parseColor("#BBBBBB");
		selectedColor = Color.parseColor("#F8A73E");
		// Text sizes go to TextView.setTextSize, which reads them as scaled sp units, while the
		// widths below are converted from dp to pixels with the screen density.
		letterTextSize = 9;
		float dp = getResources().getDisplayMetrics().density;
		// Example: at density 2.0 the strip is 60 px wide and the popup is 160 px square.
		indexWidth = (int) (30 * dp);
		popupSize = (int) (80 * dp);
		popupTextSize = 22;
		popupTextColor = Color.WHITE;
		popupBackground = getResources().getDrawable(R.drawable.bg_center_text);

		// initialize letterMap with capacity of 28
		letterMap = new HashMap<TextView, Character>(28);

		// Alphabets for showing
		char[] letters = new char[28];
		// Slots 0 and 27 are fixed and the loop below fills slots 1 to 26, so the array order is
		// also the top-to-bottom order of the cells.
		letters[0] = '#';
		letters[27] = '*';

		// add A-Z to array
		int index = 1;
		for (char c = 'A'; c <= 'Z'; c++) {
			letters[index++] = c;
		}

		letterContainer = new LinearLayout(getContext());

		letterContainer.setOrientation(LinearLayout.VERTICAL);

		// Layout params to allocate space for this LinearLayout
		LayoutParams lParams = new LayoutParams(indexWidth,
				LayoutParams.MATCH_PARENT);

		// A fixed width aligned right puts the strip in the last indexWidth pixels of the view,
		// which is the same band that the ACTION_DOWN test checks.
		lParams.addRule(ALIGN_PARENT_RIGHT);
		letterContainer.setLayoutParams(lParams);

		// The 28 letters are laid out from top to bottom in this column at the
		// right side of the view
		addView(letterContainer);

		/*
		 * add TextView to LinearLayout. The LinearLayout will divide the height
		 * to 28 equal units and every child of the LinearLayout will hold one
		 * unit of it. We can just use TextView's gravity flag to put the letter
		 * in the middle
		 */
		for (int i = 0; i < 28; i++) {
			char letter = letters[i];
			TextView textView = new TextView(getContext());
			// Zero height with weight 1 gives every cell an equal share of the strip's height, so
			// cell i spans from i*itemHeight up to (i+1)*itemHeight and a y coordinate can be
			// mapped to a cell by division.
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0);
			linearParams.weight = 1;
			linearParams.gravity = Gravity.CENTER;
			textView.setLayoutParams(linearParams);
			textView.setText(String.valueOf(letter));
			textView.setTextColor(normalColor);
			textView.setTextSize(letterTextSize);
			// Put it in center
			textView.setGravity(Gravity.CENTER);
			// The map is keyed by the cell view, so the touch handler can go from the view it
			// finds back to its character.
			letterMap.put(textView, letter);
			letterContainer.addView(textView);
		}

		// Initialize the popup
		popupView = new TextView(getContext());

		// The size is square, the width and height are popupSize pixels
		LayoutParams popParams = new LayoutParams(popupSize, popupSize);
		// Show in center
		popParams.addRule(CENTER_IN_PARENT);
		popupView.setLayoutParams(popParams);
		popupView.setTextSize(popupTextSize);
		popupView.setTextColor(popupTextColor);
		popupView.setBackgroundDrawable(popupBackground);
		popupView.setGravity(Gravity.CENTER);
		// hide now because the user hasn't touched this view
		popupView.setVisibility(INVISIBLE);
		// Added after the strip, so it is drawn above the letters.
		addView(popupView);
	}

	/**
	 * Calculate the height of each TextView that contains a letter when the
	 * size of this view is determined. You can compare with line spacing of
	 * text
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// After layout all 28 cells have equal weight, so the measured height of the first child,
		// read just below, stands for every cell; for example, a 560 px strip gives 20 px per
		// cell.
		super.onSizeChanged(w, h, oldw, oldh);
		// letterContainer has been fully expanded to match its parent, that
		// means it will obtain the full height of this view.
		// height is the height of any TextView in letterContainer
		itemHeight = letterContainer.getChildAt(0).getMeasuredHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Should not process scrolling when touching any area beyond this view
		boolean handleSelf = true;
		// The TextView that contains the letter the user selects
		TextView letterView;
		// x and y has baseline 0 at the upper-left corner
		int x = (int) event.getX();
		int y = (int) event.getY();
		// ACTION_DOWN only decides whether the gesture is claimed: returning false for a press
		// left of the strip lets the touch pass on, and the view then gets no further events for
		// that gesture. Every later event returns with handleSelf still true.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Whether the user's touch location is in the view width
			handleSelf = x >= getWidth() - indexWidth;
			break;
		// Reached for move and any other action without its own case; the cell index is y divided
		// by the cell height, so y = 45 with 20 px cells gives index 2, the 'B' cell.
		default:
			// Any other action than down, up and cancel (e.g. move)
			// Get the TextView the user is touching at
			letterView = (TextView) letterContainer.getChildAt(y / itemHeight);

			// The spot user is touching are empty
			if (letterView == null) {
				// getChildAt returns null for an index outside 0 to 27, such as a finger dragged
				// below the strip, and then nothing changes.
				break;
			} else {
				// The view is new to the user, highlight it and change big
				// letter's text
				if (letterView != selectedView) {
					// Moving within the same cell is ignored, so the popup update and the listener
					// call happen once per cell entered, not once per move event.
					if (selectedView != null) {

						selectedView.setTextColor(normalColor);
					}
					selectedView = letterView;
					selectedView.setTextColor(selectedColor);

					popupView.setVisibility(VISIBLE);
					popupView.setText(letterMap.get(letterView).toString());
					listener.onLetterSelected(letterMap.get(letterView)
							.charValue());
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		// Clearing selectedView here means the next gesture reports its first cell again, even if
		// it is the same letter as before.
		case MotionEvent.ACTION_UP:
			popupView.setVisibility(INVISIBLE);
			if (selectedView != null) {

				selectedView.setTextColor(normalColor);
				selectedView = null;
			}
			break;
		}
		return handleSelf;
	}

	/**
	 * Callback when user chooses a letter
	 * 
	 * 
	 */
	public interface OnLetterSelectedListener {
		/**
		 * Called when user chooses a letter
		 * 
		 * @param letter
		 */
		public void onLetterSelected(char letter);

	}

	/**
	 * Set a callback to be invoked when user chooses a letter
	 * 
	 * @param listener
	 */
	public final void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
		// Only one listener is kept; a new call replaces the previous one.
		this.listener = listener;
	}
}
