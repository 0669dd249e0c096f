/*
 * Picks one of two outcomes by reading the operation type from the CMOS manager held by the
 * component's peripherals: 0 when that type is CANCELAMENTO_TROCA and 1 for any other type. If the
 * CMOS object is not a GerenciadorCMOS, processa reports an error through the component and
 * returns 2 instead of either outcome.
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

public class MicDivideFluxoValeTrocaDois extends MicroOperacao {
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoDisparo, ParametroMacroOperacao parametros) throws ExcecaoNaoLocal {
		ControladorPerifericos cp = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			// Only this cast is guarded, so a ClassCastException becomes the error outcome rather
			// than escaping processa.
			cmos = (GerenciadorCMOS) cp.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)montarTransacaoErro(TransacaoErroDadoInvalido.class, componente, new ExcecaoObjetoInvalido());
			// The component's own handler receives the error under code ERRO18 before 2 is
			// returned.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		String tipoDeOperacao = cmos.getTipoDeOperacao();
		// The match is exact and case-sensitive: "CANCELAMENTO_TROCA" gives 0, while
		// "cancelamento_troca" or "TROCA" both fall through to 1.
		if (tipoDeOperacao.equals("CANCELAMENTO_TROCA")) {
			return 0;
		}
		
		return 1;
	}
	
	/**
	 * Builds a peripheral error transaction only when classeErro is TransacaoErroPerifericos. The
	 * transaction carries this class's name, the transaction number, and the component number and
	 * store code. The given exception must be an ExcecaoNaoLocal for that cast to hold.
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
