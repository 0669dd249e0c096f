/*
 * Swing maintenance screen for tax percentage records. Its public methods load, check and assemble
 * a record for the CSIManutencaoCadastro base it extends. A record key joins a prefix for the tax
 * type chosen in the combo with the numeric code the user types: ICMS gives "T" and ISS gives "S",
 * so code 15 under ICMS becomes "T15". DigitoToChave builds that key and chaveToDigito splits it
 * back while selecting the combo type. Server calls go through the IntCadastroPercentualImpostoGui
 * client, and the version number read in carregaDadosTela is returned by montaDado. Swing
 * components are created by their getters on first call and assembled into one GridBag frame.
 */
package com.fensaro.components.gui.telaPercentualImposto;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadoPercentualImposto;
import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.info.tributos.IntConstantesPercentualImpostoComCodigo;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.services.comm.interfacesGui.IntCadastroPercentualImpostoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Component;

public class TelaPercentualImposto extends CSIManutencaoCadastro
{
    /**
     * Server client for this record type: it finds, checks and loads records by key and hands out
     * new identifiers. Unlike the other clients it is stored without a null check, and the default
     * constructor leaves it null.
     */
    private IntCadastroPercentualImpostoGui clienteCadastroPercentualImposto;

    /**
     * Data source handed to the search browser built in criaBrowserPercentual; its setter rejects
     * null.
     */
    private InterfaceDataSourceGui clienteDataSource;

    /**
     * Paged data source; setClienteDataSourceComPaginacao rejects null, so the full constructor
     * always fills it.
     */
    private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;

    /**
     * Descriptions client; its setter rejects null.
     */
    private IntDescricoesGui clienteDescricoes;

    /**
     * Tax type code the combo's initial index is set to during initialization and again when focus
     * returns to the control buttons. It must be one of the codes loaded from TIPOS_PERCENTUAIS,
     * or the reset is silently skipped.
     */
    private static final String COD_DEFAULT_COMBO_TIPOS_PERCENTUAIS = "ICMS";

    /**
     * The keys below are looked up through getConstantes() to get translated text; a key that is
     * not found leaves the default text set in the getters.
     */
    private static final String PERCENTUAL_IMPOSTO_TIT_JANELA = "PERCENTUAL_IMPOSTO_TIT_JANELA";

    private static final String PERCENTUAL_IMPOSTO_CODIGO = "PERCENTUAL_IMPOSTO_CODIGO";

    private static final String PERCENTUAL_IMPOSTO_TIPO = "PERCENTUAL_IMPOSTO_TIPO";

    private static final String PERCENTUAL_IMPOSTO_PERCENTUAL = "PERCENTUAL_IMPOSTO_PERCENTUAL";
    
    private static final String PERCENTUAL_BOTAO_NOVO = "PERCENTUAL_BOTAO_NOVO";
    
    private static final String PERCENTUAL_BOTAO_BUSCA = "PERCENTUAL_BOTAO_BUSCA";


    /**
     * Its key value differs from the constant name; it supplies the tooltip of the hidden chkHoje
     * box and is not in getConstantesEspecificas.
     */
    private static final String PERCENTUAL_BOTAO_IMEDIATO = "LA_BOTAO_IMEDIATO";

    private static final String TEXTO_BOTAO_IMEDIATO = "LA_CHECK_ATU_DIA_SEG";
    
    private static final String BUSCA_PERCENTUAL_POR_TIPO = "BUSCA_PERCENTUAL_POR_TIPO";

    /**
     * Public so other classes can name the missing-record message key; getMsgChaveInexistente
     * looks up its text.
     */
    public static final String PERCENTUAL_INEXISTENTE = "PERCENTUAL_INEXISTENTE";

    private static final String PERCENTUAL_JA_EXISTE = "PERCENTUAL_JA_EXISTE";

    private static final String TITULO_BROWSER_PERCENTUAL = "TITULO_BROWSER_PERCENTUAL";



    /**
     * Built by getCSIFrameContentPane. Every ivj field below starts null and is filled by its
     * getter on first call.
     */
    private javax.swing.JPanel ivjCSIFrameContentPane = null;

    private CSIFrame ivjframePrincipal = null;

    private CSILabel ivjlbCodigo = null;

    private CSINumeric ivjtxtCodigo = null;

    private CSIAccessButtons ivjaccessBtn = null;

    private CSICheckBox ivjchkHoje = null;

    private CSIPanel ivjmainPanel = null;

    private CSICombo ivjcmbTipo = null;

    private CSIControlButtons ivjctrlBtn = null;

    private CSIFrameStatusBar ivjfrmStatus = null;

    private CSILabel ivjlbPercentual = null;

    private CSILabel ivjlbTipo = null;

    private CSIPercent ivjpctPercentual = null;

    /**
     * Single listener instance, registered on the main frame by initConnections.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    /**
     * Window listener that reacts only to the main frame opening; all other window events are
     * ignored.
     */
    class IvjEventHandler implements java.awt.event.WindowListener
    {

        public void windowActivated(java.awt.event.WindowEvent e)
        {
        }

        public void windowClosed(java.awt.event.WindowEvent e)
        {
        }

        public void windowClosing(java.awt.event.WindowEvent e)
        {
        }

        public void windowDeactivated(java.awt.event.WindowEvent e)
        {
        }

        public void windowDeiconified(java.awt.event.WindowEvent e)
        {
        }

        public void windowIconified(java.awt.event.WindowEvent e)
        {
        }

        public void windowOpened(java.awt.event.WindowEvent e)
        {
            // The source check means only the frame returned by getframePrincipal forwards the
            // event, through connEtoC1.
            if (e.getSource() == TelaPercentualImposto.this.getframePrincipal())
                connEtoC1(e);
        }
    }	

    /**
     * Builds the screen without server clients: only the window listener is wired, and no
     * permissions are applied.
     */
    public TelaPercentualImposto()
    {
        super();
        initialize();
    }

    /**
     * Stores the clients, then wires the window listener, then applies the permission flags. The
     * data source, paging and description setters throw ExcecaoDadoInvalido on null, so a missing
     * client stops construction before initialize runs.
     */
    public TelaPercentualImposto(ParametrosCliente paramClient, IntEntradaLoteGui newClienteEntradaLote, IntCadastroPercentualImpostoGui cliPercentual,
            IntDescricoesGui cliDesc, InterfaceDataSourceGui dtSrc, InterfaceDataSourceComPaginacaoGui dtSrcPag,
            boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido
    {
        super(paramClient, newClienteEntradaLote);
        setClienteCadastroPercentualImposto(cliPercentual);
        setClienteDataSource(dtSrc);
        setClienteDataSourceComPaginacao(dtSrcPag);
        setClienteDescricoes(cliDesc);

        initialize();
        habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);

    }

    /**
     * Moves focus to the percentage field, which is the value the user edits once the key is set.
     */
    public void ajustaControlesAlteracao()
    {
        ((javax.swing.JComponent) getpctPercentual()).requestFocus();
    }

    public void ajustaControlesInclusao()
    {
        ((javax.swing.JComponent) getpctPercentual()).requestFocus();
    }

    /**
     * Focus returns to the code field, and the combo's initial index is reset to the ICMS entry.
     * If the code is not found or the combo has no codes, the exception is swallowed and the index
     * stays as it was.
     */
    public void ajustaFocoBotoesControle()
    {
        gettxtCodigo().requestFocus();
        
        try
        {
            getcmbTipo().setIndiceInicial(
                getcmbTipo().localizaCodigo(COD_DEFAULT_COMBO_TIPOS_PERCENTUAIS, true));
        }
        catch (ExcecaoCodigoNaoEncontrado e)
        {
        }
        catch (ExcecaoComboNaoInicializadoComCodigos e)
        {
            
        }
    }

    /**
     * Does nothing for any message code, so focus stays where it is after a validation message.
     */
    public void ajustaFocoEmCriticas(String codMsg)
    {

    }

    /**
     * Returns focus to the code field after an access-button error.
     */
    public void ajustaFocoErroBotoesAcesso()
    {
        gettxtCodigo().requestFocus();
    }

    /**
     * Loads the record for the current code and type. It builds the key with DigitoToChave,
     * fetches the record from the server, shows its percentage, keeps its version number for
     * montaDado and selects its type in the combo.
     */
    public void carregaDadosTela()
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {
        CSIDebug.println("#### TelaPercentualImposto.carregaDadosTela() ##INICIO##", 1);
        CSIDebug.println("\tvou pegar a chave...");
        // Starts empty. If the combo has no codes or nothing is selected, the exception is only
        // logged and the empty key is still sent to the server below.
        String chave = "";
        try
        {
            chave = DigitoToChave(gettxtCodigo().getNumeric());
        }
        catch (ExcecaoComboNaoInicializadoComCodigos e)
        {
            CSIDebug.println("\tVara porque o combo nao foi inicializado", 2);
            e.printStackTrace();
        }
        catch (ExcecaoNaoHaItemSelecionado e)
        {
        	CSIDebug.println("\tVara pq nao tem tipo selecionado", 2);
        	e.printStackTrace();
        }
        CSIDebug.println("\tvou pegar a chave...OK");
        
        DadosPercentualImpostoComCodigo percentualImposto = null;
        
        CSIDebug.println("\tvou buscar percentual...");
        // Every server call in this class passes the same session from getSessaoComp.
        percentualImposto = getClienteCadastroPercentualImposto().buscaDadosPercentualImposto(chave, getSessaoComp());
        CSIDebug.println("\tvou buscar percentual...OK");
        
        // The percentage arrives wrapped twice: a DadoPercentualImposto whose value is a
        // PercentualImposto holding the CSIBigDecimal.
        CSIBigDecimal valorPercentual = ((PercentualImposto)percentualImposto.getPercentual().getValor()).getPercentual();
        getpctPercentual().setValor(valorPercentual);
        CSIDebug.println("\tsetou valor percentual:"+valorPercentual);
        
        // Kept in the base class so montaDado can send the same version back with the record.
        setNumVersaoObj(percentualImposto.getNumeroVersao());
        String tipo = ((String)percentualImposto.getTipo().getValor());
        
        try{
        	
        	CSIDebug.println("\tsetou o imnposto para "+tipo);
        	// A failure to find the returned type in the combo is ignored, leaving the percentage
        	// and version already set.
        	getcmbTipo().localizaCodigo(tipo,true);
        
        }catch(Exception e){
        	
        }
        
        getframePrincipal().repaint();
        CSIDebug.println("#### TelaPercentualImposto.carregaDadosTela() ##FIM##", 1);
    }

    /**
     * Separa os digitos da chave do prefixo de tipo (T = ICMS, S = ISS),
     * seleciona o tipo na combo e devolve o codigo numerico.
     */
    private int chaveToDigito(String chaveComCodigo)
    {
    	
    	CSIDebug.println("#### TelaPercentualImposto.chaveToDigito(String) ##INICIO##", 1);
		// Each digit goes to resultado and every other character goes to tipo, in order. "T15"
		// gives tipo "T" and 15, while "T1S2" gives tipo "TS" and 12; that tipo matches neither
		// prefix and leaves the combo unchanged.
		String resultado = "";
		String tipo = "";
		for (int i=0; i<chaveComCodigo.length(); i++)
		{
			if (Character.isDigit(chaveComCodigo.charAt(i)))
			{
				resultado += chaveComCodigo.charAt(i);
			}
			else
			{
				tipo += chaveComCodigo.charAt(i);
			}
		}
		
		CSIDebug.println("\ttipo = "+tipo, 3);
		// A failure to set the combo is logged and ignored; the number is still returned.
		try{
			if(tipo.equals("T"))
				{
					getcmbTipo().setCodigoAtivo("ICMS");
				}
			else if(tipo.equals("S"))
			{
				getcmbTipo().setCodigoAtivo("ISS");
			}
		}catch(Exception e){
			CSIDebug.println("\ttipo inexistente na combo!!!",2);
			e.printStackTrace();
		} 
		
		CSIDebug.println("\tresultado = "+resultado, 3);
		CSIDebug.println("#### TelaPercentualImposto.chaveToDigito(String) ##FIM##", 1);
		// Throws NumberFormatException if the key has no digits or its number does not fit in an
		// int. Both callers in this class catch it as Exception.
		return Integer.parseInt(resultado);
    }

    /**
     * Forwards the window-opened event to framePrincipal_WindowOpened and passes anything it
     * throws to handleException.
     */
    private void connEtoC1(java.awt.event.WindowEvent arg1)
    {
        try
        {
            framePrincipal_WindowOpened(arg1);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Builds the lookup browser over the data source with one search option: its label is the
     * translated BUSCA_PERCENTUAL_POR_TIPO text and its code is the key itself. A missing option
     * text or a constructor failure gives null. A missing title text still returns the browser,
     * without a title.
     */
    private CSIBrowserConsulta criaBrowserPercentual()
    {
        CSIBrowserConsulta aCSIBrowserConsulta = null;

        try
        {
            InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = { getConstantes().busca(BUSCA_PERCENTUAL_POR_TIPO) };
            String[] listaCod = { BUSCA_PERCENTUAL_POR_TIPO };
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_PERCENTUAL)); 
        }
        catch (ExcecaoDadoInvalido exception)
        {
            CSIDebug.println(exception, 3);
        }
        catch (ExcecaoObjetoInexistente exception)
        {
            CSIDebug.println(exception, 3);
        }

        return aCSIBrowserConsulta;
    }

    /**
     * Builds the server key from the numeric code: prefix "S" when the combo has ISS selected and
     * "T" for ICMS, so 15 with ISS gives "S15". For any other selected code the result is an empty
     * string.
     */
    private String DigitoToChave(int chaveSemCodigo) throws ExcecaoComboNaoInicializadoComCodigos, ExcecaoNaoHaItemSelecionado
    {
    	
    	CSIDebug.println("#### TelaPercentualImposto.DigitoToChave(souble) ##INICIO##", 1);
    	String resultado = "";

        if(getcmbTipo().getCodigoSelecionado().equals("ISS"))
        	resultado = "S"+chaveSemCodigo;
        else if (getcmbTipo().getCodigoSelecionado().equals("ICMS"))
        	resultado = "T"+chaveSemCodigo;

        CSIDebug.println("\tresultado = "+resultado, 3);
  		CSIDebug.println("#### TelaPercentualImposto.DigitoToChave(souble) ##FIM##", 1);
  		return resultado;
    }

    /**
     * Asks the server whether a record exists for the key built from the current code and type. A
     * combo error is logged, and the empty key is used.
     */
    public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
    {
        CSIDebug.println("#### TelaPercentualImposto.existeChave() ##INICIO##", 1);
        String chave = "";
        try
        {
        	chave = DigitoToChave(gettxtCodigo().getNumeric());
        	CSIDebug.println("\tresultado = "+chave, 3);
        }
        catch (ExcecaoComboNaoInicializadoComCodigos e)
        {
            CSIDebug.println("\tVara porque o combo nao foi inicializado", 2);
            e.printStackTrace();
        }
        catch (ExcecaoNaoHaItemSelecionado e)
        {
        	CSIDebug.println("\tVara pq nao tem tipo selecionado", 2);
        	e.printStackTrace();
        }
        CSIDebug.println("#### TelaPercentualImposto.existeChave() ##FIM##", 1);

        return getClienteCadastroPercentualImposto().consultaPercentualImposto(chave, getSessaoComp());
    }

    public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent)
    {

    }

    /**
     * Creates the search/new button panel on first call. Like every component getter here, if
     * construction throws, handleException drops the error and the field may be returned null or
     * partly configured.
     */
    private CSIAccessButtons getaccessBtn()
    {
        if (ivjaccessBtn == null)
        {
            try
            {
                ivjaccessBtn = new CSIAccessButtons();
                ivjaccessBtn.setName("accessBtn");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjaccessBtn;
    }

    /**
     * Reads the hidden "today" checkbox. inicializaControlesGraficos selects it, so this is true
     * unless something later clears it.
     */
    public boolean getAtualizaDia()
    {
        return getchkHoje().isSelected();
    }

    /**
     * Created unselected with placeholder text; inicializaControlesGraficos and
     * inicializaInternacionalizacao later change its selection, visibility and text.
     */
    private CSICheckBox getchkHoje()
    {
        if (ivjchkHoje == null)
        {
            try
            {
                ivjchkHoje = new CSICheckBox();
                ivjchkHoje.setName("chkHoje");
                ivjchkHoje.setSelected(false);
                ivjchkHoje.setsitCadastro(0);
                ivjchkHoje.setText("Hoje");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjchkHoje;
    }

    private IntCadastroPercentualImpostoGui getClienteCadastroPercentualImposto()
    {
        return clienteCadastroPercentualImposto;
    }

    private InterfaceDataSourceGui getClienteDataSource()
    {
        return clienteDataSource;
    }

    private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacaoGui()
    {
        return clienteDataSourceComPaginacao;
    }

    private IntDescricoesGui getClienteDescricoes()
    {
        return clienteDescricoes;
    }

    /**
     * Combo of tax type codes. It stays empty until inicializaControlesGraficos loads
     * TIPOS_PERCENTUAIS into it.
     */
    private CSICombo getcmbTipo()
    {
        if (ivjcmbTipo == null)
        {
            try
            {
                ivjcmbTipo = new CSICombo();
                ivjcmbTipo.setName("cmbTipo");
                ivjcmbTipo.setsitCadastro(0);
                ivjcmbTipo.setTamanho(10);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcmbTipo;
    }

    /**
     * Message keys this screen declares to the base class, built as a new array on each call.
     */
    public String[] getConstantesEspecificas()
    {
        String[] result = { PERCENTUAL_IMPOSTO_TIT_JANELA, PERCENTUAL_IMPOSTO_CODIGO, PERCENTUAL_IMPOSTO_TIPO,
                PERCENTUAL_IMPOSTO_PERCENTUAL, PERCENTUAL_BOTAO_NOVO, PERCENTUAL_BOTAO_BUSCA,
                BUSCA_PERCENTUAL_POR_TIPO, PERCENTUAL_INEXISTENTE, PERCENTUAL_JA_EXISTE, TITULO_BROWSER_PERCENTUAL,
                "TOOLTIP_BROWSER_CONSULTA" };
        return result;
    }

    /**
     * Builds the top-level panel. Row 0 holds the type label and combo, code label and field,
     * hidden checkbox and access buttons in columns 0 to 5. The checkbox column takes the spare
     * width, so the access buttons sit at the right. Row 1 is the percentage panel spread over all
     * six columns, row 2 holds the control buttons at the right, and row 3 is the status bar.
     */
    private javax.swing.JPanel getCSIFrameContentPane()
    {
        if (ivjCSIFrameContentPane == null)
        {
            try
            {
                ivjCSIFrameContentPane = new javax.swing.JPanel();
                ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
                constraintslbCodigo.gridx = 2;
                constraintslbCodigo.gridy = 0;
                constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbCodigo.insets = new java.awt.Insets(18, 0, 0, 12);
                // This getter call returns the panel being built, because the field was assigned
                // above; getframePrincipal and getmainPanel do the same.
                getCSIFrameContentPane().add(getlbCodigo(), constraintslbCodigo);

                java.awt.GridBagConstraints constraintstxtCodigo = new java.awt.GridBagConstraints();
                constraintstxtCodigo.gridx = 3;
                constraintstxtCodigo.gridy = 0;
                constraintstxtCodigo.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtCodigo.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(gettxtCodigo(), constraintstxtCodigo);

                java.awt.GridBagConstraints constraintschkHoje = new java.awt.GridBagConstraints();
                constraintschkHoje.gridx = 4;
                constraintschkHoje.gridy = 0;
                constraintschkHoje.anchor = java.awt.GridBagConstraints.EAST;
                constraintschkHoje.weightx = 1.0;
                constraintschkHoje.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getchkHoje(), constraintschkHoje);

                java.awt.GridBagConstraints constraintsaccessBtn = new java.awt.GridBagConstraints();
                constraintsaccessBtn.gridx = 5;
                constraintsaccessBtn.gridy = 0;
                constraintsaccessBtn.anchor = java.awt.GridBagConstraints.EAST;
                constraintsaccessBtn.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getaccessBtn(), constraintsaccessBtn);

                java.awt.GridBagConstraints constraintsmainPanel = new java.awt.GridBagConstraints();
                constraintsmainPanel.gridx = 0;
                constraintsmainPanel.gridy = 1;
                constraintsmainPanel.gridwidth = 6;
                constraintsmainPanel.fill = java.awt.GridBagConstraints.BOTH;
                constraintsmainPanel.anchor = java.awt.GridBagConstraints.WEST;
                constraintsmainPanel.weightx = 1.0;
                constraintsmainPanel.weighty = 1.0;
                getCSIFrameContentPane().add(getmainPanel(), constraintsmainPanel);

                java.awt.GridBagConstraints constraintsctrlBtn = new java.awt.GridBagConstraints();
                constraintsctrlBtn.gridx = 0;
                constraintsctrlBtn.gridy = 2;
                constraintsctrlBtn.gridwidth = 6;
                constraintsctrlBtn.anchor = java.awt.GridBagConstraints.EAST;
                constraintsctrlBtn.insets = new java.awt.Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getctrlBtn(), constraintsctrlBtn);

                java.awt.GridBagConstraints constraintsfrmStatus = new java.awt.GridBagConstraints();
                constraintsfrmStatus.gridx = 0;
                constraintsfrmStatus.gridy = 3;
                constraintsfrmStatus.gridwidth = 6;
                constraintsfrmStatus.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsfrmStatus.anchor = java.awt.GridBagConstraints.SOUTH;
                constraintsfrmStatus.weightx = 1.0;
                constraintsfrmStatus.insets = new java.awt.Insets(12, 0, 0, 0);
                getCSIFrameContentPane().add(getfrmStatus(), constraintsfrmStatus);

                // Added last, but its gridx places the type label in the first column.
                java.awt.GridBagConstraints constraintslbTipo = new java.awt.GridBagConstraints();
                constraintslbTipo.gridx = 0;
                constraintslbTipo.gridy = 0;
                constraintslbTipo.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbTipo.insets = new java.awt.Insets(18, 12, 0, 12);
                getCSIFrameContentPane().add(getlbTipo(), constraintslbTipo);

                java.awt.GridBagConstraints constraintscmbTipo = new java.awt.GridBagConstraints();
                constraintscmbTipo.gridx = 1;
                constraintscmbTipo.gridy = 0;
                constraintscmbTipo.anchor = java.awt.GridBagConstraints.WEST;
                constraintscmbTipo.insets = new java.awt.Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getcmbTipo(), constraintscmbTipo);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameContentPane;
    }

    private CSIControlButtons getctrlBtn()
    {
        if (ivjctrlBtn == null)
        {
            try
            {
                ivjctrlBtn = new CSIControlButtons();
                ivjctrlBtn.setName("ctrlBtn");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjctrlBtn;
    }

    /**
     * Returns the value of each field declared by the runtime class, in the order
     * getDeclaredFields gives, static constants included. Any reflection failure makes the whole
     * result null rather than a partial array.
     */
    public Object[] getFieldsSub()
    {
        try
        {
            java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
            Object[] o = new Object[campos.length];
            for (int i = 0; i < o.length; ++i)
            {
                o[i] = campos[i].get(this);
            }
            return o;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Builds the main window: disposed on close, initial bounds of 612 by 192 pixels, content pane
     * from getCSIFrameContentPane.
     */
    private CSIFrame getframePrincipal()
    {
        if (ivjframePrincipal == null)
        {
            try
            {
                ivjframePrincipal = new CSIFrame();
                ivjframePrincipal.setName("framePrincipal");
                ivjframePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                ivjframePrincipal.setBounds(23, 50, 612, 192);
                
                ivjframePrincipal.settelaPrincipalCadastro(true);
                getframePrincipal().setContentPane(getCSIFrameContentPane());
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjframePrincipal;
    }

    private CSIFrameStatusBar getfrmStatus()
    {
        if (ivjfrmStatus == null)
        {
            try
            {
                ivjfrmStatus = new CSIFrameStatusBar();
                ivjfrmStatus.setName("frmStatus");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjfrmStatus;
    }

    private CSILabel getlbCodigo()
    {
        if (ivjlbCodigo == null)
        {
            try
            {
                ivjlbCodigo = new CSILabel();
                ivjlbCodigo.setName("lbCodigo");
                ivjlbCodigo.setsitCadastro(0);
                ivjlbCodigo.setText("codigo");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjlbCodigo;
    }

    private CSILabel getlbPercentual()
    {
        if (ivjlbPercentual == null)
        {
            try
            {
                ivjlbPercentual = new CSILabel();
                ivjlbPercentual.setName("lbPercentual");
                ivjlbPercentual.setText("percentual");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjlbPercentual;
    }

    private CSILabel getlbTipo()
    {
        if (ivjlbTipo == null)
        {
            try
            {
                ivjlbTipo = new CSILabel();
                ivjlbTipo.setName("lbTipo");
                ivjlbTipo.setsitCadastro(0);
                ivjlbTipo.setText("tipo");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjlbTipo;
    }

    /**
     * Inner panel holding the percentage label and field on one row; the field column takes the
     * extra width.
     */
    private CSIPanel getmainPanel()
    {
        if (ivjmainPanel == null)
        {
            try
            {
                ivjmainPanel = new CSIPanel();
                ivjmainPanel.setName("mainPanel");
                ivjmainPanel.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintslbPercentual = new java.awt.GridBagConstraints();
                constraintslbPercentual.gridx = 0;
                constraintslbPercentual.gridy = 0;
                constraintslbPercentual.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbPercentual.insets = new java.awt.Insets(12, 12, 0, 12);
                getmainPanel().add(getlbPercentual(), constraintslbPercentual);

                java.awt.GridBagConstraints constraintspctPercentual = new java.awt.GridBagConstraints();
                constraintspctPercentual.gridx = 1;
                constraintspctPercentual.gridy = 0;
                constraintspctPercentual.anchor = java.awt.GridBagConstraints.WEST;
                constraintspctPercentual.weightx = 1.0;
                constraintspctPercentual.insets = new java.awt.Insets(12, 0, 0, 12);
                getmainPanel().add(getpctPercentual(), constraintspctPercentual);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjmainPanel;
    }

    /**
     * Returns the translated missing-record message, or null if the key is not in the constants.
     */
    public String getMsgChaveInexistente()
    {
        try
        {
            return getConstantes().busca(PERCENTUAL_INEXISTENTE);
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {
            return null;
        }
    }

    /**
     * Returns the translated duplicate-record message, or null if the key is absent.
     */
    public String getMsgChaveJaExistente()
    {
        try
        {
            return getConstantes().busca(PERCENTUAL_JA_EXISTE);
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {
            return null;
        }
    }
    /**
     * Percentage input limited to three digits before and two after the decimal point, so a value
     * such as 17.50 fits.
     */
    private CSIPercent getpctPercentual()
    {
        if (ivjpctPercentual == null)
        {
            try
            {
                ivjpctPercentual = new CSIPercent();
                ((Component) ivjpctPercentual).setName("pctPercentual");
                ivjpctPercentual.setDigitsBeforeDP(3);
                ivjpctPercentual.setDigitsAfterDP(2);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjpctPercentual;
    }

    public int getTipoCadastro()
    {
        return 35;
    }

    /**
     * Numeric code field; its value is combined with the combo type to form the key.
     */
    private CSINumeric gettxtCodigo()
    {
        if (ivjtxtCodigo == null)
        {
            try
            {
                ivjtxtCodigo = new CSINumeric();
                ivjtxtCodigo.setName("txtCodigo");
                ivjtxtCodigo.setsitCadastro(0);
                ivjtxtCodigo.setTamanho(13);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjtxtCodigo;
    }

    /**
     * Maps permissions onto the buttons. Insert enables both the control-button insert and the
     * access-button new. Alter and delete map one to one, and search enables the access function.
     * Always returns true.
     */
    public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus)
    {

        getctrlBtn().sethabilitaFuncaoInclui(acessoInc);
        getctrlBtn().sethabilitaFuncaoAltera(acessoAlt);
        getctrlBtn().sethabilitaFuncaoExclui(acessoExc);
        getaccessBtn().sethabilitaFuncaoAcesso(acessoBus);
        getaccessBtn().sethabilitaFuncaoNovo(acessoInc);

        return true;
    }

    /**
     * Empty handler: any throwable passed here is dropped, and the caller continues after its
     * catch.
     */
    private void handleException(Throwable exception)
    {
    }

    /**
     * Sets tooltips, makes the "today" box selected by default and hides it, fills the type combo
     * and sets ICMS as the initial entry. Each lookup or list failure is ignored on its own, so
     * one missing key does not stop the rest.
     */
    public void inicializaControlesGraficos()
    {
        try
        {
            getaccessBtn().setToolTipBusca(getConstantes().busca(PERCENTUAL_BOTAO_BUSCA));
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {
        }

        try
        {
            getaccessBtn().setToolTipNovo(getConstantes().busca(PERCENTUAL_BOTAO_NOVO));
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {
        }

        try
        {
            getchkHoje().setToolTipText(getConstantes().busca(PERCENTUAL_BOTAO_IMEDIATO));
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {
        }

        // Default and current state are both true before the box is hidden, so getAtualizaDia
        // reports true without the user seeing the box.
        getchkHoje().setValorDefault(new Boolean(true));
        getchkHoje().setSelected(true);
        getchkHoje().setVisible(false);
        try
        {
            String[] tipos = IntConstantesPercentualImpostoComCodigo.TIPOS_PERCENTUAIS;
            // The same array serves as both codes and descriptions, so each item shows its own
            // code.
            getcmbTipo().atualizaLista(tipos, tipos);
        }
        catch (ExcecaoListasInconsistentes inconsistentes)
        {

        }


        try
        {
            getcmbTipo().setIndiceInicial(
                getcmbTipo().localizaCodigo(COD_DEFAULT_COMBO_TIPOS_PERCENTUAIS, true));
        }
        catch (ExcecaoCodigoNaoEncontrado e)
        {
        }
        catch (ExcecaoComboNaoInicializadoComCodigos e)
        {
            
        }
    }

    /**
     * Replaces the window title and label texts with translated ones; each missing key keeps the
     * text set earlier.
     */
    public void inicializaInternacionalizacao()
    {
        try
        {
            getframePrincipal().setTitle(getConstantes().busca(PERCENTUAL_IMPOSTO_TIT_JANELA));
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {

        }
        try
        {
            getlbCodigo().setText(getConstantes().busca(PERCENTUAL_IMPOSTO_CODIGO));
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {

        }
        try
        {
            getchkHoje().setText(getConstantes().busca(TEXTO_BOTAO_IMEDIATO));
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {

        }

        try
        {
            getlbTipo().setText(getConstantes().busca(PERCENTUAL_IMPOSTO_TIPO));
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {

        }
        try
        {
            getlbPercentual().setText(getConstantes().busca(PERCENTUAL_IMPOSTO_PERCENTUAL));
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {

        }
    }

    /**
     * Registers ivjEventHandler on the frame. Calling getframePrincipal here also creates the
     * whole component tree.
     */
    private void initConnections() throws java.lang.Exception
    {

        getframePrincipal().addWindowListener(ivjEventHandler);
    }

    /**
     * Called by both constructors; any failure while wiring the listener goes to handleException.
     */
    private void initialize()
    {
        try
        {
            initConnections();
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    public static void main(String[] args)
    {
    }

    /**
     * Builds the record sent to the server from the screen. Operations 1 and 3 send the bare
     * number as the code, and every other operation sends the prefixed key: with 15 and ICMS,
     * operation 1 sends "15" and operation 2 sends "T15". The type comes from the combo's data for
     * the operation. The percentage is wrapped in PercentualImposto and then
     * DadoPercentualImposto, and the version number loaded earlier is attached.
     */
    public DadosGerais montaDado(int tipoOperacao)
    {
        DadosPercentualImpostoComCodigo dado = null;
        
        
        CSIDebug.println("TelaPercentualImposto -> montaDado -> Cheguei");
     
        try
        {
	        DadoString cod = new DadoString();
	        
	        if (tipoOperacao != 1
	            && tipoOperacao != 3)
	        {
	            cod.setValor(DigitoToChave(gettxtCodigo().getNumeric()));
	        }
	        else
	        {
	            cod.setValor(gettxtCodigo().getNumeric().toString());
	        }
	
	        DadoString tipo = (DadoString) getcmbTipo().getDado(tipoOperacao);
	        CSIBigDecimal percentual = (CSIBigDecimal) getpctPercentual().getValor();
	        PercentualImposto p = new PercentualImposto(percentual);
	
	        DadoPercentualImposto perc = new DadoPercentualImposto();
	        perc.setValor(p);
	
	        dado = new DadosPercentualImpostoComCodigo();
	
	        dado.setCodigo(cod);
	        dado.setPercentual(perc);
	        dado.setTipo(tipo);
	        dado.setNumeroVersao(getNumVersaoObj());
	        
	        
	        CSIDebug.println("TelaPercentual -> montaDado -> codigo:"+cod.getValor());
	        CSIDebug.println("TelaPercentual -> montaDado -> TUDO OK");
        
        }catch (Exception e) {
        	CSIDebug.println("ERRO NO METODO MONTADADO NA TELA DE CADASTRO DE PERCENTUAIS DE IMPOSTOS...");
        	CSIDebug.println(e);
        }
        CSIDebug.println("TelaPercentual -> montaDado -> Vou sair");
        return dado;
        
    }

    /**
     * No null check here, unlike the other client setters.
     */
    private void setClienteCadastroPercentualImposto(IntCadastroPercentualImpostoGui cliente)
    {
        clienteCadastroPercentualImposto = cliente;
    }

    /**
     * Rejects a null data source with message code MR023.
     */
    private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido
    {
        if (cliDtSrc == null)
            throw new ExcecaoDadoInvalido("MR023");
        clienteDataSource = cliDtSrc;
    }

    /**
     * Rejects a null paged data source with message code MR024.
     */
    private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc)
            throws ExcecaoDadoInvalido
    {
        if (cliDtSrc == null)
            throw new ExcecaoDadoInvalido("MR024");
        clienteDataSourceComPaginacao = cliDtSrc;
    }

    /**
     * Rejects a null descriptions client with message code MR025.
     */
    private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido
    {

        if (cliDesc == null)
            throw new ExcecaoDadoInvalido("MR025");
        clienteDescricoes = cliDesc;
    }
    
    /**
     * If no code has been typed, opens the search browser over the main frame. A null line from
     * the browser throws ExcecaoDadoInvalido. Otherwise the chosen key, for example "S7", selects
     * ISS, puts 7 in the code field and loads the record. When a code is already present, nothing
     * is checked here.
     */
    public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido
    {
    	CSIDebug.println("#### TelaPercentualImposto.validaChaveParaAlteracao() ##INICIO##", 1);

        if (gettxtCodigo().getNumeric() == null)
        {
        	CSIDebug.println("\tvalida chave para alteracao---sem codigo");
        	
            CSIBrowserConsulta bPercentual = criaBrowserPercentual();
            InterfaceLine v = bPercentual.play(getframePrincipal());
            if (v == null)
                throw new ExcecaoDadoInvalido();
            else
            {
                try
                {
                    // The first column is read as the prefixed key string that chaveToDigito
                    // splits.
                    String valor = (String)((DadoString) v.getDado(0)).getValor();
                    gettxtCodigo().setValor(chaveToDigito(valor));
                    carregaDadosTela();
                }
                catch (Exception e)
                {
                }
            }
            
        }
        
        CSIDebug.println("#### TelaPercentualImposto.validaChaveParaAlteracao() ##FIM##", 1);
    }

    /**
     * When the code field is empty, asks the server for an identifier for the selected type and
     * fills the code with its digits; "T16" becomes 16 with ICMS selected. Any failure, including
     * a missing selection or an identifier without digits, becomes ExcecaoDadoInvalido.
     */
    public void validaChaveParaInclusao() throws ExcecaoDadoInvalido
    {
        if (gettxtCodigo().getNumeric() == null || gettxtCodigo().getNumeric().toString().equals(""))
        {
            try
            {
                String identificador = getClienteCadastroPercentualImposto().getIdentificadorPercentualImposto(
                    getSessaoComp(), getcmbTipo().getCodigoSelecionado()); 
                gettxtCodigo().setValor(chaveToDigito(identificador));
            }
            catch (Exception e)
            {
                throw new ExcecaoDadoInvalido();
            }
        }

    }

    /**
     * Rejects a negative percentage by showing the translated error and moving focus to the field;
     * zero and positive values pass.
     */
    public boolean validaDadosTela()
    {
        if (getpctPercentual().getDado().getValor().lesser(CSIBigDecimal.ZERO))
        {
            String msg;
            ((javax.swing.JComponent) getpctPercentual()).requestFocus();
            // Message group 5 and this key select the text; the title and OK button label come
            // from inherited fields.
            msg = getParamClient().getMsg(5, "PERCENTUAL_IMPOSTO_ERRO_PERCENTUAL", getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        return true;
    }

    /**
     * Builds the record with operation 1, so the code is the bare number without the type prefix.
     */
    public DadosGerais montaDado_REL()
    {
        return montaDado(1);
    }
}
