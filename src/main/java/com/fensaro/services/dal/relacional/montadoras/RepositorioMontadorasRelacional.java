/*
 * Stores Montadora objects across several relational tables through SQL templates looked up by
 * key. Each montadora has a person row, either a legal-entity or a natural-person row, an address
 * row and the montadora row itself, all tied together by a numeric person id. The write methods
 * inclui, atualiza and exclui prepare statements on the connection from getMyConnection, fill them
 * through the private setCampos and setPreparedStatement helpers, and run them in a fixed order.
 * The read methods use getStatementAutoBegin and rebuild each row with getObjeto, which recomputes
 * CNPJ or CPF check digits with the two private check-digit methods. SQL failures go to the
 * inherited error mapper, other failures are wrapped in ExcecaoErroCAD, and each method that opens
 * statements closes them in a finally block.
 */
package com.fensaro.services.dal.relacional.montadoras;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.dal.interfaces.montadoras.IntRepositorioMontadoras;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements IntRepositorioMontadoras on top of RepositorioRelacionalGenerico, which supplies the
 * connection accessor, template lookup, close helpers and the SQL error mapper used by every
 * method here.
 */
public class RepositorioMontadorasRelacional extends RepositorioRelacionalGenerico implements IntRepositorioMontadoras
{

	/**
	 * @param idfBancoLogico
	 * @param idfBancoFisico
	 * @throws ExcecaoErroCAD
	 */
	public RepositorioMontadorasRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
	{
		// Hands both bank identifiers to the generic repository; getIdfBancoFisico and
		// getIdfBancoLogico return them later, when each write method asks for a connection.
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Keys of SQL templates, resolved to statement text by getTemplate or
	 * GerenciadorTemplateStatement.getTemplate. The parameter order each template expects is fixed
	 * by the setter methods below, so a template and its setter must change together.
	 */
	private static final String INCLUI_MONTADORA						= "INCLUI_MONTADORA";
	private static final String BUSCA_MONTADORA							= "BUSCA_MONTADORA";
	private static final String CONSULTA_MONTADORA						= "CONSULTA_MONTADORA";
	private static final String ATUALIZA_MONTADORA						= "ATUALIZA_MONTADORA";
	private static final String INCLUI_PESSOA_MONTADORA					= "INCLUI_PESSOA_MONTADORA";
	private static final String INCLUI_PESSOA_JURIDICA_MONTADORA		= "INCLUI_PESSOA_JURIDICA_MONTADORA";
	/**
	 * Template read by inclui to obtain the highest existing person id; the new person id is that
	 * value plus one.
	 */
	private static final String P2K_LOJAS_IDF_MAX_PESSOA				= "P2K_LOJAS_IDF_MAX_PESSOA";
	private static final String DELETE_PESSOA_MONTADORA					= "DELETE_PESSOA_MONTADORA";
	private static final String DELETE_PESSOA_JURIDICA_MONTADORA		= "DELETE_PESSOA_JURIDICA_MONTADORA";
	private static final String ATUALIZA_PESSOA_MONTADORA			= "ATUALIZA_PESSOA_MONTADORA";
	private static final String BUSCA_MONTADORA_POR_NOME				= "BUSCA_MONTADORA_POR_NOME";	
	private static final String BUSCA_TODAS_MONTADORAS				= "BUSCA_TODAS_MONTADORAS";
	private static final String CONSULTA_ID_PESSOA_MONTADORA		= "CONSULTA_ID_PESSOA_MONTADORA";
	private static final String DELETE_ENDERECO_MONTADORA			= "DELETE_ENDERECO_MONTADORA";
	private static final String DELETE_MONTADORA						= "DELETE_MONTADORA";
	private static final String DELETE_PESSOA_FISICA_MONTADORA		= "DELETE_PESSOA_FISICA_MONTADORA";
	private static final String INCLUI_ENDERECO_MONTADORA			= "INCLUI_ENDERECO_MONTADORA";
	private static final String INCLUI_PESSOA_FISICA_MONTADORA		= "INCLUI_PESSOA_FISICA_MONTADORA";

	
	/**
	 * @param montadora
	 * 	 
	 * Atualiza um objeto.
	 * Operacao especifica para BDs relacionais (alta performance).
	 *  
	 */
	public void atualiza(Montadora montadora) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
		{
		// A null Montadora is rejected before any connection or statement is touched.
		if(montadora==null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Montadora in UPDATE operation"));
		
		// Every statement starts as null so the finally block can hand each one to closeStatement
		// even when preparation stops halfway.
		PreparedStatement psUpdate						= null;
		PreparedStatement psUpdatePessoa				= null;
		PreparedStatement psIncPessoaJuridica			= null;
		PreparedStatement psIncPessoaFisica				= null;
		PreparedStatement psIncEnd						= null;
		PreparedStatement psDelPessoaJuridica			= null;
		PreparedStatement psDelPessoaFisica				= null;
		PreparedStatement psDelEnd						= null;
		PreparedStatement psConsultaIdPessoa			= null;
		ResultSet 		  rsIdPessoa 					= null;
		try
			{
		    // The write methods prepare their statements directly on this connection, whereas the
		    // read methods use getStatementAutoBegin.
		    Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			psUpdate						= con.prepareStatement(getTemplate(ATUALIZA_MONTADORA));
			psUpdatePessoa					= con.prepareStatement(getTemplate(ATUALIZA_PESSOA_MONTADORA));
			psIncPessoaJuridica				= con.prepareStatement(getTemplate(INCLUI_PESSOA_JURIDICA_MONTADORA));
			psIncPessoaFisica				= con.prepareStatement(getTemplate(INCLUI_PESSOA_FISICA_MONTADORA));
			psIncEnd						= con.prepareStatement(getTemplate(INCLUI_ENDERECO_MONTADORA));
			psDelPessoaJuridica				= con.prepareStatement(getTemplate(DELETE_PESSOA_JURIDICA_MONTADORA));
			psDelPessoaFisica				= con.prepareStatement(getTemplate(DELETE_PESSOA_FISICA_MONTADORA));
			psDelEnd						= con.prepareStatement(getTemplate(DELETE_ENDERECO_MONTADORA));
			psConsultaIdPessoa				= con.prepareStatement(getTemplate(CONSULTA_ID_PESSOA_MONTADORA));
			
			// setando o codigo da montadora
			psConsultaIdPessoa.setString(1,montadora.getChaveString());
			// The person id stored for this montadora code is needed because the person, address,
			// legal-entity and natural-person rows are keyed by it; -1 marks that no row came
			// back.
			rsIdPessoa						= psConsultaIdPessoa.executeQuery();
			int idPessoa					= rsIdPessoa.next()? rsIdPessoa.getInt(1):-1;

			// tratando a exceçao de nao encontradoa montadora
			if(idPessoa == -1) {
				// Raised before any write, so an unknown code changes nothing. The matching catch
				// rethrows it as is, so the generic Exception handler does not wrap it.
				throw new ExcecaoObjetoInexistente("MONT02");
			}

			// Update mode: the idPessoa argument is ignored (0 is passed), and the montadora code
			// is bound last, after the seven data fields.
			setCampos(0, montadora,psUpdate,false);
			psUpdate.executeUpdate();
			
			if(montadora.getDadosPessoa() != null) {
				// Updates the name, fantasy name, CPF/CNPJ code, a date and the F/J type of the
				// person row, which is located by montadora code.
				setPreparedStatementIncAltPessoa(idPessoa,montadora.getChaveString(),montadora.getDadosPessoa(), psUpdatePessoa, false);
				psUpdatePessoa.executeUpdate();
			}

			//exclusao dos enderecos relacionados.
			psDelEnd.setString(1,montadora.getChaveString());
			psDelEnd.executeUpdate();
			
			//exclusao em PESSOA_JURIDICA relacionados
			psDelPessoaJuridica.setString(1,montadora.getChaveString());
			psDelPessoaJuridica.executeUpdate();
			
			//exclusao em PESSOA_FISICA relacionados
			psDelPessoaFisica.setString(1,montadora.getChaveString());
			psDelPessoaFisica.executeUpdate();
			
			if (montadora.getDadosPessoa() != null)
			{
				// Inserts exactly one of the two subtype rows, chosen by runtime class; any Pessoa
				// that is not a PessoaJuridica is cast to PessoaFisica.
				if (montadora.getDadosPessoa() instanceof PessoaJuridica)
				{
					setPreparedStatementIncPessoaJuridica(idPessoa, (PessoaJuridica)montadora.getDadosPessoa(), psIncPessoaJuridica);
					psIncPessoaJuridica.executeUpdate();
				}
				else
				{
					setPreparedStatementIncPessoaFisica(idPessoa, (PessoaFisica)montadora.getDadosPessoa(), psIncPessoaFisica);
					
					psIncPessoaFisica.executeUpdate();
				}
			}

			
			if(montadora.getEndereco() != null) {
				// The address is recreated under the same person id, so it stays linked to the
				// person row that was kept and updated above.
				setPreparedStatementIncEndereco(idPessoa,montadora.getChaveString(),montadora.getEndereco(), psIncEnd);
				psIncEnd.executeUpdate();
			}

			}
		catch(ExcecaoObjetoInexistente e)
			{
			throw e;
			}
		catch(SQLException e)
			{
			// A violation of the unique CPF/CNPJ constraint is recognised by its name inside the
			// driver message and reported as CPF_CGC_JA_CADASTRADO; every other SQL error goes to
			// the inherited mapper.
			if (e.getMessage().indexOf("UK_PESSOA_CNPJ_CPF") > -1)
				throw new ExcecaoErroCAD(new ExcecaoDadoInvalido("CPF_CGC_JA_CADASTRADO"));
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			}
		catch(Exception e1)
			{
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e1));
			}
		finally
			{
			// The statements and the result set are closed here on every path, including the early
			// ExcecaoObjetoInexistente.
			closeStatement(psUpdate);
			closeStatement(psUpdatePessoa);
			closeStatement(psIncPessoaJuridica);
			closeStatement(psIncPessoaFisica);
			closeStatement(psIncEnd);
			closeStatement(psDelPessoaJuridica);
			closeStatement(psDelPessoaFisica);
			closeStatement(psDelEnd);
			closeStatement(psConsultaIdPessoa);
			closeResultSet(rsIdPessoa);
			}
		}

	/**
	 * Consulta todos os objetos contidos no repositório.
	 * 
	 * @return Coleção de Montadoras
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// Each row of BUSCA_TODAS_MONTADORAS becomes one Montadora through getObjeto, so the
		// template must select every column getObjeto reads.
		ArrayList montadoras		 		=	new ArrayList();
		PreparedStatement psBusca			=	null;
		ResultSet rsBusca					=	null;
		String comando						=	"";
		
		try
		{
			comando	 						=	GerenciadorTemplateStatement.getTemplate(BUSCA_TODAS_MONTADORAS);
			psBusca 						=	getStatementAutoBegin().getPreparedStatement(comando);
			rsBusca	 						=	psBusca.executeQuery();
			
			while(rsBusca.next()) {
				montadoras.add(getObjeto(rsBusca));
			}
		}
		catch(java.sql.SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
		}
		catch(Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally
		{
			closeStatement(psBusca);
			closeResultSet(rsBusca);
		}
		
		// No rows is reported as ExcecaoObjetoInexistente instead of an empty collection, so
		// callers must catch it to handle an empty table. The check runs after the finally block,
		// when the statement and result set are already closed.
		if(montadoras.isEmpty()) {
			throw new ExcecaoObjetoInexistente("MONT02");
		}
		
		return montadoras;
	}
	
	
	/**
	 * @param chave
	 * 
	 * Recupera um objeto atráves de sua chave.
	 * Operacao especifica para BDs relacionais (alta performance).
	 *  
	 */
	public Montadora busca(ChaveInteira chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
		{
		Montadora montadora 				= null;
		
		if(chave==null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for chave in CONSULTA operation"));
		
		PreparedStatement psBusca			= null;
		ResultSet 		  rsBusca	 		= null;
		String comando						=	"";
		
		try
			{
			comando					 		=	GerenciadorTemplateStatement.getTemplate(BUSCA_MONTADORA);
			psBusca 						=	getStatementAutoBegin().getPreparedStatement(comando);
			// The integer key is bound as text through its toString.
			psBusca.setString(1,chave.toString());
			rsBusca	 	 					=	psBusca.executeQuery();
			
			// Only the first row is used; when there is none, ExcecaoObjetoInexistente is raised
			// and the catch below rethrows it unwrapped.
			if(!rsBusca.next())
				throw new ExcecaoObjetoInexistente("MONT02");
			montadora 						=	getObjeto(rsBusca);
			}
		catch(ExcecaoObjetoInexistente e)
			{
			throw e;
			}
		catch(java.sql.SQLException e)
			{
			getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
			}
		catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
			}
		finally
			{
			closeStatement(psBusca);
			closeResultSet(rsBusca);
			}

		return montadora;
		}

	
	/**
	 * @param chave
	 * 
	 * Consulta a existência de um objeto no repositório.
	 * Operacao especifica para BDs relacionais (alta performance).
	 *  
	 */
	public boolean consulta(ChaveInteira chave) throws ExcecaoErroCAD
		{
		if(chave==null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for chave in CONSULTA operation"));
		PreparedStatement psConsulta = null;
		ResultSet rsConsulta		 = null;
		String comando				 = "";
		boolean existe			 	 = false;
		
		try
			{
		    // Opens its own statement on the connection, so inclui can call this check while its
		    // own prepared statements are still open.
		    Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			comando						= GerenciadorTemplateStatement.getTemplate(CONSULTA_MONTADORA);
			psConsulta 					= con.prepareStatement(comando);
			psConsulta.setString(1,chave.toString());
			rsConsulta	 	 			= psConsulta.executeQuery();
			
			// Reads a count from the first column: any value above zero means the code exists, and
			// a missing row counts as absent.
			if(rsConsulta.next())
				existe	= (rsConsulta.getInt(1) > 0);
			}
		catch(java.sql.SQLException e)
			{
			getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
			}
		catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
			}
		finally
			{
			closeStatement(psConsulta);
			closeResultSet(rsConsulta);
			}
		
		return existe;
		}

	
	/**
	 * @param chave
	 * 
	 * Exclui um objeto do repositório.
	 * Operacao especifica para BDs relacionais (alta performance).
	 *  
	 */
	public void exclui(ChaveInteira chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		
		PreparedStatement psDeleteMontadora	= null;
		PreparedStatement psDelEndereco		= null;
		PreparedStatement psDelPessoa		= null;
		PreparedStatement psDelPessoaJuridica	= null;
		PreparedStatement psDelPessoaFisica = null;

		try{
		    Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			psDeleteMontadora				= con.prepareStatement(getTemplate(DELETE_MONTADORA));
			psDelPessoa						= con.prepareStatement(getTemplate(DELETE_PESSOA_MONTADORA));
			psDelPessoaJuridica				= con.prepareStatement(getTemplate(DELETE_PESSOA_JURIDICA_MONTADORA));
			psDelPessoaFisica				= con.prepareStatement(getTemplate(DELETE_PESSOA_FISICA_MONTADORA));
			psDelEndereco					= con.prepareStatement(getTemplate(DELETE_ENDERECO_MONTADORA));

			// Deletion runs child-first, with each delete matched by the montadora code: address,
			// legal-entity row, natural-person row, person row, and finally the montadora row. A
			// null key fails at toString and reaches the generic catch, which wraps it in
			// ExcecaoErroCAD.
			psDelEndereco.setString(1,chave.toString());
			psDelEndereco.executeUpdate();
			
			psDelPessoaJuridica.setString(1,chave.toString());
			psDelPessoaJuridica.executeUpdate();
			
			psDelPessoaFisica.setString(1,chave.toString());
			psDelPessoaFisica.executeUpdate();
			
			psDelPessoa.setString(1,chave.toString());
			psDelPessoa.executeUpdate();
			
			psDeleteMontadora.setString(1,chave.toString());
			int qtdDeletes 					= psDeleteMontadora.executeUpdate();

			// Dispara exceçao de objeto inexistente
			if(qtdDeletes == 0) {
				throw new ExcecaoObjetoInexistente("MONT02");
			}
			
			}
		catch(ExcecaoObjetoInexistente e)
			{
			throw e;
			}
		catch(SQLException e)
			{
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			}
		catch(Exception e1)
			{
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e1));
			}
		finally
			{
			closeStatement(psDeleteMontadora);	
			closeStatement(psDelEndereco);
			closeStatement(psDelPessoa);
			closeStatement(psDelPessoaJuridica);
			closeStatement(psDelPessoaFisica);
			}
		}

	/**
	 * Calcula o digito verificador de acordo com o cnpj passado.
	 * 
	 * @param  codigo	Número do CGC menos os digitos verificadores.
	 * @return String do digito verificador.
	 */
	private String getDigitoVerificadorCgc(String codigo) throws ExcecaoErroCAD {
	    // The code is completed to 12 characters with '0', and digit values are copied into
	    // dig[1..12]. dig[0] stays unused so the weights below line up with 1-based positions.
	    codigo = StringUtil.completaString(codigo,12,'0',true);
        int[] dig = new int[codigo.length() + 1];
        for (int i = 0; i < dig.length - 1; i++){
            dig[i + 1] = codigo.charAt(i) - '0';
        }
        // 1.o Digito - parcial
        int aux = 5 * dig[1] +
                4 * dig[2] +
                3 * dig[3] +
                2 * dig[4] +
                9 * dig[5] +
                8 * dig[6] +
                7 * dig[7] +
                6 * dig[8] +
                5 * dig[9] +
                4 * dig[10] +
                3 * dig[11] +
                2 * dig[12];

        // 1.o Digito - completo
        int soma = aux / 11;
        // aux - (aux / 11) * 11 is the remainder of the weighted sum modulo 11; the sum uses
        // weights 5,4,3,2,9,8,7,6,5,4,3,2 over digits 1 to 12.
        soma = soma * 11;
        int dig1 = aux - soma;
        // A remainder of 0 or 1 gives digit 0; any other remainder r gives 11 - r. Example for
        // 000000000001: the sum is 2, the remainder is 2, and the first digit is 9.
        if (dig1 != 0 && dig1 != 1){
            dig1 = 11 - dig1;
        }else{
            dig1 = 0;
        }
        // 2.o Digito
        int aux2 = 0;
        // The second digit applies the same rule with weights 6,5,4,3,2,9,8,7,6,5,4,3 plus 2 times
        // the first digit. For 000000000001 the sum is 3 + 18 = 21, the remainder is 10, and the
        // digit is 1.
        aux2 = 6 * dig[1] +
                5 * dig[2] +
                4 * dig[3] +
                3 * dig[4] +
                2 * dig[5] +
                9 * dig[6] +
                8 * dig[7] +
                7 * dig[8] +
                6 * dig[9] +
                5 * dig[10] +
                4 * dig[11] +
                3 * dig[12] +
                2 * dig1;
        int soma2 = 0;
        soma2 = aux2 / 11;
        soma2 = soma2 * 11;
        int dig2 = aux2 - soma2;
        if (dig2 != 0 && dig2 != 1){
            dig2 = 11 - dig2;
        }else{
            dig2 = 0;
        }

        // Concatenating onto an empty string yields the two digits as text, so 9 and 1 give "91".
        String strDig = "" + dig1 + "" + dig2;
        return strDig;
	}
	
	/**
	 * 
	 * Monta um objeto a partir de um ResultSet
	 * 
	 * @param rsMontadora
	 * @return Objeto Montadora
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	private Montadora getObjeto(ResultSet rsMontadora) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Pessoa pessoa					=	null;
		Montadora montadora 			= 	null;
		
		try {
			// TIPO_PESSOA chooses the subtype: J in either case builds a PessoaJuridica, and any
			// other value builds a PessoaFisica. The column must not be null, because
			// equalsIgnoreCase is called on it.
			String tipoPessoa 			= 	rsMontadora.getString("TIPO_PESSOA");
			
			if(tipoPessoa.equalsIgnoreCase("J") )
			{
				// Check digits are not read from the row; getDigitoVerificadorCgc recomputes them
				// from CNPJ_CPF and they are passed to CGC together with the code.
				PessoaJuridica pessoaJuridica	=	new PessoaJuridica(new CGC(rsMontadora.getString("CNPJ_CPF"),getDigitoVerificadorCgc(rsMontadora.getString("CNPJ_CPF"))));
				pessoaJuridica.setInscricaoEstadual(rsMontadora.getString("INSCR_ESTADUAL"));
				pessoaJuridica.setInscricaoMunicipal(rsMontadora.getString("INSCR_MUNICIPAL"));
				pessoa						=	pessoaJuridica;
			}
			else
			{
				// The CPF code is brought to 9 characters with completeStringZERO before the CPF
				// and its check digits are built, since getDigitoVerificadorCpf reads positions 0
				// to 8.
				String codCpf = StringUtil.completeStringZERO(rsMontadora.getString("CNPJ_CPF"),9);
				PessoaFisica pessoaFisica	=  new PessoaFisica(new CPF(codCpf,this.getDigitoVerificadorCpf(codCpf)));
				Identidade identidade		=	new Identidade(rsMontadora.getString("RG_NUM"));
				String orgaoEstado = rsMontadora.getString("RG_EMISSOR");
				// RG_EMISSOR holds issuer and state split at the first hyphen, so ORG-EST becomes
				// ORG and EST. Without a hyphen, or with a null value, the Identidade is built but
				// never attached to the person.
				if (orgaoEstado != null && orgaoEstado.indexOf("-") != -1)
				{
					identidade.setOrgaoExpedidor(orgaoEstado.substring(0,orgaoEstado.indexOf("-")));
					identidade.setEstadoEmissao(orgaoEstado.substring(orgaoEstado.indexOf("-")+1));
					pessoaFisica.setIdentidade(identidade);					
				}
				pessoa	= pessoaFisica;
			}
			
			pessoa.setNome(rsMontadora.getString("Nome_Pessoa"));
			pessoa.setNomeFantasia(rsMontadora.getString("Nome_Fant_Apelido"));
			
			// Cod_Montadora is the montadora key; the column names read here must be selected by
			// every read template that calls getObjeto.
			montadora			=	new Montadora(rsMontadora.getInt("Cod_Montadora"),pessoa);
			
			// Aliquota_ISS is read as text and converted to CSIBigDecimal only when it is not
			// null; otherwise setAliquotaISS is not called.
			if (rsMontadora.getString("Aliquota_ISS") != null)
				montadora.setAliquotaISS(new CSIBigDecimal(rsMontadora.getString("Aliquota_ISS")));
			
			montadora.setDataRegistroINSS(ConversorTiposBanco.transformaData(rsMontadora.getDate("data_reg_INSS")));
			montadora.setRegiaoAtuacao(rsMontadora.getString("regiao_atuacao"));
			montadora.setNumISS(rsMontadora.getString("num_ISS"));
			// getInt returns 0 for SQL NULL, so a missing QTD_SAL_MIN becomes 0 salaries.
			montadora.setQuantidadeSalariosMinimos(rsMontadora.getInt("QTD_SAL_MIN"));
			montadora.setMontadoraAtiva(ConversorTiposBanco.stringToBoolean(rsMontadora.getString("Is_Ativa")));
			
			// Address columns: null text becomes an empty string and the rest is trimmed, while
			// NUMERO goes through getInt, so NULL becomes 0. The second and third Endereco
			// arguments are fixed at 0 and an empty string.
			int numero = rsMontadora.getInt("NUMERO");
			String nomeLog = rsMontadora.getString("NOME_LOGRADOURO");
			nomeLog = (nomeLog == null) ? "" : nomeLog.trim();
			String bairro = rsMontadora.getString("BAIRRO");
			bairro = (bairro == null) ? "" : bairro.trim();
			String cidade = rsMontadora.getString("CIDADE");
			cidade = (cidade == null) ? "" : cidade.trim();
			String UF = rsMontadora.getString("SIGLA_UF");
			UF = (UF == null) ? "" : UF.trim();
			String cep = rsMontadora.getString("CEP");
			cep = (cep == null) ? "" : cep.trim();
			String pais = rsMontadora.getString("SIGLA_PAIS");
			pais = (pais == null) ? "" : pais.trim();

			// If building the Endereco throws, the exception is discarded and the Montadora is
			// returned without an address, so the rest of the row is still delivered.
			try
			{
				Endereco endereco = new Endereco(numero, 0, "", nomeLog, bairro, cidade, UF, cep, pais);
				montadora.setEndereco(endereco);
			}
			catch (Exception e)	{
				
			}
			
		}
		catch(java.sql.SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		
		return montadora;
	}
	
	/**
	 * @param montadora
	 * 
	 * Inclui um objeto no repositório.
	 * Operacao especifica para BDs relacionais (alta performance).
	 *  
	 */
	public void inclui(Montadora montadora) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente{

		if(montadora == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Montadora in INSERT operation"));
		}
		PreparedStatement psInsert		 		= null;
		PreparedStatement psInsertEndereco		= null;
		PreparedStatement psInsertPessoa		= null;
		PreparedStatement psInsertPessoaJuridica= null;
		PreparedStatement psInsertPessoaFisica	= null;
		PreparedStatement psIdPessoa 		 	= null;
		ResultSet rsIdPessoa 				 	= null;
		String comando					 		= "";
		try
		{
		    Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());			
			comando							= GerenciadorTemplateStatement.getTemplate(P2K_LOJAS_IDF_MAX_PESSOA);
			psIdPessoa						= con.prepareStatement(comando);
			rsIdPessoa						= psIdPessoa.executeQuery(); 
			// The new person id is the returned value plus one, or 0 when the query returns no
			// row. If the row holds SQL NULL, getInt gives 0 and the id becomes 1.
			int id_pessoa					= rsIdPessoa.next() ? rsIdPessoa.getInt(1)+1:0;
			
			
			psInsert 						= con.prepareStatement(getTemplate(INCLUI_MONTADORA));
			psInsertPessoa					= con.prepareStatement(getTemplate(INCLUI_PESSOA_MONTADORA));
			psInsertPessoaJuridica			= con.prepareStatement(getTemplate(INCLUI_PESSOA_JURIDICA_MONTADORA));
			psInsertPessoaFisica			= con.prepareStatement(getTemplate(INCLUI_PESSOA_FISICA_MONTADORA));
			psInsertEndereco				= con.prepareStatement(getTemplate(INCLUI_ENDERECO_MONTADORA));
		
			// Existence is checked after the statements are prepared but before any insert, so a
			// duplicate code raises ExcecaoObjetoJaExistente with nothing written; the catch below
			// rethrows it unwrapped.
			if(consulta((ChaveInteira)montadora.getChave()))
				throw new ExcecaoObjetoJaExistente("MONT01");

			// Rows are written in this order: person, then the legal-entity or natural-person row,
			// then the address, all under id_pessoa. The montadora row comes last.
			if(montadora.getDadosPessoa() != null) {
				setPreparedStatementIncAltPessoa(id_pessoa,montadora.getChaveString(),montadora.getDadosPessoa(), psInsertPessoa,true);
				psInsertPessoa.executeUpdate();
				
				if (montadora.getDadosPessoa() instanceof PessoaJuridica)
				{
					setPreparedStatementIncPessoaJuridica(id_pessoa, (PessoaJuridica)montadora.getDadosPessoa(), psInsertPessoaJuridica);
					psInsertPessoaJuridica.executeUpdate();
				}
				else
				{
					setPreparedStatementIncPessoaFisica(id_pessoa, (PessoaFisica)montadora.getDadosPessoa(), psInsertPessoaFisica);
					psInsertPessoaFisica.executeUpdate();
				}
			}
			
			if(montadora.getEndereco() != null) {
				setPreparedStatementIncEndereco(id_pessoa,montadora.getChaveString(),montadora.getEndereco(), psInsertEndereco);
				psInsertEndereco.executeUpdate();
			}
			
			// Insert mode binds id_pessoa first, so INCLUI_MONTADORA takes nine parameters against
			// eight for ATUALIZA_MONTADORA.
			setCampos(id_pessoa,montadora,psInsert,true);
			psInsert.executeUpdate();
			
		}
		catch(ExcecaoObjetoJaExistente e) {
			throw e;
		}
		catch(SQLException e) {
			if (e.getMessage().indexOf("UK_PESSOA_CNPJ_CPF") > -1)
				throw new ExcecaoErroCAD(new ExcecaoDadoInvalido("CPF_CGC_JA_CADASTRADO"));
			// Other SQL errors during insertion go to levantaExcecaoEmInclusao instead of
			// levantaExcecaoMapeada.
			getTratadorErrosSql().levantaExcecaoEmInclusao("",e);
		}
		catch(Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally {
			closeStatement(psInsert);
			closeStatement(psInsertPessoa);
			closeStatement(psInsertPessoaJuridica);
			closeStatement(psInsertPessoaFisica);
			closeStatement(psInsertEndereco);
			closeStatement(psIdPessoa);
			closeResultSet(rsIdPessoa);
		}

	}

	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfaces.montadoras.IntRepositorioMontadoras#buscaPorNome(java.lang.String, int, int)
	 */
	public ResultQuery buscaPorNome(String nome, int qtd, int inicio) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		
		ResultQuery retorno = new ResultQuery();
		
		PreparedStatement psBusca				=	null;
		ResultSet rsBusca						=	null;
		String comando							=	"";
		try {
			comando								=	GerenciadorTemplateStatement.getTemplate(BUSCA_MONTADORA_POR_NOME);
			psBusca 							=	getStatementAutoBegin().getPreparedStatement(comando);
			// The bound value is the name followed by %, so "X" becomes "X%".
			psBusca.setString(1, (new StringBuffer()).append(nome).append("%").toString());
			
			rsBusca	 	 						=	psBusca.executeQuery();
			
			// Paging uses 1-based row numbers, and rows inicio to inicio + qtd - 1 are kept. For
			// example, with inicio 3 and qtd 2, fim is 5: rows 1 and 2 are skipped, rows 3 and 4
			// are returned, and the loop stops once cont reaches 5.
			int cont = 1;
			int fim = inicio + qtd;
			// next() is evaluated before the cont test, so one row beyond the page is fetched but
			// not used.
			while((rsBusca.next()) && (cont < fim)) {
				
				if(!(cont >= inicio && cont < fim))
				{
					cont++;
					continue;
				}
				
				// Each result line holds three string columns in fixed order (code, person name,
				// region), and main reads them by position.
				QueryLine linha			= new QueryLine();
				
				DadoString d			= new DadoString();
				d.setValor(rsBusca.getString("cod_montadora"));
				linha.adicionaColuna(d);
				
				DadoString d1			= new DadoString();
				d1.setValor(rsBusca.getString("nome_pessoa"));
				linha.adicionaColuna(d1);
				
				DadoString d2			= new DadoString();
				d2.setValor(rsBusca.getString("regiao_atuacao"));
				linha.adicionaColuna(d2);
				
				retorno.adicionaLinha(linha);
				cont++;
			}
		}
		catch(java.sql.SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
		}
		catch(Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally
		{
			closeStatement(psBusca);
			closeResultSet(rsBusca);
		}
		
		// An empty page, including a start beyond the last match, raises ExcecaoObjetoInexistente
		// instead of returning an empty result.
		if(retorno.getQtdeLines()==0) {
			throw new ExcecaoObjetoInexistente("MONT02");
		}
		return retorno;
	}

	/**
	 * Computes the two CPF check digits from a 9-digit base. Pass 1 sums digits 0 to 8 with
	 * weights 10 down to 2; pass 2 uses weights 11 down to 3 plus 2 times the first digit. Each
	 * digit is (sum * 10) mod 11, with 10 becoming 0. Example for 000000001: pass 1 sum is 2, and
	 * 20 mod 11 gives 9; pass 2 sum is 3 + 18 = 21, and 210 mod 11 gives 1; the result is "91".
	 */
	private String getDigitoVerificadorCpf(String codigo) throws ExcecaoErroCAD
	{
		String strCPF						=	codigo;
		
		int ii 								= 1 ;
		int i 								= 0 ;
		int soma 							= 0 ;
		int digito 							= 0 ;
		int contini 						= 2 ;
		int contfim 						= 10 ;
		String aux 							= "" ;
		String controle 					= "" ;

		for (ii = 1 ; ii <= 2 ; ii++) {
			soma = 0 ;
			for (i = contini ; i <= contfim ; i++) {
				// Index i - ii - 1 walks positions 0 to 8 in both passes because contini and
				// contfim shift by one when ii does. The weight contfim + 1 + ii - i runs 10 to 2
				// in the first pass and 11 to 3 in the second.
				aux = (new StringBuffer()).append(strCPF.charAt(i - ii - 1)).append("").toString() ;
				soma = soma + Integer.parseInt(aux) * (contfim + 1 + ii - i) ;
			}
			if (ii == 2)
				soma = soma + 2 * digito ;
			digito = (soma * 10) % 11 ;
			if (digito == 10)
				digito = 0 ;
			controle = (new StringBuffer()).append(controle).append(digito).append("").toString() ;
			// Moves the window for the second pass so the same positions get weights one higher.
			contini = 3 ;
			contfim = 11 ;
		}
	
		return controle ;
	}
	
	/**
	 * Manual check: searches for names starting with X, rows 1 to 5, through the factory-provided
	 * repository and prints each line's columns separated by " - ". On failure it prints the trace
	 * and rolls back the factory's transaction.
	 */
	public static void main(String[] args)
	{
		try
		{
			ResultQuery resQuery = FabricaDALEP.getCadastroMontadoras().buscaPorNome("X",5,1);
			
			for (int i = 0; i < resQuery.getQtdeLines(); i++)
			{
				QueryLine qline = (QueryLine)resQuery.getLine(i);
				System.out.println("");
				for (int j = 0; j < qline.getQtdeColunas(); j++)
				{
					System.out.print(((DadoString)qline.getDado(j)).getValor()+ " - ");
				}
			}		
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception e2)
			{
				e2.printStackTrace();
			}
		}
		
	}

	/**
	 * Passa os dados simples da montadora para o preparedStatement de inclusao e atualizacao
	 * @param idPessoa
	 * @param montadora
	 * @param psIncAltMonta
	 * @param ehIncl
	 * @throws ExcecaoErroCAD
	 */
	private void setCampos(int idPessoa, Montadora montadora, PreparedStatement psIncAltMonta,boolean ehIncl) throws ExcecaoErroCAD
	{
		try
		{
			// pos advances after each bind, so the insert-only id shifts every later parameter by
			// one, and the montadora code is always bound last.
			int pos 					= 1;
			if (ehIncl)
			{
				psIncAltMonta.setInt(pos++,idPessoa);
			}
			// A null ISS rate is bound as SQL NULL of type DOUBLE; otherwise the CSIBigDecimal is
			// passed as a double.
			if (montadora.getAliquotaISS()!=null)
				psIncAltMonta.setDouble(pos++,montadora.getAliquotaISS().doubleValue());
			else
				psIncAltMonta.setNull(pos++,Types.DOUBLE);
			psIncAltMonta.setDate(pos++,ConversorTiposBanco.toSqlDate(montadora.getDataRegistroINSS()));
			psIncAltMonta.setString(pos++,montadora.getRegiaoAtuacao());
			psIncAltMonta.setString(pos++,montadora.getNumISS());
			psIncAltMonta.setString(pos++,montadora.getNumINSS());
			psIncAltMonta.setInt(pos++,montadora.getQuantidadeSalariosMinimos());
			psIncAltMonta.setString(pos++,ConversorTiposBanco.booleanToString(montadora.getMontadoraAtiva()));
			psIncAltMonta.setString(pos++,montadora.getChaveString());
		}
		catch(java.sql.SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
		}
	}

/**
 * @param idPessoa
 * @param codMont
 * @param pessoa
 * @param pStmtPessoa
 * @param ehIncl
 * @throws ExcecaoErroCAD
 */
private void setPreparedStatementIncAltPessoa(int idPessoa,String codMont,Pessoa pessoa, PreparedStatement pStmtPessoa, boolean ehIncl) throws ExcecaoErroCAD
{
	// A person without identification is stored with an empty CPF/CNPJ code rather than null.
	String codCpfCnpj = "";
	if (pessoa.getIdentificacao() != null)
		codCpfCnpj = pessoa.getIdentificacao().getCodigo();
	
	try
	{
		Data dataAutal					= new Data();
		// Insert binds nine parameters: the id, both names, the code, four dates that all come
		// from the same current Data, and the type. Update binds six: both names, the code, one
		// current date, the type, and the montadora code that selects the row, so no id is needed.
		if (ehIncl)
		{
			pStmtPessoa.setInt(1,idPessoa);
			pStmtPessoa.setString(2,pessoa.getNome());
			pStmtPessoa.setString(3,pessoa.getNomeFantasia());
			pStmtPessoa.setString(4,codCpfCnpj);
			pStmtPessoa.setDate(5,ConversorTiposBanco.toSqlDate(dataAutal));
			pStmtPessoa.setDate(6,ConversorTiposBanco.toSqlDate(dataAutal));
			pStmtPessoa.setDate(7,ConversorTiposBanco.toSqlDate(dataAutal));
			pStmtPessoa.setDate(8,ConversorTiposBanco.toSqlDate(dataAutal));
			// The type is F only for PessoaFisica and J for any other Pessoa, matching how
			// getObjeto reads J back as a legal entity.
			pStmtPessoa.setString(9,(pessoa instanceof PessoaFisica ? "F":"J"));
		}
		else
		{
		   	pStmtPessoa.setString(1,pessoa.getNome());
			pStmtPessoa.setString(2,pessoa.getNomeFantasia());
			pStmtPessoa.setString(3,codCpfCnpj);
		   	pStmtPessoa.setDate(4,ConversorTiposBanco.toSqlDate(new Data()));
			pStmtPessoa.setString(5,(pessoa instanceof PessoaFisica ? "F":"J"));
		   	pStmtPessoa.setString(6,codMont);
			
		}
	}
	catch(java.sql.SQLException e)
	{
	    getTratadorErrosSql().levantaExcecaoMapeada("",e);
	}
}

/**
 * @param idPessoa
 * @param codMontadora
 * @param endereco
 * @param pStmtIncEnd
 * @throws ExcecaoErroCAD
 */
private void setPreparedStatementIncEndereco(int idPessoa,String codMontadora,Endereco endereco,PreparedStatement pStmtIncEnd) throws ExcecaoErroCAD
{
	try
	{
		String nomeLogradouro					= endereco.getLogradouro();
		int numero								= endereco.getNumero();
		String bairro							= endereco.getBairro();
		String cidade							= endereco.getCidade();
		String siglaPais						= endereco.getPais();
		String uf								= endereco.getUF();
		String cep								= endereco.getCEP();
		
		// Eleven parameters in template order: id, street, number, district, city, country, state,
		// a null date, two current dates, and the postal code.
		pStmtIncEnd.setInt(1,idPessoa);
		pStmtIncEnd.setString(2,nomeLogradouro);
		pStmtIncEnd.setInt(3,numero);
		pStmtIncEnd.setString(4,bairro);
		pStmtIncEnd.setString(5,cidade);
		pStmtIncEnd.setString(6,siglaPais);
		pStmtIncEnd.setString(7,uf);
		pStmtIncEnd.setNull(8,Types.DATE);
		pStmtIncEnd.setDate(9,ConversorTiposBanco.toSqlDate(new Data()));
		pStmtIncEnd.setDate(10,ConversorTiposBanco.toSqlDate(new Data()));
		pStmtIncEnd.setString(11,cep);
	}
	catch(java.sql.SQLException e)
	{
	    getTratadorErrosSql().levantaExcecaoMapeada("",e);
	}
}

/**
 * @param idPessoa
 * @param pessoaFisica
 * @param pStmtIncPessoaFisica
 * @throws ExcecaoErroCAD
 */
private void setPreparedStatementIncPessoaFisica(int idPessoa, PessoaFisica pessoaFisica, PreparedStatement pStmtIncPessoaFisica) throws ExcecaoErroCAD
{
	try
	{
		pStmtIncPessoaFisica.setInt(1,idPessoa);
		// Identity number and issuer are bound as null when no Identidade is set; positions 4 and
		// 5 both receive the current date.
		pStmtIncPessoaFisica.setString(2,pessoaFisica.getIdentidade() != null ? pessoaFisica.getIdentidade().getNumero() : null);
		pStmtIncPessoaFisica.setString(3,pessoaFisica.getIdentidade() != null ? pessoaFisica.getIdentidade().getOrgaoExpedidor() : null);
		pStmtIncPessoaFisica.setDate(4,ConversorTiposBanco.toSqlDate(new Data()));
		pStmtIncPessoaFisica.setDate(5,ConversorTiposBanco.toSqlDate(new Data()));
	}
	catch(java.sql.SQLException e)
	{
	    getTratadorErrosSql().levantaExcecaoMapeada("",e);
	}
}

/**
 * @param idPessoa
 * @param pessoaJuridica
 * @param pStmtIncAltPessoaJuridica
 * @throws ExcecaoErroCAD
 */
private void setPreparedStatementIncPessoaJuridica(int idPessoa, PessoaJuridica pessoaJuridica, PreparedStatement pStmtIncAltPessoaJuridica) throws ExcecaoErroCAD
{
	try
	{
		// The person id sits at position 5, between the dates, unlike the other insert helpers
		// where it comes first; positions 3, 4 and 6 all receive the current date.
		pStmtIncAltPessoaJuridica.setString(1,pessoaJuridica.getInscricaoEstadual());
		pStmtIncAltPessoaJuridica.setString(2,pessoaJuridica.getInscricaoMunicipal());
		pStmtIncAltPessoaJuridica.setDate(3,ConversorTiposBanco.toSqlDate(new Data()));
		pStmtIncAltPessoaJuridica.setDate(4,ConversorTiposBanco.toSqlDate(new Data()));
		pStmtIncAltPessoaJuridica.setInt(5,idPessoa);
		pStmtIncAltPessoaJuridica.setDate(6,ConversorTiposBanco.toSqlDate(new Data()));
	}
	catch(java.sql.SQLException e)
	{
	    getTratadorErrosSql().levantaExcecaoMapeada("",e);
	}
}
	
}
