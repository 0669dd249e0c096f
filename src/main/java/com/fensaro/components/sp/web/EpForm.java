/*
 * Base Struts validator form that holds a method string property and converts between form text
 * and domain values: dd/MM/yyyy dates to and from Data, and decimal strings to and from
 * CSIBigDecimal. Blank input is turned into null by tratarString before any parsing, so it yields
 * null rather than an error.
 */
package com.fensaro.components.sp.web;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.struts.validator.ValidatorActionForm;

/**
 *	Classe base de formularios de projetos que utilizam o Framework CSI
 */
public class EpForm extends ValidatorActionForm
{	
	private static final long serialVersionUID = -5018968446209411233L;
	private String method;

    public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
	
	public static String tratarString(String valor)
	{
	    if ((valor != null) && 
	        ("".equals(valor.trim())))
	    {
	        valor = null;
	    }
		return valor;
	}
	
	public Data parseToDate (String stringDate) {
		
		Data toReturn = null;
				
		// Text that fails to parse gives null. SimpleDateFormat is lenient by default, so an
		// out-of-range day such as 32 rolls over into the next month instead of failing.
		if (tratarString(stringDate) != null) {
			try {
				toReturn = new Data(simpleDateFormat.parse(stringDate).getTime());
			} catch (ParseException e) {
				//Nao faz nada pois data ja se encontra invalida
			}
		}
				
		return toReturn;
		
	}
	
	public String parseToString(Data data) {
		
		String toReturn = null;
		
		if (data != null) {
			toReturn = simpleDateFormat.format(data.toDate());
		}		
		
		return toReturn;
	}

	public String parseToString(CSIBigDecimal valor)
	{
	    String toReturn = null;
		//A aplicaçao está trabalhando com o separador decimal "."
		if (valor != null) {
			toReturn = valor.toString();
		}
	    return toReturn;
	}
	
	
	public CSIBigDecimal parseToCSIBigDecimal(String valor)
	{
		CSIBigDecimal toReturn = null;
		if( (tratarString(valor) != null)){			
			// Comma decimal separators become dots before construction, so "10,5" becomes "10.5".
			valor = valor.replace(',', '.');		
			toReturn = new CSIBigDecimal(valor);
		}
		return toReturn;
	}
	
	
	/**
	 * Declared before simpleDateFormat so the pattern is already set when that field's initializer
	 * runs; each form instance gets its own formatter.
	 */
	private String datePattern = "dd/MM/yyyy";
	
	private SimpleDateFormat  simpleDateFormat = new SimpleDateFormat(datePattern);	
}
