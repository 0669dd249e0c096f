/*
 * Fills a maintenance screen, built on CSIManutencaoCadastro, with one closing-Z transaction
 * fetched from the server. carregaDadosTela reads the store, PDV, date and NSU from the lookup
 * fields and requests the record. It then writes the server's values back into those same fields
 * and fills the status labels, counters, three totals tables (receipt forms, sangria and taxes)
 * and the fiscal figures. Instance fields carry state across calls: the access flags decide which
 * buttons return for an active record, and descricoesFormas supplies the description text for
 * every receipt-form and sangria row.
 */
package com.fensaro.components.gui.telaFechamentoZ;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalImposto;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalOperacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalRecebimento;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.util.Vector;
import javax.swing.text.JTextComponent;

public class TelaFechamentoZR extends CSIManutencaoCadastro
{

	/**
	 * Descriptions of the receipt forms, read by the combo index found for each row's associated
	 * form. It must be filled before carregaDadosTela reaches a receipt or sangria row, since it
	 * is indexed directly there and starts as null.
	 */
	private String[] descricoesFormas = null;

	/**
	 * Enablement restored to the alter button when a loaded record is neither "excluida" nor
	 * "cancelada"; deleted and cancelled records always force it off regardless of this flag.
	 */
	private boolean acessoAltera = true;

	private boolean acessoExclui = true;

	private Vector vetorTotalOperacao;

	/**
	 * Time of day of the closing date from the last load whose record carried a date; left
	 * unchanged when the record has none.
	 */
	private Hora hora;

	/**
	 * Set in carregaDadosTela to the same operations vector the record returned, not a copy, so it
	 * reflects that object.
	 */
	private Vector vetorTotal = new Vector();

	/*
	 * 
	 * 
	 * METODOS PUBLICOS
	 * 
	 */

	/*
	 * Loads the closing-Z transaction data into the screen fields, status
	 * labels, totals tables and fiscal figures.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
	{

		// The current lookup values act as the search key; the same fields are overwritten further
		// down with what the server returns.
		String codloja = getbrowseLoja().getCodigo();
		String numPDV = getbrowserPDV().getCodigo();
		Data data = new Data();
		try
		{
			// If no date was typed, the exception is swallowed and the freshly built Data from the
			// line above is used as the key instead.
			data = gettxtData().getDataEditada();
		}
		catch (ExcecaoDataNaoDigitada e)
		{
		}
		int nsu = gettxtNsu().getNumeric();
		DadosTransFechamentoZ dadosFechamentoZ = null;
		// The result is dereferenced right away without a null check, so this call is expected to
		// return a record or throw one of the declared exceptions.
		dadosFechamentoZ = getClienteCadastroFechamentoZ().buscaDadosFechamentoZ(data, numPDV, nsu, codloja, getParamClient().getIdSessao());
		// Status decides editability: "excluida" and "cancelada" both disable alter and delete and
		// show a localized status label. If the label constant is missing, the label becomes
		// visible with whatever text it already had.
		if (dadosFechamentoZ.getStatus().getValor().equals("excluida"))
		{
			getbtnControlButtons().sethabilitaFuncaoAltera(false);
			getbtnControlButtons().sethabilitaFuncaoExclui(false);
			getlbStatus().setVisible(true);
			try
			{
				getlbStatus().setText(getConstantes().busca("FECHAMENTOZ_LB_EXCLUIDA"));
			}
			catch (ExcecaoObjetoInexistente objetoInexistente)
			{
			}
		}
		else if (dadosFechamentoZ.getStatus().getValor().equals("cancelada"))
		{
			getbtnControlButtons().sethabilitaFuncaoAltera(false);
			getbtnControlButtons().sethabilitaFuncaoExclui(false);
			getlbStatus().setVisible(true);
			try
			{
				getlbStatus().setText(getConstantes().busca("FECHAMENTOZ_LB_CANCELADA"));
			}
			catch (ExcecaoObjetoInexistente objetoInexistente)
			{
			}
		}
		else
		{
			// Active record: hide the status label and restore the buttons from the access flags,
			// undoing any disabling left by a previously loaded deleted or cancelled record.
			getlbStatus().setVisible(false);
			getbtnControlButtons().sethabilitaFuncaoAltera(acessoAltera);
			getbtnControlButtons().sethabilitaFuncaoExclui(acessoExclui);
		}
		// Each optional part of the record is written only when present. Description lookups that
		// fail leave the code set but the description unchanged, because every declared exception
		// is swallowed.
		if (dadosFechamentoZ.getCodigoLoja() != null)
		{
			String codLoja = dadosFechamentoZ.getCodigoLoja().getValor();
			getbrowseLoja().setCodigo(codLoja);
			try
			{
				String nomeLoja = getClienteDescricoes().buscaDescricaoLoja(codLoja, getParamClient().getIdSessao());
				getbrowseLoja().setDescricao(nomeLoja);
			}
			// tratar os erros retornados
			catch (ExcecaoEventoNaoAutorizado eventoNaoAutorizado)
			{
			}
			catch (ExcecaoObjetoInexistente objetoInexistente)
			{
			}
			catch (ExcecaoComunicacaoComServidor comServidor)
			{
			}
			catch (ExcecaoErroCAD ED)
			{
			}
		}
		if (dadosFechamentoZ.getNumeroPDV() != null)
		{
			String codPDV = dadosFechamentoZ.getNumeroPDV().getValor();
			getbrowserPDV().setCodigo(codPDV);
			try
			{
				String nomePDV = getClienteDescricoes().buscaDescricaoConfComponente(codPDV, getParamClient().getIdSessao());
				getbrowserPDV().setDescricao(nomePDV);
			}
			// tratar os erros retornados
			catch (ExcecaoEventoNaoAutorizado eventoNaoAutorizado)
			{
			}
			catch (ExcecaoObjetoInexistente objetoInexistente)
			{
			}
			catch (ExcecaoComunicacaoComServidor comServidor)
			{
			}
			catch (ExcecaoErroCAD ED)
			{
			}
		}

		// A rejected NSU value is only printed, and the loading of the remaining fields goes on.
		if (dadosFechamentoZ.getNumeroTransacao() != null)
		{
			try
			{
				gettxtNsu().setValor(dadosFechamentoZ.getNumeroTransacao().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				e.printStackTrace();
			}
		}
		if (dadosFechamentoZ.getData() != null)
		{
			gettxtData().setValor(dadosFechamentoZ.getData().getValor());
			hora = dadosFechamentoZ.getData().getValor().getHora();
		}
		// Unlike the optional parts above, the last-alteration date is read without a null check,
		// so the record is expected to always carry it.
		Data dataAlteracao = dadosFechamentoZ.getDataUltimaAlteracao().getValor();
		((JTextComponent) getdtUltimaAlteracao()).setEditable(true);
		getdtUltimaAlteracao().setValor(dataAlteracao);
		((JTextComponent) getdtUltimaAlteracao()).setEditable(false);
		gettxthora().setValor(dataAlteracao.getHora());
		((JTextComponent) gettxthora()).setEditable(false);
		((JTextComponent) gettxthora()).setEnabled(false);
		try
		{
			// A last-alteration time of exactly 00:00:00 hides the alteration message. Any other
			// time, e.g. 14:05:00, shows it in pure red (255, 0, 0).
			if (dadosFechamentoZ.getDataUltimaAlteracao().getValor().getHora().equals(new Hora(0, 0, 0)))
			{
				getlbMensagemAlteracao().setVisible(false);
			}
			else
			{
				getlbMensagemAlteracao().setVisible(true);
				getlbMensagemAlteracao().setForeground(new Color(255, 0, 0));
			}

		}
		catch (ExcecaoLocal erro)
		{
		}
		// The authorizing user's code goes to the browser field as text, and the name comes from a
		// server lookup whose errors are ignored.
		if (dadosFechamentoZ.getUsuarioAutorizacao() != null)
		{
			String codAuto = dadosFechamentoZ.getUsuarioAutorizacao().getValor().toString();
			getbrowserAutorizador().setCodigo(codAuto);
			try
			{
				String nomeAuto = getClienteDescricoes().buscaNomeUsuario(codAuto, getParamClient().getIdSessao());
				getbrowserAutorizador().setDescricao(nomeAuto);
			}
			// tratar os erros retornados
			catch (ExcecaoEventoNaoAutorizado eventoNaoAutorizado)
			{
			}
			catch (ExcecaoObjetoInexistente objetoInexistente)
			{
			}
			catch (ExcecaoComunicacaoComServidor comServidor)
			{
			}
			catch (ExcecaoErroCAD ED)
			{
			}
		}
		// The change fund is logged to debug output and then shown; a missing fund leaves the
		// field's earlier value.
		if (dadosFechamentoZ.getFundoTroco() != null)
		{
			CSIDebug.println("*************FUNDO TROCO***************" + dadosFechamentoZ.getFundoTroco().getValor());
			gettxtFundoTroco().setValor(dadosFechamentoZ.getFundoTroco().getValor());
		}
		if (dadosFechamentoZ.getTotalClientes() != null)
		{
			try
			{
				gettxtTotalClientes().setValor(dadosFechamentoZ.getTotalClientes().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				e.printStackTrace();
			}
		}
		// Holds the description of the payment type selected for the latest operation. Every
		// receipt row built afterwards copies it into its fourth column, and it is finally handed
		// to the receipt-form bean at 423.
		String pag = "";
		if (dadosFechamentoZ.getTotalDia() != null)
		{

			// This local shadows the field of the same name; only vetorTotal is updated with the
			// operations vector.
			Vector vetorTotalOperacao = dadosFechamentoZ.getTotalDia().getTotaisOperacoes().getValor();
			vetorTotal = vetorTotalOperacao;
			DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();
			DadoOpcaoVetorTotalRecebimento opcaoTotalRec = new DadoOpcaoVetorTotalRecebimento();
			DadoOpcaoVetorGenerico dovgTotalRec = new DadoOpcaoVetorGenerico();
			DadoOpcaoVetorGenerico dovgTotalRecSangria = new DadoOpcaoVetorGenerico();
			DadoOpcaoVetorGenerico dovgTotalImposto = new DadoOpcaoVetorGenerico();

			Vector totalPag = new Vector();
			// carrega grid de TotalOperacao
			if (vetorTotalOperacao.size() > 0)
			{
				Vector vetorTotalRecCompleto = null;
				Vector vetorTotalRec = null;
				Vector outroVetorTotalRec = null;
				for (int i = 0; i < vetorTotalOperacao.size(); i++)
				{

					vetorTotalRecCompleto = new Vector();
					vetorTotalRec = new Vector();
					outroVetorTotalRec = new Vector();
					// The cast requires every element of the operations vector to be a
					// DadoOpcaoVetorTotalOperacao; any other type raises ClassCastException.
					opcaoTotalOpe = (DadoOpcaoVetorTotalOperacao) vetorTotalOperacao.elementAt(i);
					if (opcaoTotalOpe.getNumeroCupons() != null)
					{
						try
						{
							getbeanQtdCupons().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroCupons().getValor());
						}
						catch (ExcecaoDadoInvalido e)
						{
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroCuponsCancelados() != null)
					{
						try
						{
							getbeanQtdCuponsCancelados().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroCuponsCancelados().getValor());
						}
						catch (ExcecaoDadoInvalido e)
						{
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroItens() != null)
					{
						try
						{
							getbeanQtdItens().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroItens().getValor());
						}
						catch (ExcecaoDadoInvalido e)
						{
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroItensCancelados() != null)
					{
						try
						{
							getbeanQtdItensCancelados().gettxtValorNumerico().setValor(opcaoTotalOpe.getNumeroItensCancelados().getValor());
						}
						catch (ExcecaoDadoInvalido e)
						{
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getValorItensCancelados() != null)
					{
						getbeanValorItensCancelados().gettxtValor().setValor(opcaoTotalOpe.getValorItensCancelados().getValor());
					}
					if (opcaoTotalOpe.getValorDescontos() != null)
					{
						getbeanValorDescontos().gettxtValor().setValor(opcaoTotalOpe.getValorDescontos().getValor());
					}
					if (opcaoTotalOpe.getValorEncargos() != null)
					{
						getbeanValorEncargos().gettxtValor().setValor(opcaoTotalOpe.getValorEncargos().getValor());
					}

					// The operation type code selects the entry in the payment-type combo, and
					// that entry's description becomes pag. If the code is not found or the combo
					// has no codes, pag keeps its previous value, which starts as "".
					if (opcaoTotalOpe.getTipoDeOperacao() != null)
					{

						String tipoPagamento = opcaoTotalOpe.getTipoDeOperacao().getValor();// pegar o código do tipo de pagamento
						try
						{
							int tipo = getbeanFormaRecebimento().getcmbTipoPagamento().localizaCodigo(tipoPagamento, true);
							getbeanFormaRecebimento().getcmbTipoPagamento().setSelectedIndex(tipo);// setar no combo de tipo de pagamento
							pag = getbeanFormaRecebimento().getcmbTipoPagamento().getDado().getDescricao();
						}
						catch (ExcecaoCodigoNaoEncontrado codigoNaoEncontrado)
						{
						}
						catch (ExcecaoComboNaoInicializadoComCodigos local)
						{
						}
					}

					// Receipt totals are handled only when both the wrapper and its vector are
					// present; otherwise this operation adds no rows.
					if (opcaoTotalOpe.getTotaisRecebimentos() != null)
					{
						if (opcaoTotalOpe.getTotaisRecebimentos().getValor() != null)
						{
							Vector vetorTotalRecebimento = new Vector();
							vetorTotalRecebimento = opcaoTotalOpe.getTotaisRecebimentos().getValor();
							for (int j = 0; j < vetorTotalRecebimento.size(); j++)
							{

								Vector vetorTotalRecLinha = new Vector();
								Vector vetorTotalRecCompletoLinha = new Vector();
								Vector vetorTotalLinhaCompleto = new Vector();
								opcaoTotalRec = (DadoOpcaoVetorTotalRecebimento) vetorTotalRecebimento.elementAt(j);
								Vector ve = new Vector();
								if (opcaoTotalRec.getValor() != null)
								{

									DadoString dadoString = new DadoString();
									DadoInt dadoInt = new DadoInt();
									DadoCSIBigDecimal dadoCSI = new DadoCSIBigDecimal();
									DadoString dadoStringTipo = new DadoString();
									// Recuperar conforme o código da forma
									// associada, o valor da celula indexada
									// pela forma associada
									ChaveInteira forma = (ChaveInteira) opcaoTotalRec.getValor().getFormaAssociada();
									CSIDebug.println(forma);
									// Index 0 is the fallback. A form code that is missing from
									// the receipt-form combo, or a combo without codes, makes the
									// row show descricoesFormas[0].
									int indice = 0;
									try
									{
										indice = getbeanFormaRecebimento().getcmbFormaRecebimento().localizaCodigo(forma.toString(), false);
									}
									catch (ExcecaoCodigoNaoEncontrado e)
									{
									}
									catch (ExcecaoComboNaoInicializadoComCodigos e)
									{
									}
									String formaDesc = descricoesFormas[indice];
									int qtd = opcaoTotalRec.getValor().getQuantidade();
									CSIBigDecimal valor = opcaoTotalRec.getValor().getValorMoedaUtilizada();
									dadoString.setValor(formaDesc);
									dadoCSI.setValor(valor);
									dadoInt.setValor(qtd);
									dadoStringTipo.setValor(pag);
									// The same four wrapped cells feed three structures: this full
									// row, the raw-value row ve for the payment totals, and the
									// table row built by criaLinha.
									vetorTotalLinhaCompleto.add(dadoString); // String
									// FormaRecebimento
									vetorTotalLinhaCompleto.add(dadoCSI); // CSIDecimal
									// ValorDeLaForma
									vetorTotalLinhaCompleto.add(dadoInt); // int
									// QtdDeLaForma
									vetorTotalLinhaCompleto.add(dadoStringTipo);
									// The cells are unwrapped so totalPag holds plain values
									// (String, CSIBigDecimal, Integer, String), not the Dado
									// wrappers used by the table.
									String formaRecebimento = dadoString.getValor();
									CSIBigDecimal valorForma = dadoCSI.getValor();
									int quantidadeForma = dadoInt.getValor();
									String Tipopagamento = dadoStringTipo.getValor();

									ve.add(formaRecebimento);
									ve.add(valorForma);
									ve.add(new Integer(quantidadeForma));
									ve.add(Tipopagamento);
									totalPag.add(ve);

									/*
									 * Criação da linha a ser inserida na tabela
									 */
									vetorTotalRecCompletoLinha.add(dadoString);
									vetorTotalRecCompletoLinha.add(dadoCSI);
									vetorTotalRecCompletoLinha.add(dadoInt);
									vetorTotalRecCompletoLinha.add(dadoStringTipo);
									// criaLinha turns the full row of Dado cells into the row
									// format the generic receipt-form table displays.
									vetorTotalRecLinha = getgenericFormaRecebimento().criaLinha(vetorTotalRecCompletoLinha);
								}
								// These appends run even when the entry had no value, adding empty
								// vectors, so the table vectors keep one position per source
								// entry.
								vetorTotalRecCompleto.add(vetorTotalLinhaCompleto);
								vetorTotalRec.add(vetorTotalRecLinha);
								/*
								 * Vetor gerado para diferenciar as tabelas
								 * inclusão, alteração e exclusão
								 */

								dovgTotalRec.setDadosLinha(vetorTotalRecCompletoLinha);
								((DadoOpcaoVetorGeral) dovgTotalRec).setTipoOperacao("alteracao");
								outroVetorTotalRec.add(dovgTotalRec);
							}
						}
					}
				}
				// The three vectors are installed as one group: full rows, display rows and
				// operation-tagged rows, parallel by position.
				getgenericFormaRecebimento().setLinhasCompletasTabela(vetorTotalRecCompleto);
				getgenericFormaRecebimento().setDadosTabela(vetorTotalRec);
				getgenericFormaRecebimento().setLinhasTabela(outroVetorTotalRec);
				// The receipt-form bean receives the payment-type description held in pag as its
				// payment-type code; after several operations it is the one from the last match.
				getbeanFormaRecebimento().setCodigoTipoPagamento(pag);
				CSIDebug.println("Tipo Pagamento ----->" + getbeanFormaRecebimento().getCodigoTipoPagamento());
			}
			CSIDebug.println("TOTAI DE LINHA DE TOTAL PAGAMENTO =" + totalPag);
			// Set even when there are no operations, in which case the bean receives an empty
			// vector.
			getbeanFormaRecebimento().setTotalPagamento(totalPag);

			// Sangria totals follow the same three-vector pattern as the receipt forms but with
			// three cells and no payment-type column. getTotaisSangria is dereferenced without a
			// null check.
			Vector vetorTotalRecebimentoSangria = new Vector();
			vetorTotalRecebimentoSangria = dadosFechamentoZ.getTotalDia().getTotaisSangria().getValor();
			DadoOpcaoVetorTotalRecebimento opcaoTotalRecSangria = new DadoOpcaoVetorTotalRecebimento();
			Vector vetorTotalRecSangria = null;
			Vector vetorTotalRecSangriaCompleto = null;
			Vector outroVetorTotalRecSangria = null;

			vetorTotalRecSangria = new Vector();
			vetorTotalRecSangriaCompleto = new Vector();
			outroVetorTotalRecSangria = new Vector();

			// An empty sangria vector installs empty tables, clearing rows from an earlier load.
			for (int j = 0; j < vetorTotalRecebimentoSangria.size(); j++)
			{
				Vector vetorTotalRecSangriaCompletoLinha = new Vector();
				Vector vetorTotalRecSangriaLinha = new Vector();
				opcaoTotalRecSangria = (DadoOpcaoVetorTotalRecebimento) vetorTotalRecebimentoSangria.elementAt(j);
				if (opcaoTotalRecSangria.getValor() != null)
				{

					DadoString dadoString = new DadoString();
					DadoInt dadoInt = new DadoInt();
					DadoCSIBigDecimal dadoCSI = new DadoCSIBigDecimal();
					// Recuperar conforme o código da forma associada, o valor
					// da celula indexada pela forma associada
					ChaveInteira formaSangria = (ChaveInteira) opcaoTotalRecSangria.getValor().getFormaAssociada();
					int indice = 0;
					try
					{
						indice = getbeanFormaRecebimentoSangria().getcmbFormaRecebimento().localizaCodigo(formaSangria.toString(), false);
					}
					catch (ExcecaoCodigoNaoEncontrado e)
					{
					}
					catch (ExcecaoComboNaoInicializadoComCodigos e)
					{
					}
					// The index comes from the sangria bean's own combo but reads the shared
					// descricoesFormas array. Both combos must therefore list forms in the same
					// order as that array, or the wrong description appears.
					String formaDescSangria = descricoesFormas[indice];
					int qtd = opcaoTotalRecSangria.getValor().getQuantidade();
					CSIBigDecimal valor = opcaoTotalRecSangria.getValor().getValorMoedaUtilizada();

					dadoString.setValor(formaDescSangria);
					dadoCSI.setValor(valor);
					dadoInt.setValor(qtd);
					// Cell order is form description, amount in the currency used, then quantity.
					vetorTotalRecSangriaCompletoLinha.add(dadoString); // String FormaRecebimento
					vetorTotalRecSangriaCompletoLinha.add(dadoCSI); // CSIDecimal ValorDeLaForma
					vetorTotalRecSangriaCompletoLinha.add(dadoInt); // int QtdDeLaForma

					vetorTotalRecSangriaLinha = getgenericFormaRecebimentoSangria().criaLinha(vetorTotalRecSangriaCompletoLinha);

				}

				// Appended even for entries without a value, keeping the full rows aligned by
				// position with the display rows.
				vetorTotalRecSangriaCompleto.add(vetorTotalRecSangriaCompletoLinha);
				vetorTotalRecSangria.add(vetorTotalRecSangriaLinha);

				// vetor gerado para diferenciar as tabelas inclusão, alteração
				// e exclusão
				dovgTotalRecSangria.setDadosLinha(vetorTotalRecSangriaCompletoLinha);
				((DadoOpcaoVetorGeral) dovgTotalRecSangria).setTipoOperacao("alteracao");
				outroVetorTotalRecSangria.add(dovgTotalRecSangria);
			}
			// Same installation order as the receipt-form table: full rows, display rows, then
			// operation-tagged rows.
			getgenericFormaRecebimentoSangria().setLinhasCompletasTabela(vetorTotalRecSangriaCompleto);
			getgenericFormaRecebimentoSangria().setDadosTabela(vetorTotalRecSangria);
			getgenericFormaRecebimentoSangria().setLinhasTabela(outroVetorTotalRecSangria);

			// PREENCHENDO A TABELA DE IMPOSTO
			Vector vetorImpostos = new Vector();
			// Tax totals are read without a null check, like sangria, and each element must be a
			// DadoOpcaoVetorTotalImposto.
			vetorImpostos = dadosFechamentoZ.getTotalDia().getTotaisImposto().getValor();
			DadoOpcaoVetorTotalImposto opcaoTotalImposto = new DadoOpcaoVetorTotalImposto();
			Vector vetorTotalImposto = null;
			Vector vetorTotalImpostoCompleto = null;
			Vector outroVetorTotalImposto = null;

			vetorTotalImposto = new Vector();
			vetorTotalImpostoCompleto = new Vector();
			outroVetorTotalImposto = new Vector();

			// Each tax row has six cells: tax type, gross value, gross charges, net value, net
			// charges and percentage.
			for (int j = 0; j < vetorImpostos.size(); j++)
			{
				Vector vetorTotalImpostoCompletoLinha = new Vector();
				Vector vetorTotalImpostoLinha = new Vector();
				opcaoTotalImposto = (DadoOpcaoVetorTotalImposto) vetorImpostos.elementAt(j);

				// An entry without a value still contributes empty row vectors below, so the table
				// rows line up with the tax entries.
				if (opcaoTotalImposto.getValor() != null)
				{

					// preenchendo celula 0
					DadoString dadoImposto = new DadoString();
					String tipoImposto = opcaoTotalImposto.getValor().getTipoImposto();
					dadoImposto.setValor(tipoImposto);
					// preenchendo celula 1

					DadoCSIBigDecimal dadoCsiValorBruto = new DadoCSIBigDecimal();
					CSIBigDecimal valorBruto = opcaoTotalImposto.getValor().getValorBruto();
					dadoCsiValorBruto.setValor(valorBruto);
					// preenchendo celula 2
					DadoCSIBigDecimal dadoCsiValorBrutoEncargos = new DadoCSIBigDecimal();
					CSIBigDecimal valorBrutoEncargos = opcaoTotalImposto.getValor().getValorBrutoEncargo();
					dadoCsiValorBrutoEncargos.setValor(valorBrutoEncargos);
					// preenchendo celula 3
					DadoCSIBigDecimal dadoCsiValorLiquido = new DadoCSIBigDecimal();
					CSIBigDecimal valorBrutoLiquido = opcaoTotalImposto.getValor().getValorLiquido();
					dadoCsiValorLiquido.setValor(valorBrutoLiquido);
					// preenchendo celula 4
					DadoCSIBigDecimal dadoCsiValorLiquidoEncargos = new DadoCSIBigDecimal();
					CSIBigDecimal valorBrutoLiquidoEncargos = opcaoTotalImposto.getValor().getValorLiquidoEncargo();
					dadoCsiValorLiquidoEncargos.setValor(valorBrutoLiquidoEncargos);
					// preenchendo celula 5
					DadoCSIBigDecimal dadoCsiValorPercentual = new DadoCSIBigDecimal();
					CSIBigDecimal valorPercentual = opcaoTotalImposto.getValor().getValorPercentual();
					dadoCsiValorPercentual.setValor(valorPercentual);
					// Criação da linha a ser inserida na tabela

					vetorTotalImpostoCompletoLinha.add(dadoImposto); // String String
					vetorTotalImpostoCompletoLinha.add(dadoCsiValorBruto); // CSIDecimal ValorBruto
					vetorTotalImpostoCompletoLinha.add(dadoCsiValorBrutoEncargos); // CSIDecimal valorbrutoencargos
					vetorTotalImpostoCompletoLinha.add(dadoCsiValorLiquido); // CSIDecimal valorliquido
					vetorTotalImpostoCompletoLinha.add(dadoCsiValorLiquidoEncargos); // CSIDecimal valorliquidoencargos
					vetorTotalImpostoCompletoLinha.add(dadoCsiValorPercentual); // CSIDecimal percentual

					vetorTotalImpostoLinha = getgenericImpostos().criaLinha(vetorTotalImpostoCompletoLinha);

				}

				// Full and display tax rows are appended in step, so position j in each vector
				// refers to the same tax entry.
				vetorTotalImpostoCompleto.add(vetorTotalImpostoCompletoLinha);
				vetorTotalImposto.add(vetorTotalImpostoLinha);
				/*
				 * vetor gerado para diferenciar as tabelas inclusão, alteração
				 * e exclusão
				 */
				dovgTotalImposto.setDadosLinha(vetorTotalImpostoCompletoLinha);
				((DadoOpcaoVetorGeral) dovgTotalImposto).setTipoOperacao("alteracao");
				outroVetorTotalImposto.add(dovgTotalImposto);

			}
			// Installing the three vectors replaces any tax rows left from a previous load.
			getgenericImpostos().setLinhasCompletasTabela(vetorTotalImpostoCompleto);
			getgenericImpostos().setDadosTabela(vetorTotalImposto);
			getgenericImpostos().setLinhasTabela(outroVetorTotalImposto);

		}

		// Fiscal figures are optional as a whole. Inside, setters that throw ExcecaoDadoInvalido
		// are ignored and leave the field unchanged, while the others are set directly.
		if (dadosFechamentoZ.getDadosFiscais() != null)
		{
			try
			{
				// The reduction count of the day; an invalid value leaves the field as it was.
				gettxtReducoes().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getQtdeReducoesDia());
			}
			catch (ExcecaoDadoInvalido e)
			{
			}

			gettxtgrandeTotal().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getGtDia());

			try
			{
				// The first and last coupon numbers arrive as strings and go through
				// Integer.parseInt. Non-numeric text throws NumberFormatException, which is not
				// caught here and leaves the rest of the fiscal fields unset.
				gettxtCodigoPrimeiroCupomFiscal().setValor(Integer.parseInt(dadosFechamentoZ.getDadosFiscais().getValor().getCupomInicioDia()));
			}
			catch (ExcecaoDadoInvalido e)
			{
			}
			gettxtGrandeTotalAnterior().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getGtDiaAnterior());

			try
			{
				gettxtCodigoUltimoCupomFiscal().setValor(Integer.parseInt(dadosFechamentoZ.getDadosFiscais().getValor().getCupomFinalDia()));
			}
			catch (ExcecaoDadoInvalido e)
			{
			}
			try
			{
				gettxtCancelamento().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getCancelamentosDia());
			}
			catch (ExcecaoDadoInvalido e)
			{
			}

			// Discount and cancelled totals are monetary fields, unlike the cancellation count
			// above, which goes through the ExcecaoDadoInvalido path.
			gettxtDescontos().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getTotalValorDescontoDia());

			getmnCancelamento().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getTotalValorCancelado());
			gettxtVendaBruta().setValor(dadosFechamentoZ.getDadosFiscais().getValor().getVendaBruta());
		}
	}
}
