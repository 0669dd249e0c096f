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

/**
 * Cheque counterpart of the same flow: a confirmed message opens the cheque screen, anything else
 * cancels.
 */
public class MicDadosCheque extends MicDadosProcessamento{
	
	/**
	 ******************************************************************************************
	 * Método que trata o processamento de uma forma CHEQUE. Mostra a mensagem da forma
	 * atual e, se confirmada, ativa a tela de dados do cheque.
	 *<p></p>
	 * Caso contrário, notifica através do evento :
	 * <li>
	 *  EV_CANC_PROC     
	 * </li>
	 ******************************************************************************************
	 * @param comp  - componente avpe
	 *        paramMacro - parametros da macro operação
	 *        evento - evento que gerou a mic
	 ******************************************************************************************
	 */
	
	
	public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao paramMacro)
	throws ExcecaoNaoLocal
  {
  	try{
	  	CSIDebug.println("MicDadoscheque:processa:inicio do processamento da mic");
	  	if(comp ==null || !(comp instanceof AssistenteVendas)){
	  		CSIDebug.println("MicDadoscheque:processa:componente inválido");
			throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
	  	}
	  	try{
			AssistenteVendas av = (AssistenteVendas)comp;
			// A current form that is not a FormaCheque throws ClassCastException, which is
			// reported as MSG_ERRO_PROG by the outer handler.
			FormaCheque forma = (FormaCheque)av.getConfigProc().getFormaAtual();
			int resultado = mostrarMensagem(av,forma.getIdForma());
			if(resultado==0)
			{
				av.getScreenManager().ativaTela("TELA_DADOS_CHEQUE");
			}
			else
			{
				av.getMapeadorEventos().notificaEvento("EV_CANC_PROC");
			}
		}catch(ExcecaoDadoInvalido e){
			// Data errors get the assistant's own message key, unlike unchecked errors, which are
			// reported as program errors.
			throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
  		}
  	}catch(RuntimeException e){
		throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",e),"MSG_ERRO_PROG");
		}	
		return 0;
	}
	

}
