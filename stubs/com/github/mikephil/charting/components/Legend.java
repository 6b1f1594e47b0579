// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no Maven registry): only the
// members the app calls, with the drawing done by LineChart.
package com.github.mikephil.charting.components;

/** The legend; this stand-in draws none, so only its switch is kept. */
public class Legend extends ComponentBase {
}
