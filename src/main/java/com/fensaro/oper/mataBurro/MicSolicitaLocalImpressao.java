/*
 * Handles the print-location entry on the MataBurro component. The text in the JTextField carried
 * by the transition event is stored, trimmed, in dictionary field COD_LOCAL, and the
 * dadosinventariomb screen is shown. Empty input opens a modal dialog whose combo lists the
 * constants of the locaisImpressao configuration, and the chosen code is stored instead. Non-empty
 * input must match one of those constants. processa returns 0 once a value is stored, 1 when the
 * operator cancels or the code is rejected, and 2 after an error has been passed to
 * trataExcecaoMic.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIDebug;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MicSolicitaLocalImpressao extends MicTelasMB
{
	
	/**
	 * Returns true only when the code exists as a constant in the locaisImpressao configuration
	 * for the default locale. Otherwise it shows message MB46 through the component and returns
	 * false, so the caller shows no message of its own.
	 */
	private boolean validaCampo(MataBurro mb,String campo)
	{
		boolean retorno = true;
		ConstantesConfiguracao constConf = new ConstantesConfiguracao(
				"locaisImpressao", Locale.getDefault());
		
		if(!constConf.existeConstante(campo) )
		{
			mb.mostraMensagemTela(2, MensagensPDV
					.getDescricao("MB46"));
			retorno = false;
		}
		return retorno;
	}
	
	/**
	 * Returns the selected code. It returns an empty string on Cancel, on a read failure or when
	 * the combo yields null, and never returns null.
	 */
	private String solicitaLocalImpressao(Componente componente)
	{
		String title = MensagensPDV.getDescricao("MB40");
		String labelPergunta = MensagensPDV.getDescricao("MB41");
		String okButton = MensagensPDV.getDescricao("OK_BUTTON");
		String cancelButton = MensagensPDV.getDescricao("CANCEL_BUTTON");
		String[] opcoes = new String[] {okButton, cancelButton};
		JLabel pergunta = new JLabel(labelPergunta);
		CSICombo resposta = new CSICombo();
		int ret;
		String resultado = "";

		Constante [] constantes;
		String [] 	 descricoes;
		String [] 	 codigos;
		
		ConstantesConfiguracao constConf = new ConstantesConfiguracao(
				"locaisImpressao", Locale.getDefault());
		constantes = constConf.getConstantes();
		descricoes = new String[constantes.length];
		codigos    = new String[constantes.length];
		
		// Parallel arrays: index i holds the code and the description of the same constant, which
		// atualizaLista pairs up.
		for(int i = 0; i<constantes.length; i++)
		{
			codigos[i]    = constantes[i].getCodigo();
			descricoes[i] = constantes[i].getDescricao();
		}
			
		// A failure to fill the combo is ignored and the dialog still opens.
		try
		{
			resposta.atualizaLista( descricoes, codigos);
		}
		catch (ExcecaoListasInconsistentes inconsistentes){}
		
		Object[] componentes;
		componentes = new Object[]
							{
								pergunta,
								resposta
							};
		ret = JOptionPane.showOptionDialog(
													null,
													componentes,
													title,
													JOptionPane.DEFAULT_OPTION,
													JOptionPane.QUESTION_MESSAGE,
													null,
													opcoes,
													opcoes[0]);
		// Because an options array is given, showOptionDialog returns the index of the pressed
		// button: 0 for OK and 1 for Cancel, which equals NO_OPTION. Closing the window returns
		// CLOSED_OPTION (-1), which is not caught here and goes on to read the current selection.
		if(ret == JOptionPane.NO_OPTION)
		    return resultado;
		try
		{
			resultado = resposta.getCodigoSelecionado();
		}
		catch (ExcecaoComboNaoInicializadoComCodigos e)
		{
			;
		}
		catch (ExcecaoNaoHaItemSelecionado e)
		{
			;
		}
		// A null code becomes the empty string, which processa treats as a cancel.
		if (resultado == null)
			resultado = "";
		return resultado;
	}
	
	/**
	 * The second try block uses dicionario from the first. If the first fails, the method has
	 * already returned 2.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado parametro, ParametroMacroOperacao parametroMacroOper)
	{
		CSIDebug.println("MicSolicitaLocalImpressao.processa -> INICIO");
		
		ControladorPerifericos control = componente.getPerifericos();
		Dicionario dicionario = null;
		MataBurro mb = null;
		JTextField textField;
		String stringLida;
		CampoCompleto cLocalImpressao;
		
		// The catch covers the casts of the CMOS manager to GerenciadorCMOSMB and of the component
		// to MataBurro. Either failing is reported as MB03.
		try
		{
			GerenciadorCMOSMB cmos = (GerenciadorCMOSMB)control.getCmos();
			mb = (MataBurro) componente;
			dicionario = mb.getDicionario();
			cLocalImpressao = null;
			stringLida = "";
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
						"Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "MB03");
						return 2;
		}
		
		try
		{
			// COD_LOCAL is overwritten with the trimmed typed text before any validation. When
			// validation later returns 1, the field still holds that rejected text.
			cLocalImpressao 	= (CampoCompleto) dicionario.getConjuntoCampos().getCampo("COD_LOCAL");
			CSIDebug.println("MicSolicitaLocalImpressao.processa -> pegou local impressao no dic: "+((CampoDisplay)cLocalImpressao).getValorAtual());
			
			textField = (JTextField) parametro.getParam();
			stringLida = textField.getText();
			CSIDebug.println("MicSolicitaLocalImpressao.processa -> stringLida antes = "+stringLida);
			
			((CampoDisplay) cLocalImpressao).setValorAtual(stringLida.trim());
			// The screen is shown here with the typed value and again at the end with the final
			// one.
			exibeTela("dadosinventariomb",componente);
		}
		catch (ExcecaoCampoNaoEncontrado e)
		{
			// A missing COD_LOCAL field is reported as MB02 and ends the operation with 2.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
						"Campo do dicionário não encontrado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "MB02");
						return 2;
		}
		
		// tratamento dado digitado
		CSIDebug.println("MicSolicitaLocalImpressao.processa -> stringLida depois = "+stringLida);
		// Example: "  " trims to "" and opens the dialog, while " 03 " trims to "03" and is
		// checked against the configuration.
		stringLida = stringLida.trim();
		if ( stringLida.equals("") )
		{
			String resposta = solicitaLocalImpressao(componente);
			CSIDebug.println("MicSolicitaLocalImpressao.processa -> resposta = "+resposta);
			// An empty code means Cancel or no selection. 1 is returned, and COD_LOCAL keeps the
			// empty value set earlier.
			if ( (resposta == null) || (resposta == ""))
				return 1;
			((CampoDisplay) cLocalImpressao).setValorAtual( resposta );
		}
		else
		{
			// On rejection, validaCampo has already shown MB46.
			if(!validaCampo(mb, stringLida))
				return 1;
				
			((CampoDisplay) cLocalImpressao).setValorAtual( stringLida );
		}
		// Shows the screen again so it reflects the code finally stored.
		exibeTela("dadosinventariomb",componente);
		return 0;
	}
}
