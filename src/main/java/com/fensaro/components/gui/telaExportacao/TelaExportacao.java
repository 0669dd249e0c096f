/*
 * Swing window that lists the outgoing file layouts the server offers for an export date, lets the
 * user tick some of them and asks the server to generate each one with the next sequence number.
 * The constructor stores the client interfaces and builds the lazily created widgets. It sets up a
 * three-column table model (check box, wrapped server line, last sequence) and loads rows for the
 * processing date of the last recorded result. Pressing Ok starts run() on a worker thread and a
 * second thread that animates a progress dialog; the two share the terminouProcessamento flag,
 * which run() sets when it finishes or stops early. run() checks the filter dates (general load,
 * alteration period, or the date period that search types 1 to 5 require), exports each ticked row
 * with prompts about reexports, closed days and continuing, then offers error reports and reloads
 * the table.
 */
package com.fensaro.components.gui.telaExportacao;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.interfacesGui.IntCadastroImportExportGui;
import com.fensaro.services.comm.interfacesGui.IntRotinasOperacionaisGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.services.gui.generalComponents.EditableBehaviorTable;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.ibm.mask.imask.IMask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The window is also the export job: exportaArquivos passes this object to a new Thread, so run()
 * executes off the event thread while the progress dialog is on screen.
 */
public class TelaExportacao extends CSIFrame implements Runnable {
	/**
	 * Pairs an occurrence text with an error text; both fields start as empty strings and are
	 * replaced by the constructor arguments.
	 */
	class ObjetoTupla {
		public String ocorrencia = "";
		public String erro = "";

		ObjetoTupla(String pOcorrencia, String pErro) {
			super();
			ocorrencia = pOcorrencia;
			erro = pErro;
		}
	}

	/**
	 * Wraps a server line so it can sit in table column 1; the table draws it through toString,
	 * and getElementosSelecionados hands the wrapper back so run() can still read the line's other
	 * columns.
	 */
	class ObjetoAux {
		public InterfaceLine obj;

		ObjetoAux(InterfaceLine objeto) {
			obj = objeto;
		}

		/**
		 * Shows column 0 of the line as text; if that column cannot be read the cell reads "Erro"
		 * instead of the repaint failing.
		 */
		public String toString() {
			String retorno = "Erro";

			try {
				retorno = ((DadoString) obj.getDado(0)).getValor();
			} catch (ExcecaoInvalidColumn e) {
			}

			return retorno;
		}
	}

	/**
	 * Cache of translated texts, filled in one request on the first getMensagemInternacionalizada
	 * call and grown by one entry on each miss after that.
	 */
	ColecaoConstante constantesIntenacionalizadas = null;
	/**
	 * Store key passed in by the caller; getparametrosExtra sends it in both the third and fourth
	 * slots for search types 1 to 5.
	 */
	String loja = null;
	/**
	 * Read only by verificaFechamento, which asks it whether each day of the period is closed.
	 */
	IntRotinasOperacionaisGui clienteRotinasOperacionais = null;
	/**
	 * Shared by the worker thread running run() and the animation thread started in
	 * exportaArquivos: false while an export runs, set true by run() so the animation loop ends.
	 */
	private boolean terminouProcessamento = false;
	/**
	 * Progress dialog built by exportaArquivos for each export and returned by
	 * getDialogoComProgressBar, so run() updates the dialog the user is looking at.
	 */
	private DialogoComProgressBarDesacoplada dcpb = null;
	/**
	 * Server interface used to list layouts, check for existing exports, run each export and build
	 * error reports.
	 */
	private IntCadastroImportExportGui clienteImportExport = null;
	private CSIMessageManager messagem = null;
	private Locale locale = null;
	/**
	 * After inicializaInternacionalizacao runs with a client it has three columns: 0 holds the
	 * Boolean check, 1 an ObjetoAux and 2 the sequence text.
	 */
	private DefaultTableModel modelo = null;
	private ParametrosCliente paramClient = null;
	/**
	 * Message keys, not display text: each is resolved through paramClient in the session's
	 * language before being shown.
	 */
	private static final String BTN_SIM = "MSG_BT_04";
	private static final String BTN_NAO = "MSG_BT_05";
	private static final String BTN_OK = "BTN_OK";
	private static final String BTN_CANCELAR = "BTN_CANCELAR";
	private static final String LABEL_TABELA = "TELAEXPORTACAO_LABEL_TABELA";
	private static final String LABEL_GRUPO = "TELAEXPORTACAO_LABEL_GRUPO";
	private static final String LABEL_PERIODO = "TELAEXPORTACAO_LABEL_PERIODO";
	private static final String LABEL_PERIODO_ALTERACAO = "TELAEXPORTACAO_LABEL_PERIODO_ALTERACAO";
	private static final String CHECK_BOX_CARGA_GERAL = "TELAEXPORTACAO_CHECK_BOX_CARGA_GERAL";
	private static final String LABEL_ATE = "TELAEXPORTACAO_LABEL_ATE";
	private static final String LABEL_DATA = "TELAEXPORTACAO_LABEL_DATA";
	private static final String LABEL_FONTE = "TELAEXPORTACAO_LABEL_FONTE";
	private static final String ROTULO_COPIA = "TELAEXPORTACAO_ROTULO_COPIA";
	private static final String LABEL_SEQUENCIAL = "TELAEXPORTACAO_LABEL_SEQUENCIAL";
	private static final String TABLE_HEADER_ARQUIVO = "TELAEXPORTACAO_TABLE_HEADER_ARQUIVO";
	private static final String TABLE_HEADER_DISPONIBILIDADE = "TELAEXPORTACAO_TABLE_HEADER_DISPONIBILIDADE";
	private static final String TABLE_HEADER_STATUS = "TELAEXPORTACAO_TABLE_HEADER_STATUS";
	private static final String MENSAGEM_ERRO_FALTA_FILTRO = "TELAEXPORTACAO_MENSAGEM_ERRO_FALTA_FILTRO";
	private static final String TABLE_HEADER_SEQUENCIAL = "TELAEXPORTACAO_TABLE_HEADER_SEQUENCIAL";
	private static final String TITULO_JANELA = "TELAEXPORTACAO_TITULO_JANELA";
	private static final String MENSAGEM_ERRO_NAO_EXISTEM_LAYOTS = "TELAEXPORTACAO_MENSAGEM_ERRO_NAO_EXISTEM_LAYOTS";
	private static final String MENSAGEM_ERRO_DAL = "TELAIMPORTACAO_MENSAGEM_ERRO_DAL";
	private static final String MENSAGEM_OBJETO_INEXISTENTE = "TELAIMPORTACAO_MENSAGEM_OBJETO_INEXISTENTE";
	private static final String MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR = "TELAIMPORTACAO_MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR";
	private static final String MENSAGEM_ERRO_PARAMETROS_INVALIDOS = "TELAIMPORTACAO_MENSAGEM_ERRO_PARAMETROS_INVALIDOS";
	private static final String TITULO_ERRO = "TELAEXPORTACAO_TITULO_ERRO";
	private static final String TITILO_COPIA = "TELAEXPORTACAO_TITILO_COPIA";
	private static final String COMBO_HOJE = "LA_CHECK_ATU_DIA_SEG";
	private static final String MENSAGEM_ARQUIVOS_EXPORTADOS = "TELAEXPORTACAO_MENSAGEM_ARQUIVOS_EXPORTADOS";
	private static final String MENSAGEM_ARQUIVOS_NAO_EXPORTADOS = "TELAEXPORTACAO_MENSAGEM_ARQUIVO_NAO_EXPORTADO";
	private static final String TITULO_MENSAGEM_ARQUIVOS_EXPORTADOS = "TELAEXPORTACAO_TITULO_MENSAGEM_ARQUIVOS_EXPORTADOS";
	private static final String MENSAGEM_ERRO = "TELAEXPORTACAO_TITULO_MENSAGEM_ERRO";
	private static final String MENSAGEM_ERRO_EXPORTACAO = "TELAEXPORTACAO_MENSAGEM_ERRO_EXPORTACAO";
	private static final String MENSAGEM_FECHAMENTO = "TELAEXPORTACAO_MENSAGEM_FECHAMENTO";
	private static final String REEXPORTACAO = "TELAEXPORTACAO_REEXPORTACAO";
	private static final String CONTINUAR = "TELAIMPORTACAO_CONTINUAR";
	/**
	 * Column positions inside each server line: positions 0 and 3 are read as DadoString and 2 as
	 * DadoInt, the search type that decides which extra parameters and checks an export needs.
	 */
	private static final int NOMEARQUIVO = 0;
	private static final int CHAVEARQUIVO = 1;
	private static final int BUSCA = 2;
	private static final int ULTIMO_SEQUENCIAL = 3;
	private static final String NOME_ICONE_ACESSO = "localizar.gif";
	private JPanel ivjCSIFrameContentPane = null;
	/**
	 * One listener instance that initConnections attaches to every wired widget; it tells the
	 * widgets apart by event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSILabel ivjlabelBase = null;
	private CSITable ivjScrollPaneTable = null;
	private JScrollPane ivjtabela = null;
	private CSIButton ivjbutton_cancela = null;
	private CSIButton ivjbutton_Ok = null;
	private CSIPanel ivjpainel = null;
	private CSILabel ivjlabelData = null;
	private CSIPanel ivjpainelData = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar = null;
	private CSILabel ivjlabelAte = null;
	private CSILabel ivjlabelGrupo = null;
	private CSILabel ivjlabelPeriodo = null;
	private CSIPanel ivjpainelDatas = null;
	private CSIDate ivjtextDataFinal = null;
	private CSIDate ivjtextDataInicial = null;
	public String padraoData = null;
	private JButton ivjDefaultToolBarButton = null;
	private JToolBar ivjJToolBar1 = null;
	private CSICheckBox ivjcheckBoxCargaGeral = null;
	private CSIPanel ivjCSIPanel = null;
	private CSIDate ivjdateDataExportacao = null;
	private CSIDate ivjdateFimAlteracao = null;
	private CSIDate ivjdateInicioAlteracao = null;
	private CSILabel ivjlabelAte1 = null;

	private CSILabel ivjlabelPeriodoAlteracao = null;

	/**
	 * Compares each event source with the widget getters; those return the same instance on every
	 * call once built, so == picks out the widget reliably.
	 */
	class IvjEventHandler implements ActionListener, MouseListener,
			TextListener {
		/**
		 * Cancel closes the window, Ok starts the export, Enter in the export date reloads the
		 * table and the general-load box switches the date fields; each goes through a connEtoC
		 * wrapper.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaExportacao.this.getbutton_cancela())
				connEtoC2();
			if (e.getSource() == TelaExportacao.this.getbutton_Ok())
				connEtoC1();
			if (e.getSource() == TelaExportacao.this.getdateDataExportacao())
				connEtoC6(e);
			if (e.getSource() == TelaExportacao.this.getcheckBoxCargaGeral())
				connEtoC3(e);
		};

		/**
		 * A click on the table may have ticked or unticked a row, so the visibility of the period
		 * panel is recomputed.
		 */
		public void mouseClicked(java.awt.event.MouseEvent e) {
			if (e.getSource() == TelaExportacao.this.getScrollPaneTable())
				connEtoC4(e);
		};

		/**
		 * The remaining mouse callbacks exist only to complete MouseListener and do nothing.
		 */
		public void mouseReleased(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		/**
		 * Each text change in either alteration date field re-evaluates whether the period fields
		 * may be used.
		 */
		public void textValueChanged(java.awt.event.TextEvent e) {
			if (e.getSource() == TelaExportacao.this.getdateInicioAlteracao())
				connEtoC5(e);
			if (e.getSource() == TelaExportacao.this.getdateFimAlteracao())
				connEtoC7(e);
		};
	};

	/**
	 * Builds only the window, with no client, model, store or date pattern.
	 */
	public TelaExportacao() {
		super();
		initialize();
	}

	/**
	 * paramClient must be set before initialize(), which reads the image URL from it, and modelo
	 * must exist before inicializaGraficos, whose translation step appends the file and sequence
	 * columns; the table is filled last, once the server interfaces are stored.
	 */
	public TelaExportacao(ParametrosCliente pClient,
			IntCadastroImportExportGui intImportExport,
			IntRotinasOperacionaisGui intRotinasOp, Locale newLocale,
			String newPadraoData, String chaveLoja) {
		super();
		paramClient = pClient;
		initialize();
		loja = chaveLoja;
		setPadraoData(newPadraoData);
		locale = newLocale;
		clienteImportExport = intImportExport;
		clienteRotinasOperacionais = intRotinasOp;
		modelo = new DefaultTableModel();
		// Column 0 gets an empty header; it holds the check box that marks a row for export.
		modelo.addColumn("");
		inicializaGraficos();
		carregaTabelaInicial();
	}

	private void addColuna(String coluna) {
		modelo.addColumn(coluna);
	}

	/**
	 * Builds the row [false, ObjetoAux(base), sequence], so every row starts unticked. The
	 * sequence cell shows column 3 of the line unless it parses to zero or is not a number: "007"
	 * parses to 7 and the cell shows "007", while "000" parses to 0 and the cell stays blank.
	 */
	private void addLinha(InterfaceLine base, boolean check) {
		try {
			Vector vetor = new Vector();
			String seq = null;
			int nSeq = 0;
			// Columns 0 and 1 are read only to check they exist; if any read throws
			// ExcecaoInvalidColumn, seq stays null, Integer.parseInt(null) throws
			// NumberFormatException and the cell ends up blank.
			try {
				((DadoString) base.getDado(0)).getValor();
				((DadoString) base.getDado(1)).getValor();
				seq = ((DadoString) base.getDado(3)).getValor();
			} catch (ExcecaoInvalidColumn e) {
			}
			vetor.add(new Boolean(false));
			vetor.add(new ObjetoAux(base));
			try {
				nSeq = Integer.parseInt(seq);
				if (nSeq == 0)
					vetor.add("");
				else
					vetor.add(seq);
			} catch (NumberFormatException e) {
				vetor.add("");
			}
			modelo.addRow(vetor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void button_cancela_ActionEvents() {
		dispose();
	}

	public void button_Ok_ActionEvents1() {
		exportaArquivos();
	}

	/**
	 * Reloads the rows for the typed export date from the server, then shows the period panel only
	 * if a ticked row needs a period.
	 */
	private void carregaTabela() {
		boolean erro = false;
		String mens = null;
		String trace = "";

		try {
			Data data;
			try {
				data = getdateDataExportacao().getDataEditada();
			} catch (ExcecaoDataNaoDigitada e) {
				mens = e.getMessage();

				getMsg().mostraMensagemErro(
						paramClient.getMsg(mens, paramClient.getIdSessao()),
						paramClient.getMsg(TITULO_ERRO, paramClient
								.getIdSessao()),
						paramClient.getMsg(BTN_OK, paramClient.getIdSessao()),
						trace);
				return;
			}
			ResultQuery resultado = null;
			resultado = clienteImportExport.buscaMovHostSaida(data, locale,
					paramClient.getIdSessao());
			// Each line of the query result becomes one table row, in the order the server returns
			// them.
			int numArquivos = resultado.getQtdeLines();
			InterfaceLine linha = null;
			// Called on the table before the new rows are appended.
			getScrollPaneTable().limpa();
			for (int f = 0; f < numArquivos; f++) {
				try {
					linha = resultado.getLine(f);
				} catch (ExcecaoInvalidLine e) {
				}
				addLinha(linha, true);
			}
		} catch (ExcecaoComunicacaoComServidor e) {
			// The server wraps the real cause: a missing object gets its own message with the
			// cause's text as trace, any other failure the generic communication message.
			if (e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente) {
				mens = MENSAGEM_OBJETO_INEXISTENTE;
				trace = e.getExcecaoOriginal().toString();
			} else {
				mens = MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR;
				trace = e.toString();
			}
			erro = true;
		} catch (ExcecaoErroCAD e) {
			mens = MENSAGEM_ERRO_DAL;
			trace = e.toString();
			erro = true;
		}
		// Errors are shown once, after the try, using the three-argument form, so the trace
		// gathered above is not passed along.
		if (erro)
			getMsg().mostraMensagemErro(
					paramClient.getMsg(mens, paramClient.getIdSessao()),
					paramClient.getMsg(TITULO_ERRO, paramClient.getIdSessao()),
					paramClient.getMsg(BTN_OK, paramClient.getIdSessao()));
		// Runs after errors too, so the period panel always follows the current selection whenever
		// a date was typed.
		getpainelDatas().setVisible(precisaParametrosExtra());
	}

	/**
	 * Seeds the export date from the processing date of the last recorded result before the first
	 * load; if that server call fails, a new Data is used instead.
	 */
	private void carregaTabelaInicial() {
		Data dataExportacao = null;
		try {
			DadoResultadoSDI dadosSDI = clienteImportExport
					.buscaDadoUltimoResultadoSDI(paramClient.getIdSessao());
			dataExportacao = dadosSDI.getDataProcessamento();
		} catch (ExcecaoComunicacaoComServidor es) {
			es.printStackTrace();
			dataExportacao = new Data();
		} catch (ExcecaoErroCAD ec) {
			ec.printStackTrace();
			dataExportacao = new Data();
		}
		getdateDataExportacao().setValor(dataExportacao);
		carregaTabela();
	}

	/**
	 * A general load ignores every date filter: both alteration fields and both period fields are
	 * cleared and disabled. Unticking enables all four again, whatever the alteration fields hold.
	 */
	public void checkBoxCargaGeral_ActionPerformed() {
		CSIDebug
				.println("#### TelaExportacao.checkBoxCargaGeral_ActionPerformed() - INICIO");
		if (getcheckBoxCargaGeral().isSelected()) {
			Data dataAlteracao = new Data();
			getdateFimAlteracao().limpa();
			getdateFimAlteracao().desabilita();
			getdateInicioAlteracao().limpa();
			getdateInicioAlteracao().desabilita();
			gettextDataFinal().limpa();
			gettextDataFinal().desabilita();
			gettextDataInicial().limpa();
			gettextDataInicial().desabilita();
		} else {
			getdateFimAlteracao().habilita();
			getdateInicioAlteracao().habilita();
			gettextDataInicial().habilita();
			gettextDataFinal().habilita();
		}
	}

	/**
	 * Each connEtoC method calls one handler and passes any Throwable to handleException, whose
	 * body is empty, so a failing handler does not reach the event thread.
	 */
	private void connEtoC1() {
		try {
			this.button_Ok_ActionEvents1();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		try {
			this.button_cancela_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(ActionEvent evento) {
		try {
			this.checkBoxCargaGeral_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(MouseEvent evento) {
		try {
			this.scrollPaneTable_MouseClicked(evento);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(TextEvent evento) {
		try {
			this.dateInicioAlteracao_TextValueChanged();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6(ActionEvent evento) {
		try {
			this.textData_ActionPerformed1(evento);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(TextEvent evento) {
		try {
			this.dateFimAlteracao_TextValueChanged();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Reloads the table for the date currently in the export field.
	 */
	public void cSIButton_ActionEvents() {
		carregaTabela();
	}

	/**
	 * The period fields are usable only while both alteration fields are blank; text in either
	 * clears and disables them, so the two kinds of filter are never filled at once. Typing a
	 * start alteration date, for example, empties both period fields.
	 */
	public void dateFimAlteracao_TextValueChanged() {
		// The mask text is trimmed, so a field holding only spaces still counts as empty.
		if (((IMask) getdateInicioAlteracao()).getData().trim().equals("")
				&& ((IMask) getdateFimAlteracao()).getData().trim().equals("")) {
			liberaParametrosExtra(true);
		} else {
			liberaParametrosExtra(false);
		}
	}

	/**
	 * Same rule as dateFimAlteracao_TextValueChanged, run when the start alteration field changes.
	 */
	public void dateInicioAlteracao_TextValueChanged() {
		if (((IMask) getdateInicioAlteracao()).getData().trim().equals("")
				&& ((IMask) getdateFimAlteracao()).getData().trim().equals("")) {
			liberaParametrosExtra(true);
		} else {
			liberaParametrosExtra(false);
		}
	}

	/**
	 * Builds a fresh progress dialog without Ok or Cancel buttons, starts run() on one thread and
	 * a bar animation on another, and only then shows the dialog.
	 */
	private void exportaArquivos() {
		try {
			dcpb = new DialogoComProgressBarDesacoplada(this, paramClient.getMsg(TITILO_COPIA, paramClient
					.getIdSessao()), true, paramClient);
			dcpb.setBotaoOkVisible(false);
			dcpb.setBotaoCancelaVisible(false);
		}catch(ExcecaoDadoInvalido e){
			e.printStackTrace();
		}
		// Reset before either thread starts, so the animation does not see a true left over from a
		// previous export.
		terminouProcessamento = false;

		Thread thread = new Thread(this);
		thread.start();

		// Sweeps the bar from 0 to 9 at 100 ms per step, about one second per sweep; the flag is
		// tested only between sweeps, so the bar can keep moving for up to about a second after
		// run() sets it.
		thread = new Thread(new Runnable() {
			public void run() {
				dcpb.setMaximo(10);
				dcpb.setMinimo(0);
				while (!terminouProcessamento) {
					for (int i = 0; i < 10; i++) {
						dcpb.setPosicao(i);
						try {
							Thread.currentThread().sleep(100);
						} catch (InterruptedException e) {
						}
					}
				}
			}
		});
		thread.start();
		// Shown after both threads are running, so the worker may already be updating the dialog's
		// label.
		dcpb.setVisible(true);
	}

	/**
	 * Widgets are built on first access and kept in their fields; later calls return that same
	 * instance, which the event handler's == checks rely on.
	 */
	private CSIButton getbutton_cancela() {
		if (ivjbutton_cancela == null) {
			try {
				ivjbutton_cancela = new CSIButton();
				ivjbutton_cancela.setName("button_cancela");
				ivjbutton_cancela.setPreferredSize(new java.awt.Dimension(75,
						23));
				ivjbutton_cancela.setMnemonic('c');
				ivjbutton_cancela
						.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjbutton_cancela
						.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbutton_cancela;
	}

	/**
	 * Fixed 75 by 23 size like the cancel button; its text is set later from the translated
	 * BTN_OK.
	 */
	private CSIButton getbutton_Ok() {
		if (ivjbutton_Ok == null) {
			try {
				ivjbutton_Ok = new CSIButton();
				ivjbutton_Ok.setName("button_Ok");
				ivjbutton_Ok.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjbutton_Ok.setMnemonic('o');
				ivjbutton_Ok.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjbutton_Ok.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbutton_Ok;
	}

	/**
	 * Its initial text is replaced by the translated CHECK_BOX_CARGA_GERAL in
	 * inicializaInternacionalizacao.
	 */
	private CSICheckBox getcheckBoxCargaGeral() {
		if (ivjcheckBoxCargaGeral == null) {
			try {
				ivjcheckBoxCargaGeral = new CSICheckBox();
				ivjcheckBoxCargaGeral.setName("checkBoxCargaGeral");
				ivjcheckBoxCargaGeral.setText("checkBoxCargaGeral");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcheckBoxCargaGeral;
	}

	/**
	 * Keys fetched in a single request the first time a translation is needed; keys left out of
	 * this list are fetched one at a time on first use and then cached.
	 */
	private String[] getConstantesEspecificas() {
		String[] conjunto = { BTN_SIM, BTN_NAO, BTN_OK, BTN_CANCELAR,
				LABEL_TABELA, LABEL_DATA, LABEL_FONTE, ROTULO_COPIA,
				TABLE_HEADER_ARQUIVO, TABLE_HEADER_DISPONIBILIDADE,
				TABLE_HEADER_STATUS, TABLE_HEADER_SEQUENCIAL, TITULO_JANELA,
				MENSAGEM_ERRO_NAO_EXISTEM_LAYOTS, MENSAGEM_ERRO_DAL,
				MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR,
				MENSAGEM_ERRO_PARAMETROS_INVALIDOS, TITULO_ERRO, TITILO_COPIA,
				COMBO_HOJE, MENSAGEM_ERRO, REEXPORTACAO, CONTINUAR,
				LABEL_GRUPO, LABEL_PERIODO, LABEL_ATE,MENSAGEM_ERRO_EXPORTACAO };
		return conjunto;
	}

	/**
	 * Lays out seven grid rows: 0 the alteration period and general-load box, 1 the export date, 2
	 * the period panel, 3 the table label, 4 the table, which takes all spare height, 5 the
	 * buttons and 6 the status bar.
	 */
	private javax.swing.JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				// The field is assigned before the nested getCSIFrameContentPane() calls, so those
				// calls return this panel instead of building another one.
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintslabelBase = new java.awt.GridBagConstraints();
				constraintslabelBase.gridx = 0;
				constraintslabelBase.gridy = 3;
				constraintslabelBase.anchor = java.awt.GridBagConstraints.WEST;
				constraintslabelBase.insets = new java.awt.Insets(12, 12, 0, 0);
				getCSIFrameContentPane().add(getlabelBase(),
						constraintslabelBase);

				java.awt.GridBagConstraints constraintspainelData = new java.awt.GridBagConstraints();
				constraintspainelData.gridx = 0;
				constraintspainelData.gridy = 1;
				constraintspainelData.gridwidth = 5;
				constraintspainelData.fill = java.awt.GridBagConstraints.BOTH;
				constraintspainelData.weightx = 1.0D;
				constraintspainelData.insets = new java.awt.Insets(18, 12, 0, 4);
				getCSIFrameContentPane().add(getpainelData(),
						constraintspainelData);

				// The Ok button and the painel panel share grid cell (3, 5); cancel sits at (4,
				// 5).
				java.awt.GridBagConstraints constraintsbutton_Ok = new java.awt.GridBagConstraints();
				constraintsbutton_Ok.gridx = 3;
				constraintsbutton_Ok.gridy = 5;
				constraintsbutton_Ok.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbutton_Ok.weightx = 1.0D;
				constraintsbutton_Ok.insets = new java.awt.Insets(12, 0, 12, 6);
				getCSIFrameContentPane().add(getbutton_Ok(),
						constraintsbutton_Ok);

				java.awt.GridBagConstraints constraintsbutton_cancela = new java.awt.GridBagConstraints();
				constraintsbutton_cancela.gridx = 4;
				constraintsbutton_cancela.gridy = 5;
				constraintsbutton_cancela.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbutton_cancela.insets = new java.awt.Insets(12, 0,
						12, 12);
				getCSIFrameContentPane().add(getbutton_cancela(),
						constraintsbutton_cancela);

				java.awt.GridBagConstraints constraintsCSIFrameStatusBar = new java.awt.GridBagConstraints();
				constraintsCSIFrameStatusBar.gridx = 0;
				constraintsCSIFrameStatusBar.gridy = 6;
				constraintsCSIFrameStatusBar.gridwidth = 5;
				constraintsCSIFrameStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIFrameStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsCSIFrameStatusBar.weightx = 1.0D;
				getCSIFrameContentPane().add(getCSIFrameStatusBar(),
						constraintsCSIFrameStatusBar);

				java.awt.GridBagConstraints constraintstabela = new java.awt.GridBagConstraints();
				constraintstabela.gridx = 0;
				constraintstabela.gridy = 4;
				constraintstabela.gridwidth = 5;
				constraintstabela.fill = java.awt.GridBagConstraints.BOTH;
				constraintstabela.weightx = 1.0D;
				constraintstabela.weighty = 1.0D;
				constraintstabela.insets = new java.awt.Insets(6, 12, 4, 12);
				getCSIFrameContentPane().add(gettabela(), constraintstabela);

				java.awt.GridBagConstraints constraintspainel = new java.awt.GridBagConstraints();
				constraintspainel.gridx = 3;
				constraintspainel.gridy = 5;
				constraintspainel.anchor = java.awt.GridBagConstraints.EAST;
				constraintspainel.insets = new java.awt.Insets(12, 0, 12, 12);
				getCSIFrameContentPane().add(getpainel(), constraintspainel);

				java.awt.GridBagConstraints constraintspainelDatas = new java.awt.GridBagConstraints();
				constraintspainelDatas.gridx = 0;
				constraintspainelDatas.gridy = 2;
				constraintspainelDatas.gridwidth = 5;
				constraintspainelDatas.fill = java.awt.GridBagConstraints.BOTH;
				constraintspainelDatas.weightx = 1.0D;
				constraintspainelDatas.insets = new java.awt.Insets(12, 12, 0,
						4);
				getCSIFrameContentPane().add(getpainelDatas(),
						constraintspainelDatas);

				java.awt.GridBagConstraints constraintsCSIPanel = new java.awt.GridBagConstraints();
				constraintsCSIPanel.gridx = 0;
				constraintsCSIPanel.gridy = 0;
				constraintsCSIPanel.gridwidth = 5;
				constraintsCSIPanel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel.weightx = 1.0D;
				constraintsCSIPanel.insets = new java.awt.Insets(12, 12, 0, 4);
				getCSIFrameContentPane().add(getCSIPanel(),
						constraintsCSIPanel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	private CSIFrameStatusBar getCSIFrameStatusBar() {
		if (ivjCSIFrameStatusBar == null) {
			try {
				ivjCSIFrameStatusBar = new CSIFrameStatusBar();
				ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
				ivjCSIFrameStatusBar.setRequestFocusEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameStatusBar;
	}

	/**
	 * Row 0 of the window: the period label at grid column 0, then alteration start, a label,
	 * alteration end and the general-load box in columns 1 to 4.
	 */
	private CSIPanel getCSIPanel() {
		if (ivjCSIPanel == null) {
			try {
				ivjCSIPanel = new CSIPanel();
				ivjCSIPanel.setName("CSIPanel");
				ivjCSIPanel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintslabelPeriodoAlteracao = new java.awt.GridBagConstraints();
				constraintslabelPeriodoAlteracao.gridx = 0;
				constraintslabelPeriodoAlteracao.gridy = 0;
				getCSIPanel().add(getlabelPeriodoAlteracao(),
						constraintslabelPeriodoAlteracao);

				java.awt.GridBagConstraints constraintsdateInicioAlteracao = new java.awt.GridBagConstraints();
				constraintsdateInicioAlteracao.gridx = 1;
				constraintsdateInicioAlteracao.gridy = 0;
				constraintsdateInicioAlteracao.anchor = java.awt.GridBagConstraints.WEST;
				constraintsdateInicioAlteracao.insets = new java.awt.Insets(0,
						6, 0, 0);
				getCSIPanel().add(getdateInicioAlteracao(),
						constraintsdateInicioAlteracao);

				java.awt.GridBagConstraints constraintsdateFimAlteracao = new java.awt.GridBagConstraints();
				constraintsdateFimAlteracao.gridx = 3;
				constraintsdateFimAlteracao.gridy = 0;
				constraintsdateFimAlteracao.anchor = java.awt.GridBagConstraints.WEST;
				constraintsdateFimAlteracao.weightx = 1.0D;
				getCSIPanel().add(getdateFimAlteracao(),
						constraintsdateFimAlteracao);

				java.awt.GridBagConstraints constraintslabelAte1 = new java.awt.GridBagConstraints();
				constraintslabelAte1.gridx = 2;
				constraintslabelAte1.gridy = 0;
				constraintslabelAte1.insets = new java.awt.Insets(0, 6, 0, 6);
				getCSIPanel().add(getlabelAte1(), constraintslabelAte1);

				java.awt.GridBagConstraints constraintscheckBoxCargaGeral = new java.awt.GridBagConstraints();
				constraintscheckBoxCargaGeral.gridx = 4;
				constraintscheckBoxCargaGeral.gridy = 0;
				constraintscheckBoxCargaGeral.anchor = java.awt.GridBagConstraints.WEST;
				constraintscheckBoxCargaGeral.insets = new java.awt.Insets(4,
						4, 4, 4);
				getCSIPanel().add(getcheckBoxCargaGeral(),
						constraintscheckBoxCargaGeral);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel;
	}

	/**
	 * Export date field: it selects the layouts the server lists and is sent with every export.
	 */
	private CSIDate getdateDataExportacao() {
		if (ivjdateDataExportacao == null) {
			try {
				ivjdateDataExportacao = new CSIDate();
				ivjdateDataExportacao.setName("dateDataExportacao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdateDataExportacao;
	}

	private CSIDate getdateFimAlteracao() {
		if (ivjdateFimAlteracao == null) {
			try {
				ivjdateFimAlteracao = new CSIDate();
				ivjdateFimAlteracao.setName("dateFimAlteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdateFimAlteracao;
	}

	private CSIDate getdateInicioAlteracao() {
		if (ivjdateInicioAlteracao == null) {
			try {
				ivjdateInicioAlteracao = new CSIDate();
				ivjdateInicioAlteracao.setName("dateInicioAlteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdateInicioAlteracao;
	}

	/**
	 * Toolbar button with empty text and no margin, placed in the export-date row.
	 */
	private JButton getDefaultToolBarButton() {
		if (ivjDefaultToolBarButton == null) {
			try {
				ivjDefaultToolBarButton = new JButton();
				ivjDefaultToolBarButton.setName("DefaultToolBarButton");
				ivjDefaultToolBarButton.setText("");
				ivjDefaultToolBarButton.setMargin(new java.awt.Insets(0, 0, 0,
						0));
				ivjDefaultToolBarButton
						.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
				ivjDefaultToolBarButton
						.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDefaultToolBarButton;
	}

	/**
	 * Returns the dialog exportaArquivos built and builds one only if none exists, so when run()
	 * starts from Ok it updates the dialog being shown.
	 */
	public DialogoComProgressBarDesacoplada getDialogoComProgressBar() {
		if (dcpb == null) {
			try {
				dcpb = new DialogoComProgressBarDesacoplada(this, paramClient.getMsg(TITILO_COPIA, paramClient.getIdSessao()), true, paramClient);
				dcpb.setBotaoOkVisible(false);
				dcpb.setBotaoCancelaVisible(false);
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}
		}
		return dcpb;
	}

	/**
	 * Returns the ObjetoAux of each ticked row in row order; column 0 must hold a Boolean, which
	 * addLinha and the check-box editor provide.
	 */
	private Vector getElementosSelecionados() {
		Vector vetor = new Vector();
		for (int f = 0; f < modelo.getRowCount(); f++) {
			if (((Boolean) modelo.getValueAt(f, 0)).booleanValue()) {
				vetor.add(modelo.getValueAt(f, 1));
			}
		}
		return vetor;
	}

	private JToolBar getJToolBar1() {
		if (ivjJToolBar1 == null) {
			try {
				ivjJToolBar1 = new JToolBar();
				ivjJToolBar1.setName("JToolBar1");
				ivjJToolBar1.add(getDefaultToolBarButton());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJToolBar1;
	}

	/**
	 * Its initial text is replaced by the translated LABEL_ATE when a client is present.
	 */
	private CSILabel getlabelAte() {
		if (ivjlabelAte == null) {
			try {
				ivjlabelAte = new CSILabel();
				ivjlabelAte.setName("labelAte");
				ivjlabelAte.setText("$a");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelAte;
	}

	private CSILabel getlabelAte1() {
		if (ivjlabelAte1 == null) {
			try {
				ivjlabelAte1 = new CSILabel();
				ivjlabelAte1.setName("labelAte1");
				ivjlabelAte1.setText("$a");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelAte1;
	}

	private CSILabel getlabelBase() {
		if (ivjlabelBase == null) {
			try {
				ivjlabelBase = new CSILabel();
				ivjlabelBase.setName("labelBase");
				ivjlabelBase.setText("labelBase");
				ivjlabelBase.setRequestFocusEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelBase;
	}

	private CSILabel getlabelData() {
		if (ivjlabelData == null) {
			try {
				ivjlabelData = new CSILabel();
				ivjlabelData.setName("labelData");
				ivjlabelData.setText("labelData");
				ivjlabelData
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelData;
	}

	/**
	 * Its initial text is replaced by the translated LABEL_GRUPO when a client is present.
	 */
	private CSILabel getlabelGrupo() {
		if (ivjlabelGrupo == null) {
			try {
				ivjlabelGrupo = new CSILabel();
				ivjlabelGrupo.setName("labelGrupo");
				ivjlabelGrupo.setText("labelPeriodo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelGrupo;
	}

	private CSILabel getlabelPeriodo() {
		if (ivjlabelPeriodo == null) {
			try {
				ivjlabelPeriodo = new CSILabel();
				ivjlabelPeriodo.setName("labelPeriodo");
				ivjlabelPeriodo.setText("labelPeriodo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelPeriodo;
	}

	/**
	 * Its initial text is replaced by the translated LABEL_PERIODO_ALTERACAO when a client is
	 * present.
	 */
	private CSILabel getlabelPeriodoAlteracao() {
		if (ivjlabelPeriodoAlteracao == null) {
			try {
				ivjlabelPeriodoAlteracao = new CSILabel();
				ivjlabelPeriodoAlteracao.setName("labelPeriodoAlteracao");
				ivjlabelPeriodoAlteracao.setText("$Alterações no período de ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelPeriodoAlteracao;
	}

	/**
	 * Looks the key up in the cache, loading the whole getConstantesEspecificas list on the first
	 * call; on a miss it asks paramClient for that one key and caches the answer.
	 */
	private String getMensagemInternacionalizada(String cod) {
		if (constantesIntenacionalizadas == null)
			constantesIntenacionalizadas = paramClient
					.getMsgs(getConstantesEspecificas(), paramClient
							.getIdSessao());
		try {
			return constantesIntenacionalizadas.busca(cod);
		} catch (ExcecaoObjetoInexistente inexistente) {
			String inter = paramClient.getMsg(cod, paramClient.getIdSessao());
			try {
				// A duplicate or rejected key only skips caching; the text just fetched is still
				// returned.
				constantesIntenacionalizadas.inclui(new Constante(cod, inter));
			} catch (ExcecaoObjetoJaExistente | ExcecaoStringInvalido local) {
			}
			return inter;
		}
	}

	/**
	 * If the manager cannot be built, messagem stays null and the next call tries again.
	 */
	private CSIMessageManager getMsg() {
		if (messagem == null)
			try {
				messagem = new CSIMessageManager(this, paramClient.getUrlImagens());
			} catch (ExcecaoDadoInvalido invalido) {
			}
		return messagem;
	}

	private String getPadraoData() {
		return padraoData;
	}

	private CSIPanel getpainel() {
		if (ivjpainel == null) {
			try {
				ivjpainel = new CSIPanel();
				ivjpainel.setName("painel");
				ivjpainel.setLayout(new java.awt.GridBagLayout());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainel;
	}

	/**
	 * Row 1 of the window: the export-date label and field, with the toolbar placed in the same
	 * grid column as the field.
	 */
	private CSIPanel getpainelData() {
		if (ivjpainelData == null) {
			try {
				ivjpainelData = new CSIPanel();
				ivjpainelData.setName("painelData");
				ivjpainelData.setPreferredSize(new java.awt.Dimension(500, 27));
				ivjpainelData.setLayout(new java.awt.GridBagLayout());
				ivjpainelData.setMinimumSize(new java.awt.Dimension(500, 27));

				java.awt.GridBagConstraints constraintslabelData = new java.awt.GridBagConstraints();
				constraintslabelData.gridx = 0;
				constraintslabelData.gridy = 0;
				constraintslabelData.anchor = java.awt.GridBagConstraints.WEST;
				getpainelData().add(getlabelData(), constraintslabelData);

				java.awt.GridBagConstraints constraintsdateDataExportacao = new java.awt.GridBagConstraints();
				constraintsdateDataExportacao.gridx = 1;
				constraintsdateDataExportacao.gridy = 0;
				constraintsdateDataExportacao.anchor = java.awt.GridBagConstraints.WEST;
				constraintsdateDataExportacao.weightx = 1.0D;
				constraintsdateDataExportacao.insets = new java.awt.Insets(0, 6,
						0, 0);
				getpainelData().add(getdateDataExportacao(),
						constraintsdateDataExportacao);

				java.awt.GridBagConstraints constraintsJToolBar1 = new java.awt.GridBagConstraints();
				constraintsJToolBar1.gridx = 1;
				constraintsJToolBar1.gridy = 0;
				constraintsJToolBar1.gridwidth = 5;
				constraintsJToolBar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJToolBar1.weightx = 1.0D;
				constraintsJToolBar1.weighty = 1.0D;
				constraintsJToolBar1.insets = new java.awt.Insets(4, 4, 4, 4);
				getpainelData().add(getJToolBar1(), constraintsJToolBar1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainelData;
	}

	/**
	 * Row 2 of the window, hidden unless a ticked row's search type needs a period: the group
	 * label spans grid row 0, and the period start, a label and the period end fill row 1.
	 */
	private CSIPanel getpainelDatas() {
		if (ivjpainelDatas == null) {
			try {
				ivjpainelDatas = new CSIPanel();
				ivjpainelDatas.setName("painelDatas");
				ivjpainelDatas.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintslabelPeriodo = new java.awt.GridBagConstraints();
				constraintslabelPeriodo.gridx = 0;
				constraintslabelPeriodo.gridy = 1;
				getpainelDatas().add(getlabelPeriodo(), constraintslabelPeriodo);

				java.awt.GridBagConstraints constraintstextDataInicial = new java.awt.GridBagConstraints();
				constraintstextDataInicial.gridx = 1;
				constraintstextDataInicial.gridy = 1;
				constraintstextDataInicial.anchor = java.awt.GridBagConstraints.WEST;
				constraintstextDataInicial.insets = new java.awt.Insets(0, 6,
						0, 0);
				getpainelDatas().add(gettextDataInicial(),
						constraintstextDataInicial);

				java.awt.GridBagConstraints constraintstextDataFinal = new java.awt.GridBagConstraints();
				constraintstextDataFinal.gridx = 3;
				constraintstextDataFinal.gridy = 1;
				constraintstextDataFinal.anchor = java.awt.GridBagConstraints.WEST;
				constraintstextDataFinal.weightx = 1.0D;
				getpainelDatas().add(gettextDataFinal(),
						constraintstextDataFinal);

				java.awt.GridBagConstraints constraintslabelAte = new java.awt.GridBagConstraints();
				constraintslabelAte.gridx = 2;
				constraintslabelAte.gridy = 1;
				constraintslabelAte.insets = new java.awt.Insets(0, 6, 0, 6);
				getpainelDatas().add(getlabelAte(), constraintslabelAte);

				java.awt.GridBagConstraints constraintslabelGrupo = new java.awt.GridBagConstraints();
				constraintslabelGrupo.gridx = 0;
				constraintslabelGrupo.gridy = 0;
				constraintslabelGrupo.gridwidth = 4;
				constraintslabelGrupo.anchor = java.awt.GridBagConstraints.WEST;
				constraintslabelGrupo.insets = new java.awt.Insets(0, 0, 12, 0);
				getpainelDatas().add(getlabelGrupo(), constraintslabelGrupo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainelDatas;
	}

	/**
	 * Builds the extra parameter array the server expects for a search type, or null when the type
	 * takes none.
	 */
	private Object getparametrosExtra(int busca) {
		Object retorno = null;
		try {
			// Both period fields are read before the switch, so if reading either throws, the
			// catch leaves retorno null for every search type.
			Data dataInicial = gettextDataInicial().getDado().getValor();
			Data dataFinal = gettextDataFinal().getDado().getValor();
			Object arrayRetorno[] = null;
			switch (busca) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				// periodo informado mais a loja
				arrayRetorno = new Object[4];
				arrayRetorno[0] = dataInicial;
				arrayRetorno[1] = dataFinal;
				// The store key fills both the third and the fourth slot.
				arrayRetorno[2] = loja;
				arrayRetorno[3] = loja;
				retorno = arrayRetorno;
				break;
			// Types 6 to 8 take no extra parameters and return null.
			case 6:
			case 7:
			case 8:
				break;
			case 9:
			case 10:
			case 11:
				// Types 9 to 11 take only the export date.
				arrayRetorno = new Object[1];
				arrayRetorno[0] = getdateDataExportacao().getDataEditada();
				retorno = arrayRetorno;
				break;
			case 49:
				// Type 49 takes the period without the store.
				arrayRetorno = new Object[2];
				arrayRetorno[0] = dataInicial;
				arrayRetorno[1] = dataFinal;
				retorno = arrayRetorno;
				break;
			default:
				// Any other type hides the period panel and returns null.
				getpainelDatas().setVisible(false);
				break;
			}
		} catch (Exception e) {
		}
		return retorno;
	}

	/**
	 * gettabela and this getter call each other; each assigns its field before the call, so the
	 * other one gets the existing instance and no loop forms.
	 */
	private CSITable getScrollPaneTable() {
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable = new CSITable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				gettabela().setColumnHeaderView(
						ivjScrollPaneTable.getTableHeader());
				gettabela().getViewport().setBackingStoreEnabled(true);
				// These 200 by 200 bounds give the width that inicializaGraficos divides among the
				// text columns before the table is laid out.
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);
				ivjScrollPaneTable.setRequestFocusEnabled(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}

	private JScrollPane gettabela() {
		if (ivjtabela == null) {
			try {
				ivjtabela = new JScrollPane();
				ivjtabela.setName("tabela");
				// Both scroll bars are shown at all times.
				ivjtabela
						.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjtabela
						.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjtabela.setRequestFocusEnabled(true);
				gettabela().setViewportView(getScrollPaneTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtabela;
	}

	private CSIDate gettextDataFinal() {
		if (ivjtextDataFinal == null) {
			try {
				ivjtextDataFinal = new CSIDate();
				ivjtextDataFinal.setName("textDataFinal");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtextDataFinal;
	}

	private CSIDate gettextDataInicial() {
		if (ivjtextDataInicial == null) {
			try {
				ivjtextDataInicial = new CSIDate();
				ivjtextDataInicial.setName("textDataInicial");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtextDataInicial;
	}

	/**
	 * Receives failures from widget construction and from the event wrappers; its body is empty.
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	private void inicializaGraficos() {
		TableCellRenderer renderer = null;
		int larguraColuna = 2;
		// The period panel starts hidden; carregaTabela and table clicks show it when a ticked row
		// needs it.
		getpainelDatas().setVisible(false);
		DefaultComboBoxModel modeloComboBox = new DefaultComboBoxModel();
		inicializaInternacionalizacao();
		ColecaoConstante constantes = paramClient.getTiposConstante(
				14, paramClient
						.getIdSessao());
		Constante constante = null;
		Enumeration elementos = constantes.elementos();
		while (elementos.hasMoreElements()) {
			constante = (Constante) elementos.nextElement();
		}
		EditableBehaviorTable behavior = new EditableBehaviorTable();
		// Columns are built by hand below, so the table must not create its own from the model
		// when the model is set.
		getScrollPaneTable().setAutoCreateColumnsFromModel(false);
		getScrollPaneTable().setModel(modelo);
		getScrollPaneTable().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		getScrollPaneTable().setBehavior(behavior);
		TableColumn coluna = null;
		// Column 0 gets a check renderer and a check-box editor at a fixed 15 pixels; the other
		// columns split the table width, left-aligned except column 2, where the sequence is
		// right-aligned.
		for (int f = 0; f < modelo.getColumnCount(); f++) {
			if (f == 0) {
				renderer = new com.fensaro.services.gui.generalComponents.CheckCellRenderer();
			} else {
				DefaultTableCellRenderer normalRenderer = new DefaultTableCellRenderer();
				if (f != 2)
					normalRenderer
							.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
				else
					normalRenderer
							.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
				renderer = normalRenderer;
			}
			TableCellEditor editor = null;
			if (f == 0) {
				CSICheckBox check = new CSICheckBox();
				check.setText("");
				check.setHorizontalAlignment(CSICheckBox.CENTER);
				editor = new DefaultCellEditor(check);
			}
			if (f == 0) {
				larguraColuna = 15;
			} else {
				// With the 200-pixel bounds and three model columns, each text column gets 200 /
				// (3 - 1) = 100 pixels.
				larguraColuna = getScrollPaneTable().getWidth()
						/ (modelo.getColumnCount() - 1);
			}
			System.out
					.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			System.out.println("%%%%%%%%%%%%% Largura da Coluna X%%%%%%%%%%%%%%%"
							+ larguraColuna);
			System.out
					.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");

			// Model index f binds this view column to model column f.
			coluna = new TableColumn(f, larguraColuna, renderer, editor);
			// Fixing minimum, maximum and preferred width keeps the check column at 15 pixels when
			// the table is resized.
			if (f == 0) {
				coluna.setWidth(larguraColuna);
				coluna.setMinWidth(larguraColuna);
				coluna.setPreferredWidth(larguraColuna);
				coluna.setMaxWidth(larguraColuna);
			}
			getScrollPaneTable().addColumn(coluna);
		}
		JTableHeader header = getScrollPaneTable().getTableHeader();
		header.setUpdateTableInRealTime(false);
	}

	/**
	 * Sets the translated texts and appends the file and then the sequence column to modelo,
	 * giving them model indexes 1 and 2. Without a client it sets fixed error texts and appends
	 * only one column.
	 */
	private void inicializaInternacionalizacao() {
		if (paramClient != null) {
			getbutton_cancela().setText(
					getMensagemInternacionalizada(BTN_CANCELAR));
			getbutton_Ok().setText(getMensagemInternacionalizada(BTN_OK));
			getlabelBase().setText(getMensagemInternacionalizada(LABEL_TABELA));
			addColuna(getMensagemInternacionalizada(TABLE_HEADER_ARQUIVO));
			addColuna(getMensagemInternacionalizada(TABLE_HEADER_SEQUENCIAL));
			setTitle(getMensagemInternacionalizada(TITULO_JANELA));
			getlabelData().setText(getMensagemInternacionalizada(LABEL_DATA));
			getlabelGrupo().setText(getMensagemInternacionalizada(LABEL_GRUPO));
			getlabelPeriodo().setText(
					getMensagemInternacionalizada(LABEL_PERIODO));
			getlabelPeriodoAlteracao().setText(
					getMensagemInternacionalizada(LABEL_PERIODO_ALTERACAO));
			getlabelAte().setText(getMensagemInternacionalizada(LABEL_ATE));
			getlabelAte1().setText(getMensagemInternacionalizada(LABEL_ATE));

			// The export and both alteration date fields take the caller's date pattern as their
			// mask.
			getdateDataExportacao().setMask(getPadraoData());
			getdateInicioAlteracao().setMask(getPadraoData());
			getdateFimAlteracao().setMask(getPadraoData());
			getcheckBoxCargaGeral().setText(
					getMensagemInternacionalizada(CHECK_BOX_CARGA_GERAL));
		} else {
			getbutton_cancela().setText("Erro:cancela");
			getbutton_Ok().setText("Erro:OK");
			getlabelBase().setText("Erro:Base");
			addColuna("Erro:base tabela");
			setTitle("Erro: liberacao de lotes");
		}
	}

	/**
	 * The CSIDate fields are cast to JTextField for the Enter action and to IMask for text
	 * changes, so those casts rely on CSIDate being both.
	 */
	private void initConnections() throws java.lang.Exception {
		getbutton_cancela().addActionListener(ivjEventHandler);
		getbutton_Ok().addActionListener(ivjEventHandler);
		getScrollPaneTable().addMouseListener(ivjEventHandler);
		((JTextField) getdateDataExportacao()).addActionListener(ivjEventHandler);
		getcheckBoxCargaGeral().addActionListener(ivjEventHandler);
		((IMask) getdateInicioAlteracao()).addTextListener(ivjEventHandler);
		((IMask) getdateFimAlteracao()).addTextListener(ivjEventHandler);
	}

	/**
	 * Sets the window size, content and close behaviour, wires the listeners, then loads the frame
	 * icon from the client's image URL.
	 */
	private void initialize() {
		try {
			setName("TelaLiberacaoLotes");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(590, 390);
			setContentPane(getCSIFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		CSIFrame.setUrlImagem(paramClient.getUrlImagens());
		try {
			ImageIcon i = new ImageIcon(
					new com.fensaro.services.gui.basicComponents.CSIImage(
							CSIFrame.getUrlImagem() + CSIFrame.getIcone())
							.getImage());
			// 8 is MediaTracker.COMPLETE: the icon replaces the default only if its image loaded
			// fully.
			if (i.getImageLoadStatus() == 8)
				super.setIconImage(i.getImage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true enables both period fields; false clears them before disabling, so no stale period
	 * value is left for run() to read.
	 */
	private void liberaParametrosExtra(boolean libera) {
		if (libera) {
			gettextDataInicial().habilita();
			gettextDataFinal().habilita();
		} else {
			gettextDataInicial().limpa();
			gettextDataFinal().limpa();
			gettextDataInicial().desabilita();
			gettextDataFinal().desabilita();
		}
	}

	public static void main(String[] args) {
	}

	/**
	 * Shows the window; the constructor has already loaded the table.
	 */
	public void play() {
		this.setVisible(true);
	}

	/**
	 * True when at least one ticked row has a search type from 1 to 5; with nothing ticked it is
	 * false. Rows of types 3 and 9 together give true, since the OR keeps any true.
	 */
	private boolean precisaParametrosExtra() {
		int busca = 0;
		boolean resposta = false;
		InterfaceLine linhaSelecionada = null;
		Vector vetor = getElementosSelecionados();
		for (int i = 0; i < vetor.size(); i++) {
			try {
				linhaSelecionada = ((ObjetoAux) vetor.elementAt(i)).obj;
				// If the column cannot be read, busca keeps the previous row's value, or 0 for the
				// first row.
				busca = ((DadoInt) linhaSelecionada
						.getDado(TelaExportacao.BUSCA)).getValor();
			} catch (ExcecaoInvalidColumn e) {
			}
			resposta |= precisaParametrosExtra(busca);
		}
		return resposta;
	}

	/**
	 * Search types 1 to 5 need a start and end period; every other value needs none.
	 */
	private boolean precisaParametrosExtra(int busca) {

		boolean resposta = false;
		// buscas que exigem o periodo inicial e final
		switch (busca) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			resposta = true;
			break;
		default:
			resposta = false;
			break;
		}
		return resposta;
	}

	/**
	 * Export job run on the worker thread. It checks the filters, exports each ticked row with
	 * prompts, stops the progress animation, offers reports for results with errors and reloads
	 * the table.
	 */
	public void run() {
		CSIDebug.println("#### TelaExportacao.run() - INICIO");
		boolean jaExisteArquivo = false;
		boolean cargaGeral = false;
		boolean temParametrosExtra = false;
		Data data = null;
		Data dataInicioAlteracao = null;
		Data dataFimAlteracao = null;
		Data dataInicioPeriodo = null;
		Data dataFimPeriodo = null;
		Exception excecao = null;
		int nSeq = 0;
		int busca = 0;
		int opcao = 0;
		int numItensSelecionados = 0;
		DadoResultadoSDI resultado[] = null;
		Integer textSeq = null;
		InterfaceLine linhaSelecionada = null;
		Object paramExtra = null;
		String novoSeq = "";
		String mensagemErro = null;
		String stringChave = null;
		String sequencial = null;
		Vector selecao = null;
		terminouProcessamento = false;
		// The selection is taken once at the start, so ticking rows during the export does not
		// change what is exported.
		selecao = getElementosSelecionados();
		numItensSelecionados = selecao.size();
		CSIDebug.println("\tTelaExportacao.run() - itens selecionados = <"
				+ numItensSelecionados + ">");
		// One slot per ticked row; rows that are skipped or fail leave their slot null, and the
		// report loop at the end passes over those.
		resultado = new DadoResultadoSDI[numItensSelecionados];
		try {
			// With no export date typed, a new Data is used and written back into the field so the
			// user sees the date that was sent.
			data = getdateDataExportacao().getDataEditada();
		} catch (ExcecaoDataNaoDigitada e) {
			data = new Data();
			getdateDataExportacao().setValor(data);
		}
		CSIDebug.println("\tTelaExportacao.run() - data de exportacao = <"
				+ data.dataToString() + ">");
		// A general load sends null alteration dates and skips every date check below.
		if (getcheckBoxCargaGeral().isSelected()) {
			CSIDebug.println("\tTelaExportacao.run() - Vai rolar uma carga geral...");
			cargaGeral = true;
			dataInicioAlteracao = null;
			dataFimAlteracao = null;
		} else {
			CSIDebug.println("\tTelaExportacao.run() - Vai rolar uma das duas buscas");
			cargaGeral = false;
			try {
				dataInicioAlteracao = getdateInicioAlteracao().getDataEditada();
			} catch (ExcecaoDataNaoDigitada e) {
				dataInicioAlteracao = null;
			}

			CSIDebug.println("\tTelaExportacao.run() - data de inicio da alteracao = <"
					+ dataInicioAlteracao + ">");
			try {
				dataFimAlteracao = getdateFimAlteracao().getDataEditada();
			} catch (ExcecaoDataNaoDigitada e) {
				dataFimAlteracao = null;
			}

			CSIDebug.println("\tTelaExportacao.run() - data de fim da alteracao = <"
					+ dataFimAlteracao + ">");

			// When a ticked row needs a period, the filter is either the period, with both
			// alteration dates blank, or both alteration dates; when none does, both alteration
			// dates are required. Each failure shows the missing-filter message, closes the
			// dialog, sets the flag to stop the animation, focuses the field to fill and returns
			// without reloading the table.
			if (precisaParametrosExtra()) {
				CSIDebug.println("\tTelaExportacao.run() - Precisamos de parametros extra...");

				if ((dataInicioAlteracao == null) && (dataFimAlteracao == null)) {
					CSIDebug.println("\tTelaExportacao.run() - As datas do periodo de alteracao foram informadas.");
					// Turns on the closed-day check that each row must pass before it is exported.
					temParametrosExtra = true;
					try {
						dataInicioPeriodo = gettextDataInicial()
								.getDataEditada();
					} catch (ExcecaoDataNaoDigitada e) {
						dataInicioPeriodo = null;
					}
					CSIDebug.println("\tTelaExportacao.run() - data inicio do periodo = <"
							+ dataInicioPeriodo + ">");
					try {
						dataFimPeriodo = gettextDataFinal().getDataEditada();
					} catch (ExcecaoDataNaoDigitada e) {
						dataFimPeriodo = null;
					}
					CSIDebug.println("\tTelaExportacao.run() - data de fim do periodo = <"
							+ dataFimPeriodo + ">");

					if ((dataFimPeriodo == null) || (dataInicioPeriodo == null)) {
						getMsg().mostraMensagemErro(
								getMensagemInternacionalizada(MENSAGEM_ERRO_FALTA_FILTRO),
								getMensagemInternacionalizada(TITULO_ERRO),
								getMensagemInternacionalizada(BTN_OK));
						getDialogoComProgressBar().dispose();
						terminouProcessamento = true;
						gettextDataInicial().requestFocus();
						return;
					}
				} else {
					if ((dataInicioAlteracao == null)
							|| (dataFimAlteracao == null)) {
						CSIDebug.println("\tTelaExportacao.run() - Faltou a informacao da data de alteracao !!!");
						getMsg().mostraMensagemErro(
								getMensagemInternacionalizada(MENSAGEM_ERRO_FALTA_FILTRO),
								getMensagemInternacionalizada(TITULO_ERRO),
								getMensagemInternacionalizada(BTN_OK));
						getDialogoComProgressBar().dispose();
						terminouProcessamento = true;
						getdateInicioAlteracao().requestFocus();
						return;
					}
				}
			} else {
				if ((dataInicioAlteracao == null)
						|| (dataFimAlteracao == null)) {
					CSIDebug.println("\tTelaExportacao.run() - Faltou a informacao da data de alteracao !!!");
					getMsg().mostraMensagemErro(
							getMensagemInternacionalizada(MENSAGEM_ERRO_FALTA_FILTRO),
							getMensagemInternacionalizada(TITULO_ERRO),
							getMensagemInternacionalizada(BTN_OK));
					getDialogoComProgressBar().dispose();
					terminouProcessamento = true;
					getdateInicioAlteracao().requestFocus();
					return;
				}
			}

		}
		// Checked after the date rules, so with nothing ticked, general load off and both
		// alteration dates blank, the missing-filter message appears instead of this one.
		if (numItensSelecionados == 0) {
			CSIDebug.println("\tTelaExportacao.run() - Nenhum item foi selecionado !!!");
			getMsg().mostraMensagemErro(
					getMensagemInternacionalizada(MENSAGEM_ERRO_NAO_EXISTEM_LAYOTS),
					getMensagemInternacionalizada(TITULO_ERRO),
					getMensagemInternacionalizada(BTN_OK));
			getDialogoComProgressBar().dispose();
			terminouProcessamento = true;
			return;
		}
		for (int i = 0; i < numItensSelecionados; i++) {
			boolean deveExportar = true;
			boolean erroLayout = false;
			try {
				linhaSelecionada = ((ObjetoAux) selecao.elementAt(i)).obj;
				sequencial = ((DadoString) linhaSelecionada
						.getDado(TelaExportacao.ULTIMO_SEQUENCIAL)).getValor();
				stringChave = ((DadoString) linhaSelecionada
						.getDado(TelaExportacao.NOMEARQUIVO)).getValor();
				busca = ((DadoInt) linhaSelecionada
						.getDado(TelaExportacao.BUSCA)).getValor();
				getDialogoComProgressBar().setRotulo(
						getMensagemInternacionalizada(ROTULO_COPIA) + " "
								+ stringChave + "...");
				// The next sequence is the row's last sequence plus one: "041" gives 42, and a
				// non-numeric value counts as 1 and gives 2. textSeq holds null in this method, so
				// the increment applies to every row.
				try {
					nSeq = Integer.parseInt(sequencial);
				} catch (NumberFormatException e) {
					nSeq = 1;
				}
				if (textSeq != null)
					nSeq = textSeq.intValue();
				else
					nSeq++;
				// The number is passed through StringUtil.completaString with length 3 and '0' as
				// fill before being sent to the server.
				novoSeq = StringUtil.completaString("" + nSeq, 3, '0', true);
				// If the server already has this file for the date and sequence, the user is
				// asked; answer 0 keeps the export and any other answer skips this row.
				jaExisteArquivo = clienteImportExport.verificaExportacao(
						stringChave, data, novoSeq, paramClient.getIdSessao());
				if (jaExisteArquivo) {
					mensagemErro = getMensagemInternacionalizada(REEXPORTACAO);
					opcao = getMsg().mostraMensagemConfirmacao(mensagemErro,
							getMensagemInternacionalizada(REEXPORTACAO),
							getMensagemInternacionalizada(BTN_SIM),
							getMensagemInternacionalizada(BTN_NAO));
					if (opcao == 0) {
						deveExportar &= true;
					} else
						deveExportar = false;
				}
				// In period mode the row must also pass verificaFechamento, which requires the
				// checked days of the period to be closed for types 1 to 5.
				if (temParametrosExtra && !verificaFechamento(busca)) {
					deveExportar = false;
				}

				if (deveExportar) {
					paramExtra = getparametrosExtra(busca);
					// The result is stored at the row's position so the report loop can match it
					// later.
					resultado[i] = clienteImportExport.executaSaida(stringChave,
							busca, data, paramExtra, novoSeq, dataInicioAlteracao, dataFimAlteracao, cargaGeral,paramClient.getIdSessao());
				}
				// In dialog state 2 the user is asked whether to continue; answer 1 leaves the
				// loop at once, skipping the per-row message below.
				if (getDialogoComProgressBar().getEstado() == 2) {
					opcao = getMsg().mostraMensagemConfirmacao(
							getMensagemInternacionalizada(CONTINUAR),
							getMensagemInternacionalizada(TITULO_JANELA),
							getMensagemInternacionalizada(BTN_SIM),
							getMensagemInternacionalizada(BTN_NAO));
					if (opcao == 1) {
						break;
					}
				}
			} catch (ExcecaoInvalidColumn e) {
				erroLayout = true;
				excecao = e;
				e.printStackTrace();
			} catch (ExcecaoErroCAD e) {
				erroLayout = true;
				excecao = e;
				e.printStackTrace();
			} catch (ExcecaoErroEscrita e) {
				erroLayout = true;
				excecao = e;
				e.printStackTrace();
			} catch (ExcecaoObjetoInexistente e) {
				erroLayout = true;
				excecao = e;
				e.printStackTrace();
			} catch (ExcecaoFaltaCampoTipificacao e) {
				erroLayout = true;
				excecao = e;
				e.printStackTrace();
			} catch (SDIIOException e) {
				erroLayout = true;
				excecao = e;
				e.printStackTrace();
			} catch (SDIException s) {
				erroLayout = true;
				excecao = s;
				s.printStackTrace();
			} catch (ExcecaoComunicacaoComServidor e) {
				erroLayout = true;
				if (e.getExcecaoOriginal() != null) {
					excecao = (Exception) e.getExcecaoOriginal();
				} else {
					excecao = e;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After each row the user sees the error or the success text; for all but the last row
			// it is a question whether to continue, and answer 1 sets i past the end so the loop
			// stops.
			if (erroLayout) {
				if (i < numItensSelecionados - 1) {
					opcao = getMsg()
							.mostraMensagemConfirmacao(
									paramClient.getMsg(5,
											excecao.getMessage(),
											paramClient.getIdSessao())
											+ " ["
											+ stringChave
											+ ']'
											+ '\n'
											+ getMensagemInternacionalizada(CONTINUAR),
									getMensagemInternacionalizada(TITULO_ERRO),
									getMensagemInternacionalizada(BTN_SIM),
									getMensagemInternacionalizada(BTN_NAO));
					if (opcao == 1) {
						i = numItensSelecionados;
					}
				} else {
					getMsg().mostraMensagemErro(
							paramClient.getMsg(5, excecao.getMessage(),
									paramClient.getIdSessao()),
							getMensagemInternacionalizada(TITULO_ERRO),
							getMensagemInternacionalizada(BTN_OK));
				}

			} else {
				if (i < numItensSelecionados - 1) {
					opcao = getMsg()
							.mostraMensagemConfirmacao(
									paramClient.getMsg(
											5,
											TelaExportacao.MENSAGEM_ARQUIVOS_EXPORTADOS,
											paramClient.getIdSessao())
											+ " ["
											+ stringChave
											+ ']'
											+ '\n'
											+ getMensagemInternacionalizada(CONTINUAR),
									getMensagemInternacionalizada(TITULO_JANELA),
									getMensagemInternacionalizada(BTN_SIM),
									getMensagemInternacionalizada(BTN_NAO));
					if (opcao == 1) {
						i = numItensSelecionados;
					}
				} else {
					// The last row gets a plain message with only an Ok button.
					getMsg().mostraMensagemPlain(
							getMensagemInternacionalizada(MENSAGEM_ARQUIVOS_EXPORTADOS),
							getMensagemInternacionalizada(TITULO_JANELA),
							getMensagemInternacionalizada(BTN_OK));
				}

			}
		}
		// Hiding the dialog and setting the flag end the animation thread.
		getDialogoComProgressBar().setVisible(false);
		terminouProcessamento = true;

		int numErros = 0;
		// Each stored result with errors triggers a question; answer 0 asks the server to build
		// the report for that result's key, and report failures are only logged.
		for (int i = 0; i < resultado.length; i++) {
			if (resultado[i] != null) {
				numErros = resultado[i].getNumErros();
				if (numErros > 0) {
					opcao = getMsg()
							.mostraMensagemPergunta(
									getMensagemInternacionalizada(MENSAGEM_ERRO_EXPORTACAO),
									getMensagemInternacionalizada(TITULO_JANELA),
									getMensagemInternacionalizada(BTN_SIM),
									getMensagemInternacionalizada(BTN_NAO));
					if (opcao == 0) {
						try {
							clienteImportExport.geraRelatorioResultado(
									resultado[i].getChaveString(),
									paramClient.getIdSessao());
						} catch (ExcecaoNaoLocal e) {
							CSIDebug.println(e);
						} catch (SDIIOException e) {
							CSIDebug.println(e);
						} catch (ExcecaoComunicacaoComServidor e) {
							CSIDebug.println(e);
						}
					}
				}
			}
		}

		// The table is reloaded for the same export date once the exports and reports are done.
		carregaTabela();
	}

	/**
	 * Called on every click on the table, since a click may change which rows are ticked.
	 */
	public void scrollPaneTable_MouseClicked(MouseEvent mouseEvent) {
		getpainelDatas().setVisible(precisaParametrosExtra());
	}

	private void setPadraoData(String newPadraoData) {
		padraoData = newPadraoData;
	}

	/**
	 * Enter in the export date field reloads the table for the new date.
	 */
	public void textData_ActionPerformed1(ActionEvent e) {
		carregaTabela();
	}

	/**
	 * Returns true when the row may be exported under the period filter; false when a checked day
	 * is not closed or when anything along the way throws.
	 */
	private boolean verificaFechamento(int busca)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		CSIDebug
				.println("#### TelaExportacao::verificaFechamento-> INICIO");
		boolean verifica = false;
		boolean fechamento = true;
		try {
			// The period fields are read fresh; if reading either one or any server call throws,
			// the catch returns false.
			Data dataInicial = gettextDataInicial().getDado().getValor();
			CSIDebug.println("\tTelaExportacao::verificaFechamento-> dataInicial"
							+ dataInicial.dataToString());
			Data dataFinal = gettextDataFinal().getDado().getValor();
			CSIDebug.println("\tTelaExportacao::verificaFechamento-> dataFinal ="
					+ dataFinal.dataToString());

			// For search types other than 1 to 5 no day is checked and true is returned.
			verifica = precisaParametrosExtra(busca);
			CSIDebug.println("\tTelaExportacao::verificaFechamento-> verifica =" + verifica);
			if (verifica) {
				CSIDebug.println("TelaExportacao::verificaFechamento->verificando...");
				// Days from the start up to the day before the end are checked: a period from day
				// 1 to day 3 checks days 1 and 2. The loop stops after the first day that is not
				// closed, once its message is shown. A start after the end runs no check and
				// returns true.
				if (!dataInicial.equalsSemHora(dataFinal)) {
					while (fechamento && dataInicial.antesSemHora(dataFinal)) {
						CSIDebug.println("TelaExportacao::verificaFechamento->data("
										+ dataInicial + ")...");
						fechamento &= clienteRotinasOperacionais.isFechado(
								dataInicial, paramClient.getIdSessao());
						CSIDebug.println("TelaExportacao::verificaFechamento->data("
								+ dataInicial + ")=" + fechamento);
						if (!fechamento) {
							getMsg().mostraMensagemErro(
											getMensagemInternacionalizada(MENSAGEM_FECHAMENTO)
													+ dataInicial
															.dataToString(),
											getMensagemInternacionalizada(TITULO_ERRO),
											getMensagemInternacionalizada(BTN_OK));
						}
						// somaDias moves dataInicial forward one day, which is what advances the
						// loop.
						dataInicial.somaDias(1);
					}
				} else {
					// Same start and end date: only that single day is checked.
					fechamento &= clienteRotinasOperacionais.isFechado(
							dataInicial, paramClient.getIdSessao());
					CSIDebug.println("TelaExportacao::verificaFechamento->data("
									+ dataInicial + ")=" + fechamento);
					if (!fechamento) {
						getMsg().mostraMensagemErro(
								getMensagemInternacionalizada(MENSAGEM_FECHAMENTO)
										+ dataInicial.dataToString(),
								getMensagemInternacionalizada(TITULO_ERRO),
								getMensagemInternacionalizada(BTN_OK));
					}
				}
			}
		} catch (Exception e) {
			fechamento = false;
			e.printStackTrace();
		}
		CSIDebug.println("TelaExportacao::verificaFechamento->saiu="
				+ fechamento);
		return fechamento;
	}

}
