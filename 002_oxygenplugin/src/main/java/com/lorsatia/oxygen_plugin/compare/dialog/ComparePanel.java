package com.lorsatia.oxygen_plugin.compare.dialog;

import java.net.URL;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.MutableComboBoxModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

import com.lorsatia.oxygen_plugin.compare.loading.ComparisonSide;
import com.lorsatia.oxygen_plugin.util.FileOrUrl;

class ComparePanel extends JPanel{
	final static String titleText;
	final static String namePrefix;
	
	final StandalonePluginWorkspace workspace;
	private final URL[] editorLocations;
	final ComparisonState state;
	
	private static final long serialVersionUID = 1L;
	private static String defaultTooltip;
	private static String outputTooltip;
	private JButton button = null;
	MutableComboBoxModel[] models;
	LinkedList<FileOrUrl> recentFiles;
	Map<ComparisonSide, FileOrUrl> sideFiles;
	private static final String[] strings;
	
	// unpacks the encoded UI strings
	static {
		String[] decoded = new String[10];
		int count = 0;
		String packed = "\u00e6\u00bc3#\u00ab\u00a2\u0006\u00e6\u00bb( \u00b7\u00a9+\u008c\u00a03:\u00bd\u00fd\u0090\u00c5\u00ee21\u00af\u00e7\u00d5\u00c0\u00a7(;\u00aa\u00eb\u0090\u00cb\u00bc| \u00b0\u00a2\u0090\u00c0\u00ab:5\u00ad\u00ab\u00c4\u0084\u00a838\u00bc\u00a2\u00c2\u008d\u000c\u00c7\u00a11$\u00b9\u00b5\u00d5\u00f4\u00af21\u00b4";
		int packedLength = "\u00e6\u00bc3#\u00ab\u00a2\u0006\u00e6\u00bb( \u00b7\u00a9+\u008c\u00a03:\u00bd\u00fd\u0090\u00c5\u00ee21\u00af\u00e7\u00d5\u00c0\u00a7(;\u00aa\u00eb\u0090\u00cb\u00bc| \u00b0\u00a2\u0090\u00c0\u00ab:5\u00ad\u00ab\u00c4\u0084\u00a838\u00bc\u00a2\u00c2\u008d\u000c\u00c7\u00a11$\u00b9\u00b5\u00d5\u00f4\u00af21\u00b4"
				.length();
		char chunkLength = '\u0006';
		int index = -1;
		outer: while (true) {
			index++;
			String chunk = packed.substring(index, index + chunkLength);
			int pass = -1;
			while (true) {
				String value = xorDecode(prepareChars(chunk));
				switch (pass) {
					case 0:
						{
							decoded[count++] = value;
							if ((index += chunkLength) < packedLength) {
								chunkLength = packed.charAt(index);
								break;
							}
							strings = decoded;
							namePrefix = strings[7];
							titleText = strings[4];
							defaultTooltip = strings[8];
							outputTooltip = strings[9];
							break outer;
						}
					default:
						decoded[count++] = value;
						if ((index += chunkLength) < packedLength) {
							chunkLength = packed.charAt(index);
							continue outer;
						}
						packed = "\u00e7\u00a63;\u00ab\u00a2\u0090\u00d0\u00a69t\u00bc\u00a8\u00d3\u00d1\u00a39:\u00ac\u00b4\u0090\u00d0\u00a1|7\u00b7\u00aa\u00c0\u00c5\u00bc9n\u0013\u008c\u00ad4;\u00b7\u00b4\u00d5\u0084\u00af|0\u00b7\u00a4\u00c5\u00c9\u00ab2 \u00f1\u0005\u00e7\u00a116\u00b7\u0008\u00c7\u00a11$\u00b9\u00b5\u00d5\u008a;\u00e7\u00a63;\u00ab\u00a2\u0090\u00c5\u00a0|;\u00a8\u00a2\u00de\u0084\u00aa37\u00ad\u00aa\u00d5\u00ca\u00ba|;\u00aa\u00e7\u00d1\u0084\u00bc97\u00bd\u00a9\u00c4\u0084\u00a858\u00bd\u00eb\u0090\u00cb\u00bc|\u0016\u00aa\u00a8\u00c7\u00d7\u00ab|2\u00b7\u00b5\u0090\u00cb\u00a095\u00f3\u00a69&\u00bd\u00e7\u00c4\u00cc\u00ab|&\u00bd\u00b4\u00c5\u00c8\u00ba|3\u00b7\u00a2\u00c3\u009e\u00ee=t\u00b6\u00a2\u00c7\u0084\u00ab8=\u00ac\u00a8\u00c2\u0084\u00a7:t\u00b6\u00a8\u00de\u00c1\u00ee5'\u00f8\u00a4\u00d8\u00cb\u00bd9:";
						packedLength = "\u00e7\u00a63;\u00ab\u00a2\u0090\u00d0\u00a69t\u00bc\u00a8\u00d3\u00d1\u00a39:\u00ac\u00b4\u0090\u00d0\u00a1|7\u00b7\u00aa\u00c0\u00c5\u00bc9n\u0013\u008c\u00ad4;\u00b7\u00b4\u00d5\u0084\u00af|0\u00b7\u00a4\u00c5\u00c9\u00ab2 \u00f1\u0005\u00e7\u00a116\u00b7\u0008\u00c7\u00a11$\u00b9\u00b5\u00d5\u008a;\u00e7\u00a63;\u00ab\u00a2\u0090\u00c5\u00a0|;\u00a8\u00a2\u00de\u0084\u00aa37\u00ad\u00aa\u00d5\u00ca\u00ba|;\u00aa\u00e7\u00d1\u0084\u00bc97\u00bd\u00a9\u00c4\u0084\u00a858\u00bd\u00eb\u0090\u00cb\u00bc|\u0016\u00aa\u00a8\u00c7\u00d7\u00ab|2\u00b7\u00b5\u0090\u00cb\u00a095\u00f3\u00a69&\u00bd\u00e7\u00c4\u00cc\u00ab|&\u00bd\u00b4\u00c5\u00c8\u00ba|3\u00b7\u00a2\u00c3\u009e\u00ee=t\u00b6\u00a2\u00c7\u0084\u00ab8=\u00ac\u00a8\u00c2\u0084\u00a7:t\u00b6\u00a8\u00de\u00c1\u00ee5'\u00f8\u00a4\u00d8\u00cb\u00bd9:"
								.length();
						chunkLength = ' ';
						index = -1;
						break;
				}
				index++;
				chunk = packed.substring(index, index + chunkLength);
				pass = 0;
			}
		}
	}
	
	ComparePanel(ComparisonState state){
    	this.state = state;
    	setName(strings[3]);
    	
    	workspace = state.getWorkspace();
    	recentFiles = state.getPipeline().getEntries();
    	sideFiles = state.getPipeline().getMappings();
    	editorLocations = workspace.getAllEditorLocations(StandalonePluginWorkspace.MAIN_EDITING_AREA);
    	
    	final ComparisonSide[] sides = ComparisonSide.values();
		final int l = sides.length;
    	
    	final JLabel labels[] = new JLabel[l];
    	final JComboBox boxs[] = new JComboBox[l];
    	final JButton buttons[] = new JButton[l];
    	models = new MutableComboBoxModel[l];

    	for(int i=0; i<l; i++){
     		ComparisonSide side = sides[i];
    		labels[i] = new JLabel(side.toString()); 
    		boxs[i] = createBox(side);
    		buttons[i] = createButton(boxs[i], side);
    	}
     	GroupLayout layout = new GroupLayout(this);
    	setLayout(layout);
    	
    	GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.LEADING, false);
    	for(int i=0; i<l; i++){
    		horizontalGroup.add(GroupLayout.TRAILING, horizontalRow(layout, labels[i], boxs[i], buttons[i]));
    	}
    	layout.setHorizontalGroup(horizontalGroup);
    	
    	GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
    	verticalGroup.addContainerGap();
    	verticalGroup.add(verticalRow(layout, labels[0], boxs[0], buttons[0]));
    	for(int i=1; i<l; i++){
    		verticalGroup.addPreferredGap(LayoutStyle.RELATED);
    		verticalGroup.add(verticalRow(layout, labels[i], boxs[i], buttons[i]));
    	}
    	layout.setVerticalGroup(  
    			layout.createParallelGroup(GroupLayout.LEADING) 
    			.add(verticalGroup) 
    	);
	}
	
	private static GroupLayout.SequentialGroup horizontalRow(GroupLayout p, JLabel l, JComboBox c, JButton b){
    	
    	GroupLayout.SequentialGroup sg = p.createSequentialGroup();
    	sg.addContainerGap();
    	
    	sg.add(l);
    	sg.addPreferredGap(LayoutStyle.RELATED);
    	sg.add(c, 0, 400, Short.MAX_VALUE);
    	sg.addPreferredGap(LayoutStyle.RELATED);
    	sg.add(b);
    	
    	return sg;
	}

	private static GroupLayout.ParallelGroup verticalRow(GroupLayout p, JLabel l, JComboBox c, JButton b){
		
		GroupLayout.ParallelGroup pg = p.createParallelGroup(GroupLayout.BASELINE);
		pg.add(l);
		pg.add(c, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
		pg.add(b);
		
		return pg;
	}
	
	private JComboBox createBox(ComparisonSide side){		
		final FileOrUrl selectedFile = sideFiles.get(side);
		
    	final MutableComboBoxModel model = new DefaultComboBoxModel();
    	models[side.getIndex()] = model;
    	
    	final String tooltip = side == ComparisonSide.OUTPUT ? outputTooltip : defaultTooltip;
    	model.addElement(side == ComparisonSide.OUTPUT ? strings[2] : strings[5]);
    	
    	boolean notContained = true;
    	for(URL url : editorLocations){
    		FileOrUrl bc = new FileOrUrl(url);
    		model.addElement(bc);
    		notContained &= selectedFile == null || !selectedFile.equals(bc);
    	}
    	for(FileOrUrl bc : recentFiles){
    		model.addElement(bc);
    		notContained &= selectedFile == null || !selectedFile.equals(bc);
    	}
    	
    	final JComboBox box = new JComboBox(model);
    	box.setName(namePrefix+side.getId()+strings[6]);
    	
    	if(selectedFile == null || notContained){
    		box.setToolTipText(tooltip);
    	}else{
    		model.setSelectedItem(selectedFile);
        	state.setInput(selectedFile, side);
        	box.setToolTipText(selectedFile.getPath());
    	}
    	
    	box.addActionListener(new ProductComboListener(this, box, side, tooltip));
		return box;
	}
	
	private JButton createButton(final JComboBox c, final ComparisonSide side){
		final JButton button = new JButton(strings[0]);
    	button.setName(namePrefix+side.getId()+strings[1]); 
    	button.addActionListener(new ChooseFileListener(this, side, c));
    	
    	return button;
	}
	
	void setButton(JButton button) {
		this.button = button;
		refreshButton();
	}
	
	final void refreshButton(){
		button.setEnabled(state.isReady());
	}
	
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0xb0;
		}
		return chars;
	}
	
	private static String xorDecode(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 7) {
				case 0:
					key = 164;
					break;
				case 1:
					key = 206;
					break;
				case 2:
					key = 92;
					break;
				case 3:
					key = 84;
					break;
				case 4:
					key = 216;
					break;
				case 5:
					key = 199;
					break;
				default:
					key = 176;
					break;
			}
			chars[i] = (char) (c ^ key);
		}
		return new String(chars).intern();
	}
}
