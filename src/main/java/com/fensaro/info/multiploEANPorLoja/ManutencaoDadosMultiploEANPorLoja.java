/*
 * Maintains the records that tie an automation (EAN) code to a product in a store. Insert, update,
 * delete and lookup each first check that they were given a DadosMultiploEANPorLoja. The
 * repository is obtained once, in the private constructor, from FabricaDALGeral, and records are
 * built by the shared MontadorValidadorMultiploEANPorLoja. After a successful insert, update or
 * delete, the product registry reached through FabricaDALEP has the product's last-change date set
 * to a new Data. getChave writes the internal product code it looks up back into the caller's
 * data, so every method that computes a key also changes its input.
 */
package com.fensaro.info.multiploEANPorLoja;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioMultiploEANPorLoja;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosMultiploEANPorLoja extends ManutencaoDadosGerais
{
  public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    return null;
  }

  /**
   * Any input other than DadosMultiploEANPorLoja, including null, is rejected with TG40. The key
   * is computed before the record is built. If an external code was given, the internal product
   * code has therefore already been replaced when montaMultEANPorLoja runs.
   */
  public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    if ((dado != null) && (dado instanceof DadosMultiploEANPorLoja))
    {
      DadosMultiploEANPorLoja dadosMultEANPorLoja = (DadosMultiploEANPorLoja) dado;
      Chave chave = getChave(dadosMultEANPorLoja);

      try
      {
        // When checaVersao is set, the caller's version number and the key go to the repository's
        // versaoRegNaoAtualizado. A fatal DAL error from that call is rethrown as ExcecaoErroCAD.
        if (checaVersao) this.repositorio.versaoRegNaoAtualizado(((DadosGerais) dadosMultEANPorLoja).getNumeroVersao(),chave);
      }
      catch (ExcecaoCADFatal e)
      {
        throw new ExcecaoErroCAD(e);
      }    
      MultiploEANPorLoja multEANPorLoja = this.montador.montaMultEANPorLoja(dadosMultEANPorLoja);
      this.repositorio.atualiza(multEANPorLoja);
      // The date is stamped only after the repository update has returned, so a failed update
      // leaves the product's last-change date untouched.
      FabricaDALEP.getCadastroProduto().atualizaDataUltAlterProduto(multEANPorLoja.getCodigoInternoProduto(), new Data());
    }
    else
    {
      throw new ExcecaoDadoInvalido("TG40","DadosMultiploEANPorLoja",null, null);
    }
  }

  /**
   * Returns the repository's answer for the key. Like the other methods, it may overwrite the
   * internal product code in dado through getChave.
   */
  public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
  {
    if (dado != null && dado instanceof DadosMultiploEANPorLoja) 
    {
      Chave chave = getChave(dado);
      return this.repositorio.consulta(chave);
    } 
    else 
    {
      throw new ExcecaoDadoInvalido("TG40","DadosMultiploEANPorLoja",null, null);
    }
  }

  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    if (dado != null && dado instanceof DadosMultiploEANPorLoja) 
    {
      DadosMultiploEANPorLoja dadoMultEanLoja = (DadosMultiploEANPorLoja)dado;
      Chave chave = getChave(dado);    
      this.repositorio.exclui(chave);  
      // Here the product code is read from the input data rather than from a built record.
      // getChave has just refreshed that code when an external code was present. The cast assumes
      // the DadoCodGeral holds a CodGeral.
      FabricaDALEP.getCadastroProduto().atualizaDataUltAlterProduto((CodGeral)dadoMultEanLoja.getCodigoInternoProduto().getValor(), new Data());
    }
    else
    {
      throw new ExcecaoDadoInvalido("TG40","DadosMultiploEANPorLoja",null, null);
    }
  }

  /**
   * Builds the key from the EAN, wrapped in CodAutomacao, and the store code's value. When an
   * external product code is present, it first resolves the internal code through buscaCodGeral
   * and stores it in dado as a new DadoCodGeral. An unknown external code gives MEAN16 and a
   * registry error gives MEAN17. Any other failure gives MEAN03 wrapping the cause, for example a
   * dado of the wrong class (ClassCastException), a null EAN or store (NullPointerException), or
   * an exception from MultiploEANPorLoja.getChave.
   */
  public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
  {
    Chave chaveRet = null;

    try
    {
      DadosMultiploEANPorLoja dadosMultEANPorLoja = (DadosMultiploEANPorLoja) dado;

      // Busca Codigo Interno Produto
      if (dadosMultEANPorLoja.getCodigoExternoProduto() != null && dadosMultEANPorLoja.getCodigoExternoProduto().getValor() != null)
      {
        CodGeral codigoInternoProduto = FabricaDALEP.getCadastroProduto().buscaCodGeral(dadosMultEANPorLoja.getCodigoExternoProduto().getValor());
        DadoCodGeral dadoCodGeral = new DadoCodGeral();    		
        dadoCodGeral.setValor(codigoInternoProduto);
        dadosMultEANPorLoja.setCodigoInternoProduto(dadoCodGeral);
      }      
      chaveRet = MultiploEANPorLoja.getChave(new CodAutomacao( dadosMultEANPorLoja.getCodEANProd().getCodigo()),  dadosMultEANPorLoja.getCodLoja().getValor());
    }
    catch (ExcecaoObjetoInexistente inexistente)
    {
      throw new ExcecaoDadoInvalido("MEAN16");    
    }
    catch (ExcecaoErroCAD e)
    {
      throw new ExcecaoDadoInvalido("MEAN17", new ExcecaoLocal("MEAN17", e));
    }
    catch (Exception e)
    {
      throw new ExcecaoDadoInvalido("MEAN03", new ExcecaoLocal("MEAN03", e));
    }

    if (chaveRet != null) 
    {
      return chaveRet;
    }
    // A null key from MultiploEANPorLoja.getChave is also reported as MEAN03, but without a cause.
    throw new ExcecaoDadoInvalido("MEAN03");
  }

  /**
   * Unlike the other operations, inclui does not call getChave, so the external code is not used
   * to fill the internal product code. The internal code and the EAN must both be present, and
   * verificaProduto must confirm they match; otherwise MEAN18 is thrown. An ExcecaoCodigoInvalido
   * raised while building the codes becomes PR88.
   */
  public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
  {
    try
    {
      if (dado != null && dado instanceof DadosMultiploEANPorLoja)
      {
        DadosMultiploEANPorLoja dadosRelMultEan = (DadosMultiploEANPorLoja) dado;
        try
        {
          if ( dadosRelMultEan.getCodigoInternoProduto() == null || dadosRelMultEan.getCodEANProd() == null ||
               !verificaProduto( new CodAutomacao(dadosRelMultEan.getCodEANProd().getCodigo()), (CodGeral)dadosRelMultEan.getCodigoInternoProduto().getValor() ))
          {
            throw new ExcecaoDadoInvalido("MEAN18");
          }
    
          MultiploEANPorLoja multEanLoja = (MultiploEANPorLoja) monta((DadosMultiploEANPorLoja) dado);
          this.repositorio.inclui(multEanLoja);
          try
          {
            // A missing product when stamping the date is ignored, so the record stays inserted
            // and no error reaches the caller.
            FabricaDALEP.getCadastroProduto().atualizaDataUltAlterProduto(multEanLoja.getCodigoInternoProduto(), new Data());
          }
          catch (ExcecaoObjetoInexistente inexistente)
          {
          }
        }
        catch(ExcecaoCodigoInvalido invalido){
          throw new ExcecaoDadoInvalido("PR88");
        }
      }
      else
      {
        throw new ExcecaoDadoInvalido("TG40","DadosMultiploEANPorLoja",null, null);
      }
    }
    catch (ExcecaoDadoInvalido t)
    {
      t.printStackTrace();
      throw t;
    }
    catch (ExcecaoErroCAD t)
    {
      t.printStackTrace();
      throw t;
    }
    catch (ExcecaoObjetoJaExistente t)
    {
      t.printStackTrace();
      throw t;
    }
  }

  /**
   * inclui relies on this method and casts the result back to MultiploEANPorLoja.
   */
  public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
  {
    MultiploEANPorLoja multEan = null;
    if (dado != null && dado instanceof DadosMultiploEANPorLoja)
    {
      DadosMultiploEANPorLoja dadosMultEan = (DadosMultiploEANPorLoja) dado;
      multEan = this.montador.montaMultEANPorLoja(dadosMultEan);
      return multEan;
    }
    else
    {
      throw new ExcecaoDadoInvalido("TG40","DadosMultiploEANPorLoja",null, null);
    }
  }

  /**
   * Copies codProduto into a new CodGeral built from its getCodigo() text; an ExcecaoLocal from
   * that becomes ExcecaoDadoInvalido. It then returns the registry's consultaPorCodAutomacaoNscu
   * answer for the EAN and product, logging the call and result through CSIDebug.
   */
  protected boolean verificaProduto(CodAutomacao codEAN, CodGeral codProduto) throws ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    try
    {
      codProduto = new CodGeral(((Codigo)codProduto).getCodigo());
    }
    catch (ExcecaoLocal e)
    {
      throw new ExcecaoDadoInvalido(e);
    }
    boolean result = FabricaDALEP.getCadastroProduto().consultaPorCodAutomacaoNscu(codEAN, codProduto);
    CSIDebug.println(new StringBuffer("ManutencaoDadosMultiploEANPorLoja::consultaPorCodAutomacaoNscu(")
                     .append(codEAN)
                     .append(",").append(codProduto)
                     .append("): ")
                     .append(result)
                     .toString());
    return result;
  }


  /**
   * Any failure to obtain the repository, checked or not, is wrapped in ExcecaoCADFatal.
   * getMyInstance then leaves myInstance null, so a later call tries again.
   */
  private ManutencaoDadosMultiploEANPorLoja() throws ExcecaoCADFatal 
  {
    super();
    try
    {
      this.repositorio = FabricaDALGeral.getCadastroMultiploEANPorLoja();
    }
    catch (Exception e)
    {
      throw new ExcecaoCADFatal(e);
    }

  }

  private com.fensaro.info.multiploEANPorLoja.MontadorValidadorMultiploEANPorLoja montador = MontadorValidadorMultiploEANPorLoja.getMyInstance();
  private IntRepositorioMultiploEANPorLoja repositorio;

  private static ManutencaoDadosMultiploEANPorLoja myInstance;

  /**
   * Creates the instance on the first successful call and returns that same object afterwards.
   */
  public static ManutencaoDadosMultiploEANPorLoja getMyInstance() throws ExcecaoCADFatal
  {
    if (myInstance == null)
    {
      myInstance = new ManutencaoDadosMultiploEANPorLoja();
    }
    return myInstance;
  }
}
