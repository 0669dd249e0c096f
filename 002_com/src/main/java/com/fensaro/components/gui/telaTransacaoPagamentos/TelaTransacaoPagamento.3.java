/*
 * Builds a maintenance screen for payment transactions on top of a generic record-maintenance base
 * class. Its store, component, operator and authorizer browser fields and its access buttons are
 * created lazily: each getter builds the widget once, names it, and passes any construction
 * failure to handleException. existeChave looks up a payment transaction on the server using the
 * date, component code, NSU, store code and session id. Opening the window puts focus on the store
 * field. getConstantesEspecificas lists the text keys the screen resolves through
 * getConstantes().busca, such as the user title and label that criaBrowserVendedores uses.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;

import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import java.awt.event.FocusListener;

/**
 * Besides the maintenance base class, this type implements the cheque/TEF information interface,
 * the error-message display interface and FocusListener.
 */
public class TelaTransacaoPagamento extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro implements com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF, com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro, FocusListener {
    /**
     * Widget fields stay null until their getter first runs, so code should always read them
     * through the getter rather than the field.
     */
    private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjaccessButtons = null;
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiAutorizador = null;
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiOperador = null;
    /**
     * Service clients used by the screen; they are read only through the private getters below, so
     * criaBrowserVendedores needs clienteDataSource set before it is called.
     */
    private IntDescricoesGui clienteDescricoes;
    private InterfaceDataSourceGui clienteDataSource;
    private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
    private IntCadastroFormasRecebimentoGui clienteCadastroForma;
    private IntCadastroLojaGui clienteCadastroLoja;
    private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
    private IntCadastroUsuarioGui clienteCadastroUsuario;
    private IntCadastroConfComponenteGui clienteCadastroComponente;
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiLoja = null;
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiComponente = null;

    /**
     * Builds a query browser over users that searches by name, titled from the
     * TITULO_BROWSER_USUARIO text key.
     */
    private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserVendedores() {
        com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            String[] listaOpcoes;
            String[] listaCod;
            InterfaceDataSourceGui cli = getClienteDataSource();
            // listaOpcoes and listaCod are parallel: the label at index i pairs with the server
            // query code at index i, so both arrays must keep the same length, here one.
            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_DESC_USUARIO");
            listaCod = new String[1];
            listaCod[0] = "BUSCA_VENDEDORES_POR_NOME";
            // The browser receives the data source client and the screen's client parameters, so
            // queries run under the screen's session.
            aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
        } catch (Throwable exception) {
            // Any failure is only printed to standard output, and the method then returns null, so
            // callers must handle a null browser.
            exception.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }
    /**
     * Metodo existeChave
     *
     * @exception com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor
     */
    public boolean existeChave() throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD {
        // Arguments go in this order: edited date, component code with surrounding spaces trimmed,
        // NSU as a number, store code as typed and session id; the service's boolean answer is
        // returned as is.
        try {
            return getClienteCadastroTransPag().consultaTransacaoPagamento(getdtData().getDataEditada(), getbiComponente().getCodigo().trim(), getnmNSU().getNumeric(), getbiLoja().getCodigo(), getParamClient().getIdSessao());
        } catch (com.fensaro.info.datas.ExcecaoDataNaoDigitada e) {
            e.printStackTrace();
            return false;
        }
    }
    public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {
        // The store is the first field to fill when the window opens.
        getbiLoja().requestFocus();
    }
    /**
     * Return the accessButtons property value.
     * @return CSIAccessButtons
     */
    private com.fensaro.services.gui.dataInput.CSIAccessButtons getaccessButtons() {
        // Lazy creation: the first call builds and names the buttons, and later calls return the
        // same instance.
        if (ivjaccessButtons == null) {
            try {
                ivjaccessButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
                ivjaccessButtons.setName("accessButtons");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjaccessButtons;
    }
    public boolean getAtualizaDia() {
        // Always true, whatever the screen's state.
        return true;
    }
    /**
     * Return the biAutorizador property value.
     * @return CSIBrowserIntegrator
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiAutorizador() {
        // Same lazy pattern as getaccessButtons; this field gets no setsitCadastro call, unlike
        // the store and component fields.
        if (ivjbiAutorizador == null) {
            try {
                ivjbiAutorizador = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
                ivjbiAutorizador.setName("biAutorizador");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiAutorizador;
    }
    /**
     * Return the biComponente property value.
     * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiComponente() {
        if (ivjbiComponente == null) {
            try {
                ivjbiComponente = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
                ivjbiComponente.setName("biComponente");
                // The component and store integrators both start with setsitCadastro(0).
                ivjbiComponente.setsitCadastro(0);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiComponente;
    }
    /**
     * Return the biLoja property value.
     * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiLoja() {
        // Built on first use, for example when the window opens and focus moves to it; existeChave
        // reads its code without trimming.
        if (ivjbiLoja == null) {
            try {
                ivjbiLoja = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
                ivjbiLoja.setName("biLoja");
                ivjbiLoja.setsitCadastro(0);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiLoja;
    }
    /**
     * Return the biOperador property value.
     * @return CSIBrowserIntegrator
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiOperador() {
        // Lazily created once and named "biOperador"; handleException receives any construction
        // failure.
        if (ivjbiOperador == null) {
            try {
                ivjbiOperador = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
                ivjbiOperador.setName("biOperador");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiOperador;
    }
    /**
     * @return the clienteCadastroComponente
     */
    private IntCadastroConfComponenteGui getClienteCadastroConfCompoente() {
        // Plain accessors that return the service client fields unchanged, null included.
        return clienteCadastroComponente;
    }
    /**
     * @return the clienteCadastroForma
     */
    private IntCadastroFormasRecebimentoGui getClienteCadastroForma() {
        return clienteCadastroForma;
    }
    /**
     * @return the clienteCadastroLoja
     */
    private IntCadastroLojaGui getClienteCadastroLoja() {
        return clienteCadastroLoja;
    }
    /**
     * @return the clienteCadastroPlano
     */
    private IntCadastroPlanoPagamentoGui getClienteCadastroPlano() {
        return clienteCadastroPlano;
    }
    /**
     * @return the clienteCadastroUsuario
     */
    private IntCadastroUsuarioGui getClienteCadastroUsuario() {
        return clienteCadastroUsuario;
    }
    /**
     * @return the clienteDataSource
     */
    private InterfaceDataSourceGui getClienteDataSource() {
        return clienteDataSource;
    }
    /**
     * @return the clienteDataSourcePag
     */
    private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
        return clienteDataSourcePag;
    }
    /**
     * @return the clienteDescricoes
     */
    private IntDescricoesGui getClienteDescricoes() {
        return clienteDescricoes;
    }
    /**
     * Returns a new array on every call, listing the text keys this screen looks up through
     * getConstantes().busca in addition to the base class keys.
     */
    public String[] getConstantesEspecificas() {
        // Any key used in this class, such as LA_DESC_USUARIO and TITULO_BROWSER_USUARIO in
        // criaBrowserVendedores, must appear in this list.
        String[] constantes = {"TITULO_BROWSER_LOJA", "TITULO_BROWSER_PLANO", "TITULO_BROWSER_USUARIO", "LA_DESC_LOJA", "LA_DESC_PLANO", "LA_DESC_USUARIO", "LA_DESC_COMPONENTE", "TITULO_BROWSER_COMPONENTE", "COMPONENTE_INEXISTENTE", "TRANS_ALTERADA_RETAGUARDA", "LB_ULTIMA_ALTERACAO", "TRANS_VENDA_LB_TIT_VALOR_TOTAL", "TRANS_PAGAMENTO_LB_STATUS", "TITULO_BROWSER_TRANS_PAGAMENTO", "TRANS_PAGAMENTO_BOTAO_NOVO", "TRANS_PAGAMENTO_BOTAO_BUSCA", "TRANS_PAGAMENTO_TAB_ITENS_PAGAMENTO", "TRANS_PAGAMENTO_TAB_INFO_PAGAMENTO", "TRANS_PAGAMENTO_TAB_INFO_GERAL", "TRANS_PAGAMENTO_LB_VALOR_PAGAMENTO", "TRANS_PAGAMENTO_LB_DOCUMENTO", "TRANS_PAGAMENTO_LB_VENCIMENTO", "TRANS_PAGAMENTO_LB_EMPRESA", "TRANS_PAGAMENTO_LB_CLIENTE", "TRANS_PAGAMENTO_LB_TIPO_PAGAMENTO", "TRANS_PAGAMENTO_JA_EXISTENTE", "TRANS_PAGAMENTO_INEXISTENTE", "TRANS_PAGAMENTO_TIT_JANELA", "TRANS_PAGAMENTO_ERRO_LOJA", "TRANS_PAGAMENTO_ERRO_DATA", "TRANS_PAGAMENTO_ERRO_PDV", "TRANS_PAGAMENTO_ERRO_PAGAMENTO", "TRANS_PAGAMENTO_ERRO_VALOR", "TRANS_PAGAMENTO_ERRO_DOCUMENTO", "TRANS_PAGAMENTO_ERRO_CLIENTE", "TRANS_PAGAMENTO_ERRO_VENCIMENTO", "PAGAMENTO_CONTA_NORMAL", "PAGAMENTO_CONTA_NEGOCIADA", "PAGAMENTO_TELEVENDA", "PAGAMENTO_REEMBOLSO", "TRANS_PAGAMENTO_LB_CANCELADA", "TRANS_PAGAMENTO_LB_EXCLUIDA", "TRANS_PAGAMENTO_LB_PROCESSADA", "TRANS_VENDA_LB_LOJA", "TRANS_VENDA_LB_NSU", "TRANS_VENDA_LB_DATA", "TRANS_VENDA_LB_PDV", "TRANS_VENDA_LB_VALOR_TOTAL", "TRANS_VENDA_LB_VALOR", "TRANS_VENDA_LB_FORMA_REC", "TRANS_VENDA_LB_DETALHES", "TRANS_VENDA_LB_TOTAL_PAGO", "TRANS_VENDA_LB_SALDO", "TRANS_VENDA_LB_HORA", "TRANS_VENDA_LB_OPERADOR", "TRANS_VENDA_LB_AUTORIZADOR", "TRANS_VENDA_LB_NUM_CUPOM", "TRANS_VENDA_TIT_INFO_CHEQUE", "TRANS_VENDA_LB_PLANO", "TRANS_VENDA_LB_ENCARGOS", "TRANS_VENDA_LB_IDENTIDADE", "TRANS_VENDA_LB_CPF_CGC", "TRANS_VENDA_LB_BANCO", "TRANS_VENDA_LB_AGENCIA", "TRANS_VENDA_LB_CONTA", "TRANS_VENDA_LB_NUM_CHEQUE", "TRANS_VENDA_LB_TELEFONE", "TRANS_VENDA_TIT_DATA", "TRANS_VENDA_TIT_VALOR", "TRANS_VENDA_TIT_INFO_TEF", "TRANS_VENDA_LB_CREDITO", "TRANS_VENDA_LB_DEBITO", "TRANS_VENDA_LB_TIPO_TEF", "TRANS_VENDA_LB_NUM_PARCELAS", "TRANS_VENDA_LB_TAXA_SERVICO", "TRANS_VENDA_LB_NUM_CARTAO", "TRANS_VENDA_LB_CUPOM_CLIENTE", "TRANS_VENDA_LB_CUPOM_LOJA", "TRANS_VENDA_LB_COD_APROVACAO", "TRANS_VENDA_LB_NSU_CTF", "TRANS_VENDA_LB_COD_AUTORIZADORA", "TRANS_VENDA_LB_TIT_FORMA_REC", "TRANS_VENDA_ERRO_FALTA_PARCELA", "TRANS_VENDA_LB_CODIGO", "TRANS_VENDA_ERRO_NUMERO_CUPOM", "TRANS_VENDA_ERRO_HORA", "TRANS_VENDA_ERRO_OPERADOR", "TRANS_VENDA_LB_TIT_NUM_CARTAO", "TRANS_VENDA_LB_TROCO", "TRANS_VENDA_ERRO_DETALHES"
        };
        return constantes;
    }
}
