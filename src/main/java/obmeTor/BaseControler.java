/*
 * Declares an empty public class with no fields or methods.
 */
package obmeTor;

public class BaseControler {
}
