package com.fensaro.utilities.persistence;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;

import java.lang.reflect.Method;

/**
 * Classe responsável por obter uma classe DAL
 * por meio de Reflections tendo por base o nome
 * da interface de repositório informada
 */
public abstract class FabricaReflection {

  public FabricaReflection() {
  }

  /**
   * Maps e.g. IntRepositorioCliente to the static method getCadastroCliente.
   */
  public static Object getRepGenerico(Class  nomeInterface) throws ExcecaoCADFatal {
    String rep,nomeRep;
    int contador;
    try{
      System.out.println("CHEGOU NA FABRICA REFLECTION1");
      Class c = Class.forName("com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP");
      //Primeiro iremos fazer a verificação da string que foi passada no nome da interface e pegar apenas o nome do repositório
      nomeRep = nomeInterface.getName();
      // If the name lacks "IntRepositorio", indexOf is -1 and the substring begins at that length
      // minus one.
      contador = nomeRep.indexOf("IntRepositorio");
      rep = nomeRep.substring(contador + "IntRepositorio".length() ,nomeRep.length());
      System.out.println("getCadastro"+rep);
      Method m = c.getMethod("getCadastro" + rep);
      Object retorno = m.invoke(null);


      return  retorno;
    }catch (Exception ex){
      throw new ExcecaoCADFatal("temp",ex);
    }

  }


  public static IntBancoEP getBancoEP() throws ExcecaoCADFatal {
    try{
      Class c = Class.forName("com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP");
      Method m = c.getMethod("getBancoEP");
      // Static method, so invoke takes null as the target.
      return (IntBancoEP) m.invoke(null);
    }catch (Exception ex){
      throw new ExcecaoCADFatal("temp",ex);
    }

  }

}
