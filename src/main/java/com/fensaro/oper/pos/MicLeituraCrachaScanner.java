/*
 * Reads an associate badge through the scanner and records the resulting card data in the CMOS
 * manager as a typed TEF card. processa casts the component to PDV, gets the GerenciadorCMOS,
 * shows message PDV516 on both displays and waits for keyboard or scanner input. A keyboard event
 * ends the operation at once, returning 1 for ENTRA and 2 for any other key. A scanned code is
 * joined to the card BIN and written to the CMOS, returning 0. Cast, peripheral and CMOS failures
 * are reported through trataExcecaoMic and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
* <P><B>Operação (micro)</B></P>
*
* <P><B>Descrição:</B></P>
* 	Lê o crachá do associado pelo scanner e grava o cartão na CMOS.
*
* <P><B>Referências de Parâmetros do Macro:</B></P>
* 	Nenhuma
*
*/
public class MicLeituraCrachaScanner extends MicroOperacao
{
	private static final String MSG_LEITURA_CRACHA = "PDV516";
	private static final String MSG_ERRO_LEITURA_CRACHA = "PDV517";

	public int processa(Componente object, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicLeituraCrachaScanner::processa - INICIO");
		PDV componente = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = object.getPerifericos();
		String stringLida = null;
		EventoDispositivoEntrada ev = null;

		try
		{
			// Both casts must succeed; a component that is not a PDV or a CMOS that is not a
			// GerenciadorCMOS is reported as ERRO18 and returns 2.
			componente = (PDV)object;
			control = object.getPerifericos();
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch (ClassCastException excecaoCast)
		{
	            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), object.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(object), object.getConfiguracao().getNumeroComponente(), object.getConfiguracao().getCodigoLoja());
	            object.trataExcecaoMic(transacaoErro, "ERRO18");
	            return 2;
		}

		try
		{
			control.limpaDisplay("Ambos");
			control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(MSG_LEITURA_CRACHA));
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_LEITURA_CRACHA),"",new String[]{"ENTRA","VOLTA"});
			control.posicionaCursorDisplay("Ambos", 1, 0);

			// A keyboard event is handled in the branch below, and any other event is read as an
			// EventoScanner whose code is kept for the CMOS update.
			ev = control.leDados(new long[]{1L, 2L});
			if (ev instanceof EventoTeclado)
			{
				CSIDebug.println("MicLeituraCrachaScanner::processa - codigo lido pelo teclado");

				EventoTeclado evTeclado = (EventoTeclado)ev;
			
				// Pressing ENTRA returns 1 without touching the CMOS; every other finalizing key
				// returns 2.
				if (evTeclado.getTeclaFinalizadora().equals("ENTRA"))
					return 1;
				
				return 2;
			}
			else {
				CSIDebug.println("MicLeituraCrachaScanner::processa - codigo lido pelo scanner");
				
				stringLida = ((EventoScanner)ev).getCodigo();
			}
		}
	    catch (ExcecaoNaoLocal excecaoNaoLocalPerifericos)
	    {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", excecaoNaoLocalPerifericos, object.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(object), object.getConfiguracao().getNumeroComponente(), object.getConfiguracao().getCodigoLoja());
            // Peripheral failures during the prompt or the read are reported with message code
            // PDV517 and not with a generic error code.
            object.trataExcecaoMic(transacaoErro, MSG_ERRO_LEITURA_CRACHA);
	        return 2;
	    }

		// The BIN prefix defaults to 8888 and is replaced by the trimmed BIN_CARTAO_ASSOCIADO
		// parameter when that constant exists.
		String bin = "8888";

		if (ParametrosGeraisPDV.existeConstante("BIN_CARTAO_ASSOCIADO"))
		{
			bin = ParametrosGeraisPDV.getDescricao("BIN_CARTAO_ASSOCIADO").trim();
		}

		try
		{
			String associado = stringLida;
			// em códigos longos o número do associado fica nas posições 4 a 9
			if (stringLida.length() > 9)
			{
				// Codes longer than nine characters keep only the six characters at indexes 4 to
				// 9: "0012345678901" yields "345678", and with the default BIN the card number
				// becomes "8888345678". Codes of nine characters or fewer are used whole.
				associado = stringLida.substring(4, 10);
			}

			CSIDebug.println(new StringBuffer("MicLeituraCrachaScanner::processa - vai atualizar a cmos com ").append(bin).append(associado).toString());

			// Track 2 and the external card number get the same BIN-plus-associate string, the
			// expiry date is cleared, and the card is flagged as typed with type CARDTYP_DIG.
			cmos.setTrilha2(new StringBuffer(String.valueOf(bin)).append(associado).toString());
			cmos.setValidadeCartao("");
			cmos.setNumeroCartaoExterno(new StringBuffer(String.valueOf(bin)).append(associado).toString());                
			cmos.setTefDigitado(true);
			cmos.setTipoCartao(ConstantesParamsCTF.CARDTYP_DIG);
		}                                                                                              
		catch (ExcecaoNaoLocal ex)
		{
            // A CMOS failure while writing these fields is reported as ERRO9 and returns 2.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, object.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(object), object.getConfiguracao().getNumeroComponente(), object.getConfiguracao().getCodigoLoja());
            object.trataExcecaoMic(transacaoErro, "ERRO9");
	        return 2;
		}                                                
		
		CSIDebug.println("MicLeituraCrachaScanner::processa - FIM");
		
		return 0;
	}
}
