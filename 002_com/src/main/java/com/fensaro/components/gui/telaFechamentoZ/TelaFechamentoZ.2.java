/*
 * Fetches one closing record from the server using the store, PDV, date and NSU typed on the
 * screen, and copies it into the maintenance screen inherited from CSIManutencaoCadastro. The
 * record's status decides whether the alter and delete buttons follow the user's access flags or
 * are switched off while a status label is shown. Identifier fields are then rewritten from the
 * record, and their descriptions are looked up through a second client whose failures are ignored.
 * The day totals are flattened into three generic tables (receipts, sangria, taxes), each fed
 * three index-aligned vectors: complete typed rows, display rows built by criaLinha, and option
 * objects marked "alteracao". Fiscal counters of the day fill the remaining fields last.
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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;
import javax.swing.text.JTextComponent;

/**
 * Maintenance screen for day-closing records; carregaDadosTela is the step that turns a server
 * record into screen state.
 */
public class TelaFechamentoZ extends CSIManutencaoCadastro {

	/** Array de Strings contendo descrições de formas */
	private String[] descricoesFormas = null;
	
	// Acesso à funcionalidades
	private boolean acessoAltera = true;
	/**
	 * Together with acessoAltera, this flag is applied to the alter and delete functions only when
	 * the loaded record is neither deleted nor cancelled. Both start as true.
	 */
	private boolean acessoExclui = true;

	/**
	 * A local variable of the same name inside carregaDadosTela hides this field there, so that
	 * method never reads or writes it.
	 */
	private Vector vetorTotalOperacao;


	/**
	 * Time part of the loaded record's date, captured only when the record carries a date;
	 * otherwise it keeps its earlier value.
	 */
	private Hora hora;

	/**
	 * Replaced on each load by the Vector that the record returns for its operation totals; an
	 * empty Vector until then.
	 */
	private Vector vetorTotal = new Vector();

	/**
	 * Método que carrega os dados da tela (consulta os dados no servidor). Neste
	 * método, pega o código, consulta o servidor e seta os dados na tela de
	 * manutenção de cadastro. Em seguida, ativa/inativa a funcionalidade de
	 * alterar e excluir de acordo com o status da transação e os acessos do usuário.
	 * 
	 * @throws ExcecaoComunicacaoComServidor
	 *             Exception de Comunicação com o Servidor
	 * @throws ExcecaoErroCAD
	 *             Exception de CAD
	 * @throws ExcecaoEventoNaoAutorizado 
	 * 				   Exception de Evento Não Autorizado
	 * @throws ExcecaoObjetoInexistente
	 * 				   Exception de Objeto Inexistente
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		// pega os dados para informar ao servidor
		String codloja = getbrowseLoja().getCodigo();

		// Store and PDV codes are read as typed; further down they are overwritten with the codes
		// the server returns.
		String numPDV = getbrowserPDV().getCodigo();

		// A fresh Data is the fallback sent to the server when no date was typed, because the
		// exception below is swallowed and leaves this value in place.
		Data data = new Data();

		try {
			data = gettxtData().getDataEditada();
		} catch (ExcecaoDataNaoDigitada ex) {
			// Apenas se a data for digitada, pegar seu valor!
		}

		// NSU (transaction number) is read as a number for the query.
		int nsu = gettxtNsu().getNumeric();

		// informa ao servidor
		DadosTransFechamentoZ dadosFechamentoZ = null;

		// Every server call in this method passes the session id from the client parameters. A
		// failure here leaves through the declared exceptions before any screen field has been
		// changed.
		dadosFechamentoZ = (DadosTransFechamentoZ) getClienteCadastroFechamentoZ()
				.buscaDadosFechamentoZ(data, numPDV, nsu, codloja,
						getParamClient().getIdSessao());

		// Verifica se o evento está desativo ou ativo (Status da Transacao) ----
		// INICIO
		if (((DadosTransacao) dadosFechamentoZ).getStatus().getValor().equals(
				"excluida")) {
			// A deleted record can't be altered or deleted: both functions are switched off
			// whatever the user's access, and the label shows the text from the constants table.
			// If that constant is missing, the label keeps its previous text. The cancelled branch
			// below does the same with its own text.
			getbtnControlButtons().sethabilitaFuncaoAltera(false);
			getbtnControlButtons().sethabilitaFuncaoExclui(false);
			getlbStatus().setVisible(true);
			try {
				getlbStatus().setText(getConstantes().busca("FECHAMENTOZ_LB_EXCLUIDA"));
			} catch (ExcecaoObjetoInexistente e1) {
			}
		} else if (((DadosTransacao) dadosFechamentoZ).getStatus().getValor()
				.equals("cancelada")) {
			// Se a transação estiver cancelada
			getbtnControlButtons().sethabilitaFuncaoAltera(false);
			getbtnControlButtons().sethabilitaFuncaoExclui(false);
			getlbStatus().setVisible(true);
			try {
				getlbStatus().setText(getConstantes().busca("FECHAMENTOZ_LB_CANCELADA"));
			} catch (ExcecaoObjetoInexistente e1) {
			}
		} else {
			// Esconde o lbl que apresenta o status da transação
			getlbStatus().setVisible(false);
			//Habilita os botões de acordo com o Perfil do Usuário para a
			// Funcionalidade (Tela de Fechamento Z)
			getbtnControlButtons().sethabilitaFuncaoAltera(acessoAltera);
			// Any other status gives control back to the user's profile flags and hides the status
			// label.
			getbtnControlButtons().sethabilitaFuncaoExclui(acessoExclui);
		}
		// Verifica se o evento está desativo ou ativo (Statux da Transacao) ----
		// FIM

		if (((DadosTransacao) dadosFechamentoZ).getCodigoLoja() != null) {
			String codLoja = ((DadosTransacao) dadosFechamentoZ)
					.getCodigoLoja().getValor();
			// The code is set before its description is looked up, so if any of the four swallowed
			// exceptions occurs, the code is still on screen next to the old description.
			getbrowseLoja().setCodigo(codLoja);
			try {
				String nomeLoja = getClienteDescricoes().buscaDescricaoLoja(
						codLoja, getParamClient().getIdSessao());
				getbrowseLoja().setDescricao(nomeLoja);
			} catch (ExcecaoEventoNaoAutorizado e) {
			} catch (ExcecaoObjetoInexistente e) {
			} catch (ExcecaoComunicacaoComServidor e) {
			} catch (ExcecaoErroCAD e) {
			}
		}
		if (((DadosTransacao) dadosFechamentoZ).getNumeroPDV() != null) {
			String codPDV = ((DadosTransacao) dadosFechamentoZ).getNumeroPDV()
					.getValor();
			// Same pattern for the PDV: code first, then a configured-component description that
			// may silently fail.
			getbrowserPDV().setCodigo(codPDV);

			try {

				// Chama o cliente que irá consultar no banco
				String nomePDV = getClienteDescricoes()
						.buscaDescricaoConfComponente(codPDV,
								getParamClient().getIdSessao());

				getbrowserPDV().setDescricao(nomePDV);

			} catch (ExcecaoEventoNaoAutorizado e) {
			} catch (ExcecaoObjetoInexistente e) {
			} catch (ExcecaoComunicacaoComServidor e) {
			} catch (ExcecaoErroCAD e) {
			}
		}
		if (((DadosTransacao) dadosFechamentoZ).getNumeroTransacao() != null) {

			try {
				// An NSU the field rejects is only printed as a stack trace; loading goes on.
				gettxtNsu().setValor(
						((DadosTransacao) dadosFechamentoZ).getNumeroTransacao()
								.getValor());
			} catch (ExcecaoDadoInvalido e) {

				e.printStackTrace();
			}
		}
		if (((DadosTransacao) dadosFechamentoZ).getData() != null) {
			// The date field and the hora field come from the same Data value, so they stay
			// consistent.
			gettxtData().setValor(
					((DadosTransacao) dadosFechamentoZ).getData().getValor());
			hora = ((DadosTransacao) dadosFechamentoZ).getData().getValor()
					.getHora();
		}
		
		// The last-change date and its value are dereferenced without a null check, so the record
		// is expected to always carry one.
		Data dataAlteracao = ((DadosGerais) dadosFechamentoZ).getDataUltimaAlteracao().getValor();   
		((JTextComponent) getdtUltimaAlteracao()).setEditable(true);
        // The field is made editable only for this set and becomes read-only right after, so the
        // user can see the change date but not edit it.
        getdtUltimaAlteracao().setValor(dataAlteracao);     
        ((JTextComponent) getdtUltimaAlteracao()).setEditable(false);
        // The hour of the last change goes to a field that is both read-only and disabled.
        gettxthora().setValor(dataAlteracao.getHora());
        ((JTextComponent) gettxthora()).setEditable(false);
        ((JTextComponent) gettxthora()).setEnabled(false);   
        // The change message is hidden on every load.
        getlbMensagemAlteracao().setVisible(false);
        
        // The authorizer follows the same code-then-description pattern, with lookup failures
        // ignored.
        if (((DadosTransacaoComAutorizacao) dadosFechamentoZ).getUsuarioAutorizacao() != null) {			
            String codAuto = ((DadosTransacaoComAutorizacao) dadosFechamentoZ).getUsuarioAutorizacao().getValor().toString();
            getbrowserAutorizador().setCodigo( codAuto );
            try {        	
                String nomeAuto = getClienteDescricoes().buscaNomeUsuario( codAuto, getParamClient().getIdSessao() );
                getbrowserAutorizador().setDescricao( nomeAuto );	
            } catch (ExcecaoEventoNaoAutorizado e) {
                
            } catch (ExcecaoObjetoInexistente e) {
                
            } catch (ExcecaoComunicacaoComServidor e) {
                
            } catch (ExcecaoErroCAD e) {
                
            }	
        }
		// The cash float is written to the debug output before it is shown.
		if (dadosFechamentoZ.getFundoTroco() != null) {
			CSIDebug.println("*************FUNDO TROCO***************"
					+ dadosFechamentoZ.getFundoTroco().getValor());
			gettxtFundoTroco().setValor(dadosFechamentoZ.getFundoTroco().getValor());
		}
		if (dadosFechamentoZ.getTotalClientes() != null) {
			try {
				// A customer total the field rejects is printed as a stack trace and skipped.
				gettxtTotalClientes().setValor( dadosFechamentoZ.getTotalClientes().getValor());
			} catch (ExcecaoDadoInvalido e) {
				
				e.printStackTrace();
			}
		}

		// pag holds the description of the most recently resolved payment type across all
		// operations. Each receipt row takes the value in force when it is built, and the form
		// bean receives the final value.
		String pag = "";

		// **************************************************************************************************************************************
		// Obtendo dados dos totais de venda do dia incluindo totais de
		// recebimentos e sangria e totais de impostos do dia ***
		// **************************************************************************************************************************************

		if (dadosFechamentoZ.getTotalDia() != null) {

			// ********************************
			// Obtendo os totais de venda *
			// ********************************

			Vector vetorTotalOperacao = dadosFechamentoZ.getTotalDia()
					.getTotaisOperacoes().getValor();
			// The field now refers to the record's operation list, which later screen code can
			// read.
			vetorTotal = vetorTotalOperacao;
			DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();

			// ********************************************
			// Obtendo os totais dos recebimentos *
			// ********************************************

			DadoOpcaoVetorTotalRecebimento opcaoTotalRec = new DadoOpcaoVetorTotalRecebimento();
			DadoOpcaoVetorGenerico dovgTotalRec = new DadoOpcaoVetorGenerico();
			
			// ********************************************
			// Obtendo os totais de sangria *
			// ********************************************

			DadoOpcaoVetorGenerico dovgTotalRecSangria = new DadoOpcaoVetorGenerico();

			// ********************************************
			// Obtendo os totais dos impostos *
			// ********************************************

			DadoOpcaoVetorGenerico dovgTotalImposto = new DadoOpcaoVetorGenerico();

			Vector totalPag = new Vector();
			// With no operations the receipt table is left as it was, but setTotalPagamento below
			// still runs with an empty totalPag.
			if (vetorTotalOperacao.size() > 0) {
				Vector vetorTotalRecCompleto = null;
				Vector vetorTotalRec = null;
				Vector outroVetorTotalRec = null;
				for (int i = 0; i < vetorTotalOperacao.size(); i++) {
					// These three vectors are recreated for each operation, so the receipt table
					// filled after the loop holds only the last operation's rows. totalPag,
					// created outside the loop, collects rows from all operations.
					vetorTotalRecCompleto = new Vector();
					vetorTotalRec = new Vector();
					outroVetorTotalRec = new Vector();

					// ********************************
					// Obtendo os totais de venda *
					// ********************************

					opcaoTotalOpe = (DadoOpcaoVetorTotalOperacao) vetorTotalOperacao
							.elementAt(i);

					// The counters and amounts below are single fields, so with several operations
					// each one ends up showing the last operation that carries that value.
					if (opcaoTotalOpe.getNumeroCupons() != null) {
						try {
							getbeanQtdCupons().gettxtValorNumerico().setValor(
									opcaoTotalOpe.getNumeroCupons().getValor());
						} catch (ExcecaoDadoInvalido e) {
							
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroCuponsCancelados() != null) {
						try {
							getbeanQtdCuponsCancelados()
									.gettxtValorNumerico()
									.setValor(
											opcaoTotalOpe
													.getNumeroCuponsCancelados()
													.getValor());
						} catch (ExcecaoDadoInvalido e) {
							
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroItens() != null) {
						try {
							getbeanQtdItens().gettxtValorNumerico().setValor(
									opcaoTotalOpe.getNumeroItens().getValor());
						} catch (ExcecaoDadoInvalido e) {
							
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getNumeroItensCancelados() != null) {
						try {
							getbeanQtdItensCancelados()
									.gettxtValorNumerico()
									.setValor(
											opcaoTotalOpe
													.getNumeroItensCancelados()
													.getValor());
						} catch (ExcecaoDadoInvalido e) {
							
							e.printStackTrace();
						}
					}
					if (opcaoTotalOpe.getValorItensCancelados() != null) {
						getbeanValorItensCancelados().gettxtValor().setValor(
								opcaoTotalOpe.getValorItensCancelados()
										.getValor());
					}
					if (opcaoTotalOpe.getValorDescontos() != null) {
						getbeanValorDescontos().gettxtValor().setValor(
								opcaoTotalOpe.getValorDescontos().getValor());
					}
					if (opcaoTotalOpe.getValorEncargos() != null) {
						getbeanValorEncargos().gettxtValor().setValor(
								opcaoTotalOpe.getValorEncargos().getValor());
					}
					if (opcaoTotalOpe.getTipoDeOperacao() != null) {

						String tipoPagamento = opcaoTotalOpe
								.getTipoDeOperacao().getValor();
						
						try {
							// localizaCodigo returns the combo index for the code. Selecting that
							// index lets getDado() return its description. If the code is not
							// found or the combo has no codes, both the selection and pag stay
							// unchanged.
							int tipo = getbeanFormaRecebimento()
									.getcmbTipoPagamento().localizaCodigo(
											tipoPagamento, true);

							// Seta o tipo de pagamento
							getbeanFormaRecebimento().getcmbTipoPagamento()
									.setSelectedIndex(tipo);
							pag = getbeanFormaRecebimento().getcmbTipoPagamento().getDado().getDescricao();

						} catch (ExcecaoCodigoNaoEncontrado e) {
							
						} catch (ExcecaoComboNaoInicializadoComCodigos e) {
							
						}

					}

					// ************************************************************************************************************************************
					// Obtendo os totais de recebimento e compondo os dados no
					// genericTabela de formasRecebimento***
					// ************************************************************************************************************************************

					if ((opcaoTotalOpe.getTotaisRecebimentos() != null)
							&& (opcaoTotalOpe.getTotaisRecebimentos()
									.getValor() != null)) {

						// Only operations with a non-null receipt list produce receipt rows.
						Vector vetorTotalRecebimento = new Vector();
						vetorTotalRecebimento = opcaoTotalOpe
								.getTotaisRecebimentos().getValor();

						for (int j = 0; j < vetorTotalRecebimento.size(); j++) {

							Vector vetorTotalRecLinha = new Vector();
							Vector vetorTotalRecCompletoLinha = new Vector();
							Vector vetorTotalLinhaCompleto = new Vector();

							opcaoTotalRec = (DadoOpcaoVetorTotalRecebimento) vetorTotalRecebimento
									.elementAt(j);
							String formaRecebimento = "";
							CSIBigDecimal valorForma = null;
							int quantidadeForma = 0;
							String Tipopagamento = "";
							Vector ve = new Vector();
							// An entry with no value still adds its empty vectors below, which
							// gives a blank row in each list.
							if (opcaoTotalRec.getValor() != null) {
								DadoString dadoString = new DadoString();
								DadoInt dadoInt = new DadoInt();
								DadoCSIBigDecimal dadoCSI = new DadoCSIBigDecimal();
								DadoString dadoStringTipo = new DadoString();
								ChaveInteira forma = (ChaveInteira) opcaoTotalRec
										.getValor().getFormaAssociada();
								CSIDebug.println(forma);
								
								// Procura descricao de forma de recebimento
								// correspondente ao codigo
								int indice = 0;							
								try {
									// A code that isn't found leaves indice at 0, so the first
									// description is used. Because descricoesFormas is indexed by
									// combo position, its order must match the combo's items; for
									// example, code 3 found at index 2 gives descricoesFormas[2].
									indice = getbeanFormaRecebimento().getcmbFormaRecebimento().localizaCodigo(forma.toString(), false);
								} catch (ExcecaoCodigoNaoEncontrado e) {	
								} catch (ExcecaoComboNaoInicializadoComCodigos e) {
								}								
								String formaDesc = descricoesFormas[indice];

								int qtd = opcaoTotalRec.getValor()
										.getQuantidade();

								CSIBigDecimal valor = opcaoTotalRec.getValor()
										.getValorMoedaUtilizada();

								dadoString.setValor(formaDesc);

								dadoCSI.setValor(valor);

								dadoInt.setValor(qtd);

								dadoStringTipo.setValor(pag);

								// Column order of a receipt row: form description, amount in the
								// currency used, quantity, payment type description.
								vetorTotalLinhaCompleto.add(dadoString);
								vetorTotalLinhaCompleto.add(dadoCSI);
								vetorTotalLinhaCompleto.add(dadoInt);
								vetorTotalLinhaCompleto.add(dadoStringTipo);

								formaRecebimento = dadoString.getValor();
								valorForma = dadoCSI.getValor();
								quantidadeForma = dadoInt.getValor();
								Tipopagamento = dadoStringTipo.getValor();
								
								// totalPag receives plain values instead of Dado wrappers: String,
								// CSIBigDecimal, Integer, String, for example [form description,
								// 150.00, 3, payment type].
								Vector ve1 = new Vector();
								ve1 = ve;
								ve1.add(formaRecebimento);
								ve1.add(valorForma);
								ve1.add(new Integer(quantidadeForma));
								ve1.add(Tipopagamento);
								totalPag.add(ve1);

								vetorTotalRecCompletoLinha.add(dadoString);
								vetorTotalRecCompletoLinha.add(dadoCSI);
								vetorTotalRecCompletoLinha.add(dadoInt);
								vetorTotalRecCompletoLinha.add(dadoStringTipo);

								// criaLinha turns the typed four-column row into the row the table
								// displays.
								vetorTotalRecLinha = getgenericFormaRecebimento()
										.criaLinha(vetorTotalRecCompletoLinha);

							}

							// The three vectors each gain one entry per receipt entry, so index i
							// refers to the same receipt in all of them.
							vetorTotalRecCompleto.add(vetorTotalLinhaCompleto);
							vetorTotalRec.add(vetorTotalRecLinha);

							dovgTotalRec
									.setDadosLinha(vetorTotalRecCompletoLinha);
							((DadoOpcaoVetorGeral) dovgTotalRec).setTipoOperacao("alteracao");
							outroVetorTotalRec.add(dovgTotalRec);

						} // * fim for

					}

				} // * fim for

				// The table needs all three aligned vectors: complete rows, display rows and
				// option objects.
				getgenericFormaRecebimento().setLinhasCompletasTabela(
						vetorTotalRecCompleto);
				getgenericFormaRecebimento()
						.setDadosTabela(vetorTotalRec);
				getgenericFormaRecebimento().setLinhasTabela(
						outroVetorTotalRec);

				// setando tipo de pagamento
				getbeanFormaRecebimento()
						.setCodigoTipoPagamento(pag);
				// The bean's code is set from pag, the description resolved in the loop, and is
				// then echoed to the debug output.
				CSIDebug.println("Tipo Pagamento ----->"
						+ getbeanFormaRecebimento()
								.getCodigoTipoPagamento());

			} // * fim if (vetorTotalOperacao.size() > 0)
			CSIDebug
					.println("TOTAI DE LINHA DE TOTAL PAGAMENTO ="
							+ totalPag);
			// The form bean gets the plain value rows gathered from every operation.
			getbeanFormaRecebimento().setTotalPagamento(totalPag);

			// **********************************************************************************************************************************************
			// Obtendo os totais de sangria e compondo os dados no
			// genericTabela de formasRecebimentoSangria ***
			// **********************************************************************************************************************************************

			Vector vetorTotalRecebimentoSangria = new Vector();
			// The sangria list and its value are dereferenced without a check, so any record with
			// day totals must carry one, even if it is empty.
			vetorTotalRecebimentoSangria = dadosFechamentoZ.getTotalDia()
					.getTotaisSangria().getValor();

			DadoOpcaoVetorTotalRecebimento opcaoTotalRecSangria = new DadoOpcaoVetorTotalRecebimento();
			Vector vetorTotalRecSangria = new Vector();
			Vector vetorTotalRecSangriaCompleto = new Vector();
			Vector outroVetorTotalRecSangria = new Vector();

			for (int j = 0; j < vetorTotalRecebimentoSangria.size(); j++) {
				Vector vetorTotalRecSangriaCompletoLinha = new Vector();

				Vector vetorTotalRecSangriaLinha = new Vector();

				opcaoTotalRecSangria = (DadoOpcaoVetorTotalRecebimento) vetorTotalRecebimentoSangria
						.elementAt(j);
				// Sangria rows have three columns (description, amount, quantity) and no payment
				// type.
				if (opcaoTotalRecSangria.getValor() != null) {
					DadoString dadoString = new DadoString();
					DadoInt dadoInt = new DadoInt();
					DadoCSIBigDecimal dadoCSI = new DadoCSIBigDecimal();

					ChaveInteira formaSangria = (ChaveInteira) opcaoTotalRecSangria
							.getValor().getFormaAssociada();

					// Procura descricao de forma de recebimento correspondente
					// ao codigo
					int indice = 0;							
					try {
						// The index comes from the sangria bean's combo but is applied to the same
						// descricoesFormas array, so both combos must list the forms in the same
						// order. Not found gives index 0.
						indice = getbeanFormaRecebimentoSangria().getcmbFormaRecebimento().localizaCodigo(
								formaSangria.toString(), false);
					} catch (ExcecaoCodigoNaoEncontrado e) {
					} catch (ExcecaoComboNaoInicializadoComCodigos e) {
					}
					String formaDescSangria = descricoesFormas[indice];
					
					int qtd = opcaoTotalRecSangria.getValor().getQuantidade();

					CSIBigDecimal valor = opcaoTotalRecSangria.getValor()
							.getValorMoedaUtilizada();

					dadoString.setValor(formaDescSangria);

					dadoCSI.setValor(valor);

					dadoInt.setValor(qtd);

					vetorTotalRecSangriaCompletoLinha.add(dadoString);
					vetorTotalRecSangriaCompletoLinha.add(dadoCSI);
					vetorTotalRecSangriaCompletoLinha.add(dadoInt);
					vetorTotalRecSangriaLinha = getgenericFormaRecebimentoSangria()
							.criaLinha(vetorTotalRecSangriaCompletoLinha);

				}

				// The three sangria vectors stay index-aligned, one entry per sangria entry,
				// including blank ones.
				vetorTotalRecSangriaCompleto.add(vetorTotalRecSangriaCompletoLinha);
				vetorTotalRecSangria.add(vetorTotalRecSangriaLinha);

				dovgTotalRecSangria
						.setDadosLinha(vetorTotalRecSangriaCompletoLinha);
				((DadoOpcaoVetorGeral) dovgTotalRecSangria).setTipoOperacao("alteracao");
				outroVetorTotalRecSangria.add(dovgTotalRecSangria);

			} // * fim for

			// Sangria rows go to their own generic table with the same three setters as the
			// receipt table.
			getgenericFormaRecebimentoSangria().setLinhasCompletasTabela(
					vetorTotalRecSangriaCompleto);
			getgenericFormaRecebimentoSangria().setDadosTabela(vetorTotalRecSangria);
			getgenericFormaRecebimentoSangria().setLinhasTabela(
					outroVetorTotalRecSangria);

			// **************************************************************************************************************************************
			// Obtendo os totais de impostos e compondo os dados no
			// genericTabela de impostos ***
			// **************************************************************************************************************************************

			Vector vetorImpostos = new Vector();

			// The tax list is also dereferenced without a null check.
			vetorImpostos = dadosFechamentoZ.getTotalDia().getTotaisImposto()
					.getValor();

			DadoOpcaoVetorTotalImposto opcaoTotalImposto = new DadoOpcaoVetorTotalImposto();

			Vector vetorTotalImposto = new Vector();

			Vector vetorTotalImpostoCompleto = new Vector();

			Vector outroVetorTotalImposto = new Vector();

			for (int j = 0; j < vetorImpostos.size(); j++) {

				Vector vetorTotalImpostoCompletoLinha = new Vector();

				Vector vetorTotalImpostoLinha = new Vector();

				opcaoTotalImposto = (DadoOpcaoVetorTotalImposto) vetorImpostos
						.elementAt(j);

				// A tax entry with no value adds blank rows, like the other tables do.
				if (opcaoTotalImposto.getValor() != null) {
					DadoString dadoImposto = new DadoString();

					String tipoImposto = opcaoTotalImposto.getValor().getTipoImposto();

					dadoImposto.setValor(tipoImposto);

					DadoCSIBigDecimal dadoCsiValorBruto = new DadoCSIBigDecimal();

					CSIBigDecimal valorBruto = opcaoTotalImposto.getValor().getValorBruto();

					dadoCsiValorBruto.setValor(valorBruto);

					DadoCSIBigDecimal dadoCsiValorBrutoEncargos = new DadoCSIBigDecimal();

					CSIBigDecimal valorBrutoEncargos = opcaoTotalImposto
							.getValor().getValorBrutoEncargo();

					dadoCsiValorBrutoEncargos.setValor(valorBrutoEncargos);

					DadoCSIBigDecimal dadoCsiValorLiquido = new DadoCSIBigDecimal();

					CSIBigDecimal valorBrutoLiquido = opcaoTotalImposto.getValor().getValorLiquido();

					dadoCsiValorLiquido.setValor(valorBrutoLiquido);

					DadoCSIBigDecimal dadoCsiValorLiquidoEncargos = new DadoCSIBigDecimal();

					CSIBigDecimal valorBrutoLiquidoEncargos = opcaoTotalImposto
							.getValor().getValorLiquidoEncargo();

					dadoCsiValorLiquidoEncargos.setValor(valorBrutoLiquidoEncargos);

					DadoCSIBigDecimal dadoCsiValorPercentual = new DadoCSIBigDecimal();

					CSIBigDecimal valorPercentual = opcaoTotalImposto
							.getValor().getValorPercentual();

					dadoCsiValorPercentual.setValor(valorPercentual);

					// Column order of a tax row: tax type, gross, gross charges, net, net charges,
					// percentage.
					vetorTotalImpostoCompletoLinha.add(dadoImposto);

					vetorTotalImpostoCompletoLinha.add(dadoCsiValorBruto);

					vetorTotalImpostoCompletoLinha
							.add(dadoCsiValorBrutoEncargos);

					vetorTotalImpostoCompletoLinha.add(dadoCsiValorLiquido);

					vetorTotalImpostoCompletoLinha
							.add(dadoCsiValorLiquidoEncargos);

					vetorTotalImpostoCompletoLinha.add(dadoCsiValorPercentual);

					// criaLinha builds the display row from the six typed values.
					vetorTotalImpostoLinha = getgenericImpostos().criaLinha(
							vetorTotalImpostoCompletoLinha);

				}

				// One entry per tax entry is added to each of the three vectors, keeping them
				// aligned.
				vetorTotalImpostoCompleto.add(vetorTotalImpostoCompletoLinha);
				vetorTotalImposto.add(vetorTotalImpostoLinha);
				dovgTotalImposto.setDadosLinha(
						vetorTotalImpostoCompletoLinha);

				((DadoOpcaoVetorGeral) dovgTotalImposto).setTipoOperacao("alteracao");
				outroVetorTotalImposto.add(dovgTotalImposto);
			} // * fim for

			// The tax table is filled the same way as the other two.
			getgenericImpostos().setLinhasCompletasTabela(vetorTotalImpostoCompleto);
			getgenericImpostos().setDadosTabela(vetorTotalImposto);
			getgenericImpostos().setLinhasTabela(
					outroVetorTotalImposto);
		}

		// Fiscal counters are filled only when the record carries fiscal data; otherwise these
		// fields keep their previous contents.
		if (dadosFechamentoZ.getDadosFiscais() != null) {

			try {
				// A reduction count the field rejects is ignored.
				gettxtReducoes().setValor(
						dadosFechamentoZ.getDadosFiscais().getValor()
								.getQtdeReducoesDia());
			} catch (ExcecaoDadoInvalido e) {
				
			}
			// Grand total of the day.
			gettxtgrandeTotal().setValor(
					dadosFechamentoZ.getDadosFiscais().getValor().getGtDia());
			try {
				
				// The first and last coupon numbers arrive as strings and are parsed with
				// Integer.parseInt. A non-numeric value throws NumberFormatException, which none
				// of these catches handles, so the method ends there and the later fiscal fields
				// stay unset.
				gettxtCodigoPrimeiroCupomFiscal().setValor(
						Integer.parseInt(dadosFechamentoZ.getDadosFiscais().getValor().getCupomInicioDia()));
			} catch (ExcecaoDadoInvalido e) {
				
			}
			// Grand total of the previous day, shown beside the current one.
			gettxtGrandeTotalAnterior().setValor(
					dadosFechamentoZ.getDadosFiscais().getValor()
							.getGtDiaAnterior());
			try {
				gettxtCodigoUltimoCupomFiscal().setValor(
						Integer.parseInt(dadosFechamentoZ.getDadosFiscais().getValor().getCupomFinalDia()));
			} catch (ExcecaoDadoInvalido e) {
				
			}
			try {
				// A cancellation count the field rejects is ignored.
				gettxtCancelamento().setValor(
						dadosFechamentoZ.getDadosFiscais().getValor()
								.getCancelamentosDia());
			} catch (ExcecaoDadoInvalido e) {
				
			}

			// Total discount of the day.
			gettxtDescontos().setValor(
					dadosFechamentoZ.getDadosFiscais().getValor()
							.getTotalValorDescontoDia());
			// Total amount cancelled.
			getmnCancelamento().setValor(
					dadosFechamentoZ.getDadosFiscais().getValor()
							.getTotalValorCancelado());
			// Gross sales of the day.
			gettxtVendaBruta().setValor(
					dadosFechamentoZ.getDadosFiscais().getValor()
							.getVendaBruta());
		}

	}
}
