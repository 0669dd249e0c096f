package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * <p>Title: Proxy para o Servlet</p>
 * <p>Description: Responsável por receber as requisições de um Proxy e direcionar para o servidor.</p>
 */

public class ImpCadastroLojaGuiServletProxy implements IntCadastroLojaGui
{

    private URL webBase = null;

    public ImpCadastroLojaGuiServletProxy(URL webBase)
    {
        this.webBase = webBase;
    }

    /**
    * Retorna um objeto do tipo DadosLoja.<br>
    * Para propósitos de autenticação, o atual usuário deve estar conectado e
    * seu objeto de sessão deve ser passado como parâmetro.
    * @param idSessao Chave do objeto que foi gerado na autenticação usuário.
    * @param chave Chave para localizar a loja.
    * @return Retorna um objeto DadosLoja com as informações do cadastro da loja.
    * @exception ExcecaoErroCAD Ocorreu uma exceção no componente de acesso aos dados, ou seja,
    * o componente encarregado de persistência.
    * @exception ExcecaoObjetoInexistente O objeto que se deseja obter não existe, seja em disco ou na memória.
    * @exception ExcecaoComunicacaoComServidor Ocorreu algum erro na comunicação com o servidor, provavelmente
    * a conexão caiu ou não há referências remotas para o servidor.
    */
    public DadosLoja buscaDadosLoja(String idSessao, String chave)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado
    {
        DadosLoja dados = null;
        String operacao = "buscaDadosLoja";
        java.lang.Exception erro = null; //erro gerado no método

        try
        {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLojaGuiServlet");
            Serializable[] objs = { operacao, idSessao, chave };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                dados = (DadosLoja) in.readObject();
                in.close();
            } else {
                erro = (Exception) in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
          e.printStackTrace();
          throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (IOException e) {
          e.printStackTrace();
          throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
          throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable t) {
            t.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", t);
        }

        if (erro != null) {
            if (erro instanceof ExcecaoErroCAD) {
                throw (ExcecaoErroCAD)erro;
            } else if (erro instanceof ExcecaoObjetoInexistente)
                throw (ExcecaoObjetoInexistente) erro;
            else if (erro instanceof ExcecaoEventoNaoAutorizado)
                throw (ExcecaoEventoNaoAutorizado) erro;
            else if (erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor) erro;
            throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
        }

        return dados;
    }// fim do método buscaDadosLoja(String idSessao, String chave)


    /**
    * Retorna um objeto do tipo DadosLoja a partir do CGC.<br>
    * Para propósitos de autenticação, o atual usuário deve estar conectado e
    * seu objeto de sessão deve ser passado como parâmetro.
    * @param idSessao Chave do objeto que foi gerado na autenticação usuário.
    * @param cgc CGC para localizar a loja.
    * @return Retorna um objeto DadosLoja com as informações do cadastro da loja.
    * @exception ExcecaoErroCAD Ocorreu uma exceção no componente de acesso aos dados, ou seja,
    * o componente encarregado de persistência.
    * @exception ExcecaoObjetoInexistente O objeto que se deseja obter não existe, seja em disco ou na memória.
    * @exception ExcecaoComunicacaoComServidor Ocorreu algum erro na comunicação com o servidor, provavelmente
    * a conexão caiu ou não há referências remotas para o servidor.
    */
    public DadosLoja buscaDadosLojaPorCGC(String idSessao, String cgc)
        throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD,ExcecaoObjetoInexistente,
          ExcecaoEventoNaoAutorizado
    {
        DadosLoja dados = null;
        String operacao = "buscaDadosLojaPorCGC";
        java.lang.Exception erro = null; //erro gerado no método

        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLojaGuiServlet");
            Serializable[] objs = { operacao, idSessao, cgc };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                dados = (DadosLoja)in.readObject();
                in.close();
            } else {
                erro = (Exception)in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch(Throwable t){
            t.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",t);
        }

        if (erro != null) {
            if(erro instanceof ExcecaoErroCAD) {
                throw (ExcecaoErroCAD)erro;
            }else if (erro instanceof ExcecaoObjetoInexistente)
                throw (ExcecaoObjetoInexistente)erro;
            else if(erro instanceof ExcecaoEventoNaoAutorizado)
                throw (ExcecaoEventoNaoAutorizado)erro;
            else if(erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor)erro;
            throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
        }

        return dados;

    }//fim do método buscaDadosLojaPorCGC(String idSessao, String cgc)

   /**
    * Retorna um objeto do tipo DadosLoja a partir da Inscrição Estadual.<br>
    * Para propósitos de autenticação, o atual usuário deve estar conectado e
    * seu objeto de sessão deve ser passado como parâmetro.
    * @param idSessao Chave do objeto que foi gerado na autenticação usuário.
    * @param inscrEst Inscrição Estadual para localizar a loja.
    * @return Retorna um objeto DadosLoja com as informações do cadastro da loja.
    * @exception ExcecaoErroCAD Ocorreu uma exceção no componente de acesso aos dados, ou seja,
    * o componente encarregado de persistência.
    * @exception ExcecaoObjetoInexistente O objeto que se deseja obter não existe, seja em disco ou na memória.
    * @exception ExcecaoComunicacaoComServidor Ocorreu algum erro na comunicação com o servidor, provavelmente
    * a conexão caiu ou não há referências remotas para o servidor.
    */
    public DadosLoja buscaDadosLojaPorInscrEst(String idSessao, String inscrEst)
        throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD,ExcecaoObjetoInexistente,
          ExcecaoEventoNaoAutorizado
    {
        DadosLoja dados = null;
        String operacao = "buscaDadosLojaPorInscrEst";
        java.lang.Exception erro = null; //erro gerado no método

        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLojaGuiServlet");
            Serializable[] objs = { operacao, idSessao, inscrEst };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                dados = (DadosLoja)in.readObject();
                in.close();
            } else {
                erro = (Exception)in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch(Throwable t){
            t.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",t);
        }

        if (erro != null) {
            if(erro instanceof ExcecaoErroCAD) {
                throw (ExcecaoErroCAD)erro;
            }else if (erro instanceof ExcecaoObjetoInexistente)
                throw (ExcecaoObjetoInexistente)erro;
            else if(erro instanceof ExcecaoEventoNaoAutorizado)
                throw (ExcecaoEventoNaoAutorizado)erro;
            else if(erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor)erro;
            throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
        }

        return dados;

    }//fim do método buscaDadosLojaPorInscrEst(String idSessao, String inscrEst)

   /**
    * Verifica se existe ou não uma loja com o identificador fornecido
    * @param idSessao Chave do objeto que foi gerado na autenticação usuário.
    * @param chave Identificador da loja.
    * @return boolean true: A loja já existe / false: A loja não existe
    * @exception ExcecaoErroCAD Ocorreu uma exceção no componente de acesso aos dados, ou seja,
    * o componente encarregado de persistência.
    * @exception ExcecaoComunicacaoComServidor Ocorreu algum erro na comunicação com o servidor, provavelmente
    * a conexão caiu ou não há referências remotas para o servidor.
    */
    public boolean consultaLoja(String idSessao, String chave)
          throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor
    {
        boolean dados = false;
        String operacao = "consultaLoja";
        java.lang.Exception erro = null; //erro gerado no método
        CSIDebug.println("ImpCadastroLojaGuiServletProxy::consultaLoja->inicio", 3);
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLojaGuiServlet");
            Serializable[] objs = { operacao, idSessao, chave };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                dados = in.readBoolean();
                in.close();
            } else {
                erro = (Exception)in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch(Throwable t){
            t.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",t);
        }

        if (erro != null) {
            if(erro instanceof ExcecaoErroCAD) {
                throw (ExcecaoErroCAD)erro;
            }else if(erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor)erro;
            throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
        }

        CSIDebug.println("ImpCadastroLojaGuiServletProxy::consultaLoja->fim", 3);
        return dados;
    }//fim do método consultaLoja(String idSessao, String chave)


   /**
    * Retorna o identificador da loja atual(Servidor). Verifica no servidor em qual
    * loja o usuário está logando.
    * @param idSessao Chave do objeto que foi gerado na autenticação usuário.
    * @return String Identificador da loja.
    * @exception ExcecaoErroCAD Ocorreu uma exceção no componente de acesso aos dados, ou seja,
    * o componente encarregado de persistência.
    * @exception ExcecaoComunicacaoComServidor Ocorreu algum erro na comunicação com o servidor, provavelmente
    * a conexão caiu ou não há referências remotas para o servidor.
    */
    public String getIdentificadorLoja(String idSessao)
          throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
    {
        String dados = "";
        String operacao = "identificadorLoja";
        java.lang.Exception erro = null; //erro gerado no método
        CSIDebug.println("ImpCadastroLojaGuiServletProxy::getIdentificador->inicio", 3);
        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLojaGuiServlet");
            Serializable[] objs = { operacao, idSessao};
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                dados = (String)in.readObject();
                in.close();
            } else {
                erro = (Exception)in.readObject();
                System.out.println(erro.getMessage());
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch(Throwable t){
            t.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",t);
        }

        if (erro != null) {
            if(erro instanceof ExcecaoErroCAD) {
                throw (ExcecaoErroCAD)erro;
            }else if(erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor)erro;
            throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
        }

        CSIDebug.println("ImpCadastroLojaGuiServletProxy::getIdentificador->fim", 3);
        return dados;
    }//fim do método getIdentificadorLoja(String idSessao)


   /**
    * Retorna uma lista contendo objetos do tipo UF vindos do servidor.
    * Para propósitos de autenticação, o atual usuário deve estar conectado e
    * seu objeto de sessão deve ser passado como parâmetro.
    * @param idSessao Chave do objeto que foi gerado na autenticação usuário.
    * @return List Lista de objetos do tipo UF.
    * @exception ExcecaoErroCAD Ocorreu uma exceção no componente de acesso aos dados, ou seja,
    * o componente encarregado de persistência.
    * @exception ExcecaoObjetoInexistente O objeto que se deseja obter não existe, seja em disco ou na memória.
    * @exception ExcecaoComunicacaoComServidor Ocorreu algum erro na comunicação com o servidor, provavelmente
    * a conexão caiu ou não há referências remotas para o servidor.
    */
    public List buscaListaUF(String idSessao)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
          ExcecaoComunicacaoComServidor
    {
        List listaUfs = null;
        String operacao = "buscaListaUFs";
        java.lang.Exception erro = null; //erro gerado no método

        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLojaGuiServlet");
            Serializable[] objs = { operacao, idSessao };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                listaUfs = (List)in.readObject();
                in.close();
            } else {
                erro = (Exception)in.readObject();
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch(Throwable t){
            t.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",t);
        }

        if (erro != null) {
            if(erro instanceof ExcecaoErroCAD) {
                throw (ExcecaoErroCAD)erro;
            }else if(erro instanceof ExcecaoObjetoInexistente) {
                throw (ExcecaoObjetoInexistente)erro;
            }else if(erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor)erro;
            throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
        }

        return listaUfs;
    }//fim do método buscaListaUF(String idSessao)


   /**
    * Retorna uma lista contendo os países vindos do servidor.
    * Para propósitos de autenticação, o atual usuário deve estar conectado e
    * seu objeto de sessão deve ser passado como parâmetro.
    * @param idSessao Chave do objeto que foi gerado na autenticação usuário.
    * @return List Uma lista com os paises cadastrados.
    * @exception ExcecaoErroCAD Ocorreu uma exceção no componente de acesso aos dados, ou seja,
    * o componente encarregado de persistência.
    * @exception ExcecaoObjetoInexistente O objeto que se deseja obter não existe, seja em disco ou na memória.
    * @exception ExcecaoComunicacaoComServidor Ocorreu algum erro na comunicação com o servidor, provavelmente
    * a conexão caiu ou não há referências remotas para o servidor.
    */
    public List buscaListaPaises(String idSessao)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor
    {
        List listaPaises = null;
        String operacao = "buscaListaPaises";
        java.lang.Exception erro = null; //erro gerado no método

        try {
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLojaGuiServlet");
            Serializable[] objs = { operacao, idSessao };
            ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

            boolean ocorreuErro = in.readBoolean();
            if (!ocorreuErro) {
                listaPaises = (List)in.readObject();
                in.close();
            } else {
                erro = (Exception)in.readObject();
                erro.printStackTrace();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (IOException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch(Throwable t){
            t.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",t);
        }

        if (erro != null) {
            if(erro instanceof ExcecaoErroCAD) {
                throw (ExcecaoErroCAD)erro;
            }else if(erro instanceof ExcecaoObjetoInexistente) {
                throw (ExcecaoObjetoInexistente)erro;
            }else if(erro instanceof ExcecaoComunicacaoComServidor)
                throw (ExcecaoComunicacaoComServidor)erro;
            throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
        }

        return listaPaises;
    }// fim método buscaListaPaises(String idSessao)

}// fim da classe ImpCadastroLojaGuiServletProxy
