/*
 * Runs a modal dialog that edits the name, direction and handled record types of the SDI layout
 * cast from Ponte.getCampo(), then hands the edited layout back through Ponte.getListener(). The
 * constructor builds the widgets and then loads the layout into them. setLayoutSDI fills the
 * double list with the server's type-12 constants and marks the codes the layout already holds
 * detail sets for. confirma rebuilds the detail sets from the chosen codes. Alert texts are looked
 * up in the constant collection, with the raw key as a fallback.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClienteSDI;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Tela das propriedades de um layout do SDI, aberta pelo parametrizador (TelaParametrizador) para um
 * layout novo ou para o layout aberto: o layout vem de Ponte.getCampo(). Nela se definem o nome do
 * layout, o sentido (entrada, saida ou ambos) e os cadastros que o layout trata, um conjunto de
 * detalhes por cadastro (os cadastros sao as constantes do tipo 12). No Ok o layout volta ao
 * parametrizador por Ponte.getListener().confirma(layout); no Cancelar, por cancela().
 */
public class TelaLayoutNovo extends CSIDialog implements IntConstantesParametrizador {

	private static final int TIPO_CONSTANTE_CADASTROS = 12;

	/**
	 * The selected index is what is stored as the layout's entradaSaida, so the order is the
	 * stored meaning: 0 input, 1 output, 2 both.
	 */
	private static final String[] SENTIDOS = {"Entrada", "Saída", "Entrada e saída"};

	private ColecaoConstante colecaoConstante;
	private ParametrosClienteSDI parametroCliente;
	private CSIMessageManager messageManager;
	private LayoutSDI layout;

	private JTextField nome = new JTextField();
	private JComboBox sentido = new JComboBox(SENTIDOS);
	private CSIDoubleListSdi cadastros = new CSIDoubleListSdi();
	private CSIButton botaoOk = new CSIButton();
	private CSIButton botaoCancel = new CSIButton();

	public TelaLayoutNovo(ColecaoConstante colecao, ParametrosClienteSDI parametroCliente,
			CSIMessageManager messageManager) {
		super();
		// The fields are assigned before initialize because it reads colecaoConstante for the
		// title and button texts.
		this.colecaoConstante = colecao;
		this.parametroCliente = parametroCliente;
		this.messageManager = messageManager;
		initialize();
		setModal(true);
		setLayoutSDI((LayoutSDI) Ponte.getCampo());
	}

	private void initialize() {
		setName("TelaLayoutNovo");
		// Closing the window does nothing, so the dialog ends only through Ok or Cancelar, and
		// each of these notifies the listener before disposing.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setSize(520, 380);
		try {
			setTitle(colecaoConstante.busca("TIT_TELA_LAYOUT_NOVO"));
		} catch (Exception e) {
			setTitle("Layout");
		}
		botaoOk.setText("Ok");
		botaoCancel.setText("Cancelar");
		// Fixed texts are set first so that a failed lookup still leaves labelled buttons; if
		// BTN_OK fails, BTN_CANCELAR is not tried and Cancel keeps its fixed text.
		try {
			botaoOk.setText(colecaoConstante.busca("BTN_OK"));
			botaoCancel.setText(colecaoConstante.busca("BTN_CANCELAR"));
		} catch (Exception e) {
		}
		cadastros.setButtonsText("", "", "", "");

		JPanel painel = new JPanel(new GridBagLayout());
		adiciona(painel, new CSILabel("Nome"), 0, 0, 1, 0.0, 0.0);
		adiciona(painel, nome, 1, 0, 2, 1.0, 0.0);
		adiciona(painel, new CSILabel("Sentido"), 0, 1, 1, 0.0, 0.0);
		adiciona(painel, sentido, 1, 1, 2, 1.0, 0.0);
		adiciona(painel, new CSILabel("Cadastros"), 0, 2, 3, 0.0, 0.0);
		adiciona(painel, cadastros, 0, 3, 3, 1.0, 1.0);
		adiciona(painel, botaoOk, 1, 4, 1, 1.0, 0.0);
		adiciona(painel, botaoCancel, 2, 4, 1, 0.0, 0.0);
		setContentPane(painel);

		botaoOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				confirma();
			}
		});
		botaoCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Ponte.getListener().cancela();
				dispose();
			}
		});
	}

	private void adiciona(JPanel painel, java.awt.Component componente, int x, int y, int largura,
			double pesoX, double pesoY) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = largura;
		c.weightx = pesoX;
		c.weighty = pesoY;
		// Buttons keep their preferred size while every other component stretches over its cell;
		// all cells get 6-pixel vertical and 12-pixel horizontal margins.
		c.fill = (componente instanceof CSIButton) ? GridBagConstraints.NONE : GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(6, 12, 6, 12);
		painel.add(componente, c);
	}

	/**
	 * Mostra o layout: nome, sentido e, entre os cadastros do servidor, os que ja tem conjunto de
	 * detalhes no layout.
	 */
	private void setLayoutSDI(LayoutSDI layoutSDI) {
		layout = layoutSDI;
		nome.setText(layout.getNome());
		// The stored direction is used directly as the combo index, so a value outside 0..2 makes
		// JComboBox throw here.
		sentido.setSelectedIndex(layout.getEntradaSaida());
		try {
			Collection constantes = parametroCliente.getTiposConstante(TIPO_CONSTANTE_CADASTROS,
					parametroCliente.getIdSessao()).collection();
			String[] descricoes = new String[constantes.size()];
			String[] codigos = new String[constantes.size()];
			Iterator it = constantes.iterator();
			// The counter advances with the iterator, so both arrays, sized from the same
			// collection, are filled in parallel with one code and its description at each index.
			for (int i = 0; it.hasNext(); i++) {
				Constante constante = (Constante) it.next();
				codigos[i] = constante.getCodigo();
				descricoes[i] = constante.getDescricao();
			}
			cadastros.ajusteValoresFonte(descricoes, codigos);
		} catch (Exception e) {
			showAlerta("MSG_ERRO_SERV_CONSTANTES");
		}
		ConjuntoDetalhesSDI[] conjuntos = layout.getConjuntoDetalhes();
		String[] escolhidos = new String[conjuntos.length];
		for (int i = 0; i < conjuntos.length; i++) {
			// Identifiers are given to the list as text, so identifier 7 becomes "7".
			escolhidos[i] = String.valueOf(conjuntos[i].getIdentificadorMCB());
		}
		cadastros.setCodigosEscolhidos(escolhidos);
	}

	/**
	 * Grava na tela o layout e o devolve ao parametrizador. Um cadastro que o layout ja tratava
	 * mantem o seu conjunto de detalhes; um cadastro novo recebe um conjunto vazio.
	 */
	private void confirma() {
		// A name of only spaces counts as empty, and the dialog stays open with focus on the name
		// field.
		if (nome.getText().trim().length() == 0) {
			showAlerta("MSG_ERRO_NOME_LAYOUT");
			nome.requestFocus();
			return;
		}
		String[] escolhidos;
		try {
			escolhidos = cadastros.getCodigosEscolhidos();
		} catch (ExcecaoNaoHaItemSelecionado e) {
			// No selection gives an empty array, so the layout is left with no detail sets.
			escolhidos = new String[0];
		}
		ConjuntoDetalhesSDI[] anteriores = layout.getConjuntoDetalhes();
		ConjuntoDetalhesSDI[] conjuntos = new ConjuntoDetalhesSDI[escolhidos.length];
		for (int i = 0; i < escolhidos.length; i++) {
			int codigo = Integer.parseInt(escolhidos[i].trim());
			// The search stops at the first match. For example, choosing "5" and "9" when the
			// layout held sets for 3 and 5 keeps the existing set for 5 with its details, creates
			// a new ConjuntoDetalhesSDI(9), and drops the set for 3.
			for (int j = 0; j < anteriores.length && conjuntos[i] == null; j++) {
				if (anteriores[j].getIdentificadorMCB().intValue() == codigo) {
					conjuntos[i] = anteriores[j];
				}
			}
			if (conjuntos[i] == null) {
				conjuntos[i] = new ConjuntoDetalhesSDI(codigo);
			}
		}
		// The layout is changed only after every set is built, so the early return for an empty
		// name leaves it untouched.
		layout.setNome(nome.getText().trim());
		layout.setEntradaSaida(sentido.getSelectedIndex());
		layout.setConjuntoDetalhes(conjuntos);
		Ponte.getListener().confirma(layout);
		dispose();
	}

	private void showAlerta(String msg) {
		try {
			messageManager.mostraMensagemAlerta(colecaoConstante.busca(msg),
					colecaoConstante.busca("TITULO_ALERTA"), colecaoConstante.busca("BTN_OK"));
		} catch (ExcecaoObjetoInexistente e) {
			// If any of the three keys is missing, the raw key is shown with a fixed title and
			// button text.
			messageManager.mostraMensagemAlerta(msg, "Alerta", "Ok");
		}
	}
}
