package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.identificacoes.DadosProfissionais;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EnderecoExtensivel;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Handler responsavel por inserir os dados de Cliente, seus endereços
 * e telefones no banco.
 * Faz parte do cadeia de handler para Transacao Venda
 */
public class HandlerInclClienteVendaEndFone extends HandlerObject2Db
{

	private static HandlerObject2Db handlerInstance = null;
	
	/**
	* Construtor privado para gerar apenas uma instancia
	*/
	private HandlerInclClienteVendaEndFone()
	{
		
	}

	/**
	 * Implementacao do metodo abstrato executeObject2DB da
	 * classe super. Trata de persistir no banco todos os dados da
	 * informacao objetoCadastro.
	 * @param objetoCadastro informacao a ser persistida
	 * @param conexaoBanco conexao com o banco em que a informacao sera persistida
	 */
	public void executeObject2DB( ObjetoCadastro objetoCadastro, Connection conexaoBanco )
	throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		PessoaFisica pessoaFisica = null;
		PessoaJuridica pessoaJuridica = null;

		TransacaoVenda transacaoVenda = (TransacaoVenda)objetoCadastro;
		ClienteTransacao clienteTransacao;
		
		System.out.println("HasndlerInclClienteVenda::execute()::fora do if");
		
		// Without a client nothing is inserted and the method returns silently, so no address or
		// phone rows appear either.
		if ( transacaoVenda!=null && (clienteTransacao = transacaoVenda.getClienteTransacao() )!=null )
		{
		
			System.out.println("HasndlerInclClienteVenda::execute()::dentro do if");
			
			clienteTransacao = transacaoVenda.getClienteTransacao();

			String templateCorrente = "";
			PreparedStatement pstmtClienteVenda =  null;
			PreparedStatement pstmtEndereco = null;
			PreparedStatement pstmtTelefone = null;
			try
			{
				// templateCorrente is assigned inline before each prepare so the catch block can
				// report which statement failed.
				pstmtClienteVenda = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_CLIENTE_VENDA"));

				Pessoa pessoa = clienteTransacao.getPessoa();

				// A person that is neither PessoaFisica nor PessoaJuridica, or a null one, leaves
				// both variables null, and every person-specific column is then written as SQL
				// NULL.
				if (pessoa instanceof PessoaFisica)
					pessoaFisica = (PessoaFisica)pessoa;
				else
					if (pessoa instanceof PessoaJuridica)
						pessoaJuridica = (PessoaJuridica)pessoa;				

				CSIBigDecimal csiBigDecimalTemp;

				//CHAVE DO CLIENTE
				pstmtClienteVenda.setString(1,clienteTransacao.getChaveString());

				//CHAVES DA TRANSACAO DE VENDA
				PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtClienteVenda,transacaoVenda.getChave(),2);

				//INFORMACOES BASICAS DO CLIENTE TRANSACAO
				pstmtClienteVenda.setString(6,clienteTransacao.getCodigoExterno());
				pstmtClienteVenda.setDate(7,ConversorTiposBanco.toSqlDate(clienteTransacao.getDataUltimaMovimentacao()));

				// Numeric columns are written as double when present and as typed NULL when
				// absent, because setDouble cannot take null.
				csiBigDecimalTemp = clienteTransacao.getValorLimiteCompras();
				if (csiBigDecimalTemp != null)
					pstmtClienteVenda.setDouble(8,csiBigDecimalTemp.doubleValue());
				else
					pstmtClienteVenda.setNull(8,java.sql.Types.DOUBLE);

				pstmtClienteVenda.setString(9,clienteTransacao.getNome());


				pstmtClienteVenda.setString(10,clienteTransacao.getPessoa()!=null?clienteTransacao.getPessoa().getNomeFantasia():null);

				//INFORMACOES DE PESSOA FISICA
				//informacoes pessoais
				pessoa = clienteTransacao.getPessoa();

				pstmtClienteVenda.setString(11,pessoaFisica!=null?pessoaFisica.getNacionalidade():null);

				pstmtClienteVenda.setString(12,pessoaFisica!=null?pessoaFisica.getNaturalidade():null);
				pstmtClienteVenda.setDate(13,ConversorTiposBanco.toSqlDate(pessoaFisica!=null?pessoaFisica.getDataNascimento():null));

				pstmtClienteVenda.setString(14,pessoaFisica!=null?pessoaFisica.getEstadoCivil():null);

				// The sex is turned into a one-character string through String.valueOf.
				pstmtClienteVenda.setString(15,pessoaFisica!=null?String.valueOf(pessoaFisica.getSexo()):null);

				pstmtClienteVenda.setString(16,pessoaFisica!=null?pessoaFisica.getPai():null);

				pstmtClienteVenda.setString(17,pessoaFisica!=null?pessoaFisica.getMae():null);

				pstmtClienteVenda.setString(18,pessoaFisica!=null?pessoaFisica.getConjuge():null);

				//informacoes profissionais
				DadosProfissionais dadosProfissionais = null;

				if (pessoaFisica!=null)
					dadosProfissionais = pessoaFisica.getInfoProfissional();

				pstmtClienteVenda.setString(19,pessoaFisica!=null&&dadosProfissionais!=null?dadosProfissionais.getCarteiraProfissional():null);
				pstmtClienteVenda.setDate(20,ConversorTiposBanco.toSqlDate(pessoaFisica!=null&&dadosProfissionais!=null?dadosProfissionais.getDataAdmissao():null));
				pstmtClienteVenda.setString(21,pessoaFisica!=null&&dadosProfissionais!=null?dadosProfissionais.getSerieCarteira():null);
				pstmtClienteVenda.setString(22,pessoaFisica!=null&&dadosProfissionais!=null?dadosProfissionais.getCargo():null);

				// Salary and other income need a null check on the value itself as well as on
				// dadosProfissionais, since either may be missing.
				if (pessoaFisica!=null&&dadosProfissionais!=null && dadosProfissionais.getSalario()!=null)
					pstmtClienteVenda.setDouble(23,dadosProfissionais.getSalario().doubleValue());
				else
					pstmtClienteVenda.setNull(23,java.sql.Types.DOUBLE);

				if (pessoaFisica!=null&&dadosProfissionais!=null && dadosProfissionais.getRendas()!=null)
					pstmtClienteVenda.setDouble(24,dadosProfissionais.getRendas().doubleValue());
				else
					pstmtClienteVenda.setNull(24,java.sql.Types.DOUBLE);

				pstmtClienteVenda.setString(25,pessoaFisica!=null&&dadosProfissionais!=null?ConversorTiposBanco.booleanToString(dadosProfissionais.getComprovante()):null);
				pstmtClienteVenda.setDate(26,pessoaFisica!=null&&dadosProfissionais!=null?ConversorTiposBanco.toSqlDate(dadosProfissionais.getDataRefSalario()):null);

				//informacoes de identidade
				Identidade identidade = pessoaFisica!=null?pessoaFisica.getIdentidade():null;

				pstmtClienteVenda.setString(27,pessoaFisica!=null&&identidade!=null?identidade.getNumero():null);
				pstmtClienteVenda.setDate(28,pessoaFisica!=null&&identidade!=null?ConversorTiposBanco.toSqlDate(identidade.getDataEmissao()):null);
				pstmtClienteVenda.setString(29,pessoaFisica!=null&&identidade!=null?identidade.getOrgaoExpedidor():null);
				pstmtClienteVenda.setString(30,pessoaFisica!=null&&identidade!=null?identidade.getEstadoEmissao():null);

				//dependentes e residencia
				if (pessoaFisica!=null)
					pstmtClienteVenda.setInt(31,pessoaFisica.getNumeroDependentes());
				else
					pstmtClienteVenda.setNull(31,java.sql.Types.INTEGER);


				pstmtClienteVenda.setString(32,pessoaFisica!=null?ConversorTiposBanco.booleanToString(pessoaFisica.isResidenciaPropria()):null);

				if (pessoaFisica!=null)
					pstmtClienteVenda.setInt(33,pessoaFisica.getTempoResidencia());
				else
					pstmtClienteVenda.setNull(33,java.sql.Types.INTEGER);

				if (pessoaFisica!=null&&pessoaFisica.getAmortizacaoAluguel()!=null)
					pstmtClienteVenda.setDouble(34,pessoaFisica.getAmortizacaoAluguel().doubleValue());

				else
					pstmtClienteVenda.setNull(34,java.sql.Types.DOUBLE);

				//INFORMACOES DE PESSOA JURIDICA
				pstmtClienteVenda.setString(35,pessoaJuridica!=null?pessoaJuridica.getInscricaoEstadual():null);
				pstmtClienteVenda.setString(36,pessoaJuridica!=null?pessoaJuridica.getInscricaoMunicipal():null);
				pstmtClienteVenda.setString(37,pessoaJuridica!=null?pessoaJuridica.getTipoInscrEstadual():null);

				// The client row is inserted before its addresses and phones, which repeat its key
				// and the transaction key.
				System.out.println("HAndlerInclCLienteVenda::pstmtClienteVenda.executeUpdate(): "+pstmtClienteVenda.executeUpdate());

				//INSERCAO DOS ENDERECOS EXISTENTES
				//preparando o statement de insercao dos enderecos
				pstmtEndereco = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_END_CLI_VENDA"));

				Endereco endComercial = clienteTransacao.getEnderecoComercial();
				Endereco endereco = clienteTransacao.getEndereco();

				// The sequence numbers only the addresses actually present: with no commercial
				// address the residential one gets 1, with both it gets 2.
				int seqEnd = 1;

				if (endComercial!=null)
				{
					// The same statement is reused for each row; clearParameters after each
					// execution keeps stale values from leaking into the next row.
					pstmtEndereco = mapeaEndereco(pstmtEndereco,clienteTransacao,transacaoVenda,endComercial,seqEnd++,"COMERCIAL");
					pstmtEndereco.executeUpdate();
					pstmtEndereco.clearParameters();
				}

				if (endereco!=null)
				{
					pstmtEndereco = mapeaEndereco(pstmtEndereco,clienteTransacao,transacaoVenda,endereco,seqEnd++,"RESIDENCIAL");
					pstmtEndereco.executeUpdate();
					pstmtEndereco.clearParameters();
				}

				//INSERCAO DOS TELEFONES
				//preparando o statement de insercao dos telefones
				pstmtTelefone = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_FONE_CLI_VENDA"));

				Telefone numFax = clienteTransacao.getFax();
				Telefone telefone1 = clienteTransacao.getTelefone1();
				Telefone telefone2 = clienteTransacao.getTelefone2();

				// The sequence counts only the phones present, in the order fax, telefone1,
				// telefone2. With no fax and two phones they get 1 and 2.
				int seqFone = 1;

				if (numFax != null)
				{
					// Fax rows are marked "F" and every other phone "N".
					pstmtTelefone = mapeaTelefone(pstmtTelefone,clienteTransacao,transacaoVenda,numFax,"F",seqFone++);
					pstmtTelefone.executeUpdate();
					pstmtTelefone.clearParameters();
				}

				if (telefone1 != null)
				{
					pstmtTelefone = mapeaTelefone(pstmtTelefone,clienteTransacao,transacaoVenda,telefone1,"N",seqFone++);
					pstmtTelefone.executeUpdate();
					pstmtTelefone.clearParameters();
				}

				if (telefone2 != null)
				{
					pstmtTelefone = mapeaTelefone(pstmtTelefone,clienteTransacao,transacaoVenda,telefone2,"N",seqFone++);
					pstmtTelefone.executeUpdate();
					pstmtTelefone.clearParameters();
				}
			}
			catch (SQLException sqle)
			{
				// Any SQL failure is wrapped in ExcecaoErroCAD with the template that was being
				// prepared or executed.
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
			}
			finally
			{
				// All three statements are closed whether or not an error happened, including ones
				// never prepared.
				closeStatement(pstmtClienteVenda);
				closeStatement(pstmtEndereco);
				closeStatement(pstmtTelefone);
			}
		}
	}

	/**
	 * Retorna a instancia unica desta implementacao de HandlerObject2Db
	 * @return a instancia unica desta implementacao de HandlerObject2Db
	 */
	public static HandlerObject2Db getMyInstance()
	{
		// Lazy creation is not synchronized, so two threads could each build their own instance on
		// first use.
		if (handlerInstance == null)
			handlerInstance = new HandlerInclClienteVendaEndFone();

		return handlerInstance;
	}

	/**
	 * Mapeia o endereco a ir para o banco e seta os valores
	 * no preparedStatement de inclusao de novos endereecos
	 * de cliente na venda.
	 * @param pstmtEndereco preparedStatement para inclusao de novos enderecos
	 * @param clienteTransacao cliente da transacao
	 * @param transacaoVenda transacao da venda
	 * @param endereco endereco a ser incluido no banco
	 * @param seqEnd sequencia do endereco no conjunto de enderecos do cliente
	 * @param tipoEndereco tipo do endereco (COMERCIAL,RESIDENCIAL)
	 */
	private PreparedStatement mapeaEndereco(PreparedStatement pstmtEndereco, ClienteTransacao clienteTransacao, TransacaoVenda transacaoVenda, Endereco endereco, int seqEnd, String tipoEndereco)
	throws SQLException, ExcecaoErroCAD
	{
		String codMunicipio = "";
		// For a plain Endereco a null complement becomes the text "null" through String.valueOf;
		// for an EnderecoExtensivel it is replaced by getComplementoString.
		String complemento = String.valueOf(endereco.getComplemento());

		if (endereco instanceof EnderecoExtensivel)
		{
			codMunicipio = ((EnderecoExtensivel)endereco).getCodigoMunicipio();
			complemento = ((EnderecoExtensivel)endereco).getComplementoString();
		}

		pstmtEndereco.setString(1,clienteTransacao.getChaveString());
		// The post-increment affects only the local copy; the caller advances its own counter.
		pstmtEndereco.setInt(2,seqEnd++);

		//CHAVES DA TRANSACAO DE VENDA
		PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtEndereco,transacaoVenda.getChave(),3);

			pstmtEndereco.setString(7,endereco.getTipoLogradouro());
			pstmtEndereco.setString(8,endereco.getLogradouro());
			pstmtEndereco.setInt(9,endereco.getNumero());
			pstmtEndereco.setString(10,complemento);
			pstmtEndereco.setString(11,endereco.getBairro());
			pstmtEndereco.setString(12,endereco.getCidade());
			pstmtEndereco.setString(13,endereco.getPais());
			pstmtEndereco.setString(14,endereco.getUF());
			pstmtEndereco.setString(15,endereco.getCEP());
			pstmtEndereco.setString(16,tipoEndereco);

			// codMunicipio stays empty unless the address is an EnderecoExtensivel, and an empty
			// code is stored as NULL instead of an empty string.
			if (codMunicipio.length()>0)
				pstmtEndereco.setString(17,codMunicipio);
			else
				pstmtEndereco.setNull(17,java.sql.Types.VARCHAR);

		return pstmtEndereco;
	}

	/**
	 * Mapeia o telefone a ir para o banco e seta os valores
	 * no preparedStatement de inclusao de novos telefones
	 * de cliente da venda.
	 * @param pstmtTelefone preparedStatement para inclusao de novos telefones
	 * @param clienteTransacao cliente da transacao
	 * @param transacaoVenda transacao da venda
	 * @param telefone telefone a ser incluido no banco
	 * @param tipoFone tipo do telefone (F para fax, N para os demais)
	 * @param seqFone sequencia do telefone no conjunto de telefones do cliente
	 */
	private PreparedStatement mapeaTelefone(PreparedStatement pstmtTelefone, ClienteTransacao clienteTransacao, TransacaoVenda transacaoVenda, Telefone telefone, String tipoFone, int seqFone)
	throws SQLException, ExcecaoErroCAD
	{
		pstmtTelefone.setString(1,clienteTransacao.getChaveString());

		pstmtTelefone.setInt(2,seqFone);

		//CHAVES DA TRANSACAO DE VENDA
		PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtTelefone,transacaoVenda.getChave(),3);

		pstmtTelefone.setString(7,telefone.getDDD());
		pstmtTelefone.setString(8,telefone.getNumero());
		pstmtTelefone.setString(9,telefone.getRamal());
		pstmtTelefone.setString(10,tipoFone);

		return pstmtTelefone;
	}
}
