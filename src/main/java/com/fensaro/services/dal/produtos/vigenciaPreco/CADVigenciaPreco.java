/*
 * Repository for price validity records (VigenciaPreco) built on the shared CADGenerico
 * data-access layer. The standard add, update, delete, existence check, lookup and listing
 * operations pass straight to the inherited generic methods. The two specific queries pack their
 * arguments into an Object array and hand it to buscaGenerico with an operation code from
 * IntAcessoVigenciaPreco. connectLocal supplies the AcessoVigenciaPrecoODI object that does the
 * work. The two-argument inclui reaches that object directly through getAcesso(0), so it can pass
 * a verificaExistencia flag that the generic path has no parameter for.
 */
package com.fensaro.services.dal.produtos.vigenciaPreco;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.vigenciaPreco.RepositorioVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.tiposGerais.Chave;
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

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

public class CADVigenciaPreco
    extends CADGenerico
    implements RepositorioVigenciaPreco {

	/**
	 * Passes the bank interface to CADGenerico; every operation below goes through the inherited
	 * generic machinery set up there.
	 */
	public CADVigenciaPreco(IntBancoDAL intBanco)
	    throws ExcecaoCADFatal {
		super(intBanco);
	}

	//padrao
	public Collection busca()
	    throws ExcecaoCADFatal,
	           ExcecaoCADObjetoInexistente,
	           ExcecaoCADNaoHaTransacaoEmAndamento {

		// Unfiltered listing through the inherited search; the test harness casts each element of
		// the result to VigenciaPreco.
		return buscaGenerico();
	}
	
	//padrao
	protected String connect(String nomeBanco, IntAcessoBanco acessoBanco)
	    throws ExcecaoCADFatal,
	           RemoteException,
	           ExcecaoCADOpcaoInvalida,
	           NotBoundException{
		String url;

        //Busca o IP do banco
		url = getBancoGenerico().connectAcesso(nomeBanco,
		                                       100,
		                                       acessoBanco);

		return url;
	}

	//padrao
	protected IntAcessoCadastro connectLocal(IntAcessoBanco acessoBanco)
	    throws ExcecaoCADFatal,
	           RemoteException,
	           ExcecaoCADOpcaoInvalida{

		// The cast means the supplied handle must be an IntAcessoBancoODI, otherwise a
		// ClassCastException is thrown before the access object exists.
		return new AcessoVigenciaPrecoODI((IntAcessoBancoODI)acessoBanco);
	}
	
    //padrão
	public void atualiza(VigenciaPreco intVigenciaPreco)
	    throws ExcecaoCADObjetoInexistente,
	           ExcecaoCADNaoHaTransacaoEmAndamento,
	           ExcecaoCADFatal,
	           ExcecaoCADSemPermissaoDeEscrita {

		atualizaGenerico(intVigenciaPreco);
	}

	//padrao
	public VigenciaPreco busca(Chave chave)
	    throws ExcecaoCADFatal,
	           ExcecaoCADObjetoInexistente,
	           ExcecaoCADNaoHaTransacaoEmAndamento {

		VigenciaPreco vigencia = null;

		// The cast relies on the generic key search returning a VigenciaPreco for this repository.
		vigencia = (VigenciaPreco)buscaGenerico(chave);

		return vigencia;
	}

	//padrao
	public boolean consulta(Chave chaveIntVigenciaPreco)
	    throws ExcecaoCADFatal,
	           ExcecaoCADNaoHaTransacaoEmAndamento {

		// Existence check through the generic path; unlike busca it does not declare
		// ExcecaoCADObjetoInexistente, so a missing record is reported through the boolean.
		return consultaGenerico(chaveIntVigenciaPreco);
	}

	//padrão
	public void exclui(Chave chaveIntVigenciaPreco)
	    throws ExcecaoCADObjetoInexistente,
	           ExcecaoCADSemPermissaoDeEscrita,
	           ExcecaoCADNaoHaTransacaoEmAndamento,
	           ExcecaoCADFatal {

		excluiGenerico(chaveIntVigenciaPreco);
	}

	//padrao
	public void inclui(VigenciaPreco intVigenciaPreco)
	    throws ExcecaoCADObjetoJaExistente,
	           ExcecaoCADFatal,
	           ExcecaoCADNaoHaTransacaoEmAndamento,
	           ExcecaoCADSemPermissaoDeEscrita {

		incluiGenerico(intVigenciaPreco);
	}

    //inclui a VigenciaPreco repassando ao acesso o parâmetro
    //verificaExistencia.
	public void inclui(VigenciaPreco vigenciaPreco,
	                   boolean verificaExistencia)
	    throws ExcecaoCADObjetoJaExistente,
	           ExcecaoCADFatal,
	           ExcecaoCADNaoHaTransacaoEmAndamento,
	           ExcecaoCADSemPermissaoDeEscrita {

		//Caso o objeto recebido seja nulo lança uma exceção
		if (vigenciaPreco == null){
			// A null record is rejected with ExcecaoCADFatal, carrying the bank URL, this class
			// name and the code DAL29, before any access object is touched.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),
            		                  getClass().getName(),
                                      "DAL29");
        } else {
			
			// Index 0 selects the first access object held by CADGenerico; the cast to
			// IntAcessoVigenciaPreco is needed because only that interface offers the inclui
			// overload with the verificaExistencia flag.
			IntAcessoVigenciaPreco acessoVigenciaPreco = (IntAcessoVigenciaPreco)getAcesso(0);
			acessoVigenciaPreco.inclui(vigenciaPreco, verificaExistencia);					
        }
	}

	/*
	 * (non-Javadoc)
	 * @see com.fensaro.info.produtos.vigenciaPreco.RepositorioVigenciaPreco#buscaVigenciaPrecoNaDataAtual(com.fensaro.info.datas.Data, java.lang.String)
	 */
    public VigenciaPreco buscaVigenciaPrecoNaDataAtual(Data dataAtual,
                                                       String codigoAutomacao)
        throws ExcecaoCADFatal, 
               ExcecaoCADObjetoInexistente, 
               ExcecaoCADNaoHaTransacaoEmAndamento {

		// The date goes in slot 0 and the automation code in slot 1; the access object receives
		// this array together with the operation code, so the order must match what it reads for
		// that operation.
		Object parametros[] = new Object[2];

		// Preenche os parâmetros
		parametros[0] = dataAtual;
		parametros[1] = codigoAutomacao;
		
		VigenciaPreco vigenciaPrecoJaCadastrado = (VigenciaPreco)buscaGenerico(IntAcessoVigenciaPreco.BUSCA_VIGENCIA_PRECO_NA_DATA_ATUAL, parametros);

		return vigenciaPrecoJaCadastrado;

    }

    /*
     * (non-Javadoc)
     * @see com.fensaro.info.produtos.vigenciaPreco.RepositorioVigenciaPreco#buscaVigencias(java.lang.String)
     */
    public List buscaVigencias(String codigoAutomacao)
        throws ExcecaoCADFatal, 
               ExcecaoCADObjetoInexistente, 
               ExcecaoCADNaoHaTransacaoEmAndamento {

		// Single-slot array holding the automation code, sent with BUSCA_VIGENCIAS_PRECO; the
		// result is cast to List, so this operation must return a list rather than a single
		// record.
		Object parametros[] = new Object[1];

		// Preenche os parâmetros
		parametros[0] = codigoAutomacao;
		
		List vigenciaPrecoJaCadastrado = (List)buscaGenerico(IntAcessoVigenciaPreco.BUSCA_VIGENCIAS_PRECO, parametros);

		return vigenciaPrecoJaCadastrado;
    }

}
