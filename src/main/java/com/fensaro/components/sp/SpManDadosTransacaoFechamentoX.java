/*
 * Connects IntSpManDados to a MontaTransSaidaOperadorR held by one lazily created instance.
 * inclui, exclui and altera hand the record to the monta, and altera calls atualiza. When the
 * monta constructor throws, the cause is saved in exInic and monta is left null. Each operation
 * then throws ExcecaoErroCAD around an ExcecaoLocal holding that cause and a fixed message.
 */
package com.fensaro.components.sp;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.operacional.MontaTransSaidaOperadorR;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class SpManDadosTransacaoFechamentoX implements IntSpManDados
{
  private static SpManDadosTransacaoFechamentoX myInstance;
  private MontaTransSaidaOperadorR monta;
  private Exception exInic;

  /**
   * Catching here keeps getMyInstance from failing. The instance is cached even after a failed
   * setup, so the monta is not built again and every call keeps failing.
   */
  private SpManDadosTransacaoFechamentoX()
  {
	try
	{
	  monta = new MontaTransSaidaOperadorR();
	}catch (Exception e)
	{
	  exInic = e;
	}
  }

  public void altera(DadosGerais dados) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
  {
	if(monta != null)
	  {
	 	  monta.atualiza(dados, false);
	  }
	  else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS FECHAMENTO X", exInic));
  }

  public void exclui(DadosGerais dados) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
  {
	if(monta != null)
	  {
		  monta.exclui(dados);
	  }
	  else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS FECHAMENTO X", exInic));
  }

  public void inclui(DadosGerais dados) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
  {
	if(monta != null)
	  {
		  monta.inclui(dados);
	  }
	  else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS FECHAMENTO X", exInic));
  }

  /**
   * Synchronized, so only one instance is created under concurrent first use.
   */
  public static synchronized SpManDadosTransacaoFechamentoX getMyInstance()
  {
    if(myInstance==null)
    {
      myInstance = new SpManDadosTransacaoFechamentoX();
    }
    return (myInstance);
  }
}
