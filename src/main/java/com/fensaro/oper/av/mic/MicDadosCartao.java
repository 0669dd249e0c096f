/*
 * Handles a magnetic-card TEF payment. It reads the message id from the current form, whether
 * credit or debit, and shows it through mostrarMensagem. On result 0 it opens the card data
 * screen; otherwise it fires EV_CANC_PROC.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.FormaTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

public class MicDadosCartao extends MicDadosProcessamento {
	public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao paramMacro)
	throws ExcecaoNaoLocal
  {
  	try{
	  	CSIDebug.println("MicDadosCartao:processa:inicio do processamento da mic");
	  	if(comp ==null || !(comp instanceof AssistenteVendas)){
	  		CSIDebug.println("MicDadosCartao:processa:componente inválido");
			throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
	  	}
	  	try{
			AssistenteVendas av = (AssistenteVendas)comp;
			int resultado;
			// Any form that is not a credit form is cast to the debit form. A form of a third type
			// raises ClassCastException, and a null form passes the cast but fails on getIdForma;
			// both end as MSG_ERRO_PROG.
			if(av.getConfigProc().getFormaAtual() instanceof FormaTEFCreditoMagnetico) {
				FormaTEFCreditoMagnetico forma = (FormaTEFCreditoMagnetico)av.getConfigProc().getFormaAtual();
				resultado = mostrarMensagem(av,forma.getIdForma());
			}
			else {
				FormaTEFDebitoMagnetico forma = (FormaTEFDebitoMagnetico)av.getConfigProc().getFormaAtual();
				resultado = mostrarMensagem(av,forma.getIdForma());
			}
			// Credit and debit lead to the same screen and the same cancel event; only the message
			// id differs.
			if(resultado == 0)
				av.getScreenManager().ativaTela("TELA_DADOS_CARTAO");
			else
				av.getMapeadorEventos().notificaEvento("EV_CANC_PROC");
		}catch(ExcecaoDadoInvalido e){
			throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
  		}
  	}catch(RuntimeException e){
		// Runtime errors from the casts or the screen calls become a programming-error abend.
		throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",e),"MSG_ERRO_PROG");
		}	
		return 0;
	}
}
