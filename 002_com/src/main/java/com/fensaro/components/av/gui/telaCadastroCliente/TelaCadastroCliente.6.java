/*
 * Builds, on first request, two sub-panels of a customer registration screen: one for home address
 * and phone, and one for job and income data. Each getter creates its panel once and stores it in
 * a field. It then places labels and input components on a GridBagLayout grid and returns that
 * same instance on every later call. The child components come from other getters of this class,
 * so the first build of each panel also triggers those getters. A Throwable raised while building
 * goes to handleException instead of the caller, and the panel kept afterwards may hold only the
 * components added before the failure.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Only the lazy builders of two sub-panels of this screen class appear here; handleException and
 * the child component getters are reached through this class or its CSIGuiAssistenteVendas parent.
 */
public class TelaCadastroCliente extends CSIGuiAssistenteVendas {
	/**
	 * Cached address panel. It stays null until getCSIPanelResidencia first runs and is never
	 * reset here, so its layout is built at most once per screen instance.
	 */
	private CSIPanel ivjCSIPanelResidencia = null;
	/**
	 * Cached job and income panel, filled by getCSIPanelSalario on its first call and then
	 * returned unchanged on every later call.
	 */
	private CSIPanel ivjCSIPanelSalario = null;

	/**
	 * Constrói o painel com as informações de residência do cliente.
	 * @return painel com as informações de residência.
	 */
	private CSIPanel getCSIPanelResidencia() {
		// Lazy check: only a call that finds the field still null builds the panel, and every
		// other call goes straight to the return.
		if (ivjCSIPanelResidencia == null) {
			try {
				// The field must be assigned before any child is added, because each add below
				// calls getCSIPanelResidencia() again. That call sees a non-null field and returns
				// this same panel. If the assignment came after the adds, each such call would
				// re-enter the builder without end.
				ivjCSIPanelResidencia = new CSIPanel();
				ivjCSIPanelResidencia.setName("CSIPanelResidencia");
				ivjCSIPanelResidencia.setBorder(new javax.swing.border.TitledBorder("informações de residência"));
				// Grid plan for the cells below: columns 0, 2 and 4 hold labels, columns 1, 3 and
				// 5 hold their inputs, and rows 0 to 3 run top to bottom, so each label sits
				// directly left of its input.
				ivjCSIPanelResidencia.setLayout(new GridBagLayout());
				GridBagConstraints constraintsCSILabelEstadoResidencia = new GridBagConstraints();
				constraintsCSILabelEstadoResidencia.gridx = 0; constraintsCSILabelEstadoResidencia.gridy = 0;
				constraintsCSILabelEstadoResidencia.anchor = GridBagConstraints.WEST;
				// Insets follow one rule across this panel: only row 0 gets a 6 pixel top margin
				// and only column 0 a 6 pixel left margin, while every cell keeps 6 on bottom and
				// right. The gap between two neighbours is therefore 6 + 0 = 6 pixels rather than
				// 12, and the outer edge keeps 6 on all four sides.
				constraintsCSILabelEstadoResidencia.insets = new Insets(6, 6, 6, 6);
				getCSIPanelResidencia().add(getCSILabelEstadoResidencia(), constraintsCSILabelEstadoResidencia);

				GridBagConstraints constraintsCSILabelMunicipioResidencia = new GridBagConstraints();
				constraintsCSILabelMunicipioResidencia.gridx = 0; constraintsCSILabelMunicipioResidencia.gridy = 1;
				constraintsCSILabelMunicipioResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelMunicipioResidencia.insets = new Insets(0, 6, 6, 6);
				getCSIPanelResidencia().add(getCSILabelMunicipioResidencia(), constraintsCSILabelMunicipioResidencia);

				GridBagConstraints constraintsCSILabelLogradouroResidencia = new GridBagConstraints();
				constraintsCSILabelLogradouroResidencia.gridx = 0; constraintsCSILabelLogradouroResidencia.gridy = 2;
				constraintsCSILabelLogradouroResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelLogradouroResidencia.insets = new Insets(0, 6, 6, 6);
				getCSIPanelResidencia().add(getCSILabelLogradouroResidencia(), constraintsCSILabelLogradouroResidencia);

				GridBagConstraints constraintsCSILabelTelefoneResidencia = new GridBagConstraints();
				constraintsCSILabelTelefoneResidencia.gridx = 0; constraintsCSILabelTelefoneResidencia.gridy = 3;
				constraintsCSILabelTelefoneResidencia.anchor = GridBagConstraints.NORTHWEST;
				// weighty 1.0 on this label makes row 3 the only row that grows when the panel is
				// taller than needed, so rows 0 to 2 stay packed at the top. The NORTHWEST anchors
				// used across row 3 keep its components at the top of that stretched row.
				constraintsCSILabelTelefoneResidencia.weighty = 1.0;
				constraintsCSILabelTelefoneResidencia.insets = new Insets(0, 6, 6, 6);
				getCSIPanelResidencia().add(getCSILabelTelefoneResidencia(), constraintsCSILabelTelefoneResidencia);

				GridBagConstraints constraintsCSILabelCepResidencia = new GridBagConstraints();
				constraintsCSILabelCepResidencia.gridx = 2; constraintsCSILabelCepResidencia.gridy = 0;
				constraintsCSILabelCepResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelCepResidencia.insets = new Insets(6, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelCepResidencia(), constraintsCSILabelCepResidencia);

				GridBagConstraints constraintsCSILabelBairroResidencia = new GridBagConstraints();
				constraintsCSILabelBairroResidencia.gridx = 2; constraintsCSILabelBairroResidencia.gridy = 1;
				constraintsCSILabelBairroResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelBairroResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelBairroResidencia(), constraintsCSILabelBairroResidencia);

				GridBagConstraints constraintsCSILabelNumeroResidencia = new GridBagConstraints();
				constraintsCSILabelNumeroResidencia.gridx = 2; constraintsCSILabelNumeroResidencia.gridy = 2;
				constraintsCSILabelNumeroResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelNumeroResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelNumeroResidencia(), constraintsCSILabelNumeroResidencia);

				GridBagConstraints constraintsCSILabelRamalResidencia = new GridBagConstraints();
				constraintsCSILabelRamalResidencia.gridx = 2; constraintsCSILabelRamalResidencia.gridy = 3;
				constraintsCSILabelRamalResidencia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelRamalResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelRamalResidencia(), constraintsCSILabelRamalResidencia);

				GridBagConstraints constraintsCSILabelComplementoResidencia = new GridBagConstraints();
				// Columns 4 and 5 are filled only in rows 2 and 3; in row 0 they are covered by
				// the component that spans from column 3, and in row 1 they stay empty.
				constraintsCSILabelComplementoResidencia.gridx = 4; constraintsCSILabelComplementoResidencia.gridy = 2;
				constraintsCSILabelComplementoResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelComplementoResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelComplementoResidencia(), constraintsCSILabelComplementoResidencia);

				GridBagConstraints constraintsCSILabelSetorResidencia = new GridBagConstraints();
				constraintsCSILabelSetorResidencia.gridx = 4; constraintsCSILabelSetorResidencia.gridy = 3;
				constraintsCSILabelSetorResidencia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelSetorResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelSetorResidencia(), constraintsCSILabelSetorResidencia);

				GridBagConstraints constraintsCSIComboEstadoResidencia = new GridBagConstraints();
				constraintsCSIComboEstadoResidencia.gridx = 1; constraintsCSIComboEstadoResidencia.gridy = 0;
				// HORIZONTAL fill stretches the combo to the full width of column 1 instead of
				// leaving it at its preferred width.
				constraintsCSIComboEstadoResidencia.fill = GridBagConstraints.HORIZONTAL;
				// Inputs carry weightx 1.0 and labels carry none, so extra width is shared among
				// columns 1, 3 and 5 while label columns keep their preferred width. For example,
				// 90 spare pixels give each input column about 30.
				constraintsCSIComboEstadoResidencia.weightx = 1.0;
				constraintsCSIComboEstadoResidencia.insets = new Insets(6, 0, 6, 6);
				getCSIPanelResidencia().add(getCSIComboEstadoResidencia(), constraintsCSIComboEstadoResidencia);

				GridBagConstraints constraintsCSITextFieldTelefoneResidencia = new GridBagConstraints();
				constraintsCSITextFieldTelefoneResidencia.gridx = 1; constraintsCSITextFieldTelefoneResidencia.gridy = 3;
				constraintsCSITextFieldTelefoneResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldTelefoneResidencia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldTelefoneResidencia.weightx = 1.0;
				constraintsCSITextFieldTelefoneResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldTelefoneResidencia(), constraintsCSITextFieldTelefoneResidencia);

				GridBagConstraints constraintsCSITextFieldMunicipioResidencia = new GridBagConstraints();
				constraintsCSITextFieldMunicipioResidencia.gridx = 1; constraintsCSITextFieldMunicipioResidencia.gridy = 1;
				constraintsCSITextFieldMunicipioResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldMunicipioResidencia.weightx = 1.0;
				constraintsCSITextFieldMunicipioResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldMunicipioResidencia(), constraintsCSITextFieldMunicipioResidencia);

				GridBagConstraints constraintsCSITextFieldLogradouroResidencia = new GridBagConstraints();
				constraintsCSITextFieldLogradouroResidencia.gridx = 1; constraintsCSITextFieldLogradouroResidencia.gridy = 2;
				constraintsCSITextFieldLogradouroResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldLogradouroResidencia.weightx = 1.0;
				constraintsCSITextFieldLogradouroResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldLogradouroResidencia(), constraintsCSITextFieldLogradouroResidencia);

				GridBagConstraints constraintsCSITextFieldBairroResidencia = new GridBagConstraints();
				constraintsCSITextFieldBairroResidencia.gridx = 3; constraintsCSITextFieldBairroResidencia.gridy = 1;
				constraintsCSITextFieldBairroResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldBairroResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSITextFieldBairroResidencia.weightx = 1.0;
				constraintsCSITextFieldBairroResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldBairroResidencia(), constraintsCSITextFieldBairroResidencia);

				GridBagConstraints constraintsCSITextFieldNumeroResidencia = new GridBagConstraints();
				constraintsCSITextFieldNumeroResidencia.gridx = 3; constraintsCSITextFieldNumeroResidencia.gridy = 2;
				constraintsCSITextFieldNumeroResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNumeroResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSITextFieldNumeroResidencia.weightx = 1.0;
				constraintsCSITextFieldNumeroResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldNumeroResidencia(), constraintsCSITextFieldNumeroResidencia);

				GridBagConstraints constraintsCSITextFieldRamalResidencia = new GridBagConstraints();
				constraintsCSITextFieldRamalResidencia.gridx = 3; constraintsCSITextFieldRamalResidencia.gridy = 3;
				constraintsCSITextFieldRamalResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldRamalResidencia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldRamalResidencia.weightx = 1.0;
				constraintsCSITextFieldRamalResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldRamalResidencia(), constraintsCSITextFieldRamalResidencia);

				GridBagConstraints constraintsCSITextFieldComplementoResidencia = new GridBagConstraints();
				constraintsCSITextFieldComplementoResidencia.gridx = 5; constraintsCSITextFieldComplementoResidencia.gridy = 2;
				constraintsCSITextFieldComplementoResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldComplementoResidencia.weightx = 1.0;
				constraintsCSITextFieldComplementoResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldComplementoResidencia(), constraintsCSITextFieldComplementoResidencia);

				GridBagConstraints constraintsCSITextFieldSetorResidencia = new GridBagConstraints();
				constraintsCSITextFieldSetorResidencia.gridx = 5; constraintsCSITextFieldSetorResidencia.gridy = 3;
				constraintsCSITextFieldSetorResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldSetorResidencia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldSetorResidencia.weightx = 1.0;
				constraintsCSITextFieldSetorResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldSetorResidencia(), constraintsCSITextFieldSetorResidencia);

				GridBagConstraints constraintsCSIGenericBean2 = new GridBagConstraints();
				constraintsCSIGenericBean2.gridx = 3; constraintsCSIGenericBean2.gridy = 0;
				// gridwidth 0 equals GridBagConstraints.REMAINDER, so this component starts at
				// column 3 and spans to the last column of row 0, covering columns 3 to 5, where
				// row 0 has no other cell.
				constraintsCSIGenericBean2.gridwidth = 0;
				constraintsCSIGenericBean2.anchor = GridBagConstraints.WEST;
				// With weight but no fill, the spanned cells widen while the component keeps its
				// preferred size, held to the left edge by the WEST anchor.
				constraintsCSIGenericBean2.weightx = 1.0;
				constraintsCSIGenericBean2.insets = new Insets(6, 0, 6, 6);
				getCSIPanelResidencia().add(getCSIGenericBean2(), constraintsCSIGenericBean2);

			} catch (Throwable ivjExc) {
				// Any Throwable from building or from a child getter ends up here. Since the field
				// was already set, the next call returns the partly built panel and does not
				// retry. The field stays null only if the CSIPanel constructor itself threw, and
				// then a later call starts over.
				handleException(ivjExc);
			}
		}
		// Returns the cached panel, which is null only when its constructor failed.
		return ivjCSIPanelResidencia;
	}
	/**
	 * Constrói o painel com os dados de trabalho e renda do cliente.
	 * @return painel com os dados de trabalho e renda.
	 */
	private CSIPanel getCSIPanelSalario() {
		// Same lazy check as the address panel: the build runs only while the field is null.
		if (ivjCSIPanelSalario == null) {
			try {
				// As in the address panel, assigning the field first lets the getCSIPanelSalario()
				// calls in the adds below return this panel instead of recursing.
				ivjCSIPanelSalario = new CSIPanel();
				ivjCSIPanelSalario.setName("CSIPanelSalario");
				ivjCSIPanelSalario.setBorder(new javax.swing.border.TitledBorder(""));
				// Grid plan: column 0 holds labels for rows 0 to 2 and column 1 their inputs.
				// Columns 2 and 3 hold label and input pairs in rows 0 and 1, plus a checkbox in
				// row 2. Columns 4 and 5 hold pairs in rows 0 and 1 only.
				ivjCSIPanelSalario.setLayout(new GridBagLayout());
				GridBagConstraints constraintsCSILabelCarteiraProfissional = new GridBagConstraints();
				constraintsCSILabelCarteiraProfissional.gridx = 0; constraintsCSILabelCarteiraProfissional.gridy = 0;
				constraintsCSILabelCarteiraProfissional.anchor = GridBagConstraints.NORTHWEST;
				// Insets use the same rule as the address panel: a top margin only in row 0, a
				// left margin only in column 0, and 6 pixels on bottom and right everywhere.
				constraintsCSILabelCarteiraProfissional.insets = new Insets(6, 6, 6, 6);
				getCSIPanelSalario().add(getCSILabelCarteiraProfissional(), constraintsCSILabelCarteiraProfissional);

				GridBagConstraints constraintsCSILabelDataAdmissao = new GridBagConstraints();
				constraintsCSILabelDataAdmissao.gridx = 0; constraintsCSILabelDataAdmissao.gridy = 1;
				constraintsCSILabelDataAdmissao.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelDataAdmissao.insets = new Insets(0, 6, 6, 6);
				getCSIPanelSalario().add(getCSILabelDataAdmissao(), constraintsCSILabelDataAdmissao);

				GridBagConstraints constraintsCSILabelOutrasRendas = new GridBagConstraints();
				constraintsCSILabelOutrasRendas.gridx = 0; constraintsCSILabelOutrasRendas.gridy = 2;
				constraintsCSILabelOutrasRendas.anchor = GridBagConstraints.NORTHWEST;
				// weighty 1.0 makes row 2, the last row, absorb any extra height, so rows 0 and 1
				// stay at the top of the panel.
				constraintsCSILabelOutrasRendas.weighty = 1.0;
				constraintsCSILabelOutrasRendas.insets = new Insets(0, 6, 6, 6);
				getCSIPanelSalario().add(getCSILabelOutrasRendas(), constraintsCSILabelOutrasRendas);

				GridBagConstraints constraintsCSILabelSerie = new GridBagConstraints();
				constraintsCSILabelSerie.gridx = 2; constraintsCSILabelSerie.gridy = 0;
				// The NORTH anchor centres this label horizontally at the top of its cell. Column
				// 2 can be wider than the label, because the other label in that column and the
				// spanning checkbox also size it, so the label may not hug the left edge as the
				// NORTHWEST labels do.
				constraintsCSILabelSerie.anchor = GridBagConstraints.NORTH;
				constraintsCSILabelSerie.insets = new Insets(6, 0, 6, 6);
				getCSIPanelSalario().add(getCSILabelSerie(), constraintsCSILabelSerie);

				GridBagConstraints constraintsCSILabelSalario = new GridBagConstraints();
				constraintsCSILabelSalario.gridx = 2; constraintsCSILabelSalario.gridy = 1;
				constraintsCSILabelSalario.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelSalario.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSILabelSalario(), constraintsCSILabelSalario);

				GridBagConstraints constraintsCSILabelCargo = new GridBagConstraints();
				constraintsCSILabelCargo.gridx = 4; constraintsCSILabelCargo.gridy = 0;
				constraintsCSILabelCargo.anchor = GridBagConstraints.NORTH;
				constraintsCSILabelCargo.insets = new Insets(6, 0, 6, 6);
				getCSIPanelSalario().add(getCSILabelCargo(), constraintsCSILabelCargo);

				GridBagConstraints constraintsCSILabelRef = new GridBagConstraints();
				constraintsCSILabelRef.gridx = 4; constraintsCSILabelRef.gridy = 1;
				constraintsCSILabelRef.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelRef.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSILabelRef(), constraintsCSILabelRef);

				GridBagConstraints constraintsCSITextFieldCarteiraProfissional = new GridBagConstraints();
				constraintsCSITextFieldCarteiraProfissional.gridx = 1; constraintsCSITextFieldCarteiraProfissional.gridy = 0;
				constraintsCSITextFieldCarteiraProfissional.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldCarteiraProfissional.anchor = GridBagConstraints.NORTH;
				constraintsCSITextFieldCarteiraProfissional.weightx = 1.0;
				constraintsCSITextFieldCarteiraProfissional.insets = new Insets(6, 0, 6, 6);
				getCSIPanelSalario().add(getCSITextFieldCarteiraProfissional(), constraintsCSITextFieldCarteiraProfissional);

				GridBagConstraints constraintsCSIMoneyOutrasRendas = new GridBagConstraints();
				// This money input shares row 2 with its label. Row 2 takes the spare height, and
				// the NORTHWEST anchor keeps the input at the top.
				constraintsCSIMoneyOutrasRendas.gridx = 1; constraintsCSIMoneyOutrasRendas.gridy = 2;
				constraintsCSIMoneyOutrasRendas.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIMoneyOutrasRendas.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIMoneyOutrasRendas.weightx = 1.0;
				constraintsCSIMoneyOutrasRendas.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSIMoneyOutrasRendas(), constraintsCSIMoneyOutrasRendas);

				GridBagConstraints constraintsCSITextFieldSerie = new GridBagConstraints();
				constraintsCSITextFieldSerie.gridx = 3; constraintsCSITextFieldSerie.gridy = 0;
				constraintsCSITextFieldSerie.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldSerie.anchor = GridBagConstraints.NORTH;
				constraintsCSITextFieldSerie.weightx = 1.0;
				constraintsCSITextFieldSerie.insets = new Insets(6, 0, 6, 6);
				getCSIPanelSalario().add(getCSITextFieldSerie(), constraintsCSITextFieldSerie);

				GridBagConstraints constraintsCSITextFieldCargo = new GridBagConstraints();
				constraintsCSITextFieldCargo.gridx = 5; constraintsCSITextFieldCargo.gridy = 0;
				constraintsCSITextFieldCargo.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldCargo.anchor = GridBagConstraints.NORTH;
				constraintsCSITextFieldCargo.weightx = 1.0;
				constraintsCSITextFieldCargo.insets = new Insets(6, 0, 6, 6);
				getCSIPanelSalario().add(getCSITextFieldCargo(), constraintsCSITextFieldCargo);

				GridBagConstraints constraintsCSITextFieldRef = new GridBagConstraints();
				constraintsCSITextFieldRef.gridx = 5; constraintsCSITextFieldRef.gridy = 1;
				constraintsCSITextFieldRef.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldRef.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldRef.weightx = 1.0;
				constraintsCSITextFieldRef.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSITextFieldRef(), constraintsCSITextFieldRef);

				GridBagConstraints constraintsCSIDateDataAdmissao = new GridBagConstraints();
				// The order of add calls does not decide placement, because every cell sets gridx
				// and gridy explicitly. This date input lands in column 1, row 1 even though it is
				// added after the inputs of columns 3 and 5.
				constraintsCSIDateDataAdmissao.gridx = 1; constraintsCSIDateDataAdmissao.gridy = 1;
				constraintsCSIDateDataAdmissao.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIDateDataAdmissao.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIDateDataAdmissao.weightx = 1.0;
				constraintsCSIDateDataAdmissao.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSIDateDataAdmissao(), constraintsCSIDateDataAdmissao);

				GridBagConstraints constraintsCSICheckBoxComprovante = new GridBagConstraints();
				constraintsCSICheckBoxComprovante.gridx = 2; constraintsCSICheckBoxComprovante.gridy = 2;
				// gridwidth 2 lets the checkbox span columns 2 and 3 of row 2 in place of a label
				// and input pair. Without weightx it adds no extra stretch to those columns, and
				// HORIZONTAL fill makes it as wide as the two columns together.
				constraintsCSICheckBoxComprovante.gridwidth = 2;
				constraintsCSICheckBoxComprovante.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSICheckBoxComprovante.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICheckBoxComprovante.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSICheckBoxComprovante(), constraintsCSICheckBoxComprovante);

				GridBagConstraints constraintsCSIMoneySalario = new GridBagConstraints();
				// Placed in column 3 beside its label in column 2, row 1. Its weightx joins the
				// other inputs in sharing extra width.
				constraintsCSIMoneySalario.gridx = 3; constraintsCSIMoneySalario.gridy = 1;
				constraintsCSIMoneySalario.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIMoneySalario.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIMoneySalario.weightx = 1.0;
				constraintsCSIMoneySalario.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSIMoneySalario(), constraintsCSIMoneySalario);

			} catch (Throwable ivjExc) {
				// As in the address panel, a failure here leaves the field set, so later calls
				// return the partly filled panel without rebuilding it.
				handleException(ivjExc);
			}
		}
		// Returns the cached panel, which is null only if the CSIPanel constructor threw before
		// the assignment.
		return ivjCSIPanelSalario;
	}
}
