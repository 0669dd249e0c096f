/*
 * Shows a dialog where the user picks one complementary warranty, or portable-device insurance
 * when GerenciadorCMOS.getEhSeguroPortateis is true, from a read-only table, and can optionally
 * enter how many units it covers. A constructor stores the options, which
 * setVetorGarantiasComplementares sorts by numeric type. Then initialize builds the panels, fills
 * the table, shows the quantity field when exibeCampos is set, sets the title and calls show().
 * Enter, the OK button, Escape or Cancel write the outcome into a
 * RetornoTelaExibeGarantiaComplementar and dispose the dialog, and the caller reads it through
 * play(). For a modal dialog, show() blocks until that dispose, so play() is meaningful only after
 * construction returns.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class TelaExibeGarantiaComplementar extends CSIDialog {

	private static final long serialVersionUID = -1045006604761044262L;
	
	private javax.swing.JPanel jContentPane = null;
	private javax.swing.JPanel jPanel1 = null;
	private javax.swing.JPanel jPanel5 = null;
	private javax.swing.JPanel jPanel6 = null;
	/**
	 * Number of rows loaded by mostraDadosTela; ajustaFocoElementosTabela compares a target row
	 * with it to tell when the cursor has moved past the last row.
	 */
	private int tam_linhas = 0;

	/**
	 * Result filled by the key and action listeners; initialize creates it before show() so it
	 * exists when any listener runs.
	 */
	RetornoTelaExibeGarantiaComplementar  retornoGarantiaComplementar;
	
	/**
	 * Codes stored through setTipoRetorno: OK is set by Enter or the OK button, CANCEL by Escape
	 * or Cancel.
	 */
	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;
	/**
	 * When true, the quantity field is shown and every confirm path must pass validaQuantidade
	 * before closing; the four-argument constructor leaves it false.
	 */
	boolean exibeCampos;
	private String descricaoProduto;
	/**
	 * Starts as the maximum number of units allowed; validaQuantidade overwrites it with the
	 * accepted entry, which is then copied into the result.
	 */
	int quantidade;
	private Vector vetorGarantiasComplementares = null;
	/**
	 * Cleared by the table's focus listener once the first-focus edit of cell (0,0) completes.
	 */
	boolean focoInicial = true;
	
	
	private ParametrosInternacionalizacao inter = null;
	private Componente componente = null;
	/**
	 * Self reference that the anonymous listeners use to dispose the dialog.
	 */
	TelaExibeGarantiaComplementar tela = null;
	
	/**
	 * This is the default constructor
	 */
	public TelaExibeGarantiaComplementar() {
		super();
		initialize();
	}
	
	public TelaExibeGarantiaComplementar(Frame owner, boolean modal,
			Vector garantia, Componente componente) {
		super(owner, modal);
		this.tela = this;
		this.inter = componente.getConfiguracao().getParametroInternacionalizacao();
		this.componente = componente;
		// The options must be stored and sorted before initialize, because mostraDadosTela reads
		// them to build the table; quantidade and exibeCampos keep their defaults 0 and false
		// here, so the quantity field stays hidden.
		this.setVetorGarantiasComplementares(garantia);
		initialize();
	}
	
	public TelaExibeGarantiaComplementar(Frame owner, boolean modal,
			Vector garantia, Componente componente, int quantidade, String descricaoProduto, boolean exibeCampos) {
		super(owner, modal);
		initialize(garantia, componente, quantidade, descricaoProduto, exibeCampos);	
	}

	public TelaExibeGarantiaComplementar(Dialog owner, boolean modal,
			Vector garantia, Componente componente, int quantidade, String descricaoProduto, boolean exibeCampos) {
		super(owner, modal);
		initialize(garantia, componente, quantidade, descricaoProduto, exibeCampos);	
	}
	
	/**
	 * Shared by the two seven-argument constructors: copies the arguments into fields, then runs
	 * the sorting setter and initialize in that order.
	 */
	private void initialize(Vector garantia, Componente componente, int quantidade, String descricaoProduto, boolean exibeCampos){
		this.quantidade = quantidade;
		this.descricaoProduto = descricaoProduto;
		this.exibeCampos = exibeCampos;
		this.tela = this;
		this.inter = componente.getConfiguracao().getParametroInternacionalizacao();
		this.componente = componente;
		this.setVetorGarantiasComplementares(garantia);
		initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
        // Order matters: getJContentPane lazily creates the table, labels and field that
        // mostraDadosTela and exibeCamposDefault write to, and show() comes last so the dialog
        // appears fully built with its result object ready.
        this.setSize(650, 350);
        this.setContentPane(getJContentPane());
        this.mostraDadosTela();
        this.exibeCamposDefault();
        
        retornoGarantiaComplementar = new RetornoTelaExibeGarantiaComplementar();
        ControladorPerifericos control = this.componente.getPerifericos();
    	GerenciadorCMOS cmos =((GerenciadorCMOS)control.getCmos());
    	
    	// Portable-insurance mode changes only the title here; mostraDadosTela also drops the
    	// validity column in this mode.
    	if (cmos.getEhSeguroPortateis()) {
    		this.setTitle("Seguro Roubo Portateis");
    	} 
    	else  {
    		this.setTitle("Garantia Complementar");
    	}
	
    	// For a modal dialog this call does not return until a listener calls dispose.
    	this.show();  
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new javax.swing.JPanel();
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
	private javax.swing.JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new javax.swing.JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.setPreferredSize(new Dimension(500, 100));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			// Each child is 600 pixels wide inside the 650-pixel dialog, so FlowLayout wraps them
			// onto separate lines: description, table, quantity row, buttons.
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
	private javax.swing.JPanel getJPanel5() {
		if (jPanel5 == null) {
			// jDescricao is created here and later filled with the product description by
			// exibeCamposDefault.
			jDescricao = new JLabel();
			jPanel5 = new javax.swing.JPanel();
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
	private javax.swing.JPanel getJPanel6() {
		if (jPanel6 == null) {
			jPanel6 = new javax.swing.JPanel();
			jPanel6.setPreferredSize(new Dimension(600, 35));
			jPanel6.setName("jPanel6");
			jPanel6.add(getBtOk(), null);
			// Empty 40-pixel panel that spaces the OK and Cancel buttons apart.
			jPanel6.add(getJPanel(), null);
			jPanel6.add(getBtCancela(), null);
		}
		return jPanel6;
	}

	// MOSTRA DADOS DA TELA
	private void mostraDadosTela(){

		// Builds one row per option: the description, then the validity in months (omitted in
		// portable-insurance mode), then the formatted value. The column headers follow the same
		// rule, so the table has two or three columns.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = ((GerenciadorCMOS)control.getCmos());
		
		int tam = 0;
		
		if(this.getVetorGarantiasComplementares() != null ){
			tam = this.getVetorGarantiasComplementares().size();
			Vector cols = new Vector();
			Vector rows = new Vector();
			for (int i=0;i<tam;i++){
				String[] linha = new String[3];
				Vector list = new Vector();

				String descricao = ((GarantiaComplementar)this.getVetorGarantiasComplementares().get(i)).getDescricaoGarantia();
				list.add(descricao); 
				
				if (!cmos.getEhSeguroPortateis()) {  // não exibe o tempo para seguro de portáteis
					// Example: a tempoGarantia of 12 becomes "12 " followed by the months text
					// from MensagensPDV.
					list.add(new StringBuffer().append(new Integer(((GarantiaComplementar) this.getVetorGarantiasComplementares().get(i)).getTempoGarantia())).append(" ").append(MensagensPDV.getDescricao("GARANTIA_TEMPO_EM_MESES")).toString());
				}

				CSIBigDecimal valor = ((GarantiaComplementar)this.getVetorGarantiasComplementares().get(i)).getValorGarantia();
				// The value is turned into display text by StringUtil, so every cell of the row
				// holds a string.
				String valorForm = StringUtil.numeroToString(valor, 2, 0, ",", "", false);				
				list.add(valorForm); 
				
				rows.add(list);
			}
			tam_linhas = tam;
			
			cols.addElement(MensagensPDV.getConstante("REL_DESCRICAO").getDescricao());
			if (!cmos.getEhSeguroPortateis()) {
				cols.addElement(MensagensPDV.getConstante("TELA_GARANTIA_VALIDADE").getDescricao());
			}
			cols.addElement(MensagensPDV.getConstante("PDV277").getDescricao());
			
        	SimpleTableModel simple = new SimpleTableModel(this);
        	simple.setDataVector( rows, cols );
        	simple.isCellEditable(-1,-1);
        	// table already exists because getJContentPane built it, so this method must run after
        	// the content pane is set.
        	table.setModel(simple);
        	// Selects the first row so that confirming without moving the cursor picks option 0;
        	// this needs at least one option, since JTable throws IllegalArgumentException when
        	// asked to select a row that an empty table lacks.
        	table.setRowSelectionInterval(0,0);
        	
        	// Column indexes differ by mode: index 2 exists only when the validity column was
        	// added.
        	if (cmos.getEhSeguroPortateis()) {
        		table.getColumnModel().getColumn(0).setPreferredWidth(320);
        		table.getColumnModel().getColumn(1).setPreferredWidth(-1);
        	}
        	else {
            	table.getColumnModel().getColumn(0).setPreferredWidth(320);
            	table.getColumnModel().getColumn(1).setPreferredWidth(-1);
            	table.getColumnModel().getColumn(2).setPreferredWidth(-1);
        	}
        	
        	table.repaint();
        }
	}
	
	/**
	 * This method play.
	 * @return RetornoTelaExibeGarantiaComplementar
	 */
	public RetornoTelaExibeGarantiaComplementar play() {
		// Returns the result object; its tipoRetorno tells OK from cancel, and the chosen option
		// and quantity are set only on the OK path, so read it after the dialog has been disposed.
		return retornoGarantiaComplementar;
	}
	
	public Vector getVetorGarantiasComplementares() {
		return vetorGarantiasComplementares;
	}
	
    /**
     * Orders options by tipoGarantia parsed as an int, so "2" sorts before "10", unlike a string
     * comparison; every element must be a GarantiaComplementarExtensivel with a numeric type, or
     * compare throws ClassCastException or NumberFormatException.
     */
    private class Comparador implements Comparator{
    	public int compare(Object p1, Object p2) {
	  		int v1 = Integer.parseInt(((GarantiaComplementarExtensivel)p1).getTipoGarantia());
	  		int v2 = Integer.parseInt(((GarantiaComplementarExtensivel)p2).getTipoGarantia());
	  		
	  		if (v1 < v2)return -1;
	  		if (v1 > v2) return 1;
	  		
	  		return 0;
    	}
		
	    public boolean equals(GarantiaComplementarExtensivel p2) {
	    	return this.equals(p2);
	    }
    }

	/**
	 * This method setVetorGarantiasComplementares
	 * @param vetorGarantiasComplementares
	 */
    public void  setVetorGarantiasComplementares(Vector vetorGarantiasComplementares){
	  	
    	// ordena Vetor
    	
    	if(vetorGarantiasComplementares != null){
	    	// Sorts in place: the contents are copied to an array, sorted and written back into
	    	// the same Vector, so the caller's vector is reordered too. Arrays.sort on objects is
	    	// stable, so options with equal types keep their input order. A null vector is stored
	    	// as is and leaves the table empty.
	    	Object[] arrayVetor = vetorGarantiasComplementares.toArray();
	    	Arrays.sort(arrayVetor, new Comparador());
	  		vetorGarantiasComplementares.clear();
	  		for (int i=0; i<arrayVetor.length; i++){
			  GarantiaComplementarExtensivel type = (GarantiaComplementarExtensivel) arrayVetor[i];
			  vetorGarantiasComplementares.add(type);
	  		}
    	}
		
        // Only stores the vector; the table is built from it once in initialize, so a later call
        // does not change the displayed rows.
        this.vetorGarantiasComplementares = vetorGarantiasComplementares;
    }

	private DefaultTableModel modeloTabela = null;
	/**
	 * Created lazily by getTable; read directly by mostraDadosTela and the listeners.
	 */
	JTable table = null;
	private javax.swing.JScrollPane jScrollPane = null;
	private javax.swing.JButton btOk = null;
	private javax.swing.JButton btCancela = null;
	private javax.swing.JPanel jPanel = null;
	private javax.swing.JPanel jPanel2 = null;
	private javax.swing.JLabel jDescricao = null;
	private javax.swing.JLabel jQtd = null;
	/**
	 * Quantity entry created by getJTextQtd; hidden unless exibeCampos is set.
	 */
	JFormattedTextField jTextQtd = null;
	private javax.swing.JPanel jPanel3 = null;
	
	/**
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */    
	final JTable getTable() {
		// Lazily creates the single-selection table and wires its focus and keyboard handling; the
		// scroll pane calls this while the content pane is being built.
		if (table == null) {
			table = new JTable();
			table.setAutoCreateColumnsFromModel(true);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setOpaque(false);
			table.setPreferredSize(new Dimension(600, 300));
			table.addFocusListener(new FocusAdapter() {                                                                          
				public void focusGained(FocusEvent e) {
					// On the first focus gain it tries to start editing cell (0,0) and focus that
					// editor; focoInicial is cleared only if this completes, and any exception is
					// ignored, so the attempt repeats on the next focus gain.
					if(focoInicial ){
		                try {
							table.editCellAt(0,0);
							table.getCellEditor().getTableCellEditorComponent(table, table.getValueAt(0,0), true,0,0).requestFocus();
							focoInicial = false;
						}
						catch (Exception r) { }
					}
				}
			});
			
			table.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// TAB leaves the table: focus goes to the quantity field when it is shown,
					// otherwise to OK.
					if (e.getKeyCode() == KeyEvent.VK_TAB) {
						ajustaFocoElementosTabela(table, table.getSelectedRow(),table.getSelectedColumn(), exibeCampos);
						if(exibeCampos){
							getJTextQtd().requestFocus( );
						}else {
							getBtOk().requestFocus(); 
						}
					//Quando pressionado a tecla para baixo, o cursor deve se movimentar para baixo.
					}else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
						// Passes the row below the selection; when that equals tam_linhas the
						// cursor was on the last row and focus moves out, e.g. with 3 rows and row
						// 2 selected, 2+1 = 3.
						ajustaFocoElementosTabela(table, table.getSelectedRow()+1,table.getSelectedColumn(),exibeCampos);;

					//Quando pressionado Enter, o retorno para a tela deve ser o botão OK.
					}else if (e.getKeyCode() == KeyEvent.VK_ENTER) {

						// Enter confirms like the OK button; tipoRetorno is set to OK before
						// validation, so a rejected quantity leaves the dialog open with that
						// value already stored.
						retornoGarantiaComplementar.setTipoRetorno(RETORNO_BUTTON_OK);
						int ind = 0;
						if(getTable() != null){
							ind = getTable().getSelectedRow();
						}
						// getSelectedRow returns -1 when nothing is selected; the first option is
						// used then.
						if(ind<0) ind = 0;
						if(exibeCampos){
							if(validaQuantidade()){
								retornoGarantiaComplementar.setQuantidade(quantidade);
								retornoGarantiaComplementar.setGarantiaComplementarExtensivel(((GarantiaComplementarExtensivel)getVetorGarantiasComplementares().get(ind)));
								tela.dispose();
							}
						}else{
							retornoGarantiaComplementar.setGarantiaComplementarExtensivel(((GarantiaComplementarExtensivel)getVetorGarantiasComplementares().get(ind)));
							tela.dispose();
						}						

					}else if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
						// Escape cancels without setting an option.
						System.out.println("keyPressed() - ESCAPE");
						retornoGarantiaComplementar.setTipoRetorno(RETORNO_BUTTON_CANCEL);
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
	private javax.swing.JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new javax.swing.JScrollPane();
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
	final javax.swing.JButton getBtOk() {
		// OK reacts to Enter, Escape, TAB and the arrow keys as well as to its action; each
		// confirm path repeats the select, validate and dispose steps of the table's Enter
		// handler, so a change to that logic must be made in all three places.
		if (btOk == null) {
			btOk = new javax.swing.JButton();
			btOk.setText("OK");
			btOk.setFont(new Font("MS Sans Serif", Font.BOLD, 11));
			btOk.setPreferredSize(new Dimension(83, 25));
			btOk.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e){
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						System.out.println("keyPressed() - ENTER");
						retornoGarantiaComplementar.setTipoRetorno(RETORNO_BUTTON_OK);
						int ind = 0;
						if(getTable() != null){
							ind = getTable().getSelectedRow();
						}
						if(ind<0) ind = 0;
						if(exibeCampos){
							if(validaQuantidade()){
								retornoGarantiaComplementar.setQuantidade(quantidade);
								retornoGarantiaComplementar.setGarantiaComplementarExtensivel(((GarantiaComplementarExtensivel)getVetorGarantiasComplementares().get(ind)));
								tela.dispose();
							}
						}else{
							retornoGarantiaComplementar.setGarantiaComplementarExtensivel(((GarantiaComplementarExtensivel)getVetorGarantiasComplementares().get(ind)));
							tela.dispose();
						}						
						
					}else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						System.out.println("keyPressed() - ESCAPE");
						retornoGarantiaComplementar.setTipoRetorno(RETORNO_BUTTON_CANCEL);
						tela.dispose();
						
					}else if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN){
						getBtCancela().requestFocus( true );
						//Quando pressionado o direcional para cima de dentro do botão OK, o foco deve ser dado para o campo de quantidade
						// ou para a tabela caso o campo quantidade não esteja visível.
					}else if (e.getKeyCode() == KeyEvent.VK_UP){
						System.out.println("TAB NO CANCELA");
						if(exibeCampos){
							jTextQtd.requestFocus( true);
						}else {
							getTable().requestFocus( true );
						}
					}
					
				}
 			});
			btOk.addMouseListener(new TelaExibeGarantiaComplementarClosure4(this));
			// Fired by a click or the button's press key; same selection and validation rules as
			// the Enter handlers.
			btOk.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) { 
					int ind = 0;
					if(getTable() != null){
						ind = getTable().getSelectedRow();
					}
					System.out.println("actionPerformed()");
					if(ind<0) ind = 0;

					retornoGarantiaComplementar.setTipoRetorno(RETORNO_BUTTON_OK);
					if(exibeCampos){
						if(validaQuantidade()){
							retornoGarantiaComplementar.setQuantidade(quantidade);
							retornoGarantiaComplementar.setGarantiaComplementarExtensivel(((GarantiaComplementarExtensivel)getVetorGarantiasComplementares().get(ind)));
							tela.dispose();
						}
					}else{
						retornoGarantiaComplementar.setGarantiaComplementarExtensivel(((GarantiaComplementarExtensivel)getVetorGarantiasComplementares().get(ind)));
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
	final javax.swing.JButton getBtCancela() {
		if (btCancela == null) {
			btCancela = new javax.swing.JButton();
			btCancela.setText("Cancelar");
			btCancela.setFont(new Font("MS Sans Serif", Font.BOLD, 11));
			btCancela.addKeyListener(new TelaExibeGarantiaComplementarClosure6(this));
			btCancela.addMouseListener(new TelaExibeGarantiaComplementarClosure7(this));
			// Cancel only records RETORNO_BUTTON_CANCEL and disposes; no option or quantity is
			// set.
			btCancela.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) { 
					System.out.println("actionPerformed()");
	  				retornoGarantiaComplementar.setTipoRetorno(RETORNO_BUTTON_CANCEL);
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
	private javax.swing.JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new javax.swing.JPanel();
			jPanel.setToolTipText("jPanel");
			jPanel.setPreferredSize(new Dimension(40, 25));
		}
		return jPanel;
	}
	
	//Faz gerenciamento do foco na tabela.
	public void ajustaFocoElementosTabela(JTable tabela, int linhaGeral, int colunaGeral, boolean exibeCampos){
		
		// Only the row is used: when linhaGeral equals tam_linhas, focus moves to the quantity
		// field or to OK. editCellAt then returns false for a row out of range, so passing the row
		// past the end is harmless.
		int qtdColunas = 0;
		qtdColunas = tabela.getColumnCount();	
		int qtdLinhas = tabela.getRowCount() - 1;
		int coluna = colunaGeral;
		int linha = linhaGeral;
		
		if( tam_linhas == linhaGeral ){		
			if(exibeCampos)
				getJTextQtd().requestFocus( );
			else
				getBtOk().requestFocus(); 
		}
		
			tabela.editCellAt(linha, 0);
			// as celulas nao sao editaveis, entao pode nao haver editor ativo
			if (tabela.getCellEditor() != null) {
				tabela.getCellEditor().getTableCellEditorComponent(tabela, tabela.getValueAt(linha, 0), true, linha, 0);
			}

	}
	
	/**
	 * Table model whose cells are all read-only, so the table only selects rows and never opens an
	 * editor.
	 */
	static class SimpleTableModel extends DefaultTableModel {
		
		private final TelaExibeGarantiaComplementar parent;

		public SimpleTableModel(TelaExibeGarantiaComplementar parent) {
			this.parent = parent;
		}
		
		public boolean isCellEditable(int row, int column) {
			  return false;
		}
	}
	
	/**
	 * Quantity row made of the label, the formatted field and a spacer; the label text stays empty
	 * and the field hidden until exibeCamposDefault runs with exibeCampos set.
	 */
	private javax.swing.JPanel getJPanel2() {
		if (jPanel2 == null) {
			jQtd = new JLabel();
			jPanel2 = new javax.swing.JPanel();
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
	
	final javax.swing.JFormattedTextField getJTextQtd() {
		if (jTextQtd == null) {
			
	    	// The same mask is used for display, editing and a null value, so the field always
	    	// keeps six positions limited to digits and spaces.
	    	DefaultFormatterFactory factory = new DefaultFormatterFactory();
	    	MaskFormatter mask = permitirNumerico();
	    	
	    	factory.setDisplayFormatter(mask);
	    	factory.setEditFormatter(mask);
	    	factory.setNullFormatter(mask);
	    	
			jTextQtd = new JFormattedTextField();
			jTextQtd.setFormatterFactory(factory);
			jTextQtd.setPreferredSize(new Dimension(60, 25));
			// Hidden by default; exibeCamposDefault shows it.
			jTextQtd.setVisible(false);
			jTextQtd.addKeyListener(new TelaExibeGarantiaComplementarClosure9(this));
		}
		return jTextQtd;
	}	
	
	private void exibeCamposDefault(){
		// Fills the quantity row and description only in quantity mode; the field starts with the
		// allowed maximum.
		if(exibeCampos){
			jQtd.setVisible(true);
			jTextQtd.setVisible(true);
			jQtd.setText(MensagensPDV.getDescricao("CAMPO2_TELA_PRODUTO"));
			jTextQtd.setText(""+quantidade);
			jDescricao.setText(descricaoProduto);
		}
	}
	
	private javax.swing.JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new javax.swing.JPanel();
			jPanel3.setPreferredSize(new Dimension(410, 20));
		}
		return jPanel3;
	}
	
	final boolean validaQuantidade(){
		boolean retorno = true; 
		
		try{
			// Spaces left by the mask are trimmed before parsing, e.g. "3     " parses as 3, while
			// an empty entry or one with an inner space such as "1 2" throws NumberFormatException
			// and shows the invalid-quantity warning.
			int tempQuantidade = Integer.parseInt(jTextQtd.getText().trim());
			
			// Example with quantidade 3: entering 5 is rejected as above the maximum, 0 is
			// rejected as invalid, and 2 is accepted and replaces quantidade.
			if(tempQuantidade> quantidade){
				JOptionPane.showMessageDialog(null,
		                new StringBuffer().append(MensagensPDV.getDescricao("GARANTIA_QUANTIDADE")).append(" ").toString(),
		                "Erro", JOptionPane.WARNING_MESSAGE);
				jTextQtd.requestFocus();
				retorno = false;
			}else if((jTextQtd.getText() != null && jTextQtd.getText().equals("")) || tempQuantidade <=0 ){
				JOptionPane.showMessageDialog(null,
		                new StringBuffer().append(MensagensPDV.getDescricao("GARANTIA_QUANTIDADE_INVALIDA")).append(" ").toString(),
		                "Erro", JOptionPane.WARNING_MESSAGE);
				jTextQtd.requestFocus();
				retorno = false;
			}else {
				quantidade = Integer.parseInt(jTextQtd.getText().trim());
				retorno = true;
			}
		}catch( NumberFormatException n){
			JOptionPane.showMessageDialog(null,
	                new StringBuffer().append(MensagensPDV.getDescricao("GARANTIA_QUANTIDADE_INVALIDA")).append(" ").toString(),
	                "Erro", JOptionPane.WARNING_MESSAGE);
			retorno = false;
		}
		
		return retorno;
	}	
	
	/**
	 *
	 * Retorna mascara para campos numericos.
	 *
	 */     
	public MaskFormatter permitirNumerico() {
		// Builds a new six-position mask that accepts only digits and spaces; if the pattern fails
		// to parse, the stack trace is printed and null is returned.
		MaskFormatter	maskSub = null;
		try{
			maskSub=new MaskFormatter("******");
			maskSub.setValidCharacters("0123456789 ");
		}catch(ParseException e){
			e.printStackTrace();
		}
		return maskSub;
	}
	
} 

//----- FIM TelaExibeGarantiaComplementar
