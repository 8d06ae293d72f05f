/*
 * Shared names and defaults read by the Drools rule engine; the fields are public static and not
 * final, so any code can reassign them at runtime.
 */
package com.cytalia.nsk.nsmef.ruleengine.drools;

/**
 * Description: Properties in the property file
 */
public class DroolsRuleEngineConstants {
 
  /**
   * Relative-age text in the same number-plus-letter form that getAgeUnit builds, such as 45m or
   * 2h.
   */
  public static String defaultAgeLimitForFacts="30m";
  
  //kb and ks properties
  public static String scheduledDrlKB="scheduledDrlKb";
  public static String scheduledDrlKS="scheduledDrlKs";
  public static String scheduledDrl="scheduledDrl";
  public static String unScheduledDrl="unScheduledDrl";
  public static String unScheduledDrlKb="unScheduledDrlKb";
  public static String unScheduledDrlKs="unScheduledDrlKs";
  public static String KBVersion="1.0.0";
}
