package xyz.cybenia.base.sort;

import java.util.Arrays;
import java.util.List;

import xyz.cybenia.base.model.BasicModel;

public class QuickSort<T> {
    public T[] Sort(T[] t) {
        if (t.length == 0 || t[0] instanceof BasicModel) {
            return sortFirst(t, 0, t.length - 1);
        }
        return null;
    }

    public List<T> Sort(List<T> t) {
        T[] t2 = (T[]) t.toArray();
        T[] sorted = Sort(t2);
        return sorted == null ? null : Arrays.asList(sorted);
    }

    private T[] sortFirst(T t[], int low, int high) {
        if (low < high) {
            int middle = sortSecond(t, low, high);
            sortFirst(t, low, middle - 1);
            sortFirst(t, middle + 1, high);
        }
        return t;
    }

    private int sortSecond(T t[], int low, int high) {
        if (!(t[0] instanceof BasicModel)) return 0;
        BasicModel tmp = (BasicModel) t[low];
        while (low < high) {
            while (low < high && ((BasicModel) t[high]).getId() >= tmp.getId()) {
                high--;
            }
            t[low] = t[high];
            while (low < high && ((BasicModel) t[low]).getId() < tmp.getId()) {
                low++;
            }
            t[high] = t[low];
        }
        t[low] = (T) tmp;
        return low;
    }
}
