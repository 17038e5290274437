package com.belrimex.active_activestation.pojo;

/**
 * A group row of the short list; the screen only keeps the list.
 */
public class GroupSubMiniPojo {
}
