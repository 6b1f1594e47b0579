package app.device;

/**
 * The position of each id fixes the index at which its attribute is read.
 */
public final class DeviceViewAttrs {
    // Styleable attribute ids read by DeviceView
    public static final int[] ATTRS = {2130968658, 2130968670, 2130968801, 2130969222, 2130969329, 2130969346, 2130969381,
            2130969466, 2130969467, 2130969469, 2130969474, 2130969475, 2130969476};
}
