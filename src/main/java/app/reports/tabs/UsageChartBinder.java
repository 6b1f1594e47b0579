package app.reports.tabs;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.R$style;

import app.core.device.MemoryUsageDuration;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ru.calretra.aurica.atlas.R;

/**
 * Turns usage durations into chart points: each run's summed hours are spread over the days it
 * covers, then the line and axis are styled.
 */
public final class UsageChartBinder implements n.n.u {
    public final MemoriesFragment fragment;
    public final Context context;

    public UsageChartBinder(MemoriesFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void a(Object usageDurations) {
        final List<q.b.a.a.d.f> usageDurationValues = new ArrayList<>();

        final List<MemoryUsageDuration> durations = (List<MemoryUsageDuration>) usageDurations;
        final List<d.h> entryPairs = new ArrayList<>(R$style.F(durations, 10));
        for (final MemoryUsageDuration usageDuration : durations) {
            // Timestamps are epoch milliseconds read in the device's default zone.
            final LocalDateTime startTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(usageDuration.timestamp), ZoneId.systemDefault());
            entryPairs.add(new d.h(startTime, d.a.a.a.z0.m.j1.c.N(usageDuration.duration)));
        }

        // LinkedHashMap keeps keys in first-seen order. The key is the full start date-time, so
        // only entries with identical start times are summed together.
        final Map<LocalDateTime, List<d.h>> groupedByDate = new LinkedHashMap<>();
        for (final d.h entryPair : entryPairs) {
            final LocalDateTime key = (LocalDateTime) entryPair.f;
            List<d.h> group = groupedByDate.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groupedByDate.put(key, group);
            }
            group.add(entryPair);
        }
        final List<d.h> durationHours = new ArrayList<>(groupedByDate.size());
        for (final Map.Entry<LocalDateTime, List<d.h>> entry : groupedByDate.entrySet()) {
            int totalHours = 0;
            for (final d.h entryPair : entry.getValue()) {
                // Each value is narrowed to int before being added. For example, 3 and 5 sum to 8
                // hours.
                totalHours += (int) ((Number) entryPair.g).longValue();
            }
            durationHours.add(new d.h(entry.getKey(), totalHours));
        }

        for (final d.h hourPair : durationHours) {
            final int hours = ((Number) hourPair.g).intValue();
            final Duration duration = Duration.ofHours(hours);
            // For example, 50 hours gives 2 days and takes the multi-day branch, while 23 hours
            // gives 0 days.
            final long days = duration.toDays();

            final LocalDate initialTime = ((LocalDateTime) hourPair.f).toLocalDate();
            if (days < 1) {
                // Less than one day: x-axis => day, y-axis => hours from the start until now
                final float currentTime = d.a.a.a.z0.m.j1.c.p0(initialTime);
                final int currentEntryHours = LocalDateTime.now().getHour() - ((LocalDateTime) hourPair.f).getHour();
                usageDurationValues.add(new q.b.a.a.d.f(currentTime, currentEntryHours));
                usageDurationValues.add(new q.b.a.a.d.f(currentTime, 0));
            } else {
                // Graph for several days: x-axis => days, y-axis => hours
                float currentTime = d.a.a.a.z0.m.j1.c.p0(initialTime);
                if (!usageDurationValues.isEmpty()) {
                    // A zero point separates this run from the previous one. The first run gets no
                    // leading zero.
                    usageDurationValues.add(new q.b.a.a.d.f(currentTime, 0));
                }
                // Worked example: a 50-hour run starting at 20:00 gives 4 hours on the first day.
                // The loop then adds one full 24-hour day (i=1 only), and the run ends at 22:00
                // two days later with y=22.
                final int currentEntryHours = 24 - ((LocalDateTime) hourPair.f).getHour();
                usageDurationValues.add(new q.b.a.a.d.f(currentTime, currentEntryHours));
                for (int i = 1; i < days; i++) {
                    currentTime = d.a.a.a.z0.m.j1.c.p0(initialTime.plusDays(i));
                    usageDurationValues.add(new q.b.a.a.d.f(currentTime, 24));
                }
                final LocalDateTime lastTime = ((LocalDateTime) hourPair.f).plusHours(hours);

                currentTime = d.a.a.a.z0.m.j1.c.q0(lastTime);
                // Two points at the same x, the end hour and then zero, drop the line to the axis
                // where the run ends.
                usageDurationValues.add(new q.b.a.a.d.f(currentTime, lastTime.getHour()));
                currentTime = d.a.a.a.z0.m.j1.c.q0(lastTime);
                usageDurationValues.add(new q.b.a.a.d.f(currentTime, 0));
            }
        }

        // Graph line
        final q.b.a.a.d.h set = new q.b.a.a.d.h(usageDurationValues.stream().sorted(new EntryValueComparator<>()).collect(Collectors.toList()), "");
        if (set.a_4 == null) {
            set.a_4 = new ArrayList<>();
        }
        set.a_4.clear();
        set.a_4.add(R.color.primary);
        set.z = q.b.a.a.j.f.d(2f);
        set.H = true;
        if (set.B == null) {
            set.B = new ArrayList<>();
        }
        set.B.clear();
        set.B.add(R.color.primary);
        set.A = q.b.a.a.d.h.a.HORIZONTAL_BEZIER;

        // Graph axis
        final LineChart chart = fragment.binding.chart;
        final q.b.a.a.c.a xAxis = chart.getXAxis();
        // Label count is capped at 7 by min, and the clamp raises it to at least 2. For example, 1
        // point gives 2 and 12 points give 7.
        final int axisItemsCount = Math.min(usageDurationValues.size(), 7);
        xAxis.o = axisItemsCount > 25 ? 25 : axisItemsCount < 2 ? 2 : axisItemsCount;
        xAxis.q_3 = false;
        xAxis.q_3 = true;

        // Graph data
        final q.b.a.a.d.g data = new q.b.a.a.d.g(new q.b.a.a.g.b.e_2[]{set});
        chart.setData(data);
        final HoursAxisFormatter formatter = new HoursAxisFormatter(context);
        // This runs after setData so the formatter reaches the data set just added.
        for (final Object dataSet : chart.getData().i_2) {
            ((q.b.a.a.g.b.d_2) dataSet).g(formatter);
        }
        chart.invalidate();
    }
}
