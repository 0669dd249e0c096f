/*
 * Collects extra label data for the product held in the CMOS manager. When the CMOS label layout
 * is "008", a dialog asks for a size, which is stored in TAM_MODA. Then necessitaDadoExtra may
 * find the product's modality in the VALOR_EXTRA parameter and a layout code of at most 500. In
 * that case a second dialog asks for a weight, which is stored in MB_PESO only if MB_QTDE holds an
 * integer of at least 1. Returns ALTERNATIVA_ZERO on the normal path, ALTERNATIVA_UM when the
 * quantity is not an integer, and ALTERNATIVA_DOIS after a cast or dictionary-field failure.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Solicita o peso do item
 * 
 * 
 */
public class MicSolicitaPeso extends MicTelasMB {

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicSolicitaPeso.processa: INICIO");
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSMB cmos = null;
			
		String layout="";
		
		Dicionario dicionario = ((MataBurro)componente).getDicionario();
				
		try {
			// A CMOS manager of another type is reported with code MB03 and ends the step with
			// ALTERNATIVA_DOIS.
			cmos = (GerenciadorCMOSMB) control.getCmos();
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
		
		Produto produto = cmos.getProduto();
    
		try{
			System.out.println("\n\n\n\n Tipo do Layout da Etiqueta :"+cmos.getLayoutEtiquetas());
			// If reading the layout throws, layout keeps its empty initial value and the size
			// prompt below is skipped.
			layout=cmos.getLayoutEtiquetas();
		} catch(Exception e){
			System.out.println("MicSolicitaPeso.processa Problema ao recuperar o layout da Etiqueta da CMOS");
		}
		
		// Only layout "008" asks for a size; necessitaDadoExtra reads the layout again on its own.
		if(layout.equals("008")){
			
			// solicitadadosModa never returns blank text: an empty answer comes back as a single
			// space.
			String Tamanho = solicitadadosModa();
			System.out.println("MicSolicitaPeso.processa Tamanho: "+Tamanho);
			
			
			// coloca tamanho no dicionário
			CampoCompleto cTamanho = null;
			try{
				System.out.println("MicSolicitaPeso.processa dicionario.getConjuntoCampos().getCampo(TAM_MODA) ");
				// A missing TAM_MODA field is reported with code MB02 and returns
				// ALTERNATIVA_DOIS, so the weight step is not reached.
				cTamanho = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("TAM_MODA");
				System.out.println("MicSolicitaPeso.processa dicionario.getConjuntoCampos().getCampo(TAM_MODA) VOLTA");
				((CampoDisplay)cTamanho).setValorAtual(Tamanho);
				System.out.println("\n\n\n MicSolicitaPeso.processa Apos setar ValorAtual com Tamanho: "+((CampoDisplay)cTamanho).getValorAtual());
			} catch (ExcecaoCampoNaoEncontrado e) {
				// Erro na aplicacao
				System.out.println("MicSolicitaPeso.processa ExcecaoCampoNaoEncontrado ");
				e.printStackTrace();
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
		}	
		
		CSIDebug.println("MicSolicitaPeso.processa: 1");
		
		//só necessita dado extra se o layout da etiqueta vai até 500 e a modalidade pertence a lista dos que possuem dado extra
		boolean dadoExtra = necessitaDadoExtra(cmos,produto);
		
		// The weight dialog is shown before the quantity is checked. The operator is asked even
		// when the quantity then leads to an early return, and the typed weight is then discarded.
		if (dadoExtra) {
			
			String peso = solicitaPeso();
			
			
			CampoCompleto cPeso = null;
			
			try {
				
				//deixa o peso apenas se o usuário tiver digitado alguma quantidade
				
				CampoCompleto novaqtd = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_QTDE");
				// The quantity is read from MB_QTDE and trimmed before parsing. "3" goes on to
				// store the weight, while "0" or "-2" return ALTERNATIVA_ZERO with MB_PESO
				// unchanged. "" or "1,5" fail to parse and return ALTERNATIVA_UM.
				String valAtual = ((CampoDisplay) novaqtd).getValorAtual().trim();
				try{
					int qtd = Integer.parseInt(valAtual);
					if (qtd < 1){
						return ALTERNATIVA_ZERO;	
					}
				} catch (NumberFormatException e){
					return ALTERNATIVA_UM;
				}
				
				// The weight is stored as the text typed, or "0" when the dialog was left blank;
				// it is not parsed here.
				cPeso = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_PESO");
				((CampoDisplay)cPeso).setValorAtual(peso);
				
				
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
				
		}				
				CSIDebug.println("MicSolicitaPeso.processa: 2");	
		return ALTERNATIVA_ZERO;
	}
	
	/**
	 * Shows a dialog with a label and a text field and returns the field's text. The pressed
	 * button is not read, so the text is returned however the dialog closes.
	 */
	private String solicitaPeso(){
		String title = MensagensPDV.getDescricao("TITULO_PESO");
		String labelPeso = MensagensPDV.getDescricao("LABEL_PESO");
		String okButton = MensagensPDV.getDescricao("OK_BUTTON");
		String cancelButton = MensagensPDV.getDescricao("CANCEL_BUTTON");
		String[] opcoes = {okButton,cancelButton};
		
		JLabel perguntaPeso = new JLabel(labelPeso);
		JTextField resposta = new JTextField();
		Object[] componentes = {perguntaPeso,resposta};
		
		JOptionPane.showOptionDialog(null,componentes,title,JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,null, opcoes, opcoes[0]);
		
		String resultado = resposta.getText();
		// Blank or whitespace-only input becomes "0"; other input is returned untrimmed.
		if (resultado == null || resultado.trim().equals("")){
			resultado = "0";
		}
		
		return resultado;
		
	}

	/**
	 * Returns true only when both tests pass: the product modality equals one comma-separated
	 * entry of the VALOR_EXTRA parameter, and the CMOS layout code parses to an integer of at most
	 * 500.
	 */
	private boolean necessitaDadoExtra(GerenciadorCMOSMB cmos, Produto produto) {

		TipoProduto tipo = produto.getTipoProduto();
		String parametro = "KG";
		parametro = ParametrosGeraisPDV.getDescricao("VALOR_EXTRA");
		CSIDebug.println("necessitaDadoExtra parametro: "+parametro);
		// Tokens are split on commas and not trimmed. With VALOR_EXTRA "KG,UN" a modality "UN"
		// matches, while with "KG, UN" the token is " UN" and does not.
		StringTokenizer st = new StringTokenizer(parametro,",",false);
		boolean resultado = false;
		String descricao = tipo.getModalidade();
		CSIDebug.println("necessitaDadoExtra Descricao: "+descricao);
		while(st.hasMoreTokens()){
			String temp = st.nextToken();		
			// The OR keeps resultado true once any token has matched.
			resultado |= descricao.equals(temp);
		}
		
		
		boolean layoutProduto = false;
		
		//pega o tipo de etiqueta
		
		try{
			String codLayoutCmos = cmos.getLayoutEtiquetas();
			int codigo = Integer.parseInt(codLayoutCmos);
			// For example "008" parses to 8 and passes, "600" fails, and a non-numeric code throws
			// and leaves layoutProduto false.
			layoutProduto = (codigo <= 500);
		} catch (Exception e){
			//nao tem dado extra 
		}
		
		
		
		CSIDebug.println("necessitaDadoExtra resultado: "+resultado);
		CSIDebug.println("necessitaDadoExtra layoutProduto: "+layoutProduto);
		
		if (resultado && layoutProduto){ 
			return true;
		}
		return false;
	}
	
	
	/**
	 * Uses the same dialog as solicitaPeso, asking for a size instead; blank input becomes a
	 * single space rather than "0".
	 */
	private String solicitadadosModa(){
		String title = MensagensPDV.getDescricao("TITULO_TAM");
		String labelPeso = MensagensPDV.getDescricao("LABEL_TAM");
		String okButton = MensagensPDV.getDescricao("OK_BUTTON");
		String cancelButton = MensagensPDV.getDescricao("CANCEL_BUTTON");
		String[] opcoes = {okButton,cancelButton};
		
		JLabel perguntaTam = new JLabel(labelPeso);
		JTextField respTamanho = new JTextField();
		Object[] componentes = {perguntaTam,respTamanho};
		
		JOptionPane.showOptionDialog(null,componentes,title,JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,null, opcoes, opcoes[0]);
		
		String resultado = respTamanho.getText();
		if (resultado == null || resultado.trim().equals("")){
			resultado = " ";
		}
		
		return resultado;
		
	}

}
