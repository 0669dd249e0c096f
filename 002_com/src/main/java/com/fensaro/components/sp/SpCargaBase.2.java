/*
 * Lazily builds one shared loader that, on first access, registers this host and its messaging
 * port in the EP instance repository, restores or creates the persisted load-control object,
 * watches cargabase.properties and starts a pool of worker threads that stay alive for the
 * process. The control object, object file, watcher and worker array are static and shared by
 * every caller. geraBaseProdutos picks which registers to write from that control state, and
 * incluiProdutos copies one store's products in batches of 1000 inside an outer transaction on the
 * EP database. The static initializers dereference instancia, so it must be assigned before they
 * run.
 */
package com.fensaro.components.sp;
import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.constantes.CADConfigBdCampanhas;
import com.fensaro.info.constantes.CADConfigBdEventosRecebimento;
import com.fensaro.info.constantes.CADConfigBdItemKitNCM;
import com.fensaro.info.constantes.CADConfigBdLojas;
import com.fensaro.info.constantes.CADConfigBdProdutoSemDesconto;
import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.constantes.CADConfigBdRelacionamentosProduto;
import com.fensaro.info.constantes.CADConfigBdTipoDesconto;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.ep.InstanciaEP;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.produtos.MontaProduto;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacional.ep.RepositorioInstanciaEP;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Profiler;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;
import com.fensaro.util.arquivoDeObjetos.ExcecaoErroAcessoArquivo;
import com.fensaro.util.properties.PropertiesFileWatcher;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Its single instance is reached only through getInstance, because both constructors are private.
 */
public class SpCargaBase extends SP {
    /**
     * Receives per-store progress and cancellation text during product import.
     */
    private MonitorStatusCargaBase monStatusCargaBase;
    /**
     * Key looked up in Mensagens to get the status text shown when an import is cancelled.
     */
    private static String STATUS_CB_CANCELAMENTO = "STATUS_CB_CANCELAMENTO";
    private String nomeCadastro;
    private boolean geraBaseOp = false;
    private String lojaAuxiliar;
    private MontaProduto montaProduto;
    
    private CADBancoProdutos bancoProdutos;
    /**
     * Assigned once by getInstance under the class lock and read by the static initializers.
     */
    private static SpCargaBase instancia;
    /**
     * Object file controle_carga.dat, holding the control object under the key "infcrg".
     */
    protected static ArquivoDeObjetos persistencia;
    /**
     * Stays null when the watcher cannot be created, so readers must check it first.
     */
    private static PropertiesFileWatcher pwCargaBase;
    private boolean importaGarantiaTodasLojas = false;
    /**
     * Sized from NUM_THREADS_PROC_CARGA_BASE, or 3 when that value is absent or not numeric.
     */
    private static ThreadGeraArquivoCarga[] threadsLoja;
    private static ControleCargaBase controleCargaBase;
    private static RepositorioInstanciaEP repositorioInstanciaEP;
    
    /**
     * When the CargaBase constants lack IMPORTA_GARANTIA_POR_TODAS_LOJA, the flag keeps its
     * default false. parseBoolean also yields false for any text other than "true" in any letter
     * case.
     */
    private SpCargaBase() throws ExcecaoConfiguracaoInvalida {
        this.monStatusCargaBase = MonitorStatusCargaBase.getMyInstance();        
        setSaidaMensagens(2);
        try {
            ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("CargaBase");
            this.importaGarantiaTodasLojas = Boolean.parseBoolean(constConfigParamsP2k.getDescricao("IMPORTA_GARANTIA_POR_TODAS_LOJA"));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("SpCargaBase -> liberaBase -> nao ha constante  TODAS_LOJAS no arquivo CargaBase");
            System.out.println("SpCargaBase -> liberaBase -> nao ha constante CADASTROS_REL_PRODS_CONSIDERADOS no arquivo CargaBase");
        }
        
    }

    /**
     * The configuration read by getInstance is passed in, but construction is delegated entirely
     * to the no-argument constructor.
     */
    private SpCargaBase(ConfComponente componente) throws ExcecaoConfiguracaoInvalida {
        this();
    }

    /**
     * Synchronized, so concurrent first calls create the instance, threads and control file only
     * once. Later calls just return the stored instance.
     */
    public static synchronized SpCargaBase getInstance() throws ExcecaoConfiguracaoInvalida, ExcecaoLocal{
        if(instancia == null){
            
            TemplateConfSpServers template = new TemplateConfSpServers();
            // Assigned before the helpers below, because inicializaControleCarga and
            // inicializaThreadsCarga call methods on instancia.
            instancia = new SpCargaBase(template.readConfSpServers());
            
            // On failure only a log line is written. The null repository then makes the
            // registration block below fail inside its own catch, so startup goes on without
            // registering.
            try {
                repositorioInstanciaEP = FabricaDALEP.getCadastroInstanciaEP();
            } catch (Exception e1) {
                CSIDebug.println("Erro ao criar repositório de instâncias do ep!");
                CSIDebug.println(e1);
            }
            
            try {
                String hostName = InetAddress.getLocalHost().getHostName();
                String endereco = InetAddress.getLocalHost().getHostAddress();
                // The local messaging service identifier is read as the port. A non-numeric
                // identifier throws here and is caught below.
                int porta = Integer.parseInt(ControladorDeMensagens.getInstanciaControladorDeMensagens().getServicoLocal().getIdentificadorServico());
                // Looks up the host name first, then the IP address. A new record is inserted
                // under the host name when neither matches. An existing record is rewritten only
                // when its stored port differs, e.g. "8080" stored and 9090 now gives an update to
                // "9090".
                InstanciaEP instanciaEP = repositorioInstanciaEP.buscaInstancia(hostName);
                if(instanciaEP == null){
                    instanciaEP = repositorioInstanciaEP.buscaInstancia(endereco);
                }
                if(instanciaEP == null){
                    instanciaEP = new InstanciaEP();
                    
                    instanciaEP.setServico(new Servico(new Host(hostName), porta+""));
                    repositorioInstanciaEP.insereInstancia(instanciaEP);
                } else {
                    if((!(instanciaEP.getServico().getIdentificadorServico().equals(porta+"")))){
                        instanciaEP.getServico().setIdentificadorServico(porta+"");
                        repositorioInstanciaEP.atualizaInstancia(instanciaEP);
                    }
                }
            } catch (Exception e) {
                CSIDebug.println("Erro no cadastramento/atualização da instância do EP!");
                CSIDebug.println(e);
            }
            
            // The control state is restored before the workers start. It may already resume a
            // pending base generation.
            inicializaControleCarga();
            // A relative path, so it resolves against the process working directory.
            File pCargaBase = new File("cargabase.properties");
            try {
                pwCargaBase = new PropertiesFileWatcher(pCargaBase);
            } catch (IOException e) {
                CSIDebug.println("Erro ao criar PropertiesWatcher para carga de base!");
                CSIDebug.println(e);
            }
            
            // Returns only after every worker has reported ready.
            inicializaThreadsCarga();
        }
        return instancia;
    }
    
    /**
     * Returns 0 when the watcher is missing, the key is absent or the value is not an integer. For
     * example, "5" gives 5 and "abc" gives 0.
     */
    private int getQuantidadeMaximaErros(String cadastro){
        int retorno = 0;
        if(pwCargaBase != null){
            String valor = pwCargaBase.getProperty(cadastro);
            if(valor != null){
                try {
                    retorno = Integer.parseInt(valor);
                } catch (Exception e) {
                }
            }
        }
        
        return retorno;
    }

    /**
     * Runs only while no control object is loaded. If the object file cannot be opened, it is
     * deleted and recreated empty, which leads to a fresh control object below.
     */
    private static void inicializaControleCarga() throws ExcecaoErroAcessoArquivo, ExcecaoLocal {
        if(controleCargaBase == null){
            try {
                persistencia = new ArquivoDeObjetos("controle_carga.dat");
            } catch (ExcecaoErroAcessoArquivo e) {
                instancia.logger("SpCargaBase::inicializaControleCarga() -> Erro ao recuperar arquivo de controle, recriando...",e);
                new File("controle_carga.dat").delete();
                persistencia = new ArquivoDeObjetos("controle_carga.dat");
            }
            
            // An empty file means no earlier run, so a new control object is stored. Otherwise the
            // saved one is reloaded.
            if(persistencia.estaVazia()){
                controleCargaBase = new ControleCargaBase();
                persistencia.insereObjeto("infcrg", controleCargaBase);
            } else {
                controleCargaBase = (ControleCargaBase) persistencia.recuperaObjeto("infcrg");
            }
            
            // Refreshes the register list and processing list on the loaded control object before
            // any generation starts.
            controleCargaBase.recuperaListaCadastros();
            controleCargaBase.recuperaListaDeProcessamento();
            
            // The base-model flag is reset to false on every start. Generation is resumed only
            // when the restored control says a base was still being processed.
            controleCargaBase.setGerandoBaseModelo(false);
            instancia.inicializaThreadBaseModelo();
            if(controleCargaBase.isProcessandoBase()){
                instancia.logger("SpCargaBase::inicializaControleCarga() -> Existe trabalho pendente, iniciando geração de base...");
                instancia.notificaGeracaoBaseModelo(true);
            }
        }
    }
    
    /**
     * Gathers the database locations for every register kind, each tagged "geral", and hands the
     * same list to every worker.
     */
    private static void inicializaThreadsCarga() throws ExcecaoLocal {
        ArrayList listaArquivosBanco = new ArrayList();
        listaArquivosBanco(listaArquivosBanco, CADConfigBdProdutos.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdRelacionamentosProduto.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdLojas.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdCampanhas.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdEventosRecebimento.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdTipoDesconto.getDescricao("url"),"geral");
        listaArquivosBanco(listaArquivosBanco, CADConfigBdProdutoSemDesconto.getDescricao("url"),"geral");
        String urlBancoItemKit = CADConfigBdItemKitNCM.getDescricao("url");
        //Quando o caminho eh uma URL(IP), eh necessario coloar barra invertida.
        if(urlBancoItemKit.lastIndexOf("//")>0)
            urlBancoItemKit = urlBancoItemKit.replaceAll("//","\\\\");
        listaArquivosBanco(listaArquivosBanco, urlBancoItemKit,"geral");

        
        ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGerais");
        int numThreads = -1;
        try { 
            numThreads = Integer.parseInt(constConfigParamsP2k.getDescricao("NUM_THREADS_PROC_CARGA_BASE"));
        } catch (Exception e) {
            numThreads = 3;
        }
        threadsLoja = new ThreadGeraArquivoCarga[numThreads];
        for(int i=0;i<numThreads;i++){
            // Worker numbers start at 1, and each worker gets the shared instance and the same
            // file list.
            threadsLoja[i] = new ThreadGeraArquivoCarga(instancia, listaArquivosBanco, (i+1));
            threadsLoja[i].start();
        }
        // aguarda todas as threads ficarem prontas
        boolean pronto;
        // Polls every 50 ms and ANDs every worker's ready flag, so one worker that is not ready
        // keeps the loop going.
        do{
            try {
                Thread.sleep(50);
            } catch (Exception e) {}
            pronto = true;
            for(int i=0;i<numThreads;i++) pronto &= threadsLoja[i].isPronta();
        } while(!pronto);
    }
    
    /**
     * Calls finalizar on every worker created by inicializaThreadsCarga.
     */
    private static void finalizaThreadsLoja(){
        for(int i=0; i<threadsLoja.length; i++){
            threadsLoja[i].finalizar();
        }
    }
    private void setGeraBaseOp(boolean indGeraBaseOp){
        this.geraBaseOp = indGeraBaseOp;
    }
    
    /**
     * A full load accepts every register code. Otherwise the code must be in the control's
     * register list. With a partial list of [155], code 5 gives false and 155 gives true.
     */
    private boolean verificaGeracaoCadastro(int codigoCadastro) {
        return controleCargaBase.isCargaCompleta() || controleCargaBase.getListaCadastros().contains(new Integer(codigoCadastro));
    }
    
    private void geraBaseProdutos(String loja, boolean insereInformacoesLegadoOO) throws Exception {
        logger("SpCargaBase::geraBaseProdutos() -> inicio da geracao da base de produtos");
        
        // Functions are written when either register 5 or register 155 is selected.
        if(verificaGeracaoCadastro(5) || verificaGeracaoCadastro(155)){
        	CSIDebug.println("SpCargaBase:: geraBaseProdutos():: FUNCOES");
            incluiFuncoes();
        }
        if(verificaGeracaoCadastro(155)){
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: MOEDAS");
        	incluiMoedas();
        	
        	CSIDebug.println("SpCargaBase:: geraBaseProdutos():: INCLUI FORMAS SEM PLANOS");
        	// incluiFormas runs both before and after incluiPlanos, so any new step must keep
        	// plans between the two calls.
        	incluiFormas();
        	
        	CSIDebug.println("SpCargaBase:: geraBaseProdutos():: PLANOS");
        	incluiPlanos();
        	
        	CSIDebug.println("SpCargaBase:: geraBaseProdutos():: ALTERA FORMAS COM OS PLANOS");
        	incluiFormas();
        }
        
        // Only a full load writes the rest. A partial load stops after functions, currencies,
        // forms and plans.
        if(controleCargaBase.isCargaCompleta()){
        	
            // Users, products and composite products are written only when the caller asks for the
            // legacy data.
            if(insereInformacoesLegadoOO){
                CSIDebug.println("SpCargaBase:: geraBaseProdutos():: USUARIOS");
            	incluiUsuarios();
            }
            
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: LAYOUT IMPRESSAO");
        	incluiLayoutsImpressao();
        	CSIDebug.println("SpCargaBase:: geraBaseProdutos():: UND EMB");
            incluiUnidadeEmbalagem();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: UND QTD");
            incluiUnidadeQuantidade();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: BANCOS");
            incluiBancos();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: LOCAL FISCAL");
            incluiLocaisFiscais();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: PERC IMP");
            incluiPercentuaisImposto();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: NAT OPER");
            incluiNaturezaOperacao();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: FIG FISC");
            incluiFigurasFiscal();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: CAT FISC");
            incluiCategoriaFiscal();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: NIVEL MERC");
            incluiNiveisMercadologicos();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: MERC");
            incluiMercadologicos();
            CSIDebug.println("SpCargaBase:: geraBaseProdutos():: TIPO PROD");
            incluiTipoProduto();
            
            if(insereInformacoesLegadoOO){
                CSIDebug.println("SpCargaBase:: geraBaseProdutos():: PRODUTOS");
                incluiProdutos(loja);
                CSIDebug.println("SpCargaBase:: geraBaseProdutos():: Produtos Compostos");
                incluiRelProdutoComposto(loja);
            }
        }
        logger("SpCargaBase::geraBaseProdutos() -> fim da geracao da base de produtos");
    }
    
    /**
     * Imports one store's products, one record at a time, through montaProduto. An outer EP
     * transaction covers the whole run, and bancoProdutos transactions cover batches of 1000.
     * Errors are logged, not thrown.
     */
    private void incluiProdutos(String loja) {
        Profiler.getInstance().start("SpCargaBase.incluiProdutos");

        logger("SpCargaBase::incluiProdutos() -> incluiProdutos(" + loja + ")");
        // Cancellation is checked against lojaAuxiliar, not the loja parameter, both here and
        // inside the loop.
        if (continuaProcessamento(this.lojaAuxiliar))
       {
            monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, "Início da geração de cadastro de Produtos...");

            int qtdProcessados = 0;
            int qtdMigrados = 0;
            int qtdErros = 0;
            long t1 = 0;
            long t2 = 0;
            try {
                zerarContadoresRegistros();
                String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_PRODUTOS");
                setNomeCadastro(nomeCadastro);
                t1 = System.currentTimeMillis();

                // The outer transaction stays open until the loop ends, and is then committed or
                // rolled back as a whole.
                FabricaDALEP.getBancoEP().beginTransaction(6);

                String mensagem = Mensagens.getDescricao("CARGA_BASE_BUSCA_PRODUTOS");
                imprimirMensagem(mensagem);
                IteratorConsultaRelacional itProdutos = FabricaDALEP.getCadastroProduto().buscaPorLoja(loja);

                boolean emTrans = false;

                // Ends when the products run out or when the store's processing is cancelled,
                // which is checked before each record.
                while (itProdutos.hasNext() && continuaProcessamento(this.lojaAuxiliar)){

                    CSIDebug.println("SpCargaBase:: incluiProdutos():: qtd processados: " + qtdProcessados);
                    // A new batch starts at counts 0, 1000, 2000 and so on, and the previous batch
                    // is committed first. For 2500 products, commits happen at 1000 and 2000, and
                    // the last 500 are committed after the loop.
                    if(qtdProcessados % 1000 == 0){
                        if(emTrans) {
                            logger("SpCargaBase::incluiProdutos() -> Parcial Produtos Processados:: "+qtdProcessados);
                            bancoProdutos.commitTransaction();
                            emTrans = false;
                        }
                        bancoProdutos.beginTransaction(7);
                        emTrans = true;
                    }

                    DadosGerais dado = (DadosGerais)itProdutos.next();
                    montaProduto.inclui(dado);
                    qtdMigrados++;
                    exibirMensagemProgresso(1);

                    qtdProcessados++;
                }


                // On cancellation the open batch and the outer transaction are rolled back.
                // Rollback errors are swallowed so the cancellation status is still published.
                if (!continuaProcessamento(this.lojaAuxiliar)) {
                    try{        
                        bancoProdutos.rollbackTransaction();
                        FabricaDALEP.getBancoEP().rollbackTransaction();
                    }catch(Exception e2){}
                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(SpCargaBase.STATUS_CB_CANCELAMENTO));
                } else {
                    // The last, partial batch is committed only when one is open, and the outer EP
                    // transaction is committed after it.
                    if(emTrans)
                        bancoProdutos.commitTransaction();
                    FabricaDALEP.getBancoEP().commitTransaction();
                }
                t2 = System.currentTimeMillis();
                exibirMensagemTermino();
            } catch (Exception e) {
                try {
                    FabricaDALEP.getBancoEP().rollbackTransaction();
                } catch (Exception e2) {
                }
                try{            
                    bancoProdutos.rollbackTransaction();
                }catch(Exception e1){}
                try{            
                    bancoProdutos.rollbackTransaction();
                   
                }catch(Exception ee){}
                logger("SpCargaBase::incluiProdutos() -> ERRO CONVERTENDO");
                logger(e);
            }
            // Integer division gives whole seconds, e.g. 2999 ms is logged as 2.
            logger("SpCargaBase::incluiProdutos() -> TEMPO TOTAL: " + ((t2 - t1) / 1000) + " Segundos");
            logger("SpCargaBase::incluiProdutos() -> fim - QTD Migrados: " + qtdMigrados);
            logger("SpCargaBase::incluiProdutos() -> fim - QTD Erros: " + qtdErros);
        } else {
            logger("SpCargaBase::incluiProdutos() -> Processo Cancelado");
        }
    }
}
