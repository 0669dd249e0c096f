/*
 * Reads fiscal movement records of record types R03 to R07 for ECF devices from a relational
 * database and returns each result as an IteratorConsultaRelacional. Every method follows the same
 * path. It gets a connection for this repository's physical and logical bank and picks a named SQL
 * template by whether one ECF was given. It then binds the store, the optional ECF and the date
 * range, and runs the query with a forward-only, read-only cursor. Finally it wraps the open
 * result set and statement in an iterator, with this repository passed as the third argument. All
 * failures surface as ExcecaoErroCAD.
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

/**
 * Implements IntMapeadorResultSetDadosGerais so that each search can pass this same instance to
 * the IteratorConsultaRelacional it builds.
 */
public class RepositorioFiscalRelacional extends RepositorioRelacionalGenerico
	implements IntRepositorioFiscal, IntMapeadorResultSetDadosGerais {

/**
 * Searches R03 rows for store idfLoja between datInicio and datFim. With a null idfECF it uses the
 * _TODOS template, which takes no ECF parameter, so the two dates move from positions 3 and 4 down
 * to positions 2 and 3.
 */
public IteratorConsultaRelacional buscaDadosMovimentoECF_R03(
	String idfLoja, String idfECF, Data datInicio, Data datFim)
	throws ExcecaoErroCAD {

	// Declared outside the try so that the SQL error handler can see the template and the iterator
	// built afterwards can see the statement and result set.
	PreparedStatement psBusca = null;
	String theTemplate = null;
	ResultSet rs = null;

	try {
		Connection  con = getAcopladorAPIRel().getMyConnection(
			6,
			getIdfBancoFisico(),
			getIdfBancoLogico());

		if(idfECF != null){
			theTemplate = getTemplate("BUSCA_MOVIMENTO_ECF_R03");
			psBusca = con.prepareStatement(theTemplate,
				ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, idfLoja);
			psBusca.setString(2, idfECF);
			// Both dates go through ConversorTiposBanco.toSqlDate, so the query always receives
			// java.sql.Date values rather than the application's Data type.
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

		// Asks the driver for 1000 rows per round trip while the caller walks the forward-only
		// cursor.
		psBusca.setFetchSize(1000);

		rs = psBusca.executeQuery();

	} catch (SQLException ex) {
		// The SQL error is translated together with the text of the template that was running, so
		// the mapped exception can point at the failing query.
		getTratadorErrosSql().levantaExcecaoMapeada(theTemplate, ex);
	}catch (ExcecaoErroCAD ex) {
		// ExcecaoErroCAD from the connection or template lookup passes through unchanged. This
		// catch must stay ahead of the generic Exception catch, or the exception would be wrapped
		// a second time.
		throw ex;
	} catch (ExcecaoLocal t) {
		throw new ExcecaoErroCAD(t);
	}catch (Exception t) {
		// Any other failure, including runtime exceptions, is wrapped in an ExcecaoLocal with an
		// empty message so that it fits the declared throws clause.
		throw new ExcecaoErroCAD(new ExcecaoLocal("", t));
	}

	IteratorConsultaRelacional iterator = null;
	try {
		// The open result set and statement are handed to the iterator, and nothing in this method
		// closes them.
		iterator = new IteratorConsultaRelacional(
			rs, psBusca, this, true);
	} catch (Exception e) {
		// A failure while building the iterator is only printed and leaves iterator null, so
		// callers must be ready for a null return.
		CSIDebug.println(e);
	}

	return iterator;
}

/**
 * Same sequence as the R03 search but with the BUSCA_MOVIMENTO_ECF_R04 templates. If either
 * template changes its placeholders, the setString and setDate positions below must change with
 * it.
 */
public IteratorConsultaRelacional buscaDadosMovimentoECF_R04(
	String idfLoja, String idfECF, Data datInicio, Data datFim)
	throws ExcecaoErroCAD {

	PreparedStatement psBusca = null;
	String theTemplate = null;
	ResultSet rs = null;

	try {
		// Uses the same fixed first argument and bank identifiers as every other search here, so
		// all record types are read from the same database.
		Connection  con = getAcopladorAPIRel().getMyConnection(
			6,
			getIdfBancoFisico(),
			getIdfBancoLogico());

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
		iterator = new IteratorConsultaRelacional(
			rs, psBusca, this, true);
	} catch (Exception e) {
		CSIDebug.println(e);
	}

	return iterator;
}

/**
 * Searches R05 rows. A null idfECF selects the _TODOS template, which covers the store without an
 * ECF filter and binds three parameters instead of four.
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

		// Same batching hint as the other searches; it affects only how rows travel from the
		// server, not which rows are returned.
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
		iterator = new IteratorConsultaRelacional(
			rs, psBusca, this, true);
	} catch (Exception e) {
		CSIDebug.println(e);
	}

	return iterator;
}

/**
 * Searches R06 rows with the same branching, binding, error mapping and iterator hand-off as the
 * searches above.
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

		psBusca.setFetchSize(1000);

		rs = psBusca.executeQuery();

	} catch (SQLException ex) {
		// As in every search, the statement, template and result set come from this call only;
		// nothing is kept in fields between calls.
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
		iterator = new IteratorConsultaRelacional(
			rs, psBusca, this, true);
	} catch (Exception e) {
		CSIDebug.println(e);
	}

	return iterator;
}

/**
 * Searches R07 rows; the last of five methods that differ only in the template names they look up.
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

		// A non-null idfECF, including an empty string, takes this branch and filters by that
		// exact value.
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
		iterator = new IteratorConsultaRelacional(
			rs, psBusca, this, true);
	} catch (Exception e) {
		CSIDebug.println(e);
	}

	// Returns null only when the iterator constructor failed; query errors have already been
	// thrown above.
	return iterator;
}

}
