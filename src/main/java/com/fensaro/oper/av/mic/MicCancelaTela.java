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
 * Classe que implementa a MIC de cancelamento da tela atual. Ela aciona o gerenciador
 * de telas para que a operacao seja realizada.
 */
public class MicCancelaTela extends MicroOperacao{

	
	/**
	 * Construtor da classe.
	 */
	public MicCancelaTela(){
	}
	
	/**
	 * Método que implementa a MIC, e atraves do gerenciador de telas cancela
	 * a tela atual.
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
			CSIDebug.println("MicCancelaTela:processa:inicio do cancelamento de uma tela");
			// Only an AssistenteVendas is accepted; null or any other component type fails as a
			// parameter error.
			if (componente != null && componente instanceof AssistenteVendas) {
				AssistenteVendas av = (AssistenteVendas)componente;
				av.getScreenManager().cancelaTelaAtual();
			}else{
				CSIDebug.println("MicCancelaTela:processa:componente inválido");
				// This checked exception passes through untouched, because the catch below only
				// wraps RuntimeException.
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
			}
			CSIDebug.println("MicCancelaTela:processa:fim do cancelamento de uma tela");
		} catch (RuntimeException re) {
			// Runtime failures raised while the screen is cancelled are turned into a program
			// error message.
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", re),"MSG_ERRO_PROG");
		}
		return 0;
	}
}
