/*
 * Carries the outcome of a data request: an action name, a success flag, a message, a target and a
 * dot name. Each constructor sets only the fields it takes, and the rest stay null. isSuccess
 * starts true, so a failure is recorded only through setSuccess or a constructor that takes the
 * flag.
 */
package com.elrator.rennonix.item;

public class DataResponseEvent {
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    private boolean isSuccess = true;
    private String msg;
    private String target;
    private String dotName;
    private String action;

    public DataResponseEvent(String action) {
        setAction(action);
    }

    public DataResponseEvent(String action, boolean isSuccess) {
        setAction(action);
        this.setSuccess(isSuccess);
    }

    public DataResponseEvent(String action, String target) {
        setAction(action);
        setTarget(target);
    }

    public DataResponseEvent(String action, String dotName, String msg, boolean success, String target) {
        setAction(action);
        setDotName(dotName);
        setMsg(msg);
        setSuccess(success);
        setTarget(target);
    }

    public String getAction() {
        return action;
    }

    public String getDotName() {
        return dotName;
    }

    public String getMsg() {
        return msg;
    }

    public String getTarget() {
        return target;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDotName(String dotName) {
        this.dotName = dotName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
