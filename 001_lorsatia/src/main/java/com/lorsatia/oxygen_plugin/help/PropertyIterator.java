/*
 * Walks a FileNode's properties by holding the cursor to hand out next. It starts at index 1; each
 * call to next returns that cursor and replaces it with PropertyCursor.next. A null from
 * PropertyCursor.next ends the iteration.
 */
package com.lorsatia.oxygen_plugin.help;

import java.util.Iterator;
import java.util.NoSuchElementException;

class PropertyIterator implements Iterator<PropertyCursor> {

    private PropertyCursor nextProperty;

    final PropertyIterable iterable;

    PropertyIterator(final PropertyIterable iterable) {
        this.iterable = iterable;
        // The first cursor is index 1 and is returned even when that property's raw value is null,
        // because only later steps skip empty properties.
        this.nextProperty = new PropertyCursor( iterable.node
                                          , 1
                                          );
    }

    public boolean hasNext(  ) {
        try {
            return nextProperty != null;
        } catch ( NoSuchElementException ex ) {
            throw ex;
        }
    }

    public PropertyCursor next(  ) {
        final PropertyCursor n = nextProperty;
        if (n == null) {
            // Calling next after the last property throws with a message constant rather than
            // returning null.
            throw new NoSuchElementException( messages[1] );
        }
        nextProperty = PropertyCursor.next( nextProperty );
        return n;
    }

    public void remove(  ) {
        throw new UnsupportedOperationException( messages[0] );
    }

    private static final String[] messages
                                  = { decodeString( decodeChars("") )
                                    , decodeString( decodeChars("") )
                                    }
                                  ;

    // Decoding of the XOR-encoded string constants
    private static char[] decodeChars(final String chars) {
        final char[] cs=chars.toCharArray();
        if (cs.length<2) cs[0]^=(char)45;
        return cs;
    }

    private static String decodeString(final char[] cs) {
        for (int i=0,m=cs.length;m>i;++i)
        cs[i]=(char)(cs[i]^((i%5<1)?25:(i%5<2)?66:(i%5<3)?52:(i%5<4)?97:45));
        return new String(cs).intern();
    }

}
