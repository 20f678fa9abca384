package yourapp24.remote;

/**
 * Scrape informations from "die Lotto zahlende" website
 */
public final class LottoScraper
{
    public static String baseUrl = "http://www.dielottozahlende.net/";
    
    /**
     * Returns null if the page cannot be fetched or any required element is missing. Only the draw
     * date may fail without ending the fetch.
     */
    public static LottoResult fetchResult()
    {
        try
        {
            org.b.b.e doc = org.b.a.d.b(baseUrl).a();
            LottoResult result = new LottoResult();
            org.b.d.f lottoNumbers = doc.c("lottozahlen-ziehung").a(0).b("li");
            
            for(int i = 0; i < 6; i++)
                result.numbers[i] = lottoNumbers.a(i).n().toString();
            try
            {
                // the draw date stays null if it cannot be read from the heading
                result.drawDate = doc.b("h3").a(0).n().toString().split("Bereitgestellt") [0];
            }
            catch(Throwable e)
            {}
            result.superNumber = doc.c("superzahl").a(0).n().toString();
            org.b.d.f nowrap = doc.c("nowrap");
            // Keeps the text after the label. Without the label, split gives one element, index 1
            // throws, and the method returns null.
            result.spiel77 = nowrap.a(0).n().toString().split("Spiel77: ") [1];
            result.super6 = nowrap.a(1).n().toString().split("Super6: ") [1];
            return result;
        }
        catch(Throwable e)
        {
            return null;
        }
    }
    
    public static String[] generateNumbers()
    {
        // This is the brute Algorithm.
        // Perhaps there is a better way
        int[] lotto = new int[6];
        for(int i = 0; i < 6; i++)
        {
            // floor(random * 49) is 0..48, so plus one gives 1..49. A repeat decrements i so the
            // same slot is drawn again, which keeps all six distinct.
            int z = (int) java.lang.Math.floor(java.lang.Math.random() * 49) + 1;
            boolean b = false;
            for(int k = 0; k < i; k++)
            {
                if(lotto[k] == z)
                    b = true;
            }
            if(!b)
                lotto[i] = z;
            else
                i--;
        }
        
        // sort numbers (of cause 6 is a very small number...)
        for(int i = 0; i < 6; i++)
            for(int k = 5; k > i; k--)
            {
                // Bubble sort into ascending order, e.g. 31, 4, 17 becomes 4, 17, 31.
                if(lotto[k] < lotto[k - 1])
                {
                    int temp = lotto[k];
                    lotto[k] = lotto[k - 1];
                    lotto[k - 1] = temp;
                }
            }
        String[] zahlen = new String[6];
        for(int i = 0; i < 6; i++)
            zahlen[i] = String.valueOf(lotto[i]);
        return zahlen;
    }
}
