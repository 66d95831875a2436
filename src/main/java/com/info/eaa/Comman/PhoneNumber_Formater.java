/*
 * Formats the digits in an EditText into dash-separated groups as the user types: three digits,
 * three digits, then the rest. For example, 1234567890 becomes 123-456-7890. beforeTextChanged
 * records how far the cursor is from the end and whether the edit is a deletion. afterTextChanged
 * then rewrites the text and restores that distance.
 */
package com.info.eaa.Comman;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumber_Formater implements TextWatcher {

    private EditText view;
    private int cursorComplement;
    private boolean backspacingFlag = false;
    private boolean editedFlag = false;

    public PhoneNumber_Formater(EditText v) {

        view = v;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // Counts the characters after the cursor rather than before it, so the cursor lands
        // correctly after dashes are inserted ahead of it.
        cursorComplement = s.length() - view.getSelectionStart();
        // we've just made a deletion
        if (count > after) {
            backspacingFlag = true;
        } else {
            backspacingFlag = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        String filtered_num = editable.toString().replaceAll("[^\\d]", "");


        // setText below re-enters afterTextChanged. On that nested call editedFlag is true, so the
        // call only clears the flag and the rewritten text is not formatted twice.
        if (!editedFlag) {
            // we've reached the sixth digit
            if (filtered_num.length() >= 6 && !backspacingFlag) {
                editedFlag = true;
                String five_digits = filtered_num.substring(0, 3);
                String six_digits = filtered_num.substring(3, 6);
                // The last group takes all remaining digits with no cap, so 11 digits give
                // 123-456-78901.
                String seven_digits = filtered_num.substring(6);
                String phone = five_digits + "-"
                        + six_digits + "-"
                        + seven_digits;
                view.setText(phone);
                view.setSelection(view.getText().length()
                        - cursorComplement);
            }

            // we've reached the third digit
            else if (filtered_num.length() >= 3 && !backspacingFlag) {
                editedFlag = true;
                String three_digit = filtered_num.substring(0, 3);
                String four_digits = filtered_num.substring(3);
                String phone = three_digit + "-"
                        + four_digits;
                view.setText(phone);
                view.setSelection(view.getText().length()
                        - cursorComplement);
            }
        } else {
            editedFlag = false;
        }
    }
}
