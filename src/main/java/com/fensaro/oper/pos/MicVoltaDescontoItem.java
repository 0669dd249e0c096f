/*
 * Reverses the discount held in the CMOS. The current discount is added back to the total value,
 * the total debt and, when product information is present, its unit price. Then the discount and
 * maximum discount are zeroed, the percent flag cleared, the authorizing profile and discount type
 * removed, and the multiplication counter reset. Returns 0 on success. Returns 2 after reporting
 * through trataExcecaoMic, without an error code, on a failed cast or a CMOS failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicVoltaDescontoItem extends MicroOperacao {

	public final int processa( Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao parametros ) {
		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOS cmos = null;

		try {
			cmos = ( GerenciadorCMOS ) control.getCmos();
		} catch ( ClassCastException ex ) {
			TransacaoErroDadoInvalido trs = TransacaoErroDadoInvalido.getTransacao( "Cast inv\u00e1lido"
					, new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[]{getClass().getName()}
					, getNumeroTransacao( comp ), comp.getConfiguracao().getNumeroComponente(), comp
							.getConfiguracao().getCodigoLoja() );
			comp.trataExcecaoMic( trs );
			return 2;
		}

		try {

			// undo the discount: add it back to the totals and the unit price
			cmos.setValorTotal( cmos.getValorTotal().add( cmos.getDescontoVenda() ) );
			cmos.setTotalDivida( cmos.getTotalDivida().add( cmos.getDescontoVenda() ) );
			// The unit price is adjusted only when product information exists; the same object is
			// changed and stored back.
			if ( cmos.getInformacoesProduto() != null ) {
				InformacoesProduto infoProd = cmos.getInformacoesProduto();
				CSIBigDecimal prUnitario = cmos.getInformacoesProduto().getPrecoUnitario().add(
						cmos.getDescontoVenda() );
				infoProd.setPrecoUnitario( prUnitario );
				cmos.setInformacoesProduto( infoProd );
			}
			// Zeroing must follow the additions, since each addition reads getDescontoVenda: a
			// total of 90 with discount 10 becomes 100, then the discount becomes 0.
			cmos.setDescontoVenda( CSIBigDecimal.getZero() );
			cmos.setDescontoMaximo( CSIBigDecimal.getZero() );
			cmos.setDescontoEmPercentual( false );
			cmos.setPerfilAutorizador( null );
			cmos.setTipoDesconto( null );
			cmos.setContadorMultiplicacao( CSIBigDecimal.ZERO );
			return 0;
		} catch ( ExcecaoNaoLocal ex ) {
			TransacaoErroPerifericos trs = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS"
					, ex, comp.getEstadoMacroOperacao(), new String[]{getClass().getName()}
					, getNumeroTransacao( comp ), comp.getConfiguracao().getNumeroComponente(), comp
							.getConfiguracao().getCodigoLoja() );
			comp.trataExcecaoMic( trs );
			return 2;
		}
	}
}
