/*
 * Shows a modal login dialog in a loop until a login attempt ends the loop, then returns the
 * resulting component session. Captions and button labels are fetched once as constants before the
 * loop. Each pass builds a new DialogoSenha and reads login, password and state; state 0 exits the
 * JVM, and any other state calls the access-control client. Errors thrown in the try block show an
 * error dialog and repeat the loop, while main wires three RMI servers into ParametrosClient to
 * run it standalone.
 */
package com.fensaro.components.spClient;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.usuarios.ExcecaoLoginExpirado;
import com.fensaro.info.usuarios.ExcecaoLoginInvalido;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.ExcecaoNumeroUsuariosExcedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.comm.servicosGerais.ClienteConstantes;
import com.fensaro.services.comm.servicosGerais.ClienteControleAcesso;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.generalComponents.DialogoSenha;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import javax.swing.JFrame;

public class TelaControleAcessoSP
{
    // Atributos
    private ParametrosClient parametros;
    private ClienteConstantes clienteMensagens;

    //Construtor que recebe os parametros do cliente
    public TelaControleAcessoSP(ParametrosClient param)
           throws ExcecaoComunicacaoComServidor
    {
        // Only stores the parameters; every server client and message lookup goes through this
        // object later.
        parametros = param;
    }


    //TESTE
    public static void main(String args[])
    {
        System.out.println("Iniciou Programa");
    	try
        {
            // host and RMI registry port of the store server: the arguments, else this machine
            String host = args.length > 0 ? args[0] : "127.0.0.1";
            String porta = args.length > 1 ? args[1] : "1099";
      		// The three ServidorRMI entries share host and port and differ only in service name.
      		ParametrosClient parametro = new ParametrosClient
                     (new ServidorRMI(host,porta, "server1"),
                      new ServidorRMI(host,porta, "servidorConstantes"),
                      new ServidorRMI(host,porta, "servidorControleAcesso"));
      		
            Usuario usuario = new UsuarioFuncionario ("Administrator","12345",
                                                      "adm",new ParametrosInternacionalizacao());
        
            new SessaoComponente("01",usuario,
                                 new Data(),"00");

            System.out.println("Criou Parametros");
            TelaControleAcessoSP tela = new TelaControleAcessoSP(parametro);
            // Blocks inside play until the loop ends; a cancelled dialog ends the process inside
            // play, so the next line is not reached in that case.
            tela.play(new JFrame());
            System.out.println("realizou login");    		
    	}
    	catch (Exception e)
        {
    		System.out.println("Erro no teste");
    		e.printStackTrace();
    	}
    }

    // Método resposável por apresentar a tela de Login ao usuário
    public SessaoComponente play(JFrame f)
    {
        String senha = "";
        String login = "";
        int est = -1;
        // Message keys fetched in one call: 01 labels the password field, 02 the login field and
        // 03 the title, while the two BT keys label the OK and cancel buttons, as used below.
        String [] codigos = { "MSG_LOGIN_01",
                              "MSG_LOGIN_02",
                              "MSG_LOGIN_03",
                              "MSG_BT_01",
                              "MSG_BT_02"
                            };
        boolean acessoComponente = false;
        SessaoComponente sessao=null;
        // sessao is still null here, so the constants are requested without a session.
        ColecaoConstante msgs = parametros.getMsgs(codigos,sessao);

        while (acessoComponente == false)
        {
            try
            {
                // Built on each pass and made modal, so show returns only after the user closes
                // it, and the getters below read that attempt's input.
                DialogoSenha dial = new DialogoSenha(f);

                dial.setTitulo(msgs.busca("MSG_LOGIN_03"));
                dial.setTextoSenha(msgs.busca("MSG_LOGIN_01"));
                dial.setTextoLogin(msgs.busca("MSG_LOGIN_02"));
                dial.setTextoBotaoOk(msgs.busca("MSG_BT_01"));
                dial.setTextoBotaoCancel(msgs.busca("MSG_BT_02"));
                dial.setModal(true);
                dial.setLocation(200,200);
                // The image path is the configured image prefix with login.gif appended directly;
                // for example, a prefix of images/ gives images/login.gif.
                dial.setImage(parametros.getUrlImagens()+"login.gif");

                dial.show();
                senha = dial.getSenha();
                login = dial.getLogin();
                est=    dial.getEstado();
                // State 0 ends the whole JVM through System.exit rather than returning, so callers
                // never regain control on that path.
                if (est == 0)
                   System.exit(0);
                else
                {
                   ClienteControleAcesso clienteControle= parametros.getClienteControleAcesso();

                   try
                   {
                      // Any of the four exceptions caught right below is ignored and falls through
                      // to ending the loop, just as a normal return from login does.
                      sessao = clienteControle.login(login,senha,"00");
                   }
                   catch (ExcecaoTipoComponenteInvalido e)
                   {
                   }
                   catch (ExcecaoLoginExpirado e)
                   {
                   }
                   catch (ExcecaoSenhaExpirada e)
                   {
                   }
                   catch (ExcecaoLoginInvalido e)
                   {
                   }

                   // Reached after login returns or after one of those four ignored exceptions, so
                   // the loop ends and the method returns sessao as it stands, which is null in
                   // the ignored cases.
                   acessoComponente = true;
                }
            }
            catch(ExcecaoComunicacaoComServidor e)
            {
                // Any failure while fetching or showing this message is swallowed, so the loop
                // still offers another attempt.
                try
                {
                    // sessao is null inside every handler, since it is assigned only by a login
                    // call that then ends the loop. Each handler shows its own error key with
                    // MSG_ERRO_007 as the second text and MSG_BT_01 on the button, then loops back
                    // to a new dialog.
                    String msg = parametros.getMsg("MSG_ERRO_001",sessao);
                    String msgOk = parametros.getMsg("MSG_BT_01",sessao);

                    try
                    {
                        CSIMessageManager msgDialog = new CSIMessageManager(f);
                        msgDialog.mostraMensagemErro(msg,parametros.getMsg("MSG_ERRO_007",sessao),msgOk);
                    }
                    catch(ExcecaoDadoInvalido eq){}
                }
                catch(Exception ex){}
            }
            catch(ExcecaoSenhaInvalida e)
            {
     //Senha incorreta
                String msg = parametros.getMsg("MSG_ERRO_003",sessao);
                String msgOk = parametros.getMsg("MSG_BT_01",sessao);

                try
                {
                    CSIMessageManager msgDialog = new CSIMessageManager(f);
                    msgDialog.mostraMensagemErro(msg,parametros.getMsg("MSG_ERRO_007",sessao),msgOk);
                }
                catch(ExcecaoDadoInvalido eq){}
            }
            catch(ExcecaoErroCAD e)
            {
     //Erro CAD
                String msg = parametros.getMsg("MSG_ERRO_005",sessao);
                String msgOk = parametros.getMsg("MSG_BT_01",sessao);
                try
                {
                    CSIMessageManager msgDialog = new CSIMessageManager(f);
                    msgDialog.mostraMensagemErro(msg,parametros.getMsg("MSG_ERRO_007",sessao),msgOk);
                }
                catch(ExcecaoDadoInvalido eq){}
            }
            catch(ExcecaoObjetoInexistente e)
            {
     //Usuario Inexistente
                String msg = parametros.getMsg("MSG_ERRO_004",sessao);
                String msgOk = parametros.getMsg("MSG_BT_01",sessao);
                try
                {
                    CSIMessageManager msgDialog = new CSIMessageManager(f);
                    msgDialog.mostraMensagemErro(msg,parametros.getMsg("MSG_ERRO_007",sessao),msgOk);
                }
                catch(ExcecaoDadoInvalido eq){}
            }
            catch(ExcecaoNumeroUsuariosExcedido e)
            {
     //Número máximo de usuários excedido
                String msg = parametros.getMsg("MSG_ERRO_006",sessao);
                String msgOk = parametros.getMsg("MSG_BT_01",sessao);
                try
                {
                    CSIMessageManager msgDialog = new CSIMessageManager(f);
                    msgDialog.mostraMensagemErro(msg,parametros.getMsg("MSG_ERRO_007",sessao),msgOk);
                }
                catch(ExcecaoDadoInvalido eq){}
            }
        }
        return sessao;
    }
}
