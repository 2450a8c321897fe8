package com.lorsatia.oxygen_plugin.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.InputSource;

import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

/**
 * Helpers that route reads and writes through an open editor when there is one, and fall back to
 * the file on disk otherwise.
 */
public class WorkspaceUtils {

  /**
   * Returns an {@link InputSource} for a {@link FileOrUrl}.
   * @param workspace the {@link StandalonePluginWorkspace} to use to get the reader
   *        for an open editor 
   * @param p the {@link FileOrUrl} for the {@link InputSource} to be constructed
   * @return an {@link InputSource} for the {@link FileOrUrl}, or <code>null</code>
   * @throws a {@link NullPointerException} if <code>workspace</code> is <code>null</code> and <code>p</code> has a URL
   */
  public static InputSource getInputSource(StandalonePluginWorkspace workspace, FileOrUrl p)
  {
    InputSource in = null;
    if (p != null) {
      if (p.hasUrl()) {
        // An editor open on the URL is read instead of the file. If there is none, the result
        // stays null.
        WSEditor ed = workspace.getEditorAccess(p.getUrl(), StandalonePluginWorkspace.MAIN_EDITING_AREA);
        if (ed != null) {
          in = new InputSource(ed.createContentReader());
          in.setSystemId(p.getPath());
        }          
      }
      else {
        // If the file cannot be opened, the source keeps only the path as system id, so the parser
        // resolves it on its own.
        try {
          in = new InputSource(new FileInputStream(p.getFile()));
          in.setSystemId(p.getPath());
        }
        catch (FileNotFoundException ex) {
          in = new InputSource(p.getPath());
        }
      }
    }    
    return in;
  }

  /**
   * Gets A {@link Writer} to write a file corresponding to a {@link FileOrUrl}
   * @param workspace the {@link StandalonePluginWorkspace} to use to get the {@link Writer}
   * @param p the {@link FileOrUrl} to be resolved into a file
   * @return the editor's piped {@link Writer}, a file {@link Writer} or a {@link StringWriter}
   * @throws a {@link NullPointerException} if <code>workspace</code> is <code>null</code> and <code>p</code> resolves to a URL
   */
  public static Writer getWriter(StandalonePluginWorkspace workspace, FileOrUrl p) throws IOException {
    URL url = null;
    if (p != null) {
      if (p.hasUrl()) {
        url = p.getUrl();
      }
      else {
        try {
          // A failed conversion leaves url null, so the file checks below decide what to return.
          url = p.getFile().toURI().toURL();
        }
        catch (Exception ex) {
          // it has no URL
        }
      }
    }
    if (url != null) {
      // An editor open on the target gets a piped writer. The caller must close it, because the
      // reading side only sees end of stream once the writer is closed.
      WSEditor editor = workspace.getEditorAccess(url, StandalonePluginWorkspace.MAIN_EDITING_AREA);
      if (editor != null) {
        PipedWriter writer = new PipedWriter();
        createPipedReader(editor, writer);
        return writer;
      }
    }
    // With no file, or a directory, whatever is written is kept only in memory.
    if (p == null || !p.hasFile() || p.getFile().isDirectory()) {
      return new StringWriter();
    }
    else {
      return new FileWriter(p.getFile());
    }
  }
    
  /**
   * Gets the path for a {@link FileOrUrl}
   * @param p the {@link FileOrUrl} to be asked for its path
   * @return the {@link FileOrUrl}'s path, or <code>null</code>
   */
  public static String getPath(FileOrUrl p) {
    if (p == null) {
      return null;
    }
    if (p.hasUrl()) {
      return p.getUrl().toExternalForm();
    }
    try {
      return p.getFile().getAbsolutePath();
    }
    catch (Exception e) {
      return null;
    }
  }
  
  private static void createPipedReader(WSEditor editor, PipedWriter writer) throws IOException {
    // The reader is connected before its thread starts. Piped streams are meant for two threads,
    // and reading and writing on one thread can block.
    PipedReader rs = new PipedReader(writer);
    Thread t = new Thread(new EditorReloader(editor, rs));
    t.start();
  }

  /**
   * Opens the target {@link FileOrUrl} in the workspace
   * @param workspace the {@link StandalonePluginWorkspace} that owns the frame to use to open the {@link FileOrUrl}
   * @param target the {@link FileOrUrl} to be opened
   * @returns the {@link URL} of the {@link FileOrUrl}
   * @throws a {@link NullPointerException} the value of <code>workspace</code> is <code>null</code>
   */
  public static URL openUrl(StandalonePluginWorkspace workspace, FileOrUrl target) {
    URL url = toUrl(target);
    if (url != null) {
      workspace.open(url);
    }
    return url;
  }
  
  /**
   * Converts the target {@link FileOrUrl} to a {@link URL}
   * @param target the {@link FileOrUrl} to be converted to a {@link URL}
   * @returns the {@link URL} of the {@link FileOrUrl}, or <code>null</code>
   * if a valid {@link URL} could not be constructed
   */
  public static URL toUrl(FileOrUrl target) {
    if (target == null) {
      return null;
    }
    // Here the file comes first, whereas getInputSource and getPath check the URL first.
    if (target.hasFile()) {
      try {
        return target.getFile().toURI().toURL();
      }
      catch (MalformedURLException ex) {
        return null;
      }
    }
    return target.hasUrl() ? target.getUrl() : null;
  }
}
