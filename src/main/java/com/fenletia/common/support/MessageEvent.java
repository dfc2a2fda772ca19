/*
 * Immutable carrier pairing a class name and an event name with an arbitrary payload object. The
 * constructor is private, so instances can be made only through getInstance.
 */
package com.fenletia.common.support;

//用于消息传递
public class MessageEvent {

    private final String className;
    private final String eventName;
    /**
     * The payload is readable both directly through this public final field and through
     * getEventObj. The reference cannot be reassigned after construction.
     */
    public final Object eventObj;

    public String getClassName() {
        return className;
    }

    public String getEventName() {
        return eventName;
    }

    public Object getEventObj() {
        return eventObj;
    }

    public static MessageEvent getInstance(String className, String eventName, Object eventObj){
        return new MessageEvent(className, eventName, eventObj);
    }

    private MessageEvent(String className, String eventName, Object eventObj){
        this.className = className;
        this.eventName = eventName;
        this.eventObj = eventObj;
    }
}
