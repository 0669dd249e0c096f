/*
 * Lets the user choose regional settings: a check box for the system default, a locale combo, a
 * language combo, date and time format combos, and decimal and grouping separator combos. Each
 * component is created lazily by its getter, and only the no-argument constructor lays them out
 * and registers the shared event handler. When a locale is chosen, its code is split into language
 * and country, the language is selected, the date and time lists are reloaded through
 * ParametrosCliente, and the separators are preselected from the JDK's DecimalFormatSymbols.
 * setParamClient must be called before any locale event or system-default reset. Until then, those
 * steps fail and the failure is only logged.
 */
package com.fensaro.components.gui.telaUsuarios;

import com.fensaro.info.constantes.Constante;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;

import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class CSIPainelInternacionalizacao extends CSIPanel {
	/**
	 * Starts at 1 and changes only through setSitCadastro; getSitCadastro and
	 * getSitCampoNoCadastro both return it.
	 */
	private int sitCadastro = 1;

	/**
	 * Country part of the last chosen locale code, written by csiCmbLocal_ActionPerformed and read
	 * only there; no getter exposes it.
	 */
	private String localidade	= "";
	/**
	 * Language part of the chosen locale, written by both combo handlers and read only by
	 * csiCmbLocal_ActionPerformed.
	 */
	private String lingua		= "";

	/**
	 * Starts true; when false, both combo handlers only log and leave lingua, localidade and the
	 * other combos untouched.
	 */
	private boolean habilitaEventos = true;
	
	/**
	 * Source of the date and time format constants and of the system default locale code; it is
	 * null until setParamClient is called.
	 */
	private com.fensaro.components.client.ParametrosCliente paramClient;
	private CSICheckBox ivjCSICbInternac = null;
	
	private CSICombo ivjCSICmbData = null;
	private CSICombo ivjCSICmbHora = null;
	private CSICombo ivjCSICmbIdioma = null;
	private CSICombo ivjcsiCmbLocal = null;
	private CSILabel ivjcsiLbFormData = null;
	private CSILabel ivjcsiLbFormHora = null;
	private CSILabel ivjcsiLbIdioma = null;
	private CSILabel ivjcsiLblLocal = null;
	private CSILabel ivjcsiLbSepDecimal = null;
	private CSILabel ivjcsiLbSepGrupo = null;
	private CSIPanel ivjCSIPanel1 = null;
/**
 * One listener serves three sources and routes each event by comparing its source with the
 * getters' components. The two action checks are independent ifs, so an event matches at most the
 * component that raised it.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == CSIPainelInternacionalizacao.this.getCSICmbIdioma()) 
				connEtoC3();
			if (e.getSource() == CSIPainelInternacionalizacao.this.getcsiCmbLocal()) 
				connEtoC4(e);
		};
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == CSIPainelInternacionalizacao.this.getCSICbInternac()) 
				connEtoC5(e);
		};
};
	/**
	 * Field initializers run after super() and before the constructor body, so this handler
	 * already exists when initialize calls initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private CSICombo ivjcmbSeparadorDecimal = null;
	private CSICombo ivjcmbSeparadorGrupo = null;
/**
 * Only this constructor calls initialize; the other three leave the panel empty, with no layout
 * and no listeners, though the getters still create components on demand.
 */
public CSIPainelInternacionalizacao() {
	super();
	initialize();
}
public CSIPainelInternacionalizacao(java.awt.LayoutManager layoutManager) {
	super(layoutManager);
}
public CSIPainelInternacionalizacao(java.awt.LayoutManager layoutManager, boolean isDoubleBuffered) {
	super(layoutManager, isDoubleBuffered);
}
public CSIPainelInternacionalizacao(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Fills the decimal separator combo with parallel description and code arrays; nothing in this
 * class fills it otherwise, so it must be called before a locale is chosen for the separator
 * preselection to find its codes.
 */
public void atualizaListaComboSeparadorDecimal(String[] desc, String[] cod) throws ExcecaoListasInconsistentes{
	getcmbSeparadorDecimal().atualizaLista(desc,cod);
}
/**
 * Same as the decimal version, for the grouping separator combo.
 */
public void atualizaListaComboSeparadorGrupo(String[] desc, String[] cod) throws ExcecaoListasInconsistentes{
	getcmbSeparadorGrupo().atualizaLista(desc,cod);
}
/**
 * Any Throwable from the handler is passed to handleException, whose body is empty, so it is
 * discarded here.
 */
private void connEtoC3() {
	try {
		this.cSICmbIdioma_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
		this.csiCmbLocal_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5(ItemEvent arg1) {
	try {
		this.cSICbInternac_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Passes the negation: a checked box, meaning system default, resets and disables the combos, and
 * an unchecked box enables them.
 */
public void cSICbInternac_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	System.out.println("####CSIPanelInternacionalizacao::cSICbInternac_ItemStateChanged->INICIAO");
	setEnableInternacionalizacao(!getCSICbInternac().isSelected());
}
/**
 * Stores the selected language code in lingua; if there is no selection or the combo has no codes,
 * the exception is logged and lingua keeps its previous value.
 */
public void cSICmbIdioma_ActionEvents() {
	// Verificar se os eventos estão habilitados
	if (getHabilitaEventos()) {
		System.out.println("####CSIPanelInternacionalizacao::cSICmbIdioma_ActionEvents->INICIAO");
		
		try {
			com.fensaro.util.CSIDebug.println("Codigo selecionado: " + getCSICmbIdioma().getCodigoSelecionado());
			lingua	= getCSICmbIdioma().getCodigoSelecionado();
		} catch (Exception e) {
			com.fensaro.util.CSIDebug.println(e);
		}
	} else {
		com.fensaro.util.CSIDebug.println("CSIPainelInternacionalizacao::cSICmbIdioma_ActionEvents->EVENTO DESABILITADO");		
	}
}
/**
 * Handles a locale choice by splitting the code, syncing the language combo, reloading the format
 * lists, and preselecting both separators, in that order. Any exception along the way, such as a
 * null paramClient or a code not found, skips every remaining step and is only logged.
 */
public void csiCmbLocal_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// Verificar se os eventos estão habilitados
	if (getHabilitaEventos()) {
		
		String codigoassociado = "";
		System.out.println("####CSIPanelInternacionalizacao::csiCmbLocal_ActionPerformed->INICIAO");
		try {
			com.fensaro.util.CSIDebug.println("Codigo selecionado: " + getcsiCmbLocal().getCodigoSelecionado());
			
			codigoassociado = getcsiCmbLocal().getCodigoSelecionado();
			
			// Example: code "en_US" (length 5) gives lingua = substring(0, 2) = "en" and
			// localidade = substring(3) = "US". A code shorter than 3 characters makes substring
			// throw, which lands in the catch below.
			lingua		= codigoassociado.substring(0, codigoassociado.length() - 3);
			localidade	= codigoassociado.substring(3);

			com.fensaro.util.CSIDebug.println("Lingua: " + lingua + ", loacalidade: " + localidade);
			
			// Selects the language entry whose code equals lingua; if none matches, the exception
			// skips the date, time and separator updates.
			getCSICmbIdioma().localizaCodigo(lingua, true);
			// formatos de data
			Vector colecao				= getParamClient().getConstantesInternacionalizacao(1, lingua, localidade);
			Enumeration elementos		= colecao.elements();
			int tamanho					= colecao.size();
			String [] chaves			= new String[tamanho];
			String [] descricoes		= new String[tamanho];
			int i						= 0;
			Constante constante			= null;
			
			while (elementos.hasMoreElements()) {
				constante = (Constante) elementos.nextElement();
				chaves[i] 		= constante.getCodigo();
				descricoes[i]	= constante.getDescricao();
				i++;
			}

			// Atualizar o combo com as informações recebidas
			getCSICmbData().atualizaLista(descricoes, chaves);			
			// formatos de hora
			colecao				= getParamClient().getConstantesInternacionalizacao(2, lingua, localidade);
			elementos			= colecao.elements();
			tamanho				= colecao.size();
			chaves				= new String[tamanho];
			descricoes			= new String[tamanho];
			i					= 0;
			
			while (elementos.hasMoreElements()) {
				constante = (Constante) elementos.nextElement();
				chaves[i] 		= constante.getCodigo();
				descricoes[i]	= constante.getDescricao();
				i++;
			}

			// Atualizar o combo com as informações recebidas
			getCSICmbHora().atualizaLista(descricoes, chaves);
			// separadores padrão do local escolhido
			DecimalFormatSymbols d = new DecimalFormatSymbols(new Locale(lingua, localidade, ""));
			selecionaItemComboSeparadorDecimal(d.getDecimalSeparator()+ "");
			// Runs only if the decimal selection did not throw, since both share the enclosing
			// try.
			selecionaItemComboSeparadorGrupo(d.getGroupingSeparator() + "");
		} catch (Exception e) {
			com.fensaro.util.CSIDebug.println(e);
		}
	} else {
		com.fensaro.util.CSIDebug.println("CSIPainelInternacionalizacao::csiCmbLocal_ActionPerformed->EVENTO DESABILITADO");		
	}
}
/**
 * Disables every label, the check box and every combo unconditionally, unlike habilita, which
 * consults the check box.
 */
public void desabilita() {
	
	getcsiLbFormData().desabilita();
	getcsiLbFormHora().desabilita();
	getcsiLbIdioma().desabilita();
	getcsiLblLocal().desabilita();
	getcsiLbSepDecimal().desabilita();
	getcsiLbSepGrupo().desabilita();
	getCSICbInternac().desabilita();
	getcsiCmbLocal().desabilita();
	getCSICmbIdioma().desabilita();
	getCSICmbData().desabilita();
	getCSICmbHora().desabilita();
	getcmbSeparadorDecimal().desabilita();
	getcmbSeparadorGrupo().desabilita();

}
/**
 * Always true regardless of state.
 */
public boolean getAtivaEnter() {
	return true;
}
/**
 * Retorna a propriedade 
 * @return CSICombo
 */
private CSICombo getcmbSeparadorDecimal() {
	// Same lazy pattern as every getter below: create on the first call and set a component name.
	// A failure goes to the empty handleException, leaving the field null, so that call returns
	// null.
	if (ivjcmbSeparadorDecimal == null) {
		try {
			ivjcmbSeparadorDecimal = new CSICombo();
			ivjcmbSeparadorDecimal.setName("cmbSeparadorDecimal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbSeparadorDecimal;
}
	
	private CSICombo getcmbSeparadorGrupo() {
		if (ivjcmbSeparadorGrupo == null) {
			try {
				ivjcmbSeparadorGrupo = new CSICombo();
				ivjcmbSeparadorGrupo.setName("cmbSeparadorGrupo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcmbSeparadorGrupo;
	}

	/**
	 * The check box label reads "Usa padrão do sistema_"; selected means the system default locale
	 * is used.
	 */
	public CSICheckBox getCSICbInternac() {
	if (ivjCSICbInternac == null) {
		try {
			ivjCSICbInternac = new CSICheckBox();
			ivjCSICbInternac.setName("CSICbInternac");
			ivjCSICbInternac.setText("Usa padrão do sistema_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSICbInternac;
}

/**
 * Retorna a propriedade 
 * @return CSICombo
 */
public CSICombo getCSICmbData() {
	if (ivjCSICmbData == null) {
		try {
			ivjCSICmbData = new CSICombo();
			ivjCSICmbData.setName("CSICmbData");
			// Date and time combos get setTamanho(20); the other combos keep CSICombo's default.
			ivjCSICmbData.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSICmbData;
}
/**
 * Retorna a propriedade 
 * @return CSICombo
 */
public CSICombo getCSICmbHora() {
	if (ivjCSICmbHora == null) {
		try {
			ivjCSICmbHora = new CSICombo();
			ivjCSICmbHora.setName("CSICmbHora");
			ivjCSICmbHora.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSICmbHora;
}
/**
 * Retorna a propriedade 
 * @return CSICombo
 */
public CSICombo getCSICmbIdioma() {
	if (ivjCSICmbIdioma == null) {
		try {
			ivjCSICmbIdioma = new CSICombo();
			ivjCSICmbIdioma.setName("CSICmbIdioma");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSICmbIdioma;
}
public CSICombo getcsiCmbLocal() {
	if (ivjcsiCmbLocal == null) {
		try {
			ivjcsiCmbLocal = new CSICombo();
			ivjcsiCmbLocal.setName("csiCmbLocal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiCmbLocal;
}
public CSILabel getcsiLbFormData() {
	if (ivjcsiLbFormData == null) {
		try {
			ivjcsiLbFormData = new CSILabel();
			ivjcsiLbFormData.setName("csiLbFormData");
			ivjcsiLbFormData.setText("Formato de data:_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbFormData;
}
public CSILabel getcsiLbFormHora() {
	if (ivjcsiLbFormHora == null) {
		try {
			ivjcsiLbFormHora = new CSILabel();
			ivjcsiLbFormHora.setName("csiLbFormHora");
			ivjcsiLbFormHora.setText("Formato de hora:_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbFormHora;
}
public CSILabel getcsiLbIdioma() {
	if (ivjcsiLbIdioma == null) {
		try {
			ivjcsiLbIdioma = new CSILabel();
			ivjcsiLbIdioma.setName("csiLbIdioma");
			ivjcsiLbIdioma.setText("Idioma:_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbIdioma;
}
public CSILabel getcsiLblLocal() {
	if (ivjcsiLblLocal == null) {
		try {
			ivjcsiLblLocal = new CSILabel();
			ivjcsiLblLocal.setName("csiLblLocal");
			ivjcsiLblLocal.setText("Local:_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLblLocal;
}
public CSILabel getcsiLbSepDecimal() {
	if (ivjcsiLbSepDecimal == null) {
		try {
			ivjcsiLbSepDecimal = new CSILabel();
			ivjcsiLbSepDecimal.setName("csiLbSepDecimal");
			ivjcsiLbSepDecimal.setText("Separador de decimal:_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbSepDecimal;
}
public CSILabel getcsiLbSepGrupo() {
	if (ivjcsiLbSepGrupo == null) {
		try {
			ivjcsiLbSepGrupo = new CSILabel();
			ivjcsiLbSepGrupo.setName("csiLbSepGrupo");
			ivjcsiLbSepGrupo.setText("Separador de grupo:_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbSepGrupo;
}
/**
 * Has no children; in initialize it fills row 6 with weights of 1.0 and absorbs the panel's extra
 * space.
 */
private CSIPanel getCSIPanel1() {
	if (ivjCSIPanel1 == null) {
		try {
			ivjCSIPanel1 = new CSIPanel();
			ivjCSIPanel1.setName("CSIPanel1");
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel1;
}
/**
 * Read by both combo handlers on each event.
 */
public boolean getHabilitaEventos() {
	return habilitaEventos;
}

/**
 * Método que retorna o código do item selecionado do combo
 * @return String
 */
public String getItemSelecionadoComboSeparadorDecimal()  throws ExcecaoNaoHaItemSelecionado, ExcecaoComboNaoInicializadoComCodigos{
	// Returns the code, not the description, of the selected separator; the declared exceptions
	// cover no selection and a combo filled without codes.
	return getcmbSeparadorDecimal().getCodigoSelecionado();
}
/**
 * Método que retorna o código do item selecionado do combo
 * @return String
 */
public String getItemSelecionadoComboSeparadorGrupo()  throws ExcecaoNaoHaItemSelecionado, ExcecaoComboNaoInicializadoComCodigos{
	return getcmbSeparadorGrupo().getCodigoSelecionado();
}

/** 
 * Getter : paramClient
 */
public com.fensaro.components.client.ParametrosCliente getParamClient() {
	return paramClient;
}
/**
 * Método que retorna a situação atual do cadastro
 * @return int
 */
public int getSitCadastro() {
	return sitCadastro;
}
/**
 * Returns sitCadastro, the same value as getSitCadastro.
 */
public int getSitCampoNoCadastro() {
	return sitCadastro;
}
/**
 * Labels and check box are always enabled, while the six combos are enabled only when the check
 * box is unchecked, so a panel using the system default stays locked.
 */
public void habilita() {
	
	getcsiLbFormData().habilita();
	getcsiLbFormHora().habilita();
	getcsiLbIdioma().habilita();
	getcsiLblLocal().habilita();
	getcsiLbSepDecimal().habilita();
	getcsiLbSepGrupo().habilita();
	getCSICbInternac().habilita();
	if(!getCSICbInternac().isSelected()){
		getcsiCmbLocal().habilita();
		getCSICmbIdioma().habilita();
		getCSICmbData().habilita();
		getCSICmbHora().habilita();
		getcmbSeparadorDecimal().habilita();
		getcmbSeparadorGrupo().habilita();
	}

}
/**
 * Empty body: exceptions routed here from getters, initialize and the connEtoC wrappers are
 * dropped without trace.
 */
private void handleException(Throwable exception) {
}
/**
 * True when any of the fourteen child components has focus; calling it also creates any component
 * not yet built, through the getters.
 */
public boolean hasFocus() {
	if (getCSICmbData().hasFocus() ||
		getCSICmbHora().hasFocus() ||
		getcsiCmbLocal().hasFocus() ||
		getCSICmbIdioma().hasFocus() ||
		getcmbSeparadorDecimal().hasFocus() ||
		getcmbSeparadorGrupo().hasFocus() ||
		getCSICbInternac().hasFocus() ||
		getCSIPanel1().hasFocus() ||
		getcsiLbFormData().hasFocus() ||
		getcsiLbFormHora().hasFocus() ||
		getcsiLbIdioma().hasFocus() ||
		getcsiLblLocal().hasFocus() ||
		getcsiLbSepDecimal().hasFocus() ||
		getcsiLbSepGrupo().hasFocus()
		) {
		return true;
	} else {
		return false;
	}
}
/**
 * Only the language and locale combos get action listeners and only the check box gets an item
 * listener; the date, time and separator combos raise no handler here.
 */
private void initConnections() throws Exception {
	getCSICmbIdioma().addActionListener(ivjEventHandler);
	getcsiCmbLocal().addActionListener(ivjEventHandler);
	getCSICbInternac().addItemListener(ivjEventHandler);
}
/**
 * Builds a five-column GridBagLayout. Rows 0 to 4 hold the check box, locale, language, date
 * format and time format. Row 5 holds the decimal label and combo in columns 0 and 1, and the
 * grouping label and combo in columns 2 to 3 and 4. Row 6 is the filler panel.
 */
private void initialize() {
	try {
		setName("CSIPainelInternacionalizacao");
		java.awt.GridBagConstraints constraintsCSILbIdioma2 = new java.awt.GridBagConstraints();
		constraintsCSILbIdioma2.gridx = 0;
		constraintsCSILbIdioma2.gridy = 2;
		constraintsCSILbIdioma2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// Labels get a 12-pixel top inset between rows and a 12-pixel right inset before their
		// combo.
		constraintsCSILbIdioma2.insets = new java.awt.Insets(12, 0, 0, 12);

		java.awt.GridBagConstraints constraintsCSILblLocal2 = new java.awt.GridBagConstraints();
		constraintsCSILblLocal2.gridx = 0;
		constraintsCSILblLocal2.gridy = 1;
		constraintsCSILblLocal2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCSILblLocal2.insets = new java.awt.Insets(12, 0, 0, 12);

		java.awt.GridBagConstraints constraintsCSICmbIdioma2 = new java.awt.GridBagConstraints();
		constraintsCSICmbIdioma2.gridx = 1;
		constraintsCSICmbIdioma2.gridy = 2;
		constraintsCSICmbIdioma2.gridwidth = 4;
		// Language and locale combos span columns 1 to 4 and stretch horizontally, while the date
		// and time combos span three columns at their preferred width.
		constraintsCSICmbIdioma2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsCSICmbIdioma2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCSICmbIdioma2.weightx = 1.0d;
		constraintsCSICmbIdioma2.insets = new java.awt.Insets(12, 0, 0, 0);

		java.awt.GridBagConstraints constraintsCSILbFormData2 = new java.awt.GridBagConstraints();
		constraintsCSILbFormData2.gridx = 0;
		constraintsCSILbFormData2.gridy = 3;
		constraintsCSILbFormData2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCSILbFormData2.ipadx = 12;
		constraintsCSILbFormData2.insets = new java.awt.Insets(12, 0, 0, 0);

		java.awt.GridBagConstraints constraintsCSILbFormHora2 = new java.awt.GridBagConstraints();
		constraintsCSILbFormHora2.gridx = 0;
		constraintsCSILbFormHora2.gridy = 4;
		constraintsCSILbFormHora2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCSILbFormHora2.insets = new java.awt.Insets(12, 0, 0, 12);

		java.awt.GridBagConstraints constraintsCSICmbData2 = new java.awt.GridBagConstraints();
		constraintsCSICmbData2.gridx = 1;
		constraintsCSICmbData2.gridy = 3;
		constraintsCSICmbData2.gridwidth = 3;
		constraintsCSICmbData2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCSICmbData2.insets = new java.awt.Insets(12, 0, 0, 0);

		java.awt.GridBagConstraints constraintsCSILbSepDecimal2 = new java.awt.GridBagConstraints();
		constraintsCSILbSepDecimal2.gridx = 0;
		constraintsCSILbSepDecimal2.gridy = 5;
		constraintsCSILbSepDecimal2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCSILbSepDecimal2.insets = new java.awt.Insets(12, 0, 0, 12);

		java.awt.GridBagConstraints constraintsCSILbSepGrupo2 = new java.awt.GridBagConstraints();
		constraintsCSILbSepGrupo2.gridx = 2;
		constraintsCSILbSepGrupo2.gridy = 5;
		constraintsCSILbSepGrupo2.gridwidth = 2;
		constraintsCSILbSepGrupo2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCSILbSepGrupo2.insets = new java.awt.Insets(12, 0, 0, 12);

		java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
		constraintsCSIPanel1.gridx = 0;
		constraintsCSIPanel1.gridy = 6;
		constraintsCSIPanel1.gridwidth = 5;
		// Fill BOTH with weightx and weighty of 1.0 makes this empty panel take the leftover
		// height, which keeps rows 0 to 5 packed against the top.
		constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
		constraintsCSIPanel1.weightx = 1.0d;
		constraintsCSIPanel1.weighty = 1.0d;
		constraintsCSIPanel1.insets = new java.awt.Insets(4, 4, 4, 4);

		java.awt.GridBagConstraints constraintsCSICmbHora2 = new java.awt.GridBagConstraints();
		constraintsCSICmbHora2.gridx = 1;
		constraintsCSICmbHora2.gridy = 4;
		constraintsCSICmbHora2.gridwidth = 3;
		constraintsCSICmbHora2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCSICmbHora2.insets = new java.awt.Insets(12, 0, 0, 0);

		java.awt.GridBagConstraints constraintsCSICbInternac = new java.awt.GridBagConstraints();
		constraintsCSICbInternac.gridx = 0;
		constraintsCSICbInternac.gridy = 0;
		constraintsCSICbInternac.gridwidth = 5;
		constraintsCSICbInternac.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsCSICbInternac.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsCSICbInternac.weightx = 1.0d;

		java.awt.GridBagConstraints constraintscmbSeparadorDecimal2 = new java.awt.GridBagConstraints();
		constraintscmbSeparadorDecimal2.gridx = 1;
		constraintscmbSeparadorDecimal2.gridy = 5;
		constraintscmbSeparadorDecimal2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintscmbSeparadorDecimal2.insets = new java.awt.Insets(12, 0, 0, 12);

		java.awt.GridBagConstraints constraintscmbSeparadorGrupo2 = new java.awt.GridBagConstraints();
		constraintscmbSeparadorGrupo2.gridx = 4;
		constraintscmbSeparadorGrupo2.gridy = 5;
		constraintscmbSeparadorGrupo2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintscmbSeparadorGrupo2.insets = new java.awt.Insets(12, 0, 0, 12);
		
		java.awt.GridBagConstraints constraintscsiCmbLocal = new java.awt.GridBagConstraints();
		constraintscsiCmbLocal.gridx = 1;
		constraintscsiCmbLocal.gridy = 1;
		constraintscsiCmbLocal.gridwidth = 4;
		constraintscsiCmbLocal.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintscsiCmbLocal.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintscsiCmbLocal.insets = new java.awt.Insets(12, 0, 0, 0);		

		GridBagLayout g = new GridBagLayout();
		setLayout(g);
		// main sizes its frame from this value, since it reads getSize after construction.
		setSize(603, 293);

		this.add(getCSICbInternac(), constraintsCSICbInternac);
		this.add(getcsiLbIdioma(), constraintsCSILbIdioma2);
		this.add(getcsiLblLocal(), constraintsCSILblLocal2);
		this.add(getCSICmbIdioma(), constraintsCSICmbIdioma2);
		this.add(getcsiCmbLocal(), constraintscsiCmbLocal);
		this.add(getcsiLbFormData(), constraintsCSILbFormData2);
		this.add(getcsiLbFormHora(), constraintsCSILbFormHora2);
		this.add(getCSICmbData(), constraintsCSICmbData2);
		this.add(getCSICmbHora(), constraintsCSICmbHora2);
		this.add(getcsiLbSepDecimal(), constraintsCSILbSepDecimal2);
		this.add(getcsiLbSepGrupo(), constraintsCSILbSepGrupo2);
		this.add(getCSIPanel1(), constraintsCSIPanel1);
		this.add(getcmbSeparadorDecimal(), constraintscmbSeparadorDecimal2);
		this.add(getcmbSeparadorGrupo(), constraintscmbSeparadorGrupo2);
		// Listeners are attached only after every component is added, so building the layout
		// raises no handler calls.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Método que limpa os campos e volta ao padrão do sistema
 */
public void limpa() {
	// After clearing, the check box is forced back to selected, meaning system default.
	getCSICbInternac().limpa();
	getCSICbInternac().setSelected(true);
	try {
	// The first exception, for example from an empty combo, skips the remaining selections and is
	// ignored.
	getcsiCmbLocal().setSelectedIndex(0);
	getCSICmbIdioma().setSelectedIndex(0);
	getCSICmbData().setSelectedIndex(0);
	getCSICmbHora().setSelectedIndex(0);
	} catch(Exception e) {
			
	}
	// Separator combos are cleared with limpa instead of selecting index 0.
	getcmbSeparadorDecimal().limpa();
	getcmbSeparadorGrupo().limpa();
	
	// Resets the locale combo to the system default through paramClient and disables all six
	// combos, matching the selected check box.
	setEnableInternacionalizacao(false);
}
/**
 * Standalone preview of the panel in a JFrame; no paramClient is set, so choosing a locale only
 * logs a failure.
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIPainelInternacionalizacao aCSIPainelInternacionalizacao;
		aCSIPainelInternacionalizacao = new CSIPainelInternacionalizacao();
		frame.setContentPane(aCSIPainelInternacionalizacao);
		frame.setSize(aCSIPainelInternacionalizacao.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window exits the JVM.
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Método que seta o codigo selecionado do combo
 * @param item String
 */
public void selecionaItemComboSeparadorDecimal(String item)  throws ExcecaoCodigoNaoEncontrado, ExcecaoComboNaoInicializadoComCodigos{
	// Selects the entry whose code equals item, for example "." or ","; an unknown code or a combo
	// without codes throws to the caller.
	getcmbSeparadorDecimal().localizaCodigo(item, true);
}
/**
 * Método que seta o codigo selecionado do combo
 * @param item String
 */
public void selecionaItemComboSeparadorGrupo(String item)  throws ExcecaoCodigoNaoEncontrado, ExcecaoComboNaoInicializadoComCodigos{
	getcmbSeparadorGrupo().localizaCodigo(item, true);
}
/**
 * true enables the six combos. false first selects the system default locale from paramClient,
 * then disables them. If that lookup fails, for example with paramClient null, the stack trace is
 * printed and the combos are still disabled.
 */
private void setEnableInternacionalizacao(boolean hab) {
	if (hab) {
		getcsiCmbLocal().habilita();
		getCSICmbIdioma().habilita();
		getCSICmbData().habilita();
		getCSICmbHora().habilita();
		getcmbSeparadorDecimal().habilita();
		getcmbSeparadorGrupo().habilita();
	}else{
		try{
			getcsiCmbLocal().localizaCodigo(getParamClient().getLocalPadraoSistema(),true);	
		}catch(Exception e){
			e.printStackTrace();
		}
		getcsiCmbLocal().desabilita();
		getCSICmbIdioma().desabilita();
		getCSICmbData().desabilita();
		getCSICmbHora().desabilita();
		getcmbSeparadorDecimal().desabilita();
		getcmbSeparadorGrupo().desabilita();
	}
}
public void setHabilitaEventos(boolean novoValor) {
	// Callers can set false to mute both combo handlers and true to restore them.
	habilitaEventos	= novoValor;
}
/** 
 * Setter : paramClient
 */
public void setParamClient(com.fensaro.components.client.ParametrosCliente newParamClient) {
	// Must be set before locale events, limpa, or unchecking-then-checking the check box, all of
	// which read it.
	paramClient = newParamClient;
}
/**
 * Método que seta a situação atual do cadastro
 * @param newSitCadastro int
 */
public void setSitCadastro(int newSitCadastro) {
	// Only setter for sitCadastro; this class never reads the value itself.
	sitCadastro = newSitCadastro;
}
}
