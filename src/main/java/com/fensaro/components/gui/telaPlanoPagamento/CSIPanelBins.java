/*
 * Swing panel that edits one entry made of a code of at most six characters, a yes/no access
 * choice and a relationship table from CSIGenericRelacionamentoNN. Child components are built
 * lazily by their getters, and initialize places them on a GridBagLayout; only the no-argument
 * constructor calls initialize. getDados and setDados move values between the widgets and a Vector
 * of DadoString, and validaDados checks them before use. Exceptions from building or converting go
 * to handleException, which reports them only once setBeanErrorManager has supplied a listener.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;

public class CSIPanelBins extends CSIPanel implements InterfaceControleBeansEntrada, InterfaceGenericNN {

	private static final long serialVersionUID = -3598578862573001309L;

	private CSILabel labelCodBin = null;
	private CSIGenericBean txtCodBin = null;
	private CSILabel labelAcesso = null;
	private CSIRadioButton radioAcessoTrue = null;
	private CSIRadioButton radioAcessoFalse = null;
	private ButtonGroup grupoRadioAcesso = null;
	private CSIGenericRelacionamentoNN relBinAutEvRec = null;

	private String[] tituloColunas = null;

	/**
	 * Returned by getSitCampoNoCadastro; no method in this class changes it from 1.
	 */
	private int sitCadastro = 1;
	private BeanErrorManagerListener errorManager;

	public CSIPanelBins() {
		super();
		initialize();
	}

	/**
	 * Unlike the no-argument constructor, this one does not call initialize, so the panel starts
	 * with no child components and no layout of its own. The same holds for the next two
	 * constructors.
	 */
	public CSIPanelBins(LayoutManager layout) {
		super(layout);
	}

	public CSIPanelBins(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public CSIPanelBins(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public CSILabel getLabelCodBin() {
		if (labelCodBin == null) {
			try {
				labelCodBin = new CSILabel();
				labelCodBin.setName("labelCodBin");
				labelCodBin.setText("labelCodBin");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelCodBin;
	}

	public CSIGenericBean getTxtCodBin() {
		if (txtCodBin == null) {
			try {
				txtCodBin = new CSIGenericBean();
				txtCodBin.setName("txtCodBin");
				txtCodBin.setValor("");
				txtCodBin.setValorDefault("");
				// The mask is built with StringUtil.completaString from an empty string, length 6
				// and '#'. validaDados separately rejects a trimmed code longer than six
				// characters.
				txtCodBin.setMask(StringUtil.completaString("", 6, '#', true));
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return txtCodBin;
	}

	public CSILabel getLabelAcesso() {
		if (labelAcesso == null) {
			try {
				labelAcesso = new CSILabel();
				labelAcesso.setName("labelAcesso");
				labelAcesso.setText("labelAcesso");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return labelAcesso;
	}

	public CSIRadioButton getRadioAcessoTrue() {
		if (radioAcessoTrue == null) {
			try {
				radioAcessoTrue = new CSIRadioButton();
				radioAcessoTrue.setName("radioAcessoTrue");
				radioAcessoTrue.setText("radioAcessoTrue");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return radioAcessoTrue;
	}

	public CSIRadioButton getRadioAcessoFalse() {
		if (radioAcessoFalse == null) {
			try {
				radioAcessoFalse = new CSIRadioButton();
				radioAcessoFalse.setName("radioAcessoFalse");
				radioAcessoFalse.setText("radioAcessoFalse");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return radioAcessoFalse;
	}

	/**
	 * Putting both radios in one ButtonGroup makes them mutually exclusive. initialize calls this
	 * method after adding the radios, because nothing else creates the group.
	 */
	private ButtonGroup getGrupoRadioAcesso() {
		if (grupoRadioAcesso == null) {
			try {
				grupoRadioAcesso = new ButtonGroup();
				grupoRadioAcesso.add(getRadioAcessoTrue());
				grupoRadioAcesso.add(getRadioAcessoFalse());
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return grupoRadioAcesso;
	}

	public CSIGenericRelacionamentoNN getRelBinAutEvRec() {
		if (relBinAutEvRec == null) {
			try {
				relBinAutEvRec = new CSIGenericRelacionamentoNN();
				relBinAutEvRec.setName("relBinAutEvRec");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return relBinAutEvRec;
	}

	public void desabilita(){
		getLabelCodBin().desabilita();
		getTxtCodBin().desabilita();
		getLabelAcesso().desabilita();
		getRadioAcessoTrue().desabilita();
		getRadioAcessoFalse().desabilita();
		getRelBinAutEvRec().desabilita();
	}

	public void habilita(){
		getLabelCodBin().habilita();
		getTxtCodBin().habilita();
		getLabelAcesso().habilita();
		getRadioAcessoTrue().habilita();
		getRadioAcessoFalse().habilita();
		getRelBinAutEvRec().habilita();
	}

	/**
	 * Overrides Component.hasFocus to return true when any input child has focus: the code field,
	 * either radio or the table. The labels are not checked. temFoco delegates here.
	 */
	public boolean hasFocus() {
		boolean hasFocus = getTxtCodBin().hasFocus() || getRadioAcessoTrue().hasFocus() || getRadioAcessoFalse().hasFocus() || getRelBinAutEvRec().hasFocus();
		return hasFocus;
	}

	private void initialize() {
		try {
			setName("CSIPanelBins");
			setLayout(new GridBagLayout());
			setSize(564, 275);

			GridBagConstraints posicionaLabelCodBin = new GridBagConstraints();
			posicionaLabelCodBin.gridx = 0;
			posicionaLabelCodBin.gridy = 0;
			posicionaLabelCodBin.anchor = GridBagConstraints.WEST;
			posicionaLabelCodBin.insets = new Insets(0, 0, 0, 12);
			add(getLabelCodBin(), posicionaLabelCodBin);

			GridBagConstraints posicionaTxtCodBin = new GridBagConstraints();
			posicionaTxtCodBin.gridx = 1;
			posicionaTxtCodBin.gridy = 0;
			posicionaTxtCodBin.anchor = GridBagConstraints.WEST;
			add(getTxtCodBin(), posicionaTxtCodBin);

			GridBagConstraints posicionaLabelAcesso = new GridBagConstraints();
			posicionaLabelAcesso.gridx = 0;
			// Row 1 holds no component, so GridBagLayout gives it no height. The access label sits
			// directly below the code row, separated only by its 12-pixel top inset.
			posicionaLabelAcesso.gridy = 2;
			posicionaLabelAcesso.anchor = GridBagConstraints.NORTHWEST;
			posicionaLabelAcesso.insets = new Insets(12, 0, 0, 12);
			add(getLabelAcesso(), posicionaLabelAcesso);

			GridBagConstraints posicionaRadioAcessoTrue = new GridBagConstraints();
			posicionaRadioAcessoTrue.gridx = 1;
			posicionaRadioAcessoTrue.gridy = 2;
			posicionaRadioAcessoTrue.anchor = GridBagConstraints.NORTHWEST;
			posicionaRadioAcessoTrue.insets = new Insets(6, 0, 0, 12);
			add(getRadioAcessoTrue(), posicionaRadioAcessoTrue);

			GridBagConstraints posicionaRadioAcessoFalse = new GridBagConstraints();
			posicionaRadioAcessoFalse.gridx = 2;
			posicionaRadioAcessoFalse.gridy = 2;
			posicionaRadioAcessoFalse.anchor = GridBagConstraints.NORTHWEST;
			posicionaRadioAcessoFalse.insets = new Insets(6, 0, 0, 12);
			add(getRadioAcessoFalse(), posicionaRadioAcessoFalse);
			getGrupoRadioAcesso();

			// The table spans all three columns. Its weights of 1 and BOTH fill give it all the
			// extra width and height when the panel is resized.
			GridBagConstraints posicionaRelBinAutEvRec = new GridBagConstraints();
			posicionaRelBinAutEvRec.gridx = 0;
			posicionaRelBinAutEvRec.gridy = 3;
			posicionaRelBinAutEvRec.gridwidth = 3;
			posicionaRelBinAutEvRec.gridheight = 1;
			posicionaRelBinAutEvRec.weightx = 1;
			posicionaRelBinAutEvRec.weighty = 1;
			posicionaRelBinAutEvRec.anchor = GridBagConstraints.NORTHWEST;
			posicionaRelBinAutEvRec.fill = GridBagConstraints.BOTH;
			posicionaRelBinAutEvRec.insets = new Insets(12, 0, 0, 0);
			posicionaRelBinAutEvRec.ipadx = 0;
			posicionaRelBinAutEvRec.ipady = 0;
			add(getRelBinAutEvRec(), posicionaRelBinAutEvRec);
		} catch (Throwable erro) {
			handleException(erro);
		}
	}

	/**
	 * Clears every input, including the relationship table, and then selects the "true" radio so
	 * that a cleared form defaults to SIM in getDados. limparCampos does the same but leaves the
	 * table untouched.
	 */
	public void limpa() {
		getTxtCodBin().limpa();
		getRadioAcessoTrue().limpa();
		// Selection is set after limpa so that the cleared state ends with the "true" radio
		// chosen.
		getRadioAcessoTrue().setSelected(true);	
		getRadioAcessoFalse().limpa();
		getRelBinAutEvRec().limpa();
	}

	public boolean getAtivaEnter() {
		return true;
	}

	public int getSitCampoNoCadastro() {
		return sitCadastro;
	}

	public void setBeanErrorManager(BeanErrorManagerListener errorManager) {
		this.errorManager = errorManager;
	}

	/**
	 * Intentionally empty: default values are not applied by this panel.
	 */
	public void setValorDefault(Object vec) {
	}

	/**
	 * Errors raised during initialize happen inside the constructor, before setBeanErrorManager
	 * can run, so they reach no listener and are dropped.
	 */
	private void handleException(Throwable exception) {
		if (errorManager != null) {
			errorManager.notificaErro(exception);
		}
	}

	/**
	 * Builds the outgoing vector in order. The code DadoString comes first, but only when getDado
	 * is non-null. A DadoString holding SIM if the "true" radio is selected, otherwise NAO, comes
	 * next. Example: code present and "false" selected gives [code, NAO]; no code gives [SIM or
	 * NAO] alone.
	 */
	public Vector getDados() {
		Vector dados = new Vector();
		try {
			if(getTxtCodBin().getDado() != null) {
				dados.add(getTxtCodBin().getDado());
			}
			DadoString acesso = new DadoString();
			if (getRadioAcessoTrue().isSelected()) {
				acesso.setValor(CSIPanelAcessibilidade.SIM);
			} else {
				acesso.setValor(CSIPanelAcessibilidade.NAO);				
			}
			dados.add(acesso);
		} catch (Exception erro) {
			handleException(erro);
		}
		return dados;
	}

	/**
	 * A null or empty vector is ignored. Otherwise element 0 is read as the code and element 2 as
	 * the access value, both cast to DadoString. A cast or index exception goes to
	 * handleException, and the code already set by then stays in the field.
	 */
	public void setDados(Vector dados) {
		if (dados != null) {
			if (dados.size() > 0) {
				try {
					String codBin = ((DadoString) dados.get(0)).getValor();
					getTxtCodBin().setValor(codBin);
					String acesso = ((DadoString) dados.get(2)).getValor();
					// Any value other than SIM selects the "false" radio. A null value throws here
					// and is passed to handleException.
					if(acesso.equals(CSIPanelAcessibilidade.SIM)) {
						getRadioAcessoTrue().setSelected(true);	
					} else {
						getRadioAcessoFalse().setSelected(true);		
					}
				} catch (Exception erro) {
					handleException(erro);
				}
			}
		}
	}

	/**
	 * Returns false if the trimmed code is empty or longer than six characters, or if neither
	 * radio is selected. It also returns false if the code already appears in the first column of
	 * any table row, compared ignoring case. Example: " ab1 " trims to "ab1", passes the length
	 * check, and fails if a row starts with "AB1". Any exception also yields false.
	 */
	public boolean validaDados() {
		boolean validado = true;
		try {
			if (getTxtCodBin().getDado() == null || getTxtCodBin().getDado().getValor().trim().length() == 0 || getTxtCodBin().getDado().getValor().trim().length() > 6){
				validado = false;
			} else if (!(getRadioAcessoTrue().isSelected()) && !(getRadioAcessoFalse().isSelected())) {
				validado = false;
			} else if (((getRelBinAutEvRec().getDadosTabela() != null) && (getRelBinAutEvRec().getDadosTabela().size() > 0))) {
				Iterator itRelBinAutEvRec = getRelBinAutEvRec().getDadosTabela().iterator();
				String codBin = getTxtCodBin().getDado().getValor().trim();
				String codBinLinha = null;
				Vector linha = null;
				while(itRelBinAutEvRec.hasNext()) {
					linha = (Vector)itRelBinAutEvRec.next();
					// Each row must be a Vector whose first element is a String. Any other type
					// throws ClassCastException, which the catch turns into a failed validation.
					codBinLinha = (String)linha.get(0);
					if(codBin.equalsIgnoreCase(codBinLinha)) {
						validado = false;
						break;
					}
				}
			}
		} catch (Exception erro) {
			validado = false;
			handleException(erro);
		}
		return validado;
	}

	/**
	 * Returns a new Vector copied from the stored array on each call. It is empty when no titles
	 * were set.
	 */
	public Vector getTitulosColunas() {
		Vector titulos = new Vector();
		if (tituloColunas != null) {
			for (int i = 0; i < tituloColunas.length; i++)
				titulos.addElement(tituloColunas[i]);
		}
		return titulos;
	}

	public void setTitulosColunas(String[] novosTitulos) {
		// Stores the caller's array reference itself, so later changes to that array show up in
		// getTitulosColunas.
		this.tituloColunas = novosTitulos;
	}

	public void limparCampos() {
		getTxtCodBin().limpa();
		getRadioAcessoTrue().limpa();
		getRadioAcessoTrue().setSelected(true);	
		getRadioAcessoFalse().limpa();
	}

	public boolean temFoco(){
		return this.hasFocus();
	}	

}
