/*
 * Clears the cell-phone sale redemption and return state in the CMOS: both flags go false, the
 * original transaction key and returned goods are nulled, and the annulment event set is emptied.
 * It returns 0 after the reset. A failed cast returns 2 after reporting the error without a code.
 * ExcecaoNaoLocal from the setters propagates to the caller because processa declares it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicFinalizaVendaDevolucaoCelular extends MicroOperacao {

	public int processa(
	    Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	    throws ExcecaoNaoLocal {
		GerenciadorCMOS cmos = null;
		try {
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido("EX13"),
                    componente.getEstadoMacroOperacao(), new String[]{ getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
		
			// There is no local catch here, so a setter that throws leaves the fields after it
			// uncleared.
			cmos.setEhResgateVendaCelular(false);
			cmos.setEhDevolucaoVendaCelular(false);
			cmos.setChaveTransOri(null);
			cmos.setDevolucaoMercadorias(null);
			cmos.limpaConjuntoEventoTransacaoAnulacao();
		
		return 0;
	}

}
