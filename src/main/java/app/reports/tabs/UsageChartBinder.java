/*
 * Turns per-memory usage durations into a filled line chart of hours per day. Each duration
 * becomes a local start time and an hour count, and counts with the same start time are summed. A
 * run that ends on its start date becomes a spike that falls back to zero. A longer run becomes a
 * first-day value, full 24-hour days and an end value. All points are sorted by x into one data
 * set, and HoursAxisFormatter formats the values.
 */
package app.reports.tabs;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.core.device.MemoryUsageDuration;
import app.util.AppUtils;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Pair;

import ru.calretra.aurica.atlas.R;

public final class UsageChartBinder implements Observer {
    public final MemoriesFragment fragment;
    public final Context context;

    public UsageChartBinder(MemoriesFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onChanged(Object usageDurations) {
        final List<Entry> usageDurationValues = new ArrayList<>();

        final List<MemoryUsageDuration> durations = (List<MemoryUsageDuration>) usageDurations;
        final List<Pair> entryPairs = new ArrayList<>(durations.size());
        for (final MemoryUsageDuration usageDuration : durations) {
            final LocalDateTime startTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(usageDuration.creationTime), ZoneId.systemDefault());
            // The hour value is read back as a Number and truncated to an int before it is summed.
            entryPairs.add(new Pair(startTime, AppUtils.hours(usageDuration.duration)));
        }

        // LinkedHashMap keeps the first-seen order. The key is the full date-time, so only runs
        // starting at the same instant share a group, not all runs on one day.
        final Map<LocalDateTime, List<Pair>> groupedByDate = new LinkedHashMap<>();
        for (final Pair entryPair : entryPairs) {
            final LocalDateTime key = (LocalDateTime) entryPair.getFirst();
            List<Pair> group = groupedByDate.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groupedByDate.put(key, group);
            }
            group.add(entryPair);
        }
        final List<Pair> durationHours = new ArrayList<>(groupedByDate.size());
        for (final Map.Entry<LocalDateTime, List<Pair>> entry : groupedByDate.entrySet()) {
            int totalHours = 0;
            for (final Pair entryPair : entry.getValue()) {
                totalHours += (int) ((Number) entryPair.getSecond()).longValue();
            }
            durationHours.add(new Pair(entry.getKey(), totalHours));
        }

        for (final Pair hourPair : durationHours) {
            final int hours = ((Number) hourPair.getSecond()).intValue();
            final Duration duration = Duration.ofHours(hours);
            // Calendar days the run crosses: for example, 50 hours from 20:00 give 2 and take the
            // multi-day branch, while 3 hours from 20:00 give 0.
            final long days = ChronoUnit.DAYS.between(((LocalDateTime) hourPair.getFirst()).toLocalDate(), ((LocalDateTime) hourPair.getFirst()).plus(duration).toLocalDate());

            final LocalDate initialTime = ((LocalDateTime) hourPair.getFirst()).toLocalDate();
            if (days < 1) {
                // Within one day: x-axis => day, y-axis => the run's hours
                final float currentTime = AppUtils.chartX(initialTime);
                // Two points at one x, the hours and then zero, draw a spike. For example, 3 hours
                // from 20:00 adds (day, 3) and then (day, 0).
                usageDurationValues.add(new Entry(currentTime, hours));
                usageDurationValues.add(new Entry(currentTime, 0));
            } else {
                // Graph for several days: x-axis => days, y-axis => hours
                float currentTime = AppUtils.chartX(initialTime);
                // The opening zero is added only when points already exist, so the first run
                // processed starts straight at its first-day value.
                if (!usageDurationValues.isEmpty()) {
                    usageDurationValues.add(new Entry(currentTime, 0));
                }
                // Counts from the start hour to midnight and ignores minutes, so a start at 20:45
                // gives 24 - 20 = 4.
                final int currentEntryHours = 24 - ((LocalDateTime) hourPair.getFirst()).getHour();
                usageDurationValues.add(new Entry(currentTime, currentEntryHours));
                // Only the days strictly between the start and end dates get 24. For 50 hours from
                // 20:00, days is 2, so one middle day is added.
                for (int i = 1; i < days; i++) {
                    currentTime = AppUtils.chartX(initialTime.plusDays(i));
                    usageDurationValues.add(new Entry(currentTime, 24));
                }
                final LocalDateTime lastTime = ((LocalDateTime) hourPair.getFirst()).plusHours(hours);

                currentTime = AppUtils.chartX(lastTime);
                // The end day gets the end hour. In the example the run ends at 22:00, so the
                // parts add up as 4 + 24 + 22 = 50. The zero at the same x that follows closes the
                // run.
                usageDurationValues.add(new Entry(currentTime, lastTime.getHour()));
                currentTime = AppUtils.chartX(lastTime);
                usageDurationValues.add(new Entry(currentTime, 0));
            }
        }

        // Graph line
        final LineDataSet set = new LineDataSet(usageDurationValues.stream().sorted(new EntryXComparator<>()).collect(Collectors.toList()), "");
        set.setColor(context.getColor(R.color.primary));
        set.setLineWidth(2f);
        set.setDrawFilled(true);
        set.setCircleColor(context.getColor(R.color.primary));
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // Graph axis
        final LineChart chart = fragment.binding.chart;
        final XAxis xAxis = chart.getXAxis();
        // The cap of seven counts points, not days. Passing true forces exactly that many labels,
        // spread evenly across the axis.
        final int axisItemsCount = Math.min(usageDurationValues.size(), 7);
        xAxis.setLabelCount(axisItemsCount, true);

        // Graph data
        final LineData data = new LineData(new ILineDataSet[]{set});
        chart.setData(data);
        final HoursAxisFormatter formatter = new HoursAxisFormatter(context);
        for (final Object dataSet : chart.getData().getDataSets()) {
            ((IDataSet) dataSet).setValueFormatter(formatter);
        }
        chart.invalidate();
    }
}
