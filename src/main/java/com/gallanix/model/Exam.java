/*
 * With no fields or methods, an instance of it carries nothing.
 */
package com.gallanix.model;

public class Exam {
}
