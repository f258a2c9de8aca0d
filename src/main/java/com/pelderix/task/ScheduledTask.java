package com.pelderix.task;

import java.io.Serializable;
import java.util.HashMap;

public class ScheduledTask implements Serializable, Comparable {

    private int id;
    private int action;
    private TaskListener listener;
    private int execRate;
    private int streamType;
    private String sleep;
    private String param = "";
    private HashMap<String, String> parameters = new HashMap<String, String>();

    public int compareTo(Object o) {

        // The argument must be a ScheduledTask. Any other type throws ClassCastException, and null
        // throws NullPointerException in compareId.
        return compareId((ScheduledTask) o);

    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the listener
     */
    public TaskListener getListener() {
        return listener;
    }

    /**
     * @param action the action to set
     */
    public void setAction(int action) {
        this.action = action;
    }

    /**
     * @param listener the listener to set
     */
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * @return the sleep
     */
    public String getSleep() {
        return sleep;
    }

    /**
     * @param sleep the sleep to set
     */
    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    /**
     * @return the parameters
     */
    public HashMap<String, String> getParameters() {
        // Returns the stored map itself, so a caller's changes affect this task.
        return parameters;

    }

    /**
     * @param param the param to set
     */
    public void setParam(String param) {
        this.param = param;
    }

    /**
     * @param parameters the parameters to set
     */
    public void setParameters(HashMap<String, String> parameters) {
        // Keeps the given reference, so later changes to that map show through here.
        this.parameters = parameters;
    }

    /**
     * @return the streamType
     */
    public int getStreamType() {
        return streamType;
    }

    /**
     * @param streamType the streamType to set
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /**
     * @return the execRate
     */
    public int getExecRate() {
        return execRate;
    }

    /**
     * @param execRate the execRate to set
     */
    public void setExecRate(int execRate) {
        this.execRate = execRate;
    }

    public String toString() {
        // Writes id and action as quoted strings but exec_rate and stream_type as bare numbers. An
        // unset sleep prints as "null" inside quotes, while param defaults to "".
        return "{\"id\":\"" + id
                + "\", \"action\":\"" + action
                + "\", \"exec_rate\":" + execRate
                + ", \"stream_type\":" + streamType
                + ", \"sleep\":\"" + sleep + "\", \"param\":\""+param+"\"}";

    }

    // Orders tasks by ascending id
    public int compareId(ScheduledTask o) {
        int rslt = 0;
        // Uses relational checks instead of subtracting ids, so values like Integer.MIN_VALUE
        // against 1 cannot overflow and flip the sign. Equal ids give 0.
        if (id < o.id) {
            rslt = -1;
        } else if (id > o.id) {
            rslt = 1;
        }
        return rslt;
    }
}
