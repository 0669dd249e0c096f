/*
 * A sales-transaction maintenance screen built on CSIManutencaoCadastro. The constructor stores
 * the service clients and the payment-form and plan lookup arrays, then builds the UI through
 * initialize(), then enables operations from the access flags. Cheque and TEF payment results are
 * filed by ajustaValoresAposInclusao into NSU-keyed parallel vectors. Event handlers keep the
 * change value and the tax percentage in step with user input. verificaAcesso re-enables editing
 * according to the store's day-closing status. Widgets and beans are created lazily by their
 * getters and then reused.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroMercadologicoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutosGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventObject;
import java.util.Vector;

public class TelaTransacaoVendaR extends CSIManutencaoCadastro
	implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {
		private BeanValorTotalDesconto ivjbeanValorTotal = null;
		private BeanValorTotalValorPagoSaldoTroco ivjbeanTotalPagoSaldo = null;

	/**
	 * nsusCheques and vetorCheques are parallel: the NSU at index i identifies the cheque at the
	 * same index. ajustaValoresAposInclusao keeps both lists the same length by only appending to
	 * both or replacing in one, and nsusTEFS and vetorTEFS follow the same rule.
	 */
	private Vector nsusCheques = new Vector();
	private Vector nsusTEFS = new Vector();
	private DadoRecebimento retornoCheque = null;
	private DadoRecebimento retornoTEF = null;
	private Vector vetorCheques = new Vector();
	private Vector vetorTEFS = new Vector();

	/**
	 * Files the pending cheque or TEF result under the NSU typed in the payments panel. A cheque
	 * wins when both are non-null. A linear search finds an existing NSU: if it is found, the
	 * entry is replaced in place; if not, the result and its NSU are appended together. For
	 * example, with NSUs ["100","200"], typing "200" replaces vetorCheques[1], while typing "300"
	 * appends at index 2 in both lists.
	 */
	public void ajustaValoresAposInclusao() {
		CSIDebug.println("ajustaValoresAposInclusao");
		CSIDebug.println("ajustaValoresAposInclusao - retornoCheque:" + retornoCheque);
		CSIDebug.println("ajustaValoresAposInclusao - retornoTEF:" + retornoTEF);
		if (retornoCheque != null) {
			CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + retornoCheque);

			// The NSU is read from the text field at call time, so the field must already hold the
			// NSU for the current payment.
			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indiceNSU = -1;

			for (int i = 0; i < nsusCheques.size(); i++) {
				if (nsu.equals((String) nsusCheques.elementAt(i))) {
					indiceNSU = i;
					break;
				}
			}

			// -1 means no stored NSU matched, so this is a new payment rather than an edit of one
			// already recorded.
			if (indiceNSU == -1) {
				vetorCheques.add(retornoCheque);
				CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + getinfoPagamentos().gettxtNSU().getText());
				nsusCheques.add(nsu);
			} else {
				vetorCheques.setElementAt(retornoCheque, indiceNSU);
				CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + getinfoPagamentos().gettxtNSU().getText());
			}
			CSIDebug.println("ajustaValoresAposInclusao - CHEQUE adicionou NSU");
		} else if (retornoTEF != null) {
			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indiceNSU = -1;

			for (int i = 0; i < nsusTEFS.size(); i++) {
				if (nsu.equals((String) nsusTEFS.elementAt(i))) {
					indiceNSU = i;
					break;
				}
			}

			if (indiceNSU == -1) {
				vetorTEFS.add(retornoTEF);
				nsusTEFS.add(nsu);
			} else {
				vetorTEFS.setElementAt(retornoTEF, indiceNSU);
			}
		}
	}

	public void beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(
		EventObject newEvent) {

	}

	/**
	 * connEtoC6: forwards the event to
	 * beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject).
	 *
	 * @param arg1 java.util.EventObject
	 */
	private void connEtoC6(EventObject arg1) {
		// Any Throwable from the handler goes to handleException instead of escaping into the
		// event dispatch.
		try {
			this.beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private String codigosPlanos[] = null;
	private String descricoesPlanos[] = null;

	private void setCodigosPlanos(String[] codPl) {
		this.codigosPlanos = codPl;
	}

	private void setDescricoesPlanos(String[] descPlan) {
		this.descricoesPlanos = descPlan;
	}

	private String idsFormas[] = null;
	/**
	 * Defaults for the yes/no button labels, replaceable through setMsgSim and setMsgNao.
	 */
	private String msgNao = "No";
	private String msgSim = "Yes";

	public void focusGained(FocusEvent ev) {

	}

	/**
	 * Reacts only to a CSIMoney component named "mnTroco". When that field loses focus, the change
	 * amount typed there is copied into the paid/balance/change bean, so the bean sees the value
	 * only after editing ends.
	 */
	public void focusLost(FocusEvent ev) {
		if (ev.getSource() instanceof CSIMoney) {
			CSIMoney money = (CSIMoney) ev.getSource();
			if (money.getName().equals("mnTroco")) {
				CSIBigDecimal valor = money.getValor();
				getbeanTotalPagoSaldo().copiaValorTroco(valor);
			}
		}
	}

	/**
	 * Return the beanTotalPagoSaldo property value.
	 * 
	 * @return com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalValorPagoSaldoTroco
	 */
	private BeanValorTotalValorPagoSaldoTroco getbeanTotalPagoSaldo() {
		// Each lazy getter here builds its component on the first call and returns the same
		// instance later. If the constructor throws, handleException reports it, the field stays
		// null, this call returns null, and the next call tries again.
		if (ivjbeanTotalPagoSaldo == null) {
			try {
				ivjbeanTotalPagoSaldo = new com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalValorPagoSaldoTroco();
				ivjbeanTotalPagoSaldo.setName("beanTotalPagoSaldo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanTotalPagoSaldo;
	}

	public String getMsgNao() {
		return this.msgNao;
	}

	public String getMsgSim() {
		return this.msgSim;
	}

	public void mostraMensagemErro(String msgErro) {
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> INICIO");
		// Concatenating with an empty string turns a null message into the text "null" instead of
		// failing.
		String mensagem = "" + msgErro;
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...");
		// Shows the message through getMsg() using the window-title and OK-button label fields.
		getMsg().mostraMensagemErro(mensagem, tituloJanelaMsgErro, laBoOk);
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...OK");
	}

	private void setIdsFormas(String[] idFormas) {
		this.idsFormas = idFormas;
	}

	public void setMsgNao(String param) {
		msgNao = param;
	}

	public void setMsgSim(String param) {
		msgSim = param;
	}

	/**
	 * All four access flags default to true and are overwritten by the constructor. acessoConsulta
	 * is read again by verificaAcesso, so it must keep the value passed in.
	 */
	private boolean acessoAltera = true;
	private boolean acessoConsulta = true;
	private boolean acessoExclui = true;
	private boolean acessoInclui = true;
	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;
	/**
	 * Stored from the constructor argument without any check.
	 */
	private int digitosPorNivel[] = null;
	private CSIDate ivjdtUltimaAlteracao = null;
	private CSILabel ivjlbDataUltimaAlteracao = null;
	private CSILabel ivjlbHifen2 = null;
	private CSILabel ivjlbStatus = null;
	private CSILabel ivjlbTransacaoAlterada = null;
	private CSITime ivjtmUltimaAlteracao = null;
	private CSILabel ivjvalorStatus = null;
	/**
	 * Passed unchanged as the last argument of the mercadologic tax lookup.
	 */
	private String uf = "";
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePagR;
	private InterfaceDataSourceGui clienteDataSourceR;

	/**
	 * Fills in the tax percentage from the selected mercadologic entry when no product is chosen.
	 * 
	 * @param newEvent java.util.EventObject
	 */
	public void beanInfoItensVendidos_BiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(
		EventObject newEvent) {
		try {
			// The lookup runs only when a mercadologic description is present and non-blank and
			// the product description is null or blank. A chosen product therefore takes
			// precedence, and its tax percentage is not overwritten.
			if (getbeanInfoItensVendidos().getbiMercadologico().getDescricao() != null
				&& getbeanInfoItensVendidos().getbiMercadologico().getDescricao().trim().length() > 0
				&& (getbeanInfoItensVendidos().getbiProduto().getDescricao() == null
					|| getbeanInfoItensVendidos().getbiProduto().getDescricao().trim().length() == 0)) {
				String codigo = getbeanInfoItensVendidos().getbiMercadologico().getCodigo();
				try {
					MercadologicoTransacao merc =
						getClienteCadastroMerc().buscaMercadologicoTransacao(
							getParamClient().getIdSessao(),
							codigo,
							uf);
					// The percentage comes from the tax data attached to the mercadologic
					// transaction returned for the selected code.
					CSIBigDecimal perc = merc.getTributacaoTransacao().getPercentual();

					// Each service exception below is caught silently, so on a failed lookup the
					// percentage field keeps its previous value.
					getbeanInfoItensVendidos().getpcPercentualImposto().setValor(perc);
				} catch (ExcecaoEventoNaoAutorizado ex) {
		
				} catch (ExcecaoComunicacaoComServidor ex) {
		
				} catch (ExcecaoObjetoInexistente ex) {
		
				} catch (ExcecaoErroCAD ex) {
		
				}
			}
		} catch (Exception ex) {
			// Any other exception, for example from a widget getter, is only printed, so the event
			// never fails visibly.
			ex.printStackTrace();
		}
	}

	/**
	 * connEtoC7: forwards the event to
	 * beanInfoItensVendidos_BiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject).
	 *
	 * @param arg1 java.util.EventObject
	 */
	private void connEtoC7(EventObject arg1) {
		try {
			this.beanInfoItensVendidos_BiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the beanValorTotal property value.
	 * 
	 * @return com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalDesconto
	 */
	private BeanValorTotalDesconto getbeanValorTotal() {
		if (ivjbeanValorTotal == null) {
			try {
				ivjbeanValorTotal = new com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalDesconto();
				ivjbeanValorTotal.setName("beanValorTotal");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanValorTotal;
	}

	private com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
		return clienteCadastroTransacaoFechamentoLojaPDV;
	}

	/**
	 * Return the dtUltimaAlteracao property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	private CSIDate getdtUltimaAlteracao() {
		if (ivjdtUltimaAlteracao == null) {
			try {
				ivjdtUltimaAlteracao = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjdtUltimaAlteracao.setName("dtUltimaAlteracao");
				ivjdtUltimaAlteracao.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtUltimaAlteracao;
	}

	/**
	 * Return the lbDataUltimaAlteracao property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setText("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setForeground(new Color(102, 102, 153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
	}

	/**
	 * Return the lbHifen2 property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbHifen2() {
		if (ivjlbHifen2 == null) {
			try {
				ivjlbHifen2 = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbHifen2.setName("lbHifen2");
				ivjlbHifen2.setText("-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbHifen2;
	}

	/**
	 * Return the lbStatus property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbStatus() {
		if (ivjlbStatus == null) {
			try {
				ivjlbStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbStatus.setName("lbStatus");
				ivjlbStatus.setText("lbStatus");
				// The status label, the "altered" notice and the status value all start hidden.
				ivjlbStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbStatus;
	}

	/**
	 * Return the lbTransacaoAlterada property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbTransacaoAlterada() {
		if (ivjlbTransacaoAlterada == null) {
			try {
				ivjlbTransacaoAlterada = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbTransacaoAlterada.setName("lbTransacaoAlterada");
				ivjlbTransacaoAlterada.setText("(Transação Alterada pela Retaguarda)");
				ivjlbTransacaoAlterada.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTransacaoAlterada;
	}

	/**
	 * Return the tmUltimaAlteracao property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSITime
	 */
	private CSITime gettmUltimaAlteracao() {
		if (ivjtmUltimaAlteracao == null) {
			try {
				ivjtmUltimaAlteracao = new com.fensaro.services.gui.dataInput.CSITime();
				ivjtmUltimaAlteracao.setName("tmUltimaAlteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtmUltimaAlteracao;
	}

	/**
	 * Return the valorStatus property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getvalorStatus() {
		if (ivjvalorStatus == null) {
			try {
				ivjvalorStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjvalorStatus.setName("valorStatus");
				ivjvalorStatus.setText("cancelada_");
				ivjvalorStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvalorStatus;
	}

	private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans)
		throws ExcecaoDadoInvalido {
		// A null client is rejected with code MR022. The exception propagates out of the
		// constructor, so the screen is never built without this client.
		if (cliTrans == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
	}

	// Only query access stays enabled once the store's day closing is neither failed nor in progress.
	private void verificaAcesso() {
		try {
			TransFechamentoDia fechamentoDia =
				FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(
					getbiLoja().getCodigo(),
					getdtData().getDataEditada());
			// Only the statuses "insucesso" and "emAndamento" turn include, alter and delete on.
			// In that branch they are forced to true regardless of the acessoInclui, acessoAltera
			// and acessoExclui flags, and query access always follows acessoConsulta.
			if (!"insucesso".equals(fechamentoDia.getStatusExecucao())
				&& !"emAndamento".equals(fechamentoDia.getStatusExecucao()))
				habilitaOperacoes(false, false, false, acessoConsulta);
			else
				habilitaOperacoes(true, true, true, acessoConsulta);
		} catch (ExcecaoObjetoInexistente e) {
		} catch (ExcecaoDataNaoDigitada e) {
		} catch (ExcecaoErroCAD e) {
		}
	}

	public TelaTransacaoVendaR(
		ParametrosCliente pCliente,
		IntEntradaLoteGui newClienteEntradaLote,
		IntCadastroTransacaoVendaGui cliTrans,
		IntCadastroFormasRecebimentoGui cliForma,
		IntCadastroLojaGui cliLoja,
		IntCadastroMercadologicoGui cliMerc,
		IntCadastroPlanoPagamentoGui cliPlano,
		IntCadastroProdutosGui cliProd,
		IntCadastroUsuarioGui cliUsu,
		IntCadastroConfComponenteGui cliComp,
		IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
		IntDescricoesGui cliDesc,
		InterfaceDataSourceGui dtSrc,
		InterfaceDataSourceComPaginacaoGui dtSrcPag,
		InterfaceDataSourceGui dtSrcR,
		InterfaceDataSourceComPaginacaoGui dtSrcPagR,
		String[] codFormas,
		String[] idFormas,
		String[] tipFormas,
		String[] descFormas,
		String[] codPlanos,
		String[] descPlanos,
		int[] digPorNivel,
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus)
		throws ExcecaoDadoInvalido {
		// The superclass receives the client parameters and the batch-entry client before any
		// field is set here.
		super(pCliente, newClienteEntradaLote);
		CSIDebug.println("TelaTransVenda::inicio");

		// The digits-per-level array is kept by reference as passed in.
		digitosPorNivel = digPorNivel;
		// Each setter runs before initialize(). Setters that reject null throw ExcecaoDadoInvalido
		// at that point, which stops construction before any UI is built.
		setClienteCadastroTransacaoVenda(cliTrans);
		setClienteDataSource(dtSrc);
		setClienteDataSourcePag(dtSrcPag);

		setClienteDataSourceR(dtSrcR);
		setClienteDataSourcePagR(dtSrcPagR);

		setClienteDescricoes(cliDesc);
		setClienteCadastroForma(cliForma);
		setClienteCadastroLoja(cliLoja);
		setClienteCadastroMerc(cliMerc);
		setClienteCadastroPlano(cliPlano);
		setClienteCadastroProduto(cliProd);
		setClienteCadastroUsuario(cliUsu);
		setClienteCadastroComponente(cliComp);
		setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
		setCodigosFormas(codFormas);
		setIdsFormas(idFormas);
		setDescricoesFormas(descFormas);
		// The payment-form types arrive as strings and are parsed to ints one by one, so {"2","5"}
		// becomes {2,5}. A non-numeric entry throws NumberFormatException out of the constructor,
		// and an empty array gives an empty type list.
		int tipos[] = new int[tipFormas.length];
		for (int i = 0; i < tipFormas.length; i++) {
			tipos[i] = Integer.valueOf(tipFormas[i]).intValue();
		}
		setTiposFormas(tipos);
		setCodigosPlanos(codPlanos);
		setDescricoesPlanos(descPlanos);

		// initialize() runs only after every client and lookup array is in place. The access flags
		// are stored afterwards, so during initialize they still hold their default of true.
		initialize();

		this.acessoAltera = acessoAlt;
		this.acessoExclui = acessoExc;
		this.acessoConsulta = acessoBus;
		this.acessoInclui = acessoInc;
		// The flags are applied in the order include, alter, delete, query, which matches the
		// field assignments above.
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
		CSIDebug.println("TelaTransVenda::fim");
	}

	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePagR() {
		return clienteDataSourcePagR;
	}

	private InterfaceDataSourceGui getClienteDataSourceR() {
		return clienteDataSourceR;
	}

	/**
	 * A null paged data source is rejected with code MR023, the same code the plain data-source
	 * setter below uses, so the code alone does not tell which one was missing.
	 */
	private void setClienteDataSourcePagR(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("MR023");
		}
		this.clienteDataSourcePagR = cliDtSrc;
	}

	private void setClienteDataSourceR(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("MR023");
		}
		this.clienteDataSourceR = cliDtSrc;
	}

}
