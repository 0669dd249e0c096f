/*
 * Asks the operator for a credit amount and reads entries until one is greater than zero or VOLTA
 * is pressed, which returns 1. The amount is then stored in the CMOS PedidoListaCasamento as
 * released credit, and also as the CMOS total and debt. It returns 2 when CMOS holds no order. A
 * display, keyboard or CMOS exception is only logged, and 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicSolicitaValorCreditoOffLC extends MicroOperacao
{
	private static final String DEBUG_TEXTO = "MicSolicitaValorCreditoOffLC :: ";

	public int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control;

		try
		{
			control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

			//Exibe tela pedindo o Valor
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_SOLICITA_VALOR_OFF"),
					"Z.ZZZ.ZZ9,99",
					new String[]{"VOLTA", "ENTRA"});

			ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
			CSIBigDecimal valorCredito = CSIBigDecimal.ZERO;
			EventoTeclado ev;
			do
			{
				// A zero or negative entry is read again without showing the prompt again.
				ev = (EventoTeclado) control.leDados(new long[]{1L});
				if(ev.getTeclaFinalizadora().equals("VOLTA"))
				{
					CSIDebug.println(DEBUG_TEXTO + "tecla VOLTA pressionada...");
					control.limpaDisplay("Ambos");
					return 1;
				}
				valorCredito = inter.reduzPotenciaNum(inter.stringToNumero(ev.getStringLida()));
			}
			while(!valorCredito.greater(CSIBigDecimal.ZERO));

			//Atualiza Pedido
			PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();
			// Checked only after a value is keyed, so the operator enters it even when there is no
			// order to update.
			if(pedido == null)
			{
				CSIDebug.println(DEBUG_TEXTO + "pedidoListaCasamento == null");
				return 2;
			}

			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(valorCredito);
			pedido.setValorCreditoLiberado(dadoValor);
			// The order is written back before the totals, so a failure partway leaves the earlier
			// writes in place.
			cmos.setPedidoListaCasamento(pedido);
			cmos.setValorTotal(valorCredito);
			cmos.setTotalDivida(valorCredito);
		} catch(ExcecaoNaoLocal e)
		{
			// Only traced; control falls through to return 0 as on success.
			gravarTraceErro(e);
		}

		return 0;
	}


	private void gravarTraceErro(Exception e)
	{
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>> : " + e.toString());
		CSIDebug.println(e);
	}


}
