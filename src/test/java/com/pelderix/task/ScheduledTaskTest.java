/*
 * Tests that ScheduledTask orders by id even at the int extremes, and that toString yields one
 * fixed JSON-like text.
 */
package com.pelderix.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScheduledTaskTest {

    private static ScheduledTask task(int id) {
        ScheduledTask task = new ScheduledTask();
        task.setId(id);
        return task;
    }

    @Test
    public void tasksSortByIdWithoutOverflow() {
        List<ScheduledTask> tasks = new ArrayList<>();
        tasks.add(task(1));
        // MIN_VALUE and MAX_VALUE are further apart than an int can hold, so an ordering that
        // subtracted one id from the other would misplace them.
        tasks.add(task(Integer.MIN_VALUE));
        tasks.add(task(Integer.MAX_VALUE));
        tasks.add(task(0));
        Collections.sort(tasks);
        assertEquals(Integer.MIN_VALUE, tasks.get(0).getId());
        assertEquals(0, tasks.get(1).getId());
        assertEquals(1, tasks.get(2).getId());
        assertEquals(Integer.MAX_VALUE, tasks.get(3).getId());
        assertEquals(0, task(3).compareTo(task(3)));
    }

    @Test
    public void textFormQuotesIdAndActionButNotTheNumbers() {
        ScheduledTask task = task(7);
        task.setAction(2);
        task.setExecRate(30);
        task.setStreamType(1);
        // Unset fields are pinned as well: sleep prints as a quoted null and param as an empty
        // string.
        assertEquals("{\"id\":\"7\", \"action\":\"2\", \"exec_rate\":30, \"stream_type\":1, \"sleep\":\"null\", \"param\":\"\"}",
                task.toString());
    }
}
