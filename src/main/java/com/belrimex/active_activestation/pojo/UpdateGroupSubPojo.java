package com.belrimex.active_activestation.pojo;

/**
 * One member row of the update-group list; box is the row's tick.
 */
public class UpdateGroupSubPojo {
    public String Id;
    public String GroupId;
    public String UserId;
    public String UserName;
    public String Email;
    public String FirstName;
    public String LastName;
    public boolean box;

    public UpdateGroupSubPojo() {
    }

    public UpdateGroupSubPojo(String id, String groupId, String userId, String userName, String email, String firstName, String lastName) {
        Id = id;
        GroupId = groupId;
        UserId = userId;
        UserName = userName;
        Email = email;
        FirstName = firstName;
        LastName = lastName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public boolean isBox() {
        return box;
    }

    public void setBox(boolean box) {
        this.box = box;
    }
}
