/*
 * Static log helpers with a private constructor; the three api methods join an API name and text
 * into one message under one shared tag, sending requests and responses to i and exceptions to e.
 */
package com.NorlaRix.evolution.model;

public class Print {

  private Print() {
  }

  public static void d(String tag, String msg) {
  }

  public static void i(String tag, String msg) {
  }

  public static void apiRequestInfo(String api, String info) {
    i("[SampleApp], API", api + ", " + info);
  }

  public static void apiInfo(String api, String info) {
    i("[SampleApp], API", api + ",Rsp.:" + info);
  }

  public static void apiExcep(String api, String info) {
    e("[SampleApp], API", api + ",Exc.:" + info);
  }

  public static void w(String tag, String msg) {
  }

  public static void w(String tag, String msg, Throwable tr) {
  }

  public static void e(String tag, String msg) {
  }
}
