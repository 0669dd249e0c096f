/*
 * Prepares and shows the product-label data-entry screen of the MataBurro component. processa
 * first checks the CMOS for pending labels, and stops with message MB11 (return 1) when they exist
 * and their stored layout code parses to a number above 500. Otherwise it writes the
 * "layoutProduto" general parameter to the CMOS as the label layout. It then clears and fills the
 * dictionary fields the screen uses, shows "telasolicatadadosmb", and only then flags the CMOS
 * labels as product labels. It returns 0 when the screen is shown, 1 for message-only stops and 2
 * when an error transaction is passed to trataExcecaoMic.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicExibeTelaProdutoMB extends MicTelasMB
{
	/**
	 * Keys looked up in MensagensPDV for the caption texts written into the MB_CAMPO1 and
	 * MB_CAMPO2 display fields.
	 */
	private static String CAMPO1 = "CAMPO1_TELA_PRODUTO";
	private static String CAMPO2 = "CAMPO2_TELA_PRODUTO";
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
	{
		// Both casts assume a MataBurro component whose CMOS manager is a GerenciadorCMOSMB; any
		// other type throws ClassCastException here, outside every try block.
		Dicionario dicionario = ((MataBurro) componente).getDicionario();
		GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) componente.getPerifericos().getCmos();
		boolean existeEtiquetas = false;

		// Any failure reading the label count leaves existeEtiquetas false, so the pending-label
		// check is skipped and setup goes on.
		try{
			// Verifica se existem etiquetas gravadas no CMOS
			existeEtiquetas = cmos.getNumeroEtiquetas() > 0;
		}
		catch(Exception e){
			
		}
		if(existeEtiquetas){
			//Mostra a mensagem MB11 se o layout das etiquetas pendentes for maior que 500
			try
			{
				String codLayoutCmos = cmos.getLayoutEtiquetas();
				try{
					// Example: a stored code "510" gives 510 > 500 and stops with MB11. A code of
					// "300", or a non-numeric string whose NumberFormatException the inner catch
					// absorbs, lets the flow go on and overwrite the layout.
					int codigo = Integer.parseInt(codLayoutCmos);
					System.out.println("!!!!!!!!!!!!!!!!!!codigo=[" + codigo + "]");
					if(codigo > 500){
						componente.trataExcecaoMic(null,"MB11");
						return 1;
					}
				}
				catch(Exception e){
					
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				// Only a failure reading the layout string from the CMOS gets here; it is wrapped
				// with the macro-operation state, transaction, component and store numbers and
				// reported as MB03.
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "MB03");
				return 2;
			}
		}

		// seta no CMOS o tipo de layout que será usado
		CampoCompleto cCampo1 = null, cCampo2 = null;
		String layoutPadrao = "";

		// A missing parameter or a failed CMOS write stops with MB12 before any field is touched;
		// on success the same layoutPadrao is later passed to setCampoLayoutImpressora.
		try{
			layoutPadrao = ParametrosGeraisPDV.getDescricao("layoutProduto");
			cmos.setLayoutEtiquetas(layoutPadrao);
		}
		catch(Exception e){
			componente.trataExcecaoMic(null, "MB12");
			return 1;
		}
		
		// MB_DADO1 and MB_DADO2 are reset to empty so values from a previous screen are not shown;
		// every getCampo here can throw ExcecaoCampoNaoEncontrado, reported below as MB02.
		try
		{
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_DADO1")).setValorAtual("");
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_DADO2")).setValorAtual("");
			cCampo1 = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_CAMPO1");
			cCampo2 = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_CAMPO2");
			CampoCompleto campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_QTDE");
			CampoCompleto campo1 = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("DESCR_COMP");
			CampoCompleto campo2 = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_AUT");
			CampoCompleto campo3 = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_AVISTA");
			
			((CampoDisplay)cCampo1).setValorAtual(MensagensPDV.getDescricao(CAMPO1));
			((CampoDisplay)cCampo2).setValorAtual(MensagensPDV.getDescricao(CAMPO2));
			// preencheDicionario and setCampoLayoutImpressora are inherited from MicTelasMB; an
			// ExcecaoLocal from them is reported below as MB03.
			preencheDicionario(dicionario, null, componente);
			setCampoLayoutImpressora(layoutPadrao, dicionario);
		}
		catch (ExcecaoCampoNaoEncontrado e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] {
						getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB02");
			return 2;
		}
		catch(ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "MB03");
				return 2;
		}
		// setEtiquetaProduto(true) runs only on this success path, after the screen is requested,
		// so every early return leaves the CMOS flag unchanged.
		exibeTela("telasolicatadadosmb", componente);
		cmos.setEtiquetaProduto(true);
		return 0;
	}
}
