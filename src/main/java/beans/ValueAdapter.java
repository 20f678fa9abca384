package beans;

import flexjson.ObjectFactory;

/**
 * Builds the value for a class or a path while JSON is bound (flexjson's ObjectFactory).
 */
public interface ValueAdapter extends ObjectFactory
{
}
