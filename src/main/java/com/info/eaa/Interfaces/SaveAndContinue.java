/*
 * Callback contract with one method that takes no arguments and returns nothing.
 */
package com.info.eaa.Interfaces;

public interface SaveAndContinue 
{
	void saveBtn();

}
