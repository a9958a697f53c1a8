/*
 * Declares a single method that maps an element index to a display string.
 */
package com.valvivia.app.adapters;

public interface MyINameableAdapter {
    String getStringForElement(int element);
}
