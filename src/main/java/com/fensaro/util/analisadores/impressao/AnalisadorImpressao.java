/*
 * Turns a coupon text into printable lines and prints it: '!' separates coupons and '#' separates
 * lines inside a coupon. Each line longer than the column count is wrapped at spaces, and each
 * empty line becomes a single space so it still prints. The Vector overload splits the coupons and
 * wraps each one, delegating to the ArrayList overload when there is only one. The print method
 * feeds that Vector to the PDV printer, once per copy, between a start step and a finish step.
 * substituirCampos is a separate key-to-value text replacement.
 */
package com.fensaro.util.analisadores.impressao;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.pos.MicFinalizaCNFOuComprovante;
import com.fensaro.oper.pos.MicIniciaCNFOuComprovante;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class AnalisadorImpressao {
	
    /**
     * Used as a regular expression by String.split, so a replacement value must be quoted if it is
     * a regex metacharacter.
     */
    private static final String QUEBRA_LINHA = "#";
    /**
     * Used only with indexOf and StringTokenizer, so it is matched literally.
     */
    private static final String QUEBRA_CUPOMS = "!";
    
	/**
	 * Wraps a single coupon; a null or blank input returns an empty list, otherwise one entry per
	 * '#' line, or several when a line is wrapped.
	 */
	public static ArrayList montaTextoImpresso (int totalLinha, String linhaCupom) {
		trace ("montaTextoImpresso :: INICIO");
		trace ("montaTextoImpresso :: LINHA DO CUPOM = " + linhaCupom);
		ArrayList retorno = new ArrayList();
		
		boolean hasLinha = (linhaCupom != null) && (!linhaCupom.trim().equals(""));
		
		if (hasLinha) {
			// split drops trailing empty strings, so "a#b##" yields only "a" and "b", while "a##b"
			// keeps an empty middle entry.
			String[] linhasCupom = linhaCupom.split(AnalisadorImpressao.QUEBRA_LINHA);
	   	
			String linha = "";
			StringTokenizer linhaSeparadas = null;
			for (int i = 0; i < linhasCupom.length; i++) {
				linha = linhasCupom[i];
				// Only lines over the width are re-tokenized, so their runs of spaces collapse to
				// one; shorter lines are kept exactly as given.
				if (linha.length() > totalLinha) {
		    		
		    		// quebra a linha por palavras respeitando o total de colunas
		    		linhaSeparadas = new StringTokenizer (linha, " ");
		    		String palavra = "";
		    		String frase = "";
		    		String complemento = "";
		    		
		    		while (linhaSeparadas.hasMoreElements()) {
		    			palavra = (String) linhaSeparadas.nextElement();
		    			
		    			// The 1 counts the separating space. With width 10 and "ABC DEFG HIJ": ABC
		    			// gives 4 and DEFG gives 8, so frase is "ABC DEFG"; HIJ gives 12, so "ABC
		    			// DEFG" is emitted and HIJ starts a new fragment.
		    			if ((palavra.length() + 1 + frase.length()) > totalLinha) {
		    				retorno.add (frase);
		    				frase = "";
		    				complemento = "";
		    			} 
		    			
		    			frase = frase + complemento + palavra;
		    			complemento = " ";
		    		}
		    		// Emits the last fragment, which the loop never adds itself.
		    		retorno.add (frase);
		    	} else if (linha.equals("")) {
		    		// An empty entry, as from "##", becomes a space so the blank line still takes
		    		// up a printed line.
		    		retorno.add (" ");
		    	} else {
		    		retorno.add (linha);
		    	}
		    }
	    }
		
		return retorno;
	}
	
	
	/**
	 * Each element of the result is an ArrayList of lines for one coupon; a null or blank input
	 * gives an empty Vector.
	 */
	public static Vector montaTextoImpresso (String linhaOriginal, int qtdColunas) {
		
		Vector retorno = new Vector();
		
		trace ("montaTextoImpresso :: INICIO");
		
		if (linhaOriginal != null && !linhaOriginal.trim().equals("")) {
			
			if (linhaOriginal.indexOf(AnalisadorImpressao.QUEBRA_CUPOMS) > 0) {
				trace ("montaTextoImpresso :: O PRODUTO FINANCEIRO POSSUI" +
						"MAIS DE UM CUPOM");
				
				// StringTokenizer skips empty tokens, so "A!B!" yields just the coupons "A" and
				// "B", with no empty coupon.
				StringTokenizer cupomTokenizer = 
					new StringTokenizer (linhaOriginal, AnalisadorImpressao.QUEBRA_CUPOMS);
				while (cupomTokenizer.hasMoreElements()) {
					String linhaCupom = (String) cupomTokenizer.nextElement();
					
					trace ("montaTextoImpresso :: LINHA DO CUPOM = " + linhaCupom);
					
					String[] linhasCupom = linhaCupom.split(AnalisadorImpressao.QUEBRA_LINHA);
										
					ArrayList cupom = new ArrayList();
					
					String linha = "";
					StringTokenizer linhaSeparadas = null;
					
					// Repeats the wrapping rules of the ArrayList overload, so any change to the
					// wrapping must be made in both places.
					for (int i = 0; i < linhasCupom.length; i++) {
						linha = linhasCupom[i];
						
						if (linha.length() > qtdColunas) {
				    		
				    		linhaSeparadas = new StringTokenizer (linha, " ");
				    		
				    		String palavra = "";
				    		String frase = "";
				    		String complemento = "";
				    		
				    		while (linhaSeparadas.hasMoreElements()) {
				    			
				    			palavra = (String) linhaSeparadas.nextElement();
				    			
				    			if ((palavra.length() + 1 + frase.length()) > qtdColunas) {
				    				cupom.add (frase);
				    				frase = "";
				    				complemento = "";
				    			}
				    			
				    			frase = frase + complemento + palavra;
				    			
				    			complemento = " ";
				    		}
				    		
				    		cupom.add (frase);
				    		
				    	} else if (linha.equals("")) {
				    		
				    		cupom.add (" ");
				    		
				    	} else {
				    		
				    		cupom.add (linha);
				    	}
					}
					
					retorno.add(cupom);
				}
			} else {
				trace ("montaTextoImpresso :: O PRODUTO FINANCEIRO POSSUI UM UNICO CUPOM");
				trace ("montaTextoImpresso :: LINHA ORIGINAL CUPOM = " + 
						linhaOriginal);
				// Note that the arguments are in the opposite order: width first, then text.
				ArrayList cupomUnico = montaTextoImpresso (qtdColunas, linhaOriginal);
				
				retorno.add (cupomUnico);
			}
		}
		
		return retorno;
	}
	
	
	/**
	 * Each key is a regular expression and each value a replacement pattern for replaceAll; the
	 * indexOf guard, however, matches the key literally.
	 */
	public static String substituirCampos (String texto, 
										     Hashtable valoresParaSusbtituicao) {
		
		Enumeration enumeration = valoresParaSusbtituicao.keys();
		
		String chave = "";
		String valor = "";
		// Hashtable gives no fixed key order, so if one value contains another key, the result
		// depends on that order.
		while (enumeration.hasMoreElements()) {
			chave = (String) enumeration.nextElement();
			valor = (String) valoresParaSusbtituicao.get(chave);
			if (texto.indexOf(chave) >= 0) {
				texto = texto.replaceAll(chave, valor);
			}
		}
		
		return texto;
	}
	
	private static void trace (String msg) {
		CSIDebug.println("AnalisadorImpressao :: " + msg);
	}
	
	/**
	 * Runs the Vector overload at 48 columns on a two-coupon text and on a one-coupon text; the
	 * results are discarded, so only the trace output shows.
	 */
	public static void main (String args[]) {
		
		
		String linhaOriginal = "0221542BILHETE DE SEGURO PROTE\u00c7\u00c3O DE BENS#RAMO DE SEGURO: 0171 RISCOS DIVERSOS#PROCESSO SUSEP: 00000.000000/0000-00#SEGURADORA EXEMPLO S/A CNPJ N#00.000.000/0000-00 COD.DE REGISTRO SUSEP: 00000#REPRESENTANTE: LOJAS MODELO S/A -#LOJAS MODELO - CNPJ 00.000.000/0000-00##Nome:FULANO DE TAL#CPF:000.000.000.00 Telefone:(00)0000000#Endere\u00e7o: RUA EXEMPLO, 100#Bairro: CENTROCidade: CIDADE EXEMPLO# CEP:0000000 Estado:SP##Descricao do Bem Segurado/Marca:##Valor do Bem - Preco base: 0,00##!21030TERMO DE AUTORIZACAO DE COBRANCA DE#PREMIO DE SEGURO PROTE\u00c7\u00c3O DE BENS#SEGURADORA EXEMPLO S/A#CNPJ: 00.000.000/0000-00#Processo SUSEP: 00000.000000/0000-00##Eu, ________________________________________,inscrito no #CPF/MF sob o n\u00ba ___________________, proponente do Seguro#Prote\u00e7\u00e3o de Bens, descrito na Proposta/Bilhete de Seguro#n\u00famero (inserir n\u00famero do Bilhete), autorizo que o pagamento #do pr\u00eamio de seguro seja realizado em conjunto com o #pagamento do(s) produto(s)/servi\u00e7o(s) ora adquirido(s). ## (local), (data) ## _______________________________________#(Assinatura do Segurado) ###Notas: #1) O segurado poder\u00e1 desistir do seguro#contratado no prazo de 7 (sete) dias corridos a# contar da assinatura da proposta, no caso de#contrata\u00e7\u00e3o por ap\u00f3lice individual, ou da# emiss\u00e3o do bilhete, no caso de contrata\u00e7\u00e3o por#bilhete, ou do efetivo pagamento do pr\u00eamio, o#que ocorrer por \u00faltimo.#2) No caso de pagamento de pr\u00eamio fracionado, # considera-se o pagamento da primeira parcela#como o efetivo pagamento.!";
		
		AnalisadorImpressao.montaTextoImpresso (linhaOriginal, 48);
		
		
		 
		String linhaOriginal2 = "0120992BILHETE DE SEGURO PROTE\u00c7\u00c3O DE BENS#RAMO DE SEGURO: 0171 RISCOS DIVERSOS#PROCESSO SUSEP: 00000.000000/0000-00#SEGURADORA EXEMPLO S/A CNPJ N#00.000.000/0000-00 COD.DE REGISTRO SUSEP: 00000#REPRESENTANTE: LOJAS MODELO S/A -#LOJAS MODELO - CNPJ 00.000.000/0000-00##Nome:FULANO DE TAL#CPF:000.000.000.00 Telefone:(00)0000000#Endere\u00e7o: RUA EXEMPLO, 100#Bairro: CENTROCidade: CIDADE EXEMPLO# CEP:0000000 Estado:SP##Descricao do Bem Segurado/Marca:##Valor do Bem - Preco base: 0,00##";

		AnalisadorImpressao.montaTextoImpresso (linhaOriginal2, 48);
		
	}


	/**
	 * Copies go coupon by coupon: with 2 coupons and qtdVias 2 the order is coupon 1 twice, then
	 * coupon 2 twice, giving four start/finish pairs; if qtdVias is 0 or less, nothing is printed.
	 */
	public static void imprimirCupomsProdutoFinanceiroPedidoVenda(
			Componente componente, 
			int qtdVias,
            String linhaOriginal, 
            int qtdColunas,
            EventoTransicaoEstado evento, 
            ParametroMacroOperacao macroOperacao) {
		
		// The peripherals are looked up before the text is checked, so componente must be non-null
		// even when the text is blank.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		
		trace ("imprimirCupomsProdutoFinanceiroPedidoVenda :: LINHA ORIGINAL GARANTIA = " + linhaOriginal);
		
		if (linhaOriginal != null && !linhaOriginal.trim().equals("")) {
        	
            Vector cupomsGarantia = 
        		AnalisadorImpressao.montaTextoImpresso (linhaOriginal, qtdColunas);

            if (cupomsGarantia != null && !cupomsGarantia.isEmpty()) {
            	Iterator iterator = cupomsGarantia.iterator();
            	
            	while (iterator.hasNext()) {
            		ArrayList cupom = (ArrayList) iterator.next();
            		
            		if (cupom != null) {
                        for (int i = 0; i < qtdVias; i++) {

                            
                            // Each copy is opened and closed as its own document, not all copies
                            // in one.
                            new MicIniciaCNFOuComprovante().processa(
                                    componente, 
                                    evento, 
                                    macroOperacao);
                        	
                    		Iterator iterator2 = cupom.iterator();
                    		
                            while (iterator2.hasNext()) {
                            	String linha = (String) iterator2.next();
                                // Accents are removed first, then invalid characters, before each
                                // line reaches the printer.
                                linha = StringUtil.removeAcentuacao(linha);
                                linha = StringUtil.removeCaracterInvalido(linha);
                            	// A print error is only logged, so the remaining lines and the
                            	// finish step still run.
                            	try {
									imp.imprimeTexto(linha);
								} catch (ExcecaoErroFiscal e) {
									e.printStackTrace();
								} catch (ExcecaoNaoLocal e) {
									e.printStackTrace();
								}
                            }

                            new MicFinalizaCNFOuComprovante().processa(
                                    componente, 
                                    evento, 
                                    macroOperacao);

                        }            			
            		}
            	}
            }
		} 
	}

}
