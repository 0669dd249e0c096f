package com.fensaro.services.dal.relacional.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.emulador.Emulador;
import com.fensaro.info.emulador.EmuladorAliquotaICMS;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioDadosFiscaisEmulado;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * CLASSE COM O INTUITO DE DAR TRATAMENTO AS CHAMADAS DE CONSULTA DE DADOS FISCAIS PARA O EMULADOR ECF DE DADOS
 */
public class RepositorioRepositorioDadosFiscaisEmulado extends RepositorioRelacionalGenerico implements IntRepositorioDadosFiscaisEmulado	{
	/* Constantes para o campo Codigo da Empresa */
	private static final String CAMPO_CODIGO_EMPRESA = "CODIGO_EMPRESA";
	/* Constantes para o campo Data Movimento */
	private static final String CAMPO_DATA_MOVIMENTO = "DATA_MOVIMENTO";
	/* Constantes para o campo num resumo */
	private static final String CAMPO_COO = "COO";
	/* Constantes para o campo contador de relatorio Z */
	private static final String CAMPO_CONT_RELATORIO_Z = "CONT_RELATORIO_Z";
	/* Constantes para o campo contador de NFCe cancelada */
	private static final String CAMPO_CONT_NFCE_CANCELADA = "CONT_NFCE_CANCELADA";
	/* Constantes para o campo Valor GT */
	private static final String CAMPO_VAL_GT = "VAL_GT";
	/* Constantes para o campo Valor de Venda Bruta */
	private static final String CAMPO_VAL_VENDA_BRUTA = "VAL_VENDA_BRUTA";
	/* Constantes para o campo Valor total cancelamento ICMS */
	private static final String CAMPO_VAL_TOTAL_CANC_ICMS = "VAL_TOTAL_CANC_ICMS";
	/* Constantes para o campo Valor total Desconto ICMS */
	private static final String CAMPO_VAL_TOTAL_DESC_ICMS = "VAL_TOTAL_DESC_ICMS";
	/* Constantes para o campo Valor Total Venda Liquida */
	private static final String CAMPO_VAL_TOTAL_VENDA_LIQ = "VAL_TOTAL_VENDA_LIQ";
	/* Constante do Codigo para Totalizador - Meio de Pagamento */
	private static final String CAMPO_COD_MEIO_PAGAMENTO = "COD_MEIO_PAGAMENTO";
	/* Constante do Valor do Pagamento - Meio de Pagamento */
	private static final String CAMPO_VAL_PAGAMENTO = "VAL_PAGAMENTO";
	/* Constante do Codigo para Aliquota - Aliquota de ICMS */
	private static final String CAMPO_COD_ALIQUOTA = "COD_ALIQUOTA";
	/* Constante do Valor da Aliquota - Aliquota de ICMS */
	private static final String CAMPO_VAL_ALIQUOTA = "VAL_ALIQUOTA";

	
	/**
	 * Both identifiers go straight to the generic relational base, which selects the logical and
	 * physical database that every query below runs against.
	 */
	public RepositorioRepositorioDadosFiscaisEmulado (String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico,idfBancoFisico);
	}
	/**
	 * MEtodo responsavel por realizar a consulta para obter os dados fiscais do emulador
	 * @param codigoLoja
	 * @param numeroComponente
	 * @param dataMovimento
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	@Override
	public Emulador consultarDadosFiscaisEmulados(String codigoLoja, String numeroComponente, Data dataMovimento)throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		

		/* Criacao de Variaveis necessÃ¡rias para o JDBC */
		PreparedStatement statement = null;
		ResultSet resultado = null;
		Emulador emulador = null;

		/* Template Get para residenciar a Query de Consulta */
		String comandoConsulta;

		/* Variaveis de Busca */
		boolean autoBegin = false;
		boolean sucesso = false;

		/* Tenta obter o Template */
		try{
			// The template is fetched outside the JDBC try so that comandoConsulta is definitely
			// assigned when the SQLException handler passes it along. A missing template surfaces
			// as ExcecaoErroCAD, not as ExcecaoObjetoInexistente.
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_DADOS_FISCAIS_EMULADOS");
		}
		catch (ExcecaoObjetoInexistente e1) {
			throw new ExcecaoErroCAD(e1);
		}

		try{
			/* Inicio do processamento AutoBegin */
			autoBegin = getStatementAutoBegin().getAutoBegin();
			// autoBegin is read before the statement is prepared, so the finally block receives
			// the flag captured at the start even when preparation fails.
			statement  = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			
			// The prepared statement comes from the shared auto-begin holder. Clearing it ensures
			// no value bound by an earlier use of the same command survives. The indexes 1 to 3
			// below must follow the placeholder order in the template: loja, data, componente.
			statement.clearParameters();
			
			/* Especificacao do parametro do codigo da Loja */
			statement.setString(1, codigoLoja);
			
			/* Especificacao do parametro da data do movimento */
			statement.setDate(2, ConversorTiposBanco.toSqlDate(dataMovimento));

			/* Especificacao do parametro do numero de identificacao do componente */
			statement.setString(3, numeroComponente);

			/* Executa a Query e monta o objeto */
			resultado = statement.executeQuery();
			
			/* Verifica se houve informacao no resultado */
			if(resultado.next()){
				/* Inicia atributos para o objeto */
				String codigoEmpresa = null; 
				String coo = null;
				int contadorRelatorioZ = 0;
				int contadorNFCeCancelada = 0;
				CSIBigDecimal valorGT = null; 
				CSIBigDecimal valorVendaBruta = null; 
				CSIBigDecimal valorTotalCancelamentoICMS = null; 
				CSIBigDecimal valorTotalDescontoICMS = null; 
				CSIBigDecimal valorTotalVendaLiquida = null;
				
				/* Faz a tratativa do resultado obtido do banco de dados */
				codigoEmpresa = resultado.getString(CAMPO_CODIGO_EMPRESA);
				coo = resultado.getString(CAMPO_COO);
				// JDBC getInt returns 0 for SQL NULL, so a missing counter cannot be told apart
				// from a zero counter.
				contadorRelatorioZ = resultado.getInt(CAMPO_CONT_RELATORIO_Z);
				contadorNFCeCancelada = resultado.getInt(CAMPO_CONT_NFCE_CANCELADA);
				// The monetary columns are read as text and handed to CSIBigDecimal, so the
				// decimal scale comes from the database text rather than from a double conversion.
				valorGT = new CSIBigDecimal(resultado.getString(CAMPO_VAL_GT));
				valorVendaBruta = new CSIBigDecimal(resultado.getString(CAMPO_VAL_VENDA_BRUTA));
				valorTotalCancelamentoICMS = new CSIBigDecimal(resultado.getString(CAMPO_VAL_TOTAL_CANC_ICMS));
				valorTotalDescontoICMS = new CSIBigDecimal(resultado.getString(CAMPO_VAL_TOTAL_DESC_ICMS));
				valorTotalVendaLiquida = new CSIBigDecimal(resultado.getString(CAMPO_VAL_TOTAL_VENDA_LIQ));

				
				/* Atribui ao transiente de Dados do Emulador */
				emulador = new Emulador();
				emulador.setCodigoEmpresa(codigoEmpresa);
				// Loja, data and componente are copied from the arguments, not from the row. The
				// two child loads below read exactly these three fields back from the object as
				// their query keys, so they must be set before those calls.
				emulador.setCodigoLoja(codigoLoja);
				emulador.setDataMovimento(dataMovimento);
				emulador.setCodigoComponente(numeroComponente);
				emulador.setCOO(coo);
				emulador.setContadorRelatorioZ(contadorRelatorioZ);
				emulador.setContadorNFCeCancelada(contadorNFCeCancelada);
				emulador.setValorGT(valorGT);
				emulador.setValorVendaBruta(valorVendaBruta);
				emulador.setValorTotalCancelamentoICMS(valorTotalCancelamentoICMS);
				emulador.setValorTotalDescontoICMS(valorTotalDescontoICMS);
				emulador.setValorTotalVendaLiquida(valorTotalVendaLiquida);
				
				/* Carrega os Meios de Pagamento realacionados ao emulador em questao */
				carregarDadosEmuladorDadosFiscaisMeiosPagamentos(emulador);
				
				/* Carrega as Aliquotas de ICMS realacionados ao emulador em questao */
				carregarDadosEmuladorDadosFiscaisAliquotaICMS(emulador);
			}
		}
		catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}
		finally{
			closeResultSet(resultado);
			closeStatement(statement);
			// Every exit path releases the result set and statement and then ends the auto-begin
			// search, including the no-row case and the exception path.
			procAutoBeginBusca(autoBegin, sucesso);
		}
	
		// Returns null when no row matched the loja, data and componente. Otherwise it returns an
		// object with both child lists filled.
		return emulador;
	}

	/**
	 *  MEtodo responsavel por realizar a consulta para obter os dados fiscais do emulador
	 * @param codigoLoja
	 * @param numeroComponente
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	@Override
	public Emulador consultarUltimoDadosFiscaisEmulados(String codigoLoja,String numeroComponente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		/* Criacao de Variaveis necessÃ¡rias para o JDBC */
		PreparedStatement statement = null;
		ResultSet resultado = null;
		Emulador emulador = null;

		/* Template Get para residenciar a Query de Consulta */
		String comandoConsulta;

		/* Variaveis de Busca */
		boolean autoBegin = false;
		boolean sucesso = false;

		/* Tenta obter o Template */
		try{
			// This uses a different template from the dated lookup. It binds only two parameters,
			// loja and componente, and takes the movement date from the row itself.
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_ULTIMA_TRANS_DADOS_FISCAIS_EMULADOS");
		}
		catch (ExcecaoObjetoInexistente e1) {
			throw new ExcecaoErroCAD(e1);
		}

		try{
			/* Inicio do processamento AutoBegin */
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement  = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			
			// Placeholder order here is loja, then componente. There is no date parameter, unlike
			// the other three queries.
			statement.clearParameters();
			
			/* Especificacao do parametro do codigo da Loja */
			statement.setString(1, codigoLoja);

			/* Especificacao do parametro do numero de identificacao do componente */
			statement.setString(2, numeroComponente);

			/* Executa a Query e monta o objeto */
			resultado = statement.executeQuery();
			
			/* Verifica se houve informacao no resultado */
			if(resultado.next()){
				/* Inicia atributos para o objeto */
				String codigoEmpresa = null; 
				Data dataMovimento = null;
				String coo = null;
				int contadorRelatorioZ = 0;
				int contadorNFCeCancelada = 0;
				CSIBigDecimal valorGT = null; 
				CSIBigDecimal valorVendaBruta = null; 
				CSIBigDecimal valorTotalCancelamentoICMS = null; 
				CSIBigDecimal valorTotalDescontoICMS = null; 
				CSIBigDecimal valorTotalVendaLiquida = null;
				
				/* Faz a tratativa do resultado obtido do banco de dados */
				codigoEmpresa = resultado.getString(CAMPO_CODIGO_EMPRESA);
				// The movement date comes from the matched row. The child loads below therefore
				// filter payments and ICMS rates by this stored date, not by any date supplied by
				// the caller.
				dataMovimento = ConversorTiposBanco.transformaData(resultado.getDate(CAMPO_DATA_MOVIMENTO));
				coo = resultado.getString(CAMPO_COO);
				contadorRelatorioZ = resultado.getInt(CAMPO_CONT_RELATORIO_Z);
				contadorNFCeCancelada = resultado.getInt(CAMPO_CONT_NFCE_CANCELADA);
				valorGT = new CSIBigDecimal(resultado.getString(CAMPO_VAL_GT));
				valorVendaBruta = new CSIBigDecimal(resultado.getString(CAMPO_VAL_VENDA_BRUTA));
				valorTotalCancelamentoICMS = new CSIBigDecimal(resultado.getString(CAMPO_VAL_TOTAL_CANC_ICMS));
				valorTotalDescontoICMS = new CSIBigDecimal(resultado.getString(CAMPO_VAL_TOTAL_DESC_ICMS));
				valorTotalVendaLiquida = new CSIBigDecimal(resultado.getString(CAMPO_VAL_TOTAL_VENDA_LIQ));

				
				/* Atribui ao transiente de Dados do Emulador */
				emulador = new Emulador();
				emulador.setCodigoEmpresa(codigoEmpresa);
				emulador.setCodigoLoja(codigoLoja);
				// This must be set before the child loads, because they bind getDataMovimento() as
				// their second parameter. If it were left null, the date parameter of both child
				// queries would be null.
				emulador.setDataMovimento(dataMovimento);
				emulador.setCodigoComponente(numeroComponente);
				emulador.setCOO(coo);
				emulador.setContadorRelatorioZ(contadorRelatorioZ);
				emulador.setContadorNFCeCancelada(contadorNFCeCancelada);
				emulador.setValorGT(valorGT);
				emulador.setValorVendaBruta(valorVendaBruta);
				emulador.setValorTotalCancelamentoICMS(valorTotalCancelamentoICMS);
				emulador.setValorTotalDescontoICMS(valorTotalDescontoICMS);
				emulador.setValorTotalVendaLiquida(valorTotalVendaLiquida);

				/* Carrega os Meios de Pagamento realacionados ao emulador em questao */
				carregarDadosEmuladorDadosFiscaisMeiosPagamentos(emulador);
				
				/* Carrega as Aliquotas de ICMS realacionados ao emulador em questao */
				carregarDadosEmuladorDadosFiscaisAliquotaICMS(emulador);
			}
		}
		catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}
		finally{
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
	
		// Returns null when no row exists for the loja and componente.
		return emulador;
	}

	/**
	 * MEtodo de tratativa para os Meios de Pagamento do Emulador
	 * @param emulador
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	private void carregarDadosEmuladorDadosFiscaisMeiosPagamentos(Emulador emulador)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		/* Criacao de Variaveis necessÃ¡rias para o JDBC */
		PreparedStatement statement = null;
		ResultSet resultado = null;

		/* Array para meios de pagamento */
		ArrayList<EmuladorMeioPagamento> listMeiosPagto = new ArrayList<EmuladorMeioPagamento>();

		/* Template Get para residenciar a Query de Consulta */
		String comandoConsulta;

		/* Variaveis de Busca */
		boolean autoBegin = false;
		boolean sucesso = false;

		/* Tenta obter o Template */
		try{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_DADOS_FISCAIS_EMULADOS_MEIOS_PAGTO");
		}
		catch (ExcecaoObjetoInexistente e1) {
			throw new ExcecaoErroCAD(e1);
		}

		try{
			/* Inicio do processamento AutoBegin */
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement  = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			
			statement.clearParameters();
			
			/* Especificacao do parametro do codigo da Loja */
			statement.setString(1, emulador.getCodigoLoja());
			
			/* Especificacao do parametro da data do movimento */
			statement.setDate(2, ConversorTiposBanco.toSqlDate(emulador.getDataMovimento()));

			/* Especificacao do parametro do numero de identificacao do componente */
			statement.setString(3, emulador.getCodigoComponente());

			/* Executa a Query e monta o objeto */
			resultado = statement.executeQuery();
			
			/* Executa enquanto houver informacao no resultado */
			while(resultado.next()){
				/* Inicia o objeto */
				EmuladorMeioPagamento emuladorMP = new EmuladorMeioPagamento();
				
				/* Inicia os atributos para o objeto */
				String codigoEmpresa = null;
				String codigoMeioPagamento = null;
				CSIBigDecimal valorPagamento = null;

				/* Faz a tratativa do resultado obtido do banco de dados */
				codigoEmpresa = resultado.getString(CAMPO_CODIGO_EMPRESA);
				codigoMeioPagamento = resultado.getString(CAMPO_COD_MEIO_PAGAMENTO);
				valorPagamento = new CSIBigDecimal(resultado.getString(CAMPO_VAL_PAGAMENTO));

				/* Atribui ao transiente de Meios de Pagamento do Emulador */
				emuladorMP.setCodigoEmpresa(codigoEmpresa);
				emuladorMP.setCodigoLoja(emulador.getCodigoLoja());
				emuladorMP.setDataMovimento(emulador.getDataMovimento());
				emuladorMP.setCodigoComponente(emulador.getCodigoComponente());
				emuladorMP.setCodigoMeioPagamento(codigoMeioPagamento);
				emuladorMP.setValorPagamento(valorPagamento);
				

				/* Insere no Array de Meios de Pagamentos */
				listMeiosPagto.add(emuladorMP);
			}
			
			// The list replaces any earlier value on the emulador. This line is reached only if
			// the whole loop finished without an SQLException.
			emulador.setMeiosPagamento(listMeiosPagto);
		}
		catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}
		finally{
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}		
	} 
	
	/**
	 * MEtodo de tratativa para as Aliquotas de ICMS do Emulador
	 * @param emulador
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	private void carregarDadosEmuladorDadosFiscaisAliquotaICMS(Emulador emulador)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		/* Criacao de Variaveis necessÃ¡rias para o JDBC */
		PreparedStatement statement = null;
		ResultSet resultado = null;

		/* Array para aliquotas de ICMS */
		ArrayList<EmuladorAliquotaICMS> listAliquotaICMS = new ArrayList<EmuladorAliquotaICMS>();

		/* Template Get para residenciar a Query de Consulta */
		String comandoConsulta;

		/* Variaveis de Busca */
		boolean autoBegin = false;
		boolean sucesso = false;

		/* Tenta obter o Template */
		try{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_DADOS_FISCAIS_EMULADOS_ALIQUOTA_ICMS");
		}
		catch (ExcecaoObjetoInexistente e1) {
			throw new ExcecaoErroCAD(e1);
		}

		try{
			/* Inicio do processamento AutoBegin */
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement  = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			
			statement.clearParameters();
			
			/* Especificacao do parametro do codigo da Loja */
			statement.setString(1, emulador.getCodigoLoja());
			
			/* Especificacao do parametro da data do movimento */
			statement.setDate(2, ConversorTiposBanco.toSqlDate(emulador.getDataMovimento()));

			/* Especificacao do parametro do numero de identificacao do componente */
			statement.setString(3, emulador.getCodigoComponente());

			/* Executa a Query e monta o objeto */
			resultado = statement.executeQuery();
			
			/* Executa enquanto houver informacao no resultado */
			while(resultado.next()){
				/* Inicia o objeto */
				EmuladorAliquotaICMS emuladorAI = new EmuladorAliquotaICMS();
				
				/* Inicia os atributos para o objeto */
				String codigoEmpresa = null;
				String codigoAliquota = null;
				CSIBigDecimal valorAliquota = null;

				/* Faz a tratativa do resultado obtido do banco de dados */
				codigoEmpresa = resultado.getString(CAMPO_CODIGO_EMPRESA);
				codigoAliquota = resultado.getString(CAMPO_COD_ALIQUOTA);
				// The rate value is parsed from its text form, just like the monetary totals in
				// the header.
				valorAliquota = new CSIBigDecimal(resultado.getString(CAMPO_VAL_ALIQUOTA));

				/* Atribui ao transiente de Aliquotas de ICMS do Emulador */
				emuladorAI.setCodigoEmpresa(codigoEmpresa);
				emuladorAI.setCodigoLoja(emulador.getCodigoLoja());
				emuladorAI.setDataMovimento(emulador.getDataMovimento());
				emuladorAI.setCodigoComponente(emulador.getCodigoComponente());
				emuladorAI.setCodigoAliquota(codigoAliquota);
				emuladorAI.setValorAliquota(valorAliquota);
				

				/* Insere no Array de Aliquotas de ICMS */
				listAliquotaICMS.add(emuladorAI);
			}
			
			// The ICMS list is set only after every row has been read without an SQLException.
			emulador.setAliquotasICMS(listAliquotaICMS);
		}
		catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}
		finally{
			closeResultSet(resultado);
			closeStatement(statement);
			// The auto-begin search is closed after this load's own statement, before control
			// returns to the caller, which still holds its header result set open.
			procAutoBeginBusca(autoBegin, sucesso);
		}		
	}
}
