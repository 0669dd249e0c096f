/*
 * Records the counting-point code for the inventory screen. The text from the event's text field
 * is stored trimmed in COD_PONTO and the screen "dadosinventariomb" is shown. An empty entry then
 * opens a combo of the "pontosContagem" configuration constants, while a typed code is checked
 * against those same constants. A chosen or valid code is written back, the screen is shown again
 * and ALTERNATIVA_ZERO is returned. A cancelled choice or unknown code returns ALTERNATIVA_UM, and
 * cast or dictionary-field failures return ALTERNATIVA_DOIS.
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

/**
 * Solicita o ponto de contagem
 * 
 * 
 */
public class MicSolicitaPontoContagem extends MicTelasMB {

	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicSolicitaPontoContagem.processa -> INICIO");
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSMB cmos = null;
		
		CampoCompleto cPontoContagem;
		String stringLida;
		Dicionario dicionario = null;
		MataBurro mb = null;
		
		try {
			// If any of these casts fails, the failure is reported with code MB03 and
			// ALTERNATIVA_DOIS is returned before the dictionary is used.
			cmos = (GerenciadorCMOSMB) control.getCmos();
			mb = ((MataBurro)componente);
			dicionario = mb.getDicionario();
			cPontoContagem = null;
			// These assignments keep cPontoContagem and stringLida definitely assigned for the
			// code after the second try block.
			stringLida = "";
		} catch (ClassCastException e) {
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
			return ALTERNATIVA_DOIS;
		}
		
		try {
			cPontoContagem = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("COD_PONTO");
			CSIDebug.println("MicSolicitaPontoContagem.processa -> pegou ponto contagem no dic: "+((CampoDisplay)cPontoContagem).getValorAtual());
			
			// The event parameter must be a JTextField; another type raises ClassCastException,
			// which the handler below does not catch.
			JTextField paramField = (JTextField) evento.getParam();
			stringLida = paramField.getText();
			CSIDebug.println("MicSolicitaPontoContagem.processa -> stringLida antes = "+stringLida);
			((CampoDisplay) cPontoContagem).setValorAtual(stringLida.trim());
			
			// The screen first shows the raw trimmed entry, before it is validated or replaced by
			// a choice from the list.
			exibeTela("dadosinventariomb", componente);

		} catch (ExcecaoCampoNaoEncontrado e) {
			// Erro na aplicacao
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
			return ALTERNATIVA_DOIS;
		} 
		
		CSIDebug.println("MicSolicitaPontoContagem.processa -> stringLida depois = "+stringLida);
		
		// Trimming here sends whitespace-only input down the list-selection path.
		stringLida  = stringLida.trim();
		
		if(stringLida.equals("")) {
			
			// solicita cód do ponto de contagem
			String resposta = solicitaPontoContagem(componente);
			
			// A null answer, or the empty literal that solicitaPontoContagem returns on Cancel or
			// when no code is read, returns ALTERNATIVA_UM without showing the screen again.
			if((resposta == null) || (resposta == "")) {
				return ALTERNATIVA_UM;
			} else {
				((CampoDisplay) cPontoContagem).setValorAtual(resposta);
			}
			
		} else {
			// valida o código do ponto
			
			if(!validaCampo(mb, stringLida)) {
				// validaCampo has already shown message MB47 for an unknown code; COD_PONTO keeps
				// the unvalidated text stored above.
				return ALTERNATIVA_UM;
				
			} else {
				((CampoDisplay) cPontoContagem).setValorAtual(stringLida);
			}
			
		}
		
		// Shown again so the screen reflects the code that was chosen or validated.
		exibeTela("dadosinventariomb", componente);

		return ALTERNATIVA_ZERO;
	}

	/**
	 * Solicita ao operador o ponto de contagem, escolhido numa lista
	 * montada a partir das constantes de configuração.
	 * @param componente
	 * @return o código do ponto selecionado ou vazio
	 */
	private String solicitaPontoContagem(Componente componente) {

		String title = MensagensPDV.getDescricao("MB42");
		String labelPergunta = MensagensPDV.getDescricao("MB43");
		String okButton = MensagensPDV.getDescricao("OK_BUTTON");
		String cancelButton = MensagensPDV.getDescricao("CANCEL_BUTTON");

		String[] opcoes = { okButton, cancelButton };

		Object[] componentes = new Object[2];
		componentes[0] = new JLabel(labelPergunta);

		CSICombo resposta = new CSICombo();
		String resultado = "";
		ConstantesConfiguracao constConf =
			new ConstantesConfiguracao("pontosContagem", Locale.getDefault());

		Constante[] constantes = constConf.getConstantes();
		String[] descricoes = new String[constantes.length];
		String[] codigos = new String[constantes.length];
		
		// codigos and descricoes are filled at the same index, so the combo pairs each description
		// with its constant's code.
		for (int i = 0; i < constantes.length; i++) {

			codigos[i] = constantes[i].getCodigo();
			descricoes[i] = constantes[i].getDescricao();
		}

		try {
			resposta.atualizaLista(descricoes,codigos);
		} catch (ExcecaoListasInconsistentes inconsistentes) {
		}
		
		componentes[1] = resposta;

		// ret is the index of the pressed option, 0 for OK and 1 for Cancel. Closing the dialog
		// gives JOptionPane.CLOSED_OPTION, which is not 1, so the selection is still read.
		int ret =
			JOptionPane.showOptionDialog(
				null,
				componentes,
				title,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				opcoes,
				opcoes[0]);

		/* retorna vazio se o botão Cancelar foi clicado */
		if (ret == 1) {
			return resultado;
		}
		try {
			// If the combo cannot supply a code, either exception leaves resultado as the empty
			// string.
			resultado = resposta.getCodigoSelecionado();
		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		}
		if (resultado == null) {
			resultado = "";
		}
		return resultado;
	}
	
	/**
	 * Reloads the "pontosContagem" constants on each call and accepts the code only if
	 * existeConstante finds it. Otherwise message MB47 is shown on the component's screen and
	 * false is returned.
	 */
	private boolean validaCampo(MataBurro mb,String campo) {
		boolean retorno = true;
		ConstantesConfiguracao constConf =
			new ConstantesConfiguracao("pontosContagem", Locale.getDefault());
		
		
		if(!constConf.existeConstante(campo)) {
			
			mb.mostraMensagemTela(2, MensagensPDV.getDescricao("MB47"));
			retorno = false;
		}
		
		return retorno;
	}
}
