package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;

/**
 * Cria uma dialogo para que o usuario possa escolher um campo do dicionario.
 * A escolha do campo e feita a partir das categorias. O campo selecionado
 * estara no metodo getCampoDicionario
 */

public class DialogPropriedadeDoDicionario extends CSIDialog {
	private JPanel ivjCSIDialogContentPane = null;
	private CSIButton ivjcsiBtnCancelar = null;
	private CSIButton ivjcsiBtnOk = null;
	private JPanel ivjJPanel4 = null;
	private Font fonte = null;
	private static String FONT_PLAIN = "Plano";
	private static String FONT_ITALIC = "It\u00e1lico";
	private static String FONT_BOLD = "Negrito";
	private static String FONT_ITALIC_BOLD = "Negrito e It\u00e1lico";
	private CSILabel ivjcsiLbCampoDicionario = null;
	private boolean canceled = false;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();


	private CSICombo ivjcsiCmbCategoria = null;
	private CSILabel ivjcsiLbCategoria = null;
	
	/**
	 * Recebe um vetor de constantes que representa as categorias do dicionario.
	 * 
	 * @see Constante
	 */
	private Constante categorias[];
	private CSICombo ivjcsiCmbCampo = null;
	private Dicionario dicionario;


	/**
	 * Mostra todos os campos do dicionario.
	 */
	public final static int TODOS_OS_CAMPOS = 1;
	
	/**
	 * Mostra somente os campos compostos do dicionario.
	 */
	public final static int CAMPOS_COMPOSTOS = 2;
	
	/**
	 * Mostra somente os campos array do dicionario.
	 */
	public final static int CAMPOS_ARRAY = 3;
	
	/**
	 * Recebe a forma como serao mostrados os campos no dialogo.
	 * 
	 * @see #TODOS_OS_CAMPOS
	 * @see #CAMPOS_COMPOSTOS
	 * @see #CAMPOS_ARRAY
	 */ 
	private int tipoConsulta;
	private String textoTodas = "TODAS";

	class IvjEventHandler implements ActionListener, ItemListener {
		public void actionPerformed(ActionEvent e) {
			// Cancel disposes the dialog (M2) and then sets canceled to true (C2). Ok disposes
			// (M1) and then sets it to false (C1). Callers read isCanceled after the dialog
			// closes.
			if (e.getSource() == DialogPropriedadeDoDicionario.this.getcsiBtnCancelar()) 
				connEtoM2(e);
			if (e.getSource() == DialogPropriedadeDoDicionario.this.getcsiBtnCancelar()) 
				connEtoC2(e);
			if (e.getSource() == DialogPropriedadeDoDicionario.this.getcsiBtnOk()) 
				connEtoM1(e);
			if (e.getSource() == DialogPropriedadeDoDicionario.this.getcsiBtnOk()) 
				connEtoC1(e);
		}
		public void itemStateChanged(ItemEvent e) {
			// Every item event from the category combo reloads the field list, including the
			// events fired while setCategorias fills and selects it.
			if (e.getSource() == DialogPropriedadeDoDicionario.this.getcsiCmbCategoria()) 
				connEtoC3(e);
		}
	};
	/**
	 * This constructor leaves tipoConsulta at 0, which configuraCampos treats as all fields.
	 */
	public DialogPropriedadeDoDicionario() {
		super();
		initialize();
	}
	
	/**
	 * Cria um objeto do tipo DialogPropriedadeDoDicionario passando como paramentro dois valores.
	 * @param owner janela dona do dialog.
	 * @param tipoConsulta tipo de consulta dos campos do dicionario. As formas de consulta possiveis sao:
	 * TODOS_OS_CAMPOS, CAMPOS_ARRAY e CAMPOS_COMPOSTOS.
	 * @see #DialogPropriedadeDoDicionario(Frame, String, int)
	 * @see #DialogPropriedadeDoDicionario(Frame, String, boolean, int)
	 * @see #DialogPropriedadeDoDicionario(Frame, boolean, int)
	 */ 
	public DialogPropriedadeDoDicionario(Frame owner, int tipoConsulta) {
		super(owner);
		// tipoConsulta is set before initialize() so it is in place before any combo event can
		// reach configuraCampos.
		setTipoConsulta(tipoConsulta);
		initialize();
	}
	/**
	 * Cria um objeto do tipo DialogPropriedadeDoDicionario passando como paramentro tres valores.
	 * @param owner janela dona do dialog.
	 * @param title titulo do dialogo.
	 * @param tipoConsulta tipo de consulta dos campos do dicionario. As formas de consulta possiveis sao:
	 * TODOS_OS_CAMPOS, CAMPOS_ARRAY e CAMPOS_COMPOSTOS.
	 * @see #DialogPropriedadeDoDicionario(Frame, int)
	 * @see #DialogPropriedadeDoDicionario(Frame, String, boolean, int)
	 * @see #DialogPropriedadeDoDicionario(Frame, boolean, int)
	 */ 	
	public DialogPropriedadeDoDicionario(Frame owner, String title, int tipoConsulta) {
		super(owner, title);
		setTipoConsulta(tipoConsulta);
		initialize();
	}
	/**
	 * Cria um objeto do tipo DialogPropriedadeDoDicionario passando como paramentro quatro valores.
	 * @param owner janela dona do dialog.
	 * @param title titulo do dialogo.
	 * @param modal modalidade do dialog.
	 * @param tipoConsulta tipo de consulta dos campos do dicionario. As formas de consulta possiveis sao:
	 * TODOS_OS_CAMPOS, CAMPOS_ARRAY e CAMPOS_COMPOSTOS.
	 * @see #DialogPropriedadeDoDicionario(Frame, int)
	 * @see #DialogPropriedadeDoDicionario(Frame, String, int)
	 * @see #DialogPropriedadeDoDicionario(Frame, boolean, int)
	 */ 	
	public DialogPropriedadeDoDicionario(Frame owner, String title, boolean modal, int tipoConsulta) {
		super(owner, title, modal);
		setTipoConsulta(tipoConsulta);
		initialize();
	}
	
	/**
	 * Cria um objeto do tipo DialogPropriedadeDoDicionario passando como paramentro tres valores.
	 * @param owner janela dona do dialog.
	 * @param modal modalidade do dialog.
	 * @param tipoConsulta tipo de consulta dos campos do dicionario. As formas de consulta possiveis sao:
	 * TODOS_OS_CAMPOS, CAMPOS_ARRAY e CAMPOS_COMPOSTOS.
	 * @see #DialogPropriedadeDoDicionario(Frame, int)
	 * @see #DialogPropriedadeDoDicionario(Frame, String, int)
	 * @see #DialogPropriedadeDoDicionario(Frame, String, boolean, int)
	 */ 
	public DialogPropriedadeDoDicionario(Frame owner, boolean modal, int tipoConsulta) {
		super(owner, modal);
		setTipoConsulta(tipoConsulta);
		initialize();
	}
	
	/**
	 * Faz a configuracao dos campos baseando no tipo, categoria e nome dos mesmos.
	 */
	public void configuraCampos(){
		// Without a dictionary, set through setDicionario, this method does nothing and the field
		// combo stays as it is.
		if (getDicionario() != null) {
			Collection colecao = null;
			String categoria;
			try {
				// If nothing is selected or the combo has no codes, the code falls back to the
				// empty string, the same code setCategorias gives the "all" entry.
				categoria = this.getcsiCmbCategoria().getCodigoSelecionado();
			} catch (ExcecaoNaoHaItemSelecionado e2) {
				e2.printStackTrace();
				categoria = "";
			} catch (ExcecaoComboNaoInicializadoComCodigos e2) {
				e2.printStackTrace();
				categoria = "";
			}
			try {
				if (this.getTipoConsulta() == DialogPropriedadeDoDicionario.CAMPOS_COMPOSTOS) {
					colecao = getDicionario().getConjuntoCampos().getCamposCompostosPorCategoria(categoria);
				} else {
					if (this.getTipoConsulta() == DialogPropriedadeDoDicionario.CAMPOS_ARRAY) {
						colecao = getDicionario().getConjuntoCampos().getCamposArrayPorCategoria(categoria);
					} else {
						colecao = getDicionario().getConjuntoCampos().getCamposPorCategoria(categoria);
					}
				}
			}catch (ExcecaoObjetoInexistente inexistente){ 
				System.out.println("Categoria inexistente");
				this.getcsiCmbCampo().removeAllItems();
				return;
			}catch (Exception e){
				return;
			}
			// Both arrays are sized from the collection and filled in iteration order, so
			// codigo[i] and descricao[i] describe the same Campo. Every element must be a Campo or
			// the cast fails.
			String codigo[] = new String[colecao.size()];
			String descricao[] = new String[colecao.size()];
			Iterator iter = colecao.iterator();
			int contador = 0;
			while (iter.hasNext()){
				Campo c = (Campo) iter.next();
					codigo[contador] = c.getNome();
					descricao[contador] = c.getDescricao();
					contador++;	
				}
			// Index 0 selects the first field of the new list. Note the argument order here is
			// codes and then descriptions.
			this.setText(codigo, descricao, 0);
		}
	}
	
	/**
	 * Faz a configuracao dos campos baseando no tipo, categoria e nome dos mesmos.
	 * A diferenca dessa para a anterior e a selecao de um campo.
	 * 
	 * @param nomeCampo o nome do campo que deve estar no dicionario.
	 */
	public void configuraCampos(String nomeCampo){
		if (getDicionario() != null) {
			Campo cmp;
			try {
			 // An unknown or invalid name returns without changing either combo.
			 cmp = getDicionario().getConjuntoCampos().getCampo(nomeCampo);
			}catch (Exception e){
				return;
			}
			// The category is selected before the reload so configuraCampos() lists the category
			// that holds the field. The field is then selected by its description, as the combo
			// shows descriptions.
			getcsiCmbCategoria().setSelectedItem(cmp.getCategoria());
			configuraCampos();
			getcsiCmbCampo().setSelectedItem(cmp.getDescricao());
		}
	}
	/**
	 * Apos o usuario clicar no botao Ok, define a propriedade canceled como false.
	 */
	private void connEtoC1(ActionEvent evento) {
		try {
			this.setCanceled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Apos o usuario clicar no botao Cancelar, define a propriedade canceled como true.
	 */
	private void connEtoC2(ActionEvent evento) {
		try {
			this.setCanceled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo chamado apos a selecao de um item do combo de categorias.
	 */
	private void connEtoC3(ItemEvent evento) {
		try {
			csiCmbCategoria_ItemStateChanged(evento);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo de conexao.
	 */
	private void connEtoM1(ActionEvent evento) {
		try {
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo de conexao.
	 */
	private void connEtoM2(ActionEvent evento) {
		try {
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Recarrega os campos quando a categoria selecionada muda.
	 * 
	 * @param itemEvent o evento de selecao.
	 */
	public void csiCmbCategoria_ItemStateChanged(ItemEvent itemEvent) {
			configuraCampos();
	}
	
	/**
	 * Retorna o campo dicionario selecionado.
	 * 
	 * @return O campo dicionario selecionado no dialog.
	 */
	public String getCampoDicionario(){
		// Any failure, including no selection, is reported as the empty string, so callers cannot
		// tell "nothing chosen" from an empty code.
		try {
		return this.getcsiCmbCampo().getCodigoSelecionado();
		}catch (Exception e){
			return "";
		}
	}
	
	/**
	 * Retorna o estado do dialogo se ele foi cancelado pelo usuario ou nao.
	 */
	public boolean getCanceled() {
		return canceled;
	}
	/**
	 * Metodo para "GET MODIFIRS" @return o cmp_botao Cancelar
	 */
	public CSIButton getcsiBtnCancelar() {
		if (ivjcsiBtnCancelar == null) {
			try {
				ivjcsiBtnCancelar = new CSIButton();
				ivjcsiBtnCancelar.setName("csiBtnCancelar");
				ivjcsiBtnCancelar.setText("Cancelar_");
				ivjcsiBtnCancelar.setMaximumSize(new Dimension(27, 25));
				ivjcsiBtnCancelar.setPreferredSize(new Dimension(70, 19));
				ivjcsiBtnCancelar.setMargin(new Insets(2, 2, 2, 2));
				ivjcsiBtnCancelar.setMinimumSize(new Dimension(70, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiBtnCancelar;
	}
	/**
	 * Metodo para "GET MODIFIRS" @return o cmp_botao Ok
	 */
	public CSIButton getcsiBtnOk() {
		if (ivjcsiBtnOk == null) {
			try {
				ivjcsiBtnOk = new CSIButton();
				ivjcsiBtnOk.setName("csiBtnOk");
				ivjcsiBtnOk.setText("Ok_");
				ivjcsiBtnOk.setMaximumSize(new Dimension(70, 19));
				ivjcsiBtnOk.setPreferredSize(new Dimension(70, 19));
				ivjcsiBtnOk.setMargin(new Insets(2, 2, 2, 2));
				ivjcsiBtnOk.setMinimumSize(new Dimension(70, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiBtnOk;
	}
	/**
	 * Return the cmp_combo cmp_cbCampo
	 * @return CSICombo
	 */
	private CSICombo getcsiCmbCampo() {
		if (ivjcsiCmbCampo == null) {
			try {
				ivjcsiCmbCampo = new CSICombo();
				ivjcsiCmbCampo.setName("csiCmbCampo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCmbCampo;
	}
	/**
	 * Return the cmp_combo csiCmbCategoria
	 * @return CSICombo
	 */
	private CSICombo getcsiCmbCategoria() {
		if (ivjcsiCmbCategoria == null) {
			try {
				ivjcsiCmbCategoria = new CSICombo();
				ivjcsiCmbCategoria.setName("csiCmbCategoria");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCmbCategoria;
	}
	/**
	 * Return the CSIDialogContentPane property value.
	 * @return JPanel
	 */
	private JPanel getCSIDialogContentPane() {
		// Layout grid: row 0 holds the category label and combo, row 1 the field label and combo,
		// and row 3 the button panel spanning two columns. Only the button panel takes extra
		// height (weighty 1.0).
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());
				GridBagConstraints constraintscsiLbCampoDicionario = new GridBagConstraints();
				constraintscsiLbCampoDicionario.gridx = 0; constraintscsiLbCampoDicionario.gridy = 1;
				constraintscsiLbCampoDicionario.anchor = GridBagConstraints.WEST;
				constraintscsiLbCampoDicionario.insets = new Insets(2, 13, 69, 2);
				// The recursive getCSIDialogContentPane() call returns the panel already assigned
				// above, so it does not build it again.
				getCSIDialogContentPane().add(getcsiLbCampoDicionario(), constraintscsiLbCampoDicionario);

				GridBagConstraints constraintscsiCmbCampo = new GridBagConstraints();
				constraintscsiCmbCampo.gridx = 1; constraintscsiCmbCampo.gridy = 1;
				constraintscsiCmbCampo.fill = GridBagConstraints.HORIZONTAL;
				constraintscsiCmbCampo.weightx = 1.0;
				constraintscsiCmbCampo.ipadx = 145;
				constraintscsiCmbCampo.insets = new Insets(2, 3, 65, 11);
				getCSIDialogContentPane().add(getcsiCmbCampo(), constraintscsiCmbCampo);
				
				GridBagConstraints constraintsJPanel4 = new GridBagConstraints();
				constraintsJPanel4.gridx = 1; constraintsJPanel4.gridy = 3;
				constraintsJPanel4.gridwidth = 2;
				constraintsJPanel4.fill = GridBagConstraints.BOTH;
				constraintsJPanel4.weightx = 1.0;
				constraintsJPanel4.weighty = 1.0;
				constraintsJPanel4.ipadx = 335;
				constraintsJPanel4.ipady = 32;
				constraintsJPanel4.insets = new Insets(65, 4, 2, 9);
				getCSIDialogContentPane().add(getJPanel4(), constraintsJPanel4);
				
				GridBagConstraints constraintscsiCmbCategoria = new GridBagConstraints();
				constraintscsiCmbCategoria.gridx = 1; constraintscsiCmbCategoria.gridy = 0;
				constraintscsiCmbCategoria.fill = GridBagConstraints.HORIZONTAL;
				constraintscsiCmbCategoria.weightx = 1.0;
				constraintscsiCmbCategoria.ipadx = 145;
				constraintscsiCmbCategoria.insets = new Insets(4, 3, 1, 11);
				getCSIDialogContentPane().add(getcsiCmbCategoria(), constraintscsiCmbCategoria);
				
				GridBagConstraints constraintscsiLbCategoria = new GridBagConstraints();
				constraintscsiLbCategoria.gridx = 0; constraintscsiLbCategoria.gridy = 0;
				constraintscsiLbCategoria.anchor = GridBagConstraints.WEST;
				constraintscsiLbCategoria.ipadx = 36;
				constraintscsiLbCategoria.ipady = 5;
				constraintscsiLbCategoria.insets = new Insets(3, 13, 1, 4);
				getCSIDialogContentPane().add(getcsiLbCategoria(), constraintscsiLbCategoria);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	/**
	 * Metodo para "GET MODIFIRS" @return o label cmp_lblCampoDicionario
	 */
	public CSILabel getcsiLbCampoDicionario() {
		if (ivjcsiLbCampoDicionario == null) {
			try {
				ivjcsiLbCampoDicionario = new CSILabel();
				ivjcsiLbCampoDicionario.setName("csiLbCampoDicionario");
				ivjcsiLbCampoDicionario.setText("Campo Dicion\u00e1rio_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbCampoDicionario;
	}
	/**
	 * Metodo para "GET MODIFIRS" @return o label cmp_lblCategoria
	 */
	public CSILabel getcsiLbCategoria() {
		if (ivjcsiLbCategoria == null) {
			try {
				ivjcsiLbCategoria = new CSILabel();
				ivjcsiLbCategoria.setName("csiLbCategoria");
				ivjcsiLbCategoria.setText("Categoria_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbCategoria;
	}
	/**
	 * Returns the dicionario.
	 * @return Dicionario
	 */
	public Dicionario getDicionario() {
		return dicionario;
	}
	/**
	 * Return the JPanel4 property value.
	 * @return JPanel
	 */
	private JPanel getJPanel4() {
		if (ivjJPanel4 == null) {
			try {
				ivjJPanel4 = new JPanel();
				ivjJPanel4.setName("JPanel4");
				ivjJPanel4.setPreferredSize(new Dimension(19, 19));
				ivjJPanel4.setLayout(new GridBagLayout());
				ivjJPanel4.setMinimumSize(new Dimension(19, 19));
				GridBagConstraints constraintscsiBtnOk = new GridBagConstraints();
				constraintscsiBtnOk.gridx = 1; constraintscsiBtnOk.gridy = 1;
				constraintscsiBtnOk.anchor = GridBagConstraints.EAST;
				constraintscsiBtnOk.weightx = 1.0;
				constraintscsiBtnOk.insets = new Insets(4, 27, 4, 1);
				// Ok has weightx 1.0 and anchors EAST, so both buttons sit together on the right
				// edge of the panel.
				getJPanel4().add(getcsiBtnOk(), constraintscsiBtnOk);
				GridBagConstraints constraintscsiBtnCancelar = new GridBagConstraints();
				constraintscsiBtnCancelar.gridx = 2; constraintscsiBtnCancelar.gridy = 1;
				getJPanel4().add(getcsiBtnCancelar(), constraintscsiBtnCancelar);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel4;
	}
	
	/**
	 * Returns the same value as getCampoDicionario.
	 */
	public String getTexto() {
		try {
			return getcsiCmbCampo().getCodigoSelecionado();
		} catch (Exception e){
			return "";
		}
	}
	/**
	 * Retorna o texto que representa a categoria TODAS.
	 * 
	 * @return String com o texto.
	 */
	public String getTextoTodas() {
		return textoTodas;
	}
	/**
	 * Retorna a forma de consulta dos campos no dialogo. As formas possiveis sao:
	 * TODOS_OS_CAMPOS, CAMPOS_ARRAY e CAMPOS_COMPOSTOS
	 * 
	 * 
	 * @return Um valor inteiro representando a forma de consulta dos campos.
	 */
	public int getTipoConsulta() {
		return tipoConsulta;
	}
	/**
	 * Tratamento global de exceptions.
	 */
	private void handleException(Throwable exception) {
	}
	/**
	 * Initializes connections.
	 */
	private void initConnections() throws java.lang.Exception {
		getcsiCmbCategoria().addItemListener(ivjEventHandler);
		getcsiBtnCancelar().addActionListener(ivjEventHandler);
		getcsiBtnOk().addActionListener(ivjEventHandler);
	}
	/**
	 * Initializes the class.
	 */
	private void initialize() {
		try {
			// DISPOSE_ON_CLOSE closes the dialog through the window without running the Ok or
			// Cancel handlers, so canceled keeps its last value (false at start).
			setName("e");
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			setSize(470, 228);
			setResizable(true);
			// The content pane must be built before initConnections, because the getters there
			// create the components the listeners attach to.
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * internacionaliza o dialogo.
	 */
	public void internacionaliza(ColecaoConstante constantes ){
		try {
			getcsiBtnOk().setText(constantes.busca("LAYIMP_BOT1"));
			getcsiLbCategoria().setText(constantes.busca("LAYIMP_CAT"));
			getcsiLbCampoDicionario().setText(constantes.busca("LAYIMP_CAMP"));
			getcsiBtnCancelar().setText(constantes.busca("LAYIMP_BOT2"));	
			setTitle(constantes.busca("LAYIMP_TIT_DIAL_DIC"));
			setTextoTodas(constantes.busca("LAYIMP_TODAS"));
		} catch (Exception e){
			System.out.println("Erro na internacionalizacao Dialogo Dicionario");
		}
		
	}
	/**
	 * Retorna true se o dialog foi cancelado, senao retorna false.
	 * 
	 * @return true se o estado esta cancelado.
	 */
	public boolean isCanceled() {
		return canceled;
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			DialogPropriedadeDoDicionario aDialogPropriedadeDoDicionario;
			aDialogPropriedadeDoDicionario = new DialogPropriedadeDoDicionario();
			aDialogPropriedadeDoDicionario.setModal(true);
			aDialogPropriedadeDoDicionario.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			aDialogPropriedadeDoDicionario.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Preenche o combo com os campos do dicionario.
	 * 
	 * @param descricao o vetor com a descricao dos campos.
	 * @param codigo o vetor com os codigos dos campos.
	 * @param itemSelecionado o item que deve ficar selecionado ao iniciar o combo.
	 */
	public void setCampoDicionario(String[] descricao, String[] codigo, int itemSelecionado){
		try {
			// Unlike setText, the old items are not cleared first. Any failure in atualizaLista is
			// ignored and the initial index is still applied.
			this.getcsiCmbCampo().atualizaLista(descricao, codigo);
		}catch (Exception e){
			
		}
		getcsiCmbCampo().setIndiceInicial(itemSelecionado);
	}
	/**
	 * Define o valor do boleano canceled.
	 * Se true o Dialogo foi cancelado pelo usuario.
	 * Se false o dialogo nao foi cancelado.
	 */
	public void setCanceled(boolean isCanceled) {
		this.canceled = isCanceled;
	}
	/**
	 * Preenche o cmp_combo de categorias.
	 * 
	 * @param cats o vetor com as categorias.
	 */
	public void setCategorias(Constante[] cats){
		categorias = cats;
		// Slot 0 is reserved for the "all categories" entry, so both arrays are one longer than
		// cats. For 3 categories: codigos = {"", c0, c1, c2}, and descricoes starts with
		// getTextoTodas().
		String[] codigos = new String[categorias.length + 1];
		String[] descricoes = new String[categorias.length + 1];
		codigos[0] = "";
		// The label is read at call time, so internacionaliza must run before setCategorias or the
		// first entry keeps the default "TODAS".
		descricoes[0] = getTextoTodas();
		// The loop runs i from 1 through categorias.length and reads categorias[i - 1], so the
		// shifted arrays line up one to one with cats. A null cats throws NullPointerException
		// before the combo is touched.
		for (int i = 1; i < categorias.length + 1; i++ ){
			codigos[i] = categorias[i - 1].getCodigo();
			descricoes[i] = categorias[i - 1].getDescricao();	
		}
		try {
			getcsiCmbCategoria().atualizaLista(descricoes,codigos);
			// Selecting index 0 makes the combo start on the empty code. Through the item listener
			// this can also reload the field combo for that code.
			getcsiCmbCategoria().setSelectedIndex(0);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Seta o valor do objeto dicionario.
	 */
	public void setDicionario(Dicionario newDicionario) {
		dicionario = newDicionario;
	}
	
	/**
	 * Define o texto apresentado nos cmp_componentes com os parametros passados.
	 * 
	 * @param codigos um vetor contendo os cmp_itens do componente.
	 * @param descricao um vetor contendo as descricoes dos cmp_itens.
	 * @param indiceSelecionado indice selecionado inicialmente.
	 */
	public void setText(String[] codigos, String[] descricao, int indiceSelecionado){
		try {
			getcsiCmbCampo().limpa();
			getcsiCmbCampo().atualizaLista(descricao, codigos);
			getcsiCmbCampo().setIndiceInicial(indiceSelecionado);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Define o texto utilizado no primeiro campo do cmp_combo categorias. Esse deve informar que o usuario
	 * tem todas as categorias para selecionar.
	 * 
	 * @param newTextoTodas o novo texto.
	 */
	public void setTextoTodas(String newTextoTodas) {
		textoTodas = newTextoTodas;
	}
	/**
	 * Define o valor da forma de consulta dos campos no dialog. As formas possiveis sao:
	 * TODOS_OS_CAMPOS, CAMPOS_ARRAY e CAMPOS_COMPOSTOS.
	 * 
	 * @param newTipoConsulta o tipo de consulta.
	 */
	public void setTipoConsulta(int newTipoConsulta) {
		tipoConsulta = newTipoConsulta;
	}
}
