/*
 * Builds the Swing layout of a maintenance screen that extends CSIManutencaoCadastro, creating
 * each panel and component the first time its getter runs and caching it in a field. getCSIPanel1
 * is the outer grid: it pulls in getCSIPanel2 for the top rows, other component getters for the
 * middle rows, and the status bar at the bottom. getJPanel1 builds a separate grid around the
 * second CSIGenericRelacionamentoNNCompleto. Any construction failure goes to the inherited
 * handleException instead of propagating. getFieldsSub exposes the current value of every declared
 * field by reflection, so a built component shows up as its object and an unbuilt one as null.
 */
package com.fensaro.components.gui.telaFechamentoZ;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.GridBagConstraints;
import java.lang.reflect.Field;

import javax.swing.ImageIcon;

public class TelaFechamentoZ extends CSIManutencaoCadastro {
	/**
	 * Each of these fields stays null until its getter first runs; after that the getter returns
	 * the same instance, so all callers share one component.
	 */
	private CSIPanel ivjCSIPanel1 = null;
	private CSIPanel ivjCSIPanel2 = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private CSIFrameStatusBar ivjFrameStatus = null;

	/**
	 * Two separate instances of the same relationship component; only the second one is placed by
	 * the shown layout code, inside getJPanel1.
	 */
	private CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimento = null;
	private CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimentoSangria = null;

	/**
	 * Lays out an eight-row, six-column grid (rows 0 to 7) and returns the cached panel on later
	 * calls. Children come from their own lazy getters, so building this panel also builds them.
	 */
	private CSIPanel getCSIPanel1() {
		if (ivjCSIPanel1 == null) {
			try {
				// The field is assigned before any configuration because the body calls
				// getCSIPanel1() again; re-entry then finds a non-null field and returns it
				// instead of recursing forever.
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
				ivjCSIPanel1.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsCSIPanel2 = new GridBagConstraints();
				constraintsCSIPanel2.gridx = 0;
				constraintsCSIPanel2.gridy = 0;
				constraintsCSIPanel2.gridwidth = 6;
				constraintsCSIPanel2.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIPanel2.anchor = GridBagConstraints.WEST;
				// Insets are (top, left, bottom, right), so the nested panel in row 0 gets 18
				// pixels above and 12 on each side, and fills the full six-column width.
				constraintsCSIPanel2.insets = new java.awt.Insets(18, 12, 0, 12);
				getCSIPanel1().add(getCSIPanel2(), constraintsCSIPanel2);
				java.awt.GridBagConstraints constraintslblAutorizador = new GridBagConstraints();
				constraintslblAutorizador.gridx = 0;
				constraintslblAutorizador.gridy = 3;
				constraintslblAutorizador.anchor = GridBagConstraints.WEST;
				constraintslblAutorizador.insets = new java.awt.Insets(6, 12, 0, 12);
				// Row 3 holds a label in column 0 and a component spanning columns 1 to 5.
				getCSIPanel1().add(getlblAutorizador(), constraintslblAutorizador);
				java.awt.GridBagConstraints constraintsbrowserAutorizador = new GridBagConstraints();
				constraintsbrowserAutorizador.gridx = 1;
				constraintsbrowserAutorizador.gridy = 3;
				constraintsbrowserAutorizador.gridwidth = 5;
				constraintsbrowserAutorizador.anchor = GridBagConstraints.WEST;
				constraintsbrowserAutorizador.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel1().add(getbrowserAutorizador(), constraintsbrowserAutorizador);
				java.awt.GridBagConstraints constraintstxtFundoTroco = new GridBagConstraints();
				constraintstxtFundoTroco.gridx = 1;
				constraintstxtFundoTroco.gridy = 4;
				constraintstxtFundoTroco.anchor = GridBagConstraints.WEST;
				constraintstxtFundoTroco.insets = new java.awt.Insets(6, 0, 0, 0);
				// Row 4 uses all six columns: troco label at 0, its field at 1, the total label
				// across columns 2 and 3, and the total field across 4 and 5.
				getCSIPanel1().add(gettxtFundoTroco(), constraintstxtFundoTroco);
				java.awt.GridBagConstraints constraintstxtTotalClientes = new GridBagConstraints();
				constraintstxtTotalClientes.gridx = 4;
				constraintstxtTotalClientes.gridy = 4;
				constraintstxtTotalClientes.gridwidth = 2;
				constraintstxtTotalClientes.anchor = GridBagConstraints.WEST;
				constraintstxtTotalClientes.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel1().add(gettxtTotalClientes(), constraintstxtTotalClientes);
				java.awt.GridBagConstraints constraintslblTroco = new GridBagConstraints();
				constraintslblTroco.gridx = 0;
				constraintslblTroco.gridy = 4;
				constraintslblTroco.anchor = GridBagConstraints.WEST;
				constraintslblTroco.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel1().add(getlblTroco(), constraintslblTroco);
				java.awt.GridBagConstraints constraintslblTotalClientes = new GridBagConstraints();
				constraintslblTotalClientes.gridx = 2;
				constraintslblTotalClientes.gridy = 4;
				constraintslblTotalClientes.gridwidth = 2;
				constraintslblTotalClientes.anchor = GridBagConstraints.WEST;
				constraintslblTotalClientes.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel1().add(getlblTotalClientes(), constraintslblTotalClientes);
				java.awt.GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0;
				constraintsJTabbedPane1.gridy = 5;
				constraintsJTabbedPane1.gridwidth = 6;
				constraintsJTabbedPane1.anchor = GridBagConstraints.WEST;
				// weighty 1.0 gives row 5 all the extra vertical space. With no fill the tab pane
				// keeps its preferred size and is anchored west inside that row.
				constraintsJTabbedPane1.weighty = 1.0;
				constraintsJTabbedPane1.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIPanel1().add(getJTabbedPane1(), constraintsJTabbedPane1);
				GridBagConstraints constraintsdtUltimaAlteracao = new GridBagConstraints();
				// This component shares cell (1, 2) with the one added by gettraco(); the two
				// anchors, WEST here and EAST there, keep them from overlapping when the cell is
				// wide enough.
				constraintsdtUltimaAlteracao.gridx = 1; constraintsdtUltimaAlteracao.gridy = 2;
				constraintsdtUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintsdtUltimaAlteracao.insets = new java.awt.Insets(6, 0, 0, 0);
				getCSIPanel1().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);

				java.awt.GridBagConstraints constraintsbtnControlButtons = new GridBagConstraints();
				constraintsbtnControlButtons.gridx = 0;
				constraintsbtnControlButtons.gridy = 6;
				constraintsbtnControlButtons.gridwidth = 6;
				// Anchored EAST so the button strip sits at the right edge of row 6. weightx 1.0
				// lets the six-column span absorb the horizontal slack.
				constraintsbtnControlButtons.anchor = GridBagConstraints.EAST;
				constraintsbtnControlButtons.weightx = 1.0;
				constraintsbtnControlButtons.insets = new java.awt.Insets(12, 12, 0, 12);				
				getCSIPanel1().add(getbtnControlButtons(), constraintsbtnControlButtons);
				java.awt.GridBagConstraints constraintsFrameStatus = new GridBagConstraints();
				constraintsFrameStatus.gridx = 0;		
				constraintsFrameStatus.gridy = 7;
				constraintsFrameStatus.gridwidth = 6;
				constraintsFrameStatus.fill = GridBagConstraints.HORIZONTAL;
				// The status bar is stretched horizontally across row 7 and has no left or right
				// inset, so it reaches both edges of the panel.
				constraintsFrameStatus.anchor = GridBagConstraints.SOUTH;		
				constraintsFrameStatus.weightx = 1.0;
				constraintsFrameStatus.insets = new java.awt.Insets(12, 0, 0, 0);		
				getCSIPanel1().add(getFrameStatus(), constraintsFrameStatus);
				java.awt.GridBagConstraints constraintslbDataUltimaAlteracao = new GridBagConstraints();
				constraintslbDataUltimaAlteracao.gridx = 0;
				constraintslbDataUltimaAlteracao.gridy = 2;				
				constraintslbDataUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintslbDataUltimaAlteracao.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel1().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);
				java.awt.GridBagConstraints constraintstraco = new GridBagConstraints();
				constraintstraco.gridx = 1;
				constraintstraco.gridy = 2;
				constraintstraco.anchor = GridBagConstraints.EAST;
				constraintstraco.insets = new java.awt.Insets(6, 0, 0, 24);
				getCSIPanel1().add(gettraco(), constraintstraco);
				java.awt.GridBagConstraints constraintslbMensagemAlteracao = new GridBagConstraints();
				// Row 2 runs label, date, dash and hour in columns 0 to 2, and the message starts
				// at column 3 spanning two columns.
				constraintslbMensagemAlteracao.gridx = 3;
				constraintslbMensagemAlteracao.gridy = 2;
				constraintslbMensagemAlteracao.gridwidth = 2;
				constraintslbMensagemAlteracao.anchor = GridBagConstraints.WEST;
				constraintslbMensagemAlteracao.insets = new java.awt.Insets(6, 0, 0, 0);
				getCSIPanel1().add(getlbMensagemAlteracao(), constraintslbMensagemAlteracao);
				java.awt.GridBagConstraints constraintstxthora = new GridBagConstraints();
				constraintstxthora.gridx = 2;
				constraintstxthora.gridy = 2;
				constraintstxthora.anchor = GridBagConstraints.WEST;
				constraintstxthora.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel1().add(gettxthora(), constraintstxthora);
				// The status label spans the first three columns of row 1.
				java.awt.GridBagConstraints constraintslbStatus = new GridBagConstraints();
				constraintslbStatus.gridx = 0;
				constraintslbStatus.gridy = 1;
				constraintslbStatus.gridwidth = 3;
				constraintslbStatus.anchor = GridBagConstraints.WEST;
				constraintslbStatus.insets = new java.awt.Insets(6, 12, 0, 0);
				getCSIPanel1().add(getlbStatus(), constraintslbStatus);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	/**
	 * Two-row grid placed in row 0 of the outer panel: label and value pairs in columns 0–1 and
	 * 2–3, and the access buttons alone in column 4 of row 0.
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel2() {
		if (ivjCSIPanel2 == null) {
			try {
				ivjCSIPanel2 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanel2.setName("CSIPanel2");
				ivjCSIPanel2.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintslblLoja = new GridBagConstraints();
				constraintslblLoja.gridx = 0;
				constraintslblLoja.gridy = 0;
				constraintslblLoja.anchor = GridBagConstraints.WEST;
				constraintslblLoja.insets = new java.awt.Insets(0, 0, 0, 12);
				getCSIPanel2().add(getlblLoja(), constraintslblLoja);
				java.awt.GridBagConstraints constraintslblData = new GridBagConstraints();
				constraintslblData.gridx = 2;
				constraintslblData.gridy = 0;
				constraintslblData.anchor = GridBagConstraints.WEST;
				constraintslblData.insets = new java.awt.Insets(0, 0, 0, 12);
				getCSIPanel2().add(getlblData(), constraintslblData);
				java.awt.GridBagConstraints constraintslblPDV = new GridBagConstraints();
				constraintslblPDV.gridx = 0;
				constraintslblPDV.gridy = 1;
				constraintslblPDV.anchor = GridBagConstraints.WEST;
				constraintslblPDV.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel2().add(getlblPDV(), constraintslblPDV);
				java.awt.GridBagConstraints constraintslblNSU = new GridBagConstraints();
				constraintslblNSU.gridx = 2;
				constraintslblNSU.gridy = 1;
				constraintslblNSU.anchor = GridBagConstraints.WEST;
				constraintslblNSU.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel2().add(getlblNSU(), constraintslblNSU);
				java.awt.GridBagConstraints constraintsbrowseLoja = new GridBagConstraints();
				constraintsbrowseLoja.gridx = 1;
				constraintsbrowseLoja.gridy = 0;
				constraintsbrowseLoja.anchor = GridBagConstraints.WEST;
				// Both entries in column 1 carry weightx 1.0, so that column takes the extra
				// horizontal width and the date and NSU columns stay at their preferred size.
				constraintsbrowseLoja.weightx = 1.0;
				constraintsbrowseLoja.insets = new java.awt.Insets(0, 0, 0, 12);
				getCSIPanel2().add(getbrowseLoja(), constraintsbrowseLoja);
				java.awt.GridBagConstraints constraintstxtData = new GridBagConstraints();
				constraintstxtData.gridx = 3;
				constraintstxtData.gridy = 0;
				constraintstxtData.anchor = GridBagConstraints.WEST;
				constraintstxtData.insets = new java.awt.Insets(0, 0, 0, 12);
				getCSIPanel2().add(gettxtData(), constraintstxtData);
				java.awt.GridBagConstraints constraintsbrowserPDV = new GridBagConstraints();
				constraintsbrowserPDV.gridx = 1;
				constraintsbrowserPDV.gridy = 1;
				constraintsbrowserPDV.anchor = GridBagConstraints.WEST;
				constraintsbrowserPDV.weightx = 1.0;
				constraintsbrowserPDV.insets = new java.awt.Insets(6, 0, 0, 0);
				getCSIPanel2().add(getbrowserPDV(), constraintsbrowserPDV);
				java.awt.GridBagConstraints constraintstxtNsu = new GridBagConstraints();
				constraintstxtNsu.gridx = 3;
				constraintstxtNsu.gridy = 1;
				constraintstxtNsu.anchor = GridBagConstraints.WEST;
				constraintstxtNsu.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel2().add(gettxtNsu(), constraintstxtNsu);
				java.awt.GridBagConstraints constraintscsiAccessButtons = new GridBagConstraints();
				constraintscsiAccessButtons.gridx = 4;
				constraintscsiAccessButtons.gridy = 0;
				constraintscsiAccessButtons.anchor = GridBagConstraints.EAST;
				// ipady 1 adds one pixel to the buttons' height. EAST anchoring keeps them
				// right-aligned in column 4.
				constraintscsiAccessButtons.ipady = 1;
				getCSIPanel2().add(getcsiAccessButtons(), constraintscsiAccessButtons);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel2;
	}
	
    /**
     * Returns one entry per field declared by the runtime class, holding the current value read
     * from this instance; entries for components not yet built are null.
     */
    public Object[] getFieldsSub() {
        try {
            // getDeclaredFields covers only the class returned by getClass(), not inherited
            // fields, and its order is not fixed, so indexes in the result only match this same
            // array.
            Field[] campos = this.getClass().getDeclaredFields();
            Object[] o = new Object[campos.length];
            for (int i = 0; i < o.length; i++) {
                // Access to private fields is checked against this class as the caller. If any
                // read throws, the whole result becomes null rather than a partial array.
                o[i] = campos[i].get(this);
            }
            return o;
        } catch (Exception e) {
            return null;
        }
    }

	/**
	 * Creates the status bar once and names it. getCSIPanel1 places it in the bottom row.
	 */
	private CSIFrameStatusBar getFrameStatus() {
		if (ivjFrameStatus == null) {
			try {
				ivjFrameStatus = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
				ivjFrameStatus.setName("FrameStatus");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrameStatus;
	}

	/**
	 * Retorna o genericFormaRecebimento.
	 * 
	 * @return CSIGenericRelacionamentoNNCompleto
	 */
	private CSIGenericRelacionamentoNNCompleto getgenericFormaRecebimento() {
		if (ivjgenericFormaRecebimento == null) {
			try {
				ivjgenericFormaRecebimento = new CSIGenericRelacionamentoNNCompleto();
				ivjgenericFormaRecebimento.setName("genericFormaRecebimento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjgenericFormaRecebimento;
	}

	/**
	 * Método gets para o genericFormaRecebimentoSangria.
	 * 
	 * @return CSIGenericRelacionamentoNNCompleto
	 */
	private CSIGenericRelacionamentoNNCompleto getgenericFormaRecebimentoSangria() {
		if (ivjgenericFormaRecebimentoSangria == null) {
			try {
				ivjgenericFormaRecebimentoSangria = new CSIGenericRelacionamentoNNCompleto();
				ivjgenericFormaRecebimentoSangria.setName("genericFormaRecebimentoSangria");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjgenericFormaRecebimentoSangria;
	}

	/**
	 * Makes a new icon on each call with no caching and no exception handling, so a failure from
	 * CSIImage reaches the caller. It is protected so subclasses can supply icons differently.
	 */
	protected ImageIcon getImageIcon(String nomeUrl) {
		ImageIcon ic = null;
		ic = new ImageIcon((new CSIImage(nomeUrl)).getImage());
		return ic ;
	}
	/**
	 * Lazily builds a three-row grid with the relationship component in the middle. As in the
	 * other getters, the field is set first so the recursive getJPanel1() calls return the panel
	 * under construction.
	 */
	private javax.swing.JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsgenericFormaRecebimentoSangria = new GridBagConstraints();
				constraintsgenericFormaRecebimentoSangria.gridx = 0;
				constraintsgenericFormaRecebimentoSangria.gridy = 1;
				constraintsgenericFormaRecebimentoSangria.gridwidth = 2;
				constraintsgenericFormaRecebimentoSangria.fill = GridBagConstraints.BOTH;
				constraintsgenericFormaRecebimentoSangria.anchor = GridBagConstraints.WEST;
				constraintsgenericFormaRecebimentoSangria.weightx = 1.0;
				// fill BOTH with weights of 1.0 in both directions makes row 1 take all extra
				// width and height, spanning columns 0 and 1.
				constraintsgenericFormaRecebimentoSangria.weighty = 1.0;
				constraintsgenericFormaRecebimentoSangria.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel1().add(getgenericFormaRecebimentoSangria(), constraintsgenericFormaRecebimentoSangria);
				java.awt.GridBagConstraints constraintsbeanSangria = new GridBagConstraints();
				constraintsbeanSangria.gridx = 1;
				constraintsbeanSangria.gridy = 2;
				constraintsbeanSangria.anchor = GridBagConstraints.WEST;
				// Bottom inset 6 keeps a margin under the last row. The component sits in column
				// 1, leaving column 0 empty in rows 0 and 2.
				constraintsbeanSangria.insets = new java.awt.Insets(6, 12, 6, 0);
				getJPanel1().add(getbeanSangria(), constraintsbeanSangria);
				java.awt.GridBagConstraints constraintsbeanFormaRecebimentoSangria = new GridBagConstraints();
				constraintsbeanFormaRecebimentoSangria.gridx = 1;
				constraintsbeanFormaRecebimentoSangria.gridy = 0;
				constraintsbeanFormaRecebimentoSangria.fill = GridBagConstraints.HORIZONTAL;
				constraintsbeanFormaRecebimentoSangria.anchor = GridBagConstraints.WEST;
				// Filled horizontally within column 1 of row 0, with 12 pixels above it to
				// separate it from the panel's top edge.
				constraintsbeanFormaRecebimentoSangria.insets = new java.awt.Insets(12, 12, 0, 12);
				getJPanel1().add(getbeanFormaRecebimentoSangria(), constraintsbeanFormaRecebimentoSangria);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
}
