/*
 * Converter for the NO_CONTENT kind. Reading any string yields a MergeOption with no text, while
 * turning any option back into a string is refused with an exception. The two error messages are
 * built once at class load: a packed string is split into length-prefixed chunks, and each chunk
 * is XOR-decoded with a key that repeats every seven positions.
 */
package com.lorsatia.oxygen_plugin.merge;

final class NoContentResultConverter extends AbstractStringConverter {
    
    /**
     * Holds the messages in chunk order: index 0 serves NO_CONTENT, and index 1 is the prefix for
     * any other kind.
     */
    private static final String[] noContentMessages;

    static {
    	String[] decoded = new String[2];
    	int count = 0;
    	String packed = "V\u00b8\u00c5q\u00e2\u00c8\u0085w\u00b4\u00cf|\u00f1\u00d4\u008ev\u00b5\u00ce%\u00b2\u00d4\u0086\"\u00a4\u00c84\u00b2\u00d8\u0088c\u00be\u00c74\u00bf\u00dc\u0092m\u00a5\u00d0q\u00fb\u00d5\u0093v\u00a2\u00d52\u00e6\u00d2\u008fl\u00f0\u00d70\u00e1\u009b\u008em\u00a4\u0080#\u00f7\u00da\u0084.\u00f0\u00d3>\u00b2\u00d2\u0094\"\u00b3\u00c1?\u00fc\u00d4\u0094\"\u00b2\u00c5q\u00e5\u00c9\u0089v\u00a4\u00c5?\u00b2\u00d9\u0081a\u00bb\u001fL\u00bf\u00d4q\u00f3\u00d5\u00c0m\u00a0\u00d48\u00fd\u00d5\u00c0u\u00b9\u00d49\u00fd\u00ce\u0094\"\u00b3\u00cf?\u00e6\u00de\u008ev\u00ea\u0080";
    	int packedLength = "V\u00b8\u00c5q\u00e2\u00c8\u0085w\u00b4\u00cf|\u00f1\u00d4\u008ev\u00b5\u00ce%\u00b2\u00d4\u0086\"\u00a4\u00c84\u00b2\u00d8\u0088c\u00be\u00c74\u00bf\u00dc\u0092m\u00a5\u00d0q\u00fb\u00d5\u0093v\u00a2\u00d52\u00e6\u00d2\u008fl\u00f0\u00d70\u00e1\u009b\u008em\u00a4\u0080#\u00f7\u00da\u0084.\u00f0\u00d3>\u00b2\u00d2\u0094\"\u00b3\u00c1?\u00fc\u00d4\u0094\"\u00b2\u00c5q\u00e5\u00c9\u0089v\u00a4\u00c5?\u00b2\u00d9\u0081a\u00bb\u001fL\u00bf\u00d4q\u00f3\u00d5\u00c0m\u00a0\u00d48\u00fd\u00d5\u00c0u\u00b9\u00d49\u00fd\u00ce\u0094\"\u00b3\u00cf?\u00e6\u00de\u008ev\u00ea\u0080".length();
    	// each entry in the packed string is preceded by its length
    	char chunkLength = ']';
    	// Starts at -1 because pos is incremented before each read, and that increment later steps
    	// over the length character. For example, with a chunk length of 3 at pos 0, characters 0
    	// to 2 are decoded, pos becomes 3, the character there gives the next length, and the next
    	// chunk starts at 4.
    	int pos = -1;
    	while (true) {
    		pos++;
    		String message = decode(toXorChars(packed.substring(pos, pos + chunkLength)));
    		decoded[count++] = message;
    		// Stops once the chunk just read reaches the end of the packed string.
    		if ((pos += chunkLength) >= packedLength) {
    			break;
    		}
    		chunkLength = packed.charAt(pos);
    	}
    	noContentMessages = decoded;
    }

    @Override
    public String contentToString(MergeOption content) {
        switch (ResultTypeSwitchMap.kindCodes[content.kind.ordinal()]) {
            case 3:
            	// Code 3 is the code ResultTypeSwitchMap gives NO_CONTENT; even that kind has no
            	// string form, so this branch throws too.
            	throw new IllegalStateException(noContentMessages[0]);
            default:
                throw new IllegalStateException(noContentMessages[1] + content.kind);
        }
    }

    @Override
    public MergeOption stringToContent(String xmlString) {
        // The input is ignored, so every string maps to the same empty NO_CONTENT option.
        return new MergeOption(ContentFlags.NO_CONTENT, (String)null);
    }

    /**
     * Only single-character input is altered here, with an extra XOR on its first character;
     * longer input comes back unchanged.
     */
    private static char[] toXorChars(String input) {
    	char[] result = input.toCharArray();
    	if (result.length < 2) {
    		result[0] ^= 0x00e0;
    	}
    	return result;
    }

    private static String decode(char[] chars) {
    	// Each character is XORed with a key picked by its index modulo 7, and interning returns
    	// the pooled String instance.
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 7) {
    			case 0:
    				key = 2;
    				break;
    			case 1:
    				key = 208;
    				break;
    			case 2:
    				key = 160;
    				break;
    			case 3:
    				key = 81;
    				break;
    			case 4:
    				key = 146;
    				break;
    			case 5:
    				key = 187;
    				break;
    			default:
    				key = 224;
    				break;
    		}
    		chars[i] = (char) (chars[i] ^ key);
    	}
    	return new String(chars).intern();
    }
}
