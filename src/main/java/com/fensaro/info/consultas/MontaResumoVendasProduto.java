/*
 * Maps generic maintenance requests onto per-product sales summaries kept by a CadastroResumo.
 * Each entry point first checks that the data is a DadosResumoVendasProduto, then either builds a
 * ChaveResumo from it or builds or changes the object before handing it to the store. Creation
 * runs inclui, then monta, then cadastroResumo.inclui. Update runs atualiza, then altera, then
 * cadastroResumo.atualiza; altera loads the stored object by key, checks the start date and
 * version, and copies only the fields whose getAltera flag is set. Lookup and deletion only need
 * the key, and getBancosUtilizados separately reports the bank transaction pair for each operation
 * code.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MontaResumoVendasProduto implements IntManutencaoDados {

/**
 * Store that every operation reads from or writes to; it is assigned once in the constructor and
 * never replaced.
 */
CadastroResumo cadastroResumo;

public MontaResumoVendasProduto( CadastroResumo newCadastroResumo ) {
  cadastroResumo = newCadastroResumo;
}

/**
 * Changes an already stored summary in memory and returns it without saving it; atualiza is the
 * caller that persists the result. The start date is mandatory (RES015). Each other field is
 * copied only when its wrapper is non-null and flagged with getAltera, so unflagged fields keep
 * their stored values.
 */
public ObjetoCadastro altera( DadosGerais dado , boolean checaVersao )
   throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

DadosResumoVendasProduto dadosResumoVendasProduto; // os dados a serem alterados
ResumoVendasProduto resumoVendasProduto; // o objeto a ser alterado
resumoVendasProduto = null;

  // Rejects null or any other DadosGerais subtype with TG40 before any cast, the same guard each
  // public method here repeats.
  if ( dado != null && dado instanceof DadosResumoVendasProduto )
    dadosResumoVendasProduto = ( DadosResumoVendasProduto ) dado;
  else throw new ExcecaoDadoInvalido( "TG40" , "ResumoVendasProduto" , null );

    // Verifica se a DataInicioValidade foi informada
    if ( dadosResumoVendasProduto.getDataInicioValidade() != null  && dadosResumoVendasProduto.getDataInicioValidade().getAltera() ) {
      Data dataAux = dadosResumoVendasProduto.getDataInicioValidade().getValor();
    // Carrega Objeto para alteração
    resumoVendasProduto = ( ResumoVendasProduto ) cadastroResumo.busca( ( ChaveResumo ) getChave( (DadosGerais) dado  ) );
       // The supplied start date may not fall after the stored one, compared by day only: a stored
       // day 10 with a supplied day 12 throws RES016, while a supplied day 10 or day 9 passes. The
       // supplied date itself is not written to the object.
       if ( dadosResumoVendasProduto.getDataInicioValidade().getValor().depoisSemHora( resumoVendasProduto.getDataInicioValidade() ) ) {
          throw new ExcecaoDadoInvalido( "RES016" );
        }
        // Se a checagem da versão estiver ligada, confirma se o número de versão informado
        // corresponde ao número de versão do objeto antes de alterá-lo.
        // Se a checagem de versão estiver desligada, então procede com a alteração
      if ( ( checaVersao && ( ( ( ObjetoCadastro ) resumoVendasProduto ).getNumeroVersao() == dadosResumoVendasProduto.getNumeroVersao() ) )
      || ( !checaVersao ) ) {

      // Each block from here copies one field, and setter validation errors are rewrapped as
      // ExcecaoDadoInvalido so callers see a single exception type.
      if ( ( dadosResumoVendasProduto.getMercadologico() != null ) && ( dadosResumoVendasProduto.getMercadologico().getAltera() ) ) {
        try {
          resumoVendasProduto.setMercadologico( dadosResumoVendasProduto.getMercadologico().getValor() );
        }
        catch ( ExcecaoStringInvalido e ) {
          throw new ExcecaoDadoInvalido( e );
        }
      }
     if ( ( dadosResumoVendasProduto.getProduto() != null ) && ( dadosResumoVendasProduto.getProduto().getAltera() ) ) {
        try {
          resumoVendasProduto.setProduto( dadosResumoVendasProduto.getProduto().getValor() );
        }
        catch ( ExcecaoCodigoInvalido e ) {
          throw new ExcecaoDadoInvalido( e );
        }
      }
    /////////////////////////DadosResumoVendas/////////////////////////
    if ( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorVendas() != null && ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorVendas().getAltera() ) {
        // setValorVendas already signals ExcecaoDadoInvalido; it is still wrapped in a new one,
        // matching the other fields.
        try {
          ( ( ResumoVendas ) resumoVendasProduto ).setValorVendas( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorVendas().getValor() );
        }
        catch ( ExcecaoDadoInvalido e ) {
          throw new ExcecaoDadoInvalido( e );
        }
      }

     // No try block for quantity, cost and output tax, so anything these setters raise passes out
     // unchanged.
     if ( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getQuantidade() != null && ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getQuantidade().getAltera() ) {

          ( ( ResumoVendas ) resumoVendasProduto ).setQuantidade( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getQuantidade().getValor() );
        }

          if ( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorCusto() != null && ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorCusto().getAltera() ) {

          ( ( ResumoVendas ) resumoVendasProduto ).setValorCusto( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorCusto().getValor() );
        }

    if ( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getImpostoSaida() != null && ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getImpostoSaida().getAltera() ) {

          ( ( ResumoVendas ) resumoVendasProduto ).setImpostoSaida( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getImpostoSaida().getValor() );
        }

    if ( ( ( DadosResumo ) dadosResumoVendasProduto ).getLoja() != null && ( ( DadosResumo ) dadosResumoVendasProduto ).getLoja().getAltera() ) {
        try {
          ( ( Resumo ) resumoVendasProduto ).setLoja( ( ( DadosResumo ) dadosResumoVendasProduto ).getLoja().getValor() );
        }
        catch ( ExcecaoStringInvalido e ) {
          throw new ExcecaoDadoInvalido( e );
        }
      }

      if ( ( ( DadosResumo ) dadosResumoVendasProduto ).getVigencia() != null && ( ( DadosResumo ) dadosResumoVendasProduto ).getVigencia().getAltera() ) {
        try {
          ( ( Resumo ) resumoVendasProduto ).setVigencia( ( ( DadosResumo ) dadosResumoVendasProduto ).getVigencia().getValor() );
        }
        catch ( ExcecaoVigenciaInvalida e ) {
          throw new ExcecaoDadoInvalido( e );
        }
      }
      // Verifica se a DataUltimaAlteracao foi informada
      if ( ( ( DadosGerais ) dadosResumoVendasProduto ).getDataUltimaAlteracao() != null
      && ( ( DadosGerais ) dadosResumoVendasProduto ).getDataUltimaAlteracao().getAltera() ) {
        try {
          ( ( ObjetoCadastro ) resumoVendasProduto ).setDataUltimaAlteracao( ( ( DadosGerais ) dadosResumoVendasProduto )
          .getDataUltimaAlteracao().getValor() );
        }
        catch ( com.fensaro.info.datas.ExcecaoDataInvalida e ) {
          throw new ExcecaoDadoInvalido( e );
        }
    }
  }
  else {
    // Reached only when checaVersao is true and the stored version number differs from the
    // supplied one; no field has been changed at this point.
    throw new ExcecaoDadoInvalido( new ExcecaoVersaoIncorreta() );
  }
}
else {
    // A missing or unflagged start date is rejected before the store is queried.
    throw new ExcecaoDadoInvalido( "RES015" , null , "Data de início de validade não informada." );
  }

        // encerra a alteração
        return resumoVendasProduto;
}


/**
 * Runs altera, which validates and applies the changes, then saves the returned object; if altera
 * throws, the store is not touched.
 */
public void atualiza( DadosGerais dado , boolean checaVersao )
   throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

ResumoVendasProduto resumoVendasProduto;
  if ( dado != null && dado instanceof DadosResumoVendasProduto )
    resumoVendasProduto =  ( ResumoVendasProduto ) altera( dado, checaVersao ); // o objeto a ser atualizado
  else throw new ExcecaoDadoInvalido( "TG40" , "ResumoVendasProduto" , null );

  cadastroResumo.atualiza( resumoVendasProduto );
}

/**
 * Answers whether a summary exists under the key built from the data, passing the store's boolean
 * result through.
 */
public boolean consulta( DadosGerais dado )
    throws ExcecaoErroCAD, ExcecaoDadoInvalido {

    ChaveResumo chave;

    if ( dado != null && dado instanceof DadosResumoVendasProduto )
     chave = ( ChaveResumo ) getChave( dado );
    else
     throw new ExcecaoDadoInvalido( "TG40" , "ResumoVendasProduto" , null );

    return cadastroResumo.consulta( chave );
}

/**
 * Deletes the summary found under the data's key; only the four key fields are read, and the rest
 * of the data is ignored.
 */
public void exclui( DadosGerais dado )
   throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

ChaveResumo chave;

  if ( dado != null && dado instanceof DadosResumoVendasProduto ) {
    chave = ( ChaveResumo ) getChave( dado );
    cadastroResumo.exclui( chave );
  }
  else throw new ExcecaoDadoInvalido( "TG40" , "ResumoVendasProduto" , null );
}

/* A chave é formada pela vigência, pela loja e pelo mercadológico concatenado ao produto */
public Chave getChave( DadosGerais dado ) throws ExcecaoDadoInvalido{
// The first constructor argument is always 3 here. Mercadologico and produto are joined as text
// with no separator: mercadologico "12" with a produto whose string form is "345" gives "12345".
// All four values are read without checking getAltera, so each wrapper must be present.
ChaveResumo chave;

  if ( dado != null && dado instanceof DadosResumoVendasProduto )
    chave = new ChaveResumo (3, ((DadosResumoVendasProduto)dado).getVigencia().getValor(), ((DadosResumoVendasProduto)dado).getLoja().getValor(), ((DadosResumoVendasProduto)dado).getMercadologico().getValor() + ((DadosResumoVendasProduto)dado).getProduto().getValor());
  else throw new ExcecaoDadoInvalido( "TG40" , "ResumoVendasProduto" , null );
	return chave;
 }

/**
 * Builds a complete object with monta, which enforces every mandatory field, and adds it to the
 * store; nothing is stored if monta throws.
 */
public void inclui( DadosGerais dado )
  throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

  if ( dado != null && dado instanceof DadosResumoVendasProduto )
    cadastroResumo.inclui( ( ResumoVendasProduto ) monta( dado ) );
  else throw new ExcecaoDadoInvalido( "TG40" , "ResumoVendasProduto" , null );
}

/**
 * Builds a new summary from data in which every field must be present and flagged. The nested
 * checks run in a fixed order, and the first missing field decides the error: start date RES014,
 * loja RES005, vigencia RES006, mercadologico RES030, produto RES037, quantidade RES034,
 * valorVendas RES033, valorCusto RES035, impostoSaida RES036. DataUltimaAlteracao is the only
 * optional field.
 */
public ObjetoCadastro monta( DadosGerais dado )
  throws ExcecaoErroCAD, ExcecaoDadoInvalido {

  DadosResumoVendasProduto dadosResumoVendasProduto; // os dados para montagem do ResumoVendasProduto
  ResumoVendasProduto resumoVendasProduto; // o ResumoVendasProduto a ser montado
  // Campos
  String loja;
  Vigencia vigencia;
  String mercadologico;
  CodGeral produto;
  CSIBigDecimal quantidade;
  CSIBigDecimal valorVendas;
  CSIBigDecimal valorCusto;
  CSIBigDecimal impostoSaida;
  Data dataInicioValidade;

resumoVendasProduto = null;
loja = null;
vigencia = null;
mercadologico = null;
produto = null;
quantidade = null;
valorVendas = null;
valorCusto = null;
impostoSaida = null;
dataInicioValidade = null;

  if ( dado != null && dado instanceof DadosResumoVendasProduto )
    dadosResumoVendasProduto = ( DadosResumoVendasProduto ) dado;
  else throw new ExcecaoDadoInvalido( "TG40" , "ResumoVendasProduto" , null );

  // Verifica se a DataInicioValidade foi informada
	if ( ( ( DadosGerais ) dadosResumoVendasProduto ).getDataInicioValidade() != null  && ( ( DadosGerais ) dadosResumoVendasProduto ).getDataInicioValidade().getAltera() ) {
 			dataInicioValidade = ( ( DadosGerais ) dadosResumoVendasProduto ).getDataInicioValidade().getValor();

  if ( ( ( DadosResumo ) dadosResumoVendasProduto ).getLoja() != null  && ( ( DadosResumo ) dadosResumoVendasProduto ).getLoja().getAltera() ) {
 			loja = ( ( DadosResumo ) dadosResumoVendasProduto ).getLoja().getValor();
  if ( ( ( DadosResumo ) dadosResumoVendasProduto ).getVigencia() != null  && ( ( DadosResumo ) dadosResumoVendasProduto ).getVigencia().getAltera() ) {
 			vigencia = ( ( DadosResumo ) dadosResumoVendasProduto ).getVigencia().getValor();
  if ( ( ( DadosResumoVendasProduto ) dadosResumoVendasProduto ).getMercadologico() != null  && ( ( DadosResumoVendasProduto ) dadosResumoVendasProduto ).getMercadologico().getAltera() ) {
 			mercadologico = ( ( DadosResumoVendasProduto ) dadosResumoVendasProduto ).getMercadologico().getValor();
  if ( ( ( DadosResumoVendasProduto ) dadosResumoVendasProduto ).getProduto() != null  && ( ( DadosResumoVendasProduto ) dadosResumoVendasProduto ).getProduto().getAltera() ) {
 			produto = ( ( DadosResumoVendasProduto ) dadosResumoVendasProduto ).getProduto().getValor();
   if ( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getQuantidade() != null  && ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getQuantidade().getAltera() ) {
 			quantidade = ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getQuantidade().getValor();
    if ( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorVendas() != null  && ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorVendas().getAltera() ) {
 			valorVendas = ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorVendas().getValor();
    if ( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorCusto() != null  && ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorCusto().getAltera() ) {
 			valorCusto = ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getValorCusto().getValor();
     if ( ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getImpostoSaida() != null  && ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getImpostoSaida().getAltera() ) {
 			impostoSaida = ( ( DadosResumoVendas ) dadosResumoVendasProduto ).getImpostoSaida().getValor();
      // Any validation error from the constructor is rethrown as ExcecaoDadoInvalido. The start
      // date is set afterwards because the constructor does not take it.
      try {
      resumoVendasProduto = new ResumoVendasProduto( loja, vigencia, mercadologico, produto, quantidade, valorVendas,valorCusto,impostoSaida );

        CSIDebug.println( "MontaResumoVendasProduto.monta() => resumoVendasProduto = " + resumoVendasProduto );
      }
      catch ( ExcecaoStringInvalido e ) {
        throw new ExcecaoDadoInvalido( e );
      }
      catch ( ExcecaoVigenciaInvalida e ) {
        throw new ExcecaoDadoInvalido( e );
      }
      catch ( ExcecaoCodigoInvalido e ) {
        throw new ExcecaoDadoInvalido( e );
      }


      catch ( ExcecaoDadoInvalido e ) {
      throw new ExcecaoDadoInvalido( e );
      }

      // Seta a data de início de validade
        try {
          ( ( ObjetoCadastro ) resumoVendasProduto ).setDataInicioValidade( dataInicioValidade );
        }
        catch ( com.fensaro.info.datas.ExcecaoDataInvalida e ) {
          throw new ExcecaoDadoInvalido( e );
        }

      // Verifica se a DataUltimaAlteracao foi informada
      if ( ( ( DadosGerais ) dadosResumoVendasProduto ).getDataUltimaAlteracao() != null
      && ( ( DadosGerais ) dadosResumoVendasProduto ).getDataUltimaAlteracao().getAltera() ) {
        try {
          ( ( ObjetoCadastro ) resumoVendasProduto ).setDataUltimaAlteracao( ( ( DadosGerais ) dadosResumoVendasProduto ).getDataUltimaAlteracao().getValor() );
        }
        catch ( com.fensaro.info.datas.ExcecaoDataInvalida e ) {
          throw new ExcecaoDadoInvalido( e );
        }
      }
      }
      else throw new ExcecaoDadoInvalido( "RES036" );
    }
    else throw new ExcecaoDadoInvalido( "RES035" );
  }
  else throw new ExcecaoDadoInvalido( "RES033" );
}
 else throw new ExcecaoDadoInvalido( "RES034" );
}
 else throw new ExcecaoDadoInvalido( "RES037" );
}
 else throw new ExcecaoDadoInvalido( "RES030" );
}
 else throw new ExcecaoDadoInvalido( "RES006" );
 }
	else throw new ExcecaoDadoInvalido( "RES005" );
  }
  else {
    throw new ExcecaoDadoInvalido( "RES014" , null , "Data de início de validade não informada." );
  }
  // Any path that reaches this return has built the object; every missing-field path has already
  // thrown.
  return resumoVendasProduto;
}

/**
 * Returns a one-element array for each supported operation code. Codes 1, 2 and 3 give
 * TipoTransacaoBanco(105, 7), codes 6, 1005, 1006 and 1007 give (105, 6), and any other code
 * throws ExcecaoParametroInvalido. The data argument is not read.
 */
public TipoTransacaoBanco[] getBancosUtilizados( int operacao , DadosGerais dado )
    throws ExcecaoParametroInvalido {

  TipoTransacaoBanco retorno[];

	switch( operacao ) {
	  case 1:
	    retorno = new TipoTransacaoBanco[1];
	    retorno[0] = new TipoTransacaoBanco( 105 , 7 );
	    break;
	  case 2:
	    retorno = new TipoTransacaoBanco[1];
	    retorno[0] = new TipoTransacaoBanco( 105 , 7 );
	    break;
	  case 3:
	    retorno = new TipoTransacaoBanco[1];
	    retorno[0] = new TipoTransacaoBanco( 105 , 7 );
	    break;
	  case 6:
	    retorno = new TipoTransacaoBanco[1];
	    retorno[0] = new TipoTransacaoBanco( 105 , 6 );
	    break;
	  case 1005:
	    retorno = new TipoTransacaoBanco[1];
	    retorno[0] = new TipoTransacaoBanco( 105 , 6 );
	    break;
	  case 1006:
	    retorno = new TipoTransacaoBanco[1];
	    retorno[0] = new TipoTransacaoBanco( 105 , 6 );
	    break;
	  case 1007:
	    retorno = new TipoTransacaoBanco[1];
	    retorno[0] = new TipoTransacaoBanco( 105 , 6 );
	    break;
	 default:
	   throw new ExcecaoParametroInvalido();
	}
	return retorno;
	}

}
