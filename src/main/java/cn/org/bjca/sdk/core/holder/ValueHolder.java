/*
 * Holds a mutable int count and a String text, each read and written through a plain getter and
 * setter.
 */
package cn.org.bjca.sdk.core.holder;

public class ValueHolder {

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private int count;

    private String text;
}
