/*
 * Receipt details for this form of payment; it adds no fields to InfoRecebimento.
 */
package com.fensaro.info.movimento;

public class TEF extends InfoRecebimento{

	
}
