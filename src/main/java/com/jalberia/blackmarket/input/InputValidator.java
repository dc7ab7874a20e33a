/*
 * Base link of a validator chain: each validator checks one EditText and may pass control to the
 * next validator.
 */
package com.jalberia.blackmarket.input;

import android.widget.EditText;

public abstract class InputValidator {
    /**
     * The following validator in the chain, set by init; init must run before validate.
     */
    protected InputValidator next;
    protected EditText editText;
    /**
     * RequiredTextValidator returns at once while this is true.
     */
    protected boolean disabled = false;

    public void init(InputValidator next, EditText editText) {
        this.next = next;
        this.editText = editText;
    }

    public void disable() {
        disabled = true;
    }

    public abstract void validate();
}
