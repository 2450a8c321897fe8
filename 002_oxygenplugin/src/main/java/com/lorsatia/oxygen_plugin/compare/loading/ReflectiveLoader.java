package com.lorsatia.oxygen_plugin.compare.loading;

import com.lorsatia.oxygen_plugin.LorsatiaOxygenPlugin;
import com.lorsatia.oxygen_plugin.util.PluginClassLoader;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

public class ReflectiveLoader {

  private final PluginClassLoader loader;
  private final String pluginName;
  public  static boolean verbose = false;

  private static final String[] messages;

  // unpacks the encoded message table
  static {
      String[] decoded = new String[8];
      int count = 0;
      String packed = "\u0014F)\u00a2\u00ac\u00e2l)@)\u00a2\u00ad\u00e3n3\u000e\"\u00ed\u00bd\u00acd&H)\u00f0\u00e9\u00ed+-K8\u00ea\u00a6\u00e81`\"\u0003O\"\u00ec\u00a6\u00f8+-O'\u00e7\u00e9\u00ede`G\"\u00f1\u00bd\u00ede#Kl\u00ed\u00af\u00ach,O?\u00f1\u00f3\u00ac'`\u0006%\u00f1\u00e9\u00f8c)]l\u00e3\u00e9\u00ff~0^#\u00f0\u00bd\u00e9o`^>\u00ed\u00ad\u00f9h4\u000e:\u00e7\u00bb\u00ffb/@s\u00ab";
      int packedLength = "\u0014F)\u00a2\u00ac\u00e2l)@)\u00a2\u00ad\u00e3n3\u000e\"\u00ed\u00bd\u00acd&H)\u00f0\u00e9\u00ed+-K8\u00ea\u00a6\u00e81`\"\u0003O\"\u00ec\u00a6\u00f8+-O'\u00e7\u00e9\u00ede`G\"\u00f1\u00bd\u00ede#Kl\u00ed\u00af\u00ach,O?\u00f1\u00f3\u00ac'`\u0006%\u00f1\u00e9\u00f8c)]l\u00e3\u00e9\u00ff~0^#\u00f0\u00bd\u00e9o`^>\u00ed\u00ad\u00f9h4\u000e:\u00e7\u00bb\u00ffb/@s\u00ab"
          .length();
      char chunkLength = '$';
      int pos = -1;
      outer: while (true) {
          pos++;
          String chunk = packed.substring(pos, pos + chunkLength);
          int state = -1;
          while (true) {
              String value = decode(toChars(chunk));
              switch (state) {
                  case 0:
                      decoded[count++] = value;
                      if ((pos += chunkLength) < packedLength) {
                          chunkLength = packed.charAt(pos);
                          break;
                      }
                      messages = decoded;
                      break outer;
                  default:
                      decoded[count++] = value;
                      if ((pos += chunkLength) < packedLength) {
                          chunkLength = packed.charAt(pos);
                          continue outer;
                      }
                      packed = "\u0014F)\u00a2\u00a4\u00e9\u007f(A(\u00a2\u00aa\u00ede.A8\u00a2\u00ab\u00e9+#O \u00ee\u00ac\u00e81`\"\u0003O\"\u00ec\u00a6\u00f8+!M/\u00e7\u00ba\u00ff+4F)\u00a2\u00aa\u00e0j3]l\u00ed\u00bb\u00acm)K \u00e6\u00f3\u00ac!\u0014F)\u00a2\u00ac\u00e2l)@)\u00a2\u00af\u00edb,K(\u00a2\u00a0\u00e2+4F)\u00a2\u00a4\u00e9\u007f(A(\u00b8\u00e9\u001a\u0003B-\u00f1\u00ba\u00acd2\u000e*\u00eb\u00ac\u00e0o`@#\u00f6\u00e9\u00ead5@(\u00b8\u00e9\u000el\u000e%\u00ec\u00e9\u00fcy/J9\u00e1\u00bd\u00b6+";
                      packedLength = "\u0014F)\u00a2\u00a4\u00e9\u007f(A(\u00a2\u00aa\u00ede.A8\u00a2\u00ab\u00e9+#O \u00ee\u00ac\u00e81`\"\u0003O\"\u00ec\u00a6\u00f8+!M/\u00e7\u00ba\u00ff+4F)\u00a2\u00aa\u00e0j3]l\u00ed\u00bb\u00acm)K \u00e6\u00f3\u00ac!\u0014F)\u00a2\u00ac\u00e2l)@)\u00a2\u00af\u00edb,K(\u00a2\u00a0\u00e2+4F)\u00a2\u00a4\u00e9\u007f(A(\u00b8\u00e9\u001a\u0003B-\u00f1\u00ba\u00acd2\u000e*\u00eb\u00ac\u00e0o`@#\u00f6\u00e9\u00ead5@(\u00b8\u00e9\u000el\u000e%\u00ec\u00e9\u00fcy/J9\u00e1\u00bd\u00b6+"
                          .length();
                      chunkLength = '\u001d';
                      pos = -1;
                      break;
              }
              pos++;
              chunk = packed.substring(pos, pos + chunkLength);
              state = 0;
          }
      }
  }

  ReflectiveLoader(String pluginName, List<URL> urls) {
    this.loader     = new PluginClassLoader(getClass().getClassLoader(), urls.toArray(new URL[urls.size()]));
    this.pluginName = pluginName;
  }
  ReflectiveLoader(String pluginName, PluginClassLoader loader) {
      this.loader     = loader;
      this.pluginName = pluginName;
  }
  
  String getPluginName() {
      return pluginName;
  }

  PluginClassLoader getLoader() {
      return loader;
  }

  ClassLoader swapContextLoader() {
    Thread th = Thread.currentThread();
    ClassLoader orig = th.getContextClassLoader();
    th.setContextClassLoader(loader);
    return orig;
  }

  void restoreContextLoader(ClassLoader orig) {
    Thread.currentThread().setContextClassLoader(orig);
  }

  Class<?> loadClass(String className) {
      try {
          return loader.loadClass(className);
      } catch (ClassNotFoundException e) {
          String msg = messages[ 6 ] + className + messages[ 7 ] + pluginName;
          LorsatiaOxygenPlugin.Log.error(msg, e);
          throw new Error(msg, e);
      }
  }

  Object getStaticField(String className, String fieldName) {
      final ClassLoader orig = swapContextLoader();
      try {
          Class clas = loader.loadClass(className);
          Field fld  = clas.getField(fieldName);
          return fld.get(clas);
      } catch (NoSuchFieldException nsfe) {
          String msg = messages[ 6 ] + className + "." + fieldName + messages[ 7 ] + pluginName;
          LorsatiaOxygenPlugin.Log.error(msg, nsfe);
          throw new Error(msg, nsfe);
      } catch (ClassNotFoundException cnfe) {
          String msg = messages[ 6 ] + className + messages[ 7 ] + pluginName;
          LorsatiaOxygenPlugin.Log.error(msg, cnfe);
          throw new Error(msg, cnfe);
      } catch (IllegalAccessException iae) {
          String msg = messages[ 4 ] + className + "." + fieldName + messages[ 7 ] + pluginName;
          LorsatiaOxygenPlugin.Log.error(msg, iae);
          throw new Error(msg, iae);
      } finally {
          restoreContextLoader(orig);
      }
  }

  Object newInstance(String className) {
      final ClassLoader orig = swapContextLoader();
      try {
          Class clas = loader.loadClass(className);
          return clas.newInstance();
      } catch (ClassNotFoundException e) {
          String msg = messages[ 6 ] + className + messages[ 7 ] + pluginName;
          LorsatiaOxygenPlugin.Log.error(msg, e);
          throw new Error(msg, e);
      } catch (InstantiationException ie) {
          String msg = messages[ 1 ] + className + messages[ 7 ] + pluginName;
          LorsatiaOxygenPlugin.Log.error(msg, ie);
          throw new Error(msg, ie);
      } catch (IllegalAccessException iae) {
          String msg = messages[ 4 ] + className + messages[ 7 ] + pluginName;
          LorsatiaOxygenPlugin.Log.error(msg, iae);
          throw new Error(msg, iae);
      } finally {
          restoreContextLoader(orig);
      }
  }


  Object invokeMethod(Object instance, String methodName) {
      final ClassLoader orig = swapContextLoader();
      try {
          Class clas = instance.getClass();
          Method meth = clas.getMethod(methodName);
          return meth.invoke(instance);
      } catch (NoSuchMethodException nsme) {
          String msg = messages[ 0 ] + methodName + messages[ 7 ] + pluginName + messages[ 2 ];
          LorsatiaOxygenPlugin.Log.error(msg, nsme);
          throw new Error(msg, nsme);
      } catch (InvocationTargetException ite) {
          String msg = messages[ 5 ] + methodName + messages[ 7 ] + pluginName + messages[ 2 ];
          LorsatiaOxygenPlugin.Log.error(msg, ite);
          throw new Error(msg, ite);
      } catch (IllegalAccessException iae) {
          String msg = messages[ 3 ] + methodName + messages[ 7 ] + pluginName + messages[ 2 ];
          LorsatiaOxygenPlugin.Log.error(msg, iae);
          throw new Error(msg, iae);
      } finally {
          restoreContextLoader(orig);
      }
  }

  Object invokeMethodWithArg(Object instance, String methodName, Class<?> argType, Object arg) {
      final ClassLoader orig = swapContextLoader();
      try {
          Class clas = instance.getClass();
          Method meth = clas.getMethod(methodName, argType);
          return meth.invoke(instance, arg);
      } catch (NoSuchMethodException nsme) {
          String msg = messages[ 0 ] + methodName + messages[ 7 ] + pluginName + messages[ 2 ];
          LorsatiaOxygenPlugin.Log.error(msg, nsme);
          throw new Error(msg, nsme);
      } catch (InvocationTargetException ite) {
          String msg = messages[ 5 ] + methodName + messages[ 7 ] + pluginName + messages[ 2 ];
          LorsatiaOxygenPlugin.Log.error(msg, ite);
          throw new Error(msg, ite);
      } catch (IllegalAccessException iae) {
          String msg = messages[ 3 ] + methodName + messages[ 7 ] + pluginName + messages[ 2 ];
          LorsatiaOxygenPlugin.Log.error(msg, iae);
          throw new Error(msg, iae);
      } finally {
          restoreContextLoader(orig);
      }
  }

  Object invokeMethodWithArgs(Object instance, String methodName, Class<?>[] argTypes, Object... args) {
      final ClassLoader orig = swapContextLoader();
      try {
          Class clas = instance.getClass();
          Method meth = clas.getMethod(methodName, argTypes);
          return meth.invoke(instance, args);
      } catch (NoSuchMethodException nsme) {
          String msg = messages[ 0 ] + methodName + messages[ 7 ] + pluginName + messages[ 2 ];
          LorsatiaOxygenPlugin.Log.error(msg, nsme);
          throw new Error(msg, nsme);
      } catch (InvocationTargetException ite) {
          String msg = messages[ 5 ] + methodName + messages[ 7 ] + pluginName + messages[ 2 ];
          LorsatiaOxygenPlugin.Log.error(msg, ite);
          throw new Error(msg, ite);
      } catch (IllegalAccessException iae) {
          String msg = messages[ 3 ] + methodName + messages[ 7 ] + pluginName + messages[ 2 ];
          LorsatiaOxygenPlugin.Log.error(msg, iae);
          throw new Error(msg, iae);
      } finally {
          restoreContextLoader(orig);
      }

  }

  // turns an encoded chunk into chars, flipping a lone char
  private static char[] toChars(String chunk) {
      char[] chars = chunk.toCharArray();
      if (chars.length < 2) {
          chars[0] ^= 0xb;
      }
      return chars;
  }

  // XORs the chars with a repeating seven-value key
  private static String decode(char[] chars) {
      int length = chars.length;
      for (int i = 0; i < length; i++) {
          int key;
          switch (i % 7) {
              case 0:
                  key = 64;
                  break;
              case 1:
                  key = 46;
                  break;
              case 2:
                  key = 76;
                  break;
              case 3:
                  key = 130;
                  break;
              case 4:
                  key = 201;
                  break;
              case 5:
                  key = 140;
                  break;
              default:
                  key = 11;
                  break;
          }
          chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
  }

}
