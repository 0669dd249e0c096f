package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Micro-operação: MicDivideFluxoValeTrocaCinco <br>
 * Assunto: Verifica se o tipo de operação registrado na CMOS é TROCA_NFE ou não. <br>
 */
public class MicDivideFluxoValeTrocaCinco extends MicroOperacao {
	/**
	 * Texto para ser usado nos debugs
	 */
	private static final String DEBUG_TEXTO = "MicDivideFluxoValeTrocaCinco :: ";

	/**
	 * Método para ser executado. 
	 * @param componente o componente que contém esta micro-operação.
	 * @param evento o evento de transação.
	 * @param parametroMicroOperacao os parâmetros da macro-operação.
	 * @return 0 para o primeiro caminho, 1 para o segundo caminho, 2 em caso de erro.
	 */
	public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametroMicroOperacao ) throws ExcecaoNaoLocal {
		/**
		 * Obtém o controlador de periféricos
		 */
		ControladorPerifericos control = componente.getPerifericos();
		
		/**
		 * Obtém o gerenciador de CMOS
		 */
		GerenciadorCMOS cmos = null;
		
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch( ClassCastException e ) {
			// The helper returns null for TransacaoErroDadoInvalido, so trataExcecaoMic receives
			// null here.
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)montarTransacaoErro(TransacaoErroDadoInvalido.class, componente, new ExcecaoObjetoInvalido());
			componente.trataExcecaoMic( transacaoErro, "ERRO18" );
			return 2;	
		}
		
		/**
		 * Pega o tipo de operação
		 */
		String tipoDeOperacao = cmos.getTipoDeOperacao();
		
		/**
		 * Se o tipo de operação for TROCA_NFE, vai para o caminho default da macro, 
		 * caso contrário vai para o caminho da alternativa um.
		 */
		if( tipoDeOperacao.equals( "TROCA_NFE" ) ) {
			CSIDebug.println( DEBUG_TEXTO + "Saindo pela alternativa DEFAULT" );
			return 0;
		}
		
		CSIDebug.println( DEBUG_TEXTO + "Saindo pela alternativa ALTERNATIVA_UM" );
		return 1;
	}
	/**
	 * Returns null for any class other than TransacaoErroPerifericos, and that class also requires
	 * e to be an ExcecaoNaoLocal.
	 */
	private TransacaoErro montarTransacaoErro(Class classe, Componente componente, ExcecaoP2k e) {
		TransacaoErro retorno = null;
		if (classe == TransacaoErroPerifericos.class) {
			retorno = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", (ExcecaoNaoLocal) e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
		}
		return retorno;
	}
}
