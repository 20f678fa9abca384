package beans;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Deserializes a JSON string using the registered adapters.
 */
public final class ObjectDeserializer {
  private Map classAdapters = new HashMap();
  private Map typeAdapters = new HashMap();

  public final Object deserialize(String json) {
    // A new context on each call, so adapters are registered again every time.
    DeserializationContext gson = new DeserializationContext();
    // Class adapters are registered before type adapters.
    for (Iterator iter = classAdapters.keySet().iterator(); iter.hasNext();) {
      Class clazz = (Class) iter.next();
      ValueAdapter serializer = (ValueAdapter) classAdapters.get(clazz);
      gson.registerClassAdapter(clazz, serializer);
    }
    for (Iterator iter = typeAdapters.keySet().iterator(); iter.hasNext();) {
      TypeReference type = (TypeReference) iter.next();
      ValueAdapter serializer = (ValueAdapter) typeAdapters.get(type);
      gson.registerTypeAdapter(type, serializer);
    }
    JsonTextParser jp = new JsonTextParser(json);
    // No target type is given; the result type is decided by DeserializationContext.
    return gson.deserialize(jp.parse(), (Type) null);
  }
}
