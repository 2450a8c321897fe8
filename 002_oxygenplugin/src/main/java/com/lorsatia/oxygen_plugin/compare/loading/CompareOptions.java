package com.lorsatia.oxygen_plugin.compare.loading;

import com.lorsatia.oxygen_plugin.LorsatiaOxygenPlugin;
import com.lorsatia.oxygen_plugin.compare.dialog.ProgressDialog;
import com.lorsatia.oxygen_plugin.util.FileOrUrl;
import com.lorsatia.oxygen_plugin.util.PluginConstants;
import com.lorsatia.oxygen_plugin.util.ReflectionNames;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import ro.sync.exml.workspace.api.options.WSOptionsStorage;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;
import ro.sync.exml.workspace.api.util.XMLUtilAccess;

/**
 * Wrapper for comparison option configuration; options are read and passed on by reflection.
 */
public class CompareOptions extends ReflectiveLoader implements ReflectionNames, PluginConstants {

	private final StandalonePluginWorkspace workspace;
	private final WSOptionsStorage optionsStorage;
	private final CompareRequest source;
	private final String pluginKey;

	private LinkedList<FileOrUrl> entries = new LinkedList<FileOrUrl>();
	private Map<ComparisonSide, FileOrUrl> mappings = new HashMap<ComparisonSide, FileOrUrl>();
	private final Map<String, Object> defaultValues = new LinkedHashMap<String, Object>();
	private Map<String, Object> values = new HashMap<String, Object>();
	private final Map<String, Object> definitions = new HashMap<String, Object>();

	static private final Map<String, CompareOptions> instances = new HashMap<String, CompareOptions>();

	private final OutputMode outputMode;
	private final Object delegate;
	private final Object listener;


	public static CompareOptions get(CompareRequest source, String key, StandalonePluginWorkspace workspace) {
		final String prefixedKey = source.getPrefixedKey(key);

		CompareOptions prof = instances.get(prefixedKey);

		if (prof == null) {
			prof = new CompareOptions(source, key, prefixedKey, workspace);
			instances.put(prefixedKey, prof);
		}

		return prof;
	}


	private CompareOptions(CompareRequest source, String pluginKey, String ky, StandalonePluginWorkspace workspace) {
		super(ky, source.getMappings());
		this.source = source;

		this.pluginKey = pluginKey;
	    Object config = source.getValue(pluginKey);
		this.workspace = workspace;
		this.optionsStorage = workspace.getOptionsStorage();
		this.outputMode = source.getOutputMode(pluginKey);
		delegate = invokeMethod(config, strings[21]);
		listener = newInstance(strings[27]);

		// set listener for delegate
		invokeMethodWithArg(delegate, strings[1], loadClass(strings[8]), listener);

		// iterate all options for this type
		// - store defaults
		// - store definitions
		for (Object def : (List<?>) invokeMethod(config, strings[18])) {
			if (!invokeMethod(def, strings[3]).toString().equals(strings[24])) {

				String key = (String)invokeMethod(def, strings[17]);
				Object value = invokeMethod(def, strings[29]);
				defaultValues.put(key, value);
				definitions.put(key, def);
			}
		}

		configureResolvers(workspace);
		loadOptions();
	}


	private void configureResolvers(StandalonePluginWorkspace workspace) {

		XMLUtilAccess util = workspace.getXMLUtilAccess();

		if ((Boolean)invokeMethod(delegate, strings[20])) {
			// load entity resolver
			EntityResolver res = util.getEntityResolver();
			invokeMethodWithArgs(delegate, strings[28], entityResolverTypes, res, false);
		}

		if ((Boolean)invokeMethod(delegate, strings[25])) {
			// load URI resolver
			URIResolver res = util.getURIResolver();
			invokeMethodWithArgs(delegate, strings[10], uriResolverTypes, res, false);
		}
	}

	public CompareRequest getSource() {
		return source;
	}

	public LinkedList<FileOrUrl> getEntries() {
		return entries;
	}

	public Map<ComparisonSide, FileOrUrl> getMappings() {
		return mappings;
	}

	public Map<String, Object> getDefaultValues() {
		return defaultValues;
	}

	public Set<String> getDefaultKeys() {
		return defaultValues.keySet();
	}

	private Enum<?> resolveEnum(String key, String option) {
		Object def = definitions.get(key);

		return (Enum<?>)invokeMethod(invokeMethodWithArg(def, strings[2], String.class, option), strings[2]);
	}

	private String prefixedKey(String key) {
		return strings[12] + getPluginName() + "." + key + "";
	}

	/**
	 * Load all options from workspace storage.
	 */
	public void loadOptions() {

		values.clear();

		for (Map.Entry<String, Object> entry : getDefaultValues().entrySet()) {

			final String key = entry.getKey();
			final String ky = prefixedKey(key);

			String option = optionsStorage.getOption(ky, null);

			if (option != null) {
				Object defaultValue = entry.getValue();

				try {
					if (defaultValue instanceof Enum<?>) {
						values.put(key, resolveEnum(key, option));

					} else if (defaultValue instanceof Boolean) {
						values.put(key, Boolean.parseBoolean(option));

					} else if (defaultValue instanceof String) {
						values.put(key, option);
					}

				} catch (Throwable err) {
					// reset workspace value
					optionsStorage.setOption(ky, null);
					workspace.showInformationMessage(strings[15] + key + strings[4] + strings[22] + option + strings[9]);
				}
			}
		}
	}

	/**
	 * Store current values to workspace storage; keys without a value are cleared.
	 */
	public void saveOptions() {

		for (String key : getDefaultValues().keySet()) {
			final String ky = prefixedKey(key);
			Object value = values.get(key);

			if (value != null) {
				value = value.toString();
			}

			optionsStorage.setOption(ky, (String)value);
		}
	}

	public void clearValues() {
		values.clear();
	}

	/**
	 * Sets option value; a value equal to the default is removed from settings.
	 */
	public void setValue(String key, Object value) {

		Object dfl = defaultValues.get(key);

		if (dfl != null && dfl.getClass().isInstance(value)) {
			if (dfl.equals(value)) {
				values.remove(key);
			} else {
				values.put(key, value);
			}
		}
	}

	public Object getValue(String key) {

		Object value = values.get(key);

		if (value == null) {
			value = defaultValues.get(key);
		}

		return value;
	}

	public boolean isEnabled(String key) {
		Object def = definitions.get(key);
		return !invokeMethod(def, strings[3]).toString().equals(strings[24]);
	}

	String getLabel(String key) {
		return invokeMethod(definitions.get(key), strings[13]).toString();
	}


	/**
	 * Split the option's text into an array of trimmed entry values.
	 */
	public String[] getStringArray(String key) {
		Object def = definitions.get(key);
		String[] opt = invokeMethod(def, strings[23]).toString().split(strings[14]);
		for (int r = 0; r < opt.length; r++) {
			opt[r] = opt[r].replaceAll(strings[7], "").trim();
		}
		return opt;
	}

	public String getDefaultText(String key) {
		try {
			Object def = definitions.get(key);
			Object defaultText = invokeMethod(def, strings[11]);
			return (defaultText != null) ? defaultText.toString() : null;

		} catch (Error err) {
			// the definition may not provide this method; treat as no value
			if (err.getCause() instanceof NoSuchMethodException) {
				return null;
			}

			throw err;
		}
	}

	public String getDisplayText(String key) {
		try {
			Object def = definitions.get(key);
			Object displayText = invokeMethod(def, strings[16]);
			return (displayText != null) ? displayText.toString() : null;

		} catch (Error err) {
			// the definition may not provide this method; treat as no value
			if (err.getCause() instanceof NoSuchMethodException) {
				return null;
			}

			throw err;
		}
	}

	public String[] getStringList(String key) {

		List<?> keys = (List<?>) invokeMethod(definitions.get(key), strings[26]);
		String[] list = new String[keys.size()];

		int k = 0;
		for (Object value : keys) {
			list[k++] = (String)invokeMethod(value, strings[17]);
		}

		return list;
	}

	public Enum<?>[] getEnumList(String key) {

		Object def = definitions.get(key);
		List<?> enums = (List<?>)invokeMethod(def, strings[26]);
		Enum<?>[] list = new Enum<?>[enums.size()];

		int k = 0;
		for (Object value : enums) {
			list[k++] = (Enum<?>)invokeMethod(value, strings[2]);
		}

		return list;
	}

	public Map<String, Object> getValues() {
		return values;
	}

	public OutputMode getOutputMode() {
		return outputMode;
	}

	public void compare(InputSource istr1, InputSource istr2, StreamResult ostr) throws Exception {

		ClassLoader loader = swapContextLoader();

		// use live objects in map
		Map<Object, Object> values = buildValueMap();
		invokeMethodWithArg(delegate, strings[19], Map.class, values);

		try {
			delegate.getClass().getMethod(strings[0], InputSource.class, InputSource.class, StreamResult.class)
			.invoke(delegate, istr1, istr2, ostr);

		} catch (Exception err) {
			LorsatiaOxygenPlugin.Log.error(strings[5], err);
			throw err;

		} finally {
			restoreContextLoader(loader);
		}
	}

	private Map<Object, Object> buildValueMap() {
		Map<Object, Object> values = new HashMap<Object, Object>();

		for (Map.Entry<String, Object> entry : this.values.entrySet()) {
			Object def = definitions.get(entry.getKey());
			values.put(def, entry.getValue());
		}

		return values;
	}

	public void setListener(ProgressDialog dialog) {
		invokeMethodWithArg(listener, strings[6], ProgressDialog.class, dialog);
	}



	// --------- String constants ------------

	private static final Class<?>[] entityResolverTypes = new Class[] { EntityResolver.class, Boolean.TYPE };
	private static final Class<?>[] uriResolverTypes = new Class[] { URIResolver.class, Boolean.TYPE };

	private static final String[] strings;

	// unpack the masked string table, chunk by chunk
	static {
		String[] decoded = new String[30];
		int count = 0;
		String packed = "b U]\u0002Q \u001b`+\\}\nS m&VH3Q*f=]^\u0010o,r;]C\u0006Q\u0008f*L{\u0002O0d\u0007f*L`\u000cG \u0003&u\u0018\u0015U']\r\u0000L(q.JD\u0010L+!)YD\u000fF!\u0013r*L}\u0011L\"s*K^/J6u*VH\u0011\u0004=`H\u00139b U\u0003\u000fL7r.LD\u0002\r#s.UH\u0014L7jaH_\u000cD7d<K\u0003*s,q*TD\rF\u0015s __\u0006P6M&KY\u0006M s7&oQ^CM*!#WC\u0004F7!9YA\nGe`!\\\r\u000bB6!-]H\r\u00037d<]YCW*!;PHCG g.MA\u0017\r\u000er*Lx1j\u0017d<WA\u0015F7\u0008f*Lj\u0011L0q\u0011m J^\u0002W,`a[B\u000eS$s*\u0016\u000ef*Li\u0006P&s&HY\nL+\u0003=?\u0006\u000bQ.JL\u000eF1d=\u0018\n\u000bf*L~\u0016A\u0002s M]\u0007f*Lc\u0002N \rf*L}\u0002Q$l*LH\u0011P\u000cr*Lb\u0015F7s&\\H\u0010\u0018i.Kh\rW,u6jH\u0010L)w*J~\u0016S5n=L\u0011o*O\u007f\u0016M+d=qC\u0010W$o,]\u0012u']\r\u0010W*s*\\\r\u0015B)t*\u0018\n\u0016f*L`\u0002Q.d+m]'F6b=Q]\u0017J*o\u0006I\u0006|i&m\u0015i.Kx1j\u0017d<WA\u0015F7R:H]\u000cQ1\u0009f*L{\u0002O0d<<b U\u0003\u000fL7r.LD\u0002\r*y6_H\r|5m:_D\r\r)h<LH\rF7/\u001fQ]\u0006O,o*h_\u000cD7d<Ka\nP1d!]_";
		int length = "b U]\u0002Q \u001b`+\\}\nS m&VH3Q*f=]^\u0010o,r;]C\u0006Q\u0008f*L{\u0002O0d\u0007f*L`\u000cG \u0003&u\u0018\u0015U']\r\u0000L(q.JD\u0010L+!)YD\u000fF!\u0013r*L}\u0011L\"s*K^/J6u*VH\u0011\u0004=`H\u00139b U\u0003\u000fL7r.LD\u0002\r#s.UH\u0014L7jaH_\u000cD7d<K\u0003*s,q*TD\rF\u0015s __\u0006P6M&KY\u0006M s7&oQ^CM*!#WC\u0004F7!9YA\nGe`!\\\r\u000bB6!-]H\r\u00037d<]YCW*!;PHCG g.MA\u0017\r\u000er*Lx1j\u0017d<WA\u0015F7\u0008f*Lj\u0011L0q\u0011m J^\u0002W,`a[B\u000eS$s*\u0016\u000ef*Li\u0006P&s&HY\nL+\u0003=?\u0006\u000bQ.JL\u000eF1d=\u0018\n\u000bf*L~\u0016A\u0002s M]\u0007f*Lc\u0002N \rf*L}\u0002Q$l*LH\u0011P\u000cr*Lb\u0015F7s&\\H\u0010\u0018i.Kh\rW,u6jH\u0010L)w*J~\u0016S5n=L\u0011o*O\u007f\u0016M+d=qC\u0010W$o,]\u0012u']\r\u0010W*s*\\\r\u0015B)t*\u0018\n\u0016f*L`\u0002Q.d+m]'F6b=Q]\u0017J*o\u0006I\u0006|i&m\u0015i.Kx1j\u0017d<WA\u0015F7R:H]\u000cQ1\u0009f*L{\u0002O0d<<b U\u0003\u000fL7r.LD\u0002\r*y6_H\r|5m:_D\r\r)h<LH\rF7/\u001fQ]\u0006O,o*h_\u000cD7d<Ka\nP1d!]_"
				.length();
		char chunkLength = '\u0007';
		int index = -1;
		outer: while (true) {
			index++;
			String chunk = packed.substring(index, index + chunkLength);
			int state = -1;
			while (true) {
				String value = unmask(toChars(chunk));
				switch (state) {
					case 0:
						decoded[count++] = value;
						if ((index += chunkLength) < length) {
							chunkLength = packed.charAt(index);
							break;
						}
						strings = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((index += chunkLength) < length) {
							chunkLength = packed.charAt(index);
							continue outer;
						}
						packed = "r*Lh\rW,u6jH\u0010L)w*J\u000ff*Li\u0006E$t#L{\u0002O0d";
						length = "r*Lh\rW,u6jH\u0010L)w*J\u000ff*Li\u0006E$t#L{\u0002O0d".length();
						chunkLength = '\u0011';
						index = -1;
						break;
				}
				index++;
				chunk = packed.substring(index, index + chunkLength);
				state = 0;
			}
		}
	}

	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x45;
		}
		return chars;
	}

	private static String unmask(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 1;
					break;
				case 1:
					key = 79;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 45;
					break;
				case 4:
					key = 99;
					break;
				case 5:
					key = 35;
					break;
				default:
					key = 69;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
