/*
 * Handles a bonus payment form for the sales assistant. When mostrarMensagem returns 0, it turns
 * the current form and value into a Recebimento through ProcessamentoFormas and gives it the
 * order's highest payment code. It puts that Recebimento into each earlier payment of the same
 * form type, adds it as a new payment with the current plan, and fires EV_PROC; any other result
 * fires EV_CANC_PROC.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.recebimentos.FormaGenerica;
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

public class MicDadosBonus extends MicDadosProcessamento
{
	private String ERR_PROC_BONUS ;
	
	
	public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao paramMacro)
	throws ExcecaoNaoLocal
  {
  	try{
	  	CSIDebug.println("MicDadosBonus:processa:inicio do processamento da mic");
	  	if(comp ==null || !(comp instanceof AssistenteVendas)){
	  		CSIDebug.println("MicDadosBonus:processa:componente inválido");
			throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
	  	}
	  	try{
			AssistenteVendas av = (AssistenteVendas)comp;
			// The current form must be a FormaGenerica; any other class raises ClassCastException,
			// which the outermost handler maps to MSG_ERRO_PROG.
			FormaGenerica forma = (FormaGenerica)av.getConfigProc().getFormaAtual();
			CSIBigDecimal  valor = av.getConfigProc().getValorFormaAtual();
			int resultado = mostrarMensagem(av,forma.getIdForma());
			if(resultado==0)
			{
				CSIDebug.println("MicDadosBonus:processa->Processar dinheiro");		

				//Negociação: Condições
				ProcessamentoFormas pF = null;
				Recebimento rec = null;	
				
				try{				
					pF=new ProcessamentoFormas(av);
					// Failures while processing the form are shown as the bonus-processing abend,
					// with the stack trace printed first.
					rec = pF.processa(forma, av.getPlanoCorrente().getCodigo(), valor );
				}catch(ExcecaoNaoLocal enl){
					enl.printStackTrace();
					throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("FPAGAMENTO_MSG_ERR_PROCESSA_BONUS", enl));
				}catch(ExcecaoParametroInvalido epi){
					epi.printStackTrace();
					throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("FPAGAMENTO_MSG_ERR_PROCESSA_BONUS", epi));
				}
				rec.setCodigo(av.getPedido().getMaxCodigoPagamento());
				Enumeration e = av.getPedido().getPagamentos().elements();
				// Each match fires EV_PROC once. With two earlier payments of this type, both get
				// the new receipt and two events are sent, and the add below makes a third entry
				// holding the same receipt.
				while(e.hasMoreElements())
				{
					PagamentoPedido pagPrevio = (PagamentoPedido)e.nextElement();
					if(pagPrevio.getRecebimento().getTipoForma()==forma.getTipo())
					{
						pagPrevio.setRecebimento(rec);
						av.getMapeadorEventos().notificaEvento("EV_PROC");
					}				
				}
				PagamentoPedido pp =new PagamentoPedido();
				pp.setRecebimento(rec);
				pp.getRecebimento().setPlanoUtilizado(av.getPlanoCorrente().getCodigo());
				// A duplicate or invalid payment is reported as the bonus-processing abend and
				// does not reach the MSG_ERRO_MIC_AV handler.
				try{
					av.getPedido().incluiPagamentoPedido(pp);
					av.getMapeadorEventos().notificaEvento("EV_PROC");
				}catch(ExcecaoObjetoJaExistente eji){
					eji.printStackTrace();
					throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("FPAGAMENTO_MSG_ERR_PROCESSA_BONUS", eji));
				}catch(ExcecaoDadoInvalido edi){
					edi.printStackTrace();
					throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("FPAGAMENTO_MSG_ERR_PROCESSA_BONUS", edi));
				}
			}
			else
			{
				CSIDebug.println("MicDadosBonus:processa->Limpar processamentos");		
				av.getMapeadorEventos().notificaEvento("EV_CANC_PROC");
			}
		}catch(ExcecaoDadoInvalido e){
			// Any other ExcecaoDadoInvalido from the block is wrapped with MSG_ERRO_MIC_AV.
			throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
  		}
  	}catch(RuntimeException e){
		// Runtime failures, including bad casts and null values, become a programming-error abend.
		throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",e),"MSG_ERRO_PROG");
		}	
		return 0;
	}	
}
