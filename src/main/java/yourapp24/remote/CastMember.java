/*
 * A person from a film's cast or a person search, with the role played.
 */
package yourapp24.remote;

public final class CastMember extends MediaItem
{
    public String name;
    public String character;
}
