/*
 * Works out an optional protected-purchase insurance for an installment plan and writes it to a
 * point-of-sale screen dictionary. Each search method takes a plan, a screen line number and an
 * amount, and walks the configured insurance constants. It stops at the first constant whose
 * minimum installment count and amount range fit the plan. For that constant it splits the base
 * value plus the insurance value into the plan's fixed installments and shows the installment
 * count, installment value and total in the line's dictionary fields. It also appends a display
 * record to camposCompraProtegida and stores the insurance data in hash under the plan code; the
 * two methods differ only in how the three display texts are laid out and tagged.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Both search methods share the fields below, so repeated calls on one instance add to the same
 * record vector and insurance table.
 */
public class MicExibePlanosEvento extends MicroOperacao {
		
	/**
	 * Supplies the receipt number stored in each DadosSeguro created when a constant fits.
	 */
	private  GerenciadorCMOS cmos;
	/**
	 * Visibility given to the four insurance fields of a line that found a fitting constant; a
	 * constant that does not fit hides them whatever this flag says.
	 */
	private  boolean exibeCompraProtegida = false;
	/**
	 * Set only when a constant fits, to the largest minimum amount among the constants checked up
	 * to and including that one, because the loop breaks there and never sees the rest.
	 */
	private  CSIBigDecimal valorMinimoAPagarComSeguro = CSIBigDecimal.ZERO;
	/**
	 * Base amount that, added to the fitting constant's insurance value, is split into
	 * installments; it starts at zero, in which case only the insurance value is split.
	 */
	private  CSIBigDecimal valorEspecial = CSIBigDecimal.ZERO;
	
	/**
	 * Maps plan code to the DadosSeguro of its fitting insurance; Hashtable.put replaces any
	 * earlier entry for the same plan code.
	 */
	private final Hashtable hash = new Hashtable();
	
	/**
	 * Verifica se a compra está ou não protegida
	 * Pega as constantes de compra protegida
	 * Armazena os dados do tipo de seguro e o cmos
	 */
	private void buscaSeguroCompraProtegida(PDV pdv, Dicionario dic, PlanoEvento planoEvento, int linha, CSIBigDecimal valorConsiderado, Componente componente){
		
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		String simbMoeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
		
		// Each element is read below as a Vector of Strings: insurance code, minimum installment
		// count, minimum amount, maximum amount and insurance value, in that order.
		Vector constantes = buscaConstanteCompraProtegida();
		
		//Só planos do tipo 1 com constantes de compra protegida configuradas
		if (planoEvento != null && planoEvento.getTipoPlano()==1 && !(constantes == null || constantes.isEmpty())){
			
			// Despite its name, this holds the largest minimum amount seen so far, because it is
			// replaced only when a constant's minimum is greater.
			CSIBigDecimal menorValorDasParcelas = CSIBigDecimal.ZERO;

			
			// Constants are tried in vector order and the first that fits wins.
			for(Enumeration enumVet = constantes.elements(); enumVet.hasMoreElements() ;){

				CSIBigDecimal valorTotalEspecial = CSIBigDecimal.ZERO;
				CSIBigDecimal valorTotalSeguroProtegido = CSIBigDecimal.ZERO;
				
				Vector element = (Vector) enumVet.nextElement();
				
				String codSeguro = "";
				int numMinParcela = 0;
				CSIBigDecimal valorMinParc = CSIBigDecimal.ZERO;
				CSIBigDecimal valorMaxParc = CSIBigDecimal.ZERO;
				CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
				String temp;
				CSIBigDecimal valorParcSeguroProtegido = CSIBigDecimal.ZERO;
					
				
				// A parse failure is only logged, and fields not yet read keep their zero or empty
				// defaults. For example, a bad installment count leaves the minimum and maximum at
				// 0, so that constant then fits only when valorConsiderado is 0.
				try {
					codSeguro = (String) element.get(0);
					numMinParcela = Integer.parseInt(((String) element.get(1)).trim());
					valorMinParc = inter.stringToNumero(((String) element.get(2)).trim());
					
					if (valorMinParc.greater(menorValorDasParcelas)){
						menorValorDasParcelas = valorMinParc;
						
					}
					
					valorMaxParc = inter.stringToNumero(((String) element.get(3)).trim());
					temp = ((String) element.get(4)).trim();
					valorSeguro = inter.stringToNumero(temp);
				
				} catch (Exception e) {
					CSIDebug.println("ERRO ::" + e);
				}

				String compraProtegida = MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA");
				
				// Worked example: a constant with minimum count 3 and range 100 to 500 fits a
				// 6-installment plan with valorConsiderado 250, because 3 <= 6 and 100 <= 250 <=
				// 500; both ends of the range are inclusive.
				if (numMinParcela <= planoEvento.getNumeroParcelas()
						&& valorConsiderado.greaterOrEquals(valorMinParc)
						&& valorConsiderado.lesserOrEquals(valorMaxParc)) {
						
					try {
											
						int numParcela = planoEvento.getNumeroParcelas();	
						//Pega o valor total do plano
						if (planoEvento.getValorPlano() != null){
							
							valorTotalEspecial = planoEvento.getValorPlano(); 
						}
						
						inter.stringToNumero("" + planoEvento.getNumeroParcelas());
						
						try {
							PlanoNumeroParcelasFixas planoNumeroParcelasFixas = planoEvento.getPlanoNumeroParcelasFixas();
							
							Vector vetorDatas = calculaDatas(componente, planoNumeroParcelasFixas);
							
							CSIBigDecimal valorComSeguroCompraProtegida = valorEspecial.add(valorSeguro); 

							// The installments are built from valorEspecial plus the insurance
							// value, not from the plan's own value.
							ConjuntoParcela parcelas = planoNumeroParcelasFixas.calculaParcelas(
									vetorDatas, valorComSeguroCompraProtegida, componente.getDataMovimento(),
									inter);

							// After this loop valorParcSeguroProtegido holds the last
							// installment's value and valorTotalSeguroProtegido the sum of all
							// installments; if the calculation threw, both stay at zero and zeros
							// are displayed.
							for (Enumeration elementos = parcelas.elementos(); elementos.hasMoreElements();) {
								Parcela parcela = (Parcela) elementos.nextElement();
								valorParcSeguroProtegido = parcela.getValor();
								
								valorTotalSeguroProtegido = valorTotalSeguroProtegido.add(valorParcSeguroProtegido); 
								}					
						}
						catch (ExcecaoCSIBigDecimalInvalido e) {
							e.printStackTrace();
						} catch (ExcecaoDataInvalida e) {
							e.printStackTrace();
						}
					
						// Split layout: a count such as "6 X" for numParcela 6, the currency
						// symbol and installment value passed through completaString with width 7,
						// and the total prefixed by "= ". The record is tagged eventoSplit.
						CamposCompraProtegida ObjCompraProtegida = new CamposCompraProtegida(numParcela+""+' '+""+"X", 
								StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorParcSeguroProtegido), 7, ' ', true), 
								"= "+inter.numeroToString(valorTotalSeguroProtegido),"eventoSplit");
						
						
						// The record is added before the dictionary lookups, so if a field is
						// missing the record stays in the vector while hash is left unchanged.
						camposCompraProtegida.add(ObjCompraProtegida);
						
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setValorAtual(compraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setValorAtual(""+ numParcela + ""+' '+ ""+ "X");
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setValorAtual(StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorParcSeguroProtegido), 7, ' ', true));
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setValorAtual("= "+inter.numeroToString(valorTotalSeguroProtegido));
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setVisivel(exibeCompraProtegida);
						
						// Reached only when every dictionary lookup above succeeded; the plan code
						// keys the entry in hash.
						DadosSeguro dados = new DadosSeguro(codSeguro, valorSeguro, "", planoEvento.getCodigo(), cmos.getNumRecebimento());
						
					      
					      hash.put(new Integer(planoEvento.getCodigo()), dados);
					      

					} catch (ExcecaoCampoNaoEncontrado e) {

						// A missing dictionary field is reported to the PDV as ERRO18, together
						// with the macro-operation state, transaction number, component number and
						// store code.
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicion\u00e1rio n\u00e3o encontrado", e, pdv
										.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, pdv
										.getNumeroTransacao(), pdv
										.getConfiguracao().getNumeroComponente(),
								pdv.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErro, "ERRO18");
					
					}
					
					// A run where no constant fits leaves this field at its previous value.
					valorMinimoAPagarComSeguro = menorValorDasParcelas;
					// Stops at the first fitting constant so later constants cannot overwrite this
					// line's fields or the hash entry.
					break;
					
				}else{
					
					// A constant that does not fit hides the line's fields, but the loop
					// continues, so a later fitting constant can show them again.
					try {
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setVisivel(false);
					
					} catch (ExcecaoCampoNaoEncontrado e) {

						// Same ERRO18 report as in the matching branch, here raised while hiding
						// the fields.
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicion\u00e1rio n\u00e3o encontrado", e, pdv
										.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, pdv
										.getNumeroTransacao(), pdv
										.getConfiguracao().getNumeroComponente(),
								pdv.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErro, "ERRO18");
					}

					
				}
			}	
		}
	}
	
	/**
	 * Both methods add to this vector, one record per fitting constant; the record's tag string
	 * tells which layout produced it.
	 */
	Vector camposCompraProtegida = new Vector();
	
	Vector valoresCamposCompraProtegida = null;
	
	/**
	 * Runs the same search as buscaSeguroCompraProtegida, with the amount and component parameters
	 * in swapped order, but formats the texts for a single screen: the count at width 7, the
	 * installment value followed by "=" at width 14, and the total with the currency symbol at
	 * width 12. The record is tagged evento instead of eventoSplit.
	 */
	private void buscaSeguroCompraProtegidaExibeTelaUnica(PDV pdv, Dicionario dic, PlanoEvento planoEvento, int linha, Componente componente, CSIBigDecimal valorConsiderado){
		
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		String simbMoeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
		Vector constantes = buscaConstanteCompraProtegida();
		
		//Só planos do tipo 1 com constantes de compra protegida configuradas
		if (planoEvento != null && planoEvento.getTipoPlano()==1 && !(constantes == null || constantes.isEmpty())){
			
			// As in the split method, this keeps the largest minimum amount seen, not the
			// smallest.
			CSIBigDecimal menorValorDasParcelas = CSIBigDecimal.ZERO;

			
			for(Enumeration enumVet = constantes.elements(); enumVet.hasMoreElements() ;){

				CSIBigDecimal valorTotalEspecial = CSIBigDecimal.ZERO;
				CSIBigDecimal valorTotalSeguroProtegido = CSIBigDecimal.ZERO;
				
				Vector element = (Vector) enumVet.nextElement();
				
				String codSeguro = "";
				int numMinParcela = 0;
				CSIBigDecimal valorMinParc = CSIBigDecimal.ZERO;
				CSIBigDecimal valorMaxParc = CSIBigDecimal.ZERO;
				CSIBigDecimal valorPar = CSIBigDecimal.ZERO;
				CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
				String temp;
				CSIBigDecimal valorParcSeguroProtegido = CSIBigDecimal.ZERO;
					
				
				// On a parse error the message is logged and the remaining values keep their zero
				// defaults, so a constant that failed early can only fit an amount of 0.
				try {
					codSeguro = (String) element.get(0);
					numMinParcela = Integer.parseInt(((String) element.get(1)).trim());
					valorMinParc = inter.stringToNumero(((String) element.get(2)).trim());
					
					if (valorMinParc.greater(menorValorDasParcelas)){
						menorValorDasParcelas = valorMinParc;
						
					}
					
					valorMaxParc = inter.stringToNumero(((String) element.get(3)).trim());
					valorPar = planoEvento.getValorParcela();
					temp = ((String) element.get(4)).trim();
					valorSeguro = inter.stringToNumero(temp);
				
				} catch (Exception e) {
					CSIDebug.println("MicExibePlanosEventos :: ERRO :: Na Exibi\u00e7\u00e3o de Compra Protegida " + e);
				}

				String compraProtegida = MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA");
				
				// Fits when the plan has at least the minimum count and valorConsiderado lies
				// within the inclusive minimum and maximum.
				if (numMinParcela <= planoEvento.getNumeroParcelas()
						&& valorConsiderado.greaterOrEquals(valorMinParc)
						&& valorConsiderado.lesserOrEquals(valorMaxParc)) {
						
					try {
											
						int numParcela = planoEvento.getNumeroParcelas();	
						//Pega o valor total do plano
						if (planoEvento.getValorPlano() != null){
							
							valorTotalEspecial = planoEvento.getValorPlano(); 
						}
						
						inter.stringToNumero("" + planoEvento.getNumeroParcelas());
						
						try {
							PlanoNumeroParcelasFixas planoNumeroParcelasFixas = planoEvento.getPlanoNumeroParcelasFixas();
							
							Vector vetorDatas = calculaDatas(componente, planoNumeroParcelasFixas);
							
							// The amount split is valorEspecial plus the insurance value; with
							// valorEspecial at zero and an insurance value of 12, the installments
							// add up to 12.
							CSIBigDecimal valorComSeguroCompraProtegida = valorEspecial.add(valorSeguro); 

							ConjuntoParcela parcelas = planoNumeroParcelasFixas.calculaParcelas(
									vetorDatas, valorComSeguroCompraProtegida, componente.getDataMovimento(),
									inter);

							for (Enumeration elementos = parcelas.elementos(); elementos.hasMoreElements();) {
								Parcela parcela = (Parcela) elementos.nextElement();
								valorParcSeguroProtegido = parcela.getValor();
								valorTotalSeguroProtegido = valorTotalSeguroProtegido.add(valorParcSeguroProtegido); 
								}					
						}
						catch (ExcecaoCSIBigDecimalInvalido e) {
							e.printStackTrace();
						} catch (ExcecaoDataInvalida e) {
							e.printStackTrace();
						}
					
						// Here each column is padded separately, and the "=" is added to the
						// installment text instead of the total.
						CamposCompraProtegida ObjCompraProtegida = new CamposCompraProtegida(
								StringUtil.completaString(numParcela+""+' '+""+"X", 7, ' ', true),
								StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorParcSeguroProtegido)+' '+"=", 14, ' ', true), 
								StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorTotalSeguroProtegido), 12, ' ', true),
								"evento");
						
						
						// As in the split method, the record is added before the lookups, so a
						// missing field leaves it in the vector without an entry in hash.
						camposCompraProtegida.add(ObjCompraProtegida);
						
						
						
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setValorAtual(compraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setValorAtual(StringUtil.completaString(numParcela+""+' '+""+"X", 7, ' ', true));
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setValorAtual(StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorParcSeguroProtegido)+' '+"=", 14, ' ', true));
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setValorAtual(StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorTotalSeguroProtegido), 12, ' ', true));
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setVisivel(exibeCompraProtegida);
						
						DadosSeguro dados = new DadosSeguro(codSeguro, valorSeguro, "", planoEvento.getCodigo(), cmos.getNumRecebimento());
						
					      
					      // A later fitting constant for the same plan code replaces this entry.
					      hash.put(new Integer(planoEvento.getCodigo()), dados);
					      

					} catch (ExcecaoCampoNaoEncontrado e) {

						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicion\u00e1rio n\u00e3o encontrado", e, pdv
										.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, pdv
										.getNumeroTransacao(), pdv
										.getConfiguracao().getNumeroComponente(),
								pdv.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErro, "ERRO18");
					
					}
					
					// Only the minimums of constants up to the fitting one count toward this
					// value.
					valorMinimoAPagarComSeguro = menorValorDasParcelas;
					break;
					
				}else{
					
					// A constant that does not fit hides the four fields; the next fitting
					// constant, if any, shows them again.
					try {
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setVisivel(false);
					
					} catch (ExcecaoCampoNaoEncontrado e) {

						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicion\u00e1rio n\u00e3o encontrado", e, pdv
										.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, pdv
										.getNumeroTransacao(), pdv
										.getConfiguracao().getNumeroComponente(),
								pdv.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErro, "ERRO18");
					}

					
				}
			}	
		}
	}
}
