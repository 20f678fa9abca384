/*
 * Evaluates a spoken arithmetic request and shows the result both as a message and as a rendered
 * formula. buildExpression turns the %TEXT% field, or the raw input, into an expression string,
 * using the current config's %OPERATOR% and %NUMERIC% variables. handle then tokenizes that
 * string, may prefix the previous result, adjusts decimal separators for the "de" key, evaluates
 * it with ExprParser and stores the value in lastResult. The formatted result is shown, and
 * WebViewTask is posted to the UI thread with the expression, the result and the formatted
 * formula. Any throw shows the calculationError string instead.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.ValueList;
import yourapp24.aiml.Variable;
import yourapp24.android.tools.alice.common.StringResources;
import yourapp24.core.format.expression.ExprParser;
import yourapp24.util.StringUtils;
import yourapp24.util.format.MathUtil;

public final class CalculatorAction extends BaseAction {
   /**
    * Shared across instances. It prefixes the next expression when that expression starts with an
    * operator rather than a variable token.
    */
   private static Double lastResult = null;

   /**
    * Returns null instead of throwing on any failure, for example a config without an %OPERATOR%
    * variable.
    */
   private static String buildExpression(MatchResult request, CommandXmlLoader config) {
      try {
         String text = request.fields.findByName("%TEXT%") != null ? request.fields.findByName("%TEXT%").getValue(true) : request.input;
         // Lower-cased with the device locale before the phrase replacements below, which are
         // plain case-sensitive String.replace calls.
         text = text.toLowerCase(Locale.getDefault());
         ValueList operators = config.variables.findByName("%OPERATOR%").children;

         int i;
         ArrayList replacement;
         for(i = 0; i < operators.size(); ++i) {
            // Only operator patterns that carry defaults take part. Each one replaces its
            // marker-free phrase text with the first default %OPERATOR% value.
            if (((PatternValue)operators.get(i)).defaults != null) {
               replacement = (ArrayList)((PatternValue)operators.get(i)).defaults.get("%OPERATOR%");
               text = text.replace(PatternValue.removeMarker(((PatternValue)operators.get(i)).text), (CharSequence)replacement.get(0));
            }
         }

         // Replace spoken numbers by their numeric value
         Variable numeric = config.variables.findByName("%NUMERIC%");
         if (numeric != null) {
            ValueList numericValues = numeric.children;
            i = 0;

            while(numericValues != null && i < numericValues.size()) {
               MatchResult match;
               // Each numeric pattern is tried once against the current text. For a two-segment
               // match at position 3, segment 3 gets the number and segment 4 is passed to
               // replaceSegment with null.
               if ((match = ((PatternValue)numericValues.get(i)).parseDefault(text)) != null) {
                  String number = match.fields.findByName("%NUMERIC%").getValue(true);
                  text = StringUtils.replaceSegment(text, match.position, number, " ");

                  for(int offset = 1; offset < match.length; ++offset) {
                     text = StringUtils.replaceSegment(text, match.position + offset, null, " ");
                  }
               }

               ++i;
            }
         }

         ExprParser parser = new ExprParser();
         // Parentheses are padded so they split into their own tokens. For example "(2 + 3)"
         // yields "", "(", "2", "+", "3", ")".
         String[] tokens = text.replace("(", " ( ").replace(")", " ) ").split(" ");
         text = "";

         for(i = 0; i < tokens.length; ++i) {
            // The comma becomes a point only for the tests. The original token is the one kept, so
            // "2,5" stays "2,5" for handle's separator handling.
            String token = tokens[i].replace(",", ".");
            if (parser.isNumber(token) || parser.isOperator(token) || parser.isVariable(token) || token.equals("(") || token.equals(")")) {
               // Kept tokens are joined without spaces, so "2", "+", "3" become "2+3". Any token
               // that is not a number, operator, variable or parenthesis is dropped.
               text = text + tokens[i];
            }
         }

         return text;
      } catch (Throwable e) {
         return null;
      }
   }

   @Override
   public final boolean isLocal() {
      return true;
   }

   @Override
   public final boolean handle(AbstractService service, MatchResult result, boolean isSilent, Lifecycle lifecycle) {
      super.handle(service, result, isSilent, lifecycle);

      try {
         ExprParser parser = new ExprParser();
         String expression = buildExpression(this.request, this.host.getCurrentConfig());
         List tokens = parser.tokenize(expression, false);
         if (tokens != null && tokens.size() > 0) {
            Object first = tokens.get(0);
            // Input that starts with an operator continues from the previous result: with
            // lastResult 10.0, "+5" becomes "10.0+5". This happens only when lastResult is
            // non-null and the first token is not also a variable.
            if (parser.isOperator(first.toString()) && !parser.isVariable(first.toString()) && lastResult != null) {
               String previous = "" + lastResult;
               // For "de" the prefix becomes "10,0", matching the German form that the step below
               // converts back.
               if (this.host.currentKey.equals("de")) {
                  previous = previous.replace(".", ",");
               }

               expression = previous + expression;
            }
         }

         // German input: drop '.' separators and use '.' as decimal point
         if (this.host.currentKey.equals("de")) {
            // For example "1.234,5" becomes "1234.5", and a prefixed "10,0+5" becomes "10.0+5".
            expression = expression.replace(".", "").replace(",", ".");
         }

         double value = parser.evaluate(expression);
         // Stored before formatting and display, so the next request continues from this value
         // even if a later step throws.
         lastResult = value;
         String resultText = MathUtil.formatDecimal(lastResult, 2);
         // Only the displayed text gets the German comma; lastResult keeps the double.
         if (this.host.currentKey.equals("de")) {
            resultText = resultText.replace(".", ",");
         }

         // No spoken text is given. The caller's lifecycle goes with the message, so showMessage
         // stops it when the message is not shown.
         this.showMessage(resultText, (String)null, lifecycle);
         String formula = parser.format(expression);
         // Posted to the UI thread because WebViewTask inflates and configures views.
         this.host.activity.runOnUiThread(new WebViewTask(this, expression, resultText, formula));
      } catch (Throwable e) {
         String message = this.host.activity.getString(StringResources.calculationError);
         this.showMessage(message, message, lifecycle);
      }

      return true;
   }
}
