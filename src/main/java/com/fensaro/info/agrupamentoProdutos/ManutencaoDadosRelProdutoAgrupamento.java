/*
 * Maintains product-grouping relationship records. Each operation first checks that the input is a
 * DadosRelProdutoAgrupamento, derives its key and then calls a repository obtained from
 * FabricaDALGeral. The key uses the internal product code; when that code is absent, the external
 * code is looked up in FabricaDALEP's product registry and the resolved internal code is written
 * back into the input. Stored objects are built by the shared
 * MontadorValidadorRelProdutoAgrupamento instance. The constructor is private, so instances come
 * only from the lazily created singleton returned by getMyInstance.
 */
package com.fensaro.info.agrupamentoProdutos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoAgrupamento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * @see ManutencaoDadosGerais
 * <p>
 * <TABLE border="1" cellspacing="0" align="center">
 * <TR><TD align="center" bgcolor="Silver"><b><font size="+2">Métodos Utilizados</font></b></TD></TR>
 * <TR><TD>atualiza, inclui, exclui, consulta e monta.</TD></TR>
 * <TR><TD align="center" bgcolor="Silver"><b><font size="+2">Mensagens de erro retornadas</font></b></TD></TR>
 * <TR><TD><table border="0">
 * <TR><TD>ExcecaoDadoInvalido</TD><TD>RPAGP03,RPAGP04,RPAGP05,RPAGP01.</TD></TR>
 * <TR><TD>ExcecaoErroCAD</TD><TD>Retornada pelo CAD.</TD></TR>
 * <TR><TD>ExcecaoIntegridadeReferencial</TD><TD>Retornada pelo CAD.</TD></TR>
 * <TR><TD>ExcecaoObjetoInexistente</TD><TD>Retornada pelo CAD.</TD></TR>
 * <TR><TD>ExcecaoObjetoJaExistente</TD><TD>Retornada pelo CAD.</TD></TR>
 * </table></TD></TR>
 * </TABLE>
 */

public class ManutencaoDadosRelProdutoAgrupamento extends ManutencaoDadosGerais
{

  // Alteracao nao e suportada por esta classe; retorna null.
  public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)	throws ExcecaoDadoInvalido,
                                                                         ExcecaoErroCAD,
                                                                         ExcecaoObjetoInexistente
  {
   return null;
  }


  /**
   * getChave runs before the montador because it may fill in the internal product code from the
   * external one, and montaRelProdutoAgrupamento reads the internal code from the same input. The
   * version check is skipped entirely when checaVersao is false.
   */
  public void atualiza(DadosGerais dado,boolean checaVersao)	throws
                                                    ExcecaoDadoInvalido,
						                                  		ExcecaoErroCAD,
						                          					ExcecaoObjetoInexistente
  {
    if (dado == null || !(dado instanceof DadosRelProdutoAgrupamento))
      throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoAgrupamento", null, null);
    DadosRelProdutoAgrupamento dadosRelProdAgrup = (DadosRelProdutoAgrupamento)dado;

    // Obtem a chave a partir do dado.
    Chave chave = getChave(dadosRelProdAgrup);
    // A fatal repository error during the version check is rethrown as ExcecaoErroCAD, which
    // atualiza declares.
    try
    {
      if(checaVersao)
        repositorio.versaoRegNaoAtualizado(((DadosGerais) dadosRelProdAgrup).getNumeroVersao(), chave);
    }
    catch(ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD(e);
    }
    // Monta o objeto.
    RelProdutoAgrupamento relProdAgrup = montador.montaRelProdutoAgrupamento(dadosRelProdAgrup);
    // Atualiza o objeto.
    repositorio.atualiza(relProdAgrup);
}


  /**
   * Reports whether a record exists for the derived key; nothing is built or changed, apart from
   * the internal code that getChave may fill in.
   */
  public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido,
                                                            ExcecaoErroCAD
 {
      if((dado == null) || !(dado instanceof DadosRelProdutoAgrupamento))
        throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoAgrupamento", null, null);
      Chave chave = getChave(dado);
      return repositorio.consulta(chave);
  }

  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
                                              ExcecaoDadoInvalido,
                                              ExcecaoErroCAD,
                                              ExcecaoObjetoInexistente
  {

    // Checking the type here makes bad input fail with TG40; otherwise getChave's generic catch
    // would report it as RPAGP03.
    if(dado == null || !(dado instanceof DadosRelProdutoAgrupamento))
      throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoAgrupamento", null, null);
  	Chave chave= getChave(dado);
    repositorio.exclui(chave);
  }


  // Obtem a chave a partir dos dados.
  public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
  {
       // chaveRet stays null unless RelProdutoAgrupamento.getChave returns a key, and a null key
       // is rejected at the end.
       Chave chaveRet = null;
       try
      {
        // Unchecked cast: a wrong type throws ClassCastException, which the last catch turns into
        // RPAGP03.
        DadosRelProdutoAgrupamento dadosRelProdAgrup = (DadosRelProdutoAgrupamento) dado;
        CodGeral codigoInternoProduto = null;
        // The internal code wins when present. For example, with internal code 123321 and external
        // code ext123321 both set, the external code is ignored and no registry lookup happens.
        if(dadosRelProdAgrup.getCodigoInternoProduto() != null && dadosRelProdAgrup.getCodigoInternoProduto().getValor() != null)
        {
          codigoInternoProduto = dadosRelProdAgrup.getCodigoInternoProduto().getValor();
        }else
        {
          if(dadosRelProdAgrup.getCodigoExternoProduto() != null && dadosRelProdAgrup.getCodigoExternoProduto().getValor() != null)
          {
            // The resolved code is stored back into the input below, so later steps such as the
            // montador in atualiza see an internal code.
            codigoInternoProduto =  FabricaDALEP.getCadastroProduto().buscaCodGeral(dadosRelProdAgrup.getCodigoExternoProduto().getValor());
            DadoCodGeral dadoCodGeral = new DadoCodGeral();
            dadoCodGeral.setValor(codigoInternoProduto);
            dadosRelProdAgrup.setCodigoInternoProduto(dadoCodGeral);
          }
        }
        // If neither code is present, a null product code is passed on. A missing grouping code
        // wrapper throws NullPointerException, which ends up as RPAGP03.
        chaveRet = RelProdutoAgrupamento.getChave(codigoInternoProduto, dadosRelProdAgrup.getCodAgrupamento().getValor());
      }
      catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente)
      {
        // The catches run from specific to general: a product not found for the external code
        // gives RPAGP04, a registry error gives RPAGP05 with its cause, and anything else gives
        // RPAGP03.
        throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("RPAGP04");
      }
      catch(com.fensaro.services.exceptions.ExcecaoErroCAD e)
      {
        throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("RPAGP05", new ExcecaoLocal("RPAGP05", e));
      }
      catch (Exception e)
      {
        System.out.println(e);
        throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("RPAGP03", new ExcecaoLocal("RPAGP03",e));
      }

      // A null key from RelProdutoAgrupamento.getChave is also reported as RPAGP03.
      if (chaveRet != null)
          return chaveRet;
      throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("RPAGP03");
  }


  public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido,
                                              ExcecaoErroCAD,
                                              ExcecaoObjetoJaExistente
  {
	  DadosRelProdutoAgrupamento dadosRelAgrup;
    if(dado == null || !(dado instanceof DadosRelProdutoAgrupamento))
      throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoAgrupamento", null, null);
    dadosRelAgrup = (DadosRelProdutoAgrupamento) dado;


    // Unlike getChave, no external code is resolved here. An input carrying only an external code
    // therefore fails with RPAGP01, as does one whose product is not in the registry.
    if(dadosRelAgrup.getCodigoInternoProduto() != null && verificaProduto(dadosRelAgrup.getCodigoInternoProduto().getValor()))
    {
      /** @todo Implementar database check prior to add*/
      RelProdutoAgrupamento relProdAgrup = montador.montaRelProdutoAgrupamento(dadosRelAgrup);
      repositorio.inclui(relProdAgrup);
    }else
    {
      throw new ExcecaoDadoInvalido("RPAGP01");
    }

  }


  public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido,
                                                                   ExcecaoErroCAD
 {
  	return null;
 }


  /**
   * The code is rebuilt as a fresh CodGeral from its Codigo text before the registry is queried. A
   * rebuild failure (ExcecaoLocal) is rethrown as ExcecaoDadoInvalido.
   */
  protected boolean verificaProduto(CodGeral codProduto) throws ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    try
    {
      codProduto = new CodGeral(((Codigo)codProduto).getCodigo());
    }
    catch(ExcecaoLocal e)
    {
      throw new ExcecaoDadoInvalido(e);
    }
    return FabricaDALEP.getCadastroProduto().consulta(codProduto);
  }


  // Instancia o montador e o repositorio
  private ManutencaoDadosRelProdutoAgrupamento()	throws ExcecaoCADFatal
  {
    // Any failure obtaining the repository is wrapped as ExcecaoCADFatal, the only exception the
    // constructor declares.
    try
    {
      repositorio 		= 	FabricaDALGeral.getCadastroRelProdutoAgrupamento();
    }
    catch(Exception e)
    {
      throw new ExcecaoCADFatal(e);
    }
  }

  /**
   * Initialized with the field declaration, so the montador is set before the constructor body
   * runs.
   */
  private MontadorValidadorRelProdutoAgrupamento montador = MontadorValidadorRelProdutoAgrupamento.getMyInstance();
  private IntRepositorioRelProdutoAgrupamento repositorio;
  private static ManutencaoDadosRelProdutoAgrupamento myInstance;
  public static ManutencaoDadosRelProdutoAgrupamento getMyInstance() throws ExcecaoCADFatal
  {
    // Created on the first call. If the constructor throws, myInstance stays null and a later call
    // tries again.
    if(myInstance == null)
      myInstance = new ManutencaoDadosRelProdutoAgrupamento();
    return myInstance;
  }
}
