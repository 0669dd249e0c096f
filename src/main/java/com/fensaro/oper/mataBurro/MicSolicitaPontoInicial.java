/*
 * Takes the initial-point value typed into the event's JTextField, stores it trimmed in
 * PONTO_INICIAL and redraws the dadosinventariomb screen. It then accepts the value only if it is
 * a non-blank integer. processa returns 0 when the value is accepted and 1 after showing MB44 for
 * blank or non-numeric text. It returns 2 after reporting through trataExcecaoMic when a cast
 * fails (MB03) or the field is missing (MB02). No comparison with PONTO_FINAL is made here; that
 * check runs when the final point is entered.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

public class MicSolicitaPontoInicial extends MicTelasMB
{
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicSolicitaPontoInicial.processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();

		Dicionario dicionario = null;
		MataBurro mataBurro = null;
		
		try
		{
			// Failure of either cast in this block gives MB03 and code 2 before the dictionary is
			// read.
			GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) control.getCmos(); 
			mataBurro = (MataBurro) componente;
			dicionario = mataBurro.getDicionario();			
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					                                               componente.getEstadoMacroOperacao(),
																   new String[]{getClass().getName()},
																   componente.getNumeroTransacao(),
																   componente.getConfiguracao().getNumeroComponente(),
																   componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB03");
			return 2;
		}
		
		CampoCompleto cPontoInicial = null;
		String stringLida = "";
		
		try 
		{
			// A missing PONTO_INICIAL aborts with MB02 before any value is written.
			cPontoInicial = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("PONTO_INICIAL");
			CSIDebug.println("MicSolicitaPontoInicial.processa -> pegou ponto inicial no dic: " + ((CampoDisplay)cPontoInicial).getValorAtual());
			
			// The event parameter must be a JTextField; any other type throws a ClassCastException
			// that is not caught here.
			JTextField paramField = (JTextField)evento.getParam();
			stringLida = paramField.getText();
			CSIDebug.println("MicSolicitaPontoInicial.processa -> stringLida antes = " + stringLida);

			((CampoDisplay)cPontoInicial).setValorAtual(stringLida.trim());
		
			// The field is written and redrawn before validation, so text rejected below remains
			// stored in PONTO_INICIAL.
			exibeTela("dadosinventariomb", componente);
		} 
		catch (ExcecaoCampoNaoEncontrado e) 
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
					e,
					componente
							.getEstadoMacroOperacao(),
					new String[]{getClass()
							.getName()},
					componente
							.getNumeroTransacao(),
					componente
							.getConfiguracao()
							.getNumeroComponente(),
					componente
							.getConfiguracao()
							.getCodigoLoja());
			componente
					.trataExcecaoMic(
							transacaoErro,
							"MB02");
			return 2;
		}
		
		CSIDebug.println("MicSolicitaPontoInicial.processa -> stringLida depois = " + stringLida);
		stringLida = stringLida.trim();
		
		try
        {
            // Blank input shows MB44 and returns 1, leaving the empty value in the field.
            if (stringLida.equals(""))
            {
            	mataBurro.mostraMensagemTela(2, MensagensPDV.getDescricao("MB44"));
                return 1;
            }
            // The parse result is discarded because the call only serves as a check. "-5" passes,
            // while "12a" or a value beyond the int range, such as "99999999999", throws and shows
            // MB44.
            Integer.parseInt(stringLida);
        } 
        catch (NumberFormatException e) 
        {
        	mataBurro.mostraMensagemTela(2, MensagensPDV.getDescricao("MB44"));
            return 1;
        }


		((CampoDisplay)cPontoInicial).setValorAtual(stringLida);
		
		exibeTela("dadosinventariomb", componente);

		return 0;
	}
}
