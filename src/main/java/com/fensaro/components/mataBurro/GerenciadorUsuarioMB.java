/*
 * User reader in which the card and matricula readers return null without prompting. leUsuario
 * asks for login and password in a TelaAutorizacao dialog and validates them through the inherited
 * checks.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorUsuario;
import com.fensaro.components.av.screens.RetornoTelaAutorizacao;
import com.fensaro.components.av.screens.TelaAutorizacao;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class GerenciadorUsuarioMB extends GerenciadorUsuario
{

  public UsuarioFuncionario leUsuarioMatricula(Componente componente, MicroOperacao caller)
              throws ExcecaoNaoLocal
  {
    return null;
  }

  public Usuario leSenhaUsuarioMatricula(Componente componente, Usuario usuario, MicroOperacao caller)
          throws ExcecaoNaoLocal
  {
    return null;
  }

  public Usuario leUsuarioNumCartao(Componente componente, MicroOperacao caller)
              throws ExcecaoNaoLocal
  {
    return null;
  }

  public Usuario leSenhaUsuarioNumCartao(Componente componente, Usuario usuario, MicroOperacao mic)
          throws ExcecaoNaoLocal
  {
    return null;
  }

  /**
   * Does nothing; the user is read through leUsuario instead.
   */
  public void iniciaLeituraUsuario(Componente estadoInicial, String macro, MicroOperacao microOperacao) throws ExcecaoNaoLocal
  {
  }


  /**
   * Message codes handed to trataExcecaoMic when validation fails.
   */
  protected static final String USUARIO_NAO_ENCONTRADO = "ENOP02";
  protected static final String SENHA_INVALIDA = "ENOP03";

  /**
   * Only tipoRetorno 0 leads to validation; any other value disposes the dialog and returns null.
   * Each failed attempt reports the error and calls leUsuario again, so every retry opens a new
   * dialog one stack level deeper.
   */
  public Usuario leUsuario(MataBurro mb) throws ExcecaoNaoLocal
  {
    TelaAutorizacao telaAutorizacao = new TelaAutorizacao();
    telaAutorizacao.getCSILabel1().setText("");
    telaAutorizacao.setSize(280,155);
    telaAutorizacao.getlbLogin().setText(Mensagens.getDescricao("DIALOGSENHA2"));
    RetornoTelaAutorizacao retorno = telaAutorizacao.play();
    Usuario usuario = null;
    if(retorno.getTipoRetorno() == 0)
    {
      try
      {
        // The login is resolved to a user first, and the password is then checked against that
        // user.
        usuario = validaCodigoUsuario(mb, retorno.getLogin());
        usuario = validaSenhaUsuario(usuario, retorno.getSenha());
      }
      catch(ExcecaoObjetoInexistente exc)
      {
        mb.trataExcecaoMic(null, USUARIO_NAO_ENCONTRADO);
        usuario=leUsuario(mb);
      }
      catch(ExcecaoSenhaInvalida exc)
      {
        mb.trataExcecaoMic(null, SENHA_INVALIDA);
        usuario=leUsuario(mb);
      }
      CSIDebug.println("usuario = "+usuario);
    }
    else
    {
      telaAutorizacao.dispose();
    }
    return usuario;
  }
  

  /**
   * Displays the dialog for a manual check; it needs two integer arguments, width then height.
   */
  public static void main(String args[])
  {
    TelaAutorizacao telaAutorizacao = new TelaAutorizacao();
    telaAutorizacao.getJTextArea1().setVisible(false);
    telaAutorizacao.getCSILabel1().setText("");
    telaAutorizacao.setSize(Integer.parseInt(args[0]),Integer.parseInt(args[1]));
    telaAutorizacao.getlbLogin().setText("Teste");
    telaAutorizacao.play();
    
  }    


  public Usuario leUsuarioNumCartaoLcOff(Componente componente, MicroOperacao caller, String msgTela)
    throws ExcecaoNaoLocal
  {
    return null;
  }


  public Usuario leSenhaUsuarioNumCartaoLcOff(Componente componente, Usuario usuario, MicroOperacao caller)
    throws Exception
  {
    return null;
  }
}
