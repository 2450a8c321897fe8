package com.lorsatia.oxygen_plugin.merge;

final class NoContentResultConverter extends AbstractStringConverter {
    
    private static final String[] noContentMessages;

    static {
    	String[] decoded = new String[2];
    	int count = 0;
    	String packed = "";
    	int packedLength = "".length();
    	// each entry in the packed string is preceded by its length
    	char chunkLength = ']';
    	int pos = -1;
    	while (true) {
    		pos++;
    		String message = decode(toXorChars(packed.substring(pos, pos + chunkLength)));
    		decoded[count++] = message;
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
            	throw new IllegalStateException(noContentMessages[0]);
            default:
                throw new IllegalStateException(noContentMessages[1] + content.kind);
        }
    }

    @Override
    public MergeOption stringToContent(String _basetext_text) {
        return new MergeOption(ContentFlags.NO_CONTENT, (String)null);
    }

    private static char[] toXorChars(String input) {
    	char[] result = input.toCharArray();
    	if (result.length < 2) {
    		result[0] ^= 0x00e0;
    	}
    	return result;
    }

    private static String decode(char[] chars) {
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
