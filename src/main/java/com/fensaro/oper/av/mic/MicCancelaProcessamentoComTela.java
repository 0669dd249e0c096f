package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

/**
 * Classe que implementa a MIC de cancelar um processamento de formas, cancelando tambem a tela atual.
 */
public class MicCancelaProcessamentoComTela extends MicDadosProcessamento{

	
	/**
	 * Método que implementa a MIC, utilizado para limpar as formas processadas
	 * e cancelar a tela atual.
	 * @param componente Componente que serve de contexto para a transicao (entrada).
	 * @param evento Evento de transicao (atualmente nao utilizado).
	 * @param macroOperacao Objeto que contem um vetor com os parametros recebidos pela MIC.
	 * @return Indicacao de sucesso da MIC. A MIC deverá retornar certamente uma das seguintes constantes:
	 * <ul>
	 * <li>RESULTADO_SUCESSO (indica que a MIC terminou com sucesso).
	 * <li>RESULTADO_FALHA (indica que a MIC terminou sem que tivesse executado qualquer operacao, mas
	 * que nao se caracterizou como um erro. Indica alguem situacao setada pelo operador que nao permite
	 * que a mesma consiga ser executada.
	 * <li>RESULTADO_ERRO (indica que ocorreu algum problema nao esperado durante a execucao da MIC).
	 * </ul>
	 * @exception com.fensaro.services.exceptions.ExcecaoNaoLocal Se ocorreu uma situacao derro na execucao das MICs.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal{
		try {
			CSIDebug.println("MicCancelaProcessamentoFormas:processa:inicio do processamento da mic");
			// Only an AssistenteVendas is accepted; null or any other component type fails as a
			// parameter error.
			if (componente != null && componente instanceof AssistenteVendas) {
				AssistenteVendas av = (AssistenteVendas)componente;
				// The processed forms are cleared before the screen is cancelled, so the next
				// screen starts with no leftover forms.
				av.getConfigProc().limparFormas();
				av.getScreenManager().cancelaTelaAtual();
				return 0;
			}else{
				CSIDebug.println("MicCancelaProcessamentoFormas:processa:componente inválido");
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
			}
		} catch (RuntimeException re) {
			// Any runtime failure, including one from the two calls above, reaches the caller as a
			// program error inside ExcecaoNaoLocal.
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", re),"MSG_ERRO_PROG");
		}
	}
	
}
