/*
 * Client side of the sales-planning service, with a paged query and an update of planned
 * quantities, each forwarded to the remote interface it gets from ClienteRMI. On a RemoteException
 * each method asks the base class for a new remote reference and repeats the call once, with the
 * same arguments. If the repeat also fails, the message of the first exception goes into an
 * ExcecaoComunicacaoComServidor and the second failure is dropped.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanejamentoVendas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
  Define o acesso ao serviço de cadastro de planejamento de vendas
*/

public class ClienteCadastroPlanejamentoVendas extends ClienteRMI {

	public ClienteCadastroPlanejamentoVendas(String hostNameServidor, int portaRegistryServidor, String nomeServicoServidor) throws ExcecaoNaoLocal {
	  super(hostNameServidor, portaRegistryServidor, nomeServicoServidor);
	}

  /**
    Busca os planejamentos de vendas de forma paginada
    @param  nivel        nível mercadológico a ser pesquisado
    @return lista com os planejamentos de venda
  */
  public List buscaPlanejVendas(
    Integer nivel, String codMercadologico, String nomeFuncao, int numPagina, int tamPagina, int ordenacao,
    String codigoInicialNoEstoque, String codigoFinalNoEstoque, int mes, int ano)
    throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor{
	    try {
	      // This client does no paging, range checking or validation of its own; all ten arguments
	      // go to the server unchanged.
	      return getInterfaceServidor().buscaPlanejVendas(
	        nivel, codMercadologico, nomeFuncao, numPagina, tamPagina, ordenacao,
	        codigoInicialNoEstoque, codigoFinalNoEstoque, mes, ano);
	    } catch (RemoteException e) {
	      try{
	        return reconectaServidorRMI().buscaPlanejVendas(
	          nivel, codMercadologico, nomeFuncao, numPagina, tamPagina, ordenacao,
	          codigoInicialNoEstoque, codigoFinalNoEstoque, mes, ano);
	      } catch (RemoteException e1) { 
	        // Only the first failure's message text is passed on, not the exception object, so its
	        // stack trace is not part of what the caller receives.
	        throw new ExcecaoComunicacaoComServidor(e.getMessage());
	      }
	    }
  }
  
  /**
    Altera as quantidades planejadas para produtos num determinado nivel
    mercadologico.
    */
  public void mantemPlanejamentoVendas(ArrayList listaMerc, String loja, int mes, int ano, SessaoComponente sessao) 
    throws ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado{
	    try {
	      getInterfaceServidor().mantemPlanejamentoVendas(listaMerc, loja, mes, ano, sessao);
	    } catch (RemoteException e) {
	      try{
	        // The retry sends the whole update a second time with the same list, store, month,
	        // year and session.
	        reconectaServidorRMI().mantemPlanejamentoVendas(listaMerc, loja, mes, ano, sessao);
	      } catch (RemoteException e1) { 
	        throw new ExcecaoComunicacaoComServidor(e.getMessage());
	      }
	    }
  }
  
  private IntCadastroPlanejamentoVendas getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
	    // Casts the reference held by ClienteRMI; this only works if that reference implements
	    // IntCadastroPlanejamentoVendas.
	    return ((IntCadastroPlanejamentoVendas)getIntServidor());
	  }

  private IntCadastroPlanejamentoVendas reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
    // Called only after a first attempt fails, to get a fresh reference for the single retry.
    return ((IntCadastroPlanejamentoVendas)refazReferenciaRemota());
  }
}
