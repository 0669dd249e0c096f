package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

import java.text.DecimalFormat;

/**
 * Base class for the fixed-width record lines; each subclass starts its line with its two-digit
 * record type and appends fields in a fixed order, so field widths and order define the file
 * layout.
 */
public abstract class DadosFiscalMovimentoPeriodoConvenio extends DadosFiscalMovimentoPeriodo {
	private static final long serialVersionUID = 1510504114148961112L;
	
	public abstract String getLinhaFormatada();
	
	/*
	 * Métodos para formatar o texto a 
	 * ser inserido nas linhas do arquivo.
	 * */
	
	/*
	 * Formata uma string para que fique 
	 * do tamanho desejado. Se for menor 
	 * que o tamanho, será preenchida  
	 * com espaços em branco, se for 
	 * maior, o texto será truncado.
	 * */
	public static String formataTextoDado(DadoString dado, int tamanho){
		// A null holder or null value becomes an empty string, so the field is written as all
		// spaces rather than failing.
		String temp = "";
		if (dado != null && dado.getValor() != null){
			temp = dado.getValor();
		}
		
		String retorno = StringUtil.completaString(temp, tamanho, ' ', false);
		
		// Longer text is cut on the right, keeping the first tamanho characters, so the field
		// width stays exact.
		if (retorno.length() > tamanho){
			retorno = retorno.substring(0, tamanho);
		}
		return retorno;
	}
	
	/*
	 * Formata um valor inteiro para que fique
	 * no tamanho desejado. Se for menor que
	 * o tamanho, serão preenchidas posições 
	 * com zeros a esquerda. Se for maior que
	 * o tamanho, o texto será truncado.
	 * */
	
	public static String formataTextoDado(DadoLong dado, int tamanho){
		String retorno = "";
		// A missing number is written as spaces, not zeros, unlike the date overload with
		// preencherComZero.
		if (dado == null){
			retorno = StringUtil.completaString("", tamanho, ' ', false);
		}else{
			retorno = StringUtil.completaString(dado.getValor()+"", tamanho, '0', true);
			if (retorno.length() > tamanho){
				// Overflow keeps the rightmost digits: 1234567 at width 5 becomes 34567.
				retorno = retorno.substring(retorno.length() - tamanho, retorno.length());
			}
		}
		
		return retorno;
	}
	
	/*
	 * Formata um valor do tipo double  
	 * preenchendo com zeros a esquerda 
	 * ou truncando a parte a esquerda 
	 * do valor conforme o tamanho.
	 * */
	
	public static String formataTextoDado(DadoDouble dado, int tamanho, int qtdCasaDecimais){
		String retorno = "";
		if (dado == null){
			retorno = StringUtil.completaString("", tamanho, ' ', false);
		}else{
			// Any count other than 3 falls back to two decimal places.
			if (qtdCasaDecimais == 3){
				retorno = converterDoubleStringComTresCasasDecimais(dado.getValor());
			}else{
				retorno = converterDoubleStringComDuasCasasDecimais(dado.getValor());
			}
			// Removes any remaining dot so only digits are padded.
			retorno = retorno.replaceAll("\\.", "");
			retorno = StringUtil.completaString(retorno, tamanho, '0', true);
			
			if (retorno.length() > tamanho){
				retorno = retorno.substring(retorno.length() - tamanho, retorno.length());
			}
		}
		
		return retorno;
	}
	
	/**
	 * The decimal separator is dropped, so the result is the value in hundredths: 12.5 gives
	 * "1250". The split on a comma assumes a locale whose DecimalFormat separator is a comma; with
	 * a dot separator part[1] does not exist.
	 */
	public static String converterDoubleStringComDuasCasasDecimais(double valor){
		DecimalFormat fmt = new DecimalFormat("0.00");
		String string = fmt.format( valor );		
		String[] part = string.split("[,]");
		String retorno = part[0] + part[1];
		
		return retorno;
	}
	/**
	 * Same as the two-decimal version with thousandths: 12.5 gives "12500".
	 */
	public static String converterDoubleStringComTresCasasDecimais(double valor){
		DecimalFormat fmt = new DecimalFormat("0.000");
		String string = fmt.format( valor );		
		String[] part = string.split("[,]");
		String retorno = part[0] + part[1];
		
		return retorno;
	}
	
	/*
	 * Formata um texto do tipo data, onde 
	 * o ano representa os 4 primeiros algarismos 
	 * , o mês representa os 2 do meio e o dia os 
	 * 2 últimos.
	 * 
	 * Se o tamanho ficar maior que o indicado, 
	 * a parte à direita do texto será cortada.
	 * */
	public static String formataTextoDado(DadoData dado, int tamanho){
		String retorno = "";
		if (dado == null || dado.getValor() == null){
			retorno = StringUtil.completaString("", tamanho, ' ', false);
		}else{
			// Builds AAAAMMDD by zero-padding each part, so 2010, 3 and 7 give "20100307".
			retorno = StringUtil.completaString(dado.getValor().getAno()+"", 4, '0', true);
			retorno = retorno+StringUtil.completaString(dado.getValor().getMes()+"", 2, '0', true);
			retorno = retorno+StringUtil.completaString(dado.getValor().getDia()+"", 2, '0', true);
			// Unlike numbers, an oversized date is cut on the right, keeping the year first.
			if (retorno.length() > tamanho){
				retorno = retorno.substring(0, tamanho);
			}
		}
		
		return retorno;
	}
	/**
	 * Same as the overload above, but a missing date can be written as zeros instead of spaces, as
	 * some records need a numeric field.
	 */
	public static String formataTextoDado(DadoData dado, int tamanho, boolean preencherComZero){
		String retorno = "";
		if (dado == null || dado.getValor() == null){
			if (preencherComZero){
				retorno = StringUtil.completaString("", tamanho, '0', false);
			}else{
				retorno = StringUtil.completaString("", tamanho, ' ', false);
			}
		}else{
			retorno = StringUtil.completaString(dado.getValor().getAno()+"", 4, '0', true);
			retorno = retorno+StringUtil.completaString(dado.getValor().getMes()+"", 2, '0', true);
			retorno = retorno+StringUtil.completaString(dado.getValor().getDia()+"", 2, '0', true);
			if (retorno.length() > tamanho){
				retorno = retorno.substring(0, tamanho);
			}
		}
		
		return retorno;
	}
	
}
