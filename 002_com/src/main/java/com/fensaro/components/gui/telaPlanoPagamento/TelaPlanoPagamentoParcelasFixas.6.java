/*
 * Builds, on first request, the Swing pieces of a maintenance screen: a panel with input fields,
 * radio buttons, buttons and a scrollable table, four panels that each wrap one access panel, and
 * code and description inputs. Every component getter checks its cached field, creates and
 * configures the component only while that field is null, and returns the cached instance
 * afterwards, so all callers share one instance. Getters call each other while building, and the
 * table and its scroll pane refer to each other. Because each field is assigned before those
 * nested calls run, the recursion ends instead of creating duplicates. Construction errors are
 * logged by handleException and swallowed, and the class also answers the table behavior interface
 * and switches the control and access buttons on or off.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;

/**
 * Extends the maintenance screen base, whose getters supply the buttons and panels used below, and
 * implements the table behavior interface through getValueAt.
 */
public class TelaPlanoPagamentoParcelasFixas extends CSIManutencaoCadastro implements IntCSITableBehavior {
	/**
	 * Cached panels for pages 5 to 9. Each stays null until its getter first runs and is never
	 * reset in this class, so the getter keeps returning the first instance.
	 */
	private javax.swing.JPanel ivjPage5 = null;
	private javax.swing.JPanel ivjPage6 = null;
	private javax.swing.JPanel ivjPage7 = null;
	private javax.swing.JPanel ivjPage8 = null;
	private javax.swing.JPanel ivjPage9 = null;
	/**
	 * Input fields cached the same way, filled by gettxtCodProduto and gettxtDescricao.
	 */
	private CSINumeric ivjtxtCodProduto = null;
	private CSIText ivjtxtDescricao = null;
	/**
	 * Built lazily by getrelNNEntrada like the other cached fields.
	 */
	private CSIRelacionamentoNN ivjrelNNEntrada = null;
	/**
	 * The scroll pane and the table it shows are created by getters that call each other; see
	 * getPaneTabParcelas and getTabelaParcelas.
	 */
	private javax.swing.JScrollPane ivjPaneTabParcelas = null;
	private CSITable ivjTabelaParcelas = null;


	/**Retorna o valor do atributo page5
	 * @return Page5
	 */
	private javax.swing.JPanel getPage5()
	{
		// Null means not yet built. Later calls skip the whole block and return the cached panel.
		if (ivjPage5 == null)
		{
			try			{
				// Assigned before any child is added, so each getPage5() call below recurses once,
				// finds the field set and returns this same panel rather than building another.
				ivjPage5 = new javax.swing.JPanel();
				ivjPage5.setName("Page5");
				ivjPage5.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIlbPercentual = new java.awt.GridBagConstraints();
				// Row 0 holds the percentage label and field, the installment-number label and
				// field, and the include and exclude buttons. GridBagLayout places components by
				// gridx and gridy, so the order of the add calls does not decide position.
				constraintsCSIlbPercentual.gridx = 0; constraintsCSIlbPercentual.gridy = 0;
				constraintsCSIlbPercentual.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIlbPercentual.insets = new java.awt.Insets(12, 12, 0, 12);
				
				getPage5().add(getCSIlbPercentual(), constraintsCSIlbPercentual);
			
				java.awt.GridBagConstraints constraintsCSICbAdia = new java.awt.GridBagConstraints();
				constraintsCSICbAdia.gridx = 0; constraintsCSICbAdia.gridy = 4;
						// Row 4 is the last row, so the 12-pixel bottom inset leaves space between
						// this box and the panel edge.
						constraintsCSICbAdia.insets = new java.awt.Insets(12,12,12,12);
				getPage5().add(getCSICbAdia(), constraintsCSICbAdia);
						
				java.awt.GridBagConstraints constraintsCSIBtIncluir = new java.awt.GridBagConstraints();
				constraintsCSIBtIncluir.gridx = 5; constraintsCSIBtIncluir.gridy = 0;
				constraintsCSIBtIncluir.anchor = java.awt.GridBagConstraints.EAST;
				// Column 5 gets a horizontal weight, so it takes a share of any extra width, and
				// the EAST anchor keeps the button against the right side of that cell.
				constraintsCSIBtIncluir.weightx = 1.0;
				constraintsCSIBtIncluir.insets = new java.awt.Insets(12, 0, 0, 6);
				
				getPage5().add(getCSIBtIncluir(), constraintsCSIBtIncluir);
				
				java.awt.GridBagConstraints constraintsCSIBtExcluir = new java.awt.GridBagConstraints();
				constraintsCSIBtExcluir.gridx = 6; constraintsCSIBtExcluir.gridy = 0;
				constraintsCSIBtExcluir.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSIBtExcluir.insets = new java.awt.Insets(12, 0, 0, 12);
				
				getPage5().add(getCSIBtExcluir(), constraintsCSIBtExcluir);
				
				java.awt.GridBagConstraints constraintsPaneTabParcelas = new java.awt.GridBagConstraints();
				constraintsPaneTabParcelas.gridx = 0; constraintsPaneTabParcelas.gridy = 3;
				// Spanning all seven columns with BOTH fill lets the table pane stretch across the
				// panel. It is the only component here with weighty, so all extra height goes to
				// row 3.
				constraintsPaneTabParcelas.gridwidth = 7;
				constraintsPaneTabParcelas.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPaneTabParcelas.weightx = 1.0;
				constraintsPaneTabParcelas.weighty = 1.0;
				constraintsPaneTabParcelas.insets = new java.awt.Insets(12, 12, 0, 12);
				
				getPage5().add(getPaneTabParcelas(), constraintsPaneTabParcelas);

				java.awt.GridBagConstraints constraintsCSINumPercentual = new java.awt.GridBagConstraints();
				constraintsCSINumPercentual.gridx = 1; constraintsCSINumPercentual.gridy = 0;
				constraintsCSINumPercentual.gridwidth = 3;
				constraintsCSINumPercentual.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSINumPercentual.insets = new java.awt.Insets(12, 0, 0, 6);
				
				getPage5().add(getCSINumPercentual(), constraintsCSINumPercentual);

				java.awt.GridBagConstraints constraintsCSILblTipo = new java.awt.GridBagConstraints();
				// Row 1 holds the type label in column 0 and three radio buttons in columns 1, 2
				// and 3. The last radio button spans three columns.
				constraintsCSILblTipo.gridx = 0; constraintsCSILblTipo.gridy = 1;
				constraintsCSILblTipo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILblTipo.insets = new java.awt.Insets(6, 12, 0, 12);
				
				getPage5().add(getCSILblTipo(), constraintsCSILblTipo);

				java.awt.GridBagConstraints constraintsCSIRadioDias = new java.awt.GridBagConstraints();
				constraintsCSIRadioDias.gridx = 1; constraintsCSIRadioDias.gridy = 1;
				constraintsCSIRadioDias.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioDias.insets = new java.awt.Insets(6, 0, 0, 6);
				
				getPage5().add(getCSIRadioDias(), constraintsCSIRadioDias);

				java.awt.GridBagConstraints constraintsCSIlbDiasFixo = new java.awt.GridBagConstraints();
				// Row 2, column 0 receives three labels (this one, the days/months label and the
				// date label), and row 2, column 1 receives three inputs. GridBagLayout lays out
				// each one in its cell independently, so they occupy the same area.
				constraintsCSIlbDiasFixo.gridx = 0; constraintsCSIlbDiasFixo.gridy = 2;
				constraintsCSIlbDiasFixo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIlbDiasFixo.insets = new java.awt.Insets(6, 12, 0, 12);
				
				getPage5().add(getCSIlbDiasFixo(), constraintsCSIlbDiasFixo);

				java.awt.GridBagConstraints constraintsCSINumDiaFixo = new java.awt.GridBagConstraints();
				constraintsCSINumDiaFixo.gridx = 1; constraintsCSINumDiaFixo.gridy = 2;
				constraintsCSINumDiaFixo.gridwidth = 3;
				constraintsCSINumDiaFixo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSINumDiaFixo.insets = new java.awt.Insets(6, 0, 0, 12);
				
				getPage5().add(getCSINumDiaFixo(), constraintsCSINumDiaFixo);

				java.awt.GridBagConstraints constraintsCSIRadioData = new java.awt.GridBagConstraints();
				constraintsCSIRadioData.gridx = 2; constraintsCSIRadioData.gridy = 1;
				constraintsCSIRadioData.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioData.insets = new java.awt.Insets(6, 0, 0, 6);
				
				getPage5().add(getCSIRadioData(), constraintsCSIRadioData);

				java.awt.GridBagConstraints constraintsCSIRadioDiasMeses = new java.awt.GridBagConstraints();
				constraintsCSIRadioDiasMeses.gridx = 3; constraintsCSIRadioDiasMeses.gridy = 1;
				constraintsCSIRadioDiasMeses.gridwidth =3;
				constraintsCSIRadioDiasMeses.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioDiasMeses.weightx = 1.0;
				constraintsCSIRadioDiasMeses.insets = new java.awt.Insets(6, 0, 0, 12);
				
				getPage5().add(getCSIRadioDiasMeses(), constraintsCSIRadioDiasMeses);
				
				java.awt.GridBagConstraints constraintsnmNumeroParcela = new java.awt.GridBagConstraints();
				// Placed at column 5, row 0, the same cell as the include button, and spanning
				// three columns, which covers the exclude button's column 6.
				constraintsnmNumeroParcela.gridx = 5; constraintsnmNumeroParcela.gridy = 0;
				constraintsnmNumeroParcela.gridwidth = 3;
				constraintsnmNumeroParcela.anchor = java.awt.GridBagConstraints.WEST;
				constraintsnmNumeroParcela.insets = new java.awt.Insets(12, 0, 0, 12);
				
				getPage5().add(getnmNumeroParcela(), constraintsnmNumeroParcela);
				
				java.awt.GridBagConstraints constraintsDataVencimento = new java.awt.GridBagConstraints();
				constraintsDataVencimento.gridx = 1;
				constraintsDataVencimento.gridy = 2;
				constraintsDataVencimento.gridwidth = 3;
				constraintsDataVencimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsDataVencimento.weightx = 1.0;
				constraintsDataVencimento.insets = new java.awt.Insets(6,0,0,12);
				
				getPage5().add(getDataVencimento(),constraintsDataVencimento);
				
				java.awt.GridBagConstraints constraintsCSIlbDiasMeses = new java.awt.GridBagConstraints();
				constraintsCSIlbDiasMeses.gridx = 0; constraintsCSIlbDiasMeses.gridy = 2;
				constraintsCSIlbDiasMeses.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIlbDiasMeses.insets = new java.awt.Insets(6, 12, 0, 12);
				
				getPage5().add(getCSIlbDiasMeses(), constraintsCSIlbDiasMeses);
			
				java.awt.GridBagConstraints constraintsCSINumDiasMeses = new java.awt.GridBagConstraints();
				constraintsCSINumDiasMeses.gridx = 1; constraintsCSINumDiasMeses.gridy = 2;
				constraintsCSINumDiasMeses.gridwidth = 2;
				constraintsCSINumDiasMeses.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSINumDiasMeses.insets = new java.awt.Insets(6, 0, 0, 6);
				
				getPage5().add(getCSINumDiasMeses(), constraintsCSINumDiasMeses);
			
				java.awt.GridBagConstraints constraintsCSICbDiasMeses = new java.awt.GridBagConstraints();
				constraintsCSICbDiasMeses.gridx = 2; constraintsCSICbDiasMeses.gridy = 2;
				constraintsCSICbDiasMeses.gridwidth = 4;
				constraintsCSICbDiasMeses.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSICbDiasMeses.weightx = 1.0;
				constraintsCSICbDiasMeses.insets = new java.awt.Insets(6, 0, 0, 12);
				
				getPage5().add(getCSICbDiasMeses(), constraintsCSICbDiasMeses);
			
				java.awt.GridBagConstraints constraintsCSIlbData = new java.awt.GridBagConstraints();
				constraintsCSIlbData.gridx = 0; constraintsCSIlbData.gridy = 2;
				constraintsCSIlbData.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIlbData.insets = new java.awt.Insets(6, 12, 0, 12);
				
				getPage5().add(getCSIlbData(), constraintsCSIlbData);			
				
				java.awt.GridBagConstraints constraintslbNumeroParcela = new java.awt.GridBagConstraints();
				// Spans columns 2 and 3, inside the span of the percentage field in columns 1 to
				// 3. The EAST anchor pushes it to the right end of that span.
				constraintslbNumeroParcela.gridx = 2; constraintslbNumeroParcela.gridy = 0;
				constraintslbNumeroParcela.gridwidth = 2;
				constraintslbNumeroParcela.anchor = java.awt.GridBagConstraints.EAST;
				constraintslbNumeroParcela.insets = new java.awt.Insets(12, 0, 0, 12);
				
				getPage5().add(getlbNumeroParcela(), constraintslbNumeroParcela);
			
			} catch (Throwable ivjExc) {
				// The exception is logged and not rethrown. Because the field was set first, the
				// partly built panel is cached and returned on this and later calls.
				handleException(ivjExc);
			}
		}
		// Returns null only when the JPanel constructor itself threw.
		return ivjPage5;
	}




	/**Retorna o valor do atributo Page6
	 * @return Page6
	 */
	private javax.swing.JPanel getPage6()
	{
		if (ivjPage6 == null)
		{
			try 
			{
				ivjPage6 = new javax.swing.JPanel();
				ivjPage6.setName("Page6");
				ivjPage6.setLayout(new java.awt.GridBagLayout());
				// Equal maximum, preferred and minimum sizes of 640x480 ask the parent layout to
				// keep this panel at that fixed size.
				ivjPage6.setMaximumSize(new java.awt.Dimension(640, 480));
				ivjPage6.setPreferredSize(new java.awt.Dimension(640, 480));
				ivjPage6.setMinimumSize(new java.awt.Dimension(640, 480));

				java.awt.GridBagConstraints constraintscsiPnAcessoMercadologico = new java.awt.GridBagConstraints();
				// With a single component, grid position (1,1) behaves like (0,0), because
				// GridBagLayout gives empty rows and columns zero size.
				constraintscsiPnAcessoMercadologico.gridx = 1;
				constraintscsiPnAcessoMercadologico.gridy = 1;
				constraintscsiPnAcessoMercadologico.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsiPnAcessoMercadologico.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiPnAcessoMercadologico.weightx = 1.0;
				constraintscsiPnAcessoMercadologico.weighty = 1.0;
				// BOTH fill with weights of 1.0 makes the wrapped panel take all the space inside
				// the 12-pixel margin.
				constraintscsiPnAcessoMercadologico.insets = new java.awt.Insets(12, 12, 12, 12);
				
				getPage6().add(getcsiPnAcessoMercadologico(), constraintscsiPnAcessoMercadologico);
				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage6;
	}



	/**Retorna o valor do atributo page7
	 * @return Page7
	 */
	private javax.swing.JPanel getPage7()
	{
		if (ivjPage7 == null) 
		{
			try 
			{
				ivjPage7 = new javax.swing.JPanel();
				ivjPage7.setName("Page7");
				ivjPage7.setLayout(new java.awt.GridBagLayout());
				// Only the maximum size is set, unlike Page6, so the preferred and minimum sizes
				// come from the GridBagLayout and its single child.
				ivjPage7.setMaximumSize(new java.awt.Dimension(640, 480));

				java.awt.GridBagConstraints constraintscsiPnAcessoProduto = new java.awt.GridBagConstraints();
				constraintscsiPnAcessoProduto.gridx = 1;
				constraintscsiPnAcessoProduto.gridy = 1;
				constraintscsiPnAcessoProduto.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsiPnAcessoProduto.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiPnAcessoProduto.weightx = 1.0;
				constraintscsiPnAcessoProduto.weighty = 1.0;
				constraintscsiPnAcessoProduto.insets = new java.awt.Insets(12, 12, 12, 12);
				
				getPage7().add(getcsiPnAcessoProduto(), constraintscsiPnAcessoProduto);
				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage7;
	}



	/**Retorna o painel da aba Funções.
	 * @return JPanel. Painel da aba Funções.
	 */
	private javax.swing.JPanel getPage8() {
		if (ivjPage8 == null) {
			try {
				ivjPage8 = new javax.swing.JPanel();
				ivjPage8.setName("Page8");
				ivjPage8.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintscsiPnAcessoFuncao = new java.awt.GridBagConstraints();
				// Same single-child layout as pages 6 and 7, but placed at (0,0). The result is
				// identical.
				constraintscsiPnAcessoFuncao.gridx = 0;
				constraintscsiPnAcessoFuncao.gridy = 0;
				constraintscsiPnAcessoFuncao.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsiPnAcessoFuncao.weightx = 1.0;
				constraintscsiPnAcessoFuncao.weighty = 1.0;
				constraintscsiPnAcessoFuncao.insets = new java.awt.Insets(12, 12, 12, 12);
				
				getPage8().add(getcsiPnAcessoFuncao(), constraintscsiPnAcessoFuncao);

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage8;
	}


	/**Retorna o valor do atributo page9
	 * @return Page9
	 */
	private javax.swing.JPanel getPage9()
	{
		if (ivjPage9 == null)
		{
			try
			{
				ivjPage9 = new javax.swing.JPanel();
				ivjPage9.setName("Page9");
				ivjPage9.setLayout(new java.awt.GridBagLayout());

				// Same single-child layout as Page8, wrapping the user access panel.
				java.awt.GridBagConstraints constraintscsiPnAcessoUsuario = new java.awt.GridBagConstraints();
				constraintscsiPnAcessoUsuario.gridx = 0;
				constraintscsiPnAcessoUsuario.gridy = 0;
				constraintscsiPnAcessoUsuario.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsiPnAcessoUsuario.weightx = 1.0;
				constraintscsiPnAcessoUsuario.weighty = 1.0;
				constraintscsiPnAcessoUsuario.insets = new java.awt.Insets(12, 12, 12, 12);
				
				getPage9().add(getcsiPnAcessoUsuario(), constraintscsiPnAcessoUsuario);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage9;
	}



	/**Retorna o valor do atributo paneTabParcelas
	 * @return PaneTabParcelas
	 */
	private javax.swing.JScrollPane getPaneTabParcelas()
	{
		if (ivjPaneTabParcelas == null)
		{
			try			{
				ivjPaneTabParcelas = new javax.swing.JScrollPane();
				ivjPaneTabParcelas.setName("PaneTabParcelas");
				// Both scroll bars are shown even when the whole table fits.
				ivjPaneTabParcelas.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				ivjPaneTabParcelas.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
				// GridBagLayout uses the minimum and preferred sizes but ignores the maximum, so
				// the BOTH fill on Page5 still stretches this pane past 100x100.
				ivjPaneTabParcelas.setMaximumSize(new java.awt.Dimension(100, 100));
				ivjPaneTabParcelas.setPreferredSize(new java.awt.Dimension(100, 100));
				ivjPaneTabParcelas.setMinimumSize(new java.awt.Dimension(100, 100));
				// If this getter runs first, getTabelaParcelas creates the table and calls back
				// here. The pane field is already set, so the callback returns this pane, the
				// table adds its header, and then this line makes the table the viewport view.
				getPaneTabParcelas().setViewportView(getTabelaParcelas());
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPaneTabParcelas;
	}



	/**Retorna o valor do atributo relNNEntrada
	 * @return CSIRelacionamentoNN
	 */
	private CSIRelacionamentoNN getrelNNEntrada()
	{
		if (ivjrelNNEntrada == null)
		{
			try
			{
				// Only created and named. Any further configuration of this component happens
				// outside this getter.
				ivjrelNNEntrada = new CSIRelacionamentoNN();
				ivjrelNNEntrada.setName("relNNEntrada");
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNEntrada;
	}



	/**Retorna o valor do objeto TabelaParcelas
	 * @return CSITable
	 */
	private CSITable getTabelaParcelas()
	{
		if (ivjTabelaParcelas == null)
		{
			try
			{
				ivjTabelaParcelas = new CSITable();
				ivjTabelaParcelas.setName("TabelaParcelas");
				// If this getter runs first, getPaneTabParcelas builds the pane and calls back
				// here, finds the table field set and puts this table in the viewport. Control
				// then returns to this line to install the header. Either order ends with the
				// table as the view and its header as the column header.
				getPaneTabParcelas().setColumnHeaderView(ivjTabelaParcelas.getTableHeader());
				getPaneTabParcelas().getViewport().setBackingStoreEnabled(true);
				// Inside a viewport the table's size is set by the viewport, so these bounds only
				// apply until it is laid out.
				ivjTabelaParcelas.setBounds(0, 0, 200, 200);
				// With automatic column creation off, a new model does not rebuild the columns.
				// Columns must be added to the column model explicitly.
				ivjTabelaParcelas.setAutoCreateColumnsFromModel(false);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTabelaParcelas;
	}



	/**Implementa do metodo com a mesma assinatura definida na classe base. Identifica o produto que esta sendo manipulado na tela. Necessário para funcionamento dos componentes de acesso.
	 * @return Codigo da tela
	 */
	public int getTipoCadastro() {
		// Returns the same constant on every call, independent of any state.
		return 13;
	}

	/**Retorna o valor do atributo txtCodProduto
	 * @return txtCodProduto
	 */
	private CSINumeric gettxtCodProduto()
	{
		if (ivjtxtCodProduto == null)
		{
			try	{
				ivjtxtCodProduto = new CSINumeric();
				ivjtxtCodProduto.setName("txtCodProduto");
				// The size limit of 13 applies to this numeric field, while the description field
				// below uses 40.
				ivjtxtCodProduto.setsitCadastro(0);
				ivjtxtCodProduto.setTamanho(13);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCodProduto;
	}



	/**Retorna o valor do atributo txtDescricao
	 * @return txtDescricao
	 */
	private CSIText gettxtDescricao()
	{
		if (ivjtxtDescricao == null)
		{
			try			{
				ivjtxtDescricao = new CSIText();
				ivjtxtDescricao.setName("txtDescricao");
				ivjtxtDescricao.setTamanho(40);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDescricao;
	}

	/**Método herdado da interface IntCSITableBehavior.
	 *
	 * @param	linha - Linha
	 * @param coluna - Coluna
	 */
	public Object getValueAt(int linha, int coluna)  { return null;	}

	/**Método responsavel pelo controle do acesso as funcionalidades do cadastro.
	 *
	 * @param HABILITA_INCLUSAO
	 * @param HABILITA_ALTERACAO
	 * @param HABILITA_EXCLUSAO
	 * @param HABILITA_BUSCA
	 */
	public boolean habilitaOperacoes (boolean HABILITA_INCLUSAO, boolean HABILITA_ALTERACAO, boolean HABILITA_EXCLUSAO, boolean HABILITA_BUSCA)
	{
		// The inclusion flag is applied twice, to the include control button and to the new-record
		// access button. The search flag drives only the access function.
		getCSIControlButtons1().sethabilitaFuncaoInclui(HABILITA_INCLUSAO);
		getCSIControlButtons1().sethabilitaFuncaoAltera(HABILITA_ALTERACAO);
		getCSIControlButtons1().sethabilitaFuncaoExclui(HABILITA_EXCLUSAO);
		getcsiAccessBtn().sethabilitaFuncaoAcesso(HABILITA_BUSCA);
		getcsiAccessBtn().sethabilitaFuncaoNovo(HABILITA_INCLUSAO);
		// Returns true whatever flags are passed, so the caller cannot detect a failure from the
		// result.
		return true;
	}

	/**Trata a exceção gerada.
	 *
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		// Writes a header line through CSIDebug, then the stack trace to standard output. Nothing
		// is rethrown, so the calling getter returns its field as it stands.
		CSIDebug.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
}
