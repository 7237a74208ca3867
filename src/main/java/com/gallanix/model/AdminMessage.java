/*
 * Has no fields or methods, so an instance carries no data.
 */
package com.gallanix.model;

public class AdminMessage {
}
