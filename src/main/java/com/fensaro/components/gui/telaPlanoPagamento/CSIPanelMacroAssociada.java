/*
 * Builds an input panel that pairs a process, chosen through a browser integrator, with a
 * component type, chosen from a combo box, above a many-to-many relationship table, all on a
 * three-row GridBagLayout. Each child widget is created lazily by its getter, so the layout,
 * enable, disable and clear methods all reach the same instances through those getters. getDados
 * returns DadoString values in a fixed order, and setDados reads the same positions back as
 * Strings. validaDados rejects a blank process description and any component code already present
 * in the first column of the relationship table.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Vector;

public class CSIPanelMacroAssociada
	extends CSIPanel
	implements InterfaceControleBeansEntrada, InterfaceGenericNN {
	private static final long serialVersionUID = -4884461589366083622L;

	/**
	 * Only this constructor calls initialize; the other three pass their arguments to CSIPanel and
	 * leave the panel without its child widgets laid out.
	 */
	public CSIPanelMacroAssociada() {
		super();
		initialize();
	}
	public CSIPanelMacroAssociada(LayoutManager layout) {
		super(layout);
	}
	public CSIPanelMacroAssociada(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	public CSIPanelMacroAssociada(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * Disables every child, including the relationship table, creating through its getter any
	 * child that does not exist yet; habilita does the same in reverse.
	 */
	public void desabilita() {
		getBiProcesso().desabilita();
		getCmbTpComponente().desabilita();
		getLabelProcesso().desabilita();
		getLabelTpComponente().desabilita();
		getRelProcessoComponente().desabilita();
	}
	public boolean getAtivaEnter() {
		return true;
	}
	private String[] nomeColunas;
	/**
	 * Value returned by both getSitCadastro and getSitCampoNoCadastro; starts at 1 until
	 * setSitCadastro changes it.
	 */
	private int sitCadastro = 1;
	private CSILabel labelProcesso = null;
	/**
	 * Target of handleException; it stays null until setBeanErrorManager runs, so errors raised
	 * while the no-arg constructor runs initialize are not passed on.
	 */
	private BeanErrorManagerListener errorManager;
	/**
	 * Lazy getter pattern shared by the widgets here: build once, name it, and route any Throwable
	 * to handleException; if the constructor itself throws, the field stays null and null is
	 * returned.
	 */
	public CSILabel getLabelProcesso() {
		if (labelProcesso == null) {
			try {
				labelProcesso = new CSILabel();
				labelProcesso.setName("label processo");
				labelProcesso.setText("Processo:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelProcesso;
	}
	public CSIBrowserIntegrator getBiProcesso() {
		if (biProcesso == null) {
			try {
				biProcesso = new CSIBrowserIntegrator();
				biProcesso.setName("browser integrator processo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return biProcesso;
	}
	private CSIBrowserIntegrator biProcesso = null;
	private CSILabel labelTpComponente = null;
	public CSILabel getLabelTpComponente() {
		if (labelTpComponente == null) {
			try {
				labelTpComponente = new CSILabel();
				labelTpComponente.setName("label tipo componente");
				labelTpComponente.setText("Tipo de Componente:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelTpComponente;
	}
	public CSICombo getCmbTpComponente() {
		if (cmbTpComponente == null) {
			try {
				cmbTpComponente = new CSICombo();
				cmbTpComponente.setName("combo tipo componente");
				cmbTpComponente.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cmbTpComponente;
	}
	private CSICombo cmbTpComponente = null;
	/**
	 * Replaces the stored relationship table, but does not add the new instance to the panel; the
	 * one shown is whichever the getter returned when initialize ran.
	 */
	public void setRelProcessoComponente(
		CSIGenericRelacionamentoNN relProcessoComponente) {
		this.relProcessoComponente = relProcessoComponente;
	}
	private CSIGenericRelacionamentoNN relProcessoComponente;
	public CSIGenericRelacionamentoNN getRelProcessoComponente() {
		if (relProcessoComponente == null) {
			try {
				relProcessoComponente = new CSIGenericRelacionamentoNN();
				relProcessoComponente.setName("Relacao Processo Componente");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return relProcessoComponente;
	}
	/**
	 * Index 0 is the selected component code, 1 the selected item text, 2 the process code and 3
	 * the process description. If reading the selected code throws, that element is skipped and
	 * the other three each move down one index.
	 */
	public Vector getDados() {
		Vector result = new Vector();
		try{
			DadoString codcomp = new DadoString();
			codcomp.setValor(getCmbTpComponente().getCodigoSelecionado());
			result.addElement(codcomp);
		}
		catch (Exception e){
			CSIDebug.println("CSIPanelMacroAssociada->getDados(): Erro no selecao do componente.");
		}
		DadoString componente = new DadoString();
		// The selected item is cast to String, so the combo must hold String items or this cast
		// throws.
		componente.setValor((String)getCmbTpComponente().getSelectedItem());
		result.addElement(componente);
		DadoString codigo = new DadoString();
		codigo.setValor(getBiProcesso().getCodigo());
		result.addElement(codigo);
		DadoString descricao = new DadoString();
		descricao.setValor(getBiProcesso().getDescricao());
		result.addElement(descricao);
		return result;
	}
	public int getSitCadastro() {
		return sitCadastro;
	}
	public int getSitCampoNoCadastro() {
		return sitCadastro;
	}
	/**
	 * Copies the names given to setTituloColunas into a Vector in order; that setter must run
	 * first, because nomeColunas starts null.
	 */
	public Vector getTitulosColunas() {
		Vector result = new Vector();
		for (int i = 0; i < nomeColunas.length; i++) {
			result.addElement(nomeColunas[i]);
		}
		CSIDebug.println("Numero de colunas: " + result.size());
		return result;
	}
	public void habilita() {
		getBiProcesso().habilita();
		getCmbTpComponente().habilita();
		getLabelProcesso().habilita();
		getLabelTpComponente().habilita();
		getRelProcessoComponente().habilita();
	}
	private void handleException(Throwable exception) {
		if (errorManager != null) {
			errorManager.notificaErro(exception);
		}
	}
	/**
	 * True when any of the three input children holds focus; the two labels are not checked.
	 */
	public boolean hasFocus() {
		return(getBiProcesso().hasFocus() || getCmbTpComponente().hasFocus()||getRelProcessoComponente().hasFocus());
	}
	/**
	 * Row 0 holds the process label and integrator, row 1 the component label and combo with
	 * 12-pixel top spacing, and row 2 the relationship table spanning both columns. Only the
	 * integrator and the table have weightx 1.0, and only the table has weighty, so resizing grows
	 * those two while labels and combo keep their size.
	 */
	private void initialize() {
		try {
			setName("CSIPanelMacroAssociada");
			GridBagLayout layout = new GridBagLayout();
			setLayout(layout);
			setSize(500, 250);
			GridBagConstraints posicionaLabelProcesso = new GridBagConstraints();
			posicionaLabelProcesso.gridx = 0;
			posicionaLabelProcesso.gridy = 0;
			posicionaLabelProcesso.anchor = GridBagConstraints.WEST;
			posicionaLabelProcesso.insets = new Insets(0, 0, 0, 12);
			add(getLabelProcesso(), posicionaLabelProcesso);
			GridBagConstraints posicionaBiProcesso = new GridBagConstraints();
			posicionaBiProcesso.gridx = 1;
			posicionaBiProcesso.gridy = 0;
			posicionaBiProcesso.fill = GridBagConstraints.HORIZONTAL;
			posicionaBiProcesso.anchor = GridBagConstraints.WEST;
			posicionaBiProcesso.weightx = 1.0;
			add(getBiProcesso(), posicionaBiProcesso);
			GridBagConstraints posicionaLabelTpComponente = new GridBagConstraints();
			posicionaLabelTpComponente.gridx = 0;
			posicionaLabelTpComponente.gridy = 1;
			posicionaLabelTpComponente.anchor = GridBagConstraints.WEST;
			posicionaLabelTpComponente.insets = new Insets(12, 0, 0, 12);
			add(getLabelTpComponente(), posicionaLabelTpComponente);
			GridBagConstraints posicionaCmbTpComponente = new GridBagConstraints();
			posicionaCmbTpComponente.gridx = 1;
			posicionaCmbTpComponente.gridy = 1;
			posicionaCmbTpComponente.anchor = GridBagConstraints.WEST;
			posicionaCmbTpComponente.insets = new Insets(12, 0, 0, 0);
			add(getCmbTpComponente(), posicionaCmbTpComponente);
			GridBagConstraints posicionaRelProcessoComponente = new GridBagConstraints();
			posicionaRelProcessoComponente.gridx = 0;
			posicionaRelProcessoComponente.gridy = 2;
			posicionaRelProcessoComponente.gridwidth = 2;
			posicionaRelProcessoComponente.gridheight = 1;
			posicionaRelProcessoComponente.fill =
				GridBagConstraints.BOTH;
			posicionaRelProcessoComponente.anchor = GridBagConstraints.NORTHWEST;
			posicionaRelProcessoComponente.weightx = 1.0;
			posicionaRelProcessoComponente.weighty = 1.0;
			posicionaRelProcessoComponente.insets = new Insets(12, 12, 12, 12);
			posicionaRelProcessoComponente.ipadx = 0;
			posicionaRelProcessoComponente.ipady = 0;
			add(getRelProcessoComponente(), posicionaRelProcessoComponente);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Clears both inputs and the relationship table, then selects the combo's second entry (index
	 * 1); any exception from that selection is swallowed and the clear still counts as done.
	 */
	public void limpa() {
		getBiProcesso().limpa();
		getCmbTpComponente().limpa();
		getRelProcessoComponente().limpa();
		try{
			getCmbTpComponente().setSelectedIndex(1);
		}
		catch (Exception e){
			}
	}
	/**
	 * Same as limpa except that the relationship table keeps its rows; only the two inputs are
	 * cleared.
	 */
	public void limparCampos() {
		getBiProcesso().limpa();
		getCmbTpComponente().limpa();
		try{
		getCmbTpComponente().setSelectedIndex(1);
		}catch(Exception e) {}
	}
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}
	/**
	 * Reads the positions getDados produces: 2 into the process code, 3 into the description and 0
	 * to select the combo entry by code; index 1 is not read. Each step has its own try, so a
	 * short vector or a non-String element skips only that field.
	 */
	public void setDados(Vector v) {
		CSIDebug.println("Entrei no setDados");
		try {
			getBiProcesso().setCodigo((String) v.elementAt(2));
		} catch (Exception e) {
			CSIDebug.println("Erro no codigo da macro operacao");
			e.printStackTrace();
		}
		try {
			getBiProcesso().setDescricao((String) v.elementAt(3));
		} catch (Exception e) {
			CSIDebug.println("Erro na descricao da macro operacao");
			e.printStackTrace();
		}
		try {
			getCmbTpComponente().localizaCodigo((String)v.elementAt(0),true);
		} catch (Exception e) {
			CSIDebug.println("Erro na descricao da macro operacao");
			e.printStackTrace();
		}
	}
	public void setTituloColunas(String[] nomes) {
		this.nomeColunas = nomes;
	}
	public void setSitCadastro(int newSitCadastro) {
		sitCadastro = newSitCadastro;
	}
	/**
	 * Ignores its argument; no default value is applied.
	 */
	public void setValorDefault(Object obj) {
	}
	/**
	 * Always false, unlike hasFocus, which checks the children.
	 */
	public boolean temFoco() {
		return false;
	}
	/**
	 * Returns false if the process description is blank or if the selected component code already
	 * appears in column 0 of any table row, and true otherwise.
	 */
	public boolean validaDados() {
		boolean result = true;
		if(getBiProcesso().getDescricao().trim().equals("")) {
			return false;
		}
		else {
			// Runs only when getLinhaAtual is zero or more, clearing that table selection before
			// the scan.
			if (getRelProcessoComponente().getLinhaAtual() >=0)
				getRelProcessoComponente().limpaSelecaoTabela();
			String codComponente = null;
			try{
				codComponente = getCmbTpComponente().getCodigoSelecionado();
			}
			catch (Exception e){
			}
			Vector novosDados;
			Enumeration en = getRelProcessoComponente().getDadosTabela().elements();
			int count = 0;
			novosDados = new Vector();
			// Counts matches over all rows. Example: rows with codes "3" and "5" and a selected
			// code "5" give count 1, so the method returns false.
			while(en.hasMoreElements()) {
				Vector dlinha = (Vector) en.nextElement();
				String codcomp  = (String )dlinha.elementAt(0);
				if(codComponente.equals(codcomp)) {
					count++;
				}
				novosDados.addElement(dlinha);
			}
			if(count >= 1) {
				return false;
			}
			return result;
		}
	}
}
