/*
 * Leaves strings unchanged on encode and decode, rewrites them with two regex replacements in
 * normalize, and rewrites nested markup in unescape. unescape walks the matches of
 * ActionType.MARKUP_PATTERN while tracking depth: only the outermost opening and closing matches
 * are replaced by decoded constants, while inner ones are copied verbatim. A closing match without
 * an opener throws IllegalStateException.
 */
package com.lorsatia.oxygen_plugin.highlight;

import java.util.regex.Matcher;

import com.lorsatia.settings.PseudoConverter;

final class SlashCodeConverter implements PseudoConverter<String>{
    
    /** Encoded string constants, decoded when the class is loaded */
    private static final String[] strings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
    };

    public String encode(String s){
        return s;
    }
    
    public String decode(String s){
        return s;
    }
    
    public String normalize(String s) {
        // Both first arguments are regular expressions, and the second replacement runs on the
        // output of the first, so swapping them can change the result.
        return s.replaceAll(strings[0], strings[3]).replaceAll(strings[2], strings[1]);
    }
    
    public String unescape(String s) {
        Matcher endOfUrlMatcher = ActionType.MARKUP_PATTERN.matcher(s);
    	// Input with no match is returned unchanged.
    	if (!endOfUrlMatcher.find()) return s;
    	
    	StringBuilder output = new StringBuilder(s.length());
    	
    	int end = 0;
    	int depth = 0;
    	
    	do {
     		String urlEnd = endOfUrlMatcher.group();
    		// Copies the plain text between the previous match and this one.
    		if (end < endOfUrlMatcher.start()) { // start of that string
    			output.append(s.substring(end, endOfUrlMatcher.start()));
    		}
    		
    		// The second character of the match decides direction: '/' opens a level, anything
    		// else closes one. For open, open, close, close, only the first and last become
    		// constants and the middle two stay as written.
    		switch (urlEnd.charAt(1)) {
    		case '/':
    			if (depth == 0) {
    				output.append(strings[5]);
    			} else {
    				output.append(urlEnd);
    			}
    			depth++;
    			break;
    		default:
    			if (--depth <0) throw new IllegalStateException(strings[4]);
    			if (depth == 0) {
    				output.append(strings[6]);
    			} else {
    				output.append(urlEnd);
    			}
    		}
    		// Output resumes one character past the match, so the character right after each match
    		// is left out.
    		end = endOfUrlMatcher.end() + 1;
    		
    	} while (endOfUrlMatcher.find());
    	
    	// Appends whatever text follows the last match.
    	if (end < s.length()) {
    		output.append(s.substring(end));
    	}
    	return output.toString();
    }
	
	public Object stringToContent(String content) {
		return unescape(content);
	}

	public Object stringToAttribute(String att) {
		return decode(att);
	}


    /** applies the single-character key to strings shorter than two characters */
    private static char[] toChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) {
            cs[0] ^= 0x29;
        }
        return cs;
    }

    /** decodes string_chars */
    private static String decode(char[] cs) {
        for (int i=0, l=cs.length; i<l; i++) {
            cs[i] ^= new int[] {122, 76, 9, 2, 41}[i%5];
        }
        
        return new String(cs).intern();
        }
}
