/*
 * Decides whether the first instalment of the loss-and-theft insurance must be paid, based on the
 * CMOS flag, and requires usable card data. When the flag is set and the customer's card code and
 * check digit are both present, the method stores the parameters on the event and returns 1.
 * Otherwise it returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicVerificaPagParcelaSeguro extends MicroOperacao
{

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicVerificaPagParcelaSeguro :: processa :: INÍCIO");
		
		ControladorPerifericos control = componente.getPerifericos();
		
		GerenciadorCMOS cmos = null;
		
		cmos = (GerenciadorCMOS) control.getCmos();
		
		DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
		
		boolean pagarPrimeiraParcela = cmos.getPagarSeguroPerdaRoubo();
		
		CSIDebug.println(new StringBuffer("MicVerificaPagParcelaSeguro :: processa :: pagarPrimeiraParcela = ").append(pagarPrimeiraParcela).toString());
		
		if (pagarPrimeiraParcela)
		{
			// Both the card code and the check digit must be non-null and non-empty; if either is
			// missing the method falls through to 0 even though payment was requested.
			if (dados != null && dados.getCodCartao() != null && !dados.getCodCartao().equalsIgnoreCase("") 
					&& dados.getDigitoCartao() != null && !dados.getDigitoCartao().equalsIgnoreCase(""))
			{
				// The second parameter is the card code followed directly by the check digit. For
				// example, code "12345" with digit "6" gives {"95", "123456"}.
				String[] param = new String[]{"95", new StringBuffer(String.valueOf(dados.getCodCartao())).append(dados.getDigitoCartao()).toString()};

				// The parameters travel on the event object passed in, so whoever receives the
				// event after this step can read them.
				evento.setParam(param);
				
				CSIDebug.println("MicVerificaPagParcelaSeguro :: processa :: ALTERNATIVA_UM");

				return 1;
			}
		}
		
		CSIDebug.println("MicVerificaPagParcelaSeguro :: processa :: FIM");

		// Reached when the flag is off or the card data is incomplete.
		return 0;
	}
}
