/*
 * A modal Swing dialog that edits one key configuration, a ConfTecla used through the Tecla cast,
 * in either its numeric or its alphanumeric half, chosen by the flag passed to play. The caller
 * sets the service clients, the client parameters and the caption strings, runs criaBrowsers and
 * inicializaTabela, then calls play. play fills the plan and form combos, loads the key into the
 * table and the matching parameter vector, shows the dialog and returns the edited object, or null
 * after Cancelar. When Finalizadora is checked, events picked through the browser integrator
 * become table rows, each paired with a ParamConfTecla at the same index; on OK the code, label
 * and parameters are written back into the same object.
 */
package com.fensaro.components.gui.telaPerifericos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.devices.config.Tecla;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ParamConfTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado;
import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.interfacesGui.IntCadastroEstadoMacroOperacaoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Every ivj component is built on the first call of its get method and cached in its field. Code
 * outside those getters reaches components only through the getters, so a component is created
 * when it is first asked for, wherever that happens.
 */
public class TelaConfTecla extends CSIDialog implements CSIBrowserIntegratorListener
{
    /**
     * Service clients injected through the setters and never checked for null. Each must be set
     * before the code that uses it: clienteCadastroEstadoMacro before insereDados, inicializaTela
     * and the integrator callback; clienteCadastroForma and clienteCadastroPlano before the combo
     * filters and the rebuilding of type-15 descriptions; clienteDataSource and clienteDescricoes
     * before criaBrowsers.
     */
    private InterfaceDataSourceGui clienteDataSource;
    private IntCadastroFormasRecebimentoGui clienteCadastroForma;
    private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
    private IntDescricoesGui clienteDescricoes;
    private IntCadastroEstadoMacroOperacaoGui clienteCadastroEstadoMacro;

    /**
     * Parallel arrays: codigosPlanos[i] is the code of the plan named descricoesPlanos[i], and the
     * same holds for forms. inicializaCombos reads each pair by the same index, so the two arrays
     * of a pair must line up.
     */
    private int[] codigosFormas;
    private int[] codigosPlanos;
    private String[] descricoesFormas;
    private String[] descricoesPlanos;
    
    //*****************ATRIBUTOS DA TELA*******************
    //*****************************************************
    
    private JPanel ivjJPanel1 = null;
    private CSIPanel ivjpainelPlanoForma = null;
    private CSIPanel ivjpainelPrincipal = null;
    private CSIButton ivjbtCancelar = null;
    private CSIButton ivjbtOK = null;
    
    /**
     * One handler instance serves every button, combo and checkbox; initConnections registers it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    
    private CSILabel ivjlbForma = null;
    private CSILabel ivjlbPlano = null;
    private CSILabel ivjlbRotulo = null;
    private CSITextField ivjtxtRotulo = null;
    private CSICheckBox ivjchkFinalizadora = null;
    private JPanel ivjpainel = null;
    private JPanel ivjpainel2 = null;
    
    private ParametrosCliente paramClient = null;
    private DefaultTableModel modeloTabela = null;

    /**
     * linSel is set when a table row is picked and cleared by excluiDados and limpaSelecaoTabela.
     * linSelInx starts at -1, and the first non-empty selection stores its row here. After that
     * the selection listener no longer takes its early return.
     */
    private boolean linSel = false;
    private int linSelInx = -1;
    /**
     * Call counter used as a gate. initialize raises it to 1, and
     * csilbDescPropertyChange_propertyChange raises it at the end of every call but acts only when
     * it is above 1. As a result the first such call after construction does nothing.
     */
    public int cont = 0;
    
    /**
     * Holds the code of the table row being selected, but only while the selection listener runs
     * setModoAlteracaoExclusao; it is emptied right after. csilbDescPropertyChange_propertyChange
     * compares the integrator's code with it to tell a row selection from a fresh pick in the
     * browser.
     */
    private String codigoEvento = "";
    /**
     * The object given to play and returned by it. OK edits this object in place, and Cancelar
     * sets the field to null so that play returns null.
     */
    private ConfTecla retorno = null;
    
    /**
     * Picks which half of the key is read and written. When true, the dialog uses the alfanumeric
     * getters and setters and vetorParamAlfaNumerico; when false, the numeric ones and
     * vetorParamNumerico. Only play sets it.
     */
    private boolean alfaNumerico;
    
    /**
     * Parameter lists for the two modes. The vector of the active mode holds one ParamConfTecla
     * per table row, at the same index. excluiDados relies on that pairing when it removes both by
     * the selected row, and btOK_ActionPerformed1 copies the vector into retorno.
     */
    private Vector vetorParamNumerico = new Vector();
    private Vector vetorParamAlfaNumerico = new Vector();
    
    /**
     * Caption strings, empty until their setters run. internacionalizaTela copies them onto the
     * components, and descEvento and tituloBrowserEstadoMacro are read by
     * criaBrowserEstadoMacroOperacao.
     */
    private String descEvento = "";
    private String descPlano = "";
    private String descForma = "";
    private String tituloBrowserEstadoMacro = "";
    private String textoCheckFinalizadora = "";
    private String labelRotulo = "";
    private String labelRetorno = "";
    private String labelEvento = "";
    private String textoBotaoOk = "";
    private String textoBotaoCancela = "";
    private String tituloTelaConfTecla = "";

    /**
     * criaMsg replaces this manager with one owned by the dialog; validaCampos shows its errors
     * through getMsg.
     */
    private CSIMessageManager msg = new CSIMessageManager();

    /**
     * Column titles for the table model, filled by inicializaTabela. Rows are always vectors of
     * the form code, description, next state, so the titles are expected in that order.
     */
    public final Vector TIT_COLUNAS = new Vector(3);

    /**
     * Owner handed to the integrator in criaBrowsers. It is a CSIFrame created together with the
     * dialog, separate from the frame passed to the constructors.
     */
    private CSIFrame frame = new CSIFrame();
    
    private CSIBrowserConsulta browserForma;
    private CSIBrowserConsulta browserFormaPlano;
    private CSIBrowserConsulta browserPlano;
    private CSIBrowserConsulta browserPlanoForma;
    
    // Mapeamento de nomes de imagens e alguns valores padroes
    private static final String NOME_ICO_INCLUIR = "incluir.gif"; // Habilitado
    private static final String NOME_ICO_INCLUIR_DIS = "incluir2.gif"; // Desabilitado
    private static final String NOME_ICO_EXCUIR = "excluir.gif"; // Habilitado
    private static final String NOME_ICO_EXCLUIR_DIS = "excluir2.gif"; // Desabilitado
    
    /**
     * Values of comecou, the state of the plan/form filtering. INICIALIZACAO: inicializaCombos is
     * filling the combos and both handlers return. NENHUM: no filter is active. FORMA: a form was
     * picked first, so it limits cmbPlano and the plan handler returns. PLANO: the mirror case,
     * where a plan was picked first.
     */
    private static final String NENHUM = "NENHUM";
    private static final String PLANO = "PLANO";
    private static final String FORMA = "FORMA";
    private static final String INICIALIZACAO = "INICIALIZACAO";

    private String comecou = INICIALIZACAO;
    
    /**
     * Full combo lists built by inicializaCombos. Index 0 always holds the "Nenhum" entry with
     * code "-1", followed by one entry per plan or form. The handlers restore these lists when the
     * user goes back to Nenhum, and csilbDescPropertyChange_propertyChange searches them to turn a
     * name back into a code.
     */
    private String[] opPlanos;
    private String[] codPlanos;
    private String[] opFormas;
    private String[] codFormas;
    
    /**
     * Query results scanned by the combo handlers. In each line, column 0 is the code and column 1
     * the description, both read as DadoString.
     */
    private ResultQuery resultPlanos = null;
    private ResultQuery resultFormas = null;

    /**
     * True while a table row is in edit mode. setModoAlteracaoExclusao sets it and
     * limpaSelecaoTabela clears it.
     */
    private boolean linhaSelecionada = false;

    private CSICombo ivjcmbForma = null;
    private CSICombo ivjcmbPlano = null;
    private CSICombo ivjcmbRetorno = null;
    private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
    private com.fensaro.services.gui.basicComponents.CSIPanel ivjmainPanel = null;
    private CSIText ivjtxtRetorno = null;
    private CSIBrowserIntegrator ivjbiEstadoMacroOperacao = null;
    private CSILabel ivjlbRetorno = null;
    
    /**
     * Shared listener. It compares the event source with each component, reached through its
     * getter, and forwards the event to the matching connEtoC method. A component registered on
     * this handler but not tested here has no effect.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.beans.PropertyChangeListener
    {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            if (e.getSource() == TelaConfTecla.this.getbtOK())
            { connEtoC5(e); }
            
            if (e.getSource() == TelaConfTecla.this.getCSIBtIncluir())
            { connEtoC3(e); }
            
            if (e.getSource() == TelaConfTecla.this.getCSIBtExcluir())
            { connEtoC4(e); }
            
            if (e.getSource() == TelaConfTecla.this.getcmbForma())
            { connEtoC10(e); }
            
            if (e.getSource() == TelaConfTecla.this.getcmbPlano())
            { connEtoC9(e); }
            
            if (e.getSource() == TelaConfTecla.this.getbtCancelar())
            { connEtoC2(e); }
            
            if (e.getSource() == TelaConfTecla.this.getchkFinalizadora())
            { connEtoC1(e); }
            
            if (e.getSource() == TelaConfTecla.this.getcmbPlano())
            { connEtoC6(e); }
            
            if (e.getSource() == TelaConfTecla.this.getcmbForma())
            { connEtoC8(e); }
        }

        /**
         * Any property change of the checkbox reruns the panel switch, not only a change of its
         * selection, because the property name is not checked.
         */
        public void propertyChange(java.beans.PropertyChangeEvent evt) 
        {
            if (evt.getSource() == TelaConfTecla.this.getchkFinalizadora())
            { connEtoC7(evt); }
        }
        
    }
    
    
    public TelaConfTecla()
    {
        super();
        initialize();
    }

    
    /**
     * paramClient is set before initialize because initialize reads the image path from it.
     * setModal(true) makes show, called in play, block until the dialog is disposed.
     */
    public TelaConfTecla(CSIFrame frame, ParametrosCliente param)
    {
        super(frame);
        setModal(true);
        this.paramClient = param;
        initialize();
    }

    
    /**
     * Also stores the description client and the plan and form lists before initialize. play sets
     * the lists again, so the ones given here matter only if inicializaCombos runs before play.
     */
    public TelaConfTecla(CSIFrame frame, ParametrosCliente param,
            IntDescricoesGui cliDesc, int[] codPlanos, String[] descPlanos, int[] codFormas, String[] descFormas)
    {
        super(frame);
        setModal(true);
        this.paramClient = param;

        setClienteDescricoes(cliDesc);
        setCodigosFormas(codFormas);
        setCodigosPlanos(codPlanos);
        setDescricoesFormas(descFormas);
        setDescricoesPlanos(descPlanos);
        
        initialize();
    }


    /**
     * Clearing retorno before dispose is what makes play return null. The object that was passed
     * to play is not modified.
     */
    public void btCancelar_ActionPerformed(ActionEvent actionEvent)
    {
        //Zerando o retorno para indicar que nao foi modificado
        this.retorno = null;
        this.dispose();
    }


    /**
     * Writes the dialog back into retorno only when validaCampos passes; otherwise the dialog
     * stays open with the error shown. retorno must be a Tecla, because the code and the
     * finalizadora flag are set through that cast.
     */
    public void btOK_ActionPerformed1(ActionEvent actionEvent)
    {
        if(validaCampos())
        {
            if(alfaNumerico)
            {
                // The old alfanumeric parameters are dropped before either branch, so saving with
                // Finalizadora unchecked leaves the key with no alfanumeric parameters.
                retorno.resetParamsAlfaNumerico();

                // A Finalizadora key takes its code from cmbRetorno and its label from txtRotulo.
                // In cmbRetorno the text and code are the same TODAS_TECLAS string. A plain key
                // uses the txtRetorno text for both its code and its label.
                if(getchkFinalizadora().isSelected())
                {
                    ((Tecla)retorno).setCodigoAlfanumerico((String)getcmbRetorno().getSelectedItem());
                    retorno.setRotuloAlfaNumerico(gettxtRotulo().getText());

                    // Copies the row parameters in table order. A parameter whose insertion throws
                    // ArithmeticException is printed and skipped, and the others are still added.
                    int tamAlfa = this.vetorParamAlfaNumerico.size();
                    for(int i=0;i<tamAlfa;i++)
                    {
                        try
                        {
                            ParamConfTecla param = (ParamConfTecla)vetorParamAlfaNumerico.get(i);
                            retorno.incluiParamAlfaNumerico(param);
                        }
                        catch(ArithmeticException e)
                        {
                            System.out.println(e);
                        }
                    }

                    ((Tecla)retorno).setFinalizadoraAlfanumerico(true);
                }
                else
                {
                    ((Tecla)retorno).setCodigoAlfanumerico(gettxtRetorno().getText());
                    retorno.setRotuloAlfaNumerico(gettxtRetorno().getText());
                    ((Tecla)retorno).setFinalizadoraAlfanumerico(false);
                }
            }
            else
            {
                // Same steps as the alfanumeric branch, applied to the numeric fields and
                // vetorParamNumerico. Here any Exception from incluiParamNumerico is printed and
                // that one parameter is skipped.
                retorno.resetParamsNumerico();

                if(getchkFinalizadora().isSelected())
                {
                    ((Tecla)retorno).setCodigoNumerico((String)getcmbRetorno().getSelectedItem());
                    retorno.setRotuloNumerico(gettxtRotulo().getText());

                    Enumeration enumeration = vetorParamNumerico.elements();

                    while(enumeration.hasMoreElements())
                    {
                        try
                        {
                            ParamConfTecla param = (ParamConfTecla)enumeration.nextElement();
                            retorno.incluiParamNumerico(param);
                        }
                        catch(Exception e)
                        {
                            System.out.println(e);
                        }
                    }

                    ((Tecla)retorno).setFinalizadoraNumerico(true);
                }
                else
                {
                    ((Tecla)retorno).setFinalizadoraNumerico(false);
                    ((Tecla)retorno).setCodigoNumerico(gettxtRetorno().getText());
                    retorno.setRotuloNumerico(gettxtRetorno().getText());
                }
            }
            
            this.dispose();
        }//Fim do IF
        else
        {
            System.out.println("ActionPerformed do botao OK -> Campos nao validados");
        }
    }

    /**
     * Switches between the two ways of defining the key. Checked shows painel2, which holds the
     * label, the event browser, the table and its buttons, and shows cmbRetorno. Unchecked hides
     * painel2 and shows txtRetorno instead. The plan/form panel is hidden in both cases and
     * reappears only when a type-15 event is chosen.
     */
    public void chkFinalizadora_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        if(getchkFinalizadora().isSelected())
        {
            CSIDebug.println("Ta selecionado");
            getpainel2().setVisible(true);
            getpainelPlanoForma().setVisible(false);
            // cmbRetorno and txtRetorno sit in the same grid cell of mainPanel, so exactly one of
            // them is made visible here.
            getcmbRetorno().setVisible(true);
            gettxtRetorno().setVisible(false);
            repaint();
        }
        else
        {
            CSIDebug.println("Nao ta selecionado");
            getpainel2().setVisible(false);
            getpainelPlanoForma().setVisible(false);
            getcmbRetorno().setVisible(false);
            gettxtRetorno().setVisible(true);
            repaint();
        }
    }
    
    /**
     * Same switch as chkFinalizadora_ActionPerformed, run for property changes of the checkbox.
     */
    public void chkFinalizadora_PropertyChange(java.beans.PropertyChangeEvent propertyChangeEvent)
    {
        if(getchkFinalizadora().isSelected())
        {
            CSIDebug.println("Ta selecionado");
            getpainel2().setVisible(true);
            getpainelPlanoForma().setVisible(false);
            getcmbRetorno().setVisible(true);
            gettxtRetorno().setVisible(false);
            repaint();
        }
        else
        {
            CSIDebug.println("Nao ta selecionado");
            getpainel2().setVisible(false);
            getpainelPlanoForma().setVisible(false);
            getcmbRetorno().setVisible(false);
            gettxtRetorno().setVisible(true);
            repaint();
        }
    }

    /**
     * Limits cmbPlano to the plans that the chosen form accepts. It does nothing while the combos
     * are being filled (INICIALIZACAO) or when a plan was chosen first (PLANO), so a form list
     * already limited by a plan is never used to filter the plans.
     */
    public void cmbForma_ActionPerformed(ActionEvent actionEvent)
    {
        if(comecou.equals(INICIALIZACAO))
        {
            return;
        }
        boolean selNenhum = false;
        
        try
        {
            if(comecou.equals(PLANO))
            {
                return;
            }
            
            // "-1" is the code of the Nenhum entry, which sits at index 0 of every list.
            String codForma = ((CSICombo)actionEvent.getSource()).getCodigoSelecionado();
            String novosCodPlanos[];
            String novasOpPlanos[];
            
            if (!codForma.equals("-1"))
            {
                // The form record is the first element of the returned vector; its
                // getCodigosPlanos lists the plan codes it accepts.
                Vector v=getClienteCadastroForma().buscaDadosFormasRecebimento(Integer.parseInt(codForma),getParamClient().getIdSessao());
                DadosFormasRecebimento forma = (DadosFormasRecebimento)v.elementAt(0);
                
                Vector cPlanos = new Vector();
                Vector oPlanos = new Vector();
                // Keeps each resultPlanos line whose code is in that list, in query order.
                // Example: lines (2,A), (3,B), (5,C) and accepted plans {5,2} keep codes 2 and 5
                // with names A and C. A code listed twice in the form adds its line twice.
                int qtdePlanos = resultPlanos.getQtdeLines();
                for(int i=0;i<qtdePlanos;i++)
                {
                    String codigoPlano = ((DadoString)resultPlanos.getLine(i).getDado(0)).getValor();
                    String descPlano = ((DadoString)resultPlanos.getLine(i).getDado(1)).getValor();
                    int codPlano = Integer.parseInt(codigoPlano);
                    int[] arrayPlanos = forma.getCodigosPlanos();
                    int tamArrayPlanos = arrayPlanos.length;
                    for(int k=0;k<tamArrayPlanos;k++)
                    {
                        if(arrayPlanos[k]==codPlano)
                        {
                            cPlanos.addElement(codigoPlano);
                            oPlanos.addElement(descPlano);
                        }//Fim do IF
                    }//Fim do FOR
                }//Fim do FOR
    
                // One extra slot keeps Nenhum/-1 at index 0, the same layout as opPlanos. The
                // example above gives codes [-1,2,5] and names [Nenhum,A,C].
                novosCodPlanos = new String[cPlanos.size()+1];
                novasOpPlanos  = new String[cPlanos.size()+1];

                novosCodPlanos[0] = "-1";
                novasOpPlanos[0]  = "Nenhum";
                
                for(int j=0;j<cPlanos.size();j++)
                {
                    novosCodPlanos[j+1] = (String)cPlanos.elementAt(j);
                    novasOpPlanos[j+1] = (String)oPlanos.elementAt(j);
                }
                
                // FORMA is recorded only when starting from NENHUM. While FORMA holds,
                // cmbPlano_ActionPerformed returns at once, so filling cmbPlano below cannot in
                // turn refilter cmbForma.
                if(comecou.equals(NENHUM))
                {
                    comecou = FORMA;
                }
                selNenhum = false;
            }//Fim do IF
            else
            {
                // Choosing Nenhum restores the full plan list built by inicializaCombos.
                novosCodPlanos  = codPlanos;
                novasOpPlanos   = opPlanos;
                selNenhum = true;
            }//Fim do ELSE
            
            // After the refill the plan combo is set back to Nenhum, so a plan chosen earlier has
            // to be chosen again. Any failure in this method, such as a lookup error or a code
            // that cannot be parsed, is swallowed without a message.
            getcmbPlano().removeAllItems();
            
            getcmbPlano().atualizaLista(novasOpPlanos, novosCodPlanos);
            getcmbPlano().localizaCodigo("-1", true);
            
            // comecou returns to NENHUM only after the refill. When it was FORMA, the plan handler
            // therefore stays blocked during the refill.
            if(selNenhum)
            {
                comecou = NENHUM;
            }
        }
        catch(Exception e)
        {
        }
    }
    
    
    
    /**
     * Mirror of cmbForma_ActionPerformed: limits cmbForma to the forms the chosen plan accepts. It
     * returns without acting while comecou is INICIALIZACAO or FORMA.
     */
    public void cmbPlano_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        if(comecou.equals(INICIALIZACAO))
        {
            return;
        }//Fim do IF

        boolean selNenhum = false;
        
        try
        {
            if(comecou.equals(FORMA))
            {
                return;
            }//Fim do IF
            
            String codPlano = ((CSICombo)actionEvent.getSource()).getCodigoSelecionado();
            String novosCodFormas[];
            String novasOpFormas[];

            if (!codPlano.equals("-1"))
            {
                // Unlike the form lookup, the plan service returns a single DadosPlanoPagamento;
                // its getCodigosFormas lists the forms it accepts.
                DadosPlanoPagamento plano = getClienteCadastroPlano().buscaDadosPlanoPagamento(getParamClient().getIdSessao(), Integer.parseInt(codPlano));
    
                Vector cFormas = new Vector();
                Vector oFormas = new Vector();
                // Keeps each resultFormas line whose code the plan accepts, in query order.
                // Example: lines (1,X), (8,Y) and accepted forms {8} give codes [-1,8] and names
                // [Nenhum,Y] after the Nenhum slot is added below.
                int qtdeFormas = resultFormas.getQtdeLines();

                for(int i=0;i<qtdeFormas;i++)
                {
                    String codigoForma = ((DadoString)resultFormas.getLine(i).getDado(0)).getValor();
                    String descForma = ((DadoString)resultFormas.getLine(i).getDado(1)).getValor();

                    int codForma = Integer.parseInt(codigoForma);
                    int[] arrayForma = plano.getCodigosFormas();

                    int tamArrarForma = arrayForma.length;
                    for(int k=0;k<tamArrarForma;k++)
                    {
                        if(arrayForma[k]==codForma)
                        {
                            cFormas.addElement(codigoForma);
                            oFormas.addElement(descForma);
                        }//Fim do IF
                    }//Fim do FOR
                }//Fim do FOR

                novosCodFormas = new String[cFormas.size()+1];
                novasOpFormas  = new String[cFormas.size()+1];

                novosCodFormas[0] = "-1";
                novasOpFormas[0]  = "Nenhum";
                
                for(int j=0;j<cFormas.size();j++)
                {
                    novosCodFormas[j+1] = (String)cFormas.elementAt(j);
                    novasOpFormas[j+1] = (String)oFormas.elementAt(j);
                }//Fim do FOR
                
                // PLANO is recorded only when starting from NENHUM. While PLANO holds,
                // cmbForma_ActionPerformed ignores the refill below and any later form picks,
                // until Nenhum is chosen again in the plan combo.
                if(comecou.equals(NENHUM))
                {
                    comecou = PLANO;
                }//Fim do IF
                selNenhum = false;
            }//Fim do IF
            else
            {
                novosCodFormas = codFormas;
                novasOpFormas  = opFormas;
                selNenhum = true;
            }//Fim do ELSE
            
            getcmbForma().removeAllItems();
            
            getcmbForma().atualizaLista(novasOpFormas, novosCodFormas);
            getcmbForma().localizaCodigo("-1", true);
            
            if(selNenhum)
            {
                comecou = NENHUM;
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Each connEtoC method runs one handler inside a catch of Throwable and hands any failure to
     * handleException. An exception thrown by a handler therefore never propagates out of the
     * listener call.
     */
    private void connEtoC1(java.awt.event.ActionEvent evento)
    {
        try
        {
            chkFinalizadora_ActionPerformed(evento);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    
    private void connEtoC10(java.awt.event.ActionEvent evento)
    {
        try
        {
            cmbForma_ActionPerformed(evento);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    
    
    private void connEtoC2(java.awt.event.ActionEvent evento)
    {
        try
        {
            btCancelar_ActionPerformed(evento);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    
    
    private void connEtoC3(java.awt.event.ActionEvent evento)
    {
        try
        {
            cSIBtIncluir_ActionPerformed(evento);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    
    private void connEtoC4(java.awt.event.ActionEvent evento)
    {
        try 
        {
            cSIBtExcluir_ActionPerformed(evento);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    
    private void connEtoC5(java.awt.event.ActionEvent evento)
    {
        try
        {
            btOK_ActionPerformed1(evento);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    
    
    private void connEtoC6(java.awt.event.ActionEvent evento)
    {
        try 
        {
            cmbPlano_ActionPerformed(evento);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    
    
    private void connEtoC7(java.beans.PropertyChangeEvent evento)
    {
        try
        {
            chkFinalizadora_PropertyChange(evento);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    
    
    private void connEtoC8(java.awt.event.ActionEvent evento)
    {
        try 
        {
            cmbForma_ActionPerformed(evento);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    
    
    private void connEtoC9(java.awt.event.ActionEvent evento)
    {
        try 
        {
            cmbPlano_ActionPerformed(evento);
        }
        catch(Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    
    
    /**
     * Builds the search browser used by the integrator. It has one option, captioned by descEvento
     * and backed by the query code BUSCA_ESTADO_MACRO_POR_ESTADO_INICIAL of clienteDataSource. Any
     * failure is logged and null is returned, and criaBrowsers passes that null on unchanged.
     */
    private CSIBrowserConsulta criaBrowserEstadoMacroOperacao()
    {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try
        {
            InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = {getDescEvento()};
            String[] listaCod = {"BUSCA_ESTADO_MACRO_POR_ESTADO_INICIAL"};
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getTituloBrowserEstadoMacro());
        }
        catch(Throwable exception)
        {
            CSIDebug.println(exception);
        }
        return aCSIBrowserConsulta;
    }
    
    
    /**
     * Connects biEstadoMacroOperacao to its browser and to an EstadoMacroOperacaoIntegrator built
     * from paramClient, clienteDescricoes and msg. Those values are read at the time of the call,
     * so their setters, setDescEvento and setTituloBrowserEstadoMacro, and criaMsg if it is used,
     * must run first. An initialization failure is only logged.
     */
    public void criaBrowsers()
    {
        //Criando o Bi dos eventos do gerenciador
        CSIBrowserConsulta bEstMacro = criaBrowserEstadoMacroOperacao();
        InterfaceListenerBrowserIntegrator intBiEstMacro = new EstadoMacroOperacaoIntegrator(getParamClient(),
                getClienteDescricoes(), getMsg(), getbiEstadoMacroOperacao());
        try
        {
            getbiEstadoMacroOperacao().inicializaParametrosOperacao(frame, intBiEstMacro,bEstMacro,0,1,true,true);
        }//Fim do TRY
        catch(Exception e)
        {
            CSIDebug.println("EEEEEEEEEEErro na inicializacao do biEstMacro");
            CSIDebug.println(e);;
        }//Fim do CATCH
    }
    
    
    /**
     * Replaces msg with a manager owned by this dialog and points its five icon paths at files
     * under the image base URL; confirmation and question share one image. If a path is rejected,
     * the new, partly configured manager stays in msg and the error is only logged.
     */
    public void criaMsg()
    {
        try
        {
            msg = new CSIMessageManager(this);
            String caminhoBase = getParamClient().getUrlImagens();
            msg.setCaminhoPlain(caminhoBase + "positiva.gif");
            msg.setCaminhoAlerta(caminhoBase + "alerta.gif");
            msg.setCaminhoErro(caminhoBase + "erro.gif");
            msg.setCaminhoConfirmacao(caminhoBase + "pergunta.gif");
            msg.setCaminhoPergunta(caminhoBase + "pergunta.gif");
        }//Fim do try
        catch(ExcecaoDadoInvalido e)
        {
            CSIDebug.println(e);
        }//Fim do catch
    }

    public void cSIBtExcluir_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        excluiDados();
    }

    public void cSIBtIncluir_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        insereDados();
    }

    /**
     * Reads the event code and description now held by the CSIBrowserIntegrator that is the
     * event's source; any other source type fails the cast. It decides whether the plan/form panel
     * is shown. It then either loads the plan and form of the selected table row into the combos
     * as read-only, or resets the combos for a new entry.
     */
    public void csilbDescPropertyChange_propertyChange(java.util.EventObject actionEvent)
    {
        // Skipped while cont is 1, that is, on the first call after initialize. cont is raised at
        // the end in every case.
        if(cont > 1)
        {
            // An empty code means no event is chosen; the else branch below then hides the
            // plan/form panel.
            if(getbiEstadoMacroOperacao().getCodigo().trim().length()>0)
            {
                CSIBrowserIntegrator bi = (CSIBrowserIntegrator)actionEvent.getSource();
                String codigo = bi.getCodigo().trim();
                int tam = codigo.length();

                // Codes have the form state.event and are split at the first dot: "3.12" gives
                // estado "3" and codEvento "12".
                int i = codigo.indexOf(".");
                String estado = codigo.substring(0,i);
                String codEvento = codigo.substring(i+1,tam);

                String descricao = bi.getDescricao();
                CSIDebug.println(new StringBuffer("Evento do BI -> Descricao:").append(descricao).toString());
                
                // Descriptions built by insereDados and inicializaTela may end with a "|PL:" plan
                // part followed by a "|RC:" form part; the +4 skips the marker. Example:
                // "Evt|PL:P1|RC:F1" gives descPlano "P1" and descForma "F1". With only "|RC:" the
                // plan stays empty, and with only "|PL:" the plan name runs to the end.
                int tamDesc = descricao.length();
                int j = descricao.indexOf("|PL:");
                int l = descricao.indexOf("|RC:");
                
                String descPlano = "";
                String descForma = "";
                String codigoPlano = "";
                String codigoForma = "";
                CSIDebug.println(new StringBuffer("Indice da desc do plano:").append(j).toString());
                CSIDebug.println(new StringBuffer("Indice da desc da forma:").append(l).toString());
                
                if(l!=-1)
                {
                    descForma = descricao.substring(l+4,tamDesc);
                    if(j!=-1)
                    {
                        descPlano = descricao.substring(j+4, l);
                    }
                }
                else
                {
                    if(j!=-1)
                    {
                        descPlano = descricao.substring(j+4, tamDesc);
                    }//Fim do IF
                }//Fim do ELSE
                
                // Turns the names back into combo codes by a linear search of the full lists,
                // stopping at the first equal name. Two plans with the same name therefore map to
                // the lower index. No match leaves the code empty, and the empty code selects
                // Nenhum below.
                int tamPlanos = opPlanos.length;
                int tamFormas = opFormas.length;

                if(!descPlano.equals(""))
                {
                    for(int k=0;k<tamPlanos;k++)
                    {
                        if(opPlanos[k].equals(descPlano))
                        {
                            codigoPlano = codPlanos[k];
                            CSIDebug.println(new StringBuffer("Indice do plano:").append(codigoPlano).append(" eh:").append(k).toString());
                            break;
                        }//Fim do IF
                    }
                }//Fim do IF
                if(!descForma.equals(""))
                {
                    for(int k=0;k<tamFormas;k++)
                    {
                        if(opFormas[k].equals(descForma))
                        {
                            codigoForma = codFormas[k];
                            CSIDebug.println(new StringBuffer("Indice da forma:").append(codigoForma).append(" eh:").append(k).toString());
                            break;
                        }//Fim do IF
                    }//Fim do FOR
                }//Fim do IF
                
                try
                {
                    //Pegando a constante de tipo de evento
                    DadosEstadoMacroOperacaoDesacoplado dadosEst = getClienteCadastroEstadoMacro().buscaDadosEstadoMacroOperacao(codigo,paramClient.getIdSessao());
                    
                    // Only type-15 events carry a plan and a form, so only for them is the panel
                    // shown; any other type hides it.
                    if(dadosEst.getAcessibilidadeEventos().getTipoEventos()==15)
                    {
                        CSIDebug.println(new StringBuffer("Evento do BI -> LinhaSelecionada:").append(linhaSelecionada).toString());
                        CSIDebug.println(new StringBuffer("Evento do BI -> CodigoEvento:").append(codigoEvento).toString());
                        
                        // codigoEvento equals codigo only while the table selection listener is
                        // inside setModoAlteracaoExclusao, because the listener empties it right
                        // after. So this branch shows the stored plan and form of the selected
                        // row, and the other branches treat the call as a fresh pick from the
                        // browser.
                        if(linhaSelecionada)
                        {
                            if(codigoEvento.equals(codigo))
                            {
                                if(codigoForma.equals(""))
                                {
                                    //Selecionando o conteudo sem o ID
                                    getcmbForma().localizaCodigo("-1",true);
                                }
                                else
                                {
                                    getcmbForma().localizaCodigo(codigoForma,true);
                                }
                                // comecou is forced to FORMA while the plan is selected, so
                                // cmbPlano_ActionPerformed returns instead of refiltering
                                // cmbForma. It is then restored to its earlier value.
                                String antes = comecou;
                                comecou = FORMA;

                                if(codigoPlano.equals(""))
                                {
                                    //Selecionando o conteudo sem o ID
                                    getcmbPlano().localizaCodigo("-1",true);
                                }
                                else
                                {
                                    getcmbPlano().localizaCodigo(codigoPlano,true);
                                }

                                comecou = antes;
                                
                                // Both combos are disabled, so the plan and form of an existing
                                // row are only displayed. The reset branches below enable them
                                // again.
                                getcmbForma().desabilita();
                                getcmbPlano().desabilita();
                            }
                            else
                            {
                                // A different event than the selected row: the row selection is
                                // dropped and the combos are enabled and rebuilt from the full
                                // lists by inicializaCombos.
                                limpaSelecaoTabela();
                                getcmbPlano().habilita();
                                getcmbForma().habilita();
                                inicializaCombos();
                            }//Fim do ELSE
                        }
                        else
                        {
                            CSIDebug.println("Evento do BI -> vai mostrar combos de plano e forma...");
                            
                            limpaSelecaoTabela();
                            getcmbPlano().habilita();
                            getcmbForma().habilita();
                            inicializaCombos();
                        }
                        
                     CSIDebug.println("Evento do BI -> vai mostrar combos de plano e forma...mesmo");
                     getpainelPlanoForma().setVisible(true);
                     CSIDebug.println("Evento do BI -> vai mostrar combos de plano e forma...mesmo...OK");
                     
                     repaint();
                    }
                    else
                    {
                        getpainelPlanoForma().setVisible(false);
                    }
                }
                catch(Exception e)
                {
                    CSIDebug.println(e);
                }
            }
            else
            {
                getpainelPlanoForma().setVisible(false);
            }
            repaint();
        }
        cont++;
    }
    

    /**
     * Removes the selected row from the parameter vector of the active mode and from the table
     * model, using the same index for both, which keeps them paired. A failure on the vector is
     * only logged. Afterwards only the add button is enabled and the browser is cleared for a new
     * pick.
     */
    public void excluiDados()
    {
        if(getCSIBtExcluir().isEnabled())
        {
            try
            {
                if(alfaNumerico)
                {
                    vetorParamAlfaNumerico.removeElementAt(getScrollPaneTable().getSelectedRow());
                }
                else
                {
                    vetorParamNumerico.removeElementAt(getScrollPaneTable().getSelectedRow());
                }
            }
            catch(Exception e)
            {
                CSIDebug.println(e);
            }
            modeloTabela.removeRow(getScrollPaneTable().getSelectedRow());
            linSel = false;
    
            getCSIBtExcluir().setEnabled(false);
            getCSIBtIncluir().setEnabled(true);
            
            getbiEstadoMacroOperacao().limpa();
            getbiEstadoMacroOperacao().habilita();
        }//Fim do IF
    }

    /**
     * Builds the integrator at a fixed 480x20 size. initialize registers the dialog as its
     * listener, and criaBrowsers attaches its browser.
     */
    private CSIBrowserIntegrator getbiEstadoMacroOperacao()
    {
        if(ivjbiEstadoMacroOperacao==null)
        {
            try
            {
                ivjbiEstadoMacroOperacao = new CSIBrowserIntegrator();
                ivjbiEstadoMacroOperacao.setName("biEstadoMacroOperacao");
                ivjbiEstadoMacroOperacao.setVisible(true);
                ivjbiEstadoMacroOperacao.setMaximumSize(new Dimension(480, 20));
                ivjbiEstadoMacroOperacao.setPreferredSize(new Dimension(480, 20));
                ivjbiEstadoMacroOperacao.setMinimumSize(new Dimension(480, 20));
                ivjbiEstadoMacroOperacao.setvisivel(true);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjbiEstadoMacroOperacao;
    }
    
    
    public CSIButton getbtCancelar()
    {
        if(ivjbtCancelar==null)
        {
            try
            {
                ivjbtCancelar = new CSIButton();
                ivjbtCancelar.setName("btCancelar");
                ivjbtCancelar.setText("Cancelar");
                ivjbtCancelar.setMaximumSize(new Dimension(75, 23));
                ivjbtCancelar.setPreferredSize(new Dimension(75, 23));
                ivjbtCancelar.setMinimumSize(new Dimension(75, 23));
                ivjbtCancelar.setMargin(new java.awt.Insets(2, 2, 2, 2));
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjbtCancelar;
    }
    
    public CSIButton getbtOK()
    {
        if (ivjbtOK == null)
        {
            try
            {
                ivjbtOK = new CSIButton();
                ivjbtOK.setName("btOK");
                ivjbtOK.setText("OK");
                ivjbtOK.setMaximumSize(new Dimension(75, 23));
                ivjbtOK.setPreferredSize(new Dimension(75, 23));
                ivjbtOK.setMinimumSize(new Dimension(75, 23));
                ivjbtOK.setMargin(new java.awt.Insets(2, 2, 2, 2));
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjbtOK;
    }

    
    public CSICheckBox getchkFinalizadora()
    {
        if(ivjchkFinalizadora ==null)
        {
            try
            {
                ivjchkFinalizadora = new CSICheckBox();
                ivjchkFinalizadora.setName("chkFinalizadora");
                ivjchkFinalizadora.setText("Finalizadora");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjchkFinalizadora;
    }
    
    public IntCadastroEstadoMacroOperacaoGui getClienteCadastroEstadoMacro()
    {
        return clienteCadastroEstadoMacro;
    }
    
    public IntCadastroFormasRecebimentoGui getClienteCadastroForma()
    {
        return clienteCadastroForma;
    }

    public IntCadastroPlanoPagamentoGui getClienteCadastroPlano()
    {
        return clienteCadastroPlano;
    }

    public InterfaceDataSourceGui getClienteDataSource()
    {
        return clienteDataSource;
    }

    public IntDescricoesGui getClienteDescricoes()
    {
        return clienteDescricoes;
    }

    /**
     * At most 5 rows are visible. Items and codes come later from inicializaCombos and from the
     * filter handlers, always with Nenhum/-1 first.
     */
    public CSICombo getcmbForma()
    {
        if(ivjcmbForma ==null)
        {
            try
            {
                ivjcmbForma = new CSICombo();
                ivjcmbForma.setName("cmbForma");
                ivjcmbForma.setAutoscrolls(true);
                ivjcmbForma.setTamanho(30);
                ivjcmbForma.setMaximumRowCount(5);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcmbForma;
    }


    public CSICombo getcmbPlano()
    {
        if(ivjcmbPlano ==null)
        {
            try
            {
                ivjcmbPlano = new CSICombo();
                ivjcmbPlano.setName("cmbPlano");
                ivjcmbPlano.setAutoscrolls(true);
                ivjcmbPlano.setTamanho(30);
                ivjcmbPlano.setMaximumRowCount(5);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcmbPlano;
    }


    /**
     * Holds the TODAS_TECLAS list loaded by inicializaComboRetorno, with up to 10 rows visible.
     * Shown only when Finalizadora is checked.
     */
    private CSICombo getcmbRetorno()
    {
        if(ivjcmbRetorno ==null)
        {
            try
            {
                ivjcmbRetorno = new CSICombo();
                ivjcmbRetorno.setName("cmbRetorno");
                ivjcmbRetorno.setAutoscrolls(true);
                ivjcmbRetorno.setTamanho(20);
                ivjcmbRetorno.setMaximumRowCount(10);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjcmbRetorno;
    }

    
    /**
     @return int[]
    */
    public int[] getCodigosFormas()
    {
        return codigosFormas;
    }
    public int[] getCodigosPlanos()
    {
        return codigosPlanos;
    }
    
    /**
     * Icon-only 32x32 button; setImagensBotoes gives it enabled and disabled icons.
     * setModoAlteracaoExclusao enables it, while setModoInclusao and excluiDados disable it, and
     * excluiDados acts only while it is enabled.
     */
    private CSIButton getCSIBtExcluir() 
    {
        if (ivjCSIBtExcluir == null) 
        {
            try 
            {
                ivjCSIBtExcluir = new CSIButton();
                ivjCSIBtExcluir.setName("CSIBtExcluir");
                ivjCSIBtExcluir.setText("");
                ivjCSIBtExcluir.setMaximumSize(new java.awt.Dimension(32, 32));
                ivjCSIBtExcluir.setPreferredSize(new java.awt.Dimension(32, 32));
                ivjCSIBtExcluir.setsitCadastro(1);
                ivjCSIBtExcluir.setMinimumSize(new java.awt.Dimension(32, 32));
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        
        return ivjCSIBtExcluir;
    }
    /**
     @return com.fensaro.services.gui.dataInput.CSIButton
    */
    private CSIButton getCSIBtIncluir() 
    {
        if (ivjCSIBtIncluir == null) 
        {
            try 
            {
                ivjCSIBtIncluir = new CSIButton();
                ivjCSIBtIncluir.setName("CSIBtIncluir");
                ivjCSIBtIncluir.setText("");
                ivjCSIBtIncluir.setMaximumSize(new java.awt.Dimension(32, 32));
                ivjCSIBtIncluir.setPreferredSize(new java.awt.Dimension(32, 32));
                ivjCSIBtIncluir.setsitCadastro(1);
                ivjCSIBtIncluir.setMinimumSize(new java.awt.Dimension(32, 32));
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIBtIncluir;
    }
    
    
    
    
    private CSIFrameStatusBar getCSIFrameStatusBar1()
    {
        if(ivjCSIFrameStatusBar1==null)
        {
            try
            {
                ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
                ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameStatusBar1;
    }

    /**
     @return String
    */
    public String getDescEvento()
    {
        return descEvento;
    }

    /**
     @return String
    */
    public String getDescForma()
    {
        return descForma;
    }

    /**
     @return String
    */
    public String getDescPlano()
    {
        return descPlano;
    }

    
    public String[] getDescricoesFormas()
    {
        return descricoesFormas;
    }
    public String[] getDescricoesPlanos()
    {
        return descricoesPlanos;
    }
    
    /**
     * Builds a new icon from the image loaded through CSIImage on every call.
     */
    private ImageIcon getImageIcon(String nomeUrl) 
    {
        ImageIcon ic = null;
        
        ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
        
        return ic;
    }

    private javax.swing.JPanel getJPanel1()
    {
        if(ivjJPanel1 ==null)
        {
            try
            {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(null);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * More component fields, each built on first use by its getter like the ones above.
     */
    private JScrollPane ivjJScrollPane1=null;
    private JTable ivjScrollPaneTable = null;
    private JPanel ivjpainelBotoes = null;
    private CSILabel ivjlbEvento = null;
    private CSIButton ivjCSIBtExcluir = null;
    private CSIButton ivjCSIBtIncluir = null;

    /**
     * The field is assigned before getScrollPaneTable runs. That getter calls getJScrollPane1
     * again to set the header and viewport options, and the nested call returns this same instance
     * instead of building another.
     */
    private JScrollPane getJScrollPane1() 
    {
        if (ivjJScrollPane1 == null) 
        {
            try 
            {
                ivjJScrollPane1 = new JScrollPane();
                ivjJScrollPane1.setName("JScrollPane1");
                ivjJScrollPane1.setAutoscrolls(false);
                ivjJScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjJScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                ivjJScrollPane1.setMaximumSize(new java.awt.Dimension(664, 200));
                ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(664, 200));
                ivjJScrollPane1.setMinimumSize(new java.awt.Dimension(664, 200));
                // Puts the table in the viewport; on first use this call is what builds the table.
                getJScrollPane1().setViewportView(getScrollPaneTable());
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjJScrollPane1;
    }
    
    /**
     @return String
    */
    public String getLabelEvento()
    {
        return labelEvento;
    }

    /**
     @return String
    */
    public String getLabelRetorno()
    {
        return labelRetorno;
    }

    /**
     @return String
    */
    public String getLabelRotulo()
    {
        return labelRotulo;
    }

    /**
     @return com.fensaro.services.gui.basicComponents.CSILabel
    */
    public CSILabel getlbEvento() 
    {
        if (ivjlbEvento == null) 
        {
            try 
            {
                ivjlbEvento = new CSILabel();
                ivjlbEvento.setName("lbEvento");
                ivjlbEvento.setText("Evento:");
                ivjlbEvento.setVisible(true);
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        
        return ivjlbEvento;
    }

    public CSILabel getlbForma()
    {
        if(ivjlbForma ==null)
        {
            try
            {
                ivjlbForma = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbForma.setName("lbForma");
                ivjlbForma.setText("Forma de Recebimento_:");
                ivjlbForma.setVisible(true);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjlbForma;
    }
    
    
    public CSILabel getlbPlano()
    {
        if(ivjlbPlano ==null)
        {
            try
            {
                ivjlbPlano = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbPlano.setName("lbPlano");
                ivjlbPlano.setText("Plano de Pagamento_:");
                ivjlbPlano.setVisible(true);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjlbPlano;
    }

    
    /**
     Retorna o valor da propriedade 'lbRetorno'.
     @return com.fensaro.services.gui.basicComponents.CSILabel
    */
    public com.fensaro.services.gui.basicComponents.CSILabel getlbRetorno()
    {
        if(ivjlbRetorno ==null)
        {
            try
            {
                ivjlbRetorno = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbRetorno.setName("lbRetorno");
                ivjlbRetorno.setText("Retorno:");
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjlbRetorno;
    }
    
    /**
     @return com.fensaro.services.gui.basicComponents.CSILabel
    */
    public com.fensaro.services.gui.basicComponents.CSILabel getlbRotulo() 
    {
        if (ivjlbRotulo == null)
        {
            try 
            {
                ivjlbRotulo = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjlbRotulo.setName("lbRotulo");
                ivjlbRotulo.setText("Rótulo:");
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjlbRotulo;
    }
    /**
     @return com.fensaro.services.gui.basicComponents.CSIPanel
    */
    private CSIPanel getmainPanel()
    {
        // Grid of mainPanel, one row each: 0 the Finalizadora box; 1 the Retorno label with
        // cmbRetorno and txtRetorno stacked in one cell; 2 painelPrincipal holding painel2; 3
        // painel holding the plan/form panel; 4 the OK/Cancelar bar; 5 the status bar.
        if(ivjmainPanel==null)
        {
            try
            {
                // The nested getmainPanel() calls below return this panel, because the field is
                // already assigned at this point.
                ivjmainPanel = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjmainPanel.setName("mainPanel");
                ivjmainPanel.setPreferredSize(new java.awt.Dimension(640, 420));
                ivjmainPanel.setLayout(new java.awt.GridBagLayout());
                ivjmainPanel.setBounds(0, 0, 680, 480);
                ivjmainPanel.setMaximumSize(new java.awt.Dimension(640, 420));
                ivjmainPanel.setMinimumSize(new java.awt.Dimension(640, 420));

                java.awt.GridBagConstraints constraintschkFinalizadora = new java.awt.GridBagConstraints();
                constraintschkFinalizadora.gridx = 0;
                constraintschkFinalizadora.gridy = 0;
                constraintschkFinalizadora.gridwidth = 2;
                constraintschkFinalizadora.anchor = java.awt.GridBagConstraints.WEST;
                constraintschkFinalizadora.weightx = 1.0;
                constraintschkFinalizadora.insets = new Insets(12, 12, 0, 12);
                getmainPanel().add(getchkFinalizadora(), constraintschkFinalizadora);

                java.awt.GridBagConstraints constraintslbRetorno = new java.awt.GridBagConstraints();
                constraintslbRetorno.gridx = 0;
                constraintslbRetorno.gridy = 1;
                constraintslbRetorno.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbRetorno.insets = new Insets(12, 12, 0, 12);
                getmainPanel().add(getlbRetorno(), constraintslbRetorno);

                java.awt.GridBagConstraints constraintscmbRetorno = new java.awt.GridBagConstraints();
                constraintscmbRetorno.gridx = 1;
                constraintscmbRetorno.gridy = 1;
                constraintscmbRetorno.anchor = java.awt.GridBagConstraints.WEST;
                constraintscmbRetorno.weightx = 1.0;
                constraintscmbRetorno.insets = new Insets(12, 0, 0, 12);
                getmainPanel().add(getcmbRetorno(), constraintscmbRetorno);

                java.awt.GridBagConstraints constraintspainelPrincipal = new java.awt.GridBagConstraints();
                constraintspainelPrincipal.gridx = 0;
                constraintspainelPrincipal.gridy = 2;
                constraintspainelPrincipal.gridwidth = 2;
                constraintspainelPrincipal.fill = java.awt.GridBagConstraints.BOTH;
                constraintspainelPrincipal.anchor = java.awt.GridBagConstraints.WEST;
                constraintspainelPrincipal.weightx = 1.0;
                constraintspainelPrincipal.weighty = 1.0;
                constraintspainelPrincipal.insets = new Insets(12, 0, 0, 0);
                getmainPanel().add(getpainelPrincipal(), constraintspainelPrincipal);

                java.awt.GridBagConstraints constraintspainel = new java.awt.GridBagConstraints();
                constraintspainel.gridx = 0;
                constraintspainel.gridy = 3;
                constraintspainel.gridwidth = 2;
                constraintspainel.fill = java.awt.GridBagConstraints.BOTH;
                constraintspainel.weightx = 1.0;
                getmainPanel().add(getpainel(), constraintspainel);

                java.awt.GridBagConstraints constraintspainelBotoes = new java.awt.GridBagConstraints();
                constraintspainelBotoes.gridx = 0;
                constraintspainelBotoes.gridy = 4;
                constraintspainelBotoes.gridwidth = 2;
                constraintspainelBotoes.fill = java.awt.GridBagConstraints.BOTH;
                constraintspainelBotoes.weightx = 1.0;
                getmainPanel().add(getpainelBotoes(), constraintspainelBotoes);

                java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
                constraintsCSIFrameStatusBar1.gridx = 0;
                constraintsCSIFrameStatusBar1.gridy = 5;
                constraintsCSIFrameStatusBar1.gridwidth = 2;
                constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIFrameStatusBar1.anchor = java.awt.GridBagConstraints.SOUTH;
                constraintsCSIFrameStatusBar1.weightx = 1.0;
                getmainPanel().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);

                // txtRetorno goes into cell (1,1) as well, the same cell as cmbRetorno; the
                // checkbox handlers keep only one of them visible.
                java.awt.GridBagConstraints constraintstxtRetorno = new java.awt.GridBagConstraints();
                constraintstxtRetorno.gridx = 1;
                constraintstxtRetorno.gridy = 1;
                constraintstxtRetorno.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintstxtRetorno.weightx = 1.0;
                constraintstxtRetorno.insets = new Insets(12, 0, 0, 12);
                getmainPanel().add(gettxtRetorno(), constraintstxtRetorno);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjmainPanel;
    }
    
    
    /**
     @return CSIMessageManager
    */
    public CSIMessageManager getMsg()
    {
        return msg;
    }


    /**
     * painel uses a null layout, so painelPlanoForma is placed by its own setBounds at
     * (0,0,680,70) rather than by a layout manager.
     */
    private JPanel getpainel()
    {
        if (ivjpainel == null) 
        {
            try 
            {
                ivjpainel = new JPanel();
                ivjpainel.setName("painel");
                ivjpainel.setPreferredSize(new java.awt.Dimension(100, 70));
                ivjpainel.setLayout(null);
                ivjpainel.setMinimumSize(new java.awt.Dimension(100, 70));
                ivjpainel.setMaximumSize(new java.awt.Dimension(100, 70));
                getpainel().add(getpainelPlanoForma(), getpainelPlanoForma().getName());
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjpainel;
    }


    /**
     * Layout of painel2. Row 0 holds the label and the Rotulo field. Row 1 holds the event label,
     * the integrator across columns 1 and 2, and the add and remove buttons in columns 3 and 4.
     * Row 2 holds the table, spanning all five columns.
     */
    private JPanel getpainel2() {
        if (ivjpainel2 == null) {
            try {
                ivjpainel2 = new javax.swing.JPanel();
                ivjpainel2.setName("painel2");
                ivjpainel2.setPreferredSize(new java.awt.Dimension(640, 250));
                ivjpainel2.setLayout(new java.awt.GridBagLayout());
                ivjpainel2.setBounds(0, 0, 680, 250);
                ivjpainel2.setMaximumSize(new java.awt.Dimension(640, 250));
                ivjpainel2.setMinimumSize(new java.awt.Dimension(640, 250));


                java.awt.GridBagConstraints constraintslbRotulo = new java.awt.GridBagConstraints();
                constraintslbRotulo.gridx = 0; constraintslbRotulo.gridy = 0;
                constraintslbRotulo.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintslbRotulo.insets = new java.awt.Insets(6, 12, 0, 12);
                getpainel2().add(getlbRotulo(), constraintslbRotulo);

                java.awt.GridBagConstraints constraintslbEvento = new java.awt.GridBagConstraints();
                constraintslbEvento.gridx = 0; constraintslbEvento.gridy = 1;
                constraintslbEvento.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintslbEvento.insets = new java.awt.Insets(12, 12, 0, 12);
                getpainel2().add(getlbEvento(), constraintslbEvento);

                java.awt.GridBagConstraints constraintsbiEstadoMacroOperacao = new java.awt.GridBagConstraints();
                constraintsbiEstadoMacroOperacao.gridx = 1; constraintsbiEstadoMacroOperacao.gridy = 1;
                constraintsbiEstadoMacroOperacao.gridwidth = 2;
                constraintsbiEstadoMacroOperacao.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbiEstadoMacroOperacao.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsbiEstadoMacroOperacao.weightx = 1.0;
                constraintsbiEstadoMacroOperacao.insets = new java.awt.Insets(12, 0, 0, 12);
                getpainel2().add(getbiEstadoMacroOperacao(), constraintsbiEstadoMacroOperacao);

                java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
                constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 2;
                constraintsJScrollPane1.gridwidth = 5;
                constraintsJScrollPane1.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsJScrollPane1.weightx = 1.0; constraintsJScrollPane1.weighty = 1.0;
                constraintsJScrollPane1.insets = new java.awt.Insets(12, 12, 12, 12);
                getpainel2().add(getJScrollPane1(), constraintsJScrollPane1);

                java.awt.GridBagConstraints constraintsCSIBtIncluir = new java.awt.GridBagConstraints();
                constraintsCSIBtIncluir.gridx = 3; constraintsCSIBtIncluir.gridy = 1;
                constraintsCSIBtIncluir.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSIBtIncluir.insets = new java.awt.Insets(6, 0, 0, 2);
                getpainel2().add(getCSIBtIncluir(), constraintsCSIBtIncluir);

                java.awt.GridBagConstraints constraintsCSIBtExcluir = new java.awt.GridBagConstraints();
                constraintsCSIBtExcluir.gridx = 4; constraintsCSIBtExcluir.gridy = 1;
                constraintsCSIBtExcluir.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSIBtExcluir.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainel2().add(getCSIBtExcluir(), constraintsCSIBtExcluir);

                java.awt.GridBagConstraints constraintstxtRotulo = new java.awt.GridBagConstraints();
                constraintstxtRotulo.gridx = 1; constraintstxtRotulo.gridy = 0;
                constraintstxtRotulo.gridwidth = 2;
                constraintstxtRotulo.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtRotulo.anchor = java.awt.GridBagConstraints.NORTHWEST;
                // The right inset of 250 narrows the Rotulo field while it still spans two
                // columns.
                constraintstxtRotulo.insets = new java.awt.Insets(6, 0, 0, 250);
                getpainel2().add(gettxtRotulo(), constraintstxtRotulo);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainel2;
    }


    private JPanel getpainelBotoes()
    {
        if(ivjpainelBotoes ==null)
        {
            try
            {
                ivjpainelBotoes = new javax.swing.JPanel();
                ivjpainelBotoes.setName("painelBotoes");
                ivjpainelBotoes.setPreferredSize(new java.awt.Dimension(100, 50));
                ivjpainelBotoes.setLayout(new java.awt.GridBagLayout());
                ivjpainelBotoes.setMinimumSize(new java.awt.Dimension(100, 40));
                ivjpainelBotoes.setMaximumSize(new java.awt.Dimension(100, 30));

                java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
                constraintsbtOK.gridx = 1; constraintsbtOK.gridy = 0;
                constraintsbtOK.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
                constraintsbtOK.insets = new java.awt.Insets(0, 0, 0, 6);
                getpainelBotoes().add(getbtOK(), constraintsbtOK);

                java.awt.GridBagConstraints constraintsbtCancelar = new java.awt.GridBagConstraints();
                constraintsbtCancelar.gridx = 2; constraintsbtCancelar.gridy = 0;
                constraintsbtCancelar.anchor = java.awt.GridBagConstraints.EAST;
                constraintsbtCancelar.insets = new java.awt.Insets(0, 0, 0, 12);
                getpainelBotoes().add(getbtCancelar(), constraintsbtCancelar);

                // Empty spacer in the weighted column 0; it takes the extra width and pushes OK
                // and Cancelar to the right.
                java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
                constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 0;
                constraintsJPanel1.weightx = 1.0; constraintsJPanel1.weighty = 1.0;
                constraintsJPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
                getpainelBotoes().add(getJPanel1(), constraintsJPanel1);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelBotoes;
    }

    
    /**
     @return com.fensaro.services.gui.basicComponents.CSIPanel
    */
    private CSIPanel getpainelPlanoForma()
    {
        // Panel with the plan and form combos: plan label and combo in row 0, form label and combo
        // in row 1. csilbDescPropertyChange_propertyChange shows it for type-15 events, and the
        // checkbox handlers hide it.
        if(ivjpainelPlanoForma ==null)
        {
            try
            {
                ivjpainelPlanoForma = new CSIPanel();
                ivjpainelPlanoForma.setName("painelPlanoForma");
                ivjpainelPlanoForma.setLayout(new java.awt.GridBagLayout());
                ivjpainelPlanoForma.setMaximumSize(new java.awt.Dimension(470, 95));
                ivjpainelPlanoForma.setVisible(true);
                ivjpainelPlanoForma.setPreferredSize(new java.awt.Dimension(470, 70));
                ivjpainelPlanoForma.setBounds(0, 0, 680, 70);
                ivjpainelPlanoForma.setMinimumSize(new java.awt.Dimension(530, 70));
 
                java.awt.GridBagConstraints constraintslbPlano = new java.awt.GridBagConstraints();
                constraintslbPlano.gridx = 0;
                constraintslbPlano.gridy = 0;
                constraintslbPlano.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintslbPlano.insets = new Insets(12, 12, 0, 12);
                getpainelPlanoForma().add(getlbPlano(), constraintslbPlano);

                java.awt.GridBagConstraints constraintslbForma = new java.awt.GridBagConstraints();
                constraintslbForma.gridx = 0;
                constraintslbForma.gridy = 1;
                constraintslbForma.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintslbForma.insets = new Insets(6, 12, 0, 12);
                getpainelPlanoForma().add(getlbForma(), constraintslbForma);

                java.awt.GridBagConstraints constraintscmbPlano = new java.awt.GridBagConstraints();
                constraintscmbPlano.gridx = 1;
                constraintscmbPlano.gridy = 0;
                constraintscmbPlano.anchor = java.awt.GridBagConstraints.WEST;
                constraintscmbPlano.weightx = 1.0;
                constraintscmbPlano.insets = new Insets(12, 0, 0, 12);
                getpainelPlanoForma().add(getcmbPlano(), constraintscmbPlano);

                java.awt.GridBagConstraints constraintscmbForma = new java.awt.GridBagConstraints();
                constraintscmbForma.gridx = 1;
                constraintscmbForma.gridy = 1;
                constraintscmbForma.anchor = java.awt.GridBagConstraints.WEST;
                constraintscmbForma.weightx = 1.0;
                constraintscmbForma.insets = new java.awt.Insets(6, 0, 0, 12);
                getpainelPlanoForma().add(getcmbForma(), constraintscmbForma);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjpainelPlanoForma;
    }
    
    
    /**
     @return com.fensaro.services.gui.basicComponents.CSIPanel
    */
    private CSIPanel getpainelPrincipal()
    {
        // Also uses a null layout, so painel2 keeps its own bounds at (0,0,680,250) inside this
        // 640x237 panel.
        if(ivjpainelPrincipal ==null)
        {
            try
            {
                ivjpainelPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjpainelPrincipal.setName("painelPrincipal");
                ivjpainelPrincipal.setPreferredSize(new java.awt.Dimension(640, 237));
                ivjpainelPrincipal.setLayout(null);
                ivjpainelPrincipal.setMinimumSize(new java.awt.Dimension(640, 237));
                ivjpainelPrincipal.setMaximumSize(new java.awt.Dimension(640, 237));
                getpainelPrincipal().add(getpainel2(), getpainel2().getName());
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjpainelPrincipal;
    }

    
    /**
     @return ParametrosCliente
    */
    public ParametrosCliente getParamClient()
    {
        return paramClient;
    }

    /**
     * Builds the event table with single-row selection and a listener that puts the chosen row
     * into edit mode. The field ends up holding the TelaConfTeclaClosure instance created below,
     * and that instance is what getJScrollPane1 places in its viewport.
     */
    private JTable getScrollPaneTable() 
    {
        if (ivjScrollPaneTable == null) 
        {

            try 
            {

                ivjScrollPaneTable = new JTable();
                ivjScrollPaneTable.setName("ScrollPaneTable");
                getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
                getJScrollPane1().getViewport().setBackingStoreEnabled(true);
                ivjScrollPaneTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                ivjScrollPaneTable.setMaximumSize(new java.awt.Dimension(613, 200));
                ivjScrollPaneTable.setPreferredScrollableViewportSize(new Dimension(450, 200));
                ivjScrollPaneTable.setPreferredSize(new java.awt.Dimension(610, 145));
                ivjScrollPaneTable.setBounds(0, 0, 610, 145);
                ivjScrollPaneTable.setMinimumSize(new java.awt.Dimension(613, 200));
        
                ivjScrollPaneTable = new TelaConfTeclaClosure();
        
                ivjScrollPaneTable.setName("TabelaEventos");
        
                getJScrollPane1().getViewport().setBackingStoreEnabled(true);
        
                ivjScrollPaneTable.setBounds(0, 0, 200, 200);
        
                ivjScrollPaneTable.setRowSelectionAllowed(true);
        
                ivjScrollPaneTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
                // Ask to be notified of selection changes.
                ListSelectionModel rowSM = ivjScrollPaneTable.getSelectionModel();

                // Only non-empty selections act. The first one after construction only stores its
                // index in linSelInx and returns. Later ones read the code and description from
                // columns 0 and 1 of the row and enter edit mode.
                rowSM.addListSelectionListener
                (
                    new ListSelectionListener() 
                    {
                    
                        public void valueChanged(ListSelectionEvent e) 
                        {
                            CSIDebug.println("valueChanged");

                            ListSelectionModel lsm = (ListSelectionModel) e.getSource();

                            int selectedRow = lsm.getMinSelectionIndex();
                        
                            if (!lsm.isSelectionEmpty())
                            {
                                if (linSelInx == -1)
                                {
                                    linSelInx = selectedRow;
                                    return;
                                }
                            
                                linSel = true;
                            
                                try
                                {
                                    // The index from the selection model is used directly on the
                                    // model's data vector, which assumes the table view is neither
                                    // sorted nor filtered.
                                    Vector v = (Vector) modeloTabela.getDataVector().elementAt(selectedRow);
                                
                                    String codEvento = (String) v.elementAt(0);
                                
                                    String descEvento = (String) v.elementAt(1);
                                
                                    // codigoEvento carries the row code only for the duration of
                                    // setModoAlteracaoExclusao. A
                                    // csilbDescPropertyChange_propertyChange call made during that
                                    // time sees the code; any call after the reset sees an empty
                                    // value.
                                    codigoEvento = codEvento;
                                
                                    CSIDebug.println("valueChanged - vai setar modo alteracao");
                                
                                    setModoAlteracaoExclusao(codEvento, descEvento);
                                
                                    codigoEvento = "";
                                }
                                catch (Exception e2)
                                {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                );
            }
            catch (Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjScrollPaneTable;
    }

    
    /**
     @return String
    */
    public String getTextoBotaoCancela()
    {
        return textoBotaoCancela;
    }

    /**
     @return String
    */
    public String getTextoBotaoOk()
    {
        return textoBotaoOk;
    }

    /**
     @return String
    */
    public String getTextoCheckFinalizadora()
    {
        return textoCheckFinalizadora;
    }

    /**
     @return String
    */
    public String getTituloBrowserEstadoMacro()
    {
        return tituloBrowserEstadoMacro;
    }

    /**
     @return String
    */
    public String getTituloTelaConfTecla()
    {
        return tituloTelaConfTecla;
    }    
    
    
    /**
     Retorna o valor da propriedade 'txtRetorno'.
     @return com.fensaro.services.gui.dataInput.CSIText
     */
    private CSIText gettxtRetorno()
    {
        if(ivjtxtRetorno ==null)
        {
            try
            {
                ivjtxtRetorno = new com.fensaro.services.gui.dataInput.CSIText();
                ivjtxtRetorno.setName("txtRetorno");
                ivjtxtRetorno.setTamanho(20);
                ivjtxtRetorno.setVisible(false);
            }
            catch(Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjtxtRetorno;
    }
    
    /**
     @return com.fensaro.services.gui.dataInput.CSITextField
    */
    private CSITextField gettxtRotulo() 
    {
        if (ivjtxtRotulo == null) 
        {
            try 
            {
                ivjtxtRotulo = new CSITextField();
                ivjtxtRotulo.setName("txtRotulo");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjtxtRotulo;
    }
    
    private void handleException(Throwable exception)
    {
    }

    /**
     * Fills cmbRetorno with the TODAS_TECLAS constants, using each string as both text and code,
     * and selects the first one. inicializaTela later selects the key's stored code by item.
     * Called once from initialize.
     */
    public void inicializaComboRetorno()
    {
        //TODAS PADRONIZANDO O CODIGO E A DESCRICAO
        String[] todasTeclas = ConstantesComponentes.TODAS_TECLAS;

        int length = todasTeclas.length;
        
        try
        {
            getcmbRetorno().atualizaLista(todasTeclas,todasTeclas);
        }
        catch(ExcecaoListasInconsistentes e)
        {
            CSIDebug.println(e);
        }
        getcmbRetorno().setSelectedIndex(0);
    }
    
    
    /**
     * Rebuilds opPlanos/codPlanos and opFormas/codFormas from the arrays given to play, with
     * Nenhum/-1 at index 0, and loads them into the combos. comecou stays INICIALIZACAO meanwhile,
     * so both combo handlers return at once during the reload, and ends at NENHUM. The local
     * vector built first is never used.
     */
    public void inicializaCombos()
    {
        Vector vetor = new Vector();
        vetor.addElement(new String(""));
        vetor.addElement(new Integer(100));
        vetor.addElement(new Integer(1));

        comecou = INICIALIZACAO;

        // The number of plans comes from descricoesPlanos and the number of forms from
        // codigosFormas; the partner array of each must be at least as long. Example: codes {4,9}
        // and names {A,B} give texts [Nenhum,A,B] with codes [-1,4,9], the int codes being turned
        // into strings.
        int linhas = getDescricoesPlanos().length;
        
        opPlanos = new String[linhas+1];
        codPlanos = new String[linhas+1];
        
        opPlanos[0] = "Nenhum";
        codPlanos[0] = "-1";
        
        for(int i=0;i<linhas;i++)
        {
            try
            {
                opPlanos[i+1] = getDescricoesPlanos()[i];
                codPlanos[i+1] = getCodigosPlanos()[i]+"";
            }
            catch(Exception e)
            {
                CSIDebug.println(e);
                System.exit(0);
            }//Fim do catch
            
        }//Fim do for


        try
        {
            getcmbPlano().atualizaLista(opPlanos, codPlanos);
        }
        catch(ExcecaoListasInconsistentes e)
        {
            CSIDebug.println(e);
            System.exit(0);
        }
    
        
        int linhasFormas = getCodigosFormas().length;
        opFormas = new String[linhasFormas+1];
        codFormas = new String[linhasFormas+1];
        
        opFormas[0] = "Nenhum";
        codFormas[0] = "-1";
        
        for(int i=0;i<linhasFormas;i++)
        {
            try
            {
                opFormas[i+1] = getDescricoesFormas()[i];
                codFormas[i+1] = getCodigosFormas()[i]+"";
            }
            catch(Exception e)
            {
                CSIDebug.println(e);
            }
        }

        try
        {
            getcmbForma().atualizaLista(opFormas, codFormas);
            try
            {
                // The form combo starts on Nenhum. The plan combo is set to Nenhum by play after
                // inicializaTela.
                this.getcmbForma().localizaCodigo("-1",true);
            }
            catch(Exception e)
            {
                CSIDebug.println(e);
            }
        }
        catch(ExcecaoListasInconsistentes e)
        {
            CSIDebug.println(e);
        }
        
        comecou = NENHUM;
    }
    
    
    
    
    /**
     * Creates the three-column table model with the given titles, then switches the dialog to add
     * mode and applies the caption strings set so far. It must run before play, because
     * insereDados, excluiDados, inicializaTela and validaCampos all use modeloTabela. Each call
     * appends three titles to TIT_COLUNAS, so a second call would give a six-column model.
     */
    public void inicializaTabela(String titColuna1, String titColuna2, String titColuna3)
    {
        TIT_COLUNAS.addElement(titColuna1);
        TIT_COLUNAS.addElement(titColuna2);
        TIT_COLUNAS.addElement(titColuna3);
        
        int numColunas = TIT_COLUNAS.size();
        TableColumn[] colunas = new TableColumn[numColunas];
        
        // Configuracao padrao das colunas
        for (int i = 0; i < numColunas; i++)
        {
            colunas[i] = new TableColumn(i);
            colunas[i].setHeaderValue((String) TIT_COLUNAS.elementAt(i));
            getScrollPaneTable().addColumn(colunas[i]);
        }
        
        // Setando o tamanho fixo das colunas
        colunas[0].setWidth(20);
        colunas[1].setWidth(60);
        colunas[2].setWidth(20);
        
        // Setando o tamanho minimo
        colunas[0].setMinWidth(20);
        colunas[1].setMinWidth(60);
        colunas[2].setMinWidth(20);
        
        // Setando o tamanho preferencial
        colunas[0].setPreferredWidth(20);
        colunas[1].setPreferredWidth(60);
        colunas[2].setPreferredWidth(20);
        
        Vector linhas = new Vector();
        // The model starts with no rows; rows are added later as vectors of code, description and
        // next state.
        modeloTabela = new DefaultTableModel(linhas, TIT_COLUNAS);
        
        getScrollPaneTable().setModel(modeloTabela);
        
        setModoInclusao();
        
        internacionalizaTela();
    }
    
    
    /**
     * Loads the key into the dialog. It clears the table, resets the browser, both buttons and
     * both parameter vectors. Then, for the active mode, it sets the checkbox and label and either
     * fills the table with one row per stored parameter or puts the stored code in txtRetorno.
     */
    private void inicializaTela(ConfTecla param)
    {
        CSIDebug.println("TelaConfTecla -> inicializaTela -> INICIO");
        
        String descricao = null;
        String estadoFinal = "";
        
        // removeRow(0) in a loop bounded by the shrinking row count stops early: with 4 rows this
        // pass removes 3. The second pass, bounded by a count taken once, removes the rest. Calls
        // on an already empty model throw and are ignored.
        for(int i=0; i<=modeloTabela.getRowCount(); i++)
        {
            try
            {
               modeloTabela.removeRow(0);
            }
            catch(Exception e)
            {
            }
        }//Fim do FOR
        
        int numLinhas = modeloTabela.getDataVector().size();
        
        for(int i=0; i<=numLinhas; i++)
        {
            try
            {
                modeloTabela.removeRow(0);
            }
            catch(Exception e)
            {
            }
        }//Fim do FOR
        
        numLinhas = modeloTabela.getDataVector().size();
        
        getbiEstadoMacroOperacao().limpa();
        getbiEstadoMacroOperacao().habilita();
        
        getCSIBtIncluir().habilita();
        getCSIBtExcluir().habilita();
        
        getScrollPaneTable().repaint();
        
        // The vectors are rebuilt below together with the rows, so both start empty here.
        vetorParamNumerico      = new Vector();
        vetorParamAlfaNumerico  = new Vector();
        
        CSIDebug.println("TelaConfTecla -> inicializaTela -> MEIO");
        
        if(alfaNumerico)
        {
            getchkFinalizadora().setSelected(((Tecla)param).getFinalizadoraAlfanumerico());
            gettxtRotulo().setText(param.getRotuloAlfaNumerico());
            
            if(getchkFinalizadora().isSelected())
            {
                // cmbRetorno holds the TODAS_TECLAS strings, so the stored code is selected by
                // equality with one of them.
                getcmbRetorno().setSelectedItem(((Tecla)param).getCodigoAlfanumerico());
                
                Enumeration paramsAlfaNumerico = param.getParamsAlfaNumerico();
                
                while(paramsAlfaNumerico.hasMoreElements())
                {
                    ParamConfTecla paramTecla = (ParamConfTecla)paramsAlfaNumerico.nextElement();
                    // Each stored parameter becomes a row: column 0 is the composite state.event
                    // code of its key, column 1 the event description, and column 2 the next
                    // state.
                    String codEstMac = paramTecla.getChaveEstadoMacro().getCodigoComposto();
                    Vector linha = new Vector();
                    
                    linha.addElement(codEstMac);
                    
                    try
                    {
                        DadosEstadoMacroOperacaoDesacoplado macro = getClienteCadastroEstadoMacro().buscaDadosEstadoMacroOperacao(codEstMac, getParamClient().getIdSessao());
                        descricao = macro.getAcessibilidadeEventos().getDescEventos();
                        
                        //Se for do tipo evento logico, que possui mais parametros
                        if(macro.getAcessibilidadeEventos().getTipoEventos()==15)
                        {
                            // The description is cut to its first 11 characters before the plan
                            // and form names are added, so it must be at least that long.
                            // Otherwise substring throws, and the outer catch drops the whole row
                            // together with its parameter.
                            descricao = descricao.substring(0,11);
                            
                            Enumeration enu = paramTecla.getParams();
                            Integer codigoPlano = null;
                            Integer codigoForma = null;
                            
                            // Parameters are read as plan, form pairs, in the order insereDados
                            // adds them; when there are several pairs the last one wins. Example:
                            // params [4, -1] give plan 4 and no form.
                            while(enu.hasMoreElements())
                            {
                                codigoPlano = (Integer)enu.nextElement();
                                codigoForma = (Integer)enu.nextElement();
                            }
                            
                            descricao = descricao.substring(0,11);
                            
                            // Negative codes, such as -1 for Nenhum, add nothing. A found plan
                            // adds "|PL:" and its name, and a found form adds "|RC:" and its
                            // description, the same format that
                            // csilbDescPropertyChange_propertyChange parses. A failed lookup
                            // leaves that part out and the row is still added.
                            if(codigoPlano!=null && codigoPlano.intValue() >= 0)
                            {
                                int cPlano = codigoPlano;
                                try
                                {
                                    DadosPlanoPagamento plano = getClienteCadastroPlano().buscaDadosPlanoPagamento(getParamClient().getIdSessao(),cPlano);
                                    descricao = descricao+"|PL:"+plano.getNome().getValor();
                                }//Fim do TRY
                                catch(Exception e1)
                                {
                                    e1.printStackTrace();
                                }//Fim do CATCH
                            }//Fim do IF
                            if(codigoForma!=null && codigoForma.intValue() >= 0)
                            {
                                int cForma = codigoForma;
                                try
                                {
                                    Vector formas = getClienteCadastroForma().buscaDadosFormasRecebimento(cForma, getParamClient().getIdSessao());
                                    DadosFormasRecebimento forma = (DadosFormasRecebimento)formas.elementAt(0);
                                    descricao = descricao+"|RC:"+forma.getDescricao().getValor();
                                }//Fim do TRY
                                catch(Exception e1)
                                {
                                    e1.printStackTrace();
                                }//Fim do CATCH
                            }//Fim do IF
                        }//Fim do IF
                        
                        linha.addElement(descricao);
                        
                        if(macro.getProximoEstado()!=null)
                        {
                            estadoFinal = macro.getProximoEstado().getValor();
                        }
                        
                        linha.addElement(estadoFinal);
                        
                        int linSelInx = this.linSelInx;
                        
                        // The row and its parameter are appended one after the other, so row i of
                        // the table matches element i of vetorParamAlfaNumerico.
                        modeloTabela.addRow(linha);
                        
                        vetorParamAlfaNumerico.addElement(paramTecla);
                    }//Fim do TRY
                    catch(Exception e)
                    {
                    }//Fim do CATCH
                }//Fim do WHILE
            }//Fim do IF
            else
            {
                // A plain key shows its stored code in txtRetorno.
                gettxtRetorno().setValor(((Tecla)param).getCodigoAlfanumerico());
            }//Fim do ELSE
        }//Fim do IF DE ALFA NUMERICO
        else
        {
            CSIDebug.println("TelaConfTecla -> inicializaTela -> NUMERICO - 1");
            getchkFinalizadora().setSelected(((Tecla)param).getFinalizadoraNumerico());
            gettxtRotulo().setText(param.getRotuloNumerico());
            
            if(getchkFinalizadora().isSelected())
            {
                CSIDebug.println("TelaConfTecla -> inicializaTela -> NUMERICO FINALIZADORA - 1");
                getcmbRetorno().setSelectedItem(((Tecla)param).getCodigoNumerico());
                
                // Same row building as the alfanumeric branch, using the numeric getters and
                // vetorParamNumerico; here a failing row prints its exception and is skipped.
                Enumeration paramsNumerico = param.getParamsNumerico();
                
                while(paramsNumerico.hasMoreElements())
                {
                    ParamConfTecla paramTecla = (ParamConfTecla)paramsNumerico.nextElement();
                    String codEstMac = paramTecla.getChaveEstadoMacro().getCodigoComposto();
                    Vector linha = new Vector();
                    linha.addElement(codEstMac);
                    
                    try
                    {
                        DadosEstadoMacroOperacaoDesacoplado macro = getClienteCadastroEstadoMacro().buscaDadosEstadoMacroOperacao(codEstMac, getParamClient().getIdSessao());
                        descricao = macro.getAcessibilidadeEventos().getDescEventos();
    
                        if(macro.getAcessibilidadeEventos().getTipoEventos()==15)
                        {
                            Enumeration enu = paramTecla.getParams();
                            Integer codigoPlano = null;
                            Integer codigoForma = null;
                            while(enu.hasMoreElements())
                            {
                                codigoPlano = (Integer)enu.nextElement();
                                codigoForma = (Integer)enu.nextElement();
                            }//Fim do WHILE
                            
                            descricao = descricao.substring(0,11);
                            
                            if(codigoPlano!=null && codigoPlano.intValue() >= 0)
                            {
                                int cPlano = codigoPlano;
                                try
                                {
                                    DadosPlanoPagamento plano = getClienteCadastroPlano().buscaDadosPlanoPagamento(getParamClient().getIdSessao(),cPlano);
                                    descricao = descricao+"|PL:"+plano.getNome().getValor();
                                }//Fim do TRY
                                catch(Exception e1)
                                {
                                    e1.printStackTrace();
                                }//Fim do CATCH
                            }//Fim do IF

                            if(codigoForma!=null && codigoForma.intValue() >= 0)
                            {
                                int cForma = codigoForma;
                                try
                                {
                                    Vector formas = getClienteCadastroForma().buscaDadosFormasRecebimento(cForma, getParamClient().getIdSessao());
                                    DadosFormasRecebimento forma = (DadosFormasRecebimento)formas.elementAt(0);
                                    descricao = descricao+"|RC:"+forma.getDescricao().getValor();
                                }//Fim do TRY
                                catch(Exception e1)
                                {
                                    e1.printStackTrace();
                                }//Fim do CATCH
                            }//Fim do IF
                        }//Fim do IF
                        
                        linha.addElement(descricao);
                        
                        if(macro.getProximoEstado()!=null)
                        {
                            estadoFinal = macro.getProximoEstado().getValor();
                        }
                        
                        linha.addElement(estadoFinal);
                        
                        int linSelInx = this.linSelInx;
                    
                        modeloTabela.addRow(linha);
                        vetorParamNumerico.addElement(paramTecla);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                
                }//Fim do WHILE
            }//Fim do IF
            else
            {
                // A plain numeric key shows its stored code in txtRetorno.
                gettxtRetorno().setValor(((Tecla)param).getCodigoNumerico());
            }//Fim do ELSE
        }
        CSIDebug.println("TelaConfTecla -> inicializaTela -> FIM");
    }

    /**
     * Registers ivjEventHandler on each control that has a handler. The checkbox gets both an
     * action listener and a property listener.
     */
    private void initConnections() throws java.lang.Exception
    {
        getbtOK().addActionListener(ivjEventHandler);
        getCSIBtIncluir().addActionListener(ivjEventHandler);
        getCSIBtExcluir().addActionListener(ivjEventHandler);
        getcmbForma().addActionListener(ivjEventHandler);
        getcmbPlano().addActionListener(ivjEventHandler);
        getbtCancelar().addActionListener(ivjEventHandler);
        getchkFinalizadora().addActionListener(ivjEventHandler);
        getchkFinalizadora().addPropertyChangeListener(ivjEventHandler);
        getcmbPlano().addActionListener(ivjEventHandler);
        getcmbForma().addActionListener(ivjEventHandler);
        
    }
    
    
    /**
     * Builds the content pane and listeners, sets the button icons from paramClient's image URL,
     * raises cont to 1, blanks the integrator description, subscribes this dialog to the
     * integrator and loads cmbRetorno. A failure in the first block goes to handleException, and
     * the later steps run anyway.
     */
    private void initialize()
    {
        try
        {
            setName("TelaConfTecla");
            setSize(680, 480);
            setContentPane(getmainPanel());
            initConnections();
        }
        catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
        
        //Coloca imagens dos botoes de inclusao e exclusao de linhas
        setImagensBotoes(getParamClient().getUrlImagens());
        
        // With cont at 1, the first integrator call is skipped by
        // csilbDescPropertyChange_propertyChange.
        cont++;
        
        getbiEstadoMacroOperacao().setDescricao("");
        
        try
        {
            getbiEstadoMacroOperacao().addCSIBrowserIntegratorListener(this);
        }//Fim do TRY
        catch(Exception e)
        {
            CSIDebug.println(e);
        }//Fim do CATCH
        
        inicializaComboRetorno();
    }
    
    
    /**
     * Adds the event chosen in biEstadoMacroOperacao as a table row, plus a ParamConfTecla in the
     * active mode's vector, then returns to add mode. Nothing is added when no code is chosen,
     * when the code already appears in column 0 of some row, or when the integrator's description
     * differs from the description stored for that event.
     */
    public void insereDados()
    {
        if(getCSIBtIncluir().isEnabled())
        {
        }
        
        String codigo = getbiEstadoMacroOperacao().getCodigo();
        String descricao = getbiEstadoMacroOperacao().getDescricao();
        String estadoFinal = "";
        
        if(codigo==null || codigo.equals(""))
        {
            return;
        }

        Vector v = modeloTabela.getDataVector();
        
        // Rejects a duplicate event code, so each event appears in the table at most once.
        for(int i=0; i<v.size(); i++)
        {
            Vector line = (Vector) v.elementAt(i);
            
            if(((String) line.elementAt(0)).equals(codigo))
            {
                return;
            }
        }

        try
        {
            int tam = codigo.length();
            
            String codMacro = "";
            String codEstado = "";
	        
            // Splits at the first dot: "3.12" gives codEstado "3" and codMacro "12". A code
            // without a dot leaves both empty.
            for(int i=0; i<tam; i++)
            {
                if(codigo.charAt(i)=='.')
                {
                    codEstado = codigo.substring(0, i);
                    codMacro = codigo.substring(i + 1, tam);
                    break;
                }
            }
	    
            DadosEstadoMacroOperacaoDesacoplado macro = getClienteCadastroEstadoMacro().buscaDadosEstadoMacroOperacao(codigo, getParamClient().getIdSessao());
            
            if(macro.getProximoEstado()!=null)
            {
                estadoFinal = macro.getProximoEstado().getValor();
            }

	    
            // The integrator's description must equal the event's stored description; this keeps a
            // code and a description that do not belong together out of the table.
            if(!macro.getAcessibilidadeEventos().getDescEventos().equals(getbiEstadoMacroOperacao().getDescricao()))
            {
                return;
            }

              
            Estado estado = new Estado(codEstado);            
            ChaveEstadoMacroOperacao chave = new ChaveEstadoMacroOperacao(estado, codMacro);
            ParamConfTecla paramTecla = new ParamConfTecla();
            paramTecla.setChaveEstadoMacro(chave);  
            
            paramTecla.setTipoMac(macro.getAcessibilidadeEventos().getTipoEventos());
            
            // Type-15 events store two extra parameters, plan then form, each -1 when Nenhum is
            // selected, and the chosen names are appended to the row description. Example: plan
            // code "4" named P1 with form Nenhum gives params [4, -1] and description "Evt|PL:P1".
            if(macro.getAcessibilidadeEventos().getTipoEventos()==15)
            {
                Integer codigoP = new Integer(-1);
                Integer codigoF = new Integer(-1);
                
                if(((String)getcmbPlano().getSelectedItem())!=null && !getcmbPlano().getCodigoSelecionado().equals("-1"))
                {
                    String codPlano = getcmbPlano().getCodigoSelecionado();
                    codigoP = new Integer(codPlano);
                    descricao = descricao + "|PL:"+((String)getcmbPlano().getSelectedItem());
                }//Fim do IF

                if(((String)getcmbForma().getSelectedItem())!=null && !getcmbForma().getCodigoSelecionado().equals("-1"))
                {
                    String codForma = getcmbForma().getCodigoSelecionado();
                    codigoF = new Integer(codForma);
                    descricao = descricao + "|RC:"+((String)getcmbForma().getSelectedItem());
                }//Fim do IF
            
                paramTecla.incluiParam(codigoP);
                paramTecla.incluiParam(codigoF);
                
                try
                {
                    //Selecionando o conteudo sem o ID
                    getcmbForma().localizaCodigo("-1",true);
                    // Both combos go back to Nenhum, so the next event starts without a plan or
                    // form.
                    getcmbPlano().localizaCodigo("-1",true);
                }//Fim do TRY
                catch(Exception e)
                {
                }
            }//Fim do IF

            
            // The parameter goes into the vector of the active mode, just before the row is
            // appended to the model, keeping the two in the same order.
            if(alfaNumerico)
            {
                vetorParamAlfaNumerico.addElement(paramTecla);
            }//Fim do IF
            else
            {
                vetorParamNumerico.addElement(paramTecla);
            }//Fim do ELSE
    
            Vector linha = new Vector();
    
            linha.addElement(codigo);
            linha.addElement(descricao);
            linha.addElement(estadoFinal);
            
            int linSelInx = this.linSelInx;
            
            modeloTabela.addRow(linha);
            
            // Clears the row selection and the browser so the next event can be added.
            setModoInclusao();
        }//Fim do TRY
        catch(Exception e)
        {
            CSIDebug.println(e);
        }
    }


    /**
     * Copies the caption fields onto the title, the checkbox, the labels and the buttons,
     * replacing the captions set when the components were built. A caption whose setter was never
     * called becomes an empty string. inicializaTabela calls this, so the captions must be set
     * before it.
     */
    public void internacionalizaTela()
    {
        setTitle(getTituloTelaConfTecla());
        
        getchkFinalizadora().setText(getTextoCheckFinalizadora());
        getlbRotulo().setText(getLabelRotulo());
        getlbRetorno().setText(getLabelRetorno());
        getlbEvento().setText(getLabelEvento());
        getbtCancelar().setText(getTextoBotaoCancela());
        getbtOK().setText(getTextoBotaoOk());

        getlbForma().setText(getDescForma());
        getlbPlano().setText(getDescPlano());
    }
    
    
    /**
     * Leaves edit mode: clears both selection flags and codigoEvento and removes the table
     * selection at its lowest index. With single-row selection that index is the whole selection.
     */
    private void limpaSelecaoTabela()
    {
        linSel = false;
        linhaSelecionada = false;
        codigoEvento="";

        getScrollPaneTable().getSelectionModel().removeSelectionInterval(getScrollPaneTable().getSelectionModel().getMinSelectionIndex(), getScrollPaneTable().getSelectionModel().getMinSelectionIndex());
    }


    public static void main(String[] args)
    {
    }


    /**
     * Entry point. It stores the key and the mode, installs the plan and form lists, rebuilds the
     * combos and the table from the key, sets both combos to Nenhum and shows the dialog. With a
     * modal dialog, show(true) returns only after OK or Cancelar disposes it, so the result is the
     * edited confTecla, or null after Cancelar. confTecla must be a Tecla, and inicializaTabela
     * must already have run.
     */
    public ConfTecla play(ConfTecla confTecla, boolean alfa, int[] cPlanos, String[] dPlanos, int[] cFormas, String[] dFormas)
    {
        retorno = confTecla;
        alfaNumerico = alfa;
        setCodigosFormas(cFormas);
        setDescricoesFormas(dFormas);
        // The arrays are stored before inicializaCombos, which reads them through the getters.
        setCodigosPlanos(cPlanos);
        setDescricoesPlanos(dPlanos);
        
        inicializaCombos();
        inicializaTela(retorno);
        
        try
        {
            //Selecionando o conteudo sem o ID
            getcmbPlano().localizaCodigo("-1",true);
            getcmbForma().localizaCodigo("-1",true);
        }//Fim do TRY
        catch(Exception e)
        {
        }//Fim do CATCH
        
        show(true);
        return retorno;
    }
    
    
    public void setClienteCadastroEstadoMacro(IntCadastroEstadoMacroOperacaoGui cliEv)
    {
        clienteCadastroEstadoMacro = cliEv;
    }

    public void setClienteCadastroForma(IntCadastroFormasRecebimentoGui valor)
    {
        clienteCadastroForma = valor;
    }
    
    
    public void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui valor)
    {
        clienteCadastroPlano = valor;
    }
    
    
    public void setClienteDataSource(InterfaceDataSourceGui intDS)
    {
        clienteDataSource = intDS;
    }
    
    
    public void setClienteDescricoes(IntDescricoesGui valor)
    {
        clienteDescricoes = valor;
    }
    
    
    /**
     @param novoCod int[]
    */
    public void setCodigosFormas(int[] novoCod)
    {
        codigosFormas = novoCod;
    }
    public void setCodigosPlanos(int[] novoCod)
    {
        codigosPlanos = novoCod;
    }
    
    /**
     @param novaDesc java.lang.String
    */
    public void setDescEvento(String novaDesc)
    {
        descEvento = novaDesc;
    }

    /**
     @param novaDesc java.lang.String
    */
    public void setDescForma(String novaDesc)
    {
        descForma = novaDesc;
    }

    
    /**
     @param novaDesc java.lang.String
    */
    public void setDescPlano(String novaDesc)
    {
        descPlano = novaDesc;
    }

    
    /**
     @param novaDesc java.lang.String[]
    */
    public void setDescricoesFormas(String[] novaDesc)
    {
        descricoesFormas = novaDesc;
    }
    public void setDescricoesPlanos(String[] novaDesc)
    {
        descricoesPlanos = novaDesc;
    }
    
    /**
     * Gives the add and remove buttons their enabled and disabled icons, taken from files under
     * the given base path. Path and file name are joined directly, so the path must end with its
     * separator.
     */
    private void setImagensBotoes(String caminhoBaseImagens)
    {
        // Trata os parametros
        if (caminhoBaseImagens != null)
            caminhoBaseImagens.trim();

        getCSIBtIncluir().setIcon( // Habilitado
        getImageIcon(caminhoBaseImagens + NOME_ICO_INCLUIR));
        getCSIBtIncluir().setDisabledIcon( // Desabilitado
        getImageIcon(caminhoBaseImagens + NOME_ICO_INCLUIR_DIS));

        getCSIBtExcluir().setIcon( // Habilitado
        getImageIcon(caminhoBaseImagens + NOME_ICO_EXCUIR));
        getCSIBtExcluir().setDisabledIcon( // Desabilitado
        getImageIcon(caminhoBaseImagens + NOME_ICO_EXCLUIR_DIS));
    }
    
    
    /**
     @param valor java.lang.String
    */
    public void setLabelEvento(String valor)
    {
        labelEvento = valor;
    }

    /**
     @param valor java.lang.String
    */
    public void setLabelRetorno(String valor)
    {
        labelRetorno = valor;
    }

    /**
     @param valor java.lang.String
    */
    public void setLabelRotulo(String valor)
    {
        labelRotulo = valor;
    }

    /**
     * Edit mode for a selected row: both buttons enabled, and the integrator loaded with the row's
     * code and its description, including any "|PL:" or "|RC:" suffix.
     */
    private void setModoAlteracaoExclusao(String codigo, String descricao)
    {
        linhaSelecionada = true;
        getCSIBtIncluir().setEnabled(true);
        getCSIBtExcluir().setEnabled(true);
        getbiEstadoMacroOperacao().setCodigo(codigo);
        getbiEstadoMacroOperacao().setDescricao(descricao);
        getbiEstadoMacroOperacao().habilita();
    }

    /**
     * Add mode: no row selected, only the add button enabled, and the browser cleared and
     * editable.
     */
    private void setModoInclusao()
    {
        limpaSelecaoTabela();
        getCSIBtIncluir().setEnabled(true);
        getCSIBtExcluir().setEnabled(false);
        getbiEstadoMacroOperacao().limpa();
        getbiEstadoMacroOperacao().habilita();
    }

    /**
     @param novoMsg CSIMessageManager
    */
    public void setMsg(CSIMessageManager novoMsg)
    {
        msg = novoMsg;
    }

    /**
     * Stores the client parameters that supply the session id, the messages and the image path;
     * the null check only logs.
     */
    public void setParamClient(ParametrosCliente param)
    {
        CSIDebug.println("TelaConf - setParam  vai setar de TelaConfTecla com");

        if(param==null)
        {
            CSIDebug.println("NULO");
        }
        else
        {
            CSIDebug.println("NAO NULO");
        }

        paramClient = param;

        CSIDebug.println("TelaConf - setParam  vai setar de TelaConfTecla OK");
    }

    public void setTextoBotaoCancela(String valor)
    {
        textoBotaoCancela = valor;
    }

    public void setTextoBotaoOk(String valor)
    {
        textoBotaoOk = valor;
    }

    public void setTextoCheckFinalizadora(String valor)
    {
        textoCheckFinalizadora = valor;
    }

    /**
     @param novoTit java.lang.String
    */
    public void setTituloBrowserEstadoMacro(String novoTit)
    {
        tituloBrowserEstadoMacro = novoTit;
    }
    
    
    public void setTituloTelaConfTecla(String valor)
    {
        tituloTelaConfTecla = valor;
    }

    
    /**
     * Checks only keys marked Finalizadora. The Rotulo must contain non-blank text and the table
     * must have at least one row. Each failure shows an error, whose texts come from paramClient's
     * message keys, and returns false, which keeps the dialog open. Keys not marked Finalizadora
     * always pass.
     */
    private boolean validaCampos()
    {
        String titulo = getParamClient().getMsg("MSG_ALERTA_001", getParamClient().getIdSessao());
        String ok = getParamClient().getMsg("MSG_BT_01", getParamClient().getIdSessao());

        if(getchkFinalizadora().isSelected())
        {
            if(gettxtRotulo().getText()==null || gettxtRotulo().getText().trim().length()==0)
            {
                String msg = getParamClient().getMsg("MSG_ERRO_027", getParamClient().getIdSessao());
                
                getMsg().mostraMensagemErro(msg, titulo, ok);
                
                return false;
            }
            
            if(modeloTabela.getRowCount()==0)
            {
                String msg = getParamClient().getMsg("MSG_ERRO_028", getParamClient().getIdSessao());
                getMsg().mostraMensagemErro(msg, titulo, ok);
                return false;
            }//Fim do IF
        }
        return true;
    }
}
