/*
 * Empty event class whose type alone tells receivers to refresh the recorder list.
 */
package com.sytenex.app.ui.soundrecord.domain;

public class UpdateRecorderListEvent {
}
