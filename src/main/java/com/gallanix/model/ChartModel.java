/*
 * An empty class: no fields, no methods, nothing to hold data.
 */
package com.gallanix.model;

public class ChartModel {
}
