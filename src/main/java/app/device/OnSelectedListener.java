/*
 * Callback that receives the new selection state as a single boolean.
 */
package app.device;

public interface OnSelectedListener {
    void onSelected(boolean selected);
}
