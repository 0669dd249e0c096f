package com.fensaro.components.gui.controleAcesso;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.opcoesAcesso.DadoOpcaoAcessoLimite;
import com.fensaro.info.opcoesAcesso.DadoOpcaoVetorOpcaoAcesso;
import com.fensaro.info.opcoesAcesso.DadosOpcaoAcesso;
import com.fensaro.info.opcoesAcesso.OpcaoAcesso;
import com.fensaro.info.opcoesMenu.DadoOpcaoVetorOpcaoMenu;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenuFinal;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
* Definicao da classe CSITreePanel.
* Objetivo: Arvore para formulario de Controle de Acesso.
*/
public class CSITreePanel extends JPanel
                          implements InterfaceControleBeansEntrada {
    private String function = null;
    private Chave user = null;

    private int sitCadastro = 1;

    private JTree tree;

    private ParametrosCliente paramsClient;
    private DadoVetor opcoesMenus;
    private Vector codsOpcoesSemAcesso;
    private Vector codsEventosSemAcesso; 
    
    private Vector codsOpcoesAcessoLimite;

    private boolean criarCelulasEditaveis = true;
    private boolean isRaizPDV = false;
    private boolean podeEditarValores     = false;
    
    private BeanErrorManagerListener errorManager;

    private TelaInformeLimite telaInformeLimite; 

 
    /**
    * Construtor da Classe CSITreePanel.
    */
    public CSITreePanel() {
        super();
        this.removeAll();
        this.setLayout( new BorderLayout() );
        tree = new JTree();
        this.add(tree);
    }

    /**
    * Carrega Controle de Acesso
    * @param funcao - mneumonico da funcao
    * @param codsSemAcesso - codigos das opcoes sem acesso, dos eventos sem acesso e dos limites
    */
    public void carregaAcessibilidade( String funcao, DadoVetor codsSemAcesso ) {
        this.user = null;
        this.function = funcao;

        if (this.function == null) {
            return;
        }
        
        if ( codsSemAcesso != null && codsSemAcesso.getValor() != null ) {
            // The vector holds three lists in fixed positions: index 0 the option codes without
            // access, 1 the event codes without access, 2 the limits as DadoOpcaoAcessoLimite;
            // fewer than three elements throws ArrayIndexOutOfBoundsException.
            codsOpcoesSemAcesso   = (Vector)codsSemAcesso.getValor().get( 0 );
            codsEventosSemAcesso  = (Vector)codsSemAcesso.getValor().get( 1 );
            codsOpcoesAcessoLimite= (Vector)codsSemAcesso.getValor().get( 2 );
        }
        else {
            codsOpcoesSemAcesso = null;
            codsEventosSemAcesso= null;
            codsOpcoesAcessoLimite = null;
        }

        // If any of the three lists is missing, the tree is left untouched; isHabilitado and the
        // limit search below dereference these lists, so this return guards them.
        if ( codsOpcoesSemAcesso == null || 
                        codsEventosSemAcesso == null ||
                             codsOpcoesAcessoLimite==null ) {
            CSIDebug.println("CSITreePanel::carregaAcessibilidade-->>Codigos das opcoes e nulo");
            return;
        }

        // Only the root's children are walked here because the root itself holds the string "root"
        // rather than an OpcaoAcesso, and casting it would fail in carregaAcessibilidadeNo.
        if (tree != null) {
            DefaultMutableTreeNode raiz = (DefaultMutableTreeNode) tree.getModel().getRoot();
            CSIDebug.println("@@@@ CONTADOR DA RAIZ  =" + raiz.getChildCount());
            for (int i=0; i < raiz.getChildCount(); i++) {
                DefaultMutableTreeNode noFilho = (DefaultMutableTreeNode) raiz.getChildAt(i);
                CSIDebug.println("@@@@ VOU CARREGAR A ACESSIBILIDADE DO FILHO ");
                carregaAcessibilidadeNo( noFilho);
            }
        }
    }

    /**
    * Carrega Acessibilidade no.
    */
    private void carregaAcessibilidadeNo(DefaultMutableTreeNode no) {
        String desc = "";
        boolean isHabilitado = false;

        OpcaoAcesso op;
        if (no != null) {
            op = (OpcaoAcesso) no.getUserObject();

            // Starts from the default limit so that a limited event with no matching entry still
            // gets a value instead of keeping an old one.
            CSIBigDecimal  limite          = OpcaoAcesso.getLimiteDefault();

            // These debug lines dereference op before the null check below, so a node with a null
            // user object throws here.
            CSIDebug.println("TreePanel:: O no eh = " + op.getCodOpcao());
            CSIDebug.println("TreePanel:: O no eh = " + op.getDescricao());

            if (op != null) {
                desc = op.getDescricao();

                if (op.isEvento()) {
                    // Verifica se a operacao associada ao evento esta habilitada.
                    boolean isOpHabilitada = isHabilitado(op.getCodOpcaoFinalDoEvento(),false);

                    // Se operacao associada ao evento estiver habilitada,
                    // verifica se o evento em si esta habilitada.
                    if (isOpHabilitada) {
                        // An event's code in the no-access list is the final option's code with
                        // the event code appended, for example option "A1" and event "E2" are
                        // looked up as "A1E2".
                        isHabilitado = isHabilitado( op.getCodOpcaoFinalDoEvento() +op.getCodOpcao(),op.isEvento());
                    }
                    else {
                        isHabilitado = false;
                    }

                }
                else {
                    isHabilitado = isHabilitado( op.getCodOpcao(),op.isEvento() );
                }

                op.setHabilitado(isHabilitado);

                CSIDebug.println("TreePanel:: Op. is Macro ? = " + op.isMacroOperacao());                
                CSIDebug.println("TreePanel:: op. isprecisalimite? = " + op.isPrecisaLimite());

                if ( op.isMacroOperacao() && op.isPrecisaLimite() ) {
                    // Procura o limite informado para o evento.
                    boolean terminou = false;
                    // The first entry whose code equals option code plus event code wins; later
                    // duplicates are ignored.
                    int  tamanho = codsOpcoesAcessoLimite.size();
                    
                    CSIDebug.println("TreePanel:: codOpcoesAcessoLimite = " + tamanho);

                    for ( int i=0; !terminou && i < tamanho; i++ ) {
                        DadoOpcaoAcessoLimite dadoOpLimite = (DadoOpcaoAcessoLimite) codsOpcoesAcessoLimite.elementAt(i);
                        
                        CSIDebug.println("TreePanel:: dadoOpLimite = " + dadoOpLimite.getCodigo()); 

                        CSIDebug.println("TreePanel:: dadoOpLimite2 = " + op.getCodOpcaoFinalDoEvento() + op.getCodOpcao());

                        if (  dadoOpLimite.getCodigo().equals( op.getCodOpcaoFinalDoEvento() + op.getCodOpcao() ) ) { 
                            CSIDebug.println("TreePanel:: terminou = true");
                            terminou = true;
                            limite = dadoOpLimite.getValorLimite();
                        }
                    }
                    op.setValorLimite( limite );
                } // if ( op.isMacroOperacao() && op.isPrecisaLimite() )
            } // if(op != null)

            //Carrega filhos
            for (int i=0; i<no.getChildCount(); i++) {
                CSIDebug.println("TreePanel:: vou carregar acessibiliadade filho");
                DefaultMutableTreeNode noFilho = (DefaultMutableTreeNode) no.getChildAt(i);
                carregaAcessibilidadeNo(noFilho);
            } // for
        } // Fi
    } // mth


    /**
    * Monta a arvore
    */
    private DefaultMutableTreeNode criaArvore(DadoVetor conjOp) {
        CSIDebug.println("CSITreePanel:: criaArvore():: inicio");
        DefaultMutableTreeNode topo  = null;
        Enumeration            enumeration = conjOp.getValor().elements();
        DefaultMutableTreeNode toponovo = null;
        int                    first    = 0;

        topo = new DefaultMutableTreeNode("root");

        while ( enumeration.hasMoreElements() ){
             DadosOpcaoMenu op = (DadosOpcaoMenu) enumeration.nextElement();
           CSIDebug.println("CSITreePanel:: criaArvore:: Codigo raiz = " + op.getCodigo());
           CSIDebug.println("CSITreePanel:: criaArvore:: Descri raiz = " + op.getDescricaoAcesso());
           // isRaizPDV is a field, set per top-level menu before recursing, and read by the
           // two-argument criaArvore to mark events as macro operations with limits; it must be
           // set before that call.
           if (  op.getCodigo().equalsIgnoreCase("pdv") ) {
               //Em teoria so ocorre para o pdv
               isRaizPDV = true;
           } else {
                isRaizPDV = false;
           }
              CSIDebug.println("CSITreePanel:: criaArvore:: Criando a opcao de acesso para " + "codigo " + op.getCodigo() + "-" + op.getDescricaoAcesso());
              OpcaoAcesso option;
              option = new OpcaoAcesso( false, op.getCodigo(), op.getDescricaoAcesso());
             CSIDebug.println("CSITreePanel:: criaArvore:: Criando o no para o codigo " + op.getCodigo() + "-" + op.getDescricaoAcesso());
             toponovo =new DefaultMutableTreeNode(option);             
             
              CSIDebug.println("CSITreePanel:: criaArvore:: Instancia de op = " + op);             
                // Top-level events get only the event flag: no final-option code, macro or limit
                // flag, so isHabilitado for them uses an empty-prefixed event code only if
                // getCodOpcaoFinalDoEvento allows it.
                if ( op instanceof DadosOpcaoMenuFinal ) {
                    CSIDebug.println("CSITreePanel:: criaArvore()::op eh uma opcao menu final");  
                    Enumeration e = ((DadosOpcaoMenuFinal)op).getEventos().getValor().elements();
                    while ( e.hasMoreElements() ) {
                        DadosOpcaoAcesso dadoAcesso = (DadosOpcaoAcesso) e.nextElement();
                        CSIDebug.println("CSITreePanel:: loop do while:: dadoAcesso = " + dadoAcesso.getCodigo() + "-" + dadoAcesso.getDescricao());

                        //Vamos criar a opcao de acesso
                        option = new OpcaoAcesso( false, dadoAcesso.getCodigo(), dadoAcesso.getDescricao());
                option.setFlagEvento(true);

                        DefaultMutableTreeNode operacao = new DefaultMutableTreeNode(option);
                        toponovo.add(operacao);
                    } // while

                } else {  //op nao eh opcao menu final
                    //faz o teste de submenus
                    if ( op.getSubMenus() != null ) {
                        CSIDebug.println("CSITreePanel:: criaArvore:: op em submenus ");
                        DadoVetor subConj = op.getSubMenus();
                        CSIDebug.println("CSITreePanel:: criaArvore:: tamanho de submenus = " + subConj.getValor().size());

                        if (  subConj.getValor().size() > 0 ) {
                         if (  isRaizPDV ) {
                            CSIDebug.println("CSITreePanelAcesso::criaArvore->Montando a arvore do PDV");
                             criaArvore(subConj, toponovo);
                         } else {
                            CSIDebug.println("CSITreePanelAcesso::criaArvore->Montando uma arvore que nao eh raiz pdv");
                           criaArvore(subConj, toponovo);
                         }
                     }
                 } //if ( op.getSubMenus() != null )
            }
        topo.add(toponovo);
        }   // while enumeration
        return topo;

    } // mth

    /**
    * Cria montagem da arvore
    */
    private void criaArvore(DadoVetor conjOp, DefaultMutableTreeNode top) {
        DadosOpcaoMenu op;
        Enumeration enumeration = conjOp.getValor().elements();

        CSIDebug.println("CSITreePanel:: criaArvore:: inicio do metodo com 2 parametros ");
        while ( enumeration.hasMoreElements() ){
            op = ((DadoOpcaoVetorOpcaoMenu) enumeration.nextElement()).getValor();
          CSIDebug.println("CSITreePanel:: criaArvore:: op = " + op.getCodigo() + "-" + op.getDescricaoAcesso());
          CSIDebug.println("CSITreePanel:: criaArvore:: criando opcao acesso");
          OpcaoAcesso option = new OpcaoAcesso( false, op.getCodigo(), op.getDescricaoAcesso());


          DefaultMutableTreeNode novoNoSubMenu = new DefaultMutableTreeNode(option);
          top.add(novoNoSubMenu);
          if ( !(op instanceof DadosOpcaoMenuFinal) ) {
              CSIDebug.println("CSITreePanel:: criaArvore:: op nao eh opcao menu final");

          //Tratando filhos
            if ( op.getSubMenus() != null ) {
                CSIDebug.println("CSITreePanel:: criaArvore:: op.getSubMenus");
                DadoVetor subConj = op.getSubMenus();
                if (  subConj.getValor().size() > 0 ) {
                  criaArvore(subConj, novoNoSubMenu);
                }
            }
        } else {  // op eh opcao menu final
                // This one final option code is expanded through its submenus instead of its
                // events.
                if ( op.getCodigo().equalsIgnoreCase("SPMn2.1") &&  op.getSubMenus() != null ) {
                    DadoVetor subConj = op.getSubMenus();
                    if (  subConj.getValor().size() > 0 ) {
                      criaArvore(subConj, novoNoSubMenu);
                    }
                } else  {
                    Enumeration e = ((DadosOpcaoMenuFinal)op).getEventos().getValor().elements();
                    //devemos percorrer os eventos
                    while ( e.hasMoreElements() ) {
                        DadosOpcaoAcesso dadoAcesso = (DadosOpcaoAcesso) e.nextElement();
                        CSIDebug.println("CSITreePanel:: criaArvore:: codigo    = " + dadoAcesso.getCodigo() );
                        CSIDebug.println("CSITreePanel:: criaArvore:: descricao = " + dadoAcesso.getDescricao() );

                        option = new OpcaoAcesso( false, dadoAcesso.getCodigo(), dadoAcesso.getDescricao());
                        option.setFlagEvento(true);
                        // Under the PDV root, events are macro operations and carry a limit flag,
                        // starting at the default limit when one is required.
                        if ( isRaizPDV ) {
                            option.setFlagMacroOperacao(true);
                            option.setFlagPrecisaLimite(dadoAcesso.isPrecisaLimite());
                            if ( dadoAcesso.isPrecisaLimite() ) {
                                option.setValorLimite( OpcaoAcesso.getLimiteDefault() );
                            }
                        }
                        // Stores the owning final option's code so the event's access and limit
                        // keys can be built as option code plus event code.
                        option.setCodOpcaoFinalDoEvento( op.getCodigo() );
                        DefaultMutableTreeNode operacao = new DefaultMutableTreeNode(option);
                        novoNoSubMenu.add(operacao);
                    }

                } // fi
              }// else
           } // while

    } // mth criaArvore

     /**
    * Metodo para montar os menus e eventos do mac.
    * @param estadosPDV vetor contendo sub-menus
    * @param top o no pai
    */
    private void criaArvoreMACs(DadoVetor estadosPDV, DefaultMutableTreeNode top) {
        Enumeration enumeration = estadosPDV.getValor().elements();
        while ( enumeration.hasMoreElements() ){
            DadosOpcaoMenu op = ((DadoOpcaoVetorOpcaoMenu)enumeration.nextElement()).getValor();

            if (  op instanceof DadosOpcaoMenuFinal ) {
                Enumeration e = ((DadosOpcaoMenuFinal)op).getEventos().getValor().elements();
                while ( e.hasMoreElements() ) {
                    DadosOpcaoAcesso dadoAcesso = (DadosOpcaoAcesso) e.nextElement();
                    OpcaoAcesso option = new OpcaoAcesso( false, dadoAcesso.getCodigo(), dadoAcesso.getDescricao());
                    option.setFlagEvento(true);
                    option.setFlagMacroOperacao(true);
                    option.setCodOpcaoFinalDoEvento( op.getCodigo() );
                    DefaultMutableTreeNode operacao = new DefaultMutableTreeNode(option);
                    top.add(operacao);
                } // while
            }
        } // while externo do top
    }


    /**
    * Desabilita botoes e nodes
    */
    public void desabilita() {
        this.setEnabled(false);
        tree.setEnabled(false);
        tree.repaint();
        tree.repaint();
        // Resizes the first child, which after montarArvore is the scroll pane, not the tree.
        this.getComponent(0).setSize(100, 100);
        CSIDebug.println("Desabilita CSITreePanel.");
    } // mth

    /**
    *
    * @return boolean
    */
    public boolean getAtivaEnter() {
        return false;
    } // mth

    public boolean getCriarCelulasEditaveis() {
        return criarCelulasEditaveis;
    } // mth

    /**
    * Retorna dado do controle
    * @return DadoVetor Objeto Dado.
    */
    public DadoVetor getDado(){
        DadoVetor resposta = new DadoVetor();
        Vector    opcoes   = new Vector();

        // Reading the model happens before the tree null check, so that check never protects this
        // line.
        DefaultMutableTreeNode obj = (DefaultMutableTreeNode)tree.getModel().getRoot();

        // Only the root's children are processed, since the root holds no OpcaoAcesso.
        if (tree != null) {
            for(int i=0; i < obj.getChildCount(); i++) {
                Object obj1= obj.getChildAt(i);
                processaNo(opcoes, obj1);
            } // end for
        } // end if

        resposta.setValor(opcoes);

        return resposta;
    } // mth

    /**
    * Verifica se o no pode ser exibido ou nao.
    * @param function String mneumonico da funcao.
    * @param user Chave objeto chave do usuario de acesso.
    * @param option DadosOpcaoMenu objeto com as opcoes de acesso.
    * @return boolean true se a funcao tem acesso a opcao.
    */

    private boolean getHabilitacao(String function, Chave user, DadosOpcaoMenu option){
        boolean resposta = false;
        Vector acessibilidades;
        AcessibilidadeOpcao acessOpcao;

        if (function == null) {
            return false;
        }
        // Returns true on the first accessibility entry whose function equals the given one; a
        // null option or list gives false. The user parameter is not consulted.
        if (    ((option != null) && (option.getAcessibilidade() != null)) ) {
            acessibilidades = option.getAcessibilidade().getValor();
            Enumeration enumeration = acessibilidades.elements();
            boolean done = false;
            while(enumeration.hasMoreElements() && !done){
                acessOpcao = (AcessibilidadeOpcao) enumeration.nextElement();
                    if( acessOpcao.getFuncao().equals(function) ){
                    resposta = true;
                    done     = true;
                }
            } // end while
        } // end if

        return resposta;
    } // mth

    /**
    * Verifica se o no pode ser exibido ou nao.
    * @param function String mneumonico da funcao.
    * @param user Chave objeto chave do usuario de acesso.
    * @param acessibilidade DadoVetor Objeto com acessibilidade
    * @return boolean true se a funcao tem acesso.
    */

    private boolean getHabilitacao(String function, Chave user, DadoVetor acessibilidade){
        boolean    resposta = false;
        Vector     vetorAcessib;
        AcessibilidadeOpcao acessOpcao;

        if (function == null) {
            return false;
        }

        // Same rule as the overload above, reading the accessibility list directly.
        if (acessibilidade != null ) {
            vetorAcessib = acessibilidade.getValor();
            Enumeration enumeration = vetorAcessib.elements();
            boolean done = false;
            while(enumeration.hasMoreElements() && !done){
                acessOpcao = (AcessibilidadeOpcao) enumeration.nextElement();
                if( acessOpcao.getFuncao().equals(function) ){
                    resposta = true;
                    done     = true;
                }
            } // end while
        } // end if
        return resposta;
    } // mth


    /**
    * Retorna o ultimo no selecionado
    * @return DefaultMutableTreeNode - no selecionado
    */
    public DefaultMutableTreeNode getLastSelectedPathComponent() {
        return ( (DefaultMutableTreeNode) getTree().getLastSelectedPathComponent() );
    }
    /**
    * Retorna o Parametro de Cliente
    * @return ParametrosCliente - Parametros do Cliente
    */
    private ParametrosCliente getParamsClient() {
        return paramsClient;
    }
    /**
    * Retorna o caminho da arvore na posicao informada
    * @return TreePath - caminho do no na posicao
    */
    public TreePath getPathForLocation( int x, int y ) {
        return getTree().getPathForLocation( x, y );
    }
    /**
    * sitCadastro
    * @return int
    */
    public int getSitCadastro() {
        return this.sitCadastro;
    } // mth
    
    /**
    * Retorna a situacao do Cadastro
    * @return int
    */
    public int getSitCampoNoCadastro() {
        return this.sitCadastro;
    } 
    
    public TelaInformeLimite getTelaInformeLimite() {
       return telaInformeLimite; 

    } // mth

    /**
    * Retorna a Arvore
    * @return JTree - arvore do painel
    */
    private JTree getTree() {
        return this.tree;
    }
    /**
    * Habilita botoes e nodes
    */
    public void habilita() {
        this.setEnabled(true);
        tree.setEnabled(true);
        tree.repaint();
        tree.repaint();
        this.getComponent(0).setSize(100, 100);
        CSIDebug.println("Habilita CSITreePanel.");
    }
    /**
    * Trata excessoes
    * @param exception - Excessao a ser tratada
    */
    private void handleException(Throwable exception) {
        if (errorManager != null) {
            errorManager.notificaErro(exception);
        }
    }
    public void inicializaTelaInformeLimite( CSIFrame frame, String titulo) {
        setTelaInformeLimite( new com.fensaro.components.gui.controleAcesso.TelaInformeLimite( frame, titulo ) );
    } // mth


    public void internacionalizaTelaInformeLimite(String lbValor, String txtBtnOK, String txtBtnLimpa, String txtBtnCancela) {
        getTelaInformeLimite().internacionaliza( lbValor, txtBtnOK, txtBtnLimpa, txtBtnCancela );
    }

   /**
    * Verifica se a opcao esta habilitada.
    * @param codigo - codigo da opcao ou do evento.
    * @param isEvento - indica se o codigo e de um evento.
    */
    private boolean isHabilitado( String codigo, boolean isEvento ) {
        // Callers must have loaded the no-access lists first; with them null this throws
        // NullPointerException.
        boolean retorno = false;
        if ( isEvento ) {
            retorno = !codsEventosSemAcesso.contains( codigo );
        }
        else {
          retorno = ! codsOpcoesSemAcesso.contains( codigo );
        }
        return retorno;
    } // mth

    /**
    * Indica se os valores podem ser editados
    * @return boolean true ou false
    */
    public boolean isPodeEditarValores() {
        return podeEditarValores;
    }

    /**
    * Limpa os campos
    */
    public void limpa() {
        // Rebuilds the tree from the last menus given to montarArvore, dropping all edits and
        // loaded access flags.
        montarArvore(opcoesMenus);
    }   // mth

    /**
    * Inicializa botoes e criar a Arvore
    */
    public void montarArvore( DadoVetor d ) {
        // A null menu vector leaves the current tree unchanged.
        if (d != null) {
            // The function is cleared because the new tree carries no access flags until
            // carregaAcessibilidade runs again.
            this.function   = null;

            this.opcoesMenus = d;

            // The old scroll pane is removed before the new one is added, so the panel always
            // holds a single component.
            this.removeAll();
            this.setLayout( new BorderLayout() );
            tree = new JTree(criaArvore(opcoesMenus));


            ElementoOpcaoMenuImg2   elemento;
            // Without client parameters, images come from a fixed local folder; otherwise from the
            // client's image URL.
            if(  this.getParamsClient() == null ) {
                elemento = new ElementoOpcaoMenuImg2( "c:\\p2k\\bin\\imagens\\pastafechada.gif", "c:\\p2k\\bin\\imagens\\pastaberta.gif");
            } else {
                elemento = new ElementoOpcaoMenuImg2( this.getParamsClient().getUrlImagens() + "pastafechada.gif", this.getParamsClient().getUrlImagens() + "pastaberta.gif");
            }
            EditorOpcaoAcessoImg    check   = new EditorOpcaoAcessoImg("Teste", true);

            if(  this.getParamsClient() == null ) {
                check.setCaminhoImagem("c:\\p2k\\bin\\imagens\\pastaberta.gif");
            } else {
                check.setPastaAberta(this.getParamsClient().getUrlImagens() + "pastaberta.gif");
                check.setPastaFechada(this.getParamsClient().getUrlImagens() + "pastafechada.gif");
                check.setCaminhoImagem(this.getParamsClient().getUrlImagens() + "pastaberta.gif");
            }
            check.setSize(300, 40);
            check.setBackground(Color.white);
            check.setForeground(Color.blue);
            check.setOpaque(true);
            check.setText("Texto longo longo longo longo longo longo longo longo longo");
            // The limit dialog must be created with inicializaTelaInformeLimite before this call
            // to be passed to the editor; otherwise the editor receives null.
            check.setTelaLimite(  getTelaInformeLimite() );

            check.setFlagPodeEditarValores( isPodeEditarValores() );

            EditorOpcaoMenuImg editor  = new EditorOpcaoMenuImg( check);

            editor.setCelulaEditavel( getCriarCelulasEditaveis() );

            try {
                ComponentUI ui = tree.getUI();
                if (ui instanceof BasicTreeUI) {
                    // Altera o tamanho da linha
                    setEspacamentoLinha(24);
                    if(  this.getParamsClient() == null ) {
                        ((BasicTreeUI)ui).setExpandedIcon(new ImageIcon(new CSIImage("c:\\p2k\\bin\\imagens\\nomenos.gif").getImage()));
                        ((BasicTreeUI)ui).setCollapsedIcon(new ImageIcon(new CSIImage("c:\\p2k\\bin\\imagens\\nomais.gif").getImage()));
                    } else {
                        ((BasicTreeUI)ui).setExpandedIcon(
                            new ImageIcon(new CSIImage(this.getParamsClient().getUrlImagens() + "nomenos.gif").getImage()));
                            ((BasicTreeUI)ui).setCollapsedIcon(
                            new ImageIcon(new CSIImage(this.getParamsClient().getUrlImagens() + "nomais.gif").getImage()));
                    }
                }
            } catch(Exception e){
            e.printStackTrace();
            }

            // CellRenderer
            tree.setCellRenderer(elemento);
            // CellEditor
            tree.setCellEditor(editor);
            // Habilita a Edicao da arvore
            tree.setEditable(true);
            // Esconde a raiz
            tree.setRootVisible( false );
            // Mostra os controles de expansao dos nos principais
            tree.setShowsRootHandles( true );

            // Mostra as linhas entre os nos
            tree.putClientProperty("JTree.lineStyle", "Angled");

            // Expande todos os nos
            for (int i=0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }

            // Recolhe todos os nos, de baixo para cima
            for (int i=tree.getRowCount()-1; i>=0; i--) {
                    tree.collapseRow(i);
            }

            tree.repaint();

            JScrollPane painel = new JScrollPane(tree);
            painel.repaint();
            this.add(painel, BorderLayout.CENTER);

            // function and user stay null until carregaAcessibilidade is called.
            function   = null;
            user = null;
        }
    } // mth

    /**
    * Adiciona ao vetor a opcao de acesso do no e, recursivamente, a de seus filhos.
    */
    private void processaNo(Vector dado, Object obj) {
        DefaultMutableTreeNode    no;
        DadoOpcaoVetorOpcaoAcesso opc;
        Object                    obj2;

        no  = (DefaultMutableTreeNode)obj;
        opc = new DadoOpcaoVetorOpcaoAcesso();
        opc.setValor((OpcaoAcesso)no.getUserObject());
        dado.addElement(opc);

        if (!no.isLeaf()) {
            for (int i = 0; i < tree.getModel().getChildCount(obj); i++){
                obj2 = tree.getModel().getChild(obj, i);
                processaNo(dado, obj2);
            }
        }
    } // mth

    /**
    * Redesenhar o componente Renderer
    * @param no - no a ser pintado
    */
    private void repintar(DefaultMutableTreeNode no) {
        // Only leaves whose user object is a component are repainted; tree nodes here hold
        // OpcaoAcesso, so this matches only other content.
        if ( no.isLeaf() && no.getUserObject() instanceof JComponent ) {
            ((JComponent)no.getUserObject()).repaint();
        }

        for (int i = 0; i < no.getChildCount(); i++) {
            repintar( (DefaultMutableTreeNode)no.getChildAt(i) );
        }
    }

    /**
    * Controle recebe gerenciador de excessao
    * @param manager - listener de excessao
    */
    public void setBeanErrorManager(BeanErrorManagerListener manager) {
        errorManager = manager;
    }

    /**
    * Seta celula como Editavel
    */
    public void setCelulasEditaveis(boolean valor) {
        // The cast runs before the instanceof test, so a different editor type throws
        // ClassCastException and a null editor skips the block.
        EditorOpcaoMenuImg editor =   ( EditorOpcaoMenuImg ) getTree().getCellEditor();

        if ( editor instanceof EditorOpcaoMenuImg) {
            editor.setCelulaEditavel( valor );
            getTree().setCellEditor(  editor );
        } // fi
    } // mth

    /**
    * Seta a celula Editavel
    */
    public void setCriarCelulasEditaveis(boolean valor) {
        criarCelulasEditaveis = valor;
    }

    /**
    * Seta o Espacamento na Arvore
    * @param espacamento - altura de cada linha
    */
    public void setEspacamentoLinha(int espacamento) {
        tree.setRowHeight(espacamento);
    }

    /**
    * Flag
    */
    public void setFlagPodeEditarValores(boolean valor) {
        podeEditarValores = valor;
    }

    /**
    * Seta Opcoes do Menu
    * @param opcoesMenus - opcoes de menu da arvore
    */
    private void setOpcoesMenu(DadoVetor opcoesMenus) {
        this.opcoesMenus = opcoesMenus;
    }

    /**
    * Seta Parametros do Cliente
    * @param param - Parametros do Cliente
    */
    public void setParamsClient(ParametrosCliente param) {
        paramsClient = param;
    }

    //    Seta a situacao do cadastro
    public void setSitCadastro( int newSitCadastro ) {
        this.sitCadastro = newSitCadastro;
    } // mth

    private void setTelaInformeLimite( TelaInformeLimite tela ) {
         this.telaInformeLimite = tela;

    } // mth


    /**
    * Seta a Arvore
    * @param arvore - Arvore a ser setada
    */
    private void setTree(JTree arvore) {
        this.tree = arvore;
    }

    //    Seta o valor default (sem efeito)
    public void setValorDefault( Object valor ) {
    }
    
}
