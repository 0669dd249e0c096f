package com.fensaro.components.sdi.frameworkexportacao;

import com.fensaro.components.ExcecaoIOControleNSU;
import com.fensaro.components.GerenciadorTransmissaoTransacao;
import com.fensaro.components.sdi.util.TimerSDI;
import com.fensaro.components.sp.controleNotificacao.TratadorStatusClienteUpload;
import com.fensaro.components.sp.controleNotificacao.TratadorStatusClienteUploadErro;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.monitoramento.uploadTransacao.LoggerOcorrenciaUpload;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FiltroExtensaoArquivo;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Cliente de Upload de arquivos de transacao. O upload eh gerenciado a partir do
 * monitoramento da pasta que contem os arquivos: cada arquivo encontrado eh
 * convertido em transacao, transmitido e movido para o diretorio de sucesso ou
 * de erros. Em seguida volta a monitorar a pasta.
 */

public class ClienteUpload {

    // Constante global para quebra de linha
    public static final String EOL = System.getProperty("line.separator");

    private static final ParametrosInternacionalizacao params = new ParametrosInternacionalizacao();

    /** lista de mapeadores */
    private ArrayList listaMapeadores;

    /** diretorio base de upload */
    private static String dirBaseUpload;

    private static final String DIR_BASE_CLIENTE_UPLOAD = "DIR_BASE_CLIENTE_UPLOAD";

    private static final String DIR_BASE_CLIENTE_UPLOAD_DEFAULT = new StringBuffer(
            File.separator).append("p2ksp").append(File.separator).append(
                    "binUpload").append(File.separator).append("transacoes").toString();

    /** diretorio base para colocar arquivos com erro de transacao */
    private static String dirErroUpload;

    private static final String DIR_ERRO_CLIENTE_UPLOAD = "DIR_ERRO_CLIENTE_UPLOAD";

    private static final String DIR_ERRO_CLIENTE_UPLOAD_DEFAULT = new StringBuffer(
            File.separator).append("p2ksp").append(File.separator).append(
                    "binUpload").append(File.separator).append("uploadErros").toString();

    private static final String LOG_UPLOAD = "upload.log";

    /** diretorio base para colocar arquivos OK */
    private static String dirSucUpload;

    private static final String DIR_SUC_CLIENTE_UPLOAD = "DIR_SUC_CLIENTE_UPLOAD";

    private static final String DIR_SUC_CLIENTE_UPLOAD_DEFAULT = new StringBuffer(
            File.separator).append("p2ksp").append(File.separator).append(
                    "binUpload").append(File.separator).append("uploadSuc").toString();

    // erro mapeando transacao para o arquivo
    private static final String MSG_ERRO_MAP_TRANS = "ERRO: Erro mapeando transação para o arquivo";

    // não existe mapeador para o arquivo
    private static final String MSG_ERRO_MAP_INEXIST = "ERRO: Não existe mapeador para o arquivo";

    /** tempo de dormida entre os uploads */
    private static final String TEMPO_SLEEP_CLIENTE_UPLOAD = "TEMPO_SLEEP_CLIENTE_UPLOAD";

    private static final long TEMPO_SLEEP_CLIENTE_UPLOAD_DEFAULT = 20000;

    private static long tempoSleep;

    // constante para buscar as descricoes (nome da classe do mapeador) dentro
    // do arquivo ConfiguracoesEntradaSDI
    /** nome do arquivo de configuracao*/
    private static final String ARQUIVO_CONFIGURACAO_SDI = "ConfiguracoesEntradaSDI";

    private static final String CONSTANTE_MAPEADOR_UPLOAD = "MAPEADOR_UPLOAD_";

    /** diretorio base para colocar arquivos back up das transacoes */
    private static final String DIR_BACKUP_TRANSACOES = "DIR_BACKUP_TRANSACOES";

    private static final String DIR_BACKUP_TRANSACOES_DEFAULT = new StringBuffer(
    		File.separator).append("p2ksp").append(File.separator).append(
    				"binUpload").append(File.separator).append("bkpTrans").toString();
    
    private static String dirBackupTransacoes;

    /** mensagem de erro na compactação de arquivos de transações */
    private static final String MSG_ERRO_COMPACTACAO = "ERRO: Erro na compactação dos arquivos de transações do PDV";

    /** mensagem de erro não tratado pelo cliente de upload */
    private static final String MSG_ERRO_NAO_TRATADO = "ERRO: Erro não tratado";

    /** mensagem de erro de Nome do arquivo de transação inválido */
    private static final String MSG_ERRO_NOME_ARQ_INVALIDO = "ERRO: Nome do arquivo de transação inválido";
    
    /** Posição final das informações do cupom(ou data)
     */
    private static final int POS_FIM_CUPOM_ARQ_TRANS = 8;

    /** Posição inicial das informações do cupom(ou data)
     */
    private static final int POS_INIC_CUPOM_ARQ_TRANS = 1;

    private static final int POS_INIC_PDV_ARQ_TRANS = 9;

    /** Chave do prefixo do nome do arquivo de backup
     */
    private static final String PREFIXO_NOME_ARQ_BACKUP = "PREFIXO_NOME_ARQ_BACKUP";
    
    /** 1o. Prefixo do nome do arquivo de transações
     */
    private static final String PREFIXO_NOME_ARQ_TRANS1 = "m";

    /** 2o. Prefixo do nome do arquivo de transações
     */
    private static final String PREFIXO_NOME_ARQ_TRANS2 = "M";
    
    /**
     * Prefixo do nome do arquivo de backup das transações. 
     */
    private static String prefixoNomeArqBkp = "transacoes_";
    

    private static final int TAMANHO_NOME_ARQ_TRANS = 12;

    /**
     * Ponto de log do cliente de upload
     */
    private static final String DIR_LOG = "clienteUpload";

    private static final String COD_IDF_LOJA = "COD_IDF_LOJA";
    
    private static final String COD_IDF_LOJA_DEF = "ND";
    
    /** Código de identificacao da loja */
    private static String codigoLoja;

    // logger de ocorrencias
    private LoggerOcorrenciaUpload lop = LoggerOcorrenciaUpload.getMyInstance();

    /**
     * Construtor padrao da classe.
     */
    public ClienteUpload() {
        listaMapeadores = new ArrayList();

        // Obtencao dos diretorios base para upload
        // Se estiver definido no arquivo de configuracao, utiliza ele.
        // Caso contrario, utiliza o default
        try {
            // The directory paths are static and read only when still null, so later instances
            // reuse the first values; a missing key falls back to the default under
            // /p2ksp/binUpload.
            if (dirBaseUpload == null) {
                dirBaseUpload = ConfiguracoesEntradaSDI.getDescricao(
                        DIR_BASE_CLIENTE_UPLOAD);
            }
        } catch (ExcecaoObjetoInexistente eoi) {
            dirBaseUpload = DIR_BASE_CLIENTE_UPLOAD_DEFAULT;
        }
        // A trailing separator is enforced because the paths are later joined by plain string
        // concatenation with file names.
        if (!dirBaseUpload.endsWith(File.separator)) {
            dirBaseUpload += File.separator;
        }
        File dirBase = new File(dirBaseUpload);
        if (!dirBase.exists()) {
            dirBase.mkdirs();
        }

        try {
            if (dirErroUpload == null) {
                dirErroUpload = ConfiguracoesEntradaSDI.getDescricao(
                        DIR_ERRO_CLIENTE_UPLOAD);
            }
        } catch (ExcecaoObjetoInexistente eoi) {
            dirErroUpload = DIR_ERRO_CLIENTE_UPLOAD_DEFAULT;
        }
        if (!dirErroUpload.endsWith(File.separator)) {
            dirErroUpload += File.separator;
        }
        File dirErro = new File(dirErroUpload);
        if (!dirErro.exists()) {
            dirErro.mkdirs();
        }

        try {
            if (dirSucUpload == null) {
                dirSucUpload = ConfiguracoesEntradaSDI.getDescricao(
                        DIR_SUC_CLIENTE_UPLOAD);
            }
        } catch (ExcecaoObjetoInexistente eoi) {
            dirSucUpload = DIR_SUC_CLIENTE_UPLOAD_DEFAULT;
        }
        if (!dirSucUpload.endsWith(File.separator)) {
            dirSucUpload += File.separator;
        }
        File dirSuc = new File(dirSucUpload);
        if (!dirSuc.exists()) {
            dirSuc.mkdirs();
        }
        
        try {
            if (dirBackupTransacoes == null) {
                dirBackupTransacoes = ConfiguracoesEntradaSDI.getDescricao(
                        DIR_BACKUP_TRANSACOES);
            }
        } catch (ExcecaoObjetoInexistente eoi) {
            dirBackupTransacoes = DIR_BACKUP_TRANSACOES_DEFAULT;
        }
        if (!dirBackupTransacoes.endsWith(File.separator)) {
            dirBackupTransacoes += File.separator;
        }
        File dirBackup = new File(dirBackupTransacoes);
        if (!dirBackup.exists()) {
            dirBackup.mkdirs();
        }

        // tempo de sleep do upload
        try {
            // tempoSleep is read once; a zero, negative or non-numeric value falls back to 20000
            // ms.
            if (tempoSleep == 0) {
                long t = Long.parseLong(
                        ConfiguracoesEntradaSDI.getDescricao(
                                TEMPO_SLEEP_CLIENTE_UPLOAD));
                if (t > 0) {
                    tempoSleep = t;
                } else {
                    tempoSleep = TEMPO_SLEEP_CLIENTE_UPLOAD_DEFAULT;
                }
            }
        } catch (ExcecaoObjetoInexistente eoi) {
            tempoSleep = TEMPO_SLEEP_CLIENTE_UPLOAD_DEFAULT;
        } catch (NumberFormatException nfe) {
            tempoSleep = TEMPO_SLEEP_CLIENTE_UPLOAD_DEFAULT;
        }

        inicializaMapeadores();
    }

    /**
     * Devolve a instancia do gerenciador de transmissao de transacoes.
     * 
     * @return GerenciadorTransmissaoTransacao
     */
    private GerenciadorTransmissaoTransacao getGerenciadorTransmissaoTransacao() {
        return GerenciadorTransmissaoTransacao.getMyInstance();
    }

    /**
     * Metodo onde eh recebido o nome do arquivo e verificado se alguma
     * classe mapeadora de arquivo reconhece este arquivo e caso
     * afirmativo, devolve o mapeador.
     * 
     * @param nomeArquivo 
     * @return o mapeador que reconhece o arquivo, ou null
     */
    private IntMapArquivoTransacao identificaMapeador(String nomeArquivo) {
        IntMapArquivoTransacao mapArqTrans = null;
        IntMapArquivoTransacao mapArqTransAtual = null;
        boolean identifica;

        int quantMapeadores = listaMapeadores.size();

        // The first mapper that recognises the name wins, so configuration order decides which
        // mapper takes a file.
        for (int i = 0; i < quantMapeadores; i++) {
            mapArqTransAtual = (IntMapArquivoTransacao) listaMapeadores.get(i);
            identifica = mapArqTransAtual.identificaMapeador(nomeArquivo);

            if (identifica) {
                mapArqTrans = mapArqTransAtual;
                break;
            }
        }
        return mapArqTrans;
    }

    /**
     * Método privado que resgata no arquivo de configuração os mapeadores declarados e 
     * cria suas instâncias.
     */
    private void inicializaMapeadores() {
        MensagensPorArquivo gerMens = new MensagensPorArquivo(
                ARQUIVO_CONFIGURACAO_SDI);
        // devolve as descricoes para chave <constante>nn (onde nn eh a numeracao)
        ArrayList mapUpload = null;
        try {
            // Reads every MAPEADOR_UPLOAD_nn key; on a read error the list stays null and no
            // mappers are loaded.
            mapUpload = gerMens.getDescricoes(CONSTANTE_MAPEADOR_UPLOAD, "");
        } catch (ExcecaoArquivoInvalido eai) {
            CSIDebug.println(eai);
            eai.printStackTrace();
        } catch (ExcecaoObjetoInexistente oie) {
            CSIDebug.println(oie);
            oie.printStackTrace();
        }

        if (mapUpload != null) {
            // get de todas as descricoes.
            int quantMap = mapUpload.size();
            for (int i = 0; i < quantMap; i++) {
                //busca nome da classe
                String[] tuplas = (String[]) mapUpload.get(i);
                Object objetoMapeador = null;
                String nomeClasse = null;
                Class classeMapeador = null;
                try {
                    nomeClasse = tuplas[0];
                    // Each configured class needs a no-argument constructor and must implement
                    // IntMapArquivoTransacao, or the cast in identificaMapeador fails. Classes
                    // that fail to load are logged and skipped, so the list may end up empty and
                    // every file would go to the error directory.
                    classeMapeador = Class.forName(nomeClasse);

                    // instancia a classe lida da configuracao
                    Class[] args = {};
                    Constructor construtor = classeMapeador.getDeclaredConstructor(args);
                    Object[] initArgs = {};
                    objetoMapeador = construtor.newInstance(initArgs);
                    CSIDebug.println(
                            "=====> ClienteUpload.inicializaMapeadores() =====> objeto instanciado: " +
                            objetoMapeador);

                } catch (ClassNotFoundException cnfe) {
                    CSIDebug.println(cnfe);
                    cnfe.printStackTrace();
                } catch (InstantiationException ie) {
                    CSIDebug.println(ie);
                    ie.printStackTrace();
                } catch (IllegalAccessException iae) {
                    CSIDebug.println(iae);
                    iae.printStackTrace();
                } catch (NoSuchMethodException nsme) {
                    CSIDebug.println(nsme);
                    nsme.printStackTrace();
                } catch (InvocationTargetException ite) {
                    CSIDebug.println(ite);
                    ite.printStackTrace();
                }catch (IndexOutOfBoundsException ioobe) {
                        CSIDebug.println(ioobe);
                        ioobe.printStackTrace();
                }

                if (objetoMapeador != null) {
                    // adiciona mapeador a lista
                    listaMapeadores.add(objetoMapeador);
                }
            }
        }
    }

    /**
     * Processo principal que monitora o diretorio de upload. Inicializa os
     * tratadores de mensagens e o gerenciador de transmissao de transacoes e
     * entao processa continuamente os arquivos do diretorio.
     *
     */
    public void iniciaUpload() {
    	
    	inicializaTratadores();

        File diretorio = new File(dirBaseUpload);
        String[] arquivos = null;

        // instancia a unica instancia do gerenciador de transmissao de
        // transacoes.
        getGerenciadorTransmissaoTransacao();

        while (true) {
            // A new TimerSDI is created on every pass of the loop.
            new TimerSDI();

            arquivos = diretorio.list();
            if (arquivos == null || arquivos.length <= 0) {
                // nao ha arquivos. espera um tempo e torna a ir ao diretorio
                try {
                    Thread.sleep(tempoSleep);
                } catch (InterruptedException ie) {
                    CSIDebug.println(ie);
                    ie.printStackTrace();
                }
            } else { // arquivos

                // existem arquivos
                
                int quantArquivos = arquivos.length;
                // arquivos is sorted inside the loop but indexed by i, so after the first
                // iteration the sort only repeats work; each file is handled once per pass, in
                // name order, even when several share a prefix.
                for (int i = 0; i < quantArquivos; i++) {
                    try {                    
                    	//Ordenando os arquivos
                    	Arrays.sort(arquivos);

                        // valida o nome do arquivo.
                        if (validaNomeArquivo(arquivos[i])) {
                            int qtdMapeamentos = 0;
                            IntMapArquivoTransacao mapArqTrans = null;
                            //identifica o arquivo a ser mapeado.
                            do {
                                mapArqTrans = identificaMapeador(dirBaseUpload +
                                        arquivos[i]);
                                CSIDebug.println("ClienteUpload.iniciaUpload() - mapeador: " + mapArqTrans);
                                Transacao trans = null;
                                if (mapArqTrans != null) {
                                    // converte o arquivo em uma transacao.
                                    CSIDebug.println("ClienteUpload.iniciaUpload() - vai mapear.");
                                    trans = mapArqTrans.converte(
                                            dirBaseUpload + arquivos[i]);
                                    CSIDebug.println("ClienteUpload.iniciaUpload() - mapeou.");
                                    if (trans != null) {
                                        // transmite transacao
                                        CSIDebug.println("ClienteUpload.iniciaUpload() - vai transmitir.");
                                        transmiteTransacao(trans);
                                        CSIDebug.println("ClienteUpload.iniciaUpload() - transmitiu.");
                                        // move o arquivo para o diretorio SUC
                                        moveArquivo(dirBaseUpload, arquivos[i],
                                                dirSucUpload + File.separator +
                                                trans.getDataStr() +
                                                File.separator);
                                        
                                        // quando houver uma transação de Fechamento Z, faz o
                                        // backup dos arquivos da data da transação.
                                        if (trans instanceof TransFechamentoZ)
                                            criaBackupTransacoes(trans); 

                                    } else {
                                        // Erro na transacao
                                        CSIDebug.println("ClienteUpload.iniciaUpload() - Erro mapeando transacao para o arquivo [" + arquivos[i] + "]");

                                        // move o arquivo para o diretorio de erros
                                        moveArquivo(dirBaseUpload, arquivos[i],
                                                dirErroUpload);
                                    }
                                } else {
                                    CSIDebug.println("ClienteUpload.iniciaUpload() - Mapeador nao identificado para o arquivo [" + dirBaseUpload + arquivos[i] + "]. Vou dormir um tempo e tentar novamente");
                                    // aguarda um tempo e tenta novamente
                                    try {
                                        Thread.sleep(TEMPO_SLEEP_MAP);
                                    } catch (Exception e) {
                                        // Nao trata. Ok.
                                    }

                                    qtdMapeamentos++;
                                }
                            } while (mapArqTrans == null &&
                                     qtdMapeamentos < QTD_MAX_TENT_MAP);

                            if (mapArqTrans == null) {
                                // Erro no mapeamento
                                log(MSG_ERRO_MAP_INEXIST + " [" +
                                    dirBaseUpload + arquivos[i] + "].", null);
                                CSIDebug.println("ClienteUpload.iniciaUpload() - Nao existe mapeador para o arquivo [" + dirBaseUpload + arquivos[i] + "]");

                                // move o arquivo para o diretorio de erros
                                moveArquivo(dirBaseUpload, arquivos[i],
                                        dirErroUpload);
                            }
                            
                        // Arquivos iniciados por "t" ou "T" sao mantidos no
                        // diretorio; os demais nomes invalidos vao para o
                        // diretorio de erros com a mensagem
                        // MSG_ERRO_NOME_ARQ_INVALIDO
                        	
                        } else if (arquivos[i].startsWith("t") || 
                        		arquivos[i].startsWith("T")) {
                        	
                        	// Names starting with "t" or "T" stay in the base directory; the loop
                        	// sleeps only when such a file is the last entry, so a directory
                        	// holding nothing else does not spin without pause.
                        	if (i >= arquivos.length - 1)
                                Thread.sleep(tempoSleep);
                        	
                        }
                        else {
                            // Erro no nome do arquivo
                            log(MSG_ERRO_NOME_ARQ_INVALIDO + " [" +
                                dirBaseUpload + arquivos[i] + "].", null);
                            CSIDebug.println("ClienteUpload.iniciaUpload() - Nome do arquivo invalido [" + dirBaseUpload + arquivos[i] + "]");
                            moveArquivo(dirBaseUpload, arquivos[i],
                                    dirErroUpload);
                            
                        }
                    } catch (ExcecaoMapeamentoArquivo eamac) {
                        String pathArquivo = dirBaseUpload + arquivos[i];
                        trataExcecao(eamac, pathArquivo);
                        CSIDebug.println("ClienteUpload.iniciaUpload() - erro de mapeamento para o arquivo [" + dirBaseUpload + arquivos[i] + "]");
                        // move o arquivo para o diretorio de erros
                        moveArquivo(dirBaseUpload, arquivos[i], dirErroUpload);
                    } catch (Throwable throwab) {
                        throwab.printStackTrace();
                        CSIDebug.println(throwab);
                        log(MSG_ERRO_NAO_TRATADO + " [" + dirBaseUpload +
                            arquivos[i] + "].", throwab);
                        CSIDebug.println("ClienteUpload.iniciaUpload() - erro nao tratado [" + dirBaseUpload + arquivos[i] + "]");
                        // move o arquivo para o diretorio de erros
                        moveArquivo(dirBaseUpload, arquivos[i], dirErroUpload);
                    }
                }
            }
        }
    }

    /**
     * Metodo onde eh instanciado e iniciado o Cliente de upload.
     * 
     * @param args
     */
    public static void main(String[] args) {
        ClienteUpload cliUpl = new ClienteUpload();
        cliUpl.iniciaUpload();
    }

    /**
     * Move o arquivo do diretorio de origem para o diretorio de destino. Se ja
     * existir arquivo com o mesmo nome, acrescenta data e hora ao nome.
     * 
     * @param dirOrigem
     * @param nomeArquivo
     * @param dirDestino
     */
    private void moveArquivo(String dirOrigem, String nomeArquivo,
            String dirDestino) {
        File arqErro = new File(dirOrigem + nomeArquivo);
        File dirDest = new File(dirDestino);

        if (!dirDest.exists()) {
            dirDest.mkdirs();
        }

        // renameTo returns false when the target exists, and also when the move crosses file
        // systems; the second attempt adds date and time to the name, but its result is not
        // checked, so a failed move leaves the file in place to be retried on the next pass.
        if (!arqErro.renameTo(new File(dirDestino + nomeArquivo))) {
            /**
             * @todo posteriomente sera necessario inserir nova regra de copia
             *       para o caso do arquivo de origem ser de outro HD, ou outro
             *       File System
             */
            Data d = new Data();
            arqErro.renameTo(new File(dirDestino + nomeArquivo + "_" +
                                      d.dataToString() + "_" + d.getHora().
                                      horaToString()));
        }
    }

    /**
     * Transmite a transacao, apenas registrando as excecoes de controle de NSU.
     * 
     * @param transacao
     */
    private void transmiteTransacao(Transacao transacao) {
        // Only NSU control errors are caught and logged; after one, the file is still moved to the
        // success directory as if it had been sent.
        try {
            getGerenciadorTransmissaoTransacao().enviaTransacao(transacao);
        } catch (ExcecaoIOControleNSU eioCNSU) {
            CSIDebug.println(eioCNSU);
            eioCNSU.printStackTrace();
        }
    }

    /**
     * Metodo de tratamento de excecoes. Apenas loga as excecoes.
     * 
     * @param e
     */
    private void trataExcecao(ExcecaoP2k e) {
        e.printStackTrace();
        CSIDebug.println(e);
        String descrErro = "ERRO: " + e.getCodigo() + " - " +
                           Mensagens.getDescricao(e.getCodigo());
        if (e instanceof ExcecaoMapeamentoArquivo && e.getDetalhe() != null) {
            descrErro += EOL + e.getDetalhe();
        }
        log(descrErro, e);
    }

    /**
     * Compacta os arquivos do PDV da data da transacao no diretorio de backup
     * e remove os arquivos originais.
     * 
     * @param trans
     */
    private void criaBackupTransacoes(Transacao trans) {
        try {

            String dirArqTransStr = dirSucUpload + trans.getDataStr() +
                    File.separator;
            logTrace("BACKUP DO DIRETORIO " + dirArqTransStr);
            File dirArqTrans = new File(dirArqTransStr);
            // Formatando o número do PDV para 3 posições
            String pdv = StringUtil.completeStringZERO(
                    trans.getNumeroPDV(), 3);
            
            logTrace("PDV NUMERO " + pdv);
            // retorna os arquivos com a extensao do pdv
            String[] arqTrans = dirArqTrans.list(new FiltroExtensaoArquivo(pdv));

            // registra os arquivos encontrados
            for (int i = 0; i < arqTrans.length; i++) {
                	logTrace("ARQUIVO: " + arqTrans[i]);
            }

            String[] arqTransParaCompactacao = new String[arqTrans.length];

            for (int i = 0; i < arqTransParaCompactacao.length; i++) {
                	String arqComp = dirSucUpload + trans.getDataStr() + File.separator +
                                                arqTrans[i];
                	arqTransParaCompactacao[i] = arqComp;
                	logTrace("ARQUIVO PARA COMPACTACAO: " + arqComp);
            }            

            FormatoCompressao zip = FachadaCompressao.getFormatoCompressao();
            // Nome do arquivo de backup: <prefixo><PDV>_<dataTransacao>
            String dirDest = dirBackupTransacoes + prefixoNomeArqBkp + 
                    pdv + "_" + trans.getDataStr();
            logTrace("DIRETORIO DESTINO: " + dirDest);
            zip.compacta(arqTransParaCompactacao, dirDest);

            // remove todos os arquivos
            for (int i = 0; i < arqTransParaCompactacao.length; i++) {
                	File arqParaDeletar = new File(arqTransParaCompactacao[i]);
                	arqParaDeletar.delete();
            }

        } catch (ExcecaoCompressao ecomp) {
            trataExcecao(ecomp);
        } catch (ExcecaoLocal ex) {
            trataExcecao(ex);
        }
    }

    /**
     * Metodo onde o nome do arquivo de transacao eh validado. Nao eh gerada
     * excecao; para nomes invalidos apenas eh devolvido false.
     * 
     * @param nomeArquivo 
     * @return retorno
     */
    private boolean validaNomeArquivo(String nomeArquivo) {
        boolean retorno = false;
        // checagem para ver se o nome eh minusculo ou maiusculo...
        /*
         * mNNNNNNN.XXX
         * Onde:
         * m - letra m (minuscula ou maiuscula)
         * NNNNNNN - sete digitos
         * . - ponto
         * XXX - Tres digitos
         */
        if (nomeArquivo != null &&
            nomeArquivo.length() == TAMANHO_NOME_ARQ_TRANS &&
            (nomeArquivo.startsWith(PREFIXO_NOME_ARQ_TRANS1) ||
             nomeArquivo.startsWith(PREFIXO_NOME_ARQ_TRANS2))) {
            //checa para ver se todos os campos que originalmente devem conter algarismos (de 0..9) os contem
            try {
                // Positions 1 to 7 are the coupon or date digits, for example "1234567" in
                // m1234567.001; seven digits always fit in an int.
                Integer.parseInt(nomeArquivo.substring(POS_INIC_CUPOM_ARQ_TRANS,
                        POS_FIM_CUPOM_ARQ_TRANS));
                
                // Positions 9 to 11 are the PDV number, for example "001" in m1234567.001.
                Integer.parseInt(nomeArquivo.substring(POS_INIC_PDV_ARQ_TRANS,
                                                       TAMANHO_NOME_ARQ_TRANS));
                retorno = true;
            } catch (NumberFormatException nfe) {
                retorno = false;
            }
        }
        return retorno;
    }

    /**
     * Same as trataExcecao(ExcecaoP2k) but puts the file path first in the message.
     */
    private void trataExcecao(ExcecaoP2k e, String pathArquivo) {
        e.printStackTrace();
        CSIDebug.println(e);

        String descrErro = new StringBuffer().append("Arquivo: [").append(pathArquivo).
                append("].").append(EOL).toString();
        descrErro += "ERRO: " + e.getCodigo() + " - "
                + Mensagens.getDescricao(e.getCodigo());
        if (e instanceof ExcecaoMapeamentoArquivo && e.getDetalhe() != null)
            descrErro += EOL + e.getDetalhe();
        log(descrErro, e);
    }

    
    private void logTrace(String msg) {
        LogTrace.logTrace(DIR_LOG, "clienteUpload", msg);
    }

    private void logTrace(String msg, Throwable e) {
        LogTrace.logTrace(DIR_LOG, "clienteUpload", msg, e);
    }

    /** Número que define a quantidade máxima de tentativas para mapear um arquivo */
    private static final int QTD_MAX_TENT_MAP = 3;

    /** Tempo de Sleep, em ms, para intervalo de tentativas de mapeamento */
    private static final long TEMPO_SLEEP_MAP = 500;
    
    /**
     * Devolve o código de identificação da loja
     * @return
     */
    public synchronized static String getCodigoLoja() {
    
        // Read once under the class lock; any failure, including a missing key, fixes the code as
        // "ND" for the life of the process.
        if (codigoLoja == null) {
            try {                
                codigoLoja = 
                    ((ConfiguracoesEntradaSDI.getConstante(COD_IDF_LOJA)).getDescricao());                
            } catch (Throwable t) {
                codigoLoja = COD_IDF_LOJA_DEF;
            }
        }
        
        return codigoLoja;
    }
    
    
    static final String NAO_DISPONIVEL = "ND";
    
    /**
     * 
     * @param msg
     */
    private void log(String msg, Throwable ex) {        
        //Adiciona a ocorrência
        lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL, msg, ex);
 
        // Grava no arquivo
        FileWriter fw = null;
        try {
            // Opened in append mode so entries from earlier runs are kept.
            fw = new FileWriter(dirErroUpload + LOG_UPLOAD, true);
            StringBuffer log = new StringBuffer();
            log.append("-----");
            log.append(EOL);
            Data d = new Data();
            log.append("Data: ");
            log.append(params.dataToString(d));
            log.append(EOL);
            log.append("Hora: ");
            log.append(params.horaToString(d.getHora()));
            log.append(EOL);
            log.append(msg);
            log.append(EOL);
            fw.write(log.toString());
        } catch (IOException ioe) {
            ioe.printStackTrace();
            CSIDebug.println(ioe);
        } finally {
            if (fw != null) {
                try {
                    fw.flush();
                    fw.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    CSIDebug.println(ioe);
                }
            }
        }
    }
    
    /**
     * Message handlers are registered before the loop starts; a failure is only logged and upload
     * goes on anyway.
     */
    private void inicializaTratadores() {
    	
    	try {
	    	
    		 // instancia tratadores (handlers de mensagens)
	        TratadorStatusClienteUpload tratadorStatusClienteUpload = new TratadorStatusClienteUpload();
	        TratadorStatusClienteUploadErro tratadorStatusClienteUploadErro = new TratadorStatusClienteUploadErro();
	        TratadorDeMensagens[] tratMsg = {tratadorStatusClienteUpload};
	        TratadorDeErrosDeMensagens[] tratMsgErro = {tratadorStatusClienteUploadErro};
	        
	        //inicializa o controlador de mensagens
	        // - envia a lista de tratadores
	        ControladorDeMensagens.getInstanciaControladorDeMensagens(tratMsg, tratMsgErro);
	        
		} catch (Exception e) {
		
	        CSIDebug.println(e);
			e.printStackTrace();
	        
		}
    	
    }

    
}
