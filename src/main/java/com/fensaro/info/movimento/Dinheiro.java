/*
 * Cash receipt; it adds nothing to InfoRecebimento, and the subclass itself marks the form of
 * payment.
 */
package com.fensaro.info.movimento;

public class Dinheiro extends InfoRecebimento{

}
