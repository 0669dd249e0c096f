/*
 * Builds a one-row panel with a label and a browser integrator for a plan code and description,
 * and checks that code against the rows of a relationship table supplied from outside. getDados
 * returns the code and the description as DadoString values at indexes 0 and 1, and setDados reads
 * the same two positions back as Strings. Unlike the widgets, which their getters create lazily,
 * the relationship table has no default, so setCsiRelGenerico must be called before validaDados
 * reaches its table checks. main shows a CSIPanelMacroAssociada, not this class.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

public class CSIPanelPlanPagEventoRec
	extends CSIPanel
	implements InterfaceControleBeansEntrada, InterfaceGenericNN {
	private int sitCadastro = 1;
	/**
	 * Table searched by validaDados; set only through setCsiRelGenerico and never added to this
	 * panel's own layout.
	 */
	private CSIGenericRelacionamentoNN csiRelGenerico;
	private BeanErrorManagerListener errorManager;
	/**
	 * Only this constructor calls initialize; the other three leave the panel without its label
	 * and integrator laid out.
	 */
	public CSIPanelPlanPagEventoRec() {
		super();
		initialize();
	}
	public CSIPanelPlanPagEventoRec(LayoutManager layout) {
		super(layout);
	}
	public CSIPanelPlanPagEventoRec(
		LayoutManager layout,
		boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	public CSIPanelPlanPagEventoRec(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * Disables the integrator and the label, creating them through their getters if needed;
	 * habilita mirrors this.
	 */
	public void desabilita() {
		getcsiBiPlanoPagEvRec().desabilita();
		getcsiLbPlanPAg().desabilita();
	}
	public boolean getAtivaEnter() {
		return true;
	}
	private String[] nomeColunas;
	public CSIGenericRelacionamentoNN getCsiRelGenerico() {
		return csiRelGenerico;
	}
	/**
	 * Index 0 holds the plan code and index 1 its description, the positions setDados reads back.
	 */
	public Vector getDados() {
		Vector result = new Vector();
		DadoString codPlano = new DadoString();
		codPlano.setValor(getcsiBiPlanoPagEvRec().getCodigo());
		result.addElement(codPlano);
		CSIDebug.println(
			"CSIPanelPlanPagEventoRec::getDado()::codPlano: " + codPlano);
		DadoString descPlano = new DadoString();
		descPlano.setValor(getcsiBiPlanoPagEvRec().getDescricao());
		result.addElement(descPlano);
		CSIDebug.println(
			"CSIPanelPlanPagEventoRec::getDado()::descPlano: " + descPlano);
		return result;
	}
	public int getSitCadastro() {
		return sitCadastro;
	}
	public int getSitCampoNoCadastro() {
		return sitCadastro;
	}
	/**
	 * Copies the names given to setNomeColunas in order; that setter must have run first, since
	 * nomeColunas starts null.
	 */
	public Vector getTitulosColunas() {
		Vector result = new Vector();
		CSIDebug.println(
			"CSIPanelPlanPagEventoRec::getTitulosColunas()::nomeColunas: "
				+ nomeColunas);
		for (int i = 0; i < nomeColunas.length; i++) {
			result.addElement(nomeColunas[i]);
		}
		CSIDebug.println(
			"CSIPanelPlanPagEventoRec::getTitulosColunas()::result.size(): "
				+ result.size());
		return result;
	}
	public void habilita() {
		getcsiBiPlanoPagEvRec().habilita();
		getcsiLbPlanPAg().habilita();
	}
	private void handleException(java.lang.Throwable exception) {
		if (errorManager != null) {
			errorManager.notificaErro(exception);
		}
	}
	/**
	 * Only the label is checked for focus, not the integrator.
	 */
	public boolean hasFocus() {
		return (getcsiLbPlanPAg().hasFocus());
	}
	/**
	 * Places the label in column 0 and the integrator in column 1 of row 0; horizontal fill with
	 * weightx 1.0 makes only the integrator widen when the panel is resized.
	 */
	private void initialize() {
		try {
			setName("CSIPanelFormaRecAutorizadora");
			GridBagLayout layout = new GridBagLayout();
			setLayout(layout);
			setSize(504, 74);
			GridBagConstraints constraintscsiLbPlanPAg =
				new GridBagConstraints();
			constraintscsiLbPlanPAg.gridx = 0;
			constraintscsiLbPlanPAg.gridy = 0;
			constraintscsiLbPlanPAg.anchor = GridBagConstraints.WEST;
			constraintscsiLbPlanPAg.insets = new Insets(0, 0, 0, 12);
			add(getcsiLbPlanPAg(), constraintscsiLbPlanPAg);
			GridBagConstraints constraintscsiBiPlanoPagEvRec =
				new GridBagConstraints();
			constraintscsiBiPlanoPagEvRec.gridx = 1;
			constraintscsiBiPlanoPagEvRec.gridy = 0;
			constraintscsiBiPlanoPagEvRec.fill = GridBagConstraints.HORIZONTAL;
			constraintscsiBiPlanoPagEvRec.anchor = GridBagConstraints.WEST;
			constraintscsiBiPlanoPagEvRec.weightx = 1.0;
			add(getcsiBiPlanoPagEvRec(), constraintscsiBiPlanoPagEvRec);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public void limpa() {
		getcsiBiPlanoPagEvRec().limpa();
		getcsiLbPlanPAg().limpa();
	}
	/**
	 * Clears only the label, leaving the integrator's code and description in place, unlike limpa,
	 * which clears both.
	 */
	public void limparCampos() {
		getcsiLbPlanPAg().limpa();
	}
	/**
	 * Shows a CSIPanelMacroAssociada in a frame sized to that panel, with two sample entries
	 * inserted at combo indexes 0 and 1, and ends the JVM when the window closes. Any Throwable
	 * during setup is printed instead of propagated.
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame = new JFrame();
			CSIPanelMacroAssociada aCSIPanelMacroAssociada =
				new CSIPanelMacroAssociada();
			aCSIPanelMacroAssociada.getCmbTpComponente().insertItemAt(
				"1 - Visa",
				0);
			aCSIPanelMacroAssociada.getCmbTpComponente().insertItemAt(
				"2 - Master Card",
				1);
			frame.setContentPane(aCSIPanelMacroAssociada);
			frame.setSize(aCSIPanelMacroAssociada.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println(
				"Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
			exception.printStackTrace(System.out);
		}
	}
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}
	public void setCsiRelGenerico(CSIGenericRelacionamentoNN newCsiRelGenerico) {
		csiRelGenerico = newCsiRelGenerico;
	}
	/**
	 * Each field has its own try, so a short vector or a non-String element skips only that field
	 * and prints its stack trace.
	 */
	public void setDados(Vector v) {
		CSIDebug.println("CSIPanelFormaAutorizadora::setDados()");
		try {
			getcsiBiPlanoPagEvRec().setCodigo((String) v.elementAt(0));
		} catch (Exception e) {
			CSIDebug.println("Erro no codigo da forma de recebimento");
			e.printStackTrace();
		}
		try {
			getcsiBiPlanoPagEvRec().setDescricao((String) v.elementAt(1));
		} catch (Exception e) {
			CSIDebug.println("Erro na descricao da forma de recebimento");
			e.printStackTrace();
		}
	}
	public void setNomeColunas(String[] nomes) {
		this.nomeColunas = nomes;
	}
	public void setSitCadastro(int newSitCadastro) {
		sitCadastro = newSitCadastro;
	}
	public void setValorDefault(Object obj) {
	}
	public boolean temFoco() {

		return false;
	}
	/**
	 * Returns false for a blank description, or when the current code equals column 0 of any row
	 * in the external table, and true otherwise.
	 */
	public boolean validaDados() {
		boolean result = true;
		if (getcsiBiPlanoPagEvRec().getDescricao().trim().equals(""))
			return false;
		else {
			// Clears the table selection before the scan whenever getLinhaAtual is zero or more.
			if (getCsiRelGenerico().getLinhaAtual() >= 0)
				getCsiRelGenerico().limpaSelecaoTabela();
			String chaveAtual = getcsiBiPlanoPagEvRec().getCodigo();
			CSIDebug.println(
				"CSIPanelPlanPagEventoRec::validaDados()::chaveAtual: "
					+ chaveAtual);
			Enumeration en =
				getCsiRelGenerico().getDadosTabela().elements();
			int count = 0;
			boolean achouIgual = false;
			// Stops at the first match. Example: code "7" against rows "2", "7", "9" sets
			// achouIgual on the second row and never reads the third.
			while (!achouIgual && en.hasMoreElements()) {
				Vector dlinha = (Vector) en.nextElement();
				String chaveLinha = (String) dlinha.elementAt(0);
				CSIDebug.println(
					"CSIPanelPlanPagEventoRec::validaDados()::chaveLinha: "
						+ chaveLinha);
				if (chaveAtual.equals(chaveLinha))
					achouIgual = true;
			}
			CSIDebug.println(
				"CSIPanelPlanPagEventoRec::validaDados()::achouIgual: "
					+ achouIgual);
			if (achouIgual)
				return false;
			CSIDebug.println(
				"CSIPanelPlanPagEventoRec::validaDados()::result:" + result);
			return result;
		}
	}
	private CSIBrowserIntegrator ivjcsiBiPlanoPagEvRec = null;
	private CSILabel ivjcsiLbPlanPAg = null;
	private static void getBuilderData() {
	}
	/**
	 * Package-private lazy getter; if creation throws, the error goes to handleException and null
	 * is returned.
	 */
	CSIBrowserIntegrator getcsiBiPlanoPagEvRec() {
		if (ivjcsiBiPlanoPagEvRec == null) {
			try {
				ivjcsiBiPlanoPagEvRec = new CSIBrowserIntegrator();
				ivjcsiBiPlanoPagEvRec.setName("csiBiPlanoPagEvRec");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiBiPlanoPagEvRec;
	}
	/**
	 * Lazy getter for the label; its text is set once, on first creation, and later calls return
	 * the same instance.
	 */
	CSILabel getcsiLbPlanPAg() {
		if (ivjcsiLbPlanPAg == null) {
			try {
				ivjcsiLbPlanPAg = new CSILabel();
				ivjcsiLbPlanPAg.setName("csiLbPlanPAg");
				ivjcsiLbPlanPAg.setText("csiLblPlanPag");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbPlanPAg;
	}
}
