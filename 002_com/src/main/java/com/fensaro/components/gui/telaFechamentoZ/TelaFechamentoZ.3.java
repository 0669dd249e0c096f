/*
 * Builds and wires the pieces of a Swing record-maintenance screen. It creates the lookup
 * browsers, buttons and the content panel lazily on first access, and it creates the query
 * browsers that search through the data-source client. existeChave asks a remote client whether a
 * record already exists for the date, PDV, NSU and store entered on the screen.
 * getConstantesEspecificas lists the text-lookup keys this screen needs. Component creation and
 * event forwarding send any Throwable to handleException, so a failure leaves a null component
 * instead of stopping the screen.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import javax.swing.JPanel;

public class TelaFechamentoZ
	extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro
{
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private CSIBrowserIntegrator ivjbrowserAutorizador = null;
	private CSIBrowserIntegrator ivjbrowseLoja = null;
	private CSIAccessButtons ivjcsiAccessButtons = null;
	private CSIControlButtons ivjbtnControlButtons = null;
	private CSIButton ivjbtnCalculo = null;
    private IntCadastroFormasRecebimentoGui 	clienteCadastroFormaRecebimento;
    private IntCadastroPlanoPagamentoGui 		clienteCadastroPlanoPagamento;
	private InterfaceDataSourceGui 				clienteDataSource; 
	private InterfaceDataSourceComPaginacaoGui 	clienteDataSourcePag;
	private IntDescricoesGui					clienteDescricoes;
	private IntCadastroConfComponenteGui		clienteCadastroConfComponente;
	/**
	 * Static, so one value is shared by every instance of the screen; it stays null until
	 * defineToolTipBotaoInclui receives a non-blank value.
	 */
	private static String TOOLTIP_BOTAO_INCLUI = null;
    private CSIBrowserIntegrator ivjbrowserPDV = null;
    private BeanFormaRecebimento ivjbeanFormaRecebimento = null;
	


	/**
	 * Returns null if building the browser throws, because the exception is only printed; callers
	 * must handle a null browser.
	 */
	private CSIBrowserConsulta criaBrowserComponente()
	{
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try
		{
			InterfaceDataSourceGui cli = getClienteDataSource();
			// listaOpcoes and listaCod are parallel one-element arrays: the label at index 0 is
			// shown for the search code at index 0.
			String[] listaOpcoes = {getConstantes().busca("LA_DESC_COMPONENTE")};
			String[] listaCod = {"BUSCA_CONF_COMPONENTES_POR_LOJA"};
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_COMPONENTE"));
		}
		catch (Throwable exception)
		{
			// The stack trace goes to System.out rather than to handleException, so no dialog or
			// central handler sees this failure.
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Same construction as criaBrowserComponente, searching stores by name with the store label
	 * and title keys; it also yields null on failure.
	 */
	private CSIBrowserConsulta criaBrowserLoja()
	{
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try
		{
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = {getConstantes().busca("LA_DESC_LOJA")};
			String[] listaCod = {"BUSCA_LOJA_POR_NOME"};
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
		}
		catch (Throwable exception)
		{
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Same construction again, searching users by name; it yields null if the data-source client
	 * or the constants lookup fails.
	 */
	private CSIBrowserConsulta criaBrowserUsuario()
	{
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try
		{
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = {getConstantes().busca("LA_DESC_USUARIO")};
			String[] listaCod = {"BUSCA_USUARIOS_POR_NOME"};
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
		}
		catch (Throwable exception)
		{
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Null, empty and whitespace-only values are ignored and the previous tooltip is kept; for
	 * example "  " trims to length 0 and changes nothing.
	 */
	public static void defineToolTipBotaoInclui(String valor){
		if(valor != null && valor.trim().length()>0){
			TOOLTIP_BOTAO_INCLUI = valor;
		}
	}


	/**
	 * Sends the edited date, the PDV browser code, the numeric NSU, the store browser code and the
	 * session id to the remote client, and returns its answer as the existence test for the key.
	 */
	public boolean existeChave() 
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		try{			
	    	return getClienteCadastroFechamentoZ().consultaFechamentoZ(
	    		this.gettxtData().getDataEditada(),
	    		this.getbrowserPDV().getCodigo(), 
	    		this.gettxtNsu().getNumeric(),  
	    		this.getbrowseLoja().getCodigo(),
	    		this.getParamClient().getIdSessao());
		} 
		catch (Exception e){
			// Every exception from the lookup, including an ExcecaoErroCAD raised inside it,
			// reaches the caller as a new ExcecaoComunicacaoComServidor, and the original
			// exception is not attached.
			throw new ExcecaoComunicacaoComServidor();
		}
	}
	
	/**
	 * Always false; it takes no input and reads no state.
	 */
	public boolean getAtualizaDia(){
		return false;
	}	
	
	private BeanFormaRecebimento getbeanFormaRecebimento() {
		// Lazy creation: the bean is built once and reused; if construction throws,
		// handleException is called and the field stays null, so the next call tries again.
		if (ivjbeanFormaRecebimento == null) {
			try {
				ivjbeanFormaRecebimento = new BeanFormaRecebimento();
				ivjbeanFormaRecebimento.setName("beanFormaRecebimento");
				// Only the maximum size is capped, at 400 by 70; the layout still decides the
				// preferred and minimum sizes.
				ivjbeanFormaRecebimento.setMaximumSize(new java.awt.Dimension(400, 70));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanFormaRecebimento;
	}

	private CSIBrowserIntegrator getbrowseLoja()
	{
		if(ivjbrowseLoja == null)
		{
			try
			{
				ivjbrowseLoja = new CSIBrowserIntegrator();
				ivjbrowseLoja.setName("browseLoja");
                                // The store and PDV browsers both get setsitCadastro(0), while the
                                // calculation button gets 1; keep these values matched to the
                                // screen modes that the base class applies.
                                ivjbrowseLoja.setsitCadastro(0);
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbrowseLoja;
	}

	/**
	 * Unlike the store and PDV browsers, this one gets no setsitCadastro call, so it keeps
	 * whatever default its class gives it.
	 */
	private CSIBrowserIntegrator getbrowserAutorizador()
	{
		if(ivjbrowserAutorizador == null)
		{
			try
			{
				ivjbrowserAutorizador = new CSIBrowserIntegrator();
				ivjbrowserAutorizador.setName("browserAutorizador");
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbrowserAutorizador;
	}


	/**
	 * Return the browserPDV property value.
	 * @return CSIBrowserIntegrator
	 */
 	private CSIBrowserIntegrator getbrowserPDV()
 	{
 		// Same lazy pattern as the other getters: built once, null after a failed construction,
 		// and rebuilt on a later call.
 		if(ivjbrowserPDV == null)
 		{
 			try
 			{
 				ivjbrowserPDV = new CSIBrowserIntegrator();
 				ivjbrowserPDV.setName("browserPDV");
                                ivjbrowserPDV.setsitCadastro(0);
 			}
 			catch(Throwable ivjExc)
 			{
 				handleException(ivjExc);
 			}
 		}
 		return ivjbrowserPDV;
 	}

	

	private CSIButton getbtnCalculo()
	{
		if(ivjbtnCalculo == null)
		{
			try
			{
				ivjbtnCalculo = new CSIButton();
				ivjbtnCalculo.setName("btnCalculo");
				ivjbtnCalculo.setText("");
				// The minimum, preferred and maximum sizes are all 32 by 32, which fixes the
				// button at that size whatever the layout offers; its empty text leaves room for
				// an icon only.
				ivjbtnCalculo.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjbtnCalculo.setPreferredSize(new java.awt.Dimension(32, 32));
                ivjbtnCalculo.setsitCadastro(1);
				ivjbtnCalculo.setMinimumSize(new java.awt.Dimension(32, 32));
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbtnCalculo;
	}


	/**
	 * Returns the control buttons panel
	 */
	private CSIControlButtons getbtnControlButtons()
	{
		// Lazily builds the control-button panel; a construction failure goes to handleException
		// and leaves the field null.
		if(ivjbtnControlButtons == null)
		{
			try
			{
				ivjbtnControlButtons = new CSIControlButtons();
				ivjbtnControlButtons.setName("btnControlButtons");
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbtnControlButtons;
	}
	
	/**
	 * These getters only return the client fields; they do no lazy creation, so they return null
	 * until the fields have been assigned.
	 */
	private IntCadastroFormasRecebimentoGui getClienteCadastroFormaRecebimento(){
          return clienteCadastroFormaRecebimento;
      }
	

	private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento(){
          return clienteCadastroPlanoPagamento;
      }
	
	private IntCadastroConfComponenteGui getClienteConfComponente(){
          return clienteCadastroConfComponente;
      }	
	
	private InterfaceDataSourceGui getClienteDataSource(){
	          return clienteDataSource;
	}
       
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag(){
          return clienteDataSourcePag;
      }	
	
	private IntDescricoesGui getClienteDescricoes(){
          return clienteDescricoes;
      }	

	public String[] getConstantesEspecificas() 
	{
  		// The array initializer makes a new array on each call, so a caller may change the result
  		// without affecting later calls; it includes the label and title keys that the criaBrowser
  		// methods look up.
  		String[] codConstantes = {
			"TITULO_BROWSER_LOJA",
			"TITULO_BROWSER_FECHAMENTOZ",
			"TITULO_BROWSER_USUARIO",
			"FECHAMENTOZ_LABEL_LOJA",
			"FECHAMENTOZ_LABEL_DATA",
			"FECHAMENTOZ_LABEL_PDV",
			"FECHAMENTOZ_LABEL_NSU",
			"FECHAMENTOZ_LABEL_AUTORIZADOR",
			"FECHAMENTOZ_LABEL_FUNDOTROCO",
			"FECHAMENTOZ_LABEL_TOTALCLIENTES",
			"FECHAMENTOZ_PANEL_PAGAMENTOS",
			"FECHAMENTOZ_PANEL_IMPOSTOS",
			"FECHAMENTOZ_PANEL_DADOSFISCAIS",
			"FECHAMENTOZ_PANEL_SANGRIAS",
			"FECHAMENTOZ_PANEL_OUTROS",
			"FECHAMENTOZ_LABEL_TIPOPAGAMENTO",
			"FECHAMENTOZ_LABEL_FORMARECEBIMENTO",
			"FECHAMENTOZ_LABEL_QUANTIDADE",
			"FECHAMENTOZ_LABEL_VALOR",
			"FECHAMENTOZ_LABEL_TOTALPAGAMENTOS",
			"FECHAMENTOZ_LABEL_QUANTIDADETOTAL",
			"FECHAMENTOZ_LABEL_VALORTOTAL",
			"FECHAMENTOZ_BUTTON_INCLUIR",
			"FECHAMENTOZ_BUTTON_ALTERAR",
			"FECHAMENTOZ_BUTTON_EXCLUIR",
			"FECHAMENTOZ_BUTTON_LIMPAR",
			"FECHAMENTOZ_BUTTON_CANCELAR",
			"FECHAMENTOZ_BUTTON_BUSCAR",
			"FECHAMENTOZ_BUTTON_NOVOCADASTRO",
			"FECHAMENTOZ_LABEL_CAMPOCALCULADO",
			"FECHAMENTOZ_LABEL_QTDECUPONS",
			"FECHAMENTOZ_LABEL_QTDECUPONSCANCELADOS",
			"FECHAMENTOZ_LABEL_QTDEITENS",
			"FECHAMENTOZ_LABEL_QTDEITENSCANCELADOS",
			"FECHAMENTOZ_LABEL_VALORITENSCANCELADOS",
			"FECHAMENTOZ_LABEL_VALORDESCONTOS",
			"FECHAMENTOZ_LABEL_VALORENCARGOS",
			"FECHAMENTOZ_LABEL_SIMBOLO",
			"FECHAMENTOZ_INEXISTENTE",
			"FECHAMENTOZ_JA_EXISTE",
			"FECHAMENTOZ_ERRO_LOJA",
			"FECHAMENTOZ_LB_LOJA",
			"FECHAMENTOZ_LB_DATA",
			"FECHAMENTOZ_LB_PDV",
			"FECHAMENTOZ_LB_NSU",
			"LA_DESC_LOJA",
			"LA_DESC_USUARIO",
			"LA_DESC_COMPONENTE",
			"TITULO_BROWSER_COMPONENTE",
                        "FECHAMENTOZ_LB_TIT_FORMA",
                        "FECHAMENTOZ_LB_TIT_QUANT",
                        "FECHAMENTOZ_LB_TIT_VALOR",
                        "FECHAMENTOZ_LB_TIT_IMPOSTO",
                        "FECHAMENTOZ_LB_TIT_VALORBRUTO",
                        "FECHAMENTOZ_LB_TIT_VALORBRUTOENCARGOS",
                        "FECHAMENTOZ_LB_TIT_VALORLIQUIDO",
                        "FECHAMENTOZ_LB_TIT_VALORLIQUIDOENCARGOS",
                        "FECHAMENTOZ_LB_TIT_VALORPERCENTUAL",
                        "FECHAMENTOZ_LABEL_TIPOIMPOSTO",
                        "FECHAMENTOZ_LABEL_VALORBRUTO",
                        "FECHAMENTOZ_LABEL_VALORBRUTOENCARGOS",
                        "FECHAMENTOZ_LABEL_VALORLIQUIDO",
                        "FECHAMENTOZ_LABEL_VALORLIQUIDOENCARGOS",
                        "FECHAMENTOZ_LABEL_VALORPERCENTUAL",
			"FECHAMENTOZ_LABEL_REDUCAO",
			"FECHAMENTOZ_LABEL_GRANDETOTAL",
			"FECHAMENTOZ_LABEL_CODIGOPRIMEIROCUPOMFISCAL",
			"FECHAMENTOZ_LABEL_GRANDETOTALDIAANTERIOR",
			"FECHAMENTOZ_LABEL_CODIGOULTIMOCUPOMFISCAL",
			"FECHAMENTOZ_LABEL_CANCELAMENTO",
			"FECHAMENTOZ_LABEL_VENDABRUTA",
			"FECHAMENTOZ_LABEL_DESCONTOS",
			"FIGURA_SIT_NAO_TRIB",
			"FIGURA_SIT_TRIB_FONTE",
			"FIGURA_SIT_ISENTO",
			"FECHAMENTOZ_LABEL_VALORCANCELAMENTO",
			"TRANS_ALTERADA_RETAGUARDA",
			"LB_ULTIMA_ALTERACAO",
                        "FECHAMENTOZ_LB_EXCLUIDA",
                        "FECHAMENTOZ_LB_CANCELADA"
		};
		return codConstantes;
	}

	/**
	 * Returns the access buttons panel
	 */
	private CSIAccessButtons getcsiAccessButtons()
	{
		// Lazily builds the access-button panel with the same null-on-failure behaviour as the
		// other component getters.
		if(ivjcsiAccessButtons == null)
		{
			try
			{
				ivjcsiAccessButtons = new CSIAccessButtons();
				ivjcsiAccessButtons.setName("csiAccessButtons");
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjcsiAccessButtons;
	}

	private JPanel getCSIFrameContentPane()
	{
		if(ivjCSIFrameContentPane == null) 
		{
			try
			{
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				// The layout must be set before the constraints below are used, because
				// GridBagConstraints only take effect under a GridBagLayout.
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanel1.gridx = 0; constraintsCSIPanel1.gridy = 0;
				// The panel spans two rows from cell (0,0); fill BOTH together with weights of 1.0
				// on both axes gives it all the extra width and height when the window is resized.
				constraintsCSIPanel1.gridheight = 2;
				constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel1.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				// This recursive call is safe only because the field was assigned above; the null
				// check then fails and the method returns the panel under construction instead of
				// recursing again.
				getCSIFrameContentPane().add(getCSIPanel1(), constraintsCSIPanel1);
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}
    /**
     * The connector methods forward an event to its handler and catch every Throwable, so a
     * handler failure goes to handleException instead of escaping into the Swing event thread.
     */
    private void connEtoC1() {
        try {
                this.btnCalculo_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
        }
   }
   /**
    * Passes the window-open event unchanged to the handler that prepares the screen when it opens.
    */
   private void connEtoC2(java.awt.event.WindowEvent arg1) {
        try {
                this.frameFechamentoZ_WindowOpened(arg1);
        } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
        }
   }
   /**
    * Forwards the store browser's description-change event; the handler receives the generic
    * EventObject as given.
    */
   private void connEtoC3(java.util.EventObject arg1) {
        try {
                  this.browseLoja_CsilbDescPropertyChange_propertyChange(arg1);
        } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
        }
   }
}
