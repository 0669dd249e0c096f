/*
 * Migrates borderos store by store from an object store (CadastroBordero over CADBancoResumo) into
 * the relational repositories obtained from FabricaDALEP, for one of two date periods chosen on
 * the command line. main sets the period and optional id seeds, then converteBordero lists the
 * stores, skips those already recorded in a local file of migrated stores, and calls
 * wrappedConverteBordero for each remaining store. That method copies each bordero into a new
 * relational bordero, links its title movements and updates their status, all between one begin
 * and commit on bancoEP per store. The period indicator, log file name and running total are
 * static and shared by every method, so main must set the period before converteBordero runs.
 */
package com.fensaro.components.sp;

import com.fensaro.info.bordero.Bordero;
import com.fensaro.info.bordero.CadastroBordero;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.interfacesTitulosCreditos.IntChaveTitulo;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.bordero.IntRepositorioBorderos;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.relacional.movimento.GeradorIdTesouraria;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Holds only static members and has a private constructor, so all state lives for one run of main
 * and is shared across stores.
 */
public class BorderoOO2BorderoRelacional {

    /**
     * Arquivo de log de migracao e arquivo de registro de lojas migradas.
     */
    private final static String NOME_ARQ_LOG_MIGRACAO = "migracaoBordero";
    /**
     * Resume file in the working directory, one line per store and period in the form
     * codLoja--PASSADO or codLoja--PRESENTE. For example, store 12 migrated for period 0 is
     * written as 12--PASSADO.
     */
    private final static String NOME_ARQ_LOJAS_MIGRADAS = "lojasMigradasBor";
    private final static String EXT_ARQ_LOG_MIGRACAO = ".log"; 
    /**
     * Full path of this run's log file, built once at the start of converteBordero;
     * gravaLogMigracao appends to it, so logging before that assignment has no file name to open.
     */
    private static String nomeLogMigracao;

    private BorderoOO2BorderoRelacional(){

    }
    
    
    /**
     * Migra os borderos de cada loja que ainda nao foi migrada.
     * 
     * Se tudo corre bem, um registro e colocado em arquivo de lojas migradas
     * (controle de lojas migradas). Se ha problemas, um log dos acontecimentos e
     * registrado no arquivo de log de migracao.
     * 
     */
    private static void converteBordero(){    
        // These stay null until the concentrator hands them out, and the early returns below keep
        // later steps from running with them unset.
        CADBancoLojas bdLoja = null;
        Collection listaLoja = null;
        CadastroLoja cadLoja = null;

        // Builds ./migracaoBordero_<current Data>.log, so every line logged during this run goes
        // to a single file named after the day the run started.
        nomeLogMigracao = new StringBuffer(".").append(File.separator).append(BorderoOO2BorderoRelacional.NOME_ARQ_LOG_MIGRACAO).append("_").append(new Data().toString()).
                append(BorderoOO2BorderoRelacional.EXT_ARQ_LOG_MIGRACAO).toString();
        
        System.out.println("BorderoOO2BorderoRelacional : Inicializando banco e cadastro de lojas");
        // One concentrator serves both the store list and the per-store bordero registries
        // obtained later in the loop.
        ConcentradorCadastrosP2K concCad = new ConcentradorCadastrosP2K(); 
        try {
            bdLoja = concCad.getCadastroBancoLojas();
            cadLoja = concCad.getCadastroLoja();
        }
        catch (Exception e) {
            System.out.println("BorderoOO2BorderoRelacional : ERRO na inicializacao de banco e cadastro de lojas");
            e.printStackTrace();
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : ERRO na inicializacao de banco e cadastro de lojas: ").append(e).toString());
            return;
        }
        
        System.out.println("BorderoOO2BorderoRelacional : Buscando lista de lojas");
        try {
            // The store search runs inside its own transaction on the store bank and is committed
            // before any per-store work starts.
            bdLoja.beginTransaction(6);
            listaLoja = cadLoja.busca();
            bdLoja.commitTransaction();
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : Quantidade de lojas buscadas").append(listaLoja.size()).toString());
        }
        catch (ExcecaoObjetoInexistente inexistente) {
            System.out.println("BorderoOO2BorderoRelacional : Lista de lojas vazia");
            try {
                // Rollback failures are swallowed so that the original cause is still logged and
                // the method still returns.
                bdLoja.rollbackTransaction();
            }
            catch (Exception exc) {
            }
            gravaLogMigracao("BorderoOO2BorderoRelacional : Lista de lojas vazia");
            return;
        }
        catch (Exception e) {
            try {
                bdLoja.rollbackTransaction();
            }
            catch (Exception exc) {
            }
            System.out.println("BorderoOO2BorderoRelacional : ERRO na busca da lista de lojas");
            e.printStackTrace();
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : ERRO na busca da lista de lojas: ").append(e).toString());
            return;
        }

        // Also covers a search that returns null or an empty collection without throwing.
        if (listaLoja == null || listaLoja.isEmpty()) {
            System.out.println("BorderoOO2BorderoRelacional : Lista de lojas vazia");
            gravaLogMigracao("BorderoOO2BorderoRelacional : Lista de lojas vazia");
            return;
        }

        String codLoja;
        Iterator it = listaLoja.iterator();
        while (it.hasNext()) {
            // The store key string is what the resume file, the per-store registries and the
            // relational bordero all use to identify the store.
            codLoja = ((Loja) it.next()).getChaveString();

            System.out.println(new StringBuffer("********************************************** MIGRACAO BORDERO LOJA ").append(codLoja).append(
                    " **********************************************").toString());
            gravaLogMigracao(new StringBuffer("********************************************** MIGRACAO BORDERO LOJA ").append(codLoja).append(
                    " **********************************************").toString());

            // Stores already listed in the resume file for the current period are skipped, so a
            // failed run can be started again and only redo the stores that did not finish.
            if (!lojaMigrada(codLoja)) { //Se loja ainda nao foi migrada
                CADBancoResumo bancoBord = null;
                CadastroBordero cadBord = null;

                try {
                    bancoBord = concCad.getCadastroBancoResumoPorLoja(codLoja); //Cadastro de borderos exclusivo para loja.
                    cadBord = concCad.getCadastroBorderoPorLoja(codLoja);
                }
                catch (Exception e) {
                    System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : ERRO na criacao de banco e cadastro de bordero para loja: ").append(
                            codLoja).toString());
                    e.printStackTrace();
                    gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : ERRO na criacao de banco e cadastro de bordero para loja: ").append(
                            codLoja).append(" = ").append(e).toString());
                }

                if (bancoBord != null && cadBord != null) {
                    try {
                        wrappedConverteBordero(codLoja, bancoBord, cadBord); //Faz a migracao de dados dos borderos.
                        // Reached whenever wrappedConverteBordero returns normally, including its
                        // early returns when there are no borderos, so a store with nothing to
                        // migrate is also marked as done.
                        registraLojaMigrada(codLoja); //Se nao explodiu nada, grava que loja foi migrada.
                    }
                    catch (Exception e) {
                        System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : ERRO migrando bordero para loja: ").append(codLoja).toString());
                        e.printStackTrace();
                        gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : ERRO migrando bordero para loja: ").append(codLoja).append(" = ").append(e).toString());
                    }
                }
            }
            else {
                System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : Loja: ").append(codLoja).append(" ja foi migrada").toString());
                gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : Loja: ").append(codLoja).append(" ja foi migrada").toString());
            }
        }
    }

    /**
     * Verifica no arquivo de lojas migradas se a loja passada como parametro
     * ja completou a fase de migracao para o periodo atual.
     * 
     * @param codLoja Codigo da loja.
     * @return true se a loja ja foi migrada, false caso contrario.
     */
    private static boolean lojaMigrada(String codLoja) {
        // Starts false, so a missing resume file, a read error or reaching the end of the file all
        // report the store as not migrated.
        boolean lojaMigrada = false;
        RandomAccessFile raf = null;

        try {
            // The file is opened read-only; if it does not exist yet, the constructor throws and
            // the catch below returns false.
            raf = new RandomAccessFile(new StringBuffer(".").append(File.separator).append(BorderoOO2BorderoRelacional.NOME_ARQ_LOJAS_MIGRADAS).
                    toString(), "r");
            boolean acabou = false;

            String linha;
            while (!acabou) {
                // readLine returns null at end of file, which is how the loop below detects that
                // no line matched.
                linha = raf.readLine();
                System.out.println(new StringBuffer("lojaMigrada(").append(codLoja).append("): ").append(linha).toString());
                // The key is rebuilt on each pass from the trimmed store code and the period, and
                // compared against the trimmed line so that leading or trailing spaces in the file
                // do not block a match.
                String chaveLojaPeriodo = new StringBuffer(String.valueOf(codLoja.trim())).append(
                        "--").append((indicadorPeriodo == BorderoOO2BorderoRelacional.PASSADO ? "PASSADO" : "PRESENTE")).toString();
                chaveLojaPeriodo = chaveLojaPeriodo.trim();
                // Stops at the first matching line and closes the file before leaving the loop.
                if (linha != null && linha.trim().equals(chaveLojaPeriodo)) {
                    lojaMigrada = true;
                    acabou = true;
                    raf.close();
                    break;
                }

                // End of file without a match ends the loop with lojaMigrada still false.
                if (linha == null) {
                    System.out.println(new StringBuffer("lojaMigrada::loja nao migrada-codLoja: ").append(codLoja).toString());
                    acabou = true;
                    raf.close();
                }
            }
        }
        catch (Exception e) {
            try {
                if (raf != null) raf.close();
            }
            catch (Exception exc) {
            }
        }

        System.out.println(new StringBuffer("lojaMigrada(").append(codLoja).append(")::lojaMigrada: ").append(lojaMigrada).toString());

        return lojaMigrada;
    }

    /**
     * Recebe o periodo a ser migrado (0 ou 1) e, opcionalmente, o valor
     * inicial para o Id de movimento e para o numero de bordero.
     * 
     * @param args
     */
   public static void main(String[] args) {
       // With no arguments only the usage text is printed and no migration is done.
       if (args.length < 1) {
           System.out.println("PARAMETROS QUE PODEM SER PASSADOS (1 ou 2 PARAMETROS");
           System.out.println("PRIMEIRO PARAMETRO");
           System.out.println(" \t0 -> VAI DE (1/08/2001) ATE (31/03/2002)");
           System.out.println(" \t1 -> VAI DE (1/04/2002) ATE (DIA CORRENTE)");
           System.out.println("SEGUNDO PARAMETRO - valor inicial para id_movimento e numero bordero (OPCIONAL)");
       }
       else {
           try {
           	// Only 0 or 1 is accepted as a period; these map to PASSADO and PRESENTE, which choose
           	// the date range read in wrappedConverteBordero and the suffix used in the resume
           	// file.
           	if (!args[0].equalsIgnoreCase("0") && !args[0].equalsIgnoreCase("1")) {
               	System.out.println("PARAMETROS QUE PODEM SER PASSADOS");
               	System.out.println(" 0 -> VAI DE (1/08/2001) ATE (31/03/2002)");
               	System.out.println(" 1 -> VAI DE (1/04/2002) ATE (DIA CORRENTE)");
           	}
           	else {
	               // Must be set before converteBordero, because lojaMigrada, registraLojaMigrada
	               // and wrappedConverteBordero all read this field.
	               indicadorPeriodo = Byte.parseByte(args[0]);       		
	               if (args.length == 2) {
	                   // The same optional starting value seeds both the movement id and the
	                   // initial bordero number in GeradorIdTesouraria; for example, passing 5000
	                   // sets both to 5000.
	                   GeradorIdTesouraria.setIdMovimento(Long.parseLong(args[1]));
	                   GeradorIdTesouraria.setNumInicialBordero(Long.parseLong(args[1]));
	               }
           	}
           }
           catch(Exception e) {
           	System.out.println("PARAMETROS QUE PODEM SER PASSADOS");
           	System.out.println(" 0 -> VAI DE (1/08/2001) ATE (31/03/2002)");
           	System.out.println(" 1 -> VAI DE (1/04/2002) ATE (DIA CORRENTE)");
           }
           long tInic = System.currentTimeMillis();
           System.out.println("**************** Bordero Migrator v 1.0 *******************");
           // Runs the migration for every store; all per-store errors are handled inside, so the
           // summary lines below are always written afterwards.
           converteBordero();
           System.out.println("**************** Bordero Migrator v 1.0 - FIM EXECUCAO *******************");
           System.out.println("*************************************************************************************************************");
           gravaLogMigracao("*************************************************************************************************************");
           // qtdBordMigrados holds only the stores whose borderos were committed, because a failed
           // store rethrows before adding its count.
           System.out.println(new StringBuffer("TOTAL BRODEROS MIGRADOS      : ").append(qtdBordMigrados).toString());
           gravaLogMigracao(new StringBuffer("TOTAL BRODEROS MIGRADOS      : ").append(qtdBordMigrados).toString());
           long tFim = System.currentTimeMillis();           
           // Elapsed time is wall-clock milliseconds for the whole run, including stores that
           // failed.
           System.out.println(new StringBuffer("TEMPO TOTAL MIGRACAO BORDEROS: ").append(tFim - tInic).toString());
           gravaLogMigracao(new StringBuffer("TEMPO TOTAL MIGRACAO BORDEROS: ").append(tFim - tInic).toString());
       }
       // Exits explicitly with status 0 in all cases, even after errors or when only the usage
       // text was printed.
       System.exit(0);
   }

    /**
     * Grava arquivo com registro das lojas que ja foram migradas, para que possa
     * ser retomado de onde haviamos parado.
     * 
     * @param codLoja Codigo da loja.
     */
    private static void registraLojaMigrada(String codLoja) {
        FileWriter fr = null;

        try {
            // Opens the resume file in append mode, so earlier entries are kept and the file is
            // created on first use.
            fr = new FileWriter(new StringBuffer(".").append(File.separator).append(BorderoOO2BorderoRelacional.NOME_ARQ_LOJAS_MIGRADAS).toString(), true);
            // Writes one line in the codLoja--PASSADO or codLoja--PRESENTE form that lojaMigrada
            // searches for, followed by the platform line separator.
            fr.write(new StringBuffer(String.valueOf(codLoja)).append("--").append(
                    (indicadorPeriodo == BorderoOO2BorderoRelacional.PASSADO ? "PASSADO" : "PRESENTE")).append(System.getProperty("line.separator")).toString());
            fr.close();
        }
        catch (Exception e) {
            System.out.println(new StringBuffer("ERRO REGISTRANDO LOJA MIGRADA: ").append(e).toString());
            gravaLogMigracao(new StringBuffer("ERRO REGISTRANDO LOJA MIGRADA: ").append(e).toString());
            if (fr != null) {
                try {
                    fr.close();
                }
                catch (Exception exc) {
                }
            }
        }
    }

    /**
     * Converte borderos da forma OO para a forma Relacional.
     * 
     * @param codLoja Codigo da Loja.
     * @param bancoBord o banco que contem os borderos na forma OO.
     * @param cadBord o cadastro de borderos que usa o banco da forma OO.
     * @throws Exception
     */
    private static void wrappedConverteBordero(String codLoja, CADBancoResumo bancoBord, CadastroBordero cadBord) throws Exception {
        // Start time for the per-store elapsed times written on every exit path below.
        long t1 = System.currentTimeMillis();
        System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: Convertendo borderos para loja ").append(codLoja).toString());
      
        Bordero bordOO = null;
        // Starts as an empty list, so if the period matches neither branch below the read count is
        // 0 and the method takes the "no borderos" path.
        Collection listaBordOO = new ArrayList();
        IntBancoEP bancoEP = null;
        IntRepositorioBorderos cadBordRel = null;
        IntRepositorioMovimentos cadMov = null;

        // These per-store counters are written in the finally block on both success and failure.
        int qtdBorderosOOLidosLoja = 0, qtdBorderosMigradosLoja = 0;

        System.out.println("BorderoOO2BorderoRelacional : wrappedConverteBordero: Inicializando banco EP e cadastros de bordero");
        try {
            // The bordero and movement repositories are obtained here before reading anything, so
            // a setup failure rethrows without opening any transaction.
            bancoEP = FabricaDALEP.getBancoEP();
            cadBordRel = FabricaDALEP.getCadastroBordero();
            FabricaDALEP.getCadastroSaldoMovimento();
            cadMov = FabricaDALEP.getCadastroMovimento();
            FabricaDALEP.getCadastroDetalhamentoSaldo();
        }
        catch (Exception e) {
            System.out.println("BorderoOO2BorderoRelacional : wrappedConverteBordero: ERRO inicializando banco EP e cadastros de bordero");
            long t2 = System.currentTimeMillis() - t1;
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO COM ERRO DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO COM ERRO DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            throw e;
        }

        //se ha borderos olha...senao forget it....
        System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: Lendo borderos do banco OO para loja ").append(codLoja).toString());
        try {
            // Reading from the object store runs in its own transaction on bancoBord, committed
            // before the relational transaction starts.
            bancoBord.beginTransaction(6);
            EstruturaPagina estPag = null;
            // PASSADO reads borderos dated from 1/8/2001 to 31/3/2002, and PRESENTE reads from
            // 1/4/2002 to 30/4/2002, both in pages of up to 1000000 entries.
            if (indicadorPeriodo == BorderoOO2BorderoRelacional.PASSADO) {
               estPag  = cadBord.buscaPaginada(1000000, EstruturaPagina.PRIMEIRA_PAGINA,
                                                new Data(1,8,2001),new Data(31,3,2002));
               listaBordOO = estPag.getPagina(EstruturaPagina.SEGUNDA_PAGINA);
            } else
                if (indicadorPeriodo == BorderoOO2BorderoRelacional.PRESENTE) {
                   estPag  = cadBord.buscaPaginada(1000000, EstruturaPagina.PRIMEIRA_PAGINA,
                                                   new Data(1,4,2002),new Data(30,4,2002));
                   listaBordOO = estPag.getPagina(EstruturaPagina.SEGUNDA_PAGINA);
                }
            // Reads the size before committing, so the "read" count shows how many borderos were
            // returned for the period.
            qtdBorderosOOLidosLoja = listaBordOO.size();
            bancoBord.commitTransaction();
        }
        catch (ExcecaoObjetoInexistente inexistente) {
            try {
                bancoBord.rollbackTransaction();
            }
            catch (Exception exc) {
            }
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: Nao ha borderos a serem migrados para loja ").append(
                    codLoja).toString());
            long t2 = System.currentTimeMillis() - t1;
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO SEM BORDEROS DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO SEM BORDEROS DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            return;
        }
        catch (Exception e) {
            try {
                bancoBord.rollbackTransaction();
            }
            catch (Exception exc) {
            }
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: Erro na leitura de borderos do banco OO para loja ").append(
                    codLoja).toString());
            long t2 = System.currentTimeMillis() - t1;
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO COM ERRO DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO COM ERRO DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            throw e;
        }

        // A null or empty page is handled like the missing-object case: the method logs and
        // returns without opening the relational transaction.
        if (listaBordOO == null || listaBordOO.isEmpty()) { //Lista de borderos vazia
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: Nao ha borderos a serem migrados para loja ").append(
                    codLoja).toString());
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: Nao ha borderos a serem migrados para loja ").append(
                    codLoja).toString());
            long t2 = System.currentTimeMillis() - t1;
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO SEM BORDEROS DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO SEM BORDEROS DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            return;
        }

        Iterator it = listaBordOO.iterator();
        // Fully qualified because the imported Bordero is the object-store type being read, while
        // this is the relational movement bordero being built.
        com.fensaro.info.movimento.Bordero mov;

        System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: Realizando atualizacoes no banco relacional para loja ").append(
                codLoja).append(". ").append(listaBordOO.size()).append(" borderos serao convertidos").toString());

        try {
            // Every status update and bordero insert for this store happens between this begin and
            // the commit or rollback on bancoEP below.
            bancoEP.beginTransaction(7);
        }
        catch (Exception e) {
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: ERRO iniciando transacao no banco relacional para loja ").append(
                    codLoja).toString());
            long t2 = System.currentTimeMillis() - t1;
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO COM ERRO DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO COM ERRO DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            throw e;
        }

        try {
            while (it.hasNext()) { //Processa cada um dos borderos.
                bordOO = (Bordero) it.next();
                // A new relational bordero is built for each object-store bordero by copying its
                // fields one by one.
                mov = new com.fensaro.info.movimento.Bordero(); //Bordero a ser incluido no banco relacional.

                mov.setCodigoForma(bordOO.getCodFormaAssociada());
                mov.setDataInicioValidade(bordOO.getDataInicioValidade());
                // The change date is stamped with the time of the migration, while the last-change
                // date is copied from the source bordero.
                mov.setDatAlteracao(new Data());
                mov.setDataMovimento(bordOO.getDataBordero());
                mov.setDataUltimaAlteracao(bordOO.getDataUltimaAlteracao());
                mov.setAgencia(bordOO.getAgenciaDeposito());
                mov.setBanco(bordOO.getBancoDeposito());
                mov.setConta(bordOO.getContaDeposito());
                mov.setDataConfirmacao(bordOO.getDataConfirmacao());
                mov.setDataDeposito(bordOO.getDataDeposito());                   
                mov.setNumeroBordero(bordOO.getNumeroBordero());
                mov.setValor(bordOO.getValor());
                mov.setDp6(bordOO.getDp6());
                mov.setNumeroVersao(bordOO.getNumeroVersao());
                mov.setLoja(codLoja);
                // Status must be set here, before the title loop, because the titles take this
                // same status and the CANCELADO check below reads it.
                mov.setStatus(com.fensaro.info.movimento.Bordero.mapeiaStatusByteToString(bordOO.getStatusBordero())); //Status.
                IntChaveTitulo[] listaTitulos = bordOO.getListaChavesTitulos();
                ArrayList al = new ArrayList();
                // A null or empty title list leaves al empty, so the bordero is included with no
                // movement keys.
                if(listaTitulos != null && listaTitulos.length > 0) {
                    for(int i=0; i < listaTitulos.length; i++) { 
                        // Each title key's string form carries a prefix that picks the lookup:
                        // REC; finds movements by their object key, and RES; finds movements by
                        // store and date.
                        String chaveOO = listaTitulos[i].toString();
                        // Starting with an empty list means that when a lookup below throws
                        // ExcecaoObjetoInexistente, titulos stays empty and no movement is linked.
                        Collection titulos = new ArrayList();
                        System.out.println(new StringBuffer("cadMov.buscaMovimentosPelaChaveOO(").append(chaveOO).append(")").toString());
                        String prefixo = "REC;"; 
                        if(chaveOO.startsWith(prefixo)) {
                            System.out.println("BorderoOO2BorderoRelacional::VAI PEGAR TITULOS DE TRANSACAO");
                            // The REC; prefix is removed, and the rest is used as the object key
                            // for the movement lookup.
                            chaveOO = chaveOO.substring(prefixo.length());
                            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional::chaveOO atualizada: ").append(chaveOO).toString());
                            try {
                                titulos = cadMov.buscaMovimentosPelaChaveOO(chaveOO);
                                System.out.println(new StringBuffer("cadMov.buscaMovimentosPelaChaveOO()::titulos: ").append(titulos).toString());
                                if(titulos != null) System.out.println(new StringBuffer("cadMov.buscaMovimentosPelaChaveOO()::titulos.size(): ").append(titulos.size()).toString());                                
                            }
                            catch (ExcecaoObjetoInexistente e) {
                                e.printStackTrace();
                            }
                            if(titulos != null && !titulos.isEmpty()) {
                            	Iterator titulosIt = titulos.iterator();                                     
                           		while(titulosIt.hasNext()) {
                           		    Movimento movTitulo = ((Movimento)titulosIt.next());
                               		String chaveMov =  movTitulo.getChaveString();
                               		// Each movement found takes the bordero's status, and its key
                               		// is added to the list of keys stored on the bordero.
                               		cadMov.atualizaStatusMovimento(chaveMov,mov.getStatus());                               		                               		 
                               		al.add(chaveMov);
                           		}                                                        
                           	}
                       	}
                        else {
	                        prefixo = "RES;";
	                        if(chaveOO.startsWith(prefixo)) {
	                  		   System.out.println("BorderoOO2BorderoRelacional::VAI PEGAR TITULOS DE RESUMO");
	                           chaveOO = chaveOO.substring(prefixo.length());
	                    		System.out.println(new StringBuffer("BorderoOO2BorderoRelacional::chaveOO atualizada: ").append(chaveOO).toString());
	                           
	                           // After RES; is removed, the key is split on ';' and fields 0, 3, 4
	                           // and 5 are read as store, year, month and day; for example,
	                           // L1;a;b;2002;4;15 gives store L1 and date 15/4/2002. A key with
	                           // fewer than six fields throws here, and the outer catch rolls back
	                           // the whole store.
	                           StringTokenizer strToken = new StringTokenizer(chaveOO,";");
	                		   int t=0;
	                		   // Sized from countTokens before any token is taken, so the array
	                		   // holds exactly one slot per field.
	                		   String[] elementosChave = new String[strToken.countTokens()];
	                		   System.out.println(new StringBuffer("+++++++++ strToken.countTokens(): ").append(strToken.countTokens()).toString());
	                		   while(strToken.hasMoreTokens()) {
	                		       String valor = strToken.nextToken();        
	                		       elementosChave[t] = valor;
	                		       System.out.println(new StringBuffer("+++++++++ strToken.nextToken()[").append(t).append("]: ").append(elementosChave[t]).toString());
	                		       t++;
	                		   }
	                		   String loja = elementosChave[0];
	                		   int ano = Integer.parseInt(elementosChave[3]);
	                		   int mes = Integer.parseInt(elementosChave[4]);
	                		   int dia = Integer.parseInt(elementosChave[5]);
	                		   Data dataMov = null;
	                		   try {
	                		       dataMov = new Data(dia,mes,ano);
	                		   }
	                		   catch(Exception e) { e.printStackTrace(); }
	                		   try {
	                		       System.out.println(new StringBuffer("BorderoOO2BorderoRelacional::cadMov.buscaMovimentos(").append(loja).append(",1,").append(dataMov.dataToString()).append(",").append(dataMov.dataToString()).append(",").append("EM_TRANSITO").append(")").toString());
	                		   	   // Looks up the store's movements for that single day, passing
	                		   	   // the fixed argument "1" and null as the last argument.
	                		   	   titulos = cadMov.buscaMovimentos(loja,"1",dataMov,dataMov,null);    
	                		   	   System.out.println(new StringBuffer("cadMov.buscaMovimentosPelaChaveOO()::quantidade de titulos com status Movimento.STATUS_EM_TRANSITO:").append(titulos.size()).toString());
	                		   } catch (ExcecaoObjetoInexistente e) {
	                		   	   e.printStackTrace(); 
	                		   }
	                		               		       		   
	                    	   System.out.println(new StringBuffer("wrapperConversorBordero::chave oo: ").append(chaveOO).append(" titulos.size: ").append(titulos.size()).toString());
								// When the bordero itself is CANCELADO, none of the movements for
								// that day are updated or linked.
								if(titulos != null && !titulos.isEmpty() && !mov.getStatus().equalsIgnoreCase("CANCELADO")) {
									//al = a chave é a mesma so eh alterado o status
									Iterator titulosIt = titulos.iterator();                                     
									while(titulosIt.hasNext()) {									    
									    Movimento movTitulo = ((Movimento)titulosIt.next()); 
									    // Movements that are already CANCELADO are skipped, so
									    // they keep their status and are not linked to this
									    // bordero.
									    if(!movTitulo.getStatus().equalsIgnoreCase("CANCELADO")) {
										    String chaveMov = movTitulo.getChaveString();
										    System.out.println(new StringBuffer("cadMov.atualizaStatusMovimento(").append(chaveMov).append(",").append(mov.getStatus()).append(")").toString());
										    cadMov.atualizaStatusMovimento(chaveMov,mov.getStatus());                  		                               		 
										    al.add(chaveMov);
										 }
									}
								}
							}	
                       	}
                    }
                }      
                System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero:QTD TITULOS BORDERO: ").append(al.size()).toString());
                // Stores the keys gathered from both branches; keys with any other prefix add
                // nothing.
                mov.setChavesDosMovimentos(al);
                System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero:VAI INCLUIR BORDERO: ").append(mov.getChaveString()).toString());
                ArrayList listChaves = mov.getChavesDosMovimentos();
                for(int ch=0; ch<listChaves.size(); ch++) {
                    System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero:chave Movimento: ").append(listChaves.get(ch)).toString());
                }
                // Inserts the relational bordero inside the open bancoEP transaction; a failure
                // here or in any earlier step jumps to the catch and rolls back every bordero of
                // this store.
                cadBordRel.incluiBordero(mov); //Cria o novo bordero.
                System.out.println(new StringBuffer("BorderoOO2BorderoRelacional::Ja chamou::cadBordRel.incluiBordero(").append(mov).append(")").toString());

                qtdBorderosMigradosLoja++;
            } //Fim do while.
            
            // The commit runs only after every bordero of the store has been processed, so the
            // store is committed as one batch.
            bancoEP.commitTransaction();

            long t2 = System.currentTimeMillis() - t1;
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO COM SUCESSO DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO COM SUCESSO DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());

        }
        catch (Exception e) {
            try {
                bancoEP.rollbackTransaction();
            }
            catch (Exception exc) {
            }
            qtdBorderosMigradosLoja = 0;
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: Erro na inclusao de novos borderos para a loja ").append(
                    codLoja).toString());
            // Captures the full stack trace as text so it can go both into the log file and into
            // the message sent through MovimentoOO2MovimentoRelacional.
            StringWriter strWriter = new StringWriter();
            PrintWriter prtWriter = new PrintWriter(strWriter);
            e.printStackTrace(prtWriter);
            prtWriter.close();
            String stackTraceError = strWriter.toString(); //Gera mensagem de stack do erro ocorrido.

            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional::ERRO DA MIGRACAO DE BORDERO - (LOJA: ").append(codLoja).append(")::stackTraceError: ").append(
                    stackTraceError).toString());

            StringBuffer mensagemErro = new StringBuffer(new StringBuffer("Erro Mig BORDERO - codLoja: ").append(codLoja).toString());
            mensagemErro.append(new StringBuffer(" Stack Trace: ").append(stackTraceError).toString());
            MovimentoOO2MovimentoRelacional.enviaMensagemCelular(mensagemErro.toString(), "ERRO MIG MOV");
               
            long t2 = System.currentTimeMillis() - t1;
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO COM ERRO DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: TEMPO DE MIGRACAO COM ERRO DA LOJA ").append(codLoja).append(
                    ":").append(t2).toString());
            // Rethrown so that converteBordero does not register the store and the line that adds
            // to the total is skipped.
            throw e;

        }
        finally {
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: QUANTIDADE BORDEROS OO LIDOS    PARA LOJA ").append(
                    codLoja).append(":").append(qtdBorderosOOLidosLoja).toString());
            System.out.println(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: QUANTIDADE BORDEROS OO MIGRADOS PARA LOJA ").append(
                    codLoja).append(":").append(qtdBorderosMigradosLoja).toString());
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: QUANTIDADE BORDEROS OO LIDOS    PARA LOJA ").append(
                    codLoja).append(":").append(qtdBorderosOOLidosLoja).toString());
            gravaLogMigracao(new StringBuffer("BorderoOO2BorderoRelacional : wrappedConverteBordero: QUANTIDADE BORDEROS OO MIGRADOS PARA LOJA ").append(
                    codLoja).append(":").append(qtdBorderosMigradosLoja).toString());
        }      
        // Reached only after a successful commit, because every error path above either returns or
        // rethrows.
        qtdBordMigrados += qtdBorderosMigradosLoja;
    }

	/**
	 * Running total across stores for this run, printed and logged by main at the end.
	 */
	private static int qtdBordMigrados = 0;
    
    /**
     * Holds 0 or 1 from the first argument, and chooses both the date range read and the suffix
     * used in the resume file.
     */
    private static byte indicadorPeriodo;
    
    /**
     * Values that indicadorPeriodo is compared against; anything other than PASSADO is written as
     * PRESENTE in the resume file.
     */
    private static final byte PASSADO  = 0;
    private static final byte PRESENTE = 1;
    
	/**
	 * @param linha Linha que sera incluida no arquivo de log de migracao.
	 */
	private static void gravaLogMigracao(String linha) {
		FileWriter fr = null;

		try {
			// Relies on nomeLogMigracao having been set by converteBordero; append mode keeps
			// earlier lines from the same run.
			fr = new FileWriter(nomeLogMigracao, true);
			fr.write(new StringBuffer(String.valueOf(linha)).append(System.getProperty("line.separator")).toString());
			fr.close();
		}
		catch (Exception e) {
			System.out.println(new StringBuffer("ERRO GRAVANDO LOG MIGRACAO: ").append(e).toString());
			if (fr != null) {
				try {
					fr.close();
				}
				catch (Exception exc) {
				}
			}
		}
	}

}
