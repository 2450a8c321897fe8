package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.BorderLayout;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.lorsatia.oxygen_plugin.compare.loading.ProductJar;
import com.lorsatia.oxygen_plugin.compare.loading.ProductSet;

/**
 * Panel that either shows a fixed read-only message, or lists a product jar together with its other versions so that the
 * user can pick one of them or the extra entry at the end of the list.
 *
 */
public class VersionSelectionPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	static final String caption;
	private DefaultListModel listModel = new DefaultListModel();
	boolean singleSelection = false;
	ProductJar selectedChange;

	// Constructor showing a read-only message
	public VersionSelectionPanel() {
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
	public VersionSelectionPanel(final ProductSet changeRelations, final ProductJar currentChange) {
		// Get the set of changes to display, start with the currentChange
		Set<ProductJar> changeSet = changeRelations.getOtherVersions(currentChange.getKey());
		// Create array of selectable items to correspond with list model items
		final ProductJar[] selectableChange = new ProductJar[changeSet.size() + 1];
		int j = 0;
		selectedChange = currentChange;
		// Add currentChange as the first item
		listModel.addElement (currentChange.getLabel() + strings[4] + currentChange.getDescription());
		selectableChange[j++] = currentChange;
		for (ProductJar c : changeSet) {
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
		changeList.addListSelectionListener(new ProductSelectionListener(this, changeList, selectableChange, this, currentChange));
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

	public ProductJar getSelectedVersion () {
		return selectedChange;
	}

	private static final String[] strings;

	// Decodes the panel's strings from length-prefixed encoded chunks
	static {
		String[] decoded = new String[6];
		int count = 0;
		String encoded = "\u0095\u00d7\u00da\u00e41:\u008a\u00cb\u00d0\u00ca\u00f0c8\u00de\u009a\u0081\u00e0\u00e6}H\u00d9\u00db\u00cc\u00cf\u00dd4e\u0096\u00ea\u00d0\u00c3\u00f9<v\u00d3\u0089\u00cf\u00dc\u00e69q\u00d5\u00dd\u009f\u00c8\u00e6(j\u00d2\u0095\u0090\u00c6\u00bac8\u00c6\u0097\u00eb\u00c6\u00e0.$\u00c6\u00c5\u00ca\u00c9\u00a44j\u0096\u00ca\u00d0\u00c3\u00f9<v\u00d3\u00da\u009f\u00ca\u00e6>q\u00db\u00cc\u00d1\u00da\u00fa}s\u00df\u00dd\u00d7\u008e\u00c52v\u00c5\u00c8\u00eb\u00c7\u00e8}G\u00d9\u00c4\u00cf\u00cf\u00fb8$\u00c6\u00db\u00d0\u00ca\u00fc>p\u00c5\u0093\u009f\u00c4\u00e8/$\u00d0\u00c0\u00d3\u00cb\u00fa}s\u00de\u00c6\u00cc\u00cb\u00a93e\u00db\u00cc\u00cc\u008e\u00fa)e\u00c4\u00dd\u009f\u00d9\u00e0)l\u0096\u0095\u00cb\u00da\u00b71k\u00c4\u00da\u00de\u00da\u00e0<)\u008a\u0086\u00cb\u00da\u00b7}e\u00d8\u00cd\u009f\u00d9\u00e12w\u00d3\u0089\u00d2\u00cf\u00e74b\u00d3\u00da\u00cb\u00dd\u00a95e\u00c0\u00cc\u009f\u00da\u00e18$\u00c2\u00c0\u00cb\u00c2\u00ec}8\u00df\u0097\u00f3\u00c1\u00fb.e\u00e2\u00c0\u00de\u008e\u00ca2i\u00c6\u00c8\u00cd\u00cb\u00a9\rv\u00d9\u00cd\u00ca\u00cd\u00fd.8\u0099\u00c0\u0081\u0080\u00a9\u0009l\u00d3\u00d0\u009f\u00cf\u00fb8$\u00da\u00c6\u00d0\u00c5\u00ec9$\u00d0\u00c6\u00cd\u008e\u00e03$\u00c2\u00c1\u00da\u008e\u00f91q\u00d1\u0084\u00d6\u00c0\u00ae.$\u00d9\u00de\u00d1\u008e\u00ef2h\u00d2\u00cc\u00cd\u008e\u00ef4v\u00c5\u00dd\u009f\u00c1\u00ef}e\u00da\u00c5\u0091\u0092\u00a6-:\u008a\u00d9\u0081\u00ed\u00e12k\u00c5\u00cc\u009f\u0092\u00ebcE\u00d2\u00cd\u009f\u00c8\u00e61`\u00d3\u00db\u0091\u0080\u00a7a+\u00d4\u0097\u009f\u00da\u00e6}e\u00d2\u00cd\u009f\u00da\u00e18$\u00c6\u00db\u00d0\u00ca\u00fc>p\u00c5\u0089\u00d9\u00c1\u00fc3`\u0096\u00c0\u00d1\u008e\u00e83k\u00c2\u00c1\u00da\u00dc\u00a9;k\u00da\u00cd\u00da\u00dc\u00a5}p\u00de\u00cc\u00d1\u008e\u00b5?:\u00f7\u00d9\u00cf\u00c2\u00f0a+\u00d4\u0097\u009f\u00da\u00e6}o\u00d3\u00cc\u00cf\u008e\u00fd5a\u00db\u0089\u00d9\u00c1\u00fb}e\u00da\u00c5\u009f\u00da\u00e18$\u00d8\u00cc\u00c7\u00da\u00a9.p\u00d7\u00db\u00cb\u00dd\u00a92b\u0096\u00dd\u00d7\u00cb\u00a9\u0005I\u00fa\u0089\u00da\u00ca\u00e0)k\u00c4\u0087\u0083\u0081\u00f9c8\u0099\u00cb\u00d0\u00ca\u00f0c8\u0099\u00c1\u00cb\u00c3\u00e5c\u0009\u00dd\u00da\u00d6\u00fdrl\u00c2\u00c4\u00d3\u0010\u00f9\u00cd\u00c1\u00ed(g\u00c2\u0089\u00c9\u00cb\u00fb.m\u00d9\u00c7\u00cc\u0006\u00ea\u00da\u00c0\u00fd8v";
		int length = "\u0095\u00d7\u00da\u00e41:\u008a\u00cb\u00d0\u00ca\u00f0c8\u00de\u009a\u0081\u00e0\u00e6}H\u00d9\u00db\u00cc\u00cf\u00dd4e\u0096\u00ea\u00d0\u00c3\u00f9<v\u00d3\u0089\u00cf\u00dc\u00e69q\u00d5\u00dd\u009f\u00c8\u00e6(j\u00d2\u0095\u0090\u00c6\u00bac8\u00c6\u0097\u00eb\u00c6\u00e0.$\u00c6\u00c5\u00ca\u00c9\u00a44j\u0096\u00ca\u00d0\u00c3\u00f9<v\u00d3\u00da\u009f\u00ca\u00e6>q\u00db\u00cc\u00d1\u00da\u00fa}s\u00df\u00dd\u00d7\u008e\u00c52v\u00c5\u00c8\u00eb\u00c7\u00e8}G\u00d9\u00c4\u00cf\u00cf\u00fb8$\u00c6\u00db\u00d0\u00ca\u00fc>p\u00c5\u0093\u009f\u00c4\u00e8/$\u00d0\u00c0\u00d3\u00cb\u00fa}s\u00de\u00c6\u00cc\u00cb\u00a93e\u00db\u00cc\u00cc\u008e\u00fa)e\u00c4\u00dd\u009f\u00d9\u00e0)l\u0096\u0095\u00cb\u00da\u00b71k\u00c4\u00da\u00de\u00da\u00e0<)\u008a\u0086\u00cb\u00da\u00b7}e\u00d8\u00cd\u009f\u00d9\u00e12w\u00d3\u0089\u00d2\u00cf\u00e74b\u00d3\u00da\u00cb\u00dd\u00a95e\u00c0\u00cc\u009f\u00da\u00e18$\u00c2\u00c0\u00cb\u00c2\u00ec}8\u00df\u0097\u00f3\u00c1\u00fb.e\u00e2\u00c0\u00de\u008e\u00ca2i\u00c6\u00c8\u00cd\u00cb\u00a9\rv\u00d9\u00cd\u00ca\u00cd\u00fd.8\u0099\u00c0\u0081\u0080\u00a9\u0009l\u00d3\u00d0\u009f\u00cf\u00fb8$\u00da\u00c6\u00d0\u00c5\u00ec9$\u00d0\u00c6\u00cd\u008e\u00e03$\u00c2\u00c1\u00da\u008e\u00f91q\u00d1\u0084\u00d6\u00c0\u00ae.$\u00d9\u00de\u00d1\u008e\u00ef2h\u00d2\u00cc\u00cd\u008e\u00ef4v\u00c5\u00dd\u009f\u00c1\u00ef}e\u00da\u00c5\u0091\u0092\u00a6-:\u008a\u00d9\u0081\u00ed\u00e12k\u00c5\u00cc\u009f\u0092\u00ebcE\u00d2\u00cd\u009f\u00c8\u00e61`\u00d3\u00db\u0091\u0080\u00a7a+\u00d4\u0097\u009f\u00da\u00e6}e\u00d2\u00cd\u009f\u00da\u00e18$\u00c6\u00db\u00d0\u00ca\u00fc>p\u00c5\u0089\u00d9\u00c1\u00fc3`\u0096\u00c0\u00d1\u008e\u00e83k\u00c2\u00c1\u00da\u00dc\u00a9;k\u00da\u00cd\u00da\u00dc\u00a5}p\u00de\u00cc\u00d1\u008e\u00b5?:\u00f7\u00d9\u00cf\u00c2\u00f0a+\u00d4\u0097\u009f\u00da\u00e6}o\u00d3\u00cc\u00cf\u008e\u00fd5a\u00db\u0089\u00d9\u00c1\u00fb}e\u00da\u00c5\u009f\u00da\u00e18$\u00d8\u00cc\u00c7\u00da\u00a9.p\u00d7\u00db\u00cb\u00dd\u00a92b\u0096\u00dd\u00d7\u00cb\u00a9\u0005I\u00fa\u0089\u00da\u00ca\u00e0)k\u00c4\u0087\u0083\u0081\u00f9c8\u0099\u00cb\u00d0\u00ca\u00f0c8\u0099\u00c1\u00cb\u00c3\u00e5c\u0009\u00dd\u00da\u00d6\u00fdrl\u00c2\u00c4\u00d3\u0010\u00f9\u00cd\u00c1\u00ed(g\u00c2\u0089\u00c9\u00cb\u00fb.m\u00d9\u00c7\u00cc\u0006\u00ea\u00da\u00c0\u00fd8v"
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
					encoded = "\u0093\u009f.\u00fc\u00cc\u00cb\u00a92j\u00da\u00d0\u009f\u00da\u00e18$\u00c0\u00cc\u00cd\u00dd\u00e02j\u0096\u00c0\u00d1\u008e\u00fc.a\u009a\u0089\u00d9\u00c1\u00fb:a\u00c2\u0089\u00cb\u00c6\u00ec}k\u00c2\u00c1\u00da\u00dc\u00fa";
					length = "\u0093\u009f.\u00fc\u00cc\u00cb\u00a92j\u00da\u00d0\u009f\u00da\u00e18$\u00c0\u00cc\u00cd\u00dd\u00e02j\u0096\u00c0\u00d1\u008e\u00fc.a\u009a\u0089\u00d9\u00c1\u00fb:a\u00c2\u0089\u00cb\u00c6\u00ec}k\u00c2\u00c1\u00da\u00dc\u00fa"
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
