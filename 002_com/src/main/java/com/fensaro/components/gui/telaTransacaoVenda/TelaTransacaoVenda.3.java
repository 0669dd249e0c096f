/*
 * Part of the sales-transaction screen. It locks or unlocks the delivery-form fields when the
 * coupon type changes, and forwards UI events through small wrappers that send any throwable to
 * handleException. It builds the lookup browsers for components, stores, mercadologicos, payment
 * plans, products, sales transactions, users and sellers, and checks through the sales-transaction
 * client whether the typed key already exists. The widget getters create each child on first call
 * and cache it in its field. The client fields are only read here, through plain getters.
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
 * Besides maintaining the record, the screen implements the cheque/TEF information interface,
 * error display and focus listening. Event handling in this part reaches the child widgets only
 * through their lazy getters, so a widget exists once any handler or layout code has asked for it.
 */
public class TelaTransacaoVenda extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {

/**
 * Each ivj field holds a lazily built child widget. It stays null until its getter runs, and stays
 * null if construction threw.
 */
private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjaccessButtons = null;
private com.fensaro.services.gui.dataInput.CSICombo ivjcmbTipoCupom = null;
private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiAutorizador = null;
private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiOperador = null;
private BeanInformacoesItensVendidos ivjbeanInfoItensVendidos = null;
/**
 * The service clients below are read only through their getters. No method here assigns them, so
 * existeChave throws a NullPointerException if clienteCadastroTransacaoVenda is still null, and
 * the browser factories pass whatever value the field holds.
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
private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiLoja = null;
private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiComponente = null;



/**
 * Captura do Evento
 * @param itemEvent java.awt.event.ItemEvent
 */
public void cmbTipoCupom_ItemStateChanged(ItemEvent itemEvent)
{
    // The cast assumes the event source is a CSICombo. A ClassCastException here is caught by
    // connEtoC4 and handed to handleException.
    CSICombo combo = (CSICombo) itemEvent.getSource();

    // Se for cupom fiscal deixa o tipo de entrega = RETIRA_LOJA e desabilita
    try
    {
        // Selecting the code "fiscal" forces the delivery combo to "RL" and disables both it and
        // its label; any other code re-enables both. If getCodigoSelecionado throws either caught
        // exception, neither branch runs and the delivery fields keep whatever enabled state they
        // had.
        if (combo.getCodigoSelecionado().equals("fiscal"))
        {
            try
            {
                // The second argument true is passed through to localizaCodigo. If "RL" is not
                // among the combo's codes, the exception is ignored, so the combo keeps its
                // previous selection yet is still disabled below.
                getbeanInfoItensVendidos()
                .getcmbFormaEntrega()
                .localizaCodigo("RL", 
                    true);
            }
            catch (ExcecaoCodigoNaoEncontrado e)
            {
                // não faz nada
            }
            // Disabling comes after the selection attempt, so the forced value is already in place
            // when the user loses access to the field.
            getbeanInfoItensVendidos()
            .getlbFormaEntrega()
            .desabilita();
            getbeanInfoItensVendidos()
            .getcmbFormaEntrega()
            .desabilita();
        }
        else
        {
            getbeanInfoItensVendidos()
            .getlbFormaEntrega()
            .habilita();
            getbeanInfoItensVendidos()
            .getcmbFormaEntrega()
            .habilita();
        }
    }
    catch (ExcecaoComboNaoInicializadoComCodigos e)
    {
        // nao faz nada
    }
    catch (ExcecaoNaoHaItemSelecionado e)
    {
        // nao faz nada
    }

}



/**
 * Each connEtoC wrapper forwards one event to its handler and catches Throwable. A failing handler
 * is then reported through handleException instead of propagating back into the caller that
 * delivered the event.
 */
private void connEtoC1(EventObject newEvent) {
	try {
		infoPagamentos_BtDetalhesFormaAction_actionPerformed(newEvent);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2(EventObject newEvent) {
	try {
		infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(newEvent);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC3(WindowEvent newEvent) {
	try {
		framePrincipal_WindowOpened(newEvent);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC4(ItemEvent newEvent) {
	try {
		cmbTipoCupom_ItemStateChanged(newEvent);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC5(EventObject newEvent) {
	try {
		biLoja_CsilbDescPropertyChange_propertyChange(newEvent);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}



/**
    * Método criaBrowserComponente
    */
private CSIBrowserConsulta criaBrowserComponente()
{
    // Stays null unless construction succeeds, and it is returned as is. Callers must cope with a
    // null browser.
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceGui cli =
            getClienteDataSource();

        // listaOpcoes and listaCod are parallel arrays: the label at index i is shown for the
        // query code at index i, so both must keep the same length and order.
        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_COMPONENTE")
         };
        String[] listaCod =
            {"BUSCA_CONF_PDV_POR_LOJA_NOME"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        // If the title constant is missing, the browser has already been assigned, so it is still
        // returned, only without a title.
        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_COMPONENTE"));
    }
    catch (Throwable exception)
    {
        // Any failure, including a missing label constant, is printed to standard output and the
        // method returns what was built so far, possibly null.
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

private CSIBrowserConsulta criaBrowserLoja()
{
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceGui cli =
            getClienteDataSource();

        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_LOJA")
         };
        String[] listaCod =
            {"BUSCA_LOJA_POR_NOME"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_LOJA"));
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método criaBrowserMerc
 */



private CSIBrowserConsulta criaBrowserMerc()
{
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        // Mercadologicos use the paginated data source, unlike the store, component, plan, user
        // and seller lookups, which use the plain one.
        InterfaceDataSourceComPaginacaoGui cli =
            getClienteDataSourcePag();

        String[] listaOpcoes =
            {
                getConstantes().busca("LA_BUSCA_MERC_POR_DESC")
         };
        String[] listaCod =
            {"BUSCA_MERCADOLOGICOS_POR_DESC_ULTIMO_NIVEL"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_MERC"));
        // Filtered search is switched on only after the title is set. A missing title constant
        // therefore skips this call and returns an unfiltered browser.
        aCSIBrowserConsulta.setBuscaFiltrada(true);
    }
    catch (Throwable exception)
    {
        // Unlike the other factories, failures here are logged through CSIDebug rather than
        // printed to standard output.
        CSIDebug.println("Exception occurred in main() of java.lang.Object");
        CSIDebug.println(exception);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método criaBrowserPlano
 */

private CSIBrowserConsulta criaBrowserPlano()
{
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceGui cli =
            getClienteDataSource();

        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_PLANO")
         };
        String[] listaCod =
            {"BUSCA_PLANO_PAGAMENTO_POR_NOME"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_PLANO"));
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método criaBrowserProduto
 */

private CSIBrowserConsulta criaBrowserProduto()
{
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceComPaginacaoGui cli =
            getClienteDataSourcePag();

        // Two search options: index 0 pairs the description label with
        // BUSCA_PRODUTO_POR_DESC_PAGINADA, and index 1 pairs the automation-code label with
        // BUSCA_PRODUTO_POR_CA.
        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_COMP_PROD"),
                getConstantes().busca("LA_COD_AUTOMACAO")
         };
        String[] listaCod =
            {
                "BUSCA_PRODUTO_POR_DESC_PAGINADA",
                "BUSCA_PRODUTO_POR_CA"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );
        // Here filtering is enabled before the title lookup, so a missing title constant still
        // leaves the browser filtered.
        aCSIBrowserConsulta.setBuscaFiltrada(true);
        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_PRODUTO"));
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
     * Método criaBrowserTransVenda
     */
private CSIBrowserConsultaTransacoes criaBrowserTransVenda()
{
    CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;

    // Labels default to empty strings, so a missing constant leaves that label blank instead of
    // stopping browser creation.
    String labelLoja = "";
    String labelPDV = "";
    String labelData = "";
    String labelNSU = "";

    // Each label lookup has its own try, so one missing key does not skip the lookups after it.
    try
    {
        labelLoja = getConstantes().busca("TRANS_VENDA_LB_LOJA");
    }
    catch (ExcecaoObjetoInexistente e)
    {}

    try
    {
        labelData = getConstantes().busca("TRANS_VENDA_LB_DATA");
    }
    catch (ExcecaoObjetoInexistente e)
    {}

    try
    {
        labelPDV = getConstantes().busca("TRANS_VENDA_LB_PDV");
    }
    catch (ExcecaoObjetoInexistente e)
    {}

    try
    {
        labelNSU = getConstantes().busca("TRANS_VENDA_LB_NSU");
    }
    catch (ExcecaoObjetoInexistente e)
    {}

    try
    {
        InterfaceDataSourceComPaginacaoGui cli =
            getClienteDataSourcePag();

        // Only the store label becomes a search option. The date, PDV and NSU labels are passed
        // separately to internacionalizaLabels.
        String[] listaOpcoes =
            {
                labelLoja
            };

        String[] listaCod =
            {"BUSCA_TRANS_VENDA_PAGINADA"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsultaTransacoes(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        // If the title constant is missing, the exception jumps past setBuscaFiltrada and
        // internacionalizaLabels. The returned browser is then unfiltered and keeps its default
        // date, PDV and NSU labels.
        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_TRANS_VENDA"));
        aCSIBrowserConsulta.setBuscaFiltrada(true);
        aCSIBrowserConsulta.internacionalizaLabels(labelData,
            labelPDV,
            labelNSU);
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método criaBrowserUsuario
 */

private CSIBrowserConsulta criaBrowserUsuario()
{
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceGui cli =
            getClienteDataSource();

        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_USUARIO")
         };
        String[] listaCod =
            {"BUSCA_USUARIOS_POR_NOME"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_USUARIO"));
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método criaBrowserVendedores
 */

private CSIBrowserConsulta criaBrowserVendedores()
{
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceGui cli =
            getClienteDataSource();

        // Sellers reuse the user label and title constants; only the query code
        // BUSCA_VENDEDORES_POR_NOME differs from criaBrowserUsuario.
        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_USUARIO")
         };
        String[] listaCod =
            {"BUSCA_VENDEDORES_POR_NOME"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_USUARIO"));
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método existeChave
 */

public boolean existeChave()
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
{
    try
    {
        // The key is built from the edited date, the trimmed component code, the numeric NSU and
        // the store code, plus the session id. The result is whatever the server reports for that
        // combination.
        return getClienteCadastroTransacaoVenda()
            .consultaTransacaoVendaComPedido(getdtData().getDataEditada(),
                getbiComponente().getCodigo().trim(),
                getnmNSU().getNumeric(),
                getbiLoja().getCodigo(),
                getParamClient().getIdSessao());
    }
    catch (ExcecaoDataNaoDigitada e)
    {
        // When no date has been typed, the trace is printed and the method returns false, so a
        // blank date reads as a key that does not exist. Communication and CAD errors are not
        // caught and reach the caller.
        e.printStackTrace();
    }
    return false;
}

/**
 * @param windowEvent java.awt.event.WindowEvent
 */
public void framePrincipal_WindowOpened(WindowEvent windowEvent) {
    // Opening the window puts the cursor in the store field first.
    getbiLoja().requestFocus();
}

/**
 * Return the accessButtons property value.
 * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
 */
private com.fensaro.services.gui.dataInput.CSIAccessButtons getaccessButtons() {
    // The widget is created once and cached. If creation throws, handleException is called and
    // null is returned, and the next call tries again.
    if (ivjaccessButtons == null) {
        try {
            ivjaccessButtons = new CSIAccessButtons();
            ivjaccessButtons.setName("accessButtons");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjaccessButtons;
}

/**
 * Always returns true, whatever the screen state.
 */
public boolean getAtualizaDia() {
    return true;
}

/**
 * Return the beanInfoItensVendidos property value.
 * @return beanInfoItensVendidos
 */
private BeanInformacoesItensVendidos getbeanInfoItensVendidos() {
    if (ivjbeanInfoItensVendidos == null) {
        try {
            ivjbeanInfoItensVendidos = new BeanInformacoesItensVendidos();
            ivjbeanInfoItensVendidos.setName("beanInfoItensVendidos");
            // Preferred, minimum and maximum sizes are all 720x200, so a layout that honours them
            // cannot stretch or shrink the panel.
            ivjbeanInfoItensVendidos.setPreferredSize(new  Dimension(720,200));
            ivjbeanInfoItensVendidos.setMinimumSize(new  Dimension(720,200));
            ivjbeanInfoItensVendidos.setMaximumSize(new  Dimension(720,200));	
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjbeanInfoItensVendidos;
}

/**
 * Return the biAutorizador property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */

private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiAutorizador() {
    if (ivjbiAutorizador == null) {
        try {
            ivjbiAutorizador =
                new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
            ivjbiAutorizador.setName("biAutorizador");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjbiAutorizador;
}

/**
 * Return the biComponente property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */

private CSIBrowserIntegrator getbiComponente() {
	if (ivjbiComponente == null) {
		try {
			ivjbiComponente = new CSIBrowserIntegrator();
			ivjbiComponente.setName("biComponente");
			// biComponente and biLoja get setsitCadastro(0) on creation; biAutorizador and
			// biOperador are created without it.
			ivjbiComponente.setsitCadastro(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiComponente;
}

/**
 * Return the biLoja property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */

private CSIBrowserIntegrator getbiLoja() {
	if (ivjbiLoja == null) {
		try {
			ivjbiLoja = new CSIBrowserIntegrator();
			ivjbiLoja.setName("biLoja");
			ivjbiLoja.setsitCadastro(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiLoja;
}

/**
 * Return the biOperador property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */

private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiOperador() {
    if (ivjbiOperador == null) {
        try {
            ivjbiOperador =
                new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
            ivjbiOperador.setName("biOperador");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjbiOperador;
}

/**
 * These accessors return the stored client without creating or checking it.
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

private InterfaceDataSourceGui getClienteDataSource() {
    return clienteDataSource;
}

private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
    return clienteDataSourcePag;
}

private IntDescricoesGui getClienteDescricoes() {
    return clienteDescricoes;
}

/**
 * Return the cmbTipoCupom property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
private com.fensaro.services.gui.dataInput.CSICombo getcmbTipoCupom() {
	if (ivjcmbTipoCupom == null) {
		try {
			ivjcmbTipoCupom = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcmbTipoCupom.setName("cmbTipoCupom");
			// The combo is sized with setTamanho(20) on first creation; its codes are filled in
			// elsewhere, and until then cmbTipoCupom_ItemStateChanged can hit
			// ExcecaoComboNaoInicializadoComCodigos, which it ignores.
			ivjcmbTipoCupom.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbTipoCupom;
}

}
