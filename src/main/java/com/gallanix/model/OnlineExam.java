/*
 * No fields and no methods are declared, so it carries no data.
 */
package com.gallanix.model;

public class OnlineExam {
}
