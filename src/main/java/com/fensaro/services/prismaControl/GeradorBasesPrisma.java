package com.fensaro.services.prismaControl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadosCargaBase;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoDeConexao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeDownload;
import com.fensaro.services.ftp.excecoes.ExcecaoDeLigacao;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeUsuarioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSemRotaParaHost;
import com.fensaro.services.ftp.excecoes.ExcecaoSenhaInvalida;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;

/**
 * Holds the component parameters and the loaded registries, and runs the base load: FTP download,
 * dated backup, then unzip. Base-load work runs only when existeComponentePrisma is 1, which the
 * constructor sets from parametrosGP.getUsaCtrlGP().
 */
public class GeradorBasesPrisma {
    /**
     * Concentrador dos cadastros usados pelo serviço.
     */
    private ConcentradorCadastrosP2K concCad;

    /**
     * Falha na inicialização dos cadastros.
     */
    private ExcecaoLocal exInicCads;

    /**
     * Flag que indica se já foram inicializados os cadastros do serviço.
     */
    private boolean fimInicCads;

    /**
     * Flag que indica se o prisma Control será usado em conjunto com uma
     * infra-estrutura distribuída: 1 - existe componente e 0 - não existe
     * componente.
     */
    private int existeComponentePrisma = 0;

    /**
     * Listener para armazenamento de informações de erro em arquivo de LOG.
     */
    private IntLogErroGPListener erroListener;

    /**
     * Objeto com os parâmetros do componente.
     */
    public ParametrosGP parametrosGP = null;

    /**
     * Prefixo para arquivos que contêm lotes do Prisma
     */
    public static final String PREF_LOTE_PRISMA = "LOT";

    /**
     * Identificador de produto: EAN 13
     */
    public static final String PRD_IDF_EAN13 = "I0";

    /**
     * Identificador de produto: cesta matriz
     */
    public static final String PRD_IDF_CESTA_MATRIZ = "I1";

    /**
     * Identificador de produto: código do elemento
     */
    public static final String PRD_IDF_ELEMENTO = "I9";

    /**
     * Identificador de produto: DUN14
     */
    public static final String PRD_IDF_DUN14 = "D";

    /**
     * Identificador de produto: PLUMultiplo
     */
    public static final String PRD_IDF_MULTIPLO = "M";

    /**
     * Identificador de produto: PLUComposto
     */
    public static final String PRD_IDF_COMPOSTO = "C";

    /**
     * Tipo de carga: carrega um arquivo de base e atualiza banco
     */
    public static final int CARGA_BASE = 0;

    /**
     * Tipo de carga: utiliza o lote do produto para atualizar o banco
     */
    public static final int LOTE_PRODUTO = 1;

    /**
     * nome do arquivo padrão para captura de ULG de fidelização
     */
    public static final String NOME_ARQ_ULG = "ULG";

    /**
     * Construtor.
     *
     * @param param parâmetros do componente
     * @exception ExcecaoInicializacaoServico falha ao inicializar os cadastros
     *            ou parâmetros nulos
     */
    public GeradorBasesPrisma(ParametrosGP param)
            throws ExcecaoInicializacaoServico {
        CSIDebug.println("** GeradorBasesPrisma: construtor: inicio",
                Integer.MAX_VALUE);

        //Inicializa CADs.
        try {
            // Registries are loaded before the parameters are checked, so a null param still costs
            // a full registry initialisation before GWPR0137 is thrown.
            inicializaCadastros();
        } catch (ExcecaoNaoLocal e) {
            throw new ExcecaoInicializacaoServico("GWPR0005", e);
        }

        // recupera os parâmetros do componente
        try {
            setParametroGP(param);
        } catch (ExcecaoDadoInvalido e) {
            throw new ExcecaoInicializacaoServico("GWPR0137", e);
        }

        // Safe to dereference here because setParametroGP has just rejected null.
        CSIDebug.println("** GeradorBasesPrisma: construtor: usaCtrlGP --> "
                + parametrosGP.getUsaCtrlGP(), Integer.MAX_VALUE);

        // controla se o prismaControl será utilizado em conjunto com o CtrlGP
        if (parametrosGP.getUsaCtrlGP()) {
            // The flag is only ever set to 1 here; without usaCtrlGP every cargaDeBase call is a
            // no-op, including for unknown banco values.
            existeComponentePrisma = 1;
        }

        CSIDebug.println("** GeradorBasesPrisma: construtor: fim",
                Integer.MAX_VALUE);
    }

    /**
     * Faz o backup dos arquivos de base do diretório de descompactação que
     * correspondem ao nome informado, copiando-os com a data atual no nome.
     *
     * @param nomeArq nome do arquivo de base para ser salvo como backup
     *
     * @exception ExcecaoLocal nenhum arquivo encontrado ou falha na cópia
     */
    private void backupArquivoBase(String nomeArq) throws ExcecaoLocal {
        // Source and destination directories are concatenated directly with file names, so both
        // must end with a path separator.
        String dirFonte = getParametrosGP().getDirBaseDescompactada();
        String dirDestino = getParametrosGP().getDirBaseZipadaDestino();
        FiltroArquivo filtro = new FiltroArquivo(nomeArq);
        File arquivos = new File(dirFonte);
        // list returns null when dirFonte is missing or unreadable; that case and an empty match
        // are both reported as the same ExcecaoLocal with an empty code.
        String[] arqTarget = arquivos.list(filtro);

        if ((arqTarget == null) || (arqTarget.length == 0)) {
            throw new ExcecaoLocal("");
        }

        // A single Data is taken before the loop, so every file in one backup gets the same date
        // suffix.
        Data dataAtual = new Data();
        String arqDestino = "";

        try {
            for (int i = 0; i < arqTarget.length; i++) {
                // The date goes before the first dot, not the last: "base.tar.gz" becomes "base" +
                // date + ".tar.gz"; a name without a dot just gets the date appended.
                if (arqTarget[i].indexOf(".") != -1) {
                    arqDestino = arqTarget[i].substring(0,
                            arqTarget[i].indexOf("."))
                            + dataAtual.dataToString()
                            + arqTarget[i].substring(arqTarget[i].indexOf("."));
                } else {
                    arqDestino = arqTarget[i] + dataAtual.dataToString();
                }

                // A copy failure stops the loop, leaving the earlier files already backed up.
                ArquivoUtil.copiaArquivo(dirFonte + arqTarget[i],
                        dirDestino + arqDestino);
            }
        } catch (IOException e) {
            throw new ExcecaoLocal("GWPR0147", e);
        }
    }

    /**
     * Downloads nomeArq from diretorioFonte on the FTP server into dirLocal, mapping each FTP
     * failure to its own GWPR code. The client is never closed here.
     */
    private void buscaArquivo(String dirLocal, String host, int porta,
        String login, String senha, String nomeArq, String diretorioFonte)
        throws ExcecaoLocal {
        ClienteFtpSinc ftp = null;

        try {
            CSIDebug.println("** GeradorBasesPrisma: buscaArquivo: inicio",
                Integer.MAX_VALUE);

            // abre conexão com servidor Ftp
            ftp = new ClienteFtpSinc(host, porta);

            //entra na maquina via ftp
            CSIDebug.println(
                "** GeradorBasesPrisma: buscaArquivo: acessando o arquivo via ftp...",
                Integer.MAX_VALUE);
            ftp.login(login, senha);

            //tras o arquivo do lote do ftp
            CSIDebug.println(
                "** GeradorBasesPrisma: buscaArquivo: fazendo download do arquivo via ftp...",
                Integer.MAX_VALUE);
            ftp.download(nomeArq, diretorioFonte, dirLocal);
            CSIDebug.println(
                "** GeradorBasesPrisma: buscaArquivo: download completo...",
                Integer.MAX_VALUE);
        } catch (ExcecaoPortaInvalida e) {
            e.printStackTrace();
            throw new ExcecaoLocal("GWPR0073", e);
        } catch (ExcecaoHostInvalido e) {
            e.printStackTrace();
            throw new ExcecaoLocal("GWPR0074", e);
        } catch (ExcecaoDeDownload e) {
            throw new ExcecaoLocal("GWPR0075", e);
        } catch (IOException e) {
            throw new ExcecaoLocal("GWPR0015", e);
        } catch (ExcecaoDeLigacao e) {
            throw new ExcecaoLocal("GWPR0076", e);
        } catch (ExcecaoNomeUsuarioInvalido e) {
            throw new ExcecaoLocal("GWPR0077", e);
        } catch (ExcecaoSenhaInvalida e) {
            throw new ExcecaoLocal("GWPR0078", e);
        } catch (ExcecaoNomeArquivoInvalido e) {
            throw new ExcecaoLocal("GWPR0079", e);
        } catch (ExcecaoDeConexao e) {
            throw new ExcecaoLocal("GWPR0080", e);
        } catch (ExcecaoSemRotaParaHost e) {
            throw new ExcecaoLocal("GWPR0081", e);
        } catch (ExcecaoDiretorioInvalido e) {
            throw new ExcecaoLocal("GWPR0082", e);
        }
    }

    /**
     * Esta função é responsável por fazer a carga de base do componente
     * Prisma.
     *
     * @param banco tipo de cadastro a carregar
     * @param dadosCarga dados da carga, com o arquivo de base
     *
     * @exception ExcecaoNaoLocal falha na carga ou tipo de cadastro inválido
     */
    protected void cargaDeBase(int banco, DadosCargaBase dadosCarga)
        throws ExcecaoNaoLocal {
        CSIDebug.println(
            "** GeradorBasesPrisma: cargaDeBase: existeComponente = "
            + existeComponentePrisma, Integer.MAX_VALUE);

        // Any banco other than 100 or 102 fails only when the Prisma component is in use.
        if (existeComponentePrisma == 1) {
            switch (banco) {
            case 100:
                // Order matters: the archive must be downloaded before the backup and unzip steps.
                String nomeArq = dadosCarga.getArquivo()
                                           .getNomeArquivoCompactado();
                copiaArquivoBase(nomeArq);

                try {
                    // Backup is made from the unzip directory before the new archive is unzipped
                    // into it, so it holds the files of the previous load.
                    backupArquivoBase(nomeArq);
                } catch (ExcecaoLocal e) {
                    throw new ExcecaoNaoLocal(e, "");
                }

                descompactaArquivoBase(nomeArq);

                break;

            // Accepted but does nothing.
            case 102:
                break;

            default:
                throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido(
                        "ERRO NO TIPO DE CADASTRO"));
            }
        }
    }

    private void copiaArquivoBase(String nomeArq) throws ExcecaoNaoLocal {
        CSIDebug.println(
            "** GeradorBasesPrisma: copiaArquivoBase: diretorio destino da base compactada = "
            + parametrosGP.getDirBaseZipadaDestino(), Integer.MAX_VALUE);
        CSIDebug.println(
            "** GeradorBasesPrisma: copiaArquivoBase: host FTP = "
            + parametrosGP.getHostFTP(), Integer.MAX_VALUE);
        CSIDebug.println(
            "** GeradorBasesPrisma: copiaArquivoBase: porta FTP = "
            + parametrosGP.getPortaFTP(), Integer.MAX_VALUE);
        CSIDebug.println(
            "** GeradorBasesPrisma: copiaArquivoBase: login FTP = "
            + parametrosGP.getLogin(), Integer.MAX_VALUE);
        // The password is masked so it never reaches the debug log.
        CSIDebug.println(
            "** GeradorBasesPrisma: copiaArquivoBase: senha FTP = "
            + "********", Integer.MAX_VALUE);
        CSIDebug.println(
            "** GeradorBasesPrisma: copiaArquivoBase: nome do arquivo de lote = "
            + nomeArq, Integer.MAX_VALUE);
        CSIDebug.println(
            "** GeradorBasesPrisma: copiaArquivoBase: diretorio configuracao = "
            + parametrosGP.getDirBaseZipadaFonte(), Integer.MAX_VALUE);

        try {
            buscaArquivo(parametrosGP.getDirBaseZipadaDestino(),
                parametrosGP.getHostFTP(), parametrosGP.getPortaFTP(),
                parametrosGP.getLogin(), parametrosGP.getSenha(), nomeArq,
                parametrosGP.getDirBaseZipadaFonte());
        } catch (ExcecaoLocal e) {
            throw new ExcecaoNaoLocal(e, "GWPR0083");
        }

        CSIDebug.println(
            "** GeradorBasesPrisma: copiaArquivoBase: arquivo de base copiado com sucesso",
            Integer.MAX_VALUE);
    }

    /**
     * Descompacta arquivo de base previamente obtido via FTP.
     *
     * @param nomeArq nome do arquivo zipado de base
     *
     * @exception ExcecaoNaoLocal arquivo inexistente ou falha na descompactação
     */
    private void descompactaArquivoBase(String nomeArq)
        throws ExcecaoNaoLocal {
        String nomeArquivo = nomeArq;

        //diretorio co arquivo do lote
        String dirBase = getParametrosGP().getDirBaseZipadaDestino();

        CSIDebug.println(
            "** GeradorBasesPrisma: descompactaArquivoLote: diretorio destino da base compactada --> "
            + dirBase, Integer.MAX_VALUE);
        CSIDebug.println(
            "** GeradorBasesPrisma: descompactaArquivoLote: arquivo da base zipada --> "
            + nomeArquivo, Integer.MAX_VALUE);

        // Checked before unzipping so a failed or misplaced download surfaces as
        // ExcecaoArquivoNaoExiste, not a compressor error.
        File file = new File(dirBase + nomeArquivo);

        if (file.exists()) {
            try {
                CSIDebug.println(
                    "** GeradorBasesPrisma: descompactaArquivoLote: vai descompactar arquivo de base zipada ",
                    Integer.MAX_VALUE);

                FormatoCompressao zip = FachadaCompressao.getFormatoCompressao();
                zip.setNomeArquivo(dirBase + nomeArquivo);
                zip.setDiretorioDescompactacao(getParametrosGP()
                                                   .getDirBaseDescompactada());

                CSIDebug.println(
                    "** GeradorBasesPrisma: descompactaArquivoLote: chamando a funcao unzip()...",
                    Integer.MAX_VALUE);
                zip.descompacta();

                CSIDebug.println(
                    "** GeradorBasesPrisma: descompactaArquivoLote: base descompactada com sucesso",
                    Integer.MAX_VALUE);
            } catch (ExcecaoLocal e) {
                // Reuses the code GWPR0079, which buscaArquivo also uses for an invalid file name.
                throw new ExcecaoNaoLocal(e, "GWPR0079");
            }
        } else {
            throw new ExcecaoNaoLocal(new ExcecaoArquivoNaoExiste(""));
        }
    }

    protected ConcentradorCadastrosP2K getConcentradorCadastros() {
        return this.concCad;
    }

    protected int getExisteComponentePrisma() {
        return this.existeComponentePrisma;
    }

    /**
     * Devolve o objeto com os parâmetros de inicialização do componente.
     *
     * @return parametrosGP
     */
    public ParametrosGP getParametrosGP() {
        return parametrosGP;
    }

    /**
     * Inicializa os cadastros usados pelo serviço.
     *
     * @exception ExcecaoNaoLocal falha ao inicializar os cadastros
     */
    private void inicializaCadastros() throws ExcecaoNaoLocal {
        CSIDebug.println(
            "** GeradorBasesPrisma: inicializaCadastros: vai inicializar cadastros",
            Integer.MAX_VALUE);

        try {
            // Each getter is called only to force its registry to load now, so any ExcecaoCADFatal
            // surfaces in the constructor and not during a later load.
            this.concCad = new ConcentradorCadastrosP2K();
            this.concCad.getCadastroBancoEstoque();
            this.concCad.getCadastroEstoque();
            this.concCad.getCadastroBancoLayoutSDI();
            this.concCad.getCadastroLayoutSDI();
            this.concCad.getCadastroBancoProdutos();
            this.concCad.getCadastroProduto();
            this.concCad.getCadastroBancoTransacoes();
            this.concCad.getCadastroTransacoes();

            CSIDebug.println(
                "** GeradorBasesPrisma: inicializaCadastros: cadastros inicializados",
                Integer.MAX_VALUE);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoNaoLocal(e, "GWPR0005");
        }
    }

    public void setErroListener(IntLogErroGPListener value) {
        this.erroListener = value;
    }

    private void setParametroGP(ParametrosGP valor)
        throws ExcecaoDadoInvalido {
        if (valor == null) {
            throw new ExcecaoDadoInvalido("GWPR0072");
        }

        parametrosGP = valor;
    }
}
