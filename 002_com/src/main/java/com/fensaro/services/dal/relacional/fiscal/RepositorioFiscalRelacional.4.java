package com.fensaro.services.dal.relacional.fiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.info.menufiscal.ChaveMenuFiscMeiosPagto;
import com.fensaro.info.menufiscal.MenuFiscMeiosPagto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfaces.fiscal.IntRepositorioFiscal;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RepositorioFiscalRelacional extends RepositorioRelacionalGenerico implements IntRepositorioFiscal, IntMapeadorResultSetDadosGerais
{
	
	/**
	 * Returns one entry per row for the date range in the key. The key must be a
	 * ChaveMenuFiscMeiosPagto, otherwise the cast throws and the error is reported as
	 * ExcecaoErroCAD. The start and end dates must not be null.
	 */
	public Collection buscaDadosMeiosPagto(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		//Valida o objeto chave
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("" + " ===> RepositorioFiscalRelacional <=== Valor nulo na Chave no método busca"));
		}
		
		Collection colecaoDados = new ArrayList();
		ChaveMenuFiscMeiosPagto chaveConsulta = (ChaveMenuFiscMeiosPagto) chave;
		
		//Cria um Statement
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try{
			
			// This result is discarded. The statement and connection in use are the ones already
			// obtained before the try block.
			this.getStatementAutoBegin();
			CSIDebug.println("RepositorioFiscalRelacional :: buscaDadosMeiosPagto :: componente :: " + chaveConsulta.getCodigoComponente());			
			Connection con = stmtAutoBegin.getConnection();
			
			// A non-null component selects the original template. A null component switches to the
			// "novo" template, which filters only by the date range.
			if (chaveConsulta.getCodigoComponente() != null) {
				//Select original
				psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("SELECT_MENU_FISC_MEIOS_PAGTO"));
				
				// Year, month and day are joined with no zero padding, so 5 March 2024 becomes
				// "202435", not "20240305". The query template receives this string as both
				// bounds, so changing the format changes which rows match.
				String dateInicial = new StringBuffer()
				.append(Integer.toString(chaveConsulta.getDataInicio().getAno()))
				.append(Integer.toString(chaveConsulta.getDataInicio().getMes()))
				.append(Integer.toString(chaveConsulta.getDataInicio().getDia()))
				.toString();
				
				String dateFinal = new StringBuffer()
				.append(Integer.toString(chaveConsulta.getDataFim().getAno()))
				.append(Integer.toString(chaveConsulta.getDataFim().getMes()))
				.append(Integer.toString(chaveConsulta.getDataFim().getDia()))
				.toString();
				
				psBusca.setString(1, dateInicial);
				psBusca.setString(2, dateFinal);
				
			} else {
				
				//Select novo 
				psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("SELECT_MENU_FISC_MEIOS_PAGTO_NOVO"));
				
				// This builds the same unpadded year+month+day string as the component branch.
				// Only the template differs: both bounds are bound here too, and no store or
				// component parameter is set.
				String dateInicial = new StringBuffer()
				.append(Integer.toString(chaveConsulta.getDataInicio().getAno()))
				.append(Integer.toString(chaveConsulta.getDataInicio().getMes()))
				.append(Integer.toString(chaveConsulta.getDataInicio().getDia()))
				.toString();
				
				String dateFinal = new StringBuffer()
				.append(Integer.toString(chaveConsulta.getDataFim().getAno()))
				.append(Integer.toString(chaveConsulta.getDataFim().getMes()))
				.append(Integer.toString(chaveConsulta.getDataFim().getDia()))
				.toString();
				
				CSIDebug.println("RepositorioFiscalRelacional :: buscaDadosMeiosPagto :: irá consultar menu fiscal pelo select novo :: " +  dateInicial + " ::  " + dateFinal);
				
				psBusca.setString(1, dateInicial);
				psBusca.setString(2, dateFinal);
				
			}
			
			resBusca =  psBusca.executeQuery();
			
			while(resBusca.next()){
				MenuFiscMeiosPagto temp = new MenuFiscMeiosPagto();
				// The company code is always fixed to "00001". The store and component are copied
				// from the key rather than read from the row, so every item carries the caller's
				// values, including a null component.
				temp.setCodigoEmpresa("00001");
				temp.setNumeroLoja(chaveConsulta.getNumeroLoja());
				temp.setCodigoComponente(chaveConsulta.getCodigoComponente());
				temp.setTipoDocumento(resBusca.getString("TIPO_DOCUMENTO"));
				temp.setDescricaoForma(resBusca.getString("COD_FORMA_REC_IMPR"));
				// DATA_ACUMULACAO is read as text and parsed with the "aaaammdd" pattern. Here the
				// column is handled as a formatted string, while the change queries read it as a
				// date.
				temp.setDataAcumulacao(FormatadorDataHora.instanciaData(resBusca.getString("DATA_ACUMULACAO"), "aaaammdd"));
				temp.setValorAcumulado(resBusca.getBigDecimal("VALOR_ACUMULADO"));
				colecaoDados.add(temp);
			}
			
		}catch(SQLException e){
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return null;
		}catch(Exception e){
			consOK = false;
			throw new ExcecaoErroCAD (new ExcecaoLocal("",e));
		}finally{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			// The finally block runs after every outcome. It closes the result set and statement,
			// then passes consOK so the auto-begin transaction is closed as either a success or a
			// failure.
			procAutoBeginBusca(autoBegin, consOK);
		}
		
		return colecaoDados;
		
	}
	
	/**
	 * Metodo busca o valor em meio de pagamento de troco onde é retornado um mapa de data como chave e valor como informação.
	 */
	public Map buscaDadosMeiosPagtoTroco(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		//Valida o objeto chave
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("" + " ===> RepositorioFiscalRelacional <=== Valor nulo na Chave no método busca"));
		}
		
		Map mapTroco = new HashMap();		
		ChaveMenuFiscMeiosPagto chaveConsulta = (ChaveMenuFiscMeiosPagto) chave;
		
		//Cria um Statement
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try{
			
			this.getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			
			// With a component, the filter is store, component and the two dates. Without one, the
			// "novo" template filters by store and dates, so the parameter positions shift by one.
			if(chaveConsulta.getCodigoComponente() != null){
				
				//Select original
				psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("SELECT_MENU_FISC_MEIOS_PAGTO_TROCO"));
				
				Date dateInicial = ConversorTiposBanco.toSqlDate(chaveConsulta.getDataInicio());
				Date dateFinal = ConversorTiposBanco.toSqlDate(chaveConsulta.getDataFim());
				
				psBusca.setString(1, chaveConsulta.getNumeroLoja());
				psBusca.setString(2, chaveConsulta.getCodigoComponente());
				psBusca.setDate(3, dateInicial);
				psBusca.setDate(4, dateFinal);

			} else {
			
				CSIDebug.println("RepositorioFiscalRelacional :: buscaDadosMeiosPagtoTroco :: irá consultar menu fiscal pelo select novo");
				psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("SELECT_MENU_FISC_MEIOS_PAGTO_TROCO_NOVO"));
				
				Date dateInicial = ConversorTiposBanco.toSqlDate(chaveConsulta.getDataInicio());
				Date dateFinal = ConversorTiposBanco.toSqlDate(chaveConsulta.getDataFim());
				
				psBusca.setString(1, chaveConsulta.getNumeroLoja());
				psBusca.setDate(2, dateInicial);
				psBusca.setDate(3, dateFinal);
				
			}
			
			resBusca =  psBusca.executeQuery();
			
			while(resBusca.next()){
				
				// Monta o mapa do troco e retorna.
				Data data = ConversorTiposBanco.transformaData(resBusca.getDate("DATA_ACUMULACAO"));
				BigDecimal valor = resBusca.getBigDecimal("TROCO_ACUMULADO");
				
				// The key is the date's string form, so two rows with the same accumulation date
				// collapse into one entry and the later row's value wins. A date with no rows has
				// no key at all, rather than a zero value.
				mapTroco.put(data.dataToString(), valor);

			}
			
		}catch(SQLException e){
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return null;
		}catch(Exception e){
			consOK = false;
			throw new ExcecaoErroCAD (new ExcecaoLocal("",e));
		}finally{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		
		return mapTroco;		
	}
	
	/**
	 * Método que busca o valor do meio de pagamento relacionado a unidade de negocio, data
	 * e forma de pagto
	 * @param chave
	 * @return BigDecimal valorMeioPagto
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public BigDecimal consultaValorMeiosPagto(MenuFiscMeiosPagto chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		//Valida o objeto chave
		BigDecimal retorno = null;
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("" + " ===> RepositorioFiscalRelacional <=== Valor nulo no objeto MenuFiscMeiosPagto no metodo consultaValorMeiosPagto"));
		}
		
		//Cria um Statement
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try{
			
			this.getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			
			// Parameter order must match the template: store, component, accumulation date,
			// payment form code, document type. Only the first row read is used.
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("CONSULTA_MENU_FISC_MEIOS_PAGTO"));
			
			Date dateAcumulacao = ConversorTiposBanco.toSqlDate(chave.getDataAcumulacao());
			
			psBusca.setString(1, chave.getNumeroLoja());
			psBusca.setString(2, chave.getCodigoComponente());
			psBusca.setDate(3, dateAcumulacao);
			psBusca.setInt(4, chave.getCodigoForma());
			psBusca.setString(5, chave.getTipoDocumento());
			
			resBusca =  psBusca.executeQuery();
			
			if(resBusca.next()){
				retorno = resBusca.getBigDecimal("VALOR_ACUMULADO");
			}else{
				// A missing row gives null, not zero, so callers can tell "no record" apart from a
				// zero amount.
				retorno = null;			
			}
			
			
		}catch(SQLException e){
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return retorno;
		}catch(Exception e){
			consOK = false;
			throw new ExcecaoErroCAD (new ExcecaoLocal("",e));
		}finally{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		
		return retorno;
		
	}
	
	public void incluiMeiosPagto(MenuFiscMeiosPagto meiosPagto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		// Valida todos os parâmetros de entrada
		if (meiosPagto == null)
			throw new ExcecaoErroCAD( new ExcecaoLocal(" ===> RepositorioFiscalRelacional <===" + "Valor nulo no MenuFiscMeiosPagto no método incluiMeiosPagto"));
		
		// Cria um Statement Autobegin
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement psInclui = null;
		
		// Inicia o indice do parametro
		int pstmtIndex = 1;
		try {
			
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate("INSERT_MENU_FISC_MEIOS_PAGTO");
			psInclui = con.prepareStatement(template);
			
			Date dataAcumulacao = ConversorTiposBanco.toSqlDate(meiosPagto.getDataAcumulacao());
			
			// The insert binds form code and document type before the date, whereas the update and
			// the lookup bind the date first. Each order must match its own template.
			psInclui.setString(pstmtIndex++, meiosPagto.getNumeroLoja());
			
			psInclui.setString(pstmtIndex++, meiosPagto.getCodigoComponente());
			
			psInclui.setInt(pstmtIndex++, meiosPagto.getCodigoForma());
			
			psInclui.setString(pstmtIndex++, meiosPagto.getTipoDocumento());
			
			psInclui.setDate(pstmtIndex++, dataAcumulacao);			
			
			psInclui.setBigDecimal(pstmtIndex++, meiosPagto.getValorAcumulado());
			
			psInclui.executeUpdate();
			// Only the statement is closed here. The auto-begin transaction is not ended in this
			// method, so committing the insert is left to whoever controls that transaction.
			psInclui.clearParameters();
			
		} catch (SQLException e) {
			CSIDebug.println(e);
			// Errors go through the insertion handler, which lets a duplicate key surface as
			// ExcecaoObjetoJaExistente rather than as a generic mapped error.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
			return;
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInclui);
		}		
	}
	
	public void atualizaMeiosPagto(MenuFiscMeiosPagto meiosPagto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		if (meiosPagto == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("" + " ===> RepositorioFiscalRelacional <===" + "Valor nulo no MenuFiscMeiosPagto no método atualizaMeiosPagto"));
		}
		
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement psAtualiza = null;
		int pstmtIndex = 1;
		
		try {
			
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate("UPDATE_MENU_FISC_MEIOS_PAGTO");
			psAtualiza = con.prepareStatement(template);
			Date dataAcumulacao = ConversorTiposBanco.toSqlDate(meiosPagto.getDataAcumulacao());
			
			//Seta novo valor Acumulado
			psAtualiza.setBigDecimal(pstmtIndex++, meiosPagto.getValorAcumulado());
			
			//Seta WHERE
			psAtualiza.setString(pstmtIndex++, meiosPagto.getNumeroLoja());
			
			psAtualiza.setString(pstmtIndex++, meiosPagto.getCodigoComponente());
			
			psAtualiza.setDate(pstmtIndex++, dataAcumulacao);
			
			psAtualiza.setInt(pstmtIndex++, meiosPagto.getCodigoForma());
			
			psAtualiza.setString(pstmtIndex++, meiosPagto.getTipoDocumento());
			
			psAtualiza.executeUpdate();
			psAtualiza.clearParameters();
			
		} catch (SQLException sqle) {
			getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
			return;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psAtualiza);
		}		
	}
	
	
	/**
	 * Método que busca o valor do troco do meio de pagamento relacionado a unidade de negocio,
	 * componente e data
	 * @param chave
	 * @return BigDecimal valorMeioPagto
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public BigDecimal consultaValorTrocoMeiosPagto(MenuFiscMeiosPagto chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		//Valida o objeto chave
		BigDecimal retorno = null;
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("" + " ===> RepositorioFiscalRelacional <=== Valor nulo no objeto MenuFiscMeiosPagto no metodo consultaValorTrocoMeiosPagto"));
		}
		
		//Cria um Statement
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try{
			
			this.getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			
			// The change lookup is keyed only by store, component and date. Payment form and
			// document type are not part of this key.
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("CONSULTA_MENU_FISC_MEIOS_PAGTO_TROCO"));
			
			Date dateAcumulacao = ConversorTiposBanco.toSqlDate(chave.getDataAcumulacao());
			
			psBusca.setString(1, chave.getNumeroLoja());
			psBusca.setString(2, chave.getCodigoComponente());
			psBusca.setDate(3, dateAcumulacao);
			
			resBusca =  psBusca.executeQuery();
			
			if(resBusca.next()){
				retorno = resBusca.getBigDecimal("TROCO_ACUMULADO");
			}else{
				retorno = null;			
			}
			
			
		}catch(SQLException e){
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return retorno;
		}catch(Exception e){
			consOK = false;
			throw new ExcecaoErroCAD (new ExcecaoLocal("",e));
		}finally{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		
		return retorno;
		
	}
	
	public void incluiMeiosPagtoTroco(MenuFiscMeiosPagto meiosPagto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		// Valida todos os parâmetros de entrada
		if (meiosPagto == null)
			throw new ExcecaoErroCAD( new ExcecaoLocal(" ===> RepositorioFiscalRelacional <===" + "Valor nulo no MenuFiscMeiosPagto no método incluiMeiosPagtoTroco"));
		
		// Cria um Statement Autobegin
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement psInclui = null;
		
		// Inicia o indice do parametro
		int pstmtIndex = 1;
		try {
			
			Connection con = stmtAutoBegin.getConnection();
			// The change record has no form code or document type, so only four parameters are
			// bound. Its key is the same one used by consultaValorTrocoMeiosPagto.
			String template = GerenciadorTemplateStatement.getTemplate("INSERT_MENU_FISC_MEIOS_PAGTO_TROCO");
			psInclui = con.prepareStatement(template);
			
			Date dataAcumulacao = ConversorTiposBanco.toSqlDate(meiosPagto.getDataAcumulacao());
			
			psInclui.setString(pstmtIndex++, meiosPagto.getNumeroLoja());
			
			psInclui.setString(pstmtIndex++, meiosPagto.getCodigoComponente());
			
			psInclui.setDate(pstmtIndex++, dataAcumulacao);			
			
			psInclui.setBigDecimal(pstmtIndex++, meiosPagto.getValorAcumulado());
			
			psInclui.executeUpdate();
			psInclui.clearParameters();
			
		} catch (SQLException e) {
			CSIDebug.println(e);
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
			return;
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInclui);
		}		
	}

}
