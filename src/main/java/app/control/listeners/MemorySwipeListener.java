package app.control.listeners;

import kotlin.collections.CollectionsKt;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.device.Memory;
import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

/**
 * Listens to the swipe gesture to move to the next or previous memory.
 */
public final class MemorySwipeListener implements View.OnTouchListener {

    /**
     * Fragment whose touchX, memories and memory manager state the swipe reads and updates.
     */
    public final ControlFragment fragment;

    public MemorySwipeListener(final ControlFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns true for every action because a view only gets ACTION_UP after its listener has
     * consumed ACTION_DOWN.
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the start X in touchX, so only horizontal travel is measured.
                fragment.touchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Needs more than 150 px of horizontal travel. For example, down at 400 and up at
                // 200 gives 200 and counts, while up at 260 gives 140 and is ignored.
                boolean farEnough = Math.abs((event.getX() - fragment.touchX)) > 150.0f;
                // With no memories loaded yet there is none to move to.
                if (fragment.memories.isEmpty()) {
                    break;
                }

                if (farEnough) {
//                    A swipe to the left selects the next memory, a swipe to the right the previous one
                    boolean toRight = event.getX() > fragment.touchX;

                    if (!toRight) {
                        Memory nextMemory = null;
//                        Find the first memory with bigger number
                        for (Memory memory : fragment.memories) {
                            // The first match is the nearest higher number only while memories is
                            // sorted by ascending number.
                            if (memory.number > Application.getProperties().getCurrentMemory()) {
                                nextMemory = memory;
                                break;
                            }
                        }

//                        If there is no memories with bigger number, select first one
                        if (nextMemory == null) {
                            nextMemory = CollectionsKt.first(fragment.memories);
                        }

                        Application.getProperties().setCurrentMemory(nextMemory.number);
                    } else {
//                      Otherwise find the last memory with smaller number
                        List<Memory> smallerMemories = new ArrayList<>();
                        // Gathers every lower number in list order. After reversing, the highest
                        // of them comes first if the list is ascending.
                        for (Memory memory : fragment.memories) {
                            if (memory.number < Application.getProperties().getCurrentMemory()) {
                                smallerMemories.add(memory);
                            }
                        }
                        List<Memory> reversedMemories;
                        if (smallerMemories.size() <= 1) {
                            reversedMemories = CollectionsKt.toList(smallerMemories);
                        } else {
                            reversedMemories = CollectionsKt.toMutableList(smallerMemories);
                            Collections.reverse(reversedMemories);
                        }
                        Memory previousMemory = CollectionsKt.firstOrNull(reversedMemories);
//                        If there is no memories with smaller number, select last one
                        if (previousMemory == null) {
                            previousMemory = CollectionsKt.last(fragment.memories);
                        }

                        Application.getProperties().setCurrentMemory(previousMemory.number);
                    }
                }
                break;
            default:
        }

        return true;
    }
}
