/*
 * Builds a DadosPlanoNumeroParcelasFixas from the current state of the payment-plan form by
 * reading each panel in turn: general values, the macro-operation table, enabling rules, interest,
 * down payment, the installment table and the four accessibility tables. Most failures while
 * reading a widget are caught and printed, and the matching field of the result is then left
 * unset. Four fields are shared between calls: inserindo and dadoVetorParcelas decide whether the
 * installment holder is reused, and tipoVenc and opcoesDiasMeses decide how each table row's due
 * column is parsed. Both of those must be set before montaDado_REL runs.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoIndicadorInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoVencimentoInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano;
import com.fensaro.info.planosPagamentos.DadoEntrada;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Screen for maintaining payment plans with a fixed number of installments.
 */
public class TelaPlanoPagamentoParcelasFixas extends CSIManutencaoCadastro implements IntCSITableBehavior 
{
	/**
	 * When true, montaDado_REL discards the existing dadoVetorParcelas and starts a new holder
	 * instead of reusing the one filled by an earlier call.
	 */
	private boolean inserindo = false;
	/**
	 * Selects how column 1 of the installment table is read: 1 is a full date split on slashes, 2
	 * is a fixed day of the month, and 3 is a count of days or months. Any other value, including
	 * the initial -1, matches no case, so every row's Vencimento stays null.
	 */
	private int tipoVenc = -1;
	/**
	 * Used only for tipoVenc 3. Column 2 text equal to entry 0 gives indicator 0 and text equal to
	 * entry 1 gives indicator 1. It needs at least two entries whenever a row fails to match entry
	 * 0.
	 */
	private String[] opcoesDiasMeses; 
	/**
	 * Holder that montaDado_REL refills with the rebuilt installment vector and passes to
	 * setParcelas, so the returned data and this field point at the same object.
	 */
	private DadoVetor dadoVetorParcelas;
	
	/**
	 * Relatorio: monta um Dado <code>DadosPlanoNumeroParcelasFixas</code> com os dados
	 * do formulario.
	 */
	public DadosGerais montaDado_REL(int tipoOperacao)
	{
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::montaDado_REL("+tipoOperacao+")");
		DadosPlanoNumeroParcelasFixas dados = new DadosPlanoNumeroParcelasFixas();

		// The plan code comes from the numeric value of the code field.
		DadoInt dadoCodigo = new DadoInt();
		dadoCodigo.setValor(gettxtCodProduto().getNumeric());
		dados.setCodigo(dadoCodigo);
		// If reading the description fails, the stack trace is printed and nome is never set on
		// the result.
		try
		{
			DadoString dadoStrNome = new DadoString();
			dadoStrNome.setValor(gettxtDescricao().getText());
			dados.setNome(dadoStrNome);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		DadoVetor dadoVetorLojas = getdblLojas().getDadoTodasLinhasDestino();
		dados.setLojas(dadoVetorLojas);

		// Peso is set only when the panel returns a Dado with a non-null value. That value goes
		// through Integer.parseInt outside any try, so non-numeric text throws out of the method.
		DadoString dadoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getDado(tipoOperacao);
		DadoInt dadoPesoInt = new DadoInt();
		if (dadoPeso != null)
		{
			if (dadoPeso.getValor() != null)
			{
				dadoPesoInt.setValor(Integer.parseInt(dadoPeso.getValor()));
				dados.setPeso(dadoPesoInt);
			}
		}
		// Desconto, encargo and the maximum and minimum usage values are each set only when their
		// panel returns a non-null Dado; otherwise the result keeps its own default.
		DadoCSIBigDecimal dadoDesconto = getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getDado(tipoOperacao);
		if (dadoDesconto != null)
		{
			dados.setDesconto(dadoDesconto);
		}

		DadoCSIBigDecimal dadoEncargo = getCSIPainelGeralPlanoPag1().getcsiMnEncargo().getDado(tipoOperacao);
		if (dadoEncargo != null)
		{
			dados.setEncargo(dadoEncargo);
		}

		DadoCSIBigDecimal dadoMaxUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getDado(tipoOperacao);
		if (dadoMaxUtil != null)
		{
			dados.setValorMaximoUtilizacao(dadoMaxUtil);
		}

		DadoCSIBigDecimal dadoMinUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getDado(tipoOperacao);
		if (dadoMinUtil != null)
		{
			dados.setValorMinimoUtilizacao(dadoMinUtil);
		}
		/*-------macrooperacoes---------*/
		Vector vetorProcessos = getcsiGenericRNN().getDadosTabela();
		
		System.out.println("TelaPlanoPagamentoParcelasFixas::montaDado_REL()::vetor macrooperacoes: "+vetorProcessos);
		// Each table row is a Vector whose element 0 is the component code and element 2 is the
		// macro-operation code. Every row is sent as an "inclusao" item, with no comparison
		// against previously saved operations.
		Enumeration elem = vetorProcessos.elements();
		Vector vMac = new Vector();
		DadoVetor dvMac = new DadoVetor();
		int l = 0;
		while (elem.hasMoreElements())
		{
			Vector linha = (Vector) elem.nextElement();
			DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();
			String codmac = (String) linha.elementAt(2);
			String codComponente = (String) linha.elementAt(0);
			dsDuplo.setValor(codComponente);
			dsDuplo.setValor2(codmac);
			dsDuplo.setTipoOperacao("inclusao");
			vMac.add(dsDuplo);
		}
		dvMac.setValor(vMac);
		dados.setMacroOperacoes(dvMac);

		DadoInt dadoTipoDesconto = new DadoInt();
		// Combo index 0 maps to 0 and any other index maps to 1, so index 2 is also stored as 1.
		// The encargo combo below follows the same rule.
		if (getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getSelectedIndex() == 0)
		{
			dadoTipoDesconto.setValor(0);
		}
		else
		{
			dadoTipoDesconto.setValor(1);
		}
		dados.setTipoDesconto(dadoTipoDesconto);
		
		DadoInt dadoEncargoInt = new DadoInt();
		if (getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().getSelectedIndex() == 0)
		{
			dadoEncargoInt.setValor(0);
		}
		else
		{
			dadoEncargoInt.setValor(1);
		}
		dados.setTipoEncargo(dadoEncargoInt);
	

		/**--------- habilitacao de plano-------------*/
		boolean planoHabilitado = getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().isSelected();
		DadoBoolean dadoPlanoHabilitado = new DadoBoolean();
		dadoPlanoHabilitado.setValor(planoHabilitado);
		dados.setHabilitado(dadoPlanoHabilitado);
		// A null interval vector or a null weekday vector leaves that field unset rather than
		// clearing it.
		DadoVetor dIntervalo = getCSIPainelHabilitacaoPlanoPag1().getIntervalosDias(tipoOperacao);
		if(dIntervalo!=null){
			dados.setIntervalosDiasMesValido(dIntervalo);
		}
		
		DadoVetor dVetor = null;
		dVetor = getCSIPainelHabilitacaoPlanoPag1().getDiasSemana(tipoOperacao);
		if (dVetor != null)
		{
			dados.setDiasValidos(dVetor);
		} 
		
		try
		{
			// When the validity box is unchecked, the period is explicitly set to null. If a date
			// was not typed, ExcecaoDataNaoDigitada is swallowed before setValidade runs, so
			// validade stays unset instead of null.
			DadoPeriodo dadoPer = new DadoPeriodo();
			if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected())
			{
				dadoPer.setValor(new Periodo(getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(), getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada()));
			}
			else
			{
				dadoPer.setValor(null);
			}
			dados.setValidade(dadoPer);
		} catch (ExcecaoDataNaoDigitada e)
		{
		} catch (Exception e)
		{
			System.out.println("Erro no monta plano fixas: periodo");
		}

		/**-------Juros----------*/

		System.out.println(getCSIPainelJuros1().getCSIMnTaxaJuros());
		System.out.println(getCSIPainelJuros1().getCSIMnTaxaJuros().getValue());
		// The interest rate Dado is stored without a null check, unlike the general-panel values
		// above.
		dados.setTaxaJurosMes(getCSIPainelJuros1().getCSIMnTaxaJuros().getDado(tipoOperacao));

		DadoInt dadoBaseCalculoAcrescimo = new DadoInt();
		// The base of calculation is stored as the raw combo index, not as a code.
		dadoBaseCalculoAcrescimo.setValor(getCSIPainelJuros1().getcsiCmbBaseCalculo().getSelectedIndex()); 

		dados.setBaseCalculoAcrescimo(dadoBaseCalculoAcrescimo);

		DadoBoolean escolheDataVenc = new DadoBoolean();
		// The checkbox is inverted: checking it stores false for a fixed due date, and unchecking
		// it stores true.
		escolheDataVenc.setValor(!getCSIPainelJuros1().getCSICbDataVenc().isSelected());

		dados.setDataVencimentoFixo(escolheDataVenc);

		DadosConstante dadoConst;
		dadoConst = new DadosConstante();
		try
		{
			// TipoJuros is set only when the combo was loaded with codes and has a selection.
			// Either exception skips it silently.
			dadoConst.setCodigo(getCSIPainelJuros1().getcsiCmbTipoJuros().getCodigoSelecionado());
			DadoString desc = new DadoString();
			desc.setValor((String) getCSIPainelJuros1().getcsiCmbTipoJuros().getSelectedItem());
			dadoConst.setDescricao(desc);
			dados.setTipoJuros(dadoConst);
		} catch (ExcecaoComboNaoInicializadoComCodigos e2)
		{
		} catch (ExcecaoNaoHaItemSelecionado e3)
		{
		}

		try
		{
			DadoInt modalidadeJuros = new DadoInt();

			// The selected modality code is parsed to an int. A missing selection or non-numeric
			// code is caught by the generic handler and the field stays unset.
			modalidadeJuros.setValor(Integer.valueOf(getCSIPainelJuros1().getcsiCmbModalidadeJuros().getCodigoSelecionado()).intValue());
			dados.setModalidadeJuros(modalidadeJuros);
		} catch (Exception e)
		{
			System.out.println("Erro no monta plano fixas (2): modalidade juros");
		}

		try
		{
			DadoInt dadoCarenciaJuros = new DadoInt();

			// A null Dado or non-numeric text for the grace period is caught here and printed, and
			// carenciaJuros stays unset.
			dadoCarenciaJuros.setValor(Integer.parseInt(getCSIPainelJuros1().getCSINumCarencia().getDado(tipoOperacao).getValor()));
			dados.setCarenciaJuros(dadoCarenciaJuros);
		} catch (Exception e)
		{
			System.out.println("Erro no monta plano fixas: tipo juros");
		}
		/**------ entrada -----*/

		DadoEntrada dadoEntr = new DadoEntrada();

		DadoCSIBigDecimal dadoPerc = new DadoCSIBigDecimal();
		// The down-payment entry combines the minimum percentage with the plan codes listed in the
		// relNNEntrada table.
		dadoPerc.setValor(getCSIMnPercMin().getValor());
		dadoEntr.setValor(dadoPerc);
		dadoEntr.setDadoCodigosPlanos(getrelNNEntrada().getDadoVetorTodasLinhas());
		dados.setPercentualValorAVista(dadoEntr);
		try{
			dados.setFormasRecebimentoComprovante(getCSIRelacionamentoNNDuplo1().getDadoVetorTodasLinhas());
		}catch(Exception e){
			System.out.println(e);
		}
				

		// The factor and the postpone flag are copied as their panels return them, with no null
		// check.
		DadoCSIBigDecimal  dadoFator = getCSINumFator().getDado(tipoOperacao);
		dados.setFator(dadoFator);
		dados.setAdiaData(getCSICbAdia().getDado(tipoOperacao));
		/**--------- Tabela --------*/
		if(dadoVetorParcelas == null || inserindo)
		{
			System.out.println("%%%%% Vou setar dadosVetorParcelas New!");
			// A new holder is created on the first call or while inserting. Otherwise the earlier
			// holder is reused, but its contents are replaced below.
			dadoVetorParcelas = new DadoVetor();
		}
		Vector parcelas = (Vector)dadoVetorParcelas.getValor();
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::Tamanho da tabela : " + getTabelaParcelas().getRowCount());
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::tamanho Parcelas: " + parcelas.size());
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::Parcelas: " + parcelas);
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::Zerando vetor de parcelas");
		// A fresh vector replaces the old contents so rows from earlier calls do not pile up. The
		// old vector is read above only for logging.
		parcelas = new Vector();		
		for (int i = 0; i < getTabelaParcelas().getRowCount(); i++)
		{
			String percTxt = (String) getTabelaParcelas().getValueAt(i, 0);
			// Column 0 holds a percentage with a one-character suffix. For "12,5%" the last
			// character is dropped, then the comma becomes a dot, giving "12.5" for CSIBigDecimal.
			// Empty text would fail on substring.
			percTxt = percTxt.substring(0,percTxt.length() - 1).trim();
			percTxt = percTxt.replace(',','.');
			CSIBigDecimal percentual = new CSIBigDecimal(percTxt);
			String vencTxt = (String) getTabelaParcelas().getValueAt(i, 1);
			String tipoTxt = (String) getTabelaParcelas().getValueAt(i, 2);
			String numParcela = (String) getTabelaParcelas().getValueAt(i, 3);
			Vencimento venc = null;
			
			System.out.println("Linha: " + i);
			System.out.println("%%%%% percTxt: " + percTxt);
			System.out.println("%%%%% vencTxt: " + vencTxt);
			System.out.println("%%%%% tipoTxt: " + tipoTxt);
			switch(tipoVenc)
			{
				case 1 : // data fixa (dd/mm/aaaa)
				{
					System.out.println("VENCTXT="+vencTxt);
					// Text before the first slash is the day, text between the first and last
					// slash is the month, and text after the last slash is the year. Each part
					// goes through Integer.parseInt.
					String diaStr  = vencTxt.substring(0, vencTxt.indexOf("/"));
					System.out.println("dia = " + diaStr);
					String mesStr  = vencTxt.substring(vencTxt.indexOf("/") + 1, vencTxt.lastIndexOf("/"));
					System.out.println("mes = " + mesStr);
					String anoStr  = vencTxt.substring(vencTxt.lastIndexOf("/") + 1 , vencTxt.length());
					System.out.println("ano = " + anoStr);

					int dia = Integer.parseInt(diaStr);
					int mes = Integer.parseInt(mesStr);
					int ano = Integer.parseInt(anoStr);

					Data data = null;
					try
					{
						// If the day, month or year is rejected, a message is printed and data
						// stays null before it is passed to DataVenc.
						data = new Data(dia, mes, ano);
					} catch (ExcecaoDiaInvalido e1)
					{
						System.out.println("Erro no monta da tela: Dia Invalido");
					} catch (ExcecaoMesInvalido e2)
					{
						System.out.println("Erro no monta da tela: Mes Invalido");
					} catch (ExcecaoAnoInvalido e3)
					{
						System.out.println("Erro no monta da tela: Ano Invalido");
					}
					try
					{
						venc = new DataVenc(data);
					} catch (ExcecaoDataInvalida e)
					{
						System.out.println("Erro no monta da tela: data invalida");
					}
					break;
				}
				case 2 : // dia fixo do mes
				{
					 try
					 {
						 // The whole column 1 text is parsed as the day number.
						 venc = new DiaFixoMes(Integer.parseInt(vencTxt));
					 }
					 catch(ExcecaoInteiroInvalido e)
					 {
					  System.out.println("Erro no monta da tela: dia fixo mes invalido");
					 }
					break;
				}
				case 3 : // quantidade de dias ou meses
				{
					System.out.println("%%%%% Tipo vencimento e' DIASMESES");
					int tipo = -1;
					// Text matching neither option leaves tipo at -1, and that -1 is passed to
					// DiasMesesVenc unchanged.
					if(tipoTxt.equals(opcoesDiasMeses[0]))
					{
						tipo = 0;
					}
					else if(tipoTxt.equals(opcoesDiasMeses[1]))
					{
						tipo = 1;
					}
					   try
					   {
						venc = new DiasMesesVenc(Integer.parseInt(vencTxt),tipo);
						System.out.println("%%%%% Criei venc!");
					   }
					   catch(ExcecaoIndicadorInvalido e)
					   {
						System.out.println("Erro no monta da tela: data invalida");
					   }
					break;
				}
			}
			// Venc is null when tipoVenc is outside 1 to 3 or when its constructor failed, and it
			// is still passed to Parcela below.
			if(venc == null) System.out.println("%%%%% Vencimento nulo!");
			
			Parcela parcelaAtual = null;
			try
			{
				// Column 3 is a 1-based installment number stored 0-based, so "3" becomes index 2.
				parcelaAtual = new Parcela((Integer.valueOf(numParcela)).intValue()-1, venc, percentual);
				System.out.println("%%% Criei parcela!");
			}
			catch(ExcecaoInteiroInvalido e)
			{
				System.out.println("Erro no monta da tela: parcela invalida");
			}
			catch(ExcecaoVencimentoInvalido e)
			{
				System.out.println("Erro no monta da tela: parcela invalida");
			}
			catch(ExcecaoCSIBigDecimalInvalido e)
			{
				System.out.println("Erro no monta da tela: parcela invalida");
			}

			boolean insereItem = true;
			if(insereItem)
			{
				// Rows are added in table order, each marked "inclusao", so the saved list mirrors
				// the table as it is now.
				DadoOpcaoVetorParcela dadoItem = new DadoOpcaoVetorParcela();
				dadoItem.setValor(parcelaAtual);
				dadoItem.setTipoOperacao("inclusao");
				parcelas.addElement(dadoItem);
				System.out.println("%%% Vou incluir: " + dadoItem.getValor().getChaveString());
			}
		}
		// The holder now holds exactly one item per table row, which is the count logged next.
		dadoVetorParcelas.setValor(parcelas);
		dados.setParcelas(dadoVetorParcelas);
		System.out.println("TelaPlanPrazo::QTDParcelas Apos setar novo vetor: "+dados.getParcelas().getValor().size());
		// acessibilidades
		DadoAcessibilidadePlano dadoAcessiblidade = new DadoAcessibilidadePlano();

//mercadologicos		
		Vector vetorMercadologicos = getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado_REL()::vetorMercadologicos: "+vetorMercadologicos);
		// All four accessibility tables are handled alike: columns 0 and 2 of each row are mapped
		// into a DadoVetor marked "inclusao". The panel's "all" checkbox is stored separately next
		// to that list.
		DadoVetor dvMerc = mapVetorLinhasTabela2DVAcessibilidade(vetorMercadologicos, new int[] { 0, 2 }, "inclusao");
		dadoAcessiblidade.setTodosMercadologicos(getcsiPnAcessoMercadologico().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setMercadologicos(dvMerc);
//Produto
		Vector vetorProdutos = getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado_REL()::vetorProdutos: "+vetorProdutos);
		DadoVetor dvProdutos = mapVetorLinhasTabela2DVAcessibilidade(vetorProdutos, new int[] { 0, 2 }, "inclusao");
		dadoAcessiblidade.setTodosProdutos(getcsiPnAcessoProduto().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setProdutos(dvProdutos);
		
//Função
		Vector vetorFuncoes = getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado_REL()::vetorFuncoes: "+vetorFuncoes);
		DadoVetor dvFuncoes = mapVetorLinhasTabela2DVAcessibilidade(vetorFuncoes, new int[] { 0, 2 }, "inclusao");
		dadoAcessiblidade.setTodasFuncoes(getcsiPnAcessoFuncao().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setFuncoes(dvFuncoes);
//Usuario
		Vector vetorUsuarios = getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado_REL()::vetorUsuarios: "+vetorUsuarios);
		DadoVetor dvUsuarios = mapVetorLinhasTabela2DVAcessibilidade(vetorUsuarios, new int[] { 0, 2 }, "inclusao");
		dadoAcessiblidade.setTodosUsuarios(getcsiPnAcessoUsuario().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setUsuarios(dvUsuarios);
		dados.setAcessibilidade(dadoAcessiblidade);
		dados.setNumeroVersao(getNumVersaoObj());
		return dados;
	}	
}
