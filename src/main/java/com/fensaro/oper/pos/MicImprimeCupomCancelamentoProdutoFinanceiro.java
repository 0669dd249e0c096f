/*
 * Prints cancellation coupons for financial products attached to a cancelled sale. processa loads
 * the transaction whose key sits in the CMOS, sums a total for each product category, and for each
 * total above zero calls one of five private print methods. Categories are told apart by matching
 * an item's tipo against comma-separated code lists read from ParametrosGeraisPDV, while
 * ItemServico items feed the freight total. Each print method builds its lines in memory, opens a
 * coupon with MicIniciaCNFOuComprovante, sends the lines to the printer and closes it with
 * MicFinalizaCNFOuComprovante. Coupons come out in a fixed order, and a nonzero result from any of
 * them stops the rest.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemServico;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

/**
 * Micro-operation driven through processa. It keeps no instance state beyond static keys, so each
 * call works only from the Componente, the event and the macro-operation parameters it receives.
 */
public class MicImprimeCupomCancelamentoProdutoFinanceiro extends MicroOperacao {

	/**
	 * Keys into ParametrosGeraisPDV. Each value is a comma-separated list of tipo codes that
	 * places an extended warranty item into one category total.
	 */
	private static final String CODIGOS_ASSISTENCIA_COMPUTADOR = "CODIGOS_ASSISTENCIA_COMPUTADOR";
	private static final String CODIGOS_INSTALA_BEM = "CODIGOS_INSTALA_BEM";
	private static final String CODIGOS_CASA_MOBILIADA = "CODIGOS_CASA_MOBILIADA";
	private static final String CODIGOS_SEGURO_PORTATEIS = "CODIGOS_SEGURO_PORTATEIS";
	/**
	 * Keys into MensagensPDV for the coupon titles. The last two give the prefixes of the
	 * reversal-number and cancelled-amount lines, which all five coupons share.
	 */
	private static final String CUPOM_CANC_ASSISTENCIA_COMPUTADOR = "CUPOM_CANC_ASSISTENCIA_COMPUTADOR";
	private static final String CUPOM_CANC_INSTALA_BEM = "CUPOM_CANC_INSTALA_BEM";
	private static final String CUPOM_CANC_CASA_MOBILIADA = "CUPOM_CANC_CASA_MOBILIADA";
	private static final String CUPOM_CANC_SEGURO_PORTATEIS = "CUPOM_CANC_SEGURO_PORTATEIS";
	private static final String CUPOM_CANC_FRETE = "CUPOM_CANC_FRETE";
	private static final String CUPOM_CANC_NSU_ESTORNO = "CUPOM_CANC_NSU_ESTORNO";
	private static final String CUPOM_CANC_VALOR_CANCELAMENTO = "CUPOM_CANC_VALOR_CANCELAMENTO";

	/**
	 * Returns 2 when the peripherals are not of the expected type or the operator display fails.
	 * Returns 0 when there is no transaction key, when the lookup fails or finds nothing, or when
	 * every needed coupon printed. Otherwise it returns the first nonzero result of a print
	 * method.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		try{
			// The explicit cast to GerenciadorCMOS is what can throw here. Every print method
			// repeats this fetch and cast instead of receiving the objects as arguments.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		}catch(ClassCastException e){
			return 2;
		}

		/*
		 * Exibe Mensagem no display do Operador
		 */
		try{
			// The display is cleared and shows message ENOP19 before anything else, so the
			// operator sees it even when no coupon follows.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
		}catch(ExcecaoNaoLocal e){
			return 2; 
		}

		// Without a key there is nothing to look up or print, and the result is 0, the same as
		// success.
		if(cmos.getChaveTransacao() == null)
			return 0;

		String constantesAssistenciaComputador = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao(CODIGOS_ASSISTENCIA_COMPUTADOR);
		// Matching is exact. "10,20" splits into "10" and "20", but "10, 20" yields " 20", which
		// never matches a tipo of "20" because List.contains compares with equals.
		List colecaoAssistenciaComputador = Arrays.asList(constantesAssistenciaComputador.split(","));

		String constantesInstalaBem = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao(CODIGOS_INSTALA_BEM);
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));

		String constantesCasaMobiliada = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao(CODIGOS_CASA_MOBILIADA);
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));

		String constantesSeguroPortateis = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao(CODIGOS_SEGURO_PORTATEIS);
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));


		// One running total per coupon. Each starts at zero, so a category with no counted items
		// stays at zero and its coupon is skipped.
		CSIBigDecimal valorGeralAssistenciaComputador = CSIBigDecimal.ZERO;
		CSIBigDecimal valorGeralInstalaBem = CSIBigDecimal.ZERO;
		CSIBigDecimal valorGeralCasaMobiliada = CSIBigDecimal.ZERO;
		CSIBigDecimal valorGeralSeguroPortateis = CSIBigDecimal.ZERO;
		CSIBigDecimal valorFrete = CSIBigDecimal.ZERO;
		
		
		Transacao transacao = null;
		// Any failure of the lookup, including ExcecaoObjetoInexistente for an unknown key, leaves
		// transacao null. The method then returns 0 without printing.
		try {
			/*
			 * Tenta buscar, no BD, a transacao cuja chave esta no CMOS
			 */
			transacao = buscaTransacaoCancelamento(componente, cmos.getChaveTransacao());
		} catch (Exception e) {
			// nao fazer nada
		}
		
		/*
		 * Soma os valores por tipo de produto financeiro
		 */
		if (transacao != null) {
			// Only a TransacaoCancAnulaDevTroca is scanned. For any other subtype, or when its
			// event set is null, nothing is printed and 0 is returned.
			if(transacao instanceof com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca){
				if(((TransacaoCancAnulaDevTroca)transacao).getConjuntoEventoTransacoes() != null){
					// Walks every event. An event that is neither ItemGarantiaComplementar nor
					// ItemServico is ignored, and an ItemGarantiaComplementar that is not the
					// Extensivel subtype adds nothing.
					for(Enumeration enumeration = ( (TransacaoCancAnulaDevTroca)transacao).getConjuntoEventoTransacoes().elementos(); 
					enumeration.hasMoreElements();){
						EventoTransacao eventoTransacao = (EventoTransacao)enumeration.nextElement();
						// Somente ItemGarantiaComplementar
						if(eventoTransacao instanceof  ItemGarantiaComplementar){
							/*
							 * Soma o valor das garantias estendidas diferentes das canceladas
							 */
							if(eventoTransacao instanceof  ItemGarantiaComplementarExtensivel){
								// The factors default to one and are declared inside the loop, so
								// a value taken from one item never carries over to the next.
								CSIBigDecimal quantidadeAssistenciaComputador = CSIBigDecimal.UM;
								CSIBigDecimal quantidadeInstalaBem = CSIBigDecimal.UM;
								CSIBigDecimal quantidadeCasaMobiliada = CSIBigDecimal.UM;
								CSIBigDecimal quantidadeMesesCasaMobiliada = CSIBigDecimal.UM;
								CSIBigDecimal quantidadeSeguroPortateis = CSIBigDecimal.UM;
								String tipo = ((ItemGarantiaComplementarExtensivel)eventoTransacao).getTipoGarantia();
								// An item counts only if its status is not exactly "cancelada"
								// (case-sensitive equals) and its quantity is positive. Because of
								// this test, the quantity used in each branch below is always the
								// item's own.
								if(!((ItemGarantiaComplementarExtensivel)eventoTransacao).getStatus().equals("cancelada") && ((ItemGarantiaComplementar)eventoTransacao).getQuantidade() > 0){

									// Lists are tried in this order and the first match wins, so a
									// tipo listed under two parameters is added only to the
									// earlier category.
									if (colecaoAssistenciaComputador != null && colecaoAssistenciaComputador.contains(tipo)){
										if (((ItemGarantiaComplementar)eventoTransacao).getQuantidade() > 0)
											quantidadeAssistenciaComputador = new CSIBigDecimal(""+((ItemGarantiaComplementar)eventoTransacao).getQuantidade()+"");

										// Example: valorGarantia 49.90 with quantity 3 adds 149.70
										// to valorGeralAssistenciaComputador.
										valorGeralAssistenciaComputador = valorGeralAssistenciaComputador.add(((ItemGarantiaComplementar)eventoTransacao).getValorGarantia().multiply(quantidadeAssistenciaComputador));
									}
									else if (colecaoInstalaBem != null && colecaoInstalaBem.contains(tipo)){
										if (((ItemGarantiaComplementar)eventoTransacao).getQuantidade() > 0)
											quantidadeInstalaBem = new CSIBigDecimal(""+((ItemGarantiaComplementar)eventoTransacao).getQuantidade()+"");

										valorGeralInstalaBem = valorGeralInstalaBem.add(((ItemGarantiaComplementar)eventoTransacao).getValorGarantia().multiply(quantidadeInstalaBem));
									}
									else if (colecaoCasaMobiliada != null && colecaoCasaMobiliada.contains(tipo)){
										if (((ItemGarantiaComplementar)eventoTransacao).getQuantidade() > 0)
											quantidadeCasaMobiliada = new CSIBigDecimal(""+((ItemGarantiaComplementar)eventoTransacao).getQuantidade()+"");
										
										// Casa mobiliada items are also multiplied by the month
										// count when it is present and positive; otherwise that
										// factor stays one.
										if (eventoTransacao instanceof  ItemGarantiaComplementarExtensivel)
											if (((ItemGarantiaComplementarExtensivel)eventoTransacao).getQuantidadeMeses() != null && ((ItemGarantiaComplementarExtensivel)eventoTransacao).getQuantidadeMeses().intValue() > 0)
												quantidadeMesesCasaMobiliada = new CSIBigDecimal(""+((ItemGarantiaComplementarExtensivel)eventoTransacao).getQuantidadeMeses().intValue()+"");

										// Example: valorGarantia 10.00, quantity 2 and 12 months
										// give 10.00 × 2 × 12 = 240.00 added to the total.
										valorGeralCasaMobiliada = valorGeralCasaMobiliada.add(((ItemGarantiaComplementar)eventoTransacao).getValorGarantia().multiply(quantidadeCasaMobiliada).multiply(quantidadeMesesCasaMobiliada));
									}
									else if (colecaoSeguroPortateis != null && colecaoSeguroPortateis.contains(tipo)){
										if (((ItemGarantiaComplementar)eventoTransacao).getQuantidade() > 0)
											quantidadeSeguroPortateis = new CSIBigDecimal(""+((ItemGarantiaComplementar)eventoTransacao).getQuantidade()+"");

										valorGeralSeguroPortateis = valorGeralSeguroPortateis.add(((ItemGarantiaComplementar)eventoTransacao).getValorGarantia().multiply(quantidadeSeguroPortateis));
									}
								}

							}
						}
						// Somente ItemServico (frete)
						else if(eventoTransacao instanceof  ItemServico){
							// Freight is summed for every ItemServico with no status filter. A qtd
							// of zero or less keeps the factor at one, so an item with qtd 0 and
							// value 15.00 still adds 15.00.
							CSIBigDecimal quantidadeFrete = CSIBigDecimal.UM;
							if (((ItemServico)eventoTransacao).getQtd() > 0)
								quantidadeFrete = new CSIBigDecimal(""+((ItemServico)eventoTransacao).getQtd()+"");

							valorFrete = valorFrete.add(((ItemServico)eventoTransacao).getValorItemServico().multiply(quantidadeFrete));
						}
					}
					
					// Coupons print in this order: valorGeralAssistenciaComputador, InstalaBem,
					// CasaMobiliada, SeguroPortateis, then freight. A nonzero result returns at
					// once, so coupons already printed stay printed and later ones are not
					// attempted.
					int retorno = 0;

					if(valorGeralAssistenciaComputador != null && valorGeralAssistenciaComputador.greater(CSIBigDecimal.ZERO)){
						retorno = imprimeAssistenciaComputador(componente, evento, macroOperacao, valorGeralAssistenciaComputador);
						if(retorno != 0)
							return retorno;
					}
					
					if(valorGeralInstalaBem != null && valorGeralInstalaBem.greater(CSIBigDecimal.ZERO)){
						retorno = imprimeInstalaBem(componente, evento, macroOperacao, valorGeralInstalaBem);
						if(retorno != 0)
							return retorno;
					}
					
					if(valorGeralCasaMobiliada != null && valorGeralCasaMobiliada.greater(CSIBigDecimal.ZERO)){
						retorno = imprimeCasaMobiliada(componente, evento, macroOperacao, valorGeralCasaMobiliada);
						if(retorno != 0)
							return retorno;
					}
					
					if(valorGeralSeguroPortateis != null && valorGeralSeguroPortateis.greater(CSIBigDecimal.ZERO)){
						retorno = imprimeSeguroPortateis(componente, evento, macroOperacao, valorGeralSeguroPortateis);
						if(retorno != 0)
							return retorno;
					}
					
					if(valorFrete != null && valorFrete.greater(CSIBigDecimal.ZERO)){
						retorno = imprimeFrete(componente, evento, macroOperacao, valorFrete);
						if(retorno != 0)
							return retorno;
					}
				}
				
			}
		}
		// Reached after all coupons succeed and on every path that found nothing to print.
		return 0;
	}


	/**
	 * Builds and prints one coupon for the given total. Returns 2 if the peripherals cast fails,
	 * and returns the opening micro-operation's result when it is nonzero. Otherwise it returns 0,
	 * also when printing throws, since that exception is only logged.
	 */
	private int imprimeAssistenciaComputador(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, CSIBigDecimal valorGeralAssistenciaComputador){
		int retorno = 0;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		try{
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		}catch(ClassCastException e){
			return 2;
		}

		// Lines are collected first and sent only after the coupon is opened, so building them
		// never touches the printer.
		ArrayList linhasComprovante = new ArrayList();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		/**
		 *         ASSISTENCIA COMPUTADOR         
		 */
		if(valorGeralAssistenciaComputador != null && valorGeralAssistenciaComputador.greater(CSIBigDecimal.ZERO)){
			// If building the lines throws, the lines added up to that point are kept and still
			// printed below.
			try {
				linhasComprovante.add("");
				// The title is centred in 48 columns, the width used for every centred and
				// separator line on the coupon.
				String tituloCentral = com.fensaro.util.StringUtil.centraliza(MensagensPDV.getDescricao(CUPOM_CANC_ASSISTENCIA_COMPUTADOR), 48);
				linhasComprovante.add(tituloCentral);
				linhasComprovante.add("");
				// Between two 48-wide separators goes the reversal line, built from the number of
				// the same CMOS transaction key that processa used for the lookup.
				linhasComprovante.add(com.fensaro.util.StringUtil.completaString("-", 48, '-', 4));
				/**
				 * NSU Estorno:		999999
				 */
				linhasComprovante.add(MensagensPDV.getDescricao(CUPOM_CANC_NSU_ESTORNO) + cmos.getChaveTransacao().getNumero());
				
				linhasComprovante.add(com.fensaro.util.StringUtil.completaString("-", 48, '-', 4));
				linhasComprovante.add("");
				/**
				 * Valor Cancelamento:			 R$ 99,99
				 */
				linhasComprovante.add(MensagensPDV.getDescricao(CUPOM_CANC_VALOR_CANCELAMENTO) + inter.numeroToString(new CSIBigDecimal(valorGeralAssistenciaComputador.toString(),2)));
				// Three blank lines leave room above the 30-character signature rule, which is
				// centred within the 48 columns.
				linhasComprovante.add("");
				linhasComprovante.add("");
				linhasComprovante.add("");
				String linha = com.fensaro.util.StringUtil.completaString("-", 30, '-', 4);
				linhasComprovante.add(com.fensaro.util.StringUtil.centraliza(linha, 48));
				/**
				 * Assinatura
				 */
				linhasComprovante.add(com.fensaro.util.StringUtil.centraliza(MensagensPDV.getDescricao("IMP304"), 48));
			} catch (Exception e) {
			}
			String linhaImpressa = "";
			try {
				/*
				 * Inicia comprovante
				 */
				MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
				// The coupon must be opened before any text is sent. A nonzero result skips both
				// printing and closing and is passed back to processa, which then stops.
				retorno = micInicia.processa(componente, evento, macroOperacao);

				if(retorno == 0)
				{
					/*
					 * Imprime texto informado
					 */
					for(int i=0;i<linhasComprovante.size();i++){
						linhaImpressa = (String)linhasComprovante.get(i);
						imp.imprimeTexto(linhaImpressa);
						CSIDebug.println(linhaImpressa);
					}
					
					/*
					 * Fecha comprovante
					 */
					MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
					// The closing result is not checked, so once opening succeeded this method
					// returns 0 whether or not closing succeeded.
					micFinal.processa(componente, evento, macroOperacao);
				}else
					return retorno;
			} catch(Exception e) {
				// An exception while opening, printing or closing is only logged, with a label
				// naming this category. Any lines already sent stay printed, and retorno keeps its
				// value of 0.
				CSIDebug.println("MicImprimeCupomCancelamentoProdutoFinanceiro :: ASSISTENCIA_COMPUTADOR :: Exception :: "+e);
			}
		}
		return retorno;
	}

	
	/**
	 * Same steps and return values as imprimeAssistenciaComputador. Only the title key
	 * CUPOM_CANC_INSTALA_BEM and the log label differ.
	 */
	private int imprimeInstalaBem(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, CSIBigDecimal valorGeralInstalaBem){
		int retorno = 0;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		try{
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		}catch(ClassCastException e){
			return 2;
		}

		ArrayList linhasComprovante = new ArrayList();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		/**
		 *         INSTALA BEM         
		 */
		if(valorGeralInstalaBem != null && valorGeralInstalaBem.greater(CSIBigDecimal.ZERO)){
			try {
				linhasComprovante.add("");
				// The title comes from CUPOM_CANC_INSTALA_BEM; the layout of every other line
				// matches the other coupons.
				String tituloCentral = com.fensaro.util.StringUtil.centraliza(MensagensPDV.getDescricao(CUPOM_CANC_INSTALA_BEM), 48);
				linhasComprovante.add(tituloCentral);
				linhasComprovante.add("");
				linhasComprovante.add(com.fensaro.util.StringUtil.completaString("-", 48, '-', 4));
				/**
				 * NSU Estorno:		999999
				 */
				linhasComprovante.add(MensagensPDV.getDescricao(CUPOM_CANC_NSU_ESTORNO) + cmos.getChaveTransacao().getNumero());
				
				linhasComprovante.add(com.fensaro.util.StringUtil.completaString("-", 48, '-', 4));
				linhasComprovante.add("");
				/**
				 * Valor Cancelamento:			 R$ 99,99
				 */
				linhasComprovante.add(MensagensPDV.getDescricao(CUPOM_CANC_VALOR_CANCELAMENTO) + inter.numeroToString(new CSIBigDecimal(valorGeralInstalaBem.toString(),2)));
				linhasComprovante.add("");
				linhasComprovante.add("");
				linhasComprovante.add("");
				String linha = com.fensaro.util.StringUtil.completaString("-", 30, '-', 4);
				linhasComprovante.add(com.fensaro.util.StringUtil.centraliza(linha, 48));
				/**
				 * Assinatura
				 */
				linhasComprovante.add(com.fensaro.util.StringUtil.centraliza(MensagensPDV.getDescricao("IMP304"), 48));
			} catch (Exception e) {
			}
			String linhaImpressa = "";
			try {
				/*
				 * Inicia comprovante
				 */
				MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
				// A nonzero opening result is returned unchanged and stops the later coupons in
				// processa.
				retorno = micInicia.processa(componente, evento, macroOperacao);

				if(retorno == 0)
				{
					/*
					 * Imprime texto informado
					 */
					for(int i=0;i<linhasComprovante.size();i++){
						linhaImpressa = (String)linhasComprovante.get(i);
						imp.imprimeTexto(linhaImpressa);
						CSIDebug.println(linhaImpressa);
					}
					/*
					 * Fecha comprovante
					 */
					MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
					// Its result is ignored here as well, so a successful opening means a return
					// of 0.
					micFinal.processa(componente, evento, macroOperacao);
				}else
					return retorno;
			} catch(Exception e) {
				// Logged only. The method still returns 0, so processa goes on to the next coupon.
				CSIDebug.println("MicImprimeCupomCancelamentoProdutoFinanceiro :: INSTALA_BEM :: Exception :: "+e);
			}
		}
		return retorno;
	}


	/**
	 * The total received already includes the month factor applied in processa, and the coupon
	 * shows only that final amount. Steps and return values match imprimeAssistenciaComputador.
	 */
	private int imprimeCasaMobiliada(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, CSIBigDecimal valorGeralCasaMobiliada){
		int retorno = 0;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		try{
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		}catch(ClassCastException e){
			return 2;
		}
		
		ArrayList linhasComprovante = new ArrayList();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();		

		/**
		 *         CASA MOBILIADA         
		 */
		if(valorGeralCasaMobiliada != null && valorGeralCasaMobiliada.greater(CSIBigDecimal.ZERO)){
			try {
				linhasComprovante.add("");
				// Title key CUPOM_CANC_CASA_MOBILIADA; the rest of the layout is shared with the
				// other coupons.
				String tituloCentral = com.fensaro.util.StringUtil.centraliza(MensagensPDV.getDescricao(CUPOM_CANC_CASA_MOBILIADA), 48);
				linhasComprovante.add(tituloCentral);
				linhasComprovante.add("");
				linhasComprovante.add(com.fensaro.util.StringUtil.completaString("-", 48, '-', 4));
				/**
				 * NSU Estorno:		999999
				 */
				linhasComprovante.add(MensagensPDV.getDescricao(CUPOM_CANC_NSU_ESTORNO) + cmos.getChaveTransacao().getNumero());
				
				linhasComprovante.add(com.fensaro.util.StringUtil.completaString("-", 48, '-', 4));
				linhasComprovante.add("");
				/**
				 * Valor Cancelamento:			 R$ 99,99
				 */
				linhasComprovante.add(MensagensPDV.getDescricao(CUPOM_CANC_VALOR_CANCELAMENTO) + inter.numeroToString(new CSIBigDecimal(valorGeralCasaMobiliada.toString(),2)));
				linhasComprovante.add("");
				linhasComprovante.add("");
				linhasComprovante.add("");
				String linha = com.fensaro.util.StringUtil.completaString("-", 30, '-', 4);
				linhasComprovante.add(com.fensaro.util.StringUtil.centraliza(linha, 48));
				/**
				 * Assinatura
				 */
				linhasComprovante.add(com.fensaro.util.StringUtil.centraliza(MensagensPDV.getDescricao("IMP304"), 48));
			} catch (Exception e) {
			}
			String linhaImpressa = "";
			try {
				/*
				 * Inicia comprovante
				 */
				MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
				// Opening must succeed before any line is printed; otherwise its result goes
				// straight back to processa.
				retorno = micInicia.processa(componente, evento, macroOperacao);

				if(retorno == 0)
				{
					/*
					 * Imprime texto informado
					 */
					for(int i=0;i<linhasComprovante.size();i++){
						linhaImpressa = (String)linhasComprovante.get(i);
						imp.imprimeTexto(linhaImpressa);
						CSIDebug.println(linhaImpressa);
					}					
					/*
					 * Fecha comprovante
					 */
					MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
					micFinal.processa(componente, evento, macroOperacao);
				}else
					return retorno;
			} catch(Exception e) {
				CSIDebug.println("MicImprimeCupomCancelamentoProdutoFinanceiro :: CASA_MOBILIADA :: Exception :: "+e);
			}
		}
		return retorno;
	}


	/**
	 * Prints the SeguroPortateis coupon with the same steps, layout and return values as
	 * imprimeAssistenciaComputador, titled by CUPOM_CANC_SEGURO_PORTATEIS.
	 */
	private int imprimeSeguroPortateis(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, CSIBigDecimal valorGeralSeguroPortateis){
		int retorno = 0;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		try{
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		}catch(ClassCastException e){
			return 2;
		}
		
		ArrayList linhasComprovante = new ArrayList();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();		

		/**
		 *         SEGURO PORTATEIS         
		 */
		if(valorGeralSeguroPortateis != null && valorGeralSeguroPortateis.greater(CSIBigDecimal.ZERO)){
			try {
				linhasComprovante.add("");
				String tituloCentral = com.fensaro.util.StringUtil.centraliza(MensagensPDV.getDescricao(CUPOM_CANC_SEGURO_PORTATEIS), 48);
				linhasComprovante.add(tituloCentral);
				linhasComprovante.add("");
				linhasComprovante.add(com.fensaro.util.StringUtil.completaString("-", 48, '-', 4));
				/**
				 * NSU Estorno:		999999
				 */
				linhasComprovante.add(MensagensPDV.getDescricao(CUPOM_CANC_NSU_ESTORNO) + cmos.getChaveTransacao().getNumero());
				
				linhasComprovante.add(com.fensaro.util.StringUtil.completaString("-", 48, '-', 4));
				linhasComprovante.add("");
				/**
				 * Valor Cancelamento:			 R$ 99,99
				 */
				linhasComprovante.add(MensagensPDV.getDescricao(CUPOM_CANC_VALOR_CANCELAMENTO) + inter.numeroToString(new CSIBigDecimal(valorGeralSeguroPortateis.toString(),2)));
				linhasComprovante.add("");
				linhasComprovante.add("");
				linhasComprovante.add("");
				String linha = com.fensaro.util.StringUtil.completaString("-", 30, '-', 4);
				linhasComprovante.add(com.fensaro.util.StringUtil.centraliza(linha, 48));
				/**
				 * Assinatura
				 */
				linhasComprovante.add(com.fensaro.util.StringUtil.centraliza(MensagensPDV.getDescricao("IMP304"), 48));
			} catch (Exception e) {
			}
			String linhaImpressa = "";
			try {
				/*
				 * Inicia comprovante
				 */
				MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
				// A nonzero result here also keeps processa from printing the freight coupon that
				// follows.
				retorno = micInicia.processa(componente, evento, macroOperacao);

				if(retorno == 0)
				{
					/*
					 * Imprime texto informado
					 */
					for(int i=0;i<linhasComprovante.size();i++){
						linhaImpressa = (String)linhasComprovante.get(i);
						imp.imprimeTexto(linhaImpressa);
						CSIDebug.println(linhaImpressa);
					}
					/*
					 * Fecha comprovante
					 */
					MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
					// Closing is not checked, so this coupon counts as done for processa once
					// opening returned 0.
					micFinal.processa(componente, evento, macroOperacao);
				}else
					return retorno;
			} catch(Exception e) {
				CSIDebug.println("MicImprimeCupomCancelamentoProdutoFinanceiro :: SEGURO PORTATEIS :: Exception :: "+e);
			}
		}
		return retorno;
	}

	
	/**
	 * Prints the freight coupon. Its amount arrives in the parameter valorGeralSeguroPortateis,
	 * which here holds the freight total passed by processa. Everything else follows
	 * imprimeAssistenciaComputador.
	 */
	private int imprimeFrete(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, CSIBigDecimal valorGeralSeguroPortateis){
		int retorno = 0;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		try{
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		}catch(ClassCastException e){
			return 2;
		}
		
		
		ArrayList linhasComprovante = new ArrayList();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();		

		/**
		 *         FRETE         
		 */
		if(valorGeralSeguroPortateis != null && valorGeralSeguroPortateis.greater(CSIBigDecimal.ZERO)){
			try {
				linhasComprovante.add("");
				// Title key CUPOM_CANC_FRETE is the only layout difference from the other four
				// coupons.
				String tituloCentral = com.fensaro.util.StringUtil.centraliza(MensagensPDV.getDescricao(CUPOM_CANC_FRETE), 48);
				linhasComprovante.add(tituloCentral);
				linhasComprovante.add("");
				linhasComprovante.add(com.fensaro.util.StringUtil.completaString("-", 48, '-', 4));
				/**
				 * NSU Estorno:		999999
				 */
				linhasComprovante.add(MensagensPDV.getDescricao(CUPOM_CANC_NSU_ESTORNO) + cmos.getChaveTransacao().getNumero());
				
				linhasComprovante.add(com.fensaro.util.StringUtil.completaString("-", 48, '-', 4));
				linhasComprovante.add("");
				/**
				 * Valor Cancelamento:			 R$ 99,99
				 */
				linhasComprovante.add(MensagensPDV.getDescricao(CUPOM_CANC_VALOR_CANCELAMENTO) + inter.numeroToString(new CSIBigDecimal(valorGeralSeguroPortateis.toString(),2)));
				linhasComprovante.add("");
				linhasComprovante.add("");
				linhasComprovante.add("");
				String linha = com.fensaro.util.StringUtil.completaString("-", 30, '-', 4);
				linhasComprovante.add(com.fensaro.util.StringUtil.centraliza(linha, 48));
				/**
				 * Assinatura
				 */
				linhasComprovante.add(com.fensaro.util.StringUtil.centraliza(MensagensPDV.getDescricao("IMP304"), 48));
			} catch (Exception e) {
			}
			String linhaImpressa = "";
			try {
				/*
				 * Inicia comprovante
				 */
				MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
				// This is the last coupon, so its result becomes the result of processa when it is
				// nonzero.
				retorno = micInicia.processa(componente, evento, macroOperacao);

				if(retorno == 0)
				{
					/*
					 * Imprime texto informado
					 */
					for(int i=0;i<linhasComprovante.size();i++){
						linhaImpressa = (String)linhasComprovante.get(i);
						imp.imprimeTexto(linhaImpressa);
						CSIDebug.println(linhaImpressa);
					}
					/*
					 * Fecha comprovante
					 */
					MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
					micFinal.processa(componente, evento, macroOperacao);
				}else
					return retorno;
			} catch(Exception e) {
				// Logged under the FRETE label. Processa still receives 0 and returns 0.
				CSIDebug.println("MicImprimeCupomCancelamentoProdutoFinanceiro :: FRETE :: Exception :: "+e);
			}
		}
		return retorno;
	}

	/**
	 * Busca uma transacao apartir da sua chave.
	 * 
	 * @param componente Componente PDV
	 * @param chavetransacao Chave da transacao
	 * @return Transacao
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoNaoLocal
	 */
	protected Transacao buscaTransacaoCancelamento(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		// The lookup runs inside a data-bank transaction: begin, TLog.busca by key, then commit.
		// The found Transacao is returned after the commit call.
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco= null;
		Transacao trans = null;
		try
		{
			//transação para dados
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);

			TLog tlog = concentrador.getCadastroTransacoes();
			trans = tlog.busca(chavetransacao);			
			
			cadBanco.commitTransaction();
			return trans;
		}
		catch(ClassCastException e)
		{
			// Each handler first tries a rollback and discards any error from it, including the
			// one raised when cadBanco is still null because fetching it failed. The original
			// failure is then what propagates.
			try	{ cadBanco.rollbackTransaction(); }	
			catch(Exception ex) {/*Não foi possivel dar o Rollback na transação.*/}
			// A ClassCastException leaves as an ExcecaoNaoLocal wrapping an ExcecaoLocal with key
			// TR05 and the cause.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("TR05",e));
		}				
		catch(ExcecaoObjetoInexistente e)
		{	
			try	{ cadBanco.rollbackTransaction(); }	
			catch(Exception ex) {/*Não foi possivel dar o Rollback na transação.*/}
			// Rethrown unchanged, so the caller sees the missing-object type. processa catches it
			// like any other failure and prints nothing.
			throw e;
		}	
		catch(ExcecaoLocal e)
		{
			try	{ cadBanco.rollbackTransaction(); }	
			catch(Exception ex) {/*Não foi possivel dar o Rollback na transação.*/}
			// An ExcecaoLocal leaves as an ExcecaoNaoLocal that wraps it.
			throw new ExcecaoNaoLocal(e);
		}
		catch(ExcecaoNaoLocal e)
		{
			try	{ cadBanco.rollbackTransaction(); }	
			catch(Exception ex) {/*Não foi possivel dar o Rollback na transação.*/}
			// An ExcecaoNaoLocal is rethrown as it is, after the rollback attempt.
			throw e;
		}	    	    
	}

}
