/*
 * A Swing dialog lists the gift card payments of a payment transaction in a two-column table and
 * records whether the operator confirmed (0) or cancelled (1). The constructor reads the number
 * formatter, builds the layout, fills the table through carregaDados and then calls show(), so
 * with modal set to true the constructor returns only after the dialog closes. Each OK or Cancel
 * path (key on the table or on a button, mouse click, action event) writes its choice into
 * retornoTela and disposes the window. play() hands that result object back, and closing by the
 * title bar sets no value here.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Dialog that shows gift card payments and keeps the operator's confirm or cancel choice in
 * retornoTela.
 */
public class TelaExibeCartaoPresente extends CSIDialog {

	private JPanel jPanel1;

   private JButton jbtOK;

   private JScrollPane jScrollPane1;

   private JLabel lbTitulo;
   
   private JTable jTable1;

   private JButton jbtCancela;

	/**
	 * Model of jTable1, assigned only in carregaDados, so it stays null when the transaction or
	 * its payment list is null.
	 */
	private DefaultTableModel dtm;
	
	/**
	 * Formats payment amounts for the table; it must be set before initialize runs, because
	 * carregaDados uses it.
	 */
	private ParametrosInternacionalizacao inter = null;
	
   private static final String CONFIRMA_NOIVOS_BOTAO_OK = "OK";
   private static final String CONFIRMA_NOIVOS_BOTAO_CANCELAR = "Cancela";
   
    /**
     * These captions are looked up once, when the class loads, through MensagensPDV.
     */
    private static final String TELA_TITULO_CANC_CARTAO_PRESENTE = 
   		 MensagensPDV.getDescricao("TELA_TITULO_CANC_CARTAO_PRESENTE");
    private static final String TELA_COL_CANC_CARTAO_PRESENTE1 = 
   		 MensagensPDV.getDescricao("TELA_COL_CANC_CARTAO_PRESENTE1");
    private static final String TELA_COL_CANC_CARTAO_PRESENTE2 = 
   		 MensagensPDV.getDescricao("TELA_COL_CANC_CARTAO_PRESENTE2");


	/**
	 * Reference to this dialog so that the anonymous listeners can dispose it; set first in the
	 * constructor.
	 */
	TelaExibeCartaoPresente tela = null;

	/**
	 * Receives 0 on confirm and 1 on cancel from every listener, and is returned by play().
	 */
	RetornoTelaExibeCartaoPresente retornoTela; 
	
   /**
    * componente must be non-null with a configuration; inter is read before initialize because
    * initialize fills the table, which formats amounts with it.
    */
   public TelaExibeCartaoPresente(Frame owner, boolean modal,TransacaoPagamento transacao,Componente componente) {
   	
      super(owner, modal);
      tela = this;
      
	   inter = componente.getConfiguracao().getParametroInternacionalizacao();      
      initialize(transacao);
   }

   
	/**
	 * Any exception is only printed, so construction does not fail and the dialog may be left
	 * partly built.
	 */
	private void initialize(TransacaoPagamento transacao) {
      try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
         // Created before any listener is attached, since each listener writes to it.
         retornoTela = new RetornoTelaExibeCartaoPresente();
         CSIDebug.println(" TelaExibeCartaoPresente -> inicializa");
         
			jPanel1 = new JPanel();
			getContentPane().add(jPanel1, BorderLayout.CENTER);
		    // The buttons carry their own bounds from their getters; with the null layout set
		    // below, those bounds fix their places.
		    jPanel1.add(getBtOk(), null);
		    jPanel1.add(getBtCancela(), null);
		    jPanel1.setLayout(null);
			jScrollPane1 = new JScrollPane();
			jPanel1.add(jScrollPane1);
			jScrollPane1.setBounds(12, 40, 357, 136);
			 
			// Starts with one empty row; carregaDados clears it, but it remains when there is no
			// transaction data.
			TableModel jTable1Model = new DefaultTableModel(new String[][]{{"", ""}},
			 		new String[] { TELA_COL_CANC_CARTAO_PRESENTE1,
			 					   TELA_COL_CANC_CARTAO_PRESENTE2} );
			 jTable1 = new JTable();
			 jTable1.setFocusable(false);
			 jTable1.setCellSelectionEnabled(false); 
			 jScrollPane1.setViewportView(jTable1);
			 jTable1.setModel(jTable1Model);    	    	
			 // A single center-aligned renderer is shared by both columns.
			 DefaultTableCellRenderer rendererCentro = new DefaultTableCellRenderer();
   		    rendererCentro.setHorizontalAlignment(JLabel.CENTER);
   		 jTable1.getColumnModel().getColumn(0).setCellRenderer(rendererCentro);  
   		 jTable1.getColumnModel().getColumn(1).setCellRenderer(rendererCentro);     		 
			 
	       	lbTitulo = new JLabel();
	    	lbTitulo.setName("lbTitulo");
	    	lbTitulo.setFont(new java.awt.Font("Dialog", 1, 14)); 
	    	lbTitulo.setForeground(new java.awt.Color(0, 0, 102));
	    	lbTitulo.setHorizontalTextPosition(JLabel.CENTER);
	    	lbTitulo.setHorizontalAlignment(JLabel.CENTER);
	    	lbTitulo.setBounds(75,24,312,26);
			jPanel1.add(lbTitulo);
			
			lbTitulo.setText(TELA_TITULO_CANC_CARTAO_PRESENTE);
			// These bounds replace the ones set a few lines above, so the label ends at x 40, y
			// 12, 310 by 22.
			lbTitulo.setBounds(40,12,310,22);
			 
			 // valor de retorno: 0 = confirma, 1 = cancela
	    	 jTable1.addKeyListener(new KeyAdapter() {
	    	 	public void keyPressed(KeyEvent e) {
	    	 		// Tab sends focus to OK, Enter confirms, Escape cancels; other keys are
	    	 		// ignored.
	    	 		if(e.getKeyCode() == KeyEvent.VK_TAB) {
	    	                   CSIDebug.println("TAB:: TABLE");
	    	                   getBtOk().requestFocus(true);
	    	 		} else if(e.getKeyCode() == KeyEvent.VK_ENTER) {
	                   CSIDebug.println(" TelaExibeCartaoPresente -> keyPressed() ENTER");
	                   retornoTela.setValorRetorno(0);
	                   tela.dispose();
	               } else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
	                   CSIDebug.println(" TelaExibeCartaoPresente -> keyPressed() ESCAPE");
	                   retornoTela.setValorRetorno(1);
	                   tela.dispose();
	               }               
		         }    	    
	    	 });
		   // setSize after pack replaces the packed size with a fixed 390 by 250.
		   pack();
		    setSize(390, 250);
		    setTitle("Cartao Presente");
		    // Rows are loaded before show(), so they are visible when the dialog appears.
		    carregaDados(transacao);
		    show();
	      } catch (Exception e) {
			  e.printStackTrace();
			}
	    }
	 /**
	  * Creates the OK button once and reuses it, so its listeners are attached only once even
	  * though initialize and the Cancel Tab handler both call this.
	  */
	 final JButton getBtOk() {
	        if (jbtOK == null) {
	        	jbtOK = new JButton();
	        	jbtOK.setName("btOk");
	        	jbtOK.setText(CONFIRMA_NOIVOS_BOTAO_OK);
	        	jbtOK.setFont(new java.awt.Font("Dialog", 1, 12));
	        	jbtOK.setForeground(Color.black);
	        	jbtOK.setPreferredSize(new Dimension(71, 25));    	
	        	jbtOK.setMaximumSize(new Dimension(71, 25));
	        	jbtOK.setMinimumSize(new Dimension(71, 25));
	        	jbtOK.setBounds(69, 182, 73, 21);
	        
	        	jbtOK.addKeyListener(new KeyAdapter() {
	                    public void keyPressed(KeyEvent e) {
	                        // Enter and Space confirm, Escape cancels even from the OK button, and
	                        // Tab moves focus to Cancel.
	                        if(e.getKeyCode() == KeyEvent.VK_ENTER) {
	                        	System.out.println("keyPressed() - ENTER");	                        	
	                            CSIDebug.println(" TelaExibeCartaoPresente -> getBtOk - keyPressed() ENTER");
	                            retornoTela.setValorRetorno(0);
	                            tela.dispose();
	                        } else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
	                            CSIDebug.println(" TelaExibeCartaoPresente -> getBtOk - keyPressed() ESCAPE");
	                            retornoTela.setValorRetorno(1);
	                            tela.dispose();
	                        } else if(e.getKeyCode() == KeyEvent.VK_TAB) {
	                        	System.out.println("keyPressed() - TAB");
	                        	CSIDebug.println("TAB:: OK");
	                        		getBtCancela().requestFocus(true);
	                        }
	                        else if(e.getKeyCode() == KeyEvent.VK_SPACE) {
	                            retornoTela.setValorRetorno(0);
	                            System.out.println("keyPressed() - SPACE");
	                            tela.dispose();
	                        }
	                    }
	        		});
	        	// A mouse click can trigger both this listener and the action listener below; both
	        	// set the same value 0.
	        	jbtOK.addMouseListener(new MouseAdapter(){
	        		public void mouseClicked(MouseEvent e){
	        			System.out.println("mouseClicked()");
	        			retornoTela.setValorRetorno(0);
                        tela.dispose();				
	        		}
	        	});
	        	jbtOK.addActionListener(new ActionListener(){
	        		public void actionPerformed(ActionEvent ev){
	                    retornoTela.setValorRetorno(0);
	                    tela.dispose();
	        		}	        	
	        	});	        
	        }
	        return jbtOK;
	    }
       
	 /**
	  * Creates the Cancel button once and reuses it; from it, Enter, Space and Escape all set 1,
	  * and Tab returns focus to OK.
	  */
	 final JButton getBtCancela() {
	        if (jbtCancela == null) {
	        	jbtCancela = new JButton();
	        	jbtCancela.setName("btCancela");
	        	jbtCancela.setFont(new java.awt.Font("Dialog", 1, 14));
	        	jbtCancela.setForeground(Color.black);
	        	jbtCancela.setText(CONFIRMA_NOIVOS_BOTAO_CANCELAR);
	        	jbtCancela.setBounds(222, 182, 91, 21);    	
	        	jbtCancela.addKeyListener(new KeyAdapter() {
	                    public void keyPressed(KeyEvent e) {
	                    	System.out.println("keyPressed()");
	                    	if(e.getKeyCode() == KeyEvent.VK_ENTER) {
	                            CSIDebug.println(" TelaExibeCartaoPresente -> getBtCancela - keyPressed() ENTER");
	                            retornoTela.setValorRetorno(1);
	                            tela.dispose();
	                        }
	                        else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
	                            CSIDebug.println(" TelaExibeCartaoPresente -> getBtCancela - keyPressed() ESCAPE");
	                            retornoTela.setValorRetorno(1);
	                            tela.dispose();
	                        } else if(e.getKeyCode() == KeyEvent.VK_TAB) {
	                        	System.out.println("keyPressed() - TAB");
	                        	CSIDebug.println("TAB:: CANCELA");
	                        		getBtOk().requestFocus(true);
	                        }
	                        else if(e.getKeyCode() == KeyEvent.VK_SPACE) {
	                        	System.out.println("keyPressed() - SPACE");
	                            retornoTela.setValorRetorno(1);
	                            tela.dispose();
	                        }
	                    }
	        		});
	        	// As with OK, a click can reach both this listener and the action listener; both
	        	// set 1.
	        	jbtCancela.addMouseListener(new MouseAdapter(){
	        		public void mouseClicked(MouseEvent e){
        			    System.out.println("mouseClicked()");
	        			CSIDebug.println("mouseClicked()");
	        			retornoTela.setValorRetorno(1);
                        tela.dispose();		                    
	        		}
	        	});
	        	jbtCancela.addActionListener(new ActionListener(){
	        		public void actionPerformed(ActionEvent ev){	        			 
	        			System.out.println("actionPerformed()");
	                    retornoTela.setValorRetorno(1);
	                    tela.dispose();
	        		}	        	
	        	});
	        }
	        return jbtCancela;
	    }
    
	 /**
	  * With a null transaction or payment list it returns at once, leaving the placeholder row.
	  * Otherwise it clears the table and adds one row per payment of type 28, showing the document
	  * number and the amount formatted by inter; payments of types 1, 28, 28 give two rows.
	  */
	 private void carregaDados(TransacaoPagamento transacao) {
	    	CSIDebug.println(" TelaExibeCartaoPresente -> carregaDados()");
	    	if (transacao == null || transacao.getInfoPagamentos() == null)
	    		return;
			// The cast holds because initialize installed a DefaultTableModel.
			dtm = (DefaultTableModel)jTable1.getModel();
			limparGrid(dtm);
	       	InformacoesPagamento infoPagamento = null;
	    	Iterator iterator = transacao.getInfoPagamentos().collection().iterator();		
			while (iterator.hasNext()) 
			{
				infoPagamento = (InformacoesPagamento)iterator.next();
				// tipo de pagamento 28: cartao presente
				if (infoPagamento.getTipoPagamento() == 28) {
					dtm.addRow(new Object[]{infoPagamento.getNumeroDoc(), 
							inter.numeroToString(infoPagamento.getValorPagamento())});
				}
			}
	   }    
	 
	 /**
	  * Setting the row count to zero removes every row, the placeholder included.
	  */
	 public void limparGrid(DefaultTableModel dtm){
	        dtm.setRowCount(0);
	 }
     /**
      * Returns the same object the listeners wrote to; read it after the dialog has closed, which
      * with a modal dialog is already the case once the constructor returns.
      */
     public RetornoTelaExibeCartaoPresente play() {
    	  return retornoTela;
      }          
  
}
