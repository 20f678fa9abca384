package yourapp24.remote;

/**
 * Contains results of a Lotto draw
 */
public final class LottoResult
{
    public String drawDate;
    /**
     * Always allocated with six slots, filled in page order by the scraper.
     */
    public String[] numbers = new String[6];
    public String superNumber;
    public String spiel77;
    public String super6;
}
