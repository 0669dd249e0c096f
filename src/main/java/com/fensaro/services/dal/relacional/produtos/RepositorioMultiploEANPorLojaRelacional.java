/*
 * Stores and reads per-store EAN records (MultiploEANPorLoja) in a relational database, using SQL
 * text looked up by key through getTemplate. Writes take a connection from getAcopladorAPIRel and
 * bind fields through setCampos, which lays out each of three prices as a six-column block through
 * setDadosPreco. Reads run inside a StatementAutoBegin and end with procAutoBeginBusca in a
 * finally block. Full rows are rebuilt by getObjeto, which decodes the stored price-type code
 * through getPreco; the same method backs mapResultSetObjeto for paginated searches. The lookup
 * and list searches report an empty result as ExcecaoObjetoInexistente, and updates and deletes
 * that touch no row do the same.
 */
package com.fensaro.services.dal.relacional.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.produtos.ChaveRelProdCodAutomacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioMultiploEANPorLoja;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * Implements IntMapeadorResultSetObjeto so that it can act as its own row mapper when
 * buscaPaginadaPorLoja hands a result set to the pagination structure.
 */
public class RepositorioMultiploEANPorLojaRelacional extends RepositorioRelacionalGenerico implements
		IntRepositorioMultiploEANPorLoja, IntMapeadorResultSetObjeto {

	/**
	 * These are keys, not SQL: each is passed to getTemplate to fetch the statement text, so the
	 * placeholders of each template must match the binding order used by the method that runs it.
	 */
	final static String INSERT_MULT_EAN_LOJA = "INSERT_MULT_EAN_LOJA";
	final static String UPDATE_MULT_EAN_LOJA = "UPDATE_MULT_EAN_LOJA";
	final static String DELETE_MULT_EAN_LOJA = "DELETE_MULT_EAN_LOJA";
	final static String CONSULTA_MULT_EAN_LOJA = "CONSULTA_MULT_EAN_LOJA";
	final static String BUSCA_MULT_EAN_LOJA = "BUSCA_MULT_EAN_LOJA";
	final static String BUSCA_MULT_EAN_LOJA_POR_LOJA = "BUSCA_MULT_EAN_LOJA_POR_LOJA";
	final static String BUSCA_MULT_EAN_POR_LOJA_POR_EAN = "BUSCA_MULT_EAN_POR_LOJA_POR_EAN";
	final static String BUSCA_MULT_EAN_POR_LOJA_POR_PROD = "BUSCA_MULT_EAN_POR_LOJA_POR_PROD";

	/** tipo preco Padrao */
	final static int TIPO_PRECO_PADRAO = 1;
	/**
	 * Together with TIPO_PRECO_PADRAO, these codes are stored in each price block's type column;
	 * setDadosPreco writes them and getPreco reads them back, so changing a value changes how rows
	 * already stored are read.
	 */
	final static int TIPO_PRECO_TEMPORARIO = 2;
	final static int TIPO_PRECO_VENDA = 3;
	final static String DELETE_MULT_EAN_LOJA_POR_PROD = "DELETE_MULT_EAN_LOJA_POR_PROD";
	final static String BUSCA_EANS_POR_LOJA_POR_PROD_LOJA = "BUSCA_EANS_POR_LOJA_POR_PROD_LOJA";


	

	/**
	 * Both ids are kept by the superclass and later passed to getMyConnection by the write
	 * methods.
	 */
	public RepositorioMultiploEANPorLojaRelacional(String idBancoLogico,String idBancoFisico) throws ExcecaoErroCAD{
		
		super(idBancoLogico,idBancoFisico);
		
	}
	
	/**
	 * Binds every field through setCampos in update mode and executes UPDATE_MULT_EAN_LOJA; a null
	 * element is rejected before any connection is taken.
	 */
	public void atualiza(MultiploEANPorLoja elemento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		/** comando de UPDATE */
		if (elemento == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for MultiploEANPorLoja in UPDATE operation"));
		}
		
		PreparedStatement psUpdate = null;

		int rows = 0;
		try {

			Connection con = getAcopladorAPIRel().getMyConnection(
					7,
					getIdfBancoFisico(), getIdfBancoLogico());

			psUpdate = con.prepareStatement(getTemplate(UPDATE_MULT_EAN_LOJA));

			// Passing false leaves out parameters 34 and 35, so the update template must have
			// exactly 33 placeholders.
			setCampos(elemento, psUpdate, false);

			rows = psUpdate.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psUpdate);
		}

		// Zero affected rows is reported as ExcecaoObjetoInexistente.
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();

	}
	
	
	/**
	 * Looks up one record by a ChaveRelProdCodAutomacao: the product code as parameter 1 and the
	 * related-entity key as parameter 2. Any other Chave subtype is treated as not found rather
	 * than as an error.
	 */
	public MultiploEANPorLoja busca(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for MultiploEANPorLoja ChaveRelProdCodAutomacao in SEARCH operation"));
		}
		if (!(chave instanceof ChaveRelProdCodAutomacao)) {
			throw new ExcecaoObjetoInexistente();
		}
		MultiploEANPorLoja multEANLoja = null;
		ChaveRelProdCodAutomacao chaveRelProd = (ChaveRelProdCodAutomacao) chave;
		boolean existe = false;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		// The auto-begin state is captured before the query so that procAutoBeginBusca in the
		// finally block can close out with it and with the success flag.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
				Connection con = stmtAutoBegin.getConnection();

				psBusca = con.prepareStatement(getTemplate(BUSCA_MULT_EAN_LOJA));
				psBusca.setString(1,chaveRelProd.getChaveProd().getCodigo());
				psBusca.setString(2,chaveRelProd.getChaveEntidadeRel());
				resBusca = psBusca.executeQuery();

				if (resBusca.next()) {
					multEANLoja = getObjeto(resBusca);
					existe = true;
				} else {
					// Unlike the collection searches, an empty result here also sets consOK false,
					// so procAutoBeginBusca is told the lookup failed.
					consOK = false;
					existe = false;
				}
				
			} catch (SQLException sqle) {
				getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
				return null;
			} catch (Exception exc) {
				consOK = false;
				throw new ExcecaoErroCAD(new ExcecaoLocal("", exc));
			} finally {
				closeResultSet(resBusca);
				closeStatement(psBusca);
				procAutoBeginBusca(autoBegin, consOK);

			}
			// Thrown only after the finally block, so the result set and statement are closed and
			// the auto-begin handling completes first.
			if (!existe) {
				throw new ExcecaoObjetoInexistente();
			}

			return multEANLoja;

	}
	
	/**
	 * Returns the records for one EAN across stores as a Vector of MultiploEANPorLoja, binding the
	 * EAN through getChaveString.
	 */
	public Collection buscaPorEAN(CodAutomacao codEAN) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (codEAN == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for MultiploEANPorLoja codEAN in SEARCH operation"));
		}
		
		Vector res = new Vector();
		boolean existe = false;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
				Connection con = stmtAutoBegin.getConnection();

				psBusca = con.prepareStatement(getTemplate(BUSCA_MULT_EAN_POR_LOJA_POR_EAN));
				psBusca.setString(1,codEAN.getChaveString());
				resBusca = psBusca.executeQuery();

				// existe flips on the first row; with no rows the method throws instead of
				// returning an empty collection.
				while(resBusca.next()) {
					existe = true;
					MultiploEANPorLoja multEANLoja = getObjeto(resBusca);
					res.addElement(multEANLoja);
				}
				
			} catch (SQLException sqle) {
				getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
				return null;
			} catch (Exception exc) {
				consOK = false;
				throw new ExcecaoErroCAD(new ExcecaoLocal("", exc));
			} finally {
				closeResultSet(resBusca);
				closeStatement(psBusca);
				procAutoBeginBusca(autoBegin, consOK);

			}
			if (!existe) {
				throw new ExcecaoObjetoInexistente();
			}

			return res;

	}

	/**
	 * Lists the records of one store; buscaPaginadaPorLoja runs the same template.
	 */
	public Collection buscaPorLoja(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (loja == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for MultiploEANPorLoja loja in SEARCH operation"));
		}
		Vector res = new Vector();
		boolean existe = false;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
				Connection con = stmtAutoBegin.getConnection();

				psBusca = con.prepareStatement(getTemplate(BUSCA_MULT_EAN_LOJA_POR_LOJA));
				psBusca.setString(1,loja);
				resBusca = psBusca.executeQuery();

				while (resBusca.next()) {
					existe = true;
					CodGeral cod = new CodGeral(resBusca.getString(1));
					// The template's columns must follow getObjeto's 35-column layout, since each
					// row is rebuilt there.
					MultiploEANPorLoja multEANLoja = getObjeto(resBusca);
					res.addElement(multEANLoja);
				}
				
			} catch (SQLException sqle) {
				getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
				return null;
			} catch (Exception exc) {
				consOK = false;
				throw new ExcecaoErroCAD(new ExcecaoLocal("", exc));
			} finally {
				closeResultSet(resBusca);
				closeStatement(psBusca);
				procAutoBeginBusca(autoBegin, consOK);

			}
			if (!existe) {
				throw new ExcecaoObjetoInexistente();
			}

			return res;

	}
	
	/**
	 * Lists the records of one product code across stores and EANs; an empty result throws
	 * ExcecaoObjetoInexistente.
	 */
	public Collection buscaPorProduto(CodGeral codProd) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (codProd == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for MultiploEANPorLoja codProd in SEARCH operation"));
		}
		
		Vector res = new Vector();
		boolean existe = false;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
				Connection con = stmtAutoBegin.getConnection();

				psBusca = con.prepareStatement(getTemplate(BUSCA_MULT_EAN_POR_LOJA_POR_PROD));
				psBusca.setString(1,codProd.getCodigo());
				resBusca = psBusca.executeQuery();

				while (resBusca.next()) {
					existe = true;
					MultiploEANPorLoja multEANLoja = getObjeto(resBusca);
					res.addElement(multEANLoja);
				}
				
			} catch (SQLException sqle) {
				getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
				return null;
			} catch (Exception exc) {
				consOK = false;
				throw new ExcecaoErroCAD(new ExcecaoLocal("", exc));
			} finally {
				closeResultSet(resBusca);
				closeStatement(psBusca);
				procAutoBeginBusca(autoBegin, consOK);

			}
			if (!existe) {
				throw new ExcecaoObjetoInexistente();
			}

			return res;

	}
	
	/**
	 * Existence check that returns true when the integer in the first column of the first row is
	 * above zero. A key of another Chave type returns false instead of throwing.
	 */
	public boolean consulta(Chave chave) throws ExcecaoErroCAD {
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for MultiploEANPorLoja ChaveRelProdCodAutomacao in EXISTS operation"));
		}
		
		if (!(chave instanceof ChaveRelProdCodAutomacao)) {
			return false;
		}
		
		ChaveRelProdCodAutomacao chaveRelProd = (ChaveRelProdCodAutomacao) chave;
		
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
				Connection con = stmtAutoBegin.getConnection();
				
				psConsulta = con.prepareStatement(
						getTemplate(CONSULTA_MULT_EAN_LOJA));
				// The product is bound through getChaveString here, whereas busca binds it through
				// getCodigo.
				psConsulta.setString(1,chaveRelProd.getChaveProd().getChaveString());
				psConsulta.setString(2,chaveRelProd.getChaveEntidadeRel());
				resConsulta = psConsulta.executeQuery();
				if (resConsulta.next()) {

					return resConsulta.getInt(1)>0;

				} else {

					return false;
				}

			} catch (SQLException sqle) {
				getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
			} catch (Exception exc) {
				consOK = false;
				throw new ExcecaoErroCAD(new ExcecaoLocal("", exc));
			} finally {
				closeResultSet(resConsulta);
				closeStatement(psConsulta);
				procAutoBeginBusca(autoBegin, consOK);

			}
			// Reached only when the SQL error handler returns without throwing.
			return false;

	}

	/**
	 * Deletes one record by product and related-entity key. SQL errors go to
	 * levantaExcecaoEmExclusao rather than to the mapped handler, and zero deleted rows raises
	 * ExcecaoObjetoInexistente.
	 */
	public void exclui(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for MultiploEANPorLoja ChaveRelProdCodAutomacao in DELETE operation"));
		}
		
		if (!(chave instanceof ChaveRelProdCodAutomacao)) {
			throw new ExcecaoObjetoInexistente();
		}
		
		ChaveRelProdCodAutomacao chaveRelProd = (ChaveRelProdCodAutomacao) chave;
		
		PreparedStatement psDelete = null;

		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());

			psDelete = con.prepareStatement(getTemplate(DELETE_MULT_EAN_LOJA));
			psDelete.setString(1,chaveRelProd.getChaveProd().getChaveString());
			psDelete.setString(2,chaveRelProd.getChaveEntidadeRel());
			rows = psDelete.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
		}

		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	
	

	/**
	 * Rebuilds one object from the current row, which must follow a fixed 35-column layout: 1
	 * store, 2 EAN, 3 product, then three six-column price blocks (4-9 charged price, 10-15 cost,
	 * 16-21 transfer), 22-24 default price, 25-30 promotion data, 31-34 inclusion and change
	 * audit, and 35 version.
	 */
	private MultiploEANPorLoja getObjeto(ResultSet rs)
	throws Exception
{
	Precos precos = null;
	Preco precoCusto = null;
	PrecoVenda precoPratic = null;
	Preco precoTrans = null;
	PrecoPadrao precoPadrao = null;
	/** produto */
	String codLoja = rs.getString(1);
	CodAutomacao codAut = new CodAutomacao(rs.getString(2));
	CodGeral codProd = new CodGeral(rs.getString(3));
	/** preco pratic */
	CSIBigDecimal valorPrecoPrat = new CSIBigDecimal(rs.getString(4)); // 4
	String origemPrecoPrat = rs.getString(5);
	Data dataIniPrecoPrat = ConversorTiposBanco.transformaDataComHora(rs.getDate(6));
	int tipoPrecoPratic = rs.getInt(7);
	Data dataIniPerPrecoPrat = ConversorTiposBanco.transformaDataComHora(rs.getDate(8));
	Data dataFimPerPrecoPrat = ConversorTiposBanco.transformaDataComHora(rs.getDate(9));
	precoPratic = getPreco(tipoPrecoPratic,valorPrecoPrat,origemPrecoPrat,
			dataIniPrecoPrat,dataIniPerPrecoPrat,dataFimPerPrecoPrat);
	/** preco custo */
	CSIBigDecimal valorPrecoCusto = new CSIBigDecimal(rs.getString(10)); // 10
	String origemPrecoCusto = rs.getString(11);
	Data dataIniPrecoCusto = ConversorTiposBanco.transformaDataComHora(rs.getDate(12));
	int tipoPrecoCusto = rs.getInt(13);
	Data dataIniPerPrecoCusto = ConversorTiposBanco.transformaDataComHora(rs.getDate(14));
	Data dataFimPerPrecoCusto = ConversorTiposBanco.transformaDataComHora(rs.getDate(15));
	precoCusto = getPreco(tipoPrecoCusto,valorPrecoCusto,origemPrecoCusto,
			dataIniPrecoCusto,dataIniPerPrecoCusto,dataFimPerPrecoCusto);
	/** precoTrans */
	CSIBigDecimal valorPrecoTrans = new CSIBigDecimal(rs.getString(16)); // 16
	String origemPrecoTrans = rs.getString(17);
	Data dataIniPrecoTrans = ConversorTiposBanco.transformaDataComHora(rs.getDate(18));
	int tipoPrecoTrans = rs.getInt(19);
	Data dataIniPerPrecoTrans = ConversorTiposBanco.transformaDataComHora(rs.getDate(20));
	Data dataFimPerPrecoTrans = ConversorTiposBanco.transformaDataComHora(rs.getDate(21));
	precoTrans = getPreco(tipoPrecoTrans,valorPrecoTrans,origemPrecoTrans,
			dataIniPrecoTrans,dataIniPerPrecoTrans,dataFimPerPrecoTrans);
	
	/** precoPadrao */
	CSIBigDecimal valorPrecoPadrao = new CSIBigDecimal(rs.getString(22)); // 22
	String origemPrecoPadrao = rs.getString(23);
	Data dataIniPrecoPadrao = ConversorTiposBanco.transformaDataComHora(rs.getDate(24));

	// The default price block has no type or period columns and is always built as PrecoPadrao;
	// the origin string fills both parts of the Constante.
	precoPadrao = new PrecoPadrao(valorPrecoPadrao, new Constante(
			origemPrecoPadrao, origemPrecoPadrao), dataIniPrecoPadrao);


// Only the exact value S means in promotion. A null column raises NullPointerException, which the
// search methods wrap as ExcecaoErroCAD.
boolean indEmPromocao = rs.getString(25).equals("S");
CSIBigDecimal valorDesconto = new CSIBigDecimal(rs.getString(26));
CSIBigDecimal valorAcrescimo = new CSIBigDecimal(rs.getString(27));
Data dataIniPromocao = ConversorTiposBanco.transformaDataComHora(rs.getDate(28));
Data dataFimPromocao = ConversorTiposBanco.transformaDataComHora(rs.getDate(29));
CSIBigDecimal precoPromocao = new CSIBigDecimal(rs.getString(30));
String usuarioInclusao = rs.getString(31);
Data dataIniUsuario = ConversorTiposBanco.transformaDataComHora(rs.getDate(32));
String usuarioAlteracao = rs.getString(33);
Data dataAlt = ConversorTiposBanco.transformaDataComHora(rs.getDate(34));
int numVersao = rs.getInt(35);

/** preco precos */
precos = new Precos();
precos.setPrecoCusto(precoCusto);
precos.setPrecoPadrao(precoPadrao);
precos.setPrecoTransferencia(precoTrans);

// The decoded charged price becomes the sale price, matching setCampos, which writes getPrecoVenda
// into the block that starts at parameter 2.
precos.setPrecoVenda(precoPratic);

MultiploEANPorLoja objRet = new MultiploEANPorLoja(codProd,codAut,codLoja,
		 valorDesconto,  valorAcrescimo);

objRet.setDataFimPromocao(dataFimPromocao);
objRet.setDataInicioPromocao(dataIniPromocao);
objRet.setDataInicioValidade(new Data());
objRet.setDataUltimaAlteracao(dataAlt);
objRet.setDesconto(valorDesconto);
objRet.setEmPromocao(indEmPromocao);
// The stored version is kept as read, and setCampos adds one when writing, so a record read at
// version 4 and then updated is saved as 5.
objRet.setNumeroVersao(numVersao);
objRet.setPrecoPromocao(precoPromocao);
objRet.setPrecos(precos);

return objRet;
}

/**
 * Maps a stored type code to a price object. Code 1 gives a PrecoPadrao with its start date, 2 a
 * PrecoTemporario whose Periodo comes from the period columns, and 3 a plain PrecoVenda. Any other
 * code, such as 0, falls back to PrecoPadrao. The period columns are ignored for every code but 2.
 */
private PrecoVenda getPreco(int tipoPreco,CSIBigDecimal valorPreco, String origemPreco,
		Data dataIniPreco,Data dataIniPerPreco,Data dataFimPerPreco) throws Exception {
	PrecoVenda preco = null;
	if (tipoPreco == TIPO_PRECO_PADRAO) {
		preco = new PrecoPadrao(valorPreco, new Constante(
				origemPreco, origemPreco), dataIniPreco);
	} else if (tipoPreco == TIPO_PRECO_TEMPORARIO) {
		Periodo per = new Periodo(dataIniPerPreco, dataFimPerPreco);
		preco = new PrecoTemporario(valorPreco, new Constante(
				origemPreco, origemPreco), per);
		((Preco)preco).setDataInicio(dataIniPreco);
	} else if (tipoPreco == TIPO_PRECO_VENDA) {
		preco = new PrecoVenda(valorPreco, new Constante(
				origemPreco, origemPreco));
		((Preco)preco).setDataInicio(dataIniPreco);
	} else preco = preco = new PrecoPadrao(valorPreco, new Constante(origemPreco, origemPreco)
								, dataIniPreco);
	
	return preco;
}

/**
 * Inserts through setCampos in inclusion mode, which adds the inclusion user and date at 34 and
 * 35. SQL errors go to levantaExcecaoEmInclusao, and the affected row count is not checked.
 */
public void inclui(MultiploEANPorLoja elemento) throws ExcecaoErroCAD,
		ExcecaoObjetoJaExistente {

	if (elemento == null) {
		throw new ExcecaoErroCAD(new ExcecaoLocal(
				"Null value for MultiploEANPorLoja in INSERT operation"));
	}

	PreparedStatement psInsert = null;

	try {
		Connection con = getAcopladorAPIRel().getMyConnection(
				7,
				getIdfBancoFisico(), getIdfBancoLogico());

		psInsert = con.prepareStatement(getTemplate(INSERT_MULT_EAN_LOJA));

		setCampos(elemento, psInsert, true);

		psInsert.executeUpdate();

	} catch (SQLException e) {
		getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
	} catch (Exception e) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	} finally {
		closeStatement(psInsert);
	}
}

/**
 * coloca os campos em PreparedStatement
 * 
 * @param elemento
 * @param ps
 * @param inclusao
 * @throws Exception
 */
private void setCampos(MultiploEANPorLoja elemento, PreparedStatement ps, boolean inclusao) throws Exception {
	// The parameter order is fixed: 1 product code, 2-7 charged price, 8-13 cost, 14-19 transfer,
	// 20-22 default price, 23-28 promotion data, 29-31 change user, date and next version, 32
	// store, 33 EAN, and on insert 34-35 inclusion user and date.
	PrecoVenda pPraticado = elemento.getPrecos().getPrecoVenda();
	Preco pCusto = elemento.getPrecos().getPrecoCusto();
	Preco pPadrao = elemento.getPrecos().getPrecoPadrao();
	Preco pTransf = elemento.getPrecos().getPrecoTransferencia();

	ps.setString(1, ((Codigo) elemento.getCodigoInternoProduto()).getCodigo());
	setDadosPreco(pPraticado,ps, 2); // preco pratic
	setDadosPreco(pCusto,ps, 8); // preco custo
	setDadosPreco(pTransf,ps, 14); // preco transf

	// preco padrao
	ps.setDouble(20, ((Preco) elemento.getPrecos().getPrecoPadrao()).getValor().doubleValue());
	// Unlike the three blocks above, the default price is read directly here, so it must be
	// non-null and castable to PrecoVenda.
	ps.setString(21, ((PrecoVenda) elemento.getPrecos().getPrecoPadrao()).getOrigemPreco().getCodigo());
	ps.setDate(22, ConversorTiposBanco.toSqlDate(
				((Preco) elemento.getPrecos().getPrecoPadrao()).getDataInicio()));

	// The flag is written as S or N, and getObjeto treats only S as true.
	ps.setString(23, elemento.emPromocao() ? "S" : "N");
	ps.setDouble(24, elemento.getDesconto().doubleValue());
	ps.setDouble(25, elemento.getAcrescimo().doubleValue());

	// datas promocao
	ps.setDate(26, ConversorTiposBanco.toSqlDate(elemento.getDataInicioPromocao()));
	ps.setDate(27, ConversorTiposBanco.toSqlDate(elemento.getDataFimPromocao()));
	CSIBigDecimal valorPrecoProm = elemento.getPrecoPromocao();
	// A missing promotion price is stored as 0.
	double valorProm = valorPrecoProm != null ? valorPrecoProm.doubleValue() : 0;
	ps.setDouble(28, valorProm);

	// The change user is a fixed literal, not a value taken from the element.
	ps.setString(29, "P2K"); //usuario alteracao
	ps.setDate(30, ConversorTiposBanco.toSqlDate(new Data())); //data alteracao
	// Writes the next version number, so an element at version 4 is saved as 5.
	ps.setInt(31, ((ObjetoCadastro) elemento).getNumeroVersao() + 1);
	ps.setString(32, elemento.getCodLoja());
	ps.setString(33, elemento.getCodEANProd().getChaveString());
	
	// Only inserts bind 34 and 35, so the insert template carries two more placeholders than the
	// update template.
	if (inclusao) {
		ps.setString(34, "P2K"); //usuario inclusao
		ps.setDate(35, ConversorTiposBanco.toSqlDate(new Data())); //data inclusao
	}

}

/**
 * @param preco
 * @param ps
 * @param indice
 * @throws Exception
 */
private void setDadosPreco(Preco preco, PreparedStatement ps,int indice) throws Exception {
	// Fills six consecutive parameters starting at indice: value, origin, start date, type code,
	// period start and period end. With indice 8, the cost price fills parameters 8 to 13.
	if (preco != null) {
		ps.setDouble(indice, preco.getValor().doubleValue());
		// A price that is not a PrecoVenda carries no origin and gets the literal LJ.
		String origemPreco = "LJ";
		if (preco instanceof PrecoVenda) {
			origemPreco = ((PrecoVenda) preco).getOrigemPreco().getCodigo();
		}
		ps.setString(indice + 1, origemPreco);
		ps.setDate(indice + 2, ConversorTiposBanco.toSqlDate(preco.getDataInicio()));
		
		int tipoPreco = 0;
		// PrecoPadrao is tested before PrecoTemporario; anything else, including a plain
		// PrecoVenda, is stored as code 3.
		if (preco instanceof PrecoPadrao) tipoPreco = TIPO_PRECO_PADRAO;
		else if (preco instanceof PrecoTemporario) tipoPreco = TIPO_PRECO_TEMPORARIO;
		else tipoPreco = TIPO_PRECO_VENDA;
		ps.setInt(indice + 3, tipoPreco);
		// A non-temporary price stores the current date in both period columns, and getPreco
		// ignores those columns for codes other than 2.
		Data dataInicial = new Data();
		Data dataFinal = new Data();
		if (preco instanceof PrecoTemporario) {
			Periodo per = ((PrecoTemporario) preco).getPeriodo();
			dataInicial = per.getInicio();
			dataFinal = per.getFim();
		}
		ps.setDate(indice + 4, ConversorTiposBanco.toSqlDate(dataInicial));
		ps.setDate(indice + 5, ConversorTiposBanco.toSqlDate(dataFinal));
	}else {
		// A null price is stored as value 0 with an empty origin, current dates and code 3, so it
		// reads back as a PrecoVenda of 0, not as null.
		ps.setDouble(indice, 0);
		ps.setString(indice + 1, "");
		ps.setDate(indice + 2, ConversorTiposBanco.toSqlDate(new Data()));
		
		int tipoPreco = TIPO_PRECO_VENDA;
		ps.setInt(indice + 3, tipoPreco);
		ps.setDate(indice + 4, ConversorTiposBanco.toSqlDate(new Data()));
		ps.setDate(indice + 5, ConversorTiposBanco.toSqlDate(new Data()));
	}
}

	/**
	 * Deletes the records bound to one product code through DELETE_MULT_EAN_LOJA_POR_PROD; zero
	 * deleted rows raises ExcecaoObjetoInexistente.
	 */
	public void excluiPorProduto(CodGeral chaveProd) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {
		if (chaveProd == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for MultiploEANPorLoja CodGeral in DELETE operation"));
		}
		
		PreparedStatement psDelete = null;

		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());

			psDelete = con.prepareStatement(getTemplate(DELETE_MULT_EAN_LOJA_POR_PROD));
			psDelete.setString(1,chaveProd.getCodigo());
			rows = psDelete.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
		}

		if (rows == 0)
			throw new ExcecaoObjetoInexistente();		
	}

	/**
	 * Returns only the EAN codes for a product in one store, read from column 1 as CodAutomacao,
	 * not full records; both arguments are required.
	 */
	public List buscaPorProdutoLoja(CodGeral codProd, String codLoja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (codProd == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for MultiploEANPorLoja codProd in SEARCH operation"));
		}
		
		if (codLoja == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for MultiploEANPorLoja codLoja in SEARCH operation"));
		}		
		
		Vector res = new Vector();
		boolean existe = false;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
				Connection con = stmtAutoBegin.getConnection();

				psBusca = con.prepareStatement(getTemplate(BUSCA_EANS_POR_LOJA_POR_PROD_LOJA));
				psBusca.setString(1,codProd.getCodigo());
				psBusca.setString(2,codLoja);
				resBusca = psBusca.executeQuery();

				while(resBusca.next()) {
					existe = true;
					CodAutomacao codAut = new CodAutomacao(resBusca.getString(1));
					res.addElement(codAut);
				}
				
			} catch (SQLException sqle) {
				getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
				return null;
			} catch (Exception exc) {
				consOK = false;
				throw new ExcecaoErroCAD(new ExcecaoLocal("", exc));
			} finally {
				closeResultSet(resBusca);
				closeStatement(psBusca);
				procAutoBeginBusca(autoBegin, consOK);

			}
			if (!existe) {
				throw new ExcecaoObjetoInexistente();
			}

			return res;
	}

	/**
	 * Opens the store query and hands the statement and the still-open result set to
	 * getNewEstruturaPaginacao, with this instance as row mapper. Neither a StatementAutoBegin nor
	 * a finally block closes them here.
	 */
	public IteratorConsultaPaginada buscaPaginadaPorLoja(String loja)
	throws ExcecaoErroCAD {
if (loja == null) {
	throw new ExcecaoErroCAD(new ExcecaoLocal(
			"Null value for MultiploEANPorLoja loja in PAG SEARCH operation"));
}

PreparedStatement psBusca = null;
String template = null;
ResultSet rs = null;
try {

	Connection con = getAcopladorAPIRel().getMyConnection(
			6,
			getIdfBancoFisico(), getIdfBancoLogico());

	template = getTemplate(BUSCA_MULT_EAN_LOJA_POR_LOJA);

	psBusca = con.prepareStatement(template);

	psBusca.setString(1, loja);

	rs = psBusca.executeQuery();

} catch (SQLException e) {
	// This path passes the template text to the error handler, where the other methods pass an
	// empty string.
	getTratadorErrosSql().levantaExcecaoMapeada(template, e);
	return null;
} catch (Exception e) {
	throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
}

return getNewEstruturaPaginacao(rs, psBusca,this);

}

/**
 * IntMapeadorResultSetObjeto callback; each row goes through the same getObjeto layout as the
 * direct searches.
 */
public Object mapResultSetObjeto(ResultSet rs) throws Exception {
	return getObjeto(rs);
}
	
}
