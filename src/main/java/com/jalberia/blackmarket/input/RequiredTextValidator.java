/*
 * Chain link that halts at an empty field and focuses it, and otherwise hands control to the next
 * validator.
 */
package com.jalberia.blackmarket.input;

public class RequiredTextValidator extends InputValidator {
    @Override
    public void validate() {
        if (disabled) {
            return;
        }
        // The text is trimmed, so a field with only spaces counts as empty and next is never
        // called.
        if (this.editText.getText().toString().trim().length() < 1) {
            editText.setCursorVisible(true);
            editText.requestFocus();
        } else {
            editText.setCursorVisible(false);
            // Reaching here calls next, so this link needs a non-null next set by init.
            next.validate();
        }
    }
}
