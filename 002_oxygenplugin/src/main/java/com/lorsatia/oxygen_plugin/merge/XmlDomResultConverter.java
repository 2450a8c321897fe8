/*
 * Converter for the XML_DOM_RESULT kind: strings go through MergeCodecs.xmlDomCodec into a
 * MergeOption, and such an option goes back through the same codec to a string. Options of any
 * other kind are rejected with an IllegalStateException carrying the kind after a prefix decoded
 * once at class load.
 */
package com.lorsatia.oxygen_plugin.merge;

final class XmlDomResultConverter extends AbstractStringConverter {
    
    private static final String xmlDomErrorPrefix = decode(toXorChars("\u009fg\u00bf\u00eeF\u00abg\u0089E\u0087\u00eec\u008a\n\u00f1g\u00bb\u00baN\u00aa)\u00eb("));

    @Override
    public String contentToString(MergeOption content) {
        switch (ResultTypeSwitchMap.kindCodes[content.kind.ordinal()]) {
            case 1:
                // Code 1 is the code ResultTypeSwitchMap gives XML_DOM_RESULT; this branch hands
                // the codec the content field, whereas the unparsed converter returns text.
                return MergeCodecs.xmlDomCodec.contentToString(content.content);
            default:
                throw new IllegalStateException(xmlDomErrorPrefix + content.kind);
        }
    }

    @Override
    public MergeOption stringToContent(String xmlString) {
		// The codec's result is wrapped without further checks and tagged XML_DOM_RESULT, so
		// contentToString will accept it.
		return new MergeOption(ContentFlags.XML_DOM_RESULT, MergeCodecs.xmlDomCodec.stringToContent(xmlString));
    }

    private static char[] toXorChars(String input) {
    	char[] result = input.toCharArray();
    	if (result.length < 2) {
    		result[0] ^= 0x0047;
    	}
    	return result;
    }

    /**
     * XORs each character with a key chosen by its index modulo 7, the same scheme as the other
     * converters but with different keys.
     */
    private static String decode(char[] chars) {
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 7) {
    			case 0:
    				key = 209;
    				break;
    			case 1:
    				key = 8;
    				break;
    			case 2:
    				key = 203;
    				break;
    			case 3:
    				key = 206;
    				break;
    			case 4:
    				key = 39;
    				break;
    			case 5:
    				key = 197;
    				break;
    			default:
    				key = 71;
    				break;
    		}
    		chars[i] = (char) (chars[i] ^ key);
    	}
    	return new String(chars).intern();
    }
}
