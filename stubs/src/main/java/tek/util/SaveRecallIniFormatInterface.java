/*
 * Stand-in for the maker's marker for objects that also keep their settings as properties.
 * The module's models implement it; the host stand-in calls none of its members.
 */
package tek.util;

public interface SaveRecallIniFormatInterface {
}
