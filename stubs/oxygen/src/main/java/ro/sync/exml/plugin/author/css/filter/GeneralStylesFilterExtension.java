/* Stands in for the Oxygen XML Editor SDK (not the real API): a plug-in extension of type StylesFilter, asked for each node's styles by the Author page. */
package ro.sync.exml.plugin.author.css.filter;

import ro.sync.ecss.css.Styles;
import ro.sync.ecss.extensions.api.StylesFilter;
import ro.sync.ecss.extensions.api.node.AuthorNode;

public abstract class GeneralStylesFilterExtension implements StylesFilter {
  public abstract Styles filter(Styles styles, AuthorNode authorNode);

  public abstract String getDescription();
}
