/*
 * Builds one tab per child of a path node: a child that has children becomes a nested tab set
 * built the same way, and a leaf becomes an option panel inside a scroll pane. Calling refresh
 * walks the whole tree, so every panel re-reads its values.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class OptionTabs extends JTabbedPane implements Refreshable {
    
    private static final long serialVersionUID = 1L;
    private final List<Refreshable> panels;

    public OptionTabs(ComparisonState context, PathNode root){
        panels = new LinkedList<Refreshable>();
        
        for(final PathNode child: root.getChildren()){
            Refreshable scrollContent;
            JComponent tabContent;
            if(child.hasChildren()){
                scrollContent = new OptionTabs(context, child);
                tabContent = (JComponent) scrollContent;
            } else {
                scrollContent = new OptionPanel(context, child);
                tabContent = new JScrollPane((JComponent) scrollContent);
            }
            // Stores the content itself rather than the scroll-pane wrapper, because only the
            // content can be refreshed.
            panels.add(scrollContent);
            addTab(child.getName(), tabContent);
        }
        validate();
    }
    
    @Override
    public void refresh(){
        for(Refreshable panel: panels){
            panel.refresh();
        }
    }
}
