/*
 * Typed repository for supplier promotions, built on CADGenerico. Each public operation casts its
 * argument or result and delegates to the matching generic method. The two connect hooks supply
 * the access object: connect asks the generic bank to bind a named service, and connectLocal
 * builds an AcessoPromocoesODI directly over the given bank access. main runs a sample search
 * inside a transaction and rolls back on any failure.
 */
package com.fensaro.services.dal.promocoes.promocaoFornecedor;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.promocoes.CadastroPromocoes;
import com.fensaro.info.promocoes.ChavePromocaoFornecedor;
import com.fensaro.info.promocoes.PromocaoFornecedor;
import com.fensaro.info.promocoes.RepositorioPromocoes;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.promocoes.CADBancoPromocoes;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Cadastro de Promocoes
 */

public class CADPromocoes extends CADGenerico implements RepositorioPromocoes {
	
    public CADPromocoes(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }

    public Collection busca() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
        return buscaGenerico();
    }

    protected String connect(String nomeServico, IntAcessoBanco acessoBanco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
        // The named service is bound through the generic bank with the fixed code 100. The String
        // returned by connectAcesso goes straight back to CADGenerico.
        return getBancoGenerico().connectAcesso(nomeServico, 100, acessoBanco);
    }

    protected IntAcessoCadastro connectLocal(IntAcessoBanco acessoBanco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        // The acessoBanco argument must really be an IntAcessoBancoODI, or this cast throws
        // ClassCastException.
        return new AcessoPromocoesODI((IntAcessoBancoODI) acessoBanco);
    }

    public void atualiza(PromocaoFornecedor promocaoFornec) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
        atualizaGenerico(promocaoFornec);
    }

    public PromocaoFornecedor busca(ChavePromocaoFornecedor chave) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // The generic search returns Object, and this cast assumes the object stored under the key
        // is a PromocaoFornecedor.
        return (PromocaoFornecedor) buscaGenerico(chave);
    }
    
    public Collection buscaPromocoes(Collection codsPromocoes, String loja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The generic search takes one key object, so the code collection and the store are packed
        // into a two-element array, in that order. The criterion BUSCA_POR_CODPROM_LOJA, 101,
        // selects this kind of search.
        return (Collection) buscaGenerico(IntAcessoPromocoes.BUSCA_POR_CODPROM_LOJA, new Object[]{codsPromocoes,loja});
    }

    public boolean consulta(ChavePromocaoFornecedor chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }

    public void exclui(ChavePromocaoFornecedor chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        excluiGenerico(chave);
    }

    public void inclui(PromocaoFornecedor promocaoFornecedor) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(promocaoFornecedor);
    }
    
    public static void main(String[] args) {		

	    CADBancoPromocoes bancoPromo = null;
    	
		try {
		    ConcentradorCadastrosComponente concCad = new ConcentradorCadastrosComponente();
		    bancoPromo = concCad.getCadastroBancoPromocoes();
		    CadastroPromocoes cadastroPromo = concCad.getCadastroPromocoes();

		    // The search runs between beginTransaction and commitTransaction. The generic methods
		    // declare ExcecaoCADNaoHaTransacaoEmAndamento, which they can throw when called
		    // outside a transaction.
		    bancoPromo.beginTransaction(7);

		    Vector codsPromo = new Vector();
		    
		    codsPromo.add("10");
		    codsPromo.add("50");
		    codsPromo.add("20");
		    codsPromo.add("32");
		    codsPromo.add("250");
		    codsPromo.add("41");
		    
		    // Example: searches the six codes "10", "50", "20", "32", "250" and "41" for store
		    // "0006" in a single call.
		    Collection promocoes = cadastroPromo.buscaPromocoes(codsPromo,"0006");
		    
		    bancoPromo.commitTransaction();
		    
		    // Iteration happens after the commit and uses only the collection that was already
		    // returned.
		    Iterator itProm = promocoes.iterator();
		    
		    while (itProm.hasNext()) {
		        PromocaoFornecedor promo = (PromocaoFornecedor) itProm.next();
		        System.out.println("Promocao: " + promo.getChaveString());
		    }
		    

	     } catch (Throwable e2) {
	        e2.printStackTrace();
	        // Rollback is tried only if bancoPromo was obtained before the failure. Errors from
	        // the rollback itself are printed and swallowed, so main still ends normally.
	        if (bancoPromo!=null)
	          try{bancoPromo.rollbackTransaction();} catch (Exception e3) { e3.printStackTrace();}
		 }	     
	}
}
