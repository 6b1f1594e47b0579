/*
 * Maps layout resources to generated data-binding classes. getDataBinder turns a layout id into a
 * dense index through layoutIds, checks the root view's tag against the string expected for that
 * layout and constructs the matching binding. getLayoutId runs the reverse, reading the tags array
 * at the same indexes. layoutIds, the switch cases and tags must stay aligned, so that index n is
 * case n and tags[n - 1]. Unknown layout ids yield null and unknown tags yield 0.
 */
package ru.calretra.aurica.atlas;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ConfigBindingImpl;
import app.databinding.VolumeBindingImpl;
import app.databinding.DevicesBindingImpl;
import app.databinding.DemoDevicesBindingImpl;
import app.databinding.DeleteDevicesBindingImpl;
import app.databinding.ArticleBindingImpl;
import app.databinding.HelpBindingImpl;
import app.databinding.TabsBindingImpl;
import app.databinding.MainBindingImpl;
import app.databinding.MemoriesBindingImpl;
import app.databinding.TotalUsageBinding;
import app.databinding.UsageListBinding;
import app.databinding.DeviceSearchBinding;
import app.databinding.ReportRowBinding;
import app.databinding.CurrentProgramBinding;
import app.databinding.SettingsBinding;
import app.databinding.MemoriesMenuBinding;
import app.databinding.MemoriesMenuItemBinding;
import app.databinding.MainTabsBinding;
import app.databinding.SoundBarsBinding;
import app.databinding.SoundGeneratorBinding;
import app.databinding.RadarBindingImpl;

import java.util.ArrayList;
import java.util.List;


/**
 * Chooses the binding class for one of 22 layouts from the layout id and the root view's tag, and
 * lists one further mapper in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Gives each layout resource a dense index from 1 to 22; the switch in getDataBinder branches on these
   * numbers. The initial capacity 22 equals the number of puts below.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(22);
  static {
    // Each index must be unique and equal its case number in getDataBinder; adding a layout needs a put here,
    // a matching case and a matching tag string.
    layoutIds.put(R.layout.activity_bluetooth_settings, 1);
    // Keys are layout resource ids and values the dense indexes; SparseIntArray keeps its keys
    // sorted, so getLayoutId walks entries in resource id order, not in index order.
    layoutIds.put(R.layout.activity_devices_add, 2);
    layoutIds.put(R.layout.activity_devices_position, 3);
    layoutIds.put(R.layout.activity_help_article, 4);
    layoutIds.put(R.layout.activity_main, 5);
    layoutIds.put(R.layout.activity_settings_edit_memories, 6);
    layoutIds.put(R.layout.activity_welcome, 7);
    layoutIds.put(R.layout.fragment_control, 8);
    layoutIds.put(R.layout.fragment_control_menu_memories, 9);
    layoutIds.put(R.layout.fragment_control_menu_memories_item, 10);
    layoutIds.put(R.layout.fragment_control_menu_settings, 11);
    layoutIds.put(R.layout.fragment_control_menu_settings_equalizer, 12);
    layoutIds.put(R.layout.fragment_control_menu_settings_tab_general, 13);
    layoutIds.put(R.layout.fragment_control_menu_settings_tab_mic, 14);
    layoutIds.put(R.layout.fragment_control_volumebar, 15);
    layoutIds.put(R.layout.fragment_devices, 16);
    layoutIds.put(R.layout.fragment_help, 17);
    layoutIds.put(R.layout.fragment_reports, 18);
    layoutIds.put(R.layout.fragment_reports_tab_chart, 19);
    layoutIds.put(R.layout.fragment_reports_tab_table, 20);
    layoutIds.put(R.layout.fragment_reports_tab_table_list_item, 21);
    // 22 is the highest index; tags holds 22 strings, so a larger index would make tags[value - 1]
    // in getLayoutId read past the array.
    layoutIds.put(R.layout.fragment_settings, 22);
  }

  /**
   * Returns one dependent mapper, the baseAdapters library's DataBinderMapperImpl, in a new list
   * sized exactly for it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for layouts this mapper does not list, and throws when a listed layout's root
   * view has no tag or the wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, and no layout is given 0, so 0 means this
    // mapper does not handle the layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is fetched and checked for null before the switch, so a root view without a tag
      // throws RuntimeException for every listed layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its layout; any other value throws
      // IllegalArgumentException quoting the tag received. Example: R.layout.fragment_help maps to
      // 17, so a view tagged "layout/fragment_help_0" yields a HelpBindingImpl, while
      // "layout/fragment_help_1" or a tag that is not a String throws.
      switch(localizedLayoutId) {
        // The binding class names do not follow the layout names (activity_bluetooth_settings
        // builds ConfigBindingImpl), so change a pairing by its case here, not by matching names.
        case  1: {
          if("layout/activity_bluetooth_settings_0".equals(tag)) {
            return new ConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bluetooth_settings is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_devices_add_0".equals(tag)) {
            return new DevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_devices_add is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_devices_position_0".equals(tag)) {
            return new DemoDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_devices_position is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_help_article_0".equals(tag)) {
            return new ArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_article is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/activity_settings_edit_memories_0".equals(tag)) {
            return new MemoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_edit_memories is invalid. Received: " + tag);
        }
        // Cases 7 to 13 build classes without the Impl suffix, such as DeviceSearchBinding, but
        // each is constructed the same way from the component and the root view.
        case  7: {
          if("layout/activity_welcome_0".equals(tag)) {
            return new DeviceSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_control_0".equals(tag)) {
            return new CurrentProgramBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_control_menu_memories_0".equals(tag)) {
            return new MemoriesMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control_menu_memories is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_control_menu_memories_item_0".equals(tag)) {
            return new MemoriesMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control_menu_memories_item is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_control_menu_settings_0".equals(tag)) {
            return new MainTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control_menu_settings is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_control_menu_settings_equalizer_0".equals(tag)) {
            return new SoundBarsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control_menu_settings_equalizer is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/fragment_control_menu_settings_tab_general_0".equals(tag)) {
            return new SoundGeneratorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control_menu_settings_tab_general is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/fragment_control_menu_settings_tab_mic_0".equals(tag)) {
            return new RadarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control_menu_settings_tab_mic is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/fragment_control_volumebar_0".equals(tag)) {
            return new VolumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_control_volumebar is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/fragment_devices_0".equals(tag)) {
            return new DeleteDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_devices is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/fragment_help_0".equals(tag)) {
            return new HelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/fragment_reports_0".equals(tag)) {
            return new TabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reports is invalid. Received: " + tag);
        }
        // Cases 19 to 22 also build classes without the Impl suffix, constructed in the same way.
        case  19: {
          if("layout/fragment_reports_tab_chart_0".equals(tag)) {
            return new TotalUsageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reports_tab_chart is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/fragment_reports_tab_table_0".equals(tag)) {
            return new UsageListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reports_tab_table is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/fragment_reports_tab_table_list_item_0".equals(tag)) {
            return new ReportRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reports_tab_table_list_item is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/fragment_settings_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIds, because every case for a listed id
    // either returns or throws.
    return null;
  }

  /**
   * Multi-view variant: for a listed layout it only requires the first view to carry a tag, and it
   * returns null on every path, including for null or empty arrays.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes first so that views[0] below cannot throw on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The root tag of each layout, in index order from 1; getLayoutId reads a tag back to its layout.
   */
  private static final String[] tags = {
      "layout/activity_bluetooth_settings_0",
      "layout/activity_devices_add_0",
      "layout/activity_devices_position_0",
      "layout/activity_help_article_0",
      "layout/activity_main_0",
      "layout/activity_settings_edit_memories_0",
      "layout/activity_welcome_0",
      "layout/fragment_control_0",
      "layout/fragment_control_menu_memories_0",
      "layout/fragment_control_menu_memories_item_0",
      "layout/fragment_control_menu_settings_0",
      "layout/fragment_control_menu_settings_equalizer_0",
      "layout/fragment_control_menu_settings_tab_general_0",
      "layout/fragment_control_menu_settings_tab_mic_0",
      "layout/fragment_control_volumebar_0",
      "layout/fragment_devices_0",
      "layout/fragment_help_0",
      "layout/fragment_reports_0",
      "layout/fragment_reports_tab_chart_0",
      "layout/fragment_reports_tab_table_0",
      "layout/fragment_reports_tab_table_list_item_0",
      "layout/fragment_settings_0",
  };

  /**
   * Scans layoutIds in key order, turning each stored index n into tags[n - 1]; the first string
   * equal to tag gives back its layout id. Example: "layout/activity_main_0" matches at the entry
   * holding 5, since tags[4] is that string, so R.layout.activity_main is returned.
   */
  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < layoutIds.size(); i++) {
      // equals is called on the array element rather than on tag, so a null tag fails every
      // comparison instead of throwing.
      if (tags[layoutIds.valueAt(i) - 1].equals(tag)) {
        return layoutIds.keyAt(i);
      }
    }
    // 0 signals that no layout here uses the tag; Android resource ids are never 0.
    return 0;
  }

  /**
   * Any id other than 0 gets null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int id) {
    // No layout declares a variable, so the only BR id is 0, "_all".
    return id == 0 ? "_all" : null;
  }
}
