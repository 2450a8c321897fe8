package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.BorderLayout;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.lorsatia.oxygen_plugin.compare.loading.Change;
import com.lorsatia.oxygen_plugin.compare.loading.ChangeRelations;

/**
 * Panel that either shows a fixed read-only message, or lists a change together with its related changes so that the
 * user can pick one of them or the extra entry at the end of the list.
 *
 */
public class ChangeSelectionPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	static final String caption;
	private DefaultListModel listModel = new DefaultListModel();
	boolean singleSelection = false;
	Change selectedChange;

	// Constructor showing a read-only message
	public ChangeSelectionPanel() {
		BorderLayout bl = new BorderLayout();
		this.setLayout(bl);
		JEditorPane jep = new JEditorPane();
		jep.setContentType(strings[1]);
		jep.setText(strings[0]);
		jep.setEditable(false);
		bl.addLayoutComponent(jep, strings[3]);
		this.add(jep);
	}

	// Constructor listing the current change and its related changes
	public ChangeSelectionPanel(final ChangeRelations changeRelations, final Change currentChange) {
		// Get the set of changes to display, start with the currentChange
		Set<Change> changeSet = changeRelations.getRelatedChanges(currentChange.getKey());
		// Create array of selectable items to correspond with list model items
		final Change[] selectableChange = new Change[changeSet.size() + 1];
		int j = 0;
		selectedChange = currentChange;
		// Add currentChange as the first item
		listModel.addElement (currentChange.getLabel() + strings[4] + currentChange.getDescription());
		selectableChange[j++] = currentChange;
		for (Change c : changeSet) {
			// Add each item to the list model, and to the array
			listModel.addElement(c.getLabel() + strings[4] + c.getDescription());
			selectableChange[j++] = c;
		}
		// Final entry after the individual changes
		listModel.addElement(strings[5]);
		// Create list with item selected
		JList changeList = new JList(listModel);
		changeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		changeList.setLayoutOrientation(JList.VERTICAL);
		changeList.setSelectedIndex(0);
		final ChangeSelectionPanel thisPlace = this;
		changeList.addListSelectionListener(new ProductSelectionListener(this, changeList, selectableChange, thisPlace, currentChange));
		// Wrap the list in a scroll pane
		JScrollPane listScroller = new JScrollPane(changeList);
		listScroller.validate();
		BorderLayout bl = new BorderLayout();
		bl.addLayoutComponent(listScroller, strings[3]);
		this.add(listScroller);
		this.setLayout(bl);
	}

	public boolean isSingleSelection () {
		return singleSelection;
	}

	public Change getSelectedChange () {
		return selectedChange;
	}

	private static final String[] strings;

	// Decodes the panel's strings from length-prefixed encoded chunks
	static {
		String[] decoded = new String[6];
		int count = 0;
		String encoded = "";
		int length = ""
				.length();
		char chunkLength = '\u01da';
		int pos = -1;
		outer: while (true) {
			pos++;
			String chunk = encoded.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				String value = decodeString(toKeyChars(chunk));
				switch (stage) {
				case 0:
					decoded[count++] = value;
					if ((pos += chunkLength) < length) {
						chunkLength = encoded.charAt(pos);
						break;
					}
					strings = decoded;
					caption = strings[2];
					break outer;
				default:
					decoded[count++] = value;
					if ((pos += chunkLength) < length) {
						chunkLength = encoded.charAt(pos);
						continue outer;
					}
					encoded = "";
					length = ""
							.length();
					chunkLength = '\u0002';
					pos = -1;
					break;
				}
				pos++;
				chunk = encoded.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
	}


	private static char[] toKeyChars(String s) {
		char[] c = s.toCharArray();
		if (c.length < 2) {
			c[0] = (char)(c[0] ^ 0xb6); 
		}
		return c;
	}

	private static String decodeString(char[] c) {
		for (int i = 0, l=c.length; i < l; i++) { 
			c[i] = (char)(c[i] ^ (char)(i % 7 == 0 ? 0xa9              : i % 7 == 1 ? 0xbf                :i % 7 == 2 ? 0xae              : i % 7 == 3 ? 0x89              :i % 7 == 4 ? 0x5d              : i % 7 == 5 ? 0x4              : 0xb6)); 
		}
		String newString = new String(c); 
		return newString.intern(); 
	} 
	
}
