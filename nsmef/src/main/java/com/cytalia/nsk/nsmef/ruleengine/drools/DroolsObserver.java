package com.cytalia.nsk.nsmef.ruleengine.drools;

import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

/**
 * Description : Observer class to pull CIPMAN data collector response when data is available.
 *
 */
public class DroolsObserver implements Observer 
{
  public static final Logger logger = Logger.getLogger(DroolsObserver.class.getName());  
  private DroolsRuleEngine ruleEngine=null;
  
  public DroolsObserver(DroolsRuleEngine ruleEngine){
    this.ruleEngine=ruleEngine;
  }
  
  /**
   * Description : Observer call if data collector response is available.
   *
   * @param o - Observable object - Data Collector CIPMAN
   * @param arg - Fact object to be pushed into Drools Engine
   */
  @Override
  public void update(Observable o , Object arg )
  {
	  // The Observable is ignored and arg is passed through unchanged, so every source notifying
	  // this observer feeds the same engine, on the notifying thread.
	  ruleEngine.doProcessRules(arg);
  }
}
