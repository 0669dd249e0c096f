/*
 * Handles the credit-letter payment form. It shows the form's message through mostrarMensagem and,
 * on result 0, opens the credit-letter data screen; any other result fires EV_CANC_PROC to cancel
 * processing.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

public class MicDadosCartaCredito extends MicDadosProcessamento{
	public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao paramMacro)
	throws ExcecaoNaoLocal
  {
  	try{
	  	CSIDebug.println("MicDadosCartaCredito:processa:inicio do processamento da mic");
	  	if(comp ==null || !(comp instanceof AssistenteVendas)){
	  		CSIDebug.println("MicDadosCartaCredito:processa:componente inválido");
			throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
	  	}
	  	try{
			AssistenteVendas av = (AssistenteVendas)comp;
			// The current form is read as a FormaCheque; if it is another class, the
			// ClassCastException reaches the outer handler and becomes MSG_ERRO_PROG.
			FormaCheque forma = (FormaCheque)av.getConfigProc().getFormaAtual();
			int resultado = mostrarMensagem(av,forma.getIdForma());
			if(resultado==0)
			{
				av.getScreenManager().ativaTela("TELA_DADOS_CARTA_CREDITO");
			}
			else
			{
				av.getMapeadorEventos().notificaEvento("EV_CANC_PROC");
			}
		}catch(ExcecaoDadoInvalido e){
			// ExcecaoDadoInvalido is wrapped with MSG_ERRO_MIC_AV, while the exception from the
			// parameter check passes out unchanged.
			throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
  		}
  	}catch(RuntimeException e){
		throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",e),"MSG_ERRO_PROG");
		}	
		return 0;
	}	
}
