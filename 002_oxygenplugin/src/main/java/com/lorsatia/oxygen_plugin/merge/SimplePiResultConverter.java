package com.lorsatia.oxygen_plugin.merge;

final class SimplePiResultConverter extends AbstractStringConverter {
    
    private static final String simplePiErrorPrefix = decode(toXorChars("\u00b7g\u0011\u00e6\u00e6\u00bc\u001e\u0090e\u0015\u00aa\u00e2\u00bc=\u00b0(\n\u00b6\u00f3\u00f5\u0002\u00972E"));

    @Override
    public String contentToString(MergeOption content) {
        switch (ResultTypeSwitchMap.kindCodes[content.kind.ordinal()]) {
            case 4:
                return MergeCodecs.simplePiCodec.contentToString(content.text);
            default:
                throw new IllegalStateException(simplePiErrorPrefix + content.kind);
        }
    }

    @Override
    public MergeOption stringToContent(String xmlString) {
		return new MergeOption(ContentFlags.SIMPLE_PI, MergeCodecs.simplePiCodec.stringToContent(xmlString));
    }

    private static char[] toXorChars(String input) {
    	char[] result = input.toCharArray();
    	if (result.length < 2) {
    		result[0] ^= 0x006d;
    	}
    	return result;
    }

    private static String decode(char[] chars) {
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 7) {
    			case 0:
    				key = 249;
    				break;
    			case 1:
    				key = 8;
    				break;
    			case 2:
    				key = 101;
    				break;
    			case 3:
    				key = 198;
    				break;
    			case 4:
    				key = 135;
    				break;
    			case 5:
    				key = 156;
    				break;
    			default:
    				key = 109;
    				break;
    		}
    		chars[i] = (char) (chars[i] ^ key);
    	}
    	return new String(chars).intern();
    }
}
