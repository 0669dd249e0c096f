/*
 * Rejects a gift card whose number is already in the CMOS list of cards in use, and otherwise adds
 * it to that list. processa returns 1 after showing the already-used message, 2 when the CMOS
 * manager has the wrong type, and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class MicCadastraUtilizacaoNovoCartaoPresente extends MicroOperacao
{
	private static final String DEBUG_TEXTO = "MicValidaUtilizacaoNovoCartaoPresente :: ";		
	
	public int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) 
	{
		try
			{
				ControladorPerifericos control	= componente.getPerifericos();
				GerenciadorCMOS		   cmos		= (GerenciadorCMOS)control.getCmos();
								
				Vector cartoesEmUtilizacao 	= cmos.getCartoesEmUtilizacao(); 				
				String cartao              	= cmos.getNumeroCartaoConveniado(); 
			 
				// Vector.contains compares with equals, so any equal card number counts as a
				// duplicate, and a null number matches only a null entry.
				if (cartoesEmUtilizacao.contains(cartao))
				{
					control.limpaDisplay("Operador");                                                        
					control.esperaVolta(MensagensPDV.getDescricao("CARTAO_PRESENTE_UTILIZADO"), "", "");
                                                        
					return 1;
				}
 
				cartoesEmUtilizacao.add(cartao);
			}
			catch(ClassCastException e)
			{
				gravarTraceErro(e);

				return 2;
			}
			catch(ExcecaoNaoLocal e)
			{
				gravarTraceErro(e);
			}

		return 0;
	}	

	private void gravarTraceErro(Exception e)
	{
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e);
		CSIDebug.println(e);		
	}	
}
