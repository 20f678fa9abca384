package beans;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * an introspection utility class that helps identify a Class's
 * property descriptors
 */
public final class PropertyIntrospector
{
    /**
     * Introspector of the superclass, or null when the superclass is null.
     */
    private PropertyIntrospector superIntrospector;

    /**
     * cache of PropertyIntroSpectors, keyed on the Class
     */
    private static ThreadLocal cache = new ThreadLocal();

    /**
     * this is the class for which we'll be storing property
     * descriptors
     */
    private Class beanClass;


    /**
     * the property descriptor map
     */
    private Map properties;

    /**
     * Private constructor that will collect the introspection
     * information based on the Class passed into the ctor.
     */
    private PropertyIntrospector(Class clazz)
    {
        beanClass = clazz;
        // Builds the superclass chain first, so parents are cached before this class is stored.
        superIntrospector = forClass(beanClass.getSuperclass());
        collectProperties();
    }

    public static PropertyIntrospector forClass(Class clazz)
    {
    	// Each thread has its own map, so introspectors are never shared across threads.
    	if(cache.get() == null){
    		cache.set(new HashMap());
    	}
        // A null class ends the superclass recursion.
        if (clazz == null)
        {
            return null;
        }

        if (!((Map) cache.get()).containsKey(clazz))
        {
            ((Map) cache.get()).put(clazz, new PropertyIntrospector(clazz));
        }
        return (PropertyIntrospector) ((Map) cache.get()).get(clazz);
    }

    /**
     * add all map entries that dont exist on addTo
     */
    private static void mergeInto(Map addTo, Map addFrom)
    {
        // Existing keys win, so a subclass property hides a superclass one with the same name.
        for (Iterator i = addFrom.keySet().iterator(); i.hasNext();)
        {
            Object next = i.next();
            if (!addTo.containsKey(next))
            {
                addTo.put(next, addFrom.get(next));
            }
        }
    }

    private void collectProperties()
    {
        properties = new TreeMap();

        // First look for properties via get/is/set methods
        Method[] methods = beanClass.getDeclaredMethods();
        for (int i = 0; i < methods.length; ++i)
        {
            Method m = methods[i];
            // define valid accessor as only using getter/setter for
            // non static members
            if (Modifier.isStatic(m.getModifiers()))
            {
                continue;
            }

            int parameterCount = m.getParameterTypes().length;
            String methodName = m.getName();

            // Names of exactly "get" or "set" are skipped.
            if (methodName.length() > 3 || methodName.startsWith("is"))
            {
                if (parameterCount == 0)
                {
                    // "get" is tested before "is", so getters take that branch first.
                    if (methodName.startsWith("get"))
                    {
                        String propertyName = decapitalize(methodName.substring(3));
                        if (!properties.containsKey(propertyName))
                            properties.put(propertyName, new PropertyInfo(propertyName,this));
                        ((PropertyInfo)properties.get(propertyName)).addGetter(m);
                    }
                    else if (methodName.startsWith("is"))
                    {
                        String propertyName = decapitalize(methodName.substring(2));
                        if (!properties.containsKey(propertyName))
                            properties.put(propertyName, new PropertyInfo(propertyName,this));
                        ((PropertyInfo)properties.get(propertyName)).addGetter(m);
                    }
                }
                else if (parameterCount == 1)
                {
                    if (methodName.startsWith("set"))
                    {
                        String propertyName = decapitalize(methodName.substring(3));
                        if (!properties.containsKey(propertyName))
                            properties.put(propertyName, new PropertyInfo(propertyName,this));
                        ((PropertyInfo)properties.get(propertyName)).addSetter(m);
                    }
                }
            }
        }
        
        // Second look for public field properties via java.lang.reflect.Field
        Field[] fields = beanClass.getFields();
        for (int i = 0; i < fields.length; ++i)
        {
        	Field m = fields[i];
        	int modifiers = m.getModifiers();
        	if (!Modifier.isStatic(modifiers) &&
           		!Modifier.isTransient(modifiers) &&
           		!properties.containsKey(m.getName()))
            {
        		properties.put(m.getName(), new PropertyInfo(m,this));
            }
        }
    }

    /**
     * The property names are generated by stripping the 'get|set|is'
     * prefix and using the remaining string as the property with
     * the 1st char turned to lower case.
     * <br>e.g. getName -> name
     * However if the first two letters of the property are
     * uppercase, don't lowercase the first char e.g.
     * getNAme -> NAme
     */
    private static String decapitalize(String name)
    {
        // "X" becomes "x", "Name" becomes "name" and "URL" stays "URL".
        if (name.length() < 2)
        {
            return name.toLowerCase();
        }
        else if (!(Character.isUpperCase(name.charAt(0)) && Character.isUpperCase(name.charAt(1))))
        {
            return Character.toLowerCase(name.charAt(0)) + name.substring(1);
        }
        return name;
    }

    public PropertyIntrospector getParent()
    {
        return superIntrospector;
    }

    public PropertyInfo getProperty(String name)
    {        
        // Searches this class first, then each superclass in turn.
        for (PropertyIntrospector i = this; i != null; i = i.superIntrospector)
        {
            PropertyInfo info = (PropertyInfo) i.properties.get(name);
            if (info != null)
            {
                return info;
            }
        }
        return null;
    }

    public Collection getProperties()
    {
        // A copy, so the caller cannot change this introspector's map; the TreeMap keeps the
        // result sorted by name.
        Map result = new TreeMap(properties);
        for (PropertyIntrospector i = this.superIntrospector; i != null; i = i.superIntrospector)
        {
            mergeInto(result, i.properties);
        }      	
        return result.values();
    }
    
    public boolean hasProperty(String name)
    {
    	// Checks this class only, not its superclasses.
    	return properties.containsKey(name);
    }
    
    /**
     * Wrapper around Class.getDeclaredField that catches the potential
     * NoSuchFieldException and returns null.
     * 
     * @param name
     * @return Field of the given name, or null if there is none.
     */
    protected Field getDeclaredField(String name) {
    	Field field = null;
    	try {
    		// Finds fields of any visibility, but only those declared on this class.
    		field = beanClass.getDeclaredField(name);
    	}catch(NoSuchFieldException e){
    		// do nothing
    	}
		return field;
	}

}
