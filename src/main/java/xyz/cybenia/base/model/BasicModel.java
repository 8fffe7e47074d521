/*
 * Holds one integer id that other code reads and sets.
 */
package xyz.cybenia.base.model;

public class BasicModel {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
