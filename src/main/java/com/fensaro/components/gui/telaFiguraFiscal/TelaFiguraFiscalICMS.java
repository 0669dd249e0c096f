/*
 * Lets a user view, create and edit an ICMS tax figure record in a Swing form built on
 * CSIManutencaoCadastro. The form's components are created lazily by getter methods and arranged
 * in nested GridBagLayout panels. carregaDadosTela fetches a figure by the typed code and copies
 * it into the controls, validaDadosTela checks the required fields, and montaDado reads the
 * controls back into a new DadosFiguraFiscalICMS that carries the same version number. Two
 * controls drive the others: the substitution checkbox enables or disables the substitution type
 * and percent, and the tax situation combo shows or hides the tax percentage picker. The situation
 * and substitution combos get their option and code lists in inicializaInternacionalizacao, and
 * carregaDadosTela needs those lists to select the loaded codes.
 */
package com.fensaro.components.gui.telaFiguraFiscal;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaLocalFiscal.LocalFiscalIntegrator;
import com.fensaro.components.gui.telaNaturezaOperacao.NaturezaOperacaoIntegrator;
import com.fensaro.components.gui.telaPercentualImposto.PercentualImpostoICMSIntegrator;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadoPerfilFiscal;
import com.fensaro.info.tributos.DadoReducaoSubstituicao;
import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.info.tributos.DadosFiguraFiscalICMS;
import com.fensaro.info.tributos.DadosFiguraFiscalISS;
import com.fensaro.info.tributos.ExcecaoTipoSubstituicaoInvalida;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.PerfilFiscal;
import com.fensaro.info.tributos.ReducaoSubstituicao;
import com.fensaro.services.comm.interfacesGui.IntCadastroFiguraFiscalGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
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
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;

public class TelaFiguraFiscalICMS extends CSIManutencaoCadastro {
    

	/**
	 * Service clients supplied by the full constructor; the data source, paginated data source and
	 * descriptions setters reject null, while the figure cadastro client is stored without a
	 * check.
	 */
	private IntCadastroFiguraFiscalGui clienteCadastroFiguraFiscal;
    private InterfaceDataSourceGui clienteDataSource;
    private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
    private IntDescricoesGui clienteDescricoes;

    /**
     * Text placed in the figure browser's search field by validaChaveParaAlteracao, so the lookup
     * lists ICMS figures only.
     */
    public static final String TIPO_ICMS = "ICMS";

    /**
     * Most of the String constants below are keys for getConstantes().busca or
     * getParamClient().getMsg; the translated text is looked up at run time and the key itself is
     * never shown.
     */
    public static final String FIGURA_FISCAL_INEXISTENTE = "FIGURA_FISCAL_INEXISTENTE";

    private static final String FIGURA_FISCAL_JA_EXISTE = "FIGURA_FISCAL_JA_EXISTE";
    
    /**
     * Message codes compared in ajustaFocoEmCriticas to decide which browser integrator receives
     * focus after a server-side rejection.
     */
    private static final String LOCAL_INVALIDO = "TB12";
    private static final String NAT_INVALIDA = "TB14";
    private static final String PERC_INVALIDO = "TB16";

    private static final String FIGURA_ICMS_TIT_JANELA = "FIGURA_ICMS_TIT_JANELA";

    private static final String FIGURA_ICMS_BOTAO_NOVO = "FIGURA_ICMS_BOTAO_NOVO";

    private static final String FIGURA_ICMS_BOTAO_BUSCA = "FIGURA_ICMS_BOTAO_BUSCA";

    public static final String FIGURA_ICMS_INEXISTENTE = "FIGURA_ICMS_INEXISTENTE";

    private static final String BUSCA_FIGURA_POR_TIPO = "BUSCA_FIGURA_POR_TIPO";

    private static final String FIGURA_ICMS_CODIGO = "FIGURA_ICMS_CODIGO";

    private static final String FIGURA_ICMS_LOCAL = "FIGURA_ICMS_LOCAL";

    private static final String FIGURA_ICMS_ERRO_CODIGO = "FIGURA_ICMS_ERRO_CODIGO";

    private static final String FIGURA_ICMS_SITUACAO = "FIGURA_ICMS_SITUACAO";

    private static final String FIGURA_ICMS_PERCENTUAL = "FIGURA_ICMS_PERCENTUAL";

    private static final String FIGURA_ICMS_NATUREZA = "FIGURA_ICMS_NATUREZA";

    private static final String FIGURA_ICMS_PERFIL = "FIGURA_ICMS_PERFIL";

    private static final String FIGURA_ICMS_REDUCAO_SUBST = "FIGURA_ICMS_REDUCAO_SUBST";

    private static final String FIGURA_ICMS_UTILIZA_SUBST = "FIGURA_ICMS_UTILIZA_SUBST";

    private static final String FIGURA_ICMS_TIPO_SUBST = "FIGURA_ICMS_TIPO_SUBST";

    private static final String FIGURA_ICMS_QUEBRA_NF = "FIGURA_ICMS_QUEBRA_NF";

    private static final String FIGURA_ICMS_REDUCAO = "FIGURA_ICMS_REDUCAO";

    private static final String FIGURA_ICMS_SUBSTITUICAO = "FIGURA_ICMS_SUBSTITUICAO";

    private static final String BUSCA_PERCENTUAL_POR_TIPO = "BUSCA_PERCENTUAL_POR_TIPO";

    private static final String BUSCA_LOCAL_FISCAL_POR_DESC = "BUSCA_LOCAL_FISCAL_POR_DESC";

    private static final String BUSCA_NATUREZA_POR_DESC = "BUSCA_NATUREZA_POR_DESC";

    /**
     * These two words serve as lookup keys and also as substitution type codes: carregaDadosTela
     * compares the stored type with them, and montaDado compares the combo code with the same
     * literal words.
     */
    private static final String SUBSTITUICAO_FABRICANTE = "Fabricante";

    private static final String SUBSTITUICAO_FORNECEDOR = "Fornecedor";

    private static final String FIGURA_SIT_ISENTO = "FIGURA_SIT_ISENTO";

    private static final String FIGURA_SIT_NAO_TRIB = "FIGURA_SIT_NAO_TRIB";

    private static final String FIGURA_SIT_TRIB_FONTE = "FIGURA_SIT_TRIB_FONTE";

    private static final String FIGURA_SIT_TRIBUTADA = "FIGURA_SIT_TRIBUTADA";

    private static final String FIGURA_FISCAL_ERRO_LOCAL = "FIGURA_FISCAL_ERRO_LOCAL";

    private static final String FIGURA_FISCAL_ERRO_NATUREZA = "FIGURA_FISCAL_ERRO_NATUREZA";

    private static final String TITULO_BROWSER_NATUREZA = "TITULO_BROWSER_NATUREZA";

    private static final String TITULO_BROWSER_LOCAL_FISCAL = "TITULO_BROWSER_LOCAL_FISCAL";

	private static final String TITULO_BROWSER_PERCENTUAL = "TITULO_BROWSER_PERCENTUAL";

    private static final String TITULO_BROWSER_FIGURA = "TITULO_BROWSER_FIGURA_FISCAL";

	private static final String FIGURA_FISCAL_ERRO_PERCENTUAL = "FIGURA_FISCAL_ERRO_PERCENTUAL";

	/**
	 * Parallel arrays given to the situation combo's atualizaLista, which pairs option i with code
	 * i; both are filled by inicializaComboSituacao.
	 */
	private String []opcoesSituacoes;
    private String []codigosSituacoes;

	/**
	 * Parallel arrays for the substitution type combo; inicializaComboTipoSubstituicao gives them
	 * identical contents, so the selected code equals the displayed text.
	 */
	private String []opcoesTiposSubst;
	private String []codigosTiposSubst;

    
    

	/**
	 * Each ivj field stays null until its getter runs for the first time; the getter then builds,
	 * configures and caches it, so every later call returns that same instance.
	 */
	private CSIBrowserIntegrator ivjbiLocalFiscal = null;
    private CSICombo ivjcmbSituacao = null;
    private CSILabel ivjlbCodigo = null;
    private CSILabel ivjlbLocalFiscal = null;
    private CSILabel ivjlbSituacao = null;
    private CSIText ivjtxtCodigo = null;
    private CSILabel ivjlbPercentual = null;
    private CSIBrowserIntegrator ivjbiPercentual = null;
    private CSIBrowserIntegrator ivjbiNatureza = null;
    private CSILabel ivjlbNatureza = null;
    private CSIPanel ivjpainelPerfil = null;
    private CSIPanel ivjpainelReducao = null;
    private CSICheckBox ivjchkQuebraNF = null;
    private CSICheckBox ivjchkUtilizaSibstituicao = null;
    private CSICombo ivjcmbTipoSubstituicao = null;
    private javax.swing.JPanel ivjJPanel1 = null;
    private javax.swing.JPanel ivjJPanel11 = null;
    private CSILabel ivjlbTipoSubstituicao = null;
    private CSILabel ivjlbReducao = null;
    private CSIPercent ivjpcReducao = null;
    private CSILabel ivjlbSubstituicao = null;
    private CSIPercent ivjpcSubstituicao = null;
    private CSIAccessButtons ivjaccessButtons = null;
    private CSICheckBox ivjchkHoje = null;
    private CSIControlButtons ivjcntButtons = null;
    private CSIFrame ivjframePrincipal = null;
    private CSIPanel ivjpainelDados = null;
    private CSIPanel ivjpainelPrincipal = null;
    private CSIFrameStatusBar ivjstatusBar = null;
    /**
     * A single handler instance is registered on the frame, the substitution checkbox and the
     * situation combo by initConnections.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    /**
     * Encaminha os eventos da janela, do check de substituicao e do
     * combo de situacao para os metodos da tela.
     */
    class IvjEventHandler implements ActionListener, WindowListener {
        /**
         * Sources are told apart by reference; the getters return cached instances, so the
         * comparison matches the exact component that fired. The combo goes to
         * cmbSituacao_CodigoSelecionado through connEtoC3, not to cmbSituacao_ActionPerformed.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == TelaFiguraFiscalICMS.this.getchkUtilizaSibstituicao()) {
                TelaFiguraFiscalICMS.this.connEtoC2(e);
            }
            if (e.getSource() == TelaFiguraFiscalICMS.this.getcmbSituacao()) {
                TelaFiguraFiscalICMS.this.connEtoC3();
            }
        }

        /**
         * Only windowOpened forwards anything; the other window callbacks are required by
         * WindowListener and do nothing.
         */
        public void windowActivated(WindowEvent e) {
        }

        public void windowClosed(WindowEvent e) {
        }

        public void windowClosing(WindowEvent e) {
        }

        public void windowDeactivated(WindowEvent e) {
        }

        public void windowDeiconified(WindowEvent e) {
        }

        public void windowIconified(WindowEvent e) {
        }

        /**
         * Only the main frame's opening is forwarded, through connEtoC1 to
         * framePrincipal_WindowOpened.
         */
        public void windowOpened(WindowEvent e) {
            if (e.getSource() == TelaFiguraFiscalICMS.this.getframePrincipal()) {
                TelaFiguraFiscalICMS.this.connEtoC1(e);
            }
        }
    }

    /**
     * Only registers the listeners; the service clients stay null, so any operation that reaches
     * them ends in a NullPointerException.
     */
    public TelaFiguraFiscalICMS() {
        super();
        initialize();
    }
    
    /**
     * Order matters: the base class is built first, then the clients are stored (three setters
     * abort construction with ExcecaoDadoInvalido on null), then listeners are registered, and
     * finally the permission flags are applied to the button bars.
     */
    public TelaFiguraFiscalICMS(
        ParametrosCliente paramClient, IntEntradaLoteGui newClienteEntradaLote,
        IntCadastroFiguraFiscalGui cliFiguras, IntDescricoesGui cliDesc,
        InterfaceDataSourceGui dtSrc, 
        InterfaceDataSourceComPaginacaoGui dtSrcPag,
        boolean acessoInc, boolean acessoAlt, boolean acessoExc, 
        boolean acessoBus) throws ExcecaoDadoInvalido {
        super(paramClient, newClienteEntradaLote);
        setClienteCadastroFiguraFiscal(cliFiguras);
        setClienteDataSource(dtSrc);
        setClienteDataSourceComPaginacao(dtSrcPag);
        setClienteDescricoes(cliDesc);
        initialize();
        habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);        
    }

    /**
     * Brings the substitution controls in line with the checkbox after a record has loaded for
     * editing. When the box is clear, the percent is also reset to zero so the field shows no
     * value left over from another record. The method ends by focusing the situation combo and
     * reapplying the percentage picker's visibility for the current situation.
     */
    public void ajustaControlesAlteracao() {
        
        if (!getchkUtilizaSibstituicao().isSelected()) {
            getlbTipoSubstituicao().desabilita();
            getcmbTipoSubstituicao().desabilita();
            CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntAlt()::desabilita lb subst");
            getlbSubstituicao().desabilita();
            CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntAlt()::desabilita tx subst");
            getpcSubstituicao().desabilita();
            CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntAlt()::limpa tx subst");
            getpcSubstituicao().setValor(new CSIBigDecimal("0.000"));
            CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntAlt()::OK");
        } else {
            CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntAlt()::habilita lb tp subst");
            getlbTipoSubstituicao().habilita();
            CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntAlt()::habilita tp subst");
            getcmbTipoSubstituicao().habilita();
            CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntAlt()::habilita lb subst");
            getlbSubstituicao().habilita();
            CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntAlt()::habilita tx subst");
            getpcSubstituicao().habilita();
            CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntAlt()::OK");
        }
        getcmbSituacao().requestFocus();
        cmbSituacao_CodigoSelecionado();
    }

    /**
     * Prepares the form for a new record: the substitution controls are disabled whatever the
     * checkbox shows, and both the substitution and reduction percents are reset to 0.000. Only
     * the substitution reset is guarded; an exception from the reduction reset propagates to the
     * caller.
     */
    public void ajustaControlesInclusao() {
        CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntInc()::desabilita lb tp subst");
        getlbTipoSubstituicao().desabilita();
        CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntInc()::desabilita tp subst");
        getcmbTipoSubstituicao().desabilita();
        CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntInc()::desabilita lb subst");
        getlbSubstituicao().desabilita();
        CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntInc()::desabilita tx subst");
        getpcSubstituicao().desabilita();
        CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntInc()::set value tx sub");
        try {
            getpcSubstituicao().setValor(new CSIBigDecimal("0.000"));
        } catch (Exception e) {
            CSIDebug.println(e);
        }
        CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntInc()::set value pc red");
        getpcReducao().setValor(new CSIBigDecimal("0.000"));
        CSIDebug.println("TelaFiguraFiscalICMS::ajustaCntInc()::OK");
        getcmbSituacao().requestFocus();
        cmbSituacao_CodigoSelecionado();

    }

    /**
     * Runs after the control buttons clear the form: focus returns to the code field, and the
     * percentage picker is shown again because the situation combo has been reset.
     */
    public void ajustaFocoBotoesControle() {
        CSIDebug.println("--ajustaFocoBotoesControle--LIMPANDO");
        gettxtCodigo().requestFocus();
        cmbSituacao_CodigoSelecionado();
        CSIDebug.println("--ajustaFocoBotoesControle--LIMPANDO OK");
    }

    /**
     * Metodo implementado para os verificar em que controle foi detectado a 
     * critica a fim de tansferir o foco para o controle em questao 
     * de maneira automatica. 
     * cod eh o codigo da mensagem referente aa critica detectada. 
     */
    public void ajustaFocoEmCriticas(String codMsg) {
        // codMsg must not be null, because equals is called on it. Codes other than the three
        // constants leave the focus where it is.
        if (codMsg.equals(LOCAL_INVALIDO))
        	getbiLocalFiscal().requestFocus();
		else if (codMsg.equals(NAT_INVALIDA))
			getbiNatureza().requestFocus();
		else if (codMsg.equals(PERC_INVALIDO))
			getbiPercentual().requestFocus();
    }

    public void ajustaFocoErroBotoesAcesso() {
        gettxtCodigo().requestFocus();
    }

    /**
     * Carrega na tela os dados da figura fiscal ICMS cujo codigo
     * esta no campo de codigo.
     */
    public void carregaDadosTela() 
    	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
        CSIDebug.println("#### TelaFiguraFiscal.cerregaDadosTela() ##INICIO##",1);
        CSIDebug.println("\tCheguei no carregaDadosTela");
        CSIDebug.println("\tvou buscar a chave...");
        // The key is the trimmed code text, so surrounding blanks typed by the user do not affect
        // the lookup.
        String chave = gettxtCodigo().getText().trim();
        CSIDebug.println("\tvou buscar a chave...OK");
        
        DadosFiguraFiscal figura = null;
        DadosFiguraFiscalICMS figuraICMS = null;

        
        CSIDebug.println("\tvou buscar figura ICMS...");
        // Any server or authorization failure propagates to the caller as one of the declared
        // exceptions before any control has changed.
        figura = getClienteCadastroFiguraFiscal().buscaDadosFiguraFiscal(chave, getSessaoComp());
        // A null result, or a figure of any type other than DadosFiguraFiscalICMS, ends in
        // ExcecaoObjetoInexistente and leaves the controls untouched.
        if (figura instanceof DadosFiguraFiscalICMS) {
            figuraICMS = (DadosFiguraFiscalICMS) figura;
            // Diagnostic output only; any exception raised while reading the situation for the log
            // is swallowed, so loading continues.
            try {
                CSIDebug.println(
                        "\tfiguraICMS.situacaoTrib = " + 
                        ((DadosFiguraFiscal) figuraICMS).getSituacaoTributaria().getValor(),
                        3);
                CSIDebug.println("\tfiguraICMS.situacaoTrib(desc) = " + 
                        ((DadosFiguraFiscal) figuraICMS).getSituacaoTributaria().getDescricao(),
                        3);
            } catch (Exception e) {
                CSIDebug.println("\tvara nos debugs", 4);
                CSIDebug.println(e, 4);
            }
            // The code list is logged so a missing situation code can be spotted. Any of the three
            // combo exceptions is only logged, and loading carries on with whatever the combo
            // currently selects.
            try {
                String[] codigos = getcmbSituacao().getCodigosAssociados();
                for (int i = 0; i < codigos.length; i++) {
                    CSIDebug.println("\tcodigo[" + i + "] = " + codigos[i], 3);
                }
                getcmbSituacao().localizaCodigo(((DadosFiguraFiscal) figuraICMS).getSituacaoTributaria().getValor(), true);
                CSIDebug.println("\tcomboSituacao.selecionado = " 
                        + getcmbSituacao().getCodigoSelecionado(), 3);
            } catch (ExcecaoCodigoNaoEncontrado e) {
                CSIDebug.println(e, 4);
            } catch (ExcecaoComboNaoInicializadoComCodigos e) {
                CSIDebug.println(e, 4);
            } catch (ExcecaoNaoHaItemSelecionado e) {
                CSIDebug.println("\tnao ha item selecionado na combo", 4);
                CSIDebug.println(e, 4);
            }

            // Both code and description are copied into the integrator, so it shows the stored
            // local without another server lookup.
            DadoString localFiscal = ((DadosFiguraFiscal) figuraICMS).getLocalFiscal();
            getbiLocalFiscal().setCodigo(localFiscal.getValor());
            getbiLocalFiscal().setDescricao(localFiscal.getDescricao());
            
            
            DadoString perc = ((DadosFiguraFiscalISS) figuraICMS).getPercentualImposto();
            if (perc != null && perc.getDescricao() != null) {
                getbiPercentual().setCodigo(perc.getValor());
                getbiPercentual().setDescricao(perc.getDescricao());
            }

            DadoString nat = figuraICMS.getNaturezaOperacao();
            getbiNatureza().setCodigo(nat.getValor());
            getbiNatureza().setDescricao(nat.getDescricao());

            PerfilFiscal perfil = figuraICMS.getPerfilFiscal().getValor();
            boolean usaSubst = perfil.getUsaSubstituicao();
            getchkUtilizaSibstituicao().setSelected(usaSubst);
            // The type is located only when substitution is in use. A type code the combo does not
            // contain is ignored silently.
            if (usaSubst) {
                try {
                    getcmbTipoSubstituicao().localizaCodigo(perfil.getTipoSubstituicao(), true);
                } catch (ExcecaoCodigoNaoEncontrado e) {
                } catch (ExcecaoComboNaoInicializadoComCodigos e) {
                }
            }

            getchkQuebraNF().setSelected(perfil.getQuebraNF());

            ReducaoSubstituicao red = figuraICMS.getReducaoSubst().getValor();
            getpcReducao().setValor(red.getReducao());
            // The single substitution field shows the value stored for the chosen type. For
            // example, type "Fornecedor" with substFornec 12.50 shows 12.50, while an unrecognised
            // type shows zero.
            if (usaSubst) {
                CSIBigDecimal valorSubst = CSIBigDecimal.ZERO;
                if (perfil.getTipoSubstituicao().equals(SUBSTITUICAO_FABRICANTE)) 
                    valorSubst = red.getSubstFabr();
                else if (perfil.getTipoSubstituicao().equals(SUBSTITUICAO_FORNECEDOR)) 
                    valorSubst = red.getSubstFornec();
                getpcSubstituicao().setValor(valorSubst);
            }

            // The version number is kept and written back by montaDado, so the record sent for
            // update carries the version that was read.
            setNumVersaoObj(((DadosGerais) figuraICMS).getNumeroVersao());
            
            cmbSituacao_CodigoSelecionado();
        } else {
        	throw new ExcecaoObjetoInexistente();
        }  
        CSIDebug.println("\tvou buscar figura ICMS...OK");

        CSIDebug.println("\tTUDO OK");
        CSIDebug.println("#### TelaFiguraFiscal.cerregaDadosTela() ##INICIO##",1);
    }
    



    /**
     * Checking the box enables the type combo, its label, the percent and its label. Unchecking
     * resets the percent to 0.000 before disabling it, so a hidden value cannot linger in the
     * field.
     */
    public void chkUtilizaSibstituicao_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        if (((CSICheckBox) actionEvent.getSource()).isSelected()) {
            getlbTipoSubstituicao().habilita();
            getcmbTipoSubstituicao().habilita();
            getlbSubstituicao().habilita();
            getpcSubstituicao().habilita();
        } else {
            getlbTipoSubstituicao().desabilita();
            getcmbTipoSubstituicao().desabilita();
            getpcSubstituicao().setValor(new CSIBigDecimal("0.000"));
            getpcSubstituicao().desabilita();
            getlbSubstituicao().desabilita();
        }
    }

    /**
     * Uses the translated situation names as codes and toggles enablement rather than visibility.
     * The listener in this class calls cmbSituacao_CodigoSelecionado instead, so this method runs
     * only if something else calls it.
     */
    public void cmbSituacao_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		CSIDebug.println("#### TelaFiguraFiscal.cmbSituacao_ActionPerformed() ##INICIO##",1);
    	try {
    		if (getcmbSituacao().getCodigoSelecionado().equals(getConstantes().busca(FIGURA_SIT_ISENTO)) ||
    		   getcmbSituacao().getCodigoSelecionado().equals(getConstantes().busca(FIGURA_SIT_NAO_TRIB))) 
    		{
  		    	getbiPercentual().limpa();
    			getbiPercentual().setEnabled(false);
   			
    		} else {
    			getbiPercentual().setEnabled(true);
    		} 		
    	} catch (Exception e) {
    		CSIDebug.println("\tTelaFiguraFiscal - vara com o combo de situacao",1);
    	}
		CSIDebug.println("#### TelaFiguraFiscal.cmbSituacao_ActionPerformed() ##FIM##",1);
    }
    
    /**
     * Hides and clears the tax percentage picker when the selected code is "N" or "I" and shows it
     * otherwise. For example, switching to "I" clears the picker's code and description, so
     * montaDado later omits the percentage. Any exception, such as no selection, is logged and
     * leaves visibility as it was.
     */
    public void cmbSituacao_CodigoSelecionado() {
		CSIDebug.println("#### TelaFiguraFiscal.cmbSituacao_ActionPerformed() ##INICIO##",1);
    	try {
    		// The three log lines show the selected code next to the translated names; the test
    		// below compares against the literal codes, not those names.
    		CSIDebug.println("\tcombo box = " + 
                    getcmbSituacao().getCodigoSelecionado(),3);
            CSIDebug.println("\tgetConstantes().busca(FIGURA_SIT_ISENTO) = " + 
                    getConstantes().busca(FIGURA_SIT_ISENTO),3);
            CSIDebug.println("\tgetConstantes().busca(FIGURA_SIT_NAO_TRIB) = " + 
                    getConstantes().busca(FIGURA_SIT_NAO_TRIB),3);
    		if (getcmbSituacao().getCodigoSelecionado().equals("N") ||
    		   getcmbSituacao().getCodigoSelecionado().equals("I")) 
    		{
                CSIDebug.println("\tLimpando o integrator do percentual",2);
  		    	getbiPercentual().limpa();
    			getbiPercentual().setVisible(false);
   			
    		} else {
                CSIDebug.println("\tLiberar o percentual.",2);
    			getbiPercentual().setVisible(true);
    		} 		
    	} catch (Exception e) {
    		CSIDebug.println("\tTelaFiguraFiscal - vara com o combo de situacao",1);
    	}
		CSIDebug.println("#### TelaFiguraFiscal.cmbSituacao_ActionPerformed() ##FIM##",1);
    }

    /**
     * The three connEtoC methods wrap a handler and route any Throwable to handleException.
     * Because that method's body is empty, a failure inside a handler stops it with no message.
     */
    private void connEtoC1(java.awt.event.WindowEvent arg1) {
        try {
            framePrincipal_WindowOpened(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            chkUtilizaSibstituicao_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3() {
        try {
            cmbSituacao_CodigoSelecionado();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Builds the lookup browser for ICMS figures, with one search option whose label comes from
     * the internationalizer and whose code is "BUSCA_FIGURA_ICMS". A missing label key leaves that
     * option null. If the title lookup fails, the browser is still returned, without a title. The
     * result is null only when the browser constructor throws ExcecaoDadoInvalido.
     */
    private CSIBrowserConsulta criaBrowserFiguraFiscal() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;	
	    try {
	        InterfaceDataSourceGui cli = getClienteDataSource();
	        String[] listaOpcoes = new String[1];
	        try {
	            listaOpcoes[0] = getConstantes().busca(BUSCA_FIGURA_POR_TIPO);
	        } catch (ExcecaoObjetoInexistente e) {
	            CSIDebug.println(e);
	        }
	        String[] listaCod = {"BUSCA_FIGURA_ICMS"};
	        aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes,listaCod, getParamClient());
	        aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_FIGURA));
	    } catch (ExcecaoObjetoInexistente e1) {
	        CSIDebug.println(e1);
	    } catch (ExcecaoDadoInvalido e ) {
			CSIDebug.println(e);
		}
	    return aCSIBrowserConsulta;
    }

    /**
     * Cria o browser de consulta de locais fiscais.
     * @return CSIBrowserConsulta
     */
    private CSIBrowserConsulta criaBrowserLocalFiscal() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = new String[1];
            try {
                listaOpcoes[0] = getConstantes().busca(BUSCA_LOCAL_FISCAL_POR_DESC);
            } catch (ExcecaoObjetoInexistente e) {
                CSIDebug.println(e);
            }
            // Here the search code is the constant's own name, whereas the other browsers use
            // literal codes.
            String[] listaCod = {BUSCA_LOCAL_FISCAL_POR_DESC};
            aCSIBrowserConsulta =
                new CSIBrowserConsulta(cli, listaOpcoes,listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_LOCAL_FISCAL));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
        return aCSIBrowserConsulta;
    }

    private CSIBrowserConsulta criaBrowserNaturezaOperacao() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = new String[1];
            try {
                listaOpcoes[0] = getConstantes().busca(BUSCA_NATUREZA_POR_DESC);
            } catch (ExcecaoObjetoInexistente e) {
                CSIDebug.println(e);
            }
            String[] listaCod = {"BUSCA_NATUREZA_OPERACAO_POR_DESC"};
            aCSIBrowserConsulta =
                new CSIBrowserConsulta(cli, listaOpcoes,listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_NATUREZA));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
        return aCSIBrowserConsulta;
    }

	/**
	 * Browser for tax percentages with search code "BUSCA_PERCENTUAL_ICMS";
	 * inicializaControlesGraficos then disables its search criterion and prefills "ICMS".
	 */
	private CSIBrowserConsulta criaBrowserPercentual() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = new String[1];
			try {
				listaOpcoes[0] = getConstantes().busca(BUSCA_PERCENTUAL_POR_TIPO);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			}
			String[] listaCod = {"BUSCA_PERCENTUAL_ICMS"};
			
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(cli, listaOpcoes,listaCod,getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_PERCENTUAL));	
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoDadoInvalido e ) {
			CSIDebug.println(e);
		}
		return aCSIBrowserConsulta;
	}

    public void cSIButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

    }

    /**
     * Asks the server whether the trimmed code already exists; an empty field is sent as an empty
     * string.
     */
    public boolean existeChave() 
    	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        String codFigura = gettxtCodigo().getText().trim();
        return getClienteCadastroFiguraFiscal().consultaFiguraFiscal(codFigura, getSessaoComp());
    }

    public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {
        return;
    }

    private CSIAccessButtons getaccessButtons() {
        if (ivjaccessButtons == null) {
            try {
                ivjaccessButtons = new CSIAccessButtons();
                ivjaccessButtons.setName("accessButtons");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        };
        return ivjaccessButtons;
    }

    /**
     * Reports the hidden "today" checkbox. inicializaControlesGraficos selects and hides that box,
     * so it reads true unless something else clears it.
     */
    public boolean getAtualizaDia() {
        return getchkHoje().isSelected();
    }

    /**
     * Return the biLocalFiscal property value.
     * @return CSIBrowserIntegrator
     */
    private CSIBrowserIntegrator getbiLocalFiscal() {
        // Same lazy pattern as every component getter. If construction throws, the exception goes
        // to the empty handleException, the field stays null, and the next call tries again.
        if (ivjbiLocalFiscal == null) {
            try {
                ivjbiLocalFiscal = new CSIBrowserIntegrator();
                ivjbiLocalFiscal.setName("biLocalFiscal");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiLocalFiscal;
    }

    private CSIBrowserIntegrator getbiNatureza() {
        if (ivjbiNatureza == null) {
            try {
                ivjbiNatureza = new CSIBrowserIntegrator();
                ivjbiNatureza.setName("biNatureza");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiNatureza;
    }

	private CSIBrowserIntegrator getbiPercentual() {
		if (ivjbiPercentual == null) {
			try {
				ivjbiPercentual = new CSIBrowserIntegrator();
				ivjbiPercentual.setName("biPercentual");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbiPercentual;
	}

    /**
     * Return the chkHoje property value.
     * @return CSICheckBox
     */
    private CSICheckBox getchkHoje() {
        if (ivjchkHoje == null) {
            try {
                ivjchkHoje = new CSICheckBox();
                ivjchkHoje.setName("chkHoje");
                // Starts selected; the text "Hoje" is replaced in inicializaInternacionalizacao
                // when the key is found.
                ivjchkHoje.setSelected(true);
                ivjchkHoje.setsitCadastro(0);
                ivjchkHoje.setText("Hoje");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkHoje;
    }

    private CSICheckBox getchkQuebraNF() {
        if (ivjchkQuebraNF == null) {
            try {
                ivjchkQuebraNF = new CSICheckBox();
                ivjchkQuebraNF.setName("chkQuebraNF");
                ivjchkQuebraNF.setText("Quebra Nota Fiscal");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkQuebraNF;
    }

    private CSICheckBox getchkUtilizaSibstituicao() {
        if (ivjchkUtilizaSibstituicao == null) {
            try {
                ivjchkUtilizaSibstituicao = new CSICheckBox();
                ivjchkUtilizaSibstituicao.setName("chkUtilizaSibstituicao");
                ivjchkUtilizaSibstituicao.setText("Utiliza Substituicao");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchkUtilizaSibstituicao;
    }

    private IntCadastroFiguraFiscalGui getClienteCadastroFiguraFiscal() {
        return clienteCadastroFiguraFiscal;
    }

    private InterfaceDataSourceGui getClienteDataSource() {
        return clienteDataSource;
    }

    private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacaoGui() {
        return clienteDataSourceComPaginacao;
    }

    private IntDescricoesGui getClienteDescricoes() {
        return clienteDescricoes;
    }

    private CSICombo getcmbSituacao() {
        if (ivjcmbSituacao == null) {
            try {
                ivjcmbSituacao = new CSICombo();
                ivjcmbSituacao.setName("cmbSituacao");
                ivjcmbSituacao.setTamanho(20);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcmbSituacao;
    }

    private CSICombo getcmbTipoSubstituicao() {
        if (ivjcmbTipoSubstituicao == null) {
            try {
                ivjcmbTipoSubstituicao = new CSICombo();
                ivjcmbTipoSubstituicao.setName("cmbTipoSubstituicao");
                ivjcmbTipoSubstituicao.setTamanho(15);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcmbTipoSubstituicao;
    }

    private CSIControlButtons getcntButtons() {
        if (ivjcntButtons == null) {
            try {
                ivjcntButtons = new CSIControlButtons();
                ivjcntButtons.setName("cntButtons");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        };
        return ivjcntButtons;
    }

    /**
     * Este metodo devolve um array de Strings com as 
     * constantes especificas do internacionalizador.
     * @return String[]
     */
    public String [] getConstantesEspecificas() {
        // Keys this form asks the internationalizer to load. A key used with getConstantes().busca
        // that cannot be found raises ExcecaoObjetoInexistente, and the caller then keeps its
        // default text.
        String [] result = {
            FIGURA_FISCAL_INEXISTENTE,
                FIGURA_FISCAL_JA_EXISTE,
                FIGURA_ICMS_BOTAO_BUSCA,
                FIGURA_ICMS_BOTAO_NOVO,
                FIGURA_ICMS_CODIGO,
                FIGURA_ICMS_ERRO_CODIGO,
                FIGURA_ICMS_INEXISTENTE,
                FIGURA_ICMS_LOCAL,
                FIGURA_ICMS_SITUACAO,
                FIGURA_ICMS_TIT_JANELA,
                FIGURA_ICMS_PERCENTUAL,
                FIGURA_ICMS_NATUREZA,
                FIGURA_ICMS_PERFIL,
                FIGURA_ICMS_REDUCAO_SUBST,
                FIGURA_ICMS_UTILIZA_SUBST,
                FIGURA_ICMS_TIPO_SUBST,
                FIGURA_ICMS_QUEBRA_NF,
                FIGURA_ICMS_REDUCAO,
                FIGURA_ICMS_SUBSTITUICAO,
                BUSCA_PERCENTUAL_POR_TIPO,
				BUSCA_FIGURA_POR_TIPO,
                BUSCA_LOCAL_FISCAL_POR_DESC,
                BUSCA_NATUREZA_POR_DESC,
                
                SUBSTITUICAO_FABRICANTE,
                SUBSTITUICAO_FORNECEDOR,
                FIGURA_SIT_ISENTO,
                FIGURA_SIT_NAO_TRIB,
                FIGURA_SIT_TRIB_FONTE,
                FIGURA_SIT_TRIBUTADA,
                FIGURA_FISCAL_ERRO_LOCAL,
                FIGURA_FISCAL_ERRO_NATUREZA,
				TITULO_BROWSER_FIGURA,
                TITULO_BROWSER_LOCAL_FISCAL,
                TITULO_BROWSER_NATUREZA,
                TITULO_BROWSER_PERCENTUAL,
                
			
                FIGURA_FISCAL_ERRO_PERCENTUAL
            };
        return result;
    }

    /**
     * Retorna os valores dos campos declarados na classe da instancia.
     * Devolve null se algum campo nao puder ser lido.
     * @return Object[]
     */
    public Object[] getFieldsSub() {
        // Reflection access is checked against this class as caller, so the private fields
        // declared here are readable. If the instance is a subclass with private fields of its
        // own, the first IllegalAccessException makes the whole result null. The order of the
        // array follows getDeclaredFields, which Java does not guarantee.
        try {
            Field[] campos = this.getClass().getDeclaredFields();
            Object[] o = new Object[campos.length];
            for (int i=0; i < o.length; i++) {
                o[i] = (Object) campos[i].get(this);
            }
            return o;
        } catch (Exception e) {
            return null;
        }
    }
    private CSIFrame getframePrincipal() {
        if (ivjframePrincipal == null) {
            try {
                ivjframePrincipal = new CSIFrame();
                ivjframePrincipal.setName("framePrincipal");
                // Closing the window disposes the frame instead of hiding it or ending the
                // program; the bounds give a 640 by 450 window.
                ivjframePrincipal.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
                ivjframePrincipal.setBounds(37, 25, 640, 450);
                ivjframePrincipal.settelaPrincipalCadastro(true);
                
                // The field is already assigned at this point, so the nested getframePrincipal
                // call returns it rather than recursing. getpainelPrincipal builds the whole
                // component tree the first time it is called.
                getframePrincipal().setContentPane(getpainelPrincipal());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        
        return ivjframePrincipal;
    }

   /**
    * Return the JPanel1 property value.
    * @return JPanel
    */
   private javax.swing.JPanel getJPanel1() {
      // Empty panel with no layout; it receives spare vertical space in the profile panel so the
      // checkboxes stay at the top.
      if (ivjJPanel1 == null) {
         try {
            ivjJPanel1 = new javax.swing.JPanel();
            ivjJPanel1.setName("JPanel1");
            ivjJPanel1.setLayout(null);
         } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
         }
      };
      return ivjJPanel1;
   }
   /**
    * Return the JPanel11 property value.
    * @return JPanel
    */
   private javax.swing.JPanel getJPanel11() {
      if (ivjJPanel11 == null) {
         try {
            ivjJPanel11 = new javax.swing.JPanel();
            ivjJPanel11.setName("JPanel11");
            ivjJPanel11.setLayout(null);
         } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
         }
      };
      return ivjJPanel11;
   }
    /**
     * Return the lbCodigo property value.
     * @return CSILabel
     */
    private CSILabel getlbCodigo() {
        if (ivjlbCodigo == null) {
            try {
                ivjlbCodigo = new CSILabel();
                ivjlbCodigo.setName("lbCodigo");
                ivjlbCodigo.setsitCadastro(0);
                // Default caption, replaced by the FIGURA_ICMS_CODIGO text in
                // inicializaInternacionalizacao when that key resolves.
                ivjlbCodigo.setText("CFO:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbCodigo;
    }

    /**
     * Return the lbLocalFiscal property value.
     * @return CSILabel
     */
    private CSILabel getlbLocalFiscal() {
        if (ivjlbLocalFiscal == null) {
            try {
                ivjlbLocalFiscal = new CSILabel();
                ivjlbLocalFiscal.setName("lbLocalFiscal");
                ivjlbLocalFiscal.setText("Local FIscal_:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbLocalFiscal;
    }

    private CSILabel getlbNatureza() {
        if (ivjlbNatureza == null) {
            try {
                ivjlbNatureza = new CSILabel();
                ivjlbNatureza.setName("lbNatureza");
                ivjlbNatureza.setText("Natureza de Operacao:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbNatureza;
    }

	private CSILabel getlbPercentual() {
		if (ivjlbPercentual == null) {
			try {
				ivjlbPercentual = new CSILabel();
				ivjlbPercentual.setName("lbPercentual");
				ivjlbPercentual.setText("Percentual de Imposto_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPercentual;
	}

    /**
     * Return the lbReducao property value.
     * @return CSILabel
     */
    private CSILabel getlbReducao() {
        if (ivjlbReducao == null) {
            try {
                ivjlbReducao = new CSILabel();
                ivjlbReducao.setName("lbReducao");
                ivjlbReducao.setText("Reducao:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbReducao;
    }

    private CSILabel getlbSituacao() {
        if (ivjlbSituacao == null) {
            try {
                ivjlbSituacao = new CSILabel();
                ivjlbSituacao.setName("lbSituacao");
                ivjlbSituacao.setText("Situacao tributaria:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbSituacao;
    }

    /**
     * Return the lbSubstituicao property value.
     * @return CSILabel
     */
    private CSILabel getlbSubstituicao() {
        if (ivjlbSubstituicao == null) {
            try {
                ivjlbSubstituicao = new CSILabel();
                ivjlbSubstituicao.setName("lbSubstituicao");
                ivjlbSubstituicao.setText("Substituicao:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbSubstituicao;
    }

    /**
     * Return the lbTipoSubstituicao property value.
     * @return CSILabel
     */
    private CSILabel getlbTipoSubstituicao() {
        if (ivjlbTipoSubstituicao == null) {
            try {
                ivjlbTipoSubstituicao = new CSILabel();
                ivjlbTipoSubstituicao.setName("lbTipoSubstituicao");
                ivjlbTipoSubstituicao.setText("Tipo Substituicao");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbTipoSubstituicao;
    }

    /**
     * Returns null when the key is missing, leaving the caller to handle a missing message.
     */
    public String getMsgChaveInexistente() {
        try {
            return getConstantes().busca(FIGURA_ICMS_INEXISTENTE);
        } catch (ExcecaoObjetoInexistente e) {
            return null;
        }
    }
    public String getMsgChaveJaExistente() {
        try {
            return getConstantes().busca(FIGURA_FISCAL_JA_EXISTE);
        } catch (ExcecaoObjetoInexistente e) {
            return null;
        }
    }

    /**
     * Return the painelDados property value.
     * @return CSIPanel
     */
    private CSIPanel getpainelDados() {
        if (ivjpainelDados == null) {
            try {
                ivjpainelDados = new CSIPanel();
                ivjpainelDados.setName("painelDados");
                // Fixed 600 by 310 size. The grid has labels in column 0 and controls in column 1
                // (weightx 1): row 0 situation, 1 local, 2 percentage, 3 nature, 4 profile panel,
                // 5 reduction panel. Rows follow gridy, not the order of the add calls.
                ivjpainelDados.setPreferredSize(new java.awt.Dimension(600, 310));
                ivjpainelDados.setLayout(new java.awt.GridBagLayout());
                ivjpainelDados.setMinimumSize(new java.awt.Dimension(600, 310));
                ivjpainelDados.setMaximumSize(new java.awt.Dimension(600, 310));

                java.awt.GridBagConstraints constraintslbSituacao = new java.awt.GridBagConstraints();
                constraintslbSituacao.gridx = 0;
                constraintslbSituacao.gridy = 0;
                constraintslbSituacao.anchor = java.awt.GridBagConstraints.WEST;
            constraintslbSituacao.insets = new java.awt.Insets(0, 12, 0, 12);
                getpainelDados().add(getlbSituacao(), constraintslbSituacao);

                java.awt.GridBagConstraints constraintslbLocalFiscal = new java.awt.GridBagConstraints();
                constraintslbLocalFiscal.gridx = 0;
                constraintslbLocalFiscal.gridy = 1;
                constraintslbLocalFiscal.anchor = java.awt.GridBagConstraints.WEST;
            constraintslbLocalFiscal.insets = new java.awt.Insets(12, 12, 0, 12);
                getpainelDados().add(getlbLocalFiscal(), constraintslbLocalFiscal);

                java.awt.GridBagConstraints constraintscmbSituacao = new java.awt.GridBagConstraints();
                constraintscmbSituacao.gridx = 1;
                constraintscmbSituacao.gridy = 0;
                constraintscmbSituacao.anchor = java.awt.GridBagConstraints.WEST;
                constraintscmbSituacao.weightx = 1.0;
            constraintscmbSituacao.insets = new java.awt.Insets(0, 0, 0, 12);
                getpainelDados().add(getcmbSituacao(), constraintscmbSituacao);

                java.awt.GridBagConstraints constraintsbiLocalFiscal = new java.awt.GridBagConstraints();
                constraintsbiLocalFiscal.gridx = 1;
                constraintsbiLocalFiscal.gridy = 1;
                constraintsbiLocalFiscal.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiLocalFiscal.weightx = 1.0;
                constraintsbiLocalFiscal.insets = new java.awt.Insets(12, 0, 0, 12);
                getpainelDados().add(getbiLocalFiscal(), constraintsbiLocalFiscal);

                java.awt.GridBagConstraints constraintslbPercentual = new java.awt.GridBagConstraints();
                constraintslbPercentual.gridx = 0;
                constraintslbPercentual.gridy = 2;
                constraintslbPercentual.anchor = java.awt.GridBagConstraints.WEST;
            constraintslbPercentual.insets = new java.awt.Insets(6, 12, 0, 12);
                getpainelDados().add(getlbPercentual(), constraintslbPercentual);

                java.awt.GridBagConstraints constraintsbiPercentual = new java.awt.GridBagConstraints();
                constraintsbiPercentual.gridx = 1;
                constraintsbiPercentual.gridy = 2;
                constraintsbiPercentual.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiPercentual.weightx = 1.0;
            constraintsbiPercentual.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelDados().add(getbiPercentual(), constraintsbiPercentual);

                java.awt.GridBagConstraints constraintslbNatureza = new java.awt.GridBagConstraints();
                constraintslbNatureza.gridx = 0;
                constraintslbNatureza.gridy = 3;
                constraintslbNatureza.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbNatureza.insets = new java.awt.Insets(6, 12, 0, 12);
                getpainelDados().add(getlbNatureza(), constraintslbNatureza);

                java.awt.GridBagConstraints constraintsbiNatureza = new java.awt.GridBagConstraints();
                constraintsbiNatureza.gridx = 1;
                constraintsbiNatureza.gridy = 3;
                constraintsbiNatureza.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiNatureza.weightx = 1.0;
                constraintsbiNatureza.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelDados().add(getbiNatureza(), constraintsbiNatureza);

                java.awt.GridBagConstraints constraintspainelReducao = new java.awt.GridBagConstraints();
                constraintspainelReducao.gridx = 0;
                constraintspainelReducao.gridy = 5;
                constraintspainelReducao.gridwidth = 2;
                constraintspainelReducao.anchor = java.awt.GridBagConstraints.WEST;
                constraintspainelReducao.weightx = 1.0;
                constraintspainelReducao.insets = new java.awt.Insets(12, 12, 0, 12);
                getpainelDados().add(getpainelReducao(), constraintspainelReducao);

                java.awt.GridBagConstraints constraintspainelPerfil = new java.awt.GridBagConstraints();
                constraintspainelPerfil.gridx = 0;
                constraintspainelPerfil.gridy = 4;
                constraintspainelPerfil.gridwidth = 2;
                constraintspainelPerfil.anchor = java.awt.GridBagConstraints.WEST;
                constraintspainelPerfil.weightx = 1.0;
                constraintspainelPerfil.weighty = 1.0;
                constraintspainelPerfil.insets = new java.awt.Insets(12, 12, 0, 12);
                getpainelDados().add(getpainelPerfil(), constraintspainelPerfil);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelDados;
    }

    /**
     * Return the painelPerfil property value.
     * @return CSIPanel
     */
    private CSIPanel getpainelPerfil() {
        if (ivjpainelPerfil == null) {
            try {
                ivjpainelPerfil = new CSIPanel();
                ivjpainelPerfil.setName("painelPerfil");
                // Column 0 is unused. Row 1 holds the substitution checkbox, type label and type
                // combo in columns 1 to 3, row 2 the invoice split checkbox, and row 3 the filler
                // panel, which takes the extra height.
                ivjpainelPerfil.setPreferredSize(new java.awt.Dimension(605, 110));
                ivjpainelPerfil.setLayout(new java.awt.GridBagLayout());
                ivjpainelPerfil.setMaximumSize(new java.awt.Dimension(605, 110));
                ivjpainelPerfil.setMinimumSize(new java.awt.Dimension(605, 110));

                java.awt.GridBagConstraints constraintschkUtilizaSibstituicao = new java.awt.GridBagConstraints();
                constraintschkUtilizaSibstituicao.gridx = 1;
                constraintschkUtilizaSibstituicao.gridy = 1;
                constraintschkUtilizaSibstituicao.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkUtilizaSibstituicao.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkUtilizaSibstituicao.weightx = 1.0;
                constraintschkUtilizaSibstituicao.insets = new java.awt.Insets(12, 12, 0, 12);
                getpainelPerfil().add(getchkUtilizaSibstituicao(), constraintschkUtilizaSibstituicao);

                java.awt.GridBagConstraints constraintschkQuebraNF = new java.awt.GridBagConstraints();
                constraintschkQuebraNF.gridx = 1;
                constraintschkQuebraNF.gridy = 2;
                constraintschkQuebraNF.gridwidth = 2;
                constraintschkQuebraNF.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintschkQuebraNF.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkQuebraNF.weightx = 1.0;
                constraintschkQuebraNF.insets = new java.awt.Insets(6, 12, 0, 12);
                getpainelPerfil().add(getchkQuebraNF(), constraintschkQuebraNF);

                java.awt.GridBagConstraints constraintscmbTipoSubstituicao = new java.awt.GridBagConstraints();
                constraintscmbTipoSubstituicao.gridx = 3;
                constraintscmbTipoSubstituicao.gridy = 1;
                constraintscmbTipoSubstituicao.anchor = java.awt.GridBagConstraints.WEST;
            constraintscmbTipoSubstituicao.insets = new java.awt.Insets(12, 0, 0, 12);
                getpainelPerfil().add(getcmbTipoSubstituicao(), constraintscmbTipoSubstituicao);

                java.awt.GridBagConstraints constraintslbTipoSubstituicao = new java.awt.GridBagConstraints();
                constraintslbTipoSubstituicao.gridx = 2;
                constraintslbTipoSubstituicao.gridy = 1;
                constraintslbTipoSubstituicao.anchor = java.awt.GridBagConstraints.WEST;
            constraintslbTipoSubstituicao.insets = new java.awt.Insets(12, 0, 0, 12);
                getpainelPerfil().add(getlbTipoSubstituicao(), constraintslbTipoSubstituicao);

                java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
                constraintsJPanel1.gridx = 1;
                constraintsJPanel1.gridy = 3;
                constraintsJPanel1.gridwidth = 3;
                constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel1.weightx = 1.0;
                constraintsJPanel1.weighty = 1.0;
                constraintsJPanel1.insets = new java.awt.Insets(12, 0, 0, 0);
                getpainelPerfil().add(getJPanel1(), constraintsJPanel1);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        ;
        return ivjpainelPerfil;
    }

    /**
     * Return the painelPrincipal property value.
     * @return CSIPanel
     */
    private CSIPanel getpainelPrincipal() {
        if (ivjpainelPrincipal == null) {
            try {
                ivjpainelPrincipal = new CSIPanel();
                ivjpainelPrincipal.setName("painelPrincipal");
                ivjpainelPrincipal.setLayout(new java.awt.GridBagLayout());
                // Row 0 holds the code label, code field, hidden "today" box (column 2) and access
                // buttons (column 3). Rows 1 to 3 hold the data panel, control buttons and status
                // bar, each spanning all four columns.
                ivjpainelPrincipal.setMaximumSize(new java.awt.Dimension(640, 480));

                java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
                constraintslbCodigo.gridx = 0;
                constraintslbCodigo.gridy = 0;
                constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
                getpainelPrincipal().add(getlbCodigo(), constraintslbCodigo);

                java.awt.GridBagConstraints constraintstxtCodigo = new java.awt.GridBagConstraints();
                constraintstxtCodigo.gridx = 1;
                constraintstxtCodigo.gridy = 0;
                constraintstxtCodigo.anchor = java.awt.GridBagConstraints.WEST;
                constraintstxtCodigo.weightx = 1.0;
                constraintstxtCodigo.insets = new java.awt.Insets(18, 0, 0, 12);
                getpainelPrincipal().add(gettxtCodigo(), constraintstxtCodigo);

                java.awt.GridBagConstraints constraintspainelDados = new java.awt.GridBagConstraints();
                constraintspainelDados.gridx = 0;
                constraintspainelDados.gridy = 1;
                constraintspainelDados.gridwidth = 4;
                constraintspainelDados.fill = java.awt.GridBagConstraints.BOTH;
                constraintspainelDados.anchor = java.awt.GridBagConstraints.WEST;
                constraintspainelDados.weightx = 1.0;
                constraintspainelDados.weighty = 1.0;
                constraintspainelDados.insets = new java.awt.Insets(12, 0, 0, 0);
                getpainelPrincipal().add(getpainelDados(), constraintspainelDados);

                java.awt.GridBagConstraints constraintscntButtons = new java.awt.GridBagConstraints();
                constraintscntButtons.gridx = 0;
                constraintscntButtons.gridy = 2;
                constraintscntButtons.gridwidth = 4;
                constraintscntButtons.anchor = java.awt.GridBagConstraints.EAST;
                constraintscntButtons.weightx = 1.0;
                constraintscntButtons.insets = new java.awt.Insets(12, 12, 0, 12);
                getpainelPrincipal().add(getcntButtons(), constraintscntButtons);

                java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();
                constraintsaccessButtons.gridx = 3;
                constraintsaccessButtons.gridy = 0;
                constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
                constraintsaccessButtons.insets = new java.awt.Insets(18, 0, 0, 12);
                getpainelPrincipal().add(getaccessButtons(), constraintsaccessButtons);

                java.awt.GridBagConstraints constraintschkHoje = new java.awt.GridBagConstraints();
                constraintschkHoje.gridx = 2;
                constraintschkHoje.gridy = 0;
                constraintschkHoje.anchor = java.awt.GridBagConstraints.EAST;
                constraintschkHoje.insets = new java.awt.Insets(18, 0, 0, 12);
                getpainelPrincipal().add(getchkHoje(), constraintschkHoje);

                java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
                constraintsstatusBar.gridx = 0;
                constraintsstatusBar.gridy = 3;
                constraintsstatusBar.gridwidth = 4;
                constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
                constraintsstatusBar.weightx = 1.0;
                constraintsstatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
                getpainelPrincipal().add(getstatusBar(), constraintsstatusBar);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        
        return ivjpainelPrincipal;
    }

    /**
     * Return the painelReducao property value.
     * @return CSIPanel
     */
    private CSIPanel getpainelReducao() {
        if (ivjpainelReducao == null) {
            try {
                ivjpainelReducao = new CSIPanel();
                ivjpainelReducao.setName("painelReducao");
                // Row 0 places the reduction label and percent, then the substitution label and
                // percent. Row 1 holds a filler panel spanning five columns to absorb spare
                // height.
                ivjpainelReducao.setPreferredSize(new java.awt.Dimension(605, 70));
                ivjpainelReducao.setLayout(new java.awt.GridBagLayout());
                ivjpainelReducao.setMinimumSize(new java.awt.Dimension(605, 70));
                ivjpainelReducao.setMaximumSize(new java.awt.Dimension(605, 70));

                java.awt.GridBagConstraints constraintsJPanel11 = new java.awt.GridBagConstraints();
                constraintsJPanel11.gridx = 0;
                constraintsJPanel11.gridy = 1;
                constraintsJPanel11.gridwidth = 5;
                constraintsJPanel11.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel11.weightx = 1.0;
                constraintsJPanel11.weighty = 1.0;
                constraintsJPanel11.insets = new java.awt.Insets(12, 0, 0, 0);
                getpainelReducao().add(getJPanel11(), constraintsJPanel11);

                java.awt.GridBagConstraints constraintslbReducao = new java.awt.GridBagConstraints();
                constraintslbReducao.gridx = 0;
                constraintslbReducao.gridy = 0;
                constraintslbReducao.anchor = java.awt.GridBagConstraints.WEST;
            constraintslbReducao.insets = new java.awt.Insets(12, 12, 0, 12);
                getpainelReducao().add(getlbReducao(), constraintslbReducao);

                java.awt.GridBagConstraints constraintspcReducao = new java.awt.GridBagConstraints();
                constraintspcReducao.gridx = 1;
                constraintspcReducao.gridy = 0;
                constraintspcReducao.anchor = java.awt.GridBagConstraints.WEST;
            constraintspcReducao.insets = new java.awt.Insets(12, 0, 0, 12);
                getpainelReducao().add(getpcReducao(), constraintspcReducao);

                java.awt.GridBagConstraints constraintslbSubstituicao = new java.awt.GridBagConstraints();
                constraintslbSubstituicao.gridx = 2;
                constraintslbSubstituicao.gridy = 0;
                constraintslbSubstituicao.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbSubstituicao.insets = new java.awt.Insets(12, 0, 0, 12);
                getpainelReducao().add(getlbSubstituicao(), constraintslbSubstituicao);

                java.awt.GridBagConstraints constraintspcSubstituicao = new java.awt.GridBagConstraints();
                constraintspcSubstituicao.gridx = 3;
                constraintspcSubstituicao.gridy = 0;
                constraintspcSubstituicao.anchor = java.awt.GridBagConstraints.WEST;
            constraintspcSubstituicao.insets = new java.awt.Insets(12, 0, 0, 12);
                getpainelReducao().add(getpcSubstituicao(), constraintspcSubstituicao);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelReducao;
    }

    /**
     * Return the pcReducao property value.
     * @return CSIPercent
     */
    private CSIPercent getpcReducao() {
        if (ivjpcReducao == null) {
            try {
                // Each configuration step prints a progress marker to standard output. On failure
                // the stack trace is printed as well, before the empty handler is called.
                System.out.println("getpcReducao -> 1");
                ivjpcReducao = new CSIPercent();
                System.out.println("getpcReducao -> 2");
                ivjpcReducao.setName("pcReducao");
                System.out.println("getpcReducao -> 3");
                // Three integer digits and two decimal digits; ajustaControlesInclusao and
                // carregaDadosTela write into this field.
                ivjpcReducao.setDigitsBeforeDP(3);
                System.out.println("getpcReducao -> 4");
                ivjpcReducao.setDigitsAfterDP(2);
                System.out.println("getpcReducao -> 5");
            } catch (java.lang.Throwable ivjExc) {
                ivjExc.printStackTrace();
                handleException(ivjExc);
            }
        }
        return ivjpcReducao;
    }

    /**
     * Return the pcSubstituicao property value.
     * @return CSIPercent
     */
    private CSIPercent getpcSubstituicao() {
        if (ivjpcSubstituicao == null) {
            try {
                ivjpcSubstituicao = new CSIPercent();
                ivjpcSubstituicao.setName("pcSubstituicao");
                // Same digit limits as the reduction field, since both hold percentages of the
                // same kind.
                ivjpcSubstituicao.setDigitsBeforeDP(3);
                ivjpcSubstituicao.setDigitsAfterDP(2);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpcSubstituicao;
    }

    /**
     * Return the statusBar property value.
     * @return CSIFrameStatusBar
     */
    private CSIFrameStatusBar getstatusBar() {
        if (ivjstatusBar == null) {
            try {
                ivjstatusBar = new CSIFrameStatusBar();
                ivjstatusBar.setName("statusBar");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjstatusBar;
    }

    /**
     * Retorna o tipo de cadastro
     * @return int
     */
    public int getTipoCadastro() {
        // Fixed value returned to callers; nothing in this class reads it.
        return 41;
    }

    /**
     * Return the txtCodigo property value.
     * @return CSIText
     */
    private CSIText gettxtCodigo() {
        if (ivjtxtCodigo == null) {
            try {
                ivjtxtCodigo = new CSIText();
                ivjtxtCodigo.setName("txtCodigo");
                ivjtxtCodigo.setsitCadastro(0);
                // Width 10 applies only until inicializaInternacionalizacao sets it to 13.
                ivjtxtCodigo.setTamanho(10);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtCodigo;
    }

    public boolean habilitaOperacoes(
        boolean acessoInc, boolean acessoAlt,
        boolean acessoExc, boolean acessoBus) {
        // The insert permission controls both the insert function and the access bar's "new"
        // button. The method returns true whatever flags it receives.
        getcntButtons().sethabilitaFuncaoInclui(acessoInc);
        getcntButtons().sethabilitaFuncaoAltera(acessoAlt);
        getcntButtons().sethabilitaFuncaoExclui(acessoExc);
        getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
        getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
        return true;
    }
    /**
     * Called whenever the part throws an exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
    }
    /**
     * Inicializa as listas de opcoes e de codigos do combo de situacao
     * tributaria. Os nomes das opcoes sao recuperados do internacionalizador
     * e os codigos vem de IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA,
     * precedidos de "T".
     */
    private void inicializaComboSituacao(){
        // Fallback texts used as labels when the matching key is missing.
        String sitI = "I";
        String sitNT = "N";
        String sitTF = "F";
        String sitT = "T";
        
        try {
            sitI = getConstantes().busca(FIGURA_SIT_ISENTO);
        } catch (ExcecaoObjetoInexistente e) {}
        try {
            sitNT = getConstantes().busca(FIGURA_SIT_NAO_TRIB);
        } catch (ExcecaoObjetoInexistente e) {}
        try {
            sitTF = getConstantes().busca(FIGURA_SIT_TRIB_FONTE);
        } catch (ExcecaoObjetoInexistente e) {}
        try {
            sitT = getConstantes().busca(FIGURA_SIT_TRIBUTADA);
        } catch (ExcecaoObjetoInexistente e) {}
        
        // Display order is taxed, exempt, non-taxed, taxed at source.
        String [] sitImpressora = {sitT, sitI, sitNT, sitTF};
        int tam = sitImpressora.length;
        opcoesSituacoes = new String[tam];
        for (int i=0; i<tam; i++) {
            opcoesSituacoes[i] = sitImpressora[i];
        }

        // The codes are "T" followed by IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA. The two
        // arrays have the same length only when that array has three entries: 4 options against 3
        // + 1 codes.
        String [] sitImpressoraBanco = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA;
        int tamBanco = sitImpressoraBanco.length;
        codigosSituacoes = new String[tamBanco + 1];
        codigosSituacoes[0] = "T";
        for (int i=0; i<tamBanco; i++) {
            codigosSituacoes[i+1] = sitImpressoraBanco[i];
        }
    }

    private void inicializaComboTipoSubstituicao(){
        String tipoFornecedor = "Fornecedor";
        String tipoFabricante = "Fabricante";
        
        try {
            tipoFornecedor = getConstantes().busca(SUBSTITUICAO_FORNECEDOR);
        } catch (ExcecaoObjetoInexistente e) {}
        try {
            tipoFabricante = getConstantes().busca(SUBSTITUICAO_FABRICANTE);
        } catch (ExcecaoObjetoInexistente e) {}
        
        // Fabricante is listed first; options and codes come from the same translated text, so the
        // codes match the literal words only when the translation returns them unchanged.
        String [] tipoSubst = {tipoFabricante, tipoFornecedor};
        int tam = tipoSubst.length;
        opcoesTiposSubst = new String[tam];
        codigosTiposSubst = new String[tam];
        for (int i=0; i<tam; i++) {
            opcoesTiposSubst[i] = tipoSubst[i];
            codigosTiposSubst[i] = tipoSubst[i];
        }
    }
    
    /**
     * Inicializa os controles gráficos da tela.
     */
    public void inicializaControlesGraficos() {
         CSIDebug.println("TelaFiguraFiscalICMS: inicializaControlesGraficos -> inicio", 0);
         // Tooltips come from getParamClient().getMsg with the session id, not from the constants
         // table used for labels.
         getaccessButtons().setToolTipBusca(getParamClient().getMsg(FIGURA_ICMS_BOTAO_BUSCA, 
                         getParamClient().getIdSessao()));
         getaccessButtons().setToolTipNovo(
                getParamClient().getMsg(FIGURA_ICMS_BOTAO_NOVO, 
                        getParamClient().getIdSessao()));
         getchkHoje().setToolTipText(
                        getParamClient().getMsg("LA_BOTAO_IMEDIATO", 
                              getParamClient().getIdSessao()));
         // The "today" option is forced on and hidden, so the user cannot turn it off from this
         // form.
         getchkHoje().setValorDefault(new Boolean(true));
         getchkHoje().setSelected(true);
         getchkHoje().setVisible(false);
                              
         // Each lookup is wired the same way: a browser, an integrator listener that resolves
         // descriptions through the descriptions client, and inicializaParametrosOperacao binding
         // both to the frame. A failure there is only logged, and that lookup stays unconfigured.
         CSIBrowserConsulta bLocal = criaBrowserLocalFiscal();
         InterfaceListenerBrowserIntegrator intBiLocal =
            new LocalFiscalIntegrator(getParamClient(), getClienteDescricoes(), 
                    getMsg(), getbiLocalFiscal());
         try {
             getbiLocalFiscal().inicializaParametrosOperacao(
                                 getframePrincipal(), intBiLocal, bLocal, 0, 1, true, false);
         } catch (ExcecaoDadoInvalido e) {
             CSIDebug.println("Erro na inicializacao do browser de local fiscal");
         }

		CSIBrowserConsulta bPerc = criaBrowserPercentual();
        // bPerc is used without a null check, so this relies on criaBrowserPercentual having built
        // the browser. The fixed "ICMS" criterion keeps other tax types out of the list.
        bPerc.desabiltaCriterioBusca();
        bPerc.setTextTfConsulta("ICMS");
		InterfaceListenerBrowserIntegrator intBiPerc =
            new PercentualImpostoICMSIntegrator(getParamClient(), getClienteDescricoes(), 
                    getMsg(), getbiPercentual());
		try {
			getbiPercentual().inicializaParametrosOperacao(
					getframePrincipal(), intBiPerc, bPerc, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println("Erro na inicializacao do browser de percentual de imposto");
		}		 

         CSIBrowserConsulta bNat = criaBrowserNaturezaOperacao();
         InterfaceListenerBrowserIntegrator intBiNat =
            new NaturezaOperacaoIntegrator(getParamClient(), getClienteDescricoes(), 
                    getMsg(),getbiNatureza());
         try {
             getbiNatureza().inicializaParametrosOperacao(
                                 getframePrincipal(), intBiNat, bNat, 0, 1, true, false);
         } catch (ExcecaoDadoInvalido e) {
             CSIDebug.println("Erro na inicializacao do browser de natureza de operacao");
         }
         // Sets the percentage picker's initial visibility from the combo's current selection. If
         // nothing is selected yet, the exception is logged and visibility stays as it is.
         cmbSituacao_CodigoSelecionado();
         CSIDebug.println("TelaFiguraFiscalICMS: inicializaControlesGraficos -> fim", 0);
    }

    /**
     * Este metodo eh utilizado para realizar a inicializacao de internacionali-
     * zacao.
     */
    public void inicializaInternacionalizacao() {
        // Each lookup has its own try block, so one missing key leaves only that control with its
        // default text.
        try {
            getframePrincipal().setTitle(getConstantes().busca(FIGURA_ICMS_TIT_JANELA));
        } catch (ExcecaoObjetoInexistente e) {
        }
        try {
            getchkHoje().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
        } catch (ExcecaoObjetoInexistente e) {
        }
        try {
            getlbCodigo().setText(getConstantes().busca(FIGURA_ICMS_CODIGO));
        } catch (ExcecaoObjetoInexistente e) {
        }
        // Widens the code field from the getter's default of 10 to 13.
        gettxtCodigo().setTamanho(13);
        try {
            getlbSituacao().setText(getConstantes().busca(FIGURA_ICMS_SITUACAO));
        } catch (ExcecaoObjetoInexistente e) {
        }
        try {
            getlbLocalFiscal().setText(getConstantes().busca(FIGURA_ICMS_LOCAL));
        } catch (ExcecaoObjetoInexistente e) {
        }
		try {
			getlbPercentual().setText(getConstantes().busca(FIGURA_ICMS_PERCENTUAL));
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getlbNatureza().setText(getConstantes().busca(FIGURA_ICMS_NATUREZA));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		// The situation combo lists are built and loaded here. carregaDadosTela's localizaCodigo
		// needs them, and an ExcecaoListasInconsistentes from mismatched lists is ignored.
		inicializaComboSituacao();
		try {
			getcmbSituacao().atualizaLista(opcoesSituacoes, codigosSituacoes);
		} catch (ExcecaoListasInconsistentes e) {
		}

        try {
            String tituloPerfil = getConstantes().busca(FIGURA_ICMS_PERFIL);
            // The translated profile title is drawn as a titled border around the profile panel,
            // not as a separate label.
            javax.swing.border.TitledBorder borda = 
                new javax.swing.border.TitledBorder(tituloPerfil);
            getpainelPerfil().setBorder(borda);
        } catch (ExcecaoObjetoInexistente e) {            
        }
        try {
            getchkUtilizaSibstituicao().setText(getConstantes().busca(FIGURA_ICMS_UTILIZA_SUBST));
        } catch (ExcecaoObjetoInexistente e) {
        }
        try {
            getchkQuebraNF().setText(getConstantes().busca(FIGURA_ICMS_QUEBRA_NF));
        } catch (ExcecaoObjetoInexistente e) {
        }
        try {
            getlbTipoSubstituicao().setText(getConstantes().busca(FIGURA_ICMS_TIPO_SUBST));
        } catch (ExcecaoObjetoInexistente e) {
        }

        try {
            String tituloReducao = getConstantes().busca(FIGURA_ICMS_REDUCAO_SUBST);
            javax.swing.border.TitledBorder borda = 
                new javax.swing.border.TitledBorder(tituloReducao);
            getpainelReducao().setBorder(borda);
        } catch (ExcecaoObjetoInexistente e) {            
        }
        try {
            getlbReducao().setText(getConstantes().busca(FIGURA_ICMS_REDUCAO));
        } catch (ExcecaoObjetoInexistente e) {
        }
        try {
            getlbSubstituicao().setText(getConstantes().busca(FIGURA_ICMS_SUBSTITUICAO));
        } catch (ExcecaoObjetoInexistente e) {
        }

		// Loads the substitution type combo. montaDado and carregaDadosTela compare its selected
		// code with "Fabricante" and "Fornecedor".
		inicializaComboTipoSubstituicao();
		try {
			getcmbTipoSubstituicao().atualizaLista(opcoesTiposSubst, codigosTiposSubst);
		} catch (ExcecaoListasInconsistentes e) {
		}
   }

    /**
     * Inicializacao dos eventos
     */
    private void initConnections() throws java.lang.Exception {
        // Routes events to the shared handler. Without these registrations, the checkbox and
        // situation combo would not update the dependent controls.
        getframePrincipal().addWindowListener(ivjEventHandler);
        getchkUtilizaSibstituicao().addActionListener(ivjEventHandler);
        getcmbSituacao().addActionListener(ivjEventHandler);
    }
    /**
     * initialize
     */
    private void initialize() {
        // Any exception raised while registering listeners is passed to the empty handleException,
        // so construction still completes.
        try {
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Main program entry point.
     */
    public static void main(String[] args) {
    }
    /**
     * Builds a new DadosFiguraFiscalICMS from the current controls. tipoOperacao is passed
     * unchanged to each control's getDado. An ExcecaoDadoInvalido from any integrator is ignored,
     * and that part of the record is left unset.
     */
    public DadosGerais montaDado(int tipoOperacao) {
        DadosFiguraFiscalICMS dados = new DadosFiguraFiscalICMS();

        CSIDebug.println("TelaFiguraFiscalICMS -> montaDado -> cheguei");
        DadoString dadoCodigo = new DadoString();
        // Trimmed the same way as in carregaDadosTela and existeChave, so the same code text is
        // stored and searched.
        dadoCodigo.setValor(gettxtCodigo().getText().trim());
        ((DadosFiguraFiscal) dados).setCodigo(dadoCodigo);
        CSIDebug.println("TelaFiguraFiscalICMS -> montaDado -> codigo:"
                + dadoCodigo.getValor());

        ((DadosFiguraFiscal) dados).setSituacaoTributaria(getcmbSituacao().getDado(tipoOperacao));
        CSIDebug.println("TelaFiguraFiscalICMS -> montaDado -> situacao:"
                + getcmbSituacao().getDado(tipoOperacao).getValor());
        try {
            ((DadosFiguraFiscal) dados).setLocalFiscal(getbiLocalFiscal().getDado(tipoOperacao));
            CSIDebug.println("TelaFiguraFiscalICMS -> montaDado -> local fiscal:"
                    + getbiLocalFiscal().getDado(tipoOperacao).getValor());
        } catch (ExcecaoDadoInvalido e) {
        }
        
        // The percentage is included only when the picker has a non-blank description. For
        // example, with situation "I" the picker was cleared, so no percentage is set.
        if (getbiPercentual().getDescricao() != null && 
                getbiPercentual().getDescricao().trim().length() > 0) {
            try {
                ((DadosFiguraFiscalISS) dados).setPercentualImposto(getbiPercentual().getDado(tipoOperacao));
            } catch (ExcecaoDadoInvalido e) {
            }
        } 
        
        try {
            dados.setNaturezaOperacao(getbiNatureza().getDado(tipoOperacao));
        } catch (ExcecaoDadoInvalido e) {
        }

        DadoPerfilFiscal dadoPerfil = new DadoPerfilFiscal(); 
        PerfilFiscal perfil = new PerfilFiscal();
        perfil.setQuebraNF(getchkQuebraNF().isSelected());
       
        boolean usaSubst = getchkUtilizaSibstituicao().isSelected();
        // Stays empty if the combo has no codes or no selection; neither substitution field is
        // then filled below.
        String tipoSubst = "";
        try {
			tipoSubst = getcmbTipoSubstituicao().getCodigoSelecionado();
			// The type is recorded only when substitution is in use. A type the profile rejects
			// with ExcecaoTipoSubstituicaoInvalida is dropped silently.
			if (usaSubst) {
				try {
					perfil.setTipoSubstituicao(tipoSubst);
				} catch (ExcecaoTipoSubstituicaoInvalida inexistente) {
				}
			}
		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		} 

        perfil.setUsaSubstituicao(usaSubst);
        dadoPerfil.setValor(perfil);
        dados.setPerfilFiscal(dadoPerfil);
        
        DadoReducaoSubstituicao dadoRed = new DadoReducaoSubstituicao();
        ReducaoSubstituicao red = new ReducaoSubstituicao(); 
        // The reduction is always copied; substitution fills only the field for the chosen type.
        red.setReducao(getpcReducao().getValor());
        
        if (usaSubst) {
            CSIBigDecimal valorSubst = getpcSubstituicao().getValor();
            // For example, type "Fornecedor" with 12.50 in the field sets substFornec to 12.50 and
            // leaves substFabr untouched; an unmatched type sets neither.
            if (tipoSubst.equals("Fabricante")) 
                red.setSubstFabr(valorSubst);
            else if (tipoSubst.equals("Fornecedor"))
                red.setSubstFornec(valorSubst); 
        }
        
        dadoRed.setValor(red);
        dados.setReducaoSubst(dadoRed);
        
        // Sends back the version stored by carregaDadosTela, pairing the update with the record
        // that was read.
        dados.setNumeroVersao(getNumVersaoObj());
        return dados;
    }
    
    /**
     * @param cliente
     */
    public void setClienteCadastroFiguraFiscal(IntCadastroFiguraFiscalGui cliente) {
        // No null check here, unlike the other client setters.
        clienteCadastroFiguraFiscal = cliente;
    }

    private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)
        throws ExcecaoDadoInvalido {
        // Null is refused with a message code, so construction stops instead of storing a missing
        // client.
        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("MR023");
        }
        clienteDataSource = cliDtSrc;
    }

    private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc)
        throws ExcecaoDadoInvalido {
        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("MR024");
        }
        clienteDataSourceComPaginacao = cliDtSrc;
    }


	private void setClienteDescricoes(IntDescricoesGui cliDesc)
        throws ExcecaoDadoInvalido {
        if (cliDesc == null) {
            throw new ExcecaoDadoInvalido("MR025");
        }
        clienteDescricoes = cliDesc;
    }

   /**
    * Validacao realizada para uma chave que deve ser validada para alteracao
    */
   public void  validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
        // Only an empty code opens the lookup; a typed code is accepted unchecked here. The
        // lookup's search criterion is fixed to ICMS, and the first column of the chosen line
        // becomes the code. Closing the browser without a choice, which returns null, raises
        // ExcecaoDadoInvalido.
        if ((gettxtCodigo().getText() == null) || 
                gettxtCodigo().getText().trim().length() == 0) {
            CSIBrowserConsulta bFig = criaBrowserFiguraFiscal();
            bFig.desabiltaCriterioBusca();
            bFig.setTextTfConsulta(TIPO_ICMS);
			InterfaceLine v = bFig.play(getframePrincipal());
			if (v == null)
				throw new ExcecaoDadoInvalido();
			try {
				String valor = ((DadoString) v.getDado(0)).getValor();
				gettxtCodigo().setValor(valor);
			} catch (ExcecaoInvalidColumn e) {
				throw new ExcecaoDadoInvalido(e);
			}
        }
     }
 
   /**
    * Validacao realizada para uma chave que deve ser validada para inclusao
    */
   public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
        // An empty code is filled with a new identifier from the server. Server errors become
        // ExcecaoDadoInvalido, carrying the CAD error code or wrapping the communication error.
        if (gettxtCodigo().getText() == null ||
            gettxtCodigo().getText().trim().length() == 0) {
            try {
                String identificador = getClienteCadastroFiguraFiscal().getIdentificadorFiguraFiscal(getSessaoComp());
                gettxtCodigo().setValor(identificador);
            } catch (ExcecaoErroCAD e) {
                throw new ExcecaoDadoInvalido(e.getCodigo());
            } catch (ExcecaoComunicacaoComServidor e1) {
                throw new ExcecaoDadoInvalido(e1);
            }
 
        }
        // Reapplies the percentage picker's visibility for the situation currently selected.
        cmbSituacao_CodigoSelecionado();
    }
    
    /**
     * Metodo responsavel por fazer a validacao necessaria nos 
     * dados da tela.
     * @return boolean
     */
    public boolean validaDadosTela() {
    	// Checks run in a fixed order: local, then percentage (only for situations "T" and "F"),
    	// then nature. The first failure focuses the control, shows its message and returns false.
    	// If a message key is missing, msgErro stays empty and the error dialog still appears.
    	String msgErro = "";
    	if (getbiLocalFiscal().getDescricao() == null ||
			getbiLocalFiscal().getDescricao().trim().length() == 0)
    	{
    		getbiLocalFiscal().requestFocus();
			try {
				msgErro = getConstantes().busca(FIGURA_FISCAL_ERRO_LOCAL);
			} catch (ExcecaoObjetoInexistente e) {}
			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);
			return false;
    	}
		
		String situacao = "";
		try {
			// With no usable selection the form is rejected with no message shown.
			situacao = getcmbSituacao().getCodigoSelecionado();
		} catch (Exception e) {
			return false;
		}
		// Only "T" and "F" require a percentage; for example, "N" passes with the picker empty,
		// matching the picker being hidden for N and I.
		if (situacao.equals("T") || situacao.equals("F")) {
			if (getbiPercentual().getDescricao() == null || 
				getbiPercentual().getCodigo() == null ||
				getbiPercentual().getCodigo().trim().length() == 0 ||
				getbiPercentual().getDescricao().trim().length() == 0) 
			{
				getbiPercentual().requestFocus();
				try {
					msgErro = getConstantes().busca(FIGURA_FISCAL_ERRO_PERCENTUAL);
				} catch (ExcecaoObjetoInexistente e) {}
				getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);
				return false;
			}
		}
		
		// The nature of operation is checked last; it requires a description, not a code.
		if (getbiNatureza().getDescricao() == null || 
			getbiNatureza().getDescricao().trim().length() == 0)
		{
			getbiNatureza().requestFocus();
			try {
				msgErro = getConstantes().busca(FIGURA_FISCAL_ERRO_NATUREZA);
			} catch (ExcecaoObjetoInexistente e) {}
			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);
			return false;
		}
    	return true;
    }
}
