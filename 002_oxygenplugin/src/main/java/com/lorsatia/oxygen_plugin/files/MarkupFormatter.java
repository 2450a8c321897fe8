package com.lorsatia.oxygen_plugin.files;

/**
 * An object that provides formatting of attributes and elements such as quoting
 * and tag delimiters. Provides the ability to format a list of attributes (names and
 * values) of a markup element. The formatting instance appends data to a 
 * StringBuilder.
 */
public interface MarkupFormatter {
    /**
     * Append the provided name and value, with any formatting as a new 
     * attribute of the specified StringBuilder.
     * @param sb a StringBuilder.
     * @param key an attribute name.
     * @param value an attribute value.
     */
    public void appendAttribute(StringBuilder sb, String key, String value);
    
    /**
     * Append a separator that separates the attributes of a single element.
     * @param sb a StringBuilder.
     */
    public void appendSeparator(StringBuilder sb);
    
    /**
     * Append any needed opening characters.
     * @param sb a StringBuilder.
     */
    public void appendOpen(StringBuilder sb);

    /**
     * Append any needed closing characters after the list of attributes.
     * @param sb a StringBuilder.
     */
    public void appendClose(StringBuilder sb);
}
