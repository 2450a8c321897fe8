/* Stands in for the Oxygen XML Editor SDK (not the real API): the host's XML parsers and resolvers. */
package ro.sync.exml.workspace.api.util;

import javax.xml.transform.URIResolver;

import org.xml.sax.EntityResolver;
import org.xml.sax.XMLReader;

public interface XMLUtilAccess {
  EntityResolver getEntityResolver();

  URIResolver getURIResolver();

  XMLReader newNonValidatingXMLReader();
}
