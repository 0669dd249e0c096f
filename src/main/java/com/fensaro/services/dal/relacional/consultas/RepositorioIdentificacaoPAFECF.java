/*
 * Stores and reads PAF-ECF identification and laudo records, addressed by version and UF, through
 * named SQL templates. retornaDadosVersoesLaudos scans every row of one query and keeps those of a
 * given UF in a TreeMap keyed by version. existeLaudoUF tests one version and UF pair, and the
 * insert and update methods each bind nineteen String values. Each method reads the auto-begin
 * flag first, releases its statement in finally, then calls procAutoBeginBusca with a flag set
 * only on success. Errors caught inside the try blocks are logged through CSIDebug or printed
 * rather than rethrown, so callers see an empty or partial map, false, or a plain return.
 */
package com.fensaro.services.dal.relacional.consultas;

import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TreeMap;

public class RepositorioIdentificacaoPAFECF extends RepositorioRelacionalGenerico
{
	
	/**
	 * Keys naming SQL templates, not SQL text; the read methods resolve them through the inherited
	 * getTemplate, and the write methods through GerenciadorTemplateStatement.getTemplate.
	 */
	private final String CONSULTA_IDENT_PAF_ECF = "CONSULTA_IDENT_PAF_ECF";	
	private final String CONSULTA_IDENT_PAF_ECF_VERSAO_UF = "CONSULTA_IDENT_PAF_ECF_VERSAO_UF";
	private final String INSERT_IDENT_PAF_ECF = "INSERT_IDENT_PAF_ECF";
	private final String UPDATE_IDENT_PAF_ECF = "UPDATE_IDENT_PAF_ECF";


	/**
	 * Column labels read in retornaDadosVersoesLaudos; each must match a label returned by the
	 * CONSULTA_IDENT_PAF_ECF query.
	 */
	private final String NUM_LAUDO = "NUM_LAUDO";
	private final String CNPJ = "CNPJ";
	private final String RAZAO_SOCIAL = "RAZAO_SOCIAL";
	private final String ENDERECO_LINHA1 = "ENDERECO_LINHA1";
	private final String ENDERECO_LINHA2 = "ENDERECO_LINHA2";
	private final String ENDERECO_LINHA3 = "ENDERECO_LINHA3";
	private final String ENDERECO_LINHA4 = "ENDERECO_LINHA4";
	private final String TELEFONE = "TELEFONE";
	private final String CONTATO = "CONTATO";
	private final String NOME_COMERCIAL = "NOME_COMERCIAL";
	private final String VERSAO = "VERSAO";
	private final String PRINCIPAL_EXE = "PRINCIPAL_EXE";
	private final String CODIGO_MD5 = "CODIGO_MD5";
	private final String OUTRO_EXE_MD5 = "OUTRO_EXE_MD5";
	private final String COD_OUTRO_EXE_MD5 = "COD_OUTRO_EXE_MD5";
	private final String UF = "UF";
	private final String INSC_EST_EMP_DESENV = "INSC_EST_EMP_DESENV";
	private final String INSC_MUN_EMP_DESENV = "INSC_MUN_EMP_DESENV";
	private final String VERSAO_ER_PAF_ECF = "VERSAO_ER_PAF_ECF";
	
	/**
	 * Constrói o RepositorioIdentificacaoPAFECF
	 * @param idfBancoLogico
	 * @param idfBancoFisico
	 * @throws ExcecaoErroCAD
	 */
	public RepositorioIdentificacaoPAFECF(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
	{
     super(idfBancoLogico,idfBancoFisico);
	}	
	
	/**
	 * Returns a raw TreeMap from the VERSAO string to a DadosIdentPAFECF for each row whose UF
	 * equals ufLoja. Keys sort as text, so version "10" comes before "9", and a later row with the
	 * same VERSAO replaces the earlier entry. After a caught failure, the map holds only the rows
	 * read before it, possibly none.
	 */
	public TreeMap retornaDadosVersoesLaudos(String ufLoja) throws ExcecaoErroCAD {		
		//TreeMap Key=VERSAO Value=DadosIdentPAFECF
		DadosIdentPAFECF dadosIdentPAFECF = null;
		PreparedStatement psBusca 		= null;
		ResultSet resBusca 				= null;
		boolean consOK 					= false;
		boolean autoBegin 				= false;
		
		TreeMap mapaVersaoDados = new TreeMap();
		
		try 
		{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
		
			// prepara a consulta a partir do template
			psBusca = con.prepareStatement(this.getTemplate(CONSULTA_IDENT_PAF_ECF));
				
			// executa a pesquisa				
			resBusca = psBusca.executeQuery();					
			String versao;
							
			while (resBusca.next()) {
				//prenche a versão
				//só joga em uma lista os laudo de versões para o uf passado
								
				if (resBusca.getString(UF).equals(ufLoja)) {
					versao = resBusca.getString(VERSAO);
		
					//prenche o objeto acessorio
					dadosIdentPAFECF = new DadosIdentPAFECF();
					dadosIdentPAFECF.setVersao(versao);
					dadosIdentPAFECF.setNumeroLaudo(resBusca.getString(NUM_LAUDO));
					dadosIdentPAFECF.setCnpj(resBusca.getString(CNPJ));
					dadosIdentPAFECF.setRazaoSocial(resBusca.getString(RAZAO_SOCIAL));
					dadosIdentPAFECF.setEnderecoLinha1(resBusca.getString(ENDERECO_LINHA1));
					dadosIdentPAFECF.setEnderecoLinha2(resBusca.getString(ENDERECO_LINHA2));
					dadosIdentPAFECF.setEnderecoLinha3(resBusca.getString(ENDERECO_LINHA3));
					dadosIdentPAFECF.setEnderecoLinha4(resBusca.getString(ENDERECO_LINHA4));
					dadosIdentPAFECF.setTelefone(resBusca.getString(TELEFONE));
					dadosIdentPAFECF.setContato(resBusca.getString(CONTATO));
					dadosIdentPAFECF.setNomeComercial(resBusca.getString(NOME_COMERCIAL));
					dadosIdentPAFECF.setPrincipalExecutavel(resBusca.getString(PRINCIPAL_EXE));
					dadosIdentPAFECF.setCodAutenticacaoMD5(resBusca.getString(CODIGO_MD5));
					dadosIdentPAFECF.setOutrosArquivosMD5(resBusca.getString(OUTRO_EXE_MD5));
					dadosIdentPAFECF.setCodOutrosArquivosMD5(resBusca.getString(COD_OUTRO_EXE_MD5));
					dadosIdentPAFECF.setUf(resBusca.getString(UF));
					dadosIdentPAFECF.setInscEstadualEmpDesenv(resBusca.getString(INSC_EST_EMP_DESENV));
					dadosIdentPAFECF.setInscMunicipalEmpDesenv(resBusca.getString(INSC_MUN_EMP_DESENV));
					dadosIdentPAFECF.setVersaoPAFECF(resBusca.getString(VERSAO_ER_PAF_ECF));	
				
				// consOK turns true on the first matching row, so procAutoBeginBusca gets false
				// when no row has this UF even though the query ran.
				mapaVersaoDados.put(versao, dadosIdentPAFECF);
					// seta o retorno como true
					consOK = true;
				}
			}
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
		} catch (java.sql.SQLException e) {
			CSIDebug.println(e);
		} finally {
			closeResultSet( resBusca );
			closeStatement( psBusca );
			procAutoBeginBusca( autoBegin, consOK );
      
		}
		
		return mapaVersaoDados;

	}
	
	/**
	 * True when the CONSULTA_IDENT_PAF_ECF_VERSAO_UF query returns at least one row for the
	 * version of dado (placeholder 1) and its UF (placeholder 2). A failed query is also reported
	 * as false, so false does not prove that the pair is absent.
	 */
	public boolean existeLaudoUF(DadosIdentPAFECF dado) throws ExcecaoErroCAD {		
		boolean retorno = false;
		PreparedStatement psBusca 		= null;
		ResultSet resBusca 				= null;
		boolean consOK 					= false;
		boolean autoBegin 				= false;
		
		try 
		{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
		
			// prepara a consulta a partir do template
			psBusca = con.prepareStatement(this.getTemplate(CONSULTA_IDENT_PAF_ECF_VERSAO_UF));
			psBusca.setString(1, dado.getVersao());
			psBusca.setString(2, dado.getUf());
				
			// executa a pesquisa				
			resBusca = psBusca.executeQuery();					
							
			if (resBusca.next()) {
				retorno = true;
				consOK = true;
			}
		} catch (ExcecaoErroCAD e) {
			retorno = false;
			e.printStackTrace();
		} catch (java.sql.SQLException e) {
			retorno = false;
			e.printStackTrace();
		} finally {
			closeResultSet( resBusca );
			closeStatement( psBusca );
			procAutoBeginBusca( autoBegin, consOK );
      
		}
		
		return retorno;

	}
	
	public void insereDadosIdentPAFECF(DadosIdentPAFECF dados) throws ExcecaoErroCAD {
		Connection conn					= null;
		PreparedStatement psInsert		= null;
		boolean consOK 					= false;
		boolean autoBegin 				= false;
		
		try {
			StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
			autoBegin = stmtAutBegin.getAutoBegin();
			conn = stmtAutBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(INSERT_IDENT_PAF_ECF);
			
			// The placeholder order must match the INSERT_IDENT_PAF_ECF template: version at 11
			// and UF at 16, with the other seventeen values in the positions below.
			psInsert = conn.prepareStatement(template);
			psInsert.setString(1, dados.getNumeroLaudo());
			psInsert.setString(2, dados.getCnpj());
			psInsert.setString(3, dados.getRazaoSocial());
			psInsert.setString(4, dados.getEnderecoLinha1());
			psInsert.setString(5, dados.getEnderecoLinha2());
			psInsert.setString(6, dados.getEnderecoLinha3());
			psInsert.setString(7, dados.getEnderecoLinha4());
			psInsert.setString(8, dados.getTelefone());
			psInsert.setString(9, dados.getContato());
			psInsert.setString(10, dados.getNomeComercial());
			psInsert.setString(11, dados.getVersao());
			psInsert.setString(12, dados.getPrincipalExecutavel());
			psInsert.setString(13, dados.getCodAutenticacaoMD5());
			psInsert.setString(14, dados.getOutrosArquivosMD5());
			psInsert.setString(15, dados.getCodOutrosArquivosMD5());
			psInsert.setString(16, dados.getUf());
			psInsert.setString(17, dados.getInscEstadualEmpDesenv());
			psInsert.setString(18, dados.getInscMunicipalEmpDesenv());
			psInsert.setString(19, dados.getVersaoPAFECF());
			
			// consOK is set only when exactly one row was inserted; any other count leaves it
			// false for procAutoBeginBusca.
			int resp = psInsert.executeUpdate();
			
			if (resp == 1)
				consOK = true;
			
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeStatement(psInsert);
			procAutoBeginBusca( autoBegin, consOK );
			
			// The connection is closed after procAutoBeginBusca; if getStatementAutoBegin failed,
			// conn is still null, and the resulting NullPointerException is caught and printed
			// here.
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void alteraDadosIdentPAFECF(DadosIdentPAFECF dados) throws ExcecaoErroCAD {
			Connection conn 			= null;
			boolean consOK 				= false;
			boolean autoBegin 			= false;
			PreparedStatement psAltera 	= null;
			
			try {
				StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
				autoBegin = stmtAutBegin.getAutoBegin();
				conn = stmtAutBegin.getConnection();
				String template = GerenciadorTemplateStatement.getTemplate(UPDATE_IDENT_PAF_ECF);
				
				psAltera = conn.prepareStatement(template);
				
				// Binds the same nineteen values as the insert, but version and UF move to the end
				// at 18 and 19 and the other seventeen shift up; the UPDATE_IDENT_PAF_ECF template
				// must expect them in this order.
				psAltera.setString(1, dados.getNumeroLaudo());
				psAltera.setString(2, dados.getCnpj());
				psAltera.setString(3, dados.getRazaoSocial());
				psAltera.setString(4, dados.getEnderecoLinha1());
				psAltera.setString(5, dados.getEnderecoLinha2());
				psAltera.setString(6, dados.getEnderecoLinha3());
				psAltera.setString(7, dados.getEnderecoLinha4());
				psAltera.setString(8, dados.getTelefone());
				psAltera.setString(9, dados.getContato());
				psAltera.setString(10, dados.getNomeComercial());
				psAltera.setString(11, dados.getPrincipalExecutavel());
				psAltera.setString(12, dados.getCodAutenticacaoMD5());
				psAltera.setString(13, dados.getOutrosArquivosMD5());
				psAltera.setString(14, dados.getCodOutrosArquivosMD5());
				psAltera.setString(15, dados.getInscEstadualEmpDesenv());
				psAltera.setString(16, dados.getInscMunicipalEmpDesenv());
				psAltera.setString(17, dados.getVersaoPAFECF());
				psAltera.setString(18, dados.getVersao());
				psAltera.setString(19, dados.getUf());
				
				// executeUpdate returns the number of rows changed; only a count of exactly 1
				// marks success, and 0 or more than 1 leaves consOK false.
				int resp = psAltera.executeUpdate();
				if (resp == 1)
					consOK = true;
				
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeStatement(psAltera);
				procAutoBeginBusca( autoBegin, consOK );
				
				// Closed last, as in the insert; a null conn left by an earlier failure ends in an
				// exception that is caught and printed.
				try {
					conn.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	
}
