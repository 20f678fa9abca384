package yourapp24.remote;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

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
            Document doc = Jsoup.connect(baseUrl).get();
            LottoResult result = new LottoResult();
            Elements lottoNumbers = doc.getElementsByClass("lottozahlen-ziehung").get(0).getElementsByTag("li");
            
            for(int i = 0; i < 6; i++)
                result.numbers[i] = lottoNumbers.get(i).text().toString();
            try
            {
                // the draw date stays null if it cannot be read from the heading
                result.drawDate = doc.getElementsByTag("h3").get(0).text().toString().split("Bereitgestellt") [0];
            }
            catch(Throwable e)
            {}
            result.superNumber = doc.getElementsByClass("superzahl").get(0).text().toString();
            Elements nowrap = doc.getElementsByClass("nowrap");
            // Keeps the text after the label. Without the label, split gives one element, index 1
            // throws, and the method returns null.
            result.spiel77 = nowrap.get(0).text().toString().split("Spiel77: ") [1];
            result.super6 = nowrap.get(1).text().toString().split("Super6: ") [1];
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
