/*
 * Single-method callback contract for passing a list of strings to an implementer.
 */
package com.info.eaa.Interfaces;

import java.util.ArrayList;

public interface DataTransferInterface
{
	void setValues(ArrayList<String> al_new);
}
