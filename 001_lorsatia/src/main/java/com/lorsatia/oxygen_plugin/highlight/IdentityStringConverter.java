/*
 * Passes every string through unchanged; stringToContent and stringToAttribute route through
 * unescape and decode, so they too return their input as-is.
 */
package com.lorsatia.oxygen_plugin.highlight;

import com.lorsatia.settings.PseudoConverter;

final class IdentityStringConverter implements PseudoConverter<String>{

    public String encode(String s){
        return s;
    }
    
    public String decode(String s){
        return s;
    }
    
    public String normalize(String s){
        return s;
    }
    
    public String unescape(String s) {
        return s;
    }
    
    public Object stringToContent(String content) {
        return unescape(content);
    }
    
    public Object stringToAttribute(String att) {
        return decode(att);
    }
    
}
