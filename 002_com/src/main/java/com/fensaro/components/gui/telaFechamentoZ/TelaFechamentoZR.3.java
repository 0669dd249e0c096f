/*
 * Part of a record-maintenance screen built on CSIManutencaoCadastro. It creates its panel beans,
 * browser integrators and buttons lazily, on first call to their getters. It builds lookup
 * browsers, each asking a data source client for one fixed query code under one search label.
 * existeChave asks the closing client whether a record exists for the entered date, PDV, NSU and
 * store. The cliente fields are only read here, never created, so they must be set before any
 * browser is built or existeChave is called.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoZGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import java.awt.Dimension;

/**
 * Each ivj field starts null and is filled once by its get method. The browser integrators and
 * value beans are separate instances, even where two share a type.
 */
public class TelaFechamentoZR extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro {
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbrowserAutorizador = null;
	private BeanValorTotal ivjBeanTotalPagamentos = null;
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbrowseLoja = null;
	private com.fensaro.services.gui.dataInput.CSIControlButtons ivjbtnControlButtons = null;
	private BeanOutrosNumerico ivjbeanQtdCuponsCancelados = null;
	private BeanOutrosNumerico ivjbeanQtdItens = null;
	private BeanOutrosNumerico ivjbeanQtdCupons = null;
	private BeanOutrosNumerico ivjbeanQtdItensCancelados = null;
	private BeanOutrosValor ivjbeanValorItensCancelados = null;
	private BeanOutrosValor ivjbeanValorDescontos = null;
	private BeanOutrosValor ivjbeanValorEncargos = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtnCalculo = null;
	private IntCadastroFormasRecebimentoGui clienteCadastroFormaRecebimento;
	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
	private IntDescricoesGui clienteDescricoes;
	private IntCadastroConfComponenteGui clienteCadastroConfComponente;
	/**
	 * Static, so one value is shared by every instance of the screen; it changes only through
	 * defineToolTipBotaoInclui and starts as null.
	 */
	private static String TOOLTIP_BOTAO_INCLUI = null;
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbrowserPDV = null;
	private BeanValorTotalDuplo ivjbeanSangria = null;
	private IntCadastroFechamentoZGui clienteCadastroFechamentoZ;
	private BeanFormaRecebimento ivjbeanFormaRecebimento = null;
	private BeanImpostos ivjbeanImpostos = null;
	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;
	private BeanFormaRecebimentoSangria ivjbeanFormaRecebimentoSangria = null;

	/**
	 * Forwards to btnCalculo_ActionEvents and passes any Throwable, errors included, to
	 * handleException, so nothing escapes into the event dispatcher.
	 */
	private void connEtoC1() {
		try {
			this.btnCalculo_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Same wrapping as connEtoC1, forwarding the window event to frameFechamentoZ_WindowOpened.
	 */
	private void connEtoC2(java.awt.event.WindowEvent arg1) {
		try {
			this.frameFechamentoZ_WindowOpened(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Same wrapping, forwarding the event object to
	 * browseLoja_CsilbDescPropertyChange_propertyChange.
	 */
	private void connEtoC3(java.util.EventObject arg1) {
		try {
			this.browseLoja_CsilbDescPropertyChange_propertyChange(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Returns null if anything fails before the browser is constructed; the failure is only
	 * printed to System.out, not passed to handleException.
	 */
	private CSIBrowserConsulta criaBrowserComponente() {

	CSIBrowserConsulta aCSIBrowserConsulta = null;
	try {
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		// busca may throw here; the catch then returns null, because the browser has not been
		// built yet.
		String labelDesc = getConstantes().busca("LA_DESC_COMPONENTE");
		String[] listaOpcoes = new String[] {labelDesc};
		String[] listaCod = new String[] {"BUSCA_CONF_COMPONENTES_POR_LOJA"};
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli,
													listaOpcoes,
													listaCod,
													getParamClient());

		// If this title lookup fails, the already built browser is still returned, just without a
		// title.
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_COMPONENTE"));
	} catch (Throwable exception) {
		exception.printStackTrace(System.out);
	}
	return aCSIBrowserConsulta;
	}
	/**
	 * Unlike the other browser factories, this one loads its labels first, each on its own, so a
	 * missing constant cannot stop the browser from being built.
	 */
	private CSIBrowserConsultaTransacoes criaBrowserFechamentoZ() {
		CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;
		String labelLoja ="";
		String labelPDV ="";
		String labelData ="";
		String labelNSU  ="";

		// a missing constant leaves the label empty
		try {
			// Only ExcecaoObjetoInexistente is swallowed. With separate try blocks, a missing
			// FECHAMENTOZ_LB_PDV still lets the data and NSU labels load.
			labelLoja=getConstantes().busca("FECHAMENTOZ_LB_LOJA");
		}   
		catch (ExcecaoObjetoInexistente anErr) {
		}
		try {
			labelData=getConstantes().busca("FECHAMENTOZ_LB_DATA");
		}   
		catch (ExcecaoObjetoInexistente anErr) {
		}
		try {
			labelPDV=getConstantes().busca("FECHAMENTOZ_LB_PDV");
		}   
		catch (ExcecaoObjetoInexistente anErr) {
		}
		try {
			labelNSU=getConstantes().busca("FECHAMENTOZ_LB_NSU");
		}   
		catch (ExcecaoObjetoInexistente anErr) {
		}



		try {
			// This browser reads through a paginated data source client, while the others use the
			// plain one.
			InterfaceDataSourceComPaginacaoGui cli = this.getClienteDataSourcePagR();
			// The store label is the only search option. If its constant was missing, it is passed
			// on as an empty label.
			String[] listaOpcoes = new String[] {labelLoja};
			String[] listaCod = new String[] {"BUSCA_TRANS_FECHAMENTOZ_PAGINADA"};
			aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli,
			listaOpcoes,
			listaCod,
			getParamClient());
			// Turns on filtered search for this browser only; the other factories leave it at its
			// default.
			aCSIBrowserConsulta.setBuscaFiltrada(true);
			// The labels are passed in the order date, PDV, NSU, which differs from the order in
			// which they were looked up above.
			aCSIBrowserConsulta.internacionalizaLabels(labelData,labelPDV, labelNSU);
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_FECHAMENTOZ"));
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}
	/**
	 * Same pattern as criaBrowserComponente, using the store description label and the
	 * store-by-name query code; returns null if the label lookup fails.
	 */
	private CSIBrowserConsulta criaBrowserLoja() {

		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = this.getClienteDataSource();
			String labelDesc = getConstantes().busca("LA_DESC_LOJA");
			String[] listaOpcoes = new String[] {labelDesc};
			String[] listaCod = new String[] {"BUSCA_LOJA_POR_NOME"};
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli,
														listaOpcoes,
														listaCod,
														getParamClient());

			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}
	/**
	 * Same pattern again, with the user description label and the users-by-name query code.
	 */
	private CSIBrowserConsulta criaBrowserUsuario() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			InterfaceDataSourceGui cli = this.getClienteDataSource();
			String labelDesc = getConstantes().busca("LA_DESC_USUARIO");
			String[] listaOpcoes = new String[] {labelDesc};
			String[] listaCod = new String[] {"BUSCA_USUARIOS_POR_NOME"};
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli,
														listaOpcoes,
														listaCod,
														getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}
	/**
	 * A null or blank value such as "  " is ignored and the previous tooltip is kept. Any value
	 * with text replaces it for all instances.
	 */
	public static void defineToolTipBotaoInclui(String valor){
		if (valor!=null && valor.trim().length()>0)
			TOOLTIP_BOTAO_INCLUI=valor;
	}

	/**
	 * Sends the current screen values to the closing client and returns its answer unchanged.
	 */
	public boolean existeChave() throws
												com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
												com.fensaro.services.exceptions.ExcecaoErroCAD {
		try {
			// The arguments go in this order: edited date, PDV code, NSU number, store code,
			// session id. Reading the fields happens inside the try, so a failure there is
			// converted too.
			return this.getClienteCadastroFechamentoZ().consultaFechamentoZ(this.gettxtData().getDataEditada(),
			this.getbrowserPDV().getCodigo(),this.gettxtNsu().getNumeric(),
			this.getbrowseLoja().getCodigo(),
			this.getParamClient().getIdSessao());

		} catch (Exception e) {
			// Any Exception becomes a new ExcecaoComunicacaoComServidor without the original
			// attached, so callers cannot tell a field error from a server error.
			throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor();
		}
	}
	/**
	 * Does nothing; connEtoC2 forwards window-opened events here.
	 */
	public void frameFechamentoZ_WindowOpened(java.awt.event.WindowEvent windowEvent) {

	}
	/**
	 * Always returns false; no state is consulted.
	 */
	public boolean getAtualizaDia() {
		return false;
	}

	/**
	 * Creates the bean on first call and caches it, so later calls return the same instance. If
	 * the constructor throws, the field stays null and null is returned, so the next call tries
	 * again. If a later setter throws, the partly configured bean is kept.
	 */
	private BeanFormaRecebimento getbeanFormaRecebimento() {
		if (ivjbeanFormaRecebimento == null) {
			try {
				ivjbeanFormaRecebimento = new BeanFormaRecebimento();
				ivjbeanFormaRecebimento.setName("beanFormaRecebimento");
				// Caps growth at 400 by 70; the preferred and minimum sizes are left to the bean.
				ivjbeanFormaRecebimento.setMaximumSize(new Dimension(400, 70));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanFormaRecebimento;
	}
	/**
	 * Same lazy pattern, with only a name set.
	 */
	private BeanFormaRecebimentoSangria getbeanFormaRecebimentoSangria() {
		if (ivjbeanFormaRecebimentoSangria == null) {
			try {
				ivjbeanFormaRecebimentoSangria = new BeanFormaRecebimentoSangria();
				ivjbeanFormaRecebimentoSangria.setName("beanFormaRecebimentoSangria");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanFormaRecebimentoSangria;
	}
	
	private BeanImpostos getbeanImpostos() {
		if (ivjbeanImpostos == null) {
			try {
				ivjbeanImpostos = new BeanImpostos();
				ivjbeanImpostos.setName("beanImpostos");
				// Preferred, maximum and minimum are all 540 by 110, so a layout can neither
				// stretch nor shrink this bean.
				ivjbeanImpostos.setPreferredSize(new java.awt.Dimension(540, 110));
				ivjbeanImpostos.setMaximumSize(new java.awt.Dimension(540, 110));
				ivjbeanImpostos.setMinimumSize(new java.awt.Dimension(540, 110));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanImpostos;
	}
	/**
	 * The four BeanOutrosNumerico getters differ only in field and name; each keeps its own
	 * instance.
	 */
	private BeanOutrosNumerico getbeanQtdCupons() {
		if (ivjbeanQtdCupons == null) {
			try {
				ivjbeanQtdCupons = new BeanOutrosNumerico();
				ivjbeanQtdCupons.setName("beanQtdCupons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanQtdCupons;
	}
	private BeanOutrosNumerico getbeanQtdCuponsCancelados() {
		if (ivjbeanQtdCuponsCancelados == null) {
			try {
				ivjbeanQtdCuponsCancelados = new BeanOutrosNumerico();
				ivjbeanQtdCuponsCancelados.setName("beanQtdCuponsCancelados");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanQtdCuponsCancelados;
	}
	private BeanOutrosNumerico getbeanQtdItens() {
		if (ivjbeanQtdItens == null) {
			try {
				ivjbeanQtdItens = new BeanOutrosNumerico();
				ivjbeanQtdItens.setName("beanQtdItens");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanQtdItens;
	}
	private BeanOutrosNumerico getbeanQtdItensCancelados() {
		if (ivjbeanQtdItensCancelados == null) {
			try {
				ivjbeanQtdItensCancelados = new BeanOutrosNumerico();
				ivjbeanQtdItensCancelados.setName("beanQtdItensCancelados");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanQtdItensCancelados;
	}
	/**
	 * Lazy getter with only a name; the same shape holds for the total and value getters below.
	 */
	private BeanValorTotalDuplo getbeanSangria() {
		if (ivjbeanSangria == null) {
			try {
				ivjbeanSangria = new BeanValorTotalDuplo();
				ivjbeanSangria.setName("beanSangria");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanSangria;
	}
	private BeanValorTotal getBeanTotalPagamentos() {
		if (ivjBeanTotalPagamentos == null) {
			try {
				ivjBeanTotalPagamentos = new BeanValorTotal();
				ivjBeanTotalPagamentos.setName("BeanTotalPagamentos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBeanTotalPagamentos;
	}
	/**
	 * The three BeanOutrosValor getters are independent instances, told apart only by name.
	 */
	private BeanOutrosValor getbeanValorDescontos() {
		if (ivjbeanValorDescontos == null) {
			try {
				ivjbeanValorDescontos = new BeanOutrosValor();
				ivjbeanValorDescontos.setName("beanValorDescontos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanValorDescontos;
	}
	private BeanOutrosValor getbeanValorEncargos() {
		if (ivjbeanValorEncargos == null) {
			try {
				ivjbeanValorEncargos = new BeanOutrosValor();
				ivjbeanValorEncargos.setName("beanValorEncargos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanValorEncargos;
	}
	private BeanOutrosValor getbeanValorItensCancelados() {
		if (ivjbeanValorItensCancelados == null) {
			try {
				ivjbeanValorItensCancelados = new BeanOutrosValor();
				ivjbeanValorItensCancelados.setName("beanValorItensCancelados");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanValorItensCancelados;
	}
	/**
	 * Sets sitCadastro to 0, as browserPDV does; browserAutorizador leaves it at the integrator's
	 * default.
	 */
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbrowseLoja() {
		if (ivjbrowseLoja == null) {
			try {
				ivjbrowseLoja = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				ivjbrowseLoja.setName("browseLoja");
				ivjbrowseLoja.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbrowseLoja;
	}
	/**
	 * Only named; no sitCadastro is set, unlike the store and PDV browsers.
	 */
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbrowserAutorizador() {
		if (ivjbrowserAutorizador == null) {
			try {
				ivjbrowserAutorizador = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				ivjbrowserAutorizador.setName("browserAutorizador");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbrowserAutorizador;
	}
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbrowserPDV() {
		if (ivjbrowserPDV == null) {
			try {
				ivjbrowserPDV = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				ivjbrowserPDV.setName("browserPDV");
				ivjbrowserPDV.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbrowserPDV;
	}
	/**
	 * Fixed at 32 by 32 by equal minimum, preferred and maximum sizes, with empty text.
	 * sitCadastro is 1 here, while the store and PDV integrators use 0.
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getbtnCalculo() {
		if (ivjbtnCalculo == null) {
			try {
				ivjbtnCalculo = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtnCalculo.setName("btnCalculo");
				ivjbtnCalculo.setText("");
				ivjbtnCalculo.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjbtnCalculo.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjbtnCalculo.setsitCadastro(1);
				ivjbtnCalculo.setMinimumSize(new java.awt.Dimension(32, 32));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnCalculo;
	}
	/**
	 * Lazy getter with only a name set.
	 */
	private com.fensaro.services.gui.dataInput.CSIControlButtons getbtnControlButtons() {
		if (ivjbtnControlButtons == null) {
			try {
				ivjbtnControlButtons = new com.fensaro.services.gui.dataInput.CSIControlButtons();
				ivjbtnControlButtons.setName("btnControlButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnControlButtons;
	}
	
	/**
	 * The cliente getters below are plain accessors. Unlike the bean getters they create nothing,
	 * so they return the field as it is, null if it was never set.
	 */
	private IntCadastroFechamentoZGui getClienteCadastroFechamentoZ() {
	    
	    return clienteCadastroFechamentoZ;
	}
	private IntCadastroFormasRecebimentoGui getClienteCadastroFormaRecebimento() {
	    
	    return clienteCadastroFormaRecebimento;
	}
	private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento() {
	    
	    return clienteCadastroPlanoPagamento;
	}

	private IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
		
		return clienteCadastroTransacaoFechamentoLojaPDV;
	}
	
	private IntCadastroConfComponenteGui getClienteConfComponente() {
		
		return clienteCadastroConfComponente;
	}
	private InterfaceDataSourceGui getClienteDataSource() {
	    
	    return clienteDataSource;
	}
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
	    
	    return clienteDataSourcePag;
	}

	private IntDescricoesGui getClienteDescricoes() {
	    
	    return clienteDescricoes;
	}
}
