/*
 * Reads one ClienteTrocaExtensivel from a relational database by one of two keys: a CPF/CNPJ
 * string, or an RG string together with a birth date. Both lookups run the same steps: fetch a
 * named SQL template, note the auto-begin flag, bind the WHERE values to a prepared statement,
 * copy only the first row into DadoString and DadoData holders, and attach those holders to a new
 * bean. SQL failures go to the inherited SQL error handler. The result set, the statement and the
 * auto-begin state are released in finally blocks, in that order. A query that returns no row
 * gives null.
 */
package com.fensaro.services.dal.relacional.consultaCliente;

import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioClienteTrocaExtensivel;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *  Implementa np uso do Tecnologia CAD-JDBC com o Banco de Dados, acesso
 * a entidade ClienteTrocaExtensivel
 */
public class RepositorioClienteTrocaExtensivel extends RepositorioRelacionalGenerico implements IntRepositorioClienteTrocaExtensivel
{
	
	/**
	 * Construtor
	 */
	public RepositorioClienteTrocaExtensivel(String idfBancoLogico, String idfBancoFisico)throws ExcecaoErroCAD
	{
        super (idfBancoLogico, idfBancoFisico);
	}
	
	/**
	 * Consulta o cliente, retonando um bean com os dados do cliente
	 * 	consultando pelo CPF
	 * 
	 * @param cpfCnpj
	 * @return ClienteTrocaExtensivel
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public ClienteTrocaExtensivel consultarClienteTrocaExtensivelCpfCnpj( final String cpfCnpj )
		throws ExcecaoErroCAD, 
			ExcecaoObjetoInexistente 
	{
		// Declared before the try so the finally block can close whatever was opened; each stays
		// null if the step that sets it is never reached.
		PreparedStatement statement = null;
		ResultSet resultado         = null;
		ClienteTrocaExtensivel clienteTrocaExtensivel  = null;
		boolean 			  autoBegin = false;
		boolean 			  sucesso   = false;
        String comandoConsulta;
        
		// Carrega o template de SQL |
		try
        {
            // The template lookup runs outside the main try, so a missing
            // CONSULTAR_CLIENTE_TROCA_CPF template becomes an ExcecaoErroCAD wrapping the
            // ExcecaoObjetoInexistente before any statement or result set exists to close.
            comandoConsulta = GerenciadorTemplateStatement.getTemplate( 
            						"CONSULTAR_CLIENTE_TROCA_CPF" );
        }
        catch ( ExcecaoObjetoInexistente e )
        {
            throw new ExcecaoErroCAD( e );
        }
        
		try 
		{
			// Read first, so the finally block passes procAutoBeginBusca the flag as it stood
			// before this query; if this call itself fails, the flag stays false.
			autoBegin = getStatementAutoBegin().getAutoBegin();
			
			// Cria o PreparedStatement
			statement = 
				getStatementAutoBegin().getPreparedStatement( comandoConsulta );
			// Drops any parameter values still held by the statement object, so only the CPF/CNPJ
			// bound next reaches the query.
			statement.clearParameters();
			
			// Seta o valores para a clausula WHERE
			statement.setString( 1, cpfCnpj );
			
			// Executa a consulta
			resultado = statement.executeQuery(); 
			
			// Verifica se houve resposta da consulta
			boolean achou = resultado.next();
			// Only the first row is read, and further rows with the same CPF/CNPJ are ignored;
			// with no row the bean stays null and null is returned.
			if ( achou )
			{
				// Criando Componentes (DadoBase) para receber os dados
				final DadoString cpf = new DadoString();
				final DadoString nome = new DadoString();
				final DadoString rg = new DadoString();
				final DadoString orgao = new DadoString();
				final DadoData nascimento = new DadoData();
				final DadoString telefone = new DadoString();
				final DadoString endereco = new DadoString();
				final DadoString cep = new DadoString();
				final DadoString cidade = new DadoString();
				final DadoString estado = new DadoString();
				final DadoString bairro = new DadoString();
				final DadoString numero = new DadoString();
				final DadoString codMunicipio = new DadoString();
				final DadoString indConsultaWSReceitaFederal = new DadoString();
				
				// 	Ajustando valor do Componente (DadoBase)
				cpf.setValor( resultado.getString("CPF_CNPJ_CLIENTE" ));
				nome.setValor( resultado.getString("NOME" ));
				rg.setValor( resultado.getString("RG" ));
				orgao.setValor( resultado.getString("RG_ORGAO" ));
				// Date.valueOf needs the DATA_NASCIMENTO text in year-month-day digits separated
				// by hyphens; other text, or a null column, throws IllegalArgumentException, which
				// the SQLException handler below does not catch.
				nascimento.setValor( 
						ConversorTiposBanco.transformaData( Date.valueOf( 
								resultado.getString("DATA_NASCIMENTO"))));
				telefone.setValor( resultado.getString("TELEFONE" ));
				endereco.setValor( resultado.getString("ENDERECO" ));
				cep.setValor( resultado.getString("CEP" ));
				cidade.setValor( resultado.getString("CIDADE" ));
				estado.setValor( resultado.getString("ESTADO" ));
				bairro.setValor( resultado.getString("BAIRRO" ));
				numero.setValor( resultado.getString("NUMERO" ));
				codMunicipio.setValor( resultado.getString("COD_MUNICIPIO" ));
				indConsultaWSReceitaFederal.setValor( resultado.getString("IND_CONSULTA_RECEITA_FEDERAL" ));				
				
				// Mapeando o componentes para o bean ClienteTrocaExtensivel
				clienteTrocaExtensivel = new ClienteTrocaExtensivel();
				clienteTrocaExtensivel.setCpfCnpjCliente( cpf );
				clienteTrocaExtensivel.setNomeCliente( nome );
				clienteTrocaExtensivel.setRg( rg );
				clienteTrocaExtensivel.setOrgao( orgao );
				clienteTrocaExtensivel.setDataNascimento( nascimento );
				clienteTrocaExtensivel.setTelefone( telefone );
				clienteTrocaExtensivel.setEndereco( endereco );
				clienteTrocaExtensivel.setCep( cep );
				clienteTrocaExtensivel.setCidade( cidade );
				clienteTrocaExtensivel.setEstado( estado );
				clienteTrocaExtensivel.setBairro( bairro );
				clienteTrocaExtensivel.setNumero( numero );
				clienteTrocaExtensivel.setCodigoMunicipio( codMunicipio );				
				// The bean receives the raw value taken back out with getValor, not the DadoString
				// holder that the other setters receive.
				clienteTrocaExtensivel.setIdentConsultaReceitaFederal( indConsultaWSReceitaFederal.getValor());
			}
		}
        catch( SQLException e )
        {
            // Hands the failing SQL text and the SQLException to the handler returned by
            // getTratadorErrosSql.
            getTratadorErrosSql().levantaExcecaoMapeada( comandoConsulta, e );
        }
		finally
		{		
			// The result set is closed before the statement that produced it, and the auto-begin
			// handling comes last, after both are released; each close receives null if its object
			// was never created.
			closeResultSet( resultado);
			closeStatement( statement );
			procAutoBeginBusca( autoBegin, sucesso );
		}
		return clienteTrocaExtensivel;
	}

	/**
	 * Consulta o cliente pelo Rg e Data de Nascimento
	 * 
	 * @param clienteRg
	 * @param clienteNasc
	 * @return ClienteTrocaExtensivel
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public ClienteTrocaExtensivel consultarClienteTrocaExtensivelPorRgNasc(
			final String clienteRg, final Data clienteNasc
			)	throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{

		PreparedStatement statement = null;
		ResultSet resultado         = null;
		ClienteTrocaExtensivel clienteTrocaExtensivel  = null;
		boolean 			  autoBegin = false;
		boolean 			  sucesso   = false;
        String comandoConsulta;
        
		// Carrega o template de SQL |
		try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate( 
            						"CONSULTAR_CLIENTE_TROCA_RG_NASC" );
        }
        catch ( ExcecaoObjetoInexistente e )
        {
            throw new ExcecaoErroCAD( e );
        }
        
		try 
		{
			autoBegin = getStatementAutoBegin().getAutoBegin();
			
			// Cria o PreparedStatement
			statement = 
				getStatementAutoBegin().getPreparedStatement( comandoConsulta );
			statement.clearParameters();
			
			// Seta o valores para a clausula WHERE
			statement.setString( 1, clienteRg );
			// The birth date goes to placeholder 2 as a java.sql.Date built by
			// ConversorTiposBanco.toSqlDate from the Data argument, and the RG goes to placeholder
			// 1, so the template must list the RG condition first.
			statement.setDate( 2, ConversorTiposBanco.toSqlDate( clienteNasc ) );
			
			// Executa a consulta
			resultado = statement.executeQuery();
			
			// Verifica se houve resposta da consulta
			boolean achou = resultado.next();
			// As in the CPF/CNPJ lookup, only the first matching row is mapped; if several rows
			// share an RG and birth date, the result is whichever row the query returns first.
			if ( achou )
			{
				// Criando Componentes (DadoBase) para receber os dados
				final DadoString cpf = new DadoString();
				final DadoString nome = new DadoString();
				final DadoString rg = new DadoString();
				final DadoString orgao = new DadoString();
				final DadoData nascimento = new DadoData();
				final DadoString telefone = new DadoString();
				final DadoString endereco = new DadoString();
				final DadoString cep = new DadoString();
				final DadoString cidade = new DadoString();
				final DadoString estado = new DadoString();
				final DadoString bairro = new DadoString();
				final DadoString numero = new DadoString();
				final DadoString codMunicipio = new DadoString();
				
				// Ajustando valor do Componente (DadoBase)
				cpf.setValor( resultado.getString("CPF_CNPJ_CLIENTE" ));
				nome.setValor( resultado.getString("NOME" ));
				rg.setValor( resultado.getString("RG" ));
				orgao.setValor( resultado.getString("RG_ORGAO" ));
				// Same parsing rule as the CPF/CNPJ lookup: the column text must be in the
				// year-month-day form that Date.valueOf accepts.
				nascimento.setValor( 
						ConversorTiposBanco.transformaData( Date.valueOf( 
								resultado.getString("DATA_NASCIMENTO"))));
				telefone.setValor( resultado.getString("TELEFONE" ));
				endereco.setValor( resultado.getString("ENDERECO" ));
				cep.setValor( resultado.getString("CEP" ));
				cidade.setValor( resultado.getString("CIDADE" ));
				estado.setValor( resultado.getString("ESTADO" ));
				bairro.setValor( resultado.getString("BAIRRO" ));
				numero.setValor( resultado.getString("NUMERO" ));
				codMunicipio.setValor( resultado.getString("COD_MUNICIPIO" ));
				
				// Mapeando o componentes para o bean ClienteTrocaExtensivel
				clienteTrocaExtensivel = new ClienteTrocaExtensivel();
				clienteTrocaExtensivel.setCpfCnpjCliente( cpf );
				clienteTrocaExtensivel.setNomeCliente( nome );
				clienteTrocaExtensivel.setRg( rg );
				clienteTrocaExtensivel.setOrgao( orgao );
				clienteTrocaExtensivel.setDataNascimento( nascimento );
				clienteTrocaExtensivel.setTelefone( telefone );
				clienteTrocaExtensivel.setEndereco( endereco );
				clienteTrocaExtensivel.setCep( cep );
				clienteTrocaExtensivel.setCidade( cidade );
				clienteTrocaExtensivel.setEstado( estado );
				clienteTrocaExtensivel.setBairro( bairro );
				clienteTrocaExtensivel.setNumero( numero );
				// Unlike the CPF/CNPJ lookup, no IND_CONSULTA_RECEITA_FEDERAL column is read here,
				// so setIdentConsultaReceitaFederal is not called and that field keeps whatever a
				// new ClienteTrocaExtensivel holds.
				clienteTrocaExtensivel.setCodigoMunicipio( codMunicipio );				
			}
		}
        catch( SQLException e )
        {
            getTratadorErrosSql().levantaExcecaoMapeada( comandoConsulta, e );
        }
		finally
		{
			// Same close order as the CPF/CNPJ lookup, so the result set, the statement and the
			// auto-begin state are released whether the query found a row, found none, or failed.
			closeResultSet( resultado );
			closeStatement( statement );
			procAutoBeginBusca( autoBegin, sucesso );
		}
		return clienteTrocaExtensivel;
	}
}
