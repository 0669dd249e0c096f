/*
 * A Swing maintenance screen for payment transactions, built on CSIManutencaoCadastro. Each
 * constructor stores the service clients and lookup arrays through setters, turns the form-type
 * strings into ints, calls initialize(), and then records and applies the four access flags. Child
 * components are created lazily by the get* methods, and getinfoPagamento() arranges them in a
 * GridBag grid. When the screen state is not 0, the payment-type combo handler clears the payment
 * fields and enables or disables them for the selected code. geraMAC packs the movement date,
 * store, PDV, receipt and amount into a number of at most four digits, and
 * criaBrowserTransPagamento builds the paged transaction browser.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalValorPagoSaldoTroco;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.awt.event.FocusListener;

public class TelaTransacaoPagamento 
		extends CSIManutencaoCadastro
		implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro,
		FocusListener {

	private CSICombo ivjcmbTipoPagamento = null;
	private CSIDate ivjdtUltimaAlteracao = null;
	private javax.swing.JPanel ivjinfoPagamento = null;
	/**
	 * Each access flag defaults to true and is overwritten by the constructor with the matching
	 * acesso* argument after initialize() has run.
	 */
	private boolean acessoAltera = true;

	private boolean acessoConsulta = true;

	private boolean acessoExclui = true;

	private boolean acessoInclui = true;

	/**
	 * Set only through setClienteCadastroTransacaoFechamentoLojaPDV in the constructors and read
	 * through its private getter.
	 */
	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;

	private IntCadastroTransacaoPagamentoGui clienteCadastroTransPag;
	/**
	 * Created lazily by getbeanTotalPagoSaldo(); it stays null until then, and also stays null if
	 * construction fails.
	 */
	private BeanValorTotalValorPagoSaldoTroco ivjbeanTotalPagoSaldo = null;
	private CSIDate ivjdtDataVencimento = null;

	/**
	 * TelaTransacaoPagamento constructor.
	 *
	 * @param pCliente
	 *            com.fensaro.components.client.ParametrosCliente
	 * @param newClienteEntradaLote
	 *            com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui
	 */
	public TelaTransacaoPagamento( ParametrosCliente pCliente,
			IntEntradaLoteGui newClienteEntradaLote,
			IntCadastroTransacaoPagamentoGui cliTransPag,
			IntCadastroFormasRecebimentoGui cliForma,
			IntCadastroLojaGui cliLoja, IntCadastroPlanoPagamentoGui cliPlano,
			IntCadastroUsuarioGui cliUsu,
			IntCadastroConfComponenteGui cliComp,
			IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
			IntDescricoesGui cliDesc,
			InterfaceDataSourceGui dtSrc,
			InterfaceDataSourceComPaginacaoGui dtSrcPag,
			String[] codFormas,
			String[] idFormas,
			String[] tipFormas,
			String[] descFormas,
			String[] codPlanos,
			String[] descPlanos,
			String[] codTiposPag,
			String[] descTiposPag, boolean acessoInc, boolean acessoAlt,
			boolean acessoExc, boolean acessoBus ) throws ExcecaoDadoInvalido {
		// The superclass gets only the client parameters and the batch-entry client; every other
		// service client is handed over through the setters below.
		super( pCliente, newClienteEntradaLote );

		CSIDebug.println( "TelaTransVenda::inicio" );

		// All clients and lookup arrays are stored before initialize() is called.
		setClienteCadastroTransPag( cliTransPag );
		setClienteDataSource( dtSrc );
		setClienteDataSourcePag( dtSrcPag );
		setClienteDescricoes( cliDesc );
		setClienteCadastroForma( cliForma );
		setClienteCadastroLoja( cliLoja );
		setClienteCadastroPlano( cliPlano );
		setClienteCadastroUsuario( cliUsu );
		setClienteCadastroComponente( cliComp );
		setClienteCadastroTransacaoFechamentoLojaPDV( cliFechamento );
		setCodigosFormas( codFormas );
		setIdsFormas( idFormas );
		setDescricoesFormas( descFormas );

		// tipFormas arrives as numeric strings and is parsed one entry at a time into a
		// same-length int array. For example, {"1","3"} becomes {1,3}. A non-numeric entry throws
		// NumberFormatException out of the constructor, and a null array fails on .length.
		int[] tipos = new int[ tipFormas.length ];
		for ( int i = 0; i < tipFormas.length; i++ ) {
			tipos[ i ] = Integer.valueOf( tipFormas[ i ] ).intValue();
		}
		setTiposFormas( tipos );

		setCodigosPlanos( codPlanos );
		setDescricoesPlanos( descPlanos );
		initialize();

		// The flags are kept in fields and also passed straight to habilitaOperacoes, so the
		// stored values and the enabled operations start out the same.
		acessoAltera = acessoAlt;
		acessoExclui = acessoExc;
		acessoConsulta = acessoBus;
		acessoInclui = acessoInc;

		habilitaOperacoes( acessoInc, acessoAlt, acessoExc, acessoBus );

		CSIDebug.println( "TelaTransPagamento::fim" );

	}

	/**
	 * Takes the same steps as the first constructor, but its signature has no payment-type code
	 * and description arrays.
	 */
	public TelaTransacaoPagamento(
			ParametrosCliente pCliente,
			IntEntradaLoteGui newClienteEntradaLote,
			IntCadastroTransacaoPagamentoGui cliTransPag,
			IntCadastroFormasRecebimentoGui cliForma,
			IntCadastroLojaGui cliLoja,
			IntCadastroPlanoPagamentoGui cliPlano,
			IntCadastroUsuarioGui cliUsu,
			IntCadastroConfComponenteGui cliComp,
			IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
			IntDescricoesGui cliDesc,
			InterfaceDataSourceGui dtSrc,
			InterfaceDataSourceComPaginacaoGui dtSrcPag,
			String[] codFormas,
			String[] idFormas,
			String[] tipFormas,
			String[] descFormas,
			String[] codPlanos,
			String[] descPlanos,
			boolean acessoInc,
			boolean acessoAlt,
			boolean acessoExc,
			boolean acessoBus )
			throws ExcecaoDadoInvalido {

		super( pCliente, newClienteEntradaLote );

		CSIDebug.println( "TelaTransVenda::inicio" );

		setClienteCadastroTransPag( cliTransPag );
		setClienteDataSource( dtSrc );
		setClienteDataSourcePag( dtSrcPag );
		setClienteDescricoes( cliDesc );
		setClienteCadastroForma( cliForma );
		setClienteCadastroLoja( cliLoja );
		setClienteCadastroPlano( cliPlano );
		setClienteCadastroUsuario( cliUsu );
		setClienteCadastroComponente( cliComp );
		setClienteCadastroTransacaoFechamentoLojaPDV( cliFechamento );
		setCodigosFormas( codFormas );
		setIdsFormas( idFormas );
		setDescricoesFormas( descFormas );
		// Same string-to-int conversion of form types as in the first constructor, with the same
		// NumberFormatException on a non-numeric entry.
		int[] tipos = new int[ tipFormas.length ];
		for ( int i = 0; i < tipFormas.length; i++ ) {
			tipos[ i ] = Integer.valueOf( tipFormas[ i ] ).intValue();
		}
		setTiposFormas( tipos );

		setCodigosPlanos( codPlanos );
		setDescricoesPlanos( descPlanos );
		initialize();

		acessoAltera = acessoAlt;
		acessoExclui = acessoExc;
		acessoConsulta = acessoBus;
		acessoInclui = acessoInc;

		habilitaOperacoes( acessoInc, acessoAlt, acessoExc, acessoBus );

		CSIDebug.println( "TelaTransPagamento::fim" );

	}

	/**
	 * Habilita ou desabilita os campos conforme o tipo de pagamento
	 * selecionado.
	 */
	public void cmbTipoPagamento_ItemStateChanged(
			java.awt.event.ItemEvent itemEvent ) {
		// When the screen state is 0, selection changes are ignored and no field is cleared or
		// toggled.
		if ( getEstadoTela() != 0 ) {
			CSICombo combo = ( CSICombo ) itemEvent.getSource();
			try {
				// Each of the four branches first calls limpaInfoPag() and then sets the enable
				// state. A code that matches none of them leaves the fields as they are.
				String codigoSel = combo.getCodigoSelecionado();
				// The normal account payment enables all five label/field pairs: value, document,
				// due date, client and company.
				if ( codigoSel.equals( "PAGAMENTO_CONTA_NORMAL" ) ) {
					limpaInfoPag();
					getlbValorPagamento().habilita();
					getlbDocumento().habilita();
					getlbDataVencimento().habilita();

					getlbCliente().habilita();
					getlbEmpresa().habilita();
					getmnValorPagamento().habilita();
					gettxtDocumento().habilita();
					getdtDataVencimento().habilita();

					gettxtCliente().habilita();
					gettxtEmpresa().habilita();

				}
				else if ( codigoSel.equals( "PAGAMENTO_CONTA_NEGOCIADA" ) ) {
					limpaInfoPag();
					getlbValorPagamento().habilita();
					getlbDataVencimento().habilita();

					getlbCliente().habilita();
					getlbDocumento().desabilita();
					getlbEmpresa().desabilita();
					getmnValorPagamento().habilita();
					getdtDataVencimento().habilita();

					gettxtCliente().habilita();
					gettxtDocumento().desabilita();
					gettxtEmpresa().desabilita();

				}
				else if ( codigoSel.equals( "PAGAMENTO_TELEVENDA" ) ) {
					limpaInfoPag();
					getlbValorPagamento().habilita();
					getlbDocumento().habilita();
					getlbDataVencimento().habilita();
					getlbCliente().desabilita();
					getlbEmpresa().desabilita();
					getmnValorPagamento().habilita();
					getdtDataVencimento().habilita();
					gettxtDocumento().habilita();
					gettxtCliente().desabilita();
					gettxtEmpresa().desabilita();

				}
				else if ( codigoSel.equals( "PAGAMENTO_REEMBOLSO" ) ) {
					limpaInfoPag();
					getlbValorPagamento().habilita();
					getlbDocumento().habilita();
					getlbDataVencimento().desabilita();
					getlbCliente().desabilita();
					getlbEmpresa().desabilita();
					getmnValorPagamento().habilita();
					gettxtDocumento().habilita();
					getdtDataVencimento().desabilita();
					gettxtCliente().desabilita();
					gettxtEmpresa().desabilita();
				}

			}
			catch ( ExcecaoComboNaoInicializadoComCodigos x ) {}
			catch ( ExcecaoNaoHaItemSelecionado x ) {}
		}
	}

	/**
	 * cria uma instância da janela CSIBrowserConsultaTransacoes, utilizada
	 * para consulta tipo browser das transacoes efetuadas.
	 *
	 * @return a CSIBrowser
	 */
	private CSIBrowserConsultaTransacoes criaBrowserTransPagamento() {

		CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;

		// Each label starts as an empty string and keeps that value when its constants key is
		// missing, so the browser still builds with blank captions.
		String labelLoja = "";
		String labelPDV = "";
		String labelData = "";
		String labelNSU = "";

		try {
			labelLoja = getConstantes().busca( "TRANS_VENDA_LB_LOJA" );
		}
		catch ( ExcecaoObjetoInexistente exc ) {}

		try {
			labelData = getConstantes().busca( "TRANS_VENDA_LB_DATA" );
		}
		catch ( ExcecaoObjetoInexistente exc ) {}

		try {
			labelPDV = getConstantes().busca( "TRANS_VENDA_LB_PDV" );
		}
		catch ( ExcecaoObjetoInexistente exc ) {}

		try {
			labelNSU = getConstantes().busca( "TRANS_VENDA_LB_NSU" );
		}
		catch ( ExcecaoObjetoInexistente exc ) {}

		try {

			InterfaceDataSourceComPaginacaoGui cli =
					getClienteDataSourcePag();

			// Only one search option, labelled with the store caption, is offered. It is paired by
			// position with the single query code in listaCod.
			String[] listaOpcoes = {
				labelLoja};

			String[] listaCod = {
				"BUSCA_TRANS_PAGAMENTO_PAGINADA" };

			aCSIBrowserConsulta =
					new CSIBrowserConsultaTransacoes( cli, listaOpcoes,
							listaCod, getParamClient() );

			// A failure here or later happens after construction, so the catch below returns the
			// browser without its title and label settings. A failure in the constructor returns
			// null.
			aCSIBrowserConsulta.settitulo( getConstantes().busca(
					"TITULO_BROWSER_TRANS_PAGAMENTO" ) );

			aCSIBrowserConsulta.setBuscaFiltrada( true );
			aCSIBrowserConsulta.internacionalizaLabels( labelData, labelPDV,
					labelNSU );

		}
		catch ( Throwable e ) {
			// Any Throwable is printed to standard output, not rethrown, so callers must handle a
			// null or partly configured browser.
			e.printStackTrace( System.out );
		}
		return aCSIBrowserConsulta;

	}

	/**
	 * Gera o número MAC a partir da data do movimento, loja, PDV, cupom e
	 * valor pago.
	 *
	 * @return int
	 */
	private int geraMAC( Data dataMovto, String numLoja, String numPDV,
			int numeroCupom, CSIBigDecimal valorPago )
			throws ExcecaoDataInvalida, ExcecaoStringInvalido,
			ExcecaoValorInvalido {

		// The null checks come first, so a missing date or amount raises its own exception type
		// before any parsing happens.
		int mac = 0;
		if ( dataMovto == null ) {
			throw new ExcecaoDataInvalida();
		}
		if ( valorPago == null ) {
			throw new ExcecaoValorInvalido();
		}
		try {
			// A null or non-numeric store or PDV string raises NumberFormatException, which the
			// catch below turns into ExcecaoStringInvalido.
			int numeroLoja = new Integer( numLoja ).intValue();
			int numeroPDV = new Integer( numPDV ).intValue();
			// The date is packed as year*10000 + month*100 + day, and the store, PDV and receipt
			// numbers are added. Then the integer amount times 100, divided by the PDV number, is
			// added. For example, amount 10 with PDV 2 adds 10*100/2 = 500. A PDV of zero raises
			// ArithmeticException, which the NumberFormatException catch does not intercept.
			long etapa =
					( 10000 * dataMovto.getAno() )
							+ ( 100 * dataMovto.getMes() )
							+ dataMovto.getDia() + numeroLoja + numeroPDV
							+ numeroCupom + ( valorPago.intValue()
							* 100 / numeroPDV );
			// The sum is multiplied by (store + receipt). For example, store 1 and receipt 3
			// quadruple it.
			etapa = etapa * ( numeroLoja + numeroCupom );
			String temp = "" + etapa;
			String numeroMAC = "";
			// Only the last four decimal digits are kept. For example, 123456789 leaves "6789".
			if ( temp.length() > 4 )
				temp = temp.substring( temp.length() - 4, temp.length() );

			// inverte os dígitos
			for ( int i = temp.length(); ( ( i > 0 ) || ( i > ( temp
					.length() - 4 ) ) ); i-- )
				numeroMAC =
						numeroMAC + temp.substring( i - 1, i );
			// A negative short product such as -12 reverses to "21-", which fails to parse and
			// ends as ExcecaoStringInvalido.
			mac = new Integer( numeroMAC ).intValue();
		}
		catch ( NumberFormatException e ) {
			throw new ExcecaoStringInvalido();
		}

		return mac;
	}

	/**
	 * Return the beanTotalPagoSaldo property value.
	 *
	 * @return com.fensaro.components.gui.telaTransacaoVenda.
	 *         BeanValorTotalValorPagoSaldoTroco
	 */
	private BeanValorTotalValorPagoSaldoTroco getbeanTotalPagoSaldo() {
		// The bean is created on first access. Creation errors go to handleException, and the
		// method then returns null.
		if ( ivjbeanTotalPagoSaldo == null ) {
			try {
				ivjbeanTotalPagoSaldo =
						new BeanValorTotalValorPagoSaldoTroco();
				ivjbeanTotalPagoSaldo.setName( "beanTotalPagoSaldo" );
			}
			catch ( Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return ivjbeanTotalPagoSaldo;
	}

	private static void getBuilderData() {

	}

	/**
	 * @return IntCadastroTransacaoFechamentoLojaPDVGui
	 */
	private IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
		// Returns the client stored by the constructors, or null if a null was passed in.
		return this.clienteCadastroTransacaoFechamentoLojaPDV;
	}

	/**
	 * @return IntCadastroTransacaoPagamentoGui
	 */
	private IntCadastroTransacaoPagamentoGui getClienteCadastroTransPag() {
		return this.clienteCadastroTransPag;
	}

	/**
	 * Return the cmbTipoPagamento property value.
	 *
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getcmbTipoPagamento() {
		// The combo is created on first use, sized with setTamanho(25). Later calls return the
		// same instance. If creation fails, handleException is called and null is returned.
		if ( ivjcmbTipoPagamento == null ) {
			try {
				ivjcmbTipoPagamento = new CSICombo();
				ivjcmbTipoPagamento.setName( "cmbTipoPagamento" );
				ivjcmbTipoPagamento.setTamanho( 25 );
			}
			catch ( Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return ivjcmbTipoPagamento;
	}

	/**
	 * Return the dtDataVencimento property value.
	 *
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	private CSIDate getdtDataVencimento() {
		// The due-date field is created once. The combo handler enables or disables this same
		// instance for each payment type.
		if ( ivjdtDataVencimento == null ) {
			try {
				ivjdtDataVencimento = new CSIDate();
				ivjdtDataVencimento.setName( "dtDataVencimento" );
			}
			catch ( Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return ivjdtDataVencimento;
	}

	/**
	 * Return the dtUltimaAlteracao property value.
	 *
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	private CSIDate getdtUltimaAlteracao() {
		// This date component gets setsitCadastro(0) right after it is created, before any caller
		// sees it.
		if ( ivjdtUltimaAlteracao == null ) {
			try {
				ivjdtUltimaAlteracao = new CSIDate();
				ivjdtUltimaAlteracao.setName( "dtUltimaAlteracao" );
				// user code begin {1}
				ivjdtUltimaAlteracao.setsitCadastro( 0 );
				// user code end
			}
			catch ( Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return ivjdtUltimaAlteracao;
	}

	/**
	 * Return the infoPagamento property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getinfoPagamento() {
		// The field is assigned before the nested getinfoPagamento().add calls, so those calls
		// return this same panel instead of creating another one.
		if ( ivjinfoPagamento == null ) {
			try {
				ivjinfoPagamento = new javax.swing.JPanel();
				ivjinfoPagamento.setName( "infoPagamento" );
				ivjinfoPagamento
						.setLayout( new java.awt.GridBagLayout() );

				java.awt.GridBagConstraints constraintslbValorPagamento =
						new java.awt.GridBagConstraints();
				// The grid has the value label and amount in columns 0 and 1 of row 0, and the
				// document label and text in columns 2 and 3. Rows 1 to 3 hold the due date,
				// client and company pairs in columns 0 and 1.
				constraintslbValorPagamento.gridx = 0;
				constraintslbValorPagamento.gridy = 0;
				constraintslbValorPagamento.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintslbValorPagamento.insets =
						new java.awt.Insets( 12, 12, 0, 12 );
				getinfoPagamento().add( getlbValorPagamento(),
						constraintslbValorPagamento );

				java.awt.GridBagConstraints constraintslbDocumento =
						new java.awt.GridBagConstraints();
				constraintslbDocumento.gridx = 2;
				constraintslbDocumento.gridy = 0;
				constraintslbDocumento.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintslbDocumento.insets =
						new java.awt.Insets( 12, 0, 0, 12 );
				getinfoPagamento().add( getlbDocumento(),
						constraintslbDocumento );

				java.awt.GridBagConstraints constraintsmnValorPagamento =
						new java.awt.GridBagConstraints();
				constraintsmnValorPagamento.gridx = 1;
				constraintsmnValorPagamento.gridy = 0;
				constraintsmnValorPagamento.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintsmnValorPagamento.insets =
						new java.awt.Insets( 12, 0, 0, 24 );
				getinfoPagamento().add( getmnValorPagamento(),
						constraintsmnValorPagamento );

				java.awt.GridBagConstraints constraintsJPanel2 =
						new java.awt.GridBagConstraints();
				constraintsJPanel2.gridx = 0;
				constraintsJPanel2.gridy = 4;
				// JPanel2 sits alone in row 4, spans all four columns and fills both directions.
				// With weightx and weighty of 1.0, it takes up any extra height and width of the
				// panel.
				constraintsJPanel2.gridwidth = 4;
				constraintsJPanel2.fill =
						java.awt.GridBagConstraints.BOTH;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.weighty = 1.0;
				constraintsJPanel2.insets =
						new java.awt.Insets( 12, 12, 0, 12 );
				getinfoPagamento().add( getJPanel2(),
						constraintsJPanel2 );

				java.awt.GridBagConstraints constraintslbDataVencimento =
						new java.awt.GridBagConstraints();
				constraintslbDataVencimento.gridx = 0;
				constraintslbDataVencimento.gridy = 1;
				constraintslbDataVencimento.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintslbDataVencimento.insets =
						new java.awt.Insets( 12, 12, 0, 12 );
				getinfoPagamento().add( getlbDataVencimento(),
						constraintslbDataVencimento );

				java.awt.GridBagConstraints constraintstxtDocumento =
						new java.awt.GridBagConstraints();
				constraintstxtDocumento.gridx = 3;
				constraintstxtDocumento.gridy = 0;
				constraintstxtDocumento.anchor =
						java.awt.GridBagConstraints.WEST;
				// Among the row 0 components, only the document text field has a horizontal
				// weight, so it takes up the extra width in that row.
				constraintstxtDocumento.weightx = 1.0;
				constraintstxtDocumento.insets =
						new java.awt.Insets( 12, 0, 0, 12 );
				getinfoPagamento().add( gettxtDocumento(),
						constraintstxtDocumento );

				java.awt.GridBagConstraints constraintslbCliente =
						new java.awt.GridBagConstraints();
				constraintslbCliente.gridx = 0;
				constraintslbCliente.gridy = 2;
				constraintslbCliente.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintslbCliente.insets =
						new java.awt.Insets( 12, 12, 0, 12 );
				getinfoPagamento().add( getlbCliente(),
						constraintslbCliente );

				java.awt.GridBagConstraints constraintsdtDataVencimento =
						new java.awt.GridBagConstraints();
				constraintsdtDataVencimento.gridx = 1;
				constraintsdtDataVencimento.gridy = 1;
				constraintsdtDataVencimento.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintsdtDataVencimento.insets =
						new java.awt.Insets( 12, 0, 0, 12 );
				getinfoPagamento().add( getdtDataVencimento(),
						constraintsdtDataVencimento );

				java.awt.GridBagConstraints constraintslbEmpresa =
						new java.awt.GridBagConstraints();
				constraintslbEmpresa.gridx = 0;
				constraintslbEmpresa.gridy = 3;
				constraintslbEmpresa.anchor =
						java.awt.GridBagConstraints.WEST;
				// The company row uses a 6-pixel top inset instead of 12, so it sits closer to the
				// client row above it.
				constraintslbEmpresa.insets =
						new java.awt.Insets( 6, 12, 0, 12 );
				getinfoPagamento().add( getlbEmpresa(),
						constraintslbEmpresa );

				java.awt.GridBagConstraints constraintstxtCliente =
						new java.awt.GridBagConstraints();
				constraintstxtCliente.gridx = 1;
				constraintstxtCliente.gridy = 2;
				constraintstxtCliente.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintstxtCliente.insets =
						new java.awt.Insets( 12, 0, 0, 12 );
				getinfoPagamento().add( gettxtCliente(),
						constraintstxtCliente );

				java.awt.GridBagConstraints constraintstxtEmpresa =
						new java.awt.GridBagConstraints();
				constraintstxtEmpresa.gridx = 1;
				constraintstxtEmpresa.gridy = 3;
				constraintstxtEmpresa.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintstxtEmpresa.insets =
						new java.awt.Insets( 6, 0, 0, 12 );
				getinfoPagamento().add( gettxtEmpresa(),
						constraintstxtEmpresa );
			}
			catch ( Throwable ivjExc ) {
				// Any failure while building the layout goes to handleException, and the panel
				// built so far, or null if construction failed, is returned.
				handleException( ivjExc );
			}
		}
		return ivjinfoPagamento;
	}

}
