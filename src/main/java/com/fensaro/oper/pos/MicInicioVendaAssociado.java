/*
 * Clears the associate-sale data held in the CMOS before a sale: associate discounts and data, the
 * with-event and without-event values, the in-associate-sale flag and the TEF transaction counter.
 * It returns 0 after the reset and 1 without changing anything while event transactions are
 * pending. It returns 2 when the CMOS has the wrong type or a setter fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicInicioVendaAssociado extends MicroOperacao{

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)	{
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;			
		
		try{
			cmos = (GerenciadorCMOS)control.getCmos();
		}catch (ClassCastException ec) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// Não zerar a cmos se houver eventos pendentes
		if (cmos.getContadorEventoTransacao() > 0)
			return 1;
		
		try {
			// Fields are cleared one by one, so if a later setter throws, the earlier ones stay
			// cleared and 2 is returned.
			cmos.setDescontosAssociado(null);
			cmos.setValorComEvento(CSIBigDecimal.getZero());
			cmos.setValorSemEvento(CSIBigDecimal.getZero());
			cmos.setEmVendaAssociado(false);
			cmos.setDadosAssociado(null);
			cmos.zeraContadorTransTEF();
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;			
		}
		
		
		return 0;		
	}

}
