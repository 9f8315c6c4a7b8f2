/*
 * Class with no members, holding no state or behavior.
 */
package app.support;

public class EmptyPlaceholder {
}
