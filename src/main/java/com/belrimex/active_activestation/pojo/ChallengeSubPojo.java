/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.belrimex.active_activestation.pojo;

public class ChallengeSubPojo {
}
