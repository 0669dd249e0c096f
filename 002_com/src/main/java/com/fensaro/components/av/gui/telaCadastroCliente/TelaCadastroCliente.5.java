package com.fensaro.components.av.gui.telaCadastroCliente;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.gui.basicComponents.CSIPanel;

public class TelaCadastroCliente extends CSIGuiAssistenteVendas {

	private CSIPanel ivjCSIPanelInformacoesAdicionaisCliente = null;

	private CSIPanel ivjCSIPanelInformacoesCliente = null;

	/**
	 * Lazily builds the additional-information panel on first call and returns the cached instance
	 * on every later call. The field is assigned before any child is added, so the
	 * getCSIPanelInformacoesAdicionaisCliente() calls inside the block return this same instance
	 * instead of recursing without end. Moving the assignment after the add calls would cause a
	 * stack overflow.
	 */
	private CSIPanel getCSIPanelInformacoesAdicionaisCliente() {
		if (ivjCSIPanelInformacoesAdicionaisCliente == null) {
			// Any Throwable, including Errors, goes to handleException. The field is already
			// non-null by then, so a failure leaves a partly filled panel that is returned now and
			// on every later call, and it is never rebuilt.
			try {
				ivjCSIPanelInformacoesAdicionaisCliente = new CSIPanel();
				ivjCSIPanelInformacoesAdicionaisCliente.setName("CSIPanelInformacoesAdicionaisCliente");
				// The TitledBorder has an empty title, so it draws only the frame.
				ivjCSIPanelInformacoesAdicionaisCliente.setBorder(new javax.swing.border.TitledBorder(""));
				ivjCSIPanelInformacoesAdicionaisCliente.setLayout(new java.awt.GridBagLayout());

				// The layout is a label column at gridx 0 with fields from gridx 1 on, one row per
				// gridy 0 to 6. Only the first row has a top inset of 6. Later rows use top 0 and
				// rely on the previous row's bottom inset of 6, so the vertical gap stays 6 px
				// rather than 12.
				java.awt.GridBagConstraints constraintsCSILabelNome = new java.awt.GridBagConstraints();
				constraintsCSILabelNome.gridx = 0; constraintsCSILabelNome.gridy = 0;
				constraintsCSILabelNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNome.insets = new java.awt.Insets(6, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNome(), constraintsCSILabelNome);

				java.awt.GridBagConstraints constraintsCSILabelNomeDoPai = new java.awt.GridBagConstraints();
				constraintsCSILabelNomeDoPai.gridx = 0; constraintsCSILabelNomeDoPai.gridy = 1;
				constraintsCSILabelNomeDoPai.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeDoPai.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNomeDoPai(), constraintsCSILabelNomeDoPai);

				java.awt.GridBagConstraints constraintsCSILabelNomeDaMae = new java.awt.GridBagConstraints();
				constraintsCSILabelNomeDaMae.gridx = 0; constraintsCSILabelNomeDaMae.gridy = 2;
				constraintsCSILabelNomeDaMae.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeDaMae.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNomeDaMae(), constraintsCSILabelNomeDaMae);

				java.awt.GridBagConstraints constraintsCSILabelNaturalidade = new java.awt.GridBagConstraints();
				constraintsCSILabelNaturalidade.gridx = 0; constraintsCSILabelNaturalidade.gridy = 3;
				constraintsCSILabelNaturalidade.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNaturalidade.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNaturalidade(), constraintsCSILabelNaturalidade);

				java.awt.GridBagConstraints constraintsCSILabelDataNascimento = new java.awt.GridBagConstraints();
				constraintsCSILabelDataNascimento.gridx = 0; constraintsCSILabelDataNascimento.gridy = 4;
				constraintsCSILabelDataNascimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelDataNascimento.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelDataNascimento(), constraintsCSILabelDataNascimento);

				java.awt.GridBagConstraints constraintsCSILabelNumeroDependentes = new java.awt.GridBagConstraints();
				constraintsCSILabelNumeroDependentes.gridx = 0; constraintsCSILabelNumeroDependentes.gridy = 5;
				constraintsCSILabelNumeroDependentes.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNumeroDependentes.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNumeroDependentes(), constraintsCSILabelNumeroDependentes);

				// Only this last-row label has weighty 1.0, so all extra vertical space goes to
				// row 6. NORTHWEST keeps the label at the top of that row, which keeps the form
				// packed upward. Removing the weight would centre every row vertically in a tall
				// panel.
				java.awt.GridBagConstraints constraintsCSILabelAmortizacaoAluguel = new java.awt.GridBagConstraints();
				constraintsCSILabelAmortizacaoAluguel.gridx = 0; constraintsCSILabelAmortizacaoAluguel.gridy = 6;
				constraintsCSILabelAmortizacaoAluguel.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelAmortizacaoAluguel.weighty = 1.0;
				constraintsCSILabelAmortizacaoAluguel.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelAmortizacaoAluguel(), constraintsCSILabelAmortizacaoAluguel);

				// Fields use a left inset of 0 because the label to their left already has a right
				// inset of 6, which gives a 6 px gap between label and field.
				java.awt.GridBagConstraints constraintsCSITextFieldNome = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNome.gridx = 1; constraintsCSITextFieldNome.gridy = 0;
				// gridwidth 6 spans columns 1 to 6, so the name, father and mother fields run
				// across the full width under the mixed columns of rows 3 to 5.
				constraintsCSITextFieldNome.gridwidth = 6;
				constraintsCSITextFieldNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNome.weightx = 1.0;
				constraintsCSITextFieldNome.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNome(), constraintsCSITextFieldNome);

				java.awt.GridBagConstraints constraintsCSITextFieldNomePai = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNomePai.gridx = 1; constraintsCSITextFieldNomePai.gridy = 1;
				constraintsCSITextFieldNomePai.gridwidth = 6;
				constraintsCSITextFieldNomePai.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNomePai.weightx = 1.0;
				constraintsCSITextFieldNomePai.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNomePai(), constraintsCSITextFieldNomePai);

				java.awt.GridBagConstraints constraintsCSITextFieldNomeMae = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNomeMae.gridx = 1; constraintsCSITextFieldNomeMae.gridy = 2;
				constraintsCSITextFieldNomeMae.gridwidth = 6;
				constraintsCSITextFieldNomeMae.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNomeMae.weightx = 1.0;
				constraintsCSITextFieldNomeMae.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNomeMae(), constraintsCSITextFieldNomeMae);

				// This field has no weightx and stays in column 1 only. Its width comes from the
				// column, which the weighted fields on other rows widen.
				java.awt.GridBagConstraints constraintsCSITextFieldNaturalidade = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNaturalidade.gridx = 1; constraintsCSITextFieldNaturalidade.gridy = 3;
				constraintsCSITextFieldNaturalidade.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNaturalidade.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldNaturalidade.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNaturalidade(), constraintsCSITextFieldNaturalidade);

				// This field spans columns 3 and 4. Column 4 also holds the sex panel and the
				// residence-time panel, so changing this span shifts their alignment.
				java.awt.GridBagConstraints constraintsCSITextFieldNacionalidade = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNacionalidade.gridx = 3; constraintsCSITextFieldNacionalidade.gridy = 3;
				constraintsCSITextFieldNacionalidade.gridwidth = 2;
				constraintsCSITextFieldNacionalidade.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNacionalidade.weightx = 1.0;
				constraintsCSITextFieldNacionalidade.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNacionalidade(), constraintsCSITextFieldNacionalidade);

				java.awt.GridBagConstraints constraintsCSIDateDataNascimento = new java.awt.GridBagConstraints();
				constraintsCSIDateDataNascimento.gridx = 1; constraintsCSIDateDataNascimento.gridy = 4;
				constraintsCSIDateDataNascimento.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIDateDataNascimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIDateDataNascimento.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSIDateDataNascimento(), constraintsCSIDateDataNascimento);

				// The marital-status combo sits in column 3, sharing the column with the
				// nationality field above it, so the two line up.
				java.awt.GridBagConstraints constraintsCSIComboEstadoCivil = new java.awt.GridBagConstraints();
				constraintsCSIComboEstadoCivil.gridx = 3; constraintsCSIComboEstadoCivil.gridy = 4;
				constraintsCSIComboEstadoCivil.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIComboEstadoCivil.weightx = 1.0;
				constraintsCSIComboEstadoCivil.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSIComboEstadoCivil(), constraintsCSIComboEstadoCivil);

				java.awt.GridBagConstraints constraintsCSITextFieldNumeroDependentes = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNumeroDependentes.gridx = 1; constraintsCSITextFieldNumeroDependentes.gridy = 5;
				constraintsCSITextFieldNumeroDependentes.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNumeroDependentes.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldNumeroDependentes.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNumeroDependentes(), constraintsCSITextFieldNumeroDependentes);

				java.awt.GridBagConstraints constraintsCSILabelNacionalidade = new java.awt.GridBagConstraints();
				constraintsCSILabelNacionalidade.gridx = 2; constraintsCSILabelNacionalidade.gridy = 3;
				constraintsCSILabelNacionalidade.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNacionalidade.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNacionalidade(), constraintsCSILabelNacionalidade);

				java.awt.GridBagConstraints constraintsCSILabelEstadoCivil = new java.awt.GridBagConstraints();
				constraintsCSILabelEstadoCivil.gridx = 2; constraintsCSILabelEstadoCivil.gridy = 4;
				constraintsCSILabelEstadoCivil.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelEstadoCivil.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelEstadoCivil(), constraintsCSILabelEstadoCivil);

				// The checkbox spans columns 2 and 3, so it sits under the nationality and
				// marital-status labels and the fields beside them.
				java.awt.GridBagConstraints constraintsCSICheckBoxResidenciaPropria = new java.awt.GridBagConstraints();
				constraintsCSICheckBoxResidenciaPropria.gridx = 2; constraintsCSICheckBoxResidenciaPropria.gridy = 5;
				constraintsCSICheckBoxResidenciaPropria.gridwidth = 2;
				constraintsCSICheckBoxResidenciaPropria.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSICheckBoxResidenciaPropria.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSICheckBoxResidenciaPropria(), constraintsCSICheckBoxResidenciaPropria);

				// The anchor is NORTHWEST to match the row 6 label. That row takes the extra
				// height, and a centred anchor would drop the field away from its label.
				java.awt.GridBagConstraints constraintsCSIMoneyAmortizacaoAluguel = new java.awt.GridBagConstraints();
				constraintsCSIMoneyAmortizacaoAluguel.gridx = 1; constraintsCSIMoneyAmortizacaoAluguel.gridy = 6;
				constraintsCSIMoneyAmortizacaoAluguel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIMoneyAmortizacaoAluguel.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIMoneyAmortizacaoAluguel.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSIMoneyAmortizacaoAluguel(), constraintsCSIMoneyAmortizacaoAluguel);

				// The sex panel starts at column 4 and spans 4 columns, beyond the 6 columns the
				// name field uses. It fills BOTH with no insets, so its own contents set the
				// spacing on the right edge.
				java.awt.GridBagConstraints constraintscsiPanelSexo = new java.awt.GridBagConstraints();
				constraintscsiPanelSexo.gridx = 4; constraintscsiPanelSexo.gridy = 4;
				constraintscsiPanelSexo.gridwidth = 4;
				constraintscsiPanelSexo.fill = java.awt.GridBagConstraints.BOTH;
				getCSIPanelInformacoesAdicionaisCliente().add(getcsiPanelSexo(), constraintscsiPanelSexo);

				// This panel has no gridwidth, so it takes only column 4. Because there are no
				// insets, the spacing comes from its contents.
				java.awt.GridBagConstraints constraintsCSIPanelTempoResidencia = new java.awt.GridBagConstraints();
				constraintsCSIPanelTempoResidencia.gridx = 4; constraintsCSIPanelTempoResidencia.gridy = 5;
				constraintsCSIPanelTempoResidencia.fill = java.awt.GridBagConstraints.BOTH;
				getCSIPanelInformacoesAdicionaisCliente().add(getCSIPanelTempoResidencia(), constraintsCSIPanelTempoResidencia);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelInformacoesAdicionaisCliente;
	}

	/**
	 * Lazily builds the top panel on first call and returns the same instance afterwards. As in
	 * the other getter, the field is assigned before the children are added, so the
	 * getCSIPanelInformacoesCliente() calls below return this instance rather than recursing.
	 */
	private CSIPanel getCSIPanelInformacoesCliente() {
		if (ivjCSIPanelInformacoesCliente == null) {
			try {
				ivjCSIPanelInformacoesCliente = new CSIPanel();
				ivjCSIPanelInformacoesCliente.setName("CSIPanelInformacoesCliente");
				ivjCSIPanelInformacoesCliente.setBorder(new javax.swing.border.TitledBorder(""));
				ivjCSIPanelInformacoesCliente.setLayout(new java.awt.GridBagLayout());

				// Row 0 uses a bottom inset of 0 and row 1 a top inset of 6, so the two rows are 6
				// px apart.
				java.awt.GridBagConstraints constraintsCSILabelCpf = new java.awt.GridBagConstraints();
				constraintsCSILabelCpf.gridx = 0; constraintsCSILabelCpf.gridy = 0;
				constraintsCSILabelCpf.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelCpf.insets = new java.awt.Insets(6, 6, 0, 6);
				getCSIPanelInformacoesCliente().add(getCSILabelCpf(), constraintsCSILabelCpf);

				java.awt.GridBagConstraints constraintsCSILabelRg = new java.awt.GridBagConstraints();
				constraintsCSILabelRg.gridx = 0; constraintsCSILabelRg.gridy = 1;
				// Only row 1 has weighty 1.0, so it absorbs all extra height. Every component in
				// that row is anchored NORTH or NORTHWEST to stay aligned with the top of the row
				// instead of being centred.
				constraintsCSILabelRg.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelRg.weighty = 1.0;
				constraintsCSILabelRg.insets = new java.awt.Insets(6, 6, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSILabelRg(), constraintsCSILabelRg);

				// Columns 2 and 4 hold labels and columns 1, 3 and 5 hold the fields that follow
				// them.
				java.awt.GridBagConstraints constraintsCSILabelCartaoBonzao = new java.awt.GridBagConstraints();
				constraintsCSILabelCartaoBonzao.gridx = 2; constraintsCSILabelCartaoBonzao.gridy = 0;
				constraintsCSILabelCartaoBonzao.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelCartaoBonzao.insets = new java.awt.Insets(6, 0, 0, 6);
				getCSIPanelInformacoesCliente().add(getCSILabelCartaoBonzao(), constraintsCSILabelCartaoBonzao);

				java.awt.GridBagConstraints constraintsCSILabelOrgaoExpedidor = new java.awt.GridBagConstraints();
				constraintsCSILabelOrgaoExpedidor.gridx = 2; constraintsCSILabelOrgaoExpedidor.gridy = 1;
				constraintsCSILabelOrgaoExpedidor.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelOrgaoExpedidor.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSILabelOrgaoExpedidor(), constraintsCSILabelOrgaoExpedidor);

				java.awt.GridBagConstraints constraintsCSILabelDataExpedicao = new java.awt.GridBagConstraints();
				constraintsCSILabelDataExpedicao.gridx = 4; constraintsCSILabelDataExpedicao.gridy = 1;
				constraintsCSILabelDataExpedicao.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelDataExpedicao.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSILabelDataExpedicao(), constraintsCSILabelDataExpedicao);

				// The CPF field has weightx but no fill. Its column grows, but the field keeps its
				// preferred width and stays anchored WEST.
				java.awt.GridBagConstraints constraintsCSITextFieldCpf = new java.awt.GridBagConstraints();
				constraintsCSITextFieldCpf.gridx = 1; constraintsCSITextFieldCpf.gridy = 0;
				constraintsCSITextFieldCpf.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldCpf.weightx = 1.0;
				constraintsCSITextFieldCpf.insets = new java.awt.Insets(6, 0, 0, 6);
				getCSIPanelInformacoesCliente().add(getCSITextFieldCpf(), constraintsCSITextFieldCpf);

				// The field spans columns 3 and 4, so its right edge lines up with the
				// date-of-issue label in column 4 of the next row.
				java.awt.GridBagConstraints constraintsCSITextFieldCartaoBonzao = new java.awt.GridBagConstraints();
				constraintsCSITextFieldCartaoBonzao.gridx = 3; constraintsCSITextFieldCartaoBonzao.gridy = 0;
				constraintsCSITextFieldCartaoBonzao.gridwidth = 2;
				constraintsCSITextFieldCartaoBonzao.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldCartaoBonzao.weightx = 1.0;
				constraintsCSITextFieldCartaoBonzao.insets = new java.awt.Insets(6, 0, 0, 6);
				getCSIPanelInformacoesCliente().add(getCSITextFieldCartaoBonzao(), constraintsCSITextFieldCartaoBonzao);

				java.awt.GridBagConstraints constraintsCSITextFieldRg = new java.awt.GridBagConstraints();
				constraintsCSITextFieldRg.gridx = 1; constraintsCSITextFieldRg.gridy = 1;
				constraintsCSITextFieldRg.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldRg.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSITextFieldRg.weightx = 1.0;
				constraintsCSITextFieldRg.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSITextFieldRg(), constraintsCSITextFieldRg);

				java.awt.GridBagConstraints constraintsCSITextFieldOrgaoExpedidor = new java.awt.GridBagConstraints();
				constraintsCSITextFieldOrgaoExpedidor.gridx = 3; constraintsCSITextFieldOrgaoExpedidor.gridy = 1;
				constraintsCSITextFieldOrgaoExpedidor.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldOrgaoExpedidor.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSITextFieldOrgaoExpedidor.weightx = 1.0;
				constraintsCSITextFieldOrgaoExpedidor.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSITextFieldOrgaoExpedidor(), constraintsCSITextFieldOrgaoExpedidor);

				// There is no fill, so the date component keeps its preferred size. It is anchored
				// NORTHWEST in column 5, the only component in that column.
				java.awt.GridBagConstraints constraintsCSIDateDataExpedicao = new java.awt.GridBagConstraints();
				constraintsCSIDateDataExpedicao.gridx = 5; constraintsCSIDateDataExpedicao.gridy = 1;
				constraintsCSIDateDataExpedicao.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIDateDataExpedicao.weightx = 1.0;
				constraintsCSIDateDataExpedicao.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSIDateDataExpedicao(), constraintsCSIDateDataExpedicao);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelInformacoesCliente;
	}

}
