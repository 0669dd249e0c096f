package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Classe que executa a operacao para verificar se existe agenda de carga ou de upload de base.
 * 
 * Sem agendas retorna 0, com agenda de carga retorna 1, com agenda de upload retorna 2.
 */
public class MicVerificaAgendaCargaBase extends MicroOperacao {

	/**
	 * Executa a operacao que verifica as agendas de carga e de upload de base.
	 * 
	 * @param componente
	 * @param evento
	 * @param parametroMacro
	 * 
	 * @return o estado em que a maquina de estado deve executar.
	 * 
	 * @see MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao parametroMacro) {

		ControladorPerifericos controlador = componente.getPerifericos();
		GerenciadorCMOS gCMOS = null;

		try {
			gCMOS = (GerenciadorCMOS) controlador.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoRetorno = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoRetorno, "ERRO18");
			return 0;
		}
		
		// Checked in this order, a load schedule wins over an upload schedule when both exist, so
		// route 1 is taken.
		int retorno = 0;
		//verificando agenda de carga de base
		if (gCMOS.getAgendaCargaBase() == null && gCMOS.getAgendaUploadBase() == null) {
			retorno = 0; //Não existe agendas
		} else if (gCMOS.getAgendaCargaBase() != null) {
			retorno = 1; //Existe agenda de download (carga)
		} else if (gCMOS.getAgendaUploadBase() != null) {
			retorno = 2; //Existe agenda de upload
		}
		return retorno;
	}

}
