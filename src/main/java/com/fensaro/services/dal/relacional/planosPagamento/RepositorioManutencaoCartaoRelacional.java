/*
 * Stores and reads card types, brands and variants over JDBC, where a card type pairs a brand code
 * with a variant code. The SQL text is looked up by key from GerenciadorTemplateStatement. Each
 * write first runs duplicate checks through the verifica methods, which call the busca finders. It
 * then takes a connection from getStatementAutoBegin, binds parameters by position and executes,
 * and closes the statement and auto-begun connection in finally. Finders throw
 * ExcecaoObjetoInexistente instead of returning an empty collection, and the verifica helpers turn
 * that into false. Deleting a card type first scans referencing rows for its code.
 */
package com.fensaro.services.dal.relacional.planosPagamento;

import com.fensaro.info.variantesCartao.BandeiraCartao;
import com.fensaro.info.variantesCartao.TipoCartao;
import com.fensaro.info.variantesCartao.VarianteCartao;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioManutencaoCartao;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class RepositorioManutencaoCartaoRelacional extends RepositorioRelacionalGenerico 
	implements IntRepositorioManutencaoCartao {
	
	/**
	 * These are template keys, not SQL: each is resolved through
	 * GerenciadorTemplateStatement.getTemplate just before prepareStatement. Parameter binding
	 * order in the methods below must therefore match the placeholders of the stored template.
	 */
	private static final String INSERT_TIPO_CARTAO = "INSERT_TIPO_CARTAO";
	private static final String DELETE_TIPO_CARTAO = "DELETE_TIPO_CARTAO";
	private static final String BUSCA_TIPO_CARTAO = "BUSCA_TIPO_CARTAO";
	private static final String BUSCA_TODOS_TIPO_CARTAO = "BUSCA_TODOS_TIPO_CARTAO";
	
	private static final String BUSCA_TODOS_BANDEIRA = "BUSCA_TODOS_BANDEIRA";
	private static final String BUSCA_TODOS_VARIANTE = "BUSCA_TODOS_VARIANTE";
	
	private static final String DELETE_BANDEIRA_CARTAO = "DELETE_BANDEIRA_CARTAO";
	private static final String DELETE_VARIANTE_CARTAO = "DELETE_VARIANTE_CARTAO";
	
	private static final String INSERT_BANDEIRA_CARTAO = "INSERT_BANDEIRA_CARTAO";
	private static final String INSERT_VARIANTE_CARTAO = "INSERT_VARIANTE_CARTAO";
		
	private static final String UPDATE_TIPO_CARTAO = "UPDATE_TIPO_CARTAO";
	private static final String UPDATE_BANDEIRA_CARTAO = "UPDATE_BANDEIRA_CARTAO";
	private static final String UPDATE_VARIANTE_CARTAO = "UPDATE_VARIANTE_CARTAO";
	/**
	 * Names the query that verificaPossuiRelecionamentoTipoCartao scans; its rows must expose a
	 * COD_TIPO_CARTAO column.
	 */
	private static final String BUSCA_TODOS_EVREC_FORMAUT = "BUSCA_TODOS_EVREC_FORMAUT";
	
	/**
	 * Base query for buscaBandeiraCartao, which may append a WHERE clause to it.
	 */
	private static final String BUSCA_TODOS_BANDEIRA_CARTAO = "BUSCA_TODOS_BANDEIRA_CARTAO";
		
	/**
	 * Both identifiers go straight to the superclass; the connection, closing and SQL error
	 * helpers used below are inherited.
	 */
	public RepositorioManutencaoCartaoRelacional(String idfBancoLogico, String idfBancoFisico)
		throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Two checks run before the insert: the code must be unused, and no existing type may already
	 * pair the same brand and variant codes. Passing null as the excluded code compares against
	 * every type.
	 */
	public void incluiTipoDeCartao(TipoCartao obj) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		if(obj == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for TipoCartao in INSERT operation"));
		}
		if(verificaTipoCartaoJaCadastrado(obj.getCodigo()) || verificaTipoCartaoPorBandeiraVariante(obj.getCodigoBandeira(), obj.getCodigoVariante(), null)){
			throw new ExcecaoObjetoJaExistente();
		}
		PreparedStatement ps = null;
		// Starts false so the finally block passes a defined value even if getStatementAutoBegin
		// fails before assigning it.
		boolean autoBegin = false;
		try{
			int pos = 1;
			// Yields the connection plus a flag telling whether work was begun here; that flag is
			// handed back to closeConnectionAutoBegin in finally.
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(INSERT_TIPO_CARTAO);
			ps = con.prepareStatement(template);
			// Bound in the order code, brand, variant; this must match the placeholders of the
			// INSERT_TIPO_CARTAO template.
			ps.setString(pos++, obj.getCodigo());
			ps.setString(pos++, obj.getCodigoBandeira());
			ps.setString(pos++, obj.getCodigoVariante());
			ps.executeUpdate();
		}catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			// The statement is closed before the connection is released, on success and on every
			// error path.
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
	}
	
	/* Verifica se ja existe um Tipo Cartao com a mesma bandeira e variante (ignorando o de codigo codigoTC) */
	private boolean verificaTipoCartaoPorBandeiraVariante(String codigoBandeira, String codigoVariante, String codigoTC){
		// Loads every card type via buscaTipoDeCartao(null, null) and compares the stored, trimmed
		// brand and variant codes case-insensitively against the arguments, which are not trimmed.
		// Example: stored brand ' 01 ' matches '01' but not ' 01'. Any exception, including
		// ExcecaoObjetoInexistente from an empty table, yields false.
		try{
			Collection c = buscaTipoDeCartao(null, null);
			if( c != null){
				Iterator ii = c.iterator();
				while( ii.hasNext()){
					TipoCartao tc = (TipoCartao)ii.next();
					// A null codigoTC is the insert case, where any match counts. Otherwise the
					// type with that code, compared ignoring case, is skipped so an update does
					// not collide with itself.
					if( codigoTC == null ){
						if( tc.getCodigoBandeira().trim().equalsIgnoreCase(codigoBandeira) &&
							tc.getCodigoVariante().trim().equalsIgnoreCase(codigoVariante)   ){
							return true;
						}								
					}else{
						if( !codigoTC.equalsIgnoreCase(tc.getCodigo()) &&
							tc.getCodigoBandeira().trim().equalsIgnoreCase(codigoBandeira) &&
							tc.getCodigoVariante().trim().equalsIgnoreCase(codigoVariante)   ){
							return true;
						}
					}
				}
			}else{
				return false;
			}				
		}catch(Exception e){
			return false;
		}
		return false;
	}

	/**
	 * obj.getCodigo() is bound last and is also the code excluded from the duplicate check. A type
	 * may keep its own brand and variant pair, but taking another type's pair is rejected.
	 */
	public void atualizaTipoDeCartao(String codigoAnterior, TipoCartao obj)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
		ExcecaoIntegridadeReferencial, ExcecaoObjetoJaExistente {
		if(obj == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for TipoCartao in INSERT operation"));
		}
		
		if(verificaTipoCartaoPorBandeiraVariante(obj.getCodigoBandeira(), obj.getCodigoVariante(), obj.getCodigo())) {
			throw new ExcecaoObjetoJaExistente();
		}
		
		PreparedStatement ps = null;
		boolean autoBegin = false;
		try{
			int pos = 1;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(UPDATE_TIPO_CARTAO);
			ps = con.prepareStatement(template);
			// The order brand, variant, code must match the UPDATE_TIPO_CARTAO placeholders.
			ps.setString(pos++, obj.getCodigoBandeira());
			ps.setString(pos++, obj.getCodigoVariante());
			ps.setString(pos++, obj.getCodigo());
						
			ps.executeUpdate();
		}catch(SQLException e){
			// SQL errors from this update go to the same inclusion handler the inserts use.
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
	}

	/**
	 * Refuses to delete a type that is still referenced, then deletes by code and reports
	 * ExcecaoObjetoInexistente when no row was affected.
	 */
	public void excluiTipoDeCartao(String codigo)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
		ExcecaoIntegridadeReferencial {
		PreparedStatement ps = null;
		boolean autoBegin = false;
		int rows = 0;
		try{
			// The ExcecaoObjetoJaExistente thrown here is not an SQLException, so the generic
			// catch below wraps it and a referenced type reaches the caller as ExcecaoErroCAD.
			if(this.verificaPossuiRelecionamentoTipoCartao(codigo)){
				throw new ExcecaoObjetoJaExistente();
			}
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(DELETE_TIPO_CARTAO);
			ps = con.prepareStatement(template);
			ps.setString(1, codigo);
			rows = ps.executeUpdate();
		}catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
		// Checked after the finally block, so the statement and connection are already closed;
		// zero rows means no type had that code.
		if(rows == 0){
			throw new ExcecaoObjetoInexistente();
		}
	}

	/* Faz uma busca na EVREC_FORMAUT verificando se existe algum registro com codTipoCartao */
	private boolean verificaPossuiRelecionamentoTipoCartao(String codigoTipoCartao) throws ExcecaoErroCAD{
		// The whole result set is read and compared in Java rather than filtered in SQL. Codes
		// compare as integers when both parse, so '007' in the column matches '7'; otherwise the
		// string comparison in the catch applies. The first match stops the loop.
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet rs = null;
		// Obtained outside the try, so a failure here propagates directly and the finally block is
		// never entered.
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
			this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try{
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_TODOS_EVREC_FORMAUT));
			rs = psBusca.executeQuery();
			while(rs.next()){
				String p1 = rs.getString("COD_TIPO_CARTAO");
				try{
					if(Integer.parseInt(p1) == Integer.parseInt(codigoTipoCartao)){
						existe = true;
						break;
					}
				}catch(Exception e){
					// Trata o caso de p1 e codigoTipoCartao nao serem inteiros.
					if(p1.equals(codigoTipoCartao)){
						existe = true;
						break;
					}
				}
			}
		}catch(SQLException e){
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeResultSet(rs);
			closeStatement(psBusca);
			// Receives whether a match was found along with the auto-begin flag, as every finder
			// in this class does.
			procAutoBeginBusca(autoBegin, existe);
		}

		return existe;
	}
	

	/**
	 * A null param or valor, or a param other than CODIGO, CODIGO_BANDEIRA or CODIGO_VARIANTE in
	 * any case, selects every type and ignores valor. A known param appends an AND filter on the
	 * tc, bc or vc alias plus ordering, so BUSCA_TIPO_CARTAO must already contain a WHERE clause
	 * and those aliases.
	 */
	public Collection buscaTipoDeCartao(String param, String valor)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection retorno = new Vector();
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet rs = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
			this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try{
			Connection con = stmtAutoBegin.getConnection();
			if(param == null || valor == null ||
				(!param.equalsIgnoreCase("CODIGO") && !param.equalsIgnoreCase("CODIGO_BANDEIRA") && !param.equalsIgnoreCase("CODIGO_VARIANTE"))){
				psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_TODOS_TIPO_CARTAO));
			}else{
				String template = GerenciadorTemplateStatement.getTemplate(BUSCA_TIPO_CARTAO);
				if(param.equalsIgnoreCase("CODIGO")){
					template = template + " AND tc.CODIGO = ?";
					template += " order by CODIGO"; 
				}else if(param.equalsIgnoreCase("CODIGO_BANDEIRA")){
					// Example: param 'codigo_bandeira' with valor '01' lands here, filters on
					// bc.CODIGO and binds '01' as the single parameter below.
					template = template + " AND bc.CODIGO = ?";
					template += " order by CODIGO"; 
				}else if(param.equalsIgnoreCase("CODIGO_VARIANTE")){
					template = template + " AND vc.CODIGO = ?";
					template += " order by CODIGO";
				}
				psBusca = con.prepareStatement(template);
				psBusca.setString(1, valor);
			}
			rs = psBusca.executeQuery();
			while(rs.next()){
				String p1 = rs.getString("CODIGO");
				String p2 = rs.getString("CODIGO_BANDEIRA");
				String p3 = rs.getString("CODIGO_VARIANTE");
				String p4 = rs.getString("DESCRICAO_BANDEIRA");
				String p5 = rs.getString("DESCRICAO_VARIANTE");
				
				// Each row carries both codes plus the joined brand and variant descriptions; the
				// column names must match exactly those read above.
				TipoCartao objRet = new TipoCartao(p1,p2,p3);
				objRet.setDescricaoBandeira(p4);
				objRet.setDescricaoVariante(p5);
				retorno.add(objRet);
				existe = true;
			}
		}catch(SQLException e){
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeResultSet(rs);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, existe);
		}
		
		// An empty result throws instead of returning the empty Vector; the check follows the
		// finally block so resources close first.
		if(!existe){
			throw new ExcecaoObjetoInexistente();
		}
		
		return retorno;
	}
	
	/**
	 * Lists every brand with no filter; no rows means ExcecaoObjetoInexistente.
	 */
	public Collection buscaComboBandeira()
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	
	Collection retorno = new Vector();
	boolean existe = false;
	PreparedStatement psBusca = null;
	ResultSet rs = null;
	RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
		this.getStatementAutoBegin();
	boolean autoBegin = stmtAutoBegin.getAutoBegin();
	try{
		Connection con = stmtAutoBegin.getConnection();
		psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_TODOS_BANDEIRA));
		rs = psBusca.executeQuery();
		while(rs.next()){
			String p1 = rs.getString("CODIGO");
			String p2 = rs.getString("DESCRICAO");
			
			BandeiraCartao objRet = new BandeiraCartao(p1,p2);
			retorno.add(objRet);
			existe = true;
		}
	}catch(SQLException e){
		this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
	}catch(Exception e){
		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	}finally{
		closeResultSet(rs);
		closeStatement(psBusca);
		procAutoBeginBusca(autoBegin, existe);
	}
	
	if(!existe){
		throw new ExcecaoObjetoInexistente();
	}
	
	return retorno;
	}
	
	/**
	 * Variant counterpart of buscaComboBandeira; its key BUSCA_TODOS_VARIANTE is also the base
	 * query of buscaVarianteCartao.
	 */
	public Collection buscaComboVariante()
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	
	Collection retorno = new Vector();
	boolean existe = false;
	PreparedStatement psBusca = null;
	ResultSet rs = null;
	RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
		this.getStatementAutoBegin();
	boolean autoBegin = stmtAutoBegin.getAutoBegin();
	try{
		Connection con = stmtAutoBegin.getConnection();
		psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_TODOS_VARIANTE));
		rs = psBusca.executeQuery();
		while(rs.next()){
			String p1 = rs.getString("CODIGO");
			String p2 = rs.getString("DESCRICAO");
			
			VarianteCartao objRet = new VarianteCartao(p1,p2);
			retorno.add(objRet);
			existe = true;
		}
	}catch(SQLException e){
		this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
	}catch(Exception e){
		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	}finally{
		closeResultSet(rs);
		closeStatement(psBusca);
		procAutoBeginBusca(autoBegin, existe);
	}
	
	if(!existe){
		throw new ExcecaoObjetoInexistente();
	}
	
	return retorno;
	}	
	
	/**
	 * True only when a lookup by exact code returns rows. The finder throws on no rows and
	 * ExcecaoErroCAD is also swallowed, so both "not found" and a failed query give false.
	 */
	public boolean verificaTipoCartaoJaCadastrado(String codigo){
		try{
			Collection c = this.buscaTipoDeCartao("CODIGO", codigo);
			if(c == null || c.isEmpty()){
				return false;
			}else{
				return true;
			}				
		}catch(ExcecaoObjetoInexistente e1){
		}catch(ExcecaoErroCAD e){
		}
		return false;
	}

	/**
	 * Same pattern as verificaTipoCartaoJaCadastrado, using buscaBandeiraCartao with the CODIGO
	 * filter.
	 */
	public boolean verificaBandeiraCartaoJaCadastrado(String codigo){
		try{
			Collection c = this.buscaBandeiraCartao("CODIGO", codigo);
			if(c == null || c.isEmpty()){
				return false;
			}else{
				return true;
			}				
		}catch(ExcecaoObjetoInexistente e1){
		}catch(ExcecaoErroCAD e){
		}
		return false;
	}
	
	/**
	 * Same pattern, using buscaVarianteCartao with the CODIGO filter.
	 */
	public boolean verificaVarianteCartaoJaCadastrado(String codigo){
		try{
			Collection c = this.buscaVarianteCartao("CODIGO",codigo);
			if(c == null || c.isEmpty()){
				return false;
			}else{
				return true;
			}				
		}catch(ExcecaoObjetoInexistente e1){
		}catch(ExcecaoErroCAD e){
		}
		return false;
	}	

	
	/**
	 * Scans all variants for a different code carrying the same description, trimming the stored
	 * values and ignoring case. Example: editing code '02' to 'Debito' while '03' holds 'DEBITO '
	 * returns true. Having no variants at all gives false.
	 */
	public boolean verificaVarianteCartaoJaCadastradoPorDescricao(String codigo, String descricao){
		try{
			Collection c = this.buscaComboVariante();
			Iterator ii = c.iterator();
			while( ii.hasNext()){
				VarianteCartao tc = (VarianteCartao)ii.next();
				// Skipping the record's own code lets an update keep its current description.
				if( tc.getCodigo().trim().equalsIgnoreCase(codigo)){
					continue;
				}else if( tc.getDescricao().trim().equalsIgnoreCase(descricao)){
					return true;
				}
			}
			
		}catch(ExcecaoObjetoInexistente e1){
		}catch(ExcecaoErroCAD e){
		}
		return false;
	}
	
	/**
	 * Brand counterpart of verificaVarianteCartaoJaCadastradoPorDescricao, built on
	 * buscaComboBandeira.
	 */
	public boolean verificaBandeiraCartaoJaCadastradoPorDescricao(String codigo, String descricao){
		try{
			Collection c = this.buscaComboBandeira();
			Iterator ii = c.iterator();
			while( ii.hasNext()){
				BandeiraCartao tc = (BandeiraCartao)ii.next();
				if( tc.getCodigo().trim().equalsIgnoreCase(codigo)){
					continue;
				}else if( tc.getDescricao().trim().equalsIgnoreCase(descricao)){
					return true;
				}
			}
			
		}catch(ExcecaoObjetoInexistente e1){
		}catch(ExcecaoErroCAD e){
		}
		return false;
	}

	

	/**
	 * CODIGO filters by exact match. DESCRICAO filters by case-insensitive substring, with the
	 * value wrapped in % signs, so 'vis' binds '%vis%' and matches 'VISA'. Any other or null param
	 * leaves the base query unfiltered and binds nothing.
	 */
	public Collection buscaBandeiraCartao(String param, String valor) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Collection retorno = new Vector();
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet rs = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try{
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(BUSCA_TODOS_BANDEIRA_CARTAO);
			// Valor a ligar ao parametro do filtro, se houver
			String filtro = null;
			if(param != null && valor != null){
				// A WHERE is appended here, so the base template must contain none and must not
				// end in ORDER BY.
				if (param.equalsIgnoreCase("CODIGO") || param.equalsIgnoreCase("DESCRICAO")){
					if(param.equalsIgnoreCase("CODIGO")){
						template = template + " WHERE CODIGO = ?";
						filtro = valor;
					} else if (param.equalsIgnoreCase("DESCRICAO")){
						template = template + " WHERE upper(DESCRICAO) like upper(?)";
						filtro = "%" + valor + "%";
					}
				}
			}
			psBusca = con.prepareStatement(template);
			// Binding only when a filter was added keeps the parameter count in step with the
			// template.
			if(filtro != null){
				psBusca.setString(1, filtro);
			}
			rs = psBusca.executeQuery();
			while(rs.next()){
				String p1 = rs.getString("CODIGO");
				String p2 = rs.getString("DESCRICAO");
				
				BandeiraCartao objRet = new BandeiraCartao(p1,p2);
				retorno.add(objRet);
				existe = true;
			}
		}catch(SQLException e){
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeResultSet(rs);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, existe);
		}
		
		if(!existe){
			throw new ExcecaoObjetoInexistente();
		}
		
		return retorno;

	}
	
	/**
	 * Variant version of buscaBandeiraCartao with identical filter rules, built on the same
	 * BUSCA_TODOS_VARIANTE query that buscaComboVariante runs.
	 */
	public Collection buscaVarianteCartao(String param, String valor) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Collection retorno = new Vector();
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet rs = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try{
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(BUSCA_TODOS_VARIANTE);
			// Valor a ligar ao parametro do filtro, se houver
			String filtro = null;
			if(param != null && valor != null){
				if (param.equalsIgnoreCase("CODIGO") || param.equalsIgnoreCase("DESCRICAO")){
					if(param.equalsIgnoreCase("CODIGO")){
						template = template + " WHERE CODIGO = ?";
						filtro = valor;
					} else if (param.equalsIgnoreCase("DESCRICAO")){
						template = template + " WHERE upper(DESCRICAO) like upper(?)";
						filtro = "%" + valor + "%";
					}
				}
			}
			psBusca = con.prepareStatement(template);
			if(filtro != null){
				psBusca.setString(1, filtro);
			}
			rs = psBusca.executeQuery();
			while(rs.next()){
				String p1 = rs.getString("CODIGO");
				String p2 = rs.getString("DESCRICAO");
				
				VarianteCartao objRet = new VarianteCartao(p1,p2);
				retorno.add(objRet);
				existe = true;
			}
		}catch(SQLException e){
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeResultSet(rs);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, existe);
		}
		
		if(!existe){
			throw new ExcecaoObjetoInexistente();
		}
		
		return retorno;
	}
	
	/**
	 * Unlike excluiTipoDeCartao, no reference scan happens here; whatever the database rejects
	 * goes through levantaExcecaoEmExclusao. Zero affected rows means the code did not exist.
	 */
	public void excluiBandeiraCartao(String codigo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		
		PreparedStatement ps = null;
		boolean autoBegin = false;
		int rows = 0;
		try{
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(DELETE_BANDEIRA_CARTAO);
			ps = con.prepareStatement(template);
			ps.setString(1, codigo);
			rows = ps.executeUpdate();
		}catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
		if(rows == 0){
			throw new ExcecaoObjetoInexistente();
		}
	}
	
	/**
	 * Mirror of excluiBandeiraCartao for variants, with the same zero-row rule.
	 */
	public void excluiVarianteCartao(String codigo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		
		PreparedStatement ps = null;
		boolean autoBegin = false;
		int rows = 0;
		try{
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(DELETE_VARIANTE_CARTAO);
			ps = con.prepareStatement(template);
			ps.setString(1, codigo);
			rows = ps.executeUpdate();
		}catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
		if(rows == 0){
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Rejects a description already used by another brand, then updates by code. The own-code skip
	 * in the check lets a brand keep its unchanged description.
	 */
	public void atualizaBandeiraCartao(String codigoAnterior, BandeiraCartao obj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial, ExcecaoObjetoJaExistente {
		if(obj == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for TipoCartao in INSERT operation"));
		}
		
		if(verificaBandeiraCartaoJaCadastradoPorDescricao(obj.getCodigo(), obj.getDescricao())) {
			throw new ExcecaoObjetoJaExistente();
		}
		
		PreparedStatement ps = null;
		boolean autoBegin = false;
		try{
			int pos = 1;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(UPDATE_BANDEIRA_CARTAO);
			ps = con.prepareStatement(template);
			// Description first, code second, matching the UPDATE_BANDEIRA_CARTAO placeholders.
			ps.setString(pos++, obj.getDescricao());
			ps.setString(pos++, obj.getCodigo());
						
			ps.executeUpdate();
		}catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
	}	

	/**
	 * Variant counterpart of atualizaBandeiraCartao, with the same description check and binding
	 * order.
	 */
	public void atualizaVarianteCartao(String codigoAnterior, VarianteCartao obj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial, ExcecaoObjetoJaExistente {
		if(obj == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for TipoCartao in INSERT operation"));
		}
		
		if(verificaVarianteCartaoJaCadastradoPorDescricao(obj.getCodigo(), obj.getDescricao())) {
			throw new ExcecaoObjetoJaExistente();
		}
		
		PreparedStatement ps = null;
		boolean autoBegin = false;
		try{
			int pos = 1;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(UPDATE_VARIANTE_CARTAO);
			ps = con.prepareStatement(template);
			ps.setString(pos++, obj.getDescricao());
			ps.setString(pos++, obj.getCodigo());
						
			ps.executeUpdate();
		}catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
	}

	/**
	 * Only the code is checked for duplicates on insert; in this class, description clashes are
	 * checked only by the update methods.
	 */
	public void incluiBandeiraCartao(BandeiraCartao obj) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		if(obj == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for TipoCartao in INSERT operation"));
		}
		if(verificaBandeiraCartaoJaCadastrado(obj.getCodigo())){
			throw new ExcecaoObjetoJaExistente();
		}
		PreparedStatement ps = null;
		boolean autoBegin = false;
		try{
			int pos = 1;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(INSERT_BANDEIRA_CARTAO);
			ps = con.prepareStatement(template);
			ps.setString(pos++, obj.getCodigo());
			// Code then description, matching the INSERT_BANDEIRA_CARTAO placeholders.
			ps.setString(pos++, obj.getDescricao());
			ps.executeUpdate();
		}catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
	}
	
	/**
	 * Variant counterpart of incluiBandeiraCartao: the code is checked via
	 * verificaVarianteCartaoJaCadastrado, then code and description are bound in that order.
	 */
	public void incluiVarianteCartao(VarianteCartao obj) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		if(obj == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for TipoCartao in INSERT operation"));
		}
		if(verificaVarianteCartaoJaCadastrado(obj.getCodigo())){
			throw new ExcecaoObjetoJaExistente();
		}
		PreparedStatement ps = null;
		boolean autoBegin = false;
		try{
			int pos = 1;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate(INSERT_VARIANTE_CARTAO);
			ps = con.prepareStatement(template);
			ps.setString(pos++, obj.getCodigo());
			ps.setString(pos++, obj.getDescricao());
			ps.executeUpdate();
		}catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
	}

}
