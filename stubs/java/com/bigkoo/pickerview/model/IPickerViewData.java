/*
 * Stands in for com.bigkoo.pickerview.model.IPickerViewData (a picker dialog library): an option
 * item that gives its own text; other items show String.valueOf(item).
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
