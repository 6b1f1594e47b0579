/*
 * Draws a smooth curve through the thumbs of three vertical seek bars for the low, middle and high
 * bands. initAnchorPoints collects five points: a start at the left edge, one per bar and an end
 * at the right edge. computeControlPoints then derives one pair of Bézier control points per
 * segment, and onDraw strokes cubic segments through them. onDraw reads one control pair for each
 * segment, so the lists must be filled in that order before drawing. Each bar reports changes
 * through an EqualizerSeekListener tagged with its band.
 */
package ru.calretra.aurica.atlas.ui.control

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TableLayout
import app.control.listeners.EqualizerRefreshRunnable
import app.control.listeners.EqualizerSeekListener
import app.control.listeners.FrequencyListener
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar
import app.util.AppUtils
import ru.calretra.aurica.atlas.R

class Equalizer(context: Context, attributes: AttributeSet) : TableLayout(context, attributes) {

    /**
     * Read in init for the stroke width, so the 4dp value is computed at construction; the 14dp
     * padding is computed on first use.
     */
    val borderWidthLazy = lazy(DimensionProvider(0, this))
    val seekBarTopPaddingLazy = lazy(DimensionProvider(1, this))
    @JvmField
    var frequencyListener: FrequencyListener? = null

    @JvmField
    val anchorPoints = mutableListOf<PointF>()
    @JvmField
    val leftControlPoints = mutableListOf<PointF>()
    @JvmField
    val rightControlPoints = mutableListOf<PointF>()
    val curvePath = Path()

    val fillPath = Path()
    val linePaint = Paint()

    init {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.fragment_control_menu_settings_equalizer, this, true)

        linePaint.apply {
            isAntiAlias = true
            strokeWidth = borderWidthLazy.value
            style = Paint.Style.STROKE
            color = resources.getColor(R.color.primary, null)
            setShadowLayer(5F, 0F, 5F, Color.LTGRAY)
        }

        // Shadows set with setShadowLayer on path strokes render only in software on older Android
        // versions, so the whole view draws to a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, linePaint)

        findViewById<VerticalSeekBar>(R.id.settings_bar_lf).setOnSeekBarChangeListener(
            EqualizerSeekListener(this, FrequencyListener.Frequency.low))

        findViewById<VerticalSeekBar>(R.id.settings_bar_mf).setOnSeekBarChangeListener(
            EqualizerSeekListener(this, FrequencyListener.Frequency.middle))

        findViewById<VerticalSeekBar>(R.id.settings_bar_hf).setOnSeekBarChangeListener(
            EqualizerSeekListener(this, FrequencyListener.Frequency.high))
    }

    /**
     * Each segment gets two control points at the midpoint of its x range, the first at the
     * previous anchor's y and the second at the next anchor's y, which makes the curve flat at
     * every anchor. Example: anchors (0,10) and (100,50) give (50,10) and (50,50). Five anchors
     * give four pairs.
     */
    fun computeControlPoints() {
        try {
            val size = anchorPoints.size
            var i = 1
            while (i < size) {
                val control1 = PointF((anchorPoints[i].x + anchorPoints[i - 1].x) / 2, anchorPoints[i - 1].y)
                val control2 = PointF((anchorPoints[i].x + anchorPoints[i - 1].x) / 2, anchorPoints[i].y)

                leftControlPoints += control1
                rightControlPoints += control2
                ++i
            }
        } catch (t: Throwable) {
            // failures while computing the points are ignored
        }
    }

    private val borderPathWidth: Float
        get() = borderWidthLazy.value

    private val seekBarTopPadding: Float
        get() = seekBarTopPaddingLazy.value

    /**
     * Both edge points sit at seekBarTopPadding, at x 0 and at the view's width, so width must
     * already be measured. The three bar points lie between them.
     */
    fun initAnchorPoints() {
        val anchorPoints = listOf(
            PointF(0F, seekBarTopPadding),
            findViewById<VerticalSeekBar>(R.id.settings_bar_lf).toAnchorPoint(),
            findViewById<VerticalSeekBar>(R.id.settings_bar_mf).toAnchorPoint(),
            findViewById<VerticalSeekBar>(R.id.settings_bar_hf).toAnchorPoint(),
            PointF(width.toFloat(), seekBarTopPadding)
        )
        this.anchorPoints += anchorPoints
    }

    /**
     * x comes from the thumb's vertical centre plus AppUtils.leftInEqualizer; y is the bar width minus the thumb's
     * horizontal centre.
     */
    fun VerticalSeekBar.toAnchorPoint(): PointF {
        val verticalOffset = AppUtils.leftInEqualizer(this)
        val x = this.thumb.bounds.exactCenterY() + verticalOffset
        // Example: a bar 300 wide with the thumb centred at x 100 gives y 200.
        val y = this.width - this.thumb.bounds.exactCenterX()
        return PointF(x, y)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Thread(EqualizerRefreshRunnable(this)).start()
        try {
            if (anchorPoints.isNotEmpty() || leftControlPoints.isNotEmpty() || rightControlPoints.isNotEmpty()) {
                curvePath.apply {
                    reset()
                    // The curve starts at the first anchor, and each cubicTo uses control pair i-1
                    // to reach anchor i.
                    moveTo(anchorPoints.first().x, anchorPoints.first().y)

                    val size = anchorPoints.size
                    var i = 1
                    while (i < size) {
                        cubicTo(
                            leftControlPoints[i - 1].x, leftControlPoints[i - 1].y,
                            rightControlPoints[i - 1].x, rightControlPoints[i - 1].y,
                            anchorPoints[i].x, anchorPoints[i].y
                        )
                        i++
                    }
                }

                // The stroked path is this copy, taken before curvePath gets the lines to the
                // bottom corners.
                fillPath.set(curvePath)

                curvePath.apply {
                    lineTo(width.toFloat(), height.toFloat())
                    lineTo(0F, height.toFloat())
                }
                canvas.drawPath(fillPath, linePaint)
            }
        } catch (t: Throwable) {
            // drawing errors are ignored
        }
    }

    fun setOnFrequencyChangeListener(frequencyListener: FrequencyListener) {
        this.frequencyListener = frequencyListener
    }
}
