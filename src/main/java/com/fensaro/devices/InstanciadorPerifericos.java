package com.fensaro.devices;

import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;

/**
 * <P>Esta classe cria e repassa uma implementação adequada ao tipo de cada
 * periférico ao sistema. Não devem ser criadas instâncias desta classe.
 * <P>Se não conseguir carregar a implementação desejada, lança
 * ExcecaoPerifericos.
 */
public class InstanciadorPerifericos {

  /**
   * Lazily filled caches of the Class objects used to build constructor signatures; each is loaded
   * on first use by carregaClasse and reused afterwards. Access is not synchronized.
   */
  static Class
    classeCMOS,
    classeString,
    classeConfiguracaoTeclado,
    classeFrame,
    classeJFrame;
    
  /**
  * Prevenir a instanciação do objeto.
  */
  private InstanciadorPerifericos(){}

  /**
  * Obtém a instância de uma balança.
  * @param conf Dados de configuração do periférico que será criado.
  * @return Balanca

   * @exception com.fensaro.devices.ExcecaoPerifericos
  */
  public static Balanca getBalanca(ConfPeriferico conf)
        throws ExcecaoPerifericos {
    // The cast fails with ClassCastException, not ExcecaoPerifericos, when the configured class is
    // not a Balanca; the same holds for every typed getter below.
    return (Balanca)getInstanciaPeriferico(conf);
  }

  /**
  * Obtém a instância de um CMOS.
  * @param conf Dados de configuração do periférico que será criado.
  * @return CMOS
  * @throws ExcecaoPerifericos
  */
  public static CMOS getCMOS(ConfPeriferico conf) throws ExcecaoPerifericos{
    return (CMOS)getInstanciaPeriferico(conf);
  }

  /**
  * Obtém a instância de uma Gaveta.
  * @param conf Dados de configuração do periférico que será criado.
  * @return Gaveta
  * @throws ExcecaoPerifericos
  */
  public static Gaveta getGaveta(ConfPeriferico conf) throws ExcecaoPerifericos{
    return (Gaveta)getInstanciaPeriferico(conf);
  }

  /**
  * Obtém a instância de uma impressora de cheques.
  * @param conf Dados de configuração do periférico que será criado.
  * @return ImpressoraCheque
  * @throws ExcecaoPerifericos
  */
  public static ImpressoraCheque getImpressoraCheque(ConfPeriferico conf)
        throws ExcecaoPerifericos {
    return (ImpressoraCheque)getInstanciaPeriferico(conf);
  }

  /**
  * Obtém a instância de uma impressora fiscal.
  * @param conf Dados de configuração do periférico que será criado.
  * @param cmos Aponta para o CMOS, se o mesmo existir. É passado como primeiro
  * parâmetro do construtor.
  * @return ImpressoraFiscal
  * @throws ExcecaoPerifericos
  */
  public static ImpressoraFiscal getImpressoraFiscal(ConfPeriferico conf,
                                                      CMOS cmos)
        throws ExcecaoPerifericos
    {
    ImpressoraFiscal result = null;
    try
      {
      // One extra slot is reserved because the CMOS always goes first, so a configuration with 2
      // strings yields a 3-argument constructor (CMOS, String, String).
      Object[] params = new Object[conf.getParametros().length+1];
      Class[] classesParam = new Class[params.length];
      // The signature declares the CMOS type even when cmos is null, so the implementation must
      // expose a public constructor whose first parameter is exactly CMOS.
      classesParam[0] = classeCMOS==null?
                                         (classeCMOS = carregaClasse("com.fensaro.devices.CMOS")):
                                         classeCMOS;
      params[0] = cmos;
      String nomeClasse = conf.getNomeClasse();
      for (int i = 1; i < params.length; i++)
        {
        // Index i is shifted by one against the configuration parameters because slot 0 holds the
        // CMOS.
        CSIDebug.println("====>getImpressoraFiscal "+i+" : "+conf.getParametros()[i-1]);
        params[i] = conf.getParametros()[i-1];
        classesParam[i] = classeString==null?
                                            (classeString = carregaClasse("java.lang.String")):
                                            classeString;
        }
      // The class is resolved only after the parameter arrays are built, so a missing class and a
      // missing constructor both surface as PER00.
      Class c = Class.forName(nomeClasse);
      Constructor cons = c.getConstructor(classesParam);
      Object instancia = cons.newInstance(params);
      result = (ImpressoraFiscal) instancia;
      }
      catch (ClassNotFoundException e)
        {
          throw new ExcecaoPerifericos(null,"PER00",e);
        }
      catch (NoSuchMethodException e)
        {
          throw new ExcecaoPerifericos(null,"PER00",e);
        }
      catch (IllegalAccessException e)
        {
          throw new ExcecaoPerifericos(null,"PER00",e);
        }
      catch (InstantiationException e)
        {
          throw new ExcecaoPerifericos(null,"PER00",e);
        }
      catch (InvocationTargetException e)
        {
          // An ExcecaoPerifericos thrown by the device constructor is passed on unchanged so its
          // own code reaches the caller; any other failure is wrapped as PER00.
          Throwable t = e.getTargetException();
          if (t instanceof ExcecaoPerifericos)
            {
              throw (ExcecaoPerifericos)t;
            }
          else
            {
              throw new ExcecaoPerifericos(null,"PER00",e);
            }
        }
      return result;
    }

  /**
  * Obtém a instância de uma impressora não fiscal.
  * @param conf Dados de configuração do periférico que será criado.
  * @param cmos Não é utilizado na criação da instância.
  * @return ImpressoraNaoFiscal
  * @throws ExcecaoPerifericos
  */
  public static ImpressoraNaoFiscal getImpressoraNaoFiscal(ConfPeriferico conf,
                                                    CMOS cmos)
      throws ExcecaoPerifericos
    {
    ImpressoraNaoFiscal result = null;
    try
      {
      // The configuration array is handed straight to newInstance, so the constructor receives
      // exactly these strings and the cmos argument is never used.
      String[] params = conf.getParametros();
      Class[] classesParam = new Class[params.length];
      // Only the first parameter is logged; an empty list logs null instead of failing.
      CSIDebug.println("====>getImpressoraNaoFiscal : "+(params.length > 0 ? params[0] : null));
      for (int i = 0; i<params.length;i++)
        {
        classesParam[i] = classeString==null?
                                            (classeString = carregaClasse("java.lang.String")):
                                            classeString;
        }
      String nomeClasse = conf.getNomeClasse();
      Class c = Class.forName(nomeClasse);
      Constructor cons = c.getConstructor(classesParam);
      Object instancia = cons.newInstance(params);
      result = (ImpressoraNaoFiscal) instancia;
      }
    catch (ClassNotFoundException e)
      {
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (NoSuchMethodException e)
      {
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (IllegalAccessException e)
      {
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (InstantiationException e)
      {
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (InvocationTargetException e)
      {
        Throwable t = e.getTargetException();
        if (t instanceof ExcecaoPerifericos)
          {
            throw (ExcecaoPerifericos)t;
          }
        else
          {
            throw new ExcecaoPerifericos(null,"PER00",e);
          }
      }
    return result;
  }

  /**
  * Executa o construtor do módulo. A classe deve possuir um construtor público
  * que receba N instâncias de String.
  * @see com.fensaro.devices.InstanciadorPerifericos#getInstanciaPeriferico(ConfPeriferico conf)
  * @param nomeClasse String contendo o nome da EXATO da classe a ser carregada.
  * Ex: com.fensaro.devices.infoway.BalancaInfoway
  * @param parametros Strings passadas ao construtor da classe.
  * @return Object a instância da classe do objeto solicitado
  * @throws com.fensaro.devices.ExcecaoPerifericos Quando não é possível criar a classe
  */
  private static Object getInstancia(String nomeClasse, String[] parametros)
      throws ExcecaoPerifericos
  {
    // Logs the class name and every parameter to standard output before loading, which helps trace
    // configuration errors at startup.
    System.out.print("InstanciadorPerifericos::getInstancia( '" + nomeClasse + "' ");
    for (int x=0; x < parametros.length; x++)
      System.out.print("'" + parametros[x] + "' ");
    System.out.println(")");
    
    Object result = null;
    try
      {
        Class c = Class.forName(nomeClasse);
        Class[] classeParams = new Class[parametros.length];
        // Every argument is typed as String, so the implementation needs a public constructor
        // taking exactly parametros.length Strings; a constructor taking Object or varargs is not
        // matched.
        for (int i=0; i<parametros.length; i++)
          {
            classeParams[i]=classeString==null?
                                              (classeString = carregaClasse("java.lang.String")):
                                              classeString;
          }
        Constructor cons = c.getConstructor(classeParams);
        // newInstance receives the String array as the argument array itself, so each element
        // becomes one constructor argument.
        result = cons.newInstance(parametros);
      }
    catch (ClassNotFoundException e)
      {
          System.out.println("Erro: " + e);
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (NoSuchMethodException e)
      {
          System.out.println("Erro: " + e);
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (IllegalAccessException e)
      {
          System.out.println("Erro: " + e);
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (InstantiationException e)
      {
          System.out.println("Erro: " + e);
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (InvocationTargetException e)
      {
          Throwable t = e.getTargetException();
          if (t instanceof ExcecaoPerifericos)
            {
                System.out.println("Erro: " + t);
                // The wrapped original exception is logged too, because the rethrown exception
                // alone would hide the underlying cause.
                System.out.println("Erro original: " + ((ExcecaoPerifericos)t).getExcecaoOriginal());
                throw (ExcecaoPerifericos)t;
            }
          else
            {
                System.out.println("Erro: " + e);
                throw new ExcecaoPerifericos(null,"PER00",e);
            }
      }
    return result;
  }

  /**
  * Recebe uma referência para {@link com.fensaro.devices.config.ConfPeriferico ConfPeriferico}
  * que possui as seguintes informações:<br>
  * <ul>
  * <p>
  *   <li> Nome da classe do periférico (com pacote)
  *   <li> Lista de parâmetros, composta por Strings
  * </ul>
  *
  * Utiliza o método {@link #getInstancia(String,String[]) getInstancia}
  * para criar o objeto solicitado.
  * @param conf Informações referentes ao periférico que se deseja instanciar.
  * @return Object - Uma instância da classe solicitada.
  * @throws ExcecaoPerifericos
  */
  private static Object getInstanciaPeriferico(ConfPeriferico conf)
          throws ExcecaoPerifericos {
    // A null parameter array from the configuration fails here with NullPointerException inside
    // getInstancia rather than with ExcecaoPerifericos.
    String[] params = conf.getParametros();
    String nomeClasse = conf.getNomeClasse();
    Object result = getInstancia(nomeClasse,params);
    return result;
  }

  /**
  * Obtém a instância de um leitor de cartão.
  * @param conf Dados de configuração do periférico que será criado.
  * @return LeitorCartao a instância do objeto correspondente
  * @throws ExcecaoPerifericos
  */
  public static LeitorCartao getLeitorCartao(ConfPeriferico conf)
        throws ExcecaoPerifericos {
    return (LeitorCartao)getInstanciaPeriferico(conf);
  }

  /**
  * Obtém a instância de um pinpad.
  * @param conf Dados de configuração do periférico que será criado.
  * @return Pin a instância do objeto correspondente
  * @throws ExcecaoPerifericos
  */
  public static Pin getPin(ConfPeriferico conf) throws ExcecaoPerifericos{
    return (Pin)getInstanciaPeriferico(conf);
  }

  /**
  * Obtém a instância de um leitor de código de barra.
  * @param conf Dados de configuração do periférico que será criado.
  * @return Scanner a instância do objeto correspondente

   * @throws com.fensaro.devices.ExcecaoPerifericos
  */
  public static Scanner getScanner(ConfPeriferico conf)
          throws ExcecaoPerifericos {
    return (Scanner)getInstanciaPeriferico(conf);
  }

  /**
  * Obtém a instância de um Teclado na ConfiguracaoTeclado.
  * @param config Dados de configuração do periférico que será criado
  * @param janela Janela-pai para o Teclado
  * @return Teclado a instância da classe correspondente
  * @throws ExcecaoPerifericos
  */
  public static Teclado getTeclado(ConfiguracaoTeclado config, Frame janela)
    throws ExcecaoPerifericos
    {
    Teclado result = null;
    try
      {
      // Two fixed leading slots hold the configuration and the parent window; the configured
      // strings start at index 2, e.g. 1 string gives a 3-argument constructor.
      Object[] param = new Object[config.getParametros().length+2];
      Class[] classesParam = new Class[param.length];
      classesParam[0] = classeConfiguracaoTeclado==null?
                                                        (classeConfiguracaoTeclado = carregaClasse("com.fensaro.devices.config.ConfiguracaoTeclado")):
                                                        classeConfiguracaoTeclado;
      param[0] = config;
      // The declared type is Frame, so the implementation's constructor must declare Frame (not a
      // subclass) as its second parameter, even when a JFrame is passed.
      classesParam[1] = classeFrame==null?
                                          (classeFrame = carregaClasse("java.awt.Frame")):
                                          classeFrame;
      param[1] = janela;
      String nomeClasse = config.getNomeClasse();
      for (int i=2; i<param.length;i++)
        {
        CSIDebug.println("====>getTeclado "+i+" : "+config.getParametros()[i-2]);
        param[i] = config.getParametros()[i-2];
        classesParam[i] = classeString==null?
                                            (classeString = carregaClasse("java.lang.String")):
                                            classeString;
        }
      Class c = Class.forName(nomeClasse);
      Constructor cons = c.getConstructor(classesParam);
      Object instancia = cons.newInstance(param);
      result = (Teclado) instancia;
      }
      catch (ClassNotFoundException e)
        {
          throw new ExcecaoPerifericos(null,"PER00",e);
        }
      catch (NoSuchMethodException e)
        {
          throw new ExcecaoPerifericos(null,"PER00",e);
        }
      catch (IllegalAccessException e)
        {
          throw new ExcecaoPerifericos(null,"PER00",e);
        }
      catch (InstantiationException e)
        {
          throw new ExcecaoPerifericos(null,"PER00",e);
        }
      catch (InvocationTargetException e)
        {
          Throwable t = e.getTargetException();
          if (t instanceof ExcecaoPerifericos)
            {
              throw (ExcecaoPerifericos)t;
            }
          else
            {
              throw new ExcecaoPerifericos(null,"PER00",e);
            }
        }
      return result;
    }

   /**
    * Empty entry point; it does nothing.
    */
   public static void main(String[] args) {
   }

  /**
  * Obtém a instância de um Display para mensagens ao usuário.
  * @param config Dados de configuração do periférico que será criado
  * @param janela Janela-pai para o display
  * @return Display a instância da classe correspondente
  * @throws ExcecaoPerifericos
  */
  public static Display getDisplay(ConfPeriferico config, JFrame janela)
        throws ExcecaoPerifericos {
    Display result = null;
    try
      {
      Object[] param = new Object[config.getParametros().length+1];
      Class[] classesParam = new Class[param.length];
      // The constructor must declare JFrame exactly as its first parameter; configured strings
      // follow from index 1.
      classesParam[0] = classeJFrame==null?
                                           (classeJFrame = carregaClasse("javax.swing.JFrame")):
                                           classeJFrame;
      param[0] = janela;
      for (int i=1; i<param.length; i++)
        {
        param[i] = config.getParametros()[i - 1];
        classesParam[i] = classeString==null?
                                            (classeString = carregaClasse("java.lang.String")):
                                            classeString;
        }
      String nomeClasse = config.getNomeClasse();
      Class c = Class.forName(nomeClasse);
      Constructor cons = c.getConstructor(classesParam);
      Object instancia = cons.newInstance(param);
      result = (Display) instancia;
      }
    catch (ClassNotFoundException e)
      {
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (NoSuchMethodException e)
      {
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (IllegalAccessException e)
      {
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (InstantiationException e)
      {
        throw new ExcecaoPerifericos(null,"PER00",e);
      }
    catch (InvocationTargetException e)
      {
        Throwable t = e.getTargetException();
        if (t instanceof ExcecaoPerifericos)
          {
            throw (ExcecaoPerifericos)t;
          }
        else
          {
            throw new ExcecaoPerifericos(null,"PER00",e);
          }
      }
    return result;
  }

  /**
  * Obtém a instância de um leitor de documentos.
  * @param conf Dados de configuração do periférico que será criado
  * @return LeitorDocumento a instância do objeto correspondente

   * @throws com.fensaro.devices.ExcecaoPerifericos
  */
  public static LeitorDocumento getLeitorDocumento(ConfPeriferico conf)
        throws ExcecaoPerifericos {
    return (LeitorDocumento)InstanciadorPerifericos.getInstanciaPeriferico(
        conf);
  }

  /**
  * Obtém a instância de impressora não fiscal 
  * @param conf Dados de configuração do periférico que será criado
  * @return ImpressoraNaoFiscal a instância do objeto correspondente
  * @throws ExcecaoPerifericos
  */
  public static ImpressoraNaoFiscal getImpressoraNaoFiscal(ConfPeriferico conf)
          throws ExcecaoPerifericos {
    // Unlike the two-argument overload, this goes through getInstancia and therefore logs to
    // standard output on both success and failure.
    return (ImpressoraNaoFiscal)InstanciadorPerifericos.getInstanciaPeriferico(
        conf);
  }
  
  
  //Static Class Load Method - utilizando cache de Classes.
  //------------------------------------------------------
      
  static Class carregaClasse(String nomeClasse) {
    // Uses the caller's class loader through Class.forName.
    try {
    	return Class.forName(nomeClasse);
    } catch(ClassNotFoundException erro) {
    	// A missing core class is a deployment error, so it is raised as an Error rather than a
    	// checked exception the callers would have to handle.
    	throw new java.lang.NoClassDefFoundError(erro.getMessage());
    }
  }
  
}
