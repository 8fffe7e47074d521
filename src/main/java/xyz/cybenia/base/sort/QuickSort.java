/*
 * Sorts arrays or lists of BasicModel items by ascending getId(). It uses recursive quicksort,
 * with the first element of each range as the pivot.
 */
package xyz.cybenia.base.sort;

import java.util.Arrays;
import java.util.List;

import xyz.cybenia.base.model.BasicModel;

public class QuickSort<T> {
    /**
     * An empty array comes back unchanged. If the first element is not a BasicModel, the result is
     * null. Otherwise the given array itself is reordered and returned.
     */
    public T[] Sort(T[] t) {
        if (t.length == 0 || t[0] instanceof BasicModel) {
            return quickSort(t, 0, t.length - 1);
        }
        return null;
    }

    /**
     * toArray copies the elements, so the given list stays unchanged. The sorted copy is wrapped
     * as a fixed-size list.
     */
    public List<T> Sort(List<T> t) {
        T[] sorted = Sort((T[]) t.toArray());
        return sorted == null ? null : Arrays.asList(sorted);
    }

    private T[] quickSort(T t[], int low, int high) {
        if (low < high) {
            int middle = partition(t, low, high);
            quickSort(t, low, middle - 1);
            quickSort(t, middle + 1, high);
        }
        return t;
    }

    /**
     * Hole-filling partition: the pivot t[low] is lifted out, smaller ids shift left and ids >=
     * pivot shift right, then the pivot drops into the last hole. Example ids [3,5,1]: 1 fills
     * slot 0, giving [1,5,1]. Then 5 fills slot 2, giving [1,5,5]. The pivot 3 goes to slot 1,
     * giving [1,3,5], and 1 is returned.
     */
    private int partition(T t[], int low, int high) {
        if (!(t[0] instanceof BasicModel)) return 0;
        BasicModel pivot = (BasicModel) t[low];
        while (low < high) {
            while (low < high && ((BasicModel) t[high]).getId() >= pivot.getId()) {
                high--;
            }
            t[low] = t[high];
            while (low < high && ((BasicModel) t[low]).getId() < pivot.getId()) {
                low++;
            }
            t[high] = t[low];
        }
        t[low] = (T) pivot;
        return low;
    }
}
