/*
 * Builds a Swing panel with three checkboxes across the top (Habilitado, Validade and, when
 * enabled, Evento Oculto), a start/end date row that is shown only while Validade is checked, a
 * grid of seven weekday boxes and a grid of 31 month-day boxes. Each child is created lazily by
 * its own getter, and initialize, run only by the two constructors without a layout argument,
 * places them and wires the Validade listener. Selections come in through preencheDiasSemana and
 * preencheDiasMes and go out through getDiasSemana and getIntervalosDias. All four depend on each
 * grid's child order matching calendar order. habilita, desabilita and limpa apply one state to
 * every child, and exceptions are forwarded to an error manager when one has been set.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.gui.basicComponents.CSILabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Each child component sits in a field that stays null until its getter first runs. Code inside
 * and outside this class should go through the getters rather than read the fields, or it may see
 * null.
 */
public class CSIPainelHabilitacaoPlanoPag extends javax.swing.JPanel implements com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada {
	private static final long serialVersionUID = 2475731058832016732L;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbHabilitado = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbValidade = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbOculto = null;
	/**
	 * When true, initialize adds the Evento Oculto box to the top row. When false the box is never
	 * placed. It is still created on demand, though, and checaTodos, habilita, desabilita, limpa
	 * and hasFocus still act on it.
	 */
	private boolean consideraCkbOculto = true;	

	/**
	 * Outer holder whose only child is panelDatasValidade, set to fill it in both directions. It
	 * is this holder that takes the second row of the main layout.
	 */
	private javax.swing.JPanel panelValidade = null;
	/**
	 * Holds the Período label, the start date, the "a" label and the end date. It starts hidden,
	 * and the Validade handlers toggle it.
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel panelDatasValidade = null;

	private com.fensaro.services.gui.basicComponents.CSILabel lblPeriodo = null;
	private com.fensaro.services.gui.dataInput.CSIDate dtIniVal = null;
	private com.fensaro.services.gui.basicComponents.CSILabel lblPeriodoAte = null;
	private com.fensaro.services.gui.dataInput.CSIDate dtFimVal = null;

	/**
	 * Its children are added Seg, Ter, Qua, Qui, Sex, Sab, Dom, so child index 0 to 6 is the
	 * weekday order that getDiasSemana and preencheDiasSemana depend on.
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel panelDiasSemana = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbSeg = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbTer = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbQua = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbQui = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbSex = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbSab = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDom = null;

	/**
	 * Its children are added day 1 through day 31, so child index equals day minus one.
	 * getIntervalosDias and preencheDiasMes both rely on this.
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel panelDiasMes = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia01 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia02 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia03 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia04 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia05 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia06 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia07 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia08 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia09 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia10 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia11 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia12 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia13 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia14 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia15 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia16 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia17 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia18 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia19 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia20 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia21 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia22 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia23 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia24 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia25 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia26 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia27 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia28 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia29 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia30 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ckbDia31 = null;

	/**
	 * Title for the weekday border. initialize reads it only once, so a later setLabelDiaSemana
	 * changes the field but not the border already drawn.
	 */
	private String diasSemana = "Dias da semana válidos";
	/**
	 * Title for the month-day border, read once by initialize just like diasSemana.
	 */
	private String diasMeses = "Dias do mês válidos";
	/**
	 * Starts at 1, and setsitCadastro only ever stores 0 or 1.
	 */
	private int sitCadastro = 1;

	/**
	 * Forwards action events to the Validade logic. It ignores any other source, so registering it
	 * on further components has no effect unless this check is extended.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Compares by identity against the lazily created Validade box, which initConnections
			// has already forced into existence.
			if (e.getSource() == CSIPainelHabilitacaoPlanoPag.this.getCkbValidade())
				connEtoC1(e);
		};
	};
	/**
	 * One handler instance per panel, registered with the Validade box in initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Null until setBeanErrorManager is called. While it is null, handleException drops every
	 * error without a trace.
	 */
	private com.fensaro.services.gui.screenManager.BeanErrorManagerListener errorManager;

	/**
	 * Runs initialize with consideraCkbOculto left at true, so the Evento Oculto box is part of
	 * the layout.
	 */
	public CSIPainelHabilitacaoPlanoPag() {
		super();
		initialize();
	}
	
	/**
	 * The argument is copied into consideraCkbOculto before initialize runs, and initialize reads
	 * it to decide on the third top-row box. Passing true shows Evento Oculto and passing false
	 * leaves it out.
	 */
	public CSIPainelHabilitacaoPlanoPag(boolean desconsideraCkbOculto) {
		super();
		consideraCkbOculto = desconsideraCkbOculto;
		initialize();
	}

	/**
	 * initialize is not called here. The panel gets no child components, borders or Validade
	 * listener until a getter is called, and even then nothing is added to this panel.
	 */
	public CSIPainelHabilitacaoPlanoPag(LayoutManager layout) {
		super(layout);
	}

	/**
	 * Same as the layout-only constructor: no children are added and no listener is wired.
	 */
	public CSIPainelHabilitacaoPlanoPag(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Sets every weekday and month-day box to valor. It skips any child that is not a CSICheckBox,
	 * so labels or other components added to the grids later are left alone.
	 */
	public void checaTodos(boolean valor) {
		for (int i = 0; i < getPanelDiasSemana().getComponents().length; i++) {
			if (getPanelDiasSemana().getComponent(i) instanceof com.fensaro.services.gui.dataInput.CSICheckBox) {
				((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasSemana().getComponent(i)).setSelected(valor);
			}
		}
		for (int i = 0; i < getPanelDiasMes().getComponents().length; i++) {
			if (getPanelDiasMes().getComponent(i) instanceof com.fensaro.services.gui.dataInput.CSICheckBox) {
				((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasMes().getComponent(i)).setSelected(valor);
			}
		}
		// Habilitado follows valor and Evento Oculto gets the opposite. For example,
		// checaTodos(true) selects all 38 day boxes and Habilitado and clears Evento Oculto.
		getCkbHabilitacao().setSelected(valor);
		getCkbOculto().setSelected(!valor);
	}

	/**
	 * Runs through IvjEventHandler and connEtoC1 when the Validade box is clicked. Checking it
	 * shows the date row and moves focus to the start date. Unchecking it hides the row, but the
	 * typed dates stay in place.
	 */
	public void chkValidade_ActionPerformed(ActionEvent actionEvent) {
		if (getCkbValidade().isSelected()) {
			getPanelDatasValidade().setVisible(true);
			getDtIniVal().requestFocus();
		} else {
			getPanelDatasValidade().setVisible(false);
		}
		// Asks for a repaint so that the row's appearance or disappearance is drawn straight away.
		repaint();
	}

	/**
	 * Same visibility rule as the action handler, but without moving focus. No listener in this
	 * class calls it.
	 */
	public void chkValidade_ItemStateChanged(ItemEvent itemEvent) {
		if (getCkbValidade().isSelected()) {
			getPanelDatasValidade().setVisible(true);
		} else {
			getPanelDatasValidade().setVisible(false);
		}
		repaint();
	}

	/**
	 * Logs a debug line, then applies the same visibility rule. No listener in this class calls
	 * it.
	 */
	public void chkValidade_PropertyChange(PropertyChangeEvent propertyChangeEvent) {
		com.fensaro.util.CSIDebug.println("PropertyChange de Validade");
		if (getCkbValidade().isSelected()) {
			getPanelDatasValidade().setVisible(true);
		} else {
			getPanelDatasValidade().setVisible(false);
		}
		repaint();

	}

	/**
	 * Wraps the action handler so that any Throwable it raises goes to handleException and does
	 * not escape into the Swing event dispatch thread.
	 */
	private void connEtoC1(java.awt.event.ActionEvent evento) {
		try {
			this.chkValidade_ActionPerformed(evento);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Replaces the month grid's border at any time. Unlike setLabelDiaMes, which only changes the
	 * field, this takes effect on a panel that is already built.
	 */
	public void defineTituloBordaPainelMeses(String titulo) {
		getPanelDiasMes().setBorder(new TitledBorder(titulo));
	}

	/**
	 * Replaces the weekday grid's border at once. Use this after construction to change the title.
	 */
	public void defineTituloBordaPainelSemanas(String titulo) {
		getPanelDiasSemana().setBorder(new TitledBorder(titulo));
	}

	/**
	 * Disables the labels, the top checkboxes, both date fields and every grid child. The CSI
	 * components are handled through their own desabilita, while grid children get plain
	 * setEnabled(false).
	 */
	public void desabilita() {
		getLblPeriodoAte().desabilita();
		getCkbHabilitacao().desabilita();
		getCkbOculto().desabilita();
		getLblPeriodo().desabilita();
		// This goes over every child of the grid, whatever its type. It is the opposite of the
		// instanceof-filtered loops in checaTodos.
		for (int i = 0; i < getPanelDiasSemana().getComponents().length; i++) {
			getPanelDiasSemana().getComponent(i).setEnabled(false);
		}
		for (int j = 0; j < getPanelDiasMes().getComponents().length; j++) {
			getPanelDiasMes().getComponent(j).setEnabled(false);
		}
		getDtIniVal().desabilita();
		getDtFimVal().desabilita();
		getCkbValidade().desabilita();
	}

	/**
	 * Always returns true whatever the panel's state.
	 */
	public boolean getAtivaEnter() {
		return true;
	}

	/**
	 * All getters in this file follow the same lazy pattern. If the constructor throws, the field
	 * stays null, the error goes to handleException and null is returned. If a setter after it
	 * throws, the partly configured box is kept and returned.
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getCkbValidade() {
		if (ckbValidade == null) {
			try {
				ckbValidade = new com.fensaro.services.gui.dataInput.CSICheckBox();
				// The component name differs from the field name. Lookups in this class use the
				// field, not the name.
				ckbValidade.setName("chkValidade");
				ckbValidade.setText("Validade");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbValidade;
	}

	/**
	 * Last weekday box. It is added at grid column 6, which makes it child index 6, and
	 * getDiasSemana maps that index to Domingo.
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getCkbDom() {
		if (ckbDom == null) {
			try {
				ckbDom = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDom.setName("CSICbDom");
				ckbDom.setText("Dom");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDom;
	}

	/**
	 * The getter and field are named differently from the component name and text. checaTodos and
	 * limpa both change its selection.
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getCkbHabilitacao() {
		if (ckbHabilitado == null) {
			try {
				ckbHabilitado = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbHabilitado.setName("CSICbHabilitado");
				ckbHabilitado.setText("Habilitado");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbHabilitado;
	}

	/**
	 * Evento Oculto box. checaTodos always sets it to the opposite of the day boxes.
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getCkbOculto() {
		if (ckbOculto == null) {
			try {
				ckbOculto = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbOculto.setName("CSICbEventoOculto");
				ckbOculto.setText("Evento Oculto");
				// Under the GridBagLayout used by the main panel, the layout manager sets the
				// bounds itself and replaces this size once the box is placed.
				ckbOculto.setSize(104, 19);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbOculto;
	}

	/**
	 * Third weekday box, child index 2, which getDiasSemana maps to Quarta.
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getCkbQua() {
		if (ckbQua == null) {
			try {
				ckbQua = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbQua.setName("CSICbQua");
				ckbQua.setText("Qua");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbQua;
	}

	/**
	 * Fourth weekday box, child index 3, which getDiasSemana maps to Quinta.
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getCkbQui() {
		if (ckbQui == null) {
			try {
				ckbQui = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbQui.setName("CSICbQui");
				ckbQui.setText("Qui");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbQui;
	}

	/**
	 * Sixth weekday box, child index 5, which getDiasSemana maps to Sabado.
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getCkbSab() {
		if (ckbSab == null) {
			try {
				ckbSab = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbSab.setName("CSICbSab");
				ckbSab.setText("Sab");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbSab;
	}

	/**
	 * First weekday box, child index 0, which getDiasSemana maps to Segunda. It is the only
	 * weekday box with a narrower margin.
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getCkbSeg() {
		if (ckbSeg == null) {
			try {
				ckbSeg = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbSeg.setName("CSICbSeg");
				ckbSeg.setText("Seg");
				ckbSeg.setMargin(new Insets(2, 2, 2, 2));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbSeg;
	}

	/**
	 * Month-day boxes have component names that do not follow their day numbers. The code locates
	 * them only by position in panelDiasMes and reads them only by their text.
	 */
	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia11() {
		if (ckbDia11 == null) {
			try {
				ckbDia11 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia11.setName("CSICbSeg1102");
				// getIntervalosDias parses this text as an integer after trimming. Each day box's
				// text must therefore stay the bare day number, or parsing throws.
				ckbDia11.setText("11");
				// Like the other fixed sizes set on grid boxes, the GridBagLayout replaces this
				// when it lays out the panel.
				ckbDia11.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia11;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia12() {
		if (ckbDia12 == null) {
			try {
				ckbDia12 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia12.setName("CSICbSeg1112");
				ckbDia12.setText("12");
				ckbDia12.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia12;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia22() {
		if (ckbDia22 == null) {
			try {
				ckbDia22 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia22.setName("CSICbSeg1122");
				ckbDia22.setText("22");
				ckbDia22.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia22;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia21() {
		if (ckbDia21 == null) {
			try {
				ckbDia21 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia21.setName("CSICbSeg1132");
				ckbDia21.setText("21");
				ckbDia21.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia21;
	}

	/**
	 * Day 31 is the only box in row 4. Its grid constraints give it the vertical weight that holds
	 * the whole grid against the top.
	 */
	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia31() {
		if (ckbDia31 == null) {
			try {
				ckbDia31 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia31.setName("CSICbSeg1152");
				ckbDia31.setText("31");
				ckbDia31.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia31;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia02() {
		if (ckbDia02 == null) {
			try {
				ckbDia02 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia02.setName("CSICbSeg118");
				ckbDia02.setText("2");
				ckbDia02.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia02;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia13() {
		if (ckbDia13 == null) {
			try {
				ckbDia13 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia13.setName("CSICbSeg1212");
				ckbDia13.setText("13");
				ckbDia13.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia13;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia23() {
		if (ckbDia23 == null) {
			try {
				ckbDia23 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia23.setName("CSICbSeg1222");
				ckbDia23.setText("23");
				ckbDia23.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia23;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia03() {
		if (ckbDia03 == null) {
			try {
				ckbDia03 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia03.setName("CSICbSeg124");
				ckbDia03.setText("3");
				ckbDia03.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia03;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia14() {
		if (ckbDia14 == null) {
			try {
				ckbDia14 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia14.setName("CSICbSeg1312");
				ckbDia14.setText("14");
				ckbDia14.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia14;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia24() {
		if (ckbDia24 == null) {
			try {
				ckbDia24 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia24.setName("CSICbSeg1322");
				ckbDia24.setText("24");
				ckbDia24.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia24;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia04() {
		if (ckbDia04 == null) {
			try {
				ckbDia04 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia04.setName("CSICbSeg134");
				ckbDia04.setText("4");
				ckbDia04.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia04;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia15() {
		if (ckbDia15 == null) {
			try {
				ckbDia15 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia15.setName("CSICbSeg1412");
				ckbDia15.setText("15");
				ckbDia15.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia15;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia25() {
		if (ckbDia25 == null) {
			try {
				ckbDia25 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia25.setName("CSICbSeg1422");
				ckbDia25.setText("25");
				ckbDia25.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia25;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia05() {
		if (ckbDia05 == null) {
			try {
				ckbDia05 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia05.setName("CSICbSeg144");
				ckbDia05.setText("5");
				ckbDia05.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia05;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia16() {
		if (ckbDia16 == null) {
			try {
				ckbDia16 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia16.setName("CSICbSeg1512");
				ckbDia16.setText("16");
				ckbDia16.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia16;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia26() {
		if (ckbDia26 == null) {
			try {
				ckbDia26 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia26.setName("CSICbSeg1522");
				ckbDia26.setText("26");
				ckbDia26.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia26;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia06() {
		if (ckbDia06 == null) {
			try {
				ckbDia06 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia06.setName("CSICbSeg154");
				ckbDia06.setText("6");
				ckbDia06.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia06;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia17() {
		if (ckbDia17 == null) {
			try {
				ckbDia17 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia17.setName("CSICbSeg1612");
				ckbDia17.setText("17");
				ckbDia17.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia17;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia27() {
		if (ckbDia27 == null) {
			try {
				ckbDia27 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia27.setName("CSICbSeg1622");
				ckbDia27.setText("27");
				ckbDia27.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia27;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia07() {
		if (ckbDia07 == null) {
			try {
				ckbDia07 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia07.setName("CSICbSeg164");
				ckbDia07.setText("7");
				ckbDia07.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia07;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia18() {
		if (ckbDia18 == null) {
			try {
				ckbDia18 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia18.setName("CSICbSeg1712");
				ckbDia18.setText("18");
				ckbDia18.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia18;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia28() {
		if (ckbDia28 == null) {
			try {
				ckbDia28 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia28.setName("CSICbSeg1722");
				ckbDia28.setText("28");
				ckbDia28.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia28;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia08() {
		if (ckbDia08 == null) {
			try {
				ckbDia08 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia08.setName("CSICbSeg174");
				ckbDia08.setText("8");
				ckbDia08.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia08;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia19() {
		if (ckbDia19 == null) {
			try {
				ckbDia19 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia19.setName("CSICbSeg1812");
				ckbDia19.setText("19");
				ckbDia19.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia19;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia29() {
		if (ckbDia29 == null) {
			try {
				ckbDia29 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia29.setName("CSICbSeg1822");
				// This is the only day box whose situation value is set explicitly.
				ckbDia29.setsitCadastro(1);
				ckbDia29.setText("29");
				ckbDia29.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia29;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia09() {
		if (ckbDia09 == null) {
			try {
				ckbDia09 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia09.setName("CSICbSeg184");
				ckbDia09.setText("9");
				ckbDia09.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia09;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia20() {
		if (ckbDia20 == null) {
			try {
				ckbDia20 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia20.setName("CSICbSeg1912");
				ckbDia20.setText("20");
				ckbDia20.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia20;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia30() {
		if (ckbDia30 == null) {
			try {
				ckbDia30 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia30.setName("CSICbSeg1922");
				ckbDia30.setText("30");
				ckbDia30.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia30;
	}

	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia10() {
		if (ckbDia10 == null) {
			try {
				ckbDia10 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia10.setName("CSICbSeg194");
				ckbDia10.setText("10");
				ckbDia10.setSize(15, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia10;
	}

	/**
	 * As with the other boxes, the layout manager replaces this fixed size when it places the box.
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getCkbSex() {
		if (ckbSex == null) {
			try {
				ckbSex = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbSex.setName("CSICbSex");
				ckbSex.setText("Sex");
				ckbSex.setSize(10, 30);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbSex;
	}

	/**
	 * Second weekday box, child index 1, which getDiasSemana maps to Terca.
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getCkbTer() {
		if (ckbTer == null) {
			try {
				ckbTer = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbTer.setName("CSICbTer");
				ckbTer.setText("Ter");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbTer;
	}

	/**
	 * End date of the validity period. limpa resets it to null, and desabilita and habilita switch
	 * it together with the start date.
	 */
	public com.fensaro.services.gui.dataInput.CSIDate getDtFimVal() {
		if (dtFimVal == null) {
			try {
				dtFimVal = new com.fensaro.services.gui.dataInput.CSIDate();
				dtFimVal.setName("csiDtFinal");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return dtFimVal;
	}

	/**
	 * Start date of the validity period. Checking Validade moves focus here.
	 */
	public com.fensaro.services.gui.dataInput.CSIDate getDtIniVal() {
		if (dtIniVal == null) {
			try {
				dtIniVal = new com.fensaro.services.gui.dataInput.CSIDate();
				dtIniVal.setName("csiDtInicio");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return dtIniVal;
	}

	/**
	 * Unlike days 2 to 31, this box gets no fixed size. Its text "1" is still parsed as the day
	 * number by getIntervalosDias.
	 */
	private com.fensaro.services.gui.dataInput.CSICheckBox getCkbDia01() {
		if (ckbDia01 == null) {
			try {
				ckbDia01 = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ckbDia01.setName("D");
				ckbDia01.setText("1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbDia01;
	}

	/**
	 * Returns one option per selected weekday box, in grid order, with each option's operation
	 * type set to tipo. If no box is selected the result is an empty vector. If anything throws,
	 * the error is only logged and null is returned.
	 */
	public com.fensaro.info.tiposGerais.DadoVetor getDiasSemana(int tipo) {
		try {
			Vector resposta = new Vector();
			for (int i = 0; i < getPanelDiasSemana().getComponents().length; i++) {
				// Every child is cast without an instanceof check. A non-checkbox child would
				// throw ClassCastException, which the catch below turns into a null result.
				if (((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasSemana().getComponent(i)).isSelected()) {
					// A new Semana is created for each selected box, and its getter supplies the
					// day object for the current index.
					com.fensaro.info.datas.Semana semana = new com.fensaro.info.datas.Semana();
					com.fensaro.info.datas.DiaDaSemana dia = null;
					// Maps the child index to a weekday. This mapping is only right while
					// getPanelDiasSemana keeps adding Seg first and Dom last. An index past 6
					// would leave dia null.
					switch (i) {
						case 0 :
							dia = semana.getSegunda();
							break;
						case 1 :
							dia = semana.getTerca();
							break;
						case 2 :
							dia = semana.getQuarta();
							break;
						case 3 :
							dia = semana.getQuinta();
							break;
						case 4 :
							dia = semana.getSexta();
							break;
						case 5 :
							dia = semana.getSabado();
							break;
						case 6 :
							dia = semana.getDomingo();
							break;
					}
					com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana opcao = new com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana();
					// The integer is stored as text. For example, tipo 2 becomes "2".
					opcao.setTipoOperacao(tipo + "");
					opcao.setValor(dia);
					resposta.addElement(opcao);
				}
			}
			com.fensaro.info.tiposGerais.DadoVetor dado = new com.fensaro.info.tiposGerais.DadoVetor();
			dado.setValor(resposta);
			return dado;
		} catch (Exception erro) {
			com.fensaro.util.CSIDebug.println(erro);
			return null;
		}
	}

	/**
	 * Compresses the selected month days into closed runs of consecutive days. For example, with
	 * 1, 2, 3, 5 and 31 selected the result holds intervals 1-3, 5-5 and 31-31, each tagged with
	 * tipo. If no day is selected it returns an empty vector.
	 */
	public com.fensaro.info.tiposGerais.DadoVetor getIntervalosDias(int tipo) {
		Vector resposta = new Vector();
		// pegandoIntervalo is true while a run of selected days is open. diaInicio and diaFim hold
		// that run's first and latest day.
		boolean pegandoIntervalo = false;
		int diaInicio = 0, diaFim = 0;
		for (int i = 0; i < getPanelDiasMes().getComponents().length; i++) {
			if (((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasMes().getComponent(i)).isSelected()) {
				// Only the first selected box of a run sets the start. Later boxes in the same run
				// leave it unchanged.
				if (!pegandoIntervalo) {
					// The day number comes from the box text, not the child index. If the text
					// does not parse, NumberFormatException escapes, because this method has no
					// outer catch.
					diaInicio = new Integer(((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasMes().getComponent(i)).getText().trim()).intValue();
					pegandoIntervalo = true;
				}
				// Every selected box moves the end forward, so when the run closes, diaFim is its
				// last day.
				diaFim = new Integer(((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasMes().getComponent(i)).getText().trim()).intValue();
			}
			// An unselected box closes any open run. For example, with 2 and 3 selected and 4 not,
			// box 4 emits interval 2-3.
			if (!((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasMes().getComponent(i)).isSelected()) {
				if (pegandoIntervalo) {
					try {
						com.fensaro.info.datas.IntervaloDias intervalo = new com.fensaro.info.datas.IntervaloDias(diaInicio, diaFim);
						com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias opcao = new com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias();
						opcao.setTipoOperacao(tipo + "");
						opcao.setValor(intervalo);
						resposta.addElement(opcao);
					} catch (Exception erro) {
						com.fensaro.util.CSIDebug.println(erro);
					}
					// The run is closed even after a failure, so the next selected box starts a
					// new run.
					pegandoIntervalo = false;
				}
			}
		}
		// A run that reaches day 31 is never followed by an unselected box, so it is emitted here
		// after the loop. Without this step, selections that include 31 would lose their last run.
		if (pegandoIntervalo) {
			try {
				com.fensaro.info.datas.IntervaloDias intervalo = new com.fensaro.info.datas.IntervaloDias(diaInicio, diaFim);
				com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias opcao = new com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias();
				opcao.setTipoOperacao(tipo + "");
				opcao.setValor(intervalo);
				resposta.addElement(opcao);
			} catch (Exception erro) {
				com.fensaro.util.CSIDebug.println(erro);
			}
		}
		com.fensaro.info.tiposGerais.DadoVetor dado = new com.fensaro.info.tiposGerais.DadoVetor();
		dado.setValor(resposta);
		return dado;
	}

	/**
	 * Builds the weekday grid as one row with columns 0 to 6. The order of the add calls sets the
	 * child indexes that the data methods depend on.
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPanelDiasSemana() {
		if (panelDiasSemana == null) {
			try {
				panelDiasSemana = new com.fensaro.services.gui.basicComponents.CSIPanel();
				panelDiasSemana.setName("JPanel1");
				panelDiasSemana.setLayout(new java.awt.GridBagLayout());
				panelDiasSemana.setMaximumSize(new java.awt.Dimension(640, 480));
				// Preferred and minimum sizes are fixed at 465 by 55 pixels, so the row does not
				// shrink below the width of the seven boxes.
				panelDiasSemana.setPreferredSize(new java.awt.Dimension(465, 55));
				panelDiasSemana.setMinimumSize(new java.awt.Dimension(465, 55));

				java.awt.GridBagConstraints constraintsCSICbSeg = new java.awt.GridBagConstraints();
				constraintsCSICbSeg.gridx = 0;
				constraintsCSICbSeg.gridy = 0;
				constraintsCSICbSeg.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg.weightx = 1.0;
				// Seg is the only weekday with a left inset. The rest have a left inset of 0 and
				// space each other with their right insets.
				constraintsCSICbSeg.insets = new java.awt.Insets(6, 6, 0, 6);
				panelDiasSemana.add(getCkbSeg(), constraintsCSICbSeg);

				java.awt.GridBagConstraints constraintsCSICbTer = new java.awt.GridBagConstraints();
				constraintsCSICbTer.gridx = 1;
				constraintsCSICbTer.gridy = 0;
				constraintsCSICbTer.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbTer.weightx = 1.0;
				constraintsCSICbTer.insets = new java.awt.Insets(6, 0, 0, 6);
				panelDiasSemana.add(getCkbTer(), constraintsCSICbTer);

				java.awt.GridBagConstraints constraintsCSICbQua = new java.awt.GridBagConstraints();
				constraintsCSICbQua.gridx = 2;
				constraintsCSICbQua.gridy = 0;
				constraintsCSICbQua.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbQua.weightx = 1.0;
				constraintsCSICbQua.insets = new java.awt.Insets(6, 0, 0, 6);
				panelDiasSemana.add(getCkbQua(), constraintsCSICbQua);

				java.awt.GridBagConstraints constraintsCSICbQui = new java.awt.GridBagConstraints();
				constraintsCSICbQui.gridx = 3;
				constraintsCSICbQui.gridy = 0;
				constraintsCSICbQui.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbQui.weightx = 1.0;
				constraintsCSICbQui.insets = new java.awt.Insets(6, 0, 0, 3);
				panelDiasSemana.add(getCkbQui(), constraintsCSICbQui);

				java.awt.GridBagConstraints constraintsCSICbSex = new java.awt.GridBagConstraints();
				constraintsCSICbSex.gridx = 4;
				constraintsCSICbSex.gridy = 0;
				constraintsCSICbSex.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSex.weightx = 1.0;
				constraintsCSICbSex.insets = new java.awt.Insets(6, 0, 0, 6);
				panelDiasSemana.add(getCkbSex(), constraintsCSICbSex);

				java.awt.GridBagConstraints constraintsCSICbSab = new java.awt.GridBagConstraints();
				constraintsCSICbSab.gridx = 5;
				constraintsCSICbSab.gridy = 0;
				constraintsCSICbSab.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSab.weightx = 1.0;
				constraintsCSICbSab.insets = new java.awt.Insets(6, 0, 0, 6);
				panelDiasSemana.add(getCkbSab(), constraintsCSICbSab);

				java.awt.GridBagConstraints constraintsCSICbDom = new java.awt.GridBagConstraints();
				constraintsCSICbDom.gridx = 6;
				constraintsCSICbDom.gridy = 0;
				constraintsCSICbDom.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbDom.weightx = 1.0;
				// Only Dom has vertical weight, which lets the row take extra height while staying
				// anchored top-left.
				constraintsCSICbDom.weighty = 1.0;
				constraintsCSICbDom.insets = new java.awt.Insets(6, 0, 0, 0);
				panelDiasSemana.add(getCkbDom(), constraintsCSICbDom);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelDiasSemana;
	}

	/*
     * Configurações de espaçamento dos dias do mês (Insets)
     * Define o espaçamento entre as caixas de dias do mês.
     */
    // Offsets verticais: [Linha 1, 2, 3, 4]
    private static final int[] TOP_OFFSET = {12, 3, 3, 3};
    /**
     * Indexed by row minus one, like TOP_OFFSET. Every row gets the same 3-pixel bottom gap.
     */
    private static final int[] BOTTOM_OFFSET = {3, 3, 3, 3};
    // Offsets horizontais: [Coluna 1, 2, ..., 10]
    // Maior espaçamento à esquerda na coluna 1 e à direita na coluna 10
    private static final int[] LEFT_OFFSET  = {3, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * Indexed by column minus one. Together with LEFT_OFFSET it gives the outer columns a wider
     * edge than the inner gaps.
     */
    private static final int[] RIGHT_OFFSET = {1, 1, 1, 1, 1, 1, 1, 1, 1, 3};
    /**
     * Gera o espaçamento (insets) de um dia no calendário.
     * @param linha índice da linha (1, 2, 3, 4)
     * @param coluna índice da coluna (1, 2, ..., 10)
     */
    private java.awt.Insets calcularInsets(int linha, int coluna) {
    	// Rows and columns are counted from 1, so each is lowered by one before indexing. For
    	// example, (1,1) gives Insets(12, 3, 3, 1) and (2,10) gives Insets(3, 1, 3, 3). A row
    	// outside 1 to 4 or a column outside 1 to 10 throws ArrayIndexOutOfBoundsException.
    	int top = TOP_OFFSET[linha - 1];
    	int bottom = BOTTOM_OFFSET[linha - 1]; 
    	int left = LEFT_OFFSET[coluna - 1];
    	int right = RIGHT_OFFSET[coluna - 1]; 
        return new java.awt.Insets(top, left, bottom, right);
    }

	/**
	 * Panel que contem todos componentes referentes a configuracao dos dias do
	 * mes
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPanelDiasMes() {
		// Lays the 31 day boxes out in rows 1 to 4 and columns 1 to 10, adding them in day order
		// so that child index equals day minus one. Reordering these add calls would break
		// getIntervalosDias and preencheDiasMes.
		if (panelDiasMes == null) {
			try {
				panelDiasMes = new com.fensaro.services.gui.basicComponents.CSIPanel();
				panelDiasMes.setName("JPanel11");
				panelDiasMes.setLayout(new java.awt.GridBagLayout());
				panelDiasMes.setEnabled(true);
				panelDiasMes.setMaximumSize(new java.awt.Dimension(640, 480));
				
				java.awt.GridBagConstraints constraintsD = new java.awt.GridBagConstraints();
				constraintsD.gridx = 1;
				constraintsD.gridy = 1;
				constraintsD.anchor = GridBagConstraints.NORTHWEST;
				constraintsD.weightx = 1.0;
				constraintsD.ipadx = 0;
				// The first cell gets the top-row offset of 12 and the wider left edge of 3, which
				// sets the gap under the titled border.
				constraintsD.insets = calcularInsets(1,1);
				panelDiasMes.add(getCkbDia01(), constraintsD);
				
				java.awt.GridBagConstraints constraintsCSICbSeg118 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg118.gridx = 2;
				constraintsCSICbSeg118.gridy = 1;
				constraintsCSICbSeg118.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg118.weightx = 1.0;
				constraintsCSICbSeg118.ipadx = 0;
				constraintsCSICbSeg118.insets = calcularInsets(1,2);
				panelDiasMes.add(getCkbDia02(), constraintsCSICbSeg118);
				
				java.awt.GridBagConstraints constraintsCSICbSeg124 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg124.gridx = 3;
				constraintsCSICbSeg124.gridy = 1;
				constraintsCSICbSeg124.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg124.weightx = 1.0;
				constraintsCSICbSeg124.ipadx = 0;
				constraintsCSICbSeg124.insets = calcularInsets(1,3);
				panelDiasMes.add(getCkbDia03(), constraintsCSICbSeg124);

				java.awt.GridBagConstraints constraintsCSICbSeg134 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg134.gridx = 4;
				constraintsCSICbSeg134.gridy = 1;
				constraintsCSICbSeg134.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg134.weightx = 1.0;
				constraintsCSICbSeg134.ipadx = 0;
				constraintsCSICbSeg134.insets = calcularInsets(1,4);
				panelDiasMes.add(getCkbDia04(), constraintsCSICbSeg134);

				java.awt.GridBagConstraints constraintsCSICbSeg144 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg144.gridx = 5;
				constraintsCSICbSeg144.gridy = 1;
				constraintsCSICbSeg144.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg144.weightx = 1.0;
				constraintsCSICbSeg144.ipadx = 0;
				constraintsCSICbSeg144.insets = calcularInsets(1,5);
				panelDiasMes.add(getCkbDia05(), constraintsCSICbSeg144);

				java.awt.GridBagConstraints constraintsCSICbSeg154 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg154.gridx = 6;
				constraintsCSICbSeg154.gridy = 1;
				constraintsCSICbSeg154.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg154.weightx = 1.0;
				constraintsCSICbSeg154.ipadx = 0;
				constraintsCSICbSeg154.insets = calcularInsets(1,6);
				panelDiasMes.add(getCkbDia06(), constraintsCSICbSeg154);

				java.awt.GridBagConstraints constraintsCSICbSeg164 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg164.gridx = 7;
				constraintsCSICbSeg164.gridy = 1;
				constraintsCSICbSeg164.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg164.weightx = 1.0;
				constraintsCSICbSeg164.ipadx = 0;
				constraintsCSICbSeg164.insets = calcularInsets(1,7);
				panelDiasMes.add(getCkbDia07(), constraintsCSICbSeg164);

				java.awt.GridBagConstraints constraintsCSICbSeg174 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg174.gridx = 8;
				constraintsCSICbSeg174.gridy = 1;
				constraintsCSICbSeg174.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg174.weightx = 1.0;
				constraintsCSICbSeg174.ipadx = 0;
				constraintsCSICbSeg174.insets = calcularInsets(1,8);
				panelDiasMes.add(getCkbDia08(), constraintsCSICbSeg174);

				java.awt.GridBagConstraints constraintsCSICbSeg184 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg184.gridx = 9;
				constraintsCSICbSeg184.gridy = 1;
				constraintsCSICbSeg184.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg184.weightx = 1.0;
				constraintsCSICbSeg184.ipadx = 0;
				constraintsCSICbSeg184.insets = calcularInsets(1,9);
				panelDiasMes.add(getCkbDia09(), constraintsCSICbSeg184);

				java.awt.GridBagConstraints constraintsCSICbSeg194 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg194.gridx = 10;
				constraintsCSICbSeg194.gridy = 1;
				constraintsCSICbSeg194.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg194.weightx = 1.0;
				constraintsCSICbSeg194.ipadx = 0;
				// Column 10 uses the wider right offset of 3, which mirrors the left edge of
				// column 1.
				constraintsCSICbSeg194.insets = calcularInsets(1,10);
				panelDiasMes.add(getCkbDia10(), constraintsCSICbSeg194);

				// Day 11 starts row 2 at column 1. Each following block moves one column to the
				// right through day 20.
				java.awt.GridBagConstraints constraintsCSICbSeg1102 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1102.gridx = 1;
				constraintsCSICbSeg1102.gridy = 2;
				constraintsCSICbSeg1102.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1102.weightx = 1.0;
				constraintsCSICbSeg1102.ipadx = 0;
				constraintsCSICbSeg1102.insets = calcularInsets(2,1);
				panelDiasMes.add(getCkbDia11(), constraintsCSICbSeg1102);

				java.awt.GridBagConstraints constraintsCSICbSeg1112 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1112.gridx = 2;
				constraintsCSICbSeg1112.gridy = 2;
				constraintsCSICbSeg1112.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1112.weightx = 1.0;
				constraintsCSICbSeg1112.ipadx = 0;
				constraintsCSICbSeg1112.insets = calcularInsets(2,2);
				panelDiasMes.add(getCkbDia12(), constraintsCSICbSeg1112);

				java.awt.GridBagConstraints constraintsCSICbSeg1212 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1212.gridx = 3;
				constraintsCSICbSeg1212.gridy = 2;
				constraintsCSICbSeg1212.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1212.weightx = 1.0;
				constraintsCSICbSeg1212.ipadx = 0;
				constraintsCSICbSeg1212.insets = calcularInsets(2,3);
				panelDiasMes.add(getCkbDia13(), constraintsCSICbSeg1212);

				java.awt.GridBagConstraints constraintsCSICbSeg1312 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1312.gridx = 4;
				constraintsCSICbSeg1312.gridy = 2;
				constraintsCSICbSeg1312.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1312.weightx = 1.0;
				constraintsCSICbSeg1312.ipadx = 0;
				constraintsCSICbSeg1312.insets = calcularInsets(2,4);
				panelDiasMes.add(getCkbDia14(), constraintsCSICbSeg1312);

				java.awt.GridBagConstraints constraintsCSICbSeg1412 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1412.gridx = 5;
				constraintsCSICbSeg1412.gridy = 2;
				constraintsCSICbSeg1412.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1412.weightx = 1.0;
				constraintsCSICbSeg1412.ipadx = 0;
				constraintsCSICbSeg1412.insets = calcularInsets(2,5);
				panelDiasMes.add(getCkbDia15(), constraintsCSICbSeg1412);

				java.awt.GridBagConstraints constraintsCSICbSeg1512 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1512.gridx = 6;
				constraintsCSICbSeg1512.gridy = 2;
				constraintsCSICbSeg1512.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1512.weightx = 1.0;
				constraintsCSICbSeg1512.ipadx = 0;
				constraintsCSICbSeg1512.insets = calcularInsets(2,6);
				panelDiasMes.add(getCkbDia16(), constraintsCSICbSeg1512);

				java.awt.GridBagConstraints constraintsCSICbSeg1612 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1612.gridx = 7;
				constraintsCSICbSeg1612.gridy = 2;
				constraintsCSICbSeg1612.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1612.weightx = 1.0;
				constraintsCSICbSeg1612.ipadx = 0;
				constraintsCSICbSeg1612.insets = calcularInsets(2,7);
				panelDiasMes.add(getCkbDia17(), constraintsCSICbSeg1612);

				java.awt.GridBagConstraints constraintsCSICbSeg1712 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1712.gridx = 8;
				constraintsCSICbSeg1712.gridy = 2;
				constraintsCSICbSeg1712.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1712.weightx = 1.0;
				constraintsCSICbSeg1712.ipadx = 0;
				constraintsCSICbSeg1712.insets = calcularInsets(2,8);
				panelDiasMes.add(getCkbDia18(), constraintsCSICbSeg1712);

				java.awt.GridBagConstraints constraintsCSICbSeg1812 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1812.gridx = 9;
				constraintsCSICbSeg1812.gridy = 2;
				constraintsCSICbSeg1812.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1812.weightx = 1.0;
				constraintsCSICbSeg1812.ipadx = 0;
				constraintsCSICbSeg1812.insets = calcularInsets(2,9);
				panelDiasMes.add(getCkbDia19(), constraintsCSICbSeg1812);

				java.awt.GridBagConstraints constraintsCSICbSeg1912 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1912.gridx = 10;
				constraintsCSICbSeg1912.gridy = 2;
				constraintsCSICbSeg1912.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1912.weightx = 1.0;
				constraintsCSICbSeg1912.ipadx = 0;
				constraintsCSICbSeg1912.insets = calcularInsets(2,10);
				panelDiasMes.add(getCkbDia20(), constraintsCSICbSeg1912);

				// Day 21 starts row 3. Days 21 to 30 fill that row in the same way.
				java.awt.GridBagConstraints constraintsCSICbSeg1132 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1132.gridx = 1;
				constraintsCSICbSeg1132.gridy = 3;
				constraintsCSICbSeg1132.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1132.weightx = 1.0;
				constraintsCSICbSeg1132.ipadx = 0;
				constraintsCSICbSeg1132.insets = calcularInsets(3,1);
				panelDiasMes.add(getCkbDia21(), constraintsCSICbSeg1132);

				java.awt.GridBagConstraints constraintsCSICbSeg1122 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1122.gridx = 2;
				constraintsCSICbSeg1122.gridy = 3;
				constraintsCSICbSeg1122.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1122.weightx = 1.0;
				constraintsCSICbSeg1122.ipadx = 0;
				constraintsCSICbSeg1122.insets = calcularInsets(3,2);
				panelDiasMes.add(getCkbDia22(), constraintsCSICbSeg1122);

				java.awt.GridBagConstraints constraintsCSICbSeg1222 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1222.gridx = 3;
				constraintsCSICbSeg1222.gridy = 3;
				constraintsCSICbSeg1222.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1222.weightx = 1.0;
				constraintsCSICbSeg1222.ipadx = 0;
				constraintsCSICbSeg1222.insets = calcularInsets(3,3);
				panelDiasMes.add(getCkbDia23(), constraintsCSICbSeg1222);

				java.awt.GridBagConstraints constraintsCSICbSeg1322 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1322.gridx = 4;
				constraintsCSICbSeg1322.gridy = 3;
				constraintsCSICbSeg1322.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1322.weightx = 1.0;
				constraintsCSICbSeg1322.ipadx = 0;
				constraintsCSICbSeg1322.insets = calcularInsets(3,4);
				panelDiasMes.add(getCkbDia24(), constraintsCSICbSeg1322);

				java.awt.GridBagConstraints constraintsCSICbSeg1422 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1422.gridx = 5;
				constraintsCSICbSeg1422.gridy = 3;
				constraintsCSICbSeg1422.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1422.weightx = 1.0;
				constraintsCSICbSeg1422.ipadx = 0;
				constraintsCSICbSeg1422.insets = calcularInsets(3,5);
				panelDiasMes.add(getCkbDia25(), constraintsCSICbSeg1422);

				java.awt.GridBagConstraints constraintsCSICbSeg1522 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1522.gridx = 6;
				constraintsCSICbSeg1522.gridy = 3;
				constraintsCSICbSeg1522.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1522.weightx = 1.0;
				constraintsCSICbSeg1522.ipadx = 0;
				constraintsCSICbSeg1522.insets = calcularInsets(3,6);
				panelDiasMes.add(getCkbDia26(), constraintsCSICbSeg1522);

				java.awt.GridBagConstraints constraintsCSICbSeg1622 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1622.gridx = 7;
				constraintsCSICbSeg1622.gridy = 3;
				constraintsCSICbSeg1622.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1622.weightx = 1.0;
				constraintsCSICbSeg1622.ipadx = 0;
				constraintsCSICbSeg1622.insets = calcularInsets(3,7);
				panelDiasMes.add(getCkbDia27(), constraintsCSICbSeg1622);

				java.awt.GridBagConstraints constraintsCSICbSeg1722 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1722.gridx = 8;
				constraintsCSICbSeg1722.gridy = 3;
				constraintsCSICbSeg1722.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1722.weightx = 1.0;
				constraintsCSICbSeg1722.ipadx = 0;
				constraintsCSICbSeg1722.insets = calcularInsets(3,8);
				panelDiasMes.add(getCkbDia28(), constraintsCSICbSeg1722);

				java.awt.GridBagConstraints constraintsCSICbSeg1822 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1822.gridx = 9;
				constraintsCSICbSeg1822.gridy = 3;
				constraintsCSICbSeg1822.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1822.weightx = 1.0;
				constraintsCSICbSeg1822.ipadx = 0;
				constraintsCSICbSeg1822.insets = calcularInsets(3,9);
				panelDiasMes.add(getCkbDia29(), constraintsCSICbSeg1822);

				java.awt.GridBagConstraints constraintsCSICbSeg1922 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1922.gridx = 10;
				constraintsCSICbSeg1922.gridy = 3;
				constraintsCSICbSeg1922.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1922.weightx = 1.0;
				constraintsCSICbSeg1922.ipadx = 0;
				constraintsCSICbSeg1922.insets = calcularInsets(3,10);
				panelDiasMes.add(getCkbDia30(), constraintsCSICbSeg1922);

				java.awt.GridBagConstraints constraintsCSICbSeg1152 = new java.awt.GridBagConstraints();
				constraintsCSICbSeg1152.gridx = 1;
				constraintsCSICbSeg1152.gridy = 4;
				constraintsCSICbSeg1152.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICbSeg1152.weightx = 1.0;
				// Only day 31 has vertical weight. Extra height is therefore given below the last
				// row, and the earlier rows stay packed at the top.
				constraintsCSICbSeg1152.weighty = 1.0;
				constraintsCSICbSeg1152.ipadx = 0;
				constraintsCSICbSeg1152.insets = calcularInsets(4,1);
				panelDiasMes.add(getCkbDia31(), constraintsCSICbSeg1152);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelDiasMes;
	}

	/**
	 * Retorna o Bean 'a'.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getLblPeriodoAte() {
		// The "a" label between the two dates. habilita, desabilita and limpa act on it along with
		// the other components.
		if (lblPeriodoAte == null) {
			try {
				lblPeriodoAte = new com.fensaro.services.gui.basicComponents.CSILabel();
				lblPeriodoAte.setName("lbAte");
				lblPeriodoAte.setAlignmentY(0.5F);
				lblPeriodoAte.setText("a");
				lblPeriodoAte.setVisible(true);
				lblPeriodoAte.setHorizontalTextPosition(2);
				lblPeriodoAte.setAlignmentX(0.0F);
				lblPeriodoAte.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblPeriodoAte;
	}

	/**
	 * Retorna o bean 'Periodo:'.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getLblPeriodo() {
		// The "Período:" label at the left of the date row.
		if (lblPeriodo == null) {
			try {
				lblPeriodo = new com.fensaro.services.gui.basicComponents.CSILabel();
				lblPeriodo.setName("lbPeriodo");
				lblPeriodo.setText("Período:");
				lblPeriodo.setVisible(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblPeriodo;
	}

	/**
	 * Builds the hidden date row: label, start date, "a" label, end date. Only the end date has
	 * horizontal weight, so extra width goes to its cell.
	 */
	public com.fensaro.services.gui.basicComponents.CSIPanel getPanelDatasValidade() {
		if (panelDatasValidade == null) {
			try {
				panelDatasValidade = new com.fensaro.services.gui.basicComponents.CSIPanel();
				panelDatasValidade.setName("painelValidade");
				panelDatasValidade.setLayout(new java.awt.GridBagLayout());
				panelDatasValidade.setMaximumSize(new java.awt.Dimension(500, 300));
				// The row starts hidden, and only the Validade handlers or limpa change its
				// visibility.
				panelDatasValidade.setVisible(false);
				// The preferred size is zero, so the row asks for no space in preferred layouts,
				// while its minimum of 500 by 45 still applies where the layout uses minimum
				// sizes.
				panelDatasValidade.setPreferredSize(new java.awt.Dimension(0, 0));
				panelDatasValidade.setMinimumSize(new java.awt.Dimension(500, 45));

				java.awt.GridBagConstraints constraintslbPeriodo = new java.awt.GridBagConstraints();
				constraintslbPeriodo.gridx = 0;
				constraintslbPeriodo.gridy = 0;
				constraintslbPeriodo.anchor = GridBagConstraints.WEST;
				constraintslbPeriodo.insets = new java.awt.Insets(12, 2, 12, 12);
				panelDatasValidade.add(getLblPeriodo(), constraintslbPeriodo);

				java.awt.GridBagConstraints constraintscsiDtInicio = new java.awt.GridBagConstraints();
				constraintscsiDtInicio.gridx = 1;
				constraintscsiDtInicio.gridy = 0;
				constraintscsiDtInicio.anchor = GridBagConstraints.WEST;
				constraintscsiDtInicio.insets = new java.awt.Insets(12, 0, 12, 12);
				panelDatasValidade.add(getDtIniVal(), constraintscsiDtInicio);

				java.awt.GridBagConstraints constraintslbAte = new java.awt.GridBagConstraints();
				constraintslbAte.gridx = 2;
				constraintslbAte.gridy = 0;
				constraintslbAte.fill = GridBagConstraints.HORIZONTAL;
				constraintslbAte.anchor = GridBagConstraints.WEST;
				constraintslbAte.insets = new java.awt.Insets(12, 0, 12, 12);
				panelDatasValidade.add(getLblPeriodoAte(), constraintslbAte);

				java.awt.GridBagConstraints constraintscsiDtFinal = new java.awt.GridBagConstraints();
				constraintscsiDtFinal.gridx = 3;
				constraintscsiDtFinal.gridy = 0;
				constraintscsiDtFinal.anchor = GridBagConstraints.WEST;
				constraintscsiDtFinal.weightx = 1.0;
				constraintscsiDtFinal.insets = new java.awt.Insets(12, 0, 12, 12);
				panelDatasValidade.add(getDtFimVal(), constraintscsiDtFinal);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelDatasValidade;
	}

	/**
	 * Wraps the date row in a plain JPanel that fills its cell and has a minimum height of 35
	 * pixels. The main layout reserves this cell even while the inner row is hidden.
	 */
	private javax.swing.JPanel getPanelValidade() {
		if (panelValidade == null) {
			try {
				panelValidade = new javax.swing.JPanel();
				panelValidade.setName("PnValidade");
				panelValidade.setLayout(new java.awt.GridBagLayout());
				panelValidade.setMinimumSize(new java.awt.Dimension(500, 35));

				java.awt.GridBagConstraints constraintspainelValidade = new java.awt.GridBagConstraints();
				constraintspainelValidade.gridx = 0;
				constraintspainelValidade.gridy = 0;
				constraintspainelValidade.fill = GridBagConstraints.BOTH;
				constraintspainelValidade.weightx = 1.0;
				constraintspainelValidade.weighty = 1.0;
				panelValidade.add(getPanelDatasValidade(), constraintspainelValidade);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelValidade;
	}

	/**
	 * Returns 0 or 1, because setsitCadastro stores nothing else.
	 */
	public int getsitCadastro() {
		return sitCadastro;
	}

	/**
	 * Delegates to getsitCadastro, so both methods always return the same value.
	 */
	public int getSitCampoNoCadastro() {
		return getsitCadastro();
	}

	/**
	 * Mirror of desabilita. It enables the labels, top boxes, date fields and every grid child,
	 * whatever its type.
	 */
	public void habilita() {
		getLblPeriodoAte().habilita();
		getCkbHabilitacao().habilita();
		getCkbOculto().habilita();
		getLblPeriodo().habilita();

		for (int i = 0; i < getPanelDiasSemana().getComponents().length; i++) {
			getPanelDiasSemana().getComponent(i).setEnabled(true);
		}
		for (int j = 0; j < getPanelDiasMes().getComponents().length; j++) {
			getPanelDiasMes().getComponent(j).setEnabled(true);
		}
		getDtIniVal().habilita();
		getDtFimVal().habilita();
		getCkbValidade().habilita();
	}

	/**
	 * Forwards the error only when a manager is set. With no manager the Throwable is swallowed,
	 * which includes anything thrown from the constructors, since no manager can have been set
	 * yet.
	 */
	private void handleException(java.lang.Throwable exception) {
		if (errorManager != null) {
			this.errorManager.notificaErro(exception);
		}
	}

	/**
	 * Reports focus if any of the 45 inner components holds it, rather than only this panel
	 * itself. Each getter call may create a component that does not exist yet, including the
	 * Evento Oculto box when it was never placed.
	 */
	public boolean hasFocus() {
		return ((getCkbValidade().hasFocus()) || (getCkbDom().hasFocus()) || (getCkbHabilitacao().hasFocus()) || (getCkbOculto().hasFocus())
				|| (getCkbQua().hasFocus()) || (getCkbQui().hasFocus()) || (getCkbSab().hasFocus()) || (getCkbSeg().hasFocus()) || (getCkbDia11().hasFocus())
				|| (getCkbDia12().hasFocus()) || (getCkbDia21().hasFocus()) || (getCkbDia31().hasFocus()) || (getCkbDia02().hasFocus()) || (getCkbDia13().hasFocus())
				|| (getCkbDia23().hasFocus()) || (getCkbDia03().hasFocus()) || (getCkbDia14().hasFocus()) || (getCkbDia24().hasFocus()) || (getCkbDia04().hasFocus())
				|| (getCkbDia15().hasFocus()) || (getCkbDia25().hasFocus()) || (getCkbDia05().hasFocus()) || (getCkbDia16().hasFocus()) || (getCkbDia26().hasFocus())
				|| (getCkbDia06().hasFocus()) || (getCkbDia17().hasFocus()) || (getCkbDia27().hasFocus()) || (getCkbDia07().hasFocus()) || (getCkbDia18().hasFocus())
				|| (getCkbDia28().hasFocus()) || (getCkbDia08().hasFocus()) || (getCkbDia19().hasFocus()) || (getCkbDia29().hasFocus()) || (getCkbDia09().hasFocus())
				|| (getCkbDia20().hasFocus()) || (getCkbDia30().hasFocus()) || (getCkbDia10().hasFocus()) || (getCkbSex().hasFocus()) || (getCkbTer().hasFocus())
				|| (getDtFimVal().hasFocus()) || (getDtIniVal().hasFocus()) || (getCkbDia01().hasFocus()) || (getCkbDia22().hasFocus()));
	}

	/**
	 * Registers the shared handler on the Validade box. Without this call, clicking Validade would
	 * never show or hide the date row.
	 */
	private void initConnections() throws java.lang.Exception {
		getCkbValidade().addActionListener(ivjEventHandler);
	}

	/**
	 * Called only by the two constructors without a layout argument. It sets the panel's sizes and
	 * places the top row, the validity holder, the weekday grid and the month grid in rows 0 to 3
	 * of a GridBagLayout, then connects the listener.
	 */
	private void initialize() {
		try {
			setName("CSIPainelHabilitacaoPlanoPag");
			setPreferredSize(new java.awt.Dimension(467, 235));
			setLayout(new java.awt.GridBagLayout());
			setSize(486, 258);
			setMaximumSize(new java.awt.Dimension(640, 480));
			setMinimumSize(new java.awt.Dimension(640, 235));

			java.awt.GridBagConstraints constraintsCSICbHabilitado = new java.awt.GridBagConstraints();
			constraintsCSICbHabilitado.gridx = 0;
			constraintsCSICbHabilitado.gridy = 0;
			constraintsCSICbHabilitado.insets = new java.awt.Insets(0, 0, 0, 0);
			add(getCkbHabilitacao(), constraintsCSICbHabilitado);

			java.awt.GridBagConstraints constraintschkValidade = new java.awt.GridBagConstraints();
			constraintschkValidade.gridx = 1;
			constraintschkValidade.gridy = 0;
			// The Validade box gets 60 pixels of left inset and extra internal width, which pushes
			// it away from Habilitado.
			constraintschkValidade.ipadx = 15;
			constraintschkValidade.insets = new java.awt.Insets(0, 60, 0, 0);
			add(getCkbValidade(), constraintschkValidade);
			
			com.fensaro.util.CSIDebug.println("CSIPanelHabilitacaoPlanoPag::COnsidera ckbOculto = " + consideraCkbOculto);
			// consideraCkbOculto has already been set by the constructor at this point, because
			// that constructor assigns the field before it calls initialize.
			if (consideraCkbOculto) {
				java.awt.GridBagConstraints constraintsCSICbEventoOculto = new java.awt.GridBagConstraints();
				constraintsCSICbEventoOculto.gridx = 2;
				constraintsCSICbEventoOculto.gridy = 0;
				constraintsCSICbEventoOculto.ipadx = 10;
				constraintsCSICbEventoOculto.insets = new java.awt.Insets(0, 0, 0, 0);
				add(getCkbOculto(), constraintsCSICbEventoOculto);
			}

			java.awt.GridBagConstraints constraintsPnValidade = new java.awt.GridBagConstraints();
			constraintsPnValidade.gridx = 0;
			constraintsPnValidade.gridy = 1;
			// The validity holder spans the three top-row columns and takes all spare space in
			// both directions, because its weights are 1.0.
			constraintsPnValidade.gridwidth = 3;
			constraintsPnValidade.fill = GridBagConstraints.BOTH;
			constraintsPnValidade.weightx = 1.0;
			constraintsPnValidade.weighty = 1.0;
			add(getPanelValidade(), constraintsPnValidade);

			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 0;
			constraintsJPanel1.gridy = 2;
			constraintsJPanel1.gridwidth = 3;
			constraintsJPanel1.fill = GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			add(getPanelDiasSemana(), constraintsJPanel1);

			java.awt.GridBagConstraints constraintsJPanel11 = new java.awt.GridBagConstraints();
			constraintsJPanel11.gridx = 0;
			constraintsJPanel11.gridy = 3;
			constraintsJPanel11.gridwidth = 3;
			constraintsJPanel11.fill = GridBagConstraints.BOTH;
			constraintsJPanel11.weightx = 1.0;
			// The 12-pixel top inset separates the month grid from the weekday grid above it.
			constraintsJPanel11.insets = new java.awt.Insets(12, 0, 0, 0);

			add(getPanelDiasMes(), constraintsJPanel11);
			// The listener is connected last, after every component has been added. If an earlier
			// step throws, this call is skipped and the Validade box does nothing.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// The borders are set outside the try block, so they are applied even when layout failed.
		// They use the title fields as they stand at construction time.
		getPanelDiasSemana().setBorder(new TitledBorder(diasSemana));
		getPanelDiasMes().setBorder(new TitledBorder(diasMeses));
	}

	/**
	 * Resets the panel to its default state: all day boxes and Habilitado selected, Evento Oculto
	 * cleared, both dates null, Validade cleared and the date row hidden.
	 */
	public void limpa() {
		getLblPeriodoAte().limpa();
		getCkbHabilitacao().limpa();
		getCkbOculto().limpa();
		getLblPeriodo().limpa();
		
		// This runs after the Habilitado and Evento Oculto boxes have been cleared, so their final
		// states come from checaTodos, whatever their own limpa does.
		checaTodos(true);
		
		getDtIniVal().setValor(null);
		getDtFimVal().setValor(null);
		getCkbValidade().limpa();
		// Hides the row directly, because clearing the Validade box in code may not fire the
		// action event that would otherwise hide it.
		getPanelDatasValidade().setVisible(false);
	}

	/**
	 * Returns false at the first selected month-day box and true if none is selected. It also
	 * returns true when the grid has no checkbox children.
	 */
	public boolean nenhumDiaMesChecado() {
		for (int i = 0; i < getPanelDiasMes().getComponents().length; i++) {
			if (getPanelDiasMes().getComponent(i) instanceof com.fensaro.services.gui.dataInput.CSICheckBox) {
				if (((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasMes().getComponent(i)).isSelected()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same check as nenhumDiaMesChecado, applied to the weekday grid.
	 */
	public boolean nenhumDiaSemanaChecado() {
		for (int i = 0; i < getPanelDiasSemana().getComponents().length; i++) {
			if (getPanelDiasSemana().getComponent(i) instanceof com.fensaro.services.gui.dataInput.CSICheckBox) {
				if (((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasSemana().getComponent(i)).isSelected()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * An empty set selects every day. A non-empty set first clears every day, then selects each
	 * day from every interval's start to its end inclusive. Overlapping intervals simply select
	 * the same boxes again.
	 */
	public void preencheDiasMes(com.fensaro.info.datas.ConjuntoIntervaloDias conjunto) {
		// elementos is called twice, once here only to test for emptiness and once below to
		// iterate, so each call must return a fresh enumeration.
		if (!conjunto.elementos().hasMoreElements()) {
			for (int i = 0; i < getPanelDiasMes().getComponents().length; i++) {
				if (getPanelDiasMes().getComponent(i) instanceof com.fensaro.services.gui.dataInput.CSICheckBox) {
					((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasMes().getComponent(i)).setSelected(true);
				}
			}
			return;
		} else {
			for (int i = 0; i < getPanelDiasMes().getComponents().length; i++) {
				if (getPanelDiasMes().getComponent(i) instanceof com.fensaro.services.gui.dataInput.CSICheckBox) {
					((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasMes().getComponent(i)).setSelected(false);
				}
			}
			Enumeration enumer = conjunto.elementos();
			while (enumer.hasMoreElements()) {
				com.fensaro.info.datas.IntervaloDias intervalo = (com.fensaro.info.datas.IntervaloDias) enumer.nextElement();
				int diaInicio = intervalo.getDiaInicio(), diaFim = intervalo.getDiaFim();
				// Day d maps to child d minus one. For example, an interval from 5 to 7 selects
				// children 4, 5 and 6. A day above 31 or below 1 makes getComponent throw
				// ArrayIndexOutOfBoundsException.
				for (int i = diaInicio; i <= diaFim; i++) {
					((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasMes().getComponent(i - 1)).setSelected(true);
				}
			}
			
		}
	}

	/**
	 * Works like preencheDiasMes: an empty set selects every weekday, and otherwise the method
	 * clears all of them and selects only those listed.
	 */
	public void preencheDiasSemana(com.fensaro.info.datas.ConjuntoDiaDaSemana conjunto) {
		if (!conjunto.elementos().hasMoreElements()) {
			for (int i = 0; i < getPanelDiasSemana().getComponents().length; i++) {
				if (getPanelDiasSemana().getComponent(i) instanceof com.fensaro.services.gui.dataInput.CSICheckBox) {
					((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasSemana().getComponent(i)).setSelected(true);
				}
			}
			return;
		} else {
			for (int i = 0; i < getPanelDiasSemana().getComponents().length; i++) {
				if (getPanelDiasSemana().getComponent(i) instanceof com.fensaro.services.gui.dataInput.CSICheckBox) {
					((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasSemana().getComponent(i)).setSelected(false);
				}
			}
			Enumeration enumer = conjunto.elementos();
			while (enumer.hasMoreElements()) {
				// Each day's getCodigo value is used directly as the child index. It must
				// therefore equal the grid position, where 0 is Seg and 6 is Dom, which is the
				// same mapping getDiasSemana uses.
				com.fensaro.info.datas.DiaDaSemana dia = (com.fensaro.info.datas.DiaDaSemana) enumer.nextElement();
				((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasSemana().getComponent(dia.getCodigo())).setSelected(true);
			}
		}
	}

	/**
	 * Call this right after construction. Errors raised before it is set are not reported.
	 */
	public void setBeanErrorManager(com.fensaro.services.gui.screenManager.BeanErrorManagerListener manager) {
		this.errorManager = manager;
	}

	/**
	 * Only stores the text. To retitle a panel that is already built, use
	 * defineTituloBordaPainelMeses.
	 */
	public void setLabelDiaMes(String label) {
		diasMeses = label;
	}

	/**
	 * Only stores the text. To retitle the weekday grid after construction, use
	 * defineTituloBordaPainelSemanas.
	 */
	public void setLabelDiaSemana(String label) {
		diasSemana = label;
	}

	/**
	 * Only 0 and 1 are kept, and every other value becomes 1. For example, setsitCadastro(5)
	 * stores 1, and so does setsitCadastro(-1).
	 */
	public void setsitCadastro(int value) {
		if (value == 0 || value == 1) {
			this.sitCadastro = value;
		} else {
			this.sitCadastro = 1;
		}
	}

	/**
	 * The argument is ignored, and the method leaves every component unchanged.
	 */
	public void setValorDefault(Object o) {
	}

	/**
	 * Returns false at the first unselected month-day box. Non-checkbox children are skipped, so
	 * an empty grid counts as fully selected.
	 */
	public boolean todosDiaMesesChecados() {
		for (int i = 0; i < getPanelDiasMes().getComponents().length; i++) {
			if (getPanelDiasMes().getComponent(i) instanceof com.fensaro.services.gui.dataInput.CSICheckBox) {
				if (!((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasMes().getComponent(i)).isSelected()) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean todosDiasSemanaChecados() {
		for (int i = 0; i < getPanelDiasSemana().getComponents().length; i++) {
			if (getPanelDiasSemana().getComponent(i) instanceof com.fensaro.services.gui.dataInput.CSICheckBox) {
				if (!((com.fensaro.services.gui.dataInput.CSICheckBox) getPanelDiasSemana().getComponent(i)).isSelected()) {
					return false;
				}
			}
		}
		return true;
	}
}
