package beans;

import flexjson.Path;

/**
 * A path into the JSON being bound (flexjson's Path).
 */
public class TypeReference extends Path
{
}
