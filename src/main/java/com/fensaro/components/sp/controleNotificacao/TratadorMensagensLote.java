/*
 * Handles batch-processing responses (RespostaProcessamentoLote) sent by a remote service and
 * keeps each store's last batch number in step with them. The constructor registers the response
 * class as the message type this handler accepts. trataMensagem locks the shared
 * ControleNotificacao and walks every store tied to the sending service. For each store it
 * compares the reported batch number and date with the stored ones, advancing the number and
 * recording any reported error transaction. Data-layer exceptions are turned into TransacaoErro
 * records, and any failure while recording them is swallowed so the method returns normally.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.sp.lotes.ControladorNumeroLote;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.lote.RespostaProcessamentoLote;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.confComponente.ConcentradorCadastrosConfComponente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Handler registered for a single message type, with the per-message work done synchronously in
 * trataMensagem.
 */
final class TratadorMensagensLote extends TratadorGenericoMensagensNaoImediatas {

    /**
     * Class cache shared by all instances; null until the first constructor resolves it, then
     * reused by later instances.
     */
    static Class classeRespostaProcessamentoLote = null;

    /**
     * Resolves the response class by name once, caches it, and passes it to the inherited
     * incluiTipoDeMensagem; a missing class surfaces as NoClassDefFoundError rather than a checked
     * exception.
     */
    public TratadorMensagensLote() throws ExcecaoTipoMensagemInvalido {

        super();
        Class c = (Class) classeRespostaProcessamentoLote;
        if (c == null) {
            try {
                c = (Class) Class
                        .forName("com.fensaro.info.mensagens.lote.RespostaProcessamentoLote");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            classeRespostaProcessamentoLote = c;
        }
        incluiTipoDeMensagem(c);

    }

    /**
     * Builds component configuration "01" with communication settings, adds its key to a
     * ControladorNumeroLote, and hands the ControladorDeMensagens singleton to the
     * ControleNotificacao singleton; other exceptions are only printed.
     */
    public static void main(String args[]) {

        
//Setando o concentrador de cadastros de componentes
        ConcentradorCadastrosComponente ccc = new ConcentradorCadastrosComponente();
    	
        try { 
           
            ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
			
            //Criando o arquivo de confComponente do componente 1
            ConfComponente confComp = new ConfComponente("01");
            confComp.setNumeroComponente("14");                        
            
            ConjuntoArquivoSistema conjuntoArquivoSistema = new ConjuntoArquivoSistema();                    				

            ConfComunicacao confComm = new ConfComunicacao(1, 2,
														   4, "192.168.1.76",
														   5000, "pasdf",
														   "192.168.1.36", 3001,
														   "\\p2k\bin\\", "usua",
														   "senha","192.168.1.76", 21,conjuntoArquivoSistema);
            
			
            confComp.setConfComunicacao(confComm);
            
            //Setando o concentrador de cadastros de componentes
            concP2k.getConcentradorCadastrosConfComponente().getCadastroBancoConfComponente();
            concP2k.getConcentradorCadastrosConfComponente().getCadastroComponentes();
            
            //Setando o controlador de números de lote
            ControladorNumeroLote controlador = new ControladorNumeroLote(concP2k.getConcentradorNumeracaoLote());            
            
            //Incluindo 01 na lista de componentes controlados pelo controlador de número de lote
            controlador.incluiComponente((ChaveString )confComp.getChave());            
            
            Host host1 = new Host("192.168.1.76");
            Host host2 = new Host("192.168.1.93:3001");

            System.out.println("1");  
			
            
            // The same controller instance is then set on ControleNotificacao, linking the
            // messaging layer to notification control.
            ControladorDeMensagens contMensagens  = ControladorDeMensagens.getInstanciaControladorDeMensagens();
			
            System.out.println("2");  
			
            ControleNotificacao ctrl = ControleNotificacao.getInstancia();

            ctrl.setControladorDeMensagens(contMensagens);
            
        } catch (ExcecaoHostInvalido e1) {
            
        } catch(Exception e) {
            e.printStackTrace();
        }    
        
    }

    /**
     * Empty body, so running this handler as a thread does nothing; all processing happens when
     * trataMensagem is called.
     */
    public void run() {
    }

    /**
     * The mensagem argument must be a RespostaProcessamentoLote, or the cast below throws
     * ClassCastException before any lock is taken.
     */
    public void trataMensagem(Mensagem mensagem, Servico servico) throws ExcecaoTratadorOcupado {
        
        CSIDebug.println("TratadorMensagensLote:tratamensagem:inicio - host="
                		  + servico);

        // resposta do componente ao processamento do lote
        RespostaProcessamentoLote resp = (RespostaProcessamentoLote) mensagem;
        Data dataUltimoLote = null;
        Data dataAtual = null;
        boolean mesmoDia = false;

        dataAtual = getControleNotificacao().getData();
        
        
        try {
            CSIDebug.println("TratadorMensagensLote:tratamensagem:antes do synchronized");
            // Store lookup, batch-number read and update all happen under the ControleNotificacao
            // monitor, so other code synchronizing on that object cannot interleave between the
            // comparison and the update.
            synchronized (getControleNotificacao()) {
                
                CSIDebug.println("TratadorMensagensLote:depois do synchronized");
                
                // achar todas as lojas controladas pelo componente
                Vector vLoja = getControleNotificacao().buscaTodasLojas(servico);

                // An empty store list means nothing is updated or recorded for this response.
                for (int i = 0; i < vLoja.size(); i++) {
                	
                    // obtem object da loja
                    Loja loja = (Loja) vLoja.elementAt(i);
                    // The store's movement date is the reference date the response's batch date
                    // must match.
                    dataUltimoLote = loja.getDataMovto();

                    // chave do componente
                    ChaveString chaveComp = (ChaveString) loja.getChave();

                    CSIDebug.println("TratadorMensagensLote:tratamensagem:chave do componente ="
                             + chaveComp);

                    // obtem numero atual do lote do componente
                    int ulaAtualComp = getControleNotificacao()
                            .getULAComponente(chaveComp, mesmoDia);

                    CSIDebug.println("TratadorMensagensLote:Data do lote"
                            + resp.getDataLote());
                    CSIDebug.println("TratadorMensagensLote:Data da loja"
                            + dataUltimoLote);

                    // mesmoDia is true only when equalsSemHora matches the store's movement date
                    // and the response's batch date.
                    mesmoDia = dataUltimoLote.equalsSemHora(resp.getDataLote());

                    CSIDebug.println("TratadorMensagensLote:tratamensagem:ULA Atual do componente ="
                             + ulaAtualComp);

                    CSIDebug.println("TratadorMensagensLote:ULA recebido do componente ="
                             + resp.getNumLote());

                    // Accepts only a newer batch on the same day: with current ULA 5 and received
                    // 6, processing continues; a received 5 or 4 is ignored, so a repeated or
                    // stale response never moves the number back.
                    if ((resp.getNumLote() > ulaAtualComp) && mesmoDia) {

                        CSIDebug.println("TratadorMensagensLote:tratamensagem:Lote processado no componente="
                                 + resp.isLoteProcessado());

                        // The number is advanced only when the component reports the batch as
                        // processed; an unprocessed batch still lets its error transaction be
                        // recorded below.
                        if (resp.isLoteProcessado()) {
                            // atualiza
                            getControleNotificacao().atualizaULAComponente(
                                    chaveComp, resp.getNumLote());
                        }

                        // Recorded once per qualifying store, so a service controlling several
                        // stores can record the same error transaction more than once.
                        if (resp.getTransacaoErro() != null) {
                            gravaTransacaoComponente(resp.getTransacaoErro());
                        }
                    }

                } 
                
                CSIDebug.println("TratadorMensagensLote:saindo do synchronized");
                
            } 
            CSIDebug.println("TratadorMensagensLote:saiu do synchronized");
            
} catch (ExcecaoErroCAD e1) {
            e1.printStackTrace();
            try {
                TransacaoErro t = GerenciadorLogTransacaoComunicacao.getInstancia().geraTransacaoErroBD(e1);
                gravaTransacaoErroProcessamento(t);
            } catch (Exception e2) {                
            //ignorar exceção
        }
} catch (ExcecaoObjetoJaExistente e1) {
            e1.printStackTrace();
            try {
                TransacaoErro t = GerenciadorLogTransacaoComunicacao.getInstancia().geraTransacaoErroComunicacao(e1);
                gravaTransacaoErroProcessamento(t);
            } catch (Exception e2) {
            //ignorar exceção
        }
} catch (ExcecaoObjetoInexistente e1) {
            e1.printStackTrace();
            try {
                TransacaoErro t = GerenciadorLogTransacaoComunicacao.getInstancia().geraTransacaoErroComunicacao(e1);
                gravaTransacaoErroProcessamento(t);
            } catch (Exception e2) {
            //ignorar exceção
        }
}
    }
}
