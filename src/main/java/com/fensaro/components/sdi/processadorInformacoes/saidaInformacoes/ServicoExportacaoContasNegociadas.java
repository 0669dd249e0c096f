/*
 * Exports negotiated-account payment transactions to text files, one pass per store and date. The
 * public entry point first builds (store, date) pairs from a pending file and from the stores
 * returned by the store query. For each pair it checks the day's closing: a store with movement
 * but no successful closing stays pending and is skipped. Other pairs have their payments fetched
 * and handed to the export routine, which splits them into mobile and non-mobile groups and writes
 * one file per non-empty group, each numbered from its own per-store sequence. After the loop the
 * pending file and the last-export-date file are updated in the configured directory, and
 * occurrence messages go into the returned result unless the run is manual.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.util.SequenciadorArquivoPorLoja;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoCampoArquivoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoLayoutNulo;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;


/**
 * Each instance keeps the register concentrator given to the constructor and a failure flag. Only
 * the constructor clears the flag, so a rename failure seen in one export call still blocks
 * recording the last export date in later calls on the same instance.
 */
public class ServicoExportacaoContasNegociadas
{
    /**
     * Name of the configuration constant read by the export routine to switch CSIDebug output
     * while files are generated; the previous switch value is put back after both files are
     * written.
     */
    public static final String	DEBUG							= "Debug";

    /**
     * Configuration key for the base export directory, which also holds the pending file and the
     * last-export-date file. When the key is missing, the methods that write those two files fall
     * back to an empty prefix, so their path begins with the separator alone. The reader instead
     * falls back to the dated backup directory.
     */
    private static final String	CAMINHO_ARQUIVO_PGTOS_CONTAS_NEGOCIADAS		= "CAMINHO_ARQUIVO_PGTOS_CONTAS_NEGOCIADAS";

    /**
     * One entry per line: store code, underscore, then date text. The reader takes the year from
     * the first four characters of the date, the month from the next two and the day from the next
     * two.
     */
    private static final String	NOME_ARQUIVO_PENDENTES_CONTA_NEGOCIADA		= "pendentes.txt";

    /**
     * Holds one line with the date of the last automatic export; the reader accepts it only when
     * that line is exactly eight characters long.
     */
    private static final String	NOME_ARQUIVO_ULTIMA_DATA_CONTA_NEGOCIADA	= "dataUltimaExportacao.txt";

    /**
     * Configuration key for a semicolon-separated list of store codes to export; when the key is
     * missing or the list is empty, every store qualifies.
     */
    private static final String	LOJAS_EXP_CONTAS_NEGOCIADAS					= "LOJAS_EXP_CONTAS_NEGOCIADAS";

    /**
     * Configuration key for per-store file constants: entries separated by semicolons, each split
     * on hyphens into store code, bank code, company id, agency/account/digit, collecting agency
     * and mobile collecting agency.
     */
    private static final String	CONSTANTES_EXP_CONTAS_NEGOCIADAS			= "CONSTANTES_EXP_CONTAS_NEGOCIADAS";

    /**
     * Register concentrator handed to the output data mapper built at the start of each export
     * run.
     */
    private ConcentradorCadastrosP2K concCad;


    /**
     * Looks the layout up by key in the layout register; a not-found exception reaches the caller
     * unchanged.
     */
    private LayoutSDI buscaLayout( ChaveString chave )
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        CSIDebug.println( "#### ServicoExportacaoContasNegociadas: buscaLayout(ChaveString) - INICIO: "
                + chave );
        LayoutSDI resposta = FabricaDALEP.getCadastroLayoutSDI().busca( chave );
        CSIDebug.println( "#### ServicoExportacaoContasNegociadas: buscaLayout(ChaveString) - FIM" );
        return resposta;
    }
    
    /**
     * Loads the transaction registered as this result's file processing and stores the size of its
     * exception report as the error count. Any failure, including a missing transaction, is
     * swallowed and leaves the result's error count untouched.
     */
    private void calculaErros( ResultadoSDI resultado )
    {
        int count = 0;
        Transacao t;
        try
        {
            t = FabricaDALEP.getCadastroTransacoes().busca(
                    resultado.getProcessamentoArquivo() );
            count = t.getInformeExcecao().tamanho();
            resultado.setNumErros( count );
        } catch ( Exception e )
        {

        }
    }
    
    /**
     * Runs one automatic full-load export with a fixed layout key, search code 49, a fixed date
     * and sequence "1", printing any exception.
     */
    public static void main( String[] args )
    {
        ServicoExportacaoContasNegociadas serv = new ServicoExportacaoContasNegociadas(
                new ConcentradorCadastrosP2K() );
        try
        {
            serv.executaSaidaContaNegociada( new ChaveString(
                    "PagamentosContasNegociadas" ), 49,
                    new Data( 3, 12, 2004 ), "1", "1", new Data(), new Data(),
                    true, false );
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
        // The process ends with status 1 whether the export succeeded or not.
        System.exit( 1 );
    }

    /**
     * Builds the run's work list as Object[]{Loja, Data} pairs: first the pending-file entries,
     * then every queried store paired with dtExportacao, both filtered by the configured store
     * list. A text key of store code, underscore and date string stops a pair from being added
     * twice, so a pending entry for dtExportacao hides the matching store pair. The dtExportacao
     * pairs are skipped only when the recorded last export date equals dtExportacao and
     * processaUltimaData is false.
     */
    private Vector buscasContaNegociada( AcessoCadastroSP acessoSaida,
            Data dtExportacao, boolean processaUltimaData )
    {
        Vector retorno = new Vector();
        Vector stringsBuscas = new Vector();
        Vector lojasComExportacao = new Vector();
        try
        {
            try
            {
                // Duplicate codes in the configured list are kept once. A missing key leaves
                // lojasComExportacao empty, which the filters below treat as meaning all stores.
                StringTokenizer strTkCodigosLojas = new StringTokenizer(
                        ConfiguracoesEntradaSDI
                                .getDescricao( LOJAS_EXP_CONTAS_NEGOCIADAS ),
                        ";", false );

                while ( strTkCodigosLojas.hasMoreElements() )
                {

                    String tempCod = strTkCodigosLojas.nextToken();
                    if ( !lojasComExportacao.contains( tempCod ) )
                    {
                        CSIDebug
                                .println( "ServicoExportacaoContasNegociadas::buscasContasNegociadas - LOJA A EXPORTAR ==> "
                                        + tempCod );
                        lojasComExportacao.add( tempCod );
                    }
                }
            } catch ( ExcecaoObjetoInexistente inexistente )
            {

            }
            String caminho = "";

            try
            {
                // Directory of the pending and last-date files; without the base-directory key it
                // falls back to the dated backup path built from dtExportacao.
                caminho = ConfiguracoesEntradaSDI
                        .getDescricao( CAMINHO_ARQUIVO_PGTOS_CONTAS_NEGOCIADAS );
            } catch (ExcecaoObjetoInexistente inexistente )
            {

                caminho = montaDiretorio( dtExportacao );
            }


            Data dtUltimaExportacao = null;
            try
            {
                // A missing or unreadable last-date file leaves dtUltimaExportacao null, as does a
                // first line that is not eight characters or does not parse as numbers. A null
                // value lets the dtExportacao pairs be added below.
                FileReader arqUltima = new FileReader( caminho
                        + File.separator
                        + NOME_ARQUIVO_ULTIMA_DATA_CONTA_NEGOCIADA );
                BufferedReader readerUltima = new BufferedReader( arqUltima );
                String strDtUltima = readerUltima.readLine();
                if ( strDtUltima != null && strDtUltima.length() == 8 )
                {
                    try
                    {
                        // Characters 0-3 are the year, 4-5 the month and 6-7 the day, the same
                        // layout the pending-file parser uses below.
                        String anoUlt = strDtUltima.substring( 0, 4 );
                        String mesUlt = strDtUltima.substring( 4, 6 );
                        String diaUlt = strDtUltima.substring( 6, 8 );
                        dtUltimaExportacao = new Data( Integer
                                .parseInt( diaUlt ), Integer
                                .parseInt( mesUlt ), Integer.parseInt( anoUlt ) );
                    } catch ( Exception e )
                    {

                    }
                }

            } catch ( FileNotFoundException e )
            {

            } catch ( IOException e )
            {

            }
            int numPagina = 0;
            HashMap mapLojas = new HashMap();
            Collection lojasBd = null;
            try
            {
                // Only one page, number 0, is requested. The stores it returns fill mapLojas,
                // keyed by code, which resolves the codes read from the pending file; the same
                // collection supplies the stores paired with dtExportacao.
                lojasBd = acessoSaida.buscaLojas( numPagina++ );
                Iterator itLojasBd = lojasBd.iterator();
                while ( itLojasBd.hasNext() )
                {
                    Loja lojaBd = ( Loja ) itLojasBd.next();
                    mapLojas.put( lojaBd.getCodigo(), lojaBd );
                }
            } catch ( ExcecaoObjetoInexistente e )
            {
                CSIDebug.println( e );
            }

            try
            {
                // A missing pending file is printed and ignored, so only the dtExportacao pairs
                // are produced.
                FileReader fr = new FileReader( caminho + File.separator
                        + NOME_ARQUIVO_PENDENTES_CONTA_NEGOCIADA );
                try
                {
                    BufferedReader reader = new BufferedReader( fr );

                    String linha = reader.readLine();

                    while ( linha != null )
                    {
                        // Each pending line is split on "_": the first token is the store code and
                        // the second the date text. The store object comes only from mapLojas, so
                        // a pending store has to be among the queried stores.
                        StringTokenizer strTk = new StringTokenizer( linha,
                                "_", false );
                        String strCodLoja = strTk.nextToken();
                        String strDt = strTk.nextToken();
                        Loja lj = ( Loja ) mapLojas.get( strCodLoja );
                        

                        if ( lojasComExportacao.isEmpty()
                                || lojasComExportacao.contains( lj
                                        .getCodigo() ) )
                        {
                            try
                            {
                                // Builds the pending date from substrings 6-8 (day), 4-6 (month)
                                // and 0-4 (year). A malformed date is printed and that line
                                // skipped, while the rest of the file is still read.
                                Data dtPend = new Data( Integer
                                        .parseInt( strDt.substring( 6, 8 ) ),
                                        Integer.parseInt( strDt
                                                .substring( 4, 6 ) ), Integer
                                                .parseInt( strDt.substring( 0,
                                                        4 ) ) );
                                Object[] par = new Object[] { lj, dtPend };

                                // The key uses Data.dataToString, the same text written to the
                                // pending file, so a store listed twice for one date yields a
                                // single pair.
                                if ( !stringsBuscas
                                        .contains( lj.getCodigo() + "_"
                                                + dtPend.dataToString() ) )
                                {
                                    stringsBuscas.add( lj.getCodigo() + "_"
                                            + dtPend.dataToString() );
                                    retorno.add( par );
                                }
                            } catch ( Exception e )
                            {
                                e.printStackTrace();
                            }
                        }

                        linha = reader.readLine();
                    }
                } catch ( IOException e )
                {
                    e.printStackTrace();
                }

            } catch ( FileNotFoundException e )
            {
                e.printStackTrace();
            }

            // The condition reduces to skipping the dtExportacao pairs only when the recorded last
            // date equals dtExportacao and processaUltimaData is false. With the dates equal, an
            // automatic run adds nothing here and a manual run adds every store again; with no
            // recorded date or a different one, every store is added.
            if ( ( dtUltimaExportacao == null )
                    || ( ( dtUltimaExportacao != null )
                            && ( !dtUltimaExportacao.equals( dtExportacao ) ) )
                            || ( ( ( dtUltimaExportacao != null )
                                    && ( dtUltimaExportacao
                                            .equals( dtExportacao ) ) && ( processaUltimaData ) ) ) )
            {
                // Pairs for dtExportacao come after the pending ones, so older pending days are
                // exported first in the caller's loop.
                Iterator itLojasBd = lojasBd.iterator();
                while ( itLojasBd.hasNext() )
                {
                    Loja lojaBd = ( Loja ) itLojasBd.next();

                    if ( lojasComExportacao.isEmpty()
                            || lojasComExportacao.contains( lojaBd.getCodigo() ) )
                    {
                        Object[] par = new Object[] { lojaBd, dtExportacao };
                        if ( !stringsBuscas.contains( lojaBd.getCodigo() + "_"
                                + dtExportacao.dataToString() ) )
                        {
                            stringsBuscas.add( lojaBd.getCodigo() + "_"
                                    + dtExportacao.dataToString() );
                            retorno.add( par );
                        }
                    }

                }
            }
        } catch ( ExcecaoErroCAD e )
        {
            // A register error raised while gathering ends it; the pairs collected so far are
            // still returned.
            CSIDebug.println( e );
        }
        return retorno;
    }


    /**
     * Exports negotiated-account payments for each (store, date) pair and returns the last
     * non-null generation result, with occurrence messages on automatic runs. busca selects the
     * register passed to the generator; params is only logged and seq is only checked to be
     * non-empty. In a full load the pair's date selects the payments; otherwise
     * dataInicioAlteracao does, and both alteration dates must be non-null. A manual run produces
     * no messages and no last-date record, reprocesses an already exported date, and turns an
     * empty outcome into an exception.
     */
    public DadoResultadoSDI executaSaidaContaNegociada(
            ChaveString chaveLayout, int busca, Data data, Object params,
            String seq, Data dataInicioAlteracao, Data dataFimAlteracao,
            boolean cargaGeral, boolean processamentoManual )
            throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoErroCAD,
            ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao,
            ExcecaoObjetoInexistente, SDIException, SDIIOException
    {

        CSIDebug
                .println( "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&" );
        CSIDebug.println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada("
                + chaveLayout
                + ","
                + busca
                + ","
                + data
                + ","
                + params
                + ","
                + seq
                + ","
                + dataInicioAlteracao
                + ","
                + dataFimAlteracao
                + ","
                + cargaGeral + "," + processamentoManual + ") - INICIO" );
        CSIDebug.println( "" );
        CSIDebug
                .println( "$$$$$$$$$$$$$$$$$$$$$$$$$$$$ PGTO CONTA NEGOCIADA $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$" );
        CSIDebug.println( "" );

        Vector pendentes = new Vector();

        // The three arguments are checked before any file or register is touched, so a rejected
        // call leaves the sequence files and the pending file unchanged.
        if ( chaveLayout == null )
            throw new ExcecaoDadoInvalido( "SDIPIE14" );
        if ( data == null )
            throw new ExcecaoDadoInvalido( "SDIPIE13" );
        if ( ( seq == null ) || ( seq.equals( "" ) ) )
            throw new ExcecaoDadoInvalido( "SDIPIE15" );

        ResultadoSDI resultado = null;
        LayoutSDI layout = null;
        AtributosEntradaSaida atributo = null;
        int cadastro = -1;
        Collection colecao = null;
        String movHost = null;


        // One access object with block size 50 serves both the work-list query and every per-store
        // query in the loop.
        AcessoCadastroSP acessoSaida = new AcessoCadastroSP();
        acessoSaida.setTamanhoBloco( 50 );

        // The mapper and generator are built once and reused for every store; each store's export
        // hands the generator its own symbol table before generating.
        MapeadorDadosSaida map = new MapeadorDadosSaida( getConcentradorCadastrosP2K() );

        GeracaoPortaSaida gerador = new GeracaoPortaSaida( map, acessoSaida );


        // Each sequence file is created empty if absent before its SequenciadorArquivoPorLoja is
        // built, and a creation failure is ignored. Non-mobile and mobile numbers come from
        // separate files, each keyed by store mnemonic, so both kinds start at 1 for a new store.
        File fileSequencial = new File( ARQ_SEQ_TRANS_CONTAS_NEGOCIADAS );
        if ( !fileSequencial.exists() )
        {
            try
            {
                fileSequencial.createNewFile();
            } catch ( Exception e )
            {

            }
        }

        SequenciadorArquivoPorLoja seqArquivos = new SequenciadorArquivoPorLoja(
                ARQ_SEQ_TRANS_CONTAS_NEGOCIADAS );

        fileSequencial = new File( ARQ_SEQ_TRANS_CONTAS_NEGOCIADAS_MOBILE );
        if ( !fileSequencial.exists() )
        {
            try
            {
                fileSequencial.createNewFile();
            } catch ( Exception e )
            {

            }
        }

        SequenciadorArquivoPorLoja seqArquivosMobile = new SequenciadorArquivoPorLoja(
                ARQ_SEQ_TRANS_CONTAS_NEGOCIADAS_MOBILE );


        String caminho = null;
        String tipoDiretorioExportacao = "1";
        Hashtable diretoriosPorEstado = new Hashtable();
        try
        {

            // Mode "2" puts each store's files in a subdirectory chosen by its state from the
            // configured pairs. Any other value, a missing mode key or a missing pair list gives
            // mode "1", one subdirectory per store mnemonic.
            tipoDiretorioExportacao = ConfiguracoesEntradaSDI
                    .getDescricao( "TIPO_SUBDIRETORIO_PGTOS_CONTAS_NEGOCIADAS" );
            if ( tipoDiretorioExportacao.equals( "2" ) )
            {
                String paresEstadosDiretorios = "";
                try
                {
                    paresEstadosDiretorios = ConfiguracoesEntradaSDI
                            .getDescricao( "SUBDIRETORIO_PGTOS_CONTAS_NEGOCIADAS_POR_ESTADO" );
                    diretoriosPorEstado = carregaDiretoriosPorEstado( paresEstadosDiretorios );
                } catch ( ExcecaoObjetoInexistente inexistente )
                {
                    tipoDiretorioExportacao = "1";
                }
            }
            else
            {
                tipoDiretorioExportacao = "1";
            }
        } catch ( ExcecaoObjetoInexistente inexistente )
        {
        }
        try
        {
            // A missing layout is logged and rethrown, ending the run before the work list is
            // built.
            layout = buscaLayout( chaveLayout );
        } catch ( ExcecaoObjetoInexistente e )
        {
            CSIDebug.println( e );
            throw e;
        }
        Loja loja = null;
        boolean lojaFechada = false, temMovimento = true;
        boolean temContaNegociada = false;

        ArrayList arrayListOcorrencias = new ArrayList();
        ParametrosInternacionalizacao paramsInt = new ParametrosInternacionalizacao();
        // Manual runs pass true so that the date already recorded as last exported is offered
        // again.
        boolean processaUltimaData = false;
        if ( processamentoManual )
        {
            processaUltimaData = true;
        }
        Vector lojasDatas = buscasContaNegociada( acessoSaida, data,
                processaUltimaData );
        // Per-store constants are read once per run and looked up below with keys made of store
        // code, underscore and constant name.
        HashMap constantesPorLoja = buscaConstantesContaNegociadaPorLoja();
        Iterator itLojas = lojasDatas.iterator();
        while ( itLojas.hasNext() )
        {
            // Flags are reset for every pair because each pair decides closing, movement and data
            // on its own.
            lojaFechada = false;
            temMovimento = true;
            temContaNegociada = false;

            Object[] lojaData = ( Object[] ) itLojas.next();
            loja = ( Loja ) lojaData[0];
            // data is overwritten with the pair's date. After the loop it holds the last pair's
            // date, which is the one recorded as the last export date; it keeps the argument's
            // value only when the list is empty.
            data = ( Data ) lojaData[1];

            String codigoLoja = loja.getCodigo();
            String mnemonicoLoja = loja.getmnemonico();
            String estadoLoja = "";
            // The state is trimmed and lowercased to match the keys of diretoriosPorEstado, which
            // are stored the same way.
            if ( ( loja.getEndereco() != null )
                    && ( loja.getEndereco().getUF() != null ) )
                estadoLoja = loja.getEndereco().getUF().trim().toLowerCase();
            // A store without a mnemonic uses its code in the path, the file name and the sequence
            // key.
            if ( mnemonicoLoja == null )
            {
                mnemonicoLoja = codigoLoja;
            }

            HashMap tab = new HashMap();
            // A constant missing from the map comes back null and goes into the table as null or
            // through completaString.
            String tpcn_codigoBanco = ( String ) constantesPorLoja
                    .get( loja.getCodigo() + "_tpcn_codigoBanco" );
            String tpcn_idEmpresa = ( String ) constantesPorLoja.get( loja
                    .getCodigo()
                    + "_tpcn_idEmpresa" );
            String tpcn_idAgenciaContaDigito = ( String ) constantesPorLoja
                    .get( loja.getCodigo() + "_tpcn_idAgenciaContaDigito" );
            String tpcn_codigoAgenciaArrecadadora = ( String ) constantesPorLoja
                    .get( loja.getCodigo()
                            + "_tpcn_codigoAgenciaArrecadadora" );
            String tpcn_codigoAgenciaArrecadadoraMobile = ( String ) constantesPorLoja
                    .get( loja.getCodigo()
                            + "_tpcn_codigoAgenciaArrecadadoraMobile" );

            tab.put( "tpcn_codigoBanco", tpcn_codigoBanco );
            tab.put( "tpcn_idEmpresa", tpcn_idEmpresa );
            // Agency/account/digit and bank name are padded with spaces to 20 characters and cut
            // to 20; the two collecting agency codes are padded to 8 with no cut.
            tab.put( "tpcn_idAgenciaContaDigito", StringUtil.completaString( tpcn_idAgenciaContaDigito, 20, ' ', 4 ).substring( 0, 20 ) );
            tab.put( "tpcn_codigoAgenciaArrecadadora",
                    StringUtil.completaString( tpcn_codigoAgenciaArrecadadora,
                            8, ' ', 4 ) );
            tab.put( "tpcn_codigoAgenciaArrecadadoraMobile",
                    StringUtil.completaString( tpcn_codigoAgenciaArrecadadoraMobile, 8, ' ', 4 ) );

            // tpcn_nomeBanco takes the full mnemonic, before the four-character cut applied below
            // for paths and names.
            tab.put( "tpcn_nomeBanco", StringUtil.completaString( mnemonicoLoja, 20, ' ', 4 ).substring( 0, 20 ) );
            // The generation date is the current date at run time, not the pair's date.
            tab.put( "tpcn_dataGeracaoArquivo", new Data().dataToString() );

            if ( layout.getAtributos() instanceof AtributosArquivo )
            {
                // The mnemonic is cut to four characters only in this branch; with a non-file
                // layout the full mnemonic reaches the sequence lookup.
                if ( mnemonicoLoja.length() > 4 )
                    mnemonicoLoja = mnemonicoLoja.substring( 0, 4 );

                caminho = null;
                try
                {
                    // In mode "1" the path is base, separator, lowercased mnemonic, separator:
                    // base "exp" with mnemonic "ABCD" and a "/" separator gives "exp/abcd/". In
                    // mode "2", a state with no configured directory writes straight into the base
                    // directory.
                    caminho = ConfiguracoesEntradaSDI
                            .getDescricao( CAMINHO_ARQUIVO_PGTOS_CONTAS_NEGOCIADAS )
                            + File.separator;

                    if ( tipoDiretorioExportacao.equals( "1" ) )
                    {
                        caminho += mnemonicoLoja.toLowerCase() + File.separator;
                    }
                    else
                    {
                        String dir = ( String ) diretoriosPorEstado
                                .get( estadoLoja );
                        if ( dir != null )
                        {
                            caminho += dir + File.separator;
                        }
                    }
                } catch ( ExcecaoObjetoInexistente inexistente )
                {
                    // Without the base-directory key, the pair's date picks the backup export
                    // directory.
                    caminho = montaDiretorio( data );
                }

                // The non-mobile file name is "rtrn.sp.pb.", the lowercased four-character
                // mnemonic, a dot, then the current date and time text, so names differ between
                // runs whenever the time text differs.
                movHost = "rtrn.sp.pb." + mnemonicoLoja.toLowerCase() + "."
                        + new Data().dataToString() + new Hora().horaToString();

                // A new AtributosArquivo is made for each pair because the export routine later
                // changes its directory and name for the mobile file.
                atributo = new AtributosArquivo();
                ( ( AtributosArquivo ) atributo ).setCaminho( caminho
                        .toString() );
                ( ( AtributosArquivo ) atributo ).setFileName( movHost );
            }
            else
            {
                // On this path atributo and caminho keep whatever the previous pair set, which is
                // null on the first pair.
                CSIDebug
                        .println( "\tEste layout nao se aplica a operacoes com arquivos !!" );
            }

            try
            {
                CSIDebug
                        .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada()::CHAMA acessoSaida."
                                + "buscaTransacoesFechamentoPorLojaDatas("
                                + loja.getCodigo()
                                + ","
                                + data
                                + ","
                                + data + ")" );
                // Closing transactions are fetched for the pair's single day, and only the first
                // one in the returned collection is examined.
                Collection trFechamentos = acessoSaida
                        .buscaTransacoesFechamentoPorLojaDatas( loja
                                .getCodigo(), data, data );
                CSIDebug
                        .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada()::"
                                + "trFechamentos: " + trFechamentos );
                ArrayList conjTransFechamento = new ArrayList( trFechamentos );
                TransFechamentoDia fechamento = ( TransFechamentoDia ) conjTransFechamento
                        .get( 0 );
                CSIDebug
                        .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada()::"
                                + "fechamento: " + fechamento );
                CSIDebug
                        .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada()::"
                                + "fechamento.getStatusExecucao(): "
                                + ( ( TransRotinasOperacionais ) fechamento )
                                        .getStatusExecucao() );

                // Only the exact, case-sensitive status "sucesso" counts as a closed store; any
                // other status is handled like a missing closing.
                if ( !"sucesso"
                        .equals( ( ( TransRotinasOperacionais ) fechamento )
                                .getStatusExecucao() ) )
                {
                    lojaFechada = false;
                    CSIDebug
                            .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada()::"
                                    + "consultaTransacoesAberturaPorLojaDatas("
                                    + loja.getCodigo() + "," + data + ")" );
                    // Without a successful closing, opening transactions for the day decide the
                    // case. With movement, the pair becomes pending and is skipped below. Without
                    // movement it falls through; a full load then fetches nothing, and the pair is
                    // reported as having no data and removed from the pending file.
                    temMovimento = acessoSaida
                            .consultaTransacoesAberturaPorLojaDatas( loja
                                    .getCodigo(), data );
                    CSIDebug
                            .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada()::"
                                    + "temMovimento: " + temMovimento );
                    if ( temMovimento )
                    {
                        pendentes.add( loja.getCodigo() + "_"
                                + data.dataToString() );
                        if ( !processamentoManual )
                        {
                            arrayListOcorrencias
                                    .add( "Fechamento n\u00e3o realizado com sucesso."
                                            + System
                                                    .getProperty( "line.separator" )
                                            + "Loja = "
                                            + loja.getCodigo()
                                            + System
                                                    .getProperty( "line.separator" )
                                            + "Data = "
                                            + paramsInt.dataToString( data )
                                            + System
                                                    .getProperty( "line.separator" )
                                            + "OBS: Gera\u00e7\u00e3o do arquivo marcada como pendente." );
                        }
                    }
                }
                else
                {
                    lojaFechada = true;
                }
            } catch ( ExcecaoObjetoInexistente inexistente )
            {
                // Having no closing transaction at all is handled the same way as an unsuccessful
                // closing.
                lojaFechada = false;
                temMovimento = acessoSaida
                        .consultaTransacoesAberturaPorLojaDatas( loja
                                .getCodigo(), data );
                if ( temMovimento )
                {
                    pendentes.add( loja.getCodigo() + "_" + data.dataToString() );
                    if ( !processamentoManual )
                    {
                        arrayListOcorrencias.add( "Fechamento n\u00e3o realizado com sucesso."
                                + System.getProperty( "line.separator" )
                                + "Loja = "
                                + loja.getCodigo()
                                + System.getProperty( "line.separator" )
                                + "Data = "
                                + paramsInt.dataToString( data )
                                + System.getProperty( "line.separator" )
                                + "OBS: Gera\u00e7\u00e3o do arquivo marcada como pendente." );
                    }
                }
            }
            // The register number handed to the generator is derived from the search code for
            // every pair.
            cadastro = OperacoesSaidaSDI.getCadastroPorBusca( busca );
            // Payments are fetched for a closed store with movement in a full load. Outside a full
            // load they are fetched whenever both alteration dates are set, regardless of the
            // closing. temMovimento is still true for a closed store because only the not-closed
            // path changes it.
            if ( ( ( ( lojaFechada ) && ( temMovimento ) && ( cargaGeral ) )
                    && ( data != null ) )
                    || ( ( !cargaGeral )
                            && ( dataInicioAlteracao != null ) && ( dataFimAlteracao != null ) ) )
            {
                Data dataTransacao = null;

                // Outside a full load, only dataInicioAlteracao selects the day; dataFimAlteracao
                // is only checked for null.
                if ( cargaGeral && ( data != null ) )
                {
                    dataTransacao = data;

                }
                else
                {
                    dataTransacao = dataInicioAlteracao;
                }
                try
                {
                    CSIDebug
                            .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada()::"
                                    + "buscaTransacoesPagamentoContaNegociada("
                                    + codigoLoja + "," + dataTransacao + ")" );
                    // An empty collection or a not-found result leaves temContaNegociada false,
                    // which sends the pair to the no-data branch.
                    colecao = acessoSaida
                            .buscaTransacoesPagamentoContaNegociada(
                                    codigoLoja, dataTransacao );
                    CSIDebug
                            .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada()::"
                                    + "colecao.size(): " + colecao.size() );
                    if ( colecao.isEmpty() )
                    {
                        temContaNegociada = false;
                    }
                    else
                    {
                        temContaNegociada = true;
                    }
                } catch ( ClassCastException e )
                {
                    // Runtime failures while fetching are reported as an invalid-data exception,
                    // which ends the whole run.
                    throw new ExcecaoDadoInvalido( "SDIPIE36" );
                } catch ( NullPointerException e )
                {
                    throw new ExcecaoDadoInvalido( "SDIPIE36" );
                } catch ( ArrayIndexOutOfBoundsException e )
                {
                    throw new ExcecaoDadoInvalido( "SDIPIE36" );
                } catch ( ExcecaoObjetoInexistente inexistente )
                {
                    temContaNegociada = false;
                }
                if ( ( temContaNegociada ) && ( colecao.isEmpty() ) )
                {
                    throw new SDIException( "SDIPIE38" );
                }
            }
            CSIDebug
                    .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada()::"
                            + "lojaFechada: " + lojaFechada );
            CSIDebug
                    .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada()::"
                            + "temMovimento: " + temMovimento );
            CSIDebug
                    .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada()::"
                            + "temContaNegociada: " + temContaNegociada );

            // Loja nao fechada mas com movimento fica pendente
            if ( ( !lojaFechada ) && ( temMovimento ) )
            {
                // continue skips the pending removal at the end of the loop, so the pair is
                // written back to the pending file after the loop.
                continue;
            }

            if ( temContaNegociada )
            {

                // resultado keeps the last non-null generation result across all stores; a store
                // whose export returns null does not clear an earlier result.
                ResultadoSDI resultadoTemp = exportaContaNegociada( caminho,
                        mnemonicoLoja, tab, gerador, seqArquivos,
                        seqArquivosMobile, chaveLayout, atributo, colecao,
                        cadastro, data );
                if ( resultadoTemp != null )
                {
                    resultado = resultadoTemp;
                }
                if ( !processamentoManual )
                {
                    // The file name is read from atributo after the export, so when a mobile file
                    // was written, the mobile file's name is the one reported.
                    arrayListOcorrencias
                            .add( "Arquivo de contas negociadas exportado com sucesso."
                                    + System
                                            .getProperty( "line.separator" )
                                    + "Loja = "
                                    + loja.getCodigo()
                                    + System.getProperty( "line.separator" )
                                    + "Data = "
                                    + paramsInt.dataToString( data )
                                    + System.getProperty( "line.separator" )
                                    + "Nome do arquivo = "
                                    + ( ( AtributosArquivo ) atributo )
                                            .getFileName() );
                }
            }
            else
            {
                if ( !processamentoManual )
                {
                    arrayListOcorrencias.add( "N\u00e3o h\u00e1 dados a serem exportados."
                            + System.getProperty( "line.separator" )
                            + "Loja = "
                            + loja.getCodigo()
                            + System.getProperty( "line.separator" )
                            + "Data = "
                            + paramsInt.dataToString( data ) );
                }
            }
            // Reached for both exported and no-data pairs, so the pair drops out of the pending
            // file; the file is rewritten once for every such pair.
            retiraPendenciaContasNegociadas( loja.getCodigo() + "_"
                    + data.dataToString() );

        }

        // The pending file is replaced by exactly the pairs left pending in this run. If none
        // were, the file keeps whatever the per-pair removals left.
        if ( pendentes != null && ( !pendentes.isEmpty() ) )
        {
            logaContasNegociadasPedentes( pendentes );
        }

        // The last export date is recorded only on automatic runs, and only while no mobile file
        // rewrite on this instance has failed.
        if ( ( houveErroGeracaoArquivos == false ) &&

                ( !processamentoManual ) )
        {
            logaDataExportacaoContaNegociada( data );
        }

        DadoResultadoSDI dadoResultado = null;
        if ( resultado != null )
        {
            // The occurrence messages are attached to the result of the last generated file.
            dadoResultado = resultado.getDado();
            if ( !processamentoManual )
            {
                String[] arrayOcorrencias = new String[arrayListOcorrencias
                        .size()];
                arrayListOcorrencias.toArray( arrayOcorrencias );
                dadoResultado.setArrayOcorrencias( arrayOcorrencias );
            }
        }
        else
        {
            // A manual run that generated no file ends with a not-found exception; an automatic
            // run returns a new result holding only the messages.
            if ( processamentoManual )
            {
                throw new ExcecaoObjetoInexistente( "SDIPIE22" );
            }
            else
            {
                dadoResultado = new DadoResultadoSDI();
                String[] arrayOcorrencias = new String[arrayListOcorrencias
                        .size()];
                arrayListOcorrencias.toArray( arrayOcorrencias );
                dadoResultado.setArrayOcorrencias( arrayOcorrencias );
            }

        }
        CSIDebug
                .println( "#### ServicoExportacaoContasNegociadas.executaSaidaContaNegociada() - FIM" );
        CSIDebug
                .println( "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&" );
        return dadoResultado;
    }

    /**
     * Replaces the pending file with the given entries, each followed by the platform line
     * separator. The file is deleted first, so opening it in append mode still starts empty, and
     * an empty vector leaves an empty file. Write errors are ignored.
     */
    private void logaContasNegociadasPedentes( Vector conteudo )
    {
        String caminho = "";

        try
        {
            caminho = ConfiguracoesEntradaSDI
                    .getDescricao( CAMINHO_ARQUIVO_PGTOS_CONTAS_NEGOCIADAS );
        } catch ( ExcecaoObjetoInexistente inexistente )
        {

        }
        try
        {
            File file = new File( caminho + File.separator
                    + NOME_ARQUIVO_PENDENTES_CONTA_NEGOCIADA );
            if ( file.exists() )
            {
                file.delete();
            }

            FileWriter fw = new FileWriter( caminho + File.separator
                    + NOME_ARQUIVO_PENDENTES_CONTA_NEGOCIADA, true );

            String ENTER = System.getProperty( "line.separator" );

            for ( int i = 0; i < conteudo.size(); i++ )
            {
                String linha = ( String ) conteudo.get( i );
                fw.write( linha + ENTER );
            }


            fw.flush();
            fw.close();

        } catch ( IOException e )
        {

        }
    }

    /**
     * Overwrites the last-date file with dataToString of the date and no line end; the reader
     * accepts that text only if it is eight characters. Write errors are ignored.
     */
    private void logaDataExportacaoContaNegociada( Data dtExportacao )
    {
        String caminho = "";
        try
        {
            caminho = ConfiguracoesEntradaSDI
                    .getDescricao( CAMINHO_ARQUIVO_PGTOS_CONTAS_NEGOCIADAS );
        } catch ( ExcecaoObjetoInexistente inexistente )
        {

        }
        try
        {
            FileWriter fw = new FileWriter( caminho + File.separator
                    + NOME_ARQUIVO_ULTIMA_DATA_CONTA_NEGOCIADA, false );
            fw.write( dtExportacao.dataToString() );

            fw.flush();
            fw.close();

        } catch ( IOException e )
        {

        }
    }

    /**
     * Parses the per-store constants into a map keyed by store code, underscore and constant name.
     * Missing configuration is printed and an empty map returned, so every lookup by the caller
     * then gives null.
     */
    private HashMap buscaConstantesContaNegociadaPorLoja()
    {
        CSIDebug.println( "ServicoExportacaoContasNegociadas::buscaConstantesContaNegociadaPorLoja - INICIO" );

        HashMap retorno = new HashMap();
        try
        {

            String linhaConfig = ConfiguracoesEntradaSDI
                    .getDescricao( CONSTANTES_EXP_CONTAS_NEGOCIADAS );

            StringTokenizer strTkLinha = new StringTokenizer( linhaConfig, ";",
                    false );

            while ( strTkLinha.hasMoreElements() )
            {
                String linhaConfigLoja = strTkLinha.nextToken();
                CSIDebug.println( "ServicoExportacaoContasNegociadas::buscaConstantesContaNegociadaPorLoja - linhaConfigLoja = "
                        + linhaConfigLoja );
                StringTokenizer strTkLoja = new StringTokenizer(
                        linhaConfigLoja, "-", false );
                String codLoja = null;
                // Six positions are visited per entry, and a position with no token gets an empty
                // string. StringTokenizer skips empty tokens, so two adjacent hyphens do not leave
                // a field blank; the later values shift left instead.
                for ( int i = 0; i < 6; i++ )
                {
                    String cte = "";

                    if ( strTkLoja.hasMoreElements() )
                    {
                        cte = strTkLoja.nextToken();
                    }

                    switch ( i )
                    {
                    case 0:
                        codLoja = cte;
                        break;
                    case 1:
                        // A value is stored only when another token follows it; otherwise an empty
                        // string is stored. On "10-1-2-3-4-5", positions 1 to 4 keep 1, 2, 3 and
                        // 4, but position 5 reads "5" with nothing after it and stores "". The
                        // mobile code is kept only when the entry has a seventh token.
                        if ( strTkLoja.hasMoreElements() )
                        {
                            retorno.put( codLoja + "_"
                                    + "tpcn_codigoBanco", cte );
                        }
                        else
                        {
                            retorno.put( codLoja + "_"
                                    + "tpcn_codigoBanco", "" );
                        }
                        break;
                    case 2:
                        if ( strTkLoja.hasMoreElements() )
                        {
                            retorno.put( codLoja + "_"
                                    + "tpcn_idEmpresa", cte );
                        }
                        else
                        {
                            retorno.put( codLoja + "_"
                                    + "tpcn_idEmpresa", "" );
                        }
                        break;
                    case 3:
                        if ( strTkLoja.hasMoreElements() )
                        {
                            retorno.put( codLoja + "_"
                                    + "tpcn_idAgenciaContaDigito", cte );
                        }
                        else
                        {
                            retorno.put( codLoja + "_"
                                    + "tpcn_idAgenciaContaDigito", "" );
                        }
                        break;
                    case 4:
                        if ( strTkLoja.hasMoreElements() )
                        {
                            retorno.put( codLoja + "_"
                                    + "tpcn_codigoAgenciaArrecadadora", cte );
                        }
                        else
                        {
                            retorno.put( codLoja + "_"
                                    + "tpcn_codigoAgenciaArrecadadora", "" );
                        }
                        break;
                    case 5:
                        if ( strTkLoja.hasMoreElements() )
                        {
                            retorno.put( codLoja + "_"
                                    + "tpcn_codigoAgenciaArrecadadoraMobile",
                                    cte );
                        }
                        else
                        {
                            retorno.put( codLoja + "_"
                                    + "tpcn_codigoAgenciaArrecadadoraMobile",
                                    "" );
                        }
                    }

                }
            }
        } catch ( ExcecaoObjetoInexistente e )
        {
            e.printStackTrace();
        }
        CSIDebug.println( "ServicoExportacaoContasNegociadas::buscaConstantesContaNegociadaPorLoja - FIM" );
        return retorno;
    }

    /**
     * Turns semicolon-separated "state-directory" pairs into a table keyed by state. Each pair is
     * split at its first hyphen and both sides are trimmed and lowercased, so "XY - Norte-A" maps
     * "xy" to "norte-a". Pairs with no hyphen are dropped, and a repeated state keeps its last
     * directory.
     */
    private Hashtable carregaDiretoriosPorEstado(
            String paresEstadosDiretorios )
    {
        Hashtable diretoriosPorEstado = new Hashtable();

        StringTokenizer strTkPares = new StringTokenizer(
                paresEstadosDiretorios, ";", false );
        while ( strTkPares.hasMoreElements() )
        {
            String par = strTkPares.nextToken();
            int indiceSeparador = par.indexOf( "-" );

            if ( indiceSeparador != -1 )
            {
                try
                {
                    String est = par.substring( 0, indiceSeparador );
                    String dir = par.substring( indiceSeparador + 1, par
                            .length() );

                    diretoriosPorEstado.put( est.trim().toLowerCase(), dir.trim().toLowerCase() );

                } catch ( StringIndexOutOfBoundsException e1 )
                {
                    e1.printStackTrace();
                } catch ( Exception e1 )
                {
                    e1.printStackTrace();
                }
            }
        }
        return diretoriosPorEstado;
    }

    /**
     * Stamps the result with the pair's date, fills its error count, then updates its stored row
     * inside a database transaction. A register error rolls back and is rethrown as is; a local
     * exception rolls back and is wrapped in a register error. Rollback failures are ignored.
     */
    private void processaResultadoSaidaContaNegociada( ResultadoSDI resultado,
            Data data ) throws ExcecaoErroCAD
    {
        resultado.setDataProcessamento( data );
        CSIDebug
                .println( "#### ServicoExportacaoContasNegociadas.executaSaida = calcula erros" );
        calculaErros( resultado );
        try
        {
            FabricaDALEP.getBancoEP().beginTransaction( 7 );
            CSIDebug
                    .println( "#### ServicoExportacaoContasNegociadas.executaSaida = atualiza banco" );
            FabricaDALEP.getCadastroResultadoSDI().atualiza( resultado );
            CSIDebug
                    .println( "#### ServicoExportacaoContasNegociadas.executaSaida = atualizou banco" );
            FabricaDALEP.getBancoEP().commitTransaction();
        } catch ( ExcecaoErroCAD e )
        {
            try
            {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch ( Exception e1 )
            {

            }

            throw e;
        } catch ( ExcecaoLocal e )
        {
            try
            {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch ( Exception e1 )
            {

            }

            throw new ExcecaoErroCAD( e );
        }
    }

    /**
     * Removes every line equal to the given store_date key from the pending file and writes the
     * rest back through the pending writer. A missing file, which raises a FileNotFoundException
     * and so an IOException, or a read error leaves everything unchanged.
     */
    private void retiraPendenciaContasNegociadas( String lojaExportada )
    {
        String caminho = "";
        try
        {
            caminho = ConfiguracoesEntradaSDI
                    .getDescricao( CAMINHO_ARQUIVO_PGTOS_CONTAS_NEGOCIADAS );
        } catch ( ExcecaoObjetoInexistente inexistente )
        {

        }
        try
        {

            @SuppressWarnings("unused")
			File arqPendencia = new File( caminho + File.separator
                    + NOME_ARQUIVO_PENDENTES_CONTA_NEGOCIADA );
            FileReader fr = new FileReader( caminho + File.separator
                    + NOME_ARQUIVO_PENDENTES_CONTA_NEGOCIADA );
            BufferedReader reader = new BufferedReader( fr );
            String linha = reader.readLine();
            Vector pendencias = new Vector();
            while ( linha != null )
            {
                if ( !linha.equals( lojaExportada ) )
                {
                    pendencias.add( linha );
                }

                linha = reader.readLine();
            }
            // The readers are closed before the rewrite, which deletes and recreates the same
            // file.
            fr.close();
            reader.close();
            fr = null;
            reader = null;

            logaContasNegociadasPedentes( pendencias );
        } catch ( IOException e )
        {

        }
    }

    /**
     * The failure flag starts false here and is not cleared anywhere else.
     */
    public ServicoExportacaoContasNegociadas( ConcentradorCadastrosP2K concCad )
    {

        this.concCad = concCad;
        houveErroGeracaoArquivos = false;
    }

    private ConcentradorCadastrosP2K getConcentradorCadastrosP2K()
    {
        return concCad;
    }

    /**
     * Builds the fallback export directory: separator, "p2k", separator, "sp", separator, "bkp",
     * then the date digits with no separator in between, then separator, "export", separator.
     * Year, month and day go through completaString with '0' to widths 4, 2 and 2, giving eight
     * date characters.
     */
    private String montaDiretorio( Data data )
    {
        StringBuffer caminho = new StringBuffer();
        caminho.append( File.separator );
        caminho.append( "p2k" );
        caminho.append( File.separator );
        caminho.append( "sp" );
        caminho.append( File.separator );
        caminho.append( "bkp" );

        String dataStr = "" + data.getAno();
        dataStr = StringUtil.completaString( dataStr, 4, '0', true );
        String mes = "" + data.getMes();
        mes = StringUtil.completaString( mes, 2, '0', true );
        dataStr += mes;
        String dia = "" + data.getDia();
        dia = StringUtil.completaString( dia, 2, '0', true );
        dataStr += dia;
        caminho.append( dataStr );

        caminho.append( File.separator );
        caminho.append( "export" );
        caminho.append( File.separator );
        CSIDebug.println( "O caminho de geracao do arquivo eh <>" + caminho
                + "<>" );

        return caminho.toString();
    }

    /**
     * Sequence files for non-mobile and mobile file numbers. They are named without a directory,
     * so they sit in the process's working directory.
     */
    private static String        ARQ_SEQ_TRANS_CONTAS_NEGOCIADAS           = "sequencialTransContaNegociada.csi";
    private static String		 ARQ_SEQ_TRANS_CONTAS_NEGOCIADAS_MOBILE    = "sequencialTransContaNegociadaMobile.csi";

    /**
     * Configuration key for the platform name that marks a payment as mobile; "MOBILE" is used
     * when the key cannot be read.
     */
    private static String        NOME_PLATAFORMA_MOBILE                    = "NOME_PLATAFORMA_MOBILE";
    /**
     * Platform given to payments whose first payment info is not extensible. Such payments go to
     * the non-mobile list unless the configured mobile name equals this text, ignoring case.
     */
    private static String		 SEM_PLATAFORMA                            = "SEM_PLATAFORMA";
    /**
     * Configuration key for the mobile output directory suffix; "GSM" is used when it cannot be
     * read.
     */
    private static String		 SUFIXO_DIRETORIO_MOBILE                   = "SUFIXO_DIRETORIO_MOBILE";

    /**
     * Splits payments into {mobile, non-mobile} by the platform of each transaction's first
     * payment info, compared against the configured mobile name ignoring case. A transaction with
     * no payment info goes into neither list, and a null or empty input gives two empty lists.
     */
    private Collection[] carteiaTransPagtoContasNegociadasMobile_NaoMobile(
            Collection colecaoTransPagContasNegociadas )
    {
        String plataformaMobile = "MOBILE";
        try
        {
            plataformaMobile = ConfiguracoesEntradaSDI
                    .getDescricao( NOME_PLATAFORMA_MOBILE );

        } catch ( Exception e )
        {

        }
        ArrayList listaMobile = new ArrayList();
        ArrayList listaNaoMobile = new ArrayList();

        if ( ( colecaoTransPagContasNegociadas != null )
                && ( !colecaoTransPagContasNegociadas.isEmpty() ) )
        {
            InformacoesPagamento infoPag;
            String plataforma;
            Iterator itTransacoes = colecaoTransPagContasNegociadas.iterator();
            while ( itTransacoes.hasNext() )
            {
                TransacaoPagamento transPag = ( TransacaoPagamento ) itTransacoes
                        .next();
                ConjuntoInformacoesPagamento conjInfPagamento = transPag
                        .getInfoPagamentos();
                Enumeration enumInfPags = conjInfPagamento.elementos();
                if ( enumInfPags.hasMoreElements() )
                {
                    infoPag = ( InformacoesPagamento ) enumInfPags
                            .nextElement();
                    if ( infoPag instanceof InformacoesPagamentoExtensivel )
                    {
                        plataforma = ( ( InformacoesPagamentoExtensivel ) infoPag )
                                .getPlataforma();
                    }
                    else
                    {
                        plataforma = SEM_PLATAFORMA;
                    }
                    if ( plataforma.equalsIgnoreCase( plataformaMobile ) )
                    {
                        listaMobile.add( transPag );
                    }
                    else
                    {
                        listaNaoMobile.add( transPag );
                    }
                }
            }
        }
        return new Collection[] { listaMobile, listaNaoMobile };
    }

    /**
     * Writes up to two files for one store: the non-mobile payments into the path held by
     * atributo, then the mobile payments into a sibling directory carrying the mobile suffix. Each
     * file is numbered from its own per-store sequence. Returns the last non-null generation
     * result, or null when neither file was generated or a parameter error was logged.
     */
    private ResultadoSDI exportaContaNegociada( String caminho,
            String mnemonicoLoja, HashMap tab, GeracaoPortaSaida gerador,
            SequenciadorArquivoPorLoja seqArquivos,
            SequenciadorArquivoPorLoja seqArquivosMobile,
            ChaveString chaveLayout, AtributosEntradaSaida atributo,
            Collection colecao, int cadastro, Data data )
            throws SDIIOException, ExcecaoObjetoInexistente, ExcecaoCADFatal,
            ExcecaoErroCAD, ExcecaoFaltaCampoTipificacao,
            ExcecaoErroEscrita, SDIException
    {
        ResultadoSDI resultado = null;

        try
        {
            CSIDebug
                    .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada() - Vamos executar uma carga geral..." );

            // The store directory is created along with any missing parents; a failure or a
            // security refusal ends the export with an I/O exception.
            File diretorio = new File( caminho );
            try
            {
                if ( !diretorio.exists() )
                {
                    if ( !diretorio.mkdirs() )
                    {
                        throw new SDIIOException( "" );
                    }
                }
            } catch ( SecurityException e )
            {
                CSIDebug.println( e );
                throw new SDIIOException( "" );
            }

            // The next number is the stored number plus one, or 1 when the store has none; a
            // stored "41" gives "42", which is then padded with '0' to six characters and cut to
            // six. A stored value that is not an integer throws NumberFormatException.
            String nsuArquivo = seqArquivos.buscaSequencial( mnemonicoLoja );
            CSIDebug
                    .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada() - nsuArquivo: "
                            + nsuArquivo );
            if ( nsuArquivo == null )
            {
                nsuArquivo = "1";
            }
            else
            {
                int nsu = Integer.parseInt( nsuArquivo );
                nsu++;
                nsuArquivo = nsu + "";
            }


            tab.put( "tpcn_nsuArquivo", StringUtil.completaString(
                    nsuArquivo, 6, '0', true ).substring( 0, 6 ) );

            // The non-mobile file carries three spaces as the mobile bank code.
            tab.put( "tpcn_codigoBanco_mobile", "   " );

            gerador.setTabelSimbolos( tab );

            boolean oldCSIDebug = CSIDebug.debug;
            // Boolean.getBoolean treats the configured description as the name of a system
            // property and returns true only when that property is set to "true". The previous
            // switch is restored after both files are done, but not when an exception leaves this
            // method.
            CSIDebug.debug = java.lang.Boolean
                    .getBoolean( ConfiguracoesEntradaSDI.getConstante(
                            DEBUG ).getDescricao() );

            CSIDebug
                    .println( "#### ServicoExportacaoContasNegociadas.executaSaida::quantidade de pagamentos: "
                            + colecao.size() );

            Collection[] contasMobile_NaoMobile = carteiaTransPagtoContasNegociadasMobile_NaoMobile( colecao );
            Collection collNaoMobile = contasMobile_NaoMobile[1];
            CSIDebug
                    .println( "#### ServicoExportacaoContasNegociadas.executaSaida::collNaoMobile.size(): "
                            + collNaoMobile.size() );
            ResultadoSDI resultadoTemp = null;
            // The non-mobile file and its sequence update happen only when there are non-mobile
            // payments. The number is saved only after generation returns, so a generation
            // exception leaves it unused for the next run.
            if (!collNaoMobile.isEmpty())
            {
              resultadoTemp = gerador.geraPortaSaida( chaveLayout, atributo, collNaoMobile, cadastro );
              seqArquivos.atualizaSequencial( mnemonicoLoja, nsuArquivo );
              CSIDebug.println( "#### ServicoExportacaoContasNegociadas.executaSaida(NAO MOBILE)::resultado: " + resultado);
              CSIDebug.println( "#### ServicoExportacaoContasNegociadas.executaSaida = seta data de saida" );
              if (resultadoTemp != null)
              {
                resultado = resultadoTemp;
                processaResultadoSaidaContaNegociada( resultado, data );
              }
              else
              {
                CSIDebug.println( "#### ServicoExportacaoContasNegociadas.executaSaida = retorna null" );
              }
            }
            // For the mobile file, the bank code and the mobile bank code both become the trimmed
            // mobile collecting agency code, and the collecting agency takes the padded mobile
            // value. The table goes to the generator again after the file number is replaced; tab
            // is new for each store, so these changes never reach the next store.
            tab.put( "tpcn_codigoBanco_mobile", ((String) tab.get(
                    "tpcn_codigoAgenciaArrecadadoraMobile")).trim());
            tab.put( "tpcn_codigoBanco", ((String) tab.get(
            "tpcn_codigoAgenciaArrecadadoraMobile")).trim() );
            gerador.setTabelSimbolos( tab );
            tab.put( "tpcn_codigoAgenciaArrecadadora", tab
                    .get( "tpcn_codigoAgenciaArrecadadoraMobile" ) );
            // The mobile number comes from its own sequence under the same rule: the stored number
            // plus one, or 1 when absent.
            nsuArquivo = seqArquivosMobile.buscaSequencial( mnemonicoLoja );
            CSIDebug
                    .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada() - nsuArquivo mobile: "
                            + nsuArquivo );
            if ( nsuArquivo == null )
            {
                nsuArquivo = "1";
            }
            else
            {
                int nsu = Integer.parseInt( nsuArquivo );
                nsu++;
                nsuArquivo = nsu + "";
            }
            tab.put( "tpcn_nsuArquivo", StringUtil.completaString(
                    nsuArquivo, 6, '0', true ).substring( 0, 6 ) );

            gerador.setTabelSimbolos( tab );

            Collection collMobile = contasMobile_NaoMobile[0];
            CSIDebug
                    .println( "#### ServicoExportacaoContasNegociadas.executaSaida::collMobile.size(): "
                            + collMobile.size() );

            
            String sufixoDiretorioMobile = "GSM";
            try
            {
                sufixoDiretorioMobile = ConfiguracoesEntradaSDI
                        .getDescricao( SUFIXO_DIRETORIO_MOBILE );
            } catch ( Exception e )
            {

            }

            if ( !collMobile.isEmpty() )
            {
                // The mobile directory is built by removing one trailing separator from the
                // current path and appending "_", the suffix and a separator, so ".../abcd/"
                // becomes ".../abcd_GSM/" with the default suffix. mkdir creates it relying on the
                // parent made above, and atributo keeps this path afterwards.
                String caminhoMobile = ( ( AtributosArquivo ) atributo ).getCaminho();
                CSIDebug
                        .println( "#### ServicoExportacaoContasNegociadas.executaSaida::caminhoMobile antes: "
                                + caminhoMobile );
                caminhoMobile = caminhoMobile.endsWith( System
                        .getProperty( "file.separator" ) ) ? caminhoMobile
                        .substring( 0, caminhoMobile.length() - 1 )
                        : caminhoMobile;
                caminhoMobile = caminhoMobile + "_" + sufixoDiretorioMobile
                        + System.getProperty( "file.separator" );
                File diretorioMobile = new File( caminhoMobile );
                if ( !diretorioMobile.exists() )
                {
                    diretorioMobile.mkdir();
                }
                CSIDebug
                        .println( "#### ServicoExportacaoContasNegociadas.executaSaida::caminhoMobile depois: "
                                + caminhoMobile );
                ( ( AtributosArquivo ) atributo ).setCaminho( caminhoMobile );

                // The mobile file name is the prefix ("arrec.bse" by default) joined directly to
                // the lowercased mnemonic, then a dot and the current date and time text.
                String prefixoNomeArquivoMobile = "arrec.bse";
                try
                {
                    prefixoNomeArquivoMobile = ConfiguracoesEntradaSDI
                            .getDescricao( PREFIXO_NOME_ARQ_EXP_CONTAS_MOBILE );
                } catch ( Exception e )
                {

                }

                String movHostMobile = prefixoNomeArquivoMobile
                        + mnemonicoLoja.toLowerCase() + "."
                        + new Data().dataToString() + new Hora().horaToString();
                ( ( AtributosArquivo ) atributo ).setFileName( movHostMobile );

                resultadoTemp = gerador.geraPortaSaida( chaveLayout,
                        atributo, collMobile, cadastro );
                // As with the non-mobile file, the mobile number is saved only after generation
                // returns.
                seqArquivosMobile.atualizaSequencial( mnemonicoLoja, nsuArquivo );
                CSIDebug.println( "#### ServicoExportacaoContasNegociadas.executaSaida::resultado: " + resultado);
                CSIDebug.println( "#### ServicoExportacaoContasNegociadas.executaSaida = seta data de saida" );
                if (resultadoTemp != null)
                {
                  resultado = resultadoTemp;
                  processaResultadoSaidaContaNegociada( resultado, data );
                }
                else
                {
                  CSIDebug.println( "#### ServicoExportacaoContasNegociadas.executaSaida = retorna null" );
                }

                // The generated mobile file is rewritten in place to adjust its G records; a
                // failed rename there sets the flag that stops the last date from being recorded.
                ajustaArquivoContaNegociada( caminhoMobile + movHostMobile );

            }

            CSIDebug.debug = oldCSIDebug;

            CSIDebug
                    .println( "ServicoExportacaoContasNegociadas.executaSaidaContaNegociada() - executamos uma carga geral!!!" );
        } catch ( ExcecaoParametroInvalido e )
        {
            // A parameter error is only logged; the result gathered so far is returned and the
            // caller moves on to the next store.
            CSIDebug.println( e );
        }
        catch ( ExcecaoFaltaCampoTipificacao e )
        {
            CSIDebug.println( e );
            throw e;
        }
        catch ( ExcecaoErroEscrita e )
        {
            CSIDebug.println( e );
            throw e;
        }
        catch ( ExcecaoCampoArquivoInvalido e )
        {
            // Field and layout errors become SDIException with distinct message codes.
            CSIDebug.println( e );
            throw new SDIException( "SDIPIE35" );
        }
        catch ( ExcecaoLayoutNulo e )
        {
            CSIDebug.println( e );
            throw new SDIException( "SDIPIE34" );
        }

        return resultado;
    }

    /**
     * Configuration key for the mobile file-name prefix.
     */
    private static String PREFIXO_NOME_ARQ_EXP_CONTAS_MOBILE = "PREFIXO_NOME_ARQ_EXP_CONTAS_MOBILE";
    /**
     * Set when a rename in the mobile file rewrite fails, and read after the loop to decide
     * whether the last export date is recorded.
     */
    private boolean              houveErroGeracaoArquivos;

    /**
     * Copies a generated file line by line into a ".bak" copy, changing only lines that start with
     * "G", then swaps the copy into place. The original is renamed to ".original", the copy takes
     * the original name, and the ".original" file is deleted. Copying stops at the first empty
     * line or at end of file, so nothing after an empty line is carried over.
     */
    private void ajustaArquivoContaNegociada( String arquivoOriginal )
    {
        FileWriter fw = null;
        PrintWriter pw = null;
        BufferedReader rd = null;

        try
        {
            CSIDebug
                    .println( "ServicoExportacaoContasNegociadas::ajustaArquivoContaNegociada::Arquivo original = "
                            + arquivoOriginal );
            CSIDebug
                    .println( "ServicoExportacaoContasNegociadas::ajustaArquivoContaNegociada::Arquivo original bak = "
                            + arquivoOriginal + ".bak" );

            fw = new FileWriter( arquivoOriginal + ".bak", false );
            pw = new PrintWriter( fw );

            FileReader arqUltima = new FileReader( arquivoOriginal );
            rd = new BufferedReader( arqUltima );
            while ( true )
            {
                String linha = rd.readLine();
                CSIDebug
                        .println( "ServicoExportacaoContasNegociadas::ajustaArquivoContaNegociada::Linha lida = "
                                + linha );
                if ( ( linha != null ) && ( !linha.equalsIgnoreCase( "" ) ) )
                {
                    if ( linha.startsWith( "G" ) )
                    {
                        // Copia a data da posicao 22 para a posicao 57 do registro G
                        String dataDaPos22 = linha.substring( 21, 29 );
                        CSIDebug
                                .println( "ServicoExportacaoContasNegociadas::ajustaArquivoContaNegociada::Data da Posi\u00e7\u00e3o 22 = "
                                        + dataDaPos22 );

                        // The new line keeps characters 0-55, inserts the eight date characters,
                        // then adds characters 62-70 and everything from 73 on. Eight characters
                        // (56-61 and 71-72) are dropped for the eight inserted, so the length is
                        // unchanged and characters 62-70 move two places right. A G line shorter
                        // than 73 characters throws; the catch below logs it and the copy stops
                        // there.
                        String linhaOriginalParte1 = linha.substring( 0, 56 );
                        String linhaOriginalParte2 = linha.substring( 62, 71 );
                        String linhaOriginalParte3 = linha.substring( 73 );
                        String novaLinha = linhaOriginalParte1 + dataDaPos22
                                + linhaOriginalParte2 + linhaOriginalParte3;

                        pw.println( novaLinha );
                    }
                    else
                    {

                        pw.println( linha );
                    }
                }
                else
                {
                    break;
                }
            }
        } catch ( Exception e )
        {
            // Any read, write or substring failure is only logged; the renames below still run on
            // whatever the copy holds.
            CSIDebug.println( e );
        }
        finally
        {
            try
            {
                // rd or fw may still be null if opening failed; the close errors this raises are
                // ignored.
                rd.close();
            } catch ( Exception e )
            {
            }
            try
            {
                fw.close();
            } catch ( Exception e1 )
            {
            }
        }

        // If the first rename fails, the original stays and the ".bak" copy is left beside it. If
        // the second fails, the content remains under ".original". Either failure sets the flag.
        File f1 = new File( arquivoOriginal );
        boolean renAqrOriginal = f1.renameTo( new File( arquivoOriginal
                + ".original" ) );
        CSIDebug.println( "ServicoExportacaoContasNegociadas::ajustaArquivoContasNegociadas::"
                + "Arquivo " + f1.getName()
                + " renomeado? " + renAqrOriginal );

        if (renAqrOriginal)
        {
          File f2 = new File( arquivoOriginal + ".bak" );
          boolean renArq2 = f2.renameTo( new File( arquivoOriginal ) );
          CSIDebug.println( "ServicoExportacaoContasNegociadas::ajustaArquivoContasNegociadas::"
                              + "Arquivo " + f2.getName() + " renomeado? " + renArq2 );
          if (renArq2)
          {
              f1 = new File( arquivoOriginal + ".original" );
          // The ".original" file is deleted only after the copy has taken the original name, and
          // the delete result is only logged.
          boolean delArq1 = f1.delete();
          CSIDebug.println( "ServicoExportacaoContasNegociadas::ajustaArquivoContasNegociadas::"
                              + "Arquivo " + f1.getName() + "deletado? " + delArq1 );
          } else {
            CSIDebug
            .println( "ServicoExportacaoContasNegociadas::ajustaArquivoContasNegociadas:: Erro na renomeacao do arquivo "
                    + f2.getName() );
            houveErroGeracaoArquivos = true;
          }
      }
      else
        {
            CSIDebug
                    .println( "ServicoExportacaoContasNegociadas::ajustaArquivoContasNegociadas:: Erro na renomeacao do arquivo "
                            + f1.getName() );
            houveErroGeracaoArquivos = true;
        }
    }

}
