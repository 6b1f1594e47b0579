/*
 * Binds a list of memory usages to table rows, each showing the usage's day, its local time, the
 * device name and the memory's name. The list is kept by reference and no change is ever
 * signalled, so new data needs a new adapter, which is what ReportsTableObserver does.
 */
package app.reports.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.device.MemoryUsage;
import app.pairing.ui.DateFormats;
import app.util.AppUtils;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import ru.calretra.aurica.atlas.R;

public final class ReportTableAdapter extends RecyclerView.Adapter {

    public final List<MemoryUsage> items;

    public ReportTableAdapter(List<MemoryUsage> data) {
        this.items = data;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ReportItemHolder viewHolder = (ReportItemHolder) holder;
        final MemoryUsage item = items.get(position);
        viewHolder.dateView.setText(DateFormats.dateFormatter.format(AppUtils.dayOf(item.usage.creationTime)));
        // creationTime is epoch milliseconds, converted in the device's default zone so the time
        // column shows local wall-clock time.
        final LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(item.usage.creationTime), ZoneId.systemDefault());
        viewHolder.timeView.setText(DateFormats.timeFormatter.format(time));
        viewHolder.deviceView.setText(item.usage.deviceName);
        viewHolder.actionView.setText(item.memory.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and the parent is still
        // passed so the row's layout params are resolved.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_reports_tab_table_list_item, viewGroup, false);
        return new ReportItemHolder(view);
    }

    /**
     * Finds the four text views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static final class ReportItemHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView timeView;
        public final TextView deviceView;
        public final TextView actionView;

        public ReportItemHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.report_table_text_date);
            timeView = view.findViewById(R.id.report_table_text_time);
            deviceView = view.findViewById(R.id.report_table_text_device);
            actionView = view.findViewById(R.id.report_table_text_action);
        }
    }
}
