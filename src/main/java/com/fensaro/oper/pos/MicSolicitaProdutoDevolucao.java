/*
 * Prompts for the item of a return or exchange and reads the keyboard and the scanner until a
 * product code or a closing key arrives. A typed or scanned code is put into the event parameter
 * and the call returns DEFAULT. VOLTA queues a TOTAL event and returns ALTERNATIVA_DOIS, and X
 * returns DEFAULT without a code. TOTAL works only while the CMOS total is above zero. For TROCA,
 * TROCA_SEM_CUPOM_VENDA and DEVOLUCAO_MERCADORIAS it first records a cash receipt for the full
 * total, with the payment form read from the product database inside a transaction. It then queues
 * the key as an event and returns ALTERNATIVA_UM.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * MicSolicitaProdutoDevolucao.
 * Solicita um item no display.
 * <br><b>Fonte de objetos:</b>
 * <ul>
 * <li>Teclado e scanner.</li>
 * </ul>
 */
public class MicSolicitaProdutoDevolucao extends MicroOperacao {
	/**
	 * Message key for the prompt shown when the CMOS operation type is DEVOLUCAO_MERCADORIAS.
	 */
	private static final String MENSAGEM_QTD_X_COD_DEVOLUCAO = "MSG_ANUL_4";

	/**
	 * @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
	                     ParametroMacroOperacao macroOperacao) {
	
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control =
			componente.getPerifericos();

		int retorno = DEFAULT;

		//Pega o ponto de venda
		try {
			// Both casts share one handler, so a failure in either reports ERRO18 and returns
			// DEFAULT.
			pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
		}
        catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                        "Cast inválido",
                        new ExcecaoObjetoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return DEFAULT;
		}

		//Solicita o produto no display
        try {
            control.limpaDisplay("Operador");
            //verifica se tipo de operacao = Devolucao
            if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")){
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD_DEVOLUCAO),"ZZZZZZZZZZZZZZ",new String[]{"ENTRA","VOLTA","TOTAL" ,"X"});
            }
            else{
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV476"),"ZZZZZZZZZZZZZZ", new String[]{"ENTRA","VOLTA","TOTAL" ,"X"});
            }
            EventoDispositivoEntrada ev = null;
            String codProdutoLido = "";
            // teclado e scanner
            long[] enderecos =
                new long[] { 1L, 2L };
            try {
            	boolean seguir=false;
            	// Only a non-empty keyboard entry or a scanner read sets seguir. TOTAL with no
            	// positive total and ENTRA with nothing typed fall through and read again.
            	while (!seguir){
            		ev = control.leDados(enderecos);
            		if (ev instanceof EventoTeclado) {
						EventoTeclado evt = (EventoTeclado) ev;
						if (evt.getTeclaFinalizadora().equalsIgnoreCase("TOTAL") || 
								evt.getTeclaFinalizadora().equalsIgnoreCase("VOLTA") 
								||evt.getTeclaFinalizadora().equalsIgnoreCase("X") ){
							if (evt.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
								// Every path that acts on input sets operacaoOff on the CMOS
								// before it returns or continues.
								cmos.setOperacaoOff(true);
		                        cmos.setVoltaNoCancelamentoTef(true);
		                        // VOLTA does not queue the key itself: it queues a new TOTAL event
		                        // from the same source, then returns ALTERNATIVA_DOIS.
		                        evento =
		                            new EventoTransicaoEstado(
		                                (GeradorEventoTransicaoEstado) evento.
		                                    getSource(),
		                                "TOTAL",
		                                "");

		                        cmos.incluiElementoFilaEventos(evento);
		                        //tratamento de alternativa
		                        retorno = ALTERNATIVA_DOIS;
		                        CSIDebug.println("MicSolicitaProdutoDevolucao :: Processa() :: retorno ALTERNATIVA_DOIS");
		                        return retorno ;
							}
							else if (evt.getTeclaFinalizadora().equalsIgnoreCase("X")){
								cmos.setOperacaoOff(true);
								retorno = DEFAULT;
								CSIDebug.println("MicSolicitaProdutoDevolucao :: Processa() :: retorno DEFAULT");
								return retorno ;
							}
							else if (cmos.getValorTotal() != null &&cmos.getValorTotal().greater(CSIBigDecimal.ZERO)){
								if(cmos.getTipoDeOperacao() != null &&
								   (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") || 
									cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA") ||
								   cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))){
									
								    // The payment NSU is the current event-transaction counter as
								    // a decimal string; for example, counter 7 gives "7".
								    String nsuItemPagto = 
										new String(new StringBuffer().
															append(cmos.getContadorEventoTransacao()).
															append("")
															.toString());
				
									criaRecebimentoAnulacaoDevolucao(componente, cmos, cmos.getValorTotal(),nsuItemPagto);
								}
								// The queued event carries the key pressed, which on this path is
								// always TOTAL.
								evento = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(),
																	evt.getTeclaFinalizadora(),
																	"");
								cmos.incluiElementoFilaEventos(evento);
								retorno = ALTERNATIVA_UM;
								CSIDebug.println("MicSolicitaProdutoDevolucao :: Processa() :: retorno ALTERNATIVA_UM");
								return retorno;
							}
						}
						else{
							cmos.setOperacaoOff(true);
							// Any other finalizer key with typed text passes that text on as the
							// product code.
							codProdutoLido = evt.getStringLida();
							evento.setParam(codProdutoLido);
							retorno = DEFAULT;
							// An entry with zero typed characters keeps the loop reading.
							seguir = evt.getNumCaracteresDigitados()>0;
						}
					}
					else if (ev instanceof EventoScanner) {
						EventoScanner evt = (EventoScanner) ev;
						cmos.setOperacaoOff(true);
						// Parsing as a long and printing it back drops leading zeros; for example,
						// "0012345" becomes "12345".
						long produtolong = Long.parseLong(evt.getRepresentacaoString());
						codProdutoLido = Long.toString(produtolong);
						if(ParametrosGeraisPDV.
						   getDescricao("LE_PRODUTO_SEM_DIGITO").equals("true")){
                            // When LE_PRODUTO_SEM_DIGITO is "true", the last digit is removed; for
                            // example, "12345" becomes "1234".
                            codProdutoLido = codProdutoLido.substring(0, codProdutoLido.length() - 1);
						}
						evento.setParam(codProdutoLido);
						retorno = DEFAULT;
						seguir = true;
					}
                        
                }
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                // A read failure inside the loop is reported as ERRO8 and returns
                // ALTERNATIVA_DOIS. The outer handler covers the display calls made before the
                // loop and reports ERRO2.
                componente.trataExcecaoMic(transacaoErro, "ERRO8");
                retorno = ALTERNATIVA_DOIS;
            }
        }
        catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            retorno = ALTERNATIVA_DOIS;
        }
		return retorno;
	}

///////////////////////////////////
//  MÉTODOS PRIVADOS
//////////////////////////////////

	private void criaRecebimentoAnulacaoDevolucao(Componente comp, GerenciadorCMOS cmos,	
												  CSIBigDecimal valorRecebimento, String nsuItemPagto){
		// Records a cash receipt for the given value. It is stored both as a transaction event at
		// the current event counter and as the next receipt in the CMOS.
		try{
			CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao::INICIO");
			String planoAvista  = "2"; // Plano a vista
			Moeda moeda = comp.getConfiguracao().getMoedaPadrao();
			MoedaTransacao moedaTransacao = new MoedaTransacao();
			
			moedaTransacao.setCodigo(moeda.getCodigo());
			moedaTransacao.setValorConversao(moeda.getValorConversao());
			
			Constante constante = null;
			
			// If status constant "1" is missing, the error is only logged and the receipt is built
			// with a null status.
			try{
				constante = 
					TiposStatusRecebimento.getConstante("1");
			}catch(ExcecaoObjetoInexistente e){
				CSIDebug.println(e);
			}
			
			FormasRecebimento formaRecebimento = null;
			
			
			if(cmos.getTipoDeOperacao() != null &&
			   (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") || 
				cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA"))){
				// Uses 25 when FORMA_RECEBIMENTO_TROCA is missing or not an integer; for example,
				// a value of "30" selects form 30.
				int formaTroca = 25;
				try{
					formaTroca = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_TROCA"));
				}catch(Exception e){
					CSIDebug.println("MicCriaTransCancAnulaDevTroca :: atualizaFormaItensPagamento :: Exception " + e);
				}
				formaRecebimento = 
					buscaFormaRecebimento(comp,new ChaveInteira(formaTroca));
				
			}else{
				// All other operation types, which from processa means DEVOLUCAO_MERCADORIAS, use
				// payment form key 1.
				formaRecebimento = 
					buscaFormaRecebimento(comp,new ChaveInteira(1));
			}
			
			
			// The received value is passed twice with two zeros between them. A null payment form
			// makes these getters throw, and the catch at the end logs it, so nothing is stored in
			// the CMOS.
			RecebimentoAVista rec =
			new RecebimentoAVista(planoAvista,moedaTransacao,constante,
			valorRecebimento,CSIBigDecimal.ZERO,CSIBigDecimal.ZERO,
			valorRecebimento, formaRecebimento.getChave(),formaRecebimento.getIdForma(),
			formaRecebimento.getTipo());
			
			ItemPagamento item = new ItemPagamento(nsuItemPagto,new Hora(),
												   rec);
			
			CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao - contadorEventoTransacao = " + 
			cmos.getContadorEventoTransacao());
			CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao - numRecebimento = " + cmos.getNumRecebimento());
			// The event is stored at the current counter and the receipt at numRecebimento + 1;
			// then both counters are incremented. For example, counter 4 and numRecebimento 1
			// store event 4 and receipt 2, then leave 2 and 5.
			cmos.setEventoTransacao(cmos.getContadorEventoTransacao(),item);
			cmos.setRecebimento(cmos.getNumRecebimento() + 1,rec);
			cmos.setNumRecebimento(cmos.getNumRecebimento() + 1);
			cmos.setContadorEventoTransacao(cmos.getContadorEventoTransacao() + 1);
			
		}catch(Exception e){
			CSIDebug.println(e);
		}
		CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao::FIM");
	}
	
	/**
	 * Reads the payment form for the key inside a product-database transaction. On any failure it
	 * logs the error, tries a rollback and returns null; a failure of the rollback itself is
	 * ignored.
	 */
	private FormasRecebimento buscaFormaRecebimento(Componente comp,ChaveInteira chave){
		FormasRecebimento formaRecebimento = null;
		try{
			comp.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			formaRecebimento = comp.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chave);
			comp.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		}catch(Exception e){
			CSIDebug.println(e);
			try{
				comp.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}catch(Exception e1){}
					
		}
		return formaRecebimento;
	}
}
