/*
 * Serves product records by turning each RepositorioProduto call into a call on the generic
 * helpers inherited from CADGenerico. Each call passes an integer operation code from
 * IntAcessoProdutoComponente, and packs several arguments into an Object[] in a fixed order.
 * Results come back as Object and are cast to Produto, Collection, EstruturaPagina or
 * ResultQueryLight. A few methods skip the helpers: they fetch the access object through
 * getAcesso(0) or getAcessoEscrita() and call it directly, wrapping RemoteException as
 * ExcecaoCADFatal "DAL17" and a write-permission failure as "DAL30". connect and connectLocal
 * supply those access objects, remotely through BancoDAL or locally through
 * AcessoProdutoComponenteODI.
 */
package com.fensaro.services.dal.produtos.produtoComponente;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.RepositorioProduto;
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
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Holds no fields of its own; every method works through the bank and access objects kept by
 * CADGenerico.
 */
public class CADProdutoComponente extends CADGenerico implements RepositorioProduto {

	/**
	 * The bank handed to super is the one that getBancoGenerico() later returns for URLs in error
	 * messages and for connect.
	 */
	public CADProdutoComponente(IntBancoDAL banco)
		throws ExcecaoCADFatal {
		super(banco);
	}

	public void atualiza(Produto elemento) 
			throws ExcecaoCADObjetoInexistente,
				   ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADFatal,
				   ExcecaoCADSemPermissaoDeEscrita {
		atualizaGenerico(elemento);
	}

	public Produto busca(CodGeral chave) 
			throws ExcecaoCADObjetoInexistente, 
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal {
		// buscaGenerico returns Object, so if the access side returns anything other than a
		// Produto this cast fails with ClassCastException.
		return (Produto) buscaGenerico(chave);
	}

	public EstruturaPagina buscaElementoPaginada(int tipoOrdenacao, int numElementosPagina, String elementoBusca, int touch) 
		throws ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal {

		// Primitives are boxed because the arguments travel as one Object[], and the access side
		// reads them by position: ordering, page size, search string, touch.
		Object[] params = { new Integer(tipoOrdenacao), new Integer(numElementosPagina), elementoBusca, new Integer(touch)};
		return (EstruturaPagina) buscaGenerico(IntAcessoProdutoComponente.BUSCA_ELEMENTO_PAGINADA, params);
	}
    
    public EstruturaPagina buscaElementoPaginada (int tipoOrdenacao, boolean emPromocao, int numElementosPagina, String elementoBusca, int touch)
                                                        throws ExcecaoCADNaoHaTransacaoEmAndamento,
                                                                ExcecaoCADObjetoInexistente,
                                                                 ExcecaoCADFatal{
        
        CSIDebug.println("!_!_!_!__!_!Chegou em buscaElementoPaginada");
        // Differs from the four-argument variant by the emPromocao flag at index 1, which shifts
        // the later arguments by one, and by its own operation code.
        Object[] params = { new Integer(tipoOrdenacao), new Boolean(emPromocao), new Integer(numElementosPagina), elementoBusca, new Integer(touch)};
		return (EstruturaPagina) buscaGenerico(IntAcessoProdutoComponente.BUSCA_ELEMENTO_PAGINADA_PROMOCAO, params);
    }

	public EstruturaPagina buscaPaginada(int tipoOrdenacao, int numElementosPagina, int numPagina, int touch) 
		throws ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal {

		// Here the page number takes index 2, where the element variant puts the search string;
		// the two layouts are told apart only by the operation code.
		Object[] params = { new Integer(tipoOrdenacao), new Integer(numElementosPagina), new Integer(numPagina), new Integer(touch)};
		return (EstruturaPagina) buscaGenerico(IntAcessoProdutoComponente.BUSCA_PAGINADA, params);
	}
    
    public EstruturaPagina buscaPaginada	(int tipoOrdenacao, 
												boolean emPromocao, 
												int numElementosPagina, 
												int numPagina,
												int touch)
		throws ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal {
			
		// Same layout as buscaPaginada above, with emPromocao inserted at index 1, giving five
		// elements.
		Object[] params = { new Integer(tipoOrdenacao), new Boolean(emPromocao), new Integer(numElementosPagina),new Integer(numPagina),new Integer(touch)};
		return (EstruturaPagina) buscaGenerico(IntAcessoProdutoComponente.BUSCA_PAGINADA_PROMOCAO, params);
	}

	public EstruturaPagina buscaPaginadaFiltro(int numElementosPagina, String filtro, int numPagina, ParametrosInternacionalizacao param, int touch) 
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		// Takes no ordering argument; the layout is page size, filter text, page number,
		// internationalization parameters, touch.
		Object[] params = { new Integer(numElementosPagina), filtro, new Integer(numPagina),param, new Integer (touch)};
		return (EstruturaPagina) buscaGenerico(IntAcessoProdutoComponente.BUSCA_PAGINADA_FILTRO, params);
	}



	public Produto buscaPDV(CodGeral chave) 
			throws ExcecaoCADObjetoInexistente, 
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal {
		// Takes the same key as busca, but the BUSCA_PDV code selects a different lookup on the
		// access side.
		return (Produto) buscaGenerico(IntAcessoProdutoComponente.BUSCA_PDV, chave);
	}

	public Produto buscaPorCodAutomacao(CodAutomacao cod)
			throws ExcecaoCADFatal,
				   ExcecaoCADObjetoInexistente, 
				   ExcecaoCADNaoHaTransacaoEmAndamento {
		// The automation code is passed as the single argument, without an array around it.
		return (Produto) buscaGenerico(IntAcessoProdutoComponente.BUSCAR_PRODUTO_COD_AUTOMACAO, cod);
	}

	public Produto buscaPorCodAutomacaoPDV(CodAutomacao cod)
			throws ExcecaoCADFatal,
				ExcecaoCADObjetoInexistente, 
				ExcecaoCADNaoHaTransacaoEmAndamento {
		return (Produto) buscaGenerico(IntAcessoProdutoComponente.BUSCAR_PRODUTO_COD_AUTOMACAO_PDV, cod);
	}

	
	public Collection buscaPorDataAlteracaoECodigo(
		Data dataAlteracao,
		String codigo,
		int tipoCodigo)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
	
		// Layout is date, code string, then tipoCodigo boxed as an Integer at index 2.
		return (Collection) buscaGenerico(IntAcessoProdutoComponente.BUSCAR_POR_DATA_CODIGO_AUTOMACAO, new Object[]{dataAlteracao,codigo,new Integer(tipoCodigo)} );
	}

	
	public Collection buscaPorDescricao(String valor, int qtde, int inicio, ParametrosInternacionalizacao param)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
		// For example, ("abc", 20, 40, param) becomes {"abc", Integer 20, Integer 40, param} under
		// BUSCAR_DESC_INTERVALO.
		Object[] params = { valor, new Integer(qtde), new Integer(inicio), param};
		return (Collection) buscaGenerico(IntAcessoProdutoComponente.BUSCAR_DESC_INTERVALO, params);
	}

	public Collection buscaPorDescricao(String valor, ParametrosInternacionalizacao param)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
		Object[] params = { valor, param};
		// Without the quantity and start values, a separate code, BUSCAR_DESC, is used with a
		// two-element array.
		return (Collection) buscaGenerico(IntAcessoProdutoComponente.BUSCAR_DESC, params);
	}

	public String connect(String ip, IntAcessoBanco banco)
			throws ExcecaoCADFatal, RemoteException,
					ExcecaoCADOpcaoInvalida, NotBoundException {
		// The cast to BancoDAL means this works only when the constructor received a BancoDAL; any
		// other IntBancoDAL fails here with ClassCastException.
		return ((BancoDAL) getBancoGenerico()).connectAcesso(
			ip, 103, banco);
	}

	public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
			throws ExcecaoCADFatal, RemoteException, 
				   ExcecaoCADOpcaoInvalida {
		// The local path builds the access object in-process around the bank, which must be an
		// IntAcessoBancoODI, instead of connecting by address.
		return new AcessoProdutoComponenteODI((IntAcessoBancoODI) banco);
	}

	public boolean consulta(CodGeral chave)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Returns consultaGenerico's boolean for the key as is; unlike busca, it declares no
		// ExcecaoCADObjetoInexistente.
		return consultaGenerico(chave);
	}


	public boolean consultaCategoriaFiscal(ChaveString chaveCategoriaFiscal)
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		return consultaGenerico(IntAcessoProdutoComponente
				.CONSULTA_CATEGORIA_FISCAL, chaveCategoriaFiscal);
	}


    public boolean consultaMontadora(ChaveString id)
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		return consultaGenerico(IntAcessoProdutoComponente
				.CONSULTA_MONTADORA, id);
	}

   public boolean consultaProdutoPorTipoQtdeDigitosCodAutomacao(String codigoTipoProduto,int qtdDigitosCodAutomacao)
   		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      // The digit count is boxed at index 1, after the product type code.
      return consultaGenerico(IntAcessoProdutoComponente.CONSULTA_QTD_DIGITOS_TIPO_PRODUTO,new Object[]{codigoTipoProduto,new Integer(qtdDigitosCodAutomacao)} );

   }

   public boolean consultaProdutoPorTipoRangeCodHost(String codigoTipoProduto,int valorInicial, int valorFinal)
   		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
   	// Bounds go initial then final; for example, type "T", 1000 and 1999 become {"T", 1000, 1999}.
   	return consultaGenerico(IntAcessoProdutoComponente.CONSULTA_RANGE_TIPO_PRODUTO,new Object[]{codigoTipoProduto,new Integer(valorInicial),new Integer(valorFinal)} );
   }

	public boolean consultaTipoProduto(ChaveString chaveTipoProduto)
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		return consultaGenerico(IntAcessoProdutoComponente
				.CONSULTA_TIPO_PRODUTO, chaveTipoProduto);
	}

	public boolean consultaUnidadeEmbalagemCompra(String chaveNatEmbCompra)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Purchase and sale packaging checks take the same kind of string key and differ only in
		// the code, UND_EMB_COMPRA versus UND_EMB_VENDA.
		return consultaGenerico(IntAcessoProdutoComponente.CONSULTA_UND_EMB_COMPRA,
			chaveNatEmbCompra);
	}

	public boolean consultaUnidadeEmbalagemVenda(String chaveNatEmbVenda)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(IntAcessoProdutoComponente.CONSULTA_UND_EMB_VENDA,
			chaveNatEmbVenda);
	}

	public boolean consultaUnidadeQuantidade(String chaveUndQtd)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(IntAcessoProdutoComponente.CONSULTA_UND_QTD, chaveUndQtd);
	}

	public void exclui(CodGeral chave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
				   ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADSemPermissaoDeEscrita {
		excluiGenerico(chave);
	}

	public String getDescricaoConstante(String constante)
		throws ExcecaoObjetoInexistente {
		// A static lookup in CADConfigBdProdutos that does not touch the bank, so it needs no
		// transaction.
		return CADConfigBdProdutos.getDescricao(constante);
	}


	public String getIdentificador(ChaveString chaveCategoriaFiscal)
			throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente,
			ExcecaoCADCodigoInvalido {
		try {
			// Concatenating with "" turns the int returned by the access object into its decimal
			// string; for example, 42 becomes "42".
			return ""
					+ ((IntAcessoProdutoComponente) getAcesso(0))
							.getIdentificador(chaveCategoriaFiscal);
		} catch (RemoteException e) {
			// The bank URL and class name go into the fatal exception, so the failing connection
			// can be identified.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", e);
		}
	}

	public void inclui(Produto elemento)
			throws ExcecaoCADObjetoJaExistente, 
				   ExcecaoCADFatal,
				   ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(elemento);
	}
	public void inclui(Produto produto,boolean verificaIdExistente)
		throws ExcecaoCADObjetoJaExistente, 
			   ExcecaoCADFatal,
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADSemPermissaoDeEscrita {
		// Checks for null before any access object is fetched, and fails with code "DAL29".
		if (produto==null){
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL29");
		}
		
		// Calls the access object directly because the verificaIdExistente flag is a second
		// argument of IntAcessoProdutoComponente.inclui.
		IntAcessoProdutoComponente cadastro = (IntAcessoProdutoComponente) getAcesso(0);
		try {
			cadastro.inclui(produto, verificaIdExistente);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
		}
	 }
	public long tamanho()
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		try {
			// Uses the write access even for a count; the interface returns int, which widens to
			// this method's long.
			return ((IntAcessoProdutoComponente) getAcessoEscrita()).tamanho();
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e2) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL30", e2);
		}
	}



	public Produto buscaPorCodigoExterno(String codigoExterno)
			throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return (Produto) buscaGenerico(
				IntAcessoProdutoComponente.BUSCAR_POR_CODIGO_EXTERNO,
				codigoExterno);
	}

	public boolean consultaPorCodAutomacao(CodAutomacao codAutomacao)
			throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Unlike the other consulta methods, this one also declares ExcecaoCADObjetoInexistente.
		return consultaGenerico(
				IntAcessoProdutoComponente.CONSULTA_PRODUTO_COD_AUTOMACAO,
				codAutomacao);
	}

	public Collection buscaProdutosEntreMercadologico(
			ChaveString chaveMercadologicoInicial,
			ChaveString chaveMercadologicoFinal) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
		// Bounds go initial then final in a two-element array.
		return (Collection) buscaGenerico(IntAcessoProdutoComponente
				.BUSCAR_PRODUTOS_ENTRE_MERCADOLOGICOS, new Object[] {
				chaveMercadologicoInicial, chaveMercadologicoFinal });
	}
	public Collection buscaProdutosPorMercadologico(
			ChaveString chaveMercadologico) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
		return (Collection) buscaGenerico(IntAcessoProdutoComponente
				.BUSCA_PRODUTOS_POR_MERCADOLOGICO, chaveMercadologico);
	}
	public Collection buscaProdutosEmPromocaoNoPeriodo(Periodo periodo)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		return (Collection) buscaGenerico(
				IntAcessoProdutoComponente.BUSCA_PROMOCAO_PERIODO, periodo);
	}
	public Collection buscaPorDataAlteracaoMataBurro(Data dataInicioAlter, Data dataFimAlter, String tipoEtiquetaGondola, int tamPagina, int numPagina)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
	
		// Five elements in order: start date, end date, gondola label type, page size, page
		// number.
		return (Collection) buscaGenerico(IntAcessoProdutoComponente.BUSCA_DATA_ALTER_MATA_BURRO,
										   new Object[] { dataInicioAlter, 
														  dataFimAlter, 
														  tipoEtiquetaGondola, 
														  new Integer(tamPagina), 
														  new Integer(numPagina)} );
	}


    public boolean consultaPorCodAutomacaoNscu(CodAutomacao codigoAutomacao, CodGeral nscu)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        
        // Automation code at index 0, nscu key at index 1.
        return consultaGenerico(IntAcessoProdutoComponente.CONSULTA_POR_COD_AUTOMACAO_NSCU,new Object[]{codigoAutomacao,nscu});
    }

    public ResultQueryLight buscaPorCodsProduto(String[] codigosInternosProd)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

          // The String[] itself is passed as the single argument, so the access side receives the
          // whole array as one object.
          return (ResultQueryLight) buscaGenerico(IntAcessoProdutoComponente.BUSCA_POR_CODS_PROD, codigosInternosProd);
    }

	public boolean atualizaDataUltimaAlteracao(CodGeral chaveProd, Data data)
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
			try {
				// Passes the access object's boolean back unchanged and converts both failure
				// kinds, the same way as tamanho.
				return ((IntAcessoProdutoComponente) getAcessoEscrita()).atualizaDataUltimaAlteracao(chaveProd, data);
			} catch (RemoteException e) {
				throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
						.getName(), "DAL17", e);
			} catch (ExcecaoCADSemPermissaoDeEscrita e2) {
				throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
						.getName(), "DAL30", e2);
			}
	}

	public boolean atualizaDataUltimaAlteracao(CodAutomacao codAut, Data data)
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
			try {
				// Same as the overload above, but the product is found by automation code instead
				// of its key.
				return ((IntAcessoProdutoComponente) getAcessoEscrita()).atualizaDataUltimaAlteracao(codAut, data);
			} catch (RemoteException e) {
				throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
						.getName(), "DAL17", e);
			} catch (ExcecaoCADSemPermissaoDeEscrita e2) {
				throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
						.getName(), "DAL30", e2);
			}
		}

	public void removeAssociacoesCodAut(Produto elemento) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
			// Needs write access; a permission failure becomes fatal "DAL30", and the order of the
			// two catches does not matter because the exception types are unrelated.
			try {
				((IntAcessoProdutoComponente) getAcessoEscrita()).removeAssociacoesCodAut(elemento);
			} catch(ExcecaoCADSemPermissaoDeEscrita e2) {
				throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
						.getName(), "DAL30", e2);
			}
			catch (RemoteException e) {
				throw new ExcecaoCADFatal("");
			}
	}


}
