/*
 * Reads customer exchange data from a relational database: customer records by CPF/CNPJ or by RG
 * plus birth date, exchange transactions linked to a CPF, exchange counts and history for a
 * period, exchange vouchers, and pending exchanges. Most methods follow the same path: fetch a
 * named SQL template from GerenciadorTemplateStatement, take a prepared statement from the
 * inherited StatementAutoBegin, bind parameters by position, map the rows, and close everything in
 * a finally block. SQLExceptions go to the inherited SQL error handler together with the statement
 * text. buscaCPFTransacoes is the exception: it prepares on the raw connection and hands that
 * connection to an exchange assembler for each transaction key.
 */
package com.fensaro.services.dal.relacional.consultaCliente;

import com.fensaro.components.cmos.pos.DadosClienteTroca;
import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaConsultaClienteDetalhado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.valeTroca.ValeTroca;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioClienteTroca;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.transacoes.ExcecaoTransacaoNaoMapeada;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTroca;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.MontadorTransTroca;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Relational implementation of IntRepositorioClienteTroca; connection handling, statement closing
 * and SQL error mapping all come from RepositorioRelacionalGenerico.
 */
public class RepositorioManutencaoClienteTrocaRelacional extends RepositorioRelacionalGenerico implements IntRepositorioClienteTroca{
    
    /**
     * Passes the logical and physical database identifiers straight to the generic repository,
     * which may fail with ExcecaoErroCAD.
     */
    public RepositorioManutencaoClienteTrocaRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD{
    	super(idfBancoLogico, idfBancoFisico);
    }

	/**
	 * Returns the first matching row as a DadosClienteTroca, or null when the query yields no row;
	 * any further rows are ignored.
	 */
	public DadosClienteTroca consultarClientePorCpfCnpj(String cpfCnpj) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		PreparedStatement statement = null;
		ResultSet resultado = null;
		DadosClienteTroca dadosClienteTroca = null;
		boolean autoBegin = false, sucesso = false;
		String comandoConsulta = "";
		
		try{
			// A missing template is not reported as "object not found" to the caller; it is
			// wrapped as ExcecaoErroCAD, because the template key is fixed in code.
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTAR_CLIENTE_TROCA_CPF");
		}catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}

		try{
			// The auto-begin flag is read before the statement is taken, so the finally block can
			// call procAutoBeginBusca with it even when preparing or executing fails.
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			statement.clearParameters();
			statement.setString(1, cpfCnpj);
			
			resultado = statement.executeQuery();
			
			// Only one row is read; with no row the method falls through and returns null rather
			// than throwing.
			if (resultado.next()){
				DadoString cpf = new DadoString(), nome = new DadoString(), rg = new DadoString(), orgao = new DadoString(), telefone = new DadoString(), endereco = new DadoString();
				DadoString cep = new DadoString(), cidade = new DadoString(), estado = new DadoString(), bairro = new DadoString(), numero = new DadoString(), codMunicipio = new DadoString();
				DadoData nascimento = new DadoData();
				cpf.setValor(resultado.getString("CPF_CNPJ_CLIENTE"));
				nome.setValor(resultado.getString("NOME"));
				rg.setValor(resultado.getString("RG"));
				orgao.setValor(resultado.getString("RG_ORGAO"));
				// DATA_NASCIMENTO is read as text and parsed by java.sql.Date.valueOf, so the
				// column must come back in the yyyy-[m]m-[d]d form, for example "1980-05-17";
				// other text makes valueOf throw IllegalArgumentException.
				nascimento.setValor(ConversorTiposBanco.transformaData(java.sql.Date.valueOf(resultado.getString("DATA_NASCIMENTO"))));
				telefone.setValor(resultado.getString("TELEFONE"));
				endereco.setValor(resultado.getString("ENDERECO"));
				cep.setValor(resultado.getString("CEP"));
				cidade.setValor(resultado.getString("CIDADE"));
				estado.setValor(resultado.getString("ESTADO"));
				bairro.setValor(resultado.getString("BAIRRO"));
				numero.setValor(resultado.getString("NUMERO"));
				codMunicipio.setValor(resultado.getString("COD_MUNICIPIO"));
				
				dadosClienteTroca = new DadosClienteTroca();
				dadosClienteTroca.setCpfCnpjCliente(cpf);
				dadosClienteTroca.setNomeCliente(nome);
				dadosClienteTroca.setRg(rg);
				dadosClienteTroca.setOrgao(orgao);
				dadosClienteTroca.setDataNascimento(nascimento);
				dadosClienteTroca.setTelefone(telefone);
				dadosClienteTroca.setEndereco(endereco);
				dadosClienteTroca.setCep(cep);
				dadosClienteTroca.setCidade(cidade);
				dadosClienteTroca.setEstado(estado);
				dadosClienteTroca.setBairro(bairro);
				dadosClienteTroca.setNumero(numero);
			}
		}catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}finally{
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		
		// Reached both when no row matched and when the SQL error handler returned without
		// throwing; in either case the value may be null.
		return dadosClienteTroca;
	}
	
	/**
	 * Same query and mapping as consultarClientePorCpfCnpj, but builds the extensible type and
	 * also stores the municipality code; with no row it returns null.
	 */
	public DadosClienteTrocaExtensivel consultarClientePorCpfCnpjExtensivel(String cpfCnpj) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement statement = null;
		ResultSet resultado = null;
		DadosClienteTrocaExtensivel dadosClienteTroca = null;
		boolean autoBegin = false, sucesso = false;
		String comandoConsulta = "";
		
		try{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTAR_CLIENTE_TROCA_CPF");
		}catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}

		try{
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			statement.clearParameters();
			statement.setString(1, cpfCnpj);
			
			resultado = statement.executeQuery();
			
			if (resultado.next()){
				DadoString cpf = new DadoString(), nome = new DadoString(), rg = new DadoString(), orgao = new DadoString(), telefone = new DadoString(), endereco = new DadoString();
				DadoString cep = new DadoString(), cidade = new DadoString(), estado = new DadoString(), bairro = new DadoString(), numero = new DadoString(), codMunicipio = new DadoString(),
				indConsultaWSReceitaFederal = new DadoString();
				DadoData nascimento = new DadoData();
				cpf.setValor(resultado.getString("CPF_CNPJ_CLIENTE"));
				nome.setValor(resultado.getString("NOME"));
				rg.setValor(resultado.getString("RG"));
				orgao.setValor(resultado.getString("RG_ORGAO"));
				// Same text-to-date rule as the basic lookup: the stored birth date must parse
				// through java.sql.Date.valueOf.
				nascimento.setValor(ConversorTiposBanco.transformaData(java.sql.Date.valueOf(resultado.getString("DATA_NASCIMENTO"))));
				telefone.setValor(resultado.getString("TELEFONE"));
				endereco.setValor(resultado.getString("ENDERECO"));
				cep.setValor(resultado.getString("CEP"));
				cidade.setValor(resultado.getString("CIDADE"));
				estado.setValor(resultado.getString("ESTADO"));
				bairro.setValor(resultado.getString("BAIRRO"));
				numero.setValor(resultado.getString("NUMERO"));
				codMunicipio.setValor(resultado.getString("COD_MUNICIPIO"));
				indConsultaWSReceitaFederal.setValor(resultado.getString("IND_CONSULTA_RECEITA_FEDERAL"));
				
				dadosClienteTroca = new DadosClienteTrocaExtensivel();
				dadosClienteTroca.setCpfCnpjCliente(cpf);
				dadosClienteTroca.setNomeCliente(nome);
				dadosClienteTroca.setRg(rg);
				dadosClienteTroca.setOrgao(orgao);
				dadosClienteTroca.setDataNascimento(nascimento);
				dadosClienteTroca.setTelefone(telefone);
				dadosClienteTroca.setEndereco(endereco);
				dadosClienteTroca.setCep(cep);
				dadosClienteTroca.setCidade(cidade);
				dadosClienteTroca.setEstado(estado);
				dadosClienteTroca.setBairro(bairro);
				dadosClienteTroca.setNumero(numero);
				dadosClienteTroca.setCodigoMunicipio(codMunicipio);
			}
		}catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}finally{
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		
		return dadosClienteTroca;
	}
	
	/**
	 * Looks a customer up by RG plus birth date instead of CPF/CNPJ; the row mapping matches the
	 * CPF lookup and a miss returns null.
	 */
	public DadosClienteTroca consultarClientePorRgNasc(String clienteRg, Data clienteNasc) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		PreparedStatement statement = null;
		ResultSet resultado = null;
		DadosClienteTroca dadosClienteTroca = null;
		boolean autoBegin = false, sucesso = false;
		String comandoConsulta = "";
		
		try{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTAR_CLIENTE_TROCA_RG_NASC");
		}catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}

		try{
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			statement.clearParameters();
			statement.setString(1, clienteRg);
			// ConversorTiposBanco turns the domain Data into a java.sql.Date so the template's
			// second placeholder compares dates rather than text.
			statement.setDate(2, ConversorTiposBanco.toSqlDate(clienteNasc));
			
			resultado = statement.executeQuery();
			
			if (resultado.next()){
				DadoString cpf = new DadoString(), nome = new DadoString(), rg = new DadoString(), orgao = new DadoString(), telefone = new DadoString(), endereco = new DadoString();
				DadoString cep = new DadoString(), cidade = new DadoString(), estado = new DadoString(), bairro = new DadoString(), numero = new DadoString(), codMunicipio = new DadoString();
				DadoData nascimento = new DadoData();
				cpf.setValor(resultado.getString("CPF_CNPJ_CLIENTE"));
				nome.setValor(resultado.getString("NOME"));
				rg.setValor(resultado.getString("RG"));
				orgao.setValor(resultado.getString("RG_ORGAO"));
				nascimento.setValor(ConversorTiposBanco.transformaData(java.sql.Date.valueOf(resultado.getString("DATA_NASCIMENTO"))));
				telefone.setValor(resultado.getString("TELEFONE"));
				endereco.setValor(resultado.getString("ENDERECO"));
				cep.setValor(resultado.getString("CEP"));
				cidade.setValor(resultado.getString("CIDADE"));
				estado.setValor(resultado.getString("ESTADO"));
				bairro.setValor(resultado.getString("BAIRRO"));
				numero.setValor(resultado.getString("NUMERO"));
				codMunicipio.setValor(resultado.getString("COD_MUNICIPIO"));
				
				dadosClienteTroca = new DadosClienteTroca();
				dadosClienteTroca.setCpfCnpjCliente(cpf);
				dadosClienteTroca.setNomeCliente(nome);
				dadosClienteTroca.setRg(rg);
				dadosClienteTroca.setOrgao(orgao);
				dadosClienteTroca.setDataNascimento(nascimento);
				dadosClienteTroca.setTelefone(telefone);
				dadosClienteTroca.setEndereco(endereco);
				dadosClienteTroca.setCep(cep);
				dadosClienteTroca.setCidade(cidade);
				dadosClienteTroca.setEstado(estado);
				dadosClienteTroca.setBairro(bairro);
				dadosClienteTroca.setNumero(numero);
			}
		}catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}finally{
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		
		return dadosClienteTroca;
	}
	
	
	/**
	 * Extensible counterpart of consultarClientePorRgNasc; it uses the same RG/birth-date template
	 * and also sets the municipality code on the result.
	 */
	public DadosClienteTrocaExtensivel consultarClientePorRgNascExtensivel(String clienteRg, Data clienteNasc) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		PreparedStatement statement = null;
		ResultSet resultado = null;
		DadosClienteTrocaExtensivel dadosClienteTroca = null;
		boolean autoBegin = false, sucesso = false;
		String comandoConsulta = "";
		
		try{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTAR_CLIENTE_TROCA_RG_NASC");
		}catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}

		try{
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			statement.clearParameters();
			statement.setString(1, clienteRg);
			statement.setDate(2, ConversorTiposBanco.toSqlDate(clienteNasc));
			
			resultado = statement.executeQuery();
			
			if (resultado.next()){
				DadoString cpf = new DadoString(), nome = new DadoString(), rg = new DadoString(), orgao = new DadoString(), telefone = new DadoString(), endereco = new DadoString();
				DadoString cep = new DadoString(), cidade = new DadoString(), estado = new DadoString(), bairro = new DadoString(), numero = new DadoString(), codMunicipio = new DadoString();
				DadoData nascimento = new DadoData();
				cpf.setValor(resultado.getString("CPF_CNPJ_CLIENTE"));
				nome.setValor(resultado.getString("NOME"));
				rg.setValor(resultado.getString("RG"));
				orgao.setValor(resultado.getString("RG_ORGAO"));
				nascimento.setValor(ConversorTiposBanco.transformaData(java.sql.Date.valueOf(resultado.getString("DATA_NASCIMENTO"))));
				telefone.setValor(resultado.getString("TELEFONE"));
				endereco.setValor(resultado.getString("ENDERECO"));
				cep.setValor(resultado.getString("CEP"));
				cidade.setValor(resultado.getString("CIDADE"));
				estado.setValor(resultado.getString("ESTADO"));
				bairro.setValor(resultado.getString("BAIRRO"));
				numero.setValor(resultado.getString("NUMERO"));
				codMunicipio.setValor(resultado.getString("COD_MUNICIPIO"));
				
				dadosClienteTroca = new DadosClienteTrocaExtensivel();
				dadosClienteTroca.setCpfCnpjCliente(cpf);
				dadosClienteTroca.setNomeCliente(nome);
				dadosClienteTroca.setRg(rg);
				dadosClienteTroca.setOrgao(orgao);
				dadosClienteTroca.setDataNascimento(nascimento);
				dadosClienteTroca.setTelefone(telefone);
				dadosClienteTroca.setEndereco(endereco);
				dadosClienteTroca.setCep(cep);
				dadosClienteTroca.setCidade(cidade);
				dadosClienteTroca.setEstado(estado);
				dadosClienteTroca.setBairro(bairro);
				dadosClienteTroca.setNumero(numero);
				dadosClienteTroca.setCodigoMunicipio(codMunicipio);
			}
		}catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}finally{
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		
		return dadosClienteTroca;
	}
	

	
	/**
	 * Collects exchange transactions for a CPF at a store, optionally within a date range, and
	 * returns a list whose elements are the non-empty lists produced by the exchange assembler,
	 * one per transaction key. It throws ExcecaoObjetoInexistente when no key is found or when
	 * every key yields nothing; cpf must not be null, since its length is read.
	 */
	public ArrayList buscaCPFTransacoes(String cpf, String codigoLoja, Data dataInicial, Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoTransacaoNaoMapeada{
	    ArrayList listaChaves = new ArrayList();
	    ArrayList transacoes = new ArrayList();
	    ArrayList trans = new ArrayList();
	    PreparedStatement psBuscaChavesTipoTrans = null;
	    ResultSet rsChavesTipoTrans = null;
	    String template = "";
	    // Starts as true so that, if getStatementAutoBegin fails before the flag is read, the
	    // finally block still passes a defined value to closeConnectionAutoBegin.
	    boolean autoBegin = true;
	    Connection con = null;
	    try{
	        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	        // The raw connection is kept because the same connection is reused below for each call
	        // to buscaTrocaPorChave.
	        con = stmtAutoBegin.getConnection();
	        autoBegin = stmtAutoBegin.getAutoBegin();
	        // The date-range template is chosen only when both dates are present; if only one is
	        // given, both are ignored and the template without dates is used.
	        if ((dataInicial != null) && (dataFinal != null)){
		        template = GerenciadorTemplateStatement.getTemplate("BUSCA_TRANSACOES_CPF_TIPO_STATUS_INTERVALO_DATA");
	        }
	        else{
		        template = GerenciadorTemplateStatement.getTemplate("BUSCA_TRANSACOES_CPF_TIPO_STATUS");
	        }
	        
	        CSIDebug.println("RepositorioManutencaoClienteTrocaRelacional:: Inicio Consulta Cliente Troca");
	        
	        // The first four parameters are fixed filter values bound the same way on every call;
	        // the caller controls only the CPF, the store and the optional dates.
	        psBuscaChavesTipoTrans = con.prepareStatement(template);
	        psBuscaChavesTipoTrans.setInt(1, 0);
	        psBuscaChavesTipoTrans.setString(2, "cancelada");
	        psBuscaChavesTipoTrans.setInt(3, 27);
	        psBuscaChavesTipoTrans.setString(4, "00001");
	        // Short CPFs are padded with '0' to 11 characters; for example, a 9-character value
	        // becomes 11 characters, and values of 11 or more are bound unchanged.
	        if (cpf.length() < 11){
	        	cpf = StringUtil.completaString(cpf, 11, '0', true);
	        }
	        psBuscaChavesTipoTrans.setString(5, cpf);
	        // A non-null store code is padded with '0' to 4 characters; a null store code is bound
	        // as null.
	        if (codigoLoja != null) codigoLoja = StringUtil.completaString(codigoLoja, 4, '0', true);
	        psBuscaChavesTipoTrans.setString(6, codigoLoja);
	        // Parameters 7 and 8 exist only in the interval template, so they are bound under the
	        // same condition that chose that template.
	        if ((dataInicial != null) && (dataFinal != null)){
		        psBuscaChavesTipoTrans.setDate(7, ConversorTiposBanco.toSqlDate(dataInicial));
		        psBuscaChavesTipoTrans.setDate(8, ConversorTiposBanco.toSqlDate(dataFinal));
	        }

	        rsChavesTipoTrans = psBuscaChavesTipoTrans.executeQuery();
	        CSIDebug.println("RepositorioManutencaoClienteTrocaRelacional:: rsChavesTipoTrans -->"+rsChavesTipoTrans);
	        while (rsChavesTipoTrans.next()) {
		        CSIDebug.println("RepositorioManutencaoClienteTrocaRelacional:: COD_COMPONENTE -->"+rsChavesTipoTrans.getString("COD_COMPONENTE"));
		        // A row counts as an operation without a receipt only when the component code and
		        // store number are both blank or null and NSU is 0; such rows are logged and
		        // produce no key.
		        if (((rsChavesTipoTrans.getString("COD_COMPONENTE") == null) || (rsChavesTipoTrans.getString("COD_COMPONENTE").trim().equals("")))  &&
			        ((rsChavesTipoTrans.getString("NUMERO_LOJA") == null) || (rsChavesTipoTrans.getString("NUMERO_LOJA").trim().equals("")))  &&
			        (rsChavesTipoTrans.getInt("NSU") == 0))
		        {
			        CSIDebug.println("RepositorioManutencaoClienteTrocaRelacional:: Chave Original - Operação Sem cupom");
		        }
		        else{
			        CSIDebug.println("RepositorioManutencaoClienteTrocaRelacional:: Chave Original - Operação com cupom");
			        // The key is built from the transaction date, the trimmed component code, the
			        // NSU and the trimmed store number, so trailing spaces stored in CHAR columns
			        // do not reach the assembler.
			        ChaveTransacao chTrans = new ChaveTransacao(ConversorTiposBanco.transformaData(rsChavesTipoTrans.getDate("DATA_TRANSACAO")), rsChavesTipoTrans.getString("COD_COMPONENTE").trim(), rsChavesTipoTrans.getInt("NSU"), rsChavesTipoTrans.getString("NUMERO_LOJA").trim());
			        listaChaves.add(chTrans);
		        }
	        }
	        // If every row lacked a receipt, or no row came back, there is nothing to assemble,
	        // and the caller receives "object not found" instead of an empty list.
	        if (listaChaves.isEmpty()){
	            CSIDebug.println("RepositorioManutencaoClienteTrocaRelacional:: lista vazia!!!!!!");
	            throw new ExcecaoObjetoInexistente();
	        }
	        Iterator itChTransacoes = listaChaves.iterator();
	        while (itChTransacoes.hasNext()) {
		        ChaveTransacao chTrans = (ChaveTransacao)itChTransacoes.next();
		        // The assembler instance is fetched again for each key and runs its lookup on the
		        // shared connection, within this method's connection handling.
		        IntMontadorTroca montTrans = MontadorTransTroca.getMyInstance();		        
		        trans = montTrans.buscaTrocaPorChave(chTrans, con);
		        CSIDebug.println("RepositorioManutencaoClienteTrocaRelacional:: Busca de Troca por Chave ::"+trans.size());
		        if ((trans != null) && (!trans.isEmpty())){
		            CSIDebug.println("RepositorioManutencaoClienteTrocaRelacional:: Colocando Trans para o Retorno do PDV ::");
		            // The whole per-key list is added as one element, so the result is a list of
		            // lists.
		            transacoes.add(trans);
		        }
	        }
	        // Keys may exist while every assembler lookup comes back empty; that case is also
	        // reported as "object not found".
	        if (transacoes.isEmpty()){
	            CSIDebug.println("RepositorioManutencaoClienteTrocaRelacional:: Lista Vazia ::");
	            throw new ExcecaoObjetoInexistente();
	        }
	    }
	    catch (SQLException e){
	           getTratadorErrosSql().levantaExcecaoMapeada(template, e);
	    } 
	    catch (ExcecaoErroCAD e)
	       {
	           SQLException sqle;
	           // An ExcecaoErroCAD whose nested cause is itself a SQLException is unwrapped and
	           // mapped again with the nested exception's detail as the statement text; any other
	           // ExcecaoErroCAD is rethrown unchanged.
	           if ((e.getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)){
		           template = e.getExcecaoOriginal().getDetalhe();
		           sqle = (SQLException)e.getExcecaoOriginal().getExcecaoOriginal();
		           getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
	           }
	           else throw e;
	       }
	    finally{
	        closeResultSet(rsChavesTipoTrans);
	        closeStatement(psBuscaChavesTipoTrans);
	        // Unlike the other methods, this one releases through closeConnectionAutoBegin, since
	        // it took the connection directly rather than going through procAutoBeginBusca.
	        closeConnectionAutoBegin(autoBegin);
	    }
	    
	    return transacoes;
	}

	/**
	 * Counts a customer's exchanges between two dates; with no row it returns 0.
	 */
	public int consultarQtdTrocasPeriodo(String cpfCnpj, Data dataInicial, Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement statement = null;
		ResultSet resultado = null;
		boolean autoBegin = false, sucesso = false;
		int totalTrocas = 0;
		String comandoConsulta = "";
		
		try{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTAR_QTD_TROCAS_PERIODO");
		}catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}

		try{
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			statement.clearParameters();
			statement.setString(1, cpfCnpj);
			statement.setDate(2, ConversorTiposBanco.toSqlDate(dataInicial));
			statement.setDate(3, ConversorTiposBanco.toSqlDate(dataFinal));
			
			resultado = statement.executeQuery();
			
			if (resultado.next()){
				// TOTAL is read as text and parsed, so a NULL or non-numeric value makes
				// Integer.valueOf throw NumberFormatException.
				totalTrocas = Integer.valueOf(resultado.getString("TOTAL")).intValue();
			}
		}catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}finally{
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		
		return totalTrocas;
	}

	/**
	 * Returns one ValeTroca per row, in the order the query yields them; with no row the list is
	 * empty rather than null.
	 */
	public List consultarValesTrocaPorCpfCnpj(String cpfCnpj) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement statement = null;
		ResultSet resultado = null;
		boolean autoBegin = false, sucesso = false;
		List vales = new ArrayList();
		String comandoConsulta = "";
		
		try{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTAR_VALES_TROCA_CLIENTE");
		}catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}

		try{
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			statement.clearParameters();
			statement.setString(1, cpfCnpj);
			
			resultado = statement.executeQuery();
			
			while (resultado.next()){
				
				// The transaction date is parsed from text, so data_transacao must be in
				// yyyy-[m]m-[d]d form for java.sql.Date.valueOf.
				Data data = ConversorTiposBanco.transformaData(java.sql.Date.valueOf(resultado.getString("data_transacao")));
				int nsu = Integer.valueOf(resultado.getString("nsu")).intValue();
				String loja = resultado.getString("numero_loja");
				String pdv = resultado.getString("cod_componente");
				
				ChaveTransacao chave = new ChaveTransacao(data, pdv, nsu, loja);
				// The NSU serves both as part of the transaction key and as the voucher's own
				// number, and the total text is parsed into a CSIBigDecimal.
				ValeTroca valeTroca = new ValeTroca(chave, nsu, data, new CSIBigDecimal(resultado.getString("total")));
				vales.add(valeTroca);
			}
		}catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}finally{
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		
		return vales;
	}
	
	/**
	 * Builds a detailed response with the customer's CPF/CNPJ, name, total exchange count and one
	 * transaction item per row of the period history. Once the query has run, the response object
	 * is always returned, with no items and no customer data when there are no rows.
	 */
	public MensagemRespostaConsultaClienteDetalhado consultarTrocasPeriodo(String cpfCnpj, Data dataInicial, Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoStringInvalido, ExcecaoDataInvalida {
		PreparedStatement statement = null;
		ResultSet resultado = null;
		boolean autoBegin = false, sucesso = false;
		DadosClienteTroca dadosCliTroca = null;
		DadosClienteTrocaExtensivel dadosClienteTroca = null;
		MensagemRespostaConsultaClienteDetalhado retorno = null;
		String comandoConsulta = "";
		
		try{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTAR_HISTORICO_TROCAS_PERIODO_LIMIT");
		}catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}

		try{
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			statement.clearParameters();
			// The template takes the date range twice and the CPF/CNPJ three times, in the order
			// dates, CPF, dates, CPF, CPF; the binding order must match the placeholders exactly.
			statement.setDate(1, ConversorTiposBanco.toSqlDate(dataInicial));
			statement.setDate(2, ConversorTiposBanco.toSqlDate(dataFinal));
			statement.setString(3, cpfCnpj);
			statement.setDate(4, ConversorTiposBanco.toSqlDate(dataInicial));
			statement.setDate(5, ConversorTiposBanco.toSqlDate(dataFinal));
			statement.setString(6, cpfCnpj);
			statement.setString(7, cpfCnpj);
			
			resultado = statement.executeQuery();
			
			// Both the basic and the extensible customer objects are attached to the response
			// before any row is read, so callers receive them even when the query returns nothing.
			dadosCliTroca = new DadosClienteTroca();
			dadosClienteTroca = new DadosClienteTrocaExtensivel();
			retorno = new MensagemRespostaConsultaClienteDetalhado(dadosClienteTroca);
			retorno.setDadosClienteTroca(dadosCliTroca);
			
			// The customer fields and the total count are taken only from the first row; the
			// following rows add transaction items only.
			boolean isPrimeiro = true;
			DadoString cpf = new DadoString(), nome = new DadoString();
			int nsu = 0, numCupom = 0;
			String loja = "", pdv = "", observacao = "";
			Data data = new Data();
			while (resultado.next()){
				cpf = new DadoString();
				nome = new DadoString();
				nsu = resultado.getInt("NSU");
				// SQL NULLs in text columns become empty strings and a NULL date becomes a fresh
				// Data, so no item is built with null store, component, observation or date;
				// getInt returns 0 for NULL NSU or receipt number.
				loja = (resultado.getString("numero_loja") == null) ? "":resultado.getString("numero_loja");
				data = (resultado.getDate("data_transacao") == null) ? new Data():ConversorTiposBanco.transformaData(resultado.getDate("data_transacao"));
				pdv = (resultado.getString("cod_componente") == null) ? "":resultado.getString("cod_componente");
				observacao = (resultado.getString("observacao") == null) ? "":resultado.getString("observacao");
				numCupom = resultado.getInt("numero_cupom");
				if (isPrimeiro){
					isPrimeiro = false;
					
					// The CPF/CNPJ stored on the response is the argument, not a column value, and
					// the same cpf and nome objects are shared by both customer representations.
					cpf.setValor(cpfCnpj);
					nome.setValor(resultado.getString("NOME"));
					dadosClienteTroca.setCpfCnpjCliente(cpf);
					dadosClienteTroca.setNomeCliente(nome);
					dadosCliTroca.setCpfCnpjCliente(cpf);
					dadosCliTroca.setNomeCliente(nome);
					// qtd_resultados is parsed from text and becomes the response's exchange
					// count; a NULL or non-numeric value throws NumberFormatException.
					retorno.setQuantidadeTrocas(Integer.valueOf(resultado.getString("qtd_resultados")).intValue());
				}
				// Each history row becomes a cancellation/return/exchange transaction with a null
				// fourth argument and the fixed type code 27, which is also the code bound in
				// buscaCPFTransacoes.
				TransacaoCancAnulaDevTrocaExtensivel transacaoVenda = new TransacaoCancAnulaDevTrocaExtensivel(nsu, pdv, data, null, loja, 27);
				transacaoVenda.setNumeroCupom(numCupom);
				transacaoVenda.setObservacaoTroca(observacao);
				retorno.getItens().add(transacaoVenda);
				// Set only after at least one item was added, so procAutoBeginBusca receives true
				// only when rows were mapped.
				sucesso = true;
			}
		}catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}catch (ExcecaoTipoInvalido e) {
			//posso ignorar
		}finally{
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		
		return retorno;
	}
	
	/**
	 * Reports whether the pending-exchange query returns at least one row for the CPF/CNPJ; no row
	 * gives false.
	 */
	public boolean buscaTrocasPendentes(String cpfCnpjCliente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		PreparedStatement statement = null;
		ResultSet resultado = null;
		boolean autoBegin = false, sucesso = false;
		String comandoConsulta = "";
		
		try{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTAR_TROCAS_PENDENTES");
		}catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		
		try{
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			statement.clearParameters();
			statement.setString(1, cpfCnpjCliente);
			resultado = statement.executeQuery();
			
			// Returning from inside the try still runs the finally block, so the result set and
			// statement are closed on this path too.
			if (resultado.next()) return true;
		}catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}finally{
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		
		return false;
	}
}
