package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

/**
 * Processa a forma de pagamento com dados associados.
 *
 */ 
public class MicDadosFormaGenComDados extends MicDadosProcessamento{

	/** 
	  * Pergunta se a forma deve ser processada e, em caso positivo, ativa a tela de dados da forma genérica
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

			CSIDebug.println("MicDadosFormaGenComDados:processa:inicio do processamento da mic");
			if ((componente != null)&&(componente instanceof AssistenteVendas)) {

				try {

					AssistenteVendas av = (AssistenteVendas) componente;

					// Pega a forma de pagamento atual
					FormaGenerica frmPagamento = (FormaGenerica) av.getConfigProc().getFormaAtual();
					int resultadoPergunta = mostrarMensagem( av, ((FormasRecebimento)frmPagamento).getIdForma());

					// Tratamento para continuar ou não o processamento
					if (resultadoPergunta == 0){
						// On "yes" only the data screen is opened; no receipt or payment is
						// created in this class.
						av.getScreenManager().ativaTela("TELA_DADOS_FORMA_GENERICA");
					}else{
						// Any answer other than 0 cancels through EV_CANC_PROC, yet the method
						// still returns 0 in both branches.
						av.getMapeadorEventos().notificaEvento("EV_CANC_PROC");
					}

					// Success is reported even when the operator declines the form.
					return 0;
				
				}catch(ExcecaoDadoInvalido e) {
					throw new ExcecaoNaoLocal(e, "MSG_ERRO_MIC_AV");
				}
			}else{
				CSIDebug.println("MicDadosFormaGenComDados:processa:componente inválido");
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido ("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
			}

		}catch(RuntimeException erro){
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", erro), "MSG_ERRO_PROG");
		}
	}
}
