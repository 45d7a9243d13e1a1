/*
 * Maps the roles of an OpenCL enqueue call to argument names read from XML attributes, then turns
 * those names into ArgumentSpec objects. resolve must run with the function's name-to-argument map
 * before the get...Arg methods return anything; before that, they return null. An absent
 * attribute, or a name missing from the map, also leaves its argument null, so callers must handle
 * null for each role.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.FunctionSpec;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClEnqueueCallInfoSpec complex type.
 *
 * Which arguments of an OpenCL enqueue call hold the queue, the blocking flag, the wait list and
 * the returned event; each attribute holds an argument name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClEnqueueCallInfoSpec")
public class ClEnqueueCallInfoSpec
    extends ApiBase
{

    /**
     * Every role attribute is optional and holds an argument name as text, not an ArgumentSpec.
     */
    @XmlAttribute(name = "commandQueue")
    protected String commandQueue;
    @XmlAttribute(name = "blocking")
    protected String blocking;
    @XmlAttribute(name = "eventWaitList")
    protected String eventWaitList;
    @XmlAttribute(name = "event")
    protected String event;
    @XmlAttribute(name = "isAlwaysBlocking")
    protected Boolean isAlwaysBlocking;

    public String getCommandQueue() {
        return commandQueue;
    }

    public void setCommandQueue(String value) {
        this.commandQueue = value;
    }

    public String getBlocking() {
        return blocking;
    }

    public void setBlocking(String value) {
        this.blocking = value;
    }

    public String getEventWaitList() {
        return eventWaitList;
    }

    public void setEventWaitList(String value) {
        this.eventWaitList = value;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String value) {
        this.event = value;
    }

    /**
     * A missing attribute reads as false.
     */
    public boolean isIsAlwaysBlocking() {
        if (isAlwaysBlocking == null) {
            return false;
        } else {
            return isAlwaysBlocking;
        }
    }

    public void setIsAlwaysBlocking(Boolean value) {
        this.isAlwaysBlocking = value;
    }

    /**
     * Filled only by resolve. Because these fields are transient, FIELD access in JAXB does not
     * bind them, so they exist only in memory.
     */
    private transient ArgumentSpec commandQueueArg;
    private transient ArgumentSpec blockingArg;
    private transient ArgumentSpec eventWaitListArg;
    private transient ArgumentSpec eventArg;

    /**
     * Looks the named arguments up in the function.
     */
    public void resolve(FunctionSpec function, Map<String, ArgumentSpec> argumentNameMap) {
        // A role is looked up only when its attribute was given; otherwise the map is not
        // consulted and the field is set to null. For example, commandQueue="queue" with a map
        // holding queue yields that ArgumentSpec, while a name the map lacks yields null. Calling
        // resolve again overwrites all four fields.
        commandQueueArg = (commandQueue != null) ? argumentNameMap.get(commandQueue) : null;
        blockingArg = (blocking != null) ? argumentNameMap.get(blocking) : null;
        eventWaitListArg = (eventWaitList != null) ? argumentNameMap.get(eventWaitList) : null;
        eventArg = (event != null) ? argumentNameMap.get(event) : null;
    }

    /**
     * Returns the same value as isIsAlwaysBlocking under a get-prefixed name, so absent still
     * reads as false.
     */
    public boolean getIsAlwaysBlocking() {
        return isIsAlwaysBlocking();
    }

    /**
     * Returns null until resolve has run, or when the commandQueue name was absent or unknown.
     */
    public ArgumentSpec getCommandQueueArg() {
        return commandQueueArg;
    }

    public ArgumentSpec getBlockingArg() {
        return blockingArg;
    }

    public ArgumentSpec getEventWaitListArg() {
        return eventWaitListArg;
    }

    public ArgumentSpec getEventArg() {
        return eventArg;
    }

}
