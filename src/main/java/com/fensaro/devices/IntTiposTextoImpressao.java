/*
 * Defines distinct integer codes for kinds of printed text, covering item sales, totals, payments
 * and discounts.
 */
package com.fensaro.devices;

public interface IntTiposTextoImpressao  {
    
    /**
     * Codes run from 1 to 8 without gaps, so 0 matches no kind.
     */
    public static final int TXT_VENDA_ITEM      = 1;
    public static final int TXT_TOTAL           = 2;
    public static final int TXT_PAGAMENTO       = 3;
    public static final int TXT_NAO_FISCAL      = 4;
    public static final int TXT_CANC_VENDA_ITEM = 5;
    public static final int TXT_DESC_VENDA_ITEM = 6;
    public static final int TXT_SUBTOTAL_CUPOM  = 7;
    public static final int TXT_DESC_CUPOM      = 8;
}
