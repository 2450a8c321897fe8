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
        final boolean toggled = ProductsDialog.toggled;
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

    private static final String errorMessage = decode(toXorChars("\u009f\u00ed\u00a7\u001b\u008dB\u00b6\u00aa\u00e8\u00a7O\u0098Q\u00e3\u00b8\u00a5\u00a1T\u0093W\u00b6\u00a4\u00e9\u00e2R\u008e\u0003\u00aa\u00a4\u00f1\u00e2Z\u00dd@\u00ab\u00a6\u00e7\u00ad\u001b\u009fL\u00bc"));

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
