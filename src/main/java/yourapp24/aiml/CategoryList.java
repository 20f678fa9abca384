package yourapp24.aiml;

import java.util.ArrayList;

/**
 *  An ordered collection of categories of type Category.
 */
public final class CategoryList extends ArrayList<Category>
{

    /**
     * Returns a string representation of the categories in Xml.
     * @return String representation of the categories in Xml.
     */
    public final String toXml()
    {
        String xml = "";
        for(int i = 0; i < this.size(); i++)
            xml += ((Category)this.get(i)).toXml()+"\n";

        return xml;
    }

    /**
     * Searches for the first occurrence of the given argument, using the equals method to compare objects.
     * @param delimited The pattern to search for.
     * @return The first occurrence of the pattern, null otherwise.
     */
    public final Category findByPattern(String delimited)
    {
        // Exact match on source; a category without a parsed pattern has a null source and makes
        // this throw NullPointerException.
        for(int i = 0; i < this.size(); i++)
            if(((Category)this.get(i)).source.equals(delimited))
                return ((Category)this.get(i));

        return null;
    }

    /**
     * Finds the category matching the given input, searching the list from top to bottom.
     * @param pattern The input to match.
     * @param commands Passed on to each category's matcher.
     * @return The match with the index of its category, null if none matched.
     */
    public final MatchResult match(String pattern, boolean commands)
    {
        // Two-phase search: a quick non-exhaustive pass finds the first candidate, then only that
        // candidate is matched exhaustively. If it fails there, the quick scan resumes after it,
        // and each later hit is again checked exhaustively. Example with four categories: a quick
        // hit at 1 that fails exhaustively leads to a quick scan of 2 and 3. A hit at 3 is checked
        // exhaustively, and if that fails, null is returned.
        MatchResult result = null;
        int i = 0;
        int c = this.size();
   
        // for-loop searches for a template match from top-to-bottom of the list.
        for(i = 0; i < c; i++)
        {
            result = ((Category)this.get(i)).parse(pattern, false, commands);
            if(result != null)
            {
                // The mode field carries the index of the matching category back to the caller.
                result.mode = i;
                break;
            }
        }
        // Match the found category again in exhaustive mode; if that fails,
        // go on with the categories after it.
        if(result != null)
        {
            int mode = result.mode;
            result = matchAt(pattern, true, commands, mode);

            i = mode + 1;
            while(result == null && i < this.size())
            {
                // The loop increments i after the hit, so the matching category is at i - 1.
                for(; result == null && i < this.size(); i++)
                    result = matchAt(pattern, false, commands, i);

                if(result != null)
                    result = matchAt(pattern, true, commands, i - 1);
            }
        }
        return result;
    }

    private MatchResult matchAt(String pattern, boolean exhausted, boolean commands, int i)
    {
        MatchResult result = ((Category)this.get(i)).parse(pattern, exhausted, commands);
        if(result != null)
            result.mode = i;

        return result;
    }

    /**
     * This function returns every <category> with matching thats.
     * @param that The relative string to the chat partner's last output.
     * @return <code>CategoryList</code> object containing categories
     * with matching thats, null if there are none.
     */
    public final CategoryList filterByThat(String that)
    {
        // Returns null rather than an empty list when nothing matches. A category without thats
        // matches only a null that, and thats are compared exactly with equals.
        CategoryList result = null;
        for(int i = 0; i < this.size(); i++)
        {
            Category tmp = (Category)this.get(i);
            // (Both null) or (thats contains the string)
            if((tmp.thats == null && that == null) 
                || (tmp.thats != null && that != null 
                 && tmp.thats.contains(that)))
            {
                if(result == null)
                    result = new CategoryList();
                result.add(tmp);
            }
        }
        return result;
    }
}
