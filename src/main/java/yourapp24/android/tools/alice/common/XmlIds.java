/*
 * Holds the literal id of the XML resource named einstellungen, kept as a number, not an R
 * reference.
 */
package yourapp24.android.tools.alice.common;

public final class XmlIds {
    /**
     * Fixed resource id constant. The value must stay in step with the resource it names.
     */
    public static final int einstellungen = 2131034112;
}
