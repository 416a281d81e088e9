/*
 * Declares an empty class with no fields or methods.
 */
package com.NorlaRix.view.notified;

public class AnnouncementInfo {

}
