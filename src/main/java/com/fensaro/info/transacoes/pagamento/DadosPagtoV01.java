/*
 * Extends the payment data with a return code, a usoClearing field and a cliente field. The return
 * code is the only addition that is validated. The constructor passes it through setCodigoRetono
 * after the parent has checked its own four values, and the setter accepts only the two-digit
 * strings "01" to "15". The main method is a console self-test built on Testador. It tries the
 * accepted codes and several rejected ones, prints expected against actual results, and closes the
 * report with finaliza.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

public class DadosPagtoV01 extends DadosPagto {
	/**
	 * Only set through setCodigoRetono, so once the constructor returns it holds a value between
	 * "01" and "15" and is never null.
	 */
	private String codigoRetono;
	private String usoClearing;
	private String cliente;


	public DadosPagtoV01(String nEmpresaCreditada, String nNumeroDoc,
			DataVenc nDataPagto, 
			DataVenc nDataVencimento, String codRetorno) throws
	 		ExcecaoEmpresaCreditadaInvalido,
			ExcecaoNumeroDocInvalido,
			ExcecaoDataPagamentoInvalido,
			ExcecaoDataVencimentoInvalido,
			ExcecaoCodigoInvalido {
		
		super(nEmpresaCreditada, nNumeroDoc, nDataPagto, nDataVencimento);
		this.setCodigoRetono(codRetorno);
	}

	public String getCliente() {
		return cliente;
	}

	public String getCodigoRetono() {
		return codigoRetono;
	}

	public String getUsoClearing() {
		return usoClearing;
	}

  public static void main (String[] args) {
	  Testador test;
	  try {
	    test = new Testador("DadosPagtoV01");
      try { 
	      Data data1 = new Data();
	      DataVenc d1 = new DataVenc(data1);
 	      // The same DataVenc serves as both payment date and due date, because only the return
 	      // code is under test.
 	      DadosPagtoV01 dad1 = new DadosPagtoV01("z", "x", d1, d1, "01");
	      
	      dad1.setCodigoRetono("01");
	      test.imprime("c1.seg=", "01", dad1.getCodigoRetono());
        // Each accepted code must pass without an exception; a failure jumps to the outer catch,
        // which prints ERRO with the exception's code and message.
        dad1.setCodigoRetono("02");
        dad1.setCodigoRetono("03");
        dad1.setCodigoRetono("04");
        dad1.setCodigoRetono("05");
        dad1.setCodigoRetono("06");
        dad1.setCodigoRetono("07");
        dad1.setCodigoRetono("08");
        dad1.setCodigoRetono("09");
        dad1.setCodigoRetono("10");
        dad1.setCodigoRetono("11");
        dad1.setCodigoRetono("12");
        dad1.setCodigoRetono("13");
        dad1.setCodigoRetono("14");
        dad1.setCodigoRetono("15");
        
        try {
    	      // Construction with "16" must fail. The catch counts any ExcecaoP2k as a pass, and
    	      // reaching the next line prints erro.
    	      new DadosPagtoV01("z", "x", d1, d1, "16");
    	      test.imprime("Teste New :", "Exceção não gerada ", "erro");
            } catch (ExcecaoP2k p2k) {
    	      test.imprime("Teste New : ", "ok", "ok");
            }    

      try {
           dad1.setCodigoRetono("99");
           test.imprime("Teste New :", "Exceção não gerada ", "erro");
      } catch (ExcecaoP2k p2k) {
           test.imprime("Teste New : ", "ok", "ok");
      }    
      try {
           // The empty string is not in the accepted list, so it must be rejected just like "99".
           dad1.setCodigoRetono("");
           test.imprime("Teste New :", "Exceção não gerada ", "erro");
      } catch (ExcecaoP2k p2k) {
           test.imprime("Teste New : ", "ok", "ok");
      }    
      try {
           // Null is caught by the explicit null check before any list comparison runs.
           dad1.setCodigoRetono(null);
           test.imprime("Teste New :", "Exceção não gerada ", "erro");
      } catch (ExcecaoP2k p2k) {
           test.imprime("Teste New : ", "ok", "ok");
      }    

	      test.finaliza();
      } catch (ExcecaoP2k e) {
	      test.imprime("Exceção gerada! ", "ERRO", "Excecao:" + e.getClass()
	      + ",cod=" + e.getCodigo() + ",msg=" + e.getMessage() + ",e=" + e);
	      e.printStackTrace();
	      test.finaliza();
	    }
    } catch (IOException e) {
	    System.out.println("Excecao:"+e.getClass()+
	      ",msg="+e.getMessage()+",e="+e);
	    e.printStackTrace();
    }
	}

	public void setCliente(String novoValor) {
		cliente = novoValor;
	}

	public void setCodigoRetono(String novoValor) throws
	ExcecaoCodigoInvalido {
		// Null is checked first because the equals calls below are made on novoValor and would
		// otherwise throw NullPointerException.
		if (novoValor == null)
			throw new ExcecaoCodigoInvalido();
				
		// Matching is exact: "1", " 01" and "016" are all rejected. For example, "15" is stored,
		// while "16" throws ExcecaoCodigoInvalido and leaves the previous code unchanged.
		if (
		  ! (
				(novoValor.equals("01")) || 
				(novoValor.equals("02")) || 
				(novoValor.equals("03")) || 
				(novoValor.equals("04")) || 
				(novoValor.equals("05")) || 
				(novoValor.equals("06")) || 
				(novoValor.equals("07")) || 
				(novoValor.equals("08")) || 
				(novoValor.equals("09")) || 
				(novoValor.equals("10")) || 
				(novoValor.equals("11")) || 
				(novoValor.equals("12")) || 
				(novoValor.equals("13")) || 
				(novoValor.equals("14")) || 
				(novoValor.equals("15"))
			)
		)
			throw new ExcecaoCodigoInvalido ();

		codigoRetono = novoValor;
	}

	public void setUsoClearing(String novoValor) {
		usoClearing = novoValor;
	}

}
