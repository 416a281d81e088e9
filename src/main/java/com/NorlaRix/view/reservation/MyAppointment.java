/*
 * Declares an empty public class with no fields or methods.
 */
package com.NorlaRix.view.reservation;

public class MyAppointment {}
