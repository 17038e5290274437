/*
 * Holds one user as strings: id, user name, first and last name, e-mail, phone number, an IsActive
 * value and a role id. A box flag sits alongside them. It can be built empty or with the eight
 * strings, and every field has a getter and setter that pass the value through unchanged.
 */
package com.belrimex.active_activestation.pojo;

/**
 * One user of the users list; box is the row's tick.
 */
public class UsersSubPojo {
    public String Id;
    public String UserName;
    public String FirstName;
    public String LastName;
    public String Email;
    public String PhoneNumber;
    /**
     * IsActive is a string, not a boolean, so any check must compare its text and be ready for
     * null.
     */
    public String IsActive;
    public String RoleId;
    /**
     * box is not set by either constructor, so every new user starts unticked, false, until setBox
     * changes it.
     */
    public boolean box;

    public UsersSubPojo() {
    }

    /**
     * Takes eight strings in declaration order: id, userName, firstName, lastName, email,
     * phoneNumber, isActive, roleId. Swapping two compiles but fills the wrong fields, and box is
     * left false.
     */
    public UsersSubPojo(String id, String userName, String firstName, String lastName, String email, String phoneNumber, String isActive, String roleId) {
        Id = id;
        UserName = userName;
        FirstName = firstName;
        LastName = lastName;
        Email = email;
        PhoneNumber = phoneNumber;
        IsActive = isActive;
        RoleId = roleId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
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

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public boolean isBox() {
        return box;
    }

    public void setBox(boolean box) {
        this.box = box;
    }
}
