/*
 * Declares no fields or methods; an instance holds no data at all.
 */
package com.gallanix.model;

public class Batch {
}
