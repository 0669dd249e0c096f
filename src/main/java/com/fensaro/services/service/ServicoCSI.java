package com.fensaro.services.service;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.access.Servidor;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Classe abstrata responsavel por po prover ao servico
 * mecanismos de gerenciamento necessarios
 * juntamente com o controlador.<Br><Br>
 * Utilizada na construcao de servicos que utilizaram comandos socket
 * para estabelecer seu 'estado de vida' e poderem ser controlados
 * por um controlador de servicos.
 * Utilize essa classe ao lado da classe <i>ControladorServicos</i>.
 */
public abstract class ServicoCSI implements IntConstServicoCSI, TratadorDeConexoesDeEntrada {

    private ServicoCSI servicoCSI = null;
    private Servidor servidor = null;
    private static int timeOutRecebimento = 5; //segundos
    private static Servico idServicoRede = null;
    private boolean servidorInstanciado=false;

    static {
        String prop = System.getProperty("SvcCtrlNetID");
        System.out.println("--------------------------------------------------");
        if (prop == null) {
            System.out.println("Erro! A identificacao de rede do socket para controle do servico nao foi");
            System.out.println("especificado atraves do parametro SvcCtrlNetID da JVM!");
        }else{
            System.out.println("SvcCtrlNetID = '" + prop + "'");
            try{
                idServicoRede = new Servico(prop);
            }
            catch (Exception e) {
                System.out.println("Erro '" + e.getMessage() + "'!");
                System.out.println("O valor especificado para o parametro SvcCtrlNetID da JVM e' improprio!");
            }
        }

        if (idServicoRede == null) System.out.println("Utilize: -DSvcCtrlNetID=IP:porta");

        System.out.println("--------------------------------------------------");
    }

    /**
     * Finaliza o servico.
     */
    protected abstract void finalizar();


    private static class ThreadConexaoEntrada extends Thread{

        private ServicoCSI servicoCSI;
        private Conector conexao;
        private final ServicoCSI origem;

        public ThreadConexaoEntrada(ServicoCSI origem, Conector conexao, ServicoCSI servicoCSI){
            this.origem = origem;
            this.conexao = conexao;
            this.servicoCSI = servicoCSI;
        }

        public void run(){
            CSIDebug.println("ServicoCSI::ThreadConexaoEntrada::run() -> inicio");
            servicoCSI.manipularConexao(conexao);
            CSIDebug.println("ServicoCSI::ThreadConexaoEntrada::run() -> fim");
        }
    }


    public Thread getThreadConexaoEntrada(Conector conexao) throws ExcecaoNenhumaThreadDisponivel{
        if (servicoCSI == null) {
            CSIDebug.println("ServicoCSI::getThreadConexaoEntrada -> Servico nao pronto");
            throw new ExcecaoNenhumaThreadDisponivel(SVC_MSG_ERR_NAO_INIC);
        }
        return new ThreadConexaoEntrada(this, conexao, this);
    }


    private synchronized void manipularConexao(Conector conexao){
        //le as informacoes
        InputStream in = null;
        OutputStream out = null;
        String strCabec = null;
        boolean erro = true;
        try{
            conexao.setTimeout(timeOutRecebimento*1000);
            in = conexao.getFluxoEntrada();
            out = conexao.getFluxoSaida();

            // cabecalho
            byte cabec[] = new byte[15];
            readNBytes(in, cabec, 0, 15);
            strCabec = new String(cabec).trim();

            // verifica se o tamanho e autenticidade estao corretos...
            if (strCabec.length() == 15 && strCabec.substring(0, 9).equals(ServicoCSI.SVC_AUTENT_MSG)){
                erro = false; //Cabecalho Ok!
            }else{
                throw new Exception();
            }
        }
        catch(java.io.IOException e) {
            CSIDebug.println("ServicoCSI::manipulaConexao -> erro de I/O ou time-out!");
        }
        catch(Exception e) {
            CSIDebug.println("ServicoCSI::manipulaConexao -> cabecalho invalido!");
        }
        if (erro){
            try{ conexao.fechaConexao(); }catch(Exception ee){};
            return;
        }

        // trata a mensagem...
        CSIDebug.println("ServicoCSI::manipulaConexao -> identificando tipo msg e tratando");
        String tipoSolic = strCabec.substring(9, 12);
        String versao = strCabec.substring(12);
        if (tipoSolic.equals(SVC_SOLIC_PARAR)) {
            tratarSolicParar(in, out, versao);
        }
        else if (tipoSolic.equals(SVC_SOLIC_OBTER_SITUACAO)) {
            tratarSolicObterSituacao(in, out, versao);
        }
        else {
            // Tipo de solicitacao desconhecida
            CSIDebug.println("ServicoCSI::manipulaConexao -> solicitacao desconhecida!");
        }
        CSIDebug.println("ServicoCSI::manipulaConexao -> fechando conexao");
        try{ conexao.fechaConexao(); }catch(Exception e){};
    }

    /**
     * Popula o array de bytes que eh seu parametro invocando a funcao
     * read() quantas vezes forem necessarias, para assegurar que todos os
     * bytes serao lidos.<br>
     * Esta funcao retorna quando os bytes especificados no seu parametro
     * <i>len</i> tiverem sido lidos com sucesso.
     * @param in Interface que define o acesso ao conjunto de
     * caracteres de entrada.
     * @param array byte[] - varialvel byte base para os dados.
     * @param off int - Posicao inicial a ser preechida.
     * @param len Quantidade de bytes a serem lidos.
     * @exception IOException Caso ocorra algum erro interno de <i>I/O</i>
     * real, ou a <i>stream</i> for finalizada abruptamente.
     */
    private static void readNBytes( InputStream in, byte[] array,
        int off, int len )
    throws IOException
    {
        int r;
        while(len > 0) {
            r = in.read(array, off, len);
            if(r < 0) throw new IOException();
            off += r;
            len -= r;
        }
    }


    /**
     * Construtor da classe - Inicia o socket de controle do servico
     */
    protected ServicoCSI(){
        try{
            servidor = GerenciadorDeAcesso.getInstanciaServidor("TCP/IP", idServicoRede, this, 5);
            setServidorInstanciado(true);
            CSIDebug.println("A porta de controle do servico foi estabelecida...");
        }
        catch (Exception e) {
            CSIDebug.println("ServicoCSI::ServicoCSI() -> ERRO '" + e.getMessage() + "' estabelecendo o servidor socket de controle do servico!");
            CSIDebug.println("Causas mais provaveis:para o erro:");
            CSIDebug.println("1 - o servi\u00e7o ja' esta' em execucao");
            CSIDebug.println("2 - o parametro SvcCtrlNetID da JVM foi especificado incorretamente");
            CSIDebug.println("3 - outro servico ja' esta' utilizando a porta especificada.");
            String prop = System.getProperty("SvcCtrlNetID");
            if ((prop != null) && !(prop.equals("")) && (idServicoRede == null)){
                CSIDebug.println("ServicoCSI::ServicoCSI() -> ERRO - O sistema foi finalizado por falha na configuracao do servico.");
                System.exit(0);
            }
        }
        servicoCSI = this;
    }

    private void tratarSolicObterSituacao(InputStream in, OutputStream out, String versao) {
        try{
            out.write(SVC_RET_OK.getBytes());
            out.flush();
        }
        catch(Exception e) {
            CSIDebug.println("ServicoCSI::tratarSolicObterSituacao() -> erro enviando resposta");
        }
    }

    private void tratarSolicParar(InputStream in, OutputStream out, String versao) {
        try{
            out.write(SVC_RET_OK.getBytes());
            out.flush();
        }
        catch(Exception e) {
            CSIDebug.println("ServicoCSI::tratarSolicParar() -> erro enviando resposta");
        }
        servidor.finalizarServidor();
        finalizar();
    }

    /**
     * Retorna se o servidor foi instanciado com sucesso.
     * @return boolean - <b>true</b> se o servidor foi instanciado,
     *         <b>false</b><br> caso contrário.
     */
    public boolean isServidorInstanciado() {
        return servidorInstanciado;
    }

    /**
     * Estipula se o servidor foi instanciado.<br>
     * Valor inicial da propriedade e' <i>false</i>.
     * @param servidorInstanciado boolean - <b>true</b> para especificar se o<br>
     *                            servidor foi instanciado, e<br>
     *                            <b>false</b> caso contrário.
     */
    public void setServidorInstanciado(boolean servidorInstanciado) {
        this.servidorInstanciado = servidorInstanciado;
    }
}
