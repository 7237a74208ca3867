/*
 * Contains no fields or methods, so it holds no data.
 */
package com.gallanix.model;

public class Gallery {
}
