// Stand-in for the vendor hearing-aid SDK (com.ark): the queue of events from the aids and scans.
package com.ark;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.LinkedBlockingQueue;

public class EventHandler {
    private final LinkedBlockingQueue<Event> events = new LinkedBlockingQueue<>();

    /** Blocks until an event exists. */
    public Event getEvent() throws InterruptedException {
        return events.take();
    }

    /** Queues an event whose one entry holds the given keys and values. */
    void post(EventType type, Object... keysAndValues) {
        try {
            JSONObject entry = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                entry.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            events.add(new Event(type, new JSONObject().put("Event", new JSONArray().put(entry)).toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
