/*
 * Mirrors a text component into a named parameter of the option panel's context: every document
 * insert, removal or attribute change calls updateParam.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

class ParamTextListener implements DocumentListener {
    final String paramName;
    final JTextComponent textField;
    final OptionPanel optionPanel;

    ParamTextListener(OptionPanel optionPanel, JTextComponent textField, String paramName) {
        this.optionPanel = optionPanel;
        this.textField = textField;
        this.paramName = paramName;
    }

    /**
     * Stores the whole current text, not the edit, so each event leaves the parameter equal to the
     * field's contents.
     */
    public void updateParam() {
        String txt = textField.getText();
        optionPanel.context.setParameter(paramName, txt);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        updateParam();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        updateParam();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        updateParam();
    }

}
