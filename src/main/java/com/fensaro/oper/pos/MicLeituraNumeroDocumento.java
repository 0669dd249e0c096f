/*
 * Prompts for a document number of up to six characters and stores only the typed part in the CMOS
 * as the payment document number. processa casts the component to PDV, takes the CMOS from its
 * peripherals, reads one keyboard entry, trims it to the characters actually typed, and writes
 * them with setNumDoctoPagamento. Result codes: 0 after storing, 1 when no number was entered, 2
 * on a cast, peripheral or CMOS error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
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

public class MicLeituraNumeroDocumento extends MicroOperacao
{
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		PDV                 pdv         = null;
		GerenciadorCMOS     cmos        = null;
		ControladorPerifericos controlador_perifericos  = componente.getPerifericos();

		try
		{
			pdv       = (PDV)componente;
			controlador_perifericos  = componente.getPerifericos();
			cmos      = (GerenciadorCMOS)controlador_perifericos.getCmos();
		}
		catch (ClassCastException excecao)
		{
			// O componente nao eh o PDV
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao
				( "Cast inválido",
				  new ExcecaoObjetoInvalido(),
				  componente.getEstadoMacroOperacao(),
				  new String[]{this.getClass().getName()},
				  getNumeroTransacao(componente),
				  componente.getConfiguracao().getNumeroComponente(),
				  componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			// A non-PDV component is reported as ERRO18 and ends the step with 2.
			return 2;
		}

		String numPropostaString = "";
		try
		{
			EventoDispositivoEntrada ev = null;
			controlador_perifericos.limpaDisplay("Ambos");
			controlador_perifericos.imprimeDisplay( "Cliente",   MensagensPDV.getDescricao(  "PDV209") );
			controlador_perifericos.imprimeDisplayOperador( MensagensPDV.getDescricao("PDV209"), 
			                                              "ZZZZZZ", new String[]{"ENTRA","VOLTA"});
			controlador_perifericos.posicionaCursorDisplay("Ambos",1,0);
			CSIDebug.println("MicLeituraNumeroDocumento::processa - vai ler o codigo");
			ev = controlador_perifericos.leDados(new long[] {1L});
			if (ev instanceof EventoTeclado)
			{
				EventoTeclado ev2 = (EventoTeclado)ev;
				if ( ev2.getTeclaFinalizadora().equals("ENTRA") )
				{
					// The string read spans the six-position field; substring(6 - n) keeps the
					// last n positions, e.g. 3 characters typed gives substring(3), the final
					// three.
					int numCaracteresDigitados = ev2.getNumCaracteresDigitados();
					// Mantem apenas os caracteres efetivamente digitados no campo de 6 posicoes
					numPropostaString = ev2.getStringLida().substring(6-numCaracteresDigitados);
				}
			}
			// Empty when the key was not ENTRA, the event was not from the keyboard, or no
			// characters were typed (substring(6)); the step then returns 1 without touching the
			// CMOS.
			if ( numPropostaString.equals("") )
			{
				return 1;
			}
		}
		catch( ExcecaoNaoLocal e1 )
		{
            // Display or keyboard failure is reported through the PDV as ERRO11 and ends the step
            // with 2.
            pdv.trataExcecaoMic("ERRO11");
			return 2;
		}

		try
		{
			CSIDebug.println("MicLeituraNumeroDocumento::processa - vai atualizar a cmos com " + numPropostaString);
			// Stores the trimmed number, e.g. "123", not the padded field.
			cmos.setNumDoctoPagamento(numPropostaString);
			return 0;
		}
		catch( ExcecaoNaoLocal excecao )
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
			( "Erro ocorrido na CMOS",
			  excecao,
			  componente.getEstadoMacroOperacao(),
			  new String[]{this.getClass().getName()},
			  getNumeroTransacao(componente),
			  componente.getConfiguracao().getNumeroComponente(),
			  componente.getConfiguracao().getCodigoLoja() );
			// A CMOS write failure is reported as ERRO9 and ends the step with 2.
			componente.trataExcecaoMic(transacaoErro,"ERRO9");
			return 2;
	   }
	}
}
