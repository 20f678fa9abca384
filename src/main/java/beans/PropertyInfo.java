package beans;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes one bean property: its field, getter and setters by parameter type.
 */
public final class PropertyInfo
{
    private String name;
    protected Method getter;
    protected Method setter;
    protected Field field;
    protected Map setterByType = new HashMap();
    private PropertyIntrospector owner;
    private Class type;    
    
    public PropertyInfo(String name, PropertyIntrospector introspector)
    {
        this.name = name;
        this.owner = introspector;
        // Null when the bean class declares no field of this name.
        this.field = introspector.getDeclaredField(name);
    }
    
    public PropertyInfo(Field field, PropertyIntrospector introspector)
    {
    	this.name = field.getName();
        this.owner = introspector;
        this.field = field;
        this.type = field.getType();
    }
    
    public String getName()
    {
        return name;
    }
    
    public void addSetter(Method m)
    {
        Class c = m.getParameterTypes()[0];
        // The first setter sets the type only if no getter or field already did; method order
        // decides which.
        if (type == null)
        {
            type = c;
        }
        setterByType.put(c, m);
        // Allows non-public setters to be invoked.
        m.setAccessible(true);
    }
    
    public Field getField()
    {
        return field;
    }
    
    public void addGetter(Method m)
    {
        // The first getter fixes the type; later getters are kept only if their return type
        // matches it.
        if (type == null)
        {
            type = m.getReturnType();
            getter = m;
            getter.setAccessible(true);
        }
        else if (type == m.getReturnType())
        {
            getter = m;
            getter.setAccessible(true);
        }
    }
    
    /**
     * Caches the found setter; if none matches the type, it looks at the same-named property of
     * the superclass.
     */
    public Method findSetter()
    {
        PropertyInfo n = this; 
        
        while (n.setter == null)
        {
            n.setter = (Method) n.setterByType.get(n.type);
            if (n.setter != null)
            {
                break;
            }
            if (n.owner.getParent() != null && n.owner.getParent().hasProperty(name))
            {
                // try if the super class has a setter for this type
                n = n.owner.getParent().getProperty(n.name);
            }
            else
            {
                break;
            }
        }
        return n.setter;
    }
    
    
}
