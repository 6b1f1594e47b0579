// Stand-in for the vendor hearing-aid SDK (com.ark): one event, its payload a JSON {"Event":[{...}]}.
package com.ark;

public class Event {
    private final EventType type;
    private final String data;

    Event(EventType type, String data) {
        this.type = type;
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
