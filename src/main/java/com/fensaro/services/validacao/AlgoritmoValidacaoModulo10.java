/*
 * Checks the final digit of a card number with a mod-10 weighting. valida screens the DadoString
 * content and delegates to validaDigitoVerificador, which weights the remaining digits and folds
 * each product through calculaValorPosicao. When the check fails, valida stores a localized
 * message in mensagem for getMessage.
 */
package com.fensaro.services.validacao;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Locale;

public class AlgoritmoValidacaoModulo10 implements IntValidacao {

	/**
	 * Set only on failure and never reset, so after a later success it still holds the previous
	 * failure's text.
	 */
	private String mensagem = "";

	public InformeExcecao getExcecao() {
		return null;
	}

	public String getMessage() {
		return mensagem;
	}
	
	/**
	 * Adds the two decimal digits of a value from 0 to 18 after left-padding it to two characters,
	 * so 14 gives 1+4=5 and 7 becomes "07", giving 7.
	 */
	private int calculaValorPosicao(int posicao) {
		String val2 = String.valueOf(posicao);
		if ( val2.length() == 1 ) {
			val2 = "0"+val2;
		}
		int valor = (Character.digit(val2.charAt(0),10) + Character.digit(val2.charAt(1),10) );
		return valor;
	}
	
	
	/**
	 * Validates the card number given as the first argument and prints 0 (OK) or 1 (NAOOK).
	 */
	public static void main(String[] args) {
		DadoGenerico dado = new DadoGenerico("", "numCartao", 2,"");
		DadoString dadoString = new DadoString();
		if ( args.length <= 0 ) {
			System.out.println("Deve ser digitado o numero do cartao como parametro (com o digito).");
		} else {
			dadoString.setValor(args[0]);
			dado.setConteudo( dadoString );
			AlgoritmoValidacaoModulo10 al = new AlgoritmoValidacaoModulo10();
			int status = al.valida(dado, null, null);
			System.out.print("Retorno da validacao = " + status);
		}
	}
	
	public int valida(DadoGenerico dado, CSIBigDecimal valor) {
	    return this.valida(dado,valor,null);
	}

	/**
	 * Without paramInter, messages are looked up in pt_BR.
	 */
	public int valida(DadoGenerico dado, CSIBigDecimal valor, ParametrosInternacionalizacao paramInter) {
		  Locale locale = null;
		  int statusNumeroCartao = NAOOK;
			if ( paramInter != null ) {
				locale = paramInter.getLocale();
			} else {
				locale = new Locale("pt","br");
		}

		if ( dado != null && dado.getConteudo() != null && dado.getConteudo() instanceof DadoString ) {
			String numeroCartao = ((DadoString)dado.getConteudo()).getValor();
	
			// Null, blank or all-zero numbers never reach the digit check and stay NAOOK.
			if ( numeroCartao != null && 
				 StringUtil.allTrim(numeroCartao).equals("") == false && 
				 StringUtil.count('0',numeroCartao) != numeroCartao.length() ) {
	
				statusNumeroCartao = validaDigitoVerificador(numeroCartao);
			}
		}
		if ( statusNumeroCartao == NAOOK  ) {
			String message = Mensagens.getConstante("VALID09",locale).getDescricao();
			String teclaPDV = Mensagens.getConstante("VALID04",locale).getDescricao();
			this.mensagem = message + "" + teclaPDV;
		}
			return statusNumeroCartao;

	}

	/**
	 * Example: for "79927398713" the body reversed is "1789372997". Even positions doubled and
	 * folded give 2,7,9,6,9 and odd positions give 7,9,7,4,7, for a total of 67; resto is 7, so
	 * the expected digit is 3, which matches.
	 */
	public int validaDigitoVerificador(String numCartao) {
		int status = NAOOK;
		String numeroCartao;
		int digito, i;
		try {
			numeroCartao = numCartao.substring(0,numCartao.length()-1);
			digito = Integer.parseInt(numCartao.substring(
					  numCartao.length()-1,numCartao.length()));
	
			numeroCartao = StringUtil.reverse(numeroCartao);
	
			int valorTotal = 0;
			
			for ( i=0; i < numeroCartao.length() ; i++) {
				if ( i%2 == 0 ) {
				   int val = (Character.digit(numeroCartao.charAt(i),10) *2);
				   valorTotal += calculaValorPosicao(val);
				} else {
				   int val = (Character.digit(numeroCartao.charAt(i),10) *1);
				   valorTotal += calculaValorPosicao(val);
				}
			}
			int resto = valorTotal % 10;
			CSIDebug.println("AlgoritmoValidacaoModulo10:: validaDgitoVerificador - resto = " + resto);
			
			int digitoCalculado = 0;
			
			// A remainder of 0 keeps digitoCalculado at 0 rather than 10.
			if ( resto != 0 ) {
			   digitoCalculado = 10 - resto;
			}
		
			System.out.println("AlgoritmoValidacaoModulo10:: validaDgitoVerificador - digito = " + digito);
			System.out.println("AlgoritmoValidacaoModulo10:: validaDgitoVerificador - digitoCalculado = " + digitoCalculado);
			if ( digito == digitoCalculado ) {
			   status = OK;
			}
		} catch (NumberFormatException e) {
			status = NAOOK;
		}
		return status;
	}
}
