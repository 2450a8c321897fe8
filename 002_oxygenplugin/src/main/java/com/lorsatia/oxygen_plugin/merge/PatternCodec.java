package com.lorsatia.oxygen_plugin.merge;

import com.lorsatia.oxygen_plugin.merge.operations.ValueConverter;

import java.util.regex.Matcher;

final class PatternCodec implements ValueConverter {
	private static final String[] strings;

	static {
		// decode the string table
		String[] decoded = new String[7];
		int count = 0;
		String encoded = "\u00dd\u0087\u00fc";
		int encodedLength = "\u00dd\u0087\u00fc".length();
		char chunkLength = '\u0003';
		int pos = -1;
		nextChunk:
		while (true) {
			pos++;
			String chunk = encoded.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				String value = xorDecode(toXorChars(chunk));
				switch (stage) {
					case 0: {
						decoded[count++] = value;
						if ((pos += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(pos);
							break;
						}
						strings = decoded;
						break nextChunk;
					}
					default: {
						decoded[count++] = value;
						if ((pos += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(pos);
							continue nextChunk;
						}
						encoded = "\u00b4\u00b5\u00a1\u00d7\u0014y`\u0082\u00be\u00a7\u0002\u00dd\u00e4\u0003\u00bd\u00e4\u00fd\u0002\u00de\u00e5\u0003\u00dd\u00f4\u00fc\u0003\u00de\u00f6\u00fd";
						encodedLength = "\u00b4\u00b5\u00a1\u00d7\u0014y`\u0082\u00be\u00a7\u0002\u00dd\u00e4\u0003\u00bd\u00e4\u00fd\u0002\u00de\u00e5\u0003\u00dd\u00f4\u00fc\u0003\u00de\u00f6\u00fd".length();
						chunkLength = '\n';
						pos = -1;
						break;
					}
				}
				pos++;
				chunk = encoded.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
	}
	
	public String encodeString(String s) {
		return s;
	}
	
	public String wrapString(String s) {
		return s;
	}
	
	public String decodeString(String s) {
		String result = s.replaceAll(strings[0], strings[5]);
		return result.replaceAll(strings[3], strings[6]);
	}
	
	public String unwrapString(String s){
		Matcher m = ChooserFactory.TAG_PATTERN.matcher(s);
		boolean needsUnwrapping = m.find();
		String result = s;
		if (needsUnwrapping) {
			StringBuilder sb = new StringBuilder(s.length());
			int count = 0;
			int index = 0;
			while (true) {
				String matchedString = m.group();
				if (index < m.start()){
					// append the section outside of the match
					sb.append(s.substring(index, m.start()));
				}
				if (matchedString.charAt(1) != '/') {
					count--;
					if (count < 0) {
						throw new IllegalStateException(strings[1]);
					}
					if (count == 0) {
						sb.append(strings[4]);
					} else {
						sb.append(matchedString);
					}
				} else {
					if (count == 0) {
						sb.append(strings[2]);
					} else {
						sb.append(matchedString);
					}
					count++;
				}
				index = m.end();
				if (!m.find()) {
					// end loop with no match : append rest of string
					if (index < s.length()) {
						sb.append(s.substring(index));
					}
					break;
				}
			}
			result = sb.toString();
		}
		return result;
	}
	@Override
	public Object stringToContent(String s) {
		return unwrapString(s);
	}
	@Override
	public String contentToString(Object s) {
		return decodeString((String)s);
	}
	@Override
	public Object stringToAttribute(String s) {
		return wrapString(s);
	}
	@Override
	public String attributeToString(Object s) {
		return encodeString((String)s);
	}
	
	private static final char[] toXorChars(final String s) {
		final char[] array = s.toCharArray();
		if (array.length < 2) {
			final int n = 0;
			array[n] ^= '\u000e';
		}
		return array;
	}
	
	private static final String xorDecode(final char[] array) {
		for (int length = array.length, i = 0; i < length; ++i) {
			switch (i % 7) {
			case 0: {
				array[i] ^= '\u00e1';
				break;
			}
			case 1: {
				array[i] ^= '\u00db';
				break;
			}
			case 2: {
				array[i] ^= '\u00c3';
				break;
			}
			case 3: {
				array[i] ^= '\u00b6';
				break;
			}
			case 4: {
				array[i] ^= '\u0078';
				break;
			}
			case 5: {
				array[i] ^= '\u0018';
				break;
			}
			default: {
				array[i] ^= '\u000e';
				break;
			}
			}
		}
		return new String(array).intern();
	}
}
