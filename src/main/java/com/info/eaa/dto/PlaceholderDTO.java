/*
 * Declares an empty data class with no fields or methods.
 */
package com.info.eaa.dto;

public class PlaceholderDTO {
}
