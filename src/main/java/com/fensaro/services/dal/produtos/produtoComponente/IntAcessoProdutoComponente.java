/*
 * Declares the contract of the product access objects used by CADProdutoComponente. It has integer
 * operation codes, which the CAD passes to its generic search and check helpers to pick an
 * operation, and methods the CAD calls directly on the access object. Every method can throw
 * RemoteException, which the CAD wraps as ExcecaoCADFatal.
 */
package com.fensaro.services.dal.produtos.produtoComponente;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADCodigoInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.rmi.RemoteException;

public interface IntAcessoProdutoComponente extends IntAcessoCadastroGenerico{

	 /**
	  * All codes are distinct and run from 100 to 137, with 125 absent and 116 declared further
	  * down. A new code needs a value not yet listed, since a receiver of the bare int cannot tell
	  * two names with one value apart.
	  */
	 public static final int BUSCAR_PRODUTO_COD_AUTOMACAO = 100;
	 public static final int BUSCAR_DESC = 101;
	 public static final int BUSCAR_DESC_INTERVALO = 102;
	 public static final int CONSULTA_UND_QTD = 103;
	 public static final int CONSULTA_UND_EMB_COMPRA = 104;
	 public static final int CONSULTA_UND_EMB_VENDA = 105;
	 public static final int BUSCAR_PRODUTO_COD_AUTOMACAO_PDV = 106;
	 public static final int BUSCA_PDV = 107;
	 public static final int TAMANHO = 108;
	 public static final int BUSCA_DESC_TOUCH = 109;
	 public static final int BUSCA_PROD_PROMO = 110;
	 public static final int BUSCA_PAGINADA = 111;
	 public static final int BUSCA_ELEMENTO_PAGINADA = 112;
	 public static final int BUSCA_ELEMENTO_PAGINADA_CODIGO = 113;
	 public static final int CONSULTA_TIPO_PRODUTO = 114;
	 public static final int CONSULTA_CATEGORIA_FISCAL = 115;

	 public static final int BUSCA_PAGINADA_PROMOCAO = 117;
	 public static final int BUSCA_ELEMENTO_PAGINADA_PROMOCAO = 118;

	 public static final int CONSULTA_MONTADORA = 119;
	 
	 public static final int BUSCA_PAGINADA_FILTRO = 120;
	 public static final int CODIGO_MAXIMO_MAPEAMENTO = 121;
	 public static final int CONSULTA_QTD_DIGITOS_TIPO_PRODUTO = 122;
	 public static final int CONSULTA_RANGE_TIPO_PRODUTO = 123;
	 public static final int BUSCAR_POR_DATA_CODIGO_AUTOMACAO = 124;

	public final static int BUSCAR_POR_CODIGO_EXTERNO  = 126;
	public final static int CONSULTA_PRODUTO_COD_AUTOMACAO = 127;

	public static final int BUSCA_PRODUTOS_POR_MERCADOLOGICO = 116;
	public static final int BUSCAR_PRODUTOS_ENTRE_MERCADOLOGICOS = 128;
	public static final int BUSCA_PROMOCAO_PERIODO = 129;
	public final static int BUSCA_DATA_ALTER_MATA_BURRO = 130;
	public final static int CONSULTA_POR_COD_AUTOMACAO_NSCU = 131;
	public static final int BUSCA_POR_CODS_PROD = 132;
	public final static int ATUALIZA_DATA_ULTIMA_ALTERACAO = 133;
	public final static int ATUALIZA_DATA_ULTIMA_ALTERACAO_POR_COD_AUT = 134;
	public final static int REMOVE_CODS_AUTS_DE_PRODUTO = 135;

	public static final int BUSCA_CODSINTERNOS_POR_DESCRICAO = 136;

	public final static int INSERE_SEM_VERIFICACAO = 137;
	


	 /**
	  * Returns an int, which CADProdutoComponente.getIdentificador turns into a decimal String.
	  */
	 public int getIdentificador(ChaveString chaveCategoriaFiscal)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADCodigoInvalido, RemoteException;

	 
	 /**
	  * Returns an int count, which CADProdutoComponente.tamanho widens to long after obtaining
	  * write access.
	  */
	 public int tamanho()
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, RemoteException;

		/**
		 * The CAD passes this boolean back to its caller unchanged.
		 */
		public boolean atualizaDataUltimaAlteracao(CodGeral chaveProd, Data data)
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, RemoteException;

		/**
		 * An overload keyed by automation code instead of product key, with the same exceptions
		 * and result handling in the CAD.
		 */
		public boolean atualizaDataUltimaAlteracao(CodAutomacao codAut, Data data)
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, RemoteException;

		
		/**
		 * The CAD calls this through write access and converts a missing permission into fatal
		 * code "DAL30".
		 */
		public void removeAssociacoesCodAut(Produto elemento) 
			throws ExcecaoCADNaoHaTransacaoEmAndamento, 
				   ExcecaoCADFatal, RemoteException;

		/**
		 * Accepts any ObjetoCadastro, so the Produto from CADProdutoComponente.inclui fits; the
		 * boolean is that method's verificaIdExistente flag, passed on unchanged.
		 */
		public void inclui(ObjetoCadastro elemento, boolean verificaExistencia)
			throws ExcecaoCADObjetoJaExistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

}
