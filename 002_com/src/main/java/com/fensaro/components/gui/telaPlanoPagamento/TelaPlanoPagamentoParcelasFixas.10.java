/*
 * Checks and edits a payment-plan maintenance form built from tabs, a table of installment rows
 * and lazily created numeric fields. validaDadosTela walks the tabs in order, selects the tab
 * holding the first failing field, shows the matching error message and returns false. Otherwise
 * it returns true. When a row of the installment table is selected, valueChanged reads that row's
 * cells and setModoAlteracaoExclusao copies them into the edit fields. The edit fields use the
 * vencimento mode held in tipoVenc. mapVetorLinhasTabela2DVAcessibilidade turns table rows into
 * access entries wrapped in a DadoVetor.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.browser.TableSorter;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class TelaPlanoPagamentoParcelasFixas extends CSIManutencaoCadastro implements IntCSITableBehavior
{

	/**
	 * Each check that fails selects its own tab: 0 for general data, 1 for enablement days and
	 * validity, 2 for processes, 4 for entries, 5 for receipt forms and 6 for installments. Later
	 * checks run only when every earlier check has passed.
	 */
	public boolean validaDadosTela()
	{

		try
		{
			//Verificação dos campos obrigatórios
			if (gettxtCodProduto().getNumeric() == null)
			{

				gettxtCodProduto().requestFocus();
				getMsg().mostraMensagemErro(erroCodigo, titulo, labelBotao);
				return false;
			}

			if (gettxtDescricao().getText().equals(""))
			{

				getJTabbedPane1().setSelectedIndex(0);
				gettxtDescricao().requestFocus();
				getMsg().mostraMensagemErro(erroDescricao, titulo, labelBotao);
				return false;
			}

			String textoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getData();

			if (textoPeso == null || textoPeso.trim().equals(""))
			{
				getJTabbedPane1().setSelectedIndex(0);
				getCSIPainelGeralPlanoPag1().getcsiMnPeso().requestFocus();
				getMsg().mostraMensagemErro(erroPeso, titulo, labelBotao);
				return false;
			}
			else
			{
				//valida o valor máximo e valor mínimo
				CSIBigDecimal valMax = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getValor();
				CSIBigDecimal valMin = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getValor();

				// Equal maximum and minimum pass. Only a maximum strictly lower than the minimum
				// is rejected.
				if (!valMax.equals(valMin))
				{
					if (valMax.lesser(valMin))
					{
						getJTabbedPane1().setSelectedIndex(0);
						getCSIPainelGeralPlanoPag1().getcsiMnValMax().requestFocus();
						getMsg().mostraMensagemErro(erroValorMax, titulo, labelBotao);
						return false;
					}
				}

				try
				{
					String tipoDesconto = getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getCodigoSelecionado();
					// A combo code that is not a number throws. The inner catch prints it and
					// validation goes on to the next check.
					int tipoDesc = Integer.parseInt(tipoDesconto);
					if (tipoDesc == 0)
					{
						CSIBigDecimal valor = getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getValor();
						// With discount type code 0 the value must be strictly below CEM, so a
						// value equal to CEM is rejected too.
						if (!(valor.lesser(CSIBigDecimal.CEM)))
						{
							getJTabbedPane1().setSelectedIndex(0);
							getCSIPainelGeralPlanoPag1().getcsiMnDesconto().requestFocus();
							getMsg().mostraMensagemErro(erroPercentualInvalido, titulo, labelBotao);
							return false;
						}
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				//Valida da tela de Habilitações
				if (getCSIPainelHabilitacaoPlanoPag1().nenhumDiaSemanaChecado())
				{
					getJTabbedPane1().setSelectedIndex(1);
					getMsg().mostraMensagemErro(erroDiaSemana, titulo, labelBotao);
					return false;
				}

				if (getCSIPainelHabilitacaoPlanoPag1().nenhumDiaMesChecado())
				{
					getJTabbedPane1().setSelectedIndex(1);
					getMsg().mostraMensagemErro(erroDiaMes, titulo, labelBotao);
					return false;
				}

				if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected())
				{
					try
					{
						// The Periodo is built only for the exceptions its constructor throws on a
						// bad start or end date. ExcecaoDataNaoDigitada is ignored below, so a
						// date left blank does not block saving.
						new Periodo(
								getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(),
								getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada());
					}
					catch (ExcecaoDataInicialInvalida e)
					{
						getJTabbedPane1().setSelectedIndex(1);
						getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().requestFocus();
						String msg = "";
						try
						{
							// If the constant is not found, msg stays "" and an empty error
							// message is still shown.
							msg = getConstantes().busca("ERRO_DATA_INICIAL_VALIDADE_PLANO");
						}
						catch (ExcecaoObjetoInexistente ex)
						{}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
						return false;
					}
					catch (ExcecaoDataFinalInvalida e)
					{
						getJTabbedPane1().setSelectedIndex(1);
						getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().requestFocus();
						String msg = "";
						try
						{
							msg = getConstantes().busca("ERRO_DATA_FINAL_VALIDADE_PLANO");
						}
						catch (ExcecaoObjetoInexistente ex)
						{}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
						return false;
					}
					catch (ExcecaoDataNaoDigitada e)
					{}
				}

				// The plan needs at least one row in the process table. With none, focus moves to
				// the process input on tab 2.
				Vector dv = getcsiGenericRNN().getDadosTabela();

				Enumeration enumeration = dv.elements();
				if (!enumeration.hasMoreElements())
				{
					getJTabbedPane1().setSelectedIndex(2);
					getcsiPanelMacroAssociada().getBiProcesso().requestFocus();
					String msg = "";
					try
					{
						msg = getConstantes().busca("ERRO_PROCESSO");
					}
					catch (ExcecaoObjetoInexistente e)
					{}
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
					return false;
				}

				//Entradas
				if (getrelNNEntrada().getDadosTabela() == null
						|| getrelNNEntrada().getDadosTabela().size() == 0)
				{

					//Percentual minimo esta habilitado -> Tem entrada. 
					if (getCSIMnPercMin().getValue() > 0)
					{
						getJTabbedPane1().setSelectedIndex(4);
						getMsg().mostraMensagemErro(erroEntrada, titulo, labelBotao);
						return false;
					}
				}

				if (getCSIRelacionamentoNNDuplo1().getDadosTabela() == null
						|| getCSIRelacionamentoNNDuplo1().getDadosTabela().size() == 0)
				{
					getJTabbedPane1().setSelectedIndex(5);
					getMsg().mostraMensagemErro(erroFormaRecebimento, titulo, labelBotao);
					return false;
				}

				if (getTabelaParcelas().getRowCount() == 0)
				{
					getJTabbedPane1().setSelectedIndex(6);
					getMsg().mostraMensagemErro(erroNumParcelas, titulo, labelBotao);
					return false;
				}
				else
				{
					// Column 3 holds the installment number as text. The numbers are sorted so the
					// loop below can require exactly 1..n. For example, [1,2,4] fails at index 2
					// and reports the missing number 3. [1,1,2] fails at index 1 and reports 2.
					int[] numParcelas = new int[getTabelaParcelas().getRowCount()];

					for (int i = 0; i < getTabelaParcelas().getRowCount(); i++)
					{
						String numParcela = (String) getTabelaParcelas().getValueAt(i, 3);
						numParcelas[i] = Integer.parseInt(numParcela);
					}
					//Ordenação dos numeros
					java.util.Arrays.sort(numParcelas);

					//Verifica as parcelas, se todas foram preenchidas.
					for (int i = 0; i < numParcelas.length; i++)
					{
						if (numParcelas[i] != (i + 1))
						{
							getJTabbedPane1().setSelectedIndex(6);
							getMsg().mostraMensagemErro(
									new StringBuffer().append
											(getConstantes().busca("PLANFIX_ERRO_FALTA_PARCELA")).append
											(i + 1).toString(),
									titulo,
									labelBotao);
							return false;
						}
					}
					// The percentages must add up to 100 only when the factor is zero. Any
					// non-zero factor skips this check.
					if (this.getCSINumFator().getValue() == 0.0) {
						//Verifica o total da soma das parcelas, se deu 100%
						CSIBigDecimal soma = CSIBigDecimal.ZERO;
						for (int i = 0; i < getTabelaParcelas().getRowCount(); i++) {
							String percTxt = (String) getTabelaParcelas().getValueAt(i, 0);
							// The last character of the cell is dropped and a decimal comma
							// becomes a dot, so text like "50,0" followed by one symbol becomes
							// "50.0" for the CSIBigDecimal parser.
							percTxt = percTxt.substring(0,percTxt.length()-1).trim();
							percTxt = percTxt.replace(',','.');
							soma = soma.add(new CSIBigDecimal(percTxt));
						}
						// Only the value returned by intValue is compared with 100, not the exact
						// decimal sum.
						int total = soma.intValue();

						if (total != 100) {
							getJTabbedPane1().setSelectedIndex(6);
							getMsg().mostraMensagemErro(erroSomaParcelas, titulo, labelBotao);
							return false;
						}
					}
				}
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return true;
		}

	}
	
	private CSINumeric ivjCSINumDiasMeses = null;

	private CSINumeric ivjCSINumDiaFixo = null;

	/**
	 * Vencimento mode used by the switch in setModoAlteracaoExclusao: 1 is a date, 2 a fixed day
	 * and 3 a count of days or months. The initial -1 matches no case, so no vencimento field is
	 * filled.
	 */
	private int tipoVenc = -1;

	/**
	 * Stays -1 until the first non-empty selection. That first selection only records its row here
	 * and does not fill the edit fields.
	 */
	private int linSelInx = -1;

	/**
	 * The row index comes from getMinSelectionIndex, so with several rows selected the lowest
	 * index is used.
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent e)
	{
		ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		int selectedRow = lsm.getMinSelectionIndex();
		if (!lsm.isSelectionEmpty())
		{
			// a primeira seleção apenas registra a linha
			if (linSelInx == -1)
			{
				linSelInx = selectedRow;
				return;
			}
			try
			{
				// Cells are read from the DefaultTableModel wrapped by the TableSorter, by
				// selected row. Columns are 0 percentage, 1 vencimento, 2 days/months text and 3
				// installment number.
				Vector v = (Vector) ((DefaultTableModel) ((TableSorter) getTabelaParcelas().getModel()).getModel()).getDataVector().elementAt(selectedRow);

				String percentual = (String) v.elementAt(0);
				String vencimento = (String) v.elementAt(1);
				String tipoDiasMeses = (String) v.elementAt(2);
				String numParcela = (String) v.elementAt(3);
				int tipo = -1;
				// The tipo stays -1 for blank text. It is 0 when the text equals the PLANFIX_DIAS2
				// constant and 1 for any other text.
				if (tipoDiasMeses != null && !tipoDiasMeses.equals(""))
				{
					if (tipoDiasMeses.equals(getConstantes().busca("PLANFIX_DIAS2")))
						tipo = 0;
					else
						tipo = 1;
				}
				setModoAlteracaoExclusao(percentual, vencimento, tipo, numParcela);
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}

	}

	/**
	 * Fills the edit fields from one table row and enables the include and delete buttons. The
	 * switch chooses the vencimento field from tipoVenc, not from the diasMeses argument.
	 */
	private void setModoAlteracaoExclusao(
			String percentual,
			String vencimento,
			int diasMeses,
			String numParcela)
		{

		CSIDebug.println(
				"#### TelaPlanoPagamentoParcelasFixas.setModoAlteracaoExclusao(String, String, int) ##INICIO##",
				1);

		if ((percentual == null) || (vencimento == null))
		{
			// A row with no percentage or no vencimento clears the form instead of loading it.
			limpa();
		}
		else
		{
			getCSIBtIncluir().habilita();
			getCSIBtExcluir().habilita();

			getCSINumPercentual().setValor(cSITabelaToCSINumPercentual(percentual));
			try
			{
				// A non-numeric numParcela makes Integer.valueOf throw NumberFormatException. It
				// is not caught here and reaches the catch in valueChanged.
				getnmNumeroParcela().setValor(Integer.valueOf(numParcela));
			}
			catch (ExcecaoDadoInvalido e)
			{}

			switch (tipoVenc)
			{
				case 1 :
					{

						CSIDebug.println("\tTIPO_DATA", 2);

						// The vencimento text is read by fixed positions: day at 0–2, month at 3–5
						// and year at 6–10. The separators at 2 and 5 are skipped.
						int dia = Integer.parseInt(vencimento.substring(0, 2));
						int mes = Integer.parseInt(vencimento.substring(3, 5));
						int ano = Integer.parseInt(vencimento.substring(6, 10));
						Data data = null;
						try
						{
							data = new Data(dia, mes, ano);
							getDataVencimento().setValor(data);

						}
						catch (ExcecaoDiaInvalido e1)
						{
							CSIDebug.println("\tDia Invalido");

						}
						catch (ExcecaoMesInvalido e2)
						{
							CSIDebug.println("\tMes Invalido");

						}
						catch (ExcecaoAnoInvalido e3)
						{
							CSIDebug.println("\tAno Invalido");

						}
						break;
					}
				case 2 :
					{

						CSIDebug.println("\tTIPO_DIASFIXO", 2);

						try
						{
							// In fixed-day and days/months modes the whole vencimento text must be
							// an integer.
							getCSINumDiaFixo().setValor(Integer.valueOf(vencimento));
						}
						catch (ExcecaoDadoInvalido e)
						{}
						break;
					}
				case 3 :
					{

						CSIDebug.println("\tTIPO_DIASMESES", 2);

						try
						{
							getCSINumDiasMeses().setValor(Integer.valueOf(vencimento));
						}
						catch (ExcecaoDadoInvalido e)
						{}
						break;
					}
			}
		}

		CSIDebug.println(
				"#### TelaPlanoPagamentoParcelasFixas.setModoAlteracaoExclusao(String, String, int) ##FIM##",
				1);
	}

	private CSILabel ivjlbNumeroParcela = null;

	private CSINumeric ivjnmNumeroParcela = null;

	/**
	 * Texts passed to the error dialogs by validaDadosTela, with titulo and labelBotao as the
	 * dialog title and button label. Each starts out empty.
	 */
	private String erroValorMax = "";
	private String titulo = "";
	private String labelBotao = "";
	private String erroCodigo = "";
	private String erroDescricao = "";
	private String erroDiaSemana = "";
	private String erroDiaMes = "";
	private String erroFormaRecebimento = "";
	private String erroEntrada = "";
	private String erroNumParcelas = "";
	private String erroPeso = "";
	private String erroSomaParcelas = "";
	private String erroPercentualInvalido = "";

	/**
	 * Created on first call with width 5. If the constructor throws, handleException is called and
	 * null is returned. Later calls then try to create it again.
	 */
	private CSINumeric getCSINumDiaFixo()
	{

		if (ivjCSINumDiaFixo == null)
		{
			try
			{
				ivjCSINumDiaFixo = new CSINumeric();
				ivjCSINumDiaFixo.setName("CSINumDiaFixo");
				ivjCSINumDiaFixo.setTamanho(5);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSINumDiaFixo;
	}

	private CSINumeric getCSINumDiasMeses()
	{

		if (ivjCSINumDiasMeses == null)
		{
			try
			{
				ivjCSINumDiasMeses = new CSINumeric();
				ivjCSINumDiasMeses.setName("CSINumDiasMeses");
				ivjCSINumDiasMeses.setTamanho(5);
				// This field starts hidden, unlike the other lazily created numeric fields here.
				ivjCSINumDiasMeses.setVisible(false);

			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSINumDiasMeses;
	}

	private CSILabel getlbNumeroParcela()
	{

		if (ivjlbNumeroParcela == null)
		{
			try
			{
				ivjlbNumeroParcela = new CSILabel();
				ivjlbNumeroParcela.setName("lbNumeroParcela");
				ivjlbNumeroParcela.setText("lbNumeroParcela");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbNumeroParcela;
	}

	private CSINumeric getnmNumeroParcela()
	{

		if (ivjnmNumeroParcela == null)
		{
			try
			{
				ivjnmNumeroParcela = new CSINumeric();
				ivjnmNumeroParcela.setName("nmNumeroParcela");
				ivjnmNumeroParcela.setTamanho(5);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjnmNumeroParcela;
	}

	/**
	 * Builds one DadoOpcaoVetorAcesso per table row, all with the same tipoOperacao.
	 * parCodAcessibilidade[0] is the column of the user code and [1] the column of the access
	 * flag.
	 */
	private DadoVetor mapVetorLinhasTabela2DVAcessibilidade(Vector vetorLinhasTabela, int[] parCodAcessibilidade, 
															String tipoOperacao){
		DadoVetor dvAcessibilidade = new DadoVetor();
		
		// For a null or empty vector the DadoVetor is returned without a value set.
		if (!(vetorLinhasTabela == null || vetorLinhasTabela.isEmpty()))
		{
			Enumeration elementosLinhasTabela = vetorLinhasTabela.elements();
			Vector vetorAcessibilidade = new Vector();
			while(elementosLinhasTabela.hasMoreElements())
			{
				Vector linha = (Vector)elementosLinhasTabela.nextElement();
				DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
				String strAcesso = (String)linha.get(parCodAcessibilidade[1]);
				// Access is true only when the cell equals CSIPanelAcessibilidade.SIM. Any other
				// text gives false.
				boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM)?true: false;
				String codUser = (String) linha.elementAt(parCodAcessibilidade[0]);
				dovAcesso.setCodigo(codUser);
				dovAcesso.setAcesso(acesso);
				dovAcesso.setTipoOperacao(tipoOperacao);
				vetorAcessibilidade.add(dovAcesso);
			}
			dvAcessibilidade.setValor(vetorAcessibilidade);
		}
		return dvAcessibilidade;
	}

}
