/*
 * Clears the CMOS payment information and asks for a wedding list number, asking again while the
 * entry is "0000000000". It stores the number as a Long id in the CMOS's PedidoListaCasamento. It
 * returns 0 when done, 1 on VOLTA, and 2 when any exception is caught, such as a non-numeric entry
 * or a missing order.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.util.CSIDebug;

public class MicSolicitaNumeroLC extends MicLeituraIdClienteAutorizacaoExterna 
{
	private static final String DEBUG_TEXTO = "MicSolicitaNumeroLC :: ";
	private static final String LC_NUMERO = "LC_NUMERO";
	private static final String LC_NUMERO_INVALIDO = "LC_NUMERO_INVALIDO";
	private static final String POR_FAVOR_AGUARDE = "PDV83";
	
	public int processa (Componente componente,
			             EventoTransicaoEstado evento, 
						 ParametroMacroOperacao macroOperacao)
	{
        ControladorPerifericos per;
        per = componente.getPerifericos(); 
        GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
        PedidoListaCasamento pedidoLC = null;
        // The starting value makes the loop condition true, so the prompt always runs at least
        // once.
        String numeroLista = "0000000000";

        try
		{
			// The payment information is cleared first, so it stays null even if the operator then
			// presses VOLTA.
			cmos.setInformacoesPagamento(null);
			
			CSIDebug.println(DEBUG_TEXTO + "processa :: INICIO");
			
			pedidoLC = cmos.getPedidoListaCasamento();			
			
			while(numeroLista.equals("0000000000"))
			{
				CSIDebug.println(DEBUG_TEXTO + "Recebe Numero Lista");
				per.limpaDisplay("Ambos");
				per.imprimeDisplayOperador(MensagensPDV.getDescricao
										(LC_NUMERO),
										"ZZZZZZZZZZ",
										new String[]{"VOLTA", "ENTRA"});
				EventoDispositivoEntrada evGenerico = per.leDados(new long[]{1});
				// The event is cast before the instanceof test below, so a non-keyboard event
				// throws ClassCastException here, which the outer catch turns into return 2.
				numeroLista  = ((EventoTeclado)evGenerico).getStringLida();
								
				if(((EventoTeclado)evGenerico).getTeclaFinalizadora()
						.equals("VOLTA"))
				{
					return 1;
				}
				if(evGenerico instanceof EventoTeclado)
				{
				  // validaNumero only shows the invalid-number message; the loop condition is what
				  // makes the prompt repeat.
				  validaNumero(numeroLista, per);
				}	
			}
				
			CSIDebug.println(DEBUG_TEXTO + "processa :: valida numero da lista");
			// Blank input leaves the loop but skips the store, so the method returns 0 and the
			// list id is not changed.
			if (numeroLista != null && numeroLista.trim().length() > 0 )
			{
				 per.limpaDisplay("Ambos");
				 per.imprimeDisplayOperador(
						 MensagensPDV.getDescricao
						 (POR_FAVOR_AGUARDE),
						 "");
            
				 DadoLong idLista = new DadoLong();
	    	 
				 // parseLong throws on non-digit text, and the outer catch then returns 2.
				 idLista.setValor(Long.parseLong(numeroLista));
	    	 
				 pedidoLC.setIdLista(idLista);
	    	 
				 cmos.setPedidoListaCasamento(pedidoLC);				
			}
			
			CSIDebug.println(DEBUG_TEXTO + "processa :: FIM");	
			return 0;
		}
		catch(Exception e)
		{
			CSIDebug.println(e);		
		}	    

		return 2;
	}
	
	/**
	 * Shows LC_NUMERO_INVALIDO for the all-zero entry and waits for VOLTA; display or keyboard
	 * errors are only logged, so the caller's loop goes on.
	 */
	public void validaNumero(String numeroLista, ControladorPerifericos per) 
	{
		if (numeroLista.equals("0000000000"))
		{
			try
			{
				per.limpaDisplay("Ambos");
				per.imprimeDisplayOperador(MensagensPDV.getDescricao
									(LC_NUMERO_INVALIDO),
									"",
									new String[]{"VOLTA"});
				per.leDados(new long[]{1});
			}
			catch(Exception e)
			{
				CSIDebug.println(e);
			}
		}
	}
}
