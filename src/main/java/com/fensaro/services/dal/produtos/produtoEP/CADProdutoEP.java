/*
 * Maps the product repository onto the generic DAL base class. Inclusion, update, deletion, key
 * lookup and existence checks forward the entity or key straight to the inherited generic
 * operation. Other searches and checks box their arguments into an Object array and pass it to
 * buscaGenerico or consultaGenerico with an operation code from IntAcessoProdutoEP; the untyped
 * result is cast back to the expected type. getIdentificador and tamanho instead call the access
 * object directly and turn its RemoteException into ExcecaoCADFatal. connect and connectLocal
 * build the remote and local access objects for a given bank.
 */
package com.fensaro.services.dal.produtos.produtoEP;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.produtosEP.RepositorioProdutoEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADCodigoInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import lombok.SneakyThrows;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADProdutoEP extends CADGenerico implements RepositorioProdutoEP
{
	public CADProdutoEP(IntBancoDAL banco) throws ExcecaoCADFatal
	{
		// The bank handle goes to CADGenerico, and every generic call below works through what the
		// base class keeps from it.
		super(banco);
	}

	public void atualiza(ProdutoEP elemento) throws ExcecaoCADObjetoInexistente,
												 ExcecaoCADNaoHaTransacaoEmAndamento,
												 ExcecaoCADFatal,
												 ExcecaoCADSemPermissaoDeEscrita
	{
		atualizaGenerico(elemento);
	}

	public ProdutoEP busca(CodGeral chave) throws ExcecaoCADObjetoInexistente,
												ExcecaoCADNaoHaTransacaoEmAndamento,
												ExcecaoCADFatal
	{
		// buscaGenerico returns Object, so the cast assumes the lookup for a CodGeral key yields a
		// ProdutoEP; any other type fails here with ClassCastException.
		return (ProdutoEP) buscaGenerico(chave);
	}

	public EstruturaPagina buscaElementoPaginada(int tipoOrdenacao,
												 int numElementosPagina,
												 String elementoBusca,
												 int touch) throws
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal
	{
		// The ints are boxed because the operation takes one Object array, and the slots are
		// fixed: sort type, page size, search text, touch.
		Object args[] = new Object[4];
		args[0] = new Integer(tipoOrdenacao);
		args[1] = new Integer(numElementosPagina);
		args[2] = elementoBusca;
		args[3] = new Integer(touch);
		return (EstruturaPagina) buscaGenerico(IntAcessoProdutoEP.BUSCA_ELEMENTO_PAGINADA,
											   args);
	}

	public EstruturaPagina buscaElementoPaginada(int tipoOrdenacao,
												 boolean emPromocao,
												 int numElementosPagina,
												 String elementoBusca,
												 int touch) throws
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal
	{
		// The layout matches the four-argument overload except that the promotion flag goes in at
		// index 1. Page size, search text and touch therefore move to indexes 2, 3 and 4.
		Object args[] = new Object[5];
		args[0] = new Integer(tipoOrdenacao);
		args[1] = new Boolean(emPromocao);
		args[2] = new Integer(numElementosPagina);
		args[3] = elementoBusca;
		args[4] = new Integer(touch);
		return (EstruturaPagina) buscaGenerico(IntAcessoProdutoEP.
											   BUSCA_ELEMENTO_PAGINADA_PROMOCAO,
											   args);
	}

	public EstruturaPagina buscaPaginada(int tipoOrdenacao,
										 int numElementosPagina,
										 int numPagina,
										 int touch) throws
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal
	{
		// The layout is the same as the element search, except that slot 2 holds a page number
		// instead of search text.
		Object args[] = new Object[4];
		args[0] = new Integer(tipoOrdenacao);
		args[1] = new Integer(numElementosPagina);
		args[2] = new Integer(numPagina);
		args[3] = new Integer(touch);
		return (EstruturaPagina) buscaGenerico(IntAcessoProdutoEP.BUSCA_PAGINADA,
											   args);
	}

	public EstruturaPagina buscaPaginada(int tipoOrdenacao,
										 boolean emPromocao,
										 int numElementosPagina,
										 int numPagina,
										 int touch) throws
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal
	{
		// The promotion flag again takes index 1, which pushes page size, page number and touch to
		// indexes 2, 3 and 4.
		Object args[] = new Object[5];
		args[0] = new Integer(tipoOrdenacao);
		args[1] = new Boolean(emPromocao);
		args[2] = new Integer(numElementosPagina);
		args[3] = new Integer(numPagina);
		args[4] = new Integer(touch);
		return (EstruturaPagina) buscaGenerico(IntAcessoProdutoEP.BUSCA_PAGINADA_PROMOCAO,
											   args);
	}

	public EstruturaPagina buscaPaginadaFiltro(int numElementosPagina,
											   String filtro, int numPagina,
											   ParametrosInternacionalizacao
											   param, int touch) throws
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal
	{
		// There is no sort type here: slot 0 is the page size, and the internationalization
		// parameters travel as an object at index 3.
		Object args[] = new Object[5];
		args[0] = new Integer(numElementosPagina);
		args[1] = filtro;
		args[2] = new Integer(numPagina);
		args[3] = param;
		args[4] = new Integer(touch);
		return (EstruturaPagina) buscaGenerico(IntAcessoProdutoEP.
											   BUSCA_PAGINADA_FILTRO, args);
	}

	public ProdutoEP buscaPDV(CodGeral chave) throws
		ExcecaoCADObjetoInexistente,
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal
	{
		// This uses the BUSCA_PDV operation code rather than the plain key lookup used by busca,
		// although both take a CodGeral.
		return (ProdutoEP)
			buscaGenerico(IntAcessoProdutoEP.BUSCA_PDV,
						  chave);
	}

	public ProdutoEP buscaPorCodAutomacao(CodAutomacao cod) throws
		ExcecaoCADFatal,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return (ProdutoEP)
			buscaGenerico(
					IntAcessoProdutoEP.BUSCAR_PRODUTO_COD_AUTOMACAO,
					cod);
	}

	public ProdutoEP buscaPorCodAutomacaoPDV(CodAutomacao cod) throws
		ExcecaoCADFatal,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// This is the same lookup by automation code as buscaPorCodAutomacao, but under the PDV
		// operation code.
		return (ProdutoEP)
			buscaGenerico(
					IntAcessoProdutoEP.BUSCAR_PRODUTO_COD_AUTOMACAO_PDV,
					cod);
	}

	public Collection buscaPorDataAlteracaoECodigo(Data dataAlteracao,
												   String codigo,
												   int tipoCodigo) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente
	{
		// The slots are the change date, then the code string, then the boxed code type.
		Object objetos[] = new Object[3];
		objetos[0] = dataAlteracao;
		objetos[1] = codigo;
		objetos[2] = new Integer(tipoCodigo);
		return (Collection) buscaGenerico(IntAcessoProdutoEP.
										  BUSCAR_POR_DATA_CODIGO_AUTOMACAO,
										  objetos);
	}

	public Collection buscaPorDescricao(String valor,
										int qtde,
										int inicio,
										ParametrosInternacionalizacao param) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente
	{
		// In this paged form of the description search, qtde and inicio are boxed into slots 1 and
		// 2, between the text and the parameters.
		Object objetos[] = new Object[4];
		objetos[0] = valor;
		objetos[1] = new Integer(qtde);
		objetos[2] = new Integer(inicio);
		objetos[3] = param;
		return (Collection) buscaGenerico(IntAcessoProdutoEP.
										  BUSCAR_DESC_INTERVALO, objetos);
	}

	public Collection buscaPorDescricao(String valor,
										ParametrosInternacionalizacao param) throws
		ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente
	{
		// Without quantity or start this overload sends only the text and the parameters, under
		// BUSCAR_DESC instead of BUSCAR_DESC_INTERVALO.
		Object objetos[] = new Object[2];
		objetos[0] = valor;
		objetos[1] = param;
		return (Collection) buscaGenerico(IntAcessoProdutoEP.
										  BUSCAR_DESC,
										  objetos);
	}

	public Collection buscaPorSecaoECodigo(String secaoIni,
										   String secaoFim,
										   String codigo,
										   int tipoCodigo) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente
	{
		// The section range comes first (start, then end), followed by the code and its boxed
		// type.
		Object objetos[] = new Object[4];
		objetos[0] = secaoIni;
		objetos[1] = secaoFim;
		objetos[2] = codigo;
		objetos[3] = new Integer(tipoCodigo);
		return (Collection) buscaGenerico(IntAcessoProdutoEP.
										  BUSCAR_POR_SECAO_CODIGO_AUTOMACAO,
										  objetos);
	}

	public String connect(String ip,
						  IntAcessoBanco banco) throws ExcecaoCADFatal,
		RemoteException,
		ExcecaoCADOpcaoInvalida, NotBoundException
	{
		// The cast requires that the base class was built with a BancoDAL; any other IntBancoDAL
		// fails here with ClassCastException. The address, the fixed value 103 and the access bank
		// are passed on as they are.
		return ( (BancoDAL) getBancoGenerico()).connectAcesso(ip,
				103, banco);
	}

	@SneakyThrows
	public IntAcessoCadastro connectLocal(IntAcessoBanco banco) throws
		ExcecaoCADFatal,
		RemoteException,
		ExcecaoCADOpcaoInvalida
	{
		// The bank must be an IntAcessoBancoODI; any other IntAcessoBanco fails with
		// ClassCastException.
		return new AcessoProdutoEPODI( (IntAcessoBancoODI) banco);
	}

	public boolean consulta(CodGeral chave) throws ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// This only reports whether the key is present, and unlike busca it declares no
		// missing-object exception.
		return consultaGenerico(chave);
	}

	public boolean consultaCategoriaFiscal(ChaveString chaveCategoria) throws
		ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		return consultaGenerico(IntAcessoProdutoEP.CONSULTA_CATEGORIA_FISCAL,
								chaveCategoria);
	}

	public boolean consultaMontadora(ChaveString chaveMontadora) throws
		ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		return consultaGenerico(IntAcessoProdutoEP.CONSULTA_MONTADORA,
								chaveMontadora);
	}

	public boolean consultaProdutoPorTipoQtdeDigitosCodAutomacao(String
		codigoTipoProduto, int qtdDigitosCodAutomacao) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// The digit count is boxed so that both values fit the single Object parameter: product
		// type code first, then digit count.
		java.lang.Object[] parametros = new Object[2];
		parametros[0] = codigoTipoProduto;
		parametros[1] = new Integer(qtdDigitosCodAutomacao);
		return consultaGenerico(IntAcessoProdutoEP.
								CONSULTA_QTD_DIGITOS_TIPO_PRODUTO,
								parametros);
	}

	public boolean consultaProdutoPorTipoRangeCodHost(String codigoTipoProduto,
		int valInicial, int valFinal) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Slots 1 and 2 hold the range bounds, initial first, then final.
		java.lang.Object[] parametros = new Object[3];
		parametros[0] = codigoTipoProduto;
		parametros[1] = new Integer(valInicial);
		parametros[2] = new Integer(valFinal);
		return consultaGenerico(IntAcessoProdutoEP.CONSULTA_RANGE_TIPO_PRODUTO,
								parametros);
	}

	public boolean consultaTipoProduto(ChaveString chaveTipo) throws
		ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		return consultaGenerico(IntAcessoProdutoEP.CONSULTA_TIPO_PRODUTO,
								chaveTipo);
	}

	public boolean consultaUnidadeEmbalagemCompra(String chave) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(IntAcessoProdutoEP.CONSULTA_UND_EMB_COMPRA,
								chave);
	}

	public boolean consultaUnidadeEmbalagemVenda(String chave) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(IntAcessoProdutoEP.CONSULTA_UND_EMB_VENDA,
								chave);
	}

	public boolean consultaUnidadeQuantidade(String chave) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(IntAcessoProdutoEP.CONSULTA_UND_QTD,
								chave);
	}

	public void exclui(CodGeral chave) throws ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADSemPermissaoDeEscrita
	{
		// This deletes by key through the generic operation, which declares a missing-object
		// exception rather than returning a flag.
		excluiGenerico(chave);
	}

	public String getDescricaoConstante(String msg) throws
		ExcecaoObjetoInexistente
	{
		// The text comes from a static call on CADConfigBdProdutos, not from any generic access
		// operation.
		return CADConfigBdProdutos.getDescricao(msg);
	}

	public String getIdentificador(ChaveString chaveTipoProd) throws
		ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADCodigoInvalido
	{
		try
		{
			// This calls the access object obtained with index 0 directly rather than through an
			// operation code. String concatenation turns the int result into decimal text, so 42
			// becomes "42".
			return "" +
				( (IntAcessoProdutoEP) this.getAcesso(0)).
				getIdentificador(chaveTipoProd);
		}
		catch (java.rmi.RemoteException e)
		{
			// A remote failure is wrapped as fatal with the bank URL, this class name and code
			// DAL17, so callers never receive RemoteException.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),
									  getClass().getName(),
									  "DAL17", e);
		}
	}

	public void inclui(ProdutoEP elemento) throws
		ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADSemPermissaoDeEscrita
	{
		incluiGenerico(elemento);
	}

	public long tamanho() throws ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal
	{
		try
		{
			// This goes through the write access rather than index 0, and the int returned by the
			// interface widens to long.
			return ( (IntAcessoProdutoEP) this.getAcessoEscrita()).tamanho();
		}
		catch (java.rmi.RemoteException e)
		{
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),
									  getClass().getName(),
									  "DAL17", e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e2)
		{
			// Missing write permission is also reported as fatal, under code DAL30, so the method
			// declares neither RemoteException nor the permission exception.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),
									  getClass().getName(),
									  "DAL30", e2);
		}
	}

	public ProdutoEP buscaPorCodigoExterno(String codigoExterno) throws
		ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
		ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// This looks up by external code string, whereas busca takes a CodGeral key.
		return (ProdutoEP)
			buscaGenerico(IntAcessoProdutoEP.BUSCAR_POR_CODIGO_EXTERNO,
						  codigoExterno);
	}

	public Collection buscaTodasCestasPaginada(int numElementosPagina,
											   int numPagina) throws
		ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// The slots are page size, then page number. The two sibling methods below use the same
		// layout and differ only in the operation code.
		Object objetos[] = new Object[2];
		objetos[0] = new Integer(numElementosPagina);
		objetos[1] = new Integer(numPagina);
		return (Collection) buscaGenerico(IntAcessoProdutoEP.
										  BUSCAR_TODAS_CESTAS_PAGINADA,
										  objetos);
	}

	public Collection buscaTodosProdutosAgregadosPaginada(int numElementosPagina,
		int numPagina) throws ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		Object objetos[] = new Object[2];
		objetos[0] = new Integer(numElementosPagina);
		objetos[1] = new Integer(numPagina);
		return (Collection) buscaGenerico(IntAcessoProdutoEP.
										  BUSCAR_TODOS_PRODUTOS_AGREGADOS_PAGINADA,
										  objetos);
	}

	public Collection buscaTodosProdutosPaginada(int numElementosPagina,
												 int numPagina) throws
		ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento
	{
		Object objetos[] = new Object[2];
		objetos[0] = new Integer(numElementosPagina);
		objetos[1] = new Integer(numPagina);
		return (Collection) buscaGenerico(IntAcessoProdutoEP.
										  BUSCAR_TODOS_PRODUTOS_PAGINADA,
										  objetos);
	}

	public boolean consultaProdutoPorLoja(String codLoja) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(IntAcessoProdutoEP.CONSULTA_POR_LOJA,
								codLoja);
	}

	public boolean consultaPorCodigoAutomacao(CodAutomacao
											  codigoAutomacao) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(IntAcessoProdutoEP.CONSULTA_POR_COD_AUTOMACAO,
								codigoAutomacao);
	}

	public boolean consultaPorCodigoExterno(String codigoExterno) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(IntAcessoProdutoEP.CONSULTA_POR_CODIGO_EXTERNO,
								codigoExterno);
	}

	public boolean consultaPorCodAutomacaoNscu(CodAutomacao codigoAutomacao,
											   CodGeral nscu) throws
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// The array initializer puts the automation code at index 0 and nscu at index 1.
		Object valores[] = new Object[]
			{
			codigoAutomacao, nscu};
		return consultaGenerico(IntAcessoProdutoEP.
								CONSULTA_POR_COD_AUTOMACAO_NSCU, valores);
	}

	public CodGeral buscaCodGeral(String codigoExterno) throws
		ExcecaoCADFatal,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// This returns only the CodGeral key for an external code, not the full ProdutoEP.
		return (CodGeral)
			buscaGenerico(IntAcessoProdutoEP.BUSCAR_COD_GERAL,
						  codigoExterno);
	}

	public String[] buscaLojasProduto(CodGeral codProduto) throws
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal
	{
		// The cast expects the operation to answer with an array of strings; any other result type
		// throws ClassCastException.
		return (String[]) this.buscaGenerico(IntAcessoProdutoEP.
											 BUSCAR_LOJAS_PRODUTO, codProduto);
	}

	public Object[] buscaPrecoVendaCatFiscal(CodAutomacao cod,
											 String codLoja) throws
		ExcecaoCADObjetoInexistente,
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal
	{
		// The automation code goes in slot 0 and the store code in slot 1.
		Object[] objetos = new Object[2];
		objetos[0] = cod;
		objetos[1] = codLoja;
		// The result stays an untyped array; what each element holds is decided by the operation,
		// not here.
		return (Object[])
			buscaGenerico(IntAcessoProdutoEP.BUSCAR_PRECO_CATFISCAL,
						  objetos);
	}

}
