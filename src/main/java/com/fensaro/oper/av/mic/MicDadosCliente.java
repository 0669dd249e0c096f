package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

/**
 * Este componente mostra a tela para inclusão de um cliente para a emissão do Cupom Fiscal
 *
 */ 
public class MicDadosCliente extends MicroOperacao {

	/** 
	  * Inclusão do cliente na venda 
	  * 
	  * @param 	componente		Assistente de vendas
	  * 		 	estadoMacroOperacao
	  * 		 	parametro		Parametro
	  *	
	  * @return 	Código que indica se a operação foi bem sucedida ou não	 
	  * 	 
	  * @throws 	ExcecaoNaoLocal
	  */

	public   int processa ( Componente componente, EventoTransicaoEstado estadoMacroOperacao, ParametroMacroOperacao parametro ) throws ExcecaoNaoLocal {
		
		// Every unchecked exception from the screen activation is rewrapped as a program abend, so
		// callers only ever see ExcecaoNaoLocal.
		try {

			CSIDebug.println("MicDadosCliente:processa:inicio do cadastro do cliente");
			// The instanceof test already rejects null; the explicit null check is redundant but
			// harmless.
			if ((componente != null)&&(componente instanceof AssistenteVendas)) {

				try {
					((AssistenteVendas)componente).getScreenManager().ativaTela("TELA_DADOS_CLIENTE");
				}catch (ExcecaoDadoInvalido erro) {
					// A failed screen activation is reported with the generic micro-operation
					// message, keeping the original cause.
					throw new ExcecaoNaoLocal(erro,"MSG_ERRO_MIC_AV");
				}
			
				CSIDebug.println("MicDadosCliente:processa:fim do cadastro do cliente");
				// Returns 0 as soon as the screen is activated; the client data is entered on that
				// screen, not here.
				return 0;
			}else{
				CSIDebug.println("MicDadosCliente:processa:componente inválido");
				// Any component that is not a sales assistant is a parameter error, never a silent
				// no-op.
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido ("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
			}

		}catch(RuntimeException erro){
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", erro), "MSG_ERRO_PROG");
		}
	}
}
