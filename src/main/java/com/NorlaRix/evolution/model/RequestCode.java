/*
 * Distinct integer request codes; each must stay unique so its result can be told apart.
 */
package com.NorlaRix.evolution.model;

public class RequestCode {
  public static final int REQUEST_CODE_BUYER = 9876;
  public static final int REQUEST_CODE_SETTING_INDUSTRY = 9875;
}
