package com.lorsatia.oxygen_plugin.merge;

public abstract class AbstractStringConverter implements Conversions.ValueConverter {
    public String passThrough(String content) {
        return content;
    }

    public String identity(String content) {
        return content;
    }

    @Override
    public Object stringToAttribute(String attribute) {
        return identity(attribute);
    }

    @Override
    public String toText(Object o) {
    	String s = (String)o;
        return passThrough(s);
    }
}
