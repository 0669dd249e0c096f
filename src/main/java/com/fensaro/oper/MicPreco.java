/*
 * Static helpers that work out a product's unit sale price for a movement date. precoPromocao
 * keeps a temporary sale price only while the date checks pass and otherwise uses the standard
 * price. The multiple-EAN-per-store variant runs the same checks on the multiple's promotion
 * dates, falls back to calculaPrecoProduto, then applies discount and surcharge as a value or a
 * percentage, as a configuration constant says. The vigencia methods read dated prices inside a
 * transaction on the passed CADBancoVigenciaPreco, retry with a derived code, and roll back and
 * rethrow on failure.
 */
package com.fensaro.oper;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class MicPreco extends MicroOperacao
{
  public static CSIBigDecimal precoPromocao( Produto prod, Data dataMovimento )
  {
    // Starts from the current sale price; it is replaced only when that price is a PrecoTemporario
    // whose dates rule it out.
    CSIBigDecimal prUnitario = prod.getPrecoVenda().getValor();
    if( prod.getPrecoVenda() instanceof PrecoTemporario )
    {
      PrecoTemporario prTmp = (PrecoTemporario)prod.getPrecoVenda();
      Periodo periodo = prTmp.getPeriodo();
      // The start date comes from the sale price itself, while the end date comes from its period.
      Data dataInicio = prod.getPrecoVenda().getDataInicio();
      Data dataFim = periodo.getFim();
      Data hoje = dataMovimento;
      CSIDebug.println( "MicPreco.precoPromocao :: Hoje =" + hoje + ". Promocao de " + dataInicio + " a " + dataFim );
      // A missing start or end date means the standard price is used. With both dates present but
      // a null movement date, the temporary price is kept.
      if( (dataInicio == null) || (dataFim == null) )
        prUnitario = prod.getPrecoPadrao().getValor();
      else
      if( (hoje != null) && (dataFim.depoisSemHora( hoje ) || dataInicio.antesSemHora( hoje )) )
      {
        CSIDebug.println( "MicPreco.precoPromocao :: Produto nao estah em promocao." );
        prUnitario = prod.getPrecoPadrao().getValor();
      }
    }
    CSIDebug.println( "MicPreco.precoPromocao :: Preco unitario=" + prUnitario );
    return prUnitario;
  }
  
  public static CSIBigDecimal precoPromocaoMultiploEANPorLoja( MultiploEANPorLoja multiplo, Data dataMovimento, Produto produtoNormal )
  {
    // The multiple's own sale price is returned unchanged when the promotion flag is set but any
    // of the three dates is null.
    CSIBigDecimal prUnitario = multiplo.getPrecos().getPrecoVenda().getValor();
    Data hoje = dataMovimento;
    if (multiplo.emPromocao())
    {
      Data dataInicio = multiplo.getDataInicioPromocao();
      Data dataFim = multiplo.getDataFimPromocao();
      CSIDebug.println("** MicPreco:: precoPromocaoMultiploEANPorLoja():: Hoje = " + hoje + " -- Promocao de " + dataInicio + " a " + dataFim);
      if( (dataInicio != null) && (dataFim != null) && (hoje != null) )
      {
        if( dataFim.depoisSemHora(hoje) || dataInicio.antesSemHora(hoje))
        {
          CSIDebug.println("** MicPreco:: precoPromocaoMultiploEANPorLoja():: Promocao do produto nao esta valida, vou calcular o preco dele.");
          // An expired or not-yet-started promotion is priced as if there were no promotion.
          prUnitario = calculaPrecoProduto(multiplo, hoje, produtoNormal);
        }
        else
        {
          CSIDebug.println("** MicPreco:: precoPromocaoMultiploEANPorLoja():: Promocao do produto esta valida.");
          prUnitario = multiplo.getPrecoPromocao();
        }
      }
    }
    else
    {
      CSIDebug.println("** MicPreco:: precoPromocaoMultiploEANPorLoja():: produto nao esta em promocao, vou calcular o seu preco");
      prUnitario = calculaPrecoProduto(multiplo, hoje, produtoNormal);
    }

    CSIDebug.println("** MicPreco:: precoPromocaoMultiploEANPorLoja():: Preco unitario=" + prUnitario);

    CSIBigDecimal desconto = multiplo.getDesconto();
    CSIBigDecimal acrescimo = multiplo.getAcrescimo();

    // The constant is looked up on every call; any value other than VAL, ignoring case and spaces,
    // makes discount and surcharge percentages.
    ConstantesConfiguracao constante = new ConstantesConfiguracao( "parametrosGeraisP2K" );
    String calculoDescAcrescProd = "VAL";
    try
      {
      calculoDescAcrescProd = constante.getDescricao( "CALCULO_DESC_ACRESC_PRODUTO" );
    }
    catch( ExcecaoObjetoInexistente e )
    {
      CSIDebug.println("** MicPreco:: precoPromocaoMultiploEANPorLoja():: Nao encontrou a constante CALCULO_DESC_ACRESC_PRODUTO ");
      CSIDebug.println("** MicPreco:: precoPromocaoMultiploEANPorLoja():: assumindo valor default -> VALOR");
    };
    CSIDebug.println("** MicPreco:: precoPromocaoMultiploEANPorLoja():: Desconto = [" + desconto +"] Acrescimo = ["+acrescimo+"] DescontoAcrescimo por = ["+calculoDescAcrescProd+"]");

    // Desconto/acrescimo informados em percentual: converte para valor sobre o preco unitario
    if( !calculoDescAcrescProd.trim().equalsIgnoreCase( "VAL" ))
    {
      // Percentages are first rounded half-up to two places, so 12.5 becomes 0.13 rather than
      // 0.125.
      desconto = desconto.divide(CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP);
      acrescimo = acrescimo.divide(CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP);

      // Continuing the example, 10.00 times 0.13 gives a 1.30 discount, rounded down to two
      // places.
      desconto = prUnitario.multiply( desconto, 2, BigDecimal.ROUND_DOWN );
      acrescimo = prUnitario.multiply( acrescimo, 2, BigDecimal.ROUND_DOWN );
    }

    // With the 1.30 discount and no surcharge, 10.00 becomes 8.70; value-mode amounts are
    // subtracted or added as they are.
    prUnitario = prUnitario.subtract( desconto ).add( acrescimo ).setScale( 2, BigDecimal.ROUND_HALF_UP );

    return prUnitario;

  }
  
  /**
   * Applies the same date checks as precoPromocao but answers false whenever any date is null,
   * including a null movement date that precoPromocao would treat as in promotion.
   */
  public static final boolean isPrecoPromocao( Produto prod, Data dataMovimento )
  {
    boolean isEmPromocao = false;
    if( prod.getPrecoVenda() instanceof PrecoTemporario )
    {
      PrecoTemporario prTmp = (PrecoTemporario)prod.getPrecoVenda();
      Periodo periodo = prTmp.getPeriodo();
      Data dataInicio = prod.getPrecoVenda().getDataInicio();
      Data dataFim = periodo.getFim();
      Data hoje = dataMovimento;
      CSIDebug.println("MicPreco.isPrecoPromocao :: Hoje =" + hoje + ". Promocao de " + dataInicio + " a " + dataFim );
      if( (dataInicio != null) && (dataFim != null) && (hoje != null) )
      {
        if( dataFim.depoisSemHora(hoje) || dataInicio.antesSemHora(hoje) )
          isEmPromocao = false;
        else
          isEmPromocao = true;
      }
    }
    CSIDebug.println("MicPreco.isPrecoPromocao :: isEmPromocao=" + isEmPromocao );
    return isEmPromocao;
  }


  /**
   * Mirrors precoPromocaoMultiploEANPorLoja's date checks: true only when the promotion flag is
   * set, all three dates are present and neither check rules the date out.
   */
  public static final boolean isPrecoPromocaoMultiploEANPorLoja( MultiploEANPorLoja multiplo, Data dataMovimento, Produto produtoNormal )
  {
    boolean isEmPromocao = false;
    Data hoje = dataMovimento;
    if (multiplo.emPromocao())
    {
      Data dataInicio = multiplo.getDataInicioPromocao();
      Data dataFim = multiplo.getDataFimPromocao();
      CSIDebug.println("MicPreco.isPrecoPromocaoMultiploEANPorLoja :: Hoje =" + hoje + ". Promocao de " + dataInicio + " a " + dataFim );
      if( (dataInicio != null) && (dataFim != null) && (hoje != null) )
      {
        if( dataFim.depoisSemHora(hoje) || dataInicio.antesSemHora(hoje) )
          isEmPromocao = false;
        else
          isEmPromocao = true;
      }
    }
    return isEmPromocao;
  }


  /**
   * Keeps the multiple's sale price unless it equals zero; only then derives it from the
   * underlying product. For example, a product price of 2.50 and a sales package of 6 gives 15.00.
   */
  private static CSIBigDecimal calculaPrecoProduto(MultiploEANPorLoja multiplo, Data dataMovimento, Produto produtoNormal)
  {
    CSIBigDecimal prUnitario = multiplo.getPrecos().getPrecoVenda().getValor();
    if( prUnitario.equals( CSIBigDecimal.getZero()) )
    {
      CSIDebug.println("** MicPreco:: calculaPrecoProduto():: preco do multiplo EAN eh ZERO, vou calcular o preco a partir do produto");
      EmbalagemQuantidade embalagem = null;
      CSIBigDecimal quantidade = null;
      try
      {
        // The package is looked up by the multiple's EAN on the underlying product.
        embalagem = produtoNormal.getEmbalagemVenda( multiplo.getCodEANProd() );
        if( embalagem != null )
        {
          quantidade = embalagem.getQuantidade();
          CSIDebug.println("MicPreco.precoPromocaoMultiploEANPorLoja -> quantidade da embalagem de venda = " + quantidade);
        }
      }
      catch( ExcecaoObjetoInexistente e )
      {
        // A package that does not exist counts as a single unit, so the product price is used as
        // it is.
        quantidade = CSIBigDecimal.getUm();
      }
      // precoPromocao decides between the product's temporary and standard price for the same
      // date.
      prUnitario = precoPromocao( produtoNormal, dataMovimento ).multiply( quantidade );
    }
    return prUnitario;
  }


  /**
   * Returns precoAtual unchanged when the code is null or has at most one character; otherwise the
   * dated price replaces it or an exception is thrown.
   */
  public static CSIBigDecimal precoVigencia( CADBancoVigenciaPreco cadBancoVigPreco, CadastroVigenciaPreco cadVigPreco, String codProd, Data dataMovto, CSIBigDecimal precoAtual ) throws ExcecaoLocal, ExcecaoNaoLocal
  {
    CSIBigDecimal prUnitario = precoAtual;

    CSIDebug.println( "MicPreco.precoVigencia - INICIO" );
    VigenciaPreco vigenciaPreco = null;
    AlgoritmoValidacaoModulo11 al = new AlgoritmoValidacaoModulo11();
    try
    {
      if( (codProd != null) && (codProd.length() > 1) )
      {
        // The last character is dropped before the lookup, so a nine-character code is searched by
        // its first eight.
        String codSemDig = codProd.substring( 0, codProd.length() - 1 );
        CSIDebug.println( "MicPreco.precoVigencia - codSemDig" + codSemDig );
        try
        {
          // The transaction is committed in either branch after a successful lookup; a failure of
          // the retry reaches the outer handlers, which roll it back.
          cadBancoVigPreco.beginTransaction( 6 );
          vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual( dataMovto, codSemDig );
          prUnitario = vigenciaPreco.getPreco();
          cadBancoVigPreco.commitTransaction();
        }
        catch( ExcecaoNaoLocal e )
        {
          // Sem vigencia para o codigo: tenta o codigo sem declinacao
          String codigoSDeclinado = codSemDig.substring( 0, 6 ) + "000";
          // The retry code is the first six characters plus 000, followed by a check digit from
          // the modulo-11 algorithm.
          codigoSDeclinado = codigoSDeclinado + "" + al.criaDigitoVerificador( codigoSDeclinado );
          CSIDebug.println( "MicPreco.precoVigencia - CodigoSemDeclinacao - " + codigoSDeclinado );
          vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual( dataMovto, codigoSDeclinado );
          prUnitario = vigenciaPreco.getPreco();
          cadBancoVigPreco.commitTransaction();
        }
      }
    }
    catch( ExcecaoNaoLocal e )
    {
      // A failing rollback is ignored so that the original exception is the one rethrown.
      try
      {
        cadBancoVigPreco.rollbackTransaction();
      }
      catch( Exception ex )
      {
      }
      throw e;
    }
    catch( ExcecaoLocal e )
    {
      try
      {
        cadBancoVigPreco.rollbackTransaction();
      }
      catch( Exception ex )
      {
      }
      throw e;
    }
    CSIDebug.println( "MicPreco.precoVigencia - prUnitario = " + prUnitario );
    return prUnitario;
  }

  /**
   * Unlike precoVigencia, this starts from zero, searches the code exactly as given without
   * dropping its last character, and logs every error before rethrowing. A null or one-character
   * code yields zero with no transaction opened.
   */
  public static CSIBigDecimal buscarPrecoVigencia( CADBancoVigenciaPreco cadBancoVigPreco, CadastroVigenciaPreco cadVigPreco, String codProd, Data dataMovto )  throws ExcecaoLocal, ExcecaoNaoLocal
  {
    CSIBigDecimal prUnitario = CSIBigDecimal.ZERO;

    CSIDebug.println( "MicPreco :: buscarPrecoVigencia - INICIO" );

    VigenciaPreco vigenciaPreco = null;

    AlgoritmoValidacaoModulo11 al = new AlgoritmoValidacaoModulo11();

    try
    {
      if( ( codProd != null ) && ( codProd.length() > 1 ) )
      {
        CSIDebug.println( "MicPreco :: buscarPrecoVigencia - codigo: " + codProd );
        // The transaction is begun before the inner try, so an ExcecaoNaoLocal from
        // beginTransaction is not retried and goes straight to rollback and rethrow.
        cadBancoVigPreco.beginTransaction( 6 );

        try
        {
          vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual( dataMovto, codProd );
          prUnitario = vigenciaPreco.getPreco();
          cadBancoVigPreco.commitTransaction();
        }
        catch( ExcecaoNaoLocal e )
        {
          // The retry code is built from codProd itself, not from a shortened code: its first six
          // characters plus 000 and a fresh check digit.
          String codigoSDeclinado = codProd.substring( 0, 6 ) + "000";

          codigoSDeclinado = codigoSDeclinado + "" + al.criaDigitoVerificador( codigoSDeclinado );

          CSIDebug.println( "MicPreco.buscarPrecoVigencia - CodigoSemDeclinacao - " + codigoSDeclinado );

          vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual( dataMovto, codigoSDeclinado );
          prUnitario = vigenciaPreco.getPreco();
          cadBancoVigPreco.commitTransaction();
        }
      }
    }
    catch( ExcecaoLocal e )
    {
      gravarTraceErro( e );
      try
      {
        cadBancoVigPreco.rollbackTransaction();
      }
      catch( Exception ex )
      {
        // Rollback errors are only logged; the original exception still propagates.
        gravarTraceErro( ex );
      }

      throw e;
    }
    catch( ExcecaoNaoLocal e )
    {
      gravarTraceErro( e );
      try
      {
        cadBancoVigPreco.rollbackTransaction();
      }
      catch( Exception ex )
      {
        gravarTraceErro( ex );
      }
      throw e;
    }

    CSIDebug.println( "MicPreco :: buscarPrecoVigencia - prUnitario = " + prUnitario );

    return prUnitario;
  }

  /**
   * Returns every dated price found for the code, searched as given with no length check and no
   * retry with a derived code. The raw list comes straight from buscaVigenciasPreco and replaces
   * the empty one created here.
   */
  public static List precosVigencia( CADBancoVigenciaPreco cadBancoVigPreco, CadastroVigenciaPreco cadVigPreco, String codProd ) throws ExcecaoLocal, ExcecaoNaoLocal
  {
    List vigenciasPreco = new ArrayList();

    CSIDebug.println( "MicPreco.precoVigencia - INICIO" );
    
    try
    {
        CSIDebug.println( "MicPreco.precoVigencia - Codigo" + codProd );
        cadBancoVigPreco.beginTransaction( 6 );
        vigenciasPreco = cadVigPreco.buscaVigenciasPreco(codProd);
        cadBancoVigPreco.commitTransaction();
      }
    catch( ExcecaoLocal e )
    {
      try
      {
        // Rolls back, ignoring any rollback error, before rethrowing the original exception.
        cadBancoVigPreco.rollbackTransaction();
      }
      catch( Exception ex )
      {
      }
      throw e;
    }
    catch( ExcecaoNaoLocal e )
    {
      try
      {
        cadBancoVigPreco.rollbackTransaction();
      }
      catch( Exception ex )
      {
      }
      throw e;
    }
    CSIDebug.println( "MicPreco.precoVigencia - Total de pre\u00e7os: " + vigenciasPreco.size() );
    return vigenciasPreco;
  }
  
    /**
     * Logs a one-line summary of the exception, then passes the exception itself to the debug
     * output.
     */
    private static void gravarTraceErro( Exception e )
    {
        CSIDebug.println( "MicPreco :: <<ERRO>>: " + e );
        CSIDebug.println( e );
    }
  
}
