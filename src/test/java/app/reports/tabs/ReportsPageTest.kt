package app.reports.tabs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.LayerDrawable
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.device.Usage
import app.core.device.UsageDao
import app.widget.ChartLegendView
import com.github.f4b6a3.ulid.UlidCreator
import com.github.mikephil.charting.data.LineDataSet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.ui.MainActivity
import ru.calretra.aurica.atlas.ui.control.ControlFragment
import ru.calretra.aurica.atlas.ui.reports.ReportsFragment
import testsupport.Aids.offMain
import testsupport.Aids.waitUntil
import testsupport.demoMain
import testsupport.host
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/**
 * The reports page on usages the app recorded: demo seeding (AppInitTask: Universal 168 h ago,
 * Tinnitus 68 h ago, Universal 36 h ago), memory changes (RecordUsageRunnable) and rows the UsageDao took.
 */
@RunWith(RobolectricTestRunner::class)
class ReportsPageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val zone = TimeZone.getDefault()
    private val usageDao get() = GlobalContext.get().get<UsageDao>()
    private val day = DateTimeFormatter.ofPattern("dd.MM")

    @Before
    fun setUp() {
        host()
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** A zone where it is now 10:30, so the demo runs fall on known hours of known days. */
    private fun halfPastTen() {
        val now = Instant.now()
        val minutes = Math.floorMod(10 * 60 + 30 - now.atZone(ZoneOffset.UTC).let { it.hour * 60 + it.minute } + 12 * 60, 24 * 60) - 12 * 60
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)))
    }

    /** Demo mode from the welcome screen, then the main screen (on its control page). */
    private fun demo(): MainActivity = demoMain().get()

    private fun reports(activity: MainActivity): ReportsFragment {
        activity.binding.bottomNavMenu.selectedItemId = R.id.navigation_reports
        var page: ReportsFragment? = null
        waitUntil("reports tabs") {
            page = activity.supportFragmentManager.fragments.filterIsInstance<ReportsFragment>().firstOrNull { it.isResumed }
            page?.binding?.tabLayout?.tabCount == 2
        }
        return page!!
    }

    private fun chart(activity: MainActivity): MemoriesFragment {
        val page = reports(activity)
        page.binding!!.tabLayout.getTabAt(1)!!.select()
        var chart: MemoriesFragment? = null
        waitUntil("chart drawn") {
            chart = page.childFragmentManager.fragments.filterIsInstance<MemoriesFragment>().firstOrNull { it.isResumed }
            chart?.binding?.chart?.data != null
        }
        return chart!!
    }

    /** A usage the app would have recorded at that time (its id sorts by that time). */
    private fun record(memoryNumber: Int, at: Instant, id: String = UlidCreator.getMonotonicUlid().toString()) = offMain {
        val ha = Application.pairingManager.selectedHa!!
        val memory = GlobalContext.get().get<app.core.device.MemoryDao>().findByDeviceAndNumber(ha.id, memoryNumber)
        usageDao.insert(Usage(id, ha.id, ha.name, memory.id, at.toEpochMilli()))
    }

    /** Hours per day of the drawn series, keyed by the chart's own date labels (zero points left out). */
    private fun hoursPerDay(chart: MemoriesFragment): Map<String, Int> {
        val set = chart.binding!!.chart.data.dataSets[0] as LineDataSet
        val label = chart.binding!!.chart.xAxis.valueFormatter
        return set.entries.filter { it.y != 0f }.associate { label.getFormattedValue(it.x) to it.y.toInt() }
    }

    /** Opens the memory list and picks one; waits for the chart to be drawn again. */
    private fun pick(chart: MemoriesFragment, position: Int) {
        val before = chart.binding!!.chart.data
        chart.binding!!.memorySelector.performClick()
        chart.binding!!.listMemories.performItemClick(null, position, position.toLong())
        waitUntil("memory $position drawn") { chart.binding!!.chart.data !== before }
    }

    private fun days(vararg hours: Pair<Long, Int>): Map<String, Int> =
        hours.associate { (back, h) -> day.format(LocalDate.now(ZoneId.systemDefault()).minusDays(back)) to h }

    @Test
    fun pageHasTableAndChartTabs() {
        val tabs = reports(demo()).binding!!.tabLayout
        assertEquals(listOf("Table", "Chart"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun tableListsUsagesNewestFirst() {
        val activity = demo()
        waitUntil("control page") { activity.supportFragmentManager.fragments.any { it is ControlFragment && it.isResumed } }
        Application.properties.currentMemory = 3
        waitUntil("memory change recorded") { offMain { usageDao.getUsagesSince(Application.pairingManager.selectedHa!!.id, 0).size } == 4 }
        val stored = offMain { usageDao.getUsagesSince(Application.pairingManager.selectedHa!!.id, 0) }.sortedByDescending { it.usage.creationTime }

        val page = reports(activity)
        var rows: List<List<String>> = emptyList()
        waitUntil("table rows") {
            val list = page.childFragmentManager.fragments.filterIsInstance<UsageFragment>().firstOrNull()?.binding?.recyclerView
            rows = (0 until (list?.childCount ?: 0)).map { i ->
                val row = list!!.getChildAt(i)
                listOf(R.id.report_table_text_date, R.id.report_table_text_time, R.id.report_table_text_device, R.id.report_table_text_action)
                    .map { row.findViewById<TextView>(it).text.toString() }
            }
            rows.size == 4
        }
        val zone = ZoneId.systemDefault()
        assertEquals(stored.map {
            val time = Instant.ofEpochMilli(it.usage.creationTime).atZone(zone)
            listOf(DateTimeFormatter.ofPattern("dd.MM.yyyy").format(time), DateTimeFormatter.ofPattern("HH:mm").format(time), Application.pairingManager.selectedHa!!.name, it.memory.name)
        }, rows)
        assertEquals(listOf("Home", "Universal", "Tinnitus", "Universal"), rows.map { it[3] })
        assertEquals(LocalDate.now(zone), Instant.ofEpochMilli(stored[0].usage.creationTime).atZone(zone).toLocalDate())
    }

    /**
     * Legend: with Shop in use from 29 days ago up to the first demo usage the total (696 h) passes
     * what an Int of milliseconds holds; shares 136/696, 32/696, 528/696 of an 80 px bar. Chart:
     * the first memory's hours per day in the primary colour, then the picked one's.
     */
    @Test
    fun chartShowsSharesAndHoursPerDayOfThePickedMemory() {
        halfPastTen()
        val activity = demo()
        val old = Instant.now().minus(Duration.ofDays(29))
        record(2, old, UlidCreator.getUlid(old.toEpochMilli()).toString())
        val chart = chart(activity)
        waitUntil("legend") { chart.binding!!.legendContainer.childCount == 3 }

        val bars = (0 until 3).map { (chart.binding!!.legendContainer.getChildAt(it) as ChartLegendView).bar }
        val h = bars[0].layoutParams.height
        assertEquals(listOf(h - h * 19 / 100, h - h * 4 / 100, h - h * 75 / 100), bars.map { (it.background as LayerDrawable).getLayerInsetTop(1) })

        assertEquals("Universal", chart.binding!!.memoryName.text.toString())
        // Universal: 10:30 seven days ago for 100 h, then 22:30 two days ago up to now (36 h).
        assertEquals(days(7L to 14, 6L to 24, 5L to 24, 4L to 24, 3L to 14, 2L to 2, 1L to 24, 0L to 10), hoursPerDay(chart))
        val set = chart.binding!!.chart.data.dataSets[0] as LineDataSet
        assertEquals(listOf(app.getColor(R.color.primary), app.getColor(R.color.primary)), listOf(set.color, set.getCircleColor(0)))

        pick(chart, 1)
        // Tinnitus: 14:30 three days ago for 32 h.
        assertEquals(days(3L to 10, 2L to 22), hoursPerDay(chart))
    }

    /** Runs shorter than a day: within one day (3 h) and over midnight (4 h, split 2 + 2). */
    @Test
    fun hoursPerDayOfShortRuns() {
        halfPastTen()
        val activity = demo()
        val now = Instant.now()
        // Shop 23:30 two days ago for 3 h (1 + 2), then 01:30 today for 4 h; Home in between and after.
        for ((memory, hoursBack) in listOf(2 to 35L, 3 to 32L, 2 to 9L, 3 to 5L)) record(memory, now.minus(Duration.ofHours(hoursBack)))
        val chart = chart(activity)
        pick(chart, 2)
        assertEquals("Shop", chart.binding!!.memoryName.text.toString())
        assertEquals(days(2L to 1, 1L to 2, 0L to 4), hoursPerDay(chart))
    }

    /** A memory used today only: all its points share one x, an epoch-millisecond float. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aOneDayMemoryIsDrawnWithEveryLabelInside() {
        halfPastTen()
        val activity = demo()
        val now = Instant.now()
        record(2, now.minus(Duration.ofHours(3)))
        record(3, now.minus(Duration.ofHours(1)))
        val chart = chart(activity)
        pick(chart, 2)
        assertEquals(days(0L to 2), hoursPerDay(chart))

        val view = chart.binding!!.chart
        val points = mutableListOf<PointF>()
        val labels = mutableListOf<RectF>()
        view.draw(object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                points += PointF(cx, cy)
            }

            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                val width = paint.measureText(text)
                val left = x - width * mapOf(Paint.Align.LEFT to 0f, Paint.Align.CENTER to 0.5f, Paint.Align.RIGHT to 1f).getValue(paint.textAlign)
                labels += RectF(left, y + paint.ascent(), left + width, y + paint.descent())
            }
        })
        val inside = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
        assertEquals(2, points.size)
        assertTrue(points.toString(), points.all { inside.contains(it.x, it.y) })
        assertTrue(labels.toString(), labels.isNotEmpty() && labels.all { inside.contains(it) })
    }
}
