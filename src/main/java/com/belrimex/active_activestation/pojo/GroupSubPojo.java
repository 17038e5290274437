/*
 * Holds one group as four strings: id, name, user count and description. It can be built empty or
 * with all four values, and every field has a plain getter and setter.
 */
package com.belrimex.active_activestation.pojo;

/**
 * One group row: its id, name, member count and description.
 */
public class GroupSubPojo {
    public String Id;
    public String Name;
    /**
     * UserCount is text, not a number, so it must be parsed before counting or comparing.
     */
    public String UserCount;
    public String Description;

    /**
     * Leaves every field null, for code that fills the fields one by one.
     */
    public GroupSubPojo() {
    }

    /**
     * Assigns in parameter order: id, name, user count, description. Swapping two string arguments
     * compiles but fills the wrong fields.
     */
    public GroupSubPojo(String id, String name, String userCount, String description) {
        Id = id;
        Name = name;
        UserCount = userCount;
        Description = description;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
