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
		// Both identifiers go straight to the generic repository, and every query here uses them
		// to obtain its connection.
		super(idfBancoLogico,idfBancoFisico);
	}
	
	
	/**
	 * Metodo que gera um iterator para buscar os dados de identificacao do PAF
	 * 
	 */
	public IteratorConsultaRelacional buscaDadosIdentificacaoPAF() throws ExcecaoErroCAD {
		
		//declara o pstatement e recupera a string
		PreparedStatement psBusca = null;
		// These variables are declared outside the try so that the catch blocks can report the
		// template and the iterator step can reach the statement and result set.
		String template = null;
		// The result set stays null if the query did not run, and it is passed on to the iterator
		// in that state.
		ResultSet rs = null;

		
		try{
			
			//
			// Recupera a conexao
			//
			Connection con = this.getAcopladorAPIRel().getMyConnection(6, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
			//
			//Recupera e seta Template
			//
			template = this.getTemplate(BUSCA_IDENTIFICACAO_PAF);

			// A forward-only, read-only cursor matches the single pass the iterator makes over the
			// rows.
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			
			//
			// Seta o tamanho do fetch
			//
			psBusca.setFetchSize(1000);
			
			//executa a busca
			rs = psBusca.executeQuery();

		}catch(SQLException e){
			// The template text is passed so the mapped error can refer to the query that failed.
			// It is still null if the failure came before getTemplate returned, for example while
			// obtaining the connection.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		}catch(ExcecaoErroCAD e){
			// ExcecaoErroCAD is rethrown as is, so it is not wrapped again by the generic
			// Exception handler below. The specific catches must stay ahead of catch(Exception).
			throw e;	
		}catch(ExcecaoLocal e){
			// ExcecaoLocal is wrapped once into the declared ExcecaoErroCAD, so the method only
			// ever throws its checked type.
			throw new ExcecaoErroCAD(e);
		}catch(Exception e){
			// Any other exception is wrapped twice, first in ExcecaoLocal with an empty message
			// and then in ExcecaoErroCAD, so the declared signature still holds.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		// Construction of the iterator sits in its own try so that a failure there is not reported
		// through the SQL error mapping above.
		IteratorConsultaRelacional iterator = null;
		try {
			// The result set and statement are handed to the iterator together with this
			// repository. This method closes neither of them, so their lifetime follows the
			// iterator.
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			// A failure while building the iterator is only logged, and the method then returns
			// null. Callers must therefore expect a null return as well as an exception.
			CSIDebug.println(e);
		}
		
		// This can be null when the iterator could not be built. See the catch above.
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
		// These variables are declared outside the try so that the catch blocks can report the
		// template and the iterator step can reach the statement and result set.
		String template = null;
		ResultSet rs = null;

		
		try{
			
			//
			// Recupera a conexao
			//
			Connection con = this.getAcopladorAPIRel().getMyConnection(6, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
			// A null componente switches to the _TODOS template, which takes only loja. An empty
			// string still goes down the per-componente path.
			if(componente != null){
				//
				//Recupera e seta Template
				//
				template = this.getTemplate(TEMPLATE_BUSCA_MOVIMENTO_ECF_R01);

				// A forward-only, read-only cursor is used, as in the other queries, because the
				// rows are read once in order.
				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				
				//
				//Seta parametros
				//
				psBusca.setString(1, loja);
				// The per-componente template expects exactly two placeholders, loja then
				// componente. In this method the dates are received but never bound.
				psBusca.setString(2, componente);
			}
			else{
				//
				//Recupera e seta Template
				//
				template = this.getTemplate(TEMPLATE_BUSCA_MOVIMENTO_ECF_R01_TODOS);

				// The _TODOS template binds loja alone, so it must have a single placeholder.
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
			// The template may still be null here if the SQLException came from obtaining the
			// connection.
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
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			// Same as the other queries: a construction failure is only logged, and null is
			// returned.
			CSIDebug.println(e);
		}
		
		// This can be null when the iterator could not be built.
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
		// These variables are declared outside the try so that the catch blocks can report the
		// template and the iterator step can reach the statement and result set.
		String template = null;
		ResultSet rs = null;

		
		try{
					
			//
			// Recupera a conexao
			//
			Connection con = this.getAcopladorAPIRel().getMyConnection(6, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
			// Only a null componente selects the _TODOS template. An empty string is not null, so
			// it takes the per-componente template and is bound as a literal value.
			if(componente != null){
				//
				//Recupera e seta Template
				//
				template = this.getTemplate(TEMPLATE_BUSCA_MOVIMENTO_ECF_R02);

				// A forward-only, read-only cursor is used, as in the other queries, because the
				// rows are read once in order.
				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				
				//
				//Seta parametros
				//
				psBusca.setString(1, loja);
				psBusca.setString(2, componente);
				// In this branch the dates bind to placeholders 3 and 4, after loja and
				// componente. The _TODOS template below has no componente placeholder, so the same
				// dates shift to 2 and 3. Keep both orders in step with their templates.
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
				// The dates move one position earlier here because the _TODOS template has no
				// componente placeholder. Loja is 1, dataInicio is 2 and dataFim is 3.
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
			// The template may still be null here if the SQLException came from obtaining the
			// connection.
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
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			// Same as the other queries: a construction failure is only logged, and null is
			// returned.
			CSIDebug.println(e);
		}
		
		// This can be null when the iterator could not be built.
		return iterator;
	}			
	
}
