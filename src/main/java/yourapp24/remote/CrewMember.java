/*
 * A crew person from a film's crew listing, with department and job.
 */
package yourapp24.remote;

public final class CrewMember extends MediaItem
{
    public String name;
    public String department;
    public String job;
}
