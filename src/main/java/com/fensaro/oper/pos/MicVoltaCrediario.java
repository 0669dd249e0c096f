/*
 * Sets the CMOS operation type to PAGAMENTO_CREDIARIO and clears the payment data: empty document
 * and client number, zero value, and no transaction key, open receipt or payment information. It
 * then empties the keyboard and data-entry event queues and shows message PDV378 on the operator
 * display. Returns 0 on success. Returns 2 with ERRO18, ERRO3 or ERRO9 for a failed cast, CMOS or
 * display failure. It overrides processa from MicInicioVenda without calling it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicVoltaCrediario extends MicInicioVenda {

	public int processa( Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao parametros ) {
		ControladorPerifericos control = comp.getPerifericos();
		try {
			// Both the component and the CMOS are cast inside the try, so either failed cast
			// reports ERRO18.
			PDV pdv= ( PDV ) comp;
			GerenciadorCMOS cmos = ( GerenciadorCMOS ) control.getCmos();
			cmos.setTipoDeOperacao( "PAGAMENTO_CREDIARIO" );
			cmos.setNumDoctoPagamento( "" );
			cmos.setValorPagamento( CSIBigDecimal.getZero() );
			cmos.setNumeroCliente( "" );
			cmos.setChaveTransacao( null );
			cmos.setComprovanteAberto( false );
			cmos.setInformacoesPagamento( null );
		} catch ( ClassCastException ex ) {
			TransacaoErroDadoInvalido trs = TransacaoErroDadoInvalido.getTransacao( "Cast inv\u00e1lido"
					, new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[]{getClass().getName()}
					, getNumeroTransacao( comp ), comp.getConfiguracao().getNumeroComponente(), comp
							.getConfiguracao().getCodigoLoja() );
			comp.trataExcecaoMic( trs, "ERRO18" );
			return 2;
		} catch ( ExcecaoNaoLocal ex ) {
			TransacaoErroPerifericos trs = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS"
					, ex, comp.getEstadoMacroOperacao(), new String[]{getClass().getName()}
					, getNumeroTransacao( comp ), comp.getConfiguracao().getNumeroComponente(), comp
							.getConfiguracao().getCodigoLoja() );
			comp.trataExcecaoMic( trs, "ERRO3" );
			return 2;
		}
		
		// Pending keyboard and data-entry events are discarded only after the CMOS reset has
		// succeeded.
		control.getTeclado().limpaFilaEventos();
		control.getEntradaDeDados().limpaFilaEventosTeclado();

		int retorno = 0;

		if ( retorno == 0 ) {
			try {
				// The display is cleared before the message is printed; a failure in either step
				// reports ERRO9.
				control.limpaDisplay( "Ambos" );
				control.imprimeDisplayOperador( MensagensPDV.getDescricao( "PDV378" ), "" );
			} catch ( ExcecaoNaoLocal ex ) {
				TransacaoErroPerifericos trs = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", ex, comp.getEstadoMacroOperacao()
						, new String[]{getClass().getName()}, getNumeroTransacao( comp ), comp
								.getConfiguracao().getNumeroComponente(), comp.getConfiguracao()
								.getCodigoLoja() );
				comp.trataExcecaoMic( trs, "ERRO9" );
				return 2;
			}
		} else {
			retorno = 1;
		}
		return retorno;
	}

}
