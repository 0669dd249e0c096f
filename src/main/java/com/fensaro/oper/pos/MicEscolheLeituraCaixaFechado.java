/*
 * Runs the reading menu of a closed register on a point-of-sale terminal. First it draws the
 * function screen and records it in CMOS. Then processa reads an option from the operator keypad
 * and either emits an X reading or enters the fiscal-memory flow. That flow asks whether to print
 * or save to a file, asks for a destination (diskette, disk or network) when saving, then asks for
 * a date range or a reduction range and hands it to the printer manager. File output is built from
 * the instance fields caminhoArquivo and arquivo: geraInformacoesArquivo fills them before a range
 * is read, and enviaArquivoRede rewrites caminhoArquivo when the file goes out by FTP. Failures
 * become error transactions passed to componente.trataExcecaoMic, and processa returns 0 on every
 * path.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;

/**
 * Micro-operation driven through processa. Apart from its constants it keeps per-run state in four
 * instance fields: the file name, the file path and the pending error pair. A later run overwrites
 * the values left by an earlier one.
 */
public class MicEscolheLeituraCaixaFechado extends MicroOperacao {

    // Menu inicial
    private static final String MENU1 = "PDV551";

    // Tipo de memoria fiscal
    private static final String MENU2 = "PDV36";

    // Mensagem de erro
    private static final String MSG_ERRO = "PDV37";

    // Menu da memoria fiscal
    private static final String MENU_MEM_FISCAL = "PDV38";

    // Espera data inicial
    private static final String PEDE_DATA_INICIAL = "PDV39";

    // Espera data final
    private static final String PEDE_DATA_FINAL = "PDV40";

    // Espera reducao inicial
    private static final String PEDE_REDUCAO_INICIAL = "PDV41";

    // Espera reducao final
    private static final String PEDE_REDUCAO_FINAL = "PDV42";

    // Mensagem de erro de data
    private static final String ERRO_DATA = "PDV43";

    // Mensagem de erro de reducao
    private static final String ERRO_REDUCAO = "PDV44";

    // Resumido / completo
    private static final String RESUMIDO_COMPLETO = "PDV45";

    // Opcoes cadastradas
    private static final int X = 1;
    /**
     * Option numbers typed at the first menu. The switch in processa has cases only for X and
     * MEMO_FISCAL, so typing 3 or 4 falls to its default branch and shows MSG_ERRO.
     */
    private static final int MEMO_FISCAL = 2;
    private static final int TOTAIS_OPER = 3;
    private static final int TOTAIS_PDV = 4;

    // Tipos de impressao
    private static final String RESUMIDO = "resumido";
    /**
     * Return values of perguntaModoImp. Callers compare them with equals against these constants
     * and against the literal "VOLTA", which that method returns when the operator steps back.
     */
    private static final String COMPLETO = "completo";

    // Imprimindo
    private static final String MENSAGEM_AGUARDE = "ENOP19";

    // Constante de mensagem de aguarde
    private static final String MSG_AGUARDO = "MSG_AGUARDO";

    // Mensagem de aguardar
    private static final String MSG_AGUARDAR = "PDV83";

    // Caminho da funcao
    private static final String PATH = "funcao";

    // Arquivo
    private String arquivo = "";

    // Caminho do arquivo
    private String caminhoArquivo = "";

    // Identicadores das funcoes do menu
    private static final int DATAS = 1;
    /**
     * Choices at the MENU_MEM_FISCAL prompt in memoriaFiscal: DATAS leads to leituraDatas and
     * REDUCAO to leituraReducao.
     */
    private static final int REDUCAO = 2;

    // Identicadores de destino do arquivo da memoria fiscal
    private static final int GRAVA_EM_DISQUETE = 1;
    /**
     * Codes returned by perguntaModoGravacao and passed to geraInformacoesArquivo. Only
     * GRAVA_EM_HD and GRAVA_EM_DISQUETE look up a configured path there. GRAVA_EM_REDE keeps the
     * bare separator as the local path and makes memoriaFiscal upload the file afterwards.
     */
    private static final int GRAVA_EM_HD = 2;
    private static final int GRAVA_EM_REDE = 3;

    /**
     * Error transaction that exibeTela builds just before it throws. processa reads it in its
     * catch and hands it to trataExcecaoMic, so each throw site in exibeTela must set it first.
     */
    private TransacaoErro transacaoErroGenerico;
    /**
     * Message code paired with transacaoErroGenerico and set at the same points: "ERRO18" for the
     * cast, dictionary and screen failures, and "ERRO3" for the CMOS failure.
     */
    private String codigoMensagemGenerico;

    /**
     * Envia para o servidor o arquivo da memoria fiscal gerado
     */
    private final void enviaArquivoRede(Componente componente) {
        // Host, port, login, password and upload directory all come from the component's
        // communication settings. The local path in caminhoArquivo is saved first because the
        // field is then overwritten with the remote directory.
        ConfComunicacao confCom = componente.getConfComunicacao();
        // Recupera host
        String maquina = confCom.getHostFTP();
        // Recupera a porta
        int porta = confCom.getPortaFTP();
        // Guarda o caminho do arquivo temporario
        String caminhoArqTemp = caminhoArquivo;
        // Altera o caminho do arquivo de destino
        caminhoArquivo = confCom.getDiretorioUpload();
        // A missing upload directory becomes an empty string so the separator check below can run;
        // an empty value ends up as just the separator.
        if (caminhoArquivo == null) {
            caminhoArquivo = "";
        }
        // The remote directory is given a trailing separator, e.g. "upload" becomes "upload"
        // followed by File.separator. The local platform's separator is what gets appended, even
        // though the result goes to the FTP cd call.
        if (!caminhoArquivo.endsWith(File.separator)) {
            caminhoArquivo = caminhoArquivo + File.separator;
        }
        // Connection, login, change of directory and upload run in that order inside one try. A
        // failure at any step skips the remaining steps, including deletion of the local file.
        try {
            CSIDebug.println("MicEscolheLeitura.enviaArquivoRede - caminhoArquivo = " + caminhoArquivo);
            // Abre a conexao FTP
            ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
            // Abre a sessao de usuario FTP
            clienteftpsinc.login(confCom.getLoginFTP(), confCom.getSenhaFTP());
            // Altera o diretorio remoto
            clienteftpsinc.cd(caminhoArquivo);
            // Envia o arquivo de memoria Fiscal para o servidor remoto
            clienteftpsinc.upload(caminhoArqTemp + arquivo, false);
            // Remove o arquivo original
            File f = new File(caminhoArqTemp + arquivo);
            // The local copy is deleted only after upload returns without an exception. The log
            // line below is printed once delete has been called.
            f.delete();
            CSIDebug.println("MicEscolheLeitura.enviaArquivoRede - removeu o arquivo " + arquivo);
        } catch (ExcecaoLocal ex) {
            // An FTP failure is reported through trataExcecaoMic with "ERRO27" and is not
            // rethrown. memoriaFiscal therefore carries on after this method returns as it would
            // after a successful upload.
            ex.printStackTrace();
            TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP", new ExcecaoDadoInvalido(),
                                                         componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                                         getNumeroTransacao(componente),
                                                         componente.getConfiguracao().getNumeroComponente(),
                                                         componente
                                                         .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO27");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Same reporting as the ExcecaoLocal branch, here for input/output failures raised by
            // the FTP client.
            TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP", new ExcecaoDadoInvalido(),
                                                             componente.getEstadoMacroOperacao(),
                                                             new String[]{getClass().getName()},
                                                             getNumeroTransacao(componente),
                                                             componente.getConfiguracao().getNumeroComponente(),
                                                             componente
                                                             .getConfiguracao()
                                                             .getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO27");
        }
    }

    /**
     * Executa a linha de comando configurada nos parametros gerais e identificada por parametro
     * @param param parametro do qual a linha de comando sera buscada
     */
    private final void executaComando(String param) {
        // Starts empty, so a parameter that does not exist leaves nothing to run.
        String cmd = "";
        if (ParametrosGeraisPDV.existeConstante(param)) {
            cmd = ParametrosGeraisPDV.getDescricao(param);
        }
        // A description that is blank or only whitespace also means nothing is executed.
        if (!cmd.trim().equals("")) {
            try {
                // Runtime.exec starts the process and returns without waiting for it to finish. An
                // IOException from starting it is caught with no report, so callers proceed either
                // way.
                Runtime.getRuntime().exec(cmd);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Exibe a tela da funcao com a mensagem de aguarde e registra a tela na CMOS.
     *
     * @throws ExcecaoNaoLocal
     */
    private void exibeTela(Componente componente, GerenciadorCMOS cmos) throws ExcecaoNaoLocal {
        PDV pdv;
        try {
            // Only a PDV exposes the dictionary and frame manager used below. Any other Componente
            // fills the generic error fields and throws, so that processa can report ERRO18.
            pdv = (PDV)componente;
        } catch (ClassCastException e) {
            transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
                                                                           componente.getEstadoMacroOperacao(),
                                                                           new String[]{getClass().getName()},
                                                                           componente.getNumeroTransacao(),
                                                                           componente.getConfiguracao().getNumeroComponente(),
                                                                           componente.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO18";
            throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
        }
        Dicionario dicionario = pdv.getDicionario();
        GerenciadorFramesCSI gerFrames = pdv.getGerenciadorFrames();
        // Stores the text for MSG_AGUARDAR in the dictionary field MSG_AGUARDO before the screen
        // is drawn, so the screen shown already carries it.
        try {
            ((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_AGUARDAR));
        } catch (ExcecaoLocal e) {
            transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado", e,
                                                                           componente.getEstadoMacroOperacao(),
                                                                           new String[]{getClass().getName()},
                                                                           componente.getNumeroTransacao(),
                                                                           componente.getConfiguracao().getNumeroComponente(),
                                                                           componente.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO18";
            throw new ExcecaoNaoLocal(e);
        }
        gerFrames = pdv.getGerenciadorFrames();
        try {
            // Draws the screen registered under PATH from the dictionary just updated. A failure
            // is recorded with ERRO18 and wrapped in ExcecaoNaoLocal.
            gerFrames.exibeTela(PATH, pdv.getDicionario());
        } catch (ExcecaoLocal e) {
            transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e,
                                                                           componente.getEstadoMacroOperacao(),
                                                                           new String[]{getClass().getName()},
                                                                           componente.getNumeroTransacao(),
                                                                           componente.getConfiguracao().getNumeroComponente(),
                                                                           componente.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO18";
            throw new ExcecaoNaoLocal(e);
        }
        try {
            // Records PATH, the fields the frame manager used and the dictionary fields in CMOS,
            // which needs the screen already drawn. A CMOS failure sets ERRO3 and rethrows the
            // original exception.
            cmos.setUltimaTela(PATH, gerFrames.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
        } catch (ExcecaoNaoLocal e) {
            transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                                                          componente.getEstadoMacroOperacao(),
                                                                          new String[]{getClass().getName()},
                                                                          componente.getNumeroTransacao(),
                                                                          componente.getConfiguracao().getNumeroComponente(),
                                                                          componente.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO3";
            throw e;
        }
    }

    /**
     * Gera informacao do caminho do arquivo da memoria fiscal e nome do arquivo
     * @param componente Componente
     */
    private final void geraInformacoesArquivo(Componente componente, int modo) {
        // Recupera o numero do PDV
        String numPDV = componente.getConfiguracao().getNumeroComponente();
        // Recupera a data de movimento do PDV
        Data dtMov = componente.getDataMovimento();
        // Recupera o caminho
        if (modo != 0) {
            // With modo 0 the path keeps whatever value it had. Any other mode starts from the
            // root separator, which remains the result for GRAVA_EM_REDE and for an HD or diskette
            // path that is not configured.
            caminhoArquivo = File.separator;
            switch (modo) {
                case GRAVA_EM_HD:
                    // The HD path comes from the CAMINHO_MEM_FISCAL_HD general parameter and gets
                    // a trailing separator if it lacks one, e.g. "mf" becomes "mf" followed by
                    // File.separator.
                    if (ParametrosGeraisPDV.existeConstante("CAMINHO_MEM_FISCAL_HD")) {
                        caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_MEM_FISCAL_HD");
                        if (!caminhoArquivo.endsWith(File.separator)) {
                            caminhoArquivo = caminhoArquivo + File.separator;
                        }
                    }
                    break;
                case GRAVA_EM_DISQUETE:
                    // Same lookup and separator handling for the diskette, using the
                    // CAMINHO_MEM_FISCAL_DISQUETE parameter.
                    if (ParametrosGeraisPDV.existeConstante("CAMINHO_MEM_FISCAL_DISQUETE")) {
                        caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_MEM_FISCAL_DISQUETE");
                        if (!caminhoArquivo.endsWith(File.separator)) {
                            caminhoArquivo = caminhoArquivo + File.separator;
                        }
                    }
                    break;
            }
        }
        // Monta o nome do arquivo
        arquivo = numPDV + dtMov.dataToString() + ".001";
        CSIDebug.println("MicEscolheLeitura.geraInformacoesArquivo - caminhoArquivo = " + caminhoArquivo);
        CSIDebug.println("MicEscolheLeitura.geraInformacoesArquivo - arquivo = " + arquivo);

    }

    /**
     * Mostra mensagem de erro no display e entao aguarda tecla volta ser pressionada
     * @param msg mensagem de erro a ser mostrada
     * @throws ExcecaoNaoLocal
     */
    private final void imprimeMensagemErro(ControladorPerifericos control, String msg) throws ExcecaoNaoLocal {
        // Clears the operator display and shows the text for msg, passing VOLTA in the key list.
        // It then blocks on one read whose result is discarded, so the operator acknowledges
        // before the caller redraws its own prompt.
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "", new String[]{"VOLTA"});
        control.leDados(new long[]{1});
    }

    /**
     * Imprime memoria fiscal por periodo de data
     * @param imprimir true se a requisicao e de impressao ou false se e para salvar em arquivo
     */
    private final boolean leituraDatas(ControladorPerifericos control,
                                       ParametrosInternacionalizacao inter,
                                       GerenciadorImpressoraPDV gerImp, boolean imprimir) throws ExcecaoErroFiscal,
            ExcecaoNaoLocal {
        // One loop works as a two-stage state machine. A null dataInicial means the initial date
        // is awaited; a non-null one means the final date is awaited. msg tracks the same state
        // and selects the prompt drawn next.
        boolean continua = true;
        String msg = PEDE_DATA_INICIAL;
        Data dataInicial = null;
        Data dataFinal = null;
        Data res = null;
        EventoTeclado ev = null;
        String sData;
        // Defaults to summary; only the print path can change it, through perguntaModoImp.
        boolean resumido = true;
        while (continua) {
            control.limpaDisplay("Operador");
            // The date typed under this mask is returned by leDados as text and later parsed by
            // inter.stringToData.
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "99//99//9999");
            ev = (EventoTeclado)control.leDados(new long[]{1});
            sData = ev.getStringLida();
            try {
                // Second stage: an initial date is already held, so this read is the final date.
                if (dataInicial != null) {
                    // VOLTA at the final-date prompt drops the initial date and returns to the
                    // first prompt instead of leaving the method.
                    if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                        dataInicial = null;
                        msg = PEDE_DATA_INICIAL;
                        continua = true;
                        continue;
                    }
                    res = inter.stringToData(sData);
                    dataFinal = res;
                    continua = false;
                    //Verifica se a data inicial maior que data final
                    if (dataFinal.depois(dataInicial)) {
                        dataInicial = null;
                        dataFinal = null;
                        msg = PEDE_DATA_INICIAL;
                        imprimeMensagemErro(control, ERRO_DATA);
                        continua = true;
                        continue;
                    }
                    //na impressao tem que perguntar resumo ou completo!
                    if (imprimir) {
                        String saida = perguntaModoImp(control, inter);
                        if (saida.equals("VOLTA")) {
                            continua = true;
                            continue;
                        } else if (saida.equals(RESUMIDO)) {
                            resumido = true;
                            continua = false;
                            continue;
                        } else if (saida.equals(COMPLETO)) {
                            resumido = false;
                            continua = false;
                        }
                        continue;
                    } else { // arquivo grava sem perguntar resumido completo
                        continua = false;
                        continue;
                    }
                } else if (!ev.getTeclaFinalizadora().equals("VOLTA")) {
                    res = inter.stringToData(sData);
                    dataInicial = res;
                    msg = PEDE_DATA_FINAL;
                    continua = true;
                    continue;
                } else{
                    return false;
                }
            } catch (ExcecaoLocal e1) {
                // A parse failure with VOLTA as the key steps back one stage, or out of the method
                // when no initial date is held. With any other key it shows ERRO_DATA and repeats
                // the current prompt.
                if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                    if (dataInicial != null) {
                        dataInicial = null;
                        msg = PEDE_DATA_INICIAL;
                        continua = true;
                        continue;
                    } else {
                        return false;
                    }
                } else {
                    imprimeMensagemErro(control, ERRO_DATA);
                    continua = true;
                }
            } catch (NumberFormatException e1) {
                // A NumberFormatException, including one from perguntaModoImp when its entry is
                // not a number, shows ERRO_DATA. The loop then repeats the current prompt with
                // whatever dates are held.
                imprimeMensagemErro(control, ERRO_DATA);
                continua = true;
            }
        }
        // The wait message stays on the display while the printer manager works; nothing in this
        // method clears it afterwards.
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");
        // Printing passes both dates and resumido to emiteLeituraFiscal. Otherwise the range is
        // saved into the file named by caminhoArquivo and arquivo, which geraInformacoesArquivo
        // must have filled beforehand.
        if (imprimir) {
            gerImp.emiteLeituraFiscal(dataInicial, dataFinal, resumido);
        } else {
            File dir = new File(caminhoArquivo);
            File arq = null;
            // A missing directory is created with mkdirs. If that fails, PDV545 is shown and false
            // is returned, so nothing is written and memoriaFiscal draws its menu again.
            if (!dir.isDirectory()) {
                if (!dir.mkdirs()) {
                    imprimeMensagemErro(control, "PDV545");
                    return false;
                }
                arq = new File(caminhoArquivo, arquivo);
            } else {
                arq = new File(caminhoArquivo, arquivo);
            }
            gerImp.salvaMemoriaFiscalArquivoData(arq, dataInicial, dataFinal);
        }
        return true;
    }

    /**
     * Imprime memoria fiscal por periodo de reducao
     * @param imprimir true se a requisicao e de impressao ou false se e para salvar em arquivo
     */
    private final boolean leituraReducao(ControladorPerifericos control,
                                         ParametrosInternacionalizacao inter,
                                         GerenciadorImpressoraPDV gerImp, boolean imprimir) throws ExcecaoErroFiscal,
            ExcecaoNaoLocal {
        // Same two-stage loop as leituraDatas, using int reductions. A reducaoInicial of zero
        // marks that the initial value is still awaited.
        boolean continua = true;
        String msg = PEDE_REDUCAO_INICIAL;
        int reducaoInicial = 0;
        int reducaoFinal = 0;
        int res = 0;
        EventoTeclado ev = null;
        boolean resumido = true;
        while (continua) {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZ");
            ev = (EventoTeclado)control.leDados(new long[]{1});
            try {
                // The entry is parsed before the finalizing key is checked, so a VOLTA press also
                // goes through stringToNumero. A parse failure there shows ERRO_REDUCAO rather
                // than stepping back. The long result is narrowed to int.
                res = (int)inter.stringToNumero((ev.getStringLida())).longValue();
                if (reducaoInicial != 0) {
                    if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                        reducaoInicial = 0;
                        msg = PEDE_REDUCAO_INICIAL;
                        continua = true;
                        continue;
                    }
                    reducaoFinal = res;
                    // A final reduction below the initial one resets both values and restarts
                    // entry. Equal values pass: 15 and 15 are accepted, while 15 then 14 is
                    // rejected.
                    if (reducaoFinal < reducaoInicial) {
                        reducaoInicial = 0;
                        reducaoFinal = 0;
                        msg = PEDE_REDUCAO_INICIAL;
                        imprimeMensagemErro(control, ERRO_REDUCAO);
                        continua = true;
                        continue;
                    }
                    // Printing asks summary or complete as leituraDatas does. VOLTA from that
                    // question keeps both values and asks for the final reduction again.
                    if (imprimir) {
                        String saida = perguntaModoImp(control, inter);
                        if (saida.equals("VOLTA")) {
                            continua = true;
                            continue;
                        } else if (saida.equals(RESUMIDO)) {
                            resumido = true;
                            continua = false;
                            continue;
                        } else if (saida.equals(COMPLETO)) {
                            resumido = false;
                            continua = false;
                        }
                        continue;
                    }
                    // For a file no mode is asked, so the loop ends here.
                    continua = false;
                    continue;
                }else if (!ev.getTeclaFinalizadora().equals("VOLTA")){
                    reducaoInicial = res;
                    msg = PEDE_REDUCAO_FINAL;
                    continua = true;
                    continue;
                } else { //VOLTA
                    return false;
                }
            } catch (NumberFormatException e1) {
                //exibe mensagem de reducao nao valida
                imprimeMensagemErro(control, ERRO_REDUCAO);
                // Only a parse failure is caught here. Display, keyboard and fiscal exceptions
                // leave the method for memoriaFiscal and then processa.
                continua = true;

            }
        }
        // Debug output at level 5 of the accepted range and the summary flag, written before the
        // reading starts.
        CSIDebug.println("====> reducao Inicial: " + reducaoInicial, 5);
        CSIDebug.println("====> reducao Final: " + reducaoFinal, 5);
        CSIDebug.println("====> REsumido: " + resumido, 5);
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");
        // Printing calls the int overload of emiteLeituraFiscal with the range and resumido.
        // Saving calls salvaMemoriaFiscalArquivoReducao after the same directory handling as the
        // date path: a failed mkdirs shows PDV545 and returns false.
        if (imprimir) {
            gerImp.emiteLeituraFiscal(reducaoInicial, reducaoFinal, resumido);
        } else {
            File dir = new File(caminhoArquivo);
            File arq = null;
            if (!dir.isDirectory()) {
                if (!dir.mkdirs()) {
                    imprimeMensagemErro(control, "PDV545");
                    return false;
                }
                arq = new File(caminhoArquivo, arquivo);
            } else {
               arq = new File(caminhoArquivo, arquivo);
            }
            gerImp.salvaMemoriaFiscalArquivoReducao(arq, reducaoInicial, reducaoFinal);
        }
        return true;
    }

    /**
     * Exibe mensagem de aguarde e emite leituraX
     */
    private final void leituraX(GerenciadorImpressoraPDV gerImp, ControladorPerifericos control) throws
            ExcecaoNaoLocal, ExcecaoErroFiscal {
        // Shows the wait message, then asks the printer manager for the X reading. Fiscal and
        // peripheral exceptions pass straight up to processa, which reports them.
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");
        gerImp.emiteLeituraX();
    }

    /**
     * Pede o destino da leitura (impressao ou arquivo), o tipo de leitura e realiza o requerido pelo usuario
     *
     * @return false se operacao deve ser refeita
     */
    private final boolean memoriaFiscal(Componente componente) throws ExcecaoNaoLocal, ExcecaoErroFiscal,
            ExcecaoLocal {
        // Peripherals, locale parameters and printer manager are fetched once and shared by every
        // sub-prompt and reading below.
        ControladorPerifericos control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        boolean resultado;
        GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
        boolean continua = true;
        int escolha = 0;
        EventoTeclado ev = null;
        // Starts true and becomes false only when option 2 is accepted at the destination prompt.
        boolean imprimir = true;
        while (continua) {
            control.limpaDisplay("Operador");
            // PDV542 asks for the destination, which is accepted as 1 (print) or 2 (save to a
            // file).
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV542"), "Z");
            ev = (EventoTeclado)control.leDados(new long[]{1});
            try {
                // A non-numeric entry shows MSG_ERRO and repeats the prompt before the finalizing
                // key is looked at.
                escolha = (int)inter.stringToNumero((ev.getStringLida())).longValue();
            } catch (NumberFormatException e) {
                imprimeMensagemErro(control, MSG_ERRO);
                continua = true;
                continue;
            }
            // Only ENTRA accepts the choice. VOLTA returns false, so processa draws its menu
            // again; any other finalizing key just redraws this prompt.
            if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                //consiste escolha
                resultado = false;
                if (escolha == 1 || escolha == 2) { //escolha valida
                    if (escolha == 2) {
                        imprimir = false;
                    }
                    continua = false;
                    continue;
                } else {
                    imprimeMensagemErro(control, MSG_ERRO);
                    continua = true;
                    continue;
                }
            } else if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                return false;
            }
        }

        //neste estagio a saida e somente por ENTRA
        continua = true;
        // Reset so the range menu starts with no choice made.
        escolha = 0;
        //------- se for impressao nao pergunta modo de gravacao (disquete, hd, rede).
        int modoGravacao = 0;
        // Files need a destination first. A VOLTA there gives 0 and returns false to processa
        // without showing the range menu.
        if (!imprimir) {
            modoGravacao = perguntaModoGravacao(control, inter);
            CSIDebug.println("MicEscolheLeitura.memoriaFiscal - modoGravacao = " + modoGravacao);
            if (modoGravacao == 0) {
                return false;
            }
        }
        //----------------------------------------------
        while (continua) {
            control.limpaDisplay("Operador");
            // Range menu, accepting DATAS for a date range or REDUCAO for a reduction range.
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENU_MEM_FISCAL), "Z");
            ev = (EventoTeclado)control.leDados(new long[]{1});
            try {
                escolha = (int)inter.stringToNumero((ev.getStringLida())).longValue();
            } catch (NumberFormatException e) {
                imprimeMensagemErro(control, MSG_ERRO);
                continua = true;
                continue;
            }
            if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                //consiste escolha
                resultado = false;
                if (escolha == DATAS || escolha == REDUCAO) { //escolha valida
                    // Printing goes straight to the chosen reading, with no file name or path
                    // built.
                    if (imprimir) {
                        if (escolha == DATAS) {
                            resultado = leituraDatas(control, inter, gerImp, imprimir);
                        } else {
                            resultado = leituraReducao(control, inter, gerImp, imprimir);
                        }
                    } else {
                        if (escolha == DATAS) {
                            // For files the order matters. Name and path are built, the
                            // MONTA_DISQUETE command runs for a diskette, the reading writes the
                            // file, DESMONTA_DISQUETE runs, and for the network the file is
                            // uploaded from its local path. Because modoGravacao is nonzero here,
                            // caminhoArquivo is rebuilt on every attempt, replacing any remote
                            // directory an earlier upload left in it.
                            geraInformacoesArquivo(componente, modoGravacao);
                            if (modoGravacao == GRAVA_EM_DISQUETE) { //disquete
                                executaComando("MONTA_DISQUETE");
                            }
                            resultado = leituraDatas(control, inter, gerImp, imprimir);
                            if (modoGravacao == GRAVA_EM_DISQUETE) {
                                executaComando("DESMONTA_DISQUETE");
                            }
                            if (modoGravacao == GRAVA_EM_REDE) {
                                //envia o arquivo para o FTP
                                enviaArquivoRede(componente);
                            }
                        } else {
                            // Same sequence as the date branch, with leituraReducao writing the
                            // file.
                            geraInformacoesArquivo(componente, modoGravacao);
                            if (modoGravacao == GRAVA_EM_DISQUETE) {
                                executaComando("MONTA_DISQUETE");
                            }
                            resultado = leituraReducao(control, inter, gerImp, imprimir);
                            if (modoGravacao == GRAVA_EM_DISQUETE) {
                                executaComando("DESMONTA_DISQUETE");
                            }
                            if (modoGravacao == GRAVA_EM_REDE) {
                                //envia o arquivo para o FTP
                                enviaArquivoRede(componente);
                            }

                        }
                    }
                    // A reading that returns false, as after VOLTA or a failed mkdirs, redraws
                    // this menu; true ends the method with true.
                    if (resultado) {
                        continua = false;
                        continue;
                    } else {
                        continua = true;
                        continue;
                    }
                } else { //escolha invalida
                    // Any number other than DATAS or REDUCAO shows MSG_ERRO and redraws the range
                    // menu.
                    imprimeMensagemErro(control, MSG_ERRO);
                    continua = true;
                    continue;
                }
            } else if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                // VOLTA at the range menu returns to processa even after a destination has been
                // chosen.
                return false;
            }
        }
        return true;
    }

    /**
     * Pergunta qual o modo de gravacao: 1-disquete, 2-HD, 3-rede
     * @param control
     * @param inter
     * @return int 1 para disquete, 2 para HD, 3 para rede, 0 se teclou volta
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoLocal
     */
    private final int perguntaModoGravacao(ControladorPerifericos control,
                                           ParametrosInternacionalizacao inter) throws
            ExcecaoNaoLocal, ExcecaoLocal {

        // The loop is left only through return, either 0 on VOLTA or a valid code.
        boolean continua = true;
        int res = 0;
        while (continua) {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV543"), "Z");
            ParametrosEdicaoTeclado par = null;
            // The keyboard is reprogrammed on each pass with the PDV544 text and ENTRA and VOLTA
            // as finalizing keys. ultimaPos is the last column index, e.g. 39 on a display of 40
            // columns.
            par = control.getTeclado().getParametros();
            int ultimaPos = control.getDisplay().getNumColunas() - 1;
            par.setParametros(true, false, true,
                              "Z", 1, ultimaPos, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false,
                              MensagensPDV.getDescricao("PDV544"), 1, 0, null, new String[]{"ENTRA", "VOLTA"}, false);
            control.getTeclado().defineParametros(par);

            EventoTeclado ev = (EventoTeclado)control.leDados(new long[]{1});

            // VOLTA is checked before parsing, so stepping back works with no digits typed. The 0
            // returned tells memoriaFiscal to abandon the file flow.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                return 0;
            } else {
                // A NumberFormatException from this parse is not caught in this method and
                // propagates through memoriaFiscal.
                res = (int)inter.stringToNumero((ev.getStringLida())).longValue();
                if ( (res == 1) || (res == 2) || (res == 3)){
                    //opcao valida
                    return res;
                }
            }
            // A number other than 1, 2 or 3 shows MSG_ERRO and the question is asked again.
            imprimeMensagemErro(control, MSG_ERRO);
        }
        return res;
    }

    /**
     * Pede ao usuario se imprime resumido ou completo
     * @return "resumido" ou "completo"
     */
    private final String perguntaModoImp(ControladorPerifericos control,
                                         ParametrosInternacionalizacao inter) throws ExcecaoNaoLocal {

        // Loops until a valid answer or VOLTA. 1 maps to RESUMIDO and 2 to COMPLETO; any other
        // number shows MSG_ERRO and asks again.
        boolean continua = true;
        EventoTeclado ev;
        while (continua) {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(RESUMIDO_COMPLETO), "Z");
            ev = (EventoTeclado)control.leDados(new long[]{1});
            // A NumberFormatException from parsing is not caught here. leituraDatas and
            // leituraReducao catch it and show their own range error.
            if (!ev.getTeclaFinalizadora().equals("VOLTA")) {
                //opcao valida para sair
                int res = (int)inter.stringToNumero((ev.getStringLida())).longValue();
                if (res == 1) { //resumido
                    return RESUMIDO;
                } else if (res == 2) { // completo
                    return COMPLETO;
                }
            } else {
                return "VOLTA";
            }
            imprimeMensagemErro(control, MSG_ERRO);
        }
        return "VOLTA";
    }

    /**
     * Returns 0 on every path. Problems are reported through trataExcecaoMic, and stepping back is
     * signalled by writing setTeclouVolta to CMOS.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao
                              macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        GerenciadorCMOS cmos = null;
        try {
            // The CMOS manager must be a GerenciadorCMOS because exibeTela and the VOLTA handling
            // write to it. Any other type is reported with ERRO18 and the operation ends.
            cmos = (GerenciadorCMOS)control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
                                                                                             componente.getEstadoMacroOperacao(),
                                                                                             new String[]{getClass().getName()},
                                                                                             componente.getNumeroTransacao(),
                                                                                             componente.getConfiguracao()
                                                                                             .getNumeroComponente(),
                                                                                             componente.getConfiguracao()
                                                                                             .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }
        String msg1 = MensagensPDV.getDescricao(MENU1);
        String[] tFinais = new String[]{"ENTRA", "VOLTA"};
        boolean continua = true;
        ParametrosEdicaoTeclado par;
        EventoTeclado ev;

        // EXIBE TELA
        try {
            // exibeTela stores its transaction and code in the generic fields before throwing, so
            // this catch passes them on without building a new transaction.
            exibeTela(componente, cmos);
        } catch (ExcecaoNaoLocal e) {
            componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
            return 0;
        }

        // PREPARA DISPLAY E TECLADO
        while (continua) {
            // PREPARA DISPLAY
            try {
                // The menu is redrawn on each pass because error messages and the fiscal-memory
                // sub-prompts overwrite the display.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(msg1, "Z");
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                                                 .getTransacao("Erro ocorrido no Display", e,
                                                                               componente.getEstadoMacroOperacao(),
                                                                               new String[]{getClass().getName()},
                                                                               componente.getNumeroTransacao(),
                                                                               componente.getConfiguracao()
                                                                                         .getNumeroComponente(),
                                                                               componente.getConfiguracao()
                                                                               .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 0;
            }
            // PREPARA O TECLADO
            try {
                // The keyboard is reprogrammed on each pass with ENTRA and VOLTA as finalizers,
                // since sub-prompts such as perguntaModoGravacao set their own parameters.
                par = control.getTeclado().getParametros();
                int ultimaPos = control.getDisplay().getNumColunas() - 1;
                par.setParametros(true, false, true,
                                  "Z", 1, ultimaPos, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false,
                                  "", 1, 0, null, tFinais, false);
                control.getTeclado().defineParametros(par);
                ev = null;
            } catch (ExcecaoMascaraInvalida e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                                                                  .getTransacao("Dado inv\u00e1lido", e,
                                                                                componente.getEstadoMacroOperacao(),
                                                                                new String[]{getClass().getName()},
                                                                                componente.getNumeroTransacao(),
                                                                                componente.getConfiguracao()
                                                                                .getNumeroComponente(),
                                                                                componente.getConfiguracao()
                                                                                .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 0;
            } catch (ExcecaoPerifericos e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                                                 .getTransacao(
                                                                                 "Erro ocorrido no Display ou Teclado", e,
                                                                                 componente.getEstadoMacroOperacao(),
                                                                                 new String[]{getClass().getName()},
                                                                                 componente.getNumeroTransacao(),
                                                                                 componente.getConfiguracao()
                                                                                 .getNumeroComponente(),
                                                                                 componente.getConfiguracao()
                                                                                 .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 0;
            }
            // LE DO TECLADO
            try {
                // Blocks until the operator ends the entry with a finalizing key. A keyboard
                // failure ends the operation with ERRO8.
                ev = (EventoTeclado)control.leDados(new long[]{1});
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Teclado", e,
                                                                                               componente
                                                                                               .getEstadoMacroOperacao(),
                                                                                               new String[]{
                                                                                               getClass().getName()},
                                                                                               componente
                                                                                               .getNumeroTransacao(),
                                                                                               componente
                                                                                               .getConfiguracao()
                                                                                               .getNumeroComponente(),
                                                                                               componente
                                                                                               .getConfiguracao()
                                                                                               .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO8");
                return 0;
            }
            // ANALISA OPCAO DIGITADA
            int escolha = 0;
            // VOLTA records the step back in CMOS and ends the operation. A failed CMOS write is
            // reported with ERRO3.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                try {
                    cmos.setTeclouVolta(true);
                    return 0;
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                                                                                   componente
                                                                                                   .getEstadoMacroOperacao(),
                                                                                                   new String[]{
                                                                                                   getClass().getName()},
                                                                                                   componente
                                                                                                   .getNumeroTransacao(),
                                                                                                   componente
                                                                                                   .getConfiguracao()
                                                                                                   .getNumeroComponente(),
                                                                                                   componente
                                                                                                   .getConfiguracao()
                                                                                                   .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 0;
                }
            } else {
                try {
                    // An empty entry leaves escolha at 0, which the switch sends to its default
                    // branch.
                    if (ev.getStringLida().trim().length() > 0) {
                        escolha = (int)inter.stringToNumero(ev.getStringLida()).longValue();
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric entry shows MSG_ERRO and restarts the loop, which redraws the
                    // menu.
                    try {
                        imprimeMensagemErro(control, MSG_ERRO);
                        continue;
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                                                         .getTransacao(
                                                                                         "Erro ocorrido no Display ou Teclado",
                                                                                         ex,
                                                                                         componente.getEstadoMacroOperacao(),
                                                                                         new String[]{
                                                                                         getClass().getName()},
                                                                                         componente.getNumeroTransacao(),
                                                                                         componente.getConfiguracao()
                                                                                         .getNumeroComponente(),
                                                                                         componente.getConfiguracao()
                                                                                         .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 0;
                    }
                }
            }
            // ENTRA NO LACO DE ACORDO COM OPCAO ESCOLHIDA
            GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
            switch (escolha) {
                //-----------------------------------------
                case X:
                    // X reading: on success continua becomes false, the loop ends and the method
                    // returns 0.
                    try {
                        leituraX(gerImp, control);
                    } catch (ExcecaoErroFiscal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                                                         .getTransacao(
                                                                          "Erro Fiscal " + e.getCodigoErroFiscal(), e,
                                                                          componente.getEstadoMacroOperacao(),
                                                                          new String[]{getClass().getName()},
                                                                          componente.getNumeroTransacao(),
                                                                          componente.getConfiguracao()
                                                                          .getNumeroComponente(),
                                                                          componente.getConfiguracao().getCodigoLoja());
                        // A fiscal error is logged without a message code. trataErroFiscal then
                        // shows ERRO_LEITURA_X, VOLTA is recorded in CMOS, and the loop ends as on
                        // success.
                        componente.trataExcecaoMic(transacaoErro);
                        try {
                            control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_LEITURA_X"));
                            cmos.setTeclouVolta(true);
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                                                               "Erro ocorrido em algum periferico", ex,
                                                                               componente.getEstadoMacroOperacao(),
                                                                               new String[]{getClass().getName()},
                                                                               componente.getNumeroTransacao(),
                                                                               componente.getConfiguracao()
                                                                               .getNumeroComponente(),
                                                                               componente.getConfiguracao()
                                                                               .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                            return 0;
                        }
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                                                         "Erro ocorrido em algum periferico", e,
                                                                         componente.getEstadoMacroOperacao(),
                                                                         new String[]{getClass().getName()},
                                                                         componente.getNumeroTransacao(),
                                                                         componente.getConfiguracao()
                                                                         .getNumeroComponente(),
                                                                         componente.getConfiguracao()
                                                                         .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO10");
                        return 0;
                    }
                    continua = false;
                    continue;
                //-----------------------------------------
                case MEMO_FISCAL:
                    try {
                        // memoriaFiscal returns false when the operator stepped back, which keeps
                        // this menu loop running; true leads to the return 0 below.
                        continua = !memoriaFiscal(componente);
                    } catch (ExcecaoErroFiscal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                                                         .getTransacao(
                                                                          "Erro Fiscal " + e.getCodigoErroFiscal(), e,
                                                                          componente.getEstadoMacroOperacao(),
                                                                          new String[]{getClass().getName()},
                                                                          componente.getNumeroTransacao(),
                                                                          componente.getConfiguracao()
                                                                          .getNumeroComponente(),
                                                                          componente.getConfiguracao()
                                                                          .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro);
                        try {
                            // After a fiscal error in the fiscal-memory flow, ERRO_LEITURA_FISCAL
                            // is shown, VOLTA is recorded and the loop is left.
                            control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_LEITURA_FISCAL"));
                            cmos.setTeclouVolta(true);
                            continua = false;
                            continue;
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                                                               "Erro ocorrido em algum periferico", ex,
                                                                               componente.getEstadoMacroOperacao(),
                                                                               new String[]{getClass().getName()},
                                                                               componente.getNumeroTransacao(),
                                                                               componente
                                                                               .getConfiguracao().getNumeroComponente(),
                                                                               componente
                                                                               .getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                            return 0;
                        }
                    } catch (ExcecaoP2k e) {
                        // Any ExcecaoP2k escaping the fiscal-memory flow is reported as a
                        // peripheral error with ERRO10, and the operation ends.
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e,
                                                                                                       componente.getEstadoMacroOperacao(),
                                                                                                       new String[]{
                                                                                                       getClass().getName()},
                                                                                                       componente
                                                                                                       .getNumeroTransacao(),
                                                                                                       componente
                                                                                                       .getConfiguracao()
                                                                                                       .getNumeroComponente(),
                                                                                                       componente
                                                                                                       .getConfiguracao()
                                                                                                       .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO10");
                        return 0;
                    }
                    if (continua) {
                        continue;
                    }
                    return 0;
                // Covers 0, 3, 4 and any other number: MSG_ERRO is shown and the menu drawn again.
                default:
                    try {
                        imprimeMensagemErro(control, MSG_ERRO);
                        continua = true;
                        continue;
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                                                         .getTransacao(
                                                                          "Erro ocorrido no Display ou Teclado", e,
                                                                          componente.getEstadoMacroOperacao(),
                                                                          new String[]{getClass().getName()},
                                                                          componente.getNumeroTransacao(),
                                                                          componente.getConfiguracao()
                                                                          .getNumeroComponente(),
                                                                          componente.getConfiguracao()
                                                                          .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 0;
                    }
            }
        }
        // Reached once continua is false, after the X reading or after a handled fiscal error.
        return 0;
    }
}
