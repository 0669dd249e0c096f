/*
 * Shows a dialog listing addresses in a single-selection table and records the user's pick in a
 * RetornoTelaConsultaEndereco. The constructor builds the UI through initUI, and play then shows
 * the dialog and returns that result object. The dialog and the table share one key handler: Enter
 * or Space confirms, Escape cancels and Tab jumps to the Ok button. acaoOk stores type 0 with the
 * chosen element, and acaoCancelar stores type 1 with null. Both then dispose the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.tiposGerais.EnderecoExtensivel;
import com.fensaro.services.gui.basicComponents.CSIDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * Apresenta ao usuário uma lista de endereços para escolha.
 */
public class TelaConsultaEndereco extends CSIDialog {

	private static final long serialVersionUID = -8826814048294442251L;
	
	/**
	 * acaoOk reads the element at the selected row index and casts it to EnderecoExtensivel, so
	 * each element must be of that type.
	 */
	private List enderecos;
	
	/**
	 * Created once in the constructor and filled by acaoOk or acaoCancelar; play returns this same
	 * instance.
	 */
	private RetornoTelaConsultaEndereco retorno;
	
	KeyAdapter mainKeyEventsHandler;
	JTable tbEnderecos;
	JScrollPane spEnderecos;
	JPanel pnAcoes;
	JButton btOk;
	JButton btCancelar;
	
	public TelaConsultaEndereco(Dialog owner, boolean modal, List enderecos) {
		super(owner, modal);
		this.enderecos = enderecos;
		retorno = new RetornoTelaConsultaEndereco();
		initUI();
	}
	
	private void initUI() {
		// initEvents must run first, because initSelf and initTbEnderecos attach
		// mainKeyEventsHandler and would otherwise attach nothing. initPnAcoes must come before
		// the buttons, since both are added to pnAcoes.
		initEvents();
		initSelf();
		initTbEnderecos();
		initPnAcoes();
		initBtOk();
		initBtCancelar();
	}

	private void initEvents() {
		mainKeyEventsHandler = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// With no row selected, acaoOk does nothing and the dialog stays open.
				if ( e.getKeyCode() == KeyEvent.VK_ENTER ||
				     e.getKeyCode() == KeyEvent.VK_SPACE) {
				  acaoOk();
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				  acaoCancelar();
				} else if (e.getKeyCode() == KeyEvent.VK_TAB) {
				  ajustaFocoElementosTabela();
				}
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
		setTitle("Selecione um endereço");
		// Closing from the title bar disposes without calling either acao method, so retorno keeps
		// whatever it held before.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		addKeyListener(mainKeyEventsHandler);
	}
	
	private void initTbEnderecos() {
		tbEnderecos = new JTable(new EnderecoTableModel(enderecos));
		tbEnderecos.getColumnModel().getColumn(1).setWidth(0);
		tbEnderecos.getTableHeader().setReorderingAllowed(false);
		tbEnderecos.setColumnSelectionAllowed(false);
		tbEnderecos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbEnderecos.addKeyListener(mainKeyEventsHandler);
		spEnderecos = new JScrollPane(tbEnderecos, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		spEnderecos.setPreferredSize(new Dimension(680, 200));
		add(spEnderecos);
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
		// The dialog key handler is not added to the buttons, so this listener lets Enter confirm
		// while Ok has focus.
		btOk.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					acaoOk();
				}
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
			public void keyTyped(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					acaoCancelar();
				}
			}
		});  
		pnAcoes.add(btCancelar);
	}
	
	final void acaoOk() {
		// getSelectedRow gives -1 when nothing is selected. Selecting the third row gives 2, so
		// enderecos.get(2) is stored.
		int sel = tbEnderecos.getSelectedRow();
		if (sel != -1) { //Se nenhum item estiver selecionado, a seleção é inválida.
			retorno.setTipoRetorno(0);
			retorno.setEndereco((EnderecoExtensivel) enderecos.get(sel)); 
			dispose();
		}
	}
	
	final void acaoCancelar() {
		retorno.setTipoRetorno(1);
		retorno.setEndereco(null);
		dispose();
	}
	
	/** Mostra a tela no GUI e aguarda a resposta do usuário */
	public RetornoTelaConsultaEndereco play() {
		// When the dialog is modal, setVisible blocks until an acao method disposes it, so the
		// returned object holds the choice.
		setVisible(true);
		return retorno;
	}

	public static void main(String[] args) {
	}

}
