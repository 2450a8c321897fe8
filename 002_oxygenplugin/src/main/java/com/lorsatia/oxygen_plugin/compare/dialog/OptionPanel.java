package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;
import com.lorsatia.oxygen_plugin.util.StringListFormatter;

class OptionPanel extends JPanel implements Refreshable {
        static final long serialVersionUID = 1L;
        
        static final String componentNamePrefix;
        
        private final GroupLayout layout;
        private final GroupLayout.ParallelGroup horizontalGroup;
        private final GroupLayout.SequentialGroup verticalGroup;
        final ComparisonState context;
        private final PathNode node;
        
        private final CompareOptions store;
        private final Map<String,JCheckBox> checkBoxes = new HashMap<String, JCheckBox>();
        private final Map<String,JComboBox<Enum<?>>> comboBoxes = new HashMap<String, JComboBox<Enum<?>>>();
        final Map<String,EnumValueMap> enumChoices = new HashMap<String, EnumValueMap>();
        private final Map<String,JTextComponent> textFields = new HashMap<String, JTextComponent>();
        
        private static final String[] lookupStrings;
        
        // decodes the packed, length-prefixed name strings at class load
        static {
            String[] decoded = new String[2];
            int count = 0;
            String packed = "Z+\u0002\u00fb4\u00b3\u00e1T5\u0013\u00feu\u00ba\u00c3Z.\u0006\u00bc\u0006E:\u0004\u00f36\u00f3";
            int packedLength = packed.length();
            char chunkLength = '\u0012';
            int index = -1;
            while(true){
                index++;
                decoded[count++] = xorDecode(toXorChars(packed.substring(index, index + chunkLength)));
                if((index += chunkLength) >= packedLength){
                    break;
                }
                chunkLength = packed.charAt(index);
            }
            lookupStrings = decoded;
            componentNamePrefix = lookupStrings[1];
        }
        
        OptionPanel(ComparisonState context, PathNode node){
            this.context = context;
            this.node = node;
            this.setName(lookupStrings[0] + node.getName());
            
            
            store = context.getPipeline();
            layout = new GroupLayout(this);
            horizontalGroup = layout.createParallelGroup();
            verticalGroup = layout.createSequentialGroup()
                .addContainerGap();
            
            
            addOptionComponents();
            
            verticalGroup.addContainerGap();
            
            layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGroup(horizontalGroup)
                                .addContainerGap()));
                layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(verticalGroup));
            
            this.setLayout(layout);
        }
        
        private void addOptionComponents(){
            for(final String key : node.getValues()){
                if(store.isEnabled(key)){
                    final Object value = store.getValue(key);
                    final Map<String, Object> defs = store.getDefaultValues();
                    final String tooltip = StringListFormatter.formatArray(store.getStringArray(key), defs.get(key).toString());
                    if(value instanceof Enum){
                        String[] stringList = store.getStringList(key);
                        Enum[] enumList = store.getEnumList(key);
                        enumChoices.put(key, new EnumValueMap(stringList,enumList));
                        JComboBox<Enum<?>> cb = createComboBox(key, tooltip, (Enum<?>) value);
                        comboBoxes.put(key, cb);
                    }
                    if(value instanceof Boolean){
                        JCheckBox checkBox = createCheckBox(key, tooltip, (Boolean)value);
                        checkBoxes.put(key, checkBox);
                    }
                    if(value instanceof String){
                        final String textValue = (String)value;
                        final JTextComponent textComponent;
                        if(textValue != null && textValue.length() > 20){
                            textComponent = createTextArea(key, tooltip, textValue);
                        } else {
                            textComponent = createTextField(key, tooltip, textValue);
                        }
                        textFields.put(key, textComponent);
                    }
                }
                verticalGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
            }
        }
        
        @Override
        public void refresh(){
            CompareOptions opts = context.getPipeline();
            for( String key : node.getValues()){
                if(opts.isEnabled(key)){
                    Object value = opts.getValue(key);
                    if(value instanceof Enum){
                        String name = enumChoices.get(key).nameOf((Enum<?>) value);
                        comboBoxes.get(key).getModel().setSelectedItem(name);
                    }
                    if(value instanceof Boolean){
                        checkBoxes.get(key).setSelected((Boolean)value);
                    }
                    if(value instanceof String){
                        textFields.get(key).setText((String)value);
                    }
                }
            }
        }
        
        private final static int LABEL_WIDTH = 150;
        
        private JTextComponent createTextField(String key, String tooltip, String value){
            JLabel label = new JLabel();
            JTextField textField = new JTextField();
            
            textField.setName(componentNamePrefix + key);
            label.setText(key);
            label.setToolTipText(tooltip);
            textField.setToolTipText(tooltip);
            int labelGap = LABEL_WIDTH - (int) label.getPreferredSize().getWidth();
            if(labelGap < 5) labelGap = 5;
            textField.setText(value);
            
            textField.getDocument().addDocumentListener(createDocumentListener(key, textField));
            
            horizontalGroup.addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label)
                .addGap(labelGap)
                .addComponent(textField));
            verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(label)
                .addComponent(textField));
            return textField;
        }
        private JTextComponent createTextArea(String key, String tooltip, String value){
            JLabel label = new JLabel();
            label.setText(key);
            label.setToolTipText(tooltip);
            
            JTextArea textArea = new JTextArea();
            textArea.setName(componentNamePrefix + key);
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            textArea.setToolTipText(tooltip);
            textArea.setText(value);
            
            textArea.getDocument().addDocumentListener(createDocumentListener(key, textArea));
            
            JScrollPane scrollPane = new JScrollPane(textArea);
            
            int labelGap = LABEL_WIDTH - (int) label.getPreferredSize().getWidth();
            if(labelGap < 5) labelGap = 5;
            
            horizontalGroup.addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label)
                .addGap(labelGap)
                .addComponent(scrollPane));
            verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(label)
                .addComponent(scrollPane));
            setTextAreaRows(textArea, value);
            return textArea;
        }
        private void setTextAreaRows(JTextArea textArea, String text){
            final int estDivCharsPL=50, estDivLinesPR=3;
            final int estDivFactor = estDivCharsPL * estDivLinesPR;
            int lines = text.length()/estDivFactor;
            textArea.setRows(lines);
        }
        private JCheckBox createCheckBox(String key, String tooltip, boolean value){
            JCheckBox checkBox = new JCheckBox();
            checkBox.setName(componentNamePrefix + key);
            checkBox.setText(key);
            checkBox.setSelected(value);
            checkBox.addActionListener(createCheckBoxListener(key));
            checkBox.setToolTipText(tooltip);
            
            horizontalGroup.addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(checkBox));
            verticalGroup.addComponent(checkBox);
            return checkBox;
        }
        
        private JComboBox<Enum<?>> createComboBox(String key, String tooltip, Enum<?> value){
            EnumValueMap valueMap = enumChoices.get(key);
            
            JComboBox<Enum<?>> comboBox = new JComboBox<Enum<?>>();
            JLabel label = new JLabel();

            comboBox.setName(componentNamePrefix + key);
            label.setText(key);
            label.setToolTipText(tooltip);
            
            int prefGap = LABEL_WIDTH - (int) label.getPreferredSize().getWidth();
            if(prefGap < 5) prefGap = 5;
            
            // the model holds the display names, not the enum values
            DefaultComboBoxModel model = new DefaultComboBoxModel(valueMap.getNames());
            String initialName = valueMap.nameOf(value);
            model.setSelectedItem(initialName);
            
            comboBox.setModel(model);
            comboBox.addActionListener(createComboBoxListener(key));
            comboBox.setToolTipText(tooltip);
            
            horizontalGroup.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label)
                .addGap(prefGap)
                .addComponent(comboBox));
            verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(label)
                .addComponent(comboBox));
            return comboBox;
        }
        
        private DocumentListener createDocumentListener(String key, final JTextComponent component){
            return new ParamTextListener(this, component, key);
        }
        
        private ActionListener createCheckBoxListener(String key){
            return new ParamCheckBoxListener(this, key);
        }
        
        private ActionListener createComboBoxListener(String key){
            return new ParamComboBoxListener(this, key);
        }
        
        private static char[] toXorChars(String prefix){
            char [] result = prefix.toCharArray();
            if(result.length < 2){
                result[0] ^= 177;
            }
            return result;
        }
        
        private static String xorDecode(char[] xordPrefixChars){
            for(int i=0,l=xordPrefixChars.length; l>i; i++){
                int key;
                switch(i % 7){
                    case 0: key = 53; break;
                    case 1: key = 91; break;
                    case 2: key = 118; break;
                    case 3: key = 146; break;
                    case 4: key = 91; break;
                    case 5: key = 221; break;
                    case 6: key = 177; break;
                    default:
                        throw new RuntimeException("can't happen");
                }
                char c = xordPrefixChars[i];
                c = (char) (c ^ key);
                xordPrefixChars[i] = c;
            }
            return new String(xordPrefixChars).intern();
        }
    }
