package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * RMI client for the product serial-number registry; each call gets exactly one retry on a rebuilt
 * reference.
 */
public class ClienteCadastroProdutoSerialNumber extends ClienteRMI{

  public ClienteCadastroProdutoSerialNumber(String hostNameServidor, int portaRegistryServidor, String nomeServicoServidor) {
	  super(hostNameServidor, portaRegistryServidor, nomeServicoServidor);
	}

  /**
    Busca os dados de um serial number de um produto
    @param  chaveProduto chave do produto
    @param  sessao       dados da sessao
    @return dados do serial number do produto
  */
  public DadosProdutoSerialNumber buscaDadosProdutoSerialNumber (
    String chaveProduto, String chaveLoja, String serial, SessaoComponente sessao)
    throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente{
    // The serial is identified by product, store and serial together; all three go to the server
    // unchanged.
    try {
      return getInterfaceServidor().buscaDadosProdutoSerialNumber(chaveProduto, chaveLoja, serial, sessao);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().buscaDadosProdutoSerialNumber(chaveProduto, chaveLoja, serial, sessao);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }
  }

  /**
    Determina se um serial number consta do cadastro
    @param  chaveProduto chave do produto
    @param  chaveLoja chave da loja
    @param  serial serial 
    @return true se o serial number já consta do cadastro para o produto na loja
  */    
  public boolean consultaProdutoSerialNumber(
    String chaveProduto, String chaveLoja, String serial) throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD{
    // True only when the serial is already registered for that product in that store; the same
    // serial under another store counts as a separate entry.
    try {
      return getInterfaceServidor().consultaProdutoSerialNumber(chaveProduto, chaveLoja, serial);
    } catch (RemoteException e) {
      try{
        return reconectaServidorRMI().consultaProdutoSerialNumber(chaveProduto, chaveLoja, serial);
      } catch (RemoteException e1) { 
        throw new ExcecaoComunicacaoComServidor(e);
      }
    }	
  }

  /**
   * The cast assumes the bound service implements IntCadastroProdutoSerialNumber.
   */
  private IntCadastroProdutoSerialNumber getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
    return ((IntCadastroProdutoSerialNumber)getIntServidor());
  }

  /**
   * Called only after the first attempt fails with RemoteException.
   */
  private IntCadastroProdutoSerialNumber reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
    return ((IntCadastroProdutoSerialNumber)refazReferenciaRemota());
  }
}
