/*
 * Appends pieces of markup to a caller-supplied StringBuilder: opening and closing text, single
 * name/value attributes, and the separator between attributes.
 */
package com.lorsatia.oxygen_plugin.help;

public interface MarkupWriter {

    public void writeSeparator(final StringBuilder markup);

    public void writeAttribute(final StringBuilder markup
                              , final String name
                              , final String value
                              );

    public void writeOpen(final StringBuilder markup);

    public void writeClose(final StringBuilder markup);

}
