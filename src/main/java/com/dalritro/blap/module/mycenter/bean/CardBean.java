/*
 * Wraps one option for a bigkoo picker view. getPickerViewText hands the picker cardNo as the
 * label, so setCardNo changes what that option shows.
 */
package com.dalritro.blap.module.mycenter.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器的一项
 */
public class CardBean implements IPickerViewData {

    private int id;
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    @Override
    public String getPickerViewText() {
        return cardNo;
    }
}
