/*
 * Holds the setup for mapping product file fields: mask names for regular, special, basket and
 * aggregate products, an operation code and a registration type. Both codes are read through
 * getters. The operation code can also be set from outside. inicializaCamposTipo looks up one
 * configured description for each product kind in ConfiguracoesEntradaSDI, keeps the results in
 * instance fields, and raises a flag once all four lookups have returned.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.produtos.DadosCesta;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.info.produtos.DadosProdutoAgregado;
import com.fensaro.info.produtos.DadosProdutoEspecial;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;

public class MapeadorDadosProduto
{
	/**
	 * Registration type returned by getTipoCadastro. It starts at 9 and can be changed only
	 * through the private setTipoCadastro.
	 */
	int tipoCadastro = 9;
	/**
	 * A value of -1 means no operation has been stored yet. getOperacao returns -1 until
	 * setOperacao is called.
	 */
	int tipoOperacao = -1;
 //mapeamento das strings para o banco
	private static final String  CPROD_QTDE_UNITARIA_LIQUIDA = "QTDE_UNITARIA_LIQUIDA";
	private static final String  CPROD_CUSTO_UNITARIO = "CUSTO_UNITARIO";
	private static final String  CPROD_MARCA_PROPRIA = "MARCA_PROPRIA";
	private static final String  CPROD_PESO_BRUTO = "PESO_BRUTO";
	private static final String  CPROD_PESO_LIQUIDO = "PESO_LIQUIDO";
	private static final String  CPROD_DESCRICAO_COMPLETA = "DESCRICAO_COMPLETA";
	private static final String  CPROD_DESCRICAO_COMPACTA = "DESCRICAO_COMPACTA";
	private static final String  CPROD_PAIS_FABRICACAO = "PAIS_FABRICACAO";
	private static final String  CPROD_REFERENCIA_IMAGEM = "REFERENCIA_IMAGEM";
	private static final String  CPROD_MONTADORAS = "CODIGO_MONTADORA";
	private static final String  CPROD_TIPO_ENTREGA = "CODIGO_TIPO_ENTREGA";
	private static final String  CPROD_ESTOQUE_ATUAL = "CODIGO_ESTOQUE_ATUAL";
	private static final String  CPROD_ESTOQUE_RESERVADO = "CODIGO_ESTOQUE_RESERVADO";
	private static final String  CPROD_MARGEM_TEORICA = "CPROD_MARGEM_TEORICA";
	private static final String  CPROD_QTD_COMPRA = "QTD_COMPRA";
	private static final String  CPROD_CONSTANTE_COMPRA = "CONSTANTE_COMPRA";
	private static final String  CPROD_QTD_VENDA = "QTD_VENDA";
	private static final String  CPROD_CONSTANTE_VENDA = "CONSTANTE_VENDA";
	private static final String  CPROD_MERCADOLOGICO = "MERCADOLOGICO";
	private static final String  CPROD_NSCU_CODIGO = "NSCU_CODIGO";
	private static final String  CPROD_NSCU_DIG_VERIFICADOR = "NSCU_DIG_VERIFICADOR";
	private static final String  CPROD_CODIGOS_AUTOMACAO = "CODIGOS_AUTOMACAO";
	private static final String  CPROD_SIMILARES = "SIMILARES";
	private static final String  CPROD_COMPLEMENTARES = "COMPLEMENTARES";
	private static final String  CPROD_PRECO_TRANSFERENCIA = "PRECO_TRANSFERENCIA";
	private static final String  CPROD_PRECO_CUSTO = "PRECO_CUSTO";
	private static final String  CPROD_PRECO_PADRAO_VALOR = "PRECO_PADRAO_VALOR";
	private static final String  CPROD_PRECO_PADRAO_UNIDADE = "PRECO_PADRAO_UNIDADE";
	private static final String  CPROD_PRECO_PADRAO_DATA = "PRECO_PADRAO_DATA";
	private static final String  CPROD_PRECO_PRATICADO_VALOR = "PRECO_PRATICADO_VALOR";
	private static final String  CPROD_PRECO_PRATICADO_UNIDADE = "PRECO_PRATICADO_UNIDADE";
	private static final String  CPROD_UNIDADE_QTDE = "UNIDADE_QTDE";
	private static final String  CPROD_TIPO_ETIQUETA_PRODUTO = "TIPO_ETIQUETA_PRODUTO";
	private static final String  CPROD_ORIGEM_PRODUTO = "ORIGEM_PRODUTO";
	private static final String  CPROD_SITUACAO = "SITUACAO";
	private static final String  CPROD_ITEM_GRUPO = "ITEM_GRUPO";
	private static final String  CPROD_TIPO_PRODUTO = "TIPO_PRODUTO";
	private static final String  CPROD_CATEGORIAS_FISCAIS = "CATEGORIAS_FISCAIS";
	private static final String  CPROD_ICMS_PDV = "ICMS_PDV";
	private static final String  CPROD_DATA_VALIDADE = "DATA_VALIDADE";
	private static final String  CPROD_DATA_ULTIMA_ALTERACAO = "DATA_ULTIMA_ALTERACAO";
	private static final String  CPROD_PLANOS_HABILITADOS= "PLANOS_HABILITADOS";
	
  /*
   * Mascaras usadas para dados de Produto Especial
   */
	private static final String  CPRODESP_DESC_ACRESCIMO = "ESP_DESC_ACRESCIMO";
	private static final String  CPRODESP_DETALHAR_UNID_CUPOM = "ESP_DETALHAR_UNID_CUPOM";
	private static final String  CPRODESP_DESC_ACRESCIMO_PERC = "ESP_DESC_ACRESCIMO_PERC";
	private static final String  CPRODESP_TIPO_DEPEN_PRECO = "ESP_TIPO_DEPEN_PRECO";
	private static final String  CPRODESP_PRODUTO = "ESP_PRODUTO";
  /*
   * Mascaras usadas para dados de Cesta de Produto
   */
	private  static final String  CPRODCESTA_DESC_ACRESCIMO = "CESTA_DESC_ACRESCIMO";
	private  static final String  CPRODCESTA_DESC_ACRESCIMO_PERC = "CESTA_DESC_ACRESCIMO_PERC";
	private  static final String  CPRODCESTA_DETALHAR_UNID_CUPOM = "CESTA_DETALHAR_UNID_CUPOM";
	private  static final String  CPRODCESTA_TIPO_DEPEN_PRECO = "CESTA_TIPO_DEPEN_PRECO";
	private  static final String  CPRODCESTA_DESC_POR_PRODUTO = "CESTA_DESC_POR_PRODUTO";
	private  static final String  CPRODCESTA_PRODUTOS = "CESTA_PRODUTOS";
	private  static final String  CESTA_DESC_ELEMENTO  = "CESTA_DESC_ELEMENTO";
	private  static final String  CESTA_QUANTIDADE     = "CESTA_QUANTIDADE";
  /*
   * Mascaras usadas para dados de Produto Agregado
   */
	private static final String  CPRODAGREGADO_PRODUTOS = "AGREGADO_PRODUTOS";
	
	/**
	 * Becomes true only after all four lookups in inicializaCamposTipo have returned. If a lookup
	 * throws, the flag stays false even though earlier fields may already hold new values.
	 */
	private boolean inicializouCamposTipo = false;
	/**
	 * Description configured for the PROD key. This and the three fields below stay null until
	 * inicializaCamposTipo assigns them.
	 */
	private String valorCampoTipoProd = null;
	private String valorCampoTipoProdEsp = null;
	private String valorCampoTipoProdAgr = null;
	private String valorCampoTipoProdCesta = null;
	
	/**
	 * Keys passed to ConfiguracoesEntradaSDI.getDescricao to fetch the configured description for
	 * each product kind.
	 */
	private static final String PROD = "PROD";
	private static final String PROD_ESP = "PROD_ESP";
	private static final String PROD_AGR = "PROD_AGR";
	private static final String CESTA = "CESTA";
	private static final String TIPO_PROD_PADRAO = "TIPOPRODUTOPADRAO";

	public DadosGerais entrada( CampoArquivo[] campos, OperacaoCadastroSDI oper)
		throws ExcecaoDadoInvalido, SDIConsistencyException
	{
		
		return null;
	}
	
	public int getOperacao()
	{
		return tipoOperacao;
	}
	public int getTipoCadastro()
	{
		return tipoCadastro;
	}

	/**
	 * Looks up the descriptions in a fixed order: PROD, PROD_ESP, PROD_AGR, then CESTA. An
	 * ExcecaoObjetoInexistente from any lookup reaches the caller and skips the assignments after
	 * it. For example, if the PROD_AGR lookup fails, the PROD and PROD_ESP fields are updated, but
	 * the aggregate and basket fields keep their previous values.
	 */
	private void inicializaCamposTipo()throws ExcecaoObjetoInexistente
	{
		valorCampoTipoProd = ConfiguracoesEntradaSDI.getDescricao(PROD);
		valorCampoTipoProdEsp = ConfiguracoesEntradaSDI.getDescricao(PROD_ESP);
		valorCampoTipoProdAgr = ConfiguracoesEntradaSDI.getDescricao(PROD_AGR);
		valorCampoTipoProdCesta = ConfiguracoesEntradaSDI.getDescricao(CESTA);
		
		// The flag is set last, so true means every one of the four lookups above completed
		// without an exception.
		inicializouCamposTipo = true;
	}

	private void inicializaObjetosProduto(	DadosProduto dp
											, DadosProdutoAgregado dpa
											, DadosCesta dc
											,DadosProdutoEspecial dpe)
	{
	}

	/**
	 * Stores the given code as is, with no range check. Any int, including -1, is accepted and
	 * returned unchanged by getOperacao.
	 */
	public void setOperacao( int newOperacao )
	{
		this.tipoOperacao = newOperacao;
	}
	
	private void setTipoCadastro( int tipo )
	{
		this.tipoCadastro = tipo;
	}
	

}
