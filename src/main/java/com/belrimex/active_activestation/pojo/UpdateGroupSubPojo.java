package com.belrimex.active_activestation.pojo;

/**
 * One member row of the update-group list: the same member record as GroupUserSubPojo, box being
 * the row's tick.
 */
public class UpdateGroupSubPojo extends GroupUserSubPojo {

    public UpdateGroupSubPojo() {
    }

    public UpdateGroupSubPojo(String id, String groupId, String userId, String userName, String email,
            String firstName, String lastName) {
        super(id, groupId, userId, userName, email, firstName, lastName);
    }
}
