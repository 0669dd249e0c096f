/*
 * Presents a list of CPF lookup results in a single-selection table and records which row the user
 * picked. The constructor stores the list, creates the result holder and builds the UI. Ok
 * (button, Enter or Space) stores the selected list element with type 0 and disposes the dialog.
 * Cancel (button or Escape) stores type 1 with no data and disposes it. play shows the dialog and
 * hands back the result holder.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.analisadores.webservice.DadosRetornoConsultaCPF;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class TelaRetornoConsultaCPF extends CSIDialog {
	
	private static final long serialVersionUID = -8826814048294442251L;
	
	/**
	 * Raw list whose element order matches the table rows, so acaoOk reads the chosen element with
	 * the selected row index.
	 */
	private List dadosRetornoConsultaCPF;
	/**
	 * Shared result holder that acaoOk and acaoCancelar fill and play returns.
	 */
	private RetornoTelaConsultaCPF retorno;
	
	/**
	 * Created in initEvents and attached to both the dialog and the table, so the same keys work
	 * whichever of them has focus.
	 */
	KeyAdapter mainKeyEventsHandler;
	
	JTable tbDadosRetornoConsultaCPF;
	JScrollPane spDadosRetornoConsultaCPF;
	JPanel pnAcoes;
	JButton btOk;
	JButton btCancelar;
	
	public TelaRetornoConsultaCPF(Frame owner, boolean modal, 
			List dadosRetornoConsultaCPF) {
		super(owner, modal);
		this.dadosRetornoConsultaCPF = dadosRetornoConsultaCPF;
		this.retorno = new RetornoTelaConsultaCPF();
		initUI();
	}

	/**
	 * Order matters: the key handler must exist before initSelf and the table attach it, and
	 * pnAcoes must exist before the buttons are added to it.
	 */
	private void initUI() {
		initEvents();
		initSelf();
		initTbDadosRetornoConsultaCPF();
		initPnAcoes();
		initBtOk();
		initBtCancelar();
	}
	
	private void initEvents() {
		mainKeyEventsHandler = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
	            // Enter or Space confirms, Escape cancels, and Tab sends focus to the Ok button.
	            if(e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
	                acaoOk();
	            }
	            else
	                if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
	                	acaoCancelar();
	                else
	                    if(e.getKeyCode() == KeyEvent.VK_TAB)
	                    	ajustaFocoElementosTabela();
	        }
		};
	}

	public void ajustaFocoElementosTabela() {
		btOk.requestFocus();
	}

	private void initSelf() {
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(10);
		flowLayout.setVgap(10);
		setLayout(flowLayout);
		setSize(700, 300);
		setResizable(false);
		setTitle("Selecione um endere\u00e7o");
		// Closing from the title bar calls neither action, so retorno keeps whatever state it had
		// when it was constructed.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		addKeyListener(mainKeyEventsHandler);
	}
	
	private void initTbDadosRetornoConsultaCPF() {
		tbDadosRetornoConsultaCPF = new JTable(new DadosRetornoConsultaCPFTableModel(
				this.dadosRetornoConsultaCPF));
		tbDadosRetornoConsultaCPF.getColumnModel().getColumn(1).setWidth(0);
		tbDadosRetornoConsultaCPF.getTableHeader().setReorderingAllowed(false);
		tbDadosRetornoConsultaCPF.setColumnSelectionAllowed(false);
		// Only one row can be selected, so getSelectedRow returns either that row or -1.
		tbDadosRetornoConsultaCPF.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbDadosRetornoConsultaCPF.addKeyListener(mainKeyEventsHandler);
		spDadosRetornoConsultaCPF = new JScrollPane(tbDadosRetornoConsultaCPF, 
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		spDadosRetornoConsultaCPF.setPreferredSize(new Dimension(680, 200));
		add(spDadosRetornoConsultaCPF);
	}

	private void initPnAcoes() {
		pnAcoes = new JPanel();
		pnAcoes.setPreferredSize(new Dimension(680, 40));
		add(pnAcoes);
	}
	
	private void initBtOk() {
		btOk = new JButton("Ok");
		btOk.setPreferredSize(new Dimension(100, 30));
		btOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				acaoOk();
			}
		});
	    // Enter on the focused Ok button confirms, on top of the click handled by the action
	    // listener.
	    btOk.addKeyListener(new KeyListener() {
	        public void keyTyped(KeyEvent e) {
	        }
	        public void keyReleased(KeyEvent e) {
	        }
	        public void keyPressed(KeyEvent e) {
	            if(e.getKeyCode() == KeyEvent.VK_ENTER)
	            	acaoOk();
	        }
	    });
		pnAcoes.add(btOk);
	}
	
	private void initBtCancelar() {
		btCancelar = new JButton("Cancelar");
		btCancelar.setPreferredSize(new Dimension(100, 30));
		btCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				acaoCancelar();
			}
		});
	    btCancelar.addKeyListener(new KeyListener() {
	        public void keyTyped(KeyEvent e) {
	        }
	        public void keyReleased(KeyEvent e) {
	        }
	        public void keyPressed(KeyEvent e) {
	            if(e.getKeyCode() == KeyEvent.VK_ENTER)
	            	acaoCancelar();
	        }
	    });
		pnAcoes.add(btCancelar);
	}
	
	final void acaoOk() {
		// For example, if row 2 is selected, element 2 of the list is stored with type 0 and the
		// dialog closes. If nothing is selected (-1), nothing happens and the dialog stays open.
		int sel = tbDadosRetornoConsultaCPF.getSelectedRow();
        if (sel != -1) {
            retorno.setTipoRetorno(0);
            retorno.setDadosRetornoConsultaCPF((DadosRetornoConsultaCPF) dadosRetornoConsultaCPF.get(sel));
            this.dispose();
        }
	}
	
	final void acaoCancelar() {
		  // Type 1 marks a cancel, and the data is cleared so no earlier choice remains.
		  retorno.setTipoRetorno(1);
		  retorno.setDadosRetornoConsultaCPF(null);
		  this.dispose();		
	}

	// Shows the dialog and returns the user's choice once it is closed
	public RetornoTelaConsultaCPF play(){
		// For a modal dialog this call blocks until dispose, so the returned holder already
		// contains the user's choice.
		setVisible(true);
		return retorno;
	}
	
	public static void main(String[] args) {
	}	
}
