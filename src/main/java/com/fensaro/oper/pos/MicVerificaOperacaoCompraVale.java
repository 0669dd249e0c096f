/*
 * Classifies the current operation in the CMOS manager by testing whether its operation-to-value
 * map contains the descriptions of the COMPRA_VALE or COMPRA_NOVO_VALE operation types as keys.
 * processa returns 1 when the COMPRA_VALE key is present, 2 when only the COMPRA_NOVO_VALE key is
 * present, and 0 otherwise, so the caller uses the return value to pick a branch.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

public class MicVerificaOperacaoCompraVale extends MicroOperacao
{
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		
		try
		{
			// The cast is guarded because the peripherals controller's CMOS may be of another
			// type; in that case an invalid-data error transaction is reported under code ERRO18.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00E1lido",
								new ExcecaoObjetoInvalido(),
								componente.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);
		
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			
			return 1;
		}

		CSIDebug.println("MicVerificaOperacaoCompraVale::processa - Tipo de Operacao "+cmos.getTipoDeOperacao());
		// A null map falls through to the final branch and yields 0, because both tests check for
		// null before calling containsKey.
		java.util.Hashtable hashOperacoes = cmos.getMapOperacaoValor();
		// COMPRA_VALE is tested first, so a map that holds both keys yields 1, never 2.
		if( (hashOperacoes != null) && (hashOperacoes.containsKey(TiposOperacao.getDescricao("COMPRA_VALE"))) )
		{
			CSIDebug.println("MicVerificaOperacaoCompraVale::processa - Eh Totalizacao de Compra Vale");
			return 1;
		}
		else if( (hashOperacoes != null) && (hashOperacoes.containsKey(TiposOperacao.getDescricao("COMPRA_NOVO_VALE"))) )
		{
			CSIDebug.println("MicVerificaOperacaoCompraVale::processa - Eh Totalizacao de Compra Vale");
			return 2;
		}
		else
		{
			CSIDebug.println("MicVerificaOperacaoCompraVale::processa - Nao eh Totalizacao de Compra Vale");
			return 0;
		}
	}
}
