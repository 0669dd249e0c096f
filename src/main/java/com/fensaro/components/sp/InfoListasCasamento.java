package com.fensaro.components.sp;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable record of one wedding-list package: reference date, archive name, FTP login and
 * password, and source folder.
 */
public class InfoListasCasamento implements Serializable
{
  private static final long serialVersionUID = -8776389027382751023L;
  
  // Variável para armazenar o caminho do diretório do arquivo compactado
  public final static String                    DIR_ARQUIVO_COMPACTADO;
  
  // Variável para armazenar o caminho completo da pasta aonde estarão os xml's
  public final static String                    DIR_ARQUIVOS_XML;
  
  // Chave do parâmetro com o diretório do arquivo compactado
  private static final String                   DIR_ZIP_LISTA_CASAMENTO          = "DIR_ZIP_LISTA_CASAMENTO";
  
  // Chave do parâmetro com o diretório dos xml's
  private static final String                   DIR_XMLS_LISTA_CASAMENTO         = "DIR_XMLS_LISTA_CASAMENTO";
  
  //	Nome do arquivo compactado
  public static final String                    NOME_ARQUIVO_COMPACTADO          = "listas_casamento";
  
  // Data de referência das listas
  private Data                                  dtReferencia;
  
  // Nome do arquivo compactado
  private String                                nmArqComp;
  
  // Login do servidor de ftp
  private String                                loginFTP;
  
  // Senha do servidor de ftp
  private String                                senhaFTP;
  
  // Diretório de origem do arquivo compactado
  private String                                dirOriArqComp;
  
  /**
   * Paths are resolved once when the class loads, and the same values are shared by all instances.
   */
  static
  {
    // Cria um buffer de string para formar o diretório absoluto
    StringBuffer arqZip = new StringBuffer("");
    StringBuffer arqXmls = new StringBuffer("");
    
    try
    {
      // Pega o caminho do diretorio do arquivo compactado
      arqZip.append(ParametrosGerais.getDescricao(DIR_ZIP_LISTA_CASAMENTO));
      
      // Coloca um separador no caminho
      arqZip.append(File.separator);
      
      // Pega o caminho do diretorio aonde estão os xmls
      arqXmls.append(ParametrosGerais.getDescricao(DIR_XMLS_LISTA_CASAMENTO));
      
      // Coloca um separador no caminho
      arqXmls.append(File.separator);
    }
    catch(ExcecaoObjetoInexistente erro)
    {
      // Mensagem
      CSIDebug.println("InfoListasCasamentoAtivasDisponiveis :: " + "ERRO INICIALIZA DIRETORIOS :: " + erro);
    }
    finally
    {
      // Atribui o caminho do arquivo compactado a uma constante
      DIR_ARQUIVO_COMPACTADO = arqZip.toString();
      
      // Atribui o caminho do diretório dos xmls a uma constante
      DIR_ARQUIVOS_XML = arqXmls.toString();
    }
  }
  
  /**
   * Construtor da classe
   */
  public InfoListasCasamento(Data dtRef, String nmArqComp, String login,
      String senha, String dirOriArqComp)
      throws ExcecaoParametroInvalido
  {
    // Seta a data
    this.setDtReferencia(dtRef);
    
    // Seta o nome do arquivo compactado
    this.setNmArqComp(nmArqComp);
    
    // Seta o login do ftp
    this.setLoginFTP(login);
    
    // Seta a senha de acesso ao ftp
    this.setSenhaFTP(senha);
    
    // Seta o diretório de origem do arquivo compactado
    this
        .setDirOriArqComp(dirOriArqComp);
  }
  
  public Data getDtReferencia()
  {
    return dtReferencia;
  }
  
  /**
   * Realiza a validação do campo. Lança uma exceção caso o campo seja nulo.
   * 
   * @param dtRef
   * @throws ExcecaoParametroInvalido
   */
  private void setDtReferencia(Data dtRef)
      throws ExcecaoParametroInvalido
  {
    // Only null is rejected; the date itself is not range-checked.
    if(dtRef == null) throw new ExcecaoParametroInvalido("DT_REF");
    dtReferencia = dtRef;
  }
  
  public String getNmArqComp()
  {
    return nmArqComp;
  }
  
  /**
   * Realiza a validação do campo. Lança uma exceção caso o campo seja nulo ou
   * tenha o tamanho menor do que 1 caracter.
   * 
   * @param nmComp
   * @throws ExcecaoParametroInvalido
   */
  private void setNmArqComp(String nmComp)
      throws ExcecaoParametroInvalido
  {
    // Names that are blank after trimming are rejected, but a valid name is stored as given,
    // without trimming.
    if((nmComp == null) || (nmComp.trim().length() == 0)) throw new ExcecaoParametroInvalido("NM_ARQ_COMP");
    
    nmArqComp = nmComp;
  }
  
  public String getLoginFTP()
  {
    return loginFTP;
  }
  
  /**
   * Realiza a validação do campo. Lança uma exceção caso o campo seja nulo ou
   * tenha o tamanho menor do que 1 caracter.
   * 
   * @param login
   * @throws ExcecaoParametroInvalido
   */
  private void setLoginFTP(String login)
      throws ExcecaoParametroInvalido
  {
    if((login == null) || (login.trim().length() == 0)) throw new ExcecaoParametroInvalido("LOGIN_FTP");
    
    loginFTP = login;
  }
  
  public String getSenhaFTP()
  {
    return senhaFTP;
  }
  
  /**
   * Realiza a validação do campo. Lança uma exceção caso o campo seja nulo ou
   * tenha o tamanho menor do que 1 caracter.
   * 
   * @param senha
   * @throws ExcecaoParametroInvalido
   */
  private void setSenhaFTP(String senha)
      throws ExcecaoParametroInvalido
  {
    if((senha == null) || (senha.trim().length() == 0)) throw new ExcecaoParametroInvalido("SENHA_FTP");
    // The password is stored as given and is part of the serialized state of the object.
    senhaFTP = senha;
  }
  
  public String getDirOriArqComp()
  {
    return dirOriArqComp;
  }
  
  /**
   * Realiza a validação do campo. Lança uma exceção caso o campo seja nulo ou
   * tenha o tamanho menor do que 1 caracter.
   * 
   * @param dirOrigem
   * @throws ExcecaoParametroInvalido
   */
  private void setDirOriArqComp(String dirOrigem)
      throws ExcecaoParametroInvalido
  {
    if((dirOrigem == null) || (dirOrigem.trim().length() == 0))
      throw new ExcecaoParametroInvalido("DIR_ORIGEM_ARQ_COMPACTADO");
    this.dirOriArqComp = dirOrigem;
  }
}
