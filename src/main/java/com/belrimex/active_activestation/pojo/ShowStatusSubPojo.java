/*
 * Holds an assigned user's id and name plus a status string, each with a getter and setter. Status
 * is declared after its accessors, which Java allows because the position of a field in the class
 * does not affect where it can be used.
 */
package com.belrimex.active_activestation.pojo;

public class ShowStatusSubPojo {
    public String AssignUserId;
    public String AssignUser;

    public String getAssignUserId() {
        return AssignUserId;
    }

    public void setAssignUserId(String assignUserId) {
        AssignUserId = assignUserId;
    }

    public String getAssignUser() {
        return AssignUser;
    }

    public void setAssignUser(String assignUser) {
        AssignUser = assignUser;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String Status;
}
