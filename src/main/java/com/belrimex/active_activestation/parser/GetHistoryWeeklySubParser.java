/*
 * Has no fields, so Gson ignores every key in its JSON.
 */
package com.belrimex.active_activestation.parser;

public class GetHistoryWeeklySubParser {
}
