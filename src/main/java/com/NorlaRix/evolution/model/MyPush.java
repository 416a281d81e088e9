/*
 * Serializable holder for a pending push target: setMyPush stores a function ID and an event ID
 * and marks the target present, and destroy resets them to 0, "-1" and absent, so isExists and
 * isNotExists report whether a target is waiting.
 */
package com.NorlaRix.evolution.model;

import java.io.Serializable;

public class MyPush implements Serializable {
  private int functionID = 0;
  private String eventID = "";
  private boolean exists;

  public int getFunctionID() {
    return functionID;
  }

  public void setFunctionID(int functionID) {
    this.functionID = functionID;
  }

  public String getEventID() {
    return eventID;
  }

  public void setEventID(String eventID) {
    this.eventID = eventID;
  }

  public boolean isExists() {
    return exists;
  }

  public boolean isNotExists() {
    return !exists;
  }

  public void setMyPush(int functionID, String eventID) {
    this.functionID = functionID;
    this.eventID = eventID;
    exists = true;
  }

  public void destroy() {
    functionID = 0;
    eventID = "-1";
    exists = false;
  }
}
