/*
 * Resets the product-entry state in the CMOS: product, product code, current and last product
 * information and the serial-number request are cleared, and the quantity returns to one. Returns
 * 0 on success. Returns 2 after reporting ERRO18 when the CMOS is not a GerenciadorCMOS, or ERRO3
 * when a setter fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicVoltaConsultaItem extends MicroOperacao {

	public final int processa( Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao parametros ) {
		GerenciadorCMOS cmos = null;

		try {
			cmos = ( GerenciadorCMOS ) comp.getPerifericos().getCmos();
		} catch ( ClassCastException ex ) {
			TransacaoErroDadoInvalido trs = TransacaoErroDadoInvalido.getTransacao( "Cast inv\u00e1lido"
					, new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[]{getClass().getName()}
					, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp
							.getConfiguracao().getCodigoLoja() );

			comp.trataExcecaoMic( trs, "ERRO18" );

			return 2;
		}
		try {
			// A failing setter stops the sequence, so the fields after it keep their old values.
			cmos.setProduto( null );
			cmos.setCodigoProduto( null );
			// Quantity is set to one, not zero, unlike the cleared fields.
			cmos.setQuantidade( CSIBigDecimal.getUm() );
			cmos.setInformacoesProduto( null );
			cmos.setInformacoesUltimoProduto( null );
			cmos.setSolicitaSerialNumber( false );
		} catch ( ExcecaoNaoLocal ex ) {
			TransacaoErroPerifericos trs = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS"
					, ex, comp.getEstadoMacroOperacao(), new String[]{getClass().getName()}
					, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp
							.getConfiguracao().getCodigoLoja() );
			comp.trataExcecaoMic( trs, "ERRO3" );
			return 2;
		}

		return 0;
	}
}
