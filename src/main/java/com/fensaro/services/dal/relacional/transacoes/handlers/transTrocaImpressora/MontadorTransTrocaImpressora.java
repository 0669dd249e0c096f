/*
 * Loads one printer-swap transaction by its key. buscaPorChave builds the SELECT from the
 * BUSCA_TRANSACAO_TROCA_IMPR template and three fragment templates, binds the key from parameter 1
 * and reads the first row. The key's number, PDV code, date and store code build the new object.
 * The row supplies the previous printer number, the inclusion and last-change dates, and the
 * version number. When no row is found it throws ExcecaoObjetoInexistente, and SQL or ExcecaoLocal
 * errors come out as ExcecaoErroCAD. getMyInstance creates one instance lazily.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transTrocaImpressora;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransacaoTrocaImpressora;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MontadorTransTrocaImpressora extends InstanciadorUtilGenerico implements IntMontadorTransacao {
	
	/**
	 * Created on the first getMyInstance call; the private constructor prevents other instances.
	 */
	private static MontadorTransTrocaImpressora instanciaUnica;

	private MontadorTransTrocaImpressora() {
		/* empty */
	}	
	
	
	private static final String NOMES_TABELAS_BASICAS = "NOMES_TABELAS_BASICAS";
	private static final String WHERE_TABELAS_BASICAS = "WHERE_TABELAS_BASICAS";
	/**
	 * Code of the main query template; the table-name and where-clause fragments are filled into
	 * it.
	 */
	private static final String BUSCA_TRANSACAO_TROCA_IMPR = "BUSCA_TRANSACAO_TROCA_IMPR";
	private static final String COD_COMPONENTE = "COD_COMPONENTE";
	private static final String COD_EVENTO = "COD_EVENTO";
	private static final String COD_USUARIO = "COD_USUARIO";
	private static final String DATA_TRANSACAO = "DATA_TRANSACAO";
	private static final String NSU = "NSU";
	/**
	 * Column label read for the previous printer number.
	 */
	private static final String NUM_IMPR_ANTERIOR = "NUM_IMPR_ANTERIOR";
	private static final String NUMERO_LOJA = "NUMERO_LOJA"; 
	private static final String WHERE_TABELAS_TRANSACAO_TROCA_IMPR = "WHERE_TABELAS_TRANSACAO_TROCA_IMPR";
	
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao#buscaPorChave(com.fensaro.info.transacoes.ChaveTransacao, java.sql.Connection)
	 */
	public Transacao buscaPorChave(ChaveTransacao chave, Connection con) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Starts as an empty string, so the exception built in the SQL catch still has text if the
		// failure comes before the template is assigned.
		String templateCorrente = "";
		TransacaoTrocaImpressora transacao = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		try {
			// The three fragments are fetched first and passed with the % marker to
			// preencheTemplate, whose result is the full SQL prepared below; an ExcecaoLocal from
			// this block is wrapped in ExcecaoErroCAD further down.
			templateCorrente = GerenciadorTemplateStatement.preencheTemplate(BUSCA_TRANSACAO_TROCA_IMPR, "%",
				new String[] {GerenciadorTemplateStatement.getTemplate(NOMES_TABELAS_BASICAS),
			  			      GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_BASICAS),
							  GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_TRANSACAO_TROCA_IMPR)}
							  );
			CSIDebug.println("MontadorTransTrocaImpressora::buscaPorChave()::templateCorrente: " + templateCorrente);
			pstmt = con.prepareStatement(templateCorrente);

			pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, chave , 1);
			res = pstmt.executeQuery();
			// Only the first row is read; any further rows for the same key are ignored.
			if (res.next()) {
				// The identity fields come from the key that was passed in, not from the row.
				transacao = new TransacaoTrocaImpressora(chave.getNumero(), chave.getCodigoPdv(), chave.getData(), chave.getCodigoLoja());
				transacao.setNumeroImpressoraAnterior(res.getInt(NUM_IMPR_ANTERIOR));
				((ObjetoCadastro) transacao).setDataInicioValidade(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Incl")));
			    ((ObjetoCadastro) transacao).setDataUltimaAlteracao(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Altr")));
			    ((ObjetoCadastro) transacao).setNumeroVersao(res.getInt("Numero_Versao"));   
			} else {
				// The message includes the key's text, so the caller can tell which transaction
				// was not found.
				throw new ExcecaoObjetoInexistente(new StringBuffer("chave transacao: ").append(chave).toString());
			}
		} catch (SQLException sqle) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} finally {
			// The result set is closed before its statement, and both are closed on success and on
			// failure.
			closeResultSet(res);
			closeStatement(pstmt);
		}
		// Reached only when a row was found, since the other paths throw.
		System.out.println(new StringBuffer("MontadorTransTrocaImpressora::buscaPorChave()::FIM: ").append(transacao).toString());
		return transacao;
	}
	
	public static void main(String[] args) {
	}
	
	public static MontadorTransTrocaImpressora getMyInstance() {
		if (instanciaUnica == null) { instanciaUnica = new MontadorTransTrocaImpressora(); }
		return instanciaUnica;
	}	
}
