/*
 * Prepares and shows the date-interval request screen for modified products, which uses
 * gondola-layout labels. When pending CMOS labels carry a numeric layout below 500, it stops with
 * MB10 and returns 1. This is the opposite bound to the product screen's check. Otherwise it
 * stores the "layoutGondola" parameter as the CMOS label layout and clears the product-label flag.
 * It then fills the dictionary, writes four captions from MensagensPDV, blanks the description and
 * product code, and puts the last print date into MB_DADO1 before showing
 * "telasolicitaintervalodata". It returns 0 on display, 1 on message-only stops and 2 when an
 * error transaction is raised.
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

public class MicExibeTelaProdutosModificados extends MicTelasMB
{ 
	/**
	 * Message keys whose texts go into display fields MB_CAMPO1 to MB_CAMPO4, in that order.
	 */
	private static String CAMPO1 = "DATA_INICIAL_TELA_SOLICITA_DATA";
	private static String CAMPO2 = "DATA_FINAL_TELA_SOLICITA_DATA";
	private static String CAMPO3 = "CAMPO1_TELA_MERCADOLOGICO";
	private static String CAMPO4 = "CAMPO2_TELA_MERCADOLOGICO";

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
	{
		// Both casts assume a MataBurro component with a GerenciadorCMOSMB; mb is the same object
		// as componente, kept typed for getServicosMataburro.
		Dicionario dicionario = ((MataBurro) componente).getDicionario();
		GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) componente.getPerifericos().getCmos();
		MataBurro mb = (MataBurro)componente;
		
		CampoCompleto cCampo1 = null, cCampo2 = null, cCampo3 = null, cCampo4 = null;
		CampoCompleto cDescr = null, cCodProduto = null;
		String layoutPadrao = "";
		boolean existeEtiquetas = false;

		// Any failure reading the count leaves existeEtiquetas false, so the layout-conflict check
		// is skipped.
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
					// Example: "450" stops with MB10, while "500" passes because only a value
					// strictly below 500 stops. A non-numeric code fails parsing and is absorbed,
					// so setup continues.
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
				// Only a failure reading the stored layout gets here; it is reported as MB03 with
				// an invalid-data transaction.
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
			// All three steps share one catch, so a failure in any of them stops with MB12. If
			// setEtiquetaProduto fails, the layout written just before stays in the CMOS.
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
			// The dictionary is filled through MicTelasMB first; the captions and blanks below are
			// then set on top of that fill.
			preencheDicionario(dicionario, null, componente);
			cCampo1 = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_CAMPO1");
			cCampo2 = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_CAMPO2");
			cCampo3 = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_CAMPO3");
			cCampo4 = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_CAMPO4");
			cDescr = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("DESCR_COMP");
			cCodProduto = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("COD_AUT");
			CampoCompleto campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("PRECO_AVISTA");
			
			((CampoDisplay)cCampo1).setValorAtual(MensagensPDV.getDescricao(CAMPO1));
			((CampoDisplay)cCampo2).setValorAtual(MensagensPDV.getDescricao(CAMPO2));
			((CampoDisplay)cCampo3).setValorAtual(MensagensPDV.getDescricao(CAMPO3));
			((CampoDisplay)cCampo4).setValorAtual(MensagensPDV.getDescricao(CAMPO4));
			((CampoDisplay)cDescr).setValorAtual("");
			((CampoDisplay)cCodProduto).setValorAtual("");
			// The start of the interval is the MataBurro services' last print date. If that call
			// returns null, dataToString below throws NullPointerException, which the
			// ExcecaoCampoNaoEncontrado catch does not handle.
			Data dataInicial = mb.getServicosMataburro().getDataUltimaImpressao();
			CSIDebug.println ("MicExibeTelaProdutosModificados::processa-DataInicial[" + dataInicial + "]");
			Data dataFinal = new Data();
			CSIDebug.println ("MicExibeTelaProdutosModificados::processa-DataFinal[" + dataFinal + "]");
			preencheDicionario(dicionario, null, componente);
			
			CampoCompleto descMerc = null;
			// MB_DADO1 is written after the second preencheDicionario call, so the date text is
			// the last value set on that field before the screen opens.
			descMerc = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_DADO1");
			((CampoDisplay)descMerc).setValorAtual(dataInicial.dataToString());
		}
		catch (ExcecaoCampoNaoEncontrado e)
		{
			// Any missing dictionary field is reported as MB02 and the screen is not shown.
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
				
		// The label-type flag was already cleared in the CMOS step, so nothing is written to the
		// CMOS after the screen request.
		exibeTela("telasolicitaintervalodata", componente);
		return 0;
	}
}
