/*
 * Points at one of the numbered properties of a FileNode, at indices 1 to 5: label, summary, error
 * message, hint and detail. It reads either the raw value from the node or a constant from the
 * messages table. A cursor never changes; advancing returns a new cursor at the next index with a
 * non-null raw value. Index 0 and indices above 5 hold no property.
 */
package com.lorsatia.oxygen_plugin.help;

public class PropertyCursor {

    private final int index;

    final FileNode node;

    PropertyCursor(final FileNode node
                  , final int index
                  ) {
        this.node = node;
        this.index = index;
    }

    public String getValue(  ) {
        return lookup( index
                     , true
                     );
    }

    public String getRawValue(  ) {
        return lookup( index
                     , false
                     );
    }

    private String lookup(final int index
                         , final boolean pretty
                         ) {
        // Indices 1 to 5 map to messages 4, 3, 2, 0 and 1. For example, index 1 with pretty set
        // returns messages[4].
        switch ( index ) {
            case 1:
                return pretty ? messages[4] : node.label;
            case 2:
                return pretty ? messages[3] : node.summary;
            case 3:
                // A node with no error yields null here, which advance treats as an absent
                // property.
                return pretty ? messages[2] : ( node.error == null ) ? null : node.error.getMessage(  );
            case 4:
                return pretty ? messages[0] : node.hint;
            case 5:
                return pretty ? messages[1] : node.detail;
            case 0:
            default:
                return null;
        }
    }

    // Finds the next property that has a value, or null once the known properties run out
    private PropertyCursor advance(  ) {
        int i = index;
        // Raw values that are null are skipped, and the loop goes on while the display lookup is
        // non-null. Past index 5 both lookups return null, so the loop stops with null. Example:
        // starting at index 1 with a null summary and an error set, i becomes 2 and is skipped,
        // then the cursor at 3 is returned.
        do {
            i++;
            if (lookup( i
                      , false
                      ) != null
               ) {
                return new PropertyCursor( node
                                         , i
                                         );
            }
        } while (lookup( i
                       , true
                       ) != null
                );
        return null;
    }

    static PropertyCursor next(final PropertyCursor cursor) {
        return cursor.advance(  );
    }

    private static final String[] messages
                                  = { decodeString( decodeChars("") )
                                    , decodeString( decodeChars("") )
                                    , decodeString( decodeChars("") )
                                    , decodeString( decodeChars("") )
                                    , decodeString( decodeChars("") )
                                    }
                                  ;

    // Decoding of the XOR-encoded string constants
    private static char[] decodeChars(final String chars) {
        final char[] cs=chars.toCharArray();
        if (cs.length<2) cs[0]^=(char)101;
        return cs;
    }

    private static String decodeString(final char[] cs) {
        for (int i=0,m=cs.length;m>i;++i)
        cs[i]=(char)(cs[i]^((i%5<1)?37:(i%5<2)?44:(i%5<3)?68:(i%5<4)?116:101));
        return new String(cs).intern();
    }

}
