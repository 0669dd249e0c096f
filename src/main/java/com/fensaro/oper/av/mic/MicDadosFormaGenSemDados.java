package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.av.ProcessamentoFormas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Processa a forma de pagamento sem nenhum dado associado.
 *
 */ 
public class MicDadosFormaGenSemDados extends MicDadosProcessamento {

	private	String	ERR_PROC_FG;

	/** 
	  * Processamento da forma de pagamento genérica sem dados associados
	  * 
	  * @param 	componente				Assistente de vendas
	  * 		 	estadoMacroOperacao
	  * 		 	parametro				Parametro que o estado quer repassar para a micro
	  * 
	  * @return 	Código que indica se a operação foi bem sucedida ou não	
	  * 
	  * @throws  ExcecaoNaoLocal
	  */ 

	public int processa (Componente componente, EventoTransicaoEstado estadoMacroOperacao, ParametroMacroOperacao parametro ) throws ExcecaoNaoLocal {

		try{

			CSIDebug.println("MicDadosFormaGenSemDados:processa:inicio do processamento da mic");
			if ((componente != null)&&(componente instanceof AssistenteVendas)) {

				try {

					AssistenteVendas av = (AssistenteVendas) componente;
					
					// Pega a forma de pagamento atual e o valor
					FormaGenerica frmPagamento = (FormaGenerica) av.getConfigProc().getFormaAtual();
					CSIBigDecimal valorPagamento = av.getConfigProc().getValorFormaAtual();
					// The question shows the form id so the operator knows which generic form is
					// about to be processed.
					int resultadoPergunta = mostrarMensagem( av, ((FormasRecebimento)frmPagamento).getIdForma());
					
					// Tratamento para continuar ou não o processamento
					if (resultadoPergunta == 0){
						CSIDebug.println("MicDadosFormaGenSemDados:processa->Processar dinheiro");

						// Processa a forma de pagamento e retorna o recebimento
						ProcessamentoFormas pF = null;
						Recebimento rec = null;
						try{
							pF = new ProcessamentoFormas(av);
							// The value comes from the processing configuration's current form; a
							// failure here stops the flow before the order is changed.
							rec = pF.processa(frmPagamento, av.getPlanoCorrente().getCodigo(), valorPagamento);
						}catch(ExcecaoNaoLocal e){
							e.printStackTrace();
							throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", e));
						}catch(ExcecaoParametroInvalido e){
							e.printStackTrace();
							throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", e));
						}

						// Substitui o recebimento dos pagamentos já existentes do mesmo tipo
						// pelo novo recebimento.
						rec.setCodigo(av.getPedido().getMaxCodigoPagamento());
						// Existing payments of the same form type are pointed at the new receipt,
						// and EV_PROC fires for each one.
						Enumeration e = av.getPedido().getPagamentos().elements();
						while (e.hasMoreElements()){
							PagamentoPedido pagPrevio = (PagamentoPedido)e.nextElement();
							if ((pagPrevio.getRecebimento()).getTipoForma() == frmPagamento.getTipo()){
								pagPrevio.setRecebimento(rec);
								av.getMapeadorEventos().notificaEvento("EV_PROC");
							}
						}

						// Inclui o pagamento ao pedido
						PagamentoPedido pp = new PagamentoPedido();
						// The same receipt is then added as a further payment of the order, and
						// its plan code is set to the current plan.
						pp.setRecebimento(rec);
						pp.getRecebimento().setPlanoUtilizado(av.getPlanoCorrente().getCodigo());
						try{
							// A duplicate or invalid payment is reported with the generic form
							// error message and ends the operation.
							av.getPedido().incluiPagamentoPedido(pp);
							av.getMapeadorEventos().notificaEvento("EV_PROC");
						}catch(ExcecaoObjetoJaExistente eji){
							eji.printStackTrace();
							throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", eji));
						}catch(ExcecaoDadoInvalido edi){
							edi.printStackTrace();
							throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG", edi));
						}
						return 0;
					}else{
						CSIDebug.println("MicDadosFormaGenSemDados:processa->Limpar processamentos");
						// Declining only fires the cancel event and still returns 0.
						av.getMapeadorEventos().notificaEvento("EV_CANC_PROC");
						return 0;
					}
				
				}catch(ExcecaoDadoInvalido e) {
					throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
				}
			}else{
				CSIDebug.println("MicDadosFormaGenSemDados:processa:componente inválido");
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido ("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
			}
		}catch(RuntimeException erro){
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", erro), "MSG_ERRO_PROG");
		}
	}
}
