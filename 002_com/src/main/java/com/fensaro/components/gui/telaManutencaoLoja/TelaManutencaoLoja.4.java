package com.fensaro.components.gui.telaManutencaoLoja;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class TelaManutencaoLoja extends CSIManutencaoCadastro {

	private CSIPanel ivjpanelComponents = null;


	/*
	 * Builds the components panel of the store maintenance screen, placing the
	 * labels and fields in a grid.
	 */
	private CSIPanel getpanelComponents() {
		if (ivjpanelComponents == null) {
			try {
				// The field is assigned before any of the add calls below. Each add calls
				// getpanelComponents() again, and those nested calls find the field non-null and
				// return this same panel instead of recursing without end. Keep this assignment
				// first.
				ivjpanelComponents = new CSIPanel();
				ivjpanelComponents.setName("panelComponents");
				ivjpanelComponents.setLayout(new GridBagLayout());
				// The bounds only take effect if the parent container places children by absolute
				// coordinates. Inside this panel, the GridBagLayout positions every child.
				ivjpanelComponents.setBounds(6, 4, 815, 331);

				// labelNome
				GridBagConstraints constraintslabelNome = new GridBagConstraints();
				constraintslabelNome.gridx = 0;
				constraintslabelNome.gridy = 3;
				constraintslabelNome.anchor = GridBagConstraints.NORTHWEST;
				// Rows after the first get a top inset of 6 to separate them vertically. The right
				// inset of 12 keeps a gap before the next column.
				constraintslabelNome.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlabelNome(), constraintslabelNome);

				// labelNomeFantasia
				GridBagConstraints constraintslabelNomeFantasia = new GridBagConstraints();
				constraintslabelNomeFantasia.gridx = 0;
				constraintslabelNomeFantasia.gridy = 4;
				constraintslabelNomeFantasia.anchor = GridBagConstraints.NORTHWEST;
				constraintslabelNomeFantasia.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlabelNomeFantasia(), constraintslabelNomeFantasia);

				// textNome
				GridBagConstraints constraintstextNome = new GridBagConstraints();
				constraintstextNome.gridx = 1;
				constraintstextNome.gridy = 3;
				// A width of 4 covers columns 1 to 4, so the field ends just before the right-hand
				// labels in column 5. Widening it would overlap those labels on rows that use
				// column 5.
				constraintstextNome.gridwidth = 4;
				constraintstextNome.anchor = GridBagConstraints.NORTHWEST;
				constraintstextNome.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettextNome(), constraintstextNome);

				// textNomeFantasia
				GridBagConstraints constraintstextNomeFantasia = new GridBagConstraints();
				constraintstextNomeFantasia.gridx = 1;
				constraintstextNomeFantasia.gridy = 4;
				constraintstextNomeFantasia.gridwidth = 4;
				constraintstextNomeFantasia.anchor = GridBagConstraints.NORTHWEST;
				constraintstextNomeFantasia.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettextNomeFantasia(), constraintstextNomeFantasia);

				// lblDataCadastro
				GridBagConstraints constraintslblDataCadastro = new GridBagConstraints();
				constraintslblDataCadastro.gridx = 0;
				constraintslblDataCadastro.gridy = 0;
				constraintslblDataCadastro.anchor = GridBagConstraints.NORTHWEST;
				// Row 0 is the top row, so its top inset is 0 where the other rows use 6.
				constraintslblDataCadastro.insets = new java.awt.Insets(0, 0, 0, 12);
				getpanelComponents().add(getlblDataCadastro(), constraintslblDataCadastro);

				// TxT Data Cadastro
				GridBagConstraints constraintstxtDataCadastro = new GridBagConstraints();
				constraintstxtDataCadastro.gridx = 1;
				constraintstxtDataCadastro.gridy = 0;
				constraintstxtDataCadastro.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtDataCadastro.insets = new java.awt.Insets(0, 0, 0, 12);
				getpanelComponents().add(gettxtDataCadastro(), constraintstxtDataCadastro);
				// lblDataAtualizacao
				GridBagConstraints constraintslblDataAtualizacao = new GridBagConstraints();
				constraintslblDataAtualizacao.gridx = 5;
				constraintslblDataAtualizacao.gridy = 0;
				constraintslblDataAtualizacao.anchor = GridBagConstraints.NORTHWEST;
				// Labels in column 5 get a left inset of 6 to separate them from the field ending
				// in column 4.
				constraintslblDataAtualizacao.insets = new java.awt.Insets(0, 6, 0, 12);
				getpanelComponents().add(getlblDataAtualizacao(), constraintslblDataAtualizacao);
				// TxT Data Atualizacao
				GridBagConstraints constraintstxtDataAtualizacao = new GridBagConstraints();
				constraintstxtDataAtualizacao.gridx = 6;
				constraintstxtDataAtualizacao.gridy = 0;
				constraintstxtDataAtualizacao.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtDataAtualizacao.insets = new java.awt.Insets(0, 0, 0, 12);
				getpanelComponents().add(gettxtDataAtualizacao(), constraintstxtDataAtualizacao);
				// textCGC
				GridBagConstraints constraintstxtCGC = new GridBagConstraints();
				constraintstxtCGC.gridx = 1;
				constraintstxtCGC.gridy = 1;
				constraintstxtCGC.gridwidth = 4;
				constraintstxtCGC.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtCGC.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtCGC(), constraintstxtCGC);

				// labelCGC
				GridBagConstraints constraintslblCGC = new GridBagConstraints();
				constraintslblCGC.gridx = 0;
				constraintslblCGC.gridy = 1;
				constraintslblCGC.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCGC.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblCGC(), constraintslblCGC);
				// labelLogradouro
				GridBagConstraints constraintslblLogradouro = new GridBagConstraints();
				constraintslblLogradouro.gridx = 0;
				constraintslblLogradouro.gridy = 7;
				constraintslblLogradouro.anchor = GridBagConstraints.NORTHWEST;
				constraintslblLogradouro.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblLogradouro(), constraintslblLogradouro);

				// labelBairro
				GridBagConstraints constraintslblBairro = new GridBagConstraints();
				constraintslblBairro.gridx = 0;
				constraintslblBairro.gridy = 8;
				constraintslblBairro.anchor = GridBagConstraints.NORTHWEST;
				constraintslblBairro.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblBairro(), constraintslblBairro);

				// labelCidade
				GridBagConstraints constraintslblCidade = new GridBagConstraints();
				constraintslblCidade.gridx = 5;
				constraintslblCidade.gridy = 8;
				constraintslblCidade.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCidade.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblCidade(), constraintslblCidade);

				// labelEstado
				GridBagConstraints constraintslblEstado = new GridBagConstraints();
				constraintslblEstado.gridx = 0;
				constraintslblEstado.gridy = 9;
				constraintslblEstado.anchor = GridBagConstraints.NORTHWEST;
				constraintslblEstado.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblEstado(), constraintslblEstado);

				// textLogradouro
				GridBagConstraints constraintstxtLogradouro = new GridBagConstraints();
				constraintstxtLogradouro.gridx = 1;
				constraintstxtLogradouro.gridy = 7;
				constraintstxtLogradouro.gridwidth = 4;
				constraintstxtLogradouro.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtLogradouro.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtLogradouro(), constraintstxtLogradouro);

				// textBairro
				GridBagConstraints constraintstxtBairro = new GridBagConstraints();
				constraintstxtBairro.gridx = 1;
				constraintstxtBairro.gridy = 8;
				// Some fields span only columns 1 to 2. This leaves columns 3 and 4 of these rows
				// empty.
				constraintstxtBairro.gridwidth = 2;
				constraintstxtBairro.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtBairro.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtBairro(), constraintstxtBairro);

				// textCidade
				GridBagConstraints constraintstxtCidade = new GridBagConstraints();
				constraintstxtCidade.gridx = 6;
				constraintstxtCidade.gridy = 8;
				constraintstxtCidade.gridwidth = 3;
				constraintstxtCidade.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtCidade.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtCidade(), constraintstxtCidade);

				// labelNumero
				GridBagConstraints constraintslblNumero = new GridBagConstraints();
				constraintslblNumero.gridx = 5;
				constraintslblNumero.gridy = 7;
				constraintslblNumero.anchor = GridBagConstraints.NORTHWEST;
				constraintslblNumero.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblNumero(), constraintslblNumero);

				// cbEstado
				GridBagConstraints constraintscbEstado = new GridBagConstraints();
				constraintscbEstado.gridx = 1;
				constraintscbEstado.gridy = 9;
				constraintscbEstado.gridwidth = 3;
				constraintscbEstado.anchor = GridBagConstraints.NORTHWEST;
				// The right inset here is 4 rather than the usual 12.
				constraintscbEstado.insets = new java.awt.Insets(6, 0, 0, 4);
				getpanelComponents().add(getcbEstado(), constraintscbEstado);

				// labelPais
				GridBagConstraints constraintslblPais = new GridBagConstraints();
				constraintslblPais.gridx = 5;
				constraintslblPais.gridy = 9;
				constraintslblPais.anchor = GridBagConstraints.NORTHWEST;
				constraintslblPais.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblPais(), constraintslblPais);

				// cbPais
				GridBagConstraints constraintscbPais = new GridBagConstraints();
				constraintscbPais.gridx = 6;
				constraintscbPais.gridy = 9;
				constraintscbPais.gridwidth = 3;
				constraintscbPais.anchor = GridBagConstraints.NORTHWEST;
				constraintscbPais.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getcbPais(), constraintscbPais);

				// labelCEP
				GridBagConstraints constraintslblCEP = new GridBagConstraints();
				constraintslblCEP.gridx = 0;
				constraintslblCEP.gridy = 10;
				constraintslblCEP.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCEP.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblCEP(), constraintslblCEP);

				// textCEP
				GridBagConstraints constraintstxtCEP = new GridBagConstraints();
				constraintstxtCEP.gridx = 1;
				constraintstxtCEP.gridy = 10;
				constraintstxtCEP.gridwidth = 2;
				constraintstxtCEP.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtCEP.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtCEP(), constraintstxtCEP);

				// labelMnemonico
				GridBagConstraints constraintslblMnemonico = new GridBagConstraints();
				constraintslblMnemonico.gridx = 5;
				constraintslblMnemonico.gridy = 1;
				constraintslblMnemonico.anchor = GridBagConstraints.NORTHWEST;
				constraintslblMnemonico.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblMnemonico(), constraintslblMnemonico);

				// textMnemonico
				GridBagConstraints constraintstxtMnemonico = new GridBagConstraints();
				constraintstxtMnemonico.gridx = 6;
				constraintstxtMnemonico.gridy = 1;
				constraintstxtMnemonico.gridwidth = 3;
				constraintstxtMnemonico.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtMnemonico.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtMnemonico(), constraintstxtMnemonico);

				// lblAgencia
				GridBagConstraints constraintslblAgencia = new GridBagConstraints();
				constraintslblAgencia.gridx = 0;
				constraintslblAgencia.gridy = 11;
				constraintslblAgencia.anchor = GridBagConstraints.WEST;
				// The bank account components in rows 11 and 12 are added with their own anchors
				// and fill, but all of them are removed again at the end of this method.
				constraintslblAgencia.insets = new java.awt.Insets(6, 0, 0, 0);
				getpanelComponents().add(getlblAgencia(), constraintslblAgencia);
				// txtAgencia
				GridBagConstraints constraintstxtAgencia = new GridBagConstraints();
				constraintstxtAgencia.gridx = 1;
				constraintstxtAgencia.gridy = 11;
				constraintstxtAgencia.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtAgencia.anchor = GridBagConstraints.WEST;
				constraintstxtAgencia.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtAgencia(), constraintstxtAgencia);

				// lblbanco
				GridBagConstraints constraintslblbanco = new GridBagConstraints();
				constraintslblbanco.gridx = 5;
				constraintslblbanco.gridy = 11;
				constraintslblbanco.anchor = GridBagConstraints.WEST;
				constraintslblbanco.insets = new java.awt.Insets(6, 6, 0, 6);
				getpanelComponents().add(getlblbanco(), constraintslblbanco);
				// txtbanco
				GridBagConstraints constraintstxtbanco = new GridBagConstraints();
				constraintstxtbanco.gridx = 6;
				constraintstxtbanco.gridy = 11;
				constraintstxtbanco.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtbanco.anchor = GridBagConstraints.WEST;
				constraintstxtbanco.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtbanco(), constraintstxtbanco);

				// lblConta
				GridBagConstraints constraintslblConta = new GridBagConstraints();
				constraintslblConta.gridx = 2;
				constraintslblConta.gridy = 12;
				constraintslblConta.anchor = GridBagConstraints.EAST;
				// This label is placed in column 2 with the right alignment and a left inset of
				// 12. It sits between the field in column 1 and the account field in column 3 on
				// row 12.
				constraintslblConta.insets = new java.awt.Insets(6, 12, 6, 6);
				getpanelComponents().add(getlblConta(), constraintslblConta);

				// txtConta
				GridBagConstraints constraintstxtConta = new GridBagConstraints();
				constraintstxtConta.gridx = 3;
				constraintstxtConta.gridy = 12;
				constraintstxtConta.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtConta.anchor = GridBagConstraints.WEST;
				constraintstxtConta.insets = new java.awt.Insets(6, 0, 6, 0);
				getpanelComponents().add(gettxtConta(), constraintstxtConta);

				// dp6
				GridBagConstraints constraintsdp6 = new GridBagConstraints();
				constraintsdp6.gridx = 0;
				constraintsdp6.gridy = 12;
				constraintsdp6.anchor = GridBagConstraints.WEST;
				constraintsdp6.insets = new java.awt.Insets(6, 0, 6, 0);
				getpanelComponents().add(getdp6(), constraintsdp6);
				// txtdp6
				GridBagConstraints constraintstxtdp6 = new GridBagConstraints();
				constraintstxtdp6.gridx = 1;
				constraintstxtdp6.gridy = 12;
				constraintstxtdp6.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtdp6.anchor = GridBagConstraints.WEST;
				constraintstxtdp6.insets = new java.awt.Insets(6, 0, 6, 0);
				getpanelComponents().add(gettxtdp6(), constraintstxtdp6);
				// txtDV
				GridBagConstraints constraintstxtDV = new GridBagConstraints();
				constraintstxtDV.gridx = 6;
				constraintstxtDV.gridy = 12;
				constraintstxtDV.fill = GridBagConstraints.HORIZONTAL;
				constraintstxtDV.anchor = GridBagConstraints.WEST;
				constraintstxtDV.insets = new java.awt.Insets(6, 0, 6, 12);
				getpanelComponents().add(gettxtDV(), constraintstxtDV);

				// lblDV
				GridBagConstraints constraintslblDV = new GridBagConstraints();
				constraintslblDV.gridx = 5;
				constraintslblDV.gridy = 12;
				constraintslblDV.anchor = GridBagConstraints.WEST;
				constraintslblDV.insets = new java.awt.Insets(6, 6, 6, 0);
				getpanelComponents().add(getlblDV(), constraintslblDV);
				// textNumero
				GridBagConstraints constraintstxtNumero = new GridBagConstraints();
				constraintstxtNumero.gridx = 6;
				constraintstxtNumero.gridy = 7;
				constraintstxtNumero.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtNumero.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtNumero(), constraintstxtNumero);

				// labelCAE
				GridBagConstraints constraintslblCAE = new GridBagConstraints();
				constraintslblCAE.gridx = 0;
				constraintslblCAE.gridy = 2;
				constraintslblCAE.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCAE.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblCAE(), constraintslblCAE);

				// csiCAE
				GridBagConstraints constraintscsiCAE = new GridBagConstraints();
				constraintscsiCAE.gridx = 1;
				constraintscsiCAE.gridy = 2;
				constraintscsiCAE.anchor = GridBagConstraints.NORTHWEST;
				// Only three components carry a horizontal weight: this one with 0.5, and the two
				// right-hand ones with 1.0. Any extra panel width goes to their columns in that
				// proportion. If every weightx were 0, the whole grid would stay at its preferred
				// width and sit centred in the panel, instead of filling the panel.
				constraintscsiCAE.weightx = 0.5;
				constraintscsiCAE.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getcsiCAE(), constraintscsiCAE);

				// lblInscEstadual
				GridBagConstraints constraintslblInscEstadual = new GridBagConstraints();
				constraintslblInscEstadual.gridx = 5;
				constraintslblInscEstadual.gridy = 2;
				constraintslblInscEstadual.anchor = GridBagConstraints.NORTHWEST;
				constraintslblInscEstadual.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblInscEstadual(), constraintslblInscEstadual);

				// csiGenericInsEstadual
				GridBagConstraints constraintscsiGenericInsEstadual = new GridBagConstraints();
				constraintscsiGenericInsEstadual.gridx = 6;
				constraintscsiGenericInsEstadual.gridy = 2;
				constraintscsiGenericInsEstadual.gridwidth = 3;
				constraintscsiGenericInsEstadual.anchor = GridBagConstraints.NORTHWEST;
				// This weight belongs to a component spanning columns 6 to 8. GridBagLayout
				// spreads it over that span, not over column 6 alone.
				constraintscsiGenericInsEstadual.weightx = 1.0;
				constraintscsiGenericInsEstadual.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getcsiGenericInsEstadual(), constraintscsiGenericInsEstadual);

				// lblNumMapaRes
				GridBagConstraints constraintslblNumMapaRes = new GridBagConstraints();
				constraintslblNumMapaRes.gridx = 5;
				constraintslblNumMapaRes.gridy = 3;
				constraintslblNumMapaRes.anchor = GridBagConstraints.NORTHWEST;
				constraintslblNumMapaRes.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblNumMapaRes(), constraintslblNumMapaRes);

				// lblValTolerancia
				GridBagConstraints constraintslblValTolerancia = new GridBagConstraints();
				constraintslblValTolerancia.gridx = 5;
				constraintslblValTolerancia.gridy = 4;
				constraintslblValTolerancia.anchor = GridBagConstraints.NORTHWEST;
				constraintslblValTolerancia.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblValTolerancia(), constraintslblValTolerancia);

				// lblCatFiscal
				GridBagConstraints constraintslblCatFiscal = new GridBagConstraints();
				constraintslblCatFiscal.gridx = 5;
				constraintslblCatFiscal.gridy = 5;
				constraintslblCatFiscal.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCatFiscal.insets = new java.awt.Insets(6, 6, 0, 12);
				getpanelComponents().add(getlblCatFiscal(), constraintslblCatFiscal);

				// txtNumMapaResumo
				GridBagConstraints constraintstxtNumMapaResumo = new GridBagConstraints();
				constraintstxtNumMapaResumo.gridx = 6;
				constraintstxtNumMapaResumo.gridy = 3;
				constraintstxtNumMapaResumo.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtNumMapaResumo.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtNumMapaResumo(), constraintstxtNumMapaResumo);

				// txtValNumTol
				GridBagConstraints constraintstxtValNumTol = new GridBagConstraints();
				constraintstxtValNumTol.gridx = 6;
				constraintstxtValNumTol.gridy = 4;
				constraintstxtValNumTol.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtValNumTol.weightx = 1.0;
				constraintstxtValNumTol.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtValNumTol(), constraintstxtValNumTol);

				// comboCatFiscal
				GridBagConstraints constraintscomboCatFiscal = new GridBagConstraints();
				constraintscomboCatFiscal.gridx = 6;
				constraintscomboCatFiscal.gridy = 5;
				constraintscomboCatFiscal.anchor = GridBagConstraints.NORTHWEST;
				constraintscomboCatFiscal.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getcomboCatFiscal(), constraintscomboCatFiscal);

				// lblCentroDistribuicao
				GridBagConstraints constraintslblCentroDistribuicao = new GridBagConstraints();
				constraintslblCentroDistribuicao.gridx = 0;
				constraintslblCentroDistribuicao.gridy = 5;
				constraintslblCentroDistribuicao.anchor = GridBagConstraints.NORTHWEST;
				constraintslblCentroDistribuicao.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getlblCentroDistribuicao(), constraintslblCentroDistribuicao);

				// txtCentroDistribuicao
				GridBagConstraints constraintstxtCentroDistribuicao = new GridBagConstraints();
				constraintstxtCentroDistribuicao.gridx = 1;
				constraintstxtCentroDistribuicao.gridy = 5;
				constraintstxtCentroDistribuicao.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtCentroDistribuicao.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(gettxtCentroDistribuicao(), constraintstxtCentroDistribuicao);

				// chboxEmHorarioVerao
				GridBagConstraints constraintschboxEmHorarioVerao = new GridBagConstraints();
				constraintschboxEmHorarioVerao.gridx = 0;
				constraintschboxEmHorarioVerao.gridy = 6;
				constraintschboxEmHorarioVerao.gridwidth = 2;
				// The checkbox spans the label and first field column. With horizontal fill it
				// stretches across both columns.
				constraintschboxEmHorarioVerao.fill = GridBagConstraints.HORIZONTAL;
				constraintschboxEmHorarioVerao.anchor = GridBagConstraints.NORTHWEST;
				constraintschboxEmHorarioVerao.insets = new java.awt.Insets(6, 0, 0, 12);
				getpanelComponents().add(getchboxEmHorarioVerao(), constraintschboxEmHorarioVerao);

				// the bank account fields are laid out but not shown on this screen
				getpanelComponents().remove(getlblAgencia());
				getpanelComponents().remove(gettxtAgencia());
				getpanelComponents().remove(getlblbanco());
				getpanelComponents().remove(gettxtbanco());
				getpanelComponents().remove(getlblConta());
				getpanelComponents().remove(gettxtConta());
				getpanelComponents().remove(getdp6());
				getpanelComponents().remove(gettxtdp6());
				getpanelComponents().remove(getlblDV());
				getpanelComponents().remove(gettxtDV());
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		// Returns the cached panel. It is null only if the constructor itself failed.
		return ivjpanelComponents;
	}

}
