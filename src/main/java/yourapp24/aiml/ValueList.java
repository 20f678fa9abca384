/*
 * Keeps the values of a command in order, finds one by exact text or by id, and copies or
 * serializes the whole list through each PatternValue's copy and toXmlElement.
 */
package yourapp24.aiml;

import java.util.ArrayList;

public final class ValueList extends ArrayList<PatternValue>
{
  public PatternValue findByText(String valueText){
		int index = indexOfText(valueText);
		
		if(index>=0 && index<size())
			return (PatternValue)get(index);
		else
			return null;
	}
	
	/**
	 * Exact, case-sensitive match on the text field: the first hit wins, and -1 means none.
	 */
	public int indexOfText(String valueText){
		for(int i=0;i<size();i++)
			if(((PatternValue)get(i)).text.equals(valueText))
				return i;
		
		return -1;
	}
  
  
  	public PatternValue findById(String valueId){
		for(int i=0;i<size();i++){
			// значения без атрибута id пропускаются
			String id = ((PatternValue)get(i)).valueId;
			if(id != null && id.equals(valueId))
				return (PatternValue)get(i);
		}
		
		return null;
	}
  
  public ValueList copy()
	{
		ValueList result = new ValueList();
		
		// Each element is copied with PatternValue.copy, so the two lists share no value objects.
		for (int i = 0; i < size(); i++){
			result.add(((PatternValue) get(i)).copy());
		}
			
		return result;
	}
  
  @Override
  public Object clone(){
	return copy();
 }
  
  // позволяет получить xml обьекта
	public String toXml(){
		// One element per line; an empty list gives an empty string.
		String result="";
		
		for(int i=0;i<size();i++){
			result+=((PatternValue)get(i)).toXmlElement()+"\n";
		}
		
		return result;
	}
}
