/*
 * Turns a SQLException raised by data-access code into the application's exception types. Each
 * method maps sqle.getErrorCode() to a symbolic name through the ErrorCodHolder given to the
 * constructor, using DAL01 when the code is unmapped, and picks the exception from that name.
 * Primary-key violations on inserts become ExcecaoObjetoJaExistente, and foreign-key violations
 * become ExcecaoIntegridadeReferencial, thrown directly or wrapped in ExcecaoErroCAD. Other errors
 * are wrapped as ExcecaoCADFatal inside ExcecaoErroCAD. The overloads that take a Hashtable also
 * replace a foreign-key message with a code chosen from the constraint name found in it.
 */
package com.fensaro.services.dal.relacional.util.tratamentoCodsErro;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

public class TratadorErrosDalSql 
{
  
  /**
   * Must be non-null, since every levanta method dereferences it without a check.
   */
  private ErrorCodHolder possuidorCodigosErros;
  
  
  public TratadorErrosDalSql(ErrorCodHolder valoresCodErro)
  {
    setErrorHolder(valoresCodErro);
  }
  
  
  private ErrorCodHolder getErrorHolder()
  {
    return this.possuidorCodigosErros;
  }
  
  /**
   * Returns the exception instead of throwing it. levantaExcecaoMapeada always ends by throwing
   * ExcecaoErroCAD, which is caught here and handed back to the caller.
   */
  public ExcecaoErroCAD getExcecaoMapeada(String sqlSelect, SQLException sqle)
  {
    ExcecaoErroCAD eErroCad=null;
    try
    {
      levantaExcecaoMapeada(sqlSelect, sqle);
    }
    catch(ExcecaoErroCAD e)
    {
       eErroCad = e;
    }
    return eErroCad;
  }
  
  public void levantaExcecaoEmExclusao(String sqlUpdate, SQLException sqle) throws ExcecaoErroCAD, ExcecaoIntegridadeReferencial
  {
    String cod_erro = possuidorCodigosErros.getConstanteErro(sqle.getErrorCode());
    
    // Unmapped codes fall back to DAL01, which matches no symbolic name, so they always take the
    // generic branch.
    cod_erro = cod_erro==null?"DAL01":cod_erro;
    
    // Both foreign-key names lead to ExcecaoIntegridadeReferencial carrying the driver's raw
    // message.
    if(cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_FK_I) ||
       cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_FK_E))
    {
      throw new ExcecaoIntegridadeReferencial(sqle.getMessage());
    }
    else
    {
      throw new ExcecaoErroCAD(new ExcecaoCADFatal("",sqle.getMessage(), cod_erro, sqle));
    }
  }
  
  
  public void levantaExcecaoEmInclusao(String comandoSqlIncl, SQLException sqle) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
  {
    String cod_erro = possuidorCodigosErros.getConstanteErro(sqle.getErrorCode());
    
    cod_erro = cod_erro==null?"DAL01":cod_erro;
    
    // A null statement becomes an empty string, so both exceptions below receive a non-null
    // string.
    comandoSqlIncl = comandoSqlIncl == null?"":comandoSqlIncl;
    
    if(cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_PK))
    {
      throw new ExcecaoObjetoJaExistente(comandoSqlIncl);
    }
    else
    {
      throw new ExcecaoErroCAD(new ExcecaoCADFatal("",comandoSqlIncl, cod_erro, sqle));
    }
  }
  
  
  /**
   * Makes the same choice as the overload above but without a statement. The duplicate-key
   * exception gets no message, and the fatal one carries the driver's message.
   */
  public void levantaExcecaoEmInclusao(SQLException sqle) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
  {
    String cod_erro = possuidorCodigosErros.getConstanteErro(sqle.getErrorCode());
    
    cod_erro = cod_erro==null?"DAL01":cod_erro;
    
    
    if(cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_PK))
    {
      throw new ExcecaoObjetoJaExistente();
    }
    else
    {
      throw new ExcecaoErroCAD(new ExcecaoCADFatal("",sqle.getMessage(), cod_erro, sqle));
    }
  }
  
  
  public void levantaExcecaoMapeada(String sqlSelect, SQLException sqle) throws ExcecaoErroCAD
  {
    String cod_erro = possuidorCodigosErros.getConstanteErro(sqle.getErrorCode());
    
    cod_erro = cod_erro==null?"DAL01":cod_erro;
    
    // Always throws. The query text goes into ExcecaoCADFatal's first argument, whereas the insert
    // and delete methods pass an empty string there.
    throw new ExcecaoErroCAD(new ExcecaoCADFatal(sqlSelect,sqle.getMessage(), cod_erro, sqle));
  }
  
  
  
  
  private void setErrorHolder(ErrorCodHolder valoresCodErro)
  {
    this.possuidorCodigosErros = valoresCodErro;
  }
  
  
  
  
  
  // Returns the code mapped to the first FK name found in the SQL message, or the message itself if none matches.
private String getCodMensagemErro(String mensagemSql, Hashtable mapFkCodErro) {
	 // A null message, null map or empty map returns the message unchanged. Matching is a
	 // case-insensitive substring test, so key FK_A also matches a message containing FK_AB. When
	 // several keys match, the Hashtable's enumeration order decides which code is returned.
	 String codErro = mensagemSql;
	
	  if ( mensagemSql != null && mapFkCodErro != null && !mapFkCodErro.isEmpty() ) {
		  
		  for ( Enumeration enumNomesFks = mapFkCodErro.keys(); enumNomesFks.hasMoreElements(); ) {
		 	 String nomeFk = ( (String) enumNomesFks.nextElement() );
		 	 if ( mensagemSql.toUpperCase().indexOf( nomeFk.toUpperCase() ) != -1 ) {
		 		 codErro = (String) mapFkCodErro.get(nomeFk);		   
		 		 break;
		 	 }
		  }
	  }
	  
	  return codErro;
	  
  }
  

  public void levantaExcecaoEmExclusao(String sqlUpdate, SQLException sqle, Hashtable mapFkCodErro) throws ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
	  String cod_erro = possuidorCodigosErros.getConstanteErro(sqle.getErrorCode());
		    
	    cod_erro = cod_erro==null?"DAL01":cod_erro;
	    
	    if(cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_FK_I) ||
	       cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_FK_E))
	    {
	    	// Unlike the two-argument overload, the exception carries the mapped code. For
	    	// example, with map {FK_PEDIDO -> X} and a message containing fk_pedido, it carries X;
	    	// otherwise it carries the raw message.
	    	throw new ExcecaoIntegridadeReferencial( getCodMensagemErro(sqle.getMessage(), mapFkCodErro) );
	    } else {
	    	throw new ExcecaoErroCAD(new ExcecaoCADFatal("",sqle.getMessage(), cod_erro, sqle));
	    }
  }  		  
 
  
  public void levantaExcecaoEmInclusao(String comandoSqlIncl, SQLException sqle, Hashtable mapFkCodErro) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {	  
	    String cod_erro = possuidorCodigosErros.getConstanteErro(sqle.getErrorCode());
	    
	    cod_erro = cod_erro==null?"DAL01":cod_erro;
	    
	    comandoSqlIncl = comandoSqlIncl == null?"":comandoSqlIncl;
	    
	    if(cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_PK))
	    {
	      throw new ExcecaoObjetoJaExistente(comandoSqlIncl);
	    }
	    else if(cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_FK_I) ||
      	       cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_FK_E)) {
	    	// On this path foreign-key errors are wrapped in ExcecaoErroCAD instead of being
	    	// thrown directly.
	    	throw new ExcecaoErroCAD( new ExcecaoIntegridadeReferencial( getCodMensagemErro(sqle.getMessage(), mapFkCodErro) ) );
	    } else {
	      // Passes the literal DAL01 rather than cod_erro, so a mapped name such as ERRO_LOGIN is
	      // also reported as DAL01 here.
	      throw new ExcecaoErroCAD(new ExcecaoCADFatal("",sqle.getMessage(), "DAL01", sqle));
	    }
  }
  
  
  public void levantaExcecaoMapeada(String sqlSelect, SQLException sqle, Hashtable mapFkCodErro) throws ExcecaoErroCAD {	 
	    String cod_erro = possuidorCodigosErros.getConstanteErro(sqle.getErrorCode());
	    
	    cod_erro = cod_erro==null?"DAL01":cod_erro;
	    
	    if(cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_FK_I) ||
	       cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_FK_E))
	    {
	 	   	// Foreign-key errors raised while querying also go through the constraint-name lookup
	 	   	// before being wrapped.
	 	   	throw new ExcecaoErroCAD( new ExcecaoIntegridadeReferencial( getCodMensagemErro(sqle.getMessage(), mapFkCodErro) ) );
	    } else {
	 	   throw new ExcecaoErroCAD(new ExcecaoCADFatal(sqlSelect,sqle.getMessage(), cod_erro, sqle));
	    }
  }

  
  
  /**
   * Throws only for a primary-key violation, wrapping the given message as
   * ExcecaoIntegridadeReferencial inside ExcecaoErroCAD. For any other code it returns normally,
   * so the caller must handle those errors itself.
   */
  public void levantaExcecaoUniqueKey(String mensagem, SQLException sqle) throws ExcecaoErroCAD
  {
    String cod_erro = possuidorCodigosErros.getConstanteErro(sqle.getErrorCode());
    
    cod_erro = cod_erro==null?"DAL01":cod_erro;
    
    CSIDebug.println("TratadorErrosDalSql::levantaExcecaoUniqueKey::Código erro - " + cod_erro);
    CSIDebug.println("TratadorErrosDalSql::levantaExcecaoUniqueKey::IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_PK) - " + IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_PK);
    if(cod_erro.equalsIgnoreCase(IntConstantesCodErrosSql.COD_ERRO_VIOLACAO_PK))
    {
  	  throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial(mensagem));
    }
      
  }
  
  
  
}
