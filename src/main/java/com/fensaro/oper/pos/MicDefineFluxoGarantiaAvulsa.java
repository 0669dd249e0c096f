/*
 * Routes on whether the CMOS operation type is exactly GARANTIA_COMPLEMENTAR_AVULSA: that gives
 * ALTERNATIVA_UM, and any other value or null gives DEFAULT. A CMOS object of another class is
 * reported to the component as an ERRO18 invalid-cast error and yields ALTERNATIVA_DOIS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicDefineFluxoGarantiaAvulsa extends com.fensaro.oper.MicroOperacao {

    public int processa( Componente componente,
			             EventoTransicaoEstado evento,
                         ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		ControladorPerifericos control 	= componente.getPerifericos();
		String tipoOp					= null;

        GerenciadorCMOS cmos;

        try {
            cmos = (GerenciadorCMOS) control.getCmos();
			tipoOp = cmos.getTipoDeOperacao();
		}
		catch(ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
															new ExcecaoObjetoInvalido(),
															componente.getEstadoMacroOperacao(),
															new String[]{this.getClass().getName()},
															getNumeroTransacao(componente),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return com.fensaro.oper.MicroOperacao.ALTERNATIVA_DOIS;
		}

        // cmos is definitely assigned here because the catch branch returns. The type is read
        // again from cmos rather than from tipoOp, and the null test runs first so that a missing
        // type goes to DEFAULT.
        if ((cmos.getTipoDeOperacao() != null) && cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")) {
            return ALTERNATIVA_UM;
        } else {
            return DEFAULT;
        }
    }
}
