/*
 * Names the custom permission required of equipment broadcast senders.
 */
package com.belrimex.active_activestation;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.belrimex.active_activestation.permission.C2D_MESSAGE";
    }
}
