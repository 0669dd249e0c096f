package com.fensaro.info.usuarios;

import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

/**
 * Variant of MontaUsuario that can check for stores through a store repository.
 */
public class MontaUsuarioEP extends MontaUsuario
{

  private IntRepositorioLojas repositorioLoja;



  public MontaUsuarioEP(CadastroUsuarios cadUsu, CadastroFuncoes cadFunc,
      CadastroMercadologico cadMerc, CadastroPlanoPagamento cadPlano, IntRepositorioLojas repLoja)
  {
    // The last argument of the parent constructor is passed as null, so any parent behaviour that
    // depends on it is not available in this variant.
    super(cadUsu, cadFunc, cadMerc, cadPlano, null);
    this.repositorioLoja = repLoja;
  }

  /**
   * Verifica se a loja existe no repositorio de lojas.
   * @param codigoLoja ChaveString codigo da loja
   * @return boolean true caso a loja exista
   * @throws ExcecaoErroCAD caso ocorra algum problema no BD
   */
  public boolean consultaLoja(ChaveString codigoLoja) throws
      ExcecaoErroCAD
  {
    // The call is delegated as is; a null repository given to the constructor causes
    // NullPointerException here.
    return this.repositorioLoja.consulta(codigoLoja);
  }
}
