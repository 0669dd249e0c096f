/*
 * A sales-transaction maintenance screen built on CSIManutencaoCadastro. It creates its input
 * beans lazily on first access: the coupon-type combo, the browser integrators for store,
 * component, operator and authorizer, and the sold-items panel. It builds lookup browsers that
 * query server data sources using fixed query codes paired with localized labels. UI events pass
 * through connEtoC wrappers, which send any Throwable to handleException. existeChave asks the
 * server whether a transaction already exists for the entered date, component, NSU and store,
 * using the service-client fields read through private getters.
 */
package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroMercadologicoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutosGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.EventObject;

/**
 * Its fields are filled on demand by the get* methods below, so code should reach them through
 * those getters rather than the fields directly.
 */
public class TelaTransacaoVendaR extends CSIManutencaoCadastro
 implements InterfaceInformacoesChequeTEF,InterfaceMostraMensagemErro, FocusListener {
	private CSIAccessButtons ivjaccessButtons = null;
	private CSICombo ivjcmbTipoCupom = null;
	private CSIBrowserIntegrator ivjbiAutorizador = null;
	private CSIBrowserIntegrator ivjbiOperador = null;
	private BeanInformacoesItensVendidos ivjbeanInfoItensVendidos = null;
	/**
	 * Server-side service clients, each read back unchanged by a private getter; existeChave
	 * dereferences clienteCadastroTransacaoVenda, so it must be set before that call.
	 */
	private IntCadastroTransacaoVendaGui clienteCadastroTransacaoVenda;
	private IntDescricoesGui clienteDescricoes;
	private InterfaceDataSourceGui clienteDataSource;
  private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
  private IntCadastroFormasRecebimentoGui clienteCadastroForma;
  private IntCadastroLojaGui clienteCadastroLoja;
  private IntCadastroMercadologicoGui clienteCadastroMerc;
  private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
  private IntCadastroProdutosGui clienteCadastroProduto;
  private IntCadastroUsuarioGui clienteCadastroUsuario;
  private IntCadastroConfComponenteGui clienteCadastroComponente;
  private CSIBrowserIntegrator ivjbiLoja = null;
  private CSIBrowserIntegrator ivjbiComponente = null;
/**
 * Keeps the delivery-form controls in step with the coupon type: a selected code of "fiscal" pins
 * the form and locks it, and any other code unlocks both the label and the combo.
 */
public void cmbTipoCupom_ItemStateChanged(ItemEvent itemEvent) {
	CSICombo combo = (CSICombo) itemEvent.getSource();
	try {
		// fiscal coupons always use the "RL" delivery form, which can't be changed
		if (combo.getCodigoSelecionado().equals("fiscal")) {
			try {
				// If "RL" is not among the combo's codes, the lookup failure is ignored and the
				// controls below are still disabled, leaving whatever form was selected before.
				getbeanInfoItensVendidos().getcmbFormaEntrega().localizaCodigo("RL", true);
			} catch (ExcecaoCodigoNaoEncontrado e) {
			}
			getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
			getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
		} else {
			getbeanInfoItensVendidos().getlbFormaEntrega().habilita();
			getbeanInfoItensVendidos().getcmbFormaEntrega().habilita();
		}
	} catch (ExcecaoComboNaoInicializadoComCodigos e) {
	} catch (ExcecaoNaoHaItemSelecionado e) {
	}
}
/**
 * Each connEtoC method forwards one event to its handler and routes any Throwable, including
 * runtime errors, to handleException so the event thread is not interrupted.
 */
private void connEtoC1(EventObject arg1) {
	try {
		this.infoPagamentos_BtDetalhesFormaAction_actionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(EventObject arg1) {
	try {
		this.infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(WindowEvent arg1) {
	try {
		this.framePrincipal_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(ItemEvent arg1) {
	try {
		this.cmbTipoCupom_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5(EventObject arg1) {
	try {
		this.biLoja_CsilbDescPropertyChange_propertyChange(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Browser factories pair each label in listaOpcoes with the query code at the same index in
 * listaCod; both arrays must have the same length and order.
 */
private CSIBrowserConsulta criaBrowserComponente() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {

            InterfaceDataSourceGui cli = getClienteDataSource();

            String listaOpcoes[] = { getConstantes().busca("LA_DESC_COMPONENTE") };
            String listaCod[] = { "BUSCA_CONF_PDV_POR_LOJA_NOME" };
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_COMPONENTE"));
        } catch (Throwable exception) {
            exception.printStackTrace(System.out);
        }

        return aCSIBrowserConsulta;

}
private CSIBrowserConsulta criaBrowserLoja() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {

		InterfaceDataSourceGui cli = getClienteDataSource();

		String listaOpcoes[] = { getConstantes().busca("LA_DESC_LOJA") };
		String listaCod[] = { "BUSCA_LOJA_POR_NOME" };
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	return aCSIBrowserConsulta;

}
/**
 * Unlike the store and plan browsers, this one uses the paginated data source and enables filtered
 * search; failures are logged through CSIDebug rather than printed to standard output.
 */
private CSIBrowserConsulta criaBrowserMerc() {
  CSIBrowserConsulta aCSIBrowserConsulta = null;

  try {

    InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePag();

    String listaOpcoes[] = { getConstantes().busca("LA_BUSCA_MERC_POR_DESC") };
    String listaCod[] = { "BUSCA_MERCADOLOGICOS_POR_DESC_ULTIMO_NIVEL" };
    aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
    aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_MERC"));
    aCSIBrowserConsulta.setBuscaFiltrada(true);

  } catch (java.lang.Throwable exception) {
    CSIDebug.println("Exception occurred in main() of java.lang.Object");
    CSIDebug.println(exception);
  }

  return aCSIBrowserConsulta;

}
private CSIBrowserConsulta criaBrowserPlano() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {
		InterfaceDataSourceGui cli = getClienteDataSource();
        
		String listaOpcoes[] = { getConstantes().busca("LA_DESC_PLANO") };
		String listaCod[] = { "BUSCA_PLANO_PAGAMENTO_POR_NOME" };
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PLANO"));
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	return aCSIBrowserConsulta;
}
/**
 * Offers two search options: index 0 searches by description with paginated results, and index 1
 * searches by automation code.
 */
private CSIBrowserConsulta criaBrowserProduto() {
  CSIBrowserConsulta aCSIBrowserConsulta = null;

  try {
    
    InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePag();

    String listaOpcoes[] = { getConstantes().busca("LA_DESC_COMP_PROD")
                            ,getConstantes().busca("LA_COD_AUTOMACAO") };
    String listaCod[] = { "BUSCA_PRODUTO_POR_DESC_PAGINADA", "BUSCA_PRODUTO_POR_CA" };
    aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
    aCSIBrowserConsulta.setBuscaFiltrada(true);
    aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PRODUTO"));
  } catch (java.lang.Throwable exception) {
    exception.printStackTrace(System.out);
  }

  return aCSIBrowserConsulta;

}
/**
 * Each label is looked up in its own try block, so a missing constant leaves only that label as an
 * empty string instead of aborting the whole browser.
 */
private CSIBrowserConsultaTransacoes criaBrowserTransVenda() {
  CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;
  String labelLoja = "";
  String labelPDV = "";
  String labelData = "";
  String labelNSU = "";
  
  try {
  	labelLoja = getConstantes().busca("TRANS_VENDA_LB_LOJA");
  } catch (ExcecaoObjetoInexistente e) {
  }
  try {
  	labelData = getConstantes().busca("TRANS_VENDA_LB_DATA");
  } catch (ExcecaoObjetoInexistente e) {
  }
  try {
  	labelPDV = getConstantes().busca("TRANS_VENDA_LB_PDV");
  } catch (ExcecaoObjetoInexistente e) {
  }
  try {
  	labelNSU = getConstantes().busca("TRANS_VENDA_LB_NSU");
  } catch (ExcecaoObjetoInexistente e) {
  }
  
  try {

    // Uses getClienteDataSourcePagR, not getClienteDataSourcePag like the other paginated
    // browsers.
    InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePagR();

    // Only the store label becomes a search option; the date, PDV and NSU labels go to
    // internacionalizaLabels for the browser's own fields.
    String listaOpcoes[] = { labelLoja };
    String listaCod[] = { "BUSCA_TRANS_VENDA_PAGINADA" };
    aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli, listaOpcoes, listaCod, getParamClient());
    aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_TRANS_VENDA"));
    aCSIBrowserConsulta.setBuscaFiltrada(true);
    aCSIBrowserConsulta.internacionalizaLabels(labelData,labelPDV,labelNSU);
  } catch (java.lang.Throwable exception) {
    exception.printStackTrace(System.out);
  }

  return aCSIBrowserConsulta;

}
private CSIBrowserConsulta criaBrowserUsuario() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {
		InterfaceDataSourceGui cli = getClienteDataSource();
  	
		String listaOpcoes[] = { getConstantes().busca("LA_DESC_USUARIO") };
		String listaCod[] = { "BUSCA_USUARIOS_POR_NOME" };
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	return aCSIBrowserConsulta;
}
/**
 * Differs from criaBrowserUsuario only in its query code; the label and title constants are the
 * same.
 */
private CSIBrowserConsulta criaBrowserVendedores() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {
		InterfaceDataSourceGui cli = getClienteDataSource();
  	
		String listaOpcoes[] = { getConstantes().busca("LA_DESC_USUARIO") };
		String listaCod[] = { "BUSCA_VENDEDORES_POR_NOME" };
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	return aCSIBrowserConsulta;
}
/**
 * Sends the date, the component code with surrounding spaces trimmed, the numeric NSU, the store
 * code and the session id; the server's answer is returned directly.
 */
public boolean existeChave() throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD {
  try {
    return getClienteCadastroTransacaoVenda().consultaTransacaoVendaComPedido(getdtData().getDataEditada(),getbiComponente().getCodigo().trim(),getnmNSU().getNumeric(),getbiLoja().getCodigo(),getParamClient().getIdSessao());
  } catch (ExcecaoDataNaoDigitada e) {
    e.printStackTrace();
    return false;
  }
}
/**
 * Puts focus on the store field first when the window opens.
 */
public void framePrincipal_WindowOpened(WindowEvent windowEvent) {
	getbiLoja().requestFocus();
}
/**
 * Lazy-creation pattern used by the bean getters: built and named on the first call. If
 * construction throws, handleException runs and the field stays null, so the next call tries again
 * and may return null meanwhile.
 */
private CSIAccessButtons getaccessButtons() {
	if (ivjaccessButtons == null) {
		try {
			ivjaccessButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
			ivjaccessButtons.setName("accessButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjaccessButtons;
}
/**
 * Returns a constant true no matter what state the screen is in.
 */
public boolean getAtualizaDia() {
  return true;
}
private BeanInformacoesItensVendidos getbeanInfoItensVendidos() {
	if (ivjbeanInfoItensVendidos == null) {
		try {
			ivjbeanInfoItensVendidos = new com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesItensVendidos();
			ivjbeanInfoItensVendidos.setName("beanInfoItensVendidos");
			// Preferred, minimum and maximum are all 720x200, so layout managers that honour these
			// sizes keep the panel at a fixed size.
			ivjbeanInfoItensVendidos.setPreferredSize(new java.awt.Dimension(720,200));
			ivjbeanInfoItensVendidos.setMinimumSize(new java.awt.Dimension(720,200));
			ivjbeanInfoItensVendidos.setMaximumSize(new java.awt.Dimension(720,200));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbeanInfoItensVendidos;
}
private CSIBrowserIntegrator getbiAutorizador() {
	if (ivjbiAutorizador == null) {
		try {
			ivjbiAutorizador = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
			ivjbiAutorizador.setName("biAutorizador");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiAutorizador;
}

private CSIBrowserIntegrator getbiComponente() {
    if (ivjbiComponente == null) {
        try {
            ivjbiComponente = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
            ivjbiComponente.setName("biComponente");
            // The store and component integrators are given sitCadastro 0 at creation, while the
            // operator and authorizer integrators keep their default.
            ivjbiComponente.setsitCadastro(0);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjbiComponente;
}

private CSIBrowserIntegrator getbiLoja() {
    if (ivjbiLoja == null) {
        try {
            ivjbiLoja = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
            ivjbiLoja.setName("biLoja");
            ivjbiLoja.setsitCadastro(0);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjbiLoja;
}
private CSIBrowserIntegrator getbiOperador() {
	if (ivjbiOperador == null) {
		try {
			ivjbiOperador = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
			ivjbiOperador.setName("biOperador");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiOperador;
}
/**
 * These getters return the stored client references as they are, with no lazy creation, so each
 * can be null until the field has been assigned.
 */
private IntCadastroConfComponenteGui getClienteCadastroConfCompoente() {
	return clienteCadastroComponente;
}
private IntCadastroFormasRecebimentoGui getClienteCadastroForma() {
	return clienteCadastroForma;
}
private IntCadastroLojaGui getClienteCadastroLoja() {
	return clienteCadastroLoja;
}
private IntCadastroMercadologicoGui getClienteCadastroMerc() {
	return clienteCadastroMerc;
}
private IntCadastroPlanoPagamentoGui getClienteCadastroPlano() {
	return clienteCadastroPlano;
}
private IntCadastroProdutosGui getClienteCadastroProduto() {
	return clienteCadastroProduto;
}
private IntCadastroTransacaoVendaGui getClienteCadastroTransacaoVenda() {
	return clienteCadastroTransacaoVenda;
}
private IntCadastroUsuarioGui getClienteCadastroUsuario() {
	return clienteCadastroUsuario;
}
private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui getClienteDataSource() {
	return clienteDataSource;
}
private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
	return clienteDataSourcePag;
}
private IntDescricoesGui getClienteDescricoes() {
	return clienteDescricoes;
}
private CSICombo getcmbTipoCupom() {
	if (ivjcmbTipoCupom == null) {
		try {
			ivjcmbTipoCupom = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcmbTipoCupom.setName("cmbTipoCupom");
			// Sets the coupon-type combo's tamanho to 20 when it is first created; like the other
			// beans it is built only once and then reused.
			ivjcmbTipoCupom.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}
	return ivjcmbTipoCupom;
}

}
