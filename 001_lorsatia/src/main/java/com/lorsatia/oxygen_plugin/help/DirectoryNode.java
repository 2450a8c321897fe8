/*
 * A file node that holds its children in a TreeMap keyed by each child's File. Iteration therefore
 * yields children in File order, and adding a node whose file is already present replaces the
 * earlier node.
 */
package com.lorsatia.oxygen_plugin.help;

import java.io.File;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public class DirectoryNode extends FileNode implements Iterable<FileNode> {

    private SortedMap<File, FileNode> children = new TreeMap<File, FileNode>( );

    public DirectoryNode(final File file) {
        super(file);
    }

    public DirectoryNode(final File parent, final Iterable<? extends FileNode> ns) {
        this( parent );
        for (final FileNode n : ns) {
            addChild( n );
            // The stopEarly flag is not set in this class; once it is true, the loop ends after
            // the child just added.
            if ( stopEarly ) {
                break;
            }
        }
    }

    public void addChild(final FileNode node) {
        children.put( node.getFile()
                    , node
                    );
    }

    public void addFile(final File file) throws VrcFileException {
        children.put( file, new FileNode(file) );
    }

    public void removeChild(final FileNode node) {
        // Removal goes by File, so a different node object with an equal File is removed too.
        children.remove( node.getFile() );
    }

    public void removeFile(final File file) {
        children.remove( file );
    }

    public int getChildCount(  ) {
        return children.size(  );
    }

    public Iterator<FileNode> iterator(  ) {
        return children.values(  ).iterator(  );
    }

}
