/*
 * Discount-type repository built on CADGenerico. The single-object operations go straight to the
 * generic methods, and busca(String[]) sends a batch of codes under BUSCA_TIPOS_DESCONTO. connect
 * asks the generic bank for a remote access, and connectLocal builds AcessoTipoDescontoODI over a
 * local ODI access.
 */
package com.fensaro.services.dal.produtos.desconto;

import com.fensaro.info.produtos.desconto.RepositorioTipoDesconto;
import com.fensaro.info.produtos.desconto.TipoDesconto;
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

public class CADTipoDesconto extends CADGenerico implements
		RepositorioTipoDesconto {
	public CADTipoDesconto(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
	}

	public Collection busca() throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
		return buscaGenerico();
	}

	protected String connect(String identificadorHost, IntAcessoBanco banco)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida,
			NotBoundException {
		// The 100 equals AcessoTipoDescontoODI.getIdentificadorAcesso().
		String identAcesso = getBancoGenerico().connectAcesso(
				identificadorHost,
				100,
				banco);
		return identAcesso;
	}

	protected IntAcessoCadastro connectLocal(IntAcessoBanco banco)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {

		// Requires an ODI bank access; any other IntAcessoBanco fails the cast with
		// ClassCastException.
		IntAcessoCadastro acessoTipoDesconto = new AcessoTipoDescontoODI(
				(IntAcessoBancoODI) banco);

		return acessoTipoDesconto;
	}

	public void atualiza(TipoDesconto valor)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {
		atualizaGenerico(valor);
	}

	public TipoDesconto busca(Chave chave) throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
		return (TipoDesconto) buscaGenerico(chave);
	}

	public boolean consulta(Chave chave) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(chave);
	}

	public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		excluiGenerico(chave);
	}

	public void inclui(TipoDesconto valor) throws ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(valor);
	}

	public Vector busca(String[] chaves) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
		Vector result = null;
		// An empty array returns null without touching the bank, so callers must handle null as
		// well as an empty Vector; a null array throws NullPointerException here.
		if (chaves.length > 0) {
			// The Vector cast relies on the access side building a Vector, as
			// AcessoTipoDescontoODI.busca_wrapper does; that is also where duplicate codes are
			// removed.
			result = (Vector) buscaGenerico(
					IntAcessoTipoDesconto.BUSCA_TIPOS_DESCONTO, chaves);
		}
		return result;
	}
}
