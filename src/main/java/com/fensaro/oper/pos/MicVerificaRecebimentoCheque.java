/*
 * Checks whether the current sale holds cheque receipts by reading the cheque receipt vector kept
 * in GerenciadorCMOS. It returns 0 when the vector has at least one entry and 1 when it is null or
 * empty. It returns 2 when the peripherals or CMOS object has an unexpected type, after reporting
 * ERRO18 through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.VetorRecebimentoCheque;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVerificaRecebimentoCheque extends MicroOperacao {
	public MicVerificaRecebimentoCheque() {
	}
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		ControladorPerifericos perifericos;
		GerenciadorCMOS cmos = null;
		
		try {
			perifericos = (ControladorPerifericos)componente.getPerifericos();
			cmos = (GerenciadorCMOS)perifericos.getCmos();			
		} catch (ClassCastException e) {				
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		VetorRecebimentoCheque recebimentosDeCheque = cmos.getRecebimentosCheque();
		// A null vector counts the same as an empty one: the count stays 0 and the result is 1.
		int quantidadeDeCheques = 0;
		
		if(recebimentosDeCheque != null){
			quantidadeDeCheques = recebimentosDeCheque.tamanho();
		}
		
		if(quantidadeDeCheques > 0){
			return 0;
		}
		
		return 1;
	}
}
