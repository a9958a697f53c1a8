package com.valvivia.app.drawer;

/**
 * Carries no data; an instance only marks a list position, which the label adapter draws as the
 * footer row with a cancel button.
 */
public class FilterFooter {

    public FilterFooter() {
    }
}
