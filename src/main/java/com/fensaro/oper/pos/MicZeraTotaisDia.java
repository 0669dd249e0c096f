/*
 * Starts fresh day totals in the CMOS manager. The day total and the ConjuntoTotalAnulaDevTroca
 * set are replaced by new objects, and the collection number, the multiple-transaction list, the
 * setUltimoNsuSangriaCheque value and the printer no-communication error count are reset. A failed
 * cast or a CMOS write failure is reported through trataExcecaoMic and returns 2; otherwise the
 * result is 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalAnulaDevTroca;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicZeraTotaisDia extends MicroOperacao
{


 public final int processa(Componente componente, EventoTransicaoEstado evento,
			   ParametroMacroOperacao macroOperacao)
 {
	 GerenciadorCMOS cmos = null;
	 try
	 {
		 // cmos stays null if this cast fails, so the catch must return before the writes below.
		 cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	 }catch(ClassCastException e)
	 {
		 TransacaoErroDadoInvalido transacaoErro=
		 TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),
						   componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},
				                   getNumeroTransacao(componente),
						   componente.getConfiguracao().getNumeroComponente(),
				                   componente.getConfiguracao().getCodigoLoja());
		 componente.trataExcecaoMic(transacaoErro,"ERRO18");
		 return 2;
	 }
	 try
	 {
		 // New objects are stored rather than null, so later readers of these totals get an object
		 // to work with.
		 cmos.setTotalDia (new TotalDia());
		 // Counters are reset to 0 and the list to null. If a write fails partway, the fields
		 // written before it keep their new values.
		 cmos.setNumeroColeta(0);
		 cmos.setListaMultiplasTransacoes(null);
		 cmos.setUltimoNsuSangriaCheque(0);
		 cmos.setQtdErroImpressoraSemComunicacao(0);  
		 cmos.setConjuntoTotalAnulaDevTroca(new ConjuntoTotalAnulaDevTroca());

	 }catch (ExcecaoNaoLocal e)
	 {
		 TransacaoErroPerifericos transacaoErro=
		 TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						       e,
						       componente.getEstadoMacroOperacao(),
						       new String[] {this.getClass().getName()},
						       getNumeroTransacao(componente),
						       componente.getConfiguracao().getNumeroComponente(),
						       componente.getConfiguracao().getCodigoLoja());
		 componente.trataExcecaoMic(transacaoErro,"ERRO3");
		 return 2;
	 }

	 return 0;
 }

}
