/*
 * Declares the operation codes that CADProdutoEP passes to the generic search and existence calls,
 * plus two remote methods it calls on the access object directly. Every code lies between 100 and
 * 136 and each value is distinct, so one integer selects one operation; 116 is not assigned.
 */
package com.fensaro.services.dal.produtos.produtoEP;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADCodigoInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;

public interface IntAcessoProdutoEP extends IntAcessoCadastroGenerico
{
	/**
	 * CADProdutoEP selects operations by these values, so changing a number changes which
	 * operation an existing call reaches.
	 */
	public final static int BUSCAR_PRODUTO_COD_AUTOMACAO = 100;
	public final static int BUSCAR_DESC = 101;
	public final static int BUSCAR_DESC_INTERVALO = 102;
	public final static int CONSULTA_UND_QTD = 103;
	public final static int CONSULTA_UND_EMB_COMPRA = 104;
	public final static int CONSULTA_UND_EMB_VENDA = 105;
	public final static int BUSCAR_PRODUTO_COD_AUTOMACAO_PDV = 106;
	public final static int BUSCA_PDV = 107;
	public final static int TAMANHO = 108;
	public final static int BUSCA_DESC_TOUCH = 109;
	public final static int BUSCA_PROD_PROMO = 110;
	public final static int BUSCA_PAGINADA = 111;
	public final static int BUSCA_ELEMENTO_PAGINADA = 112;
	public final static int BUSCA_ELEMENTO_PAGINADA_CODIGO = 113;
	public final static int CONSULTA_TIPO_PRODUTO = 114;
	public final static int CONSULTA_CATEGORIA_FISCAL = 115;
	public final static int BUSCA_PAGINADA_PROMOCAO = 117;
	public final static int BUSCA_ELEMENTO_PAGINADA_PROMOCAO = 118;
	public final static int CONSULTA_MONTADORA = 119;
	public final static int BUSCA_PAGINADA_FILTRO = 120;
	public final static int CODIGO_MAXIMO_MAPEAMENTO = 121;
	public final static int CONSULTA_QTD_DIGITOS_TIPO_PRODUTO = 122;
	public final static int CONSULTA_RANGE_TIPO_PRODUTO = 123;
	public final static int BUSCAR_POR_DATA_CODIGO_AUTOMACAO = 124;
	public final static int BUSCAR_POR_SECAO_CODIGO_AUTOMACAO = 125;
	public final static int BUSCAR_POR_CODIGO_EXTERNO = 126;
	public final static int BUSCAR_TODOS_PRODUTOS_PAGINADA = 127;
	public final static int BUSCAR_TODAS_CESTAS_PAGINADA = 128;
	public final static int BUSCAR_TODOS_PRODUTOS_AGREGADOS_PAGINADA = 129;
	public final static int CONSULTA_POR_LOJA = 130;
	public final static int CONSULTA_POR_COD_AUTOMACAO = 132;
	/**
	 * This is declared out of numeric order, with 131 after 132, so check values rather than
	 * position before adding a code.
	 */
	public final static int CONSULTA_POR_CODIGO_EXTERNO = 131;
	public final static int CONSULTA_POR_COD_AUTOMACAO_NSCU = 133;
	public final static int BUSCAR_COD_GERAL = 134;
	public final static int BUSCAR_LOJAS_PRODUTO = 135;
	public final static int BUSCAR_PRECO_CATFISCAL = 136;
	/**
	 * This returns an int; CADProdutoEP turns it into text and wraps RemoteException as
	 * ExcecaoCADFatal with code DAL17.
	 */
	public int getIdentificador(ChaveString chaveTipoProd) throws ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADObjetoInexistente, ExcecaoCADCodigoInvalido,
		RemoteException;
	/**
	 * This returns an int, which CADProdutoEP reaches through the write access and widens to long.
	 */
	public int tamanho() throws ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal, RemoteException;
}
