/*
 * Splits the flow by the operation type stored in the CMOS manager. It returns 1 when the type is
 * CANCELAMENTO_TROCA and 0 for every other type. If the peripherals do not supply a
 * GerenciadorCMOS, it sends an ERRO18 error to the component and returns 2, so callers see three
 * possible results.
 */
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

public class MicDivideFluxoValeTrocaTres extends MicroOperacao {
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoDisparo, ParametroMacroOperacao parametros) throws ExcecaoNaoLocal {
		ControladorPerifericos cp = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			// Only a ClassCastException from this cast is turned into the error result. Other
			// exceptions pass through processa.
			cmos = (GerenciadorCMOS) cp.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)montarTransacaoErro(TransacaoErroDadoInvalido.class, componente, new ExcecaoObjetoInvalido());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		String tipoDeOperacao = cmos.getTipoDeOperacao();
		// The comparison is exact and case-sensitive, so only the literal CANCELAMENTO_TROCA
		// selects 1. For example, a type of "TROCA_NFE" returns 0.
		if (tipoDeOperacao.equals("CANCELAMENTO_TROCA")) {
			return 1;
		}
		
		return 0;
	}
	
	/**
	 * Builds a peripheral error transaction only for the TransacaoErroPerifericos class. It
	 * records this class's name, the transaction number, and the component number and store code.
	 * The exception passed in must be an ExcecaoNaoLocal for the cast inside to succeed.
	 */
	private TransacaoErro montarTransacaoErro(Class classeErro, Componente componente, ExcecaoP2k excecao) {
		TransacaoErro erro = null;
        if (classeErro == TransacaoErroPerifericos.class) {
            erro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                    (ExcecaoNaoLocal) excecao,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
        }
        return erro;
    }
}
