/*
 * Looks up the row through activity.adapter, so it depends on the adapter that the loading step
 * stores in the activity, and it scrolls the list straight to that row.
 */
package com.calralix.easysoftkey.indexer;

// LetterSelectListener to be notify when user is picking some letter, this
// capture the changes and make the result list to move
final class LetterSelectListener implements AlphabetIndexer.OnLetterSelectedListener {

	final PickApplicationActivity activity;

	LetterSelectListener(PickApplicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLetterSelected(char letter) {
		activity.listView.setSelection(activity.adapter
				.getPositionOfLetter(letter));
	}
}
