/*
 * Takes the line count typed into the event's JTextField, stores it trimmed in QTDE_LINHAS_VOLUME
 * and redraws the manutparametrosmb screen. It then accepts the text only as a non-blank, non-zero
 * integer. processa returns 0 when the count is accepted and 1 after showing MB54 for rejected
 * input. It returns 2 after trataExcecaoMic reports a failed cast (MB03) or a missing field
 * (MB02).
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

public class MicSolicitaQtdeLinhasVolume extends MicTelasMB
{
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicSolicitaQtdeLinhasVolume.processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();

		Dicionario dicionario = null;
		MataBurro mb = null;
		
		try
		{
			// A wrong CMOS manager or component type gives MB03 and code 2 before the dictionary
			// is used.
			GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) control.getCmos(); 
			mb = (MataBurro) componente;
			dicionario = mb.getDicionario();			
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
		
		CampoCompleto cQtde = null;
		String stringLida = "";
		
		try 
		{
			// A missing QTDE_LINHAS_VOLUME field aborts with MB02 before anything is written.
			cQtde = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("QTDE_LINHAS_VOLUME");
			
			// The event parameter must be a JTextField; any other type throws a ClassCastException
			// that is not caught here.
			JTextField paramField = (JTextField)evento.getParam();
			stringLida = paramField.getText();
			CSIDebug.println("MicSolicitaQtdeLinhasVolume.processa -> stringLida antes = " + stringLida);

			((CampoDisplay)cQtde).setValorAtual(stringLida.trim());
			// The value is shown before validation, so rejected text stays in the field when 1 is
			// returned.
			exibeTela("manutparametrosmb", componente);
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
		
		CSIDebug.println("MicSolicitaQtdeLinhasVolume.processa -> stringLida depois = " + stringLida);
		try 
		{
			// Blank input gets the same MB54 message and code 1 as malformed input.
			if (stringLida.equals(""))
			{
				mb.mostraMensagemTela(2, MensagensPDV.getDescricao("MB54"));
				return 1;			
			}
			// Zero is rejected through the same catch by throwing NumberFormatException. "0" and
			// "abc" both show MB54, while "-3" passes.
			int qtde = Integer.parseInt(stringLida);
			if (qtde == 0)
				throw new NumberFormatException(); 
			((CampoDisplay)cQtde).setValorAtual(stringLida);
		}
		catch (NumberFormatException e)
		{
			mb.mostraMensagemTela(2, 
										MensagensPDV.getDescricao("MB54"));					
			return 1;			
		}
		
		// The screen is redrawn only on acceptance, after the validated text has been stored.
		exibeTela("manutparametrosmb", componente);

		return 0;
	}
}
