package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

/**
 * Esta micro operacao eh responsavel por verificar alguns pre-requisitos para
 * permitir o cancelamento de um item.
 *
 *
 */
public class MicVerificaCancelarItem extends MicroOperacao
{
	// Para display
	private static final String MSG_NAO_HA_ITEM = "PDV124";
	private static final String MSG_ITEM_JA_CANCELADO = "PDV135",
			                    ERRO_CANCELAMENTO = "PDV46",
			                    CUPOM_FISCAL = "TP01";

	public MicVerificaCancelarItem()
	{
	}

	/**
	 * Mostra o valor zerado
	 *
	 *
	 * @param  componente identifica o componente
	 * @param  ev Evento
	 * @param  macro identifica o macro estado
	 *
	 */
	public final int processa ( Componente componente, EventoTransicaoEstado ev,
			ParametroMacroOperacao macro)
	{
		ControladorPerifericos control = componente.getPerifericos();

		// Pega as informacoes da parte retornada pelo metodo getCmos do
		// controlador de perifericos.
		GerenciadorCMOS cmos = ( GerenciadorCMOS ) control.getCmos();
		// Return codes: 0 lets cancellation continue, 1 means nothing can be cancelled, 2 means
		// peripheral or CMOS error.
		int retorno = 0, vendeu = 0, numItemCancelCmos = 0;
		numItemCancelCmos = cmos.getNumItemCanceladoCmos();

        try
        {
            //Quantidade do cancelamento deve ser um no inicio
            cmos.setQuantidade(CSIBigDecimal.getUm());
            cmos.setMsgDiplayPowerOff(null);
            cmos.setTipoMsgDiplayPowerOff(null);
            cmos.setMascaraDiplayPowerOff(null);
        }
        catch ( ExcecaoNaoLocal e )
        {
            // Monta objeto de transacao de erro
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                new String[] { getClass ()
                    .getName () },
                getNumeroTransacao ( componente ), componente
                    .getConfiguracao().getNumeroComponente (),
                    componente.getConfiguracao().getCodigoLoja() );

            // Trata a excecao gerada
            componente.trataExcecaoMic ( transacaoErro, "ERRO3" );
            return 2;
        }

		try
		{
			control.limpaDisplay ( "Operador" );

			vendeu = cmos.getUltimaTransVenda();
			// A negative last-sale value with no sold items means there is nothing to cancel.
			if (( vendeu < 0 ) && ( cmos.getNumItensVendidos() <= 0 ))
			{
				control.imprimeDisplayOperador ( MensagensPDV.getDescricao ( MSG_NAO_HA_ITEM ), "", new String[]
						{"VOLTA"} );
				control.leDados( new long[] {1} );
				retorno = 1;
			}
			else if ((vendeu < 0) && (numItemCancelCmos < 0)) {
				control.imprimeDisplayOperador( MensagensPDV.getDescricao(MSG_ITEM_JA_CANCELADO),"", new String[]{"VOLTA"} );
				control.leDados( new long[] {1} );
				retorno = 1;
			}
			// This runs on every non-error path, so even after a refusal the display is left with
			// the PDV07 prompt.
			control.limpaDisplay ( "Operador" );
			control.imprimeDisplayOperador ( MensagensPDV.getDescricao ( "PDV07" ), "ZZZZZZZZZZZZZZ" );

			return retorno;
		}
		catch ( ExcecaoNaoLocal e )
		{
			// Monta objeto de transacao de erro
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido no Display ou Teclado", 
				e, componente.getEstadoMacroOperacao(),

				new String[] { getClass ()
				.getName () },
				getNumeroTransacao ( componente ),

				componente.getConfiguracao().getNumeroComponente (),
				componente.getConfiguracao().getCodigoLoja() );

			// Trata a excecao gerada
			componente.trataExcecaoMic ( transacaoErro, "ERRO2" );

			return 2;
		}
	}
}
