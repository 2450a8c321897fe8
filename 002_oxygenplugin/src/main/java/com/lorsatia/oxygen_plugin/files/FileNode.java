package com.lorsatia.oxygen_plugin.files;

import java.io.File;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import com.lorsatia.oxygen_plugin.util.WrapOptions;

/**
 * Holds a file and its properties: the name, version and vendor that the
 * manifest of a jar file gives, the file's path, and the error met while
 * reading the file.
 */
public class FileNode {
    public static boolean showOnOpen;
    public static boolean flag;

    private final File file;
    String name;
    String version;
    String vendor;
    String path;
    FileException error;

    /**
     * Constructs a new FileNode for the specified file; a jar file's
     * manifest is read for its properties.
     * @param file the file.
     */
    public FileNode(File file) {
        this.file = file;
        name = file.getName();
        path = file.getAbsolutePath();
        if (file.isFile()) {
            try {
                JarFile jar = new JarFile(file);
                try {
                    Manifest manifest = jar.getManifest();
                    if (manifest != null) {
                        Attributes attributes = manifest.getMainAttributes();
                        if (attributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE) != null) {
                            name = attributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
                        }
                        version = attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
                        vendor = attributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
                    }
                } finally {
                    jar.close();
                }
            } catch (IOException e) {
                error = new FileException("Cannot read the manifest of", file, e);
            }
        }
    }

    /**
     * Get the file.
     * @return the file.
     */
    public File getFile() {
        return file;
    }

    /**
     * Create the MarkupFormatter that lays out the properties as the rows of
     * an HTML table, wrapping the values as the options say.
     * @param options the wrapping of the values.
     * @return the MarkupFormatter.
     */
    public static MarkupFormatter create(WrapOptions options) {
        return new ValueRenderer(options);
    }

    /**
     * Append the non-empty properties of this item, formatted by the
     * provided MarkupFormatter.
     * @param sb a StringBuilder.
     * @param formatter a MarkupFormatter.
     */
    public void appendTo(StringBuilder sb, MarkupFormatter formatter) {
        formatter.appendOpen(sb);
        boolean first = true;
        for (Property property : new PropertyIterable(this)) {
            if (!first) {
                formatter.appendSeparator(sb);
            }
            formatter.appendAttribute(sb, property.getName(), property.getValue());
            first = false;
        }
        formatter.appendClose(sb);
    }

    /**
     * Get the non-empty properties of this item, formatted by the provided
     * MarkupFormatter.
     * @param formatter a MarkupFormatter.
     * @return the markup.
     */
    public String toMarkup(MarkupFormatter formatter) {
        StringBuilder sb = new StringBuilder();
        appendTo(sb, formatter);
        return sb.toString();
    }
}
