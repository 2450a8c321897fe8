package com.lorsatia.oxygen_plugin.highlight;

import com.lorsatia.settings.PseudoConverter;

final class IdentityStringConverter implements PseudoConverter<String>{

    public String encode(String p0){
        return p0;
    }
    
    public String decode(String p0){
        return p0;
    }
    
    public String normalize(String p0){
        return p0;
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
