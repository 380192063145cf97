/*
 * Linear search for an int value; an empty array gives false.
 */
package common.util;

public class IntArrays {
    public static boolean contains(int value, int[] array) {
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }
}
