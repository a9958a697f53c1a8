/*
 * Declares an empty public class with no fields or methods.
 */
package com.valvivia.app.analytics;

public class Parameter {
}
