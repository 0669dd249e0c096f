/*
 * Abstract base for handlers of non-immediate messages. The constructor fetches the shared
 * ControleNotificacao instance and keeps it in a private field, which subclasses read through
 * getControleNotificacao and may replace through setControleNotificacao. If that lookup fails with
 * ExcecaoErroInstanciacaoControlador, the field stays null, so subclass code that uses the
 * controller must cope with null. run does no work of its own. The two transaction methods give
 * subclasses a common way to report an error transaction; here both only write the same header
 * lines and, for a non-null argument, six of its fields to standard output.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Esta classe deve estender o TratadorDeMensagensNaoImediatas
 * do pacote com.fensaro.services.communication.messaging, e deve conter
 * somente metodos genericos a serem utilizados por tratadores que
 * tratem estes tipos de mensagens.
 */
abstract class TratadorGenericoMensagensNaoImediatas
    extends TratadorDeMensagensNaoImediatas
{
    /**
     * Controlador de notificacao utilizado pelos tratadores.
     */
    private ControleNotificacao controleNotificacao = null;
    
    /**
     * Método acessor para o atributo controleNotificacao.
     */
    protected ControleNotificacao getControleNotificacao()
    {
        // Returns null when the constructor could not obtain the controller instance and no later
        // setControleNotificacao call supplied one.
        return this.controleNotificacao;
    }
    
    /**
     * Sem processamento proprio.
     */        
    public void run()
    {
    }
    
    
    /**
     * Método de configuração do atributo controle.
     */
    protected void setControleNotificacao(
        ControleNotificacao newControleNotificacao
        )
    {
        // The constructor calls this with the shared instance; a later call replaces it for this
        // handler object only, since the field is per instance.
        this.controleNotificacao = newControleNotificacao;
    }

        
    /**
     * Construtor da classe.
     */
    public TratadorGenericoMensagensNaoImediatas()
        throws ExcecaoTipoMensagemInvalido
    {
        // A failed lookup is swallowed so construction still succeeds, leaving the controller
        // null; only ExcecaoTipoMensagemInvalido is declared to callers.
        try
        {
            this.setControleNotificacao(
                ControleNotificacao.getInstancia()
                );
        }
        catch (ExcecaoErroInstanciacaoControlador exc)
        {
            // o controle não implementado será null
        }
    }        
    
    /**
     * Callers must handle ExcecaoErroCAD and ExcecaoObjetoJaExistente because of the throws
     * clause, although this body only prints. Its output is the same as
     * gravaTransacaoErroProcessamento's.
     */
    protected void gravaTransacaoComponente(TransacaoErro transacao) 
    throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
    	
        System.out.println(
                "TratadorGenericoMensagensNaoImediatas : "
                + "gravaTransacaoErroProcessamento()"
                );
        
        System.out.println(
            "TratadorGenericoMensagensNaoImediatas : "
            + "DADOS DA TRANSACAO DE ERRO: "
            );
        
        // With a null transaction only the two header lines are printed and the method returns
        // normally.
        if (transacao != null)
        {
            // Each field is read through the Transacao type, giving key, store code, PDV number,
            // number, transaction type and date in that order.
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : CHAVE TRANSACAO="
                + ((Transacao)transacao).getChaveString()
                );
            
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : CODIGO LOJA    ="
                + ((Transacao)transacao).getCodigoLoja()
                );
    
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : NUMERO PDV     ="
                + ((Transacao)transacao).getNumeroPDV()
                );
            
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : NUMERO         ="
                + ((Transacao)transacao).getNumero()
                );
            
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : TIPO TRANSACAO ="
                + ((Transacao)transacao).getTipoTransacao()
                );
    
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : DATA           ="
                + ((Transacao)transacao).getData()                
                );
        }
    }

    /**
     * Produces the same output as gravaTransacaoComponente: two header lines, then six fields when
     * the argument is non-null.
     */
    protected void gravaTransacaoErroProcessamento(TransacaoErro transacao) 
    throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
    {
        System.out.println(
                "TratadorGenericoMensagensNaoImediatas : "
                + "gravaTransacaoErroProcessamento()"
                );
        
        System.out.println(
            "TratadorGenericoMensagensNaoImediatas : "
            + "DADOS DA TRANSACAO DE ERRO: "
            );
        
        if (transacao != null)
        {
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : CHAVE TRANSACAO="
                + ((Transacao)transacao).getChaveString()
                );
            
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : CODIGO LOJA    ="
                + ((Transacao)transacao).getCodigoLoja()
                );
    
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : NUMERO PDV     ="
                + ((Transacao)transacao).getNumeroPDV()
                );
            
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : NUMERO         ="
                + ((Transacao)transacao).getNumero()
                );
            
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : TIPO TRANSACAO ="
                + ((Transacao)transacao).getTipoTransacao()
                );
    
            System.out.println(
                "     TratadorGenericoMensagensNaoImediatas : DATA           ="
                + ((Transacao)transacao).getData()                
                );
        }
    }    
}
