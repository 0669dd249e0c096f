/*
 * Looks up an address by CEP through FachadaComunicacaoWS and reports the outcome to subclass
 * callbacks. sucesso receives the response, or null when the CEP is in neither accepted format,
 * and erro receives any exception after it is traced and logged. The lookup runs either on the
 * calling thread or on a new thread.
 */
package com.fensaro.util.analisadores.webservice;

import com.cliente.altsa.cep.v2.PernambucanasFaultMessage;
import com.fensaro.util.CEPUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogUtil;
import com.belrelia.model.bean.altsa.cep.ResponseCep;
import com.belrelia.model.exception.ExcecaoConversaoEntidade;
import com.belrelia.model.exception.HostPortClienteInvalidoException;
import com.belrelia.service.FachadaComunicacaoWS;

import java.io.IOException;

public abstract class AnalisadorWebServiceConsultarEnderecoPorCEP {

  /**
   * Without the flag the lookup is asynchronous.
   */
  public void executar(final String cep) {
    executar(cep, false);
  }
  
  public void executar(final String cep, final boolean consultaSincrona) {
    LogUtil.begin();
    final String _cep = cep;
    if (consultaSincrona) {
      try {
        _executar(cep);
      } catch (Exception e) {
        trace("_executar" + e);
        LogUtil.log(e);
        erro(e);        
      }
    } else {
      // The thread is named after the class and the CEP. In this mode sucesso and erro run on that
      // thread, and LogUtil.end below runs without waiting for the lookup.
      new Thread(new Runnable() {
        public void run() {
          try {
            _executar(_cep);
          } catch (Exception e) {
            trace("_executar" + e);
            LogUtil.log(e);
            erro(e);
          }
        }
      }, AnalisadorWebServiceConsultarEnderecoPorCEP.class.getSimpleName() + " -> " + _cep).start();
    }
    LogUtil.end();
  }

  private void _executar(final String cep) throws HostPortClienteInvalidoException, PernambucanasFaultMessage, ExcecaoConversaoEntidade, IOException {
    LogUtil.begin();
    
    ResponseCep responseCep = new ResponseCep();
    
    // A CEP valid with or without a mask is sent to the service; any other input skips the service
    // and returns right after sucesso(null).
    if (CEPUtil.isCEPSemMascaraValido(cep) || CEPUtil.isCEPComMascaraValido(cep)) {
      final FachadaComunicacaoWS fachadaComunicacaoWS = FachadaComunicacaoWS.getInstance();
      responseCep = fachadaComunicacaoWS.consultarEnderecoPorCEP(cep);
      sucesso(responseCep);
    } else {
      sucesso(null);
      return;
    }
    
    LogUtil.end();
  }

  protected abstract void sucesso(ResponseCep responseCep);
  
  protected abstract void erro(Exception excecao);
  
  private static void trace(String msg) {
    CSIDebug.println("AnalisadorWebServiceConsultarEnderecoPorCEP :: " + msg);
  }
}
