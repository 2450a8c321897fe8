package com.lorsatia.oxygen_plugin.util;

import java.awt.Color;
import java.io.FileFilter;

/**
 * <b>Not for public use:</b> Shared, generic constant values used throughout the plugin.
 * These include filters for plugin jar detection and plugin log files.
 */
public interface PluginConstants {
    /**
     * The plugin jar name.
     */
    public static final String PLUGIN_JAR_NAME = "lorsatia-oxygen-plugin.jar";
    
    /**
     * The package name of the plugin.
     */
    public static final String PLUGIN_PACKAGE = "com.lorsatia.oxygen_plugin";
    
    /**
     * The package which holds the listener implementation.
     */
    public static final String LISTENER_PACKAGE = PLUGIN_PACKAGE + ".listener";
    
    /**
     * This class lies in LISTENER_PACKAGE, so PluginClassLoader defines it child first against the
     * product's classes.
     */
    public static final String PIPELINE_PROGRESS_LISTENER_CLASS =
            LISTENER_PACKAGE + ".PipelineProgressListener";
    
    /**
     * A method name held as a string. It must match the target method's name exactly, since the
     * compiler cannot check it.
     */
    public static final String SET_PROGRESS_LISTENER = "setProgressListener"; 
    
    /**
     * The package which holds the progress log view.
     */
    public static final String VIEW_PROGRESS_LOG_PACKAGE = PLUGIN_PACKAGE + ".view.progress.log";
    
    /**
     * PluginClassLoader treats this package like LISTENER_PACKAGE and VIEW_PROGRESS_LOG_PACKAGE:
     * its classes are defined child first. Moving classes out of these packages changes how they
     * link.
     */
    public static final String DETAILED_LOG_PACKAGE = PLUGIN_PACKAGE + ".progress.log.detailed";

    /**
     * Prefix of the LorsaTia Compare titles.
     */
    public static final String COMPARE_TITLE_PREFIX = "LorsaTia Compare ";
    
    /**
     * The products title to identify.
     */
    public static final String PRODUCTS_TITLE = COMPARE_TITLE_PREFIX + "Products";
    
    /**
     * The resolvers to identify.
     */
    public static final String RESOLVER_TITLE = COMPARE_TITLE_PREFIX + "resolver";
    
    /**
     * The XML parser to identify.
     */
    public static final String XERCES_TITLE = COMPARE_TITLE_PREFIX + "xerces";
    
    /**
     * The package name of the apache resolver.
     */
    public static final String APACHE_RESOLVER_PACKAGE = "org.apache.resolver";
    
    /**
     * The package name of the apache xerces parser.
     */
    public static final String XERCES_PACKAGE = "org.apache.xerces";
    
    /**
     * The package name of the apache implementations.
     */
    public static final String APACHE_PACKAGE = "org.apache";
    
    /**
     * The package name of javax xml.
     */
    public static final String JAVAX_XML_PACKAGE = "javax.xml";
    
    /**
     * The package name of org xml.
     */
    public static final String ORG_XML_PACKAGE = "org.xml";
    
    /**
     * The package name of org w3c.
     */
    public static final String W3C_PACKAGE = "org.w3c";
    
    /**
     * XQuery.
     */
    public static final String XQUERY_PACKAGE = "javax.xml.xquery";
    
    /** An empty string */
    public static final String EMPTY_STRING_A = "";

    /** An alternate empty string */
    public static final String EMPTY_STRING_B = "";

    /** A commonly used green for the GUI. */
    public static final Color GREEN_COLOR = new Color(144, 238, 144);
    
    /** A commonly used orange for the GUI. */
    public static final Color ORANGE_COLOR = new Color(255, 160, 122);
    
    /** A commonly used blue for the GUI. */
    public static final Color BLUE_COLOR = new Color(119, 204, 255);

    /** A commonly used beige for the GUI. */
    public static final Color BEIGE_COLOR = new Color(255, 232, 199);

    /** A commonly used darker grey for the GUI. */
    public static final Color GREY_COLOR = new Color(127, 127, 127);
    
    /** A commonly used green for the EXML GUI. */
    public static final ro.sync.exml.view.graphics.Color EXML_LIGHT_GREEN =
                   new ro.sync.exml.view.graphics.Color(210, 255, 182);
    
    /** A commonly used pink for the EXML GUI. */
    public static final ro.sync.exml.view.graphics.Color EXML_PINK =
                   new ro.sync.exml.view.graphics.Color(255, 209, 207);
    
    /** A commonly used lavender for the EXML GUI. */
    public static final ro.sync.exml.view.graphics.Color EXML_LAVENDER =
                   new ro.sync.exml.view.graphics.Color(234, 218, 255);
    
    /** A commonly used beige for the EXML GUI. */
    public static final ro.sync.exml.view.graphics.Color EXML_BEIGE =
                   new ro.sync.exml.view.graphics.Color(255, 232, 199);
    
    /** A commonly used darker grey for the EXML GUI. */
    public static final ro.sync.exml.view.graphics.Color EXML_GREY =
                   new ro.sync.exml.view.graphics.Color(127, 127, 127);
    
    /**
     * Plugin jar filter.
     */
    public static final FileFilter pluginJarFilter = new OutputFileFilter();
    
    /**
     * Log file filter.
     */
    public static final FileFilter logFileFilter = new LogFileFilter();
}
