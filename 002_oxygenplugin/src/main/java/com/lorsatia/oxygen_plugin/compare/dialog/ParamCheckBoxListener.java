package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class ParamCheckBoxListener implements ActionListener {
    final String paramName;
    final OptionPanel optionPanel;


    ParamCheckBoxListener(OptionPanel optionPanel, String paramName) {
        this.optionPanel = optionPanel;
        this.paramName = paramName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final boolean toggled = ProductsDialog.toggled;
        Object src = e.getSource();
        if (src instanceof JCheckBox) {
            JCheckBox cb = (JCheckBox) src;
            boolean selected = cb.isSelected();
            optionPanel.context.setParameter(paramName, Boolean.valueOf(selected));
            if (!toggled) {
                return;
            }
        }
        throw new Error(errorMessage);
    }

    private static final String errorMessage = decode(toXorChars("\u00f8\u00bb/\u00c6\u00d9J\u00d6\u00cd\u00be/\u0092\u00ccY\u0083\u00df\u00f3)\u0089\u00c7_\u00d6\u00c3\u00bfj\u008f\u00da\u000b\u00ca\u00c3\u00a7j\u0087\u0089H\u00cc\u00c9\u00b0!\u00c6\u00cbD\u00dc"));

    private static char[] toXorChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) {
            cs[0] = (char) (cs[0] ^ '\u00a4');
        }
        return cs;
    }

    private static String decode(char[] cs) {
        int n = cs.length;

        for (int i = 0; n > i; ++i) {
            int key;
            switch (i % 7) {
            case 0:
                key = 172;
                break;
            case 1:
                key = 211;
                break;
            case 2:
                key = 74;
                break;
            case 3:
                key = 230;
                break;
            case 4:
                key = 169;
                break;
            case 5:
                key = 43;
                break;
            default:
                key = 164;
                break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }

        return new String(cs).intern();
    }
}
