/*
 * When the CMOS campaign map holds campaigns of type 11, shows the first one's screen message and,
 * if the operator confirms, records the acceptance and queues a card-payment event. The map is
 * keyed by campaign type as a string, and each value is a list of triggered campaigns. The micro
 * returns 2 only when the peripherals' CMOS is not a GerenciadorCMOS. Every other path returns 0,
 * including no campaign, cancel or a null screen return.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaMensagemCampanha11;
import com.fensaro.components.pointOfSale.screens.TelaMensagemCampanha11;
import com.fensaro.info.campanhas.CampanhaAcionada;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.HashMap;
import java.util.List;

public class MicExibeTelaCampanhaTipo11 extends MicroOperacao
{
	/**
	 * Map key for this campaign type, the string "11".
	 */
	private static String TIPO_PRIMEIRA_COMPRA_BANDEIRADO = String.valueOf(11);

	public MicExibeTelaCampanhaTipo11()
	{
		super();
	}

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		CampanhaAcionada campanhaAcionada = null;
		GerenciadorCMOS cmos = null;
		try
		{
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException cca)
		{
			return 2;
		}

		HashMap mapaCampanhasOnda5 = cmos.getMapaCampanhasOnda5();
		TelaMensagemCampanha11 tela = null;
		RetornoTelaMensagemCampanha11 retornoTela = null;

		// Without an entry for type 11 the screen is skipped and branch 0 is still returned.
		if (mapaCampanhasOnda5 != null && !mapaCampanhasOnda5.isEmpty() && mapaCampanhasOnda5.containsKey(TIPO_PRIMEIRA_COMPRA_BANDEIRADO))
		{
			List listaCampanhas = (List) mapaCampanhasOnda5.get(TIPO_PRIMEIRA_COMPRA_BANDEIRADO);
			if (listaCampanhas.get(0) != null)
			{
				campanhaAcionada = (CampanhaAcionada) listaCampanhas.get(0);
			}

			String msgTela = campanhaAcionada.getCampanha().getMensagemTela();

			tela = new TelaMensagemCampanha11(componente.getGerenciadorFrames().getFrame(), true, msgTela);
			if (tela != null)
			{
				retornoTela = tela.play();
				if (retornoTela != null)
				{
					int retorno = retornoTela.getTipoRetorno();

					if (retorno == 0)
					{
						cmos.setAceitouCondicoesCampanha11("S");
						CSIDebug.println("MicExibeTelaCampanhaTipo11 :: processa :: VOLTOU PELO OK");
						// agenda o evento de pagamento com cartao proprio
						EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(),
								"TECLA_PAGTO_CARTAO_PROPRIO", "");
						// The new event reuses the current event's source as its generator and is
						// only queued in the CMOS, not processed here.
						cmos.incluiElementoFilaEventos(eventoTransicao);
					}
					else
					{
						CSIDebug.println("MicExibeTelaCampanhaTipo11 :: processa :: VOLTOU PELO CANCELA");
					}
				}
			}
		}
		return 0;
	}
}
