package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

/**
 * Thread de envio de mensagem imediata.<p>
 * Foi escrita para ser instanciada dentro do proprio ControladorDeMensagens e tratar as mensagens
 * destinadas a fila de saida dessa aplicacao.<p>
 * Pode ser utilizada por terceiros para fazer envio imediato de mensagens, porem
 * devera ser utilizado o segundo construtor.
 */
class ThreadEnvioMensagemImediataSemEspera extends Thread
{
    /** referencia para o controlador de mensagens desse processo */
    private ControladorDeMensagens controlador;
    /** mensagem a ser enviada */
    private Mensagem msg;
    
    /** servico destino da mensagem */
    private Servico destino;
    /** tipo de acesso para o envio imediato */
    private String tipoAcesso;

    /**
     * Construtor.<p>
     * Esse construtor deve ser utilizado apenas pelo controlador desse processo.<p>
     * Uma referencia para o controlador centralizador do processo e um para a mensagem a ser enviada
     * fazem parte dos seus parametros.
     * @param controlador referencia para o controlador centralizador desse processo
     * @param msg mensagem a ser enviada
     * @param destino servico destino da mensagem
     */
    public ThreadEnvioMensagemImediataSemEspera(ControladorDeMensagens controlador, Mensagem msg, Servico destino)
    {
        this.controlador = controlador;
        tipoAcesso = null;
        this.destino = destino;
        this.msg = msg;
    }
    
    /* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run()
    {
        try
        {
            if (controlador != null)
                controlador.enviaMensagemImediata(msg, destino);
            else if (tipoAcesso != null)
                ControladorDeMensagens.enviaMensagemImediata(msg, destino, tipoAcesso);
            else
                CSIDebug.println("ThreadEnviaMensagemImediadaSemEspera::run() -> erro parametro invalido");
        }
        catch (Throwable Ex)
        {
            CSIDebug.println("ThreadEnviaMensagemImediadaSemEspera::run() -> erro enviando '" +
                             Utilitarios.obterNomeSimplesClasse(msg) + "' para '" + destino.toString() + "'");
            CSIDebug.println(Ex);
        }
    }
    
    /**
     * Construtor.<p>
     * Instancia uma thread de envio para a mensagem e servico destino.<p>
     * Se for executada por um elemento externo ao controlador centralizador devera ser
     * passado o tipo de acesso para que a mensagem possa ser enviada.
     * @param msg mensagem a ser enviada
     * @param destino servico destino da mensagem
     * @param tipoAcesso tipo de acesso a ser utilizado
     */
    public ThreadEnvioMensagemImediataSemEspera(Mensagem msg, Servico destino, String tipoAcesso)
    {
        // External callers must use this constructor, since with no controller tipoAcesso is the
        // only way to reach the send.
        controlador = null;
        this.tipoAcesso = tipoAcesso;
        this.destino = destino;
        this.msg = msg;
    }
}
