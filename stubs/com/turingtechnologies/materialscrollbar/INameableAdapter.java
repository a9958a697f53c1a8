// Stand-in for com.turingtechnologies.materialscrollbar.INameableAdapter (MaterialScrollBar, not served): an
// adapter that names the letter shown in the scroll bar's bubble for an element.
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {

    Character getCharacterForElement(int element);
}
