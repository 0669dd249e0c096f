/*
 * Builds a store's database files while reporting progress to a status monitor. There are two
 * builds: a campaign base, and a parameterization base made of store, partial product and
 * component-configuration databases. Each public entry point rejects a store the monitor already
 * has in processing with EX49. Otherwise it registers the store, clears the store's database
 * files, builds data-access objects over them, runs the generation steps, shuts the databases
 * down, and deregisters the store in a finally block. continuaProcessamento(lojaAuxiliar) is
 * checked between steps, so a cancellation skips the remaining steps and makes the finally block
 * clear the files again. Helpers insert component groups inside transactions and copy a menu
 * option tree recursively.
 */
package com.fensaro.components.sp;
import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.constantes.CADConfigBdConfComponente;
import com.fensaro.info.constantes.CADConfigBdLojas;
import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.MontaLoja;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.MontaMoeda;
import com.fensaro.info.opcoesMenu.MontaOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.MontaConfComponente;
import com.fensaro.info.parametrizacoes.MontaGrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.services.dal.campanhas.CADBancoCampanhas;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.confComponente.CADGrupoComponentes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.lojas.CADLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.currency.CADMoedas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class SpCargaBase extends SP {

    /**
     * Per-store run registry: isEmProcessamento checks it, cadastraProcCargaBAse adds a store,
     * atualizaStatusProcCargaBase sets its status text and removeProcCargaBase drops it.
     */
    private MonitorStatusCargaBase monStatusCargaBase;
    /**
     * Message key resolved through Mensagens.getDescricao for the status shown after a cancelled
     * run.
     */
    private static String STATUS_CB_CANCELAMENTO = "STATUS_CB_CANCELAMENTO";
    private MontaOpcaoMenu montaOpcaoMenu;
    /**
     * While false, liberaBaseCampanha calls excluiBaseOperacoes once the campaign base is
     * generated.
     */
    private boolean geraBaseOp = false;
    /**
     * Store of the run in progress. Every continuaProcessamento check, including the ones in the
     * finally blocks, reads this field rather than a method argument. The two synchronized entry
     * points set it first, so two runs on one instance cannot overwrite it midway.
     */
    private String lojaAuxiliar;

    private CADBancoProdutos bancoProdutos;
    private CadastroUsuarios cadastroUsuario;
    private CADBancoLojas bancoLojas;
    private CadastroLoja cadastroLoja;
    private MontaLoja montaLoja;
    private String atribsBaseLojas[] = new String[2]; // index 0 = diretorio   index 1 = arquivo da base de dados
    /**
     * Same directory and file-name layout as atribsBaseLojas; limpaBasesParametrizacoes replaces
     * it with the store-specific values.
     */
    private String[] atribsBaseProdutos = new String[2];
    private CadastroMoedas cadastroMoeda;

    private CADBancoCampanhas bancoCampanhas;

    private MontaMoeda montaMoeda;

    /**
     * Directory and database name of the component-configuration base, filled by
     * limpaBasesParametrizacoes and read by inicializaMontasParametrizacoes.
     */
    private String[] atribsBaseConfComponentes = new String[2];
    private CADBancoConfComponente bancoConfcomponente;
    private CadastroConfComponentes cadastroConfComponentes;
    private CadastroGrupoComponentes cadastroGrupoComponentes;
    private MontaConfComponente montaConfComponente;
    private MontaGrupoComponente montaGrupoComponente;

    /**
     * Message key for the status shown while component groups are being inserted.
     */
    private static String STATUS_CB_GRUPO_COMPONENTES = "STATUS_CB_GRUPO_COMPONENTES";

    /**
     * Copies component groups into the component-configuration database through
     * montaGrupoComponente, using the montas built by inicializaMontasParametrizacoes. With a null
     * codLoja it loads every group; otherwise it searches by the store key with an empty
     * description.
     */
    private void incluiGrupoComponentes(String codLoja)
    {
        logger("SpCargaBase::incluiGrupoComponentes() -> inicio");
        if (continuaProcessamento(lojaAuxiliar))
        {
            monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(SpCargaBase.STATUS_CB_GRUPO_COMPONENTES));
            int qtdMigrados = 0;
            int qtdErros = 0;
            try
            {
                Collection grupoComponentes = null;
                if (codLoja == null)
                {
                    grupoComponentes = FabricaDALEP.getCadastroGrupoComponente().busca();
                }
                else
                {
                    grupoComponentes = FabricaDALEP.getCadastroGrupoComponente().buscaPorLojaDescricao("", new ChaveString(codLoja), 1, 10000);
                }
                // Both transactions are opened before any insert, so the groups are committed
                // together only after the whole list has been processed.
                bancoConfcomponente.beginTransaction(7);
                bancoLojas.beginTransaction(6);

                Iterator iterator = grupoComponentes.iterator();
                // Cancellation is rechecked before each group, so a cancel can stop the loop
                // partway through the list.
                while (iterator.hasNext() && (continuaProcessamento(lojaAuxiliar)))
                {
                    GrupoComponente grupoComponente = (GrupoComponente) iterator.next();

                    DadosGerais dados = grupoComponente.getDados();
                    // A group that fails to insert is counted in qtdErros and logged, and the loop
                    // moves on to the next group.
                    try
                    {
                        montaGrupoComponente.inclui(dados);
                        qtdMigrados++;
                    }
                    catch (Exception e)
                    {
                        qtdErros++;
                        e.printStackTrace();
                        logger("SpCargaBase::incluiGrupoComponentes() -> ERRO CONVERTENDO: " + grupoComponente.getChave());
                        logger(e);
                    }
                }
                // On cancellation the component-database transaction is rolled back, any rollback
                // error is ignored, and the status shows the cancellation message.
                if (!continuaProcessamento(lojaAuxiliar))
                {
                    try
                    {
                        bancoConfcomponente.rollbackTransaction();
                    }
                    catch (Exception e)
                    {
                    }
                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(SpCargaBase.STATUS_CB_CANCELAMENTO));
                }
                else
                {
                    // Reached only when the loop consumed the whole list without a cancellation.
                    bancoConfcomponente.commitTransaction();
                    bancoLojas.commitTransaction();
                }
            }
            catch (Exception e)
            {
                // Failures from the search, the transaction calls or the commits end here. Both
                // transactions are rolled back, rollback errors are ignored, and nothing is
                // rethrown, so the caller learns of the failure only through the log.
                logger("SpCargaBase::incluiGrupoComponentes() -> ERRO CONVERTENDO");
                logger(e);
                try
                {
                    bancoConfcomponente.rollbackTransaction();
                    bancoLojas.rollbackTransaction();
                }
                catch (Exception ee)
                {
                }
            }
            // The counts cover only the groups handled before a failure or cancellation.
            logger("SpCargaBase::incluiGrupoComponentes() -> fim - QTD Migrados: " + qtdMigrados);
            logger("SpCargaBase::incluiGrupoComponentes() -> fim - QTD Erros: " + qtdErros);
        }
        else
        {
            logger("SpCargaBase::incluiGrupoComponentes() -> Processo Cancelado");
        }
    }

    /**
     * Opens the store, product and component-configuration databases from the paths in the
     * atribsBase arrays, so limpaBasesParametrizacoes must run first. The cadastro and monta
     * objects are then built over those databases. Order matters: cadastroLoja and cadastroMoeda
     * must exist before the component montas that receive them.
     */
    private void inicializaMontasParametrizacoes(String loja) throws ExcecaoCADFatal
    {
        CSIDebug.println("SpCargaBase -> inicializaMontasComponente -> inicio");
        CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando banco de lojas...");
        bancoLojas = new CADBancoLojas(atribsBaseLojas[0], atribsBaseLojas[1]);
        cadastroLoja = new CadastroLoja(new CADLojas(bancoLojas));
        montaLoja = new MontaLoja(cadastroLoja, null, cadastroUsuario);

        CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando Banco de produtos...");
        bancoProdutos = new CADBancoProdutos(atribsBaseProdutos[0], atribsBaseProdutos[1]);
        cadastroMoeda = new CadastroMoedas(new CADMoedas(bancoProdutos));
        montaMoeda = new MontaMoeda(cadastroMoeda, null);

        CSIDebug.println("SpCargaBase -> inicializaMontas -> inicializando banco de conf componente...");
        bancoConfcomponente = new CADBancoConfComponente(atribsBaseConfComponentes[0], atribsBaseConfComponentes[1]);
        cadastroConfComponentes = new CadastroConfComponentes(new CADComponentes(bancoConfcomponente));
        cadastroGrupoComponentes = new CadastroGrupoComponentes(new CADGrupoComponentes(bancoConfcomponente));
        montaConfComponente = new MontaConfComponente(cadastroConfComponentes, cadastroMoeda, cadastroGrupoComponentes, cadastroLoja);
        montaGrupoComponente = new MontaGrupoComponente(cadastroGrupoComponentes, cadastroConfComponentes, cadastroLoja);
        CSIDebug.println("SpCargaBase -> inicializaMontasComponente -> fim");
    }

    /**
     * Generates the campaign base for one store. A store already in processing is refused with
     * EX49 before anything is registered. Otherwise the store stays registered in the monitor
     * until the finally block removes it, whether the run succeeds, fails or is cancelled.
     */
    public synchronized void liberaBaseCampanha(String loja) throws ExcecaoLocal
    {

        Exception e;
        lojaAuxiliar = loja;
        boolean ljEmProcessamento = monStatusCargaBase.isEmProcessamento(loja);
        logger("SpCargaBase::liberaBaseComercial() -> inicio da geracao de base");
        logger("SpCargaBase::liberaBaseComercial() -> ljEmProcessamento - " + ljEmProcessamento);
        if (ljEmProcessamento)
        {
            logger("SpCargaBase::liberaBaseComercial() -> SP JA ESTA GERANDO BASE...");
            throw new ExcecaoLocal("EX49");
        }
        else
        {
            // Registration happens after the check, so the EX49 path never reaches the finally
            // block's removal.
            monStatusCargaBase.cadastraProcCargaBAse(loja);
            try
            {
                //limpa bases
                monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_LIMPA_BASES"));
                limpaBases(loja);
                // Only the status text depends on cancellation here; inicializaMontas runs either
                // way.
                if (continuaProcessamento(lojaAuxiliar))
                {
                    monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_INIT_CADASTROS"));
                }
                inicializaMontas(loja);

                // Each run ends with bancoCampanhas.shutdown(), so an instance reused for a later
                // store must reopen the campaign database before generating.
                if ((this.bancoCampanhas != null) && (this.bancoCampanhas.isOpened() == false))
                {
                    this.bancoCampanhas.reopen();
                }

                marcarInicio();
                setLojaEmExecucao(loja);

                if (continuaProcessamento(lojaAuxiliar))
                {
                    geraBaseCampanha(loja);
                }

                // The campaign database is shut down even when a cancellation skipped
                // geraBaseCampanha.
                bancoCampanhas.shutdown();

                if (geraBaseOp == false)
                {
                    excluiBaseOperacoes();
                }
                System.gc();
                monStatusCargaBase.atualizaStatusProcCargaBase(loja, "Processo finalizado com sucesso...");
            }
            catch (Exception e1)
            {
                // On error the database is shut down, the error status is recorded, and the cause
                // is rethrown inside an ExcecaoLocal that keeps its message.
                e = e1;
                CSIDebug.println("SpCargaBase -> liberaBase -> ERRO NA GERACAO");
                e.printStackTrace();
                bancoCampanhas.shutdown();

                monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_ERRO"));
                throw new ExcecaoLocal(e.getMessage(), e);
            }
            finally
            {
                //Limpa as bases se o processo foi cancelado
                if (!continuaProcessamento(lojaAuxiliar))
                {
                    // Cancelled runs clear their partial files. Errors from limpaBases are only
                    // printed, so they cannot replace an exception already leaving the try block.
                    CSIDebug.println("SpCargaBase -> liberaBase -> Processo cancelado vou limpar bases");
                    try
                    {
                        limpaBases(lojaAuxiliar);
                    }
                    catch (Exception ee)
                    {
                        CSIDebug.println(ee);
                    }
                }
                //chama remove carga base
                monStatusCargaBase.removeProcCargaBase(loja);
            }
            // Reached only when the try block completed without an exception.
            CSIDebug.println("SpCargaBase -> liberaBase -> base produtos");
        }
    }

    /**
     * Generates the parameterization base for one store. Three steps run in order, each skipped
     * once the run is cancelled: store data, a partial product base, and then the
     * parameterizations. The same EX49 refusal, registration, error wrapping and cleanup rules
     * apply as in liberaBaseCampanha.
     */
    public synchronized void liberaBaseParametrizacoes(String loja) throws ExcecaoLocal
    {

        Exception e;
        lojaAuxiliar = loja;
        boolean ljEmProcessamento = monStatusCargaBase.isEmProcessamento(loja);
        logger("SpCargaBase::liberaBaseParametrizacoes() -> inicio");
        logger("SpCargaBase::liberaBaseParametrizacoes() -> ljEmProcessamento=" + ljEmProcessamento);
        if (ljEmProcessamento)
        {
            logger("SpCargaBase::liberaBaseParametrizacoes() -> JA ESTA GERANDO BASE DE PARAMETRIZACOES...");
            throw new ExcecaoLocal("EX49");
        }
        else
        {
            monStatusCargaBase.cadastraProcCargaBAse(loja);
            try
            {
                //limpa bases
                monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_LIMPA_BASES"));
                // Clearing the files also sets the atribsBase paths that
                // inicializaMontasParametrizacoes reads next.
                limpaBasesParametrizacoes(loja);
                if (continuaProcessamento(lojaAuxiliar))
                {
                    monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_INIT_CADASTROS"));
                }

                inicializaMontasParametrizacoes(loja);

                // All three databases are shut down at the end of every run, so each is reopened
                // here if it is still closed.
                if ((this.bancoConfcomponente != null) && (this.bancoConfcomponente.isOpened() == false))
                {
                    this.bancoConfcomponente.reopen();
                }

                if ((this.bancoProdutos != null) && (this.bancoProdutos.isOpened() == false))
                {
                    this.bancoProdutos.reopen();
                }

                if ((this.bancoLojas != null) && (this.bancoLojas.isOpened() == false))
                {
                    this.bancoLojas.reopen();
                }

                if (continuaProcessamento(lojaAuxiliar))
                {
                    monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_GER_LOJA"));
                    geraBaseLojas();
                }
                // Products are generated after store data, and parameterizations after both, so
                // each step can see what the earlier ones wrote.
                if (continuaProcessamento(lojaAuxiliar))
                {
                    monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_GER_PROD"));
                    geraBaseParcialProdutosParaParametrizacao(loja);
                }

                if (continuaProcessamento(lojaAuxiliar))
                {
                    monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_GER_PARAMETRIZACOES"));
                    geraBaseParametrizacoes(loja);
                }
                // The databases are shut down even when a cancellation skipped some of the
                // generation steps.
                bancoConfcomponente.shutdown();
                bancoProdutos.shutdown();
                bancoLojas.shutdown();
                System.gc();
                monStatusCargaBase.atualizaStatusProcCargaBase(loja, "Processo finalizado com sucesso...");
            }
            catch (Exception e1)
            {
                // On error all three databases are shut down, the error status is recorded, and
                // the cause is rethrown wrapped in an ExcecaoLocal.
                e = e1;
                CSIDebug.println("SpCargaBase -> liberaBaseParametrizacoes -> ERRO NA GERACAO");
                e.printStackTrace();
                bancoConfcomponente.shutdown();
                bancoProdutos.shutdown();
                bancoLojas.shutdown();

                monStatusCargaBase.atualizaStatusProcCargaBase(loja, Mensagens.getDescricao("STATUS_CB_ERRO"));
                throw new ExcecaoLocal(e.getMessage(), e);
            }
            finally
            {
                //Limpa as bases se o processo foi cancelado
                if (!continuaProcessamento(lojaAuxiliar))
                {
                    // Cancelled runs have their files cleared again. A failure here is only
                    // printed, so it cannot hide an exception already propagating.
                    CSIDebug.println("SpCargaBase -> liberaBaseParametrizacoes -> Processo cancelado vou limpar bases");
                    try
                    {
                        limpaBasesParametrizacoes(lojaAuxiliar);
                    }
                    catch (Exception ee)
                    {
                        CSIDebug.println(ee);
                    }
                }
                //chama remove carga base
                monStatusCargaBase.removeProcCargaBase(loja);
            }
        }
        // Reached only after a run whose try block ended normally.
        CSIDebug.println("SpCargaBase -> liberaBaseParametrizacoes -> FIM");
    }

    /**
     * For each of the three modules, the configured "url" is split at its last File.separator into
     * a directory and a database name. The store code is then inserted as an extra directory.
     * Example with "/" as separator, url "/dados/bases/lojas" and store "0101": directory
     * "/dados/bases/0101/", name "lojas". This gives files "/dados/bases/0101/lojas.odb", ".odt"
     * and ".odf". A url without any separator makes substring(0, -1) throw
     * StringIndexOutOfBoundsException.
     */
    private void limpaBasesParametrizacoes(String loja) throws Exception
    {
        logger("SpCargaBase::limpaBasesParametrizacoes() -> inicio");
        Vector v = new Vector();

        /*
         *********************************************************
         * Módulo de Conf Componentes
         *********************************************************
         */
        String dirCompleto = CADConfigBdConfComponente.getDescricao("url");
        //separa o diretorio e o nome do banco de dados
        String dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        String nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
        //monta path da base da loja
        String dirBase = dirSemBanco + File.separator + loja + File.separator;
        // The field is replaced, not filled in place, so inicializaMontasParametrizacoes opens the
        // databases in this store's directory.
        atribsBaseConfComponentes = new String[]
        {
            dirBase, nomeBanco
        };
        v.add(atribsBaseConfComponentes);

        /*
         *********************************************************
         * Módulo de lojas
         *********************************************************
         */
        dirCompleto = CADConfigBdLojas.getDescricao("url");
        //separa o diretorio e o nome do banco de dados
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
        //monta path da base da loja
        dirBase = dirSemBanco + File.separator + loja + File.separator;
        atribsBaseLojas = new String[]
        {
            dirBase, nomeBanco
        };
        v.add(atribsBaseLojas);

        /*
         *********************************************************
         * Módulo de produtos
         *********************************************************
         */
        dirCompleto = CADConfigBdProdutos.getDescricao("url");
        //separa o diretorio e o nome do banco de dados
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
        //monta path da base da loja
        dirBase = dirSemBanco + File.separator + loja + File.separator;
        atribsBaseProdutos = new String[]
        {
            dirBase, nomeBanco
        };
        v.add(atribsBaseProdutos);

        //enderecos das bases
        for (int i = 0; i < v.size(); i++)
        {
            // Each vector entry is one module's {directory, name} pair, processed in the order
            // conf components, stores, products.
            boolean resposta = false;
            String array[] = (String[]) v.get(i);

            //info
            CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> nome da base = " + array[1]);
            CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> diretorio da base = " + array[0]);
            // cria diretorio caso ele nao exista
            File file = new File(array[0]);
            // A missing store directory is created with any missing parents. If mkdirs fails, EX48
            // is thrown and the later modules are left untouched.
            if (file.exists() == false)
            {
                CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> diretorio de bases nao existe");
                CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> vou criar diretorio de bases");
                resposta = file.mkdirs();
                if (resposta == false)
                {
                    CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> Nao consegui criar:" + array[0]);
                    throw new Exception("EX48");//nao consegui criar o diretorio
                }
                CSIDebug.println("SPCargaBase -> limpaBasesParametrizacoes -> diretorio de bases " + array[0] + "criado");
            }
            //deleta
            String banco = array[0] + array[1];
            // The directory already ends with a separator, so plain concatenation gives the full
            // file path.
            File odb = new File(banco + ".odb");
            File odt = new File(banco + ".odt");
            File odf = new File(banco + ".odf");
            // Only files that exist are deleted. The || stops at the first file that cannot be
            // deleted, so any files after it are not attempted before EX48 is thrown.
            if ((odb.exists() && (!odb.delete())) || (odt.exists() && (!odt.delete())) || (odf.exists() && (!odf.delete()))) //nao consegui limpar base
            {
                throw new Exception("EX48");
            }
        }
        logger("SpCargaBase::limpaBasesParametrizacoes() -> fim");
    }

    /**
     * Inserts the option when montaOpcaoMenu does not have it yet and updates it otherwise, then
     * recurses into every submenu option. It returns a count of handled options.
     */
    private int incluiArvoreOpcoesMenu(OpcaoMenu opMenu) throws ExcecaoErroCAD, ExcecaoLocal
    {
        // opMenu must not be null, because its key is read here before any null check.
        CSIDebug.println("SPCargaBase::incluiArvoreOpcoesMenu(" + opMenu.getChaveString() + ")");
        // An exception from consulta is outside the try and propagates to the caller, stopping the
        // rest of the tree.
        boolean existe = montaOpcaoMenu.consulta(opMenu.getDados());
        CSIDebug.println("SPCargaBase::incluiArvoreOpcoesMenu()::montaOpcaoMenu.consulta(" + opMenu.getChaveString() + "), existe: " + existe);
        int qtdIncluidos = 0;
        try
        {
            // An insert or update failure is only printed. The node is not counted, but its
            // children are still processed.
            if (!existe)
            {
                CSIDebug.println("SPCargaBase::incluiArvoreOpcoesMenu()::montaOpcaoMenu.inclui(" + opMenu.getChaveString() + ")");
                montaOpcaoMenu.inclui(opMenu.getDados());
            }
            else
            {
                CSIDebug.println("SPCargaBase::incluiArvoreOpcoesMenu()::montaOpcaoMenu.altera(" + opMenu.getChaveString() + ")");
                montaOpcaoMenu.altera(opMenu.getDados(),false);
            }
            qtdIncluidos++;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (opMenu != null && opMenu.getSubmenu() != null && opMenu.getSubmenu().elementos() != null)
        {
            Enumeration enumOpcoesFilha = opMenu.getSubmenu().elementos();
            CSIDebug.println("SPCargaBase::incluiArvoreOpcoesMenu()::opMenu.getSubmenu().tamanho(): " + opMenu.getSubmenu().tamanho());
            while (enumOpcoesFilha.hasMoreElements())
            {
                OpcaoMenu opcaoMenuFilha = (OpcaoMenu) enumOpcoesFilha.nextElement();
                // Each child is counted once here and again inside its own call if it succeeds.
                // Example: a root with two successful leaf children gives 1 + (1+1) + (1+1) = 5.
                qtdIncluidos++;
                int qtdInc = incluiArvoreOpcoesMenu(opcaoMenuFilha);
                qtdIncluidos += qtdInc;
            }
        }
        return qtdIncluidos;
    }
}
