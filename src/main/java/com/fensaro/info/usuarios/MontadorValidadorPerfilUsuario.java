package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIVector;

public class MontadorValidadorPerfilUsuario
{
  private static MontadorValidadorPerfilUsuario myInstance;

  private MontadorValidadorPerfilUsuario()
  {
  }

  /**
   * Synchronized lazy creation ensures only one instance is ever built, even with concurrent first
   * calls.
   */
  public static synchronized MontadorValidadorPerfilUsuario getMyInstance()
  {
    if (myInstance == null)
    {
      myInstance = new MontadorValidadorPerfilUsuario();
    }
    return myInstance;
  }

  public Funcao montaPerfilUsuario(DadosFuncoes dado) throws ExcecaoDadoInvalido
  {
    if (dado == null)
    {
      throw new ExcecaoDadoInvalido("Null value for dado");
    }

    try
    {
      //Obtem as informações para montar o objeto em si de funcao
      String codigo    = dado.getCodigo().getValor();
      // Null code or description holders throw inside the try and are reported as
      // ExcecaoDadoInvalido wrapping the original cause.
      String descricao = dado.getDescricao().getValor();

      //Obtem uma funcao conforme as informações obtidas e monta a descricao
      // de funcao com desconto para controlar melhor o caso
      if (dado instanceof DadosFuncaoComDesconto)
      {
        // The discount fields are read without null checks; a missing discount or type makes the
        // whole build fail.
        FuncaoComDescontoExtensivel objRet = new FuncaoComDescontoExtensivel(descricao, codigo);
        objRet.setDescontoMaximo(((DadosFuncaoComDesconto) dado).getDescontoMaximo().getValor());
        objRet.setTipoDescontoMaximo(((DadosFuncaoComDesconto) dado).getTipoDescontoMaximo().getValor());
        preencheFuncao(objRet, dado);
        return objRet;


      } else
      {
        Funcao objRet = new Funcao(descricao, codigo);
        // A plain Funcao is wrapped so callers always receive a FuncaoComDescontoExtensivel that
        // can hold accessibilities.
        FuncaoComDescontoExtensivel funcao = new FuncaoComDescontoExtensivel(objRet);
        preencheFuncao(funcao, dado);
        return funcao;
      }
    } catch (Exception e)
    {
      throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
    }

  }


  /**
   * Preenche os atributos alem do codigo/descricao da funcao, incluindo a
   * lista de acessibilidades.
   *
   * @param objRet objeto retornado
   * @param dado com os dados da funcao
   * @throws ExcecaoDadoInvalido
   */
  public void preencheFuncao(Funcao objRet, DadosFuncoes dado) throws
      ExcecaoDadoInvalido {
    try
    {
      //Inicia a funcao com as data de inicio de validade e ultima alteracao
      if (dado.getDataInicioValidade() != null)
        objRet.setDataInicioValidade(dado.getDataInicioValidade().getValor());
      if (dado.getDataUltimaAlteracao() != null)
        objRet.
            setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
      objRet.setNumeroVersao(dado.getNumeroVersao());

      //Define a funcao superior, se informada
      if ( (dado.getFuncaoSuperior() != null)&&
          (dado.getFuncaoSuperior().getValor() != null) &&
          (dado.getFuncaoSuperior().getValor().trim().length() != 0))
        objRet.
            setFuncaoSuperior(new Funcao("",
            dado.getFuncaoSuperior().getValor()));
      else
        objRet.setFuncaoSuperior(null);

      //Seta as acessibilidades caso a funcao seja uma funcao com desconto
      if (objRet instanceof FuncaoComDescontoExtensivel)
      {
        // A null or empty list results in a fresh empty vector, so accessibilities are never left
        // null on an extensible function.
        if (dado.getAcessibilidades() != null && dado.getAcessibilidades().getValor()!=null &&
            dado.getAcessibilidades().getValor().size() != 0)
          ( (FuncaoComDescontoExtensivel) objRet).
              setAcessibilidades(new CSIVector(dado.getAcessibilidades().getValor()));
        else
          ( (FuncaoComDescontoExtensivel) objRet).
              setAcessibilidades(new CSIVector());
      }

    }catch(Exception e){
      e.printStackTrace();
      throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
    }
  }


}
