/* Stands in for the Oxygen XML Editor SDK (not the real API): a piece of generated content (text, form control) in a node's styles. */
package ro.sync.ecss.css;

public abstract class StaticContent {
}
