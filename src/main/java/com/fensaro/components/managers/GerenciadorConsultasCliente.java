/*
 * Runs customer lookups by name or by number through two query services. The constructor reads the
 * implementation class names from ConfigConsultasOnline and creates the services by reflection.
 * Each consultaCliente overload sends its request to the matching service and reads back the
 * result list that the service leaves on the request message itself. Entries are copied into a
 * CSIVector until an end-marker code is met. main runs three name lookups by hand.
 */
package com.fensaro.components.managers;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.cliente.av.MensagemConsultaAlfaClientes;
import com.fensaro.info.mensagens.cliente.av.MensagemConsultaNumericaClientes;
import com.fensaro.info.mensagens.cliente.av.MensagemRequisicaoAlfaClientes;
import com.fensaro.info.mensagens.cliente.av.MensagemRequisicaoNumericaClientes;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.consultasOnlineBDR.ServicoConsultaInformacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIVector;
import com.fensaro.util.reflection.Classe;

import java.util.ArrayList;
import java.util.Iterator;

public final class GerenciadorConsultasCliente
{
    /**
     * Configuration keys whose values name the service classes to instantiate.
     */
    private static final String SERVICO_CONSULTA_ALFA_CLIENTE =
             "SERVICO_CONSULTA_ALFA_CLIENTE";
    private static final String SERVICO_CONSULTA_NUMERICA_CLIENTE =
             "SERVICO_CONSULTA_NUMERICA_CLIENTE";

    /**
     * A failure to look up or create either service becomes ExcecaoLocal GER003 with the cause; a
     * failure on the name service stops construction before the number service is tried.
     */
    public  GerenciadorConsultasCliente()
    throws ExcecaoLocal
    {
        try
        {
            servicoAlfa = (ServicoConsultaInformacoes)Classe.instanceClass (
            			 ConfigConsultasOnline.getDescricao(SERVICO_CONSULTA_ALFA_CLIENTE),
                        null);
        }catch (Exception e){throw new ExcecaoLocal("GER003",e);}
        try
        {
            servicoNumerico = (ServicoConsultaInformacoes)Classe.instanceClass (
            				  ConfigConsultasOnline.getDescricao(SERVICO_CONSULTA_NUMERICA_CLIENTE),
                              null);
        }catch (Exception e){throw new ExcecaoLocal("GER003",e);}
    }

    /**
     * Java runs field initializers before the constructor body, whatever their position in the
     * source, so these null assignments never undo the constructor's work.
     */
    private ServicoConsultaInformacoes servicoAlfa = null;
    private ServicoConsultaInformacoes servicoNumerico = null;

	/**
	 * Copies entries up to the end marker and drops the marker and anything after it, e.g. A, B,
	 * 024, C gives A and B. With no marker every entry is kept, and a null list gives an empty
	 * vector.
	 */
	public CSIVector consultaCliente( MensagemRequisicaoAlfaClientes mensagemConsulta )
	throws ExcecaoLocal
	{
		CSIVector vetor = new CSIVector();
        MensagemConsultaAlfaClientes mensagem = null;

		servicoAlfa.executaConsulta(mensagemConsulta);

		ArrayList resposta = mensagemConsulta.getRetornoConsulta();

		if(resposta != null )
		{
	        Iterator itResposta = resposta.iterator();
	        while( itResposta.hasNext() )
	        {
                mensagem = (MensagemConsultaAlfaClientes)itResposta.next();
                // "024" marca o fim da resposta
                if(mensagem.getCodMensagem().equals("024"))
                    return vetor;
                vetor.add(mensagem);
	        }
	    }
        return vetor;
	}

	/**
	 * Works like the name lookup, but with 025 as the end marker. An element of any other message
	 * type raises ClassCastException.
	 */
	public CSIVector consultaCliente( MensagemRequisicaoNumericaClientes mensagemConsulta)
	throws ExcecaoLocal
	{
        CSIVector vetor = new CSIVector();
        MensagemConsultaNumericaClientes mensagem = null;

		servicoNumerico.executaConsulta(mensagemConsulta);

		ArrayList resposta = mensagemConsulta.getRetornoConsulta();

		if(resposta != null )
		{
	        Iterator itResposta = resposta.iterator();
	        while( itResposta.hasNext() )
	        {
	            mensagem = (MensagemConsultaNumericaClientes)itResposta.next();
                // "025" marca o fim da resposta
                if(mensagem.getCodMensagem().equals("025"))
                    return vetor;
                vetor.add(mensagem);
	        }
	    }
        return vetor;
	}

    /**
     * Needs exactly one argument, the name to search, and exits with status 1 otherwise. Each
     * query has its own try block, so a failing query does not stop the next one. Results are not
     * printed; only exceptions show.
     */
    public static void main(String[] args)
    {
        if(args.length!=1){
            System.out.println("Qual o nome?");
            System.exit(1);
        }

        try
        {

            GerenciadorConsultasCliente ger = new GerenciadorConsultasCliente();

            try
            {
                ger.consultaCliente(new MensagemRequisicaoAlfaClientes(
                    "0001", "47", args[0], new Data(), new Hora()));
            }catch(Exception ex){ex.printStackTrace();}

            try
            {
                ger.consultaCliente(new MensagemRequisicaoAlfaClientes(
                    "0001", "47", "fulano", new Data(), new Hora()));
            }catch(Exception ex){ex.printStackTrace();}

            try
            {
                ger.consultaCliente(new MensagemRequisicaoAlfaClientes(
                    "0001", "47", "a", new Data(), new Hora()));
            }catch(Exception ex){ex.printStackTrace();}
        }catch(Exception e){e.printStackTrace();}
    }
}
