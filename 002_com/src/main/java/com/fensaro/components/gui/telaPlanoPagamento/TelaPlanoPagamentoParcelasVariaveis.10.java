package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.table.DefaultTableModel;

public class TelaPlanoPagamentoParcelasVariaveis extends CSIManutencaoCadastro  {

	private String titulo = "";
	private String labelBotao = "";
	
	private String erroCodigo = "";
	private String erroDescricao = "";
	private String erroPeso = "";
	private String erroDiaSemana = "";
	private String erroDiaMes = "";
	private String erroFormaRecebimento = "";
	private String erroEntrada = "";
	private String erroJuros = "";
	private String erroValorMax = "";
	private String erroNenhumaFaixa = "";
	private String erroPercentualInvalido = "";

	private void setImagensBotoes() {

		getCSIButton1().setIcon(
			getImageIcon(new StringBuffer()
			.append(getParamClient().getUrlImagens())
			.append("incluir.gif").toString()));

		getCSIButton1().setDisabledIcon(
			getImageIcon(new StringBuffer()
			.append(getParamClient().getUrlImagens())
			.append("incluir2.gif").toString()));

		getCSIButton11().setIcon(
			getImageIcon(new StringBuffer()
			.append(getParamClient().getUrlImagens())
			.append("excluir.gif").toString()));

		getCSIButton11().setDisabledIcon(
			getImageIcon(new StringBuffer()
			.append(getParamClient().getUrlImagens())
			.append("excluir2.gif").toString()));

	}
	
	/**
	 * Both buttons are enabled, and the five period fields are filled from the given values; a
	 * rejected value stops the remaining fields from being set, without any message.
	 */
	private void setModoAlteracaoExclusao(
			int periodo1, int periodo2, int paraDia, int aposDias, 
			int entreDias) {
		
		CSIDebug.println("ModoAlteracaoExclusao");
		
		getCSIButton1().habilita();
		getCSIButton11().habilita();

		try {
			getCSINumPeriodoDias().setValor(periodo1);
			getCSINumPeriodoDia2().setValor(periodo2);
			getCSINumParaDia().setValor(paraDia);
			getCSINumApos().setValor(aposDias);
			getCSINumNumeroEntre().setValor(entreDias);

		} catch (ExcecaoDadoInvalido e) {}

	}

	/**
	 * The delete button stays disabled because there is nothing selected to remove; the period
	 * fields are cleared and reopened for typing.
	 */
	private void setModoInclusao() {
		getCSIButton1().habilita();
		getCSIButton11().desabilita();

		getCSINumPeriodoDias().limpa();
		getCSINumPeriodoDia2().limpa();
		getCSINumParaDia().limpa();
		getCSINumApos().limpa();
		getCSINumNumeroEntre().limpa();

		getCSINumPeriodoDias().habilita();
		getCSINumPeriodoDia2().habilita();
		getCSINumParaDia().habilita();
		getCSINumApos().habilita();
		getCSINumNumeroEntre().habilita();
	}

	/**
	 * With no code typed, opens the plan browser so one can be picked; cancelling puts focus back
	 * on the code field and aborts with ExcecaoDadoInvalido.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {

		if (gettxtCodProduto().getNumeric() == null) {

			CSIBrowserConsulta bPlano = criaBrowserPlanoPag();
			InterfaceLine v = bPlano.play(getCSIFrame1());

			if (v == null) {
				gettxtCodProduto().requestFocus();
				throw new ExcecaoDadoInvalido();

			}
			 else {

				// A failure converting the chosen code leaves the field empty without signalling
				// it.
				try {
					gettxtCodProduto().setValor(
						new Integer(((DadoString) v.getDado(0)).getValor()));
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * With no code typed, asks the server for a new plan identifier for this session; any failure
	 * is turned into ExcecaoDadoInvalido.
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		if (gettxtCodProduto().getNumeric() == null) {
			try {
				int identificador =
					getClienteCadastroPlanoPagamento()
						.getIdentificadorPlanoPagamento(
						getParamClient().getIdSessao());

				gettxtCodProduto().setValor(identificador);

			} catch (Exception e) {

				throw new ExcecaoDadoInvalido();

			}
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, switching to the tab that holds
	 * the field, focusing it and showing its message; true means every check passed.
	 */
	public boolean validaDadosTela() {

		if (gettxtCodProduto().getNumeric() == null) {
			gettxtCodProduto().requestFocus();
			getMsg().mostraMensagemErro(
					erroCodigo,
					titulo,
					labelBotao);
			return false;
		}

		if (gettxtDescricao().getText().equals("")) {
			getJTabbedPane1().setSelectedIndex(0);
			gettxtDescricao().requestFocus();
			getMsg().mostraMensagemErro(
					erroDescricao,
					titulo,
					labelBotao);
			return false;
		}

		try {
			String textoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getData();

			if (textoPeso == null || textoPeso.trim().equals("")) {
				getJTabbedPane1().setSelectedIndex(0);
				getCSIPainelGeralPlanoPag1().getcsiMnPeso().requestFocus();
				getMsg().mostraMensagemErro(
						erroPeso,
						titulo,
						labelBotao);
				return false;
			}
		} catch (Exception e) {
			getJTabbedPane1().setSelectedIndex(0);
			getCSIPainelGeralPlanoPag1().getcsiMnPeso().requestFocus();
			getMsg().mostraMensagemErro(
					erroPeso,
					titulo,
					labelBotao);
			return false;
		}

		CSIBigDecimal valMax = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getValor();
		CSIBigDecimal valMin = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getValor();

		// Equal maximum and minimum are accepted, so a single fixed value passes; only a maximum
		// strictly below the minimum is rejected.
		if (!valMax.equals(valMin)) {
			// diferentes
			if (valMax.lesser(valMin)) {
				getJTabbedPane1().setSelectedIndex(0);
				getCSIPainelGeralPlanoPag1().getcsiMnValMax().requestFocus();
				getMsg().mostraMensagemErro(
						erroValorMax,
						titulo,
						labelBotao);
				return false;
			}
		}

		// Verificacoes para o tipo de desconto
		try {
			String tipoDesconto = getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getCodigoSelecionado();
			int tipoDesc = Integer.parseInt(tipoDesconto);

			// The percentage limit applies only when the selected discount type code is 0; any
			// other code skips it.
			if (tipoDesc == 0) {
				// Percentual de desconto deve ser menor que 100
				CSIBigDecimal valor = getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getValor();
	
				// A percentage of exactly 100 is rejected as well, since the test requires the
				// value to be strictly below CEM.
				if (!valor.lesser(CSIBigDecimal.CEM)) {
					getJTabbedPane1().setSelectedIndex(0);
					getCSIPainelGeralPlanoPag1().getcsiMnDesconto().requestFocus();
					getMsg().mostraMensagemErro(
							erroPercentualInvalido,
							titulo,
							labelBotao);
					return false;
				}
			}
		} catch (Exception e) {
			// tipo de desconto nao numerico: ignora a verificacao do percentual
		}

		if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected()) {
			try {
				Periodo p = new Periodo(getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(),
					getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada());
				
				CSIDebug.println(p.toString());
				
			} catch (ExcecaoDataInicialInvalida e) {
				getJTabbedPane1().setSelectedIndex(1);
				getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().requestFocus();
				String msg = "";

				try {
					msg = getConstantes().busca("ERRO_DATA_INICIAL_VALIDADE_PLANO");
				} catch (ExcecaoObjetoInexistente ex1) {}
				getMsg().mostraMensagemErro(
						msg,
						tituloJanelaMsgErro,
						laBoOk);
				return false;

			} catch (ExcecaoDataFinalInvalida e) {
				getJTabbedPane1().setSelectedIndex(1);
				getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().requestFocus();
				String msg = "";
				try {
					msg = getConstantes().busca("ERRO_DATA_FINAL_VALIDADE_PLANO");
				} catch (ExcecaoObjetoInexistente ex2) {}
				getMsg().mostraMensagemErro(
					msg,
					tituloJanelaMsgErro,
					laBoOk);
				return false;

			} catch (ExcecaoDataNaoDigitada e) {
				CSIDebug.println(
					new StringBuffer().append("ERRO :: Periodo :: ")
						.append(e).toString());
			}

		}
		

		// At least one associated process is required.
		Vector dv = getcsiGenericRNN().getDadosTabela();
		Enumeration enumeration = dv.elements();

		if (!enumeration.hasMoreElements()) {
			getJTabbedPane1().setSelectedIndex(2);
			getcsiPanelMacroAssociada().getBiProcesso().requestFocus();
			String msg = "";
			
			try {
				msg = getConstantes().busca("ERRO_PROCESSO");
			} catch (ExcecaoObjetoInexistente e) {}
			
				getMsg().mostraMensagemErro(
					msg,
					tituloJanelaMsgErro,
					laBoOk);
			return false;
		}

		// A missing down-payment list is an error only when a minimum percentage above zero was
		// entered.
		if (getrelNNEntrada().getDadosTabela() == null
			|| getrelNNEntrada().getDadosTabela().size() == 0) {

			
				if (getCSIMnPercMin().getValue() > 0) {
					getJTabbedPane1().setSelectedIndex(4);
					getrelNNEntrada()
						.getCSIBrowserIntegrator1()
						.requestFocus();
					getMsg().mostraMensagemErro(
						erroEntrada,
						titulo,
						labelBotao);
	
					return false;
				}

		}

		// Interest rate must be strictly positive; zero is rejected.
		if (getCSIPainelJuros1().getCSIMnTaxaJuros().getValue() <= 0) {
			getJTabbedPane1().setSelectedIndex(3);
			getCSIPainelJuros1().getCSIMnTaxaJuros().requestFocus();
			getMsg().mostraMensagemErro(
				erroJuros,
				titulo,
				labelBotao);
			return false;
		}

		if (getCSIRelacionamentoNNDuplo1().getDadosTabela() == null
			|| getCSIRelacionamentoNNDuplo1().getDadosTabela().size() == 0) {
			getJTabbedPane1().setSelectedIndex(5);
			getMsg().mostraMensagemErro(
					erroFormaRecebimento,
					titulo,
					labelBotao);
				return false;
		} 
		else {
			Vector vetorParcelas = 
				((DefaultTableModel) getScrollPaneTable().getModel()).getDataVector();
			
			if (vetorParcelas == null || vetorParcelas.size() == 0) {
					getJTabbedPane1().setSelectedIndex(6);
					getCSINumNumeroParcelas().requestFocus();
					getMsg().mostraMensagemErro(
							erroNenhumaFaixa,
							titulo,
							labelBotao);
					return false;
				}
		}

		// Verifica se algum dia da semana e do mes foi valorizado
		if (getCSIPainelHabilitacaoPlanoPag1().nenhumDiaSemanaChecado()) {
			getJTabbedPane1().setSelectedIndex(1);
			getMsg().mostraMensagemErro(
				erroDiaSemana,
				titulo,
				labelBotao);
			return false;
		}
		
		if (getCSIPainelHabilitacaoPlanoPag1().nenhumDiaMesChecado()) {
			getJTabbedPane1().setSelectedIndex(1);
			getMsg().mostraMensagemErro(
					erroDiaMes,
					titulo,
					labelBotao);
			return false;
		}
		
		
		return true;

	}
	
	/**
	 * Returns true only when the range diaInicial..diaFinal overlaps no row of the installments
	 * table; on overlap it focuses the offending field, shows the matching message and returns
	 * false.
	 */
	private boolean validaFaixa(int diaInicial, int diaFinal) {
		int numLinhas = 
			((DefaultTableModel) getScrollPaneTable().getModel()).getRowCount();
		
		int[] tabelaDiasIniciais = new int[numLinhas];
		int[] tabelaDiasFinais = new int[numLinhas];
		
		
		// Cells that are not numeric leave the array slot at 0, so that row is compared as
		// starting or ending at day 0.
		for (int i=0; i < numLinhas; i++) {
			try {
				String sNum = (String) ((DefaultTableModel)getScrollPaneTable().getModel()).getValueAt(i, 0);
				int numero = Integer.parseInt(sNum);
				tabelaDiasIniciais[i] = numero;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}		

			try {
				String sNum = (String) ((DefaultTableModel)getScrollPaneTable().getModel()).getValueAt(i, 1);
				int numero = Integer.parseInt(sNum);
				tabelaDiasFinais[i] = numero;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}		
		}

		for (int i=0; i < numLinhas; i++) {
			int tDiaInicial = tabelaDiasIniciais[i];
			int tDiaFinal = tabelaDiasFinais[i];

			// A new range is rejected when either endpoint falls inside an existing row, inclusive
			// at both ends; e.g. rows 1-10 reject a start of 10 or an end of 1. A new range that
			// fully encloses an existing one, such as 0-20 around 1-10, passes this check.
			if(diaInicial >= tDiaInicial && diaInicial <= tDiaFinal) {
				try {
					getCSINumPeriodoDias().requestFocus();
					getMsg().mostraMensagemErro(
							getConstantes().busca("PLANV_ERRO_FAIXA_INICIO"),
							titulo,
							labelBotao);
				} catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
				}
				return false;
			} else if (diaFinal >= tDiaInicial && diaFinal <= tDiaFinal) {
				try {
					getCSINumPeriodoDia2().requestFocus();
					getMsg().mostraMensagemErro(
							getConstantes().busca("PLANV_ERRO_FAIXA_FIM"),
							titulo,
							labelBotao);
				} catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
				}
				return false;
			}
		}
		
		return true;
		
	}

	
}
