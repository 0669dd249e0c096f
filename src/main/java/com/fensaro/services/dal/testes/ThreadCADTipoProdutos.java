/*
 * Exercises CADTipoProduto on its own thread. run creates a CADBancoProdutos and a CADTipoProduto
 * over it and prepares six TipoProduto values with minimum and maximum limits. It then looks up
 * type "14", excludes it and looks it up again. Each wrapper method opens a transaction (7 for
 * writes, 6 for reads), calls one register operation and commits, logging failures through
 * CSIDebug.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.produto.CADTipoProduto;
import com.fensaro.util.CSIDebug;

public class ThreadCADTipoProdutos extends Thread {
	
	/** Cadastro de tipo de produto */
	CADTipoProduto tipoProdutos = null;
	/**
	 * Transaction source shared with tipoProdutos; both are set in run and must exist before any
	 * wrapper is called.
	 */
	CADBancoProdutos cad = null;
	
	public void atualiza(TipoProduto tipoProd){
		System.out.println("ThreadCADTipoProduto :: atualizacao INICIO");
		try{
			cad.beginTransaction(7);
			tipoProdutos.atualiza(tipoProd);
			cad.commitTransaction();
		}catch(Exception e){
			CSIDebug.println(e);
			try{
				cad.rollbackTransaction();
			}catch(Exception e1){}
		}
		
	}
	
	public TipoProduto busca(String chaveTipoProd){
		System.out.println("ThreadCADTipoProduto :: busca INICIO");
		// Stays null if the lookup or its transaction fails, so callers get null rather than an
		// exception.
		TipoProduto tipoRet = null; 
		try{
			cad.beginTransaction(6);
			System.out.println("ThreadCADTipoProduto :: busca(" + chaveTipoProd + ")");
			tipoRet = tipoProdutos.busca(new ChaveString(chaveTipoProd));
			cad.commitTransaction();
		}catch(Exception e){
			CSIDebug.println(e);
			try{
				cad.rollbackTransaction();
			}catch(Exception e1){}
		}
		return tipoRet;
	}
	
	public void exclui(String chaveTipoProd){
		try{
			cad.beginTransaction(7);
			tipoProdutos.exclui(new ChaveString(chaveTipoProd));
			cad.commitTransaction();
		}catch(Exception e){
			// Failures here are only logged.
			CSIDebug.println(e);
		}		
	}
	
	public void inclui(TipoProduto tipoProd){
		System.out.println("ThreadCADTipoProduto :: inclusao INICIO");
		try{
			cad.beginTransaction(7);
			tipoProdutos.inclui(tipoProd);
			cad.commitTransaction();
		}catch(Exception e){
			CSIDebug.println(e);
			try{
				cad.rollbackTransaction();
			}catch(Exception e1){}
		}
	}
	
	public void run() {
		TipoProduto tipo1 = null;
		TipoProduto tipo2 = null;
		TipoProduto tipo3 = null;
		TipoProduto tipo4 = null;
		TipoProduto tipo5 = null;
		TipoProduto tipo6 = null;
		try{
			cad = new CADBancoProdutos();
			tipoProdutos = new CADTipoProduto(cad);
			tipo1 = new TipoProduto("11");
			tipo1.setValorMaximoNscu(200);
			tipo1.setValorMinimoNscu(20);
			tipo2 = new TipoProduto("12");
			tipo2.setValorMaximoNscu(215);
			tipo2.setValorMinimoNscu(27);
			tipo3 = new TipoProduto("13");
			tipo3.setValorMaximoNscu(220);
			tipo3.setValorMinimoNscu(30);
			tipo4 = new TipoProduto("14");
			tipo4.setValorMaximoNscu(230);
			tipo4.setValorMinimoNscu(20);
			tipo5 = new TipoProduto("15");
			tipo5.setValorMaximoNscu(215);
			tipo5.setValorMinimoNscu(17);
			tipo6 = new TipoProduto("16");
			tipo6.setValorMaximoNscu(340);
			tipo6.setValorMinimoNscu(30);
			// Type 14 is read before and after its exclusion, overwriting tipo1 each time; wrapper
			// failures are logged inside the wrappers and never reach this catch.
			tipo1 = this.busca("14");
			this.exclui("14");
			tipo1 = this.busca("14");			
		}catch(Exception e){
			CSIDebug.println(e);
		}
		// Exits the JVM with status 1 whatever the outcome of the sequence.
		System.exit(1);
	}
}
