package com.fensaro.services.gui.dataInput;

/**
 * Classe para setar as informações para aplicar máscara para moedas.
 */
public class InternacionalizacaoNumero extends InternacionalizacaoNumeroDecimal
{
/**
 * Defaults use real-style formatting with negatives in parentheses, e.g. -5 shows as (R$ 5).
 */
private  String negativePrefix = "(R$ " ;
private  String negativeSufix = ")" ;
private  String positivePrefix = "R$ ";
private  String positiveSufix = "" ; 

public InternacionalizacaoNumero() 
{
	super();
}
/**
 * Null affixes keep the defaults above, because each setter ignores null.
 */
public InternacionalizacaoNumero(String decimalDisplay, char decimalInput, char groupingSymbol, int digitsAfterDP, int digitsBeforeDP, int groupingSize, String negativePrefix, String negativeSufix, String positivePrefix, String positiveSufix) 
{
	super(decimalDisplay, decimalInput, groupingSymbol, digitsAfterDP, digitsBeforeDP, groupingSize);

	setNegativePrefix(negativePrefix);
	setNegativeSufix(negativeSufix);
	setPositivePrefix(positivePrefix);
	setPositiveSufix(positiveSufix);
} 

public String getNegativePrefix() {
	return negativePrefix;
}
public String getNegativeSufix() {
	return negativeSufix;
}
public String getPositivePrefix() {
	return positivePrefix;
}
public String getPositiveSufix() {
	return positiveSufix;
}

/**
 * @param value java.lang.String, ignorado se for null
 */
public void setNegativePrefix(String value) {
	// Null leaves the current value; an empty string is accepted and removes the affix.
	if (value != null)
	{
		negativePrefix = value;
	}
}
/**
 * @param value java.lang.String, ignorado se for null
 */
public void setNegativeSufix(String value) {
	
	if (value != null)
	{
		negativeSufix = value;
	}
}
/**
 * @param value java.lang.String, ignorado se for null
 */
public void setPositivePrefix(String value) {
	
	if (value != null)
	{
		positivePrefix = value;
	}
}
/**
 * @param value java.lang.String, ignorado se for null
 */
public void setPositiveSufix(String value) {
	
	if (value != null)
	{
		positiveSufix = value;
	}
}
}
