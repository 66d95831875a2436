/*
 * Single-method callback that receives a filter string, view id, type and delete flag.
 */
package com.info.eaa.Interfaces;

public interface FilterResponse
{
	void filterData(String filterString, String viewID, String type, boolean isDelete);
}
