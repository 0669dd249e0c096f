/*
 * Imports a fixed-width product file into the store's product database, then rebuilds and releases
 * the component databases. importaMovHost runs the steps in a fixed order: fetch the zip by copy
 * or FTP, unzip it, stop the store service with net stop, run processaMovHost over the general
 * file and importaMovHostEspecifico over the store-specific file, build the bases, mail a report,
 * restart the service and delete the working files. Both process methods read lines of 302
 * characters that quebraLinhaArquivo splits into fields. A type 1 line selects an existing product
 * or assembles a new one, the type 2 lines after it carry its prices, and the work is committed in
 * blocks of 500 type 2 lines. Configuration read in the constructor, the lookup maps, and the
 * report lists and counters are instance state shared by every step.
 */
package com.fensaro.components.sc.importacao;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.DadoSituacaoProduto;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.MontaProduto;
import com.fensaro.info.produtos.MultiplaEmbalagem;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.emailClient.ClienteEmail;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.ftp.ClienteFtpComTimeout;
import com.fensaro.services.gerenciadorEntradasSC.impl.GerenciadorEntradasSC;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.IntManipuladorEntradas;
import com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML;
import com.fensaro.services.manutencaoDados.sc.InstanciadorMontasSc;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.utilities.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Meant for one run per instance: the report lists and counters only grow and nothing resets them,
 * so a second importaMovHost on the same object would add its results to the first run's report.
 */
public class ImportadorMovHostSP
{
    /**
     * Gives access to every cadastro used here, including products, categories, components and the
     * bank objects whose begin/commit/rollback frame each block. It is created in the constructor
     * before capturaDadosParaImportacao, which needs it.
     */
    private ConcentradorCadastrosComponente concentrador;

    /**
     * Handed to InstanciadorMontasSc in capturaDadosParaImportacao. getUltimoLoteGeradoParaBase
     * reaches the lot-number cadastros through static calls on the class instead of through this
     * field.
     */
    private ConcentradorCadastrosNumeracaoLote concentradorNumLote;

    /**
     * Same value as the literal 500 in the commit checks of both process loops; the block size is
     * read from there, not from this constant.
     */
    private static final int TAMANHO_BLOCO = 500;

    /**
     * Lookup caches filled by carregaHashDadosAuxiliares and read by montaProduto to turn the
     * codes in a type 1 line into domain objects. They are never cleared, so a reload overwrites
     * entries with equal keys and keeps the others.
     */
    private HashMap hashMercadologicos;

    /**
     * Holds only CategoriaFiscalFrenteLoja entries, keyed by chave string, because montaProduto
     * casts the value to that type.
     */
    private HashMap hashCatFiscais;

    /**
     * Product types keyed by chave string and matched against field 12 of a type 1 line.
     */
    private HashMap hashTiposProdutos;

    /**
     * Packaging units keyed by getCodigo() and matched against field 23 (embalagemVenda) of a type
     * 1 line.
     */
    private HashMap hashUnidEmbalagens;

    /**
     * Built in capturaDadosParaImportacao over a GerenciadorDados and used only by geraBasesDados
     * to write each component base file.
     */
    private GerenciadorEntradasSC gerenciadorEntradas;

    private ClienteEmail clienteEmail;

    /**
     * Default remote FTP directory; capturaDadosParaImportacao replaces it with DIR_REMOTO_MOVHOST
     * and ensures it ends with File.separator.
     */
    private String dirRemotoMovHost;

    /**
     * Key names of the constantesImportacao configuration. capturaDadosParaImportacao passes the
     * same text as literals, so renaming a key means changing both places.
     */
    private static final String DIR_REMOTO_MOVHOST = "DIR_REMOTO_MOVHOST";

    /**
     * Working directory where the zips are fetched and unpacked and both movhost files are read
     * and later deleted; it always ends with File.separator after configuration is read.
     */
    private String dirLocalMovHost;

    private static final String DIR_LOCAL_MOVHOST = "DIR_LOCAL_MOVHOST";

    /**
     * Read from IND_ZIP_UNICO in confSC; true makes geraBasesDados call geraBaseZipUnico, false
     * calls geraBase.
     */
    private boolean geraZipUnico;

    /**
     * Name of the general zip, used for the FTP download, the local copy, the unzip and the
     * cleanup.
     */
    private String arquivoCompactado;

    private static final String NOME_ARQ_COMPACTADO = "NOME_ARQ_COMPACTADO";

    /**
     * Name of the general movhost file that the zip is expected to unpack into dirLocalMovHost;
     * validaMovHost and processaMovHost both open it.
     */
    private String nomeMovHost;

    private static final String NOME_MOVHOST = "NOME_MOVHOST";

    /**
     * Service name prefix; acionaSP appends codLoja to it to form the full Windows service name.
     */
    private String nomeServicoSp;

    private static final String NOME_SERVICO_SP = "NOME_SERVICO_SP";

    /**
     * When false, geraBasesDados still deletes any old base zip but writes no new one, and the
     * release step is also skipped.
     */
    private boolean geraBase;

    private static final String GERA_BASE = "GERA_BASE";

    /**
     * Only takes effect when geraBase is also true; then atualizaStatusBancosComponentes marks the
     * store's components for release.
     */
    private boolean liberabase;

    private static final String LIBERA_BASE = "LIBERA_BASE";

    private Logger logger;

    /**
     * Counts type 1 lines of the general file that passed quebraLinhaArquivo, whatever their
     * outcome; reported as products processed.
     */
    private int contadorProdutos;

    /**
     * Counts type 2 lines applied to an existing product whose code field was not "E".
     */
    private int contadorProdutosAtualizados;

    /**
     * Report lists of the general file. Each entry is a short bracketed code text added while
     * processing and printed line by line in enviaMensagemResultado.
     */
    private VetorString produtosNaoAtualizados;

    private VetorString produtosCadastrados;

    private VetorString produtosNaoCadastrados;

    private int contadorProdutosNaoAtualizadosOperacao;

    /**
     * Builder that persists new products from a DadosProduto through inclui; not to be confused
     * with the private method montaProduto, which edits a Produto already loaded.
     */
    private MontaProduto montaProduto;

    /**
     * Filled both when a delete line names a product that does not exist and when an exclusion on
     * the database succeeds.
     */
    private VetorString produtosExcluidos;

    private VetorString produtosNaoExcluidos;

    private static final String ANEXA_LOGGER = "ANEXA_LOGGER";

    /**
     * When true, enviaMensagemResultado zips the newest importacao log and sends it as an
     * attachment.
     */
    private boolean anexaLogger;

    private static final String BUSCA_POR_COD_AUTOMACAO = "BUSCA_POR_COD_AUTOMACAO";

    /**
     * Fallback lookup: used only when forcaBuscaPorCodAutomacao is false and the search by
     * external code finds nothing.
     */
    private boolean buscaPorCodAutomacao;

    private static final String COPIA_ARQUIVO_MOVHOST = "COPIA_ARQUIVO_MOVHOST";

    /**
     * Chooses how the general zip arrives: true copies it from dirArquivoZip, false downloads it
     * by FTP. The method of the same name performs the copy.
     */
    private boolean copiaArquivoMovHost;

    private static final String DIR_ARQUIVO_ZIP = "DIR_ARQUIVO_ZIP";

    /**
     * Source directory for the copy mode, normalised to end with File.separator.
     */
    private String dirArquivoZip;

    private static final String FORCA_BUSCA_POR_COD_AUTOMACAO = "FORCA_BUSCA_POR_COD_AUTOMACAO";

    /**
     * When true, each type 1 line is looked up only by automation code and type (fields 22 and
     * 21), and the lookup by external code is not done at all.
     */
    private boolean forcaBuscaPorCodAutomacao;

    /**
     * Products found by automation code whose external code matched the line; the report lists
     * them only when forcaBuscaPorCodAutomacao is false.
     */
    private VetorString produtosBuscadosPorCodAutomacao;

    /**
     * Lines whose automation code or type was rejected by the CodAutomacao lookup
     * (ExcecaoCodigoInvalido or ExcecaoTipoInvalido).
     */
    private VetorString produtosCodAutomacaoInvalido;

    /**
     * Products found by automation code whose external code in the database differed from the
     * line's; they are left unchanged and listed with both codes.
     */
    private VetorString produtosInconsistentes;

    /**
     * FTP timeout passed both to the client constructor and to each download call; connect-free
     * steps (login, close) use a fixed 30000 instead.
     */
    private int timeout;

    private static final String TIMEOUT_FTP = "TIMEOUT_FTP";

    /**
     * Sender used in both mail variants; read from FROM_NOTIFICACAO.
     */
    private String usuario_from;

    private static final String FROM_NOTIFICACAO = "FROM_NOTIFICACAO";

    /**
     * Recipient array rebuilt from the ;-separated TO_NOTIFICACAO value, one entry per non-empty
     * token.
     */
    private String usuario_to[];

    private static final String TO_NOTIFICACAO = "TO_NOTIFICACAO";

    /**
     * Values match the two cases of the switch in acionaSP: 0 stops the service and 1 starts it.
     * Callers pass the literals.
     */
    private static final int DESLIGA_SP = 0;

    private static final int LIGA_SP = 1;

    /**
     * Built as "movHost" + codLoja + ".zip", so store 123 downloads movHost123.zip from the same
     * remote directory as the general zip.
     */
    private String arquivoEspecificoCompactado;

    /**
     * Counters for the store-specific file, kept apart from the general ones so the report shows
     * the two sections separately.
     */
    private int contadorProdutosAtualizadosEspecifico;

    private int contadorProdutosEspecifico;

    /**
     * Starts true and turns false when any specific step fails. It is passed as fim to
     * enviaMensagemResultadoEspecifico, so false prints "Houve erros" in the specific section.
     */
    private boolean erroProcessamentoEspecifico;

    private static final String NOME_ARQ_ESPECIFICO_COMPACTADO = "NOME_ARQ_ESPECIFICO_COMPACTADO";

    private static final String NOME_MOVHOST_ESPECIFICO = "NOME_MOVHOST_ESPECIFICO";

    /**
     * Prefix read from NOME_MOVHOST_ESPECIFICO and then extended to prefix + "." + codLoja +
     * ".001".
     */
    private String nomeMovHostEspecifico;

    /**
     * Report lists of the store-specific file, mirroring the general ones field for field;
     * processaMovHostEspecifico fills them and enviaMensagemResultadoEspecifico prints them.
     */
    private VetorString produtosEspecificosBuscadosPorCodAutomacao;

    private VetorString produtosEspecificosCadastrados;

    private VetorString produtosEspecificosCodAutomacaoInvalido;

    private VetorString produtosEspecificosExcluidos;

    private VetorString produtosEspecificosInconsistentes;

    private VetorString produtosEspecificosNaoAtualizados;

    private VetorString produtosEspecificosNaoCadastrados;

    private VetorString produtosEspecificosNaoExcluidos;

    /**
     * Same text as the configuration name read by capturaDadosParaImportacao, which uses the
     * literal rather than this constant.
     */
    private static final String arquivo = "constantesImportacao";

    /**
     * Directory prefix, read from DIR_BASE_COMPONENTE, for the component base files;
     * geraBasesDados appends the file name directly, so the value must carry its own trailing
     * separator.
     */
    private String dirBaseComponente;

    /**
     * Address of the FTP server that holds both zips, read from IP_EP.
     */
    private String ipEP;

    /**
     * Store code used for the service name, the specific file names, the component lookup and the
     * mail subject.
     */
    private String codLoja;

    private String ipLoja;

    private int portaLoja;

    /**
     * Configuration CADBdProdutos, whose "url" entry tamanhoProduto uses as the base path of the
     * product database files.
     */
    private ConstantesConfiguracao cadBDproduto;

    /**
     * Entry point: builds the importer (which reads all configuration) and runs one import. The
     * process ends with exit status 0 whether or not an exception reached this point.
     */
    public static void main(String[] args)
    {
        try
        {
            ImportadorMovHostSP importador = new ImportadorMovHostSP();
            importador.importaMovHost();
            System.exit(0);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.exit(0);
        }
    }

    /**
     * Fills defaults and empty report lists, then reads the real configuration, which replaces
     * most defaults. concentrador and logger are created before capturaDadosParaImportacao because
     * that method logs and builds managers over concentrador.
     */
    public ImportadorMovHostSP()
        throws Exception
    {
        hashMercadologicos = new HashMap();
        hashCatFiscais = new HashMap();
        hashTiposProdutos = new HashMap();
        hashUnidEmbalagens = new HashMap();
        // Defaults below are overwritten by capturaDadosParaImportacao; the ones it does not read
        // (for example dirBaseComponente is set there too) stay as written here.
        dirRemotoMovHost = "/p2k/sp/movHost_SP/";
        dirLocalMovHost = ".\\movHost\\";
        geraZipUnico = true;
        arquivoCompactado = "movHost.zip";
        nomeMovHost = "produtop2k.csi.001";
        nomeServicoSp = "SP_LJ";
        geraBase = true;
        liberabase = true;
        produtosExcluidos = new VetorString();
        produtosNaoExcluidos = new VetorString();
        anexaLogger = false;
        buscaPorCodAutomacao = false;
        copiaArquivoMovHost = false;
        dirArquivoZip = ".\\arquivoZip\\";
        forcaBuscaPorCodAutomacao = true;
        usuario_from = "remetente@loja.example";
        // Default recipient list, replaced by the tokens of TO_NOTIFICACAO.
        usuario_to = (new String[] {
            "destinatario@empresa.example"
        });
        produtosBuscadosPorCodAutomacao = new VetorString();
        produtosCodAutomacaoInvalido = new VetorString();
        produtosInconsistentes = new VetorString();
        // Default timeout, replaced by the integer in TIMEOUT_FTP.
        timeout = 0x1d4c0;
        arquivoEspecificoCompactado = "";
        // True means no failure yet in the specific import; it only ever changes to false.
        erroProcessamentoEspecifico = true;
        nomeMovHostEspecifico = "produto";
        produtosEspecificosNaoAtualizados = new VetorString();
        produtosEspecificosCodAutomacaoInvalido = new VetorString();
        produtosEspecificosBuscadosPorCodAutomacao = new VetorString();
        produtosEspecificosCadastrados = new VetorString();
        produtosEspecificosNaoCadastrados = new VetorString();
        produtosEspecificosExcluidos = new VetorString();
        produtosEspecificosNaoExcluidos = new VetorString();
        produtosEspecificosInconsistentes = new VetorString();
        dirBaseComponente = "";
        ipEP = "";
        codLoja = "";
        ipLoja = "";
        portaLoja = 0;
        concentrador = new ConcentradorCadastrosComponente();
        logger = Logger.createLogger(new String[] {
            "importacao"
        }, new String[] {
            "log"
        }, false);
        clienteEmail = new ClienteEmail();
        produtosNaoCadastrados = new VetorString();
        produtosCadastrados = new VetorString();
        produtosNaoAtualizados = new VetorString();
        // Must run after concentrador and logger exist; an exception here, such as a non-numeric
        // PORTA_SC, makes the constructor fail and main exits.
        capturaDadosParaImportacao();
        cadBDproduto = new ConstantesConfiguracao("CADBdProdutos");
        // MontaProduto gets the product cadastro plus every auxiliary cadastro it needs to resolve
        // a DadosProduto into a stored product.
        montaProduto = new MontaProduto(concentrador.getCadastroProduto(), concentrador.getCadastroTipoProduto(), concentrador.getCadastroItemGrupo(), concentrador.getCadastroCategoriasFiscais(), concentrador.getCadastroMercadologico(), concentrador.getCadastroPlanoPagamento(), concentrador.getCadastroConstanteBDUnidadeEmbalagem(), concentrador.getCadastroConstanteBDUnidadeQuantidadeProduto(), concentrador.getCadastroNivelMercadologico(), concentrador.getCadastroMontadoras(), concentrador.getCadastroRelProdutoAgrupamento(), concentrador.getCadastroRelProdutoFornecedor(), concentrador.getCadastroRelProdutoReferencia(), concentrador.getCadastroMultiploEANPorLoja());
    }

    /**
     * Starts or stops the store service by running the Windows "net" command with the service name
     * nomeServicoSp + codLoja, for example SP_LJ + "123" gives "net stop SP_LJ123". exec returns
     * once the command is launched; any other acao value does nothing.
     */
    private void acionaSP(int acao)
        throws Exception
    {
        Runtime comando = Runtime.getRuntime();
        switch(acao)
        {
        case 0:
            logger.log("STOP: Dados importantes:");
            logger.log((new StringBuffer("STOP: Nome do servico: ")).append(nomeServicoSp).append(codLoja).toString());
            comando.exec(new String[] {
                "net", "stop", (new StringBuffer(String.valueOf(nomeServicoSp))).append(codLoja).toString()
            });
            break;

        case 1:
            logger.log("START: Dados importantes:");
            logger.log((new StringBuffer("START: Nome do servico: ")).append(nomeServicoSp).append(codLoja).toString());
            comando.exec(new String[] {
                "net", "start", (new StringBuffer(String.valueOf(nomeServicoSp))).append(codLoja).toString()
            });
            break;
        }
    }

    /**
     * Completes a new product from its type 2 line (fields 5 to 12: transfer price, cost, standard
     * price, selling price, two label types, margin and status) and returns the same object. Only
     * operation "I" is accepted; any other operation adds the product to produtosNaoCadastrados
     * and returns null, so the caller skips inclusion.
     */
    private DadosProduto atualizaDadoProduto(DadosProduto dadoProduto, String operacao, String dados[])
    {
        if(operacao.equalsIgnoreCase("I"))
        {
            DadoPreco dadoPrecoTransf = new DadoPreco();
            // CSIBigDecimal receives text such as "000001234.56" built by quebraLinhaArquivo; a
            // malformed value throws out of this method and reaches the outer catch of the process
            // loop, which rolls back the block.
            dadoPrecoTransf.setValor(new Preco(new CSIBigDecimal(dados[5])));
            dadoProduto.setPrecoTransaferencia(dadoPrecoTransf);
            DadoPreco dadoPrecoCusto = new DadoPreco();
            dadoPrecoCusto.setValor(new Preco(new CSIBigDecimal(dados[6])));
            dadoProduto.setPrecoCusto(dadoPrecoCusto);
            DadoPrecoPadrao dadoPrecoPadrao = new DadoPrecoPadrao();
            PrecoPadrao precoPadrao = new PrecoPadrao();
            precoPadrao.setValor(new CSIBigDecimal(dados[7]));
            dadoPrecoPadrao.setValor(precoPadrao);
            dadoProduto.setPrecoPadrao(dadoPrecoPadrao);
            DadoPrecoVenda dadoPrecoVenda = new DadoPrecoVenda();
            PrecoVenda precoVenda = new PrecoVenda();
            precoVenda.setValor(new CSIBigDecimal(dados[8]));
            dadoPrecoVenda.setValor(precoVenda);
            dadoProduto.setPrecoPraticado(dadoPrecoVenda);
            DadoString dadoEtiqProduto = new DadoString();
            dadoEtiqProduto.setValor(dados[9]);
            dadoProduto.setTipoEtiquetasProduto(dadoEtiqProduto);
            DadoString dadoEtiqGondola = new DadoString();
            dadoEtiqGondola.setValor(dados[10]);
            dadoProduto.setTipoEtiquetasGondola(dadoEtiqGondola);
            DadoCSIBigDecimal dadoMargem = new DadoCSIBigDecimal();
            dadoMargem.setValor(new CSIBigDecimal(dados[11]));
            dadoProduto.setMargemTeorica(dadoMargem);
            DadoSituacaoProduto dadoSituacao = new DadoSituacaoProduto();
            DadoString dSituacao = new DadoString();
            dSituacao.setValor(dados[12]);
            dadoSituacao.setSituacaoProduto(dSituacao);
            dadoProduto.setSituacao(dadoSituacao);
        } else
        {
            logger.log("OPERACAO NAO EH INCLUSAO, NAO SERA PROCESSADA");
            produtosNaoCadastrados.inclui((new StringBuffer("Produto [")).append(dados[2]).append("]").toString());
            return null;
        }
        return dadoProduto;
    }

    /**
     * Applies a type 2 line to an existing product for operations "I" and "A": the standard price
     * keeps the current start date and the selling price gets the default price origin. Other
     * operations leave the product untouched and return it. Any exception while setting prices is
     * logged and returns null, so the caller neither counts nor deletes the product.
     */
    private Produto atualizaProduto(String operacao, String dados[], Produto p)
    {
        if(operacao.equalsIgnoreCase("I") || operacao.equalsIgnoreCase("A"))
        {
            logger.log("ATUALIZACAO: Dados importantes:");
            logger.log((new StringBuffer("ATUALIZACAO: ")).append(StringUtil.completaString("Preco padrao", 17, ' ', false)).append("[").append(dados[7]).append("]").toString());
            logger.log((new StringBuffer("ATUALIZACAO: ")).append(StringUtil.completaString("Preco venda", 17, ' ', false)).append("[").append(dados[8]).append("]").toString());
            try
            {
                // The current start date is read from the product's existing PrecoPadrao, so only
                // the value and origin change.
                p.setPrecoPadrao(new PrecoPadrao(new CSIBigDecimal(dados[7]), TiposOrigensPreco.getConstanteDefault(), p.getPrecoPadrao().getDataInicio()));
                p.setPrecoVenda(new PrecoVenda(new CSIBigDecimal(dados[8]), TiposOrigensPreco.getConstanteDefault()));
            }
            catch(Exception e)
            {
                logger.log((new StringBuffer("*** ERRO na atualizacao de precos do Produto [")).append(dados[2]).append("]").toString());
                logger.log(e);
                e.printStackTrace();
                return null;
            }
        } else
        {
            logger.log("ATUALIZACAO: Operacao eh Exclusao");
        }
        return p;
    }

    /**
     * Marks every component of the given store as EMLIBERACAO for banks 0 and 1, the same two
     * codes geraBasesDados builds, inside one transaction on the component configuration bank. On
     * failure it rolls back and rethrows the original exception, so the caller's restart and error
     * mail run.
     */
    private void atualizaStatusBancosComponentes(String loja)
        throws Exception
    {
        logger.log("UPDATESTATUS: Inicio da atualizacao de status dos componentes");
        try
        {
            concentrador.getCadastroBancoConfComponente().beginTransaction(7);
        }
        catch(Exception e)
        {
            logger.log("*** ERRO no begin transaction do banco de componentes");
            logger.log(e);
            throw e;
        }
        try
        {
            // An empty or null result is valid: the transaction is simply committed with no
            // changes.
            Collection c = concentrador.getCadastroComponentes().buscaPorLoja(new ChaveString(loja));
            if(c != null && c.size() != 0)
            {
                for(Iterator it = c.iterator(); it.hasNext();)
                {
                    ConfComponente conf = (ConfComponente)it.next();
                    logger.log((new StringBuffer("UPDATESTATUS: Atualizando status do componente [")).append(conf.getChaveString()).append("]").toString());
                    concentrador.getCadastroComponentes().atualizaStatusBanco((ChaveString)conf.getChave(), 0, "EMLIBERACAO");
                    concentrador.getCadastroComponentes().atualizaStatusBanco((ChaveString)conf.getChave(), 1, "EMLIBERACAO");
                }

            }
            // Commit sits inside the try so a commit failure also triggers the rollback below.
            concentrador.getCadastroBancoConfComponente().commitTransaction();
        }
        catch(Exception e)
        {
            logger.log("*** ERRO na atualizacao do banco de componentes");
            logger.log(e);
            try
            {
                concentrador.getCadastroBancoConfComponente().rollbackTransaction();
            }
            catch(Exception e1)
            {
                logger.log("*** ERRO no rollback do banco de componentes");
                logger.log(e);
            }
            throw e;
        }
    }

    /**
     * Opens the write transaction for one block on both the products bank and the stores bank, in
     * that order; commitTransaction and rollbackTransaction close the same pair.
     */
    private void beginTransaction()
        throws Exception
    {
        try
        {
            concentrador.getCadastroBancoProdutos().beginTransaction(7);
            concentrador.getCadastroBancoLojas().beginTransaction(6);
        }
        catch(Exception e)
        {
            logger.log("*** ERRO no begin transaction do banco de produtos");
            logger.log(e);
            throw e;
        }
    }

    /**
     * Reads the store data from confSC, wires the XML input manager and GerenciadorEntradasSC,
     * then reads the import settings from constantesImportacao. Boolean settings are true only for
     * the text "true" in any case, so a missing or misspelt value reads as false. Numeric settings
     * (PORTA_SC, TIMEOUT_FTP) throw if they are not integers.
     */
    private void capturaDadosParaImportacao()
        throws Exception
    {
        logger.log("CAPTURA: Dados importantes:");
        ConstantesConfiguracao c = new ConstantesConfiguracao("confSC");
        ipEP = c.getDescricao("IP_EP");
        codLoja = c.getDescricao("COD_LOJA_ASSOCIADA");
        ipLoja = c.getDescricao("IP_SC");
        portaLoja = (new Integer(c.getDescricao("PORTA_SC"))).intValue();
        dirBaseComponente = c.getDescricao("DIR_BASE_COMPONENTE");
        geraZipUnico = Boolean.valueOf(c.getDescricao("IND_ZIP_UNICO")).booleanValue();
        logger.log((new StringBuffer("ip do EP: ")).append(ipEP).toString());
        logger.log((new StringBuffer("codigo da loja: ")).append(codLoja).toString());
        logger.log((new StringBuffer("ip da loja: ")).append(ipLoja).toString());
        logger.log((new StringBuffer("porta da loja: ")).append(portaLoja).toString());
        logger.log((new StringBuffer("dirBase: ")).append(dirBaseComponente).toString());
        logger.log((new StringBuffer("geraZipUnico: ")).append(geraZipUnico).toString());
        IntManipuladorEntradas manipuladorEntXML = ManipuladorEntradasXML.getManipuladorEntradas();
        ManipuladorEntradasXML xml = (ManipuladorEntradasXML)manipuladorEntXML;
        // Configures the XML input handler used by GerenciadorDados with the sc.xsl stylesheet
        // before the managers that depend on it are created.
        xml.configuraManipuladorEntradas("", "", 0x32, "sc.xsl");
        InstanciadorMontasSc instanciadorEspelho = new InstanciadorMontasSc(concentrador, concentradorNumLote);
        IntGerenciadorDados gerenciadorEspelho = new GerenciadorDados(instanciadorEspelho, true, manipuladorEntXML);
        CSIDebug.println("ScSuporteComponente :: inicializaServico :: GerenciadorDados inicializado");
        MapeamentoBancoCadastro mapeamentoBancoCad = new MapeamentoBancoCadastro();
        gerenciadorEntradas = new GerenciadorEntradasSC(gerenciadorEspelho, mapeamentoBancoCad);
        c = new ConstantesConfiguracao("constantesImportacao");
        dirRemotoMovHost = c.getDescricao("DIR_REMOTO_MOVHOST");
        // Appends File.separator when missing, so later concatenations such as dirRemotoMovHost +
        // file work: "/p2k/mov" becomes "/p2k/mov" plus the separator, while a value already
        // ending in it is kept.
        dirRemotoMovHost = dirRemotoMovHost.endsWith(File.separator) ? dirRemotoMovHost : (new StringBuffer(String.valueOf(dirRemotoMovHost))).append(File.separator).toString();
        dirLocalMovHost = c.getDescricao("DIR_LOCAL_MOVHOST");
        dirLocalMovHost = dirLocalMovHost.endsWith(File.separator) ? dirLocalMovHost : (new StringBuffer(String.valueOf(dirLocalMovHost))).append(File.separator).toString();
        arquivoCompactado = c.getDescricao("NOME_ARQ_COMPACTADO");
        // Store-specific names depend on codLoja read above from confSC, so this must stay after
        // that read; codLoja 123 gives movHost123.zip.
        arquivoEspecificoCompactado = (new StringBuffer("movHost")).append(codLoja).append(".zip").toString();
        nomeMovHostEspecifico = c.getDescricao("NOME_MOVHOST_ESPECIFICO");
        // For prefix "produto" and store 123 this gives produto.123.001.
        nomeMovHostEspecifico = (new StringBuffer(String.valueOf(nomeMovHostEspecifico))).append(".").append(codLoja).append(".001").toString();
        nomeMovHost = c.getDescricao("NOME_MOVHOST");
        nomeServicoSp = c.getDescricao("NOME_SERVICO_SP");
        geraBase = Boolean.valueOf(c.getDescricao("GERA_BASE")).booleanValue();
        liberabase = Boolean.valueOf(c.getDescricao("LIBERA_BASE")).booleanValue();
        forcaBuscaPorCodAutomacao = Boolean.valueOf(c.getDescricao("FORCA_BUSCA_POR_COD_AUTOMACAO")).booleanValue();
        buscaPorCodAutomacao = Boolean.valueOf(c.getDescricao("BUSCA_POR_COD_AUTOMACAO")).booleanValue();
        timeout = (new Integer(c.getDescricao("TIMEOUT_FTP"))).intValue();
        copiaArquivoMovHost = Boolean.valueOf(c.getDescricao("COPIA_ARQUIVO_MOVHOST")).booleanValue();
        anexaLogger = Boolean.valueOf(c.getDescricao("ANEXA_LOGGER")).booleanValue();
        dirArquivoZip = c.getDescricao("DIR_ARQUIVO_ZIP");
        dirArquivoZip = dirArquivoZip.endsWith(File.separator) ? dirArquivoZip : (new StringBuffer(String.valueOf(dirArquivoZip))).append(File.separator).toString();
        usuario_from = c.getDescricao("FROM_NOTIFICACAO");
        String emails = c.getDescricao("TO_NOTIFICACAO");
        // Splits on ";" with StringTokenizer, which skips empty tokens: "a;;b" yields two
        // recipients, and an empty value yields an empty array.
        StringTokenizer str = new StringTokenizer(emails, ";");
        System.out.println((new StringBuffer("emails - ")).append(emails).toString());
        System.out.println((new StringBuffer("emails - ")).append(str.toString()).toString());
        Vector x = new Vector();
        while(str.hasMoreElements())
        {
            String s = (String)str.nextElement();
            x.add(s);
        }

        usuario_to = new String[x.size()];
        x.copyInto(usuario_to);
        logger.log("CAPTURA: Dados importantes:");
        logger.log((new StringBuffer("CAPTURA: dirRemotoMovHost : ")).append(dirRemotoMovHost).toString());
        logger.log((new StringBuffer("CAPTURA: dirLocalMovHost: ")).append(dirLocalMovHost).toString());
        logger.log((new StringBuffer("CAPTURA: arquivoCompactado: ")).append(arquivoCompactado).toString());
        logger.log((new StringBuffer("CAPTURA: nomeMovHost: ")).append(nomeMovHost).toString());
        logger.log((new StringBuffer("CAPTURA: nomeServicoSp: ")).append(nomeServicoSp).toString());
        logger.log((new StringBuffer("CAPTURA: geraBase: ")).append(geraBase).toString());
        logger.log((new StringBuffer("CAPTURA: liberaBase: ")).append(liberabase).toString());
        logger.log((new StringBuffer("CAPTURA: usuario que envia email: ")).append(usuario_from).toString());
        for(int i = 0; i < usuario_to.length; i++)
        {
            logger.log((new StringBuffer("CAPTURA: usuarios para notificacao: ")).append(usuario_to[i]).toString());
        }

    }

    /**
     * Reloads the four lookup maps inside a transaction of its own on the products bank, opened
     * and committed here. It runs at the start of every block, before beginTransaction opens the
     * block's write transaction. A load or commit failure rolls back, logs and rethrows, which
     * aborts the whole process method.
     */
    private void carregaHashDadosAuxiliares()
        throws Exception
    {
        logger.log("LOADHASH: Inicio da carga de dados auxiliares");
        try
        {
            concentrador.getCadastroBancoProdutos().beginTransaction(6);
        }
        catch(Exception e)
        {
            logger.log("*** ERRO no begin transaction do banco de produtos");
            logger.log(e);
            throw e;
        }
        Collection c = null;
        try
        {
            c = concentrador.getCadastroCategoriasFiscais().busca();
            if(c != null && !c.isEmpty())
            {
                for(Iterator i = c.iterator(); i.hasNext();)
                {
                    CategoriaFiscal cat = (CategoriaFiscal)i.next();
                    // Other CategoriaFiscal subtypes are dropped, so a category code that exists
                    // only under another subtype resolves to null in montaProduto.
                    if(cat instanceof CategoriaFiscalFrenteLoja)
                    {
                        hashCatFiscais.put(cat.getChaveString(), cat);
                    }
                }
            }

            c = concentrador.getCadastroConstanteBDUnidadeEmbalagem().busca();
            if(c != null && !c.isEmpty())
            {
                for(Iterator i = c.iterator(); i.hasNext();)
                {
                    ConstanteBDUnidadeEmbalagem unidEmb = (ConstanteBDUnidadeEmbalagem)i.next();
                    hashUnidEmbalagens.put(unidEmb.getCodigo(), unidEmb);
                }
            }

            // Filled from a single paged call with arguments 1000 and 0, so only the
            // mercadologicos that one call returns are cached.
            c = concentrador.getCadastroMercadologico().buscaTodosPaginada(1000, 0);
            if(c != null && !c.isEmpty())
            {
                for(Iterator i = c.iterator(); i.hasNext();)
                {
                    Mercadologico m = (Mercadologico)i.next();
                    hashMercadologicos.put(m.getChaveString(), m);
                }
            }

            c = concentrador.getCadastroTipoProduto().busca();
            if(c != null && !c.isEmpty())
            {
                for(Iterator i = c.iterator(); i.hasNext();)
                {
                    TipoProduto t = (TipoProduto)i.next();
                    hashTiposProdutos.put(t.getChaveString(), t);
                }
            }

        }
        catch(Exception e)
        {
            logger.log("*** ERRO na carga dos dados auxiliares");
            logger.log(e);
            try
            {
                concentrador.getCadastroBancoProdutos().rollbackTransaction();
            }
            catch(Exception e1)
            {
                logger.log("*** ERRO no rollback transaction do banco de produtos");
                logger.log(e1);
            }
            throw e;
        }
        try
        {
            concentrador.getCadastroBancoProdutos().commitTransaction();
        }
        catch(Exception e)
        {
            logger.log("*** ERRO no commit transaction do banco de produtos");
            logger.log(e);
            try
            {
                concentrador.getCadastroBancoProdutos().rollbackTransaction();
            }
            catch(Exception e1)
            {
                logger.log("*** ERRO no rollback transaction do banco de produtos");
                logger.log(e1);
            }
            throw e;
        }
    }

    /**
     * Commits the block on the products bank, then on the stores bank. If either fails, both are
     * rolled back and the exception is not rethrown, so the loop resets its counter and goes on
     * with the next block.
     */
    private void commitTransaction()
        throws Exception
    {
        try
        {
            concentrador.getCadastroBancoProdutos().commitTransaction(5);
            concentrador.getCadastroBancoLojas().commitTransaction();
        }
        catch(Exception e)
        {
            rollbackTransaction();
        }
    }

    /**
     * Unpacks the general zip from dirLocalMovHost into that same directory, which is where
     * processaMovHost then looks for nomeMovHost.
     */
    private void descompactaMovHost()
        throws Exception
    {
        String dirCompleto = (new StringBuffer(String.valueOf(dirLocalMovHost))).append(arquivoCompactado).toString();
        logger.log("DESCOMPACTACAO: Dados importantes:");
        logger.log((new StringBuffer("DESCOMPACTACAO: ArquivoCompactado: ")).append(dirCompleto).toString());
        logger.log((new StringBuffer("DESCOMPACTACAO: DirDescompactacao: ")).append(dirLocalMovHost).toString());
        FormatoCompressao f = FachadaCompressao.getFormatoCompressao(dirCompleto);
        f.setDiretorioDescompactacao(dirLocalMovHost);
        f.descompacta();
    }

    /**
     * Downloads the general zip from the EP host on port 21 into dirLocalMovHost, creating the
     * local directory first. The login uses fixed credentials and the log masks the password. Any
     * failure propagates to importaMovHost, which mails the error and exits.
     */
    private void downloadMovHost()
        throws Exception
    {
        logger.log("DOWNLOAD: Dados importantes:");
        logger.log((new StringBuffer("DOWNLOAD: DirLocal: ")).append(dirLocalMovHost).toString());
        logger.log((new StringBuffer("DOWNLOAD: IpDoEP: ")).append(ipEP).toString());
        logger.log((new StringBuffer("DOWNLOAD: ArquivoCompactado: ")).append(arquivoCompactado).toString());
        logger.log((new StringBuffer("DOWNLOAD: DirRemoto: ")).append(dirRemotoMovHost).toString());
        logger.log((new StringBuffer("DOWNLOAD: Timeout: ")).append(timeout).toString());
        logger.log("DOWNLOAD: Login: p2k");
        logger.log("DOWNLOAD: Senha: ****");
        File dirLocal = new File(dirLocalMovHost);
        if(!dirLocal.exists())
        {
            dirLocal.mkdirs();
        }
        ClienteFtpComTimeout ftp = new ClienteFtpComTimeout(ipEP, 21, timeout);
        ftp.login("p2k", "<senha-ftp>", 30000);
        ftp.download(arquivoCompactado, dirRemotoMovHost, dirLocalMovHost, timeout);
        ftp.close(30000);
    }

    /**
     * Builds the plain-text report and mails it; fim true reports no errors, false prefixes counts
     * with "Apenas" and reports errors. Every exception is caught and printed, so callers can exit
     * right after calling it. It appends the store-specific section and the product database sizes
     * through enviaMensagemResultadoEspecifico before sending.
     */
    private void enviaMensagemResultado(boolean fim)
    {
        logger.log("ENVIA: Inicio do envio da mensagem");
        String mensagem = "O resultado da importacao esta no logger em anexo.\n";
        String s = fim ? "" : "Apenas";
        try
        {
            String apenas = s;
            String naoHouve = fim ? "Nao houve" : "Houve";
            mensagem = (new StringBuffer(String.valueOf(mensagem))).append(naoHouve).append(" erros no processamento do movHost.").append("\n\n").toString();
            mensagem = (new StringBuffer(String.valueOf(mensagem))).append(apenas).append(contadorProdutos).append(" produtos foram processados.").append("\n\n").toString();
            // Products found by automation code are listed only when that lookup was a fallback;
            // under forced lookup every found product would qualify, so the list is left out.
            if(!forcaBuscaPorCodAutomacao && ((VetorCSI)produtosBuscadosPorCodAutomacao).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(apenas).append(((VetorCSI)produtosBuscadosPorCodAutomacao).tamanho()).append(" produtos encontrados foram buscados por codAutomacao\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosBuscadosPorCodAutomacao).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosBuscadosPorCodAutomacao.buscaEm(i)).append("\n").toString();
                }

            }
            if(((VetorCSI)produtosInconsistentes).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(apenas).append(((VetorCSI)produtosInconsistentes).tamanho()).append(" produtos encontrados estavam inconsistentes:\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosInconsistentes).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosInconsistentes.buscaEm(i)).append("\n").toString();
                }

            }
            if(((VetorCSI)produtosCodAutomacaoInvalido).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(apenas).append(((VetorCSI)produtosCodAutomacaoInvalido).tamanho()).append(" produtos estavam com codAutomacao invalido\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosCodAutomacaoInvalido).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosCodAutomacaoInvalido.buscaEm(i)).append("\n").toString();
                }

            }
            // "[OK]" marks sections that report successful work; sections of failures or zero
            // counts carry no tag.
            if(contadorProdutosAtualizados > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("[OK]").append(contadorProdutosAtualizados).append(" produtos foram atualizados.").append("\n\n").toString();
            } else
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(contadorProdutosAtualizados).append(" produtos foram atualizados.").append("\n\n").toString();
            }
            if(((VetorCSI)produtosCadastrados).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("[OK]").append(((VetorCSI)produtosCadastrados).tamanho()).append(" produtos foram incluidos:").append("\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosCadastrados).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosCadastrados.buscaEm(i)).append("\n").toString();
                }

                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("\n").toString();
            }
            if(((VetorCSI)produtosNaoCadastrados).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(((VetorCSI)produtosNaoCadastrados).tamanho()).append(" produtos nao foram incluidos:").append("\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosNaoCadastrados).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosNaoCadastrados.buscaEm(i)).append("\n").toString();
                }

                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("\n").toString();
            }
            if(((VetorCSI)produtosExcluidos).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("[OK]").append(((VetorCSI)produtosExcluidos).tamanho()).append(" produtos foram excluidos:").append("\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosExcluidos).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosExcluidos.buscaEm(i)).append("\n").toString();
                }

                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("\n").toString();
            }
            if(((VetorCSI)produtosNaoExcluidos).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(((VetorCSI)produtosNaoExcluidos).tamanho()).append(" produtos nao foram excluidos:").append("\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosNaoExcluidos).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosNaoExcluidos.buscaEm(i)).append("\n").toString();
                }

                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("\n").toString();
            }
            if(((VetorCSI)produtosNaoAtualizados).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(((VetorCSI)produtosNaoAtualizados).tamanho()).append(" produtos nao foram atualizados:").append("\n\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosNaoAtualizados).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosNaoAtualizados.buscaEm(i)).append("\n").toString();
                }

                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("\n").toString();
            }
            // erroProcessamentoEspecifico is passed as the specific section's fim, independent of
            // the fim of the general section.
            mensagem = enviaMensagemResultadoEspecifico(erroProcessamentoEspecifico, mensagem);
            logger.log("ENVIA: Mensagem a ser enviada");
            logger.log(mensagem);
            if(anexaLogger)
            {
                logger.log("ENVIA: Email sera enviado com anexos");
                // For a newest log named log_s7.log this gives arq2 = ...log_s7 and arq3 =
                // ...log_s7.txt; the log is copied to .txt before compressing, and the attachment
                // name assumes the compressor writes arq2 + ".zip".
                String arq = getArquivoLog();
                String arq2 = arq.substring(0, arq.lastIndexOf(".log"));
                String arq3 = (new StringBuffer(String.valueOf(arq2))).append(".txt").toString();
                ArquivoUtil.copiaArquivo(arq, arq3);
                FormatoCompressao f = FachadaCompressao.getFormatoCompressao();
                f.compacta(new String[] {
                    arq3
                }, arq2);
                ClienteEmail.enviaEmailComAttachment(usuario_from, usuario_to, (new StringBuffer("Loja [")).append(codLoja).append("] - Importacao MovHost no SP").toString(), mensagem, (new StringBuffer(String.valueOf(arq2))).append(".zip").toString());
                // Both temporary files are removed after sending; the original .log file stays.
                ArquivoUtil.deleteArquivo(arq3);
                ArquivoUtil.deleteArquivo((new StringBuffer(String.valueOf(arq2))).append(".zip").toString());
            } else
            {
                logger.log("ENVIA: Email nao sera enviado com anexos");
                ClienteEmail.enviaEmail(usuario_from, usuario_to, (new StringBuffer("Loja [")).append(codLoja).append("] - Importacao MovHost no SP").toString(), mensagem);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        logger.log("ENVIA: Termino do envio da mensagem");
    }

    /**
     * For bank codes 0 and 1, builds the file name from the logical bank name plus the last
     * generated lot number completed with zeros to 10 characters, deletes any old zip with that
     * name and, when geraBase is true, writes the new base. The release step runs only when both
     * geraBase and liberabase are true and no generation step failed.
     */
    private void geraBasesDados()
        throws Exception
    {
        logger.log("GERABASE: Inicio da geracao das bases de dados dos componentes");
        try
        {
            int bancos[] = {
                0, 1
            };
            for(int i = 0; i < bancos.length; i++)
            {
                String nomeBanco = IntConstantesLote.getCodigoToNomeBancoLogico(bancos[i]);
                // getUltimoLoteGeradoParaBase returns 0 when the bank has no lot mapping, so the
                // name then ends in ten zeros.
                String nomeArquivo = (new StringBuffer(String.valueOf(nomeBanco))).append(geraNumeroLoteFormatado(getUltimoLoteGeradoParaBase(nomeBanco))).toString();
                String pathArquivo = (new StringBuffer(String.valueOf(dirBaseComponente))).append(nomeArquivo).toString();
                logger.log("GERABASE: Dados importantes:");
                logger.log((new StringBuffer("GERABASE: nomeBanco: ")).append(nomeBanco).toString());
                logger.log((new StringBuffer("GERABASE: nomeArquivo: ")).append(nomeArquivo).toString());
                logger.log((new StringBuffer("GERABASE: nomeArquivoCompleto: ")).append(pathArquivo).toString());
                // The old zip is deleted even when geraBase is false, so turning generation off
                // also removes the previous base file with this name.
                File f = new File((new StringBuffer(String.valueOf(pathArquivo))).append(".zip").toString());
                if(f.exists())
                {
                    logger.log("GERABASE: arquivo existe, devemos deleta-lo");
                    f.delete();
                }
                if(geraBase)
                {
                    logger.log("GERABASE: inicio da geracao da base");
                    if(geraZipUnico)
                    {
                        gerenciadorEntradas.geraBaseZipUnico(nomeBanco, pathArquivo);
                    } else
                    {
                        gerenciadorEntradas.geraBase(nomeBanco, pathArquivo);
                    }
                    logger.log("GERABASE: termino da geracao da base");
                } else
                {
                    logger.log("NAO VAI GERAR A BASE PARA OS COMPONENTES.");
                }
            }

        }
        catch(Exception e)
        {
            logger.log("*** ERRO na geracao da carga de base");
            logger.log(e);
            throw e;
        }
        if(geraBase && liberabase)
        {
            atualizaStatusBancosComponentes(codLoja);
        } else
        {
            logger.log("GERABASE: NAO VAI LIBERAR A BASE PARA OS COMPONENTES.");
        }
    }

    /**
     * Turns the lot number into text and completes it with '0' to 10 characters through
     * StringUtil.completaString, so base file names share one width.
     */
    private String geraNumeroLoteFormatado(long ulg)
    {
        String numeroLote = (new StringBuilder()).append(ulg).append("").toString();
        numeroLote = StringUtil.completaString(numeroLote, 10, '0', true);
        return numeroLote;
    }

    /**
     * Finds the newest log in .\logger\importacao\ by taking the number between "_s" and the first
     * "." of every file name: log_s3.log and log_s12.log give 12, so the result is
     * .\logger\importacao\log_s12.log. Every file there must follow that pattern, because any
     * other name makes the Integer parse throw. Throws when the directory is missing.
     */
    private String getArquivoLog()
        throws Exception
    {
        File f = new File(".\\logger\\importacao\\");
        int maior = 0;
        if(f.isDirectory())
        {
            File fs[] = f.listFiles();
            for(int i = 0; i < fs.length; i++)
            {
                String n = fs[i].getName();
                int ini = n.indexOf("_s") + 2;
                int fim = n.indexOf(".");
                System.out.println((new StringBuffer("String = ")).append(n).append("- ini = ").append(ini).append(" - fim = ").append(fim).toString());
                // ">=" lets a later file with an equal number keep the same value; the result path
                // is rebuilt from the number, not from the file found.
                int pos = (new Integer(n.substring(n.indexOf("_s") + 2, n.indexOf(".")))).intValue();
                if(pos >= maior)
                {
                    maior = pos;
                }
            }

            return (new StringBuffer(".\\logger\\importacao\\log_s")).append(maior).append(".log").toString();
        } else
        {
            throw new Exception("Erro na localizacao do arquivo de log");
        }
    }

    /**
     * Maps the automation type digit "1" to EAN13 and every other value to MODULO11;
     * quebraLinhaArquivo applies the same mapping inline to field 21.
     */
    private String getTipoCodAutomacao(String valor)
    {
        if(valor.equalsIgnoreCase("1"))
        {
            return "EAN13";
        } else
        {
            return "MODULO11";
        }
    }

    /**
     * Reads all lot-to-bank mappings in a read transaction on the lot-number bank, then returns
     * the highest lot number whose bank name equals the argument, or 0 when none matches. A read
     * failure rolls back and rethrows to geraBasesDados.
     */
    private int getUltimoLoteGeradoParaBase(String banco)
        throws Exception
    {
        logger.log((new StringBuilder()).append("BUSCAULG: Inicio da busca da ultima ulg para o banco [").append(banco).append("]").toString());
        Collection listaMapeamento = null;
        int ultimoLote = 0;
        try
        {
            ConcentradorCadastrosNumeracaoLote.getCadastroBancoNumeracaoLote().beginTransaction(6);
        }
        catch(Exception e)
        {
            logger.log("*** ERRO NA BUSCA DA ULG");
            logger.log(e);
            throw e;
        }
        try
        {
            // The commit comes right after the read, so the loop below works on the collection
            // already loaded, outside any transaction.
            listaMapeamento = ConcentradorCadastrosNumeracaoLote.getCadastroMapeamentoLoteBanco().busca();
            ConcentradorCadastrosNumeracaoLote.getCadastroBancoNumeracaoLote().commitTransaction();
        }
        catch(Exception e)
        {
            logger.log("*** ERRO NA BUSCA DA ULG");
            logger.log(e);
            try
            {
                ConcentradorCadastrosNumeracaoLote.getCadastroBancoNumeracaoLote().rollbackTransaction();
            }
            catch(Exception e1)
            {
                logger.log("*** ERRO no rollback tansaction do banco de numLote");
                logger.log(e1);
            }
            throw e;
        }
        for(Iterator iterator = listaMapeamento.iterator(); iterator.hasNext();)
        {
            MapeamentoLoteBanco mapeamento = (MapeamentoLoteBanco)iterator.next();
            if(mapeamento.getBanco().equals(banco) && mapeamento.getNumeroLote() > ultimoLote)
            {
                ultimoLote = mapeamento.getNumeroLote();
            }
        }

        return ultimoLote;
    }

    /**
     * Runs the full import. Fetch, unzip and service stop each end the process on failure after
     * mailing an error report. Processing of the general file and base generation try to restart
     * the service before exiting. The store-specific import never throws, so a failure there only
     * changes its report section. The service is stopped before any database write and started
     * again only after the bases are rebuilt and the report is mailed.
     */
    public void importaMovHost()
    {
        logger.log("INICIO DA IMPORTACAO DO MOVHOST NO SP");
        try
        {
            // Copy mode takes the zip from a local directory instead of FTP; everything after this
            // step is the same for both modes.
            if(copiaArquivoMovHost)
            {
                logger.log("Inicio da copia do movHost do EP.");
                copiaArquivoMovHost();
                logger.log("Termino da copia do movHost do EP.");
            } else
            {
                logger.log("Inicio do download do movHost do EP.");
                downloadMovHost();
                logger.log("Termino do download do movHost do EP.");
            }
        }
        catch(Exception e)
        {
            logger.log("*** ERRO NO DOWNLOAD DO ARQUIVO");
            logger.log(e);
            enviaMensagemResultado(false);
            System.exit(0);
        }
        try
        {
            logger.log("Inicio da descompactacao do movHost do EP.");
            descompactaMovHost();
            logger.log("Fim da descompactacao do movHost do EP.");
        }
        catch(Exception e)
        {
            logger.log("*** ERRO NA DESCOMPACTACAO DO ARQUIVO");
            logger.log(e);
            enviaMensagemResultado(false);
            System.exit(0);
        }
        try
        {
            logger.log("Inicio da parada do servico do SP.");
            acionaSP(0);
            logger.log("Termino da parada do servico do SP");
        }
        catch(Exception e)
        {
            logger.log("*** ERRO NO STOP DO SP");
            logger.log(e);
            enviaMensagemResultado(false);
            System.exit(0);
        }
        logger.log("Inicio do processamento do movHost");
        try
        {
            // Throws only for an invalid file, an open failure or an exception that escaped the
            // loop; that block has already been rolled back, while earlier blocks stay committed.
            processaMovHost();
        }
        catch(Exception e)
        {
            logger.log("*** ERRO NO PROCESSAMENTO DO MOVHOST");
            logger.log(e);
            try
            {
                logger.log("Inicio da reinicializacao do servico do SP.");
                acionaSP(1);
                logger.log("Termino da reinicializacao do servico do SP");
                System.exit(0);
            }
            catch(Exception e1)
            {
                logger.log("*** ERRO NO START DO SP");
                logger.log(e);
            }
            enviaMensagemResultado(false);
            System.exit(0);
        }
        // Runs only after the general file succeeded; it catches its own errors, so geraBasesDados
        // below always follows.
        importaMovHostEspecifico();
        try
        {
            logger.log("Inicio da geracao da base de dados dos componentes");
            geraBasesDados();
            logger.log("Termino da geracao da base de dados dos componentes");
        }
        catch(Exception e)
        {
            logger.log("*** ERRO NA GERACAO DA BASE DE DADOS");
            logger.log(e);
            try
            {
                logger.log("Inicio da reinicializacao do servico do SP.");
                acionaSP(1);
                logger.log("Termino da reinicializacao do servico do SP");
                System.exit(0);
            }
            catch(Exception e1)
            {
                logger.log("*** ERRO NO START DO SP");
                logger.log(e);
            }
            enviaMensagemResultado(false);
            System.exit(0);
        }
        // The success report is sent before the restart, so a restart failure afterwards sends a
        // second report, also with fim true.
        enviaMensagemResultado(true);
        try
        {
            logger.log("Inicio da reinicializacao do servico do SP.");
            acionaSP(1);
            logger.log("Termino da reinicializacao do servico do SP");
        }
        catch(Exception e)
        {
            logger.log("*** ERRO NO START DO SP");
            logger.log(e);
            enviaMensagemResultado(true);
            System.exit(0);
        }
        try
        {
            logger.log("Inicio da limpeza dos arquivos do movhost.");
            // Removes both zips and both movhost files only after a successful run; the earlier
            // exits leave them in dirLocalMovHost.
            limpaArquivos();
            logger.log("Termino da limpeza dos arquivos do movhost.");
        }
        catch(Exception e)
        {
            logger.log("*** ERRO NA REMOCAO DOS ARQUIVOS DO MOVHOST");
            logger.log(e);
            enviaMensagemResultado(true);
            System.exit(0);
        }
        logger.log("FIM DA IMPORTACAO DO MOVHOST NO SP");
    }

    /**
     * Assembles a new product from a type 1 line, used when no existing product matched. Only
     * operation "I" builds one, and an internal code of all zeros is refused. The result holds one
     * multiple-packaging entry (automation code, type, sale unit and quantity) marked for
     * inclusion. It is only persisted later, when the matching type 2 line completes it. Any
     * exception while building returns null.
     */
    private DadosProduto montaDadoProduto(String operacao, String dados[])
    {
        DadosProduto dadoProduto = null;
        if(operacao.equalsIgnoreCase("I"))
        {
            if(dados[2].equalsIgnoreCase("0000000000"))
            {
                logger.log("CODIGO INTERNO ZERADO - OPERACAO NAO PODE SER REALIZADA");
                return null;
            }
            try
            {
                dadoProduto = new DadosProduto();
                DadoCodGeral dadoCodGeral = new DadoCodGeral();
                // CodGeral combines the internal code (field 2) with its check digit (field 3) and
                // becomes the product's nscu.
                dadoCodGeral.setValor(new CodGeral(dados[2], dados[3]));
                dadoProduto.setNscu(dadoCodGeral);
                DadoData dadoDataVal = new DadoData();
                // The validity start is the current date at import time, not a value from the
                // line.
                dadoDataVal.setValor(new Data());
                dadoProduto.setDataInicioValidade(dadoDataVal);
                DadoString dadoCodExterno = new DadoString();
                dadoCodExterno.setValor(dados[4]);
                dadoProduto.setCodigoExterno(dadoCodExterno);
                DadoString dadoDescricaoCompleta = new DadoString();
                dadoDescricaoCompleta.setValor(dados[5]);
                dadoProduto.setDescricaoCompleta(dadoDescricaoCompleta);
                DadoString dadoDescricaoCompacta = new DadoString();
                dadoDescricaoCompacta.setValor(dados[6]);
                dadoProduto.setDescricaoCompacta(dadoDescricaoCompacta);
                DadoString dadoMerc = new DadoString();
                dadoMerc.setValor(dados[7]);
                dadoProduto.setMercadologico(dadoMerc);
                DadosEmbalagemQuantidade dadoEmbCompra = new DadosEmbalagemQuantidade();
                dadoEmbCompra.setUnidade(dados[8]);
                // Field 9 is the decimal text built from the purchase quantity columns, for
                // example "001" and "50" give "001.50".
                dadoEmbCompra.setQuantidade(new CSIBigDecimal(dados[9]));
                dadoProduto.setEmbalagemCompra(dadoEmbCompra);
                DadoBoolean dadoMarcaPropria = new DadoBoolean();
                // Field 10 arrives as "false" when the line had "N" and "true" for any other
                // letter, so Boolean.valueOf reads it directly.
                dadoMarcaPropria.setValor(Boolean.valueOf(dados[10]));
                dadoProduto.setIndicadorIsencaoPISCOFINS(dadoMarcaPropria);
                DadoString dadoOrigemProduto = new DadoString();
                dadoOrigemProduto.setValor(dados[11]);
                dadoProduto.setOrigemProduto(dadoOrigemProduto);
                DadoString dadoTipoProduto = new DadoString();
                dadoTipoProduto.setValor(dados[12]);
                dadoProduto.setTipoProduto(dadoTipoProduto);
                DadoString dadoCategoria = new DadoString();
                dadoCategoria.setValor(dados[13]);
                dadoProduto.setCategoriaFrenteLoja(dadoCategoria);
                DadoCSIBigDecimal dadoPesoBruto = new DadoCSIBigDecimal();
                dadoPesoBruto.setValor(new CSIBigDecimal(dados[14]));
                dadoProduto.setPesoBruto(dadoPesoBruto);
                DadoCSIBigDecimal dadoPesoLiquido = new DadoCSIBigDecimal();
                dadoPesoLiquido.setValor(new CSIBigDecimal(dados[15]));
                dadoProduto.setPesoLiquido(dadoPesoLiquido);
                DadoString dadoPaisFab = new DadoString();
                dadoPaisFab.setValor(dados[17]);
                dadoProduto.setPaisFabricacao(dadoPaisFab);
                DadoString dadoRefImagem = new DadoString();
                dadoRefImagem.setValor(dados[18]);
                dadoProduto.setReferenciaImagem(dadoRefImagem);
                DadoString dadoUnidadeQtde = new DadoString();
                dadoUnidadeQtde.setValor(dados[19]);
                dadoProduto.setUnidadeQtde(dadoUnidadeQtde);
                DadoCSIBigDecimal dadoQtdeUnitaria = new DadoCSIBigDecimal();
                dadoQtdeUnitaria.setValor(new CSIBigDecimal(dados[20]));
                dadoProduto.setQtdeUnitariaLiquida(dadoQtdeUnitaria);
                DadoCodAutomacao dadoCodAutomacao = new DadoCodAutomacao();
                dadoCodAutomacao.setCodigo(dados[22]);
                dadoCodAutomacao.setTipo(dados[21]);
                DadosEmbalagemQuantidade dadoEmbalagemVenda = new DadosEmbalagemQuantidade();
                dadoEmbalagemVenda.setUnidade(dados[23]);
                dadoEmbalagemVenda.setQuantidade(new CSIBigDecimal(dados[24]));
                DadoMultiplaEmbalagem d = new DadoMultiplaEmbalagem();
                d.setCodigoAutomacao(dadoCodAutomacao);
                d.setEmbalagemVenda(dadoEmbalagemVenda);
                DadoOpcaoVetorMultiplaEmbalagem dovMultiplaEmbalagem = new DadoOpcaoVetorMultiplaEmbalagem();
                dovMultiplaEmbalagem.setMultiplaEmbalagem(d);
                // The single-element vector carries the inclusion request for the packaging
                // together with the product.
                dovMultiplaEmbalagem.setTipoOperacao("inclusao");
                Vector v = new Vector();
                v.addElement(dovMultiplaEmbalagem);
                DadoVetor dvMultiplasEmbalagens = new DadoVetor();
                dvMultiplasEmbalagens.setValor(v);
                dadoProduto.setMultiplasEmbalagens(dvMultiplasEmbalagens);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                logger.log((new StringBuffer("*** ERRO NA MONTAGEM DO DADO DO PRODUTO [")).append(dados[4]).append("]").toString());
                logger.log(e);
                return null;
            }
        } else
        {
            logger.log("OPERACAO NAO EH INCLUSAO, NAO SERA EXECUTADA");
            return null;
        }
        return dadoProduto;
    }

    /**
     * Updates an existing product from a type 1 line for operations "I" and "A": descriptions,
     * mercadologico, product type, fiscal category and the packaging for the line's automation
     * code. Codes missing from the lookup maps set null. A product without any multiple packaging
     * returns null, so no type 2 line is applied to it. Other operations return the product
     * unchanged; any exception returns null.
     */
    private Produto montaProduto(Produto p, String operacao, String dados[])
    {
        if(operacao.equalsIgnoreCase("I") || operacao.equalsIgnoreCase("A"))
        {
            try
            {
                logger.log("MONTAGEM: Dados importantes:");
                logger.log((new StringBuffer("MONTAGEM: ")).append(StringUtil.completaString("codigo externo", 20, ' ', false)).append("[").append(dados[4]).append("]").toString());
                logger.log((new StringBuffer("MONTAGEM: ")).append(StringUtil.completaString("descricao completa", 20, ' ', false)).append("[").append(dados[5]).append("]").toString());
                logger.log((new StringBuffer("MONTAGEM: ")).append(StringUtil.completaString("descricao compacta", 20, ' ', false)).append("[").append(dados[6]).append("]").toString());
                logger.log((new StringBuffer("MONTAGEM: ")).append(StringUtil.completaString("mercadologico", 20, ' ', false)).append("[").append(dados[7]).append("]").toString());
                logger.log((new StringBuffer("MONTAGEM: ")).append(StringUtil.completaString("tipo", 20, ' ', false)).append("[").append(dados[12]).append("]").toString());
                logger.log((new StringBuffer("MONTAGEM: ")).append(StringUtil.completaString("categoria fiscal", 20, ' ', false)).append("[").append(dados[13]).append("]").toString());
                logger.log((new StringBuffer("MONTAGEM: ")).append(StringUtil.completaString("codAutomacao", 20, ' ', false)).append("[").append(dados[22]).append("]").toString());
                p.setDescricaoCompleta(dados[5]);
                p.setDescricaoCompacta(dados[6]);
                p.setMercadologico((Mercadologico)hashMercadologicos.get(dados[7]));
                p.setTipoProduto((TipoProduto)hashTiposProdutos.get(dados[12]));
                p.setCategoriaFiscalFrenteLoja((CategoriaFiscalFrenteLoja)hashCatFiscais.get(dados[13]));
                // The automation code from fields 22 and 21 and the sale packaging from fields 23
                // and 24 are built only when the product already has packagings.
                ConjuntoMultiplaEmbalagem cm = p.getMultiplasEmbalagens();
                if(cm != null && cm.tamanho() != 0)
                {
                    CodAutomacao c = new CodAutomacao(dados[22], dados[21]);
                    EmbalagemQuantidade emb = new EmbalagemQuantidade((ConstanteBDUnidadeEmbalagem)hashUnidEmbalagens.get(dados[23]), new CSIBigDecimal(dados[24]));
                    Enumeration enumeration = cm.elementos();
                    boolean achou = false;
                    while(enumeration.hasMoreElements()) 
                    {
                        MultiplaEmbalagem m = (MultiplaEmbalagem)enumeration.nextElement();
                        // Matching relies on CodAutomacao.equals; the first packaging with the
                        // same code gets the new quantity and the loop stops.
                        if(m.getCodigoAutomacao().equals(c))
                        {
                            achou = true;
                            m.setEmbalagemQuantidade(emb);
                            m.setCodigoAutomacao(c);
                            break;
                        }
                    }
                    // No packaging with that code: a new one is added, so the product gains a
                    // packaging rather than having an existing one replaced.
                    if(!achou)
                    {
                        MultiplaEmbalagem m1 = new MultiplaEmbalagem(c, emb);
                        p.getMultiplasEmbalagens().inclui(m1);
                    }
                    return p;
                } else
                {
                    logger.log("MONTAGEM: produto nao possui codigo de automacao definido");
                    return null;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                logger.log((new StringBuffer("*** ERRO NA MONTAGEM DO PRODUTO [")).append(dados[4]).append("]").toString());
                logger.log(e);
                return null;
            }
        } else
        {
            logger.log("MONTAGEM: Operacao eh exclusao");
        }
        return p;
    }

    /**
     * Reads the general file line by line, keeping in produto or dadoProduto the product chosen by
     * the last type 1 line and applying each following type 2 line to it. The first type 1 line of
     * each block reloads the lookup maps and opens the block transaction, and the block is
     * committed after 500 type 2 lines or at the end of the file. Any exception rolls back the
     * open block and is rethrown; earlier blocks stay committed.
     */
    private void processaMovHost()
        throws Exception
    {
        logger.log("PROCESS: inicio da validacao do movhost");
        // validaMovHost checks every line up to the first type 9 line for length 302, so a short
        // line stops the import before anything is written.
        if(!validaMovHost())
        {
            throw new Exception("*** ERRO: MovHost nao eh valido");
        }
        logger.log("PROCESS: termino da validacao do movhost");
        File f = null;
        RandomAccessFile rFile = null;
        try
        {
            String arquivoCompleto = (new StringBuffer(String.valueOf(dirLocalMovHost))).append(nomeMovHost).toString();
            logger.log((new StringBuffer("PROCESS: nome do arquivo do movHost: ")).append(arquivoCompleto).toString());
            f = new File(arquivoCompleto);
            rFile = new RandomAccessFile(f, "r");
        }
        catch(IOException e)
        {
            throw e;
        }
        logger.log("PROCESS: Inicio da varredura das linhas");
        try
        {
            // RandomAccessFile.readLine turns each byte into one char, so the 302-character rule
            // counts bytes of the file.
            String linha = rFile.readLine();
            int cont = 0;
            Produto produto = null;
            DadosProduto dadoProduto = null;
            String linhaQuebrada[];
            // A blank line ends the loop as the end of the file does, so lines after a blank line
            // are never read.
            while(linha != null && linha.trim().length() != 0)
            {
                logger.log("PROCESS: Quebrando linha");
                linhaQuebrada = quebraLinhaArquivo(linha);
                // Lines that are not 302 long or whose type is neither 1 nor 2, such as the type 9
                // line, come back as null and are skipped without effect.
                if(linhaQuebrada != null)
                {
                    if(linha.substring(0, 1).trim().equalsIgnoreCase("1"))
                    {
                        // cont is 0 at the first type 1 line and again after each commit, so each
                        // block begins with fresh lookup maps and its own transaction.
                        if(cont == 0)
                        {
                            logger.log("PROCESS: Carregando hash de dados auxiliares");
                            carregaHashDadosAuxiliares();
                            logger.log("PROCESS: Begin transaction no bloco");
                            beginTransaction();
                        }
                        // Forced mode looks up only by automation code; the product is updated
                        // only if its external code equals field 4. Otherwise it is listed as
                        // inconsistent and left unchanged.
                        if(forcaBuscaPorCodAutomacao)
                        {
                            try
                            {
                                produto = buscaProdutoPorCodAutomacao(linhaQuebrada[22], linhaQuebrada[21]);
                                if(produto.getCodigoExterno().equalsIgnoreCase(linhaQuebrada[4]))
                                {
                                    produtosBuscadosPorCodAutomacao.inclui((new StringBuffer("Produto CA[")).append(linhaQuebrada[22]).append("] - CE [").append(produto.getCodigoExterno()).append("]").toString());
                                    dadoProduto = null;
                                    logger.log("PROCESS: PRODUTO EXISTE, SERA ATUALIZADO");
                                    // The operation letter is the second character of the raw
                                    // line, for example "1I..." gives "I".
                                    produto = montaProduto(produto, linha.substring(1, 2).trim(), linhaQuebrada);
                                } else
                                {
                                    logger.log("PROCESS: PRODUTO INCONSISTENTE - NAO SERA ATUALIZADO");
                                    // produto is not reset here, so it still references the
                                    // product found; the code check in the type 2 branch then
                                    // keeps that product's prices from being applied.
                                    produtosInconsistentes.inclui((new StringBuffer("Produto CA[")).append(linhaQuebrada[22]).append("] - CE [").append(linhaQuebrada[4]).append("] - CE(Banco) [").append(produto.getCodigoExterno()).append("]").toString());
                                }
                            }
                            catch(ExcecaoObjetoInexistente inexistente)
                            {
                                logger.log("PROCESS: PRODUTO NAO EXISTE, SERA INCLUIDO ");
                                // When no product exists, operations other than "I" and "A" count
                                // as already deleted; "I" and "A" go to montaDadoProduto, where
                                // only "I" yields a new product and "A" yields null.
                                if(!linha.substring(1, 2).trim().equalsIgnoreCase("I") && !linha.substring(1, 2).trim().equalsIgnoreCase("A"))
                                {
                                    produto = null;
                                    logger.log("PROCESS: PRODUTO NAO EXISTE, JA FOI EXCLUIDO");
                                    produtosExcluidos.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[4]).append("]").toString());
                                } else
                                {
                                    produto = null;
                                    logger.log("PROCESS: PRODUTO NAO EXISTE, SERA INCLUIDO");
                                    dadoProduto = montaDadoProduto(linha.substring(1, 2).trim(), linhaQuebrada);
                                }
                            }
                            catch(ExcecaoCodigoInvalido | ExcecaoTipoInvalido invalido)
                            {
                                // produto and dadoProduto keep what the previous type 1 line left;
                                // the code check in the type 2 branch is what keeps this line's
                                // prices off that earlier product.
                                logger.log("PROCESS: PRODUTO COM CODAUTOMACAO INVALIDO");
                                produtosCodAutomacaoInvalido.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[22]).append("]").toString());
                            }
                        } else
                        {
                            logger.log((new StringBuffer("PROCESS: Verificando se o produto [")).append(cont).append("] com Codigo[").append(linhaQuebrada[4]).append("] existe").toString());
                            try
                            {
                                // Default mode: search by external code first, and fall back to
                                // automation code only when buscaPorCodAutomacao is set.
                                produto = buscaProdutoPorCodExterno(linhaQuebrada[4]);
                                dadoProduto = null;
                                logger.log("PROCESS: PRODUTO EXISTE POR CODIGO EXTERNO, SERA ATUALIZADO");
                                produto = montaProduto(produto, linha.substring(1, 2).trim(), linhaQuebrada);
                            }
                            catch(ExcecaoObjetoInexistente inexistente)
                            {
                                if(buscaPorCodAutomacao)
                                {
                                    logger.log("PROCESS: PRODUTO NAO EXISTE, BUSCA POR COD AUTOMACAO");
                                    try
                                    {
                                        produto = buscaProdutoPorCodAutomacao(linhaQuebrada[22], linhaQuebrada[21]);
                                        if(produto.getCodigoExterno().equalsIgnoreCase(linhaQuebrada[4]))
                                        {
                                            produtosBuscadosPorCodAutomacao.inclui((new StringBuffer("Produto CA[")).append(linhaQuebrada[22]).append("] - CE [").append(produto.getCodigoExterno()).append("]").toString());
                                            dadoProduto = null;
                                            logger.log("PROCESS: PRODUTO EXISTE, SERA ATUALIZADO");
                                            produto = montaProduto(produto, linha.substring(1, 2).trim(), linhaQuebrada);
                                        } else
                                        {
                                            logger.log("PROCESS: PRODUTO INCONSISTENTE - NAO SERA ATUALIZADO");
                                            produtosInconsistentes.inclui((new StringBuffer("Produto CA[")).append(linhaQuebrada[22]).append("] - CE [").append(linhaQuebrada[4]).append("] - CE(Banco) [").append(produto.getCodigoExterno()).append("]").toString());
                                        }
                                    }
                                    catch(ExcecaoObjetoInexistente inexistente1)
                                    {
                                        logger.log("PROCESS: PRODUTO NAO EXISTE, SERA INCLUIDO ");
                                        if(!linha.substring(1, 2).trim().equalsIgnoreCase("I") && !linha.substring(1, 2).trim().equalsIgnoreCase("A"))
                                        {
                                            produto = null;
                                            logger.log("PROCESS: PRODUTO NAO EXISTE, JA FOI EXCLUIDO");
                                            produtosExcluidos.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[4]).append("]").toString());
                                        } else
                                        {
                                            produto = null;
                                            logger.log("PROCESS: PRODUTO NAO EXISTE, SERA INCLUIDO");
                                            dadoProduto = montaDadoProduto(linha.substring(1, 2).trim(), linhaQuebrada);
                                        }
                                    }
                                    catch(ExcecaoCodigoInvalido | ExcecaoTipoInvalido invalido)
                                    {
                                        logger.log("PROCESS: PRODUTO COM CODAUTOMACAO INVALIDO");
                                        produtosCodAutomacaoInvalido.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[22]).append("]").toString());
                                    }
                                } else
                                {
                                    if(!linha.substring(1, 2).trim().equalsIgnoreCase("I") && !linha.substring(1, 2).trim().equalsIgnoreCase("A"))
                                    {
                                        produto = null;
                                        logger.log("PROCESS: PRODUTO NAO EXISTE, JA FOI EXCLUIDO");
                                        produtosExcluidos.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[4]).append("]").toString());
                                    } else
                                    {
                                        produto = null;
                                        logger.log("PROCESS: PRODUTO NAO EXISTE, SERA INCLUIDO");
                                        dadoProduto = montaDadoProduto(linha.substring(1, 2).trim(), linhaQuebrada);
                                    }
                                }
                            }
                        }
                        // Counted for every parsed type 1 line, whether it was updated, assembled,
                        // skipped or listed as invalid.
                        contadorProdutos++;
                    } else
                    if(linha.substring(0, 1).equalsIgnoreCase("2"))
                    {
                        // Existing product path: the type 2 line is applied only when its external
                        // code (field 2) equals the product's, which ties it to the type 1 line
                        // that selected the product.
                        if(produto != null)
                        {
                            logger.log((new StringBuffer("PROCESS: Atualizando o produto com Codigo[")).append(linhaQuebrada[2]).append("]").toString());
                            if(produto.getCodigoExterno().equalsIgnoreCase(linhaQuebrada[2]))
                            {
                                produto = atualizaProduto(linha.substring(1, 2).trim(), linhaQuebrada, produto);
                                if(produto != null)
                                {
                                    // Field 2 of a type 2 line is the external code; when it
                                    // equals "E" the product is deleted by nscu, otherwise the
                                    // line counts as an update.
                                    if(linhaQuebrada[2].equalsIgnoreCase("E"))
                                    {
                                        try
                                        {
                                            concentrador.getCadastroProduto().exclui(produto.getNscu());
                                            produtosExcluidos.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[2]).append("]").toString());
                                        }
                                        catch(Exception e)
                                        {
                                            produtosNaoExcluidos.inclui((new StringBuffer("[")).append(linhaQuebrada[2]).append("]").toString());
                                            logger.log("*** ERRO NA EXCLUSAO DO PRODUTO NO BANCO");
                                            logger.log(e);
                                        }
                                    } else
                                    {
                                        try
                                        {
                                            contadorProdutosAtualizados++;
                                        }
                                        catch(Exception e)
                                        {
                                            produtosNaoAtualizados.inclui((new StringBuffer("[")).append(linhaQuebrada[2]).append("]").toString());
                                            logger.log("*** ERRO NA ATUALIZACAO DO PRODUTO NO BANCO");
                                            logger.log(e);
                                        }
                                    }
                                }
                            }
                        } else
                        if(dadoProduto != null)
                        {
                            logger.log((new StringBuffer("PROCESS: Atualizando o dadoProduto com Codigo[")).append(linhaQuebrada[2]).append("]").toString());
                            if(dadoProduto.getCodigoExterno().getValor().equalsIgnoreCase(linhaQuebrada[2]))
                            {
                                dadoProduto = atualizaDadoProduto(dadoProduto, linha.substring(1, 2).trim(), linhaQuebrada);
                                if(dadoProduto != null)
                                {
                                    try
                                    {
                                        montaProduto.inclui(dadoProduto);
                                        produtosCadastrados.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[2]).append("]").toString());
                                    }
                                    catch(Exception e)
                                    {
                                        produtosNaoCadastrados.inclui((new StringBuffer("[")).append(linhaQuebrada[2]).append("]").toString());
                                        logger.log("*** ERRO NA INCLUSAO DO PRODUTO NO BANCO");
                                        logger.log(e);
                                    }
                                }
                            }
                        } else
                        if(!linhaQuebrada[2].equalsIgnoreCase("E"))
                        {
                            produtosNaoAtualizados.inclui((new StringBuffer("[")).append(linhaQuebrada[2]).append("]").toString());
                        }
                        // Only type 2 lines advance cont, so a block holds 500 price lines and any
                        // number of type 1 lines.
                        cont++;
                    }
                }
                // The next line is read before the commit check, so reaching the end of the file,
                // or a blank line, commits the last partial block before the loop ends.
                linha = rFile.readLine();
                // commits a cada bloco de 500 registros ou ao fim do arquivo
                if(cont >= 500 || linha == null || linha.trim().length() == 0)
                {
                    logger.log("PROCESS: Realizando commit do bloco");
                    commitTransaction();
                    cont = 0;
                }
            }

        }
        catch(Exception e)
        {
            // Rolls back only the block still open; a rollback failure replaces the original
            // exception.
            rollbackTransaction();
            throw e;
        }
        finally
        {
            try
            {
                // Closing is best effort; a close failure is ignored so it cannot hide the
                // exception being rethrown.
                rFile.close();
            }
            catch(Exception _ex) { }
        }
    }

    /**
     * Splits a 302-character line by fixed columns into 25 fields for type 1 or 13 fields for type
     * 2, trimming each one. Other lengths, and types other than 1 and 2, give null. A first
     * character that is not a digit throws NumberFormatException from the Integer parse.
     */
    private String[] quebraLinhaArquivo(String linha)
    {
        if(linha.length() != 302)
        {
            return null;
        }
        String tipoRegistro = linha.substring(0, 1);
        String operacao = linha.substring(1, 2).trim();
        String codigoExterno = "";
        String resultado[] = null;
        int tipo = (new Integer(tipoRegistro)).intValue();
        switch(tipo)
        {
        case 1:
            // Type 1 layout: internal code 2-12, check digit 12-13, external code 13-27,
            // descriptions 27-67 and 67-96, mercadologico 96-116; the index of each value in the
            // result is what montaDadoProduto and montaProduto read.
            String codigoInterno = linha.substring(2, 12).trim();
            String codigoVerificador = linha.substring(12, 13).trim();
            codigoExterno = linha.substring(13, 27).trim();
            String descricaoCompleta = linha.substring(27, 67).trim();
            String descricaoCompacta = linha.substring(67, 96).trim();
            String codigoMercadologico = linha.substring(96, 116).trim();
            String embalagemCompra = linha.substring(116, 118).trim();
            // Decimal values are joined from their integer and fraction columns with a dot: "001"
            // and "50" give "001.50"; both sides are trimmed, so blank columns give just ".".
            String unidadeCompra = (new StringBuffer(String.valueOf(linha.substring(118, 121).trim()))).append(".").append(linha.substring(121, 123).trim()).toString();
            String marcaPropria = linha.substring(123, 124).trim();
            // Only "N" becomes "false"; any other letter, or a blank column, becomes "true".
            marcaPropria = marcaPropria.equalsIgnoreCase("N") ? "false" : "true";
            String origemProduto = linha.substring(124, 125).trim();
            String tipoProduto = linha.substring(125, 130).trim();
            String categoriaFiscal = linha.substring(130, 135).trim();
            // Weights have 4 integer and 3 fraction digits, for example "0012" and "500" give
            // "0012.500".
            String pesoBruto = (new StringBuffer(String.valueOf(linha.substring(135, 139).trim()))).append(".").append(linha.substring(139, 142).trim()).toString();
            String pesoLiquido = (new StringBuffer(String.valueOf(linha.substring(142, 146).trim()))).append(".").append(linha.substring(146, 149).trim()).toString();
            String referenciaFornecedor = linha.substring(149, 179).trim();
            String paisFabricacao = linha.substring(179, 219).trim();
            String referenciaImagem = linha.substring(219, 259).trim();
            String unidadeUnitaria = linha.substring(259, 261).trim();
            String valorUnitario = linha.substring(261, 266).trim();
            String tipoAutomacao = linha.substring(266, 267).trim();
            // The automation type digit is replaced by its name here, so field 21 already reads
            // EAN13 or MODULO11 when CodAutomacao receives it.
            if(tipoAutomacao.equalsIgnoreCase("1"))
            {
                tipoAutomacao = "EAN13";
            } else
            {
                tipoAutomacao = "MODULO11";
            }
            String codigoEmbalagem = linha.substring(267, 281).trim();
            String embalagemVenda = linha.substring(281, 283).trim();
            // The fraction part of the quantity (columns 286-288) is not trimmed, unlike the other
            // decimal fields.
            String quantidade = (new StringBuffer(String.valueOf(linha.substring(283, 286).trim()))).append(".").append(linha.substring(286, 288)).toString();
            resultado = (new String[] {
                tipoRegistro, operacao, codigoInterno, codigoVerificador, codigoExterno, descricaoCompleta, descricaoCompacta, codigoMercadologico, embalagemCompra, unidadeCompra, 
                marcaPropria, origemProduto, tipoProduto, categoriaFiscal, pesoBruto, pesoLiquido, referenciaFornecedor, paisFabricacao, referenciaImagem, unidadeUnitaria, valorUnitario, 
                tipoAutomacao, codigoEmbalagem, embalagemVenda, quantidade
            });
            break;

        case 2:
            // Type 2 layout: external code 2-16, check digit 16-17, store code 17-22, then four
            // prices of 9 integer and 2 fraction digits each, labels, margin and status.
            codigoExterno = linha.substring(2, 16).trim();
            String digitoVerificador = linha.substring(16, 17).trim();
            String codigoLoja = linha.substring(17, 22).trim();
            // For example columns 22-31 "000001234" and 31-33 "56" give "000001234.56".
            String precoTransferencia = (new StringBuffer(String.valueOf(linha.substring(22, 31).trim()))).append(".").append(linha.substring(31, 33).trim()).toString();
            String precoCusto = (new StringBuffer(String.valueOf(linha.substring(33, 42).trim()))).append(".").append(linha.substring(42, 44).trim()).toString();
            String precoPadrao = (new StringBuffer(String.valueOf(linha.substring(44, 53).trim()))).append(".").append(linha.substring(53, 55).trim()).toString();
            String precoPraticado = (new StringBuffer(String.valueOf(linha.substring(55, 64).trim()))).append(".").append(linha.substring(64, 66).trim()).toString();
            String etiquetaProduto = linha.substring(66, 68).trim();
            // Drops a single leading zero from the label code: "05" becomes "5" and "00" becomes
            // "0".
            if(etiquetaProduto.indexOf("0") == 0)
            {
                etiquetaProduto = etiquetaProduto.substring(1);
            }
            String etiquetaGondola = linha.substring(68, 70).trim();
            if(etiquetaGondola.indexOf("0") == 0)
            {
                etiquetaGondola = etiquetaGondola.substring(1);
            }
            // Margin has 3 integer and 4 fraction digits, for example "025" and "5000" give
            // "025.5000".
            String margemTeorica = (new StringBuffer(String.valueOf(linha.substring(70, 73).trim()))).append(".").append(linha.substring(73, 77).trim()).toString();
            String situacaoProduto = linha.substring(77, 78).trim();
            resultado = (new String[] {
                tipoRegistro, operacao, codigoExterno, digitoVerificador, codigoLoja, precoTransferencia, precoCusto, precoPadrao, precoPraticado, etiquetaProduto, 
                etiquetaGondola, margemTeorica, situacaoProduto
            });
            break;
        }
        return resultado;
    }

    /**
     * Rolls back both banks opened by beginTransaction, skipping any the concentrador returns as
     * null; if the first rollback throws, the second is not attempted.
     */
    private void rollbackTransaction()
        throws Exception
    {
        try
        {
            if(concentrador.getCadastroBancoProdutos() != null)
            {
                concentrador.getCadastroBancoProdutos().rollbackTransaction();
            }
            if(concentrador.getCadastroBancoLojas() != null)
            {
                concentrador.getCadastroBancoLojas().rollbackTransaction();
            }
        }
        catch(Exception e)
        {
            throw e;
        }
    }

    /**
     * Accepts the general file when every line up to and including the first type 9 line is 302
     * characters long; lines after that trailer are not checked. A file without a type 9 line is
     * valid if all its lines have the right length. Any exception, such as a missing file, gives
     * false.
     */
    private boolean validaMovHost()
    {
        boolean isValido = true;
        try
        {
            String arquivoCompleto = (new StringBuffer(String.valueOf(dirLocalMovHost))).append(nomeMovHost).toString();
            File f = new File(arquivoCompleto);
            RandomAccessFile rFile = new RandomAccessFile(f, "r");
            for(String linha = rFile.readLine(); linha != null; linha = rFile.readLine())
            {
                if(linha.length() != 302)
                {
                    isValido = false;
                    break;
                }
                if(linha.substring(0, 1).equalsIgnoreCase("9"))
                {
                    return isValido;
                }
            }

        }
        catch(Exception e)
        {
            return false;
        }
        return isValido;
    }

    /**
     * Throws ExcecaoObjetoInexistente when nothing matches, and ExcecaoCodigoInvalido or
     * ExcecaoTipoInvalido, caught in the process loops, when the code or type is rejected.
     */
    private Produto buscaProdutoPorCodAutomacao(String codAutomacao, String tipo)
        throws ExcecaoObjetoInexistente, Exception
    {
        return concentrador.getCadastroProduto().buscaPorCodAutomacao(new CodAutomacao(codAutomacao, tipo));
    }

    /**
     * Throws ExcecaoObjetoInexistente when no product has that external code; the process loops
     * use it to choose between inclusion, deletion and the automation-code fallback.
     */
    private Produto buscaProdutoPorCodExterno(String codExterno)
        throws ExcecaoObjetoInexistente, Exception
    {
        return concentrador.getCadastroProduto().buscaPorCodigoExterno(codExterno);
    }

    /**
     * Copy mode of the general fetch: copies arquivoCompactado from dirArquivoZip into
     * dirLocalMovHost, where descompactaMovHost expects it.
     */
    private void copiaArquivoMovHost()
        throws Exception
    {
        String nomeCompletoOrigemMovHost = (new StringBuffer(String.valueOf(dirArquivoZip))).append(arquivoCompactado).toString();
        String nomeCompletoDestinoMovHost = (new StringBuffer(String.valueOf(dirLocalMovHost))).append(arquivoCompactado).toString();
        logger.log("COPIA: Dados importantes:");
        logger.log((new StringBuffer("COPIA: ArquivoFonte: ")).append(nomeCompletoOrigemMovHost).toString());
        logger.log((new StringBuffer("COPIA: ArquivoDestino: ")).append(nomeCompletoDestinoMovHost).toString());
        ArquivoUtil.copiaArquivo(nomeCompletoOrigemMovHost, nomeCompletoDestinoMovHost);
    }

    /**
     * Deletes the general zip, the general movhost file, the specific movhost file and the
     * specific zip from dirLocalMovHost, in that order; a failure stops the remaining deletions
     * and is reported by importaMovHost.
     */
    private void limpaArquivos()
        throws Exception
    {
        String dirCompleto = (new StringBuffer(String.valueOf(dirLocalMovHost))).append(arquivoCompactado).toString();
        logger.log("DELETE: Dados importantes:");
        logger.log((new StringBuffer("DELETE: arquivoCompactado: ")).append(dirCompleto).toString());
        ArquivoUtil.deleteArquivo(dirCompleto);
        dirCompleto = (new StringBuffer(String.valueOf(dirLocalMovHost))).append(nomeMovHost).toString();
        logger.log((new StringBuffer("DELETE: nomeMovHost: ")).append(dirCompleto).toString());
        ArquivoUtil.deleteArquivo(dirCompleto);
        dirCompleto = (new StringBuffer(String.valueOf(dirLocalMovHost))).append(nomeMovHostEspecifico).toString();
        logger.log((new StringBuffer("DELETE: nomeMovHostEspecifico: ")).append(dirCompleto).toString());
        ArquivoUtil.deleteArquivo(dirCompleto);
        dirCompleto = (new StringBuffer(String.valueOf(dirLocalMovHost))).append(arquivoEspecificoCompactado).toString();
        logger.log((new StringBuffer("DELETE: arquivoEspecificoCompactado: ")).append(dirCompleto).toString());
        ArquivoUtil.deleteArquivo(dirCompleto);
    }

    /**
     * Unpacks the store-specific zip into dirLocalMovHost. Errors only clear
     * erroProcessamentoEspecifico, so the import continues and the later open of the specific file
     * decides whether there is anything to process.
     */
    private void descompactaMovHostEspecifico()
    {
        try
        {
            String dirCompleto = (new StringBuffer(String.valueOf(dirLocalMovHost))).append(arquivoEspecificoCompactado).toString();
            logger.log("DESCOMPACTACAO MOVHOST ESPECIFICO: Dados importantes:");
            logger.log((new StringBuffer("DESCOMPACTACAO MOVHOST ESPECIFICO: ArquivoCompactado: ")).append(dirCompleto).toString());
            logger.log((new StringBuffer("DESCOMPACTACAO MOVHOST ESPECIFICO: DirDescompactacao: ")).append(dirLocalMovHost).toString());
            FormatoCompressao f = FachadaCompressao.getFormatoCompressao(dirCompleto);
            f.setDiretorioDescompactacao(dirLocalMovHost);
            f.descompacta();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            erroProcessamentoEspecifico = false;
            logger.log("DOWNLOAD: ERRO NA DESCOMPACTACAO DO MOVHOST ESPECIFO");
        }
    }

    /**
     * Same FTP fetch as downloadMovHost but for movHost + codLoja + ".zip"; failures are swallowed
     * and only mark the specific import as failed.
     */
    private void downloadMovHostEspecifico()
    {
        try
        {
            logger.log("DOWNLOAD: VOU REALZIAR DOWNLOAD DO MOVHOST ESPECIFO");
            File dirLocal = new File(dirLocalMovHost);
            if(!dirLocal.exists())
            {
                dirLocal.mkdirs();
            }
            ClienteFtpComTimeout ftp = new ClienteFtpComTimeout(ipEP, 21, timeout);
            ftp.login("p2k", "<senha-ftp>", 30000);
            ftp.download(arquivoEspecificoCompactado, dirRemotoMovHost, dirLocalMovHost, timeout);
            ftp.close(30000);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            erroProcessamentoEspecifico = false;
            logger.log("DOWNLOAD: ERRO NO DOWNLOAD DO MOVHOST ESPECIFO");
        }
    }

    /**
     * Appends the store-specific section to the given message and returns it, mirroring the
     * general section with the specific counters and lists, then adds the product database sizes
     * from tamanhoProduto. On an exception the text built so far is returned.
     */
    private String enviaMensagemResultadoEspecifico(boolean fim, String mensagem)
    {
        logger.log("ENVIA: Inicio do envio da mensagem");
        try
        {
            mensagem = (new StringBuffer(String.valueOf(mensagem))).append("O resultado da importacao para produtos especificos para a loja [").append(codLoja).append("] esta a seguir:").append("\n").toString();
            String apenas = fim ? "" : "Apenas";
            String naoHouve = fim ? "Nao houve" : "Houve";
            mensagem = (new StringBuffer(String.valueOf(mensagem))).append(naoHouve).append(" erros no processamento do movHost.").append("\n\n").toString();
            mensagem = (new StringBuffer(String.valueOf(mensagem))).append(apenas).append(contadorProdutosEspecifico).append(" produtos especificos foram processados.").append("\n\n").toString();
            if(!forcaBuscaPorCodAutomacao && ((VetorCSI)produtosEspecificosBuscadosPorCodAutomacao).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(apenas).append(((VetorCSI)produtosEspecificosBuscadosPorCodAutomacao).tamanho()).append(" produtos encontrados foram buscados por codAutomacao\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosEspecificosBuscadosPorCodAutomacao).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosEspecificosBuscadosPorCodAutomacao.buscaEm(i)).append("\n").toString();
                }

            }
            if(((VetorCSI)produtosEspecificosInconsistentes).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(apenas).append(((VetorCSI)produtosEspecificosInconsistentes).tamanho()).append(" produtos encontrados estavam inconsistentes:\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosEspecificosInconsistentes).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosEspecificosInconsistentes.buscaEm(i)).append("\n").toString();
                }

            }
            if(((VetorCSI)produtosEspecificosCodAutomacaoInvalido).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(apenas).append(((VetorCSI)produtosEspecificosCodAutomacaoInvalido).tamanho()).append(" produtos estavam com codAutomacao invalido\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosEspecificosCodAutomacaoInvalido).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosEspecificosCodAutomacaoInvalido.buscaEm(i)).append("\n").toString();
                }

            }
            if(contadorProdutosAtualizadosEspecifico > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("[OK]").append(contadorProdutosAtualizadosEspecifico).append(" produtos foram atualizados.").append("\n\n").toString();
            } else
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(contadorProdutosAtualizadosEspecifico).append(" produtos foram atualizados.").append("\n\n").toString();
            }
            if(((VetorCSI)produtosEspecificosCadastrados).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("[OK]").append(((VetorCSI)produtosEspecificosCadastrados).tamanho()).append(" produtos foram incluidos:").append("\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosEspecificosCadastrados).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosEspecificosCadastrados.buscaEm(i)).append("\n").toString();
                }

                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("\n").toString();
            }
            if(((VetorCSI)produtosEspecificosNaoCadastrados).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(((VetorCSI)produtosEspecificosNaoCadastrados).tamanho()).append(" produtos nao foram incluidos:").append("\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosEspecificosNaoCadastrados).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosEspecificosNaoCadastrados.buscaEm(i)).append("\n").toString();
                }

                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("\n").toString();
            }
            if(((VetorCSI)produtosEspecificosExcluidos).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("[OK]").append(((VetorCSI)produtosEspecificosExcluidos).tamanho()).append(" produtos foram excluidos:").append("\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosEspecificosExcluidos).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosEspecificosExcluidos.buscaEm(i)).append("\n").toString();
                }

                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("\n").toString();
            }
            if(((VetorCSI)produtosEspecificosNaoExcluidos).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(((VetorCSI)produtosEspecificosNaoExcluidos).tamanho()).append(" produtos nao foram excluidos:").append("\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosEspecificosNaoExcluidos).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosEspecificosNaoExcluidos.buscaEm(i)).append("\n").toString();
                }

                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("\n").toString();
            }
            if(((VetorCSI)produtosEspecificosNaoAtualizados).tamanho() > 0)
            {
                mensagem = (new StringBuffer(String.valueOf(mensagem))).append(((VetorCSI)produtosEspecificosNaoAtualizados).tamanho()).append(" produtos nao foram atualizados:").append("\n\n").toString();
                for(int i = 0; i < ((VetorCSI)produtosEspecificosNaoAtualizados).tamanho(); i++)
                {
                    mensagem = (new StringBuffer(String.valueOf(mensagem))).append(produtosEspecificosNaoAtualizados.buscaEm(i)).append("\n").toString();
                }

                mensagem = (new StringBuffer(String.valueOf(mensagem))).append("\n").toString();
            }
            // tamanhoProduto is appended last, so the database sizes close the mail body.
            mensagem = (new StringBuffer(String.valueOf(mensagem))).append(tamanhoProduto()).append("\n").toString();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return mensagem;
    }

    /**
     * Reports the size in KB of the three product database files, found by appending .odb, .odf
     * and .odt to the configured "url". Division by 1024 truncates, so a 5000-byte file shows 4
     * KB, and File.length gives 0 for a missing file. The text is rebuilt on every pass, so the
     * one returned after the third pass holds all three sizes.
     */
    private String tamanhoProduto()
    {
        String msgmontagem = "";
        try
        {
            String pathArquivo[] = {
                (new StringBuffer(String.valueOf(cadBDproduto.getDescricao("url")))).append(".odb").toString(), (new StringBuffer(String.valueOf(cadBDproduto.getDescricao("url")))).append(".odf").toString(), (new StringBuffer(String.valueOf(cadBDproduto.getDescricao("url")))).append(".odt").toString()
            };
            String a[] = {
                "", "", ""
            };
            long tamanho = 0L;
            for(int i = 0; i <= 2; i++)
            {
                File file = new File(pathArquivo[i]);
                tamanho = file.length() / 1024L;
                a[i] = (new StringBuilder()).append(tamanho).append("").toString();
                // The labels are fixed text; they do not follow the base name taken from the
                // configuration.
                msgmontagem = (new StringBuilder("Tamanho das Bases de Produto: \nProdutosBd.odb = ")).append(a[0]).append("KB").append("\n").append("ProdutosBd.odf = ").append(a[1]).append("KB").append("\n").append("ProdutosBd.odt = ").append(a[2]).append("KB").toString();
            }

            return msgmontagem;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return msgmontagem;
    }

    /**
     * Runs fetch, unzip and processing for the store-specific file without ever throwing; each
     * failure only sets erroProcessamentoEspecifico to false. In copy mode nothing is fetched, so
     * the specific zip must already be in dirLocalMovHost.
     */
    public void importaMovHostEspecifico()
    {
        logger.log("INICIO DA IMPORTACAO ESPECIFICA DO MOVHOST NO SP");
        if(copiaArquivoMovHost)
        {
            logger.log("Inicio da copia ESPECIFICA do movHost do EP.");
            logger.log("Termino da copia ESPECIFICA do movHost do EP.");
        } else
        {
            logger.log("Inicio do download ESPECIFICO do movHost do EP.");
            downloadMovHostEspecifico();
            logger.log("Termino do download ESPECIFICO do movHost do EP.");
        }
        logger.log("Inicio da descompactacao ESPECIFICA do movHost do EP.");
        descompactaMovHostEspecifico();
        logger.log("Fim da descompactacao ESPECIFICA do movHost do EP.");
        logger.log("Inicio do processamento ESPECIFICO do movHost");
        try
        {
            // A failure here has rolled back only the open block; blocks committed earlier in the
            // specific file stay in the database.
            processaMovHostEspecifico();
        }
        catch(Exception e)
        {
            erroProcessamentoEspecifico = false;
            logger.log("*** ERRO NO PROCESSAMENTO DO MOVHOST");
            logger.log(e);
        }
        logger.log("FIM DA IMPORTACAO ESPECIFICA DO MOVHOST NO SP");
    }

    /**
     * Same block-by-block processing as processaMovHost, applied to the specific file
     * nomeMovHostEspecifico and filling the specific counters and lists. The type 1 line chooses
     * or assembles the product, type 2 lines apply prices, and 500 type 2 lines or the end of the
     * file commit the block.
     */
    private void processaMovHostEspecifico()
        throws Exception
    {
        logger.log("PROCESS: inicio da validacao do movhost especifico");
        // The check runs validaMovHost, which reads nomeMovHost, before the file below is opened.
        if(!validaMovHost())
        {
            throw new Exception("*** ERRO: MovHost nao eh valido");
        }
        logger.log("PROCESS: termino da validacao do movhost especifico");
        File f = null;
        RandomAccessFile rFile = null;
        try
        {
            String arquivoCompleto = (new StringBuffer(String.valueOf(dirLocalMovHost))).append(nomeMovHostEspecifico).toString();
            logger.log((new StringBuffer("PROCESS: nome do arquivo do movHost especifico: ")).append(arquivoCompleto).toString());
            f = new File(arquivoCompleto);
            // Opening fails with an IOException when the specific zip was not downloaded or
            // unpacked; importaMovHostEspecifico then marks the specific import as failed.
            rFile = new RandomAccessFile(f, "r");
        }
        catch(IOException e)
        {
            throw e;
        }
        logger.log("PROCESS: Inicio da varredura das linhas");
        try
        {
            String linha = rFile.readLine();
            int cont = 0;
            Produto produto = null;
            DadosProduto dadoProduto = null;
            String linhaQuebrada[];
            // As in the general loop, a blank line or the end of the file ends processing.
            while(linha != null && linha.trim().length() != 0)
            {
                logger.log("PROCESS: Quebrando linha");
                linhaQuebrada = quebraLinhaArquivo(linha);
                if(linhaQuebrada != null)
                {
                    if(linha.substring(0, 1).trim().equalsIgnoreCase("1"))
                    {
                        // Each block again reloads the lookup maps and opens its own transaction
                        // on the products and stores banks.
                        if(cont == 0)
                        {
                            logger.log("PROCESS: Carregando hash de dados auxiliares");
                            carregaHashDadosAuxiliares();
                            logger.log("PROCESS: Begin transaction no bloco");
                            beginTransaction();
                        }
                        // Forced mode looks up only by automation code and accepts the product
                        // only when its external code equals field 4.
                        if(forcaBuscaPorCodAutomacao)
                        {
                            try
                            {
                                produto = buscaProdutoPorCodAutomacao(linhaQuebrada[22], linhaQuebrada[21]);
                                if(produto.getCodigoExterno().equalsIgnoreCase(linhaQuebrada[4]))
                                {
                                    produtosEspecificosBuscadosPorCodAutomacao.inclui((new StringBuffer("Produto CA[")).append(linhaQuebrada[22]).append("] - CE [").append(produto.getCodigoExterno()).append("]").toString());
                                    dadoProduto = null;
                                    logger.log("PROCESS: PRODUTO EXISTE, SERA ATUALIZADO");
                                    produto = montaProduto(produto, linha.substring(1, 2).trim(), linhaQuebrada);
                                } else
                                {
                                    logger.log("PROCESS: PRODUTO INCONSISTENTE - NAO SERA ATUALIZADO");
                                    produtosEspecificosInconsistentes.inclui((new StringBuffer("Produto CA[")).append(linhaQuebrada[22]).append("] - CE [").append(linhaQuebrada[4]).append("] - CE(Banco) [").append(produto.getCodigoExterno()).append("]").toString());
                                }
                            }
                            catch(ExcecaoObjetoInexistente inexistente)
                            {
                                logger.log("PROCESS: PRODUTO NAO EXISTE, SERA INCLUIDO ");
                                if(!linha.substring(1, 2).trim().equalsIgnoreCase("I") && !linha.substring(1, 2).trim().equalsIgnoreCase("A"))
                                {
                                    produto = null;
                                    logger.log("PROCESS: PRODUTO NAO EXISTE, JA FOI EXCLUIDO");
                                    produtosEspecificosExcluidos.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[4]).append("]").toString());
                                } else
                                {
                                    produto = null;
                                    logger.log("PROCESS: PRODUTO NAO EXISTE, SERA INCLUIDO");
                                    dadoProduto = montaDadoProduto(linha.substring(1, 2).trim(), linhaQuebrada);
                                }
                            }
                            catch(ExcecaoCodigoInvalido | ExcecaoTipoInvalido invalido)
                            {
                                logger.log("PROCESS: PRODUTO COM CODAUTOMACAO INVALIDO");
                                produtosEspecificosCodAutomacaoInvalido.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[22]).append("]").toString());
                            }
                        } else
                        {
                            logger.log((new StringBuffer("PROCESS: Verificando se o produto [")).append(cont).append("] com Codigo[").append(linhaQuebrada[4]).append("] existe").toString());
                            try
                            {
                                produto = buscaProdutoPorCodExterno(linhaQuebrada[4]);
                                dadoProduto = null;
                                logger.log("PROCESS: PRODUTO EXISTE POR CODIGO EXTERNO, SERA ATUALIZADO");
                                produto = montaProduto(produto, linha.substring(1, 2).trim(), linhaQuebrada);
                            }
                            catch(ExcecaoObjetoInexistente inexistente)
                            {
                                if(buscaPorCodAutomacao)
                                {
                                    logger.log("PROCESS: PRODUTO NAO EXISTE, BUSCA POR COD AUTOMACAO");
                                    try
                                    {
                                        produto = buscaProdutoPorCodAutomacao(linhaQuebrada[22], linhaQuebrada[21]);
                                        if(produto.getCodigoExterno().equalsIgnoreCase(linhaQuebrada[4]))
                                        {
                                            produtosEspecificosBuscadosPorCodAutomacao.inclui((new StringBuffer("Produto CA[")).append(linhaQuebrada[22]).append("] - CE [").append(produto.getCodigoExterno()).append("]").toString());
                                            dadoProduto = null;
                                            logger.log("PROCESS: PRODUTO EXISTE, SERA ATUALIZADO");
                                            produto = montaProduto(produto, linha.substring(1, 2).trim(), linhaQuebrada);
                                        } else
                                        {
                                            logger.log("PROCESS: PRODUTO INCONSISTENTE - NAO SERA ATUALIZADO");
                                            produtosEspecificosInconsistentes.inclui((new StringBuffer("Produto CA[")).append(linhaQuebrada[22]).append("] - CE [").append(linhaQuebrada[4]).append("] - CE(Banco) [").append(produto.getCodigoExterno()).append("]").toString());
                                        }
                                    }
                                    catch(ExcecaoObjetoInexistente inexistente1)
                                    {
                                        logger.log("PROCESS: PRODUTO NAO EXISTE, SERA INCLUIDO ");
                                        if(!linha.substring(1, 2).trim().equalsIgnoreCase("I") && !linha.substring(1, 2).trim().equalsIgnoreCase("A"))
                                        {
                                            produto = null;
                                            logger.log("PROCESS: PRODUTO NAO EXISTE, JA FOI EXCLUIDO");
                                            produtosEspecificosExcluidos.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[4]).append("]").toString());
                                        } else
                                        {
                                            produto = null;
                                            logger.log("PROCESS: PRODUTO NAO EXISTE, SERA INCLUIDO");
                                            dadoProduto = montaDadoProduto(linha.substring(1, 2).trim(), linhaQuebrada);
                                        }
                                    }
                                    catch(ExcecaoCodigoInvalido | ExcecaoTipoInvalido invalido)
                                    {
                                        logger.log("PROCESS: PRODUTO COM CODAUTOMACAO INVALIDO");
                                        produtosEspecificosCodAutomacaoInvalido.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[22]).append("]").toString());
                                    }
                                } else
                                {
                                    if(!linha.substring(1, 2).trim().equalsIgnoreCase("I") && !linha.substring(1, 2).trim().equalsIgnoreCase("A"))
                                    {
                                        produto = null;
                                        logger.log("PROCESS: PRODUTO NAO EXISTE, JA FOI EXCLUIDO");
                                        produtosEspecificosExcluidos.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[4]).append("]").toString());
                                    } else
                                    {
                                        produto = null;
                                        logger.log("PROCESS: PRODUTO NAO EXISTE, SERA INCLUIDO");
                                        dadoProduto = montaDadoProduto(linha.substring(1, 2).trim(), linhaQuebrada);
                                    }
                                }
                            }
                        }
                        // Counts every parsed type 1 line of the specific file for the specific
                        // report.
                        contadorProdutosEspecifico++;
                    } else
                    if(linha.substring(0, 1).equalsIgnoreCase("2"))
                    {
                        // The type 2 line is applied only when its external code equals the
                        // selected product's, keeping it tied to the preceding type 1 line.
                        if(produto != null)
                        {
                            logger.log((new StringBuffer("PROCESS: Atualizando o produto com Codigo[")).append(linhaQuebrada[2]).append("]").toString());
                            if(produto.getCodigoExterno().equalsIgnoreCase(linhaQuebrada[2]))
                            {
                                produto = atualizaProduto(linha.substring(1, 2).trim(), linhaQuebrada, produto);
                                if(produto != null)
                                {
                                    if(linhaQuebrada[2].equalsIgnoreCase("E"))
                                    {
                                        try
                                        {
                                            concentrador.getCadastroProduto().exclui(produto.getNscu());
                                            produtosEspecificosExcluidos.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[2]).append("]").toString());
                                        }
                                        catch(Exception e)
                                        {
                                            produtosEspecificosNaoExcluidos.inclui((new StringBuffer("[")).append(linhaQuebrada[2]).append("]").toString());
                                            logger.log("*** ERRO NA EXCLUSAO DO PRODUTO NO BANCO");
                                            logger.log(e);
                                        }
                                    } else
                                    {
                                        try
                                        {
                                            contadorProdutosAtualizadosEspecifico++;
                                        }
                                        catch(Exception e)
                                        {
                                            produtosEspecificosNaoAtualizados.inclui((new StringBuffer("[")).append(linhaQuebrada[2]).append("]").toString());
                                            logger.log("*** ERRO NA ATUALIZACAO DO PRODUTO NO BANCO");
                                            logger.log(e);
                                        }
                                    }
                                }
                            }
                        } else
                        if(dadoProduto != null)
                        {
                            logger.log((new StringBuffer("PROCESS: Atualizando o dadoProduto com Codigo[")).append(linhaQuebrada[2]).append("]").toString());
                            if(dadoProduto.getCodigoExterno().getValor().equalsIgnoreCase(linhaQuebrada[2]))
                            {
                                dadoProduto = atualizaDadoProduto(dadoProduto, linha.substring(1, 2).trim(), linhaQuebrada);
                                if(dadoProduto != null)
                                {
                                    try
                                    {
                                        montaProduto.inclui(dadoProduto);
                                        produtosEspecificosCadastrados.inclui((new StringBuffer("Produto [")).append(linhaQuebrada[2]).append("]").toString());
                                    }
                                    catch(Exception e)
                                    {
                                        produtosEspecificosNaoCadastrados.inclui((new StringBuffer("[")).append(linhaQuebrada[2]).append("]").toString());
                                        logger.log("*** ERRO NA INCLUSAO DO PRODUTO NO BANCO");
                                        logger.log(e);
                                    }
                                }
                            }
                        } else
                        if(!linhaQuebrada[2].equalsIgnoreCase("E"))
                        {
                            produtosEspecificosNaoAtualizados.inclui((new StringBuffer("[")).append(linhaQuebrada[2]).append("]").toString());
                        }
                        // Only type 2 lines count toward the 500-line commit threshold.
                        cont++;
                    }
                }
                // Reading ahead before the check makes the end of the file commit the last partial
                // block.
                linha = rFile.readLine();
                // commits a cada bloco de 500 registros ou ao fim do arquivo
                if(cont >= 500 || linha == null || linha.trim().length() == 0)
                {
                    logger.log("PROCESS: Realizando commit do bloco");
                    commitTransaction();
                    cont = 0;
                }
            }

        }
        catch(Exception e)
        {
            // Rolls back the open block and rethrows, so importaMovHostEspecifico records the
            // failure.
            rollbackTransaction();
            throw e;
        }
        finally
        {
            try
            {
                // Close failures are ignored so they cannot replace the exception being rethrown.
                rFile.close();
            }
            catch(Exception _ex) { }
        }
    }

}
