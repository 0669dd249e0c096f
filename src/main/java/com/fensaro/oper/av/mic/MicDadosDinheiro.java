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
 * Processa o pagamento em dinheiro do pedido
 *
 */ 
public class MicDadosDinheiro extends MicDadosProcessamento{

	private	String	ERR_PROC_DINHEIRO;

	/** 
	  * Processamento da forma de pagamento em dinheiro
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

			CSIDebug.println("MicDadosDinheiro:processa:inicio do processamento da mic");
			if ((componente != null)&&(componente instanceof AssistenteVendas)) {

				try {

					AssistenteVendas av = (AssistenteVendas) componente;
					
					// Pega a forma de pagamento atual e o valor
					FormaGenerica frmPagamento = (FormaGenerica) av.getConfigProc().getFormaAtual();
					CSIBigDecimal valorPagamento = av.getConfigProc().getValorFormaAtual();
					// The operator is asked before anything is recorded; 0 is the answer taken as
					// "yes", any other value cancels.
					int resultadoPergunta = mostrarMensagem( av, ((FormasRecebimento)frmPagamento).getIdForma());
					
					// Tratamento para continuar ou não o processamento
					if (resultadoPergunta == 0){
						CSIDebug.println("MicDadosDinheiro:processa->Processar dinheiro");

						// Processa a forma de pagamento e retorna o recebimento
						ProcessamentoFormas pF = null;
						Recebimento rec = null;
						try{
							pF = new ProcessamentoFormas(av);
							// Both checked failures of the form processing are shown as the same
							// cash-processing abend message.
							rec = pF.processa(frmPagamento, av.getPlanoCorrente().getCodigo(), valorPagamento);
						}catch(ExcecaoNaoLocal e){
							e.printStackTrace();
							throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("FPAGAMENTO_MSG_ERR_PROCESSA_DINHEIRO", e));
						}catch(ExcecaoParametroInvalido e){
							e.printStackTrace();
							throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("FPAGAMENTO_MSG_ERR_PROCESSA_DINHEIRO", e));
						}

						// Substitui o recebimento dos pagamentos já existentes do mesmo tipo
						// pelo novo recebimento.
						rec.setCodigo(av.getPedido().getMaxCodigoPagamento());
						// Every existing payment whose receipt has the same form type gets the new
						// receipt object, so they end up sharing one instance, and an EV_PROC
						// event fires once per replacement.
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
						// The new receipt is also added as a new payment after the replacements,
						// so the same receipt can appear in several payments.
						pp.setRecebimento(rec);
						// The plan code is set through the payment after the receipt is attached,
						// so it applies to the shared receipt.
						pp.getRecebimento().setPlanoUtilizado(av.getPlanoCorrente().getCodigo());
						try{
							av.getPedido().incluiPagamentoPedido(pp);
							av.getMapeadorEventos().notificaEvento("EV_PROC");
						}catch(ExcecaoObjetoJaExistente eji){
							eji.printStackTrace();
							throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("FPAGAMENTO_MSG_ERR_PROCESSA_DINHEIRO", eji));
						}catch(ExcecaoDadoInvalido edi){
							edi.printStackTrace();
							throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("FPAGAMENTO_MSG_ERR_PROCESSA_DINHEIRO", edi));
						}
						return 0;
					}else{
						CSIDebug.println("MicDadosDinheiro:processa->Limpar processamentos");
						// A "no" answer does not touch the order; it only fires EV_CANC_PROC and
						// still returns 0.
						av.getMapeadorEventos().notificaEvento("EV_CANC_PROC");
						return 0;
					}
				
				}catch(ExcecaoDadoInvalido e) {
					throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
				}
			}else{
				CSIDebug.println("MicDadosDinheiro:processa:componente inválido");
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido ("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
			}
		}catch(RuntimeException erro){
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", erro), "MSG_ERRO_PROG");
		}
	}
}
