/*
 * Marker subtype of AlarmEvent that adds no members of its own.
 */
package com.miverex.a4x_a5x.app.report;

public interface AlarmRecord extends AlarmEvent {
}
