package com.lorsatia.settings;

/** An interface for converting pseudo-attribute or pseudo-content to and from text.
 * @param <PseudoAttributeType> the attribute-value type
 * @param <PseudoContentType>   the content type
 */
public interface PseudoConverter<PseudoAttributeType,PseudoContentType> {

    /** Converts an attribute value to a string.
     * @param attributeValue   the attribute value
     * @return      the string content
     */
    public String attributeToString(PseudoAttributeType attributeValue);
    
    /** Converts a string to an attribute value.
     * @param string    the attribute's string value
     * @return      the attribute value
     */
    public PseudoAttributeType stringToAttribute(String string) ;
    
    /** Converts a content value to a string.
     * @param contentValue  the content value
     * @return      the string content
     */
    public String contentToString(PseudoContentType contentValue) ;

    /** Converts a string to textual content.
     * @param string    the text content
     * @return      the content value
     */
    public PseudoContentType stringToContent(String string) ;
    
    
 }
