/*
 * Builds the payment-plan screen for plans with variable installments on top of the inherited
 * CSIManutencaoCadastro controls. Almost all of the work happens in inicializaControlesGraficos,
 * which configures inherited components in a fixed order: check boxes and the weight field, the
 * interest-base combo, the cash-plan relation, the double relation of receipt forms and layouts,
 * the installments table, four access entities, the associated processes and two code combos. Text
 * comes from getConstantes().busca or constant collections of the parameter client. Failed lookups
 * and failed setups are caught and ignored. The linhas vector is the shared row data behind the
 * installments table, and the two text fields are created lazily on first access.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.components.gui.telaFormasRecebimentos.FormasRecebimentoParcelaveisIntegrator;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import javax.swing.table.TableColumn;

/**
 * Tela de Planos de Pagamento com parcelas variaveis.
 */
public class TelaPlanoPagamentoParcelasVariaveis 
    extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro {
    
    /************************************************************************
     * Declaracoes de tipos predefinidos
     ************************************************************************/    

    private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCodProduto = null;
    /**
     * Row data for the installments table, passed to the DefaultTableModel built in
     * inicializaControlesGraficos; nothing here adds to it, so the table starts with zero rows.
     */
    private java.util.Vector linhas = new java.util.Vector();
    private com.fensaro.services.gui.dataInput.CSIText ivjtxtDescricao = null;
    
    /**
     * Informa o Tipo do cadastro
     *       
     * @return codigo do tipo de cadastro
     */
    public int getTipoCadastro(){    
            // Always returns 13; no field or argument affects the result.
            return 13;
    }
    
    /************************************************************************
     * Returns the value of '<code>txtCodProduto</code>'.
     * @return the value of '<code>txtCodProduto</code>'
     ************************************************************************/    
    private com.fensaro.services.gui.dataInput.CSINumeric gettxtCodProduto() {
        // The field is created on the first call and cached, so later calls return the same
        // object. It is assigned before the setters run, so if setName, setsitCadastro or
        // setTamanho throws, the field stays non-null but only partly configured, and it is never
        // set up again. If the constructor itself throws, handleException does nothing, null is
        // returned and the next call tries again.
        if (ivjtxtCodProduto == null) {
               try {
                       ivjtxtCodProduto = new com.fensaro.services.gui.dataInput.CSINumeric();
                       ivjtxtCodProduto.setName("txtCodProduto");
                       ivjtxtCodProduto.setsitCadastro(0);
                       ivjtxtCodProduto.setTamanho(13);
               } catch (java.lang.Throwable ivjExc) {
                       handleException(ivjExc);
               }
       }
       return ivjtxtCodProduto;
    }
 
    /************************************************************************
     * Returns the value of '<code>txtDescricao</code>'.
     * @return the value of '<code>txtDescricao</code>'
     ************************************************************************/    
    private com.fensaro.services.gui.dataInput.CSIText gettxtDescricao() {
        // The same lazy scheme as txtCodProduto, with a length of 40. A throw after the assignment
        // leaves the field in place without its size set.
        if (ivjtxtDescricao == null) {
               try {
                       ivjtxtDescricao = new com.fensaro.services.gui.dataInput.CSIText();
                       ivjtxtDescricao.setName("txtDescricao");
                       ivjtxtDescricao.setTamanho(40);
               } catch (java.lang.Throwable ivjExc) {
                       handleException(ivjExc);
               }
       }
       return ivjtxtDescricao;
    }
   
    /************************************************************************
     * Habilitao/DesabilitaBotoes de operacoes de acordo com os parametros
     * recebidos.
     * @return boolean sempre true
     * @param acessoInc boolean se deve habilitar o botao inc
     * @param acessoAlt boolean se deve habilitar o botao de alt
     * @param acessoExc boolean se deve habilitar o botao de exc
     * @param acessoBus boolean se deve habilitar o botao de busca
     ************************************************************************/    
    public boolean habilitaOperacoes( boolean acessoInc, 
                                      boolean acessoAlt,
                                      boolean acessoExc, 
                                      boolean acessoBus){           
        // acessoInc is applied to two controls: the include function of the control buttons and
        // the "novo" function of the access button. Turning inclusion off therefore also turns off
        // creation from the search side. The result never depends on the arguments, because the
        // only path returns true.
        getCSIControlButtons1().sethabilitaFuncaoInclui  ( acessoInc ); 
        getCSIControlButtons1().sethabilitaFuncaoAltera  ( acessoAlt ); 
        getCSIControlButtons1().sethabilitaFuncaoExclui  ( acessoExc ); 
        getcsiAccessBtn().sethabilitaFuncaoAcesso  ( acessoBus ); 
        getcsiAccessBtn().sethabilitaFuncaoNovo ( acessoInc );
        return true;
    }
    
    // Excecoes na criacao dos componentes sao ignoradas.
    private void handleException(Throwable exception) {        
    }
   
    /************************************************************************
     * Inicializa alguns controles graficos da aplicaçäo.
     * Em destaque inicializa :
     * - O browser:
     *      - dos planos de pagamento a vista associados ao plano
     *      - da formas possiveis de recebimentos                 
     * - as colunas da tabela de parcelas
     * - as entidades de acesso
     * - os processos associados
     * - os tipos de juros
     ************************************************************************/    
      public void inicializaControlesGraficos(){
        
        //Seta o valor default dos chbox

        getchAtualizaDia().setValorDefault( new Boolean( true ));
        // The hidden check box gets true as both its default and its current value, so it still
        // counts as selected after setVisible(false) below hides it.
        getchAtualizaDia().setSelected( true );
        // The weight is written as "0" through both setValor and setText here, and once more
        // through setValor after the mask is installed.
        getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor("0");
        getCSIPainelGeralPlanoPag1().getcsiMnPeso().setText("0");
        // Every label lookup in this method uses the same pattern. When busca throws
        // ExcecaoObjetoInexistente, the catch is empty and the control keeps whatever text or
        // tooltip it already had.
        try { getchAtualizaDia().setToolTipText( getConstantes().busca("LA_BOTAO_IMEDIATO") );
         } catch ( ExcecaoObjetoInexistente e ){ }
        getchAtualizaDia().setVisible(false);
        try {   getcsiAccessBtn().setToolTipBusca(getConstantes().busca("PLANO_BOTAO_BUSCA") );
                } catch ( ExcecaoObjetoInexistente e ){}
                
        try {   getcsiAccessBtn().setToolTipNovo(getConstantes().busca("PLANO_BOTAO_NOVO") );
                } catch ( ExcecaoObjetoInexistente e ){}  
 
               /* ...............................................
                *   Inicializacao do Peso do Plano
                *..........................................*/
        getCSIPainelGeralPlanoPag1().getcsiMnPeso().setMask( com.fensaro.util.StringUtil.completaString( "", 4, '#', true ));
        // This write happens after setMask, which is called with completaString(..., 4, '#',
        // true), so the last value stored in the weight field is set under that mask.
        getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor("0");
         
               /* ...............................................
                *   Inicializaçäo das Habilitaçäo de Acesso
                *..............................................*/
        
        getCSIPainelHabilitacaoPlanoPag1().checaTodos( true );
         
               /* ...............................................
                *   Inicializaçäo dos itens da cmb do juro Base
                *..............................................*/
        
        //Inicializa o comboBox da BaseCalculo
        try  { getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(getConstantes().busca("PLANV_TOTAL"));} 
        catch( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}   
        // The items are added in the order PLANV_TOTAL then PLANV_FINANCIADO, so they take combo
        // positions 0 and 1 when both keys resolve. If one key is missing, that item is skipped
        // and the other one moves to position 0.
        try  { getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(getConstantes().busca("PLANV_FINANCIADO"));} 
        catch( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}   
         
               /* ...............................................
                *   Inicializaçäo do Browse de plano pag a vista
                *..............................................*/
        
        com.fensaro.services.gui.browser.CSIBrowserConsulta bPlanVista = criaBrowserPlanoPagAVista();
        // The cash-plan integrator is bound to the browser integrator of relNNEntrada, the same
        // component it is registered on below, so the relation and its listener refer to each
        // other.
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiPlanVista
            = new PlanoPagamentoAVistaIntegrator( getParamClient(),
                                                  getClienteDescricoes(),
                                                  getMsg(),
                                                  getrelNNEntrada().getCSIBrowserIntegrator1() );
        // The client bean wraps relNNEntrada itself and is installed on it only after
        // inicializaIntegrator succeeds.
        ClienteBeanPlanoPagamento cliPlano = new ClienteBeanPlanoPagamento(getrelNNEntrada());
        
        // setClienteBean is inside the try block. If inicializaIntegrator throws
        // ExcecaoDadoInvalido, the client bean is never installed and nothing reports the failure.
        try {
            //relacionamento com os planos de pagamento a vista
            getrelNNEntrada().inicializaIntegrator(getCSIFrame1(),intBiPlanVista,bPlanVista,
                                                    0,
                                                    1);
            // propriedade que pode ser acessada pelo integrator
            getrelNNEntrada().setClienteBean(cliPlano);
        } catch ( ExcecaoDadoInvalido e ){
            } ;        
        
               /* .................................................................
                *   Inicializaçäo dos relacionamentos das Formas de recebimento
                *................................................................
                */
        
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiForma
            = new FormasRecebimentoParcelaveisIntegrator( getParamClient(),
                                             getClienteDescricoes(),
                                             getMsg(),
                                             getCSIRelacionamentoNNDuplo1().getbrowserIntegrator1());        
        // The double relation uses three integrators: the receipt-forms one on browserIntegrator1,
        // this layout one on browserIntegrator2 and a second LayoutIntegrator on
        // browserIntegrator3.
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiLay
            = new com.fensaro.components.gui.telaLayoutdeImpressao.LayoutIntegrator( getParamClient(),
                                                getClienteDescricoes(),
                                                getMsg(),
                                                getCSIRelacionamentoNNDuplo1().getbrowserIntegrator2());
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiLay2
            = new com.fensaro.components.gui.telaLayoutdeImpressao.LayoutIntegrator( getParamClient(),
                                                getClienteDescricoes(),
                                                getMsg(),
                                                getCSIRelacionamentoNNDuplo1().getbrowserIntegrator3());
        // As with the cash-plan relation, cliForma wraps the same component it is installed on,
        // and the setClienteBean call further down runs only if inicializaIntegrator does not
        // throw.
        ClienteBeanDuploFormaRecebimento cliForma = new ClienteBeanDuploFormaRecebimento(getCSIRelacionamentoNNDuplo1());
        // The arguments pair up by position: intBiForma with the receipt-form browser, then
        // intBiLay and intBiLay2 each with their own call to criaBrowserLayout, followed by 0 and
        // 1.
        try {
            //relacionamento com as formas de recebimento e layouts
            getCSIRelacionamentoNNDuplo1().inicializaIntegrator(
                    getCSIFrame1(), 
                    intBiForma, 
                    intBiLay,
                    intBiLay2, 
                    criaBrowserFormaRecebimento(), 
                    criaBrowserLayout(),
                    criaBrowserLayout(), 
                    0, 
                    1);
            getCSIRelacionamentoNNDuplo1().setClienteBean(cliForma);
        } catch ( ExcecaoDadoInvalido e ){
            } ;
        
        /**
         *  Inicializando as colunas da tabela
         */
        TableColumn [] columns = new TableColumn[5];
        // Each TableColumn is created with model index 0 to 4, so view column n reads model column
        // n of the model installed at the end of this block.
        columns[0] = new TableColumn ( 0 );
        columns[1] = new TableColumn ( 1 );
        columns[2] = new TableColumn ( 2 );
        columns[3] = new TableColumn ( 3 );
        columns[4] = new TableColumn ( 4 );
        
        // If a header key is missing, the catch is empty and that column keeps no header value
        // from here.
        try { columns[0].setHeaderValue(getConstantes().busca("PLANV_TITPAR1")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        try { columns[1].setHeaderValue(getConstantes().busca("PLANV_TITPAR2")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  

        try { columns[2].setHeaderValue(getConstantes().busca("PLANV_TITPAR3")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  

        try { columns[3].setHeaderValue(getConstantes().busca("PLANV_TITPAR4")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  

        try { columns[4].setHeaderValue(getConstantes().busca("PLANV_TITPAR5")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  

        // The five columns are added to the table before setModel is called below, in index order
        // 0 to 4.
        getScrollPaneTable().addColumn ( columns [0] );
        getScrollPaneTable().addColumn ( columns [1] );        
        getScrollPaneTable().addColumn ( columns [2] );        
        getScrollPaneTable().addColumn ( columns [3] );        
        getScrollPaneTable().addColumn ( columns [4] );        
        java.util.Vector titCols = new java.util.Vector();
        // Unlike the headers above, a missing title here is skipped rather than filled in. For
        // example, if PLANV_TITPAR2 fails, titCols holds four names, the model gets four columns
        // and the PLANV_TITPAR3 title ends up at model index 1.
        try { titCols.addElement(getConstantes().busca("PLANV_TITPAR1")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        try { titCols.addElement(getConstantes().busca("PLANV_TITPAR2")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        try { titCols.addElement(getConstantes().busca("PLANV_TITPAR3")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        try { titCols.addElement(getConstantes().busca("PLANV_TITPAR4")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        try { titCols.addElement(getConstantes().busca("PLANV_TITPAR5")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        javax.swing.table.DefaultTableModel modelo = null;

        // linhas supplies the row data and titCols the column names. Since linhas is empty at this
        // point, the model starts with zero rows and one column per title that was found.
        modelo = new javax.swing.table.DefaultTableModel( linhas, titCols );

        getScrollPaneTable().setModel(modelo);

    /* ..............................................................................
     *                    Inicializando as entidades de acessos
     *.............................................................................*/

        getcsiPnAcessoFuncao().setCheckTodos(false);
        // All four access panels start with their "all" option off. Each panel's own csiChbTodos
        // box is cleared again just before its relation is configured below.
        getcsiPnAcessoMercadologico().setCheckTodos(false);
        getcsiPnAcessoProduto().setCheckTodos(false);
        getcsiPnAcessoUsuario().setCheckTodos(false);
        
        // The mercadologico panel gets the product panel as its sub-panel. Further down, the
        // function panel gets the user panel, which gives two parent/child pairs.
        getcsiPnAcessoMercadologico().setSubPainel( getcsiPnAcessoProduto());
        getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(false);
        // Each access entity follows the same sequence: create its browser, create an integrator
        // bound to the panel's csiBiObjetoAcesso, initialise that object with both, then link the
        // generic component and the access panel to each other.
        com.fensaro.services.gui.browser.CSIBrowserConsulta bMerc = criaBrowserMercadologico();

        // The message is passed to CSIDebug.println with level 2.
        com.fensaro.util.CSIDebug.println( "\tsetando os digitos do integrator de merc.",2 );
        
        // The integrator is bound to the same csiBiObjetoAcesso that inicializaParametrosOperacao
        // is called on below.
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiMerc
            = new com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator(
                    getParamClient(),
                    getClienteDescricoes(),
                    getMsg(),
                    getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

        ((com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator)intBiMerc).setDigitosPorNivelMercadologico
            ( getDigitosPorNivelMercadologico());
        
        // The digits per level are set on the integrator before it is handed over here, so they
        // are already in place when the relation starts using it. The trailing arguments 0, 1,
        // true, true are identical for all four access entities and for the process relation.
        try {
        getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
                                                 getCSIFrame1(),
                                                 intBiMerc,
                                                 bMerc,
                                                 0,
                                                 1,
                                                 true,
                                                 true);
        } catch ( ExcecaoDadoInvalido e ){
        };

        // These two calls link the generic component and the access panel in both directions, and
        // they run even if the setup above threw. Any new access entity added here needs both
        // calls.
        getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
                getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso());
        getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
                getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso());
        
    /* .............................................................................
     *                     Inicializando a entidade de acesso a Produtos
     *............................................................................*/

        getcsiPnAcessoProduto().getcsiChbTodos().setSelected(false);
        // The product entity repeats the mercadologico sequence, but with no extra integrator
        // settings before initialisation.
        com.fensaro.services.gui.browser.CSIBrowserConsulta bProd = criaBrowserProduto();
        
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiProd
            = new com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto(
                getParamClient(),
                getClienteDescricoes(),
                getMsg(),
                getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

        // A ExcecaoDadoInvalido from setup is swallowed here as well, and the two-way linking
        // after the try still runs.
        try  { 
            getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao (
            getCSIFrame1(),
            intBiProd,
            bProd,
            0,
            1, 
            true,
            true); 
        } catch ( ExcecaoDadoInvalido e ){}    
 
        getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
                                 getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso());
        getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
                                 getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso());
        
    /* .............................................................................
     *                     Inicializando a Entidade de Funções de acesso
     *.............................................................................*/
        
        getcsiPnAcessoFuncao().setSubPainel( getcsiPnAcessoUsuario());
        // Functions are the parent panel of users, set just above through setSubPainel, so they
        // are configured before the user entity.
        getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(false);
        com.fensaro.services.gui.browser.CSIBrowserConsulta bFunc = criaBrowserFuncao();
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiFunc =
            new com.fensaro.components.gui.telaFuncao.FuncaoIntegrator(
                getParamClient(),
                getClienteDescricoes(),
                getMsg(),
                getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
        
        try {
            getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao (
                getCSIFrame1(),
                intBiFunc,
                bFunc,
                0,
                1, 
                true,
                true); 
        } catch ( ExcecaoDadoInvalido e ){}    

        getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
                    getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso());
        getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
                    getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso());
        
    /* .............................................................................
     *                      Inicializando a Entidade de Usuário
     *.............................................................................*/
 
        getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(false);
        // The user integrator is bound to the user panel's csiBiObjetoAcesso, following the same
        // sequence as the other three entities.
        com.fensaro.services.gui.browser.CSIBrowserConsulta bUser = criaBrowserUsuario();
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiUser =
              new com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator
                (
                    getParamClient(),
                    getClienteDescricoes(),
                    getMsg(),
                    getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
        
        try {
            getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao (
                getCSIFrame1(),
                intBiUser,
                bUser,
                0,
                1, 
                true,
                true); 
        } catch ( ExcecaoDadoInvalido e ){}    
 
        getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
                                 getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso());
        getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
                                 getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso());
        // Only the user relation gets setCheckCodigoUsuarioAdm(true); the other three access
        // entities never call it.
        getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCheckCodigoUsuarioAdm( true );
 
    /* .............................................................................
     *             Inicializando a Relação de c/ Processos Associados
     *.............................................................................*/

        com.fensaro.services.gui.browser.CSIBrowserConsulta bEvento
            = criaBrowserEvento();

        // Search criteria are turned off on the process browser, and its query field is preset
        // from the SPEntMn1.1.3 constant instead; a missing key leaves the field text unchanged.
        bEvento.desabiltaCriterioBusca();
        try  { bEvento.setTextTfConsulta(getConstantes().busca("SPEntMn1.1.3")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        // This integrator is bound to getBiProcesso of the macro panel, the same object
        // initialised with it just below.
        InterfaceListenerBrowserIntegrator intBiEvento
            = new com.fensaro.components.gui.telaListaRestritiva.EventoPlanosParcelasVariaveisIntegrator (
                        getParamClient(),
                        getClienteDescricoes(),
                        getMsg(),
                        getcsiPanelMacroAssociada().getBiProcesso());
        
        try  {
            getcsiPanelMacroAssociada().getBiProcesso().inicializaParametrosOperacao(
                                        getCSIFrame1(),
                                        intBiEvento,
                                        bEvento,
                                        0,
                                        1,
                                        true,
                                        true);
        } catch ( com.fensaro.services.exceptions.ExcecaoDadoInvalido e ){}

        // The generic component and the macro panel are linked in both directions, the same way as
        // the access entities.
        getcsiGenericRNN().setIntGeneric(getcsiPanelMacroAssociada());
        getcsiPanelMacroAssociada().setRelProcessoComponente(getcsiGenericRNN());

        // inicializando a Combo de Tipos de Componentes/Processos
        com.fensaro.info.tiposGerais.ColecaoConstante colecao =
            getParamClient().getTiposConstante(10,
            getParamClient().getIdSessao());
            // The descriptions come from the type-10 constant collection for the current session.
            // The codes "05" and "01" are fixed and kept in that order.
            String codigos[] = new String[2];
            String descricoes[] = new String[2];
               
            codigos[0]="05"; codigos[1]="01";
            
            // When a code has no description, the code text itself is used, so both arrays always
            // end up with two entries. For example, if only "05" is missing, descricoes becomes
            // {"05", description of "01"}.
            try  { descricoes[0] = colecao.busca(codigos[0]);
           } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
                descricoes[0] = codigos[0];
            }  
            try  { descricoes[1] = colecao.busca(codigos[1]);
           } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
                descricoes[1] = codigos[1];                
            }  
 
        // The descriptions and codes are passed as parallel arrays of equal length. An
        // ExcecaoListasInconsistentes from atualizaLista is ignored.
        try {
            getcsiPanelMacroAssociada().getCmbTpComponente().atualizaLista(descricoes,codigos);
        } catch ( ExcecaoListasInconsistentes e ){};
        
        // The combo is asked to start on code "01". If the code is not found, or the combo holds
        // no codes, both exceptions are ignored and the initial index stays as it was.
        try {
        getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(
            getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo("01",true));
         }
          catch ( ExcecaoCodigoNaoEncontrado e ){} 
          catch ( ExcecaoComboNaoInicializadoComCodigos e){} ;

      /*................................................................................
        *            Inicializando a opçäo de TIPO DE JUROS para a entidade
        *...............................................................................*/
        
        System.out.println("Cheguei no inicializa de tipos de juros");
        // Interest types use the same scheme with the type-20 constant collection: fixed codes "1"
        // and "2", with the code itself as the description when a lookup fails.
        com.fensaro.info.tiposGerais.ColecaoConstante colecaoTipoJuros =
            this.getParamClient().getTiposConstante(20, getParamClient().getIdSessao());
            String cods[] = new String[2];
            String desc[] = new String[2];
            cods[0]="1"; cods[1]="2";
            // Each lookup prints to standard output before and after the call, and prints the
            // exception when one is thrown. The fallback description is assigned before that
            // print.
            try  { System.out.println("antes de buscar pro codigo 1");
                    desc[0] = colecaoTipoJuros.busca(cods[0]); 
                    System.out.println("depois de buscar pro codigo 1");
                    }
                catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
                 desc[0] = cods[0];                 
                 System.out.println("excecao levantada --> " + e);                   
            }  
 
            try  { 
                System.out.println("antes de buscar pro codigo 2");
                desc[1] = colecaoTipoJuros.busca(cods[1]);
                System.out.println("depois de buscar pro codigo 2"); 
                } 
            catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
                desc[1] = cods[1];                
                System.out.println("excecao levantada --> " + e);                                    
            }  

        // Unlike the component-type combo, no initial index is chosen here after the list is
        // loaded.
        try {
            getCSIPainelJuros1().getcsiCmbTipoJuros().atualizaLista(desc,cods);
        } catch ( ExcecaoListasInconsistentes e ){};

        // The minimum-percentage field is set to two digits after the decimal point.
        getCSIMnPercMin().setDigitsAfterDP(2);
        
        // Button images are set as the last step, after every relation, table and combo above has
        // been configured.
        setImagensBotoes();
  }
    
}
