/*
 * Implementations keep a document URI and return parsed DOM documents for given paths.
 */
package yourapp24.aiml;

import org.w3c.dom.Document;

/**
 * Reads the XML documents of a definition by path.
 */
public interface DocumentLoader
{
	public void setDocumentUri(String documentUri);
	public Document loadDocument(String path);
}
