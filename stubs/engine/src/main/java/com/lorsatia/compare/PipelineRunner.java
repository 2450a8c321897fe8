/*
 * Stand-in for the LorsaTia Compare engine (not the real product): runs one comparison of a
 * pipeline: parses both inputs, merges them (MergeWriter) and writes the result, reporting
 * its stages to the progress listeners.
 */
package com.lorsatia.compare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import com.lorsatia.framework.progress.IPipelineProgressListener;

public class PipelineRunner {

  /** The merged document's name in a folder result. */
  private static final String RESULT_FILE = "result.xml";

  private static final int STAGES = 4;

  private final Pipeline pipeline;
  private final List<IPipelineProgressListener> listeners = new ArrayList<IPipelineProgressListener>();
  private EntityResolver entityResolver;
  private boolean entityResolverRequired;
  private URIResolver uriResolver;
  private boolean uriResolverRequired;
  private Map<?, ?> overrides = Collections.emptyMap();

  PipelineRunner(Pipeline pipeline) {
    this.pipeline = pipeline;
  }

  public void addPipelineProgressListener(IPipelineProgressListener listener) {
    listeners.add(listener);
  }

  public boolean hasEntityResolverSupport() {
    return true;
  }

  /** The resolver is asked first; when required, an entity it does not resolve is an error. */
  public void setEntityResolver(EntityResolver resolver, boolean required) {
    entityResolver = resolver;
    entityResolverRequired = required;
  }

  public boolean hasURIResolverSupport() {
    return true;
  }

  /** Resolves an input given by system id only; when required, it must resolve it. */
  public void setURIResolver(URIResolver resolver, boolean required) {
    uriResolver = resolver;
    uriResolverRequired = required;
  }

  /** Parameter values that replace the defaults, keyed by the pipeline's parameter objects. */
  public void setOverrides(Map<?, ?> overrides) {
    this.overrides = overrides != null ? overrides : Collections.emptyMap();
  }

  Object value(Parameter parameter) {
    Object value = overrides.get(parameter);
    return value != null ? value : parameter.getDefaultValue();
  }

  public void compare(InputSource input1, InputSource input2, StreamResult result) throws Exception {
    for (IPipelineProgressListener listener : listeners) {
      listener.stages(STAGES);
    }
    started(1, "Parsing " + name(input1));
    Document doc1 = parse(input1);
    completed(1, "Parsing " + name(input1));
    started(2, "Parsing " + name(input2));
    Document doc2 = parse(input2);
    completed(2, "Parsing " + name(input2));

    started(3, "Comparing");
    String[] labels = value(pipeline.labels).toString().split(",", 2);
    MergeWriter merge = new MergeWriter((Pipeline.Whitespace) value(pipeline.whitespace),
        (Boolean) value(pipeline.ignoreAttributes),
        labels.length == 2 ? labels[0].trim() : name(input1),
        labels.length == 2 ? labels[1].trim() : name(input2));
    String merged = merge.merge(doc1, doc2, (Boolean) value(pipeline.summary));
    completed(3, "Comparing: " + merge.getDifferences().size() + " differences");

    started(4, "Writing the result");
    if (pipeline.getOutputMode() == Pipeline.OutputMode.FOLDER) {
      File folder = new File(result.getSystemId());
      if (!folder.isDirectory() && !folder.mkdirs()) {
        throw new IOException("Cannot create the folder " + folder);
      }
      write(merged, new FileOutputStream(new File(folder, RESULT_FILE)));
    } else {
      result.getWriter().write(merged);
      result.getWriter().flush();
    }
    completed(4, "Writing the result");
  }

  private Document parse(InputSource input) throws Exception {
    if (input.getByteStream() == null && input.getCharacterStream() == null && uriResolver != null) {
      Source source = uriResolver.resolve(input.getSystemId(), null);
      if (source instanceof StreamSource) {
        StreamSource stream = (StreamSource) source;
        input.setByteStream(stream.getInputStream());
        input.setCharacterStream(stream.getReader());
        input.setSystemId(stream.getSystemId() != null ? stream.getSystemId() : input.getSystemId());
      } else if (uriResolverRequired) {
        throw new IOException("Input not resolved: " + input.getSystemId());
      }
    }
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.setCoalescing(true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    builder.setErrorHandler(new ErrorHandler() {
      public void warning(SAXParseException e) {
      }

      public void error(SAXParseException e) {
      }

      public void fatalError(SAXParseException e) throws SAXException {
        throw e;
      }
    });
    if (entityResolver != null) {
      builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
          InputSource resolved = entityResolver.resolveEntity(publicId, systemId);
          if (resolved == null && entityResolverRequired) {
            throw new SAXException("Entity not resolved: " + systemId);
          }
          return resolved;
        }
      });
    }
    return builder.parse(input);
  }

  private static void write(String text, OutputStream stream) throws IOException {
    Writer writer = new OutputStreamWriter(stream, "UTF-8");
    try {
      writer.write(text);
    } finally {
      writer.close();
    }
  }

  private static String name(InputSource input) {
    String id = input.getSystemId();
    return id == null ? "input" : id.substring(id.replace('\\', '/').lastIndexOf('/') + 1);
  }

  /** A stage's progress goes from stage - 1 (started) to stage (completed). */
  private void started(int stage, String message) {
    for (IPipelineProgressListener listener : listeners) {
      listener.started(stage, stage - 1, message);
    }
  }

  private void completed(int stage, String message) {
    for (IPipelineProgressListener listener : listeners) {
      listener.completed(stage, stage, message);
    }
  }
}
