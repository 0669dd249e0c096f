/*
 * Prepares and shows the promotional-products screen, which also uses gondola-layout labels. When
 * pending CMOS labels have a numeric layout below 500, it stops with MB10 and returns 1. Otherwise
 * it writes the "layoutGondola" parameter as the CMOS label layout and clears the product-label
 * flag. It then fills the dictionary, sets two date captions from MensagensPDV, blanks the
 * description and product code, and writes the last print date into MB_DADO1 before showing
 * "telaprodutospromocao". It returns 0 on display, 1 on message-only stops and 2 after an error
 * transaction.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicExibeTelaProdutosPromocao extends MicTelasMB
{
	/**
	 * Message keys for the start-date and end-date captions placed in MB_CAMPO1 and MB_CAMPO2.
	 */
	private static String CAMPO1 = "DATA_INICIAL_TELA_SOLICITA_DATA";
	private static String CAMPO2 = "DATA_FINAL_TELA_SOLICITA_DATA";

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
	{
		Dicionario dicionario = ((MataBurro) componente).getDicionario();
		GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) componente.getPerifericos().getCmos();
		MataBurro mb = (MataBurro)componente;
		
		CampoCompleto cCampo1 = null, cCampo2 = null;
		CampoCompleto cDescr = null, cCodProduto = null;
		String layoutPadrao = "";
		boolean existeEtiquetas = false;

		// If reading the count throws, existeEtiquetas stays false and the layout check is
		// skipped.
		try{
			// verifica se existe etiquetas para serem impressas
			existeEtiquetas = cmos.getNumeroEtiquetas() > 0;
		}
		catch(Exception e){
			
		}
		if(existeEtiquetas){
			//Mostra a mensagem MB10 se o layout das etiquetas pendentes for menor que 500
			try{
				String codLayoutCmos = cmos.getLayoutEtiquetas();
				try{
					// Example: a stored "120" stops with MB10, while "600" or an unparseable code
					// lets setup continue and replace the stored layout.
					int cod = Integer.parseInt(codLayoutCmos);
					if(cod < 500){
						componente.trataExcecaoMic(null,"MB10");
						return 1;
					}
				}
				catch(Exception e){
					
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				// A failure reading the stored layout is reported as MB03, returning 2.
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
		try{
			// Layout and flag are written before any field work; a failure at any of the three
			// calls stops with MB12.
			layoutPadrao = ParametrosGeraisPDV.getDescricao("layoutGondola");
			cmos.setLayoutEtiquetas(layoutPadrao);
			cmos.setEtiquetaProduto(false);
		}
		catch(Exception e){
			componente.trataExcecaoMic(null, "MB12");
			return 1;
		}

		try
		{
			// The first fill comes before the captions and blanks, which are then written over it.
			preencheDicionario(dicionario, null, componente);
			cCampo1 = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_CAMPO1");
			cCampo2 = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_CAMPO2");
			cDescr = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("DESCR_COMP");
			cCodProduto = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_AUT");
			CampoCompleto campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_AVISTA");
			
			((CampoDisplay)cCampo1).setValorAtual(MensagensPDV.getDescricao(CAMPO1));
			((CampoDisplay)cCampo2).setValorAtual(MensagensPDV.getDescricao(CAMPO2));
			((CampoDisplay)cDescr).setValorAtual("");
			((CampoDisplay)cCodProduto).setValorAtual("");
			// The last print date from the MataBurro services is the interval start; a null result
			// would make dataToString below throw, outside the caught exception type.
			Data dataInicial = mb.getServicosMataburro().getDataUltimaImpressao();
			CSIDebug.println ("MicExibeTelaProdutosModificados::processa-DataInicial[" + dataInicial + "]");
			Data dataFinal = new Data();
			CSIDebug.println ("MicExibeTelaProdutosModificados::processa-DataFinal[" + dataFinal + "]");
			preencheDicionario(dicionario, null, componente);
			
			CampoCompleto descMerc = null;
			// MB_DADO1 is set after the second preencheDicionario, so the date text is its final
			// value when the screen opens.
			descMerc = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_DADO1");
			((CampoDisplay)descMerc).setValorAtual(dataInicial.dataToString());
		}
		catch (ExcecaoCampoNaoEncontrado e)
		{
			// A missing dictionary field is reported as MB02 and no screen is shown.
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
		exibeTela("telaprodutospromocao", componente);
		return 0;
	}
}
