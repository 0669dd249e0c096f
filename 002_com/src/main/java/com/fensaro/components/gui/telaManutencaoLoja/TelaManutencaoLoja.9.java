/*
 * Lazily builds and caches the Swing components of a store maintenance screen: a
 * distribution-centre field and label, a dp6 field and label, bank, agency, account and DV fields
 * with captions, a checkbox, and containers for a weekday-enablement panel and a page. Each getter
 * creates its component on the first call, stores it in its field, and returns that same instance
 * on every later call. A container getter builds its children by calling their getters, so a child
 * is created only when its parent is first requested. Any Throwable raised during construction is
 * passed to handleException, and the getter then returns whatever the field holds.
 */
package com.fensaro.components.gui.telaManutencaoLoja;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;

public class TelaManutencaoLoja extends CSIManutencaoCadastro {

	/**
	 * Every component field starts null, and a null value means "not yet built". Code should read
	 * components through their getters, because reading a field directly can return null before
	 * the first getter call.
	 */
	private CSIText ivjtxtCentroDistribuicao = null;
	private CSILabel ivjlblCentroDistribuicao = null;
	private CSIPainelHabilitacaoDiasSemanaLoja ivjpanelDiasSemana = null;
	private CSIText ivjtxtdp6 = null;
	private CSILabel ivjdp6 = null;
	private JPanel ivjpanelDiasSemanaHabilitados = null;
	private CSICheckBox ivjchboxEmHorarioVerao = null;
	private CSIText ivjtxtbanco = null;
	private CSIText ivjtxtConta = null;
	private CSILabel ivjlblbanco = null;
	private CSILabel ivjlblConta = null;
	private CSIText ivjtxtAgencia = null;
	private CSIText ivjtxtDV = null;
	private CSILabel ivjlblDV = null;
	private CSILabel ivjlblAgencia = null;
	private JPanel ivjPage = null;


	/**
	 * Name and visible text are set to the same string, so the checkbox caption reads as that
	 * identifier.
	 */
	private CSICheckBox getchboxEmHorarioVerao() {
		if (ivjchboxEmHorarioVerao == null) {
			try {
				ivjchboxEmHorarioVerao = new CSICheckBox();
				ivjchboxEmHorarioVerao.setName("chboxEmHorarioVerao");
				ivjchboxEmHorarioVerao.setText("chboxEmHorarioVerao");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjchboxEmHorarioVerao;
	}
	
	/**
	 * This method initializes page	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getPage() {
		if (ivjPage == null) {
			try {
				ivjPage = new JPanel();
				ivjPage.setName("Page");
				// A null layout means absolute positioning: the added child keeps its own bounds,
				// and no layout manager will size or move it.
				ivjPage.setLayout(null);
	
				// Calling getPage() here does not recurse endlessly, because ivjPage was already
				// assigned above and the guard returns the cached panel. Moving that assignment
				// after this line would cause a stack overflow. Under a null layout, the name
				// passed as the constraint plays no part in placement.
				getPage().add(getpanelComponents(), getpanelComponents().getName());
			} catch (Throwable exception) {
				// If adding the child fails, ivjPage stays assigned. Later calls therefore return
				// the partly built panel and never retry.
				handleException(exception);
			}
		}

		return ivjPage;
	}


	/**
	 * This method initializes panelDiasSemana	
	 * 	
	 * @return com.fensaro.components.gui.telaManutencaoLoja.CSIPainelHabilitacaoDiasSemanaLoja	
	 */    
	private CSIPainelHabilitacaoDiasSemanaLoja getpanelDiasSemana() {
		if (ivjpanelDiasSemana == null) {
			try {
				ivjpanelDiasSemana = new CSIPainelHabilitacaoDiasSemanaLoja();
				ivjpanelDiasSemana.setName("panelDiasSemana");
			} catch (Throwable exception) {
				handleException(exception);
			}		
		}
		return ivjpanelDiasSemana;
	}


		/**
	 * This method initializes panelDiasSemanaHabilitados	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getpanelDiasSemanaHabilitados() {
		if (ivjpanelDiasSemanaHabilitados == null) {
			try {
				ivjpanelDiasSemanaHabilitados = new JPanel();
				ivjpanelDiasSemanaHabilitados.setName("panelDiasSemanaHabilitados");
				// The panel holds a single cell. Its weights of 1.0 give that cell all extra
				// space, and fill BOTH stretches the child to the cell minus the insets.
				ivjpanelDiasSemanaHabilitados.setLayout(new GridBagLayout());
				GridBagConstraints constraintspanelDiasSemana = new GridBagConstraints();
				constraintspanelDiasSemana.gridx = 1;
				constraintspanelDiasSemana.gridy = 1;
				constraintspanelDiasSemana.fill = GridBagConstraints.BOTH;
				constraintspanelDiasSemana.weightx = 1.0;
				constraintspanelDiasSemana.weighty = 1.0;
				// Negative internal padding lowers the child's minimum size below its own minimum,
				// so the grid can still fit it when the panel is small.
				constraintspanelDiasSemana.ipadx = -174;
				constraintspanelDiasSemana.ipady = -135;
				// With fill BOTH, the child's size is the panel size minus 5+356 horizontally and
				// 6+234 vertically. For example, an 800x600 panel gives the child 439x360 at
				// offset (5,6), which leaves a large empty margin at the right and bottom.
				constraintspanelDiasSemana.insets = new Insets(6, 5, 234, 356);
				
				// The self-call returns the already assigned ivjpanelDiasSemanaHabilitados, and
				// getpanelDiasSemana() creates the weekday panel if it does not exist yet.
				getpanelDiasSemanaHabilitados().add(getpanelDiasSemana(), constraintspanelDiasSemana);
			} catch (Throwable exception) {
				handleException(exception);
			}		
		}
		return ivjpanelDiasSemanaHabilitados;
	}
	

	/**
	 * This method initializes txtCentroDistribuicao	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtCentroDistribuicao() {
		if (ivjtxtCentroDistribuicao == null) {
			try {
				ivjtxtCentroDistribuicao = new CSIText();
				ivjtxtCentroDistribuicao.setName("txtCentroDistribuicao");
				ivjtxtCentroDistribuicao.setTamanho(10);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtCentroDistribuicao;
	}
	

	/**
	 * This method initializes lblCentroDistribuicao	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getlblCentroDistribuicao() {
		if (ivjlblCentroDistribuicao == null) {
			try {
				ivjlblCentroDistribuicao = new CSILabel();
				ivjlblCentroDistribuicao.setName("lblCentroDistribuicao");
				ivjlblCentroDistribuicao.setText("lblCentroDistribuicao");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjlblCentroDistribuicao;
	}

	/**
	 * This method initializes txtdp6	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtdp6() {
		if (ivjtxtdp6 == null) {
			try {
				ivjtxtdp6 = new CSIText();
				ivjtxtdp6.setName("txtdp6");
				// This field passes 20 to setTamanho, while every other text field in this class
				// passes 10.
				ivjtxtdp6.setTamanho(20);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtdp6;
	}

	
	/**
	 * This method initializes dp6	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getdp6() {
		if (ivjdp6 == null) {
			try {
				ivjdp6 = new CSILabel();
				ivjdp6.setName("dp6");
				// Like the distribution-centre label and the checkbox, this label shows its own
				// identifier as its text.
				ivjdp6.setText("dp6");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjdp6;
	}

	/**
	 * This method initializes txtbanco	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtbanco() {
		if (ivjtxtbanco == null) {
			try {
				ivjtxtbanco = new CSIText();
				ivjtxtbanco.setName("txtbanco");
				ivjtxtbanco.setTamanho(10);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtbanco;
	}
	
	/**
	 * This method initializes txtConta	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtConta() {
		if (ivjtxtConta == null) {
			try {
				ivjtxtConta = new CSIText();
				ivjtxtConta.setName("txtConta");
				ivjtxtConta.setTamanho(10);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtConta;
	}

	/**
	 * This method initializes lblbanco	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getlblbanco() {
		if (ivjlblbanco == null) {
			try {
				ivjlblbanco = new CSILabel();
				ivjlblbanco.setName("lblbanco");
				// The bank, account, agency and DV labels carry readable captions rather than
				// their component names.
				ivjlblbanco.setText("Banco");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjlblbanco;
	}

	/**
	 * This method initializes lblConta	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getlblConta() {
		if (ivjlblConta == null) {
			try {
				ivjlblConta = new CSILabel();
				ivjlblConta.setName("lblConta");
				ivjlblConta.setText("Conta");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjlblConta;
	}
	/**
	 * This method initializes txtAgencia	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtAgencia() {
		if (ivjtxtAgencia == null) {
			try {
				ivjtxtAgencia = new CSIText();
				ivjtxtAgencia.setName("txtAgencia");
				ivjtxtAgencia.setTamanho(10);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtAgencia;
	}

	/**
	 * This method initializes txtDV	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIText	
	 */    
	private CSIText gettxtDV() {
		if (ivjtxtDV == null) {
			try {
				ivjtxtDV = new CSIText();
				ivjtxtDV.setName("txtDV");
				ivjtxtDV.setTamanho(10);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjtxtDV;
	}

	/**
	 * This method initializes lblAgencia	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getlblAgencia() {
		if (ivjlblAgencia == null) {
			try {
				ivjlblAgencia = new CSILabel();
				ivjlblAgencia.setName("lblAgencia");
				// The accented caption depends on compiling the source with its actual encoding. A
				// mismatch garbles the displayed text.
				ivjlblAgencia.setText("Agência");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjlblAgencia;
	}

	/**
	 * This method initializes lblDV	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */    
	private CSILabel getlblDV() {
		if (ivjlblDV == null) {
			try {
				ivjlblDV = new CSILabel();
				ivjlblDV.setName("lblDV");
				// After its first call, this getter returns the same cached label, like every
				// other getter here.
				ivjlblDV.setText("DV");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjlblDV;
	}
	
}
