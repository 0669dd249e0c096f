/*
 * Reads and writes products in a relational database through SQL templates fetched by name, mostly
 * as stored-procedure calls whose output parameters carry a return code, a message, a database
 * error number and a row count. Writes go from inclui or atualiza to validaProduto, which runs the
 * validation procedure and writes the normalised numbers and the product code back into the DTO,
 * then to the insert or update procedure, and then to the mante* helpers for fiscal categories,
 * store data, multiple packings, delivery types and assemblers, all on one connection. Reads
 * either build a ProdutoEP from joined rows in montaDadosBasicos, which consumes the rows of one
 * product, or build flat report lines, DAV records and fiscal file lines. The class also acts as
 * the row mapper for the pagination structures and iterators it returns, through
 * mapResultSetObjeto, getDadosGerais and getRegistro.
 */
package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.tratamentoCodsErro.ErrorCodHolder;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtosEP.DadoOpcaoVetorInfProdDepLoja;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import java.util.Vector;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.Alimento;
import com.fensaro.info.produtos.InformacoesEspecificasProduto;
import com.fensaro.info.produtos.Medicamento;
import com.fensaro.info.produtos.Moda;
import com.fensaro.info.produtos.Textil;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalCofins;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalIPI;
import com.fensaro.info.tributos.CategoriaFiscalIPMF;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.CategoriaFiscalPIS;
import com.fensaro.info.tributos.ConjuntoCategoriaFiscal;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import java.util.Date;
import com.fensaro.info.produtosEP.ProdutoTiraTeima;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposPreparo;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.Informatica;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import java.util.ArrayList;
import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.constantes.TiposEtiquetasGondola;
import com.fensaro.info.constantes.TiposEtiquetasProduto;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.fiscal.DadosProdutoArquivoEstoque;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.MultiplaEmbalagem;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.produtos.SituacaoProduto;
import com.fensaro.info.produtosEP.InfProdDepLoja;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.fiscal.DadosDAV;
import com.fensaro.info.fiscal.DadosDAVDetalhe;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioCategoriaFiscal;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.info.produtos.DadoInformacoesEspecificasProduto;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.fiscal.DadosFiscaisEstoque;
import java.io.BufferedWriter;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;

/**
 * Connection access (getAcopladorAPIRel, getStatementAutoBegin), template lookup (getTemplate),
 * statement closing and the SQL error translator come from RepositorioRelacionalGenerico. Because
 * the class implements the three mapper interfaces, it can pass itself to getNewEstruturaPaginacao
 * and to the iterator constructors, which then turn each row into a ProdutoEP, a DadosProduto or a
 * raw record string.
 */
public class RepositorioProdutoRelacional
		extends RepositorioRelacionalGenerico
		implements IntRepositorioProduto,
		IntMapeadorResultSetObjeto,IntMapeadorResultSetDadosGerais,IntMapeadorResultSetRegistro

{

	//Constantes referentes aos códigos das informações dos produtos
	public static final int SEM_INF_ESP = 0;
	/**
	 * These codes are the values that montaDadosBasicos and getDadosGerais switch on for the
	 * Tipo_Inf_Espec column. preparaStmtProduto writes codes 1 to 4 for Alimento, Medicamento,
	 * Moda and Textil. 0 means the product has no specific information.
	 */
	public static final int INF_ESP_ALIMENTO = 1;
	public static final int INF_ESP_MEDICAMENTO = 2;
	public static final int INF_ESP_MODA = 3;
	public static final int INF_ESP_TEXTIL = 4;
	public static final int INF_ESP_INFOMATICA = 5;	
	
	/**
	 * Template keys. Each value is the same string that a method passes to
	 * GerenciadorTemplateStatement.getTemplate or getTemplate. Many methods write the key as a
	 * literal instead of using the constant, so changing a constant's value only affects the
	 * methods that actually reference it.
	 */
	private static final String TEMP_VAL_PROD = "TEMP_VAL_PROD";
	//Constantes referentes aos nomes dos templates a serem utilizados
	private static final String
	TEMP_VAL_PROD_LOJA = "TEMP_VAL_PROD_LOJA",
	TEMP_INC_PROD_LOJA = "TEMP_INC_PROD_LOJA",
	TEMP_ALT_PROD_LOJA = "TEMP_ALT_PROD_LOJA",
	TEMP_EXC_PROD_LOJA = "TEMP_EXC_PROD_LOJA";
	private static final String 
	TEMP_INC_PROD = "TEMP_INC_PROD",
	TEMP_ALT_PROD = "TEMP_ALT_PROD",
	TEMP_EXC_PROD = "TEMP_EXC_PROD";
	private static final String 
	TEMP_INC_PROD_CAT_FISC = "TEMP_INC_PROD_CAT_FISC",
	TEMP_EXC_PROD_CAT_FISC = "TEMP_EXC_PROD_CAT_FISC";

	private static final String
	TEMP_INC_MULT_EMBL = "TEMP_INC_MULT_EMBL",
	TEMP_ALT_MULT_EMBL = "TEMP_ALT_MULT_EMBL",
	TEMP_EXC_MULT_EMBL = "TEMP_EXC_MULT_EMBL";

	private static final String
	TEMP_INC_PROD_TP_ENT = "TEMP_INC_PROD_TP_ENT";
	
	private static final String
	TEMP_CONS_QTD_PROD = "TEMP_CONS_QTD_PROD",
	TEMP_CONS_PROD = "TEMP_CONS_PROD",
	TEMP_CONS_PROD_POR_COD_AUT = "TEMP_CONS_PROD_POR_COD_AUT";

	private static final String
	TEMP_BUSCA_PROD = "TEMP_BUSCA_PROD", TEMP_BUSCA_PROD_CAT_FISC = "TEMP_BUSCA_PROD_CAT_FISC", TEMP_BUSCA_PROD_PRECO_ALTR = "TEMP_BUSCA_PROD_PRECO_ALTR";

	private static final String
	BUSCA_PROD_PESO_VAR_LOJA = "BUSCA_PROD_PESO_VAR_LOJA";
	private static final String
	BUSCA_PROD_PESO_VAR_LOJA_MERCS = "BUSCA_PROD_PESO_VAR_LOJA_MERCS";

	private static final String
	TEMP_BUSCA_COD_AUT_LOJA = "TEMP_BUSCA_COD_AUT_LOJA";

	private static final String
	TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA = "TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA";


	private static final String
	TEMP_BUSCA_TODOS_PROD_LOJA_ESTOQUE = "TEMP_BUSCA_TODOS_PROD_LOJA_ESTOQUE";

	private static final String
	TEMP_BUSCA_TODOS_PROD_LOJA_COD_ESTOQUE = "TEMP_BUSCA_TODOS_PROD_LOJA_COD_ESTOQUE";

	private static final String
	TEMP_BUSCA_POR_DAV = "TEMP_BUSCA_POR_DAV";

	private static final String
	TEMP_BUSCA_POR_DAV_DETALHE = "TEMP_BUSCA_POR_DAV_DETALHE";

	private static final String
	QTD_DIAS_RESUMO_CARGA = "QTD_DIAS_RESUMO_CARGA";	
	
	private static final String
	QTD_PRODUTOS_CARGA = "QTD_PRODUTOS_CARGA";	

	private static final String
	TEMP_INICIA_CARGA_BASE = "TEMP_INICIA_CARGA_BASE";

	private static final String
	BUSCA_POPUP_PRODUTO_CODIGO_INTERNO = "BUSCA_POPUP_PRODUTO_CODIGO_INTERNO";
	
	private static final String
	BUSCA_POPUP_PRODUTO_CODIGO_EXTERNO = "BUSCA_POPUP_PRODUTO_CODIGO_EXTERNO";
	
	private static final String
	BUSCA_POPUP_PRODUTO_CODIGO_AUTOMACAO = "BUSCA_POPUP_PRODUTO_CODIGO_AUTOMACAO";


	/**
	 * Default codes. COD_EMPRESA matches the literal 00001 that mantemProdutoLoja and
	 * preparaStmtProdutoLoja send as the company. ORI_PRECO_DEF matches the LJ origin that
	 * setDadosPreco uses. COD_TIPO_EMB_DEF matches the UN unit that mantemMultiplaEmbalagem falls
	 * back to.
	 */
	private static final String COD_SIT_PROD_DEF = "N";
	private static final String COD_TP_ETIQ_PROD_PADRAO = "0";
	private static final String COD_TP_ETIQ_GOND_PADRAO = "0";
	private static final String COD_EMPRESA = "00001";
	private static final String ORI_PRECO_DEF = "LJ";

	private static final String COD_TIPO_EMB_DEF = "UN";
	
	

	//	Armazena Nomes das Foreig-Keys na tabela PRODUTO e os respectivos códigos de erro
	//	A chave da Hashtable abaixo é a string com o nome da FK
	//	O conteúdo é uma String com o código de erro relativo a cada FK
	//	(caso ocorra, seja gerada pela aplicação, uma exception comum, sem os parêmetros internos de
	//	código de erro etc) na inclusão de um produto
	private Hashtable mapNomesFksIncl_CodErro = new Hashtable();

	private static final String
	TEMP_BUSCA_POR_DESC = "TEMP_BUSCA_POR_DESC";

	private static final String
	TEMP_BUSCA_PROD_COD_AUT = "TEMP_BUSCA_PROD_COD_AUT";

	private static final String
	TEMP_BUSCA_PROD_COD_EXTERNO = "TEMP_BUSCA_PROD_COD_EXTERNO";

	private static final String
	TEMP_BUSCA_TIPOS_ENTREGA_PROD = "TEMP_BUSCA_TIPOS_ENTREGA_PROD";

	private static final String
	TEMP_BUSCA_TODOS_PROD = "TEMP_BUSCA_TODOS_PROD";

	private static final String
	TEMP_CONS_PROD_COD_EXT = "TEMP_CONS_PROD_COD_EXT";

	private static final String
	TEMP_CONS_PROD_POR_COD_AUT_EAN = "TEMP_CONS_PROD_POR_COD_AUT_EAN";

	private static final String
	TEMP_EXCLUI_TIPOS_ENTREGA_PROD = "TEMP_EXCLUI_TIPOS_ENTREGA_PROD";

	private static final String TEMP_GERA_NSCU = "TEMP_GERA_NSCU";

	private static final String TEMP_EXC_MONTADORA_PROD_POR_REG = "TEMP_EXC_MONTADORA_PROD_POR_REG";

	private static final String TEMP_INC_MONTADORA_PROD = "TEMP_INC_MONTADORA_PROD";
	
	private static final String TEMP_AUTALIZA_DATA_ULTATL_PROD = "TEMP_AUTALIZA_DATA_ULTATL_PROD";
	
	private static final String TEMP_BUSCA_CODINTERNO_PROD = "TEMP_BUSCA_CODINTERNO_PROD";


	private static final String
	TEMP_BUSCA_LOJAS_PROD = "TEMP_BUSCA_LOJAS_PROD";

	private static final String
	TEMP_CONS_QTD_PROD_POR_DESC = "TEMP_CONS_QTD_PROD_POR_DESC";

	private static final String
	TEMP_BUSCA_TODOS_PROD_LOJA = "TEMP_BUSCA_TODOS_PROD_LOJA";

	private static final String
	TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT = "TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT";
	private static final String
	TEMP_BUSCA_TODOS_PROD_LOJA_ARQUIVO = "TEMP_BUSCA_TODOS_PROD_LOJA_ARQUIVO";

	//	 Possíveis Tipos de Preços de Produtos
	public static final int TIPO_PRECO_PADRAO = 1;
	/**
	 * Price type codes as setDadosPreco writes them and montaPreco reads them back: 1 for
	 * PrecoPadrao, 2 for PrecoTemporario, 3 for any other price. On reading, any value other than
	 * 1 or 2 becomes a PrecoVenda.
	 */
	public static final int TIPO_PRECO_TEMPORARIO = 2;
	public static final int TIPO_PRECO_VENDA = 3;


	//	------------------------------------------------------

	private ErrorCodHolder possuidorCodigosErros;

	private boolean cacheHabilitada;
	
	private static final String BUSCA_PROD_PESO_VAR_EM_LOJAS = "BUSCA_PROD_PESO_VAR_EM_LOJAS";
	
	private static final String TEMP_CONSULTA_PRODUTO_LOJA = "TEMP_CONSULTA_PRODUTO_LOJA";

	private static final String TEMP_MULTEMBALAG = "TEMP_MULTEMBALAG";
	

	/**
	 * Builds the base repository for the given logical and physical database, then an
	 * ErrorCodHolder for the physical one. trataExcecaoInclusao and trataExcecaoAltExc use that
	 * holder to turn numeric SQL error codes into constant names. A failure while building the
	 * holder surfaces as ExcecaoErroCAD. The FK-name map is filled last, so every write method can
	 * rely on it being complete once construction returns.
	 */
	public RepositorioProdutoRelacional(String idfBancoLogico,String idfBancoFisico)
	throws ExcecaoErroCAD
	{
		super(idfBancoLogico,idfBancoFisico);
		try
		{
			this.possuidorCodigosErros = new ErrorCodHolder(idfBancoFisico);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		inicializaHashCodErrros();
	}

	/**
	 * Updates an existing product and its related rows in a fixed order. A null argument is
	 * rejected with ExcecaoErroCAD before any database work. Otherwise a connection is taken and
	 * validaProduto runs the validation procedure and rewrites numbers and the code inside
	 * dadoProd. The update procedure then runs. Only when it reports a blank return code and at
	 * least one affected row are the five child collections maintained. A non-empty return code
	 * becomes an exception through trataExcecaoAltExc; zero affected rows becomes
	 * ExcecaoObjetoInexistente.
	 */
	public void atualiza(DadosProdutoEP dadoProd)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		if(dadoProd != null)
		{
			// Pega uma conexão do AcopladorAPIRelacional com tratamento de exceptions
			Connection con = null;
			try
			{
				con = this.getAcopladorAPIRel().getMyConnection(7,this.getIdfBancoFisico(),this.getIdfBancoLogico());
			}
			catch (ExcecaoLocal e)
			{
				throw new ExcecaoErroCAD(e);
			}

			// Valida o dado para alteração
			DadosProdutoEP dadoProdVal = this.validaProduto(dadoProd,false,con);


			CallableStatement csInc  = null; // CallableStatement para alterar no banco
			String
			retorno   = "",
			msgRet	  = "";
			int	linhasAfetadas = 0,
			codErro   = 0;


			// For the update template, preparaStmtProduto takes inputs 1 to 36 and registers
			// outputs 37 to 40. Those outputs are read here as return code, message, database
			// error number and affected-row count. Validation, update and every child helper below
			// share the same connection object.
			try
			{
				// prepara o CallableStatement para alteração
				csInc = preparaStmtProduto(dadoProdVal,RepositorioProdutoRelacional.TEMP_ALT_PROD,true,con);
				//executa a consulta
				csInc.execute();
				// Transfere da CallableStatement as varáveis de resposta
				retorno  = (String) csInc.getString(37);//37
				msgRet	 = (String) csInc.getString(38);//38
				codErro  = csInc.getInt(39);//39
				linhasAfetadas = csInc.getInt(40);//40

				// caso algum rowCount seja alterado, deve-se avaliar as finalidades das sp's relativas
				// código de erro e, dessa foram, manter os cases do método trataExcecaoAltExc
				if((retorno != null) && !(retorno.trim().equals("")))
					// se houve exceção, trata-se de acordo com o código
					this.trataExcecaoAltExc(codErro,retorno,msgRet);

				// Em sendo false o retorno da sp, verifica se a atualização foi bem sucedida ou não
				else
				{
					// Atualização válida
					if(linhasAfetadas > 0)
					{
						//Mantém as informações das lojas do produto
						try
						{
							// Instancia o código do produto para a tabela relacionada
							String codProd = dadoProd.getNscu().getValor().getCodigo();

							// codProd is read from dadoProd, which is the same object
							// validaProduto returned. It therefore already holds the code produced
							// by the validation procedure. The child tables are then handled in
							// order: fiscal categories, store data, multiple packings, delivery
							// types and assemblers. A failure in one leaves the later ones
							// untouched.
							CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional.atualiza(").append(codProd).append(")").toString());

							// Manutenção das categorias fiscais associadas ao produto

							this.mantemCategoriasFiscais(codProd,dadoProd.getCategoriasFiscais(),con);



							// Manutenção dos produtos de loja
							this.mantemProdutoLoja(codProd,dadoProd.getConjuntoInfProdDepLoja(),con);

							this.mantemMultiplaEmbalagem(codProd, dadoProd.getMultiplasEmbalagens(),con);

							this.mantemTipoEntrega(codProd,dadoProd.getTiposEntrega(),con);

							// Manutenção das montadoras disponíveis para o produto
							this.mantemMontadoras(codProd,dadoProd.getMontadoras(),con);


						}
						catch(ExcecaoObjetoJaExistente e)
						{
							// The child helpers report a duplicate key as
							// ExcecaoObjetoJaExistente, which atualiza does not declare. It is
							// wrapped in ExcecaoErroCAD so the caller sees a generic persistence
							// error.
							throw new ExcecaoErroCAD(e);
						}

					}
					// Alteração inválida
					else
						throw new ExcecaoObjetoInexistente();

				}

			}
			catch (ExcecaoErroCAD e)
			{
				throw e;
			}

			catch (SQLException e)
			{
				// The translator receives the FK-name map from inicializaHashCodErrros, so it can
				// match a violated constraint name to one of the application error codes listed
				// there.
				this.getTratadorErrosSql().levantaExcecaoMapeada("",e,this.mapNomesFksIncl_CodErro);
			}
			finally
			{
				// Runs on every path, including after trataExcecaoAltExc or the child helpers have
				// thrown, so the update call is never left open.
				this.closeStatement(csInc);
			}

		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for dadoProd"));

	}

	/**
	 * Atualiza o objeto do tipo DadoProdutoLoja com a informação da margem teórica
	 * @param dadoProd O objeto DadoProdutoLoja a ser atualizado
	 * @param cs CallableStatement
	 * @return O objeto DadoProdutoLoja com a margem teórica atualizada
	 */
	private DadosInfProdDepLoja atualizaDadoProdLoja(DadosInfProdDepLoja dadoProd,CallableStatement cs)
	throws SQLException
	{
		// Output 7 is the margin that preparaStmtProdutoLoja registers as NUMERIC with scale 2 for
		// the validation template. The value goes through its string form into a CSIBigDecimal and
		// replaces the margin in the same DTO. As a result, the insert or update call that
		// mantemProdutoLoja makes next sends the value validation handed back.
		BigDecimal margemTeoricaBd = cs.getBigDecimal(7);
		CSIBigDecimal margemTeorica = new CSIBigDecimal(margemTeoricaBd.toString());
		DadoCSIBigDecimal dadoMt = new DadoCSIBigDecimal();
		dadoMt.setValor(margemTeorica);
		dadoProd.setMargemTeorica(dadoMt);
		return dadoProd;
	}

	/**
	 * Loads one complete product by internal code. Only the first row decides whether the product
	 * exists. montaDadosBasicos then reads that row and every following row with the same Cod_Prod
	 * to collect store data and packings. Fiscal category links are not loaded here, unlike in
	 * buscaPorCodAutomacao. No row gives ExcecaoObjetoInexistente; a null key gives
	 * ExcecaoErroCAD.
	 */
	public ProdutoEP busca(CodGeral chave)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{

		if(chave != null)
		{
			PreparedStatement ps = null;
			String comando = null;
			ResultSet rs = null;
			// The auto-begin flag is captured before any work. In the finally block it is handed,
			// together with consOK, to procAutoBeginBusca on every exit path. consOK is set to
			// true only after a product has been built.
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = false;
			Connection con = null;
			ProdutoEP prod = null;
			try
			{
				con = stmtAutoBegin.getConnection();
				comando = GerenciadorTemplateStatement.getTemplate(RepositorioProdutoRelacional.TEMP_BUSCA_PROD);
				ps = con.prepareStatement(comando);
				ps.setString(1,chave.getCodigo());
				rs = ps.executeQuery();
				if(rs.next())
				{
					prod = new ProdutoEP();
					prod = montaDadosBasicos(prod,rs,con);
					consOK = true;
				}
				else
					consOK = false;
			}
			catch(ExcecaoObjetoInexistente e)
			{
				// A template that cannot be found comes out of getTemplate as
				// ExcecaoObjetoInexistente. It is wrapped here so callers do not confuse a
				// configuration problem with a missing product.
				throw new ExcecaoErroCAD(e);
			}

			catch (SQLException e)
			{
				// If the translator returns instead of throwing, consOK stays false, and after the
				// finally block the method ends with ExcecaoObjetoInexistente.
				this.getTratadorErrosSql().levantaExcecaoMapeada("",e);
			}
			catch(ExcecaoErroCAD e)
			{
				throw e;
			}
			finally
			{
				this.closeResultSet(rs);
				this.closeStatement(ps);
				this.procAutoBeginBusca(autoBegin,consOK);
			}

			if(consOK)
				return prod;
			else
				throw new ExcecaoObjetoInexistente();
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for chave"));
	}

	/**
	 * Answers whether a product with this internal code exists, by reading the count in the first
	 * column of TEMP_CONS_PROD. A result without rows counts as absent. consOK is set in both
	 * branches, so procAutoBeginBusca sees a completed query even when the answer is false. A SQL
	 * error that the translator does not rethrow also yields false.
	 */
	public boolean consulta(CodGeral chave)
	throws ExcecaoErroCAD
	{

		if(chave != null)
		{
			PreparedStatement ps = null;
			String comando = null;
			ResultSet rs = null;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = false;
			Connection con = null;
			try
			{
				con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate(RepositorioProdutoRelacional.TEMP_CONS_PROD);
				ps = con.prepareStatement(comando);
				ps.setString(1,chave.getCodigo());
				rs = ps.executeQuery();
				if(rs.next())
				{
					int res = rs.getInt(1);
					consOK = true;
					// Returning from inside the try block still runs the finally block, so the
					// result set, the statement and the auto-begin handling are closed after the
					// count has been read.
					return (res > 0);
				}
				else
				{
					consOK = true;
					return false;
				}
			}
			catch(ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoErroCAD(e);
			}
			catch(SQLException e)
			{
				this.getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
				return(false);
			}
			catch(Exception e)
			{
			    throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
			}
			finally
			{
				this.closeResultSet(rs);
				this.closeStatement(ps);
				this.procAutoBeginBusca(autoBegin,consOK);
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for chave"));
	}

	/**
	 * Same count check as consulta, but with two parameters: the automation code at 1 and the
	 * internal code at 2. The method returns true only when the count for that pair is above zero.
	 * Both arguments must be non-null, otherwise ExcecaoParametroInvalido is thrown inside
	 * ExcecaoErroCAD.
	 */
	public boolean consultaPorCodAutomacaoNscu(CodAutomacao codigoAutomacao,CodGeral nscu)
	throws ExcecaoErroCAD
	{
		if(codigoAutomacao != null && nscu != null)
		{
			PreparedStatement ps = null;
			String comando = null;
			ResultSet rs = null;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = false;
			Connection con = null;
			try
			{
				con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate(RepositorioProdutoRelacional.TEMP_CONS_PROD_POR_COD_AUT_EAN);
				ps = con.prepareStatement(comando);
				ps.setString(1,codigoAutomacao.getCodigo());
				ps.setString(2,nscu.getCodigo());
				rs = ps.executeQuery();
				if(rs.next())
				{
					int res = rs.getInt(1);
					consOK = true;
					return (res > 0);
				}
				else
				{
					consOK = true;
					return false;
				}
			}
			catch(ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoErroCAD(e);
			}
			catch(SQLException e)
			{
				this.getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
				return(false);
			}
			catch(Exception e)
			{
			    throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
			}
			finally
			{
				this.closeResultSet(rs);
				this.closeStatement(ps);
				this.procAutoBeginBusca(autoBegin,consOK);
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for codigoAutomacao or nscu"));

	}

	/**
	 * Deletes a product through the delete procedure. Input 1 is the internal code; outputs 2 to 5
	 * are return code, message, database error number and affected rows. A non-empty return code
	 * goes to trataExcecaoAltExc, which always throws. A blank code with zero rows means the
	 * product was not there. SQL errors are wrapped directly in ExcecaoErroCAD, without the
	 * constraint-name translation that the other writes use.
	 */
	public void exclui(CodGeral chave)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		if(chave != null)
		{
			Connection con = null;
			try { con = this.getAcopladorAPIRel().getMyConnection(7,this.getIdfBancoFisico(),this.getIdfBancoLogico()); }
			catch (ExcecaoLocal e) { throw new ExcecaoErroCAD(e); }

			CallableStatement csExc = null; // CallableStatement para excluir no banco
			String
			retorno  ="",
			msgRet = "";
			int	linhasAfetadas = 0,
			codErro  = 0;

			String comando = null;
			try
			{
				// The template is resolved before the call is prepared. A missing template
				// therefore ends the method as ExcecaoErroCAD before anything is sent to the
				// database.
				comando = GerenciadorTemplateStatement.getTemplate(RepositorioProdutoRelacional.TEMP_EXC_PROD);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoErroCAD(e);
			}

			try
			{
				csExc = con.prepareCall(comando);

				csExc.registerOutParameter(2,Types.VARCHAR);//2
				csExc.registerOutParameter(3,Types.VARCHAR); //3;
				csExc.registerOutParameter(4,Types.INTEGER); //4;
				csExc.registerOutParameter(5,Types.INTEGER); //5;


				csExc.setString(1,chave.getCodigo());
				csExc.execute();

	            retorno = (String) csExc.getString(2); //2
	            msgRet = (String) csExc.getString(3);//3
	            codErro = csExc.getInt(4); //4
	            linhasAfetadas = csExc.getInt(5); //5

	            if(!retorno.trim().equals(""))
					this.trataExcecaoAltExc(codErro,retorno,msgRet);
	            else if(linhasAfetadas <= 0)
	            	throw new ExcecaoObjetoInexistente();
			}
			catch (SQLException e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
			}
			finally
			{
				if(csExc != null)
				{
					try { csExc.close(); }
					catch(Exception e) { }
				}
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for chave in exclui() produto"));
	}

	/**
	 * Returns the total number of products from the first column of TEMP_CONS_QTD_PROD. An empty
	 * result counts as 0. The count is read as an int and widened to long on return. A SQL error
	 * the translator does not rethrow also returns 0.
	 */
	public long getTamanho()
	throws ExcecaoErroCAD
	{
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		Connection con = null;
		int res = 0;
		try
		{
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate(RepositorioProdutoRelacional.TEMP_CONS_QTD_PROD);
			ps = con.prepareStatement(comando);
			rs = ps.executeQuery();
			if(rs.next())
			{
				res = rs.getInt(1);
				consOK = true;
			}
			else
			{
				consOK = true;
				res = 0;
			}
		}
		catch(ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(SQLException e)
		{
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
		}
		catch(Exception e)
		{
		    throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally
		{
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin,consOK);
		}
		return res;
	}


	private static final String FUNC_GERAR_ARQUIVOS_PAF_CARREGANDO_MERC_SERVI = "FUNC_GERAR_ARQUIVOS_PAF_CARREGANDO_MERC_SERVI";

	private static final String BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO = "BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO";

	private static final String PROC_SP_GERA_TMP_E3 = "SP_GERA_TMP_ECF_E3";

	private static final String TEMPLATE_BUSCA_TMP_ECF_E3 = "BUSCA_TMP_ECF_E3";

	private static final String FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE = "FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE";

	private static final String TEMP_BUSCA_POR_DAV_DETALHE_LOG = "TEMP_BUSCA_POR_DAV_DETALHE_LOG";

	private final String CONSULTA_PRODUTOS_ESTOQUE_DESCRICAO = "CONSULTA_PRODUTOS_ESTOQUE_DESCRICAO";

	private final int FETCH_SIZE = 1000;

	private static final String PERCENTUAL_IMPOSTO_FEDERAL = "PERCENTUAL_IMPOSTO_FEDERAL";

	private static final String PERCENTUAL_IMPOSTO_ESTADUAL = "PERCENTUAL_IMPOSTO_ESTADUAL";

	private static final String PERCENTUAL_IMPOSTO_MUNICIPAL = "PERCENTUAL_IMPOSTO_MUNICIPAL";

	private static final String CFOP = "Codigo_Cfop_Produto";

	private static final String CST_PIS = "CST_PIS";

	private static final String CST_COFINS = "CST_COFINS";

	private static final String FLAG_KIT = "SN_FLG_KIT";

	private static final String COD_CEST = "COD_CEST";

	private static final String IND_CONTROLADO_VIA_IDENT = "IND_CONTROLADO_VIA_IDENT";

	/**
	 * 
	 * Inclui um produto em um banco de dados relacional.
	 *
	 * @param dadoProd DadosProdutoEP
	 */
	public void inclui(DadosProdutoEP dadoProd) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		/* definindo obj para manter a conexão a ser utilizada em todos os procedimentos a serem
		 *   realizados.
		 */
		Connection con = null;

		/**
		 * DTO de produto valido
		 */
		DadosProdutoEP dadoProdVal;
		CallableStatement csInc;
		csInc = null;

		// Insert flow, parallel to atualiza. validaProduto runs first with eInclusao true, so the
		// validation call receives operation I, and it fills the product code from its output 1.
		// The insert procedure then runs, and its outputs 38 to 40 are read as return code,
		// message and error number. Only when the return code is blank are the five child
		// collections written, each keyed by the code the validation produced.
		if (dadoProd != null) {
			/* obtendo conexão relacional para realização destas operações */
			try {
				con = this.getAcopladorAPIRel().getMyConnection(
					7,
					this.getIdfBancoFisico(),
					this.getIdfBancoLogico());
			} catch (Exception e) {
				// gera uma excecao conhecida
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("Erro ao obter conexão JDBC", e));
			}
			/* invocando método interno para validar a requisição como um todo (pois há campos obrigatórios, compostos, etc):
			 * se uma excecao for levantada, ela deve ser propagada ao Servidor Quem Chamou...
			 * (pode ser ExcecaoDadoInvalido ou ExcecaoErroCAD, por exemplo)
			 */
			dadoProdVal = this.validaProduto(dadoProd, true, con);

			/*** COMEÇA AQUI A INTERAÇÃO COM BANCO DE DADOS oO! ***/
			String codRet = "";
			String msgRet = "";
			int codErro = 0;

			/* obtendo Statement padrão específico para invocar a operação de Inclusão... */
			try {
				// The insert template has its status outputs one position later than the update
				// template (38 onward instead of 37 onward). This is because its inputs run to 37:
				// the insert layout carries the creation user and date plus a fixed 0 before the
				// nutrition text.
				csInc = preparaStmtProduto(dadoProdVal, "TEMP_INC_PROD", true, con);
				csInc.execute();
				codRet = csInc.getString(38);
				msgRet = csInc.getString(39);
				codErro = csInc.getInt(40);
				// trataExcecaoInclusao turns a primary-key violation into
				// ExcecaoObjetoJaExistente, which inclui declares. A product that already exists
				// therefore reaches the caller as that type; every other error arrives as
				// ExcecaoErroCAD.
				if (!codRet.trim().equals("")) {
					/* analise do código para levantamento de exceção apropriada */
					this.trataExcecaoInclusao(codErro, codRet, msgRet);
				} else {

					String codProd = dadoProdVal.getNscu().getValor().getCodigo();
					try {
						mantemCategoriasFiscais(codProd, dadoProd.getCategoriasFiscais(), con);
						mantemProdutoLoja(codProd, dadoProd.getConjuntoInfProdDepLoja(), con);
						mantemMultiplaEmbalagem(codProd, dadoProd.getMultiplasEmbalagens(), con);
						mantemTipoEntrega(codProd, dadoProd.getTiposEntrega(), con);
						mantemMontadoras(codProd,dadoProd.getMontadoras(),con);

					} catch (ExcecaoObjetoJaExistente e) {
						// A duplicate inside a child table is not the same as the product being a
						// duplicate, so it is wrapped as ExcecaoErroCAD instead of being passed on
						// as ExcecaoObjetoJaExistente.
						throw new ExcecaoErroCAD(e);
					}

				}
			} catch (ExcecaoErroCAD e) {
				throw (e);
			} catch (SQLException e) {
				e.printStackTrace();
				String msgLog = "RepositorioProdutoRelacional::inclui() - ";
				CSIDebug.println(msgLog + "e.getErrorCode(): " + e.getErrorCode());
				CSIDebug.println(msgLog + "e.getMessage(): " + e.getMessage());
				this.getTratadorErrosSql().
					levantaExcecaoEmInclusao("", e, mapNomesFksIncl_CodErro);
			} finally {
				this.closeStatement(csInc);			
			}
		} else {
			throw new ExcecaoErroCAD(
					new ExcecaoLocal("Null value for dadoProd"));
		}
	}

   /**
	* Responsavel pela manutencacao da tabela de relacionamento entre produto e as categorias de impostos do produto
	* @param codProduto
	* @param listaCats
	* @param con
	* @throws ExcecaoErroCAD
	* @throws ExcecaoObjetoJaExistente
	*/
	private void mantemCategoriasFiscais(String codProduto, DadoVetor listaCats, Connection con)
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {

		// Applies the requested changes to the product–fiscal-category links one entry at a time.
		// Each DadoOpcaoVetor carries a category code and an operation. inclusao calls the insert
		// template, exclusao calls the delete template, and alteracao calls delete and then insert
		// with the same code; any other operation text does nothing. Both templates use the layout
		// filled by preencheCallCatFisc. A non-empty output 3 stops the loop through
		// trataExcecaoInclusao, which always throws. A null list or null inner vector means there
		// is nothing to change.
		if ((listaCats == null) || (listaCats.getValor() == null)) {
			return;
		}
		String codRet;
		String msgRet;
		int codErro;
		int i;

		String templateInc, templateDel;

		CallableStatement cs1, cs2;
		DadoOpcaoVetor opcao;
		String codCat;

		codRet = msgRet = "";
		codErro = 0;

		// Every prepared call is collected here so the finally block can close all of them,
		// including those from earlier iterations, whatever exception ends the loop.
		Vector comandos = new Vector();
		try {
			Vector listaVec = listaCats.getValor();
			templateInc = templateDel = null;
			try {
				templateInc =
					GerenciadorTemplateStatement.getTemplate("TEMP_INC_PROD_CAT_FISC");
				templateDel =
					GerenciadorTemplateStatement.getTemplate("TEMP_EXC_PROD_CAT_FISC");
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoErroCAD(e);
			}
			for (i = 0; i < listaVec.size(); i++) {
				// Both calls are reset for each entry, so an unrecognised operation leaves them
				// null and no call runs for that entry.
				cs1 = cs2 = null;
				opcao = (DadoOpcaoVetor) listaVec.elementAt(i);
				codCat = opcao.getCodigo();
				if (opcao.getTipoOperacao().equals("inclusao")) {
					cs1 = con.prepareCall(templateInc);
					comandos.addElement(cs1);
				} else if (opcao.getTipoOperacao().equals("alteracao")) {
					cs1 = con.prepareCall(templateDel);
					comandos.addElement(cs1);
					cs2 = con.prepareCall(templateInc);
					comandos.addElement(cs2);
				} else if (opcao.getTipoOperacao().equals("exclusao")) {
					cs1 = con.prepareCall(templateDel);
					comandos.addElement(cs1);
				}
				if (cs1 != null) {
					//Seta o produto/categoria de inclusao / exlusao
					preencheCallCatFisc(cs1, codProduto, codCat);
					cs1.execute();
					codRet = cs1.getString(3);
					msgRet = cs1.getString(4);
					codErro = cs1.getInt(5);
					if (!codRet.trim().equals(""))
						trataExcecaoInclusao(codErro, codRet, msgRet);
				}

				if (cs2 != null) {
					// Seta o produto/categoria de inclusao
					preencheCallCatFisc(cs2, codProduto, codCat);
					cs2.execute();
					codRet = cs2.getString(3);
					msgRet = cs2.getString(4);
					codErro = cs2.getInt(5);
					if (!codRet.trim().equals(""))
						trataExcecaoInclusao(codErro, codRet, msgRet);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));

		}finally{
			for(int k = 0; k<comandos.size(); k++){
				try{
				((CallableStatement)comandos.elementAt(k)).close();
				}catch(Exception e){}
			}
		}
	}

	/**
	 * Metodo responsavel pela manutencao das multiplas embalagens do produto
	 */

   private void mantemMultiplaEmbalagem(String codProduto, DadoVetor listaProdMultEmbl,
   	Connection con) throws ExcecaoErroCAD, ExcecaoDadoInvalido,
  	ExcecaoObjetoJaExistente {

       // Maintains the product's multiple packings, keyed by the automation code without its check
       // digit (see tiraDVCodAut). The operations inclusao and alteracao are not taken as sent: a
       // TEMP_MULTEMBALAG count for the code and product decides, so an existing row is updated
       // and a missing one is inserted. Any other operation deletes. Each entry must carry a
       // DadoMultiplaEmbalagem and an automation code; otherwise ExcecaoDadoInvalido is thrown
       // before any call is made for that entry.
       CSIDebug.println("ReposptorioProdutoRelacional::mantemMultiplaEmbalagem()::INICIO, codProduto: " + codProduto);

	   if ((listaProdMultEmbl == null) ||
			(listaProdMultEmbl.getValor() == null)) {
			return;
	   }

	   Vector comandos = new Vector();
	   String codTemplate  = null;
	   String templateDel  = null;
	   String comando      = null;
	   String operacaoDadoVec = null;
	   String codAut       = null;
	   ResultSet rsConsMultEmbalag = null;
	   boolean existMultEmbal      = false;
	   PreparedStatement pstmtConsMultEmbalag = null;
	   try {
			Vector listaVec = listaProdMultEmbl.getValor();
			// One count statement is prepared before the loop and reused with clearParameters for
			// every entry. It is closed in the finally block separately from the calls collected
			// in comandos.
			pstmtConsMultEmbalag = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("TEMP_MULTEMBALAG"));


			for (int i = 0; i < listaVec.size(); i++) {
				CallableStatement cs1 = null;
                DadoOpcaoVetorMultiplaEmbalagem opcao = (DadoOpcaoVetorMultiplaEmbalagem)listaVec.elementAt(i);
                DadoMultiplaEmbalagem dadoMultEmb = opcao.getMultiplaEmbalagem();
				DadoCodAutomacao dadoCodAut = null;
				if(dadoMultEmb == null)
				{
					throw new ExcecaoDadoInvalido("Dado multipla embalagem nao preenchido");
				}
				dadoCodAut = dadoMultEmb.getCodigoAutomacao();
				if(dadoCodAut == null || dadoCodAut.getCodigo() == null)
				{
					throw new ExcecaoDadoInvalido("Codigo de automacao nao preenchido");
				}
				CSIDebug.println("RepProdRel::mantemMultiplaEmb::dadoCodAut.getCodigo(): " + dadoCodAut.getCodigo());
				// Example: a code sent as 12345678 or as 1234567-8 is stored and compared as
				// 1234567.
				codAut = tiraDVCodAut(dadoCodAut.getCodigo());
				CSIDebug.println("RepProdRel::mantemMultiplaEmb::codAut: " + codAut);
				operacaoDadoVec = opcao.getTipoOperacao();
				CSIDebug.println("RepProdRel::mantemMultiplaEmb::operacaoDadoVec: " + operacaoDadoVec);

				codTemplate  = null;


				if (operacaoDadoVec.equals("inclusao")){
					CSIDebug.println("RepProdRel::mantemMultiplaEmb::opcao.INCLUSAO: inclusao");
					codTemplate = "TEMP_INC_MULT_EMBL";
				}else if (operacaoDadoVec.equals("alteracao")){
					CSIDebug.println("RepProdRel::mantemMultiplaEmb::opcao.ALTERACAO: alteracao");
					codTemplate = "TEMP_ALT_MULT_EMBL";
		  		}else{
					codTemplate = "TEMP_EXC_MULT_EMBL";
		  		}

				// Example: an entry marked inclusao whose code already exists for this product
				// (count 1) is sent to TEMP_ALT_MULT_EMBL, and an entry marked alteracao with
				// count 0 is inserted. This makes repeated submissions of the same list safe to
				// replay.
				if(codTemplate.equals("TEMP_INC_MULT_EMBL") || codTemplate.equals("TEMP_ALT_MULT_EMBL") ){
					pstmtConsMultEmbalag.clearParameters();
					pstmtConsMultEmbalag.setString(1,codAut);
					pstmtConsMultEmbalag.setString(2,codProduto);
					rsConsMultEmbalag = pstmtConsMultEmbalag.executeQuery();
					// A count result without a row counts as not existing, so the entry is
					// inserted.
					existMultEmbal = rsConsMultEmbalag.next() ? rsConsMultEmbalag.getInt(1)>0:false ;
					codTemplate = existMultEmbal ? "TEMP_ALT_MULT_EMBL" : "TEMP_INC_MULT_EMBL";

					closeResultSet(rsConsMultEmbalag);
				}
			    CSIDebug.println("ReposptorioProdutoRelacional::mantemMultiplaEmbalagem()::" + "codTemplate: " + codTemplate);

				// Insert and update share one layout. Inputs are 1 product code, 2 automation code
				// without digit, 3 automation code type, 4 sale quantity and 5 packing unit.
				// Outputs 6 to 9 are return code, message, error number and row count.
				if(!codTemplate.equals("TEMP_EXC_MULT_EMBL")){
					comando = null;
					try{
						comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
					}catch(ExcecaoObjetoInexistente e){
						throw new ExcecaoErroCAD(e);
					}
					cs1 = con.prepareCall(comando);
					cs1.registerOutParameter(6, java.sql.Types.VARCHAR);
					cs1.registerOutParameter(7, java.sql.Types.VARCHAR);
					cs1.registerOutParameter(8, java.sql.Types.INTEGER);
					cs1.registerOutParameter(9, java.sql.Types.INTEGER);
					cs1.setString(1,codProduto);
					cs1.setString(2,codAut);

					cs1.setString(3,dadoCodAut.getTipo());
					DadosEmbalagemQuantidade dadosEmbQtd = dadoMultEmb.getEmbalagemVenda();
					// The quantity is sent with scale 3, rounded half-up: 2.5 goes as 2.500 and
					// 1.2345 as 1.235. When the packing, its quantity or that quantity's value is
					// missing, the quantity becomes 1.000. A missing unit becomes UN.
					if(dadosEmbQtd != null && dadosEmbQtd.getQuantidade() != null)
					{
						DadoCSIBigDecimal dadoQtd = dadosEmbQtd.getQuantidade();
						CSIBigDecimal qtd = null;
						if(dadoQtd != null && dadoQtd.getValor() != null)
						{
							qtd = dadoQtd.getValor();
							qtd = qtd.setScale(3, java.math.BigDecimal.ROUND_HALF_UP);
						}
						else
						{
							qtd = new CSIBigDecimal("1.000");
						}
						BigDecimal qtdBd = new BigDecimal(qtd.toString());
						cs1.setBigDecimal(4,  qtdBd);

						DadoString codUnidEmb = dadosEmbQtd.getUnidade();
						if(codUnidEmb != null && codUnidEmb.getValor() != null)
						{
							cs1.setString(5,codUnidEmb.getValor());
						}
						else
						{
							cs1.setString(5,"UN");
						}
					}
					else
					{
						BigDecimal qtdBd = new BigDecimal("1.000");
						cs1.setBigDecimal(4, qtdBd);
						cs1.setString(5,"UN");
					}
					comandos.addElement(cs1);
					cs1.execute();
					String codRet1 = cs1.getString(6);
					String msg = cs1.getString(7);
					int codErro = cs1.getInt(8);

					// A null return code counts as success here, the same as a blank one.
					if(codRet1 != null && (! codRet1.trim().equals("")))
					{
						trataExcecaoInclusao(codErro, codRet1, msg);
					}

				}else{
					// Delete takes only the product code and the automation code, with outputs 3
					// to 6. The affected-row count is logged; a zero count is not treated as an
					// error.
					templateDel = null;
					try{
						templateDel =
							GerenciadorTemplateStatement.getTemplate(codTemplate);
					}catch(ExcecaoObjetoInexistente e){
						throw new ExcecaoErroCAD(e);
					}
					cs1 = con.prepareCall(templateDel);
					cs1.registerOutParameter(3, java.sql.Types.VARCHAR);
					cs1.registerOutParameter(4, java.sql.Types.VARCHAR);
					cs1.registerOutParameter(5, java.sql.Types.INTEGER);
					cs1.registerOutParameter(6, java.sql.Types.INTEGER);
					CSIDebug.println("RepProdRel::mantemMultiplaEmb::codProduto: " + codProduto);
					cs1.setString(1, codProduto);
					CSIDebug.println("RepProdRel::mantemMultiplaEmb::codAut: " + codAut);
					cs1.setString(2, codAut);

					comandos.addElement(cs1);

					cs1.execute();
					String codRet1 = cs1.getString(3);
					String msg = cs1.getString(4);
					int codErro = cs1.getInt(5);
					int linhasAfetadas = cs1.getInt(6);
					CSIDebug.println("RepProdRel::mantemMultiplaEmb::linhasAfetadas: " + linhasAfetadas);
					if (codRet1 != null &&!codRet1.trim().equals("")){
						trataExcecaoInclusao(codErro, codRet1, msg);
					}

				}
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {

			// A violation of index IX_MULTIPLA_EMBL_02 is recognised by its name in the exception
			// message and reported as invalid data with code PR58. This is the same code the FK
			// map assigns to PK_MULTIPLA_EMBALAGEM. Other SQL errors go to the insert translator.
			// An ExcecaoObjetoJaExistente from the translator is dropped here, so the method
			// returns normally without processing the remaining entries.
			if (e.getMessage().indexOf("IX_MULTIPLA_EMBL_02") > -1)
			{
                throw new ExcecaoDadoInvalido("PR58");
            }
			else
			{
                try
				{
                    this.getTratadorErrosSql().levantaExcecaoEmInclusao("", e, mapNomesFksIncl_CodErro);
                }
				catch (ExcecaoObjetoJaExistente e1)
				{
					// objeto ja existente e ignorado
                }
            }
		} finally {
			closeStatement(pstmtConsMultEmbalag);
			for(int k = 0; k<comandos.size(); k++){
				try{
					((CallableStatement)comandos.elementAt(k)).close();
				}catch(Exception e){}
			}
		}
	}

	 /**
	 * Metodo responsavel pela manutencacao da tabela de relacionamento entre produtoe loja
	 * @param codProduto
	 * @param listaProdLoja
	 * @param con
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoObjetoJaExistente
	 */
	 private void mantemProdutoLoja(
				String codProduto,
				DadoVetor listaProdLoja,
				Connection con)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

			   // Maintains the per-store product data: label types, margin, situation date and
			   // four prices. Each entry needs a store code whose getAltera is true. As with
			   // packings, inclusao and alteracao are resolved by a TEMP_CONSULTA_PRODUTO_LOJA
			   // count on product and store, giving update when the row exists and insert when it
			   // does not; any other operation deletes. Inserts and updates make two calls with
			   // the same data: first the store validation template, then the chosen operation.
			   if ((listaProdLoja == null) ||
			        (listaProdLoja.getValor() == null)) {
				    return;
		       }

			   String codTemplate = null;
			   String templateDel = null;
			   String operacaoDadoVec = null;
			   String codRet          = null;
			   Vector comandos = new Vector();
			   String codLoja = null;
			   boolean existRelProdLoja = false;
			   PreparedStatement pstmtConsProdLoja = null;
			   ResultSet rsConsProdLoja = null;
			   try {
					Vector listaVec = listaProdLoja.getValor();
					// The existence query is prepared once and reused for every store entry. Only
					// its result set is closed inside the loop; the statement itself is closed in
					// finally.
					pstmtConsProdLoja = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("TEMP_CONSULTA_PRODUTO_LOJA"));
					for (int i = 0; i < listaVec.size(); i++) {
						CallableStatement cs1 = null;
						CallableStatement cs2 = null;
                        DadoOpcaoVetorInfProdDepLoja opcao = (DadoOpcaoVetorInfProdDepLoja)listaVec.elementAt(i);
                        DadosInfProdDepLoja dadoProdLoja = opcao.getInfProdDepLoja();
						DadoString dadoCodLoja = dadoProdLoja.getCodigoLoja();
						// The store code is part of every call's key, so a missing code, or a
						// DadoString with getAltera false, rejects the whole list at this entry.
						if(dadoCodLoja == null || ! dadoCodLoja.getAltera())
						{
							throw new ExcecaoDadoInvalido("Codigo da loja nao preenchido");
						}
						codLoja = dadoCodLoja.getValor();
						CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::codLoja: " + codLoja);
						operacaoDadoVec = opcao.getTipoOperacao();
						CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao: " + opcao);

						codTemplate  = null;


						if (operacaoDadoVec.equals("inclusao")){
							CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao.INCLUSAO");
							codTemplate = "TEMP_INC_PROD_LOJA";
						}else if (operacaoDadoVec.equals("alteracao")){
								CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao.ALTERACAO");
								codTemplate = "TEMP_ALT_PROD_LOJA";
			  		}else{
			  			CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao.TEMP_EXC_PROD_LOJA");
								codTemplate = "TEMP_EXC_PROD_LOJA";
			  		}

						if(codTemplate.equals("TEMP_INC_PROD_LOJA") || codTemplate.equals("TEMP_ALT_PROD_LOJA") ){
							pstmtConsProdLoja.clearParameters();
							pstmtConsProdLoja.setString(1,codProduto);
							pstmtConsProdLoja.setString(2,codLoja);
							rsConsProdLoja = pstmtConsProdLoja.executeQuery();
							// Example: an entry marked inclusao for a store where the product
							// already has a row (count 1) becomes TEMP_ALT_PROD_LOJA. An entry
							// marked alteracao for a store without a row becomes
							// TEMP_INC_PROD_LOJA.
							existRelProdLoja = rsConsProdLoja.next() ? rsConsProdLoja.getInt(1)>0:false ;
							codTemplate = existRelProdLoja ? "TEMP_ALT_PROD_LOJA" : "TEMP_INC_PROD_LOJA";

							closeResultSet(rsConsProdLoja);
						}
					    CSIDebug.println("ReposptorioProdutoRelacional::mantemProdutoLoja()::" +
					    "codTemplate: " + codTemplate);

						// Validation returns its message in output 31. A non-empty message becomes
						// ExcecaoDadoInvalido with that message as the code, and nothing is
						// written for this store.
						if(!codTemplate.equals("TEMP_EXC_PROD_LOJA")){
							// obtendo Statement padrão para invocar a validacao
							cs1 = preparaStmtProdutoLoja(codProduto, codLoja, dadoProdLoja, "TEMP_VAL_PROD_LOJA", con);
							comandos.addElement(cs1);
							cs1.execute();
							codRet = cs1.getString(31);
							if(codRet != null && ! codRet.trim().equals(""))
							{
								throw new ExcecaoDadoInvalido(codRet);
							}

							// The margin that validation returns in output 7 replaces the one in
							// dadoProdLoja before the second call, so the operation sends the
							// validated margin rather than the caller's value.
							dadoProdLoja = atualizaDadoProdLoja(dadoProdLoja, cs1);

							// obtendo Statement padrão para invocar a operacao
							cs2 = preparaStmtProdutoLoja(codProduto, codLoja, dadoProdLoja, codTemplate, con);
							comandos.addElement(cs2);
							cs2.execute();
							// The operation's outputs 31, 32 and 33 are read as return code,
							// message and database error number. A non-empty return code ends the
							// loop through trataExcecaoInclusao.
							String codRet1 = cs2.getString(31);
							String msg = cs2.getString(32);
							int codErro = cs2.getInt(33);

							if(codRet1 != null && ! codRet1.trim().equals(""))
							{
								trataExcecaoInclusao(codErro, codRet1, msg);
							}
						}else{
							// Delete passes the product, the fixed company code 00001 and the
							// store as inputs 1 to 3, with outputs 4 to 7 for status, message,
							// error number and row count.
							templateDel = null;
							try{
								templateDel =
									GerenciadorTemplateStatement.getTemplate(codTemplate);
							}catch(ExcecaoObjetoInexistente e){
								throw new ExcecaoErroCAD(e);
							}
							cs1 = con.prepareCall(templateDel);
							cs1.registerOutParameter(4, java.sql.Types.VARCHAR);
							cs1.registerOutParameter(5, java.sql.Types.VARCHAR);
							cs1.registerOutParameter(6, java.sql.Types.INTEGER);
							cs1.registerOutParameter(7, java.sql.Types.INTEGER);
							cs1.setString(1, codProduto);
							cs1.setString(2, "00001");
							cs1.setString(3, codLoja);

							comandos.addElement(cs1);

							cs1.execute();
							String codRet1 = cs1.getString(4);
							String msg = cs1.getString(5);
							int codErro = cs1.getInt(6);

							if (codRet1 != null &&
								!codRet1.trim().equals("")) {
								this.trataExcecaoInclusao(codErro, codRet1, msg);
							}

						}
					}
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoErroCAD(e);
				} catch (SQLException e) {
					// As in mantemMultiplaEmbalagem, a duplicate reported by the translator is
					// dropped, and the method returns without handling the remaining stores.
					try
					{
					   this.getTratadorErrosSql().levantaExcecaoEmInclusao("", e, this.mapNomesFksIncl_CodErro);
					}
					catch (ExcecaoObjetoJaExistente e1) {
						// objeto ja existente e ignorado
                    }
				}finally{
					closeStatement(pstmtConsProdLoja);
					for(int k = 0; k<comandos.size(); k++){
						try{
							((CallableStatement)comandos.elementAt(k)).close();
						}catch(Exception e){}
					}
				}
		}

	/**
	 * Replaces the product's delivery types as a whole. First every existing link for the product
	 * is deleted with TEMP_EXCLUI_TIPOS_ENTREGA_PROD. Then one insert call runs per list entry,
	 * whatever operation each DadoOpcaoVetor carries. An empty vector therefore clears all
	 * delivery types, while a null list or null vector leaves them untouched. A single insert call
	 * is reused for all entries, with clearParameters before each fill.
	 */
	private void mantemTipoEntrega(String codProduto, DadoVetor listaTpEntr,
									Connection con) throws ExcecaoErroCAD,
									ExcecaoObjetoJaExistente {
		if (listaTpEntr == null || listaTpEntr.getValor() == null) {
			return;
		}					
	
		String retorno="";
		String msgRet="";
		int codErro=0;
		PreparedStatement pstmtExclTiposEntrega = null;
		CallableStatement cs1=null;
		
		try {			
			Vector listaVec=listaTpEntr.getValor();
			String templateInc=GerenciadorTemplateStatement.getTemplate("TEMP_INC_PROD_TP_ENT");
			
			pstmtExclTiposEntrega = con.prepareStatement(getTemplate("TEMP_EXCLUI_TIPOS_ENTREGA_PROD"));
			pstmtExclTiposEntrega.setString(1, codProduto);
			pstmtExclTiposEntrega.executeUpdate();
			
			cs1=con.prepareCall(templateInc);
			
			for(int i=0;i<listaVec.size();i++){
			    cs1.clearParameters();
				DadoOpcaoVetor opcao = (DadoOpcaoVetor) listaVec.elementAt(i);
				String codTpEntr=opcao.getCodigo();
			    
			    preencheCallTpEntr(cs1, codProduto, codTpEntr);
		        
				cs1.execute();
	        
				retorno  = cs1.getString(3);
		    	msgRet   = cs1.getString(4);

				codErro = cs1.getInt(5);
		    	// A non-empty return code ends the loop through trataExcecaoInclusao. This method
		    	// does not undo the delete or the inserts that already ran.
		    	if (!retorno.trim().equals("")) {
					trataExcecaoInclusao(codErro, retorno, msgRet);
				}
							
			}
		} catch (SQLException e){
			getTratadorErrosSql().levantaExcecaoMapeada("", e, mapNomesFksIncl_CodErro); 
	    } catch (ExcecaoLocal e) {
			throw (new ExcecaoErroCAD(e));	    	
	    } finally {
	    	closeStatement(pstmtExclTiposEntrega);
	    	closeStatement(cs1);
	    }
	    
	}

	/**
	 * Fills the product's ConjuntoCategoriaFiscal from TEMP_BUSCA_PROD_CAT_FISC, one row per
	 * linked category with code, tax type and percentage. The type text picks the class: COFINS,
	 * IPMF and PIS are built with a PercentualImposto; ICMS, IPI and ISS with the code only.
	 * Because percentual is declared outside the loop, a row whose percentage is null reuses the
	 * previous row's value, or zero on the first row. Any other type text passes null to inclui.
	 */
	private void montaRelProdCatFisc(ProdutoEP produtoEP, Connection con) 
										throws SQLException, ExcecaoErroCAD {
		PreparedStatement ps = null;
		
		String comando = null;
		
		ResultSet rs = null;
		
		String codigo = null;
		String tipo = null;
		CSIBigDecimal percentual = CSIBigDecimal.getZero();
		ConjuntoCategoriaFiscal conjCatFisc = new ConjuntoCategoriaFiscal();
		
		try {
			
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PROD_CAT_FISC");
			
			ps = con.prepareStatement(comando);
			
			ps.setString(1, produtoEP.getNscu().getCodigo());
			rs = ps.executeQuery();
			
			while (rs.next()) {
				codigo = rs.getString(1);
				tipo = rs.getString(2);
				BigDecimal bdPercImp = rs.getBigDecimal(3);
				if (bdPercImp != null) {
					percentual = new CSIBigDecimal(bdPercImp.toString());
				}
				
				CategoriaFiscal objRet = null;
				
				if (tipo.equals("COFINS")) {
					objRet = new CategoriaFiscalCofins(codigo, new PercentualImposto(percentual));
				}
				else if (tipo.equals("ICMS")) {
					objRet = new CategoriaFiscalICMS(codigo);
				}
				else if (tipo.equals("IPI")) {
					objRet = new CategoriaFiscalIPI(codigo);
				}
				else if (tipo.equals("IPMF")) {
					objRet = new CategoriaFiscalIPMF(codigo, new PercentualImposto(percentual));
				}
				else if (tipo.equals("ISS")) {
					objRet = new CategoriaFiscalISS(codigo);
				}
				else if (tipo.equals("PIS")) {
					objRet = new CategoriaFiscalPIS(codigo, new PercentualImposto(percentual));
				}
				
				conjCatFisc.inclui(objRet);
			}
						
			produtoEP.setCategoriasFiscais(conjCatFisc);
			
		} catch (ExcecaoObjetoInexistente e) {
			throw (new ExcecaoErroCAD(e));
		} catch (SQLException e) {
			throw e;
    } catch (Exception e) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("", e)); 
    } finally {
	    	closeResultSet(rs);
	    	closeStatement(ps);
	    }		
		
	} 

	/**
	 * Fills the two inputs, product and category, and registers outputs 3 to 6 as VARCHAR,
	 * VARCHAR, INTEGER and INTEGER. Callers read 3 to 5 as return code, message and error number.
	 * The same statement is returned so calls can be chained.
	 */
	private CallableStatement preencheCallCatFisc(CallableStatement cs, 
											String codProd,
											String codCatFisc
											) throws SQLException {
		
		int i = 1;
				
		cs.setString(i++, codProd);
		cs.setString(i++, codCatFisc);
										
		cs.registerOutParameter(i++, java.sql.Types.VARCHAR);
        cs.registerOutParameter(i++, java.sql.Types.VARCHAR);
        cs.registerOutParameter(i++, java.sql.Types.INTEGER);
        cs.registerOutParameter(i++, java.sql.Types.INTEGER);
				
		return cs;		
	}

	/**
	 * Same parameter layout as preencheCallCatFisc, with the delivery type code as input 2.
	 */
	private CallableStatement preencheCallTpEntr(CallableStatement cs, 
									String codProd,
									String codTpEntr
									) throws SQLException {
		int i = 1;
				
		cs.setString(i++, codProd);
		cs.setString(i++, codTpEntr);			
				
		cs.registerOutParameter(i++, java.sql.Types.VARCHAR);
        cs.registerOutParameter(i++, java.sql.Types.VARCHAR);
        cs.registerOutParameter(i++, java.sql.Types.INTEGER);
        cs.registerOutParameter(i++, java.sql.Types.INTEGER);
		
		return cs;
	}		

	/**
	 * Builds the call for one of three product templates from the same DTO. Each field is used
	 * only when its wrapper is non-null and getAltera is true; otherwise strings go as null and
	 * numbers as 0.00. Inputs 1 to 31 are common to all three templates. TEMP_VAL_PROD adds users,
	 * dates, operation and nutrition text at 32 to 37. TEMP_INC_PROD adds the same with a fixed 0
	 * at 36 and nutrition at 37. Any other template adds change user and date, N, 0 and nutrition
	 * at 32 to 36.
	 */
	private CallableStatement preparaStmtProduto(DadosProdutoEP dadoProd, 
									 String codTemplate, boolean eInclusao, 
									 Connection con) throws SQLException, ExcecaoErroCAD {
		
		String codCatFiscal = null;
		String codExterno = null;
		CSIBigDecimal custoUnitario = null;
		Data dataCadastro = null;
		Data dataInicValidade = null;
		Data dataValidade = null;
		String descCompacta = null;
		String descCompleta = null;
		CSIBigDecimal qtdEmbCompra = null;
		String codEmbUnid = null;
		int tipoInfEspec = 0;
		String tipoPreparo = null;
		String lote = null;
		String tamanho = null;
		String cor = null;
		String composicao = null;
		boolean marcaPropria = false;
		String codMercad = null;
		String codProdStr = null;
		String dvProdStr = null;
		String origemProduto = null;
		String paisFabricacao = null;
		CSIBigDecimal pesoBruto = null;
		CSIBigDecimal pesoLiquido = null;
		CSIBigDecimal qtdUnitaria = null;
		String refImagem = null;
		String tipoProduto = null;
		String unidQtde = null;
		// Both user fields are fixed strings and both dates are fresh Data objects, so the audit
		// values sent to the procedures never come from the DTO.
		String usuarioIncl = "P2K";
		String usuarioAltr = "P2K";
		Data dataIncl = new Data();
		Data dataAltr = null;
		String operacao = (eInclusao ? "I" : "A");
		String infoNutri = null;
		
		if (dadoProd.getCategoriaFrenteLoja() != null
				&& dadoProd.getCategoriaFrenteLoja().getAltera()) {
			codCatFiscal = dadoProd.getCategoriaFrenteLoja().getValor();
		}
		
		if (dadoProd.getCodigoExterno() != null
				&& dadoProd.getCodigoExterno().getAltera()) {
			codExterno = dadoProd.getCodigoExterno().getValor();
		}
		
		if (dadoProd.getCustoUnitario() != null
				&& dadoProd.getCustoUnitario().getAltera()) {
			custoUnitario = dadoProd.getCustoUnitario().getValor();
			// Scales applied before sending, all rounded half-up: cost 2, purchase packing
			// quantity 3, and gross weight, net weight and net unit quantity 4. For example, a
			// cost of 12.345 goes as 12.35, and a weight of 0.12345 as 0.1235.
			custoUnitario = custoUnitario.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		
		if (dadoProd.getDataCadastro() != null
				&& dadoProd.getDataCadastro().getAltera()) {
			dataCadastro = dadoProd.getDataCadastro().getValor();
		}
		
		if (dadoProd.getDataInicioValidade() != null
				&& dadoProd.getDataInicioValidade().getAltera()) {
			dataInicValidade = dadoProd.getDataInicioValidade().getValor();
		}
		
		if (dadoProd.getDataValidade() != null
				&& dadoProd.getDataValidade().getAltera()) {
			dataValidade =  dadoProd.getDataValidade().getValor();
		}
		
		if (dadoProd.getDescricaoCompacta() != null
				&& dadoProd.getDescricaoCompacta().getAltera()) {
			descCompacta = dadoProd.getDescricaoCompacta().getValor();
		}
		
		if (dadoProd.getDescricaoCompleta() != null
				&& dadoProd.getDescricaoCompleta().getAltera()) {
			descCompleta = dadoProd.getDescricaoCompleta().getValor();
		}
		
		if (dadoProd.getEmbalagemCompra() != null
				&& dadoProd.getEmbalagemCompra().getAltera()) {
			DadosEmbalagemQuantidade dadoEmbQtd = dadoProd.getEmbalagemCompra(); 
			if (dadoEmbQtd.getQuantidade() != null
					&& dadoEmbQtd.getQuantidade().getAltera()) {
				qtdEmbCompra = dadoEmbQtd.getQuantidade().getValor();
				qtdEmbCompra = qtdEmbCompra.setScale(3, BigDecimal.ROUND_HALF_UP); 
			}
			if (dadoEmbQtd.getUnidade() != null
					&& dadoEmbQtd.getUnidade().getAltera()) {
				codEmbUnid = dadoEmbQtd.getUnidade().getValor();
			}
		}
		
		if (dadoProd.getInformacoesAdicionais() != null
				&& dadoProd.getInformacoesAdicionais().getAltera()) {
			// The concrete class of the specific information picks the code sent at position 17. 1
			// is Alimento, with preparation type at 18 and nutrition text at the end. 2 is
			// Medicamento, with the batch at 19. 3 is Moda, with size and colour at 20 and 21. 4
			// is Textil, with composition at 22. Any other class, or none, sends 0 and leaves all
			// those fields null.
			InformacoesEspecificasProduto infEspecProd = 
					dadoProd.getInformacoesAdicionais().getInformacoes();
			if (infEspecProd != null) {
				if (infEspecProd instanceof Alimento) {
					tipoInfEspec = 1;
					tipoPreparo = ((Alimento)infEspecProd).getTipoPreparo().getCodigo();
					infoNutri = ((Alimento)infEspecProd).getInfoNutricionais();
				}
				else if (infEspecProd instanceof Medicamento) {
					tipoInfEspec = 2;
					lote = ((Medicamento)infEspecProd).getLote();
				}
				else if (infEspecProd instanceof Moda) {
					tipoInfEspec = 3;
					tamanho = ((Moda)infEspecProd).getTamanho();
					cor = ((Moda)infEspecProd).getCor(); 
				}
				else if (infEspecProd instanceof Textil) {
					tipoInfEspec = 4;
					composicao = ((Textil)infEspecProd).getComposicao();
				}
			}
		}
		
		if (dadoProd.getIndicadorIsencaoPISCOFINS() != null
				&& dadoProd.getIndicadorIsencaoPISCOFINS().getAltera()) {
			// The PIS/COFINS exemption flag is the value sent at position 9, converted by
			// ConversorTiposBanco.booleanToString. It stays false when the wrapper is absent or
			// not flagged for change.
			marcaPropria = dadoProd.getIndicadorIsencaoPISCOFINS().getValor();
		}
		
		if (dadoProd.getMercadologico() != null
				&& dadoProd.getMercadologico().getAltera()) {
			codMercad = dadoProd.getMercadologico().getValor();
		}
		
		// Positions 1 and 2 receive the internal code and its check digit. When the DTO has no
		// code flagged for change, both go as null, and validation can then hand a code back
		// through output 1.
		if (dadoProd.getNscu() != null
				&& dadoProd.getNscu().getAltera()) {
			CodGeral codProd = dadoProd.getNscu().getValor();
			if (codProd != null) {
				codProdStr = codProd.getCodigo();
				dvProdStr = codProd.getDigitoVerificador();
			}
		}
		
		if (dadoProd.getOrigemProduto() != null
				&& dadoProd.getOrigemProduto().getAltera()) {
			origemProduto = dadoProd.getOrigemProduto().getValor();
		}
		
		if (dadoProd.getPaisFabricacao() != null
				&& dadoProd.getPaisFabricacao().getAltera()) {
			paisFabricacao = dadoProd.getPaisFabricacao().getValor();
		}
		
		if (dadoProd.getPesoBruto() != null
				&& dadoProd.getPesoBruto().getAltera()) {
			pesoBruto = dadoProd.getPesoBruto().getValor();
			pesoBruto = pesoBruto.setScale(4, BigDecimal.ROUND_HALF_UP); 
		}
		
		if (dadoProd.getPesoLiquido() != null
				&& dadoProd.getPesoLiquido().getAltera()) {
			pesoLiquido = dadoProd.getPesoLiquido().getValor();
			pesoLiquido = pesoLiquido.setScale(4, BigDecimal.ROUND_HALF_UP);
		}
		
		if (dadoProd.getQtdeUnitariaLiquida() != null
				&& dadoProd.getQtdeUnitariaLiquida().getAltera()) {
			qtdUnitaria = dadoProd.getQtdeUnitariaLiquida().getValor();
			qtdUnitaria = qtdUnitaria.setScale(4, BigDecimal.ROUND_HALF_UP);
		}
		
		if (dadoProd.getReferenciaImagem() != null
				&& dadoProd.getReferenciaImagem().getAltera()) {
			refImagem = dadoProd.getReferenciaImagem().getValor();
		}
		
		if (dadoProd.getTipoProduto() != null
				&& dadoProd.getTipoProduto().getAltera()) {
			tipoProduto = dadoProd.getTipoProduto().getValor();
		}
		
		if (dadoProd.getUnidadeQtde() != null
				&& dadoProd.getUnidadeQtde().getAltera()) {
			unidQtde = dadoProd.getUnidadeQtde().getValor();
		}
		
		dataAltr = new Data();
		
		String comando = "";
		try {
			comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
		} catch (ExcecaoObjetoInexistente e) {
			throw (new ExcecaoErroCAD(e));
		}
		CallableStatement cs = con.prepareCall(comando);
		
		// The validation template also registers outputs among its inputs (1, 7, 8, 10, 11, 15 and
		// 25), so it can return the code and the normalised numeric values. The NUMERIC scales
		// registered here (3, 2, 4, 4 and 3) are the same scales validaProduto uses when it
		// rebuilds those values into the DTO.
		if (codTemplate.equals("TEMP_VAL_PROD")) {
			cs.registerOutParameter(1, java.sql.Types.VARCHAR);
			cs.registerOutParameter(7, java.sql.Types.NUMERIC, 3);
			cs.registerOutParameter(8, java.sql.Types.NUMERIC, 2);
			cs.registerOutParameter(10, java.sql.Types.NUMERIC, 4);
			cs.registerOutParameter(11, java.sql.Types.NUMERIC, 4);
			cs.registerOutParameter(15, java.sql.Types.NUMERIC, 3);
			cs.registerOutParameter(25, java.sql.Types.VARCHAR);
			cs.registerOutParameter(38, java.sql.Types.VARCHAR);
		}
		else if (codTemplate.equals("TEMP_INC_PROD")) {
			cs.registerOutParameter(38, java.sql.Types.VARCHAR);
			cs.registerOutParameter(39, java.sql.Types.VARCHAR);
			cs.registerOutParameter(40, java.sql.Types.INTEGER);
        	cs.registerOutParameter(41, java.sql.Types.INTEGER);
		} else {
			cs.registerOutParameter(37, java.sql.Types.VARCHAR);
			cs.registerOutParameter(38, java.sql.Types.VARCHAR);
			cs.registerOutParameter(39, java.sql.Types.INTEGER);
			cs.registerOutParameter(40, java.sql.Types.INTEGER);
		}
		
		
		cs.setString(1, codProdStr);
		cs.setString(2, dvProdStr);
		cs.setString(3, codExterno);
		cs.setString(4, codMercad);
		cs.setString(5, descCompleta);
		cs.setString(6, descCompacta);
		// Missing numbers are sent as 0.00 rather than null, so the procedure always receives a
		// value at positions 7, 8, 10, 11 and 15.
		if (qtdUnitaria != null) {
			cs.setBigDecimal(7, new BigDecimal(qtdUnitaria.toString() ));
		} else {
			cs.setBigDecimal(7, new BigDecimal("0.00"));
		}
		if (custoUnitario != null) {
			cs.setBigDecimal(8, new BigDecimal(custoUnitario.toString() ));
		} else {
			cs.setBigDecimal(8, new BigDecimal("0.00"));
		}
		cs.setString(9, ConversorTiposBanco.booleanToString(marcaPropria));
		if (pesoBruto != null) {
			cs.setBigDecimal(10, new BigDecimal(pesoBruto.toString()));
		} else {
			cs.setBigDecimal(10, new BigDecimal("0.00"));
		}
		if (pesoLiquido != null) {
			cs.setBigDecimal(11, new BigDecimal(pesoLiquido.toString()));
		} else {
			cs.setBigDecimal(11, new BigDecimal("0.00"));
		}
		cs.setString(12, paisFabricacao);
		cs.setString(13, origemProduto);
		cs.setString(14, refImagem);
		if (qtdEmbCompra != null) {			
			BigDecimal bDec = new BigDecimal(qtdEmbCompra.toString());
			cs.setBigDecimal(15, bDec);
		} else {
			cs.setBigDecimal(15, new BigDecimal("0.00"));  
		}
		cs.setString(16, codEmbUnid);
		cs.setInt(17, tipoInfEspec);
		cs.setString(18, tipoPreparo);
		cs.setString(19, lote);
		cs.setString(20, tamanho);
		cs.setString(21, cor);
		cs.setString(22, composicao);
		cs.setString(23, unidQtde);
		cs.setString(24, tipoProduto);
		// Position 25 is always the string 0 and position 29 always null. For the validation
		// template, position 25 is also registered as an output.
		cs.setString(25, "0");
		// Dates go through toSqlDateHoraZero. A missing registration date, validity date or
		// validity start date is sent as SQL NULL at 26, 27 or 31.
		if (dataCadastro != null) {
			cs.setDate(26, ConversorTiposBanco.toSqlDateHoraZero(dataCadastro));
		} else {
			cs.setDate(26, null);
		}
		if (dataValidade != null) {
			cs.setDate(27, ConversorTiposBanco.toSqlDateHoraZero(dataValidade));
		} else {
			cs.setDate(27, null);
		}
		cs.setString(28, codCatFiscal);
		cs.setString(29, null);
		// The DTO's version number is sent unconditionally, with no getAltera check, so it must be
		// set on every DTO passed in.
		cs.setInt(30, dadoProd.getNumeroVersao());
		if (dataInicValidade != null) {
			cs.setDate(31, ConversorTiposBanco.toSqlDateHoraZero(dataInicValidade));
		} else {
			cs.setDate(31, null);
		}		
		if (codTemplate.equals("TEMP_VAL_PROD")) {
			cs.setString(32, usuarioIncl);
			cs.setDate(33, ConversorTiposBanco.toSqlDateHoraZero(dataIncl));
			cs.setString(34, usuarioAltr);
			if (dataAltr != null) {
				cs.setDate(35, ConversorTiposBanco.toSqlDateHoraZero(dataAltr));
			} else {
				cs.setDate(35, null);
			}
			cs.setString(36, operacao);
			cs.setString(37, infoNutri);
		} else if (codTemplate.equals("TEMP_INC_PROD")){
			cs.setString(32, usuarioIncl);
			cs.setDate(33, ConversorTiposBanco.toSqlDateHoraZero(dataIncl));
			cs.setString(34, usuarioAltr);
			if (dataAltr != null) {
				cs.setDate(35, ConversorTiposBanco.toSqlDateHoraZero(dataAltr));
			} else {
				cs.setDate(35, null);
			}		
			cs.setString(36, "0");
			cs.setString(37, infoNutri);
		} else {
			cs.setString(32, usuarioAltr);
			if (dataAltr != null) {
				cs.setDate(33, ConversorTiposBanco.toSqlDateHoraZero(dataAltr));
			} else {
				cs.setDate(33, null);
			}		
			cs.setString(34, "N");
			cs.setString(35, "0");
			cs.setString(36, infoNutri);
		}
				
		return cs;
	}

        /**
         * Builds either the store validation call or an insert/update call, with one common input
         * layout. Inputs are 1 product, 2 company 00001, 3 store, 4 N, 5 product label type, 6
         * shelf label type, 7 margin and 8 situation date. Four price blocks written by
         * setDadosPreco follow: cost at 9 to 14, standard at 15 to 18, transfer at 19 to 24 and
         * sale at 25 to 30. Outputs are registered with raw java.sql.Types values: 2 NUMERIC, 4
         * INTEGER, 12 VARCHAR and 91 DATE.
         */
        private CallableStatement preparaStmtProdutoLoja(String codProd, String codLoja, DadosInfProdDepLoja dadoProd, String codTemplate, Connection con) throws SQLException,ExcecaoErroCAD{
            String comando = null;
            try{
                comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
            }
            catch(ExcecaoObjetoInexistente e){
                throw new ExcecaoErroCAD(e);
            }
            CallableStatement cs = con.prepareCall(comando);
            if(codTemplate.equals("TEMP_VAL_PROD_LOJA")) {
                cs.registerOutParameter(7,2,2);
                cs.registerOutParameter(9,4);
                cs.registerOutParameter(10,2,2);
                cs.registerOutParameter(11,91);
                cs.registerOutParameter(12,12);
                cs.registerOutParameter(13,91);
                cs.registerOutParameter(14,91);

                cs.registerOutParameter(15,4);
                cs.registerOutParameter(16,2,2);
                cs.registerOutParameter(17,91);
                cs.registerOutParameter(18,12);
                cs.registerOutParameter(19,4);
                cs.registerOutParameter(20,2,2);
                cs.registerOutParameter(21,91);
                cs.registerOutParameter(22,12);
                cs.registerOutParameter(23,91);
                cs.registerOutParameter(24,91);

                cs.registerOutParameter(25,4);
                cs.registerOutParameter(26,2,2);
                cs.registerOutParameter(27,91);
                cs.registerOutParameter(28,12);
                cs.registerOutParameter(29,91);
                cs.registerOutParameter(30,91);

                // For validation, positions 7 and 9 to 30 are registered as outputs as well as
                // inputs. Output 31 carries the validation message that mantemProdutoLoja checks.
                cs.registerOutParameter(31,12);
            }else {
                // Insert and update return 31 return code, 32 message, 33 database error number
                // and 34 row count.
                cs.registerOutParameter(31,12);
                cs.registerOutParameter(32,12);
                cs.registerOutParameter(33,4);
                cs.registerOutParameter(34,4);
            }
            cs.setString(1, codProd);
            cs.setString(2,"00001");
            cs.setString(3,codLoja);
            cs.setString(4,"N");


            if(dadoProd.getTipoEtiquetaProduto() != null && dadoProd.getTipoEtiquetaProduto().getAltera()) {
                cs.setString(5, dadoProd.getTipoEtiquetaProduto().getValor());
            }
            else {
                cs.setString(5, null);
            }

            if(dadoProd.getTipoEtiquetaGondola() != null && dadoProd.getTipoEtiquetaGondola().getAltera()) {
                cs.setString(6, dadoProd.getTipoEtiquetaGondola().getValor());
            }
            else {
                cs.setString(6, null);
            }


            if(dadoProd.getMargemTeorica() != null && dadoProd.getMargemTeorica().getAltera()) {
                CSIBigDecimal margemTeorica = dadoProd.getMargemTeorica().getValor();
                // The margin goes with scale 2, rounded half-up, so 15.555 becomes 15.56. When the
                // margin is absent or not flagged, 0.00 is sent instead.
                margemTeorica = margemTeorica.setScale(2,BigDecimal.ROUND_HALF_UP);
                BigDecimal bdMt = new BigDecimal(margemTeorica.toString());
                cs.setBigDecimal(7,bdMt);
            }
            else {
                cs.setBigDecimal(7,new BigDecimal("0.00"));
            }

            // The situation date falls back to a new Data() when the situation, or its date, is
            // not flagged for change.
            Data datAtuSit = null;
            if (dadoProd.getSituacaoProduto() != null && dadoProd.getSituacaoProduto().getAltera()) {
                if (dadoProd.getSituacaoProduto().getDataAtualizacao() != null && dadoProd.getSituacaoProduto().getDataAtualizacao().getAltera()) {
                    datAtuSit = dadoProd.getSituacaoProduto().getDataAtualizacao().getValor();
                }
                else {
                    datAtuSit = new Data();
                }
            }
            else {
                datAtuSit = new Data();
            }
            cs.setDate(8, ConversorTiposBanco.toSqlDateHoraZero(datAtuSit));



            Preco precoCusto = null;
            // A price is taken only when its wrapper is flagged for change. A price that is not
            // taken is still written, with the default values from setDadosPreco, so every block
            // position is bound.
            if (dadoProd.getPrecoCusto() != null && dadoProd.getPrecoCusto().getAltera()) {
                DadoPreco dpCusto = dadoProd.getPrecoCusto();
                if (dpCusto != null && dpCusto.getAltera()) {
                    precoCusto = dpCusto.getValor();
                }
            }
            try{
                // The boolean says whether the block has two trailing period dates. Cost, transfer
                // and sale take six positions each, while the standard price takes four; that is
                // why the transfer block starts at 19, right after the standard block at 15 to 18.
                setDadosPreco(precoCusto, cs, 9, true);
            } catch (Exception e) {
                // setDadosPreco declares Exception, so any failure inside it is wrapped, with its
                // cause, in ExcecaoErroCAD.
                throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
            }

            Preco precoPadrao = null;
            if (dadoProd.getPrecoPadrao() != null && dadoProd.getPrecoPadrao().getAltera()) {
                DadoPrecoPadrao dpPadrao = dadoProd.getPrecoPadrao();
                if (dpPadrao != null && dpPadrao.getAltera()) {
                    precoPadrao = dpPadrao.getValor();
                }
            }
            try {
                setDadosPreco(precoPadrao, cs, 15, false);
            } catch (Exception e) {
                throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
            }

            Preco precoTrans = null;
            if (dadoProd.getPrecoTransferencia() != null && dadoProd.getPrecoTransferencia().getAltera()) {
                DadoPreco dpTrans = dadoProd.getPrecoTransferencia();
                if (dpTrans != null && dpTrans.getAltera()) {
                    precoTrans = dpTrans.getValor();
                }
            }
            try{
                setDadosPreco(precoTrans, cs, 19, true);
            } catch (Exception e) {
                throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
            }

            Preco precoVenda = null;
            if (dadoProd.getPrecoVenda() != null && dadoProd.getPrecoVenda().getAltera()) {
                DadoPrecoVenda dpVenda = dadoProd.getPrecoVenda();
                if (dpVenda != null && dpVenda.getAltera()) {
                    precoVenda = dpVenda.getValor();
                }
            }
            try{
                setDadosPreco(precoVenda, cs, 25, true);
            } catch (Exception e) {
                throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
            }


            return cs;
        }

         /**
          * Writes one price block starting at indice. The block holds the type code (1
          * PrecoPadrao, 2 PrecoTemporario, 3 anything else), the value at scale 2 rounded half-up,
          * the start date, the origin, and, when temDataIniFim is set, two period dates. The
          * origin is LJ unless the price is a PrecoVenda, whose own origin code is used. A null
          * price is written as type 3, 0.00, a new Data() for each date and origin LJ.
          */
         private void setDadosPreco(Preco preco, CallableStatement ps, int indice, boolean temDataIniFim) throws Exception{
            if (preco != null){
                int tipoPreco = 0;
                if (preco instanceof PrecoPadrao) {
                    tipoPreco = 1;
                }
                else if (preco instanceof PrecoTemporario) {
                    tipoPreco = 2;
                }
                else {
                    tipoPreco = 3;
                }
                ps.setInt(indice, tipoPreco);

                CSIBigDecimal valor = preco.getValor();
                valor = valor.setScale(2,BigDecimal.ROUND_HALF_UP);
                BigDecimal vlBd = new BigDecimal(valor.toString());

                ps.setBigDecimal(indice + 1, vlBd);

                ps.setDate(indice + 2, ConversorTiposBanco.toSqlDateHoraZero(preco.getDataInicio()));

                String origemPreco = "LJ";
                if (preco instanceof PrecoVenda)
                    origemPreco = ((PrecoVenda)preco).getOrigemPreco().getCodigo();

                ps.setString(indice + 3, origemPreco);


                // The period dates default to new Data(); only a PrecoTemporario supplies its own.
                // When its start is antesSemHora its end, the start is replaced by the end, so
                // both positions then carry the end date. Otherwise start and end are sent as
                // stored.
                if(temDataIniFim) {
                    Data dataInicial = new Data();
                    Data dataFinal = new Data();
                    if (preco instanceof PrecoTemporario) {
                        Periodo per = ((PrecoTemporario)preco).getPeriodo();
                        dataInicial = per.getInicio();
                        dataFinal = per.getFim();

                        if (dataInicial.antesSemHora(dataFinal))
                            dataInicial = dataFinal;
                    }

                    ps.setDate(indice + 4, ConversorTiposBanco.toSqlDateHoraZero(dataInicial));
                    ps.setDate(indice + 5, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));
                }
            }
            else{
                ps.setInt(indice, 3);
                BigDecimal vlBd = new BigDecimal("0.00");
                ps.setBigDecimal(indice + 1, vlBd);
                ps.setDate(indice + 2, ConversorTiposBanco.toSqlDateHoraZero(new Data()));
                ps.setString(indice + 3, "LJ");

                if(temDataIniFim){
                    Data dataInicial = new Data();
                    Data dataFinal = new Data();

                    ps.setDate(indice + 4, ConversorTiposBanco.toSqlDateHoraZero(dataInicial));
                    ps.setDate(indice + 5, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));
                }
            }

         }

        void testaProc() throws Exception{
        Connection con = null;
                    CallableStatement csInc;
                    try {
                        con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
                        csInc = null;
                    } catch (Exception e) {
                        throw (new ExcecaoErroCAD(new ExcecaoLocal("Erro ao obter conexão JDBC", e)));
                    }
                    try {
                         csInc = con.prepareCall("exec Teste_Num ?,?,?,?");
                         csInc.registerOutParameter(1,12);
                         csInc.registerOutParameter(2,2,3);
                         csInc.registerOutParameter(3,2,3);
                         csInc.registerOutParameter(4,12);
                         csInc.execute();
                    }
                    finally {
                        if (csInc != null) {
                            try {
                                csInc.close();
                            }
                            catch (Exception e) {
                            }
                        }
                    }
        }

        /**
         * Drops the check digit from an automation code. With a dash, everything from the dash on
         * is removed; without one, only the last character is removed. Examples: 1234567-8 gives
         * 1234567, and 12345678 gives 1234567. An empty string makes substring throw, and a null
         * code throws NullPointerException.
         */
        private String tiraDVCodAut(String codAut) {
            int indiceTraco = codAut.indexOf("-");
            if (indiceTraco == -1)
                return codAut.substring(0, codAut.length() - 1);
            return codAut.substring(0, indiceTraco);
        }

        /**
         * Turns a procedure's error report into an exception and always throws. The numeric
         * database error is looked up in the ErrorCodHolder. If the constant name is
         * ERRO_VIOLACAO_FK_E or ERRO_VIOLACAO_FK_I, the cause is an ExcecaoIntegridadeReferencial
         * carrying the return code; otherwise it is an ExcecaoCADFatal with the message as detail.
         * An unmapped number gives an empty name and therefore the fatal case. Callers test for a
         * non-empty return code first.
         */
        private void trataExcecaoAltExc(int errorCodeSQL, String codRet, String detalhe) throws ExcecaoErroCAD {
            String codErro = possuidorCodigosErros.getConstanteErro(errorCodeSQL);
            codErro = codErro == null?"":codErro;
            if(codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_E") || codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_I")) {
                throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial(codRet));
            }
            throw new ExcecaoErroCAD(new ExcecaoCADFatal("", detalhe, codRet));
        }

        /**
         * Insert counterpart of trataExcecaoAltExc; it also always throws. It first checks for
         * ERRO_VIOLACAO_PK and raises ExcecaoObjetoJaExistente with the return code, then handles
         * the FK and fatal cases the same way. The mante* helpers also use it for their update and
         * delete calls.
         */
        private void trataExcecaoInclusao(int errorCodeSQL, String codRet, String detalhe) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
            String codErro = possuidorCodigosErros.getConstanteErro(errorCodeSQL);
            codErro = codErro == null?"":codErro;
            if(codErro.equalsIgnoreCase("ERRO_VIOLACAO_PK")) {
                throw new ExcecaoObjetoJaExistente(codRet);
            } 
            else if(codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_E") || codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_I")) {
                throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial(codRet));
            } 
            else {
                throw new ExcecaoErroCAD(new ExcecaoCADFatal("", detalhe, codRet));
            }
        }

        /**
         * Runs TEMP_VAL_PROD with the DTO as sent and copies the procedure's answers back into
         * that same object, which it also returns. A non-empty message in output 38 becomes
         * ExcecaoDadoInvalido with the trimmed text. Otherwise output 1 becomes the product code,
         * and outputs 7, 8, 10, 11 and 15 replace net unit quantity, unit cost, gross and net
         * weight and purchase quantity, at scales 3, 2, 4, 4 and 3. The purchase quantity is set
         * only if the DTO already has a purchase packing.
         */
        private DadosProdutoEP validaProduto(DadosProdutoEP dadoProd, boolean eInclusao, Connection con) throws ExcecaoDadoInvalido, ExcecaoErroCAD{
        String codProd = null;
        String qtdUnitaria = "";
        String valorCustoUnitario = "";
        String pesoBruto = "";
        String pesoLiquido = "";
        String qtdEmbCompra = "";
        String retValidacao = "";
        CallableStatement csVal = null;
        try {
            csVal = preparaStmtProduto(dadoProd, "TEMP_VAL_PROD", eInclusao, con);
            csVal.executeUpdate();
            codProd = csVal.getString(1);
            qtdUnitaria = csVal.getString(7);
            valorCustoUnitario = csVal.getString(8);
            pesoBruto = csVal.getString(10);
            pesoLiquido   = csVal.getString(11);
            qtdEmbCompra  = csVal.getString(15);

            /* Mensagem de validacao devolvida pela procedure; vazia quando os dados sao validos */
            int indice = 38;
            retValidacao = csVal.getString(indice);
            if (!retValidacao.trim().equals(""))
                throw new ExcecaoDadoInvalido(retValidacao.trim());


                CodGeral nscu = new CodGeral(codProd);
                DadoCodGeral dadoNscu = new DadoCodGeral();
                dadoNscu.setValor(nscu);
                dadoProd.setNscu(dadoNscu);


            CSIBigDecimal qtdUnitariaBD = new CSIBigDecimal(new StringBuffer().append(qtdUnitaria).toString(),3);
            DadoCSIBigDecimal dadoQtdUnit = new DadoCSIBigDecimal();
            dadoQtdUnit.setValor(qtdUnitariaBD);
            dadoProd.setQtdeUnitariaLiquida(dadoQtdUnit);

            CSIBigDecimal valorCustoUnitarioBD = new CSIBigDecimal(new StringBuffer().append(valorCustoUnitario).toString(),2);
            DadoCSIBigDecimal dadoValorCustoUnitario = new DadoCSIBigDecimal();
            dadoValorCustoUnitario.setValor(valorCustoUnitarioBD);
            dadoProd.setCustoUnitario(dadoValorCustoUnitario);


            CSIBigDecimal pesoBrutoBD = new CSIBigDecimal(new StringBuffer().append(pesoBruto).toString(),4);
            DadoCSIBigDecimal dadoPesoBruto = new DadoCSIBigDecimal();
            dadoPesoBruto.setValor(pesoBrutoBD);
            dadoProd.setPesoBruto(dadoPesoBruto);

            CSIBigDecimal pesoLiquidoBD = new CSIBigDecimal(new StringBuffer().append(pesoLiquido).toString(),4);
            DadoCSIBigDecimal dadoPesoLiquido = new DadoCSIBigDecimal();
            dadoPesoLiquido.setValor(pesoLiquidoBD);
            dadoProd.setPesoLiquido(dadoPesoLiquido);



            CSIBigDecimal qtdEmbCompraBD = new CSIBigDecimal(new StringBuffer().append(qtdEmbCompra).toString(),3);
            if (dadoProd.getEmbalagemCompra() != null)
                dadoProd.getEmbalagemCompra().setQuantidade(qtdEmbCompraBD);

        } catch (SQLException e) {
            CSIDebug.println(e);
            // If the translator returns instead of throwing, the DTO comes back with only the
            // fields set before the failure replaced, and the caller carries on with it.
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (ExcecaoCodigoInvalido e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoDigitoInvalido e) {
            throw new ExcecaoErroCAD(e);
        } finally {
            closeStatement(csVal);
        }
        return dadoProd;
    }

	/**
	 * Lists the products of a store whose price changed on a given day, as light report lines.
	 * Each line holds automation code, full description, packing type description, internal code
	 * and a price. When the row has a promotion start date, the price comes from
	 * calculaPrecoVenda; otherwise it is the raw sale price text. No row gives
	 * ExcecaoObjetoInexistente, and a SQL error the translator does not rethrow gives null.
	 */
	public ResultQueryLight buscaPorPrecoAlterado(Data dataUltimaAltr, String loja) throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
	  	final String IND_EM_PROMOCAO = "IND_EM_PROMOCAO";
	  	final String DATA_INICIO_PROMOCAO = "DATA_INICIO_PROMOCAO";
	  	final String DATA_FIM_PROMOCAO = "DATA_FIM_PROMOCAO";
	  	final String PRECO_PROMOCAO = "PRECO_PROMOCAO";
	  	final String QTD_PROD_EMB_VDA = "QTD_PROD_EMB_VDA";
	  	final String VAL_PRECO_VENDA = "VAL_PRECO_VENDA";
	  	final String DT_INI_PRECO_VENDA = "DT_INI_PRECO_VENDA";
	  	final String DT_FIM_PRECO_VENDA = "DT_FIM_PRECO_VENDA";
	  	final String VAL_PRECO_PADR = "VAL_PRECO_PADR";
	  	final String VALOR_DESCONTO = "VALOR_DESCONTO";
	  	final String VALOR_ACRESCIMO = "VALOR_ACRESCIMO";
	  	final String TIPO_PRECO_VENDA = "TIPO_PRECO_VENDA";
	  	
	  	// local de retorno
	  	ResultQueryLight retorno = new ResultQueryLight();
	  	
	  	//checagem dos valores
	  	if(dataUltimaAltr==null)
	  		throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
	  	
		
	    PreparedStatement ps =null;
	    String comando=null;
	    ResultSet rs=null;
	    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = false;
	    Connection con=null;

	      try{
	    	    QueryLineLigth linhaRetorno;
	    	    
				con = stmtAutoBegin.getConnection();
				
				comando = GerenciadorTemplateStatement.
								getTemplate("TEMP_BUSCA_PROD_PRECO_ALTR");
			    ps = con.prepareStatement(comando);
			    
			    // Two Data objects built from the argument bound the day: the start gets 00:00:00
			    // and the end 23:59:59. Both go to the query with the store as parameter 3, so
			    // every change during that calendar day is included.
			    Data dataUltimaAltrInicio = new Data(dataUltimaAltr);
			    Data dataUltimaAltrFinal  = new Data(dataUltimaAltr);
			    
			    dataUltimaAltrInicio.setHora( new Hora(0,0,0) );
			    dataUltimaAltrFinal.setHora( new Hora(23,59,59) );
			    CSIDebug.println("Data inicial::"+dataUltimaAltrInicio.toString());
			    CSIDebug.println("Data final::"+dataUltimaAltrFinal.toString());
			    
			    ps.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));
				ps.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
				ps.setString(3, loja);
				
				rs = ps.executeQuery();
				
				while(rs.next()){
					
					String qtdProdVenda = rs.getString(QTD_PROD_EMB_VDA);
					CSIBigDecimal valQtdProdVenda = null;
					
					if (qtdProdVenda!=null)
						valQtdProdVenda = new CSIBigDecimal(qtdProdVenda);					
					
					linhaRetorno = new QueryLineLigth();
					
					// adiciona o cod automacao
					linhaRetorno.adicionaColuna(rs.getString("CODIGO_AUTOMACAO"));
						
					
					// adiciona a descricao completa
					linhaRetorno.adicionaColuna(rs.getString("DESCRICAO_COMPLETA"));
					
					// adiciona o tipo de Embalagem
					linhaRetorno.adicionaColuna(rs.getString("descricao_tipo_emb"));
					
					// adiciona o cod do produto
					linhaRetorno.adicionaColuna(rs.getString("cod_prod"));
					
					boolean indEANPromocao =  ConversorTiposBanco.stringToBoolean(rs.getString(IND_EM_PROMOCAO));
					
					Data dataInicioPromocao = rs.getDate(DATA_INICIO_PROMOCAO) == null ? null:(
							ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_INICIO_PROMOCAO)));
					
					Data dataFimPromocao = rs.getDate(DATA_FIM_PROMOCAO) == null ? null:(
							ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_FIM_PROMOCAO)));
							
					Data dataInicioPrecoVda  = rs.getDate(DT_INI_PRECO_VENDA) == null ? null:(
							ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_INI_PRECO_VENDA)));
							
					Data dataFimPrecoVda  = rs.getDate(DT_FIM_PRECO_VENDA) == null ? null:(
							ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_FIM_PRECO_VENDA)));
							
					String preco = rs.getString(PRECO_PROMOCAO);
					CSIBigDecimal precoPromocao = null;
					if(preco!=null)
						precoPromocao =	new CSIBigDecimal(preco);
					
					String precoVenda = rs.getString(VAL_PRECO_VENDA);
					CSIBigDecimal valPrecoVenda = null;
					if(precoVenda!=null)
						valPrecoVenda =	new CSIBigDecimal(precoVenda);
					
					String precoPadrao = rs.getString(VAL_PRECO_PADR);
					CSIBigDecimal valPrecoPadrao = null;
					if(precoPadrao!=null)
						valPrecoPadrao =	new CSIBigDecimal(precoPadrao);					
					
					String acrescimo = rs.getString(VALOR_ACRESCIMO);
					CSIBigDecimal valAcrescimo = null;
					if(acrescimo!=null)
						valAcrescimo = new CSIBigDecimal(acrescimo);
					
					String desconto = rs.getString(VALOR_DESCONTO);
					CSIBigDecimal valDesconto = null;
					if(desconto!=null)
						valDesconto = new CSIBigDecimal(desconto);
					
					int tipoVenda = rs.getInt(TIPO_PRECO_VENDA);
					
					// Example of the else branch: a row without DATA_INICIO_PROMOCAO and with
					// VAL_PRECO_VENDA 4.99 yields 4.99 unchanged, with no discount or surcharge
					// applied.
					if( dataInicioPromocao != null){
						
						CSIDebug.println("RepositorioProdutoRelacional::relatorioPrecosAlterados::buscando na tabela MultiEAN");
						
						CSIBigDecimal valor = calculaPrecoVenda(indEANPromocao, dataInicioPromocao, dataFimPromocao, 
														 dataInicioPrecoVda, dataFimPrecoVda, 
														 precoPromocao, valQtdProdVenda, valDesconto, valAcrescimo, 
														 valPrecoVenda, valPrecoPadrao, tipoVenda);
						
						linhaRetorno.adicionaColuna(valor);
					
					}else{
						
						CSIDebug.println("RepositorioProdutoRelacional::relatorioPrecosAlterados::");
						
						linhaRetorno.adicionaColuna(new CSIBigDecimal(precoVenda));
					}					
					
					retorno.adicionaLinha(linhaRetorno);
					consOK=true;				
				}
		}catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}catch(SQLException e){
	      		getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
	      		return null;
		}catch(ExcecaoErroCAD e){
			throw e;
		}catch(Exception e){
			throw new ExcecaoErroCAD((new ExcecaoLocal("",e)));
		}finally{
	    		//fecha o resultSet e o statement.
	    		closeResultSet(rs);
	    		closeStatement(ps);
	    		procAutoBeginBusca(autoBegin,consOK);
	    }
	    
	    // consOK is set only when at least one row is read, so a day without price changes
	    // surfaces as ExcecaoObjetoInexistente, not as an empty result.
	    if( ! consOK )
		      throw new ExcecaoObjetoInexistente();
	    else
	    	return retorno;
	  }

	/**
	 * Manual run: opens a transaction through FabricaDALEP, pages through the products of store
	 * 0002 with buscaPaginada, printing code and full description, and commits. Any failure prints
	 * the trace and attempts a rollback.
	 */
	public static void main(String[] args) {
		
		try {
			
			// 6: transacao somente leitura
			FabricaDALEP.getBancoEP().beginTransaction(6);
			
			IteratorConsultaPaginada it = FabricaDALEP.getCadastroProduto().buscaPaginada("0002");
			while ( it.hasNext() ) {
				ProdutoEP prod = (ProdutoEP)it.next();
				System.out.println("Produto: Cod: "+prod.getChaveString()+" - Desc: "+prod.getDescricaoCompleta());
			}
			
			FabricaDALEP.getBancoEP().commitTransaction();
			
		} catch (Exception e) {
			e.printStackTrace();
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch(Exception e1){/*NAO FAZ NADA*/}
		}
			
	}

	/**
	 * Calcula o preco de venda do produto.
	 * @param emPromocao booleano indicando se o produto esta em promocao
	 * @param dtInicioPromocao data de inicio da promocao
	 * @param dtFimPromocao dt fim promocao
	 * @param dtInicioVnda data de inicio do preco
	 * @param dtFimVda data fim para o preco de venda
	 * @param precoPromocao preco promocional
	 * @param quant quantidade do embalamento
	 * @param desconto valor ou percentual do desconto
	 * @param acrescimo valor a ser acrescentado no valor final
	 * @param valPrecoVda
	 * @param valPrecoPadrao
	 * @param tipoPreco tipo do preco (padrao, promocao)
	 * 
	 * @return preco de venda calculado
	 */
    private CSIBigDecimal calculaPrecoVenda(boolean emPromocao,
											Data dtInicioPromocao, 
											Data dtFimPromocao, 
											Data dtInicioVnda, 
											Data dtFimVda, 
											CSIBigDecimal precoPromocao,
											CSIBigDecimal quant, 
											CSIBigDecimal desconto, 
											CSIBigDecimal acrescimo, 
											CSIBigDecimal valPrecoVda, 
											CSIBigDecimal valPrecoPadrao, 
											int tipoPreco) {
		
		// Resolves the unit price in three steps. The base is the sale price. With emPromocao it
		// becomes precoPromocao only when the movement date from a new ConfSpServers status and
		// both promotion dates are present and both date checks against that day pass. Without
		// promotion, a zero sale price is replaced by precoPromocao(...) times the packing
		// quantity. ParametrosGeraisPDV then decides whether desconto and acrescimo are amounts or
		// percentages, and the result is base minus desconto plus acrescimo at scale 2.
		ConfSpServers confSP = new ConfSpServers();
		Status status = new Status();
		confSP.setStatus(status);
		Data hoje = confSP.getStatus().getDataMovimento();

		// ***********************************
		// primeiro verifica se esta em promocao, para calcular o preco
		CSIBigDecimal prUnitario;

		prUnitario = valPrecoVda;
		
		// In the promotion branch, any missing date, or either check failing, keeps the sale price
		// as the base.
		if (emPromocao) {
			
			if (hoje != null
					&& dtInicioPromocao != null
					&& dtFimPromocao != null
					&& ! dtFimPromocao.depoisSemHora(hoje)
					&& ! dtInicioPromocao.antesSemHora(hoje))
				prUnitario = precoPromocao;
			
		}else if (prUnitario.equals(CSIBigDecimal.getZero())) {
			
			// A null packing quantity counts as 1. Example: if precoPromocao returns 2.00 and the
			// quantity is 6, the base becomes 12.00 before discount and surcharge.
			if (quant == null) 
				quant = CSIBigDecimal.getUm();
			
			prUnitario = precoPromocao(dtInicioVnda,
									   dtFimVda,
									   hoje,
									   valPrecoPadrao,
									   valPrecoVda,
									   tipoPreco).multiply(quant);
			
		}

		// ***********************************
		// Agora verifica se o valor do desconto e valor ou porcentual

		boolean porValor = ParametrosGeraisPDV.
							getDescricao("MULT_EAN_POR_LJ_VALOR_PERCENTUAL").
							trim().
							toLowerCase().
							equals("valor");

		// Example with percentages: a base of 5.00, desconto 10 and acrescimo 0 give 10/100 =
		// 0.10, then 5.00 × 0.10 = 0.50 and 5.00 × 0 = 0.00, so the price is 5.00 − 0.50 + 0.00 =
		// 4.50. With the parameter set to valor, the same inputs give 5.00 − 10 + 0 = −5.00,
		// because no lower limit is applied.
		if (!porValor) {
			
			// converte os percentuais em valores (4 = arredonda half-up, 1 = arredonda para baixo)
			desconto = desconto.divide(CSIBigDecimal.getCem(), 2, 4);
			acrescimo = acrescimo.divide(CSIBigDecimal.getCem(), 2, 4);
			
			desconto = prUnitario.multiply(desconto, 2, 1);
			acrescimo = prUnitario.multiply(acrescimo, 2, 1);
		} 

		// ***********************************
		// Aplica o desconto e o acrescimo

		prUnitario = prUnitario
		       .subtract(desconto)
		       .add(acrescimo)
		       .setScale(2, 4);

		return prUnitario;
	}

	/**
	 * Retorna o preco padrao quando o preco e do tipo padrao (2) e a data de
	 * movimento esta fora da vigencia; caso contrario, o preco de venda.
	 *
	 * @param dtInicioVda
	 * @param dtFimVda
	 * @param dataMovimento
	 * @param valPadrao
	 * @param valVenda
	 * @param tipoPreco
	 * 
	 * @return valPadrao ou valVenda
	 */
	private CSIBigDecimal precoPromocao(Data dtInicioVda, 
									    Data dtFimVda, 
									    Data dataMovimento, 
									    CSIBigDecimal valPadrao, 
									    CSIBigDecimal valVenda, 
									    int tipoPreco){
		
		// Only price type 2 with all three dates present can switch to the standard price. In
		// every other case, including any null date, the sale price passed in comes back
		// unchanged. calculaPrecoVenda calls this only when the sale price is zero, so a
		// non-temporary type then returns zero.
		CSIBigDecimal prUnitario = valVenda;
		
		if (tipoPreco == 2) {


			if (dataMovimento != null 
				&& dtInicioVda != null 
				&& dtFimVda != null) {

				if ((
					 dtFimVda.depoisSemHora(dataMovimento) || 
					 dtInicioVda.antesSemHora(dataMovimento))) {
					
					prUnitario = valPadrao;
				}
			} 
		}
		
		return prUnitario;
	}

	/**
	 * Opens a scrollable, read-only query over all products and hands the open ResultSet and
	 * statement, with this class as row mapper, to getNewEstruturaPaginacao; neither is closed
	 * here. Rows become ProdutoEP objects through mapResultSetObjeto, which relies on
	 * montaDadosBasicos consuming the rows of one product at a time. If the translator returns
	 * after a SQL error, a null ResultSet is passed on.
	 */
	public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD{
	    PreparedStatement psBusca = null;
	    String template = null;
	    ResultSet rs = null;
	    
	    try{
	    	Connection con = getAcopladorAPIRel().getMyConnection(
	    								6, // transacao somente leitura
	    								getIdfBancoFisico(), // banco fisico
	    								getIdfBancoLogico()); // banco logico
	    	template = getTemplate("TEMP_BUSCA_TODOS_PROD");
	    	psBusca = con.prepareStatement(template, 
						    			   ResultSet.TYPE_SCROLL_INSENSITIVE, 
									       ResultSet.CONCUR_READ_ONLY);
	    	
	    	rs = psBusca.executeQuery();
	    }catch(SQLException e){
		    getTratadorErrosSql().levantaExcecaoMapeada(template, e);
	    }catch(ExcecaoErroCAD e){
	      	throw e;
	    }catch(ExcecaoLocal e){
		    throw new ExcecaoErroCAD(e);
	    }catch(Exception e){
		    throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
	    
	    return getNewEstruturaPaginacao(rs,psBusca,this);
	}

	/**
	 * Finds the product that owns an automation code. The first row is turned into a ProdutoEP by
	 * montaDadosBasicos, which also reads the following rows of the same product.
	 * montaRelProdCatFisc then runs a second query on the same connection for the fiscal
	 * categories. A null code is rejected as ExcecaoParametroInvalido inside ExcecaoErroCAD, and
	 * no row gives ExcecaoObjetoInexistente.
	 */
	public ProdutoEP buscaPorCodAutomacao(CodAutomacao codAutomacao) throws ExcecaoObjetoInexistente,
																			ExcecaoErroCAD {
		
		//checagem dos valores
	  	if(codAutomacao==null) 
	  		throw new ExcecaoErroCAD((new ExcecaoParametroInvalido()));
		
		
	    ProdutoEP prod = null;
	    PreparedStatement ps =null;
	    String comando=null;
	    ResultSet rs=null;
	    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = false;
	    Connection con=null;

	      try{
	    	con = stmtAutoBegin.getConnection();
	    	
	    	comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PROD_COD_AUT");
	 
	    	ps = con.prepareStatement(comando);
	    	
	    	// seta o campo do statement na variavel
	   		ps.setString(1, codAutomacao.getCodigo());
	   		rs = ps.executeQuery();
	
	   		if(rs.next()){
	   			
	   			prod = new ProdutoEP();
	   			
	   			// popula o produto com os dados basicos
	   			prod = montaDadosBasicos(prod, rs,con);
	   			
	   			// monta o relacionamento com a classificacao fiscal
	   			montaRelProdCatFisc(prod,con);
	   			
	   			consOK=true;
	   		}else
	   			consOK=false;

	   }   catch (ExcecaoObjetoInexistente e) {
	   		throw new ExcecaoErroCAD(e);
	   }catch(SQLException e){
	      		getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
	   }catch(ExcecaoErroCAD e){
	    		throw e;
	   }catch(Exception e){
	    		throw new ExcecaoErroCAD((new ExcecaoLocal("",e)));
	   }finally{
	    		//fecha o resultSet e o statement.
	    		closeResultSet(rs);
	    		closeStatement(ps);
	    		procAutoBeginBusca(autoBegin,consOK);
	   }
	    
	   if(consOK)
	   		return prod;
	   else
	       throw new ExcecaoObjetoInexistente();
	  }

	/**
	 * Busca um produto pelo codigo de automacao (e codigo da loja).
	 * 
	 * @param codAutomacao codigo de automacao
	 * @param codLoja codigo da loja
	 * 
	 * @return um Produto
	 * 
	 * @throws ExcecaoObjetoInexistente Caso o produto nao exista
	 * @throws ExcecaoErroCAD Para erro na API Cad
	 */
	public ProdutoEP buscaPorCodAutomacao(CodAutomacao codAutomacao, String codLoja) throws ExcecaoObjetoInexistente,
															 ExcecaoErroCAD {
		
		//checagem dos valores
	  	if(codAutomacao==null) 
	  		throw new ExcecaoErroCAD((new ExcecaoParametroInvalido()));
		
		
	    // Same construction as the one-argument version, including fiscal categories, but
	    // TEMP_BUSCA_COD_AUT_LOJA also takes the store code as parameter 2. A null store code is
	    // bound as is.
	    ProdutoEP prod = null;
	    PreparedStatement ps =null;
	    String comando=null;
	    ResultSet rs=null;
	    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = false;
	    Connection con=null;

	      try{
	    	con = stmtAutoBegin.getConnection();
	    	
	    	comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_COD_AUT_LOJA");
	 
	    	ps = con.prepareStatement(comando);
	    	
	    	// seta o campo do statement na variavel
	   		ps.setString(1, codAutomacao.getCodigo());
	   		ps.setString(2, codLoja);
	   		rs = ps.executeQuery();
	
	   		if(rs.next()){
	   			
	   			prod = new ProdutoEP();
	   			
	   			// popula o produto com os dados basicos
	   			prod = montaDadosBasicos(prod, rs,con);
	   			
	   			// monta o relacionamento com a classificacao fiscal
	   			montaRelProdCatFisc(prod,con);
	   			
	   			consOK=true;
	   		}else
	   			consOK=false;

	   }   catch (ExcecaoObjetoInexistente e) {
	   		throw new ExcecaoErroCAD(e);
	   }catch(SQLException e){
	      		getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
	   }catch(ExcecaoErroCAD e){
	    		throw e;
	   }catch(Exception e){
	    		throw new ExcecaoErroCAD((new ExcecaoLocal("",e)));
	   }finally{
	    		//fecha o resultSet e o statement.
	    		closeResultSet(rs);
	    		closeStatement(ps);
	    		procAutoBeginBusca(autoBegin,consOK);
	   }
	    
	   if(consOK)
	   		return prod;
	   else
	       throw new ExcecaoObjetoInexistente();
	  }

	/**
	 * Busca o preco de venda de um prod a partir do codigo de automacao.
	 * 
	 * @param codAutomacao codigo de automacao
	 * @param codLoja codigo da loja
	 * 
	 * @throws ExcecaoErroCAD Para erro na API Cad
	 */
	private CSIBigDecimal getPrecoProduto(String codAutomacao,
									      String codLoja) 
										  throws ExcecaoObjetoInexistente, 
										  ExcecaoErroCAD {

		//checagem dos valores
	  	if(codAutomacao==null) 
	  		throw new ExcecaoErroCAD((new ExcecaoParametroInvalido()));
		
	    PreparedStatement ps =null;
	    String comando=null;
	    ResultSet rs=null;
	    ResultSet rsDeclinavel=null;
	    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = false;
	    Connection con=null;
	    CSIBigDecimal preco = CSIBigDecimal.ZERO;

	      try{
	    	con = stmtAutoBegin.getConnection();
	    	
	    	comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA");
	    	
	    	// Looks up the price through a derived code instead of the code given. For codes
	    	// longer than five characters, the derived code is the first six characters, then 000,
	    	// then a check digit from AlgoritmoValidacaoModulo11; for example, 12345678901 becomes
	    	// 123456000 followed by that digit. Shorter codes leave the derived code empty, and it
	    	// is still sent to the query. The first row gives the price; no row returns ZERO.
	    	String codigoSDeclinado = "";

	    	if(codAutomacao.length()>5){
		    	
	    		// monta o codigo declinavel: 6 primeiros digitos + "000" + digito verificador modulo 11
	    		AlgoritmoValidacaoModulo11 al = new AlgoritmoValidacaoModulo11();
		    	codigoSDeclinado = codAutomacao.substring(0, 6) + "000";
		    	codigoSDeclinado += al.criaDigitoVerificador(codigoSDeclinado);
		    	
		    	CSIDebug.println("RepositorioProdutoRelacional::CodigoDeclinavel - " + codigoSDeclinado);
	    	}

	    	ps = con.prepareStatement(comando);
	    	
	    	// seta o campo do statement na variavel
	   		ps.setString(1, codigoSDeclinado);
	   		ps.setString(2, codLoja);
	   		rs = ps.executeQuery();
	   		
	   		consOK = false;
	   		Date dataHoje = new Date();
	
	   		if(rs.next()){

	   			ChaveString chave = new ChaveString(codAutomacao);
			    preco = new CSIBigDecimal(rs.getString("preco"));

	   			// Each later row whose data_vigencia is before the current time replaces the
	   			// price, so the last such row in query order wins.
	   			while(rs.next()){ /* preco declinavel*/
	   				
	   				if(rs.getDate("data_vigencia").before(dataHoje)){
	   					
	   					chave = new ChaveString(codAutomacao);
	   					preco = new CSIBigDecimal(rs.getString("preco"));

	   					consOK=true;
	   				}
	   			}
	   			consOK=true;				
	   		}
	   		else
	   			consOK=false;

	   }catch(ExcecaoObjetoInexistente e){
	   	    throw new ExcecaoErroCAD(e);
	   }catch(SQLException e){
	    		getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
	   }catch(Exception e){
	    		throw new ExcecaoErroCAD((new ExcecaoLocal("",e)));
	   }finally{
	    		//fecha o resultSet e o statement.
	    		closeResultSet(rs);
	    		closeStatement(ps);
	    		procAutoBeginBusca(autoBegin,consOK);
	   }
	    
	   return preco;
	}

    /**
     * Builds a ProdutoTiraTeima (key, full description, price) for a code and store. It uses the
     * same template as getPrecoProduto, but with the code exactly as given. The first row sets the
     * product, and each later row with data_vigencia before now replaces it entirely. If the
     * resulting price is zero or negative, getPrecoProduto retries with the derived code, and its
     * result, possibly ZERO, replaces the price. No row gives ExcecaoObjetoInexistente.
     */
    public ProdutoTiraTeima buscaPorCodAutomacaoTiraTeima(String codAutomacao, String codLoja)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        if (codAutomacao == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        ResultSet rsDeclinavel = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        Connection con = null;
        ProdutoTiraTeima prod = null;
        try {
            con = stmtAutoBegin.getConnection();
            comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA");
            ps = con.prepareStatement(comando);
            ps.setString(1, codAutomacao);
            ps.setString(2, codLoja);
            rs = ps.executeQuery();
            consOK = false;
            Date dataHoje = new Date();

            if(rs.next()) {
                prod = new ProdutoTiraTeima();
                ChaveString chave = new ChaveString(codAutomacao);

                prod.setChave(chave);
                prod.setDescricao(rs.getString("descricao_completa"));
                CSIBigDecimal preco = new CSIBigDecimal(rs.getString("preco"));
                prod.setPreco(preco);

                while (rs.next()) {
                    if (rs.getDate("data_vigencia").before(dataHoje)) {
                        prod = new ProdutoTiraTeima();
                        chave = new ChaveString(codAutomacao);
                        prod.setChave(chave);
                        prod.setDescricao(rs.getString("descricao_completa"));
                        preco = new CSIBigDecimal(rs.getString("preco"));
                        prod.setPreco(preco);
                        consOK = true;
                    }
                }
                if(preco.lesserOrEquals(CSIBigDecimal.ZERO)) {
                    preco = getPrecoProduto(codAutomacao, codLoja);
                    prod.setPreco(preco);
                }
                consOK = true;
            } else {
                consOK = false;
            }

        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        if (consOK) {
            return prod;
        }
        throw new ExcecaoObjetoInexistente();
    }

    /**
     * Loads the product with the given external code via TEMP_BUSCA_PROD_COD_EXTERNO and
     * montaDadosBasicos. As in busca, fiscal category links are not loaded. The StringBuffer
     * around the template name produces the same string as the literal.
     */
    public ProdutoEP buscaPorCodExterno(String codExterno) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        if (codExterno == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }

        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        Connection con = null;
        ProdutoEP prod = null;

        try {
            con = stmtAutoBegin.getConnection();
            comando = GerenciadorTemplateStatement.getTemplate(new StringBuffer("TEMP_BUSCA_PROD_COD_EXTERNO")
                                                                       .toString());
            ps = con.prepareStatement(comando);
            ps.setString(1, codExterno);
            rs = ps.executeQuery();

            if (rs.next()) {
                prod = new ProdutoEP();
                prod = montaDadosBasicos(prod, rs, con);
                consOK = true;
            } else {
                consOK = false;
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (ExcecaoErroCAD e) {
            throw e;
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        if (consOK) {
            return prod;
        }
        throw new ExcecaoObjetoInexistente();
    }

    /**
     * Returns up to three pages of description matches around the requested page: previous,
     * requested and next, tagged PRIMEIRA, SEGUNDA and TERCEIRA. The total comes from
     * getQtdElementosPorDesc with the same prefix pattern. A page number outside 1 to the total,
     * or no match at all, gives ExcecaoObjetoInexistente. The query is limited to fimPagPost + 1
     * rows, and rows before iniPagAnt are skipped by counting.
     */
    public ResultQueryComPaginacao buscaProdutoPorDescPaginada(String descricao, int tamPag, int numPag,
                                                               ParametrosInternacionalizacao paramsInter)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorDescPaginada()");
        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        try {
            comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_POR_DESC");

        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            long qtdProdsBanco = getQtdElementosPorDesc(descricao);

            // Example: 25 matches with tamPag 10 give ceil(2.5) = 3 pages. For numPag 2, rows 0–9
            // are PRIMEIRA, 10–19 SEGUNDA and 20–24 TERCEIRA. For numPag 1 there is no previous
            // page: rows 0–9 are tagged SEGUNDA and 10–19 TERCEIRA. For numPag 3, rows 10–19 are
            // PRIMEIRA and 20–24 SEGUNDA. Zero matches give 0 pages and the exception.
            int numTotalPaginas = (int) Math.ceil((double) qtdProdsBanco / tamPag);
            if (numTotalPaginas <= 0 || numPag > numTotalPaginas || numPag < 1) {
                throw new ExcecaoObjetoInexistente();
            }

            int iniPagPrincipal = (numPag - 1) * tamPag;
            int fimPagPrincipal = iniPagPrincipal + tamPag - 1;
            int iniPagAnt, fimPagPost;

            if (numPag == 1) {
                iniPagAnt = iniPagPrincipal;
            } else {
                iniPagAnt = iniPagPrincipal - tamPag;
            }

            if (numPag == numTotalPaginas) {
                fimPagPost = fimPagPrincipal;
            } else {
                fimPagPost = fimPagPrincipal + tamPag;
            }

            ps = stmtAutoBegin.getPreparedStatement(comando);
            ps.setString(1, new StringBuffer(String.valueOf(descricao)).append("%").toString());
            // Parameter 2 receives fimPagPost + 1, the number of rows from index 0 through the
            // last index wanted; for page 2 of 10 that is 30.
            ps.setInt(2, fimPagPost + 1);
            rs = ps.executeQuery();

            long cont = 0;
            respostaBusca.setNumeroDePaginas(numTotalPaginas);
            respostaBusca.setNumPaginaBuscada(numPag);
            respostaBusca.setPosConsultaPagina(1);
            boolean teminou = false;
            while (!teminou && rs.next()) {
                if (cont >= iniPagAnt) {
                    consOK = true;
                    QueryLine linha = new QueryLine();
                    String valCodAut = "";
                    DadoString dadoCodAutoProd;
                    // The automation code is rendered again as code-digit through CodAutomacao,
                    // and the internal code as Cod_Prod-Digito_Verificador. A null automation code
                    // becomes an empty string and a null description a single space, so every line
                    // has four filled columns.
                    if ((valCodAut = rs.getString("cod_automacao")) != null) {
                        CodAutomacao codAut = new CodAutomacao(valCodAut);
                        dadoCodAutoProd = new DadoString();
                        dadoCodAutoProd.setValor(new StringBuffer(String.valueOf(codAut.getCodigo()))
                                                         .append("-")
                                                         .append(codAut.getDigito())
                                                         .toString());;
                    } else {
                        dadoCodAutoProd = new DadoString();
                        dadoCodAutoProd.setValor("");
                    }
                    linha.adicionaColuna(dadoCodAutoProd);
                    String descProd = rs.getString("Descricao_Completa");

                    descProd = (descProd == null ? " " : descProd);

                    DadoString dadoDescProd = new DadoString();
                    dadoDescProd.setValor(descProd);
                    linha.adicionaColuna(dadoDescProd);

                    DadoString dadoCodExterno = new DadoString();
                    dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                    linha.adicionaColuna(dadoCodExterno);

                    String codProd = new StringBuffer(String.valueOf(rs.getString("Cod_Prod"))).append("-")
                                             .append(rs.getString("Digito_Verificador"))
                                             .toString();

                    DadoString dadoCodigoProd = new DadoString();
                    dadoCodigoProd.setValor(codProd);
                    linha.adicionaColuna(dadoCodigoProd);

                    int pagina;
                    // Rows before iniPagPrincipal belong to the previous page, rows up to
                    // fimPagPrincipal to the requested page, and the rest to the next page.
                    pagina = (cont < iniPagPrincipal ? EstruturaPagina.PRIMEIRA_PAGINA
                            : ((cont >= iniPagPrincipal) && (cont <= fimPagPrincipal) ? EstruturaPagina.SEGUNDA_PAGINA
                                    : EstruturaPagina.TERCEIRA_PAGINA));
                    respostaBusca.adicionaLinha(pagina, linha);
                    // The loop stops after the last wanted row, even if the database returns more
                    // rows.
                    if (cont == fimPagPost) {
                        teminou = true;
                    }
                }
                cont++;
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorDescPaginada()");
        return respostaBusca;
    }

    /**
     * Single-row popup lookup by internal code. The answer is always one page, and only the first
     * row is used. It is formatted into the same four columns as buscaProdutoPorDescPaginada:
     * automation code-digit, description, external code and internal code-digit. No row gives
     * ExcecaoObjetoInexistente.
     */
    public ResultQueryComPaginacao buscaProdutoPorCodigoInterno(String codInterno) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorCodigoInterno()");
        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        try {
            comando = GerenciadorTemplateStatement.getTemplate("BUSCA_POPUP_PRODUTO_CODIGO_INTERNO");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

        try {

            ps = stmtAutoBegin.getPreparedStatement(comando);
            ps.setString(1, codInterno);
            rs = ps.executeQuery();

            respostaBusca.setNumeroDePaginas(1);
            respostaBusca.setNumPaginaBuscada(1);
            respostaBusca.setPosConsultaPagina(1);
            if (rs.next()) {
                consOK = true;
                QueryLine linha = new QueryLine();
                String valCodAut = "";
                DadoString dadoCodAutoProd;
                if ((valCodAut = rs.getString("cod_automacao")) != null) {
                    CodAutomacao codAut = new CodAutomacao(valCodAut);
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor(new StringBuffer(String.valueOf(codAut.getCodigo()))
                                                     .append("-")
                                                     .append(codAut.getDigito())
                                                     .toString());;
                } else {
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor("");
                }
                linha.adicionaColuna(dadoCodAutoProd);
                String descProd = rs.getString("Descricao_Completa");

                descProd = (descProd == null ? " " : descProd);

                DadoString dadoDescProd = new DadoString();
                dadoDescProd.setValor(descProd);
                linha.adicionaColuna(dadoDescProd);

                DadoString dadoCodExterno = new DadoString();
                dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                linha.adicionaColuna(dadoCodExterno);

                String codProd = new StringBuffer(String.valueOf(rs.getString("Cod_Prod"))).append("-")
                                         .append(rs.getString("Digito_Verificador"))
                                         .toString();

                DadoString dadoCodigoProd = new DadoString();
                dadoCodigoProd.setValor(codProd);
                linha.adicionaColuna(dadoCodigoProd);

                respostaBusca.adicionaLinha(1, linha);
            }
            if (!consOK) {
                throw new ExcecaoObjetoInexistente();
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorCodigoInterno()");
        return respostaBusca;
    }

    /**
     * Same single-page popup as buscaProdutoPorCodigoInterno, using
     * BUSCA_POPUP_PRODUTO_CODIGO_EXTERNO with the external code as the only parameter.
     */
    public ResultQueryComPaginacao buscaProdutoPorCodigoExterno(String codExterno) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorCodigoExterno()");
        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        try {
            comando = GerenciadorTemplateStatement.getTemplate("BUSCA_POPUP_PRODUTO_CODIGO_EXTERNO");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            ps = stmtAutoBegin.getPreparedStatement(comando);
            ps.setString(1, codExterno);
            rs = ps.executeQuery();

            respostaBusca.setNumeroDePaginas(1);
            respostaBusca.setNumPaginaBuscada(1);
            respostaBusca.setPosConsultaPagina(1);
            if (rs.next()) {
                consOK = true;
                QueryLine linha = new QueryLine();
                String valCodAut = "";
                DadoString dadoCodAutoProd;
                if ((valCodAut = rs.getString("cod_automacao")) != null) {
                    CodAutomacao codAut = new CodAutomacao(valCodAut);
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor(new StringBuffer(String.valueOf(codAut.getCodigo()))
                                                     .append("-")
                                                     .append(codAut.getDigito())
                                                     .toString());;
                } else {
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor("");
                }
                linha.adicionaColuna(dadoCodAutoProd);
                String descProd = rs.getString("Descricao_Completa");

                descProd = (descProd == null ? " " : descProd);

                DadoString dadoDescProd = new DadoString();
                dadoDescProd.setValor(descProd);
                linha.adicionaColuna(dadoDescProd);

                DadoString dadoCodExterno = new DadoString();
                dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                linha.adicionaColuna(dadoCodExterno);

                String codProd = new StringBuffer(String.valueOf(rs.getString("Cod_Prod"))).append("-")
                                         .append(rs.getString("Digito_Verificador"))
                                         .toString();

                DadoString dadoCodigoProd = new DadoString();
                dadoCodigoProd.setValor(codProd);
                linha.adicionaColuna(dadoCodigoProd);

                respostaBusca.adicionaLinha(1, linha);
            }
            if (!consOK) {
                throw new ExcecaoObjetoInexistente();
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorCodigoExterno()");
        return respostaBusca;
    }

    /**
     * Same single-page popup, using BUSCA_POPUP_PRODUTO_CODIGO_AUTOMACAO with the automation code
     * bound exactly as received.
     */
    public ResultQueryComPaginacao buscaProdutoPorCodigoAutomacao(String codAutomacao) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorCodigoAutomacao()");
        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;

        try {
            comando = GerenciadorTemplateStatement.getTemplate("BUSCA_POPUP_PRODUTO_CODIGO_AUTOMACAO");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

        try {

            ps = stmtAutoBegin.getPreparedStatement(comando);
            ps.setString(1, codAutomacao);
            rs = ps.executeQuery();

            respostaBusca.setNumeroDePaginas(1);
            respostaBusca.setNumPaginaBuscada(1);
            respostaBusca.setPosConsultaPagina(1);
            if (rs.next()) {
                consOK = true;
                QueryLine linha = new QueryLine();
                String valCodAut = "";
                DadoString dadoCodAutoProd;
                if ((valCodAut = rs.getString("cod_automacao")) != null) {
                    CodAutomacao codAut = new CodAutomacao(valCodAut);
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor(new StringBuffer(String.valueOf(codAut.getCodigo()))
                                                     .append("-")
                                                     .append(codAut.getDigito())
                                                     .toString());;
                } else {
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor("");
                }
                linha.adicionaColuna(dadoCodAutoProd);
                String descProd = rs.getString("Descricao_Completa");

                descProd = (descProd == null ? " " : descProd);

                DadoString dadoDescProd = new DadoString();
                dadoDescProd.setValor(descProd);
                linha.adicionaColuna(dadoDescProd);

                DadoString dadoCodExterno = new DadoString();
                dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                linha.adicionaColuna(dadoCodExterno);

                String codProd = new StringBuffer(String.valueOf(rs.getString("Cod_Prod"))).append("-")
                                         .append(rs.getString("Digito_Verificador"))
                                         .toString();

                DadoString dadoCodigoProd = new DadoString();
                dadoCodigoProd.setValor(codProd);
                linha.adicionaColuna(dadoCodigoProd);

                respostaBusca.adicionaLinha(1, linha);
            }
            if (!consOK) {
                throw new ExcecaoObjetoInexistente();
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorCodigoAutomacao()");
        return respostaBusca;
    }

	/**
	 * Existence check by automation code through TEMP_CONS_PROD_POR_COD_AUT. It returns true when
	 * the count in the first column is above zero, and false when the count is zero, when there is
	 * no row, or when a SQL error is translated without throwing.
	 */
	public boolean consultaPorCodAutomacao( CodAutomacao codAutomacao ) throws ExcecaoErroCAD
	{
		if( codAutomacao != null )
		{
			PreparedStatement pstmt = null;
			String template = null;
			ResultSet rsResultado = null;
			boolean autoBegin = false;
			boolean consultaOk = false;
			java.sql.Connection con = null;
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			try
			{
				con = stmtAutoBegin.getConnection();
				template = GerenciadorTemplateStatement.getTemplate( "TEMP_CONS_PROD_POR_COD_AUT" );
				pstmt =	con.prepareStatement( template );
				pstmt.setString( 1, codAutomacao.getCodigo() );
				rsResultado = pstmt.executeQuery();
				if( rsResultado.next() )
				{
					int numObjetos = rsResultado.getInt( 1 );
					consultaOk = true;
					return numObjetos > 0;
				}
				else
				{
					consultaOk = true;
					return false;
				}
			}
			catch( ExcecaoObjetoInexistente eoi )
			{
				throw new ExcecaoErroCAD( eoi );
			}
			catch( SQLException sqle )
			{
				getTratadorErrosSql().levantaExcecaoMapeada( template, sqle );
				return false;
			}
			catch( Exception e )
			{
				throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
			}
			finally
			{
				closeResultSet( rsResultado );
				closeStatement( pstmt );
				procAutoBeginBusca( autoBegin, consultaOk );
			}
		}
		else
		{
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( "Null value for codigoAutomacao" ) );
		}
	}

	/**
	 * Same existence check, keyed by external code through TEMP_CONS_PROD_COD_EXT. A null code is
	 * rejected with ExcecaoParametroInvalido inside ExcecaoErroCAD.
	 */
	public boolean consultaPorCodExterno( String codExterno ) throws ExcecaoErroCAD
	{
		if( codExterno != null )
		{
			PreparedStatement pstmt = null;
			String template = null;
			ResultSet rsResultado = null;
			boolean autoBegin = false;
			boolean consultaOk = false;
			Connection con = null;
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			try
			{
				con = stmtAutoBegin.getConnection();
				template = GerenciadorTemplateStatement.getTemplate( "TEMP_CONS_PROD_COD_EXT" );
				pstmt = (PreparedStatement)con.prepareStatement( template );
				pstmt.setString( 1, codExterno );
				rsResultado = pstmt.executeQuery();
				if( rsResultado.next() )
				{
					int numObjetos = rsResultado.getInt( 1 );
					consultaOk = true;
					return numObjetos > 0;
				}
				else
				{
					consultaOk = true;
					return false;
				}
			}
			catch( ExcecaoObjetoInexistente eoi )
			{
				throw new ExcecaoErroCAD( eoi );
			}
			catch( SQLException sqle )
			{
				getTratadorErrosSql().levantaExcecaoMapeada( template, sqle );
				return false;
			}
			catch( Exception e )
			{
				throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
			}
			finally
			{
				closeResultSet( rsResultado );
				closeStatement( pstmt );
				procAutoBeginBusca( autoBegin, consultaOk );
			}
		}
		else
		{
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( "Null value for codigo externo" ) );
		}
	}

	/**
	 * Generates a new internal product code for a product type. The type must exist according to
	 * the product-type repository from FabricaDALEP, otherwise ExcecaoObjetoInexistente; the
	 * connection is taken before that check. TEMP_GERA_NSCU takes the type's toString at 2 and
	 * returns the new code at 1 and an error code at 3. A non-blank error code goes to
	 * trataExcecaoAltExc with database error 0.
	 */
	public String getIdentificador( ChaveString codTipoProd ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if( codTipoProd == null )
		{
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
		}
		Connection con = null;
		try
		{
			con = getAcopladorAPIRel().getMyConnection( 7, getIdfBancoFisico(), getIdfBancoLogico() );
		}
		catch( ExcecaoLocal e )
		{
			throw new ExcecaoErroCAD( e );
		}
		String retorno = "";
		if ( FabricaDALEP.getCadastroTipoProduto().consulta( codTipoProd ) ) 
		{
			CallableStatement csGetSeq = null;
			String codRet = "";

			String comando = "";
			try
			{
				csGetSeq = con.prepareCall( comando = GerenciadorTemplateStatement.getTemplate( "TEMP_GERA_NSCU" ) );
				csGetSeq.registerOutParameter( 1, java.sql.Types.VARCHAR );
				csGetSeq.setString( 2, codTipoProd.toString() );
				csGetSeq.registerOutParameter( 3, java.sql.Types.VARCHAR );

				csGetSeq.execute();

				retorno = csGetSeq.getString( 1 );

				// Tratamento de retorno e transcodificacao de erro.
				codRet = csGetSeq.getString( 3 );

				if( ( codRet != null ) && ( codRet.trim().length() > 0 ) )
				{
					trataExcecaoAltExc( 0, codRet, "" );
				}
			}
			catch( SQLException sqle )
			{
				getTratadorErrosSql().levantaExcecaoMapeada( comando, sqle );
			}
			finally
			{
				closeStatement(csGetSeq);
			}
		}
		else
		{
			throw new ExcecaoObjetoInexistente();		
		}
		return retorno;
	}

	/**
	 * Maps constraint names to the application error codes the SQL translator reports for writes.
	 * The keys must match the constraint names the translator finds. PK_MULTIPLA_EMBALAGEM shares
	 * PR58 with the IX_MULTIPLA_EMBL_02 case that mantemMultiplaEmbalagem detects by message text.
	 */
	private void inicializaHashCodErrros()
	{
		mapNomesFksIncl_CodErro.put( "fk_Sit_Prod_Prod", "PR45" );  
		mapNomesFksIncl_CodErro.put( "fk_Prod_Tp_Et_Prod", "PR59" );  
		mapNomesFksIncl_CodErro.put( "fk_Prd_Lj_Tp_Et_Go", "PR81" ); 
		mapNomesFksIncl_CodErro.put( "fk_Tp_Et_Prd_Tp_Et", "PROD_ENTREGA_ERRO1" );
		mapNomesFksIncl_CodErro.put( "FK_PROD_LOJA_ESTAB", "PR86" );  
		mapNomesFksIncl_CodErro.put( "Fk_ProdEv_Prod", "PR90" );  
		//-- fks de produtos relacionados
		mapNomesFksIncl_CodErro.put( "fk_Produto_Mercad", "PRR23" );  
		mapNomesFksIncl_CodErro.put( "fk_Unid_Med_Prod", "PRR25" );  
		mapNomesFksIncl_CodErro.put( "fk_Prod_Tipo_Emb", "PRR27" );  
		mapNomesFksIncl_CodErro.put( "fk_Multi_Emblg_Tipo_Emblg", "PRR108" );  
		
		mapNomesFksIncl_CodErro.put( "PK_MULTIPLA_EMBALAGEM", "PR58" );  
		//-- outros
		mapNomesFksIncl_CodErro.put( "FK_PROD_CAT_FISCAL", "PR31" );  
		mapNomesFksIncl_CodErro.put( "FK_PROD_TIPOPROD", "PR30" );  
	}

		/**
		 * Row mapper used when this class is handed to the pagination structure and the iterators.
		 * It builds a ProdutoEP starting at the current row through montaDadosBasicos, which
		 * leaves the cursor on the next product's first row or past the end. Delivery types are
		 * read on the auto-begin connection.
		 */
		public Object mapResultSetObjeto( ResultSet rsProd ) throws Exception
		{
			ProdutoEP produto = new ProdutoEP();
			produto = (ProdutoEP)montaDadosBasicos( produto, rsProd, getStatementAutoBegin().getConnection() );
			return produto;
		}

	/**
	 * Builds a ProdutoEP from the current row and consumes the following rows of the same
	 * Cod_Prod, which repeat the product columns next to one store and one automation code each.
	 * Product columns come from the first row. The fiscal category is looked up through the
	 * category repository and must be a CategoriaFiscalFrenteLoja, otherwise ExcecaoErroCAD. Store
	 * data and packings are gathered in two loops, and delivery types come from a separate query
	 * on con.
	 */
	private ProdutoEP montaDadosBasicos( ProdutoEP produtoEP, ResultSet rs, Connection con ) throws SQLException, ExcecaoErroCAD
	{
		CodGeral nscu = null;
		try
		{
			String codProd = rs.getString( "Cod_Prod" );
			nscu = new CodGeral( codProd );
			Produto produto = new Produto( (CodGeral)nscu );
			produto.setCodigoExterno( rs.getString( "Codigo_Externo" ) );
			setDadosMercadologico( produto, rs );
	
			CSIDebug.println( "repProduto::montaDadosBasicos()::1" );
			produto.setDescricaoCompleta( rs.getString( "Descricao_Completa" ) );
			produto.setDescricaoCompacta( rs.getString( "Descricao_Compacta" ) );
			produto.setQtdeUnitariaLiquida( new CSIBigDecimal( rs.getString( "Qtd_Unit_Liquida" ) ) );
			produto.setCustoUnitario( new CSIBigDecimal( rs.getString( "Valor_Custo_Unit" ) ) );
			// Ind_Marca_Propria must be a non-null, non-empty string; only its first character is
			// converted into the exemption flag.
			produto.setIndicadorIsencaoPisCofins(ConversorTiposBanco.charToBoolean(rs.getString( "Ind_Marca_Propria" ).charAt( 0 )));
			CSIDebug.println( "repProduto::montaDadosBasicos()::1.1" );
			produto.setPesoBruto( new CSIBigDecimal( rs.getString( "Peso_Bruto" ) ) );
			produto.setPesoLiquido( new CSIBigDecimal( rs.getString( "Peso_Liquido" ) ) );
			produto.setPaisFabricacao( rs.getString( "Pais_Fabricacao" ) );
			CSIDebug.println( "repProduto::montaDadosBasicos()::rs.getString(\"Origem_Produto\"): " + rs.getString( "Origem_Produto" ) );
			// Origin and image path go onto the ProdutoEP, while the other fields go onto the
			// inner Produto, which is attached later by setProduto. The purchase packing is built
			// only when Codigo_Tipo_Emb is present.
			String origemProd = ( String )rs.getString( "Origem_Produto" );
			if( origemProd != null )
				produtoEP.setOrigemProduto( new Constante( origemProd, "" ) );
			CSIDebug.println( "repProduto::montaDadosBasicos()::1.2" );
		
			produtoEP.setReferenciaImagem( rs.getString( "Path_Arquivo_Img" ) );
	
			CSIBigDecimal qtdEmbCompra = new CSIBigDecimal( rs.getString( "Qtd_Prd_Emb_Compra" ) );
			String codTipoEmb = rs.getString( "Codigo_Tipo_Emb" );
			if( codTipoEmb != null )
			{
				Constante codUnidEmbCompra = new Constante( codTipoEmb, "" );
				EmbalagemQuantidade embCompra = new EmbalagemQuantidade( codUnidEmbCompra, qtdEmbCompra );
				produto.setEmbalagemCompra( embCompra );
			}
	
			int tipoInfEspec = rs.getInt( "Tipo_Inf_Espec" );
			InformacoesEspecificasProduto infEsp = null;
			CSIDebug.println( "repProduto::montaDadosBasicos()::2" );
			// The switch uses the INF_ESP_* codes. Any other value, including 0, leaves the
			// product without specific information.
			switch( tipoInfEspec )
			{
				// 1 Alimento
				// 2 Medicamento
				// 3 Moda
				// 4 Textil
				// 5 Informatica
				case 1:
					Alimento alim = new Alimento( TiposPreparo.getConstante( rs.getString( "Tipo_Prep_Alimento" ) ) );
					alim.setInfoNutricionais( rs.getString( "Info_Nutricionais" ) );
					infEsp = alim;
					break;
				case 2:
					infEsp = new Medicamento( rs.getString( "Lote_Medicamento" ) );
					break;
				case 3:
					Moda moda = new Moda();
					moda.setTamanho( rs.getString( "Tamanho_Roupa" ) );
					moda.setCor( rs.getString( "Cor_Roupa" ) );
					infEsp = moda;
					break;
				case 4:
					Textil textil = new Textil();
					textil.setComposicao( rs.getString( "Composicao_Roupa" ) );
					infEsp = textil;
					break;
				case 5:
					Informatica informatica = new Informatica();
					informatica.setinfoEspecifica( rs.getString( "INFORMACOES_PRODUTO" ) );
					infEsp = informatica;
					break;
			}
			produto.setInformacoesAdicionais( infEsp );
			TipoProduto tipoProd = new TipoProduto( rs.getString( "Cod_Tipo_Produto" ) );
			tipoProd.setDescricao( rs.getString( "desc_tipo_Prod" ) );
			produto.setTipoProduto( tipoProd );
			String codTipoEtProd = rs.getString( "Cod_Tp_Etq_Produto" );
			if( codTipoEtProd != null )
				produto.setTipoEtiquetasProduto( new Constante( codTipoEtProd, "" ) );
			String codTipoEtGond = rs.getString( "Cod_Tp_Etq_Gondola" );
			if( codTipoEtGond != null )
				produto.setTipoEtiquetaGondola( new Constante( codTipoEtGond, "" ) );
			String codUndMed = rs.getString( "Codigo_Unid_Med" );
			if( codUndMed != null )
				produto.setUnidadeQtde( new Constante( codUndMed, "" ) );
			produto.setDataInicioValidade( ConversorTiposBanco.transformaData( rs.getDate( "Data_Inic_Validade" ) ) );
			produto.setDataValidade( ConversorTiposBanco.transformaData( rs.getDate( "Data_Val_Prod" ) ) );
			// Pegar categoria correta do produto
			String codigoCategoriaFiscal = rs.getString( "Cod_Categoria_Fiscal" );
			// Every product read costs one lookup in the category repository through
			// buscarCategoriaFiscal.
			CategoriaFiscal catFisc = buscarCategoriaFiscal(codigoCategoriaFiscal);
			if(catFisc instanceof CategoriaFiscalFrenteLoja)
			{
				produto.setCategoriaFiscalFrenteLoja((CategoriaFiscalFrenteLoja) catFisc);
				// Version, dates and situation are set, and the inner Produto is attached, only
				// after the category check succeeds.
				produto.setNumeroVersao( rs.getInt( "Numero_Versao" ) );
				produto.setDataUltimaAlteracao( ConversorTiposBanco.transformaData( rs.getDate( "Data_Hora_Altr" ) ) );
				produto.setDataCadastro( ConversorTiposBanco.transformaData( rs.getDate( "Data_Hora_INCL" ) ) );
				String situacao = rs.getString( "Codigo_Situacao" );
				if( situacao != null )
					produto.setSituacao( new Constante( situacao, "" ) );
				produtoEP.setProduto( produto );
				produtoEP.setDataUltimaAlteracao(ConversorTiposBanco.transformaData( rs.getDate( "Data_Hora_Altr" ) ));
				String codLoja = rs.getString( "Numero_Loja" );
				// Store codes already read are remembered, so a store that appears on several
				// rows, one per automation code, is added once.
				Hashtable codsLojasLidas = new Hashtable();
				if( codLoja != null )
				{
					montaRelProdInfProdDepLoja( produtoEP, rs );
					codsLojasLidas.put( codLoja, codLoja );
				}
				String codAutomacao = rs.getString( "Codigo_Automacao" );
				boolean terminou = false;
				// First loop: walks the rows while their automation code is new, adding each code
				// as a multiple packing. It stops at the first repeated code, a different
				// Cod_Prod, or the end. With rows ordered (L1,A), (L1,B), (L2,A), (L2,B), it reads
				// packings A and B from the first two rows and stops on (L2,A).
				if( codAutomacao != null )
				{
					Hashtable codsAutLidos = new Hashtable();
					while( ( ! terminou ) && ( ! codsAutLidos.containsKey( codAutomacao ) ) )
					{
						montaRelProdutoMultEan( produtoEP, rs );
						codsAutLidos.put( codAutomacao, codAutomacao );
	
						terminou = ! rs.next();
						if( ! terminou )
							terminou = ! ( (String)rs.getString( "Cod_Prod" ) ).equalsIgnoreCase( codProd );
						if( ! terminou )
							codAutomacao = rs.getString( "Codigo_Automacao" );		
					}
				}
				// Second loop: from the current row on, it adds each store not yet seen until the
				// product changes. In the example it adds L2 from (L2,A) and skips (L2,B). Stores
				// on rows consumed by the first loop, other than the very first row, are not read,
				// so only a row order that repeats the whole code list under each store yields
				// every store.
				while( ! terminou )
				{
					codLoja = rs.getString( "Numero_Loja" );
					if( ( codLoja != null ) && ! codsLojasLidas.containsKey( codLoja ) )
					{
						montaRelProdInfProdDepLoja( produtoEP, rs );
						codsLojasLidas.put( codLoja, codLoja );
					}
					terminou = ! rs.next();
					if( ! terminou )
						terminou = ! ( (String)rs.getString( "Cod_Prod" ) ).equalsIgnoreCase( codProd );
				}
				montaRelProdutoTipoEntrega( produtoEP, con );
	
				return produtoEP;
			}
			else
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Categoria Fiscal invalida"));
			}	
		}
		catch( SQLException se )
		{
			se.printStackTrace();
			throw se;
		}
		catch( ExcecaoErroCAD ef )
		{
			ef.printStackTrace();
			throw ef;
		}
		catch( Exception e )
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
		}
	}

	/**
	 * Rebuilds a price from its stored columns. Type 1 gives a PrecoPadrao, type 2 a
	 * PrecoTemporario, and any other value, including 0 from a NULL column, a PrecoVenda. Only
	 * instances of PrecoVenda get an origin, and only type 2 with both period dates gets a
	 * Periodo. Callers that cast the result to PrecoPadrao or PrecoVenda need the stored type to
	 * match; in montaRelProdInfProdDepLoja a failed cast is reported as ExcecaoErroCAD.
	 */
	private Preco montaPreco( int tipoPreco, CSIBigDecimal valPreco, String origemPreco,
							  Data dataIni, Data dataIniPer, Data dataFimPer ) throws ExcecaoLocal
	{
		Preco preco;
		if( tipoPreco == 1 )
			preco = new PrecoPadrao();
		else if( tipoPreco == 2 )
			preco = new PrecoTemporario();
		else
			preco = new PrecoVenda();
		preco.setValor( valPreco );
		if( preco instanceof PrecoVenda )
			( (PrecoVenda)preco ).setOrigemPreco( new Constante( origemPreco, "" ) );
		if( dataIni != null )
			preco.setDataInicio( (Data)dataIni );
		if( ( tipoPreco == 2 ) && ( dataIniPer != null ) && ( dataFimPer != null ) )
		{
			Periodo periodoPreco = new Periodo( (Data)dataIniPer, (Data)dataFimPer );
			((PrecoTemporario)preco).setPeriodo( periodoPreco );
		}

		return preco;
	}

	/**
	 * Replaces the product's delivery types with a ColecaoConstante built from
	 * TEMP_BUSCA_TIPOS_ENTREGA_PROD, one code and description per row. A product without rows gets
	 * an empty collection, not null.
	 */
	private void montaRelProdutoTipoEntrega( ProdutoEP produto, Connection con ) throws SQLException, ExcecaoErroCAD
	{
		CodGeral codInternoProd = (CodGeral)produto.getChave();

		PreparedStatement pstmtTipoEnt = null;
		ResultSet rsTiposEntrega = null;
		String comando = "";

		try
		{
			comando = getTemplate( "TEMP_BUSCA_TIPOS_ENTREGA_PROD" );
			pstmtTipoEnt = con.prepareStatement( comando );
			pstmtTipoEnt.setString( 1, codInternoProd.getCodigo() );
			rsTiposEntrega = pstmtTipoEnt.executeQuery();
			ColecaoConstante colTiposEnt = new ColecaoConstante();
			while( rsTiposEntrega.next() )
			{
				String codTipoEnt = rsTiposEntrega.getString( "Cod_Tipo_Entrega" );
				String descTipoEnt = rsTiposEntrega.getString( "Desc_Tipo_Entrega" );				
				Constante consTipoEnt = new Constante( codTipoEnt, descTipoEnt );
				colTiposEnt.inclui( consTipoEnt );
			}	
			produto.setTiposEntrega( colTiposEnt );
		}
		catch( SQLException sqle )
		{
			throw sqle;
		}
		catch( ExcecaoErroCAD ef )
		{
			throw ef;
		}
		catch( ExcecaoLocal el )
		{
			throw new ExcecaoErroCAD( el );
		}
		finally
		{
			closeResultSet( rsTiposEntrega );
			closeStatement( pstmtTipoEnt );
		}
	}

	/**
	 * Builds the merchandising node and its level from the same joined row. The product query must
	 * therefore carry the columns nivel, nome_nivel, Identifica_Mercadologico, qtd_digitos_nivel,
	 * cod_merc, descCompletaMerc and descSimplesMerc.
	 */
	private void setDadosMercadologico( Produto produto, ResultSet rsInfMercad ) throws Exception
	{

		NivelMercadologico nivelMercad =  new NivelMercadologico( rsInfMercad.getInt( "nivel" ) );

		nivelMercad.setNome( rsInfMercad.getString( "nome_nivel" ) );
		// Campo string: true - sim / false - nao.
		nivelMercad.setIdentificaMercadologico( ConversorTiposBanco.stringToBoolean( rsInfMercad.getString( "Identifica_Mercadologico" ) ) );
		nivelMercad.setQtdeDigitosCodigo( rsInfMercad.getInt( "qtd_digitos_nivel" ) );
		Mercadologico mercProd = new Mercadologico( rsInfMercad.getString( "descCompletaMerc" ), rsInfMercad.getString( "cod_merc" ), null, nivelMercad );
		mercProd.setDescricaoCompacta( rsInfMercad.getString( "descSimplesMerc" ) );
		produto.setMercadologico( mercProd );
	}

	/*
	 * Busca Produtos com Peso Variável de uma loja, filtrando pela faixa de mercadológicos quando informada
	 */
	public ResultQueryLight buscaProdPesoVariavelPorMercadologicos(String mercInicio, String mercFim, String loja) throws ExcecaoObjetoInexistente,
																													   ExcecaoErroCAD {
		// Chooses between two templates. A blank mercInicio selects the store-only query, with the
		// store as its single parameter. Otherwise the range query gets mercInicio, mercFim,
		// mercFim followed by % and the store, in that order. Each row yields its first three
		// columns as text. No row gives ExcecaoObjetoInexistente, and an untranslated SQL error
		// gives null.
		ResultQueryLight retorno = new ResultQueryLight();
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;

		Connection con = null;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("BUSCA_PROD_PESO_VAR_LOJA_MERCS");
			// The range template is always fetched first and then replaced when mercInicio is
			// blank, so it must exist even when the store-only query is used.
			if (mercInicio.trim().equals(""))
				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_PROD_PESO_VAR_LOJA");
			ps = con.prepareStatement(comando);
			if (mercInicio.trim().equals(""))
				ps.setString(1, loja);
			else {
				ps.setString(1, mercInicio);
				ps.setString(2, mercFim);
				ps.setString(3, mercFim + "%");
				ps.setString(4, loja);
			}
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = null;
			while (rs.next()) {
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString(1));
				linhaRetorno.adicionaColuna(rs.getString(2));
				linhaRetorno.adicionaColuna(rs.getString(3));
				retorno.adicionaLinha(linhaRetorno);
				consOK = true;
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
			return null;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		if (consOK)
			return retorno;
		else
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Lists weight-priced products for several stores. The template's #lojas# marker is replaced
	 * by one placeholder per store, so three stores give ?,?,? bound in array order. Each line
	 * holds columns 1 to 6 (column 4 as a Data with time), the specific-information type, the
	 * textile composition and a final price. The price is computed as in buscaPorPrecoAlterado:
	 * calculaPrecoVenda when a promotion start date exists, otherwise the raw sale price.
	 */
	public ResultQueryLight buscaProdPesoVariavelEmLojas(String[] codLojas) throws ExcecaoObjetoInexistente,
																				   ExcecaoErroCAD {
		final String IND_EM_PROMOCAO = "IND_EM_PROMOCAO";
		final String DATA_INICIO_PROMOCAO = "DATA_INICIO_PROMOCAO";
		final String DATA_FIM_PROMOCAO = "DATA_FIM_PROMOCAO";
		final String PRECO_PROMOCAO = "PRECO_PROMOCAO";
		final String QTD_PROD_EMB_VDA = "QTD_PROD_EMB_VDA";
		final String VAL_PRECO_VENDA = "VAL_PRECO_VENDA";
		final String DT_INI_PRECO_VENDA = "DT_INI_PRECO_VENDA";
		final String DT_FIM_PRECO_VENDA = "DT_FIM_PRECO_VENDA";
		final String VAL_PRECO_PADR = "VAL_PRECO_PADR";
		final String VALOR_DESCONTO = "VALOR_DESCONTO";
		final String VALOR_ACRESCIMO = "VALOR_ACRESCIMO";
		final String TIPO_PRECO_VENDA = "TIPO_PRECO_VENDA";
		final String TIPO_INF_ESPEC = "TIPO_INF_ESPEC";
		ResultQueryLight retorno = new ResultQueryLight();
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;

		Connection con = null;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("BUSCA_PROD_PESO_VAR_EM_LOJAS");
			StringBuffer srtBufferLojas = new StringBuffer();
			for (int i = 0; i < codLojas.length; i++) {
				if (i > 0)
					srtBufferLojas.append(",");
				srtBufferLojas.append("?");
			}
			comando = GerenciadorTemplateStatement.preencheString(comando, "#lojas#", srtBufferLojas.toString());
			ps = con.prepareStatement(comando);
			// um parâmetro por loja
			for (int i = 0; i < codLojas.length; i++)
				ps.setString(i + 1, codLojas[i]);
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = null;
			while (rs.next()) {
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString(1));
				linhaRetorno.adicionaColuna(rs.getString(2));
				linhaRetorno.adicionaColuna(rs.getString(3));
				linhaRetorno.adicionaColuna((rs.getDate(4) == null) ? null : ConversorTiposBanco.transformaDataComHora(rs.getDate(4)));
				linhaRetorno.adicionaColuna(rs.getString(5));
				linhaRetorno.adicionaColuna(rs.getString(6));
				linhaRetorno.adicionaColuna(rs.getString(TIPO_INF_ESPEC)); //tipoInfEspecificas
				linhaRetorno.adicionaColuna(rs.getString("composicao_roupa")); //composicaoRoupa
				boolean indEANPromocao = ConversorTiposBanco.stringToBoolean(rs.getString(IND_EM_PROMOCAO));
				Data dataInicioPromocao = (rs.getDate(DATA_INICIO_PROMOCAO) == null) ? null
																					  : ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_INICIO_PROMOCAO));
				Data dataFimPromocao = (rs.getDate(DATA_FIM_PROMOCAO) == null) ? null
																				: ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_FIM_PROMOCAO));
				Data dataInicioPrecoVda = (rs.getDate(DT_INI_PRECO_VENDA) == null) ? null
																					: ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_INI_PRECO_VENDA));
				Data dataFimPrecoVda = (rs.getDate(DT_FIM_PRECO_VENDA) == null) ? null
																				 : ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_FIM_PRECO_VENDA));
				String qtdProdVenda = rs.getString(QTD_PROD_EMB_VDA);
				CSIBigDecimal valQtdProdVenda = null;
				if (qtdProdVenda != null)
					valQtdProdVenda = new CSIBigDecimal(qtdProdVenda);
				String preco = rs.getString(PRECO_PROMOCAO);
				CSIBigDecimal precoPromocao = null;
				if (preco != null)
					precoPromocao = new CSIBigDecimal(preco);
				String precoVenda = rs.getString(VAL_PRECO_VENDA);
				CSIBigDecimal valPrecoVenda = null;
				if (precoVenda != null)
					valPrecoVenda = new CSIBigDecimal(precoVenda);
				String precoPadrao = rs.getString(VAL_PRECO_PADR);
				CSIBigDecimal valPrecoPadrao = null;
				if (precoPadrao != null)
					valPrecoPadrao = new CSIBigDecimal(precoPadrao);
				String acrescimo = rs.getString(VALOR_ACRESCIMO);
				CSIBigDecimal valAcrescimo = null;
				if (acrescimo != null)
					valAcrescimo = new CSIBigDecimal(acrescimo);
				String desconto = rs.getString(VALOR_DESCONTO);
				CSIBigDecimal valDesconto = null;
				if (desconto != null)
					valDesconto = new CSIBigDecimal(desconto);
				int tipoVenda = rs.getInt(TIPO_PRECO_VENDA);
				if (dataInicioPromocao != null) { //entra na promoção
					CSIBigDecimal valor = this.calculaPrecoVenda(indEANPromocao,
																 dataInicioPromocao,
																 dataFimPromocao,
																 dataInicioPrecoVda,
																 dataFimPrecoVda,
																 precoPromocao,
																 valQtdProdVenda,
																 valDesconto,
																 valAcrescimo,
																 valPrecoVenda,
																 valPrecoPadrao,
																 tipoVenda);
					linhaRetorno.adicionaColuna(valor);
				} else
					linhaRetorno.adicionaColuna(new CSIBigDecimal(precoVenda));
				retorno.adicionaLinha(linhaRetorno);
				CSIDebug.println("RepositorioProdutoRelacional.buscaProdPesoVariavelEmLojas - linhaRetorno = " + linhaRetorno.toString());
				consOK = true;
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
			return null;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		if (consOK)
			return retorno;
		else
			throw new ExcecaoObjetoInexistente();
	}

	/*
	*
	* Mantém as montadoras associadas ao produto.
	*/
	private void mantemMontadoras(String codProduto, DadoVetor listaMontadoras, Connection con)
			throws ExcecaoErroCAD,
				   ExcecaoObjetoJaExistente {
		// Same operation handling as mantemCategoriasFiscais, applied to assemblers. inclusao
		// inserts, exclusao deletes, alteracao deletes and then inserts the same code, and
		// anything else is skipped. Outputs 3 to 5 are read as return code, message and error
		// number. Every call is closed in finally.
		if (listaMontadoras == null || listaMontadoras.getValor() == null)
			return;
		Vector comandos = new Vector();
		String retorno = "";
		String msgRet = "";
		int codRet = 0;

		try {
			Vector listaVec = listaMontadoras.getValor();

			String templateInc = null;
			String templateDel = null;
			try {
				templateInc = GerenciadorTemplateStatement.getTemplate("TEMP_INC_MONTADORA_PROD");
				templateDel = GerenciadorTemplateStatement.getTemplate("TEMP_EXC_MONTADORA_PROD_POR_REG");
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoErroCAD(e);
			}

			for (int i = 0; i < listaVec.size(); i++)
			{
				CallableStatement cs1 = null;
				CallableStatement cs2 = null;
				DadoOpcaoVetor opcao = (DadoOpcaoVetor) listaVec.elementAt(i);
				String codMont = opcao.getCodigo();

				if (opcao.getTipoOperacao().equals("inclusao")) //inclusão
				{
					cs1 = con.prepareCall(templateInc);
					comandos.addElement(cs1);
				} else if (opcao.getTipoOperacao().equals("alteracao")) //alteração
				{
					cs1 = con.prepareCall(templateDel);
					comandos.addElement(cs1);
					cs2 = con.prepareCall(templateInc);
					comandos.addElement(cs2);
				} else if (opcao.getTipoOperacao().equals("exclusao")) //exclusão
				{
					cs1 = con.prepareCall(templateDel);
					comandos.addElement(cs1);
				}
				if (cs1 != null) {
					preencheCallMontadora(cs1, codProduto, codMont);
					cs1.execute();
					retorno = cs1.getString(3);
					msgRet = cs1.getString(4);
					codRet = cs1.getInt(5);
					if (!retorno.trim().equals("")) {
						trataExcecaoInclusao(codRet, retorno, msgRet);
					}
				}
				if (cs2 != null) {
					preencheCallMontadora(cs2, codProduto, codMont);
					cs2.execute();
					retorno = cs2.getString(3);
					msgRet = cs2.getString(4);
					codRet = cs2.getInt(5);
					if (!retorno.trim().equals("")) {
						trataExcecaoInclusao(codRet, retorno, msgRet);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			for (int k = 0; k < comandos.size(); k++) {
				try {
					((CallableStatement) comandos.elementAt(k)).close();
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * Inputs 1 and 2 are the product and assembler codes; outputs 3 to 6 follow the same types and
	 * order as preencheCallCatFisc.
	 */
	private CallableStatement preencheCallMontadora(CallableStatement cs, String codProd, String codMontadora) throws SQLException {
		cs.setString(1, codProd);
		cs.setString(2, codMontadora);
		cs.registerOutParameter(3, java.sql.Types.VARCHAR); //retorno
		cs.registerOutParameter(4, java.sql.Types.VARCHAR); //msg retorno
		cs.registerOutParameter(5, java.sql.Types.INTEGER); //codigo de erro
		cs.registerOutParameter(6, java.sql.Types.INTEGER);

		return cs;
	}

	/*
	* Permite atualizar a data de ultima alteração do produto.
	*/
	public void atualizaDataUltAlterProduto(CodGeral codProd, Data dataUltAlter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Sets the product's last-change date with a plain update statement rather than a
		// procedure. Zero updated rows, including after a SQL error the translator does not
		// rethrow, gives ExcecaoObjetoInexistente. Both arguments are required.
		if ((codProd == null) || (dataUltAlter == null))
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		Connection con = null;
		PreparedStatement pstmtAtualiza = null;
		int qtdAlterados = 0;
		String comando = "";
		try {
			con = this.getAcopladorAPIRel().getMyConnection(7,
															this.getIdfBancoFisico(),
															this.getIdfBancoLogico());
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_AUTALIZA_DATA_ULTATL_PROD");
			pstmtAtualiza = con.prepareStatement(comando);
			pstmtAtualiza.setDate(1, ConversorTiposBanco.toSqlDate(dataUltAlter));
			pstmtAtualiza.setString(2, codProd.getCodigo());
			qtdAlterados = pstmtAtualiza.executeUpdate();
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} finally {
			this.closeStatement(pstmtAtualiza);
		}
		if (qtdAlterados == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Busca um produto, filtrando pelo código de automação.
	 */
	public ProdutoEP buscaCodGeral(CodAutomacao codAutomacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Same query and assembly as the one-argument buscaPorCodAutomacao, fiscal categories
		// included. A null code is rejected, and no row gives ExcecaoObjetoInexistente.
		boolean autoBegin = false;
		boolean consOK = false;
		if (codAutomacao == null)
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		autoBegin = stmtAutoBegin.getAutoBegin();
		Connection con = null;
		ProdutoEP prod = null;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PROD_COD_AUT");
			ps = con.prepareStatement(comando);
			ps.setString(1, codAutomacao.getCodigo());
			rs = ps.executeQuery();
			if (rs.next()) {
				prod = new ProdutoEP();
				prod = montaDadosBasicos(prod, rs, con);
				montaRelProdCatFisc(prod, con);
				consOK = true;
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		if (consOK)
			return prod;
		else
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Busca o código geral de um produto, filtrando pelo código externo.
	 */
	public CodGeral buscaCodGeral(String codExterno) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Returns only the identifier: the internal code and its check digit from
		// TEMP_BUSCA_CODINTERNO_PROD for the given external code, without building the product.
		// The first matching row wins.
		boolean autoBegin = false;
		boolean consOK = false;
		if (codExterno == null)
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		autoBegin = stmtAutoBegin.getAutoBegin();
		Connection con = null;
		CodGeral codigo = null;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_CODINTERNO_PROD");
			ps = con.prepareStatement(comando);
			ps.setString(1, codExterno);
			rs = ps.executeQuery();
			if (rs.next()) {
				codigo = new CodGeral(rs.getString("COD_PROD"), rs.getString("DIGITO_VERIFICADOR"));
				consOK = true;
			} else
				consOK = false;
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		if (!consOK)
			throw new ExcecaoObjetoInexistente();
		else
			return codigo;
	}

	/**
	 * Retorna todas as lojas para as quais um produto foi definido.
	 */
	public String[] buscaLojasProduto(CodGeral chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Collects NUMERO_LOJA from every row of TEMP_BUSCA_LOJAS_PROD into an array, in query
		// order and with duplicates kept as returned. No row gives ExcecaoObjetoInexistente rather
		// than an empty array.
		boolean autoBegin = false;
		boolean consOK = false;
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		PreparedStatement ps = null;
		ResultSet rs = null;
		String comando = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		autoBegin = stmtAutoBegin.getAutoBegin();
		Connection con = null;
		String[] codsLojas = null;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_LOJAS_PROD");
			ps = con.prepareStatement(comando);
			ps.setString(1, chave.getCodigo());
			rs = ps.executeQuery();
			ArrayList listaCodsLojas = new ArrayList();
			while (rs.next()) {
				listaCodsLojas.add(rs.getString("NUMERO_LOJA"));
				consOK = true;
			}
			codsLojas = new String[listaCodsLojas.size()];
			for (int i = 0; i < listaCodsLojas.size(); i++) {
				codsLojas[i] = (String) listaCodsLojas.get(i);
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		if (!consOK)
			throw new ExcecaoObjetoInexistente();
		else
			return codsLojas;
	}

	/**
	 * Counts products whose description matches the prefix pattern descricao%, the same pattern
	 * buscaProdutoPorDescPaginada sends, so the page count and the page rows agree. String.valueOf
	 * turns a null descricao into the text null, so the pattern becomes null%. No row counts as 0.
	 */
	private long getQtdElementosPorDesc(final String descricao) throws ExcecaoErroCAD {
		PreparedStatement ps = null; // prepara o comando SQL para consulta
		String comando = null;
		ResultSet rs = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		Connection con = null;
		int res = 0;
		try { // tenta ...
			con = stmtAutoBegin.getConnection();
			// captura o comando SQL
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_CONS_QTD_PROD_POR_DESC");
			// prepara o comando
			ps = con.prepareStatement(comando);
			ps.setString( 1, new StringBuffer( String.valueOf(descricao) ).append("%").toString() );
			// executa o comando
			rs = ps.executeQuery();
			if ( rs.next() ) {
				res = rs.getInt(1);
				consOK = true;
			} else {
				consOK = true;
				res = 0;
			} // fim se
		} catch ( ExcecaoObjetoInexistente e ) {
			throw new ExcecaoErroCAD( e );
		} catch ( SQLException e ) {
			// realiza o tratamento de erros generalizado para erros de SQL
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch( Exception e ) {
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		} finally { // por fim ...
            closeResultSet(rs);
            closeStatement(ps);
			procAutoBeginBusca(autoBegin, consOK);
		} // fim tente
		return res;
	}

	/**
	 * Metodo que incorpora ao <i>ProdutoEP</i> as informacoes provenientes do resultset que diz respeito aos dados especificos dele na loja.
	 * 
	 * @param produtoEP ProdutoEP que tera as informacoes do produto nessa loja incluidos
	 * @param rs ResultSet que contem os dados 
	 */
	private void montaRelProdInfProdDepLoja( ProdutoEP produtoEP, ResultSet rs ) throws SQLException, ExcecaoErroCAD{
		// Label types fall back to the constants for code 1 when the row's code is null or empty,
		// or its description is null. A null margin becomes ZERO. The four prices are rebuilt
		// through montaPreco from their type, value, origin and date columns, with period dates
		// for cost, transfer and sale only. A null price value stays null inside the Preco.
		try {
			String codLoja = rs.getString("Numero_Loja");
			String codEtqGondola = rs.getString("Cod_Tp_Etq_Gondola_Loja");
			String descEtqGondola = rs.getString("Des_Tp_Etq_Gondola");
			Constante constTpEtGong;
			if(codEtqGondola != null && !codEtqGondola.equals("") && descEtqGondola != null){
				constTpEtGong = new Constante(codEtqGondola, descEtqGondola);
			} else {
				constTpEtGong = TiposEtiquetasGondola.getConstante("1");
			}
			
			String codEtqProd = rs.getString("Cod_Tp_Etq_Produto_Loja");
			String descEtqProd = rs.getString("Des_Tp_Etq_Produto");
			Constante constTpEtProd;
			if(codEtqProd != null && !codEtqProd.equals("") && descEtqProd != null){
				constTpEtProd = new Constante(codEtqProd, descEtqProd);
			} else {
				constTpEtProd = TiposEtiquetasProduto.getConstante("1");
			}
			
			CSIBigDecimal margemTeorica;
			if(rs.getString("Margem_Teorica") == null){
				margemTeorica = CSIBigDecimal.ZERO;
			} else {
				margemTeorica = new CSIBigDecimal(rs.getString("Margem_Teorica"));
			}
			
			// The situation combines Codigo_Situacao with Data_Ult_Situacao, converted with its
			// time of day.
			SituacaoProduto sitProd = new SituacaoProduto(new Constante(rs.getString("Codigo_Situacao"), ""),
															ConversorTiposBanco.transformaDataComHora(rs.getDate("Data_Ult_Situacao")));
			// indica com categoria de preco de custo esta cadastrado
			Preco precoCusto = montaPreco(rs.getInt( "Tipo_Preco_Custo" ),
					(rs.getString("val_preco_custo") == null)?null:new CSIBigDecimal( rs.getString("val_preco_custo") ),
					rs.getString("Origem_Preco_Custo"),
					ConversorTiposBanco.transformaData( rs.getDate("Dt_Preco_Custo")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Ini_Preco_Custo")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Fim_Preco_Custo")));
			// dados do Preco Padrao do produto
			PrecoPadrao precoPadrao = (PrecoPadrao)montaPreco( rs.getInt( "Tipo_Preco_Padr" ),
					(rs.getString("val_preco_Padr") == null)?null:new CSIBigDecimal( rs.getString("val_preco_Padr") ),
					rs.getString("Origem_Preco_Padr"),
					ConversorTiposBanco.transformaData( rs.getDate("Dt_Preco_Padr")),
					null,null);
			// indica com categoria de Preco de Transferencia esta cadastrado
			Preco precoTransfer = montaPreco( rs.getInt("Tipo_Preco_Trans"),
					(rs.getString("val_preco_Trans") == null)?null:new CSIBigDecimal( rs.getString("val_preco_Trans") ),
					rs.getString("Origem_Preco_Trans"),
					ConversorTiposBanco.transformaData( rs.getDate("Dt_Preco_Trans")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Ini_Preco_Trans")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Fim_Preco_Trans")));
			// indica com categoria de Preco de Venda esta cadastrado
			PrecoVenda precoVenda = (PrecoVenda)montaPreco( rs.getInt("Tipo_Preco_Venda" ),
					(rs.getString("val_preco_Venda") == null)?null:new CSIBigDecimal( rs.getString("val_preco_Venda") ),
					rs.getString("Origem_Preco_Venda"),
					ConversorTiposBanco.transformaData( rs.getDate("Dt_Preco_Venda")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Ini_Preco_Venda")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Fim_Preco_Venda")));
			// Precos takes cost, transfer, sale and standard in that order, which differs from the
			// order in which the columns are read above.
			Precos precosProd = new Precos( precoCusto, precoTransfer, precoVenda, precoPadrao);
			
			InfProdDepLoja infProdDepLoja = new InfProdDepLoja( codLoja, precosProd, sitProd, constTpEtProd, constTpEtGong, margemTeorica );
			produtoEP.incluiInfProdDepLoja(infProdDepLoja);
		} catch ( ExcecaoObjetoInexistente e ) {
			throw new ExcecaoErroCAD( e );
		} catch ( SQLException e ) {
			throw e;
		} catch ( Exception e ) {
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		} 
	} // fim montaRelProdInfProdDepLoja

	/**
	 * Metodo que inclui nas multiplas embalagens de <I>produto</I> a embalagem 
	 * lida do <I>rsProd</I>, caso haja codigo de automacao.
	 * @param produto (ProdutoEP)
	 * @param rsProd (ResultSet)
	 */
	private void montaRelProdutoMultEan(final ProdutoEP produto, final ResultSet rsProd) throws SQLException, ExcecaoErroCAD {
		//Dados para o codigo geral
		CodGeral codInternoProd = (CodGeral)produto.getChave();
		String tipoCodAut = null;
		String codAut = null;
		String codTipoEmb = null;
		CodAutomacao codAutomacao = null;
		String qtd = null;
		CSIBigDecimal qtdProdEmb;
		MultiplaEmbalagem multEmp;
		EmbalagemQuantidade embQtd;
		ConstanteBDUnidadeEmbalagem consUndEmb;

		// The packing set is created on first use, so the first call for a product can add to it.
		if(produto.getMultiplasEmbalagens() == null) {
			produto.setMultiplasEmbalagens(new ConjuntoMultiplaEmbalagem());
		}

		try {
			codAut = rsProd.getString("Codigo_automacao");
			if(codAut != null) {
				tipoCodAut = rsProd.getString("Tp_Pdr_Calc_Dg_Ver");
				CSIDebug.println(new StringBuffer("getMultiplasEmbalagens(").append(codInternoProd).append("):new CodAutomacao(").append(codAut).append(",").append(tipoCodAut).append(") ").toString());
				codAutomacao = new CodAutomacao(codAut);
				// When Tp_Pdr_Calc_Dg_Ver is null, the code keeps whatever type CodAutomacao holds
				// after construction.
				if(tipoCodAut != null)
					codAutomacao.setTipo(tipoCodAut);

				qtd = rsProd.getString("Qtd_Prod_Emb_Vda");
				qtdProdEmb = qtd == null ? null : new CSIBigDecimal(qtd);
				codTipoEmb = rsProd.getString("Codigo_Tipo_Embalagem");

				CSIDebug.println(new StringBuffer("getMultiplasEmbalagens(").append(codInternoProd).append("):CadastroUnidadeEmbalagem().busca(new ChaveString(").append(codTipoEmb).append(")").toString());

				// The packing unit is fetched from the packing-unit repository for each row that
				// has an automation code.
				consUndEmb = FabricaDALEP.getCadastroUnidadeEmbalagem().busca(new ChaveConstante(ConstanteBD.UNIDADE_EMBALAGEM, codTipoEmb));

				embQtd = new EmbalagemQuantidade(consUndEmb, qtdProdEmb);

				multEmp = new MultiplaEmbalagem(codAutomacao, embQtd);
				try{
					produto.getMultiplasEmbalagens().inclui(multEmp);
				} catch (ExcecaoObjetoJaExistente eObjExist) {
					// embalagem ja incluida: ignora
				}
			}
		} catch(SQLException se) {
			throw se;
		} catch( ExcecaoErroCAD e ) {
			throw e;
		} catch(ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	}//fim montaRelProdutoMultEan(produto, rsProd)

	/**
	 * Store variant of buscaPaginada: forward-only and read-only, with a fetch size of 1000 and
	 * the extra true flag passed to getNewEstruturaPaginacao. The open ResultSet and statement go
	 * to the returned structure and are not closed here.
	 */
	public IteratorConsultaPaginada buscaPaginada(String codLoja) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
			template = getTemplate("TEMP_BUSCA_TODOS_PROD_LOJA");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, codLoja);
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();
		} catch(SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch(ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
		return getNewEstruturaPaginacao(rs, psBusca, this, true );
	}

	/**
	 * Método que retorna todos os produtos associados a loja informada.
	 * 
	 * @param codLoja Código Logico da Loja(Referente ao Codigo_Deposito).</br>
	 * 
	 * @return Iterator Consulta com os produtos no arquivo de estoque.</br>
	 * 
	 * @throws ExcecaoErroCAD Em caso haja algum problema em recuperar os produtos.</br>
	 */
	public IteratorConsultaRelacional buscaPorLoja(String codLoja) throws ExcecaoErroCAD{
		// Returns an IteratorConsultaRelacional over TEMP_BUSCA_TODOS_PROD_LOJA_ARQUIVO for the
		// store, with this class as the row mapper. The statement and result set are left open for
		// the iterator.
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		// Criando a conexão relacional.
		try {
			Connection con = 
				getAcopladorAPIRel().getMyConnection(
						6, 
						getIdfBancoFisico(), 
						getIdfBancoLogico());
			// Recuperando o template para a busca.
			template = getTemplate("TEMP_BUSCA_TODOS_PROD_LOJA_ARQUIVO");
			// Preparando o statement com o template acima.
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			// Setando os parametros para o template.
			psBusca.setString(1, codLoja);
			// Define o tamanho do fetch.
			psBusca.setFetchSize(1000);
			// Executando a consulta.
			rs = psBusca.executeQuery();
		} catch(SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch(ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		// Cria o iterator sobre o resultado da consulta.
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch(Exception ex) {
			// Retorna null em caso de erro.
			iterator = null;
		}
		return iterator;
	}

	/**
	 * Método que retorna os dados de estoque dos produtos associados a loja informada.</br>
	 * <ul>
	 * 	<li>
	 *		<b>codigosProdutos</b> preenchido: busca somente os produtos com os códigos informados.
	 * 	</li>
	 * 	<li>
	 *		<b>descricoesProdutos</b> preenchido: busca os produtos cuja descrição começa
	 *		com alguma das descrições informadas.
	 * 	</li>
	 * 	<li>
	 *		<b>null e null</b>: todos os produtos da loja são obtidos.
	 * 	</li>
	 * </ul>
	 * Em caso de erro, o erro é impresso e são retornadas as linhas lidas até então.
	 * 
	 * @param codLoja Código Logico da Loja(Referente ao Codigo_Deposito).</br>
	 * @param codigosProdutos Lista que poderá conter todos os códigos dos produtos desejados.</br>
	 * @param descricoesProdutos Lista que poderá conter o início das descrições dos produtos desejados.</br>
	 * 
	 * @return Collection Com os produtos no arquivo de estoque.
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaPorLojaArquivoEstoque(String codLoja, List codigosProdutos, List descricoesProdutos) throws ExcecaoErroCAD{
        Collection linhas = new ArrayList();
		final char PORCENTO = '%';

		PreparedStatement psBuscaProduto = null;
		ResultSet resBuscaProduto = null;
		try {
			// Criando a conexão relacional.
			Connection con = getAcopladorAPIRel().getMyConnection(
					6,
					getIdfBancoFisico(), 
					getIdfBancoLogico());
			
			// The default template is fetched even when the code branch later replaces it, so that
			// template must exist in every case.
			String parametro = "TEMP_BUSCA_TODOS_PROD_LOJA_ESTOQUE";
			
			
			String template = getTemplate(parametro);
			
			// Codes take precedence over descriptions. With codigosProdutos non-null, the code
			// template is used, its #CODIGOS# marker is replaced by the quoted list from
			// preparaClausulaIN, and the descriptions are ignored. Only the description branch and
			// the default branch append an ORDER BY.
			if (codigosProdutos != null) {
				parametro = "TEMP_BUSCA_TODOS_PROD_LOJA_COD_ESTOQUE";
				template = getTemplate(parametro);

				String clausulaIN = preparaClausulaIN(codigosProdutos);
				template = GerenciadorTemplateStatement.preencheString(template,
						"#CODIGOS#", clausulaIN);
			} else if (descricoesProdutos != null){
				
				// Example with two descriptions: the template gets " AND (UPPER(est.descricao)
				// like UPPER(?) OR UPPER(est.descricao) like UPPER(?) ) ORDER BY
				// est.codigo_produto", and parameters 2 and 3 receive each description followed by
				// %.
				template = new StringBuffer(String.valueOf( template ))
				.append(" AND (").toString();
				String likeDescricao = "UPPER(est.descricao) like UPPER(?) ";
 
				template = new StringBuffer(String.valueOf( template )).append(
						likeDescricao).toString();

				for (int i = 1; i < descricoesProdutos.size(); i++) {
					
					
					template = new StringBuffer(String.valueOf( template )).append(
							"OR ").append(likeDescricao).toString();
				}
				
				template = new StringBuffer(String.valueOf( template )).
				append(") ORDER BY est.codigo_produto").toString();
				
			} else {
				
				template = new StringBuffer(String.valueOf( template ))
				.append(" ORDER BY est.codigo_produto").toString();
				
			}

			
			
						
			// Preparando o statement com o template acima.
			psBuscaProduto = con.prepareStatement(template,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			// Setando os parametros para o template.
			psBuscaProduto.setString(1, codLoja);
			// Parameter 1 is always the store. Description parameters start at 2 and follow list
			// order, matching the placeholders added above.
			if (descricoesProdutos != null) {
				int counter = 2;

				for (int i = 0; i < descricoesProdutos.size(); i++) {
					psBuscaProduto.setString(counter++, new StringBuffer().append(
							descricoesProdutos.get(i))
							.append(PORCENTO).toString());
				}
			}

			// Define o tamanho do fetch.
			psBuscaProduto.setFetchSize(1000);
			// Executando a consulta.
			resBuscaProduto = psBuscaProduto.executeQuery();

			while (resBuscaProduto.next()) {
				String codigoProduto = resBuscaProduto.getString(1);
				DadoString dadoCodigo = new DadoString();
				dadoCodigo.setValor(codigoProduto);
				
				String descricao = resBuscaProduto.getString(2);
				DadoString dadoDescricao = new DadoString();
				dadoDescricao.setValor(descricao);
				
				
				String unid = resBuscaProduto.getString(3);
				DadoString dadoUnid = new DadoString();
				dadoUnid.setValor(unid);
				
				CSIBigDecimal qtdEstoque = csiBigDecimal(resBuscaProduto, 4);
				DadoCSIBigDecimal dadoQtdEstoque = new DadoCSIBigDecimal();
				dadoQtdEstoque.setValor(qtdEstoque);
				
				String data = resBuscaProduto.getString(5);
				DadoString dadoData = new DadoString();
				dadoData.setValor(data);
				
				String flagAlteradoEstoque = resBuscaProduto.getString(6);
				DadoBoolean dadoFlagAlteradoEstoque = new DadoBoolean();
				// Any value other than N, including an empty string, counts as changed; null
				// counts as unchanged.
				dadoFlagAlteradoEstoque.setValor(flagAlteradoEstoque != null && !"N".equals(flagAlteradoEstoque));
				
				DadosProdutoArquivoEstoque dados = new DadosProdutoArquivoEstoque();
				dados.setCodigo(dadoCodigo);
				dados.setDescricao(dadoDescricao);
				dados.setQtdEstoque(dadoQtdEstoque);
				dados.setUnid(dadoUnid);
				dados.setData(dadoData);
				dados.setFlagAlteradoEstoque(dadoFlagAlteradoEstoque);
				
				linhas.add(dados);
			}
		} catch(ExcecaoCADFatal e) {
			e.printStackTrace();
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
		} catch(ExcecaoCADSemPermissaoDeEscrita e) {
			e.printStackTrace();
		} catch(ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            closeResultSet(resBuscaProduto);
            closeStatement(psBuscaProduto);
		}
		
		return linhas;
	}

	/**
	 * Método responsável por preparar a clausula IN que busca os produtos com base na coleção de
	 * chaves utilizada. Somente os objetos do tipo String são considerados.
	 * 
	 * @param objetos, coleção de objetos que se deseja buscar.
	 * @return clausula IN já preenchida com seus respectivos códigos 
	 */
	private String preparaClausulaIN(Collection objetos) {
		// Example: the collection ["A1", "O'B", 7] gives 'A1','O''B', and the Integer is skipped.
		// The trailing comma is removed by shortening the buffer by one character, so a collection
		// with no String elements makes setLength(-1) throw IndexOutOfBoundsException.
		StringBuffer codigos = new StringBuffer();
		
		for (Iterator iterator = objetos.iterator(); iterator.hasNext();) {
			Object objeto = iterator.next();
			
			String str = null;
			
			if (objeto instanceof String) {
				str = (String) objeto;
				
				// aspas simples duplicadas para manter o literal SQL valido
				codigos.append(
						new StringBuffer("'").append(str.replace("'", "''")).append("',").toString());
			}
		}
		codigos.setLength(codigos.length() - 1);
		
		return  codigos.toString();
	}

    /**
     * Lists DAV headers for a store and component between two dates given as eight-character text
     * in year-month-day order: characters 0–3 are the year, 4–5 the month and 6–7 the day. A date
     * that fails to parse is only logged and stays null. loja and numeroComponente must be integer
     * text. The component number is copied into every record as its sequence number. Database and
     * CAD errors are printed, and the rows read so far are returned.
     */
    public Collection buscaDAV(String loja, String dataInicio, String dataFinal, String numeroComponente)
	    throws ExcecaoErroCAD {
	Collection linhas = new ArrayList();

	PreparedStatement psBuscaDAV = null;
	ResultSet resBuscaDAV = null;
	String dia = "";
	String mes = "";
	String ano = "";
	Data dataIni = null;
	Data dataFim = null;

	// DATA INICIAL
	dia = dataInicio.substring(6, 8);
	mes = dataInicio.substring(4, 6);
	ano = dataInicio.substring(0, 4);

	try {
	    dataIni = new Data(Integer.parseInt(dia), Integer.parseInt(mes), Integer.parseInt(ano));
	} catch (ExcecaoDiaInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataInicio ")
		    .append(e.getStackTrace()).toString());
	} catch (ExcecaoMesInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataInicio ")
		    .append(e.getStackTrace()).toString());
	} catch (ExcecaoAnoInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataInicio ")
		    .append(e.getStackTrace()).toString());
	} catch (NumberFormatException e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataInicio ")
		    .append(e.getStackTrace()).toString());
	}
	// DATA FINAL
	dia = dataFinal.substring(6, 8);
	mes = dataFinal.substring(4, 6);
	ano = dataFinal.substring(0, 4);

	try {
	    dataFim = new Data(Integer.parseInt(dia), Integer.parseInt(mes), Integer.parseInt(ano));
	} catch (ExcecaoDiaInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataFim ")
		    .append(e.getStackTrace()).toString());
	} catch (ExcecaoMesInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataFim ")
		    .append(e.getStackTrace()).toString());
	} catch (ExcecaoAnoInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataFim ")
		    .append(e.getStackTrace()).toString());
	} catch (NumberFormatException e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataFim ")
		    .append(e.getStackTrace()).toString());
	}

	try {
	    Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
	    psBuscaDAV = con.prepareStatement(getTemplate("TEMP_BUSCA_POR_DAV"), ResultSet.TYPE_FORWARD_ONLY,
		    ResultSet.CONCUR_READ_ONLY);
	    psBuscaDAV.setInt(1, Integer.parseInt(loja));
	    psBuscaDAV.setInt(2, Integer.parseInt(numeroComponente));
	    psBuscaDAV.setDate(3, ConversorTiposBanco.toSqlDate(dataIni));
	    psBuscaDAV.setDate(4, ConversorTiposBanco.toSqlDate(dataFim));
	    psBuscaDAV.setFetchSize(1000);

	    resBuscaDAV = psBuscaDAV.executeQuery();
	    while (resBuscaDAV.next()) {
		DadoInt dadoDataPedido = null;
		DadoInt dadoNumeroPedido = null;
		DadoInt dadoNumeroCupom = null;
		DadoString dadoTituloPedido = null;
		DadoCSIBigDecimal dadoValorTotal = null;
		DadoInt dadoNumeroCupomVinculado = null;
		DadoInt dadoNumeroSequencial = null;
		DadoString dadoNomeCliente = null;
		DadoLong dadoCpfCnpjCliente = null;

		// The order date is turned into an int by keeping the first eight characters of
		// Data.toString(), so that text has to begin with the date as eight digits.
		Data dataPedido = ConversorTiposBanco.transformaData(resBuscaDAV.getDate(1));
		String dataString = dataPedido.toString();
		if (dataString != null && dataString.length() > 8) {
		    dataString = dataString.substring(0, 8);
		}
		dadoDataPedido = new DadoInt();
		dadoDataPedido.setValor(Integer.parseInt(dataString));
		int numeroPedido = resBuscaDAV.getInt(2);
		dadoNumeroPedido = new DadoInt();
		dadoNumeroPedido.setValor(numeroPedido);
		int numeroCupom = resBuscaDAV.getInt(3);
		dadoNumeroCupom = new DadoInt();
		dadoNumeroCupom.setValor(numeroCupom);
		String tituloPedido = resBuscaDAV.getString(4);
		dadoTituloPedido = new DadoString();
		dadoTituloPedido.setValor(tituloPedido);
		CSIBigDecimal valorTotal = csiBigDecimal(resBuscaDAV, 5);
		dadoValorTotal = new DadoCSIBigDecimal();
		dadoValorTotal.setValor(valorTotal);
		int numeroCupomVinculado = resBuscaDAV.getInt(6);
		dadoNumeroCupomVinculado = new DadoInt();
		dadoNumeroCupomVinculado.setValor(numeroCupomVinculado);
		dadoNumeroSequencial = new DadoInt();
		dadoNumeroSequencial.setValor(Integer.parseInt(numeroComponente));
		String nomeCliente = resBuscaDAV.getString(7);
		dadoNomeCliente = new DadoString();
		dadoNomeCliente.setValor(nomeCliente);
		long cpfCnpjCliente = resBuscaDAV.getLong(8);
		dadoCpfCnpjCliente = new DadoLong();
		dadoCpfCnpjCliente.setValor(cpfCnpjCliente);

		DadosDAV dados = new DadosDAV();
		dados.setNumeroCupom(dadoNumeroCupom);
		dados.setDataPedido(dadoDataPedido);
		dados.setNumeroPedido(dadoNumeroPedido);
		dados.setTituloPedido(dadoTituloPedido);
		dados.setValorTotal(dadoValorTotal);
		dados.setNumeroCupomVinculado(dadoNumeroCupomVinculado);
		dados.setNumeroSequencial(dadoNumeroSequencial);
		dados.setNomeCliente(dadoNomeCliente);
		dados.setCpfCnpjCliente(dadoCpfCnpjCliente);

		linhas.add(dados);
	    }

	} catch (ExcecaoCADFatal e) {
	    e.printStackTrace();
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    e.printStackTrace();
	} catch (ExcecaoCADSemPermissaoDeEscrita e) {
	    e.printStackTrace();
	} catch (ExcecaoCADOpcaoInvalida e) {
	    e.printStackTrace();
	} catch (SQLException e) {
	    e.printStackTrace();
	} finally {
	    closeResultSet(resBuscaDAV);
	    closeStatement(psBuscaDAV);
	}
	return linhas;
    }

    /**
     * Reads the items of one DAV by order number. Columns 1 to 18 map one-to-one onto
     * DadosDAVDetalhe. The order number comes from the argument, and null decimal columns become
     * ZERO through csiBigDecimal. Errors are printed, and the items read so far are returned.
     */
    public Collection buscaDAVDetalhe(int numeroPedido) throws ExcecaoErroCAD {
	Collection detalhes = new ArrayList();

	PreparedStatement psBuscaDetalhe = null;
	ResultSet resBuscaDetalhe = null;

	try {
	    Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
	    psBuscaDetalhe = con.prepareStatement(getTemplate("TEMP_BUSCA_POR_DAV_DETALHE"), ResultSet.TYPE_FORWARD_ONLY,
		    ResultSet.CONCUR_READ_ONLY);
	    psBuscaDetalhe.setInt(1, numeroPedido);
	    psBuscaDetalhe.setFetchSize(1000);

	    resBuscaDetalhe = psBuscaDetalhe.executeQuery();
	    DadoInt dadoNumeroPedido = new DadoInt();
	    dadoNumeroPedido.setValor(numeroPedido);
	    while (resBuscaDetalhe.next()) {
		DadoData dadoDataItem = null;
		DadoInt dadoNumeroItem = null;
		DadoString dadoCodigoProduto = null;
		DadoString dadoDescricao = null;
		DadoInt dadoQuantidade = null;
		DadoString dadoUnidade = null;
		DadoCSIBigDecimal dadoValorUnitario = null;
		DadoCSIBigDecimal dadoValorDescontoItem = null;
		DadoCSIBigDecimal dadoValorAcrescimoItem = null;
		DadoCSIBigDecimal dadoValorTotalLiquido = null;
		DadoString dadoSituacaoTributaria = null;
		DadoString dadoAliquotaProduto = null;
		DadoString dadoIndicadorCancelamento = null;
		DadoInt dadoNumeroDecimaisQuantidade = null;
		DadoInt dadoNumeroDecimaisValorUnitario = null;
		DadoInt dadoCodigoLoja = null;
		DadoCSIBigDecimal dadoPercentualICMS = null;
		DadoCSIBigDecimal dadoValorSubstituicaoTributaria = null;

		// The item date is rebuilt from the column's milliseconds, so a null column leaves the
		// date null.
		Date dataInclusaoDate = resBuscaDetalhe.getDate(1);
		Data dataInclusao = null;
		if (dataInclusaoDate != null) {
		    long dataInclusaoLong = dataInclusaoDate.getTime();
		    dataInclusao = new Data(dataInclusaoLong);
		}
		dadoDataItem = new DadoData();
		dadoDataItem.setValor(dataInclusao);
		int numeroItem = resBuscaDetalhe.getInt(2);
		dadoNumeroItem = new DadoInt();
		dadoNumeroItem.setValor(numeroItem);
		String codigoProduto = resBuscaDetalhe.getString(3);
		dadoCodigoProduto = new DadoString();
		dadoCodigoProduto.setValor(codigoProduto);
		String descricao = resBuscaDetalhe.getString(4);
		dadoDescricao = new DadoString();
		dadoDescricao.setValor(descricao);
		// The quantity is read as a whole int, the unit price as a decimal. The decimal-place counts in columns 14
		// and 15 travel with them so the values can be scaled.
		int quantidade = resBuscaDetalhe.getInt(5);
		dadoQuantidade = new DadoInt();
		dadoQuantidade.setValor(quantidade);
		String unidade = resBuscaDetalhe.getString(6);
		dadoUnidade = new DadoString();
		dadoUnidade.setValor(unidade);
		CSIBigDecimal valorUnitario = csiBigDecimal(resBuscaDetalhe, 7);
		dadoValorUnitario = new DadoCSIBigDecimal();
		dadoValorUnitario.setValor(valorUnitario);

		CSIBigDecimal valorDescontoItem = csiBigDecimal(resBuscaDetalhe, 8);
		dadoValorDescontoItem = new DadoCSIBigDecimal();
		dadoValorDescontoItem.setValor(valorDescontoItem);

		CSIBigDecimal valorAcrescimoItem = csiBigDecimal(resBuscaDetalhe, 9);
		dadoValorAcrescimoItem = new DadoCSIBigDecimal();
		dadoValorAcrescimoItem.setValor(valorAcrescimoItem);

		CSIBigDecimal valorTotalLiquido = csiBigDecimal(resBuscaDetalhe, 10);
		dadoValorTotalLiquido = new DadoCSIBigDecimal();
		dadoValorTotalLiquido.setValor(valorTotalLiquido);

		String situacaoTributaria = resBuscaDetalhe.getString(11);
		dadoSituacaoTributaria = new DadoString();
		dadoSituacaoTributaria.setValor(situacaoTributaria);
		String aliquotaProduto = resBuscaDetalhe.getString(12);
		dadoAliquotaProduto = new DadoString();
		dadoAliquotaProduto.setValor(aliquotaProduto);
		String indicadorCancelamento = resBuscaDetalhe.getString(13);
		dadoIndicadorCancelamento = new DadoString();
		dadoIndicadorCancelamento.setValor(indicadorCancelamento);
		int numeroDecimaisQuantidade = resBuscaDetalhe.getInt(14);
		dadoNumeroDecimaisQuantidade = new DadoInt();
		dadoNumeroDecimaisQuantidade.setValor(numeroDecimaisQuantidade);
		int numeroDecimaisValorUnitario = resBuscaDetalhe.getInt(15);
		dadoNumeroDecimaisValorUnitario = new DadoInt();
		dadoNumeroDecimaisValorUnitario.setValor(numeroDecimaisValorUnitario);
		int codigoLoja = resBuscaDetalhe.getInt(16);
		dadoCodigoLoja = new DadoInt();
		dadoCodigoLoja.setValor(codigoLoja);
		CSIBigDecimal percentualICMS = csiBigDecimal(resBuscaDetalhe, 17);
		dadoPercentualICMS = new DadoCSIBigDecimal();
		dadoPercentualICMS.setValor(percentualICMS);
		CSIBigDecimal valorSubstituicaoTributaria = csiBigDecimal(resBuscaDetalhe, 18);
		dadoValorSubstituicaoTributaria = new DadoCSIBigDecimal();
		dadoValorSubstituicaoTributaria.setValor(valorSubstituicaoTributaria);

		DadosDAVDetalhe dados = new DadosDAVDetalhe();
		dados.setNumeroPedido(dadoNumeroPedido);
		dados.setDataItem(dadoDataItem);
		dados.setNumeroItem(dadoNumeroItem);
		dados.setCodigoProduto(dadoCodigoProduto);
		dados.setDescricao(dadoDescricao);
		dados.setQuantidade(dadoQuantidade);
		dados.setUnidade(dadoUnidade);
		dados.setValorUnitario(dadoValorUnitario);
		dados.setValorDescontoItem(dadoValorDescontoItem);
		dados.setValorAcrescimoItem(dadoValorAcrescimoItem);
		dados.setValorTotalLiquido(dadoValorTotalLiquido);
		dados.setSituacaoTributaria(dadoSituacaoTributaria);
		dados.setAliquotaProduto(dadoAliquotaProduto);
		dados.setIndicadorCancelamento(dadoIndicadorCancelamento);
		dados.setNumeroDecimaisQuantidade(dadoNumeroDecimaisQuantidade);
		dados.setNumeroDecimaisValorUnitario(dadoNumeroDecimaisValorUnitario);
		dados.setCodigoLoja(dadoCodigoLoja);
		dados.setPercentualICMS(dadoPercentualICMS);
		dados.setValorSubstituicaoTributaria(dadoValorSubstituicaoTributaria);

		detalhes.add(dados);

	    }
	} catch (ExcecaoCADFatal e) {
	    e.printStackTrace();
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    e.printStackTrace();
	} catch (ExcecaoCADSemPermissaoDeEscrita e) {
	    e.printStackTrace();
	} catch (ExcecaoCADOpcaoInvalida e) {
	    e.printStackTrace();
	} catch (SQLException e) {
	    e.printStackTrace();
	} finally {
	    closeResultSet(resBuscaDetalhe);
	    closeStatement(psBuscaDetalhe);
	}
	return detalhes;
    }

    /**
     * Reads a decimal column as text and maps SQL NULL to ZERO, so callers never receive null.
     * Non-numeric text makes the CSIBigDecimal constructor fail.
     */
    private static CSIBigDecimal csiBigDecimal(ResultSet rsCampanha, int campo) throws NumberFormatException,
	    SQLException {
	CSIBigDecimal resultado;
	String valorString = rsCampanha.getString(campo);
	if (valorString == null) {
	    resultado = CSIBigDecimal.ZERO;
	} else {
	    resultado = new CSIBigDecimal(valorString);
	}
	return resultado;
    }

    /**
     * Returns an IteratorRegistroConsultaRelacional over TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT with a
     * fetch size of 2000. This class is passed as the mapper, and its getRegistro returns a row's
     * registro column. If the iterator cannot be built, null is returned without an error.
     */
    public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String codLoja) throws ExcecaoErroCAD {

	PreparedStatement psBusca = null;
	String template = null;
	ResultSet rs = null;
	try {
	    // Busca uma conexão correspondente a escrita
	    Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());

	    template = getTemplate("TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT");

	    psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	    psBusca.setString(1, codLoja);
	    psBusca.setFetchSize(2000);
	    rs = psBusca.executeQuery();

	} catch (SQLException e) {
	    // Trata as SQLExceptions para enviar excecoes mais amigaveis para as
	    // camadas superiores
	    getTratadorErrosSql().levantaExcecaoMapeada(template, e);

	} catch (ExcecaoErroCAD e) {
	    // Repassa a excecao para a camada superior
	    throw e;
	} catch (ExcecaoLocal e) {
	    // Se acontecer uma ExcecaoLocal seu tratamento nao sera diferente do
	    // tratamento normal
	    throw new ExcecaoErroCAD(e);
	} catch (Exception e) {
	    // Captura possiveis excecoes inesperadas que podem acontecer no
	    // getAcopladorAPIRel(). Trafega a excecao para a camada superior
	    // embrulhada em uma ExcecaoLocal
	    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	}
	IteratorRegistroConsultaRelacional iterator = null;
	try {
	    iterator = new IteratorRegistroConsultaRelacional(rs, psBusca, this, true);
        } catch (Exception e) {
        }

	return iterator;
    }

    /**
     * Starts the base-load procedure with two limits from the CargaBase configuration,
     * QTD_DIAS_RESUMO_CARGA and QTD_PRODUTOS_CARGA. If a value is missing or not an integer, the
     * error is printed; the value that failed, and any read after it, stay 0 and are sent as 0.
     */
    public void iniciaCargaBase() throws ExcecaoErroCAD {
	int qtdDias = 0;
	int qtdProdutos = 0;
	ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("CargaBase");
	try {
	    qtdDias = Integer.parseInt(constConfigParamsP2k.getDescricao("QTD_DIAS_RESUMO_CARGA"));
	    qtdProdutos = Integer.parseInt(constConfigParamsP2k.getDescricao("QTD_PRODUTOS_CARGA"));
	} catch (Exception e) {
	    e.printStackTrace();
	}
	try {
	    // Obtem uma conexao do tipo escrita
	    Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
	    CallableStatement cs = preparaStmtInicioCargar("TEMP_INICIA_CARGA_BASE", qtdDias, qtdProdutos, con);
	    cs.execute();
	} catch (SQLException e) {
	    // Trata as SQLExceptions para enviar excecoes mais amigaveis para as
	    // camadas superiores
	    getTratadorErrosSql().levantaExcecaoMapeada("TEMP_INICIA_CARGA_BASE", e);

	} catch (ExcecaoErroCAD e) {
	    // Repassa para a camada superior
	    throw e;
	} catch (ExcecaoLocal e) {
	    // Se acontecer uma ExcecaoLocal seu tratamento nao sera diferente do
	    // tratamento normal
	    throw new ExcecaoErroCAD(e);
	} catch (Exception e) {
	    // Captura possiveis excecoes inesperadas que podem acontecer no
	    // getAcopladorAPIRel(). Trafega a excecao para a camada superior
	    // embrulhada em uma ExcecaoLocal
	    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	}
    }

    public void habilitarCacheCategoriasFiscais(boolean novoEstado) {
	cacheHabilitada = novoEstado;
    }

    public boolean isCacheHabilitada() {
	return cacheHabilitada;
    }

    /**
     * Delegates to the fiscal category repository from FabricaDALEP, with the code wrapped in a
     * ChaveString. The repository's exceptions pass through to the caller.
     */
    private CategoriaFiscal buscarCategoriaFiscal(String codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

	CategoriaFiscal categoriaFiscal = null;
	IntRepositorioCategoriaFiscal repositorioCategoriasFiscais = FabricaDALEP.getCadastroCategoriaFiscal();

	Chave chave = new ChaveString(codigo);

	categoriaFiscal = repositorioCategoriasFiscais.busca(chave);

	return categoriaFiscal;
    }

    /**
     * Row mapper that produces a flat DadosProduto DTO instead of a ProdutoEP. It holds the
     * product columns, the per-store margin and four prices from the same row, and one multiple
     * packing taken from the current row only. The three change flags come from optional columns.
     * Afterwards the cursor is advanced past further rows of the same product while their
     * automation codes are new.
     */
    public DadosGerais getDadosGerais(ResultSet rs) throws Exception {
        DadosProduto dados = new DadosProduto();
        
        DadoCodGeral codProduto = new DadoCodGeral();
        codProduto.setValor(new CodGeral(rs.getString("Cod_Prod")));
        dados.setNscu(codProduto);
        
        DadoCSIBigDecimal qtdUnitaria = new DadoCSIBigDecimal();
        qtdUnitaria.setValor(new CSIBigDecimal(rs.getString("Qtd_Unit_Liquida")));
        dados.setQtdeUnitariaLiquida(qtdUnitaria);

        DadoCSIBigDecimal vlCustoUnitario = new DadoCSIBigDecimal();
        vlCustoUnitario.setValor(new CSIBigDecimal(rs.getString("Valor_Custo_Unit")));
        dados.setCustoUnitario(vlCustoUnitario);

        DadoString codProdutoExterno = new DadoString();
        codProdutoExterno.setValor(rs.getString("Codigo_Externo"));
        dados.setCodigoExterno(codProdutoExterno);

        DadoBoolean indicador = new DadoBoolean();
        indicador.setValor(ConversorTiposBanco.charToBoolean(rs.getString("Ind_Marca_Propria").charAt(0)));
        dados.setIndicadorIsencaoPISCOFINS(indicador);
        
        DadoCSIBigDecimal pesoBruto = new DadoCSIBigDecimal();
        pesoBruto.setValor(new CSIBigDecimal(rs.getString("Peso_Bruto")));
        dados.setPesoBruto(pesoBruto);
        
        DadoCSIBigDecimal pesoLiquido = new DadoCSIBigDecimal();
        pesoLiquido.setValor(new CSIBigDecimal(rs.getString("Peso_Liquido")));
        dados.setPesoLiquido(pesoLiquido);

        DadoString descCompleta = new DadoString();
        descCompleta.setValor(rs.getString("Descricao_Completa"));
        dados.setDescricaoCompleta(descCompleta);
        
        DadoString descCompacta = new DadoString();
        descCompacta.setValor(rs.getString("Descricao_Compacta"));
        dados.setDescricaoCompacta(descCompacta);

        DadoString paisFabricacao = new DadoString();
        paisFabricacao.setValor(rs.getString("Pais_Fabricacao"));
        dados.setPaisFabricacao(paisFabricacao);
        
        DadoString path = new DadoString();
        path.setValor(rs.getString("Path_Arquivo_Img"));
        dados.setReferenciaImagem(path);

        DadosEmbalagemQuantidade embalagem = new DadosEmbalagemQuantidade();
        embalagem.setUnidade(rs.getString("Codigo_Tipo_Emb"));
        embalagem.setQuantidade(new CSIBigDecimal(rs.getString("Qtd_Prd_Emb_Compra")));
        dados.setEmbalagemCompra(embalagem);
        
        DadoString mercadologico = new DadoString();
        mercadologico.setValor(rs.getString("cod_merc"));
        mercadologico.setDescricao(rs.getString("descCompletaMerc"));
        dados.setMercadologico(mercadologico);

        DadoString unidade = new DadoString();
        unidade.setValor(rs.getString("Codigo_Unid_Med"));
        dados.setUnidadeQtde(unidade);
        
        DadoString tipoEtiquetaProduto = new DadoString();
        tipoEtiquetaProduto.setValor(rs.getString("Cod_Tp_Etq_Produto"));
        dados.setTipoEtiquetasProduto(tipoEtiquetaProduto);
        
        DadoString origemProduto = new DadoString();
        origemProduto.setValor(rs.getString("Origem_Produto"));
        dados.setOrigemProduto(origemProduto);

        DadoString tipoProduto = new DadoString();
        tipoProduto.setValor(rs.getString("Cod_Tipo_Produto"));
        tipoProduto.setDescricao(rs.getString("desc_tipo_Prod"));
        dados.setTipoProduto(tipoProduto);
        
        DadoString catFiscal = new DadoString();
        catFiscal.setValor(rs.getString("Cod_Categoria_Fiscal"));
        dados.setCategoriaFrenteLoja(catFiscal);
        
        DadoString tipoCatFiscal = new DadoString(); 
        tipoCatFiscal.setValor(rs.getString("tipo_categoria_fiscal"));
        dados.setTipoFiscal(tipoCatFiscal);
        
        DadoData dataCad = new DadoData();
        dataCad.setValor(ConversorTiposBanco.transformaData(rs.getDate("Data_Hora_INCL")));
        dados.setDataCadastro(dataCad);

        DadoData val = new DadoData();
        val.setValor(ConversorTiposBanco.transformaData(rs.getDate("Data_Val_Prod")));
        dados.setDataValidade(val);
        
        DadoData inicVal = new DadoData();
        inicVal.setValor(ConversorTiposBanco.transformaData(rs.getDate("Data_Inic_Validade")));
        dados.setDataInicioValidade(inicVal);
        
        DadoBoolean flagAlteradoEstoque  = new DadoBoolean();
        flagAlteradoEstoque.setValor(false);
        try {
            // findColumn returns a 1-based index when the column exists and throws SQLException
            // when it does not. A missing flag column is therefore logged and the flag stays
            // false; a present one is true only for S.
            if(rs.findColumn("FLAG_ALTERADO_ESTOQUE") > 0) {
                flagAlteradoEstoque.setValor(rs.getString("FLAG_ALTERADO_ESTOQUE") != null &&
                        rs.getString("FLAG_ALTERADO_ESTOQUE").equals("S"));
            }
        } catch(SQLException se) {
            CSIDebug.println(se);
        }
        dados.setFlagAlteradoEstoque(flagAlteradoEstoque);
        
        DadoBoolean flagAlteradoProduto  = new DadoBoolean();
        flagAlteradoProduto.setValor(false);
        try {
           if(rs.findColumn("FLAG_ALTERADO_PRODUTO") > 0) {
	            flagAlteradoProduto.setValor(rs.getString("FLAG_ALTERADO_PRODUTO") != null &&
                		rs.getString("FLAG_ALTERADO_PRODUTO").equals("S"));
	        }
        } catch(SQLException se) {
            CSIDebug.println(se);
        }
        dados.setFlagAlteradoProduto(flagAlteradoProduto);
        
        DadoBoolean flagAlteradoProdutoLoja  = new DadoBoolean();
        flagAlteradoProdutoLoja.setValor(false);
        try {
	        if(rs.findColumn("FLAG_ALTERADO_PRODLJ") > 0) {
	            flagAlteradoProdutoLoja.setValor(rs.getString("FLAG_ALTERADO_PRODLJ") != null &&
	            		rs.getString("FLAG_ALTERADO_PRODLJ").equals("S"));
	        }
        } catch(SQLException se) {
            CSIDebug.println(se);
        }
        dados.setFlagAlteradoProdutoLoja(flagAlteradoProdutoLoja);
        
        // Specific information uses the same INF_ESP_* codes as montaDadosBasicos. Any other value
        // leaves the wrapper without information.
        int tipoInfoEspecifica = rs.getInt("Tipo_Inf_Espec");
        DadoInformacoesEspecificasProduto dadoInfoEspec = new DadoInformacoesEspecificasProduto();
        
        switch (tipoInfoEspecifica) {
	        case 1:
	            Alimento alim = new Alimento(TiposPreparo.getConstante(rs.getString("Tipo_Prep_Alimento")));
	            alim.setInfoNutricionais(rs.getString("Info_Nutricionais"));
	            dadoInfoEspec.setInformacoes(alim);
	            break;

	        case 2:
	            dadoInfoEspec.setInformacoes(new Medicamento(rs.getString("Lote_Medicamento")));
	            break;

	        case 3:
	            Moda moda = new Moda();
	            moda.setTamanho(rs.getString("Tamanho_Roupa"));
	            moda.setCor(rs.getString("Cor_Roupa"));
	            dadoInfoEspec.setInformacoes(moda);
	            break;
	        case 4:
	            Textil textil = new Textil();
	            textil.setComposicao(rs.getString("Composicao_Roupa"));
	            dadoInfoEspec.setInformacoes(textil);
	            break;
	
	        case 5:
	            Informatica informatica = new Informatica();
	            informatica.setinfoEspecifica(rs.getString("INFORMACOES_PRODUTO"));
	            dadoInfoEspec.setInformacoes(informatica);
        	}
        
        DadoCSIBigDecimal dadoMargem = new DadoCSIBigDecimal();
        dadoMargem.setValor(new CSIBigDecimal(rs.getString("Margem_Teorica")));
    	dados.setMargemTeorica(dadoMargem);
        
        Preco precoCusto = montaPreco(rs.getInt("Tipo_Preco_Custo"),
                        rs.getString("val_preco_custo") == null ? null : new CSIBigDecimal(rs.getString("val_preco_custo")),
                        rs.getString("Origem_Preco_Custo"),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Custo")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Custo")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Custo")));
        DadoPreco prcCusto= new DadoPreco();
        prcCusto.setValor(precoCusto);
        dados.setPrecoCusto(prcCusto);

        PrecoPadrao precoPadrao = (PrecoPadrao)montaPreco(rs.getInt("Tipo_Preco_Padr"),
                        rs.getString("val_preco_Padr") == null ? null : new CSIBigDecimal(rs.getString("val_preco_Padr")),
                        rs.getString("Origem_Preco_Padr"),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Padr")), null, null);
        DadoPrecoPadrao prcPadrao= new DadoPrecoPadrao();
        prcPadrao.setValor(precoPadrao);
        dados.setPrecoPadrao(prcPadrao);
        
        Preco precoTransfer = montaPreco(rs.getInt("Tipo_Preco_Trans"),
                        rs.getString("val_preco_Trans") == null ? null : new CSIBigDecimal(rs.getString("val_preco_Trans")),
                        rs.getString("Origem_Preco_Trans"),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Trans")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Trans")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Trans")));
        DadoPreco prcTransferencia= new DadoPreco();
        prcTransferencia.setValor(precoTransfer);
        dados.setPrecoTransaferencia(prcTransferencia);

        PrecoVenda precoVenda = (PrecoVenda)montaPreco(rs.getInt("Tipo_Preco_Venda"),
                        rs.getString("val_preco_Venda") == null ? null : new CSIBigDecimal(rs.getString("val_preco_Venda")),
                        rs.getString("Origem_Preco_Venda"),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Venda")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Venda")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Venda")));
        DadoPrecoVenda prcVenda= new DadoPrecoVenda();
        prcVenda.setValor(precoVenda);
        dados.setPrecoPraticado(prcVenda);
        
        String codAutomacao = rs.getString("Codigo_Automacao");
        boolean terminou = false;
        Vector vetorMultiplasEmbalagens = new Vector();
        // Only the current row's automation code, its type, packing unit and sale quantity become
        // the single packing entry in the vector.
        DadoMultiplaEmbalagem dado = new DadoMultiplaEmbalagem();
        DadoCodAutomacao codigoAutomacao = new DadoCodAutomacao();
        codigoAutomacao.setCodigo(codAutomacao);
        codigoAutomacao.setTipo(rs.getString("Tp_Pdr_Calc_Dg_Ver"));
        dado.setCodigoAutomacao(codigoAutomacao);
        DadosEmbalagemQuantidade embalagemVenda = new DadosEmbalagemQuantidade();
        embalagemVenda.setUnidade(rs.getString("Codigo_Tipo_Embalagem"));
        embalagemVenda.setQuantidade(new CSIBigDecimal(rs.getString("Qtd_Prod_Emb_Vda")));
        dado.setEmbalagemVenda(embalagemVenda);
        DadoOpcaoVetorMultiplaEmbalagem dadoVetor = new DadoOpcaoVetorMultiplaEmbalagem(); 
        dadoVetor.setMultiplaEmbalagem(dado);
        vetorMultiplasEmbalagens.addElement(dadoVetor);
        DadoVetor multiplasEmbalagens = new DadoVetor();
        multiplasEmbalagens.setValor(vetorMultiplasEmbalagens);
        dados.setMultiplasEmbalagens(multiplasEmbalagens);
        // Advance the result set past the further rows of the same product
        if (codAutomacao!=null) {
            // The loop stops at the first row with a code already seen, at another product, or at
            // the end. With codes A, B, A for one product it stops on the second A, still inside
            // that product. A null code on the first row skips the advance entirely.
            Hashtable codsAutLidos = new Hashtable();
            while (!terminou && !codsAutLidos.containsKey(codAutomacao)) {
                codsAutLidos.put(codAutomacao, codAutomacao);
                terminou = !rs.next();
                if (!terminou)
                    terminou = !rs.getString("Cod_Prod").equalsIgnoreCase(codProduto.getValor().getCodigo());
                if (!terminou) {
                    codAutomacao = rs.getString("Codigo_Automacao");
                }
            }
        }
        return dados;
    }

    public String getRegistro(ResultSet rs) throws Exception {
        String registro = rs.getString("registro");
        return registro;
    }

    /**
     * Binds the two integers as inputs 1 and 2 and returns the call without executing it; no
     * outputs are registered.
     */
    private CallableStatement preparaStmtInicioCargar(String codTemplate,
                int qtdDia, int qtdProduto, Connection con)
    					throws SQLException, ExcecaoErroCAD {
        String comando = null;
        try {
            comando  = GerenciadorTemplateStatement.getTemplate(codTemplate);
        } catch(ExcecaoObjetoInexistente eoi) {
            throw new ExcecaoErroCAD(eoi);
        }
        CallableStatement cs;
        cs = con.prepareCall(comando);
        cs.setInt(1,qtdDia);
        System.out.println(new StringBuffer("QTD_DIAS_RESUMO_CARGA").append(qtdDia).toString());
        cs.setInt(2,qtdProduto);
        System.out.println(new StringBuffer("QTD_PRODUTOS_CARGA").append(qtdProduto).toString());
        return cs;
    }

	/**
	 * Variant that also filters by order date, passed as an eight-digit year-month-day number at
	 * parameter 2. Column 1 comes back in the same form and is split by position (0–3 year, 4–5
	 * month, 6–7 day). A date the Data constructor rejects is logged and left null. The other
	 * columns match the one-argument version, and every error path returns the items read so far.
	 */
	public Collection buscaDAVDetalhe(int numeroPedido, int dataPedido) throws ExcecaoErroCAD
	{
		Collection detalhes = new ArrayList();
		PreparedStatement psBuscaDetalhe = null;
		ResultSet resBuscaDetalhe = null;
		try {
			/*
			 * Obtem uma conexão com a api relacional
			 */
			Connection con= getAcopladorAPIRel().getMyConnection(
					6,
					getIdfBancoFisico(),
					getIdfBancoLogico());
			psBuscaDetalhe = con.prepareStatement(this.getTemplate("TEMP_BUSCA_POR_DAV_DETALHE"), ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			psBuscaDetalhe.setInt(1, numeroPedido);
			psBuscaDetalhe.setLong(2, dataPedido);
			psBuscaDetalhe.setFetchSize(1000);
			resBuscaDetalhe = psBuscaDetalhe.executeQuery();
			DadoInt dadoNumeroPedido = new DadoInt();
			dadoNumeroPedido.setValor(numeroPedido);
			while (resBuscaDetalhe.next()) {
				// data no formato AAAAMMDD
				long dataInt = resBuscaDetalhe.getLong(1);
				String dataString = "" + dataInt + "";
				int dia = Integer.parseInt(dataString.substring(6, 8));
				int mes = Integer.parseInt(dataString.substring(4, 6));
				int ano = Integer.parseInt(dataString.substring(0, 4));
				Data dataInclusao = null;
				try {
					dataInclusao = new Data(dia, mes, ano);
				} catch (Exception e) {
					CSIDebug.println(e);
				}
				DadoData dadoDataItem = new DadoData();
				dadoDataItem.setValor(dataInclusao);
				int numeroItem = resBuscaDetalhe.getInt(2);
				DadoInt dadoNumeroItem = new DadoInt();
				dadoNumeroItem.setValor(numeroItem);
				String codigoProduto = resBuscaDetalhe.getString(3);
				DadoString dadoCodigoProduto = new DadoString();
				dadoCodigoProduto.setValor(codigoProduto);
				String descricao = resBuscaDetalhe.getString(4);
				DadoString dadoDescricao = new DadoString();
				dadoDescricao.setValor(descricao);
				int quantidade = resBuscaDetalhe.getInt(5);
				DadoInt dadoQuantidade = new DadoInt();
				dadoQuantidade.setValor(quantidade);
				String unidade = resBuscaDetalhe.getString(6);
				DadoString dadoUnidade = new DadoString();
				dadoUnidade.setValor(unidade);
				CSIBigDecimal valorUnitario = csiBigDecimal(resBuscaDetalhe, 7);
				DadoCSIBigDecimal dadoValorUnitario = new DadoCSIBigDecimal();
				dadoValorUnitario.setValor(valorUnitario);
				CSIBigDecimal valorDescontoItem = csiBigDecimal(resBuscaDetalhe, 8);
				DadoCSIBigDecimal dadoValorDescontoItem = new DadoCSIBigDecimal();
				dadoValorDescontoItem.setValor(valorDescontoItem);
				CSIBigDecimal valorAcrescimoItem = csiBigDecimal(resBuscaDetalhe, 9);
				DadoCSIBigDecimal dadoValorAcrescimoItem = new DadoCSIBigDecimal();
				dadoValorAcrescimoItem.setValor(valorAcrescimoItem);
				CSIBigDecimal valorTotalLiquido = csiBigDecimal(resBuscaDetalhe, 10);
				DadoCSIBigDecimal dadoValorTotalLiquido = new DadoCSIBigDecimal();
				dadoValorTotalLiquido.setValor(valorTotalLiquido);
				String situacaoTributaria = resBuscaDetalhe.getString(11);
				DadoString dadoSituacaoTributaria = new DadoString();
				dadoSituacaoTributaria.setValor(situacaoTributaria);
				String aliquotaProduto = resBuscaDetalhe.getString(12);
				DadoString dadoAliquotaProduto = new DadoString();
				dadoAliquotaProduto.setValor(aliquotaProduto);
				String indicadorCancelamento = resBuscaDetalhe.getString(13);
				DadoString dadoIndicadorCancelamento = new DadoString();
				dadoIndicadorCancelamento.setValor(indicadorCancelamento);
				int numeroDecimaisQuantidade = resBuscaDetalhe.getInt(14);
				DadoInt dadoNumeroDecimaisQuantidade = new DadoInt();
				dadoNumeroDecimaisQuantidade.setValor(numeroDecimaisQuantidade);
				int numeroDecimaisValorUnitario = resBuscaDetalhe.getInt(15);
				DadoInt dadoNumeroDecimaisValorUnitario = new DadoInt();
				dadoNumeroDecimaisValorUnitario.setValor(numeroDecimaisValorUnitario);
				int codigoLoja = resBuscaDetalhe.getInt(16);
				DadoInt dadoCodigoLoja = new DadoInt();
				dadoCodigoLoja.setValor(codigoLoja);
				CSIBigDecimal percentualICMS = csiBigDecimal(resBuscaDetalhe, 17);
				DadoCSIBigDecimal dadoPercentualICMS = new DadoCSIBigDecimal();
				dadoPercentualICMS.setValor(percentualICMS);
				CSIBigDecimal valorSubstituicaoTributaria = csiBigDecimal(resBuscaDetalhe, 18);
				DadoCSIBigDecimal dadoValorSubstituicaoTributaria = new DadoCSIBigDecimal();
				dadoValorSubstituicaoTributaria.setValor(valorSubstituicaoTributaria);
				DadosDAVDetalhe dados = new DadosDAVDetalhe();
				dados.setNumeroPedido(dadoNumeroPedido);
				dados.setDataItem(dadoDataItem);
				dados.setNumeroItem(dadoNumeroItem);
				dados.setCodigoProduto(dadoCodigoProduto);
				dados.setDescricao(dadoDescricao);
				dados.setQuantidade(dadoQuantidade);
				dados.setUnidade(dadoUnidade);
				dados.setValorUnitario(dadoValorUnitario);
				dados.setValorDescontoItem(dadoValorDescontoItem);
				dados.setValorAcrescimoItem(dadoValorAcrescimoItem);
				dados.setValorTotalLiquido(dadoValorTotalLiquido);
				dados.setSituacaoTributaria(dadoSituacaoTributaria);
				dados.setAliquotaProduto(dadoAliquotaProduto);
				dados.setIndicadorCancelamento(dadoIndicadorCancelamento);
				dados.setNumeroDecimaisQuantidade(dadoNumeroDecimaisQuantidade);
				dados.setNumeroDecimaisValorUnitario(dadoNumeroDecimaisValorUnitario);
				dados.setCodigoLoja(dadoCodigoLoja);
				dados.setPercentualICMS(dadoPercentualICMS);
				dados.setValorSubstituicaoTributaria(dadoValorSubstituicaoTributaria);
				detalhes.add(dados);
			}
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			return detalhes;
		} catch (SQLException e) {
			e.printStackTrace();
			return detalhes;
		} finally {
			closeResultSet(resBuscaDetalhe);
			closeStatement(psBuscaDetalhe);
		} //fim try & finally

		return detalhes;
	}

	/**
	 * Log variant of buscaDAVDetalhe that uses a running column counter. Column 1 is the date
	 * (numeric, year-month-day) and column 2 the time (numeric, hour-minute-second). Item fields
	 * follow in columns 3 to 19, and the change type is in column 20. The time is split from the
	 * number's text in two-digit pieces and applied only when the date exists. Any parsing failure
	 * of the date or time is silently dropped.
	 */
	public Collection buscaDAVDetalheLog(int numeroPedido, int dataPedido) throws ExcecaoErroCAD
	{
		Collection detalhes = new ArrayList();
		PreparedStatement psBuscaDetalhe = null;
		ResultSet resBuscaDetalhe = null;
		try {
			/*
			 * Obtem uma conexão com a api relacional
			 */
			Connection con= getAcopladorAPIRel().getMyConnection(
					6,
					getIdfBancoFisico(),
					getIdfBancoLogico());
			psBuscaDetalhe = con.prepareStatement(this.getTemplate("TEMP_BUSCA_POR_DAV_DETALHE_LOG"), ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			psBuscaDetalhe.setInt(1, numeroPedido);
			psBuscaDetalhe.setLong(2, dataPedido);
			psBuscaDetalhe.setFetchSize(1000);
			resBuscaDetalhe = psBuscaDetalhe.executeQuery();
			DadoInt dadoNumeroPedido = new DadoInt();
			dadoNumeroPedido.setValor(numeroPedido);
			while (resBuscaDetalhe.next()) {
				int coluna = 0;
				coluna++;
				// data no formato AAAAMMDD
				BigDecimal dataInclusaoDate = resBuscaDetalhe.getBigDecimal(coluna);
				Data dataInclusao = null;
				if (dataInclusaoDate != null) {
					String dataString = dataInclusaoDate.toString();
					int ano = Integer.parseInt(dataString.substring(0, 4));
					int mes = Integer.parseInt(dataString.substring(4, 6));
					int dia = Integer.parseInt(dataString.substring(6, 8));
					try {
						dataInclusao = new Data(dia, mes, ano);
					} catch (Exception e) {
					}
				}
				// hora no formato HHMMSS
				coluna++;
				BigDecimal timeInclusaoDate = resBuscaDetalhe.getBigDecimal(coluna);
				if (dataInclusao != null && timeInclusaoDate != null) {
					try {
						String horaString = timeInclusaoDate.toString();
						int hora = Integer.parseInt(horaString.substring(0, 2));
						int min = Integer.parseInt(horaString.substring(2, 4));
						int seg = Integer.parseInt(horaString.substring(4, 6));
						Hora horaBanco = new Hora(hora, min, seg);
						dataInclusao.setHora(horaBanco);
					} catch (Exception e) {
					}
				}
				DadoData dadoDataItem = new DadoData();
				dadoDataItem.setValor(dataInclusao);
				coluna++;
				int numeroItem = resBuscaDetalhe.getInt(coluna);
				DadoInt dadoNumeroItem = new DadoInt();
				dadoNumeroItem.setValor(numeroItem);
				coluna++;
				String codigoProduto = resBuscaDetalhe.getString(coluna);
				DadoString dadoCodigoProduto = new DadoString();
				dadoCodigoProduto.setValor(codigoProduto);
				coluna++;
				String descricao = resBuscaDetalhe.getString(coluna);
				DadoString dadoDescricao = new DadoString();
				dadoDescricao.setValor(descricao);
				coluna++;
				int quantidade = resBuscaDetalhe.getInt(coluna);
				DadoInt dadoQuantidade = new DadoInt();
				dadoQuantidade.setValor(quantidade);
				coluna++;
				String unidade = resBuscaDetalhe.getString(coluna);
				DadoString dadoUnidade = new DadoString();
				dadoUnidade.setValor(unidade);
				coluna++;
				CSIBigDecimal valorUnitario = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoValorUnitario = new DadoCSIBigDecimal();
				dadoValorUnitario.setValor(valorUnitario);
				coluna++;
				CSIBigDecimal valorDescontoItem = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoValorDescontoItem = new DadoCSIBigDecimal();
				dadoValorDescontoItem.setValor(valorDescontoItem);
				coluna++;
				CSIBigDecimal valorAcrescimoItem = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoValorAcrescimoItem = new DadoCSIBigDecimal();
				dadoValorAcrescimoItem.setValor(valorAcrescimoItem);
				coluna++;
				CSIBigDecimal valorTotalLiquido = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoValorTotalLiquido = new DadoCSIBigDecimal();
				dadoValorTotalLiquido.setValor(valorTotalLiquido);
				coluna++;
				String situacaoTributaria = resBuscaDetalhe.getString(coluna);
				DadoString dadoSituacaoTributaria = new DadoString();
				dadoSituacaoTributaria.setValor(situacaoTributaria);
				coluna++;
				String aliquotaProduto = resBuscaDetalhe.getString(coluna);
				DadoString dadoAliquotaProduto = new DadoString();
				dadoAliquotaProduto.setValor(aliquotaProduto);
				coluna++;
				String indicadorCancelamento = resBuscaDetalhe.getString(coluna);
				DadoString dadoIndicadorCancelamento = new DadoString();
				dadoIndicadorCancelamento.setValor(indicadorCancelamento);
				coluna++;
				int numeroDecimaisQuantidade = resBuscaDetalhe.getInt(coluna);
				DadoInt dadoNumeroDecimaisQuantidade = new DadoInt();
				dadoNumeroDecimaisQuantidade.setValor(numeroDecimaisQuantidade);
				coluna++;
				int numeroDecimaisValorUnitario = resBuscaDetalhe.getInt(coluna);
				DadoInt dadoNumeroDecimaisValorUnitario = new DadoInt();
				dadoNumeroDecimaisValorUnitario.setValor(numeroDecimaisValorUnitario);
				coluna++;
				int codigoLoja = resBuscaDetalhe.getInt(coluna);
				DadoInt dadoCodigoLoja = new DadoInt();
				dadoCodigoLoja.setValor(codigoLoja);
				coluna++;
				CSIBigDecimal percentualICMS = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoPercentualICMS = new DadoCSIBigDecimal();
				dadoPercentualICMS.setValor(percentualICMS);
				coluna++;
				CSIBigDecimal valorSubstituicaoTributaria = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoValorSubstituicaoTributaria = new DadoCSIBigDecimal();
				dadoValorSubstituicaoTributaria.setValor(valorSubstituicaoTributaria);
				coluna++;
				String tipoAlteracao = resBuscaDetalhe.getString(coluna);
				DadoString dadoTipoAlteracao = new DadoString();
				dadoTipoAlteracao.setValor(tipoAlteracao);
				DadosDAVDetalhe dados = new DadosDAVDetalhe();
				dados.setNumeroPedido(dadoNumeroPedido);
				dados.setDataItem(dadoDataItem);
				dados.setNumeroItem(dadoNumeroItem);
				dados.setCodigoProduto(dadoCodigoProduto);
				dados.setDescricao(dadoDescricao);
				dados.setQuantidade(dadoQuantidade);
				dados.setUnidade(dadoUnidade);
				dados.setValorUnitario(dadoValorUnitario);
				dados.setValorDescontoItem(dadoValorDescontoItem);
				dados.setValorAcrescimoItem(dadoValorAcrescimoItem);
				dados.setValorTotalLiquido(dadoValorTotalLiquido);
				dados.setSituacaoTributaria(dadoSituacaoTributaria);
				dados.setAliquotaProduto(dadoAliquotaProduto);
				dados.setIndicadorCancelamento(dadoIndicadorCancelamento);
				dados.setNumeroDecimaisQuantidade(dadoNumeroDecimaisQuantidade);
				dados.setNumeroDecimaisValorUnitario(dadoNumeroDecimaisValorUnitario);
				dados.setCodigoLoja(dadoCodigoLoja);
				dados.setPercentualICMS(dadoPercentualICMS);
				dados.setValorSubstituicaoTributaria(dadoValorSubstituicaoTributaria);
				dados.setTipoAlteracao(dadoTipoAlteracao);
				detalhes.add(dados);
			}
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			return detalhes;
		} catch (SQLException e) {
			e.printStackTrace();
			return detalhes;
		} finally {
			closeResultSet(resBuscaDetalhe);
			closeStatement(psBuscaDetalhe);
		} //fim try & finally

		return detalhes;
	}

	/**
	 * Método para geração dos registros de Mercadológico e Serviço para arquivo combinado PAF.<br>
	 */
	public Collection geraLinhasArquivoMercServPorLoja(String codLoja) throws ExcecaoErroCAD
	{
		//Retorno do método
		java.util.List resultado = new java.util.ArrayList();

		// Two-step generation. The database function FUNC_GERAR_ARQUIVOS_PAF_CARREGANDO_MERC_SERVI
		// receives the store and the configured print code type, and
		// BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO then reads the generated lines back on the same
		// connection. Output 1 is a status where 0 means failure, with the message in output 4;
		// that message is thrown and wrapped as ExcecaoErroCAD. Every REGISTRO row is returned in
		// query order, without filtering by record type.
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		ResultSet rs = null;
		
		try
		{
			ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGeraisP2K");
			
			con = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(), getIdfBancoLogico());
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: ANTES DO GERAR ARQUIVOS");
			
			long tempoInicio = System.currentTimeMillis();
			
			//Executa a procedure de geração 
			template = this.getTemplate("FUNC_GERAR_ARQUIVOS_PAF_CARREGANDO_MERC_SERVI");
			csProc = con.prepareCall(template);
			csProc.registerOutParameter(1,java.sql.Types.NUMERIC);
			csProc.setString(2,codLoja);
			csProc.setString(3,constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
			csProc.registerOutParameter(4,java.sql.Types.VARCHAR);
			csProc.execute();
			
			int retorno = csProc.getInt(1);
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: Tempo Total: "+(System.currentTimeMillis()-tempoInicio));
			
			//Se ocorreu algum erro
			if( retorno == 0 )
			{
				String mensagem = csProc.getString(4);
				
				CSIDebug.println(mensagem);
				
				throw new Exception(mensagem);
			}
			else
			{
				CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: ANTES DO SELECT");
				
				tempoInicio = System.currentTimeMillis();
				
				//Recupera as linhas geradas
				template = this.getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");

				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				
				psBusca.setFetchSize( 1000 );
				
				rs = psBusca.executeQuery();
				
				CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: Tempo Total: "+(System.currentTimeMillis()-tempoInicio));
				
				CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: ANTES DA ITERACAO");
				
				//Monta o resultado
				while( rs.next() )
					resultado.add( rs.getString("REGISTRO") );
			}
		}
		catch (SQLException e)
		{
			CSIDebug.println(e);
			
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println(e);
			
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			CSIDebug.println(e);
			
			throw new ExcecaoErroCAD(e);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally
		{
			closeResultSet(rs);
			
			closeStatement(psBusca);
			
			closeStatement(csProc);
		}
		
		//Retorna o resultado
		return resultado;
    }	

	/**
     * Metodo que gera uma lista com as linhas E2 do PAF para a loja especificada.
     */
	public Collection geraLinhasArquivoEstoquePorLoja(String codLoja) throws ExcecaoErroCAD {
		// Runs the stock generation function with inputs 2 store, 3 print code type, and 4 codes
		// and 5 descriptions, both null here; output 6 holds the error message. A status of 0 in
		// output 1 fails the call. Only rows whose TIPO_REGISTRO is E2 are returned. A SQL error
		// the translator does not rethrow returns the lines gathered so far.
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
        String template = null;
        int retorno = 0;
        List resultado = new ArrayList();
        ResultSet rs = null;
		
		try {
			ConstantesConfiguracao constConfigParamsP2k = 
                new ConstantesConfiguracao("parametrosGeraisP2K");
            
			con = getAcopladorAPIRel().getMyConnection(6, 
                    getIdfBancoFisico(), getIdfBancoLogico());
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorLoja :: ANTES DO GERAR ARQUIVOS");
			long tempoInicio = System.currentTimeMillis();
			template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
			csProc = con.prepareCall(template);
			csProc.registerOutParameter(1, Types.NUMERIC);
			csProc.setString(2, codLoja);
            csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
            csProc.setNull(4, Types.VARCHAR);
            csProc.setNull(5, Types.VARCHAR);
			csProc.registerOutParameter(6, Types.VARCHAR);
			csProc.execute();
			retorno =  csProc.getInt(1);
            
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: Tempo Total: " + 
                    (System.currentTimeMillis() - tempoInicio));

			if(retorno == 0){
				String mensagem = csProc.getString(6);
				CSIDebug.println(mensagem);
				throw new Exception(mensagem);
			}
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorLoja :: ANTES DO SELECT");
			
			tempoInicio = System.currentTimeMillis();			
			template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = psBusca.executeQuery();

			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: Tempo Total: " +
                    (System.currentTimeMillis() - tempoInicio));
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorLoja :: ANTES DA ITERACAO");
			while(rs.next()){
				if (rs.getString("TIPO_REGISTRO").equals("E2")){
					resultado.add(rs.getString("REGISTRO"));
				}
			}
		} catch (SQLException e) {
			CSIDebug.println(e);
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return resultado;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resultado;
	}

	/**
	 * Metodo que gera uma lista com as linhas E2 do PAF para a loja e os codigos de produto
	 * especificados.
	 */
	public Collection geraLinhasArquivoEstoquePorCodigo(String codLoja, List codigosProdutos) throws ExcecaoErroCAD {
		// Same as geraLinhasArquivoEstoquePorLoja, but input 4 carries the product codes joined
		// with | by arrayToStringComCaractere, so a list of 10 and 20 is sent as 10|20. Input 5
		// stays null.
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		int retorno = 0;
		List resultado = new ArrayList();
		ResultSet rs = null;
		
		try {
			ConstantesConfiguracao constConfigParamsP2k = 
				new ConstantesConfiguracao("parametrosGeraisP2K");
			
			con = getAcopladorAPIRel().getMyConnection(6, 
					getIdfBancoFisico(), getIdfBancoLogico());
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorCodigo :: ANTES DO GERAR ARQUIVOS");
			template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
			csProc = con.prepareCall(template);
			csProc.registerOutParameter(1, Types.NUMERIC);
			csProc.setString(2, codLoja);
			csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
			csProc.setString(4, this.arrayToStringComCaractere(codigosProdutos,"|"));
			csProc.setNull(5, Types.VARCHAR);
			csProc.registerOutParameter(6, Types.VARCHAR);
			csProc.execute();
			retorno =  csProc.getInt(1);
			
			if(retorno == 0){
				String mensagem = csProc.getString(6);
				CSIDebug.println(mensagem);
				throw new Exception(mensagem);
			}
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorCodigo :: ANTES DO SELECT");
			template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = psBusca.executeQuery();
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorCodigo :: ANTES DA ITERACAO");
			while(rs.next()){
				if (rs.getString("TIPO_REGISTRO").equals("E2")){
					resultado.add(rs.getString("REGISTRO"));
				}
			}
		} catch (SQLException e) {
			CSIDebug.println(e);
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return resultado;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resultado;
	}

	/**
	 * Metodo que gera uma lista com as linhas E2 do PAF para a loja e as descricoes de produto
	 * especificadas.
	 */
	public Collection geraLinhasArquivoEstoquePorDescricao(String codLoja, List descricoesProdutos) throws ExcecaoErroCAD {
		// Same flow, with the descriptions joined with | at input 5 and input 4 null. Only E2 rows
		// are kept.
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		int retorno = 0;
		List resultado = new ArrayList();
		ResultSet rs = null;
		
		try {
			ConstantesConfiguracao constConfigParamsP2k = 
				new ConstantesConfiguracao("parametrosGeraisP2K");
			
			con = getAcopladorAPIRel().getMyConnection(6, 
					getIdfBancoFisico(), getIdfBancoLogico());
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorDescricao :: ANTES DO GERAR ARQUIVOS");
			template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
			csProc = con.prepareCall(template);
			csProc.registerOutParameter(1, Types.NUMERIC);
			csProc.setString(2, codLoja);
			csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
			csProc.setNull(4, Types.VARCHAR);
			csProc.setString(5, this.arrayToStringComCaractere(descricoesProdutos,"|"));
			csProc.registerOutParameter(6, Types.VARCHAR);
			csProc.execute();
			retorno =  csProc.getInt(1);
			
			if(retorno == 0){
				String mensagem = csProc.getString(6);
				CSIDebug.println(mensagem);
				throw new Exception(mensagem);
			}
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorDescricao :: ANTES DO SELECT");
			template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = psBusca.executeQuery();
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorDescricao :: ANTES DA ITERACAO");
			while(rs.next()){
				if (rs.getString("TIPO_REGISTRO").equals("E2")){
					resultado.add(rs.getString("REGISTRO"));
				}
			}
		} catch (SQLException e) {
			CSIDebug.println(e);
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return resultado;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resultado;
	}

	/**
	*  Metodo que escreve no writer todas as linhas do PAF geradas para a loja especificada.
	*/
	public boolean geraLinhasArquivoEstoquePorLoja(String codLoja, BufferedWriter bw) throws ExcecaoErroCAD {
		// Writer variant: the same function call with both filters null, but every generated
		// REGISTRO row is written to bw, with no E2 filter. It returns true only when all rows
		// were written. A SQL error the translator does not rethrow returns false. The writer is
		// neither flushed nor closed here.
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		int retorno = 0;
		boolean resposta = false;
		ResultSet rs = null;
		
		try {
			try {
				ConstantesConfiguracao constConfigParamsP2k = 
					new ConstantesConfiguracao("parametrosGeraisP2K");
				
				con = getAcopladorAPIRel().getMyConnection(6, 
						getIdfBancoFisico(), getIdfBancoLogico());
				
				template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
				csProc = con.prepareCall(template);
				csProc.registerOutParameter(1, Types.NUMERIC);
				csProc.setString(2, codLoja);
				csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
				csProc.setNull(4, Types.VARCHAR);
				csProc.setNull(5, Types.VARCHAR);
				csProc.registerOutParameter(6, Types.VARCHAR);
				csProc.execute();
				retorno =  csProc.getInt(1);
					
				if(retorno == 0){
					String mensagem = csProc.getString(6);
					CSIDebug.println(mensagem);
					throw new Exception(mensagem);
				}
				
				template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				rs = psBusca.executeQuery();
				
				// Each line ends with the line separator of the running JVM, so the file's line
				// endings depend on the platform.
				String lineSeparator = System.getProperty("line.separator");
		
				while(rs.next()){
					bw.write(rs.getString("REGISTRO") + lineSeparator);
				}
			} catch (SQLException e) {
				CSIDebug.println(e);
				getTratadorErrosSql().levantaExcecaoMapeada(template, e);
				return resposta;
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println(e);
				throw e;
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			} catch (Exception e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			
			resposta = true;
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resposta;
	}

	/**
	 * Metodo que escreve no writer todas as linhas do PAF geradas para a loja e os codigos
	 * de produto especificados.
	 */
	public boolean geraLinhasArquivoEstoquePorCodigo(String codLoja, List codigosProdutos, BufferedWriter bw) throws ExcecaoErroCAD {
		// Writer variant with the product codes joined by | at input 5 of the layout's input 4 and
		// input 5 null. Every REGISTRO row is written, and the return value is true only after the
		// last row.
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		int retorno = 0;
		boolean resposta = false;
		ResultSet rs = null;
		
		try {
			try {
				ConstantesConfiguracao constConfigParamsP2k = 
					new ConstantesConfiguracao("parametrosGeraisP2K");
				
				con = getAcopladorAPIRel().getMyConnection(6, 
						getIdfBancoFisico(), getIdfBancoLogico());
				
				template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
				csProc = con.prepareCall(template);
				csProc.registerOutParameter(1, Types.NUMERIC);
				csProc.setString(2, codLoja);
				csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
				csProc.setString(4, this.arrayToStringComCaractere(codigosProdutos,"|"));
				csProc.setNull(5, Types.VARCHAR);
				csProc.registerOutParameter(6, Types.VARCHAR);
				csProc.execute();
				retorno =  csProc.getInt(1);
				
				if(retorno == 0){
					String mensagem = csProc.getString(6);
					CSIDebug.println(mensagem);
					throw new Exception(mensagem);
				}
				
				template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				rs = psBusca.executeQuery();
				
				String lineSeparator = System.getProperty("line.separator");
				
				while(rs.next()){
					bw.write(rs.getString("REGISTRO") + lineSeparator);
				}
			} catch (SQLException e) {
				CSIDebug.println(e);
				getTratadorErrosSql().levantaExcecaoMapeada(template, e);
				return resposta;
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println(e);
				throw e;
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			} catch (Exception e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			
			resposta = true;
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resposta;
	}

	/**
	 * Metodo que escreve no writer todas as linhas do PAF geradas para a loja e as descricoes
	 * de produto especificadas.
	 */
	public boolean geraLinhasArquivoEstoquePorDescricao(String codLoja, List descricoesProdutos, BufferedWriter bw) throws ExcecaoErroCAD {
		// Writer variant with the descriptions joined by | at input 5 and input 4 null. Every
		// REGISTRO row is written.
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		int retorno = 0;
		boolean resposta = false;
		ResultSet rs = null;
		
		try {
			try {
				ConstantesConfiguracao constConfigParamsP2k = 
					new ConstantesConfiguracao("parametrosGeraisP2K");
				
				con = getAcopladorAPIRel().getMyConnection(6, 
						getIdfBancoFisico(), getIdfBancoLogico());
				
				template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
				csProc = con.prepareCall(template);
				csProc.registerOutParameter(1, Types.NUMERIC);
				csProc.setString(2, codLoja);
				csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
				csProc.setNull(4, Types.VARCHAR);
				csProc.setString(5, this.arrayToStringComCaractere(descricoesProdutos,"|"));
				csProc.registerOutParameter(6, Types.VARCHAR);
				csProc.execute();
				retorno =  csProc.getInt(1);
				
				if(retorno == 0){
					String mensagem = csProc.getString(6);
					CSIDebug.println(mensagem);
					throw new Exception(mensagem);
				}
				
				template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				rs = psBusca.executeQuery();
				
				String lineSeparator = System.getProperty("line.separator");
				
				while(rs.next()){
					bw.write(rs.getString("REGISTRO") + lineSeparator);
				}
			} catch (SQLException e) {
				CSIDebug.println(e);
				getTratadorErrosSql().levantaExcecaoMapeada(template, e);
				return resposta;
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println(e);
				throw e;
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			} catch (Exception e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			
			resposta = true;
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resposta;
	}

	/**
	 * Junta os elementos da lista em uma string, separados pelo caractere informado.
	 */
	private String arrayToStringComCaractere(List lista, String caractere) {

		// Puts the separator only between elements. Example: ["A", "B", "C"] with | gives A|B|C.
		// An empty list gives an empty string, and a null element appears as the text null.
		String stringComPipe = "";
		String carac = "";
		
	    for (int i = 0; i < lista.size(); i++) {
	    	if (i > 0){
	    		carac = caractere;
	    	}
	    	stringComPipe = stringComPipe + carac + lista.get(i);
	    }
	
	    return stringComPipe;
	}

    /**
     * Returns an iterator over the stock products of a store. The template is completed by
     * appending a closing parenthesis and ORDER BY P.COD_PROD, so the stored template must end
     * inside an open parenthesis. The store code must be integer text. closeConnectionAutoBegin
     * runs in finally before the iterator is built. If the iterator cannot be created, the result
     * is null.
     */
    public IteratorConsultaRelacional getProdutosEstoquePorLoja(String codigoLoja) throws ExcecaoErroCAD {
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        
        try {
            Connection con = stmtAutoBegin.getConnection();
            
            
            template = getTemplate("CONSULTA_PRODUTOS_ESTOQUE_DESCRICAO");
            
            template += ") ORDER BY P.COD_PROD";
            
            psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            psBusca.setInt(1, Integer.parseInt(codigoLoja));
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();

        } catch (SQLException e) {
            CSIDebug.println(e);
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println(e);
            throw e;
            
        } catch (Exception e) {
            CSIDebug.println(e);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
        
        IteratorConsultaRelacional iterator = null;
        
        try {
            iterator = new IteratorConsultaRelacional(rs, psBusca, this, true); 
        } catch(Exception e) {}
        
        return iterator;    
    }

    /**
     * Optionally runs the E3 preparation procedure first, then reads BUSCA_TMP_ECF_E3 for the
     * store and component. A new DadosFiscaisEstoque is built for each row and replaces the
     * previous one, so the last row wins and no row gives null. DATA_ABERTURA is tested with
     * getDate but read with getTimestamp, so the time of day is kept.
     */
    public DadosFiscaisEstoque geraLinhaE3(String codLoja, String componente, Data dataInicio, Data dataFim, boolean executaProcedure) throws ExcecaoErroCAD {
    	
    	PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        DadosFiscaisEstoque dadosFiscais = null;
        
        try {
        	Connection con = stmtAutoBegin.getConnection();
        	if(executaProcedure){
        		executaProcedureGeraE3(con, codLoja, componente, dataInicio, dataFim);
        	}
        	
        	psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_TMP_ECF_E3"));
        	psBusca.setString(1, codLoja);
        	psBusca.setString(2, componente);
        	rs = psBusca.executeQuery();
        	
        	while(rs.next()){
        		dadosFiscais = new DadosFiscaisEstoque();
        		DadoString numeroSerie = new DadoString();
        		numeroSerie.setValor(rs.getString("NUM_SERIE_ECF"));
        		dadosFiscais.setNumeroSerie(numeroSerie);
        		DadoString memoriaFiscalAdicional = new DadoString();
        		memoriaFiscalAdicional.setValor(rs.getString("MEMORIA_FISCAL_ADICIONAL"));
        		dadosFiscais.setMemoriaFiscalAdicional(memoriaFiscalAdicional); 
        		
        		DadoString tipoECF = new DadoString();
        		tipoECF.setValor(rs.getString("TIPO_ECF"));
        		dadosFiscais.setTipoECF(tipoECF);
        		
        		DadoString marcaECF = new DadoString();
        		marcaECF.setValor(rs.getString("MARCA_ECF"));
        		dadosFiscais.setMarcaECF(marcaECF);
          
        		DadoString modeloECF = new DadoString();
        		modeloECF.setValor(rs.getString("ID_MODELO_ECF"));
        		dadosFiscais.setModeloECF(modeloECF);
          
        		DadoData dataHoraEstoque = new DadoData();
        		if (rs.getDate("DATA_ABERTURA") != null) {
        			dataHoraEstoque.setValor(ConversorTiposBanco.transformaDataComHora(rs.getTimestamp("DATA_ABERTURA")));
        		}
        		dadosFiscais.setDataHoraEstoque(dataHoraEstoque);
        	}
        } catch (SQLException e) {
            CSIDebug.println(e);
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            return dadosFiscais;
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println(e);
            throw e;
            
        } catch (Exception e) {
            CSIDebug.println(e);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
    	
    	return dadosFiscais;
    }

    /**
     * Executa a procedure do banco
     */
    private void executaProcedureGeraE3(Connection conexao, String lojaOrigem, String componente, Data dataInicio, Data dataFinal) throws ExcecaoProcessamentoConsulta
    {

        // Runs SP_GERA_TMP_ECF_E3 with store, component and the two dates; it returns nothing. SQL
        // errors become ExcecaoProcessamentoConsulta with code SDIEXP04, and any other failure
        // with SDIEXP05. The statement is closed after execution and again in finally, where a
        // close failure is only logged.
        CallableStatement stmtProc = null;

        try
        {

            String procedure = getTemplate("SP_GERA_TMP_ECF_E3");
            stmtProc = conexao.prepareCall(procedure);
            stmtProc.clearParameters();

            stmtProc.setString(1, lojaOrigem);
            stmtProc.setString(2, componente);
            stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
            stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));

            stmtProc.execute();
            stmtProc.close();
            

        }
        catch (SQLException e)
        {
            throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
        }
        catch (NumberFormatException e)
        {
            throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
        }
        catch (Exception e)
        {
            throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
        }
        finally
        {
            if (stmtProc != null)
            {
                try
                {
                    stmtProc.close();
                }
                catch (SQLException e)
                {
                    CSIDebug.println(e);
                }
                stmtProc = null;
            }
        }
    }
}
