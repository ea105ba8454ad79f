/*
 * Regroups the text of an EditText as three characters, a space, three more, a space and the rest,
 * whenever the user inserts or deletes a single character. beforeTextChanged flags a one-character
 * delete of a space, and onTextChanged reads that flag for the same change. Each handled change
 * strips the spaces, rebuilds the groups, writes them back with the watcher detached, then sets
 * the cursor and reattaches. Other changes, such as pasting several characters at once, are left
 * as they are.
 */
package com.galmerel.addressbook.fcm;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberTextWatcher implements TextWatcher {
	private static final String TAG = "PhoneNumberTextWatcher";

	/**
	 * The field whose text and cursor get rewritten, and from which the watcher detaches itself
	 * around each rewrite.
	 */
	private EditText editText;
	/** Whether the character that the current delete removes is a space. */
	private boolean spaceDeleted;

	/*
	 * Formats the typed number as groups of 3, 3 and the rest, separated by spaces.
	 */
	public PhoneNumberTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// True only when a single character is removed, nothing is inserted, and that character is
		// a space; it is recomputed on every change, so no earlier value carries over.
		spaceDeleted = count == 1 && after == 0 && s.charAt(start) == ' ';
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The whole text is regrouped, so an insert in the middle shifts later characters: 9 typed
		// at 1 in "123 456" gives "192 345 6".
		if (before == 0 && count == 1) { // add
			String editValue = s.toString();

			if (editValue != null && editValue.length() > 0) {
				editValue = editValue.replace(" ", "");

				String value1Str = "";
				String value2Str = "";
				String value3Str = "";
				if (editValue.length() >= 3)
					value1Str = editValue.substring(0, 3);
				else if (editValue.length() < 3)
					value1Str = editValue.substring(0, editValue.length());

				if (editValue.length() >= 6) {
					value2Str = editValue.substring(3, 6);
					value3Str = editValue.substring(6, editValue.length());
				} else if (editValue.length() > 3 && editValue.length() < 6)
					value2Str = editValue.substring(3, editValue.length());

				StringBuffer buffer = new StringBuffer();

				if (value1Str != null && value1Str.length() > 0)
					buffer.append(value1Str);

				if (value2Str != null && value2Str.length() > 0) {
					buffer.append(" ");
					buffer.append(value2Str);
				}

				if (value3Str != null && value3Str.length() > 0) {
					buffer.append(" ");
					buffer.append(value3Str);
				}

				// setText would fire this watcher again and regroup its own output, so the watcher
				// is detached first.
				editText.removeTextChangedListener(this);
				editText.setText(buffer.toString());

				// An insert at 3 or 7 now has a space before it, so the cursor skips two: 4 typed
				// at 3 in "123" gives "123 4" with the cursor at 5.
				if (start == 3 || start == 7) {
					start = start + 2;
				} else
					start++;

				if (start <= editText.getText().toString().length()) {
					editText.setSelection(start);
				} else
					editText.setSelection(editText.getText().toString().length());

				editText.addTextChangedListener(this);
			} else {
				editText.removeTextChangedListener(this);
				editText.setText("");
				editText.addTextChangedListener(this);
			}

		}

		if (before == 1 && count == 0) { // delete
			String editValue = s.toString();

			if (editValue != null && editValue.length() > 0) {
				editValue = editValue.replace(" ", "");

				// Deleting the space at 3 or 7 would undo nothing, since spaces are rebuilt. The
				// digit before the space is removed instead: deleting at 3 in "123 4" gives "124".
				// A digit deleted there (from a pasted number) is the only one removed.
				if (spaceDeleted && start == 3) {
					editValue = removeCharAt(editValue, start - 1, s.toString().length() - 1);
				} else if (spaceDeleted && start == 7)
					editValue = removeCharAt(editValue, start - 2, s.toString().length() - 2);

				String value1Str = "";
				String value2Str = "";
				String value3Str = "";
				if (editValue.length() >= 3)
					value1Str = editValue.substring(0, 3);
				else if (editValue.length() < 3)
					value1Str = editValue.substring(0, editValue.length());

				if (editValue.length() >= 6) {
					value2Str = editValue.substring(3, 6);
					value3Str = editValue.substring(6, editValue.length());
				} else if (editValue.length() > 3 && editValue.length() < 6)
					value2Str = editValue.substring(3, editValue.length());

				StringBuffer buffer = new StringBuffer();

				if (value1Str != null && value1Str.length() > 0)
					buffer.append(value1Str);

				if (value2Str != null && value2Str.length() > 0) {
					buffer.append(" ");
					buffer.append(value2Str);
				}

				if (value3Str != null && value3Str.length() > 0) {
					buffer.append(" ");
					buffer.append(value3Str);
				}

				editText.removeTextChangedListener(this);
				editText.setText(buffer.toString());

				// The cursor steps back onto the removed digit: "123 4" deleted at 3 leaves "124"
				// with the cursor after "12".
				if (spaceDeleted && (start == 3 || start == 7)) {
					start--;
				}

				if (start <= editText.getText().toString().length()) {
					editText.setSelection(start);
				} else
					editText.setSelection(editText.getText().toString().length());

				editText.addTextChangedListener(this);
			} else {
				editText.removeTextChangedListener(this);
				editText.setText("");
				editText.addTextChangedListener(this);
			}
		}
	}

	/**
	 * Drops the character at pos and keeps the tail only when size exceeds pos: "1234567" with pos
	 * 5 and size 6 gives "123457".
	 */
	public static String removeCharAt(String s, int pos, int size) {

		String xStr = "";
		if (size > pos)
			xStr = s.substring(pos + 1);

		return s.substring(0, pos) + xStr;
	}
}
