/*
 * Reads fiscal movement data from a relational database and writes payment-method and change
 * totals back to it. Most queries load a named SQL template through getTemplate or
 * GerenciadorTemplateStatement.getTemplate, bind store, component and date parameters, and run it.
 * Several flows first run a stored procedure on the same connection to fill work tables, then
 * query those tables. Methods that return IteratorConsultaRelacional hand over the open ResultSet
 * and statement together with this object, whose getDadosGerais turns a row into a typed data
 * object chosen by its tipo_registro column. Methods that read everything themselves close their
 * own result set and statement, and those built on getStatementAutoBegin end with
 * procAutoBeginBusca, passing a flag that says whether the work succeeded.
 */
package com.fensaro.services.dal.relacional.fiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.fiscal.IntRepositorioFiscal;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import com.fensaro.info.fiscal.DadosFiscaisNotas_J1;
import com.fensaro.info.fiscal.DadosFiscaisNotas_J2;
import com.fensaro.info.fiscal.DadosFiscaisRequisicaoExterna_W4;
import com.fensaro.info.fiscal.DadosFiscaisTrocoCartao;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_PAF;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R01;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R02;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R03;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R04;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R05;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R06;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R07;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R10;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R11;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R50;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R53;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R54;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60A;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60D;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60I;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60M;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60R;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R61;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R61R;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R75;
import com.fensaro.info.fiscal.DadosFiscalVendasIdentCPFCNPJ_Z4;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import com.fensaro.util.criptografia.UtilCriptografia;
import com.fensaro.info.menufiscal.ChaveMenuFiscMeiosPagto;
import com.fensaro.info.menufiscal.MenuFiscMeiosPagto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.FormatadorDataHora;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import com.fensaro.info.fiscal.DadosFiscaisEstoque;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import java.sql.CallableStatement;
import java.util.List;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque;
import java.util.StringTokenizer;

/**
 * Repositorio relacional de dados fiscais: monta e executa as consultas fiscais
 * e devolve os resultados como iterators.
 */
public class RepositorioFiscalRelacional extends RepositorioRelacionalGenerico implements IntRepositorioFiscal, IntMapeadorResultSetDadosGerais{
	
	/** Template SQL para busca de Movimento ECF ( I - Identificacao do Equipamento Emissor de Cupom Fiscal ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R01 = "BUSCA_MOVIMENTO_ECF_R01";
	
	/** Template SQL para busca de Movimento ECF ( II - Identificacao da movimentacao diaria do Equipamento Emissor de Cupom Fiscal ou Máquina Registradora ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R02 = "BUSCA_MOVIMENTO_ECF_R02";
	
	/** Template SQL para busca de Movimento ECF ( III - Identificacao da Redução Z ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R03 = "BUSCA_MOVIMENTO_ECF_R03";
	
	/** Template SQL para busca de Movimento ECF ( IV - Relacao da aliquotas cadastradas no ECF ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R04 = "BUSCA_MOVIMENTO_ECF_R04";
	
	/** Template SQL para busca de Movimento ECF ( V - Identificacao da Leitura X ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R05 = "BUSCA_MOVIMENTO_ECF_R05";
	
	/** Template SQL para busca de Movimento ECF ( VI - Identificacao da Operacao de Venda (Item) ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R06 = "BUSCA_MOVIMENTO_ECF_R06";
	
	/** Template SQL para busca de Movimento ECF ( VII - Relacao de Proporcionalizacao ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R07 = "BUSCA_MOVIMENTO_ECF_R07";
	
	/** Name busca Identificacao Paf */
	private static final String BUSCA_IDENTIFICACAO_PAF = "BUSCA_IDENTIFICACAO_PAF";
	
	/** Procedure SQL para gerar as informacoes das tabelas temporarias - SP_GERA_TMP_ECF */
	private static final String PROC_SP_GERA_TMP_ECF = "SP_GERA_TMP_ECF";
	
	/** Procedure SQL para gerar as informacoes das tabelas temporarias - SP_GERA_TMP_ECF_A2 */
	private static final String PROC_SP_GERA_TMP_A2 = "SP_GERA_TMP_ECF_A2";
	
	/** Procedure SQL para gerar as informacoes das tabelas temporarias - SP_GERA_TMP_ECF_H2 */
	private static final String PROC_SP_GERA_TMP_H2 = "SP_GERA_TMP_ECF_H2";

	
	/** Template SQL para busca de historico das informacoes da tabela temporaria ECF referentes ao Registro A2 */
	private static final String TEMPLATE_BUSCA_TMP_ECF_A2 = "BUSCA_TMP_ECF_A2";
	
	/** Template SQL para busca de historico das informacoes da tabela temporaria ECF referentes ao Registro H2 */
	private static final String TEMPLATE_BUSCA_TMP_ECF_H2 = "BUSCA_TMP_ECF_H2";
	
	/** Template SQL para busca de historico das informacoes da tabela temporaria ECF referentes a Geracao do XML de Posicao */
	private static final String TEMPLATE_BUSCA_TMP_VW_POSICAO_P02_XML = "BUSCA_TMP_VW_POSICAO_P02_XML";
	
	/** Template SQL para busca de Movimento ECF ( I - Identificacao do Equipamento Emissor de Cupom Fiscal ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R01_TODOS = "BUSCA_MOVIMENTO_ECF_R01_TODOS";

	/** Template SQL para busca de Movimento ECF ( II - Identificacao da movimentacao diaria do Equipamento Emissor de Cupom Fiscal ou Máquina Registradora ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R02_TODOS = "BUSCA_MOVIMENTO_ECF_R02_TODOS";
	
	/** Template SQL para busca de Movimento ECF ( III - Identificacao da Redução Z ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R03_TODOS = "BUSCA_MOVIMENTO_ECF_R03_TODOS";
	
	/** Template SQL para busca de Movimento ECF ( IV - Relacao da aliquotas cadastradas no ECF ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R04_TODOS = "BUSCA_MOVIMENTO_ECF_R04_TODOS";
	
	/** Template SQL para busca de Movimento ECF ( V - Identificacao da Leitura X ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R05_TODOS = "BUSCA_MOVIMENTO_ECF_R05_TODOS";
	
	/** Template SQL para busca de Movimento ECF ( VI - Identificacao da Operacao de Venda (Item) ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R06_TODOS = "BUSCA_MOVIMENTO_ECF_R06_TODOS";
	
	/** Template SQL para busca de Movimento ECF ( VII - Relacao de Proporcionalizacao ) */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_ECF_R07_TODOS = "BUSCA_MOVIMENTO_ECF_R07_TODOS";

		
	/** Template SQL para busca de Movimento de periodo - Registro R10-P */
	private static final String BUSCA_MOVIMENTO_PERIODO_R10 = "BUSCA_MOVIMENTO_PERIODO_R10";
	
	/** Template SQL para busca de Movimento de periodo - Registro R11-P */
	private static final String BUSCA_MOVIMENTO_PERIODO_R11 = "BUSCA_MOVIMENTO_PERIODO_R11";
	
	/** Template SQL para busca de Movimento de periodo - Registro R50-P */
	private static final String BUSCA_MOVIMENTO_PERIODO_R50 = "BUSCA_MOVIMENTO_PERIODO_R50";
	
	/** Template SQL para busca de Movimento de periodo - Registro R53-P */
	private static final String BUSCA_MOVIMENTO_PERIODO_R53 = "BUSCA_MOVIMENTO_PERIODO_R53";
	
	/** Template SQL para busca de Movimento de periodo - Registro R54-P */
	private static final String BUSCA_MOVIMENTO_PERIODO_R54 = "BUSCA_MOVIMENTO_PERIODO_R54";
		
	/** Template SQL para busca de Movimento de periodo - Registro R60-M */
	private static final String BUSCA_MOVIMENTO_PERIODO_R60M = "BUSCA_MOVIMENTO_PERIODO_R60M";
	
	/** Template SQL para busca de Movimento de periodo - Registro R60-A */
	private static final String BUSCA_MOVIMENTO_PERIODO_R60A = "BUSCA_MOVIMENTO_PERIODO_R60A";
	
	/** Template SQL para busca de Movimento de periodo - Registro R60-D */
	private static final String BUSCA_MOVIMENTO_PERIODO_R60D = "BUSCA_MOVIMENTO_PERIODO_R60D";
	
	/** Template SQL para busca de Movimento de periodo - Registro R60-I */
	private static final String BUSCA_MOVIMENTO_PERIODO_R60I = "BUSCA_MOVIMENTO_PERIODO_R60I";
	
	/** Template SQL para busca de Movimento de periodo - Registro R60-R */
	private static final String BUSCA_MOVIMENTO_PERIODO_R60R = "BUSCA_MOVIMENTO_PERIODO_R60R";
	
	/** Template SQL para busca de Movimento de periodo - Registro R61 */
	private static final String BUSCA_MOVIMENTO_PERIODO_R61 = "BUSCA_MOVIMENTO_PERIODO_R61";
	
	/** Template SQL para busca de Movimento de periodo - Registro R61R */
	private static final String BUSCA_MOVIMENTO_PERIODO_R61R = "BUSCA_MOVIMENTO_PERIODO_R61R";
	
	/** Template SQL para busca de Movimento de periodo - Registro R75 */
	private static final String BUSCA_MOVIMENTO_PERIODO_R75 = "BUSCA_MOVIMENTO_PERIODO_R75";

	/** Template SQL para geração das vendas para o Distrito Federal através do layout de Nota Legal */
	private static final String TEMPLATE_SP_GERA_VENDAS_NOTA_LEGAL_DF = "TEMPLATE_SP_GERA_VENDAS_NOTA_LEGAL_DF";
	
	/** Template SQL para busca das vendas através do layout do Ato Cotepe 02 */
	private static final String TEMPLATE_BUSCA_MOVIMENTO_PERIODO_ATO_COTEPE02 = "TEMPLATE_BUSCA_MOVIMENTO_PERIODO_ATO_COTEPE02";
	
	/** Template SQL para geração das vendas através do layout do Ato Cotepe 02 */
	private static final String TEMPLATE_SP_GERA_VENDAS_PERIODO_ATO_COTEPE02 = "TEMPLATE_SP_GERA_VENDAS_PERIODO_ATO_COTEPE02";
	
	/** Template SQL para busca das vendas através do layout SPED */
	private static final String TEMPLATE_BUSCA_VENDAS_PERIODO_SPED = "TEMPLATE_BUSCA_VENDAS_PERIODO_SPED";

	/** Template SQL para busca das vendas através do layout SINTEGRA */
	private static final String TEMPLATE_BUSCA_VENDAS_PERIODO_SINTEGRA = "TEMPLATE_BUSCA_VENDAS_PERIODO_SINTEGRA";
	
	/** Template SQL para gerar as demais informacoes para os layouts SPED e SINTEGRA */
	private static final String TEMPLATE_GERA_INFORMACOES_SPED_SINTEGRA = "TEMPLATE_GERA_INFORMACOES_SPED_SINTEGRA";
	
	/** String SQL para busca de informacoes de forma de pagamento */
	private static final String SELECT_MENU_FISC_MEIOS_PAGTO = "SELECT_MENU_FISC_MEIOS_PAGTO";
	
	/** String SQL para busca de informacoes de forma de pagamento */
	private static final String SELECT_MENU_FISC_MEIOS_PAGTO_NOVO = "SELECT_MENU_FISC_MEIOS_PAGTO_NOVO";
	
	/** String SQL para busca de informacoes de forma de pagamento  de troco*/
	private static final String SELECT_MENU_FISC_MEIOS_PAGTO_TROCO = "SELECT_MENU_FISC_MEIOS_PAGTO_TROCO";
	
	/** String SQL para busca de informacoes de forma de pagamento  de troco*/
	private static final String SELECT_MENU_FISC_MEIOS_PAGTO_TROCO_NOVO = "SELECT_MENU_FISC_MEIOS_PAGTO_TROCO_NOVO";
	
	/** String SQL para consulta das informacoes cadastradas de forma de pagamento */
	private static final String CONSULTA_MENU_FISC_MEIOS_PAGTO = "CONSULTA_MENU_FISC_MEIOS_PAGTO";
	
	/** String SQL para consulta das informacoes cadastradas de forma de pagamento de troco */
	private static final String CONSULTA_MENU_FISC_MEIOS_PAGTO_TROCO = "CONSULTA_MENU_FISC_MEIOS_PAGTO_TROCO";

	/** String SQL para atualizacao das informacoes cadastradas de forma de pagamento de troco */
	private static final String UPDATE_MENU_FISC_MEIOS_PAGTO_TROCO = "UPDATE_MENU_FISC_MEIOS_PAGTO_TROCO";
	
	/** String SQL para atualizacao das informacoes cadastradas de forma de pagamento */
	private static final String UPDATE_MENU_FISC_MEIOS_PAGTO = "UPDATE_MENU_FISC_MEIOS_PAGTO";
	
	/** String SQL para insercao das informacoes de forma de pagamento */
	private static final String INSERT_MENU_FISC_MEIOS_PAGTO = "INSERT_MENU_FISC_MEIOS_PAGTO";
	
	/** String SQL para insercao das informacoes de forma de pagamento de troco */
	private static final String INSERT_MENU_FISC_MEIOS_PAGTO_TROCO = "INSERT_MENU_FISC_MEIOS_PAGTO_TROCO";

	/** Template SQL referente ao campo Cancel da forma de pagamento */
	private static final String SELECT_MENU_FISC_MEIOS_PAGTO_CANCEL = "SELECT_MENU_FISC_MEIOS_PAGTO_CANCEL";
	
	/** Template SQL para busca do Registro R01 - Loja */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R01_LOJA = "BUSCA_TMP_ECF_R01_LOJA";
	
	/** Template SQL para busca do Registro R02 - Loja */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R02_LOJA = "BUSCA_TMP_ECF_R02_LOJA";
	
	/** Template SQL para busca do Registro R03 - Loja */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R03_LOJA = "BUSCA_TMP_ECF_R03_LOJA";
	
	/** Template SQL para busca do Registro R04 - Loja */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R04_LOJA = "BUSCA_TMP_ECF_R04_LOJA";
	
	/** Template SQL para busca do Registro R05 - Loja */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R05_LOJA = "BUSCA_TMP_ECF_R05_LOJA";
	
	/** Template SQL para busca do Registro R06 - Loja */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R06_LOJA = "BUSCA_TMP_ECF_R06_LOJA";
	
	/** Template SQL para busca do Registro R07 - Loja */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R07_LOJA = "BUSCA_TMP_ECF_R07_LOJA";
	
	/** Template SQL para busca do Registro R01 - Componente */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R01_COMPONENTE = "BUSCA_TMP_ECF_R01_COMPONENTE";
	
	/** Template SQL para busca do Registro R02 - Componente */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R02_COMPONENTE = "BUSCA_TMP_ECF_R02_COMPONENTE";
	
	/** Template SQL para busca do Registro R03 - Componente */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R03_COMPONENTE = "BUSCA_TMP_ECF_R03_COMPONENTE";
	
	/** Template SQL para busca do Registro R04 - Componente */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R04_COMPONENTE = "BUSCA_TMP_ECF_R04_COMPONENTE";
	
	/** Template SQL para busca do Registro R05 - Componente */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R05_COMPONENTE = "BUSCA_TMP_ECF_R05_COMPONENTE";
	
	/** Template SQL para busca do Registro R06 - Componente */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R06_COMPONENTE = "BUSCA_TMP_ECF_R06_COMPONENTE";
	
	/** Template SQL para busca do Registro R07 - Componente */
	private static final String TEMPLATE_BUSCA_TMP_ECF_R07_COMPONENTE = "BUSCA_TMP_ECF_R07_COMPONENTE";
	
	/** Template SQL para busca de dados fiscais de estoque */
	private static final String BUSCA_DADOS_FISCAIS_ESTOQUE = "BUSCA_DADOS_FISCAIS_ESTOQUE";
	
	/** Template SQL para busca das informações de troco e cartao */
	private static final String SELECT_MENU_FISC_TROCO_CARTAO = "SELECT_MENU_FISC_TROCO_CARTAO";
	
	/** Template SQL para busca do Registro J1 da tabela temporaria ECF */
	private static final String TEMPLATE_BUSCA_TMP_ECF_J1 = "BUSCA_TMP_ECF_J1";
	
	/** Template SQL para busca do Registro J2 da tabela temporaria ECF */
	private static final String TEMPLATE_BUSCA_TMP_ECF_J2 = "BUSCA_TMP_ECF_J2";
	
	/** Constante SERIE */
	private static final String SERIE = "SERIE";
	
	/** Constante CFOP */
	private static final String CFOP = "CFOP";
	
	/** Constante CST */
	private static final String CST = "CST";
	
	/** Constante NUMERO_ITEM */
	private static final String NUMERO_ITEM = "NUM_SEQ_PRODUTO";
	
	/** Constante CODIGO_PRODUTO */
	private static final String CODIGO_PRODUTO = "CODIGO_PRODUTO";
	
	/** Constante QTD_PRODUTO */
	private static final String QTD_PRODUTO = "QTD_VENDIDA";
	
	/** Constante VALOR_PRODUTO */
	private static final String VALOR_PRODUTO = "VALOR_PRODUTO";
	
	/** Constante VALOR_DESCONTO */
	private static final String VALOR_DESCONTO = "VALOR_DESCONTO";
	
	/** Constante BASE_CALC_ICMS */
	private static final String BASE_CALC_ICMS = "BASE_ICMS";
	
	/** Constante BASE_CALC_ICMS_SUB_TRIB */
	private static final String BASE_CALC_ICMS_SUB_TRIB = "BASE_ICMS_SUBST";
	
	/** Constante VALOR_IPI */
	private static final String VALOR_IPI = "VALOR_IPI";
	
	/** Constante ALIQUOTA_ICMS */
	private static final String ALIQUOTA_ICMS = "ALIQUOTA_ICMS";
	
	/** Constante CNPJ_REMETENTE */
	private static final String CNPJ_REMETENTE = "CNPJREMETENTE";
	
	/** Constante INSC_EST_REMETENTE */
	private static final String INSC_EST_REMETENTE = "INSESTREMETENTE";
	
	/** Constante DT_EMI_REMTENTE */
	private static final String DT_EMI_REMTENTE = "DATAEMIRECEB";
	
	/** Constante UNIDADE_FEDERACAO*/
	private static final String UNIDADE_FEDERACAO = "UF";
	
	/** Constante MODELO_NF */
	private static final String MODELO_NF = "MODELONF";
	
	/** Constante NUMERO_NF */
	private static final String NUMERO_NF = "NUMNOTA";
	
	/** Constante EMITENTE_NF */
	private static final String EMITENTE_NF = "EMITENTE";
	
	/** Constante BASE_CALCULO_ICMS */
	private static final String BASE_CALCULO_ICMS = "VALOR_BASEICMS";
	
	/** Constante VALOR_ICMS */
	private static final String VALOR_ICMS = "VALOR_ICMS";
	
	/** Constante VALOR_TOTAL */
	private static final String VALOR_TOTAL = "VALOR_TOTAL";
	
	/** Constante VALOR_ISENTO_NAO_TRIBUTADO */
	private static final String VALOR_ISENTO_NAO_TRIBUTADO = "VALOR_ISENTO";
	
	/** Constante ALIQ_ICMS */
	private static final String ALIQ_ICMS = "ALIQ_ICMS";
	
	/** Constante SITUACAO */
	private static final String SITUACAO = "SITUACAO";
	
	/** Constante VALOR_NAO_CONF_DEBCRED */
	private static final String VALOR_NAO_CONF_DEBCRED = "VALOR_OUTRAS";
	
	/** Constante CODIGO_ANTECIPACAO */
	private static final String CODIGO_ANTECIPACAO = "CODANTECIPACAO";
	
	/** Constante DESPESAS_ACESSORIAS */
	private static final String DESPESAS_ACESSORIAS = "VALOR_DESPESAS_ACESSORIAS";
	
	/** Constante VL_BASE_CAL_ICMS_RET */
	private static final String VL_BASE_CAL_ICMS_RET = "VALOR_BASE_ICMS_RET";
	
	/** Constante VALOR_ICMS_RET */
	private static final String VALOR_ICMS_RET = "VALOR_ICMS_RET";
	
	/** Constante PROC_SP_GERA_VENDAS_IDENT_CPFCNPJ_Z4 */
	private static final String PROC_SP_GERA_VENDAS_IDENT_CPFCNPJ_Z4 = "SP_GERA_VENDAS_IDENT_CPFCNPJ_Z4";
	
	/** Constante TEMPLATE_BUSCA_VENDAS_IDENT_CPFCNPJ_Z4 */
	private static final String TEMPLATE_BUSCA_VENDAS_IDENT_CPFCNPJ_Z4 = "BUSCA_VENDAS_IDENT_CPFCNPJ_Z4";
	
	
	/** Constante PROC_SP_GERA_REQUISICOES_EXTERNAS_W4 */
	private static final String PROC_SP_GERA_REQUISICOES_EXTERNAS_W4 = "SP_GERA_REQUISICOES_EXTERNAS_W4";
	
	/** Constante TEMPLATE_BUSCA_REQUISICOES_EXTERNAS_W4 */
	private static final String TEMPLATE_BUSCA_REQUISICOES_EXTERNAS_W4 = "BUSCA_REQUISICOES_EXTERNAS_W4";
	
	/**
	 * Construtor
	 * 
	 * @param idfBancoLogico
	 * @param idfBancoFisico
	 * @throws ExcecaoErroCAD
	 */
	public RepositorioFiscalRelacional(String idfBancoLogico, 
			String idfBancoFisico) throws ExcecaoErroCAD{
		// Stores the logical and physical database identifiers in the base repository. The query
		// methods below read them back through getIdfBancoFisico and getIdfBancoLogico each time
		// they ask the relational coupler for a connection, so both must name a database the
		// coupler knows.
		super(idfBancoLogico,idfBancoFisico);
	}
	
	
	/**
	 * Metodo que gera um iterator para buscar os dados de identificacao do PAF
	 * 
	 */
	public IteratorConsultaRelacional buscaDadosIdentificacaoPAF() throws ExcecaoErroCAD {
		
		//declara o pstatement e recupera a string
		PreparedStatement psBusca = null;
		// Declared outside the try so the SQLException handler can pass the template text to
		// levantaExcecaoMapeada. It is still null if getTemplate itself fails.
		String template = null;
		ResultSet rs = null;

		
		// Gets a connection from the relational coupler, loads the PAF identification template and
		// runs it with no bound parameters. The connection is not closed here because the returned
		// iterator still reads through it.
		try{
			
			//
			// Recupera a conexao
			//
			Connection con = this.getAcopladorAPIRel().getMyConnection(6, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
			//
			//Recupera e seta Template
			//
			template = this.getTemplate(BUSCA_IDENTIFICACAO_PAF);

			// A forward-only, read-only cursor, so whoever consumes the rows can walk them only
			// once, front to back, and cannot update them.
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			
			//
			// Seta o tamanho do fetch
			//
			psBusca.setFetchSize(1000);
			
			//executa a busca
			rs = psBusca.executeQuery();

		}catch(SQLException e){
			// Hands the SQLException and the template that failed to the SQL error handler
			// inherited from the base repository, which decides what exception the caller sees.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		}catch(ExcecaoErroCAD e){
			// Already in the declared exception type, so it is rethrown as is instead of being
			// wrapped a second time.
			throw e;	
		}catch(ExcecaoLocal e){
			// An ExcecaoLocal becomes the cause of an ExcecaoErroCAD, so callers only have to
			// handle the declared checked exception.
			throw new ExcecaoErroCAD(e);
		}catch(Exception e){
			// Any other failure, such as a runtime exception from the coupler or the template
			// lookup, is wrapped in an ExcecaoLocal with an empty message and then in
			// ExcecaoErroCAD.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		// The iterator is built in a separate try so that a failure in its constructor is kept
		// apart from the query errors above.
		IteratorConsultaRelacional iterator = null;
		try {
			// The ResultSet and the statement are handed over still open. This object is the third
			// argument, and it is the instance that implements getDadosGerais for turning rows
			// into data objects. The meaning of the trailing true flag belongs to
			// IteratorConsultaRelacional.
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			// A failure while building the iterator is only printed through CSIDebug, and the
			// method then returns null instead of throwing.
			CSIDebug.println(e);
		}
		
		return iterator;
	}

	
	/**
	 * Metodo que gera um iterator para buscar os dados do ECF - Equipamento Emissor de Cupom Fiscal
	 * 
	 * @param loja
	 * @param componente
	 * @param dataInicio
	 * @param dataFim
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoECF_R01(String loja, 
			String componente, Data dataInicio,
			Data dataFim) throws ExcecaoErroCAD {
		
		//declara o pstatement e recupera a string
		PreparedStatement psBusca = null;
		// Set by whichever branch runs below, so the SQLException handler can report the template
		// that was actually prepared.
		String template = null;
		ResultSet rs = null;

		
		try{
			
			//
			// Recupera a conexao
			//
			Connection con = this.getAcopladorAPIRel().getMyConnection(6, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
			// A non-null componente picks the template filtered by store and component, with loja
			// bound as parameter 1 and componente as parameter 2. A null componente picks the
			// _TODOS variant, which covers every component of the store and binds only loja.
			if(componente != null){
				//
				//Recupera e seta Template
				//
				template = this.getTemplate(TEMPLATE_BUSCA_MOVIMENTO_ECF_R01);

				// Prepared forward-only and read-only, the same cursor type used by every iterator
				// query in this class.
				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				
				//
				//Seta parametros
				//
				psBusca.setString(1, loja);
				psBusca.setString(2, componente);
			}
			else{
				//
				//Recupera e seta Template
				//
				template = this.getTemplate(TEMPLATE_BUSCA_MOVIMENTO_ECF_R01_TODOS);

				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				
				//
				//Seta parametros
				//
				psBusca.setString(1, loja);
			}
			
			//
			// Seta o tamanho do fetch
			//
			psBusca.setFetchSize(1000);
			
			//executa a busca
			rs = psBusca.executeQuery();

		}catch(SQLException e){
			// Handled the same way as in the PAF identification query. The template is still null
			// here if getTemplate failed before either branch assigned it.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		}catch(ExcecaoErroCAD e){
			throw e;	
		}catch(ExcecaoLocal e){
			throw new ExcecaoErroCAD(e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		IteratorConsultaRelacional iterator = null;
		try {
			// Nothing in this method closes rs or psBusca, so releasing them depends on the
			// returned iterator.
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		return iterator;
	}			

	
	/**
	 * Metodo que gera um iterator para buscar os dados da Identificacao da Movimentacao Diaria 
	 * Equipamento Emissor de Cupom Fiscal ou Maquina Registradora
	 * 
	 * @param loja
	 * @param componente
	 * @param dataInicio
	 * @param dataFim
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoECF_R02(String loja, 
			String componente, Data dataInicio,
			Data dataFim) throws ExcecaoErroCAD {
		
		//declara o pstatement e recupera a string
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		
		try{
					
			//
			// Recupera a conexao
			//
			Connection con = this.getAcopladorAPIRel().getMyConnection(6, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
			// The component variant binds loja, componente, dataInicio and dataFim at positions 1
			// to 4. The _TODOS variant leaves out componente, so the two dates move to positions 2
			// and 3.
			if(componente != null){
				//
				//Recupera e seta Template
				//
				template = this.getTemplate(TEMPLATE_BUSCA_MOVIMENTO_ECF_R02);

				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				
				//
				//Seta parametros
				//
				psBusca.setString(1, loja);
				psBusca.setString(2, componente);
				// ConversorTiposBanco.toSqlDate turns the project Data into a java.sql.Date for
				// JDBC. The procedure calls later in this class use toSqlDateHoraZero instead.
				psBusca.setDate(3, ConversorTiposBanco.toSqlDate(dataInicio));
				psBusca.setDate(4, ConversorTiposBanco.toSqlDate(dataFim));
			}
			else{
				//
				//Recupera e seta Template
				//
				template = this.getTemplate(TEMPLATE_BUSCA_MOVIMENTO_ECF_R02_TODOS);

				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				
				//
				//Seta parametros
				//
				psBusca.setString(1, loja);
				// In the all-components variant the date range starts at placeholder 2, because
				// the store is the only filter ahead of it.
				psBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataInicio));
				psBusca.setDate(3, ConversorTiposBanco.toSqlDate(dataFim));
			}
			
			//
			// Seta o tamanho do fetch
			//
			psBusca.setFetchSize(1000);
			
			//executa a busca
			rs = psBusca.executeQuery();

		}catch(SQLException e){
			// Same error mapping as the other iterator queries, keyed by whichever R02 template
			// was prepared.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		}catch(ExcecaoErroCAD e){
			throw e;	
		}catch(ExcecaoLocal e){
			throw new ExcecaoErroCAD(e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		IteratorConsultaRelacional iterator = null;
		try {
			// Hands the open cursor and statement to the iterator along with this object.
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		return iterator;
	}			
	

/**
 * Opens an iterator over R03 rows for one ECF between datInicio and datFim or, when idfECF is
 * null, for every ECF of the store. It follows the same flow as the R02 query, but the template
 * names are written as literals instead of the class constants.
 */
public IteratorConsultaRelacional buscaDadosMovimentoECF_R03(
	String idfLoja, String idfECF, Data datInicio, Data datFim)
	throws ExcecaoErroCAD {

	PreparedStatement psBusca = null;
	String theTemplate = null;
	ResultSet rs = null;

	try {
		// Connection from the relational coupler, requested with the same arguments used
		// throughout this class and left open for the iterator.
		Connection  con = getAcopladorAPIRel().getMyConnection(
			6,
			getIdfBancoFisico(),
			getIdfBancoLogico());

		// idfECF plays the role componente has in the R01 and R02 methods. Non-null binds four
		// parameters (store, ECF, start, end), and null selects _TODOS and binds three (store,
		// start, end).
		if(idfECF != null){
			theTemplate = getTemplate("BUSCA_MOVIMENTO_ECF_R03");
			psBusca = con.prepareStatement(theTemplate,
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, idfLoja);
			psBusca.setString(2, idfECF);
			psBusca.setDate(3, ConversorTiposBanco.toSqlDate(datInicio));
			psBusca.setDate(4, ConversorTiposBanco.toSqlDate(datFim));
		}else{
			theTemplate = getTemplate("BUSCA_MOVIMENTO_ECF_R03_TODOS");
			psBusca = con.prepareStatement(theTemplate,
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, idfLoja);
			psBusca.setDate(2, ConversorTiposBanco.toSqlDate(datInicio));
			psBusca.setDate(3, ConversorTiposBanco.toSqlDate(datFim));
		}

		// Asks the driver to fetch rows in batches of 1000. JDBC treats this as a hint that cuts
		// round trips on large result sets and does not change which rows come back.
		psBusca.setFetchSize(1000);

		rs = psBusca.executeQuery();

	} catch (SQLException ex) {
		// The SQLException is mapped using the literal template actually prepared in the branch
		// above.
		getTratadorErrosSql().levantaExcecaoMapeada(theTemplate, ex);
	}catch (ExcecaoErroCAD ex) {
		throw ex;
	} catch (ExcecaoLocal t) {
		throw new ExcecaoErroCAD(t);
	}catch (Exception t) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("", t));
	}

	IteratorConsultaRelacional iterator = null;
	try {
		// getDadosGerais has an R03 branch for rows whose tipo_registro is R03. This object is
		// passed so that mapping is available to the iterator.
		iterator = new IteratorConsultaRelacional(
			rs, psBusca, this, true);
	} catch (Exception e) {
		CSIDebug.println(e);
	}

	return iterator;
}

/**
 * Same flow as buscaDadosMovimentoECF_R03, with the R04 templates. getDadosGerais has an R04
 * branch that decodes each coupon's totals, discount, surcharge and customer fields.
 */
public IteratorConsultaRelacional buscaDadosMovimentoECF_R04(
	String idfLoja, String idfECF, Data datInicio, Data datFim)
	throws ExcecaoErroCAD {

	PreparedStatement psBusca = null;
	String theTemplate = null;
	ResultSet rs = null;

	try {
		Connection  con = getAcopladorAPIRel().getMyConnection(
			6,
			getIdfBancoFisico(),
			getIdfBancoLogico());

		// A null idfECF switches to the _TODOS template, and the dates then move from placeholders
		// 3 and 4 to placeholders 2 and 3.
		if(idfECF != null){
			theTemplate = getTemplate("BUSCA_MOVIMENTO_ECF_R04");
			psBusca = con.prepareStatement(theTemplate,
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, idfLoja);
			psBusca.setString(2, idfECF);
			psBusca.setDate(3, ConversorTiposBanco.toSqlDate(datInicio));
			psBusca.setDate(4, ConversorTiposBanco.toSqlDate(datFim));
		}else{
			theTemplate = getTemplate("BUSCA_MOVIMENTO_ECF_R04_TODOS");
			psBusca = con.prepareStatement(theTemplate,
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, idfLoja);
			psBusca.setDate(2, ConversorTiposBanco.toSqlDate(datInicio));
			psBusca.setDate(3, ConversorTiposBanco.toSqlDate(datFim));
		}

		// Same batch-size hint as the other ECF queries.
		psBusca.setFetchSize(1000);

		rs = psBusca.executeQuery();

	} catch (SQLException ex) {
		getTratadorErrosSql().levantaExcecaoMapeada(theTemplate, ex);
	}catch (ExcecaoErroCAD ex) {
		throw ex;
	} catch (ExcecaoLocal t) {
		throw new ExcecaoErroCAD(t);
	}catch (Exception t) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("", t));
	}

	IteratorConsultaRelacional iterator = null;
	try {
		// Cursor and statement stay open inside the iterator. Nothing here closes them.
		iterator = new IteratorConsultaRelacional(
			rs, psBusca, this, true);
	} catch (Exception e) {
		CSIDebug.println(e);
	}

	return iterator;
}

/**
 * Same flow as the R03 and R04 queries, using the R05 templates. The R05 branch of getDadosGerais
 * maps item-level rows, with quantities, unit values and per-item discounts.
 */
public IteratorConsultaRelacional buscaDadosMovimentoECF_R05(
	String idfLoja, String idfECF, Data datInicio, Data datFim)
	throws ExcecaoErroCAD {

	PreparedStatement psBusca = null;
	String theTemplate = null;
	ResultSet rs = null;

	try {
		Connection  con = getAcopladorAPIRel().getMyConnection(
			6,
			getIdfBancoFisico(),
			getIdfBancoLogico());

		// With a specific ECF the template filters by store and ECF. Otherwise the _TODOS template
		// reads all ECFs of the store in the date range.
		if(idfECF != null){
			theTemplate = getTemplate("BUSCA_MOVIMENTO_ECF_R05");
			psBusca = con.prepareStatement(theTemplate,
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, idfLoja);
			psBusca.setString(2, idfECF);
			psBusca.setDate(3, ConversorTiposBanco.toSqlDate(datInicio));
			psBusca.setDate(4, ConversorTiposBanco.toSqlDate(datFim));
		}else{
			theTemplate = getTemplate("BUSCA_MOVIMENTO_ECF_R05_TODOS");
			psBusca = con.prepareStatement(theTemplate,
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, idfLoja);
			psBusca.setDate(2, ConversorTiposBanco.toSqlDate(datInicio));
			psBusca.setDate(3, ConversorTiposBanco.toSqlDate(datFim));
		}

		// The batch-size hint only affects how many rows the driver pulls per round trip.
		psBusca.setFetchSize(1000);

		rs = psBusca.executeQuery();

	} catch (SQLException ex) {
		getTratadorErrosSql().levantaExcecaoMapeada(theTemplate, ex);
	}catch (ExcecaoErroCAD ex) {
		throw ex;
	} catch (ExcecaoLocal t) {
		throw new ExcecaoErroCAD(t);
	}catch (Exception t) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("", t));
	}

	IteratorConsultaRelacional iterator = null;
	try {
		// Handed to the iterator still open, like every other cursor-returning query here.
		iterator = new IteratorConsultaRelacional(
			rs, psBusca, this, true);
	} catch (Exception e) {
		CSIDebug.println(e);
	}

	return iterator;
}

/**
 * Same flow as the other ECF record queries, using the R06 templates. The R06 branch of
 * getDadosGerais reads the COO, GNF, GRG and CDC counters and the emission date-time.
 */
public IteratorConsultaRelacional buscaDadosMovimentoECF_R06(
	String idfLoja, String idfECF, Data datInicio, Data datFim)
	throws ExcecaoErroCAD {

	PreparedStatement psBusca = null;
	String theTemplate = null;
	ResultSet rs = null;

	try {
		Connection  con = getAcopladorAPIRel().getMyConnection(
			6,
			getIdfBancoFisico(),
			getIdfBancoLogico());

		// The idfECF null test picks between the four-parameter and the three-parameter template.
		if(idfECF != null){
			theTemplate = getTemplate("BUSCA_MOVIMENTO_ECF_R06");
			psBusca = con.prepareStatement(theTemplate,
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, idfLoja);
			psBusca.setString(2, idfECF);
			psBusca.setDate(3, ConversorTiposBanco.toSqlDate(datInicio));
			psBusca.setDate(4, ConversorTiposBanco.toSqlDate(datFim));
		}else{
			theTemplate = getTemplate("BUSCA_MOVIMENTO_ECF_R06_TODOS");
			psBusca = con.prepareStatement(theTemplate,
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, idfLoja);
			psBusca.setDate(2, ConversorTiposBanco.toSqlDate(datInicio));
			psBusca.setDate(3, ConversorTiposBanco.toSqlDate(datFim));
		}

		// Batch-size hint shared by all iterator queries.
		psBusca.setFetchSize(1000);

		rs = psBusca.executeQuery();

	} catch (SQLException ex) {
		getTratadorErrosSql().levantaExcecaoMapeada(theTemplate, ex);
	}catch (ExcecaoErroCAD ex) {
		throw ex;
	} catch (ExcecaoLocal t) {
		throw new ExcecaoErroCAD(t);
	}catch (Exception t) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("", t));
	}

	IteratorConsultaRelacional iterator = null;
	try {
		// Iterator built from the open cursor. Construction failures are only logged.
		iterator = new IteratorConsultaRelacional(
			rs, psBusca, this, true);
	} catch (Exception e) {
		CSIDebug.println(e);
	}

	return iterator;
}

/**
 * Same flow as the other ECF record queries, using the R07 templates. The R07 branch of
 * getDadosGerais maps payment rows, with the payment form, the amount paid and the reversal data.
 */
public IteratorConsultaRelacional buscaDadosMovimentoECF_R07(
	String idfLoja, String idfECF, Data datInicio, Data datFim)
	throws ExcecaoErroCAD {

	PreparedStatement psBusca = null;
	String theTemplate = null;
	ResultSet rs = null;

	try {
		Connection  con = getAcopladorAPIRel().getMyConnection(
			6,
			getIdfBancoFisico(),
			getIdfBancoLogico());

		// Parameter layout matches the R03 to R06 methods: a non-null ECF adds a second
		// placeholder ahead of the dates.
		if(idfECF != null){
			theTemplate = getTemplate("BUSCA_MOVIMENTO_ECF_R07");
			psBusca = con.prepareStatement(theTemplate,
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, idfLoja);
			psBusca.setString(2, idfECF);
			psBusca.setDate(3, ConversorTiposBanco.toSqlDate(datInicio));
			psBusca.setDate(4, ConversorTiposBanco.toSqlDate(datFim));
		}else{
			theTemplate = getTemplate("BUSCA_MOVIMENTO_ECF_R07_TODOS");
			psBusca = con.prepareStatement(theTemplate,
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, idfLoja);
			psBusca.setDate(2, ConversorTiposBanco.toSqlDate(datInicio));
			psBusca.setDate(3, ConversorTiposBanco.toSqlDate(datFim));
		}

		psBusca.setFetchSize(1000);

		// Executed with the cursor settings chosen at prepare time.
		rs = psBusca.executeQuery();

	} catch (SQLException ex) {
		getTratadorErrosSql().levantaExcecaoMapeada(theTemplate, ex);
	}catch (ExcecaoErroCAD ex) {
		throw ex;
	} catch (ExcecaoLocal t) {
		throw new ExcecaoErroCAD(t);
	}catch (Exception t) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("", t));
	}

	IteratorConsultaRelacional iterator = null;
	try {
		// The returned iterator is null if its constructor throws.
		iterator = new IteratorConsultaRelacional(
			rs, psBusca, this, true);
	} catch (Exception e) {
		CSIDebug.println(e);
	}

	return iterator;
}

//	IntMapeadorResultSetDadosGerais
	/**
	 * @param rs
	 * @return DadosGerais
	 * @throws Exception 
	 */
	public DadosGerais getDadosGerais(ResultSet rs) throws Exception {
		// Branches on the tipo_registro column. Each recognised code builds a different data
		// object, and any other code returns null. findColumn returns a 1-based index, so the test
		// passes whenever the column exists. When it does not exist, JDBC drivers throw
		// SQLException, which leaves this method through its throws clause.
		if(rs.findColumn("tipo_registro") > 0){// verifica se pode fazer o select do campo tipo_registro
	
		// The match is exact and case-sensitive. Only the PAF branch trims the value, so a padded
		// code such as 'R01 ' reaches none of these branches and yields null.
		if( rs.getString("tipo_registro").equals("R01")){			
			DadosFiscalMovimentoECF_R01 dados = new DadosFiscalMovimentoECF_R01();
			// Each field below gets a new DadoString before it is filled, so no two setters ever
			// receive the same wrapper object.
			DadoString temp = new DadoString();
			
			temp = new DadoString();
			// R01 text fields (serial, additional memory, type, brand, model, firmware version)
			// are copied straight from getString, including null.
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			// Each decoded field is echoed through CSIDebug with the class and method name as a
			// prefix, a pattern repeated throughout the ECF branches.
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "tipo_ecf" ) );
			dados.setTipoECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: tipoECF :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "marca_ecf" ) );
			dados.setMarcaECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: marcaECF :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "versao_firmware_ecf" ) );
			dados.setVersaoFirmwareECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: versaoFirmwareECF :: " + temp);

			DadoData tempData  = new DadoData();
			try{
				// The firmware date-time is read as a Timestamp and converted with its time of
				// day. A conversion failure is only logged, and the empty DadoData is still set,
				// so the R01 object is returned anyway.
				tempData.setValor( ConversorTiposBanco.transformaDataComHora(rs.getTimestamp( "data_hora_firmware_ecf" )) );
			}catch(Exception e){
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: dataHoraFirmware :: " + tempData);
			}
			dados.setDataHoraFirmware(tempData);


			DadoLong tempLong = new DadoLong();
			// cod_componente is read as text, trimmed and parsed to a long. A null value skips
			// setCodigoComponente entirely, and a value that is not all digits after trimming
			// throws NumberFormatException out of getDadosGerais.
			String tmpS = rs.getString( "cod_componente" );
			if(tmpS != null){
				tempLong.setValor(Long.parseLong(tmpS.trim()));
				dados.setCodigoComponente(tempLong);
			}
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: codigoComponente :: " + tempLong);

			
			tempLong = new DadoLong();
			// cnpj_usuario follows the same rule, so ' 123 ' becomes 123 and null leaves the CNPJ
			// unset. Leading zeros of the identifier are not kept in a long.
			tmpS = rs.getString( "cnpj_usuario" );
			if(tmpS != null){
				tempLong.setValor(Long.parseLong(tmpS.trim()));
				dados.setCnpjUsuario(tempLong);
			}
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: cnpjUsuario :: " + tempLong);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "ie_usuario" ) );
			dados.setIeUsuario(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: ieUsuario :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "codigo_nacional_ecf" ) );
			dados.setCodigoNacionalECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: codigoNacionalECF :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "sigla_uf" ) );
			dados.setUf(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: uf :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "versao_componente" ) );
			dados.setVersaoComponente(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: versaoComponente :: " + temp);
			
			return dados;
		} else if ( rs.getString("tipo_registro").equals("R02") ){
			
			// The R02 branch covers the daily movement of an ECF, with its counters, the Z
			// emission date-time and the gross sales.
			DadosFiscalMovimentoECF_R02 dados = new DadosFiscalMovimentoECF_R02();
			
			DadoString temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			// getLong returns 0 for SQL NULL, so a missing numero_ordem_usuario becomes 0 without
			// an exception.
			tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			DadoData tempData = new DadoData();
			// data_transacao is read as a date only, while data_sistema below is read as a
			// Timestamp and keeps the hour.
			tempData.setValor(ConversorTiposBanco.transformaData(rs.getDate("data_transacao")));
			dados.setDataMovimento(tempData);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: dataMovimento :: " + tempData);
			
			tempData  = new DadoData();
			try{
				// A failed conversion of data_sistema is only logged, and the empty DadoData is
				// still stored as the Z emission date-time.
				tempData.setValor( ConversorTiposBanco.transformaDataComHora(rs.getTimestamp( "data_sistema" )) );
			}catch(Exception e){
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: dataHoraEmissaoZ :: " + tempData);
			}
			dados.setDataHoraEmissaoZ(tempData);
	

			tempLong = new DadoLong();
			CSIBigDecimal val = CSIBigDecimal.getZero();
			String val2 = rs.getString("valor_venda_bruta");
			// valor_venda_bruta is read as text and parsed with two decimal places before the
			// scaling below.
			val = new  CSIBigDecimal (val2, 2);	
			//multiplica o valor vindo do banco rs.getString("valor_venda_bruta"); por CEM para 
			//entregar o valor sem a virgula.
			val = val.multiply(CSIBigDecimal.CEM);
			// The CEM product is cut to a long, so '1500.75' becomes 150075. The amount reaches
			// the R02 object in hundredths, with no decimal part.
			tempLong.setValor(val.longValue());
			dados.setVendaBrutaDiaria(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: vendaBrutaDiaria :: " + tempLong);

			temp = new DadoString();
			// The ISSQN discount indicator is not read from the database. Every R02 object carries
			// the fixed value N.
			temp.setValor( "N" );
			dados.setDescontoSobreISSQN(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: descontoSobreISSQN :: " + temp);

			tempLong = new DadoLong();
			// cro, crz and coo are read as longs with no fallback. SQL NULL in any of them still
			// gives 0 through getLong.
			tempLong.setValor( rs.getLong( "cro" ) );
			dados.setCRO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: cro :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "crz" ) );
			dados.setCRZ(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: crz :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "coo" ) );
			dados.setCOO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: coo :: " + tempLong);
			
			return dados;
			
		} else if ( rs.getString("tipo_registro").equals("R03") ){
			
			// The R03 branch covers Z-reduction totals: the CRZ counter, the partial totaliser
			// code and its accumulated value.
			DadosFiscalMovimentoECF_R03 dados = new DadosFiscalMovimentoECF_R03();
			
			DadoString temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			// Read without a fallback. SQL NULL becomes 0 and any other read failure leaves the
			// method.
			tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "crz" ) );
			dados.setCRZ(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: crz :: " + tempLong);

			temp = new DadoString();
			temp.setValor( rs.getString( "totalizador_parcial" ) );
			dados.setTotalizadorParcial(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: totalizadorParcial :: " + temp);

			
			tempLong = new DadoLong();
			CSIBigDecimal val = CSIBigDecimal.getZero();
			// A null valor_acumulado leaves val at zero. Otherwise the text is parsed with scale
			// 0.
			if((rs.getString("valor_acumulado")) != null){
			String val2 = rs.getString("valor_acumulado");
			val = new  CSIBigDecimal (val2, 0);    
			}
			// No CEM scaling is applied here, unlike the R02 gross sales, so an integer text such
			// as '12345' stays 12345.
			tempLong.setValor(val.longValue()); 
			dados.setValorAcumulado(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorAcumulado :: " + tempLong);
			
			return dados;
		
		} else if ( rs.getString("tipo_registro").equals("R04") ){
		
		
			// The R04 branch covers coupon-level data: counters, the start date, subtotal,
			// discount, surcharge, net total, cancellation and customer.
			DadosFiscalMovimentoECF_R04 dados = new DadosFiscalMovimentoECF_R04();
			
			DadoString temp = new DadoString();
			temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			// Each counter read sits in its own try, so any exception while reading it falls back
			// to 0 and the rest of the row is still decoded.
			try{
				tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "numero_ccf" ) );
			}catch(Exception e){
				tempLong.setValor(0L); 
			}
			dados.setCCF(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: ccf :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "numero_cupom" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setCOO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: coo :: " + tempLong);
			
			try{
				// These three reads of data_sistema only log how the driver exposes the column, as
				// a Timestamp, a Date and a String. Each sits in its own try, so one failing read
				// stops neither the others nor the row.
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getTimestamp :: " + (rs.getTimestamp("data_sistema")));
			}catch(Exception e){
				CSIDebug.println(e);
			}
			
			try{
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getDate :: " + (rs.getDate("data_sistema")));
			}catch(Exception e){
				CSIDebug.println(e);
			}

			try{
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getString :: " + (rs.getString("data_sistema")));
			}catch(Exception e){
				CSIDebug.println(e);
			}

			DadoData tempData = new DadoData();
			try{
				// The stored value comes from getDate, so the time of day is dropped. On failure
				// the start date is set to null.
				tempData.setValor(ConversorTiposBanco.transformaData(rs.getDate("data_sistema")));
			}catch(Exception e){
				tempData.setValor(null);
			}
			dados.setDataInicioEmissao(tempData);
			
			tempLong = new DadoLong();
			CSIBigDecimal val = CSIBigDecimal.getZero();
			// valor_subtotal is parsed with scale 0 and no try block, so any exception from
			// parsing leaves getDadosGerais.
			String val2 = rs.getString( "valor_subtotal" );
			val = new  CSIBigDecimal (val2, 0);		
			tempLong.setValor(val.longValue());
			dados.setValorSubTotal(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorSubTotal :: " + tempLong);
			
			tempLong = new DadoLong();
			// The discount parse is guarded, so any exception while building it becomes ZERO and
			// the row continues.
			CSIBigDecimal val1 = CSIBigDecimal.ZERO;
			val2 = rs.getString( "valor_desconto_cupom" );
			try{
				val1 = new  CSIBigDecimal (val2, 0);    
			}catch(Exception e){
				val1 = CSIBigDecimal.ZERO;
			}
			tempLong.setValor(val1.longValue());
			dados.setValorDescontoSubTotal(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorDescontoSubTotal :: " + tempLong);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "indicador_desconto" ) );
			dados.setIndicadorDescontoSubTotal(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorDescontoSubTotal :: " + temp);
			
			
			tempLong = new DadoLong();
			String val3 = rs.getString("valor_acrescimo");
			// A null valor_acrescimo is set to zero before any parsing is attempted. Non-null text
			// is parsed with scale 0.
			if(val3 != null){
				val = new  CSIBigDecimal (val3, 0);	
			}else{
				val = CSIBigDecimal.getZero();
			}
			tempLong.setValor(val.longValue());
			dados.setValorAcrescimoSubTotal(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorAcrescimoSubTotal :: " + tempLong);

			temp = new DadoString();
			// A null surcharge indicator becomes the empty string instead of being stored as null.
			if(rs.getString( "indicador_acrescimo" )!= null){
				temp.setValor( rs.getString( "indicador_acrescimo" ) );
			}else{
				temp.setValor("");
			}
			dados.setIndicadorAcrescimoSubTotal(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorAcrescimoSubTotal :: " + temp);

			
			tempLong = new DadoLong();
			// The net total is parsed with scale 0 and no try block, the same way as the subtotal.
			val2 = rs.getString("valor_total_liquido");
			val = new  CSIBigDecimal (val2, 0);		
			tempLong.setValor(val.longValue());
			dados.setValorTotalLiquido(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorTotalLiquido :: " + tempLong);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "cancelado" ) );
			dados.setIndicadorCancelamento(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorCancelamento :: " + temp);

			tempLong = new DadoLong();
			// getLong on cancelamento_acrescimo gives 0 when the column is SQL NULL.
			tempLong.setValor( rs.getLong( "cancelamento_acrescimo" ) );
			dados.setValorCancelamentoAcrescimoSubTotal(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorCancelamentoAcrescimoSubTotal :: " + tempLong);

			temp = new DadoString();
			temp.setValor( rs.getString( "ordem_aplic_acrs_desc" ) );
			dados.setOrdemAplicacaoDescontoAcrescimo(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: ordemAplicacaoDescontoAcrescimo :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "nome_cliente" ) );
			dados.setNomeAdquirente(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: nomeAdquirente :: " + temp);

			tempLong = new DadoLong();
			// codigo_cliente is parsed without trimming. Null gives 0, while text with spaces or
			// punctuation throws NumberFormatException out of the mapper.
			if (rs.getString("codigo_cliente") != null) {
				tempLong.setValor(Long.parseLong(rs.getString("codigo_cliente")));
			}else{
				tempLong.setValor(0L);
			}
			dados.setCpfCnpjAdquirente(tempLong); // formato Long
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: cpfCnpjAdquirente :: " + tempLong);
			
			return dados;
		} else if ( rs.getString("tipo_registro").equals("R05") ){
		
			// The R05 branch covers item-level rows: product, quantity, unit value, item discount
			// and surcharge, net total and cancellation details.
			DadosFiscalMovimentoECF_R05 dados = new DadosFiscalMovimentoECF_R05();
			
			DadoString temp = new DadoString();
			temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			// The COO, CCF, NSU, quantity and amount reads each fall back to 0 when reading
			// throws, following the R04 pattern.
			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "numero_cupom" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setCOO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: coo :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "numero_ccf" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setContadorDocumento(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: contadorDocumento :: " + tempLong);

			tempLong = new DadoLong();
			try{
				// nsu_evento is stored in the R05 object through setNumeroItem.
				tempLong.setValor( rs.getLong( "nsu_evento" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setNumeroItem(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroItem :: " + tempLong);

			temp = new DadoString();
			temp.setValor( rs.getString( "codigo_produto" ) );
			dados.setCodigoProduto(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: codigoProduto :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "desc_completa" ) );
			dados.setDescricao(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: descricao :: " + temp);

			// quantidade is taken with getLong, and the decimal-place count for it is copied
			// separately further down.
			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "quantidade" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setQuantidade(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: quantidade :: " + tempLong);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "cod_und_emb_venda" ) );
			dados.setUnidade(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: unidade :: " + temp);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "valor_unitario" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setValorUnitario(tempLong);   
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorUnitario :: " + tempLong);
			
			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "desconto_item" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setDescontoItem(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: descontoItem :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "acrescimo_item" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setAcrescimoItem(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: acrescimoItem :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "total_item" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			// total_item is stored as the item's net total through setValorTotalLiquido.
			dados.setValorTotalLiquido(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorTotalLiquido :: " + tempLong);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "totalizador_parcial" ) );
			dados.setTotalizadorParcial(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: totalizadorParcial :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "cancelado" ) );
			dados.setIndicadorCancelamento(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorCancelamento :: " + temp);

			tempLong = new DadoLong();
			// The cancellation quantity, value and surcharge are read without fallback. SQL NULL
			// still gives 0.
			tempLong.setValor( rs.getLong( "quantidade_cancelada" ) );
			dados.setQuantidadeCancelada(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: quantidadeCancelada :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "valor_cancelado" ) );
			dados.setValorCancelado(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorCancelado :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "cancelamento_acrescimo" ) );
			dados.setValorCancelamentoAcrescimo(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorCancelamentoAcrescimo :: " + tempLong);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "ind_arredonda_trunca" ) );
			dados.setIndicadorArredondamento(temp);

			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorArredondamento :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "ind_producao_propria" ) );
			dados.setIndicadorProducao(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorProducao :: " + temp);

			// casas_dec_quantidade and casas_dec_valor are copied as longs into the decimal-count
			// fields for quantity and value.
			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "casas_dec_quantidade" ) );
			dados.setQuantidadeDecimaisQuantidade(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: quantidadeDecimaisQuantidade :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "casas_dec_valor" ) );
			dados.setQuantidadeDecimaisValor(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: quantidadeDecimaisValor :: " + tempLong);

			return dados;
			
		} else if ( rs.getString("tipo_registro").equals("R06") ){
		
			// The R06 branch covers non-fiscal documents: the COO, GNF, GRG and CDC counters, the
			// document name and the emission date-time.
			DadosFiscalMovimentoECF_R06 dados = new DadosFiscalMovimentoECF_R06();
			
			DadoString temp = new DadoString();
			temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			tempLong = new DadoLong();
			try{
				// R06 reads the coupon counter from a column named coo, while R04 and R05 read
				// numero_cupom. All three end in setCOO.
				tempLong.setValor( rs.getLong( "coo" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setCOO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: coo :: " + tempLong);

			tempLong = new DadoLong();
			try{
				// gnf, grg and cdc each fall back to 0 on any read exception, like the counters
				// above.
				tempLong.setValor( rs.getLong( "gnf" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setGNF(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: gnf :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "grg" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setGRG(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: grg :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "cdc" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setCDC(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: cdc :: " + tempLong);

			temp = new DadoString();
			// tipo_nao_fiscal supplies the document name stored through setDenominacao.
			temp.setValor( rs.getString( "tipo_nao_fiscal" ) );
			dados.setDenominacao(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: denominacao :: " + temp);

			try{
				// Diagnostic only, as in the R04 branch: the closing timestamp is logged three
				// ways, each read in its own try.
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getTimestamp :: " + (rs.getTimestamp("data_impr_fechamento_cupom")));
			}catch(Exception e){
				CSIDebug.println(e);
			}
			
			try{
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getDate :: " + (rs.getDate("data_impr_fechamento_cupom")));
			}catch(Exception e){
				CSIDebug.println(e);
			}

			try{
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getString :: " + (rs.getString("data_impr_fechamento_cupom")));
			}catch(Exception e){
				CSIDebug.println(e);
			}

			DadoData tempData = new DadoData();
			try{
				// The emission date-time keeps the hour. If conversion fails, the empty DadoData
				// is still set.
				tempData.setValor(ConversorTiposBanco.transformaDataComHora(rs.getTimestamp("data_impr_fechamento_cupom")));
			}catch(Exception e){
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: dataHoraEmissao :: " + tempData);
			}
			dados.setDataHoraEmissao(tempData);
			
			return dados;
		} else if ( rs.getString("tipo_registro").equals("R07") ){
		
		
			// The R07 branch covers payment rows: counters, payment form, amount paid and
			// reversal.
			DadosFiscalMovimentoECF_R07 dados = new DadosFiscalMovimentoECF_R07();
			
			DadoString temp = new DadoString();
			temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			// Unlike the R04 to R06 branches, these counter reads have no try blocks, so an
			// exception from any getLong ends the whole mapping.
			tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "coo" ) );
			dados.setCOO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: coo :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "ccf" ) );
			dados.setCCF(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: ccf :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "gnf" ) );
			dados.setGNF(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: gnf :: " + tempLong);

			temp = new DadoString();
			temp.setValor( rs.getString( "id_forma" ) );
			dados.setMeioPagamento(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: meioPagamento :: " + temp);
			
			DadoLong valorPago = new DadoLong();
			CSIBigDecimal val = CSIBigDecimal.getZero();
			String val2 = rs.getString( "valor_pago" );
			// valor_pago is read as text and passed to the Long constructor, which accepts only an
			// integer string. '1500' becomes 1500, while '15.00' or null throw
			// NumberFormatException.
			valorPago.setValor(new Long( val2 ));
			dados.setValorPago(valorPago);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorPago :: " + valorPago);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "estorno" ) );
			dados.setIndicadorEstorno(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorEstorno :: " + temp);

			tempLong = new DadoLong();
			val2 = rs.getString( "valor_estorno" );
			// valor_estorno is parsed with scale 0, and any failure becomes zero.
			try{
				val = new  CSIBigDecimal (val2, 0);	
			}catch(Exception e){
				val = CSIBigDecimal.getZero();
			}
			tempLong.setValor(val.longValue());
			dados.setValorEstorno(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorEstorno :: " + tempLong);
			
			return dados;
		} else if ( rs.getString("tipo_registro").trim().equals("PAF") ){
		
		
			// The PAF branch is the only one that trims tipo_registro before comparing it. It
			// decodes the identification of the software developer and of the application.
			DadosFiscalMovimentoECF_PAF dados = new DadosFiscalMovimentoECF_PAF();

			// Every column read in this branch except flag_alterado goes through
			// UtilCriptografia.decriptografar before it is used.
			String temp = "";


			temp=rs.getString("cnpj");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			// The decrypted text has '.', ',', '/' and '-' removed, so a formatted value such as
			// '12.345/6-7' becomes 1234567 before parsing.
			temp=StringUtil.removeChar(temp,'.');
			temp=StringUtil.removeChar(temp,',');
			temp=StringUtil.removeChar(temp,'/');
			temp=StringUtil.removeChar(temp,'-');
			
			DadoLong cnpjEmpresaDesenvolvedora= new DadoLong();
			// Any other character left over, such as a space or a letter, makes Long.parseLong
			// throw, and no PAF object is returned for the row.
			cnpjEmpresaDesenvolvedora.setValor(Long.parseLong(temp));
			dados.setCnpjEmpresaDesenvolvedora(cnpjEmpresaDesenvolvedora);
			
			temp=rs.getString("insc_est_emp_desenv");
			temp= UtilCriptografia.decriptografar(temp);
			
			// The state registration is cleaned with the same four removals but kept as text, so
			// any letters in it survive.
			temp=StringUtil.removeChar(temp,'.');
			temp=StringUtil.removeChar(temp,',');
			temp=StringUtil.removeChar(temp,'/');
			temp=StringUtil.removeChar(temp,'-');
			
			DadoString ieEmpresaDesenvolvedora= new DadoString();
			ieEmpresaDesenvolvedora.setValor(temp);
			dados.setIeEmpresaDesenvolvedora(ieEmpresaDesenvolvedora);
			
			temp=rs.getString("insc_mun_emp_desenv");
			temp= UtilCriptografia.decriptografar(temp);
			
			temp=StringUtil.removeChar(temp,'.');
			temp=StringUtil.removeChar(temp,',');
			temp=StringUtil.removeChar(temp,'/');
			temp=StringUtil.removeChar(temp,'-');
			
			DadoLong imEmpresaDesenvolvedora= new DadoLong();
			// The municipal registration is parsed as a long after cleaning, so it has to be
			// purely numeric once the four separators are gone.
			imEmpresaDesenvolvedora.setValor(Long.parseLong(temp));
			dados.setImEmpresaDesenvolvedora(imEmpresaDesenvolvedora);
			
			temp=rs.getString("razao_social");
			// The company name, application name, version, MD5 code, specification version, UF,
			// contact and report number are decrypted and stored as text with no further cleaning.
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString razaoSocial= new DadoString();
			razaoSocial.setValor(temp);
			dados.setRazaoSocial(razaoSocial);
			
			temp=rs.getString("nome_comercial");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString nomeAplicativo= new DadoString();
			nomeAplicativo.setValor(temp);
			dados.setNomeAplicativo(nomeAplicativo);
			
			temp=rs.getString("versao");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString versaoAplicativo= new DadoString();
			versaoAplicativo.setValor(temp);
			dados.setVersaoAplicativo(versaoAplicativo);
			
			temp=rs.getString("codigo_md5");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString codigoMD5= new DadoString();
			codigoMD5.setValor(temp);
			dados.setCodigoMD5(codigoMD5);
			
			temp=rs.getString("versao_er_paf_ecf");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString versaoEspecificacaoPAF= new DadoString();
			versaoEspecificacaoPAF.setValor(temp);
			dados.setVersaoEspecificacaoPAF(versaoEspecificacaoPAF);
			
			temp=rs.getString("uf");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString uf= new DadoString();
			uf.setValor(temp);
			dados.setUf(uf);
			
			temp=rs.getString("contato");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString contato= new DadoString();
			contato.setValor(temp);
			dados.setContato(contato);
			
			temp=rs.getString("telefone");
			temp=StringUtil.removeChar(temp,'.');
			temp=StringUtil.removeChar(temp,'-');
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString telefone= new DadoString();
			telefone.setValor(temp);
			dados.setTelefone(telefone);
			
			// NUM_LAUDO is decrypted and stored as text, like the other descriptive fields.
			temp=rs.getString("NUM_LAUDO");
			temp= UtilCriptografia.decriptografar(temp);
			DadoString numeroLaudo= new DadoString();
			numeroLaudo.setValor(temp);
			dados.setNumeroLaudo(numeroLaudo);
			
			temp=rs.getString("flag_alterado");
			DadoBoolean flagAlterados = new DadoBoolean();
			// Only the exact value S marks the data as altered. Null, a lowercase s or any other
			// text gives false.
			flagAlterados.setValor(temp!=null && temp.equals("S"));
			dados.setFlagAlterado(flagAlterados);
			
			return dados;
		} else if ( rs.getString("tipo_registro").equals("10") ){
			
			// Period records 10 through 75 each create their data object and hand field filling to
			// a private preenche helper further down, one helper per record type.
			DadosFiscalMovimentoPeriodo_R10 dados = new DadosFiscalMovimentoPeriodo_R10();
			
			// Column errors inside the helper propagate as SQLException, so a bad row ends the
			// mapping.
			preencheDadosMovimentoPeriodoR10(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("11") ){
			
			DadosFiscalMovimentoPeriodo_R11 dados = new DadosFiscalMovimentoPeriodo_R11();
			
			preencheDadosMovimentoPeriodoR11(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("50") ){
			
			DadosFiscalMovimentoPeriodo_R50 dados = new DadosFiscalMovimentoPeriodo_R50();
			
			preencheDadosMovimentoPeriodoR50(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("53") ){
			
			DadosFiscalMovimentoPeriodo_R53 dados = new DadosFiscalMovimentoPeriodo_R53();
			
			preencheDadosMovimentoPeriodoR53(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("54") ){
			
			DadosFiscalMovimentoPeriodo_R54 dados = new DadosFiscalMovimentoPeriodo_R54();
			
			preencheDadosMovimentoPeriodoR54(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("60M") ){
			
			// Record 60M has its own helper for the per-day ECF master line.
			DadosFiscalMovimentoPeriodo_R60M dados = new DadosFiscalMovimentoPeriodo_R60M();
			
			preencheDadosMovimentoPeriodoR60M(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("60A") ){
			
			DadosFiscalMovimentoPeriodo_R60A dados = new DadosFiscalMovimentoPeriodo_R60A();
			
			preencheDadosMovimentoPeriodoR60A(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("60D") ){
			
			DadosFiscalMovimentoPeriodo_R60D dados = new DadosFiscalMovimentoPeriodo_R60D();
			
			preencheDadosMovimentoPeriodoR60D(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("60I") ){
			
			DadosFiscalMovimentoPeriodo_R60I dados = new DadosFiscalMovimentoPeriodo_R60I();
			
			preencheDadosMovimentoPeriodoR60I(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("60R") ){
			
			DadosFiscalMovimentoPeriodo_R60R dados = new DadosFiscalMovimentoPeriodo_R60R();
			
			preencheDadosMovimentoPeriodoR60R(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("61") ){
			
			DadosFiscalMovimentoPeriodo_R61 dados = new DadosFiscalMovimentoPeriodo_R61();
			
			preencheDadosMovimentoPeriodoR61(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("61R") ){
			
			DadosFiscalMovimentoPeriodo_R61R dados = new DadosFiscalMovimentoPeriodo_R61R();
			
			preencheDadosMovimentoPeriodoR61R(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("75") ){
			
			DadosFiscalMovimentoPeriodo_R75 dados = new DadosFiscalMovimentoPeriodo_R75();
			
			preencheDadosMovimentoPeriodoR75(rs, dados);
			
			return dados;
		
		} else if (rs.getString("tipo_registro").equals("H2")){
			// H2 rows are filled by preencheDadosTrocoCartao, which parses the CNPJ and the
			// customer code to longs and can throw on malformed text.
			DadosFiscaisTrocoCartao dados = new DadosFiscaisTrocoCartao();
			
			preencheDadosTrocoCartao(rs,dados);
			
			return dados;
		
		} else if (rs.getString("tipo_registro").equals("Z4")){
			DadosFiscalVendasIdentCPFCNPJ_Z4 dados = new DadosFiscalVendasIdentCPFCNPJ_Z4();
			
			DadoString tmp = new DadoString();
			// Z4 fields, including dates and the monthly total, are kept as raw strings with no
			// conversion, the same mapping used by getDadosFiscalVendasIDentCPFCNPJFromResultSet.
			tmp.setValor(rs.getString("CPF_CNPJ"));
			dados.setCpfCnpj(tmp);
			
			tmp = new DadoString();
			tmp.setValor(rs.getString("TOTAL_VENDAS_MES"));
			dados.setTotalVendasMes(tmp);
			
			tmp = new DadoString();
			tmp.setValor(rs.getString("DATA_INICIAL"));
			dados.setDataInicial(tmp);
			
			tmp = new DadoString();
			tmp.setValor(rs.getString("DATA_FINAL"));
			dados.setDataFinal(tmp);
			
			tmp = new DadoString();
			tmp.setValor(rs.getString("DT_GERACAO_RELATORIO"));
			dados.setDataGeracao(tmp);
			
			tmp = new DadoString();
			tmp.setValor(rs.getString("HR_GERACAO_RELATORIO"));
			dados.setHoraGeracao(tmp);
			
			return dados;
		
		} else if (rs.getString("tipo_registro").equals("J1")){
			DadosFiscaisNotas_J1 dados = new DadosFiscaisNotas_J1();
			
			DadoLong dadoCnpjEmissor = new DadoLong();
			// CNPJ_EMISSOR is parsed without trimming. Null or text that is not all digits throws
			// NumberFormatException and ends the mapping.
			dadoCnpjEmissor.setValor(Long.parseLong(rs.getString("CNPJ_EMISSOR")));
			dados.setCnpjEmissor(dadoCnpjEmissor);
			
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(rs.getDate("DATA_SISTEMA")));
			dados.setDataSistema(dadoData);
			
			DadoLong dadoSubtotal = new DadoLong();
			// The money columns of J1 are read directly with getLong, so SQL NULL becomes 0.
			dadoSubtotal.setValor(rs.getLong("VALOR_SUBTOTAL"));
			dados.setValorSubtotal(dadoSubtotal);
			
			DadoLong dadoDesconto = new DadoLong();
			dadoDesconto.setValor(rs.getLong("VALOR_DESCONTO_CUPOM"));
			dados.setValorDesconto(dadoDesconto);
			
			DadoString dadoInDesconto = new DadoString();
			dadoInDesconto.setValor(rs.getString("INDICADOR_DESCONTO"));
			dados.setIndicadorDesconto(dadoInDesconto);
			
			DadoLong dadoAcrescimo = new DadoLong();
			dadoAcrescimo.setValor(rs.getLong("VALOR_ACRESCIMO"));
			dados.setValorAcrescimo(dadoAcrescimo);
			
			DadoString dadoInAcrescimo = new DadoString();
			dadoInAcrescimo.setValor(rs.getString("INDICADOR_ACRESCIMO"));
			dados.setIndicadorAcrescimo(dadoInAcrescimo);
			
			DadoLong dadoTotal = new DadoLong();
			dadoTotal.setValor(rs.getLong("VALOR_TOTAL_LIQUIDO"));
			dados.setValorTotalLiquido(dadoTotal);
			
			DadoString dadoInCancelamento = new DadoString();
			dadoInCancelamento.setValor(rs.getString("CANCELADO"));
			dados.setIndicadorCancelamento(dadoInCancelamento);
			
			DadoLong dadoCanAcr = new DadoLong();
			dadoCanAcr.setValor(rs.getLong("CANCELAMENTO_ACRESCIMO"));
			dados.setValorCancelamentoAcrescimo(dadoCanAcr);
			
			DadoString dadoOrdAcr = new DadoString();
			dadoOrdAcr.setValor(rs.getString("ORDEM_APLIC_ACRS_DESC"));
			dados.setOrdemAplicAcrescimoDesconto(dadoOrdAcr);
			
			DadoString dadoNomeCliente = new DadoString();
			dadoNomeCliente.setValor(rs.getString("NOME_CLIENTE"));
			dados.setNomeCliente(dadoNomeCliente);
			
			DadoLong dadoCnpjCliente = new DadoLong();
			// A null CODIGO_CLIENTE becomes 0. Otherwise the text has to parse as a long.
			if (rs.getString("CODIGO_CLIENTE") != null) {
				dadoCnpjCliente.setValor(Long.parseLong(rs.getString("CODIGO_CLIENTE")));
			}else{
				dadoCnpjCliente.setValor(0L);
			}
			dados.setCpfCnpjCliente(dadoCnpjCliente);
			
			DadoLong dadoNumeroCupom = new DadoLong();
			dadoNumeroCupom.setValor(rs.getLong("NUMERO_CUPOM"));
			dados.setNumeroCupom(dadoNumeroCupom);
			
			DadoString dadoSerie = new DadoString();
			dadoSerie.setValor(rs.getString("NUM_SERIE_ECF"));
			dados.setSerieNota(dadoSerie);
			
			DadoString dadoChave = new DadoString();
			dadoChave.setValor(rs.getString("CHAVE_ACESSO_NFE"));
			dados.setChaveAcesso(dadoChave);
			
			DadoString dadoTipoDocto = new DadoString();
			dadoTipoDocto.setValor(rs.getString("TIPO_DOCUMENTO"));
			dados.setTipoDocumento(dadoTipoDocto);
			
			return dados;
		
		} else if (rs.getString("tipo_registro").equals("J2")) {
			DadosFiscaisNotas_J2 dados = new DadosFiscaisNotas_J2();
			
			DadoLong dadoCnpjEmissor = new DadoLong();
			dadoCnpjEmissor.setValor(Long.parseLong(rs.getString("CNPJ_EMISSOR")));
			dados.setCnpjEmissor(dadoCnpjEmissor);
			
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(rs.getDate("DATA_SISTEMA")));
			dados.setDataSistema(dadoData);
			
			DadoLong dadoNsuEvento = new DadoLong();
			// NSU_EVENTO is parsed from text with no null check and stored as the item number.
			dadoNsuEvento.setValor(Long.parseLong(rs.getString("NSU_EVENTO")));
			dados.setNumeroItem(dadoNsuEvento);
			
			DadoString dadoCoProdu = new DadoString();
			dadoCoProdu.setValor(rs.getString("CODIGO_PRODUTO"));
			dados.setCodidoProduto(dadoCoProdu);
			
			DadoString dadoDe = new DadoString();
			dadoDe.setValor(rs.getString("DESC_COMPLETA"));
			dados.setDescricaoProduto(dadoDe);
			
			DadoLong dadoQtd = new DadoLong();
			dadoQtd.setValor(rs.getLong("QUANTIDADE"));
			dados.setQuantidade(dadoQtd);
			
			DadoString dadoUnidade = new DadoString();
			dadoUnidade.setValor(rs.getString("COD_UND_EMB_VENDA"));
			dados.setUnidade(dadoUnidade);
			
			DadoLong dadoUnitario = new DadoLong();
			dadoUnitario.setValor(rs.getLong("VALOR_UNITARIO"));
			dados.setValorUnitario(dadoUnitario);
			
			DadoLong dadoDesItem = new DadoLong();
			dadoDesItem.setValor(rs.getLong("DESCONTO_ITEM"));
			dados.setDescontoItem(dadoDesItem);
			
			DadoLong dadoAcrItem = new DadoLong();
			dadoAcrItem.setValor(rs.getLong("ACRESCIMO_ITEM"));
			dados.setAcrescimoItem(dadoAcrItem);
			
			DadoLong dadoTotItem = new DadoLong();
			dadoTotItem.setValor(rs.getLong("TOTAL_ITEM"));
			dados.setValorTotalItem(dadoTotItem);
			
			DadoString dadoTotPar = new DadoString();
			dadoTotPar.setValor(rs.getString("TOTALIZADOR_PARCIAL"));
			dados.setTotalizadorParcial(dadoTotPar);
			
			DadoLong dadoCasasQtd = new DadoLong();
			dadoCasasQtd.setValor(rs.getLong("CASAS_DEC_QUANTIDADE"));
			dados.setCasasDecimaisQuantidade(dadoCasasQtd);
			
			DadoLong dadoCasasVlr = new DadoLong();
			dadoCasasVlr.setValor(rs.getLong("CASAS_DEC_VALOR"));
			dados.setCasasDecimaisValorUnitario(dadoCasasVlr);
			
			DadoLong dadoNumeroCupom = new DadoLong();
			dadoNumeroCupom.setValor(rs.getLong("NUMERO_CUPOM"));
			dados.setNumeroCupom(dadoNumeroCupom);
			
			DadoString dadoSerie = new DadoString();
			dadoSerie.setValor(rs.getString("NUM_SERIE_ECF"));
			dados.setSerieNota(dadoSerie);
			
			DadoString dadoChave = new DadoString();
			dadoChave.setValor(rs.getString("CHAVE_ACESSO_NFE"));
			dados.setChaveAcesso(dadoChave);
			
			DadoString dadoTipoDocto = new DadoString();
			dadoTipoDocto.setValor(rs.getString("TIPO_DOCUMENTO"));
			dados.setTipoDocumento(dadoTipoDocto);
			
			return dados;
		
		} else if (rs.getString("tipo_registro").equals("W4")) {
			// This W4 branch copies the same fields as
			// getDadosFiscalRequisicoesExternasFromResultSet, but here read exceptions are not
			// caught and leave the method.
			DadosFiscaisRequisicaoExterna_W4 dados = new DadosFiscaisRequisicaoExterna_W4();

			DadoString dadoOrigemRE = new DadoString();
			dadoOrigemRE.setValor(rs.getString("DESC_ORIGEM_RE"));
			dados.setOrigemRE(dadoOrigemRE);

			DadoString dadoStatusRE = new DadoString();
			dadoStatusRE.setValor(rs.getString("STATUS_RE"));
			dados.setStatusRE(dadoStatusRE);

			DadoLong dadoCRE = new DadoLong();
			dadoCRE.setValor(rs.getLong("NUM_CRE"));
			dados.setCre(dadoCRE);

			DadoLong dadoDAV = new DadoLong();
			dadoDAV.setValor(rs.getLong("DAV"));
			dados.setDav(dadoDAV);

			DadoLong dadoPreVenda = new DadoLong();
			dadoPreVenda.setValor(rs.getLong("PRE_VENDA"));
			dados.setPreVenda(dadoPreVenda);

			DadoLong dadoCCF = new DadoLong();
			dadoCCF.setValor(rs.getLong("CCF"));
			dados.setCcf(dadoCCF);

			DadoLong dadoValTotalRE = new DadoLong();
			dadoValTotalRE.setValor(rs.getLong("VAL_TOTAL_RE"));
			dados.setValorTotalRE(dadoValTotalRE);

			DadoString dadoNumFabr = new DadoString();
			dadoNumFabr.setValor(rs.getString("NUM_FABR_ECF"));
			dados.setNumFabECF(dadoNumFabr);

			return dados;

		} else {
			// An unrecognised tipo_registro yields null rather than an exception, so callers must
			// expect null elements.
			return null;
		}
		}else{
			// Reached only if findColumn returned a non-positive index. A missing column raises
			// SQLException from findColumn instead.
			return null;
		}
		
	}

	/**
	 * Collects payment-method totals for a date range into MenuFiscMeiosPagto objects. It picks
	 * the original template when the key names a component and the new one when it does not. It
	 * returns an empty list when nothing matches, and null if the SQL error handler returns
	 * instead of throwing.
	 */
	public Collection buscaDadosMeiosPagto(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		//Valida o objeto chave
		if (chave == null) {
			// A null key is rejected before any database work. The key must also be a
			// ChaveMenuFiscMeiosPagto, because the cast below sits outside the try and a
			// ClassCastException would reach the caller unwrapped.
			throw new ExcecaoErroCAD(new ExcecaoLocal("" + " ===> RepositorioFiscalRelacional <=== Valor nulo na Chave no método busca"));
		}
		
		Collection colecaoDados = new ArrayList();
		ChaveMenuFiscMeiosPagto chaveConsulta = (ChaveMenuFiscMeiosPagto) chave;
		
		//Cria um Statement
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		// The auto-begin flag is captured before the query so it can be passed to
		// procAutoBeginBusca in the finally block together with consOK.
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// Starts true and is cleared by either catch block, so procAutoBeginBusca learns whether
		// the query failed.
		boolean consOK = true;
		
		try{
			
			this.getStatementAutoBegin();
			CSIDebug.println("RepositorioFiscalRelacional :: buscaDadosMeiosPagto :: componente :: " + chaveConsulta.getCodigoComponente());			
			// This connection comes from the StatementAutoBegin wrapper, unlike the iterator
			// methods, which get theirs from getMyConnection.
			Connection con = stmtAutoBegin.getConnection();
			
			// Both branches bind the same two date strings as parameters 1 and 2. The only
			// difference is which template is prepared.
			if (chaveConsulta.getCodigoComponente() != null) {
				//Select original
				psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("SELECT_MENU_FISC_MEIOS_PAGTO"));
				
				// The date is written as year, month and day appended as decimal text, with no
				// separator between them.
				String dateInicial = new StringBuffer()
				.append(Integer.toString(chaveConsulta.getDataInicio().getAno()))
				.append(Integer.toString(chaveConsulta.getDataInicio().getMes()))
				.append(Integer.toString(chaveConsulta.getDataInicio().getDia()))
				.toString();
				
				String dateFinal = new StringBuffer()
				.append(Integer.toString(chaveConsulta.getDataFim().getAno()))
				.append(Integer.toString(chaveConsulta.getDataFim().getMes()))
				.append(Integer.toString(chaveConsulta.getDataFim().getDia()))
				.toString();
				
				psBusca.setString(1, dateInicial);
				psBusca.setString(2, dateFinal);
				
			} else {
				
				//Select novo 
				psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("SELECT_MENU_FISC_MEIOS_PAGTO_NOVO"));
				
				String dateInicial = new StringBuffer()
				.append(Integer.toString(chaveConsulta.getDataInicio().getAno()))
				.append(Integer.toString(chaveConsulta.getDataInicio().getMes()))
				.append(Integer.toString(chaveConsulta.getDataInicio().getDia()))
				.toString();
				
				String dateFinal = new StringBuffer()
				.append(Integer.toString(chaveConsulta.getDataFim().getAno()))
				.append(Integer.toString(chaveConsulta.getDataFim().getMes()))
				.append(Integer.toString(chaveConsulta.getDataFim().getDia()))
				.toString();
				
				// Logged only on the path that uses the new template, to show the range being
				// queried.
				CSIDebug.println("RepositorioFiscalRelacional :: buscaDadosMeiosPagto :: irá consultar menu fiscal pelo select novo :: " +  dateInicial + " ::  " + dateFinal);
				
				psBusca.setString(1, dateInicial);
				psBusca.setString(2, dateFinal);
				
			}
			
			resBusca =  psBusca.executeQuery();
			
			// Each row becomes a new MenuFiscMeiosPagto added in query order.
			while(resBusca.next()){
				MenuFiscMeiosPagto temp = new MenuFiscMeiosPagto();
				// Every object gets the fixed company code 00001. The store and component come
				// from the key, not from the row.
				temp.setCodigoEmpresa("00001");
				temp.setNumeroLoja(chaveConsulta.getNumeroLoja());
				temp.setCodigoComponente(chaveConsulta.getCodigoComponente());
				temp.setTipoDocumento(resBusca.getString("TIPO_DOCUMENTO"));
				temp.setDescricaoForma(resBusca.getString("COD_FORMA_REC_IMPR"));
				// DATA_ACUMULACAO is read as text and parsed by FormatadorDataHora with the
				// pattern aaaammdd.
				temp.setDataAcumulacao(FormatadorDataHora.instanciaData(resBusca.getString("DATA_ACUMULACAO"), "aaaammdd"));
				// The accumulated value keeps the precision the driver returns for the column.
				temp.setValorAcumulado(resBusca.getBigDecimal("VALOR_ACUMULADO"));
				colecaoDados.add(temp);
			}
			
		}catch(SQLException e){
			consOK = false;
			// If the handler returns normally, null is returned instead of the partly filled list.
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return null;
		}catch(Exception e){
			consOK = false;
			// Non-SQL failures, including a date that FormatadorDataHora cannot parse, end up as
			// ExcecaoErroCAD with consOK already false.
			throw new ExcecaoErroCAD (new ExcecaoLocal("",e));
		}finally{
			// Closes in order the result set, then the statement, then the auto-begin processing,
			// which is told whether the query failed.
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		
		return colecaoDados;
		
	}

	/**
	 * Metodo busca o valor em meio de pagamento de troco onde é retornado um mapa de data como chave e valor como informação.
	 */
	public Map buscaDadosMeiosPagtoTroco(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		//Valida o objeto chave
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("" + " ===> RepositorioFiscalRelacional <=== Valor nulo na Chave no método busca"));
		}
		
		// The map goes from the accumulation date in text form to the change total of that day.
		Map mapTroco = new HashMap();		
		ChaveMenuFiscMeiosPagto chaveConsulta = (ChaveMenuFiscMeiosPagto) chave;
		
		//Cria um Statement
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try{
			
			this.getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			
			// With a component, four parameters are bound (store, component, start, end). Without
			// one, the new template binds the store and the two dates.
			if(chaveConsulta.getCodigoComponente() != null){
				
				//Select original
				psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("SELECT_MENU_FISC_MEIOS_PAGTO_TROCO"));
				
				// Here the dates are bound as java.sql.Date through toSqlDate, not as text as in
				// buscaDadosMeiosPagto.
				Date dateInicial = ConversorTiposBanco.toSqlDate(chaveConsulta.getDataInicio());
				Date dateFinal = ConversorTiposBanco.toSqlDate(chaveConsulta.getDataFim());
				
				psBusca.setString(1, chaveConsulta.getNumeroLoja());
				psBusca.setString(2, chaveConsulta.getCodigoComponente());
				psBusca.setDate(3, dateInicial);
				psBusca.setDate(4, dateFinal);

			} else {
			
				CSIDebug.println("RepositorioFiscalRelacional :: buscaDadosMeiosPagtoTroco :: irá consultar menu fiscal pelo select novo");
				psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("SELECT_MENU_FISC_MEIOS_PAGTO_TROCO_NOVO"));
				
				Date dateInicial = ConversorTiposBanco.toSqlDate(chaveConsulta.getDataInicio());
				Date dateFinal = ConversorTiposBanco.toSqlDate(chaveConsulta.getDataFim());
				
				psBusca.setString(1, chaveConsulta.getNumeroLoja());
				psBusca.setDate(2, dateInicial);
				psBusca.setDate(3, dateFinal);
				
			}
			
			resBusca =  psBusca.executeQuery();
			
			while(resBusca.next()){
				
				// Monta o mapa do troco e retorna.
				Data data = ConversorTiposBanco.transformaData(resBusca.getDate("DATA_ACUMULACAO"));
				// TROCO_ACUMULADO is taken as a BigDecimal with the precision the driver returns.
				BigDecimal valor = resBusca.getBigDecimal("TROCO_ACUMULADO");
				
				// The key is the date in Data.dataToString form. Two rows with the same date keep
				// only the value of the later one.
				mapTroco.put(data.dataToString(), valor);

			}
			
		}catch(SQLException e){
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			// As in buscaDadosMeiosPagto, a handler that returns makes the method return null.
			return null;
		}catch(Exception e){
			consOK = false;
			throw new ExcecaoErroCAD (new ExcecaoLocal("",e));
		}finally{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		
		// Empty when no rows matched.
		return mapTroco;		
	}

	/**
	 * Método que busca o valor do meio de pagamento relacionado a unidade de negocio, data
	 * e forma de pagto
	 * @param chave
	 * @return BigDecimal valorMeioPagto
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public BigDecimal consultaValorMeiosPagto(MenuFiscMeiosPagto chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		//Valida o objeto chave
		BigDecimal retorno = null;
		// Returns null both when no row matches and when the SQL error handler returns without
		// throwing.
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("" + " ===> RepositorioFiscalRelacional <=== Valor nulo no objeto MenuFiscMeiosPagto no metodo consultaValorMeiosPagto"));
		}
		
		//Cria um Statement
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try{
			
			this.getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			
			// Uses the CONSULTA template, which looks up a single stored total instead of a range.
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("CONSULTA_MENU_FISC_MEIOS_PAGTO"));
			
			Date dateAcumulacao = ConversorTiposBanco.toSqlDate(chave.getDataAcumulacao());
			
			// Parameter order is store, component, accumulation date, payment-form code, document
			// type. The template's placeholders must follow this order.
			psBusca.setString(1, chave.getNumeroLoja());
			psBusca.setString(2, chave.getCodigoComponente());
			psBusca.setDate(3, dateAcumulacao);
			psBusca.setInt(4, chave.getCodigoForma());
			psBusca.setString(5, chave.getTipoDocumento());
			
			resBusca =  psBusca.executeQuery();
			
			// Only the first row is read, and any further matches are ignored.
			if(resBusca.next()){
				retorno = resBusca.getBigDecimal("VALOR_ACUMULADO");
			}else{
				retorno = null;			
			}
			
			
		}catch(SQLException e){
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return retorno;
		}catch(Exception e){
			consOK = false;
			throw new ExcecaoErroCAD (new ExcecaoLocal("",e));
		}finally{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		
		return retorno;
		
	}

	/**
	 * Inserts one payment-method total. It binds store, component, form code, document type,
	 * accumulation date and accumulated value in that order through an index that advances after
	 * each call.
	 */
	public void incluiMeiosPagto(MenuFiscMeiosPagto meiosPagto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		// Valida todos os parâmetros de entrada
		if (meiosPagto == null)
			throw new ExcecaoErroCAD( new ExcecaoLocal(" ===> RepositorioFiscalRelacional <===" + "Valor nulo no MenuFiscMeiosPagto no método incluiMeiosPagto"));
		
		// Cria um Statement Autobegin
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement psInclui = null;
		
		// Inicia o indice do parametro
		int pstmtIndex = 1;
		try {
			
			// The connection comes from the auto-begin wrapper, the same one used by the queries
			// that read these totals.
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate("INSERT_MENU_FISC_MEIOS_PAGTO");
			psInclui = con.prepareStatement(template);
			
			Date dataAcumulacao = ConversorTiposBanco.toSqlDate(meiosPagto.getDataAcumulacao());
			
			// pstmtIndex++ binds and then advances, so the first setter uses 1 and the sixth uses
			// 6. Reordering these lines changes which placeholder each value fills.
			psInclui.setString(pstmtIndex++, meiosPagto.getNumeroLoja());
			
			psInclui.setString(pstmtIndex++, meiosPagto.getCodigoComponente());
			
			psInclui.setInt(pstmtIndex++, meiosPagto.getCodigoForma());
			
			psInclui.setString(pstmtIndex++, meiosPagto.getTipoDocumento());
			
			psInclui.setDate(pstmtIndex++, dataAcumulacao);			
			
			psInclui.setBigDecimal(pstmtIndex++, meiosPagto.getValorAcumulado());
			
			// A single-row insert whose update count is not checked.
			psInclui.executeUpdate();
			// Parameters are cleared after the update, before the finally block closes the
			// statement.
			psInclui.clearParameters();
			
		} catch (SQLException e) {
			CSIDebug.println(e);
			// Insert errors go to levantaExcecaoEmInclusao instead of levantaExcecaoMapeada. If it
			// returns, the method ends without error.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
			return;
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// Only the statement is closed here. Unlike the queries, this method does not call
			// procAutoBeginBusca.
			closeStatement(psInclui);
		}		
	}

	/**
	 * Updates the accumulated value of one payment-method total. The new value is bound first and
	 * the five key columns follow it.
	 */
	public void atualizaMeiosPagto(MenuFiscMeiosPagto meiosPagto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		if (meiosPagto == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("" + " ===> RepositorioFiscalRelacional <===" + "Valor nulo no MenuFiscMeiosPagto no método atualizaMeiosPagto"));
		}
		
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement psAtualiza = null;
		// Parameter positions are assigned by this counter in the order of the setter calls below.
		int pstmtIndex = 1;
		
		try {
			
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate("UPDATE_MENU_FISC_MEIOS_PAGTO");
			psAtualiza = con.prepareStatement(template);
			Date dataAcumulacao = ConversorTiposBanco.toSqlDate(meiosPagto.getDataAcumulacao());
			
			//Seta novo valor Acumulado
			psAtualiza.setBigDecimal(pstmtIndex++, meiosPagto.getValorAcumulado());
			
			//Seta WHERE
			psAtualiza.setString(pstmtIndex++, meiosPagto.getNumeroLoja());
			
			psAtualiza.setString(pstmtIndex++, meiosPagto.getCodigoComponente());
			
			// In the WHERE part the accumulation date comes before the form code and the document
			// type, an order different from the insert.
			psAtualiza.setDate(pstmtIndex++, dataAcumulacao);
			
			psAtualiza.setInt(pstmtIndex++, meiosPagto.getCodigoForma());
			
			psAtualiza.setString(pstmtIndex++, meiosPagto.getTipoDocumento());
			
			// The update count is not checked, so a key that matches no row passes without error.
			psAtualiza.executeUpdate();
			psAtualiza.clearParameters();
			
		} catch (SQLException sqle) {
			// SQL errors in updates use the generic mapping, not the insert-specific handler.
			getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
			return;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psAtualiza);
		}		
	}

	/**
	 * Método que busca o valor do troco do meio de pagamento relacionado a unidade de negocio,
	 * componente e data
	 * @param chave
	 * @return BigDecimal valorMeioPagto
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public BigDecimal consultaValorTrocoMeiosPagto(MenuFiscMeiosPagto chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		//Valida o objeto chave
		BigDecimal retorno = null;
		// Returns null both when no change total is stored and when the SQL error handler returns
		// without throwing.
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("" + " ===> RepositorioFiscalRelacional <=== Valor nulo no objeto MenuFiscMeiosPagto no metodo consultaValorTrocoMeiosPagto"));
		}
		
		//Cria um Statement
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try{
			
			this.getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("CONSULTA_MENU_FISC_MEIOS_PAGTO_TROCO"));
			
			Date dateAcumulacao = ConversorTiposBanco.toSqlDate(chave.getDataAcumulacao());
			
			// The change total is keyed only by store, component and date, so there is no form
			// code or document type.
			psBusca.setString(1, chave.getNumeroLoja());
			psBusca.setString(2, chave.getCodigoComponente());
			psBusca.setDate(3, dateAcumulacao);
			
			resBusca =  psBusca.executeQuery();
			
			// Only the first matching row is read.
			if(resBusca.next()){
				retorno = resBusca.getBigDecimal("TROCO_ACUMULADO");
			}else{
				retorno = null;			
			}
			
			
		}catch(SQLException e){
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return retorno;
		}catch(Exception e){
			consOK = false;
			throw new ExcecaoErroCAD (new ExcecaoLocal("",e));
		}finally{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		
		return retorno;
		
	}

	/**
	 * Inserts a change total keyed by store, component and accumulation date, with the value as
	 * the fourth parameter.
	 */
	public void incluiMeiosPagtoTroco(MenuFiscMeiosPagto meiosPagto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		// Valida todos os parâmetros de entrada
		if (meiosPagto == null)
			throw new ExcecaoErroCAD( new ExcecaoLocal(" ===> RepositorioFiscalRelacional <===" + "Valor nulo no MenuFiscMeiosPagto no método incluiMeiosPagtoTroco"));
		
		// Cria um Statement Autobegin
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement psInclui = null;
		
		// Inicia o indice do parametro
		int pstmtIndex = 1;
		try {
			
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate("INSERT_MENU_FISC_MEIOS_PAGTO_TROCO");
			psInclui = con.prepareStatement(template);
			
			Date dataAcumulacao = ConversorTiposBanco.toSqlDate(meiosPagto.getDataAcumulacao());
			
			// Parameter order is store, component, date, value. It must match
			// INSERT_MENU_FISC_MEIOS_PAGTO_TROCO.
			psInclui.setString(pstmtIndex++, meiosPagto.getNumeroLoja());
			
			psInclui.setString(pstmtIndex++, meiosPagto.getCodigoComponente());
			
			psInclui.setDate(pstmtIndex++, dataAcumulacao);			
			
			psInclui.setBigDecimal(pstmtIndex++, meiosPagto.getValorAcumulado());
			
			psInclui.executeUpdate();
			psInclui.clearParameters();
			
		} catch (SQLException e) {
			CSIDebug.println(e);
			// Like the payment-method insert, SQL failures go through levantaExcecaoEmInclusao.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
			return;
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInclui);
		}		
	}

/**
 * atualizaMeiosPagtoTroco.
 * Atualiza o valor acumulado do troco da loja e do componente
 * na data de acumulação.
 */    
    public void atualizaMeiosPagtoTroco( MenuFiscMeiosPagto meiosPagtoTroco ) throws ExcecaoObjetoInexistente,
                                                                                ExcecaoErroCAD
    {
        // A null argument is rejected before a statement is prepared.
        if ( meiosPagtoTroco == null ) {
            throw new ExcecaoErroCAD( new ExcecaoLocal( " ===> RepositorioFiscalRelacional <==="
                                                      + "Valor nulo no MenuFiscMeiosPagto no método atualizaMeiosPagtoTroco" 
                                                      ) );
        }
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        PreparedStatement psAtualiza = null;
        try {
            Connection con = stmtAutoBegin.getConnection();
            String template = GerenciadorTemplateStatement.getTemplate("UPDATE_MENU_FISC_MEIOS_PAGTO_TROCO");
            psAtualiza = con.prepareStatement(template);
            Date dataAcumulacao = ConversorTiposBanco.toSqlDate( meiosPagtoTroco.getDataAcumulacao() );
            // Fixed positions: the new value is 1, then store, component and date form the key.
            psAtualiza.setBigDecimal(1, meiosPagtoTroco.getValorAcumulado());
            psAtualiza.setString(2, meiosPagtoTroco.getNumeroLoja());
            psAtualiza.setString(3, meiosPagtoTroco.getCodigoComponente());
            psAtualiza.setDate(4,dataAcumulacao);
            psAtualiza.executeUpdate();
            psAtualiza.clearParameters();
        }
        catch(SQLException e) 
        {
            // If the handler returns, the method ends as if the update had run, after the finally
            // block closes the statement.
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return;
        }
        catch(Exception e) 
        {
            throw new ExcecaoErroCAD( new ExcecaoLocal("",e));
        }
        finally {
            closeStatement( psAtualiza );
        }
 
    }

/**
 * Busca os valores de cada forma de pagamento da venda cancelada, pela loja,
 * componente, data de acumulação e NSU.
 * @return Map ( integer indicando a forma, BigDecimal valor ) 
 */    
    public Map buscaDadosCancelamentoVenda(
                                            String numeroLoja,
                                            String codigoComponente, 
                                            String tipoDocumento,
                                            Data dataAcumulacao,
                                            String nsu ) 
                                                 throws ExcecaoObjetoInexistente,
                                                        ExcecaoErroCAD
    {
        // Only numeroLoja is checked. The other arguments are bound as given.
        if ( numeroLoja == null ) {
            throw new ExcecaoErroCAD( new ExcecaoLocal( " ===> RepositorioFiscalRelacional <=== "
                                                      + "Valor nulo na Chave no método buscaDadosCancelamentoVenda" 
                                                      ) );
        }
        // The map goes from payment-form code to value for the cancelled sale identified by store,
        // component, date and NSU.
        Map mapRetorno = new HashMap();
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        try 
        {
            getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("SELECT_MENU_FISC_MEIOS_PAGTO_CANCEL"));
            Date data = ConversorTiposBanco.toSqlDate( dataAcumulacao );
            // Parameter order is store, component, date, NSU.
            psBusca.setString(1, numeroLoja );
            psBusca.setString(2, codigoComponente);
            psBusca.setDate( 3, data );
            psBusca.setString(4, nsu );

            resBusca = psBusca.executeQuery();
            // If the query returns the same FORMA twice, the later value replaces the earlier, so
            // forms 1, 1 and 3 with values 10, 5 and 7 leave {1=5, 3=7}.
            while( resBusca.next() ) {
                // getInt gives 0 for SQL NULL, so such a row is stored under the key 0.
                Integer forma = new Integer(resBusca.getInt( "FORMA") );
                BigDecimal valor = resBusca.getBigDecimal( "VALOR" );
                mapRetorno.put( forma, valor );
            }
        }
        catch(SQLException e) 
        {
            consOK = false;
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            // A handler that returns makes the method return null, not an empty map.
            return null;
        }
        catch(Exception e) 
        {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("",e));
        }
        finally
        {
            closeResultSet(resBusca);  
            closeStatement(psBusca);    
            procAutoBeginBusca(autoBegin, consOK);           
        }   
        return mapRetorno;
    }

    /**
     * consultaDadosFiscaisEstoque.
     * Retorna os dados fiscais do estoque, localizando pela loja.
     */
    
  public DadosFiscaisEstoque consultaDadosFiscaisEstoque(String loja)
                               throws ExcecaoObjetoInexistente,
                                      ExcecaoErroCAD
    {
        // A null store is rejected before any database access.
        if ( loja == null ) {
            throw new ExcecaoErroCAD( new ExcecaoLocal( " ===> RepositorioFiscalRelacional <=== "
                                                       + "Valor nulo da loja no método busca"));
        }
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =  getStatementAutoBegin();
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        // Stays null when the query returns no rows.
        DadosFiscaisEstoque dadosFiscais = null;
        try {
            getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(
                                                               "BUSCA_DADOS_FISCAIS_ESTOQUE"));
            psBusca.setString(1, loja);  
            resBusca = psBusca.executeQuery();            
            // Each row replaces dadosFiscais, so with several rows only the last one is returned.
            while(resBusca.next()) 
            {
                dadosFiscais = new DadosFiscaisEstoque();
                
                // Seta o número de série
                DadoString numeroSerie = new DadoString();
                // ECF identification fields are copied as text, including nulls.
                numeroSerie.setValor( resBusca.getString("num_serie_ecf"));
                dadosFiscais.setNumeroSerie(numeroSerie);
                
                // Seta Memória Fiscal Adicional
                DadoString memoriaFiscalAdicional = new DadoString();
                memoriaFiscalAdicional.setValor( resBusca.getString( "memoria_fiscal_adicional")); 
                dadosFiscais.setMemoriaFiscalAdicional(memoriaFiscalAdicional); 
                
                // Seta tipo de ECF
                DadoString tipoECF = new DadoString();
                tipoECF.setValor(resBusca.getString("tipo_ecf"));
                dadosFiscais.setTipoECF(tipoECF);
                
                // Seta Marca de ECF
                DadoString marcaECF = new DadoString();
                marcaECF.setValor(resBusca.getString("marca_ecf"));
                dadosFiscais.setMarcaECF(marcaECF);
                
                // Seta Modelo de ECF
                DadoString modeloECF = new DadoString();
                modeloECF.setValor(resBusca.getString("id_modelo_ecf"));
                dadosFiscais.setModeloECF(modeloECF);
                
                // Seta Data e hora do estoque
                DadoData dataHoraEstoque = new DadoData();
                // Presence is tested with getDate, but the value is read with getTimestamp so the
                // hour is kept. A null date leaves the DadoData empty.
                if ( resBusca.getDate("data_hora_abert") != null )
                {
                    dataHoraEstoque.setValor(ConversorTiposBanco.transformaDataComHora
                                                            (resBusca.getTimestamp("data_hora_abert")));
                }
                dadosFiscais.setDataHoraEstoque(dataHoraEstoque);
                
                // Seta o flag que verifica se a abertura de caixa foi alterada
                DadoBoolean flagAlteradoAbeCaixa = new DadoBoolean();
                // Only S counts as altered, and null or any other value gives false. The same rule
                // is applied to the fiscal-data flag below.
                if ((resBusca.getString("flag_alterado_abe_caixa") != null ) 
                     && (resBusca.getString("flag_alterado_abe_caixa").equals("S") ) )
                {    
                   flagAlteradoAbeCaixa.setValor(true);
                }
                else
                {    
                   flagAlteradoAbeCaixa.setValor(false);
                }
                dadosFiscais.setFlagAlteradoAbeCaixa(flagAlteradoAbeCaixa);
                
                // Seta o flag que verifica se dados fiscais foram alterados
                DadoBoolean flagAlteradoDadosFiscais = new DadoBoolean();
                if (( resBusca.getString("flag_alterado_dados_fiscais") != null ) 
                   && ( resBusca.getString("flag_alterado_dados_fiscais").equals("S") ) )
                {    
                   flagAlteradoDadosFiscais.setValor(true);
                }
                else
                {    
                   flagAlteradoDadosFiscais.setValor(false);
                }
                dadosFiscais.setFlagAlteradoDadosFiscais(flagAlteradoDadosFiscais);
            }
        }
        catch(SQLException e) 
        {
            consOK = false;
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return null;
        }
        catch(Exception e) 
        {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("",e));
        }
        finally
        {
            closeResultSet(resBusca);  
            closeStatement(psBusca);    
            procAutoBeginBusca(autoBegin, consOK);           
        }   
        // Null here means either no row matched or the SQL error handler returned. Both cases come
        // back the same way.
        return dadosFiscais;
    }

    /**
     * Copies the taxpayer fields for record 10. The CNPJ/CPF and the fax are read as longs, so SQL
     * NULL becomes 0. The other columns pass through whatever getString returns, including null.
     */
    private void preencheDadosMovimentoPeriodoR10(ResultSet rs, DadosFiscalMovimentoPeriodo_R10 dados) throws SQLException
    {
        DadoLong cnpj = new DadoLong();
        // Read with getLong, so leading zeros of the identifier are not kept in the long value.
        cnpj.setValor(rs.getLong("cnpj_cpf") );
        dados.setCnpjUsuario(cnpj);
        
        DadoString ieUsuario = new DadoString();
        ieUsuario.setValor(rs.getString("inscr_estadual") );
        dados.setIeUsuario(ieUsuario);
        
        DadoString nomeContribuinte = new DadoString();
        nomeContribuinte.setValor(rs.getString("nome_pessoa") );
        dados.setNomeContribuinte(nomeContribuinte);
        
        DadoString municipio = new DadoString();
        municipio.setValor(rs.getString("cidade") );
        dados.setMunicipio(municipio);
        
        DadoString uf = new DadoString();
        uf.setValor(rs.getString("sigla_uf") );
        dados.setUf(uf);
        
        DadoLong fax = new DadoLong();
        // The fax is stored as a number and loses any punctuation or leading zero.
        fax.setValor(rs.getLong("fax") );
        dados.setFax(fax);
        
        DadoString codigoConvenio = new DadoString();
        codigoConvenio.setValor(rs.getString("codigo_convenio") );
        dados.setCodigoConvenio(codigoConvenio);
        
        DadoString codigoNatureza = new DadoString();
        codigoNatureza.setValor(rs.getString("codigo_natureza") );
        dados.setCodigoNatureza(codigoNatureza);
        
        DadoString codigoFinalidade = new DadoString();
        codigoFinalidade.setValor(rs.getString("codigo_finalidade") );
        dados.setCodigoFinalidade(codigoFinalidade);
    }

    /**
     * Copies the address and contact fields for record 11. numero and cep are longs, and the rest
     * are text.
     */
    private void preencheDadosMovimentoPeriodoR11(ResultSet rs, DadosFiscalMovimentoPeriodo_R11 dados) throws SQLException
    {
        DadoString logradouro = new DadoString();
        logradouro.setValor(rs.getString("logradouro") );
        dados.setLogradouro(logradouro);
        
        DadoLong numero = new DadoLong();
        numero.setValor(rs.getLong("numero") );
        dados.setNumero(numero);
        
        DadoString complemento = new DadoString();
        complemento.setValor(rs.getString("complemento") );
        dados.setComplemento(complemento);
        
        DadoString bairro = new DadoString();
        bairro.setValor(rs.getString("bairro") );
        dados.setBairro(bairro);
        
        DadoLong cep = new DadoLong();
        // A postal code with a leading zero is stored without it, because it is read as a long.
        cep.setValor(rs.getLong("cep") );
        dados.setCep(cep);
        
        DadoString uf = new DadoString();
        uf.setValor(rs.getString("sigla_uf") );
        dados.setUf(uf);
        
        DadoString nomeContato = new DadoString();
        nomeContato.setValor(rs.getString("contato") );
        dados.setNomeContato(nomeContato);
        
        DadoString telefone = new DadoString();
        telefone.setValor(rs.getString("telefone") );
        dados.setTelefone(telefone);
    }

    /**
     * Copies the note fields of record 50 from upper-case columns, with names that match constants
     * such as CNPJ_REMETENTE and NUMERO_NF.
     */
    private void preencheDadosMovimentoPeriodoR50(ResultSet rs, DadosFiscalMovimentoPeriodo_R50 dados) throws SQLException, ExcecaoErroCAD
    {
        DadoLong cnpjRemetente = new DadoLong();
        cnpjRemetente.setValor(rs.getLong("CNPJREMETENTE") );
        dados.setCnpjRemetente(cnpjRemetente);
        
        DadoString insEstRemetente = new DadoString();
        insEstRemetente.setValor(rs.getString("INSESTREMETENTE") );
        dados.setInsEstRemetente(insEstRemetente);
        
        
        DadoData dtEmiRem = new DadoData();
        // DATAEMIRECEB is read as a date only and converted with transformaData.
        dtEmiRem.setValor(ConversorTiposBanco.transformaData(rs.getDate("DATAEMIRECEB")));
        dados.setDataEmiReceb(dtEmiRem);
        
        DadoString uf = new DadoString();
        uf.setValor(rs.getString("UF") );
        dados.setUf(uf);
        
        DadoLong modeloNF = new DadoLong();
        modeloNF.setValor(rs.getLong("MODELONF") );
        dados.setModeloNF(modeloNF);
        
        DadoString serieNF = new DadoString();
        serieNF.setValor(rs.getString("SERIE") );
        dados.setSerieNF(serieNF);
        
        DadoLong numeroNF = new DadoLong();
        numeroNF.setValor(rs.getLong("NUMNOTA") );
        dados.setNumeroNF(numeroNF);
        
        DadoLong cfop = new DadoLong();
        cfop.setValor(rs.getLong("CFOP") );
        dados.setCfop(cfop);
        
        DadoString emitenteNF = new DadoString();
        emitenteNF.setValor(rs.getString("EMITENTE") );
        dados.setEmitenteNF(emitenteNF);
        
        DadoLong valorTotal = new DadoLong();
        // The money and rate columns are all read with getLong into DadoLong wrappers.
        valorTotal.setValor(rs.getLong("VALOR_TOTAL") );
        dados.setValorTotal(valorTotal);
        
        DadoLong baseCalculoICMS = new DadoLong();
        baseCalculoICMS.setValor(rs.getLong("VALOR_BASEICMS") );
        dados.setBaseCalculoICMS(baseCalculoICMS);
        
        DadoLong valorICMS = new DadoLong();
        valorICMS.setValor(rs.getLong("VALOR_ICMS") );
        dados.setValorICMS(valorICMS);
        
        DadoLong isentaNaoTributada = new DadoLong();
        isentaNaoTributada.setValor(rs.getLong("VALOR_ISENTO") );
        dados.setIsentaNaoTributada(isentaNaoTributada);
        
        DadoLong vlNaoConfDebCre = new DadoLong();
        vlNaoConfDebCre.setValor(rs.getLong("VALOR_OUTRAS") );
        dados.setVlNaoConfDebCre(vlNaoConfDebCre);
        
        DadoLong aliquotaICMS = new DadoLong();
        aliquotaICMS.setValor(rs.getLong("ALIQ_ICMS") );
        dados.setAliquotaICMS(aliquotaICMS);
        
        DadoString situacaoNF = new DadoString();
        situacaoNF.setValor(rs.getString("SITUACAO") );
        dados.setSituacaoNF(situacaoNF);
         
    }

    /**
     * Uses the same remitter and note columns as record 50, but the ICMS values come from
     * VALOR_BASE_ICMS_RET and VALOR_ICMS_RET. Accessory expenses and the anticipation code are
     * added.
     */
    private void preencheDadosMovimentoPeriodoR53(ResultSet rs, DadosFiscalMovimentoPeriodo_R53 dados) throws SQLException, ExcecaoErroCAD
    {
        DadoLong cnpjRemetente = new DadoLong();
        cnpjRemetente.setValor(rs.getLong("CNPJREMETENTE") );
        dados.setCnpjRemetente(cnpjRemetente);
        
        DadoString insEstRemetente = new DadoString();
        insEstRemetente.setValor(rs.getString("INSESTREMETENTE") );
        dados.setInscricaoEstadual(insEstRemetente);
        
        DadoData dtEmiRem = new DadoData();
        // Same date-only conversion as in record 50, stored through setDtEmiRecebimento.
        dtEmiRem.setValor(ConversorTiposBanco.transformaData(rs.getDate("DATAEMIRECEB")));
        dados.setDtEmiRecebimento(dtEmiRem);
        
        DadoString uf = new DadoString();
        uf.setValor(rs.getString("UF") );
        dados.setUf(uf);
        
        DadoLong modeloNF = new DadoLong();
        modeloNF.setValor(rs.getLong("MODELONF") );
        dados.setModeloNF(modeloNF);
        
        DadoString serieNF = new DadoString();
        serieNF.setValor(rs.getString("SERIE") );
        dados.setSerieNF(serieNF);
        
        DadoLong numeroNF = new DadoLong();
        numeroNF.setValor(rs.getLong("NUMNOTA") );
        dados.setNumeroNF(numeroNF);
        
        DadoLong cfop = new DadoLong();
        cfop.setValor(rs.getLong("CFOP") );
        dados.setCfop(cfop);
        
        DadoString emitenteNF = new DadoString();
        emitenteNF.setValor(rs.getString("EMITENTE") );
        dados.setEmitente(emitenteNF);
        
        DadoLong baseCalculoICMS = new DadoLong();
        baseCalculoICMS.setValor(rs.getLong("VALOR_BASE_ICMS_RET") );
        dados.setBaseICMSSubTrib(baseCalculoICMS);
        
        DadoLong valorICMS = new DadoLong();
        valorICMS.setValor(rs.getLong("VALOR_ICMS_RET") );
        dados.setIcmsRetido(valorICMS);
        
        DadoLong despAcessorias = new DadoLong();
        despAcessorias.setValor(rs.getLong("VALOR_DESPESAS_ACESSORIAS") );
        dados.setDespAcessorias(despAcessorias);
        
        DadoString situacaoNF = new DadoString();
        situacaoNF.setValor(rs.getString("SITUACAO") );
        dados.setSituacao(situacaoNF);
        
        DadoString codAntecipacao = new DadoString();
        codAntecipacao.setValor(rs.getString("CODANTECIPACAO") );
        dados.setCodAntecipacao(codAntecipacao);
         
    }

    /***
     * Busca os movimentos do registro 54 da loja e do componente entre uma data inicial
     * e uma data final.
     * @return IteratorConsultaRelacional com os movimentos, ou null em caso de erro
     */
    public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R54(String loja, String componente, Data dataInicio, Data dataFim) throws ExcecaoErroCAD
    {
        // Stays null if anything below fails.
        IteratorConsultaRelacional iterator = null;
        try
        {
              // Delegates to buscaMovimentoPeriodo with the R54 template. Any exception, including
              // ExcecaoErroCAD, is printed and dropped, so callers get null instead of an error.
              iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R54");

        }
        catch(Exception e) 
        {
            CSIDebug.println(e); 
        } 
        
        return iterator;
        
    }

    //************************************************************
    // Metodos de preenchimento dos objetos de dados
    //************************************************************

    private void preencheDadosMovimentoPeriodoR54(ResultSet rs, DadosFiscalMovimentoPeriodo_R54 dados)
            throws SQLException, ExcecaoErroCAD
    {
        // Reads the item-level columns of record 54. The names match the class constants, for
        // example NUMERO_ITEM holds NUM_SEQ_PRODUTO and QTD_PRODUTO holds QTD_VENDIDA.
        DadoLong cnpjRemetente = new DadoLong();
        cnpjRemetente.setValor(rs.getLong("CNPJREMETENTE"));
        dados.setCnpjRemetente(cnpjRemetente);

        DadoLong modeloNF = new DadoLong();
        modeloNF.setValor(rs.getLong("MODELONF"));
        dados.setModeloNF(modeloNF);

        DadoString serieNF = new DadoString();
        serieNF.setValor(rs.getString("SERIE"));
        dados.setSerieNF(serieNF);

        DadoLong numeroNF = new DadoLong();
        numeroNF.setValor(rs.getLong("NUMNOTA"));
        dados.setNumeroNF(numeroNF);

        DadoLong cfop = new DadoLong();
        cfop.setValor(rs.getLong("CFOP"));
        dados.setCfop(cfop);

        DadoString cst = new DadoString();
        cst.setValor(rs.getString("CST"));
        dados.setCst(cst);

        DadoLong numeroItem = new DadoLong();
        // NUM_SEQ_PRODUTO is the item's sequence number, stored through setNumeroItem.
        numeroItem.setValor(rs.getLong("NUM_SEQ_PRODUTO"));
        dados.setNumeroItem(numeroItem);

        DadoString codigoProduto = new DadoString();
        codigoProduto.setValor(rs.getString("CODIGO_PRODUTO"));
        dados.setCodigoProduto(codigoProduto);

        DadoLong qtdProduto = new DadoLong();
        // Quantity, value, discount, tax bases, IPI and rate are all taken with getLong.
        qtdProduto.setValor(rs.getLong("QTD_VENDIDA"));
        dados.setQtdProduto(qtdProduto);

        DadoLong valorProduto = new DadoLong();
        valorProduto.setValor(rs.getLong("VALOR_PRODUTO"));
        dados.setValorProduto(valorProduto);

        DadoLong valorDesconto = new DadoLong();
        valorDesconto.setValor(rs.getLong("VALOR_DESCONTO"));
        dados.setValorDesconto(valorDesconto);

        DadoLong baseCalculoICMS = new DadoLong();
        baseCalculoICMS.setValor(rs.getLong("BASE_ICMS"));
        dados.setBaseCalculoICMS(baseCalculoICMS);

        DadoLong baseCalculoICMSSubTrib = new DadoLong();
        baseCalculoICMSSubTrib.setValor(rs.getLong("BASE_ICMS_SUBST"));
        dados.setBaseCalculoICMSSubTrib(baseCalculoICMSSubTrib);

        DadoLong valorIPI = new DadoLong();
        valorIPI.setValor(rs.getLong("VALOR_IPI"));
        dados.setValorIPI(valorIPI);

        DadoLong aliquotaICMS = new DadoLong();
        aliquotaICMS.setValor(rs.getLong("ALIQUOTA_ICMS"));
        dados.setAliquotaICMS(aliquotaICMS);
    }

    /**
     * Record 60A keeps the date, the ECF serial, the tax situation and the accumulated partial
     * value.
     */
    private void preencheDadosMovimentoPeriodoR60A(ResultSet rs, DadosFiscalMovimentoPeriodo_R60A dados)
            throws SQLException, ExcecaoErroCAD
    {
        DadoData dataTransacao = new DadoData();
        dataTransacao.setValor(
                ConversorTiposBanco.transformaData(rs.getDate("data_transacao")));
        dados.setDataTransacao(dataTransacao);

        DadoString numeroSerieFabricacao = new DadoString();
        numeroSerieFabricacao.setValor(rs.getString("num_serie_ecf"));
        dados.setNumeroSerieFabricacao(numeroSerieFabricacao);

        DadoString situacaoTributaria = new DadoString();
        situacaoTributaria.setValor(rs.getString("sit_tributaria"));
        dados.setSituacaoTributaria(situacaoTributaria);

        DadoLong valorAcumuladoParcial = new DadoLong();
        valorAcumuladoParcial.setValor(rs.getLong("valor_acumulado"));
        dados.setValorAcumuladoParcial(valorAcumuladoParcial);
    }

    /**
     * Record 60D holds per-product daily totals. total_item becomes the net total.
     */
    private void preencheDadosMovimentoPeriodoR60D(ResultSet rs, DadosFiscalMovimentoPeriodo_R60D dados)
            throws SQLException, ExcecaoErroCAD
    {
        DadoData dataTransacao = new DadoData();
        dataTransacao.setValor(
                ConversorTiposBanco.transformaData(rs.getDate("data_transacao")));
        dados.setDataTransacao(dataTransacao);

        DadoString numeroSerieFabricacao = new DadoString();
        numeroSerieFabricacao.setValor(rs.getString("num_serie_ecf"));
        dados.setNumeroSerieFabricacao(numeroSerieFabricacao);

        DadoString codigoProduto = new DadoString();
        codigoProduto.setValor(rs.getString("codigo_produto"));
        dados.setCodigoProduto(codigoProduto);

        DadoLong quantidade = new DadoLong();
        quantidade.setValor(rs.getLong("quantidade"));
        dados.setQuantidade(quantidade);

        DadoLong valorTotalLiquido = new DadoLong();
        // total_item is stored as the net total through setValorTotalLiquido.
        valorTotalLiquido.setValor(rs.getLong("total_item"));
        dados.setValorTotalLiquido(valorTotalLiquido);

        DadoLong baseCalculoICMS = new DadoLong();
        baseCalculoICMS.setValor(rs.getLong("base_icms"));
        dados.setBaseCalculoICMS(baseCalculoICMS);

        DadoString situacaoTributaria = new DadoString();
        situacaoTributaria.setValor(rs.getString("sit_tributaria"));
        dados.setSituacaoTributaria(situacaoTributaria);

        DadoLong valorICMS = new DadoLong();
        valorICMS.setValor(rs.getLong("valor_icms"));
        dados.setValorICMS(valorICMS);
    }

    /**
     * Record 60M copies the day's ECF master data. cod_componente fills the equipment order
     * number.
     */
    private void preencheDadosMovimentoPeriodoR60M(ResultSet rs, DadosFiscalMovimentoPeriodo_R60M dados)
            throws SQLException, ExcecaoErroCAD
    {
        DadoData dataTransacao = new DadoData();
        dataTransacao.setValor(
                ConversorTiposBanco.transformaData(rs.getDate("data_transacao")));
        dados.setDataTransacao(dataTransacao);

        DadoString numeroSerieFabricacao = new DadoString();
        numeroSerieFabricacao.setValor(rs.getString("num_serie_ecf"));
        dados.setNumeroSerieFabricacao(numeroSerieFabricacao);

        DadoLong numeroOrdemEquip = new DadoLong();
        numeroOrdemEquip.setValor(rs.getLong("cod_componente"));
        dados.setNumeroOrdemEquip(numeroOrdemEquip);

        DadoString codigoModeloDocFiscal = new DadoString();
        codigoModeloDocFiscal.setValor(rs.getString("modelo_documento"));
        dados.setCodigoModeloDocFiscal(codigoModeloDocFiscal);

        DadoLong cooInicioDia = new DadoLong();
        // coo_inicial and coo_final fill the start-of-day and end-of-day COO fields.
        cooInicioDia.setValor(rs.getLong("coo_inicial"));
        dados.setCooInicioDia(cooInicioDia);

        DadoLong cooFimDia = new DadoLong();
        cooFimDia.setValor(rs.getLong("coo_final"));
        dados.setCooFimDia(cooFimDia);

        DadoLong numeroCRZ = new DadoLong();
        numeroCRZ.setValor(rs.getLong("crz"));
        dados.setNumeroCRZ(numeroCRZ);

        DadoLong valorAcumuladoCRO = new DadoLong();
        valorAcumuladoCRO.setValor(rs.getLong("cro"));
        dados.setValorAcumuladoCRO(valorAcumuladoCRO);

        DadoLong valorVendaBruta = new DadoLong();
        valorVendaBruta.setValor(rs.getLong("valor_venda_bruta"));
        dados.setValorVendaBruta(valorVendaBruta);

        DadoLong valorTotGeralEquip = new DadoLong();
        // gt_dia fills the equipment grand total.
        valorTotGeralEquip.setValor(rs.getLong("gt_dia"));
        dados.setValorTotGeralEquip(valorTotGeralEquip);
    }

    /**
     * Record 60I reads item data per coupon. Each numeric field falls back to 0 if reading it
     * throws, while the text fields have no fallback.
     */
    private void preencheDadosMovimentoPeriodoR60I(ResultSet rs, DadosFiscalMovimentoPeriodo_R60I dados)
            throws SQLException, ExcecaoErroCAD
    {
        DadoData dataTransacao = new DadoData();
        dataTransacao.setValor(
                ConversorTiposBanco.transformaData(rs.getDate("data_transacao")));
        dados.setDataTransacao(dataTransacao);

        DadoString numeroSerieFabricacao = new DadoString();
        numeroSerieFabricacao.setValor(rs.getString("num_serie_ecf"));
        dados.setNumeroSerieFabricacao(numeroSerieFabricacao);

        DadoString codigoModeloDocFiscal = new DadoString();
        codigoModeloDocFiscal.setValor(rs.getString("modelo_documento"));
        dados.setCodigoModeloDocFiscal(codigoModeloDocFiscal);

        DadoLong coo = new DadoLong();
        try{ coo.setValor(rs.getLong("coo")); }
        catch(Exception e){ coo.setValor( 0L );  }
        dados.setCoo(coo);

        DadoLong numeroItem = new DadoLong();
        try{ numeroItem.setValor(rs.getLong("numero_item")); }
        catch(Exception e){ numeroItem.setValor( 0L );  }
        dados.setNumeroItem(numeroItem);

        DadoString codigoProduto = new DadoString();
        codigoProduto.setValor(rs.getString("codigo_produto"));
        dados.setCodigoProduto(codigoProduto);

        DadoLong quantidade = new DadoLong();
        try{ quantidade.setValor(rs.getLong("quantidade")); }
        catch(Exception e){ quantidade.setValor( 0L );  }
        dados.setQuantidade(quantidade);

        DadoLong valorLiquido = new DadoLong();
        // The net value comes from val_tot_item, a different column from the total_item used by
        // 60D and 60R.
        try{ valorLiquido.setValor(rs.getLong("val_tot_item")); }
        catch(Exception e){ valorLiquido.setValor( 0L );  }
        dados.setValorLiquido(valorLiquido);

        DadoLong baseCalculoICMS = new DadoLong();
        try{ baseCalculoICMS.setValor(rs.getLong("base_icms")); }
        catch(Exception e){ baseCalculoICMS.setValor( 0L );  }
        dados.setBaseCalculoICMS(baseCalculoICMS);

        DadoString situacaoTributaria = new DadoString();
        situacaoTributaria.setValor(rs.getString("sit_tributaria"));
        dados.setSituacaoTributaria(situacaoTributaria);

        DadoLong valorICMS = new DadoLong();
        try{ valorICMS.setValor(rs.getLong("valor_icms")); }
        catch(Exception e){ valorICMS.setValor( 0L );  }
        dados.setValorICMS(valorICMS);
    }

    /**
     * Record 60R holds monthly per-product totals. mes_ano_emissao is read as a long, so month and
     * year arrive as one number.
     */
    private void preencheDadosMovimentoPeriodoR60R(ResultSet rs, DadosFiscalMovimentoPeriodo_R60R dados)
            throws SQLException, ExcecaoErroCAD {
        DadoLong mesAnoEmissao = new DadoLong();
        mesAnoEmissao.setValor(rs.getLong("mes_ano_emissao"));
        dados.setMesAnoEmissao(mesAnoEmissao);

        DadoString codigoProduto = new DadoString();
        codigoProduto.setValor(rs.getString("codigo_produto"));
        dados.setCodigoProduto(codigoProduto);

        DadoLong quantidade = new DadoLong();
        quantidade.setValor(rs.getLong("quantidade"));
        dados.setQuantidade(quantidade);

        DadoLong valorLiquido = new DadoLong();
        valorLiquido.setValor(rs.getLong("total_item"));
        dados.setValorLiquido(valorLiquido);

        DadoLong baseCalculoICMS = new DadoLong();
        baseCalculoICMS.setValor(rs.getLong("base_icms"));
        dados.setBaseCalculoICMS(baseCalculoICMS);

        DadoString situacaoTributaria = new DadoString();
        situacaoTributaria.setValor(rs.getString("sit_tributaria"));
        dados.setSituacaoTributaria(situacaoTributaria);
    }

    // REGISTRO 61
    public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R61(String loja
                                                                    ,String componente
                                                                    ,Data dataInicio
                                                                    ,Data dataFim) throws ExcecaoErroCAD
    {
        // Stays null when the delegated query throws.
        IteratorConsultaRelacional iterator = null;

        try
        {
            // Same delegation as the other period wrappers, with the R61 template. Exceptions are
            // printed and dropped.
            iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R61");
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
        }

        return iterator;
    }

    /**
     * Record 61 uses DadoDouble and getDouble for its money and rate values, unlike the long-based
     * records. SQL NULL becomes 0.0.
     */
    private void preencheDadosMovimentoPeriodoR61(ResultSet rs, DadosFiscalMovimentoPeriodo_R61 dados) throws SQLException, ExcecaoErroCAD
    {
        DadoData dataEmissao = new DadoData();
        // These column labels are mixed case, such as DataDeEmissao. JDBC matches column labels
        // without regard to case.
        dataEmissao.setValor( ConversorTiposBanco.transformaData(rs.getDate("DataDeEmissao")) );
        dados.setDataEmissao(dataEmissao);

        DadoLong modelo = new DadoLong();
        modelo.setValor( rs.getLong("Modelo") );
        dados.setModelo(modelo);

        DadoString serie = new DadoString();
        serie.setValor( rs.getString("Serie") );
        dados.setSerie(serie);

        DadoString subSerie = new DadoString();
        subSerie.setValor( rs.getString("Subserie") );
        dados.setSubSerie(subSerie);

        DadoLong numeroInicialOrdem = new DadoLong();
        numeroInicialOrdem.setValor( rs.getLong("NumeroInicialDeOrdem") );
        dados.setNumeroInicialOrdem(numeroInicialOrdem);

        DadoLong numeroFinalOrdem = new DadoLong();
        numeroFinalOrdem.setValor( rs.getLong("NumeroFinalDeOrdem") );
        dados.setNumeroFinalOrdem(numeroFinalOrdem);

        DadoDouble valorTotal = new DadoDouble();
        // The totals are doubles, so amounts carry binary floating-point precision instead of
        // BigDecimal precision.
        valorTotal.setValor( rs.getDouble("ValorTotal") );
        dados.setValorTotal(valorTotal);

        DadoDouble baseCalculoICMS = new DadoDouble();
        baseCalculoICMS.setValor( rs.getDouble("BaseDeCalculoICMS") );
        dados.setBaseCalculoICMS(baseCalculoICMS);

        DadoDouble valorICMS = new DadoDouble();
        valorICMS.setValor( rs.getDouble("ValorDoICMS") );
        dados.setValorICMS(valorICMS);

        DadoDouble isentaOuNaoTributadas = new DadoDouble();
        isentaOuNaoTributadas.setValor( rs.getDouble("IsentaOuNaoTributadas") );
        dados.setIsentaOuNaoTributadas(isentaOuNaoTributadas);

        DadoDouble outras = new DadoDouble();
        outras.setValor( rs.getDouble("Outras") );
        dados.setOutras(outras);

        DadoDouble aliquota = new DadoDouble();
        aliquota.setValor( rs.getDouble("Aliquota") );
        dados.setAliquota(aliquota);

    }

    // REGISTRO 61R
    public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R61R(String loja
                                                                    ,String componente
                                                                    ,Data dataInicio
                                                                    ,Data dataFim) throws ExcecaoErroCAD
    {
        // Null unless buscaMovimentoPeriodo succeeds.
        IteratorConsultaRelacional iterator = null;

        try
        {
            // Same delegation with the R61R template, and the same silent handling of failures.
            iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R61R");
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
        }

        return iterator;
    }

    /**
     * The first column label contains an accented í written as a Unicode escape, so the encoding
     * of the source file cannot change the label.
     */
    private void preencheDadosMovimentoPeriodoR61R(ResultSet rs, DadosFiscalMovimentoPeriodo_R61R dados) throws SQLException, ExcecaoErroCAD
    {
        DadoString mestreAnaliticoResumo = new DadoString();
        mestreAnaliticoResumo.setValor( rs.getString("MestreAnal\u00edticoResumo") );
        dados.setMestreAnaliticoResumo(mestreAnaliticoResumo);

        DadoLong mesAnoEmissao = new DadoLong();
        mesAnoEmissao.setValor( rs.getLong("MesAnoEmissao") );
        dados.setMesAnoEmissao(mesAnoEmissao);

        DadoLong CodigoProduto = new DadoLong();
        // CodigoProduto is read as a long here, while other records keep product codes as text.
        CodigoProduto.setValor( rs.getLong("CodigoProduto") );
        dados.setCodigoProduto(CodigoProduto);

        DadoDouble quantidade = new DadoDouble();
        quantidade.setValor( rs.getDouble("Quantidade") );
        dados.setQuantidade(quantidade);

        DadoDouble valorBrutoProduto = new DadoDouble();
        valorBrutoProduto.setValor( rs.getDouble("ValorBrutoProduto") );
        dados.setValorBrutoProduto(valorBrutoProduto);

        DadoDouble baseDeCalculoICMS = new DadoDouble();
        baseDeCalculoICMS.setValor( rs.getDouble("BaseDeCalculoICMS") );
        dados.setBaseDeCalculoICMS(baseDeCalculoICMS);

        DadoDouble aliquotaProduto = new DadoDouble();
        aliquotaProduto.setValor( rs.getDouble("AliquotaProduto") );
        dados.setAliquotaProduto(aliquotaProduto);
    }

    // REGISTRO 75
    private void preencheDadosMovimentoPeriodoR75(ResultSet rs, DadosFiscalMovimentoPeriodo_R75 dados)
            throws SQLException, ExcecaoErroCAD {
        // Record 75 keeps the product codes and description as text, and the IPI and ICMS rates,
        // base reduction and substitution base as longs.
        DadoString codigoProduto = new DadoString();
        codigoProduto.setValor(rs.getString("codigo_produto"));
        dados.setCodigoProduto(codigoProduto);

        DadoString codigoNCM = new DadoString();
        codigoNCM.setValor(rs.getString("codigo_ncm"));
        dados.setCodigoNCM(codigoNCM);

        DadoString descricaoProduto = new DadoString();
        descricaoProduto.setValor(rs.getString("desc_completa"));
        dados.setDescricaoProduto(descricaoProduto);

        DadoString unidade = new DadoString();
        unidade.setValor(rs.getString("cod_und_emb_venda"));
        dados.setUnidade(unidade);

        DadoLong aliquotaIPI = new DadoLong();
        aliquotaIPI.setValor(rs.getLong("aliquota_ipi"));
        dados.setAliquotaIPI(aliquotaIPI);

        DadoLong aliquotaICMS = new DadoLong();
        aliquotaICMS.setValor(rs.getLong("aliquota_icms"));
        dados.setAliquotaICMS(aliquotaICMS);

        DadoLong reducaoICMS = new DadoLong();
        reducaoICMS.setValor(rs.getLong("reducao_base_icms"));
        dados.setReducaoICMS(reducaoICMS);

        DadoLong baseCalculoICMS = new DadoLong();
        // base_icms_subst fills the field set through setBaseCalculoICMS.
        baseCalculoICMS.setValor(rs.getLong("base_icms_subst"));
        dados.setBaseCalculoICMS(baseCalculoICMS);
    }

	/**
	 * Fills the H2 data object. It removes '.', ',', '/' and '-' from cnpj and parses it, reads
	 * the coupon counters and the change value as longs, keeps the transaction date with its hour,
	 * and parses codigo_cliente after removing '.' and '-'.
	 */
	private void preencheDadosTrocoCartao(final ResultSet rs, final DadosFiscaisTrocoCartao dados) throws SQLException, ExcecaoErroCAD {
		String temp = "";

		temp = rs.getString("cnpj");
		// After the four removals '1.234/5-6' becomes 123456. Text that still holds other
		// non-digits makes Long.parseLong throw.
		temp = StringUtil.removeChar(temp, '.');
		temp = StringUtil.removeChar(temp, ',');
		temp = StringUtil.removeChar(temp, '/');
		temp = StringUtil.removeChar(temp, '-');

		final DadoLong cnpj = new DadoLong();
		cnpj.setValor(Long.parseLong(temp));
		dados.setCnpjCredenciadora(cnpj);

		final DadoLong coo = new DadoLong();
		coo.setValor(rs.getLong("numero_cupom"));
		dados.setCOO(coo);

		final DadoLong contadorDocumento = new DadoLong();
		contadorDocumento.setValor(rs.getLong("numero_ccf"));
		dados.setCCF(contadorDocumento);

		final DadoLong valorTroco = new DadoLong();
		valorTroco.setValor(rs.getLong("valor_troco"));
		dados.setValorTroco(valorTroco);

		final DadoData dataTroco = new DadoData();
		// data_transacao is read as a Timestamp, so the change date keeps its time of day.
		dataTroco.setValor(ConversorTiposBanco.transformaDataComHora(rs.getTimestamp("data_transacao")));
		dados.setDataTroco(dataTroco);

		// Only '.' and '-' are removed from codigo_cliente, so '123.456-78' becomes 12345678,
		// while a value containing '/' fails to parse.
		temp = rs.getString("codigo_cliente");
		temp = StringUtil.removeChar(temp, '.');
		temp = StringUtil.removeChar(temp, '-');

		final DadoLong cpfAdquirente = new DadoLong();
		cpfAdquirente.setValor(Long.parseLong(temp));
		dados.setCpfAdquirente(cpfAdquirente);
	}

	/**
	 * Runs buscaMovimentoPeriodo with the R50 template. Like the other period wrappers, it prints
	 * any exception and returns null in that case.
	 */
	@Override
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R50(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		// TODO Adequar nullpointer / resources open - Caso crie um metodo ou uma
		// condição para verificar se foi armazendo uma iterator antes pode resolver o
		// problema
		// TODO Verificar se o iterator é encerrado corretamente, criar um finally para
		// fechamento do iterator
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R50");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Record 53 wrapper. Failures are printed and null is returned.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R53(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R53");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Record 60M wrapper, with the same four parameters as the other date-filtered records.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60M(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R60M");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Record 60A wrapper.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60A(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R60A");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Record 60D wrapper.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60D(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R60D");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Record 60I wrapper.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60I(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R60I");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Record 60R wrapper. getDadosGerais has a 60R branch for these rows.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60R(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R60R");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Shared body of the period-record queries. It looks up the template named by templateBusca,
	 * binds the store and, for every template except R10 and R11, the component and the date
	 * range. It then returns the open rows wrapped in an IteratorConsultaRelacional together with
	 * this object.
	 */
	private IteratorConsultaRelacional buscaMovimentoPeriodo(final String loja, final String componente,
			final Data dataInicio, final Data dataFim, final String templateBusca) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		// Kept for the SQLException handler. It is null if getTemplate fails.
		String template = null;
		ResultSet rs = null;

		try {
			final Connection con =
					this.getAcopladorAPIRel().getMyConnection(6,
							this.getIdfBancoFisico(), this.getIdfBancoLogico());

			template = this.getTemplate(templateBusca);
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			// The store is always parameter 1, whatever the template.
			psBusca.setString(1, loja);
			// Os registros R10 e R11 sao filtrados apenas pela loja
			if (!"BUSCA_MOVIMENTO_PERIODO_R10".equals(templateBusca)
					&& !"BUSCA_MOVIMENTO_PERIODO_R11".equals(templateBusca)) {
				// For R10 and R11 the componente and date arguments are not bound, which is why
				// their public wrappers pass null for them.
				psBusca.setString(2, componente);
				// The dates go through toSqlDate, not the zero-hour conversion used by the
				// procedure calls.
				psBusca.setDate(3, ConversorTiposBanco.toSqlDate(dataInicio));
				psBusca.setDate(4, ConversorTiposBanco.toSqlDate(dataFim));
			}
			// Same batch-size hint as the ECF queries.
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();
		} catch (final SQLException e) {
			// Mapped using the resolved template text, not the key name passed in.
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (final ExcecaoErroCAD e) {
			throw e;
		} catch (final ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		IteratorConsultaRelacional iterator = null;
		try {
			// Ownership of rs and psBusca passes to the iterator. The wrappers return it without
			// closing anything.
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Record 75 wrapper over buscaMovimentoPeriodo.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R75(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R75");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Rotinas para execução de procedure
	 **/
	public void executaProcedureGeraNotaLegalDF(
			final Connection conexao,
			String loja,
			final String pdv,
			final Data dataInicio,
			final Data dataFinal)
			throws ExcecaoLocal {
		// Runs the Nota Legal DF procedure on the caller's connection and leaves that connection
		// open. Only the CallableStatement is closed, in finally.
		CallableStatement stmtProc = null;

		try {
			// Busca Procedure
			final String procedure = this.getTemplate("TEMPLATE_SP_GERA_VENDAS_NOTA_LEGAL_DF");

			// Executa Procedure
			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();
			// The store code is completed to four characters with '0' by StringUtil.completaString
			// before binding.
			loja = StringUtil.completaString(loja, 4, '0', true);
			stmtProc.setString(1, loja);
			// pdv must be numeric text. '5' binds 5, while 'A1' raises NumberFormatException,
			// which is rethrown as ExcecaoLocal with the code SDIEXP05.
			stmtProc.setInt(2, Integer.parseInt(pdv));
			// Both dates are converted with toSqlDateHoraZero, the conversion used by the
			// procedure calls in this class.
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));

			stmtProc.execute();
		} catch (final SQLException e) {
			// SQL failures carry the code SDIEXP04 and all others SDIEXP05. The
			// NumberFormatException branch and the generic branch produce the same code.
			throw new ExcecaoLocal("SDIEXP04", e);
		} catch (final NumberFormatException e) {
			throw new ExcecaoLocal("SDIEXP05", e);
		} catch (final Exception e) {
			throw new ExcecaoLocal("SDIEXP05", e);
		} finally {
			// The statement is closed in finally whatever happened. A failure to close is only
			// logged, so it cannot replace the exception already in flight.
			if (stmtProc != null) {
				try {
					stmtProc.close();
				} catch (final SQLException e) {
					CSIDebug.println(e);
				}
				stmtProc = null;
			}
		}
	}

	/**
	 * Runs the Ato Cotepe 02 procedure to generate the sales data, then reads the generated lines
	 * for the store and component into a VetorString, one string per row taken from column 1.
	 */
	@Override
	public VetorString buscaDadosMovimentoPeriodoAtoCotepe02(
			String loja,
			final String componente,
			final Data dataInicio,
			final Data dataFim)
			throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		// Rows are appended in query order.
		final VetorString resultado = new VetorString();

		try {
			// The same connection serves the procedure and the query, so the query reads what the
			// procedure has just produced on it.
			final Connection con =
					this.getAcopladorAPIRel().getMyConnection(6,
							this.getIdfBancoFisico(), this.getIdfBancoLogico());
			// Confirmar necessidade de chamada da procedime
			this.executaProcedureGeraVendaPeriodoAtoCotepe02(con, loja, componente, dataInicio, dataFim);

			// The procedure receives the raw loja and pads it itself, while the query needs the
			// padded four-character code, so loja is padded here after the call.
			loja = StringUtil.completaString(loja, 4, '0', true);
			template = this.getTemplate("TEMPLATE_BUSCA_MOVIMENTO_PERIODO_ATO_COTEPE02");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, loja);
			// componente is bound as text here, while the procedure above parsed it as an int. A
			// non-numeric value therefore fails earlier, as an ExcecaoLocal that the catch below
			// wraps in ExcecaoErroCAD.
			psBusca.setString(2, componente);
			/** aplicando parâmetro ao statment **/
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();
			while (rs.next()) {
				// Only the first column of each row is kept, as the line text.
				resultado.incluiElemento(rs.getString(1));
			}

		} catch (final SQLException e) {
			// If the handler returns, the partly filled VetorString is returned.
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (final ExcecaoErroCAD e) {
			throw e;
		} catch (final ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		return resultado;
	}

	public void executaProcedureGeraVendaPeriodoAtoCotepe02(
			final Connection conexao,
			String loja,
			final String pdv,
			final Data dataInicio,
			final Data dataFinal)
			throws ExcecaoLocal {
		// Same padding, binding and error codes as executaProcedureGeraNotaLegalDF, with the Ato
		// Cotepe 02 procedure template.
		CallableStatement stmtProc = null;

		try {
			// Busca Procedure
			final String procedure = this.getTemplate("TEMPLATE_SP_GERA_VENDAS_PERIODO_ATO_COTEPE02");

			// Executa Procedure
			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();
			// Padded here as well, so a caller that already padded the store code gets the same
			// four characters back.
			loja = StringUtil.completaString(loja, 4, '0', true);
			stmtProc.setString(1, loja);
			// The pdv argument must parse as an int. When it is called from
			// buscaDadosMovimentoPeriodoAtoCotepe02, this argument is the component code.
			stmtProc.setInt(2, Integer.parseInt(pdv));
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));

			stmtProc.execute();
		} catch (final SQLException e) {
			throw new ExcecaoLocal("SDIEXP04", e);
		} catch (final NumberFormatException e) {
			throw new ExcecaoLocal("SDIEXP05", e);
		} catch (final Exception e) {
			throw new ExcecaoLocal("SDIEXP05", e);
		} finally {
			if (stmtProc != null) {
				try {
					stmtProc.close();
				} catch (final SQLException e) {
					CSIDebug.println(e);
				}
				stmtProc = null;
			}
		}
	}

	/**
	 * Record 10 is filtered by store only. The null component and dates are passed because
	 * buscaMovimentoPeriodo does not bind them for this template.
	 */
	@Override
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R10(final String loja) throws ExcecaoErroCAD {
		// TODO Adequar nullpointer / resources open - Caso crie um metodo ou uma
		// condição para verificar se foi armazendo uma iterator antes pode resolver o
		// problema
		// TODO Verificar se o iterator é encerrado corretamente, criar um finally para
		// fechamento do iterator
		IteratorConsultaRelacional iterator = null;
		try {
			// Errors are printed and the method returns null.
			iterator = buscaMovimentoPeriodo(loja, null, null, null, "BUSCA_MOVIMENTO_PERIODO_R10");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Record 11 is also filtered by store only, through the same skip in buscaMovimentoPeriodo.
	 */
	@Override
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R11(final String loja) throws ExcecaoErroCAD {
		// TODO Adequar nullpointer / resources open - Caso crie um metodo ou uma
		// condição para verificar se foi armazendo uma iterator antes pode resolver o
		// problema
		// TODO Verificar se o iterator é encerrado corretamente, criar um finally para
		// fechamento do iterator
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, null, null, null, "BUSCA_MOVIMENTO_PERIODO_R11");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Returns an iterator over the rows of the SELECT_MENU_FISC_TROCO_CARTAO template for one
	 * store and component in a date range. The rows are open and owned by the iterator.
	 */
	@Override
	public IteratorConsultaRelacional buscaDadosTrocoCartao(
			final String loja,
			final String componente,
			final Data dataInicio,
			final Data dataFim)
			throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			final Connection con =
					this.getAcopladorAPIRel().getMyConnection(6,
							this.getIdfBancoFisico(), this.getIdfBancoLogico());

			/** buscando outro template **/
			template = this.getTemplate("SELECT_MENU_FISC_TROCO_CARTAO");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, loja);
			psBusca.setString(2, componente);
			// Unlike the other iterator queries, these dates are bound with toSqlDateHoraZero
			// instead of toSqlDate.
			psBusca.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			psBusca.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
			/** aplicando parâmetro ao statment **/
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();
		} catch (final SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (final ExcecaoErroCAD e) {
			throw e;
		} catch (final ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		IteratorConsultaRelacional iterator = null;
		try {
			// getDadosGerais has an H2 branch for rows whose tipo_registro is H2.
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Reads the H2 rows for a store and date range into a list with one HashMap per row, keyed by
	 * fixed column names, and closes its resources before returning.
	 */
	@Override
	public List buscaDadosMovimentoECF_H2(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		final List resultado = new ArrayList();
		final RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		final boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// Becomes true only when at least one row is read, so an empty result reaches
		// procAutoBeginBusca with the same flag as a failure.
		boolean consOK = false;

		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			// Uses the auto-begin connection, not getMyConnection, which ties this query to the
			// procAutoBeginBusca call in finally.
			final Connection con = stmtAutoBegin.getConnection();

			/** buscando outro template **/
			template = this.getTemplate("BUSCA_MOVIMENTO_ECF_H2");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			// Only the store and the two dates are bound, at positions 1 to 3.
			psBusca.setString(1, loja);
			psBusca
					.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			psBusca.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
			/** aplicando parâmetro ao statment **/
			psBusca.setFetchSize(1000);

			rs = psBusca.executeQuery();
			while (rs.next()) {
				// A fresh map per row, so the list entries are independent of each other.
				final Map map = new HashMap();

				map.put("TIPO_REGISTRO", rs.getString("TIPO_REGISTRO"));
				map.put("CNPJ", rs.getString("CNPJ"));
				map.put("NUMEROFABRICACAO", rs.getString("NUMEROFABRICACAO"));
				map.put("MEMORIA_FISCAL_ADICIONAL", rs.getString("MEMORIA_FISCAL_ADICIONAL"));
				map.put("TIPO_ECF", rs.getString("TIPO_ECF"));
				map.put("MARCA_ECF", rs.getString("MARCA_ECF"));
				map.put("ID_MODELO_ECF", rs.getString("ID_MODELO_ECF"));
				// COO and CCF are boxed as Long, and SQL NULL becomes 0.
				map.put("COO", new Long(rs.getLong("COO")));
				map.put("CCF", new Long(rs.getLong("CCF")));
				map.put("VALOR_TROCO", rs.getBigDecimal("VALOR_TROCO"));
				map.put("DATA_TROCO", rs.getString("DATA_TROCO"));
				// The CPF key takes the CODIGO_CLIENTE column, and DATA_TRANSACAO repeats
				// DATA_TROCO, both as strings.
				map.put("CPF", rs.getString("CODIGO_CLIENTE"));
				map.put("TITULO", rs.getString("TITULO"));
				map.put("NUMERO_LOJA", rs.getString("NUMERO_LOJA"));
				map.put("COD_COMPONENTE", rs.getString("COD_COMPONENTE"));
				map.put("DATA_TRANSACAO", rs.getString("DATA_TROCO"));
				map.put("CODIGO_EMPRESA", rs.getString("CODIGO_EMPRESA"));

				resultado.add(map);
				consOK = true;
			}

		} catch (final SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			// If the handler returns, whatever maps were built so far are returned.
			return resultado;
		} catch (final ExcecaoErroCAD e) {
			throw e;
		} catch (final Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}

		return resultado;
	}

	/**
	 * Runs the SP_PREPARA_DADOS_FECHAMENTO_Z procedure for a store and date range. It returns true
	 * when the procedure completes, and every failure is rethrown as ExcecaoProcessamentoConsulta,
	 * so the caller never receives false.
	 */
	@Override
	public boolean preparaDadosFechamentoPAFE(final String loja, final String componente,
			final Data dataInicio, final Data dataFinal)
			throws ExcecaoErroCAD, ExcecaoProcessamentoConsulta {
		final RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		final boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// Set only after execute succeeds, and passed to procAutoBeginBusca in finally.
		boolean consOK = false;
		CallableStatement stmtProc = null;

		try {
			// Busca Procedure
			final String procedure = this.getTemplate("SP_PREPARA_DADOS_FECHAMENTO_Z");

			// Executa Procedure
			final Connection conexao = stmtAutoBegin.getConnection();

			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();
			// Unlike the other procedures in this class, the dates come first and the store comes
			// third.
			stmtProc.setDate(1, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));
			stmtProc.setString(3, loja);

			// Caso o componente seja nulo preenche parametro de componente com nulo
			if (componente != null) {
				// Both branches pass componente through, so a null component reaches setString as
				// null.
				stmtProc.setString(4, componente);
			} else {
				stmtProc.setString(4, null);
			}

			stmtProc.execute();
			consOK = true;
		} catch (final SQLException e) {
			// SQL errors carry the code SDIEXP04, and any other failure SDIEXP05.
			throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
		} catch (final NumberFormatException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		} catch (final Exception e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		} finally {
			// The statement is closed and the auto-begin processing runs with consOK, which is
			// true only after execute succeeded.
			this.closeStatement(stmtProc);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		return consOK;
	}

	/**
	 * Reads the text lines stored for a processing number from the SPED template, one LINHA_TXT
	 * per row, in query order.
	 */
	public Collection buscaDadosMovimentoPeriodoSped(BigDecimal numeroProcesso) throws ExcecaoErroCAD
	{
		Connection conn = null;
	    PreparedStatement psBusca = null;
	    String template = null;
	    ResultSet rs = null;
	    
	    // The lines are collected in memory instead of being returned through an iterator.
	    ArrayList retorno = new ArrayList();
	    
	    try
	    {
	    	//obtem a conexao de banco do APIRel
	    	conn = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
            template =  getTemplate("TEMPLATE_BUSCA_VENDAS_PERIODO_SPED");
            psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
            
            // The processing number is the only parameter.
            psBusca.setBigDecimal(1,numeroProcesso);
            
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();
            
            while (rs.next())
            {
                // Each row contributes one text line.
                retorno.add(rs.getString("LINHA_TXT"));
            }
	    }
	    catch(SQLException se)
	    {
	    	// If the handler returns, the lines read so far are returned.
	    	getTratadorErrosSql().levantaExcecaoMapeada(template,se);
	    }
	    catch(ExcecaoErroCAD e)
	    {
	    	throw e;
	    }
	    catch (ExcecaoLocal e)
	    {
			throw new ExcecaoErroCAD(e);
		}
	    catch(Exception e)
	    {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
	    
		return retorno;
	}

	/**
	 * Same as buscaDadosMovimentoPeriodoSped, but reads the SINTEGRA template.
	 */
	public Collection buscaDadosMovimentoPeriodoSintegra(BigDecimal numeroProcesso) throws ExcecaoErroCAD
	{
		Connection conn = null;
	    PreparedStatement psBusca = null;
	    String template = null;
	    ResultSet rs = null;
	    ArrayList retorno = new ArrayList();
	    
	    try
	    {
	    	//obtem a conexao de banco do APIRel
	    	conn = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
            // The only difference from the SPED method is the template name.
            template =  getTemplate("TEMPLATE_BUSCA_VENDAS_PERIODO_SINTEGRA");
            psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
            
            psBusca.setBigDecimal(1,numeroProcesso);
            
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();
            
            while (rs.next())
            {
                retorno.add(rs.getString("LINHA_TXT"));
            }
	    }
	    catch(SQLException se)
	    {
	    	// Same fall-through behaviour as the SPED query.
	    	getTratadorErrosSql().levantaExcecaoMapeada(template,se);
	    }
	    catch(ExcecaoErroCAD e)
	    {
	    	throw e;
	    }
	    catch (ExcecaoLocal e)
	    {
			throw new ExcecaoErroCAD(e);
		}
	    catch(Exception e)
	    {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
		return retorno;
	}

	/**
	 * Runs the TEMPLATE_GERA_INFORMACOES_SPED_SINTEGRA template as a query and returns the VALOR
	 * column of the first row for the store on the given date, or null when there is no row.
	 */
	public BigDecimal geraInformacoesSpedSintegra(String loja, Data data) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
        
        Connection conn = null;
        BigDecimal retorno = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        
        try{
            getStatementAutoBegin();
            conn = stmtAutoBegin.getConnection();
            //Busca o valor da loja na data informada
            psBusca = 
            	conn.prepareStatement(GerenciadorTemplateStatement.getTemplate("TEMPLATE_GERA_INFORMACOES_SPED_SINTEGRA"));
            // A single date is bound, converted with toSqlDate.
            Date dateConvertido = ConversorTiposBanco.toSqlDate(data);
            psBusca.setString(1, loja);
            psBusca.setDate(2, dateConvertido);
            resBusca = psBusca.executeQuery();
            // Only the first row counts.
            if(resBusca.next()){
            	retorno = resBusca.getBigDecimal("VALOR");
            }else{
            	retorno = null;
            }
            
            
        }catch (SQLException e){
            consOK = false;
            // If the handler returns, the method returns null after the finally block runs.
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
        }catch (Exception e){
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));            
        }finally{
            closeResultSet(resBusca);
            closeStatement(psBusca);
            procAutoBeginBusca(autoBegin,consOK);
        }
        
        return retorno;
    }

	/**
	 * Optionally runs SP_GERA_TMP_ECF to fill the ECF work tables, then queries them for one of
	 * the records R01 to R07. It returns the open rows as an iterator, using the component-level
	 * or the store-level template.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoECF(String loja, String componenteOrigem, Data dataInicio, Data dataFim, boolean isFechamentoZ, int tipoRegistro, boolean executaProcedure) throws ExcecaoErroCAD {
		Connection conn = null;
	    PreparedStatement psBusca = null;
	    String template = null;
	    ResultSet rs = null;
	    
	    try
	    {
	    	//obtem a conexao de banco do APIRel
	    	conn = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
	    		    	
	    	//execucao da procedure
	    	if (executaProcedure) {
	    		// The procedure runs on the same connection as the query that follows, so the
	    		// query reads what it has just written. With executaProcedure false, the query
	    		// reads the work tables as they already are.
	    		executaProcedureGeraMovimentoECF(conn, loja, componenteOrigem, dataInicio, dataFim);
	    	}	    	
	    		            
	    	//Busca o resultado gravado na tabela temporaria
	    	//tipoRegistro de 1 a 7 corresponde aos registros R01 a R07
	    	String constanteTemplate = null;
	    	// isFechamentoZ picks the _COMPONENTE templates and otherwise the _LOJA ones.
	    	// tipoRegistro 1 to 7 maps to R01 to R07, so 5 with isFechamentoZ true gives
	    	// BUSCA_TMP_ECF_R05_COMPONENTE, and any other number leaves constanteTemplate null for
	    	// getTemplate.
	    	if (isFechamentoZ){
	    		if (tipoRegistro==1) {
	    			constanteTemplate = "BUSCA_TMP_ECF_R01_COMPONENTE";
	    		}
	    		else if (tipoRegistro==2){
	    			constanteTemplate = "BUSCA_TMP_ECF_R02_COMPONENTE";
	    		}
	    		else if (tipoRegistro==3){
	    			constanteTemplate = "BUSCA_TMP_ECF_R03_COMPONENTE";
	    		}
	    		else if (tipoRegistro==4){
	    			constanteTemplate = "BUSCA_TMP_ECF_R04_COMPONENTE";
	    		}
	    		else if (tipoRegistro==5){
	    			constanteTemplate = "BUSCA_TMP_ECF_R05_COMPONENTE";
	    		}
	    		else if (tipoRegistro==6){
	    			constanteTemplate = "BUSCA_TMP_ECF_R06_COMPONENTE";
	    		}
	    		else if (tipoRegistro==7){
	    			constanteTemplate = "BUSCA_TMP_ECF_R07_COMPONENTE";
	    		}
            
	    		template =  getTemplate(constanteTemplate); 
	    		psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
	    		// componenteOrigem fills placeholders 1 and 3 with the store in between, so the
	    		// component template must list its parameters in that order.
	    		psBusca.setString(1,componenteOrigem);
	    		psBusca.setString(2,loja);
	    		psBusca.setString(3,componenteOrigem);
	    	}
	    	else {
	    		if (tipoRegistro==1) {
	    			constanteTemplate = "BUSCA_TMP_ECF_R01_LOJA";
	    		}
	    		else if (tipoRegistro==2){
	    			constanteTemplate = "BUSCA_TMP_ECF_R02_LOJA";
	    		}
	    		else if (tipoRegistro==3){
	    			constanteTemplate = "BUSCA_TMP_ECF_R03_LOJA";
	    		}
	    		else if (tipoRegistro==4){
	    			constanteTemplate = "BUSCA_TMP_ECF_R04_LOJA";
	    		}
	    		else if (tipoRegistro==5){
	    			constanteTemplate = "BUSCA_TMP_ECF_R05_LOJA";
	    		}
	    		else if (tipoRegistro==6){
	    			constanteTemplate = "BUSCA_TMP_ECF_R06_LOJA";
	    		}
	    		else if (tipoRegistro==7){
	    			constanteTemplate = "BUSCA_TMP_ECF_R07_LOJA";
	    		}
	    		
	    		template =  getTemplate(constanteTemplate);
	    		psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
	    		// The store-level variant binds componenteOrigem and then loja only.
	    		psBusca.setString(1,componenteOrigem);
	    		psBusca.setString(2,loja);
	    	}
            
            psBusca.setFetchSize(1000);
            // Executed with the batch-size hint set just above.
            rs = psBusca.executeQuery();
                        
	    }/*fim try*/
	    catch(SQLException se)
	    {
	    	// ExcecaoProcessamentoConsulta from the procedure call is handled by one of the catch
	    	// blocks here, according to its type.
	    	getTratadorErrosSql().levantaExcecaoMapeada(template,se);
	    }
	    catch(ExcecaoErroCAD e)
	    {
	    	throw e;
	    }
	    catch (ExcecaoLocal e)
	    {
			throw new ExcecaoErroCAD(e);
		}
	    catch(Exception e)
	    {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
	    
	    IteratorConsultaRelacional iterator = null;
	    try {
			// Handed to the iterator still open, together with this object.
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			CSIDebug.println(e);
		}	    	    
		return iterator;
	}//fim buscaDadosMovimentoECF

	/**
	 * Executar procedure que gera dados do ECF
	 * @param conexao
	 * @param loja
	 * @param componenteOrigem
	 * @param dataInicio
	 * @param dataFinal
	 * @throws ExcecaoProcessamentoConsulta
	 */
	private void executaProcedureGeraMovimentoECF(Connection conexao, String loja, String componenteOrigem, Data dataInicio, Data dataFinal) throws ExcecaoProcessamentoConsulta {
		// Runs SP_GERA_TMP_ECF on the caller's connection and does not close that connection.
		CallableStatement stmtProc = null;
		try {
			String procedure = getTemplate("SP_GERA_TMP_ECF");
			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();
			// Binds store, component and the two dates in that order. The dates use
			// toSqlDateHoraZero.
			stmtProc.setString(1, loja);
			stmtProc.setString(2, componenteOrigem);
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));			
			stmtProc.execute();
			// The statement is closed on success here and again in finally. A second close on a
			// closed JDBC statement has no effect.
			stmtProc.close();
		} 
		catch (SQLException e) {
			// Failures become ExcecaoProcessamentoConsulta, with SDIEXP04 for SQL errors and
			// SDIEXP05 otherwise.
			throw new ExcecaoProcessamentoConsulta("SDIEXP04",e);
        } catch (NumberFormatException e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        } catch (Exception e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        }
        finally {
            if (stmtProc != null) {
                try { stmtProc.close(); } catch (SQLException e) {CSIDebug.println(e);}
                stmtProc = null;
            }
        }
	}

	/**
	 * Retorna a Collection de Meios de Pagamento ECF para geração do registro A2 do arquivo periodico.
	 */
	public Collection buscaDadosA2(String loja, String componente, Data dataInicio, Data dataFim, boolean executaProcedure) throws ExcecaoErroCAD {
		// Optionally runs SP_GERA_TMP_ECF_A2, then reads the A2 work table for the store and date
		// range into MenuFiscMeiosPagto objects, closing its resources before returning.
		Connection conn = null;
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		Collection colecaoDados = new ArrayList();
		
		// The auto-begin flag is taken from the wrapper, although the connection below comes from
		// getMyConnection.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// Becomes true only after the whole loop finishes.
		boolean consOK = false;
		
	    try
	    {
	    	//obtem a conexao de banco do APIRel
	    	conn = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
	    		    	
	    	//execucao da procedure
	    	if (executaProcedure) {
	    		// With executaProcedure false, the work table is read as it already is.
	    		executaProcedureGeraA2(conn, loja, componente, dataInicio, dataFim);
	    	}	    	
	    		            
	    	//Busca o resultado gravado na tabela temporaria
	    	String constanteTemplate = null;
	    	constanteTemplate = "BUSCA_TMP_ECF_A2";
    		template =  getTemplate(constanteTemplate);
    		psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
    		// Binds the store and the two dates, converted with toSqlDate. The component is used
    		// only by the procedure.
    		psBusca.setString(1, loja);
    		psBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataInicio));
    		psBusca.setDate(3, ConversorTiposBanco.toSqlDate(dataFim));
            
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();
            
            while (rs.next())
            {
            	MenuFiscMeiosPagto temp = new MenuFiscMeiosPagto();
            	// The company code is fixed at 00001, and both the store field and the component
            	// field receive loja.
            	temp.setCodigoEmpresa("00001");
            	temp.setNumeroLoja(loja);
            	temp.setCodigoComponente(loja);
            	temp.setTipoDocumento(rs.getString("TIPO_DOCUMENTO"));
            	temp.setDescricaoForma(rs.getString("COD_FORMA_REC_IMPR"));
            	// Unlike buscaDadosMeiosPagto, the accumulation date is read as a SQL date, not
            	// parsed from text.
            	temp.setDataAcumulacao(ConversorTiposBanco.transformaData(rs.getDate("DATA_ACUMULACAO")));
            	temp.setValorAcumulado(rs.getBigDecimal("VALOR_ACUMULADO"));
            	colecaoDados.add(temp);
            }
            consOK = true;
	    }/*fim try*/
	    catch(SQLException se)
	    {
	    	// If the handler returns, the objects collected so far are returned and consOK stays
	    	// false.
	    	getTratadorErrosSql().levantaExcecaoMapeada(template,se);
	    }
	    catch(ExcecaoErroCAD e)
	    {
	    	throw e;
	    }
	    catch (ExcecaoLocal e)
	    {
			throw new ExcecaoErroCAD(e);
		}
	    catch(Exception e)
	    {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
	    finally
        {
	    	// Closes the result set, then the statement, and passes the success flag to
	    	// procAutoBeginBusca.
	    	closeResultSet(rs);
	        closeStatement(psBusca);
	        procAutoBeginBusca(autoBegin,consOK);
        }
	    
		return colecaoDados;
	}

	/**
	 * Executar procedure para gerar dados da Tabela do A2.
	 * @param conexao
	 * @param loja
	 * @param componente
	 * @param dataInicio
	 * @param dataFinal
	 * @throws ExcecaoProcessamentoConsulta
	 */
	private void executaProcedureGeraA2(Connection conexao, String loja, String componente, Data dataInicio, Data dataFinal) throws ExcecaoProcessamentoConsulta {
		// Same structure as executaProcedureGeraMovimentoECF, calling SP_GERA_TMP_ECF_A2.
		CallableStatement stmtProc = null;
		try {
			String procedure = getTemplate("SP_GERA_TMP_ECF_A2");
			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();
			stmtProc.setString(1,loja);
			stmtProc.setString(2,componente);
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));			
			stmtProc.execute();
			// Closed early on success. The finally block repeats the close, which has no further
			// effect.
			stmtProc.close();
		} 
		catch (SQLException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP04",e);
        } catch (NumberFormatException e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        } catch (Exception e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        }
        finally {
            if (stmtProc != null) {
                try { stmtProc.close(); } catch (SQLException e) {CSIDebug.println(e);}
                stmtProc = null;
            }
        }
	}

	/**
	 * Retorna a Collection de Maps com os dados ECF para geração do registro H2 do arquivo periodico.
	 */
	public Collection buscaDadosH2(String loja, String componente, Data dataInicio, Data dataFim, boolean executaProcedure) throws ExcecaoErroCAD {
		// Optionally runs SP_GERA_TMP_ECF_H2 and reads the H2 work table into maps with the same
		// keys as buscaDadosMovimentoECF_H2. The source columns differ: NUMERO_FABRICACAO,
		// NUMERO_CUPOM, NUMERO_CCF and CPF, with DATA_TROCO and DATA_TRANSACAO read as SQL dates
		// instead of strings.
		Connection conn = null;
	    PreparedStatement psBusca = null;
	    String template = null;
	    ResultSet rs = null;
	    Collection colecaoDados = new ArrayList();		
		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// Stays false when no row is read, even if nothing failed.
		boolean consOK = false;
		
	    try {
	    	//obtem a conexao de banco do APIRel
	    	conn = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
	    		    	
	    	//execucao da procedure
	    	if (executaProcedure) {
	    		// The procedure fills the work table on the same connection before the query runs.
	    		executaProcedureGeraH2(conn, loja, componente, dataInicio, dataFim);
	    	}	    	
	    		            
	    	//Busca o resultado gravado na tabela temporaria
	    	String constanteTemplate = null;
	    	constanteTemplate = "BUSCA_TMP_ECF_H2";
    		template =  getTemplate(constanteTemplate);
    		psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
    		// Store plus a date range converted with toSqlDate. The component reaches only the
    		// procedure.
    		psBusca.setString(1, loja);
    		psBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataInicio));
    		psBusca.setDate(3, ConversorTiposBanco.toSqlDate(dataFim));
            
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();
            Map map;
            
            while (rs.next())/*monta Map e adiciona na Colecao*/
            {
            	map = new HashMap();
            	map.put("TIPO_REGISTRO", rs.getString("TIPO_REGISTRO"));
            	map.put("CNPJ", rs.getString("CNPJ"));
            	map.put("NUMEROFABRICACAO", rs.getString("NUMERO_FABRICACAO"));
            	map.put("MEMORIA_FISCAL_ADICIONAL", rs.getString("MEMORIA_FISCAL_ADICIONAL"));
            	map.put("TIPO_ECF", rs.getString("TIPO_ECF"));
            	map.put("MARCA_ECF", rs.getString("MARCA_ECF"));
            	map.put("ID_MODELO_ECF", rs.getString("ID_MODELO_ECF"));
            	// NUMERO_CUPOM and NUMERO_CCF are boxed as Long under the keys COO and CCF.
            	map.put("COO", new Long(rs.getLong("NUMERO_CUPOM")));
            	map.put("CCF", new Long(rs.getLong("NUMERO_CCF")));
            	map.put("VALOR_TROCO", rs.getBigDecimal("VALOR_TROCO"));
            	// These date values are java.sql.Date objects, not strings as in
            	// buscaDadosMovimentoECF_H2.
            	map.put("DATA_TROCO", rs.getDate("DATA_TROCO"));
            	map.put("CPF", rs.getString("CPF"));
            	map.put("TITULO", rs.getString("TITULO"));
            	map.put("NUMERO_LOJA", rs.getString("NUMERO_LOJA"));
            	map.put("COD_COMPONENTE", rs.getString("COD_COMPONENTE"));
            	map.put("DATA_TRANSACAO", rs.getDate("DATA_TRANSACAO"));
            	map.put("CODIGO_EMPRESA", rs.getString("CODIGO_EMPRESA"));
            	
            	colecaoDados.add(map);
            	// Set on every row, so it reports success only if at least one row was read.
            	consOK = true;
            }
	    }
	    catch(SQLException e) {
	    	// A handler that returns leaves the partial collection as the result.
	    	getTratadorErrosSql().levantaExcecaoMapeada(template,e);
	    }
	    catch(ExcecaoErroCAD e) {
	    	throw e;
	    }
	    catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	    catch(Exception e) {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
	    finally {
	    	closeResultSet(rs);
	        closeStatement(psBusca);
	        procAutoBeginBusca(autoBegin,consOK);
        }	    
		return colecaoDados;
	}

	  /**
	   * Executar procedure para gerar dados da Tabela do H2.
	   * @param conexao
	   * @param loja
	   * @param componente
	   * @param dataInicio
	   * @param dataFinal
	   * @throws ExcecaoProcessamentoConsulta
	 */
	private void executaProcedureGeraH2(Connection conexao, String loja, String componente, Data dataInicio, Data dataFinal) throws ExcecaoProcessamentoConsulta {
		// Same structure as the other work-table procedures, calling SP_GERA_TMP_ECF_H2.
		CallableStatement stmtProc = null;
		try {
			// The template key names the procedure call text used by prepareCall.
			String procedure = getTemplate("SP_GERA_TMP_ECF_H2");
			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();
			stmtProc.setString(1,loja);
			stmtProc.setString(2,componente);
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));			
			stmtProc.execute();
			stmtProc.close();
		} 
		catch (SQLException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP04",e);
        } catch (NumberFormatException e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        } catch (Exception e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        }
        finally {
            if (stmtProc != null) {
                try { stmtProc.close(); } catch (SQLException e) {CSIDebug.println(e);}
                stmtProc = null;
            }
        }
	}//fim executaProcedureGeraH2

	/**
	 * Builds one ProdutoXmlPAFEstoque per stock row for the store up to dataFinal. It formats
	 * quantities, values and rates as text through ParametrosInternacionalizacao masks, and
	 * derives the totals and the labels in Java.
	 */
	public Collection buscaDadosP2XML(String loja, Data dataFinal) throws ExcecaoErroCAD {

		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		Collection colecaoDados = new ArrayList();
		final RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		final boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		// Per-row working values, declared outside the loop and overwritten on each iteration.
		int percentual = 0;
		int quantidade = 0;
		String descricao = "";
		CSIBigDecimal valorUnitario = null;
		CSIBigDecimal valorTotalProduto = null;
		CSIBigDecimal valorTotalIcms = null;

		try {
			// The connection comes from getMyConnection, while procAutoBeginBusca in finally uses
			// the auto-begin flag captured above.
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());

			String constanteTemplate = null;

			constanteTemplate = "BUSCA_TMP_VW_POSICAO_P02_XML";;

			ProdutoXmlPAFEstoque temp;
			// One formatter instance is reused for every row.
			ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();

			template = getTemplate(constanteTemplate);

			psBusca = con.prepareStatement(template, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, loja);
			String ano = String.valueOf(dataFinal.getAno());
			String mes = StringUtil.completeNumberZERO(dataFinal.getMes(), 2);
			String dia = StringUtil.completeNumberZERO(dataFinal.getDia(), 2);
			// The date is bound as an int of the form yyyymmdd. completeNumberZERO pads month and
			// day to two digits, so month 5 and day 7 become 05 and 07 after the four-digit year.
			psBusca.setInt(2, Integer.valueOf(ano + mes + dia + ""));
			rs = psBusca.executeQuery();

			while (rs.next()) {

				temp = new ProdutoXmlPAFEstoque();

				// The full description, including any '#' separators, is stored as is.
				descricao = rs.getString("DESCRICAO_COMPLETA");
				temp.setDescricao(descricao);

				// The description is split on '#'. Two tokens set the NCM from the first, and
				// three tokens set the CEST from the first and the NCM from the second, so 'A#B#C'
				// gives CEST A and NCM B. Any other count sets neither.
				StringTokenizer stringTokenizer = new StringTokenizer(descricao, "#");

				if (stringTokenizer.countTokens() == 2) {
					temp.setCodigoNCM((String) stringTokenizer.nextElement());
				} else if (stringTokenizer.countTokens() == 3) {
					temp.setCodigoCEST((String) stringTokenizer.nextElement());
					temp.setCodigoNCM((String) stringTokenizer.nextElement());
				}

				// COD_PROD becomes the item's own product code.
				temp.setCodigoProprio(rs.getString("COD_PROD"));

				// QUANT_ESTOQUE is read as an int before it is formatted.
				quantidade = rs.getInt("QUANT_ESTOQUE");

				// The quantity and the total acquired quantity get the same value, turned into a
				// CSIBigDecimal with scale 2 and formatted with the mask ZZZZZZZZ9,999.
				temp.setQuantidade(inter.numeroToString(new CSIBigDecimal(quantidade + "", 2), "ZZZZZZZZ9,999"));

				temp.setQuantidadeTotalAquisicao(inter.numeroToString(new CSIBigDecimal(quantidade + "", 2), "ZZZZZZZZ9,999"));

				temp.setUnidade(rs.getString("CODIGO_TIPO_EMBALAGEM"));

				// The unit value is parsed with scale 2. The product total is the unit value times
				// the quantity, so 2.50 times 4 gives 10.00.
				valorUnitario = new CSIBigDecimal(rs.getString("VALOR_UNITARIO"), 2);

				valorTotalProduto = valorUnitario.multiply(new CSIBigDecimal(quantidade + ""));

				temp.setValorUnitario(inter.numeroToString(valorUnitario, "ZZZZZZZZ9,999"));
				// The same product total fills both the acquisition value and the ICMS-ST base,
				// formatted with two decimals.
				temp.setValorTotalAquisicao(inter.numeroToString(valorTotalProduto, "ZZZZZZZZ9,99"));
				temp.setValorBaseCalculoICMSST(inter.numeroToString(valorTotalProduto, "ZZZZZZZZ9,99"));

				// PERCENTUAL is read as an int and also formatted as the rate text.
				percentual = rs.getInt("PERCENTUAL");

				temp.setAliquota(inter.numeroToString(new CSIBigDecimal(percentual + "", 2), "ZZZZZZZZ9,99"));

				// A rate above zero labels the item 'Tributado pelo ICMS'. Zero or negative gives
				// 'Substituicao tributaria'.
				if (percentual > 0) {
					temp.setSituacaoTributaria("Tributado pelo ICMS");
				} else {
					temp.setSituacaoTributaria("Substituicao tributaria");
				}

				// The ICMS total is the product total times percentual, divided by CEM with scale
				// 2, so a total of 10.00 at rate 18 gives 180.00 before the division.
				valorTotalIcms = valorTotalProduto.multiply(new CSIBigDecimal(percentual + ""));
				valorTotalIcms = valorTotalIcms.divide(CSIBigDecimal.CEM, 2, 4);

				temp.setValorTotalICMSST(inter.numeroToString(valorTotalIcms, "ZZZZZZZZ9,99"));
				// The rounding flag and the IPPT value are the same for every item.
				temp.setIsArredondado("true");
				temp.setIppt("Terceiros");

				// Zero stock counts as Positivo. Only negative quantities are Negativo.
				if (quantidade >= 0) {
					temp.setSituacaoEstoque("Positivo");
				} else {
					temp.setSituacaoEstoque("Negativo");
				}

				colecaoDados.add(temp);

			}
			// Set only after all rows have been converted.
			consOK = true;
		} catch (SQLException e) {
			// If the handler returns, the items built so far are returned.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("", e));
		} finally {
			// Closes the result set and the statement, then passes the success flag to
			// procAutoBeginBusca.
			closeResultSet(rs);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}

		return colecaoDados;
	}

	/**
	 * Runs SP_GERA_VENDAS_IDENT_CPFCNPJ_Z4 for the store, component, month and CPF/CNPJ, then
	 * reads the generated rows, filtered by component only, into a list of Z4 objects.
	 */
	public java.util.List buscaDadosVendasIdentCPFCNPJ_Z4(Data mesAno, String cpfCnpj, String codLoja,
			String codComponente) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		java.util.List dadosFiscal = new ArrayList();

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(),
					getIdfBancoLogico());
			// The procedure runs first on the same connection, so the query sees its output.
			executaProcedureGeraVendasIdentCPFCNPJ_Z4(con, mesAno, cpfCnpj, codLoja, codComponente);
			template = getTemplate("BUSCA_VENDAS_IDENT_CPFCNPJ_Z4");
			psBusca = con.prepareStatement(template, java.sql.ResultSet.TYPE_FORWARD_ONLY,
					java.sql.ResultSet.CONCUR_READ_ONLY);
			psBusca.setFetchSize(1000);
			psBusca.clearParameters();
			// The component is the only filter of the read-back query.
			psBusca.setString(1, codComponente);
			rs = psBusca.executeQuery();

			while (rs.next()) {
				// Each element is a new Z4 object built from the current row by
				// getDadosFiscalVendasIDentCPFCNPJFromResultSet.
				dadosFiscal.add(getDadosFiscalVendasIDentCPFCNPJFromResultSet(rs) != null
						? getDadosFiscalVendasIDentCPFCNPJFromResultSet(rs) : new DadosFiscalVendasIdentCPFCNPJ_Z4());

			}

		} catch (SQLException e) {
			// If the handler returns, the list built so far is returned.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		return dadosFiscal;
	}

	/**
	 * Copies the six Z4 text columns into a new object. A SQLException only prints a stack trace,
	 * and the partly filled object is still returned.
	 */
	private final DadosFiscalVendasIdentCPFCNPJ_Z4 getDadosFiscalVendasIDentCPFCNPJFromResultSet(ResultSet rs) {

		DadosFiscalVendasIdentCPFCNPJ_Z4 dadosFiscalVendasIdentCPFCNPJ_Z4 = new DadosFiscalVendasIdentCPFCNPJ_Z4();

		try {
			DadoString dadoStringCpfCnpj = new DadoString();
			dadoStringCpfCnpj.setValor(rs.getString("CPF_CNPJ"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setCpfCnpj(dadoStringCpfCnpj);

			DadoString dadoStringTotalVendaMes = new DadoString();
			dadoStringTotalVendaMes.setValor(rs.getString("TOTAL_VENDAS_MES"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setTotalVendasMes(dadoStringTotalVendaMes);

			DadoString dadoStringDataInicial = new DadoString();
			dadoStringDataInicial.setValor(rs.getString("DATA_INICIAL"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setDataInicial(dadoStringDataInicial);

			DadoString dadoStringDataFinal = new DadoString();
			dadoStringDataFinal.setValor(rs.getString("DATA_FINAL"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setDataFinal(dadoStringDataFinal);

			DadoString dadoStringDataGeracaoRelatorio = new DadoString();
			dadoStringDataGeracaoRelatorio.setValor(rs.getString("DT_GERACAO_RELATORIO"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setDataGeracao(dadoStringDataGeracaoRelatorio);

			DadoString dadoStringHoraGeracaoRelatorio = new DadoString();
			dadoStringHoraGeracaoRelatorio.setValor(rs.getString("HR_GERACAO_RELATORIO"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setHoraGeracao(dadoStringHoraGeracaoRelatorio);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return dadosFiscalVendasIdentCPFCNPJ_Z4;
	}

	/**
	 * Calls the Z4 procedure with the store, the component, the month date converted by
	 * toSqlDateHoraZero and the CPF/CNPJ as the fourth parameter. Error codes and closing follow
	 * executaProcedureGeraMovimentoECF.
	 */
	private void executaProcedureGeraVendasIdentCPFCNPJ_Z4(Connection conexao, Data mesAno, String cpfCnpj,
			String codLoja, String codComponente) throws ExcecaoProcessamentoConsulta {
		CallableStatement stmtProc = null;

		try {
			String procedure = this.getTemplate("SP_GERA_VENDAS_IDENT_CPFCNPJ_Z4");

			stmtProc = conexao.prepareCall(procedure);

			stmtProc.clearParameters();

			stmtProc.setString(1, codLoja);
			stmtProc.setString(2, codComponente);
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(mesAno));
			// The CPF/CNPJ is bound as text, so any formatting in it reaches the procedure
			// unchanged.
			stmtProc.setString(4, cpfCnpj);
			stmtProc.execute();
			stmtProc.close();
		} catch (SQLException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
		} catch (NumberFormatException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		} catch (Exception e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		} finally {
			if (stmtProc != null) {
				try {
					stmtProc.close();
				} catch (SQLException e) {
					CSIDebug.println(e);
				}
				stmtProc = null;
			}
		}
	}

	/**
	 * Returns an iterator over the J1 work table for a store and component. getDadosGerais has a
	 * J1 branch for such rows.
	 */
	public IteratorConsultaRelacional buscaDadosNotas_J1(String loja, String componente) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator;
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(),
					getIdfBancoLogico());
			template = getTemplate("BUSCA_TMP_ECF_J1");
			psBusca = con.prepareStatement(template, java.sql.ResultSet.TYPE_FORWARD_ONLY,
					java.sql.ResultSet.CONCUR_READ_ONLY);
			// The store and component are the only two parameters, and no date range is bound.
			psBusca.setString(1, loja);
			psBusca.setString(2, componente);
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		// Reset to null so that a failed iterator construction returns null.
		iterator = null;
		try {
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return iterator;
	}

	/**
	 * Same as buscaDadosNotas_J1 but reads the J2 work table, which getDadosGerais decodes in its
	 * J2 branch.
	 */
	public IteratorConsultaRelacional buscaDadosNotas_J2(String loja, String componente) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator;
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(),
					getIdfBancoLogico());
			// The only difference from the J1 query is the template name.
			template = getTemplate("BUSCA_TMP_ECF_J2");
			psBusca = con.prepareStatement(template, java.sql.ResultSet.TYPE_FORWARD_ONLY,
					java.sql.ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, loja);
			psBusca.setString(2, componente);
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		iterator = null;
		try {
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return iterator;
	}

	/**
	 * Runs SP_GERA_REQUISICOES_EXTERNAS_W4 for the date, store and component, then reads the
	 * generated rows, filtered by component only, into a list of W4 objects.
	 */
	public List buscaDadosRequisicoesExternas_W4(Data data, String codLoja, String codComponente) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		List dadosFiscal = new ArrayList();

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(),
					getIdfBancoLogico());
			// The procedure fills the data on this connection before the query reads it.
			executaProcedureGeraRequisicoesExternas_W4(con, data, codLoja, codComponente);
			template = getTemplate("BUSCA_REQUISICOES_EXTERNAS_W4");
			psBusca = con.prepareStatement(template, java.sql.ResultSet.TYPE_FORWARD_ONLY,
					java.sql.ResultSet.CONCUR_READ_ONLY);
			psBusca.setFetchSize(1000);
			psBusca.clearParameters();
			// The component is the only filter on the read-back.
			psBusca.setString(1, codComponente);
			rs = psBusca.executeQuery();

			while (rs.next()) {
				// When the helper returns null, an empty W4 object takes its place, so the list
				// never holds null.
				dadosFiscal.add(getDadosFiscalRequisicoesExternasFromResultSet(rs) != null
						? getDadosFiscalRequisicoesExternasFromResultSet(rs) : new DadosFiscaisRequisicaoExterna_W4());

			}

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		return dadosFiscal;
	}

	/**
	 * Returns null only if creating the W4 object itself fails. Read errors are printed, and the
	 * partly filled object is returned.
	 */
	private final DadosFiscaisRequisicaoExterna_W4 getDadosFiscalRequisicoesExternasFromResultSet(ResultSet rs) {

		DadosFiscaisRequisicaoExterna_W4 dadosFiscaisRequisicaoExterna_W4 = null;

		try
		{
			dadosFiscaisRequisicaoExterna_W4 = new DadosFiscaisRequisicaoExterna_W4();

			DadoString dadoStringOrigemRE = new DadoString();
			dadoStringOrigemRE.setValor(rs.getString("DESC_ORIGEM_RE"));
			dadosFiscaisRequisicaoExterna_W4.setOrigemRE(dadoStringOrigemRE);

			DadoString dadoStringStatusRE = new DadoString();
			dadoStringStatusRE.setValor(rs.getString("STATUS_RE"));
			dadosFiscaisRequisicaoExterna_W4.setStatusRE(dadoStringStatusRE);

			DadoLong dadoLongCRE = new DadoLong();
			dadoLongCRE.setValor(rs.getLong("NUM_CRE"));
			dadosFiscaisRequisicaoExterna_W4.setCre(dadoLongCRE);

			DadoLong dadoLongDAV = new DadoLong();
			dadoLongDAV.setValor(rs.getLong("DAV"));
			dadosFiscaisRequisicaoExterna_W4.setDav(dadoLongDAV);

			DadoLong dadoLongPreVenda = new DadoLong();
			dadoLongPreVenda.setValor(rs.getLong("PRE_VENDA"));
			dadosFiscaisRequisicaoExterna_W4.setPreVenda(dadoLongPreVenda);

			DadoLong dadoLongCCF = new DadoLong();
			dadoLongCCF.setValor(rs.getLong("CCF"));
			dadosFiscaisRequisicaoExterna_W4.setCcf(dadoLongCCF);

			DadoLong dadoLongValorTotalRE = new DadoLong();
			dadoLongValorTotalRE.setValor(rs.getLong("VAL_TOTAL_RE"));
			dadosFiscaisRequisicaoExterna_W4.setValorTotalRE(dadoLongValorTotalRE);

			DadoString dadoStringNumFabricacaoECF = new DadoString();
			dadoStringNumFabricacaoECF.setValor(rs.getString("NUM_FABR_ECF"));
			dadosFiscaisRequisicaoExterna_W4.setNumFabECF(dadoStringNumFabricacaoECF);
		}catch (Exception e) {
			CSIDebug.println(e);
		}

		return dadosFiscaisRequisicaoExterna_W4;
	}

	/**
	 * Calls the W4 procedure with three parameters: store, component and the date converted by
	 * toSqlDateHoraZero. Error codes and closing follow the other procedure helpers.
	 */
	private void executaProcedureGeraRequisicoesExternas_W4(Connection conexao, Data data, String codLoja, String codComponente) throws ExcecaoProcessamentoConsulta {
		CallableStatement stmtProc = null;
		try {
			String procedure = this.getTemplate("SP_GERA_REQUISICOES_EXTERNAS_W4");
			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();

			stmtProc.setString(1, codLoja);
			stmtProc.setString(2, codComponente);
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			stmtProc.execute();
			// Closed on success, and closed again harmlessly in finally.
			stmtProc.close();
		}catch (SQLException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
		}catch (NumberFormatException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		}catch (Exception e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		}finally {
            if(stmtProc != null){
                try {
                    stmtProc.close();
                } catch (SQLException e) {
                    CSIDebug.println(e);
                }
                stmtProc=null;
            }
		}
	}
}
