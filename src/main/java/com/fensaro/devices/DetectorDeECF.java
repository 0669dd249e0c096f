package com.fensaro.devices;

import com.fensaro.util.CSIDebug;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;

/**
 * Classe utilitária que auxilia a identificação de ECFs. Ela é capaz de
 * descobrir qual deles está conectado através da interrogação de cada
 * configuração informada.
 * As informações sobre os ECFs podem ser utilizados diretamente para informar
 * ao usuários quais impressoras ele possui, ou para obter as configurações
 * de outros perfiféricos também dada uma configuração de ECF.
 */
public class DetectorDeECF
{
  // Nome da moeda para impressoras de cheque
  private static final String MOEDA_SINGULAR = "REAL";
  /**
   * Currency names are appended to the cheque printer configurations, except the Epson one.
   */
  private static final String MOEDA_PLURAL   = "REAIS";

  // Cache para classe usada para passar array de strings para metodos
  static Class classeArrayString;

  /**
   * Método principal que procura pe algum ECF no conjunto de configuracoes
   * passado como parametro. Esse parametro eh genereico, e considera uma
   * configuracao de ECF como sendo nome_da_classe, param1, param2, ..., paramN.
   * Essa string deve ser passada ao ECF via um o metodo isConectado(...).
   * @param configECFs String[]
   * as configs que serao verificadas.
   * @return String
   * Uma das configuracoes passadas quando encontra uma configuracao ativa.
   * Caso nenhuma esteja conectada, retorna null.
   */
  public static String identificarECFConectado(String[] configECFs)
  {
    // Each configuration has the form "class,param1,...,paramN". Entries are tried in array order,
    // so the array order sets the priority.
    String msgDbg = "DetectorDeECF::identificarECF() -> ";

    if (configECFs == null || configECFs.length < 1) return null;

    // Tenta encontrar algum ECF
    for(int i = 0; i < configECFs.length; i++)
    {
      // Separa o nome da implementacao e seus parametros
      StringTokenizer st = new StringTokenizer(configECFs[i], ",");
      // The first comma-separated token is the implementation class name. The remaining tokens
      // become the String[] passed to the probe.
      String impName = st.nextToken();
      // Pega o metodo
      Method m = encontrarMetodo(impName, "isConectado", new Class[] {classeArrayString != null ? classeArrayString : (classeArrayString = carregaClasse("[Ljava.lang.String;"))}, true);
      // The class must declare, or inherit from a superclass, a method named isConectado whose
      // parameter type is exactly String[]. Otherwise the configuration is skipped.
      if(m == null)
      {
        CSIDebug.println(msgDbg + "metodo \"isConectado(...)\" nao " +
          "disponivel em \"" + impName + "\"!");
        continue;
      }
      // Any Throwable from the probe, including a failure to load or run the implementation, is
      // printed and the loop moves to the next configuration.
      try
      {
        // Needed so that non-public probe methods can still be invoked.
        m.setAccessible(true);

        // Cria o array de parametros
        int nParams = st.countTokens(); String[] params = new String[nParams];
        for(int j = 0; j < nParams; j++) params[j] = st.nextToken();
        // Tenta verificar a conexao
        long time = System.currentTimeMillis();
        // The method is invoked with a null receiver, so it must be static. The array is wrapped
        // in Object[] so that it arrives as a single String[] argument.
        Boolean result = (Boolean)m.invoke(null, new Object[] {params});
        CSIDebug.println(msgDbg + "Tempo execucao \"isConectado()\" de \"" +
            impName + "\" = " + (System.currentTimeMillis() - time) + "ms");
        if(result == false)
        {
          CSIDebug.println(msgDbg + "ECF \"" + impName + "\" nao conectado!");
          continue;
        }
        else
        {
          CSIDebug.println(msgDbg + "ECF \"" + impName + "\" conectado!");
          // The first configuration that reports a connection is returned unchanged. Later entries
          // are never probed.
          return configECFs[i];
        }
      }
      catch(Throwable t) { t.printStackTrace(); }
    }

    // Nenhum ECF conectado?
    return null;
  }

  /**
   * Obtem informacoes sobre um ECF especifico..
   * @param  configECF
   *             String a configuracao usada para obter as informacoes do ECF.
   * @return InfoECF
   *             as informacoes do ECF ou null caso a config esteja errada.
   */
  public static InfoECF obterInfoECFConectado(String configECF)
  {
    String msgDbg = "DetectorDeECF::identificarECF() -> ";

    // Returns null when the input is null, when obterInfoECF(String[]) is not found, or when
    // invoking it throws.
    if (configECF == null) return null; InfoECF result = null;

    // Separa o nome da implementacao e seus parametros
    StringTokenizer st = new StringTokenizer(configECF, ",");
    String impName = st.nextToken();
    // Pega o metodo
    Method m = encontrarMetodo(impName, "obterInfoECF",
        new Class[] {classeArrayString != null ? classeArrayString : (classeArrayString = carregaClasse("[Ljava.lang.String;"))},
        true);
    if(m == null)
    {
      CSIDebug.println(msgDbg + "metodo \"obterInfoECF(...)\" nao " +
        "disponivel em \"" + impName + "\"!");
      return null;
    }

    // Tenta obter os dados do ECF
    try
    {
      // The lookup is the same as in identificarECFConectado. The method must be static and take
      // exactly one String[].
      m.setAccessible(true);

      // Cria o array de parametros
      int nParams = st.countTokens(); String[] params = new String[nParams];
      for(int j = 0; j < nParams; j++) params[j] = st.nextToken();
      // Obtem as informacoes do ECF
      result = (InfoECF)m.invoke(null, new Object[] { params });
    }
    catch(Throwable t) { t.printStackTrace(); }

    return result;
  }

  /**
   * Método que dada uma configuração de ECF verifica o tipo e gera
   * a configuração de gaveta adequada.
   * @param configECF String String da configuração de uso com o ECF
   * (mesma usada em isConectado));
   * @param sinalInvertido boolean Indica se a gaveta deve ser invertida.
   * @return String String da configuração dos parâmetros adequada para
   * o tipo de ECF passado ou null caso não exista ou seja
   * invalida.
   */
  public static String obterConfigGavetaCombo(String configECF, boolean sinalInvertido)
  {
    String logMsg = "DetectorDeECF::obterConfigGavetaCombo() -> ";
    String negString = sinalInvertido ? "INVERTIDO" : "NORMAL";

    if (configECF == null) {
      CSIDebug.println(logMsg + "configECF = null");
      return null;
    }

    // Separa o nome da implementacao e seus parametros
    StringTokenizer st = new StringTokenizer(configECF, ",");
    // Sized to the token count minus one, because the first token is the class name and not a
    // parameter.
    String[] impParam = new String[st.countTokens() - 1];
    String impName = st.nextToken();
    int i = 0;

    while (st.hasMoreTokens()) impParam[i++] = st.nextToken();

    // Procurando o nome do pacote
    String impPackName = "";
    // Esse é um nome formatado assim: com.bla.bla.bla.ClassName
    int indPonto = impName.lastIndexOf('.');
    // The package is everything before the last dot. A name with no dot leaves the package empty,
    // so no branch below matches.
    if(indPonto >= 0) impPackName = impName.substring(0, indPonto);

    String cfgGaveta = null;

    // Logger2
    if(impPackName.equals("com.fensaro.devices.urano") && impParam.length >= 5)
    {
      // The first five parameters are copied through verbatim. Any extra parameters are not used
      // in the drawer configuration.
      String serialInfo =
          impParam[0] + "," + impParam[1] + "," + impParam[2] + "," + impParam[3] + "," + impParam[4];
      cfgGaveta = impPackName + ".GavetaUranoLogger2," + serialInfo + "," + negString;
    }
    // IBM KR4
    if(impPackName.equals("com.fensaro.devices.ibm.kr4") && impParam.length >= 5)
    {
      String serialInfo =
          impParam[0] + "," + impParam[1] + "," + impParam[2] + "," + impParam[3] + "," + impParam[4];
      // Only the KR4 drawer configuration gets an extra trailing ",TRUE" after the signal
      // polarity.
      cfgGaveta = impPackName + ".GavetaIBMKR4," + serialInfo + "," + negString + ",TRUE";
    }
    // IBM SJ6
    if(impPackName.equals("com.fensaro.devices.ibm.sj6") && impParam.length >= 5)
    {
      String serialInfo =
          impParam[0] + "," + impParam[1] + "," + impParam[2] + "," + impParam[3] + "," + impParam[4];
      cfgGaveta = impPackName + ".GavetaIBMSJ6," + serialInfo + "," + negString;
    }
    // Famlia Daruma
    if(impPackName.startsWith("com.fensaro.devices.daruma") && impParam.length >= 5)
    {
      String gavName = null;
      // Within the Daruma packages, the class-name suffix selects the drawer. The fs600 and fs700
      // packages reuse the FS2100 drawer. Any other Daruma model leaves the result null.
      if(impName.endsWith("FS2000")) gavName = "com.fensaro.devices.daruma.fs2xxx.GavetaDarumaFS2000";
      if(impName.endsWith("FS2100") || impPackName.endsWith("fs600") || impPackName.endsWith("fs700"))
        gavName = "com.fensaro.devices.daruma.fs2xxx.GavetaDarumaFS2100";
      if(impName.endsWith("FS345")) gavName = "com.fensaro.devices.daruma.fs345.GavetaDarumaFS345";

      if(gavName != null)
      {
        String serialInfo =
          impParam[0] + "," + impParam[1] + "," + impParam[2] + "," + impParam[3] + "," + impParam[4];
        cfgGaveta = gavName + "," + serialInfo + "," + negString;
      }
    }
    // Epson
    if(impPackName.equals("com.fensaro.devices.epson") && impName.endsWith("EpsonTM") && impParam.length >= 5)
    {
      String serialInfo =
          impParam[0] + "," + impParam[1] + "," + impParam[2] + "," + impParam[3] + "," + impParam[4];
      cfgGaveta = impPackName + ".GavetaEpsonTM," + serialInfo + "," + negString;
    }

    // Null when the package is not recognised or there are fewer than five parameters.
    return cfgGaveta;
  }

  /**
   * Método que dada uma configuração de ECF verifica o tipo e gera
   * a configuração de impressora de cheque adequada.
   * @param configECF String String da configuração de uso com o ECF
   * (mesma usada em isConectado));
   * @return String String da configuração dos parâmetros adequada para
   * o tipo de ECF passado ou null caso não exista ou seja
   * invalida.
   */
  public static String obterConfigImpChequeCombo(String configECF)
  {
    String logMsg = "DetectorDeECF::obterConfigImpChequeCombo() -> ";

    if (configECF == null) {
      CSIDebug.println(logMsg + "configECF = null");
      return null;
    }

    // Separa o nome da implementacao e seus parametros
    StringTokenizer st = new StringTokenizer(configECF, ",");
    String[] impParam = new String[st.countTokens() - 1];
    String impName = st.nextToken();
    int i = 0;

    while (st.hasMoreTokens()) impParam[i++] = st.nextToken();

    // Procurando o nome do pacote
    String impPackName = "";
    // Esse é um nome formatado assim: com.bla.bla.bla.ClassName
    int indPonto = impName.lastIndexOf('.');
    if(indPonto >= 0) impPackName = impName.substring(0, indPonto);

    String cfgImpCheq = null;

    // Logger2
    if(impPackName.equals("com.fensaro.devices.urano") && impParam.length >= 5)
    {
      String serialInfo =
          impParam[0] + "," + impParam[1] + "," + impParam[2] + "," + impParam[3] + "," + impParam[4];
      cfgImpCheq = impPackName + ".ImpressoraChequeUranoLogger2," + serialInfo + "," + MOEDA_SINGULAR + "," + MOEDA_PLURAL;
    }
    // IBM KR4
    if(impPackName.equals("com.fensaro.devices.ibm.kr4") && impParam.length >= 5)
    {
      String serialInfo =
          impParam[0] + "," + impParam[1] + "," + impParam[2] + "," + impParam[3] + "," + impParam[4];
      cfgImpCheq = impPackName + ".ImpressoraChequeIBMKR4," + serialInfo + "," + MOEDA_SINGULAR + "," + MOEDA_PLURAL;
    }
  // Famlia Daruma
  if(impPackName.startsWith("com.fensaro.devices.daruma") && impParam.length >= 5)
  {
      // Only FS2000 and FS2100 have cheque printer configurations here. Other Daruma models yield
      // null.
      String impCName = null;
      if(impName.endsWith("FS2000"))
          impCName = "com.fensaro.devices.daruma.fs2xxx.ImpressoraChequeDarumaFS2000";
      if(impName.endsWith("FS2100"))
          impCName = "com.fensaro.devices.daruma.fs2xxx.ImpressoraChequeDarumaFS2100";

      if(impCName != null)
      {
          String serialInfo =
              impParam[0] + "," + impParam[1] + "," + impParam[2] + "," + impParam[3] + "," + impParam[4];
          cfgImpCheq = impCName + "," + serialInfo + "," + MOEDA_SINGULAR + "," + MOEDA_PLURAL;
      }
  }

    // Epson
    if(impPackName.equals("com.fensaro.devices.epson") && impName.endsWith("EpsonTM") && impParam.length >= 5)
    {
      String serialInfo =
          impParam[0] + "," + impParam[1] + "," + impParam[2] + "," + impParam[3] + "," + impParam[4];
      // The Epson configuration carries only the five serial parameters, with no currency names.
      cfgImpCheq = impPackName + ".ImpressoraChequeEpsonTM," + serialInfo;
    }

    return cfgImpCheq;
  }

  // -- Funcoes para o reflection API ---------------------------------------

  // Funcao de procura de metodos
  private static Method encontrarMetodo(String strClazz,
                                        String methodName,
                                        Class[] args,
                                        boolean strictArgs)
  {
    // Loads the class by name and searches its declared methods. If nothing matches, it recurses
    // into the superclass by name until Object's parent, which is null.
    if (strClazz == null || methodName == null) return null;

    // Obtendo Classe
    Class clazz = null;
    try
    {
      clazz = Class.forName(strClazz);
    } catch (Throwable t) { }

    // Se nao encontrou a classe, aborta o processo.
    if (clazz == null) return null;

    Package pack = clazz.getPackage(); Method method = null;

    // Buscando o metodo
    Method[] methods = clazz.getDeclaredMethods();
    // The loop stops at the first declared method that matches both the name and the parameters.
    for (int i = 0; i < methods.length && method == null; i++)
    {
      if (methods[i].getName().equals(methodName))
      {
        // Comparando Parametros
        if (isHerdavel(pack, methods[i]) &&
            verificarParametros(methods[i].getParameterTypes(), args, strictArgs))
          method = methods[i];
      }
    }

    // Obtendo o value
    if (method != null) return method;
    else if(clazz.getSuperclass() != null) return
      encontrarMetodo(clazz.getSuperclass().getName(), methodName, args, strictArgs);
    else return null;
  }

  // Checa se o metodo eh herdavel (ou publico). Basicamente ele segue o
  // esquema:
  // public: True
  // protected: True
  // private: False
  // padrao: Se a referencia da classe de origem eh no mesmo pacote
  private static boolean isHerdavel(Package pack, Member member)
  {
    // A method is never accepted from a class that has no Package object.
    if (pack == null) return false; if (member == null) return false;

    int modifiers = member.getModifiers();

    if (Modifier.isPublic(modifiers)) return true;
    if (Modifier.isProtected(modifiers)) return true;
    if (Modifier.isPrivate(modifiers)) return false;

    // A package-private method is accepted only when it is declared in the same package as the
    // class being searched.
    return pack.equals(member.getDeclaringClass().getPackage());
  }

  /**
   * Compara os parâmetros de um metodo.
   */
  private static boolean verificarParametros(Class[] formalParams,
                                             Class[] actualParams, boolean strict)
  {
    // Both arrays must be null or both non-null and of equal length. Two empty arrays match.
    if (formalParams == null && actualParams == null) return true;
    else if (formalParams == null && actualParams != null) return false;
    else if (formalParams != null && actualParams == null) return false;
    else if (formalParams.length != actualParams.length) return false;

    if (formalParams.length == 0) return true;
    else
    {
      int j = 0;

      if (strict)
      {
        // In strict mode each parameter type must be identical. Otherwise each formal type only
        // has to be assignable from the actual type.
        while (j < formalParams.length &&
               formalParams[j].equals(actualParams[j])) j++;
      }
      else
      {
        while (j < formalParams.length &&
               formalParams[j].isAssignableFrom(actualParams[j])) j++;
      }

      if (j != formalParams.length) return false;
    }

    return true;
  }

  /**
   * Ajuda carregar classe usando Reflection API no caso de nomes compostos.
   */
  static Class carregaClasse(String nomeClasse)
  {
    try
    {
      return Class.forName(nomeClasse);
    } catch(ClassNotFoundException e) {
        // Turns a missing class into an Error, so callers do not declare a checked exception.
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
