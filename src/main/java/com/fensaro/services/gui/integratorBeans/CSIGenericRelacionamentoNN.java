/*
 * A Swing panel that keeps a list of related rows in a table with an insert button and a delete
 * button, driven by an InterfaceGenericNN form that supplies, validates and clears the input
 * fields. Insert reads the form's Dado values and converts them to a display row with criaLinha.
 * An optional IntBeanGenericRelacionamentoNN client bean can vet that row, and the panel then adds
 * it to the table and appends a DadoOpcaoVetorGenerico marked "inclusao" to linhasTabela.
 * Selecting a row (valueChanged) loads it back into the form and enables delete; delete removes
 * the selected table row and the linhasTabela entries whose values match it as strings.
 * inicializaTabela takes its columns from parametrosColunas or, failing that, from intGeneric, so
 * one of them should be set before it runs. The image base path, the button tooltips and the
 * column titles live in static fields shared by every instance.
 */
package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.gui.browser.TableSorter;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Acts as its own action and key listener for both buttons (initConnections) and as the behavior
 * object of its table (setBehavior in initialize), so clicks, key presses and row selections all
 * arrive at methods of this class.
 */
public class CSIGenericRelacionamentoNN extends javax.swing.JPanel implements com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada, com.fensaro.services.gui.browser.IntCSITableBehavior, java.awt.event.ActionListener, KeyListener {

//	Objeto para tratamento de erro do componente
	protected com.fensaro.services.gui.screenManager.BeanErrorManagerListener errorManager;
	
	
	/**
	 * Optional validator; when null, insereDados adds the row after the form's own validaDados
	 * check alone.
	 */
	protected com.fensaro.services.gui.integratorBeans.IntBeanGenericRelacionamentoNN clienteBean;

	private static final long serialVersionUID = -5288019161563207914L;
	/**
	 * True once valueChanged sees a non-empty selection; insert, delete and limpaSelecaoTabela set
	 * it back to false. setModoAlteracaoExclusao enables the delete button only while it is true.
	 */
	protected boolean linSel = false;
	/**
	 * Row index last reported by valueChanged; starts at -1 and is not reset when the selection is
	 * cleared.
	 */
	protected int linSelInx = -1;
	/**
	 * Static, so every panel shares one title list; each inicializaTabela call replaces it with a
	 * new Vector for the panel being set up.
	 */
	protected static java.util.Vector TIT_COLUNAS = new java.util.Vector();

	/**
	 * Set to true on any row selection; no method in this class sets it back to false.
	 */
	protected boolean alterou = false;


	//Esse vetor conterá DadoOpcaoVetorGenerico(s)
	protected java.util.Vector linhasTabela = new java.util.Vector();
	/**
	 * Only 0 or 1 are stored; setsitCadastro maps any other value to 1.
	 */
	private int sitCadastro = 1;

	//Constatnes relacionadas as imagens dos botões
	private static String CAMINHO_BASE_DEF = "file://./";
	private static final String NOME_ICO_INCLUIR = "incluir.gif";
	private static final String NOME_ICO_INCLUIR_DIS = "incluir2.gif";
	private static final String NOME_ICO_EXCLUIR = "excluir.gif";
	private static final String NOME_ICO_EXCLUIR_DIS = "excluir2.gif";

	/**
	 * Null until defineToolTipBotaoInclui or defineToolTipBotaoExclui is called; a null value
	 * leaves the button without a tooltip.
	 */
	private static String TOOLTIP_BOTAO_INCLUI = null;
	private static String TOOLTIP_BOTAO_EXCLUI = null;

    /**
     * When non-null, takes priority over intGeneric as the column source in inicializaTabela.
     */
    private FilaParametrosFormatacao parametrosColunas;
    
	private static final boolean ENTER_ATIVADO = true;
    
/**
 * Retorna true se o componente tem o foco, e false caso contrário, ou se
 * não estiver habilitado.
 * @return boolean true = componente está focado
 */
    public boolean hasFocus()
    {
        // A part counts only when it is both focused and enabled; for example, a focused but
        // disabled delete button yields false.
        boolean resultado1=getbtInserir().hasFocus() && (getbtInserir().isEnabled());
        boolean resultado2=getbtExcluir().hasFocus() && (getbtExcluir().isEnabled());
        boolean resultado3=getScrollPaneTable().hasFocus() && (getScrollPaneTable().isEnabled());
        return (resultado1 || resultado2 || resultado3);
    }


	/**
	 * Created on the first call to their getters; the rest of the class reaches them through those
	 * getters.
	 */
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtExcluir = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtInserir = null;


	private JScrollPane ivjtabela = null;

	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainelBotoes = null;
/**
 * CSIGenericRelacionamentoNN constructor comment.
 */
public CSIGenericRelacionamentoNN() {
	super();
	// No InterfaceGenericNN is set here; insereDados and setModoInclusao call methods on it, so
	// setIntGeneric is needed before the buttons are used.
	initialize(); 
 
	}

	private com.fensaro.services.gui.browser.CSITable ivjScrollPaneTable = null;


	private InterfaceGenericNN intGeneric;
/**
 * CSIGenericRelacionamentoNN constructor comment.
 * @param i InterfaceGenericNN
 */
public CSIGenericRelacionamentoNN(InterfaceGenericNN i) {
	super();
	intGeneric = i;
	initialize();
}
/**
 * actionPerformed method comment.
 */
public void actionPerformed(ActionEvent e) {
	// Dispatches by event source; each connEto method catches and logs any Throwable, so a failing
	// insert or delete does not propagate into the Swing event thread.
	if (e.getSource() == this.getbtInserir())
		connEtoC1(e);
	if (e.getSource() == this.getbtExcluir())
		connEtoC2(e);	
	
}
/**
 * Adiciona uma linha na tabela e a registra em linhasTabela.
 * @param linha Vector
 */
public void adicionaLinha(java.util.Vector linha){

	// Unlike insereDados, this skips validation and sets no operation type on the recorded entry.
	this.getScrollPaneTable().addRow(linha);

    com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico dovg=new com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico();
	dovg.setDadosLinha(linha);
    this.incluiLinha(dovg);
}


public void btExcluir_KeyPressed(java.awt.event.KeyEvent keyEvent) {
	
	// Only Enter triggers the delete; every other key is ignored.
	if (keyEvent.getKeyCode() == keyEvent.VK_ENTER)
			this.excluiDados();
	return;

}
public void btInserir_KeyPressed(java.awt.event.KeyEvent keyEvent) {
	
	if (keyEvent.getKeyCode() == keyEvent.VK_ENTER)
			this.insereDados();

}
private void connEtoC1(ActionEvent arg1) {
	try {
		// Any Throwable, including runtime ones, is only logged by handleException, so a failed
		// insert keeps whatever steps had already run.
		this.insereDados();
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
}
private void connEtoC2(ActionEvent arg1) {
	try {
		this.excluiDados();
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
}
private void connEtoC3(KeyEvent arg1) {
	try {
		this.btInserir_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
}
private void connEtoC4(KeyEvent arg1) {
	try {
		this.btExcluir_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		this.handleException(ivjExc);
	}
}
/**
* Método utilizado para montar a linha com os valores para serem atualizados na
* tabela
 */
private java.util.Vector criaLinha(java.util.Vector param)
{
	java.util.Vector linha = new java.util.Vector();

	java.util.Enumeration e = param.elements();
	while(e.hasMoreElements())
	{
		//Retorna o componente
		com.fensaro.info.tiposGerais.Dado d = (com.fensaro.info.tiposGerais.Dado)e.nextElement();
		//Itens a serem preenchidos
		if(d instanceof com.fensaro.info.tiposGerais.DadoString)
		{
			// Each element of param must be a Dado; any other object makes the cast above throw
			// ClassCastException.
			java.lang.String valor = ((com.fensaro.info.tiposGerais.DadoString)d).getValor();
			linha.addElement(valor);
		}
		else
		if(d instanceof com.fensaro.info.tiposGerais.DadoBoolean)
		{
			boolean val = ((com.fensaro.info.tiposGerais.DadoBoolean)d).getValor();
			// Primitives are boxed so that the row Vector, which holds only objects, can store
			// them.
			linha.addElement(new java.lang.Boolean(val));
		}
		else
		if(d instanceof com.fensaro.info.tiposGerais.DadoDouble)
		{
			double val = ((com.fensaro.info.tiposGerais.DadoDouble)d).getValor();
			linha.addElement(new java.lang.Double(val));
		}
		else
		if(d instanceof com.fensaro.info.tiposGerais.DadoInt)
		{
			int val = ((com.fensaro.info.tiposGerais.DadoInt)d).getValor();
			linha.addElement(new java.lang.Integer(val));
		}
		else
		if(d instanceof com.fensaro.info.tiposGerais.DadoChar)
		{
			char val = ((com.fensaro.info.tiposGerais.DadoChar)d).getValor();
			linha.addElement(new java.lang.Character(val));
		}
		else
		if(d instanceof com.fensaro.info.tiposGerais.DadoData)
		{
		try
			{
			com.fensaro.info.datas.Data val = ((com.fensaro.info.tiposGerais.DadoData)d).getValor();
			java.lang.String mmdd  = "";

			java.lang.String dia = "";
			// Day and month are padded to two digits: day 5 and month 3 give "05/03/" followed by
			// the year, which is appended as returned, without padding.
			if (val.getDia() < 10)
				dia = new StringBuffer().append("0").append(val.getDia()).toString();
			else
				dia = new StringBuffer().append("").append(val.getDia()).toString();

			java.lang.String mes = "";
			if (val.getMes() < 10)
				mes = new StringBuffer().append("0").append(val.getMes()).toString();
			else
				mes = new StringBuffer().append("").append(val.getMes()).toString();

			mmdd = new StringBuffer().append(dia).append("/").append(mes).append("/").append(val.getAno()).toString();

			com.fensaro.util.CSIDebug.println(new StringBuffer().
				append("Data:").append(mmdd).toString());

			linha.addElement(mmdd);
			}
		catch(Exception e1)
			{
			// On failure the date cell is left out of the row, not replaced by a blank.
			com.fensaro.util.CSIDebug.println(e1);
			}
		}
		else
		if(d instanceof com.fensaro.info.tiposGerais.DadoCSIBigDecimal)
			{
				com.fensaro.util.CSIBigDecimal val = ((com.fensaro.info.tiposGerais.DadoCSIBigDecimal)d).getValor();
				// Stored as the CSIBigDecimal object itself, so the table shows it through that
				// class's own text form.
				linha.addElement(val);
				
				com.fensaro.util.CSIDebug.println("\tcriaLinha - e DadoCSIBigDecimal", 2);
			}
		else
			{
			// Unrecognised Dado types are only logged; no placeholder is added for them.
			com.fensaro.util.CSIDebug.println("Erro");
		  }//fim else
	}//fim while

	com.fensaro.util.CSIDebug.println("#### CSIGenericRelacionamentoNN.criaLinha(...) ##FIM##", 1);	
	
	//Retorna a linha
	return linha;
}
public static void defineToolTipBotaoExclui(String valor) {
    // Null or blank values are ignored, so these setters cannot clear a tooltip that was already
    // defined. Like the image path, the value is read only by panels built later.
    if(valor != null && valor.trim().length() > 0){
        CSIGenericRelacionamentoNN.TOOLTIP_BOTAO_EXCLUI = valor;
    }
}

public static void defineToolTipBotaoInclui(String valor) {
    if(valor != null && valor.trim().length() > 0){
        CSIGenericRelacionamentoNN.TOOLTIP_BOTAO_INCLUI = valor;
    }
}
/**
* Método utilizado para desabilitar o componente no formulário.
 */
public void desabilita() 
{
	// The table's scroll pane is disabled along with both buttons and the table itself.
	getbtInserir().desabilita();
	getbtExcluir().desabilita();
	getScrollPaneTable().desabilita();
	gettabela().setEnabled(false);	
	
	return;
}
/**
* Método utilizado para desabilitar os botões existentes no formulário.
 */
public void desabilitaBotoes(boolean botaoIncluir,boolean botaoExcluir)
{
	// Each flag disables only its own button; false leaves that button as it is.
	if (botaoIncluir)
		getbtInserir().desabilita();
	if (botaoExcluir)
		getbtExcluir().desabilita();
	return;
}
/**
 * Método utilizado para retirar uma linha sobre a tabela
 */
public void excluiDados() {
	
	// Does nothing while the delete button is disabled, which is its state in inclusion mode after
	// an insert or a delete.
	if(this.getbtExcluir().isEnabled())
	{
		com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico linhaSel = new com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico();
		// This object serves only as the search key for linhasTabela and is never stored.
		linhaSel.setTipoOperacao("exclusao");
		// With no selected row this is -1, and elementAt below throws
		// ArrayIndexOutOfBoundsException; when reached through the button, connEtoC2 catches it.
		int indiceLinha = getScrollPaneTable().getSelectedRow();
		com.fensaro.services.gui.browser.TableSorter modeloTabela = (com.fensaro.services.gui.browser.TableSorter) getScrollPaneTable().getModel();
		java.util.Vector v =( (javax.swing.table.DefaultTableModel) modeloTabela.getModel()).getDataVector();
		// The selected index is used directly as a position in the inner DefaultTableModel's data
		// vector.
		v = (java.util.Vector) v.elementAt(indiceLinha);
		linhaSel.setDadosLinha(v);

		java.util.Enumeration enumeration = this.linhasTabela.elements();
		while(enumeration.hasMoreElements())
		{
			com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico itemTabela = (com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico)enumeration.nextElement();
			
			// Null entries, or entries without row data, are skipped.
			if(itemTabela!=null&&itemTabela.getDadosLinha()!=null)
			{
				
				// Every stored row needs at least two elements, since elements 0 and 1 are read
				// before the column counts are compared.
				Object elemento0 = itemTabela.getDadosLinha().elementAt(0);
				Object elemento1 = itemTabela.getDadosLinha().elementAt(1);
		
				int numColunas = itemTabela.getDadosLinha().size();
				// With equal sizes, every column is compared by its toString text. For example,
				// ["7","Ana"] matches a stored row holding Integer 7 and "Ana".
				if(numColunas == linhaSel.getDadosLinha().size())
				{
					
					boolean igual = true;
					for ( int i = 0; i < numColunas; i++ )
					{
						String elementA = linhaSel.getDadosLinha().elementAt(i).toString();
						String elementB = itemTabela.getDadosLinha().elementAt(i).toString();
						com.fensaro.util.CSIDebug.println("CSIGenericRelacionamentoNN::excluiDados:: elementA x elementB--> " + elementA + " x " + elementB);
						if(!elementA.equals(elementB))
						{
							igual = false;
							break;
						}
					}
					if(igual)
					{
						com.fensaro.util.CSIDebug.println("CSIGenericRelacionamentoNN::excluiDados:: vai remover indice --> " + indiceLinha + " item = " + itemTabela);
						// The table row removed is always the selected index, whichever stored
						// entry matched.
						this.linhasTabela.removeElement(itemTabela);
				        this.getScrollPaneTable().removeRow(indiceLinha);						
					}	
				}
				
				
				//Com quantidade de colunas diferente, compara apenas as duas primeiras
				else if(linhaSel.getDadosLinha().elementAt(0).toString().equals(elemento0.toString())&&
						linhaSel.getDadosLinha().elementAt(1).toString().equals(elemento1.toString()))
				{
					// For rows of different sizes only the first two values decide: a selected
					// ["7","Ana"] matches a stored ["7","Ana","x"].
					this.linhasTabela.removeElement(itemTabela);
			        this.getScrollPaneTable().removeRow(indiceLinha);
				}

			}
		}
		// Clearing linSel before setModoInclusao keeps the delete button disabled and also empties
		// the form fields.
		linSel = false;
		this.setModoInclusao();
	}
}
public boolean getAlterou() {
	return alterou;
}
/**
 * Returns the ativarEnter.
 * @return boolean
 */
public boolean getAtivaEnter()
{
	// Always true; the constant cannot be changed at runtime.
	return this.ENTER_ATIVADO;
}
/**
 * Return the btExcluir property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
protected com.fensaro.services.gui.dataInput.CSIButton getbtExcluir() {
	// Square 32x32 icon-only button; its icons come from setImagensBotoes.
	if (ivjbtExcluir == null) {
		try {
			ivjbtExcluir = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbtExcluir.setName("btExcluir");
			ivjbtExcluir.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjbtExcluir.setText("");
		    ivjbtExcluir.setMaximumSize(new Dimension(32, 32));
		    ivjbtExcluir.setMinimumSize(new Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtExcluir;
}
/**
 * Return the btInserir property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
protected com.fensaro.services.gui.dataInput.CSIButton getbtInserir() {
	if (ivjbtInserir == null) {
		try {
			ivjbtInserir = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbtInserir.setName("btInserir");
			ivjbtInserir.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjbtInserir.setText("");
		    ivjbtInserir.setMaximumSize(new Dimension(32, 32));
		    ivjbtInserir.setMinimumSize(new Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtInserir;
}
/**
* Retorno o vetor das linhas.
 */
public com.fensaro.info.tiposGerais.DadoVetor getDado() 
{
	// Wraps linhasTabela, the insert record, not the rows currently in the table;
	// getDadoVetorTodasLinhas returns those.
	com.fensaro.info.tiposGerais.DadoVetor dado = new com.fensaro.info.tiposGerais.DadoVetor();
	dado.setValor( this.getLinhasTabela() );
	return dado;
}
/**
 * Return the DadosTabela property value.
 * @return Vector
 */
public java.util.Vector getDadosTabela() {
	// Returns the model's own Vector of row Vectors; editing it directly bypasses the table's
	// change events.
	com.fensaro.services.gui.browser.TableSorter modeloTabela = (com.fensaro.services.gui.browser.TableSorter) getScrollPaneTable().getModel();
	javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) modeloTabela.getModel();
   	return model.getDataVector();
}
/**
 * Cria o ícone a partir da imagem indicada.
 */
protected javax.swing.ImageIcon getImageIcon(String nomeUrl)
{
	javax.swing.ImageIcon ic=null;

	// The path is passed unchanged to CSIImage, so it must already contain the base built by
	// setImagensBotoes.
	ic = new javax.swing.ImageIcon( (new com.fensaro.services.gui.basicComponents.CSIImage(nomeUrl)).getImage() );

	return ic;
}
/**
 * InterfaceGenericNN property value.
 * @return InterfaceGenericNN
 */
public InterfaceGenericNN getIntGeneric() {
	return intGeneric;
}
/**
 * Retorna o índice da linha selecionada
 */
public int getLinhaAtual()
{
	// Returns -1 when no row is selected.
	return getScrollPaneTable().getSelectedRow();
}
/**
 * Return the LinhaSelecionada property value.
 * @return boolean
 */
public boolean getLinhaSelecionada() {
	return linSel;
}
/**
 * Return the LinhasTabela property value.
 * @return Vector
 */
public java.util.Vector getLinhasTabela() {
	return linhasTabela;
}
/**
 * Return the painelBotoes property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getpainelBotoes() {
	// Insert sits in grid column 0 with a 6-pixel gap on its right, and delete sits in column 1.
	// The nested getpainelBotoes calls return the field, which is already assigned at this point.
	if (ivjpainelBotoes == null) {
		try {
			ivjpainelBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelBotoes.setName("painelBotoes");
			ivjpainelBotoes.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints constraintsbtExcluir = new java.awt.GridBagConstraints();
			constraintsbtExcluir.gridx = 1; constraintsbtExcluir.gridy = 0;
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
/**
 * Returns the ParametrosColunas.
 * @return FilaParametrosFormatacao
 */
public FilaParametrosFormatacao getParametrosColunas() {
    return parametrosColunas;
}
/**
 * Return the ScrollPaneTable property value.
 * @return com.fensaro.services.gui.browser.CSITable
 */
protected com.fensaro.services.gui.browser.CSITable getScrollPaneTable() {
	// The field is assigned before gettabela is called, so when gettabela calls back here it gets
	// this table instead of recursing.
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new com.fensaro.services.gui.browser.CSITable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			// The header is placed in the scroll pane explicitly so the column titles stay visible
			// while rows scroll.
			this.gettabela().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			this.gettabela().getViewport().setScrollMode(javax.swing.JViewport.BACKINGSTORE_SCROLL_MODE);


			// The 200-pixel width is what inicializaTabela uses for its percentage widths if the
			// panel has not been laid out yet.
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}
/**
 * Recupera o Status do Cadastro dos itens na NN
 */

public int getsitCadastro() {
	return sitCadastro;
}
public int getSitCampoNoCadastro() {

	// Same value as getsitCadastro.
	return this.getsitCadastro();
}
/**
 * Return the tabela property value.
 * @return javax.swing.JScrollPane
 */
protected JScrollPane gettabela() {
	// Called first from initialize; the field is assigned before getScrollPaneTable runs, so the
	// call back from there returns this pane instead of building a second one.
	if (ivjtabela == null) {
		try {
			ivjtabela = new JScrollPane();
			ivjtabela.setName("tabela");
			ivjtabela.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjtabela.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			this.gettabela().setViewportView(this.getScrollPaneTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtabela;
}
/**
 * getValueAt method comment.
 */
public Object getValueAt(int row,int column)
{
	// Returns null for every cell; usarGetValueAt returns false alongside it.
	return null;

}
/**
* Método utilizado para habilitar o componente no formulário.
 */
public void habilita()
{
	// The delete button is not enabled here; setModoAlteracaoExclusao enables it once a row is
	// selected.
	getbtInserir().habilita();
	gettabela().setEnabled(true);	
	getScrollPaneTable().habilita();
	return;
}
/**
* Método utilizado para habilitar os botões existentes no formulário.
 */
public void habilitaBotoes(boolean botaoIncluir,boolean botaoExcluir)
{
	// Each flag enables only its own button; false leaves that button as it is.
	if (botaoIncluir)
		getbtInserir().habilita();
	if (botaoExcluir)
		getbtExcluir().habilita();
	return;
}
/**
 * Registra a exceção na saída de depuração.
 *
 * @param exception
 */
private void handleException(Throwable exception) {
	// Errors are only printed through CSIDebug; nothing is reported to errorManager.
	com.fensaro.util.CSIDebug.println(exception);
}
/**
 * Acrescenta o item em linhasTabela.
 */
protected void incluiLinha(com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico param)
{
	try{
		System.out.println("vou incluir param em linhasTabela =" + this.linhasTabela.size());
		// Appends at the end without checking for duplicates, so the same row inserted twice is
		// recorded twice.
		this.linhasTabela.addElement(param);
		System.out.println("inclui param em linhasTabela =" + this.linhasTabela.size());
	}
	catch(Exception e)
	{
		com.fensaro.util.CSIDebug.println(e);
	}

}
/**
 * Monta as colunas e o modelo da tabela.
 */
public void inicializaTabela() {
	
	 // Replacing the shared static list means any other panel that set up its columns earlier no
	 // longer shares this one.
	 TIT_COLUNAS = new java.util.Vector();

	 if(this.getParametrosColunas()!=null)
	 {
		 
 		 // The arrays are sized from tamanhoFila and filled while walking retornaFila, so both
 		 // must report the same number of entries.
 		 int qtdColunas = this.getParametrosColunas().tamanhoFila();

 		 int[] tamColunas = new int[qtdColunas];
 		 int[] alinColunas = new int[qtdColunas];

 		 java.util.Enumeration enu =this.getParametrosColunas().retornaFila();

 		 int i=0;
 		 while(enu.hasMoreElements())
 		 {
 			 ParametrosFormatacao p = (ParametrosFormatacao)enu.nextElement();

 			 // Each ParametrosFormatacao gives one column's width percentage, its alignment code
 			 // and its title, in queue order.
 			 tamColunas[i] = p.getLarguraColuna();//LARGURA
 			 alinColunas[i] = p.getAlinhamento();//ALINHAMENTO
 			 TIT_COLUNAS.addElement( p.getTituloColuna() );//TITULO
 			 i++;
 		 }


 		 int numColunas=TIT_COLUNAS.size();

         // Before layout this is the 200 set in getScrollPaneTable.
         int larguraTabela = this.getScrollPaneTable().getWidth();
 		 javax.swing.table.TableColumn[] colunas = new javax.swing.table.TableColumn[numColunas];
 		 for ( int i1 = 0; i1 < numColunas; i1++ )
 		 {
 			 colunas[i1] = new javax.swing.table.TableColumn(i1);
 			 colunas[i1].setHeaderValue((String)TIT_COLUNAS.elementAt(i1));
 	         this.getScrollPaneTable().addColumn( colunas[i1] );
             // Width is a percentage of the table width using integer division: 200 * 25 / 100
             // gives 50 pixels.
             int larguraColuna = (larguraTabela*tamColunas[i1])/100;
             this.getScrollPaneTable().getColumnModel().getColumn(i1).setPreferredWidth(larguraColuna);
 		 }
         

         //Seta alinhamento na coluna
         javax.swing.table.DefaultTableCellRenderer renderEsquerdo = new javax.swing.table.DefaultTableCellRenderer();
         renderEsquerdo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
         javax.swing.table.DefaultTableCellRenderer renderCentro = new javax.swing.table.DefaultTableCellRenderer();
         renderCentro.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
         
         javax.swing.table.DefaultTableCellRenderer renderDireito = new javax.swing.table.DefaultTableCellRenderer();
         renderDireito.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

         // Codes other than 0, 1 or 2 leave the column with its default renderer.
         int alinh;
         for(int i2=0;i2<alinColunas.length;i2++)
         {
             alinh = alinColunas[i2];
             // 0 = esquerda, 1 = centro, 2 = direita
             switch(alinh)
             {
             case 0 : this.getScrollPaneTable().getColumnModel().getColumn(i2).setCellRenderer(renderEsquerdo);
                 break;
             case 1 : this.getScrollPaneTable().getColumnModel().getColumn(i2).setCellRenderer(renderCentro);
                 break;
             case 2 : this.getScrollPaneTable().getColumnModel().getColumn(i2).setCellRenderer(renderDireito);
                 break;
             }//fim switch
         }//fim for
     }
	 
	 else 
		 if ((this.getIntGeneric() != null) && (this.getIntGeneric().getDados() != null))
		 {

			    
			 	// This path is taken only when getDados() is non-null, even though only the titles
			 	// are read here.
			 	java.util.Vector titCol = this.getIntGeneric().getTitulosColunas();
			 	int tamCol = titCol.size();
	  		    for(int i=0;i<tamCol;i++)
	  		    {
	  		    	// Null or non-String titles become empty headers, so the column count still
	  		    	// matches the title list.
	  		    	if(titCol.elementAt(i)!=null && titCol.elementAt(i) instanceof String)
		            			TIT_COLUNAS.addElement((String)titCol.elementAt(i));
		            	else
		            		TIT_COLUNAS.addElement("");
	  		    }//fim for


		
			    int numColunas=TIT_COLUNAS.size();
			    javax.swing.table.TableColumn[] colunas = new javax.swing.table.TableColumn[numColunas];
			    for ( int i = 0; i < numColunas; i++ )
			    {
				    colunas[i] = new javax.swing.table.TableColumn(i);
				    colunas[i].setHeaderValue((String)TIT_COLUNAS.elementAt(i));
				    // Columns from this path cannot be resized by the user, unlike those built
				    // from parametrosColunas.
				    colunas[i].setResizable(false);
				    this.getScrollPaneTable().addColumn( colunas[i] );
			    }
			
			    
	
	
	
			    for ( int i = 0; i < numColunas; i++ )
			    {
				    this.getScrollPaneTable().getColumnModel().getColumn(i).setResizable(false);
			    }

		 }//fim else
	 	 else
			    com.fensaro.util.CSIDebug.println("IntGeneric NULA");

            // Runs in every branch: the model starts empty, with TIT_COLUNAS as its column names,
            // and when neither source is set it has no columns. Other methods cast getModel() to
            // TableSorter and its inner model to DefaultTableModel, so they expect that structure
            // after this call.
            java.util.Vector LINHAS = new java.util.Vector();
			javax.swing.table.DefaultTableModel modelo = new javax.swing.table.DefaultTableModel(LINHAS,TIT_COLUNAS);
			this.getScrollPaneTable().setModel(modelo);
			
        // Selection stays enabled, since valueChanged relies on it to load a row into the form.
        getScrollPaneTable().setRowSelectionAllowed(true);
        
}
/**
 * Método utilizado para iniciar as conecções do componente.
 */
private void initConnections() throws java.lang.Exception {
	// The same listener serves both buttons; actionPerformed and keyPressed tell them apart by
	// event source.
	getbtInserir().addActionListener(this);
	getbtExcluir().addActionListener(this);
	getbtInserir().addKeyListener(this);
	getbtExcluir().addKeyListener(this);
 
}
/**
 * Método utilizado para inicializar o componente.
 */
private void initialize() {

	// Any failure while building the layout is only logged, and the steps after the try still run.
	try {
		// Name
		setName("painel");
		// autoScroll
		setAutoscrolls(false);
		// Criação do Formulário utilizando GridBag
		setLayout(new GridBagLayout());
		
		// The preferred and minimum size of 330x20 lets the panel shrink far below the 471x282
		// size set below.
		this.setBackground(new java.awt.Color(206,206,206));

		this.setMaximumSize(new Dimension(640, 480));
		
		this.setPreferredSize(new Dimension(330, 20));
		
		this.setSize(471, 282);
		
		this.setMinimumSize(new Dimension(330, 20));

//////////////////***************Parte referente a tabela*************///////////////
		// Configuração da Tabela, definindo localização e comportamentos
		java.awt.GridBagConstraints constraintstabela = new java.awt.GridBagConstraints();
		// The table takes row 1 across both grid columns and absorbs all extra space through
		// weights of 1.0.
		constraintstabela.gridx = 0; constraintstabela.gridy = 1;
		constraintstabela.gridwidth = 2;
		constraintstabela.fill = GridBagConstraints.BOTH;
		constraintstabela.weightx = 1.0;
		constraintstabela.weighty = 1.0;
		constraintstabela.insets = new java.awt.Insets(6, 0, 0, 0);
		add(gettabela(), constraintstabela);
//////////////////***************fIM DA Parte referente a tabela*************///////////////
		

		java.awt.GridBagConstraints constraintspainelBotoes = new java.awt.GridBagConstraints();
		// The button panel sits above the table in grid column 1, pushed to the right edge.
		constraintspainelBotoes.gridx = 1; constraintspainelBotoes.gridy = 0;
		constraintspainelBotoes.anchor = java.awt.GridBagConstraints.EAST;
		constraintspainelBotoes.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getpainelBotoes(), constraintspainelBotoes);

		initConnections();
		
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Uses the static path and tooltips as they stand at construction time.
	setImagensBotoes(CAMINHO_BASE_DEF);
	setToolTipBotaoInclui(CSIGenericRelacionamentoNN.TOOLTIP_BOTAO_INCLUI);
	setToolTipBotaoExclui(CSIGenericRelacionamentoNN.TOOLTIP_BOTAO_EXCLUI);
	// Registers this panel as the table's behavior object, through which the usar* flags and
	// valueChanged are offered.
	getScrollPaneTable().setBehavior(this);
	
	return;
}
/**
 * Método utilizado para inserir uma linha sobre a tabela
 */
public void insereDados() 
{
	
	com.fensaro.util.CSIDebug.println("#### CSIGenericRelacionamentoRNN.insereDados(...) ##INICIO##", 1);
	
	// Needs a non-null intGeneric. If the form's validaDados returns false, nothing is added and
	// the form keeps its values.
	if(this.getbtInserir().isEnabled() && this.getIntGeneric().validaDados())
	{
		java.util.Vector dados = this.getIntGeneric().getDados();
		java.util.Vector linha = this.criaLinha(dados);
		com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico dov = new com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico();
		// The client bean sees a temporary entry holding the converted row.
		if(this.clienteBean!=null)
		{
			try {
				com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico dovTemp = new com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico();
				dovTemp.setDadosLinha(linha);
				// The object returned by the bean becomes the recorded entry, so the bean can
				// supply its own DadoOpcaoVetorGenerico.
				dov = this.clienteBean.validaValorRelacionamento(dovTemp);
			} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido e) {
				com.fensaro.util.CSIDebug.println("\tExcecaoDadoInvalido na validacao do ClienteBean");
				// An invalid value aborts the insert before the table or linhasTabela change.
				return;
			}
		}
		// The operation type is set after validation, so it overrides whatever the bean set.
		dov.setTipoOperacao("inclusao");
		this.getScrollPaneTable().addRow(linha);
		
		// The row data is also reset to the converted row, replacing any row data the bean put on
		// the returned entry.
		dov.setDadosLinha(linha);
		com.fensaro.util.CSIDebug.println("\t setou DadosLInha");
		
		com.fensaro.util.CSIDebug.println("\tincluindo a linha relativa a inclusao", 2);

		this.incluiLinha(dov);
		
		com.fensaro.util.CSIDebug.println("\tok", 2);
		this.getIntGeneric().limparCampos();
		
		com.fensaro.util.CSIDebug.println("\t limpou");
		
		// Clearing the selection and linSel before setModoInclusao leaves the delete button
		// disabled for the new state.
		this.getScrollPaneTable().clearSelection();
		
		linSel = false;
		
		this.setModoInclusao();
		
		com.fensaro.util.CSIDebug.println("\t setModoInclusao");
	}
	
	com.fensaro.util.CSIDebug.println("#### CSIGenericRelacionamentoRNN.insereDados(...) ##FIM##", 1);
	
}
/**
 * isCellEditable method comment.
 */
public boolean isCellEditable(int row,int column)
{
	// No cell can be edited; usarIsCellEditable returns false alongside it.
	return false;
}
public void keyPressed(KeyEvent e) {
	
	
	// Key presses on the buttons go through connEtoC3 and connEtoC4, which act only on Enter and
	// log any errors.
	if (e.getSource() == this.getbtInserir())
		connEtoC3(e);
	if (e.getSource() == this.getbtExcluir())
		connEtoC4(e);	
}
/**
 * Only key presses matter to this panel.
 */
public void keyReleased(KeyEvent e) {}
public void keyTyped(KeyEvent e) {}
/**
 * Método utilizado para limpar o conteudo da tabela
 */
public void limpa()
{

	// Clears both the displayed rows and the insert record, so getDado returns an empty vector
	// afterwards.
	this.getScrollPaneTable().limpa();
	System.out.println("vou limpar linhasTabela =" + this.linhasTabela.size());
	this.getLinhasTabela().removeAllElements();
	System.out.println("limpei linhasTabela =" + this.linhasTabela.size());
	repaint();
}
/**
* Método utilizado para limpar a seleção sobre a tabela
 */
public void limpaSelecaoTabela()
{
	linSel = false;
	// Uses the field directly; it is set during construction by initialize through gettabela.
	this.ivjScrollPaneTable.clearSelection();
	return;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		//Create a frame
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIGenericRelacionamentoNN aCSIGenericRelacionamentoNN;
		// The demo panel has no InterfaceGenericNN and no columns, so it shows only the layout.
		aCSIGenericRelacionamentoNN = new CSIGenericRelacionamentoNN();
		frame.setContentPane(aCSIGenericRelacionamentoNN);
		frame.setSize(aCSIGenericRelacionamentoNN.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		com.fensaro.util.CSIDebug.println("CSIGenericRelacionamentoNN -> Erro no main!");
		com.fensaro.util.CSIDebug.println(exception);
	}
}
/**
 * Método utilizado para definir o foco inicial do componente.
 */
public void requestFocus()
{
	// Initial focus goes to the insert button, not the table.
	getbtInserir().requestFocus();
	return;
}
/**
 * Método setBeanErrorManager
 * 
 * 
 * Método utilizado para associar um ouvidor de mensagens.
 */
public void setBeanErrorManager(BeanErrorManagerListener manager){
	this.errorManager = manager;
}
/**
* Define o caminho base da pasta contendo as imagens do componente
 */
public static void setCaminhoBase(String caminho)
{
	// Only panels built after this call use the new path, since initialize reads it once.
	CSIGenericRelacionamentoNN.CAMINHO_BASE_DEF = caminho;
	return;
}
/**
 * Define o bean cliente que valida as linhas incluídas.
 */
public void setClienteBean(IntBeanGenericRelacionamentoNN cliente)
{
	clienteBean = cliente;
}
/**
 * Set the DadosTabela property value.
 * @param v Vector
 */
public void setDadosTabela(java.util.Vector v) {	
	// Replaces every row and takes the column names from intGeneric, not TIT_COLUNAS; linhasTabela
	// is left unchanged.
	com.fensaro.services.gui.browser.TableSorter modeloTabela = (com.fensaro.services.gui.browser.TableSorter) getScrollPaneTable().getModel();
	( (javax.swing.table.DefaultTableModel) modeloTabela.getModel()).setDataVector(v, getIntGeneric().getTitulosColunas());
}
/**
 * Define os ícones dos botões a partir do caminho base informado.
 */
protected void setImagensBotoes(String caminhoBaseImagens)
{
	java.lang.String caminhoBase;
	// A null base leaves bare file names; other bases are trimmed and joined with no separator
	// added.
	if (caminhoBaseImagens == null)
		caminhoBase = "";
	else
		caminhoBase = caminhoBaseImagens.trim();

	// For example, a base of "img/" gives "img/incluir.gif". The "2" variants are shown while a
	// button is disabled.
	getbtInserir().setIcon(getImageIcon(new StringBuffer().append(caminhoBase).append(NOME_ICO_INCLUIR).toString()));

	getbtInserir().setDisabledIcon(getImageIcon(new StringBuffer().append(caminhoBase).append(NOME_ICO_INCLUIR_DIS).toString()));

	getbtExcluir().setIcon(getImageIcon(new StringBuffer().append(caminhoBase).append(NOME_ICO_EXCLUIR).toString()));

	getbtExcluir().setDisabledIcon(getImageIcon(new StringBuffer().append(caminhoBase).append(NOME_ICO_EXCLUIR_DIS).toString()));

	return;
}
/**
 * Seleciona o intervalo de linhas indicado na tabela.
 */
public void setIntervaloLinhasSelecionadas(int inicio,int fim)
{
	// Both ends are inclusive view indices; JTable throws IllegalArgumentException when they fall
	// outside the rows.
	getScrollPaneTable().setRowSelectionInterval(inicio,fim);

}
/**
 * Set the intGeneric property value.
 * @param newIntGeneric InterfaceGenericNN
 */
public void setIntGeneric(InterfaceGenericNN newIntGeneric) {
	intGeneric = newIntGeneric;
}
/**
 * Set the LinhasTabela property value.
 * @param newLinhasTabela Vector
 */
public void setLinhasTabela(java.util.Vector newLinhasTabela) {
	System.out.println("vou setar linhasTabela =" + this.linhasTabela.size());
	// The panel keeps the caller's Vector itself, so later inserts and deletes change that object.
	linhasTabela = newLinhasTabela;
	System.out.println("setei linhasTabela =" + this.linhasTabela.size());
}
/**
* Método utilizado para definir o modo de alteração/exclusão.
 */
protected void setModoAlteracaoExclusao(java.util.Vector param)
{
	// Insert stays enabled while a row is selected, and delete follows linSel.
	getbtInserir().habilita();

	if(linSel){
		getbtExcluir().habilita();
	}
	else{
		getbtExcluir().desabilita();
	}
	try {
		// Loads the selected row into the form; failures are printed and the buttons keep their
		// new state.
		this.getIntGeneric().setDados(param);
	} catch (Exception e1) {
		e1.printStackTrace();
	}
}
/**
* Método utilizado para definir o modo de inclusão.
 */
protected void setModoInclusao()
{
	// Also clears and enables the form, so any values the user had typed are lost.
	getbtInserir().habilita();
	getbtExcluir().desabilita();
	getIntGeneric().limparCampos();
	getIntGeneric().habilita();
}
/**
 * Define o valor de ParametrosColunas.
 * @param valor Novo valor a ser definido
 */
public void setParametrosColunas(FilaParametrosFormatacao valor) {
    parametrosColunas = valor;
}
/**
 * Seta o Status do Cadastro dos itens na NN; valores diferentes de 0 e 1 viram 1.
 */

public void setsitCadastro(int value) {
    // For example, 5 or -1 is stored as 1.
    if( value == 0 ||
        value == 1  )
        sitCadastro = value;
    else sitCadastro = 1;
}
private void setToolTipBotaoExclui(String new_value) {
    // Kept private; the define methods set the static values that initialize passes to these.
    getbtExcluir().setToolTipText(new_value);
}
private void setToolTipBotaoInclui(String new_value) {
    getbtInserir().setToolTipText(new_value);
}
/**
 * Método utilizado para associar um valor a um componente.
 * @param obj java.lang.Object
 */
public void setValorDefault(Object obj)
{
}
/**
 * setValueAt method comment.
 */
public void setValueAt(Object obj,int row,int column)
{
}
/**
 * trataErroCSITable method comment.
 */
public void trataErroCSITable(com.fensaro.services.exceptions.ExcecaoNaoLocal e)
{
}
/**
 * trataErroCSITable method comment.
 */
public void trataErroCSITable(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e)
{
}
/**
 * Return the UsarGetValueAt property value.
 * @return boolean
 */
public boolean usarGetValueAt() {
	// Of the four usar* flags, only usarValueChanged returns true.
	return false;
}
/**
 * Return the UsarIsCellEditable property value.
 * @return boolean
 */
public boolean usarIsCellEditable() {
	return false;
}
/**
 * Return the UsarSetValueAt property value.
 * @return boolean
 */
public boolean usarSetValueAt() {
	return false;
}
/**
 * Return the UsarValueChanged property value.
 * @return boolean
 */
public boolean usarValueChanged() {
	// True, which pairs with the valueChanged method below.
	return true;
}
/**
 * valueChanged method comment.
 */
public void valueChanged(ListSelectionEvent e)
{
	com.fensaro.util.CSIDebug.println("#### CSIGenericrelacionamentoNN.valueChanged(...) ##INICIO##", 1); 
	
	// The source must be a ListSelectionModel; any other source makes this cast throw.
	ListSelectionModel lsm = (ListSelectionModel)e.getSource();
	
	// With several rows selected, the lowest index wins: selecting rows 2 to 4 loads row 2.
	int selectedRow = lsm.getMinSelectionIndex();

	// An empty selection leaves linSel, the buttons and the form untouched.
	if (!lsm.isSelectionEmpty())
	{
		com.fensaro.util.CSIDebug.println(new StringBuffer().append("Sel:").append(linSelInx).append(" Linha: ").append(selectedRow).toString());

		if(selectedRow>-1)
		{
			linSelInx = selectedRow;
			linSel = true;
			com.fensaro.services.gui.browser.TableSorter modeloTabela = (com.fensaro.services.gui.browser.TableSorter) getScrollPaneTable().getModel();
			javax.swing.table.DefaultTableModel model = ((javax.swing.table.DefaultTableModel) modeloTabela.getModel());

			// The index is used directly in the inner model's data vector, as in excluiDados.
			java.util.Vector v = (java.util.Vector) model.getDataVector().elementAt(selectedRow);

			this.setModoAlteracaoExclusao(v);

			// Any selection counts as a change, even if the form is not edited afterwards.
			alterou = true;
		}
	}

	com.fensaro.util.CSIDebug.println("#### CSIGenericrelacionamentoNN.valueChanged(...) ##FIM##", 1); 
}

@SuppressWarnings("unchecked")
public DadoVetor getDadoVetorTodasLinhas()
{
	// Copies the outer row list into a new Vector, while the inner row Vectors stay the model's
	// own.
	DadoVetor dado=new DadoVetor();
	TableSorter modeloTabela=(TableSorter) getScrollPaneTable().getModel();
	DefaultTableModel model=((DefaultTableModel)modeloTabela.getModel());
	Enumeration enumeration=null;
	try
	{
	// Reads the current table contents, which differ from getDado's insert record after
	// setDadosTabela or direct model changes.
	enumeration=( (DefaultTableModel) model).getDataVector().elements();
	Vector vSaida=new Vector();
	if(enumeration!=null)
		while(enumeration.hasMoreElements())
			vSaida.add((Vector)enumeration.nextElement());
	dado.setValor(vSaida);
	}
	catch(Throwable e)
	{
		// On failure the stack trace is printed and the DadoVetor is returned without its value
		// set.
		e.printStackTrace();
	}
	return dado;
}
}
