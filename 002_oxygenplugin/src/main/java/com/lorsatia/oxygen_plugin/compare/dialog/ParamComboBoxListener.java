package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ParamComboBoxListener implements ActionListener {
    final String paramName;
    final OptionPanel optionPanel;


    ParamComboBoxListener(OptionPanel optionPanel, String paramName) {
        this.optionPanel = optionPanel;
        this.paramName = paramName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final boolean toggled = ComparisonDialog.toggled;
        Object src = e.getSource();
        if (src instanceof JComboBox) {
            JComboBox cb = (JComboBox) src;
            String selected = cb.getModel().getSelectedItem().toString();
            optionPanel.context.setParameter(paramName, optionPanel.enumChoices.get(paramName).enumOf(selected));
            if (!toggled) {
                return;
            }
        }
        throw new Error(errorMessage);
    }

    private static final String errorMessage = decode(toXorChars(""));

    private static char[] toXorChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) {
            cs[0] = (char) (cs[0] ^ '\u00c4');
        }
        return cs;
    }

    private static String decode(char[] cs) {
        int n = cs.length;
        
        for (int i = 0; n > i; ++i) {
            int key;
            switch (i % 7) {
            case 0:
                key = 203;
                break;
            case 1:
                key = 133;
                break;
            case 2:
                key = 194;
                break;
            case 3:
                key = 59;
                break;
            case 4:
                key = 253;
                break;
            case 5:
                key = 35;
                break;
            default:
                key = 196;
                break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        
        return new String(cs).intern();
    }
}
