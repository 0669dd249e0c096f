/*
 * Sets up and drives a Swing screen for keeping payment transactions, built on the
 * CSIManutencaoCadastro base class. inicializaControlesGraficos copies number and currency
 * formatting from the client parameters into the items table, the item editor and the totals bean.
 * It also wires the store, component, authorizer and operator lookup fields and creates the cheque
 * and TEF detail dialogs. inicializaInternacionalizacao fills labels and tab titles from the
 * constants table, loads the payment-method combo from the parallel form arrays, and links the
 * table, item editor and totals bean to one another. When the method combo changes, the handler
 * uses the selected index to look up the method type, turns the details button on or off, and
 * fills the plan combo with the plans the server lists for that method.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaComponente.ComponenteIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesCheque;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesTEF;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.awt.event.FocusListener;
import java.util.EventObject;
import java.util.Vector;
import javax.swing.text.JTextComponent;

/**
 * Besides extending the maintenance base, the screen passes itself to the item editor as its
 * cheque/TEF information handler and to the items table as the target for error messages.
 */
public class TelaTransacaoPagamentoR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF,	InterfaceMostraMensagemErro, FocusListener {

	// *******************/ Inicio dos Objetos da Tela /******************

	// Sessao relativa a tela de Informacoes de Cheque - telaInfoCheque

	private TelaInformacoesCheque telaInfoCheque = null;

	// Sessao relativa a tela de Informacoes de TEF - telaInfoTEF

	private TelaInformacoesTEF telaInfoTEF = null;

	/**
	 * 
	 * CONTEM CODIGOS E DESCRICOES DE TODAS FORMAS DE RECEBIMENTO
	 * 
	 */
	private String[] codigosFormas = null;

	/**
	 * Descriptions parallel to codigosFormas: index i in each array describes the same payment
	 * method, and both are loaded together into the method combo.
	 */
	private String[] descricoesFormas = null;

	/**
	 * Payment-method type codes, indexed by the method combo's selected index, so they must be in
	 * the same order as the combo entries. Types 4, 5 and 2 enable the details button.
	 */
	private int[] tiposFormas = null;

	/**
	 * Stays -1 until the first method selection, then holds the type of the most recently selected
	 * method.
	 */
	private int tipo_recebimento = -1;

	/**
	 * 
	 * CONTEM OS CODIGOS E DESCRICOES DE TODOS PLANOS
	 * 
	 */
	private String[] codigosPlanos = null;

	/**
	 * Descriptions parallel to codigosPlanos. Each plan code is parsed with Integer.parseInt in
	 * the selection handler, so every entry must be a numeric string or a NumberFormatException
	 * escapes the handler.
	 */
	private String[] descricoesPlanos = null;

	// *******************/ Fim dos Objetos da Tela /******************

	/**
	 * 
	 * Metodo relativo ao evento SelectCtrlItemStateChanged do componente 'Forma de Recebimento'
	 * 
	 */
	public void infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent) {

		// Item-state events from any other source are ignored entirely.
		if (newEvent.getSource() instanceof BeanInformacoesPagamentos) {

			BeanInformacoesPagamentos bean = (BeanInformacoesPagamentos) newEvent.getSource();

			CSICombo combo = bean.getcmbFormaRecebimento();

			int indiceSelecionado = combo.getSelectedIndex();
			CSIDebug.println(new StringBuffer("Indice Selecionado:").append(indiceSelecionado).toString());

			// The combo index is used directly as an array index, so the combo must hold at least
			// as many entries as tiposFormas and in the same order. A selection index of -1 would
			// throw ArrayIndexOutOfBoundsException.
			tipo_recebimento = tiposFormas[indiceSelecionado];
			// Passes the new type to the item editor so it knows which kind of method the line
			// being edited uses.
			getitemPagamentos().setTipoRec(tipo_recebimento);

			CSIDebug.println(new StringBuffer("tipoRecebimento:").append(tipo_recebimento).toString());
			CSIDebug.println("CARTAO:4");
			CSIDebug.println("TEF:5");
			CSIDebug.println("CHEQUE:2");

			// Detalhes so para cartao, TEF e cheque
			if (tipo_recebimento == 4 || tipo_recebimento == 5 || tipo_recebimento == 2)
				getitemPagamentos().getbtDetalhesForma().habilita();
			else
				getitemPagamentos().getbtDetalhesForma().desabilita();

			try {
				// Reads the code attached to the selected combo entry rather than its description.
				// The code comes from codigosFormas and must be an integer.
				int codigoForma = Integer.valueOf(combo.getCodigoSelecionado());

				// Asks the server for this method's data within the current session. Only the
				// first element of the result is read; an empty vector would throw
				// ArrayIndexOutOfBoundsException, which none of the catches below handles.
				Vector forma = getClienteCadastroForma().buscaDadosFormasRecebimento(codigoForma,
						getParamClient().getIdSessao());

				DadosFormasRecebimento dadosForma = (DadosFormasRecebimento) forma.elementAt(0);

				int[] arrayPlanos = dadosForma.getCodigosPlanos();

				int tamArrayPlanos = arrayPlanos.length;

				String codigoPlano;
				String descPlano;
				int codPlano;
				int k;

				// Both arrays have one slot per plan the method lists, so the plan combo follows
				// the method's order rather than the cached order. A slot whose code is absent
				// from codigosPlanos stays null.
				String[] opcoesPlanos = new String[tamArrayPlanos];
				String[] codPlanos = new String[tamArrayPlanos];

				int qtdePlanos = codigosPlanos.length;

				// Mantem apenas os planos da forma selecionada, na ordem da forma
				for (int i = 0; i < qtdePlanos; i++) {
					// Worked example: arrayPlanos {7, 3} and codigosPlanos {"3", "5", "7"} give
					// codPlanos {"7", "3"} and opcoesPlanos {description of 7, description of 3};
					// plan 5 is left out.
					codigoPlano = codigosPlanos[i];
					descPlano = descricoesPlanos[i];

					codPlano = Integer.parseInt(codigoPlano);

					for (k = 0; k < tamArrayPlanos; k++)
						if (arrayPlanos[k] == codPlano) {
							codPlanos[k] = codigoPlano;
							opcoesPlanos[k] = descPlano;
							// Stops at the first matching slot, so if the method lists the same
							// plan code twice, only the earlier slot is filled and the later one
							// stays null.
							break;
						}
				}
				// Replaces the whole plan list with the filtered codes and descriptions; the two
				// arrays are equal in length.
				getitemPagamentos().getcmbPlano().atualizaLista(opcoesPlanos, codPlanos);

			} catch (ExcecaoNaoHaItemSelecionado e) {
				// Any failure in lookup or combo update is only printed. The plan combo keeps its
				// previous contents and the handler goes on to the row check below.
				e.printStackTrace();
			} catch (ExcecaoComboNaoInicializadoComCodigos e) {
				e.printStackTrace();
			} catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} catch (ExcecaoErroCAD e) {
				e.printStackTrace();
			} catch (ExcecaoEventoNaoAutorizado e) {
				e.printStackTrace();
			} catch (ExcecaoListasInconsistentes e) {
				e.printStackTrace();
			}

			// Runs whether or not the plan refresh succeeded.
			try {

				// pega a linha atual
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico) getrelNNItensPagamentos()
						.getLinhasTabela().elementAt(getrelNNItensPagamentos().getLinhaAtual());

				Vector linha = dovg.getDadosLinha();

				// Column 1 of the current table row is compared against the text shown in the
				// combo, so that column must hold the method description.
				String forma = ((DadoString) linha.elementAt(1)).getValor();
				String selecionada = (String) combo.getSelectedItem();

				// A row selection is dropped only when a row is selected, the bean's
				// getComboFormaDados flag is false, and the chosen method differs from the row's
				// method.
				if (getrelNNItensPagamentos().getLinhaSelecionada() && !bean.getComboFormaDados()
						&& (!selecionada.equals(forma)))
					getrelNNItensPagamentos().limpaSelecaoTabela();
			} catch (IllegalArgumentException e) {
				// Only IllegalArgumentException is caught here; other runtime exceptions from
				// reading the row leave the handler.
				e.printStackTrace();
			}
		}

	}

	/**
	 * 
	 * Metodo que inicializa os controles graficos da aplicacao no programa
	 * Cliente.
	 * 
	 * @throws ExcecaoOperacaoNaoRealizada
	 * 
	 */
	public void inicializaControlesGraficos() throws ExcecaoOperacaoNaoRealizada {
		CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> INICIO");

		// The table, item editor and totals bean each keep their own copy of the separators, so
		// all three must be set for values to display consistently.
		getrelNNItensPagamentos().setFormatoNumero(getParamClient().getFormatoNumero());
		getrelNNItensPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getrelNNItensPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		getitemPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getitemPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		getbeanTotalPagoSaldo().setFormatoNumero(getParamClient().getFormatoNumero());
		getbeanTotalPagoSaldo().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getbeanTotalPagoSaldo().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		// Only the totals bean is given the currency symbol here; inicializaInternacionalizacao
		// also writes it into the four prefix labels.
		getbeanTotalPagoSaldo().setSimboloMoeda(getParamClient().getSimboloMoeda());

		CSIBrowserConsulta bLoja = criaBrowserLoja();

		LojaIntegrator intBiLoja = new LojaIntegrator(getParamClient(), getClienteDescricoes(), getMsg(),
				getbiLoja());
		try {
			// Each lookup gets its own browser and integrator with the same arguments.
			// ExcecaoDadoInvalido is swallowed, so one lookup failing to set up does not stop the
			// rest.
			getbiLoja().inicializaParametrosOperacao(getFrame(), intBiLoja, bLoja, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
		}

		CSIBrowserConsulta bComp = criaBrowserComponente();

		ComponenteIntegrator intBiComp = new ComponenteIntegrator(getParamClient(), getClienteDescricoes(),
				getMsg(), getbiComponente());
		try {
			getbiComponente().inicializaParametrosOperacao(getFrame(), intBiComp, bComp, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
		}

		((JTextComponent) getdtUltimaAlteracao()).setEditable(false);
		((JTextComponent) gettmHora()).setEditable(false);

		// The dialogs must exist before their init methods run, because those methods read
		// telaInfoCheque and telaInfoTEF directly. Both dialogs are owned by the main frame.
		telaInfoCheque = new TelaInformacoesCheque(getframePrincipal());
		inicializaTelaInfoCheque();
		telaInfoTEF = new TelaInformacoesTEF(getframePrincipal());
		inicializaTelaInfoTEF(true);

		// The authorizer and operator lookups each get a separate user browser instead of sharing
		// one.
		CSIBrowserConsulta bUsu2 = criaBrowserUsuario();

		UsuarioIntegrator intBiUsu2 = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(), getMsg(),
				getbiAutorizador());
		try {
			getbiAutorizador().inicializaParametrosOperacao(getFrame(), intBiUsu2, bUsu2, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
		}

		CSIBrowserConsulta bUsu3 = criaBrowserUsuario();

		UsuarioIntegrator intBiUsu3 = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(), getMsg(),
				getbiOperador());
		try {
			getbiOperador().inicializaParametrosOperacao(getFrame(), intBiUsu3, bUsu3, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
		}

		// The NSU label and field in the item editor start disabled.
		getitemPagamentos().getlbNSU().desabilita();
		getitemPagamentos().gettxtNSU().desabilita();
		// Both the default value and the current value are set to today, so the date also falls
		// back to today when the field is reset to its default.
		getdtData().setValorDefault(new Data());
		getdtData().setValor(new Data()); // Inicializado automaticamente
		// pela data do sistema.

		gettmHora().setValor(new Hora()); // Inicializado automaticamente pela
		// hora do sistema.

		getitemPagamentos().setInternacionalizacao(getParamClient());
		// Table errors are shown through this screen's InterfaceMostraMensagemErro implementation.
		getrelNNItensPagamentos().setMsgErro(this);

		CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> FIM");

	}

	/**
	 * 
	 * Metodo que inicializa os textos internacionalizados da tela.
	 * 
	 * @throws ExcecaoOperacaoNaoRealizada
	 * 
	 */
	public void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada {

		CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> INICIO");

		// Runs before any label is set.
		inicializaComboTiposPagamento();

		// Titulo da Janela

		try {
			// Each lookup is wrapped on its own. A missing constant leaves that one text unchanged
			// and the remaining labels are still set.
			getFrame().setTitle(getConstantes().busca("TRANS_PAGAMENTO_TIT_JANELA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Loja

		try {
			getlbLoja().setText(getConstantes().busca("TRANS_VENDA_LB_LOJA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Data

		try {
			getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// LABEL DATA DA ÚLTIMA ALTERAÇÃO

		try {
			getlbDataUltimaAlteracao().setText(getConstantes().busca("LB_ULTIMA_ALTERACAO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Transação Alterada na Retaguarda

		try {
			getlbTransacaoAlterada().setText(getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Status (no PDV...)

		try {
			getlbStatus().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_STATUS"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label do Componente (no PDV...)

		try {
			getlbPDV().setText(getConstantes().busca("TRANS_VENDA_LB_PDV"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			// The same NSU constant labels both the screen's NSU field and the one in the item
			// editor.
			getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getitemPagamentos().getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Tool tips dos botoes Novo e Busca

		try {
			getaccessButtons().setToolTipNovo(getConstantes().busca("TRANS_PAGAMENTO_BOTAO_NOVO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getaccessButtons().setToolTipBusca(getConstantes().busca("TRANS_PAGAMENTO_BOTAO_BUSCA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Titulos das pastas (Tabs)

		try {
			// Tab indices 0 to 2 must already exist in getpastas, or setTitleAt throws.
			getpastas().setTitleAt(0, getConstantes().busca("TRANS_PAGAMENTO_TAB_INFO_PAGAMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getpastas().setTitleAt(1, getConstantes().busca("TRANS_PAGAMENTO_TAB_ITENS_PAGAMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getpastas().setTitleAt(2, getConstantes().busca("TRANS_PAGAMENTO_TAB_INFO_GERAL"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Pasta "Informacoes do pagamento"

		// Label Numero do Cupom

		try {
			getlbNumeroCupom().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CUPOM"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Tipo de Pagamento

		try {
			getlbTipoPagamento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_TIPO_PAGAMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Valor do Pagamento

		try {
			getlbValorPagamento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_VALOR_PAGAMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Documento

		try {
			getlbDocumento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_DOCUMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Data de Vencimento

		try {
			getlbDataVencimento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_VENCIMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Cliente

		try {
			getlbCliente().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_CLIENTE"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Empresa

		try {
			getlbEmpresa().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_EMPRESA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Pasta "Itens do pagamento"
		try {

			// Loads descriptions with their codes in array order. This is what makes the combo
			// index line up with tiposFormas in the selection handler. If the lists do not match,
			// the exception is only printed and the combo keeps its old list.
			getitemPagamentos().getcmbFormaRecebimento().atualizaLista(descricoesFormas, codigosFormas);
		} catch (ExcecaoListasInconsistentes e1) {
			e1.printStackTrace();
		}
		CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> 39");
		try {
			getitemPagamentos().getlbValorForma().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getitemPagamentos().getlbFormaRecebimento().setText(getConstantes().busca("TRANS_VENDA_LB_FORMA_REC"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getitemPagamentos().getbtDetalhesForma().setText(getConstantes().busca("TRANS_VENDA_LB_DETALHES"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Pasta "Informacoes gerais"

		// tabela de itens

		String tit1 = "";
		// Both titles keep their initial value when their constant is missing, and they are still
		// added as column titles.
		String tit2 = "";

		CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> INICIO");
		{
			try {
				tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_VALOR_TOTAL");
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_FORMA_REC");
			} catch (ExcecaoObjetoInexistente ex) {
			}

			Vector titulos = new Vector();

			titulos.add(tit1);
			titulos.add(tit2);

			getitemPagamentos().setTitulosColunas(titulos);

			ParametrosFormatacao p1 = new ParametrosFormatacao();
			ParametrosFormatacao p2 = new ParametrosFormatacao();

			try {
				// Each setter is tried on its own. Column widths 25 and 75 and alignment 1 are
				// applied to the value column and the method column respectively.
				p1.setLarguraColuna(25);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				p1.setTituloColuna(tit1);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				p1.setAlinhamento(1);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				p2.setLarguraColuna(75);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				p2.setTituloColuna(tit2);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				p2.setAlinhamento(1);
			} catch (ExcecaoDadoInvalido ex) {

			}

			// Columns are formatted in the order their parameters are queued, so p1 (value) comes
			// before p2 (method).
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {
				fila.incluiParametros(p1);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				fila.incluiParametros(p2);
			} catch (ExcecaoDadoInvalido ex) {

			}

			getrelNNItensPagamentos().setParametrosColunas(fila);

			try {
				getbeanTotalPagoSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				getbeanTotalPagoSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				getbeanTotalPagoSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			// Every total shares the client's currency symbol as its prefix; it is set directly
			// without a constant lookup.
			getbeanTotalPagoSaldo().getlbPrefixoPago().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoSaldo().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoTroco().setText(getParamClient().getSimboloMoeda());

			try {
				getlbHora().setText(getConstantes().busca("TRANS_VENDA_LB_HORA"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				getlbOperador().setText(getConstantes().busca("TRANS_VENDA_LB_OPERADOR"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				getlbAutorizador().setText(getConstantes().busca("TRANS_VENDA_LB_AUTORIZADOR"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				getbeanTotalPagoSaldo().getlbTroco().setText(getConstantes().busca("TRANS_VENDA_LB_TROCO"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			// The table, item editor and totals bean hold references to one another. These links
			// are made before inicializaTabela runs.
			getrelNNItensPagamentos().setIntGeneric(getitemPagamentos());
			getitemPagamentos().setGenericRNNCompleto(getrelNNItensPagamentos());
			getrelNNItensPagamentos().setIntValorTotal(getbeanTotalPagoSaldo());
			getbeanTotalPagoSaldo().setBeanRNN(getrelNNItensPagamentos());

			getrelNNItensPagamentos().inicializaTabela();

			// Hands the item editor this screen as its cheque/TEF information handler.
			getitemPagamentos().setIntInfoChequeTEF(this);
			try {
				getitemPagamentos().getlbPlano().setText(getConstantes().busca("TRANS_VENDA_LB_PLANO"));
			} catch (ExcecaoObjetoInexistente e1) {
			}
			
			try {
				// Yes and No button captions come from the MSG_BT_04 and MSG_BT_05 constants.
				setMsgSim(getConstantes().busca("MSG_BT_04"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				setMsgNao(getConstantes().busca("MSG_BT_05"));
			} catch (ExcecaoObjetoInexistente e) {
			}

		}

		CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> FIM");
	} // Fim do metodo inicializaInternacionalizacao

	/**
	 * Inicializa os dados do telaInfoCheque. Este metodo e executado ao inicializar os controles da tela de
	 * pagamentos.
	 */
	private void inicializaTelaInfoCheque() {

		// Gives the cheque dialog the same number format, separators and currency symbol as the
		// rest of the screen.
		telaInfoCheque.setFormatoNumero(getParamClient().getFormatoNumero());
		telaInfoCheque.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		telaInfoCheque.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		telaInfoCheque.setSimboloMoeda(getParamClient().getSimboloMoeda());

		telaInfoCheque.setMsg(getMsg());

		// Labels are set before the date values are assigned.
		internacionalizaTelaInfoCheque();

		// The cheque date starts as today, and its default is also today.
		telaInfoCheque.getinfoRecCheque().getdtData().setValor(new Data());
		telaInfoCheque.getinfoRecCheque().getdtData().setValorDefault(new Data());

	} // Fim do metodo inicializaTelaInfoCheque

}
