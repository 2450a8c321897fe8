/*
 * Converts between stored strings and content or attribute values without changing them: content
 * goes through unwrapString and decodeString, attributes through wrapString and encodeString, and
 * each of these returns its argument as given.
 */
package com.lorsatia.oxygen_plugin.merge;

import com.lorsatia.oxygen_plugin.merge.operations.ValueConverter;

final class PassThroughCodec implements ValueConverter {
	public String encodeString(String s) {
		return s;
	}
	public String wrapString(String s) {
		return s;
	}
	public String decodeString(String s) {
		return s;
	}
	public String unwrapString(String s) {
		return s;
	}
	@Override
	public Object stringToContent(String s) {
		return unwrapString(s);
	}
	@Override
	public String contentToString(Object s) {
		// The cast throws ClassCastException for any non-String content, while null passes through
		// as null.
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
}
