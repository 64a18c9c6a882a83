/*
 * Event holding one STORY_STEP value; it compares by identity, not by step.
 */
package com.dn.drivenow.event.action.goodbye

class GoToGoodbyeStepEvent(val step: STORY_STEP)
