/*
 * Answers a food query with nutrition facts: handle sends the %TEXT% field to the server,
 * parseItems turns the returned XML into NutritionItem objects, and the first item fills an
 * inflated card whose empty rows and sections are hidden. A linked image is loaded by
 * ImageDownloader on its own thread and applied later on the UI thread. The %CALORIE_VALUES% field
 * then picks one value to speak; with no value a fallback message names the food, and with no item
 * the input is passed on through sendText.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.base.nutrition.NutritionItem;

// Looks up nutrition info, e.g. calories, fat, sugar, etc.
public final class NutritionLookup extends BaseAction
{
	/**
	 * The escaped %TEXT% of the current request, set in handle and reused for the no-value
	 * message.
	 */
	String text;
	
	/**
	 * Builds one NutritionItem per <item> element in document order, copying the text of each
	 * known child element into the matching field. Returns null, not a partial list, if anything
	 * throws, and an empty list when there is no <item>; handle treats both like no result.
	 */
	private static ArrayList parseItems(Document xml)
	{
		ArrayList<NutritionItem> items = null;
		
		try
		{
			// The list is created inside the try so that a failure anywhere ends in the null
			// return.
			items = new ArrayList<NutritionItem>();
			NodeList itemNodes = xml.getElementsByTagName("item");
			
			for (int i = 0; i < itemNodes.getLength(); i++)
			{
				Node itemNode = itemNodes.item(i);
				// An item is made for every node in the list and added even if the type check
				// below fails, so the list keeps one entry per node.
				NutritionItem item = new NutritionItem();
				
				if (itemNode.getNodeType() == Node.ELEMENT_NODE)
				{
					// Only direct children are walked; text and whitespace siblings are skipped by
					// the element check, and nested elements are never visited.
					Node propertyNode = itemNode.getFirstChild();
					
					for ( ; propertyNode != null; propertyNode = propertyNode.getNextSibling())
					{
						if (propertyNode.getNodeType() == Node.ELEMENT_NODE)
						{
							// Both start empty so a failed read still leaves strings for the
							// equals checks below.
							String nodeName = "";
							String nodeText = "";
							
							try
							{
								nodeName = propertyNode.getNodeName();
								// For an empty element such as <fat/> there is no first child, so
								// this throws; the name is already set, the text stays "", and the
								// field receives an empty string.
								nodeText = propertyNode.getFirstChild().getNodeValue();
							}
							catch (Throwable t) { }
							
							// The checks are separate ifs, not else-ifs, so every name is compared
							// with all tags; unknown tags are ignored and a repeated tag
							// overwrites the earlier value.
							if (nodeName.equals("name")) item.name = nodeText;
							// Only the "&amp;" entity is undone, e.g. "a?x=1&amp;y=2" becomes
							// "a?x=1&y=2".
							if (nodeName.equals("link")) item.link = nodeText.replace("&amp;", "&");
							if (nodeName.equals("description")) item.description = nodeText;
							if (nodeName.equals("image_link")) item.imageLink = nodeText.replace("&amp;", "&");
							// From here each tag fills one nutrient field with its text unchanged;
							// cholesterol and sugar are stored though the card below has no row
							// for them.
							if (nodeName.equals("brennwert")) item.energy = nodeText;
							if (nodeName.equals("kalorien")) item.calories = nodeText;
							if (nodeName.equals("protein")) item.protein = nodeText;
							if (nodeName.equals("kohlenhydrate")) item.carbohydrates = nodeText;
							if (nodeName.equals("kohlenhydrate_davon_zucker")) item.sugar = nodeText;
							if (nodeName.equals("fett")) item.fat = nodeText;
							if (nodeName.equals("ballaststoffe")) item.fiber = nodeText;
							if (nodeName.equals("cholesterin")) item.cholesterol = nodeText;
							if (nodeName.equals("broteinheiten")) item.breadUnits = nodeText;
							if (nodeName.equals("wassergehalt")) item.waterContent = nodeText;
							if (nodeName.equals("vitamin_c")) item.vitaminC = nodeText;
							if (nodeName.equals("vitamin_a")) item.vitaminA = nodeText;
							if (nodeName.equals("vitamin_d")) item.vitaminD = nodeText;
							if (nodeName.equals("vitamin_e")) item.vitaminE = nodeText;
							if (nodeName.equals("vitamin_b1")) item.vitaminB1 = nodeText;
							if (nodeName.equals("vitamin_b2")) item.vitaminB2 = nodeText;
							if (nodeName.equals("vitamin_b6")) item.vitaminB6 = nodeText;
							if (nodeName.equals("vitamin_b12")) item.vitaminB12 = nodeText;
							if (nodeName.equals("natrium")) item.sodium = nodeText;
							if (nodeName.equals("eisen")) item.iron = nodeText;
							if (nodeName.equals("zink")) item.zinc = nodeText;
							if (nodeName.equals("magnesium")) item.magnesium = nodeText;
							if (nodeName.equals("chlor")) item.chlorine = nodeText;
							if (nodeName.equals("mangan")) item.manganese = nodeText;
							if (nodeName.equals("schwefel")) item.sulfur = nodeText;
							if (nodeName.equals("kalium")) item.potassium = nodeText;
							if (nodeName.equals("kalzium")) item.calcium = nodeText;
							if (nodeName.equals("phosphor")) item.phosphorus = nodeText;
							if (nodeName.equals("kupfer")) item.copper = nodeText;
							if (nodeName.equals("fluor")) item.fluorine = nodeText;
							if (nodeName.equals("jod")) item.iodine = nodeText;
							if (nodeName.equals("alkohol")) item.alcohol = nodeText;
						}
					}
				}
				
				// Added after the child walk even when no known tag was found, so such an item
				// keeps only its default field values.
				items.add(item);
			}
		}
		catch (Throwable t)
		{
			// Any exception, e.g. a null document, discards everything parsed so far.
			items = null;
		}
		
		return items;
	}
	
	@Override
	final public boolean isLocal()
	{
		return false;
	}
	
	/**
	 * The server request and the parse run on the calling thread; only the image download is moved
	 * to a new thread. Returns true whichever branch is taken.
	 */
	@Override
	public final boolean handle(AbstractService host, final MatchResult request, final boolean silent, final Lifecycle callback)
	{
		// The rest of the method reads host, request and callback through this, so this call comes
		// first.
		super.handle(host, request, silent, callback);
		
		// The same escaped text is sent to the server and later inserted into the no-value
		// message.
		text = CommandXmlLoader.escapeXml(request.fields.findByName("%TEXT%"));
		// Sends the host's current key with the query; a null document skips parsing and leads to
		// the no-item branch.
		Document xml = this.host.serverApi.getNutritionFacts(text, this.host.currentKey);
		ArrayList<NutritionItem> items = (xml != null) ? parseItems(xml) : null;
		
		// Were matching items found?
		if (items != null && items.size() > 0)
		{
			NutritionItem item = items.get(0); // Only the first item is shown
			// Inflated without a parent; every lookup below expects the nutritionInfo layout to
			// hold these ids.
			View contentView = this.host.activity.getLayoutInflater().inflate(LayoutIds.nutritionInfo, null);
			TextView descriptionTextView = (TextView)contentView.findViewById(ViewIds.nameText);
			ImageView imageView = (ImageView)contentView.findViewById(ViewIds.image);
			TableRow energyTableRow = (TableRow)contentView.findViewById(ViewIds.energyRow);
			TextView energyTextView = (TextView)contentView.findViewById(ViewIds.energyValue);
			TableRow caloriesTableRow = (TableRow)contentView.findViewById(ViewIds.caloriesRow);
			TextView caloriesTextView = (TextView)contentView.findViewById(ViewIds.caloriesValue);
			TableRow proteinTableRow = (TableRow)contentView.findViewById(ViewIds.proteinRow);
			TextView proteinTextView = (TextView)contentView.findViewById(ViewIds.proteinValue);
			TableRow carbohydratesTableRow = (TableRow)contentView.findViewById(ViewIds.carbohydratesRow);
			TextView carbohydratesTextView = (TextView)contentView.findViewById(ViewIds.carbohydratesValue);
			TableRow fatTableRow = (TableRow)contentView.findViewById(ViewIds.fatRow);
			TextView fatTextView = (TextView)contentView.findViewById(ViewIds.fatValue);
			TableRow fiberTableRow = (TableRow)contentView.findViewById(ViewIds.fiberRow);
			TextView fiberTextView = (TextView)contentView.findViewById(ViewIds.fiberValue);
			TableRow breadUnitsTableRow = (TableRow)contentView.findViewById(ViewIds.breadUnitsRow);
			TextView breadUnitsTextView = (TextView)contentView.findViewById(ViewIds.breadUnitsValue);
			TableRow waterContentTableRow = (TableRow)contentView.findViewById(ViewIds.waterContentRow);
			TextView waterContentTextView = (TextView)contentView.findViewById(ViewIds.waterContentValue);
			TableRow vitaminATableRow = (TableRow)contentView.findViewById(ViewIds.vitaminARow);
			TextView vitaminATextView = (TextView)contentView.findViewById(ViewIds.vitaminAValue);
			TableRow vitaminB1TableRow = (TableRow)contentView.findViewById(ViewIds.vitaminB1Row);
			TextView vitaminB1TextView = (TextView)contentView.findViewById(ViewIds.vitaminB1Value);
			TableRow vitaminB2TableRow = (TableRow)contentView.findViewById(ViewIds.vitaminB2Row);
			TextView vitaminB2TextView = (TextView)contentView.findViewById(ViewIds.vitaminB2Value);
			TableRow vitaminB6TableRow = (TableRow)contentView.findViewById(ViewIds.vitaminB6Row);
			TextView vitaminB6TextView = (TextView)contentView.findViewById(ViewIds.vitaminB6Value);
			TableRow vitaminB12TableRow = (TableRow)contentView.findViewById(ViewIds.vitaminB12Row);
			TextView vitaminB12TextView = (TextView)contentView.findViewById(ViewIds.vitaminB12Value);
			TableRow vitaminCTableRow = (TableRow)contentView.findViewById(ViewIds.vitaminCRow);
			TextView vitaminCTextView = (TextView)contentView.findViewById(ViewIds.vitaminCValue);
			TableRow vitaminDTableRow = (TableRow)contentView.findViewById(ViewIds.vitaminDRow);
			TextView vitaminDTextView = (TextView)contentView.findViewById(ViewIds.vitaminDValue);
			TableRow vitaminETableRow = (TableRow)contentView.findViewById(ViewIds.vitaminERow);
			TextView vitaminETextView = (TextView)contentView.findViewById(ViewIds.vitaminEValue);
			
			// The item's name is the heading; its description is parsed but not shown here.
			descriptionTextView.setText(item.name);
			
			// Only a non-empty link starts a download thread, otherwise the image view stays as
			// inflated. The card is shown before the image arrives.
			if (item.imageLink != null && !item.imageLink.equals(""))
			{
				new Thread(new ImageDownloader(this, item, imageView)).start();
			}

			// Each value row follows one rule: a non-empty string is shown, while null or "" hides
			// the whole row with GONE so it takes no space. E.g. <fat/> parses to "" and removes
			// the fat row.
			if (item.energy != null && !item.energy.equals("")) energyTextView.setText(item.energy);
			else energyTableRow.setVisibility(View.GONE);
			
			if (item.calories != null && !item.calories.equals("")) caloriesTextView.setText(item.calories);
			else caloriesTableRow.setVisibility(View.GONE);
			
			if (item.protein != null && !item.protein.equals("")) proteinTextView.setText(item.protein);
			else proteinTableRow.setVisibility(View.GONE);
			
			if (item.carbohydrates != null && !item.carbohydrates.equals("")) carbohydratesTextView.setText(item.carbohydrates);
			else carbohydratesTableRow.setVisibility(View.GONE);
			
			if (item.fat != null && !item.fat.equals("")) fatTextView.setText(item.fat);
			else fatTableRow.setVisibility(View.GONE);
			
			if (item.fiber != null && !item.fiber.equals("")) fiberTextView.setText(item.fiber);
			else fiberTableRow.setVisibility(View.GONE);
			
			if (item.breadUnits != null && !item.breadUnits.equals("")) breadUnitsTextView.setText(item.breadUnits);
			else breadUnitsTableRow.setVisibility(View.GONE);
			
			if (item.waterContent != null && !item.waterContent.equals("")) waterContentTextView.setText(item.waterContent);
			else waterContentTableRow.setVisibility(View.GONE);
			
			// The vitamins section stays only if at least one vitamin value is non-empty; then
			// each vitamin row is shown or hidden by the same rule as above, otherwise the whole
			// LinearLayout is hidden and its rows are left untouched.
			if (!item.vitaminA.equals("") || !item.vitaminB1.equals("") || !item.vitaminB2.equals("") ||
					!item.vitaminB6.equals("") || !item.vitaminB12.equals("") ||
					(item.vitaminC != null && !item.vitaminC.equals("")) ||
					(item.vitaminD != null && !item.vitaminD.equals("")) ||
					(item.vitaminE != null && !item.vitaminE.equals("")))
			{
				if (item.vitaminA != null && !item.vitaminA.equals("")) vitaminATextView.setText(item.vitaminA);
				else vitaminATableRow.setVisibility(View.GONE);
				
				if (item.vitaminB1 != null && !item.vitaminB1.equals("")) vitaminB1TextView.setText(item.vitaminB1);
				else vitaminB1TableRow.setVisibility(View.GONE);
				
				if (item.vitaminB2 != null && !item.vitaminB2.equals("")) vitaminB2TextView.setText(item.vitaminB2);
				else vitaminB2TableRow.setVisibility(View.GONE);
				
				if (item.vitaminB6 != null && !item.vitaminB6.equals("")) vitaminB6TextView.setText(item.vitaminB6);
				else vitaminB6TableRow.setVisibility(View.GONE);
				
				if (item.vitaminB12 != null && !item.vitaminB12.equals("")) vitaminB12TextView.setText(item.vitaminB12);
				else vitaminB12TableRow.setVisibility(View.GONE);
				
				if (item.vitaminC != null && !item.vitaminC.equals("")) vitaminCTextView.setText(item.vitaminC);
				else vitaminCTableRow.setVisibility(View.GONE);
				
				if (item.vitaminD != null && !item.vitaminD.equals("")) vitaminDTextView.setText(item.vitaminD);
				else vitaminDTableRow.setVisibility(View.GONE);
				
				if (item.vitaminE != null && !item.vitaminE.equals("")) vitaminETextView.setText(item.vitaminE);
				else vitaminETableRow.setVisibility(View.GONE);
			}
			else ((LinearLayout)contentView.findViewById(ViewIds.vitaminsSection)).setVisibility(View.GONE);
			
			// Same pattern for minerals, with alcohol grouped into this section; when any of them
			// is non-empty the rows are looked up and filled one by one.
			if (!item.sodium.equals("") || !item.iron.equals("") || !item.zinc.equals("") ||
					!item.magnesium.equals("") || !item.chlorine.equals("") || !item.manganese.equals("") ||
					!item.sulfur.equals("") || !item.potassium.equals("") || !item.calcium.equals("") ||
					!item.phosphorus.equals("") || !item.copper.equals("") || !item.fluorine.equals("") ||
					!item.iodine.equals("") || !item.alcohol.equals(""))
			{
				// These rows are looked up only inside this branch, as they are needed only when
				// the section is shown.
				TableRow sodiumTableRow = (TableRow)contentView.findViewById(ViewIds.sodiumRow);
				TextView sodiumTextView = (TextView)contentView.findViewById(ViewIds.sodiumValue);
				TableRow ironTableRow = (TableRow)contentView.findViewById(ViewIds.ironRow);
				TextView ironTextView = (TextView)contentView.findViewById(ViewIds.ironValue);
				TableRow zincTableRow = (TableRow)contentView.findViewById(ViewIds.zincRow);
				TextView zincTextView = (TextView)contentView.findViewById(ViewIds.zincValue);
				TableRow magnesiumTableRow = (TableRow)contentView.findViewById(ViewIds.magnesiumRow);
				TextView magnesiumTextView = (TextView)contentView.findViewById(ViewIds.magnesiumValue);
				TableRow chlorineTableRow = (TableRow)contentView.findViewById(ViewIds.chlorineRow);
				TextView chlorineTextView = (TextView)contentView.findViewById(ViewIds.chlorineValue);
				TableRow manganeseTableRow = (TableRow)contentView.findViewById(ViewIds.manganeseRow);
				TextView manganeseTextView = (TextView)contentView.findViewById(ViewIds.manganeseValue);
				TableRow sulfurTableRow = (TableRow)contentView.findViewById(ViewIds.sulfurRow);
				TextView sulfurTextView = (TextView)contentView.findViewById(ViewIds.sulfurValue);
				TableRow potassiumTableRow = (TableRow)contentView.findViewById(ViewIds.potassiumRow);
				TextView potassiumTextView = (TextView)contentView.findViewById(ViewIds.potassiumValue);
				TableRow calciumTableRow = (TableRow)contentView.findViewById(ViewIds.calciumRow);
				TextView calciumTextView = (TextView)contentView.findViewById(ViewIds.calciumValue);
				TableRow phosphorusTableRow = (TableRow)contentView.findViewById(ViewIds.phosphorusRow);
				TextView phosphorusTextView = (TextView)contentView.findViewById(ViewIds.phosphorusValue);
				TableRow copperTableRow = (TableRow)contentView.findViewById(ViewIds.copperRow);
				TextView copperTextView = (TextView)contentView.findViewById(ViewIds.copperValue);
				TableRow fluorineTableRow = (TableRow)contentView.findViewById(ViewIds.fluorineRow);
				TextView fluorineTextView = (TextView)contentView.findViewById(ViewIds.fluorineValue);
				TableRow iodineTableRow = (TableRow)contentView.findViewById(ViewIds.iodineRow);
				TextView iodineTextView = (TextView)contentView.findViewById(ViewIds.iodineValue);
				TableRow alcoholTableRow = (TableRow)contentView.findViewById(ViewIds.alcoholRow);
				TextView alcoholTextView = (TextView)contentView.findViewById(ViewIds.alcoholValue);
				
				if (item.sodium != null && !item.sodium.equals("")) sodiumTextView.setText(item.sodium);
				else sodiumTableRow.setVisibility(View.GONE);
				
				if (item.iron != null && !item.iron.equals("")) ironTextView.setText(item.iron);
				else ironTableRow.setVisibility(View.GONE);
				
				if (item.zinc != null && !item.zinc.equals("")) zincTextView.setText(item.zinc);
				else zincTableRow.setVisibility(View.GONE);
				
				if (item.magnesium != null && !item.magnesium.equals("")) magnesiumTextView.setText(item.magnesium);
				else magnesiumTableRow.setVisibility(View.GONE);
				
				if (item.chlorine != null && !item.chlorine.equals("")) chlorineTextView.setText(item.chlorine);
				else chlorineTableRow.setVisibility(View.GONE);
				
				if (item.manganese != null && !item.manganese.equals("")) manganeseTextView.setText(item.manganese);
				else manganeseTableRow.setVisibility(View.GONE);
				
				if (item.sulfur != null && !item.sulfur.equals("")) sulfurTextView.setText(item.sulfur);
				else sulfurTableRow.setVisibility(View.GONE);
				
				if (item.potassium != null && !item.potassium.equals("")) potassiumTextView.setText(item.potassium);
				else potassiumTableRow.setVisibility(View.GONE);
				
				if (item.calcium != null && !item.calcium.equals("")) calciumTextView.setText(item.calcium);
				else calciumTableRow.setVisibility(View.GONE);
				
				if (item.phosphorus != null && !item.phosphorus.equals("")) phosphorusTextView.setText(item.phosphorus);
				else phosphorusTableRow.setVisibility(View.GONE);
				
				if (item.copper != null && !item.copper.equals("")) copperTextView.setText(item.copper);
				else copperTableRow.setVisibility(View.GONE);
				
				if (item.fluorine != null && !item.fluorine.equals("")) fluorineTextView.setText(item.fluorine);
				else fluorineTableRow.setVisibility(View.GONE);
				
				if (item.iodine != null && !item.iodine.equals("")) iodineTextView.setText(item.iodine);
				else iodineTableRow.setVisibility(View.GONE);
				
				if (item.alcohol != null && !item.alcohol.equals("")) alcoholTextView.setText(item.alcohol);
				else alcoholTableRow.setVisibility(View.GONE);
			}
			else ((LinearLayout)contentView.findViewById(ViewIds.mineralsSection)).setVisibility(View.GONE);
			
			// The card is shown with the host's in-animation before any speech, so it appears even
			// when the requested value is missing.
			ViewAnimation card = new ViewAnimation(contentView, this.host.inAnimation);
			this.host.ui.showScreen(card);
			
			// Determine which value to report
			String result = "";
			// The %CALORIE_VALUES% value selects one field by substring test, and the first match
			// in this chain wins, so order matters. E.g. "vitamin_b12" is tested before
			// "vitamin_b1", because "vitamin_b12".contains("vitamin_b1") is also true and would
			// otherwise pick B1. A value matching no test leaves result as "".
			String calorieValues = this.request.fields.findByName("%CALORIE_VALUES%").value;
			
			if (calorieValues.contains("energy")) result = item.energy;
			else if (calorieValues.contains("calorie")) result = item.calories;
			else if (calorieValues.contains("protein")) result = item.protein;
			else if (calorieValues.contains("carbohydrates")) result = item.carbohydrates;
			else if (calorieValues.contains("fat")) result = item.fat;
			else if (calorieValues.contains("roughage")) result = item.fiber;
			else if (calorieValues.contains("cholesterol")) result = item.cholesterol;
			else if (calorieValues.contains("bread_units")) result = item.breadUnits;
			else if (calorieValues.contains("water_content")) result = item.waterContent;
			else if (calorieValues.contains("vitamin_c")) result = item.vitaminC;
			else if (calorieValues.contains("vitamin_a")) result = item.vitaminA;
			else if (calorieValues.contains("vitamin_d")) result = item.vitaminD;
			else if (calorieValues.contains("vitamin_e")) result = item.vitaminE;
			else if (calorieValues.contains("vitamin_b12")) result = item.vitaminB12;
			else if (calorieValues.contains("vitamin_b1")) result = item.vitaminB1;
			else if (calorieValues.contains("vitamin_b2")) result = item.vitaminB2;
			else if (calorieValues.contains("vitamin_b6")) result = item.vitaminB6;
			else if (calorieValues.contains("sodium")) result = item.sodium;
			else if (calorieValues.contains("iron")) result = item.iron;
			else if (calorieValues.contains("zinc")) result = item.zinc;
			else if (calorieValues.contains("magnesium")) result = item.magnesium;
			else if (calorieValues.contains("chlorine")) result = item.chlorine;
			else if (calorieValues.contains("manganese")) result = item.manganese;
			else if (calorieValues.contains("sulfur")) result = item.sulfur;
			else if (calorieValues.contains("potassium")) result = item.potassium;
			else if (calorieValues.contains("calcium")) result = item.calcium;
			else if (calorieValues.contains("phosphor")) result = item.phosphorus;
			else if (calorieValues.contains("copper")) result = item.copper;
			else if (calorieValues.contains("fluorine")) result = item.fluorine;
			else if (calorieValues.contains("iodine")) result = item.iodine;
			else if (calorieValues.contains("alcohol")) result = item.alcohol;
			
			// An empty result, from no matching key or from an empty field such as the "" parsed
			// from <protein/>, leads to the fallback message.
			if (!result.equals(""))
			{
				// The phrase resolved for the request's input is used as a format pattern; its %s,
				// if any, receives the chosen value.
				String speechOutput = String.format(this.host.resolveString(this.request.input, (String) null), result);
				// Completion goes through the request's own callback, handed on to showMessage.
				showMessage(speechOutput, null, this.callback);
			}
			else
			{
				// The fallback names the food from %TEXT% by formatting a random nutritionNoValue
				// string with it.
				result = String.format(this.host.resources.randomResourceString(StringIds.nutritionNoValue), text);
								
				showMessage(result, null, this.callback);
			}
		}
		else
		{
			// No item found
			sendText(this.request.input);
		}
		
		// True is returned in every branch, including the no-item one.
		return true;
	}
}
