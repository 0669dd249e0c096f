/*
 * Loads the kit NCM tax rows from a relational database and turns each row into an ItemKitNCM.
 * buscaPaginada opens a connection and looks up the SQL by its template key. It runs the query as
 * a scrollable, read-only result. It then hands the result set and statement to the inherited
 * pagination structure, with this object as the row mapper. SQL, local and unexpected errors all
 * leave as ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.kit;

import com.fensaro.info.produtos.kit.ItemKitNCM;
import com.fensaro.services.dal.interfaces.kit.IntRepositorioItemKitNCM;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RepositorioItemKitNCM extends RepositorioRelacionalGenerico implements IntRepositorioItemKitNCM, IntMapeadorResultSetObjeto {

	/** Nome da constante de roteiro SQL de carregamento das NCMs de um kit */
	private static final String CHAVE_BUSCA_ITEM_KIT_NCM = "BUSCA_ITEM_KIT_NCM";
	
	/* --------- Campos da classe ------------ */
	private static final String COLUNA_CODIGO_KIT = "CODIGO_KIT";
	private static final String COLUNA_CODIGO_NCM = "CODIGO_NCM";
	private static final String COLUNA_CODIGO_ORGIEM_PROD = "ORIGEM_PRODUTO";
	private static final String COLUNA_DESCRICAO_KIT = "DESCRICAO_KIT";
	private static final String COLUNA_VALOR_REFERENCIA = "VALOR_REFERENCIA";
	private static final String COLUNA_ALIQUOTA_PIS = "ALIQUOTA_PIS";
	private static final String COLUNA_CST_PIS = "CST_PIS";
	private static final String COLUNA_ALIQUOTA_COFINS = "ALIQUOTA_COFINS";
	private static final String COLUNA_CST_COFINS = "CST_COFINS";	
	private static final String COLUNA_FLAG_MENSAGEM_PORTARIA_PPB = "FLAG_MENSAGEM_PORTARIA_PPB";
	private static final String COLUNA_FLAG_MENSAGEM_CODIGO_PORTARIA = "FLAG_MENSAGEM_CODIGO_PORTARIA";
	private static final String COLUNA_MENSAGEM_PORTARIA_PPB = "MENSAGEM_PORTARIA_PPB";
	private static final String COLUNA_MENSAGEM_CODIGO_PORTARIA = "MENSAGEM_CODIGO_PORTARIA";

	/**
	 * Both database identifiers are passed to the base class, which exposes them again through
	 * getIdfBancoLogico and getIdfBancoFisico when a connection is requested.
	 */
	public RepositorioItemKitNCM(String idfBancoLogico, String idfBancoFisico)
	throws ExcecaoErroCAD {
		super (idfBancoLogico, idfBancoFisico);
	}

	/*
	 * Métodos herdados da interface IntRepositorioItemKitNCM
	 */

	public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			// The connection is looked up with this repository's own physical and logical database
			// identifiers.
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
			template = getTemplate(CHAVE_BUSCA_ITEM_KIT_NCM);
			// TYPE_SCROLL_INSENSITIVE lets the cursor be repositioned in either direction, so the
			// paging structure is not limited to a single forward pass.
			psBusca = con.prepareStatement(template, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = psBusca.executeQuery();
		} catch (SQLException e) {
			// The template text goes along with the SQL error so the mapped exception can refer to
			// the statement that failed.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}catch (Exception e) {
			// Any other failure is wrapped twice, first in a local exception with an empty message
			// and then in ExcecaoErroCAD, so callers only see the declared exception type.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		// The statement and result set are not closed here; they stay open and are handed over
		// together with this mapper.
		return getNewEstruturaPaginacao(rs, psBusca, this);
	}

	/*
	 * Métodos herdados da interface IntMapeadorResultSetObjeto
	 */

	public Object mapResultSetObjeto(ResultSet resultSet) throws Exception {
		ItemKitNCM item = new ItemKitNCM();

		// Per JDBC, getLong returns 0 for an SQL NULL, so a missing kit or NCM code becomes 0
		// rather than an error.
		long codigoKit = resultSet.getLong(COLUNA_CODIGO_KIT);
		long ncm = resultSet.getLong(COLUNA_CODIGO_NCM);
		BigDecimal valorReferencia = resultSet.getBigDecimal(COLUNA_VALOR_REFERENCIA);
		String codOrigem = resultSet.getString(COLUNA_CODIGO_ORGIEM_PROD);
		String descricaoKit = resultSet.getString(COLUNA_DESCRICAO_KIT);
		BigDecimal aliquotaPIS = resultSet.getBigDecimal(COLUNA_ALIQUOTA_PIS);
		String cstPIS = resultSet.getString(COLUNA_CST_PIS);
		BigDecimal aliquotaCOFINS = resultSet.getBigDecimal(COLUNA_ALIQUOTA_COFINS);
		String cstCOFINS = resultSet.getString(COLUNA_CST_COFINS);
		String flagMensagemPortariaPPB = resultSet.getString(COLUNA_FLAG_MENSAGEM_PORTARIA_PPB);
		String flagMensagemCodigoPortaria = resultSet.getString(COLUNA_FLAG_MENSAGEM_CODIGO_PORTARIA);
		String mensagemCodigoPortaria = resultSet.getString(COLUNA_MENSAGEM_CODIGO_PORTARIA);
		String mensagemPortariaPPB = resultSet.getString(COLUNA_MENSAGEM_PORTARIA_PPB);

		item.setCodigoKit(codigoKit);
		item.setNcm(ncm);
		item.setDescricaoKit(descricaoKit);
		// The three decimal columns must be non-null, because toString is called on them. Building
		// from the string keeps the exact scale, so 1.50 stays "1.50".
		item.setValorReferencia(new CSIBigDecimal(valorReferencia.toString()));
		item.setCodigoOrigemProduto(codOrigem);
		item.setAliquotaPIS(new CSIBigDecimal(aliquotaPIS.toString()));
		item.setCstPIS(cstPIS);
		item.setAliquotaCOFINS(new CSIBigDecimal(aliquotaCOFINS.toString()));
		item.setCstCOFINS(cstCOFINS);
		item.setFlagMensagemPortariaPPB(flagMensagemPortariaPPB);
		item.setFlagMensagemCodigoPortaria(flagMensagemCodigoPortaria);
		item.setMensagemCodigoPortaria(mensagemCodigoPortaria);
		item.setMensagemPortariaPPB(mensagemPortariaPPB);
		return item;
	}

}
