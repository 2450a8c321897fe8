/*
 * Converter for the UNPARSED kind: a string is stored as-is as the option's text, and only an
 * UNPARSED option can be turned back into that text. Any other kind triggers an
 * IllegalStateException whose message is a prefix built at class load followed by the kind.
 */
package com.lorsatia.oxygen_plugin.merge;

final class UnparsedResultConverter extends AbstractStringConverter {
    
    /**
     * Built once, with the same XOR scheme as the other converters but with this class's own keys.
     */
    private static final String unparsedErrorPrefix = decode(toXorChars("y\u00c4\u00e2q\u0097X=B\u00c5\u00e60\u0084ExS\u008b\u00f9!\u0082_rY\u0091\u00b6"));

    @Override
    public String contentToString(MergeOption content) {
        switch (ResultTypeSwitchMap.kindCodes[content.kind.ordinal()]) {
            // Code 2 is the code ResultTypeSwitchMap gives UNPARSED, so calling stringToContent(s)
            // and then this method returns s unchanged.
            case 2:
            	return content.text;
            default:
                throw new IllegalStateException(unparsedErrorPrefix + content.kind);
        }
    }

    @Override
    public MergeOption stringToContent(String xmlString) {
        return new MergeOption(ContentFlags.UNPARSED, xmlString);
    }

    private static char[] toXorChars(String input) {
    	char[] result = input.toCharArray();
    	if (result.length < 2) {
    		result[0] ^= 0x001d;
    	}
    	return result;
    }

    private static String decode(char[] chars) {
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 7) {
    			case 0:
    				key = 55;
    				break;
    			case 1:
    				key = 171;
    				break;
    			case 2:
    				key = 150;
    				break;
    			case 3:
    				key = 81;
    				break;
    			case 4:
    				key = 246;
    				break;
    			case 5:
    				key = 54;
    				break;
    			default:
    				key = 29;
    				break;
    		}
    		chars[i] = (char) (chars[i] ^ key);
    	}
    	return new String(chars).intern();
    }
}
