/*
 * Answers requests for emulated fiscal data by looking up the latest emulated record for a store
 * code and component number and wrapping it in a response message. The constructor registers the
 * request message class and fetches the repository from FabricaDALEP; if that fetch throws, the
 * exception is kept and each later request of this type gets an error response built from it.
 * Lookup failures, including a null result, also become error responses through
 * geraMensRespComErro, while messages of any other type get null.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.emulador.Emulador;
import com.fensaro.info.mensagens.transacoes.MensagemRequisicaoDadosFiscaisEmulados;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaDadosFiscaisEmulados;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioDadosFiscaisEmulado;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class TratadorMensagensDadosFiscaisEmulados extends TratadorDeMensagensImediatas
{
    private IntRepositorioDadosFiscaisEmulado repEmulador;

    private Exception excecaoInicRepDadosFiscaisEmulados;

    public TratadorMensagensDadosFiscaisEmulados() throws ExcecaoTipoMensagemInvalido
    {
        // Veja aqui o tipo de mensagem que esta classe tratara.
    	incluiTipoDeMensagem(	classeMensagemRequisicaoDadosFiscaisEmulados == null ?
    				classeMensagemRequisicaoDadosFiscaisEmulados = carregaClasse("com.fensaro.info.mensagens.transacoes.MensagemRequisicaoDadosFiscaisEmulados") : 
    					classeMensagemRequisicaoDadosFiscaisEmulados);
    	// A failure here does not abort construction; it is stored in
    	// excecaoInicRepDadosFiscaisEmulados and repEmulador stays null.
    	try 
    	{
			repEmulador = FabricaDALEP.getCadastroDadosFiscaisEmulado();
		} catch (Exception e)
		{
			excecaoInicRepDadosFiscaisEmulados = e;
		}
    }

    public Mensagem trataMensagem(Mensagem msg, Servico origem)
    {
        MensagemRespostaDadosFiscaisEmulados msgResposta = null;
        if (msg instanceof MensagemRequisicaoDadosFiscaisEmulados)
        {
        	// repEmulador is null when the constructor's fetch threw, and the error response then
        	// wraps the stored exception.
        	if (repEmulador != null)
        	{
    	        ExcecaoP2k excecao = null;
    	        try
    			{
    	        	MensagemRequisicaoDadosFiscaisEmulados msgEntrada = (MensagemRequisicaoDadosFiscaisEmulados) msg;
					Emulador emulador = repEmulador.consultarUltimoDadosFiscaisEmulados(
							msgEntrada.getCodigoLoja(),
							msgEntrada.getNumeroComponente());
					// A null result is turned into ExcecaoObjetoInexistente so it takes the same
					// error path as a missing object reported by the repository.
					if (emulador == null)
					{
						throw new ExcecaoObjetoInexistente();
					}
					msgResposta = new MensagemRespostaDadosFiscaisEmulados(emulador);
    			} catch (ExcecaoObjetoInexistente e) 
    			{
    				e.printStackTrace();
    				excecao = e;
    			} 
    			catch (Exception e)
    			{
    	        	// Any other failure is wrapped in ExcecaoLocal because geraMensRespComErro
    	        	// accepts only ExcecaoP2k.
    	        	e.printStackTrace();
    				excecao = new ExcecaoLocal("", e);
					
    			}
    	        // excecao is set only in the catch blocks, so a successful lookup keeps the
    	        // response built above.
    	        if (excecao != null)
    	        {
    	        	msgResposta = geraMensRespComErro(excecao);
    	        }
            }
        	else
        	{
        		msgResposta = geraMensRespComErro(new ExcecaoLocal("Erro na incializacao do rep transacao", excecaoInicRepDadosFiscaisEmulados));
        	}
            return msgResposta;
        }

        // Messages that are not requests for emulated fiscal data get no reply.
        return null;
    }
    private MensagemRespostaDadosFiscaisEmulados geraMensRespComErro(ExcecaoP2k excecao)
    {
    	// The error report carries the exception class name, code, detail and complement, stamped
    	// with the current time from new Hora().
    	InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(),
    			excecao.getCodigo(),
    			excecao.getInformacoesDetalhe(),
    			new Hora(), 
    			excecao.getComplemento());
		return new MensagemRespostaDadosFiscaisEmulados(ie);
    }    

    /**
     * Filled on first construction, so later instances reuse the loaded Class instead of calling
     * Class.forName again.
     */
    static Class classeMensagemRequisicaoDadosFiscaisEmulados;

    /**
     * A missing class becomes the unchecked NoClassDefFoundError, so the constructor fails while
     * registering the message type.
     */
    static Class carregaClasse(String nomeClasse)
    {
        try
        {
            return Class.forName(nomeClasse);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
