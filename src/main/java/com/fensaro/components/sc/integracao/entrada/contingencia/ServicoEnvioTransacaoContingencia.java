package com.fensaro.components.sc.integracao.entrada.contingencia;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.dal.BancoDeDados;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.Utilitarios;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

/**
 * Serviço para enviar transações do banco de dados para o Autorizador.
 */
public class ServicoEnvioTransacaoContingencia {
    
    /** Parametro para obter o IP do autorizador */
    private static final String IP_CONSULTA_AUTORIZADOR_EXTERNO = "IP_CONSULTA_AUTORIZADOR_EXTERNO";
    
    /** Parametro para obter a porta do autorizador */ 
    private static final String PORTA_CONSULTA_AUTORIZADOR_EXTERNO = "PORTA_CONSULTA_AUTORIZADOR_EXTERNO";
    
    /** Template da mensagem de log da transacao enviada */
    private static final String TEMPLATE_LOG_MENSAGEM = 
        "ServicoEnvioTransacaoContingencia" + 
        ".enviarMensagens() - mensagem para o autorizador\n" + 
        "  * mensagem: \"$1\"\n"; 
    
    /** Diretorio para armazenar os arquivos de log */
    private static final String DIRETORIO_LOG = "trans_sistema_externo";
    
    /** Nome do arquivo de log */ 
    private static final String NOME_LOG = "trans_sistema_externo";
    
    /** Sinaliza o sucesso da operacao pelo concentrador */ 
    private static final String RESULTADO_CONCENTRADOR_OK = "00";
    
    /** Template do log da resposta do autorizador */
    private static final String TEMPLATE_LOG_RESPOSTA =
        "ServicoEnvioTransacaoContingencia" +
        ".statusTransacao() - resposta do autorizador\n" +
        "  * Resposta autorizador: \"$1\"\n\n" +
        "  * $2\n" +
        "  * Transacao processada: $3\n"; 
    
    /** Tamanho do buffer da mensagem de resposta */
    private static final int TAMANHO_BUFFER_RESPOSTA = 2054;
    
    /**
     * Obtem as transacoes pendentes de processamento. A busca nao esta disponivel
     * no repositorio de transacoes, por isso o metodo sempre lanca um erro.
     * @return Colecao de transacoes a enviar para Sistema Externo
     */
    private Collection<?> buscarTransacoes() {
        // This method always throws an Error. It is not caught by any catch(Exception) here, so
        // enviarTransacoesNaoProcessadas ends with it before any connection is opened.
        throw new Error("Unresolved compilation problem: \n\tThe method buscaTransacoesSistemaExternoNaoProcessadas() is undefined for the type IntRepositorioTransacoes\n");
    }
    
    /**
     * Abre a conexao com o autorizador
     * @return conexao com o autorizador, ou <code>Nulo</code> se ocorrer um erro ao obter os parametros
     */
    private ConectorTCPIP abrirConexao() {
        // Stays null when reading the parameters or opening the connection fails. Callers use null
        // to mean "do not send".
        ConectorTCPIP conexao = null;
      
        try {
            // Obtem o IP e a Porta do autorizador
            String ipAutorizador = ParametrosGerais.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO);
            String portaAutorizador = ParametrosGerais.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO);
            
            // Cria uma conexao com o autorizador 
            Host host = new Host(ipAutorizador);
            Servico servico = new Servico(host, portaAutorizador);
            conexao = new ConectorTCPIP(servico);
            // A failure here is only logged and null is returned. A connector that was created but
            // failed to open is not returned.
            conexao.abreConexao();
        }
        catch(Exception e) {
            CSIDebug.println(e);
            e.printStackTrace();
        }
               
        return conexao;
    }
    
    /**
     * Atualiza a situacao da transacao dada para transacao processada 
     * @param transacao transacao processada 
     */
    private void atualizarStatusTransacao(TransacaoParaSistemaExterno transacao) {
        try {
            /*  
             * Muda o status da transacao atual para enviada no banco de dados e 
             * salva esta informacao 
             */
            FabricaDALEP.getBancoEP().beginTransaction(BancoDeDados.TRANS_ATUALIZACAO);
            IntRepositorioTransacoes repositorio = FabricaDALEP.getCadastroTransacoes();
            ChaveTransacao chaveTransacao = (ChaveTransacao) transacao.getChave();
            
            // "S" marks the transaction as sent. This runs only after the authorizer confirms it.
            repositorio.atualizaStatusEP(chaveTransacao, "S");
            
            FabricaDALEP.getBancoEP().commitTransaction();
        }
        catch(Exception e) {
            CSIDebug.println(e);
            e.printStackTrace();
        }
    }
    
    /**
     * Monta uma mensagem para o envio da mensagem
     * @return bytes correspondentes a mensagem a ser enviada
     */
    private byte[] montarMensagem(TransacaoParaSistemaExterno transacao) {
        /*
         * Obtem a mensagem da transacao
         */
        String stringMensagem = transacao.getTransacaoSistemaExterno();
        // Uses the platform default charset, so the bytes sent depend on the JVM's default
        // encoding.
        byte[] bytesMensagem = stringMensagem.getBytes();
        
        /*
         * Montar um string para o log que tera o a mensagem para o autorizador
         */
        String stringLog = Utilitarios.produzirString(TEMPLATE_LOG_MENSAGEM,
                new String[] {stringMensagem});
        LogTrace.logTrace(DIRETORIO_LOG, NOME_LOG, stringLog);
        
        return bytesMensagem;
    }
    
    /**
     * Avalia se o status da resposta indica sucesso ou falha
     * @param bufferResposta status da resposta 
     * @return <code>Verdadeiro</code> se o status for igual a 
     * 		<code>RESULTADO_CONCENTRADOR_OK</code>; <code>Falso</code>, caso contrario
     */
    private boolean statusTransacao(byte[] bufferResposta) {
        boolean statusOk = false;
        
        try {
            /*
             * Preenche o cabecalho com o buffer de resposta 
             */
            CabecalhoAutorizador cabecalhoResposta = new CabecalhoAutorizador();
            cabecalhoResposta.preencherCampos(bufferResposta);
            
            // Analisa o campo do status
            byte[] bytesResultadoConcentrador = cabecalhoResposta.getValorCampo(12);
            String stringResultadoConcentrador = new String(bytesResultadoConcentrador);
            
            if (stringResultadoConcentrador.equals(RESULTADO_CONCENTRADOR_OK)) {
                statusOk = true;
            }
            else {
                // Any error while parsing leaves statusOk false, so the transaction is not marked
                // as processed and is sent again on the next run.
                statusOk = false;
            }
            
            // Monta um string contendo a mensagem de resposta do concentrador sem espacos nas pontas
            String bufferString = new String(bufferResposta);
            // Trim removes the zero bytes left in the unused part of the buffer before the
            // response is logged.
            String respostaString = bufferString.trim(); 
            
            /*
             * Registra no log a resposta recebida do autorizador.
             */
            String stringLog = Utilitarios.produzirString(TEMPLATE_LOG_RESPOSTA,
                    new String[] {respostaString,
            		cabecalhoResposta.toString(),
                    statusOk+""});
            LogTrace.logTrace(DIRETORIO_LOG, NOME_LOG, stringLog);
        }
        catch(Exception e) {
            CSIDebug.println(e);
            e.printStackTrace();
        }
        
        return statusOk;
    }
    
    /**
     * Envia cada uma das mensagens para o Autorizador e, se obter sucesso, atualiza a situacao 
     * da transacao para transacao processada.
     * @param transacoes transacoes a serem enviadas 
     * @param conexao transporte para enviar mensagens para o Autorizador
     */
    private void enviarMensagens(Collection<?> transacoes, ConectorTCPIP conexao) {   
        try {
            // Recupera as mensagens para serem enviadas ao Autorizador e as envia
            Iterator<?> iteratorTransacoes = transacoes.iterator();

            // Envia cada uma das mensagens e processa a resposta
            while (iteratorTransacoes.hasNext()) {
                TransacaoParaSistemaExterno transacao = (TransacaoParaSistemaExterno) iteratorTransacoes.next();

                /*
                 * Envia a transacao para o autorizador
                 */
                byte[] bytesMensagem = montarMensagem(transacao);
                // All messages go over the same connection, one at a time. Each request waits for
                // its reply before the next is sent.
                OutputStream saida = conexao.getFluxoSaida();
                saida.write(bytesMensagem);

                /*
                 * Espera a resposta do autorizador. Nao trata o caso de dados diferente do esperado.
                 * Neste caso, o programa poderá parar de maneira inadequada.
                 */
                byte[] bytesResposta = new byte[TAMANHO_BUFFER_RESPOSTA];
                InputStream entrada = conexao.getFluxoEntrada();
                // One read call with no loop. A reply split across TCP segments may arrive only in
                // part, and the return value is ignored.
                entrada.read(bytesResposta);

                boolean statusOk = statusTransacao(bytesResposta);
                
                // A transaction is marked only on success, so failed ones stay pending for the
                // next run.
                if (statusOk) {
                    /*
                     * Salva no BD o estado da transacao processada
                     */
                    atualizarStatusTransacao(transacao);
                }
            }
        }
        catch(Exception e) {
            CSIDebug.println(e);
            e.printStackTrace();
        }        
    }
    
    /**
     * Envia para o autorizador as transacoes ainda nao processadas. Se a conexao com o autorizador
     * nao puder ser realizada, o metodo simplesmente retorna.
     */
    public void enviarTransacoesNaoProcessadas() {
        Collection<?> transacoes = buscarTransacoes();
        
        ConectorTCPIP conexao = abrirConexao(); 
        
        // When no connection could be opened, nothing is sent and the method returns quietly.
        if (conexao != null) {
            enviarMensagens(transacoes, conexao);
        }
    }
    
    public static void main(String[] args) {
        ServicoEnvioTransacaoContingencia servico = new ServicoEnvioTransacaoContingencia();
        servico.enviarTransacoesNaoProcessadas();
        // Exits the JVM on purpose, so lingering non-daemon threads cannot keep the process alive.
        System.exit(0);
    }
}
