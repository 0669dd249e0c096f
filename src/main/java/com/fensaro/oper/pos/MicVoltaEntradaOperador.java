/*
 * Undoes an operator entry held in the CMOS. It deletes the operator's record from the operator
 * totals set and writes the set back, then decrements the key differentiator and clears the
 * operator and both authorizations. Each failure becomes an error transaction passed to the
 * component's handler with an error code and ends the call with 2, while success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVoltaEntradaOperador extends MicroOperacao {
	public final int processa(Componente componente, EventoTransicaoEstado pr_evento, ParametroMacroOperacao parametro) {
		ConjuntoTotalOperador ls_entradaOp = null;
		
		GerenciadorCMOS cmos = null;
		
		try {
			// The peripherals hand back the CMOS through a general type, so a CMOS of any other
			// class ends here and is reported as ERRO18.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException pr_ex) {
			TransacaoErroDadoInvalido pr_teDadoInvalido = TransacaoErroDadoInvalido.getTransacao(
										"Cast inválido",
										new ExcecaoObjetoInvalido(), 
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(pr_teDadoInvalido, "ERRO18");
			return 2;
		}
		
		// Key and differentiator are read before setOperador(null) below; together they identify
		// the entry to delete.
		ChaveString pr_chaveOp = (ChaveString) cmos.getOperador().getChave();
		int li_diferenciador = cmos.getDiferenciadorChave();
		
		try {
			ls_entradaOp = cmos.getConjuntoTotalOperador();
		
			// The deletion is followed by writing the set back, so the CMOS holds the changed set.
			ls_entradaOp.deleta(pr_chaveOp, li_diferenciador);
			
			try{
				cmos.setConjuntoTotalOperador(ls_entradaOp);
			}
			catch (ExcecaoNaoLocal pr_exNaoLocal) {
				TransacaoErroPerifericos pr_tePerif = TransacaoErroPerifericos
                .getTransacao("Erro ocorrido na CMOS", pr_exNaoLocal, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(pr_tePerif, "ERRO3");
	            return 2;
			}
		}
		catch (ExcecaoObjetoInexistente pr_exDadoInvalido) {
			// An ExcecaoObjetoInexistente from reading the set or deleting the entry is reported
			// as invalid data with ERRO18, while a failed CMOS write uses ERRO3.
			TransacaoErroDadoInvalido pr_teDadoInvalido = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					pr_exDadoInvalido,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(pr_teDadoInvalido, "ERRO18");
			return 2;
		} 

		try {
			// These setters run in sequence with no rollback, so a CMOS failure partway leaves the
			// earlier fields already cleared.
			cmos.setAutorizacaoUsuario(null);
			
			// The differentiator drops by one only after its entry is deleted, e.g. an entry
			// deleted under 3 leaves the CMOS at 2.
			li_diferenciador--;
			
			cmos.setDiferenciadorChave(li_diferenciador);
		
			cmos.setAutorizacaoUsuarioEntrdaOperador(null);

			cmos.setOperador(null);
		}
		catch (ExcecaoNaoLocal pr_exception) {
			TransacaoErroPerifericos pr_teNaoLocal = TransacaoErroPerifericos
														.getTransacao(
														"Erro ocorrido na CMOS", 
														pr_exception,
														componente.getEstadoMacroOperacao(),
														new String[] { getClass().getName() },
														getNumeroTransacao(componente),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(pr_teNaoLocal, "ERRO3");
            return 2;
		}
		return 0;
	}
}
