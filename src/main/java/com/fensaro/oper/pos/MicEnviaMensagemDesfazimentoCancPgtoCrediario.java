/*
 * Tells the operator that an undo message is being sent, then loads the external-authorizer
 * timeout from the general PDV parameters. It then hands the undo for a credit-payment
 * cancellation to the inherited processaMensagemDesfazimento. The NSU and date are logged from the
 * CMOS first. It returns 2 only when the operator display fails; otherwise it returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Estende MicConsultaAutorizadorExterno para reaproveitar seu processaMensagemDesfazimento.
 * 
 */
public class MicEnviaMensagemDesfazimentoCancPgtoCrediario extends MicConsultaAutorizadorExterno
{
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println(getClass().getName() + " :: processa :: Iniciou");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		//Informando o operador que o PDV esta enviando a mensagem de desfazimento
		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");
		}
		catch(ExcecaoNaoLocal e)
		{
			// A display failure stops the method before any timeout is read or message sent.
			return 2;
		}
		
		/* Validando timeout. */
		try
		{
			// On a missing or non-numeric parameter the field keeps the value it already held, and
			// that value is what gets logged.
			time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao(
					"TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
		}
		catch (Exception e)
		{
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Parametro de timeout invalido, assumindo 5000");
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_out = " + time_out_consulta);
		}
		
		//18 - ENVIAR O DESFAZIMENTO DE CANCELAMENTO DE PAGTO CREDIARIO
		CSIDebug.println("MicEnviaMensagemDesfazimentoCancPgtoCrediario :: Ireir enviar mensagem18 ao autorizador externo");
		CSIDebug.println("nsuAutorizador :: " + cmos.getNsuAutorizadorExterno());
		CSIDebug.println("dataAutorizador :: " + cmos.getDataAutorizadorExterno());
		
		// Its outcome is not checked, so processa returns 0 whenever this call returns normally.
		processaMensagemDesfazimento(componente,COD_MENSAGEM_DESFAZIMENTO__CANC_PAGTO_CREDIARIO);
		
		return 0;
	}
}
