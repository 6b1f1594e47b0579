/*
 * Backs an expandable list of Memory entries in which each memory is one group with exactly one
 * child row. Group rows show the memory's name in an editable field and its icon, and attach
 * editor and click listeners that receive the adapter along with the memory, the view or the
 * position. Child rows attach a MemoryItemClickListener to the inner views of their first two
 * sub-layouts. Because rows are recycled through convertView, listeners are attached again on
 * every bind, so they always carry the current group position.
 */
package app.settings.memories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.core.device.Memory
import app.util.AppUtils
import ru.calretra.aurica.atlas.R

class MemoriesExpandableAdapter(
    @JvmField
    val context: Context,
    @JvmField val memories: List<Memory>,
    @JvmField val toggleGroup: (Int) -> Boolean,
    @JvmField val saveMemory: (Memory) -> Unit
) : BaseExpandableListAdapter() {
    /**
     * The single child's data is the group's own memory, so childPosition is ignored.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any?
        = memories[groupPosition]

    override fun getChildId(groupPosition: Int, childPosition: Int): Long
        = childPosition.toLong()

    /**
     * Exactly one child per group, so expanding any memory reveals one row.
     */
    override fun getChildrenCount(groupPosition: Int): Int = 1

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view = convertView ?: LayoutInflater
            .from(context)
            .inflate(R.layout.fragment_edit_memories_icon_list_item, parent, false)

        val viewGroup = view as ViewGroup

        // The child layout's root and its first two children must be ViewGroups, or the casts here
        // and in setChildClickListeners throw.
        viewGroup.getChildAt(0).apply {
            setChildClickListeners(this, groupPosition)
        }

        viewGroup.getChildAt(1).apply {
            setChildClickListeners(this, groupPosition)
        }

        return view
    }

    override fun getGroup(groupPosition: Int): Any? = memories[groupPosition]

    override fun getGroupCount(): Int = memories.size

    /**
     * Ids equal positions, so they stay stable only while the list order doesn't change.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater
            .from(context)
            .inflate(R.layout.fragment_edit_memories_list_item, parent, false)

        val memory = memories[groupPosition]

        view.findViewById<EditText>(R.id.edit_memories_list_item_title).apply {
            setText(memory.name, TextView.BufferType.EDITABLE)
            setOnEditorActionListener(MemoryNameEditorListener(memory, this, this@MemoriesExpandableAdapter))
        }

        view.findViewById<ImageView>(R.id.edit_memories_list_item_icon).apply {
            contentDescription = memory.name
            background = AppUtils.memoryIcon(context, memory.icon)
            setOnClickListener(ExpandButtonClickListener(view))
        }

        view.findViewById<ImageView>(R.id.edit_memories_list_item_expand).apply {
            setOnClickListener(ExpandArrowClickListener(this@MemoriesExpandableAdapter, groupPosition))
        }

        return view
    }

    override fun hasStableIds(): Boolean = true

    /**
     * Rows are not selectable; taps are handled by the click listeners set on inner views.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

    // Sets a click listener on every child of the given view group
    fun setChildClickListeners(childView: View, position: Int) {
        val viewGroup = childView as ViewGroup
        // Only direct children get listeners; each listener gets the group position and its own
        // view, so a tap on the third view in group 2 reports position 2 and that view.
        for (index in 0 until viewGroup.childCount) {
            viewGroup.getChildAt(index).apply {
                setOnClickListener(
                    MemoryItemClickListener(
                        this@MemoriesExpandableAdapter,
                        position,
                        this
                    )
                )
            }
        }
    }
}
