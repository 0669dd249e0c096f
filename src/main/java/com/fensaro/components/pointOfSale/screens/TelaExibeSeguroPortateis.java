/*
 * Shows a dialog with a read-only two-column table of complementary guarantees (description and
 * value), lets the operator pick one and, when exibeCampos is set, a quantity, and records the
 * outcome in a RetornoTelaExibeSeguroPortateis that play() returns. The guarantee Vector passed in
 * is sorted in place by numeric guarantee type before the table rows are built from it, so a table
 * row index is also an index into that Vector. initialize() builds the component tree lazily
 * through the getters, fills the table, shows or hides the quantity row, creates the result object
 * and calls show() last. Confirming with Enter in the table, or with Enter, a click or the action
 * of OK, takes the selected row (row 0 if none), validates the quantity when it is shown and
 * disposes the dialog. Escape or Cancel records RETORNO_BUTTON_CANCEL instead.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class TelaExibeSeguroPortateis extends CSIDialog
{


	private JPanel jContentPane = null;


	private JPanel jPanel1 = null;

	private JPanel jPanel5 = null;

	private JPanel jPanel6 = null;

	/**
	 * Number of table rows built by mostraDadosTela(); ajustaFocoElementosTabela() compares a row
	 * index with it to detect a move past the last row.
	 */
	private int tam_linhas=0;

	/**
	 * Result object shared by all listeners; initialize() creates it before show() so that keys
	 * and clicks during display have an object to write into.
	 */
	RetornoTelaExibeSeguroPortateis retornoSeguroPortateis;

	/**
	 * Return types written into the result: 0 when the operator confirms, 1 on Escape or Cancel.
	 */
	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;
	
	/**
	 * When true, the quantity label and field and the product description are shown, and every
	 * confirmation must pass validaQuantidade() first.
	 */
	boolean exibeCampos;
	private String descricaoProduto;
	/**
	 * Largest quantity allowed; validaQuantidade() replaces it with the accepted entry, which is
	 * then copied into the result.
	 */
	int quantidade;

	private Vector vetorGarantiasComplementares = null;

	/**
	 * Becomes false only after a focus gain on the table manages to open the cell editor at (0,0).
	 */
	boolean focoInicial=true;

	private ParametrosInternacionalizacao inter = null;

	/**
	 * Reference to the dialog itself; inside the anonymous listeners, this names the listener, so
	 * they call dispose() through this field.
	 */
	TelaExibeSeguroPortateis tela = null;
	/**
	 * This is the default constructor
	 */
	public TelaExibeSeguroPortateis()
	{
		super();
		// With no guarantee list, mostraDadosTela() skips the table, and since exibeCampos stays
		// false, exibeCamposDefault() does nothing.
		initialize();
	}
	
	/**
	 * Cria a tela com a lista de garantias
	 */
	public TelaExibeSeguroPortateis(Frame owner, boolean modal, Vector garantia, Componente componente)
	{
		// This constructor leaves exibeCampos false and quantidade 0, so the quantity row stays
		// hidden and confirmation skips validation.
		super(owner,modal);
		tela = this;
		inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		// The list is sorted here, before initialize() reads it, so the table rows and the indexes
		// used by get(ind) on confirmation follow the same order.
		setVetorGarantiasComplementares(garantia);
		
		initialize();
	}

	/**
	 * Cria a tela com a lista de garantias e o campo de quantidade
	 */
	public TelaExibeSeguroPortateis(Frame owner, boolean modal, Vector garantia, Componente componente, int quantidade, String descricaoProduto, boolean exibeCampos)
	{
		super(owner,modal);
		
		// The Frame and Dialog owner variants differ only in the parent passed to the superclass;
		// both delegate the rest of the setup here.
		initialize(garantia, componente, quantidade, descricaoProduto, exibeCampos);
	}

	/**
	 * Cria a tela com a lista de garantias e o campo de quantidade
	 */
	public TelaExibeSeguroPortateis(Dialog owner, boolean modal, Vector garantia, Componente componente, int quantidade, String descricaoProduto, boolean exibeCampos)
	{
		super(owner,modal);
		
		initialize(garantia, componente, quantidade, descricaoProduto, exibeCampos);
	}
	
	/**
	 * Stores the quantity, description and flag before initialize(), because exibeCamposDefault()
	 * and the listeners read them while the dialog is built and shown.
	 */
	private void initialize(Vector garantia, Componente componente, int quantidade, String descricaoProduto, boolean exibeCampos) {
		this.quantidade = quantidade;
		this.descricaoProduto = descricaoProduto;
		this.exibeCampos = exibeCampos;
		tela = this;
		
		inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		setVetorGarantiasComplementares(garantia);
		
		initialize();
	}
	
	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize()
	{

		// Configura as informações básicas da tela
		this.setSize(650, 350);
		// Must run before mostraDadosTela() and exibeCamposDefault(): building the content pane
		// creates table, jQtd, jTextQtd and jDescricao, which those methods use without null
		// checks.
		this.setContentPane(getJContentPane());
		// Manda montar a tela;
		mostraDadosTela();
		
		exibeCamposDefault();

		retornoSeguroPortateis = new RetornoTelaExibeSeguroPortateis();

		this.setTitle("Seguro Roubo Portateis");

		// Called last, once the result object exists; when the dialog is modal, show() blocks
		// until dispose(), so the outcome is already recorded by the time the constructor returns.
		this.show();
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		// Each getter builds its component once and then returns the same instance, so listeners
		// that call them again reach the live components.
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setPreferredSize(new Dimension(810, 100));
			jContentPane.add(getJPanel1(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1()
	{
		if (jPanel1 == null)
		{
			jPanel1 = new JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.setPreferredSize(new Dimension(500, 100));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			// FlowLayout stacks the parts in the order they are added: description label, table,
			// quantity row, then buttons.
			jPanel1.add(getJPanel5(), null);
			jPanel1.add(getJScrollPane(), null);
			jPanel1.add(getJPanel2(), null);
			jPanel1.add(getJPanel6(), null);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel5
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5()
	{
		if (jPanel5 == null)
		{
			// jDescricao is created here, so exibeCamposDefault() depends on this panel having
			// been built.
			jDescricao = new JLabel();
			jPanel5 = new JPanel();
			jPanel5.setPreferredSize(new Dimension(600, 35));
			jPanel5.setName("jPanel5");
			jDescricao.setText("");
			jDescricao.setPreferredSize(new Dimension(300, 25));
			jDescricao.setFont(new Font("Dialog", Font.BOLD, 16));
			jPanel5.add(jDescricao, null);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jPanel6
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel6()
	{
		if (jPanel6 == null)
		{
			jPanel6 = new JPanel();
			jPanel6.setPreferredSize(new Dimension(600, 35));
			jPanel6.setName("jPanel6");
			jPanel6.add(getBtOk(), null);
			// Empty panel that only spaces OK apart from Cancel.
			jPanel6.add(getJPanel(), null);
			jPanel6.add(getBtCancela(), null);
		}
		return jPanel6;
	}

	/**
	 * Monta a tabela com as garantias complementares
	 */

	private void mostraDadosTela()
	{
		// When the list is null, the whole block is skipped and the table keeps whatever model it
		// had.
		int tam =0;
		// Montar table;
		if (getVetorGarantiasComplementares() != null)
		{
			tam = getVetorGarantiasComplementares().size();

			// rows holds one Vector per guarantee with its description and display value; cols
			// holds the two headers taken from MensagensPDV.
			Vector cols = new Vector();
			Vector rows = new Vector();

			for (int i = 0; i<tam; i++ )
			{
				String[] linha = new String[3];
				Vector list = new Vector();
				String descricao = ((GarantiaComplementar) getVetorGarantiasComplementares().get(i)).getDescricaoGarantia();
				list.add(descricao);
				// Valor
				CSIBigDecimal valor = ((GarantiaComplementar) getVetorGarantiasComplementares().get(i)).getValorGarantia();
				// StringUtil turns the value into display text; the table holds only strings, and
				// the guarantee objects stay in the list.
				String valorForm = StringUtil.numeroToString(valor, 2, 0, ",", "", false);
				list.add(valorForm);
				rows.add(list);
			}
			tam_linhas = tam;
			cols.addElement(MensagensPDV.getConstante("REL_DESCRICAO").getDescricao());
			cols.addElement(MensagensPDV.getConstante("PDV277").getDescricao());  // Valor
			// Every cell of this model is read-only, so the table serves only to select a row.
			SimpleTableModel simple = new SimpleTableModel(this);
			simple.setDataVector(rows, cols);
			simple.isCellEditable(-1, -1);
			// Right after the model is set, row 0 is selected, so confirming without moving the
			// cursor picks the first guarantee.
			table.setModel(simple);
			// Seleciona a primeira linha da table
			table.setRowSelectionInterval(0, 0);
			table.getColumnModel().getColumn(0).setPreferredWidth(320);
			table.getColumnModel().getColumn(1).setPreferredWidth(-1);
			table.repaint();
		}
	}


	/**
	 * Returns the shared result object; read it after the dialog has been disposed by a confirm or
	 * a cancel action.
	 */
	public RetornoTelaExibeSeguroPortateis play()
	{
		return retornoSeguroPortateis;
	}

	public Vector getVetorGarantiasComplementares()
	{
		return vetorGarantiasComplementares;
	}

  /**
   * Orders by getTipoGarantia() parsed as an int, so types "10" and "2" sort as 2 then 10, unlike
   * string order. A non-numeric type throws NumberFormatException and an element of another class
   * throws ClassCastException, and either escapes from the sort.
   */
  private class Comparador implements Comparator {
    // comparator determining how to sort the entries
    public int compare(Object o1, Object o2) {
    	  int tipo1 = Integer.parseInt(((GarantiaComplementarExtensivel) o1).getTipoGarantia());
    	  int tipo2 = Integer.parseInt(((GarantiaComplementarExtensivel) o2).getTipoGarantia());
        if (tipo1 < tipo2) return -1;        // if o1 first sort it before o2
        else if (tipo1 > tipo2) return 1;  // if o1 last sort it after o2
        else return 0;
    }

	  public boolean equals(GarantiaComplementarExtensivel garantia) {
	      return equals(garantia);
	  }
    }

	/**
	 * Sorts the caller's Vector in place: it is copied to an array, sorted with Comparador,
	 * cleared and refilled, and that same instance is kept, so the caller also sees the new order.
	 * Arrays.sort on objects is stable, so guarantees of equal type keep their incoming order; a
	 * null argument is stored as null.
	 */
	public void setVetorGarantiasComplementares(Vector vetorGarantiasComplementares)
	{
		//Ordenar os dados do vetor de acordo com o tipo de garantia complementar
		if(vetorGarantiasComplementares != null) {
			Object[] arrayVetor = vetorGarantiasComplementares.toArray();

			Arrays.sort(arrayVetor, new Comparador());
			vetorGarantiasComplementares.clear();
			for (int i = 0; i < arrayVetor.length; i++) {
				// Each element must be a GarantiaComplementarExtensivel; Comparador has already
				// cast every element during the sort.
				GarantiaComplementarExtensivel garantia = (GarantiaComplementarExtensivel) arrayVetor[i];
				vetorGarantiasComplementares.add(garantia);
			}
		}
		this.vetorGarantiasComplementares = vetorGarantiasComplementares;
	}
	private DefaultTableModel modeloTabela = null;
	JTable table = null;
	private JScrollPane jScrollPane = null;
	private JButton btOk = null;
	private JButton btCancela = null;
	private JPanel jPanel = null;
	private JPanel jPanel2 = null;
	private JLabel jDescricao = null;
	private JLabel jQtd = null;
	JFormattedTextField jTextQtd = null;
	private JPanel jPanel3 = null;
	final JTable getTable()
	{
		if (table == null)
		{
			table = new JTable();
			table.setAutoCreateColumnsFromModel(true);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setOpaque(false);
			table.setPreferredSize(new Dimension(600, 300));

			// On a focus gain while focoInicial is true, it tries to open the editor at (0,0) and
			// move focus into it; any exception is swallowed and leaves the flag true, so the
			// attempt repeats on the next focus gain.
			table.addFocusListener(new java.awt.event.FocusAdapter()
			{
				public void focusGained(FocusEvent e)
				{
					if (focoInicial == true)
					{
						try
						{
							table.editCellAt(0, 0);
							Component editor = table.getCellEditor().getTableCellEditorComponent(table, table.getValueAt(0, 0), true, 0, 0);
							editor.requestFocus();
							focoInicial = false;
						}
						catch (Exception e1)
						{
						}
					}
				}
			});

			// Keys inside the table: Tab leaves it, Down checks for a move past the last row,
			// Enter confirms and Escape cancels.
			table.addKeyListener(new java.awt.event.KeyAdapter()
			{

				public void keyPressed (KeyEvent e)
				{
					if (e.getKeyCode () == KeyEvent.VK_TAB)
					{
						ajustaFocoElementosTabela(table, table.getSelectedRow(), table.getSelectedColumn(), exibeCampos);
						
						// After Tab, focus goes to the quantity field when it is shown, otherwise
						// to OK.
						if(exibeCampos) {
							getJTextQtd().requestFocus();
						} else {
							getBtOk().requestFocus();
						}
					}
					else if (e.getKeyCode () == KeyEvent.VK_DOWN)
					{
						// Passes the row the cursor is about to reach; from the last row this
						// equals tam_linhas, for example 3 rows with row 2 selected gives 3, and
						// focus leaves the table.
						ajustaFocoElementosTabela(table, table.getSelectedRow() + 1, table.getSelectedColumn(), exibeCampos);
					}
					else if (e.getKeyCode () == KeyEvent.VK_ENTER)
					{
						// This confirmation sequence is repeated by the key, mouse and action
						// listeners of OK.
						retornoSeguroPortateis.setTipoRetorno(RETORNO_BUTTON_OK);

						// Descobre qual linha da tabela está selecionada
						int ind = 0;
						if (getTable() != null)
						{
							ind = getTable().getSelectedRow();
						}
						
						// getSelectedRow() returns -1 when nothing is selected; falling back to 0
						// picks the first guarantee.
						if(ind < 0)
						{
							ind = 0;
						}

						if(exibeCampos) {
							// When validation fails, the dialog stays open with the return type
							// already set to OK; a later Escape or Cancel overwrites it.
							if(validaQuantidade()) {
								// Armazena a opção escolhida
								retornoSeguroPortateis.setQuantidade(quantidade);
								retornoSeguroPortateis.setGarantiaComplementar( (GarantiaComplementar) getVetorGarantiasComplementares().get(ind));
								tela.dispose();
							}
						} else {
							retornoSeguroPortateis.setGarantiaComplementar( (GarantiaComplementar) getVetorGarantiasComplementares().get(ind));
							tela.dispose();
						}
					}
					else if (e.getKeyCode ()==KeyEvent.VK_ESCAPE)
					{
						System.out.println("keyPressed() - ESCAPE");

						// Only the return type is set here; no guarantee or quantity is stored in
						// the result.
						retornoSeguroPortateis.setTipoRetorno(RETORNO_BUTTON_CANCEL);
						tela.dispose();
					}
				}

			});
		}
		return table;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane()
	{
		if (jScrollPane == null)
		{
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getTable());
			jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane.setPreferredSize(new Dimension(600, 190));
			jScrollPane.setName("jScrollPane");
		}
		return jScrollPane;
	}

	/**
	 * This method initializes btOk
	 *
	 * @return javax.swing.JButton
	 */
	final JButton getBtOk()
	{
		if (btOk == null)
		{
			btOk = new JButton();
			btOk.setText("OK");
			btOk.setFont(new Font("MS Sans Serif", Font.BOLD, 11));
			btOk.setPreferredSize(new Dimension(83, 25));

			// Enter repeats the table's confirmation; Tab and Down move to Cancel; Up goes back to
			// the quantity field when it is shown, otherwise to the table.
			btOk.addKeyListener(new KeyAdapter()
			{

				public void keyPressed (KeyEvent e)
				{
					if (e.getKeyCode () == KeyEvent.VK_ENTER)
					{
						System.out.println("keyPressed() - ENTER");
						retornoSeguroPortateis.setTipoRetorno(RETORNO_BUTTON_OK);

						// Descobre qual linha da tabela está selecionada
						int ind = 0;
						if (getTable() != null)
						{
							ind = getTable().getSelectedRow();
						}
						
						if(ind < 0)
						{
							ind = 0;
						}
						
						if(exibeCampos) {
							if(validaQuantidade()) {
								// Armazena a opção escolhida
								retornoSeguroPortateis.setQuantidade(quantidade);
								retornoSeguroPortateis.setGarantiaComplementar( (GarantiaComplementar) getVetorGarantiasComplementares().get(ind));
								tela.dispose();
							}
						} else {
							retornoSeguroPortateis.setGarantiaComplementar( (GarantiaComplementar) getVetorGarantiasComplementares().get(ind));
							tela.dispose();
						}
					}
					else if (e.getKeyCode ()==KeyEvent.VK_ESCAPE)
					{
						System.out.println("keyPressed() - ESCAPE");

						retornoSeguroPortateis.setTipoRetorno(RETORNO_BUTTON_CANCEL);
						tela.dispose();
					}
					else if(e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN)
					{
						getBtCancela().requestFocus(true);
					}
					else if(e.getKeyCode() == KeyEvent.VK_UP)
					{
						System.out.println("TAB NO CANCELA");
						if(exibeCampos) {
							jTextQtd.requestFocus(true);
						} else {
							getTable().requestFocus(true);
						}
					}
				}
			});

			btOk.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					System.out.println("mouseClicked()");
					retornoSeguroPortateis.setTipoRetorno(RETORNO_BUTTON_OK);

					// Descobre qual linha da tabela está selecionada
					int ind = 0;
					if (getTable() != null)
					{
						ind = getTable().getSelectedRow();
					}
					
					if(ind < 0)
					{
						ind = 0;
					}
					
					if(exibeCampos) {
						if(validaQuantidade()) {
							// Armazena a opção escolhida
							retornoSeguroPortateis.setQuantidade(quantidade);
							retornoSeguroPortateis.setGarantiaComplementar( (GarantiaComplementar) getVetorGarantiasComplementares().get(ind));
							tela.dispose();
						}
					} else {
						retornoSeguroPortateis.setGarantiaComplementar( (GarantiaComplementar) getVetorGarantiasComplementares().get(ind));
						tela.dispose();
					}
				}
			});

			// Here the selected row is read before the return type is set, but the outcome matches
			// the other confirmation handlers.
			btOk.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{

					// Descobre qual linha da tabela está selecionada
					int ind = 0;
					if (getTable() != null)
					{
						ind = getTable().getSelectedRow();
					}

					System.out.println("actionPerformed()");
					
					if(ind < 0)
					{
						ind = 0;
					}
					
					retornoSeguroPortateis.setTipoRetorno(RETORNO_BUTTON_OK);
				
					if(exibeCampos) {
						if(validaQuantidade()) {
							// Armazena a opção escolhida
							retornoSeguroPortateis.setQuantidade(quantidade);
							retornoSeguroPortateis.setGarantiaComplementar( (GarantiaComplementar) getVetorGarantiasComplementares().get(ind));
							tela.dispose();
						}
					} else {
						retornoSeguroPortateis.setGarantiaComplementar( (GarantiaComplementar) getVetorGarantiasComplementares().get(ind));
						tela.dispose();
					}
					
				}
			});
		}
		return btOk;
	}

	/**
	 * This method initializes btCancela
	 *
	 * @return javax.swing.JButton
	 */
	final JButton getBtCancela()
	{
		if (btCancela == null)
		{
			btCancela = new JButton();
			
			btCancela.setText("Cancelar");
			btCancela.setFont(new Font("MS Sans Serif", Font.BOLD, 11));
			
			// Cancel's key and mouse handling live in separate listener classes that receive this
			// dialog.
			btCancela.addKeyListener(new TelaExibeSeguroPortateisClosure6(this));

			btCancela.addMouseListener(new TelaExibeSeguroPortateisClosure7(this));
			btCancela.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					System.out.println("actionPerformed()");
					// Cancel's action records RETORNO_BUTTON_CANCEL and closes without storing a
					// guarantee or a quantity.
					retornoSeguroPortateis.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
			});
		}
		return btCancela;
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			jPanel = new JPanel();
			jPanel.setToolTipText("jPanel");
			jPanel.setPreferredSize(new Dimension(40, 25));
		}
		return jPanel;
	}

	/**
	 * Acts only when linhaGeral equals tam_linhas, which is one past the last row: focus moves to
	 * the quantity field or OK, then it tries to open an editor at column 0 of that row. Any other
	 * row leaves focus and selection unchanged.
	 */
	public void ajustaFocoElementosTabela(JTable tabela, int linhaGeral, int colunaGeral, boolean exibeCampos)
	{
		int qtdColunas = 0;
		qtdColunas = tabela.getColumnCount();


		int qtdLinhas = tabela.getRowCount() - 1 ;

		int coluna = colunaGeral;
		int linha = linhaGeral;

		if(tam_linhas == linhaGeral)
		{
			if(exibeCampos) {
				getJTextQtd().requestFocus();
			} else {
				getBtOk().requestFocus();
			}
		
			tabela.editCellAt(linha, 0);
			Component editor =
				tabela.getCellEditor().getTableCellEditorComponent(tabela, tabela
				.getValueAt(linha, 0), true, linha, 0);
		}

	}

		/**
		 * Model that refuses editing for every cell, whatever row and column are passed, keeping
		 * all rows read-only.
		 */
		static class SimpleTableModel extends DefaultTableModel {
			private final TelaExibeSeguroPortateis tela;

			public SimpleTableModel(TelaExibeSeguroPortateis tela) {
				this.tela = tela;
			}

			public boolean isCellEditable(int row, int column) {
				// editing not allowed
			     return false;
			}
		}

	/**
	 * Quantity row holding a label, the formatted field and a spacer; the label stays empty and
	 * the field hidden until exibeCamposDefault() fills them.
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jQtd = new JLabel();
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(600, 30));
			jPanel2.setToolTipText("jPanel2");
			jQtd.setText("");
			jQtd.setPreferredSize(new Dimension(100, 25));
			jPanel2.add(jQtd, null);
			jPanel2.add(getJTextQtd(), null);
			jPanel2.add(getJPanel3(), null);
		}
		return jPanel2;
	}

	final JFormattedTextField getJTextQtd() {
		if (jTextQtd == null) {

			// One mask serves as the display, edit and null formatter, so the field keeps the same
			// six-position numeric mask in every state.
			DefaultFormatterFactory factory = new DefaultFormatterFactory();
			MaskFormatter mask = this.permitirNumerico();
			factory.setDisplayFormatter(mask);
			factory.setEditFormatter(mask);
			factory.setNullFormatter(mask);

			jTextQtd = new JFormattedTextField();
			jTextQtd.setFormatterFactory(factory);
			jTextQtd.setPreferredSize(new Dimension(60, 25));
			// Hidden by default; only exibeCamposDefault() makes it visible, and only when
			// exibeCampos is true.
			jTextQtd.setVisible(false);

			jTextQtd.addKeyListener(new TelaExibeSeguroPortateisClosure9(this));
		}
		return jTextQtd;
	}
	
	/**
	 * Runs after the components exist: it shows the label and field, prefills the field with the
	 * starting quantity (3 becomes "3") and shows the product description.
	 */
	private void exibeCamposDefault() {
		if(exibeCampos) {
			jQtd.setVisible(true);
			jTextQtd.setVisible(true);
			
			jQtd.setText(MensagensPDV.getDescricao("CAMPO2_TELA_PRODUTO"));
			jTextQtd.setText(quantidade + "");
			jDescricao.setText(descricaoProduto);
		}
		
	}

	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setPreferredSize(new Dimension(410, 20));
		}
		return jPanel3;
	}

	/**
	 * Parses the trimmed field text. A number above the starting quantity shows
	 * GARANTIA_QUANTIDADE, zero or a negative number shows GARANTIA_QUANTIDADE_INVALIDA, and any
	 * other number is kept in quantidade. With quantidade 3, "5" is refused, while "2" sets
	 * quantidade to 2 and returns true.
	 */
	final boolean validaQuantidade() {

		boolean retorno = true;

		try {
			int tempQuantidade = Integer.parseInt(jTextQtd.getText().trim());
			if (tempQuantidade > quantidade) {
				
				JOptionPane.showMessageDialog(null, MensagensPDV.getDescricao("GARANTIA_QUANTIDADE")+" ","Erro", JOptionPane.WARNING_MESSAGE);
				jTextQtd.requestFocus();
				retorno = false;
				
			} else if((jTextQtd.getText() != null && jTextQtd.getText().equals("")) || tempQuantidade <=0) {
			
				JOptionPane.showMessageDialog(null, MensagensPDV.getDescricao("GARANTIA_QUANTIDADE_INVALIDA")+" ","Erro", JOptionPane.WARNING_MESSAGE);
				jTextQtd.requestFocus();
				retorno = false;
				
			} else {

				// quantidade is overwritten, so a later validation on this same dialog would cap
				// at the accepted value.
				quantidade = Integer.parseInt(jTextQtd.getText().trim());
				retorno = true;
			
			}

		} catch (NumberFormatException n) {
			// Text that is still not a number after trim(), such as an empty field or "1 2" with
			// an inner space, ends up here; unlike the other two failures, focus is not moved back
			// to the field.
			JOptionPane.showMessageDialog(null, MensagensPDV.getDescricao("GARANTIA_QUANTIDADE_INVALIDA")+" ","Erro", JOptionPane.WARNING_MESSAGE);
			retorno = false;
		}
		return retorno;
	}
	
	/**
	 * Builds a six-position mask in which each * accepts one character, restricted to digits and
	 * space; validaQuantidade() trims surrounding spaces before parsing. A ParseException is only
	 * printed, and null is then returned.
	 */
	public MaskFormatter permitirNumerico()
	{
		MaskFormatter maskSub = null;

		try
		{
			String valido = "0123456789 ";
			maskSub = new MaskFormatter("******");
			maskSub.setValidCharacters(valido);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return maskSub;
	}

}
