package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.browser.CSITextFieldFocus;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Relies on inherited getIntEntrada, getIntSaida, getConstantes, getFramePrincipal, getUrlImagens,
 * inicializaTelaAV and trataExcecao, none of which are defined in this class. Every widget is
 * built lazily by its own getter and cached in its ivj field.
 */
public class TelaSelecaoGrupo extends CSIGuiAssistenteVendas {
	private CSIButton ivjBtnOk = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrame ivjFrameGrupo = null;
	private CSILabel ivjLabelGrupo = null;
	private CSILabel ivjLabelSubGrupo = null;
	private CSIPanel ivjPnBotoes = null;
	private CSIPanel ivjPnPrincipal = null;
	
	/**
	 * Set when loading group or subgroup data fails during inicializaControlesGraficos. play
	 * resets it before inicializaTelaAV and reads it afterwards to choose between cancelling back
	 * to the parent and showing the frame.
	 */
	private boolean erro = false;
	
	private String todosGrupo;
	private String todosSubGrupo;
	
	/**
	 * Column titles for the two tables, filled from the constants by inicializaTabelaGrupo and
	 * inicializaTabelaSubGrupo and then used as the columns of each new DefaultTableModel. Those
	 * methods append titles and never clear them.
	 */
	private Vector TIT_COLUNAS_GRUPO = new Vector();
	private Vector TIT_COLUNAS_SUBGRUPO = new Vector();
	
	/**
	 * Becomes true once carregarGrupo has loaded non-null group arrays, and nothing sets it back
	 * to false. Until then carregarSubGrupo and selecaoDeGrupo do nothing, so the row that
	 * carregarGrupo selects on the very first load does not trigger a subgroup query.
	 */
	private boolean flagGruposCarregados = false;
	
	/**
	 * Screen that receives the result through filhoOk or filhoCancela. It is set by the
	 * three-argument constructor, which rejects null, or by setPai. clickOK, clickCancela and play
	 * dereference it without a check.
	 */
	private com.fensaro.components.av.gui.telaSelecaoProdutos.TelaSelecaoProdutos pai = null;
	
	
	/**
	 * Keys looked up through getConstantes().busca: LA keys give label and checkbox texts, TT keys
	 * give tooltip texts, and TC_EV keys are resolved to key codes in trataTeclas and shown in the
	 * tooltips.
	 */
	private static final String SELGRUP_TIT_JANELA = "SELGRUP_TIT_JANELA";
	
	private static final String SELGRUPO_LA_GRUPO = "SELGRUPO_LA_GRUPO";
	private static final String SELGRUPO_LA_SUBGRUPO = "SELGRUPO_LA_SUBGRUPO"; 
	private static final String SELGRUPO_LA_CODIGO_GRUPO = "SELGRUPO_LA_CODIGO_GRUPO";
	private static final String SELGRUPO_LA_DESCRICAO_GRUPO = "SELGRUPO_LA_DESCRICAO_GRUPO";
	private static final String SELGRUPO_LA_CODIGO_SUBGRUPO = "SELGRUPO_LA_CODIGO_SUBGRUPO";
	private static final String SELGRUPO_LA_DESCRICAO_SUBGRUPO = "SELGRUPO_LA_DESCRICAO_SUBGRUPO";
	private static final String SELGRUPO_LA_GRUPO_TODOS = "SELGRUPO_LA_GRUPO_TODOS";
	private static final String SELGRUPO_LA_SUBGRUPO_TODOS = "SELGRUPO_LA_SUBGRUPO_TODOS";
	
	private static final String SELGRUP_TT_BUSCAGRUPO = "SELGRUP_TT_BUSCAGRUPO";
	private static final String SELGRUP_TT_BUSCASUBGRUPO = "SELGRUP_TT_BUSCASUBGRUPO";
	private static final String SELGRUP_TC_EV_BUSCAGRUPO = "SELGRUP_TC_EV_BUSCAGRUPO";
	private static final String SELGRUP_TC_EV_BUSCASUBGRUPO = "SELGRUP_TC_EV_BUSCASUBGRUPO";
	private static final String SELGRUP_TT_OK = "SELGRUP_TT_OK";
	private static final String SELGRUP_TT_CANCELA = "SELGRUP_TT_CANCELA";
	private static final String SELGRUP_TC_EV_OK = "SELGRUP_TC_EV_OK";
	private static final String SELGRUP_TC_EV_CANCELA = "SELGRUP_TC_EV_CANCELA";	
	
	public static final String SELGRUP_MSG_ERR_DADOS_INEXISTENTES = "SELGRUP_MSG_ERR_DADOS_INEXISTENTES";
	
	private String nomeArqBusca;
	private String nomeArqBusca2;
	
	/**
	 * One listener instance is shared by every button, checkbox and text field; initConnections
	 * registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIButton ivjBtnCancela = null;
	private CSIButton ivjBtnBuscaGrupo = null;
	private CSIButton ivjBtnBuscaSubGrupo = null;
	private CSILabel ivjLabelCodigoGrupo = null;
	private CSILabel ivjLabelCodigoSubGrupo = null;
	private CSILabel ivjLabelDescricaoGrupo = null;
	private CSILabel ivjLabelDescricaoSubGrupo = null;
	private CSIPanel ivjPnBuscaGrupo = null;
	private CSIPanel ivjPnBuscaSubGrupo = null;
	private CSIPanel ivjPnGrupo = null;
	private CSIPanel ivjPnSubGrupo = null;
	private CSIPanel ivjPnTableGrupo = null;
	private CSIPanel ivjPnTableSubGrupo = null;
	private JScrollPane ivjSPSubGrupo = null;
	private CSITable ivjTableGrupo = null;
	private CSITable ivjTableSubGrupo = null;
	private CSITextFieldFocus ivjTfCodigoGrupo = null;
	private CSITextFieldFocus ivjTfCodigoSubGrupo = null;
	private CSITextFieldFocus ivjTfDescricaoGrupo = null;
	private CSITextFieldFocus ivjTfDescricaoSubGrupo = null;
	private JScrollPane ivjSPGrupo = null;
	private CSICheckBox ivjCBTodosGrupo = null;
	private CSICheckBox ivjCBTodosSubGrupo = null;


	/**
	 * Routes each action and focus event to one connEtoC wrapper by comparing the source with the
	 * cached widgets. The tests are separate if statements, but each getter returns its own
	 * distinct cached object, so at most one branch matches any event.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.FocusListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaSelecaoGrupo.this.getCBTodosGrupo()) 
				connEtoC13(e);
			if (e.getSource() == TelaSelecaoGrupo.this.getTfDescricaoSubGrupo()) 
				connEtoC6(e);
			if (e.getSource() == TelaSelecaoGrupo.this.getTfDescricaoGrupo()) 
				connEtoC4(e);
			if (e.getSource() == TelaSelecaoGrupo.this.getTfCodigoGrupo()) 
				connEtoC1(e);
			if (e.getSource() == TelaSelecaoGrupo.this.getCBTodosSubGrupo()) 
				connEtoC14(e);
			if (e.getSource() == TelaSelecaoGrupo.this.getBtnBuscaGrupo()) 
				connEtoC7(e);
			if (e.getSource() == TelaSelecaoGrupo.this.getBtnBuscaSubGrupo()) 
				connEtoC8();
			if (e.getSource() == TelaSelecaoGrupo.this.getTfCodigoSubGrupo()) 
				connEtoC5(e);
			if (e.getSource() == TelaSelecaoGrupo.this.getBtnCancela()) 
				connEtoC3(e);
			if (e.getSource() == TelaSelecaoGrupo.this.getBtnOk()) 
				connEtoC2(e);
		};
		public void focusGained(java.awt.event.FocusEvent e) {
			if (e.getSource() == TelaSelecaoGrupo.this.getTfDescricaoSubGrupo()) 
				connEtoC12(e);
			if (e.getSource() == TelaSelecaoGrupo.this.getTfDescricaoGrupo()) 
				connEtoC10(e);
			if (e.getSource() == TelaSelecaoGrupo.this.getTfCodigoGrupo()) 
				connEtoC9(e);
			if (e.getSource() == TelaSelecaoGrupo.this.getTfCodigoSubGrupo()) 
				connEtoC11(e);
		};
		/**
		 * Focus loss is ignored; only gaining focus has an effect, which is clearing the partner
		 * search field.
		 */
		public void focusLost(java.awt.event.FocusEvent e) {
		};
	};
	
	
	/**
	 * initialize registers the listeners, and in doing so creates the widgets through their
	 * getters. getFrameGrupo then assembles the whole widget tree into the frame. This constructor
	 * leaves pai null.
	 */
	public TelaSelecaoGrupo() {
		initialize();
		getFrameGrupo();
	}

	/**
	 * Same set-up as the no-argument constructor, done after the superclass receives the input and
	 * output interfaces. pai stays null until setPai is called.
	 */
	public TelaSelecaoGrupo(InterfaceEntradaDadosTela intEntrada, InterfaceSaidaDadosTela intSaida)
			throws ExcecaoDadoInvalido {
		super(intEntrada, intSaida);
		initialize();
		getFrameGrupo();		
	}

	/**
	 * The widgets and the frame are built before tela is checked. A null tela therefore throws
	 * ExcecaoDadoInvalido after that work is done, and no instance is returned.
	 */
	public TelaSelecaoGrupo(InterfaceEntradaDadosTela intEntrada, InterfaceSaidaDadosTela intSaida,
	                        com.fensaro.components.av.gui.telaSelecaoProdutos.TelaSelecaoProdutos tela)
			throws ExcecaoDadoInvalido {
		super(intEntrada, intSaida);
		initialize();
		getFrameGrupo();
		if(tela == null)
			throw new ExcecaoDadoInvalido();
		pai = tela;
	}


	/**
	 * Target of the Ok button through connEtoC2.
	 */
	public void btnOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickOK();
	}

	/**
	 * Handles the Cancela button through connEtoC3, despite its name, and delegates to
	 * clickCancela.
	 */
	public void btnOk1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickCancela();
	}

	/**
	 * Loads every group into the group table. getListaGrupos returns a Vector whose element 0 is
	 * the String[] of descriptions and element 1 the String[] of codes, and each row becomes
	 * [code, description], so column 0 is the code read by selecaoDeGrupo and clickOK. The loop is
	 * bounded by the description array, so the code array must be at least as long. When either
	 * array is null, no rows are added, nothing is selected and flagGruposCarregados keeps its
	 * previous value.
	 */
	public void carregarGrupo() throws ExcecaoTelaGenerica {
		
		getTableGrupo().limpaTudo();
		
		CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos:iniciogrupo");
  		Vector grupo = getEntrada().getListaGrupos();
  		CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos:grupo carregado");
  		
  		String []descricao = (String[]) grupo.elementAt(0);
  		String []codigo = (String[]) grupo.elementAt(1);

  		if(codigo!=null && descricao!=null) {
			CSIDebug.println("TelaSelecaoGrupo:carregarGrupo:Adicionando grupos... ");
			for (int i=0; i<descricao.length; i++) {
				Vector linha = new Vector();
				linha.addElement(codigo[i]);
				linha.addElement(descricao[i]);
				getTableGrupo().addRow(linha);
			}
			CSIDebug.println("TelaSelecaoGrupo:carregarGrupo:Adicionando grupos:Ok");
			
			// Selecting row 0 notifies the listener installed in getTableGrupo. On the first load
			// the flag is still false at this point, so selecaoDeGrupo returns at once. On later
			// loads the flag is already true, and this selection loads the subgroups of the first
			// group.
			getTableGrupo().getSelectionModel().setSelectionInterval(0,0);
  			flagGruposCarregados = true;
  			
  		}


	}
	/**
	 * Appends one [code, description] row per subgroup to the subgroup table, reading descriptions
	 * from element 0 and codes from element 1 as carregarGrupo does. It does not clear the table
	 * itself; selecaoDeGrupo and inicializaControlesGraficos call limpaTudo before calling it.
	 * Nothing happens before the groups have loaded or when either array is null, and the subgrupo
	 * Vector is only dereferenced once the flag is true.
	 */
	public void carregarSubGrupo(Vector subgrupo) {
		
  		if (flagGruposCarregados) {
  			CSIDebug.println("TelaSelecaoGrupo:carregarSubGrupo:CarregarDados");
  			String []descricao = (String[]) subgrupo.elementAt(0);
  			String []codigo = (String[]) subgrupo.elementAt(1);

  			if(codigo!=null && descricao!=null) {
	  			CSIDebug.println("TelaSelecaoGrupo:carregarSubGrupo:Adicionando subgrupos..." );
	  				
	  			for (int i=0; i<descricao.length; i++) {
	  				Vector linha = new Vector();
	  				linha.addElement(codigo[i]);
	  				linha.addElement(descricao[i]);
	  				getTableSubGrupo().addRow(linha);
	  			}
				CSIDebug.println("TelaSelecaoGrupo:carregarSubGrupo:CarregarDados:OK");
  			}	

  		}
	}
	
	public void cBTodosGrupo_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		if(getCBTodosGrupo().isSelected()) {
			getTableGrupo().clearSelection();
			getTableGrupo().setEnabled(false);
			getSPGrupo().setEnabled(false);
			try {
				carregarSubGrupo(getEntrada().getListaSubgrupos(""));
			}catch (ExcecaoP2k e) {
				CSIDebug.println(e.toString());
				CSIDebug.println(e.getMessage());
			}
		} else {
			getTableGrupo().setEnabled(true);
			getSPGrupo().setEnabled(true);
		}
	}
	public void cBTodosSubGrupo_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		if(getCBTodosSubGrupo().isSelected()) {
			getTableSubGrupo().clearSelection();
			getTableSubGrupo().setEnabled(false);
			getSPSubGrupo().setEnabled(false);
		} else {
			getTableSubGrupo().setEnabled(true);
			getSPSubGrupo().setEnabled(true);
		}
	}
	/**
	 * Scrolls the group scroll pane towards the row matched by the search fields; the table
	 * selection is not changed. The code field is searched when it has text. Otherwise the
	 * description field is searched, with its text upper-cased first. Each search passes the
	 * field's getCampo value as the column.
	 */
	public void clickBuscaGrupo() {
		// Stays -1 when both fields are empty or buscarPorColuna throws, and the scroll below
		// still runs with it.
		int linhaPosicionar = -1;
		try {
			if(!getTfCodigoGrupo().getText().equals(""))
				linhaPosicionar = getTableGrupo().buscarPorColuna(getTfCodigoGrupo().getCampo(), getTfCodigoGrupo().getText());
			else if(!getTfDescricaoGrupo().getText().equals(""))
				linhaPosicionar = getTableGrupo().buscarPorColuna(getTfDescricaoGrupo().getCampo(), getTfDescricaoGrupo().getText().toUpperCase());
		} catch (ExcecaoParametroInvalido epi) {
			CSIDebug.println(epi.toString());
			CSIDebug.println(epi.getMessage());
		}
		CSIDebug.println("Linha selecionada: " + linhaPosicionar);

		JViewport view = getSPGrupo().getViewport();
		// The target y is row * rowHeight - 4 * intercell spacing height, and the current x is
		// kept. With a row height of 16 and a spacing height of 1, row 5 gives 80 - 4 = 76 pixels,
		// and row -1 gives -20.
		view.setViewPosition(new Point(view.getViewPosition().x,  linhaPosicionar*getTableGrupo().getRowHeight()-(4*getTableGrupo().getIntercellSpacing().height)));
	}
	/**
	 * Subgroup counterpart of clickBuscaGrupo, with the same field priority, upper-casing and
	 * scroll formula applied to the subgroup table and its scroll pane.
	 */
	public void clickBuscaSubSubGrupo() {
		int linhaPosicionar = -1;
		try {
			if(!getTfCodigoSubGrupo().getText().equals(""))
				linhaPosicionar = getTableSubGrupo().buscarPorColuna(getTfCodigoSubGrupo().getCampo(), getTfCodigoSubGrupo().getText());
			else if(!getTfDescricaoSubGrupo().getText().equals(""))
				linhaPosicionar = getTableSubGrupo().buscarPorColuna(getTfDescricaoSubGrupo().getCampo(), getTfDescricaoSubGrupo().getText().toUpperCase());
		} catch (ExcecaoParametroInvalido epi) {
			CSIDebug.println(epi.toString());
			CSIDebug.println(epi.getMessage());
		}
		CSIDebug.println("Linha selecionada: " + linhaPosicionar);
		
		JViewport view = getSPSubGrupo().getViewport();
		view.setViewPosition(new Point(view.getViewPosition().x,  linhaPosicionar*getTableSubGrupo().getRowHeight()-(4*getTableSubGrupo().getIntercellSpacing().height)));
	}
	/**
	 * Closes this dialog through the frame manager's cancelCurrentFrame and then tells the parent
	 * with filhoCancela. It is reached from the Cancela button, the cancel hot key and the last
	 * fallback of clickOK, and it needs pai to be set.
	 */
	public void clickCancela() {
		getEntrada().getAV().getScreenManager().getGerenciadorFrame().cancelCurrentFrame();
		getPai().filhoCancela();
	}
	
	/**
	 * Reads the selected rows, closes the dialog and passes exactly one result to the parent. The
	 * frame is disposed and the current frame cancelled before the decision, so the parent
	 * callback runs after the dialog is gone.
	 */
	public void clickOK() {
		
		// Disposing the frame does not clear the table models, so the selections read below still
		// hold the user's choice.
		getFramePrincipal().dispose();
		String codGrupo = null;
		String descGrupo = null;
		String codSubGrupo = null;
		String descSubGrupo = null;
		
		CSIDebug.println("TelaSelecaoProduto:clickOk:inicio");
		if(getTableGrupo().getSelectedRow() != -1) {
			codGrupo = (String)getTableGrupo().getValueAt(getTableGrupo().getSelectedRow(), 0);
			descGrupo	= (String)getTableGrupo().getValueAt(getTableGrupo().getSelectedRow(), 1);
		}
		if(getTableSubGrupo().getSelectedRow() != -1) {
			codSubGrupo = (String)getTableSubGrupo().getValueAt(getTableSubGrupo().getSelectedRow(), 0);
			descSubGrupo	= (String)getTableSubGrupo().getValueAt(getTableSubGrupo().getSelectedRow(), 1);
		}
		
		CSIDebug.println("TelaSelecaoProduto:clickOk:inicio:Testes");
		getEntrada().getAV().getScreenManager().getGerenciadorFrame().cancelCurrentFrame();
		
		if(getCBTodosSubGrupo().isSelected()) {
			if(getCBTodosGrupo().isSelected()) {
				CSIDebug.println("TelaSelecaoProduto:clickOk:1.1");
				getPai().filhoOk();
			} else {
				if(codGrupo != null) {
					CSIDebug.println("TelaSelecaoProduto:clickOk:1.2");
					getPai().filhoOk(codGrupo, descGrupo);
				} else {
					CSIDebug.println("TelaSelecaoProduto:clickOk:1.3");
					getPai().filhoOk();
				}
			}
		} else {	
			if(codSubGrupo != null) {
				CSIDebug.println("TelaSelecaoProduto:clickOk:2");
				// Group and subgroup results use the same two-argument filhoOk, so the parent
				// receives a code and a description but not which table they came from.
				getPai().filhoOk(codSubGrupo, descSubGrupo);
			} else {
				if(getCBTodosGrupo().isSelected()) {
					CSIDebug.println("TelaSelecaoProduto:clickOk:3.1");
					getPai().filhoOk();
				} else {
					if(codGrupo != null) {
						CSIDebug.println("TelaSelecaoProduto:clickOk:3.2");
						getPai().filhoOk(codGrupo, descGrupo);
					} else {
						CSIDebug.println("TelaSelecaoProduto:clickOk:3.3");
						// clickCancela calls cancelCurrentFrame a second time before it calls
						// filhoCancela.
						clickCancela();
					}
				}
			}
		}
		
	}
	
	/**
	 * Each connEtoC wrapper calls one handler and passes any Throwable, runtime errors included,
	 * to handleException, which discards it. Handler failures therefore never propagate to the
	 * event dispatch thread. C1 (group code field action), C4 (group description field) and C7
	 * (group search button) all run clickBuscaGrupo.
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			this.clickBuscaGrupo();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC10(FocusEvent arg1) {
		try {
			this.tfDescricaoGrupo_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) { 
			handleException(ivjExc);
		}
	}

	private void connEtoC11(FocusEvent arg1) {
		try {
			this.tfCodigoSubGrupo_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) { 
			handleException(ivjExc);
		}
	}

	private void connEtoC12(FocusEvent arg1) {
		try {
			this.tfDescricaoSubGrupo_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) { 
			handleException(ivjExc);
		}
	}

	private void connEtoC13(ActionEvent arg1) {
		try {
			this.cBTodosGrupo_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC14(ActionEvent arg1) {
		try {
			this.cBTodosSubGrupo_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(ActionEvent arg1) {
		try {
			this.btnOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Cancela button path, through btnOk1_ActionPerformed.
	 */
	private void connEtoC3(ActionEvent arg1) {
		try {
			this.btnOk1_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(ActionEvent arg1) {
		try {
			this.clickBuscaGrupo();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * C5 (subgroup code field), C6 (subgroup description field) and C8 (subgroup search button)
	 * all run clickBuscaSubSubGrupo; C8 takes no event argument.
	 */
	private void connEtoC5(ActionEvent arg1) {
		try {
			this.clickBuscaSubSubGrupo();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6(ActionEvent arg1) {
		try {
			this.clickBuscaSubSubGrupo();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(ActionEvent arg1) {
		try {
			this.clickBuscaGrupo();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC8() {
		try {
			this.clickBuscaSubSubGrupo();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC9(FocusEvent arg1) {
		try {
			this.tfCodigoGrupo_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Each getter of this kind creates its widget on the first call, configures it and caches it.
	 * Any Throwable during set-up is swallowed, leaving the field with whatever was already
	 * assigned. The search buttons have a fixed 25x25 size and no text; their icons are set in
	 * inicializaInternacionalizacao.
	 */
	private CSIButton getBtnBuscaGrupo() {
		if (ivjBtnBuscaGrupo == null) {
			try {
				ivjBtnBuscaGrupo = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnBuscaGrupo.setName("BtnBuscaGrupo");
				ivjBtnBuscaGrupo.setPreferredSize(new Dimension(25, 25));
				ivjBtnBuscaGrupo.setText("");
				ivjBtnBuscaGrupo.setMinimumSize(new Dimension(25, 25));
				ivjBtnBuscaGrupo.setMaximumSize(new Dimension(25, 25));
			} catch (java.lang.Throwable ivjExc) {}
		}
		return ivjBtnBuscaGrupo;
	}
	
	private CSIButton getBtnBuscaSubGrupo() {
		if (ivjBtnBuscaSubGrupo == null) {
			try {
				ivjBtnBuscaSubGrupo = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnBuscaSubGrupo.setName("BtnBuscaSubGrupo");
				ivjBtnBuscaSubGrupo.setPreferredSize(new Dimension(25, 25));
				ivjBtnBuscaSubGrupo.setText("");
				ivjBtnBuscaSubGrupo.setMinimumSize(new Dimension(25, 25));
				ivjBtnBuscaSubGrupo.setMaximumSize(new Dimension(25, 25));
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjBtnBuscaSubGrupo;
	}
	
	private CSIButton getBtnCancela() {
		if (ivjBtnCancela == null) {
			try {
				ivjBtnCancela = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnCancela.setName("BtnCancela");
				ivjBtnCancela.setPreferredSize(new Dimension(85, 23));
				ivjBtnCancela.setText("Cancela");
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjBtnCancela;
	}
	
	private CSIButton getBtnOk() {
		if (ivjBtnOk == null) {
			try {
				ivjBtnOk = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnOk.setName("BtnOk");
				ivjBtnOk.setPreferredSize(new Dimension(85, 23));
				ivjBtnOk.setText("Ok");
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjBtnOk;
	}
	
	private CSICheckBox getCBTodosGrupo() {
		if (ivjCBTodosGrupo == null) {
			try {
				ivjCBTodosGrupo = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjCBTodosGrupo.setName("CBTodosGrupo");
				ivjCBTodosGrupo.setText("Todos");
			} catch (java.lang.Throwable ivjExc) {}
		}
		return ivjCBTodosGrupo;
	}
	
	private CSICheckBox getCBTodosSubGrupo() {
		if (ivjCBTodosSubGrupo == null) {
			try {
				ivjCBTodosSubGrupo = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjCBTodosSubGrupo.setName("CBTodosSubGrupo");
				ivjCBTodosSubGrupo.setText("Todos");
			} catch (java.lang.Throwable ivjExc) {}
		}
		return ivjCBTodosSubGrupo;
	}


	/**
	 * Returns all 18 key constants declared in this class, in a new array on each call.
	 */
	public String[] getCodigosConstantes() {
		String[] contantes = {SELGRUP_TIT_JANELA, SELGRUPO_LA_GRUPO, SELGRUPO_LA_SUBGRUPO, 
							  SELGRUPO_LA_CODIGO_GRUPO, SELGRUPO_LA_DESCRICAO_GRUPO,
							  SELGRUPO_LA_CODIGO_SUBGRUPO, SELGRUPO_LA_DESCRICAO_SUBGRUPO,
							  SELGRUPO_LA_GRUPO_TODOS, SELGRUPO_LA_SUBGRUPO_TODOS,
							  SELGRUP_TT_OK, SELGRUP_TT_CANCELA, SELGRUP_TC_EV_OK,
							  SELGRUP_TC_EV_CANCELA, SELGRUP_TT_BUSCAGRUPO, SELGRUP_TT_BUSCASUBGRUPO,
							  SELGRUP_TC_EV_BUSCAGRUPO, SELGRUP_TC_EV_BUSCASUBGRUPO,
							  SELGRUP_MSG_ERR_DADOS_INEXISTENTES};
		return contantes;
	}

	/**
	 * Content pane holding the main panel in row 0, which takes all spare width and height, and
	 * the button bar in row 1, which stretches only horizontally. The getCSIFrameContentPane()
	 * calls inside return the field assigned just above, so they do not recurse further.
	 */
	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsPnPrincipal = new GridBagConstraints(); 
				constraintsPnPrincipal.gridx = 0; constraintsPnPrincipal.gridy = 0;
				constraintsPnPrincipal.fill = GridBagConstraints.BOTH;
				constraintsPnPrincipal.weightx = 1.0;
				constraintsPnPrincipal.weighty = 1.0;
				getCSIFrameContentPane().add(getPnPrincipal(), constraintsPnPrincipal);

				java.awt.GridBagConstraints constraintsPnBotoes = new GridBagConstraints(); 
				constraintsPnBotoes.gridx = 0; constraintsPnBotoes.gridy = 1;
				constraintsPnBotoes.fill = GridBagConstraints.BOTH;
				constraintsPnBotoes.anchor = GridBagConstraints.SOUTH;
				constraintsPnBotoes.weightx = 1.0;
				getCSIFrameContentPane().add(getPnBotoes(), constraintsPnBotoes);
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjCSIFrameContentPane;
	}


	/**
	 * Casts the inherited input interface; any other implementation makes each data call here
	 * throw ClassCastException.
	 */
	protected IntEntradaTelaSelecaoGrupo getEntrada() {
		return (IntEntradaTelaSelecaoGrupo) getIntEntrada();
	}
	
	/**
	 * Reads the value of every field declared by the runtime class, static fields included, into
	 * an array in getDeclaredFields order, which the JVM does not guarantee. Any exception, such
	 * as an inaccessible private field declared by a subclass, yields null instead of a partial
	 * array.
	 */
	public Object[] getFieldsSub() {
		try {
		  java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
		  Object[] o = new Object[campos.length];
		  for (int i = 0; i < o.length; i++) 
		    o[i] = campos[i].get(this);
		  return o;
		} catch (Exception e) {
		  return null;
		}
	}

	/**
	 * Frame of 533x420 at (126, 61) that is disposed on close. Its title is replaced from
	 * SELGRUP_TIT_JANELA by inicializaInternacionalizacao. Setting the content pane builds the
	 * entire panel tree through the nested getters.
	 */
	public CSIFrame getFrameGrupo() {
		if (ivjFrameGrupo == null) {
			try {
				ivjFrameGrupo = new com.fensaro.services.gui.basicComponents.CSIFrame();
				ivjFrameGrupo.setName("FrameGrupo");
				ivjFrameGrupo.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				ivjFrameGrupo.setBounds(126, 61, 533, 420);
				ivjFrameGrupo.setTitle("Assistente de Vendas: Grupo");
				getFrameGrupo().setContentPane(getCSIFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjFrameGrupo;
	}
	
	private CSILabel getLabelCodigoGrupo() {
		if (ivjLabelCodigoGrupo == null) {
			try {
				ivjLabelCodigoGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelCodigoGrupo.setName("LabelCodigoGrupo");
				ivjLabelCodigoGrupo.setText("C\u00f3digo");
			} catch (java.lang.Throwable ivjExc) {}
		}
		return ivjLabelCodigoGrupo;
	}
	
	private CSILabel getLabelCodigoSubGrupo() {
		if (ivjLabelCodigoSubGrupo == null) {
			try {
				ivjLabelCodigoSubGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelCodigoSubGrupo.setName("LabelCodigoSubGrupo");
				ivjLabelCodigoSubGrupo.setText("C\u00f3digo");
			} catch (java.lang.Throwable ivjExc) {}
		}
		return ivjLabelCodigoSubGrupo;
	}
	
	private CSILabel getLabelDescricaoGrupo() {
		if (ivjLabelDescricaoGrupo == null) {
			try {
				ivjLabelDescricaoGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelDescricaoGrupo.setName("LabelDescricaoGrupo");
				ivjLabelDescricaoGrupo.setText("Descri\u00e7\u00e3o");
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjLabelDescricaoGrupo;
	}
	
	private CSILabel getLabelDescricaoSubGrupo() {
		if (ivjLabelDescricaoSubGrupo == null) {
			try {
				ivjLabelDescricaoSubGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelDescricaoSubGrupo.setName("LabelDescricaoSubGrupo");
				ivjLabelDescricaoSubGrupo.setText("Descri\u00e7\u00e3o");
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjLabelDescricaoSubGrupo;
	}
	
	private CSILabel getLabelGrupo() {
		if (ivjLabelGrupo == null) {
			try {
				ivjLabelGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelGrupo.setName("LabelGrupo");
				ivjLabelGrupo.setText("Grupo");
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjLabelGrupo;
	}
	
	private CSILabel getLabelSubGrupo() {
		if (ivjLabelSubGrupo == null) {
			try {
				ivjLabelSubGrupo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelSubGrupo.setName("LabelSubGrupo");
				ivjLabelSubGrupo.setText("Sub-Grupo");
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjLabelSubGrupo;
	}
	
	protected TelaSelecaoProdutos getPai() {
		return pai;
	}

	/**
	 * Ok sits at column 0 with weightx 1 and an EAST anchor, so it absorbs the spare width and
	 * sits against Cancela at column 1, which places both buttons at the right edge.
	 */
	private CSIPanel getPnBotoes() {
		if (ivjPnBotoes == null) {
			try {
				ivjPnBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnBotoes.setName("PnBotoes");
				ivjPnBotoes.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsBtnOk = new java.awt.GridBagConstraints();
				constraintsBtnOk.gridx = 0; constraintsBtnOk.gridy = 0;
				constraintsBtnOk.anchor = GridBagConstraints.EAST;
				constraintsBtnOk.weightx = 1.0;
				constraintsBtnOk.insets = new java.awt.Insets(6, 0, 6, 6);
				getPnBotoes().add(getBtnOk(), constraintsBtnOk);

				java.awt.GridBagConstraints constraintsBtnCancela = new java.awt.GridBagConstraints();
				constraintsBtnCancela.gridx = 1; constraintsBtnCancela.gridy = 0;
				constraintsBtnCancela.anchor = GridBagConstraints.EAST;
				constraintsBtnCancela.insets = new java.awt.Insets(6, 6, 6, 0);
				getPnBotoes().add(getBtnCancela(), constraintsBtnCancela);
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjPnBotoes;
	}
	
	private CSIPanel getPnBuscaGrupo() {
		if (ivjPnBuscaGrupo == null) {
			try {
				ivjPnBuscaGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnBuscaGrupo.setName("PnBuscaGrupo");
				ivjPnBuscaGrupo.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsBtnBuscaGrupo = new java.awt.GridBagConstraints();
				constraintsBtnBuscaGrupo.gridx = 0; constraintsBtnBuscaGrupo.gridy = 0;
				constraintsBtnBuscaGrupo.anchor = GridBagConstraints.EAST;
				constraintsBtnBuscaGrupo.weightx = 1.0;
				constraintsBtnBuscaGrupo.insets = new java.awt.Insets(6, 0, 6, 12);
				getPnBuscaGrupo().add(getBtnBuscaGrupo(), constraintsBtnBuscaGrupo);
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjPnBuscaGrupo;
	}
	
	/**
	 * Uses cell (1, 1) where the group version uses (0, 0). GridBagLayout gives empty rows and
	 * columns no space, so the single button lands in the same place.
	 */
	private CSIPanel getPnBuscaSubGrupo() {
		if (ivjPnBuscaSubGrupo == null) {
			try {
				ivjPnBuscaSubGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnBuscaSubGrupo.setName("PnBuscaSubGrupo");
				ivjPnBuscaSubGrupo.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsBtnBuscaSubGrupo = new java.awt.GridBagConstraints();
				constraintsBtnBuscaSubGrupo.gridx = 1; constraintsBtnBuscaSubGrupo.gridy = 1;
				constraintsBtnBuscaSubGrupo.anchor = GridBagConstraints.EAST;
				constraintsBtnBuscaSubGrupo.weightx = 1.0;
				constraintsBtnBuscaSubGrupo.insets = new java.awt.Insets(6, 0, 6, 12);
				getPnBuscaSubGrupo().add(getBtnBuscaSubGrupo(), constraintsBtnBuscaSubGrupo);
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjPnBuscaSubGrupo;
	}
	
	private CSIPanel getPnGrupo() {
		if (ivjPnGrupo == null) {
			try {
				ivjPnGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnGrupo.setName("PnGrupo");
				ivjPnGrupo.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsLabelGrupo = new java.awt.GridBagConstraints();
				constraintsLabelGrupo.gridx = 0; constraintsLabelGrupo.gridy = 0;
				constraintsLabelGrupo.gridwidth = 6;
				constraintsLabelGrupo.anchor = GridBagConstraints.WEST;
				constraintsLabelGrupo.weightx = 1.0; constraintsLabelGrupo.weighty = 2.0;
				constraintsLabelGrupo.insets = new java.awt.Insets(0, 12, 0, 0);
				getPnGrupo().add(getLabelGrupo(), constraintsLabelGrupo);

				java.awt.GridBagConstraints constraintsLabelCodigoGrupo = new java.awt.GridBagConstraints();
				constraintsLabelCodigoGrupo.gridx = 0; constraintsLabelCodigoGrupo.gridy = 1;
				constraintsLabelCodigoGrupo.anchor = GridBagConstraints.WEST;
				constraintsLabelCodigoGrupo.insets = new java.awt.Insets(6, 12, 6, 6);
				getPnGrupo().add(getLabelCodigoGrupo(), constraintsLabelCodigoGrupo);

				java.awt.GridBagConstraints constraintsTfCodigoGrupo = new java.awt.GridBagConstraints();
				constraintsTfCodigoGrupo.gridx = 2; constraintsTfCodigoGrupo.gridy = 1;
				constraintsTfCodigoGrupo.fill = GridBagConstraints.HORIZONTAL;
				constraintsTfCodigoGrupo.anchor = GridBagConstraints.WEST;
				constraintsTfCodigoGrupo.weightx = 2.0;
				constraintsTfCodigoGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnGrupo().add(getTfCodigoGrupo(), constraintsTfCodigoGrupo);

				java.awt.GridBagConstraints constraintsLabelDescricaoGrupo = new java.awt.GridBagConstraints();
				constraintsLabelDescricaoGrupo.gridx = 3; constraintsLabelDescricaoGrupo.gridy = 1;
				constraintsLabelDescricaoGrupo.anchor = GridBagConstraints.EAST;
				constraintsLabelDescricaoGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnGrupo().add(getLabelDescricaoGrupo(), constraintsLabelDescricaoGrupo);

				java.awt.GridBagConstraints constraintsTfDescricaoGrupo = new java.awt.GridBagConstraints();
				constraintsTfDescricaoGrupo.gridx = 4; constraintsTfDescricaoGrupo.gridy = 1;
				constraintsTfDescricaoGrupo.fill = GridBagConstraints.HORIZONTAL;
				constraintsTfDescricaoGrupo.anchor = GridBagConstraints.WEST;
				constraintsTfDescricaoGrupo.weightx = 2.0;
				constraintsTfDescricaoGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnGrupo().add(getTfDescricaoGrupo(), constraintsTfDescricaoGrupo);

				java.awt.GridBagConstraints constraintsPnBuscaGrupo = new java.awt.GridBagConstraints();
				constraintsPnBuscaGrupo.gridx = 6; constraintsPnBuscaGrupo.gridy = 1;
				constraintsPnBuscaGrupo.fill = GridBagConstraints.HORIZONTAL;
				constraintsPnBuscaGrupo.anchor = GridBagConstraints.EAST;
				constraintsPnBuscaGrupo.weightx = 1.0;
				constraintsPnBuscaGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnGrupo().add(getPnBuscaGrupo(), constraintsPnBuscaGrupo);

				java.awt.GridBagConstraints constraintsCBTodosGrupo = new java.awt.GridBagConstraints();
				constraintsCBTodosGrupo.gridx = 5; constraintsCBTodosGrupo.gridy = 1;
				constraintsCBTodosGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnGrupo().add(getCBTodosGrupo(), constraintsCBTodosGrupo);
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjPnGrupo;
	}
	
	/**
	 * Stacks the group header, group table, subgroup header and subgroup table in rows 0 to 3.
	 * Only the group header and subgroup table rows have weighty, so extra height goes to them
	 * while the group table and subgroup header keep their preferred heights.
	 */
	private CSIPanel getPnPrincipal() {
		if (ivjPnPrincipal == null) {
			try {
				ivjPnPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnPrincipal.setName("PnPrincipal");
				ivjPnPrincipal.setLayout(new GridBagLayout());
	
				java.awt.GridBagConstraints constraintsPnGrupo = new java.awt.GridBagConstraints();
				constraintsPnGrupo.gridx = 0; constraintsPnGrupo.gridy = 0;
				constraintsPnGrupo.fill = GridBagConstraints.BOTH;
				constraintsPnGrupo.anchor = GridBagConstraints.NORTH;
				constraintsPnGrupo.weightx = 1.0;
				constraintsPnGrupo.weighty = 1.0;
				constraintsPnGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnPrincipal().add(getPnGrupo(), constraintsPnGrupo);
	
				java.awt.GridBagConstraints constraintsPnTableGrupo = new java.awt.GridBagConstraints();
				constraintsPnTableGrupo.gridx = 0; constraintsPnTableGrupo.gridy = 1;
				constraintsPnTableGrupo.fill = GridBagConstraints.BOTH;
				constraintsPnTableGrupo.anchor = GridBagConstraints.NORTH;
				constraintsPnTableGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnPrincipal().add(getPnTableGrupo(), constraintsPnTableGrupo);
	
				java.awt.GridBagConstraints constraintsPnSubGrupo = new java.awt.GridBagConstraints();
				constraintsPnSubGrupo.gridx = 0; constraintsPnSubGrupo.gridy = 2;
				constraintsPnSubGrupo.fill = GridBagConstraints.BOTH;
				constraintsPnSubGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnPrincipal().add(getPnSubGrupo(), constraintsPnSubGrupo);
	
				java.awt.GridBagConstraints constraintsPnTableSubGrupo = new java.awt.GridBagConstraints();
				constraintsPnTableSubGrupo.gridx = 0; constraintsPnTableSubGrupo.gridy = 3;
				constraintsPnTableSubGrupo.fill = GridBagConstraints.BOTH;
				constraintsPnTableSubGrupo.anchor = GridBagConstraints.NORTH;
				constraintsPnTableSubGrupo.weightx = 1.0;
				constraintsPnTableSubGrupo.weighty = 1.0;
				constraintsPnTableSubGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnPrincipal().add(getPnTableSubGrupo(), constraintsPnTableSubGrupo);
			} catch (java.lang.Throwable ivjExc) {}
		}
		return ivjPnPrincipal;
	}

	/**
	 * Same arrangement as getPnGrupo, except that the subgroup code label is anchored EAST, the
	 * title row has no weights and the search panel fills in both directions.
	 */
	private CSIPanel getPnSubGrupo() {
		if (ivjPnSubGrupo == null) {
			try {
				ivjPnSubGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnSubGrupo.setName("PnSubGrupo");
				ivjPnSubGrupo.setLayout(new GridBagLayout());
	
				java.awt.GridBagConstraints constraintsLabelSubGrupo = new java.awt.GridBagConstraints();
				constraintsLabelSubGrupo.gridx = 0; constraintsLabelSubGrupo.gridy = 0;
				constraintsLabelSubGrupo.gridwidth = 6;
				constraintsLabelSubGrupo.anchor = GridBagConstraints.WEST;
				constraintsLabelSubGrupo.insets = new java.awt.Insets(0, 12, 0, 0);
				getPnSubGrupo().add(getLabelSubGrupo(), constraintsLabelSubGrupo);
	
				java.awt.GridBagConstraints constraintsLabelCodigoSubGrupo = new java.awt.GridBagConstraints();
				constraintsLabelCodigoSubGrupo.gridx = 0; constraintsLabelCodigoSubGrupo.gridy = 1;
				constraintsLabelCodigoSubGrupo.anchor = GridBagConstraints.EAST;
				constraintsLabelCodigoSubGrupo.insets = new java.awt.Insets(6, 12, 6, 6);
				getPnSubGrupo().add(getLabelCodigoSubGrupo(), constraintsLabelCodigoSubGrupo);
	
				java.awt.GridBagConstraints constraintsLabelDescricaoSubGrupo = new java.awt.GridBagConstraints();
				constraintsLabelDescricaoSubGrupo.gridx = 3; constraintsLabelDescricaoSubGrupo.gridy = 1;
				constraintsLabelDescricaoSubGrupo.anchor = GridBagConstraints.EAST;
				constraintsLabelDescricaoSubGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnSubGrupo().add(getLabelDescricaoSubGrupo(), constraintsLabelDescricaoSubGrupo);
	
				java.awt.GridBagConstraints constraintsTfCodigoSubGrupo = new java.awt.GridBagConstraints();
				constraintsTfCodigoSubGrupo.gridx = 2; constraintsTfCodigoSubGrupo.gridy = 1;
				constraintsTfCodigoSubGrupo.fill = GridBagConstraints.HORIZONTAL;
				constraintsTfCodigoSubGrupo.weightx = 2.0;
				constraintsTfCodigoSubGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnSubGrupo().add(getTfCodigoSubGrupo(), constraintsTfCodigoSubGrupo);
	
				java.awt.GridBagConstraints constraintsTfDescricaoSubGrupo = new java.awt.GridBagConstraints();
				constraintsTfDescricaoSubGrupo.gridx = 4; constraintsTfDescricaoSubGrupo.gridy = 1;
				constraintsTfDescricaoSubGrupo.fill = GridBagConstraints.HORIZONTAL;
				constraintsTfDescricaoSubGrupo.anchor = GridBagConstraints.WEST;
				constraintsTfDescricaoSubGrupo.weightx = 2.0;
				constraintsTfDescricaoSubGrupo.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnSubGrupo().add(getTfDescricaoSubGrupo(), constraintsTfDescricaoSubGrupo);
	
				java.awt.GridBagConstraints constraintsPnBuscaSubGrupo = new java.awt.GridBagConstraints();
				constraintsPnBuscaSubGrupo.gridx = 6; constraintsPnBuscaSubGrupo.gridy = 1;
				constraintsPnBuscaSubGrupo.fill = GridBagConstraints.BOTH;
				constraintsPnBuscaSubGrupo.weightx = 1.0;
				constraintsPnBuscaSubGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnSubGrupo().add(getPnBuscaSubGrupo(), constraintsPnBuscaSubGrupo);
	
				java.awt.GridBagConstraints constraintsCBTodosSubGrupo = new java.awt.GridBagConstraints();
				constraintsCBTodosSubGrupo.gridx = 5; constraintsCBTodosSubGrupo.gridy = 1;
				constraintsCBTodosSubGrupo.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnSubGrupo().add(getCBTodosSubGrupo(), constraintsCBTodosSubGrupo);
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjPnSubGrupo;
	}
	
	/**
	 * Has a minimum size of 500x100. The scroll pane inside has no fill, so it keeps its preferred
	 * 500x100 instead of stretching with the panel.
	 */
	private CSIPanel getPnTableGrupo() {
		if (ivjPnTableGrupo == null) {
			try {
				ivjPnTableGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnTableGrupo.setName("PnTableGrupo");
				ivjPnTableGrupo.setLayout(new GridBagLayout());
				ivjPnTableGrupo.setMinimumSize(new Dimension(500, 100));
	
				java.awt.GridBagConstraints constraintsSPGrupo = new java.awt.GridBagConstraints();
				constraintsSPGrupo.gridx = 0; constraintsSPGrupo.gridy = 0;
				constraintsSPGrupo.insets = new java.awt.Insets(6, 0, 6, 0);
				getPnTableGrupo().add(getSPGrupo(), constraintsSPGrupo);
			} catch (java.lang.Throwable ivjExc) {}
		}
		return ivjPnTableGrupo;
	}
	
	private CSIPanel getPnTableSubGrupo() {
		if (ivjPnTableSubGrupo == null) {
			try {
				ivjPnTableSubGrupo = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPnTableSubGrupo.setName("PnTableSubGrupo");
				ivjPnTableSubGrupo.setLayout(new GridBagLayout());
	
				java.awt.GridBagConstraints constraintsSPSubGrupo = new java.awt.GridBagConstraints();
				constraintsSPSubGrupo.gridx = 0; constraintsSPSubGrupo.gridy = 0;
				constraintsSPSubGrupo.fill = GridBagConstraints.HORIZONTAL;
				constraintsSPSubGrupo.insets = new java.awt.Insets(6, 0, 6, 0);
				getPnTableSubGrupo().add(getSPSubGrupo(), constraintsSPSubGrupo);
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjPnTableSubGrupo;
	}

	protected IntSaidaTelaSelecaoGrupo getSaida() {
		return (IntSaidaTelaSelecaoGrupo) getIntSaida();
	}

	/**
	 * The vertical scroll bar is always shown, and the viewport holds the group table.
	 * getTableGrupo calls back into this getter; that works because ivjSPGrupo is assigned before
	 * setViewportView triggers the call.
	 */
	private JScrollPane getSPGrupo() {
		if (ivjSPGrupo == null) {
			try {
				ivjSPGrupo = new javax.swing.JScrollPane();
				ivjSPGrupo.setName("SPGrupo");
				ivjSPGrupo.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjSPGrupo.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjSPGrupo.setPreferredSize(new Dimension(500, 100));
				ivjSPGrupo.setMinimumSize(new Dimension(500, 80));
				getSPGrupo().setViewportView(getTableGrupo());
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjSPGrupo;
	}
	
	private JScrollPane getSPSubGrupo() {
		if (ivjSPSubGrupo == null) {
			try {
				ivjSPSubGrupo = new javax.swing.JScrollPane();
				ivjSPSubGrupo.setName("SPSubGrupo");
				ivjSPSubGrupo.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjSPSubGrupo.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjSPSubGrupo.setVisible(true);
				ivjSPSubGrupo.setPreferredSize(new Dimension(500, 100));
				ivjSPSubGrupo.setMinimumSize(new Dimension(500, 100));
				getSPSubGrupo().setViewportView(getTableSubGrupo());
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjSPSubGrupo;
	}

	/**
	 * Besides building the table, this installs its header in the scroll pane and adds the
	 * selection listener that makes every group selection reload the subgroup table through
	 * selecaoDeGrupo. ivjTableGrupo is assigned before getSPGrupo is called, so the mutual calls
	 * between the two getters end.
	 */
	private CSITable getTableGrupo() {
		if (ivjTableGrupo == null) {
			try {
				ivjTableGrupo = new com.fensaro.services.gui.browser.CSITable();
				ivjTableGrupo.setName("TableGrupo");
				getSPGrupo().setColumnHeaderView(ivjTableGrupo.getTableHeader());
				getSPGrupo().getViewport().setBackingStoreEnabled(true);
				ivjTableGrupo.setBounds(0, 0, 160, 120);
				ListSelectionModel rowSM = ivjTableGrupo.getSelectionModel();
				rowSM.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						selecaoDeGrupo((ListSelectionModel)e.getSource());
					}
				});
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjTableGrupo;
	}
	
	/**
	 * Has no selection listener, unlike the group table; a subgroup selection only matters when
	 * clickOK reads it.
	 */
	private CSITable getTableSubGrupo() {
		if (ivjTableSubGrupo == null) {
			try {
				ivjTableSubGrupo = new com.fensaro.services.gui.browser.CSITable();
				ivjTableSubGrupo.setName("TableSubGrupo");
				getSPSubGrupo().setColumnHeaderView(ivjTableSubGrupo.getTableHeader());
				getSPSubGrupo().getViewport().setBackingStoreEnabled(true);
				ivjTableSubGrupo.setBounds(0, 0, 130, 375);
				ivjTableSubGrupo.setVisible(true);
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjTableSubGrupo;
	}
	
	private CSITextFieldFocus getTfCodigoGrupo() {
		if (ivjTfCodigoGrupo == null) {
			try {
				ivjTfCodigoGrupo = new com.fensaro.services.gui.browser.CSITextFieldFocus();
				ivjTfCodigoGrupo.setName("TfCodigoGrupo");
			} catch (java.lang.Throwable ivjExc) {}
		}
		return ivjTfCodigoGrupo;
	}
	
	private CSITextFieldFocus getTfCodigoSubGrupo() {
		if (ivjTfCodigoSubGrupo == null) {
			try {
				ivjTfCodigoSubGrupo = new com.fensaro.services.gui.browser.CSITextFieldFocus();
				ivjTfCodigoSubGrupo.setName("TfCodigoSubGrupo");
			} catch (java.lang.Throwable ivjExc) {}
		}
		return ivjTfCodigoSubGrupo;
	}
	
	private CSITextFieldFocus getTfDescricaoGrupo() {
		if (ivjTfDescricaoGrupo == null) {
			try {
				ivjTfDescricaoGrupo = new com.fensaro.services.gui.browser.CSITextFieldFocus();
				ivjTfDescricaoGrupo.setName("TfDescricaoGrupo");
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjTfDescricaoGrupo;
	}
	
	private CSITextFieldFocus getTfDescricaoSubGrupo() {
		if (ivjTfDescricaoSubGrupo == null) {
			try {
				ivjTfDescricaoSubGrupo = new com.fensaro.services.gui.browser.CSITextFieldFocus();
				ivjTfDescricaoSubGrupo.setName("TfDescricaoSubGrupo");
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return ivjTfDescricaoSubGrupo;
	}

    /**
     * Discards every throwable it receives, so failures in initConnections and in the connEtoC
     * handlers leave no trace.
     */
    private void handleException(java.lang.Throwable exception) {}

	/**
	 * Fills the screen for a showing. It clears the four search fields, loads the groups, clears
	 * and loads the subgroups with an empty group code, binds the search fields to their table
	 * columns and focuses the group code field. A group failure sets erro and is reported through
	 * trataExcecao, while a subgroup failure only sets erro. Because carregarSubGrupo needs
	 * flagGruposCarregados, null group arrays leave the subgroup table empty as well.
	 */
	public void inicializaControlesGraficos() {
  		limparCampos();
  		
		CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos -> iniciogrupo");
  		try {
			carregarGrupo();
		} catch (ExcecaoTelaGenerica e) {
			setErro(true);
			this.trataExcecao(e, 2);
		}
  		CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos -> grupo carregado");
  		
  		try {
  			CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos:iniciosubgrupo");
			getTableSubGrupo().limpaTudo();
			
			carregarSubGrupo(getEntrada().getListaSubgrupos(""));
			
			CSIDebug.println("TelaSelecaoGrupo:inicializaControlesGraficos:subgrupo carregado");
		} catch (ExcecaoTelaGenerica generica) {
			setErro(true);
		}
  		
  		
  		try {
			// Column 0 is the code and column 1 the description, matching the row layout built by
			// carregarGrupo and carregarSubGrupo.
			getTfCodigoGrupo().setTabelaCampo(getTableGrupo(), 0);
			getTfDescricaoGrupo().setTabelaCampo(getTableGrupo(), 1);
			getTfCodigoSubGrupo().setTabelaCampo(getTableSubGrupo(), 0);
			getTfDescricaoSubGrupo().setTabelaCampo(getTableSubGrupo(), 1);
		} catch (ExcecaoParametroInvalido epi) {
			epi.printStackTrace();
			this.trataExcecao(new ExcecaoTelaAbend(("" ), epi), 2);
		}
		getTfCodigoGrupo().requestFocus();
	}
	
	/**
	 * Replaces the built-in texts with values from getConstantes(), creates the table columns and
	 * sets the search icons. Tooltips take the form text <hot key>: if the two lookups return
	 * "Confirmar" and "F10", the Ok tooltip reads "Confirmar <F10>". The first missing key skips
	 * every later step, the icons included, and is reported as ExcecaoTelaAbend with code 006.
	 */
	public void inicializaInternacionalizacao() {
		try {
			getFrameGrupo().setTitle(getConstantes().busca(SELGRUP_TIT_JANELA));
			getLabelGrupo().setText(getConstantes().busca(SELGRUPO_LA_GRUPO));
			getLabelSubGrupo().setText(getConstantes().busca(SELGRUPO_LA_SUBGRUPO));
			getLabelDescricaoGrupo().setText(getConstantes().busca(SELGRUPO_LA_DESCRICAO_GRUPO));
			getLabelCodigoGrupo().setText(getConstantes().busca(SELGRUPO_LA_CODIGO_GRUPO));
			getLabelDescricaoSubGrupo().setText(getConstantes().busca(SELGRUPO_LA_DESCRICAO_SUBGRUPO));
			getLabelCodigoSubGrupo().setText(getConstantes().busca(SELGRUPO_LA_CODIGO_SUBGRUPO));
			getCBTodosGrupo().setText(getConstantes().busca(SELGRUPO_LA_GRUPO_TODOS));
			getCBTodosSubGrupo().setText(getConstantes().busca(SELGRUPO_LA_SUBGRUPO_TODOS));
			inicializaTabelaGrupo();
			inicializaTabelaSubGrupo();
			getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
			getBtnCancela().setText(getConstantes().busca("LA_BT_CANCELA"));
			getBtnOk().setToolTipText(getConstantes().busca(SELGRUP_TT_OK) + " <" + getConstantes().busca(SELGRUP_TC_EV_OK) + ">");
			getBtnCancela().setToolTipText(getConstantes().busca(SELGRUP_TT_CANCELA) + " <" + getConstantes().busca(SELGRUP_TC_EV_CANCELA) + ">");
			getBtnBuscaGrupo().setToolTipText(getConstantes().busca(SELGRUP_TT_BUSCAGRUPO) + " <" +getConstantes().busca(SELGRUP_TC_EV_BUSCAGRUPO) + ">");
			getBtnBuscaSubGrupo().setToolTipText(getConstantes().busca(SELGRUP_TT_BUSCASUBGRUPO) + " <" + getConstantes().busca(SELGRUP_TC_EV_BUSCASUBGRUPO) + ">");

			// Both search buttons show localizar.gif when enabled and localizar2.gif when
			// disabled, loaded from the inherited getUrlImagens() location.
			getBtnBuscaGrupo().setIcon(new ImageIcon(new CSIImage(getUrlImagens() + "localizar.gif").getImage()));
			getBtnBuscaGrupo().setDisabledIcon(new ImageIcon(new CSIImage(getUrlImagens() + "localizar2.gif").getImage()));
			
			getBtnBuscaSubGrupo().setIcon(new ImageIcon(new CSIImage(getUrlImagens() + "localizar.gif").getImage()));
			getBtnBuscaSubGrupo().setDisabledIcon(new ImageIcon(new CSIImage(getUrlImagens() + "localizar2.gif").getImage()));

			
		} catch (ExcecaoObjetoInexistente eoi) {
			eoi.printStackTrace();
			this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", eoi), 2);
		}
	}
	
	/**
	 * Appends the two titles to TIT_COLUNAS_GRUPO, adds one TableColumn per title, and then
	 * installs a DefaultTableModel with no rows and those titles as its columns; carregarGrupo
	 * later adds rows to it. If a title lookup fails, only the titles found before it are used.
	 * Columns are sized to their headers and cannot be resized.
	 */
	private void inicializaTabelaGrupo() {
		
		CSIDebug.println("Inicializando tabela grupo");
		
		try {
			TIT_COLUNAS_GRUPO.addElement( getConstantes().busca(SELGRUPO_LA_CODIGO_GRUPO) );
			TIT_COLUNAS_GRUPO.addElement( getConstantes().busca(SELGRUPO_LA_DESCRICAO_GRUPO) );
		} catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println("TelaSele\u00e7\u00e3oProdutos: constantes da tabela n\u00e3o encontradas");
		}  
		int numColunas = TIT_COLUNAS_GRUPO.size();
		TableColumn[] colunas = new TableColumn[numColunas];
		
		for (int i = 0; i < numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String)TIT_COLUNAS_GRUPO.elementAt(i));
			getTableGrupo().addColumn(colunas[i]);
		}
		Vector LINHAS = new Vector();
		getTableGrupo().setModel(new DefaultTableModel(LINHAS, TIT_COLUNAS_GRUPO));
		getTableGrupo().setColumnSelectionAllowed(false);
		getTableGrupo().setRowSelectionAllowed(true);
		getTableGrupo().posicionarInicio();
		
		for (int i = 0; i < getTableGrupo().getColumnCount(); i++) {
			getTableGrupo().getColumnModel().getColumn(i).sizeWidthToFit();
			getTableGrupo().getColumnModel().getColumn(i).setResizable(false);
		}
	}
	
	/**
	 * Same steps as inicializaTabelaGrupo, applied to the subgroup table and TIT_COLUNAS_SUBGRUPO.
	 */
	private void inicializaTabelaSubGrupo() {
		try {
			TIT_COLUNAS_SUBGRUPO.addElement( getConstantes().busca(SELGRUPO_LA_CODIGO_SUBGRUPO) );
			TIT_COLUNAS_SUBGRUPO.addElement( getConstantes().busca(SELGRUPO_LA_DESCRICAO_SUBGRUPO) );
		} catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println("TelaSele\u00e7\u00e3oProdutos: constantes da tabela n\u00e3o encontradas");
		}  
		int numColunas = TIT_COLUNAS_SUBGRUPO.size();
		TableColumn[] colunas = new TableColumn[numColunas];
		
		for (int i = 0; i < numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String)TIT_COLUNAS_SUBGRUPO.elementAt(i));
			getTableSubGrupo().addColumn(colunas[i]);
		}
		Vector LINHAS = new Vector();
		getTableSubGrupo().setModel(new DefaultTableModel(LINHAS, TIT_COLUNAS_SUBGRUPO));
		getTableSubGrupo().setColumnSelectionAllowed(false);
		getTableSubGrupo().setRowSelectionAllowed(true);
		getTableSubGrupo().posicionarInicio();
		
		for (int i = 0; i < getTableSubGrupo().getColumnCount(); i++) {
			getTableSubGrupo().getColumnModel().getColumn(i).sizeWidthToFit();
			getTableSubGrupo().getColumnModel().getColumn(i).setResizable(false);
		}
	}
	
	/**
	 * Registers the shared handler as the action listener of both checkboxes, all four text fields
	 * and all four buttons, and as the focus listener of the four text fields. Calling the getters
	 * here is what first creates those widgets.
	 */
	private void initConnections() throws java.lang.Exception {
		getCBTodosGrupo().addActionListener(ivjEventHandler);		
		
		getTfDescricaoSubGrupo().addFocusListener(ivjEventHandler);
		getTfDescricaoSubGrupo().addActionListener(ivjEventHandler);
		
		getTfDescricaoGrupo().addFocusListener(ivjEventHandler);
		getTfDescricaoGrupo().addActionListener(ivjEventHandler);
		getTfCodigoGrupo().addActionListener(ivjEventHandler);
		getTfCodigoGrupo().addFocusListener(ivjEventHandler);
		
		getCBTodosSubGrupo().addActionListener(ivjEventHandler); 
		
		getBtnBuscaGrupo().addActionListener(ivjEventHandler);		
		getBtnBuscaSubGrupo().addActionListener(ivjEventHandler);
		getTfCodigoSubGrupo().addActionListener(ivjEventHandler);
		getTfCodigoSubGrupo().addFocusListener(ivjEventHandler);
		getBtnCancela().addActionListener(ivjEventHandler);
		getBtnOk().addActionListener(ivjEventHandler);
	}
	
	/**
	 * A failure while wiring is discarded by handleException, and the constructor still goes on to
	 * build the frame.
	 */
	private void initialize() {
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	public void invocaCancela() {}
	
	public boolean isErro() {
		return erro;
	}
	
	/**
	 * Runs first in inicializaControlesGraficos so that search text from a previous showing does
	 * not carry over.
	 */
	private void limparCampos( ) {
		getTfCodigoGrupo().setText("");
		getTfCodigoSubGrupo().setText("");
		getTfDescricaoGrupo().setText("");
		getTfDescricaoSubGrupo().setText("");
	}
	
	/**
	 * Only constructs the screen with the no-argument constructor; it is neither shown nor played
	 * here.
	 */
	public static void main(java.lang.String[] args) {
		try {
			com.fensaro.components.av.gui.telaSelecaoProdutos.TelaSelecaoGrupo aTelaSelecaoGrupo;
			aTelaSelecaoGrupo = new com.fensaro.components.av.gui.telaSelecaoProdutos.TelaSelecaoGrupo();
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * Clears erro, runs the inherited inicializaTelaAV, and then either reports cancellation to
	 * the parent if erro was set during that call, or asks the frame manager to activate
	 * getFramePrincipal().
	 */
	public void play() throws ExcecaoDadoInvalido {
		setErro(false);
		inicializaTelaAV();
		if(isErro()) {
			getPai().filhoCancela();
		} else {
			getEntrada().getAV().getScreenManager().getGerenciadorFrame().activateFrame(getFramePrincipal());
		}
	}
	
	protected void selecaoDeGrupo(ListSelectionModel lsm) {
  		
  		if (flagGruposCarregados && !lsm.isSelectionEmpty()) {
	
  			CSIDebug.println("TelaSelecaoGrupo:selecaoDeGrupo:pegar codgrupo");
  			
  			String codGrupo = (String)getTableGrupo().getValueAt(lsm.getMinSelectionIndex(), 0);

  			CSIDebug.println("TelaSelecaoGrupo:selecaoDeGrupo:pegar codgrupo:OK");
  			CSIDebug.println("TelaSelecaoGrupo:selecaoDeGrupo:fazer consulta");

  			try {
  				getTableSubGrupo().limpaTudo();
  				Vector v = getEntrada().getListaSubgrupos(codGrupo);

  				CSIDebug.println("TelaSelecaoGrupo:selecaoDeGrupo:fazer consulta:OK");
  				
  				carregarSubGrupo(v);
  				
  				CSIDebug.println("TelaSelecaoGrupo:selecaoDeGrupo:cargar ok");
  				
  			} catch (ExcecaoTelaGenerica e) {
  				this.trataExcecao(e, 2);
  			}
  		}
  	}
	
	public void setErro(boolean newErro) {
		erro = newErro;
	}
	
	/**
	 * Package-private alternative to the three-argument constructor for setting the parent; unlike
	 * that constructor, it accepts null.
	 */
	void setPai(com.fensaro.components.av.gui.telaSelecaoProdutos.TelaSelecaoProdutos newPai) {
		pai = newPai;
	}
	
	/**
	 * Focusing one search field clears its partner, so only the field last focused holds text, and
	 * clickBuscaGrupo cannot prefer a leftover code over a newly typed description. The matching
	 * search button is enabled as well.
	 */
	public void tfCodigoGrupo_FocusGained(FocusEvent focusEvent) {
		getTfDescricaoGrupo().setText("");
		getBtnBuscaGrupo().setEnabled(true);
	}
	
	public void tfCodigoSubGrupo_FocusGained(FocusEvent focusEvent) {
		getTfDescricaoSubGrupo().setText("");
		getBtnBuscaSubGrupo().setEnabled(true);
	}
	
	public void tfDescricaoGrupo_FocusGained(FocusEvent focusEvent) {
		getTfCodigoGrupo().setText("");
		getBtnBuscaGrupo().setEnabled(true);
	}
	
	/**
	 * Subgroup version of the same rule: the code field is cleared and the subgroup search button
	 * enabled.
	 */
	public void tfDescricaoSubGrupo_FocusGained(FocusEvent focusEvent) {
		getTfCodigoSubGrupo().setText("");
		getBtnBuscaSubGrupo().setEnabled(true);
	}
	
	public void trataEnter() {}
	
	/**
	 * Maps a key code to an action by resolving each hot-key constant with
	 * ServicosTeclas.identificaCodigoTecla, testing Ok, Cancela, group search and subgroup search
	 * in that order. The first match wins, and a key that matches none does nothing. A missing
	 * constant is reported as ExcecaoTelaAbend with code 006, and the remaining keys are not
	 * tested.
	 */
	public void trataTeclas(int keyCode) {
		try {
			if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(SELGRUP_TC_EV_OK))) {
				clickOK();
			} else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(SELGRUP_TC_EV_CANCELA))) {
				clickCancela();
			} else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(SELGRUP_TC_EV_BUSCAGRUPO))) {
				clickBuscaGrupo();
			} else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(SELGRUP_TC_EV_BUSCASUBGRUPO))) {
				clickBuscaSubSubGrupo();
			}
		} catch (ExcecaoObjetoInexistente e) {
			this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
		}
	}
	
	public boolean validaDadosTela() {
		return false;
	}
}
