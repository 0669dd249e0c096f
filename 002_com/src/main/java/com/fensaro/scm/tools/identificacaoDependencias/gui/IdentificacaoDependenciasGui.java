/*
 * Builds a Swing window for picking an entity type and an entity, then querying its dependencies
 * of one chosen kind and listing them in a one-column table. Each component is created on first
 * call of its getter and placed by absolute bounds on a panel with a null layout. The no-argument
 * constructor runs initialize, which builds the layout, registers one shared event handler, loads
 * the type combo from an IdentificacaoDependencias back end and centres the window. Both combos
 * are filled by carregaCombo, which keeps a parallel Vector of String[] rows so a shown
 * description can be mapped back to its codes. Choosing a type reloads the entity combo; Pesquisar
 * validates the form and dispatches on the type's combo position and the chosen radio button to a
 * back-end query; Limpar resets the form.
 */
package com.fensaro.scm.tools.identificacaoDependencias.gui;

import com.fensaro.scm.tools.identificacaoDependencias.IdentificacaoDependencias;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class IdentificacaoDependenciasGui extends JFrame {
	private javax.swing.JPanel ivjJFrameContentPane = null;

	public IdentificacaoDependenciasGui() {
		
		initialize();
	}

	/**
	 * Unlike the no-argument constructor, this one only sets the title and does not call
	 * initialize, so no components, listeners or data are set up.
	 */
	public IdentificacaoDependenciasGui(String title) {
		super(title);
	}

	private static void getBuilderData() {

	}

	/**
	 * Builds the frame's content pane once, with a null layout so every child's own setBounds
	 * fixes its place.
	 */
	private javax.swing.JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(null);
				// The field is already assigned above, so these nested getJFrameContentPane calls
				// return the same panel instead of building it again.
				getJFrameContentPane().add(getbtnPesquisar(),
						getbtnPesquisar().getName());
				getJFrameContentPane().add(getcmbEntidade(),
						getcmbEntidade().getName());
				getJFrameContentPane().add(getlblEntidade(),
						getlblEntidade().getName());
				getJFrameContentPane().add(getlblTipoEntidade(),
						getlblTipoEntidade().getName());
				getJFrameContentPane().add(getcmbTipoEntidade(),
						getcmbTipoEntidade().getName());
				getJFrameContentPane().add(getpnTipoDependencia(),
						getpnTipoDependencia().getName());
				getJFrameContentPane().add(getbtnLimpar(),
						getbtnLimpar().getName());
				getJFrameContentPane().add(getscrollTable(),
						getscrollTable().getName());
				getJFrameContentPane()
						.add(getJPanel1(), getJPanel1().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	private javax.swing.JLabel ivjlblEntidade = null;

	/**
	 * The label starts disabled and is enabled together with the entity combo by
	 * habilitaComboLabel once an entity type is selected.
	 */
	private javax.swing.JLabel getlblEntidade() {
		if (ivjlblEntidade == null) {
			try {
				ivjlblEntidade = new javax.swing.JLabel();
				ivjlblEntidade.setName("lblEntidade");
				ivjlblEntidade.setText("Entidade");
				ivjlblEntidade.setBounds(28, 58, 105, 14);
				ivjlblEntidade.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblEntidade;
	}

	/**
	 * Forwards item events from the type combo to cmbTipoEntidade_ItemStateChanged; any Throwable
	 * it throws is passed to handleException instead of reaching the event thread.
	 */
	private void connEtoC1(java.awt.event.ItemEvent arg1) {
		try {
			this.cmbTipoEntidade_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Holds the three radio buttons; its titled border is added later in initialize, not here.
	 */
	private javax.swing.JPanel getpnTipoDependencia() {
		if (ivjpnTipoDependencia == null) {
			try {
				ivjpnTipoDependencia = new javax.swing.JPanel();
				ivjpnTipoDependencia.setName("pnTipoDependencia");
				ivjpnTipoDependencia.setLayout(null);
				ivjpnTipoDependencia.setBounds(28, 94, 376, 55);
				getpnTipoDependencia().add(getrbtClasses(),
						getrbtClasses().getName());
				getpnTipoDependencia().add(getrbtLibs(),
						getrbtLibs().getName());
				getpnTipoDependencia().add(getrbtPacotes(),
						getrbtPacotes().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpnTipoDependencia;
	}

	private javax.swing.JRadioButton ivjrbtClasses = null;

	private javax.swing.JRadioButton getrbtClasses() {
		if (ivjrbtClasses == null) {
			try {
				ivjrbtClasses = new javax.swing.JRadioButton();
				ivjrbtClasses.setName("rbtClasses");
				ivjrbtClasses.setText("Classes");
				ivjrbtClasses.setBounds(26, 20, 75, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrbtClasses;
	}

	private javax.swing.JRadioButton ivjrbtLibs = null;

	private javax.swing.JRadioButton getrbtLibs() {
		if (ivjrbtLibs == null) {
			try {
				ivjrbtLibs = new javax.swing.JRadioButton();
				ivjrbtLibs.setName("rbtLibs");
				ivjrbtLibs.setText("Libs");
				ivjrbtLibs.setBounds(127, 20, 51, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrbtLibs;
	}

	private javax.swing.JRadioButton ivjrbtPacotes = null;

	private javax.swing.JRadioButton getrbtPacotes() {
		if (ivjrbtPacotes == null) {
			try {
				ivjrbtPacotes = new javax.swing.JRadioButton();
				ivjrbtPacotes.setName("rbtPacotes");
				ivjrbtPacotes.setText("Pacotes");
				ivjrbtPacotes.setBounds(204, 20, 69, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrbtPacotes;
	}

	private void handleException(java.lang.Throwable exception) {

	}

	/**
	 * Enables or disables a combo and its label as a pair, so the label's grey state always
	 * matches the combo.
	 */
	private void habilitaComboLabel(JComboBox combo, JLabel label,
			boolean habilitacao) {
		combo.setEnabled(habilitacao);
		label.setEnabled(habilitacao);
	}

	/**
	 * One IvjEventHandler instance serves all three sources and tells them apart by identity in
	 * its callbacks.
	 */
	private void initConnections() throws java.lang.Exception {

		getcmbTipoEntidade().addItemListener(ivjEventHandler);
		getbtnPesquisar().addActionListener(ivjEventHandler);
		getbtnLimpar().addActionListener(ivjEventHandler);
	}

	private javax.swing.JButton ivjbtnPesquisar = null;

	/**
	 * Shown by mostraMensagem as error dialogs; validaTela picks one per failed check.
	 */
	private static final String MSG_DEPENDENCIA = "Selecione a rela\u00e7\u00e3o de depend\u00eancia!";
	private static final String MSG_ENTIDADE = "Selecione a entidade!";
	private static final String MSG_TIPO_ENTIDADE = "Selecione o tipo de entidade!";
	private static final String MSG_TITLE = "Valida\u00e7\u00e3o da tela";

	private javax.swing.JButton getbtnPesquisar() {
		if (ivjbtnPesquisar == null) {
			try {
				ivjbtnPesquisar = new javax.swing.JButton();
				ivjbtnPesquisar.setName("btnPesquisar");
				ivjbtnPesquisar.setIcon(null);
				ivjbtnPesquisar.setText("pesquisar");
				ivjbtnPesquisar.setBounds(525, 122, 91, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnPesquisar;
	}

	/**
	 * Text matching ignores case: "Classes" enables all three buttons, "Libs" enables only Libs,
	 * "Pacotes" enables Classes and Libs, and any other text leaves all three states unchanged.
	 */
	private void habilitaRadioButtons(String descTipoEntidade) {
		if (descTipoEntidade.equalsIgnoreCase("Classes")) {
			getrbtClasses().setEnabled(true);
			getrbtLibs().setEnabled(true);
			getrbtPacotes().setEnabled(true);
		} else if (descTipoEntidade.equalsIgnoreCase("Libs")) {
			getrbtClasses().setEnabled(false);
			getrbtLibs().setEnabled(true);
			getrbtPacotes().setEnabled(false);
		} else if (descTipoEntidade.equalsIgnoreCase("Pacotes")) {
			getrbtClasses().setEnabled(true);
			getrbtLibs().setEnabled(true);
			getrbtPacotes().setEnabled(false);
		}

	}

	/**
	 * Starts the window on its own; closing it ends the JVM through the window listener, even
	 * though the frame itself only disposes on close.
	 */
	public static void main(java.lang.String[] args) {
		try {
			IdentificacaoDependenciasGui aIdentificacaoDependenciasGui;

			aIdentificacaoDependenciasGui = new IdentificacaoDependenciasGui();
			aIdentificacaoDependenciasGui
					.addWindowListener(new java.awt.event.WindowAdapter() {
						public void windowClosing(
								java.awt.event.WindowEvent e) {
							System.exit(0);
						}
					});
			aIdentificacaoDependenciasGui.show();
			java.awt.Insets insets = aIdentificacaoDependenciasGui.getInsets();
			// initialize set the outer frame size to 646x492, which includes the borders; adding
			// the insets after show() makes the frame larger by the border sizes, e.g. insets of
			// 30 top and 4 on the other sides give 654x526.
			aIdentificacaoDependenciasGui
					.setSize(aIdentificacaoDependenciasGui.getWidth()
							+ insets.left + insets.right,
							aIdentificacaoDependenciasGui.getHeight()
									+ insets.top + insets.bottom);
			aIdentificacaoDependenciasGui.setVisible(true);
		} catch (java.lang.Throwable exception) {
			// The message goes to System.err while the stack trace goes to System.out.
			System.err
					.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}

	private void mostraMensagem(String msg) {
		JOptionPane.showMessageDialog(null, msg, MSG_TITLE,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Checks run in screen order and return at the first failure, so one click shows at most one
	 * dialog: type, then entity, then dependency kind.
	 */
	private boolean validaTela() {
		if (getcmbTipoEntidade().getSelectedIndex() == -1) {
			mostraMensagem(MSG_TIPO_ENTIDADE);
			return false;
		}
		if (getcmbEntidade().getSelectedIndex() == -1) {
			mostraMensagem(MSG_ENTIDADE);
			return false;
		}
		// The ButtonGroup allows at most one selected button, so this only fails while none has
		// been selected yet.
		if (!getrbtClasses().isSelected() && !getrbtLibs().isSelected()
				&& !getrbtPacotes().isSelected()) {
			mostraMensagem(MSG_DEPENDENCIA);
			return false;
		}
		return true;
	}

	private javax.swing.JButton ivjbtnLimpar = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private javax.swing.JLabel ivjlblTotal = null;
	private javax.swing.JLabel ivjlblTotalDependencia = null;
	private javax.swing.JLabel ivjlblTotalEntidade = null;
	private javax.swing.JScrollPane ivjscrollTable = null;
	private javax.swing.JTable ivjtable = null;

	private javax.swing.JButton getbtnLimpar() {
		if (ivjbtnLimpar == null) {
			try {
				ivjbtnLimpar = new javax.swing.JButton();
				ivjbtnLimpar.setName("btnLimpar");
				ivjbtnLimpar.setText("Limpar");
				ivjbtnLimpar.setBounds(426, 123, 85, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnLimpar;
	}

	// param 0 returns the code (position 0), param 1 the package code (position 3)
	private String getCodigo(Vector arrayValores, String descValor, int param) {
		String retorno = "";
		// Scans every row and compares column 1, the shown description, ignoring case; the loop
		// does not break, so the last matching row wins. Example: rows {"7","Foo",x,"3"} and
		// {"9","foo",y,"5"} with descValor "FOO" and param 1 give "5". No match, or a param other
		// than 0 or 1, gives "". Rows need at least four entries when param is 1.
		switch (param) {
		case 0:
			for (int i = 0; i < arrayValores.size(); i++) {
				String[] arrayVal = (String[]) arrayValores.elementAt(i);
				if (arrayVal[1].equalsIgnoreCase(descValor))
					retorno = arrayVal[0];
			}
			break;
		case 1:
			for (int i = 0; i < arrayValores.size(); i++) {
				String[] arrayVal = (String[]) arrayValores.elementAt(i);
				if (arrayVal[1].equalsIgnoreCase(descValor))
					retorno = arrayVal[3];
			}
			break;
		}
		return retorno;
	}

	private javax.swing.JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(null);
				// Footer strip under the table holding the caption, the red count and the
				// dependency kind label.
				ivjJPanel1.setBounds(28, 449, 590, 33);
				getJPanel1().add(getlblTotal(), getlblTotal().getName());
				getJPanel1().add(getlblTotalDependencia(),
						getlblTotalDependencia().getName());
				getJPanel1().add(getlblTotalEntidade(),
						getlblTotalEntidade().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	private javax.swing.JLabel getlblTotal() {
		if (ivjlblTotal == null) {
			try {
				ivjlblTotal = new javax.swing.JLabel();
				ivjlblTotal.setName("lblTotal");
				ivjlblTotal.setText("Total de depend\u00eancias:");
				ivjlblTotal.setBounds(10, 10, 137, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblTotal;
	}

	private javax.swing.JLabel getlblTotalDependencia() {
		if (ivjlblTotalDependencia == null) {
			try {
				ivjlblTotalDependencia = new javax.swing.JLabel();
				ivjlblTotalDependencia.setName("lblTotalDependencia");
				// Placeholder text only; carregaTabela replaces it with the row count and
				// btnLimpar_ActionPerformed with "0".
				ivjlblTotalDependencia.setText("0000");
				ivjlblTotalDependencia
						.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
				ivjlblTotalDependencia.setBounds(144, 10, 39, 14);
				ivjlblTotalDependencia.setForeground(java.awt.Color.red);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblTotalDependencia;
	}

	private javax.swing.JLabel getlblTotalEntidade() {
		if (ivjlblTotalEntidade == null) {
			try {
				ivjlblTotalEntidade = new javax.swing.JLabel();
				ivjlblTotalEntidade.setName("lblTotalEntidade");
				// After a search carregaTabela replaces this with the table's column header, which
				// is the selected radio button's text.
				ivjlblTotalEntidade.setText("pacotes");
				ivjlblTotalEntidade.setBounds(187, 10, 96, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblTotalEntidade;
	}

	private javax.swing.JScrollPane getscrollTable() {
		if (ivjscrollTable == null) {
			try {
				ivjscrollTable = new javax.swing.JScrollPane();
				ivjscrollTable.setName("scrollTable");
				// Both scroll bars are always shown, even when the table fits.
				ivjscrollTable.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjscrollTable.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjscrollTable.setBounds(28, 163, 590, 281);
				// gettable calls getscrollTable back; the field is already assigned, so that call
				// returns this pane instead of building a second one.
				getscrollTable().setViewportView(gettable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjscrollTable;
	}

	private javax.swing.JTable gettable() {
		if (ivjtable == null) {
			try {
				ivjtable = new javax.swing.JTable();
				ivjtable.setName("table");
				// The header is set on the scroll pane directly, so it stays shown even after
				// carregaTabela installs a new model.
				getscrollTable().setColumnHeaderView(ivjtable.getTableHeader());
				getscrollTable().getViewport().setBackingStoreEnabled(true);
				ivjtable.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtable;
	}

	/**
	 * Shared listener registered by initConnections on the type combo and both buttons.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Rows behind the entity combo, in the same order as its items, as filled by carregaCombo;
	 * getCodigo reads codes from them.
	 */
	private Vector arrayEntidades = new Vector();

	/**
	 * Rows behind the type combo, in the same order as its items.
	 */
	private Vector arrayTiposEntidades = new Vector();

	/**
	 * JComboBox fires one event for the deselected item and one for the newly selected one, so a
	 * change of type usually runs this twice; each run reloads the entity combo from scratch. The
	 * type is matched by its description text, case-insensitively.
	 */
	public void cmbTipoEntidade_ItemStateChanged(
			java.awt.event.ItemEvent itemEvent) {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (getcmbTipoEntidade().getSelectedIndex() != -1) {
			String descItem = (String) getcmbTipoEntidade().getSelectedItem();
			getCodigo(arrayTiposEntidades, descItem, 0);
			if (descItem.equalsIgnoreCase("Classes")) {
				carregaCombo(getcmbEntidade(), identDependencias
						.recuperaClasses(), arrayEntidades);
			} else if (descItem.equalsIgnoreCase("Libs")) {
				carregaCombo(getcmbEntidade(),
						identDependencias.recuperaLibs(), arrayEntidades);
			} else if (descItem.equalsIgnoreCase("Pacotes")) {
				carregaCombo(getcmbEntidade(), identDependencias
						.recuperaPacotes(), arrayEntidades);
			}
			// carregaCombo leaves the entity combo with no selection, so the user must pick an
			// entity again after every type change.
			habilitaComboLabel(getcmbEntidade(), getlblEntidade(), true);
		} else {
			// Reached when the selection is cleared, e.g. by carregaCombo or
			// btnLimpar_ActionPerformed, leaving the entity combo and label disabled.
			habilitaComboLabel(getcmbEntidade(), getlblEntidade(), false);
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Results always refer to the previous choice, so they are dropped on any type change.
		limpaTabela();

	}

	/**
	 * The cast holds because JTable's default constructor uses a DefaultTableModel and
	 * carregaTabela installs one; rows are removed from the front until none remain.
	 */
	private void limpaTabela() {
		DefaultTableModel d = (DefaultTableModel) this.gettable().getModel();
		while (d.getRowCount() != 0)
			d.removeRow(0);
	}

	private javax.swing.JComboBox ivjcmbEntidade = null;

	private javax.swing.JComboBox ivjcmbTipoEntidade = null;

	private javax.swing.JLabel ivjlblTipoEntidade = null;

	private com.fensaro.scm.tools.identificacaoDependencias.IdentificacaoDependencias identDependencias;

	/**
	 * Each element of valores must be a String[] with at least two entries; column 1 becomes the
	 * combo text and the whole row is kept in arrayValores at the same index. Both are emptied
	 * first so repeated loads don't pile up.
	 */
	private void carregaCombo(JComboBox combo, Vector valores,
			Vector arrayValores) {
		arrayValores.removeAllElements();
		combo.removeAllItems();
		System.out.println(arrayValores.size());
		System.out.println(valores.size());
		for (int i = 0; i < valores.size(); i++) {
			String[] arrayVal = (String[]) valores.elementAt(i);
			combo.addItem(arrayVal[1]);
			arrayValores.add(arrayVal);
		}
		// Clears the automatic selection JComboBox makes when the first item is added to an empty
		// combo.
		combo.setSelectedIndex(-1);
	}

	private javax.swing.JComboBox getcmbEntidade() {
		if (ivjcmbEntidade == null) {
			try {
				ivjcmbEntidade = new javax.swing.JComboBox();
				ivjcmbEntidade.setName("cmbEntidade");
				ivjcmbEntidade.setMaximumRowCount(5);
				ivjcmbEntidade.setBounds(136, 58, 481, 20);

				// Enabled only after a type is chosen, through habilitaComboLabel.
				ivjcmbEntidade.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcmbEntidade;
	}

	private javax.swing.JComboBox getcmbTipoEntidade() {
		if (ivjcmbTipoEntidade == null) {
			try {
				ivjcmbTipoEntidade = new javax.swing.JComboBox();
				ivjcmbTipoEntidade.setName("cmbTipoEntidade");
				ivjcmbTipoEntidade.setMaximumRowCount(5);
				ivjcmbTipoEntidade.setBounds(137, 23, 223, 20);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcmbTipoEntidade;
	}

	private javax.swing.JLabel getlblTipoEntidade() {
		if (ivjlblTipoEntidade == null) {
			try {
				ivjlblTipoEntidade = new javax.swing.JLabel();
				ivjlblTipoEntidade.setName("lblTipoEntidade");
				ivjlblTipoEntidade.setText("Tipo de Entidade");
				ivjlblTipoEntidade.setBounds(28, 23, 105, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblTipoEntidade;
	}

	/**
	 * The order matters: components exist before the border is set and before the combo is filled,
	 * and initConnections runs before the type combo is loaded, so selection changes made while
	 * filling it already reach cmbTipoEntidade_ItemStateChanged.
	 */
	private void initialize() {
		try {
			setName("IdentificacaoDependenciasGui");
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			setSize(646, 492);
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		getpnTipoDependencia().setBorder(
				BorderFactory.createTitledBorder(BorderFactory
						.createEtchedBorder(), "Rela\u00e7\u00e3o de depend\u00eancia",
						TitledBorder.LEFT, TitledBorder.TOP));
		// The back end is rooted at a fixed source folder; every combo list and query goes through
		// this instance.
		identDependencias = new IdentificacaoDependencias("c:\\p2k\\src\\");
		carregaCombo(this.getcmbTipoEntidade(), identDependencias
				.recuperaTipoEntidades(), arrayTiposEntidades);
		carregaOpcoes();

		Dimension tela = this.getToolkit().getScreenSize();

		// Centres the frame on screen, e.g. a 1280x1024 screen and a 646x492 frame give left 317
		// and top 266.
		int top = (int) (tela.getHeight() - this.getHeight()) / 2;
		int left = (int) (tela.getWidth() - this.getWidth()) / 2;

		this.setLocation(left, top);
	}

	class IvjEventHandler implements java.awt.event.ActionListener,
			java.awt.event.ItemListener {

		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Both checks run on every event; the source is compared by identity with the lazily
			// built buttons.
			if (e.getSource() == IdentificacaoDependenciasGui.this
					.getbtnPesquisar())
				connEtoC2(e);

			if (e.getSource() == IdentificacaoDependenciasGui.this
					.getbtnLimpar())
				connEtoC3(e);
		};

		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == IdentificacaoDependenciasGui.this
					.getcmbTipoEntidade())
				connEtoC1(e);
		};
	};

	private DefaultTableModel modelo;

	private javax.swing.ButtonGroup grupoBotoes;

	/**
	 * Grouping makes the three radio buttons mutually exclusive; once one is chosen the user
	 * cannot clear them all.
	 */
	private void carregaOpcoes() {
		grupoBotoes = new ButtonGroup();
		grupoBotoes.add(getrbtClasses());
		grupoBotoes.add(getrbtLibs());
		grupoBotoes.add(getrbtPacotes());
	}

	private void carregaTabela(Vector colunas, Vector dados) {
		// The model starts with one row per result and one column per header; only column 0 is
		// filled, with each element of dados as given.
		DefaultTableModel d = new DefaultTableModel(dados.size(), colunas.size());
		d.setColumnIdentifiers(colunas);
		for (int i = 0; i < dados.size(); i++) {
			System.out.println(dados.elementAt(i));
			d.setValueAt(dados.elementAt(i), i, 0);
		}
		// Replacing the model discards any previous rows. The footer then shows the row count and
		// the header text, e.g. 12 results under "Libs" give "12" and "Libs"; colunas must hold at
		// least one element.
		this.gettable().setModel(d);
		(getlblTotalDependencia()).setText(String.valueOf(dados.size()));
		(getlblTotalEntidade()).setText((String)colunas.elementAt(0));
	}

	/**
	 * The switch uses the type's position in the combo as loaded from recuperaTipoEntidades, not
	 * its text. The last argument of each query is 0, 1 or 2 for Classes, Libs or Pacotes, and the
	 * radio text becomes the single column header.
	 */
	public void btnPesquisar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		if (this.validaTela()) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			String codigo = getCodigo(arrayEntidades, (String) getcmbEntidade()
					.getSelectedItem(), 0);
			Vector v = new Vector();
			Vector v2 = new Vector();
			switch (getcmbTipoEntidade().getSelectedIndex()) {
			case 0:
				// Only class queries also need column 3 of the same entity row, read by getCodigo
				// with param 1.
				String codPacote = getCodigo(arrayEntidades,(String) this.getcmbEntidade().getSelectedItem(), 1);
				if (this.getrbtClasses().isSelected()) {
					v.add(this.getrbtClasses().getText());
					v2 = identDependencias.consultaDependenciasClasse(codigo, codPacote, 0);
				} else if (this.getrbtLibs().isSelected()) {
					v.add(this.getrbtLibs().getText());
					v2 = identDependencias.consultaDependenciasClasse(codigo, codPacote, 1);
				} else if (this.getrbtPacotes().isSelected()) {
					v.add(this.getrbtPacotes().getText());
					v2 = identDependencias.consultaDependenciasClasse(codigo, codPacote, 2);
				}
				break;
			case 1:
				if (this.getrbtClasses().isSelected()) {
					v.add(this.getrbtClasses().getText());
					v2 = identDependencias.consultaDependenciasLib(codigo, 0);
				} else if (this.getrbtLibs().isSelected()) {
					v.add(this.getrbtLibs().getText());
					v2 = identDependencias.consultaDependenciasLib(codigo, 1);
				} else if (this.getrbtPacotes().isSelected()) {
					v.add(this.getrbtPacotes().getText());
					v2 = identDependencias.consultaDependenciasLib(codigo, 2);
				}
				break;
			case 2:
				if (this.getrbtClasses().isSelected()) {
					v.add(this.getrbtClasses().getText());
					v2 = identDependencias.consultaDependenciasPacote(codigo, 0);
				} else if (this.getrbtLibs().isSelected()) {
					v.add(this.getrbtLibs().getText());
					v2 = identDependencias.consultaDependenciasPacote(codigo, 1);
				} else if (this.getrbtPacotes().isSelected()) {
					v.add(this.getrbtPacotes().getText());
					v2 = identDependencias.consultaDependenciasPacote(codigo, 2);
				}
				break;
			}
			System.out.println("-----------> " + v.size());
			carregaTabela(v,v2);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.btnPesquisar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private javax.swing.JPanel ivjpnTipoDependencia = null;
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.btnLimpar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Clearing the type selection fires the item handler, which disables the entity combo and
	 * clears the table; Classes is then selected so the group again has a choice, and the count is
	 * reset.
	 */
	public void btnLimpar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		getcmbTipoEntidade().setSelectedIndex(-1);
		this.getcmbEntidade().setSelectedIndex(-1);
		getrbtClasses().setSelected(true);
		this.limpaTabela();
		getlblTotalDependencia().setText("0");
	}	

}
