/*
 * Edits a many-to-many relation as a Swing table with insert and delete buttons, with the editing
 * fields held behind an InterfaceGenericNNCompleto. insereDados validates those fields, turns the
 * displayed ones into a table row with criaLinha (numbers formatted by numeroToString) and stores
 * the full field vector. excluiDados removes the selected row. Three parallel structures are kept
 * in step: the table model rows, linhasCompletasTabela (full rows, same index as the table) and
 * linhasTabela (change records tagged "inclusao" or "exclusao", handed out by getDado). Selecting
 * a row loads its full row back into the fields through valueChanged. An optional
 * InterfaceGenericNNValorTotal is fed each row's values by calculaTotal whenever rows are added,
 * removed or loaded in bulk.
 */
package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.browser.TableSorter;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Acts as its own listener for button clicks and key presses and as the behavior object of its
 * CSITable; both constructors run initialize, which builds and wires everything before use.
 */
public class CSIGenericRelacionamentoNNCompleto extends JPanel implements InterfaceControleBeansEntrada, IntCSITableBehavior, ActionListener, java.awt.event.KeyListener{
		protected BeanErrorManagerListener errorManager;
		/**
		 * Optional validator consulted by insereDados; when null, a new row is checked only by
		 * intGeneric.validaDados.
		 */
		protected IntBeanGenericRelacionamentoNN clienteBean;  
		/**
		 * True after a row selection and reset by insert, delete and limpaSelecaoTabela;
		 * setModoAlteracaoExclusao enables the delete button only while it is true.
		 */
		protected boolean linSel = false;
		/**
		 * Index of the last selected row as given by valueChanged; -1 until a row is selected.
		 */
		protected int linSelInx = -1;
		/**
		 * Static, so every instance shares one title list; inicializaTabela replaces it each time
		 * it runs and builds the table model from what it holds at that moment.
		 */
		protected static Vector TIT_COLUNAS = new Vector();
		/**
		 * Set true by valueChanged once a row is picked; nothing in this class sets it back to
		 * false.
		 */
		protected boolean alterou = false;
		/**
		 * Change log of DadoOpcaoVetorGenerico records, each tagged "inclusao" or "exclusao";
		 * getDado hands this out, so it holds pending changes rather than the rows on screen.
		 */
		protected Vector linhasTabela = new Vector();
		/**
		 * Kept at 0 or 1 by setsitCadastro.
		 */
		private int sitCadastro = 1;
		
	/**
	 * Base path put in front of the icon file names by setImagensBotoes; it is read in initialize,
	 * so setCaminhoBase only affects panels built after the call.
	 */
	private static String CAMINHO_BASE_DEF = "file://./";
	private static final String NOME_ICO_INCLUIR = "incluir.gif";
	private static final String NOME_ICO_INCLUIR_DIS = "incluir2.gif";
	private static final String NOME_ICO_EXCLUIR = "excluir.gif";
	private static final String NOME_ICO_EXCLUIR_DIS = "excluir2.gif";
	/**
	 * Tooltip texts set by the static define methods and read in initialize; while null the
	 * buttons get a null tooltip, which Swing treats as none.
	 */
	private static String TOOLTIP_BOTAO_INCLUI = null;
	private static String TOOLTIP_BOTAO_EXCLUI = null;
	/**
	 * Column titles, width percentages and alignments; when set, inicializaTabela uses it instead
	 * of the titles from intGeneric.
	 */
	private FilaParametrosFormatacao parametrosColunas;
	private static final boolean ENTER_ATIVADO = true;
	private CSITable ivjScrollPaneTable = null;
	/**
	 * Source of the edited fields and of the column numbers used for totals; most methods call it
	 * without a null check, so it must be set before insert, delete or selection.
	 */
	private InterfaceGenericNNCompleto intGeneric = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtExcluir = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtInserir = null;
	private javax.swing.JScrollPane ivjtabela = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainelBotoes = null;
	/**
	 * Displayed row vector of the last selection, written only by valueChanged.
	 */
	private Vector ultimaLinhaSelecionada;
	InterfaceGenericNNValorTotal intValorTotal = null;
	/**
	 * Full field vectors, one per table row at the same index: insereDados appends to both ends,
	 * excluiDados removes the same index from both, and valueChanged reads it by the selected row
	 * index.
	 */
	protected Vector linhasCompletasTabela = new Vector();
	/**
	 * Shows the message from intGeneric when validation fails; it must be set whenever
	 * retornaMensagemErro can return text.
	 */
	private InterfaceMostraMensagemErro msgErro = null;
	/**
	 * Separators and mask read by numeroToString and formataTexto; formatoNumero must be set
	 * before any DadoCSIBigDecimal reaches criaLinha, since the mask is used without a null check.
	 */
	private String separadorDecimal = null;
	private String separadorGrupo = null;
	private String formatoNumero = null;
/**
 * Builds the panel without an intGeneric; setIntGeneric must be called before the panel handles
 * insert, delete or selection.
 */
public CSIGenericRelacionamentoNNCompleto() {
	super();
	initialize();
}
public CSIGenericRelacionamentoNNCompleto(InterfaceGenericNNCompleto interfaceGeneric){
	super();
	this.intGeneric = interfaceGeneric;
	initialize();
}
	/**
	 * Routes a click to insert or delete by comparing the event source with the two buttons.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == getbtInserir()) 
			connEtoC1(e);
		if (e.getSource() == getbtExcluir()) 
			connEtoC2(e);
	}
		

	/**
	 * Adds only a displayed row to the table; neither linhasTabela nor linhasCompletasTabela is
	 * touched, so the caller must keep them aligned.
	 */
	public void adicionaLinha(Vector linha) {
		getScrollPaneTable().addRow(linha);
	}
	/**
	 * Wraps a full row in a new change record and appends it to linhasTabela without setting an
	 * operation type and without adding a table row.
	 */
	public void adicionaLinhaCompleta(Vector linha){
		DadoOpcaoVetorGenerico dovg = new DadoOpcaoVetorGenerico();
		dovg.setDadosLinha(linha);
		incluiLinha(dovg);
		
	}
	/**
	 * Enter on the focused delete button runs the same deletion as a click.
	 */
	public void btExcluir_KeyPressed(java.awt.event.KeyEvent keyEvent){
		if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER) excluiDados();
	}

	/**
	 * Enter on the focused insert button runs the same insertion as a click.
	 */
	public void btInserir_KeyPressed(java.awt.event.KeyEvent keyEvent){
		if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER) insereDados();
	}

	/**
	 * Feeds one row's values to intValorTotal, with somar telling recalcula whether the row is
	 * being added (true from insereDados) or removed (false from excluiDados). valor1 starts at
	 * one and valor2 at zero; with col1 set, valor1 comes from that column and valor2 from col2 or
	 * is one, while with only col2 set valor1 stays one. Example: col1 = 2 and col2 = -1 give
	 * valor1 read from column 2 and valor2 = 1.
	 */
	private void calculaTotal(Vector linhaMostrada, boolean somar) throws ExcecaoDadoInvalido {
		CSIBigDecimal valor1 = CSIBigDecimal.getUm();
		CSIBigDecimal valor2 = CSIBigDecimal.getZero();
		if (getIntValorTotal() != null){
			int col1 = getIntGeneric().getColunaValor1();
			int col2 = getIntGeneric().getColunaValor2();
			int col3 = getIntGeneric().getColunaValor3();
			if (col1 >= 0)
			{
				valor1 = getIntGeneric().getValor1(linhaMostrada.elementAt(col1));
				if (col2 >= 0)
					valor2 = getIntGeneric().getValor2(linhaMostrada.elementAt(col2));
				else
					valor2 = CSIBigDecimal.getUm();
			}
			else if (col2 >= 0)
				valor2 = getIntGeneric().getValor2(linhaMostrada.elementAt(col2));
			// A true value in column col3 leaves the row out of the totals altogether.
			boolean aux = false;
			if (col3 >= 0)
			{
				aux = getIntGeneric().getValor3(linhaMostrada.elementAt(col3));
			}
			if (!aux) {
				// The discount branch also requires intGeneric to implement
				// InterfaceGenericNNCompletoDesconto, otherwise this cast throws
				// ClassCastException.
				if (getIntValorTotal() instanceof InterfaceGenericNNValorTotalDesconto) {
					InterfaceGenericNNCompletoDesconto intGenericDesconto = (InterfaceGenericNNCompletoDesconto)getIntGeneric();
					InterfaceGenericNNValorTotalDesconto intValorTotalDesconto = (InterfaceGenericNNValorTotalDesconto)getIntValorTotal();
					int colDesconto = intGenericDesconto.getColunaValorDesconto();
					if (colDesconto >= 0)
					{
						CSIBigDecimal valorDesconto = intGenericDesconto.getValorDesconto(linhaMostrada.elementAt(colDesconto));
						// perc stays false unless a percentage column is configured, so the
						// discount is then passed as a plain value.
						boolean perc = false;
						int colPerc = intGenericDesconto.getColunaDescontoPercentual();
						if (colPerc >= 0)
							perc = intGenericDesconto.getDescontoPercentual(linhaMostrada.elementAt(colPerc)); 
						intValorTotalDesconto.recalcula(valor1, valor2, valorDesconto,perc,somar);
					}
					else
						getIntValorTotal().recalcula(valor1, valor2, somar);
				}		
				else{				
					getIntValorTotal().recalcula(valor1, valor2, somar);
				}
			}	
		}
		CSIDebug.println("CSIGenericRelNNCompleto -> recalcula -> valor1:"+valor1);
		CSIDebug.println("CSIGenericRelNNCompleto -> recalcula -> valor2:"+valor2);
		CSIDebug.println("CSIGenericRelNNCompleto -> recalcula -> somar:"+somar);
		
		CSIDebug.println("CSIGenericRelNNCompleto -> recalcula -> FIM");
	}

	/**
	 * Any Throwable from the insert reaches handleException, whose body is empty, so a failure
	 * leaves no trace here.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			insereDados();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Same wrapping as connEtoC1 for the deletion.
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			excluiDados();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Key events on the insert button go through the same empty handler when they fail.
	 */
	private void connEtoC3(java.awt.event.KeyEvent arg1) {
		try {
			this.btInserir_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Key events on the delete button go through the same empty handler when they fail.
	 */
	private void connEtoC4(java.awt.event.KeyEvent arg1) {
		try {
			this.btExcluir_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Converts each Dado of the displayed fields into the value shown in one table cell, keeping
	 * their order: strings as they are, booleans, doubles, ints and chars boxed, dates as text and
	 * CSIBigDecimal values through the number mask.
	 */
	public Vector criaLinha(Vector campos) {
		
		CSIDebug.println("#### CSIGenericRelacionamentoNN.criaLinha(...) ##INICIO##",1);
		
		Vector linha = new Vector();
	 	for (Enumeration e = campos.elements(); e.hasMoreElements();)		
		{
			// Each element must be a Dado; anything else fails this cast.
			Dado d = (Dado)e.nextElement();
			
			if ( d instanceof DadoString) {
				String valor = ((DadoString)d).getValor();
		  		linha.addElement(valor);
		  		CSIDebug.println("\tcriaLinha - e DadoString",2);
		  		continue;
			}
			if (d instanceof DadoBoolean) {
				boolean val = ((DadoBoolean)d).getValor();
				linha.addElement(new Boolean(val));
				CSIDebug.println("\tcriaLinha - e DadoBoolean",2);
				continue;
			}
			if (d instanceof DadoDouble) {
				double val = ((DadoDouble)d).getValor();
				linha.addElement(new Double(val));
				CSIDebug.println("\tcriaLinha - e DadoDouble",2);
				continue;
			}
		
			if (d instanceof DadoInt) {
				int val = ((DadoInt)d).getValor();
				linha.addElement(new Integer(val));
				CSIDebug.println("\tcriaLinha - e DadoInt",2);
				continue;
			}
			if (d instanceof DadoChar) {
				char val = ((DadoChar)d).getValor();
				linha.addElement(new Character(val));
				continue;
			}		
			if (d instanceof DadoData) {
			
				try {
					Data val = ((DadoData)d).getValor();
			
					String dia;
					String mes;
							
					// Day and month are padded to two digits, e.g. day 5 and month 3 give "05/03/"
					// followed by the year; if reading the date throws, the element is dropped and
					// the row becomes shorter.
					if (val.getDia()<10)
						dia = "0"+val.getDia();
					else
						dia = ""+val.getDia();
		
					if (val.getMes()<10)
						mes = "0"+val.getMes();
					else
						mes = ""+val.getMes();
		
					String s = dia+"/"+mes+"/"+val.getAno();
					CSIDebug.println("Data:"+s);
					linha.addElement(s);
					continue;
				}
				catch (Exception e1) {
					CSIDebug.println(e1);
					continue;
				}
			}
			
			// Numbers become text built by numeroToString from formatoNumero and the two
			// separators.
			if (d instanceof DadoCSIBigDecimal) {
				CSIDebug.println("\tcriaLinha - e DadoCSIBigDecimal - 1");
				CSIBigDecimal val = ((DadoCSIBigDecimal)d).getValor();				
				String valFormatado = numeroToString(val);				
				linha.addElement(valFormatado);
				CSIDebug.println("\tcriaLinha - e DadoCSIBigDecimal - OK");
				continue;
			}
			// Other Dado types add nothing to the row, so later values move one column to the left
			// and no longer line up with the titles.
			CSIDebug.println("Erro");
		}
		
		CSIDebug.println("#### CSIGenericRelacionamentoNN.criaLinha(...) ##FIM##",1);
		return linha;
	}
	/**
	 * Blank or null text is ignored and the previous tooltip kept; the static value only reaches
	 * panels created afterwards, in initialize.
	 */
	public static void defineToolTipBotaoExclui(String valor) {
		if (valor == null || valor.trim().length() <= 0)
			return;
		TOOLTIP_BOTAO_EXCLUI = valor;
	}
	/**
	 * Blank or null text is ignored; like the delete tooltip, it applies only to panels created
	 * after the call.
	 */
	public static void defineToolTipBotaoInclui(String valor) {
		if (valor == null || valor.trim().length() <= 0)
			return;
		TOOLTIP_BOTAO_INCLUI = valor;
	}
	/**
	 * Disables both buttons, the table and its scroll pane.
	 */
	public void desabilita() {
		getbtInserir().desabilita();
		getbtExcluir().desabilita();
		getScrollPaneTable().desabilita();
		gettabela().setEnabled(false);
	}
	/**
	 * A true flag disables that button; false leaves it as it is.
	 */
	public void desabilitaBotoes(boolean botaoIncluir, boolean botaoExcluir) {
		if (botaoIncluir)
			getbtInserir().desabilita();
		if (botaoExcluir)	
			getbtExcluir().desabilita();
	}
	/**
	 * Removes the selected row: it updates the totals, then either cancels a pending insertion of
	 * the same row in linhasTabela or logs an "exclusao" record, and finally drops the row from
	 * the table and from linhasCompletasTabela.
	 */
	public void excluiDados() {
		
		CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> tam. de linhas tabela:"+linhasTabela.size());

		// Does nothing while the delete button is disabled; it is enabled by
		// setModoAlteracaoExclusao after a selection or by habilitaBotoes.
		if(getbtExcluir().isEnabled()){
			CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> tam. de linhas completas tabela:"+linhasCompletasTabela.size());
			DadoOpcaoVetorGenerico dov = new DadoOpcaoVetorGenerico();
			dov.setTipoOperacao("exclusao");
			// Needs a selected row: with none, getSelectedRow returns -1 and the elementAt below
			// fails.
			int indiceLinha = getScrollPaneTable().getSelectedRow();
	
			TableSorter modeloTabela = (TableSorter)getScrollPaneTable().getModel ();
			// The displayed row is read from the DefaultTableModel inside the TableSorter at the
			// selected index; calculaTotal reads the value columns from it.
			Vector v = (Vector)((DefaultTableModel)modeloTabela.getModel()).getDataVector().elementAt(indiceLinha);
			
			// Totals are updated first; on an invalid value the method returns before the table or
			// any vector changes.
			try {
				calculaTotal(v, false);	
			} catch (ExcecaoDadoInvalido e) {
				return;
			}
			// From here v is the full row, whose first two elements are the Dado values the change
			// log is matched against.
			v = (Vector)linhasCompletasTabela.elementAt(indiceLinha);
			dov.setDadosLinha(v);	
	
			// Ends true when a matching record was a pending insertion; removing that record is
			// then enough and no exclusion record is written.
			boolean excluiu = false;
	
			Enumeration enumeration = linhasTabela.elements();
			CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> depois de enum:"+enumeration);
			CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> antes do while");
			while(enumeration.hasMoreElements()) {
				CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> dentro do while");
				Object obj = enumeration.nextElement();
	
				CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> obj:"+obj.getClass().getName());
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico)obj;
				
				CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> dadosLinha de dovg:"+dovg.getDadosLinha());
				
				// Records match on their first element and, when they have a non-null second one,
				// on that as well; e.g. a record [A, B] matches a full row starting A, B but not
				// A, C, while a record [A] matches any row starting with A.
				if(dovg.getDadosLinha()!=null && dovg.getDadosLinha().size()>0&&dovg.getDadosLinha().elementAt(0) != null ) {
					CSIDebug.println("Elemento 0 do dadosLinha do dovg:"+dovg.getDadosLinha().elementAt(0).getClass().getName());
					CSIDebug.println(v.elementAt(0).getClass().getName());
	
					if((dovg.getDadosLinha().elementAt(0) instanceof Dado) && ((Dado)dovg.getDadosLinha().elementAt(0)).equals( (Dado)v.elementAt(0))) {
	
						if(dovg.getDadosLinha().size()>1&&dovg.getDadosLinha().elementAt(1) != null ) {
							if((dovg.getDadosLinha().elementAt(1) instanceof Dado)&&((Dado) dovg.getDadosLinha().elementAt(1)).equals((Dado)v.elementAt(1))) {
								linhasTabela.removeElement(dovg);
								if(((DadoOpcaoVetorGeral)dovg).getTipoOperacao().equals("inclusao"))
									excluiu = true;
							}
						}
						else {
							linhasTabela.removeElement(dovg);
							if(((DadoOpcaoVetorGeral)dovg).getTipoOperacao().equals("inclusao"))
									excluiu = true;
						}
					}
				}
			}
			CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> 5");
			// When no pending insertion was cancelled, an "exclusao" record holding the full row
			// is logged instead.
			if ( excluiu == false ) {
			
				CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> vai adicionar ao vetor linhasTabela:"+linhasTabela.size());
			
				incluiLinha(dov);

				CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> vai adicionar ao vetor linhasTabela...OK:"+linhasTabela.size());
			}
	
			// The same index is removed from the table and from linhasCompletasTabela so the two
			// stay aligned.
			getScrollPaneTable().removeRow(indiceLinha);
			linhasCompletasTabela.removeElementAt(indiceLinha);
			
			linSel = false;
			
			// Puts the buttons and fields back in insert mode before intGeneric runs its own
			// after-delete adjustment.
			setModoInclusao();			
		
		getIntGeneric().ajustaCamposAposExclusao();	
		
		}
		CSIDebug.println("CSIGenericRelacionamentoNN -> excluiDados -> tam. de linhas tabela:"+linhasTabela.size());
		
	}
	/**
	 * True once a row has been selected.
	 */
	public boolean getAlterou() {
		return alterou;
	}
	/**
	 * Returns the constant ENTER_ATIVADO, which is true.
	 */
	public boolean getAtivaEnter() {
		return ENTER_ATIVADO;
	}
	/**
	 * Creates the 32x32 delete button on the first call and returns the same one afterwards; icon,
	 * tooltip and listeners are attached in initialize.
	 */
	protected com.fensaro.services.gui.dataInput.CSIButton getbtExcluir() {
		if (ivjbtExcluir == null) {
			try {
				ivjbtExcluir = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtExcluir.setName("btExcluir");
				ivjbtExcluir.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjbtExcluir.setText("");
				ivjbtExcluir.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjbtExcluir.setMinimumSize(new java.awt.Dimension(32, 32));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtExcluir;
	}
	/**
	 * Creates the 32x32 insert button on the first call and returns the same one afterwards; icon,
	 * tooltip and listeners are attached in initialize.
	 */
	protected com.fensaro.services.gui.dataInput.CSIButton getbtInserir() {
		if (ivjbtInserir == null) {
			try {
				ivjbtInserir = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtInserir.setName("btInserir");
				ivjbtInserir.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjbtInserir.setText("");
				ivjbtInserir.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjbtInserir.setMinimumSize(new java.awt.Dimension(32, 32));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtInserir;
	}
	/**
	 * Wraps linhasTabela, the change log, in a DadoVetor; the rows on screen are not part of it.
	 */
	public DadoVetor getDado() {
		CSIDebug.println("CSIGenericRealcionamentoNN::getDado->1",5);
		DadoVetor dado = new DadoVetor();
		CSIDebug.println("CSIGenericRealcionamentoNN::getDado->2-"+dado,5);
		dado.setValor(getLinhasTabela());
		CSIDebug.println("CSIGenericRealcionamentoNN::getDado->3"+dado.getValor(),5);
		return dado;
	}
	/**
	 * Returns the row vector of the DefaultTableModel inside the TableSorter; the casts require
	 * the table's model to be a TableSorter around a DefaultTableModel, and DefaultTableModel
	 * hands out its own row vector rather than a copy.
	 */
	public Vector getDadosTabela() {
		TableSorter modeloTabela = (TableSorter)getScrollPaneTable().getModel ();
		return ((DefaultTableModel)modeloTabela.getModel()).getDataVector();	 	
	}
	
	public String getFormatoNumero() {
		return formatoNumero;
	}
	/**
	 * Loads the image through CSIImage from the given path and wraps it in an ImageIcon.
	 */
	protected ImageIcon getImageIcon( String nomeUrl ) 
	{
		ImageIcon ic = null;
		ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
		return ic;
	}
	public InterfaceGenericNNCompleto getIntGeneric() {
		return intGeneric;
	}
	
	public InterfaceGenericNNValorTotal getIntValorTotal() {
		return intValorTotal;
	}
	/**
	 * Index of the selected table row, or -1 when none is selected.
	 */
	public int getLinhaAtual() {
		return getScrollPaneTable().getSelectedRow();
	}
	public Vector getLinhasCompletasTabela() {
		return linhasCompletasTabela;
	}
	/**
	 * Returns linSel, not the selected row itself.
	 */
	public boolean getLinhaSelecionada() {
		return linSel;
	}
	public Vector getLinhasTabela() {
		
		CSIDebug.println("CSIGenericRealcionamentoNN::getLinhasTabla->1-"+linhasTabela,5);
		if(linhasTabela != null)
			CSIDebug.println("CSIGenericRealcionamentoNN::getLinhasTabla->2-"+linhasTabela.size(),5);
		return linhasTabela;
	}
	public InterfaceMostraMensagemErro getMsgErro() {
		return msgErro;
	}
	/**
	 * Builds the button panel once, with insert in grid column 0 and a 6 pixel gap on its right,
	 * and delete in column 1.
	 */
	private CSIPanel getpainelBotoes() {
		if (ivjpainelBotoes == null) {
			try {
				ivjpainelBotoes = new CSIPanel();
				ivjpainelBotoes.setName("painelBotoes");
				ivjpainelBotoes.setLayout(new java.awt.GridBagLayout());
				
				java.awt.GridBagConstraints constraintsbtExcluir = new java.awt.GridBagConstraints();
				constraintsbtExcluir.gridx = 1; constraintsbtExcluir.gridy = 0;
				// The nested getpainelBotoes call returns the panel already stored in the field,
				// so it is not created again.
				getpainelBotoes().add(getbtExcluir(), constraintsbtExcluir);

				java.awt.GridBagConstraints constraintsbtInserir = new java.awt.GridBagConstraints();
				constraintsbtInserir.gridx = 0; constraintsbtInserir.gridy = 0;
				constraintsbtInserir.insets = new java.awt.Insets(0, 0, 0, 6);
				getpainelBotoes().add(getbtInserir(), constraintsbtInserir);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainelBotoes;
	}
	public FilaParametrosFormatacao getParametrosColunas() {
		return parametrosColunas;
	}
	/**
	 * Creates the table once, puts its header into the scroll pane and gives it a 200x200 starting
	 * size; inicializaTabela scales column percentages by its current width.
	 */
	protected CSITable getScrollPaneTable() {
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable = new CSITable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				// gettabela and getScrollPaneTable call each other, but each stores its field
				// before making that call, so neither is created twice.
				gettabela().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
				gettabela().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}
	public String getSeparadorDecimal() {
		return separadorDecimal;
	}
	public String getSeparadorGrupo() {
		return separadorGrupo;
	}
	public int getsitCadastro() {
		return sitCadastro;
	}
	/**
	 * Returns the same value as getsitCadastro.
	 */
	public int getSitCampoNoCadastro() {
		return getsitCadastro();
	}
	/**
	 * Creates the scroll pane once, with both scroll bars shown only as needed, and places the
	 * table in its viewport.
	 */
	protected javax.swing.JScrollPane gettabela() {
		if (ivjtabela == null) {
			try {
				ivjtabela = new javax.swing.JScrollPane();
				ivjtabela.setName("tabela");
				ivjtabela.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjtabela.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				gettabela().setViewportView(getScrollPaneTable());
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtabela;
	}
	private Vector getUltimaLinhaSelecionada() {
		return ultimaLinhaSelecionada;
	}
	/**
	 * Placeholder required by IntCSITableBehavior; usarGetValueAt answers false for it.
	 */
	public Object getValueAt(int row, int column) {
		return null;
	}
	/**
	 * Enables the insert button and the table; the delete button keeps its state and is enabled by
	 * a row selection.
	 */
	public void habilita() {
		getbtInserir().habilita();
		gettabela().setEnabled(true);
		getScrollPaneTable().habilita();
	}
	/**
	 * A true flag enables that button; false leaves it as it is.
	 */
	public void habilitaBotoes(boolean botaoIncluir, boolean botaoExcluir) {
		if (botaoIncluir)
			getbtInserir().habilita();
		if (botaoExcluir)	
			getbtExcluir().habilita();
	}
	/**
	 * Receives the Throwables caught by the lazy getters, initialize and the event wrappers; it
	 * has no body, so they are dropped.
	 */
	private void handleException(Throwable exception) {

		
	}
	/**
	 * True when the insert button, the delete button or the table has focus while enabled.
	 */
	public boolean hasFocus() {
		
		boolean result1 = false;
		boolean result2 = false;
		boolean result3 = false;
		
		result1 = ( getbtInserir().hasFocus() && getbtInserir().isEnabled() );
		result2 = ( getbtExcluir().hasFocus() && getbtExcluir().isEnabled() );
		result3 = ( getScrollPaneTable().hasFocus() && getScrollPaneTable().isEnabled() );
		
		if ( result1 || result2 || result3 == true )
			return true;
		else
			return false;
	}
	/**
	 * Appends a change record to linhasTabela; an exception is only logged.
	 */
	protected void incluiLinha(DadoOpcaoVetorGenerico dado) {
		try {
			linhasTabela.addElement(dado);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}
	/**
	 * Appends a full row to linhasCompletasTabela; an exception is only logged.
	 */
	protected void incluiLinhaCompleta(Vector v) {
		try {
			linhasCompletasTabela.addElement(v);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}
	/**
	 * Sets up the columns and an empty model, taking titles, widths and alignments from
	 * parametrosColunas when it is set, otherwise one untitled-or-titled column per displayed
	 * field of intGeneric; with neither, only a debug line is written before the empty model is
	 * installed.
	 */
	public void inicializaTabela() {
		// Replaces the shared static title list, which affects every instance.
		TIT_COLUNAS = new Vector();
		if (getParametrosColunas() != null) {
			int qtdColunas = getParametrosColunas().tamanhoFila();
			int tamColunas[] = new int[qtdColunas];
			int alinColunas[] = new int[qtdColunas];
			int i=0;
			for (Enumeration enu = getParametrosColunas().retornaFila(); enu.hasMoreElements(); i++) {
				ParametrosFormatacao p = (ParametrosFormatacao)enu.nextElement();
				tamColunas[i] = p.getLarguraColuna();
				alinColunas[i] = p.getAlinhamento();
				TIT_COLUNAS.addElement(p.getTituloColuna());
			}
			int numColunas = TIT_COLUNAS.size();	
		
			int larguraTabela = getScrollPaneTable().getWidth();
		
			TableColumn colunas[] = new TableColumn[numColunas];
			for(int c =0; c<numColunas;c++){
				colunas[c] = new TableColumn(c);
				colunas[c].setHeaderValue((String)TIT_COLUNAS.elementAt(c));
				getScrollPaneTable().getColumnModel().addColumn(colunas[c]);	
				
			}
			// largura de cada coluna em percentual da largura da tabela
			for(int c=0;c<numColunas;c++){
				// Widths are percentages of the current table width: a width of 200 and a
				// parameter of 25 give (200*25)/100 = 50 pixels, with integer division dropping
				// any fraction.
				int larguraColuna = ((larguraTabela*tamColunas[c])/100);
				getScrollPaneTable().getColumnModel().getColumn(c).setPreferredWidth(larguraColuna);
			}
			
			
			DefaultTableCellRenderer renderEsquerdo = new DefaultTableCellRenderer();
			renderEsquerdo.setHorizontalAlignment(SwingConstants.LEFT);
			
			DefaultTableCellRenderer renderCentro = new DefaultTableCellRenderer();
			renderCentro.setHorizontalAlignment(SwingConstants.CENTER);
			
			DefaultTableCellRenderer renderDireito = new DefaultTableCellRenderer();
			renderDireito.setHorizontalAlignment(SwingConstants.RIGHT);
			
			for(int c =0; c<alinColunas.length-1;c++){
				
			// Codes other than 0, 1 and 2 leave the column with its default renderer.
			int alinh = alinColunas[c];
		
			// 0 = esquerda, 1 = centro, 2 = direita
			switch(alinh){
				case 0:	
					getScrollPaneTable().getColumnModel().getColumn(c).setCellRenderer(renderEsquerdo);
					break;
				case 1:
					getScrollPaneTable().getColumnModel().getColumn(c).setCellRenderer(renderCentro);
				break;
				case 2:
					getScrollPaneTable().getColumnModel().getColumn(c).setCellRenderer(renderDireito);
					break;
				}
			}
		}		
		else {
			
			if (getIntGeneric() != null && getIntGeneric().getDadosMostrados() != null) {
				int tamanho = getIntGeneric().getDadosMostrados().size();
				Vector titCol = getIntGeneric().getTitulosColunas();
				int tamCol = titCol.size();
				// One column per displayed field; a missing or non-String title becomes an empty
				// string, e.g. four fields with three titles give a blank fourth header.
				for (int i=0; i<tamanho; ++i) {
					if (i<tamCol) {
						if (titCol.elementAt(i) == null || !(titCol.elementAt(i) instanceof String))
							TIT_COLUNAS.addElement("");
						else
							TIT_COLUNAS.addElement((String)titCol.elementAt(i));
					} else
						TIT_COLUNAS.addElement("");
				}
				
				int numColunas = TIT_COLUNAS.size();
				TableColumn colunas[] = new TableColumn[numColunas];
				for(int i =0; i<numColunas;++i){
					colunas[i] = new TableColumn(i);
					colunas[i].setHeaderValue((String)TIT_COLUNAS.elementAt(i));
					colunas[i].setResizable(false);
					getScrollPaneTable().addColumn(colunas[i]);
				}
			
			for(int i=0;i<numColunas;i++){
				getScrollPaneTable().getColumnModel().getColumn(i).setResizable(false);
			}
			
			
		} else 
			CSIDebug.println("CSIGenericRelacionamentoNNCompleto -> inicializaTabela - paramColunas NULO - IntGeneric NULA");
	}
	// The new model starts with no rows, so running this again empties the table while
	// linhasTabela and linhasCompletasTabela are left as they are.
	Vector LINHAS = new Vector();
	DefaultTableModel modelo = new DefaultTableModel(LINHAS,TIT_COLUNAS);
	getScrollPaneTable().setModel(modelo);
	getScrollPaneTable().setRowSelectionAllowed(true);
	
	
	}
	/**
	 * Registers this panel as action and key listener on both buttons, so actionPerformed and
	 * keyPressed dispatch by source.
	 */
	private void initConnections() throws java.lang.Exception {
		getbtInserir().addActionListener(this);
		getbtExcluir().addActionListener(this);
		getbtInserir().addKeyListener(this);
		getbtExcluir().addKeyListener(this);
	}
	/**
	 * Lays out the table in row 1 across two grid columns, filling spare space, and the button
	 * panel in row 0, column 1, anchored east; then wires listeners, icons and tooltips and
	 * registers this panel as the table's IntCSITableBehavior.
	 */
	private void initialize() {
		try {
			setName("painel");
			setAutoscrolls(false);
			setLayout(new java.awt.GridBagLayout());
			setBackground(new java.awt.Color(206,206,206));
			setMaximumSize(new java.awt.Dimension(640, 480));
			setPreferredSize(new java.awt.Dimension(330, 20));
			setSize(471, 282);
			setMinimumSize(new java.awt.Dimension(330, 20));

			java.awt.GridBagConstraints constraintstabela = new java.awt.GridBagConstraints();
			constraintstabela.gridx = 0; constraintstabela.gridy = 1;
			constraintstabela.gridwidth = 2;
			constraintstabela.fill = java.awt.GridBagConstraints.BOTH;
			constraintstabela.weightx = 1.0; constraintstabela.weighty = 1.0;
			constraintstabela.insets = new Insets(6, 0, 0, 0);
			add(gettabela(), constraintstabela);

			java.awt.GridBagConstraints constraintspainelBotoes = new java.awt.GridBagConstraints();
			constraintspainelBotoes.gridx = 1; constraintspainelBotoes.gridy = 0;
			constraintspainelBotoes.anchor = java.awt.GridBagConstraints.EAST;
			constraintspainelBotoes.insets = new Insets(4, 4, 4, 4);

			add(getpainelBotoes(), constraintspainelBotoes);
			
			initConnections();
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// These run outside the try, so an exception while loading icons or setting tooltips
		// propagates out of the constructor.
		setImagensBotoes(CAMINHO_BASE_DEF);
		setToolTipBotaoInclui(TOOLTIP_BOTAO_INCLUI);
		setToolTipBotaoExclui(TOOLTIP_BOTAO_EXCLUI);
		getScrollPaneTable().setBehavior(this);
	}
	/**
	 * Adds the edited fields as a new row: validate, build the displayed row, optionally check
	 * with clienteBean, update totals, then add the table row, the "inclusao" record and the full
	 * row, and reset the fields for the next entry.
	 */
	public void insereDados() {
		CSIDebug.println("#### CSIGenericRelacionamentoRNN.insereDados(...) ##INICIO##",1);
		if (getbtInserir().isEnabled()){
			if(getIntGeneric().validaDados( ) ){
				CSIDebug.println("\tentrei");
								
				// Reading both vectors relies on intGeneric being set; a null intGeneric throws on
				// validaDados above.
				Vector dadosMostrados = getIntGeneric().getDadosMostrados();
				Vector todosDados = getIntGeneric().getTodosDados();
				Vector linhaMostrada = criaLinha(dadosMostrados);
				// linhaCompleta is the reference getTodosDados returned; no copy is made here, and
				// the same vector goes into the change record and into linhasCompletasTabela.
				Vector linhaCompleta = todosDados;
				DadoOpcaoVetorGenerico dov = new DadoOpcaoVetorGenerico();
						 
				CSIDebug.println("\tnao alterou nem tem nnenhuma linha selecionada",2);
				
				// The validator returns the record to use in place of the empty one; an
				// ExcecaoDadoInvalido aborts the insert before anything changes.
				if ( clienteBean != null ) {	
					CSIDebug.println("\tClienteBean NAO eh NULO");
					try{
						DadoOpcaoVetorGenerico dovTemp = new DadoOpcaoVetorGenerico();
						dovTemp.setDadosLinha( linhaCompleta );
						CSIDebug.println("\tClienteBean NAO eh NULO -> vai validar");
						dov = clienteBean.validaValorRelacionamento(dovTemp);
						CSIDebug.println("\tClienteBean NAO eh NULO -> validou!");
					} catch (ExcecaoDadoInvalido e) {
						CSIDebug.println("\tExcecaoDadoInvalido na validacao do ClienteBean");
						return;
					}
				}
				// Totals are updated before the table; if that fails, nothing is added.
				try {
					calculaTotal(linhaMostrada, true);
				} catch (ExcecaoDadoInvalido e) {
					e.printStackTrace();
					return;
					
				}
				
				((DadoOpcaoVetorGeral )dov).setTipoOperacao("inclusao");
				// The displayed row is appended at the end of the table.
				getScrollPaneTable().addRow(linhaMostrada);
				// Overwrites whatever data the validator left in the record with the full row.
				dov.setDadosLinha(linhaCompleta);
				CSIDebug.println("\t setou DadosLInha");
				CSIDebug.println("\tincluindo a linha relativa a inclusao",2);
		
				incluiLinha(dov);
		
				CSIDebug.println("\tok",2);
		
				getIntGeneric().limparCampos();
				
				CSIDebug.println("\t limpou");
				
				// Selection is cleared and linSel reset so setModoInclusao leaves the delete
				// button disabled.
				getScrollPaneTable().clearSelection();
			
				linSel = false;
				
				setModoInclusao();
				
				CSIDebug.println("\t setModoInclusao");
				
				// The full row is appended last; since both go to the end, it lands at the same
				// index as the table row added above.
				incluiLinhaCompleta(linhaCompleta);
			
				getIntGeneric().ajustaCamposAposInclusao();
				
			} else {
				CSIDebug.println("\t intGeneric:"+getIntGeneric());
				CSIDebug.println("\t mensagem:"+getIntGeneric().retornaMensagemErro());
				CSIDebug.println("\t msgErro:"+getMsgErro());
				// An error message is shown only when intGeneric supplies one, and msgErro must
				// then be set.
				if (getIntGeneric().retornaMensagemErro() != null){
					getMsgErro().mostraMensagemErro(getIntGeneric().retornaMensagemErro());
				}
			}
		}
		CSIDebug.println("#### CSIGenericRelacionamentoRNN.insereDados(...) ##FIM##",1);
	}
	/**
	 * Cells are never editable; usarIsCellEditable answers false.
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}
	/**
	 * Enter handling for both buttons goes through connEtoC3 and connEtoC4, chosen by event
	 * source.
	 */
	public void keyPressed(java.awt.event.KeyEvent e) {
		if (e.getSource() == getbtInserir()) 
			connEtoC3(e);
		if (e.getSource() == getbtExcluir()) 
			connEtoC4(e);
	}
	public void keyReleased(java.awt.event.KeyEvent e) {}
	public void keyTyped(java.awt.event.KeyEvent e) {}
	/**
	 * Empties the table and the change log, then repaints.
	 */
	public void limpa() {
		getScrollPaneTable().limpa();
		getLinhasTabela().removeAllElements();
		repaint();
	}
	/**
	 * Reads the table field directly, so it relies on initialize having created it; the exception
	 * from the -1 interval is ignored.
	 */
	public void limpaSelecaoTabela() {
		linSel = false;
		ivjScrollPaneTable.clearSelection();
		try {
			ivjScrollPaneTable.setRowSelectionInterval(-1,-1);
		} catch (Exception e) {
		}
	}
	/**
	 * Shows a CSIGenericRelacionamentoNN panel in a frame sized to the panel and ends the JVM when
	 * the window closes.
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame = new javax.swing.JFrame();
			CSIGenericRelacionamentoNN painel = new CSIGenericRelacionamentoNN();
			frame.setContentPane(painel);
			frame.setSize(painel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			CSIDebug.println("CSIGenericRelacionamentoNN -> Erro no main!");
			CSIDebug.println(exception);
		}
	}
	// Formata o valor segundo a mascara: '9' digito obrigatorio, 'Z' digito opcional,
	// ',' separador decimal e '.' separador de grupo
	private String numeroToString(CSIBigDecimal valor)
	{	boolean mascaraTemSeparadorDecimal = false;
		boolean	mascaraTemSeparadorDeGrupo = false;
		// Steps: find where the digit placeholders start and end, keep the text around them as
		// prefix and suffix, count decimals and optional places in the middle, let
		// StringUtil.numeroToString format the value to the middle's width, then trim optional
		// zeros, place group separators and check the width.
		String padraoNumero = this.getFormatoNumero();
		String prefixo, sufixo, meio;		
		int nDigitosOpcionaisEsquerda = 0;
		int nDigitosOpcionaisDireita = 0;
		int	nMascaraDecimais = 0;
		int comecoNumero = 0;
		int fimNumero = 0;
		boolean cortaZerosAEsquerda = false;
		boolean cortaZerosADireita = false;

		// The first placeholder marks where the number starts, and a leading 'Z' allows leading
		// zeros to be dropped; for "(99,9)" the start is 1 and the end found below is 4, giving
		// prefix "(", middle "99,9" and suffix ")".
		int posDigObrigatorio = padraoNumero.indexOf('9');
		int posDigOpcional = padraoNumero.indexOf('Z');
		fimNumero = padraoNumero.length() - 1;
		if (posDigOpcional == -1)
			comecoNumero = posDigObrigatorio;
		else if (posDigObrigatorio == -1)
		{	comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;
		}
		else if (posDigObrigatorio < posDigOpcional)
			comecoNumero = posDigObrigatorio;
		else 
		{	comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;
		}

		// The last placeholder marks where the number ends, and a trailing 'Z' allows trailing
		// zeros to be dropped.
		posDigObrigatorio = padraoNumero.lastIndexOf('9');
		posDigOpcional = padraoNumero.lastIndexOf('Z');
		if (posDigOpcional == -1)
			fimNumero = posDigObrigatorio;
		else if (posDigObrigatorio == -1)
		{	fimNumero = posDigOpcional;
			cortaZerosADireita = true;
		}
		else if (posDigOpcional > posDigObrigatorio)
		{	fimNumero = posDigOpcional;
			cortaZerosADireita = true;
		}
		else 
			fimNumero = posDigObrigatorio;

		if (comecoNumero == 0)
			prefixo = "";
		else
			prefixo = padraoNumero.substring(0, comecoNumero);
		if (fimNumero == padraoNumero.length()-1)
			sufixo = "";
		else
			sufixo = padraoNumero.substring(fimNumero+1);		
		meio = padraoNumero.substring(comecoNumero, fimNumero+1);

		// For "ZZ.ZZ9,99" this gives 2 decimals, no optional decimals and 5 optional places on the
		// left, the '.' counted among them.
		for (int i = 0; i < meio.length(); i++)
		{	if (meio.charAt(i) == ',')
				mascaraTemSeparadorDecimal = true;
			else if (mascaraTemSeparadorDecimal)
			{	nMascaraDecimais++;
				if (meio.charAt(i) == 'Z')
					nDigitosOpcionaisDireita++;
			}
			else
			{	if (meio.charAt(i) == 'Z')
					nDigitosOpcionaisEsquerda++;
				else if (meio.charAt(i) == '.')
				{	mascaraTemSeparadorDeGrupo = true;
					nDigitosOpcionaisEsquerda++;
				}
			}
		}

		String numero = "";
		// Separators absent from the mask are passed as empty strings; the width asked for is the
		// middle's length.
		if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo)
			numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), this.getSeparadorDecimal(), this.getSeparadorGrupo(), 2);
		else if (mascaraTemSeparadorDecimal)
			numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), this.getSeparadorDecimal(),"",2);
		else if (mascaraTemSeparadorDeGrupo)
			numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", this.getSeparadorGrupo(), 2);
		else		
			numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", "", 2);

		// Drops up to nDigitosOpcionaisDireita trailing zeros: with mask "9,9ZZ" (3 decimals, 2
		// optional) a text "1,500" becomes "1,5".
		if (cortaZerosADireita)
		{	int i = 1;
			while (i <= nDigitosOpcionaisDireita && numero.charAt(numero.length()-1) == '0')
			{	numero = numero.substring(0,numero.length()-1);
				i++;
			}
		}

		String sinal = "";
		// A leading minus uses up one optional place. Each pass moves a minus into sinal and
		// removes one leading zero and one leading group separator, stopping once the text no
		// longer starts with '0'; the group separator must not be empty here.
		if (cortaZerosAEsquerda)
		{
			if (numero.charAt(0) == '-')
			{	if (nDigitosOpcionaisEsquerda > 0)
					nDigitosOpcionaisEsquerda--;
			}
			for (int i = 0; i < nDigitosOpcionaisEsquerda; i++)
			{	if (numero.charAt(0) == '-')
				{	sinal = "-";
					numero = numero.substring(1);
				}
				if (numero.charAt(0) == '0')
					numero = numero.substring(1);
				if (numero.charAt(0) == this.getSeparadorGrupo().charAt(0))
					numero = numero.substring(1);
				if (numero.charAt(0) != '0')
					break;
			}
		}

		// Walks left in steps of four from a start derived from the decimals, turning a '0' found
		// at each such position into the group separator; e.g. length 10 with 2 decimals and a
		// decimal separator starts at 10-1-2-4 = 3 and stops after that one position.
		if (mascaraTemSeparadorDeGrupo)
		{	int indicePrimSeparador = 0;
			if (mascaraTemSeparadorDecimal)
				indicePrimSeparador = numero.length()-1-nMascaraDecimais-4;
			else
				indicePrimSeparador = numero.length()-1-nMascaraDecimais-3;
			for (int i = indicePrimSeparador; i > 0; i-=4)
			{	if (numero.charAt(i) == '0')
				{	StringBuffer sbuffer = new StringBuffer();
					sbuffer.append(numero.substring(0,i));
					sbuffer.append(this.getSeparadorGrupo());
					sbuffer.append(numero.substring(i+1));
					numero = sbuffer.toString();
				}
			}
		}

		// A result wider than the middle of the mask becomes that many asterisks, e.g. "123,4" for
		// "99,9" gives "****"; the sign kept in sinal is not counted.
		if (meio.length() < numero.length())
		{	StringBuffer numGrande = new StringBuffer();
			for(int i = 0; i < meio.length(); i++)
				numGrande.append('*');
			numero = numGrande.toString();
		}
		StringBuffer buf = new StringBuffer();
		buf.append(prefixo);
		buf.append(sinal);
		buf.append(numero);
		buf.append(sufixo);
		String resultado = buf.toString();
		return resultado;
	}

	/**
	 * Focus goes to the insert button.
	 */
	public void requestFocus() {
		getbtInserir().requestFocus();
	}
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}
	/**
	 * Affects only panels built afterwards, since the icons are loaded in initialize.
	 */
	public static void setCaminhoBase(String caminho) {
		CAMINHO_BASE_DEF = caminho;
	}
	public void setClienteBean(IntBeanGenericRelacionamentoNN cliente){
		clienteBean = cliente;
	}
	/**
	 * Replaces the table's rows with v under intGeneric's titles, then feeds every row to the
	 * totals with calculaTotal() before calling the no-argument recalcula. linhasCompletasTabela
	 * is not filled here, so a caller loading rows must also supply matching full rows through
	 * setLinhasCompletasTabela for selection and delete to work.
	 */
	public void setDadosTabela(Vector v) {
		CSIDebug.println("CSIGenericRelacionamentoNNCompleto - setDadosTabela - 1:"+v.size());
		TableSorter modeloTabela = (TableSorter)getScrollPaneTable().getModel ();
		CSIDebug.println("CSIGenericRelacionamentoNNCompleto - setDadosTabela - 2");
		DefaultTableModel dtm = (DefaultTableModel)modeloTabela.getModel();
		CSIDebug.println("CSIGenericRelacionamentoNNCompleto - setDadosTabela - 3");
		Vector v1 = getIntGeneric().getTitulosColunas();
		CSIDebug.println("CSIGenericRelacionamentoNNCompleto - setDadosTabela - 4:"+v1.size());
		dtm.setDataVector(v, v1 );	
		try {
			calculaTotal();
			if (getIntValorTotal() != null) {
				getIntValorTotal().recalcula();	
			}
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}		
		CSIDebug.println("CSIGenericRelacionamentoNNCompleto - setDadosTabela - FIM");
	}
	public void setFormatoNumero(String formato) {
		CSIDebug.println("CSIGenericRelacionamentoNNCompleto - setFormatoNumero:"+formato);
		formatoNumero = formato;
		CSIDebug.println("CSIGenericRelacionamentoNNCompleto - setFormatoNumero:"+formatoNumero);
	}
	/**
	 * Each icon path is the base followed by the file name, e.g. the default base followed by
	 * incluir.gif; a null base becomes the text "null" through String.valueOf.
	 */
	protected void setImagensBotoes(String caminhoBaseImagens) {
		
		
			if(caminhoBaseImagens != null)
				caminhoBaseImagens.trim();
				
			getbtInserir().setIcon(getImageIcon(
					new StringBuffer( String.valueOf(caminhoBaseImagens) ).append( NOME_ICO_INCLUIR ).toString() ));
			getbtInserir().setDisabledIcon(getImageIcon(
					new StringBuffer( String.valueOf(caminhoBaseImagens) )   .append( NOME_ICO_INCLUIR_DIS ).toString() ));
					
			
			getbtExcluir().setIcon(getImageIcon(
					new StringBuffer( String.valueOf(caminhoBaseImagens) )  .append( NOME_ICO_EXCLUIR ).toString() ));
			getbtExcluir().setDisabledIcon(getImageIcon(
					new StringBuffer( String.valueOf(caminhoBaseImagens) )  .append( NOME_ICO_EXCLUIR_DIS ).toString() ));
					
	}
	/**
	 * Passed straight to the table; indexes outside the rows make the table throw.
	 */
	public void setIntervaloLinhasSelecionadas(int inicio, int fim) {
		getScrollPaneTable().setRowSelectionInterval(inicio,fim);
	}
	public void setIntGeneric(InterfaceGenericNNCompleto newIntGeneric) {
		intGeneric = newIntGeneric;
									
	}
	
	public void setIntValorTotal(InterfaceGenericNNValorTotal newIntGeneric) {
		intValorTotal = newIntGeneric;
									
	}
	/**
	 * The vector is adopted as it is, so it must line up index by index with the table rows.
	 */
	public void setLinhasCompletasTabela(Vector newLinhasTabela) {
		linhasCompletasTabela = newLinhasTabela;
	}
	/**
	 * Replaces the change log that getDado hands out.
	 */
	public void setLinhasTabela(Vector newLinhasTabela) {
		linhasTabela = newLinhasTabela;
	}
	/**
	 * Loads the full row into intGeneric's fields; delete is enabled only while linSel is true,
	 * and an error from setDados is printed after the buttons have already changed.
	 */
	protected void setModoAlteracaoExclusao(Vector linhaCompleta) {
		
		getbtInserir().habilita();
		if (linSel)
			getbtExcluir().habilita();
		else
			getbtExcluir().desabilita();
		try {
			getIntGeneric().setDados(linhaCompleta);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		 
	}
	/**
	 * Enables insert, disables delete, and clears and enables intGeneric's fields.
	 */
	protected void setModoInclusao() {
		getbtInserir().habilita();
		getbtExcluir().desabilita();
		getIntGeneric().limparCampos();
		getIntGeneric().habilita();
	}
	public void setMsgErro(InterfaceMostraMensagemErro m) {
		msgErro = m;
	}
	public void setParametrosColunas(FilaParametrosFormatacao valor) {
		parametrosColunas = valor;
	}
	public void setSeparadorDecimal(String separador) {
		separadorDecimal = separador;
	}
	public void setSeparadorGrupo(String separador) {
		separadorGrupo = separador;
	}
	/**
	 * Values other than 0 or 1, e.g. 2, are stored as 1.
	 */
	public void setsitCadastro(int value) {
		if ((value == 1) || (value == 0))
			sitCadastro = value;
		else
			sitCadastro = 1;
	}
	private void setToolTipBotaoExclui(String new_value) {
		getbtExcluir().setToolTipText(new_value);
	}
	private void setToolTipBotaoInclui(String new_value) {
		getbtInserir().setToolTipText(new_value);
	}
	private void setUltimaLinhaSelecionada(Vector v) {
		this.ultimaLinhaSelecionada = v;
	}
	/**
	 * Empty: a default value does not apply to this panel.
	 */
	public void setValorDefault(Object obj) {
	}
	/**
	 * Placeholder required by IntCSITableBehavior; usarSetValueAt answers false for it.
	 */
	public void setValueAt(Object obj, int row, int column) {
	}
	/**
	 * Both table error handlers are empty, so such errors are not reported here.
	 */
	public void trataErroCSITable(ExcecaoNaoLocal e) {
	}
	public void trataErroCSITable(ExcecaoObjetoInexistente e) {
	}
	/**
	 * These flags answer false for value reading, writing and editability and true for selection
	 * changes; of the matching methods only valueChanged has a body.
	 */
	public boolean usarGetValueAt() {
		return false;
	}
	public boolean usarIsCellEditable() {
		return false;
	}
	public boolean usarSetValueAt() {
		return false;
	}
	public boolean usarValueChanged() {
		return true;
	}
	/**
	 * On a non-empty selection, stores the index, linSel and the displayed row, then loads the
	 * full row at the same index into the fields and sets alterou; an empty selection changes
	 * nothing.
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		CSIDebug.println("#### CSIGenericrelacionamentoNN.valueChanged(...) ##INICIO##",1);
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		// With several rows selected, only the lowest index is used.
		int selectedRow = lsm.getMinSelectionIndex();
		if (!lsm.isSelectionEmpty()){
			CSIDebug.println("Sel:"+linSelInx+" Linha: "+selectedRow);
			if (selectedRow>-1){
				linSelInx = selectedRow;
				linSel = true;
				
				TableSorter modeloTabela = (TableSorter)getScrollPaneTable().getModel ();
				DefaultTableModel model = (DefaultTableModel)modeloTabela.getModel();
				Vector v = (Vector)model.getDataVector().elementAt(selectedRow);
				CSIDebug.println("\tguardando a ultima linha selecionada",2);
				setUltimaLinhaSelecionada(v);
				CSIDebug.println("\tok",2);
				setModoAlteracaoExclusao( (Vector) getLinhasCompletasTabela().elementAt(selectedRow));
				alterou = true;
			}
		}
		CSIDebug.println("#### CSIGenericrelacionamentoNN.valueChanged(...) ##FIM##",1);
	}
	/**
	 * Adds every row of the table model to the totals, always with somar true; the column, col3
	 * and discount rules match calculaTotal(Vector, boolean), but each row here starts at valor1
	 * zero and valor2 one.
	 */
	private void calculaTotal() throws ExcecaoDadoInvalido {
		Vector dados = getDadosTabela();		
		Vector linha = null;
		if (getIntValorTotal() != null){
			int col1 = getIntGeneric().getColunaValor1();
			int col2 = getIntGeneric().getColunaValor2();
			int col3 = getIntGeneric().getColunaValor3();
			
			CSIDebug.println("Tamanho de dadosTabela:"+dados.size());
			CSIDebug.println("Coluna 1:"+col1);
			CSIDebug.println("Coluna 2:"+col2);
			
			for (int i=0; i<dados.size(); i++)
			{
				
				CSIBigDecimal valor1 = CSIBigDecimal.getZero();
				CSIBigDecimal valor2 = CSIBigDecimal.getUm();
				linha = (Vector)dados.elementAt(i);
				CSIDebug.println("Tamanho de linha:"+linha.size());
				// An empty row keeps the starting values.
				if (linha.size() > 0)
				{
				if (col1 >= 0)
				{
					valor1 = getIntGeneric().getValor1(linha.elementAt(col1));
					CSIDebug.println("Valor 1:"+valor1);
					if (col2 >= 0)
						valor2 = getIntGeneric().getValor2(linha.elementAt(col2));
					else
						valor2 = CSIBigDecimal.getUm();
					CSIDebug.println("Valor 2:"+valor2);
				}
				else
				{	
					if (col2 >= 0)
						valor2 = getIntGeneric().getValor2(linha.elementAt(col2));
					CSIDebug.println("Valor 2 ELSE:"+valor2);
				}
				}
				boolean aux = false;
				if (col3 >= 0)
				{
					aux = getIntGeneric().getValor3(linha.elementAt(col3));
				}
				if (!aux) {
					if (getIntValorTotal() instanceof InterfaceGenericNNValorTotalDesconto) {
						InterfaceGenericNNCompletoDesconto intGenericDesconto = (InterfaceGenericNNCompletoDesconto)getIntGeneric();
						InterfaceGenericNNValorTotalDesconto intValorTotalDesconto = (InterfaceGenericNNValorTotalDesconto)getIntValorTotal();
						int colDesconto = intGenericDesconto.getColunaValorDesconto();
						if (colDesconto >= 0)
						{
							CSIBigDecimal valorDesconto = intGenericDesconto.getValorDesconto(linha.elementAt(colDesconto));
							boolean perc = false;
							int colPerc = intGenericDesconto.getColunaDescontoPercentual();
							if (colPerc >= 0)
								perc = intGenericDesconto.getDescontoPercentual(linha.elementAt(colPerc)); 
							intValorTotalDesconto.recalcula(valor1, valor2, valorDesconto,perc,true);
						}
						else
							getIntValorTotal().recalcula(valor1, valor2, true);
					}		
					else
						getIntValorTotal().recalcula(valor1, valor2, true);
				}
				
			}	
		}
	
	}
	/**
	 * Turns display text back into a plain decimal: every group separator character is removed,
	 * the first decimal separator character becomes '.', and any further ones are removed; e.g.
	 * with "." and "," the text "1.234,5" becomes "1234.5".
	 */
	private String formataTexto (String texto){
		String sepGrupo = this.getSeparadorGrupo();
		String sepDec = this.getSeparadorDecimal();
		String formatado = texto;
		
		for (int i=0; i<sepGrupo.length(); i++){
			formatado = StringUtil.removeChar(formatado,sepGrupo.charAt(i));
		}
		for (int i=0; i<sepDec.length(); i++){
			if (i==0){
				formatado = formatado.replace(sepDec.charAt(i),'.');
			}
			else{
				formatado = StringUtil.removeChar(formatado,sepDec.charAt(i));
			}
		} 
		return formatado;
	} 
}
