/*
 * Shows a dialog that lists discount-coupon campaigns taken from a
 * DadosInfoCampanhasAutorizadorExterno and lets the operator confirm one or cancel. The
 * constructors that take data store the data and the exibeCampos flag. They then build the lazily
 * created panels, fill the table in mostraDadosTela, create the result holder and show the dialog.
 * Each row is parsed from a fixed-width coupon string and paired by index with the campaign and
 * store vectors. The table and the OK and Cancelar buttons write a RETORNO_BUTTON_* code, and for
 * a confirm also the chosen campaign and its coupon string, into retornoCampanhas, then dispose
 * the dialog; the caller reads the result through play().
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosInfoCampanhasAutorizadorExterno;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.BorderLayout;
import java.awt.Component;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * Subclass of CSIDialog; its anonymous listeners close it through the tela field instead of this,
 * because inside them this is the listener.
 */
public class TelaExibeCampanhas extends CSIDialog {

	private JPanel jContentPane = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel5 = null;
	private JPanel jPanel6 = null;
	/**
	 * Number of rows actually placed in the table; ajustaFocoElementosTabela compares a row index
	 * against it to detect a move past the last row.
	 */
	private int tam_linhas = 0;
	RetornoTelaExibeCampanhas retornoCampanhas;
	/**
	 * Campaigns in table row order, holding only non-null ones; the confirm handlers index it with
	 * the selected row.
	 */
	Vector vecCampanhaC = new Vector();
	
	/**
	 * Codes written into the result's tipoRetorno: OK on a confirm, CANCEL on Escape or Cancelar.
	 */
	public static int RETORNO_BUTTON_OK = 0; 
	public static int RETORNO_BUTTON_CANCEL = 1; 
	
	
	/**
	 * When true, the quantity field joins focus traversal and Enter in the table records OK
	 * without closing; the Frame constructor without this argument leaves it false.
	 */
	boolean exibeCampos;
	
	DadosInfoCampanhasAutorizadorExterno dados = null;
    
	/**
	 * Cleared only after the first focus-gain attempt to open cell (0,0) completes without an
	 * exception.
	 */
	boolean focoInicial = true;
    
	private ParametrosInternacionalizacao inter = null;
	
	/**
	 * Set to this by the constructors that receive data; the listeners call tela.dispose() to
	 * close.
	 */
	TelaExibeCampanhas tela = null;

	
	
	public TelaExibeCampanhas(Componente componente){
		initialize(componente);
	}
	
	public TelaExibeCampanhas(Frame owner, boolean modal,DadosInfoCampanhasAutorizadorExterno dados, Componente componente) {
		super(owner,modal);
		tela = this;
        this.inter = componente.getConfiguracao().getParametroInternacionalizacao();
		this.setDadosInfoCampanhas(dados);
		initialize(componente);		
	}
	
	public TelaExibeCampanhas(Frame owner, boolean modal,DadosInfoCampanhasAutorizadorExterno dados, Componente componente,boolean exibeCampos) {
		super(owner,modal);
		initialize(dados,componente,exibeCampos);
	}
	
	public TelaExibeCampanhas(Dialog owner, boolean modal,DadosInfoCampanhasAutorizadorExterno dados, Componente componente,boolean exibeCampos) {
		super(owner,modal);
		initialize(dados,componente,exibeCampos);
	}
	
	/**
	 * inter and dados must be set before initialize(componente), because that method fills the
	 * table from dados at once.
	 */
	private void initialize(DadosInfoCampanhasAutorizadorExterno dados, Componente componente, boolean exibeCampos){
		this.exibeCampos = exibeCampos;
		tela = this;
        this.inter = componente.getConfiguracao().getParametroInternacionalizacao();
		this.setDadosInfoCampanhas(dados);
		initialize(componente);
	}
	
	

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize(Componente componente) {
		// Order matters: the content pane, and with it the table, must exist before
		// mostraDadosTela sets the model, and retornoCampanhas must exist before show() lets the
		// listeners run.
		this.setSize(650, 350);
		this.setContentPane(getJContentPane());
		mostraDadosTela(componente);
		retornoCampanhas = new RetornoTelaExibeCampanhas();
		this.setTitle("Reimpressao de Campanhas");
		this.show();
	}
	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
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
	private JPanel getJPanel1() {
		// Adds the sections in FlowLayout order: heading label, scrolling table, quantity row,
		// button row.
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.setPreferredSize(new Dimension(500, 100));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(
					BevelBorder.LOWERED));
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
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			// jDescricao is created here, so it stays null until this panel is built; its text
			// starts empty.
			jDescricao = new JLabel();
			jPanel5 = new JPanel();
			jPanel5.setPreferredSize(new Dimension(600, 35));
			jPanel5.setName("jPanel5");
			jDescricao.setText("");
			jDescricao.setPreferredSize(new Dimension(300, 25));
			jDescricao.setFont(new Font("Dialog",
					java.awt.Font.BOLD, 16));
			jPanel5.add(jDescricao, null);
		}
		return jPanel5;
	}
	
	/**
	 * This method initializes jPanel6	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel6() {
		if (jPanel6 == null) {
			jPanel6 = new JPanel();
			jPanel6.setPreferredSize(new Dimension(600, 35));
			jPanel6.setName("jPanel6");
			jPanel6.add(getBtOk(), null);
			// The empty jPanel only puts space between the OK and Cancelar buttons.
			jPanel6.add(getJPanel(), null);
			jPanel6.add(getBtCancela(), null);
		}
		return jPanel6;
	}
	

	private void mostraDadosTela(Componente componente) {
		
		Vector cols = new Vector();
		Vector rows = new Vector();
		
		String dataEmissao = "";
		String numeroCupom = "";
		String codigoLoja="";
		String codigoCampanha = "";
		
		Campanha campanha = null;
		Loja loja = null;
		
		int tam = 0;
		
		
		// With no coupon list the table gets no model and tam_linhas stays 0.
		if(dados.getInfoCupomDesconto()!=null) {
			// The coupon, campaign and store vectors are read with the same index i, so they must
			// be parallel and at least as long as the coupon list.
			for(int i=0; i<dados.getInfoCupomDesconto().size();i++) {
				String mac = (String) dados.getInfoCupomDesconto().get(i);
				// Each coupon entry must have at least 29 characters, or substring throws.
				// Characters 13 to 18 and 6 to 9 go through Integer.parseInt to drop leading
				// zeros, e.g. "000042" becomes "42"; a non-digit there throws
				// NumberFormatException.
				numeroCupom = String.valueOf(Integer.parseInt(mac.substring(13,19)));
				// Characters 0 to 5 are split into three pairs joined by slashes, e.g. "123456"
				// becomes "12/34/56".
				dataEmissao = new StringBuffer().append(mac.substring(0,2)).append("/").append(mac.substring(2,4)).append("/").append(mac.substring(4,6)).toString();
				codigoLoja = String.valueOf(Integer.parseInt(mac.substring(6,10)));
				codigoCampanha = mac.substring(19, 29);
				campanha = (Campanha) dados.getVetorCampanhas().get(i);
				loja =  (Loja) dados.getVectorNomeLoja().get(i);
				
				Vector list = new Vector();
				
				// Only entries with a campaign become rows, so table row numbers count kept
				// entries only.
				if(campanha!=null) { // Evitar colocar tabela vazia, e só exibir as que tiverem valores.
					
					vecCampanhaC.add(campanha);
					
					list.add(numeroCupom);
					list.add(dataEmissao);
					if(loja!=null)
						list.add(loja.getCodigo()+" - "+loja.getNomeFantasia());
					else
						list.add(mac.substring(6,10));
					list.add(campanha.getDescricao());
					
					rows.add(list);
					
					tam++;
				}
			}
					
			tam_linhas = tam;
			
			// Four headers from MensagensPDV keys, matching the four values in each row and the
			// four width settings below.
			cols.addElement(MensagensPDV.getDescricao("TELA_EXIBE_CAMPANHAS_CUPOM"));
			cols.addElement(MensagensPDV.getDescricao("TELA_EXIBE_CAMPANHAS_DATA"));
			cols.addElement(MensagensPDV.getDescricao("TELA_EXIBE_CAMPANHAS_LOJA"));
			cols.addElement(MensagensPDV.getDescricao("TELA_EXIBE_CAMPANHAS_DESC"));
			
			// SimpleTableModel makes every cell read-only.
			SimpleTableModel simple = new SimpleTableModel(this);
			simple.setDataVector(rows,cols);
			simple.isCellEditable(-1,-1);
		
			table.setModel(simple);
			// Preselects the first row so the confirm handlers find a selection; with no rows
			// nothing is selected.
			if(tam > 0)
				table.setRowSelectionInterval(0,0);

			// The first two columns get small preferred widths, the store and description columns
			// larger ones.
			table.getColumnModel().getColumn(0).setPreferredWidth(20);
	   		table.getColumnModel().getColumn(1).setPreferredWidth(20);
	    		table.getColumnModel().getColumn(2).setPreferredWidth(100);
		    	table.getColumnModel().getColumn(3).setPreferredWidth(100);

			table.repaint();
			
		}

	
	}

	/**
	 * Returns the holder the listeners fill; its fields are set only after a confirm or cancel
	 * handler has run.
	 */
	public RetornoTelaExibeCampanhas play(){
		return this.retornoCampanhas;	
	}
	
	public DadosInfoCampanhasAutorizadorExterno getDadosInfoCampanhas() {
		return dados;
	}

	public void setDadosInfoCampanhas(
			DadosInfoCampanhasAutorizadorExterno dadosInfoCampanhas) {
		this.dados = dadosInfoCampanhas;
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
	/**
	 * This method initializes table	
	 * 	
	 * @return javax.swing.JTable	
	 */
	final JTable getTable() {
		if (table == null) {
			table = new JTable();
			table.setAutoCreateColumnsFromModel(true);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setOpaque(false);
			table.setPreferredSize(new Dimension(600, 200));
			// On focus, tries once to open an editor on cell (0,0) and move focus into it.
			table.addFocusListener(new  FocusAdapter(){
				@Override
				public void focusGained(FocusEvent e) {
					if(focoInicial){
						// If editCellAt or getCellEditor fails, the exception is swallowed and
						// focoInicial stays true, so the next focus gain tries again.
						try {
							table.editCellAt(0, 0);
							Component c = table.getCellEditor().getTableCellEditorComponent(table,table.getValueAt(0,0),true,0,0);
							c.requestFocus();
							focoInicial = false;
						}catch(Exception ex){
						}	
					}	
				}
			});
			
			table.addKeyListener(new KeyAdapter(){
				public void keyPressed ( KeyEvent e ){
					if( e.getKeyCode() == KeyEvent.VK_TAB ){ //TAB
						// Tab passes the current selection to ajustaFocoElementosTabela and then
						// moves focus to the quantity field or to OK.
						ajustaFocoElementosTabela(table, table.getSelectedRow(),table.getSelectedColumn(),exibeCampos);
						if(exibeCampos)
							getJTextQtd().requestFocus();
						else
							getBtOk().requestFocus();
					
					}
					else if(e.getKeyCode() == KeyEvent.VK_DOWN){
						
						// Passes the row below the selection; when that equals tam_linhas, which
						// is Down on the last row, focus leaves the table.
						ajustaFocoElementosTabela(table, (table.getSelectedRow()+1),table.getSelectedColumn(),exibeCampos);
					
					}
					
					else if(e.getKeyCode() == KeyEvent.VK_ENTER){ // Pressiona ENTER: confirma a campanha selecionada
						
						retornoCampanhas.setTipoRetorno(RETORNO_BUTTON_OK);
						
						int ind = 0;
						
						if(getTable()!=null)
							ind = getTable().getSelectedRow();
						
						// getSelectedRow returns -1 when nothing is selected; it falls back to row
						// 0, and on an empty table vecCampanhaC.get then throws
						// ArrayIndexOutOfBoundsException.
						if(ind<0)
							ind=0;
						// With exibeCampos true, Enter only records OK and leaves the dialog open.
						if(!exibeCampos){
							retornoCampanhas.setCampanha((Campanha) vecCampanhaC.get(ind));
							// The stored coupon string is taken from the coupon list at the same
							// index as the selected row.
							retornoCampanhas.setCodigoMac((String) dados.getInfoCupomDesconto().get(ind));
							tela.dispose();
						}
					}
					else if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
						
						System.out.println("keyPressed() - ESCAPE");
						retornoCampanhas.setTipoRetorno(RETORNO_BUTTON_CANCEL);
						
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
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getTable());
			jScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane.setPreferredSize(new Dimension(600, 140));
			jScrollPane.setName("jScrollPane");
		}
		return jScrollPane;
	}

	/**
	 * This method initializes btOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	final JButton getBtOk() {
		if (btOk == null) {
			btOk = new JButton();
			btOk.setText("OK");
			btOk.setFont(new Font("MS Sans Serif",java.awt.Font.BOLD, 11));
			btOk.setPreferredSize(new Dimension(83, 25));
			// Enter confirms the selected campaign, Escape cancels, and Tab, Down and Up move
			// focus through _pressionaTecla.
			btOk.addKeyListener(new KeyAdapter(){
				public void keyPressed ( KeyEvent e ){
				if(e.getKeyCode() == KeyEvent.VK_ENTER){
					//Pressiona ENTER: confirma a campanha selecionada
					
					System.out.println("keyPressed() - ENTER");
					
					retornoCampanhas.setTipoRetorno(RETORNO_BUTTON_OK);
					
					int ind = 0;
					
					if(getTable()!=null)
						ind = getTable().getSelectedRow();
					
					if(ind<0)
						ind=0;
					
					retornoCampanhas.setCampanha((Campanha) vecCampanhaC.get(ind));
					retornoCampanhas.setCodigoMac((String) dados.getInfoCupomDesconto().get(ind));
					tela.dispose();
				}
				else if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
					
					System.out.println("keyPressed() - ESCAPE");
					retornoCampanhas.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					
					tela.dispose();
				}
				else if( e.getKeyCode() == KeyEvent.VK_TAB ){_pressionaTecla("TAB"); }
				else if( e.getKeyCode() == KeyEvent.VK_DOWN ){_pressionaTecla("DOWN");}
				else if( e.getKeyCode() == KeyEvent.VK_UP ){_pressionaTecla("UP");}

			}
				
				// Tab or Down moves to Cancelar; Up goes back to the quantity field when
				// exibeCampos is true, else to the table.
				private void _pressionaTecla(String tecla){
					if(tecla.equals("TAB") || tecla.equals("DOWN")){
						//						TAB NO CANCELA
						getBtCancela().requestFocus(true);
					}
					else if(tecla.equals("UP")){
						System.out.println("TAB NO CANCELA");
						if(exibeCampos)
							jTextQtd.requestFocus(true);
						else
							getTable().requestFocus(true);
					}
				}
				
				
			
		});
			// A mouse click confirms the selection the same way as Enter.
			btOk.addMouseListener(new MouseAdapter(){
				public void mouseClicked ( MouseEvent e ){
					System.out.println("mouseClicked()");
					
					retornoCampanhas.setTipoRetorno(RETORNO_BUTTON_OK);
	
					int ind = 0;
					
					if(getTable()!=null)
						ind = getTable().getSelectedRow();
					
					if(ind<0)
						ind=0;
					
					retornoCampanhas.setCampanha((Campanha) vecCampanhaC.get(ind));
					retornoCampanhas.setCodigoMac((String) dados.getInfoCupomDesconto().get(ind));
					tela.dispose();
					
				}
			});
			
			// Action events on the button run the same confirmation: selected row, or row 0, then
			// campaign and coupon string, then dispose.
			btOk.addActionListener (new ActionListener(){
				public void actionPerformed(ActionEvent e){
							
					int ind = 0;
					
					if(getTable()!=null)
						ind = getTable().getSelectedRow();
					
					System.out.println("actionPerformed()");
					
					if(ind<0)
						ind=0;
					
					retornoCampanhas.setTipoRetorno(RETORNO_BUTTON_OK);
					
					retornoCampanhas.setCampanha((Campanha) vecCampanhaC.get(ind));
					retornoCampanhas.setCodigoMac((String) dados.getInfoCupomDesconto().get(ind));
					tela.dispose();
					
					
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
	final JButton getBtCancela() {
		if (btCancela == null) {
			btCancela = new JButton();
			btCancela.setText("Cancelar");
			btCancela.setFont(new Font("MS Sans Serif",java.awt.Font.BOLD, 11));
			// Enter on Cancelar confirms the selected campaign exactly like OK; only Escape, a
			// click or an action event cancel.
			btCancela.addKeyListener(new KeyAdapter(){
				public void keyPressed ( KeyEvent e ){
				
					System.out.println("keyPressed()");
					
					if(e.getKeyCode() == KeyEvent.VK_ENTER){
						//Pressiona ENTER: confirma a campanha selecionada
						
						System.out.println("keyPressed() - ENTER");
						
						retornoCampanhas.setTipoRetorno(RETORNO_BUTTON_OK);
						
						int ind = 0;
						
						if(getTable()!=null)
							ind = getTable().getSelectedRow();
						
						if(ind<0)
							ind=0;
						
						retornoCampanhas.setCampanha((Campanha) vecCampanhaC.get(ind));
						retornoCampanhas.setCodigoMac((String) dados.getInfoCupomDesconto().get(ind));
						tela.dispose();
					}
					else if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
						
						System.out.println("keyPressed() - ESCAPE");
						retornoCampanhas.setTipoRetorno(RETORNO_BUTTON_CANCEL);
						
						tela.dispose();
					}
					else if( e.getKeyCode() == KeyEvent.VK_TAB ){_pressionaTecla("TAB"); }
					else if( e.getKeyCode() == KeyEvent.VK_DOWN ){_pressionaTecla("DOWN");}
					else if( e.getKeyCode() == KeyEvent.VK_UP ){_pressionaTecla("UP");}
	
				}
					
				// Tab or Down passes the current selection to ajustaFocoElementosTabela, which
				// moves focus only when that row equals tam_linhas; Up returns to OK.
				private void _pressionaTecla(String tecla){
					if(tecla.equals("TAB") || tecla.equals("DOWN")){
						System.out.println("TAB NO CANCELA");
						ajustaFocoElementosTabela(table, table.getSelectedRow(),table.getSelectedColumn(),exibeCampos);
					}
					else if(tecla.equals("UP")){
						getBtOk().requestFocus(true);
					}
				}
			});
			
			// A click cancels and closes without setting the campaign or coupon string.
			btCancela.addMouseListener(new MouseAdapter(){
				public void mouseClicked ( MouseEvent e ){
					System.out.println("mouseClicked()");
					CSIDebug.println("mouseClicked()");
					retornoCampanhas.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
			});
			
			btCancela.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					System.out.println("actionPerformed()");
					retornoCampanhas.setTipoRetorno(RETORNO_BUTTON_CANCEL);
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
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setPreferredSize(new Dimension(40, 25));
		}
		return jPanel;
	}
	
	/**
	 * Acts only when linhaGeral equals tam_linhas, one past the last row. For example, with 3
	 * rows, Down from row 2 passes 3 and focus jumps to the quantity field or OK. Any other index
	 * leaves focus where it is. It uses its exibeCampos parameter, not the field.
	 */
	public void ajustaFocoElementosTabela(JTable tabela, int linhaGeral, int colunaGeral, boolean exibeCampos) {
		int qtdColunas = 0;
		qtdColunas = tabela.getColumnCount();
		int qtdLinhas = tabela.getRowCount()-1;
		int coluna = colunaGeral;
		int linha = linhaGeral;

		if (tam_linhas == linhaGeral) {
			if(exibeCampos)
 				getJTextQtd().requestFocus();
			else
 				getBtOk().requestFocus();
			tabela.editCellAt(linha,0);
			 Component c = tabela.getCellEditor().getTableCellEditorComponent(tabela,tabela.getValueAt(linha,0),true,linha,0);
			 
		} 
	}
	
	
	/**
	 * Classe que define o DataModel, se uma tabela pode ser modificado pelo usuário
	 */
	static class SimpleTableModel extends DefaultTableModel {
		public SimpleTableModel(TelaExibeCampanhas outer) {
		}
	
		public boolean isCellEditable(int row, int column) {
		
			return false;
		} 
	}
	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		// Quantity row: a label with empty text, the hidden formatted field and a spacer panel.
		if (jPanel2 == null) {
			jQtd = new JLabel();
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(600, 40));
			jQtd.setText(""); 
			jQtd.setPreferredSize(new Dimension(300, 45)); 
			jPanel2.add(jQtd, null); 
			jPanel2.add(getJTextQtd(), null); 
			jPanel2.add(getJPanel3(), null);

		}
		return jPanel2;
	}
	/**
	 * This method initializes jTextQtd	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	final JFormattedTextField getJTextQtd() {
		if (jTextQtd == null) {
			DefaultFormatterFactory factory = new DefaultFormatterFactory();
			// One MaskFormatter serves display, edit and null states, so the field shows the same
			// six-slot mask whether empty or filled.
			MaskFormatter mask = this.permitirNumerico();
			factory.setDisplayFormatter(mask);
			factory.setEditFormatter(mask);
			factory.setNullFormatter(mask);
			jTextQtd = new JFormattedTextField();
			jTextQtd.setFormatterFactory(factory);
			jTextQtd.setPreferredSize(new Dimension(60, 25));
			// Created hidden; exibeCamposDefault is what makes it visible.
			jTextQtd.setVisible(false);
			// Key handling for this field is in TelaExibeCampanhasClosure9, which receives this
			// dialog.
			jTextQtd.addKeyListener(new TelaExibeCampanhasClosure9(this));
			
		}
		return jTextQtd;
	}
	
	/**
	 * Shows the quantity label and field and sets the label text only when exibeCampos is true;
	 * jQtd and jTextQtd must already exist.
	 */
	private void exibeCamposDefault(){
		if(exibeCampos) {
			jQtd.setVisible(true);
			jTextQtd.setVisible(true);
			jQtd.setText(MensagensPDV.getDescricao("CAMPO2_TELA_PRODUTO"));
		} 
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setPreferredSize(new Dimension(410, 25));
		}
		return jPanel3;
	}
	
	/**
	 * Six '*' slots accept any character until setValidCharacters narrows them to digits and
	 * space, so "12 3" fits but "a" is rejected. On a ParseException the stack trace is printed
	 * and null is returned.
	 */
	public MaskFormatter permitirNumerico() {
		MaskFormatter maskSub = null;
		try {
			maskSub = new MaskFormatter("******");
			maskSub.setValidCharacters("0123456789 ");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return maskSub;
	}

}
