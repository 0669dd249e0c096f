/*
 * Asks the operator for a credit-letter group number in a five-position field and stores it in the
 * credit-letter data held in CMOS. A positive number is kept, with only the digits the operator
 * typed, and the result is 0. A blank, zero or negative entry shows an invalid-group message and
 * asks again. VOLTA, a failed CMOS cast or an error on the invalid-group screen returns 1. Other
 * display or keyboard exceptions are not caught here and go up to the caller.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Classe MicSolicitaGrupoCartaCredito
 *
 * Solicita o numero do grupo da carta de credito e o grava na CMOS.
 */
public class MicSolicitaGrupoCartaCredito extends MicroOperacao
{
	/**
	 * Message key for the prompt, which is shown with a five-position "ZZZZZ" mask.
	 */
	private static final String GRUPO = "PDV1035";
	
	private static final String GRUPO_INVALIDO = "PDV1036";
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		EventoDispositivoEntrada ev = null;
		
		try
		{
			cmos = (GerenciadorCMOS) control.getCmos(); /* Controlador de memoria compartilhada */
		}
		catch (ClassCastException e)
		{ /* Cast invalido */
			String[] argumentos = {getClass().getName()};
			String erro = "Cast inválido";
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(erro, new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), argumentos, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); //Dado Invalido.
			return 1;
		}
		
		// The loop ends only by returning: 0 after a valid group, 1 after VOLTA or a handled
		// error.
		while(true)
		{
			control.limpaDisplay("Operador");
						
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(GRUPO), "ZZZZZ", new String[]{"ENTRA", "VOLTA"});
			
			ev = (EventoTeclado) control.leDados(new long[] { 1L });
				
			if (((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA"))
			{
				CSIDebug.println("MicSolicitaGrupoCartaCredito :: processa :: Tecla ENTRA");
				
				String stringLida = ((EventoTeclado)ev).getStringLida();
				
				CSIDebug.println("MicSolicitaGrupoCartaCredito :: processa :: stringLida = "+stringLida);
									
				// A read of "00000" parses to 0 and is rejected. For a valid read, the substring
				// below keeps only the typed characters: with 3 typed, substring(5 - 3) =
				// substring(2) turns a five-character read into its last three characters.
				if (stringLida != null && !stringLida.trim().equals("") && Integer.parseInt(stringLida) > 0)
				{
					CSIDebug.println("MicSolicitaADMCartaCredito :: processa :: Vai colocar o código na CMOS");
					
					/* Mantem apenas os caracteres digitados do campo de 5 posicoes */
					stringLida = stringLida.substring(5-((EventoTeclado)ev).getNumCaracteresDigitados());
					
					// An existing credit-letter record is updated in place, so fields already
					// stored in it are kept; a new record is made only when CMOS has none.
					InformacoesCartaCredito infoCCred = cmos.getInformacoesCartaCredito();
					
					if (infoCCred == null)
					{
						infoCCred = new InformacoesCartaCredito();
					}
					
					infoCCred.setNumeroGrupoCartaCredito(stringLida);
					cmos.setInformacoesCartaCredito(infoCCred);
					return 0;
				}
				else
				{
					try
					{
						// After the operator acknowledges with VOLTA, the loop prompts for the
						// group again.
						control.esperaVolta(MensagensPDV.getDescricao(GRUPO_INVALIDO), "", "");
					}
					catch (ExcecaoNaoLocal e)
					{
						String[] argumentos = {getClass().getName()};
						String erro = "Erro ocorrido no Display ou Teclado";
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(erro, e, componente.getEstadoMacroOperacao(), argumentos, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9"); //Erro ao ler um dispositivo.
						return 1;
					}
				}
			}
			else
			{
				CSIDebug.println("MicSolicitaGrupoCartaCredito :: processa :: Tecla VOLTA");
								
				return 1;
			}
		}
	}
}
