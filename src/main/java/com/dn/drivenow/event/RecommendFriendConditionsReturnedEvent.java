/*
 * Carries the result of the recommend friend conditions request: the conditions on success or a
 * Throwable on failure, both in final fields.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnRecommendFriendConditions;

/** An event that is posted when the recommend friend conditions REST call has returned. */
public class RecommendFriendConditionsReturnedEvent {

  public final Throwable error;

  public final SxDnRecommendFriendConditions conditions;

  public Throwable getError() {
    return error;
  }

  public SxDnRecommendFriendConditions getConditions() {
    return conditions;
  }

  public RecommendFriendConditionsReturnedEvent(SxDnRecommendFriendConditions conditions) {
    this(null, conditions);
  }

  public RecommendFriendConditionsReturnedEvent(Throwable error) {
    this(error, null);
  }

  /**
   * The one-argument constructors delegate here with null for the other field; calling this one
   * directly lets both, or neither, be set.
   */
  public RecommendFriendConditionsReturnedEvent(
      Throwable error, SxDnRecommendFriendConditions conditions) {
    this.error = error;
    this.conditions = conditions;
  }
}
