/*
 * Declares no fields, so Gson writes it as an empty JSON object.
 */
package com.belrimex.active_activestation.parser;

public class AssignUserIdReqParser {
}
