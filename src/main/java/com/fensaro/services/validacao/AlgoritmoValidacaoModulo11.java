/*
 * Checks or creates a card number's final digit with a mod-11 scheme using weights 2 to 9. valida
 * screens the DadoString content the same way as AlgoritmoValidacaoModulo10 and calls
 * validaDigitoVerificador. criaDigitoVerificador computes the digit for a number that does not yet
 * have one. Both methods share the same weighting and remainder rules.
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

   /** Esta classe implementa o algoritmo de validacao para cartoes pelo Modulo 11
   * @see AlgoritmoValidacaoModulo10
   */
	public class AlgoritmoValidacaoModulo11 implements IntValidacao {

		/**
		 * Written only when a check fails and not cleared afterwards.
		 */
		private String mensagem = "";
		
		/**
		 * This copy of the two-digit folding helper is not called by the mod-11 methods.
		 */
		private int calculaValorPosicao(int posicao) {
			String val2 = String.valueOf(posicao);
			if ( val2.length() == 1 ) {
				val2 = "0"+val2;
			}
			int valor = (Character.digit(val2.charAt(0),10) + Character.digit(val2.charAt(1),10) );
			return valor;
		}
		
		
		public InformeExcecao getExcecao() {
			return null;
		}

		public String getMessage() {
			return this.mensagem;
		}

		/**
		 * Runs validaDigitoVerificador on a fixed string and prints the status.
		 */
		public static void main(String[] args) {
			String q1 = "05985502231011";
			
			
				AlgoritmoValidacaoModulo11 al = new AlgoritmoValidacaoModulo11();
				int status = al.validaDigitoVerificador(q1);
				System.out.print("Retorno da validacao = " + status);
		}
		
		public int valida(DadoGenerico dado, CSIBigDecimal valor) {
		    return this.valida(dado,valor,null);
		}

		/**
		 * Rejects null, blank and all-zero numbers before computing anything, and falls back to
		 * pt_BR messages when paramInter is null.
		 */
		public int valida(DadoGenerico dado, CSIBigDecimal valor, ParametrosInternacionalizacao paramInter) {
				  Locale locale = null;
				  int statusNumeroCartao = NAOOK;
					if ( paramInter != null ) {
						locale = paramInter.getLocale();
					} else {
						locale = new Locale("pt","br");
			}
			CSIDebug.println("AlgoritmoValidacaoModulo11:: valida :: Inicio");
			if ( dado != null && dado.getConteudo() != null && dado.getConteudo() instanceof DadoString ) {
				String numeroCartao = ((DadoString)dado.getConteudo()).getValor();
		
				if ( numeroCartao != null && 
					 StringUtil.allTrim(numeroCartao).equals("") == false && 
					 StringUtil.count('0',numeroCartao) != numeroCartao.length() ) {
					CSIDebug.println("AlgoritmoValidacaoModulo11:: valida :: Conteudo = " + numeroCartao);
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
		 * Example: for "1236" the body "123" is reversed to "321" and weighted 3*2 + 2*3 + 1*4 =
		 * 16; 16 % 11 = 5 and 11 - 5 = 6, which matches the last digit.
		 */
		public int validaDigitoVerificador(String numCartao) {
			int status = NAOOK;
			String numeroCartao;
			int digito, i;
			int multiplicador = 2;
			try {
				numeroCartao = numCartao.substring(0,numCartao.length()-1);
				digito = Integer.parseInt(
						  numCartao.substring(numCartao.length()-1,
						  numCartao.length()));
				
				
				
				numeroCartao = StringUtil.reverse(numeroCartao);
		
				int valorTotal = 0;
				
				// Weights start at 2 on the rightmost digit of the body and go back to 2 after 9,
				// so the tenth digit from the right is weighted 2 again.
				for ( i=0; i < numeroCartao.length() ; i++) {
					
					int val = (Character.digit(numeroCartao.charAt(i),10)); 
					valorTotal += ( val*multiplicador);	
					System.out.println("iteracao - " + i + " -> " + val + "*" + multiplicador + "=" + (val*multiplicador) + " || Total = " + valorTotal);
					multiplicador++;
					if ( multiplicador > 9)
						multiplicador = 2; 
				}
				
				int resto = valorTotal % 11;
				int digitoCalculado = 0; 
				CSIDebug.println("AlgoritmoValidacaoModulo11:: validaDgitoVerificador - resto = " + resto);
				// A remainder of 0 maps to 1, and a remainder of 1 gives 10, which maps to 0, so
				// the result is always a single digit.
				if ( resto == 0 ) {
					digitoCalculado = 1;
				} else {
					digitoCalculado = 11 - resto;
					
					if ( digitoCalculado == 10) {
						digitoCalculado = 0;	
					}
				}
				
								
				System.out.println("AlgoritmoValidacaoModulo11:: validaDgitoVerificador - digito = " + digito);
				System.out.println("AlgoritmoValidacaoModulo11:: validaDgitoVerificador - digitoCalculado = " + digitoCalculado);
				if ( digito == digitoCalculado ) {
				   status = OK;
				}
			} catch (NumberFormatException e) {
				status = NAOOK;
			}
			return status;
		}
		/**
		 * Uses the whole argument as the body, without dropping a last character, and returns the
		 * check digit to append; so "123" returns 6.
		 */
		public int criaDigitoVerificador(String numero) {
			int status = NAOOK;
			int multiplicador = 2;
			try {
				
				
				
				String numeroCartao = StringUtil.reverse(numero);
		
				int valorTotal = 0;
				
				for ( int i=0; i < numeroCartao.length() ; i++) {
					
					int val = (Character.digit(numeroCartao.charAt(i),10)); 
					valorTotal += ( val*multiplicador);	
					System.out.println("iteracao - " + i + " -> " + val + "*" + multiplicador + "=" + (val*multiplicador) + " || Total = " + valorTotal);
					multiplicador++;
					if ( multiplicador > 9)
						multiplicador = 2; 
				}
				
				int resto = valorTotal % 11;
				int digitoCalculado = 0; 
				CSIDebug.println("AlgoritmoValidacaoModulo11:: validaDgitoVerificador - resto = " + resto);
				if ( resto == 0 ) {
					digitoCalculado = 1;
				} else {
					digitoCalculado = 11 - resto;
					
					if ( digitoCalculado == 10) {
						digitoCalculado = 0;	
					}
				}
				
				
				return digitoCalculado;
			} catch (NumberFormatException e) {
				status = NAOOK;
			}
			// Reached only when a NumberFormatException is caught, so -1 marks failure.
			return -1;
			
		}
	
}
