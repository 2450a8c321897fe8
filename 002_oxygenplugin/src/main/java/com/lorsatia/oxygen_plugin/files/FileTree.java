package com.lorsatia.oxygen_plugin.files;

import java.io.File;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Holds a directory and the immediate children which may be files or
 * directories.
 */
public class FileTree extends FileNode implements Iterable<FileNode> {
    private SortedMap<File, FileNode> children = new TreeMap<File, FileNode>();

    /**
     * Constructs a new FileTree containing the specified directory.
     * 
     * @param directory
     *            the directory.
     */
    public FileTree(File directory) {
        super(directory);
    }

    /**
     * Construct a new FileTree with the specified nodes as children.
     * @param directory the directory.
     * @param nodes the children: files and directories.
     */
    public FileTree(File directory, Iterable<? extends FileNode> nodes) {
        this(directory);
        boolean flag = FileNode.flag;
        for (FileNode node : nodes) {
            addNode(node);
            if (flag) {
                break;
            }
        }
    }

    /**
     * Add the provided node as a child of this FileTree. The node is
     * indexed by its file for sorting purposes.
     * @param node a child node.
     */
    public void addNode(FileNode node) {
        children.put(node.getFile(), node);
    }
    
    /**
     * Add the provided file as a child of this FileTree. The node is
     * indexed by the file for sorting purposes.
     * @param file file.
     * @throws FileException if the node for the file cannot be created.
     */
    public void addFile(File file) throws FileException {
            children.put(file, new FileNode(file));
    }
    
    /**
     * Remove the provided child node from this FileTree; this is a no-op if the
     * node is not actually a child of this FileTree.
     * 
     * @param node
     *            the child node.
     */
    public void removeNode(FileNode node) {
        children.remove(node.getFile());
    }
    
    /**
     * Remove the provided file as a child of this FileTree; this is a no-op if the
     * node is not actually a child of this FileTree.
     * 
     * @param file
     *            the file.
     */
    public void removeFile(File file) {
        children.remove(file);
    }
    
    /**
     * Get the number of children.
     * @return the number of children.
     */
    public int size() {
        return children.size();
    }
    
    /*
     * Get an Iterator over this FileTree.
     */
    @Override
    public Iterator<FileNode> iterator() {
        return children.values().iterator();
    }
}
