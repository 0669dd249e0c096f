package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TelaFechamentoZR extends CSIManutencaoCadastro {
	private JPanel ivjJPanel1 = null;
	private CSIFrameStatusBar ivjFrameStatus = null;
	private CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimento = null;
	private CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimentoSangria = null;
	private JPanel ivjDadosFiscais = null;
	private CSIFrame ivjFrameFechamentoZ = null;
	private CSIGenericRelacionamentoNNCompleto ivjgenericImpostos = null;
	private JPanel ivjImpostos = null;
	private CSIDate ivjdtUltimaAlteracao = null;

/**
 * Retorna o valor do atributo dadosFiscais
 * @return JPanel
 */
private JPanel getDadosFiscais() {
	if (ivjDadosFiscais == null) {
		try {
			// The field is assigned before any child is added, so the getDadosFiscais() calls
			// below return this same panel. If the assignment moved after them, each call would
			// find the field null and recurse until the stack overflows.
			ivjDadosFiscais = new JPanel();
			ivjDadosFiscais.setName("DadosFiscais");
			ivjDadosFiscais.setLayout(new GridBagLayout());
			// The cells are added out of visual order. Position comes only from gridx and gridy:
			// rows 0 to 4 hold label and value pairs in columns 0 to 3, and row 5 holds JPanel3.
			GridBagConstraints constraintslblReducoes = new GridBagConstraints();
			constraintslblReducoes.gridx = 0;
			constraintslblReducoes.gridy = 1;
			constraintslblReducoes.anchor = GridBagConstraints.WEST;
			constraintslblReducoes.insets = new Insets(6, 12, 0, 6);
			getDadosFiscais().add(getlblReducoes(), constraintslblReducoes);
			GridBagConstraints constraintslblGrandeTotal = new GridBagConstraints();
			constraintslblGrandeTotal.gridx = 0;
			constraintslblGrandeTotal.gridy = 0;
			constraintslblGrandeTotal.anchor = GridBagConstraints.WEST;
			constraintslblGrandeTotal.insets = new Insets(12, 12, 0, 6);
			getDadosFiscais().add(getlblGrandeTotal(), constraintslblGrandeTotal);
			// This label, unlike its neighbours, sets no anchor, so it uses GridBagConstraints'
			// default of CENTER.
			GridBagConstraints constraintslblCodigoPrimeiroCupomFiscal = new GridBagConstraints();
			constraintslblCodigoPrimeiroCupomFiscal.gridx = 0;
			constraintslblCodigoPrimeiroCupomFiscal.gridy = 3;
			constraintslblCodigoPrimeiroCupomFiscal.insets = new Insets(6, 12, 0, 6);
			getDadosFiscais().add(getlblCodigoPrimeiroCupomFiscal(), constraintslblCodigoPrimeiroCupomFiscal);
			GridBagConstraints constraintstxtCodigoPrimeiroCupomFiscal = new GridBagConstraints();
			constraintstxtCodigoPrimeiroCupomFiscal.gridx = 1;
			constraintstxtCodigoPrimeiroCupomFiscal.gridy = 3;
			// The value spans columns 1 and 2. Its row therefore has no separate cell in column 2,
			// while the label for the last coupon still sits at gridx 2 in the same row.
			constraintstxtCodigoPrimeiroCupomFiscal.gridwidth = 2;
			constraintstxtCodigoPrimeiroCupomFiscal.anchor = GridBagConstraints.WEST;
			constraintstxtCodigoPrimeiroCupomFiscal.insets = new Insets(6, 0, 0, 12);
			getDadosFiscais().add(gettxtCodigoPrimeiroCupomFiscal(), constraintstxtCodigoPrimeiroCupomFiscal);
			GridBagConstraints constraintslblGrandeTotalDiaAnterior = new GridBagConstraints();
			constraintslblGrandeTotalDiaAnterior.gridx = 2;
			constraintslblGrandeTotalDiaAnterior.gridy = 0;
			constraintslblGrandeTotalDiaAnterior.anchor = GridBagConstraints.WEST;
			constraintslblGrandeTotalDiaAnterior.insets = new Insets(12, 0, 0, 6);
			getDadosFiscais().add(getlblGrandeTotalDiaAnterior(), constraintslblGrandeTotalDiaAnterior);
			GridBagConstraints constraintslblCodigoUltimoCupomFiscal = new GridBagConstraints();
			constraintslblCodigoUltimoCupomFiscal.gridx = 2;
			constraintslblCodigoUltimoCupomFiscal.gridy = 3;
			constraintslblCodigoUltimoCupomFiscal.anchor = GridBagConstraints.WEST;
			constraintslblCodigoUltimoCupomFiscal.insets = new Insets(6, 0, 0, 6);
			getDadosFiscais().add(getlblCodigoUltimoCupomFiscal(), constraintslblCodigoUltimoCupomFiscal);
			GridBagConstraints constraintstxtCodigoUltimoCupomFiscal = new GridBagConstraints();
			constraintstxtCodigoUltimoCupomFiscal.gridx = 3;
			constraintstxtCodigoUltimoCupomFiscal.gridy = 3;
			constraintstxtCodigoUltimoCupomFiscal.anchor = GridBagConstraints.WEST;
			constraintstxtCodigoUltimoCupomFiscal.insets = new Insets(6, 0, 0, 12);
			getDadosFiscais().add(gettxtCodigoUltimoCupomFiscal(), constraintstxtCodigoUltimoCupomFiscal);
			GridBagConstraints constraintslblQtdCancelamento = new GridBagConstraints();
			constraintslblQtdCancelamento.gridx = 0;
			constraintslblQtdCancelamento.gridy = 4;
			constraintslblQtdCancelamento.anchor = GridBagConstraints.WEST;
			constraintslblQtdCancelamento.insets = new Insets(6, 12, 0, 6);
			getDadosFiscais().add(getlblQtdCancelamento(), constraintslblQtdCancelamento);
			GridBagConstraints constraintstxtCancelamento = new GridBagConstraints();
			constraintstxtCancelamento.gridx = 1;
			constraintstxtCancelamento.gridy = 4;
			constraintstxtCancelamento.anchor = GridBagConstraints.WEST;
			constraintstxtCancelamento.insets = new Insets(6, 0, 0, 6);
			getDadosFiscais().add(gettxtCancelamento(), constraintstxtCancelamento);
			GridBagConstraints constraintslblVendaBruta = new GridBagConstraints();
			constraintslblVendaBruta.gridx = 0;
			constraintslblVendaBruta.gridy = 2;
			constraintslblVendaBruta.anchor = GridBagConstraints.WEST;
			constraintslblVendaBruta.insets = new Insets(12, 12, 0, 6);
			getDadosFiscais().add(getlblVendaBruta(), constraintslblVendaBruta);
			GridBagConstraints constraintstxtVendaBruta = new GridBagConstraints();
			constraintstxtVendaBruta.gridx = 1;
			constraintstxtVendaBruta.gridy = 2;
			constraintstxtVendaBruta.anchor = GridBagConstraints.WEST;
			constraintstxtVendaBruta.insets = new Insets(12, 0, 0, 6);
			getDadosFiscais().add(gettxtVendaBruta(), constraintstxtVendaBruta);
			GridBagConstraints constraintslblDescontos = new GridBagConstraints();
			constraintslblDescontos.gridx = 2;
			constraintslblDescontos.gridy = 2;
			constraintslblDescontos.anchor = GridBagConstraints.WEST;
			constraintslblDescontos.insets = new Insets(12, 0, 0, 6);
			getDadosFiscais().add(getlblDescontos(), constraintslblDescontos);
			GridBagConstraints constraintstxtDescontos = new GridBagConstraints();
			constraintstxtDescontos.gridx = 3;
			constraintstxtDescontos.gridy = 2;
			constraintstxtDescontos.anchor = GridBagConstraints.WEST;
			constraintstxtDescontos.insets = new Insets(12, 0, 0, 12);
			getDadosFiscais().add(gettxtDescontos(), constraintstxtDescontos);
			// This cell sits on row 5, below all labelled fields, and spans 5 columns. It is the
			// only cell with weighty, so it takes all extra vertical space when the window grows.
			GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
			constraintsJPanel3.gridx = 0;
			constraintsJPanel3.gridy = 5;
			constraintsJPanel3.gridwidth = 5;
			constraintsJPanel3.fill = GridBagConstraints.BOTH;
			constraintsJPanel3.weightx = 1.0;
			constraintsJPanel3.weighty = 1.0;
			constraintsJPanel3.insets = new Insets(12, 12, 0, 12);
			getDadosFiscais().add(getJPanel3(), constraintsJPanel3);
			GridBagConstraints constraintslbtotalCancelamento = new GridBagConstraints();
			constraintslbtotalCancelamento.gridx = 2;
			constraintslbtotalCancelamento.gridy = 4;
			constraintslbtotalCancelamento.anchor = GridBagConstraints.WEST;
			constraintslbtotalCancelamento.insets = new Insets(6, 0, 0, 6);
			getDadosFiscais().add(getlbtotalCancelamento(), constraintslbtotalCancelamento);
			GridBagConstraints constraintsmnCancelamento = new GridBagConstraints();
			constraintsmnCancelamento.gridx = 3;
			constraintsmnCancelamento.gridy = 4;
			constraintsmnCancelamento.anchor = GridBagConstraints.WEST;
			constraintsmnCancelamento.insets = new Insets(6, 0, 0, 12);
			getDadosFiscais().add(getmnCancelamento(), constraintsmnCancelamento);
			GridBagConstraints constraintstxtgrandeTotal = new GridBagConstraints();
			constraintstxtgrandeTotal.gridx = 1;
			constraintstxtgrandeTotal.gridy = 0;
			constraintstxtgrandeTotal.anchor = GridBagConstraints.WEST;
			constraintstxtgrandeTotal.insets = new Insets(12, 0, 0, 12);
			getDadosFiscais().add(gettxtgrandeTotal(), constraintstxtgrandeTotal);
			GridBagConstraints constraintstxtGrandeTotalAnterior = new GridBagConstraints();
			constraintstxtGrandeTotalAnterior.gridx = 3;
			constraintstxtGrandeTotalAnterior.gridy = 0;
			constraintstxtGrandeTotalAnterior.anchor = GridBagConstraints.WEST;
			// This is the only weightx in rows 0 to 4, so column 3 absorbs the extra horizontal
			// width. The labels and fields in columns 0 to 2 keep their preferred sizes.
			constraintstxtGrandeTotalAnterior.weightx = 1.0;
			constraintstxtGrandeTotalAnterior.insets = new Insets(12, 0, 0, 12);
			getDadosFiscais().add(gettxtGrandeTotalAnterior(), constraintstxtGrandeTotalAnterior);
			GridBagConstraints constraintstxtReducoes = new GridBagConstraints();
			constraintstxtReducoes.gridx = 1;
			constraintstxtReducoes.gridy = 1;
			constraintstxtReducoes.anchor = GridBagConstraints.WEST;
			constraintstxtReducoes.insets = new Insets(6, 0, 0, 0);
			getDadosFiscais().add(gettxtReducoes(), constraintstxtReducoes);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDadosFiscais;
}
/**
 * Retorna o valor do atributo dtUltimaAlteracao
 * @return CSIDate
 */
private CSIDate getdtUltimaAlteracao() {
	// Created on first request and reused afterwards. The field is set before the name, so a
	// failure in setName still leaves a cached, unnamed component.
	if (ivjdtUltimaAlteracao == null) {
		try {
			ivjdtUltimaAlteracao = new CSIDate();
			ivjdtUltimaAlteracao.setName("dtUltimaAlteracao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdtUltimaAlteracao;
}
/**
 * Retorna os valores dos campos declarados nesta classe, ou null em caso de erro
 * @return Object[]
 */
public Object[] getFieldsSub() {
	try {
		// getClass() is the runtime class, so a subclass instance would list the subclass's own
		// fields, not the ones declared here. getDeclaredFields gives no guaranteed order, so
		// callers should not rely on a position in the result.
		Field[] campos = this.getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for(int i=0;i<o.length;i++) {
			// Reads the field directly without calling the lazy getter. A component that has not
			// been built yet therefore appears as null in the array.
			o[i] = campos[i].get(this);
		}
		return o;
	} catch(Exception e) {
		return null;
	}
}
/**
 * Retorna o valor do atributo FrameFechamentoZ
 * @return CSIFrame
 */
private CSIFrame getFrameFechamentoZ() {
	if (ivjFrameFechamentoZ == null) {
		try {
			// The same pattern as the other getters applies here. The field is set first, so the
			// getFrameFechamentoZ() call that installs the content pane reuses this frame instead
			// of recursing.
			ivjFrameFechamentoZ = new CSIFrame();
			ivjFrameFechamentoZ.setName("FrameFechamentoZ");
			// Closing the window disposes this frame only. The rest of the application is not
			// terminated.
			ivjFrameFechamentoZ.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// The frame is placed at (15, 20) with a fixed size of 680 by 650 pixels. It starts
			// hidden, and showing it is left to whoever opens the screen.
			ivjFrameFechamentoZ.setBounds(15, 20, 680, 650);
			ivjFrameFechamentoZ.settelaPrincipalCadastro(true);
			ivjFrameFechamentoZ.setVisible(false);
			ivjFrameFechamentoZ.setTitle("Tela de Manutenção de Fechamento Z");
			getFrameFechamentoZ().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameFechamentoZ;
}
/**
 * Retorna o valor do atributo FrameStatus
 * @return CSIFrameStatusBar
 */
private CSIFrameStatusBar getFrameStatus() {
	// Built once on first request like the other lazy getters. A second call returns the same
	// status bar instance.
	if (ivjFrameStatus == null) {
		try {
			ivjFrameStatus = new CSIFrameStatusBar();
			ivjFrameStatus.setName("FrameStatus");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameStatus;
}
/**
 * Retorna o valor do atributo genericFormaRecebimento
 * @return CSIGenericRelacionamentoNNCompleto
 */
private CSIGenericRelacionamentoNNCompleto getgenericFormaRecebimento() {
	// Both payment relationship panels are separate instances of the same type, told apart only by
	// the name set on each.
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
 * Retorna o valor do atributo genericFormaRecebimentoSangria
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
 * Retorna o valor do atributo genericImpostos
 * @return CSIGenericRelacionamentoNNCompleto
 */
private CSIGenericRelacionamentoNNCompleto getgenericImpostos() {
	if (ivjgenericImpostos == null) {
		try {
			ivjgenericImpostos = new CSIGenericRelacionamentoNNCompleto();
			ivjgenericImpostos.setName("genericImpostos");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjgenericImpostos;
}
/**
 * Cria um ImageIcon a partir da imagem indicada por nomeUrl
 * @return ImageIcon
 */
protected ImageIcon getImageIcon(String nomeUrl) {
	ImageIcon ic 			= null;
	// A new CSIImage and ImageIcon are built on every call, and nothing here checks nomeUrl or
	// guards against a null image.
	ic 						= new ImageIcon(new CSIImage(nomeUrl).getImage());	
	return ic;
}
/**
 * Retorna o valor do atributo Impostos
 * @return JPanel
 */
private JPanel getImpostos() {
	if (ivjImpostos == null) {
		try {
			ivjImpostos = new JPanel();
			ivjImpostos.setName("Impostos");
			ivjImpostos.setLayout(new GridBagLayout());
			// Row 0 holds the bean across two columns. Row 1 holds the tax relationship panel,
			// which fills both directions and is the part that grows when the panel is resized.
			GridBagConstraints constraintsbeanImpostos = new GridBagConstraints();
			constraintsbeanImpostos.gridx = 0;
			constraintsbeanImpostos.gridy = 0;
			constraintsbeanImpostos.gridwidth = 2;
			constraintsbeanImpostos.anchor = GridBagConstraints.WEST;
			constraintsbeanImpostos.weightx = 1.0;
			constraintsbeanImpostos.insets = new Insets(12, 12, 0, 12);
			getImpostos().add(getbeanImpostos(), constraintsbeanImpostos);
			GridBagConstraints constraintsgenericImpostos = new GridBagConstraints();
			constraintsgenericImpostos.gridx = 0;
			constraintsgenericImpostos.gridy = 1;
			constraintsgenericImpostos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsgenericImpostos.anchor = GridBagConstraints.WEST;
			constraintsgenericImpostos.weightx = 1.0;
			constraintsgenericImpostos.weighty = 1.0;
			constraintsgenericImpostos.insets = new Insets(6, 12, 0, 12);
			getImpostos().add(getgenericImpostos(), constraintsgenericImpostos);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjImpostos;
}
/**
 * Retorna o valor do atributo JPanel1
 * @return JPanel
 */
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(new GridBagLayout());
			// The relationship panel on row 1 spans two columns, fills both directions and carries
			// both weights. It takes all extra space, while the beans on rows 0 and 2 keep their
			// preferred heights.
			GridBagConstraints constraintsgenericFormaRecebimentoSangria = new GridBagConstraints();
			constraintsgenericFormaRecebimentoSangria.gridx = 0;
			constraintsgenericFormaRecebimentoSangria.gridy = 1;
			constraintsgenericFormaRecebimentoSangria.gridwidth = 2;
			constraintsgenericFormaRecebimentoSangria.fill = java.awt.GridBagConstraints.BOTH;
			constraintsgenericFormaRecebimentoSangria.anchor = GridBagConstraints.WEST;
			constraintsgenericFormaRecebimentoSangria.weightx = 1.0;
			constraintsgenericFormaRecebimentoSangria.weighty = 1.0;
			constraintsgenericFormaRecebimentoSangria.insets = new Insets(6, 12, 0, 12);
			getJPanel1().add(getgenericFormaRecebimentoSangria(), constraintsgenericFormaRecebimentoSangria);
			// The bean is placed in column 1, leaving column 0 empty on this row. The bottom inset
			// of 6 is the only bottom margin in this panel.
			GridBagConstraints constraintsbeanSangria = new GridBagConstraints();
			constraintsbeanSangria.gridx = 1;
			constraintsbeanSangria.gridy = 2;
			constraintsbeanSangria.anchor = GridBagConstraints.WEST;
			constraintsbeanSangria.insets = new Insets(6, 12, 6, 0);
			getJPanel1().add(getbeanSangria(), constraintsbeanSangria);
			GridBagConstraints constraintsbeanFormaRecebimentoSangria = new GridBagConstraints();
			constraintsbeanFormaRecebimentoSangria.gridx = 1;
			constraintsbeanFormaRecebimentoSangria.gridy = 0;
			// This bean stretches horizontally within column 1 but has no weight of its own. Its
			// width follows whatever column 1 receives from the spanning panel below.
			constraintsbeanFormaRecebimentoSangria.fill = GridBagConstraints.HORIZONTAL;
			constraintsbeanFormaRecebimentoSangria.anchor = GridBagConstraints.WEST;
			constraintsbeanFormaRecebimentoSangria.insets = new Insets(12, 12, 0, 12);
			getJPanel1().add(getbeanFormaRecebimentoSangria(), constraintsbeanFormaRecebimentoSangria);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
}
