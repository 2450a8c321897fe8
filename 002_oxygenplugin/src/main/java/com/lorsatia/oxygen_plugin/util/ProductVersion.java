package com.lorsatia.oxygen_plugin.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;
import ro.sync.util.Resource;

/**
 * Represents a product version. A version is defined
 * with a major version, minor version and build suffix.
 * 
 */
public final class ProductVersion implements Comparable<ProductVersion> {
    
    private static final String strings[] = produceStrings();
    
    /**
     * Pattern matching the product version.
     */
    private static final Pattern VERSION_PATTERN;
    
    /**
     * The number of characters stored in a 'suffix'.
     */
    private static final int SUFFIX_WIDTH = 10;
    
    /**
     * Pattern extracting the suffix.
     */
    private static final Pattern PADDING_PATTERN;
    
    static {
        VERSION_PATTERN = Pattern.compile(strings[1]);
        PADDING_PATTERN = Pattern.compile(strings[0]);
    }
    
    /**
     * A default.
     */
    private static final String DEFAULT_SUFFIX = padToWidth(PluginConstants.EMPTY_STRING_A);
    
    /**
     * The major version.
     */
    private final int major;
    
    /**
     * The minor version.
     */
    private final int minor;
    
    /**
     * The suffix. 
     */
    private final String build;
    
    // Decodes two blobs of length-prefixed encrypted chunks
    private static String[] produceStrings() {
      String[] result = new String[7];
      int index = 0;
      String blob = "$\u00b3=\u00b6\u0092\u00fa\u00fa\u0001\u00dfb\u00ad\u008a\u00db\u0080\u0011R\u00b3*\u00b7\u0093\u008e\u0096@\u00b3`\u00b4\u00e6\u00c2\u0082S\u00c6q\u0007Z\u008d;\u00f5\u00d6\u00c2\u0089";
      int blobLength = blob.length();
      char chunkLength = '\u000e';
      int pos = -1;
      outer:
      while (true) {
        pos++;
        String chunk = blob.substring(pos, pos + chunkLength);
        int stage = -1;
        while (true) {
          String decoded = xorToString(toXorChars(chunk));
          switch (stage) {
            case 0:
              result[index++] = decoded;
              if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                break;
              }
              return result;
            default:
              result[index++] = decoded;
              if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue outer;
              }
              blob = ".\u0087+\u00bc\u00de\u00c7\u00d0Z\u0082;\u00ef\u00ce\u0086\u00cb\u001f\u00cf/\u00bc\u00d4\u00d3\u00c4\u0018\u008a<\u00bc\u00dc\u00d4\u00c6\u0017\u00cf\u007f\u00bc\u00ce\u00c9\u0089I\u00de`(.\u0087+\u00bc\u00d7\u00c9\u00c7\u000e\u0087n\u00f1\u00cf\u00d5\u00ddZ\u008d+\u00bc\u00db\u0086\u00c7\u000f\u0082,\u00f9\u00c8\u0086\u00cf\u0008\u0080#\u00bc\u008b\u0086\u00dd\u0015\u00cf\u007f\u00ae\u0094\u001f.\u0087+\u00bc\u00c3\u00c3\u00c8\u0008\u00cf#\u00e9\u00c9\u00d2\u0089\u0012\u008e8\u00f9\u009a\u00c0\u00c6\u000f\u009dn\u00f8\u00d3\u00c1\u00c0\u000e\u009c`'.\u0087+\u00bc\u00d2\u00c9\u00dc\u0008\u00cf#\u00e9\u00c9\u00d2\u0089\u0018\u008an\u00fd\u009a\u00c8\u00dc\u0017\u008d+\u00ee\u009a\u00c0\u00db\u0015\u0082n\u00ac\u009a\u00d2\u00c6Z\u00dd}\u00b2";
              blobLength = blob.length();
              chunkLength = '&';
              pos = -1;
              break;
          }
          pos++;
          chunk = blob.substring(pos, pos + chunkLength);
          stage = 0;
        }
      }
    }
    
    /**
     * Constructor, sets the {@code major} version, {@code minor} version and {@code suffix}.
     * @param workspace the stand alone plugin workspace which supplies the product version.
     * @see StandalonePluginWorkspace
     */
    public ProductVersion(StandalonePluginWorkspace workspace) {
       
        String ver = workspace.getVersion();
        Matcher m = VERSION_PATTERN.matcher(ver);
        if (m.find()) {
            this.major = Integer.parseInt(m.group(1));
            String minorStr = m.group(2);
            try {
                this.minor = (minorStr != null && minorStr.length() > 0)
                    ? Integer.parseInt(minorStr) : 0;
            } catch (IllegalArgumentException iae) {
                throw iae;
            }
        } else {
            this.major = 0;
            this.minor = 0;
        }
        this.build = padToWidth(Resource.getBuildNumber());
    }
    
    /**
     * Constructor, sets the {@code major} and {@code minor} version to the parameters supplied.
     * @param major the major version.
     * @param minor the minor version.
     */
    public ProductVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
        this.build = DEFAULT_SUFFIX;
    }
    
    /**
     * Constructor, sets the {@code major}, {@code minor} version and the {@code suffix}.
     * @param major the major version.
     * @param minor the minor version.
     * @param suffix the suffix.
     */
    public ProductVersion(int major, int minor, String suffix) {
        this.major = major;
        this.minor = minor;
        this.build = padToWidth(suffix);
    }
    
    @Override
    public int compareTo(ProductVersion that) {
        int comparison = this.major - that.major;
        if (comparison == 0) {
            comparison = this.minor - that.minor;
            if (comparison == 0) {
                comparison = this.build.compareTo(that.build);
            }
        }
        return comparison;
    }
    
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        try {
            if (!(obj instanceof ProductVersion)) {
                equal = false;
            } else {
                equal = compareTo((ProductVersion) obj) == 0;
            }
        } catch (IllegalArgumentException iae) {
            throw iae;
        }
        return equal;
    }
    
    /**
     * Compares another {@link ProductVersion} to this one. Only checks the {@code major}
     * and {@code minor} version, it ignores the build suffix.
     * @param that the version to be tested.
     * @return true if they have the same major and minor version, false otherwise.
     */
    public boolean sameAs(ProductVersion that) {
        boolean sameAs = false;
        try {
            if (this.major != that.major) {
                sameAs = false;
            } else if (this.minor != that.minor) {
                sameAs = false;
            } else {
                sameAs = true;
            }
        } catch (IllegalArgumentException iae) {
            throw iae;
        }
        return sameAs;
    }
    
    @Override
    public int hashCode() {
        return Integer.valueOf(this.major).hashCode()
                - Integer.valueOf(this.minor).hashCode() ^ this.build.hashCode();
    }
    
    @Override
    public String toString() {
        return new StringBuilder().append(major)
                                  .append('.')
                                  .append(minor)
                                  .append(strings[2])
                                  .append(build)
                                  .append(PluginConstants.EMPTY_STRING_A)
                                  .toString();
    }
    
    
    /**
     * Formats a simple YYYY year number.
     * @param year the year to format.
     * @return YYYY010100.
     */
    public static String format(int year) {
        return formatDate(year, 1, 1, 0);
    }
    
    /**
     * Formats a year and month.
     * @param year the year, 4 digit.
     * @param month the month, from 1 to 12.
     * @return YYYYMM0100.
     */
    public static String format(int year, int month) {
        return formatDate(year, month, 1, 0);
    }
    
    /**
     * Formats a year, month and day.
     * @param year the year, 4 digit.
     * @param month the month, from 1 to 12.
     * @param day the day of the month.
     * @return A date in YYYYMMDD00 format.
     */
    public static String format(int year, int month, int day) {
        return formatDate(year, month, day, 0);
    }
    
    /**
     * Formats a date in the form YYYYMMDDHH, for example 11am on the 24th of April 2015 would be 2015042411.
     * @param year The year to use, with the format YYYY, eg 2015.
     * @param month The month to use, starting with 1 for January and ending with 12 for December.
     * @param day The day of the month, between 1 and 31.
     * @param hour The hour using 24 hour clock between 0 and 23. for example 17 to represent 5pm.
     * @return A date in YYYYMMDDHH format.
     */
    public static String formatDate(int year, int month, int day, int hour) {
        StringBuilder builder = new StringBuilder(SUFFIX_WIDTH);
        if (year < 1000 || year > 9999) {
            throw new IllegalArgumentException(strings[5]);
        }
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException(strings[4]);
        }
        if (day < 1 || day > 31) {
            throw new IllegalArgumentException(strings[3]);
        }
        if (hour < 0 || hour > 23) {
            throw new IllegalArgumentException(strings[6]);
        }
        builder.append(year);
        appendTwoDigits(builder, month);
        appendTwoDigits(builder, day);
        appendTwoDigits(builder, hour);
        return builder.toString();
    }
    
    /**
     * Formats the number as a String, optionally with a leading zero padding.
     * @param sb the {@link StringBuilder} to modify.
     * @param number the number to format.
     */
    private static void appendTwoDigits(StringBuilder sb, int number) {
        if (number < 10) sb.append('0');
        sb.append(number);
    }
    
    /**
     * Adds spaces as padding to ensure a minimum length.
     * @param suffix the suffix.
     * @return the padded suffix.
     */
    private static String padToWidth(String suffix) {
        Matcher m = PADDING_PATTERN.matcher(suffix);
        String result;
        try {
            if (m.find()) {
                result = m.group(1);
            } else {
                result = PluginConstants.EMPTY_STRING_A;
            }
        } catch (IllegalArgumentException iae) {
            throw iae;
        }
        if (result.length() < SUFFIX_WIDTH) {
            StringBuilder sb = new StringBuilder(SUFFIX_WIDTH);
            sb.append(result);
            int spaces = SUFFIX_WIDTH - result.length();
            try {
                while (spaces > 0) {
                    sb.append(' ');
                    spaces--;
                }
            } catch (IllegalArgumentException iae) {
                throw iae;
            }
            result = sb.toString();
        }
        return result;
    }
     
    private static char[] toXorChars(String es) {
        char[] x = es.toCharArray();
        if (x.length < 2) { x[0] ^= 0xA9; }
        return x;
    }
    private static String xorToString(char[] x) {
        for (int i = 0; i < x.length; i++) {
            int key;
            switch (i % 7) {
                case 0: key = 122; break;
                case 1: key = 239; break;
                case 2: key = 78; break;
                case 3: key = 156; break;
                case 4: key = 186; break;
                case 5: key = 166; break;
                default: key = 169; break;
            }
            x[i] = (char) (x[i] ^ key);
        }
        return (new String(x)).intern();
    }
}
