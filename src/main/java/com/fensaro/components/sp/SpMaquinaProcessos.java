/*
 * Wraps a MaquinaProcessos created in the constructor, forwarding execution queries and run
 * requests to it and logging each step through CSIDebug. Before a run starts, executaProcesso
 * places the given support and transaction components into the execution's process parameters
 * under the two public names, so the delegate receives them inside the same ParametrosExecucao. A
 * failure while adding those components surfaces as ExcecaoNaoLocal with code PR017, while the
 * query methods pass the delegate's exceptions through unchanged.
 */
package com.fensaro.components.sp;

import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ErroExecucao;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ExcecaoExecucaoInexistente;
import com.fensaro.info.processos.MaquinaProcessos;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;

public class SpMaquinaProcessos {
	/**
	 * Created once per wrapper in the constructor and used by every public method; an
	 * ExcecaoNaoLocal raised while creating it propagates out of the constructor.
	 */
	private MaquinaProcessos mp;

	public SpMaquinaProcessos() throws ExcecaoNaoLocal {
		mp = new MaquinaProcessos();
	}

	/**
	 * Returns the delegate's answer unchanged; the three log lines record the start, the
	 * identifier obtained and the end for the given execution.
	 */
	public String getIdProcessoEmAndamento(String idExecucao)
			throws ExcecaoNaoLocal, ExcecaoExecucaoComSucesso,
			ExcecaoErroExecucao, ExcecaoExecucaoInexistente,
			ExcecaoComunicacaoComServidor, RemoteException {
		CSIDebug
				.println(new StringBuffer(
						"SpMaquinaProcesso :: getIdProcessoEmAndamento -> INICIO idExecucao ")
						.append(idExecucao).toString());
		String id = mp.getIdProcessoEmAndamento(idExecucao);
		CSIDebug.println(new StringBuffer(
				"SpMaquinaProcesso :: getIdProcessoEmAndamento -> ").append(
				idExecucao).append("id = ").append(id).toString());
		CSIDebug
				.println(new StringBuffer(
						"SpMaquinaProcesso :: getIdProcessoEmAndamento -> FIM ")
						.append(idExecucao).toString());
		return id;
	}

	public ErroExecucao getInfoErro(String idExecucao, String idProcesso)
			throws ExcecaoObjetoInexistente, ExcecaoNaoLocal, RemoteException,
			ExcecaoComunicacaoComServidor {
		return mp.getInfoErro(idExecucao, idProcesso);
	}
	
	/**
	 * Names under which executaProcesso stores the components in ParametrosProcesso; any code that
	 * reads them back must use these same strings.
	 */
	public static String SP_SUPORTE_COMPONENTES = "SpSuporteComponentes";
	public static String SP_PROC_TRANSACAO  = "SP_PROC_TRANSACAO";
	
	public String executaProcesso(ParametrosExecucao parametros, SpSuporteComponentes spSuporte, SpProcTransacao spProcTransacao, String dirRaiz) throws ExcecaoNaoLocal
	{
		CSIDebug.println( "SpMaquinaProcessos :: executaProcesso -> INICIO da " +
				parametros.getIdExecucao() );
		
		ParametrosProcesso paramProcesso = parametros.getParametrosProcesso();
		
		try
		{
			// Each component is optional: a null one is simply not registered, and the run still
			// goes ahead.
			if( spSuporte != null )
			{
				CSIDebug.println( "SpMaquinaProcessos :: executaProcesso -> Insere o SpSuporteAComponente em ParametrosProcesso: " + spSuporte );
				//insere no parametros de processo			
				paramProcesso.incluiElementoParametrosProcesso( parametros.getIdProcesso(), SP_SUPORTE_COMPONENTES, spSuporte);
			}
			if( spProcTransacao != null )
			{
				CSIDebug.println( "SpMaquinaProcessos :: executaProcesso -> Insere o SpSProcTransacao em ParametrosProcesso: " + spProcTransacao );
				//insere no parametros de processo			
				paramProcesso.incluiElementoParametrosProcesso( parametros.getIdProcesso(), SP_PROC_TRANSACAO, spProcTransacao);
			}
		}
		catch( ExcecaoParametroInvalido e )
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"PR017","","");
		}
		catch( ExcecaoObjetoJaExistente e )
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"PR017","","");
		}
		
		CSIDebug.println( "SpMaquinaProcessos :: executaProcesso -> Executa o processo de in\u00edcio de dia");
		// Runs only after both insertions. spSuporte is also passed directly, so the delegate gets
		// it as an argument and, when not null, inside the parameters as well.
		String retorno = mp.executaProcesso( parametros, spSuporte );

		CSIDebug.println( "SpMaquinaProcessos :: executaProcesso -> FIM da " +
				parametros.getIdExecucao());
		
		return retorno;
	}

	/**
	 * Acrescenta um objeto, com o nome de campo informado, ao fim da lista
	 * de elementos dos parâmetros de processo.
	 */
	private void inserirObjeto(ParametrosExecucao parametros, String nomeCampo, Object objeto) throws ExcecaoNaoLocal {
		
		try
		{			
			CSIDebug.println( "SpMaquinaProcessos -> inserirSpSuporteComponentes -> In\u00edcio" );
			
			// insere o objeto nos parâmetros
			ElementoParametrosProcesso elementoSpSuporte =
				new ElementoParametrosProcesso( nomeCampo, objeto, null );
					
			ParametrosProcesso parametrosProcesso =
						parametros.getParametrosProcesso();
			// If process parameters exist, the new element is linked after their last element;
			// otherwise a ParametrosProcesso is built with the execution's process id and the new
			// element as its first one.
			if (parametrosProcesso != null) {
				ElementoParametrosProcesso atual = parametros.getParametrosProcesso().getElemento();
				// Follows proxElemento links until an element has none. For example, with elements
				// A then B, atual stops at B and the new element becomes B's successor. The walk
				// starts from getElemento(), so the list must already have a first element.
				while (atual.getProxElemento() != null) {
					atual = atual.getProxElemento();
				}
				atual.setProxElemento( elementoSpSuporte );
			}
			else {
				parametrosProcesso =
						new ParametrosProcesso(
							parametros.getIdProcesso(),
							elementoSpSuporte,
							null
						);
			}
			CSIDebug.println( "SpMaquinaProcessos -> inserirSpSuporteComponentes -> Fim!" );
		}
		catch( ExcecaoParametroInvalido e )
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"PR006","","Erro no momento de inser\u00e7\u00e3o do SpSuporte a Componentes.");
		}	
	}

}
