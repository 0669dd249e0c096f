/*
 * Wraps a MontaTransacaoPagamentoR behind IntSpManDados through a single lazily built instance.
 * inclui, altera and exclui pass the record straight to the monta, and altera uses atualiza. A
 * failure while creating the monta is recorded in exInic with monta left null. From then on each
 * operation throws ExcecaoErroCAD whose ExcecaoLocal carries the recorded cause.
 */
package com.fensaro.components.sp;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.pagamento.MontaTransacaoPagamentoR;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class SpManDadosTransacaoPagamento implements IntSpManDados {

	private static SpManDadosTransacaoPagamento myInstance;
	private MontaTransacaoPagamentoR monta;
	private Exception exInic;
	
	/**
	 * Swallowing the exception lets the singleton exist even when setup fails. Because the
	 * instance is cached, the monta is never rebuilt and the saved cause is reported on every
	 * call.
	 */
	private SpManDadosTransacaoPagamento() {
		try {
			monta = new MontaTransacaoPagamentoR();
		}catch (Exception e) {
			exInic = e;
		}	
	}

	public void altera(DadosGerais dados) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		if(monta != null) {
			monta.atualiza(dados, false);
		}
		else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS PAGAMENTO", exInic));
	}

	public void exclui(DadosGerais dados) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if(monta != null) {
			monta.exclui(dados);
		}
		else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS PAGAMENTO", exInic));
	}

	public void inclui(DadosGerais dados) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if(monta != null) {
			monta.inclui(dados);
		}
		else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS PAGAMENTO", exInic));
	}

	  /**
	   * Synchronized so two threads arriving first cannot create separate instances.
	   */
	  public static synchronized SpManDadosTransacaoPagamento getMyInstance()
	  {
	    if(myInstance==null)
	    {
	      myInstance = new SpManDadosTransacaoPagamento();
	    }
	    return (myInstance);
	  }
}
