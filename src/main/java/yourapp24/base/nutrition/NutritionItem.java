/*
 * Plain data holder with public String fields and no logic. Every field starts as an empty string
 * rather than null, so an untouched field never reads as null, and values stay unparsed text.
 */
package yourapp24.base.nutrition;

/**
 * One food of the server's nutrition facts, one text per tag of its "item" element. A tag that
 * the item lacks leaves its field empty, so the card hides that row.
 */
public class NutritionItem
{
	/**
	 * name through imageLink describe the food itself; the remaining fields hold its nutrient
	 * values.
	 */
	public String name = "";
	public String link = "";
	public String description = "";
	public String imageLink = "";
	public String energy = "";
	public String calories = "";
	public String protein = "";
	public String carbohydrates = "";
	public String sugar = "";
	public String fat = "";
	public String fiber = "";
	public String cholesterol = "";
	public String breadUnits = "";
	public String waterContent = "";
	/**
	 * Vitamins come first, then the minerals from sodium to iodine.
	 */
	public String vitaminA = "";
	public String vitaminB1 = "";
	public String vitaminB2 = "";
	public String vitaminB6 = "";
	public String vitaminB12 = "";
	public String vitaminC = "";
	public String vitaminD = "";
	public String vitaminE = "";
	public String sodium = "";
	public String iron = "";
	public String zinc = "";
	public String magnesium = "";
	public String chlorine = "";
	public String manganese = "";
	public String sulfur = "";
	public String potassium = "";
	public String calcium = "";
	public String phosphorus = "";
	public String copper = "";
	public String fluorine = "";
	public String iodine = "";
	public String alcohol = "";
}
