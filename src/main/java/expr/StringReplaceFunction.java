/*
 * Replaces text in a string for the expression language: the first argument must be a string, and
 * only the first occurrence of the second argument, converted to text, is replaced. The
 * replacement is either a value turned into text or a function whose return value is used. With
 * one argument the string comes back unchanged.
 */
package expr;

import util.Checks;

public final class StringReplaceFunction extends BaseFunction {

  @Override protected final Value evaluate(EvaluationContext ctx, Value... rawArgs) {
    Checks.checkArgument(true);
    int numArgs = rawArgs.length;
    // Accepts one to three arguments, and the first must already be a string value.
    Checks.checkArgument(numArgs > 0 && numArgs <= 3);
    Checks.checkArgument(rawArgs[0] instanceof StringValue);
    String string = ((StringValue) rawArgs[0]).getValue();
    if (numArgs == 1) {
      return new StringValue(string);
    }

    String searchText = ValueConverter.toStringValue(rawArgs[1]);
    // A missing replacement becomes UNDEFINED and is then converted to text like any other value.
    Value replacement =
        numArgs < 3 ? UndefinedValue.UNDEFINED : rawArgs[2];

    // An empty search text matches at index 0, so the replacement is prepended: "abc" with "" and
    // "x" gives "xabc".
    int startIndex = string.indexOf(searchText);
    // When there is no match the string comes back unchanged and a function replacement is never
    // called.
    if (startIndex == -1) {
      return new StringValue(string);
    }

    // A function replacement is called with the match, its index and the whole string.
    if (replacement instanceof FunctionValue) {
      Function callback = ((FunctionValue) replacement).getFunction();
      replacement = callback.call(
          ctx,
          new StringValue(searchText),
          new NumberValue((double) startIndex),
          new StringValue(string));
    }

    String replacementStr = ValueConverter.toStringValue(replacement);
    // For example, "a-b-c" with "-" and "+" finds index 1 and gives "a" + "+" + "b-c", which is
    // "a+b-c".
    String modifiedString = string.substring(0, startIndex) + replacementStr +
        string.substring(startIndex + searchText.length());

    return new StringValue(modifiedString);
  }
}
