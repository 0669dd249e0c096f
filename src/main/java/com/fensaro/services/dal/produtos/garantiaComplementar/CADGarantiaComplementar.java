/*
 * Repository for supplementary guarantees that forwards each operation to the generic CADGenerico
 * methods, which reach AcessoGarantiaComplementarODI either remotely through connect or locally
 * through connectLocal. Insert, update, delete and key lookups go straight to the generic methods.
 * The product and date searches pass an operation code from IntAcessoGarantiaComplementar together
 * with a parameter packed in the shape processaOperacao unpacks, and cast the returned Object to
 * Vector.
 */
package com.fensaro.services.dal.produtos.garantiaComplementar;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.RepositorioGarantiaComplementar;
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
import java.util.Vector;

public class CADGarantiaComplementar extends CADGenerico implements RepositorioGarantiaComplementar {
	
	public CADGarantiaComplementar(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
		
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.IntAcessoCadastro#busca()
	 */
	public Collection busca() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Lists the whole cadastro through the generic search without parameters; its exceptions
		// pass through unchanged.
		return buscaGenerico();
	}
	

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.CADGenerico#connect(java.lang.String, com.fensaro.services.dal.IntAcessoBanco)
	 */
	protected String connect(String objetoDAL, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
		// Registers the access under identifier 100, the same number
		// AcessoGarantiaComplementarODI.getIdentificadorAcesso returns.
		String acesso = getBancoGenerico().connectAcesso(objetoDAL, 100, banco);
		return acesso;
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.CADGenerico#connectLocal(com.fensaro.services.dal.IntAcessoBanco)
	 */
	protected IntAcessoCadastro connectLocal(IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		// The local path builds the ODI access directly; banco must be an IntAcessoBancoODI, or
		// the cast throws ClassCastException.
		return new AcessoGarantiaComplementarODI((IntAcessoBancoODI)banco);
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.info.produtos.garantiaComplementar.RepositorioGarantiaComplementar#atualiza(com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar)
	 */
	public void atualiza(GarantiaComplementar garantiaComplementar) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
		// Update is entirely generic; no guarantee-specific check runs before it.
		atualizaGenerico(garantiaComplementar);
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.produtos.garantiaComplementar.RepositorioGarantiaComplementar#busca(com.fensaro.info.tiposGerais.Chave)
	 */
	public GarantiaComplementar busca(Chave chaveGarantiaComplementar) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
		// The generic result is cast to GarantiaComplementar; any other stored type would fail
		// here with ClassCastException.
		return (GarantiaComplementar)buscaGenerico(chaveGarantiaComplementar);
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.produtos.garantiaComplementar.RepositorioGarantiaComplementar#consulta(com.fensaro.info.tiposGerais.Chave)
	 */
	public boolean consulta(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(chave);
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.produtos.garantiaComplementar.RepositorioGarantiaComplementar#exclui(com.fensaro.info.tiposGerais.Chave)
	 */
	public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		excluiGenerico(chave);
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.produtos.garantiaComplementar.RepositorioGarantiaComplementar#inclui(com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar)
	 */
	public void inclui(GarantiaComplementar garantiaComplementar) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(garantiaComplementar);
	}


	/* (non-Javadoc)
	  	  * @see com.fensaro.info.produtos.garantiaComplementar.RepositorioGarantiaComplementar#inclui(com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar, boolean)
		 */
		public void inclui(GarantiaComplementar garantiaComplementar, boolean verificaExistencia) 
	
									throws 
		ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita	{
	
						// The flag is forwarded unchanged to incluiGenerico; false matches the
						// path in the two-argument inclui_wrapper of the ODI access that skips the
						// duplicate-key lookup.
						incluiGenerico(garantiaComplementar, verificaExistencia);
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.info.produtos.garantiaComplementar.RepositorioGarantiaComplementar#buscaPorProduto(java.lang.String)
	 */
	public Vector buscaPorProduto(String codigoProduto) 
										throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
										ExcecaoCADObjetoInexistente {
		// The product code travels as a bare String, the shape processaOperacao expects for
		// BUSCA_POR_PRODUTO; an unknown product yields an empty Vector from the ODI access.
		Vector garantias = 	(Vector)buscaGenerico(IntAcessoGarantiaComplementar.BUSCA_POR_PRODUTO, codigoProduto);
		return garantias;
	}
	

	/**
	 * Busca as garantias complementares vigentes para um produto em uma data específica.
	 * @param codigoProduto Código do produto
	 * @param dataMovimento Data para a qual vai se verificar a vigência da garantia
	 */
	public Vector buscaVigentesPorProduto(String codigoProduto, Data dataMovimento) 
										throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
										ExcecaoCADObjetoInexistente {
		// Order matters: processaOperacao reads index 0 as the product code and index 1 as the
		// movement date.
		Object parametros[] = new Object[2];
		parametros[0] = codigoProduto;
		parametros[1] = dataMovimento;
		Vector garantias = 	(Vector)buscaGenerico(IntAcessoGarantiaComplementar.BUSCA_VIGENTES_POR_PRODUTO, parametros);
		return garantias;
	}
	
	public Vector buscaVigentesPorTipo(int tipoGarantia, Data dataMovimento)
												throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
															ExcecaoCADObjetoInexistente{
			Object parametros[] = new Object[2];
															// The int is boxed because the parameter array holds
															// objects; processaOperacao unboxes it with
															// intValue. A type of 0 or a null date makes the ODI
															// access raise ExcecaoCADObjetoInexistente.
															parametros[0] = new Integer(tipoGarantia);
															parametros[1] = dataMovimento;
															// An empty match also surfaces as
															// ExcecaoCADObjetoInexistente here, whereas
															// buscaVigentesPorProduto returns an empty Vector.
															Vector garantias = 	(Vector)buscaGenerico(IntAcessoGarantiaComplementar.BUSCA_VIGENTES_POR_TIPO, parametros);
															return garantias;
												
	}
	
}
